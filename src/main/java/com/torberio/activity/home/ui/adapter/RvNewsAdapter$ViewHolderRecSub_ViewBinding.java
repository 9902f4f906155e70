/*
 * Binds the gallery container, its RecyclerView and a divider view of
 * RvNewsAdapter.ViewHolderRecSub by id, and nulls those three fields again in unbind. A missing id
 * or a mismatched view class throws during construction. unbind may run only once, because it
 * clears the stored target and throws if it is already null.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class RvNewsAdapter$ViewHolderRecSub_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderRecSub target;

    public RvNewsAdapter$ViewHolderRecSub_ViewBinding(RvNewsAdapter.ViewHolderRecSub target, View source) {
        this.target = target;

        target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
        target.columnGallery = Utils.findRequiredViewAsType(source, R.id.column_gallery, "field 'columnGallery'", RecyclerView.class);
        // Typed only as View, so any widget carrying this id passes the cast.
        target.spliteColumnLine = Utils.findRequiredViewAsType(source, R.id.splite_column_line, "field 'spliteColumnLine'", View.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderRecSub target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutGallery = null;
        target.columnGallery = null;
        target.spliteColumnLine = null;
    }
}
