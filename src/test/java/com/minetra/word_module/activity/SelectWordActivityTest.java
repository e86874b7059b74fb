package com.minetra.word_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.net_module.NetManager;
import com.minetra.word_module.R;
import com.minetra.word_module.StudyTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

public class SelectWordActivityTest extends StudyTest {

    /**
     * The home screen's search over the bundled dictionary; a word's page fetched from the server with its
     * sound streamed, and without a network made from what the search found.
     */
    @Test
    public void searchFindsAWordAndShowsItsPage() throws Exception {
        withCourse("13800000701", 1);
        toMain();
        click(R.id.ll_select_word);
        assertTrue(host.runUntilFront(SelectWordActivity.class, 10000));
        EditText input = host.front().findViewById(R.id.et_input_word);
        // Enter looks the word up, then typing filters again
        input.setText("moon");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.setText("mo");
        host.runUntil(() -> true, 0);
        // The prefix mo lists money before moon, each with its accent and meaning. music does not
        // begin with mo.
        assertTrue(host.describe().contains("money\n  [ˈmʌni]\n  n.钱\n  moon\n  [muːn]\n  n.月亮"));
        assertFalse(host.describe().contains("music"));
        // a capital first letter finds the same words
        input.setText("Mo");
        host.runUntil(() -> true, 0);
        assertTrue(host.describe().contains("money\n  [ˈmʌni]\n  n.钱\n  moon\n  [muːn]\n  n.月亮"));
        tap("moon");
        assertTrue(host.runUntil(() -> host.front() instanceof WordInfoActivity && host.describe().contains("full moon"), 10000));
        // meaning, example, phrase, same-root word (part of speech, word, meaning)
        assertTrue(host.describe().contains("moon\n  [muːn]\n  n.\n  月亮\n  The moon is bright tonight.\n今晚月亮很亮。\n  1\n  full moon\n   满月\n  n.\n   moonlight\n  月光"));
        // the phrases drawn again keep their numbers
        ((RecyclerView) host.front().findViewById(R.id.mRecyclerView)).getAdapter().notifyDataSetChanged();
        pass(100);
        assertTrue(host.describe().contains("  1\n  full moon\n   满月"));
        // The sound is streamed from RES_IP with the word in hex and fileType 2. It is checked on
        // the last player made.
        assertEquals(DataSource.toDataSource(NetManager.RES_IP + "word/file?courseId=0&word=6D6F6F6E&fileType=2"),
                players.get(players.size() - 1).getDataSource());
        host.back();
        // a word the stand-in's word data does not describe: its file from the dictionary's line
        tap("money");
        assertTrue(host.runUntil(() -> host.front() instanceof WordInfoActivity && host.describe().contains("money\n  [ˈmʌni]\n  n.\n  钱"), 10000));
        host.back();
        // Every network is marked disconnected, so the next page has to come from the search
        // result alone.
        for (NetworkInfo network : ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        // Offline, money shows the same page as online.
        tap("money");
        assertTrue(host.runUntilFront(WordInfoActivity.class, 10000));
        assertTrue(host.describe().contains("money\n  [ˈmʌni]\n  n.\n  钱"));
        host.back();
        // a word file on this device whose same-root meaning holds a comma
        FileUtils.writeTxtToFile(RuntimeEnvironment.getApplication(), "{\"word\":\"map\",\"accent\":\"[mæp]\",\"cn\":\"n.地图\","
                + "\"example\":\"Look at the <b>map</b>.\",\"exampleTrans\":\"看地图。\",\"wordGroup\":[],\"sameRootWord\":[\"n.\",\"地图集,图册\",\"atlas\"]}",
                "/course" + SPUtil.get(RuntimeEnvironment.getApplication(), Constant.USER_ID, "") + "1/unit/" + SignUtils.stringToHex("map") + "/data.txt");
        input.setText("ma");
        host.runUntil(() -> true, 0);
        tap("map");
        assertTrue(host.runUntilFront(WordInfoActivity.class, 10000));
        // The page opens from the local file, with the meaning split into part of speech and text,
        // despite the comma in the same-root meaning.
        assertTrue(host.describe().contains("map\n  [mæp]\n  n.\n  地图"));
    }
}
