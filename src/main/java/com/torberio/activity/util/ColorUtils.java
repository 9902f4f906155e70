/*
 * Formats a color's red, green and blue channels as "r,g,b", dropping alpha; for example,
 * 0xFF336699 gives "51,102,153".
 */
package com.torberio.activity.util;

import android.graphics.Color;

/**
 * 颜色转 "r,g,b" 文本。
 */
public class ColorUtils {

    public static String getColorConfig(int color) {
        return Color.red(color) + "," + Color.green(color) + "," + Color.blue(color);
    }
}
