/*
 * Shows or hides the soft keyboard for any editor view, using the InputMethodManager from the
 * Context the caller passes rather than the view's own.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 富文本编辑器的软键盘显示与隐藏。
 */
public class EditorKeyboardUtil {

    public static void showKeyboard(View editor, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before the show call so the input method targets this editor.
        editor.requestFocus();
        if (imm != null) {
            imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View editor, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
    }
}
