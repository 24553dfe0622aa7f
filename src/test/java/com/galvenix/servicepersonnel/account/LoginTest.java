/*
 * Drives the login, registration and password screens against the shared server. Each test checks
 * both what the app saved in PreferencesHelper and what the server's state now holds. The helpers
 * type, click, askCode and successDialog are package-level statics that the other account tests
 * import. Screens a test opens are built from the intents the previous screen started, because
 * Robolectric does not launch them itself.
 */
package com.galvenix.servicepersonnel.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.galvenix.servicepersonnel.R;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.ui.activity.login.RegisterActivity;
import com.galvenix.servicepersonnel.ui.activity.login.RetrievePasswordActivity;
import com.galvenix.servicepersonnel.ui.activity.login.SetLoginPasswordActivity;
import com.galvenix.servicepersonnel.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, retrieve / set the login password; a wrong SMS code is refused. */
public class LoginTest extends ServerTest {

    /**
     * Sets the text directly, so no key events or focus changes happen; the id must name a
     * TextView in the activity's layout, otherwise the cast or the call fails.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** Types the mobile and taps "get code"; returns the code the server sent. */
    static String askCode(Activity a, String mobile) {
        // The mobile has to be typed first, because the code request is made for whatever the
        // mobile field holds.
        type(a, R.id.et_mobile, mobile);
        click(a, R.id.tv_verification_code);
        // Polls until the server has recorded a code for this exact mobile, so the returned code
        // can be typed straight back.
        waitFor(() -> server.smsCode(mobile) != null);
        return server.smsCode(mobile);
    }

    /** The success dialog (dialog_success) once the answer has arrived. */
    static Dialog successDialog() {
        // Requiring tv_ok skips a latest dialog that lacks it, so a dialog shown before the answer
        // arrives is not returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void smsCodeLoginStoresTheSession() {
        NewLoginActivity a = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(a, R.id.et_verification_code, askCode(a, MOBILE));
        click(a, R.id.tv_login);
        waitFor(a::isFinishing);
        assertEquals(USER_ID, PreferencesHelper.getString("userId", ""));
        assertEquals(MOBILE, PreferencesHelper.getString("mobile", ""));
        assertEquals("0", PreferencesHelper.getString("verify", ""));
        // The token the app stored has to resolve to a user on the server, not just be non-empty.
        assertNotNull(server.state().userForToken(PreferencesHelper.getString("token", "")));
    }

    @Test
    public void wrongSmsCodeIsRefusedOnScreen() {
        NewLoginActivity a = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        String code = askCode(a, MOBILE);
        // Guarantees a code different from the real one: if the server sent 000000 the test types
        // 111111, otherwise it types 000000.
        type(a, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.tv_login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A refused login leaves no token stored, so the default "" comes back.
        assertEquals("", PreferencesHelper.getString("token", ""));
    }

    @Test
    public void registeredPhoneLogsInWithItsPassword() {
        // The controller is kept so the same login screen can be paused and resumed after
        // registration.
        ActivityController<NewLoginActivity> c = Robolectric.buildActivity(NewLoginActivity.class).setup();
        NewLoginActivity login = c.get();
        click(login, R.id.tv_register);
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(r, R.id.et_password, "reg12345");
        type(r, R.id.et_verification_code, askCode(r, "13900000001"));
        click(r, R.id.tv_register);
        waitFor(r::isFinishing);

        c.pause().resume(); // back on the login screen, which shows the registered phone
        assertEquals("13900000001", ((TextView) login.findViewById(R.id.et_mobile)).getText().toString());
        // The same screen is then used for a password login with the password just registered.
        click(login, R.id.tv_login_type);
        type(login, R.id.et_password, "reg12345");
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertEquals("13900000001", PreferencesHelper.getString("mobile", ""));
    }

    @Test
    public void retrievedPasswordReplacesTheOldOne() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        click(login, R.id.tv_forget_password);
        RetrievePasswordActivity r = Robolectric.buildActivity(RetrievePasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(r, R.id.et_verification_code, askCode(r, MOBILE));
        type(r, R.id.et_password, "new12345");
        click(r, R.id.tv_affirm);
        successDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(r.isFinishing());
        // The server holds the new password exactly as typed in place of the old one.
        assertEquals("new12345", server.state().find("workers", "userId", USER_ID).get("password"));
    }

    @Test
    public void accountWithoutPasswordSetsOneAfterLogin() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(login, R.id.et_verification_code, askCode(login, "13800000002"));
        click(login, R.id.tv_login);
        // Peeking does not consume the intent, so the following get can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
        SetLoginPasswordActivity s = Robolectric.buildActivity(SetLoginPasswordActivity.class, next.intent).setup().get();
        type(s, R.id.et_password, "set12345");
        click(s, R.id.tv_submit);
        waitFor(s::isFinishing);
        assertEquals(102, shadowOf(s).getResultCode());
        // The two activities were built separately, so the result is handed back by hand; the
        // login screen finishes only once it receives it.
        shadowOf(login).receiveResult(next.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(login.isFinishing());
        // Account 10002 is the one behind mobile 13800000002, the number used for this login.
        assertEquals("set12345", server.state().find("workers", "userId", "10002").get("password"));
    }
}
