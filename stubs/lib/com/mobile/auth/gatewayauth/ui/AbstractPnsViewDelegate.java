/**
 * Stand-in for the phone-number sign-in SDK's AbstractPnsViewDelegate (not served by Maven Central):
 * binds the views of a custom auth-page layout once the page has inflated it. The stand-in never
 * shows the page, so no layout reaches it.
 */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
