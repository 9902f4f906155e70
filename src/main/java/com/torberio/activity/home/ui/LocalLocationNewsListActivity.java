/*
 * Shows the local news list as a standalone page. It reads a serialized Column from the extras,
 * uses its name for the toolbar title, and in initData hands it to a NewsColumnListFragment in the
 * topic container. The fragment is given the same flags that the bottom tab uses.
 */
package com.torberio.activity.home.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.util.NetworkUtils;

/**
 * “本地”栏目的独立页面：承载 NewsColumnListFragment，按参数 column（Column）加载本地新闻列表，
 * 与首页底部“本地”标签页传给该列表的参数相同。
 */
public class LocalLocationNewsListActivity extends BaseActivity {

    private Column column;

    @Override
    protected void parseExtras(Bundle extras) {
        // A failed read or cast is only printed. column then stays null, and every later use has
        // to allow for that.
        try {
            column = (Column) extras.getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        // A null column yields an empty title instead of throwing.
        return column != null ? column.columnName : "";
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
        NewsColumnListFragment fragment = new NewsColumnListFragment();
        Bundle bundle = new Bundle();
        // Home scrolling and the search bar are off, and clickFrom is set to bottom_tab, so the
        // list behaves as it does under the bottom tab.
        bundle.putBoolean("isHomeScroll", false);
        bundle.putBoolean("searchbar", false);
        bundle.putString("clickFrom", "bottom_tab");
        if (column != null) {
            // Concatenating with an empty string turns the numeric id into text, so 12 becomes
            // "12". This is skipped for a null column, which would otherwise throw.
            bundle.putString("localColumnParentColumnID", "" + column.columnId);
        }
        // The column is passed even when null, so the fragment must handle a missing column.
        bundle.putSerializable("column", column);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.topic, fragment);
        transaction.commit();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
