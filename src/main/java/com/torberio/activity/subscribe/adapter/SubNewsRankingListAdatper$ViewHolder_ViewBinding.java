/*
 * Wires the ViewHolder fields of SubNewsRankingListAdatper to the views of one inflated row, and
 * clears them again on unbind. ButterKnife.bind, called from ViewHolder's constructor, finds this
 * class by the holder's class name and runs the constructor. The constructor looks up each of the
 * eleven views by id and casts it to the field's type. unbind drops every reference and may run
 * only once per binding.
 */
package com.torberio.activity.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewNoPadding;

public class SubNewsRankingListAdatper$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the holder; it becomes null after unbind, which is how a
     * second call is detected.
     */
    private SubNewsRankingListAdatper.ViewHolder holder;

    public SubNewsRankingListAdatper$ViewHolder_ViewBinding(SubNewsRankingListAdatper.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the
        // id is missing from the row or the view is not of the given class. A layout change that
        // drops or retypes a view therefore fails here, when the holder is built.
        viewHolder.lv_number = Utils.findRequiredViewAsType(view, R.id.lv_number, "field 'lv_number'", TypefaceTextView.class);
        viewHolder.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TypefaceTextView.class);
        viewHolder.header_img = Utils.findRequiredViewAsType(view, R.id.header_img, "field 'header_img'", CircleImageView.class);
        viewHolder.left_img = Utils.findRequiredViewAsType(view, R.id.left_img, "field 'left_img'", RoundImageView.class);
        viewHolder.right_img = Utils.findRequiredViewAsType(view, R.id.right_img, "field 'right_img'", RoundImageView.class);
        viewHolder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TypefaceTextViewNoPadding.class);
        viewHolder.hot_count = Utils.findRequiredViewAsType(view, R.id.hot_count, "field 'hot_count'", TypefaceTextView.class);
        viewHolder.item_layout = Utils.findRequiredViewAsType(view, R.id.item_layout, "field 'item_layout'", RelativeLayout.class);
        viewHolder.fire_icon = Utils.findRequiredViewAsType(view, R.id.fire_icon, "field 'fire_icon'", ImageView.class);
        viewHolder.layoutAdRatioLeft = Utils.findRequiredViewAsType(view, R.id.layoutAdRatioLeft, "field 'layoutAdRatioLeft'", RatioFrameLayout.class);
        viewHolder.layoutAdRatioRight = Utils.findRequiredViewAsType(view, R.id.layoutAdRatioRight, "field 'layoutAdRatioRight'", RatioFrameLayout.class);
    }

    @Override
    public void unbind() {
        // The holder is read into a local before the field is nulled, so the clears below still
        // reach it.
        SubNewsRankingListAdatper.ViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            this.holder = null;
            viewHolder.lv_number = null;
            viewHolder.name = null;
            viewHolder.header_img = null;
            viewHolder.left_img = null;
            viewHolder.right_img = null;
            viewHolder.title = null;
            viewHolder.hot_count = null;
            viewHolder.item_layout = null;
            viewHolder.fire_icon = null;
            viewHolder.layoutAdRatioLeft = null;
            viewHolder.layoutAdRatioRight = null;
        } else {
            // A second unbind on the same binding ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
