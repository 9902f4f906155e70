// Stand-in for the local picker module com.example.addresspicker (not in the source): the style
// and colours every picker dialog shown afterwards uses.
package com.example.addresspicker.dialog;

public final class DialogConfig {

    private static int dialogStyle;
    private static DialogColor dialogColor = new DialogColor();

    private DialogConfig() {
    }

    /** 0 居中；其它值从底部弹出 */
    public static void setDialogStyle(int style) {
        dialogStyle = style;
    }

    public static int getDialogStyle() {
        return dialogStyle;
    }

    public static void setDialogColor(DialogColor color) {
        dialogColor = color;
    }

    public static DialogColor getDialogColor() {
        return dialogColor;
    }
}
