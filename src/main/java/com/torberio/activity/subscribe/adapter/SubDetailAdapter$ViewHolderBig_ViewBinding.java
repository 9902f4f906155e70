/*
 * Binds the views of a SubDetailAdapter.ViewHolderBig. Each one is looked up by id in the row
 * view, cast to the class of its holder field and stored there; unbind clears them again.
 * ButterKnife's findRequiredViewAsType throws an IllegalStateException naming the field when an id
 * is missing or its view has a different class. Every id here must therefore exist in the layout
 * used for this holder, with a fitting view class. The constructor and unbind have to list the
 * same fields, or unbind leaves some views referenced.
 */
package com.torberio.activity.subscribe.adapter;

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
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class SubDetailAdapter$ViewHolderBig_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings were already cleared.
     */
    private SubDetailAdapter.ViewHolderBig target;

    public SubDetailAdapter$ViewHolderBig_ViewBinding(SubDetailAdapter.ViewHolderBig target, View source) {
        this.target = target;

        // Several fields take ids with other names: view_nomal_line uses news_item_big_top_view,
        // layNewsBigTitle uses item_sub_title_lay and layNewsItemBigLay uses
        // item_sub_home_big_context_lay. Find a field by its id here, not by its name.
        target.view_nomal_line = Utils.findRequiredViewAsType(source, R.id.news_item_big_top_view, "field 'view_nomal_line'", View.class);
        target.imgNewsItemTag = Utils.findRequiredViewAsType(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'", ImageView.class);
        target.tvNewsItemTag = Utils.findRequiredViewAsType(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'", TextView.class);
        target.layNewsBigTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_lay, "field 'layNewsBigTitle'", LinearLayout.class);
        target.layNewsItemBigLay = Utils.findRequiredViewAsType(source, R.id.item_sub_home_big_context_lay, "field 'layNewsItemBigLay'", LinearLayout.class);
        target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
        // tvNewsItemType is cast to ImageView despite its prefix, so both the holder field and the
        // layout view must be image views.
        target.tvNewsItemType = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type, "field 'tvNewsItemType'", ImageView.class);
        target.imgCommentCountIco = Utils.findRequiredViewAsType(source, R.id.img_comment_count_ico, "field 'imgCommentCountIco'", ImageView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.imgReadCountIco = Utils.findRequiredViewAsType(source, R.id.img_read_count_ico, "field 'imgReadCountIco'", ImageView.class);
        target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
        target.tvNewsItemCopyright = Utils.findRequiredViewAsType(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'", TextView.class);
        target.tvNewsItemPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TextView.class);
        target.title_bottom_splite_view = Utils.findRequiredViewAsType(source, R.id.title_bottom_splite_view, "field 'title_bottom_splite_view'", View.class);
        // imgNewsItemBigImageRou maps to img_news_item_big_riv_image and is held as a plain
        // ImageView; rflNewsItemBigImage uses the app's RatioFrameLayout.
        target.imgNewsItemBigImageRou = Utils.findRequiredViewAsType(source, R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'", ImageView.class);
        target.rflNewsItemBigImage = Utils.findRequiredViewAsType(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'", RatioFrameLayout.class);
        // These three use the app's TypefaceTextView and TypefaceTextViewInCircle classes; if the
        // layout puts a plain TextView at any of these ids, the cast fails when the holder is
        // created.
        target.news_style_angle = Utils.findRequiredViewAsType(source, R.id.news_style_angle, "field 'news_style_angle'", TypefaceTextView.class);
        target.tv_news_item_type_left = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type_left, "field 'tv_news_item_type_left'", TypefaceTextViewInCircle.class);
        target.right_bottom_time = Utils.findRequiredViewAsType(source, R.id.right_bottom_time, "field 'right_bottom_time'", TypefaceTextView.class);
        // Bound as ImageButton and SeekBar, so the layout must use those classes or subclasses of
        // them at these ids.
        target.controller_stop_play2 = Utils.findRequiredViewAsType(source, R.id.controller_stop_play2, "field 'controller_stop_play2'", ImageButton.class);
        target.bottom_progress_bar2 = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'", SeekBar.class);
        target.bottom_shape = Utils.findRequiredViewAsType(source, R.id.bottom_shape, "field 'bottom_shape'", ImageView.class);
        target.center_play_icon = Utils.findRequiredViewAsType(source, R.id.center_play_icon, "field 'center_play_icon'", ImageView.class);
        target.news_item_big_top_view2 = Utils.findRequiredViewAsType(source, R.id.news_item_big_top_view2, "field 'news_item_big_top_view2'", View.class);
        target.bottom_stick_top = Utils.findRequiredViewAsType(source, R.id.bottom_stick_top, "field 'bottom_stick_top'", TextView.class);
        // Three RelativeLayout containers; changing any of them to another layout class in the XML
        // makes this cast throw.
        target.video_top_layout = Utils.findRequiredViewAsType(source, R.id.video_top_layout, "field 'video_top_layout'", RelativeLayout.class);
        target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.small_player_layout = Utils.findRequiredViewAsType(source, R.id.small_player_layout, "field 'small_player_layout'", RelativeLayout.class);
        target.news_list_big_par_lay = Utils.findRequiredViewAsType(source, R.id.news_list_big_par_lay, "field 'news_list_big_par_lay'", LinearLayout.class);
        // old_style_images_layout is the only FrameLayout here; the other containers are cast to
        // LinearLayout or RelativeLayout.
        target.old_style_images_layout = Utils.findRequiredViewAsType(source, R.id.old_style_images_layout, "field 'old_style_images_layout'", FrameLayout.class);
        // Two more views cast to TypefaceTextViewInCircle, with the same rule as the earlier ones.
        target.tv_news_item_living_time_angle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_living_time_angle, "field 'tv_news_item_living_time_angle'", TypefaceTextViewInCircle.class);
        target.tv_news_item_type_angle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type_angle, "field 'tv_news_item_type_angle'", TypefaceTextViewInCircle.class);
        target.tvNewsItemLivingTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'", TextView.class);
        target.videoplayer_title = Utils.findRequiredViewAsType(source, R.id.videoplayer_title, "field 'videoplayer_title'", TextView.class);
        target.imgNewsItemTimeIcon = Utils.findRequiredViewAsType(source, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'", ImageView.class);
        // hide_title_View is cast only to View, so any view class fits that id.
        target.hide_title_View = Utils.findRequiredViewAsType(source, R.id.hide_title_View, "field 'hide_title_View'", View.class);
        target.tvNewsLivingReminder = Utils.findRequiredViewAsType(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'", TextView.class);
        target.bottom_tag_layout = Utils.findRequiredViewAsType(source, R.id.bottom_tag_layout, "field 'bottom_tag_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SubDetailAdapter.ViewHolderBig target = this.target;
        // Nulling target before the fields makes unbind one-shot; a second call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases all 38 views bound in the constructor so the holder no longer keeps them after
        // unbind; a view added to the constructor needs a matching line here.
        target.view_nomal_line = null;
        target.imgNewsItemTag = null;
        target.tvNewsItemTag = null;
        target.layNewsBigTitle = null;
        target.layNewsItemBigLay = null;
        target.tvNewsItemTitle = null;
        target.tvNewsItemType = null;
        target.imgCommentCountIco = null;
        target.tvCommentCount = null;
        target.imgReadCountIco = null;
        target.tvReadCount = null;
        target.tvNewsItemCopyright = null;
        target.tvNewsItemPublishTime = null;
        target.title_bottom_splite_view = null;
        target.imgNewsItemBigImageRou = null;
        target.rflNewsItemBigImage = null;
        target.news_style_angle = null;
        target.tv_news_item_type_left = null;
        target.right_bottom_time = null;
        target.controller_stop_play2 = null;
        target.bottom_progress_bar2 = null;
        target.bottom_shape = null;
        target.center_play_icon = null;
        target.news_item_big_top_view2 = null;
        target.bottom_stick_top = null;
        target.video_top_layout = null;
        target.player_layout = null;
        target.small_player_layout = null;
        target.news_list_big_par_lay = null;
        target.old_style_images_layout = null;
        target.tv_news_item_living_time_angle = null;
        target.tv_news_item_type_angle = null;
        target.tvNewsItemLivingTime = null;
        target.videoplayer_title = null;
        target.imgNewsItemTimeIcon = null;
        target.hide_title_View = null;
        target.tvNewsLivingReminder = null;
        target.bottom_tag_layout = null;
    }
}
