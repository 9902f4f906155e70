/*
 * Shows a two-page pager with downloaded items on the first page and in-progress downloads on the
 * second, plus a tab strip above it and a manage button. Swipes and tab taps both reach
 * showOrHideView: taps call setCurrentItem, and the page-change listener registered in initData
 * reacts to the new page. showOrHideView moves the highlight colour and underline to the selected
 * tab. It shows the manage button only on the first page, and only when that page has entries.
 * Each manage press sends the current manageMode to the single listener registered through
 * setRightManagerClickListener, then flips the flag.
 */
package com.torberio.activity.audio.download;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.torberio.activity.R;
import com.torberio.activity.audio.bean.PageInfo;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理界面
 */
public class DownloadActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.my_download)
    TextView my_download;
    @BindView(R.id.my_download_view)
    View my_download_view;
    @BindView(R.id.downloading)
    TextView downloading;
    @BindView(R.id.downloading_view)
    View downloading_view;
    @BindView(R.id.right_manager)
    public TextView right_manager;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewPager;

    /**
     * The list order fixes the pager positions. Index 0 is the downloaded page and index 1 is the
     * downloading page, and both onClick and showOrHideView depend on that order.
     */
    private List<PageInfo> pageInfos = new ArrayList<>();
    /**
     * Holds the value the next manage press will send, not the current mode. It starts true, so
     * the first press sends true and shows the cancel label, then flips to false. False therefore
     * means manage mode is on.
     */
    private boolean manageMode = true;
    private ManageModeListener manageListener;
    /**
     * Kept as a field so showOrHideView can check whether the downloaded page has entries before
     * it shows the manage button.
     */
    DownloadedFragment downloadedFragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.download_manager_activity;
    }

    @Override
    protected void initViews() {
        if(readApp.isDarkMode){
            setStatusBarColorByType(4);
        }else {
            StatusBarUtils.setLightMode(this);
        }
        // Pushes the content down by the status-bar height stored on the application object, so
        // the tabs sit below the status bar.
        this.parent_layout.setPadding(0, readApp.staBarHeight, 0, 0);
        // The first page starts highlighted: its tab text and underline take the dialog colour.
        // Later page changes restyle both tabs in showOrHideView.
        my_download.setTextColor(dialogColor);
        my_download_view.setBackgroundColor(dialogColor);
        downloading_view.setBackgroundColor(dialogColor);
    }

    @Override
    protected void initData() {
        DownloadingFragment downloadingFragment = new DownloadingFragment();
        downloadedFragment = new DownloadedFragment();

        // Clearing first keeps a repeated initData from appending a second pair of pages.
        this.pageInfos.clear();
        this.pageInfos.add(new PageInfo("我的下载", downloadedFragment));
        this.pageInfos.add(new PageInfo("下载中", downloadingFragment));
        // The adapter reads pageInfos on every call, so its count, fragments and titles always
        // follow that list.
        this.viewPager.setAdapter(new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return DownloadActivity.this.pageInfos.size();
            }

            @Override
            public Fragment getItem(int pos) {
                return DownloadActivity.this.pageInfos.get(pos).fragment;
            }

            @Override
            public CharSequence getPageTitle(int pos) {
                return DownloadActivity.this.pageInfos.get(pos).title;
            }
        });

        // Without this registration, neither swipes nor tab taps would update the tab styling or
        // the manage button.
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.left_back, R.id.downloading, R.id.my_download, R.id.right_manager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.right_manager:
                // The label and the listener both use the value from before the flip. When it is
                // true, the label becomes "取消" (cancel) and the listener gets true. On the next
                // press the label becomes "管理" (manage) and the listener gets false.
                this.right_manager.setText(this.manageMode ? "取消" : "管理");
                if (this.manageListener != null) {
                    this.manageListener.onManageModeChanged(this.manageMode);
                }
                this.manageMode = !this.manageMode;
                break;
            case R.id.my_download:
                //我的下载
                this.viewPager.setCurrentItem(0);
                break;
            case R.id.downloading:
                //下载中
                this.viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        showOrHideView(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void setRightManagerClickListener(ManageModeListener listener) {
        this.manageListener = listener;
    }

    /**
     * Positions other than 0 and 1 change nothing. The visibility checks only skip setVisibility
     * calls that would leave the state unchanged.
     */
    public void showOrHideView(int pos) {
        if (pos == 0) {
            if (this.my_download_view.getVisibility() != View.VISIBLE) {
                this.my_download_view.setVisibility(View.VISIBLE);
            }
            this.my_download.setTextColor(dialogColor);
            if (this.downloading_view.getVisibility() != View.INVISIBLE) {
                this.downloading_view.setVisibility(View.INVISIBLE);
            }
            this.downloading.setTextColor(readApp.isDarkMode? getResources().getColor(R.color.gray_999_dark):Color.parseColor("#999999"));
            // On page 0 the manage button appears only when the downloaded fragment exists and its
            // list has at least one entry. Otherwise it is hidden but still keeps its space.
            if(downloadedFragment!=null && downloadedFragment.downloadedList.size()>0)
                this.right_manager.setVisibility(View.VISIBLE);
            else
                this.right_manager.setVisibility(View.INVISIBLE);
        } else if (pos == 1) {
            if (this.downloading_view.getVisibility() != View.VISIBLE) {
                this.downloading_view.setVisibility(View.VISIBLE);
            }
            this.downloading.setTextColor(dialogColor);
            if (this.my_download_view.getVisibility() != View.INVISIBLE) {
                this.my_download_view.setVisibility(View.INVISIBLE);
            }
            this.my_download.setTextColor(readApp.isDarkMode? getResources().getColor(R.color.gray_999_dark):Color.parseColor("#999999"));
            this.right_manager.setVisibility(View.INVISIBLE);
            if (this.pageInfos != null && this.pageInfos.size() > 1) {
                Fragment downloadingFragment = this.pageInfos.get(1).fragment;
            }
            // Moving to page 1 while manage mode is on presses the hidden button in code. That
            // resets the label to "管理", tells the listener false and sets manageMode back to true.
            if (!this.manageMode) {
                this.right_manager.performClick();
            }
        }

    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected int getLightThemeRes() {
        return  R.style.TopicDetailTheme;
    }
    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }
    @Override
    protected void parseExtras(Bundle savedInstanceState) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }
    /**
     * Only one listener is held, so a later call to setRightManagerClickListener replaces the
     * earlier one.
     */
    public interface ManageModeListener {
        void onManageModeChanged(boolean manageMode);
    }
}
