/*
 * Shows a themed WebView page for invite codes, ask, ask-plus and linked articles, with a bottom
 * bar for comments, praise, collecting and sharing. parseExtras builds the page URL from the
 * launching Bundle and creates creditPresenter. initViews then sets up the bars, the WebView, its
 * myScoreTask bridge and its clients, and initData loads the URL; each step uses what the one
 * before it created. The page reaches the app through the bridge and through special links caught
 * in shouldOverrideUrlLoading. The app reaches the page by loading javascript: URLs whose string
 * arguments pass through escapeJsString. Login results arrive as sticky EventBus events or through
 * onResume while waitingForLogin is set, and both paths push the user's uid and invite code into
 * the page.
 */
package com.torberio.activity.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ColumnWebViewClient;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseWebview;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.QRCodeBean;
import com.torberio.activity.comment.ui.CommentActivity;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.comment.view.CommentSubmitView;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.digital.presenter.EpaperNavigator;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.jifenMall.JifenMallPresenter;
import com.torberio.activity.jifenMall.JifenMallView;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.political.view.ArticleStatView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for the mall presenter, the comment-submit presenter and the article-stat
 * callback. Of those callbacks, only getArticleStatCount and isCommitCommentSucess do work here;
 * the overridden loading and error hooks have empty bodies.
 */
public class HomeInviteCodeWebViewActivity extends BaseActivity implements JifenMallView, CommentSubmitView, ArticleStatView {

    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    /**
     * Built in code in initViews rather than inflated, added to flHomeWebviewActivity, and handed
     * to onDestroyWebView on destroy. initData, onResume and every javascript: call depend on
     * initViews having created it.
     */
    private BaseWebview webView;
    /**
     * originalUrl keeps the URL chosen in parseExtras before theme and vote parameters are
     * appended to url. shareShow and shareShowAskPlus only log it.
     */
    private String columnName, url, originalUrl;
    /**
     * isPraisedLocal is filled from PriseNewsRepository only when the user is logged out, and it
     * gates the praise click. isPraisedServer holds the server flag from the stat response.
     */
    private boolean isPraisedLocal = false;
    private boolean isPraisedServer = false;
    private int countPraise = 0;
    /**
     * Created in parseExtras, because initViews calls it straight away to request the article
     * counters. onDestroy cancels its pending request.
     */
    private JifenMallPresenter creditPresenter;
    String newsTitle;
    /**
     * Starts from the "news_id" extra and is replaced by a numeric "magic_window_id" when one is
     * present. It feeds the built URLs, stat and event reports, and share links.
     */
    int newsId;
    String articleType;
    private String newsAbstract;//摘要
    private String sharePic;
    /**
     * 左边Item的图片
     */
    private String leftImageUrl;
    /**
     * 是否邀请码
     */
    private String isInviteCode = "0";
    /**
     * 是不是问答
     */
    private int isAsk;
    /**
     * 是不是问答加
     */
    private int isAskPlus;
    /**
     * Question id taken from the current ask-plus sub page URL. commitComment refuses to submit
     * while it is 0 or lower.
     */
    private int askPlusQid;
    @BindView(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    @BindView(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @BindView(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @BindView(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @BindView(R.id.img_btn_detail_share)
    public ImageButton shareBtn;
    @BindView(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @BindView(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    /**
     * 用户的邀请码
     */
    String inviteCode;
    /**
     * When true, every exit path (back key, toolbar buttons, swipe) calls fromGetuiFinish instead
     * of a plain finish.
     */
    private boolean isFromGetui;
    /**
     * Set when the page asks for a login and the user is logged out. onResume consumes it once
     * login has completed and reloads the invite page.
     */
    private boolean waitingForLogin;

    /**
     * Created only in the ask-plus branch of initViews. commitComment uses it, and it is reachable
     * only from the ask-plus commit button.
     */
    public CommentActionPresenter commitCommentPresenterIml;
    /**
     * 用户的邀请码
     */
    public String inviteUserCode;

    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.content_botom)
    LinearLayout content_botom;
    @BindView(R.id.home_service_activity_toobar)
    RelativeLayout home_service_activity_toobar;
    @BindView(R.id.ll_detail_bottom)
    View llDetailBottom;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.img_error)
    ImageView errorIv;

    @BindView(R.id.layout_ask_plus_detail_bottom)
    View layoutAskPlusDetailBottom;
    /**
     * 提交评论框
     */
    @BindView(R.id.edit_askplus_detail_comment)
    EditText editAskPlusDetailComment;
    /**
     * 左边返回按钮
     */
    @BindView(R.id.img_askplus_detail_back)
    ImageView imgAskPlusDetailBack;
    /**
     * 发布按钮
     */
    @BindView(R.id.img_askplus_detail_commit_comment)
    ImageView imgAskPlusDetailCommitComment;
    /**
     * 分享按钮
     */
    @BindView(R.id.img_askplus_detail_share)
    ImageView imgAskPlusDetailShare;

    //网页是否加载完成
    private boolean pageLoaded = false;
    /**
     * Set by onReceivedError and read by onPageFinished. Together with pageLoaded it decides
     * whether the error layout replaces the WebView. Both are reset by a tap on the error layout.
     */
    private boolean hasError = false;
    public String columnFullName;
    /**
     * Attached only for ask-plus pages. commitComment resets it before sending the comment.
     */
    private EditTextHelper inputHelper;
    private boolean isMall = false;

    /**
     * 评论是否关闭 0 否 1 是
     */
    private int discussClosed = 0;

    /**
     * 文章评论数
     */
    private int countComment = 0;

    /**
     * URL reloaded after a comment is posted. It starts as the themed url, follows page changes
     * only in ask-plus mode, and is replaced after a login in onResume.
     */
    private String currentUrl = null;

    ClientInfoUploader clientInfoUploader;
    /**
     * Seconds since the epoch, captured in initViews. onDestroy subtracts it from the end time to
     * report the viewing duration.
     */
    long startTime;
    /**
     * Invite code pushed by page script through the getInvitationCode bridge method. After a
     * login, onResume appends it to the invite URL, or readApp.inviteCode when this is empty.
     */
    private String invitationCode = "";

    /**
     * 打开积分商城
     */
    private void openCreditMall() {
        // Reached from the bridge's openPage with code 90. It opens the credit mall using the
        // duibaMallUrl from the app config; the bundle attached here is empty.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(context, CreditActivity.class);
        intent.putExtra("url", readApp.configresponse.duibaMallUrl);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_invite_code;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        // The toolbar title starts as the "columnName" extra. ProgressWebChromeClient may replace
        // it later with the page's own title.
        return columnName;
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
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    /**
     * 使用传递进的参数设置配置
     */

    @Override
    protected void parseExtras(Bundle data) {
        // A theme colour from the app config overrides the default one. The colour must be in
        // "#RRGGBB" form, because it is both passed to Color.parseColor and trimmed of its first
        // character for the URL.
        if (ReaderApplication.getInstace().configresponse.theme.themeColor != null)
            themeData.themeColor = ReaderApplication.getInstace().configresponse.theme.themeColor;
        columnName = data.getString("columnName");
        url = data.getString("url");

        // Snapshot taken before any branch below rewrites url. The branches then assign both
        // fields together.
        originalUrl = url;
        isMall = data.getBoolean("isMall");
        // Must exist before initViews, which attaches the stat view and requests the counters.
        creditPresenter = new JifenMallPresenter(this);
        creditPresenter.detach();

        newsTitle = data.getString("news_title");
        newsId = data.getInt("news_id");
        articleType = data.getString("article_type");
        isAsk = data.getInt("isAsk");
        isAskPlus = data.getInt("isAskPlus");

        //分享中心-魔窗：魔窗规则id视为cmsid
        String newsidFromMmfc = data.getString("magic_window_id");
        // The rule id is used only when it is non-null, not the literal text "null", and
        // non-empty. It must then be an integer string, because parseInt throws otherwise.
        if (newsidFromMmfc != null && !newsidFromMmfc.equalsIgnoreCase("null") && newsidFromMmfc.length() > 0) {
            newsId = Integer.parseInt(newsidFromMmfc);
        }

        if (isAsk == 1) {
            url = originalUrl = "https://h5.portal.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_your_sid";
        } else if (isAskPlus == 1) {
            // The ask-plus column URL adds "&uid=" plus the user's uid only when account info
            // exists. A logged-out user gets the URL without uid.
            url = originalUrl = "https://h5.portal.example/api/".replace("api/", "") + "askPlusColumn?newsid=" + newsId + "_" + "your_sid" + (getAccountInfo() != null ? "&uid=" + getAccountInfo().getUid() : "");
        } else {
            // For ordinary pages the built link_detail URL is only a fallback, used when the
            // caller passed no url or an empty one.
            if (originalUrl == null || originalUrl.equals(""))
                url = originalUrl = "https://h5.portal.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_your_sid";
        }
        //投票
        if (url != null && url.contains("voteTopicDetail")) {
            // Vote pages receive the device id and uid from the common request headers. "&" or "?"
            // is chosen by whether the URL already has a query string.
            HashMap<String, String> hashMap = ApiUrls.getCommonHeaders();
            if (url.contains("?")) {
                url = url + "&xky_deviceid=" + hashMap.get("deviceID") + "&uid=" + hashMap.get("uid");
            } else {
                url = url + "?xky_deviceid=" + hashMap.get("deviceID") + "&uid=" + hashMap.get("uid");
            }
        }
        // Theme parameters are added only when the URL does not already carry them. For themeColor
        // "#1A2B3C" and themeGray 0 on "a?x=1", the result is
        // "a?x=1&themeColor=1A2B3C&themeGray=0".
        if (!StringUtils.isNullOrEmpty(url)) {
            if (!url.contains("themeColor")) {
                url = url + (url.contains("?") ? "&" : "?") + "themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length());
            }
            if (!url.contains("themeGray")) {
                url = url + (url.contains("?") ? "&" : "?") + "themeGray=" + themeData.themeGray;
            }
        }

        newsAbstract = data.getString("news_abstract");
        leftImageUrl = data.getString("leftImageUrl");
        // Defaults to "" so that the later isEmpty checks fall back to leftImageUrl for the share
        // image.
        sharePic = data.getString("share_pic", "");
        //是否邀请码
        isInviteCode = data.getString("isInviteCode");
        // 评论是否关闭
        discussClosed = data.getInt("discussClosed", 0);
        //评论个数
        countComment = data.getInt("countComment", 0);
        // countComment is shown by initData before the stat request answers. A missing extra
        // leaves 0, and then nothing is written.
        countPraise = data.getInt("countPraise", 0);
        columnFullName = data.getString("columnFullName");
        isFromGetui = data.getBoolean("isFromGeTui", false);
        // Passed on to the login flow when the page asks for a login, so the code travels with the
        // new account.
        inviteUserCode = data.getString("inviteCode");
    }


    /**
     * 打开邀请码页面
     */
    private void IntentActivity() {
        // Returns early while ClickGuard.isBlocked reports true, which keeps repeated page calls
        // from stacking activities.
        if (ClickGuard.isBlocked())
            return;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String userID = "";
        String inviteCode = "";
        int inviteNum = 0;
        // A logged-out user produces an invite URL with an empty code and a count of 0.
        if (getAccountInfo() != null) {
            userID = "" + getAccountInfo().getUid();
            inviteCode = getAccountInfo().inviteCode;
            inviteNum = getAccountInfo().getInviteNum();
        }
        bundle.putString("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum));
        bundle.putString("columnName", getResources().getString(R.string.share_invite_code));
        // "1" makes the new instance show the toolbar layout instead of the bottom comment bar;
        // see the isInviteCode check in initViews.
        bundle.putString("isInviteCode", "1");
        bundle.putBoolean("isMall",true);
        intent.putExtras(bundle);
        // Opens another instance of this same activity on top of the current one.
        intent.setClass(context, HomeInviteCodeWebViewActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化
     */

    @Override
    protected void initViews() {
        // A global comment switch from checkCloseAllComment overrides the "discussClosed" extra.
        if (checkCloseAllComment()) {
            discussClosed = 1;//系统关闭了所有文章评论
        }
        // Seconds, not milliseconds, to match the end time computed in onDestroy.
        startTime = System.currentTimeMillis() / 1000;
        // Stays true until onDestroy sets it back to false.
        readApp.isOpenWebView = true;
        creditPresenter.setArticleStatView(this);
        // The result arrives in getArticleStatCount, which fills the comment and praise counts and
        // the praise and collect buttons.
        creditPresenter.requestArticleStat(String.valueOf(newsId));
        // On a white toolbar the title text is recoloured with dialogColor.
        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
            TextView tv_home_title = findViewById(R.id.tv_home_title);
            tv_home_title.setTextColor(dialogColor);
        }

        // Appends themeColor, themeGray and themeDark (1 in dark mode, else 0) on every launch,
        // choosing "&" or "?" by whether a query string exists. For "#1A2B3C", gray 0 and light
        // mode this adds "themeColor=1A2B3C&themeGray=0&themeDark=0".
        if (url.contains("?")) {
            url = url + "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        } else {
            url = url + "?themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        }
        // currentUrl starts as the fully themed URL, so a reload after commenting keeps the theme
        // parameters.
        currentUrl = url;
        Logger.info("HomeInviteCodeWebViewActivity ", originalUrl + "");
        Logger.info("HomeInviteCodeWebViewActivity ", "m_url:" + url);

        // Lets the window draw the system bar background before setStatusBarColorDefault colours
        // the status bar.
        if (DeviceUtils.isFlagEnabled()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 由应用绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
        // Invite mode ("1", case-insensitive) hides the comment bar and shows the toolbar. Any
        // other value, including null, shows the comment bar and hides the toolbar.
        if ("1".equalsIgnoreCase(isInviteCode)) {
            content_botom.setVisibility(View.GONE);
            home_service_activity_toobar.setVisibility(View.VISIBLE);
        } else {
            content_botom.setVisibility(View.VISIBLE);
            home_service_activity_toobar.setVisibility(View.GONE);
        }

        // 评论关闭
        if (discussClosed == 1) {
            // INVISIBLE rather than GONE keeps the space of the comment button and count in the
            // bar.
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            commontBtn.setVisibility(View.VISIBLE);

            // The comment count is shown only when the config value is exactly "1".
            if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                //显示评论数的,就显示
                commentNumTV.setVisibility(View.VISIBLE);
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }

        imgRightSubmit.setVisibility(View.VISIBLE);
        // The right-side close icon is tinted with iconColor; clicking it leaves without walking
        // back through page history.
        imgRightSubmit.setImageDrawable((BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_close), ColorStateList.valueOf(iconColor))));

        //判断是不是问答
        if (isAsk == 1) {
            // Ask pages use the normal detail bar. The null checks cover layouts that lack either
            // bar.
            if (llDetailBottom != null)
                llDetailBottom.setVisibility(View.VISIBLE);
            if (layoutAskPlusDetailBottom != null)
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
        } else {
            //是不是问答加
            if (isAskPlus == 1) {
                if (llDetailBottom != null)
                    llDetailBottom.setVisibility(View.GONE);
                if (layoutAskPlusDetailBottom != null) {
                    layoutAskPlusDetailBottom.setVisibility(View.VISIBLE);
                }
                // The ask-plus comment box stays hidden on the root page. onPageFinished shows it
                // once the WebView has history to go back to.
                if (editAskPlusDetailComment != null)
                    editAskPlusDetailComment.setVisibility(View.INVISIBLE);

                commitCommentPresenterIml = new CommentActionPresenter(this, this);
                imgAskPlusDetailCommitComment.setVisibility(View.GONE);
                imgAskPlusDetailShare.setVisibility(View.VISIBLE);
                // inputHelper is attached only here, so commitComment depends on the ask-plus
                // branch having run.
                inputHelper = EditTextHelper.attach(editAskPlusDetailComment);

            } else {
                if (llDetailBottom != null)
                    llDetailBottom.setVisibility(View.VISIBLE);
                if (layoutAskPlusDetailBottom != null)
                    layoutAskPlusDetailBottom.setVisibility(View.GONE);
            }
        }
        // Checking first avoids registering twice. Registration also delivers any pending sticky
        // login or invite events to the subscribers below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        webView = new BaseWebview(context);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode is the default. When DeviceUtils.isFlagEnabled is true, the
            // setting further down switches it to always allow.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //隐藏滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // 设置与Js交互的权限
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        if (DeviceUtils.isDebugBuild() && (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // Lets page media start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (DeviceUtils.isFlagEnabled()) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.getSettings().setSavePassword(false);
        // Removes any objects registered under these three names before the myScoreTask bridge is
        // added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        // Exposed to page script as window.myScoreTask. WebView calls these methods on its own
        // background thread, not the main thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void getInvitationCode(String inviteCode) {
                // Only stores the value; nothing else is done with it until onResume handles a
                // completed login.
                invitationCode = inviteCode;
            }

            @JavascriptInterface
            public void openPage(int data, String json) {
                // Codes 60, 70 and 80 fall through to the same invite page. Any code not listed,
                // for example 2, opens HomeActivity.
                switch (data) {
                    case 60:
                        //邀请码
                    case 70:
                        //邀请码
                    case 80:
                        //邀请码
                        IntentActivity();
                        break;
                    case 90:
                        //积分商城
                        openCreditMall();
                        break;
                    case 120:
                        //爆料
                        openBaoLiao();
                        break;
                    case 140:
                        //自定义页面
                        StringUtils.openColumnPage("home_custom", HomeInviteCodeWebViewActivity.this, true, null);
                        break;
                    case 1:
                        // Code 1 posts a "refresh" name/count pair on the default EventBus and
                        // stays on this page.
                        EventBus.getDefault().post(new CommonParams.NameCountPair("refresh", 1));
                        break;
                    case 161:
                        //跳Epaper
                        ArrayList<NewColumn.showPaperBean> paperList = !StringUtils.isNullOrEmpty(json) ? NewColumn.showPaperBean.arrayListFromData(json) : null;
                        new EpaperNavigator(context).openLocalEpaper("0", paperList);
                        finish();
                        break;
                    default:
                        Intent intent = new Intent(HomeInviteCodeWebViewActivity.this, HomeActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        }, "myScoreTask");
        //调整webview缩放
        webView.getSettings().setSupportZoom(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden. The wide viewport with
        // overview mode fits the page to the screen width.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        WebSettings settings = webView.getSettings();

        // Pages may open new windows from script and may read file and content URLs. File URLs may
        // not reach other files or other origins.
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持JS打开新窗口
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setAllowContentAccess(true); // 启用或禁用WebView中的内容URL访问。
        settings.setAllowFileAccessFromFileURLs(false); // 禁止从file方案URL访问其他file方案URL。
        settings.setAllowUniversalAccessFromFileURLs(false); // 禁止从file方案URL访问任何来源的内容。

        // 允许访问本地数据库。
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDatabaseEnabled(true);
        // App cache files go to "webcache" under the app's private files directory.
        String appCachePath = getFilesDir().getAbsolutePath() + "/webcache";
        webView.getSettings().setAppCachePath(appCachePath);
        // 启用或禁用应用程序缓存API。
        webView.getSettings().setAppCacheEnabled(true);
        // 启用或禁用DOM存储API。
        settings.setDomStorageEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        //排版优化
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setSaveFormData(true);
        //设置自定义的UA：
        settings.setUserAgentString(settings.getUserAgentString() + " xkyApp");
        // The user agent in effect is the one from WebViewUtils.buildUserAgent, because it is set
        // last.
        settings.setUserAgentString(WebViewUtils.buildUserAgent());

        // In dark mode the area behind the page gets the dark item background colour.
        if (readApp.isDarkMode) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            webView.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        // After a QR scan inside the page, ScanQrUrlData resolves the id and url into JSON and
        // getScanQrJson2Str turns it into a list. An empty or null list shows nothing. A non-empty
        // choice from the dialog opens HomeServiceWebViewActivity with an empty title and sharing
        // off.
        webView.setReturnScanQrCodeData(new BaseWebview.QrCodeScanListener() {
            @Override
            public void onQrCodeScanned(String detailsId, String url) {
                String nameNew = "your_sid";
                ScanQrUrlData(nameNew, detailsId, url, new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        List<QRCodeBean.ListBean> qrUrls = getScanQrJson2Str(result);
                        if (qrUrls != null && qrUrls.size() > 0) {
                            showScanDialog(context, qrUrls, new OnQrUrlSelectListener() {
                                @Override
                                public void onQrUrlSelected(String data) {
                                    Logger.info("qrcode", "ScanQrResult data:" + data);
                                    if (!StringUtils.isEmpty(data)) {
                                        Intent intent = new Intent(HomeInviteCodeWebViewActivity.this, HomeServiceWebViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", data);
                                        bundle.putString("title", "");
                                        bundle.putBoolean("isShowShare", false);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String e) {
                        Logger.info("qrcode", "onFail：" + e);
                    }
                });
            }
        });

        // 设置web加载相关监听
        webView.setWebViewClient(new ColumnWebViewClient(!StringUtils.isEmpty(sharePic) ? sharePic : leftImageUrl, null, "", newsId + "", "0", columnFullName, ReaderApplication.getInstace().getApplicationContext(), this) {
            // After each page load, updates the ask-plus comment controls and the question id,
            // then decides between the WebView and the error layout.
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.info("onPageFinished11111111111", url);

                if (isAskPlus == 1) {
                    // Having back history means the user has moved from the ask-plus root into a
                    // sub page. Only there the comment box and the commit button replace the share
                    // button.
                    if (webView.canGoBack()) {
                        editAskPlusDetailComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailShare.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(url) && url.contains("askPlusColumnInfo?")) {
                            // Everything after "qid=" must be digits. "askPlusColumnInfo?qid=42"
                            // gives 42, while "qid=42&x=1" fails to parse and leaves 0, which
                            // makes commitComment refuse to send.
                            String qid = url.substring(url.indexOf("qid=") + 4, url.length());
                            if (!StringUtils.isEmpty(qid)) {
                                try {
                                    askPlusQid = Integer.valueOf(qid);
                                } catch (Exception e) {
                                    askPlusQid = 0;
                                }
                            }
                        } else {
                            askPlusQid = 0;
                        }
                    } else {
                        // Back on the root page the question id is cleared and the share button
                        // returns.
                        askPlusQid = 0;
                        editAskPlusDetailComment.setVisibility(View.INVISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.GONE);
                        imgAskPlusDetailShare.setVisibility(View.VISIBLE);
                    }
                    // Only ask-plus mode tracks the loaded page here, so a reload after commenting
                    // returns to the same sub page.
                    currentUrl = url;
                    Logger.error(activityName, activityName + "-qid:" + askPlusQid);
                }
                // pageLoaded turns true on the first finish that has no recorded error and then
                // stays true. An error on the first load leaves it false, so the error layout is
                // shown; an error on a later page does not bring the layout back.
                if (!pageLoaded && !hasError) {
                    pageLoaded = true;
                }
                if (pageLoaded) {
                    showError(false);
                } else {
                    showError(true);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A gray theme tints the spinner one_key_grey; any other themeGray value uses the
                // theme colour.
                if (themeData.themeGray == 1) {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
                } else {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
                }
                //默认的显示
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.error(activityName, "-onReceivedError-");
                // Only records the failure. The next onPageFinished reads it to choose the error
                // layout.
                hasError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The super call runs for its side effects. Its return value is not used, and this
                // method decides the result by itself.
                super.shouldOverrideUrlLoading(view, url);
                Logger.info("shouldOverrideUrlLoading11111111111", url);
                // The prefix match is case-insensitive. Both branches return true, so the WebView
                // never tries to load this link.
                if (url.toLowerCase().startsWith("checkuserlogin")) {
                    if (!readApp.isLogins || getAccountInfo() == null) {
                        // Remembered so that onResume reloads the invite page after the login flow
                        // returns with a logged-in account.
                        waitingForLogin = true;
                        Bundle bundle = new Bundle();
                        if (inviteUserCode != null && !inviteUserCode.equals("")) {
                            bundle.putString("inviteCode", inviteUserCode);
                        }
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginManager(HomeInviteCodeWebViewActivity.this, context, bundle);
                        ToastUtils.show(context.getResources().getString(R.string.please_login));
                        return true;
                    } else {
                        // An already logged-in user gets their uid and invite code pushed straight
                        // into the page.
                        loadInviteCode();
                        return true;
                    }
                }
                if (url.contains("userShare")) {
                    HashMap<String, String> map = StringUtils.parseParams(url);
                    // The link carries type, code and imgUrl as query parameters. The code is
                    // saved into the stored account before sharing, so later pages read the new
                    // code.
                    String inviteType = MapUtils.getValue(map, "type");
                    String inviteCode = MapUtils.getValue(map, "code");
                    String inviteImgUrl = MapUtils.getValue(map, "imgUrl");
                    Account accout = getAccountInfo();
                    if (accout != null) {
                        accout.inviteCode = inviteCode;
                        updateAccountInfo(new Gson().toJson(accout));
                    }
                    //分享
                    Logger.info("contains-inviteImgUrl", inviteImgUrl);
                    Logger.info("contains", url + inviteType);
                    // Sharing happens only when type is present, non-empty and not the text
                    // "null"; the link is consumed in every case.
                    if (inviteType != null && !"".equals(inviteType) && !inviteType.equalsIgnoreCase("null")) {
                        String shareTitle = ReaderApplication.getInstace().getResources().getString(R.string.share_code_desc);
                        String shareDesc = "邀请码为【" + inviteCode + "】，与好友一起下载应用，共享积分赢大礼。";
                        String shareContent = "【云读新闻】邀请你一起加入哦，邀请码为【" + inviteCode + "】";
                        // The shared link is built from the configured base URL and the invite
                        // code, not from the page URL.
                        String shareURL = ApiUrlProvider.getInstance().getUrl() + "/invitecode_share?code=" + inviteCode + "&sid=your_sid&sc=your_sid&app=1";
                        ShareHelper shareHelper = ShareHelper.create(context);
                        shareHelper.setTrackingParams(shareContent, "" + newsId, "0", "3");
                        shareHelper.setShareOption(true, "");
                        // Types "1" to "7" pick the share platform, and "8" copies the link to the
                        // clipboard and shows a toast. Any other type does nothing.
                        switch (inviteType) {
                            case "1":
                                //微信朋友圈
                                shareHelper.shareTo(shareDesc, shareContent, "", inviteImgUrl, shareURL, new WechatMoments(), "" + newsId, null);

                                break;
                            case "2":
                                //微信好友
                                shareHelper.shareTo(shareDesc, shareContent, "", inviteImgUrl, shareURL, new Wechat(), "" + newsId, null);
                                break;
                            case "3":
                                //新浪微博
                                shareHelper.shareTo(shareDesc, shareContent, "", inviteImgUrl, shareURL, new SinaWeibo(), "" + newsId, null);

                                break;
                            case "4":
                                //qq空间
                                shareHelper.shareTo(shareDesc, shareContent, "", inviteImgUrl, shareURL, new QZone(), "" + newsId, null);
                                break;
                            case "5":
                                //qq好友
                                shareHelper.shareTo(shareDesc, shareContent, "", inviteImgUrl, shareURL, new QQ(), "" + newsId, null);
                                break;
                            case "6":
                                //email
                                shareHelper.shareTo(shareDesc, shareContent, "", inviteImgUrl, shareURL, new Email(), "" + newsId, null);
                                break;
                            case "7":
                                //短信
                                shareHelper.shareTo(shareDesc, shareContent, "", inviteImgUrl, shareURL, new ShortMessage(), "" + newsId, null);
                                break;
                            case "8":
                                //复制链接
                                ClipboardManager cm = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setPrimaryClip(ClipData.newPlainText("云读新闻", shareURL));
                                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                                break;
                        }
                    }
                    return true;
                }
                // Every other link is loaded by hand with a Referer built from the current page
                // URL. Returning true keeps the WebView from also loading it itself.
                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                return true;
            }
        });
        // Drives the progress bar and the title; see ProgressWebChromeClient.
        webView.setWebChromeClient(new ProgressWebChromeClient());
        flHomeWebviewActivity.addView(webView);
        ImageView imgBack = findViewById(R.id.img_left_navagation_back);
        imgBack.setImageDrawable((BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor))));
        // When the toolbar background equals the icon background colour, the back icon is tinted
        // with dialogColor instead of iconColor.
        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)) {
            imgBack.setImageDrawable((BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(dialogColor))));
        }


        // Walks back through page history first. Only at the first page does it leave, through
        // fromGetuiFinish when launched from a push and finish otherwise.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (isFromGetui) {
                        fromGetuiFinish();
                        return;
                    }
                    finish();
                }
            }
        });
        commentNumTV.setTextColor(dialogColor);
        praiseNumTV.setTextColor(dialogColor);
        //底部图标颜色
        Bitmap comontBmp = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
        // Each bottom icon is recoloured with dialogColor, then combined with the untinted
        // drawable into a selector that becomes the button background.
        comontBmp = BitmapUtils.tintBitmap(comontBmp, dialogColor);
        BitmapDrawable bdCommont = new BitmapDrawable(comontBmp);
        commontBtn.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), bdCommont, bdCommont, bdCommont));
        Bitmap shareBmp = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        shareBmp = BitmapUtils.tintBitmap(shareBmp, dialogColor);
        BitmapDrawable bdShare = new BitmapDrawable(shareBmp);
        shareBtn.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), bdShare, bdShare, bdShare));
    }

    /**
     * Sticky, so a login posted before this activity registered still arrives. Removing the event
     * after use keeps it from being delivered again to later registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginSuccess(CommonParams.AccountHolder mAccount) {
        loadInviteCode();
        EventBus.getDefault().removeStickyEvent(mAccount);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(CommonParams.LoginRedirectEvent redirect) {
        // A login redirect is handled the same way as a login success: the page receives the uid
        // and invite code.
        loadInviteCode();
        EventBus.getDefault().removeStickyEvent(redirect);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(CommonParams.InviteCodeCheckedEvent mAccount) {
        // Passes the check's flag and text to the page through showInviteResult, then drops the
        // sticky event.
        showInviteResult(mAccount.flag, mAccount.text);
        EventBus.getDefault().removeStickyEvent(mAccount);
    }
    /**
     * true sends model "6" and false sends model "7" through sendCollectRequest. A logged-out user
     * is sent to one-key login instead.
     */
    public void collectOperator(boolean addCollect) {
        if (ReaderApplication.getInstace().isLogins) {
            if (addCollect) {
                sendCollectRequest("6");
            } else {
                sendCollectRequest("7");
            }
        } else {
            new OneKeyLoginManager(this,context,null);
        }
    }


    /**
     * webView分享链接
     */
    public void shareShow() {
        Logger.info("LinkAdnAdvShareShow", newsTitle + originalUrl);
        // The shared link is rebuilt from the configured base URL and newsId, not taken from the
        // loaded page.
        String url = ApiUrlProvider.getInstance().getUrl() + "/link_detail?newsid=" + newsId + "_your_sid";
        // A missing, empty or "null" title falls back to the WebView's current page title. If that
        // is also empty, no dialog appears.
        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null"))
            newsTitle = webView.getTitle();
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(url)) {
            NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context, newsTitle, -1, columnFullName, newsAbstract, "0", "-1", !StringUtils.isEmpty(sharePic) ? sharePic : leftImageUrl, url, "" + newsId, newsId + "", null, null);
            shareDialog.setupDialog(HomeInviteCodeWebViewActivity.this, false, 12);
            shareDialog.setReportTargetType("4");
            shareDialog.removePosterRoute();
            shareDialog.showShareDialog();
        }
    }

    //根据传入的状态显示点赞按钮
    public void showPriseBtn(boolean isPrise) {
        // Exactly one button of the pair is visible at a time. The pressed icon is re-tinted with
        // dialogColor on every call.
        praiseBtn.setVisibility(isPrise ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(isPrise ? View.VISIBLE : View.GONE);
        Bitmap priseBmp = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
        priseBmp = BitmapUtils.tintBitmap(priseBmp, dialogColor);
        BitmapDrawable bdCollect = new BitmapDrawable(priseBmp);
        praiseCancleBtn.setBackgroundDrawable(bdCollect);
    }

    /**
     * Swaps the collect and cancel buttons in the same way as showPriseBtn and re-tints the
     * pressed icon with dialogColor.
     */
    public void showCollectBtn(boolean isCollect) {
        collectBtn.setVisibility(isCollect ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(isCollect ? View.VISIBLE : View.GONE);
        Bitmap priseBmp = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        priseBmp = BitmapUtils.tintBitmap(priseBmp, dialogColor);
        BitmapDrawable bdCollect = new BitmapDrawable(priseBmp);
        collectCancleBtn.setBackgroundDrawable(bdCollect);
    }

    /**
     * The error layout and the WebView container replace each other. In the gray theme the error
     * icon is drawn with saturation 0, which turns it to grayscale.
     */
    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            // 灰色主题下错误图标去色
            if (themeData.themeGray == 1) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                errorIv.setColorFilter(filter);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }


    /**
     * @param type 新闻页计数
     */
    @Override
    public void getArticleStatCount(ArticalStatCountBean type) {
        // A null response is ignored and the bar keeps its earlier values.
        if (type != null) {
            commentNumTV.setText(type.getCountDiscuss() + "");
            praiseNumTV.setText(type.getCountPraise() + "");
            isPraisedServer = type.getIsPraise() == 0 ? false : true;
            showPriseBtn(type.getIsPraise() == 0 ? false : true);
            showCollectBtn(type.getIsCollect() == 0 ? false : true);
            //没有登录的状态则根据本地存储的状态进行判断是否点赞
            if (!readApp.isLogins) {
                // When logged out, locally stored praise and collect states replace the server
                // flags shown just above.
                isPraisedLocal = PriseNewsRepository.getInstance().isPrised(newsId + "");
                showPriseBtn(isPraisedLocal);
                //在这里显示本地是否收藏
                showCollectBtn(NewsCollectManager.getInstance().isCollected(newsId + ""));
            }
        }
    }

    /**
     * @param rootID      文章id
     * @param topic       文章标题
     * @param content     评论内容
     * @param sourceType  评论来源
     * @param articleType 文章类型
     * @param userID
     * @param userName
     */
    public HashMap getCommintCommentMap(int rootID, String topic, String content, int sourceType, int articleType, String userID, String userName) {
        // Builds the form for a comment post. sid is fixed, the topic is encoded with
        // StringUtils.encodeText, and content, userID and userName go in unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "your_sid");
        params.put("rootID", rootID + "");
        params.put("sourceType", sourceType + "");
        params.put("articleType", articleType + "");
        params.put("topic", StringUtils.encodeText(topic));
        params.put("content", content);
        params.put("userID", userID);
        params.put("userName", userName);
        return params;
    }

    @Override
    protected void initData() {
        //先取主界面传递的评论数，若有则进行赋值
        if (countComment > 0) {
            // Shows the count passed by the caller until the stat response replaces it. Zero
            // leaves the text as it is.
            commentNumTV.setText(countComment + "");
        }
        //设置当前webView的url
        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Swiping to the right leaves the page the same way the back buttons do.
     */
    @Override
    public void rightMoveEvent() {
        if (isFromGetui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    @Override
    public boolean canBackFinish() {
        // Returns false.
        return false;
    }

    @OnClick({R.id.img_askplus_detail_back, R.id.layout_error, R.id.img_right_submit, R.id.lldetail_back, R.id.img_askplus_detail_commit_comment, R.id.img_askplus_detail_share, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_btn_detail_share, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle})
    public void onClick(View view) {
        // Each action except close and commit first returns early while ClickGuard.isBlocked
        // reports true, which drops rapid repeated taps.
        switch (view.getId()) {
            case R.id.img_askplus_detail_back:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                if (isFromGetui) {
                    fromGetuiFinish();
                    return;
                }
                finish();
                break;
            case R.id.layout_error:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                // Clearing both flags lets the next onPageFinished decide afresh. initData reloads
                // url, and the WebView is shown again at once.
                hasError = false;
                pageLoaded = false;
                HomeInviteCodeWebViewActivity.this.initData();
                showError(false);
                break;
            case R.id.lldetail_back:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (!webView.canGoBack()) {
                    if (isFromGetui) {
                        fromGetuiFinish();
                        return;
                    }
                    finish();
                }
                break;
            case R.id.img_right_submit:
                if (isFromGetui) {
                    fromGetuiFinish();
                    return;
                }
                finish();
                break;
            case R.id.img_askplus_detail_commit_comment:
                //提交评论
                commitComment();
                break;
            case R.id.img_askplus_detail_share:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                shareShowAskPlus();

                break;
            case R.id.img_btn_comment_publish:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                gotoCommentActivity(true);
                break;
            case R.id.img_btn_commont_viewer:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                gotoCommentActivity(false);
                break;
            case R.id.img_btn_detail_share:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                shareShow();
                break;
            case R.id.img_detail_praise:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                // A second praise tap is ignored only when the local flag is set, which happens
                // only for logged-out users.
                if (!isPraisedLocal) {
                    priseOperator(true);
                }
                break;
            case R.id.img_detail_praise_cancle:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                priseOperator(false);
                break;
            case R.id.img_btn_detail_collect:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                if (ClickGuard.isBlocked()) {
                    return;
                }
                collectOperator(false);
                break;
        }
    }

    /**
     * 发送收藏请求
     *
     * @param model
     */
    private void sendCollectRequest(final String model) {
        // Repeats the login check made in collectOperator, so a direct call still sends a
        // logged-out user to login.
        if (!ReaderApplication.getInstace().isLogins) {
            new OneKeyLoginManager(this,context,null);
            return;
        }
        // model is "6" to add and "7" to remove, as chosen by collectOperator.
        EventReporter.getInstance().reportEvent("" + newsId, "0", model, "0", new ResultCallback<EventResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EventResponse data) {
                boolean isSuccess = data.isSuccess();
                //请求成功
                if ("6".equalsIgnoreCase(model)) {
                    showCollectBtn(isSuccess);
                    AnalyticsService.getInstance().trackArticleFavorite(columnFullName, "" + newsId);
                    if (isSuccess) {
                        ToastUtils.show(getResources().getString(R.string.collect_success));
                    } else {
                        ToastUtils.show(getResources().getString(R.string.collect_fail));
                    }
                } else if ("7".equalsIgnoreCase(model)) {
                    //请求成功 ，去除收藏
                    showCollectBtn(false);
                    ToastUtils.show(getResources().getString(R.string.collect_cancle));
                }
            }

            @Override
            public void onError(EventResponse data) {
                //请求失败
                ToastUtils.show(getResources().getString(R.string.collect_fail));
            }
        });
    }


    /**
     * 进入评论界面
     */
    public void gotoCommentActivity(boolean isWriteComment) {
        Intent intent = new Intent();
        // A logged-out user may comment only when the config allows comments without login;
        // otherwise login is started.
        if (!(readApp.isLogins) && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
            ToastUtils.show(context.getResources().getString(R.string.please_login));
            new OneKeyLoginManager(this, context, null);
        } else {


            // A third-party account (uType above 0) with no mobile number, where the config
            // requires a bound phone, is sent to phone binding instead.
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                //三方登录并且没绑定手机号，绑定手机
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(this, context, bundle, true);
            } else {
                intent.setClass(context, CommentActivity.class);
                Bundle bundle = new Bundle();
                //判断是写评论还是看评论，发布true
                bundle.putBoolean("isInput", isWriteComment);
                bundle.putInt("newsid", newsId);
                bundle.putString("topic", newsTitle);
                bundle.putInt("sourceType", 0);
                // A non-numeric articleType leaves the "articleType" extra out rather than
                // failing.
                try {
                    bundle.putInt("articleType", Integer.parseInt(articleType));
                } catch (Exception e) {
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * 点赞功能
     */
    public void priseOperator(boolean isPriseFlag) {
        // Only true sends a report, with model "2". On success the pressed button and the server's
        // praise count are shown. false only shows the "already praised" toast.
        if (isPriseFlag) {
            EventReporter.getInstance().reportEvent("" + newsId, "0", "2", "0", new ResultCallback<EventResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(EventResponse data) {
                    if (data != null && data.isSuccess()) {
                        int countPraise = 0;
                        showPriseBtn(true);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        try {
                            countPraise = data.getCountPraise();
                            praiseNumTV.setText(countPraise + "");
                            AnalyticsService.getInstance().trackArticleLike(columnFullName, "" + newsId);
                        } catch (Exception e) {
                            // onError has an empty body here, so a failed or malformed response
                            // leaves the buttons unchanged.
                            onError(null);
                        }
                    } else {
                        onError(null);
                    }
                }

                @Override
                public void onError(EventResponse data) {

                }
            });
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }


    //提交评论
    private void commitComment() {
        // The trimmed text must be non-empty and a question id must be known; each failed check
        // shows its own toast.
        String commentStr = editAskPlusDetailComment.getText().toString().trim();
        if (!StringUtils.isEmpty(commentStr)) {
            if (askPlusQid > 0) {
                HashMap<String, String> params = null;
                // A logged-out user posts as userId "-1" under the generic mobile-user name.
                String userId = "-1";
                String name;
                if (getAccountInfo() != null) {
                    userId = getAccountInfo().getUid() + "";
                    name = ReaderApplication.getInstace().originName;
                } else {
                    name = getString(R.string.base_mobile_user);
                }
                inputHelper.reset();

                // Source type 4 is sent with the question id as rootID. articleType must be an
                // integer string, because Integer.valueOf throws otherwise.
                params = getCommintCommentMap(askPlusQid, newsTitle, commentStr, 4, Integer.valueOf(articleType), userId, name);
                commitCommentPresenterIml.submitComment(params);
            } else {
                ToastUtils.show(getResources().getString(R.string.askplus_error));
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.no_comment));
        }
    }

    /**
     * 点击分享按钮的时候进行相关操作
     */

    public void shareShowAskPlus() {
        Logger.info("LinkAdnAdvShareShow", newsTitle + originalUrl);
        // Shares the ask-plus column link. Unlike shareShow there is no page-title fallback, so an
        // empty newsTitle shows no dialog.
        String url = ApiUrlProvider.getInstance().getUrl() + "/askPlusColumn?newsid=" + newsId + "_your_sid";
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(url)) {
            NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context, newsTitle, -1, columnFullName, newsAbstract, "0", "-1", !StringUtils.isEmpty(sharePic) ? sharePic : leftImageUrl, url, "" + newsId, newsId + "", null, null);
            shareDialog.setupDialog(HomeInviteCodeWebViewActivity.this, false, 12);
            shareDialog.setReportTargetType("4");
            shareDialog.removePosterRoute();
            shareDialog.showShareDialog();
        }
    }

    /**
     * Shows the spinner until progress reaches 100. It then hides the spinner and, in the gray
     * theme, calls js2JavaDocumentOneKeyGray on the loaded page.
     */
    private class ProgressWebChromeClient extends WebChromeClient {

        public ProgressWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView webView, int process) {
            // A themeGray value other than 0 or 1 leaves the spinner tint unchanged.
            if (themeData.themeGray == 1) {
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
            } else if (themeData.themeGray == 0) {
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            }
            if (process == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(webView);
                }
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            // Titles that are empty or contain "http" are ignored and the toolbar keeps its
            // previous title.
            if (!StringUtils.isNullOrEmpty(title) && !title.contains("http")) {
                setTitle(title);
            }
        }
    }

    @Override
    public void isCommitCommentSucess(String content, String toCommentUserName, boolean isSucess, int isReadOnly) {
        if (isSucess) {
            // isReadOnly 1 picks the no-audit success text. -1 and every other value pick the
            // plain success text.
            ToastUtils.show(isReadOnly == -1 ? getResources().getString(R.string.commit_success) : isReadOnly == 1 ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success));
            // Reloading currentUrl shows the new comment on the same page before the input is
            // cleared.
            webView.loadUrl(currentUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
            editAskPlusDetailComment.setText("");

        }
    }

    public void getMalllUrlInfo() {

    }

    public void getHomeMallUrl(String url) {
        // An empty URL is ignored. Otherwise the credit mall opens at the given URL.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setClass(this, CreditActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs once, after the login started by a checkuserlogin link. For code "AB12" with 3
        // invites and page code "X9", the page loads getInviteCodeUrl("AB12", 3) +
        // "&inviteCode=X9".
        if (waitingForLogin && readApp.isLogins && getAccountInfo() != null) {
            waitingForLogin = false;
            String URL = "";
            Account accountInfo = getAccountInfo();
            String inviteCode = accountInfo.inviteCode;
            int inviteNum = accountInfo.getInviteNum();
            // When the page never pushed a code, the code kept on readApp is used.
            if (StringUtils.isNullOrEmpty(invitationCode)) {
                invitationCode = readApp.inviteCode;
            }
            URL = ApiUrls.getInviteCodeUrl(inviteCode, inviteNum) + "&inviteCode="+invitationCode;

            // 登录后重新加载邀请码页面
            this.url = URL;

            this.currentUrl = URL;
            this.webView.loadUrl(URL, WebViewUtils.buildRefererHeader(webView.getUrl()));
        } else {
            if (webView != null)
                webView.loadUrl("javascript:InitGetData()");

        }
        // Resumes the WebView and its timers each time the activity resumes.
        webView.onResume();
        webView.resumeTimers();
    }

    private void openBaoLiao() {
        if (ClickGuard.isBlocked())
            return;
        // The report page opens only if ShutUpManager allows it, and the click is counted only in
        // that case.
        ShutUpManager.getInstance().checkShutUp(context, isAllow -> {
            if (isAllow) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                intent.setClass(context, BaoLiaoActivity.class);
                intent.putExtra("isHomeLeft", true);
                intent.putExtras(bundle);
                startActivity(intent);
                AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);
            }
        });
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getData(NewsImageGroup imgUrl) {
        // A checked event pushes the invite code to the page. Otherwise, a third-party account
        // with no phone is sent to phone binding when the config requires it.
        if (imgUrl != null && imgUrl.checked) {
            loadInviteCode();
        } else {
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                //三方登录并且没绑定手机号，绑定手机
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(this, context, bundle, true);
            }
        }
    }

    /**
     * 向网页传递用户邀请码
     */
    private void loadInviteCode() {
        // Requires a logged-in account, because the account is read without a null check. A null
        // or "null" code becomes "" before it reaches the page.
        Account accountInfo = getAccountInfo();
        accountInfo.userID = "" + accountInfo.getUid();
        Logger.info("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + accountInfo);
        Logger.info("newsdetail loadHtmlActiveAlertDialog:",accountInfo.toString());
        int uid = accountInfo.getUid();
        inviteCode = accountInfo.inviteCode;
        if (inviteCode == null || "null".equalsIgnoreCase(inviteCode)) {
            inviteCode = "";
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info("newsdetail runOnUiThread:", inviteCode + " : " + uid);
                // Calls the page function userCodeFromClient with the uid and the escaped code as
                // two single-quoted arguments.
                webView.loadUrl("javascript: userCodeFromClient('" + uid + "','" + escapeJsString(inviteCode) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        });
        //检查是否授权了微信
        WxAuthHelper.getInstance().authorizeWechat(this, webView, null, null);
    }

    private void showInviteResult(boolean success, String msg) {
        Account accountInfo = getAccountInfo();
        accountInfo.userID = "" + accountInfo.getUid();
        Logger.info("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + accountInfo);
        Logger.info("newsdetail loadHtmlActiveAlertDialog:",accountInfo.toString());
        int uid = accountInfo.getUid();
        inviteCode = accountInfo.inviteCode;
        if (inviteCode == null || "null".equalsIgnoreCase(inviteCode)) {
            inviteCode = "";
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info("newsdetail loadHtmlRegistActiveAlertDialog", success + "");
                // Success passes a fixed message and the escaped text to inviteSuccess. Failure
                // calls inviteSuccess with no arguments.
                if (success) {
                    webView.loadUrl("javascript: inviteSuccess('\"邀请码激活成功 \"','" + escapeJsString(msg) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else {
                    webView.loadUrl("javascript: inviteSuccess()", WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            }
        });
        // Queued after the result call, so the page receives the result first and then the uid and
        // code. On the UI thread both run at once, in that order.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               Logger.info("newsdetail runOnUiThread:", inviteCode + " : " + uid);
                webView.loadUrl("javascript: userCodeFromClient('" + uid + "','" + escapeJsString(inviteCode) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        });
        //检查是否授权了微信
        WxAuthHelper.getInstance().authorizeWechat(this, webView, null, null);
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // Characters outside the Basic Multilingual Plane arrive as two UTF-16 chars, and
                // each char is escaped separately.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }


    @Override
    protected void onDestroy() {
        readApp.isOpenWebView = false;
        // When the config forces reporting, the viewing time is uploaded. A start of 1000 and an
        // end of 1065 give news_view_duration "65".
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (null == clientInfoUploader) {
                clientInfoUploader = new ClientInfoUploader();
            }
            long endTime = System.currentTimeMillis() / 1000;
            String otherContent = "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\"" + endTime + "\",\"news_view_duration\":\"" + (endTime - startTime) + "\"}";
            clientInfoUploader.uploadIfAgreed("news_page_view", otherContent);
        }
        // The WebView is torn down before super.onDestroy. The back-analysis report, EventBus
        // unregistration and cancellation of the stat request follow.
        onDestroyWebView(flHomeWebviewActivity, webView);
        super.onDestroy();
        commitDataBackAnalysis(columnFullName, newsId + "");
        EventBus.getDefault().unregister(this);
        if (creditPresenter != null) creditPresenter.cancelRequest();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // From a push, the back key always leaves through fromGetuiFinish and consumes the event.
        // Otherwise the activity finishes only when the WebView has no history, and the method
        // returns false in both of those cases.
        if (isFromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

}
