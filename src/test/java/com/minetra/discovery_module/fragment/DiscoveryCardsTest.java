/*
 * One test: the player studies "banana" on another device, then the discovery tab must show one
 * collected word. After that the wrong-word card must open a list containing banana, and the
 * study-road card a page that starts with the primary core vocabulary book.
 */
package com.minetra.discovery_module.fragment;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.minetra.discovery_module.R;
import com.minetra.wordpapa.StudiedElsewhereTest;
import com.minetra.word_module.activity.ErrorWordActivity;
import com.minetra.word_module.activity.StudyRoadActivity;

import org.junit.Test;

public class DiscoveryCardsTest extends StudiedElsewhereTest {

    @Test
    public void wrongWordAndStudyRoadCardsOpenTheirPages() throws Exception {
        studiedElsewhere("13800000041", "banana");
        openMain();
        View discovery = tab(R.id.find, DiscoveryFragment.class);
        // Waiting for the count first makes sure the tab has its data before the cards are tapped.
        assertTrue(host.runUntil(() -> text(discovery, R.id.count).equals("已收录1词"), 5000));

        tapLater(discovery.findViewById(R.id.errorLayout));
        assertTrue(host.runUntilFront(ErrorWordActivity.class, 5000));
        // The wrong-word list loads after its screen opens, so the test waits for the word to
        // appear in the screen's description.
        assertTrue(host.runUntil(() -> host.describe().contains("banana"), 5000));
        host.back();
        tapLater(discovery.findViewById(R.id.goBc));
        assertTrue(host.runUntilFront(StudyRoadActivity.class, 5000));
        assertTrue(host.runUntil(() -> host.describe().startsWith("StudyRoadActivity\n  小学核心词汇"), 5000));
    }
}
