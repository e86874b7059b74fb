package com.minetra.wordpapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.mine_module.R;
import com.minetra.mine_module.activity.ChangeBookForInterceptorActivity;
import com.minetra.mine_module.activity.SmsLoginActivity;
import com.minetra.wordpapa.activity.GuideActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class FirstRunTest extends AppTest {

    @Test
    public void smsLoginFirstBookDownloadAndPetAdoption() throws Exception {
        host.launch(GuideActivity.class);
        assertTrue(host.runUntilFront(SmsLoginActivity.class, 10000));
        Activity login = host.front();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000001");
        login.findViewById(R.id.tv_get_sms).performClick();
        assertTrue(host.runUntil(() -> backend.smsCode("13900000001") != null, 5000));
        ((EditText) login.findViewById(R.id.et_sms)).setText(backend.smsCode("13900000001"));
        login.findViewById(R.id.btn_login).performClick();

        // no course yet: the book picker; the first book of the first tab
        assertTrue(host.runUntilFront(ChangeBookForInterceptorActivity.class, 10000));
        RecyclerView books = host.front().findViewById(R.id.rv_sort_right);
        // The first book is expected at adapter position 1, which exists only once the list has
        // loaded.
        assertTrue(host.runUntil(() -> books.findViewHolderForAdapterPosition(1) != null, 5000));
        View first = books.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小学核心词汇", ((TextView) first.findViewById(R.id.tv_small)).getText().toString());
        first.performClick();
        // The confirm dialog is kept so the adoption dialog can be told apart from it below.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the course download, then the main screen asks to adopt the pet
        assertTrue(host.runUntilFront(MainActivity.class, 30000));
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing(), 5000));
        AlertDialog adopt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("送你一只小宠物，它会陪你一起背单词，快来领养它吧！", ((TextView) adopt.findViewById(android.R.id.message)).getText().toString());
        adopt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Adopting clears the first-run flag.
        assertTrue(host.runUntil(() -> !Constant.isFirst, 5000));

        JSONObject player = backend.playerOf((String) SPUtil.get(RuntimeEnvironment.getApplication(), Constant.SIGN, ""));
        assertEquals("1", player.getString("learnCourseId"));
        assertEquals("1", SPUtil.get(RuntimeEnvironment.getApplication(), Constant.LEARNCOURSE_ID, ""));
        // The course file is named by the player's uid, the course id 1 and ".txt".
        assertTrue(FileUtils.isExistFile(player.getString("uid") + "1.txt"));
    }
}
