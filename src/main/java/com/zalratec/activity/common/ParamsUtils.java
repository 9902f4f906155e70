/*
 * Returns the common parameter map, as built by ApiUrls.getCommonHeaders, for callers to add to
 * page links.
 */
package com.zalratec.activity.common;

import java.util.HashMap;

/**
 * 网页链接里要带的公共参数（sid、uid、deviceID 等），同 ApiUrls.getCommonHeaders。
 */
public class ParamsUtils {

    public static HashMap<String, String> getBaseParams() {
        return ApiUrls.getCommonHeaders();
    }
}
