/*
 * Robolectric tests of the worker's own orders and the punch clock, run against the test server's
 * order rows. DingDanActivity is checked tab by tab: unfinished, finished and record. The tests
 * cover its detail navigation, refresh, reload on resume and paging. PunchClockActivity is checked
 * for signing in and loading earlier days. Several tests edit shared server rows through order()
 * or table() and restore them in finally blocks, because later tests expect the original data.
 */
package com.galvenix.servicepersonnel.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanGJHDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.PunchClockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.galvenix.servicepersonnel.order.OrderListsTest.open;
import static com.galvenix.servicepersonnel.order.OrderListsTest.order;
import static com.galvenix.servicepersonnel.order.OrderListsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders with their tabs (to serve, finished, the record of accepted orders), punch the clock. */
public class MyOrdersTest extends ServerTest {

    @Test
    public void myOrdersSplitIntoUnfinishedAndFinishedAndOpenTheirDetail() {
        login();
        DingDanActivity a = open(DingDanActivity.class, new Intent());
        // shown joins each visible text with '|', so a type directly followed by its status reads
        // as "type|status|" for the same row.
        waitFor(() -> shown(a, R.id.ll_layout).contains("管家会保洁"));
        String unfinished = shown(a, R.id.ll_layout);
        assertTrue(unfinished, unfinished.contains("家电清洗|待服务|") && unfinished.contains("育儿嫂|服务中|"));
        assertFalse(unfinished.contains("已完成"));

        RecyclerView list = a.findViewById(R.id.swipe_target);
        View gjh = null;
        // Rows are searched by their type text, and the last match is kept. Its click must open
        // the matching detail screen with that order's id.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView type = list.getChildAt(i).findViewById(R.id.tv_type);
            if ("管家会保洁".contentEquals(type.getText())) {
                gjh = list.getChildAt(i);
            }
        }
        assertNotNull(gjh);
        gjh.performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DingDanGJHDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20013", detail.getStringExtra("id"));

        a.findViewById(R.id.tv_order_completed).performClick();
        waitFor(() -> shown(a, R.id.ll_layout).contains("已完成"));
        assertTrue(shown(a, R.id.ll_layout).contains("北京市东城区王府井14号"));

        // The chosen tab is marked by its background colour, checked through the current state's
        // ColorDrawable.
        assertEquals(a.getResources().getColor(R.color.base_color),
                ((ColorDrawable) a.findViewById(R.id.tv_order_completed).getBackground().getCurrent()).getColor());

        // The record tab lists accepted orders, finished or not, together with a service-days
        // field.
        a.findViewById(R.id.tv_order_record).performClick();
        waitFor(() -> shown(a, R.id.ll_layout).contains("家电清洗|待服务|"));
        assertTrue(shown(a, R.id.ll_layout).contains("北京市朝阳区团结湖11号2单元201|"));
        assertTrue(shown(a, R.id.ll_layout).contains("服务天数：|"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void punchingTheClockSignsInForTodayThenAllowsSigningOut() {
        login();
        PunchClockActivity a = open(PunchClockActivity.class, new Intent().putExtra("personId", USER_ID)
                .putExtra("orderId", "20012").putExtra("status", "8").putExtra("record", "punchcard"));
        // Waiting for sign-out to turn disabled means the day's clock state has loaded; before
        // signing in, only sign-in is enabled.
        waitFor(() -> !a.findViewById(R.id.iv_sign_out).isEnabled());
        assertTrue(a.findViewById(R.id.iv_sign_in).isEnabled());
        a.findViewById(R.id.iv_sign_in).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The first clock entry on the server is today's; an upClock value there shows the sign-in
        // reached the server.
        Map<String, Object> today = (Map<String, Object>) ((List<Object>) order("20012").get("clocks")).get(0);
        assertNotNull(today.get("upClock"));

        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.dialog_punch_card_know).performClick();
        waitFor(() -> !a.findViewById(R.id.iv_sign_in).isEnabled());
        assertTrue(a.findViewById(R.id.iv_sign_out).isEnabled());
        // The sign-out slot still shows its not-yet-punched text after signing in.
        assertTrue(shown(a, R.id.swipe_target).contains("未打卡"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scrollingToTheEndOfTheClockDaysLoadsTheEarlierOnes() {
        login();
        // computeIfAbsent gives the live clocks list, so the added days appear in the server's
        // answers at once.
        List<Object> clocks = (List<Object>) order("20012").computeIfAbsent("clocks", k -> new ArrayList<>());
        List<Object> earlier = new ArrayList<>();
        // Six earlier days, 2020/01/01 to 2020/01/06, are added so the day list holds more than
        // one page.
        for (int day = 1; day <= 6; day++) {
            earlier.add(new LinkedHashMap<>(Collections.singletonMap("nowDay", "2020/01/0" + day)));
        }
        clocks.addAll(earlier);
        try {
            PunchClockActivity a = open(PunchClockActivity.class, new Intent().putExtra("personId", USER_ID)
                    .putExtra("orderId", "20012").putExtra("status", "8").putExtra("record", "punchcard"));
            RecyclerView days = a.findViewById(R.id.swipe_target);
            waitFor(() -> days.getAdapter().getItemCount() >= 5);
            View root = a.getWindow().getDecorView();
            // A 900-pixel-tall layout keeps the list short enough to scroll. scrollBy of 10000
            // then reaches its end and triggers loading more.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 900);
            days.scrollBy(0, 10000);
            waitFor(() -> days.getAdapter().getItemCount() >= clocks.size());
        } finally {
            // The added days are removed again, even if the wait fails.
            clocks.removeAll(earlier);
        }
    }

    @Test
    public void finishedOrdersBroughtByARefreshHideTheEmptyNote() {
        login();
        // Status "8" moves order 20014 out of the finished tab, so that tab opens empty.
        order("20014").put("interviewType", "8");
        try {
            DingDanActivity a = open(DingDanActivity.class, new Intent());
            tap(a.findViewById(R.id.tv_order_completed));
            waitFor(() -> shown(a, R.id.ll_layout).contains("暂无订单"));
            order("20014").put("interviewType", "10"); // its service ends meanwhile
            ViewGroup tabs = a.findViewById(R.id.ll_layout);
            // Only the visible tab's refresh layout is set refreshing, the way a pull on that tab
            // would.
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                    ((SwipeToLoadLayout) tabs.getChildAt(i).findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
                }
            }
            waitFor(() -> shown(a, R.id.ll_layout).contains("已完成"));
            assertFalse(shown(a, R.id.ll_layout).contains("暂无订单"));
        } finally {
            order("20014").put("interviewType", "10");
        }
    }

    @Test
    public void finishedOrdersShowTheDaysOfTheirService() {
        login();
        order("20014").put("serviceEnd", "2024-03-04 18:00"); // no serviceStart: from its startTime, 2024-03-01
        DingDanActivity a = open(DingDanActivity.class, new Intent());
        tap(a.findViewById(R.id.tv_order_completed));
        // Counted inclusively from 2024-03-01 to 2024-03-04, that is 1, 2, 3 and 4 March, so 4
        // days.
        waitFor(() -> shown(a, R.id.ll_layout).contains("服务天数：|4天|"));
    }

    @Test
    public void anOrderLeavingTheListLeavesTheServiceTimeOfTheNext() {
        login();
        ActivityController<DingDanActivity> c = Robolectric.buildActivity(DingDanActivity.class, new Intent()).setup();
        DingDanActivity a = c.get();
        waitFor(() -> shown(a, R.id.ll_layout).contains("家电清洗|待服务|"));
        order("20011").put("userId", ""); // cancelled on its detail screen
        try {
            // pause then resume stands for coming back from the detail screen, which reloads the
            // list.
            c.pause().resume(); // back on the list
            waitFor(() -> !shown(a, R.id.ll_layout).contains("家电清洗"));
            String unfinished = shown(a, R.id.ll_layout);
            // The remaining row must show its own service time, and not one left over from the
            // removed row above it.
            assertTrue(unfinished, unfinished.contains("育儿嫂|服务中|服务时间：|2024-04-0108:00一2030-04-0108:00|"));
            for (String id : new String[]{"20012", "20013", "20015"}) {
                order(id).put("userId", ""); // the others leave too
            }
            c.pause().resume();
            waitFor(() -> shown(a, R.id.ll_layout).contains("暂无订单"));
            assertFalse(shown(a, R.id.ll_layout).contains("育儿嫂"));
        } finally {
            for (String id : new String[]{"20011", "20012", "20013", "20015"}) {
                order(id).put("userId", USER_ID);
            }
        }
    }

    @Test
    public void theNextPageOfUnfinishedOrdersComesBelowTheFirst() {
        login();
        List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 9; i++) { // 13 unfinished orders with the worker's 4
            // Each added order is a copy of 20011 under a new id from 30000 to 30008.
            Map<String, Object> o = new LinkedHashMap<String, Object>(order("20011"));
            o.put("id", String.valueOf(30000 + i));
            added.add(o);
        }
        server.state().table("orders").addAll(added);
        try {
            DingDanActivity a = open(DingDanActivity.class, new Intent());
            RecyclerView list = a.findViewById(R.id.swipe_target);
            // The first page holds 10 rows; loading more must append the other 3 below them.
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            ((SwipeToLoadLayout) a.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
            waitFor(() -> list.getAdapter().getItemCount() == 13);
        } finally {
            server.state().table("orders").removeAll(added);
        }
    }
}
