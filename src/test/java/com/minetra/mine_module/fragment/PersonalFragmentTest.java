/*
 * Opens the profile tab of MainActivity and checks what PersonalFragment shows and stores. Each
 * test first prepares a player on the backend. openProfile() then launches the main screen, clicks
 * the mine tab, runs pending work once and returns the view of the fragment found by its
 * class-name tag. The tests cover the book, coin and VIP cards, the two switches kept in SPUtil,
 * the message badge raised by a pushed notice, clearing the cache folder and logging out.
 */
package com.minetra.mine_module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.mine_module.R;
import com.minetra.mine_module.activity.MessageActivity;
import com.minetra.mine_module.activity.SmsLoginActivity;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.MainScreenTest;

import org.junit.Test;

import java.io.File;

public class PersonalFragmentTest extends MainScreenTest {
    /**
     * Kept from openProfile() so the logout test can later check that the main screen was
     * destroyed.
     */
    private MainActivity main;

    private View openProfile() {
        main = launchMain();
        main.findViewById(com.minetra.wordpapa.R.id.mine).performClick();
        // A zero-time runUntil with an always-true condition only runs pending work, so the
        // fragment is attached before it is looked up by tag.
        host.runUntil(() -> true, 0);
        return main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName()).getView();
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCardsAndKeepsTheSwitches() throws Exception {
        player("13800000001");
        backend.playerOf(sign).put("username", "小明");
        // A VIP order is bought and paid on the backend directly, so the name shows the VIP icon
        // without going through the purchase screen.
        backend.payOrder(ask(sign, "lobby.vipHandler.buy", "{\"payType\":1,\"id\":1}").getString("orderInfo"));
        learnLevel1(sign);
        View page = openProfile();
        // the book card follows the home's count of the book
        assertTrue(host.runUntil(() -> text(page, R.id.degree).equals("25%"), 10000));
        assertEquals("小学核心词汇", text(page, R.id.bookName));
        assertEquals("共12词   已学3词", text(page, R.id.bookLearnInfo));
        assertEquals("小明", text(page, R.id.username));
        assertEquals("ID:" + uid, text(page, R.id.userId));
        assertEquals("10霸币", text(page, R.id.money));
        TextView name = page.findViewById(R.id.username);
        // The VIP icon is the end drawable of the name, which is index 2 of the relative compound
        // drawables.
        assertEquals(R.mipmap.vip_light, shadowOf(name.getCompoundDrawablesRelative()[2]).getCreatedFromResId());
        assertEquals("淡雅白", text(page, R.id.themeName));
        page.findViewById(R.id.autoSwitch).performClick();
        page.findViewById(R.id.spellSwitch).performClick();
        // Each click flips a switch whose stored value is then read: auto speak ends false and
        // spell test ends true.
        assertEquals(false, SPUtil.get(app, Constant.AUTO_SPEAK, true));
        assertEquals(true, SPUtil.get(app, Constant.SPELL_TEST, false));
    }

    @Test
    public void pushedMessageShowsTheBadgeUntilOpened() throws Exception {
        player("13800000001");
        View page = openProfile();
        assertEquals(View.GONE, page.findViewById(R.id.read).getVisibility());
        backend.notify(uid, "新词书上线啦");
        // backend.notify pushes to this uid, and the badge appears once the push reaches the
        // fragment.
        assertTrue(host.runUntil(() -> page.findViewById(R.id.read).getVisibility() == View.VISIBLE, 10000));
        page.findViewById(R.id.notice).performClick();
        assertTrue(host.runUntilFront(MessageActivity.class, 10000));
        assertEquals(View.GONE, page.findViewById(R.id.read).getVisibility());
        // Opening the messages clears both the badge and the stored IS_HAS_MESSAGE flag.
        assertEquals(false, SPUtil.get(app, Constant.IS_HAS_MESSAGE, true));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        player("13800000001");
        openProfile();
        // The file sits in a subfolder of the cache dir, so the check shows that clearing reaches
        // nested folders.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/cached.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        pause();
        click("清除缓存");
        assertFalse(cached.exists());
    }

    @Test
    public void logoutClosesTheConnectionRemovesTheUserAndOpensLogin() throws Exception {
        player("13800000001");
        RecyclerView list = openProfile().findViewById(R.id.recyclerView);
        // The logout row is at the end of the list, so it is scrolled into view before being
        // clicked by its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pause();
        click("退出登录");
        click("确定");
        assertTrue(host.runUntilFront(SmsLoginActivity.class, 10000));
        // After logout no session remains, and both the sign and the user id are stored as empty
        // strings.
        assertNull(session());
        assertEquals("", SPUtil.get(app, Constant.SIGN, ""));
        assertEquals("", SPUtil.get(app, Constant.USER_ID, ""));
        // the main screen closes a moment later
        pause();
        assertTrue(main.isDestroyed());
    }
}
