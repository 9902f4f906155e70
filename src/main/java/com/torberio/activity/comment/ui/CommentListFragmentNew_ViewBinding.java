/*
 * Looks up the views of CommentListFragmentNew's inflated layout by id and stores them in the
 * fragment's fields; unbind clears those fields again. The constructor must run against a view
 * that already holds every listed id, and unbind may run only once per binding.
 */
package com.torberio.activity.comment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Holds the fragment only until unbind; a null target marks a binding that has already been
 * released.
 */
public class CommentListFragmentNew_ViewBinding implements Unbinder {
    private CommentListFragmentNew target;

    public CommentListFragmentNew_ViewBinding(CommentListFragmentNew target, View source) {
        this.target = target;

        // comment_list is bound here as a RecyclerView. Each lookup throws an exception naming the
        // quoted field if the id is missing or the view has another type, so the constructor
        // either fills every field or throws.
        target.comment_list = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'comment_list'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TypefaceTextView.class);
        target.more_tv_view = Utils.findRequiredViewAsType(source, R.id.more_tv_view, "field 'more_tv_view'", RelativeLayout.class);
        target.more_tv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'more_tv'", TypefaceTextView.class);
        // listview_top is looked up last, but like the rest it must exist, or binding stops here
        // with the earlier fields already set.
        target.listview_top = Utils.findRequiredViewAsType(source, R.id.listview_top, "field 'listview_top'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target and nulls the field before clearing, so a second unbind call hits the
        // check and throws instead of running again.
        CommentListFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets every field filled in the constructor back to null, so the fragment must not use
        // these views after unbind.
        target.comment_list = null;
        target.refreshLayout = null;
        target.header_view = null;
        target.contentInitProgressbar = null;
        target.noDataLayout = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.more_tv_view = null;
        target.more_tv = null;
        target.listview_top = null;
    }
}
