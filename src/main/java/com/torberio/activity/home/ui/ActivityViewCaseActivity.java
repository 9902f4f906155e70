/*
 * Screen that hosts an ActivitesViewPagerFragment for one column. parseExtras reads the column and
 * labels from the intent extras, and initData builds the fragment's arguments from that column and
 * places the fragment in R.id.topic.
 */
package com.torberio.activity.home.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.activites.ActivitesViewPagerFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.util.NetworkUtils;

public class ActivityViewCaseActivity extends BaseActivity {

    Fragment contentFragment;
    NewColumn column;
    int thisAttID;
    String parentColumnName;

    public ActivityViewCaseActivity(){
        // Stays null until initData creates the fragment.
        contentFragment = null;
    }

    @Override
    protected String getTitleText() {
        return parentColumnName;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Any exception while reading the extras is only printed, and the fields keep their
        // defaults. initData dereferences column, so the column extra must be present.
        try {
            column= (NewColumn) extras.getSerializable("column");
            thisAttID = extras.getInt("thisAttID");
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


            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

        contentFragment = new ActivitesViewPagerFragment();
        Bundle bundle = new Bundle();
        // The fragment's thisAttID is the column's own id, not the thisAttID extra. Its parent
        // name is the column's name, not the toolbar title.
        bundle.putInt("thisAttID", column.columnID);
        bundle.putSerializable("column", column);
        bundle.putString("theParentColumnName",column.columnName);
        bundle.putString("activites_ismine", "0"); // 我的活动和全部活动
        bundle.putBoolean("isNewsViewPager",true);
        contentFragment.setArguments(bundle);
        // replace removes any fragment already added to R.id.topic before adding this one.
        fm.replace(R.id.topic, contentFragment);
        fm.commit();

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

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
    protected int getContentLayoutId() {
        return R.layout.activity_topic_plus_column_detail;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }
}
