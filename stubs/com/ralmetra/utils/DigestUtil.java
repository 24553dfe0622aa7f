// Stand-in for an obfuscated helper of the bank SDK (no artifact): from its callers' use, the digest of
// the UTF-8 text under the named algorithm (e.g. "SHA256"), returned as Base64 text.
package com.ralmetra.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class DigestUtil {
    public static String digest(String text, String algorithm) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }
}
