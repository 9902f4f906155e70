/*
 * Connects a small-video special row holder to its single gallery container, found by the
 * ll_gallery id and cast as a LinearLayout, and nulls that field again on unbind. The sub-column
 * holder's binding uses the same id and the same field name.
 */
package com.torberio.activity.subscribe.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class SubDetailAdapter$ViewHolderSmallVideoSpecial_ViewBinding implements Unbinder {
    private SubDetailAdapter.ViewHolderSmallVideoSpecial target;

    public SubDetailAdapter$ViewHolderSmallVideoSpecial_ViewBinding(SubDetailAdapter.ViewHolderSmallVideoSpecial target, View source) {
        this.target = target;

        target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SubDetailAdapter.ViewHolderSmallVideoSpecial target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutGallery = null;
    }
}
