/** Stand-in for the update library's UpdateCallback (not served by Maven Central): the app's side of a version check. */
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Turns the server's reply into a bean. */
    protected abstract UpdateAppBean parseJson(String json);

    /** Called when the bean says update "Yes". */
    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);

    protected void onBefore() {
    }

    protected void onAfter() {
    }
}
