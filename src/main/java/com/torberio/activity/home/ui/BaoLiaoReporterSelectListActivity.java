/*
 * Reads the page type and the optional selected reporter from the extras, then chooses the title
 * and shows a confirm button only in type 0. In initData it passes both values to a new
 * ReporterListFragment placed in R.id.topic. The confirm click only forwards to the fragment's
 * confirmSelection, so the selection itself is handled inside the fragment.
 */
package com.torberio.activity.home.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.socialHub.ReporterListFragment;
import com.torberio.activity.util.NetworkUtils;

/**
 * 记者列表页，承载 ReporterListFragment。参数 ReporterPageType：0 选择记者（右上角“确定”把选中的记者
 * 以 CommonParams.ReporterHolder 事件发回），2 记者名片，其他值为全部记者；reporter 为已选中的记者。
 */
public class BaoLiaoReporterSelectListActivity extends BaseActivity {

    /**
     * Defaults to 2, the business-card page, both here and when the extra is missing.
     */
    private int pageType = 2;
    private BaoLiaoReporterBean selectedReporter;
    private ReporterListFragment fragment;

    @Override
    protected void parseExtras(Bundle extras) {
        pageType = extras.getInt("ReporterPageType", 2);
        try {
            // The cast sits inside the try, so a missing extra or one of the wrong type leaves
            // selectedReporter null instead of crashing.
            selectedReporter = (BaoLiaoReporterBean) extras.getSerializable("reporter");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTitleText() {
        // Type 0 gives "选择记者", type 2 gives "记者名片", and any other value, such as 1, gives "全部记者".
        if (pageType == 0) {
            return "选择记者";
        } else if (pageType == 2) {
            return "记者名片";
        }
        return "全部记者";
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
        // A value of 0 means no legacy layout, so the content layout above is the one used.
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
        // The confirm button appears only in type 0, and only if the base class provides the
        // right-hand text view.
        if (pageType == 0 && mRightTv != null) {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText("确定");
            mRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment is created in initData, so the check covers a click that
                    // arrives before it exists.
                    if (fragment != null) {
                        fragment.confirmSelection();
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {
        setStatusBarColorDefault();
        fragment = new ReporterListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ReporterPageType", pageType);
        // A null reporter is passed on as is, so the fragment must handle having no preselection.
        bundle.putSerializable("reporter", selectedReporter);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so running initData again swaps in a fresh fragment instead of
        // stacking another one.
        transaction.replace(R.id.topic, fragment);
        transaction.commit();
    }

    /**
     * The network callbacks are empty, so connectivity changes do not reload this page.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
