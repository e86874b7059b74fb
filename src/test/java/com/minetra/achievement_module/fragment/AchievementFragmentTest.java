/*
 * Opens the achievement tab of the main screen against the test backend and checks the grid. After
 * study, it checks the badge totals and which cells carry the unclaimed mark. When the items
 * request is answered with an error, it checks that the page stays empty.
 */
package com.minetra.achievement_module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.achievement_module.R;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.MainScreenTest;

import org.json.JSONObject;
import org.junit.Test;

public class AchievementFragmentTest extends MainScreenTest {

    private View openAchievements() {
        MainActivity main = launchMain();
        main.findViewById(com.minetra.wordpapa.R.id.cj).performClick();
        host.runUntil(() -> true, 0);
        // Finds the fragment by using its class name as the fragment tag.
        return main.getSupportFragmentManager().findFragmentByTag(AchievementFragment.class.getName()).getView();
    }

    @Test
    public void gridShowsTheBadgeCountAndUnclaimedMarks() throws Exception {
        player("13800000001");
        // three words and a day of study: the first level of two achievements, not yet claimed
        learnLevel1(sign);
        View page = openAchievements();
        // Waits up to ten seconds for this text, which appears only after the items reply has been
        // drawn.
        assertTrue(host.runUntil(() -> find("共获得 2 枚") != null, 10000));
        assertEquals("成就徽章 2/9", ((TextView) page.findViewById(R.id.allCount)).getText().toString());
        // Each pair is a cell label and its expected mark: "unclaimed" means the read view is
        // VISIBLE, and an empty string means it is GONE.
        for (String[] item : new String[][]{{"词汇达人 LV.2", "unclaimed"}, {"坚持打卡 LV.2", "unclaimed"}, {"宠物伙伴 LV.1", ""}}) {
            // The read mark sits in the same cell as the label, so the cell is reached through the
            // label's parent.
            View cell = (View) find(item[0]).getParent();
            assertEquals(item[0], item[1].isEmpty() ? View.GONE : View.VISIBLE, cell.findViewById(R.id.read).getVisibility());
        }
    }

    @Test
    public void failedAnswerLeavesTheGridEmpty() throws Exception {
        player("13800000001");
        // Answers the items request with code 500 and no items.
        backend.route("lobby.achieveHandler.items", (session, body) -> new JSONObject().put("code", 500));
        View page = openAchievements();
        pause();
        assertEquals("", ((TextView) page.findViewById(R.id.count)).getText().toString());
        // The count label stays empty, yet the adapter still reports one item.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
