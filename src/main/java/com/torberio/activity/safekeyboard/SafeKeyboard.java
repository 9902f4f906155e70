/*
 * Builds, shows and feeds its own key panel for an EditText. build() attaches a touch listener to
 * the input, and that listener calls show, which builds the panel when needed. Each key press goes
 * through onKey, which edits the current input's text at its selection. show, hide, keysFor and
 * buildPanel share the panel fields as common state.
 */
package com.torberio.activity.safekeyboard;

import android.app.Activity;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * On-screen keyboard of the login page, drawn by the app so that the system keyboard never sees
 * the phone number or password. It takes the place of the layout's KeyboardView (which stays
 * hidden) and types into the bound input. Type 1 is a digit pad, 5 letters and digits; with
 * shuffling on the keys are laid out at random (keyboard mode 2 deals them again each time it
 * opens, other modes once).
 */
public class SafeKeyboard {

    /**
     * Checked by keysFor and buildPanel; any type other than TYPE_NUMBER gets the 36-key set of
     * letters and digits.
     */
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_LETTER = 5;
    /**
     * onKey recognises the two function keys by string equality, so no letter or digit key may
     * share these labels.
     */
    private static final String DELETE = "⌫";
    private static final String DONE = "完成";

    private final Activity activity;
    private boolean shuffle;
    private boolean vibrate;
    private EditText input;
    private KeyboardView keyboardView;
    private int keyboardType = TYPE_NUMBER;
    private int keyboardMode;
    private OnKeyboardStateListener stateListener;

    /**
     * panel is the view added in place of keyboardView, current is the input receiving keys,
     * shownType is the type panel was built for, and dealtKeys is the last key order without the
     * two function keys.
     */
    private LinearLayout panel;
    private EditText current;
    private int shownType;
    private List<String> dealtKeys;

    private SafeKeyboard(Activity activity) {
        this.activity = activity;
    }

    public static Builder create(Activity activity) {
        return new Builder(new SafeKeyboard(activity));
    }

    /** Sets up the keyboard step by step; build() binds it to its input. */
    public static class Builder {
        private final SafeKeyboard keyboard;

        Builder(SafeKeyboard keyboard) {
            this.keyboard = keyboard;
        }

        public Builder setShuffle(boolean shuffle) {
            keyboard.shuffle = shuffle;
            return this;
        }

        public Builder setVibrate(boolean vibrate) {
            keyboard.vibrate = vibrate;
            return this;
        }

        public Builder bindInput(EditText input) {
            keyboard.input = input;
            return this;
        }

        public Builder setKeyboardView(KeyboardView view) {
            keyboard.keyboardView = view;
            return this;
        }

        public Builder setKeyboardType(int type) {
            keyboard.keyboardType = type;
            return this;
        }

        public Builder setKeyboardMode(int mode) {
            keyboard.keyboardMode = mode;
            return this;
        }

        public Builder setOnStateListener(OnKeyboardStateListener listener) {
            keyboard.stateListener = listener;
            return this;
        }

        /**
         * Call after every setter. The touch listener copies keyboardType at this moment, so a
         * later setKeyboardType has no effect on the bound input.
         */
        public SafeKeyboard build() {
            if (keyboard.input != null) {
                // Keeps the system keyboard from appearing when the input gains focus.
                keyboard.input.setShowSoftInputOnFocus(false);
                keyboard.input.setOnTouchListener(new KeywordRandomTouchListener(keyboard, keyboard.keyboardType));
            }
            if (keyboard.keyboardView != null) {
                keyboard.keyboardView.setVisibility(View.GONE);
            }
            return keyboard;
        }
    }

    /** Opens the keyboard of the given type for this input. */
    public void show(EditText editText, int type) {
        editText.setShowSoftInputOnFocus(false);
        current = editText;
        // Reuses the existing panel unless none exists yet, the requested type differs from
        // shownType, or keyboardMode is 2.
        if (panel == null || shownType != type || keyboardMode == 2) {
            buildPanel(type);
        }
        panel.setVisibility(View.VISIBLE);
        if (stateListener != null) {
            stateListener.onStateChanged(1, editText);
        }
    }

    public void hide() {
        // Checks visibility so that closing twice reports state 0 only once. current is left set,
        // so the listener receives the last input.
        if (panel != null && panel.getVisibility() == View.VISIBLE) {
            panel.setVisibility(View.GONE);
            if (stateListener != null) {
                stateListener.onStateChanged(0, current);
            }
        }
    }

    private List<String> keysFor(int type) {
        List<String> keys = new ArrayList<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"));
        if (type != TYPE_NUMBER) {
            for (char c = 'a'; c <= 'z'; c++) {
                keys.add(String.valueOf(c));
            }
        }
        // shownType still holds the previous type here, because buildPanel sets it only after this
        // call. With shuffle on and no redeal needed, the else branch reuses the previous order.
        if (shuffle && (dealtKeys == null || keyboardMode == 2 || shownType != type)) {
            Collections.shuffle(keys);
        } else if (dealtKeys != null && shownType == type) {
            return dealtKeys;
        }
        return keys;
    }

    private void buildPanel(int type) {
        ViewGroup parent = keyboardView != null && keyboardView.getParent() instanceof ViewGroup
                ? (ViewGroup) keyboardView.getParent() : (ViewGroup) activity.findViewById(android.R.id.content);
        if (panel != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        dealtKeys = keysFor(type);
        shownType = type;
        List<String> keys = new ArrayList<>(dealtKeys);
        keys.add(DELETE);
        keys.add(DONE);
        // For example, the digit pad has 10 + 2 = 12 keys in 3 columns, which makes four full
        // rows. The letter set has 36 + 2 = 38 keys in 8 columns, which makes four full rows and a
        // fifth row of 6.
        int columns = type == TYPE_NUMBER ? 3 : 8;
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFE8E8E8);
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(activity);
                panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            }
            row.addView(makeKey(keys.get(i)), keyParams());
        }
        // Pads the last row with blank views so its keys keep the same width as the rows above;
        // for 38 keys, two blanks fill row five.
        while (row != null && row.getChildCount() < columns) {
            row.addView(new View(activity), keyParams());
        }
        // Inserts the panel right after the hidden KeyboardView, reusing its layout params, or at
        // the end of the content view when there is no KeyboardView.
        int index = keyboardView != null ? parent.indexOfChild(keyboardView) + 1 : parent.getChildCount();
        ViewGroup.LayoutParams lp = keyboardView != null ? keyboardView.getLayoutParams()
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(panel, index, lp);
    }

    private LinearLayout.LayoutParams keyParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(dp(2), dp(2), dp(2), dp(2));
        return lp;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    private TextView makeKey(final String label) {
        TextView key = new TextView(activity);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vibrate) {
                    v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                onKey(label);
            }
        });
        return key;
    }

    private void onKey(String label) {
        if (DONE.equals(label)) {
            hide();
            return;
        }
        if (current == null) {
            return;
        }
        Editable text = current.getText();
        // getSelectionStart and getSelectionEnd return -1 when the input has no selection, so both
        // are clamped to 0. The min and max below handle a selection made backwards.
        int start = Math.max(0, current.getSelectionStart());
        int end = Math.max(0, current.getSelectionEnd());
        if (DELETE.equals(label)) {
            // Delete removes a selected range, or else the one character before the cursor; at
            // position 0 with no selection it does nothing.
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // A key replaces any selection with its label. With the cursor at 3 in "12345" and no
            // selection, pressing 9 gives "123945".
            text.replace(Math.min(start, end), Math.max(start, end), label);
        }
    }
}
