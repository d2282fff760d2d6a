/*
 * Hashes strings to MD5 hex text; the one-argument form uses UTF-8.
 */
package com.renlevio.eggvideo.utils;

import java.security.MessageDigest;

/**
 * Passwords, the device id and request signs go to the server as the MD5 hex digest.
 */
public class CryptoUtils {

    public static String encrypt(String text) {
        return encrypt(text, "utf-8");
    }

    /**
     * Lower-case, 32 hex digits, of the text's bytes in the given charset.
     */
    public static String encrypt(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes byte -1 print as ff rather than a sign-extended value,
                // and %02x pads 0x0a to 0a, so the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null text or an unknown charset name, surfaces as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
