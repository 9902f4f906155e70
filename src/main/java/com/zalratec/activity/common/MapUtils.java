/*
 * Reads text and integers from list-row maps, treating missing values as empty or zero. It also
 * turns any object into the same string map form through its Gson JSON tree. getStringValue and
 * getValue only delegate to getString; getInt builds on it too. beanToMap, objectToMap and
 * toEventMap only delegate to toMap.
 */
package com.zalratec.activity.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表数据（HashMap）的取值，以及把数据对象转成同样的 HashMap 形式。
 */
public class MapUtils {

    /**
     * One Gson instance is shared by every call; Gson instances can be reused across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * 键对应的文本；没有该键或值为 null 时为空串。
     */
    public static String getString(Map<String, ?> map, String key) {
        if (map == null) {
            return "";
        }
        Object v = map.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public static String getStringValue(Map<String, ?> map, String key) {
        return getString(map, key);
    }

    public static String getValue(Map<String, ?> map, String key) {
        return getString(map, key);
    }

    /**
     * 键对应的整数；没有该键或不是数字时为 0，"12.0" 这样的小数取整数部分。
     */
    public static int getInt(Map<String, ?> map, String key) {
        // "12" parses directly. "12.0" fails parseInt and gives 12 through the double path, "-3.9"
        // gives -3, and "abc" gives 0. Values beyond the int range are clamped by the cast, so
        // "1e10" gives Integer.MAX_VALUE.
        String s = getString(map, key).trim();
        if (s.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * 对象的字段（按 JSON 序列化的名字）转成文本键值：数字、布尔直接转文本，嵌套对象与数组为 JSON 文本，
     * null 的字段不放入。
     */
    public static HashMap<String, String> toMap(Object bean) {
        HashMap<String, String> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        JsonElement tree = GSON.toJsonTree(bean);
        // A bean that serializes to a primitive or an array has no named fields, so the map stays
        // empty.
        if (!tree.isJsonObject()) {
            return map;
        }
        for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || v.isJsonNull()) {
                continue;
            }
            // getAsString gives strings without quotes and numbers and booleans as text, for
            // example 3 as "3" and true as "true". Objects and arrays keep their JSON text.
            map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return map;
    }

    public static HashMap<String, String> beanToMap(Object bean) {
        return toMap(bean);
    }

    public static HashMap<String, String> objectToMap(Object bean) {
        return toMap(bean);
    }

    public static HashMap<String, String> toEventMap(Object bean) {
        return toMap(bean);
    }
}
