/*
 * Shows a ViewPager whose pages depend on an integer passed under MEMBER_CENTER_TYPE: one
 * collection page, or two comment-list pages. parseExtras stores the extras and initData reads the
 * type from them. updateTitle then sets the title; for comments it also clears the "commentReply"
 * new-data marker and turns on the two-column top bar. setupPages builds the PageInfo list and the
 * adapter. The top bar and the pager stay in step: tapping a column moves the pager, and selecting
 * a page moves the underline.
 */
package com.torberio.activity.memberCenter.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.audio.bean.PageInfo;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.memberCenter.ui.fragments.MyCollectFragment;
import com.torberio.activity.memberCenter.ui.fragments.MyCommentListFragment;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:个人中心、评论等
 */

public class MyMemberCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Extra key whose value picks the pages; only 1 and 4 have cases below, so 7 or the default 0
     * gives an empty pager and a null title.
     */
    public static final String MEMBER_CENTER_TYPE = "mctype";
    public static final int MEMBER_CENTER_TYPE_COMMENT = 1;
    public static final int MEMBER_CNETER_TYPE_COLLECT = 4;
    public static final int MEMBER_CENTER_TYPE_PRIVATELETTER = 7;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    ViewPagerSlide viewPager;

    private int memberCenterType;
    /**
     * Set in parseExtras and read in initData, so the extras must be non-null by the time initData
     * runs.
     */
    private Bundle arguments = null;
    private List<PageInfo> pageItems = new ArrayList<>();

    @Override
    protected void parseExtras(Bundle extras) {
        arguments = extras;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.member_center_activity_fullscreen;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.person_center);
    }

    @Override
    protected void initViews() {
        if (DeviceUtils.supportsTranslucentStatus()) {
            // 透明状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
    }

    @Override
    protected void initData() {
        memberCenterType = arguments.getInt(MEMBER_CENTER_TYPE, 0);
        if (memberCenterType == MEMBER_CNETER_TYPE_COLLECT) {
            updateTitle(memberCenterType);
            setupPages(memberCenterType);
        } else {
            updateTitle(memberCenterType);
            setupPages(memberCenterType);
        }
    }

    /**
     * 设置两栏切换
     */
    private void setupTopBarTwoColumn() {
        // The right-hand column copies the main title's text colors so both columns match; its
        // label matches the second comment page's title.
        ColorStateList myList = tv_title.getTextColors();
        tv_title_right.setTextColor(myList);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("评论回复");
        openTopBarTwoColumnSwitch();
        // The underline starts under column 0, which is the pager's first page.
        switchTopBarTwoColumnUnderLine(0);
        setTopBarTwoColumnClickListener(new BaseActivity.OnTopBarClickListener() {
            @Override
            public void onTopBarClick(int currentPosition) {
                // Column positions map straight to pageItems indexes: 0 is "my comments" and 1 is
                // "comment replies".
                viewPager.setCurrentItem(currentPosition);
            }
        });
    }

    private void setupPages(int memberCenterType) {
        // Cleared first so that building the pages again does not duplicate entries.
        pageItems.clear();
        switch (memberCenterType) {
            case MEMBER_CNETER_TYPE_COLLECT:
                MyCollectFragment myCollectFragment = new MyCollectFragment();
                pageItems.add(new PageInfo("我的收藏", myCollectFragment));
                break;
            case MEMBER_CENTER_TYPE_COMMENT://评论
                MyCommentListFragment postListFragment = new MyCommentListFragment();
                Bundle pageArg = new Bundle();
                // Both comment pages use the same fragment class and differ only in the "pageType"
                // argument, 0 for the first page and 1 for the second.
                pageArg.putInt("pageType", 0);
                postListFragment.setArguments(pageArg);
                pageItems.add(new PageInfo("我的评论", postListFragment));
                MyCommentListFragment replayListFragment = new MyCommentListFragment();
                Bundle replayBundle = new Bundle();
                replayBundle.putInt("pageType", 1);
                replayListFragment.setArguments(replayBundle);
                pageItems.add(new PageInfo("评论回复", replayListFragment));
                break;
        }

        viewPager.setSlide(false);
        viewPager.setSlide2(true);
        // The adapter reads pageItems by position on each call; the fragments are created before
        // the adapter is set.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pageItems.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageItems.get(position).title;
            }

            @Override
            public Fragment getItem(int position) {
                return pageItems.get(position).fragment;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void updateTitle(int type) {
        String title = null;
        switch (type) {
            case MEMBER_CENTER_TYPE_COMMENT://评论
                title = getString(R.string.my_comment);
                // Only the comment type clears the "commentReply" marker and sets up the
                // two-column switch.
                clearNewData("commentReply");
                setupTopBarTwoColumn();
                break;
            case MEMBER_CNETER_TYPE_COLLECT:
                title = getString(R.string.my_save);
                break;
        }
        // The title stays null when no case matched.
        tv_title.setText(title);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Moves the top-bar underline whenever a page is chosen by swiping or by setCurrentItem.
        switchTopBarTwoColumnUnderLine(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

}
