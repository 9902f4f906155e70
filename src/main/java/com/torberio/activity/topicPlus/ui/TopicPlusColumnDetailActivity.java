/*
 * Hosts a TopicPlusColumnDetailRvFragment in the R.id.topic container under an empty title.
 * parseExtras reads the detail type and the column from the extras and pulls a topic id out of the
 * column's keyword JSON. initData then builds the fragment's arguments from the column, its
 * columnID and the detail type, and commits a replace transaction. initData needs column to be
 * set, because it reads column.columnID.
 */
package com.torberio.activity.topicPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

public class TopicPlusColumnDetailActivity extends BaseActivity {
    private NewColumn column;
    private String topicId;
    private TopicPlusColumnDetailRvFragment columnFragment;
    /**
     * Defaults to 2 when the extras lack the key.
     */
    int topicDetailType = 2;

    @Override
    protected void parseExtras(Bundle extras) {
        topicDetailType = extras.getInt("topicDetailType", 2);
        // Every path below overwrites this default.
        topicId = extras.getString("topicID", "0");
        try {
            column = (NewColumn) extras.getSerializable("column");
            if (column != null) {
                String keyword = column.keyword;
                if (!StringUtils.isEmpty(keyword)) {
                    // A keyword of {"topicDetailID":"15"} gives "15"; optString gives "" when the
                    // key is absent.
                    JSONObject topic = new JSONObject(keyword);
                    topicId = topic.optString("topicDetailID");
                } else {
                    topicId = null;
                }
            } else {
                topicId = null;
            }
        } catch (Exception e) {
            topicId = null;
        }
    }

    @Override
    protected void initViews() {
        tv_title.setText("");
    }

    @Override
    protected void initData() {
        setStatusBarColorDefault();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        columnFragment = new TopicPlusColumnDetailRvFragment();
        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
        // The fragment's topicID comes from the column's columnID, passed as text.
        bundle.putString("topicID", "" + column.columnID);
        bundle.putInt("topicDetailType", topicDetailType);
        columnFragment.setArguments(bundle);
        ft.replace(R.id.topic, columnFragment);
        ft.commit();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_plus_column_detail;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
