// Stand-in for the refused Aliyun TigerTally risk-control SDK: a vendor service that is not
// available here; init answers with an error code and nothing is collected.
package com.aliyun.TigerTally;

import android.content.Context;

public final class TigerTallyAPI {

    public enum CollectType {
        DEFAULT
    }

    /** 初始化失败时的返回值（0 为成功） */
    public static final int CODE_NOT_AVAILABLE = -1;

    private TigerTallyAPI() {
    }

    public static int init(Context context, String appKey, CollectType collectType) {
        return CODE_NOT_AVAILABLE;
    }

    public static int setAccount(String account) {
        return CODE_NOT_AVAILABLE;
    }
}
