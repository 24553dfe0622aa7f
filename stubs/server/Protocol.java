// Stand-in for the app's backend (stand-in server): the wire protocol of network/HttpConnect (AES body, MD5 sign) and the answer envelope.
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Protocol {
    public static final String AES_KEY = "YOUR_AES_KEY_16B";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private Protocol() {
    }

    public static String decrypt(String base64) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The sign as HttpConnect.createSign makes it: key, then sorted "k=v&" without empty/"null" values and sign, last char dropped. */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder(SIGN_KEY);
        for (Map.Entry<String, String> en : new TreeMap<String, String>(params).entrySet()) {
            String k = en.getKey();
            String v = en.getValue();
            if (v != null && v.length() > 0 && !"null".equals(v) && !"sign".equalsIgnoreCase(k)) {
                sb.append(k).append('=').append(v).append('&');
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        return md5(sb.toString());
    }

    // ---- answers ----

    public static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    /** code "0" with data (left out when null). */
    public static Map<String, Object> ok(Object data) {
        return envelope("0", "成功", data);
    }

    public static Map<String, Object> ok() {
        return ok(null);
    }

    /** code "-1": the callers toast msg. */
    public static Map<String, Object> fail(String msg) {
        return envelope("-1", msg, null);
    }

    /** code "-3": the callers call App.removeToken. */
    public static Map<String, Object> sessionEnded() {
        return envelope("-3", "登录已失效，请重新登录", null);
    }
}
