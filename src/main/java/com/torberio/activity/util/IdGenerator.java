package com.torberio.activity.util;

import java.util.Locale;
import java.util.UUID;

/**
 * 随机 id：去掉连字符的随机 UUID，恰好 32 个十六进制字符。
 */
public class IdGenerator {

    /**
     * @param upperCase true 时返回大写十六进制，否则小写
     */
    public static String generateId(boolean upperCase) {
        String id = UUID.randomUUID().toString().replace("-", "");
        return upperCase ? id.toUpperCase(Locale.ROOT) : id;
    }
}
