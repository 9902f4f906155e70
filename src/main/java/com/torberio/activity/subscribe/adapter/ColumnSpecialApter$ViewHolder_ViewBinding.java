/*
 * Binding helper for that field-less row holder. The constructor looks up the row's ImageView by
 * id through ButterKnife, which fails with a message naming the field if the id is absent. unbind
 * checks that a target is still held before going any further.
 */
package com.torberio.activity.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class ColumnSpecialApter$ViewHolder_ViewBinding implements Unbinder {
    private ColumnSpecialApter$ViewHolder target;

    public ColumnSpecialApter$ViewHolder_ViewBinding(ColumnSpecialApter$ViewHolder target, View source) {
        ImageView columnSpecialImg = Utils.findRequiredViewAsType(source, R.id.column_special_img, "field 'columnSpecialImg'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
