/*
 * Fills the three view fields of a block-list row holder from the row view by id and checked type,
 * and unbind clears them again. The constructor must run before unbind.
 */
package com.torberio.activity.activites.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class UserBlockListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private UserBlockListAdapter.MyViewHolder target;

    public UserBlockListAdapter$MyViewHolder_ViewBinding(UserBlockListAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup fails straight away if the id is missing from the row layout or the view is
        // of another type. It does not leave a null field behind.
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.remove_tv = Utils.findRequiredViewAsType(source, R.id.remove_tv, "field 'remove_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        UserBlockListAdapter.MyViewHolder target = this.target;
        // Unbind works only once. The first call nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pic = null;
        target.title = null;
        target.remove_tv = null;
    }
}
