/*
 * Shows a list of image URLs as swipeable full-screen pages with a "current/total" counter.
 * parseExtras reads the URL list and the starting index from the extras. initData then turns each
 * URL into a TopicDiscussImageShowFragment that carries the URL in its arguments, hands the
 * fragments to a ViewPager through a state pager adapter, and selects the starting page. Page
 * changes update currentPosition and the counter. The back key and the back button both end the
 * screen through finishWithResult, which returns the URL list to the caller.
 */
package com.torberio.activity.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;

import java.util.ArrayList;

public class TopicDiscussImageShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.fl_topic_discuss_imageshow_container)
    FrameLayout flTopicDiscussImageshowContainer;
    @BindView(R.id.vp_topic_discuss_imageshow)
    ViewPager vpTopicDiscussImageshow;
    @BindView(R.id.tv_topic_discuss_image_show_current)
    TextView tvTopicDiscussImageShowCurrent;
    @BindView(R.id.btn_back)
    ImageView btn_back;

    /**
     * The same list object is passed to the adapter, so the clear and add calls in buildFragments
     * change what the adapter serves.
     */
    private ArrayList<TopicDiscussImageShowFragment> fragments = new ArrayList<>();
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ThemeData  theme = (ThemeData) ReaderApplication.applicationContext;
    private ImageShowPagerAdapter pagerAdapter;
    /**
     * Index of the shown page: first the starting index from the extras, then the last page
     * selected.
     */
    private int currentPosition = 0;


    private class ImageShowPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<TopicDiscussImageShowFragment> fragments = new ArrayList<>();

        /**
         * Keeps the caller's list itself, not a copy.
         */
        private ImageShowPagerAdapter(FragmentManager fm, ArrayList<TopicDiscussImageShowFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * The empty body replaces the state adapter's removal of pages that leave the offscreen
         * range, so those fragments stay with the fragment manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }
    }


    /**
     * 设置ViewPager, 包括设置适配器 监听事件等
     */
    private void setupViewPager() {
        buildFragments();
        pagerAdapter = new ImageShowPagerAdapter(getSupportFragmentManager(), fragments);
        vpTopicDiscussImageshow.setAdapter(pagerAdapter);
        // ViewPager clamps an index past the last page, so a start index that is too large opens
        // the last image.
        vpTopicDiscussImageshow.setCurrentItem(currentPosition);
        // Added after setCurrentItem, so the initial selection never reaches onPageSelected;
        // initData sets the counter itself.
        vpTopicDiscussImageshow.addOnPageChangeListener(this);

    }

    /**
     * 创建pagerAdapter所需要的fragment
     */
    private void buildFragments() {
        // Clearing first stops repeated builds from doubling the pages.
        fragments.clear();
        // getStringArrayList returns null when the extras lack the key; the list then stays empty
        // and the pager has no pages.
        if (imageUrls != null && imageUrls.size() > 0) {
            for (String url : imageUrls) {
                Fragment imageFragment = new TopicDiscussImageShowFragment();
                Bundle bundle = new Bundle();
                // The fragment reads this same key in handleArguments.
                bundle.putString("topic_discuss_image_url", url);
                imageFragment.setArguments(bundle);
                fragments.add((TopicDiscussImageShowFragment) imageFragment);
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Pages are counted from 1 for display: position 2 of 5 pages shows "3/5".
        tvTopicDiscussImageShowCurrent.setText((position + 1) + "/" + fragments.size());
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void parseExtras(Bundle extras) {
        imageUrls = extras.getStringArrayList("topic_discuss_images_list");
        // A missing key gives 0, the first image.
        currentPosition = extras.getInt("current_image_positon");
    }

    @Override
    protected void initViews() {
        setSwipeBackEnable(false);
    }

    @Override
    protected void initData() {
        buildFragments();
        setupViewPager();
        tvTopicDiscussImageShowCurrent.setText((currentPosition + 1) + "/" + fragments.size());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topicdiscuss_imageshow;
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
        return R.style.ImageViewThemeDark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "预览";
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }


    @Override
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isExitAnimationEnabled() {
        return true;
    }

    /**
     * 处理返回按键点击
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here returns the list with code 200 instead of running the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 用户操作结束  回到上一个页面    同时返回图片列表
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList", imageUrls);
        intent.putExtras(bundle);
        // The caller must check for 200, not RESULT_OK, to read "dataList".
        setResult(200, intent);
        finish();
    }


}
