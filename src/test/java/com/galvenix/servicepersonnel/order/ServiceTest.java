/*
 * Drives the order detail screens with Robolectric and checks both the screen and the stored
 * order, read and edited through the order helper from OrderListsTest. The first test taps one
 * button twice: the stored interviewType goes from "4" to "8" after the first tap and to "10"
 * after the second. The second test shows that a start tapped a day before the appointment leaves
 * the order unchanged. The third cancels the order and checks that its userId is cleared. Each
 * test logs in first.
 */
package com.galvenix.servicepersonnel.order;

import android.content.Intent;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanGJHDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanResultDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.galvenix.servicepersonnel.order.OrderListsTest.open;
import static com.galvenix.servicepersonnel.order.OrderListsTest.order;
import static com.galvenix.servicepersonnel.order.OrderListsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Order detail: start and end the service; the guanjiahui detail: cancel the order. */
public class ServiceTest extends ServerTest {

    @Test
    public void serviceIsStartedAtTheAppointedTimeThenEnded() {
        login();
        // Puts the appointment ten minutes (600000 ms) ahead, in the "yyyy-MM-dd HH:mm" form the
        // store holds; the start is accepted here but refused when the appointment is a full day
        // away.
        order("20011").put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 600000)));
        DingDanResultDetailActivity a = open(DingDanResultDetailActivity.class, new Intent()
                .putExtra("id", "20011").putExtra("interviewType", "4").putExtra("interviewTypeStr", "待服务")
                .putExtra("typeRemark", "请按时上门"));
        TextView service = a.findViewById(R.id.tv_start_service);
        // Waits for both the order number to render and the button to become enabled, so the click
        // is not made before the detail load finishes.
        waitFor(() -> shown(a, android.R.id.content).contains("DD202404200011") && service.isEnabled());
        service.performClick();
        // The same view is relabelled "结束服务" (end service) once the start succeeds, and only then
        // is the stored status checked.
        waitFor(() -> "结束服务".contentEquals(service.getText()) && service.isEnabled());
        assertEquals("8", order("20011").get("interviewType"));

        service.performClick();
        // Ending asks for confirmation in a dialog that appears asynchronously, so the wait also
        // requires its confirm view to be present.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_esc_service) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_esc_service).performClick();
        waitFor(a::isFinishing);
        assertEquals("10", order("20011").get("interviewType"));
        // Only requires serviceEnd to be non-empty; its time is not compared.
        assertTrue(String.valueOf(order("20011").get("serviceEnd")).length() > 0);
    }

    @Test
    public void guanjiahuiServiceIsNotStartedADayEarly() {
        login();
        // 86400000 ms puts the appointment exactly one day ahead.
        order("20015").put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000)));
        DingDanGJHDetailActivity a = open(DingDanGJHDetailActivity.class, new Intent()
                .putExtra("id", "20015").putExtra("personId", USER_ID).putExtra("interviewType", "4")
                .putExtra("interviewTypeStr", "待服务").putExtra("typeRemark", "请按时上门"));
        waitFor(() -> shown(a, android.R.id.content).contains("北京市西城区西单15号3层"));
        tap(a.findViewById(R.id.tv_start_service));
        waitFor(() -> "当前订单还未到预约时间范围，请稍后点击。".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal is shown by toast alone; the stored status stays "4".
        assertEquals("4", order("20015").get("interviewType"));
    }

    @Test
    public void guanjiahuiOrderIsCancelledBackToTheOpenOrders() {
        login();
        DingDanGJHDetailActivity a = open(DingDanGJHDetailActivity.class, new Intent()
                .putExtra("id", "20015").putExtra("personId", USER_ID).putExtra("interviewType", "4")
                .putExtra("interviewTypeStr", "待服务").putExtra("typeRemark", "请按时上门"));
        waitFor(() -> shown(a, android.R.id.content).contains("北京市西城区西单15号3层"));
        a.findViewById(R.id.tv_order_cancel).performClick();
        // The confirm dialog is read straight after the click with no wait, so it must be shown
        // synchronously.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(a::isFinishing);
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        // Cancelling blanks the order's userId, which is what returns it to the open orders.
        assertEquals("", order("20015").get("userId"));
    }
}
