/*
 * A PopupWindow subclass that adds no members of its own, so it behaves exactly like PopupWindow.
 */
package com.torberio.activity.activity;

import android.widget.PopupWindow;

public class BlankPopupWindow extends PopupWindow {
}
