/*
 * Exercises the account security screens: password change, mobile change, and account cancellation
 * with its hint list. Each test reaches its screen through the intents the previous screen started
 * and delivers any result between separately built activities by hand. Some tests log in as
 * account 10002 by creating a server session and writing the token, mobile and verify preferences
 * directly. Edits to the shared server state are undone in finally blocks.
 */
package com.galvenix.servicepersonnel.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.SettingActivity;
import com.galvenix.servicepersonnel.ui.activity.login.AccountSecurityActivity;
import com.galvenix.servicepersonnel.ui.activity.login.LogoutAccountActivity;
import com.galvenix.servicepersonnel.ui.activity.login.UpdateMobileActivity;
import com.galvenix.servicepersonnel.ui.activity.login.UpdatePasswordActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static com.galvenix.servicepersonnel.account.LoginTest.askCode;
import static com.galvenix.servicepersonnel.account.LoginTest.click;
import static com.galvenix.servicepersonnel.account.LoginTest.successDialog;
import static com.galvenix.servicepersonnel.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, change mobile, cancel the account: Setting > account security > each screen. */
public class SecurityTest extends ServerTest {

    @Test
    public void changedPasswordIsStored() {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Setting, then account security, then the password screen, each built from the intent the
        // previous one started.
        click(setting, R.id.ll_setting_account);
        AccountSecurityActivity sec = Robolectric.buildActivity(AccountSecurityActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        click(sec, R.id.rl_update_password);
        UpdatePasswordActivity u = Robolectric.buildActivity(UpdatePasswordActivity.class,
                shadowOf(sec).getNextStartedActivity()).setup().get();
        // The old password has to match what the server holds for USER_ID; the same value passes
        // password authentication in a later test.
        type(u, R.id.et_old_password, "abc123456");
        type(u, R.id.et_new_password, "new654321");
        type(u, R.id.et_affirm_password, "new654321");
        click(u, R.id.tv_submit);
        assertEquals("密码修改成功", ((TextView) successDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("new654321", server.state().find("workers", "userId", USER_ID).get("password"));
    }

    @Test
    public void mobileIsChangedAfterBothCodesAndTheSessionEnds() {
        // The token is kept so the test can check that the server dropped it after the change.
        String token = login();
        AccountSecurityActivity sec = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        click(sec, R.id.rl_update_mobile);
        ShadowActivity.IntentForResult next = shadowOf(sec).getNextStartedActivityForResult();
        UpdateMobileActivity u = Robolectric.buildActivity(UpdateMobileActivity.class, next.intent).setup().get();
        type(u, R.id.et_verification_code, askCode(u, MOBILE));
        click(u, R.id.tv_next_step);
        // The first step verifies the current mobile; the title switching to 绑定新手机号 marks the
        // second step, which needs a code for the new number.
        waitFor(() -> "绑定新手机号".contentEquals(((TextView) u.findViewById(R.id.tv_title_mobile)).getText()));
        type(u, R.id.et_verification_code, askCode(u, "13900000005"));
        click(u, R.id.tv_next_step);
        successDialog().findViewById(R.id.tv_ok).performClick();
        // The result is passed back by hand, and the security screen finishes on receiving it.
        shadowOf(sec).receiveResult(next.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        assertTrue(sec.isFinishing());
        assertEquals("13900000005", server.state().find("workers", "userId", USER_ID).get("mobile"));
        // Changing the mobile ends the session on both sides: the server no longer knows the
        // token, and the app's stored token is empty.
        assertNull(server.state().userForToken(token));
        assertEquals("", PreferencesHelper.getString("token", ""));
    }

    @Test
    public void nextStaysOffWhenSwitchingBackToAnEmptyCode() {
        login();
        AccountSecurityActivity sec = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        click(sec, R.id.rl_update_mobile);
        UpdateMobileActivity u = Robolectric.buildActivity(UpdateMobileActivity.class,
                shadowOf(sec).getNextStartedActivityForResult().intent).setup().get();
        // Switching to password authentication and typing a password enables the next button;
        // switching back must disable it again.
        click(u, R.id.ll_password_authentification);
        type(u, R.id.et_password, "abc123456");
        assertTrue(u.findViewById(R.id.tv_next_step).isEnabled());
        click(u, R.id.ll_password_authentification); // back to the SMS code, none typed yet
        assertFalse(u.findViewById(R.id.tv_next_step).isEnabled());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void hintEndingWithTheMobileShowsIt() {
        // The first logoutHints row holds a mutable list; the hint added here ends in ####, and
        // the finally block removes it so later tests see the original list.
        List<Object> hints = (List<Object>) server.state().table("logoutHints").get(0).get("content");
        hints.add("注销的手机号：####");
        try {
            // Logs in as 10002 by creating the session on the server and writing the preferences
            // the screens read, without going through the login screen.
            String token = server.state().newSession("10002");
            PreferencesHelper.putString("token", token);
            PreferencesHelper.putString("mobile", "13800000002");
            PreferencesHelper.putString("verify", "2");
            AccountSecurityActivity sec = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
            click(sec, R.id.rl_logout_account);
            LogoutAccountActivity l = Robolectric.buildActivity(LogoutAccountActivity.class,
                    shadowOf(sec).getNextStartedActivityForResult().intent).setup().get();
            // Both parts of the screen are filled only after the answer arrives, so the test waits
            // for two children first.
            waitFor(() -> ((LinearLayout) l.findViewById(R.id.ll_add_view)).getChildCount() == 2);
            LinearLayout rows = ((LinearLayout) l.findViewById(R.id.ll_add_view)).getChildAt(0).findViewById(R.id.ll_view_content);
            // The last row of the first part is the hint added above, with #### replaced by the
            // stored mobile.
            TextView last = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_view_content);
            assertEquals("注销的手机号：13800000002", last.getText().toString());
        } finally {
            hints.remove(hints.size() - 1);
        }
    }

    @Test
    public void cancelledAccountEndsWithItsSession() {
        String token = server.state().newSession("10002");
        PreferencesHelper.putString("token", token);
        PreferencesHelper.putString("mobile", "13800000002");
        PreferencesHelper.putString("verify", "2");
        AccountSecurityActivity sec = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        assertEquals(View.VISIBLE, sec.findViewById(R.id.rl_logout_account).getVisibility());
        click(sec, R.id.rl_logout_account);
        ShadowActivity.IntentForResult next = shadowOf(sec).getNextStartedActivityForResult();
        LogoutAccountActivity l = Robolectric.buildActivity(LogoutAccountActivity.class, next.intent).setup().get();
        waitFor(() -> ((LinearLayout) l.findViewById(R.id.ll_add_view)).getChildCount() == 2);
        // No mobile is typed here; the code is sent to 13800000002, the mobile stored for this
        // session.
        click(l, R.id.tv_verification_code);
        waitFor(() -> server.smsCode("13800000002") != null);
        type(l, R.id.et_verification_code, server.smsCode("13800000002"));
        // The agreement is ticked before the confirm entry is tapped.
        click(l, R.id.imv_evpi_service_agree);
        // The confirm entry is located by its text through entry() in the window's view tree.
        tap(entry(l.getWindow().getDecorView(), "确认注销"));
        successDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(102, shadowOf(l).getResultCode());
        // Cancellation sets the worker's status to "0" and removes the session created above.
        assertEquals("0", server.state().find("workers", "userId", "10002").get("status"));
        assertNull(server.state().userForToken(token));
    }
}
