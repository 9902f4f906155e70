/*
 * Shows one full-screen image in an image viewer: handleArguments takes the image entity from the
 * arguments, and each onResume picks a display path from its URL. URLs ending in gif go to a plain
 * ImageView loaded through Glide. Other URLs go to a zoomable PhotoView, may get a processing
 * query appended, and are decoded either as SVG pictures or as screen-sized RGB_565 images. Off
 * Wi-Fi only a default drawable is shown, gray mode desaturates the image, and tapping either view
 * asks the host activity to hide its button bar.
 */
package com.torberio.activity.newsdetail.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.core.glide.ProgressDispatcher;
import com.torberio.activity.core.glide.ProgressListener;
import com.torberio.activity.newsdetail.ImageViewActivity;
import com.torberio.activity.newsdetail.bean.ImageViewDetailResponse;
import com.torberio.activity.util.StringUtils;

import java.text.NumberFormat;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerFragment extends AppBaseFragment {
    @BindView(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @BindView(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.tv_detail_progress)
    TextView tvDetailProgress;

    /**
     * Set only by handleArguments from the "imgEntity" serializable extra, and onResume reads it
     * directly, so the arguments must carry it before the fragment first resumes.
     */
    private ImageViewDetailResponse.ImagesEntity imageEntity;
    private static final String TAG = ImageViewerFragment.class.getName();
    /**
     * Cast when the field is initialized, so ReaderApplication.applicationContext must already be
     * set and be a ThemeData when the fragment is constructed; themeGray, isWiFi and themeColor
     * are read from it on every load.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected void handleArguments(Bundle extras) {
        if (null != extras) {
            imageEntity = (ImageViewDetailResponse.ImagesEntity) extras.getSerializable("imgEntity");
        }
    }

    @Override
    protected void initViews() {
        // Tapping the photo throws ClassCastException unless the host activity is an
        // ImageViewActivity; the GIF click handler in onResume makes the same cast.
        imgDetailImageview.setOnViewTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                ((ImageViewActivity) activity).setButtonBarInvisible();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the progress listener from the shared ProgressDispatcher so progress events
        // stop reaching this destroyed fragment.
        ProgressDispatcher.removeListener(progressListener);
    }

    @Override
    public void onResume() {
        // Runs on every resume, not once, so coming back to the fragment starts the Glide load
        // again for the same URL.
        super.onResume();
        String url = imageEntity.getImageUrl();
        Logger.d(logTag, logTag + "-0-url-" + url);
        // When StringUtils.isEmpty reports the URL empty, nothing is loaded and both views keep
        // their layout visibility.
        if (StringUtils.isEmpty(url))
            return;
        // Only the end of the string is tested, so a GIF URL followed by a query string, such as
        // one ending in ".gif?v=1", takes the non-GIF path below.
        if (url.endsWith(".gif") || url.endsWith("GIF")) {
            Logger.d(logTag, logTag + "-1-url-" + url);
            imgDetailImageviewGif.setVisibility(View.VISIBLE);
            imgDetailImageview.setVisibility(View.GONE);

            imgDetailImageview.setVisibility(View.GONE);
            if (themeData.themeGray == 1) {//灰色模式
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 turns the matrix into a grayscale conversion, and as a view filter
                // it applies to whatever drawable the view shows later, including the Glide
                // result.
                cm.setSaturation(0);
                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
                imgDetailImageviewGif.setColorFilter(colorMatrixColorFilter);
            }

            // Off Wi-Fi no network request is made; only the bundled default drawable is
            // displayed.
            if (!themeData.isWiFi) {
                imgDetailImageviewGif.setImageResource(R.drawable.list_image_default_header_viewpage_image);
            } else {
                Glide.with(this).load(url)
                        .placeholder(R.drawable.list_image_default_header_viewpage_image)
                        .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                                // Returning false from both callbacks lets Glide carry on with its
                                // normal handling of the target once the progress views are
                                // hidden.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//做缓存
                        .into(imgDetailImageviewGif);
            }

            // A plain ImageView has no PhotoView tap callback, so a click listener gives the GIF
            // view the same hide-the-button-bar behaviour.
            imgDetailImageviewGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ImageViewActivity) activity).setButtonBarInvisible();
                }
            });
        } else {
            imgDetailImageviewGif.setVisibility(View.GONE);
            imgDetailImageview.setVisibility(View.VISIBLE);


            // The suffix is appended only when all four tests pass: the config disables the
            // original artwork, the URL has no processing query yet, it contains the matched host,
            // and it is not an SVG. A plain JPEG URL on that host gains the fixed suffix, while
            // one already carrying a processing query is left as it is.
            if (!app.configBean.DetailsSetting.imageview_show_artwork) {//如果配置文件设置为false的时候
                if (!url.contains("?x-oss-process=image")) {
                    if (url.contains("imagecdn.example")) {
                        if (!url.contains(".SVG") && !url.contains(".svg")) {
                            url = url + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp";//没有参数的时候添加参数
                        }

                    }
                }
            }
            Logger.d(logTag, logTag + "-1-url-" + url);
            if (!themeData.isWiFi) {
                imgDetailImageview.setImageResource(R.drawable.list_image_default_header_viewpage_image);
            } else {
                // Unlike the GIF path, the gray filter here is applied only on Wi-Fi, so the
                // offline default drawable keeps its colors.
                if (themeData.themeGray == 1) {//灰色模式
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(cm);
                    imgDetailImageview.setColorFilter(colorMatrixColorFilter);
                }
                // SVG detection looks for the extension anywhere in the URL, in all-lower or
                // all-upper case only.
                if (url.contains(".svg") || url.contains(".SVG")) {
                    Glide.with(this).as(PictureDrawable.class)
                            .placeholder(R.drawable.list_image_default_header_viewpage_image)
                            .listener(new com.bumptech.glide.request.RequestListener<PictureDrawable>() {
                                // On success the view gets a software layer, because Picture
                                // drawing is not supported on hardware-accelerated canvases at
                                // every API level, plus a black background. On failure the layer
                                // type goes back to none and a drawable background is set. This
                                // request sets no disk cache strategy or size override.
                                @Override
                                public boolean onLoadFailed(GlideException e, Object o, Target<PictureDrawable> target, boolean b) {
                                    ((ImageView) ((com.bumptech.glide.request.target.ViewTarget) target).getView()).setLayerType(View.LAYER_TYPE_NONE, null);
                                    imgDetailImageview.setBackground(context.getResources().getDrawable(R.drawable.background_imageview_fragment));
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(PictureDrawable resource, Object o, Target<PictureDrawable> target, DataSource dataSource, boolean b) {
                                    ((ImageView) ((com.bumptech.glide.request.target.ViewTarget) target).getView()).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                    imgDetailImageview.setBackgroundColor(context.getResources().getColor(R.color.black));
                                    return false;
                                }
                            })
                            .load(url)
                            .into(imgDetailImageview);
                } else {
                    // override caps the decoded size at the screen size, and PREFER_RGB_565 uses 2
                    // bytes per pixel instead of 4 where the image has no alpha. A 1080x1920 image
                    // takes about 4 MB instead of about 8 MB.
                    Glide.with(this).load(url)
                            .placeholder(R.drawable.list_image_default_header_viewpage_image)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//做缓存
                            .override(app.screenWidth, app.screenHeight)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .into(new SimpleTarget<Drawable>() {
                                // The load goes into a SimpleTarget rather than the view, so this
                                // callback sets the drawable itself and hides the progress views;
                                // no failure callback is overridden here.
                                @Override
                                public void onResourceReady(Drawable drawable, final com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                    imgDetailImageview.setImageDrawable(drawable);
                                    contentInitProgressbar.setVisibility(View.GONE);
                                    tvDetailProgress.setVisibility(View.GONE);
                                }
                            });
                }
            }
        }
    }


    /**
     * The tint is set before the bar is made visible; the bar is hidden again by the load
     * callbacks in onResume, not by hideLoading, which is empty.
     */
    @Override
    public void showLoading() {
        if (themeData.themeGray == 1) {//灰色模式
            // Outside gray mode, themeData.themeColor must be a string Color.parseColor accepts, or
            // this throws IllegalArgumentException.
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
        } else {
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
        }
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Error and network-error reports are ignored; failures show only through the Glide callbacks
     * in onResume.
     */
    @Override
    public void showError(String t) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_fragment;
    }

    /**
     * The visibility and lazy-load hooks do nothing; all loading happens in onResume.
     */
    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Text updates are posted to the view so they run on the UI thread, whatever thread reports
     * the progress.
     */
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long totalBytes, boolean isDone) {
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMinimumFractionDigits(0);
            // With no fraction digits, 512 of 2048 bytes gives 0.25, shown as "25%" in an English
            // locale. A totalBytes of 0 makes the double division give NaN or Infinity instead of
            // throwing.
            final String progressText = percentFormat.format((double) bytesRead / totalBytes);

            if (tvDetailProgress != null) {
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable because unbinding can null the view
                        // between posting and running.
                        if (null != tvDetailProgress) {
                            tvDetailProgress.setText(progressText);
                        }
                    }
                });
            }
        }
    };
}
