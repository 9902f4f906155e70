/*
 * Assigns the row holder's annotated fields from a row view and clears them again on request. The
 * constructor does one required, typed lookup per field in the source view's subtree and stores
 * each result in the holder. unbind nulls the same 23 fields once and refuses a second call.
 * ButterKnife.bind locates this class by the holder's name plus the _ViewBinding suffix and calls
 * its two-argument constructor reflectively, so the class name and the (holder, View) signature
 * must stay in step with the holder.
 */
package com.torberio.activity.subscribe.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.util.RoundAngleFrameLayout;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RippleView;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;

public class ViewHolderOneSubRecClass$ViewHolderOneSubRec_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs. Its null state is what marks the bindings as
     * already cleared.
     */
    private ViewHolderOneSubRecClass$ViewHolderOneSubRec target;

    /**
     * source is the row root given to ButterKnife.bind. Every ID below is searched within that
     * view's subtree.
     */
    public ViewHolderOneSubRecClass$ViewHolderOneSubRec_ViewBinding(ViewHolderOneSubRecClass$ViewHolderOneSubRec target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, with the quoted field description
        // in the message, when the ID is missing or the view has another type. The assignments run
        // top to bottom. For example, if the layout lacks sub_col_item_iv, this first field is
        // already set when the throw happens and every field after it stays null.
        target.newsListItemOneSubscribeRecommendLayout = Utils.findRequiredViewAsType(source, R.id.news_list_item_one_subscribe_recommend_layout, "field 'newsListItemOneSubscribeRecommendLayout'", LinearLayout.class);
        target.subColItemIv = Utils.findRequiredViewAsType(source, R.id.sub_col_item_iv, "field 'subColItemIv'", CircleImageView.class);
        target.subColItemNameIv = Utils.findRequiredViewAsType(source, R.id.sub_col_item_name_iv, "field 'subColItemNameIv'", TypefaceTextView.class);
        target.subColItemClick = Utils.findRequiredViewAsType(source, R.id.sub_col_item_click, "field 'subColItemClick'", LinearLayout.class);
        target.subColItemDyRv = Utils.findRequiredViewAsType(source, R.id.sub_col_item_dy_rv, "field 'subColItemDyRv'", RippleView.class);
        target.subColItemDyIv = Utils.findRequiredViewAsType(source, R.id.sub_col_item_dy_iv, "field 'subColItemDyIv'", TypefaceTextView.class);
        target.newsListItemOneSubscribeRecommendArticle = Utils.findRequiredViewAsType(source, R.id.news_list_item_one_subscribe_recommend_article, "field 'newsListItemOneSubscribeRecommendArticle'", LinearLayout.class);
        target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TypefaceTextView.class);
        target.saImgNewsRoundImage1 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image1, "field 'saImgNewsRoundImage1'", RoundImageView.class);
        target.saImgNewsRaf1 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf1, "field 'saImgNewsRaf1'", RoundAngleFrameLayout.class);
        target.saImgNewsRoundImage2 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image2, "field 'saImgNewsRoundImage2'", RoundImageView.class);
        target.saImgNewsRaf2 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf2, "field 'saImgNewsRaf2'", RoundAngleFrameLayout.class);
        target.saImgNewsRoundImage3 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image3, "field 'saImgNewsRoundImage3'", RoundImageView.class);
        target.saImgNewsRaf3 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf3, "field 'saImgNewsRaf3'", RoundAngleFrameLayout.class);
        target.includeNewsListItemIncludeNomalThreeImages = Utils.findRequiredViewAsType(source, R.id.include_news_list_item_include_nomal_three_images, "field 'includeNewsListItemIncludeNomalThreeImages'", LinearLayout.class);
        target.flNewsListNomalLeftRoundImage = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_left_round_image, "field 'flNewsListNomalLeftRoundImage'", ImageView.class);
        target.saImgNewsRaf = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf, "field 'saImgNewsRaf'", RoundAngleFrameLayout.class);
        target.includeNewsListItemIncludeNomal = Utils.findRequiredViewAsType(source, R.id.include_news_list_item_include_nomal, "field 'includeNewsListItemIncludeNomal'", RelativeLayout.class);
        target.imgNewsListItemBigRivImage = Utils.findRequiredViewAsType(source, R.id.img_news_list_item_big_riv_image, "field 'imgNewsListItemBigRivImage'", RoundImageView.class);
        target.includeNewsListItemIncludeBigImage = Utils.findRequiredViewAsType(source, R.id.include_news_list_item_include_big_image, "field 'includeNewsListItemIncludeBigImage'", RatioFrameLayout.class);
        // These three come after the others because the holder declares them after its
        // constructor, yet they are bound exactly the same way.
        target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", FrameLayout.class);
        target.center_play_icon_small = Utils.findRequiredViewAsType(source, R.id.center_play_icon_small, "field 'center_play_icon_small'", ImageView.class);
        target.center_play_icon_big = Utils.findRequiredViewAsType(source, R.id.center_play_icon_big, "field 'center_play_icon_big'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before any holder field is
        // nulled. A repeated call therefore sees null and throws instead of running twice.
        ViewHolderOneSubRecClass$ViewHolderOneSubRec target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor set. itemView, viewStub and the roundImage
        // fields are not in this list, so they keep whatever the holder holds.
        target.newsListItemOneSubscribeRecommendLayout = null;
        target.subColItemIv = null;
        target.subColItemNameIv = null;
        target.subColItemClick = null;
        target.subColItemDyRv = null;
        target.subColItemDyIv = null;
        target.newsListItemOneSubscribeRecommendArticle = null;
        target.tvNewsItemTitle = null;
        target.saImgNewsRoundImage1 = null;
        target.saImgNewsRaf1 = null;
        target.saImgNewsRoundImage2 = null;
        target.saImgNewsRaf2 = null;
        target.saImgNewsRoundImage3 = null;
        target.saImgNewsRaf3 = null;
        target.includeNewsListItemIncludeNomalThreeImages = null;
        target.flNewsListNomalLeftRoundImage = null;
        target.saImgNewsRaf = null;
        target.includeNewsListItemIncludeNomal = null;
        target.imgNewsListItemBigRivImage = null;
        target.includeNewsListItemIncludeBigImage = null;
        target.title_layout = null;
        target.center_play_icon_small = null;
        target.center_play_icon_big = null;
    }
}
