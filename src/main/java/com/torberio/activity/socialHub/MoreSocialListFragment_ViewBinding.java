/*
 * Binds views from a fragment's inflated layout into the fragment's fields, and clears them again
 * on unbind. The constructor finds each view by resource ID under the given root and assigns it.
 * If an ID is missing or its view has another type, it fails at once with an IllegalStateException
 * that names the field. There is no window-based constructor, so the caller must pass the
 * fragment's root view. unbind may run only once, and it nulls the same eleven fields.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.torberio.activity.R;
import com.wang.avi.AVLoadingIndicatorView;

public class MoreSocialListFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can reach the fields it clears. unbind sets it to null, and that null is
     * how a second call is detected.
     */
    private MoreSocialListFragment target;

    public MoreSocialListFragment_ViewBinding(MoreSocialListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
        // The recyclerView field is filled from the comment_list ID, not from an ID of the same
        // name.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'recyclerView'", XRecyclerView.class);
        target.my_list_top_tv = Utils.findRequiredViewAsType(source, R.id.my_list_top_tv, "field 'my_list_top_tv'", TextView.class);
        target.my_list_error_icon = Utils.findRequiredViewAsType(source, R.id.my_list_error_icon, "field 'my_list_error_icon'", ImageView.class);
        target.my_list_error_tv = Utils.findRequiredViewAsType(source, R.id.my_list_error_tv, "field 'my_list_error_tv'", TextView.class);
        target.my_list_error_layout = Utils.findRequiredViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'layoutError'", LinearLayout.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.my_ic_error, "field 'errorIv'", ImageView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.my_tv_error, "field 'view_error_tv'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.restLoadView, "field 'loadingView'", AVLoadingIndicatorView.class);
    }

    @Override
    public void unbind() {
        MoreSocialListFragment target = this.target;
        // A second call throws instead of quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.header_view = null;
        target.recyclerView = null;
        target.my_list_top_tv = null;
        target.my_list_error_icon = null;
        target.my_list_error_tv = null;
        target.my_list_error_layout = null;
        target.layoutError = null;
        target.errorIv = null;
        target.view_error_tv = null;
        target.loadingView = null;
    }
}
