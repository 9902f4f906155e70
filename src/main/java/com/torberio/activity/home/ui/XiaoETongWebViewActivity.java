/*
 * Hosts a web page inside an activity. It reads the launch extras, colours the toolbar and status
 * bar from the app's configuration, then places a XiaoETongWebViewFragment into the content
 * container, passing the same extras as its arguments. Clicks, hardware keys, activity results and
 * permission results go to the fragment's web helper when one exists; otherwise they fall back to
 * finishing the activity or to default handling. pageIsDestroy guards each use of the fragment, so
 * events that arrive before the fragment exists, or while the activity is finishing, are ignored.
 * An error panel can take the place of the web container, and tapping it hides the panel again.
 */
package com.torberio.activity.home.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.DeviceUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;

/**
 * 小鹅通
 */
public class XiaoETongWebViewActivity extends WebViewBaseActivity {
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.img_right_share)
    ImageView img_right_share;
    @BindView(R.id.img_right_finish)
    ImageView img_right_finish;
    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @BindView(R.id.activity_home_yuanchuang_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.errorIv)
    ImageView errorIv;

    /**
     * Created only in addXiaoeTongFragment, so it stays null until initViews runs, and
     * pageIsDestroy treats that as a dead page.
     */
    private XiaoETongWebViewFragment webViewFragment;
    /**
     * The application object is cast to ThemeData; a themeGray value of 1 switches the status bar
     * and the error image to gray treatment.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean showShare = true;

    /**
     * 设置工具栏与状态栏颜色
     */
    private void applyToolbarColor() {

        // Color.parseColor throws IllegalArgumentException for a malformed string, so a bad
        // configured color fails here before any view is changed.
        int color = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);

        // One-key gray mode, or a toolbar color that equals iconColor, replaces the configured
        // color with dialogColor.
        if (readApp.isOneKeyGray || color == iconColor) {

            color = dialogColor;
        }
        // A color of 0 (for example "#00000000") or a disabled toolbar-color switch falls back to
        // dialogColor; the divider mLineV is recoloured only in the custom-color branch.
        if (color == 0 || !readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
            StatusBarUtils.setStatusBarColor(this, dialogColor);//设置状态栏背景状态
            mToolbar.setBackgroundColor(dialogColor);
        } else {
            mToolbar.setBackgroundColor(color);
            mLineV.setBackgroundColor(color);
            // When this fence setting is open, the toolbar keeps the custom color but the status
            // bar uses dialogColor.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                StatusBarUtils.setStatusBarColor(this, dialogColor);//设置状态栏背景状态
            } else {
                StatusBarUtils.setStatusBarColor(this, color);//设置状态栏背景状态
            }
        }
        // This runs after both branches, so the gray theme always decides the final status bar
        // color.
        if (themeData.themeGray == 1) {
            StatusBarUtils.setStatusBarColor(this, dialogColor);//设置状态栏背景状态
        }
        // On a white toolbar the icons and title get dialogColor so they stay visible. Otherwise
        // each icon drawable is retinted with imgColor, which is parsed again for every icon, and
        // the submit button also shows the close icon.
        if (color == Color.WHITE) {
            img_left_navagation_back.setColorFilter(dialogColor);
            img_right_share.setColorFilter(dialogColor);
            img_left_close.setColorFilter(dialogColor);
            imgRightSubmit.setColorFilter(dialogColor);
            tv_title.setTextColor(dialogColor);
        } else {

            img_right_share.setImageDrawable(DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_share_btn_icon),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            img_left_navagation_back.setImageDrawable(
                    DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                            Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            img_left_close.setImageDrawable(DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.icon_close),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            imgRightSubmit.setImageDrawable(DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.icon_close),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
        }

        img_left_navagation_back.setBackground(null);
        img_left_navagation_back.setVisibility(View.GONE);

        //分享换背景 取消背景
        img_right_share.setBackground(null);

        //关闭
        img_left_close.setBackground(null);
        imgRightSubmit.setBackground(null);

        //显示分享
        img_right_share.setVisibility(View.VISIBLE);
        // These are the final visibilities: share, close and back are shown and submit is hidden,
        // which overrides the GONE set on the back button above.
        img_left_close.setVisibility(View.VISIBLE);
        img_left_navagation_back.setVisibility(View.VISIBLE);
        imgRightSubmit.setVisibility(View.GONE);
    }

    /**
     * super always runs first. The result goes to the web helper only while the page is alive and
     * the helper exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pageIsDestroy()) return;
        if (webViewFragment.getWebHelper() != null) {
            webViewFragment.getWebHelper().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One handler serves all bound buttons and branches on the view id.
     */
    @OnClick({R.id.img_left_navagation_back, R.id.img_right_submit, R.id.img_right_share, R.id.img_right_finish, R.id.layout_error, R.id.img_left_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_navagation_back:
                if (pageIsDestroy()) return;
                // Back first lets the fragment go back inside the web page; without a web helper
                // the activity simply closes.
                if (webViewFragment.getWebHelper() != null) {
                    webViewFragment.handleBackPress(); //网页内返回
                } else {
                    finish();
                }
                break;
            // Submit, finish and close all end the activity without consulting the web page.
            case R.id.img_right_submit:
            case R.id.img_right_finish:
            case R.id.img_left_close:
                finish();
                break;
            case R.id.img_right_share:
                if (pageIsDestroy()) return;
                if (webViewFragment.getWebHelper() != null) {
                    webViewFragment.getWebHelper().share();
                }
                break;
            case R.id.layout_error:
                // Repeated taps within the ClickGuard window are dropped so a reload is not
                // started twice.
                if (ClickGuard.isFastClick()) {
                    return;
                } else {
                    //重新加载
                    initData();
                    // initData has an empty body in this class, so hiding the panel mainly brings
                    // the web container back into view.
                    showError(false);
                }
                break;
            default:
                break;
        }
    }

    //监听物理键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A dead page gets default key handling. Otherwise the web helper may consume the key by
        // returning true; if it doesn't, the default handling runs.
        if (pageIsDestroy()) return super.onKeyDown(keyCode, event);
        if (webViewFragment.getWebHelper() != null) {
            if (webViewFragment.getWebHelper().handlerKeyEvent(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 申请权限 回调
     *
     * @param requestCode  requestCode
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 re-runs initData after any answer, whether granted or denied.
        if (requestCode == 1) {
            /**
             * 权限请求回调后 重新初始化
             */
            initData();
        }

        // 地理位置权限申请 回调
        if (mGeolocationCallback != null) {
            // Code 2 is the location request. An empty grantResults array, as from an interrupted
            // request, is skipped and leaves the callback pending. Only the first result decides
            // whether access is allowed.
            if (requestCode == 2 && grantResults.length > 0) {
                boolean allow = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                mGeolocationCallback.invoke(locationPermissionUrl, allow, false);
                // Clearing the callback and URL makes the answer one-shot, so a later code-2
                // result cannot invoke it again.
                mGeolocationCallback = null;
                locationPermissionUrl = "";
            }
        }
    }

    /**
     * Network changes and left or right move events have no effect on this page.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {
        //向左切换
    }

    @Override
    public void rightMoveEvent() {
        //向右切换
    }

    /**
     * Returns true when the context is null, the activity is destroyed or finishing, or the
     * fragment is null or detached. It is therefore always true before initViews creates the
     * fragment.
     */
    public boolean pageIsDestroy() {
    if (null == context || isDestroyed() || isFinishing() || null == webViewFragment || (null != webViewFragment && webViewFragment.isDetached())) {
        return true;
    } else {
        return false;
    }
}

    /**
     * Swaps between the error panel and the web container, so exactly one of them is visible after
     * each call. In the gray theme the error image is grayed each time the panel is shown.
     */
    public void showError(boolean show) {
        if (show) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) GrayUtils.setGray(errorIv);
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the raw launch extras so the fragment receives the same keys as its arguments. It
     * stays null if parseExtras threw before assigning it.
     */
    private Bundle initBundle;

    @Override
    protected void parseExtras(Bundle extras) {
        try {
            // The key "Column" takes precedence over "column"; if neither key is present, column
            // keeps its previous value.
            if(extras.containsKey("Column")) {
                column = (Column) extras.getSerializable("Column");
            }else if(extras.containsKey("column")){
                column = (Column) extras.getSerializable("column");
            }
            columnName = extras.getString("columnName");
            // url has a default when the key is absent, isShowShare defaults to true, and columnID
            // is read only when it is present.
            url = extras.getString("url","");
            showShare = extras.getBoolean("isShowShare", true);
            if(extras.containsKey("columnID")){
                columnId = extras.getString("columnID");
            }
            Logger.d(activityName, activityName + "-m_url-" + url);
            initBundle = extras;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // The order matters: setStatusBarColorDefault runs before applyToolbarColor so the
        // configured colors overwrite the defaults, and the fragment is added only after styling.
        super.initViews();
        setSwipeBackEnable(false);
        if (DeviceUtils.isTranslucentStatusSupported()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar color that
            // StatusBarUtils sets afterwards.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        contentInitProgressbar.setIndicatorColor(dialogColor);
        setStatusBarColorDefault();
        applyToolbarColor();
        addXiaoeTongFragment();
    }

    private void addXiaoeTongFragment() {
        webViewFragment = new XiaoETongWebViewFragment();
        FragmentTransaction  fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // initBundle must already be filled by parseExtras; otherwise the fragment starts with
        // null arguments.
        webViewFragment.setArguments(initBundle);
        // replace removes any fragment already in the container, so it ends up holding exactly one
        // fragment. commit is asynchronous, so the fragment is not yet attached when this method
        // returns.
        fragmentTransaction.replace(R.id.fl_home_webview_activity, webViewFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // The title comes from the columnName extra and is null when that extra was not passed.
        return columnName;
    }

    Column column;
    private String url;
    private String columnName;
    private String columnId;

    @Override
    protected void initData() {

    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.home_xiaoetong_webview_activity;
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
    protected boolean shouldHideNavigationBar() {
        return false;
    }
}
