package com.torberio.activity.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ScreenUtils;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.SpeechSynthesizer;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.ui.AudioListActivity;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.baoliao.ui.BaoliaoListActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseWebview;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.QRCodeBean;
import com.torberio.activity.comment.presenter.CommitCommentPresenterImpl;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.ColumnWebViewClient;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.common.reminder.ReminderNotifier;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.presenter.EpaperNavigator;
import com.torberio.activity.digital.utils.ClickGuard;
import com.torberio.activity.home.ui.ActivityViewCaseActivity;
import com.torberio.activity.home.ui.HomePoliticalActivity;
import com.torberio.activity.home.ui.HomeServiceActivity;
import com.torberio.activity.home.ui.HomeServiceBookCaseActivity;
import com.torberio.activity.home.ui.NewsAgentActivity;
import com.torberio.activity.home.ui.NewsListActivity;
import com.torberio.activity.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.newsdetail.model.AudioItem;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
import com.torberio.activity.newsdetail.presenter.NewsDetailPresenter;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.newsdetail.view.AudioPlayView;
import com.torberio.activity.newsdetail.view.NewsDetailView;
import com.torberio.activity.pay.view.PayView;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.political.ui.MyPoliticalListActivity;
import com.torberio.activity.smallVideo.SmallVideoActivity;
import com.torberio.activity.subscribe.ui.NewSubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubListActivityK;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListActivity;
import com.torberio.activity.util.BitmapUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.videoPlayer.ui.VideoListFragmentActivity;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.wxapi.AccountManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailService extends Service {

    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView,
            View.OnTouchListener, PayView, AudioPlayView {
        private NewsDetailPresenter contentManager;
        private NewsDetailResponse detailResponse;
        private ArticalStatCountBean statCount;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        private int newsId;
        private String newsTitle;
        private String isUserSubscribe;
        private boolean hasLoadError = false;
        private boolean audioActive;
        public int columnID;
        public String columnFullName;
        private int discussClosed = 0;
        private String audioUrl2;
        private Bitmap shareBitmap;
        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        AnimationDrawable voiceAnimation;
        @BindView(R.id.audioProgressBar)
        ProgressBar audioProgressBar;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;

        private String coverImageUrl;
        private String newsAbstract;
        private int commentCount2;
        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @BindView(2131297792)
        public LinearLayout layoutError;
        @BindView(2131300017)
        ImageView errorIv;
        @BindView(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;
        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @BindView(R.id.v_news_detail_content)
        View vNewsDetailContent;

        public BaseWebview mWebView;
        private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};
        private int fontSizeIndex = 1;
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        private String logoUrl = "";
        private boolean isAppreciating = false;
        private Handler uiHandler = new Handler();
        Runnable firstTipsRunnable;
        Handler delayHandler = new Handler();
        @BindView(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @BindView(R.id.tv_detail_share_count_num)
        TextView tv_detail_share_count_num;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        public RelativeLayout layout_firsttips;
        public @BindView(R.id.layout_firstshow)
        ViewStub firtshowTipsLayout;
        @BindView(R.id.comment_parent_layout)
        RelativeLayout comment_parent_layout;
        @BindView(R.id.comment_publish_layout1)
        RelativeLayout comment_publish_layout1;
        @BindView(R.id.fullVieoLayout)
        RelativeLayout fullVieoLayout;
        @BindView(R.id.content_botom)
        LinearLayout content_botom;
        Column column;
        boolean isFullScreen;
        View bottomBlankView;

        @BindView(R.id.blank_view)
        View blank_view;
        private AudioService.LocalBinder audioBinder;
        private ServiceConnection audioConnection;
        private String ipAddress = "";
        private String ip = "";
        private int ipSwitch;

        ClientInfoUploader presenter;
        Pattern pattern;
        long questionStartTime;
        float fontScale;
        float scrollPercent = 0.0F;
        private boolean showPayList = true;
        private boolean isFontDialogShown = false;
        boolean audioListState = false;
        ArrayList<HashMap<String, String>> audioSegments = new ArrayList<>();
        private List<String> pendingUrls = new ArrayList<>();

        @Override
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        protected void initViews() {
            if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                blank_view.setVisibility(View.GONE);
                if (discussClosed == 0) {
                    comment_publish_layout1.setVisibility(View.VISIBLE);
                }
                commitCommentPresenterIml = new CommitCommentPresenterImpl(this);

                // 适配下暗黑与日常模式
                Drawable bg = comment_publish_layout1.getBackground().mutate();
                if (bg != null && bg instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) bg;
                    gradientDrawable.setStroke(0, 0);
                    gradientDrawable.setColor(readApp.isDarkMode ? Color.TRANSPARENT
                            : Color.WHITE);
                }
            }
            if (!readApp.configBean.DetailsSetting.news_details_show_publish_button) {
                comment_parent_layout.setVisibility(View.GONE);
            }
            vNewsDetailContent.setVisibility(View.GONE);

            questionStartTime = System.currentTimeMillis() / 1000;

            questionStartTime = System.currentTimeMillis() / 1000;

            startService(new Intent(this, NewsDetailService.class));

            //科大讯飞语音播报开关
            if ("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS)
                    || "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS)) {
                AudioContentManager.getInstance().initialized = true;
            } else {
                AudioContentManager.getInstance().initialized = false;
            }


            layoutVoice.setVisibility(View.GONE);
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            mWebView = new BaseWebview(ReaderApplication.applicationContext);
            mWebView.setReturnScanQrCodeData(new BaseWebview.QrCodeScanListener() {
                @Override
                public void onQrCodeScanned(String selectScanType, String message) {
                    ScanQrUrlData("zzqy", selectScanType, message, new ResultCallback<String>() {
                        @Override
                        public void onError(String errorMessage) {
                            Logger.info("qrcode", "onFail：" + errorMessage);
                        }

                        @Override
                        public void onSuccess(String response) {
                            List<QRCodeBean.ListBean> list = getScanQrJson2Str(response);
                            if (list != null && list.size() > 0) {
                                showScanDialog(mContext, list, new BaseActivity.OnQrUrlSelectListener() {
                                    @Override
                                    public void onQrUrlSelected(String url) {
                                        Logger.info("qrcode", "ScanQrResult data:" + url);
                                        if (!StringUtils.isEmpty(url)) {
                                            Intent i = new Intent(NewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", url);
                                            bundle.putString("title", "");
                                            bundle.putBoolean("isShowShare", false);
                                            i.putExtras(bundle);
                                            NewsDetailActivity.this.startActivity(i);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            });

            mWebView.removeAllViews();

            // 如果Web_view有父view的时候需要先移除
            if (mWebView != null) {
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                if (parent != null) {
                    parent.removeView(mWebView);
                }
            }

            flNewsDetailWebViewContaner.removeAllViews();
            flNewsDetailWebViewContaner.addView(mWebView);

            /* 隐藏滚动条 */
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);

            mWebView.setOnTouchListener(this);

            if (DeviceUtils.isMarshmallowOrAbove()) {
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                        // 可滚动的内容高度
                        fontScale = mWebView.getContentHeight() * mWebView.getScale() - mWebView.getHeight();

                        if (scrollY + 100 > fontScale) {
                            scrollPercent = 1;
                        } else {
                            scrollPercent = scrollY / fontScale;
                        }
                        if (String.valueOf(scrollPercent).length() > 4) {
                            String mscrollPercent = String.valueOf(scrollPercent).substring(0, 4);
                            scrollPercent = Float.valueOf(mscrollPercent);
                        }

                    }
                });
            }

            // 根据设备屏幕密度进行适配
            int mDensityDpi = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (mDensityDpi) {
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
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);// 关键
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 关键
            webSettings.setDefaultZoom(zoomDensity);
            webSettings.setAllowFileAccess(true); // 设置可以访问文件
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
            mWebView.getSettings().setDatabaseEnabled(true);// 启用数据库
            // 设置数据库路径
            String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
            Logger.debug("cachePath", cacheDirPath);
            mWebView.getSettings().setDatabasePath(cacheDirPath);
            // 支持App内部缓存
            mWebView.getSettings().setAppCachePath(cacheDirPath);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().getUserAgentString();
            mWebView.getSettings().setUserAgentString(WebViewUtils.getUserAgent());// 设置浏览器代理
            Logger.debug(activityName, activityName + ",UserAgen:" + mWebView.getSettings().getUserAgentString());
            Logger.debug("databasepath", mWebView.getSettings().getDatabasePath());
            WebView.setWebContentsDebuggingEnabled(false);// 关闭 WebView 调试模式
            // 允许https页面加载http资源
            if (DeviceUtils.isLollipopOrAbove()) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            mWebView.getSettings().setSavePassword(false);
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");

            // 设置自适应屏幕，两者合用
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置就可以适配了
            webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
            webSettings.setSaveFormData(true); // 是否保存表单数据

            if (readApp.isDarkMode) {
                mWebView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            }

            mWebView.setDownloadListener(new DownloadListener() {

                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view,
                                              int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    if (newProgress == 100) {
                        mWebView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
                        Logger.debug(TAG, activityName + "-onProgressChanged-");

                        //初始字体变大变小
                        if (!isAppreciating) {
                            if (isNewVersion()) {
                                int font_size_normal_size = ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size;
                                if (font_size_normal_size >= 0) {
                                    if (font_size_normal_size >= fontSizeCodes.length) {
                                        font_size_normal_size = fontSizeCodes.length - 1;
                                    }
                                    changeFontSize(fontSizeCodes[font_size_normal_size]);
                                    fontSizeIndex = font_size_normal_size;
                                }
                            } else {
                                String fontSizeStr = mCache.getAsString("detailFontSize");
                                Logger.info("init data ", "" + fontSizeStr);
                                if (StringUtils.isNotEmpty(fontSizeStr)) {
                                    int index = Integer.parseInt(fontSizeStr);
                                    if (index >= fontSizeCodes.length) {
                                        index = fontSizeCodes.length - 1;
                                    }
                                    changeFontSize(fontSizeCodes[index]);
                                } else {
                                    changeFontSize("sm");
                                    mCache.put("detailFontSize", "1");
                                }
                            }
                        }
                        if (mWebView != null) {
                            JSONObject territoryInfo = new JSONObject();
                            territoryInfo.put("ipAddress", ipAddress);
                            territoryInfo.put("ip", ip);
                            territoryInfo.put("ipSwitch", ipSwitch);

                            String sendTerritoryInfo = territoryInfo.toString();
                            mWebView.loadUrl("javascript:sendTerritoryIP('" + sendTerritoryInfo + "')");
                        }

                    }
                }

                @Override
                public void onShowCustomView(View view,
                                             CustomViewCallback callback) {
                    super.onShowCustomView(view, callback);
                    if (audioActive) {
                        if (audioBinder != null) {
                            audioBinder.getService().playOrPause();
                        }
                    } else {
                        stopVoicePlayback();
                    }
                    AudioPlayerManager.setAllowPlay(false);
                    if (bottomBlankView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }
                    setSwipeBackEnable(false);
                    if (fullVieoLayout.getVisibility() == View.GONE) {
                        fullVieoLayout.setVisibility(View.VISIBLE);
                    }
                    fullVieoLayout.addView(view);
                    bottomBlankView = view;
                    fullVieoLayout.setVisibility(View.VISIBLE);
                    content_botom.setVisibility(View.GONE);
                    vNewsDetailContent.setVisibility(View.GONE);
                    isFullScreen = true;

                    if (ScreenUtils.isLandscape(NewsDetailActivity.this)) {
                        //隐藏状态栏
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        if (DeviceUtils.isPieOrAbove()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        NewsDetailActivity.this.getWindow().setNavigationBarColor(Color.BLACK);
                                    }
                                }
                            }, 500);
                        }
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    if (isFullScreen) {
                        setSwipeBackEnable(true);
                        if (bottomBlankView == null) {
                            return;
                        }
                        bottomBlankView.setVisibility(View.GONE);
                        fullVieoLayout.removeView(bottomBlankView);
                        bottomBlankView = null;
                        fullVieoLayout.setVisibility(View.GONE);
                        content_botom.setVisibility(View.VISIBLE);
                        vNewsDetailContent.setVisibility(View.GONE);
                        isFullScreen = false;
                        getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        UrlUtils.setStatusBarLightMode(NewsDetailActivity.this, true);
                        StatusBarUtils.resetStatusBar(NewsDetailActivity.this);
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                                //根据是否开启独立跟随颜色设置
                                int toolbarI = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                                if (toolbarI != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                                    //立即生效
                                    mToolbar.setBackgroundColor(toolbarI);
                                    mLineV.setBackgroundColor(toolbarI);
                                    StatusBarUtils.setStatusBarColor(NewsDetailActivity.this, toolbarI);
                                } else {
                                    StatusBarUtils.setStatusBarColor(NewsDetailActivity.this, dialogColor);
                                }
                            } else {
                                //根据是否开启独立跟随颜色设置
                                int toolbarI = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                                if (toolbarI != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                                    //立即生效
                                    mToolbar.setBackgroundColor(toolbarI);
                                    mLineV.setBackgroundColor(toolbarI);
                                    StatusBarUtils.setStatusBarColor(NewsDetailActivity.this, toolbarI);
                                } else {
                                    StatusBarUtils.setStatusBarColor(NewsDetailActivity.this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                                }
                                if (themeData.themeGray == 1) {
                                    //如果开启了灰态
                                    StatusBarUtils.setStatusBarColor(NewsDetailActivity.this, dialogColor);
                                }
                            }

                        }
                    }
                }

                @Override
                public View getVideoLoadingProgressView() {
                    return super.getVideoLoadingProgressView();
                }

            });

            String voiceUrl = "";
            if (!StringUtils.isEmpty(audioUrl2)) {
                voiceUrl = audioUrl2;
            } else {
                voiceUrl = coverImageUrl;
            }

            ColumnWebViewClient mClient = new ColumnWebViewClient(voiceUrl, column, newsAbstract, newsId + "", columnID + "", newsTitle, ReaderApplication.getInstace().getApplicationContext(), this) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    isFontDialogShown = true;
                    layoutBottom.setVisibility(View.VISIBLE);

                    layoutError.setVisibility(View.GONE);
                    showContentLayout(true);
                    setLoading(false);

                    mWebView.setVisibility(View.VISIBLE);
                    Logger.debug(TAG, activityName + "-onPageFinished-url-" + url);

                    ReaderApplication.getInstace().mWebView = mWebView;
                    commitDataShowAnalysis(columnFullName, columnID + "", newsId + "", false,
                            newsTitle, 4);
                    refreshTtsState();

                    if (!"1".equals(mCache.getAsString("1"))) {
                        firstTipsRunnable = new Runnable() {
                            public void run() {
                                hideFirstTips();
                            }
                        };
                        uiHandler.postDelayed(firstTipsRunnable, 2000);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Logger.debug(TAG, activityName + "-onReceivedError-errorCode:" + errorCode);
                    Logger.debug(TAG, activityName + "-onReceivedError-description:" + description);
                    Logger.debug(TAG, activityName + "-onReceivedError-failingUrl:" + failingUrl);
                    if (errorCode != WebViewClient.ERROR_UNKNOWN) {
                        hasLoadError = true;
                        layoutError.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(errorIv);
                        }
                        mWebView.setVisibility(View.GONE);
                        mLayoutNewDetal.setVisibility(View.GONE);
                    } else {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.info(TAG, activityName + "-shouldOverrideUrlLoading-url-" + url.toString());

                    //我有应用里的个人积分详情
                    if (StringUtils.isMallUrl(url)) {
                        StringUtils.openMallUrl(url, NewsDetailActivity.this, true, new ResultCallback<String>() {
                            @Override
                            public void onError(String errorMessage) {

                            }

                            @Override
                            public void onSuccess(String response) {

                            }

                            @Override
                            public void onStart() {
                                if (!ReaderApplication.getInstace().isLogins) {
                                    //去登录
                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                }
                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = url;
                            }
                        });
                    } else if (!StringUtils.handleAppScheme(url, NewsDetailActivity.this.mContext, true)) {
                        if (url.contains("image") && url.contains("index")) {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            String[] str = url.split("=");
                            if (str != null && str.length >= 2) {
                                String index = str[1];
                                Intent intent = new Intent();
                                // 将标题、栏目、新闻id和图片索引传入ImageViewActivity
                                Bundle bundle = new Bundle();
                                bundle.putString("news_title", newsTitle);
                                bundle.putSerializable("Column", column);
                                intent.putExtra("news_id", newsId);
                                intent.putExtra("articalStatCountBean", statCount);
                                intent.putExtra("isNewDetailStr", "from_event");
                                EventBus.getDefault().post(new NewsImageGroup(newsId,
                                        columnID, "from_event", newsTitle, Integer.parseInt(index), null));
                                intent.putExtras(bundle);
                                intent.setClass(NewsDetailActivity.this.mContext, ImageViewActivity.class);
                                NewsDetailActivity.this.mContext.startActivity(intent);
                            }
                        } else if (url.contains("video") && url.contains("url=")) {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            String[] str = url.split("=");
                            if (str != null && str.length >= 2) {
                                String urlStr = str[1];
                                Logger.info("video", urlStr);
                                Logger.info("video", urlStr.substring(urlStr.indexOf("http")));
                                Intent intent = new Intent();
                                // 将视频播放地址传入VideoAliPlayerViewActivity
                                intent.setClass(NewsDetailActivity.this.mContext, VideoAliPlayerViewActivity
                                        .class);
                                intent.putExtra("url", urlStr);
                                startActivity(intent);
                            }
                        } else if (url.toLowerCase().contains("checkuserlogin")) {
                            //先判断是否登录
                            if (!readApp.isLogins) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginManager(NewsDetailActivity.this, NewsDetailActivity.this.mContext, bundle);
                            } else {
                                if (getAccountInfo() != null) {
                                    if (getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isBingPhone", true);
                                        bundle.putBoolean("isChangePhone", false);
                                        new OneKeyLoginManager(NewsDetailActivity.this, NewsDetailActivity.this.mContext, bundle, true);
                                    }
                                }
                            }
                            afterCheckUserLogin();
                        } else if (url.contains("downfile")) {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            if (!StringUtils.isEBookUrl(url)) {
                                String[] str = url.split("http:");
                                if (str != null && str.length >= 2) {
                                    Logger.info("downfile", "downfile：" + str[1]);
                                    try {
                                        Uri uri = Uri.parse("http:" + str[1]);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    str = url.split("https:");
                                    if (str != null && str.length >= 2) {
                                        Logger.info("downfile", "downfile：" + str[1]);
                                        try {
                                            Uri uri = Uri.parse("https:" + str[1]);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            } else {
                                String fileUrl = url.replace("downfile:///", "");
                                fileUrl = fileUrl.replace("downfile://", "");
                                fileUrl = fileUrl.replace("downfile:/", "");
                                Intent intent = new Intent(NewsDetailActivity.this.mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("newsLink", fileUrl);
                                bundle.putBoolean("isFxElecBookUrl", true);
                                intent.putExtras(bundle);
                                NewsDetailActivity.this.mContext.startActivity(intent);
                            }
                        } else if (url.contains("clientplayvoice")) {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            if (pendingUrls.size() == 0) {
                                ToastUtils.show("正在获取播报文本，请稍后重试");
                                return true;
                            }
                            final String prevNewsId = AudioContentManager.getInstance().currentNewsId;
                            final boolean isSameNewsId = (newsId + "").equals(prevNewsId);
                            if (!readApp.isAgreePrivacy && !readApp.isInitedSDK) {
                                showPrivacyDialog();
                                setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                                    @Override
                                    public void onPrivacyResult(boolean result) {
                                        materialPrivacyDialog = null;
                                        if (result) {
                                            if (!isSameNewsId) {
                                                AudioPlayerController.releasePlayer(false);
                                            }

                                            initSDKMethod();
                                            checkReadPhoneStatusPermissions();
                                            if (AudioContentManager.getInstance().initialized) {
                                                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                                //创建合成对象 -----------------
                                                AudioContentManager.getInstance().synthesizer = SpeechSynthesizer.createSynthesizer(NewsDetailActivity.this.mContext, AudioContentManager.getInstance().initListener);
                                                //初始化TTS
                                                AudioContentManager.getInstance().initTts();
                                            }
                                        }
                                    }
                                });
                                return true;
                            }
                            if (readApp.isAgreePrivacy) {
                                if (!isSameNewsId) {
                                    AudioPlayerController.releasePlayer(false);
                                }
                                readApp.initXunfeiSDK();
                                if (AudioContentManager.getInstance().initialized) {
                                    tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                    //创建合成对象 -----------------
                                    AudioContentManager.getInstance().synthesizer = SpeechSynthesizer.createSynthesizer(NewsDetailActivity.this.mContext, AudioContentManager.getInstance().initListener);
                                    //初始化TTS
                                    AudioContentManager.getInstance().initTts();
                                }
                            }

                            // 暂停其他音频 更新状态
                            ReaderApplication.getInstace().currentPlayingAudioType = 1;
                            AudioPlayerManager.pauseAll();

                            Logger.info("clientplayvoice", "clientplayvoice");

                            if (!isSameNewsId) {
                                //notification
                                AudioNotificationManager.cancel(false, false);
                            }

                            final boolean isPlaying = AudioContentManager.getInstance().isPlaying;

                            AudioContentManager.getInstance().prepareSpeak(NewsDetailActivity.this.mContext, isPlaying, newsTitle, coverImageUrl, pendingUrls);

                            getWindow().peekDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!com.imuxuan.floatingview.FloatingView.get().isShowing()) {
                                        AudioContentManager.getInstance().showFloatView();
                                    }
                                    AudioContentManager.getInstance().updatePlayState(!isSameNewsId || !isPlaying);
                                }
                            }, 350);

                            getWindow().peekDecorView().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!com.imuxuan.floatingview.FloatingView.get().isShowing()) {
                                        AudioContentManager.getInstance().showFloatView();
                                    }
                                    if (StringUtils.isBlank(prevNewsId)) {
                                        AudioContentManager.getInstance().updatePlayState(!isSameNewsId || !isPlaying);
                                    }
                                }
                            });

                            audioActive = false;
                            isAppreciating = true;
                            playVideoAudio();
                            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceAnimation.start();
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            voiceArticleTitle.setText(newsTitle);
                            // 有音频时 隐藏 主音频 播放条
                            try {
                                audioProgressBar.setMax(0);
                                audioProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 暂停其他音频 更新状态
                            if (audioBinder != null) {
                                audioBinder.getService().pause();
                            }

                            if (isSameNewsId) {
                                // 存在相同ID的新闻之间进行正/暂停状态转换
                                ttsPlayController();
                            } else {
                                // 未播放过的或播放其他文章不同于前一文章
                                AudioContentManager.getInstance().isPaused = false;
                                ttsPlayController();
                            }

                            AudioContentManager.getInstance().currentNewsId = newsId + "";
                        } else if (url.contains("clientplayaudio")) {
                            AudioPlayerController.hidePlayer(false, !com.imuxuan.floatingview.FloatingView.get().isShowing());
                            ReaderApplication.getInstace().currentPlayingAudioType = 2;

                            // 暂停其他音频
                            if (audioBinder == null || audioBinder.getService().getCurrentItem() == null
                                    || !audioBinder.getService().getCurrentItem().getNewsId().equals(String.valueOf(newsId))) {
                                AudioPlayerManager.pauseAll();
                            }

                            AudioContentManager.releaseAll(false, false);
                            AudioContentManager.getInstance().stop();

                            audioActive = true;
                            playVideoAudio();
                            audioProgressBar.setVisibility(View.VISIBLE);

                            if (themeData.themeGray == 1) {
                                audioProgressBar.setProgressDrawable(NewsDetailActivity.this.mContext.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
                            }
                            if (!ColumnCache.getInstance().playInBackground) {
                                final String audioTitle = detailResponse != null ? detailResponse.音频标题 : "";
                                final String audioUrl = detailResponse != null ? detailResponse.音频文件 : "";
                                // 捆绑播放服务
                                if (audioConnection == null) {
                                    Intent intent = new Intent(NewsDetailActivity.this.mContext, AudioService.class);
                                    AudioService.enqueueAudio(NewsDetailActivity.this.mContext, intent);
                                    audioConnection = new ServiceConnection() {
                                        @Override
                                        public void onServiceConnected(ComponentName name, IBinder service) {
                                            if (!ColumnCache.getInstance().playInBackground) {
                                                // 建立连接后保持引用
                                                audioBinder = (AudioService.LocalBinder) service;
                                                audioBinder.getService().setAudioListener(NewsDetailActivity.this);
                                                AudioItem curAudioItem = new AudioItem(
                                                        String.valueOf(newsId), audioTitle, audioUrl, coverImageUrl);
                                                audioBinder.getService().setAudioItem(curAudioItem);
                                                audioBinder.getService().playAudio(String.valueOf(newsId), audioListState, audioSegments);
                                            }
                                        }

                                        @Override
                                        public void onServiceDisconnected(ComponentName name) {
                                        }
                                    };
                                    bindService(intent, audioConnection, Service.BIND_AUTO_CREATE);
                                } else {
                                    if (audioBinder != null) {
                                        if (audioBinder.getService().getCurrentItem() != null && audioBinder.getService().getCurrentItem().getNewsId().equals(String.valueOf(newsId))) {
                                            audioBinder.getService().playOrPause();
                                        } else {
                                            AudioItem curAudioItem = new AudioItem(
                                                    String.valueOf(newsId), audioTitle, audioUrl, coverImageUrl);
                                            audioBinder.getService().setAudioItem(curAudioItem);
                                            audioBinder.getService().playAudio(String.valueOf(newsId), audioListState, audioSegments);
                                        }
                                    }
                                }
                            }
                        } else if (url.contains("goappreciate://")) {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }

                            new AccountManager(NewsDetailActivity.this, findViewById(R.id.newsdetail_rl), NewsDetailActivity.this).startAppreciate(url);
                        } else if (url.contains("apppayment://")) {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            if (!readApp.isLogins) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                bundle.putBoolean("isRedirectLogin", true);
                                new OneKeyLoginManager(NewsDetailActivity.this, NewsDetailActivity.this.mContext, bundle);
                            } else {
                                if (getAccountInfo() != null) {
                                    if (getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isBingPhone", true);
                                        bundle.putBoolean("isChangePhone", false);
                                        new OneKeyLoginManager(NewsDetailActivity.this, NewsDetailActivity.this.mContext, bundle, true);
                                    }
                                }

                                showPayDialog();
                            }
                        } else if (url.contains("apparticalpaylist://")) {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            if (showPayList) {
                                showArticlePayList();
                            }
                        } else if (url.contains("showCommentPage")) {
                            gotoCommentActivity(false);
                        } else if (url.contains("openSubColumnDetail".toLowerCase())) {

                            Intent intent;
                            if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                                intent = new Intent(NewsDetailActivity.this.mContext, SubDetailActivityK.class);
                            } else {
                                intent = new Intent(NewsDetailActivity.this.mContext, NewSubDetailActivityK.class);
                            }
                            intent.putExtra("click_from", "service_h5");
                            intent.putExtra("cid", detailResponse != null ? detailResponse.columnID + "" : "");
                            intent.putExtra("logourl", logoUrl);
                            String userID = isUserSubscribe;
                            String[] strs = url.split("&userID=");
                            if (strs != null && strs.length > 1) {
                                userID = strs[strs.length - 1];
                                strs = userID.split("&");
                                if (strs != null && strs.length > 1) {
                                    userID = strs[0];
                                }
                            }
                            intent.putExtra("userID", userID);
                            startActivity(intent);
                        } else {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            HashMap<String, String> urlPramsMap = StringUtils.parseUrlParams(url);
                            Logger.debug(TAG, activityName + "-0000000-");
                            if (url.contains("adv_detail")) {
                                int linkType = MapUtils.getInt(urlPramsMap, "adLinkType");
                                if (linkType == 1) {
                                    int aid = MapUtils.getInt(urlPramsMap, "aid");
                                    String imgUrl = MapUtils.getString(urlPramsMap, "imgUrl");
                                    String title = MapUtils.getString(urlPramsMap, "title");
                                    openAdvDetail(aid, imgUrl, title);
                                } else if (linkType == 2) {
                                    int adArticleType = MapUtils.getInt(urlPramsMap, "adArticleType");
                                    int articleId = MapUtils.getInt(urlPramsMap, "articleID");
                                    int articleLinkId = MapUtils.getInt(urlPramsMap, "articleLinkID");
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", (adArticleType == 6 || adArticleType == 3) ? articleLinkId : articleId);
                                    bundle.putInt("aid", adArticleType == 20 ? articleLinkId : articleId);
                                    bundle.putString("ti", MapUtils.getString(urlPramsMap, "title"));
                                    bundle.putInt("ty", adArticleType);
                                    bundle.putString("link", url);
                                    Intent i = getActivityFromLinkType(bundle);
                                    if (i != null) {
                                        startActivity(i);
                                    }
                                }
                            } else if (url.contains("column_view") || url.contains("topicColumn")
                                    || url.contains("audioInfo") || url.contains("detailsvd")
                                    || url.contains("activeInfo") || url.contains("news_detail")
                                    || url.contains("special_detail")
                                    || url.contains("live_detail")
                                    || url.contains("link_detail")) {
                                if (url.contains("topicColumn")) {
                                    String topicDetailType = urlPramsMap.containsKey("topicDetailType") ? urlPramsMap.get("topicDetailType") : "2";
                                    String aid = urlPramsMap.containsKey("aid") ? urlPramsMap.get("aid") : "0";
                                    String topicID = urlPramsMap.containsKey("sid") ? urlPramsMap.get("sid") : "";
                                    Intent mIntent = new Intent(NewsDetailActivity.this.mContext, TopicDetailActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("topicTitle", "外链");
                                    if (aid != null && !aid.equals("")) {
                                        mBundle.putInt("news_id", Integer.parseInt(aid));
                                    }
                                    mBundle.putInt("topicDetailType", Integer.parseInt(topicDetailType));
                                    mBundle.putString("news_title", "外链");
                                    mIntent.putExtras(mBundle);
                                    NewsDetailActivity.this.mContext.startActivity(mIntent);
                                } else if (url.contains("column_view")) {
                                    String columnID = urlPramsMap.containsKey("cid") ? urlPramsMap.get("cid") : "0";
                                    String siteID = urlPramsMap.containsKey("sid") ? urlPramsMap.get("sid") : "";
                                    RequestManager.getInstance().getColumn(columnID, "", new ResultCallback<String>() {
                                        @Override
                                        public void onError(String errorMessage) {

                                        }

                                        @Override
                                        public void onSuccess(String response) {
                                            if (response != null && response.length() > 0) {
                                                ColumnsResponse response2 = ColumnsResponse.objectFromData(response);
                                                NewColumn newColumn = response2.column;
                                                // 切换跳页
                                                newColumn.getColumnStyle();
                                                if (newColumn.columnStyle.equalsIgnoreCase("广播") ||
                                                        newColumn.columnStyle.equalsIgnoreCase("电视")
                                                ) {
                                                    ColumnClassifyResponse.ColumnBean b = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(newColumn);
                                                    ArticleNavigator.openColumn(NewsDetailActivity.this.mContext, b);
                                                } else if ("外链".equalsIgnoreCase(newColumn.columnStyle)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    if (StringUtils.isMallUrl(newColumn.linkUrl)) {
                                                        shouldOverrideUrlLoading(view, newColumn.linkUrl);
                                                    } else if (!StringUtils.handleAppScheme(newColumn.linkUrl, NewsDetailActivity.this.mContext, true)) {
                                                        if (newColumn.linkUrl != null && newColumn.linkUrl.contains("duiba")) {
                                                            Account thisInfo = getAccountInfo();
                                                            String linkUrl = newColumn.linkUrl;
                                                            if (thisInfo != null) {
                                                                linkUrl += "&uid=" + thisInfo.getUid();
                                                            }
                                                            intent.putExtra("url", linkUrl);
                                                            Logger.info("duiba url", linkUrl);
                                                            intent.setClass(NewsDetailActivity.this.mContext, CreditActivity.class);
                                                            NewsDetailActivity.this.mContext.startActivity(intent);
                                                        } else {
                                                            bundle.putString("url", newColumn.linkUrl);
                                                            bundle.putString("columnName", newColumn.columnName);
                                                            intent.putExtras(bundle);
                                                            intent.setClass(NewsDetailActivity.this.mContext, HomeServiceWebViewActivity.class);
                                                            NewsDetailActivity.this.mContext.startActivity(intent);
                                                        }
                                                    }
                                                } else if ("小视频".equalsIgnoreCase(newColumn.columnStyle)) {
                                                    Intent intent = new Intent(NewsDetailActivity.this.mContext, SmallVideoActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("column", newColumn);
                                                    bundle.putString("columnName", newColumn.columnName);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("直播".equalsIgnoreCase(newColumn.columnStyle)
                                                        || "生活".equalsIgnoreCase(newColumn.columnStyle)
                                                        || ("新闻".equalsIgnoreCase(newColumn.columnStyle) || "新闻icon".equalsIgnoreCase(newColumn.columnStyle)) && newColumn.hasSubColumn == 0
                                                ) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                                                    intent.putExtras(bundle);
                                                    intent.setClass(NewsDetailActivity.this.mContext, NewsListActivity.class);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("读报".equalsIgnoreCase(newColumn.columnStyle)) {
                                                    new EpaperNavigator(NewsDetailActivity.this.mContext).open("0", null);
                                                } else if (("新闻".equalsIgnoreCase(newColumn.columnStyle) || "新闻icon".equalsIgnoreCase(newColumn.columnStyle)) && newColumn.hasSubColumn > 0) {
                                                    if (newColumn.parentID == 0) {
                                                        Intent intent = new Intent();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("thisAttID", "" + newColumn.columnID);
                                                        bundle.putString("columnName", "" + newColumn.columnName);
                                                        bundle.putSerializable("column", newColumn);
                                                        intent.putExtras(bundle);
                                                        intent.setClass(NewsDetailActivity.this.mContext, HomeServiceViewPagerNewsListActivity.class);
                                                        NewsDetailActivity.this.mContext.startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent();
                                                        Bundle bundle = new Bundle();
                                                        // 将单个栏目对象放入意图当中 皆可传递栏目对象
                                                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                                                        intent.putExtras(bundle);
                                                        intent.setClass(NewsDetailActivity.this.mContext, NewsListActivity.class);
                                                        NewsDetailActivity.this.mContext.startActivity(intent);
                                                    }
                                                } else if ("报料".equalsIgnoreCase(newColumn.columnStyle)) {
                                                    //报料
                                                    if (newColumn.getTipOffType() == 1) {
                                                        if (!ReminderNotifier.getInstance().isUploading()) {
                                                            ShutUpManager.getInstance().check(NewsDetailActivity.this.mContext, new ShutUpManager.ShutUpCallback() {
                                                                @Override
                                                                public void onResult(boolean z) {
                                                                    if (z) {
                                                                        Intent intent = new Intent();
                                                                        Bundle bundle = new Bundle();
                                                                        intent.setClass(NewsDetailActivity.this.mContext, BaoLiaoActivity.class);
                                                                        intent.putExtra("isHomeLeft", true);
                                                                        intent.putExtra("title", newColumn.columnName);
                                                                        intent.putExtras(bundle);
                                                                        NewsDetailActivity.this.mContext.startActivity(intent);
                                                                    }
                                                                }
                                                            });
                                                        } else {
                                                            ToastUtils.show(NewsDetailActivity.this.mContext.getResources().getString(
                                                                    R.string.baoliao_uploading_waiting));
                                                        }
                                                    } else {
                                                        Intent intent = new Intent();
                                                        Bundle bundle = new Bundle();
                                                        intent.setClass(NewsDetailActivity.this.mContext, BaoliaoListActivity.class);
                                                        intent.putExtra("thisAttID", newColumn.columnID);
                                                        intent.putExtras(bundle);
                                                        NewsDetailActivity.this.mContext.startActivity(intent);
                                                    }
                                                } else if ("话题+".equals(newColumn.columnStyle)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(NewsDetailActivity.this.mContext, TopicPlusColumnListActivity.class);
                                                    bundle.putBoolean("isAddTopImage", true);/*是否显示+号*/
                                                    bundle.putSerializable("column", newColumn);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("话题详情".equals(newColumn.columnStyle)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(NewsDetailActivity.this.mContext, TopicPlusColumnDetailActivity.class);
                                                    bundle.putString("topicID", "" + newColumn.columnID);
                                                    bundle.putSerializable("column", newColumn);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("视频".equals(newColumn.columnStyle)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    Column mColumn = new Column();
                                                    mColumn.setColumnStyle(newColumn.columnStyle);
                                                    mColumn.setColumnType(newColumn.channelType);
                                                    mColumn.setColumnId(newColumn.columnID);
                                                    mColumn.setColumnName(newColumn.columnName);
                                                    mColumn.setDescription(newColumn.description);
                                                    mColumn.setLinkUrl(newColumn.linkUrl);
                                                    mColumn.setColumnImgUrl(newColumn.imgUrl);
                                                    mColumn.setTopCount(newColumn.topCount);
                                                    mColumn.hasSubColumn = newColumn.hasSubColumn;
                                                    mColumn.setKeyword(newColumn.keyword);
                                                    mColumn.setFullNodeName(newColumn.fullColumn);
                                                    mColumn.showColRead = newColumn.showColRead + "";
                                                    bundle.putSerializable("column", mColumn);
                                                    bundle.putString("style", newColumn.columnStyle);
                                                    bundle.putString("thisAttID", "" + newColumn.columnID);
                                                    bundle.putString("columnName", newColumn.columnName);
                                                    intent.putExtras(bundle);
                                                    intent.setClass(NewsDetailActivity.this.mContext, VideoListFragmentActivity.class);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("问答+".equals(newColumn.columnStyle)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(NewsDetailActivity.this.mContext, AskBarPlusColumnListActivity.class);
                                                    bundle.putSerializable("column", newColumn);
                                                    bundle.putBoolean("isAddTopImage", true);/*是否显示+号*/
                                                    bundle.putBoolean("isFromMyAskbar", true);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("问政".equalsIgnoreCase(newColumn.columnStyle)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("columnName", newColumn.columnName);
                                                    bundle.putBoolean("isMyPolitical", false);
                                                    bundle.putSerializable("column", newColumn);
                                                    intent.putExtras(bundle);
                                                    intent.setClass(NewsDetailActivity.this.mContext, MyPoliticalListActivity.class);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("服务".equals(newColumn.columnStyle) || "服务分类".equals(newColumn.columnStyle)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(NewsDetailActivity.this.mContext, HomeServiceActivity.class);
                                                    intent.putExtra("thisAttID", newColumn.columnID);
                                                    intent.putExtra("theParentColumnName", newColumn.columnName);
                                                    intent.putExtra("columnStyle", newColumn.columnStyle);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("订阅".equals(newColumn.columnStyle)) {
                                                    //订阅
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(NewsDetailActivity.this.mContext, SubListActivityK.class);
                                                    Column column = ColumnClassifyResponse.columnColumnsBean(newColumn);
                                                    column.columnId = Integer.valueOf(newColumn.colSubRelID);
                                                    bundle.putSerializable("column", column);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("人民日报推荐".equalsIgnoreCase(newColumn.columnStyle)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(NewsDetailActivity.this.mContext, NewsAgentActivity.class);
                                                    intent.putExtra("thisAttID", newColumn.columnID);
                                                    intent.putExtra("theParentColumnName", newColumn.columnName);
                                                    intent.putExtra("columnStyle", newColumn.columnStyle);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("政情".equals(newColumn.columnStyle)) {
                                                    //政情
                                                    Intent intent = new Intent();
                                                    intent.setClass(NewsDetailActivity.this.mContext, HomePoliticalActivity.class);
                                                    Bundle bundle = new Bundle();

                                                    bundle.putInt("thisAttID", newColumn.columnID);
                                                    bundle.putString("theParentColumnName", newColumn.columnName);
                                                    bundle.putBoolean("isLv1Column", true);
                                                    bundle.putSerializable("column", newColumn);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("活动".equalsIgnoreCase(newColumn.columnStyle)) {
                                                    //活动
                                                    Intent intent = new Intent();
                                                    intent.setClass(NewsDetailActivity.this.mContext, ActivityViewCaseActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("thisAttID", newColumn.columnID);
                                                    // 将单个栏目对象放入意图当中 皆可传递栏目对象
                                                    bundle.putSerializable("column", newColumn);
                                                    bundle.putString("theParentColumnName", newColumn.columnName);
                                                    bundle.putString("activites_ismine", "0");
                                                    bundle.putBoolean("isNewsViewPager", true);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("书架".equals(newColumn.columnStyle)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(NewsDetailActivity.this.mContext, HomeServiceBookCaseActivity.class);
                                                    intent.putExtra("thisAttID", newColumn.columnID);
                                                    intent.putExtra("theParentColumnName", newColumn.columnName);
                                                    bundle.putSerializable("column", newColumn);
                                                    intent.putExtras(bundle);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                } else if ("音频".equalsIgnoreCase(newColumn.columnStyle)) {
                                                    //音频
                                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                                        if (presenter == null) {
                                                            presenter = new ClientInfoUploader();
                                                        }
                                                        String audioDataStr = "{\"news_id\":\"" + NewsDetailActivity.this.columnID + "\",\"category_column_source\":\"音频\","
                                                                + "\"section_source\":\"新闻图文列表栏\"" + "}";
                                                        presenter.upload("news_page_click", audioDataStr);
                                                    }
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("columnID", "" + newColumn.columnID);
                                                    bundle.putString("title", newColumn.getColumnName());
                                                    intent.putExtras(bundle);
                                                    intent.setClass(NewsDetailActivity.this.mContext, AudioListActivity.class);
                                                    NewsDetailActivity.this.mContext.startActivity(intent);
                                                }

                                            }
                                        }

                                        @Override
                                        public void onStart() {

                                        }
                                    });
                                } else if (url.contains("activeInfo")) {
                                    //活动详情
                                    int startIndex = url.indexOf("activeInfo/") + 11;
                                    int endIndex = url.indexOf("_", startIndex);
                                    String activeId = url.substring(startIndex, endIndex);
                                    String realNewsID = newsId + "";
                                    ArticleNavigator.openActivityDetail(NewsDetailActivity.this.mContext, realNewsID, -1,
                                            StringUtils.isNumeric(activeId) ? activeId : "0", "2", columnFullName, audioUrl2, column);
                                    return true;
                                } else if (url.contains("audioInfo")) {
                                    int newsId = 0;
                                    int audioId = 0;

                                    int startIndex = url.indexOf("audioInfo/") + 10;
                                    int endIndex = url.indexOf("_" + "zzqy", startIndex);
                                    String id = url.substring(startIndex, endIndex);
                                    String[] splitArr = id.split("_");
                                    if (splitArr != null && splitArr.length >= 2) {
                                        if (StringUtils.isNumeric(splitArr[0])) {
                                            newsId = Integer.valueOf(splitArr[0]);
                                        }
                                        if (StringUtils.isNumeric(splitArr[1])) {
                                            audioId = Integer.valueOf(splitArr[1]);
                                        }
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("ty", 22);
                                    bundle.putInt("id", audioId);
                                    bundle.putInt("aid", newsId);
                                    Intent i = getActivityFromLinkType(bundle);
                                    if (i != null) {
                                        startActivity(i);
                                    }
                                    return true;
                                } else if (url.contains("detailsvd")) {
                                    int newsId = 0;

                                    int startIndex = url.indexOf("detailsvd/") + 10;
                                    int endIndex = url.indexOf("_" + "zzqy", startIndex);
                                    String id = url.substring(startIndex, endIndex);
                                    String[] splitArr = id.split("_");
                                    if (splitArr != null && splitArr.length >= 2) {
                                        if (StringUtils.isNumeric(splitArr[0])) {
                                            newsId = Integer.valueOf(splitArr[0]);
                                        }
                                        if (StringUtils.isNumeric(splitArr[1])) {
                                            Integer.valueOf(splitArr[1]);
                                        }
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("ty", 21);
                                    bundle.putInt("id", newsId);
                                    Intent i = getActivityFromLinkType(bundle);
                                    if (i != null) {
                                        startActivity(i);
                                    }
                                    return true;
                                } else if (!StringUtils.isEmpty(urlPramsMap.get("aid"))) {//使用统一协议
                                    commentCount2 = MapUtils.getInt(urlPramsMap, "aid");//统一协议arrticleID
                                } else if (!StringUtils.isEmpty(urlPramsMap.get("newsid"))) {
                                    String newsidStr = MapUtils.getString(urlPramsMap, "newsid");//截取article_id
                                    try {
                                        String[] id = newsidStr.split("_");
                                        commentCount2 = Integer.valueOf(id[0]);
                                    } catch (Exception e) {
                                        commentCount2 = 0;
                                    }
                                }
                                if (commentCount2 == 0) {
                                    return true;
                                }
                                // 根据栏目文章ID获取文章样式类型
                                RequestManager.getInstance().get(NewsDetailService.buildArticleUrl(commentCount2), new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String response) {
                                        HashMap responseMap;
                                        Logger.debug("devtag", "-newsID-" + newsId);
                                        responseMap = JSON.parseObject(response, HashMap.class);
                                        if (responseMap != null && responseMap.containsKey("articleType")) {
                                            String articleType = MapUtils.getString(responseMap, "articleType");
                                            if (url.contains("news_detail")) {
                                                if (articleType.equalsIgnoreCase("2")) {
                                                    ArticleNavigator.openVideoDetail(NewsDetailActivity.this.mContext, responseMap, null);
                                                } else if (articleType.equalsIgnoreCase("1")) {
                                                    ArticleNavigator.openImageDetail(NewsDetailActivity.this.mContext, responseMap, 0);
                                                } else {
                                                    contentManager.contentUrl = "";
                                                    contentManager.articleId = commentCount2;
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                                    bundle.putInt("news_id", commentCount2);
                                                    bundle.putInt("column_id", columnID);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            } else if (url.contains("special_detail")) {
                                                //专栏
                                                ArticleNavigator.openSpecialDetail(NewsDetailActivity.this.mContext, responseMap);
                                            } else if (url.contains("link_detail")) {
                                                //网址
                                                if (!StringUtils.isBlank(MapUtils.getString(responseMap, "contentUrl")) && StringUtils.isMallUrl(MapUtils.getString(responseMap, "contentUrl"))) {
                                                    shouldOverrideUrlLoading(view, MapUtils.getString(responseMap, "contentUrl"));
                                                } else {
                                                    ArticleNavigator.openLinkDetail(NewsDetailActivity.this.mContext, responseMap, articleType, null);
                                                }
                                            } else if (url.contains("live_detail")) {
                                                ArticleNavigator.openLiveDetail(NewsDetailActivity.this.mContext, responseMap, column);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        Logger.debug("devtag", "获取文章类型onFail");
                                    }

                                    @Override
                                    public void onStart() {
                                        Logger.debug("devtag", "获取文章类型Start");
                                    }
                                });
                            } else if (url.contains("duiba")) {
                                String duibaUrl = url;
                                Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
                                if (accountInfo != null) {
                                    duibaUrl = url + "&uid=" + accountInfo.getUid();
                                }
                                Intent intent = new Intent();
                                intent.putExtra("url", duibaUrl);
                                Logger.info("duiba url", duibaUrl);
                                intent.setClass(NewsDetailActivity.this.mContext, CreditActivity.class);
                                NewsDetailActivity.this.mContext.startActivity(intent);
                            } else if (!url.contains("xkyapp://appShare?")) {
                                Logger.debug(TAG, activityName + "-2222222-");
                                if ((URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
                                    if (url.contains("xky_newpage=0")) {
                                        isAppreciating = false;
                                        // 带上当前页面对应的请求头加载
                                        mWebView.loadUrl(url, WebViewUtils.getHeaders(mWebView.getUrl()));
                                        return true;
                                    } else if (!StringUtils.isEmpty(url)) {
                                        //优先打开手机自带的浏览器
                                        if (UrlUtils.isOpenInBrowser(UrlUtils.getDomain(url))) {
                                            Uri uri = Uri.parse(url);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        } else {
                                            if (readApp.configBean.ListFunctionSetting.isOpenIntentActivity) {
                                                if (url.contains("askPlusColumn")) {
                                                    try {
                                                        String tmpUrl;
                                                        if (url.contains("?version")) {
                                                            String[] aa = url.split("\\?version");
                                                            tmpUrl = aa[0];
                                                        } else {
                                                            tmpUrl = url;
                                                        }
                                                        String text = tmpUrl.split("askPlusColumn\\?")[1];
                                                        String str = text.replace("newsid=", "");
                                                        str = str.split("_")[0];
                                                        Intent i = new Intent(NewsDetailActivity.this.mContext, AskBarPlusDetailActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("news_id", Integer.parseInt(str));
                                                        bundle.putString("news_title", "问答");
                                                        i.putExtras(bundle);
                                                        NewsDetailActivity.this.mContext.startActivity(i);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Logger.debug(TAG, activityName + "-3333333-");
                                                        Intent intent = new Intent(NewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("url", url);
                                                        bundle.putString("columnName", newsTitle);
                                                        bundle.putInt("fileId", newsId);
                                                        bundle.putBoolean("isShowShare", true);
                                                        bundle.putString("imageUrl", coverImageUrl);
                                                        bundle.putString("newsAbstract", newsAbstract);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                } else if (url.contains("topicColumn")) {
                                                    //话题+,处理话题加号传url的情况
                                                    String msg = "=====>" + url;
                                                    String topicUrl = url.replace("?", "");
                                                    String tmpUrl;
                                                    try {
                                                        String newsDetailId = "1";
                                                        int topicDetailType = 1; //是详情还是列表
                                                        if (topicUrl.contains("?version")) {
                                                            String[] aa = topicUrl.split("\\?version");
                                                            tmpUrl = aa[0];
                                                        } else{
                                                            tmpUrl = topicUrl;
                                                        }
                                                        if (tmpUrl.contains("?topicDetailType")) {
                                                            String[] ab = tmpUrl.split("\\?topicDetailType=");
                                                            tmpUrl = ab[0];
                                                            newsDetailId = ab[1];
                                                            if (newsDetailId.contains("&version")) {
                                                                String[] aab = newsDetailId.split("&version");
                                                                String tmp = "====>" + aab[0];
                                                                topicDetailType = Integer.parseInt(aab[0]);
                                                            } else if (!StringUtils.isEmpty(newsDetailId)) {
                                                                topicDetailType = Integer.parseInt(newsDetailId);
                                                            }

                                                        }
                                                        String[] str = tmpUrl.split("topicColumn/")[1].replace("topicColumn/", "").split("/");
                                                        String topicId = "";
                                                        String discussId = "";
                                                        String newKeyword = "{";
                                                        if (str.length >= 3) {
                                                            //话题评论内页,需要组装数据
                                                            for (int i = 0; i < str.length; i++) {
                                                                String st = str[i];
                                                                if (i == 1) {
                                                                    int idzero = Integer.parseInt(str[1]);
                                                                    topicId = str[1];
                                                                    newKeyword += "topicDetailID:" + str[1];
                                                                } else if (i == 2) {
                                                                    int id = Integer.parseInt(str[2]);
                                                                    discussId = str[2];
                                                                    newKeyword += ",discussID:" + str[2] + "}";
                                                                }
                                                            }
                                                        } else {
                                                            //话题详情
                                                            for (int i = 0; i < str.length; i++) {
                                                                String st = str[i];
                                                                if (i == 1) {
                                                                    int id = Integer.parseInt(str[1]);
                                                                    topicId = str[1];
                                                                    newKeyword += "topicDetailID:" + str[1] + "}";
                                                                }
                                                            }
                                                        }
                                                        NewColumn column = new NewColumn();
                                                        column.keyword = newKeyword;
                                                        if (str.length >= 3) {
                                                            Intent i = new Intent(NewsDetailActivity.this.mContext, TopicDiscussDetailFragmentActivity.class);
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("topicTitle", "话题");
                                                            bundle.putString("topicID", topicId);
                                                            bundle.putInt("discussID", Integer.parseInt(discussId));
                                                            bundle.putString("newsTitle", "话题");
                                                            bundle.putString("columnFullName", "话题");
                                                            bundle.putBoolean("isFromTopicDetail", true);
                                                            i.putExtras(bundle);
                                                            NewsDetailActivity.this.mContext.startActivity(i);
                                                        } else {

                                                            column.linkUrl = topicUrl;
                                                            column.columnID = columnID;
                                                            Intent i = new Intent(NewsDetailActivity.this.mContext, TopicPlusColumnDetailActivity.class);
                                                            Bundle bundle = new Bundle();
                                                            bundle.putSerializable("column", column);
                                                            bundle.putString("topicTitle", "话题");
                                                            bundle.putInt("topicDetailType", topicDetailType);
                                                            i.putExtras(bundle);
                                                            NewsDetailActivity.this.mContext.startActivity(i);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Logger.debug(TAG, activityName + "-3333333-");
                                                        Intent intent = new Intent(NewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("url", topicUrl);
                                                        bundle.putString("columnName", newsTitle);
                                                        bundle.putInt("fileId", newsId);
                                                        bundle.putBoolean("isShowShare", true);
                                                        bundle.putString("imageUrl", coverImageUrl);
                                                        bundle.putString("newsAbstract", newsAbstract);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                } else {
                                                    Logger.debug(TAG, activityName + "-3333333-");
                                                    Intent intent = new Intent(NewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("url", url);
                                                    bundle.putString("columnName", newsTitle);
                                                    bundle.putInt("fileId", newsId);
                                                    bundle.putBoolean("isShowShare", true);
                                                    bundle.putString("imageUrl", coverImageUrl);
                                                    bundle.putString("newsAbstract", newsAbstract);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            } else {
                                                Intent intent = new Intent(NewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", url);
                                                bundle.putString("columnName", newsTitle);
                                                bundle.putInt("fileId", newsId);
                                                bundle.putBoolean("isShowShare", true);
                                                bundle.putString("imageUrl", coverImageUrl);
                                                bundle.putString("newsAbstract", newsAbstract);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    return true;
                }

            };
            mWebView.setWebViewClient(mClient);

            if (!"1".equals(mCache.getAsString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });
            }
            AudioContentManager.getInstance().preferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
            AudioContentManager.getInstance().voiceName = getResources().getString(R.string.tts_voice_name);

            mWebView.addJavascriptInterface(new JsBridge(), "tts_text");
            if (ReaderApplication.getInstace().configresponse == null) {
                ReaderApplication.getInstace().configresponse = new ConfigResponse();
                ReaderApplication.getInstace().configresponse.theme = new ConfigResponse.ThemeBean();

            }
            if (ReaderApplication.getInstace().configresponse.theme.themeColor == null) {
                if (ReaderApplication.getInstace().configresponse.theme == null) {
                    ReaderApplication.getInstace().configresponse.theme = new ConfigResponse.ThemeBean();
                    ReaderApplication.getInstace().configresponse.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                } else {
                    if (ReaderApplication.getInstace().configresponse.theme.themeColor == null) {
                        ReaderApplication.getInstace().configresponse.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                    }
                }
            }

            commentNumTV.setTextColor(dialogColor);
            praiseNumTV.setTextColor(dialogColor);
            tv_detail_share_count_num.setTextColor(dialogColor);
            Bitmap temp1 = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
            temp1 = BitmapUtils.tintBitmap(temp1, dialogColor);
            BitmapDrawable drawable1 = new BitmapDrawable(temp1);
            commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), drawable1, drawable1, drawable1));

            Bitmap temp2 = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            temp2 = BitmapUtils.tintBitmap(temp2, dialogColor);
            BitmapDrawable drawable = new BitmapDrawable(temp2);
            shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), drawable, drawable, drawable));
        }

    }
}
