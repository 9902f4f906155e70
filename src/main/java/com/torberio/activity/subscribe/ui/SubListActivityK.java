/*
 * Hosts SubscribeFragment in the shared topic container and passes along the Column this screen
 * received. parseExtras keeps the Column, the toolbar title comes from its name, and initData
 * attaches the fragment with a replace transaction.
 */
package com.torberio.activity.subscribe.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.util.NetworkUtils;

/**
 * 订阅栏目页，显示 SubscribeFragment。参数 column（Column，columnId 已换成关联的订阅号 id）。
 */
public class SubListActivityK extends BaseActivity {

    private Column column;

    @Override
    protected void parseExtras(Bundle extras) {
        try {
            // A missing extras bundle or a value of another type is caught here and leaves column
            // null, so the fragment then receives a null column.
            column = (Column) extras.getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        // The title is empty when no Column arrived.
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

    /**
     * Nothing is set up here; the content comes from the fragment that initData adds.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setStatusBarColorDefault();
        SubscribeFragment fragment = new SubscribeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so the topic container never ends up holding a second
        // SubscribeFragment.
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
