/*
 * Encrypts and decrypts UTF-8 text with AES, with the key used directly as its UTF-8 bytes. AES
 * accepts only 16, 24 or 32 key bytes. Every failure, including a bad key length, bad Base64 or
 * wrong padding, comes back as an IllegalStateException.
 */
package com.galvenix.servicepersonnel.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16 characters, so AES-128); the cipher text
 * travels as standard Base64 without line breaks.
 */
public class Aes {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // ECB needs no IV, so the same key and text always give the same output.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    public static String decrypt(String key, String base64) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // Input must be standard Base64 as encrypt produces; other input throws
            // IllegalArgumentException, caught and wrapped below.
            byte[] out = cipher.doFinal(Base64.getDecoder().decode(base64));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("AES decryption failed", e);
        }
    }
}
