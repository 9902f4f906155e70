/*
 * Same shape as the NewsAdapter gallery binding, but for RvNewsAdapter's holder: the constructor
 * fetches the ll_gallery LinearLayout from the row into layoutGallery, and unbind clears it.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class RvNewsAdapter$ViewHolderMoreSpecial_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderMoreSpecial target;

    public RvNewsAdapter$ViewHolderMoreSpecial_ViewBinding(RvNewsAdapter.ViewHolderMoreSpecial target, View source) {
        this.target = target;

        target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderMoreSpecial target = this.target;
        // Throws on a second unbind, since the first already nulled the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutGallery = null;
    }
}
