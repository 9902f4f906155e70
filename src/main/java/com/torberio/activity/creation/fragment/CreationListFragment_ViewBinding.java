/*
 * Fills the view fields of a CreationListFragment from an inflated view tree and later clears
 * them. The constructor looks up each of twenty views by resource id, checks its type and assigns
 * it to the matching fragment field. unbind then nulls every one of those fields and forgets the
 * fragment. The fields are usable only between those two calls, and each instance can be unbound
 * once.
 */
package com.torberio.activity.creation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.torberio.activity.R;

public class CreationListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private CreationListFragment target;

  /**
   * source must be a root view that contains every listed id. A missing id, or a view of another
   * class, makes Utils.findRequiredViewAsType throw IllegalStateException, and the quoted
   * description names the field in the message.
   */
  public CreationListFragment_ViewBinding(CreationListFragment target, View source) {
    this.target = target;

    // Assignments run top to bottom. If one fails part way, the earlier fields stay set and the
    // later ones keep their old values.
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.my_list_error_icon = Utils.findRequiredViewAsType(source, R.id.my_list_error_icon, "field 'my_list_error_icon'", ImageView.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
    target.my_list_top_tv = Utils.findRequiredViewAsType(source, R.id.my_list_top_tv, "field 'my_list_top_tv'", TextView.class);
    target.my_list_error_layout = Utils.findRequiredViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
    target.my_list_error_tv = Utils.findRequiredViewAsType(source, R.id.my_list_error_tv, "field 'my_list_error_tv'", TextView.class);
    target.draft_bottom_layout = Utils.findRequiredViewAsType(source, R.id.draft_bottom_layout, "field 'draft_bottom_layout'", RelativeLayout.class);
    target.draft_bottom_all_tv = Utils.findRequiredViewAsType(source, R.id.draft_bottom_all_tv, "field 'draft_bottom_all_tv'", TextView.class);
    target.draft_select_all_layout = Utils.findRequiredViewAsType(source, R.id.draft_select_all_layout, "field 'draft_select_all_layout'", RelativeLayout.class);
    target.draft_select_all_iv = Utils.findRequiredViewAsType(source, R.id.draft_select_all_iv, "field 'draft_select_all_iv'", ImageView.class);
    target.draft_delete_tv = Utils.findRequiredViewAsType(source, R.id.draft_delete_tv, "field 'draft_delete_tv'", TextView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    target.create_tv = Utils.findRequiredViewAsType(source, R.id.create_tv, "field 'create_tv'", TextView.class);
    target.create_layout = Utils.findRequiredViewAsType(source, R.id.create_layout, "field 'create_layout'", LinearLayout.class);
    target.custom_column = Utils.findRequiredViewAsType(source, R.id.custom_column, "field 'custom_column'", ImageView.class);
    // The field recyclerView is taken from the view with id comment_list, not from an id that
    // matches its name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'recyclerView'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local first so the field can be cleared before the fragment's
    // view fields are released.
    CreationListFragment target = this.target;
    // A repeated call fails loudly here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's hold on the old views, so they are not kept alive
    // once the view tree is gone. Any later read of these fields sees null.
    target.parent_layout = null;
    target.layoutError = null;
    target.my_list_error_icon = null;
    target.view_error_tv = null;
    target.my_list_top_tv = null;
    target.my_list_error_layout = null;
    target.my_list_error_tv = null;
    target.draft_bottom_layout = null;
    target.draft_bottom_all_tv = null;
    target.draft_select_all_layout = null;
    target.draft_select_all_iv = null;
    target.draft_delete_tv = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.create_tv = null;
    target.create_layout = null;
    target.custom_column = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.header_view = null;
  }
}
