/*
 * Hosts a video fragment for the column passed in the launch extras, placed inside the
 * frament_video container. parseExtras must run before initViews, because initViews builds the
 * fragment only when a column was found; otherwise the screen stays empty. initData and the
 * network callbacks do nothing here.
 */
package com.torberio.activity.smallVideo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.smallVideo.fragment.SmallVideoFragment;
import com.torberio.activity.util.NetworkUtils;

public class SmallVideoActivity extends BaseActivity {
    NewColumn column;

    String columnName;

    @Override
    protected void parseExtras(Bundle extras) {
        // getSerializable gives null when the key is missing, and initViews then shows no
        // fragment.
        column = (NewColumn) extras.getSerializable("column");
        columnName = extras.getString("columnName");
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();

        if (column != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new SmallVideoFragment(SmallVideoActivity.this);
            Bundle bundle = new Bundle();
            // The fragment gets the column converted by ExchangeColumnBean rather than the
            // NewColumn itself, plus fixed values: player mode on and a top count of zero.
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
            bundle.putBoolean("videoPlayer", true);
            bundle.putInt("TopCount", 0);
            fragment.setArguments(bundle);
            transaction.replace(R.id.frament_video, fragment);
            // commitAllowingStateLoss lets the replace go through even after state was saved, at
            // the cost of the transaction being lost on restore.
            transaction.commitAllowingStateLoss();
        }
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

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_small_video;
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
}
