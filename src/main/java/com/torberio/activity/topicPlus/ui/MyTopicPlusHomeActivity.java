/*
 * Shows the signed-in user's own topic discussions and followed topics as two tabs. initData
 * starts both first-page requests through one presenter, with this activity as both result views.
 * Each result callback stores its list in a field, and showPages builds the pages only once both
 * fields are non-null. A null response or null list still leaves an empty list, so one failed
 * request does not hold back the other tab. The presenter is detached from this activity in
 * onDestroy.
 */
package com.torberio.activity.topicPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.topic.callback.TopicDiscussListView;
import com.torberio.activity.topic.callback.TopicFollowView;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.topicPlus.bean.TopicListBean;
import com.torberio.activity.upload.MyTopicListPresenter;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

/**
 * 我的话题：两页，"我的讨论"（MyTopicDiscussFragment）和"我的关注"（MyTopicFollowFragment）。
 * 两个列表的第一页（pageNum 0）在这里取到后交给对应页面，之后的刷新和加载更多由页面自己做。
 * 参数：myTopicTitle 或 columnName 为标题。
 */
public class MyTopicPlusHomeActivity extends BaseActivity implements TopicDiscussListView, TopicFollowView {

    /**
     * Title taken from the extras; when null or blank, getTitleText falls back to the configured
     * label.
     */
    private String title;
    private MyTopicListPresenter presenter;
    /**
     * Stays null until getTopicDiscussList runs, so null here means the discussion result has not
     * arrived yet; followList plays the same role for the follow result.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;
    private ArrayList<TopicListBean.ListBean> followList;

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
        return R.layout.activity_my_tab_pager;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return !StringUtils.isBlank(title) ? title : readApp.configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // getString with a default returns the "columnName" value when "myTopicTitle" is absent or
        // null; when both are missing, title stays null.
        title = extras.getString("myTopicTitle", extras.getString("columnName"));
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
    }

    @Override
    protected void initData() {
        // Without an account the literal "-1" is sent as the uid; appending "" turns whatever
        // getUid returns into a string.
        String uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "-1";
        // The same activity is passed as both the discussion view and the follow view, so both
        // results come back to the callbacks below.
        presenter = new MyTopicListPresenter(context, this, this);
        // "0" asks for the first page only; later pages are requested by the pages themselves.
        presenter.loadMyDiscussList(uid, "0");
        presenter.loadMyFollowList(uid, "0");
    }

    @Override
    public void getTopicDiscussList(TopicDetailDiscussListResponse response) {
        // A null response or null list still leaves an empty, non-null list, which showPages
        // counts as an arrived result.
        discussList = new ArrayList<>();
        if (response != null && response.getList() != null) {
            discussList.addAll(response.getList());
        }
        // Called after each of the two results; only the call that finds both lists present gets
        // past the guard.
        showPages();
    }

    @Override
    public void getTopicFollow(TopicListBean response) {
        followList = new ArrayList<>();
        if (response != null && response.getList() != null) {
            followList.addAll(response.getList());
        }
        showPages();
    }

    /**
     * 两个列表都有了结果（失败按空列表）才建页面。
     */
    private void showPages() {
        // A null list means the other request is still pending. isFinishing stops pages from being
        // built for an activity that is closing.
        if (discussList == null || followList == null || isFinishing()) {
            return;
        }
        final Fragment discussFragment = new MyTopicDiscussFragment();
        Bundle discussBundle = new Bundle();
        discussBundle.putSerializable("my_topic_discuss_list_data", discussList);
        discussFragment.setArguments(discussBundle);
        final Fragment followFragment = new MyTopicFollowFragment();
        Bundle followBundle = new Bundle();
        followBundle.putSerializable("my_topic_follow_list_data", followList);
        // The follow page also gets the resolved title, so it sees the configured fallback when no
        // title came in the extras.
        followBundle.putSerializable("column_name", getTitleText());
        followFragment.setArguments(followBundle);

        ViewPager viewPager = findViewById(R.id.my_view_pager);
        // Each call that passes the guard makes new fragments and a new adapter, so a repeated
        // result callback rebuilds both pages.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Fixed two pages: position 0 is discussions, and every other position maps to
                // follows.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "我的讨论" : "我的关注";
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? discussFragment : followFragment;
            }
        });
        TabLayout tabLayout = findViewById(R.id.my_tab_layout);
        tabLayout.setSelectedTabIndicatorColor(dialogColor);
        // setupWithViewPager builds the tabs from getPageTitle, so the labels come from the
        // adapter above.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is detached before the base teardown runs.
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Network changes are ignored on this screen.
     */
    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
