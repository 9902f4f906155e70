package com.torberio.activity.home.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.util.LogUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.ActivitesViewPagerFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.column.view.WxActivityView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.widget.ScrollWebViewX5;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页主页面。
 */
@Deprecated
public class HomeActivity extends BaseActivity implements
    View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
    DragGridView.OnDragListener, WxActivityView, SunColumnsListView,
    SceneRestorable {

    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    String currentTitleText;
    public boolean isFirstLoadUrl;
    public boolean isLoginReturn;
    public int currentIndex;
    ObjectAnimator loadingAnimator;
    // shequ
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    @BindView(R.id.shequWebLayout)
    LinearLayout shequWebLayout;

    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    @BindView(R.id.shequ_title)
    TextView shequTitle;

    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;

    private boolean forceReload = false;
    private long lastPressTime;
    private ArrayList<ImageView> tabIcons;
    private ArrayList<TextView> bottomTabTitles;
    private String bottomTabStyle;
    private boolean memberTabRaised;
    private ConfigResponse configResponse;
    private boolean hasTopImage;
    private boolean isPageReady;
    private HashMap<String, NewsViewPagerFragment> newsFragmentMap;
    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap;
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;

    private ArrayList<ColumnClassifyResponse.ColumnsBean> classifyColumns;
    private int classifyColumnIndex;
    private boolean isColumnLoaded;
    private ColumnClassifyResponse.ColumnsBean currentClassifyColumn;
    public int LocationColumnPos;

    private int bottomTabCountLimit;
    private int previousIndex;
    private int pendingIndex;
    private boolean columnsInitialized;
    private boolean navigationInitialized;

    //顶部頭圖
    ImageView imgHomeBack;
    ImageView headerImage;
    ImageView columnTopIcon;
    ImageView bottomImage;
    TabSlideLayout newsTabLayout;
    View bottomBarView;
    View bottomLine;
    GradientDrawable iconBgDrawable;
    ImageView imgLeftArrow;
    public ImageView imgNewsSubcribe;

    private void buildBottomNavigation(ArrayList<NewColumn> columns, int selectPosition, AccountBaseInfo.InteractionEntity interactionEntity) {

        //先清空导航菜单
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }

        if (tabIcons != null && tabIcons.size() > 0)
            tabIcons.clear();

        if (bottomTabTitles != null && bottomTabTitles.size() > 0)
            bottomTabTitles.clear();

        //底部导航菜单最多显示5个
        int items = columns != null && columns.size() <= 5 ? columns.size() : 5;

        for (int i = 0; i < items; i++) {
            RelativeLayout bottomItemLayout;
            if (readApp.olderVersion) {
                bottomItemLayout = (RelativeLayout) LayoutInflater.from(context).
                    inflate(R.layout.home_navigation_bottom_item_older, llHomeBottomNavigationBottom, false);
            } else {
                bottomItemLayout = (RelativeLayout) LayoutInflater.from(context).
                    inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            }

            NewColumn newColumn = columns.get(i);
            RelativeLayout ll_bottom_news = (RelativeLayout) bottomItemLayout.findViewById(R.id.ll_navigation_bottom_item_news);
            final ImageView bottom_navi_Image = (ImageView) bottomItemLayout.findViewById(R.id.img_navigation_bottom_item_icon);
            final TextView bottom_navi = (TextView) bottomItemLayout.findViewById(R.id.tv_navigation_bottom_item_title);
            final ImageView bottom_red_dot = (ImageView) bottomItemLayout.findViewById(R.id.bottom_red_dot);// 新建红点
            final TextView bottom_red_dot_number = (TextView) bottomItemLayout.findViewById(R.id.bottom_red_dot_number);
            ImageView up_bg = (ImageView) bottomItemLayout.findViewById(R.id.up_bg);
            bindTabIcon(newColumn, bottom_navi_Image, bottom_navi, selectPosition == i);
            bindTabClick(ll_bottom_news, i, newColumn);

            tabIcons.add(bottom_navi_Image);
            bottomTabTitles.add(bottom_navi);


            if (interactionEntity == null || (interactionEntity != null && interactionEntity.getTipoffReply() != 1
                && interactionEntity.getUnRedMsgReply() < 1 && interactionEntity.getPoliticsReply() != 1 && interactionEntity.getCommentReply() != 1)) {// 无评论
                bottom_red_dot.setVisibility(View.GONE);
                bottom_red_dot_number.setVisibility(View.GONE);
            } else {
                if (newColumn.columnStyle.equalsIgnoreCase("个人中心")) {
                    bottom_red_dot.setVisibility(View.VISIBLE);// 红点开
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(bottom_red_dot);
                    }
                    if (memberTabRaised) {
                        RelativeLayout.LayoutParams redDotlp = (RelativeLayout.LayoutParams) bottom_red_dot.getLayoutParams();

                        redDotlp.topMargin = DensityUtils.dp2px(context, 10);
                        redDotlp.rightMargin = DensityUtils.dp2px(context, 20);
                        bottom_red_dot.setLayoutParams(redDotlp);
                    }
                    readApp.unReadSystemCount = interactionEntity.getUnRedMsgReply();
                    if (interactionEntity.getUnRedMsgReply() < 1) {// 纯红点
                    } else {// 有评論
                        int count = interactionEntity.getUnRedMsgReply() > 999 ? 999 : interactionEntity.getUnRedMsgReply();
                        bottom_red_dot_number.setText(count + (interactionEntity.getUnRedMsgReply() > 999 ? "+" : ""));
                        if (count < 10) {
                            int p = DensityUtils.dp2px(context, 5.5f);
                            int v = DensityUtils.dp2px(context, 2f);

                            bottom_red_dot_number.setPadding(p, v, p, v);
                        } else {
                            int p = DensityUtils.dp2px(context, 3.5f);
                            int v = DensityUtils.dp2px(context, count < 100 ? 2f : 1f);
                            if (count >= 100) {
                                RelativeLayout.LayoutParams redNumberDotlp = (RelativeLayout.LayoutParams) bottom_red_dot_number.getLayoutParams();
                                redNumberDotlp.rightMargin = DensityUtils.dp2px(context, 10);
                                bottom_red_dot_number.setLayoutParams(redNumberDotlp);
                            }


                            bottom_red_dot_number.setPadding(p, v, p, v);
                        }
                        bottom_red_dot_number.setVisibility(View.VISIBLE);// 评论数字
                        bottom_red_dot_number.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 10)
                            , themeData.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"), true, 0));
                        bottom_red_dot.setVisibility(View.GONE);// 红点关
                    }
                }
            }
            if ("个人中心".equalsIgnoreCase(newColumn.columnStyle)) {
                layoutBottomTab(52, up_bg, ll_bottom_news, bottom_navi_Image, items, "1".equals(bottomTabStyle) && memberTabRaised);
            } else {
                layoutBottomTab(52, up_bg, ll_bottom_news, bottom_navi_Image, items, newColumn.colNaviType != null && "2".equals(newColumn.colNaviType) || (i == LocationColumnPos && isColumnLoaded));
            }

            llHomeBottomNavigationBottom.addView(bottomItemLayout);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(selectPosition == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }
        if (columns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }

    }


    private void initRota3D() {
        if (StringUtils.isBlank(configResponse.shequHomeUrl)) return;
        home_webview.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        home_webview.getSettings().setJavaScriptEnabled(true);
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (DeviceUtils.isKitKatOrAbove()) {
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }
        if (DeviceUtils.isJellyBeanMr1OrAbove()) {
            home_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (DeviceUtils.isLollipopOrAbove()) {
            home_webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        home_webview.getSettings().setSavePassword(false);//不保存密码
        home_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        home_webview.removeJavascriptInterface("accessibilityTraversal");
        home_webview.removeJavascriptInterface("accessibility");
        home_webview.getSettings().setSupportZoom(true);//支持缩放
        home_webview.getSettings().setDisplayZoomControls(false);//不显示缩放按钮
        home_webview.getSettings().setBuiltInZoomControls(true);//true支持手指缩放
        home_webview.getSettings().setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        home_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        home_webview.getSettings().setUseWideViewPort(true);
        if (home_webview.getX5WebViewExtension() != null) {
            home_webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);//滚动条
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;

        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        WebSettings webViewSetting = home_webview.getSettings();
        webViewSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSetting.setAllowFileAccess(true);
        webViewSetting.setAllowContentAccess(true);
        webViewSetting.setAllowFileAccessFromFileURLs(false);
        webViewSetting.setAllowUniversalAccessFromFileURLs(false);
        home_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setAppCacheEnabled(true);

        webViewSetting.setDomStorageEnabled(true);

        home_webview.setScrollbarFadingEnabled(false);


        webViewSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webViewSetting.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webViewSetting.setSaveFormData(true);
        webViewSetting.setUserAgentString(webViewSetting.getUserAgentString() + " xkyApp");
        webViewSetting.setUserAgentString(WebViewUtils.buildUserAgent());

        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                forceReload = true;
                shequTitle.setText("");
                home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
            }
        });

        swipeRefreshWebview.setTag(Boolean.TRUE);
        // 仅在页面滚动到顶部时允许下拉刷新
        home_webview.setScrollViewListener(new ScrollWebViewX5.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(WebView mWebView, int x, int y, int oldX, int oldY) {
                Logger.debug(TAG, STAG + "-ScrollWebView-y-" + y);
                if (y == 0) {
                    if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(true);
                        swipeRefreshWebview.setTag(Boolean.TRUE);
                    }
                } else {
                    if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(false);
                        swipeRefreshWebview.setTag(Boolean.FALSE);
                    }
                }
            }
        });
        swipeRefreshWebview.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));

        home_webview.setWebChromeClient(new HomeWebChromeClient());
        home_webview.setWebViewClient(new WebViewCustomClient(ReaderApplication.getInstace().getApplicationContext(), this) {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                Logger.info("onReceivedError1 ", i + " : " + s1);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Logger.info("shouldOverrideUrlLoading", "LinkAndAd : " + url);
                currentTitleText = url;
                LogUtils.e("======================>" + currentTitleText);
                if (isFirstLoadUrl) {//首次进入显示积分商城
                    isFirstLoadUrl = false;
                    if (url.toLowerCase().contains("duiba")) {
                        Intent openIntent = new Intent(HomeActivity.this.context, CreditActivity.class);
                        openIntent.putExtra("fromLinkAdv", true);
                        openIntent.putExtra("url", url);
                        HomeActivity.this.context.startActivity(openIntent);
                        return true;
                    }
                }
                if (StringUtils.isBlank(url))
                    return true;
                if (!StringUtils.isBlank(url) && UrlUtils.isExternalLink(UrlUtils.parseLink(url))) {
                    Uri uri = Uri.parse(url);
                    // 调用系统自带的浏览器
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HomeActivity.this.startActivity(intent);
                } else if (!StringUtils.isBlank(url) && (url.startsWith("http") || url.startsWith("https"))) {// 不是第一次加载自动打开url
                    if (!isFirstLoadUrl) {
                        isLoginReturn = false;
                        if (url.contains("xky_newpage=0")) {
                            home_webview.loadUrl(url, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                            return true;
                        }
                        WebView.HitTestResult hit = view.getHitTestResult();
                        Logger.debug(TAG, STAG + "-BaseFragment-hit-" + hit);
                        if (hit != null) {
                            final int hitType = hit.getType();
                            Logger.debug(TAG, STAG + "-BaseFragment-hitType-" + hitType);
                            switch (hitType) {
                                case WebView.HitTestResult.SRC_ANCHOR_TYPE: // 超链接
                                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE: // 带有图片的链接
                                    if (!StringUtils.isBlank(url)) {
                                        view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                                    }
                                    return true;
                                case WebView.HitTestResult.UNKNOWN_TYPE:// 未知
                                    view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                                    return true;
                                default:
                                    return false;
                            }
                        }
                        view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                        return true;
                    } else {
                        Account account = getAccountInfo();
                        if (account != null) {
                            if (!url.contains("?")) {
                                url = url + "?";
                            }
                            url = url + "&uid=" + account.getUid();
                        }

                        home_webview.loadUrl(url, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                    }
                } else {
                    if (url.toLowerCase().startsWith("checkuserlogin")) {
                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            Bundle isdetail = new Bundle();
                            isdetail.putBoolean("isdetail", true);
                            OneKeyLoginManager mKeyLoginManager = new OneKeyLoginManager(HomeActivity.this, HomeActivity.this.context, isdetail);
                        } else {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()))
                            {
                                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone == true) {
                                    Bundle isdetail = new Bundle();
                                    isdetail.putBoolean("isBingPhone", true);
                                    isdetail.putBoolean("isChangePhone", false);
                                    OneKeyLoginManager mKeyLoginManager = new OneKeyLoginManager(HomeActivity.this, HomeActivity.this.context, isdetail, true);
                                }
                            }
                            isFirstLoadUrl = true;
                            isLoginReturn = true;
                            postUserInfoToHtml();
                        }
                        Logger.info("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                    }
                }
                return true;
            }
        });
        home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
        home_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shequWebLayout.setPadding(0, readApp.staBarHeight, 0, 0);
    }

    private void loadCurrentColumn() {
        loadColumnData(ColumnCache.getInstance().columns.get(LocationColumnPos).columnID);
    }

    private void applyTopBarStyle(boolean hasTopImage, ImageView bgImage, Drawable bgDrawable, LinearLayout linearLayout) {
        if (isDestroyed() || isFinishing())
            return;
        this.hasTopImage = hasTopImage;
        if (hasTopImage) {

            if (bgDrawable != null) {
                bgImage.setImageDrawable(bgDrawable);
                if (readApp.isDarkMode)
                    GrayUtils.applyDarkMode(bgImage);
                if (themeData.themeGray == 1)
                    GrayUtils.applyGray(bgImage);

            }
            bgImage.setVisibility(View.VISIBLE);
            if (currentIndex == 0) {
                bottomBarView.setVisibility(View.GONE);
                toolbar_top_v2.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= 21) {
                    View decorView = getWindow().getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    decorView.setSystemUiVisibility(option);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }

            bottomLine.setVisibility(View.GONE);
            mToolbar.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.top_reg_img_bg_color));
            linearLayout.setBackgroundColor(Color.TRANSPARENT);


            if (imgNewsSubcribe != null && headerImage != null && columnTopIcon != null && bottomImage != null
                    && imgLeftArrow != null && imgHomeBack != null) {
                headerImage.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.color.transparent)
                        , iconBgDrawable, iconBgDrawable, null));
                columnTopIcon.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.color.transparent)
                        , iconBgDrawable, iconBgDrawable, null));
                imgLeftArrow.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.color.transparent)
                        , iconBgDrawable, iconBgDrawable, null));
                imgHomeBack.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.color.transparent)
                        , iconBgDrawable, iconBgDrawable, null));
            }


            if (newsTabLayout != null) {
                newsTabLayout.setBackgroundColor(hasTopImage ? Color.TRANSPARENT : dialogColor);
            }


        } else {
            bottomBarView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            bgImage.setVisibility(View.GONE);
        }
    }
}
