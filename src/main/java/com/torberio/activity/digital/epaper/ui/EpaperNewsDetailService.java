/*
 * Shows an e-paper article in a WebView-based activity that is nested inside an otherwise empty
 * started service. The activity starts that service in initViews and stops it in onDestroy. The
 * activity reads its launch extras and asks EpaperNewsDetailPresenter for the article and its
 * statistics. It then loads a local HTML template and routes every link the page opens to native
 * screens or explicit reloads. Around the page it keeps the bottom bar (comments, share, collect,
 * praise) and a pinch-driven text zoom saved in mCache. It also runs sentence-by-sentence
 * text-to-speech, pulling paragraph text out of the page through a JavaScript bridge and
 * highlighting the sentence being read.
 */
package com.torberio.activity.digital.epaper.ui;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.tencent.smtt.sdk.TbsVideo;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseWebview;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.bean.QRCodeBean;
import com.torberio.activity.comment.ui.CommentActivity;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ColumnWebViewClient;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.presenter.EpaperNewsDetailPresenter;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.ImageViewActivity;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.ArticleStatDyBean;
import com.torberio.activity.newsdetail.bean.NewsContentItem;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.ViewUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.TypefaceTextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds no state of its own; every lifecycle callback here only logs or defers to the superclass,
 * and its whole life runs from EpapaerNewsDetailActivity.initViews to that activity's onDestroy.
 */
public class EpaperNewsDetailService extends Service {
    /**
     * Only logs the start request. START_NOT_STICKY means that if the process is killed after this
     * returns, the system does not recreate the service with a null intent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return Service.START_NOT_STICKY;
    }

    /**
     * Returning null refuses every bind request, so the service can only be started and stopped,
     * as the nested activity does.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Implements ArticleView so EpaperNewsDetailPresenter can push loading state, errors, the
     * article (refreshView) and statistics (getArticleStatCount) back into the screen.
     * OnTouchListener is implemented only to attach a pass-through listener to the WebView, while
     * pinch zoom is detected in dispatchTouchEvent instead.
     */
    public static class EpapaerNewsDetailActivity extends BaseActivity implements ArticleView, View.OnTouchListener {
        /**
         * Last template URL built by refreshView. Being static it is shared by every instance of
         * this activity, and the Runnable posted in refreshView reads this field when it runs
         * rather than capturing the local value.
         */
        private static String templateUrl = "";
        public static int fontSizeZoomRange = 5;

        @BindView(R.id.top_toolbar)
        View topToolbar;
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;
        @BindView(R.id.tv_home_title)
        TextView tv_title;

        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @BindView(R.id.share_parent_layout)
        public LinearLayout share_parent_layout;
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @BindView(R.id.collect_parent_layout)
        FrameLayout collectParentLayout;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;

        @BindView(R.id.img_right_share)
        ImageView img_right_share;
        @BindView(R.id.v_digital_news_detail_content)
        View vDigitalNewsDetailContent;
        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;

        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @BindView(R.id.nf_g_pb)
        public AVLoadingIndicatorView nfProgressBar;
        @BindView(R.id.layout_error)
        public LinearLayout layoutError;
        @BindView(R.id.icon_iv_error)
        ImageView errorIv;
        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;
        /**
         * Not bound by ButterKnife, because it lives inside the firtshowTipsLayout ViewStub. It is
         * looked up only after that stub is inflated in initViews, so it stays null whenever the
         * first-show tips were already dismissed in an earlier visit.
         */
        public RelativeLayout layout_firsttips;

        //声音
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;

        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @BindView(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;

        @BindView(R.id.left_iv)
        ImageView mLeftIv;
        @BindView(R.id.webview_detail)
        public BaseWebview mWebView;
        /**
         * 页面加载完成标识
         */
        private boolean pageLoaded;
        /**
         * Latest statistics pushed by the presenter. It stays null until getArticleStatCount runs.
         * refreshView reads its share flag only when present, and the image viewer receives it as
         * an extra, null included.
         */
        private ArticalStatCountBean statCount;
        private ArrayList<HashMap<String, String>> historyItems = new ArrayList<HashMap<String, String>>();
        //正文页
        private int newsId;
        private int columnId;
        private String newsTitle;
        private String leftImageUrl;
        private Column column;
        private String columnUrl;
        public String articleType;
        private NewsDetailResponse newsDetail;
        /**
         * Local praise state. It is used for guests and as the guard in onClick that stops a
         * second praise request once a praise has been recorded; initData and the local or failure
         * praise paths write it.
         */
        private boolean praised = false;
        /**
         * Starts from the countPraise extra. Guest and failed-request praise paths pre-increment
         * it and display the result, so a count of 12 becomes 13 on screen.
         */
        private int praiseCount = 0;
        /**
         * Set from the parent_close_share extra; when true it hides the share bar both in
         * getArticleStatCount and in refreshView, whatever the server says.
         */
        private boolean closeShareFromParent;
        /**
         * Epaper page URL built in initData from the API base and newsId. The checkuserlogin route
         * reloads it with the user's uid appended.
         */
        private String detailUrl;
        private String sharePicUrl;
        private String articleVersion = "";
        private String paperId;
        AnimationDrawable voiceAnimation;
        EpaperNewsDetailPresenter detailPresenter;
        private Bitmap shareBitmap;
        private View rootView;
        public boolean isLoginReturn = false;

        /**
         * Finger spacing in pixels recorded when a second pointer goes down. dispatchTouchEvent
         * compares it with endPinchDistance on pointer-up to decide whether to step the text size.
         */
        private double startPinchDistance = 0;
        private double endPinchDistance = 0;
        /**
         * Display labels, indexed 0 to 3 in parallel with fontSizeValues. That index is what
         * mCache stores under detailFontSize and what the pinch and share-dialog handlers step
         * through.
         */
        private String[] fontSizeLabels = new String[]{"小", "中", "大", "超大"};
        private String[] fontSizeValues = new String[]{"sm", "md", "lg", "hg"};
        /**
         * Created with the activity on its construction thread; it is used only to delay
         * hideFirstTips by two seconds and to cancel that task again.
         */
        private Handler handler = new Handler();
        Runnable hideTipsTask;
        private NewsAnalytics analyticsHelper;

        ClientInfoUploader statsPresenter;
        /**
         * Seconds since the epoch, taken in initViews; onDestroy subtracts it from the end time to
         * report how long the article was open.
         */
        long viewStartTime;
        /**
         * Flag where 1 means closed. It is recomputed as responses arrive: getArticleStatCount,
         * refreshView and the epaper config can each set it, and shareShow reads it to hide share
         * routes.
         */
        private int shareClosed = 0;
        /**
         * Flag where 1 means comments are closed. initViews sets it from the global comment
         * switch, and refreshView overwrites it from the article before re-applying that switch.
         */
        private int discussClosed = 0;
        private int discussCount = 0;


        @Override
        protected int getLegacyLayoutId() {
            return R.layout.activity_digital_newdetail_older;
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.activity_digital_newdetail;
        }

        @Override
        protected boolean shouldHideNavigationBar() {
            return false;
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
        protected int getDarkThemeRes() {
            return R.style.MyAppThemeDark;
        }

        @Override
        protected int getLightThemeRes() {
            return R.style.MyAppTheme;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        /**
         * Copies launch extras into fields before any view work. Bundle.getInt returns 0 and
         * getString returns null for absent keys, so a missing news_id leaves newsId at 0 unless
         * the magic_window_id extra supplies one.
         */
        @Override
        protected void parseExtras(Bundle data) {
            if (data != null) {
                closeShareFromParent = data.getBoolean("parent_close_share");
                paperId = data.getString("paperID");
                newsTitle = data.getString("news_title");
                columnId = data.getInt("column_id");
                newsId = data.getInt("news_id");
                leftImageUrl = data.getString("leftImageUrl");
                newsAbstract = data.getString("news_abstract");
                praiseCount = data.getInt("countPraise");
                columnUrl = data.getString("column_url");
                articleVersion = data.getString("article_version");
                // The containsKey check keeps the field's "" default when the key is absent,
                // instead of overwriting it with null.
                if (data.containsKey("columnFullName")) {
                    columnFullName = data.getString("columnFullName");
                }
                // Defaults to "" so the later isEmpty checks fall back to leftImageUrl when no
                // dedicated share picture was passed.
                sharePicUrl = data.getString("share_pic", "");
            }

            // magic_window_id is read from the launching intent itself, not from the bundle. It
            // replaces newsId only when it is non-empty and not the literal text "null". If the
            // value is non-numeric, parseInt throws, the catch logs it and newsId keeps its
            // earlier value.
            Intent intent = getIntent();
            try {
                column = (Column) data.getSerializable("Column");
                String newsIdStr = intent.getStringExtra("magic_window_id");
                if (newsIdStr != null && !newsIdStr.equalsIgnoreCase("null") && newsIdStr.length() > 0) {
                    newsId = Integer.parseInt(newsIdStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Applies the edge-effect theme before inflation, then shapes the top area from config.
         * With detailToolbarTopping on, a separate top toolbar with tinted back, share and logo
         * icons replaces the in-content back button and title. With it off, that toolbar is hidden
         * and the status bar is made transparent in light mode.
         */
        @Override
        public void setContentView(int layoutResID) {
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);
            // The status-bar spacer is hidden here; the method only adjusts its height afterwards.
            vDigitalNewsDetailContent.setVisibility(View.GONE);
            if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                img_right_share.setVisibility(View.VISIBLE);
                ConfigBean.DetailsSettingBean.DetailTopSettingBean topSetting = readApp.configBean.DetailsSetting.DetailTopSetting;
                // Icons take the configured imgColor; the logo is tinted only when
                // isChangeLogoImageColor is also set, while back and share follow
                // isChangeImageColor alone.
                if (topSetting.isChangeImageColor) {
                    if (topSetting.isChangeLogoImageColor) {
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }
                GradientDrawable normalDrawable = new GradientDrawable();
                GradientDrawable pressedDrawable = new GradientDrawable();
                // The toolbar colour follows one of two strategies. When toolbar_bg is the theme
                // colour, detailToolbarColor is used if enabled, otherwise the status bar takes
                // dialogColor. In the other branch the status bar always ends on toolbar_bg, and
                // then on dialogColor when themeGray is 1.
                if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                    normalDrawable.setColor(dialogColor);
                    int parseColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    // Color.parseColor yields 0 only for a fully transparent value such as
                    // #00000000, so such a colour behaves as if the custom toolbar colour were
                    // switched off.
                    if (parseColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(parseColor);
                        mLineV.setBackgroundColor(parseColor);
                        StatusBarUtils.setStatusBarColor(this, parseColor);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    }
                } else {
                    int parseColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (parseColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(parseColor);
                        mLineV.setBackgroundColor(parseColor);
                        StatusBarUtils.setStatusBarColor(this, parseColor);
                    } else {
                        normalDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    }
                    StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    if (themeData.themeGray == 1) {
                        normalDrawable.setColor(dialogColor);
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    }
                }
                pressedDrawable.setColor(getResources().getColor(R.color.icon_selector_press));
                // In gray mode all three top icons are tinted white, replacing whatever tint the
                // imgColor branch applied above.
                if (themeData.themeGray == 1) {
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.white)));
                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.white)));
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), context.getResources().getColor(R.color.white)));
                } else if (mLeftIv != null) {
                    Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                    getResources().getColor(R.color.white);
                    ConfigBean.DetailsSettingBean.DetailTopSettingBean imageSetting = readApp.configBean.DetailsSetting.DetailTopSetting;
                    // Outside gray mode, the icons take imgColor when tinting is enabled and the
                    // fixed gray_888888 otherwise; in that fallback the logo keeps its original
                    // colours.
                    if (imageSetting.isChangeImageColor) {
                        if (imageSetting.isChangeLogoImageColor) {
                            tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        }
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    } else {
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.gray_888888)));
                        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));
                    }
                }
                topToolbar.setFitsSystemWindows(false);
                topToolbar.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.GONE);
                // The logo beside the toolbar is shown only when isShowImageView is set; the
                // in-content title stays hidden in this layout.
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                    tvHomeImg.setVisibility(View.VISIBLE);
                } else {
                    tvHomeImg.setVisibility(View.GONE);
                }
            } else {
                topToolbar.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tvHomeImg.setVisibility(View.GONE);
                StatusBarUtils.setLightMode(this);
                StatusBarUtils.setTransparentStatusBar(this);
            }
            // A positive staBarHeight sizes the spacer to the status bar. With zero the spacer
            // keeps its layout height.
            int staBarHeight = readApp.staBarHeight;
            if (staBarHeight > 0) {
                ViewUtils.setViewHeight(vDigitalNewsDetailContent, staBarHeight);
            }
        }

        /**
         * Configures the WebView and the bottom bar: page settings, long-press QR scanning, the
         * Chrome and page clients that route every link, and the JavaScript bridge that feeds TTS
         * text. It then sets up the first-show tips and the tinted bottom icons. The article
         * itself is loaded later by initData through loadData.
         */
        @Override
        protected void initViews() {
            // The global comment switch forces comments closed here. refreshView repeats this
            // check after it overwrites discussClosed from the article.
            if (checkCloseAllComment())
                discussClosed = 1;
            viewStartTime = System.currentTimeMillis() / 1000;
            startService(new Intent(this, EpaperNewsDetailService.class));
            // EventBus throws if the same subscriber is registered twice, hence the isRegistered
            // check before registering.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            mWebView.setOnTouchListener(this);
            if (!readApp.isDarkMode) {
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setScrollbarFadingEnabled(false);
            }

            // View.OnScrollChangeListener exists only from API 23. On older devices scrollProgress
            // stays 0, and onPause reports that value.
            if (DeviceUtils.isMarshmallowOrLater()) {
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Scrollable distance is the scaled content height minus the view height.
                        // For example, content 3000 at scale 1 in a 1000-pixel view gives 2000.
                        // Within 100 pixels of the bottom counts as fully read; otherwise scrollY
                        // 750 gives 0.375.
                        scrollRange = mWebView.getContentHeight() * mWebView.getScale() - mWebView.getHeight();
                        if (scrollY + 100 > scrollRange) {
                            scrollProgress = 1;
                        } else {
                            scrollProgress = (float) scrollY / scrollRange;
                        }

                        // Trims to two decimals by flooring whenever the printed float is longer
                        // than four characters, so 0.375 becomes 0.37 while 0.5 is left alone.
                        if (String.valueOf(scrollProgress).length() > 4)
                            scrollProgress = (float) Math.floor(scrollProgress * 100) / 100;
                    }
                });
            }
            // Maps low (120), medium (160) and high (240) screen densities to CLOSE, MEDIUM and
            // FAR default zoom. Any other density keeps MEDIUM.
            int density = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            if (density == 120) {
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
            } else if (density == 160) {
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            } else if (density == 240) {
                zoomDensity = WebSettings.ZoomDensity.FAR;
            }

            WebSettings webSettings = mWebView.getSettings();
            // Dark mode allows file-URL pages to read other file URLs and paints the dark card
            // colour behind the page. Both branches keep universal access from file URLs off.
            if (readApp.isDarkMode) {
                webSettings.setAllowFileAccessFromFileURLs(true);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                mWebView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            } else {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }


            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultZoom(zoomDensity);
            webSettings.setAllowFileAccess(true);//允许文件阅读
            webSettings.setAllowContentAccess(true);
            // LOAD_NO_CACHE bypasses the HTTP cache for every load. Database and AppCache storage
            // still live under files/webcache, the same directory set for both.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);

            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            mWebView.getSettings().setDatabaseEnabled(true);
            String dir = getFilesDir().getAbsolutePath() + "/webcache";
            Logger.debug("cachePath", dir);
            mWebView.getSettings().setDatabasePath(dir);
            mWebView.getSettings().setAppCachePath(dir);
            mWebView.getSettings().setAppCacheEnabled(true);

            // The user agent comes from WebViewUtils.buildUserAgent, so every page in this WebView
            // presents the same app-specific string.
            mWebView.getSettings().setUserAgentString(WebViewUtils.buildUserAgent());
            // 允许https和http混用
            if (DeviceUtils.isLollipopOrLater()) {
                // Mixed-content modes exist only from Lollipop. ALWAYS_ALLOW lets a secure page
                // load insecure subresources instead of blocking them.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            mWebView.setLongClickable(true);
            // Long-press handling scans images for QR codes when the config allows it. The
            // listener returns true for any recognised hit, image or not, which consumes the long
            // press.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    WebView.HitTestResult result = mWebView.getHitTestResult();
                    // The hit-test result describes the last element touched; a null or
                    // UNKNOWN_TYPE result means nothing actionable, so the long press is left to
                    // the WebView.
                    if (null == result)
                        return false;
                    int type = result.getType();
                    if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                        return false;

                    if (type == WebView.HitTestResult.IMAGE_TYPE) {
                        if (ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode) {
                            // For an image hit, getExtra holds the image URL, which is handed to
                            // ScanQrUrlData together with the fixed "zzqy" and "1" arguments.
                            final String type_url = result.getExtra();
                            Logger.info("qrcode", "获取到的URL:=" + type_url);
                            ScanQrUrlData("zzqy", type_url, "1", new ResultCallback<String>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(String data) {
                                    // The response is parsed into QR entries. Nothing is shown for
                                    // a null or empty list, and errors are only logged.
                                    List<QRCodeBean.ListBean> list = getScanQrJson2Str(data);
                                    if (list != null && list.size() > 0) {
                                        showScanDialog(context, list, new BaseActivity.OnQrUrlSelectListener() {
                                            @Override
                                            public void onQrUrlSelected(String data) {
                                                Logger.info("qrcode", "ScanQrResult data:" + data);
                                                // The picked URL opens in HomeServiceWebViewActivity
                                                // with an empty title and sharing disabled; an empty
                                                // pick does nothing.
                                                if (!StringUtils.isEmpty(data)) {
                                                    Intent intent = new Intent(EpapaerNewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                                    Bundle mBundle = new Bundle();
                                                    mBundle.putString("url", data);
                                                    mBundle.putString("title", "");
                                                    mBundle.putBoolean("isShowShare", false);
                                                    intent.putExtras(mBundle);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(String errorMsg) {
                                    Logger.info("qrcode", "onFail：" + errorMsg);
                                }
                            });
                        }
                    }
                    return true;
                }
            });
            mWebView.getSettings().setSavePassword(false);

            // Removes any JavaScript bridge objects registered under these three names, so page
            // scripts see only the tts_text bridge added below and whatever the page client
            // installs.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");

            Logger.debug("databasepath", mWebView.getSettings().getDatabasePath());
            // Narrow-column layout together with a wide viewport lets the template declare its own
            // viewport width while text still reflows to the screen.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setSaveFormData(true);
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                    // Progress can reach 100 more than once for a page; each time, restoreFontSize
                    // reapplies the saved text zoom so new content picks up the reader's size.
                    if (progress == 100) {
                        Logger.debug(activityName, activityName + "-onProgressChanged-");
                        restoreFontSize();
                    }
                }
            });
            //设置不用系统浏览器打开,直接显示在当前Webview
            ColumnWebViewClient client;
            // The page client gets the share image, preferring sharePicUrl when non-empty and
            // falling back to leftImageUrl, plus the article identity it needs for its own
            // handling.
            mWebView.setWebViewClient(client = new ColumnWebViewClient(!StringUtils.isEmpty(sharePicUrl) ? sharePicUrl : leftImageUrl, column, newsAbstract, String.valueOf(newsId), columnId + "", newsTitle, ReaderApplication.getInstace().getApplicationContext(), this) {
                @Override
                public void onPageFinished(final WebView view, String url) {
                    super.onPageFinished(view, url);
                    // pageFinished gates the screenshot taken for mini-program sharing in
                    // shareShow; before this point a share tap with that option on does nothing.
                    pageFinished = true;
                    layoutBottom.setVisibility(View.VISIBLE);
                    setLoading(false);
                    showContentLayout(true);
                    Logger.debug(activityName, activityName + "-onPageFinished-");
                    // Rebuilds the TTS sentence lists from the page that just finished loading. It
                    // must follow the load, because the bridge script reads paragraphs out of the
                    // rendered document.
                    prepareTtsText();
                    // Turns automatic image loading back on if it was off, so images appear once
                    // the text is in place.
                    if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                        mWebView.getSettings().setLoadsImagesAutomatically(true);
                    }
                    // The cache key "1" holding "1" means the first-show tips were already
                    // dismissed. Otherwise the tips inflated in initViews hide themselves after
                    // 2000 ms.
                    if (!"1".equals(mCache.getString("1"))) {
                        hideTipsTask = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };
                        handler.postDelayed(hideTipsTask, 2000);
                    }
                }

                @Override
                public void onReceivedError(WebView view,
                                            WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Logger.debug(activityName, activityName + "-onReceivedError-");
                }

                // Returns true on every path, so the WebView never follows a clicked link by
                // itself; each URL is dispatched natively or reloaded explicitly. Branch order
                // matters: a URL containing both "image" and "index" is treated as an image tap
                // even if it also matches a later pattern.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.info(activityName, activityName + "-shouldOverrideUrlLoading-url-" + url);
                    String[] index;
                    String indexStr;
                    if (url.contains("image") && url.contains("index")) {
                        // A fast repeat tap is swallowed by returning true, which still keeps the
                        // WebView from navigating.
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        index = url.split("=");
                        if (index == null || index.length < 2)
                            return true;
                        indexStr = index[1];
                        Intent intent = new Intent();
                        // Builds a fresh copy of the article's image list. The + "" concatenation
                        // turns a null URL, ref or summary into the text "null" instead of leaving
                        // it null.
                        ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> detailImgBeanArray = new ArrayList<>();
                        detailImgBeanArray.clear();
                        if (newsDetail != null && newsDetail.images != null && newsDetail.images.size() > 0) {
                            for (int i = 0; i < newsDetail.images.size(); i++) {
                                if (newsDetail.images.get(i) != null) {
                                    NewsDetailResponse.ImagesBean.ImagearrayBean detailImgBean = new NewsDetailResponse.ImagesBean.ImagearrayBean();
                                    detailImgBean.imageUrl = newsDetail.images.get(i).imageUrl + "";
                                    detailImgBean.ref = newsDetail.images.get(i).ref + "";
                                    detailImgBean.summary = newsDetail.images.get(i).summary + "";

                                    detailImgBeanArray.add(detailImgBean);
                                }
                            }
                        }
                        NewsImageGroup group = new NewsImageGroup(newsId, 0, "from_epaper", newsTitle, Integer.parseInt(indexStr), detailImgBeanArray);
                        // The group is posted sticky so ImageViewActivity can pick it up after it
                        // starts; the same list also travels as an intent extra.
                        EventBus.getDefault().postSticky(group);
                        intent.putExtra("columnFullName", columnFullName);
                        intent.putExtra("news_id", newsId);
                        intent.putExtra("articalStatCountBean", statCount);
                        intent.putExtra("detailImgBeanArray", detailImgBeanArray);
                        intent.putExtra("isNewDetailStr", "from_epaper");
                        intent.setClass(EpapaerNewsDetailActivity.this.context, ImageViewActivity.class);
                        EpapaerNewsDetailActivity.this.context.startActivity(intent);
                    } else if (url.contains("video") && url.contains("url=")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        index = url.split("=");
                        if (index == null || index.length < 2)
                            return true;
                        indexStr = index[1];
                        Logger.info("video", indexStr);
                        // Uses the TBS player when it can. The deliberate throw when it is
                        // unavailable, and any exception from openVideo, both fall through to
                        // VideoAliPlayerViewActivity with the same URL.
                        try {
                            if (TbsVideo.canUseTbsPlayer(EpapaerNewsDetailActivity.this.context))
                                TbsVideo.openVideo(EpapaerNewsDetailActivity.this.context, indexStr);
                            else
                                throw new IllegalStateException("tbs player unavailable");
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setClass(EpapaerNewsDetailActivity.this.context, VideoAliPlayerViewActivity.class);
                            intent.putExtra("url", indexStr);
                            startActivity(intent);
                        }
                    } else if (url.contains("clientplayvoice")) {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        // There are three cases. Privacy not agreed and SDK not initialised shows
                        // the dialog and returns, with the agree callback initialising the SDK and
                        // synthesizer. Agreed re-creates the synthesizer on each tap. Otherwise
                        // the existing synthesizer is used as is.
                        if (!readApp.isAgreePrivacy && !readApp.isInitedSDK) {
                            showPrivacyDialog();
                            setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                                @Override
                                public void onPrivacyResult(boolean flag) {
                                    materialPrivacyDialog = null;
                                    if (flag) {
                                        AudioPlayerController.dismissPlayer(false);
                                        initSDKMethod();
                                        checkReadPhoneStatusPermissions();
                                        if (ttsEnabled) {
                                            tvDetailTTSPlayPauseResume.setAlpha(0.8F);
                                            speechSynthesizer = SpeechSynthesizer.createSynthesizer(EpapaerNewsDetailActivity.this.context, initListener);
                                            configureSpeech();
                                        }
                                    }
                                }

                            });
                            return true;
                        } else if (readApp.isAgreePrivacy) {
                            AudioPlayerController.dismissPlayer(false);
                            readApp.initXunfeiSDK();
                            if (ttsEnabled) {
                                tvDetailTTSPlayPauseResume.setAlpha(0.8F);
                                speechSynthesizer = SpeechSynthesizer.createSynthesizer(EpapaerNewsDetailActivity.this.context, initListener);
                                configureSpeech();
                            }
                        }
                        // Marks TTS as the current audio type, releases the audio notification and
                        // stops other playback, so only the article reading is heard.
                        ReaderApplication.getInstace().currentPlayingAudioType = 1;
                        AudioNotificationManager.release(false, false);
                        AudioPlayerManager.stopPlayback();
                        voiceArticleTitle.setText(newsTitle);
                        // The voice icon's drawable must be an AnimationDrawable; the cast fails
                        // on any other drawable type.
                        voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                        voiceAnimation.start();
                        voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                        if (iconVoice != null && themeData.themeGray == 1) {
                            GrayUtils.applyGrayFilter(iconVoice);
                        }
                        layoutVoice.setVisibility(View.VISIBLE);

                        // A tap while already speaking only re-shows the voice bar. Otherwise
                        // ttsActive is cleared so ttsPlayController starts a new reading from the
                        // first sentence rather than resuming.
                        if (!ttsSpeaking) {
                            ttsActive = false;
                            ttsPlayController();
                        }

                    } else if (url.toLowerCase().contains("checkuserlogin")) {
                        if (getAccountInfo() == null) {
                            // isLoginReturn is set on both paths; postUserInfoToHtml resets it
                            // after the logged-in reload.
                            isLoginReturn = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginManager(EpapaerNewsDetailActivity.this, EpapaerNewsDetailActivity.this.context, bundle);
                            return true;
                        } else {
                            isLoginReturn = true;
                            Account account = getAccountInfo();
                            String token = "&uid=" + account.getUid();
                            String loginUrl = detailUrl + token;
                            WebViewUtils.syncNacCookies(loginUrl, null, mWebView);
                            mWebView.loadUrl(loginUrl, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                            postUserInfoToHtml();
                        }
                    } else {
                        if (ClickGuard.isFastClick()) {
                            return true;
                        }
                        // Query parameters are parsed only after the fast-click check;
                        // MapUtils.getInt supplies the ad fields used below.
                        HashMap<String, String> params = StringUtils.parseParams(url);
                        if (url.contains("adv_detail")) {
                            // Only ad link types 1 and 2 open anything; any other adLinkType is
                            // consumed with no action.
                            int adLinkType = MapUtils.getInt(params, "adLinkType");
                            if (adLinkType == 1) {
                                openLinkDetail(MapUtils.getInt(params, "aid"), MapUtils.getString(params, "imgUrl"), MapUtils.getString(params, "title"));
                            } else if (adLinkType == 2) {
                                int adArticleType = MapUtils.getInt(params, "adArticleType");
                                int articleID = MapUtils.getInt(params, "articleID");
                                int articleLinkID = MapUtils.getInt(params, "articleLinkID");
                                // Article types 6 and 3 use the linked article as id, and type 20
                                // uses it as aid. For example, type 3 with articleID 10 and
                                // articleLinkID 20 gives id 20 and aid 10.
                                int id = adArticleType == 6 || adArticleType == 3 ? articleLinkID : articleID;
                                int aid = adArticleType == 20 ? articleLinkID : articleID;
                                String title = MapUtils.getString(params, "title");
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", id);
                                bundle.putInt("aid", aid);
                                bundle.putString("ti", title);
                                bundle.putInt("ty", adArticleType);
                                bundle.putString("link", url);
                                //获取解析Intent
                                Intent intent = getActivityFromLinkType(bundle);
                                if (intent != null)
                                    EpapaerNewsDetailActivity.this.startActivity(intent);
                            }
                        } else if (url.contains("xkyapp://appShare?") || !URLUtil.isHttpUrl(url)
                                && !URLUtil.isHttpsUrl(url))
                            return true;
                        else {
                            // xky_newpage=0 asks for in-place navigation, so the link loads in
                            // this WebView with the current page as referer instead of opening a
                            // new screen.
                            if (url.contains("xky_newpage=0")) {
                                mWebView.loadUrl(url, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                                return true;
                            }
                            Intent intent = new Intent(EpapaerNewsDetailActivity.this,
                                    HomeServiceWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", newsTitle);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                    return true;
                }

            });
            // The tips stub is inflated only on the first visit. Tapping the tips hides them and
            // records "1" under cache key "1", which also stops later visits from inflating the
            // stub.
            if (!"1".equals(mCache.getString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.putString("1", "1");
                    }
                });

            }

            // TTS is enabled if either the global speech setting or the detail-page setting is
            // "1", compared case-insensitively.
            if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) || "1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.DetailsSetting.isShowSpeechTSS)) {
                ttsEnabled = true;
            } else {
                ttsEnabled = false;
            }

            ttsPrefs = getSharedPreferences("tts_setting", MODE_PRIVATE);
            voiceName = getResources().getString(R.string.tts_voice_name);
            // Exposes TtsTextBridge to page scripts as window.tts_text; the script injected by
            // fetchTtsText calls tts_text.getTTSText with the joined paragraph text.
            mWebView.addJavascriptInterface(new TtsTextBridge(), "tts_text");

            commentNumTV.setTextColor(dialogColor);
            praiseNumTV.setTextColor(dialogColor);
            // Each bottom icon is rasterised and tinted with dialogColor. createSelector receives
            // the untinted drawable first and the tinted copy for its three remaining states.
            Bitmap commentBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal)), dialogColor);
            BitmapDrawable commentDrawable = new BitmapDrawable(commentBitmap);
            commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), commentDrawable, commentDrawable, commentDrawable));

            Bitmap shareIconBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)), dialogColor);
            BitmapDrawable shareDrawable = new BitmapDrawable(shareIconBitmap);
            shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), shareDrawable, shareDrawable, shareDrawable));

            Bitmap collectIconBitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal)), dialogColor);
            BitmapDrawable collectDrawable = new BitmapDrawable(collectIconBitmap);
            collectBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal), collectDrawable, collectDrawable, collectDrawable));
        }

        @Override
        public void showContentLayout(boolean show) {
            mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void getArticle(HashMap model) {

        }

        /**
         * Presenter callback with the statistics response; a null response changes nothing. With
         * comments closed, the comment button and count are hidden; otherwise the count shows only
         * when isShowDiscussCount is "1" and the count is above 0.
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean articalStatCountBean) {
            if (articalStatCountBean != null) {
                statCount = articalStatCountBean;
                if (discussClosed == 1) {
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);
                } else {
                    if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount) && articalStatCountBean.getCountDiscuss() > 0) {
                        commentNumTV.setVisibility(View.VISIBLE);
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }
                    commentNumTV.setText(StringUtils.formatNumber(Float.valueOf(articalStatCountBean.getCountDiscuss())));
                }
                // shareClosed is overwritten from the statistics here. refreshView later merges
                // the article's own flag, so the last response to arrive shapes the share bar.
                shareClosed = articalStatCountBean.getCloseShare();
                if (shareClosed == 1 || closeShareFromParent) {
                    share_parent_layout.setVisibility(View.GONE);
                }
                // Signed-in users get praise count and collect state from the server; guests keep
                // the local values set in initData. The praise button state still comes from the
                // local PriseNewsRepository.
                if (readApp.isLogins) {
                    praiseNumTV.setVisibility(articalStatCountBean.getCountPraise() > 0 ? View.VISIBLE : View.GONE);
                    praiseNumTV.setText(StringUtils.formatNumber(Float.valueOf(articalStatCountBean.getCountPraise())));
                    showPriseBtn(PriseNewsRepository.getInstance().isPrised(newsId + ""));
                    showCollectBtn(articalStatCountBean.getIsCollect() != 0);
                }
            }
        }

        /**
         * Shows the spinner, hides content, and sets guest-side praise and collect state from
         * local storage. It then marks the article read, reports a view event and optionally an
         * analytics entry, builds detailUrl and starts loading.
         */
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            if (!readApp.isLogins) {
                showCollectBtn(NewsCollectManager.getInstance().isCollected(newsId + ""));
                praised = PriseNewsRepository.getInstance().isPrised(newsId + "");
                showPriseBtn(praised);
                // A guest who praised earlier sees one more than the passed count, for example 7
                // from countPraise 6, because the local praise is not included in the extra.
                praiseNumTV.setText((praised ? (praiseCount + 1) : praiseCount) + "");
            }
            if (discussCount > 0) {
                commentNumTV.setText(discussCount + "");
            }
            // The comment count shows only when discussCount is positive and isShowDiscussCount is
            // "1".
            commentNumTV.setVisibility(discussCount > 0 && ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) ? View.VISIBLE : View.GONE);
            //标记已读状态
            markReadStatus(newsId);
            // Reports a view event for this article with the same reportEvent shape that praise
            // ("2") and collect ("6"/"7") use.
            EventReporter.getInstance().reportEvent(newsId + "", "3", "0", "0", null);
            // 概览上报
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                Account account = getAccountInfo();
                String uid = "";//游客
                if (readApp.isLogins && account != null)
                    uid = account.getUid() + "";
                String path = ApiUrlProvider.getInstance().getUrl() + "/news_detail?newsid=" + newsId + "_zzqy";

                analyticsHelper = NewsAnalytics.getInstance(context);
                analyticsHelper.setBaseParams(uid, "", "", "", newsId + "",
                        StringUtils.isEmpty(path) ? "" : path, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analyticsHelper.sendComeIn();
            }

            detailUrl = ApiUrlProvider.getInstance().getUrl() + "/epaper_detail?newsid=" + newsId + "_zzqy";
            Logger.info("newsUrl", "epaperNewsDetailService: " + detailUrl);
            loadData();
        }

        /**
         * Also used as the retry action of the error layout. An empty columnUrl goes straight to
         * the error state without contacting the presenter.
         */
        public void loadData() {
            if (StringUtils.isEmpty(columnUrl)) {
                showError(true, null);
                return;
            }
            // The presenter is created and attached once, so retries reuse it together with its
            // column, news id, URL and version.
            if (detailPresenter == null) {
                detailPresenter = new EpaperNewsDetailPresenter(columnId, newsId, columnUrl, articleVersion);
                detailPresenter.attachView(this);
            }
            detailPresenter.loadTemplateAndArticle();
            // Guests are reported as uid "0" when requesting statistics.
            String uid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "0";
            detailPresenter.loadArticleStatCount(String.valueOf(newsId), uid);

        }

        /**
         * true shows the tinted spinner and, in the top-toolbar layout, recolours toolbar, divider
         * and status bar exactly as setContentView chose. false hides the spinner and, without the
         * top toolbar, resets the status bar to white.
         */
        @Override
        public void setLoading(boolean pull) {
            if (!pull) {
                if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    StatusBarUtils.setStatusBarColorRes(this, R.color.white);
                }
            } else {
                StatusBarUtils.setTransparentStatusBar(this);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                        int parseColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (parseColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(parseColor);
                            mLineV.setBackgroundColor(parseColor);
                            StatusBarUtils.setStatusBarColor(this, parseColor);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                            mToolbar.setBackgroundColor(dialogColor);
                            mLineV.setBackgroundColor(dialogColor);
                        }
                    } else {
                        int parseColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (parseColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(parseColor);
                            mLineV.setBackgroundColor(parseColor);
                            StatusBarUtils.setStatusBarColor(this, parseColor);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mLineV.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        }
                    }

                    // Gray mode overrides the toolbar and divider to one_key_grey and the status
                    // bar to dialogColor, after the colour branches above.
                    if (themeData.themeGray == 1) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                        mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    }
                }
            }
            nfProgressBar.setIndicatorColor(dialogColor);
            nfProgressBar.setVisibility(pull ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showError(boolean show, Throwable throwable) {
            layoutError.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                // Applies the gray filter to the error icon only when showing it in gray mode;
                // hiding never removes a filter.
                if (themeData.themeGray == 1) {
                    GrayUtils.applyGrayFilter(errorIv);
                }
            }
        }

        /**
         * Releases the screenshot kept for sharing. It runs on the main thread for events from
         * EventBus and is also called directly by shareShow before taking a new screenshot.
         * Nothing happens unless both rootView and shareBitmap are set.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent model) {
            if (null == model)
                return;
            if (null != rootView && shareBitmap != null) {
                // Destroying the drawing cache first matters, because shareBitmap is the bitmap
                // that cache returned in shareShow.
                rootView.destroyDrawingCache();
                rootView.setDrawingCacheEnabled(false);//不允许保存图片缓存
                if ((shareBitmap != null) && (!shareBitmap.isRecycled())) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                // A toast appears only when the event carries text; the direct call from shareShow
                // passes "" and stays silent.
                if (!StringUtils.isEmpty(model.text))
                    ToastUtils.show(model.text);
            }
        }

        /**
         * Presenter callback with the article. The closure flags are merged only while the
         * activity is alive; the template URL is still built and stored afterwards.
         */
        @Override
        public void refreshView(Object o) {
            this.newsDetail = (NewsDetailResponse) o;

            if (newsDetail != null && !isFinishing() && !isDestroyed()) {
                discussClosed = newsDetail.discussClosed;
                shareClosed = newsDetail.shareClosed;
                if (checkCloseAllComment()) discussClosed = 1;
                if (readApp.configBean.EpaperSetting.epaper_details_hide_share_button) {
                    shareClosed = 1;
                }
                // Any one source closing sharing wins. The article's own flag, the epaper
                // hide-share config, the statistics' closeShare of 1 or the parent extra each end
                // with shareClosed 1 and the share bar hidden.
                if (shareClosed != 1 && (statCount != null && statCount.getCloseShare() == 1 || closeShareFromParent)) {
                    shareClosed = 1;
                    share_parent_layout.setVisibility(View.GONE);
                } else if (shareClosed == 1) {
                    shareClosed = 1;
                    share_parent_layout.setVisibility(View.GONE);
                }
            }

            // Templates are local files under the app's files directory in
            // PaperApp/localClientTemplate; article types "65" and "70" pick their own templates
            // without any query string.
            String TEMPLATE_URL = "file://" + getApplicationContext().getFilesDir() + "/PaperApp/localClientTemplate/";
            if (articleType != null && articleType.equals("65")) {
                TEMPLATE_URL = TEMPLATE_URL + "food_template.html";
            } else if (articleType != null && articleType.equals("70")) {
                TEMPLATE_URL = TEMPLATE_URL + "content_template_gift.html";
            } else {
                String token = "";
                String colorTheme = "";
                String type;
                Account account = getAccountInfo();

                // Signed-in users add uid and uname to the query; guests send neither key.
                if (account != null)
                    token = "&uid=" + account.getUid() + "&uname=" + ReaderApplication.getInstace().originName;
                String setNetworkStatus = "no";
                if (NetworkUtils.isWifi(context))
                    setNetworkStatus = "WIFI";


                // themeColor is sent without its first character, so "#3366ff" becomes "3366ff";
                // gray mode sends an empty value.
                if (themeData != null && themeData.themeGray == 0) {
                    colorTheme = themeData.themeColor.substring(1, themeData.themeColor.length());
                } else {
                    colorTheme = "";
                }

                type = "1,1";
                // Removing "/api/" leaves the host root, which is URL-encoded so it survives as a
                // single query value.
                String baseUrl = "https://h5.mediahub.example/api/".replace("/api/", "");
                baseUrl = URLEncoder.encode(baseUrl);
                // The query tells the template which options to render: speech on or off (1 or 0),
                // network ("WIFI" or "no"), theme colour, gray and dark flags, voice placement, an
                // optional font name, the base URL, the paper id and a fixed thirdType of "1,1".
                TEMPLATE_URL = TEMPLATE_URL + "news_detail.html?type=" + "1" + "&" + "sid=zzqy" + "&" + "showvoice=" + (("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) || "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS)) ? 1 : 0) + "&" + "netStatus=" + setNetworkStatus + token + "&" +
                        "themeColor=" + colorTheme + "&" +
                        "themeGray=" + themeData.themeGray + "&" +
                        "themeDark=" + (themeData.isDarkMode ? 1 : 0) + "&" +
                        "placeVoice=" + themeData.placeVoice
                        + (!StringUtils.isEmpty(readApp.configBean.OverallSetting.font_name) ? ("&fontName=" + readApp.configBean.OverallSetting.font_name) : "")
                        + "&" +
                        "baseUrl=" + baseUrl + "&" +
                        "paperID=" + paperId + "&" +
                        "thirdType=" + type;
            }
            Logger.debug(activityName, activityName + "-TEMPLATE_URL-" + TEMPLATE_URL);
            // closeEpaperShare is added only once and only when statistics have arrived, so a
            // template built before them carries no share flag.
            if (!TEMPLATE_URL.contains("closeEpaperShare") && statCount != null) {
                TEMPLATE_URL += "&closeEpaperShare=" + statCount.getCloseShare();
            }
            templateUrl = TEMPLATE_URL;
            if (mWebView == null || StringUtils.isEmpty(TEMPLATE_URL)) return;
            // Activity.isDestroyed exists only from API 17; on older devices this guard is
            // skipped.
            if (DeviceUtils.isJellyBeanMr1OrLater()) {
                if (isDestroyed()) {
                    return;
                }
            }
            // Posting queues the cookie sync and load on the WebView's message queue. The Runnable
            // reads the static templateUrl at that moment.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    WebViewUtils.syncNacCookies(templateUrl, null, mWebView);
                    mWebView.loadUrl(templateUrl, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                }
            });
        }


        @Override
        public void showToast(String message) {
            ToastUtils.show(message);
        }


        /**
         * Swipe callbacks: a right swipe closes the article and a left swipe opens the comment
         * list without the input box.
         */
        @Override
        public void rightMoveEvent() {
            finish();
        }

        @Override
        public void leftMoveEvent() {
            gotoCommentActivity(false);
        }

        /**
         * Called from the delayed task posted in onPageFinished. That task is scheduled only when
         * initViews inflated the tips, so layout_firsttips is set. Removing the callback stops a
         * still-pending copy from running twice.
         */
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.putString("1", "1");
            handler.removeCallbacks(hideTipsTask);
        }

        /**
         * "6" asks the server to collect and "7" to cancel; guests in either case are sent to
         * one-key login instead.
         */
        public void collectOperator(boolean isCollect) {
            if (isCollect) {
                if (readApp.isLogins) {
                    collectArticle("6");
                } else {
                    new OneKeyLoginManager(this, context, null);
                }
            } else {
                if (readApp.isLogins) {
                    collectArticle("7");
                } else {
                    new OneKeyLoginManager(this, context, null);
                }
            }
        }

        /**
         * Only adding a praise is supported; false shows the comment_dianzan_des message.
         * Signed-in users report to the server; guests and every failed server call fall back to a
         * local praise with the same success toast.
         */
        public void priseOperator(boolean isPrise) {
            if (isPrise) {
                if (readApp.isLogins) {
                    EventReporter
                            .getInstance()
                            .reportEvent(newsId + "", "3", "2", "0", new ResultCallback<EventResponse>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(EventResponse data) {
                                    // A null or unsuccessful response is routed to onError, so it
                                    // lands on the local fallback.
                                    if (data == null || !data.isSuccess()) {
                                        onError(null);
                                        return;
                                    }
                                    // On success the local repository is also updated, so
                                    // showPriseBtn and the praised check agree with the server;
                                    // the displayed number comes from the server's countPraise.
                                    PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                    StatisticsManager.getInstance().reportPraise(
                                            columnId + "",
                                            (column != null ? column.getColumnId() : columnId) + "",
                                            column != null ? column.getColumnName() : "数字报",
                                            newsTitle, "", 4);
                                    try {
                                        float countPraise = data.getCountPraise();
                                        praiseNumTV.setText(StringUtils.formatNumber(countPraise));
                                        showPriseBtn(true);
                                        AnalyticsService.getInstance().trackArticleLike(columnFullName, newsId + "");
                                        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                                            // analyticsHelper is set only in initData under this
                                            // same use_news_analytics flag, so the call is guarded
                                            // by it here.
                                            analyticsHelper.sendPraise();
                                        }
                                    } catch (Exception ex) {
                                        onError(null);
                                    }
                                }

                                @Override
                                public void onError(EventResponse error) {
                                    // The failure fallback saves the praise locally, increments
                                    // the passed count and still reports success.
                                    praised = PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                                    showPriseBtn(praised);
                                    praiseNumTV.setText((++praiseCount) + "");
                                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                }
                            });
                } else {
                    praised = PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                    showPriseBtn(praised);
                    praiseNumTV.setText((++praiseCount) + "");
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                }
            } else {
                ToastUtils.show(getString(R.string.comment_dianzan_des));
            }
        }

        /**
         * Drives reading from the voice-bar controls. It does nothing until the article has
         * arrived and the sentence lists are ready. An active session toggles pause and resume;
         * otherwise reading starts from sentence 0, or ends with a no-content toast when no
         * sentences were extracted.
         */
        public void ttsPlayController() {
            if (newsDetail == null || !pageLoaded) {
                return;
            }
            if (ttsActive) {
                if (ttsSpeaking) { // 判断朗读状态控制暂停/恢复
                    Logger.debug(activityName, activityName + "--tts - pause");
                    pauseTts();
                } else {
                    Logger.debug(activityName, activityName + "--tts - resume");
                    resumeTts();
                }
            } else {
                Logger.debug(activityName, activityName + "--tts - start paly");
                sentenceIndex = 0;
                if (sentenceIndex <= sentences.size() && sentences.size() > 0) {
                    Logger.debug(activityName, activityName + ",currentTTSContent:" + currentSentence);
                    playNextSentence();
                } else {
                    layoutVoice.setVisibility(View.GONE);
                    stopTts();
                    ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                }
            }

        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        /**
         * Reports the page view when forced statistics are on. It also sends the analytics leave
         * event, releases and tears down the WebView, cancels presenter requests, stops and
         * destroys the synthesizer, unregisters from EventBus and stops the companion service.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (statsPresenter == null) statsPresenter = new ClientInfoUploader();
                long viewEndTime = System.currentTimeMillis() / 1000;
                // Durations are in whole seconds. For example, a start of 1000 and an end of 1090
                // is sent as news_view_duration "90" inside a hand-built JSON string.
                statsPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}");
            }
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics)
                analyticsHelper.sendLeave();

            if (mWebView != null) {
                mWebView.release();
                onDestroyWebView(null, mWebView);
            }
            if (detailPresenter != null)
                detailPresenter.cancelRequests();

            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                // 退出时释放连接
                speechSynthesizer.destroy();
            }

            EventBus.getDefault().unregister(this);//解绑EventBus
            stopService(new Intent(this, EpaperNewsDetailService.class));
        }

        /**
         * Reports how far the page was read (scrollProgress from 0 to 1) on every pause.
         */
        @Override
        protected void onPause() {
            super.onPause();

            StatisticsManager.getInstance().reportPageStay(
                    columnId + "",
                    column != null ? column.getColumnId() + "" : "",
                    column != null ? column.getColumnName() + "" : "",
                    newsTitle,
                    "",
                    scrollProgress);

            // Pauses an audible reading and records that the pause came from the lifecycle, so
            // onResume resumes only this kind of pause and not one the user chose.
            if (ttsActive && ttsSpeaking) {
                pauseTts();
                ttsPausedByLifecycle = true;
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.stop();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }
        }

        /**
         * Pauses synthesis and clears ttsSpeaking at once. The synthesizer's onSpeakPaused
         * callback then sets the label again to the detail_going string.
         */
        private void pauseTts() {
            if (speechSynthesizer != null) {
                speechSynthesizer.pauseSpeaking();
                ttsSpeaking = false;
                setPlayButtonText(getResources().getString(R.string.detail_playing));
            }
        }

        private void resumeTts() {
            if (speechSynthesizer != null) {
                // 继续合成
                speechSynthesizer.resumeSpeaking();
                ttsSpeaking = true;
                setPlayButtonText(getResources().getString(R.string.detail_pause));
            }
        }

        /**
         * The flag is read and cleared before checking, so a lifecycle pause is resumed at most
         * once. The WebView's timers are resumed on every return.
         */
        @Override
        protected void onResume() {
            super.onResume();
            boolean resumeAfterPause = ttsPausedByLifecycle;
            ttsPausedByLifecycle = false;
            if (resumeAfterPause && ttsActive && !ttsSpeaking) {
                resumeTts();
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.start();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
            }
            mWebView.onResume();
            mWebView.resumeTimers();
        }

        /**
         * All bottom-bar, top-bar, error and voice controls share this handler. Most cases drop
         * taps that ClickGuard flags as too fast; left_iv, the right share icon and the voice icon
         * do not.
         */
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share,
                R.id.img_right_share, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer,
                R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_detail_praise,
                R.id.img_detail_praise_cancle, R.id.voice_layout_controller, R.id.voice_layout_controller_play_pause
                , R.id.icon_iv_voice, R.id.left_iv, R.id.tv_detail_tts_play_pause_resume})

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_error:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    loadData();
                    break;
                case R.id.lldetail_back:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    finish();
                    break;
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.img_right_share:
                    shareShow();
                    break;
                case R.id.img_btn_detail_share:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    shareShow();
                    break;
                case R.id.img_btn_comment_publish:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(true);
                    break;
                case R.id.img_btn_commont_viewer:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(false);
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
                case R.id.img_detail_praise:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // The praise button fires only while not yet praised locally; the cancel
                    // button shows a message instead of undoing.
                    if (!praised)
                        priseOperator(true);
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    priseOperator(false);
                    break;
                // Flips the voice animation and icon to the state the toggle is about to enter.
                // This happens before ttsPlayController changes the speaking state, and only while
                // a session is active.
                case R.id.icon_iv_voice:
                case R.id.voice_layout_controller_play_pause:
                    if (newsDetail != null && pageLoaded) {
                        if (ttsActive) {
                            if (ttsSpeaking) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }
                    }
                    ttsPlayController();
                    break;
                // Closing the voice bar stops reading entirely and resets all cursors, so the next
                // start begins at the first sentence.
                case R.id.voice_layout_controller:
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    layoutVoice.setVisibility(View.GONE);
                    stopTts();
                    break;
                // Same control flow as ttsPlayController, but for the in-page TTS label, and it
                // leaves the voice-bar animation alone.
                case R.id.tv_detail_tts_play_pause_resume:
                    if (newsDetail == null || !pageLoaded) {
                        return;
                    }
                    if (ttsActive) {
                        if (ttsSpeaking) { // 判断朗读状态控制暂停/恢复
                            Logger.debug(activityName, activityName + "--tts - pause");
                            pauseTts();
                        } else {
                            Logger.debug(activityName, activityName + "--tts - resume");
                            resumeTts();
                        }
                    } else {
                        Logger.debug(activityName, activityName + "--tts - start paly");
                        sentenceIndex = 0;
                        if (sentenceIndex <= sentences.size() && sentences.size() > 0) {
                            Logger.debug(activityName, activityName + ",currentTTSContent:" + currentSentence);
                            playNextSentence();
                        } else {
                            layoutVoice.setVisibility(View.GONE);
                            stopTts();
                            ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                        }

                    }
                    break;
            }
        }

        /**
         * Opens an ad link as a link-type article (type "8") with comments closed, passing this
         * article's share picture along.
         */
        private void openLinkDetail(int advId, String advImageUrl, String advTitle) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putString("news_title", advTitle);
            b.putString("article_type", "8");
            b.putInt("news_id", advId);
            b.putString("leftImageUrl", advImageUrl);
            b.putInt("discussClosed", 1);
            b.putString("share_pic", sharePicUrl);
            intent.putExtras(b);
            intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            context.startActivity(intent);
        }

        public void onItemClick(View view) {

        }

        /**
         * Comments open for signed-in users, or for guests when unlogged commenting is allowed. An
         * account of a positive uType with no mobile must first bind a phone when the config
         * requires it. Everyone else is sent to one-key login.
         */
        public void gotoCommentActivity(boolean isPublish) {
            Intent intent = new Intent();
            if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(this, context, bundle, true);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", isPublish);
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);
                    bundle.putInt("sourceType", 3);
                    // sourceType 3 and articleType 99 tag the comments as belonging to an epaper
                    // article; 99 is also the type used when saving collects.
                    bundle.putInt("articleType", 99);
                    intent.putExtras(bundle);
                    intent.setClass(context, CommentActivity.class);
                    startActivity(intent);
                }
            } else {
                new OneKeyLoginManager(this, context, null);
            }

        }

        /**
         * visible true means already praised: it swaps to the cancel button with a tinted pressed
         * icon. The praise count is made visible every time, which overrides the count-above-zero
         * rule from getArticleStatCount.
         */
        public void showPriseBtn(boolean visible) {
            if (praiseNumTV.getVisibility() != View.VISIBLE) {
                praiseNumTV.setVisibility(View.VISIBLE);
            }
            praiseBtn.setVisibility(visible ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press)), dialogColor);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            praiseCancleBtn.setBackgroundDrawable(drawable);
        }

        /**
         * visible true means already collected: it swaps to the cancel button with a tinted
         * pressed icon.
         */
        public void showCollectBtn(boolean visible) {
            collectBtn.setVisibility(visible ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press)), dialogColor);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            collectCancleBtn.setBackgroundDrawable(drawable);
        }

        /**
         * Sends the collect ("6") or cancel ("7") event. A collect counts as done only with a
         * non-null successful response, and only then is it saved locally. A cancel updates the
         * button and local store whenever any response arrives.
         */
        private void collectArticle(String type) {
            if (ReaderApplication.getInstace().isLogins) {
                EventReporter.getInstance().reportEvent(newsId + "", "3", type, "0", new ResultCallback<EventResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(EventResponse data) {
                        boolean success;
                        success = data != null && data.isSuccess();
                        if ("6".equalsIgnoreCase(type)) {
                            StatisticsManager.getInstance().reportCollect(
                                    true,
                                    columnId + "",
                                    (column != null ? column.getColumnId() : columnId) + "",
                                    column != null ? column.getColumnName() : "数字报",
                                    newsTitle, "", 4);
                            if (success)
                                NewsCollectManager.getInstance().insertCollectWithUrl(newsTitle, columnId, leftImageUrl, newsId + "", "99", columnUrl);
                            // The button reflects the outcome, so a failed collect leaves the
                            // plain collect button showing.
                            showCollectBtn(success);
                            AnalyticsService.getInstance().trackArticleFavorite(columnFullName, newsId + "");
                            ToastUtils.show(getResources().getString(success ? R.string.collect_success : R.string.collect_fail));
                        } else if ("7".equalsIgnoreCase(type)) {
                            StatisticsManager.getInstance().reportCollect(
                                    false,
                                    columnId + "",
                                    (column != null ? column.getColumnId() : columnId) + "",
                                    column != null ? column.getColumnName() : "数字报",
                                    newsTitle, "", 4);
                            showCollectBtn(false);
                            NewsCollectManager.getInstance().cancelCollect(newsId + "");
                            ToastUtils.show(getResources().getString(R.string.collect_cancle));
                        }
                    }

                    @Override
                    public void onError(EventResponse error) {
                        ToastUtils.show(getResources().getString(R.string.collect_fail));
                    }
                });
            } else {
                new OneKeyLoginManager(this, context, null);
            }
        }

        /**
         * Shares the epaper page URL for this article, with a default abstract when none was
         * passed. When mini-program sharing is on, a screenshot of the whole window is taken
         * first. The dialog is built once and then reused, so settings fixed at creation persist.
         */
        public void shareShow() {
            Logger.info("EpaperDetailShareShow", newsTitle + detailUrl);
            String url = ApiUrlProvider.getInstance().getUrl() + "/epaper_detail?newsid=" + newsId + "_zzqy";
            if (newsAbstract == null || newsAbstract.toString().equals("")) {//摘要为空，显示默认文字
                // The fallback abstract is written back into newsAbstract, so later shares reuse
                // it.
                newsAbstract = getResources().getString(R.string.share_left_text) + "云端报刊" + getResources().getString(R.string.share_right_text);
            }

            if (ReaderApplication.getInstace().configBean.ShareSetting.isShowWxMinProgram) {//开启分享小程序
                // With mini-program sharing on, a tap before onPageFinished does nothing, so no
                // blank screenshot is shared.
                if (!pageFinished)
                    return;
                // Frees any previous screenshot silently before capturing again.
                distroyWxBitmap(new CommonParams.ShareBitmapRecycleEvent(false, ""));
                shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow()
                        .getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                rootView = getWindow().getDecorView().getRootView();
                rootView.setDrawingCacheEnabled(true);
                rootView.buildDrawingCache();

                // The drawing cache's bitmap becomes shareBitmap; distroyWxBitmap later frees both
                // together.
                shareBitmap = rootView.getDrawingCache();

            }
            if (shareAlertDialog == null) {
                // The screenshot is cropped using its height minus the status-bar height and then
                // encoded for the dialog; a null screenshot passes 0.
                shareAlertDialog = new NewShareAlertDialogRecyclerview(context, newsTitle, column != null ? column.columnId : -1, columnFullName, newsAbstract, "3", "6",
                        !StringUtils.isEmpty(sharePicUrl) ? sharePicUrl : leftImageUrl, url, "" + newsId, newsId + "", BitmapUtils.encodeBitmap(
                        BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? (shareBitmap.getHeight() - getStatusBarHeight()) : 0, true)), null);
                shareAlertDialog.setupDialog(this, false, 4);
                if (shareClosed == 1)
                    shareAlertDialog.hideShareRouteList();
                // Font changes from the dialog are clamped to the last size, applied immediately
                // and saved under detailFontSize, the same key used by pinch zoom and
                // restoreFontSize.
                shareAlertDialog.enableFontSizeSetting(false, false, new NewShareAlertDialogRecyclerview.FontSizeChangeListener() {
                    @Override
                    public void onFontSizeChanged(int index) {
                        Logger.info("init data ", index + "");
                        index = index >= fontSizeValues.length ? fontSizeValues.length - 1 : index;
                        applyTextZoom(fontSizeValues[index]);

                        //保存index到缓存
                        mCache.putString("detailFontSize", index + "");
                    }
                });

                shareAlertDialog.setReportTargetType("99");
                // The poster route is removed when news posters are disabled; share routes are
                // hidden when sharing is closed.
                if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                    shareAlertDialog.removePosterRoute();
                }
                if (shareClosed == 1)
                    shareAlertDialog.hideShareRouteList();
                shareAlertDialog.showShareDialog();
            } else {
                shareAlertDialog.showShareDialog();
            }
        }


        @Override
        public void onNetConnected(NetworkUtils.NetType netType) {

        }

        @Override
        public void onNetDisConnect() {

        }

        /**
         * Reapplies the saved size index, clamping values above 3 to "hg". With no saved value it
         * applies FenceSetting.font_size_normal_size and stores it, so later pinches step from
         * there.
         */
        private void restoreFontSize() {
            Logger.debug(activityName, activityName + "-onProgressChanged-");
            // 恢复字体大小
            String cache = mCache.getString("detailFontSize");
            Logger.info("init data ", cache + "");
            if (StringUtils.isNumeric(cache)) {
                int fontSizeIndex = Integer.parseInt(cache);

                applyTextZoom(fontSizeValues[fontSizeIndex >= fontSizeValues.length ? fontSizeValues.length - 1 : fontSizeIndex]);

            } else {
                int font_size_normal_size = ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size;// 默认字号
                applyTextZoom(fontSizeValues[font_size_normal_size]);
                mCache.putString("detailFontSize", font_size_normal_size + "");
            }
        }

        /**
         * Maps the size key to a text zoom percentage: sm 100, md 110, lg 125, hg 150. Any other
         * key keeps the 110 default.
         */
        private void applyTextZoom(String text) {
            int moreTextZoom = 110;
            if ("sm".equals(text)) {
                moreTextZoom = 100;
            } else if ("md".equals(text)) {
                moreTextZoom = 110;
            } else if ("lg".equals(text)) {
                moreTextZoom = 125;
            } else if ("hg".equals(text)) {
                moreTextZoom = 150;
            }
            mWebView.getSettings().setTextZoom(moreTextZoom);
        }

        /**
         * Returning false leaves every touch to the WebView's own handling.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return false;
        }

        /**
         * Watches only two-finger gestures and always passes the event on. The spread between the
         * second finger's down and up picks the size step.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // 判断多点触控,多点触点的个数为2
            if (ev.getPointerCount() == 2) {
                switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_POINTER_UP:
                        endPinchDistance = pinchDistance(ev);

                        Logger.info("ACTION_POINTER_UP", startPinchDistance + " : " + endPinchDistance + " :" + (endPinchDistance - startPinchDistance));

                        String cache = mCache.getString("detailFontSize");
                        // With no saved size, stepping starts from index 1 ("md").
                        int fontSizeIndex = Integer.parseInt((!StringUtils.isNumeric(cache) ? "1" : cache));

                        // A spread over 100 pixels steps one size up, for example start 200 and
                        // end 350 moves index 1 to 2 ("lg", zoom 125). A pinch of more than 100
                        // pixels steps down. At either end a toast says the limit is reached.
                        if (endPinchDistance - startPinchDistance > 100) {
                            if (fontSizeIndex < 3) {
                                applyTextZoom(fontSizeValues[++fontSizeIndex]);
                                ToastUtils.show(getString(R.string.base_font_size) + fontSizeLabels[fontSizeIndex]);
                                mCache.putString("detailFontSize", fontSizeIndex + "");
                            } else if (fontSizeIndex == 3) {
                                ToastUtils.show(getString(R.string.base_font_big));
                            }
                        } else if (endPinchDistance - startPinchDistance < -100) {
                            if (fontSizeIndex > 0) {
                                applyTextZoom(fontSizeValues[--fontSizeIndex]);
                                ToastUtils.show(getString(R.string.base_font_size) + fontSizeLabels[fontSizeIndex]);
                                mCache.putString("detailFontSize", fontSizeIndex + "");
                            } else if (fontSizeIndex == 0) {
                                ToastUtils.show(getString(R.string.base_font_small));
                            }
                        }
                        break;
                    // Records the spread when the second finger lands; ACTION_MASK strips the
                    // pointer index from the action.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        startPinchDistance = pinchDistance(ev);
                        break;
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Euclidean distance between the first two pointers; an x gap of 30 and a y gap of 40
         * gives 50.
         */
        private double pinchDistance(MotionEvent ev) {
            float x = ev.getX(0) - ev.getX(1);
            float y = ev.getY(0) - ev.getY(1);
            return Math.sqrt(x * x + y * y);
        }


        public void getArticleStatDy(ArticleStatDyBean articalStatCountBean) {

        }

        /**
         * Clears isLoginReturn and, for signed-in users, runs the WeChat authorisation hand-off
         * against the WebView.
         */
        private void postUserInfoToHtml() {
            isLoginReturn = false;
            if (readApp.isLogins)
                WxAuthHelper.getInstance().authorizeWechat(this, mWebView, null, null);
        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(NewsImageGroup model) {

        }

        private boolean ttsEnabled = false;
        /**
         * True from onSpeakBegin until reading ends or stops; ttsPlayController reads it to decide
         * between toggling and starting over.
         */
        private boolean ttsActive;
        /**
         * True while audio is audible and false while paused or stopped; pauseTts, resumeTts and
         * the synthesizer callbacks keep it current.
         */
        private boolean ttsSpeaking = false;
        /**
         * Set only by onPause when it paused an audible reading, so onResume restores just that
         * case.
         */
        private boolean ttsPausedByLifecycle = false;
        private boolean pageFinished = false;
        /**
         * Overwritten in initViews from the tts_voice_name resource, and again in configureSpeech
         * by the saved voice preference.
         */
        private String voiceName = "vixm";
        private int bufferPercent = 0;
        private int speakPercent = 0;
        /**
         * Only the cloud engine branch of configureSpeech applies voice, speed, pitch and volume;
         * the local branch clears the voice name.
         */
        private String engineType = SpeechConstant.TYPE_CLOUD;
        private SpeechSynthesizer speechSynthesizer;
        /**
         * Paragraph texts searched by highlightCurrentSentence for the sentence being read. It is
         * rebuilt by prepareTtsText and appended to by the bridge.
         */
        private List<String> paragraphs = new ArrayList<>();
        /**
         * sentences and sentenceBeans grow in lockstep from the bridge; the bean adds the
         * paragraph index of each sentence, and both are read by the same index.
         */
        private List<String> sentences = new ArrayList<>();//TTS朗读句子集合
        private List<NewsContentItem> sentenceBeans = new ArrayList<>();//TTS朗读句子集合
        private String currentSentence = null; //当前朗读文字
        /**
         * Position in sentences of the sentence now being read; onCompleted advances it and
         * playNextSentence reads from it.
         */
        private int sentenceIndex = 0; //当前朗读位置
        private int paragraphIndex = 0; //当前朗读段落index
        private int ttsPendingIndex = 0;
        /**
         * paragraphCursor and sentenceCursor record where the last highlight was found, so the
         * next search starts there and a repeated sentence earlier in the text is not matched
         * again.
         */
        private int paragraphCursor = 0;//当前游标
        private int sentenceCursor = 0;//当前游标
        private boolean pendingTtsRestart = false;
        private SharedPreferences ttsPrefs;
        private int scrollOffset = 0;
        float scrollProgress = 0;
        float scrollRange;
        private int swipeThreshold = 100;
        private int lastX = 0;

        private String newsAbstract = "";
        private String columnFullName = "";

        /**
         * Posts through runOnUiThread so it can be called from any thread, including the
         * synthesizer listener callbacks.
         */
        private void setPlayButtonText(final String text) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(text);

                }
            });
        }

        /**
         * Resets all synthesizer parameters, then sets engine, voice and the speed, pitch and
         * volume preferences (each "50" by default). It also sets the stream type preference,
         * audio focus, and WAV output to msc/tts.wav on external storage. It does nothing before a
         * synthesizer exists.
         */
        private void configureSpeech() {
            if (speechSynthesizer == null) return;
            // 清空参数
            speechSynthesizer.setParameter(SpeechConstant.PARAMS, null);
            // 根据合成引擎设置相应参数
            if (engineType.equals(SpeechConstant.TYPE_CLOUD)) {
                speechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
                voiceName = ttsPrefs.getString("voice_name_preference", voiceName);
                Logger.debug(activityName, activityName + "-voicer:" + voiceName);
                speechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceName);
                speechSynthesizer.setParameter(SpeechConstant.SPEED, ttsPrefs.getString("speed_preference", "50"));
                speechSynthesizer.setParameter(SpeechConstant.PITCH, ttsPrefs.getString("pitch_preference", "50"));
                speechSynthesizer.setParameter(SpeechConstant.VOLUME, ttsPrefs.getString("volume_preference", "50"));
            } else {
                speechSynthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_LOCAL);
                speechSynthesizer.setParameter(SpeechConstant.VOICE_NAME, "");
            }

            // 设置播放器音频流类型
            speechSynthesizer.setParameter(SpeechConstant.STREAM_TYPE, ttsPrefs.getString("stream_preference", "3"));

            // 设置播放合成音频打断音乐播放
            speechSynthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

            // 设置音频格式和保存路径
            speechSynthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
            speechSynthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }

        /**
         * Fully ends a reading session: state and cursors go back to the start, highlight markup
         * is removed, and only then, when a synthesizer exists, playback stops and the label
         * resets.
         */
        private void stopTts() {
            ttsActive = false;
            sentenceIndex = 0;
            paragraphIndex = 0;
            paragraphCursor = 0;
            sentenceCursor = 0;
            clearTtsHighlight();
            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                ttsSpeaking = false;
                setPlayButtonText(getResources().getString(R.string.detail_playing));
            }
        }

        /**
         * Receives paragraph text from the page script. JavaScript interface methods run off the
         * UI thread, so the work is posted to it.
         */
        public class TtsTextBridge {

            @JavascriptInterface
            public void getTTSText(final String text) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(activityName, activityName + "-get Js TTS Text-" + text);
                        // Sentence ends are any of ; 。 ？ ！ ? ! — each paragraph arrives joined
                        // with "&&" from fetchTtsText.
                        Pattern pattern = Pattern.compile("[;。？！?!]");
                        String strArr = text;
                        String[] strttsArray = strArr.split("&&");
                        if (strttsArray != null && strttsArray.length > 0) {
                            for (int i = 0; i < strttsArray.length; i++) {
                                String strtts = strttsArray[i];
                                Matcher m = pattern.matcher(strtts);
                                // The split drops delimiters, so the matcher re-appends them in
                                // order. For example, "A。B？C" splits to "A","B","C" and becomes
                                // "A。","B？","C"; the last piece gets nothing when no delimiter is
                                // left.
                                String[] strttsSingleArrLittle = pattern.split(strtts);
                                if (strttsSingleArrLittle.length > 0) {
                                    for (int j = 0; j < strttsSingleArrLittle.length; j++) {
                                        if (m.find()) {
                                            strttsSingleArrLittle[j] += m.group();
                                        }
                                    }
                                }
                                if (strttsSingleArrLittle.length > 0) {
                                    for (int j = 0; j < strttsSingleArrLittle.length; j++) {
                                        // Blank pieces are skipped, so empty paragraphs add
                                        // nothing to sentences, though the paragraph itself is
                                        // still added below.
                                        String strttsSingle = strttsSingleArrLittle[j] != null ? strttsSingleArrLittle[j].trim() : null;
                                        if (strttsSingle == null || StringUtils.isEmpty(strttsSingle.trim())) {
                                            continue;
                                        }
                                        Logger.debug(activityName, activityName + "-strttsSingle:" + strttsSingle);
                                        // The paragraph number i is stored as a string and later
                                        // used to pick the matching <p> element for highlighting.
                                        NewsContentItem bean = new NewsContentItem(i + "", strttsSingle);
                                        sentences.add(strttsSingle);
                                        sentenceBeans.add(bean);
                                    }
                                }
                                Logger.debug(activityName, activityName + "-strtts:" + strtts);
                                // This runs after the posted callback fires, so it appends to
                                // whatever list paragraphs holds by then, including the one
                                // prepareTtsText built from the article HTML.
                                paragraphs.add(strtts);
                            }
                        }
                    }
                });
            }
        }

        /**
         * Called from onPageFinished. pageLoaded is false while the lists rebuild, so TTS controls
         * ignore taps meanwhile. The script result arrives asynchronously, so sentences can still
         * be empty when pageLoaded turns true.
         */
        private void prepareTtsText() {
            pageLoaded = false;
            if (ttsEnabled) {
                llDetailTTS.setVisibility(View.GONE);
                sentences.clear();
                sentenceBeans.clear();
                paragraphs = new ArrayList<>();
                fetchTtsText();
                if (newsDetail != null) {
                    String fullText = newsDetail.content;
                    if (fullText != null && !fullText.equalsIgnoreCase("null")) {
                        String contents = Html.fromHtml(newsDetail.content).toString();
                        // The article content is stripped of HTML and split with
                        // StringUtils.splitText, replacing the fresh list assigned just above.
                        paragraphs = StringUtils.splitText(contents, null);
                    }
                }
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            pageLoaded = true;
        }

        /**
         * Injects a script that gathers the innerText of every <p> inside #doc-content-div, joins
         * them with "&&" and hands the result to tts_text.getTTSText. evaluateJavascript is used
         * from KitKat, a javascript: URL before it.
         */
        private void fetchTtsText() {
            if (DeviceUtils.isKitKatOrLater()) {
                mWebView.evaluateJavascript("function doGetTTSText(){\n" +
                        "var pTextArr = new Array();\n" +
                        "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                        "var paras = doc_content_div_element.getElementsByTagName('p');" +
                        "for (var i=0;i< paras.length;i++){var pText = paras[i].innerText;if(pText != null){pTextArr.push(pText);}}\n" +
                        "var wer = pTextArr.join('&&');\n" +
                        "tts_text.getTTSText(wer)\n" +
                        "}" +
                        "doGetTTSText()", null);
            } else {
                mWebView.loadUrl("javascript:" +
                        "function doGetTTSText(){\n" +
                        "var pTextArr = new Array();\n" +
                        "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                        "var paras = doc_content_div_element.getElementsByTagName('p');" +
                        "for (var i=0;i< paras.length;i++){var pText = paras[i].innerText;if(pText != null){pTextArr.push(pText);}}\n" +
                        "var wer = pTextArr.join('&&');\n" +
                        "tts_text.getTTSText(wer)\n" +
                        "}" +
                        "doGetTTSText()"
                        , WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        /**
         * Removes every opening and closing <speaker> tag from the content's innerHTML, undoing
         * highlightCurrentSentence's wrapper while keeping its text.
         */
        private void clearTtsHighlight() {
            if (DeviceUtils.isKitKatOrLater()) {
                mWebView.evaluateJavascript("function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')" +
                        "};\n" +
                        "doClearTTSText()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.debug(activityName, activityName + ",changeWebViewFontColor:" + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:"
                        + "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')" +
                        "};\n" +
                        "doClearTTSText()"
                        , WebViewUtils.buildRefererHeader(mWebView.getUrl()));

            }
        }

        /**
         * Locates the sentence being read and wraps it in a highlighted <speaker> element, then
         * scrolls to it. It searches forward from the cursors, first for a sentence bean equal to
         * currentSentence to learn its paragraph index, then for a paragraph containing that
         * sentence to get character offsets.
         */
        private void highlightCurrentSentence() {
            String indexPStr = null;
            int start = 0;
            int end = 0;
            if (sentences != null && sentences.size() > 0) {
                // 依次遍历每个句子，找到和当前语音内容一样的内容所在段落及位置
                boolean found = false;
                for (int i = sentenceCursor; i < sentences.size(); i++) {
                    NewsContentItem ttsContentBean = sentenceBeans.get(i);
                    Logger.debug(activityName, activityName + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentSentence);
                    Logger.debug(activityName, activityName + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + ttsContentBean.getIndex() + ",content:" + ttsContentBean.getContent());
                    String currentPStr = null;
                    if (currentSentence != null) {
                        // A bean whose text differs sets indexPStr to "", which skips the
                        // paragraph scan for that bean.
                        indexPStr = ttsContentBean.getContent().equals(currentSentence.trim()) ? ttsContentBean.getIndex() : "";
                    }
                    Logger.debug(activityName, activityName + ",changeWebViewFontColor-indexPStr:" + indexPStr);
                    if (!StringUtils.isEmpty(indexPStr) && paragraphs != null) {
                        for (int j = paragraphCursor; j < paragraphs.size(); j++) {
                            if (paragraphs.get(j) != null) {
                                currentPStr = paragraphs.get(j).trim();
                            }

                            // The first paragraph from paragraphCursor onward that contains the
                            // sentence wins; found stops both loops, and the cursors move to that
                            // match.
                            if (!StringUtils.isEmpty(currentPStr) && currentPStr.indexOf(currentSentence) != -1 && !found) {
                                paragraphIndex = Integer.valueOf(indexPStr);
                                Logger.debug(activityName, activityName + ",changeWebViewFontColor-currentIndexPTemp-after:" + paragraphIndex + ",currentIndexP:" + sentenceIndex);
                                Logger.debug(activityName, activityName + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                                Logger.debug(activityName, activityName + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentSentence);
                                // Offsets are character positions within the paragraph. For
                                // "A。B？C" and sentence "B？", start is 2 and end is 4.
                                start = currentPStr.indexOf(currentSentence);
                                end = start + currentSentence.length();
                                paragraphCursor = j;
                                sentenceCursor = i;
                                Logger.debug(activityName, activityName + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        break;
                    }
                }

            }
            Logger.debug(activityName, activityName + ",changeWebViewFontColor-start:" + start + ",end:" + end);
            // The script takes the paragraphIndex-th <p>, cuts its text at start and end, and
            // replaces the first occurrence of that text with the same text inside <speaker
            // id="speakingSpan"> on a coloured background. With no match, start and end stay 0.
            final String func =
                    "function doChangeTTSText(){\n" +
                            "                            var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                            "                            var textEle = doc_content_div_element.getElementsByTagName('p')[" + paragraphIndex + "];\n" +
                            "                            var text = textEle.innerText;\n" +
                            "                            var befText = text.substring(" + start + ", " + end + ");\n" +
                            "                            var aftText ='<speaker id=\\\"speakingSpan\\\" style = \\\"background:#0de9d7;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</speaker>';\n" +
                            "                            textEle.innerHTML = text.replace(befText, aftText);}\n" +
                            "                            doChangeTTSText()";

            if (DeviceUtils.isKitKatOrLater()) {
                mWebView.evaluateJavascript(func, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.debug(activityName, activityName + ",changeWebViewFontColor:" + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + func, WebViewUtils.buildRefererHeader(mWebView.getUrl()));

            }
            autoScrollToSpeaking();
        }

        /**
         * Animates the page to 30 pixels above #speakingSpan over 1000 ms using the jQuery $
         * function from the page, so the template must provide jQuery.
         */
        private void autoScrollToSpeaking() {
            final String scrollFunc =
                    "function webviewAutoScroll(){\n" +
                            "                    $('html, body').animate({\n" +
                            "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                            "                     },1000);\n" +
                            "                     }\n" +
                            "                     webviewAutoScroll()";
            if (DeviceUtils.isKitKatOrLater()) {
                mWebView.evaluateJavascript(scrollFunc, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Logger.debug(activityName, activityName + ",webViewAutoScroll:" + value);
                    }
                });
            } else {
                mWebView.loadUrl("javascript:" + scrollFunc, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        /**
         * Reports synthesizer initialisation; any code other than ErrorCode.SUCCESS is shown to
         * the user with its number.
         */
        private InitListener initListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Logger.error(activityName, "InitListener init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    ToastUtils.show("初始化失败,错误码：" + code);
                }
            }
        };

        private SynthesizerListener synthesizerListener = new SynthesizerListener() {
            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                bufferPercent = percent;
            }

            // A clean finish clears the highlight and plays the next sentence, or, after the last
            // one, hides the voice bar and stops. An error only shows its description. ttsActive
            // is cleared at the end in every case.
            @Override
            public void onCompleted(SpeechError error) {
                if (error == null) {
                    Logger.debug(activityName, activityName + ",onCompleted-currentIndexP:" + sentenceIndex + " ,sum: " + (paragraphs.size() - 1));
                    clearTtsHighlight();
                    sentenceIndex++;
                    if (sentenceIndex <= sentences.size() - 1) {
                        playNextSentence();
                    } else {
                        ttsActive = false;
                        paragraphCursor = 0;//当前游标
                        sentenceCursor = 0;
                        setPlayButtonText(getResources().getString(R.string.detail_playing));
                        layoutVoice.setVisibility(View.GONE);
                        stopTts();
                    }
                } else {
                    ToastUtils.show(error.getPlainDescription(true));
                }
                ttsActive = false;
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            }

            // Marks the session active and audible once audio actually starts, which
            // ttsPlayController and onPause rely on.
            @Override
            public void onSpeakBegin() {

                Logger.debug(activityName, activityName + "--tts - start - play" + "-mTtsListener");
                ttsActive = true;
                ttsSpeaking = true;

                setPlayButtonText(getResources().getString(R.string.detail_pause));
            }

            // Fired by the synthesizer after a pause; the label switches to the detail_going
            // string.
            @Override
            public void onSpeakPaused() {
                Logger.debug(activityName, activityName + "--tts - start - pause" + "-mTtsListener");
                ttsSpeaking = false;
                setPlayButtonText(getResources().getString(R.string.detail_going));
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                speakPercent = percent;
                Logger.debug(activityName, activityName + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            @Override
            public void onSpeakResumed() {
                Logger.debug(activityName, activityName + "--tts - start - resume" + "-mTtsListener");
                ttsSpeaking = true;
                setPlayButtonText(getResources().getString(R.string.detail_pause));
            }
        };

        /**
         * Reads sentences from sentenceIndex onward, skipping blank ones by recursion. Running
         * past the end hides the voice bar, stops and shows the no-content toast.
         */
        private void playNextSentence() {
            if (sentenceIndex <= sentences.size() - 1) {
                currentSentence = sentences.get(sentenceIndex);
                if (currentSentence != null && StringUtils.isEmpty(currentSentence.trim())) {
                    sentenceIndex++;
                    playNextSentence();
                } else {
                    Logger.debug(activityName, activityName + "-TTS-Play-Text:" + currentSentence);
                    speakText(currentSentence);
                }
            } else {
                layoutVoice.setVisibility(View.GONE);
                stopTts();
                ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
            }
        }

        /**
         * Decodes HTML entities through Html.fromHtml before speaking. The highlight is drawn only
         * when startSpeaking returns ErrorCode.SUCCESS; without a synthesizer a failure toast is
         * shown instead.
         */
        private void speakText(String content) {
            if (speechSynthesizer != null) {
                // 开始合成
                String nc = Html.fromHtml(content).toString();
                int i = speechSynthesizer.startSpeaking(nc, synthesizerListener);
                if (i == ErrorCode.SUCCESS)
                    highlightCurrentSentence();
            } else {
                ToastUtils.show(getResources().getString(R.string.detail_notsuccess_playvoice));
            }
        }
    }

}
