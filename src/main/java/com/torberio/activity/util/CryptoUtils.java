/*
 * Decrypts data by forwarding to SignUtils.decrypt, whose argument order is reversed: key first,
 * then data.
 */
package com.torberio.activity.util;

import com.torberio.activity.column.presenter.SignUtils;

import java.security.GeneralSecurityException;

/**
 * 加密配置等数据的解密，与 SignUtils.encrypt/decrypt 同一算法。
 */
public class CryptoUtils {

    public static String decrypt(String data, String key) throws GeneralSecurityException {
        return SignUtils.decrypt(key, data);
    }
}
