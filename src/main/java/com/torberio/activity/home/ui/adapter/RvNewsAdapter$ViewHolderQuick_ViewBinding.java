/*
 * Binds each view field of RvNewsAdapter.ViewHolderQuick to the child of the item view with the
 * matching resource id, and releases those references again in unbind. The constructor does every
 * lookup up front, so the holder is fully filled before anything reads it. unbind then clears the
 * stored holder and nulls each field the constructor set. The one piece of state, the target
 * reference, also guards against releasing twice: construction must come first, and unbind may run
 * only once.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.MarqueeView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.XMarqueeView;
import com.youth.banner.Banner;

/**
 * One instance serves one holder; it owns no views itself and only writes into the holder's
 * fields.
 */
public class RvNewsAdapter$ViewHolderQuick_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is set in the constructor and nulled by unbind, so null here
     * means the bindings are already released.
     */
    private RvNewsAdapter.ViewHolderQuick target;

    /**
     * source is the inflated item layout and must contain every id below. A missing id, or a view
     * of another class, makes the lookup throw IllegalStateException naming the field, and the
     * holder is left partly filled.
     */
    public RvNewsAdapter$ViewHolderQuick_ViewBinding(RvNewsAdapter.ViewHolderQuick target, View source) {
        this.target = target;

        // Both the marquee-style and the normal-style root containers are required lookups, so the
        // item layout must contain both of them.
        target.newsListQuickMarqueeItem = Utils.findRequiredViewAsType(source, R.id.news_list_quick_marquee_item, "field 'newsListQuickMarqueeItem'", RelativeLayout.class);
        target.newsListQuickNormalItem = Utils.findRequiredViewAsType(source, R.id.news_list_quick_normal_item, "field 'newsListQuickNormalItem'", LinearLayout.class);
        target.txt_more = Utils.findRequiredViewAsType(source, R.id.txt_more, "field 'txt_more'", TypefaceTextView.class);
        target.vQuickTitle = Utils.findRequiredViewAsType(source, R.id.news_quick_title_v, "field 'vQuickTitle'", View.class);
        target.tvQuickTitle = Utils.findRequiredViewAsType(source, R.id.news_quick_title_tv, "field 'tvQuickTitle'", TextView.class);
        target.vQuickTop = Utils.findRequiredViewAsType(source, R.id.news_quick_top_v, "field 'vQuickTop'", View.class);
        // Three parallel rows, each a container, a tag text and a content text, share the suffixes
        // 1, 2 and 3. Renaming one id means changing its lookup here and its null-out in unbind.
        target.layQuickItem1 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_lay1, "field 'layQuickItem1'", LinearLayout.class);
        target.tvQuickTag1 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_tag_tv1, "field 'tvQuickTag1'", TextView.class);
        target.tvQuickItem1 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_context_tv1, "field 'tvQuickItem1'", TextView.class);
        target.layQuickItem2 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_lay2, "field 'layQuickItem2'", LinearLayout.class);
        target.tvQuickTag2 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_tag_tv2, "field 'tvQuickTag2'", TextView.class);
        target.tvQuickItem2 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_context_tv2, "field 'tvQuickItem2'", TextView.class);
        target.layQuickItem3 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_lay3, "field 'layQuickItem3'", LinearLayout.class);
        target.tvQuickTag3 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_tag_tv3, "field 'tvQuickTag3'", TextView.class);
        target.tvQuickItem3 = Utils.findRequiredViewAsType(source, R.id.news_quick_item_context_tv3, "field 'tvQuickItem3'", TextView.class);
        target.layQuickMore = Utils.findRequiredViewAsType(source, R.id.news_quick_more_lay, "field 'layQuickMore'", LinearLayout.class);
        target.imgQuickParent = Utils.findRequiredViewAsType(source, R.id.imgQuickParent, "field 'imgQuickParent'", RelativeLayout.class);
        // Field and id names differ here (imgQuickMarquee and imgQuick), as they do for
        // quickMarquee and quickColumnName below, so searching by field name will not find the id.
        target.imgQuickMarquee = Utils.findRequiredViewAsType(source, R.id.imgQuick, "field 'imgQuickMarquee'", ImageView.class);
        target.quickMarquee = Utils.findRequiredViewAsType(source, R.id.quickMarqueeView, "field 'quickMarquee'", MarqueeView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // hot_icon1 to hot_icon3 match the three rows above only by suffix; no code here ties them
        // together.
        target.hot_icon1 = Utils.findRequiredViewAsType(source, R.id.hot_icon1, "field 'hot_icon1'", ImageView.class);
        target.hot_icon2 = Utils.findRequiredViewAsType(source, R.id.hot_icon2, "field 'hot_icon2'", ImageView.class);
        target.hot_icon3 = Utils.findRequiredViewAsType(source, R.id.hot_icon3, "field 'hot_icon3'", ImageView.class);
        target.blendView = Utils.findRequiredViewAsType(source, R.id.blendView, "field 'blendView'", LinearLayout.class);
        target.xmarqueeView = Utils.findRequiredViewAsType(source, R.id.xmarqueeView, "field 'xmarqueeView'", XMarqueeView.class);
        target.quickColumnName = Utils.findRequiredViewAsType(source, R.id.column_name, "field 'quickColumnName'", TextView.class);
        target.quickLayout = Utils.findRequiredViewAsType(source, R.id.quick_layout, "field 'quickLayout'", LinearLayout.class);
        target.v1_view = Utils.findRequiredViewAsType(source, R.id.v1_view, "field 'v1_view'", View.class);
        target.v2_view = Utils.findRequiredViewAsType(source, R.id.v2_view, "field 'v2_view'", View.class);
        target.v3_view = Utils.findRequiredViewAsType(source, R.id.v3_view, "field 'v3_view'", View.class);
        target.topLine = Utils.findRequiredViewAsType(source, R.id.topLine, "field 'topLine'", RelativeLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.banner_right_hot_tag = Utils.findRequiredViewAsType(source, R.id.banner_right_hot_tag, "field 'banner_right_hot_tag'", ImageView.class);
        // txtMoreQuick is bound as a RelativeLayout while txt_more above is a TypefaceTextView.
        // The class argument must match the view class actually declared in the layout, or the
        // cast fails.
        target.txtMoreQuick = Utils.findRequiredViewAsType(source, R.id.txt_more_quick, "field 'txtMoreQuick'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the holder can still be
        // reached for the null-outs that follow.
        RvNewsAdapter.ViewHolderQuick target = this.target;
        // A second unbind finds the field already null and throws, so a double release fails
        // loudly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled so the holder stops keeping the item's views
        // alive; a field added to the constructor needs a matching line here.
        target.newsListQuickMarqueeItem = null;
        target.newsListQuickNormalItem = null;
        target.txt_more = null;
        target.vQuickTitle = null;
        target.tvQuickTitle = null;
        target.vQuickTop = null;
        target.layQuickItem1 = null;
        target.tvQuickTag1 = null;
        target.tvQuickItem1 = null;
        target.layQuickItem2 = null;
        target.tvQuickTag2 = null;
        target.tvQuickItem2 = null;
        target.layQuickItem3 = null;
        target.tvQuickTag3 = null;
        target.tvQuickItem3 = null;
        target.layQuickMore = null;
        target.imgQuickParent = null;
        target.imgQuickMarquee = null;
        target.quickMarquee = null;
        target.recyclerview = null;
        target.hot_icon1 = null;
        target.hot_icon2 = null;
        target.hot_icon3 = null;
        target.blendView = null;
        target.xmarqueeView = null;
        target.quickColumnName = null;
        target.quickLayout = null;
        target.v1_view = null;
        target.v2_view = null;
        target.v3_view = null;
        target.topLine = null;
        target.banner = null;
        target.banner_right_hot_tag = null;
        target.txtMoreQuick = null;
    }
}
