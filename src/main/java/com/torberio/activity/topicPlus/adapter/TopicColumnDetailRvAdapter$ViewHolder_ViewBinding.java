/*
 * Binds each view field of TopicColumnDetailRvAdapter.ViewHolder to its view in an inflated item
 * layout, and later clears those fields. The constructor looks up every id under the source view
 * through Butter Knife's Utils helpers and stores each result on the holder. A missing view, or
 * one of the wrong class, throws during that lookup. unbind nulls the same fields, and it may run
 * only once per binding, because it throws after the target has been cleared.
 */
package com.torberio.activity.topicPlus.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.MoreTextView2;
import com.torberio.activity.widget.MyRecycelView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

/**
 * Implements Unbinder, whose unbind releases every view reference that this class stored on the
 * holder.
 */
public class TopicColumnDetailRvAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder being filled; unbind sets it to null, and that null marks the binding as already
    * cleared.
    */
   private TopicColumnDetailRvAdapter.ViewHolder target;

   /**
    * Runs the lookups in field order. A missing id stops construction with an exception that names
    * the field from the description string, so once this returns every field below is non-null.
    */
   public TopicColumnDetailRvAdapter$ViewHolder_ViewBinding(TopicColumnDetailRvAdapter.ViewHolder target, View source) {
      this.target = target;
      // The description string is used only in the exception message when a lookup fails; nothing
      // is matched against it.
      target.topic_item_tv_top = Utils.findRequiredViewAsType(source, R.id.topic_item_tv_top, "field 'topic_item_tv_top'", TextView.class);
      target.img_news_item_big_riv_image = Utils.findRequiredViewAsType(source, R.id.img_news_item_big_riv_image, "field 'img_news_item_big_riv_image'", ImageView.class);
      // Field and id names differ here and in several lines below (this field uses
      // rfl_news_item_big_image), so renaming either side means changing this mapping too.
      target.rflNewsItemBigImage = Utils.findRequiredViewAsType(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'", RatioFrameLayout.class);
      target.llVideoplayer = Utils.findRequiredViewAsType(source, R.id.ll_videoplayer, "field 'llVideoplayer'", LinearLayout.class);
      target.small_player_layout = Utils.findRequiredViewAsType(source, R.id.small_player_layout, "field 'small_player_layout'", RelativeLayout.class);
      target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
      target.video_top_layout = Utils.findRequiredViewAsType(source, R.id.video_top_layout, "field 'video_top_layout'", RelativeLayout.class);
      target.controller_stop_play2 = Utils.findRequiredViewAsType(source, R.id.controller_stop_play2, "field 'controller_stop_play2'", ImageButton.class);
      target.videoplayer_title = Utils.findRequiredViewAsType(source, R.id.videoplayer_title, "field 'videoplayer_title'", TextView.class);
      target.bottom_progress_bar2 = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'", SeekBar.class);
      target.imgTopicDiscussFace = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_face, "field 'imgTopicDiscussFace'", CircleImageView.class);
      target.tvTopicDicussName = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_name, "field 'tvTopicDicussName'", TextView.class);
      target.tvTopicDiscussDate = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_date, "field 'tvTopicDiscussDate'", TextView.class);
      // The only untyped lookup: the field is a plain View, so any view class under
      // view_topic_discuss_bottom_line is accepted.
      target.viewAskbarPlusLine = Utils.findRequiredView(source, R.id.view_topic_discuss_bottom_line, "field 'viewAskbarPlusLine'");
      target.llTopicDiscussGreat = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_great, "field 'llTopicDiscussGreat'", LinearLayout.class);
      target.more_img = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'more_img'", ImageView.class);
      target.tvTopicDiscussGreatCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_great_count, "field 'tvTopicDiscussGreatCount'", TextView.class);
      target.tvTopicDiscussDianzan1 = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_dianzan_1, "field 'tvTopicDiscussDianzan1'", TextView.class);
      target.imgTopicDiscussGreatImage = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_great_image, "field 'imgTopicDiscussGreatImage'", ImageView.class);
      target.imgTopicDiscussCancelImage = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_cancel_image, "field 'imgTopicDiscussCancelImage'", ImageView.class);
      target.tvTopicDiscussCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_discuss_comment_count, "field 'tvTopicDiscussCommentCount'", TextView.class);
      target.imgTopicDiscussCommentImage = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_comment_image, "field 'imgTopicDiscussCommentImage'", ImageView.class);
      // The view must be MyRecycelView or a subclass of it; a plain RecyclerView under this id
      // makes the typed lookup fail.
      target.rvTopicDiscussImage = Utils.findRequiredViewAsType(source, R.id.rv_topic_discuss_image, "field 'rvTopicDiscussImage'", MyRecycelView.class);
      target.llTopicDiscussImages = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_images, "field 'llTopicDiscussImages'", LinearLayout.class);
      target.imgTopicDiscussOnePic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_one_pic, "field 'imgTopicDiscussOnePic'", ImageView.class);
      target.llTopicDiscussTwo = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_two, "field 'llTopicDiscussTwo'", LinearLayout.class);
      target.imgTopicDiscussTow1Pic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_tow_1_pic, "field 'imgTopicDiscussTow1Pic'", ImageView.class);
      target.imgTopicDiscussTow2Pic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_tow_2_pic, "field 'imgTopicDiscussTow2Pic'", ImageView.class);
      target.tvTopicContentMore = Utils.findRequiredViewAsType(source, R.id.tv_topic_content_more, "field 'tvTopicContentMore'", TypefaceTextViewInCircle.class);
      target.moreTv = Utils.findRequiredViewAsType(source, R.id.moreTv, "field 'moreTv'", MoreTextView2.class);
      target.moreTv2 = Utils.findRequiredViewAsType(source, R.id.moreTv2, "field 'moreTv2'", TextView.class);
      target.creation_bottom_layout = Utils.findRequiredViewAsType(source, R.id.creation_bottom_layout, "field 'creation_bottom_layout'", LinearLayout.class);
      target.creation_left_icon = Utils.findRequiredViewAsType(source, R.id.creation_left_icon, "field 'creation_left_icon'", ImageView.class);
      target.creation_title = Utils.findRequiredViewAsType(source, R.id.creation_title, "field 'creation_title'", TextView.class);
      target.more_dialog_layout = Utils.findRequiredViewAsType(source, R.id.more_dialog_layout, "field 'more_dialog_layout'", LinearLayout.class);
      target.dialog_bg = Utils.findRequiredViewAsType(source, R.id.dialog_bg, "field 'dialog_bg'", LinearLayout.class);
      target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
      target.comment_tv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", TextView.class);
   }

   /**
    * Clears the binding; a second call throws IllegalStateException instead of silently doing
    * nothing.
    */
   @Override
   public void unbind() {
      // Read into a local first so the field can be cleared before the holder's views are
      // released.
      TopicColumnDetailRvAdapter.ViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Cleared before the views, so any later unbind call sees null and throws.
         this.target = null;
         // Nulling each field drops the holder's references to the item's views, so the inflated
         // layout can be collected even if the holder object lives on. This list mirrors the
         // constructor, so a field added there has to be cleared here as well.
         target.topic_item_tv_top = null;
         target.img_news_item_big_riv_image = null;
         target.rflNewsItemBigImage = null;
         target.llVideoplayer = null;
         target.small_player_layout = null;
         target.player_layout = null;
         target.video_top_layout = null;
         target.controller_stop_play2 = null;
         target.videoplayer_title = null;
         target.bottom_progress_bar2 = null;
         target.imgTopicDiscussFace = null;
         target.tvTopicDicussName = null;
         target.tvTopicDiscussDate = null;
         target.viewAskbarPlusLine = null;
         target.llTopicDiscussGreat = null;
         target.more_img = null;
         target.tvTopicDiscussGreatCount = null;
         target.tvTopicDiscussDianzan1 = null;
         target.imgTopicDiscussGreatImage = null;
         target.imgTopicDiscussCancelImage = null;
         target.tvTopicDiscussCommentCount = null;
         target.imgTopicDiscussCommentImage = null;
         target.rvTopicDiscussImage = null;
         target.llTopicDiscussImages = null;
         target.imgTopicDiscussOnePic = null;
         target.llTopicDiscussTwo = null;
         target.imgTopicDiscussTow1Pic = null;
         target.imgTopicDiscussTow2Pic = null;
         target.tvTopicContentMore = null;
         target.moreTv = null;
         target.moreTv2 = null;
         target.creation_bottom_layout = null;
         target.creation_left_icon = null;
         target.creation_title = null;
         target.more_dialog_layout = null;
         target.dialog_bg = null;
         target.like_tv = null;
         target.comment_tv = null;
      }
   }
}
