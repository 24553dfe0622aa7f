/*
 * Covers daily sign-in, point exchange, level and record, and invite and share. Each test builds
 * activities with Robolectric and drives them by clicks or by JS-bridge messages. It then checks
 * both the screens and the server tables (workers, pointGoods, pointAddresses, pointRecords).
 * Screens do not follow one another by themselves: next() takes the intent an activity started,
 * and start() builds the target activity from it. worker() and points() read the live row on every
 * call, so tests compare against a value captured at the start. QR images are decoded with ZXing
 * so their encoded text can be compared.
 */
package com.galvenix.servicepersonnel.points;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.ErWeiMaActivity;
import com.galvenix.servicepersonnel.ui.activity.ExclusiveCodeActivity;
import com.galvenix.servicepersonnel.ui.activity.InviteFriendsActivity;
import com.galvenix.servicepersonnel.ui.activity.integral.IntegralLevelActivity;
import com.galvenix.servicepersonnel.ui.activity.integral.IntegralRecordActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.DetailsWebviewActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.IntegralSubsidiaryActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.MyExechangeActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.SignInActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.SignInCalendarActivity;
import com.galvenix.servicepersonnel.ui.activity.signin.WriteAddressActivity;
import com.galvenix.servicepersonnel.util.JsBridge.BridgeWebView;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.galvenix.servicepersonnel.util.Utils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in, exchanging points for goods, points level and record, invite and share. */
public class PointsTest extends ServerTest {

    private static Map<String, Object> worker() {
        // Looks the row up on every call, so changes the app makes through the server are seen
        // without reloading.
        return server.state().find("workers", "userId", USER_ID);
    }

    private static int points() {
        // String.valueOf accepts a count stored either as a number or as text; parseInt throws if
        // it is not a whole number.
        return Integer.parseInt(String.valueOf(worker().get("points")));
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the views exist and the
        // first requests have been issued.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The screen the activity starts next (waiting for the answer that starts it). */
    private static Intent next(Activity a) {
        // Peeking first leaves the intent queued until it appears; getNextStartedActivity then
        // removes it, so a later call for the same activity waits for a new start.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Every call answered and its callback run. */
    private static void settle() {
        // Both checks are needed: a finished HTTP call may still have its callback queued on the
        // main looper, and an idle looper says nothing about calls still in flight.
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The text of the QR code the image shows. */
    private static String qr(ImageView image) throws Exception {
        // Assumes a BitmapDrawable; any other drawable makes the cast throw.
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // getPixels fills the array row by row with the width as stride, the layout
        // RGBLuminanceSource expects.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns luminance into black and white, and MultiFormatReader tries each
        // format it supports; decode throws NotFoundException when no code is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches from the decor view, so ids anywhere in the window are found.
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void signInAddsPointsOnceADayAndShowsTheCalendarAndDetails() {
        login();
        int before = points();
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Waits until the balance loaded from the server matches the stored points, so the first
        // load has finished before the tap.
        waitFor(() -> text(a, R.id.tv_signin_integral).equals(String.valueOf(before)));
        a.findViewById(R.id.iv_sign_in_btn).performClick();
        // A successful sign-in opens the calendar, and its intent is kept to build that screen
        // later.
        Intent calendar = next(a);
        assertEquals(SignInCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // A sign-in adds 5 points to the stored count captured before it.
        assertEquals(before + 5, points());

        a.findViewById(R.id.iv_sign_in_btn).performClick();
        // A second tap on the same day only brings the "already signed in today" toast, and the
        // count stays at before + 5.
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 5, points());

        SignInCalendarActivity c = start(SignInCalendarActivity.class, calendar);
        // The calendar reports a streak of one day.
        waitFor(() -> text(c, R.id.tv_brought_the_integral).equals("您已连续签到1天，别间断~"));
        c.findViewById(R.id.tv_details).performClick();
        IntegralSubsidiaryActivity d = start(IntegralSubsidiaryActivity.class, next(c));
        RecyclerView list = d.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() > 0);
        // The first detail row is the daily sign-in entry, worth +5.
        assertEquals("每日签到", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("+5", text(list.getChildAt(0), R.id.tv_fraction));
        // startsWith leaves room for more text after the number.
        assertTrue(text(d, R.id.tv_current_integral).startsWith("当前积分:" + (before + 5)));
    }

    @Test
    public void exchangeGoodsFromTheDetailsPageSpendsPointsAndIsListed() {
        login();
        int before = points();
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        GridView goods = a.findViewById(R.id.gv_credits_exchange);
        waitFor(() -> goods.getChildCount() > 0);
        assertEquals("围裙", text(goods.getChildAt(0), R.id.tv_product_name));
        // performItemClick with position 0 and id 0 runs the grid's item listener as a tap would,
        // opening the details for the first item.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent details = next(a);
        // The commodity id 60001 reaches the details page as the "id" extra.
        assertEquals("60001", details.getStringExtra("id"));

        DetailsWebviewActivity page = start(DetailsWebviewActivity.class, details);
        // Rather than running page script, the test takes the "BridgeNative" interface registered
        // on the underlying WebView and sends "toPointAddress" with the commodity id, which makes
        // the page open the address form.
        BridgeWebView web = page.findViewById(R.id.webView);
        ((BridgeWebView.Native) shadowOf((android.webkit.WebView) web.getView())
                .getJavascriptInterface("BridgeNative")).send("toPointAddress", "60001", "");
        WriteAddressActivity w = start(WriteAddressActivity.class, next(page));
        EditText name = w.findViewById(R.id.WriteName);
        // The name field is filled from the saved address the form loads, so waiting on it keeps
        // the typing after that load.
        waitFor(() -> name.length() > 0);
        ((EditText) w.findViewById(R.id.WriteAddress)).setText("建国路88号");
        w.findViewById(R.id.choose).performClick();
        // Accepting the region picker with its preselected choice; the region, not the typed
        // street, is what the stored address field holds afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.timer_dialog_affirm).performClick();
        w.findViewById(R.id.confirm).performClick();
        // The exchange costs 100 points, so the wait is on the server count rather than on the
        // screen.
        waitFor(() -> points() == before - 100);
        // Inventory is stored as text, so the comparison is with the string "49".
        assertEquals("49", server.state().find("pointGoods", "commodityId", "60001").get("inventory"));
        assertEquals("北京市东城区", server.state().find("pointAddresses", "userId", USER_ID).get("address"));

        MyExechangeActivity mine = start(MyExechangeActivity.class, new Intent());
        RecyclerView rc = mine.findViewById(R.id.rc);
        // Expects two rows, with the exchange just made first and still pending ("待处理").
        waitFor(() -> rc.getChildCount() == 2);
        assertEquals("围裙", text(rc.getChildAt(0), R.id.tv_product_name));
        assertEquals("待处理", text(rc.getChildAt(0), R.id.tv_state));
    }

    @Test
    public void tappingSubmitAgainAfterAnExchangeDoesNotSpendThePointsTwice() {
        // A second worker is given 600 points, enough for two 300-point exchanges, so a double
        // charge would not be blocked by the balance and would show up.
        Map<String, Object> other = server.state().find("workers", "userId", "10002");
        other.put("points", "600");
        // Logs in as that worker by writing a fresh session token to preferences instead of
        // calling login().
        PreferencesHelper.putString("token", server.state().newSession("10002"));
        WriteAddressActivity w = start(WriteAddressActivity.class,
                new Intent().putExtra("commodityId", "60002").putExtra("needIntegral", "300"));
        // Lets the form's own loading finish before the fields are typed.
        settle();
        ((EditText) w.findViewById(R.id.WriteName)).setText("李阿姨");
        ((EditText) w.findViewById(R.id.WriteNumber)).setText(MOBILE);
        ((EditText) w.findViewById(R.id.WriteAddress)).setText("建国路88号");
        w.findViewById(R.id.choose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.timer_dialog_affirm).performClick();
        w.findViewById(R.id.confirm).performClick();
        settle();
        // 600 minus 300 leaves 300 after the first submit.
        assertEquals("300", String.valueOf(other.get("points")));
        // A second tap on the same form after the exchange has settled must leave the count at
        // 300, not 0.
        w.findViewById(R.id.confirm).performClick();
        settle();
        assertEquals("300", String.valueOf(other.get("points")));
    }

    @Test
    public void levelShowsTheScoreAndRecordsListTheirPoints() {
        login();
        IntegralLevelActivity l = Robolectric.buildActivity(IntegralLevelActivity.class).setup().get();
        // The level screen shows a current score of 100 and 300 more needed to level up.
        waitFor(() -> text(l, R.id.tv_update).equals("当前分数：100"));
        assertEquals("— 距离升级分数还有300分 —", text(l, R.id.tv_upgrade_score));
        l.findViewById(R.id.tv_integral_record).performClick();
        // Read without waiting, so the click must start the record screen synchronously; a null
        // intent would make the build fail.
        IntegralRecordActivity r = start(IntegralRecordActivity.class, shadowOf(l).getNextStartedActivity());
        RecyclerView list = r.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() > 0);
        // The first record is a five-star customer rating, worth +2.
        assertEquals("客户5星好评", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("+2", text(list.getChildAt(0), R.id.tv_fraction));
    }

    @Test
    public void invitePageOpensTheQrAndTheQrAndExclusiveCodeAreShared() throws Exception {
        String token = login();
        // The given URL ends in "?", and the activity is expected to append the token and mobile
        // as further parameters.
        Intent invite = new Intent().putExtra("url",
                "https://portal.homecare.example/jzjy-wechat/extension/invite-prizes/newInvitePrizes.html?");
        InviteFriendsActivity f = start(InviteFriendsActivity.class, invite);
        android.webkit.WebView page = f.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("newInvitePrizes.html?&token=" + token + "&mobile=" + MOBILE));
        ((com.github.lzyzsd.jsbridge.BridgeWebView.Native) shadowOf(page).getJavascriptInterface("BridgeNative")).send(
                "circleOfFriends", "{\"isLogin\":\"true\",\"url\":\"https://x.example/invite.html\",\"title\":\"邀请\",\"content\":\"\",\"imgUrl\":\"\"}", "");
        // The shared link is the message's url with the worker's mobile added as a query
        // parameter.
        waitFor(() -> lastShared().contains("invite.html?mobile=" + MOBILE));
        assertFalse(lastShared().contains(token)); // the shared links and codes carry the mobile, not the login
        ((com.github.lzyzsd.jsbridge.BridgeWebView.Native) shadowOf(page).getJavascriptInterface("BridgeNative"))
                .send("sellCard", "{\"isLogin\":\"true\"}", "");
        // The "sellCard" message opens the QR screen, whose code encodes a card URL carrying the
        // worker's id as serviceId.
        ErWeiMaActivity qr = start(ErWeiMaActivity.class, next(f));
        assertEquals("https://card.example/wechat/card/init?type=1&serviceId=" + USER_ID, qr((ImageView) qr.findViewById(R.id.iv_code)));
        qr.findViewById(R.id.iv_right).performClick();
        // The share dialog's ll_wechat_kongjian entry chooses WEIXIN_CIRCLE as the platform.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_kongjian).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastShare().getPlatform());

        ExclusiveCodeActivity code = start(ExclusiveCodeActivity.class, new Intent().putExtra("nickname", "李阿姨"));
        // The exclusive code image is drawn asynchronously, so the decode waits until a drawable
        // is present.
        waitFor(() -> ((ImageView) code.findViewById(R.id.iv_code)).getDrawable() != null);
        String exclusive = qr((ImageView) code.findViewById(R.id.iv_code));
        assertTrue(exclusive.startsWith("https://") && exclusive.contains("mobile=" + MOBILE) && !exclusive.contains(token));
        code.findViewById(R.id.ll_wechat_friend).performClick();
        // The share must be launched from the code screen itself.
        assertEquals(code, ShareAction.getLastShare().getActivity());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
    }

    @Test
    public void sharingTheSignInPageToAFriendEarnsTheShareRulesPoints() {
        String token = login();
        int before = points();
        // The controller is kept so the screen can be paused and resumed later to reload the
        // balance.
        ActivityController<SignInActivity> c = Robolectric.buildActivity(SignInActivity.class).setup();
        SignInActivity a = c.get();
        waitFor(() -> text(a, R.id.tv_signin_integral).equals(String.valueOf(before)));
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L); // an earlier class's tap at a later clock
        // entry finds the row in the more-points list by its "去分享" (go share) label.
        tap(entry(a.findViewById(R.id.ll_more_integral), "去分享"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
        // Sharing earns 10 points and is recorded as the worker's latest point record, titled
        // "分享到微信".
        waitFor(() -> points() == before + 10);
        List<Map<String, Object>> records = server.state().where("pointRecords", "userId", USER_ID);
        assertEquals("分享到微信", records.get(records.size() - 1).get("title"));
        // Pausing and resuming makes the screen reload, and it must then show before + 10.
        c.pause().resume();
        waitFor(() -> text(a, R.id.tv_signin_integral).equals(String.valueOf(before + 10)));
        // Clears the last-click time again, as before the first entry tap.
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        tap(entry(a.findViewById(R.id.ll_more_integral), "去邀请"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend));
        // The invite entry shares a link carrying the mobile and never the login token.
        waitFor(() -> lastShared().contains("?mobile=" + MOBILE));
        assertFalse(lastShared().contains(token));
    }
}
