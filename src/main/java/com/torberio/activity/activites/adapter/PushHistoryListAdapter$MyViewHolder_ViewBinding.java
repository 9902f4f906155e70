/*
 * Binds the title and time text views of a push history row by id and releases them on unbind.
 */
package com.torberio.activity.activites.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class PushHistoryListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private PushHistoryListAdapter.MyViewHolder target;

    public PushHistoryListAdapter$MyViewHolder_ViewBinding(PushHistoryListAdapter.MyViewHolder target,
                                                           View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing is allowed once: target is read into a local, checked, and set to null before
        // both fields are cleared.
        PushHistoryListAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.time = null;
    }
}
