// Stand-in for an obfuscated helper of the bank SDK (no artifact): from its callers' use, Base64
// text -> bytes and bytes -> Base64 text (java.util.Base64, standard alphabet).
package a.a.a;

import java.util.Base64;

public class b_2 {
    public static byte[] a(String base64) {
        return Base64.getDecoder().decode(base64);
    }

    public static String a(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
