/*
 * Shows one column's news list by hosting a single NewsColumnListFragment. parseExtras reads the
 * column and two style numbers from the launch extras, and initViews passes those same values to
 * the fragment as arguments, so the extras must be parsed before the views are built. Orientation
 * is locked to portrait. isFullScreen is set through changeFullFlag, and while it is true the back
 * key returns the screen to portrait instead of leaving. onConfigurationChanged hides the system
 * bars in landscape and restores them in portrait.
 */
package com.torberio.activity.home.ui.newsFragments;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;

/**
 * 类名称：NewsColumnListActivity 类功能描述：栏目新闻列表页面
 */

public class NewsColumnListActivity extends BaseActivity {

    @BindView(R.id.imgLeftNavagationBack)
    ImageView imgLeftNavagationBack;

    private Column column;
    /**
     * Both styles stay 0 if parseExtras throws before it reaches them.
     */
    private int topStyle = 0;
    private int listStyle = 0;
    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    /**
     * Read by onKeyDown to decide whether back leaves full screen or leaves the activity.
     */
    private boolean isFullScreen = false;//是否横屏全屏状态

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.news_column_list_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        // Returns an empty title when no column was passed or its name is null or empty.
        return column == null || StringUtils.isNullOrEmpty(column.getColumnName()) ? "" : column.getColumnName();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        try {

            // Null extras or a value that is not a Column throws here and lands in the catch, so
            // column stays null and both styles stay 0.
            column = (Column) extras.getSerializable("column");
            if (extras.containsKey("topStyle")) {
                topStyle = extras.getInt("topStyle");
            } else {
                // A missing topStyle key defaults to 1, not 0.
                topStyle = 1;
            }
            if (extras.containsKey("listStyle")) {
                listStyle = extras.getInt("listStyle");
            } else {
                // A missing listStyle key falls back to the app-wide news list style from
                // configBean.
                listStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
            }
        } catch (Exception e) {
            // Fields assigned before the exception keep their values. For example, if the
            // listStyle lookup fails, column and topStyle are already set and listStyle stays 0.
            e.printStackTrace();
        }

    }

    public void changeFullFlag(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    @Override
    protected void initViews() {
        //系统状态栏&&StatusBar状态
        if (DeviceUtils.supportsTranslucentStatusBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setStatusBarColorDefault();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new NewsColumnListFragment();

        Bundle bundle = new Bundle();
        // These keys match the ones parseExtras reads, so the fragment receives the same extras
        // contract.
        bundle.putInt("topStyle", topStyle);
        bundle.putInt("listStyle", listStyle);
        bundle.putSerializable("column", column);
        fragment.setArguments(bundle);

        transaction.replace(R.id.fl_newColumnList_container, fragment);
        // The commit is skipped when the activity is finishing or destroyed, so in that case no
        // fragment is attached.
        if (!isDestroyed() && !isFinishing()) {
         transaction.commit();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * GONE rather than INVISIBLE, so the toolbar back area takes no space while hidden.
     */
    public void hideShowFullScreenViews(boolean isShow) {
        toorbar_back_lay.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.imgLeftNavagationBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeftNavagationBack:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, the system bars are hidden and FLAG_FULLSCREEN is set. In portrait, the
        // bars are shown, the status bar is tinted with dialogColor, and the flag is cleared.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            StatusBarUtils.hideSystemBars(getWindow().getDecorView());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            StatusBarUtils.showSystemBars(getWindow().getDecorView());
            StatusBarUtils.setStatusBarColor(this, dialogColor, 0);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, so the activity starts in portrait; landscape comes
        // only from a later orientation request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // In full screen, back switches the request to portrait and resets the flag instead of
            // leaving. Both branches return true, so super never handles the back key.
            if (isFullScreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isFullScreen = false;
            } else {
                onBackPressed();
            }
            return true;
        } else {
            // Keys other than back keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

}
