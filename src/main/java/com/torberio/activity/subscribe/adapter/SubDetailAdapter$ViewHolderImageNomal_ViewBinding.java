/*
 * Connects an image-style news row holder to twenty views found under one source view, and later
 * releases them. The constructor fills each holder field through a required, type-checked lookup
 * by resource id, so construction fails if the layout lacks any of these ids or holds a different
 * view class at one of them. unbind marks the binding cleared and nulls the same twenty fields,
 * which leaves the holder with no references to the row's views; it may run only once.
 */
package com.torberio.activity.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class SubDetailAdapter$ViewHolderImageNomal_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value afterwards is the only record that the
     * bindings were cleared.
     */
    private SubDetailAdapter.ViewHolderImageNomal target;

    public SubDetailAdapter$ViewHolderImageNomal_ViewBinding(SubDetailAdapter.ViewHolderImageNomal target, View source) {
        this.target = target;

        // The quoted field description is what the library puts into its error message when the id
        // is missing or the view has another class, so a failure names the holder field that
        // broke.
        target.imgCommentCount = Utils.findRequiredViewAsType(source, R.id.img_comment_count, "field 'imgCommentCount'", ImageView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.imgReadCount = Utils.findRequiredViewAsType(source, R.id.img_read_count, "field 'imgReadCount'", ImageView.class);
        target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
        target.imgTimeIco = Utils.findRequiredViewAsType(source, R.id.img_time_ico, "field 'imgTimeIco'", ImageView.class);
        target.tvNewsItemCopyright = Utils.findRequiredViewAsType(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'", TextView.class);
        target.tvNewsItemPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TextView.class);
        // The three numbered image fields each come from their own id, so the layout must contain
        // all three.
        target.saImgNewsImageRou1 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'", ImageView.class);
        target.saImgNewsImageRou2 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'", ImageView.class);
        target.saImgNewsImageRou3 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'", ImageView.class);
        target.old_style_images_layout = Utils.findRequiredViewAsType(source, R.id.old_style_images_layout, "field 'old_style_images_layout'", LinearLayout.class);
        target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
        // Bound as plain View, so the holder reaches this one only through View methods, whatever
        // its class in the layout.
        target.news_list_nomal_img_view = Utils.findRequiredViewAsType(source, R.id.news_list_nomal_img_view, "field 'news_list_nomal_img_view'", View.class);
        // Field and id names differ here: layNewsNomalTitle is read from item_sub_title_lay, so
        // renaming either side means keeping the other in step.
        target.layNewsNomalTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_lay, "field 'layNewsNomalTitle'", LinearLayout.class);
        target.news_list_nomal_img_par_lay = Utils.findRequiredViewAsType(source, R.id.news_list_nomal_img_par_lay, "field 'news_list_nomal_img_par_lay'", LinearLayout.class);
        target.tvNewsItemTag = Utils.findRequiredViewAsType(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'", TextView.class);
        target.bottom_stick_top = Utils.findRequiredViewAsType(source, R.id.bottom_stick_top, "field 'bottom_stick_top'", TextView.class);
        target.imageStation = Utils.findRequiredViewAsType(source, R.id.image_station, "field 'imageStation'", LinearLayout.class);
        target.title_bottom_splite_view = Utils.findRequiredViewAsType(source, R.id.title_bottom_splite_view, "field 'title_bottom_splite_view'", View.class);
        target.imagelistCount = Utils.findRequiredViewAsType(source, R.id.imagelist_count, "field 'imagelistCount'", TextView.class);
    }

    @Override
    public void unbind() {
        SubDetailAdapter.ViewHolderImageNomal target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so any later unbind hits the null check above and
        // throws instead of clearing a second time.
        this.target = null;

        target.imgCommentCount = null;
        target.tvCommentCount = null;
        target.imgReadCount = null;
        target.tvReadCount = null;
        target.imgTimeIco = null;
        target.tvNewsItemCopyright = null;
        target.tvNewsItemPublishTime = null;
        target.saImgNewsImageRou1 = null;
        target.saImgNewsImageRou2 = null;
        target.saImgNewsImageRou3 = null;
        target.old_style_images_layout = null;
        target.tvNewsItemTitle = null;
        target.news_list_nomal_img_view = null;
        target.layNewsNomalTitle = null;
        target.news_list_nomal_img_par_lay = null;
        target.tvNewsItemTag = null;
        target.bottom_stick_top = null;
        target.imageStation = null;
        target.title_bottom_splite_view = null;
        target.imagelistCount = null;
    }
}
