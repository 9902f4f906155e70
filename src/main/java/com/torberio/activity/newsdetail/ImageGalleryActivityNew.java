/*
 * Shows a swipeable gallery of LivingPicDetailsBean items, each with an image URL in pic and an
 * optional picLinkUrl. parseExtras reads the serialized list and the starting position, and the
 * pager builds one ImageGalleryFragment per item. onPageSelected keeps the header, currentPic and
 * the link button in step with the visible page. A download first passes through
 * showPermissionDialog for two external-storage permissions; once granted, RequestManager saves
 * the file, which is then published to the gallery. The link button opens picLinkUrl in
 * HomeServiceWebViewActivity.
 */
package com.torberio.activity.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.bean.LivingPicDetailsBean;
import com.torberio.activity.newsdetail.fragments.ImageGalleryFragment;
import com.torberio.activity.util.MediaScanUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 新版本图片集
 */
public class ImageGalleryActivityNew extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * From the "urls" extra; its size is both the page count and the header's denominator.
     */
    private ArrayList<LivingPicDetailsBean> livingPics;
    private int position;
    /**
     * The item on screen, read by both download and link clicks; parseExtras sets it, then
     * initData and onPageSelected refresh it.
     */
    private LivingPicDetailsBean currentPic;

    @BindView(R.id.link_button)
    ImageButton link_button;

    @BindView(R.id.tv_page_header)
    TextView tvPageHeader;
    @BindView(R.id.img_btn_detail_photo_download_news)
    ImageButton imgBtnDetailPhotoDownloadNews;

    @BindView(R.id.see_image_gallery_viewpager)
    ViewPager viewPager;

    /**
     * 下载图片
     */
    private void downloadImage() {
        // Reads currentPic.pic at click time; a null or empty URL returns before any dialog
        // appears.
        String picUrl = currentPic.pic;
        if (picUrl != null && !picUrl.equals("")) {
            String name;
            // Picks the dialog label: the plain storage text when isAuthorityDenied is set,
            // otherwise the storage_denied text formatted with a fixed label. The same label goes
            // to onPermissionsGoSetting if permission is refused.
            if (readApp.configBean.OverallSetting.isAuthorityDenied) {
                name = context.getResources().getString(R.string.storage);
            } else {
                name = String.format(context.getResources().getString(R.string.storage_denied), "示例资讯");
            }
            String finalName = name;
            // onSuccess goes on to the download and ignores its Boolean; onError hands over to
            // onPermissionsGoSetting.
            showPermissionDialog(name, new ResultCallback<Boolean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Boolean result) {
                    ToastUtils.show(getResources().getString(R.string.setting_down));
                    String[] urlArray = picUrl.split("/");
                    String fileName = urlArray[urlArray.length - 1];

                    RequestManager.getInstance().downloadAndSave(picUrl, fileName, new ResultCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(String error) {
                            // Failure toast is posted to the UI thread, as are the toasts below.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(getResources().getString(R.string.down_fail_2));
                                }
                            });
                        }

                        @Override
                        public void onSuccess(String filePath) {
                            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-downloadImage-result:" + filePath);
                            // A null or empty path ends silently, with no toast.
                            if (filePath != null && !filePath.equals("")) {
                                try {
                                    File file = new File(filePath);

                                    // On scoped storage the file is copied to the public directory
                                    // and scanned. Otherwise MediaStore.Images.Media.insertImage
                                    // adds it, throwing FileNotFoundException when the path cannot
                                    // be opened, and notifyGallery follows.
                                    if (DeviceUtils.isScopedStorage()) {
                                        AppPaths.saveToPublicDir(file.getName(), file.getAbsolutePath(), context);
                                        MediaScanUtil.scanFile(context, file.getAbsolutePath());
                                    } else {
                                        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                                                file.getName(), file.getName());
                                        MediaScanUtil.notifyGallery(context, file.getAbsolutePath());
                                    }

                                    // Reached after either branch finishes without the exception.
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            ToastUtils.show(getResources().getString(R.string.setting_down_success));
                                        }
                                    });

                                } catch (FileNotFoundException e) {
                                    // A missing file ends here and shows the failure toast.
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            ToastUtils.show(getResources().getString(R.string.down_fail_2));
                                        }
                                    });
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(Boolean result) {
                    onPermissionsGoSetting(finalName);
                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.see_image_gallery_new;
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
        return "Image Gallery New";
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Unchecked cast: the "urls" extra must hold an ArrayList of LivingPicDetailsBean, and
        // position must index it, or get throws.
        livingPics = (ArrayList<LivingPicDetailsBean>) extras.getSerializable("urls");
        position = extras.getInt("position", 0);
        currentPic = livingPics.get(position);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(position);
        // One-based header, e.g. position 0 of 4 items reads "1/4".
        tvPageHeader.setText((position + 1) + "/" + livingPics.size());

        /* 当前图片是否有链接 */
        currentPic = livingPics.get(position);
        boolean hasLink = !StringUtils.isEmpty(currentPic.picLinkUrl);
        if (hasLink) {
            link_button.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // between pages with and without links.
            link_button.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick({R.id.img_btn_detail_photo_download_news, R.id.link_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_detail_photo_download_news:
                downloadImage();
                break;
            case R.id.link_button:
                if (null != currentPic) {
                    // Falls back to an empty URL when picLinkUrl is empty. The web page opens with
                    // a blank columnName and isShowShare false.
                    String url = "";
                    boolean hasLink = !StringUtils.isEmpty(currentPic.picLinkUrl);
                    if (hasLink) {
                        url = currentPic.picLinkUrl;
                    }

                    Intent intent = new Intent(this, HomeServiceWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("columnName", "");
                    bundle.putBoolean("isShowShare", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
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

    @Override
    public void rightMoveEvent() {
        // A right move event closes the gallery; a left one does nothing.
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
        // index is zero-based, so the third page reads "3/n".
        tvPageHeader.setText((index + 1) + "/" + livingPics.size());

        /* 当前图片是否有链接 */
        currentPic = livingPics.get(index);
        boolean hasLink = !StringUtils.isEmpty(currentPic.picLinkUrl);
        if (hasLink) {
            link_button.setVisibility(View.VISIBLE);
        } else {
            link_button.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * One ImageGalleryFragment per item, loaded from its pic URL.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return livingPics.size();
        }

        @Override
        public Fragment getItem(int page) {
            Fragment mFragment = new ImageGalleryFragment();
            Bundle args = new Bundle();
            args.putString("imgGalleryUrl", livingPics.get(page).pic);
            // As in ImageGalleryActivity, mImgGalleryPosition is the opening position for every
            // page, not the page asked for.
            args.putInt("mImgGalleryPosition", position);
            mFragment.setArguments(args);
            return mFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            if (((Fragment) object).isAdded()) {
                // Returns POSITION_NONE for any added fragment, so notifyDataSetChanged rebuilds
                // every attached page.
                return -2;
            }
            return super.getItemPosition(object);
        }
    }
}
