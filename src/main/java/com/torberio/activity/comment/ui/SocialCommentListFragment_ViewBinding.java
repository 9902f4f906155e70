/*
 * Fills the fragment's annotated view fields from its inflated layout and clears them again. The
 * constructor looks up each required view by id in the given root and casts it to the field's
 * type, while unbind nulls the same fields so the fragment stops holding the views.
 */
package com.torberio.activity.comment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/** View binding for SocialCommentListFragment. */
public class SocialCommentListFragment_ViewBinding implements Unbinder {
    /**
     * Held only between binding and unbind; null means the bindings are already cleared.
     */
    private SocialCommentListFragment target;

    public SocialCommentListFragment_ViewBinding(SocialCommentListFragment target, View view) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if an id is missing or has the
        // wrong type, so the layout must contain all nine views.
        target.contentInitProgressbar = Utils.findRequiredViewAsType(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
        target.tvNoData = Utils.findRequiredViewAsType(view, R.id.tv_no_data, "field 'tvNoData'", TypefaceTextView.class);
        target.ivNoData = Utils.findRequiredViewAsType(view, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        target.listview_top = Utils.findRequiredViewAsType(view, R.id.listview_top, "field 'listview_top'", TextView.class);
        target.parent_layout = Utils.findRequiredViewAsType(view, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);

        target.noDataLayout = Utils.findRequiredViewAsType(view, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
        target.lvCommentList = Utils.findRequiredViewAsType(view, R.id.comment_list, "field 'lvCommentList'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.header_view = Utils.findRequiredViewAsType(view, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
    }

    @Override
    public void unbind() {
        SocialCommentListFragment target = this.target;
        // A second call to unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is dropped before the fields are nulled, so any later call sees it as already
        // cleared.
        this.target = null;

        target.contentInitProgressbar = null;
        target.tvNoData = null;
        target.ivNoData = null;
        target.listview_top = null;
        target.parent_layout = null;

        target.noDataLayout = null;
        target.lvCommentList = null;
        target.refreshLayout = null;
        target.header_view = null;
    }
}
