/*
 * Every public method reduces to one of two private paths: the HMAC in sign, or the AES cipher
 * built by cipher. hmacSign, generateSign, signRequest and signParams are plain aliases that
 * forward to sign. Each call creates its own Mac or Cipher object and nothing is stored between
 * calls.
 */
package com.torberio.activity.column.presenter;

import android.util.Base64;

import com.torberio.activity.util.Md5Util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名与对称加解密（应用与服务端约定的协议，README 有说明）。
 * <ul>
 * <li>sign/hmacSign/generateSign/signParams：HMAC-SHA256(key, text)，64 位小写十六进制。</li>
 * <li>encrypt/decrypt：AES/CBC/PKCS5Padding，密钥为 MD5(key) 的 16 字节，IV 为 MD5(MD5(key)) 的
 * 16 字节；密文为不换行的标准 Base64。同样的 key 与明文总得到同样的密文，所以也可作签名用。</li>
 * </ul>
 * 字符串一律按 UTF-8 取字节，null 按空串处理。
 */
public class SignUtils {

    public static String sign(String key, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        byte[] keyBytes = bytes(key);
        // HMAC 把密钥补零到块长，空密钥与一个 0 字节的密钥等价；SecretKeySpec 不接受空数组
        mac.init(new SecretKeySpec(keyBytes.length == 0 ? new byte[1] : keyBytes, "HmacSHA256"));
        // The digest bytes become text through Md5Util.toHex, so the output format follows that
        // helper.
        return Md5Util.toHex(mac.doFinal(bytes(text)));
    }

    public static String hmacSign(String key, String text) throws GeneralSecurityException {
        return sign(key, text);
    }

    public static String generateSign(String key, String text) throws GeneralSecurityException {
        return sign(key, text);
    }

    public static String signRequest(String key, String text) throws GeneralSecurityException {
        return sign(key, text);
    }

    public static String signParams(String key, String text) throws GeneralSecurityException {
        return sign(key, text);
    }

    public static String encrypt(String key, String text) throws GeneralSecurityException {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(bytes(text)), Base64.NO_WRAP);
    }

    /**
     * encrypt 的逆运算。密文不是合法的 Base64 时抛 IllegalArgumentException。
     */
    public static String decrypt(String key, String base64) throws GeneralSecurityException {
        // Surrounding whitespace is trimmed before decoding, so a ciphertext copied with a
        // trailing newline still decodes.
        byte[] data = Base64.decode(base64 == null ? "" : base64.trim(), Base64.DEFAULT);
        // The plaintext bytes are read back as UTF-8, the same encoding encrypt used to produce
        // them.
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // Key and IV both derive only from the key string, so encrypt and decrypt rebuild the same
        // pair independently. The 16-byte digest gives AES-128 whatever the key's length.
        byte[] aesKey = Md5Util.md5Bytes(key == null ? "" : key);
        byte[] iv = java.security.MessageDigest.getInstance("MD5").digest(aesKey);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static byte[] bytes(String s) {
        return (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
    }
}
