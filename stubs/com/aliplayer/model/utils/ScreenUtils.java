// Stand-in for the refused Aliyun player UI module (com.aliplayer.model): screen size.
package com.aliplayer.model.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
