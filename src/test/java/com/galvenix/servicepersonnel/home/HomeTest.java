/*
 * Robolectric tests drive the app against the test server of the parent class: launch and guide
 * flow, main tabs, update offer, started services, home page entries, web pages that call native
 * handlers through a bridge, QR scanning and the Mine tab. The helpers share one static Intent,
 * `last`: next() leaves the latest started screen's intent there, and dialogWith() briefly reuses
 * it to carry a dialog index out of its wait condition. Every user tap goes through click(), which
 * moves the clock forward so the app's click throttle never drops it. Tests that build
 * MainActivity end with close(), which waits for pending HTTP calls before tearing the screen
 * down.
 */
package com.galvenix.servicepersonnel.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextSwitcher;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.event.FragmentShowEvent;
import com.galvenix.servicepersonnel.event.IfLoginEvent;
import com.galvenix.servicepersonnel.google.zxing.activity.CaptureActivity;
import com.galvenix.servicepersonnel.google.zxing.activity.QRWebviewActivity;
import com.galvenix.servicepersonnel.google.zxing.util.QrCodeUtil;
import com.galvenix.servicepersonnel.service.UpdateService;
import com.galvenix.servicepersonnel.service.VMCoreService;
import com.galvenix.servicepersonnel.service.VMDaemonService;
import com.galvenix.servicepersonnel.ui.activity.*;
import com.galvenix.servicepersonnel.ui.activity.datacard.ExclusiveBusinessCardActivity;
import com.galvenix.servicepersonnel.ui.activity.datacard.ShareCardActivity;
import com.galvenix.servicepersonnel.ui.activity.gjh.IdentificationSignUpActivity;
import com.galvenix.servicepersonnel.ui.activity.integral.IntegralLevelActivity;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.BankCardManageActivity;
import com.galvenix.servicepersonnel.ui.activity.mysalary.GonZiActivity;
import com.galvenix.servicepersonnel.ui.activity.order.DingDanActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.DetailsWebviewActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.SignInActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.SignRulersActivity;
import com.galvenix.servicepersonnel.ui.activity.trainingcourse.TrainingCourseRechargeActivity;
import com.galvenix.servicepersonnel.ui.activity.waitercertification.AuthentificationNewActivity;
import com.galvenix.servicepersonnel.ui.fragment.HomeFragment2;
import com.galvenix.servicepersonnel.ui.fragment.course.CourseHomeFragment;
import com.galvenix.servicepersonnel.ui.fragment.mine.MyNewFragment;
import com.galvenix.servicepersonnel.ui.fragment.order.OrderReceivingFragment;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.Utils;
import com.umeng.socialize.ShareAction;
import com.zhy.http.okhttp.OkHttpUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.service.PushService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start chain, main screen, version check, background components, home page, H5 pages, QR scan, the Mine hub. */
public class HomeTest extends ServerTest {

    /**
     * Utils keeps the last click time in a static field, so a value left by an earlier test could
     * make the first click of this one look too soon after it; zeroing it before every test
     * removes that dependence.
     */
    @Before
    public void acceptTheFirstClick() {
        // The field is set by name at run time, so renaming it in Utils breaks this line only when
        // the tests run, not when they compile.
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
    }

    /** A user's click: a while after the last one (the screens drop clicks closer than a second). */
    private static void click(View v) {
        // Two seconds is past the one-second throttle, so each call counts as a fresh click;
        // moving the shadow clock instead of sleeping keeps the tests fast.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        tap(v);
    }

    /** The class of the screen the activity started last (waiting for it), and the intent in `last`. */
    private static Intent last;

    /**
     * Waits until the activity has a started intent that names a component, then pops it into
     * `last` and returns its class name. Each call consumes one intent, so successive calls walk
     * the started screens in order; a test that starts two screens must call next() twice, or the
     * second answer is still the first screen.
     */
    private static String next(Activity a) {
        waitFor(() -> {
            // Intents without a component, such as a permission request, are dropped here so they
            // are never taken for the screen the test expects.
            while (shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() == null) {
                shadowOf(a).getNextStartedActivity(); // a permission request, not a screen
            }
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        // Unlike the peek calls above, this removes the intent from the queue, which is what lets
        // the next call see the following screen.
        last = shadowOf(a).getNextStartedActivity();
        return last.getComponent().getClassName();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * absent under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches only the fragments held by the activity's own support manager, not child fragments,
     * and returns the first instance of the type; the AssertionError names the class so a failing
     * test says which fragment was absent.
     */
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError(c + " not added");
    }

    /** The shown dialog holding the view id. */
    private static Dialog dialogWith(int id) {
        // The wait condition can only return a boolean, so the index of the matching dialog is
        // passed out as an extra in `last`, overwriting whatever next() left there; read a
        // screen's extras before calling this.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    last = new Intent().putExtra("dialog", ShadowDialog.getShownDialogs().indexOf(d));
                    return true;
                }
            }
            return false;
        });
        // Picks the dialog by the index found inside the wait, so the first showing dialog that
        // holds the id wins.
        return ShadowDialog.getShownDialogs().get(last.getIntExtra("dialog", 0));
    }

    /** The page calls a bridge handler (as window.WebViewJavascriptBridge.callHandler does). */
    private static void page(WebView w, String handler, String data) throws Exception {
        // Looks up the object the screen registered as the "BridgeNative" JavaScript interface and
        // calls its send(handler, data, callbackId) the way page script would, with a fixed
        // callback id; a change to that method's name or parameters surfaces here as
        // NoSuchMethodException.
        Object bridge = shadowOf(w).getJavascriptInterface("BridgeNative");
        bridge.getClass().getMethod("send", String.class, String.class, String.class).invoke(bridge, handler, data, "cb1");
        // Idling the main looper runs the work the handler posted, so the checks that follow see
        // its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's calls finish (their answers would reach a closed screen), then closes it. */
    private static void close(ActivityController<MainActivity> c) {
        // Waits until the shared OkHttp dispatcher has no running or queued calls and the main
        // looper is idle; closing earlier would let a late answer reach a destroyed screen.
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // Pause, stop and destroy run in lifecycle order, as the framework would on leaving the
        // screen.
        c.pause().stop().destroy();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and
     * fragments exist on return.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void startShowsTheGuideOnceThenTheMainScreen() {
        // The launcher action and category make the splash treat this as an ordinary app start.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity s = start(SplashActivity.class, launch);
        // The city list is saved while the splash is created, before its delay runs out.
        assertTrue(PreferencesHelper.getString("cityJson", "").contains("北京市"));
        // Running four seconds of main-looper time fires the splash's delayed hand-off to the next
        // screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The guide is built from the class name next() returned, so the test fails if the splash
        // hands off to any other screen.
        GuideActivity g = start(GuideActivity.class, new Intent().setClassName(s, next(s)));
        View go = g.findViewById(R.id.tv_start);
        // The start button stays hidden until the last page, index 2, is shown.
        assertEquals(View.GONE, go.getVisibility());
        ((ViewPager) g.findViewById(R.id.view_pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        click(go);
        assertEquals(MainActivity.class.getName(), next(g));
        // The flag's default here is true, so reading false proves the guide wrote it.
        assertFalse(PreferencesHelper.getBoolean("isfirst", true));

        // Preferences persist within the test, so this second launch sees the flag cleared and
        // skips the guide.
        SplashActivity again = start(SplashActivity.class, launch);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void tabsFollowThePageExtraEventsAndLoginAndBackTwiceLeaves() {
        // Page extra 3 selects the Mine tab at start-up.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup();
        MainActivity m = c.get();
        RadioButton mine = m.findViewById(R.id.rb_mine);
        assertTrue(mine.isChecked());
        // While logged out, the Mine tab shows a login prompt instead of its usual label.
        assertEquals("请登录", mine.getText().toString());
        // The Mine tab's first-visit guide overlays the screen until its button is tapped.
        View guide = m.findViewById(R.id.rl_my_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        click(m.findViewById(R.id.tv_know));
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(fragment(m, MyNewFragment.class).isVisible());

        // A FragmentShowEvent switches tabs by index; 1 selects the course tab, and idling lets
        // any main-thread work from the event run before the checks.
        EventBus.getDefault().post(new FragmentShowEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) m.findViewById(R.id.rb_course)).isChecked());
        assertTrue(fragment(m, CourseHomeFragment.class).isVisible());
        click(m.findViewById(R.id.rb_order));
        assertTrue(fragment(m, OrderReceivingFragment.class).isVisible());
        assertFalse(fragment(m, HomeFragment2.class).isVisible());

        // Login alone does not relabel the tab; the IfLoginEvent posted next is what makes the
        // screen refresh the label.
        login();
        EventBus.getDefault().post(new IfLoginEvent());
        assertEquals("我的", mine.getText().toString());

        // The first back press from a tab other than home returns to home rather than leaving.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(((RadioButton) m.findViewById(R.id.rb_home)).isChecked());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press only shows the exit hint and keeps the screen open.
        assertEquals("再按一次退出家政家园", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        // No clock advance happens between these presses, so the third falls inside the
        // double-press window and finishes the screen.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(m.isFinishing());
        close(c);
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndStartsTheDownload() {
        // A server version far above the app's makes the start-up check offer an update.
        server.state().object("appVersion").put("version", "9.0.0");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = c.get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
        // In this dialog the negative button is the one that starts the download.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Started services queue in order; the loop skips others, such as the core and daemon
        // services, until UpdateService, and fails with NullPointerException if it never started.
        Intent download = app.getNextStartedService();
        while (!UpdateService.class.getName().equals(download.getComponent().getClassName())) {
            download = app.getNextStartedService();
        }
        // The download URL comes from the server answer, so only its path end is checked.
        assertTrue(download.getStringExtra("url").endsWith("/apk/servicepersonnel.apk"));
        // The progress dialog holding the percentage view must appear once the download starts.
        dialogWith(R.id.downloadPercent);
        // Puts the version back so tests that follow on the same server state are not met by the
        // update offer.
        server.state().object("appVersion").put("version", "1.0.0");
        close(c);
    }

    @Test
    public void mainStartsItsServices() {
        // Logging in first makes the main screen start its background services.
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The core service is expected first and the daemon service second; any other order fails
        // here.
        assertEquals(VMCoreService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(VMDaemonService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        close(c);
        // The push service's start is only in the queue after teardown, so this check comes after
        // close().
        assertEquals(PushService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aTurnedMainShowsOnlyItsNewHome() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for pending calls first keeps an answer from reaching the instance that
        // recreate() is about to discard.
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        c.recreate(); // the phone turned: the screen is made again
        // Exactly one home fragment must exist after recreation: the restored one, with no second
        // copy added on top.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment2).count());
        close(c);
    }

    @Test
    public void homeShowsTheHomePageAndEachEntryOpensItsScreen() {
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = c.get();
        // After login, the main screen shows a sign-in prompt dialog, found by the view that holds
        // the points text.
        Dialog prompt = dialogWith(R.id.tv_signin_num);
        assertEquals("今日签到可领5积分", text(prompt.getWindow().getDecorView(), R.id.tv_signin_num));
        click(prompt.findViewById(R.id.tv_signin));
        assertEquals(SignInActivity.class.getName(), next(m));

        View home = fragment(m, HomeFragment2.class).getView();
        ViewGroup courses = home.findViewById(R.id.ll_course_class);
        // The course row fills after the home data arrives, so the test waits for its three items.
        waitFor(() -> courses.getChildCount() == 3);
        assertEquals("母婴护理基础", text(courses.getChildAt(0), R.id.home_tvitem));
        assertEquals("免费", text(courses.getChildAt(0), R.id.home_price));
        assertEquals("居家养老护理", text(((ViewGroup) home.findViewById(R.id.ll_promotion_class)).getChildAt(0), R.id.home_tvitem));
        ViewGroup stars = home.findViewById(R.id.ll_hoursekeep_star_class);
        assertEquals("王秀兰", text(stars.getChildAt(0), R.id.star_name));
        assertEquals("第3期", text(home, R.id.item_txt));
        TextSwitcher news = home.findViewById(R.id.tv_yuyingshi);
        assertEquals("家政服务人员持证上岗新规解读", ((TextView) news.getCurrentView()).getText().toString());
        assertEquals("最美家政人投票", text(home, R.id.tv_vote_title));
        assertEquals("优享红包", text(home, R.id.tv_hb_title));
        // Advancing one second lets the countdown timers write their remaining-time texts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(home, R.id.tv_vote_time).startsWith("距离结束"));
        assertTrue(text(home, R.id.tv_hb_time).startsWith("距离开抢"));

        click(news.getCurrentView());
        assertEquals(RedEnvelopeActivity.class.getName(), next(m));
        // The news link gets the city code (possibly empty) and a fixed terminal code appended as
        // query parameters.
        assertTrue(last.getStringExtra("url").matches(".*/news/news-\\d\\.html\\?cityCode=\\d*&terminalCode=20020005"));
        click(courses.getChildAt(0));
        assertEquals(CourseDetailActivity.class.getName(), next(m));
        click(stars.getChildAt(0));
        assertEquals(ShareCardActivity.class.getName(), next(m));
        assertEquals("王秀兰", last.getStringExtra("name"));
        ListView list = home.findViewById(R.id.listview);
        // Position 1 is clicked directly on the list; the id argument is unused by the check.
        list.performItemClick(null, 1, 0);
        assertEquals(PublicWebViewActivity.class.getName(), next(m));
        assertTrue(last.getStringExtra("url").endsWith("detail.html?courseId=30001"));
        // The banner view's first child holds the banner pages, one per banner.
        ViewGroup banners = (ViewGroup) ((ViewGroup) home.findViewById(R.id.cb)).getChildAt(0);
        click(banners.getChildAt(0));
        assertEquals(PublicWebViewActivity.class.getName(), next(m));
        // The name "HY" passed here is what makes the web screen show its membership button, as
        // the check at the start of the bridge test relies on.
        assertEquals("HY", last.getStringExtra("name"));
        click(banners.getChildAt(1));
        assertEquals(InviteFriendsActivity.class.getName(), next(m));
        // Each row pairs a view id with the screen its click must start; rows run in order, so a
        // failure names the first entry that opened the wrong screen.
        Object[][] entries = {{R.id.ll_quick_order, SignInActivity.class}, {R.id.ll_service_history, ErWeiMaActivity.class},
                {R.id.ll_grade, OnlineTestActivity.class}, {R.id.ll_standard, InviteFriendsActivity.class},
                {R.id.iv_yaoqing, InviteFriendsActivity.class}, {R.id.ll_hoursekeep_star_more, HourseKeeperStarActivity.class},
                {R.id.df_consult, PublicWebViewActivity.class}, {R.id.rl_vote, PublicWebViewActivity.class},
                {R.id.rl_hb, PublicWebViewActivity.class}};
        for (Object[] e : entries) {
            click(home.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), next(m));
        }
        // The last row opened the red-envelope entry, so `last` still holds that intent's URL
        // here.
        assertTrue(last.getStringExtra("url").endsWith("red-envelope.html"));
        // The more-courses link switches to the course tab instead of starting a screen.
        click(home.findViewById(R.id.ll_course_more));
        assertTrue(((RadioButton) m.findViewById(R.id.rb_course)).isChecked());
        close(c);
    }

    @Test
    public void bridgePagesLoadTheirUrlAndDoWhatTheirHandlersSay() throws Exception {
        // While logged in, the page URL gets the token and the mobile number appended as query
        // parameters.
        String token = login();
        Intent open = new Intent().putExtra("url", "https://portal.homecare.example/jzjy-wechat/html/vote/vote.html");
        PublicWebViewActivity p = start(PublicWebViewActivity.class, open);
        assertEquals(View.GONE, p.findViewById(R.id.btn_membership).getVisibility()); // shown only for name "HY"
        WebView w = p.findViewById(R.id.webView);
        assertEquals("https://portal.homecare.example/jzjy-wechat/html/vote/vote.html?token=" + token + "&mobile=" + MOBILE,
                shadowOf(w).getLastLoadedUrl());
        // The share handler opens a share dialog; picking the chat-friend option must hand the
        // share to the WEIXIN platform.
        page(w, "share", "{\"isLogin\":\"true\",\"url\":\"http://x.example/s.html\",\"title\":\"投票\",\"content\":\"来投票\",\"imgUrl\":\"\"}");
        click(dialogWith(R.id.ll_wechat_friend).findViewById(R.id.ll_wechat_friend));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
        // Each row pairs a bridge handler with the screen it must start; the handler name is the
        // assertion message, so a failure says which handler went wrong.
        String[][] opens = {{"sellCard", ErWeiMaActivity.class.getName()}, {"openCard", MyCouponsActivity.class.getName()},
                {"openAccount", MyYuEActivity.class.getName()}, {"intoeffect", AuthentificationNewActivity.class.getName()},
                {"redirectToLogin", NewLoginActivity.class.getName()}, {"usercenter", AuthentificationNewActivity.class.getName()}};
        for (String[] o : opens) {
            page(w, o[0], "{\"isLogin\":\"false\"}");
            assertEquals(o[0], o[1], next(p));
        }
        // By the end of the loop, one of these handlers has also finished the web screen.
        assertTrue(p.isFinishing());
        // After leaving the opened site, deliverOauthCode must not place the token in the script
        // it evaluates.
        w.loadUrl("http://x.example/next.html"); // a link followed off the opened site: no login for it
        page(w, "deliverOauthCode", "");
        assertFalse(String.valueOf(shadowOf(w).getLastEvaluatedJavascript()).contains(token));
        // Back on the opened site's host, the same handler does put the token into the evaluated
        // script.
        w.loadUrl("https://portal.homecare.example/jzjy-wechat/html/vote/result.html");
        page(w, "deliverOauthCode", "");
        assertTrue(shadowOf(w).getLastEvaluatedJavascript().contains(token));

        // With an empty token the page loads without the token and mobile parameters, and openCard
        // sends the user to login.
        PreferencesHelper.putString("token", "");
        PublicWebViewActivity out = start(PublicWebViewActivity.class, open);
        WebView ow = out.findViewById(R.id.webView);
        assertEquals("https://portal.homecare.example/jzjy-wechat/html/vote/vote.html", shadowOf(ow).getLastLoadedUrl());
        page(ow, "openCard", "{\"isLogin\":\"false\"}");
        assertEquals(NewLoginActivity.class.getName(), next(out));
        page(ow, "back", "");
        assertTrue(out.isFinishing());
        login();

        // The "islogin" extra set to "1" makes this screen append only the token to its URL.
        RedEnvelopeActivity r = start(RedEnvelopeActivity.class, new Intent().putExtra("url", "http://x.example/red.html").putExtra("islogin", "1"));
        WebView rw = r.findViewById(R.id.webView);
        assertTrue(shadowOf(rw).getLastLoadedUrl().endsWith("red.html?token=" + PreferencesHelper.getString("token", "")));
        page(rw, "openAccount", "");
        assertEquals(MyYuEActivity.class.getName(), next(r));
        page(rw, "openCard", "");
        assertEquals(MyCouponsActivity.class.getName(), next(r));
        // Type 1 selects one fixed page for this screen.
        WebViewActivity v = start(WebViewActivity.class, new Intent().putExtra("type", 1));
        assertTrue(shadowOf((WebView) v.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("waiters-house.html"));
        // An empty URL extra makes the screen fall back to its own customers page.
        KeHuMessageActivity k = start(KeHuMessageActivity.class, new Intent().putExtra("url", ""));
        WebView kw = k.findViewById(R.id.webView);
        assertTrue(shadowOf(kw).getLastLoadedUrl().endsWith("/Service-industry/customers.html"));
        // The submitFromWeb handler answers the page with script that carries the logged-in user's
        // data.
        page(kw, "submitFromWeb", "{}");
        assertTrue(shadowOf(kw).getLastEvaluatedJavascript().contains("demo_user"));
        DemoActivity d = start(DemoActivity.class, new Intent());
        WebView dw = d.findViewById(R.id.webview);
        assertTrue(shadowOf(dw).getLastLoadedUrl().matches("https://.*waiters-house.html")); // over https: the page runs with the bridge
        SignRulersActivity rules = start(SignRulersActivity.class, new Intent().putExtra("url", "http://x.example/rule.html"));
        DetailsWebviewActivity details = start(DetailsWebviewActivity.class, new Intent().putExtra("id", "60001"));
        // These wrapper views hold their real WebView behind getView(), which is where the bridge
        // interface is registered.
        WebView[] backs = {rw, v.findViewById(R.id.webview), kw, dw,
                (WebView) ((com.galvenix.servicepersonnel.util.JsBridge.BridgeWebView) rules.findViewById(R.id.webView)).getView(),
                (WebView) ((com.galvenix.servicepersonnel.util.JsBridge.BridgeWebView) details.findViewById(R.id.webView)).getView()};
        // Screens line up with the web views by index; the class name as message names the screen
        // that stayed open.
        Activity[] screens = {r, v, k, d, rules, details};
        for (int i = 0; i < backs.length; i++) {
            page(backs[i], "back", "");
            assertTrue(screens[i].getClass().getName(), screens[i].isFinishing());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningAPictureOfACodeOpensItsPage() throws Exception {
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup();
        MainActivity m = c.get();
        View scan = fragment(m, MyNewFragment.class).getView().findViewById(R.id.iv_scanning);
        waitFor(() -> scan.getVisibility() == View.VISIBLE);
        click(scan);
        // The scanner is started for a result; it is built here from that intent, because started
        // screens are only recorded, never run.
        Intent capture = shadowOf(m).getNextStartedActivityForResult().intent;
        CaptureActivity cap = start(CaptureActivity.class, capture);
        click(cap.findViewById(R.id.tv_pick_image));
        Intent pick = shadowOf(cap).getNextStartedActivityForResult().intent;
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        // A QR image of a page URL is saved as a PNG in the cache and returned to the scanner as
        // the picked image, which it decodes before finishing with the result.
        Bitmap code = QrCodeUtil.createQRCode("http://api.example/jzjy-wechat/html/sign/sign.html", 400);
        try (FileOutputStream out = new FileOutputStream(png)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(cap).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertTrue(cap.isFinishing());
        // Drains the main screen's started intents, the scanner among them, so next() sees only
        // the page opened from the result.
        while (shadowOf(m).getNextStartedActivity() != null) {
            // the scanner itself
        }
        // The scanner's own result intent is fed back to the main screen as its activity result.
        shadowOf(m).receiveResult(capture, Activity.RESULT_OK, shadowOf(cap).getResultIntent());
        // A URL on the app's page path opens in PublicWebViewActivity; another host goes to
        // QRWebviewActivity below.
        assertEquals(PublicWebViewActivity.class.getName(), next(m));
        assertEquals("http://api.example/jzjy-wechat/html/sign/sign.html", last.getStringExtra("url"));
        click(scan);
        capture = shadowOf(m).getNextStartedActivityForResult().intent;
        // This result is written by hand with the same extra key, skipping the scanner.
        shadowOf(m).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", "http://other.example/a"));
        assertEquals(QRWebviewActivity.class.getName(), next(m));
        QRWebviewActivity q = start(QRWebviewActivity.class, last);
        assertEquals("http://other.example/a", shadowOf((WebView) q.findViewById(R.id.webView)).getLastLoadedUrl());
        close(c);
    }

    @Test
    public void mineEntriesOpenTheirScreensAfterLogin() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup();
        MainActivity m = c.get();
        View mine = fragment(m, MyNewFragment.class).getView();
        // Entries are found by their label text or by id; the guide is dismissed first so it
        // cannot cover them.
        click(entry(m.getWindow().getDecorView(), "我知道了")); // the Mine tab's first-visit guide
        click(entry(mine, "优惠券"));
        // Before login, a tap on an entry that needs an account goes to the login screen.
        assertEquals(NewLoginActivity.class.getName(), next(m));
        login();
        EventBus.getDefault().post(new IfLoginEvent());
        // The profile fills only after the login event, so the test waits for the name.
        waitFor(() -> text(mine, R.id.tv_name).equals("李阿姨"));
        assertEquals("已认证", text(mine, R.id.tv_authentication));
        assertEquals("1280.50", text(mine, R.id.tv_account_num));
        // The bank card row shows only once the logged-in data has arrived.
        waitFor(() -> mine.findViewById(R.id.ll_my_bank_card).getVisibility() == View.VISIBLE);
        // Rows mix view ids and label texts; each must start the given screen, checked in order.
        Object[][] entries = {{R.id.tv_name, NickNameActivity.class}, {R.id.iv_head_portrait, NickNameActivity.class},
                {R.id.iv_setting, SettingActivity.class}, {R.id.iv_news, MessageActivity.class},
                {R.id.cb_banner, InviteFriendsActivity.class}, {"积分等级", IntegralLevelActivity.class},
                {"我的订单", DingDanActivity.class}, {"优惠券", MyCouponsActivity.class}, {"浏览记录", MyLiuLanListActivity.class},
                {"收藏", MyCollectionListActivity.class}, {"专属名片", ExclusiveBusinessCardActivity.class},
                {"我的工资", GonZiActivity.class}, {"我的账户", MyYuEActivity.class}, {"银行卡", BankCardManageActivity.class},
                {"我的成绩", MyScoreActivity.class}, {"培训报名", TrainingCourseRechargeActivity.class},
                {"鉴定报名", IdentificationSignUpActivity.class}, {"专属码", ExclusiveCodeActivity.class},
                {"服务人员之家", DemoActivity.class}};
        for (Object[] e : entries) {
            click(e[0] instanceof String ? entry(mine, (String) e[0]) : mine.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), next(m));
        }
        // A "verify" value of "2" makes the order entry show a dialog instead of opening its
        // screen.
        PreferencesHelper.putString("verify", "2");
        click(entry(mine, "我的订单"));
        assertTrue(dialogWith(R.id.dialog_content) != null);
        close(c);
    }

    @Test
    public void serviceStatusDialogSetsTheStatusOnTheServer() {
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup();
        View mine = fragment(c.get(), MyNewFragment.class).getView();
        // Waits for the worker's current status from the server before opening the dialog.
        waitFor(() -> text(mine, R.id.tv_service_state).equals("待岗"));
        click(entry(c.get().getWindow().getDecorView(), "我知道了"));
        click(entry(mine, "服务状态"));
        Dialog d = dialogWith(R.id.gv_service_status);
        GridView states = d.findViewById(R.id.gv_service_status);
        // Position 2 is refused with a toast and leaves the choice unchanged.
        states.performItemClick(null, 2, 0);
        assertEquals("不可修改为该状态", ShadowToast.getTextOfLatestToast());
        // Position 0 is accepted; OK then sends it, and the label and the stored server code must
        // both change.
        states.performItemClick(null, 0, 0);
        click(d.findViewById(R.id.dialog_ok));
        waitFor(() -> text(mine, R.id.tv_service_state).equals("请假"));
        assertEquals("20770004", server.state().find("workers", "userId", USER_ID).get("managementStatus"));
        close(c);
    }

    /**
     * The choice picked before a cancel must not stick to the dialog: a later OK on a freshly
     * opened dialog leaves both the label and the server code as they were.
     */
    @Test
    public void aCancelledStatusIsNotSentByALaterOk() {
        login();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup();
        View mine = fragment(c.get(), MyNewFragment.class).getView();
        waitFor(() -> !text(mine, R.id.tv_service_state).isEmpty()); // 待岗, or 请假 once serviceStatusDialogSetsTheStatusOnTheServer has run
        String state = text(mine, R.id.tv_service_state);
        Object code = server.state().find("workers", "userId", USER_ID).get("managementStatus");
        click(entry(c.get().getWindow().getDecorView(), "我知道了"));
        click(entry(mine, "服务状态"));
        Dialog d = dialogWith(R.id.gv_service_status);
        ((GridView) d.findViewById(R.id.gv_service_status)).performItemClick(null, 4, 0); // 流失
        click(d.findViewById(R.id.dialog_cancle));
        click(entry(mine, "服务状态"));
        click(dialogWith(R.id.gv_service_status).findViewById(R.id.dialog_ok));
        // close() waits for all calls, so any request the OK sent has reached the server before
        // these checks.
        close(c);
        assertEquals(state, text(mine, R.id.tv_service_state));
        assertEquals(code, server.state().find("workers", "userId", USER_ID).get("managementStatus"));
    }

    @Test
    public void grantingTheCameraOpensTheScanner() {
        login();
        // With the camera denied, the scan tap must ask for the permission instead of opening the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup();
        MainActivity m = c.get();
        View scan = fragment(m, MyNewFragment.class).getView().findViewById(R.id.iv_scanning);
        waitFor(() -> scan.getVisibility() == View.VISIBLE);
        click(scan);
        ShadowActivity.PermissionsRequest ask = shadowOf(m).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand, because a shadow activity only records permission
        // requests and never answers them.
        m.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // next() skips the component-less permission intent, so only the scanner's start is seen
        // here.
        assertEquals(CaptureActivity.class.getName(), next(m));
        close(c);
    }
}
