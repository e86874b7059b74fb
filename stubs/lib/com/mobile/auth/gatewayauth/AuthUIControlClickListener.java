/** Stand-in for the phone-number sign-in SDK's AuthUIControlClickListener (not served by Maven Central): clicks on the auth page by code. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
