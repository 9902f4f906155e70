/*
 * Shows a political-inquiry detail page in an X5 WebView and surrounds it with a native bottom bar
 * for like, favorite, comments and sharing, plus a small audio player bar. parseExtras reads the
 * launch bundle, and initViews styles the top area from app config and completes newsUrl.
 * initViews also installs web clients whose shouldOverrideUrlLoading turns page links into native
 * actions: image viewer, audio service, video player, login, file download, comments and other
 * articles. initData restores guest like and favorite state and calls loadData, which asks
 * PoliticalPresenter for stats and details and loads newsUrl; the answers arrive through
 * getPoliticalStat and getPoliticalDetailsData. The pageLoaded and loadFailed flags are shared
 * between the web client callbacks and the retry click, and the audio binding is shared between
 * the link handler, the click handler and onDestroy.
 */
package com.torberio.activity.political.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.comment.ui.CommentHelper;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.political.view.PoliticalListView;
import com.torberio.activity.political.view.ArticleStatView;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.model.AudioItem;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.political.model.PoliticalCatalogResponse;
import com.torberio.activity.political.model.PoliticalColumnsResponse;
import com.torberio.activity.political.model.PoliticalDetailsResponse;
import com.torberio.activity.political.model.PoliticalStatResponse;
import com.torberio.activity.political.presenter.PoliticalPresenter;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.BitmapUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.TypefaceTextView;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own view for PoliticalPresenter, its own audio listener through AudioView,
 * and its own touch listener, so presenter results and audio service callbacks land directly in
 * the methods below.
 */
public class LinkPoliticalDetailActivity extends WebViewBaseActivity implements View.OnTouchListener, PoliticalListView, AudioView, ArticleStatView {

    public static int fontSizeZoomRange = 5;

    /**
     * Recreated on every loadData call, so a retry after a load error always uses a fresh
     * presenter bound to this activity.
     */
    private PoliticalPresenter politicalPresenter;

    /**
     * Holds whatever animation iconVoice currently shows; setPlayerPause fetches it again on every
     * call instead of caching it once.
     */
    AnimationDrawable animDrawable;
    @BindView(R.id.fl_web_view)
    FrameLayout mLayoutNewDetal;
    /**
     * Non-null only after the page asked for audio, which starts and binds AudioService; cleared
     * again when a video link tears the service down and in onDestroy.
     */
    private ServiceConnection audioConnection;
    /**
     * Set only inside onServiceConnected, so it can stay null for a short time after
     * audioConnection exists; each use checks it first.
     */
    private AudioService.LocalBinder audioBinder;
    private boolean pinchActive = false;
    private double pinchDistance = 0.0D;
    private double lastPinchDistance = 0.0D;
    private String[] fontSizeLabels = {"小", "中", "大", "超大"};
    private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};
    private ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    @BindView(R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;
    @BindView(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;
    //语音组件
    @BindView(R.id.icon_iv_voice)
    ImageView iconVoice;
    //语音进度条
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView voiceArticleTitle;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;

    /**
     * 文章类型
     */
    public String articleType;
    /**
     * Cover image for the audio item, fallback share picture when share_pic is blank, and image
     * passed to pages opened from plain web links.
     */
    private String leftImageUrl;
    /**
     * 评论数
     */
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;

    /**
     * 点赞数量
     */
    @BindView(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;

    /**
     * 评论按钮
     */
    @BindView(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;

    /**
     * 返回按钮
     */
    @BindView(R.id.lldetail_back)
    public LinearLayout backBtn;

    @BindView(R.id.errorIv)
    ImageView errorIv;

    /**
     * 收藏按钮
     */
    @BindView(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;

    @BindView(R.id.collect_parent_layout)
    public FrameLayout collectParentLayout;
    //点赞
    @BindView(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @BindView(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;

    @BindView(R.id.v_link_and_adv_detail_content)
    public View vLinkAndAdvDetailContent;

    /**
     * 点赞
     */
    @BindView(R.id.img_detail_praise)
    public ImageButton praiseBtn;

    /**
     * 分享
     */
    @BindView(R.id.img_btn_detail_share)
    public ImageButton shareBtn;

    @BindView(R.id.share_parent_layout)
    public LinearLayout share_parent_layout;

    /**
     * 点赞容器
     */
    @BindView(R.id.layout_praise)
    public LinearLayout layoutPraise;

    @BindView(R.id.layout_error)
    public LinearLayout layoutError;

    /**
     * 当前栏目
     */
    public int columnID;
    /**
     * 当前栏目Name
     */
    public String columnFullName;
    /**
     * Taken from the extras when present; otherwise initViews builds a default page URL from
     * newsId and theme values, then appends uid and, for vote pages, device parameters.
     */
    private String newsUrl;
    private String newsTitle;
    private String newsAbstract;

    /**
     * Kept in a field rather than a local because the asynchronous article-type request reads it
     * when the response arrives.
     */
    private int resolvedNewsId;

    /**
     * Blocks a second like request from the praise button; it comes from the server stat for
     * logged-in users and from PriseNewsRepository for guests.
     */
    private boolean isPraised = false;//是否点过赞
    /**
     * Starts from the countPraise extra and is overwritten by getPoliticalStat; the like error
     * path increments it locally by one.
     */
    private int praiseCount = 0;
    private int commentCount = 0;
    /**
     * Kept as a string: it stays "0" when no extras arrive and becomes "-1" when the bundle has no
     * news_id, and both still parse as integers in initData.
     */
    private String newsId = 0 + "";
    /**
     * A value of 1 hides the comment button and count everywhere below; initViews forces it to 1
     * when checkCloseAllComment returns true.
     */
    private int discussClosed = 0;
    private boolean hasError = false;
    private boolean isFirstLoadUrl = true;

    @BindView(R.id.nf_progressbar)
    AVLoadingIndicatorView nfProgressBar;

    /**
     * The first onPageFinished sets pageLoaded unless a connection error already set loadFailed;
     * after that, every later finish shows the error layout until the retry click clears both
     * flags.
     */
    private boolean pageLoaded = false;
    private boolean loadFailed = false;

    @BindView(R.id.top_toolbar)
    View topToolbar;

    @BindView(R.id.tv_home_img)
    ImageView tvHomeImg;

    @BindView(R.id.tv_home_title)
    TextView tv_home_title;

    @BindView(R.id.ivLeft)
    ImageView mLeftIv;

    private String sharePic;
    private String createTime;
    private int currentStatus;
    ClientInfoUploader statPresenter;
    /**
     * Epoch seconds recorded in initViews; onDestroy subtracts it from the end time to report how
     * long the page was viewed.
     */
    long viewStartTime; // 单位：秒
    private boolean isMyPolitical;
    /**
     * When true, the next onResume pushes account info to the page through postUserInfoToHtml and
     * the flag is cleared.
     */
    public boolean isLoginReturn = false;

    /**
     * Copies the numeric uid into the userID string of the current account before handing the
     * WebView to WxAuthHelper; unlike sendUserInfoToWeb, it calls the helper even when there is no
     * account.
     */
    private void postUserInfoToHtml() {
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            accountInfo.userID = "" + accountInfo.getUid();
        }
        isLoginReturn = false;
        WxAuthHelper.getInstance().authorizeWechat(this, null, webView, null);
    }

    /**
     * Reports the favorite action for this article and updates the buttons from the reply: "6"
     * follows the server's success flag for both the button and the toast, while "7" always shows
     * the uncollected state with the cancel toast. A request error only shows the failure toast
     * and leaves the buttons unchanged.
     */
    private void collectArticle(final String action) {
        EventReporter.getInstance().reportEvent(newsId + "", "9", action, "0", new ResultCallback<EventResponse>() {
            @Override
            public void onError(EventResponse resultInfo) {
                ToastUtils.show(getResources().getString(R.string.collect_fail));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EventResponse response) {
                boolean isSuccess = response.isSuccess();
                if ("6".equalsIgnoreCase(action)) {
                    showCollectBtn(isSuccess);
                    AnalyticsService.getInstance().trackArticleFavorite(columnFullName, newsId + "");
                    ToastUtils.show(isSuccess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                } else if ("7".equalsIgnoreCase(action)) {
                    showCollectBtn(false);
                    ToastUtils.show(getResources().getString(R.string.collect_cancle));
                }
            }
        });
    }

    // 计算双指的距离
    private double pointerDistance(MotionEvent ev) {
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Records the finger spacing at the moment a second finger touches down, then always hands the
     * event to super so the WebView and its children still receive every touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerCount = ev.getPointerCount();

                if (pointerCount == 2) {
                    pinchDistance = pointerDistance(ev);
                }
            }
            break;
        }

        return super.dispatchTouchEvent(ev);
    }

    //用于H5界面获取用户昵称  手机号  id 问题
    private void sendUserInfoToWeb() {
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            // A blank full name is sent as an empty string, so the page never receives a null
            // name.
            final String fullName = StringUtils.isBlank(accountInfo.getFullName()) ? "" : accountInfo.getFullName();
            final String mobile = accountInfo.getMobile();
            final int id = accountInfo.getUid();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("newsdetail runOnUiThread:", fullName + " : " + mobile + " : " + id);
                    webView.loadUrl("javascript: clientCallHtml(" + toJsStringLiteral(fullName) + "," + toJsStringLiteral(mobile) + ",'" + id + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            });
            WxAuthHelper.getInstance().authorizeWechat(this, null, webView, null);
        }
    }

    /**
     * Produces a double-quoted, escaped JavaScript string literal through JSON serialization, then
     * rewrites each percent sign as %25 so that decoding the javascript: URL restores it. For
     * example, 50% becomes "50%25" and a null value becomes the literal "null".
     */
    private static String toJsStringLiteral(String value) {
        return JSON.toJSONString(String.valueOf(value)).replace("%", "%25");
    }

    /**
     * Opens the link-and-ad detail screen for an ad link found in the page, with comments left
     * open; advId must be numeric because Integer.valueOf throws otherwise.
     */
    private void openAdvDetail(String advId, String advImageUrl, String advTitle) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("news_title", advTitle);
        extras.putString("article_type", String.valueOf(8));
        extras.putInt("news_id", Integer.valueOf(advId));
        extras.putString("leftImageUrl", advImageUrl);
        extras.putString("share_pic", advImageUrl);
        extras.putInt("discussClosed", 0);
        intent.putExtras(extras);
        intent.setClass(this.context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        this.context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_political;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.activity_political_older;
    }

    /**
     * With a null bundle every field keeps its default, so newsId stays "0" and newsUrl stays null
     * until initViews builds it. articleType is fixed to "16" whatever the bundle holds.
     */
    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            this.columnID = extras.getInt("column_id", -1);
            this.praiseCount = extras.getInt("countPraise");
            this.commentCount = extras.getInt("countComment");
            this.newsTitle = extras.getString("news_title");
            this.newsAbstract = extras.getString("news_abstract");
            this.newsId = extras.getInt("news_id", -1) + "";
            this.leftImageUrl = extras.getString("leftImageUrl");
            this.discussClosed = extras.getInt("discussClosed");
            this.articleType = "16";
            this.columnFullName = extras.getString("columnFullName");
            isMyPolitical = extras.getBoolean("isMyPolitical", false);
            this.newsUrl = extras.getString("newsUrl");
            this.sharePic = extras.getString("share_pic", "");
        }
    }

    @Override
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isExitAnimationEnabled() {
        return true;
    }

    /**
     * Logged-in users send "6" to collect and "7" to remove the favorite; guests are handed to
     * OneKeyLoginManager and no request is sent.
     */
    public void collectOperator(boolean collected) {
        if (ReaderApplication.getInstace().isLogins) {
            if (collected) {
                collectArticle("6");
            } else {
                collectArticle("7");
            }
        } else {
            new OneKeyLoginManager(LinkPoliticalDetailActivity.this, this.context, null);
        }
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
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    /**
     * Runs after the base class has set up the WebView. It styles the top area, completes newsUrl,
     * registers with EventBus and installs the chrome and web clients, and it finishes by placing
     * the WebView in its container. It must run before loadData, which loads whatever newsUrl
     * holds at that point.
     */
    @Override
    protected void initViews() {
        super.initViews();

        // Checked after the extras are parsed, so a global comment switch overrides the
        // discussClosed value passed by the caller.
        if (this.checkCloseAllComment()) {
            this.discussClosed = 1;
        }

        viewStartTime = System.currentTimeMillis() / 1000;

        setSwipeBackEnable(false);
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // When the config pins a detail toolbar, the toolbar is shown with the logo and the
        // floating back button is hidden; otherwise the toolbar is removed and the content is laid
        // out under a transparent status bar.
        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            topToolbar.setVisibility(View.VISIBLE); //打开 重新加上toolbar
            tvHomeImg.setVisibility(View.VISIBLE); //设置logo
            tv_home_title.setVisibility(View.GONE); //标题
            backBtn.setVisibility(View.INVISIBLE); //左侧返回
            // 图标
            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }
                mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            }

            GradientDrawable toolbarDrawable = new GradientDrawable();
            GradientDrawable gradientDrawable = new GradientDrawable();
            // With theme-colored toolbars, a configured color that equals iconColor, or the
            // one-key gray mode, falls back to dialogColor.
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                toolbarDrawable.setColor(dialogColor);
                int titleBackgroundColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                if (readApp.isOneKeyGray || titleBackgroundColor == iconColor) {
                    titleBackgroundColor = dialogColor;
                }
                // A parsed color of 0, for example from "#00000000", counts as unset, and the
                // toolbar then keeps dialogColor.
                if (titleBackgroundColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                    mToolbar.setBackgroundColor(titleBackgroundColor);
                    mLineV.setBackgroundColor(titleBackgroundColor);
                    // When this config block is open, the status bar keeps dialogColor even though
                    // the toolbar uses the configured color.
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, titleBackgroundColor);
                    }
                } else {
                    StatusBarUtils.setStatusBarColor(this, dialogColor);
                    mToolbar.setBackgroundColor(dialogColor);
                }
            } else {
                int titleBackgroundColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                if (titleBackgroundColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                    mToolbar.setBackgroundColor(titleBackgroundColor);
                    mLineV.setBackgroundColor(titleBackgroundColor);
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, titleBackgroundColor);
                    }
                } else {
                    toolbarDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                }
                // In the non-theme branch the status bar copies toolbar_bg unless the same config
                // block is open; the gray theme then overrides it with dialogColor.
                if (!readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                }
                if (themeData.themeGray == 1) {
                    toolbarDrawable.setColor(dialogColor);
                    StatusBarUtils.setStatusBarColor(this, dialogColor);
                }
            }

            gradientDrawable.setColor(getResources().getColor(R.color.icon_selector_press));

            // The gray theme overrides every tint applied above: the back and logo icons become
            // white and the toolbar and divider line become the gray color.
            if (themeData.themeGray == 1) {
                mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.white)));
                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), context.getResources().getColor(R.color.white)));

                mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
            } else {
                // 标题左侧
                if (mLeftIv != null) {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                            tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        }
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    } else {
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.gray_888888)));
                    }
                }
            }
            topToolbar.setFitsSystemWindows(false);
            if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                tvHomeImg.setVisibility(View.VISIBLE);
            } else {
                tvHomeImg.setVisibility(View.GONE);
            }
        } else {
            topToolbar.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            // The layout is drawn full screen under a transparent status bar, so the content view
            // is shifted down by the stored status bar height.
            StatusBarUtils.setFullScreenLayout(this);
            StatusBarUtils.setTransparentStatusBar(this);
            DensityUtils.offsetForStatusBar(vLinkAndAdvDetailContent, readApp.staBarHeight);
        }

        // The default URL uses the article id and the theme. For example, id 123, theme color
        // #1E88E5, normal theme and light mode give
        // politicsDetail/123_zzqy.html?deviceID=…&thirdType=1,1&themeColor=1E88E5&themeGray=0&themeDark=0,
        // and the leading # of the color is dropped by substring(1).
        String tagParams = "1" + "," + "1";
        if (this.newsUrl == null || this.newsUrl.equals("")) {
            String baseUrl = "https://h5.portal.example/api/";
            // Removes the trailing api/ segment, so the page path is appended to the host root.
            baseUrl = baseUrl.replace("api/", "");
            this.newsUrl =  baseUrl + "politicsDetail/" + this.newsId + "_zzqy.html?deviceID=" + headers.get("deviceID")
                    + "&thirdType=" + tagParams + "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length())
                    + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        }
        // The uid joins with & when the URL already has a query string and with ? otherwise; for
        // example, page?a=1 becomes page?a=1&uid=42.
        if (readApp.isLogins&&readApp.getAccountInfo()!=null){
            this.newsUrl = newsUrl + (newsUrl.contains("?") ? "&" : "?") + "uid=" + readApp.getAccountInfo().getUid();
        }
        //投票地址增加参数
        if (newsUrl != null && newsUrl.contains("voteTopicDetail")) {
            HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
            if (newsUrl.contains("?")) {
                newsUrl = newsUrl + "&xky_deviceid=" + commonHeaders.get("deviceID") + "&uid=" + commonHeaders.get("uid");
            } else {
                newsUrl = newsUrl + "?xky_deviceid=" + commonHeaders.get("deviceID") + "&uid=" + commonHeaders.get("uid");
            }
        }
        isFirstLoadUrl = true;
        Logger.debug("newsUrl", "" + this.newsUrl);
        // In dark mode the web container starts hidden, and onPageFinished shows it again through
        // showContentLayout(true); in light mode the scrollbars are hidden, including those of the
        // X5 extension when it exists.
        if (readApp.isDarkMode) {
            mLayoutNewDetal.setVisibility(View.GONE);
        } else {
            // 隐藏滚动条
            webView.setScrollbarFadingEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            //x5滚动条隐藏
            if (webView.getX5WebViewExtension()!=null){
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
        }
        // 关闭了评论时隐藏评论入口（1表示关闭）
        if (this.discussClosed == 1) {
            this.commontBtn.setVisibility(View.INVISIBLE);
            this.commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            this.commontBtn.setVisibility(View.VISIBLE);
            if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                this.commentNumTV.setVisibility(View.VISIBLE);
            } else {
                this.commentNumTV.setVisibility(View.GONE);
            }
        }

        //类型为8的隐藏点赞评论
        if ("8".equalsIgnoreCase(articleType)) {
            layoutPraise.setVisibility(View.GONE);
            this.commontBtn.setVisibility(View.INVISIBLE);
            this.commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            layoutPraise.setVisibility(View.VISIBLE);
        }

        // The check avoids a second registration, which EventBus rejects with an exception;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // Disables the WebView cache, so each load, including a retry, fetches the page from the
        // network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Each progress step first adjusts the status bar through setLoading(int) and then the
        // spinner through setLoading(boolean), which stays visible until progress reaches 100.
        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LinkPoliticalDetailActivity.this.setLoading(newProgress);
                if (newProgress == 100) {
                    LinkPoliticalDetailActivity.this.setLoading(false);
                } else {
                    LinkPoliticalDetailActivity.this.setLoading(true);
                }
            }
        });

        WebViewCustomClient webViewClient = new WebViewCustomClient(ReaderApplication.getInstace().getApplicationContext(), this) {
            private Intent audioIntent;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the first finish can set pageLoaded, and only while no connection error has
                // been recorded, so an error page loaded after a failure is not shown as content.
                if (!pageLoaded&&!loadFailed) {
                    pageLoaded = true;
                }
                // Exceptions from the view updates are swallowed so the analytics call below still
                // runs.
                try {
                    if (pageLoaded) {
                        layoutBottom.setVisibility(View.VISIBLE);
                        layoutError.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        showContentLayout(true);
                    } else {
                        showError();
                    }

                } catch (Exception e) {
                }
                // Sent on every page finish, including in-place loads of xky_newpage=0 links;
                // onDestroy sends the same report with the flag set to true.
                commitDataShowAnalysis(columnFullName, columnID + "", "" + LinkPoliticalDetailActivity.this.newsId, false, LinkPoliticalDetailActivity.this.newsTitle, 7);
            }

            @Override
            public void onReceivedError(WebView view, final int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showError();
                // 连接类错误时标记加载失败
                if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                    loadFailed = true;
                }
                Logger.debug("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every branch below ends by returning true, so the WebView never navigates on its
                // own; a link loads in place only when it is an http or https link that carries
                // xky_newpage=0.
                super.shouldOverrideUrlLoading(view, url);
                Logger.debug("shouldOverrideUrlLoading", "political : " + url);
                //图片点击
                if (url.contains("image")&&url.contains("index")) {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    } else {
                        String INDEXURL = "";
                        String index = "0";
                        int currentimgPosition = 0;
                        String[] INDEXs = url.split("=");
                        // With fewer than three parts, nothing opens and the link is still
                        // consumed.
                        if (INDEXs != null && INDEXs.length >= 3) {
                            index = INDEXs[1];
                            String[] and = INDEXs[1].split("&");
                            if (and.length > 0) {
                                index = and[0];
                            }
                            INDEXURL = INDEXs[2];
                            ArrayList<PoliticalDetailsResponse.AttachmentBean> listData = PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(INDEXURL);
                            ArrayList<String> imgData = new ArrayList<>();
                            NewsDetailResponse.ImagesBean.ImagearrayBean imgObj;
                            for (PoliticalDetailsResponse.AttachmentBean obj : listData) {
                                // The ImagearrayBean only carries each attachment URL into the
                                // list; the position counter it receives plays no part in what the
                                // viewer gets.
                                imgObj = new NewsDetailResponse.ImagesBean.ImagearrayBean("", "", "", "", obj.getUrl(), ++currentimgPosition);
                                imgData.add(imgObj.imageUrl);
                            }
                            Intent i = new Intent(LinkPoliticalDetailActivity.this.context, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", imgData);
                            bundle.putInt("current_image_positon", Integer.valueOf(index));
                            i.putExtras(bundle);
                            LinkPoliticalDetailActivity.this.context.startActivity(i);
                        }
                    }
                } else if (url.contains("clientplayaudio") && url.contains("url=")) {
                    AudioPlayerManager.stopAll(false);
                    String[] split = url.split("=", 2);
                    if (split != null && split.length >= 2) {
                        final String audioUrl = split[1];
                        // On the first audio link the service is started so that it outlives the
                        // binding, and it is then bound; playback begins only in
                        // onServiceConnected. While the binding is pending, further taps do
                        // nothing because audioBinder is still null.
                        if (audioConnection == null) {
                            audioIntent = new Intent(LinkPoliticalDetailActivity.this.context, AudioService.class);
                            LinkPoliticalDetailActivity.this.startService(audioIntent);

                            audioConnection = new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName name, IBinder service) {
                                    // Registers this activity as the service's listener before
                                    // adding and playing the item, so the audio bar receives the
                                    // first callbacks.
                                    audioBinder = (AudioService.LocalBinder) service;
                                    audioBinder.getService().addListener(LinkPoliticalDetailActivity.this);
                                    AudioItem audioItem = new AudioItem(LinkPoliticalDetailActivity.this.newsId + "", newsTitle, audioUrl, leftImageUrl);
                                    audioBinder.getService().addItem(audioItem);
                                    audioBinder.getService().playItem(LinkPoliticalDetailActivity.this.newsId + "");
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {

                                }
                            };
                            LinkPoliticalDetailActivity.this.bindService(audioIntent, audioConnection, Context.BIND_AUTO_CREATE);
                        } else if (audioBinder != null) {
                            // A tap on this article's own audio toggles play and pause; audio from
                            // any other item is replaced with this article's entry and started.
                            if (audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem().getId().equals(newsId + "")) {
                                audioBinder.getService().togglePlayPause();
                            } else {
                                AudioItem audioItem = new AudioItem(newsId + "", newsTitle, audioUrl, leftImageUrl);
                                audioBinder.getService().addItem(audioItem);
                                audioBinder.getService().playItem(newsId + "");
                            }

                        }
                    }
                } else if (url.contains("video") && url.contains("url=")) {
                    AudioPlayerManager.stopAll(false);
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    if (audioConnection != null && audioBinder != null && audioBinder.getService() != null) {
                        audioBinder.getService().stopAudio(true);
                        audioBinder.getService().removeListener(LinkPoliticalDetailActivity.this);
                        audioBinder.getService().resetPlayer();
                        audioBinder = null;
                        if (audioIntent != null) {
                            LinkPoliticalDetailActivity.this.stopService(audioIntent);
                        }
                        LinkPoliticalDetailActivity.this.unbindService(audioConnection);
                        audioConnection = null;
                    }
                    String[] split = url.split("=", 2);
                    if (split != null && split.length >= 2) {
                        //视频
                        String flashUrl = split[1];
                        Logger.debug("video", flashUrl);
                        // Only this log trims the text to start at "http", with Math.max covering
                        // a missing match; the player receives the untrimmed value.
                        Logger.debug("video", flashUrl.substring(Math.max(0, flashUrl.indexOf("http"))));
                        Intent intent = new Intent();
                        intent.setClass(LinkPoliticalDetailActivity.this.context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", flashUrl);
                        LinkPoliticalDetailActivity.this.startActivity(intent);
                    }
                } else if (url.contains("checkUserLogin") && url.contains("url=")) {
                    if (!readApp.isLogins) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginManager(LinkPoliticalDetailActivity.this, LinkPoliticalDetailActivity.this.context, bundle);
                    }else {
                        if (getAccountInfo() != null) {
                            if (getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                new OneKeyLoginManager(LinkPoliticalDetailActivity.this, LinkPoliticalDetailActivity.this.context, bundle, true);
                            }

                        }
                    }
                    sendUserInfoToWeb();
                }else if (url.contains("downfile")) {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    } else {
                        String[] urls = null;
                        urls = url.split("http:");
                        if (urls != null && urls.length >= 2) {
                            String httpurl = urls[1];
                            Logger.debug("downfile", "downfile：" + httpurl);
                            try {
                                Uri uri = Uri.parse("http:" + httpurl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                LinkPoliticalDetailActivity.this.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            urls = url.split("https:");
                            if (urls != null && urls.length >= 2) {
                                String httpurl = urls[1];
                                Logger.debug("downfile", "downfile：" + httpurl);
                                try {
                                    Uri uri = Uri.parse("https:" + httpurl);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    LinkPoliticalDetailActivity.this.startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } else if (url.contains("showCommentPage")) {
                    // Opens the same comment list as the comment-viewer button, with the publish
                    // flag set to false.
                    CommentHelper.openCommentPage(LinkPoliticalDetailActivity.this, false, readApp, LinkPoliticalDetailActivity.this.context, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                } else {
                    // A fast repeat tap is consumed without any action.
                    if (ClickGuard.isFastClick()) {
                        return true;
                    } else {
                        HashMap<String, Object> params = StringUtils.parseUrlParams(url);
                        Logger.info(activityName, activityName + "-0000000-");
                        // For article links the aid parameter is used first; otherwise the part of
                        // newsid before the first underscore is used, so newsid=123_4 gives 123. A
                        // newsid that cannot be parsed resets the id to 0, and an id of 0 ends
                        // handling.
                        if (url.contains("news_detail") || url.contains("special_detail") || url.contains("live_detail") || url.contains("link_detail")) {
                            //跳转文章
                            if (!StringUtils.isBlank((String) params.get("aid"))) {
                                resolvedNewsId = MapUtils.getInt(params, "aid");
                            } else if (!StringUtils.isBlank((String) params.get("newsid"))) {
                                try {
                                    String[] strings = MapUtils.getString(params, "newsid").split("_");
                                    resolvedNewsId = Integer.valueOf(strings[0]);
                                } catch (Exception e) {
                                    resolvedNewsId = 0;
                                }
                            }
                            if (resolvedNewsId == 0) {
                                return true;
                            }
                            // The target article's type is fetched first, because the screen to
                            // open depends on it as well as on the marker in the link.
                            RequestManager.getInstance().simpleGet(NewsDetailService.buildArticleUrl(resolvedNewsId), new ResultCallback<String>() {
                                @Override
                                public void onStart() {
                                    Logger.info("mazt", "获取文章类型Start");
                                }

                                @Override
                                public void onError(String str) {
                                    Logger.info("mazt", "获取文章类型onFail");
                                }

                                @Override
                                public void onSuccess(String str) {
                                    Logger.info("mazt", "-newsID-" + newsId);
                                    HashMap data = JSON.parseObject(str, HashMap.class);
                                    if (data != null) {
                                        if (data.containsKey("articleType")) {
                                            String articleType = MapUtils.getString(data, "articleType");
                                            // For news_detail, type "2" opens the video screen and
                                            // type "1" the image screen; any other type opens the
                                            // regular news detail with the resolved id and this
                                            // column.
                                            if (url.contains("news_detail")) {
                                                if (articleType.equalsIgnoreCase("2")) {
                                                    ArticleNavigator.openVideoNews(LinkPoliticalDetailActivity.this.context, data, null);
                                                } else if (articleType.equalsIgnoreCase("1")) {
                                                    ArticleNavigator.openImageNews(LinkPoliticalDetailActivity.this.context, data, 0);
                                                } else {
                                                    Intent intent = new Intent();
                                                    Bundle extras1 = new Bundle();
                                                    intent.setClass(LinkPoliticalDetailActivity.this, NewsDetailService.NewsDetailActivity.class);
                                                    extras1.putInt("news_id", resolvedNewsId);
                                                    extras1.putInt("column_id", columnID);
                                                    intent.putExtras(extras1);
                                                    LinkPoliticalDetailActivity.this.startActivity(intent);
                                                }
                                            } else if (url.contains("special_detail")) {
                                                ArticleNavigator.openSpecialNews(LinkPoliticalDetailActivity.this.context, data);
                                            } else if (url.contains("link_detail")) {
                                                ArticleNavigator.openNewsLink(LinkPoliticalDetailActivity.this.context, data, articleType, null);
                                            } else if (url.contains("live_detail")) {
                                                ArticleNavigator.openLivingNews(LinkPoliticalDetailActivity.this.context, data, null);

                                            }
                                        }
                                    }
                                }
                            });
                        } else if (url.contains("adv_detail")) {
                            openAdvDetail(MapUtils.getInt(params, "aid") + "", MapUtils.getString(params, "imgUrl"), MapUtils.getString(params, "title"));
                        } else if (url.contains("xkyapp://appShare?")) {
                        } else {
                            Logger.info(activityName, activityName + "-2222222-");
                            // Other http and https links open in a new web page that can be shared
                            // with this article's title, id, image and abstract. Links with other
                            // schemes are consumed without any action.
                            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                                // This marker keeps navigation inside the current WebView and
                                // sends the current URL as the referer header.
                                if (url.contains("xky_newpage=0")) {
                                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                                    return true;
                                }
                                Logger.info(activityName, activityName + "-3333333-");
                                Intent intent = new Intent(LinkPoliticalDetailActivity.this, HomeServiceWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("columnName", newsTitle);
                                // newsId must hold a number here, otherwise Integer.valueOf throws
                                // inside the WebView callback.
                                bundle.putInt("fileId", Integer.valueOf(newsId));
                                bundle.putBoolean("isShowShare", true);
                                bundle.putString("imageUrl", leftImageUrl);
                                bundle.putString("newsAbstract", newsAbstract);
                                intent.putExtras(bundle);
                                LinkPoliticalDetailActivity.this.startActivity(intent);
                            }
                        }

                    }
                }
                return true;
            }
        };

        webView.setWebViewClient(webViewClient);
        // The WebView is placed in its container only after both clients are set, so the first
        // page load already goes through them.
        mLayoutNewDetal.addView(webView);

        commentNumTV.setTextColor(dialogColor);
        praiseNumTV.setTextColor(dialogColor);
        // Each bottom button uses a selector with the plain icon as its first drawable and a copy
        // tinted with dialogColor for the other three.
        Bitmap imgcommentPressBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal)),
                dialogColor);
        BitmapDrawable imgcommentPressDrawable = new BitmapDrawable(imgcommentPressBitmap);
        commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal),
                imgcommentPressDrawable, imgcommentPressDrawable, imgcommentPressDrawable));

        Bitmap shareDrawablePressBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)),
                dialogColor);
        final BitmapDrawable shareDrawablePress = new BitmapDrawable(shareDrawablePressBitmap);
        shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                shareDrawablePress, shareDrawablePress, shareDrawablePress));
    }

    // 登录后检查是否需要绑定手机号
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getData(NewsImageGroup t) {
        if (getAccountInfo() != null) {
            if (getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(LinkPoliticalDetailActivity.this, context, bundle, true);
            }

        }
    }

    /**
     * Swaps the collect and cancel buttons, and tints a new pressed icon for the cancel button on
     * every call.
     */
    public void showCollectBtn(boolean collected) {
        this.collectBtn.setVisibility(collected ? View.GONE : View.VISIBLE);
        this.collectCancleBtn.setVisibility(collected ? View.VISIBLE : View.GONE);
        Bitmap collectBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap
                (getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press)), dialogColor);
        final BitmapDrawable collectPressDrawable = new BitmapDrawable(collectBitmap);
        collectCancleBtn.setBackgroundDrawable(collectPressDrawable);
    }

    //是否点赞
    public void priseOperator(boolean praise) {
        if (praise) {
            EventReporter.getInstance().reportEvent(newsId + "", "9", "2", "0", new ResultCallback<EventResponse>() {
                @Override
                public void onError(EventResponse resultInfo) {
                    isPraised = PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                    showPriseBtn(isPraised);
                    ToastUtils.show(LinkPoliticalDetailActivity.this.getResources().getString(R.string.prise_sucess));

                    praiseNumTV.setText((++praiseCount) + "");
                    if (praiseNumTV.getVisibility() != View.VISIBLE) {
                        praiseNumTV.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(EventResponse response) {
                    // On success the server's count replaces the local one; any exception while
                    // applying it falls back to the local-like path in onError.
                    if (response != null && response.isSuccess()) {
                        isPraised = PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                        showPriseBtn(isPraised);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        try {
                            int countPraise = response.getCountPraise();
                            praiseNumTV.setText(countPraise + "");
                            if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                praiseNumTV.setVisibility(View.VISIBLE);
                            }
                            AnalyticsService.getInstance().trackArticleLike(columnFullName, "" + newsId);
                        } catch (Exception e) {
                            onError(null);
                        }
                    } else {
                        onError(null);
                    }
                }
            });
        } else {
            ToastUtils.show("您已经点过赞了");
        }
    }

    public void showPriseBtn(boolean show) {
        this.praiseBtn.setVisibility(show ? View.GONE : View.VISIBLE);
        this.praiseCancleBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        Bitmap praiseBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap
                (getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press)), dialogColor);
        final BitmapDrawable praisePressDrawable = new BitmapDrawable(praiseBitmap);
        praiseCancleBtn.setBackgroundDrawable(praisePressDrawable);
    }

    // 显示或隐藏内容
    public void showContentLayout(final boolean bShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutNewDetal.setVisibility(bShow ? View.VISIBLE : View.GONE);
            }
        });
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

    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void getPoliticalList(boolean b, int state, int page, ArrayList<PoliticalBean.PoliticalListchildBean> list) {
    }

    @Override
    public void getMyPoliticalList(boolean b, int state, int page, ArrayList<PoliticalBean.PoliticalListchildBean> list) {

    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean bean) {
    }

    /**
     * Replaces the title passed in the extras with the server's title, which sharing, audio items
     * and the comment page use from then on.
     */
    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse data) {
        if (data != null) {
            createTime = data.getCreateTime();
            newsTitle = data.getTitle();
            currentStatus = data.getCurrentStatus();
        }
    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse arg0) {
    }

    public void evaluatePolitical(boolean evaluated) {
    }

    /**
     * Server counts replace the counts from the extras. The comment count shows only when comments
     * are open, the config value is "1" and the count is above 0, and the like count shows only
     * when it is above 0. Like and favorite buttons follow the server only for logged-in users;
     * guests keep the local state set in initData.
     */
    @Override
    public void getPoliticalStat(PoliticalStatResponse data) {
        if (data != null) {
            praiseCount = data.getCountPraise();
            commentCount = data.getCountDiscuss();

            // 关闭了评论时隐藏评论入口（1表示关闭）
            if (this.discussClosed == 1) {
                this.commontBtn.setVisibility(View.INVISIBLE);
                this.commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                this.commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount) && data.getCountDiscuss() > 0) {
                    this.commentNumTV.setText(StringUtils.formatCount(data.getCountDiscuss()));
                    this.commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    this.commentNumTV.setVisibility(View.GONE);
                }
            }

            if (data.getCountPraise() > 0) {
                praiseNumTV.setText(StringUtils.formatCount(data.getCountPraise()));
                praiseNumTV.setVisibility(View.VISIBLE);
            } else {
                praiseNumTV.setVisibility(View.GONE);
            }
            if (this.readApp.isLogins) {
                this.isPraised = (data.getIsPraise() != 0);
                showPriseBtn(data.getIsPraise() != 0);
                showCollectBtn(data.getIsCollect() != 0);
            }

        }


    }

    /**
     * Shows the spinner before loading begins. Guests get their like and favorite state from local
     * storage because the server stat only decides these for logged-in users.
     */
    @Override
    protected void initData() {
        setLoading(true);
        if (!readApp.isLogins) {
            isPraised = PriseNewsRepository.getInstance().isPrised(newsId + "");
            showPriseBtn(isPraised);
            showCollectBtn(NewsCollectManager.getInstance().isCollected(newsId + ""));
        }
        // Points are submitted only for a newsId that is set and is not the text "null", and a
        // parse failure is ignored.
        if (this.newsId == null || newsId.equalsIgnoreCase("null") || "".equals(newsId)) {
        } else {
            try {
                commitJifenUserBehavior(Integer.parseInt(this.newsId));
            } catch (Exception e) {
            }
        }
        this.markReadStatus(Integer.parseInt(this.newsId));
        this.loadData();
        // Shows the raw comment count from the extras until getPoliticalStat replaces it with the
        // formatted server count.
        if (commentCount > 0 && this.discussClosed != 1 && "1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
            commentNumTV.setText(commentCount + "");
            commentNumTV.setVisibility(View.VISIBLE);
        } else {
            commentNumTV.setVisibility(View.GONE);
        }
    }

    /**
     * Requests stats and details in parallel with the page load. Cookies are synced for newsUrl
     * before loadUrl, so the first page request already carries them.
     */
    public void loadData() {
        politicalPresenter = new PoliticalPresenter(context, this);
        politicalPresenter.setQuery(this);
        politicalPresenter.loadStat(newsId);
        politicalPresenter.loadDetails(newsId);

        WebViewUtils.syncNacCookies(newsUrl, webView, null);
        webView.loadUrl(newsUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        this.finish();
    }

    /**
     * The retry click clears both load flags before reloading so that the next onPageFinished can
     * set pageLoaded again. The audio controls act only once the service is bound. Liking sends a
     * request only while isPraised is false.
     */
    @OnClick({R.id.layout_error, R.id.voice_layout_controller_play_pause,
            R.id.voice_layout_controller, R.id.icon_iv_voice, R.id.lldetail_back, R.id.ivLeft, R.id.img_btn_commont_viewer,
            R.id.img_btn_comment_publish, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle,
            R.id.img_btn_detail_share, R.id.img_detail_praise, R.id.img_detail_praise_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_error://页面加载出错 点击重新打开
                if (ClickGuard.isFastClick()) {
                    return;
                }
                loadFailed = false;
                pageLoaded = false;
                setLoading(true);
                this.hasError = false;
                layoutError.setVisibility(View.GONE);
                this.loadData();
                break;
            case R.id.icon_iv_voice:
                if (this.audioBinder != null) {
                    this.audioBinder.getService().togglePlayPause();
                }
                break;
            case R.id.voice_layout_controller_play_pause:
                if (this.audioBinder != null) {
                    this.audioBinder.getService().togglePlayPause();
                }
                break;
            case R.id.voice_layout_controller:
                if (this.audioBinder != null) {
                    this.audioBinder.getService().stopAudio(true);
                }
                break;
            case R.id.img_btn_commont_viewer:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                CommentHelper.openCommentPage(LinkPoliticalDetailActivity.this, false, readApp, context, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                break;
            case R.id.img_btn_comment_publish:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                CommentHelper.openCommentPage(LinkPoliticalDetailActivity.this, true, readApp, context, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                break;
            case R.id.img_detail_praise:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (!this.isPraised) {
                    this.priseOperator(true);
                }
                break;
            case R.id.img_detail_praise_cancle:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                this.priseOperator(false);
                break;
            case R.id.img_btn_detail_collect:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                collectOperator(false);
                break;
            case R.id.img_btn_detail_share:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                this.shareShow();
                break;
            case R.id.lldetail_back:
            case R.id.ivLeft:
                if (ClickGuard.isFastClick()) return;
                this.finish();
                break;
        }
    }

    /**
     * A missing title, or the text "null", is replaced with the page title. The dialog is built
     * only when both the title and the URL are present, and it uses share_pic when set or
     * leftImageUrl otherwise.
     */
    public void shareShow() {
        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }

        if ((!StringUtils.isBlank(newsTitle)) && !StringUtils.isBlank(newsUrl)) {
            if (!StringUtils.isBlank(newsTitle) && !StringUtils.isBlank(newsUrl)) {
                NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(context, newsTitle, -1,
                        columnFullName, newsAbstract, "9", -1 + "", !StringUtils.isBlank(sharePic) ? sharePic : leftImageUrl, newsUrl, newsId + "", newsId + "", null, null);
                dialog.setupDialog(this, false, 7);
                dialog.setReportTargetType("16");
                dialog.removePosterRoute();
                dialog.showShareDialog();

            }

        }
    }

    /**
     * The WebView is destroyed before super.onDestroy, and the leave reports follow. When the
     * analytics SDK is forced on, the page-view JSON is uploaded; for example, a start of 1000 s
     * and an end of 1030 s report a duration of 30.
     */
    @Override
    protected void onDestroy() {
        onDestroyWebViewX5(mLayoutNewDetal, webView);
        super.onDestroy();
        commitDataShowAnalysis(columnFullName, columnID + "", "" + LinkPoliticalDetailActivity.this.newsId, true, LinkPoliticalDetailActivity.this.newsTitle, 7);

        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null) {
                statPresenter = new ClientInfoUploader();
            }

            long viewEndTime = System.currentTimeMillis() / 1000;
            statPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}");
        }

        // Releases audio only if this screen bound the service: it stops playback, removes this
        // listener, unbinds and stops the service, so no callbacks reach the destroyed activity.
        if (audioConnection != null) {
            if (audioBinder != null && audioBinder.getService() != null) {
                audioBinder.getService().stopAudio(true);
                audioBinder.getService().removeListener(LinkPoliticalDetailActivity.this);
                audioBinder = null;
            }
            this.unbindService(audioConnection);
            stopService(new Intent(this, AudioService.class));
            audioConnection = null;
        }
        commitDataBackAnalysis(columnFullName, newsId + "");
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pushes account info after a return from login, then resumes the WebView and its timers.
        if (isLoginReturn) {
            postUserInfoToHtml();
            isLoginReturn = false;
        }
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * Returns false so the touch still reaches the view that was touched.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (webView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            this.isFirstLoadUrl = false;
            Logger.debug("onTouch", "isFirstLoadUrl: " + this.isFirstLoadUrl);
        }

        return false;
    }

    /**
     * Only the title is shown; the gray theme desaturates the voice icon before the bar appears.
     */
    @Override
    public void showAudio(final String title, final String url) {
        this.voiceArticleTitle.setText(title);
        if (this.iconVoice != null && themeData.themeGray == 1) {
            GrayUtils.setGray(this.iconVoice);
        }
        this.layoutVoice.setVisibility(View.VISIBLE);
    }

    /**
     * The voice icon's drawable must be an AnimationDrawable or the cast throws. Passing true runs
     * the animation and shows the pause image, and passing false stops the animation and shows the
     * play image.
     */
    @Override
    public void setPlayerPause(final boolean isPause) {
        if (isPause) {
            animDrawable = (AnimationDrawable) iconVoice.getDrawable();
            animDrawable.start();

            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            animDrawable = (AnimationDrawable) iconVoice.getDrawable();
            animDrawable.stop();

            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    /**
     * Hides the audio bar when the service reports that playback has ended.
     */
    @Override
    public void stopandKillAudio() {
        this.layoutVoice.setVisibility(View.GONE);
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
    }

    /**
     * Sets the range that later setAudioProgressBar values are measured against.
     */
    @Override
    public void setAudioProgressBarMax(int total) {
        audioProgressBar.setMax(total);
    }

    @Override
    public void setAudioProgressBar(int value) {
        audioProgressBar.setProgress(value);
    }

    @Override
    public void initAudioList(boolean isSync, ArrayList<HashMap<String, String>> list) {

    }

    /**
     * Adjusts the status bar only when no pinned toolbar is shown: below 10 percent progress it
     * stays transparent, and from 10 upward it turns white, so 5 stays transparent and 40 is
     * white.
     */
    public void setLoading(int progress) {
        if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            if (progress >= 10) {
                StatusBarUtils.setStatusBarColorRes(this, R.color.white);
            } else {
                StatusBarUtils.setTransparentStatusBar(this);
            }
        }
    }

    /**
     * The theme must be set before super inflates the layout, otherwise the inflated views would
     * not use it.
     */
    @Override
    public void setContentView(int layoutResID) {
        this.setTheme(R.style.EdgeEffectTheme);
        super.setContentView(layoutResID);
    }


    /*无网*/
    @Override
    public void onNetDisConnect() {

    }

    /*有网*/
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    /**
     * Applies the same status bar rule as the progress version, where not loading means white, and
     * then updates the spinner color and visibility on the UI thread.
     */
    public void setLoading(boolean loading) {
        if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            if (!loading) {
                StatusBarUtils.setStatusBarColorRes(this, R.color.white);
            } else {
                StatusBarUtils.setTransparentStatusBar(this);
            }
        }
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        nfProgressBar.setIndicatorColor(dialogColor);
                        nfProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                    }
                }
        );
    }


    /**
     * Shows the retry layout and hides both the WebView and its container. In the gray theme,
     * saturation 0 turns the error image to grayscale.
     */
    public void showError() {
        hasError = true;
        layoutError.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            errorIv.setColorFilter(colorFilter);
        }
        webView.setVisibility(View.GONE);
        mLayoutNewDetal.setVisibility(View.GONE);
    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean data) {

    }
}
