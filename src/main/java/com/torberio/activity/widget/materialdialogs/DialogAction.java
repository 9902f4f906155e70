package com.torberio.activity.widget.materialdialogs;

/**
 * The dialog's three buttons, handed to the button callbacks.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
