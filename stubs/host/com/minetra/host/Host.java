package com.minetra.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device that hosts the app, on Robolectric: starts the activities and services the app asks
 * for, keeps the back stack (handing results back to the activity that asked for one), runs the main looper
 * while the app works, and shows what the screen in front shows. It has a calendar provider (CalendarProvider).
 */
public class Host {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    /** An activity started for a result -> the activity in front when it was started, and the request code. */
    private final Map<Activity, Object[]> requests = new HashMap<>();
    private final CalendarProvider calendar =
            Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    /** The activity started last, which reads the device's list of starts for a result (any activity would). */
    private Activity last;

    public Activity launch(Class<? extends Activity> activity) {
        start(new Intent(RuntimeEnvironment.getApplication(), activity));
        return front();
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public List<Service> services() {
        return services;
    }

    /** Runs the app until the condition holds; false when it did not within the time. */
    public boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Runs the app until the activity of that class is in front. */
    public boolean runUntilFront(Class<? extends Activity> activity, long millis) {
        return runUntil(() -> front() != null && front().getClass() == activity, millis);
    }

    /** Switches the device off: the screens and services still open are destroyed. */
    public void close() {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        services.forEach(Service::onDestroy);
        services.clear();
        calendar.shutdown();
    }

    public void back() {
        front().onBackPressed();
        step();
    }

    private void step() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            Activity caller = front();
            int requestCode = last == null ? -1 : shadowOf(last).getNextStartedActivityForResult().requestCode;
            if (intent.getComponent() == null) {
                // Such intents are dropped, so a permission request never gets an answer, where a
                // device shows the screen and answers.
                continue; // a system screen, such as the permission request: not one of the app's
            }
            start(intent);
            if (requestCode >= 0) {
                requests.put(front(), new Object[]{caller, requestCode});
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // startId counts from 0 here; on a device the first start of a service gets 1.
                Service service = Robolectric.buildService(type, intent).create().startCommand(0, services.size()).get();
                services.add(service);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                gone.pause().stop().destroy();
                Object[] request = requests.remove(gone.get());
                if (request != null && !((Activity) request[0]).isDestroyed()) {
                    shadowOf((Activity) request[0]).callOnActivityResult((int) request[1],
                            shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
                }
                if (i == stack.size() && i > 0 && !stack.get(i - 1).get().isFinishing()) {
                    stack.get(i - 1).restart().resume();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            // Every start adds a new activity: intent flags and launch modes, which a device
            // honours, are ignored.
            stack.add(Robolectric.buildActivity(type, intent).setup());
            last = front();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The front activity's name and the texts it shows. */
    public String describe() {
        StringBuilder out = new StringBuilder(front().getClass().getSimpleName());
        texts(front().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the front activity's window to a PNG. */
    public File screenshot(File file) throws IOException {
        View root = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
