/*
 * Binds the advertisement row holder of RvNewsAdapter. The constructor finds ten widgets by id
 * inside the row view and assigns them to the holder. unbind drops the holder reference and nulls
 * those same ten fields, and refuses to run a second time.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;

public class RvNewsAdapter$ViewHolderAd_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderAd target;

    public RvNewsAdapter$ViewHolderAd_ViewBinding(RvNewsAdapter.ViewHolderAd target, View source) {
        this.target = target;

        // Two title views are required: tv_news_item_title_ad and tv_news_item_title are distinct
        // ids, and a missing one throws IllegalStateException with the quoted field name.
        target.tv_news_item_title_ad = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title_ad, "field 'tv_news_item_title_ad'", TextView.class);
        target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
        target.hide_title_left_tag = Utils.findRequiredViewAsType(source, R.id.hide_title_left_tag, "field 'hide_title_left_tag'", TextView.class);
        target.ad_title_parent_layout = Utils.findRequiredViewAsType(source, R.id.ad_title_parent_layout, "field 'ad_title_parent_layout'", LinearLayout.class);
        // The cast requires the layout to place a RatioFrameLayout at this id.
        target.layoutAdRatio = Utils.findRequiredViewAsType(source, R.id.layoutAdRatio, "field 'layoutAdRatio'", RatioFrameLayout.class);
        target.imgNewsItemImage = Utils.findRequiredViewAsType(source, R.id.img_news_item_image, "field 'imgNewsItemImage'", ImageView.class);
        target.imgNewsItemImageRou = Utils.findRequiredViewAsType(source, R.id.img_news_item_round_image, "field 'imgNewsItemImageRou'", ImageView.class);
        // vNewsItem and vNeworold are bound as bare View, so any widget class at those ids is
        // accepted.
        target.vNewsItem = Utils.findRequiredViewAsType(source, R.id.news_list_ad_item_v, "field 'vNewsItem'", View.class);
        target.vNeworold = Utils.findRequiredViewAsType(source, R.id.v_neworold, "field 'vNeworold'", View.class);
        target.news_list_ad_par_lay = Utils.findRequiredViewAsType(source, R.id.news_list_ad_par_lay, "field 'news_list_ad_par_lay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderAd target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind throws at the check above.
        this.target = null;

        target.tv_news_item_title_ad = null;
        target.tvNewsItemTitle = null;
        target.hide_title_left_tag = null;
        target.ad_title_parent_layout = null;
        target.layoutAdRatio = null;
        target.imgNewsItemImage = null;
        target.imgNewsItemImageRou = null;
        target.vNewsItem = null;
        target.vNeworold = null;
        target.news_list_ad_par_lay = null;
    }
}
