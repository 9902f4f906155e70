/*
 * Converts between JSON and objects through one shared Gson, and repairs JSON whose string values
 * contain bare double quotes.
 */
package com.torberio.activity.util;

import com.google.gson.Gson;

/**
 * JSON 转换。
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * 把字符串值里未转义的双引号转义：一个双引号后面（跳过空白）若不是 , : } ] 之一，
     * 且前面（跳过空白）也不是 { [ , : 之一，就视为值内部的引号。
     */
    public static String escapeInnerQuotes(String json) {
        if (json == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(json.length() + 16);
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // A quote that comes right after a backslash is taken as already escaped and is copied
            // unchanged.
            if (c == '"' && (i == 0 || json.charAt(i - 1) != '\\')) {
                char prev = neighbour(json, i, -1);
                char next = neighbour(json, i, 1);
                // A 0 from neighbour means only whitespace lies that way, so a quote at either end
                // of the text counts as a boundary.
                boolean opens = prev == '{' || prev == '[' || prev == ',' || prev == ':' || prev == 0;
                boolean closes = next == ',' || next == ':' || next == '}' || next == ']' || next == 0;
                // Example: in {"a":"say "hi""} both quotes around hi have a letter or another
                // quote on their far side, so both gain a backslash; the final quote sits before }
                // and is kept.
                if (!opens && !closes) {
                    sb.append('\\');
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private static char neighbour(String s, int i, int step) {
        for (int j = i + step; j >= 0 && j < s.length(); j += step) {
            char c = s.charAt(j);
            if (!Character.isWhitespace(c)) {
                return c;
            }
        }
        return 0;
    }
}
