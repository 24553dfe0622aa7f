/*
 * Runs the app from its launcher entry inside Robolectric, against a local StandInServer whose
 * address is handed over through a system property before any activity exists. It builds
 * SplashActivity, then on each round advances the main looper and builds whichever activity the
 * current screen started, passing through the guide as a user would. It stops when no further
 * screen is started or after five rounds. It then reports the last screen's visible texts and a
 * rendering of its window. The server is stopped however the run ends.
 */
package com.galvenix.servicepersonnel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvenix.servicepersonnel.ui.activity.GuideActivity;
import com.galvenix.servicepersonnel.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: runs the stand-in server, starts the app from SplashActivity as the launcher does,
 * lets the splash run out, follows the screens it opens (paging through the guide and tapping its button as a user
 * does) and prints the one it reaches (texts and target/start.png).
 * Run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        // The property is set before the first activity is built, so it is already in place when
        // the app starts up.
        System.setProperty("servicepersonnel.server", server.start());
        try {
            // Granted before launch, so any permission check made during startup already finds
            // these permissions held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            // At most five hops are followed; a chain longer than that ends on whatever screen the
            // fifth round built.
            for (int i = 0; i < 5; i++) {
                // Moves the looper's clock four seconds ahead and runs what falls due, so delayed
                // posts such as a splash timer fire without real waiting.
                ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
                if (screen instanceof GuideActivity) {
                    // the guide waits for the user: page to its end and tap 立即体验
                    System.out.println("Screen passed: " + screen.getClass().getName());
                    ViewPager pages = screen.findViewById(R.id.view_pager);
                    // The last page index is count minus one, so for a three-page adapter this
                    // selects page 2.
                    pages.setCurrentItem(pages.getAdapter().getCount() - 1);
                    screen.findViewById(R.id.tv_start).performClick();
                }
                // getNextStartedActivity consumes the intent, and null means the current screen
                // started nothing, making it the screen reached.
                Intent next = shadowOf(screen).getNextStartedActivity();
                // An intent with no component names no class to build, so the walk ends there as
                // well.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                // asSubclass fails with ClassCastException if the started component is not an
                // Activity.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
            }
            // A last two-second idle lets the reached screen finish its delayed work before it is
            // read and drawn.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            View root = screen.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("Screen reached: " + screen.getClass().getName());
            System.out.println("Visible texts:" + texts);
            // createBitmap rejects a zero width or height, which a window never laid out can
            // report, so each side is at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start.png");
        } finally {
            // Runs even when a step throws, so the server never outlives the test.
            server.stop();
        }
    }

    /**
     * Walks the tree depth first, parent before children, skipping any subtree whose root is not
     * shown. Every non-empty TextView, including buttons and edit fields, adds one line indented
     * by two spaces.
     */
    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
