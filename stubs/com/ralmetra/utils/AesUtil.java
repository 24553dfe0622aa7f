// Stand-in for an obfuscated helper of the bank SDK (no artifact): from its callers' use, decrypt(data, key)
// deciphers and encrypt(data, key) enciphers bytes with a string key. Written with the JDK's
// AES/ECB/PKCS5Padding and key = key's UTF-8 bytes (so a key must be 16, 24 or 32 bytes).
package com.ralmetra.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static byte[] decrypt(byte[] data, String key) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    public static byte[] encrypt(byte[] data, String key) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }
}
