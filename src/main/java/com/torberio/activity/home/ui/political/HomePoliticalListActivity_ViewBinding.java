/*
 * Binds five views of the political list activity to its fields with ButterKnife, by lookup only.
 * No listeners are attached, so unbind just nulls the activity's fields. Binding may use the
 * window's decor view as its source, and unbind throws if called a second time.
 */
package com.torberio.activity.home.ui.political;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class HomePoliticalListActivity_ViewBinding implements Unbinder {
    private HomePoliticalListActivity target;

    public HomePoliticalListActivity_ViewBinding(HomePoliticalListActivity target) {
        // The decor view holds the content only after the layout is set, so binding earlier makes
        // the first required lookup throw IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    public HomePoliticalListActivity_ViewBinding(HomePoliticalListActivity target, View source) {
        this.target = target;

        target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        target.tvAreaPolitical = Utils.findRequiredViewAsType(source, R.id.tv_area_political, "field 'tvAreaPolitical'", TextView.class);
        // Bound as an AVLoadingIndicatorView, so a layout with a different widget under this id
        // fails the type check.
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        target.lvHomePoliticalNewlist = Utils.findRequiredViewAsType(source, R.id.lv_home_political_newlist, "field 'lvHomePoliticalNewlist'", ListViewOfNews.class);
    }

    @Override
    public void unbind() {
        HomePoliticalListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a repeated unbind hits the check above.
        this.target = null;

        target.btnRefresh = null;
        target.tvAreaPolitical = null;
        target.contentInitProgressbar = null;
        target.layoutError = null;
        target.lvHomePoliticalNewlist = null;
    }
}
