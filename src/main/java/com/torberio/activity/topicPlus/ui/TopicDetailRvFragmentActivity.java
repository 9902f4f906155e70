/*
 * Hosts a topic column detail list screen. parseExtras reads the launch extras into fields, and
 * initViews puts a TopicPlusColumnDetailRvFragment built from the stored Column into the frame
 * layout. initViews depends on the column that parseExtras stored, and with no column the screen
 * stays empty. Themes and the content layout come through the BaseActivity overrides.
 */
package com.torberio.activity.topicPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

public class TopicDetailRvFragmentActivity extends BaseActivity {
    private int topicDetailType;
    private String topicId;
    private boolean isWebLink;
    /**
     * Serialized column from the extras. It is null when it is absent or the cast fails, and then
     * no fragment is added.
     */
    private Column column;

    @Override
    protected void parseExtras(Bundle bundle) {
        // A null bundle leaves every field at its Java default, so column stays null.
        if (bundle != null) {
            topicDetailType = bundle.getInt("topicDetailType", 2);
            topicId = bundle.getString("topicID", "0");
            isWebLink = bundle.getBoolean("isWebLink", false);
            try {
                column = (Column) bundle.getSerializable("column");

                // the topic id is read from the column's keyword JSON
                if (column != null) {
                    String keyword = column.keyword;
                    if (!StringUtils.isEmpty(keyword)) {
                        // The keyword must be a JSON object string. For example
                        // {"topicDetailID":"42"} gives topicId "42", and optString yields an empty
                        // string when the key is missing.
                        JSONObject object = new JSONObject(keyword);
                        topicId = object.optString("topicDetailID");
                    } else {
                        topicId = null;
                    }
                } else {
                    // With no column, topicId is cleared, which replaces the value read from the
                    // topicID extra.
                    topicId = null;
                }

            } catch (Exception e) {
                // A failed Column cast or malformed keyword JSON lands here. After a JSON failure
                // column is still set even though topicId is cleared.
                topicId = null;
            }
        }
    }


    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.more_social_activity_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (column != null) {
            Bundle bundle = new Bundle();
            Fragment topicColumnDetailsFragment = new TopicPlusColumnDetailRvFragment();
            // The fragment takes its detail type from the column itself, not from the
            // topicDetailType extra.
            bundle.putInt("topicDetailType", column.getTopicDetailType());
            bundle.putSerializable("column", column);
            topicColumnDetailsFragment.setArguments(bundle);
            transaction.replace(R.id.frame_layout, topicColumnDetailsFragment);
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved, though the transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {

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
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
