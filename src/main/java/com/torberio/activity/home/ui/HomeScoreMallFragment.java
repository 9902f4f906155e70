/*
 * Shows a points-mall web page in a WebView and reloads it with user and device parameters when
 * login state, visibility or a refresh request changes. PageWebViewClient tracks page completion
 * and load errors, and turns "checkuserlogin" links into a login screen. The "duiba_app"
 * JavaScript bridge passes page callbacks through the static CreditActivity.creditsListener that
 * initCreditsListener installs. The isActive, pendingCreditLogin and canRefreshOnResume flags
 * decide whether a login screen opens now or at the next onUserVisible. With home scrolling
 * configured, finger movement on the page slides the host's toolbar and bottom bar, and
 * pull-to-refresh works only at scroll position 0.
 */
package com.torberio.activity.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.base.WebViewBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ConfigBean;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.UserInfoManager;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.jifenMall.JifenMallPresenter;
import com.torberio.activity.jifenMall.JifenMallView;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.ScrollWebViewX5;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements JifenMallView so the presenter can show and hide the loading indicator through
 * showLoading, hideLoading, showError and showNetError.
 */
public class HomeScoreMallFragment extends WebViewBaseFragment implements JifenMallView {
    /**
     * When true, lazyLoadData marks the fragment active, so a "checkuserlogin" link may open login
     * at once.
     */
    public boolean isHome;
    /**
     * Set in handleArguments. Holds either the passed vote URL with device and uid parameters, or
     * the output of buildWebUrl. Used for cookie sync and for the first load.
     */
    private String url;

    Column column;
    String columnName;
    /**
     * Enables the scroll-driven toolbar behaviour and the top padding set in initViews.
     */
    boolean isHomeScroll;

    /**
     * These host views come only from the second constructor. With the no-argument constructor
     * they stay null, and animateToolbar returns early.
     */
    Toolbar toolbar;
    LinearLayout bottomLayout;
    View topView;
    View headerView;
    View bottomView;

    @BindView(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.proNewslist)
    AVLoadingIndicatorView proNewslist;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.layout_base_error)
    LinearLayout layoutError;

    /**
     * Cleared by the first onPageFinished, which then reloads buildWebUrl exactly once.
     */
    public boolean firstLoad = true;
    /**
     * pageLoaded becomes true on the first onPageFinished that had no flagged error. hasLoadError
     * is set by onReceivedError for selected codes and keeps pageLoaded false.
     */
    private boolean pageLoaded = false;
    private boolean hasLoadError = false;
    /**
     * True while the user can see the fragment. shouldOverrideUrlLoading uses it to choose between
     * opening login now and deferring it.
     */
    public boolean isActive = false;
    /**
     * Set when the page asks for login while the fragment is inactive. onUserVisible consumes it
     * once.
     */
    public boolean pendingCreditLogin = false;
    /**
     * Cleared when the page itself opens a login screen. onUserInvisible then leaves isActive true
     * while login covers the fragment.
     */
    public boolean canRefreshOnResume = true;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    private JifenMallPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    /**
     * Passed twice as a string id to both share dialogs. Stays 0 when the "thisAttID" argument is
     * absent.
     */
    private int attId = 0;

    @Override
    protected void handleArguments(Bundle arguments) {
        // Any exception, such as a null arguments bundle, is caught and printed. The fields not
        // yet assigned keep their defaults.
        try {
            isHome = arguments.getBoolean("isHome", false);
            url = arguments.getString("url");
            column = (Column) arguments.getSerializable("Column");
            columnName = arguments.getString("columnName");
            isHomeScroll = arguments.getBoolean("isHomeScroll", false);

            // Vote pages get the parameters appended directly. The separator depends on whether a
            // query exists: "a/voteTopicDetail?id=3" gains "&xky_deviceid=...&uid=...", and
            // "a/voteTopicDetail" gains "?xky_deviceid=...".
            if (url != null && url.contains("voteTopicDetail")) {
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                if (url.contains("?")) {
                    url += "&xky_deviceid=" + headers.get("deviceID") + "&uid=" + headers.get("uid");
                } else {
                    url += "?xky_deviceid=" + headers.get("deviceID") + "&uid=" + headers.get("uid");
                }
            } else {
                // buildWebUrl reads the url field, which at this point already holds the raw "url"
                // argument. The raw value is the base it rewrites.
                url = buildWebUrl();
            }
            attId = arguments.containsKey("thisAttID") ? arguments.getInt("thisAttID") : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code used when shouldOverrideUrlLoading starts CreditActivity for a "dbnewopen"
     * link.
     */
    private int requestCode = 100;
    protected Boolean trueValue = true;

    public HomeScoreMallFragment() {
    }

    /**
     * Every field is assigned only when toolbar is non-null. A null toolbar discards all the other
     * views and leaves toolbarMode at 0.
     */
    public HomeScoreMallFragment(Toolbar toolbar, LinearLayout bottomLayout, View topView, LinearLayout extraLayout, View header, int toolbarMode, View bottomView) {
        if (toolbar != null) {
            this.extraLayout = extraLayout;
            this.bottomLayout = bottomLayout;
            this.topView = topView;
            this.toolbar = toolbar;
            this.headerView = header;
            this.toolbarMode = toolbarMode;
            this.bottomView = bottomView;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The guard prevents a second registration, which EventBus rejects with an exception.
        // initViews can run again on a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        img_close.setVisibility(View.GONE);

        // The client and bridge must be attached before the first loadUrl below, so the first page
        // already sees them.
        webView.setWebViewClient(new PageWebViewClient(context, activity));
        webView.addJavascriptInterface(new CreditJsInterface(), "duiba_app");
        webView.setWebChromeClient(new ProgressChromeClient());

        flHomeWebview.addView(webView);
        // The presenter is kept so onDestroy can cancel its requests.
        presenter = new JifenMallPresenter(this);
        presenter.detach();

        // Touch-driven toolbar hiding applies only with scroll config on, toolbarMode 0 and the
        // toolbar header shown. In other scroll setups the container is padded by 46dp plus the
        // status bar height, so content starts below the fixed bars.
        if (isHomeScroll) {
            ConfigBean configBean = app.configBean;
            if (configBean.FenceSetting.isScroll) {
                if (toolbarMode == 0 && configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    // The listener returns false, so the WebView still scrolls normally. Only
                    // nearly vertical moves count: horizontal change under 20px and vertical
                    // change over 20px between consecutive samples. For example, lastY 300 and
                    // current 270 give -30, which calls animateToolbar to hide the bars.
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (toolbar != null) {
                                final float touchY = event.getY();
                                final float nowTransY = toolbar.getTranslationY();

                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        touchDownY = (int) event.getY();
                                        touchDownX = (int) event.getX();

                                        lastTouchY = touchDownY;
                                        lastY = touchDownY;
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        touchCurrentY = (int) event.getY();
                                        touchCurrentX = (int) event.getX();
                                        if (Math.abs(touchCurrentX - lastX) < 20) { //x轴偏移不大时
                                            if (Math.abs(touchCurrentY - lastY) > 20) {
                                                animateToolbar(0, touchCurrentY, lastY);
                                            }
                                        }
                                        // The last positions update on every move, even without
                                        // animating, so the 20px thresholds compare consecutive
                                        // samples rather than distance from touch-down.
                                        lastTouchY = touchY;
                                        lastY = touchCurrentY;
                                        lastX = touchCurrentX;
                                        break;
                                }
                            }
                            return false;
                        }
                    });
                } else {
                    flHomeWebview.setPadding(0, 0 + DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
                }
            }
        }

        // Without a column, firstVisible keeps the value inherited from the base class.
        if (column != null)
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);

        if (firstVisible) {
            // Loads only if the parent fragment shows this page now. Otherwise onUserVisible loads
            // it later.
            if (isFragmentSelected(getParentFragment())) {
                WebViewUtils.syncNacCookies(url, webView,null);
                webView.loadUrl(url,WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        } else {
            showColumnRestrictError(true);
        }

        // Replaces the static listener. The instance that called this most recently receives every
        // bridge callback.
        initCreditsListener();

        // Pull-to-refresh loads a freshly built URL so the current uid is used. Setting refreshing
        // keeps the swipe spinner, rather than the indicator, showing during progress.
        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                webView.loadUrl(buildWebUrl(),WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        });
        // The tag holds a Boolean that mirrors the enabled state. The scroll listener parses it
        // with toString, so it must never be null.
        swipeRefreshWebview.setTag(Boolean.TRUE);

        webView.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
            @Override
            public void onScrollChanged(WebView view, int l, int y, int oldl, int oldY) {
                Logger.debug(logTag, logTag + "-ScrollWebView-y-" + y);

                // Refresh is enabled only at the very top, so a downward drag mid-page scrolls
                // instead of refreshing. The tag check skips setEnabled calls when the state is
                // already right.
                if (y == 0) {
                    if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(true);
                        swipeRefreshWebview.setTag(true);
                    }
                } else {
                    if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(false);
                        swipeRefreshWebview.setTag(false);
                    }
                }
            }
        });
        swipeRefreshWebview.setColorSchemeColors(Color.parseColor(theme.themeColor), Color.parseColor(theme.themeColor));
    }

    @Override
    public boolean useEventBus() {  // fragment是否使用EventBus发布消息、订阅事件
        return true;
    }

    @Override
    protected void lazyLoadData() {
        // Marks only the home instance active at lazy load. Other instances wait for
        // onUserVisible.
        if (isHome) isActive = true;
    }

    @Override
    protected void onUserInvisible() {
        // When login was opened from the page, isActive stays true, so a second "checkuserlogin"
        // while returning opens login directly.
        if (canRefreshOnResume) {
            isActive = false;
        }
    }

    @Override
    protected void onUserVisible() {
        isActive = true;
        // A login request deferred while hidden is shown now, but only if there is still no
        // account. The flag is cleared either way.
        if (pendingCreditLogin) {
            if (getAccount() == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMallCredit", true);
                new OneKeyLoginManager(activity, context, bundle);
            }
            pendingCreditLogin = false;
        }

        // Restricted columns are rechecked on each showing, and the page appears only when both
        // group access and login succeed. It reloads only if no load has yet reached 100%.
        // Unrestricted columns reload on every showing while selected.
        if (column != null && column.accessType != 0) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (firstVisible) {
                if (app.isLogins) {
                    showColumnRestrictError(false);
                    if (!pageComplete && isFragmentSelected(getParentFragment())) {
                        WebViewUtils.syncNacCookies(url, webView,null);
                        webView.loadUrl(url,WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                } else {
                    showColumnRestrictError(true);
                }
            } else {
                showColumnRestrictError(true);
            }
        } else {
            if (isFragmentSelected(getParentFragment())) {
                WebViewUtils.syncNacCookies(url, webView,null);
                webView.loadUrl(url,WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        }
    }

    public String buildWebUrl() {
        String u = url;
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        String uid = headers.get("uid");
        String sid = headers.get("sid");
        // A blank url falls back to a login endpoint that already carries sid and uid, so the uid
        // block is skipped unless uid is "0".
        if (StringUtils.isBlank(u)) {
            u = "https://h5.example/api/duibaLogin?sid=" + sid + "&uid=" + uid;
        }
        if (!u.contains("uid") || u.contains("uid=0")) {
            u = u.replace("&uid=0", "").replace("?uid=0&", "?");
            u = (u.endsWith("?uid=0") ? u.substring(0, u.length() - "uid=0".length()) : u + "&") + "uid=" + uid;
        }
        if (!u.contains("xkydeviceid=")) u = u + "&xkydeviceid=" + headers.get("deviceID");
        return u;
    }

    public void syncLogin() {
        // Runs only for a logged-in app user, passing the WebView so the login result can reach
        // the page.
        if (app.isLogins) WxAuthHelper.getInstance().authorizeWechat(activity, null, webView, null);
    }

    /**
     * Bridge methods called from page JavaScript. Each one posts its listener call onto the
     * WebView's thread.
     */
    public class CreditJsInterface {
        @JavascriptInterface
        public void localRefresh(final String text) {
            Logger.info("CreditJsInterface", "localRefresh");

            // Returns quietly if no listener is installed. The listener is read again inside run,
            // after posting.
            if (CreditActivity.creditsListener == null) return;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    CreditActivity.creditsListener.onLocalRefresh(webView, text);
                }
            });
        }

        @JavascriptInterface
        public void login() {
            Logger.info("CreditJsInterface", "login");
            // With no login or no cached account, opens login with the "isdetail" flag. Otherwise
            // it forwards to onLoginClick with the page's current URL.
            if (!app.isLogins || account == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                new OneKeyLoginManager(activity, context, bundle);
            } else {
                if (CreditActivity.creditsListener == null) return;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        CreditActivity.creditsListener.onLoginClick(webView,webView.getUrl());
                    }
                });
            }
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            Logger.info("CreditJsInterface", "copyCode");
            if (CreditActivity.creditsListener == null) return;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    CreditActivity.creditsListener.onCopyCode(webView, code);
                }
            });
        }
    }

    private void initCreditsListener() {
        CreditActivity.creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onLocalRefresh(WebView webView, String text) {
                // The message is the score label followed by the text the page sent. User info is
                // then refreshed by uid so the displayed points update.
                ToastUtils.show(getString(R.string.drawer_score) + text);
                //重新刷新用户信息
                Account account = loadAccount();
                if (account != null) {
                    UserInfoManager.getInstance().refreshUserInfo(account.getUid() + "");
                }
            }

            @Override
            public void onCopyCode(WebView webView, final String code) {
                // Copies the code to the clipboard only on the positive button. The negative
                // button just closes the dialog.
                new MaterialDialog.Builder(context)
                        .title(getString(R.string.home_quan_title))
                        .content(getString(R.string.home_quan_already_title) + code)
                        .positiveText(getString(R.string.base_yes))
                        .positiveColor(dialogColor)
                        .onPositive(new MaterialDialog.ButtonClickCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                StringUtils.copyToClipboard(context, code);
                                dialog.dismiss();
                            }
                        })
                        .negativeText(getString(R.string.base_no))
                        .negativeColor(dialogColor)
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
            }

            @Override
            public void onLoginClick(WebView webView, String url) {
                Logger.debug("initCreditsListener", "-initCreditsListener-" + url);
                // A logged-out user gets login with the current URL as "redirect". A logged-in
                // user whose uType is above 0 and who has no mobile is sent to phone binding, but
                // only when config requires it. Any other case does nothing.
                if (!app.isLogins) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isMallCredit", true);
                    bundle.putString("redirect", url);
                    new OneKeyLoginManager(activity, context, bundle);
                } else {
                    if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) { // 未绑定手机号
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginManager(activity, context, bundle, true);
                    }
                }
            }

            @Override
            public void onShareClick(WebView webView, String url, String img, String title, String desc) {

                // The description is always the formatted mall text, whatever desc the page sends.
                // The dialog opens only when both title and url are non-empty, and uses -1 as
                // column id without a column.
                String des = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), "示例新闻");
                if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url)) {
                    NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(context, title, column != null ? column.columnId : -1, columnName,
                            des, "0", "-1", img, url, attId + "", attId + "", null, null);
                    shareAlertDialog.setupDialog(activity, false, 8);
                    shareAlertDialog.setReportTargetType("4");
                    shareAlertDialog.removePosterRoute();
                    shareAlertDialog.removeReportFunction();
                    shareAlertDialog.showShareDialog();
                }
            }
        };
    }

    /**
     * Error and page containers are swapped, never both shown. In gray theme the error image is
     * desaturated.
     */
    public void showErrorView(boolean show) {
        if (show) {
            layoutError.setVisibility(View.VISIBLE);
            if (errorIv != null) {
                if (theme.themeGray == 1) {
                    //灰色模式
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter ccf = new ColorMatrixColorFilter(cm);
                    errorIv.setColorFilter(ccf);
                }
            }
            flHomeWebview.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The hint switches to the second text when the user is logged in but lacks group access. The
     * click listener is attached only when the layout turns visible, so repeated calls do not
     * replace it.
     */
    private void showColumnRestrictError(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString(!firstVisible && app.isLogins
                    ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click does nothing for a logged-in user who is denied access. A
                        // completed page is just revealed, a logged-in user with an account
                        // triggers a load, and anyone else gets login.
                        if (firstVisible || !app.isLogins) {
                            if (app.isLogins && pageComplete) {
                                showColumnRestrictError(false);
                            } else if (app.isLogins && loadAccount() != null) {
                                showColumnRestrictError(false);
                                WebViewUtils.syncNacCookies(url, webView, null);
                                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginManager(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else if (layout_column_restrict_error.getVisibility() != View.GONE) {
            layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * Set the first time progress reaches 100 and not cleared in this class. onUserVisible and the
     * restriction click use it to avoid reloading a shown page.
     */
    private boolean pageComplete = false;

    private class ProgressChromeClient extends BaseWebChromeClient {
        private ProgressChromeClient() {
            super(HomeScoreMallFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (proNewslist == null) return;

            // isLoading stays true until progress hits 100. The back button ignores taps while it
            // is true.
            isLoading = true;
            if (newProgress == 100) {
                pageComplete = true;

                isDirty = true;
                isLoading = false;
                proNewslist.setVisibility(View.GONE);
                swipeRefreshWebview.setRefreshing(false);

                // 防止重定向时，看不到返回按钮
                if (view != null && view.canGoBack()) {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                } else {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                }

            } else {
                proNewslist.setIndicatorColor(dialogColor);
                proNewslist.setVisibility(View.VISIBLE);

                // During normal loads only the indicator shows. The swipe spinner is turned on
                // only for pull-to-refresh loads that are not already spinning.
                if (!swipeRefreshWebview.isRefreshing()) {
                    if (refreshing) {
                        swipeRefreshWebview.setRefreshing(true);
                    }
                }
            }
        }
    }

    @Override
    public void showError(String psMsg) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (!refreshing) {
            proNewslist.setIndicatorColor(dialogColor);
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @OnClick({R.id.layout_base_error, R.id.imgbtn_webview_back, R.id.img_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_base_error:
                // Debounces repeated taps. Resetting both flags lets the next onPageFinished count
                // as a fresh first success.
                if (ClickGuard.isFastDoubleClick()) return;
                showErrorView(false);
                hasLoadError = false;
                pageLoaded = false;
                webView.loadUrl(buildWebUrl(),WebViewUtils.buildRefererHeader(webView.getUrl()));
                break;
            case R.id.imgbtn_webview_back:
                if (webView.canGoBack()) {
                    // Going back is skipped mid-load. With no history the button simply hides.
                    if (!isLoading) webView.goBack();
                } else {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                }
                break;
            case R.id.img_share:
                String columnName = this.columnName;
                String shareDes = app.configBean.ShareSetting.link_share_content;
                int shareContentType = app.configBean.ShareSetting.share_abs_content_priority;
                // Priority 0 prefers the column name and falls back to the configured text. Any
                // other priority does the reverse. For example, priority 1 with empty config text
                // and column "News" gives "News".
                String des = shareContentType == 0 ? (StringUtils.isEmpty(columnName) ? shareDes : columnName) : (!StringUtils.isEmpty(shareDes) ? shareDes : columnName);

                // The share is reported before the check, so it counts even when no dialog opens.
                ShareHelper.getInstance(context).reportShare("", "", "0", "3");
                if (!StringUtils.isEmpty(columnName) && !StringUtils.isEmpty(url)) {
                    NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(context, columnName, -1, columnName,
                            des, "0", "-1", "", url, attId + "", attId + "", null, null);
                    shareAlertDialog.setupDialog(activity, false, 8);
                    shareAlertDialog.setReportTargetType("4");
                    shareAlertDialog.removePosterRoute();
                    shareAlertDialog.removeReportFunction();
                    shareAlertDialog.showShareDialog();
                }
                break;
        }
    }

    private class PageWebViewClient extends WebViewCustomClient {
        public PageWebViewClient(Context context, Activity activity) {
            super(context, activity);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Once true it stays true. Later errors then cannot keep the error view up through
            // onPageFinished, although onReceivedError still shows it.
            if (!pageLoaded && !hasLoadError) pageLoaded = true;

            // Status bar height is converted to dp, then 86 or 46 is added and injected as body
            // top padding. For a 24dp status bar that is 110px with the toolbar header, otherwise
            // 70px.
            int staBarHeight = DensityUtils.px2dp(context, app.staBarHeight);
            //首页滚动追屏幕添加被电池栏高度
            if (app.configBean.FenceSetting.isScroll) {
                if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (staBarHeight + 86) + "px\"; void 0");
                } else {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (staBarHeight + 46) + "px\"; void 0");
                }
            }

            if (pageLoaded) {
                showErrorView(false);
                refreshing = false;
            } else {
                showErrorView(true);
            }

            // The flag is cleared before reloading, so the reload's own onPageFinished does not
            // loop.
            if (firstLoad) {
                firstLoad = false;
                webView.loadUrl(buildWebUrl(),WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failUrl) {
            super.onReceivedError(webView, errorCode, description, failUrl);
            showErrorView(true);
            // The error view shows for every error, but only these three codes set hasLoadError.
            // That keeps pageLoaded false, so the next onPageFinished also shows the error view
            // until a success is recorded.
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                hasLoadError = true;
            }
            Logger.info("onReceivedError1 ", errorCode + " : " + failUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);

            Logger.debug(logTag, logTag + "-shouldOverrideUrlLoading-url-" + url);

            // The scheme is consumed and never loaded. Without an account, login opens now if the
            // fragment is active and is otherwise deferred to onUserVisible. With an account,
            // login state is pushed to the page.
            if (url.toLowerCase().startsWith("checkuserlogin")) { // 积分商城跳转可以判断是否要登录
                if (loadAccount() == null) {
                    if (isActive) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isMallCredit", true);
                        new OneKeyLoginManager(activity, context, bundle);
                        // Keeps isActive true while the login screen hides this fragment.
                        canRefreshOnResume = false;
                    } else {
                        pendingCreditLogin = true;
                    }
                } else {
                    syncLogin();
                }
                return true;
            }
            // For valid URLs and hit-test types 7 or 8, links containing "dbnewopen" open in
            // CreditActivity with the marker replaced by "none". Other links load here with a
            // referer header. A null hit result loads here and returns false. Every other path
            // returns true.
            if (StringUtils.isValidUrl(url)) {
                WebView.HitTestResult result = webView.getHitTestResult();
                Logger.debug(logTag, logTag + "-shouldOverrideUrlLoading-hit-" + result);
                if (null != result) {
                    int type = result.getType();
                    Logger.debug(logTag, logTag + "-BaseFragment-hitType-" + type);
                    if (type == 7 || type == 8) {
                        if (url.contains("dbnewopen")) {
                            // 打开新网页
                            Intent intent = new Intent();
                            intent.setClass(context, CreditActivity.class);
                            intent.putExtra("url", url.replace("dbnewopen", "none"));
                            startActivityForResult(intent, requestCode);
                        } else {
                            view.loadUrl(url,WebViewUtils.buildRefererHeader(view.getUrl()));
                        }
                    } else {
                        view.loadUrl(url,WebViewUtils.buildRefererHeader(view.getUrl()));
                    }

                } else {
                    view.loadUrl(url,WebViewUtils.buildRefererHeader(view.getUrl()));
                    return false;
                }
            } else {
                view.loadUrl(url,WebViewUtils.buildRefererHeader(view.getUrl()));
            }

            return true;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cookies are synced on every resume. A reload happens only when another screen has left
        // the one-shot refresh flag.
        WebViewUtils.syncNacCookies(url, webView,null);
        if (shouldRefreshWebView()) {
            refreshing = false;
            webView.loadUrl(buildWebUrl(),WebViewUtils.buildRefererHeader(webView.getUrl()));
        }

        Logger.debug("HomeWebViewFragment", "HomeWebViewFragment-onResume-0");
        // Calls the page's onDBNewOpenBack hook only if the page defines it. This lets the page
        // react to returning from a screen such as CreditActivity.
        webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}",WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes scrollListener from the refresh layout's tree observer on every stop.
        swipeRefreshWebview.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending presenter requests and unregisters this subscriber on destroy.
        if (presenter != null) presenter.cancelRequest();
        EventBus.getDefault().unregister(this);
    }

    private boolean shouldRefreshWebView() {
        // The flag is removed as soon as it is read, so it triggers at most one reload. Only the
        // exact value "1" counts, and null or empty gives false.
        String isRefresh = dataCache.getString("score_mall_url_refresh");
        Logger.debug(logTag, logTag + "-ifRefreshWebView-isRefresh-" + isRefresh);
        dataCache.remove("score_mall_url_refresh");
        return !StringUtils.isEmpty(isRefresh) && isRefresh.equals("1");
    }

    /**
     * True from pull-to-refresh until a successful onPageFinished or the flag-triggered reload in
     * onResume clears it.
     */
    private boolean refreshing = false;

    int toolbarMode = 0;
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomAnimator = null;
    ValueAnimator valueAnimator;
    LinearLayout extraLayout;
    private float unusedY = 0;

    private float lastTouchY = 0;
    int lastY = 0;
    int lastX = 0;

    int touchDownY, touchDownX;
    int touchCurrentY, touchCurrentX;

    /**
     * Cancels running animations, then picks a direction: currentY below lastY (finger moving up)
     * hides, anything else shows. The toolbar moves only when the app-wide isZoom flag disagrees,
     * to -46dp when hiding and 0 when showing, so repeated moves the same way do nothing. The
     * bottom layout is always animated and isZoom updated.
     */
    private void animateToolbar(int duration, int currentY, int lastY) {
        if (toolbar == null) return;

        if (toolbarAnimator != null) {
            if (toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            toolbarAnimator = null;
        }
        if (bottomAnimator != null) {
            if (bottomAnimator.isRunning()) {
                bottomAnimator.cancel();
            }
        }
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        if (currentY - lastY < 0) {
            ObjectAnimator animatorY;
            if (!ReaderApplication.getInstace().isZoom) {
                animatorY = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));
                topView.getLayoutParams();
                animatorY.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {  // 加入动画监听事件
                        super.onAnimationEnd(animation);
                        // Once hidden, bottomView appears and the status bar switches to light
                        // mode where supported.
                        bottomView.setVisibility(View.VISIBLE);
                        if (DeviceUtils.isLightStatusBarSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
                toolbarAnimator = animatorY;
            }
        } else {
            ObjectAnimator animatorY;
            topView.getLayoutParams();
            if (ReaderApplication.getInstace().isZoom) {
                animatorY = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                animatorY.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {  // 加入动画监听事件
                        super.onAnimationEnd(animation);
                        // Once shown, bottomView hides and the layout-stable flag replaces the
                        // light status bar flag where supported.
                        bottomView.setVisibility(View.GONE);
                        if (DeviceUtils.isLayoutStableSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });

                toolbarAnimator = animatorY;
            }
        }
        if (toolbarAnimator != null) {
            // Duration always comes from the ScrollAnimatorTime resource.
            toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }
        // isZoom is written here, after the toolbar check above. The next call compares against
        // the new state.
        if (currentY - lastY < 0) {
            ReaderApplication.getInstace().isZoom = true;
            bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), -DensityUtils.dp2px(context, 46));
        } else {
            bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), 0);
            ReaderApplication.getInstace().isZoom = false;
        }
        if (bottomAnimator != null) {
            bottomAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            bottomAnimator.start();
        }
    }

    /**
     * Read by the back button so it never navigates mid-load.
     */
    private boolean isLoading = false;

    /**
     * Sticky, so an event posted before this fragment registered is still delivered on
     * registration. The page reloads with a new uid, and the sticky event is removed only if the
     * WebView exists, leaving it for a later delivery otherwise.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(CommonParams.MallLoginEvent strHold) {
        Logger.debug(logTag, logTag + "-refreshLoginInfo-0:" + strHold.text);
        if (webView != null) {
            WebViewUtils.syncNacCookies(url, webView,null);
            webView.loadUrl(buildWebUrl(),WebViewUtils.buildRefererHeader(webView.getUrl()));
            EventBus.getDefault().removeStickyEvent(strHold);
        }
    }
}
