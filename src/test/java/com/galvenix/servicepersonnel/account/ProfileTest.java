/*
 * Covers the feedback form and the avatar and nickname screen, each after a login. Each test plays
 * both the user and the system apps: it answers the picker and crop intents itself, and writes the
 * cropped file where the crop intent points. Results are checked in the server's stored rows and
 * in the result intent the screen returns.
 */
package com.galvenix.servicepersonnel.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.AdviceActivity;
import com.galvenix.servicepersonnel.ui.activity.NickNameActivity;
import com.galvenix.servicepersonnel.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import static com.galvenix.servicepersonnel.account.LoginTest.click;
import static com.galvenix.servicepersonnel.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Feedback (Setting > AdviceActivity), avatar and nickname (NickNameActivity as the Mine tab opens it). */
public class ProfileTest extends ServerTest {

    @Test
    public void feedbackIsStored() {
        // A session is set up first, so the feedback is stored under USER_ID.
        login();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(s, R.id.ll_setting_feedback);
        AdviceActivity a = Robolectric.buildActivity(AdviceActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        type(a, R.id.et_remarks, "接单页面希望能按距离排序");
        click(a, R.id.bt_send);
        waitFor(a::isFinishing);
        Map<String, Object> q = server.state().find("feedback", "content", "接单页面希望能按距离排序");
        assertEquals(USER_ID, q.get("userId"));
    }

    @Test
    public void pickedAvatarIsUploadedAndNicknameSaved() throws Exception {
        login();
        // The extras are the ones the Mine tab supplies: an empty picture URL and the current
        // nickname.
        Intent start = new Intent().putExtra("imgUrl", "").putExtra("nickname", "李阿姨");
        NickNameActivity n = Robolectric.buildActivity(NickNameActivity.class, start).setup().get();
        click(n, R.id.ll_pic);
        ArrayList<View> item = new ArrayList<>();
        // The chooser dialog's entries are found by their text; get(0) takes the first view whose
        // text matches.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(item, "选择照片", View.FIND_VIEWS_WITH_TEXT);
        item.get(0).performClick();
        Intent pick = shadowOf(n).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries only a content Uri; the screen responds by starting a crop
        // request.
        shadowOf(n).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(n).getNextStartedActivity(); // the crop app writes the picture where it is told
        // Four bytes are written to the path the crop intent names, and they are what the server
        // is later checked to have received.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // No data intent is returned, because the picture is read from the file written above.
        shadowOf(n).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, n.findViewById(R.id.iv_pic).getVisibility());
        String headPic = (String) server.state().find("workers", "userId", USER_ID).get("headPic");
        // The worker's headPic value is the key of the upload on the server, and its length
        // matches the four bytes written.
        assertEquals(4, server.state().upload(headPic).data.length);

        type(n, R.id.clear_et, "李师傅");
        click(n, R.id.tv_right);
        waitFor(n::isFinishing);
        // The new nickname goes back to the caller in the result intent and is also saved on the
        // server.
        assertEquals("李师傅", shadowOf(n).getResultIntent().getStringExtra("nickname"));
        assertEquals("李师傅", server.state().find("workers", "userId", USER_ID).get("nickName"));
    }
}
