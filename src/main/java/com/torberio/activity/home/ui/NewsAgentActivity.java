/*
 * Hosts one content fragment under a toolbar, titled with the parent column name from the launch
 * extras. parseExtras reads the column, attachment id and parent name. initData then fills the
 * topic container with a stream list fragment or an empty fragment.
 */
package com.torberio.activity.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dm.mdstream.utils.StreamPageUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.util.NetworkUtils;

public class NewsAgentActivity extends BaseActivity{

    Fragment fragment = null;

    NewColumn column;
    int attId;
    String parentColumnName;

    @Override
    protected String getTitleText() {
        // This is null until parseExtras has run, or when the extra is absent.
        return parentColumnName;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // 专题栏目详情
        try {
            column = (NewColumn) extras.getSerializable("column");
            attId = extras.getInt("thisAttID");
            parentColumnName = extras.getString("theParentColumnName");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        setStatusBarColorDefault();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ConfigBean.ManaSDKBean manaSDKBean = readApp.configBean.OverallSetting.ManaSDK;
        // Both the remote ManaSDK switch and the user's privacy consent must be true for the
        // stream list. Otherwise the container gets a BlankFragment.
        if (manaSDKBean.mana_init_switch_flag && readApp.isAgreePrivacy) {
            fragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
        }else{
            fragment = new BlankFragment();
        }

        // Using replace instead of add keeps a single fragment in the container if initData runs
        // again.
        transaction.replace(R.id.topic, fragment);

        transaction.commit();
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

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
}
