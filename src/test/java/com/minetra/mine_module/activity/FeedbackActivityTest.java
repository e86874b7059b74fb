/*
 * Tests of sending feedback from the profile and reading the reply as a message. The first test
 * checks the empty-text toast, the type choice and the 2000-character limit with its counter. It
 * then follows a reply pushed by the backend: the unread bell, read marks per row, and marking all
 * read. The second test answers the message read, details and list calls without a body and checks
 * each screen still comes up. read climbs from a row's title text to the row that holds a shade
 * view and reports whether that shade is visible.
 */
package com.minetra.mine_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.minetra.mine_module.MineTest;
import com.minetra.mine_module.R;
import com.minetra.wordpapa.MainActivity;

import org.json.JSONObject;
import org.junit.Test;

public class FeedbackActivityTest extends MineTest {

    /** Whether the message row with this title shows as read. */
    private boolean read(String title) {
        View row = view(title);
        // Starts at the title text and climbs parents until one contains the shade view, which is
        // taken as the row.
        while (row.findViewById(R.id.shade) == null) {
            row = (View) row.getParent();
        }
        // A visible shade marks the row as read.
        return row.findViewById(R.id.shade).getVisibility() == View.VISIBLE;
    }

    @Test
    public void feedbackThenItsReplyInMessages() throws Exception {
        JSONObject player = onProfile("13800000081");
        tap("给点建议");
        assertTrue(host.runUntilFront(FeedbackActivity.class, 10000));
        tap("提交");
        toast("意见反馈不能为空");
        tap("商务合作");
        assertTrue(host.front().findViewById(R.id.type3).isSelected());
        EditText text = host.front().findViewById(R.id.et_post_content);
        // new char[2001] is 2001 '\0' chars, and the replace turns them into 2001 'a's, one more
        // than the limit.
        text.setText(new String(new char[2001]).replace('\0', 'a'));
        // The field keeps at most 2000 characters, so the 2001st is dropped.
        assertEquals(2000, text.length());
        see("当前字数2000/2000");
        text.setText("希望增加更多词书");
        // "希望增加更多词书" is 8 characters, so the counter reads 8/2000.
        see("当前字数8/2000");
        tap("提交");
        toast("反馈成功");
        assertTrue(host.runUntilFront(MainActivity.class, 10000));
        // the staff's answer comes as a message, pushed to the profile's bell
        backend.reply(player.getString("uid"), "谢谢，已收到");
        // The read view is the bell's unread mark, shown once the pushed reply arrives.
        assertTrue(host.runUntil(() -> host.front().findViewById(R.id.read).isShown(), 10000));
        tap(host.front().findViewById(R.id.notice));
        assertTrue(host.runUntilFront(MessageActivity.class, 10000));
        see("欢迎加入，先选一本词书开始吧");
        assertFalse(read("您的反馈有了新回复：谢谢，已收到"));
        tap("您的反馈有了新回复：谢谢，已收到");
        assertTrue(host.runUntilFront(MessageDetailsActivity.class, 10000));
        see("希望增加更多词书");
        see("客服:谢谢，已收到");
        tap(host.front().findViewById(R.id.goBack));
        // After its details were opened, the reply row shows as read while the welcome row stays
        // unread.
        assertTrue(read("您的反馈有了新回复：谢谢，已收到"));
        assertFalse(read("欢迎加入，先选一本词书开始吧"));
        // The right icon marks all messages read; after confirming, the remaining rows must show
        // as read too.
        tap(host.front().findViewById(R.id.rightIcon));
        tap("确定");
        assertTrue(host.runUntil(() -> read("欢迎加入，先选一本词书开始吧") && read("每天完成一关即可打卡，连续打卡有成就奖励"), 10000));
    }

    @Test
    public void messagesAnsweredWithoutBody() throws Exception {
        JSONObject player = onProfile("13800000082");
        tap("给点建议");
        assertTrue(host.runUntilFront(FeedbackActivity.class, 10000));
        ((EditText) host.front().findViewById(R.id.et_post_content)).setText("希望增加更多词书");
        tap("提交");
        toast("反馈成功");
        assertTrue(host.runUntilFront(MainActivity.class, 10000));
        backend.reply(player.getString("uid"), "谢谢，已收到");
        tap(host.front().findViewById(R.id.notice));
        assertTrue(host.runUntilFront(MessageActivity.class, 10000));
        // reading a message, its details, marking all read and the list itself, each answered without a body
        noBody("lobby.messageHandler.read");
        noBody("lobby.messageHandler.feedbackInfo");
        tap("您的反馈有了新回复：谢谢，已收到");
        assertTrue(host.runUntilFront(MessageDetailsActivity.class, 10000));
        answered();
        tap(host.front().findViewById(R.id.goBack));
        tap(host.front().findViewById(R.id.rightIcon));
        tap("确定");
        answered();
        noBody("lobby.messageHandler.items");
        tap(host.front().findViewById(R.id.goBack));
        tap(host.front().findViewById(R.id.notice));
        assertTrue(host.runUntilFront(MessageActivity.class, 10000));
        answered();
    }
}
