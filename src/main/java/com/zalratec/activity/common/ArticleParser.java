/*
 * Flattens a JSON array of articles, found in a map, into list rows where each row is a HashMap of
 * strings. parseArticles takes the array from "articles", or from "sub" when that key is absent.
 * putExtra gathers the list-level values once, under their row names. Each array object becomes
 * one row; the list-level values are then added to it, and the first topCount rows are marked as
 * top. parseArticleList, parse and parseList only delegate to parseArticles. isNotExpired is
 * separate: it checks an end time against the current clock.
 */
package com.zalratec.activity.common;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 把接口返回的文章列表展开成列表行（每行一个 HashMap&lt;String, String&gt;）。
 * <p>
 * 输入 map："articles"（或订阅列表的 "sub"）为文章 JSON 数组文本；其余键附加到每一行：
 * "notice" 记为 "noticeJson"，"special" 记为 "specialJson"，"specialsub" 记为 "specialSub"，
 * "subname"、"suburl"、"cid"、"subColumnID" 原样带上（行里已有同名字段时不覆盖）。
 * "version"、"hasMore"、"rownum"、"lastID"、"adv"、"title" 是分页与列表级的信息，不进入行。
 * 文章字段里数字、布尔转成文本，对象与数组保留 JSON 文本，null 为空串。
 * 前 topCount 篇没有 isTop 字段的文章标记 isTop 为 "1"（栏目置顶数）。
 */
public class ArticleParser {

    /** 全局置顶数，非 0 时优先于栏目自己的置顶数 */
    public static int columnTopNum = 0;

    public static ArrayList<HashMap<String, String>> parseArticles(Map<String, ?> map, int topCount) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (map == null) {
            return rows;
        }
        // The check uses containsKey, so an "articles" key that holds null yields no rows, even
        // when "sub" has data.
        Object articles = map.containsKey("articles") ? map.get("articles") : map.get("sub");
        if (articles == null) {
            return rows;
        }
        // The extras are built once and put into every row, so each row gets the same list-level
        // values.
        HashMap<String, String> extra = new HashMap<>();
        putExtra(extra, map, "notice", "noticeJson");
        putExtra(extra, map, "special", "specialJson");
        putExtra(extra, map, "specialsub", "specialSub");
        putExtra(extra, map, "subname", "subname");
        putExtra(extra, map, "suburl", "suburl");
        putExtra(extra, map, "cid", "cid");
        putExtra(extra, map, "subColumnID", "subColumnID");
        try {
            // The value's text is parsed again. Text that is not a JSON array throws here, and the
            // catch returns the empty list.
            JSONArray array = new JSONArray(String.valueOf(articles));
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped, but they still use up an index.
                // Example: with topCount 2 and the array [1, {a}, {b}], only {a} (i = 1) is marked
                // top.
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                HashMap<String, String> row = new HashMap<>();
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object v = obj.opt(key);
                    // Nested objects and arrays keep their JSON text through String.valueOf. Both
                    // a missing value and JSON null become "".
                    row.put(key, v == null || v == JSONObject.NULL ? "" : String.valueOf(v));
                }
                for (Map.Entry<String, String> e : extra.entrySet()) {
                    if (!row.containsKey(e.getKey())) {
                        row.put(e.getKey(), e.getValue());
                    }
                }
                // A topCount of 0 or less marks no row. An article's own isTop value, even "0", is
                // kept.
                if (i < topCount && !row.containsKey("isTop")) {
                    row.put("isTop", "1");
                }
                rows.add(row);
            }
        } catch (Exception e) {
            // 不是 JSON 数组时没有行
        }
        return rows;
    }

    /**
     * Absent keys and null values are not added, so rows simply lack those fields.
     */
    private static void putExtra(HashMap<String, String> extra, Map<String, ?> map, String from, String to) {
        Object v = map.get(from);
        if (v != null) {
            extra.put(to, String.valueOf(v));
        }
    }

    /**
     * 广告等的截止时间（"yyyy-MM-dd HH:mm:ss"）还没到；为空或无法解析时视为不过期。
     */
    public static boolean isNotExpired(String endTime) {
        if (endTime == null || endTime.trim().length() == 0) {
            return true;
        }
        // A null from parsing, meaning unparsable text, counts as not expired. An end time equal
        // to the current millisecond counts as expired.
        java.util.Date end = com.torberio.activity.util.DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
        return end == null || end.getTime() > System.currentTimeMillis();
    }

    public static ArrayList<HashMap<String, String>> parseArticleList(Map<String, ?> map, int topCount) {
        return parseArticles(map, topCount);
    }

    public static ArrayList<HashMap<String, String>> parse(Map<String, ?> map, int topCount) {
        return parseArticles(map, topCount);
    }

    public static ArrayList<HashMap<String, String>> parseList(Map<String, ?> map, int topCount) {
        return parseArticles(map, topCount);
    }
}
