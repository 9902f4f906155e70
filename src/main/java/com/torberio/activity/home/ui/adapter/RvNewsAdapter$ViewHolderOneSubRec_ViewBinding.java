/*
 * Binds RvNewsAdapter's ViewHolderOneSubRec holder to its row layout. The constructor keeps the
 * holder and finds twenty-two widgets by id in the source view. These cover a header block of a
 * CircleImageView, name, description and a ripple control, plus three include containers and a
 * title and time. The rest are several image views with their RoundAngleFrameLayout frames. unbind
 * drops the holder and nulls the same fields, and a second unbind throws.
 */
package com.torberio.activity.home.ui.adapter;

import android.view.View;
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
import com.torberio.activity.widget.TypefaceTextView;

public class RvNewsAdapter$ViewHolderOneSubRec_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderOneSubRec target;

    /**
     * Lookups run top to bottom and stop at the first id the source view lacks, or whose widget
     * has another class. The library then throws IllegalStateException quoting the field, and
     * earlier fields stay assigned.
     */
    public RvNewsAdapter$ViewHolderOneSubRec_ViewBinding(RvNewsAdapter.ViewHolderOneSubRec target, View source) {
        this.target = target;

        target.newsListItemOneSubscribeRecommendLayout = Utils.findRequiredViewAsType(source, R.id.news_list_item_one_subscribe_recommend_layout, "field 'newsListItemOneSubscribeRecommendLayout'", LinearLayout.class);
        target.newsListItemOneSubscribeRecommendArticle = Utils.findRequiredViewAsType(source, R.id.news_list_item_one_subscribe_recommend_article, "field 'newsListItemOneSubscribeRecommendArticle'", LinearLayout.class);
        // sub_col_item_click is bound as a LinearLayout, so the layout must use that class at this
        // id.
        target.subColItemClick = Utils.findRequiredViewAsType(source, R.id.sub_col_item_click, "field 'subColItemClick'", LinearLayout.class);
        target.subColItemIv = Utils.findRequiredViewAsType(source, R.id.sub_col_item_iv, "field 'subColItemIv'", CircleImageView.class);
        // Despite the Iv suffix, these three fields are TypefaceTextView casts, so the layout must
        // use that widget class at their ids.
        target.subColItemNameIv = Utils.findRequiredViewAsType(source, R.id.sub_col_item_name_iv, "field 'subColItemNameIv'", TypefaceTextView.class);
        target.subColItemDesIv = Utils.findRequiredViewAsType(source, R.id.sub_col_item_des_iv, "field 'subColItemDesIv'", TypefaceTextView.class);
        target.subColItemDyIv = Utils.findRequiredViewAsType(source, R.id.sub_col_item_dy_iv, "field 'subColItemDyIv'", TypefaceTextView.class);
        target.subColItemDyRv = Utils.findRequiredViewAsType(source, R.id.sub_col_item_dy_rv, "field 'subColItemDyRv'", RippleView.class);
        // The three include ids are cast to specific classes here, while NewsAdapter's
        // ViewHolderNomal takes two of them as bare View. This row requires a RatioFrameLayout, a
        // LinearLayout and a RelativeLayout.
        target.includeNewsListItemIncludeBigImage = Utils.findRequiredViewAsType(source, R.id.include_news_list_item_include_big_image, "field 'includeNewsListItemIncludeBigImage'", RatioFrameLayout.class);
        target.includeNewsListItemIncludeNomalThreeImages = Utils.findRequiredViewAsType(source, R.id.include_news_list_item_include_nomal_three_images, "field 'includeNewsListItemIncludeNomalThreeImages'", LinearLayout.class);
        target.includeNewsListItemIncludeNomal = Utils.findRequiredViewAsType(source, R.id.include_news_list_item_include_nomal, "field 'includeNewsListItemIncludeNomal'", RelativeLayout.class);
        // Title and publish time are cast to TypefaceTextView here, while the other holders in
        // this package cast the same ids to TextView.
        target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TypefaceTextView.class);
        target.tvNewsItemPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TypefaceTextView.class);
        // Although named with fl, this field is cast to ImageView.
        target.flNewsListNomalLeftRoundImage = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_left_round_image, "field 'flNewsListNomalLeftRoundImage'", ImageView.class);
        target.imgNewsListItemBigRivImage = Utils.findRequiredViewAsType(source, R.id.img_news_list_item_big_riv_image, "field 'imgNewsListItemBigRivImage'", ImageView.class);
        // The three round images reuse the ids that ViewHolderImageNomal binds as
        // saImgNewsImageRou1 to 3.
        target.saImgNewsRoundImage1 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image1, "field 'saImgNewsRoundImage1'", ImageView.class);
        target.saImgNewsRoundImage2 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image2, "field 'saImgNewsRoundImage2'", ImageView.class);
        target.saImgNewsRoundImage3 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image3, "field 'saImgNewsRoundImage3'", ImageView.class);
        // Four RoundAngleFrameLayout frames are required: three numbered ones and an unnumbered
        // one bound last.
        target.saImgNewsRaf1 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf1, "field 'saImgNewsRaf1'", RoundAngleFrameLayout.class);
        target.saImgNewsRaf2 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf2, "field 'saImgNewsRaf2'", RoundAngleFrameLayout.class);
        target.saImgNewsRaf3 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf3, "field 'saImgNewsRaf3'", RoundAngleFrameLayout.class);
        target.saImgNewsRaf = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf, "field 'saImgNewsRaf'", RoundAngleFrameLayout.class);
    }

    @Override
    public void unbind() {
        // Held in a local so the stored reference can be cleared before the fields are nulled.
        RvNewsAdapter.ViewHolderOneSubRec target = this.target;
        // A repeated unbind fails here, since the first call left the reference null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Mirrors the constructor field for field. Keep the two lists aligned when the row layout
        // changes.
        target.newsListItemOneSubscribeRecommendLayout = null;
        target.newsListItemOneSubscribeRecommendArticle = null;
        target.subColItemClick = null;
        target.subColItemIv = null;
        target.subColItemNameIv = null;
        target.subColItemDesIv = null;
        target.subColItemDyIv = null;
        target.subColItemDyRv = null;
        target.includeNewsListItemIncludeBigImage = null;
        target.includeNewsListItemIncludeNomalThreeImages = null;
        target.includeNewsListItemIncludeNomal = null;
        target.tvNewsItemTitle = null;
        target.tvNewsItemPublishTime = null;
        target.flNewsListNomalLeftRoundImage = null;
        target.imgNewsListItemBigRivImage = null;
        target.saImgNewsRoundImage1 = null;
        target.saImgNewsRoundImage2 = null;
        target.saImgNewsRoundImage3 = null;
        target.saImgNewsRaf1 = null;
        target.saImgNewsRaf2 = null;
        target.saImgNewsRaf3 = null;
        target.saImgNewsRaf = null;
    }
}
