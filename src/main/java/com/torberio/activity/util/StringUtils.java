/*
 * Static helpers used across the app for text checks, number and HTML formatting, query-string
 * parsing, paged-list de-duplication, link routing and the request protocol. Many public methods
 * only forward to one implementation under another name, so a change in behaviour belongs in the
 * target method: isNull, formatCount, getPlainText, formatText(String), filterDuplicates,
 * isMallUrl, handleAppUrl, openMallUrl, requestToken, buildSignKey or decrypt. Link routing reads
 * login state and config from the application singleton at call time. It relies on
 * UrlUtils.isExternalScheme, whose answer depends on which apps are installed. The protocol
 * helpers hand hashing and AES work to Md5Util and SignUtils.
 */
package com.torberio.activity.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.XiaoETongWebViewActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.zalratec.activity.common.MapUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、数字与文本格式化、URL 与参数处理、请求协议（wToken、签名密钥、应答解密）
 * 以及商城/外部应用链接的跳转。
 * <p>
 * 请求协议（与服务端约定，README 有说明）：
 * <ul>
 * <li>wToken 请求头：{@link #requestToken(String, Map)}，即 GET 的完整 URL、或表单字段按键名排序后
 * "k=v" 以 "&amp;" 连接的文本，取 MD5（32 位小写十六进制）。无需密钥。</li>
 * <li>sign 参数的密钥：{@link #buildSignKey(String, String)} = appToken + 接口路径（如
 * "/api/getSunColumnsDy"），再由 SignUtils 做 HMAC-SHA256。</li>
 * <li>加密应答：{@link #decrypt(String, String, String)} = SignUtils.decrypt(nonce + deviceID, body)，
 * 即 AES/CBC，密钥 MD5(nonce + deviceID)，IV 为该密钥的 MD5，正文为 Base64。</li>
 * </ul>
 */
public class StringUtils {

    /**
     * Shared by all randomString calls and created once, when the class loads.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Matches an optional minus, then digits, then an optional fraction that needs digits after
     * the point. "-12.5" matches, while "1.", ".5", "+3" and "1e3" do not.
     */
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+(\\.\\d+)?");
    /**
     * Matches eleven digits starting with 1: "10000000000" matches, while a 12-digit number or one
     * starting with 0 does not. isPhoneNumber trims before matching.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Allows ASCII letters and digits only, 6 to 16 of them, so a password with punctuation, a
     * space or any non-ASCII character fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /**
     * A tag is "<" up to the next ">", so "1<2>3" becomes "13". A lone "<" with no later ">" is
     * neither stripped nor detected.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<[^>]*>");
    /** 积分商城首页的约定值，对应配置里的兑吧商城地址 */
    private static final String MALL_HOME = "home";
    /**
     * The class is named as a string and launched through setClassName, so it is resolved only
     * when the intent starts. Renaming or moving that class still compiles but fails at launch.
     */
    private static final String CREDIT_ACTIVITY = "com.torberio.activity.jifenMall.CreditActivity";

    // ---------------------------------------------------------------- 判空

    public static boolean isEmpty(String s) {
        // Whitespace counts as content here, while isBlank and isNull treat " " as empty.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        // String.trim drops only characters up to U+0020, so text holding a full-width space
        // (U+3000) is still non-blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * null、空白或文本 "null"（服务端常把空值写成 "null"）。
     */
    public static boolean isNull(String s) {
        // isBlank runs first, so trim never sees null. The comparison ignores case and surrounding
        // spaces, so " NULL " also counts as null.
        return isBlank(s) || "null".equalsIgnoreCase(s.trim());
    }

    /**
     * These three aliases share isNull's rule, including the literal "null".
     */
    public static boolean isNullOrEmpty(String s) {
        return isNull(s);
    }

    public static boolean isEmptyText(String s) {
        return isNull(s);
    }

    public static boolean isMobileEmpty(String mobile) {
        return isNull(mobile);
    }

    /**
     * 接口结果不可用：空白、"null" 或不是 JSON 对象/数组。
     */
    public static boolean isInvalid(String result) {
        if (isNull(result)) {
            return true;
        }
        String s = result.trim();
        // Only the first non-blank character is checked. "{oops" passes even though it is not
        // valid JSON, while a bare "true" or a quoted string counts as invalid.
        return !(s.startsWith("{") || s.startsWith("["));
    }

    public static boolean isValid(String s) {
        // This is the inverse of isNull, not of isInvalid, so non-JSON text such as "ok" counts as
        // valid here.
        return !isNull(s);
    }

    public static boolean isEmptyList(List<? extends CharSequence> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNumeric(String s) {
        // The text is trimmed before matching, so " 42 " is numeric; null is not.
        return s != null && NUMERIC.matcher(s.trim()).matches();
    }

    public static int toInt(String s) {
        try {
            // A null argument fails at trim and is caught along with NumberFormatException. So
            // null, "", "3.5" and values beyond int range all give 0, the same as a real "0".
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    /**
     * 6 到 16 位字母或数字。
     */
    public static boolean isValidPassword(String s) {
        // Unlike isPhoneNumber, the text is not trimmed, so a trailing space makes an otherwise
        // valid password fail.
        return s != null && PASSWORD.matcher(s).matches();
    }

    // ---------------------------------------------------------------- 格式化

    /**
     * 阅读数、点赞数等：不足一万显示整数，一万以上显示 "1.2万"，一亿以上显示 "1.2亿"。
     */
    public static String formatCount(float count) {
        if (count >= 100000000f) {
            // Trace: 123456789 / 1e8 = 1.23456789, shown as "1.2亿". 123456 / 1e4 = 12.3456, shown
            // as "12.3万". 9999 stays "9999".
            return trimZero(count / 100000000f) + "亿";
        }
        if (count >= 10000f) {
            return trimZero(count / 10000f) + "万";
        }
        // The cast truncates toward zero, so 12.9 gives "12". Negative values never reach a unit
        // branch, so -20000 prints as "-20000".
        return String.valueOf((long) count);
    }

    public static String formatCount(int count) {
        // Ints above 16777216 lose precision as floats. Such counts always take a unit, so this
        // can at most shift the one decimal kept after it.
        return formatCount((float) count);
    }

    public static String formatNumber(float count) {
        return formatCount(count);
    }

    public static String formatNumber(int count) {
        return formatCount((float) count);
    }

    public static String formatHotDegree(float degree) {
        return formatCount(degree);
    }

    public static String formatHotValue(String degree) {
        try {
            // Parses the trimmed text, so "12345" gives "1.2万". Any failure lands in the catch,
            // including the exception trim throws on null. The catch returns null as "" and
            // returns other unparsable text unchanged, so "hot" stays "hot".
            return formatCount(Float.parseFloat(degree.trim()));
        } catch (Exception e) {
            return degree == null ? "" : degree;
        }
    }

    private static String trimZero(float value) {
        // Keeps at most one decimal and drops a trailing zero, so 3.0 gives "3". Rounding is
        // DecimalFormat's half-even, and the decimal separator follows the default locale. A fresh
        // formatter per call means no DecimalFormat instance, which is not thread-safe, is shared
        // between threads.
        return new DecimalFormat("0.#").format(value);
    }

    /**
     * 标题、摘要等可能带 HTML 的文本转成纯文本。
     */
    public static String formatTitle(String text, Context context) {
        return getPlainText(text, context);
    }

    public static String formatText(String text, Context context) {
        return getPlainText(text, context);
    }

    public static String convertText(String text, Context context) {
        return getPlainText(text, context);
    }

    public static String formatContent(String text, Context context) {
        return getPlainText(text, context);
    }

    public static String parseHtml(String text, Context context) {
        return getPlainText(text, context);
    }

    public static String getPlainText(String text, Context context) {
        if (isNull(text)) {
            return "";
        }
        // The isNull check turns the server's literal "null" into "" instead of showing it.
        // Html.fromHtml decodes entities such as &amp; and turns block tags into line breaks, and
        // trim removes any breaks left at either end.
        return Html.fromHtml(text).toString().trim();
    }

    /**
     * 提交用的标题：去掉 HTML 标签和首尾空白。
     */
    public static String formatText(String text) {
        // Unlike getPlainText, this removes only tags and leaves entities as written, so "a &amp;
        // b" is returned unchanged. null gives "".
        return stripHtmlTags(text).trim();
    }

    public static String filterText(String text) {
        return formatText(text);
    }

    public static String normalize(String text) {
        return formatText(text);
    }

    public static String stripHtmlTags(String text) {
        if (text == null) {
            return "";
        }
        // Removes every HTML_TAG match and keeps the text between tags, so "<b>Hi</b>" becomes
        // "Hi".
        return HTML_TAG.matcher(text).replaceAll("");
    }

    /**
     * 投稿正文：编辑器给出的 HTML 原样提交；纯文本按行分段成 HTML 段落。
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        // A single tag anywhere sends the whole content through as is, so text that mixes a tag
        // with bare line breaks keeps those breaks unwrapped.
        if (HTML_TAG.matcher(content).find()) {
            return content;
        }
        StringBuilder sb = new StringBuilder();
        for (String line : content.split("\n")) {
            if (line.trim().length() > 0) {
                // Blank lines are dropped, and each other line is escaped before wrapping:
                // "one\n\ntwo" becomes "<p>one</p><p>two</p>". Html.escapeHtml escapes <, > and &.
                // It writes characters outside printable ASCII as numeric references, including a
                // "\r" left over from "\r\n".
                sb.append("<p>").append(Html.escapeHtml(line)).append("</p>");
            }
        }
        return sb.toString();
    }

    /**
     * 正文按段落（换行）切分，去掉空段；第二个参数为分隔正则，null 时按换行切分。
     */
    public static List<String> splitText(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        // The separator is a regex, so "." would split at every character. The default "\n+"
        // treats a run of newlines as one break. Trace: "a\n\n b \n" gives ["a", "b"].
        for (String p : text.split(separator == null ? "\n+" : separator)) {
            if (p.trim().length() > 0) {
                list.add(p.trim());
            }
        }
        return list;
    }

    public static void setText(Context context, TextView textView, String text) {
        if (textView != null) {
            // A null view is ignored. Text is rendered through Html.fromHtml, so tags become
            // styled spans, and null or "null" clears the view.
            textView.setText(isNull(text) ? "" : Html.fromHtml(text));
        }
    }

    public static void setTextViewText(Context context, TextView textView, String text) {
        setText(context, textView, text);
    }

    public static void setContentText(Context context, TextView textView, String text) {
        setText(context, textView, text);
    }

    public static void setRichText(Context context, TextView textView, String text) {
        setText(context, textView, text);
    }

    public static void setContent(Context context, TextView textView, String text) {
        setText(context, textView, text);
    }

    public static void copyToClipboard(Context context, String text) {
        // context must be non-null, because getSystemService is called on it directly. The clip
        // label is always "text", and a null text is copied as "".
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    public static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits. A length of 0
            // gives "", and a negative length throws from the StringBuilder constructor.
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * 由内容得到固定的 GUID：同样的内容总是同一个值。
     */
    public static String toGuid(String content) {
        // nameUUIDFromBytes builds a version 3, MD5-based UUID from the UTF-8 bytes. null and ""
        // map to the same GUID.
        return UUID.nameUUIDFromBytes((content == null ? "" : content).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String digest(String text) {
        return Md5Util.md5(text);
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Uses form encoding, so a space becomes "+" rather than "%20": "a b&c" gives
            // "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The platform always supports UTF-8, so this branch is not reached in practice.
            return text;
        }
    }

    public static String encodeText(String text) {
        return encode(text);
    }

    // ---------------------------------------------------------------- 列表

    /**
     * 下一页里去掉已在列表中的条目（按 fileID）：只和已有列表的最后 count 条比较，count 不大于 0
     * 时和整个列表比较。返回新列表，不改动参数。
     */
    public static ArrayList<HashMap<String, String>> filterDuplicates(ArrayList<HashMap<String, String>> existing,
                                                                      ArrayList<HashMap<String, String>> incoming, int count) {
        // Trace: existing has 25 items and count is 10, so from = 15 and only items 15 to 24 are
        // checked. An incoming item whose fileID matches one of them is dropped.
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        if (incoming == null) {
            return result;
        }
        Set<String> ids = new HashSet<>();
        if (existing != null) {
            // A count larger than the list gives a negative start, which is clamped to 0, so the
            // whole list is checked.
            int from = count > 0 ? Math.max(0, existing.size() - count) : 0;
            for (int i = from; i < existing.size(); i++) {
                // String.valueOf turns a missing fileID into "null", so all items without one are
                // treated as having the same id.
                ids.add(String.valueOf(existing.get(i).get("fileID")));
            }
        }
        for (HashMap<String, String> item : incoming) {
            // Incoming ids join the same set, so repeats within the incoming page are dropped too
            // and the first one is kept. Set.add returns false for any id already seen.
            if (ids.add(String.valueOf(item.get("fileID")))) {
                result.add(item);
            }
        }
        return result;
    }

    public static ArrayList<HashMap<String, String>> filterNewItems(ArrayList<HashMap<String, String>> existing,
                                                                    ArrayList<HashMap<String, String>> incoming, int count) {
        return filterDuplicates(existing, incoming, count);
    }

    public static ArrayList<HashMap<String, String>> mergeList(ArrayList<HashMap<String, String>> existing,
                                                               ArrayList<HashMap<String, String>> incoming, int count) {
        return filterDuplicates(existing, incoming, count);
    }

    /**
     * 两个列表逐项相同（按字段内容比较）。
     */
    public static boolean isSameArticleList(List<?> a, List<?> b) {
        if (a == null || b == null || a.size() != b.size()) {
            // When the sizes differ or either list is null, only two nulls count as equal. Two
            // non-null lists of different sizes give false.
            return a == b;
        }
        for (int i = 0; i < a.size(); i++) {
            // Elements are compared position by position through the maps MapUtils.toMap builds.
            // The same items in another order therefore make the lists differ.
            if (!MapUtils.toMap(a.get(i)).equals(MapUtils.toMap(b.get(i)))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSameSubList(List<?> a, List<?> b) {
        return isSameArticleList(a, b);
    }

    // ---------------------------------------------------------------- URL

    /** 详情页模板里相关文章图片的宽高比，同列表左图比例 */
    public static String getRelPicRatio() {
        // The value is read from the application config on every call. This throws if configBean
        // or NewsListSetting is still null.
        return ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
    }

    public static boolean isWebUrl(String s) {
        return isHttpUrl(s);
    }

    public static boolean isUrl(String s) {
        return isHttpUrl(s);
    }

    public static boolean isValidUrl(String s) {
        return isHttpUrl(s) && Uri.parse(s.trim()).getHost() != null;
    }

    public static boolean isHttpUrl(String s) {
        if (isBlank(s)) {
            return false;
        }
        String l = s.trim().toLowerCase(Locale.ROOT);
        return l.startsWith("http://") || l.startsWith("https://");
    }

    /**
     * 去掉首尾空白，没有协议的地址补上 "http://"。
     */
    public static String normalizeUrl(String url) {
        if (isBlank(url)) {
            return "";
        }
        String u = url.trim();
        if (!u.contains("://")) {
            u = "http://" + u;
        }
        return u;
    }

    /**
     * 查询串（可以带 "?" 之前的部分）解析成键值表，值做 URL 解码。
     */
    public static HashMap<String, String> parseParams(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (url == null) {
            return map;
        }
        int q = url.indexOf('?');
        // Without a "?", the whole string is read as the query, so a bare "a=1&b=2" also works. A
        // "#" fragment is cut off before splitting.
        String query = q >= 0 ? url.substring(q + 1) : url;
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                // Pairs without "=" or with an empty key are skipped, a repeated key keeps its
                // last value, and only values are decoded. Trace: "p?a=1&b=x+y&c#top" gives {a=1,
                // b=x y}.
                map.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    public static HashMap<String, Object> parseUrlParams(String url) {
        // Returns a new map with Object values, so changes to it do not reach any other map.
        return new HashMap<String, Object>(parseParams(url));
    }

    public static String extractParam(String query, String key) {
        String v = parseParams(query).get(key);
        // An absent key reads as "", the same as a key with an empty value.
        return v == null ? "" : v;
    }

    public static String extractValue(String query, String key) {
        return extractParam(query, key);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            // URLDecoder throws on a malformed escape such as "%zz", so the raw text is kept
            // instead.
            return s;
        }
    }

    /**
     * 跳转其他应用的链接：有协议，不是 http/https/file/about/javascript/data，且有应用接收它
     * （应用自己网页里的 goappreciate: 等协议由调用方自己处理）。
     */
    public static boolean isAppScheme(String url) {
        if (isBlank(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        if (scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        return !scheme.equals("data") && UrlUtils.isExternalScheme(scheme);
    }

    /** 链接带 xky_newpage=0 时在当前页面里打开 */
    public static boolean isInternalUrl(String url) {
        // A plain substring test, so "xky_newpage=01" also matches.
        return url != null && url.contains("xky_newpage=0");
    }

    /** 音视频直链 */
    public static boolean isDirectLinkUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        String path = Uri.parse(url.trim()).getPath();
        if (path == null) {
            return false;
        }
        path = path.toLowerCase(Locale.ROOT);
        // Only the path is tested, ignoring case. So "a.mp4?x=1" counts, but "play?f=a.mp4" does
        // not.
        return path.endsWith(".m3u8") || path.endsWith(".mp4") || path.endsWith(".flv") || path.endsWith(".mp3");
    }

    /** 电子书链接 */
    public static boolean isElecBookUrl(String url) {
        // A substring test anywhere in the lowercased link, host and query included.
        return url != null && url.toLowerCase(Locale.ROOT).contains("ebook");
    }

    public static boolean isFxElecBookUrl(String url) {
        return isElecBookUrl(url);
    }

    public static boolean isEBookUrl(String url) {
        return isElecBookUrl(url);
    }

    /** 积分商城（小鹅通）链接 */
    public static boolean isMallUrl(String url) {
        if (isBlank(url)) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        // Only the host is tested, as a substring, ignoring case.
        return host != null && host.toLowerCase(Locale.ROOT).contains("xiaoe");
    }

    public static boolean isMaileJifenUrl(String url) {
        return isMallUrl(url);
    }

    public static boolean isJifenUrl(String url) {
        return isMallUrl(url);
    }

    public static boolean isJifenMallUrl(String url) {
        return isMallUrl(url);
    }

    public static boolean isXiaoETongUrl(String url, Context context, boolean newPage) {
        return isMallUrl(url);
    }

    /** 商城页面需要登录后再解析，交给 resolveUrl 处理 */
    public static boolean isNativeUrl(String url) {
        return isMallUrl(url);
    }

    /** 商城和兑吧页面不显示分享与关闭按钮 */
    public static boolean isNoShareUrl(String url) {
        // The second test looks anywhere in the link, so a query parameter containing that text
        // also hides the buttons.
        return isMallUrl(url) || (url != null && url.toLowerCase(Locale.ROOT).contains("duiba"));
    }

    public static boolean shouldHideNavButtons(String url) {
        return isNoShareUrl(url);
    }

    // ---------------------------------------------------------------- 链接跳转

    /**
     * 跳转其他应用的链接交给系统打开，返回是否已处理；其他链接返回 false，由调用方按外链打开。
     *
     * @param newPage 与其他 open 方法一致的参数；外部应用总是在自己的页面打开
     */
    public static boolean handleAppUrl(String url, Context context, boolean newPage) {
        if (!isAppScheme(url) || context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        // NEW_TASK lets the start work from a non-Activity context such as the application.
        // Without it, Android throws when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only a missing handler is caught and reported as false, so the caller can fall back
            // to a browser. Other exceptions from startActivity propagate.
            return false;
        }
    }

    public static boolean handleAppScheme(String url, Context context, boolean newPage) {
        return handleAppUrl(url, context, newPage);
    }

    public static boolean handleSpecialUrl(String url, Context context, boolean newPage) {
        return handleAppUrl(url, context, newPage);
    }

    public static boolean handleUrl(String url, Context context, boolean newPage) {
        return handleAppUrl(url, context, newPage);
    }

    public static boolean openUrl(String url, Context context, boolean newPage) {
        return handleAppUrl(url, context, newPage);
    }

    /**
     * 需要登录的入口（积分商城等）：先回调 onStart，未登录时打开登录页并返回 true；
     * 已登录返回 false，由调用方继续打开。
     */
    public static boolean interceptForLogin(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        if (callback != null) {
            // onStart runs before the login check, so it fires whether or not a login page opens.
            callback.onStart();
        }
        // Login state comes from the application's isLogins flag at call time.
        if (ReaderApplication.getInstace().isLogins) {
            return false;
        }
        Intent intent = new Intent(context, NewLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean isShowLogin(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        return interceptForLogin(url, context, newPage, callback);
    }

    /**
     * 外部应用链接直接打开，其他（如积分商城首页 "home"）先做登录拦截。
     */
    public static boolean openAppScheme(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        if (isAppScheme(url)) {
            // An app link returns here with no login interception and no callback. A false result
            // means no app took the link.
            return handleAppUrl(url, context, newPage);
        }
        return interceptForLogin(url, context, newPage, callback);
    }

    /**
     * 打开积分商城链接：未登录时先去登录（调用方在 onStart 里记下链接，登录后经 openLinkUrl 再打开）。
     * 已登录时 newPage 为 true 在商城页打开，否则只把地址交给 onSuccess 由调用方自己加载。
     * "home" 表示兑吧商城首页。
     */
    public static boolean openMallUrl(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        // A blank link is reported as handled without reaching interceptForLogin, so onStart is
        // not called. A true result from interceptForLogin means the login page was opened
        // instead.
        if (isBlank(url) || interceptForLogin(url, context, newPage, callback)) {
            return true;
        }
        if (newPage) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The match is exact and case-sensitive. The mall home's address is read from
            // configresponse at launch and set as a plain extra. Other links go in through a
            // Bundle under the same "url" key.
            if (MALL_HOME.equals(url)) {
                intent.setClassName(context, CREDIT_ACTIVITY);
                intent.putExtra("url", ReaderApplication.getInstace().configresponse.duibaMallUrl);
            } else {
                intent.setClass(context, XiaoETongWebViewActivity.class);
                bundle.putString("url", url);
                intent.putExtras(bundle);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (!newPage && callback != null) {
            // onSuccess fires only in the in-page case; with newPage true, starting the activity
            // is the only result. Every path returns true.
            callback.onSuccess(url);
        }
        return true;
    }

    public static boolean openMaileJifenUrl(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        return openMallUrl(url, context, newPage, callback);
    }

    public static boolean openJifenUrl(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        return openMallUrl(url, context, newPage, callback);
    }

    public static boolean openJifenMallUrl(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        return openMallUrl(url, context, newPage, callback);
    }

    public static boolean openScoreMall(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        return openMallUrl(url, context, newPage, callback);
    }

    public static boolean openLinkUrl(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        return openMallUrl(url, context, newPage, callback);
    }

    public static boolean openColumnPage(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        return openMallUrl(url, context, newPage, callback);
    }

    /**
     * 需要登录的页面地址（商城）：未登录时去登录，已登录时把地址交给 callback.onSuccess 由页面自己加载。
     */
    public static boolean resolveUrl(String url, Context context, boolean newPage, ResultCallback<String> callback) {
        // Differs from resolveUrl(String, Map), which returns the wToken hash; the argument types
        // decide which overload is called.
        return openMallUrl(url, context, newPage, callback);
    }

    /**
     * 分享网页链接：打开系统分享面板。
     */
    public static void share(Context context, String title, String url, Object webView) {
        // Returns without any feedback when context is null or url is blank.
        if (context == null || isBlank(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, title == null ? "" : title);
        // The chooser gets NEW_TASK so that a non-Activity context can start it. A null title
        // becomes an empty subject and an empty chooser title.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void share(Context context, String shareUrl, String imageUrl, String url, Object webView,
                             Object column, String title, String content, String columnId) {
        String text = isBlank(content) ? shareUrl : content + " " + shareUrl;
        share(context, title, isBlank(shareUrl) ? url : text, webView);
    }

    // ---------------------------------------------------------------- 请求协议

    /**
     * 请求头 wToken：url 不为 null 时取 url 全文，否则取表单字段按键名排序后的 "k=v&amp;k=v"，
     * 结果为 MD5 的 32 位小写十六进制。
     */
    public static String requestToken(String url, Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        // A non-null url wins, and fields are then ignored even when given. When both are null,
        // empty text is hashed.
        if (url != null) {
            sb.append(url);
        }
        if (url == null && fields != null) {
            // TreeMap sorts keys in case-sensitive String order, so "B" comes before "a". Values
            // go in raw, not URL-encoded, and a null value becomes "null". Trace: {b=2, a=1}
            // hashes "a=1&b=2". A null key throws from TreeMap.
            for (Map.Entry<String, String> e : new TreeMap<String, String>(fields).entrySet()) {
                if (sb.length() > 0) {
                    // url is null on this path, so sb is empty only before the first pair. "&"
                    // therefore goes between pairs, never in front of the first.
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return Md5Util.md5(sb.toString());
    }

    /**
     * This alias and the ones after it all return the wToken hash; none of them builds a URL,
     * query, header or body.
     */
    public static String encrypt(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String sign(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String signAuth(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildReferer(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildRequestUrl(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildEncodedUrl(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildFormParams(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildHeader(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildParamString(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildPostBody(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildQuery(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildQueryString(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildSign(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildSignedParams(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildToken(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String buildAuthorization(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String convertUrl(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String createSign(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String fetch(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String formatParams(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String formatUrl(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String getToken(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String getSignature(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String hashUrl(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    public static String resolveUrl(String url, Map<String, String> fields) {
        return requestToken(url, fields);
    }

    /**
     * sign 参数的 HMAC 密钥：appToken 紧接接口路径。
     */
    public static String buildSignKey(String appToken, String path) {
        // Null parts count as "", and nothing goes between them: "T" and "/api/x" give "T/api/x",
        // so the path must keep its leading slash.
        return (appToken == null ? "" : appToken) + (path == null ? "" : path);
    }

    /**
     * These aliases return the same key text; none of them joins a URL.
     */
    public static String getSignKey(String appToken, String path) {
        return buildSignKey(appToken, path);
    }

    public static String buildSignContent(String appToken, String path) {
        return buildSignKey(appToken, path);
    }

    public static String buildUrl(String appToken, String path) {
        return buildSignKey(appToken, path);
    }

    public static String concatUrl(String appToken, String path) {
        return buildSignKey(appToken, path);
    }

    public static String appendPath(String appToken, String path) {
        return buildSignKey(appToken, path);
    }

    public static String joinPath(String appToken, String path) {
        return buildSignKey(appToken, path);
    }

    public static String joinUrl(String appToken, String path) {
        return buildSignKey(appToken, path);
    }

    /**
     * 解密接口应答：密钥由本次请求的 nonce 与 deviceID 得出（见类说明）。
     * 正文不是合法密文时抛出 IllegalArgumentException，调用方按原文处理。
     */
    public static String decrypt(String nonce, String deviceId, String body) {
        try {
            // A null nonce or deviceID counts as "", so the key then comes from the other part
            // alone. Only GeneralSecurityException is wrapped, and it is kept as the cause.
            return SignUtils.decrypt((nonce == null ? "" : nonce) + (deviceId == null ? "" : deviceId), body);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("reply is not encrypted with this nonce/deviceID", e);
        }
    }

    /**
     * Every alias below returns the decrypted body; getAESKey is included and returns plaintext,
     * not a key.
     */
    public static String decryptResponse(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }

    public static String decodeResponse(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }

    public static String decodeResult(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }

    public static String getAESKey(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }

    public static String parseFollowResult(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }
}
