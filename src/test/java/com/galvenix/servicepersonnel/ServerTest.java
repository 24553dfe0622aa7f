package com.galvenix.servicepersonnel;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import butterknife.internal.DebouncingOnClickListener;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app's screens against the stand-in server (started once per class, the app's
 * setting pointed at it). The seed worker is 13800000000, userId 10001.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static final String MOBILE = "13800000000";
    protected static final String USER_ID = "10001";

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = new StandInServer();
        System.setProperty("servicepersonnel.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("servicepersonnel.server");
    }

    /** The app's own calls sent over plain http: to its hosts, not to the addresses this server hands out. */
    private static final List<String> cleartext = new CopyOnWriteArrayList<String>();

    @Before
    public void recordCleartextCalls() {
        cleartext.clear();
        String own = System.getProperty("servicepersonnel.server");
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            okhttp3.Request r = chain.request();
            if ("http".equals(r.header("X-Forwarded-Proto")) && !own.endsWith("//" + r.header("Host"))) {
                cleartext.add(r.header("Host") + r.url().encodedPath());
            }
            return chain.proceed(r);
        }).build());
    }

    @After
    public void callsWentOverHttps() {
        assertEquals("calls sent over plain http", new ArrayList<String>(), new ArrayList<String>(cleartext));
    }

    @Before
    public void grantPermissions() {
        // a looper reset at the end of an earlier test can leave ButterKnife's static click debounce off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signs the seed worker in as the login screen does, without going through it. */
    protected static String login() {
        String token = server.state().newSession(USER_ID);
        PreferencesHelper.putString("token", token);
        PreferencesHelper.putString("userId", USER_ID);
        PreferencesHelper.putString("mobile", MOBILE);
        PreferencesHelper.putString("verify", "0");
        return token;
    }

    /**
     * Taps as a user does, a frame after the last tap: ButterKnife's click debounce is a static flag that the looper
     * turns back on, and a looper reset at the end of an earlier test can leave off.
     */
    protected static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The entry a user taps to read the word: the nearest clickable view around the visible text, with a size. */
    protected static View entry(View root, String word) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the screen is laid out
        View v = showing(root, word);
        assertNotNull(word + " not shown", v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        assertTrue(word + " has no size", v.getWidth() > 0 && v.getHeight() > 0);
        return v;
    }

    private static View showing(View v, String word) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && word.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = showing(((ViewGroup) v).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads), for at most 5 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Runs the steps while the server holds its answers, then the network is lost: the calls they sent fail after them. */
    protected static void networkLostAfter(Runnable steps) {
        String url = System.getProperty("servicepersonnel.server");
        try {
            synchronized (server.state()) {
                steps.run();
                server.stop();
            }
            waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle());
        } finally {
            server.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
    }

    /** What the share stand-in logged of the last share (its platform and web link). */
    protected static String lastShared() {
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("umengsocial");
        return shares.isEmpty() ? "" : shares.get(shares.size() - 1).msg;
    }
}
