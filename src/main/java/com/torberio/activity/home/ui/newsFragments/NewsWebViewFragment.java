/*
 * Shows one web page inside a home-screen fragment: it loads a URL from the arguments into the
 * webView, checks access to the column first, and blanks or reloads the page as the fragment is
 * shown, hidden, paused or resumed. handleArguments reads and adjusts the URL. initViews then
 * attaches the custom clients and an optional touch handler that slides the host toolbar and
 * bottom bar, and chooses between loadPage and the restriction panel. refreshPage is the shared
 * gate: it blanks the page on leave and reloads it only while this fragment is the selected pager
 * page or home tab. The two client classes drive the progress bar, buttons, page padding and link
 * routing, and EventBus events for player switches, column switches and logout trigger further
 * reloads.
 */
package com.torberio.activity.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.galvovex.common.util.DeviceUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.WebViewBaseFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ConfigBean;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.ParamsUtils;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.topicPlus.ui.TopicPublishActivity;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.ScrollWebViewX5;
import com.torberio.activity.wxapi.AccountManager;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任意页面
 */
public class NewsWebViewFragment extends WebViewBaseFragment implements PayCallback2 {
    /*传入的参数 开始*/
    private String url;
    /**
     * Compared with NewsViewPagerFragment.getCurrentPosition(), so only the page the pager
     * currently shows reloads.
     */
    private int fragmentIndex;//用于首页刷新判断当前加载Fragment
    /**
     * Captured from HomeActivity.currentIndex in initViews. refreshPage, PlayerSwitch,
     * listenerColumSwitch and onResume compare it with the tab shown now.
     */
    private int homeTabIndex;//首页底部栏当前位置，用于加载视频或音频
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @BindView(R.id.column_restrict_layout)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.column_restrict_details)
    TextView restrict_error_tv;

    @BindView(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    /**
     * Read from the "isHomeScroll" argument. Together with FenceSetting.isScroll it enables either
     * the toolbar-hiding touch handler or a fixed top padding.
     */
    boolean homeScroll = false;
    /**
     * Read from the "Column" argument. Its accessType and allowUserGroupID decide firstVisible.
     */
    Column column;//当前栏目 下面做权限判断用得上
    /**
     * Read from the lowercase "column" argument. When set, initViews replaces url with a
     * column-link detail address, and its name and description feed the share dialog.
     */
    private Column parentColumn = null;
    private String columnName = "";
    /**
     * Stays 0 when the "theParentColumnID" argument is absent. The share dialog receives it as a
     * string.
     */
    protected int parentColumnId = 0;
    /*传入的参数 结束*/
    private boolean hasLoaded;//是否已经调用加载
    /**
     * Set when the page asks for a login check. onResume then pushes the login state into the page
     * once the user comes back.
     */
    private boolean needLoginRefresh = false;
    /**
     * Holds the last URL the page navigated to, or the original URL of the last finished load.
     * Sharing does nothing while it is blank.
     */
    private String currentUrl;

    /**
     * Pixel positions from MotionEvent.getY, truncated to int.
     */
    int touchDownY,touchMoveY;//用户按下和滑动的时候Y坐标
    Toolbar toolbar;
    View headerView,hiddenBarView;
    View toolbarHost;
    ValueAnimator scrollAnimator;
    /**
     * Toolbar hiding is wired only when this is 0.
     */
    int toolbarIndex = 0;
    /**
     * Kept across gestures so animateToolbar can tell whether it built a new animator and cancel
     * the older one.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomBarAnimator = null;
    /**
     * Slid up and down together with the toolbar by bottomBarAnimator.
     */
    LinearLayout hostLayout;
    private float lastTouchY = 0f;
    private float previousTouchY = 0f;
    /**
     * Reference Y for the next move threshold. It is reset on each touch-down and after every move
     * event.
     */
    int scrollStartY = 0;
    LinearLayout bottomBar;
    /**
     * Set when StringUtils.isDirectLinkUrl accepts the argument URL. refreshPage never reloads or
     * blanks such pages, and they never show back or close buttons.
     */
    private boolean isDirectLink = false;
    /**
     * Set by checkMediaUrl. Media pages are blanked on pause and when another column or tab is
     * selected, so in-page playback stops.
     */
    boolean isMediaPage = false;
    /**
     * Makes onPageFinished push the logout state into the page only for the first finished load.
     */
    private boolean isFirstPageLoad = true;

    /**
     * Slides the toolbar and hostLayout up by 46dp when the finger moves up (negative
     * scrollDirection) and back to 0 when it moves down. ReaderApplication's isZoom is the shared
     * collapsed flag. Example: with scroll start 300 and move 250, the direction is -50, so the
     * bars collapse. A toolbar animator is built only on a state change (collapse while not
     * zoomed, expand while zoomed). The hostLayout animator is rebuilt on every call.
     */
    private void animateToolbar(int movedY, int touchMove,int touchScrollStartY) {
        if (toolbar == null)
            return;
        // Remembered so the toolbar animation restarts only when this call built a new animator.
        // Repeated moves in the same direction leave a running animation alone.
        ObjectAnimator previousToolbarAnimator = toolbarAnimator;
        // Cancelling here means the new animation starts from the current translation instead of
        // fighting the old one.
        if (null != bottomBarAnimator && bottomBarAnimator.isRunning())
            bottomBarAnimator.cancel();
        if (scrollAnimator != null && scrollAnimator.isRunning())
            scrollAnimator.cancel();
        int scrollDirection = touchMove - touchScrollStartY;
        if (scrollDirection < 0) {
            if (!ReaderApplication.getInstace().isZoom) {
                // Starts from the current translation, so a half-finished expand reverses smoothly
                // into a collapse.
                toolbarAnimator = ObjectAnimator.ofFloat(
                        toolbar,
                        "translationY",
                        toolbar.getTranslationY(), -DensityUtils.dip2px(context, 46));
                toolbarHost.getLayoutParams();
                toolbarAnimator.addListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Once collapsed, hiddenBarView fills the status-bar area. On API
                                // 23 and above the light status bar flag is set for dark icons.
                                hiddenBarView.setVisibility(View.VISIBLE);

                                if (DeviceUtils.isMarshmallowOrAbove()){
                                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                }
                            }
                        });
            }
        } else {
            toolbarHost.getLayoutParams();
            // Expands only when the bars are currently collapsed.
            if(ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(
                        toolbar,
                        "translationY",
                        toolbar.getTranslationY(), 0);
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Removes the filler view and resets the system UI flags to
                                // LAYOUT_STABLE alone, which also drops the light status bar flag
                                // set on collapse.
                                hiddenBarView.setVisibility(View.GONE);
                                if (DeviceUtils.isJellyBeanOrAbove()){
                                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                }
                            }
                        });
            }
        }
        // When no new animator was built, toolbarAnimator still equals the previous one, so
        // nothing restarts.
        if (toolbarAnimator != null && toolbarAnimator != previousToolbarAnimator) {
            if (null != previousToolbarAnimator && previousToolbarAnimator.isRunning())
                previousToolbarAnimator.cancel();
            // R.integer.ScrollAnimatorTime is shared with the bottom bar so both bars move in
            // step.
            toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));

        }
        // isZoom changes only here, after the toolbar branch has read it. The next gesture,
        // onPageFinished and onUserVisible then see the new state.
        if (scrollDirection < 0) {
            ReaderApplication.getInstace().isZoom = true;
            bottomBarAnimator = ObjectAnimator.ofFloat(
                    hostLayout,
                    "translationY",
                    hostLayout.getTranslationY(), -DensityUtils.dip2px(context, 46));
        }else{
            bottomBarAnimator = ObjectAnimator.ofFloat(
                    hostLayout,
                    "translationY",
                    hostLayout.getTranslationY(), 0);
            ReaderApplication.getInstace().isZoom = false;
        }
        if (bottomBarAnimator != null){
            bottomBarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            bottomBarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            bottomBarAnimator.start();
        }
    }

    /**
     * Instances made with no arguments have no toolbar, so both scroll hiding and the toolbar top
     * padding stay off.
     */
    public NewsWebViewFragment() {}

    /**
     * Host views are kept only when a toolbar is given. Otherwise they all stay null and
     * toolbarIndex stays 0, and the null checks on toolbar skip every toolbar-related path.
     */
    public NewsWebViewFragment(Toolbar toolbarHeader, LinearLayout hostLayout,View toolbarHost,LinearLayout bottomBar,View headerView,int mHomeTopBarIndex,View hiddenBarView) {
        super();
        if (toolbarHeader != null) {
            this.bottomBar = bottomBar;
            this.hostLayout = hostLayout;
            this.toolbarHost = toolbarHost;
            this.toolbar = toolbarHeader;
            this.headerView = headerView;

            this.toolbarIndex = mHomeTopBarIndex;
            this.hiddenBarView = hiddenBarView;
        }
    }

    /**
     * Plain substring checks anywhere in the URL, so an address such as ".../live.m3u8?t=1" counts
     * as media. Called from initViews after url has been rewritten.
     */
    private void checkMediaUrl() {
        if (url.contains(".avi") || url.contains(".m3u8") || url.contains(".mp4") || url.contains(".mp3") || url.contains(".flv") || url.contains(".wmv") || url.contains(".rtmp")) {
            isMediaPage = true;
        }
    }

    /**
     * Pauses the page's audio player by clicking its pause button through a DOM selector. It uses
     * evaluateJavascript on KitKat and above and a javascript: URL below. refreshPage calls it for
     * matching URLs on both its blank and reload paths.
     */
    private void pauseAudio2() {
        String method = "function pauseAudio(){\n" +
                "document.querySelector(\".aplayer-pause.aplayer-button\").click();}\n" +
                "pauseAudio();";
        if (DeviceUtils.isKitKatOrAbove()) {
            webView.evaluateJavascript(method, null);
        } else {
            webView.loadUrl("javascript:" + method, WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }
    //如果是自动模式，即isAutoCheckLocationColumn设置为1时监听滑动事件，否则不监听
    private void setupScrollListener() {
        // Besides the config switch, the parent must be a NewsViewPagerFragment with
        // useHomeLocation on.
        if (!app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            return;
        }
        if (getParentFragment() == null || !(getParentFragment() instanceof NewsViewPagerFragment)) {
            return;
        }
        final NewsViewPagerFragment pagerFragment = (NewsViewPagerFragment) getParentFragment();
        if (!pagerFragment.useHomeLocation) {
            return;
        }
        webView.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
            @Override
            public void onScrollChanged(WebView view, int x, int y, int oldx, int oldy) {
                Logger.debug("log", "y===:" + y + "-----------oldY:" + oldy);
                // Example: y=500 and oldy=480 means the content moved down the page, so the
                // location button hides; scrolling back up shows it.
                if (y >= oldy) {
                    pagerFragment.setLocationButtonVisible(false);
                } else {
                    pagerFragment.setLocationButtonVisible(true);
                }
            }
        });
    }

    /**
     * A media page inside the pager waits 100ms and then reloads through refreshPage only if it is
     * still the current pager page, so the dirty and visibility checks still apply. The Handler
     * sits in a one-element array so the Runnable can clear its own messages and drop the
     * reference.
     */
    private void loadPage() {
        hasLoaded = true;
        if (isMediaPage && getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            final Handler[] handlers = {new Handler()};
            handlers[0].postDelayed(new Runnable() {
                @Override
                public void run() {
                    int position = ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition();
                    if (fragmentIndex == position) {
                        refreshPage(false);
                    }
                    handlers[0].removeCallbacksAndMessages(null);
                    handlers[0] = null;
                }
            }, 100);
        } else {
            if (isDirectLink) {
                // Direct-link pages are drawn on a hardware layer.
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                webView.hardwareLayerEnabled=true;
            }
            // Cookies are synced before each load so the page sees the current session.
            WebViewUtils.syncNacCookies(url,webView,null);
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    /**
     * Acts only when there is no account or the app is not logged in. It runs on the UI thread
     * because it is reached from EventBus and page callbacks. It calls the page's userLogout
     * function with the value Account.userLogout builds from the cached user id.
     */
    private void logoutWebView() {
        if (loadAccount() == null || !app.isLogins) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    needLoginRefresh = false;
                    String uid = dataCache.getString("user_id");
                    WebViewUtils.syncNacCookies(url, webView, null);
                    webView.loadUrl("javascript: userLogout('" + Account.userLogout(uid) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            });
        }
    }

    /**
     * With stop true the page is replaced by about:blank, except column-link detail pages, which
     * stops media and drops content. With stop false, url reloads only when isDirty is false and
     * this fragment is the selected pager page, or the current home tab when it has no parent.
     * Example: leaving a tab blanks it, the blank page then clears isDirty, and returning reloads
     * it.
     */
    private void refreshPage(boolean stop) {
        if (webView != null && !isDirectLink) {
            if (stop && !url.contains("columnLink_detail")) {
                webView.loadUrl("about:blank");
            } else if (!isDirty) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    if (parentFragment instanceof NewsViewPagerFragment && ((NewsViewPagerFragment) parentFragment).getCurrentPosition() == fragmentIndex) {
                        WebViewUtils.syncNacCookies(url,webView,null);
                        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                } else {
                    if (activity instanceof HomeActivity && ((HomeActivity) activity).currentIndex == homeTabIndex) {
                        WebViewUtils.syncNacCookies(url,webView,null);
                        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                }
            }
        }
        // Runs after either branch whenever a webView exists.
        if (webView != null && url.contains("hzmorning")) {
            pauseAudio2();
        }
    }

    /**
     * Clears the pending flag. When logged in, it hands the activity and webView to WxAuthHelper
     * so the page receives the login state.
     */
    private void syncLoginStatus() {
        needLoginRefresh = false;
        if (app.isLogins) {
            WxAuthHelper.getInstance().authorizeWechat(activity, null, webView, null);
        }
    }

    /**
     * The text chosen is hint2 when a logged-in user failed the access check, and the generic hint
     * otherwise. The click listener is attached only when the panel goes from hidden to visible. A
     * click does nothing when a logged-in user is denied access. Otherwise a logged-in user with a
     * loaded page just hides the panel, a logged-in user with an account hides it and loads the
     * page, and everyone else is sent to one-key login with the isdetail flag.
     */
    private void showRestrictError(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString(!firstVisible && app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (firstVisible || !app.isLogins) {
                            if (app.isLogins && hasLoaded) {
                                showRestrictError(false);
                            } else {
                                if (app.isLogins && loadAccount() != null) {
                                    showRestrictError(false);
                                    loadPage();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    new OneKeyLoginManager(activity, context,bundle);

                                }
                            }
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

    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
    }

    /**
     * Left empty; loading is driven by initViews and onUserVisible.
     */
    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // Any exception is printed and swallowed, so fields after the failing statement keep their
        // defaults. Example: with no "column" entry, getColumnName throws, columnName stays "" and
        // the share button stops short of opening its dialog.
        try {
            column = (Column) arguments.getSerializable("Column");
            homeScroll = arguments.getBoolean("isHomeScroll", false);
            parentColumn = (Column) arguments.getSerializable("column");
            parentColumnId = arguments.containsKey("theParentColumnID") ? arguments.getInt("theParentColumnID") : 0;
            url = arguments.getString("URL");
            // Vote topic pages get the device id and uid appended, using & when a query already
            // exists. Example: ".../voteTopicDetail?id=5" becomes "...?id=5&xky_deviceid=D&uid=U".
            if (url != null && url.contains("voteTopicDetail")) {
                HashMap<String, String> headers = ParamsUtils.getBaseParams();
                if (url.contains("?")) {
                    url = url + "&xky_deviceid=" + headers.get("deviceID")+"&uid="+headers.get("uid");
                } else {
                    url = url + "?xky_deviceid=" + headers.get("deviceID")+"&uid="+headers.get("uid");
                }
            }
            fragmentIndex = arguments.getInt("fragmentIndex");
            columnName = parentColumn.getColumnName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(CommonParams.SettingsHolder holder) {
        if (isMediaPage && holder.name.equals("广播电视") &&( getActivity()instanceof HomeActivity)) {
            int position = 0;
            if (getActivity() instanceof HomeActivity) {
                position = ((HomeActivity) getActivity()).currentIndex;
            } else if (getActivity() instanceof HomeActivity) {
                position = ((HomeActivity) getActivity()).currentIndex;
            }
            if (homeTabIndex == position) {
                refreshPage(holder.enabled);
            }
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        Logger.info(logTag, logTag+",m_url:" + url);
        if (StringUtils.isDirectLinkUrl(url)) {
            isDirectLink = true;
        }
        if (parentColumn != null) {
            HashMap<String, String> headers = ParamsUtils.getBaseParams();
            // The page address is replaced by a columnLink_detail address for the parent column
            // id, with the device id and uid as query parameters.
            url =  "https://h5.newsplatform.example/api/".replace("api/","")+ "columnLink_detail?newsid=" + parentColumn.columnId+"_zzqy&xky_deviceid="+ ParamsUtils.getBaseParams().get("deviceID")+"&uid="+headers.get("uid");
        }
        // The guard matters because EventBus throws when an object is registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        if (getActivity() instanceof HomeActivity) {
            homeTabIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (getActivity() instanceof HomeActivity) {
            homeTabIndex = ((HomeActivity) getActivity()).currentIndex;
        }
        // Attached to the container only after both custom clients are set.
        flNewsWebview.addView(webView);
        // With toolbar hiding active, touches drive animateToolbar. Otherwise, when a toolbar
        // exists, the container is padded by 46dp plus the status bar height so content starts
        // below it.
        if (homeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float y = event.getY();
                        float toolbarTranslationY = toolbar.getTranslationY();
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                touchDownY = (int) event.getY();
                                previousTouchY = touchDownY;
                                scrollStartY = touchDownY;

                                break;
                            case MotionEvent.ACTION_MOVE:
                                touchMoveY = (int) event.getY();
                                // The 20px threshold is measured from the previous move, because
                                // scrollStartY is reset on each event, so only brisk moves
                                // animate. Example: down at 400, move to 415 gives 15 and nothing
                                // happens; a move to 440 measured from 415 gives 25 and animates.
                                if (Math.abs(touchMoveY - scrollStartY) > 20) {
                                    animateToolbar(0, touchMoveY,scrollStartY);
                                }
                                previousTouchY = y;
                                scrollStartY = touchMoveY;
                        }
                        // Returns false so the WebView still gets the event and scrolls.
                        return false;
                    }
                });
            } else {
                if (toolbar != null) {
                    flNewsWebview.setPadding(0, DensityUtils.dip2px(context, 46) + app.staBarHeight, 0, 0);
                }
            }
        }
        checkMediaUrl();
        if (column != null) {
            // Recomputed only when a column exists; otherwise the inherited value stands.
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);//权限判断
        }
        //不存在栏目或者栏目允许用户访问
        if (firstVisible) {
            // An unselected fragment waits for onUserVisible to load.
            if (isFragmentSelected(getParentFragment()))
                loadPage();
        } else {
            showRestrictError(true);
        }
        proNewslist.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        setupScrollListener();
    }

    @Override
    protected void onUserInvisible() {
        // Blanks the page when the user leaves it.
        refreshPage(true);
    }

    @Override
    protected void onUserVisible() {
        // Reloads first. For restricted columns (accessType not 0), access must pass and the user
        // must be logged in before the panel hides and a first load happens.
        refreshPage(false);
        if (column != null && column.accessType != 0) {//存在栏目并且栏目不允许用户访问
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);//权限判断
            if (firstVisible) {
                if (app.isLogins) {
                    showRestrictError(false);
                    if (!hasLoaded && isFragmentSelected(getParentFragment())) {
                        loadPage();
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            if (!hasLoaded && isFragmentSelected(getParentFragment()))
                loadPage();
        }
        // Only taken when toolbar hiding is active and the bars are currently collapsed.
        if (homeScroll && app.configBean.FenceSetting.isScroll && toolbar != null && toolbarIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && ReaderApplication.getInstace().isZoom) {
            String method = "function topFunction() {\n" +
                    "    document.body.scrollTop = 146;\n" +
                    "    document.documentElement.scrollTop = 146;\n" +
                    "}";
            if (DeviceUtils.isKitKatOrAbove()) {
                webView.evaluateJavascript(method, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            } else {
                webView.loadUrl("javascript:" + method, WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        }
    }

    /**
     * Reports loading progress and, on completion, the state of the buttons. Every update is
     * ignored once the fragment is detached, removing or not added.
     */
    private class ProgressChromeClient extends BaseWebChromeClient {
        private ProgressChromeClient() {
            super(NewsWebViewFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (!isDetached() && !isRemoving() && isAdded() && context != null && proNewslist != null) {
                if (newProgress == 100) {
                    // Marks a page other than about:blank as loaded so refreshPage(false) won't reload it again.
                    isDirty = view == null || !"about:blank".equals(view.getUrl());
                    proNewslist.setVisibility(View.GONE);
                    // The first completed load reveals the content and share button. With a bottom
                    // hump in HomeActivity, a 20dp bottom margin is added once, since it sits
                    // inside the share button's first reveal.
                    if (layout_content.getVisibility() != View.VISIBLE) {
                        layout_content.setVisibility(View.VISIBLE);
                    }
                    if (img_share.getVisibility() != View.VISIBLE) {
                        img_share.setVisibility(View.VISIBLE);
                        boolean hasBottomHump = (activity != null && activity instanceof HomeActivity && ((HomeActivity) activity).bottomHumpIndexs.size() > 0);
                        if (hasBottomHump) {
                            LinearLayout.LayoutParams parms2 = (LinearLayout.LayoutParams) layout_content.getLayoutParams();
                            parms2.bottomMargin = DensityUtils.dip2px(context, 20);
                            layout_content.setLayoutParams(parms2);
                        }
                    }
                    if (view != null) {
                        currentUrl = view.getOriginalUrl();
                    }
                    // Back and close appear only when the page has history and is not a direct
                    // link.
                    if (isDirectLink || view == null || !view.canGoBack()) {
                        imgbtnWebviewBack.setVisibility(View.GONE);
                        img_close.setVisibility(View.GONE);
                    } else {
                        imgbtnWebviewBack.setVisibility(View.VISIBLE);
                        img_close.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any progress below 100 shows the bar again.
                    proNewslist.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * Sets page padding on each finished load and routes in-page navigation by scheme.
     */
    private class PageWebViewClient extends WebViewCustomClient {
        private PageWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(),NewsWebViewFragment.this.activity);
        }
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the first finished load pushes the logout state into the page.
            if (isFirstPageLoad) {
                isFirstPageLoad = false;
                if (!app.isLogins) {
                    logoutWebView();
                }
            }
            // The status bar height is converted to dp and used as CSS px. Example: for a 24dp
            // bar, padding is 110px (24+86) with toolbar hiding and 70px (24+46) without.
            int statusBarHeight = DensityUtils.px2dip(context, app.staBarHeight);
            ConfigBean configBean = app.configBean;
            if (configBean.FenceSetting.isScroll) {
                if (toolbar != null && toolbarIndex == 0 && configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\""+(statusBarHeight + 86)+"px\"; void 0");
                    if(ReaderApplication.getInstace().isZoom) {
                        String method = "function topFunction() {\n" +
                                "    document.body.scrollTop = 46;\n" +
                                "    document.documentElement.scrollTop = 46;\n" +
                                "}";

                        if (DeviceUtils.isKitKatOrAbove()) {
                            webView.evaluateJavascript(method, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        } else {
                            webView.loadUrl("javascript:" + method, WebViewUtils.buildRefererHeader(webView.getUrl()));
                        }
                    }
                } else {
                    webView.loadUrl("javascript:document.body.style.paddingTop=\""+(statusBarHeight + 46)+"px\"; void 0");
                }
            }
        }
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            super.shouldOverrideUrlLoading(view,url);
            currentUrl = url;
            // Captured before navigation, so it is the URL the page currently shows.
            final String hitUrl = webView.getUrl();
            if (!StringUtils.isBlank(url) && UrlUtils.isExternalScheme(UrlUtils.getScheme(url))) {
                final Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                // Setting this lets onResume sync the login state after the login screen returns.
                needLoginRefresh = true;
                if (loadAccount() == null){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    new OneKeyLoginManager(activity, context,bundle);

                } else {
                    syncLoginStatus();
                }
            } else if (url.toLowerCase().startsWith("jointopicdiscuss")) {
                //跳转话题发布页
                if (!app.isLogins) {
                    new OneKeyLoginManager(activity, context,null);
                } else {
                    if (url.contains("topicID")) {
                        // The first topicID value is used; the contains check only guarantees the
                        // name appears in the URL.
                        List<String> topicid = LinkAndAdvDetailService.LinkNewsDetailActivity.getQueryParams(url).get("topicID");
                        Intent intent = new Intent();
                        intent.setClass(context, TopicPublishActivity.class);
                        intent.putExtra("topicid", topicid.get(0).toString());
                        startActivity(intent);
                    }
                }
            } else if (url.contains("goappreciate://")) {
                // Quick repeat taps are consumed without action.
                if (ClickGuard.isFastClick()) return true;
                final AccountManager am = new AccountManager(activity, activity.findViewById(R.id.linkandadvdetail_ll), NewsWebViewFragment.this);
                am.handleUrl(url);
            } else if (!StringUtils.isHttpUrl(url)) return true;
            else {
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult != null) {
                    final int type = hitTestResult.getType();
                    Logger.info(logTag, logTag+"-BaseFragment-hitType-" + type);
                    // Type 0 is HitTestResult.UNKNOWN_TYPE, as for navigation not started by
                    // tapping a link. A different URL is loaded explicitly with a Referer header,
                    // and the same URL goes to the base handler. Other types return false so the
                    // WebView loads it itself.
                    if (type == 0) {
                        if (!url.equals(hitUrl)) {
                            view.loadUrl(url,WebViewUtils.buildRefererHeader(view.getUrl()));
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view,url);
                    }
                    return false;
                } else {
                    view.loadUrl(url,WebViewUtils.buildRefererHeader(view.getUrl()));
                    return false;
                }
            }
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonParams.IntPair holder) {
        if (isMediaPage) {
            if (homeTabIndex == holder.second) {
                refreshPage(false);
            } else {
                if (holder.first != holder.second) {
                    refreshPage(true);
                }
            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonParams.LogoutEvent holder) {
        // Removing the sticky event means it is handled once and not replayed to later
        // registrations.
        EventBus.getDefault().removeStickyEvent(holder);
        logoutWebView();
    }

    @OnClick({R.id.imgbtn_webview_back, R.id.img_share,R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_webview_back:
                // Only steps back when the page has history.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.img_close:
                if (null != activity && activity instanceof BaseActivity)  {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    // Close rebuilds the WebView from scratch: the activity destroys the old one,
                    // the base initViews runs again, the clients are reattached and url reloads,
                    // so the history is lost.
                    baseActivity.onDestroyWebViewX5(flNewsWebview, webView);
                    super.initViews();
                    webView.setWebViewClient(new PageWebViewClient());
                    webView.setWebChromeClient(new ProgressChromeClient());
                    flNewsWebview.addView(webView);
                    WebViewUtils.syncNacCookies(url,webView,null);
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
                break;
            case R.id.img_share:
                String sharecontent = "";
                String siteContent = "";
                // When share_abs_content_priority is 0, the column description is used, falling
                // back to the site content when it is blank. Otherwise non-blank site content
                // replaces it. Example: description "A" and site "B" gives "A" under 0 and "B"
                // otherwise.
                if(parentColumn!=null) {
                    sharecontent = parentColumn.description;
                }
                ConfigBean.ShareSettingBean shareSetting = app.configBean.ShareSetting;
                siteContent = shareSetting.link_share_content;
                // 是否自动将新闻摘要作为分享内容
                if (shareSetting.share_abs_content_priority == 0) {
                    if (StringUtils.isBlank(sharecontent)) {
                        sharecontent = siteContent;
                    }
                } else {
                    // 站点分享内容优先
                    if (!StringUtils.isBlank(siteContent)) {
                        sharecontent = siteContent;
                    }
                }
                // Recorded before the guard below, so it is recorded even when no dialog opens.
                ShareHelper.getInstance(context).recordShare("", "", "0" ,"3");
                if (StringUtils.isBlank(columnName) || StringUtils.isBlank(currentUrl)) {
                    break;
                }
                // The column id is -1 when there is no column, and the parent id fills both id
                // slots.
                NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(context, columnName, column!=null?column.columnId:-1, columnName, sharecontent,
                        "0", "-1", "", currentUrl, parentColumnId+"", parentColumnId+"", null, null);
                dialog.setupDialog(activity, false, 12);
                dialog.setReportTargetType("4");
                dialog.showShareDialog();
                break;
        }
    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onDestroyView() {
        // The WebView is torn down before the base view is destroyed, and the fragment then leaves
        // EventBus.
        destroyWebView(null, webView);
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding blanks the page; showing reloads it through the usual checks.
        refreshPage(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing a media page blanks it to stop playback.
        if (isMediaPage) {
            refreshPage(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A media page reloads only when it is still the current pager page or home tab.
        if (isMediaPage) {
            if (getParentFragment() != null) {
                if (getParentFragment() instanceof NewsViewPagerFragment && fragmentIndex == ((NewsViewPagerFragment) getParentFragment()).getCurrentPosition()) {
                    refreshPage(false);
                }
            } else {
                if (activity instanceof HomeActivity && homeTabIndex == ((HomeActivity) activity).currentIndex) {
                    refreshPage(false);
                }
            }
        }
        if (needLoginRefresh) {
            syncLoginStatus();
            needLoginRefresh = false;
        }
        // Resumes the WebView and its JavaScript timers on every resume.
        webView.onResume();
        webView.resumeTimers();
    }
}
