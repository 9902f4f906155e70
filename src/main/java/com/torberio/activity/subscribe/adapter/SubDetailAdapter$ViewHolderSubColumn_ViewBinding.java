/*
 * Binds the sub-column holder's layoutGallery field to the LinearLayout with id ll_gallery and
 * clears it on unbind, in the same way as the small-video special binding.
 */
package com.torberio.activity.subscribe.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class SubDetailAdapter$ViewHolderSubColumn_ViewBinding implements Unbinder {
    private SubDetailAdapter.ViewHolderSubColumn target;

    public SubDetailAdapter$ViewHolderSubColumn_ViewBinding(SubDetailAdapter.ViewHolderSubColumn target, View source) {
        this.target = target;

        target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SubDetailAdapter.ViewHolderSubColumn target = this.target;
        // A null target means unbind already ran, and the repeat call is rejected with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutGallery = null;
    }
}
