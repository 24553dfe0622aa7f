/*
 * Robolectric tests of the orders-to-accept tab in MainActivity, the city picker, accepting and
 * grabbing orders, and map navigation, run against the test server. The static helpers open, shown
 * and order are also imported by ChargeTest and MyOrdersTest. open starts a screen and runs its
 * first frame. shown lays the screen out and flattens its visible texts into one '|'-separated
 * string for contains checks. order returns a live server row whose changes the server serves at
 * once.
 */
package com.galvenix.servicepersonnel.order;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.CityDingDanChoseActivity;
import com.galvenix.servicepersonnel.ui.activity.MainActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanDetailActivity;
import com.galvenix.servicepersonnel.ui.activity.order.MapNavigationActivity;
import com.galvenix.servicepersonnel.ui.fragment.order.OrderReceivingFragment;
import com.galvenix.servicepersonnel.util.PreferencesHelper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders to accept, order city, accept / grab (and the refusal of a taken order), navigation. */
public class OrderListsTest extends ServerTest {

    /** Starts the screen and lets its first frame run, so its views are attached (View.post runs: ButterKnife's click debounce). */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // 100 ms of main-looper time lets posted work and the first frame run before the caller
        // touches views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return a;
    }

    /** The texts of the shown views under v, after a layout pass (so list rows are bound). */
    static String shown(Activity a, int id) {
        View root = a.getWindow().getDecorView();
        // A 2400-pixel-tall layout gives lists room to bind more rows than a phone-sized pass
        // would.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2400);
        StringBuilder sb = new StringBuilder();
        collect(a.findViewById(id), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Views that are not VISIBLE are skipped with all their children, so hidden tabs add no
        // text.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Each text is followed by '|', so assertions can match neighbouring fields exactly,
            // for example "育婴师|6500|".
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static Map<String, Object> order(String id) {
        // The returned map is the server's row itself, so put on it changes what the server
        // answers.
        return server.state().find("orders", "id", id);
    }

    @Test
    public void ordersToAcceptFollowTheListAndTheWorkType() {
        login();
        // page 2 opens MainActivity on the orders-to-accept tab.
        MainActivity a = open(MainActivity.class, new Intent().putExtra("page", 2));
        waitFor(() -> shown(a, R.id.ll_layout).contains("深度保洁"));
        String single = shown(a, R.id.ll_layout);
        // The single-order list must show the located city's orders and none from the other city.
        assertTrue(single, single.contains("日常保洁|2030-05-02 09:00 4小时|09:00-13:00|") && !single.contains("上海市"));
        tap(a.findViewById(R.id.ll_continuation_order));
        waitFor(() -> shown(a, R.id.ll_layout).contains("月嫂续单"));
        tap(a.findViewById(R.id.tv_all));
        waitFor(() -> shown(a, R.id.ll_layout).contains("金牌月嫂|8000-12000元|"));
        tap(a.findViewById(R.id.rl_nursery_teacher));
        waitFor(() -> shown(a, R.id.ll_layout).contains("育婴师|6500|"));
        // Picking one work type must remove the other types' orders.
        assertFalse(shown(a, R.id.ll_layout).contains("金牌月嫂"));
    }

    @Test
    public void allOrdersShowOnlyTheLastWorkTypeAndLeaveNoCrashWhenTheNetworkFails() {
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the location comes
        MainActivity a = c.get();
        waitFor(() -> shown(a, R.id.ll_layout).contains("深度保洁")); // the city is known
        tap(a.findViewById(R.id.tv_all));
        waitFor(() -> shown(a, R.id.ll_layout).contains("金牌月嫂|8000-12000元|"));
        // Both taps are made inside this block, so the nursery teachers' answer comes after the
        // switch to the next work type. The list must then show only the type chosen last.
        synchronized (server.state()) { // the nursery teachers' orders are slow to come
            tap(a.findViewById(R.id.rl_nursery_teacher));
            tap(a.findViewById(R.id.rl_maternity_matron));
        }
        // The list is judged only once no call runs and the looper is idle, so a late answer would
        // already have been applied.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle() && shown(a, R.id.ll_layout).contains("金牌月嫂"));
        assertFalse(shown(a, R.id.ll_layout).contains("育婴师|6500|"));
        // Each tap starts a request, and the activity is destroyed at the end. Answers or failures
        // then arrive for lists already left, and the test passes if none of them crashes.
        networkLostAfter(() -> { // each list left while its orders are asked for
            tap(a.findViewById(R.id.rl_nursery_teacher));
            tap(a.findViewById(R.id.tv_kejie));
            tap(a.findViewById(R.id.ll_single_order));
            tap(a.findViewById(R.id.ll_continuation_order));
            c.pause().stop().destroy();
        });
    }

    @Test
    public void comingBackToTheOrdersTabReloadsTheContinuationTabShown() {
        login();
        MainActivity a = open(MainActivity.class, new Intent().putExtra("page", 2));
        waitFor(() -> shown(a, R.id.ll_layout).contains("深度保洁"));
        tap(a.findViewById(R.id.ll_continuation_order));
        waitFor(() -> shown(a, R.id.ll_layout).contains("月嫂续单"));
        // Leaving for the home tab and adding a continuation order meanwhile tests that coming
        // back reloads the tab that was shown.
        tap(a.findViewById(R.id.rb_home));
        Map<String, Object> added = new LinkedHashMap<>(order("20003"));
        added.put("id", "20016");
        added.put("productName", "育儿嫂续单");
        server.state().table("orders").add(added);
        try {
            tap(a.findViewById(R.id.rb_order));
            waitFor(() -> shown(a, R.id.ll_layout).contains("育儿嫂续单"));
        } finally {
            server.state().table("orders").remove(added);
        }
    }

    @Test
    public void cityIsLocatedFoundBySearchAndKeptByTheOrdersTab() {
        login();
        MainActivity main = open(MainActivity.class, new Intent().putExtra("page", 2));
        tap(ordersTab(main).findViewById(R.id.rl_left));
        // Tapping the city field starts the picker for a result, and that intent is opened as its
        // own screen.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        CityDingDanChoseActivity a = open(CityDingDanChoseActivity.class, picker);
        tap(a.findViewById(R.id.tv_location));
        waitFor(() -> "北京市".equals(((TextView) a.findViewById(R.id.tv_address)).getText().toString()));
        // Locating stores the latitude in preferences as well as showing the city.
        assertEquals("39.915119", PreferencesHelper.getString("Latitude", ""));
        tap(a.findViewById(R.id.ll_city_input));
        ((TextView) a.findViewById(R.id.et_search)).setText("上海");
        ListView result = a.findViewById(R.id.listview_search_result);
        // shown is called for its layout pass, so the search result list has a first row to click.
        shown(a, R.id.listview_search_result);
        result.performItemClick(result.getChildAt(0), 0, 0);
        // The picker answers with result code 131, the city name, and a code of at least six
        // digits.
        assertEquals(131, shadowOf(a).getResultCode());
        assertEquals("上海市", shadowOf(a).getResultIntent().getStringExtra("city"));
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("code").matches("\\d{6,}"));
        shadowOf(main).receiveResult(picker, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // A fresh MainActivity must show the chosen city, so the orders tab has kept it in
        // preferences.
        MainActivity again = open(MainActivity.class, new Intent().putExtra("page", 2)); // the app started anew
        assertEquals("上海市", ((TextView) ordersTab(again).findViewById(R.id.tv_left)).getText().toString());
    }

    private static View ordersTab(MainActivity a) {
        // The orders tab is found as the OrderReceivingFragment among MainActivity's fragments,
        // and its view is returned.
        return a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderReceivingFragment).findFirst().get().getView();
    }

    @Test
    public void acceptedOrderLeavesTheListAndIsTheWorkers() {
        login();
        // The city and its code are preset so the list loads that city's orders without locating.
        PreferencesHelper.putString("city", "上海市");
        PreferencesHelper.putString("citycode", "101009001");
        MainActivity a = open(MainActivity.class, new Intent().putExtra("page", 2));
        waitFor(() -> shown(a, R.id.ll_layout).contains("上海市浦东新区世纪大道7号"));
        tap(a.findViewById(R.id.tv_receiving_order));
        // Accepting the city's only order empties the list. The server then records the worker as
        // its taker with interviewType "4".
        waitFor(() -> shown(a, R.id.ll_layout).contains("暂无可接订单"));
        assertEquals(USER_ID, order("20007").get("userId"));
        assertEquals("4", order("20007").get("interviewType"));
    }

    @Test
    public void grabbingAnOrderAlreadyTakenIsRefusedOnScreen() {
        login();
        DingDanDetailActivity a = open(DingDanDetailActivity.class, new Intent()
                .putExtra("id", "20005").putExtra("orderStatus", "all").putExtra("conratorStatus", "1"));
        waitFor(() -> shown(a, android.R.id.content).contains("DD202405010005"));
        // The order is given to another worker after its detail has loaded, so grabbing meets an
        // order that is already taken.
        order("20005").put("userId", "10002");
        tap(a.findViewById(R.id.tv_grab_single));
        waitFor(() -> "该订单已被其他服务人员抢走".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10002", order("20005").get("userId"));
    }

    @Test
    public void navigationHandsTheCustomersPlaceToTheMapApp() {
        // Installing the map app's package lets the navigation screen offer it.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        PreferencesHelper.putString("Latitude", "39.915119");
        PreferencesHelper.putString("Longitude", "116.403963");
        MapNavigationActivity a = open(MapNavigationActivity.class, new Intent()
                .putExtra("latitude", "39.9087").putExtra("longitude", "116.4605"));
        tap(a.findViewById(R.id.tv_gaode));
        Intent nav = shadowOf(a).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The route starts at the stored location and ends at the customer's coordinates from the
        // intent extras.
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("androidamap://route?sourceApplication=jzjy&slat=39.915119"
                + "&slon=116.403963&dlon=116.4605&dlat=39.9087&dev=0&t=0&sname=&dname=39.908699,116.460503"));
        // The screen finishes itself after handing the route to the map app.
        waitFor(a::isFinishing);
    }
}
