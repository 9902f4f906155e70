/*
 * Binds the ViewHolderImageNomal row holder of RvNewsAdapter to its row layout. The constructor
 * stores the holder and finds twenty-one widgets by resource id in the source view, each cast to
 * the field's declared class. They range from titles and counters to three images and the outer
 * containers. unbind clears the holder reference, then nulls the same fields, and throws if the
 * binding was already released.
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

public class RvNewsAdapter$ViewHolderImageNomal_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderImageNomal target;

    /**
     * A missing id or a widget of the wrong class stops construction with the library's
     * IllegalStateException, naming the field from the quoted text. Fields found before that point
     * remain set.
     */
    public RvNewsAdapter$ViewHolderImageNomal_ViewBinding(RvNewsAdapter.ViewHolderImageNomal target, View source) {
        this.target = target;

        target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
        // item_sub_title_lay fills layNewsNomalTitle here; ViewHolderBig binds the same id as
        // layNewsBigTitle.
        target.layNewsNomalTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_lay, "field 'layNewsNomalTitle'", LinearLayout.class);
        target.tvNewsItemPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TextView.class);
        target.tvNewsItemTag = Utils.findRequiredViewAsType(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'", TextView.class);
        // Must be a LinearLayout in this row, while ViewHolderBig casts the same id to
        // FrameLayout.
        target.old_style_images_layout = Utils.findRequiredViewAsType(source, R.id.old_style_images_layout, "field 'old_style_images_layout'", LinearLayout.class);
        target.title_bottom_splite_view = Utils.findRequiredViewAsType(source, R.id.title_bottom_splite_view, "field 'title_bottom_splite_view'", View.class);
        // image_station must be a LinearLayout. The bare View bindings, title_bottom_splite_view
        // and news_list_nomal_img_view, accept any widget.
        target.imageStation = Utils.findRequiredViewAsType(source, R.id.image_station, "field 'imageStation'", LinearLayout.class);
        target.imgReadCount = Utils.findRequiredViewAsType(source, R.id.img_read_count, "field 'imgReadCount'", ImageView.class);
        target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
        target.imgCommentCount = Utils.findRequiredViewAsType(source, R.id.img_comment_count, "field 'imgCommentCount'", ImageView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.imagelistCount = Utils.findRequiredViewAsType(source, R.id.imagelist_count, "field 'imagelistCount'", TextView.class);
        target.tv_news_item_title2 = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title2, "field 'tv_news_item_title2'", TextView.class);
        target.imgTimeIco = Utils.findRequiredViewAsType(source, R.id.img_time_ico, "field 'imgTimeIco'", ImageView.class);
        // The field names end in Rou while the ids say round_image. All three are required
        // ImageViews.
        target.saImgNewsImageRou1 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'", ImageView.class);
        target.saImgNewsImageRou2 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'", ImageView.class);
        target.saImgNewsImageRou3 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'", ImageView.class);
        target.tvNewsItemCopyright = Utils.findRequiredViewAsType(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'", TextView.class);
        target.top_title_layout = Utils.findRequiredViewAsType(source, R.id.top_title_layout, "field 'top_title_layout'", RelativeLayout.class);
        target.newsListNomalImgView = Utils.findRequiredViewAsType(source, R.id.news_list_nomal_img_view, "field 'newsListNomalImgView'", View.class);
        target.news_list_nomal_img_par_lay = Utils.findRequiredViewAsType(source, R.id.news_list_nomal_img_par_lay, "field 'news_list_nomal_img_par_lay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the reference be cleared first while the fields are still reachable.
        RvNewsAdapter.ViewHolderImageNomal target = this.target;
        // A second unbind throws here because the first call nulled the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every constructor assignment has a matching null here. A view added above needs a line
        // here too, or the holder keeps it after unbind.
        target.tvNewsItemTitle = null;
        target.layNewsNomalTitle = null;
        target.tvNewsItemPublishTime = null;
        target.tvNewsItemTag = null;
        target.old_style_images_layout = null;
        target.title_bottom_splite_view = null;
        target.imageStation = null;
        target.imgReadCount = null;
        target.tvReadCount = null;
        target.imgCommentCount = null;
        target.tvCommentCount = null;
        target.imagelistCount = null;
        target.tv_news_item_title2 = null;
        target.imgTimeIco = null;
        target.saImgNewsImageRou1 = null;
        target.saImgNewsImageRou2 = null;
        target.saImgNewsImageRou3 = null;
        target.tvNewsItemCopyright = null;
        target.top_title_layout = null;
        target.newsListNomalImgView = null;
        target.news_list_nomal_img_par_lay = null;
    }
}
