/*
 * Robolectric tests of the request protocol as the app sends it. The first test checks that
 * signAll turns a parameter map into one AES-encrypted JSON body carrying a sign that createSign
 * reproduces. The second checks that removeToken wipes the stored login and routes to the login
 * screen.
 */
package com.galvenix.servicepersonnel.network;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.util.Aes;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request protocol: signAll's body, App.removeToken. */
public class HttpConnectTest extends ServerTest {

    @Test
    public void signAllEncryptsTheParamsWithASignThatCreateSignReproduces() {
        // The token is stored before signing so the assertion on the decrypted body can show that
        // signAll adds it from preferences.
        PreferencesHelper.putString("token", "t-1");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", MOBILE);
        params.put("empty", "");
        String body = HttpConnect.signAll(params, RuntimeEnvironment.getApplication());
        assertTrue("signAll clears the map", params.isEmpty());

        // Decrypting with the key and parsing the result as a string map reverses what signAll
        // built, so each field it added can be read back.
        Map<String, String> sent = new Gson().fromJson(Aes.decrypt("YOUR_AES_KEY_16B", body),
                new TypeToken<Map<String, String>>() { }.getType());
        assertEquals(MOBILE, sent.get("mobile"));
        assertEquals("t-1", sent.get("token"));
        assertEquals("20020001", sent.get("terminal"));
        // The sign is taken out before re-signing because it was computed over the other fields.
        // The TreeMap hands createSign those fields in sorted key order.
        String sign = sent.remove("sign");
        assertEquals(HttpConnect.createSign(new TreeMap<>(sent), "YOUR_SIGN_KEY"), sign);
        // Changing one value must change the sign, which shows the sign covers the mobile field
        // and is not a constant.
        sent.put("mobile", "13900000000");
        assertTrue(!sign.equals(HttpConnect.createSign(new TreeMap<>(sent), "YOUR_SIGN_KEY")));
    }

    @Test
    public void removeTokenClearsTheLoginAndOpensTheLoginScreen() {
        // login stores a full session first, so there is something for removeToken to clear.
        login();
        App.getInstance().removeToken(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"token", "userId", "mobile", "verify"}) {
            assertEquals("", PreferencesHelper.getString(key, ""));
        }
        assertEquals(NewLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
