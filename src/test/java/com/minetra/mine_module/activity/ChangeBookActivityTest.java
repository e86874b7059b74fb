/*
 * Follows a new player from the launcher guide through picking a first book, then changing to
 * another book from the profile tab. Each time it checks the backend's learnCourseId and the
 * course id saved on the device: "1" after the first pick, "2" after the change.
 */
package com.minetra.mine_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.mine_module.MineTest;
import com.minetra.mine_module.R;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.activity.GuideActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChangeBookActivityTest extends MineTest {

    @Test
    public void firstBookThenChangeBookFromProfile() throws Exception {
        JSONObject player = signedIn("13800000031");
        host.launch(GuideActivity.class);
        assertTrue(host.runUntilFront(ChangeBookForInterceptorActivity.class, 10000));
        see("选择词汇教材");
        // The first-book screen hides its back button; the change-book screen later shows it.
        assertEquals(View.GONE, host.front().findViewById(R.id.goBack).getVisibility());
        tap("初中");
        tap("初中进阶词汇");
        // a members' book nobody added yet can't be picked here
        see("《初中进阶词汇》为会员专享词书，请先选择其他词书");
        // Dismisses the members-only notice, leaving the picker open to choose another book.
        tap("确定");
        tap("小学");
        tap("小学核心词汇");
        tap("确定");
        // the book's map is fetched (/word/delay index 0), then the main screen opens
        assertTrue(host.runUntilFront(MainActivity.class, 15000));
        assertEquals("1", player.getString("learnCourseId"));
        assertEquals("1", SPUtil.get(RuntimeEnvironment.getApplication(), Constant.LEARNCOURSE_ID, ""));
        // Closes the prompt over the main screen before the profile tab is tapped.
        tap("以后再说");
        tap("我的");
        // The profile row shows the current book's name, and tapping it opens the change-book
        // screen.
        tap("小学核心词汇");
        assertTrue(host.runUntilFront(ChangeBookActivity.class, 10000));
        assertEquals(View.VISIBLE, host.front().findViewById(R.id.goBack).getVisibility());
        see("正在学习");
        tap("小学拓展词汇");
        tap("确定");
        // the chosen book comes back to the profile (result 999) once its map is fetched
        assertTrue(host.runUntilFront(MainActivity.class, 15000));
        see("小学拓展词汇");
        assertEquals("2", player.getString("learnCourseId"));
        assertEquals("2", SPUtil.get(RuntimeEnvironment.getApplication(), Constant.LEARNCOURSE_ID, ""));
    }
}
