// Stand-in for a Base64 helper of the bank SDK (no artifact): from its callers' use, Base64
// text -> bytes and bytes -> Base64 text (java.util.Base64, standard alphabet).
package com.ralmetra.utils;

import java.util.Base64;

public class Base64Util {
    public static byte[] decode(String base64) {
        return Base64.getDecoder().decode(base64);
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
