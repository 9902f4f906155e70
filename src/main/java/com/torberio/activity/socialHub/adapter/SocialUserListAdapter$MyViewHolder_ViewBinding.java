/*
 * Connects the four views of a SocialUserListAdapter row to its holder fields by id, in the
 * ButterKnife binding style, and clears them again on unbind.
 */
package com.torberio.activity.socialHub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class SocialUserListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SocialUserListAdapter.MyViewHolder target;

    public SocialUserListAdapter$MyViewHolder_ViewBinding(SocialUserListAdapter.MyViewHolder myViewHolder, View source) {
        this.target = myViewHolder;
        // findRequiredViewAsType throws, naming the field, when the id is absent from the row
        // layout or the view has another type.
        myViewHolder.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", ImageView.class);
        myViewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        myViewHolder.join_tv = Utils.findRequiredViewAsType(source, R.id.join_tv, "field 'join_tv'", TextView.class);
        myViewHolder.fans_count = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fans_count'", TextView.class);
    }

    @Override
    public void unbind() {
        SocialUserListAdapter.MyViewHolder myViewHolder = this.target;
        // Because target is set to null on the first unbind, a second call throws instead of
        // clearing again.
        if (myViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myViewHolder.header_img = null;
        myViewHolder.title = null;
        myViewHolder.join_tv = null;
        myViewHolder.fans_count = null;
    }
}
