/*
 * Hosts the Q&A column list screen. parseExtras keeps a copy of the launch extras and derives the
 * toolbar title from them. initData hands that copy to a new AskBarPlusColumnListFragment placed
 * in R.id.topic. The network callbacks do nothing.
 */
package com.torberio.activity.askbarPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.util.NetworkUtils;

/**
 * 问答+栏目页，显示 AskBarPlusColumnListFragment。参数 column（NewColumn）、isAddTopImage、
 * isFromMyAskbar，推送唤起时另带 cid（int 或字符串）与标题 titile。
 */
public class AskBarPlusColumnListActivity extends BaseActivity {

    private NewColumn column;
    private Bundle args;
    private String title;

    @Override
    protected void parseExtras(Bundle extras) {
        // The copy lets the column key be overwritten for the fragment without touching the
        // incoming extras; all other extras reach the fragment as they came.
        args = new Bundle(extras);
        // A value of another type under column throws on the cast. The error is printed and column
        // stays null, so the title falls back to the titile extra.
        try {
            column = (NewColumn) extras.getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
        title = column != null ? column.columnName : extras.getString("titile");
    }

    @Override
    protected String getTitleText() {
        return title;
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
        AskBarPlusColumnListFragment fragment = new AskBarPlusColumnListFragment();
        // Falls back to an empty bundle if args was never set.
        Bundle bundle = args != null ? args : new Bundle();
        // 列表页要的是 Column
        bundle.putSerializable("column", column != null ? ExchangeColumnBean.exchangeNewColumn(column) : null);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in R.id.topic before adding this one.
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
