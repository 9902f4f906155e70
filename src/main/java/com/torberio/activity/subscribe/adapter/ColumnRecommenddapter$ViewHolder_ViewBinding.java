/*
 * Connects a column recommendation row holder to the views inside its inflated row, and later
 * releases them. The constructor looks up four child views by id and stores them in the holder's
 * fields. unbind nulls those fields and drops the target, so it can succeed only once per binding.
 */
package com.torberio.activity.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class ColumnRecommenddapter$ViewHolder_ViewBinding implements Unbinder {
    private ColumnRecommenddapter.ViewHolder target;

    public ColumnRecommenddapter$ViewHolder_ViewBinding(ColumnRecommenddapter.ViewHolder target, View source) {
        this.target = target;

        // Each ButterKnife lookup throws if the id is missing from the row or has the wrong type,
        // and the error message names the field.
        target.columnReImg = Utils.findRequiredViewAsType(source, R.id.column_re_img, "field 'columnReImg'", ImageView.class);
        target.columnReName = Utils.findRequiredViewAsType(source, R.id.column_re_name, "field 'columnReName'", TextView.class);
        target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'recommendLayout'", LinearLayout.class);
        // Looked up without a type cast, because the holder field is declared as a plain View.
        target.parent_layout = Utils.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
    }

    @Override
    public void unbind() {
        ColumnRecommenddapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call hits the check above and throws.
        this.target = null;

        target.columnReImg = null;
        target.columnReName = null;
        target.recommendLayout = null;
        target.parent_layout = null;
    }
}
