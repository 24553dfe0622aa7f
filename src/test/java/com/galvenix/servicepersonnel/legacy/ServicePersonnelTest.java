/*
 * Tests the old flow to become service personnel, plus the identity check, as worker 10002 whose
 * login is written straight into preferences. signIn returns the worker's server row, and later
 * asserts read that map to see what the requests changed. next builds the screen just started and
 * settles. Flows return to the hub or the list through pause and resume, which makes it reload its
 * status. pickPhoto stands in for the album by writing a small PNG to the cache directory and
 * answering the pending request with its file URI.
 */
package com.galvenix.servicepersonnel.legacy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.AddCertificateActivity;
import com.galvenix.servicepersonnel.ui.activity.AptitudeAuthenActivity;
import com.galvenix.servicepersonnel.ui.activity.EffectivecenterActivity;
import com.galvenix.servicepersonnel.ui.activity.HealthAuthenActivity;
import com.galvenix.servicepersonnel.ui.activity.IdAuthenActivity;
import com.galvenix.servicepersonnel.ui.activity.IdentityCheckActivity;
import com.galvenix.servicepersonnel.ui.activity.InfoActivity;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Become service personnel (old screens) and identity check, as worker 10002 (not verified). */
public class ServicePersonnelTest extends ServerTest {

    /**
     * verify "2" is stored alongside the token and mobile. The returned map is the server's live
     * row, not a copy made here.
     */
    private static Map<String, Object> signIn() {
        PreferencesHelper.putString("token", server.state().newSession("10002"));
        PreferencesHelper.putString("mobile", "13800000002");
        PreferencesHelper.putString("verify", "2");
        return server.state().find("workers", "userId", "10002");
    }

    /** Every call answered and its callback run. */
    private static void settle() {
        // A finished call still posts its callback to the main looper, so the wait needs an idle
        // looper as well as no running calls.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a picker dialog by its row and confirms the first entry. */
    private static void choose(Activity a, int row) {
        tap(a.findViewById(row));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.timer_dialog_affirm));
    }

    /** Taps the photo, picks "选择照片" in the sheet and answers the album with a real 1x1 PNG. */
    private static void pickPhoto(Activity a, int photo) throws Exception {
        tap(a.findViewById(photo));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Child 1 of the sheet's first content child is taken as the album option, so this depends
        // on the order of the sheet's layout.
        tap(((ViewGroup) content.getChildAt(0)).getChildAt(1));
        // Each call writes the same cache file, so every picked photo points to one path holding
        // identical bytes.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        // Answers the pending startActivityForResult with RESULT_OK and the file URI, as an album
        // pick would. It works only after the tap has made that request.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> c) {
        // Returns the controller rather than the activity, so callers can later cycle its
        // lifecycle to make it reload.
        ActivityController<T> ac = Robolectric.buildActivity(c, shadowOf(from).getNextStartedActivity()).setup();
        settle();
        return ac;
    }

    @Test
    public void anApplicantFillsTheBasicInfoSendsTheIdCardAndAddsACertificate() throws Exception {
        Map<String, Object> w = signIn();
        ActivityController<EffectivecenterActivity> ec = Robolectric.buildActivity(EffectivecenterActivity.class).setup();
        EffectivecenterActivity e = ec.get();
        settle();
        // A worker with no basic info yet shows the unfilled label.
        assertEquals("未填写", text(e, R.id.tv_basicInfo));

        tap(e.findViewById(R.id.ll_info));
        InfoActivity info = next(e, InfoActivity.class).get();
        // The city field is filled before the test touches it.
        assertEquals("北京市", text(info, R.id.tv_choose_city));
        ((EditText) info.findViewById(R.id.et_money)).setText("6500");
        choose(info, R.id.rl_year);
        choose(info, R.id.ll_city);
        ((EditText) info.findViewById(R.id.et_detail_address)).setText("安定门大街1号");
        tap(info.findViewById(R.id.bt_login));
        settle();
        assertTrue(info.isFinishing());
        // The salary reaches the server row as the string typed, not as a number.
        assertEquals("6500", w.get("salaryExpectation"));

        // Pausing and resuming makes the hub fetch its status again, and settle waits for that
        // answer.
        ec.pause().resume();
        settle();
        assertEquals("已填写", text(e, R.id.tv_basicInfo));
        tap(e.findViewById(R.id.ll_id));
        IdAuthenActivity id = next(e, IdAuthenActivity.class).get();
        // The ID number is prefilled from the worker's record.
        assertEquals("110101197505203217", text(id, R.id.et_id));
        pickPhoto(id, R.id.iv_front);
        pickPhoto(id, R.id.iv_behind);
        tap(id.findViewById(R.id.bt_login));
        settle();
        assertTrue(id.isFinishing());

        ec.pause().resume();
        settle();
        assertEquals("认证中", text(e, R.id.tv_idCard));
        tap(e.findViewById(R.id.ll_qua));
        ActivityController<AptitudeAuthenActivity> ac = next(e, AptitudeAuthenActivity.class);
        tap(ac.get().findViewById(R.id.rl_add));
        AddCertificateActivity add = next(ac.get(), AddCertificateActivity.class).get();
        choose(add, R.id.ll_worktyoe);
        pickPhoto(add, R.id.add_pic);
        tap(add.findViewById(R.id.bt_send));
        settle();
        assertTrue(add.isFinishing());

        ac.pause().resume();
        settle();
        RecyclerView rlv = ac.get().findViewById(R.id.rlv);
        // The list only creates children during layout, so it is measured and laid out at 720 by
        // 1280 before its first row is read.
        rlv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rlv.layout(0, 0, 720, 1280);
        assertEquals("初级母婴护理员", ((TextView) rlv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("审核中", ((TextView) rlv.getChildAt(0).findViewById(R.id.tv_cause)).getText().toString());

        // the certificate is taken off by the office: the list comes back empty
        server.state().table("qualifications").removeIf(q -> "3".equals(q.get("urlType")));
        ac.pause().resume();
        settle();
        // The child count changes only after another layout pass following the reload.
        rlv.layout(0, 0, 720, 1280);
        assertEquals(0, rlv.getChildCount());
    }

    @Test
    public void healthPicturesAnsweredAfterTheWorkerWentBackAreNotLoaded() {
        signIn();
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        q.put("id", server.state().nextId("qualifications", "id"));
        q.put("userId", "10002");
        q.put("urlType", "2");
        q.put("status", "2");
        List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
        for (String code : new String[]{"201", "202", "203", "204"}) {
            Map<String, Object> pic = new LinkedHashMap<String, Object>();
            pic.put("typeCode", code);
            pic.put("name", "健康证");
            // putUpload stores one byte per picture and returns the URL put into each picture
            // entry.
            pic.put("url", server.state().putUpload(new byte[]{1}, "image/png", code + ".png"));
            pics.add(pic);
        }
        q.put("pics", pics);
        server.state().table("qualifications").add(q);
        // The screen is created, finished and destroyed while this thread holds the server state's
        // monitor. Any server code locking the same object waits until the block ends, so its
        // answers arrive after the activity is destroyed.
        synchronized (server.state()) {
            ActivityController<HealthAuthenActivity> h = Robolectric.buildActivity(HealthAuthenActivity.class).setup();
            h.get().finish();
            h.pause().stop().destroy();
        }
        // No assertion: the test passes if delivering those late answers throws nothing.
        settle();
    }

    @Test
    public void theIdentityCheckTakesOnlyTheWorkersOwnNameAndNumber() {
        Map<String, Object> w = signIn();
        IdentityCheckActivity a = Robolectric.buildActivity(IdentityCheckActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText("张建国");
        ((EditText) a.findViewById(R.id.editText)).setText("110101197505203218");
        tap(a.findViewById(R.id.bt_login));
        settle();
        assertEquals("姓名与身份证号不一致，校验失败", ShadowToast.getTextOfLatestToast());
        // After the mismatch toast the screen stays open for another try.
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.editText)).setText("110101197505203217");
        tap(a.findViewById(R.id.bt_login));
        settle();
        assertTrue(a.isFinishing());
        // A matching name and number set verify to "0" both in preferences and in the worker's
        // server row.
        assertEquals("0", PreferencesHelper.getString("verify", ""));
        assertEquals("0", w.get("verify"));
    }

    @Test
    public void anEndedSessionSendsTheIdPageToTheLoginAndItsPhotosWait() {
        // A token that belongs to no session, so the first request is answered as an ended
        // session.
        PreferencesHelper.putString("token", "ended");
        IdAuthenActivity id = Robolectric.buildActivity(IdAuthenActivity.class).setup().get();
        settle();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(id).getNextStartedActivity().getComponent().getClassName());
        tap(id.findViewById(R.id.iv_front)); // back from the login before a new answer: no photo sheet yet
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
