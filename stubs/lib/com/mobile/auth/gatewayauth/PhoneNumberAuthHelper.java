/**
 * Stand-in for the phone-number sign-in SDK's PhoneNumberAuthHelper (not served by Maven Central):
 * one-key login needs the carrier's network check, which is not available here, so every token
 * request is answered through onTokenFailed and the auth page is never shown; the app then goes on
 * to SMS login.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    /** The failure code sent with every token request: one-key login is not available. */
    public static final String CODE_UNAVAILABLE = "600099";

    private final TokenResultListener listener;
    private final Reporter reporter = new Reporter();

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public Reporter getReporter() {
        return reporter;
    }

    /**
     * This stub ignores the key, while the SDK needs it before any token request.
     */
    public void setAuthSDKInfo(String secret) {
    }

    /** Answers on the main thread after the caller returns, as the SDK's own check does. */
    public void getLoginToken(Context context, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed(
                "{\"code\":\"" + CODE_UNAVAILABLE + "\",\"msg\":\"one-key login is not available\"}"));
    }

    // The auth page is never shown, so its configuration is accepted and has nothing to act on.
    public void quitLoginPage() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    /** SDK log switch; the stand-in writes no log. */
    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
