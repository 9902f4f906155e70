/*
 * A toolbar screen that hosts TopicPlusColumnListFragment for one column. parseExtras reads the
 * NewColumn and a flag from the extras, getTitleText shows the column's name, and initData sets
 * the status bar colour and places the fragment into the R.id.topic container. getTitleText reads
 * newColumn, so parseExtras must have run before it.
 */
package com.torberio.activity.topicPlus.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.util.NetworkUtils;

public class TopicPlusColumnListActivity extends BaseActivity {
    private NewColumn newColumn;
    private boolean  isAddTopImage;
    private TopicPlusColumnListFragment listFragment;

    @Override
    protected String getTitleText() {
        return newColumn.columnName;
    }

    @Override
    protected boolean isToolbarEnabled() {return true;}

    @Override
    protected void parseExtras(Bundle args) {
        newColumn = (NewColumn)args.getSerializable("column");
        // Read here, but the argument passed to the fragment below is always true whatever this
        // value is.
        isAddTopImage = args.getBoolean("isAddTopImage");
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_plus_column_detail;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setStatusBarColorDefault();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        listFragment = new TopicPlusColumnListFragment();
        // The column is converted by ExchangeColumnBean from NewColumn and passed under the same
        // "column" key.
        args.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(newColumn));
        args.putBoolean("isAddTopImage",true);
        listFragment.setArguments(args);
        // replace removes any fragment already in the container, so only this list remains there.
        fragmentTransaction.replace(R.id.topic, listFragment);
        fragmentTransaction.commit();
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
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
