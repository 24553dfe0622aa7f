/*
 * Drives the old insurance, credit search, announcement and service-history screens under
 * Robolectric against a test server whose state tables the tests seed and read. The helpers open
 * activities from intents, follow the intent a screen just started, fill fields, confirm picker
 * dialogs and lay out lists so rows exist. Each test walks a chain of screens by taking the intent
 * each one started. It checks both the text shown and the rows the server holds. A screen's next
 * intent can only be taken after the tap that started it.
 */
package com.galvenix.servicepersonnel.legacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.CreditFaileActivity;
import com.galvenix.servicepersonnel.ui.activity.CreditListActivity;
import com.galvenix.servicepersonnel.ui.activity.CreditResultActivity;
import com.galvenix.servicepersonnel.ui.activity.FuWuHistoryActivity;
import com.galvenix.servicepersonnel.ui.activity.GonGaoDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.GuZhuAddInsureActivity;
import com.galvenix.servicepersonnel.ui.activity.InsuranceFuWuDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.InsuranceGuZhuDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.InsuranceRoleSelectionActivity;
import com.galvenix.servicepersonnel.ui.activity.MessageActivity;
import com.galvenix.servicepersonnel.ui.activity.ServiceGetInsureActivity;
import com.galvenix.servicepersonnel.ui.activity.ServiceGetInsureNextActivity;
import com.galvenix.servicepersonnel.ui.activity.ServiceInsurePerfectActivity;
import com.galvenix.servicepersonnel.ui.activity.SinceritySerachActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.GonZiActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.State.str;

/** Insurance, credit check, announcements and the service-history hub (old screens). */
public class InsuranceCreditNewsTest extends ServerTest {

    /**
     * setup runs create, start and resume, so the views exist and the activity is visible before
     * the test touches them.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The screen the activity started, opened with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        // Takes the intent off the shadow's queue of started activities. If nothing was started it
        // is null and the next line throws. If a different screen was started, the class check
        // fails the test.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    /** Every call answered and its callback run. */
    private static void settle() {
        // Both conditions must hold at once: a finished call still posts its callback to the main
        // looper, so a call count of zero alone would end the wait before the UI had updated.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static String text(Object in, int id) {
        // Works for an activity or a list row: an activity is searched from its decor view, and
        // anything else is cast to View, so passing any other type throws ClassCastException.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Opens a picker dialog by its row and confirms the first entry. */
    private static void choose(Activity a, int row) {
        tap(a.findViewById(row));
        // The latest dialog is the picker that the tap just opened, and its affirm button accepts
        // the selection it starts on.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.timer_dialog_affirm));
    }

    /** Lays the list out, so its rows exist as views. */
    private static <V extends View> V laid(V v) {
        // List views only create row views during layout, so measuring exactly 1080 by 5000 pixels
        // and laying out gives rows a place before they are searched.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 5000);
        return v;
    }

    private static View row(Activity a, int list, int pos) {
        RecyclerView rv = (RecyclerView) a.findViewById(list);
        // The adapter fills asynchronously, so this waits for pos + 1 items; position 0 needs one.
        // findViewHolderForAdapterPosition returns null for a position that was not laid out,
        // which is why laid is called first.
        waitFor(() -> rv.getAdapter().getItemCount() > pos);
        return laid(rv).findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void workerClaimsInsuranceForAnEmployerAndCompletesIt() {
        login();
        InsuranceRoleSelectionActivity role = open(InsuranceRoleSelectionActivity.class, new Intent());
        tap(role.findViewById(R.id.ll_service));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        ServiceGetInsureActivity form = next(role, ServiceGetInsureActivity.class);
        // The form fills the phone field from the logged-in account rather than from anything the
        // test typed.
        assertEquals(MOBILE, text(form, R.id.tv_phone_num));
        type(form, R.id.et_name, "李秀英");
        choose(form, R.id.ll_zhengjian_type);
        type(form, R.id.et_zhengjian_num, "110101198001011224");
        type(form, R.id.et_guzhu_name, "陈先生");
        type(form, R.id.et_guzhu_phone, "13900000009");
        tap(form.findViewById(R.id.bt_ok));
        // The next screen is started only after the submit call returns. Only then is the last row
        // of the insurances table taken as the one just created.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        List<Map<String, Object>> all = server.state().table("insurances");
        Map<String, Object> ins = all.get(all.size() - 1);
        assertEquals("13900000009", str(ins, "custPhone"));
        assertEquals("待完善", str(ins, "status"));

        ServiceGetInsureNextActivity done = next(form, ServiceGetInsureNextActivity.class);
        tap(done.findViewById(R.id.ll_wanshan));
        ServiceInsurePerfectActivity more = next(done, ServiceInsurePerfectActivity.class);
        // Startup requests must finish before the picker is opened and the form is submitted.
        settle();
        choose(more, R.id.ll_fuwu_type);
        type(more, R.id.et_guzgu_idcard, "110101197001010038");
        tap(more.findViewById(R.id.bt_ok));
        waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        assertEquals("您的参保信息已提交，我们将尽快审核", ShadowToast.getTextOfLatestToast());
        // ins is the same map read before the second submit, so this check relies on the server
        // changing the stored row in place.
        assertEquals("审核中", str(ins, "status"));
        assertEquals("1", str(ins, "workType"));

        InsuranceFuWuDetailActivity detail = next(more, InsuranceFuWuDetailActivity.class);
        // The detail screen loads asynchronously, so the test waits for the state text before
        // reading the employer id.
        waitFor(() -> text(detail, R.id.tv_state).equals("审核中"));
        assertEquals("110101197001010038", text(detail, R.id.tv_guzhu_id));
    }

    @Test
    public void completingTheDetailsAgainKeepsThePhotosAlreadyGiven() {
        login();
        // Two URLs joined by the |-| separator. Resubmitting the form without touching the photos
        // must leave this string exactly as stored.
        String photos = "http://erp.example/files/a.jpg|-|http://erp.example/files/b.jpg";
        Map<String, Object> ins = server.state().find("insurances", "id", "1");
        ins.put("photos", photos);
        ServiceInsurePerfectActivity more = open(ServiceInsurePerfectActivity.class,
                new Intent().putExtra("id", "1").putExtra("type", "1"));
        settle();
        tap(more.findViewById(R.id.bt_ok));
        // The screen finishes once the submit succeeds, so finishing marks the point where the row
        // can be checked.
        waitFor(more::isFinishing);
        assertEquals(photos, str(ins, "photos"));
    }

    @Test
    public void employerAddsAnotherWorkerToThePolicy() {
        // Signs in as user 10002 by storing a fresh session token and a mobile number directly,
        // instead of calling login().
        PreferencesHelper.putString("token", server.state().newSession("10002"));
        PreferencesHelper.putString("mobile", "13800000002");
        InsuranceGuZhuDetailActivity detail = open(InsuranceGuZhuDetailActivity.class, new Intent());
        ListView list = (ListView) detail.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("张建国", text(laid(list), R.id.tv_guzhu_name));
        // The add-staff control is found inside the ListView, so it belongs to the list's own
        // views rather than to the activity layout.
        tap(list.findViewById(R.id.ll_add_staff));

        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        GuZhuAddInsureActivity add = open(GuZhuAddInsureActivity.class, asked.intent);
        type(add, R.id.et_fuwu_name, "孙阿姨");
        type(add, R.id.et_fuwu_phone, "13700000002");
        tap(add.findViewById(R.id.bt_ok));
        waitFor(add::isFinishing);
        // Robolectric does not route results between separately built activities, so the add
        // screen's result code and intent are handed back to the detail screen by hand. The detail
        // screen then reloads to three entries.
        shadowOf(detail).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The new row is found by the added worker's phone. It must carry the customer address the
        // server holds, although the add form never typed one.
        assertEquals("建国路1号院3单元501", str(server.state().find("insurances", "staffPhone", "13700000002"), "custAddr"));
    }

    @Test
    public void creditCheckByNameShowsTheGradeAndTheBadRecords() {
        login();
        SinceritySerachActivity search = open(SinceritySerachActivity.class, new Intent());
        type(search, R.id.et_name, "王秀兰");
        tap(search.findViewById(R.id.bt_serach));
        CreditListActivity list = next(search, CreditListActivity.class);
        View first = row(list, R.id.swipe_target, 0);
        // The row shows a grade letter followed by a record count.
        assertEquals("B(4条记录）", text(first, R.id.tv_credit_record));
        tap(first);

        CreditResultActivity result = next(list, CreditResultActivity.class);
        waitFor(() -> text(result, R.id.tv_credit_name).equals("王秀兰"));
        assertEquals("(2条)", text(result, R.id.tv_promises_num));
        assertEquals("服务期间擅自离岗", text(result, R.id.tv_one_title));
        tap(result.findViewById(R.id.tv_more));
        CreditFaileActivity bad = next(result, CreditFaileActivity.class);
        // Only the item count is checked, so the list needs no layout here.
        assertEquals(4, ((RecyclerView) bad.findViewById(R.id.swipe_target)).getAdapter().getItemCount());
    }

    @Test
    public void announcementOpensItsPageAndHistoryHubOpensOrdersAndSalary() {
        login();
        MessageActivity news = open(MessageActivity.class, new Intent());
        // Advances the main looper's clock by 500 ms, so tasks posted with a delay up to that
        // length run before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View newest = row(news, R.id.swipe_target, 0);
        assertEquals("技能培训报名开始", text(newest, R.id.tv_title));
        tap(newest);
        GonGaoDetailActivity page = next(news, GonGaoDetailActivity.class);
        assertEquals("http://erp.service.example/Service-industry/announcement.html?id=70002",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        FuWuHistoryActivity hub = open(FuWuHistoryActivity.class, new Intent());
        tap(hub.findViewById(R.id.ll_dingdan));
        // getNextStartedActivity removes the intent it returns, so each tap's target is checked
        // right after that tap.
        assertEquals(DingDanActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        tap(hub.findViewById(R.id.ll_gonzi));
        assertEquals(GonZiActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void announcementsLeftBeforeTheNetworkFailsLeaveNoCrash() {
        login();
        // No assertion: the test passes as long as building, idling and tearing down the screen
        // inside networkLostAfter raise nothing.
        networkLostAfter(() -> {
            ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The full teardown leaves the activity destroyed, so any answer arriving afterwards
            // reaches a dead screen.
            c.pause().stop().destroy();
        });
    }
}
