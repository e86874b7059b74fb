/**
 * Stand-in for the phone-number sign-in SDK's AuthRegisterXmlConfig (not served by Maven Central):
 * a custom layout for the auth page and the delegate that binds it. The stand-in never shows the
 * page, so the layout is not kept.
 */
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class AuthRegisterXmlConfig {

    public static class Builder {
        public Builder setLayout(int layoutId, AbstractPnsViewDelegate delegate) {
            return this;
        }

        public AuthRegisterXmlConfig build() {
            return new AuthRegisterXmlConfig();
        }
    }
}
