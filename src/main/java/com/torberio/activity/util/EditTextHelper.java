/*
 * Wraps one EditText and shows, hides or toggles its soft keyboard through the InputMethodManager
 * of the field's own context. create and its aliases are the only way to get an instance.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 绑定一个输入框，控制它的软键盘。
 */
public class EditTextHelper {

    private final EditText editText;

    private EditTextHelper(EditText editText) {
        this.editText = editText;
    }

    public static EditTextHelper create(EditText editText) {
        return new EditTextHelper(editText);
    }

    public static EditTextHelper attach(EditText editText) {
        return create(editText);
    }

    public static EditTextHelper bind(EditText editText) {
        return create(editText);
    }

    public static EditTextHelper from(EditText editText) {
        return create(editText);
    }

    public static EditTextHelper with(EditText editText) {
        return create(editText);
    }

    private InputMethodManager imm() {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showSoftInput() {
        // Focus comes first so the input method is asked to serve this field. If the manager is
        // null, only the focus change happens.
        editText.requestFocus();
        InputMethodManager imm = imm();
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = imm();
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void toggleSoftInput() {
        InputMethodManager imm = imm();
        // If there is no manager, or the hide request is not sent, it shows the keyboard at once.
        // Otherwise the receiver runs on the main thread. RESULT_UNCHANGED_HIDDEN means the
        // keyboard was already hidden, so it is shown; any other result leaves it hidden.
        if (imm == null || !imm.hideSoftInputFromWindow(editText.getWindowToken(), 0,
                new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
                            showSoftInput();
                        }
                    }
                })) {
            showSoftInput();
        }
    }

    public void showKeyboard() {
        showSoftInput();
    }

    public void hideKeyboard() {
        hideSoftInput();
    }

    /**
     * 发送后清空输入并收起键盘。
     */
    public void reset() {
        editText.setText("");
        hideSoftInput();
    }
}
