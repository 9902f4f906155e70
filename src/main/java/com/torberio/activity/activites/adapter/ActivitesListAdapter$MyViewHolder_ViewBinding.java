/*
 * Connects each view field of the activity list's row holder to its view in an inflated row, and
 * later drops those references. The constructor fills all six fields from the source view at once,
 * and unbind clears them and may run only once per binding.
 */
package com.torberio.activity.activites.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;

public class ActivitesListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ActivitesListAdapter.MyViewHolder target;

    /**
     * Each lookup finds the view by id under source and casts it to the field's type.
     * ButterKnife's required lookup throws if a view is absent, so the row layout must contain all
     * six ids.
     */
    public ActivitesListAdapter$MyViewHolder_ViewBinding(ActivitesListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.ratioFrameLayout = Utils.findRequiredViewAsType(source, R.id.ratioFrameLayout, "field 'ratioFrameLayout'", RatioFrameLayout.class);
        target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.left_type = Utils.findRequiredViewAsType(source, R.id.left_type, "field 'left_type'", ImageView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override
    public void unbind() {
        ActivitesListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ratioFrameLayout = null;
        target.imageview = null;
        target.tag = null;
        target.left_type = null;
        target.content = null;
        target.cardView = null;
    }
}
