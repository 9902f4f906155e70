/*
 * Opens a bookcase column. It reads the column id, title and a serialized NewColumn from the
 * launch extras, uses the title for the toolbar, and in initData passes all three to a bookcase
 * fragment placed in the topic container. initData relies on the fields that parseExtras fills.
 */
package com.torberio.activity.home.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.torberio.activity.util.NetworkUtils;

/**
 * 书架栏目页，显示 HomeServiceBookCaseFragment。参数 thisAttID、theParentColumnName、column（NewColumn）。
 */
public class HomeServiceBookCaseActivity extends BaseActivity {

    private int thisAttID;
    private String parentColumnName;
    private NewColumn column;

    @Override
    protected void parseExtras(Bundle extras) {
        thisAttID = extras.getInt("thisAttID", 0);
        parentColumnName = extras.getString("theParentColumnName");
        // If the extra holds something that cannot be cast or read, the exception is only printed
        // and column stays null.
        try {
            // A missing extra also leaves column null. A null column is still passed to the
            // fragment below.
            column = (NewColumn) extras.getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        return parentColumnName;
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
        HomeServiceBookCaseFragment fragment = new HomeServiceBookCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", thisAttID);
        bundle.putString("theParentColumnName", parentColumnName);
        // The outgoing key is "NewColumn", not the "column" key the value arrived under.
        bundle.putSerializable("NewColumn", column);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Using replace keeps a single fragment in the container.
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
