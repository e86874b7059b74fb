/*
 * Abstract base for skinnable fragments that caches its root view and loads data lazily. onCreate
 * builds a progress dialog and optionally registers with EventBus, and onDestroy dismisses the
 * dialog and unregisters. Loading goes through delayInit, which runs loadData, and through it
 * onLazyLoad, at most once per instance after a successful run. It is triggered when
 * onHiddenChanged reports that the fragment is shown.
 */
package com.minetra.common_module.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minetra.common_module.utils.BaseProgressDialog;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.base.SkinBaseFragment;

public abstract class BaseFragment extends SkinBaseFragment {
    public BaseProgressDialog dialog;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean canLoad = true;
    /**
     * 日志输出标志
     **/
    public static final String TAG = "BaseFragment";
    /**
     * Root view built on the first call to onCreateView and returned on later calls, so initView
     * runs only once per fragment instance.
     */
    private View rootview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new BaseProgressDialog(getActivity());
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 显示是否懒加载
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers loading; hiding does nothing.
        if (!hidden)
            delayInit();
    }

    /**
     * 初始化view
     */

    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Because the cached view is reused, its child views and their state survive when the
        // fragment's view is destroyed and created again.
        if (rootview == null) {
            rootview = initView(inflater, container);
        }
            return rootview;
    }

    /**
     * 子类加载数据
     */
    public void delayInit() {
        // canLoad is cleared only after loadData returns. If loadData throws, the flag stays true
        // and a later call tries again.
        if (!canLoad) {
            return;
        }
        loadData();
        canLoad = false;
    }

    /**
     * 初始化数据,在这里实现懒加载
     */
    public void loadData() {
        onLazyLoad();
    }

    /**
     * 懒加载时调用的方法
     */
    public abstract void onLazyLoad();


    public boolean useEventBus() {
        return false;
    }

}
