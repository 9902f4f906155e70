/*
 * Shows one tip-off article in an X5 WebView, with a toolbar for comments and sharing and a
 * floating voice-playback bar. parseExtras reads the article fields from the intent. initViews
 * builds the page URL and sets up toolbar colours and the WebView. Its WebViewClient turns H5
 * command URLs into native actions: image viewer, audio, video, login, downloads, comments and
 * nested article links. initData and loadData then ask PoliticalPresenter for stats and details
 * and load the page; the results arrive through getPoliticalStat and getPoliticalDetailsData.
 * AudioService drives the voice bar through the AudioView callbacks, and onDestroy releases the
 * WebView, the audio binding, analytics and the EventBus registration.
 */
package com.torberio.activity.baoliao.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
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
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.EventResponse;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.political.view.ArticleStatView;
import com.torberio.activity.political.view.PoliticalListView;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.newsdetail.model.AudioItem;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.political.model.PoliticalCatalogResponse;
import com.torberio.activity.political.model.PoliticalColumnsResponse;
import com.torberio.activity.political.model.PoliticalDetailsResponse;
import com.torberio.activity.political.model.PoliticalStatResponse;
import com.torberio.activity.political.presenter.PoliticalPresenter;
import com.torberio.activity.socialHub.ReporterViewPagerDetailsActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.comment.ui.CommentHelper;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.util.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own presenter view (PoliticalListView, ArticleStatView) and as an AudioService
 * listener (AudioView), so network and playback results come back through the overridden callbacks
 * below.
 */
public class LinkBaoliaoDetailActivity extends WebViewBaseActivity implements View.OnTouchListener, PoliticalListView, AudioView, ArticleStatView {
    /**
     * Bottom action bar; hidden when the configured toolbar sits at the top, and onHideCustomView
     * restores the same choice after full-screen video.
     */
    @BindView(R.id.content_botom)
    LinearLayout content_botom;
    @BindView(R.id.comment_publish_layout)
    LinearLayout comment_publish_layout;
    @BindView(R.id.praise_layout)
    LinearLayout praise_layout;
    @BindView(R.id.collect_parent_layout)
    FrameLayout collect_parent_layout;
    @BindView(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    @BindView(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    @BindView(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @BindView(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @BindView(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @BindView(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @BindView(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    @BindView(R.id.img_btn_detail_share)
    public ImageButton shareBtn;
    @BindView(R.id.img_right_share)
    public ImageView img_right_share;
    @BindView(R.id.tv_home_img)
    ImageView tvHomeImg;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.v_link_and_adv_detail_content)
    public View vLinkAndAdvDetailContent;
    @BindView(R.id.top_toolbar)
    View topToolbar;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView voiceArticleTitle;
    @BindView(R.id.icon_iv_voice)
    ImageView iconVoice;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.layout_praise)
    public LinearLayout layoutPraise;
    @BindView(R.id.lldetail_back)
    public LinearLayout backBtn;
    @BindView(R.id.share_parent_layout)
    public LinearLayout share_parent_layout;

    /**
     * Container that receives the WebView at the end of initViews; showContentLayout reveals it
     * once the page finishes and showError hides it again.
     */
    @BindView(R.id.fl_web_view)
    FrameLayout mLayoutNewDetal;
    @BindView(R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;
    /**
     * Holds the view the WebView hands over for full-screen video between onShowCustomView and
     * onHideCustomView.
     */
    @BindView(R.id.fullVieoLayout)
    RelativeLayout fullVieoLayout;
    @BindView(R.id.tv_left_img)
    ImageView mLeftIv;
    /**
     * Loading indicator toggled by setLoading(boolean), which also recolours it with dialogColor
     * on each call.
     */
    @BindView(R.id.avi)
    AVLoadingIndicatorView nfProgressBar;
    /**
     * Error placeholder; tapping it resets the load flags and calls loadData again (see onClick).
     */
    @BindView(R.id.layout_error)
    public LinearLayout layoutError;
    @BindView(R.id.error_img)
    ImageView errorIv;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;

    /**
     * True only while a full-screen custom view is shown; onKeyDown checks it together with
     * fullScreenView to turn Back into "leave full screen".
     */
    boolean isFullScreen;
    Column column;
    View fullScreenView;
    /**
     * Stays -1 when the extras carry no column_id; it is passed as a string to analytics and as an
     * int to nested detail screens.
     */
    public int columnID;
    public String columnFullName;
    /**
     * parseExtras fixes this to "16", which the comment-page calls convert with Integer.valueOf
     * and initViews compares against "8".
     */
    public String articleType;

    /**
     * 两指间距
     */
    private double pinchDistance(MotionEvent ev) {
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        return Math.sqrt((double) (x * x + y * y));
    }

    // 按两个手指的捏合手势
    private double lastPinchDistance = 0;
    /**
     * Set in dispatchTouchEvent at the moment a second finger lands.
     */
    private double pinchDistance = 0;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The mask strips the pointer-index bits, so ACTION_POINTER_DOWN matches whichever pointer
        // index went down.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger records the distance; a third finger going down leaves the
                // stored value unchanged.
                if (ev.getPointerCount() == 2) {
                    pinchDistance = pinchDistance(ev);
                }
                break;
            default:
                break;
        }
        // Every event still goes to the normal dispatch, so the WebView keeps scrolling and
        // zooming regardless of the measurement.
        return super.dispatchTouchEvent(ev);
    }

    // tts 播放
    private ServiceConnection serviceConnection;
    /**
     * Assigned only in onServiceConnected, so it can still be null after binding has begun; every
     * use checks it first.
     */
    private AudioService.LocalBinder audioBinder;
    AnimationDrawable animationDrawable;


    private boolean isPendingLoad = false;
    private String[] fontSizeLabels = {"小", "中", "大", "超大"};
    private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};

    // 调整正文大小
    public static int fontSizeZoomRange = 5;

    /**
     * Seeded from PriseNewsRepository in initData; onClick calls priseOperator(true) only while
     * this is false.
     */
    private boolean isPraised = false;
    /**
     * Starts from the countPraise extra, is replaced by getPoliticalStat, and is raised by one in
     * the praise error path.
     */
    private int praiseCount = 0;
    /**
     * Starts from the countComment extra; initData shows it unformatted until getPoliticalStat
     * replaces it with a formatted count.
     */
    private int commentCount = 0;

    /**
     * String form of the article id: "0" if there are no extras, "-1" if news_id is missing, since
     * parseExtras appends the int to "". initData and the link handler parse it back to an int.
     */
    private String newsId = "0";
    private String newsTitle;
    private String createTime;
    private String newsAbstract;
    private String imageUrl;
    /**
     * Starts empty, so initViews fills it with the tip-off detail page for newsId; shareShow
     * passes it to the share dialog.
     */
    String tipOffUrl = "";
    private String newsUrl;
    private String sharePic;
    /**
     * 0 hides the share layout in updateShareLayoutVisibility; 1 also shows the top-right share
     * icon when the toolbar is topped.
     */
    int stopShare;
    ClientInfoUploader clientInfoUploader;
    /**
     * Epoch seconds taken in initViews; onDestroy subtracts it from the end time to report the
     * view duration.
     */
    long startTime;

    /**
     * 1 hides the comment button and count with INVISIBLE; set from extras and forced to 1 when
     * checkCloseAllComment is true.
     */
    private int discussClosed = 0;

    private int currentStatus;

    private boolean isMyPolitical;

    /**
     * Article id parsed from an intercepted article link; it is a field, so the asynchronous type
     * lookup reads whatever value it holds when the response arrives.
     */
    private int newsIdInt;

    /**
     * Recreated on every loadData call, including retries from the error layout.
     */
    private PoliticalPresenter detailPresenter;

    /**
     * This screen shows a single item, so the list callbacks of PoliticalListView do nothing.
     */
    @Override
    public void getMyPoliticalList(boolean isSwipe, int currentIndexPage, int pageCount, ArrayList<PoliticalBean.PoliticalListchildBean> adapterList) {

    }

    @Override
    public void getPoliticalList(boolean isSwipe, int currentIndexPage, int pageCount, ArrayList<PoliticalBean.PoliticalListchildBean> adapterList) {

    }

    /**
     * Keeps the server title and creation time for sharing and the comment page; a null response
     * leaves the values from the extras in place.
     */
    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse response) {
        if (response != null) {
            createTime = response.getCreateTime();
            newsTitle = response.getTitle();
            currentStatus = response.getCurrentStatus();
        }
    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean catalog) {

    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse response) {

    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean response) {

    }

    /**
     * Applies the server counts: counts above zero are shown through StringUtils.formatCount, and
     * zero hides the text. The comment count also needs isShowDiscussCount equal to "1" and
     * discussion to be open, while the praise count ignores both.
     */
    @Override
    public void getPoliticalStat(PoliticalStatResponse politicalStat) {
        if (politicalStat != null) {
            praiseCount = politicalStat.getCountPraise();
            commentCount = politicalStat.getCountDiscuss();
            // INVISIBLE rather than GONE keeps the slot in the bar, so the other buttons do not
            // shift when discussion is closed.
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                    if (politicalStat.getCountDiscuss() > 0) {
                        commentNumTV.setText(StringUtils.formatCount(Float.valueOf(politicalStat.getCountDiscuss())));
                        commentNumTV.setVisibility(View.VISIBLE);
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }
            if (politicalStat.getCountPraise() > 0) {
                praiseNumTV.setText(StringUtils.formatCount(Float.valueOf(politicalStat.getCountPraise())));
                praiseNumTV.setVisibility(View.VISIBLE);

            } else {
                praiseNumTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This screen reads no audio list; playback starts from the page's clientplayaudio command
     * instead.
     */
    @Override
    public void initAudioList(boolean isAuth, ArrayList<HashMap<String, String>> audioList) {

    }

    /**
     * The overrides below are configuration hooks for WebViewBaseActivity: themes, layouts,
     * animations and toolbar.
     */
    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_political;
    }

    /**
     * Alternative layout offered to the base activity alongside getContentLayoutId.
     */
    @Override
    protected int getLegacyLayoutId() {
        return R.layout.activity_political_older;
    }

    @Override
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isExitAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    /**
     * The edge-effect theme is applied before super.setContentView because a theme only affects
     * views inflated after it is set.
     */
    @Override
    public void setContentView(int layoutResID) {
        setTheme(R.style.EdgeEffectTheme);
        super.setContentView(layoutResID);
    }

    /**
     * One handler for all bound buttons. Most branches first call ClickGuard.isFastClick and drop
     * rapid repeat taps; the voice controls skip that check so play and pause stay responsive.
     */
    @OnClick({R.id.img_btn_commont_viewer, R.id.img_btn_comment_publish, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_detail_share,
            R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.tv_left_img, R.id.lldetail_back,
            R.id.layout_error, R.id.voice_layout_controller_play_pause, R.id.voice_layout_controller, R.id.icon_iv_voice, R.id.img_right_share})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry: both load flags are cleared before loadData, because onPageFinished reveals
            // the page only when isPageLoaded can become true and isLoadFailed is false.
            case R.id.layout_error://网络数据加载失败，重新请求数据
                if (ClickGuard.isFastClick()) {
                    return;
                }
                isLoadFailed = false;
                isPageLoaded = false;
                setLoading(true);
                isErrorShown = false;
                layoutError.setVisibility(View.GONE);
                loadData();
                break;

            // The voice icon and the play/pause button both toggle playback; before the service
            // connects, audioBinder is null and the tap does nothing.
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
            // Stops playback through the service; the binding itself stays until a video command
            // or onDestroy.
            case R.id.voice_layout_controller: //关闭语音的播放
                if (this.audioBinder != null) {
                    this.audioBinder.getService().stopAudio(true);
                }
                break;
            // Opens the comment list (false) here and the comment editor (true) in the next case;
            // Integer.valueOf(articleType) yields 16 with the value parseExtras sets.
            case R.id.img_btn_commont_viewer: //查看评论
                if (ClickGuard.isFastClick()) {
                    return;
                }
                CommentHelper.openCommentPage(this, false, readApp, context, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                break;
            case R.id.img_btn_comment_publish://编辑评论
                if (ClickGuard.isFastClick()) {
                    return;
                }
                CommentHelper.openCommentPage(this, true, readApp, context, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                break;
            case R.id.img_btn_detail_collect://收藏文章
                if (ClickGuard.isFastClick()) {
                    return;
                }
                collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle://取消收藏
                if (ClickGuard.isFastClick()) {
                    return;
                }
                collectOperator(false);
                break;
            case R.id.img_right_share:
            case R.id.img_btn_detail_share: //分享
                if (ClickGuard.isFastClick()) {
                    return;
                }
                shareShow();
                break;
            // A second praise is blocked here; the cancel-state button only reaches
            // priseOperator(false), which shows a toast.
            case R.id.img_detail_praise:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                if (!isPraised) {
                    priseOperator(true);
                }
                break;
            case R.id.img_detail_praise_cancle:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                priseOperator(false);
                break;
            case R.id.tv_left_img:
            // The toolbar back icon and the bottom back button both finish the screen without
            // going back in WebView history.
            case R.id.lldetail_back://返回
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
                break;
        }
    }

    private ArrayList<HashMap<String, String>> audioList = new ArrayList<>();
    /**
     * When true, onResume posts the login result to the page and clears it; sendUserInfoToHtml and
     * postUserInfoToHtml also clear it.
     */
    public boolean isLoginReturn = false;

    /**
     * Set by showError and cleared on retry from the error layout.
     */
    private boolean isErrorShown = false;

    /**
     * True after initViews and cleared by the first ACTION_DOWN passed to onTouch.
     */
    private boolean isFirstLoadUrl = true;

    /**
     * Copies the launch extras into fields, with defaults: column_id -1, news_id -1, stopShare 0,
     * share_pic "". For example, news_id 123 becomes newsId "123". A null bundle leaves every
     * field at its declared value.
     */
    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            column = (Column) extras.getSerializable("Column");
            stopShare = extras.getInt("stopShare", 0);
            columnID = extras.getInt("column_id", -1);
            praiseCount = extras.getInt("countPraise");
            commentCount = extras.getInt("countComment");
            newsTitle = extras.getString("news_title");
            newsAbstract = extras.getString("news_abstract");
            newsId = extras.getInt("news_id", -1) + "";
            imageUrl = extras.getString("leftImageUrl");
            discussClosed = extras.getInt("discussClosed");
            // Ignores any type in the extras; the article type here is always "16".
            articleType ="16";
            columnFullName = extras.getString("columnFullName");
            isMyPolitical = extras.getBoolean("isMyPolitical", false);
            newsUrl = extras.getString("newsUrl");
            sharePic = extras.getString("share_pic","");
            isFromGeTui = extras.getBoolean("isFromGeTui", false);
        }
    }

    /**
     * super.initViews runs first, so the bound views and base fields used below exist before this
     * setup touches them.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // The global comment switch overrides the discussClosed extra, but only toward closing.
        if (checkCloseAllComment()) {
            discussClosed = 1;
        }
        // Publish, praise and collect layouts are hidden, so their click cases above are reachable
        // only if something else shows them.
        comment_publish_layout.setVisibility(View.GONE);
        praise_layout.setVisibility(View.GONE);
        collect_parent_layout.setVisibility(View.GONE);
        startTime = System.currentTimeMillis() / 1000;
        updateShareLayoutVisibility();
        // Swipe-back is disabled so horizontal gestures reach the page.
        setSwipeBackEnable(false);
        HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();

        // Topped-toolbar mode: the top bar carries back, logo and share, and the bottom bar is
        // hidden.
        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            content_botom.setVisibility(View.GONE);
            topToolbar.setVisibility(View.VISIBLE);
            tvHomeImg.setVisibility(View.VISIBLE);
            tv_home_title.setVisibility(View.GONE);
            if (stopShare == 1) {
                img_right_share.setVisibility(View.VISIBLE);
            }
            // INVISIBLE keeps the floating back button's space while the toolbar's own back icon
            // takes over.
            backBtn.setVisibility(View.INVISIBLE);
            // Icons are tinted with the configured imgColor; Color.parseColor throws
            // IllegalArgumentException for a string it cannot read.
            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img),Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }
                mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back),Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img),Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
            }

            GradientDrawable gradientDrawableBg=new GradientDrawable();
            GradientDrawable gradientDrawableShape=new GradientDrawable();
            // When the toolbar background is the theme colour, dialogColor is the base. A
            // configured toolbar colour falls back to dialogColor in one-key grey mode or when it
            // equals iconColor, e.g. both white, so the icons stay visible against it.
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                gradientDrawableBg.setColor(dialogColor);
                int detailToolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                //去色模式或与图标同色时使用主题色
                if (readApp.isOneKeyGray || detailToolbarColor == iconColor) {
                    detailToolbarColor = dialogColor;
                }
                // A zero colour, for example "#00000000", fails this test, so a fully transparent
                // configuration falls back to dialogColor.
                if (detailToolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                    mToolbar.setBackgroundColor(detailToolbarColor);
                    mLineV.setBackgroundColor(detailToolbarColor);
                    // With open_jrnsh_config on, the status bar keeps dialogColor even when the
                    // toolbar has its own colour.
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, detailToolbarColor);
                    }
                } else {
                    StatusBarUtils.setStatusBarColor(this, dialogColor);
                    mToolbar.setBackgroundColor(dialogColor);
                }
            } else {
                // Toolbar background is not the theme colour: the configured toolbar colour is
                // used if set and enabled, otherwise toolbar_bg.
                int detailToolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                if (detailToolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                    mToolbar.setBackgroundColor(detailToolbarColor);
                    mLineV.setBackgroundColor(detailToolbarColor);
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, detailToolbarColor);
                    }
                } else {
                    gradientDrawableBg.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                }
                // This runs after the branch above, so with open_jrnsh_config off the status bar
                // ends up with toolbar_bg.
                if (!readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                }
                // Grey theme runs last and replaces the status bar colour with dialogColor.
                if (themeData.themeGray == 1) {
                    gradientDrawableBg.setColor(dialogColor);
                    StatusBarUtils.setStatusBarColor(this, dialogColor);
                }
            }
            gradientDrawableShape.setColor(getResources().getColor(R.color.icon_selector_press));
            // Grey theme: white icons on a grey toolbar and divider, replacing the tints applied
            // earlier in this method.
            if (themeData.themeGray == 1) {
                mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back),context.getResources().getColor(R.color.white)));
                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img),context.getResources().getColor(R.color.white)));
                mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
            } else {
                // Outside grey mode the back icon gets imgColor when recolouring is on, otherwise
                // gray_888888.
                if (mLeftIv != null) {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                            tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img),Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        }
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back),Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    } else {
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back),context.getResources().getColor(R.color.gray_888888)));
                    }
                }
            }
            topToolbar.setFitsSystemWindows(false);
            //判断详情页面顶部是图片还是文字
            if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                tvHomeImg.setVisibility(View.VISIBLE);
            } else {
                tvHomeImg.setVisibility(View.GONE);
            }

        } else {
            // Floating mode: a transparent status bar over the content, with the content pushed
            // down by staBarHeight so it does not sit under the bar.
            topToolbar.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            content_botom.setVisibility(View.VISIBLE);
            StatusBarUtils.setTranslucent(this);
            StatusBarUtils.setTransparent(this);
            DensityUtils.setTopMargin(vLinkAndAdvDetailContent, readApp.staBarHeight);
        }

        // Builds "1,1", sent as the thirdType query parameter.
        String thirdType = new StringBuilder()
                .append(1).append(",").append(1).toString();

        // The host comes from the API base with "api/" removed, and the tip-off page path is
        // appended using newsId.
        if (this.tipOffUrl == null || this.tipOffUrl.equals("")) {
            String host = "https://h5.newsapp.example/api/".replace("api/", "");
            tipOffUrl = host + "tipOff_detail/" + newsId + "_zzqy.html";
        }

        // Default page URL when none was passed. themeColor drops its first character, so
        // "#336699" is sent as "336699"; themeDark is 1 in dark mode and 0 otherwise. The value
        // must have a leading character for substring(1) to work.
        if (this.newsUrl == null || this.newsUrl.equals("")) {
            String host = "https://h5.newsapp.example/api/".replace("api/", "");
            final String deviceID = commonHeaders.get("deviceID");
            final String themeColor = themeData.themeColor.substring(1, themeData.themeColor.length());
            int grayTemp = themeData.themeGray;
            int isDarkMode = readApp.isDarkMode ? 1 : 0;
            newsUrl = host + "tipOff_detail/" + newsId + "_zzqy.html?deviceID=" +
                    deviceID + "&thirdType=" + thirdType + "&themeColor=" + themeColor
                    + "&themeGray=" + grayTemp + "&themeDark=" + isDarkMode;
        }

        // The uid is appended with "&" after an existing query string, or with "?" otherwise.
        if (readApp.isLogins && readApp.getAccountInfo() != null) {
            newsUrl = newsUrl + (newsUrl.contains("?") ? "&" : "?") + "uid=" + readApp.getAccountInfo().getUid();
        }

        // Vote-topic pages also get xky_deviceid and uid from the common headers, joined with "&"
        // or "?" in the same way as above.
        if (this.newsUrl != null && this.newsUrl.contains("voteTopicDetail")) {
            HashMap<String, String> headers = ApiUrls.getCommonHeaders();
            if (this.newsUrl.contains("?")) {
                this.newsUrl += "&xky_deviceid=" + headers.get("deviceID") + "&uid=" + headers.get("uid");
            } else {
                this.newsUrl += "?xky_deviceid=" + headers.get("deviceID") + "&uid=" + headers.get("uid");
            }
        }

        isFirstLoadUrl = true;
        Logger.i("newsUrl", newsUrl + "");
        // A new X5 WebView is created for this screen; the extension object is null when X5 is not
        // active, hence the check before touching its scrollbars.
        mWebView = new WebView(this);
        if (!readApp.isDarkMode) {
            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            if (mWebView.getX5WebViewExtension() != null) {
                mWebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
        }


        // Initial comment controls before stats arrive; getPoliticalStat reapplies the same rules
        // with real counts.
        if (discussClosed == 1) {
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            commontBtn.setVisibility(View.VISIBLE);
            if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                commentNumTV.setVisibility(View.VISIBLE);
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }

        // Article type "8" hides praise and comments; any other value shows the praise layout.
        if ("8".equalsIgnoreCase(articleType)) {
            layoutPraise.setVisibility(View.GONE);
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            layoutPraise.setVisibility(View.VISIBLE);
        }

        // The guard avoids registering twice, which EventBus rejects with an exception; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Cache is off, so every load, including retries, fetches the page from the network.
        WebSettings setting = webView.getSettings();
        setting.setTextSize(WebSettings.TextSize.NORMAL);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach ReporterJsBridge under the JavaScript name tts_text.
        webView.addJavascriptInterface(new ReporterJsBridge(), "tts_text");
        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public View getVideoLoadingProgressView() {
                return super.getVideoLoadingProgressView();
            }

            // Leaves full-screen video: restores portrait on phones, removes the custom view and
            // restores the bars according to the toolbar-topping setting. It runs only while
            // isFullScreen is set.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (isFullScreen) {
                    if (DeviceUtils.isPhone()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    setSwipeBackEnable(true);
                    if (fullScreenView == null) {
                        return;
                    }
                    fullScreenView.setVisibility(View.GONE);
                    fullVieoLayout.removeView(fullScreenView);
                    fullScreenView = null;
                    fullVieoLayout.setVisibility(View.GONE);
                    // 横屏模式，恢复显示的内容,退出全屏
                    content_botom.setVisibility(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping ? View.GONE : View.VISIBLE);
                    vLinkAndAdvDetailContent.setVisibility(View.VISIBLE);
                    topToolbar.setVisibility(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping ? View.VISIBLE : View.GONE);
                    isFullScreen = false;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                setLoading(progress);
                if (progress == 100) {
                    setLoading(false);
                } else {
                    setLoading(true);
                }
            }

            @Override
            public void onShowCustomView(final View view, final IX5WebChromeClient.CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (DeviceUtils.isPhone()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                if (fullScreenView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                setSwipeBackEnable(false);
                if (fullVieoLayout.getVisibility() == View.GONE) {
                    fullVieoLayout.setVisibility(View.VISIBLE);
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(readApp.screenHeight, readApp.screenWidth);
                view.setLayoutParams(params);
                fullVieoLayout.addView(view);
                fullScreenView = view;
                fullVieoLayout.setVisibility(View.VISIBLE);
                content_botom.setVisibility(View.GONE);
                vLinkAndAdvDetailContent.setVisibility(View.GONE);
                topToolbar.setVisibility(View.GONE);
                isFullScreen = true;
            }
        });
        // The client is built with the application context and the current newsId; the overrides
        // below decide how page loads and H5 commands are handled.
        webView.setWebViewClient(new WebViewCustomClient(ReaderApplication.getInstace().getApplicationContext(), this, newsId) {
            Intent audioIntent;

            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                if (!isPageLoaded && !isLoadFailed) {
                    isPageLoaded = true;
                }

                try {
                    if (isPageLoaded) {
                        layoutBottom.setVisibility(View.VISIBLE);
                        layoutError.setVisibility(View.GONE);
                        LinkBaoliaoDetailActivity.this.webView.setVisibility(View.VISIBLE);
                        showContentLayout(true);
                    } else {
                        showError();
                    }
                } catch (Exception e) {
                }
                commitDataShowAnalysis(columnFullName, "" + columnID, "" + newsId, false, newsTitle, 6);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Any reported error shows the error layout, but only codes -2, -6 and -8 set
                // isLoadFailed; after other codes a later onPageFinished can still reveal the
                // page.
                showError();
                if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                    isLoadFailed = true;
                }

                Logger.i("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            /**
             * 拦截H5页面发出的客户端指令
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Logger.i("shouldOverrideUrlLoading", "political : " + url);
                // Image command: splitting on "=" needs at least three pieces. The text before the
                // first "&" in piece 1 is the start index, and piece 2 is the attachment data. For
                // example, "…index=2&image=DATA" gives index 2. An "=" inside the data splits it
                // further, so only the part before it is parsed.
                if (url.contains("image") && url.contains("index")) {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    String[] params = url.split("=");
                    if (params != null && params.length >= 3) {
                        String index = params[1];
                        String[] indexArrays = params[1].split("&");
                        if (indexArrays.length > 0) {
                            index = indexArrays[0];
                        }
                        ArrayList<PoliticalDetailsResponse.AttachmentBean> attachments = PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(params[2]);
                        ArrayList<String> images = new ArrayList<String>();
                        for (int i = 0; i < attachments.size(); i++) {
                            PoliticalDetailsResponse.AttachmentBean bean = attachments.get(i);
                            // Each attachment becomes an image bean numbered from 1, but only its
                            // URL is kept for the viewer; a non-numeric index makes
                            // Integer.valueOf throw.
                            NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = new NewsDetailResponse.ImagesBean.ImagearrayBean("", "", "", "", bean.getUrl(), i + 1);
                            images.add(imagearrayBean.imageUrl);
                        }

                        Intent intent = new Intent(LinkBaoliaoDetailActivity.this.context, TopicDiscussImageShowActivity.class);
                        Bundle b = new Bundle();
                        b.putStringArrayList("topic_discuss_images_list", images);
                        b.putInt("current_image_positon", Integer.valueOf(index));
                        intent.putExtras(b);
                        LinkBaoliaoDetailActivity.this.context.startActivity(intent);
                    }
                } else if (url.contains("clientplayaudio") && url.contains("url=")) {
                    //播放音频
                    String[] params = url.split("=", 2);
                    if (params != null && params.length >= 2) {
                        final String audioUrl = params[1];
                        // On the first audio command the service is started and bound, and
                        // playback begins in onServiceConnected. Later commands toggle the current
                        // item if it is this article, or switch to this article's audio. A command
                        // that arrives before the connection completes is dropped.
                        if (serviceConnection == null) {
                            audioIntent = new Intent(LinkBaoliaoDetailActivity.this.context, AudioService.class);
                            startService(audioIntent);
                            serviceConnection = new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                                    audioBinder = (AudioService.LocalBinder) iBinder;
                                    audioBinder.getService().addListener(LinkBaoliaoDetailActivity.this);
                                    AudioItem item = new AudioItem(String.valueOf(newsId), newsTitle, audioUrl, imageUrl);
                                    audioBinder.getService().addItem(item);
                                    audioBinder.getService().playItem(String.valueOf(newsId));
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName componentName) {

                                }
                            };
                            bindService(audioIntent, serviceConnection, BaseAppCompatActivity.BIND_AUTO_CREATE);
                        } else {
                            if (audioBinder != null) {
                                // 当前文章的音频在播放时切换播放/暂停，否则切换为当前文章的音频
                                if (audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem().getNewsId().equals(String.valueOf(newsId))) {
                                    audioBinder.getService().togglePlayPause();
                                } else {
                                    AudioItem item = new AudioItem(String.valueOf(newsId), newsTitle, audioUrl, imageUrl);
                                    audioBinder.getService().addItem(item);
                                    audioBinder.getService().playItem(String.valueOf(newsId));
                                }

                            }

                        }
                    }
                } else if (url.contains("video") && url.contains("url=")) {

                    if (ClickGuard.isFastClick()) {
                        return true;
                    }

                    if (serviceConnection != null && audioBinder != null && audioBinder.getService() != null) {
                        audioBinder.getService().stopAudio(true);
                        audioBinder.getService().removeListener(LinkBaoliaoDetailActivity.this);
                        audioBinder.getService().resetPlayer();
                        audioBinder = null;

                        if (audioIntent != null) {
                            stopService(audioIntent);
                        }
                        unbindService(serviceConnection);
                        serviceConnection = null;
                    }

                    String[] params = url.split("=", 2);
                    if (params != null && params.length >= 2) {
                        final String videoUrl = params[1];
                        Logger.i("video", videoUrl);

                        // Math.max keeps the substring start at 0 when the URL has no "http".
                        Logger.i("video", videoUrl.substring(Math.max(0, videoUrl.indexOf("http"))));

                        final Intent intent = new Intent();
                        intent.setClass(LinkBaoliaoDetailActivity.this.context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", videoUrl);
                        startActivity(intent);
                    }

                } else if (url.contains("checkUserLogin") && url.contains("url=")) {
                    if (!readApp.isLogins) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginManager(LinkBaoliaoDetailActivity.this, LinkBaoliaoDetailActivity.this.context, bundle);
                    } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        //如果是第三方登录，并且手机号为空的提示绑定手机号
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginManager(LinkBaoliaoDetailActivity.this, LinkBaoliaoDetailActivity.this.context, bundle, true);
                    }

                    //返回成功的 用户信息
                    sendUserInfoToHtml();
                } else if (url.contains("downfile")) {
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    String[] params = url.split("http:");
                    if (params != null && params.length >= 2) {
                        Logger.i("downfile", "downfile：" + params[1]);
                        try {
                            Uri uri = Uri.parse("http:" + params[1]);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        params = url.split("https:");
                        if (params != null && params.length >= 2) {
                            Logger.i("downfile", "downfile：" + params[1]);
                            try {
                                Uri uri = Uri.parse("https:" + params[1]);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }

                } else if (url.contains("showCommentPage")) {
                    //查看评论
                    CommentHelper.openCommentPage(LinkBaoliaoDetailActivity.this, false, readApp, LinkBaoliaoDetailActivity.this.context, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                } else {
                    //其他的链接 命令进行解析
                    if (ClickGuard.isFastClick()) {
                        return true;
                    }
                    // Any other URL is parsed into query parameters and routed: article links, ad
                    // links, share links and plain web links.
                    final HashMap params = StringUtils.parseUrlParams(url);
                    Logger.d(activityName, activityName + "-0000000-");
                    // Internal article links cannot be opened directly; the article's JSON is
                    // fetched first so its type picks the screen.
                    if ((url.contains("news_detail")
                            || url.contains("special_detail")
                            || url.contains("live_detail")
                            || url.contains("link_detail"))
                    ) {
                        // aid takes priority. newsid keeps the part before "_", so "123_4" gives
                        // 123, and an unparsable value gives 0. If neither parameter is present,
                        // newsIdInt stays 0.
                        newsIdInt = 0;
                        if (!StringUtils.isEmpty((String) params.get("aid"))) {
                            newsIdInt = (MapUtils.getInt(params, "aid"));
                        } else if (!StringUtils.isEmpty((String) params.get("newsid"))) {
                            try {
                                String newsID = MapUtils.getString(params, "newsid");
                                String[] ids = newsID.split("_");
                                newsIdInt = (Integer.valueOf(ids[0]));
                            } catch (Exception e) {
                                newsIdInt = 0;
                            }
                        }
                        // A link without a usable id is consumed and nothing opens.
                        if (newsIdInt == 0) {
                            return true;
                        }

                        RequestManager.getInstance().simpleGet(NewsDetailService.buildArticleUrl(newsIdInt), new ResultCallback<String>() {
                            @Override
                            public void onError(String message) {
                                Logger.d("mazt", "获取文章类型" + "onFail");
                            }

                            @Override
                            public void onSuccess(String newsString) {
                                Logger.d("mazt", "-newsID-" + newsId);
                                HashMap news = JSON.parseObject(newsString, HashMap.class);
                                if (null != news && news.containsKey("articleType")) {
                                    String articleType = MapUtils.getString(news, "articleType");
                                    if (url.contains("news_detail")) {

                                        if (articleType.equalsIgnoreCase("2")) {

                                            ArticleNavigator.openVideoNews(LinkBaoliaoDetailActivity.this.context, news, column);

                                        } else if (articleType.equalsIgnoreCase("1")) {
                                            ArticleNavigator.openImageNews(LinkBaoliaoDetailActivity.this.context, news, 0);
                                        } else {
                                            final Intent intent = new Intent();
                                            final Bundle mBundle = new Bundle();
                                            intent.setClass(LinkBaoliaoDetailActivity.this, NewsDetailService.NewsDetailActivity.class);
                                            mBundle.putInt("news_id", newsIdInt);
                                            mBundle.putInt("column_id", columnID);
                                            intent.putExtras(mBundle);
                                            startActivity(intent);
                                        }
                                    } else if (url.contains("special_detail")) {
                                        ArticleNavigator.openSpecialNews(LinkBaoliaoDetailActivity.this.context, news);
                                    } else if (url.contains("link_detail")) {
                                        ArticleNavigator.openNewsLink(LinkBaoliaoDetailActivity.this.context, news, articleType, null);
                                    } else if (url.contains("live_detail")) {
                                        ArticleNavigator.openLivingNews(LinkBaoliaoDetailActivity.this.context, news, null);
                                    }
                                }
                            }

                            @Override
                            public void onStart() {
                                Logger.d("mazt", "获取文章类型" + "Start");
                            }
                        });

                    } else if (url.contains("adv_detail")) {
                        startLinkNewsDetail("" + MapUtils.getInt(params, "aid"), MapUtils.getString(params, "imgUrl"), MapUtils.getString(params, "title"));

                    } else if (url.contains("xkyapp://appShare?")) {

                    } else {
                        Logger.d(activityName, activityName + "-2222222-");
                        // Plain web links: "xky_newpage=0" loads in this WebView with the current
                        // page as Referer; anything else opens a new web screen carrying this
                        // article's title, id, image and abstract. Non-HTTP schemes that reach
                        // here are dropped.
                        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                            if (url.contains("xky_newpage=0")) {
                                mWebView.loadUrl(url, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                                return true;
                            } else {
                                Logger.d(activityName, activityName + "-3333333-");
                                Intent intent = new Intent(LinkBaoliaoDetailActivity.this, HomeServiceWebViewActivity.class);
                                Bundle b = new Bundle();
                                b.putString("url", url);
                                b.putString("columnName", newsTitle);
                                b.putInt("fileId", Integer.valueOf(newsId));
                                b.putBoolean("isShowShare", true);
                                b.putString("imageUrl", imageUrl);
                                b.putString("newsAbstract", newsAbstract);
                                intent.putExtras(b);
                                startActivity(intent);
                            }
                        }

                    }
                }

                return true;
            }

        });


        // In dark mode the container starts hidden, and showContentLayout reveals it after a
        // successful load.
        if (readApp.isDarkMode) {
            mLayoutNewDetal.setVisibility(View.GONE);
        }
        mLayoutNewDetal.addView(webView);
        //----------------评论 点赞收藏
        commentNumTV.setTextColor(dialogColor);
        praiseNumTV.setTextColor(dialogColor);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal);
        Bitmap n_bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(drawable), dialogColor);
        BitmapDrawable n_drawable = new BitmapDrawable(n_bitmap);
        drawable=BitmapUtils.createSelector(context,getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal),n_drawable,n_drawable,n_drawable);
        commontBtn.setBackgroundDrawable(drawable);
        drawable = getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal);
        Bitmap s_bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(drawable), dialogColor);
        BitmapDrawable s_drawable = new BitmapDrawable(s_bitmap);
        drawable=BitmapUtils.createSelector(context,getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),s_drawable,s_drawable,s_drawable);
        shareBtn.setBackgroundDrawable(drawable);
    }

    @Override
    public void showAudio(String articleTitle, String audioPath) {
        voiceArticleTitle.setText(articleTitle);
        if (themeData.themeGray == 1) {
            if (iconVoice != null) {
                GrayUtils.setGray(iconVoice);
            }
        }
        layoutVoice.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopandKillAudio() {
        layoutVoice.setVisibility(View.GONE);
    }

    @Override
    public void setAudioProgressBar(int currentTime) {
        audioProgressBar.setProgress(currentTime);
    }

    @Override
    public void setAudioProgressBarMax(int maxTime) {
        audioProgressBar.setMax(maxTime);
    }

    @Override
    public void setPlayerPause(boolean isPlaying) {
        if (isPlaying) {
            animationDrawable = (AnimationDrawable) iconVoice.getDrawable();
            animationDrawable.start();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            animationDrawable = (AnimationDrawable) iconVoice.getDrawable();
            animationDrawable.stop();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * From the isFromGeTui extra; when true, Back calls fromGetuiFinish instead of walking WebView
     * history.
     */
    private boolean isFromGeTui = false;

    @Override
    protected void initData() {
        setLoading(true);
        showCollectBtn(NewsCollectManager.getInstance().isCollected("" + newsId));
        showPriseBtn(isPraised=PriseNewsRepository.getInstance().isPrised("" + newsId));
        markReadStatus(Integer.parseInt(newsId));
        loadData();

        if (commentCount > 0) {
            commentNumTV.setText("" + commentCount);
            commentNumTV.setVisibility(View.VISIBLE);
        } else {
            commentNumTV.setVisibility(View.GONE);
        }
    }

    /**
     * Requests stats and details, which come back through getPoliticalStat and
     * getPoliticalDetailsData. Cookies are synced before the page load so the first request
     * carries them, and the Referer is the WebView's current URL.
     */
    public void loadData() {
        //获取正文
        detailPresenter = new PoliticalPresenter(context, this);
        detailPresenter.setQuery(this);
        detailPresenter.loadStat(newsId);
        detailPresenter.loadDetails(newsId);
        WebViewUtils.syncNacCookies(newsUrl, webView, null);
        webView.loadUrl(newsUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    /**
     * Opens an ad as a link article: type "8", discussion open, and the image reused as the share
     * picture. advId must parse as an int.
     */
    private void startLinkNewsDetail(String advId, String advImageUrl, String advTitle) {
        final Intent intent = new Intent();
        final Bundle mBundle = new Bundle();
        mBundle.putString("news_title", advTitle);
        mBundle.putString("article_type", String.valueOf(8));
        mBundle.putInt("news_id", Integer.valueOf(advId));
        mBundle.putString("leftImageUrl", advImageUrl);
        mBundle.putString("share_pic", advImageUrl);
        mBundle.putInt("discussClosed", 0);
        intent.putExtras(mBundle);

        intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (webView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            isFirstLoadUrl = false;
            Logger.i("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoginReturn) {
            postUserInfoToHtml();
            isLoginReturn = false;
        }
        webView.onResume();
        webView.resumeTimers();

    }

    /**
     * Tears the WebView down first and then reports the exit. When forced tracking is on, it
     * uploads the view span in epoch seconds, e.g. start 1000 and end 1060 give duration 60. Audio
     * is released and EventBus unregistered last.
     */
    protected void onDestroy() {
        onDestroyWebViewX5(mLayoutNewDetal, webView);
        super.onDestroy();
        commitDataShowAnalysis(columnFullName, "" + columnID, "" + newsId, true, newsTitle, 6);

        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (clientInfoUploader == null) {
                clientInfoUploader = new ClientInfoUploader();
            }
            long end = System.currentTimeMillis() / 1000;
            clientInfoUploader.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\"" + end + "\",\"news_view_duration\":\"" + (end - startTime) + "\"}");
        }
        // Unbinding and stopping the service happen whether or not the service has connected.
        if (this.serviceConnection != null) {
            if (audioBinder != null && audioBinder.getService() != null) {
                this.audioBinder.getService().stopAudio(true);
                this.audioBinder.getService().removeListener(LinkBaoliaoDetailActivity.this);
                audioBinder = null;
            }
            unbindService(serviceConnection);
            stopService(new Intent(this, AudioService.class));
            serviceConnection = null;
        }
        commitDataBackAnalysis(columnFullName, "" + newsId);
        EventBus.getDefault().unregister(this);
    }

    private boolean isPageLoaded = false;
    private boolean isLoadFailed = false;

    /**
     * Back is handled in this order: leave full-screen video and reload; finish the screen when
     * opened with isFromGeTui; step back in WebView history; otherwise default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isFullScreen && fullScreenView != null) {
            webView.getWebChromeClient().onHideCustomView();
            webView.reload();
            return true;
        } else if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        } else {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collect uses action "6" and uncollect uses "7"; a guest is sent to one-key login instead.
     */
    public void collectOperator(boolean isCollect) {
        if (ReaderApplication.getInstace().isLogins) {
            if (isCollect) {
                requestCollect("6");
            } else {
                requestCollect("7");
            }
        } else {
            new OneKeyLoginManager(LinkBaoliaoDetailActivity.this, context, null);
        }

    }

    /**
     * Reports the collect action. For collect, the button state follows the server result; for
     * uncollect, any successful callback shows the uncollected state. Both paths record
     * statistics, and any error shows the failure toast.
     */
    private void requestCollect(final String action) {
        EventReporter eventReporter = EventReporter.getInstance();
        eventReporter.reportEvent(newsId + "", "9", action, "0", new ResultCallback<EventResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(EventResponse result) {
                boolean isSuccess = result.isSuccess();
                if ("6".equalsIgnoreCase(action)) {
                    StatisticsManager.getInstance().trackCollect(true, columnID + "", column != null ? (column.getColumnId() + "") : "",
                            column != null ? column.getColumnName() : "", newsTitle, "", 6);
                    showCollectBtn(isSuccess);
                    AnalyticsService.getInstance().trackArticleFavorite(columnFullName, newsId + "");
                    ToastUtils.show(isSuccess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                } else if ("7".equalsIgnoreCase(action)) {
                    StatisticsManager.getInstance().trackCollect(false, columnID + "", column != null ? (column.getColumnId() + "") : "",
                            column != null ? column.getColumnName() : "", newsTitle, "", 6);
                    showCollectBtn(false);
                    ToastUtils.show(getResources().getString(R.string.collect_cancle));
                }
            }

            @Override
            public void onError(EventResponse response) {
                ToastUtils.show(getResources().getString(R.string.collect_fail));
            }
        });
    }

    /**
     * Praise is reported to the server. On success the count shown is the server's; praiseCount
     * itself is not updated. A failed response, an exception or an error instead records the
     * praise locally, shows the success toast and adds one to praiseCount, so 4 becomes 5.
     */
    public void priseOperator(boolean isPrise) {
        if (isPrise) {

            EventReporter eventReporter = EventReporter.getInstance();
            eventReporter.reportEvent(newsId + "", "9", "2", "0", new ResultCallback<EventResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(EventResponse response) {

                    if (null != response && response.isSuccess()) {
                        isPraised = PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                        showPriseBtn(isPraised);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        try {
                            int currentCount = response.getCountPraise();
                            praiseNumTV.setText("" + currentCount);
                            if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                praiseNumTV.setVisibility(View.VISIBLE);
                            }
                            AnalyticsService.getInstance().trackArticleLike(columnFullName, newsId + "");
                        } catch (Exception e) {
                            onError(null);
                        }
                    } else {
                        onError(null);
                    }
                }

                @Override
                public void onError(EventResponse response) {
                    isPraised = PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                    showPriseBtn(isPraised);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    praiseNumTV.setText("" + ++praiseCount);
                    if (praiseNumTV.getVisibility() != View.VISIBLE) {
                        praiseNumTV.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // The cancel path does not remove a praise; it only tells the user the article is
            // already praised.
            ToastUtils.show("您已经点过赞了");
        }
    }

    /**
     * Falls back to the WebView's title when newsTitle is null, empty or the literal "null". It
     * gives up silently if the title or newsUrl is still empty. The share picture is preferred
     * over the list image, and poster and report options are removed from the dialog.
     */
    public void shareShow() {
        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }

        if (StringUtils.isEmpty(newsTitle) || StringUtils.isEmpty(newsUrl)) {
            return;
        }

        NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(
                context, newsTitle, column != null ? column.columnId : -1, columnFullName, newsAbstract, "9", "-1"
                , !StringUtils.isEmpty(sharePic) ? sharePic : imageUrl, tipOffUrl, newsId + "", newsId + "", null, null);
        dialog.setupDialog(this, false, 6);
        dialog.removePosterRoute();
        dialog.removeReportFunction();

        dialog.showShareDialog();

    }

    /**
     * 发送用户信息到H5页面
     */
    private void sendUserInfoToHtml() {
        Account account = getAccountInfo();
        if (account != null) {
            // 转义后放入JS单引号字符串
            final String name = StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName().replace("\\", "\\\\").replace("'", "\\'");
            final String phone = account.getMobile();
            final int uid = account.getUid();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.i("newsdetail runOnUiThread:", name + " : " + phone + " : " + uid);
                    mWebView.loadUrl("javascript: clientCallHtml('" + name + "','" + phone + "','" + uid + "')", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                }
            });
            isLoginReturn = false;
            WxAuthHelper.getInstance().authorizeWechat(this, null, mWebView, null);
        }
    }

    /**
     * 登录成功以后，需要回传到webView触发用户信息
     */

    private void  postUserInfoToHtml() {
        isLoginReturn = false;
        if (readApp.isLogins) {
            WxAuthHelper.getInstance().authorizeWechat(LinkBaoliaoDetailActivity.this, null, mWebView, null);
        }
    }

    /**
     * Used with page progress: below 10 the status bar is transparent, from 10 it turns white;
     * skipped when the toolbar is topped, since initViews owns those colours.
     */
    public void setLoading(int progress) {
        if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            if (progress >= 10) {
                StatusBarUtils.setStatusBarColorRes(this, R.color.white);
            } else {
                StatusBarUtils.setTransparent(this);
            }
        }
    }

    /**
     * Same status bar rule keyed on the flag: loading means transparent. The indicator update is
     * posted to the UI thread, so callers on any thread can use it.
     */
    public void setLoading(boolean show) {
        if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
            if (!show) {
                StatusBarUtils.setStatusBarColorRes(this, R.color.white);
            } else {
                StatusBarUtils.setTransparent(this);
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nfProgressBar.setIndicatorColor(dialogColor);
                nfProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * An image-group event is used only as a cue to ask third-party accounts without a mobile
     * number to bind one; its contents are ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getData(NewsImageGroup newsImageGroup) {
        //如果是第三方登录，并且手机号为空的提示绑定手机号
        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new OneKeyLoginManager(LinkBaoliaoDetailActivity.this, context, bundle, true);
        }
    }

    /**
     * The value is inserted without quotes, so it must already read as a JavaScript expression;
     * for example, 1 produces userReportChangeFollow(1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateH5FollowStatus(CommonParams.ImageUrlHolder imageUrl) {
        if (imageUrl != null) {
            webView.loadUrl("javascript: userReportChangeFollow(" + imageUrl.imageUrl + ")", WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    public void evaluatePolitical(boolean isPraise) {

    }

    /**
     * Posted to the UI thread so WebView callbacks can call it.
     */
    public void showContentLayout(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Shows the error layout, and under the grey theme desaturates its image (saturation 0 turns
     * every colour to grey). The WebView and its container are hidden until a retry.
     */
    public void showError() {
        isErrorShown = true;
        layoutError.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(matrix);
            errorIv.setColorFilter(grayColorFilter);
        }
        webView.setVisibility(View.GONE);
        mLayoutNewDetal.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showException(String errorMsg) {
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onNetDisConnect() {
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType paramNetType) {

    }

    /**
     * true shows the praised (cancel) button and false the plain one; the praised icon is
     * re-tinted with dialogColor on each call.
     */
    public void showPriseBtn(boolean flag) {
        praiseBtn.setVisibility(!flag ? View.VISIBLE : View.GONE);
        praiseCancleBtn.setVisibility(!flag ? View.GONE : View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press);
        Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(drawable), dialogColor);
        BitmapDrawable BitmapDrawable = new BitmapDrawable(bitmap);
        praiseCancleBtn.setBackgroundDrawable(BitmapDrawable);
    }

    /**
     * Same pattern as showPriseBtn, for the collected state.
     */
    public void showCollectBtn(boolean flag) {
        collectBtn.setVisibility(!flag ? View.VISIBLE : View.GONE);
        collectCancleBtn.setVisibility(!flag ? View.GONE : View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press);
        Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(drawable), dialogColor);
        BitmapDrawable BitmapDrawable = new BitmapDrawable(bitmap);
        collectCancleBtn.setBackgroundDrawable(BitmapDrawable);

    }

    /**
     * Only stopShare 0 hides the share layout; any other value shows it.
     */
    private void updateShareLayoutVisibility() {
        if (stopShare == 0) {
            share_parent_layout.setVisibility(View.GONE);
        } else {
            share_parent_layout.setVisibility(View.VISIBLE);
        }
    }

    ///////////////////////webview code///////////////////////
    public class ReporterJsBridge {
        @JavascriptInterface
        public void jumpReportDetail(final String reporterJson) {
            if (!StringUtils.isBlank(reporterJson)) {
                try {
                    BaoLiaoReporterBean baoLiaoReporterBean = BaoLiaoReporterBean.objectFromData(reporterJson);
                    Intent intent = new Intent();
                    intent.putExtra("currentReporterBean", baoLiaoReporterBean);
                    intent.setClass(context, ReporterViewPagerDetailsActivity.class);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
