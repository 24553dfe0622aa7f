/*
 * Tests the certification screens: real-name authentication, ID card and health certificate
 * uploads, photo grids, the business card and the star list. Network answers arrive
 * asynchronously, so settle waits until OkHttp has no running call and the main looper is idle.
 * The click here adds a settle after every tap. pick answers the pending picker request with a
 * small image file, and row lays out a RecyclerView so its rows exist. Assertions read both the
 * screens and the worker and photo rows held by the shared server.
 */
package com.galvenix.servicepersonnel.certification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.HealthyCardsUploadActivity;
import com.galvenix.servicepersonnel.ui.activity.HealthyCardsUploadListActivity;
import com.galvenix.servicepersonnel.ui.activity.HonorActivity;
import com.galvenix.servicepersonnel.ui.activity.HourseKeeperStarActivity;
import com.galvenix.servicepersonnel.ui.activity.IDCardsUploadActivity;
import com.galvenix.servicepersonnel.ui.activity.LifePictureActivity;
import com.galvenix.servicepersonnel.ui.activity.datacard.EssentialInformationActivity;
import com.galvenix.servicepersonnel.ui.activity.datacard.ExclusiveBusinessCardActivity;
import com.galvenix.servicepersonnel.ui.activity.datacard.ServiceLifePictureActivity;
import com.galvenix.servicepersonnel.ui.activity.datacard.ShareCardActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationCityActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Real-name authentication, ID card photos, health certificate, business card, star list. */
public class CertificationTest extends ServerTest {

    /**
     * Passed as the personId extra to the upload screens, and used to count the photos stored on
     * the server.
     */
    private static final String PERSON_ID = "20190001";

    /** Answers the picker the activity opened last with a real 1x1 PNG, as the system picker would. */
    private static void pick(Activity a) throws Exception {
        // The file is rewritten on each call in the app's cache directory; the activity must have
        // a pending for-result start, which this call consumes.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(f)));
    }

    /** Every call answered and its callback run. */
    private static void settle() {
        // Both conditions are needed: a finished call posts its callback to the main looper, and
        // that callback may start another call.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** A tap, then every answer it brings. */
    private static void click(Activity a, int id) {
        // Replaces the LoginTest click for this class, so every tap is followed by all the answers
        // it triggers.
        tap(a.findViewById(id));
        settle();
    }

    /**
     * Measures and lays out the list at exactly 720 by 1280 so it attaches rows; i counts attached
     * children, and the result is null when fewer rows fit.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.getChildAt(i);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void realNameAuthenticationFillsTheFormFromTheCardAndStoresTheResult() throws Exception {
        // The map is the live server row, so the app's writes show in it at the end.
        Map<String, Object> w = server.state().find("workers", "userId", "10002");
        PreferencesHelper.putString("token", server.state().newSession("10002"));
        PreferencesHelper.putString("mobile", "13800000002");
        PreferencesHelper.putString("verify", "2");
        AuthentificationNewActivity a = Robolectric.buildActivity(AuthentificationNewActivity.class).setup().get();
        // The city list the form loads is stored in preferences; waiting for it makes the city
        // picker below find cities.
        waitFor(() -> !PreferencesHelper.getString("jsonCityCodeShiList", "").isEmpty());
        click(a, R.id.iv_upload_id_card_positive);
        pick(a);
        click(a, R.id.iv_upload_id_card_negative);
        pick(a);
        settle();
        // Name and ID number are filled in from what the server returns for the two photos.
        assertEquals("张建国", text(a, R.id.tv_service_personal_name));
        assertEquals("110101197505203217", text(a, R.id.tv_service_personal_idcard));

        click(a, R.id.rl_expect_city);
        Intent cityRequest = shadowOf(a).getNextStartedActivityForResult().intent;
        AuthentificationCityActivity c = Robolectric.buildActivity(AuthentificationCityActivity.class, cityRequest).setup().get();
        settle();
        ((EditText) c.findViewById(R.id.et_search)).setText("上");
        ((ListView) c.findViewById(R.id.listview_search_result)).performItemClick(null, 0, 0);
        // The picker's result is delivered to the form by hand.
        shadowOf(a).receiveResult(cityRequest, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        click(a, R.id.rl_expect_work_type);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rlv_worklevel_type)).performItemClick(null, 1, 1);

        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        click(a, R.id.tv_authentication);
        // verify becoming "0" in preferences marks that the authentication answer has arrived.
        waitFor(() -> "0".equals(PreferencesHelper.getString("verify", "")));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("认证成功", ((TextView) result.findViewById(R.id.tv_authentification)).getText().toString());
        assertEquals("上海市", ((TextView) result.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("0", w.get("verify"));
        // Choosing 上海市 stores city code 310100 on the worker.
        assertEquals("310100", w.get("cityCode"));
        assertEquals("2", w.get("hopeWorkType"));
    }

    @Test
    public void theCityPickerOpenedBeforeTheFormsCitiesOrClosedBeforeItsAnswerStaysWhole() {
        login(); // the form's city list hasn't come: the picker lists no city
        AuthentificationCityActivity c = Robolectric.buildActivity(AuthentificationCityActivity.class).setup().get();
        settle();
        // With no city list stored, the list shows a count of 1.
        assertEquals(1, ((ListView) c.findViewById(R.id.listview_all_city)).getCount());
        // Seeds the stored city list with one entry, 上海市 with code 310100.
        PreferencesHelper.putString("jsonCityCodeShiList", "[{\"cityName\":\"上海市\",\"cityCode\":\"310100\"}]");
        ActivityController<AuthentificationCityActivity> left;
        // While this thread holds the state's monitor, any server code that synchronizes on it has
        // to wait, so the picker is destroyed before it gets an answer.
        synchronized (server.state()) { // the picker is closed before its answer comes
            left = Robolectric.buildActivity(AuthentificationCityActivity.class).setup();
            left.pause().stop().destroy();
        }
        // Releasing the monitor lets the late answer arrive for a destroyed picker; the test
        // passes as long as nothing throws.
        settle();
    }

    @Test
    public void aCardNumberThatFailsTheCheckIsRefusedOnScreen() throws Exception {
        login();
        Map<String, Object> w = server.state().find("workers", "userId", USER_ID);
        // put returns the previous number, which the finally block restores; the number set here
        // is one that fails the card check.
        Object number = w.put("idCard", "110101198001011225");
        try {
            AuthentificationNewActivity a = Robolectric.buildActivity(AuthentificationNewActivity.class).setup().get();
            click(a, R.id.iv_upload_id_card_negative);
            pick(a);
            settle();
            assertEquals("请上传正确的身份证照片", ShadowToast.getTextOfLatestToast());
            // A rejected card leaves the ID number field empty.
            assertEquals("", text(a, R.id.tv_service_personal_idcard));
        } finally {
            w.put("idCard", number);
        }
    }

    @Test
    public void idCardPhotosAreReadAndStoredForThePerson() throws Exception {
        login();
        Map<String, Object> worker = server.state().where("workers", "userId", USER_ID).get(0);
        Object validTo = worker.get("idCardValidTo");
        try {
            // Two rounds: the first keeps the worker's original expiry, and the second uses 长期.
            for (int i = 1; i <= 2; i++) { // a dated card, then a long-term one (长期), which never expires
                worker.put("idCardValidTo", i == 1 ? validTo : "长期");
                // A static field outlives the first round's activity, so it is zeroed before each
                // round.
                ReflectionHelpers.setStaticField(IDCardsUploadActivity.class, "lastClickTime", 0L); // the last tap
                IDCardsUploadActivity a = Robolectric.buildActivity(IDCardsUploadActivity.class, new Intent(
                        RuntimeEnvironment.getApplication(), IDCardsUploadActivity.class).putExtra("personId", PERSON_ID)).setup().get();
                settle();
                click(a, R.id.iv_upload_id_card_positive);
                pick(a);
                click(a, R.id.iv_upload_id_card_negative);
                pick(a);
                settle();
                click(a, R.id.upload_ids);
                assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
                assertEquals(true, a.isFinishing());
                // The count is still 2 after the second round, so uploading again for the same
                // person replaces the two photos instead of adding to them.
                assertEquals(2, server.state().where("personPhotos", "personId", PERSON_ID).size());
            }
        } finally {
            worker.put("idCardValidTo", validTo);
        }
    }

    @Test
    public void aPickedPhotoRemovedFromTheGridIsNotUploaded() throws Exception {
        login();
        // Each row holds the screen class, its upload button id and the toast expected when there
        // is nothing to upload.
        Object[][] screens = {{ServiceLifePictureActivity.class, R.id.bt_upload_pictures, "请添加需上传的照片"},
                {HonorActivity.class, R.id.bt_upload_pictures, "请添加需上传的照片"}, {LifePictureActivity.class, R.id.bt_login, "请选择图片"}};
        for (Object[] screen : screens) {
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) screen[0], new Intent()
                    .putExtra("personId", PERSON_ID)).setup().get();
            settle();
            RecyclerView grid = a.findViewById(R.id.recycler);
            // Row 0 is tapped to pick a photo, then the same cell's delete removes it, leaving
            // nothing to upload.
            row(grid, 0).findViewById(R.id.fiv).performClick();
            pick(a);
            row(grid, 0).findViewById(R.id.ll_del).performClick();
            click(a, (Integer) screen[1]);
            // The class name in the message tells which screen failed.
            assertEquals(screen[0].toString(), screen[2], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void healthCertificateIsUploadedAndListed() throws Exception {
        login();
        HealthyCardsUploadActivity a = Robolectric.buildActivity(HealthyCardsUploadActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), HealthyCardsUploadActivity.class).putExtra("personId", PERSON_ID)).setup().get();
        click(a, R.id.iv_show_select_photo);
        pick(a);
        settle();
        click(a, R.id.upload_healthy);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HealthyCardsUploadListActivity.class.getName(), next.getComponent().getClassName());
        HealthyCardsUploadListActivity list = Robolectric.buildActivity(HealthyCardsUploadListActivity.class, next).setup().get();
        // The list screen opened after the upload shows exactly one certificate.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.healthy_list)).getAdapter().getItemCount());
    }

    @Test
    public void businessCardShowsTheProfileAndALifePhotoUploadedFromIt() throws Exception {
        login();
        // The controller is kept so the card can be resumed after the upload and show fresh
        // counts.
        ActivityController<ExclusiveBusinessCardActivity> card = Robolectric.buildActivity(ExclusiveBusinessCardActivity.class).setup();
        settle();
        assertEquals("李秀英", text(card.get(), R.id.tv_name));
        assertEquals("女", text(card.get(), R.id.tv_sex));
        click(card.get(), R.id.tv_picture_show_edit);
        Activity photos = Robolectric.buildActivity(ServiceLifePictureActivity.class,
                shadowOf(card.get()).getNextStartedActivity()).setup().get();
        settle();
        row((RecyclerView) photos.findViewById(R.id.recycler), 0).findViewById(R.id.fiv).performClick();
        settle();
        pick(photos);
        click(photos, R.id.bt_upload_pictures);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        card.pause().resume();
        settle();
        // After resuming, the card counts the one uploaded photo as 1/1.
        assertEquals("1/1", text(card.get(), R.id.tv_datacard_photo));
        click(card.get(), R.id.tv_essential_information_edit);
        Activity info = Robolectric.buildActivity(EssentialInformationActivity.class,
                shadowOf(card.get()).getNextStartedActivity()).setup().get();
        ((EditText) info.findViewById(R.id.et_work_experience)).setText("12345678901"); // pasted
        // Of the 11 pasted digits, only the first two characters remain.
        assertEquals("12", text(info, R.id.et_work_experience));
    }

    @Test
    public void starListOpensTheShareCardOfTheChosenHousekeeper() {
        login();
        HourseKeeperStarActivity a = Robolectric.buildActivity(HourseKeeperStarActivity.class).setup().get();
        settle();
        // Tapping the first row opens the share card, and the chosen housekeeper's name travels in
        // the name extra.
        row((RecyclerView) a.findViewById(R.id.hourse_keep_star_list), 0).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareCardActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("王秀兰", share.getStringExtra("name"));
    }
}
