/*
 * Connects the view fields of the normal political-list row holder to the views in its item
 * layout, and clears them again later. The constructor looks up each view by id inside source and
 * stores it on the holder. unbind nulls those same fields and drops the holder reference, and may
 * run only once per binder.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class PoliticalListAdapterNew$NormalViewHolder_ViewBinding implements Unbinder {
    private PoliticalListAdapterNew.NormalViewHolder target;

    /**
     * Each lookup throws if the id is absent from source or the view found is not of the requested
     * class, so the row layout must contain all five views.
     */
    public PoliticalListAdapterNew$NormalViewHolder_ViewBinding(PoliticalListAdapterNew.NormalViewHolder target, View source) {
        this.target = target;

        target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
        target.tvHomePoliName = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_name, "field 'tvHomePoliName'", TextView.class);
        target.tvHomePoliJob = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_job, "field 'tvHomePoliJob'", TextView.class);
        target.tvPoliticalShowMoreTag = Utils.findRequiredViewAsType(source, R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'", TextView.class);
        target.listPoliticalArticlesContainer = Utils.findRequiredViewAsType(source, R.id.list_political_articles_container, "field 'listPoliticalArticlesContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PoliticalListAdapterNew.NormalViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means a second unbind call reaches the exception above
        // rather than clearing the holder twice.
        this.target = null;

        target.imgHomePoliticalItemHead = null;
        target.tvHomePoliName = null;
        target.tvHomePoliJob = null;
        target.tvPoliticalShowMoreTag = null;
        target.listPoliticalArticlesContainer = null;
    }
}
