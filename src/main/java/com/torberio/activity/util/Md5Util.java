/*
 * Computes MD5 digests as hex text or raw bytes, and builds random digit strings from one shared
 * SecureRandom.
 */
package com.torberio.activity.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * MD5 摘要与随机数字串。
 */
public class Md5Util {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 32 位小写十六进制的 MD5，按 UTF-8 取字节；null 按空串处理。
     */
    public static String md5(String text) {
        return toHex(md5Bytes(text == null ? "" : text));
    }

    /**
     * 原始 16 字节的 MD5。
     */
    public static byte[] md5Bytes(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to run
            // in practice.
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two hex digits, high nibble first. Masking with 0xf handles negative
            // bytes: -85 (0xAB) gives a, then b.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * 指定位数的随机数字串（验证码等），可以以 0 开头。
     */
    public static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each position is an independent digit from 0 to 9; a length of 0 gives an empty
            // string.
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
