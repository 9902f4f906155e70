/*
 * Converts Chinese text to spaceless uppercase Latin letters through one ICU transliterator held
 * by a lazily created, synchronized singleton.
 */
package com.torberio.activity.common.sort;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音（用于按拼音排序国家和地区名）：系统 ICU 的 Han-Latin 转写，去掉声调，转成大写。
 */
public class PinyinConverter {

    private static PinyinConverter instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        // For example, "中国" becomes "zhong guo" after both transliteration steps and then
        // "ZHONGGUO"; null input gives an empty string.
        return transliterator.transliterate(text).replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
