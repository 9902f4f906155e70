/*
 * Connects each PoliticalGridListAdapter.MyViewHolder field to its view in an inflated item
 * layout, and clears those connections again on unbind, as ButterKnife's Unbinder contract
 * requires.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.shadowLayout.ShadowLayout;

public class PoliticalGridListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private PoliticalGridListAdapter.MyViewHolder target;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type, so a layout without
     * any of these four ids fails here, when the holder is built.
     */
    public PoliticalGridListAdapter$MyViewHolder_ViewBinding(PoliticalGridListAdapter.MyViewHolder myViewHolder, View view) {
        this.target = myViewHolder;
        myViewHolder.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(view, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
        myViewHolder.tvHomePoliName = Utils.findRequiredViewAsType(view, R.id.tv_home_poli_name, "field 'tvHomePoliName'", TextView.class);
        myViewHolder.tvHomePoliJob = Utils.findRequiredViewAsType(view, R.id.tv_home_poli_job, "field 'tvHomePoliJob'", TextView.class);
        myViewHolder.shadow_layout = Utils.findRequiredViewAsType(view, R.id.shadow_layout, "field 'shadow_layout'", ShadowLayout.class);
    }

    @Override
    public void unbind() {
        PoliticalGridListAdapter.MyViewHolder myViewHolder = this.target;
        // target doubles as the "still bound" flag: nulling it first makes a second unbind call
        // fall through to the exception.
        if (myViewHolder != null) {
            this.target = null;
            myViewHolder.imgHomePoliticalItemHead = null;
            myViewHolder.tvHomePoliName = null;
            myViewHolder.tvHomePoliJob = null;
            myViewHolder.shadow_layout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
