/*
 * Binds the views of one small-video list item into a SmallVideoAdapter.SmallViewHolder and later
 * releases them. The constructor looks up each view by its resource id in the item layout and
 * stores it in the matching holder field. unbind nulls those same fields and drops the holder
 * reference, so it can succeed only once after construction.
 */
package com.torberio.activity.smallVideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.SelfadaptionImageView;

public class SmallVideoAdapter$SmallViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder from construction until unbind. A null value marks the bindings as
     * already cleared.
     */
    private SmallVideoAdapter.SmallViewHolder holder;

    /**
     * Each lookup throws if the id is missing from the layout or the view is not of the stated
     * type, so the item layout must contain all nine ids.
     */
    public SmallVideoAdapter$SmallViewHolder_ViewBinding(SmallVideoAdapter.SmallViewHolder target, View source) {
        this.holder = target;
        target.smallVideoImg = Utils.findRequiredViewAsType(source, R.id.smallVideo_img, "field 'smallVideoImg'", ImageView.class);
        target.smallVideo_img169 = Utils.findRequiredViewAsType(source, R.id.smallVideo_img169, "field 'smallVideo_img169'", SelfadaptionImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
        target.rootBackView = Utils.findRequiredView(source, R.id.root_back_view, "field 'rootBackView'");
        target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
        target.rootRightView = Utils.findRequiredView(source, R.id.root_right_view, "field 'rootRightView'");
        target.rootLeftView = Utils.findRequiredView(source, R.id.root_left_view, "field 'rootLeftView'");
        target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override
    public void unbind() {
        SmallVideoAdapter.SmallViewHolder target = this.holder;
        if (target == null) {
            // A second unbind ends up here because the first one set holder to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.smallVideoImg = null;
            target.smallVideo_img169 = null;
            target.mRootView = null;
            target.rootBackView = null;
            target.videoContent = null;
            target.rootRightView = null;
            target.rootLeftView = null;
            target.videoTime = null;
            target.cardView = null;
        }
    }
}
