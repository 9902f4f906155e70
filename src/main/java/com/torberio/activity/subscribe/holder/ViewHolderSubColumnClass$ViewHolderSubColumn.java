/*
 * Keeps a linear layout and a plain View of one row as public fields, both bound by id through
 * ButterKnife in the constructor.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;

public class ViewHolderSubColumnClass$ViewHolderSubColumn {
    @BindView(R.id.ll_gallery)
    public LinearLayout layoutGallery;

    @BindView(R.id.splite_line)
    public View splite_line;

    public ViewHolderSubColumnClass$ViewHolderSubColumn(View view) {
        ButterKnife.bind(this, view);
    }
}
