// Stand-in for the refused Aliyun player UI module (com.aliplayer.model): formats a time in ms as mm:ss (h:mm:ss from an hour on).
package com.aliplayer.model.utils;

import java.util.Locale;

public final class TimeFormater {

    private TimeFormater() {
    }

    public static String formatMs(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
