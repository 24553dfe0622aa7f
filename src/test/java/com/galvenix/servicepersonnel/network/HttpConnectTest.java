package com.galvenix.servicepersonnel.network;

import com.galvenix.servicepersonnel.App;
import com.galvenix.servicepersonnel.ServerTest;
import com.galvenix.servicepersonnel.ui.activity.login.NewLoginActivity;
import com.galvenix.servicepersonnel.util.Aes;
import com.galvenix.servicepersonnel.util.PreferencesHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request protocol: signAll's body, the server's sign check and session, App.removeToken. */
public class HttpConnectTest extends ServerTest {

    private String answer;

    @Test
    public void signAllEncryptsTheParamsWithASignThatCreateSignReproduces() {
        PreferencesHelper.putString("token", "t-1");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", MOBILE);
        params.put("empty", "");
        String body = HttpConnect.signAll(params, RuntimeEnvironment.getApplication());
        assertTrue("signAll clears the map", params.isEmpty());

        Map<String, String> sent = new Gson().fromJson(Aes.decrypt("YOUR_AES_KEY_16B", body),
                new TypeToken<Map<String, String>>() { }.getType());
        assertEquals(MOBILE, sent.get("mobile"));
        assertEquals("t-1", sent.get("token"));
        assertEquals("20020001", sent.get("terminal"));
        String sign = sent.remove("sign");
        assertEquals(HttpConnect.createSign(new TreeMap<>(sent), "YOUR_SIGN_KEY"), sign);
        sent.put("mobile", "13900000000");
        assertTrue(!sign.equals(HttpConnect.createSign(new TreeMap<>(sent), "YOUR_SIGN_KEY")));
    }

    @Test
    public void signedRequestIsAnsweredAndATamperedOneRefused() {
        login();
        assertEquals("0", code(post("/workerAPI/personnelApp/loadPersonInfo", signed())));

        Map<String, String> bad = new HashMap<>();
        bad.put("body", Aes.encrypt("YOUR_AES_KEY_16B", "{\"token\":\"x\",\"sign\":\"00\"}"));
        assertEquals("-1", code(post("/workerAPI/personnelApp/loadPersonInfo", bad)));
    }

    @Test
    public void unknownTokenEndsTheSessionAndRemoveTokenClearsTheLogin() {
        PreferencesHelper.putString("token", "no-such-token");
        assertEquals("-3", code(post("/workerAPI/personnelApp/loadPersonInfo", signed())));

        login();
        App.getInstance().removeToken(RuntimeEnvironment.getApplication());
        for (String key : new String[]{"token", "userId", "mobile", "verify"}) {
            assertEquals("", PreferencesHelper.getString(key, ""));
        }
        assertEquals(NewLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    private static Map<String, String> signed() {
        Map<String, String> params = new HashMap<>();
        params.put("body", HttpConnect.signAll(new HashMap<String, String>(), RuntimeEnvironment.getApplication()));
        return params;
    }

    /** Posts as the screens do, through OkHttpUtils to the code's own host, which the setting sends to the server. */
    private String post(String path, Map<String, String> params) {
        answer = null;
        OkHttpUtils.post().url("https://api.example" + path).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                answer = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                answer = response;
            }
        });
        waitFor(() -> answer != null);
        return answer;
    }

    private static String code(String json) {
        Map<?, ?> m = new Gson().fromJson(json, Map.class);
        assertNotNull(json, m);
        return String.valueOf(m.get("code"));
    }
}
