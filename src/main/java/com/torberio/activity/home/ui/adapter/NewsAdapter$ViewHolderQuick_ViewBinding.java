/*
 * Connects a NewsAdapter.ViewHolderQuick to its row's child views by resource id, then clears them
 * again on unbind. The constructor fills twenty holder fields: a header and "more" area, three
 * item entries, a marquee block, and the two containers for the marquee and normal item forms.
 * unbind nulls the same fields and may run only once.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.MarqueeView;
import com.torberio.activity.widget.TypefaceTextView;

public class NewsAdapter$ViewHolderQuick_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolderQuick target;

  /**
   * Each lookup throws if its id is missing under source or the view has the wrong class, so the
   * row layout must hold all twenty ids.
   */
  public NewsAdapter$ViewHolderQuick_ViewBinding(NewsAdapter.ViewHolderQuick target, View source) {
    this.target = target;

    // These two use the untyped lookup, so they are stored as plain View and no class check is
    // made. The remaining fields are cast and checked.
    target.vQuickTop = Utils.findRequiredView(source, R.id.news_quick_top_v, "field 'vQuickTop'");
    target.vQuickTitle = Utils.findRequiredView(source, R.id.news_quick_title_v, "field 'vQuickTitle'");
    target.tvQuickTitle = Utils.findRequiredViewAsType(source, R.id.news_quick_title_tv, "field 'tvQuickTitle'", TextView.class);
    target.layQuickMore = Utils.findRequiredViewAsType(source, R.id.news_quick_more_lay, "field 'layQuickMore'", LinearLayout.class);
    // Items 1 to 3 each span three ids: a LinearLayout, a content TextView and a tag TextView.
    // They are bound grouped by kind, not by item.
    target.layQuickItem1 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_lay1, "field 'layQuickItem1'", LinearLayout.class);
    target.layQuickItem2 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_lay2, "field 'layQuickItem2'", LinearLayout.class);
    target.layQuickItem3 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_lay3, "field 'layQuickItem3'", LinearLayout.class);
    target.tvQuickItem1 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_context_tv1, "field 'tvQuickItem1'", TextView.class);
    target.tvQuickItem2 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_context_tv2, "field 'tvQuickItem2'", TextView.class);
    target.tvQuickItem3 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_context_tv3, "field 'tvQuickItem3'", TextView.class);
    target.tvQuickTag1 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_tag_tv1, "field 'tvQuickTag1'", TextView.class);
    target.tvQuickTag2 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_tag_tv2, "field 'tvQuickTag2'", TextView.class);
    target.tvQuickTag3 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_tag_tv3, "field 'tvQuickTag3'", TextView.class);
    // The ImageView, its RelativeLayout parent and the MarqueeView are bound ahead of
    // newsListQuickMarqueeItem and newsListQuickNormalItem, so both item forms must be present in
    // the same layout.
    target.imgQuickMarquee = Utils.findRequiredViewAsType(source, R.id.imgQuick, "field 'imgQuickMarquee'", ImageView.class);
    target.imgQuickParent = Utils.findRequiredViewAsType(source, R.id.imgQuickParent, "field 'imgQuickParent'", RelativeLayout.class);
    target.quickMarquee = Utils.findRequiredViewAsType(source, R.id.quickMarqueeView, "field 'quickMarquee'", MarqueeView.class);
    target.newsListQuickMarqueeItem = Utils.findRequiredViewAsType(source, R.id.news_list_quick_marquee_item, "field 'newsListQuickMarqueeItem'", RelativeLayout.class);
    target.newsListQuickNormalItem = Utils.findRequiredViewAsType(source, R.id.news_list_quick_normal_item, "field 'newsListQuickNormalItem'", LinearLayout.class);
    target.txtMoreQuick = Utils.findRequiredViewAsType(source, R.id.txt_more_quick, "field 'txtMoreQuick'", RelativeLayout.class);
    // Unlike the other text fields, txt_more is requested as TypefaceTextView, so its id must
    // resolve to that class or a subclass.
    target.txt_more = Utils.findRequiredViewAsType(source, R.id.txt_more, "field 'txt_more'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolderQuick target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vQuickTop = null;
    target.vQuickTitle = null;
    target.tvQuickTitle = null;
    target.layQuickMore = null;
    target.layQuickItem1 = null;
    target.layQuickItem2 = null;
    target.layQuickItem3 = null;
    target.tvQuickItem1 = null;
    target.tvQuickItem2 = null;
    target.tvQuickItem3 = null;
    target.tvQuickTag1 = null;
    target.tvQuickTag2 = null;
    target.tvQuickTag3 = null;
    target.imgQuickMarquee = null;
    target.imgQuickParent = null;
    target.quickMarquee = null;
    target.newsListQuickMarqueeItem = null;
    target.newsListQuickNormalItem = null;
    target.txtMoreQuick = null;
    target.txt_more = null;
  }
}
