/*
 * Shows one web column of the home screen. A regular page loads into the inherited X5 WebView, and
 * a store page loads into a CustomYouzanBrowser placed in the same frame. handleArguments picks
 * the URL and mode, initViews builds the views and decides whether to load at once, and
 * onUserVisible, onResume and onHiddenChanged re-run the access and login checks whenever the page
 * becomes visible again. A custom WebViewClient and two chrome clients drive the progress
 * indicator, the back/close buttons and the error layout, and route tapped links to external apps,
 * login, topic publishing or a new activity. EventBus column-switch and logout events, plus a
 * JavaScript bridge named store_app, keep the page in step with login state and with the hosting
 * HomeActivity.
 */
package com.torberio.activity.home.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.youzan.androidsdkx5.YouzanBrowser;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.WebViewBaseFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.column.view.WebViewCallback;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.topicPlus.ui.TopicPublishActivity;
import com.torberio.activity.util.DensityUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.widget.CustomYouzanBrowser;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.ScrollWebViewX5;
import com.torberio.activity.wxapi.AccountManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Extends WebViewBaseFragment, whose inherited members (webView, app, activity, context, rootView,
 * firstVisible and the lifecycle hooks) are used throughout. The fragment passes itself as the
 * PayCallback2 to AccountManager when a page opens an appreciate link.
 */
public class HomeWebViewFragment extends WebViewBaseFragment implements PayCallback2 {

    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    /**
     * Not bound by annotation; it is looked up only in the non-fence layout, so it stays null with
     * the fence layout, and every use here checks for null first.
     */
    SwipeRefreshLayout swipeRefresh;
    /**
     * Found only in the fence layout; its height is set to the status bar height only when the
     * host is HomeActivity.
     */
    View statusBarView;
    @BindView(com.torberio.activity.R.id.pb_main_progress)
    AVLoadingIndicatorView proNewslist;
    @BindView(com.torberio.activity.R.id.iv_error)
    ImageView errorIv;
    @BindView(com.torberio.activity.R.id.ll_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.fl_home_webview)
    FrameLayout flHomeWebview;

    @BindView(com.torberio.activity.R.id.layout_content)
    RelativeLayout layout_content;

    /**
     * pageLoaded and loadFailed together decide whether onPageFinished shows content or the error
     * layout. isNativeUrl marks URLs that go through StringUtils.resolveUrl instead of loading
     * directly. urlChanged is set once loadCallback delivers a resolved URL, and after that
     * loadPage resolves the WebView's current address.
     */
    private boolean pageLoaded = false, loadFailed = false, isNativeUrl = false, urlChanged = false;
    /**
     * url is rewritten several times: query parameters appended, column link built, store host
     * replaced, cleared by callbacks. defaultUrl keeps the value reached at the end of initViews,
     * and refresh and logged-out loads fall back to it.
     */
    private String url, description, defaultUrl,
            parentColumnName; // 父ColumnName(有别于当前Column的Name)
    /**
     * attId comes from the "thisAttID" argument (0 when absent) and goes to the share dialog as
     * both id strings. fragmentIndex is compared with the pager position. maxProgress is the
     * progress value both chrome clients treat as finished.
     */
    private int attId = 0, fragmentIndex, maxProgress = 100;
    protected Boolean loadFlag = true;
    /**
     * userRefresh is set by pull-to-refresh or an error retry; it keeps showLoading from showing
     * the indicator and is cleared on a successful finish. usingYouzan turns true once the store
     * browser replaces the WebView, after which webView paths are skipped. needLoginCheck is set
     * by a checkuserlogin link so that onResume can call requestLogin after the user returns.
     */
    private boolean userRefresh = false, usingYouzan = false, needLoginCheck = false;
    /**
     * Set only by YouzanChromeClient at full progress; onUserVisible and the restrict-error click
     * read it to avoid reloading a finished page.
     */
    private boolean pageFinishedFlag = false;
    Column column;
    /**
     * Parsed from the JSON "isYouZan" argument; when true it selects the store browser even if the
     * URL host does not match.
     */
    private boolean isYouZan;
    private CustomYouzanBrowser youzanBrowser;

    /**
     * With this constructor the toolbar-related fields stay null and currentIndex stays 0 until
     * handleArguments runs, so onPageFinished takes the padding branch without the header.
     */
    public HomeWebViewFragment() {
    }

    /**
     * Returns true when there is no NewsViewPagerFragment parent. Otherwise it compares positions:
     * a pager at position 2 with fragmentIndex 2 gives true, and position 1 gives false.
     */
    private boolean isCurrentPage() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null || !(parentFragment instanceof NewsViewPagerFragment)) {
            return true;
        }

        return ((NewsViewPagerFragment) parentFragment).getCurrentPosition() == fragmentIndex;
    }

    /**
     * Builds the listener that the store_Js bridge methods call on the UI thread. initViews calls
     * this only in fence mode, and while jsListener is null the bridge methods do nothing.
     */
    private void initJsCallbacks() {
        jsListener = new WebViewCallback() {
            @Override
            public void onJsCall(String title, String fullULR, String description, String logoUrl) {
                // A share request needs both a title and a URL; if either is missing it is dropped
                // without showing anything.
                if (StringUtils.isEmpty(title) || StringUtils.isEmpty(fullULR)) {
                    return;
                }
                // Uses -1 as the column id when there is no column, and sends attId as both id
                // strings.
                NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(context, title, column != null ? column.columnId : -1, parentColumnName,
                        description, "0", "-1", logoUrl, fullULR, attId + "", attId + "", null, null);
                shareAlertDialog.setupDialog(activity, false, 12);
                shareAlertDialog.setReportTargetType("4");
                shareAlertDialog.removePosterRoute();
                shareAlertDialog.removeReportFunction();
                shareAlertDialog.showShareDialog();
            }

            @Override
            public void onPageStarted(WebView view) {
                Logger.e("store", "checkIsLogin");
                // Answers the page by calling its checkIsLogin function with 'true' only when the
                // app login flag is set and a stored account exists; otherwise it passes 'false'.
                if (app.isLogins && getAccount() != null) {
                    view.loadUrl("javascript: checkIsLogin('" +
                            "true" + "')", WebViewUtils.buildRefererHeader(view.getUrl()));
                } else {
                    view.loadUrl("javascript: checkIsLogin('" +
                            "false" + "')", WebViewUtils.buildRefererHeader(view.getUrl()));
                }
            }

            @Override
            public void onHistoryChanged(WebView view, boolean visiable) {
                Logger.e("store", "setBottomColumnsVisiable");
                // Forwards the page's request to the host's bottom column bar; hosts other than
                // HomeActivity ignore it.
                if (isHomeActivity()) {
                    ((HomeActivity) activity).setBottomColumnShowOrHide(visiable);
                } else if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).setBottomColumnShowOrHide(visiable);
                }
            }

            @Override
            public void onPageFinished(WebView view) {
                // Handles the page's back request. Inside HomeActivity it returns to tab 0.
                // Elsewhere it posts BooleanHolder(true) before finishing the activity, so
                // subscribers receive the event while the activity is closing.
                Logger.e("store", "webviewGoBack");
                if (isHomeActivity()) {
                    ((HomeActivity) activity).goToHome(0);
                } else if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).goToHome(0);
                } else {
                    EventBus.getDefault().post(new CommonParams.BooleanHolder(true));
                    activity.finish();
                }
            }

            @Override
            public void onLoadResult(WebView view, boolean visiable, String title) {
                Logger.e("store", "setTitleVisiable");
                if (isHomeActivity()) {
                    ((HomeActivity) activity).setCurrentColumnName(view, visiable, title);
                } else if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).setCurrentColumnName(view, visiable, title);
                }
            }

            @Override
            public void onWebViewDestroyed(WebView view) {

            }
        };
    }

    /**
     * Applies to the store browser the same scrollbar style and focus request that initViews
     * applies to the regular WebView.
     */
    private void setupYouzanBrowser() {
        youzanBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        youzanBrowser.requestFocus();
    }

    /**
     * Reads the navigation arguments. Any exception in the block leaves the fields that follow at
     * their earlier values and forces isYouZan to false.
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        try {
            column = (Column) bundle.getSerializable("Column");
            url = bundle.getString("url");
            parentColumnName = bundle.getString("theParentColumnName");
            description = bundle.getString("description");
            fragmentIndex = bundle.getInt("fragmentIndex");
            currentIndex = bundle.getInt("currentIndex");
            // Vote topic pages get the device id and uid from the common headers appended. For
            // example, ".../voteTopicDetail?id=5" gains "&xky_deviceid=…&uid=…", while a URL
            // without "?" gains "?xky_deviceid=…" instead.
            if (url != null && url.contains("voteTopicDetail")) {
                HashMap<String, String> tmap = ApiUrls.getCommonHeaders();
                if (url.contains("?")) {
                    url += "&xky_deviceid=" + tmap.get("deviceID") + "&uid=" + tmap.get("uid");
                } else {
                    url += "?xky_deviceid=" + tmap.get("deviceID") + "&uid=" + tmap.get("uid");
                }
            }
            if (bundle.containsKey("thisAttID"))
                attId = bundle.getInt("thisAttID");
            else
                attId = 0;
            // The argument holds a JSON string: {"isYouZan":1} gives true and any other number
            // gives false. A missing string or key throws, which lands in the catch and gives
            // false.
            JSONObject packageJson = new JSONObject(bundle.getString("isYouZan"));
            isYouZan = packageJson.getInt("isYouZan") == 1 ? true : false;
        } catch (Exception e) {
            isYouZan = false;
        }
    }

    /**
     * The layout choice fixes which optional views exist: the fence layout has the status bar
     * spacer, and the standard layout has the refresh container.
     */
    @Override
    protected int getLayoutId() {
        if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            return R.layout.home_webview_fragment_jrnsh;
        }
        else return R.layout.home_webview_fragment;
    }

    private boolean hideNavButtons = false;

    @Override
    protected void initViews() {
        Logger.i(logTag, logTag + "-initViewsAndEvents-m_url:" + url);
        // For these URLs the back and close buttons stay hidden, and the chrome clients keep them
        // hidden later through hideNavButtons.
        if (StringUtils.shouldHideNavButtons(url)) {
            hideNavButtons = true;
            imgbtnWebviewBack.setVisibility(View.GONE);
            img_close.setVisibility(View.GONE);
        }

        // Guarded because EventBus throws when the same subscriber registers twice; onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isNativeUrl = StringUtils.isNativeUrl(url);
        // A non-native URL belonging to a column is replaced by the column-link detail address,
        // built from columnId with the "_zzqy" suffix plus the device id and uid; the URL from the
        // arguments is not used.
        if (!isNativeUrl && column != null) {
            HashMap<String, String> tmap = ApiUrls.getCommonHeaders();
            url = "https://h5.newsapp.example/api/".replace("api/", "") + "columnLink_detail?newsid=" + column.columnId + "_zzqy" + "&xky_deviceid=" + ApiUrls.getCommonHeaders().get("deviceID") + "&uid=" + tmap.get("uid");
        }

        if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config)
        {
            statusBarView = rootView.findViewById(R.id.status_bar_view);
            // The spacer is sized to the status bar only when this fragment sits in HomeActivity.
            if (isHomeActivity()){
                ViewGroup.LayoutParams statuParams = statusBarView.getLayoutParams();
                statuParams.height = StatusBarUtils.getStatusBarHeight(context);
                statusBarView.setLayoutParams(statuParams);
            }
        }
        else
        {
            swipeRefresh = rootView.findViewById(R.id.swiperefresh_webview);
        }

        this.proNewslist.setIndicatorColor(dialogColor);

        // A URL containing either store host, or the isYouZan argument, selects the store browser.
        // The older host name is rewritten to the newer one before loading.
        if ((!StringUtils.isEmpty(url) && url.contains("koudaitong.com"))
                || (!StringUtils.isEmpty(url) && url.contains("youzan.com"))
                || isYouZan) {
            String youzanurl = url.replace("koudaitong.com", "youzan.com");
            url = youzanurl;
            youzanBrowser = new CustomYouzanBrowser(context);
            youzanBrowser.loadUrl(url, WebViewUtils.buildRefererHeader(youzanBrowser.getUrl()));
            usingYouzan = true;
            setupYouzanBrowser();
            flHomeWebview.addView(youzanBrowser);
            youzanBrowser.setWebChromeClient(new YouzanChromeClient());
        } else {
            // super.initViews() is what creates webView in this path; the store path skips it.
            super.initViews();
        }

        // Snapshot taken after every rewrite above, so refresh and logged-out reloads use the
        // final address.
        defaultUrl = url;
        if (!usingYouzan) {
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.requestFocus();
            webView.setWebViewClient(new PageWebViewClient());
            webView.setWebChromeClient(new ProgressChromeClient());
            flHomeWebview.addView(webView);
            // The column's access type and allowed user groups decide firstVisible, which the
            // branch below uses to choose between loading and showing the restriction message.
            if (column != null)
                firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);

            if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // The bridge object is exposed to page script as "store_app", and only when fence
                // config is on.
                webView.addJavascriptInterface(new store_Js(), "store_app");
                initJsCallbacks();
            }

            // Allowed and native: resolve the URL, but only if this is the current pager page.
            // Allowed and plain web: load only if the parent reports this fragment as selected.
            // Not allowed: clear the native flag and show the restriction message.
            if (firstVisible) {
                if (isNativeUrl || StringUtils.isNativeUrl(url)) {
                    isNativeUrl = true;
                    if (isCurrentPage())
                        StringUtils.resolveUrl(url, activity, false, loadCallback);
                } else {
                    if (isFragmentSelected(getParentFragment()))
                        loadPage();
                }
            } else {
                isNativeUrl = false;
                showColumnRestrictError(true);
            }

            // A logged-out fence page is logged out on the web side straight away.
            if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && !app.isLogins)
                syncLogout();
        }



        if (app.configBean.FenceSetting.isScroll) {
            flHomeWebview.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);  // 顶部留出标题栏和状态栏的高度
        }

        // Pull-to-refresh is wired only when both views exist, which means the regular WebView
        // path with the standard layout.
        if (null != webView && swipeRefresh != null) {
            // The tag records whether refresh is currently enabled; it starts true because a new
            // page sits at the top.
            swipeRefresh.setTag(true);
            this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    userRefresh = true;
                    // Logged in: reload whatever the WebView now shows. Logged out on a native
                    // page: resolve defaultUrl again. Any other case just stops the spinner.
                    if (app.isLogins && !StringUtils.isBlank(webView.getUrl())) {
                        webView.loadUrl(webView.getUrl(), WebViewUtils.buildRefererHeader(webView.getUrl()));
                    } else if (!app.isLogins && isNativeUrl) {
                        StringUtils.resolveUrl(defaultUrl, activity, false, loadCallback);
                    }
                    // The pull spinner stops at once; ProgressChromeClient reports load progress
                    // through proNewslist.
                    swipeRefresh.setRefreshing(false);
                }
            });
            this.swipeRefresh.setColorSchemeColors(Color.parseColor(theme.themeColor), Color.parseColor(theme.themeColor));
            this.webView.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
                @Override
                public void onScrollChanged(WebView scrollView, int x, int y, int oldx, int oldy) {
                    Logger.d("onScrollChanged", "onScrollChanged-ScrollWebView-y-" + y);
                     // Pull-to-refresh is allowed only at scroll offset 0. Scrolling to y=120
                     // disables it, and returning to y=0 enables it again; the tag check avoids
                     // calling setEnabled again on every scroll event.
                     if (y == 0) {
                        if (!Boolean.valueOf(swipeRefresh.getTag().toString())) {
                            swipeRefresh.setEnabled(true);
                            swipeRefresh.setTag(true);
                        }
                    } else {
                        if (Boolean.valueOf(swipeRefresh.getTag().toString())) {
                            swipeRefresh.setEnabled(false);
                            swipeRefresh.setTag(false);
                        }
                    }
                }
            });

        }

        // The share/title bar is hidden for "rcb" URLs and native pages; setErrorVisible restores
        // it under the same test.
        if (url.contains("rcb") || isNativeUrl)
            this.layout_content.setVisibility(View.GONE);
        else
            this.layout_content.setVisibility(View.VISIBLE);
        if (isYouZan || usingYouzan) {
            this.img_share.setVisibility(View.GONE);
        }else {
            this.img_share.setVisibility(View.VISIBLE);
            // When the HomeActivity bottom bar has raised items, the content bar gets a 20dp
            // bottom margin.
            boolean custom = activity != null && activity instanceof HomeActivity && ((HomeActivity) activity).bottomHumpIndexs.size() > 0;

            if (custom) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_content.getLayoutParams();
                params.bottomMargin = DensityUtils.dp2px(context, 20F);
                layout_content.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onUserVisible() {
        if (isNativeUrl) {
            if (app.isLogins) {
                loadPage();
            }
            else if (shouldLoad && getParentFragment() != null && isCurrentPage()) {
                if (ClickGuard.isFastClick()) return;
                if (getParentFragment() != null) {
                    if (getParentFragment() instanceof NewsViewPagerFragment && ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition() != fragmentIndex)
                        return;
                    if (activity instanceof HomeActivity && ((HomeActivity) activity).currentIndex != currentIndex)
                        return;
                    else if (activity instanceof HomeActivity && ((HomeActivity) activity).currentIndex != currentIndex)
                        return;
                }
                if (getParentFragment() == null) {
                    if (activity instanceof HomeActivity && ((HomeActivity) activity).currentIndex != currentIndex)
                        return;
                    else if (activity instanceof HomeActivity && ((HomeActivity) activity).currentIndex != currentIndex)
                        return;
                }
                // Cleared before login opens so that the next visibility pass does not open it
                // again; syncLogout sets it back to true.
                shouldLoad = false;
                new OneKeyLoginManager(activity, context, null);
            }
            else if (!app.isLogins) {
                url = "";
                WebViewUtils.syncNacCookies(url, webView, null);
                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        } else {
            // Columns with a nonzero access type are re-checked each time; accessType 0 skips the
            // group check and just loads when selected.
            if (column != null && column.accessType != 0) {
                firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
                if (firstVisible) {
                    if (app.isLogins) {
                        showColumnRestrictError(false);
                        // pageFinishedFlag is set only by the store chrome client, so only a
                        // finished store page skips this reload.
                        if (!pageFinishedFlag && isFragmentSelected(getParentFragment()))
                            loadPage();
                    } else {
                        showColumnRestrictError(true);
                    }
                } else {
                    showColumnRestrictError(true);
                }
            } else {
                if (isFragmentSelected(getParentFragment()))
                    loadPage();
            }
        }
    }

    /**
     * Does nothing when a stored account exists and the app flag says logged in. Otherwise it
     * re-arms shouldLoad and calls the page's userLogout function with Account.userLogout(uid).
     */
    private void syncLogout() {
        Account acc = loadAccount();
        if (acc != null && app.isLogins) return;

        shouldLoad = true;
        // WebView calls must run on the UI thread. A Youzan page has no webView, and a sticky
        // logout reaches initViews before webView is built; its first onPageFinished syncs then.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needLoginCheck = false;
                if (webView == null) return;
                // The uid comes from the cached "user_id" entry.
                String uid = dataCache.getAsString("user_id");
                WebViewUtils.syncNacCookies(url, webView, null);
                webView.loadUrl("javascript: userLogout('" + Account.userLogout(uid) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        });
    }

    /**
     * Clears the pending check and, only while the app flag says logged in, starts authorization
     * against this WebView; when logged out it does nothing.
     */
    private void requestLogin() {
        needLoginCheck = false;
        if (app.isLogins) {
            WxAuthHelper.getInstance().authorizeWechat(activity, null, webView, null);
        }
    }

    /**
     * The first hint shows when access is allowed or the user is logged out. The second shows when
     * a logged-in user lacks access; in that case the click handler below ignores taps.
     */
    private void showColumnRestrictError(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString((firstVisible || !app.isLogins) ? R.string.column_restrict_hint : R.string.column_restrict_hint2));
            // The click listener is attached only on the change to VISIBLE, so repeated show calls
            // do not attach it again.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!firstVisible && app.isLogins) return;
                        // Logged in with an account and the page not yet finished: hide the
                        // message and load. Logged out, or logged in without a stored account:
                        // open login in detail mode. Logged in with a finished page: just hide the
                        // message.
                        if (!app.isLogins || !pageFinishedFlag) {
                            if (app.isLogins && loadAccount() != null) {
                                showColumnRestrictError(false);
                                loadPage();
                            } else {
                                Bundle _bundle = new Bundle();
                                _bundle.putBoolean("isdetail", true);
                                new OneKeyLoginManager(activity, context, _bundle);
                            }
                        } else {
                            showColumnRestrictError(false);
                        }
                    }
                });
            }

        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set by the second constructor. toolbar and currentIndex decide the page padding in
     * onPageFinished, and currentIndex is compared with HomeActivity's currentIndex;
     * handleArguments also assigns it from the "currentIndex" argument, which is 0 when absent.
     */
    LinearLayout linearLayout;
    LinearLayout parentLayout;
    Toolbar toolbar;
    View tipView;
    View bottomView;
    View topView;
    int currentIndex = 0;
    ObjectAnimator showAnimator = null;
    ObjectAnimator hideAnimator = null;
    private float touchStartY = 0;
    private float touchEndY = 0;
    int scrollState = 0;

    /**
     * The views and index are stored only when a toolbar is given; with a null toolbar every field
     * keeps its default, as with the no-argument constructor.
     */
    public HomeWebViewFragment(Toolbar _toolbar, LinearLayout _parentLayout, View _bottomView, LinearLayout _linearLayout, View _topView, int _currentIndex, View _tipView) {
        if (_toolbar != null) {
            this.linearLayout = _linearLayout;
            this.parentLayout = _parentLayout;
            this.bottomView = _bottomView;
            this.toolbar = _toolbar;
            this.topView = _topView;
            this.currentIndex = _currentIndex;
            this.tipView = _tipView;
        }
    }

    /**
     * Gates the automatic login prompt. It starts true, syncLogout sets it true, and opening login
     * or a logged-out onStart clears it.
     */
    private boolean shouldLoad = true;

    /**
     * Receives the results of StringUtils.resolveUrl: onStart before resolution and onSuccess with
     * the resolved address.
     */
    ResultCallback<String> loadCallback = new ResultCallback<String>() {

        @Override
        public void onSuccess(String t) {
            url = "";
            if (url.equals(t))
                return;
            url = t;
            urlChanged = true;
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
        }

        @Override
        public void onStart() {
            // onStart marks the page as native. When logged out it clears shouldLoad, so
            // onUserVisible will not open login again.
            url = "";
            isNativeUrl = true;
            if (!app.isLogins) {
                shouldLoad = false;
            }
        }

        @Override
        public void onError(String err) {
        }
    };

    /**
     * Store mode reloads url in the store browser. Plain web pages sync cookies and load url.
     * Native pages go through resolveUrl instead of loading directly.
     */
    private void loadPage() {
        if (!usingYouzan) {
            if (isNativeUrl) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                String newUrl = webView.getUrl();
                // Example: logged in with url blank, url becomes defaultUrl. Resolution then runs
                // only if url differs from the WebView's current address and this is the current
                // page. The address resolved is the WebView's current one after a resolved load,
                // url otherwise, and defaultUrl when logged out.
                boolean urlUnchanged = url.equals(newUrl);
                if (app.isLogins && StringUtils.isBlank(url))
                    url = defaultUrl;

                if (!urlUnchanged && isCurrentPage()) {
                    StringUtils.resolveUrl(app.isLogins ? urlChanged ? newUrl : url : defaultUrl, activity, false, loadCallback);
                }
            } else {
                if (hideNavButtons)
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Cookies are synced for url before loading, so the request carries them.
                WebViewUtils.syncNacCookies(url, webView, null);
                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        } else {
            youzanBrowser.loadUrl(url, WebViewUtils.buildRefererHeader(youzanBrowser.getUrl()));
        }
    }

    /**
     * Drives the indicator and the back/close buttons for the regular WebView.
     */
    private class ProgressChromeClient extends BaseWebChromeClient {
        public ProgressChromeClient() {
            super(HomeWebViewFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress callbacks can arrive after the fragment leaves its host; the views and
            // context touched below need it attached.
            if (isDetached() || isRemoving() || !isAdded() || context == null)
                return;
            if (newProgress == maxProgress) {
                proNewslist.setVisibility(View.GONE);
                // Back and close appear only when the page has history and the URL did not request
                // hidden buttons.
                if (!hideNavButtons && view != null && view.canGoBack()) {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                    img_close.setVisibility(View.VISIBLE);
                } else {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                    img_close.setVisibility(View.GONE);
                }
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The store browser's progress handler also marks the page finished, sets isDirty and stops
     * the pull spinner. While loading, it shows the spinner only for a user-started refresh.
     */
    private class YouzanChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!isFragmentAlive()) return;
            if (newProgress == maxProgress) {
                pageFinishedFlag = true;
                isDirty = true;
                proNewslist.setVisibility(View.GONE);
                if (!hideNavButtons && view != null && view.canGoBack()) {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                    img_close.setVisibility(View.VISIBLE);
                } else {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                    img_close.setVisibility(View.GONE);
                }
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(false);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
                if (swipeRefresh != null && !swipeRefresh.isRefreshing() && userRefresh) {
                    swipeRefresh.setRefreshing(true);
                }
            }
        }
    }

    private class PageWebViewClient extends WebViewCustomClient {
        /**
         * Per client instance; closing the page installs a new client, so the first-finish logout
         * sync runs again for the rebuilt WebView.
         */
        private boolean firstPageFinish = true;

        private PageWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), HomeWebViewFragment.this.activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs only on the first finished page of this client.
            if (firstPageFinish) {
                firstPageFinish = false;
               if (!app.isLogins) {
                   syncLogout();
               }
            }

            // A load with no hard error sets pageLoaded and hides the error layout. After one of
            // the hard error codes, loadFailed keeps pageLoaded false and the error layout stays,
            // until the retry click resets both flags.
            if (!pageLoaded && !loadFailed)
                pageLoaded = true;

            if (pageLoaded) {
                setErrorVisible(false);
                userRefresh = false;
            } else {
                setErrorVisible(true);
            }

            // The body top padding makes room for the title bar and status bar. Example: if the
            // conversion gives 24, the value is "70px", or "110px" when the toolbar header shows
            // on tab 0.
            int statusBar = DensityUtils.px2dp(context, app.staBarHeight);
            if (app.configBean.FenceSetting.isScroll) {
                if (toolbar != null && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (46 + 40 + statusBar) + "px\"; void 0");
                } else {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\"" + (46 + statusBar) + "px\"; void 0");
                }
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            setErrorVisible(true);
            // Only these three codes block the success path. Other errors show the error layout,
            // but the next onPageFinished can still hide it again.
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                loadFailed = true;
            }
            Logger.e("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            super.shouldOverrideUrlLoading(view, url);

            String orgUrl = webView.getUrl();
            Logger.d(logTag, logTag + "-shouldOverrideUrlLoading-url-" + url);
            if (StringUtils.isEmpty(url))
                return true;
            // External schemes are handed to the system through ACTION_VIEW.
            if (!StringUtils.isEmpty(url) && UrlUtils.isExternalScheme(UrlUtils.getScheme(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            } else if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                if (!app.isLogins) {
                    new OneKeyLoginManager(activity, context, null);
                    return true;
                }

                if (url.contains("topicID")) {
                    Map<String, List<String>> map = LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url);
                    List<String> topicID = map.get("topicID");
                    Intent openTopicDiscuss = new Intent();
                    openTopicDiscuss.setClass(context, TopicPublishActivity.class);
                    openTopicDiscuss.putExtra("topicid", topicID.get(0).toString());
                    startActivity(openTopicDiscuss);
                    return true;
                }
                return true;
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                // Sets needLoginCheck so that onResume can authorize after the login screen
                // returns. Without an account it opens login; with one it authorizes at once.
                needLoginCheck = true;
                if (loadAccount() == null) {
                    Bundle _bundle = new Bundle();
                    _bundle.putBoolean("isdetail", true);
                    new OneKeyLoginManager(activity, context, _bundle);
                } else {
                    requestLogin();
                }
                return true;
            } else if (url.contains("goappreciate://")) {
                // Fast repeated taps are consumed without acting; otherwise AccountManager handles
                // the link with this fragment as its callback.
                if (ClickGuard.isFastClick()) {
                    return true;
                } else {
                    AccountManager accountManager = new AccountManager(activity, activity.findViewById(R.id.linkandadvdetail_ll), HomeWebViewFragment.this);
                    accountManager.handleUrl(url);
                }
                return true;
            } else if (StringUtils.isInternalUrl(url)) {
                // "xky_newpage=0" loads in place. Otherwise the hit test decides: an unknown hit
                // type or no hit result is loaded here manually, and any other hit type is left to
                // the WebView by returning false.
                if (url.contains("xky_newpage=0")) {
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    return true;
                } else if (!StringUtils.isEmpty(url)) {
                    WebView.HitTestResult hit = view.getHitTestResult();
                    Logger.d(logTag, logTag + "-BaseFragment-hit-" + hit);
                    if (hit != null) {
                        int hitType = hit.getType();
                        Logger.d(logTag, logTag + "-BaseFragment-hitType-" + hitType);
                        if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                            view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                            return true;
                        }
                        return false;
                    } else {
                        view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                        return true;
                    }
                }
                return true;
            } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                if (url.contains("xky_newpage=0")) {
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    return true;
                } else {
                    WebView.HitTestResult hit = view.getHitTestResult();
                    Logger.d(logTag, logTag + "-BaseFragment-hit-" + hit);

                    if (hit != null) {
                        int hitType = hit.getType();
                        Logger.d(logTag, logTag + "-BaseFragment-hitType-" + hitType);
                        if (hitType == WebView.HitTestResult.SRC_ANCHOR_TYPE
                                || hitType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                                Intent intent = null;
                                intent = new Intent(HomeWebViewFragment.this.context, HomeServiceWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("columnName", parentColumnName); // Name是父ColumnName
                                intent.putExtras(bundle);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            return true;
                        } else if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                            // With an unknown hit type, a new address loads here; the same address
                            // as the current page goes to the parent client to decide.
                            if (!url.equals(orgUrl)) {
                                view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                                return true;
                            } else {
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        } else {
                            return false;
                        }
                    } else {
                        view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Null unless initViews chose the store browser.
     */
    public YouzanBrowser getYouzanBrowser() {
        return youzanBrowser;
    }

    @Override
    public void showLoading() {
        if (!userRefresh)
            proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public boolean isFenceOpen() {
        if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            return true;
        }
        else {
            return false;
        }
    }

    public boolean isHomeActivity() {
        return activity != null && activity instanceof HomeActivity;
    }

    public boolean onWebViewBackPressed() {
        // Asks the store page to go back first. If it cannot, the browser's own history goBack
        // runs. Returns the page's answer.
        boolean whether = youzanBrowser.pageGoBack();
        Logger.d(logTag, logTag + "-onWebViewBackPressed-youzan-isCanGoBack-" + whether);
        if(!whether){
            youzanBrowser.goBack();
        }
        return whether;
    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * JavaScript interface methods are called on the WebView's bridge thread, so each method posts
     * to the WebView to run the listener on the UI thread. Calls are skipped in store mode or
     * while jsListener is null.
     */
    public class store_Js {


        @android.webkit.JavascriptInterface
        public void checkIsLogin() {
            if (!usingYouzan && jsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsListener.onPageStarted(webView);
                    }
                });
            }
        }

        @android.webkit.JavascriptInterface
        public void setBottomColumnsVisiable(boolean visiable) {
            if (!usingYouzan && jsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsListener.onHistoryChanged(webView, visiable);
                    }
                });
            }
        }

        @android.webkit.JavascriptInterface
        public void setTitleVisiable(boolean visiable, String title) {
            if (!usingYouzan && jsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsListener.onLoadResult(webView, visiable, title);
                    }
                });
            }
        }

        @android.webkit.JavascriptInterface
        public void showShareDialog(final String title,final String fullULR,final String description,final String logoUrl) {
            if (!usingYouzan && jsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsListener.onJsCall(title, fullULR, description,logoUrl);
                    }
                });
            }
        }

        @android.webkit.JavascriptInterface
        public void webviewGoBack() {
            if (!usingYouzan && jsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsListener.onPageFinished(webView);
                    }
                });
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonParams.IntPair _intPair) {
        if (isHomeActivity()) {
            int _prevIndex = _intPair.first;
            int _currentIndex = _intPair.second;

            if (_prevIndex != _currentIndex && activity != null && activity instanceof HomeActivity) {
                if (!usingYouzan && _currentIndex == ((HomeActivity) activity).storePageIndex && !isNativeUrl) {
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else if (!usingYouzan) {
                    webView.loadUrl("about:blank");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        destroyWebView(null, webView);
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(CommonParams.LogoutEvent quit) {
        EventBus.getDefault().removeStickyEvent(quit);
        syncLogout();
    }


    /**
     * Does nothing once the fragment is detached or removed. Each visibility change is posted with
     * zero delay, so it applies after the current callback returns. The content bar comes back
     * only for non-"rcb", non-native pages, matching initViews.
     */
    public void setErrorVisible(boolean show) {
        Logger.d(logTag, logTag + "-showError-isShowError-" + show);

        if (isDetached() || !isAdded() || isRemoving())
            return;
        if (show) {
            layoutError.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(View.VISIBLE);
                }
            }, 0);

            flHomeWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flHomeWebview.setVisibility(View.GONE);
                }
            }, 0);
            layout_content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout_content.setVisibility(View.GONE);
                }
            }, 0);

        } else {
            layoutError.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(View.GONE);
                }
            }, 0);

            flHomeWebview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flHomeWebview.setVisibility(View.VISIBLE);
                }
            }, 0);

            if (!url.contains("rcb") && !isNativeUrl) {
                layout_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout_content.setVisibility(View.VISIBLE);
                    }
                }, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(logTag, logTag + "-youzan-onActivityResult-0-");
        // Request code 16: a successful result reloads the account, and any other result triggers
        // the store back action. Results for other codes go to the store browser when one exists.
        if (requestCode == 16) {
            Logger.d(logTag, logTag + "-youzan-onActivityResult-1-");
            if (resultCode == Activity.RESULT_OK) {
                Logger.d(logTag, logTag + "-youzan-onActivityResult-2-");
                refreshAfterLogin();
            } else {
                Logger.d(logTag, logTag + "-youzan-onActivityResult-3-");
                onWebViewBackPressed();
            }
        } else {
            Logger.d(logTag, logTag + "-youzan-onActivityResult-4-");
            if (youzanBrowser != null)
                youzanBrowser.isReceiveFileForWebView(requestCode, data);
        }
    }

    private void refreshAfterLogin() {
        loadAccount();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @OnClick({R.id.img_close, R.id.ll_error, R.id.img_share, R.id.imgbtn_webview_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // Close destroys the WebView and builds a new one with fresh clients, then reloads
                // url, so navigation history starts over. The store browser just reloads url.
                if (!usingYouzan) {
                    if (activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).onDestroyWebViewX5(flHomeWebview, webView);
                        super.initViews();
                        webView.setWebViewClient(new PageWebViewClient());
                        webView.setWebChromeClient(new ProgressChromeClient());
                        flHomeWebview.addView(webView);
                        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                } else {
                    youzanBrowser.loadUrl(url);
                }
                break;
            case R.id.img_share:
                String description = this.description;
                String tempDescription = app.configBean.ShareSetting.link_share_content;
                // With priority 0 the column's own description wins, and the configured share text
                // fills in only when the description is empty. With any other priority, non-empty
                // configured text replaces the description.
                if (app.configBean.ShareSetting.share_abs_content_priority == 0) {
                    if (StringUtils.isEmpty(description)) {
                        description = tempDescription;
                    }
                } else {
                    if (!StringUtils.isEmpty(tempDescription)) {
                        description = tempDescription;
                    }
                }

                ShareHelper.getInstance(context).reportShare("", "", "0", "3");

                // The dialog opens only when both the parent column name and url are present; the
                // share report above is sent either way.
                if (!StringUtils.isEmpty(parentColumnName) && !StringUtils.isEmpty(url)) {
                    NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(context, parentColumnName, column != null ? column.columnId : -1, parentColumnName,
                            description, "0", "-1", "", url, attId + "", attId + "", null, null);
                    shareAlertDialog.setupDialog(activity, false, 12);
                    shareAlertDialog.setReportTargetType("4");
                    shareAlertDialog.removePosterRoute();
                    shareAlertDialog.removeReportFunction();
                    shareAlertDialog.showShareDialog();
                }
                break;
            // This resets the flags so the next onPageFinished counts as a first success. The
            // WebView is made INVISIBLE, not GONE, so it keeps its layout, and reloads the page
            // that failed; its onPageFinished shows it again.
            case R.id.ll_error:
                if (ClickGuard.isFastClick())
                    return;
                setErrorVisible(false);
                loadFailed = false;
                pageLoaded = false;
                userRefresh = true;
                layoutError.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutError.setVisibility(View.GONE);
                    }
                }, 0);

                flHomeWebview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flHomeWebview.setVisibility(View.INVISIBLE);
                    }
                }, 0);
                webView.reload();
                break;

            case R.id.imgbtn_webview_back:
                // Goes back only when history exists; otherwise the tap does nothing.
                if (!usingYouzan) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                } else {
                    if (youzanBrowser.canGoBack()) {
                        youzanBrowser.goBack();
                    }
                }
                break;
        }
    }

    public WebViewCallback jsListener;


    @Override
    protected void lazyLoadData() {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needLoginCheck) {
            requestLogin();
            needLoginCheck = false;
        }

        if (null != this.webView) {
            this.webView.onResume();
            this.webView.resumeTimers();
        }

        onUserVisible();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        }
    }

}
