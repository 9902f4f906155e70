/*
 * Shows two tabs of followed accounts in a swipeable pager, each backed by its own
 * SocialUserListFragment created with a different listDataType argument. initViews colours the
 * custom top bar and tab labels from app configuration. initData builds the page list and attaches
 * the adapter and page listener. Tapping a tab label moves the pager, and the pager's
 * page-selected callback calls showOrHideView, so the underline under the active label follows
 * both taps and swipes.
 */
package com.torberio.activity.socialHub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.PageInfo;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

public class FollowViewPagerListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;

    @BindView(R.id.top_layout)
    RelativeLayout top_layout;

    @BindView(R.id.left_back)
    ImageView left_back;

    @BindView(R.id.my_follow_user)
    TextView my_follow_user;

    @BindView(R.id.my_follow_user_view)
    View my_follow_user_view;

    @BindView(R.id.my_follow_reporter)
    TextView my_follow_reporter;

    @BindView(R.id.reporter_view)
    View reporter_view;

    @BindView(R.id.viewpager)
    ViewPagerSlide viewPager;

    /**
     * Pages in tab order: index 0 is the followed-users page and index 1 the reporters page,
     * matching the indices used by onClick and showOrHideView. The adapter reads this list on
     * every call, so its size sets the page count.
     */
    private List<PageInfo> pageList = new ArrayList<>();

    private Bundle savedBundle;

    @Override
    protected void parseExtras(Bundle bundle) {
        if (bundle != null) {
            savedBundle = bundle;
        }
    }

    @Override
    protected void initViews() {
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setStatusBarColorDefault();

        // When the configured toolbar background is a theme colour, the bar takes dialogColor and
        // the labels keep their layout colours. Otherwise the configured value is parsed as a
        // colour string, which Color.parseColor rejects with IllegalArgumentException if it is
        // malformed, and the labels, underlines and back icon take dialogColor.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            top_layout.setBackgroundColor(dialogColor);
        } else {
            top_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            my_follow_user.setTextColor(dialogColor);
            my_follow_user_view.setBackgroundColor(dialogColor);
            left_back.setColorFilter(dialogColor);
            my_follow_reporter.setTextColor(dialogColor);
            reporter_view.setBackgroundColor(dialogColor);

            // The gray theme overrides the branch above: the bar returns to dialogColor and the
            // labels and underlines switch to white_dark, while the back icon keeps its
            // dialogColor filter.
            if (themeData.themeGray == 1) {
                top_layout.setBackgroundColor(dialogColor);
                my_follow_user.setTextColor(getResources().getColor(R.color.white_dark));
                my_follow_user_view.setBackgroundColor(getResources().getColor(R.color.white_dark));
                my_follow_reporter.setTextColor(getResources().getColor(R.color.white_dark));
                reporter_view.setBackgroundColor(getResources().getColor(R.color.white_dark));
            }
        }
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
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
    protected int getContentLayoutId() {
        return R.layout.follow_viewpager_list_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        Fragment followUserFragment = new SocialUserListFragment();
        Bundle followUserBundle = new Bundle();
        followUserBundle.putString("listDataType", "follow");
        followUserFragment.setArguments(followUserBundle);
        Fragment followReporterFragment = new SocialUserListFragment();
        Bundle followReporterBundle = new Bundle();
        followReporterBundle.putString("listDataType", "reporter");
        followReporterFragment.setArguments(followReporterBundle);

        // Cleared first so that a repeated initData call does not leave four pages behind.
        pageList.clear();
        pageList.add(new PageInfo("关注的用户", followUserFragment));
        pageList.add(new PageInfo("关注的记者", followReporterFragment));

        // FragmentPagerAdapter calls getItem only for positions whose fragment the fragment
        // manager does not already hold, so after a restore the manager's restored fragment is
        // shown rather than the instance stored in pageList.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pageList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageList.get(position).title;
            }

            @Override
            public Fragment getItem(int position) {
                return pageList.get(position).fragment;
            }
        });
        // onPageSelected fires only when the page changes, so nothing here sets the underline for
        // the first page shown.
        viewPager.addOnPageChangeListener(this);
    }

    @OnClick({
            R.id.left_back,
            R.id.my_follow_user,
            R.id.my_follow_reporter
    })
    public void onClick(View v) {
        // Selecting a page goes through the pager rather than toggling the underlines directly;
        // the resulting onPageSelected call updates them. Tapping the label of the page already
        // shown changes nothing.
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.my_follow_user:
                viewPager.setCurrentItem(0);
                break;
            case R.id.my_follow_reporter:
                viewPager.setCurrentItem(1);
                break;
        }
    }


    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showOrHideView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Only indices 0 and 1 are handled; any other index leaves both underlines as they are. Hidden
     * underlines use INVISIBLE rather than GONE so they keep their layout space, and the
     * visibility checks skip calls that would change nothing.
     */
    public void showOrHideView(int tabIndex) {
        if (tabIndex == 0) {
            if (my_follow_user_view.getVisibility() != View.VISIBLE) {
                my_follow_user_view.setVisibility(View.VISIBLE);
            }
            if (reporter_view.getVisibility() != View.INVISIBLE) {
                reporter_view.setVisibility(View.INVISIBLE);
            }
        } else if (tabIndex == 1) {
            if (reporter_view.getVisibility() != View.VISIBLE) {
                reporter_view.setVisibility(View.VISIBLE);
            }
            if (my_follow_user_view.getVisibility() != View.INVISIBLE) {
                my_follow_user_view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
