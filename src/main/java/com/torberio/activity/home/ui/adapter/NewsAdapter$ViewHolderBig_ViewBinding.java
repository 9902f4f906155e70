package com.torberio.activity.home.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.util.RoundCornerImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class NewsAdapter$ViewHolderBig_ViewBinding implements Unbinder {
    private NewsAdapter.ViewHolderBig target;

    public NewsAdapter$ViewHolderBig_ViewBinding(NewsAdapter.ViewHolderBig target, View source) {
        this.target = target;

        target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.imgReadCountIco = Utils.findRequiredViewAsType(source, R.id.img_read_count_ico, "field 'imgReadCountIco'", ImageView.class);
        target.imgCommentCountIco = Utils.findRequiredViewAsType(source, R.id.img_comment_count_ico, "field 'imgCommentCountIco'", ImageView.class);
        target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.small_player_layout = Utils.findRequiredViewAsType(source, R.id.small_player_layout, "field 'small_player_layout'", RelativeLayout.class);
        target.controller_stop_play2 = Utils.findRequiredViewAsType(source, R.id.controller_stop_play2, "field 'controller_stop_play2'", ImageButton.class);
        target.bottom_progress_bar2 = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'", SeekBar.class);
        target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
        target.center_play_icon = Utils.findRequiredViewAsType(source, R.id.center_play_icon, "field 'center_play_icon'", ImageView.class);
        target.old_style_images_layout = Utils.findRequiredViewAsType(source, R.id.old_style_images_layout, "field 'old_style_images_layout'", FrameLayout.class);
        target.imgNewsItemBigImage = Utils.findRequiredViewAsType(source, R.id.img_news_item_big_image, "field 'imgNewsItemBigImage'", RoundCornerImageView.class);
        target.tvNewsItemType = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type, "field 'tvNewsItemType'", ImageView.class);
        target.new_style_top_margin = Utils.findRequiredViewAsType(source, R.id.new_style_top_margin, "field 'new_style_top_margin'", View.class);
        target.tvNewsItemTag = Utils.findRequiredViewAsType(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'", TextView.class);
        target.new_style_item_title = Utils.findRequiredViewAsType(source, R.id.new_style_item_title, "field 'new_style_item_title'", TypefaceTextViewInCircle.class);
        target.imgNewsItemTag = Utils.findRequiredViewAsType(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'", ImageView.class);
        target.tvNewsItemCopyright = Utils.findRequiredViewAsType(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'", TextView.class);
        target.tvNewsItemPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TextView.class);
        target.new_style_bottom_margin = Utils.findRequiredViewAsType(source, R.id.new_style_bottom_margin, "field 'new_style_bottom_margin'", View.class);
        target.newsItemBigTopView = Utils.findRequiredViewAsType(source, R.id.news_item_big_top_view, "field 'newsItemBigTopView'", View.class);
        target.news_item_big_top_view2 = Utils.findRequiredViewAsType(source, R.id.news_item_big_top_view2, "field 'news_item_big_top_view2'", View.class);
        target.tv_news_item_type_angle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type_angle, "field 'tv_news_item_type_angle'", TypefaceTextViewInCircle.class);
        target.tv_news_item_living_time_angle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_living_time_angle, "field 'tv_news_item_living_time_angle'", TypefaceTextViewInCircle.class);
        target.tvNewsLivingReminder = Utils.findRequiredViewAsType(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'", TextView.class);
        target.bottom_shape = Utils.findRequiredViewAsType(source, R.id.bottom_shape, "field 'bottom_shape'", ImageView.class);
        target.videoplayer_title = Utils.findRequiredViewAsType(source, R.id.videoplayer_title, "field 'videoplayer_title'", TextView.class);
        target.video_top_layout = Utils.findRequiredViewAsType(source, R.id.video_top_layout, "field 'video_top_layout'", RelativeLayout.class);
        target.rflNewsItemBigImage = Utils.findRequiredViewAsType(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'", RatioFrameLayout.class);
        target.nor_top_shadow2 = Utils.findRequiredViewAsType(source, R.id.nor_top_shadow2, "field 'nor_top_shadow2'", View.class);
        target.news_bottom_layout = Utils.findRequiredViewAsType(source, R.id.news_bottom_layout, "field 'news_bottom_layout'", LinearLayout.class);
        target.tvNewsItemLivingTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'", TextView.class);
        target.imgNewsItemTimeIcon = Utils.findRequiredViewAsType(source, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'", ImageView.class);
        target.right_bottom_time = Utils.findRequiredViewAsType(source, R.id.right_bottom_time, "field 'right_bottom_time'", TypefaceTextView.class);
        target.news_style_angle = Utils.findRequiredViewAsType(source, R.id.news_style_angle, "field 'news_style_angle'", TypefaceTextView.class);
    }

    @Override
    public void unbind() {
        NewsAdapter.ViewHolderBig target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvReadCount = null;
        target.tvCommentCount = null;
        target.imgReadCountIco = null;
        target.imgCommentCountIco = null;
        target.player_layout = null;
        target.small_player_layout = null;
        target.controller_stop_play2 = null;
        target.bottom_progress_bar2 = null;
        target.tvNewsItemTitle = null;
        target.center_play_icon = null;
        target.old_style_images_layout = null;
        target.imgNewsItemBigImage = null;
        target.tvNewsItemType = null;
        target.new_style_top_margin = null;
        target.tvNewsItemTag = null;
        target.new_style_item_title = null;
        target.imgNewsItemTag = null;
        target.tvNewsItemCopyright = null;
        target.tvNewsItemPublishTime = null;
        target.new_style_bottom_margin = null;
        target.newsItemBigTopView = null;
        target.news_item_big_top_view2 = null;
        target.tv_news_item_type_angle = null;
        target.tv_news_item_living_time_angle = null;
        target.tvNewsLivingReminder = null;
        target.bottom_shape = null;
        target.videoplayer_title = null;
        target.video_top_layout = null;
        target.rflNewsItemBigImage = null;
        target.nor_top_shadow2 = null;
        target.news_bottom_layout = null;
        target.tvNewsItemLivingTime = null;
        target.imgNewsItemTimeIcon = null;
        target.right_bottom_time = null;
        target.news_style_angle = null;
    }
}
