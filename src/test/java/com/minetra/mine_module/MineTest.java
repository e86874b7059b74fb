package com.minetra.mine_module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.common_module.utils.BaseProgressDialog;
import com.minetra.wordpapa.AppTest;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.activity.GuideActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job tests of the mine screens: finds and taps what a person sees, at a person's pace. */
public abstract class MineTest extends AppTest {
    /** Kept from test to test, as the app's own double-tap check is. */
    private static long lastTap;

    /** A player with a book who opened the profile tab (the first-book path from the launcher). */
    protected JSONObject onProfile(String phone) throws Exception {
        // Launching the guide for a signed-in player without a book leads to the book picker,
        // where the first book is chosen.
        JSONObject player = signedIn(phone);
        host.launch(GuideActivity.class);
        tap("小学核心词汇");
        tap("确定");
        assertTrue(host.runUntilFront(MainActivity.class, 15000));
        // The main screen first shows a prompt with 以后再说. It must be closed before a tab is
        // tapped.
        tap("以后再说");
        tap("我的");
        see("主题皮肤");
        return player;
    }

    /** Swipes the profile tab's list up to its end. */
    protected void scrollProfileDown() {
        // The row text sits two levels under the list (text, row, RecyclerView). Another level in
        // the row layout breaks this cast.
        RecyclerView list = (RecyclerView) view("清除缓存").getParent().getParent();
        // Scrolls to the last item. The short wait lets the layout run.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        later(100);
    }

    /** The shown view with this text, in the front dialog or else the front screen; null if none. */
    protected View view(String text) {
        // A dialog is searched only while it is showing, so texts left in a dismissed one don't
        // match. With no match there, the front screen is searched, and null comes back if there
        // is no front screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
        return found != null || host.front() == null ? found : find(host.front().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Hidden views are skipped with their whole subtree, so only text a person could see
        // matches.
        if (!view.isShown()) {
            return null;
        }
        // The whole text must match, not just a part of it.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The search is depth-first and the first match wins, so of two equal texts the earlier
        // one in the tree is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected void see(String text) {
        // On failure the message shows the whole front screen.
        assertTrue(text + " not in " + host.describe(), host.runUntil(() -> view(text) != null, 10000));
    }

    protected void tap(String text) {
        see(text);
        tap(view(text));
    }

    /** Taps the view (or the nearest parent that takes taps); the app ignores a second tap within a second. */
    protected void tap(View view) {
        // Waits up to 2 s until more than a second has passed since the last tap. A quicker tap
        // would be ignored by the app.
        host.runUntil(() -> System.currentTimeMillis() > lastTap + 1000, 2000);
        // The text itself often doesn't take taps, but its row does.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Taken after the click, so the next tap waits a full second from this one.
        lastTap = System.currentTimeMillis();
        host.runUntil(() -> true, 0);
    }

    /** The wheels of the picker in front. */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> out) {
        // Only shown pickers are collected, in tree order. turn() matches values to wheels in that
        // order.
        if (view instanceof NumberPicker && view.isShown()) {
            out.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Turns the picker's wheels to these values, one after another, as a person would. */
    protected static void turn(int... values) throws Exception {
        // setValue doesn't call the value-change listener. The private setValueInternal with
        // notify true does, as a scroll would.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        for (int i = 0; i < values.length; i++) {
            // The wheels are collected afresh for each value, because turning one can change the
            // others. More values than shown wheels throws.
            set.invoke(wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).get(i), values[i], true);
        }
    }

    /** Lets this much time pass on the device (delayed work runs). */
    protected void later(long millis) {
        // idleFor moves the main looper clock forward, running delayed work that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        host.runUntil(() -> true, 0);
    }

    /** Runs the app until it shows this toast (each toast is seen once). */
    protected void toast(String text) {
        assertTrue(text + " / " + ShadowToast.getTextOfLatestToast(),
                host.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Reset so that a later call with the same text needs a new toast.
        ShadowToast.reset();
    }

    /** Whether the front screen shows its loading dialog. */
    protected boolean loading() {
        // The dialog's base context must be the front activity, so a loading dialog left by a
        // screen behind doesn't count.
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof BaseProgressDialog
                && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == host.front());
    }
}
