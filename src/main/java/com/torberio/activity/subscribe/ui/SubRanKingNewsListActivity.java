/*
 * Hosts a ranking list screen. The column name, column id and rank id come from the launch extras;
 * the name becomes the title, and the two ids are handed to a SubRankingListFragment placed into
 * the content frame. On destroy, when the forced stats flag is set, it uploads a page-view record
 * with the start time, end time and duration in seconds. getTitleText and initData read the fields
 * that parseExtras fills.
 */
package com.torberio.activity.subscribe.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

public class SubRanKingNewsListActivity extends BaseActivity {

    @BindView(R.id.layout_newslist_content)
    FrameLayout layout_newslist_content;
    /**
     * Starts empty so the title is empty when no extras are given.
     */
    private String columnName = "";

    private String columnId;
    private String rankId;

    ClientInfoUploader statsPresenter;



    /**
     * Seconds since the epoch, set in initViews and used in onDestroy to compute how long the page
     * was open.
     */
    long   startTime;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_newslist;
    }

    @Override
    protected String getTitleText() {
        if (!StringUtils.isEmpty(columnName)) {
            // A 12-character name becomes its first 10 characters plus "...". Because the field is
            // overwritten, repeated calls give the same result: the 13-character truncated text is
            // cut back to the same 10 characters.
            if (columnName.length() > 10) {
                columnName = columnName.substring(0, 10) + "...";
            }
        }
        return columnName;
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        if (bundle != null) {
            columnName = bundle.getString("columnName");
            columnId =bundle.getString("columnID");
            rankId = bundle.getString("rankID");
        }
    }

    @Override
    protected void initViews() {
        startTime=System.currentTimeMillis()/1000;
        if (DeviceUtils.canTintStatusBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
    }

    @Override
    protected void initData() {
        // The fragment receives only the two ids, not the name. commitAllowingStateLoss lets the
        // commit proceed even after state has been saved, accepting that the transaction may be
        // lost on restore.
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        Fragment columnFragment = new SubRankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", columnId);
        bundle.putString("rankID", rankId);
        columnFragment.setArguments(bundle);
        fragmentManager.replace(R.id.layout_newslist_content, columnFragment);
        fragmentManager.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The uploader is created lazily, and only when the forced flag is on.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null) {
                statsPresenter = new ClientInfoUploader();
            }
            long time=System.currentTimeMillis()/1000;
            // The JSON is built by string concatenation: with a start of 1000 and an end of 1045
            // it reports a duration of "45". A null rankId appears as the text null.
            statsPresenter.uploadIfAgreed("news_page_view",  "{\"news_id\":\""+rankId+"\",\"news_view_start\":\""+startTime+"\",\"news_view_duration_end\":\""+time+"\",\"news_view_duration\":\""+(time-startTime)+"\"}");

        }
    }

    /**
     * A right swipe closes the screen; leftMoveEvent below ignores left swipes.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void leftMoveEvent() {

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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

}
