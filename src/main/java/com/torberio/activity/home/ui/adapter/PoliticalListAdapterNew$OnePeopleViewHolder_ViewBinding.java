/*
 * Connects the one-person card holder's fields, including its shadow-layout wrapper, to views in
 * its item layout, and clears them on unbind. The constructor resolves each id within source and
 * assigns it to the holder. unbind nulls the holder's view fields and forgets the holder, so a
 * repeat call throws.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.shadowLayout.ShadowLayout;

public class PoliticalListAdapterNew$OnePeopleViewHolder_ViewBinding implements Unbinder {
    private PoliticalListAdapterNew.OnePeopleViewHolder target;

    /**
     * shadow_layout is requested as the custom ShadowLayout class, so that id must name such a
     * widget in the card layout; any missing or differently typed view makes the lookup throw and
     * the holder cannot be built.
     */
    public PoliticalListAdapterNew$OnePeopleViewHolder_ViewBinding(PoliticalListAdapterNew.OnePeopleViewHolder target, View source) {
        this.target = target;

        target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
        target.tvHomePoliName = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_name, "field 'tvHomePoliName'", TextView.class);
        target.tvHomePoliJob = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_job, "field 'tvHomePoliJob'", TextView.class);
        target.tvPoliticalShowMoreTag = Utils.findRequiredViewAsType(source, R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'", TextView.class);
        target.shadow_layout = Utils.findRequiredViewAsType(source, R.id.shadow_layout, "field 'shadow_layout'", ShadowLayout.class);
    }

    @Override
    public void unbind() {
        PoliticalListAdapterNew.OnePeopleViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgHomePoliticalItemHead = null;
        target.tvHomePoliName = null;
        target.tvHomePoliJob = null;
        target.tvPoliticalShowMoreTag = null;
        target.shadow_layout = null;
    }
}
