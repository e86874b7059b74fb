/** Stand-in for the phone-number sign-in SDK's TokenResultListener (not served by Maven Central): both answers carry a TokenRet JSON text. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
