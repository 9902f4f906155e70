/*
 * Returns the invite-code share address that ApiUrls builds from an empty string and 0.
 */
package com.torberio.activity.util;

import com.zalratec.activity.common.ApiUrls;

/**
 * 邀请码分享页地址。
 */
public class ShareUrlUtils {

    public static String getInviteCodeUrl() {
        return ApiUrls.getInviteCodeUrl("", 0);
    }
}
