/*
 * Screen that hosts TopicPlusColumnListFragment for choosing a topic. parseExtras reads the
 * selected topic id, the list flag and the title from the launch extras. initViews passes the id
 * and flag to the fragment as arguments and places it in the frame layout. The toolbar title comes
 * from the extras, defaulting to "选择话题".
 */
package com.torberio.activity.creation.views;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.torberio.activity.util.NetworkUtils;

public class TopicSelectListActivity extends BaseActivity {
    private long selectTopicId;
    private boolean selectTopicList;
    private String title;

    @Override
    protected void initData() {

    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            selectTopicId = extras.getLong("selectTopicID", 0);
            selectTopicList = extras.getBoolean("selectTopicList", false);
            // Defaults apply to each missing key. With null extras the fields stay at 0, false and
            // null, so the title is null.
            title = extras.getString("title", "选择话题");
        }
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.framelayout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
        Fragment selectFragment = new TopicPlusColumnListFragment();
        Bundle selectBundle = new Bundle();
        selectBundle.putBoolean("selectTopicList", selectTopicList);
        selectBundle.putLong("selectTopicID", selectTopicId);
        selectFragment.setArguments(selectBundle);
        // replace leaves only this fragment in R.id.frameLayout, even if a fragment was already
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, selectFragment).commit();
    }


    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
