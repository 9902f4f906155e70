/*
 * Hosts a video list for one column: the extras give the column, its id and name, and initData
 * places a list fragment, flagged for video playing, into the page's topic container. Callers
 * switching full screen set a shared flag through changeFullFlag and hide the toolbar with
 * setTabViewVisible. onKeyDown reads that flag, so the back key first returns to portrait with the
 * toolbar shown before it leaves the page.
 */
package com.torberio.activity.videoPlayer.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.util.NetworkUtils;

/**
 * 视频栏目页，显示该栏目的视频列表（NewsColumnRvListFragment）。参数 column（Column）、style、
 * thisAttID（字符串）、columnName。列表里的视频横屏全屏时隐藏标题栏，返回键先退出全屏。
 */
public class VideoListFragmentActivity extends BaseActivity {

    private Column column;
    private String thisAttID;
    private String columnName;
    private boolean isFullScreen = false;

    @Override
    protected void parseExtras(Bundle extras) {
        try {
            // A missing extra gives null, and a wrong type throws ClassCastException, which is
            // caught so column stays null and the page still opens.
            column = (Column) extras.getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
        thisAttID = extras.getString("thisAttID");
        columnName = extras.getString("columnName");
        // An explicit columnName extra wins; otherwise the column's own name is used, and with
        // neither the title is null.
        if (columnName == null && column != null) {
            columnName = column.columnName;
        }
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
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
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setStatusBarColorDefault();
        NewsColumnRvListFragment fragment = new NewsColumnRvListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        bundle.putString("thisParentColumnName", columnName);
        // The column, id and name come from the extras read in parseExtras; column may be null
        // here if that extra could not be read.
        bundle.putString("paentcolumnID", thisAttID);
        bundle.putBoolean("videoPlayer", true);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.topic, fragment);
        // commit runs the replace asynchronously, so the fragment is not yet attached when
        // initData returns.
        transaction.commit();
    }

    /** 列表中的播放器进入或退出全屏时调用，返回键据此先退出全屏 */
    public void changeFullFlag(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /** 全屏时隐藏标题栏 */
    public void setTabViewVisible(boolean visible) {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press during full screen is consumed: it forces portrait, clears the flag
        // and shows the toolbar again, so a second press reaches the default handling and leaves
        // the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
            setTabViewVisible(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
