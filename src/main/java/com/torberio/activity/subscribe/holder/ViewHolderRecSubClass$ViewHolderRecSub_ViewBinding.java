/*
 * Assigns every view field of the matching holder from a row view, and can clear them again. The
 * constructor stores the holder and looks up each id in the given view. unbind drops the holder
 * and then nulls the same seven fields, so this class must stay in step with the holder's
 * @BindView list.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class ViewHolderRecSubClass$ViewHolderRecSub_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and that null is how a second unbind call is detected.
   */
  private ViewHolderRecSubClass$ViewHolderRecSub target;

  public ViewHolderRecSubClass$ViewHolderRecSub_ViewBinding(ViewHolderRecSubClass$ViewHolderRecSub target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws IllegalStateException naming the quoted
    // field, and fields set on earlier lines stay assigned.
    target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    target.columnGallery = Utils.findRequiredViewAsType(source, R.id.column_gallery, "field 'columnGallery'", RecyclerView.class);
    // The field is a plain View, so only the id's presence is checked, not the view's type.
    target.spliteColumnLine = Utils.findRequiredView(source, R.id.splite_column_line, "field 'spliteColumnLine'");
    target.rec_top_layout = Utils.findRequiredViewAsType(source, R.id.rec_top_layout, "field 'rec_top_layout'", LinearLayout.class);
    target.news_list_item_sub_type = Utils.findRequiredViewAsType(source, R.id.news_list_item_sub_type, "field 'news_list_item_sub_type'", TextView.class);
    target.news_list_item_sub_view = Utils.findRequiredView(source, R.id.news_list_item_sub_view, "field 'news_list_item_sub_view'");
    target.news_sub_item_title_tv = Utils.findRequiredViewAsType(source, R.id.news_sub_item_title_tv, "field 'news_sub_item_title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderRecSubClass$ViewHolderRecSub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGallery = null;
    target.columnGallery = null;
    target.spliteColumnLine = null;
    target.rec_top_layout = null;
    target.news_list_item_sub_type = null;
    target.news_list_item_sub_view = null;
    target.news_sub_item_title_tv = null;
  }
}
