/*
 * Opens a service column. It reads the column id, title and style from the launch extras, uses the
 * title for the toolbar, and in initData places one service fragment into the topic container.
 * initData relies on the fields that parseExtras fills.
 */
package com.torberio.activity.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.home.ui.service.HomeServiceFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment2;
import com.torberio.activity.util.NetworkUtils;

/**
 * 服务栏目页：栏目类型为"服务分类"时显示 HomeServiceFragment2，否则显示 HomeServiceFragment。
 * 参数 thisAttID（栏目 id）、theParentColumnName（标题）、columnStyle。
 */
public class HomeServiceActivity extends BaseActivity {

    private int thisAttID;
    private String parentColumnName;
    private String columnStyle;

    @Override
    protected void parseExtras(Bundle extras) {
        // A missing id becomes 0 and is passed on to the fragment unchanged.
        thisAttID = extras.getInt("thisAttID", 0);
        parentColumnName = extras.getString("theParentColumnName");
        columnStyle = extras.getString("columnStyle");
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
        // The literal is the receiver of equals, so a null or absent style selects
        // HomeServiceFragment instead of throwing.
        Fragment fragment = "服务分类".equals(columnStyle) ? new HomeServiceFragment2() : new HomeServiceFragment();
        Bundle bundle = new Bundle();
        // The keys are the same as the incoming extras, so the fragment reads the values the
        // activity was given.
        bundle.putInt("thisAttID", thisAttID);
        bundle.putString("theParentColumnName", parentColumnName);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Using replace rather than add means the container holds a single fragment even if
        // initData runs again.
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
