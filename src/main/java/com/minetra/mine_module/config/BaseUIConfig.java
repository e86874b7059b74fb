package com.minetra.mine_module.config;

import android.app.Activity;

import com.minetra.common_module.constant.Constant;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-key login page setups; init picks the setup for a page type.
 */
public abstract class BaseUIConfig {
    /**
     * Subclasses apply their page setup to this helper.
     */
    protected PhoneNumberAuthHelper mAuthHelper;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mAuthHelper = authHelper;
    }

    /**
     * Only Constant.CUSTOM_XML (custom layout) exists; any other type has no setup.
     */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        // Any other type returns null, so callers must check for it.
        return type == Constant.CUSTOM_XML ? new CustomXmlConfig(activity, authHelper) : null;
    }

    /**
     * Applies the page setup to the auth helper; call before requesting the login token.
     */
    public abstract void configAuthPage();
}
