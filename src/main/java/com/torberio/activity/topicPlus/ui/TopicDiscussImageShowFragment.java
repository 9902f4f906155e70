/*
 * Shows one image in the pager, choosing the view by the image's shape. For an http or https
 * address it asks OssImageInfoLoader for the width and height and continues in getOssImageInfo.
 * Any other string is treated as a local path, which is decoded once to read its size and then
 * released. showImage sends images more than twice as tall as wide to the tiled
 * SubsamplingScaleImageView through a file that Glide downloads, and all other images to the
 * zoomable PhotoView as a Glide drawable. Tapping either view or the container finishes the
 * hosting activity, and the gray theme setting tints the result.
 */
package com.torberio.activity.topicPlus.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoBean;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoLoader;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoListener;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class TopicDiscussImageShowFragment extends AppBaseFragment implements OssImageInfoListener {

    @BindView(R.id.fl_topic_discuss_image_show)
    FrameLayout flTopicDiscussImageShow;
    @BindView(R.id.img_topic_discuss_image_show)
    PhotoView imgTopicDiscussImageShow;
    @BindView(R.id.img_topic_discuss_image_show_big)
    SubsamplingScaleImageView imgTopicDiscussImageShowBig;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    /**
     * The string handed to Glide, copied from imageUrlArg in initViews.
     */
    private String imageUrl;
    private String imageUrlArg;

    /**
     * Chooses the branch in showImage, so it must be set before showImage is called.
     */
    private boolean isLongImage = false;
    private boolean isWideImage = false;

    /**
     * Created only for web addresses, which is why onDestroyView checks it for null.
     */
    private OssImageInfoLoader ossLoader;

    /**
     * When its themeGray flag is 1, the shown image is turned gray.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topicdiscuss_imageshow;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // The activity writes this same key in buildFragments.
        imageUrlArg = bundle.getString("topic_discuss_image_url");

    }

    @Override
    protected void initViews() {
        avloadingprogressbar.setIndicatorColor(dialogColor);
        Logger.d(logTag, logTag + "topicDisucssImageUrl:" + imageUrlArg);
        imageUrl = imageUrlArg;
        if (!URLUtil.isHttpsUrl(imageUrl) && !URLUtil.isHttpUrl(imageUrl)) {
            imageUrl = imageUrlArg;
        }
        // Web addresses get their size from the lookup; everything else is measured from the
        // decoded bitmap.
        if (URLUtil.isHttpsUrl(imageUrlArg) || URLUtil.isHttpUrl(imageUrlArg)) {
            ossLoader = new OssImageInfoLoader(TopicDiscussImageShowFragment.this);
            // The result arrives later through getOssImageInfo, which then calls showImage.
            ossLoader.load(imageUrlArg);
        } else {
            Bitmap bitmap = BitmapUtils.loadBitmap(imageUrl);
            if (bitmap != null) {
                // The spinner stays visible until a Glide callback in showImage hides it.
                avloadingprogressbar.setVisibility(View.VISIBLE);
                int bwidth = bitmap.getWidth();
                int bheight = bitmap.getHeight();
                // Only the size is needed here; Glide loads the pixels again.
                bitmap.recycle();
                // The test is strictly more than twice: 500x1200 counts as long, 500x1000 does
                // not.
                isLongImage = bheight > bwidth * 2;
                showImage(bwidth, bheight);
            } else {
                // A path that does not decode shows this toast and no image.
                ToastUtils.show( "当前图片可能损坏，无法查看");
            }
        }
        flTopicDiscussImageShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isPressed()) {
                    getActivity().finish();
                }
            }
        });
        imgTopicDiscussImageShowBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isPressed()) {
                    getActivity().finish();
                }
            }
        });
        imgTopicDiscussImageShow.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap that arrives after the fragment has left its activity would find no
                // activity to finish.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }


    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ossLoader != null) {
            // Stops the size lookup started in initViews once the views are gone.
            ossLoader.cancel();
        }
    }

    private void showImage(final int bwidth, final int bheight) {
        if (isLongImage) {
            imgTopicDiscussImageShowBig.setVisibility(View.VISIBLE);
            imgTopicDiscussImageShow.setVisibility(View.GONE);

            // downloadOnly yields the cached file instead of a decoded image, so the tiled view
            // can read the file in parts.
            Glide.with(TopicDiscussImageShowFragment.this).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    avloadingprogressbar.setVisibility(View.GONE);
                    // Gray mode decodes the whole file to make a gray copy.
                    if (themeData.themeGray == 1) {
                        Bitmap bitmap =   BitmapFactory.decodeFile(resource.getPath());
                        Bitmap placeBit  = GrayUtils.toGrayBitmap(bitmap);
                        // The gray copy replaces the original, which is recycled. A file that
                        // does not decode has no copy and goes to the view by its URI, as in the
                        // other theme. The state means scale 1, centre at source point (0,0),
                        // orientation 0.
                        if (placeBit != null) {
                            bitmap.recycle();
                        }
                        imgTopicDiscussImageShowBig.setImage(placeBit != null ? ImageSource.bitmap(placeBit) : ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(1, new PointF(0, 0), 0));
                    } else {
                        if (resource.exists()) {
                            Logger.print("test55", "长图路径：" + resource.getAbsolutePath());
                        }
                        Uri uri = Uri.fromFile(resource);
                        imgTopicDiscussImageShowBig.setImage(ImageSource.uri(uri), new ImageViewState(1, new PointF(0, 0), 0));
                    }
                }
            });
        } else {
            imgTopicDiscussImageShowBig.setVisibility(View.GONE);
            imgTopicDiscussImageShow.setVisibility(View.VISIBLE);

            ((com.bumptech.glide.RequestBuilder) Glide.with(TopicDiscussImageShowFragment.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    avloadingprogressbar.setVisibility(View.GONE);
                    imgTopicDiscussImageShow.setImageDrawable(resource);
                }

            });
        }
        // Applied to the PhotoView in both branches, including the long branch, where the
        // PhotoView is hidden.
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(imgTopicDiscussImageShow);
        }
    }

    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfoBean, int isWaterType) {
        // Both stay 0 when either dimension is blank, so neither size test below passes.
        int bwidth = 0;
        int bheight = 0;
        if (ossImageInfoBean != null) {
            String w_str = ossImageInfoBean.getImageWidth().getValue();
            String h_str = ossImageInfoBean.getImageHeight().getValue();
            if (!StringUtils.isEmpty(w_str) && !StringUtils.isEmpty(h_str)) {
                //防止oss出现的意外情况
                bwidth = Integer.valueOf(w_str);
                bheight = Integer.valueOf(h_str);
            }

            // With 0x0 neither test holds, so the last branch runs and isLongImage stays false;
            // 400x900 passes the first test and goes to the tiled view.
            if (bheight > bwidth * 2) {
                isLongImage = true;
            } else if (bwidth > bheight * 2) {
                isWideImage = true;
            } else {
                isWideImage = true;
            }

            showImage(bwidth, bheight);
        } else {//如果没有oss参数
            // Without size data the image goes to the PhotoView, the same view used for an image
            // that is not long.
            imgTopicDiscussImageShow.setVisibility(View.VISIBLE);
            ((com.bumptech.glide.RequestBuilder) Glide.with(TopicDiscussImageShowFragment.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    avloadingprogressbar.setVisibility(View.GONE);
                    imgTopicDiscussImageShow.setImageDrawable(resource);
                }

            });

        }
        // Repeats the tint, so the fallback path is also covered.
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(imgTopicDiscussImageShow);
        }
    }
}
