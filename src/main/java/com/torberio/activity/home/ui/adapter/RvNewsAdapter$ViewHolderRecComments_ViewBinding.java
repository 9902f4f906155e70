/*
 * Fills the five view fields of RvNewsAdapter.ViewHolderRecComments from the item view by resource
 * id, and clears them again in unbind. A lookup throws IllegalStateException naming the field when
 * its id is absent or its view has another class. The stored target shows whether the bindings are
 * live: unbind nulls it first, so a second call throws.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class RvNewsAdapter$ViewHolderRecComments_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderRecComments target;

    public RvNewsAdapter$ViewHolderRecComments_ViewBinding(RvNewsAdapter.ViewHolderRecComments target, View source) {
        this.target = target;

        target.rec_comments_title = Utils.findRequiredViewAsType(source, R.id.rec_comments_title, "field 'rec_comments_title'", TypefaceTextView.class);
        // The view with this id must really be a ViewFlipper in the layout, otherwise the typed
        // lookup fails at construction.
        target.rec_comments_flipper_1 = Utils.findRequiredViewAsType(source, R.id.rec_comments_flipper_1, "field 'rec_comments_flipper_1'", ViewFlipper.class);
        target.linearlayout_1 = Utils.findRequiredViewAsType(source, R.id.linearlayout_1, "field 'linearlayout_1'", LinearLayout.class);
        target.rec_comments_parent_layout = Utils.findRequiredViewAsType(source, R.id.rec_comments_parent_layout, "field 'rec_comments_parent_layout'", LinearLayout.class);
        target.click_layout = Utils.findRequiredViewAsType(source, R.id.click_layout, "field 'click_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderRecComments target = this.target;
        // Null means unbind already ran once for this holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rec_comments_title = null;
        target.rec_comments_flipper_1 = null;
        target.linearlayout_1 = null;
        target.rec_comments_parent_layout = null;
        target.click_layout = null;
    }
}
