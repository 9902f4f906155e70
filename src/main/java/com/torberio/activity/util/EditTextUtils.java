/*
 * Colors an EditText's cursor and selection highlight, and its underline background through
 * setTintColor only.
 */
package com.torberio.activity.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

/**
 * 输入框按主题色着色：光标、选中文字底色和下划线。
 */
public class EditTextUtils {

    public static void setCursorColor(EditText editText, int color) {
        if (editText == null) {
            return;
        }
        // setTextCursorDrawable exists from API 29, so older versions keep their default cursor
        // and get only the highlight. The new cursor is 2dp wide and as tall as the text size in
        // px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            cursor.setSize(DensityUtils.dp2px(editText.getContext(), 2), (int) editText.getTextSize());
            editText.setTextCursorDrawable(cursor);
        }
        // Keeps the color's RGB and forces the alpha to 0x55, so 0xFF2196F3 becomes 0x552196F3, a
        // translucent version of the same hue.
        editText.setHighlightColor((color & 0x00FFFFFF) | 0x55000000);
    }

    public static void setTintColor(EditText editText, int color) {
        setCursorColor(editText, color);
        if (editText != null) {
            editText.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    public static void applyColor(EditText editText, int color) {
        setCursorColor(editText, color);
    }

    public static void setThemeColor(EditText editText, int color) {
        setCursorColor(editText, color);
    }
}
