/*
 * Turns HTML into plain text with Android's Html.fromHtml and trims the result; null gives an
 * empty string.
 */
package com.torberio.activity.util;

import android.text.Html;

/**
 * HTML 转纯文本。
 */
public class HtmlUtil {

    public static String stripHtml(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }
}
