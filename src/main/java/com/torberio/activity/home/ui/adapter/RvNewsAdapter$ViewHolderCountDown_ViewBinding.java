/*
 * Binds the countdown row holder of RvNewsAdapter. The constructor finds two images and three
 * texts by id in the row view, and unbind releases the holder, nulls those five fields, and throws
 * if called again.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class RvNewsAdapter$ViewHolderCountDown_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderCountDown target;

    public RvNewsAdapter$ViewHolderCountDown_ViewBinding(RvNewsAdapter.ViewHolderCountDown target, View source) {
        this.target = target;

        target.countDownImg = Utils.findRequiredViewAsType(source, R.id.countDown_img, "field 'countDownImg'", ImageView.class);
        // Left, count and right are three separate required text views. The layout must provide
        // each id, or binding throws IllegalStateException.
        target.countDownTextLeft = Utils.findRequiredViewAsType(source, R.id.countDown_text_left, "field 'countDownTextLeft'", TextView.class);
        target.countDownTextCount = Utils.findRequiredViewAsType(source, R.id.countDown_text_count, "field 'countDownTextCount'", TextView.class);
        target.countDownTextRight = Utils.findRequiredViewAsType(source, R.id.countDown_text_right, "field 'countDownTextRight'", TextView.class);
        // The field countDownbgImg is filled from the id countdownbg_img, whose casing differs
        // from the field name.
        target.countDownbgImg = Utils.findRequiredViewAsType(source, R.id.countdownbg_img, "field 'countDownbgImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderCountDown target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countDownImg = null;
        target.countDownTextLeft = null;
        target.countDownTextCount = null;
        target.countDownTextRight = null;
        target.countDownbgImg = null;
    }
}
