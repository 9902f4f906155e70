/*
 * Hosts a TopicDiscussDetailFragment in a frame, passing the activity's extras through unchanged
 * as the fragment's arguments. parseExtras has to run before initViews for those arguments to
 * reach the fragment. The activity shows no toolbar and no title, and its network callbacks do
 * nothing.
 */
package com.torberio.activity.topicPlus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.topicPlus.fragment.TopicDiscussDetailFragment;
import com.torberio.activity.util.NetworkUtils;

public class TopicDiscussDetailFragmentActivity extends BaseActivity {
    /**
     * Extras bundle handed over as is; stays null if parseExtras is never called, and then the
     * fragment gets no arguments.
     */
    Bundle arguments;
    @BindView(R.id.topic_fragment)
    FrameLayout topic_fragment;
    @BindView(R.id.status_bar_view)
    View status_bar_view;

    @Override
    protected void parseExtras(Bundle extras) {
        arguments = extras;
    }

    @Override
    protected void initViews() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment topicDiscussDetailFragment = new TopicDiscussDetailFragment();
        topicDiscussDetailFragment.setArguments(arguments);
        // replace removes any fragment already in the container, so a repeated initViews leaves
        // one detail fragment rather than stacking two.
        transaction.replace(R.id.topic_fragment, topicDiscussDetailFragment);
        transaction.commit();
        setStatusBarColorDefault();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int getLightThemeRes() {
        // Uses the ask-bar theme pair; getDarkThemeRes below supplies its dark counterpart.
        return R.style.MyAppThemeAskBar;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeAskBarDark;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_activity;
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
}
