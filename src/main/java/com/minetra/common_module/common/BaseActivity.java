/*
 * Abstract base for skinnable activities. onCreate applies the enter transition, creates a
 * progress dialog, optionally registers with EventBus, sets the subclass layout, registers with
 * ScreenManager and then calls initView, in that order. onDestroy undoes the EventBus and
 * ScreenManager registrations, and finish plays the exit animation.
 */
package com.minetra.common_module.common;

import android.os.Bundle;

import com.minetra.common_module.R;
import com.minetra.common_module.utils.BaseProgressDialog;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public abstract class BaseActivity extends SkinBaseActivity {
    protected BaseProgressDialog dialogBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        // No dialog is created for an activity that is already finishing, so dialogBase stays null
        // in that case.
        if (!isFinishing()) {
            dialogBase = new BaseProgressDialog(this);
        }
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // initView runs after setContentView, so subclasses can look up views from the layout
        // given by getLayoutID.
        setContentView(getLayoutID());
        ScreenManager.getAppManager().addActivity(this);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // useEventBus must return the same value here as it did in onCreate, or the unregister
        // will not match the register.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        ScreenManager.getAppManager().finishActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish so that it applies to this closing
        // transition.
        overridePendingTransition(0, R.anim.left_out);
    }

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 设置布局资源id
     */
    public abstract int getLayoutID();

    public boolean useEventBus() {
        return false;
    }

}
