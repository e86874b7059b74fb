package com.minetra.wordpapa;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric makes a new Application for each test while ARouter and EventBus keep their state in statics: start
 * them afresh.
 */
public class TestWordPapaApplication extends WordPapaApplication {
    @Override
    public void onCreate() {
        try {
            // Both flags are reset so the init in super.onCreate runs again instead of being
            // skipped as done.
            for (Class<?> type : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
                java.lang.reflect.Field hasInit = type.getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            // Drops the routes and interceptors loaded for the previous Application; all this must
            // come before super.onCreate.
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            // so the screens of earlier tests no longer get events
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
