/*
 * Turns a string into its MD5 digest, written as 32 lowercase hex characters over the string's
 * UTF-8 bytes.
 */
package com.zallerix.freeride.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tools {

    /**
     * 字符串的 MD5（32 位小写十六进制）
     */
    public static String stringToMD5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff reads the byte as unsigned, so each byte gives exactly two digits: byte
                // -1 becomes 255 and prints "ff". 16 bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is rethrown unchecked rather
            // than declared.
            throw new IllegalStateException(e);
        }
    }
}
