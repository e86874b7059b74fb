/*
 * Tests of the ranking part of the discovery tab, run against backend answers the tests set up or
 * replace. openRanking starts the main screen, taps the find tab, runs pending work once and
 * returns the tab fragment's view. rows finds a board fragment by class among the main screen's
 * fragments and returns its list's item count, or -1 if none is attached. The tests cover a board
 * with two players, failed and empty answers, and a board list given before its fragment has a
 * view.
 */
package com.minetra.discovery_module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.minetra.discovery_module.R;
import com.minetra.discovery_module.entity.RankingEntity;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.MainScreenTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DiscoveryFragmentTest extends MainScreenTest {

    private View openRanking() {
        MainActivity main = launchMain();
        main.findViewById(com.minetra.wordpapa.R.id.find).performClick();
        // One pass of pending work lets the tab tap's fragment change take effect before the
        // fragment is looked up by its class-name tag.
        host.runUntil(() -> true, 0);
        return main.getSupportFragmentManager().findFragmentByTag(DiscoveryFragment.class.getName()).getView();
    }

    private String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int rows(Class<? extends Fragment> board) {
        for (Fragment fragment : ((MainActivity) host.front()).getSupportFragmentManager().getFragments()) {
            if (board.isInstance(fragment)) {
                return ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
            }
        }
        // -1 separates "no such board attached" from "attached but empty" (0).
        return -1;
    }

    @Test
    public void boardsShowTheDayWeekAndMonthWithThePlayersPlace() throws Exception {
        // another player learned two levels today (six words), this one level 1 (three)
        String other = backend.signUp("13900000000");
        backend.playerOf(other).put("username", "小红");
        ask(other, "lobby.courseHandler.add", "{\"courseId\":\"1\"}");
        learnLevel1(other);
        // Section 2 with three right words is the second level, giving the other player six words
        // against this player's three.
        ask(other, "lobby.courseHandler.learn", "{\"section\":2,\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\"dog\",\"correct\":1},"
                + "{\"word\":\"egg\",\"correct\":1},{\"word\":\"fish\",\"correct\":1}]}");
        player("13800000001");
        backend.playerOf(sign).put("username", "小明");
        learnLevel1(sign);
        View page = openRanking();
        // Both must hold at once, the "ranked" label and two rows on the day board, within 10
        // seconds.
        assertTrue(host.runUntil(() -> "已上榜".equals(text(page, R.id.ranking)) && rows(RankingTodayFragment.class) == 2, 10000));
        assertEquals("3词", text(page, R.id.wordNum));
        assertNotNull(find("小红"));
        assertNotNull(find("6词"));
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        // Tabs 1 and 2, week and month, are tapped in turn; all learning happened today, so the
        // word count and the place stay the same on each.
        for (int i = 1; i < 3; i++) {
            tabs.getTabAt(i).view.performClick();
            host.runUntil(() -> true, 0);
            assertEquals("3词", text(page, R.id.wordNum));
            assertEquals("已上榜", text(page, R.id.ranking));
        }
        assertEquals(2, rows(RankingWeekFragment.class));
        assertEquals(2, rows(RankingMonthFragment.class));
    }

    @Test
    public void emptyBoardsShowNoPlaceAndAFailedCountIsTold() throws Exception {
        player("13800000001");
        // Code 301 replaces the course summary answer; the expected toast joins the server-error
        // prefix with the text for 301.
        backend.route("lobby.courseHandler.shortInfo", (session, body) -> new JSONObject().put("code", 301));
        View page = openRanking();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("服务器错误码=没有正在学习的课程"), 10000));
        pause();
        // After the failed count the count label stays empty, and empty boards give 0 words and
        // "not ranked".
        assertEquals("", text(page, R.id.count));
        assertEquals("0词", text(page, R.id.wordNum));
        assertEquals("未上榜", text(page, R.id.ranking));
        assertEquals(0, rows(RankingTodayFragment.class));
    }

    @Test
    public void aMissingDayBoardShowsNoPlaceAndAPageMadeLaterShowsItsList() throws Exception {
        player("13800000001");
        // The rank answer has only a week list, so the day board gets nothing and the player has
        // no place.
        backend.route("lobby.rankHandler.info", (session, body) -> new JSONObject().put("code", 0)
                .put("week", new JSONArray().put(new JSONObject().put("_id", 1).put("username", "小红").put("headImgUrl", "").put("num", 6))));
        View page = openRanking();
        assertTrue(host.runUntil(() -> rows(RankingWeekFragment.class) == 1, 10000));
        assertEquals("未上榜", text(page, R.id.ranking));
        assertEquals(0, rows(RankingTodayFragment.class));
        // the day board's list comes before its page is made
        RankingTodayFragment today = new RankingTodayFragment();
        // initRecyclerView is called before the fragment is added, so the list must be kept until
        // its view exists; the item count of 1 after adding proves it.
        today.initRecyclerView(JSON.parseArray("[{\"_id\":1,\"username\":\"小红\",\"headImgUrl\":\"\"}]", RankingEntity.RankBean.class));
        ((MainActivity) host.front()).getSupportFragmentManager().beginTransaction().add(today, null).commitNow();
        assertEquals(1, ((RecyclerView) today.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
