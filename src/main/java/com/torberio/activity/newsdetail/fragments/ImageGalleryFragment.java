/*
 * Shows one image from a URL passed in the arguments, either zoomable in a PhotoView or, for GIF
 * URLs, in a plain ImageView, and reacts to taps by closing the host or hiding its button bar.
 * handleArguments stores the URL and initViews wires the tap. onResume then picks the view,
 * applies the gray theme and loads the image through Glide, hiding the progress bar that
 * showLoading tints and shows once loading ends.
 */
package com.torberio.activity.newsdetail.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.newsdetail.ImageGalleryActivity;
import com.torberio.activity.newsdetail.ImageGalleryActivityNew;
import com.torberio.activity.util.StringUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageGalleryFragment extends AppBaseFragment{


    @BindView(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    private String imageUrl;
    @BindView(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    private ThemeData themeData;

    /**
     * The application object must be a ThemeData, or construction throws ClassCastException; it
     * supplies the gray-theme, Wi-Fi and theme-color settings read later.
     */
    public ImageGalleryFragment() {
        themeData= (ThemeData) ReaderApplication.applicationContext;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_gallery_fragment;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

        // With no bundle, imageUrl stays null and onResume shows nothing.
        if (bundle != null) {
            imageUrl = bundle.getString("imgGalleryUrl");
        }

    }

    @Override
    protected void initViews() {
        imgDetailImageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // The host must be ImageGalleryActivityNew, which is closed, or
                // ImageGalleryActivity, whose button bar is hidden; any other activity makes the
                // cast throw ClassCastException.
                if(activity instanceof ImageGalleryActivityNew) {
                    ((ImageGalleryActivityNew) activity).finish();  //展示图片以后点击图片返回
                }else {
                    ((ImageGalleryActivity) activity).setButtonBarInvisible();
                }
            }
        });
    }




    @Override
    public void onResume() {
        super.onResume();
        String url = imageUrl;
        Logger.d(logTag, logTag + "-0-url-" + url);
        if(StringUtils.isEmpty(url)){
            return ;
        }
        // A URL counts as GIF when it ends in .gif or GIF, so a.gif and b.GIF both take this
        // branch while c.png takes the zoomable one.
        if (url.endsWith(".gif") || url.endsWith("GIF")) {//GIF图片
            Logger.d(logTag, logTag + "-1-url-" + url);
            imgDetailImageviewGif.setVisibility(View.VISIBLE);
            imgDetailImageview.setVisibility(View.GONE);
            if (themeData.themeGray==1){
                // Zero saturation turns the color matrix into a grayscale filter for the gray
                // theme.
                ColorMatrix ma= new ColorMatrix();
                ma.setSaturation(0f);
                ColorMatrixColorFilter ma_filter =new ColorMatrixColorFilter(ma);
                imgDetailImageviewGif.setColorFilter(ma_filter);
            }
            // Off Wi-Fi, the GIF view first shows the default picture, but the GIF is still
            // requested below and replaces it when ready.
            if (!themeData.isWiFi) {//非WiFi环境
                imgDetailImageviewGif.setImageDrawable
                        (context.getResources().getDrawable(R.drawable.list_image_default_header_viewpage_image));//默认加载图

            }
            Glide.with(this)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks only hide the progress bar and return false, so Glide
                        // still applies the result or error to the view itself.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            contentInitProgressbar.setVisibility(View.GONE);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            contentInitProgressbar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgDetailImageviewGif);

            // Taps on the GIF view behave like the PhotoView tap set up in initViews.
            imgDetailImageviewGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(activity instanceof ImageGalleryActivityNew) {
                        ((ImageGalleryActivityNew) activity).finish();  //展示图片以后点击图片返回
                    }else {
                        ((ImageGalleryActivity) activity).setButtonBarInvisible();
                    }
                }
            });
        } else {//非GIF图片
            imgDetailImageviewGif.setVisibility(View.GONE);
            imgDetailImageview.setVisibility(View.VISIBLE);

            if (themeData.themeGray==1){
                ColorMatrix ma= new ColorMatrix();
                ma.setSaturation(0f);
                ColorMatrixColorFilter ma_filter =new ColorMatrixColorFilter(ma);
                imgDetailImageview.setColorFilter(ma_filter);
            }
            // Off Wi-Fi, the static image is not fetched at all; only the default picture is
            // shown.
            if (!themeData.isWiFi) {//非WiFi环境
                imgDetailImageview.setImageDrawable
                        (context.getResources()
                                .getDrawable(R.drawable.list_image_default_header_viewpage_image));//默认加载图
            }else{
                // Appends an image-processing query that fits the image within a width of 720
                // pixels with auto-orientation, adding webp conversion when the URL lacks a .gif
                // or .GIF ending; for example x.jpg becomes x.jpg?x-oss-process=…/format,webp.
                url += (!url.endsWith(".gif") && !url.endsWith(".GIF")
                        ? "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp"
                        : "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1");
                Glide.with(this)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                                imgDetailImageview.setImageDrawable(drawable);
                                contentInitProgressbar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                contentInitProgressbar.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    @Override
    public void showLoading() {
        // The gray theme tints the progress bar grey; otherwise themeColor is parsed as a color
        // string, and Color.parseColor throws IllegalArgumentException if it is not one.
        if (themeData.themeGray==1){//修改等待效果的颜色
            contentInitProgressbar.setProgressTintList
                    (ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
        }else {
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
        }

        contentInitProgressbar.setVisibility(View.VISIBLE);


    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }
}
