/*
 * Drives the service-charge flow against the test server. ServiceChargeActivity loads order 20013,
 * a picker raises the workload, and the pay board starts QRPayActivity, which asks the server
 * every 2 s whether the charge is paid and then opens the order list. The second test checks that
 * a QR screen stops asking once it is left by back or closed after a failed check. State is shared
 * through the server's order rows, read live by reference via order(). It is also shared through
 * the global OkHttpUtils client, whose dispatcher reaching zero running calls is the sign that
 * requests have settled.
 */
package com.galvenix.servicepersonnel.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanActivity;
import com.galvenix.servicepersonnel.ui.activity.order.QRPayActivity;
import com.galvenix.servicepersonnel.ui.activity.order.ServiceChargeActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static com.galvenix.servicepersonnel.order.OrderListsTest.open;
import static com.galvenix.servicepersonnel.order.OrderListsTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report a service charge, collect it by QR code: unpaid until the customer pays; the paid order's service ends. */
public class ChargeTest extends ServerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void chargeIsReportedPaidByQrAndTheServiceEnds() {
        login();
        ServiceChargeActivity a = open(ServiceChargeActivity.class, new Intent()
                .putExtra("orderId", "20013").putExtra("personId", USER_ID));
        // The product type text appearing means the order request has returned and its data is
        // bound to the screen.
        waitFor(() -> "管家会保洁".contentEquals(((TextView) a.findViewById(R.id.product_type)).getText()));
        a.findViewById(R.id.increase_workload).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's options are reached by position under its content view, and the third one
        // is clicked; the price check that follows shows this choice gives 60.0.
        ViewGroup top = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) top.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("60.0元", ((TextView) a.findViewById(R.id.increase_price)).getText().toString());
        DialogFragment board = null;
        for (int i = 0; i < 2; i++) { // 国金卡 chosen on a board closed unpaid; the next board shows 微信 chosen
            // On the second pass the first board is given another tab choice and then dismissed.
            // The main looper is idled so the dismissal finishes before commit opens a new board.
            if (board != null) {
                board.getDialog().findViewById(R.id.gjk_tab).performClick();
                board.getDialog().findViewById(R.id.close_pay_board).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            a.findViewById(R.id.commit).performClick();
            // commit adds the board asynchronously, so the fragment manager is polled until a
            // DialogFragment is present, and that one is taken as the board.
            waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
            board = (DialogFragment) a.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DialogFragment).findFirst().get();
        }
        board.getDialog().findViewById(R.id.pay).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals(QRPayActivity.class.getName(), qr.getComponent().getClassName());
        // The price travels to the QR screen as a string extra, formatted as shown on the charge
        // screen without the unit.
        assertEquals("60.0", qr.getStringExtra("increasePrice"));

        QRPayActivity pay = open(QRPayActivity.class, qr);
        assertNotNull(((ImageView) pay.findViewById(R.id.qr_code)).getDrawable());
        // The charge map is the server's own object, so later reads of its paid flag see the
        // server's current value without another request.
        Map<String, Object> charge = (Map<String, Object>) ((List<Object>) order("20013").get("charges")).get(0);
        // 2100 ms covers one 2 s interval, so at least one check has gone out. Waiting for zero
        // running calls lets its unpaid answer arrive before asserting that nothing opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertNull(shadowOf(pay).peekNextStartedActivity());
        assertEquals(Boolean.FALSE, charge.get("paid"));
        // The account id from the intent is what the QR screen asks about, so paying under it is
        // what the next check will see.
        assertTrue(server.state().payCharge(qr.getStringExtra("accountId")));
        waitFor(() -> { // the screen asks again every 2 s until the charge is paid
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(pay).peekNextStartedActivity() != null;
        });
        assertEquals(DingDanActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Once paid, the order's interviewType becomes "10", the same value MyOrdersTest uses for
        // an order whose service has ended.
        assertEquals("10", order("20013").get("interviewType"));
        assertEquals(Boolean.TRUE, charge.get("paid"));
        assertEquals("60.0", charge.get("amount"));
        assertTrue(pay.isFinishing());
        // Five minutes of looper time after the screen finished checks that its countdown callback
        // opens no second screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); // the countdown's end
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    /** A QR screen left by back while a check is out, or closed by a failed check, asks no more and opens nothing more. */
    @Test
    public void aQrScreenThatIsLeftAsksNoMoreAndOpensNothingMore() {
        login();
        // The intent names an account with no charge on the server, so each check answers unpaid
        // and the screen keeps asking.
        Intent qr = new Intent().putExtra("orderId", "20013").putExtra("personId", USER_ID).putExtra("accountId", "none")
                .putExtra("increasePrice", "60.0").putExtra("paymentUrl", "https://erp.example/workerAPI/orderPay/qr?accountId=none");
        AtomicInteger checks = new AtomicInteger();
        // The global client is replaced by one with a counting interceptor, so every request the
        // screen sends through OkHttpUtils adds one to checks.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(chain -> { checks.incrementAndGet(); return chain.proceed(chain.request()); }).build());
        ActivityController<QRPayActivity> c = Robolectric.buildActivity(QRPayActivity.class, qr).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the location comes
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // the second check goes out
        // Back is pressed while the second check is still out, to test that its late answer does
        // not start another round.
        c.get().onBackPressed();
        c.pause().stop().destroy();
        assertEquals(ServiceChargeActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        int atLeave = checks.get(); // the check that was out is answered
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        }
        // Three spans of 2.1 s would hold at least three more checks if asking went on, so an
        // unchanged count shows it stopped.
        assertEquals(atLeave, checks.get());

        ActivityController<QRPayActivity> c2 = Robolectric.buildActivity(QRPayActivity.class, qr).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The server's address is read before stopping it so its port can be parsed from after the
        // last colon and the server restarted on it. The finally block restarts it even if the
        // wait fails, keeping later tests from running without a server.
        String url = System.getProperty("servicepersonnel.server");
        server.stop(); // the network is lost
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            // With the server gone, the next check fails, and the screen is expected to finish
            // itself.
            waitFor(() -> c2.get().isFinishing());
        } finally {
            server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
        c2.pause().stop().destroy();
        assertEquals(ServiceChargeActivity.class.getName(), shadowOf(c2.get()).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5)); // the countdown's end
        assertNull(shadowOf(c2.get()).peekNextStartedActivity());
    }
}
