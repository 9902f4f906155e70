/*
 * Populates the view fields of RvNewsAdapter.ViewHolderRec by looking up each id in the item view,
 * and clears them all in unbind. The lookups cover a title row, a text-plus-grid block, four
 * numbered items (each a container, an image and a text), and a pair of containers named for
 * logins and logouts. Every lookup must succeed before the holder can be used. unbind releases the
 * views once and throws if it is called again.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.MyGridView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;

public class RvNewsAdapter$ViewHolderRec_ViewBinding implements Unbinder {
    /**
     * Holder being filled; null after unbind, which is how a repeated unbind is detected.
     */
    private RvNewsAdapter.ViewHolderRec target;

    /**
     * Every id below must exist in source with a compatible view class, or construction throws
     * IllegalStateException naming the field, leaving earlier fields set and later ones unset.
     */
    public RvNewsAdapter$ViewHolderRec_ViewBinding(RvNewsAdapter.ViewHolderRec target, View source) {
        this.target = target;

        target.layRecTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay, "field 'layRecTitle'", LinearLayout.class);
        target.tvRecTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv, "field 'tvRecTitle'", TextView.class);
        target.subRecommendTv = Utils.findRequiredViewAsType(source, R.id.sub_recommend_tv, "field 'subRecommendTv'", TextView.class);
        // Bound as a plain GridView, while item_sub_home_rec_new_gridview below is bound as
        // MyGridView. The widget declared in the layout for each id must be assignable to the
        // class given here.
        target.subRecommendGv = Utils.findRequiredViewAsType(source, R.id.sub_recommend_gv, "field 'subRecommendGv'", GridView.class);
        // All four items follow one pattern keyed by the suffixes 1 to 4. Adding a fifth item
        // needs a layout id, three fields, three lookups here and three null-outs in unbind.
        target.layRecItem1 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay1, "field 'layRecItem1'", LinearLayout.class);
        target.ivRecItem1 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv1, "field 'ivRecItem1'", ImageView.class);
        target.tvRecItem1 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv1, "field 'tvRecItem1'", TextView.class);
        target.layRecItem2 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay2, "field 'layRecItem2'", LinearLayout.class);
        target.ivRecItem2 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv2, "field 'ivRecItem2'", ImageView.class);
        target.tvRecItem2 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv2, "field 'tvRecItem2'", TextView.class);
        target.layRecItem3 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay3, "field 'layRecItem3'", LinearLayout.class);
        target.ivRecItem3 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv3, "field 'ivRecItem3'", ImageView.class);
        target.tvRecItem3 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv3, "field 'tvRecItem3'", TextView.class);
        target.layRecItem4 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay4, "field 'layRecItem4'", LinearLayout.class);
        target.ivRecItem4 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv4, "field 'ivRecItem4'", ImageView.class);
        target.tvRecItem4 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv4, "field 'tvRecItem4'", TextView.class);
        // Both the logins and the logouts containers are required lookups, so the layout must hold
        // each of them.
        target.itemSubHomeRecLogins = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_logins, "field 'itemSubHomeRecLogins'", LinearLayout.class);
        target.item_sub_home_rec_name = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_name, "field 'item_sub_home_rec_name'", TypefaceTextView.class);
        // This is a TypefaceTextViewNoPadding, not the TypefaceTextView bound just above. Changing
        // the widget class in the layout without changing this argument breaks binding.
        target.item_sub_rec_left_splite = Utils.findRequiredViewAsType(source, R.id.item_sub_rec_left_splite, "field 'item_sub_rec_left_splite'", TypefaceTextViewNoPadding.class);
        target.item_sub_home_rec_new_gridview = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_new_gridview, "field 'item_sub_home_rec_new_gridview'", MyGridView.class);
        target.itemSubHomeRecLogouts = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_logouts, "field 'itemSubHomeRecLogouts'", LinearLayout.class);
        target.item_sub_home_rec_old_layout = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_old_layout, "field 'item_sub_home_rec_old_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderRec target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the null-outs means an exception partway through still
        // leaves the binding marked as released.
        this.target = null;

        // Each null-out mirrors one lookup in the constructor; keep the two lists in step.
        target.layRecTitle = null;
        target.tvRecTitle = null;
        target.subRecommendTv = null;
        target.subRecommendGv = null;
        target.layRecItem1 = null;
        target.ivRecItem1 = null;
        target.tvRecItem1 = null;
        target.layRecItem2 = null;
        target.ivRecItem2 = null;
        target.tvRecItem2 = null;
        target.layRecItem3 = null;
        target.ivRecItem3 = null;
        target.tvRecItem3 = null;
        target.layRecItem4 = null;
        target.ivRecItem4 = null;
        target.tvRecItem4 = null;
        target.itemSubHomeRecLogins = null;
        target.item_sub_home_rec_name = null;
        target.item_sub_rec_left_splite = null;
        target.item_sub_home_rec_new_gridview = null;
        target.itemSubHomeRecLogouts = null;
        target.item_sub_home_rec_old_layout = null;
    }
}
