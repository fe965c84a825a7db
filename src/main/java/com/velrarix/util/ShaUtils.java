/*
 * Hashes a string's UTF-8 bytes with SHA-1 and writes each of the 20 digest bytes as two hex
 * digits, giving 40 characters.
 */
package com.velrarix.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA 摘要工具
 */
public class ShaUtils {

    /** data 的 UTF-8 字节的 SHA-1 摘要，小写十六进制 */
    public static String SHA1(String data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide SHA-1, so the checked exception is rewrapped as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
