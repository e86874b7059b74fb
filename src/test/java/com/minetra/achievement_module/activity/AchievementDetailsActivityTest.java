/*
 * Drives the achievement details screen end to end against the backend set up by
 * StudiedElsewhereTest. A player opens the main screen, taps an achievement in the grid, and then
 * claims or shares its reward. The tests check the labels, the balance in the player record and in
 * SPUtil, and that refused or empty replies leave the buttons as they were.
 */
package com.minetra.achievement_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.achievement_module.R;
import com.minetra.achievement_module.fragment.AchievementFragment;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.mine_module.fragment.PersonalFragment;
import com.minetra.wordpapa.StudiedElsewhereTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cn.bingoogolapple.bgabanner.BGABanner;

public class AchievementDetailsActivityTest extends StudiedElsewhereTest {

    /** Three words learned on one day reach the first level of 词汇达人 (item 1) and 坚持打卡 (item 2). */
    private Activity openDetails(int item) throws Exception {
        studiedElsewhere("13800000021");
        openMain();
        RecyclerView list = tab(R.id.cj, AchievementFragment.class).findViewById(R.id.recyclerView);
        // The grid fills asynchronously, so the test waits up to five seconds for the view holder
        // at the given position before tapping it.
        assertTrue(host.runUntil(() -> list.findViewHolderForAdapterPosition(item) != null, 5000));
        tapLater(list.findViewHolderForAdapterPosition(item).itemView);
        assertTrue(host.runUntilFront(AchievementDetailsActivity.class, 5000));
        Activity details = host.front();
        // The name label is filled only after the details arrive, so an empty name means the page
        // is not ready yet.
        assertTrue(host.runUntil(() -> text(details, R.id.achName).length() > 0, 5000));
        return details;
    }

    @Test
    public void claimAddsTheCoinsThenSharingOneMore() throws Exception {
        Activity details = openDetails(1);
        assertEquals("词汇达人", text(details, R.id.achName));
        assertEquals("恭喜你获得新成就", text(details, R.id.titlename));
        assertEquals("已学单词 3/3 词", text(details, R.id.achDetails));
        // The reward amount for this level, shown after the coin icon.
        assertEquals(" x 5", text(details, R.id.money));
        assertEquals("领取奖励", text(details, R.id.button));

        details.findViewById(R.id.button).performClick();
        assertTrue(host.runUntil(() -> text(details, R.id.button).equals("分享再得1霸币"), 5000));
        // The player record already shows the new balance of 5, while the locally saved MONEY
        // value is waited for.
        assertEquals(5, player.getInt("money"));
        assertTrue(host.runUntil(() -> "5".equals(SPUtil.get(details, Constant.MONEY, "")), 5000));

        // the share panel; the share reward is asked for as the share starts
        details.findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat).performClick();
        // INVISIBLE rather than GONE, so the button keeps its place in the layout once the share
        // reward is taken.
        assertTrue(host.runUntil(() -> details.findViewById(R.id.button).getVisibility() == View.INVISIBLE, 5000));
        assertEquals(6, player.getInt("money"));
        host.back();
        View mine = tab(R.id.mine, PersonalFragment.class);
        // Back on the main screen, the personal tab must show 6, which proves the extra coin
        // reached the value that tab reads.
        assertTrue(host.runUntil(() -> text(mine, R.id.money).equals("6霸币"), 5000));
    }

    @Test
    public void aShareAnsweredWithNoBodyKeepsTheShareButton() throws Exception {
        Activity details = openDetails(1);
        details.findViewById(R.id.button).performClick();
        assertTrue(host.runUntil(() -> text(details, R.id.button).equals("分享再得1霸币"), 5000));
        // From here the share route answers with no body; the share button must then stay VISIBLE.
        noBody("lobby.achieveHandler.share");
        details.findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat).performClick();
        answered();
        assertEquals(View.VISIBLE, details.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void claimedElsewhereIsNotClaimedAgainAndUnreachedLevelsOfferNothing() throws Exception {
        Activity details = openDetails(2);
        assertEquals("坚持打卡", text(details, R.id.achName));
        assertEquals("领取奖励", text(details, R.id.button));
        // the other phone claims the same level first: this claim is refused and the page stays
        assertEquals(0, otherPhone.ask("lobby.achieveHandler.receive", "{\"id\":2,\"level\":1}").getInt("code"));
        details.findViewById(R.id.button).performClick();
        // The refusal shows only in the log under the tag ACHIEVEMENT_RECEIVE, as code 341; the
        // button label and the balance must stay as they were.
        assertTrue(host.runUntil(() -> ShadowLog.getLogsForTag("ACHIEVEMENT_RECEIVE").stream().anyMatch(log -> log.msg.equals("{\"code\":341}")), 5000));
        assertEquals("领取奖励", text(details, R.id.button));
        assertEquals(10, player.getInt("money"));
        // a reply with no body changes nothing either
        noBody("lobby.achieveHandler.receive");
        details.findViewById(R.id.button).performClick();
        answered();
        assertEquals("领取奖励", text(details, R.id.button));

        ((BGABanner) details.findViewById(R.id.banner)).setCurrentItem(1);
        host.runUntil(() -> true, 0);
        assertEquals("成就尚未达成，请继续努力", text(details, R.id.titlename));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.button).getVisibility());
        // One day out of seven is checked in, so this level offers no claim button.
        assertEquals("已打卡 1/7 天", text(details, R.id.achDetails));
    }
}
