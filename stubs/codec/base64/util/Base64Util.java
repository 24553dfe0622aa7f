// Stand-in for a vendor Base64 helper (not served by Maven Central): standard Base64 via java.util.Base64.
package codec.base64.util;

import java.util.Base64;

public class Base64Util {
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
