/*
 * Binds and clears the three grid-item view fields of the service grid's view holder for
 * ButterKnife. The constructor looks up each required view by id in the item view and casts it.
 */
package com.torberio.activity.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class HomeServiceFragment$MyRecylerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks bindings as cleared.
     */
    private HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder target;

    public HomeServiceFragment$MyRecylerViewAdapter$MyViewHolder_ViewBinding(
            HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.homeServiceGriditemImage = Utils.findRequiredViewAsType(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'", ImageView.class);
        target.homeServiceGriditemTitle = Utils.findRequiredViewAsType(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'", TextView.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind throw rather than clear the fields again.
        HomeServiceFragment.MyRecylerViewAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeServiceGriditemImage = null;
        target.homeServiceGriditemTitle = null;
        target.parent_layout = null;
    }
}
