/*
 * Shows a two-tab pager of social-group lists: groups the user created, then groups the user
 * joined. Both tabs hold the same fragment class, told apart only by which int flag is in its
 * argument bundle. The base-class hooks supply the layout, themes and toolbar. initData then
 * builds both pages, installs the adapter and links the tab strip to the pager. The screen title
 * and the tab labels use the configured module name in place of 圈子, and fall back to 圈子 when no
 * name is set.
 */
package com.torberio.activity.socialHub;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

/**
 * 我的圈子：两页 MoreSocialListFragment，"我创建的"（isMine 1）和"我加入的"（isMyFollow 1）。
 * 圈子模块另有名称（socialModuleName）时，标题和页名中的"圈子"换成该名称。
 */
public class MySocialActivity extends BaseActivity {

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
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
        // With a configured title of 我的圈子 and a module name of Club, the result is 我的Club. A null
        // configured title gives 我的 followed by the module name.
        String title = readApp.configBean.UserCenterSetting.UserLeftSetting.interaction_my_soical;
        return title == null ? "我的" + moduleName() : title.replace("圈子", moduleName());
    }

    @Override
    protected void parseExtras(Bundle extras) {
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
    }

    @Override
    protected void initData() {
        // Both pages are built up front, and getItem returns them by index. Position 0 is the
        // created list and position 1 is the joined list.
        final Fragment[] pages = {newPage("isMine"), newPage("isMyFollow")};
        ViewPager viewPager = findViewById(R.id.my_view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Every position other than 0 gets the joined label, which is correct because
                // getCount is 2.
                return (position == 0 ? "我创建的" : "我加入的") + moduleName();
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.my_tab_layout);
        tabLayout.setSelectedTabIndicatorColor(dialogColor);
        // Runs after setAdapter, so the tabs are built from the adapter's two page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    private String moduleName() {
        String name = ReaderApplication.getInstace().socialModuleName;
        // A blank name falls back to 圈子. In that case the replace in getTitleText leaves the
        // configured title unchanged.
        return StringUtils.isBlank(name) ? "圈子" : name;
    }

    private Fragment newPage(String flag) {
        Fragment fragment = new MoreSocialListFragment();
        Bundle bundle = new Bundle();
        // Only the given key is set, with the value 1. The other flag is simply absent from this
        // page's bundle.
        bundle.putInt(flag, 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
