/*
 * Covers the settings screen: logout, the update check and its download, clearing the image cache,
 * and the about link. Downloads run through UpdateService, which the test captures from the
 * application's started services and runs itself. Values changed in the server's appVersion object
 * are set back before the test ends.
 */
package com.galvenix.servicepersonnel.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.service.UpdateService;
import com.galvenix.servicepersonnel.ui.activity.PublicWebViewActivity;
import com.galvenix.servicepersonnel.ui.activity.SettingActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static com.galvenix.servicepersonnel.account.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out; update check and download, clear cache, about page: SettingActivity. */
public class SettingTest extends ServerTest {

    @Test
    public void logoutEndsTheSession() {
        String token = login();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(s, R.id.btn_logout);
        waitFor(s::isFinishing);
        assertEquals("", PreferencesHelper.getString("token", ""));
        assertNull(server.state().userForToken(token));
    }

    /** Opens Setting, taps the newer version it offers and 立即更新, and runs the download: its progress dialog. */
    private static Dialog download() {
        // Builds a fresh settings screen on every call, so each download starts from a new update
        // check.
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView banben = s.findViewById(R.id.tv_banben);
        // The label changes only once the update check's answer arrives, so the tap waits for it.
        waitFor(() -> "有最新版本,点击下载...".contentEquals(banben.getText()));
        banben.performClick();
        // The negative button is the one that starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the progress dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // The service intent is taken from the application and run by hand: created, then one
        // start command with flags 0 and startId 1.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        return progress;
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // Raising the server's version to 9.0.0 makes the check offer an update.
        server.state().object("appVersion").put("version", "9.0.0");
        Dialog progress = download();
        waitFor(() -> !progress.isShowing());
        // After the dialog closes, its percent text reads 100%.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.downloadPercent)).getText().toString());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file behind the install Uri is checked to be 40000 bytes long.
        assertEquals(40000, RuntimeEnvironment.getApplication().getContentResolver()
                .openFileDescriptor(install.getData(), "r").getStatSize());

        // a download that fails closes the progress too, so the screen can be used again
        server.state().object("appVersion").put("url", "/files/missing.apk");
        // The URL is pointed at a path the server does not serve; the next line sets it back,
        // because the server state is shared with later tests.
        Dialog failing = download();
        waitFor(() -> !failing.isShowing());
        server.state().object("appVersion").put("url", "/apk/servicepersonnel.apk");
    }

    @Test
    public void cacheIsClearedAndAboutPageOpens() throws Exception {
        // A 2048-byte file goes into Glide's disk cache directory, and the screen reports it as
        // 2048 / 1024 = 2.00KB.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        Files.write(new File(cache, "a.0").toPath(), new byte[2048]);
        // Glide and its disk cache are process singletons, made for an earlier test's app: this app is a new process
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = s.findViewById(R.id.tv_huancun_num);
        assertEquals("2.00KB", size.getText().toString());
        click(s, R.id.ll_cache);
        // The label shows 0.0B straight after the tap, while the file itself may be deleted later,
        // hence the wait.
        assertEquals("0.0B", size.getText().toString());
        waitFor(() -> !new File(cache, "a.0").exists());

        click(s, R.id.ll_my_about_us);
        Intent about = shadowOf(s).getNextStartedActivity();
        assertEquals(PublicWebViewActivity.class.getName(), about.getComponent().getClassName());
        // The about page opens in PublicWebViewActivity with a URL ending in /my/about.html.
        assertTrue(about.getStringExtra("url").endsWith("/my/about.html"));
    }
}
