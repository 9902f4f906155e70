/*
 * Formats a user name for display by forwarding it to UrlUtils.formatUserName.
 */
package com.torberio.activity.util;

/**
 * 显示用的用户名（服务端的用户名是 URL 编码过的）。
 */
public class NameUtils {

    public static String formatUserName(String userName) {
        return UrlUtils.formatUserName(userName);
    }
}
