/*
 * Forwards request helpers unchanged: the emptiness checks, sign key, request token and decryption
 * go to StringUtils, and device parameters come from ApiUrls.getCommonHeaders.
 */
package com.torberio.activity.util;

import com.zalratec.activity.common.ApiUrls;

import java.util.HashMap;

/**
 * 电视直播节目单等请求用到的公共方法，与 StringUtils 的同名方法一致。
 */
public class CommonUtils {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }

    public static String getSignKey(String appToken, String path) {
        return StringUtils.buildSignKey(appToken, path);
    }

    /** 请求头 wToken，见 StringUtils.requestToken */
    public static String md5(String url, java.util.Map<String, String> fields) {
        return StringUtils.requestToken(url, fields);
    }

    public static String decrypt(String nonce, String deviceId, String body) {
        return StringUtils.decrypt(nonce, deviceId, body);
    }

    /**
     * The map comes straight from getCommonHeaders; its contents, and whether it is new on each
     * call, are decided there.
     */
    public static HashMap<String, String> getDeviceParams() {
        return ApiUrls.getCommonHeaders();
    }
}
