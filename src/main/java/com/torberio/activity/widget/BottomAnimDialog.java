/*
 * A dialog that, once created, gives its window the AnimBottom enter and exit animation style, and
 * skips this when the dialog has no window.
 */
package com.torberio.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.torberio.activity.R;

public class BottomAnimDialog extends Dialog {

    public BottomAnimDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Window win = getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.AnimBottom);
        }
    }
}
