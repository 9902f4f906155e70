package com.torberio.activity.safekeyboard;

import android.widget.EditText;

/**
 * Told when the safe keyboard opens (state 1) or closes (state 0) for an input.
 */
public interface OnKeyboardStateListener {
    void onStateChanged(int state, EditText editText);
}
