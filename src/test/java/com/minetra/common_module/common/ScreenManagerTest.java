/*
 * Checks that ScreenManager returns null for the current activity once finishActivity has been
 * called until no activity is left.
 */
package com.minetra.common_module.common;

import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

    @Test
    public void noActivityIsCurrentOnceAllAreFinished() {
        ScreenManager screens = ScreenManager.getAppManager();
        screens.addActivity(Robolectric.buildActivity(Activity.class).get());
        // The loop drains every activity held, including any added before this test, not only the
        // one just added.
        while (screens.getActivitySize() > 0) {
            screens.finishActivity();
        }
        assertNull(screens.currentActivity());
    }
}
