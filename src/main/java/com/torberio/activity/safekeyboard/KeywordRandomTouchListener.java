package com.torberio.activity.safekeyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Put on a login input: touching it opens the safe keyboard, with its keys in random places,
 * instead of the system keyboard. Type 1 is the digit pad (phone), 5 letters and digits
 * (password).
 */
public class KeywordRandomTouchListener implements View.OnTouchListener {

    private final SafeKeyboard keyboard;
    private final int keyboardType;

    public KeywordRandomTouchListener(SafeKeyboard keyboard, int keyboardType) {
        this.keyboard = keyboard;
        this.keyboardType = keyboardType;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText) {
            v.requestFocus();
            keyboard.show((EditText) v, keyboardType);
        }
        // The input still places its cursor.
        return false;
    }
}
