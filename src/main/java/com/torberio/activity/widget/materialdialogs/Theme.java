package com.torberio.activity.widget.materialdialogs;

/**
 * Light or dark dialog background; the texts take the opposite colour.
 */
public enum Theme {
    LIGHT,
    DARK
}
