// Stand-in for the refused Baidu AR SDK (com.baidu.ar): keeps the credentials the app sets; there
// is no AR engine here.
package com.baidu.ar.bean;

public final class DuMixARConfig {

    private static String appId;
    private static String apiKey;
    private static String secretKey;

    private DuMixARConfig() {
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAPIKey(String key) {
        apiKey = key;
    }

    public static void setSecretKey(String key) {
        secretKey = key;
    }
}
