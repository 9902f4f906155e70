package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;

public class NewsAdapter$ViewHolderAd_ViewBinding implements Unbinder {
    private NewsAdapter.ViewHolderAd target;

    public NewsAdapter$ViewHolderAd_ViewBinding(NewsAdapter.ViewHolderAd target, View source) {
        this.target = target;

        target.vSubHomeAd = Utils.findRequiredViewAsType(source, R.id.news_list_ad_item_v, "field 'vSubHomeAd'", View.class);
        target.ad_title_parent_layout = Utils.findRequiredViewAsType(source, R.id.ad_title_parent_layout, "field 'ad_title_parent_layout'", LinearLayout.class);
        target.tvNewsItemTitleAd = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title_ad, "field 'tvNewsItemTitleAd'", TextView.class);
        target.layoutAdRatio = Utils.findRequiredViewAsType(source, R.id.layoutAdRatio, "field 'layoutAdRatio'", RatioFrameLayout.class);
        target.imgNewsItemImage = Utils.findRequiredViewAsType(source, R.id.img_news_item_image, "field 'imgNewsItemImage'", ImageView.class);
        target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
        target.hide_title_left_tag = Utils.findRequiredViewAsType(source, R.id.hide_title_left_tag, "field 'hide_title_left_tag'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsAdapter.ViewHolderAd target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vSubHomeAd = null;
        target.ad_title_parent_layout = null;
        target.tvNewsItemTitleAd = null;
        target.layoutAdRatio = null;
        target.imgNewsItemImage = null;
        target.tvNewsItemTitle = null;
        target.hide_title_left_tag = null;
    }
}
