package com.minetra.word_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minetra.common_module.bean.StudyWordBean;
import com.minetra.common_module.bean.WordBean;
import com.minetra.common_module.bean.WordStudyBean;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.common_module.view.LeftTitleLayout;
import com.minetra.net_module.MyPomeloClient;
import com.minetra.net_module.NetManager;
import com.minetra.net_module.event.MessageEvent;
import com.minetra.net_module.websocket.OnDataHandler;
import com.minetra.net_module.websocket.PomeloClient;
import com.minetra.word_module.R;
import com.minetra.word_module.StudyTest;
import com.minetra.word_module.adapter.BeginnersSettleAdapter;
import com.minetra.word_module.adapter.BeginnersSettleUnNetAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyleActivityTest extends StudyTest {
    /** What the app's event subscribers failed on. */
    private final List<Throwable> failed = new ArrayList<>();

    /**
     * Receives the event EventBus posts when a subscriber's handler throws, so a test can assert
     * afterwards that none did.
     */
    @Subscribe
    public void onSubscriberFailure(SubscriberExceptionEvent event) {
        failed.add(event.throwable);
    }

    /** Preview a level, learn it with the spelling switch on, see the result; the next level opens. */
    @Test
    public void learnALevelThenTheNextOpens() throws Exception {
        withCourse("13800000101", 1);
        // Switched on in preferences before any study screen opens, so the session includes
        // spelling questions; the loop below asserts that one appeared.
        SPUtil.put(RuntimeEnvironment.getApplication(), Constant.SPELL_TEST, true);
        toStudyRoad();
        tap("第1关");
        // The preview lists each word with its phonetic and meaning, first word first.
        assertTrue(host.describe().contains("第1关  共3词\n  apple\n  [ˈæpl]\n  n.苹果"));
        // ten seconds to look at the words before the level can start
        assertEquals("快速记忆", text(R.id.tv_play));
        click(R.id.rl_play);
        assertTrue(host.front() instanceof SectionWordActivity);
        pass(10000);
        assertEquals("开始闯关", text(R.id.tv_play));
        tap(R.id.rl_play);
        // a wrong answer opens the word's page, from the files on this device, and goes on when it is closed
        String missed = answer(false);
        pass(500);
        assertTrue(host.runUntilFront(WordInfoActivity.class, 10000));
        // The page shows the course name, the missed word and the first entry dict holds for that
        // word.
        assertTrue(host.describe().contains("正在学《小学核心词汇》\n  " + missed + "\n  " + dict.getJSONArray(missed).getString(0)));
        // The audio comes from a local file: FilePath, then "/course", the user id with the course
        // id 1 written straight after it, then "/unit/", the word in hex and the audio file name.
        // For user id "u" that is FilePath/courseu1/unit/<hex of the word>/word_audio_uk.mp3,
        // compared with the newest player created.
        assertEquals(DataSource.toDataSource(FileUtils.FilePath + "/course" + SPUtil.get(RuntimeEnvironment.getApplication(), Constant.USER_ID, "")
                + "1/unit/" + SignUtils.stringToHex(missed) + "/word_audio_uk.mp3"), players.get(players.size() - 1).getDataSource());
        tap(R.id.tv_play);
        assertTrue(host.runUntilFront(StyleActivity.class, 10000));
        // wrong answers until a spelling question comes, right ones from there; a word is learned after
        // three right answers in a row, and the title counts the learned words
        boolean spelled = false;
        // Maps each word to its count of right answers since spelling began; a word answered
        // before that is stored with 0.
        Map<String, Integer> streak = new HashMap<>();
        // At most 60 questions, so a session that never ends fails at the checks below instead of
        // hanging; the loop stops as soon as another screen is in front.
        for (int i = 0; i < 60 && host.front() instanceof StyleActivity; i++) {
            // A word counts as learned once its streak reaches exactly 3; with two such words the
            // title must read "初学  2/3".
            long learned = streak.values().stream().filter(n -> n == 3).count();
            assertEquals("初学  " + learned + "/3", text(R.id.tv));
            // A spelling question is recognised by its confirm button, and the delete check runs
            // only for the first one.
            if (!spelled && question().findViewById(R.id.btn_sure) != null) {
                // a letter typed and the cursor put before it: delete has nothing to take there
                pass(500);
                EditText box = question().findViewById(R.id.tv_aswster);
                click(find(question().findViewById(R.id.rv_data), "q"));
                box.setSelection(0);
                click(question().findViewById(R.id.iv_del));
                assertEquals("q", box.getText().toString());
                // With the cursor after the letter, delete removes it and leaves the box empty for
                // the real answer.
                box.setSelection(1);
                click(question().findViewById(R.id.iv_del));
                assertEquals("", box.getText().toString());
            }
            // Once set, spelled stays true, so every later question is answered right whatever its
            // kind.
            spelled |= question().findViewById(R.id.btn_sure) != null;
            String word = step(spelled);
            // Before spelling, each answer is wrong and the streak is reset to 0; after it, each
            // right answer adds one, so a word goes 1, 2, 3.
            streak.put(word, spelled ? streak.getOrDefault(word, 0) + 1 : 0);
        }
        assertTrue(spelled);
        // Exactly the three words of the level were asked, each reaching three right answers.
        assertEquals(3, streak.size());
        assertTrue(streak.values().stream().allMatch(n -> n == 3));
        assertTrue(host.front() instanceof BeginnersSettleAccountsActivity);
        assertEquals("3", text(R.id.tv_word_num));
        tap(R.id.tv_next);
        assertTrue(host.front() instanceof StudyRoadActivity);
        JSONArray course = course();
        // The passed level becomes 2, the next level opens with 1, and the level at index 3 stays
        // locked at 0.
        assertEquals(2, course.getJSONObject(0).getInt("sectionState"));
        assertEquals(1, course.getJSONObject(1).getInt("sectionState"));
        assertEquals(0, course.getJSONObject(3).getInt("sectionState"));
        assertEquals(1, server("lobby.courseHandler.sectionInfo", "{\"sectionId\":2}").getJSONObject("section").getInt("status"));
        // every word answered wrong is in the wrong-word book
        assertEquals(3, server("lobby.wordHandler.wrongItems", "{\"page\":1}").getInt("count"));
    }

    /** Leaving a level asks first: "我再想想" stays, "确定" leaves and sends nothing. */
    @Test
    public void quittingAsksFirst() throws Exception {
        withCourse("13800000102", 1);
        toStudyRoad();
        tap("第1关");
        pass(10000);
        tap(R.id.rl_play);
        // One question is answered, so there is progress to lose when leaving.
        step(true);
        click(((LeftTitleLayout) host.front().findViewById(R.id.leftTitle)).iv_back);
        assertEquals("确定要退出当前学习的关卡？", dialogText());
        dialogButton(CANCEL);
        assertTrue(host.front() instanceof StyleActivity);
        host.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The condition is already true, so the call only gives the host a turn after the back key
        // before the screen is checked.
        host.runUntil(() -> true, 0);
        assertTrue(host.front() instanceof StyleActivity);
        dialogButton(OK);
        assertTrue(host.front() instanceof SectionWordActivity);
        assertEquals(0, server("lobby.courseHandler.sectionInfo", "{\"sectionId\":1}").getJSONObject("section").getJSONArray("log").length());
    }

    /**
     * Review a passed level (learned on another device): its words with their grasp, the result screen;
     * the submit that fails is sent again on "reSend". Then the result is shared.
     */
    @Test
    public void reviewAPassedLevelThenShareIt() throws Exception {
        withCourse("13800000103", 1);
        server("lobby.courseHandler.learn", "{\"section\":1,\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\"apple\",\"correct\":1},"
                + "{\"word\":\"banana\",\"correct\":1},{\"word\":\"cat\",\"correct\":1}]}");
        toStudyRoad();
        tap("第1关");
        assertEquals("快速复习", text(R.id.tv_play));
        // each word with its grasp: known once
        View apple = (View) find(host.front().getWindow().getDecorView(), "apple").getParent().getParent();
        // The icon may be set later, so the test polls until it shows the one-time grasp image.
        assertTrue(host.runUntil(() -> shadowOf(((ImageView) apple.findViewById(R.id.iv_grap)).getDrawable()).getCreatedFromResId() == R.mipmap.word_one, 10000));
        tap(R.id.rl_play);
        assertEquals("复习  1/3", text(R.id.tv));
        step(true);
        step(true);
        // the last answer's submit is lost; the client asks for it again
        MyPomeloClient client = NetManager.getmMyPomeloClient();
        PomeloClient socket = client.getClient();
        List<String> sent = new ArrayList<>();
        // The wrapper delegates to the real socket; only its request is changed, so the URI given
        // here is never connected.
        client.setClient(new PomeloClient(URI.create("ws://127.0.0.1")) {
            @Override
            public boolean isConnected() {
                return socket.isConnected();
            }

            @Override
            public void request(String route, String msg, OnDataHandler handler) {
                // lost is worked out before the message is recorded, so only the first learn
                // request is dropped and the second goes through; every other route passes
                // untouched.
                boolean lost = route.equals("lobby.courseHandler.learn") && sent.isEmpty();
                if (route.equals("lobby.courseHandler.learn")) {
                    sent.add(msg);
                }
                if (!lost) {
                    socket.request(route, msg, handler);
                }
            }
        });
        // This last answer's submit is the one dropped, so no result arrives and the screen stays.
        answer(true);
        pass(1000);
        assertTrue(host.front() instanceof StyleActivity);
        // The "reSend" event makes the client submit again, and this time the reply leads to the
        // result screen.
        EventBus.getDefault().post(new MessageEvent("reSend"));
        assertTrue(host.runUntilFront(SettleAccountsActivity.class, 10000));
        assertEquals("[]", failed.toString());
        client.setClient(socket);
        assertEquals("提交失败，正在重新提交数据请稍后", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sent.size());
        // The resent payload is identical to the lost one.
        assertEquals(sent.get(0), sent.get(1));
        assertEquals("3", text(R.id.tv_word_num));
        // Two log entries: the one recorded in setup and this review.
        assertEquals(2, server("lobby.courseHandler.sectionInfo", "{\"sectionId\":1}").getJSONObject("section").getJSONArray("log").length());
        assertEquals(3, course().getJSONObject(0).getInt("sectionState"));
        // the share poster: today's words and days, the share sheet; no share app is installed here
        tap(R.id.tv_share);
        // Waits for the screen and its loaded total together, as the numbers arrive after the
        // screen opens.
        assertTrue(host.runUntil(() -> host.front() instanceof ShareDownLoadActivity && text(R.id.tv_total_num).equals("3"), 10000));
        assertEquals("3", text(R.id.tv_today_num));
        assertEquals("1", text(R.id.tv_day_study));
        // Opens the share sheet; choosing the chat icon must close it and hide the board.
        click(R.id.ll_board);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_wechat));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, host.front().findViewById(R.id.ll_board).getVisibility());
        host.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(host.runUntilFront(StudyRoadActivity.class, 10000));
    }

    /** A result row drawn again for another word, as the list reuses its rows, shows that word's own counts, zero included. */
    @Test
    public void resultRowDrawnAgainShowsItsOwnWordsCounts() {
        // Four answers: apple wrong then right, banana right, cat wrong, so the expected counts
        // are apple 1/1, banana 1/0 and cat 0/1.
        List<StudyWordBean> study = new ArrayList<>();
        for (String answer : new String[]{"apple 0", "apple 1", "banana 1", "cat 0"}) {
            StudyWordBean bean = new StudyWordBean();
            bean.setWord(answer.split(" ")[0]);
            bean.setCorrect(Integer.parseInt(answer.split(" ")[1]));
            study.add(bean);
        }
        // The same three words in the same order, once as grasp beans for the server-result
        // adapter and once as word beans for the offline one.
        List<WordStudyBean.WordsGraspInfoBean> grasp = new ArrayList<>();
        List<WordBean> words = new ArrayList<>();
        for (String word : new String[]{"apple", "banana", "cat"}) {
            grasp.add(new WordStudyBean.WordsGraspInfoBean());
            grasp.get(grasp.size() - 1).setWord(word);
            words.add(new WordBean());
            words.get(words.size() - 1).setWord(word);
        }
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // the list with the server's result, and the one shown without a network
        for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{new BeginnersSettleAdapter(R.layout.item_beginner_word_info, grasp, study),
                new BeginnersSettleUnNetAdapter(R.layout.item_beginner_word_info, words, study)}) {
            // One row bound three times over, as a list does when it reuses rows; cat's 0 right
            // must replace banana's 1, not keep it.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            StringBuilder counts = new StringBuilder();
            for (int i = 0; i < 3; i++) {
                adapter.bindViewHolder(row, i);
                counts.append(((TextView) row.itemView.findViewById(R.id.tv_right)).getText()).append("/")
                        .append(((TextView) row.itemView.findViewById(R.id.tv_error)).getText()).append(" ");
            }
            // Right/wrong per word, traced from the four answers above, the same for both
            // adapters.
            assertEquals("1/1 1/0 0/1 ", counts.toString());
        }
    }
}
