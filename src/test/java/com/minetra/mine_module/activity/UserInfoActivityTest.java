/*
 * Edits each profile field in UserInfoActivity and polls the backend's player record until the
 * saved value appears there. The head picture is changed by answering the picture selector
 * activity with a hand-built LocalMedia result. The served head file is then compared byte for
 * byte with the file expected to be uploaded: the compressed one first, then the cropped one when
 * compression is off. A second test makes the update route answer without a body and checks the
 * error toasts and that no loading dialog stays.
 */
package com.minetra.mine_module.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.minetra.mine_module.MineTest;
import com.minetra.mine_module.R;
import com.minetra.net_module.NetManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

public class UserInfoActivityTest extends MineTest {

    /** Writes a picture of this many pixels a side. */
    private static void picture(File file, int side) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The int array is all zero, so every pixel is transparent black. Side 4 gives a 4×4
            // PNG and side 16 a 16×16 one, and the different sizes keep the two files apart in
            // bytes.
            Bitmap.createBitmap(new int[side * side], side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Fills the input field of the latest dialog and confirms it; it is used for the nickname and
     * school dialogs.
     */
    private void type(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(text);
        tap("确定");
    }

    @Test
    public void editProfile() throws Exception {
        JSONObject player = onProfile("13800000041");
        tap("ID:" + player.getString("uid"));
        assertTrue(host.runUntilFront(UserInfoActivity.class, 10000));
        tap("昵称");
        // An empty nickname is refused with a toast, and the next type() call then enters a valid
        // one.
        type("");
        toast("内容不能为空");
        type("小明");
        see("小明");
        // runUntil's result is not asserted; if it times out, the assertEquals after it reports a
        // wrong value instead.
        host.runUntil(() -> "小明".equals(player.optString("username")), 5000);
        assertEquals("小明", player.getString("username"));
        tap("学校");
        type("实验中学");
        see("实验中学");
        host.runUntil(() -> "实验中学".equals(player.optString("school")), 5000);
        assertEquals("实验中学", player.getString("school"));
        tap("性别");
        tap("女");
        see("女");
        // The backend stores the sex as the string "2" for 女.
        host.runUntil(() -> "2".equals(player.optString("sex")), 5000);
        assertEquals("2", player.getString("sex"));
        tap("出生日期");
        turn(2012, 5, 20);
        tap("确定");
        see("2012-05-20");
        host.runUntil(() -> !"0".equals(player.optString("birthday")), 5000); // the update's answer comes on its own
        // timeStamp2Date turns the stored birthday back into yyyy-MM-dd, so this passes only if
        // the stored stamp maps to the picked day.
        assertEquals("2012-05-20", UserInfoActivity.timeStamp2Date(player.getString("birthday")));
        tap("所在地区");
        turn(2, 1, 1);
        tap("确定");
        see("广东省深圳市南山区");
        // The screen joins the three names without spaces, while the backend keeps them in
        // separate fields.
        assertEquals("广东省 深圳市 南山区", player.getString("province") + " " + player.getString("city") + " " + player.getString("area"));
        tap("头像");
        // the served picture selector: its pick (cropped and compressed) comes back as it hands it over
        assertTrue(host.runUntilFront(PictureSelectorActivity.class, 10000));
        // Only the compressed file exists at first; the original and cut paths name files not yet
        // written, so the upload can only have read the compressed one.
        File dir = host.front().getCacheDir(), picture = new File(dir, "compressed.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(new int[64], 8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(new File(dir, "original.png").getPath());
        media.setCut(true);
        media.setCutPath(new File(dir, "cut.png").getPath());
        media.setCompressed(true);
        media.setCompressPath(picture.getPath());
        // putIntentResult wraps the list in a result Intent, and finishing the selector delivers
        // it to UserInfoActivity.
        host.front().setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        host.front().finish();
        // The head URL ends with head/<uid>.png once the upload is recorded, and the file served
        // there must equal the compressed PNG.
        assertTrue(host.runUntil(() -> player.optString("headImgUrl").endsWith("head/" + player.optString("uid") + ".png"), 10000));
        try (InputStream served = new URL(NetManager.RESOURCE_IP + "head/" + player.getString("uid") + ".png").openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), served.readAllBytes());
        }
        // a crop the selector left uncompressed is sent as cropped
        tap("头像");
        assertTrue(host.runUntilFront(PictureSelectorActivity.class, 10000));
        // The original and cut files now exist at different sizes (16 and 4 pixels a side), so the
        // byte comparison below shows which one was uploaded.
        picture(new File(dir, "original.png"), 16);
        picture(new File(dir, "cut.png"), 4);
        // Same media object, but with compression off the cut path is the one expected to be sent.
        media.setCompressed(false);
        host.front().setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        host.front().finish();
        // headImgUrl ends the same as after the first upload, so the test waits for the screen and
        // answered() instead of polling the player.
        assertTrue(host.runUntilFront(UserInfoActivity.class, 10000));
        answered();
        try (InputStream served = new URL(NetManager.RESOURCE_IP + "head/" + player.getString("uid") + ".png").openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(dir, "cut.png").toPath()), served.readAllBytes());
        }
        // Going back, the profile shows the new nickname.
        tap(host.front().findViewById(R.id.goBack));
        see("小明");
    }

    @Test
    public void updatesAnsweredWithoutBody() throws Exception {
        JSONObject player = onProfile("13800000042");
        tap("ID:" + player.getString("uid"));
        assertTrue(host.runUntilFront(UserInfoActivity.class, 10000));
        // From here, lobby.playerHandler.update is answered without a body, and each edit ends in
        // the 未知错误 toast.
        noBody("lobby.playerHandler.update");
        tap("昵称");
        type("小明");
        toast("未知错误");
        tap("所在地区");
        turn(2, 1, 1);
        tap("确定");
        // Both the nickname and the region update go through this route.
        toast("未知错误");
        // the loading dialog of each update is gone
        assertFalse(loading());
    }
}
