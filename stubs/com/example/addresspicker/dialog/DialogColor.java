// Stand-in for the local picker module com.example.addresspicker (not in the source): the colours
// of the picker dialogs.
package com.example.addresspicker.dialog;

import android.graphics.Color;

public class DialogColor {

    int cancelTextColor = Color.GRAY;
    int okTextColor = Color.BLUE;
    int titleTextColor = Color.BLACK;
    int topLineColor = Color.LTGRAY;
    int contentBackgroundColor = Color.WHITE;
    boolean dark;

    public DialogColor cancelTextColor(int color) {
        cancelTextColor = color;
        return this;
    }

    public DialogColor okTextColor(int color) {
        okTextColor = color;
        return this;
    }

    public DialogColor titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public DialogColor topLineColor(int color) {
        topLineColor = color;
        return this;
    }

    public DialogColor contentBackgroundColor(int color) {
        contentBackgroundColor = color;
        return this;
    }

    /** 深色模式：滚轮文字用浅色 */
    public DialogColor isDark(boolean dark) {
        this.dark = dark;
        return this;
    }
}
