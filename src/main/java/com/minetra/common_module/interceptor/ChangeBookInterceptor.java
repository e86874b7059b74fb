/*
 * Routing interceptor that guards navigation to the main page. When the stored learning course id
 * is unset or "0", it interrupts the original navigation and opens the course-change page instead.
 * All other routes pass through unchanged.
 */
package com.minetra.common_module.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.common_module.ARouterPaths;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;

@Interceptor(name = "ChangeBookInterceptor", priority = 2)
public class ChangeBookInterceptor implements IInterceptor {
    private String[] preLoginPath = {ARouterPaths.MAIN};
    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        for (String path : preLoginPath) {
            if (TextUtils.equals(path, postcard.getPath())) {
                // The default "0" makes a missing preference count the same as a stored "0".
                if (SPUtil.get(mContext, Constant.LEARNCOURSE_ID, "0").equals("0")) {
                    callback.onInterrupt(null);
                    // greenChannel skips the interceptor chain, so this redirect is not caught by
                    // this interceptor again.
                    ARouter.getInstance().build(ARouterPaths.CHANGE_BOOK_INTERCEPTOR).greenChannel().navigation();
                    return;
                }
            }
        }
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        this.mContext = context;
        Log.e("ChangeBookInterceptor", "ChangeBookInterceptor拦截器初始化成功");
    }
}
