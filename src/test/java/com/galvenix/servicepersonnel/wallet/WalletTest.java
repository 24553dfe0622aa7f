/*
 * Exercises the balance, withdrawal, bank card, service fee, transaction and coupon screens. The
 * server state is shared by every test in the class, so tests that change rows or balances usually
 * put them back, often in a finally block. Balances are compared with values read at the start of
 * each test. Amounts are held as text, so expected values are worked out with BigDecimal and
 * toPlainString. @Before logs in before each test, and row() forces a layout so list rows exist
 * before they are read.
 */
package com.galvenix.servicepersonnel.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.AddBankActivity;
import com.galvenix.servicepersonnel.ui.activity.BankListActivity;
import com.galvenix.servicepersonnel.ui.activity.EditBankActivity;
import com.galvenix.servicepersonnel.ui.activity.MyCouponsActivity;
import com.galvenix.servicepersonnel.ui.activity.MyLiuShuiActivity;
import com.galvenix.servicepersonnel.ui.activity.MyYuEActivity;
import com.galvenix.servicepersonnel.ui.activity.TiXianActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.AddBankCardActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.BankCardManageActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.GZTiXianActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.GZTransactionInfoActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.GonZiActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.TransactionRecordsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.State.str;

/** The wallet jobs against the stand-in server (its state is shared by the tests of this class). */
public class WalletTest extends ServerTest {

    @Before
    public void signIn() {
        login();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A null intent becomes an empty Intent, so screens that need no extras can be opened with
        // null.
        return Robolectric.buildActivity(cls, intent == null ? new Intent() : intent).setup().get();
    }

    private static String text(Object host, int id) {
        // Accepts either an activity or a row view; anything else fails the cast.
        View root = host instanceof Activity ? ((Activity) host).getWindow().getDecorView() : (View) host;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        tap(v);
    }

    /** The row view at the position, once the list holds more than that many rows. */
    private static View row(Activity a, int listId, int pos) {
        RecyclerView rv = (RecyclerView) a.findViewById(listId);
        // Waits until the adapter holds pos + 1 items; for example pos 2 needs at least 3.
        waitFor(() -> rv.getAdapter().getItemCount() > pos);
        // Measures and lays the list out at a fixed 1080 by 5000 px so rows up to pos are bound;
        // findViewHolderForAdapterPosition returns null for a row outside that box, which ends in
        // a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Map<String, Object> worker() {
        return server.state().find("workers", "userId", USER_ID);
    }

    private static String salary() {
        return str(server.state().find("salaryAccounts", "userId", USER_ID), "balance");
    }

    @Test
    public void balanceListOpensTheDetailOfAFailedWithdrawal() {
        MyYuEActivity a = open(MyYuEActivity.class, null);
        // The screen shows the worker's total with a "¥" prefix.
        waitFor(() -> text(a, R.id.tv_num).equals("¥" + str(worker(), "total")));
        List<Map<String, Object>> recs = server.state().table("balanceRecords");
        // The row at the table's size minus 2 (index 3 of 5 records, say) must be the failed
        // withdrawal, whose detail carries id 80001.
        click(row(a, R.id.swipe_target, recs.size() - 2).findViewById(R.id.ll_item));

        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("80001", detail.getStringExtra("id"));
        MyLiuShuiActivity d = open(MyLiuShuiActivity.class, detail);
        // The remark says the bank card details are wrong and asks for a correction and
        // resubmission.
        waitFor(() -> text(d, R.id.tv_beizhu).equals("银行卡信息有误，请修改后重新提交"));
        assertEquals("提现", text(d, R.id.tv_type));
    }

    @Test
    public void withdrawalLowersTheBalanceAndIsRecorded() {
        TiXianActivity a = open(TiXianActivity.class, null);
        String before = str(worker(), "total");
        // Waits for both the available amount and the default card ending in 4567, so the load has
        // finished before typing.
        waitFor(() -> text(a, R.id.tv_money).equals(before) && text(a, R.id.tv_bank_number).endsWith("4567"));
        ((TextView) a.findViewById(R.id.et_money)).setText("200");
        click(a.findViewById(R.id.btn_ok));
        // The success dialog appears after the server answers, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_title)).getText().toString().equals("提现成功，我们会尽快处理"));

        // BigDecimal keeps the larger scale, so "1000.00" minus "200" gives "800.00", matching how
        // the total is stored.
        assertEquals(new BigDecimal(before).subtract(new BigDecimal("200")).toPlainString(),
                str(worker(), "total"));
        List<Map<String, Object>> recs = server.state().table("balanceRecords");
        // The newest balance record is the withdrawal, stored as negative with two decimals.
        assertEquals("-200.00", str(recs.get(recs.size() - 1), "moneyDouble"));
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefusedOnScreen() {
        TiXianActivity a = open(TiXianActivity.class, null);
        String before = str(worker(), "total");
        waitFor(() -> text(a, R.id.tv_money).equals(before) && text(a, R.id.tv_bank_number).endsWith("4567"));
        ((TextView) a.findViewById(R.id.et_money)).setText("99999");
        click(a.findViewById(R.id.btn_ok));
        // Read with no wait: the comparison with the displayed balance is made on screen before
        // any request.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("输入金额大于可提现金额，请重新输入", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // the balance went down elsewhere after the screen loaded: the server refuses
        worker().put("total", "60.00");
        // The screen still shows the older, higher balance, so 100 passes the on-screen check and
        // reaches the server; the finally block puts the total back for the later tests.
        try {
            ((TextView) a.findViewById(R.id.et_money)).setText("100");
            click(a.findViewById(R.id.btn_ok));
            waitFor(() -> "提现金额大于可提现余额".equals(ShadowToast.getTextOfLatestToast()));
            // The refusal leaves the total at 60.00.
            assertEquals("60.00", str(worker(), "total"));
        } finally {
            worker().put("total", before);
        }
    }

    @Test
    public void firstWithdrawalShowsInTheEmptyBalanceList() {
        List<Map<String, Object>> recs = server.state().table("balanceRecords");
        List<Map<String, Object>> mine = server.state().where("balanceRecords", "userId", USER_ID);
        String before = str(worker(), "total");
        // Takes this worker's records out of the shared table so the list starts empty; the
        // finally block puts them back.
        recs.removeAll(mine);
        try {
            ActivityController<MyYuEActivity> c = Robolectric.buildActivity(MyYuEActivity.class).setup();
            MyYuEActivity a = c.get();
            waitFor(() -> a.findViewById(R.id.course_empty).getVisibility() == View.VISIBLE);
            click(a.findViewById(R.id.tv_tixian));
            // Pausing here lets the later resume act as a return to the list, which then reloads
            // it.
            c.pause();
            TiXianActivity t = open(TiXianActivity.class, shadowOf(a).getNextStartedActivity());
            waitFor(() -> text(t, R.id.tv_money).equals(before) && text(t, R.id.tv_bank_number).endsWith("4567"));
            ((TextView) t.findViewById(R.id.et_money)).setText("200");
            click(t.findViewById(R.id.btn_ok));
            // Waits until the server holds exactly one record for this worker, the new withdrawal.
            waitFor(() -> server.state().where("balanceRecords", "userId", USER_ID).size() == 1);
            c.resume();

            // After the resume the list shows the new -200.00 row, and the list frame is visible
            // again instead of the empty view.
            assertEquals("-200.00", text(row(a, R.id.swipe_target, 0), R.id.tv_num));
            assertEquals(View.VISIBLE, a.findViewById(R.id.rotate_header_list_view_frame).getVisibility());
        } finally {
            // Removes the record this test created, restores the removed ones and resets the
            // total.
            recs.removeAll(server.state().where("balanceRecords", "userId", USER_ID));
            recs.addAll(mine);
            worker().put("total", before);
        }
    }

    @Test
    public void aLonePointAsAmountAsksForTheAmount() {
        TiXianActivity a = open(TiXianActivity.class, null);
        waitFor(() -> text(a, R.id.tv_bank_number).endsWith("4567"));
        ((TextView) a.findViewById(R.id.et_money)).setText(".");
        click(a.findViewById(R.id.btn_ok));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.btn_ok).isEnabled());
    }

    @Test
    public void failedWithdrawalIsCorrectedAndSubmittedAgain() {
        // Opens the detail of the failed record directly, with its id and its withdrawal id.
        Intent i = new Intent().putExtra("id", "80001").putExtra("withdrawalsId", "90001");
        MyLiuShuiActivity d = open(MyLiuShuiActivity.class, i);
        // The edit control appears only after the detail has loaded.
        waitFor(() -> d.findViewById(R.id.tv_bianji).getVisibility() == View.VISIBLE);
        click(d.findViewById(R.id.tv_bianji));
        EditBankActivity e = open(EditBankActivity.class, shadowOf(d).getNextStartedActivity());
        waitFor(() -> text(e, R.id.et_bank_num).startsWith("6217"));
        String before = str(worker(), "total");
        ((TextView) e.findViewById(R.id.et_kaihu_bank)).setText("建设银行北京海淀支行");
        click(e.findViewById(R.id.btn_ok));
        waitFor(e::isFinishing);

        // The branch typed in the form is saved on card id 1.
        assertEquals("建设银行北京海淀支行", str(server.state().find("bankCards", "id", "1"), "bankBranch"));
        // The failed record's isUpdate is set to "false".
        assertEquals("false", str(server.state().find("balanceRecords", "id", "80001"), "isUpdate"));
        // Resubmitting takes the 100 from the worker's total again.
        assertEquals(new BigDecimal(before).subtract(new BigDecimal("100")).toPlainString(),
                str(worker(), "total"));
    }

    @Test
    public void bankCardIsAddedWithABankPickedFromTheList() {
        AddBankActivity a = open(AddBankActivity.class, null);
        click(a.findViewById(R.id.ll_chose_bank));
        BankListActivity list = open(BankListActivity.class, shadowOf(a).getNextStartedActivity());
        // The third bank in the list is picked, and that must finish the list screen.
        click(row(list, R.id.recyler_view, 2));
        assertTrue(list.isFinishing());
        // A new intent for BankListActivity is passed in place of the one the form started,
        // together with the list's own result code and intent.
        shadowOf(a).receiveResult(new Intent(a, BankListActivity.class), shadowOf(list).getResultCode(),
                shadowOf(list).getResultIntent());
        assertEquals("招商银行", text(a, R.id.tv_bank_name));
        click(a.findViewById(R.id.ll_chose_city));
        // The city picker's result is delivered directly with code 1.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("city", "上海市"));
        ((TextView) a.findViewById(R.id.et_kaihu_bank)).setText("招商银行上海分行");
        ((TextView) a.findViewById(R.id.et_bank_num)).setText("6225880012345678");
        ((TextView) a.findViewById(R.id.et_person_name)).setText("李秀英");
        click(a.findViewById(R.id.btn_ok));
        waitFor(a::isFinishing);

        // On success the form finishes with result code 9.
        assertEquals(9, shadowOf(a).getResultCode());
        Map<String, Object> card = server.state().where("bankCards", "bankNumber", "6225880012345678").get(0);
        assertEquals("招商银行", str(card, "bankName"));
        // The new card is saved as the default; it is then deleted and card id 1 is made the
        // default again for the other tests.
        assertEquals("1", str(card, "isDefault"));
        server.state().table("bankCards").remove(card);
        server.state().find("bankCards", "id", "1").put("isDefault", "1");
    }

    @Test
    public void serviceFeeIsShownAndAnItemDisputed() {
        GonZiActivity a = open(GonZiActivity.class, null);
        // Waits for the salary balance and for the pending transfer label "待转入:10000.00元".
        waitFor(() -> text(a, R.id.tv_wage_money).equals(salary()) && text(a, R.id.tv_take_into_wage).equals("待转入:10000.00元"));
        click(row(a, R.id.swipe_target, 0).findViewById(R.id.btn_jiuzheng));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tv_tianshu chooses the attendance-days category; the stored errorInformation joins it to
        // the typed text with a comma.
        click(dialog.findViewById(R.id.tv_tianshu));
        ((TextView) dialog.findViewById(R.id.et_content)).setText("少算两天");
        click(dialog.findViewById(R.id.bt_ok));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> item = server.state().find("serviceCharges", "id", "1");
        assertEquals("纠错中", str(item, "state"));
        assertEquals("出勤天数,少算两天", str(item, "errorInformation"));
        // Puts the item back to "待确认" for the other tests.
        item.put("state", "待确认");
    }

    @Test
    public void serviceFeeScreenShowsOneListAfterRotation() {
        ActivityController<GonZiActivity> c = Robolectric.buildActivity(GonZiActivity.class).setup();
        waitFor(() -> text(c.get(), R.id.tv_take_into_wage).equals("待转入:10000.00元"));
        // recreate rebuilds the activity as a configuration change would, and exactly one of its
        // fragments may then be visible.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            shown += f.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
        waitFor(() -> text(c.get(), R.id.tv_take_into_wage).equals("待转入:10000.00元"));
    }

    @Test
    public void serviceFeeIsWithdrawnToTheDefaultCard() {
        GonZiActivity g = open(GonZiActivity.class, null);
        String before = salary();
        waitFor(() -> text(g, R.id.tv_wage_money).equals(before));
        click(g.findViewById(R.id.tv_wage_withdrawal));
        GZTiXianActivity a = open(GZTiXianActivity.class, shadowOf(g).getNextStartedActivity());
        // The salary withdrawal uses the default salary card, which ends in 5678.
        waitFor(() -> text(a, R.id.tv_bank_number).endsWith("5678"));
        ((TextView) a.findViewById(R.id.et_money)).setText("500");
        click(a.findViewById(R.id.btn_ok));
        waitFor(a::isFinishing);

        // A successful salary withdrawal finishes with result code 200.
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals(new BigDecimal(before).subtract(new BigDecimal("500")).toPlainString(), salary());
        List<Map<String, Object>> recs = server.state().table("salaryRecords");
        assertEquals("-500.00", str(recs.get(recs.size() - 1), "money"));
    }

    @Test
    public void salaryCardIsAddedWithAnSmsCodeMadeDefaultAndDeleted() {
        BankCardManageActivity m = open(BankCardManageActivity.class, new Intent().putExtra("strFrom", ""));
        // Reading the first row here only waits for the card list to load.
        row(m, R.id.swipe_target, 0);
        click(m.findViewById(R.id.iv_add_bankcard));
        AddBankCardActivity a = open(AddBankCardActivity.class, shadowOf(m).getNextStartedActivity());
        click(a.findViewById(R.id.ll_chose_bank));
        // The bank picker is skipped; its bank name and support id are delivered directly with
        // code 1.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1, new Intent().putExtra("bankName", "招商银行").putExtra("bankSupportId", "CMB"));
        ((TextView) a.findViewById(R.id.et_bank_num)).setText("6225 8800 9999 0001");
        ((TextView) a.findViewById(R.id.et_person_phone)).setText("13800000000");
        click(a.findViewById(R.id.bt_code));
        // The confirm button becomes enabled once the code request has been answered.
        waitFor(() -> a.findViewById(R.id.btn_ok).isEnabled());
        ((TextView) a.findViewById(R.id.et_verification_code)).setText(server.smsCode("13800000000"));
        click(a.findViewById(R.id.btn_ok));
        waitFor(a::isFinishing);

        waitFor(() -> text(m, R.id.tv_backcard_num).equals("银行卡(2)"));
        click(row(m, R.id.swipe_target, 1).findViewById(R.id.rb_default));
        // Making the new card the default stores "1" on it and changes card id 1 to "2".
        waitFor(() -> "1".equals(str(server.state().find("salaryCards", "bankCard", "6225880099990001"), "isDefault")));
        assertEquals("2", str(server.state().find("salaryCards", "id", "1"), "isDefault"));

        // tv_delete switches the list into delete mode, which exposes each row's delete icon.
        click(m.findViewById(R.id.tv_delete));
        click(row(m, R.id.swipe_target, 1).findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_test_rating));
        waitFor(() -> text(m, R.id.tv_backcard_num).equals("银行卡(1)"));
        assertNull(server.state().find("salaryCards", "bankCard", "6225880099990001"));
        // After the new card is deleted, card id 1 is the default again.
        assertEquals("1", str(server.state().find("salaryCards", "id", "1"), "isDefault"));
    }

    @Test
    public void transactionRecordOpensItsDetail() {
        TransactionRecordsActivity a = open(TransactionRecordsActivity.class, null);
        View first = row(a, R.id.recycle_view, 0);
        List<Map<String, Object>> recs = server.state().where("salaryRecords", "userId", USER_ID);
        // The first row shows the transType of the worker's last record, so the newest is listed
        // first.
        assertEquals(str(recs.get(recs.size() - 1), "transType"), text(first, R.id.tv_type));
        // The last row, the oldest record, opens the detail.
        click(row(a, R.id.recycle_view, recs.size() - 1).findViewById(R.id.ll_item));

        GZTransactionInfoActivity d = open(GZTransactionInfoActivity.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> text(d, R.id.tv_beizhu).equals("1月保洁服务费"));
        assertEquals("服务费转入", text(d, R.id.tv_name));
        // Account details stay hidden for a service fee transfer-in.
        assertEquals(View.GONE, d.findViewById(R.id.ll_account_info).getVisibility());
    }

    @Test
    public void couponsAreListedByState() {
        MyCouponsActivity a = open(MyCouponsActivity.class, null);
        // Waits until the tab counters show one unused and one expired coupon.
        waitFor(() -> text(a, R.id.tv_coupons_notuse_num).equals("未使用(1)") && text(a, R.id.tv_coupons_expired_num).equals("已过期(1)"));
        assertEquals("课程抵用券", text(row(a, R.id.swipe_target, 0), R.id.tv_coupon_name));
        click(a.findViewById(R.id.rel_coupons_expired));
        // Idling lets the expired tab's reload finish before its first row is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("节日券", text(row(a, R.id.swipe_target, 0), R.id.tv_coupon_name));
        click(row(a, R.id.swipe_target, 0).findViewById(R.id.tv_coupon_directions));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_add_view) != null);
        android.view.ViewGroup directions = ShadowDialog.getLatestDialog().findViewById(R.id.ll_add_view);
        // Each line of the directions is added to the dialog as a TextView child.
        assertEquals("1.优惠券仅限本人使用", ((TextView) directions.getChildAt(0)).getText().toString());
    }

    @Test
    public void couponsLeftBeforeTheNetworkFailsLeaveNoCrash() {
        // Repeats the check for each of the three tabs.
        for (int tab : new int[] {R.id.rel_coupons_notuse, R.id.rel_coupons_used, R.id.rel_coupons_expired}) {
            // The screen is paused, stopped and destroyed right after the tab tap, and the test
            // passes only if no exception escapes.
            networkLostAfter(() -> {
                ActivityController<MyCouponsActivity> c = Robolectric.buildActivity(MyCouponsActivity.class, new Intent()).setup();
                click(c.get().findViewById(tab));
                c.pause().stop().destroy();
            });
        }
    }
}
