/*
 * Hosts an AudioListFragment inside frameLayout, passes it the column id from the launch extras,
 * and can report how long the page was open when it is destroyed. parseExtras reads the title and
 * the column id. initViews records the start time, sets the window and status bar, hands this
 * activity to the shared AudioPlayerManager, and puts the fragment into the frame. onDestroy
 * builds a page-view record from the start and end times, but only when a configuration flag is
 * on.
 */
package com.torberio.activity.audio.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

public class AudioListActivity extends BaseActivity {

    private String columnId;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Start of the visit in whole seconds since the epoch. It is set in initViews and used by
     * onDestroy to work out the view duration.
     */
    long startTime;
    ClientInfoUploader statPresenter;
    private String titleText;
    private ThemeData themeData;
    public NetWorkListener netWorkListener;

    @Override
    protected int getContentLayoutId() {
        return R.layout.audio_list_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return this.titleText;
    }

    protected boolean isStatusBarImmersive() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected void initViews() {
        startTime = System.currentTimeMillis() / 1000;
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The application object itself is cast to ThemeData, so the application class must
        // implement it.
        this.themeData = (ThemeData) getApplication();
        setStatusBarColorDefault();

        setSwipeBackEnable(false);
        // The shared audio player manager is given this activity as its context before the list
        // fragment is shown.
        AudioPlayerManager.getInstance().initContext(this);
        Fragment audioListFragment = new AudioListFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the column id under the key "columnID", the same key parseExtras
        // read it from.
        bundle.putString("columnID", columnId);
        audioListFragment.setArguments(bundle);
        // replace swaps out any fragment already in frameLayout, so only one list is shown at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, audioListFragment).commit();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        // A null bundle leaves the title and the column id null, and the fragment is then given a
        // null column id.
        if (bundle != null) {
            this.titleText = bundle.getString("title");
            this.columnId = bundle.getString("columnID");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Page-view reporting happens only when this configuration flag is set. statPresenter is
        // created the first time it is needed.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null) {
                statPresenter = new ClientInfoUploader();
            }
            // Times are whole seconds: a visit that started at 1000 and ended at 1090 reports a
            // duration of 90. All four values, including the column id, are written as quoted
            // strings in a JSON object built by hand.
            long endTime = System.currentTimeMillis() / 1000;
            long viewDuration = endTime - startTime;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{");
            stringBuilder.append("\"news_id\":" + "\"" + columnId + "\"");
            stringBuilder.append(",\"news_view_start\":" + "\"" + startTime + "\"");
            stringBuilder.append(",\"news_view_duration_end\":" + "\"" + endTime + "\"");
            stringBuilder.append(",\"news_view_duration\":" + "\"" + viewDuration + "\"");
            stringBuilder.append("}");
            statPresenter.uploadIfAgreed("news_page_view", String.valueOf(stringBuilder));
        }
    }

    /**
     * Stores the listener for later use. The interface declares no methods.
     */
    public void setNetWorkListener(NetWorkListener netWorkListener) {
        this.netWorkListener = netWorkListener;
    }

    public interface NetWorkListener {
    }
}
