/*
 * Shows a swipeable full-screen gallery of image URLs and saves the visible image on request.
 * parseExtras reads the "urls" list and the starting "position". initData wires an
 * ImagePagerAdapter that builds one ImageGalleryFragment per URL, and onPageSelected keeps the
 * page header and currentUrl in step with the visible page. The download button passes currentUrl
 * to RequestManager, and ImageDownloadCallback reports the outcome. setButtonBarInvisible swaps
 * the header and back button for the download bar.
 */
package com.torberio.activity.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.fragments.ImageGalleryFragment;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;

public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * From the "urls" extra; its size is both the page count and the header's denominator.
     */
    private ArrayList<String> imageUrls;
    /**
     * Starts true to match initData hiding the download bar; setButtonBarInvisible flips it on
     * each call.
     */
    private boolean toolbarVisible = true;
    /**
     * Starting page from the extras; it is not updated when pages change.
     */
    private int position;

    @BindView(R.id.see_image_gallery_back)
    ImageView seeImageGalleryBack;

    @BindView(R.id.tv_page_header)
    TextView tvPageHeader;

    @BindView(R.id.tv_page_header_single)
    TypefaceTextView tvPageHeaderSingle;
    @BindView(R.id.tv_page_header_sum)
    TypefaceTextView tvPageHeaderSum;

    @BindView(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownloadNews;

    @BindView(R.id.see_image_gallery_viewpager)
    ViewPager viewPager;

    @BindView(R.id.layout_detail_download_image)
    RelativeLayout layoutDetailDownloadImage;//下载图片布局


    /**
     * Set in parseExtras, then replaced by onPageSelected, so a download always takes the page on
     * screen.
     */
    private String currentUrl;

    /**
     * Lets ImageDownloadCallback in the same package log under this activity's name.
     */
    static String getLogTag() {
        return BaseAppCompatActivity.activityName;
    }

    //下载图片
    private void downloadImage() {
        Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-downloadImage-imageUrl:" + currentUrl);
        // A null or empty URL returns without any toast.
        if (currentUrl != null && !currentUrl.equals("")) {
            ToastUtils.show(getResources().getString(R.string.setting_down));
            String[] urlArray = currentUrl.split("/");
            String fileName = urlArray[urlArray.length - 1];
            // Storage is checked after the "downloading" toast, so an unavailable store shows that
            // toast and then the failure one.
            if (AppPaths.isStorageAvailable()) {
                RequestManager.getInstance().downloadAndSave(currentUrl, fileName, new ImageDownloadCallback(ImageGalleryActivity.this, fileName));
            } else {
                ToastUtils.show(getResources().getString(R.string.down_fail));
            }
        }
    }



    @Override
    protected int getContentLayoutId() {
        return R.layout.see_image_gallery;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "Image Gallery";
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // The list must be present and position must index it, or get throws here.
        imageUrls = extras.getStringArrayList("urls");
        position = extras.getInt("position", 0);
        currentUrl = imageUrls.get(position);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // One-based header, e.g. position 2 of 5 URLs reads "3/5"; the sum view gets "/5".
        tvPageHeader.setText((position + 1) + "/" + imageUrls.size());
        tvPageHeaderSum.setText("/" + imageUrls.size());
        // Download bar starts hidden while the header and back button show, matching
        // toolbarVisible being true.
        layoutDetailDownloadImage.setVisibility(View.GONE);
    }


    @OnClick({R.id.img_btn_detail_photo_download_news, R.id.see_image_gallery_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.see_image_gallery_back:
                finish();
                break;
            case R.id.img_btn_detail_photo_download_news:
                downloadImage();
                break;
        }
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType connectedType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * A right move event closes the gallery; a left one does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int index) {
        // index is zero-based, so the header and single-page view show index + 1.
        tvPageHeader.setText((index + 1) + "/" + imageUrls.size());
        tvPageHeaderSingle.setText((index + 1) + "");
        currentUrl = imageUrls.get(index);
    }

    /**
     * Each call toggles between two states: header and back button showing, or only the download
     * bar showing. Offsets are in the view's own height: animationUp slides from 0 to -1 (out
     * upward), animationDown from -1 to 0, animationDownBot from +1 to 0, and animationUpBot from
     * 0 to +1. Each lasts 300 ms.
     */
    public void setButtonBarInvisible() {
        TranslateAnimation animationDown = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animationDown.setDuration(300);
        TranslateAnimation animationUp = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        animationUp.setDuration(300);
        TranslateAnimation animationDownBot = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animationDownBot.setDuration(300);
        TranslateAnimation animationUpBot = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        animationUpBot.setDuration(300);
        if (toolbarVisible) {
            tvPageHeader.setVisibility(View.GONE);
            seeImageGalleryBack.setVisibility(View.GONE);
            layoutDetailDownloadImage.setVisibility(View.VISIBLE);
            toolbarVisible = false;
            seeImageGalleryBack.setAnimation(animationUpBot);
            layoutDetailDownloadImage.setAnimation(animationDownBot);
            tvPageHeader.setAnimation(animationUp);
        } else {
            tvPageHeader.setVisibility(View.VISIBLE);
            seeImageGalleryBack.setVisibility(View.VISIBLE);
            layoutDetailDownloadImage.setVisibility(View.GONE);
            toolbarVisible = true;
            seeImageGalleryBack.setAnimation(animationDownBot);
            layoutDetailDownloadImage.setAnimation(animationUpBot);
            tvPageHeader.setAnimation(animationDown);
        }
    }

    /**
     * Builds one ImageGalleryFragment per URL through the activity's support fragment manager.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Fragment getItem(int page) {
            Fragment mFragment = new ImageGalleryFragment();
            Bundle args = new Bundle();
            args.putString("imgGalleryUrl", imageUrls.get(page));
            // mImgGalleryPosition is the opening position, the same for every page, not the page asked for.
            args.putInt("mImgGalleryPosition", position);
            mFragment.setArguments(args);
            return mFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            if (((Fragment) object).isAdded()) {
                // -2 is PagerAdapter.POSITION_NONE: any fragment still added is reported as gone,
                // so notifyDataSetChanged rebuilds every attached page. Other fragments get the
                // default answer.
                return -2;
            }
            return super.getItemPosition(object);
        }
    }
}
