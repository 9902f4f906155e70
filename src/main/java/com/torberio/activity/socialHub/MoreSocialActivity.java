/*
 * Hosts one social list screen inside frame_layout, with the toolbar title taken from the title
 * extra or a fixed default. The listDataType extra picks the fragment: the pager fragment for
 * socialNewPage, the user list for any other non-empty value, and the more-social list when the
 * extra is absent or empty. Only the more-social list also receives fromSelectSocial.
 */
package com.torberio.activity.socialHub;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

public class MoreSocialActivity extends BaseActivity {

    private String title;
    /**
     * Read with getBoolean, so a missing extra counts as false.
     */
    private boolean fromSelectSocial;
    private String listDataType;

    Fragment fragment;

    @Override
    protected int getContentLayoutId() {
        return R.layout.more_social_activity_layout;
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
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return !StringUtils.isEmpty(title) ? title : "发现更多";
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        if (bundle != null) {
            title = bundle.getString("title");
            fromSelectSocial = bundle.getBoolean("fromSelectSocial");
            listDataType = bundle.getString("listDataType");
        }
    }

    @Override
    protected void initViews() {

        setStatusBarColorDefault();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        if (!StringUtils.isEmpty(listDataType)) {
            if ("socialNewPage".equals(listDataType)) {
                fragment = new SocialHubPagerFragment();
            } else {
                fragment = new SocialUserListFragment();
                bundle.putString("listDataType", listDataType);
            }
        } else {
            fragment = new MoreSocialListFragment();
            bundle.putBoolean("fromSelectSocial", fromSelectSocial);
        }
        // The bundle is attached in every branch, even when it stays empty for
        // SocialHubPagerFragment.
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        // commitAllowingStateLoss commits without throwing if the activity state was already
        // saved, but the replacement can then be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }
}
