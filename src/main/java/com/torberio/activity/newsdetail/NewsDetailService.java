/*
 * Shows one news article in a WebView and links the page to native login, sharing, comments,
 * payment, speech and audio. The outer Service only logs starts; the nested activity starts it in
 * initViews and stops it in onDestroy. parseExtras and initViews run first, then initData calls
 * loadData, whose NewsDetailPresenter calls back getArticle, getArticleStatCount and refreshView,
 * which loads a local HTML template. The page calls native code through URLs caught in
 * shouldOverrideUrlLoading and through the tts_text bridge, and native code answers with
 * javascript: URLs. Speech state lives in the AudioContentManager singleton, and article audio in
 * a bound AudioService.
 */
package com.torberio.activity.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.base.BaseWebview;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.EventResponse;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.bean.NewsSimpleDetail;
import com.torberio.activity.newsdetail.presenter.NewsDetailPresenter;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.newsdetail.model.AudioDurationEvent;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.TypefaceTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import android.view.Gravity;
import android.widget.PopupWindow;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.CommonParams.ShareBitmapRecycleEvent;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.pay.ui.PayUserListPopup;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.ComponentName;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.ScreenUtils;
import com.iflytek.cloud.SpeechSynthesizer;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.ui.AudioListActivity;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.baoliao.ui.BaoliaoListActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.QRCodeBean;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.ColumnWebViewClient;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.common.reminder.ReminderNotifier;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.digital.presenter.EpaperNavigator;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.ActivityViewCaseActivity;
import com.torberio.activity.home.ui.political.HomePoliticalListActivity;
import com.torberio.activity.home.ui.HomeServiceActivity;
import com.torberio.activity.home.ui.HomeServiceBookCaseActivity;
import com.torberio.activity.home.ui.NewsAgentActivity;
import com.torberio.activity.home.ui.NewsListActivity;
import com.torberio.activity.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.newsdetail.model.AudioItem;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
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
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.videoPlayer.ui.VideoListFragmentActivity;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.wxapi.AccountManager;
import org.greenrobot.eventbus.EventBus;
import android.widget.Toast;
import butterknife.OnClick;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.comment.ui.CommentActivity;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.newsdetail.model.DetailEvent;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import java.io.File;
import android.view.KeyEvent;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.util.NetworkUtils;
import java.net.URLEncoder;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import com.torberio.activity.ThemeData;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import butterknife.OnTouch;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.home.ui.ReportActivity;
import com.torberio.activity.newsdetail.bean.ArticleStatDyBean;
import com.torberio.activity.newsdetail.bean.NewsContentItem;
import com.torberio.activity.socialHub.ReporterViewPagerDetailsActivity;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import java.math.BigDecimal;
import java.util.regex.Matcher;

/**
 * Keeps no state of its own. NewsDetailActivity calls startService on it in initViews and
 * stopService in onDestroy, so an instance lives about as long as a detail screen is open. Every
 * lifecycle override only calls super, except onStartCommand, which logs, and onBind, which
 * returns null.
 */
public class NewsDetailService extends Service {
    /**
     * Appends "&aid=" and the id to a fixed endpoint through a StringBuffer chain, so id 42 yields
     * the endpoint followed by "&aid=42". shouldOverrideUrlLoading passes the result to
     * RequestManager.simpleGet, and reads the response's articleType to pick the screen for a
     * linked article.
     */
    public static String buildArticleUrl(int articleId) {
        return new StringBuffer().append("https://h5.portal.example/api/getArticle?sid=YOUR_SITE_ID").append("&aid=")
                .append(articleId).toString();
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
    public void onLowMemory() {
        super.onLowMemory();
    }



    /**
     * Logs the start id and intent, then returns START_NOT_STICKY. If the process is killed,
     * Android does not recreate this service on its own; it only runs again when a later
     * startService call arrives.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Returning null means a bindService call against this class cannot get a binder. The activity
     * therefore only starts and stops it, and all audio binding goes to AudioService instead.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Presents one article. It implements ArticleView for callbacks from NewsDetailPresenter,
     * AudioView for callbacks from AudioService, PayCallback2 for payCallback, and
     * View.OnTouchListener for the WebView. The lint suppression matches the
     * setJavaScriptEnabled(true) call in initViews.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements ArticleView, View.OnTouchListener, PayCallback2, AudioView {
        /**
         * Holds the same value, 1234, that onActivityResult matches as a literal for the file
         * chooser result.
         */
        public static final int REQUEST_CODE = 1234;
        private static String lastTag = "";
        View rootView;

        /**
         * Comes from the bundle key "news_id". It is replaced by a numeric magic_window_id extra
         * in parseExtras and by fileID in setNewsSimpleDetail. It feeds the template URL,
         * reporting, share URLs, comments and audio matching, usually as a string built with + "".
         */
        private int newsId;
        private String columnName;
        /**
         * Read from the bundle key "type", with "0" as the default. It goes to EventReporter with
         * every event, and gotoCommentActivity turns it into sourceType when it is numeric.
         */
        private String newsTag;
        private String isUserSubscribe;
        private NewsSimpleDetail newsDetail;
        /**
         * Filled once, by parseResponse, from JSON that the page sends through getJsonStr. Until
         * then it is null, so isNewVersion returns false, and pay amounts, audio titles and the
         * comment articleType fall back to their defaults.
         */
        private NewsDetailResponse detailResponse;
        private String newsTitle;
        public int columnID;
        public String columnFullName;
        private boolean fromGetui;
        private String newsAbstract;
        private String coverImageUrl;
        private Bitmap shareBitmap;
        /**
         * Copied from the "ipSwitch" entry of the article map in getArticle, and sent to the page
         * inside the sendTerritoryIP payload once loading reaches 100%.
         */
        private int ipSwitch;
        private String articleSource;
        /**
         * Static, so it is shared by every detail screen in the process. A pinch on a new-version
         * article sets it to false, and onDestroy sets it back to true.
         */
        public static boolean firstInFontChangeDialog = true;
        public static int fontSizeZoomRange = 5;

        private ArrayList<HashMap<String, String>> commentList = new ArrayList<>();
        /**
         * A numeric code kept as a string. getArticle overwrites it from the article map.
         * refreshView picks a special template for "65" or "70", gotoCommentActivity parses it,
         * and shareShow passes it as the report target type.
         */
        public String articleType = "0";
        private boolean isPraised = false;
        private int countPraise = 0;
        private int countShare = 0;
        private int commentCount = 0;
        /**
         * 0 means comments are open and 1 means they are closed. The bundle sets it first.
         * getArticle only overwrites it while it is still 0, and checkCloseAllComment can force it
         * to 1. It is also passed to the template as the discussClosed query value.
         */
        private int discussClosed = 0;

        private boolean hasLoadError = false; // 是否加载出错
        private boolean isMenuHidden = false;
        private boolean isAudioDetailsInto;
        private String articleVersion = "";
        Column column;

        /**
         * Built lazily in onClick from AudioService.newsDetail when the voice bar title is tapped,
         * then handed to onClickArticleTitle to open the article that is playing.
         */
        private HashMap<String, String> articleParams;
        /**
         * Set in the scroll listener to the scrollable distance in pixels, which is content height
         * times scale minus the view height. scrollPercent is derived from it.
         */
        float fontScale;
        /**
         * Created once in loadData with the column, article, source and version, and reused on
         * later calls such as the retry tap. onDestroy detaches it. The news_detail branch of link
         * handling also resets its contentUrl and id.
         */
        private NewsDetailPresenter contentManager;
        /**
         * JsBridge.androidTouch sets it to the inverse of what the page passes. leftMoveEvent only
         * opens the comment page while it is true.
         */
        public boolean touch = true;
        /**
         * lastDistance is the gap between the two fingers when the second finger goes down.
         * baseDistance is the gap when one of them lifts. Their difference decides the pinch
         * direction in dispatchTouchEvent.
         */
        private double lastDistance = 0, baseDistance = 0; // 移动距离、两指第一次按在屏幕上的距离
        /**
         * The two arrays run in parallel over indexes 0 to 3. A code goes to applyTextZoom and the
         * label at the same index goes into the toast, so index 2 means "lg", 125%, with the label
         * "大".
         */
        private String[] fontSizeLabels = {"小", "中", "大", "超大"};
        private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};
        /**
         * The current size index for articles whose editorVersion is "2". For those articles the
         * pinch handler reads its size from here instead of the cached "detailFontSize".
         */
        private int fontSizeIndex = 1; // 默认为中 1
        private String logoUrl = "";
        private int isActive = 0;
        private int newsHtmlVersion;
        /**
         * Set to true when speech starts from the clientplayvoice link. While it is true,
         * onProgressChanged skips the initial font size step. Most native calls into the page set
         * it back to false before loading their javascript: URL.
         */
        private boolean isAppreciating = false;
        private boolean isFirstLoad = true;
        private Handler uiHandler = new Handler();
        /**
         * A value from 0 to 1, cut to two decimals, computed in the scroll listener. onPause
         * reports it as read progress. It stays 0 on devices below API 23, where the listener is
         * not installed.
         */
        float scrollPercent = 0;
        long startTime;
        // 文章语音播报播放条
        AnimationDrawable voiceAnimation;
        /**
         * Set by JsBridge.pauseTtsPlay. stopVoicePlayback also acts when this is set, even if the
         * manager no longer reports speaking and playing, and then clears it.
         */
        private boolean isVoicePaused = false;
        /**
         * Assigned in onServiceConnected of either the onResume binding or the clientplayaudio
         * binding. onDestroy removes this activity as a listener through it and then sets it to
         * null.
         */
        private AudioService.LocalBinder audioBinder;
        private String audioUrl;
        private String sharePicUrl;
        /**
         * Holds the article map's "shareClosed" value. A value of 1 hides the share layout in
         * getArticle and removes the poster route in shareShow.
         */
        private int audioPosition;
        /**
         * True while article audio from AudioService drives the voice controls; false while
         * text-to-speech does. The voice buttons, onShowCustomView, pauseTtsPlay and
         * setAudioProgressBar all branch on it.
         */
        private boolean audioActive;
        /**
         * audioImageScale comes from "audioRatio", default 1. audioImageShown comes from
         * "isAudio". When shown is set, refreshView always reloads the template and adds
         * audioImageScale, shareShow builds an audioInfo share URL, and initData skips
         * commitJifenUserBehavior.
         */
        private int audioImageScale;
        private boolean audioImageShown;
        private View customView;

        /**
         * Default amount text. showPayDialog replaces it with detailResponse.praiseAmount, or with
         * an empty string when the response has not arrived.
         */
        private String payAmount = "0.66";
        private String praiseDescription = "觉得不错，赞赏一下~！";

        private boolean fontPopupDismissed = true;
        private boolean isCommentEnabled = false;
        private boolean isAdShown = false;
        /**
         * Set to true in onPageFinished. shareShow returns early in its screenshot branch until
         * then, so no screenshot is taken of a page that has not finished loading.
         */
        private boolean isFontDialogShown = false;
        private String logTag = "NewsDetailActivity";
        boolean audioListState = false;
        /**
         * Read from the bundle key "dataList", together with audioListState. Both are passed to
         * AudioService.playItem when the clientplayaudio link plays this article.
         */
        ArrayList<HashMap<String, String>> audioSegments = new ArrayList<>();
        /**
         * Filled by JsBridge.getTTSTextNew with the sentences the page returns. The
         * clientplayvoice link refuses to start while it is empty, and hands it to
         * AudioContentManager.setContent otherwise.
         */
        private List<String> pendingUrls = new ArrayList<>();

        Handler handler = new Handler();
        /**
         * Comma-separated selectors appended inside the find() of requestTtsText's script. With
         * this default the script removes
         * '.new-detail-video-box,link,mate,style,script,.article-tag__list' from the cloned
         * content before reading its text. The page can replace it through JsBridge.getJsTag.
         */
        public String jsTag = ",link,mate,style,script,.article-tag__list";
        private String questionTimeLabel = "提问开始时间";
        /**
         * Both come from the article map in getArticle and reach the page inside the
         * sendTerritoryIP JSON.
         */
        private String ipAddress = "";
        private String ip = "";



        /**
         * Stored by getArticleStatCount and passed to ImageViewActivity as "articalStatCountBean"
         * when an image link is tapped.
         */
        private ArticalStatCountBean statCount;


        /**
         * Parses the page's article JSON into detailResponse, but only for the first non-null
         * string: once detailResponse is set, later calls do nothing. It copies the praise amount
         * and description. When no abstract came in the bundle, it takes the response abstract and
         * title, and builds a fallback abstract from two string resources around fixed text if
         * that abstract is empty too. Any exception is printed, and fields already assigned keep
         * their values.
         */
        private void parseResponse(String response) {

            try {
                if (response != null && detailResponse == null) {
                    detailResponse = NewsDetailResponse.objectFromData(response);
                    if (detailResponse != null) {
                        payAmount = detailResponse.praiseAmount;
                        praiseDescription = detailResponse.praiseDescription;
                        // The title is only replaced when the abstract was empty. An article
                        // opened with an abstract keeps the bundle's title even if the response
                        // has another.
                        if (StringUtils.isEmpty(newsAbstract) && detailResponse != null) {
                            newsAbstract = detailResponse.attAbstract;
                            if (newsAbstract == null || newsAbstract.toString().equals("")) {
                                newsAbstract = this.getResources().getString(R.string.share_left_text) + "示例资讯" + this.getResources().getString(R.string.share_right_text);
                            }
                            newsTitle = detailResponse.title;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }




        /**
         * Maps a size code to a WebView text zoom percentage: "sm" 100, "md" 110, "lg" 125, "hg"
         * 150. Any other code, null included, keeps the default of 110, so "lg" ends as
         * setTextZoom(125).
         */
        private void applyTextZoom(String zoomCode) {
            int zoomLevel = 110;
            if ("sm".equals(zoomCode)) {
                zoomLevel = 100;
            } else if ("md".equals(zoomCode)) {
                zoomLevel = 110;
            } else if ("lg".equals(zoomCode)) {
                zoomLevel = 125;
            } else if ("hg".equals(zoomCode)) {
                zoomLevel = 150;
            }
            mWebView.getSettings().setTextZoom(zoomLevel);
        }

        /**
         * Completes the array-style file chooser callback. On RESULT_OK it first asks the media
         * scanner to index cameraImageUri, then delivers the picked Uri as a one-element array.
         * When no intent came back it delivers the camera Uri instead, and on any other result it
         * delivers null. The callback is cleared at the end, so a later result cannot deliver to
         * it twice.
         */
        private void onFileChooserResultArray(int resultCode, Intent intent) {
            if (RESULT_OK == resultCode) {
                notifyMediaScanner();
                if (null != intent) {
                    Uri result = intent.getData();
                    if (null != result) {
                        Uri[] datas = new Uri[]{result};
                        filePathCallback.onReceiveValue(datas);
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                } else {
                    String str = "自定义结果：";
                    str += cameraImageUri.toString();
                    filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
                }
            } else {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }

        /**
         * The single-Uri twin of onFileChooserResultArray, with the same rules: a scan on
         * RESULT_OK, the returned Uri, the camera Uri when the intent is null, and null on any
         * other result. fileCallback is cleared afterwards.
         */
        private void onFileChooserResult(int resultCode, Intent intent) {
            if (RESULT_OK == resultCode) {
                notifyMediaScanner();
                if (null != intent) {
                    Uri result = intent.getData();
                    if (null != result) {
                        String str = "系统返回URI：";
                        str += result.toString();
                        fileCallback.onReceiveValue(result);
                    } else {
                        fileCallback.onReceiveValue(null);
                    }
                } else {
                    String str = "自定义结果：";
                    str += cameraImageUri.toString();
                    fileCallback.onReceiveValue(cameraImageUri);
                }
            } else {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = null;
        }


        /**
         * onActivityResult chooses between these by which one is non-null. fileCallback takes one
         * Uri and filePathCallback takes an array. Both are nulled after delivery, and
         * cameraImageUri is the image delivered when the picker returns no intent.
         */
        private ValueCallback<Uri> fileCallback;     // 文件回调
        private ValueCallback<Uri[]> filePathCallback; // 文件回调
        private Uri cameraImageUri; // 拍照系统返回的图片uri

        /**
         * Created lazily in two places: the 音频 column branch of link handling and onDestroy. Both
         * only run when MaidianSDK.isOpenForce is set.
         */
        ClientInfoUploader presenter;
        @BindView(R.id.avloadingprogressbar)
        AVLoadingIndicatorView nfProgressBar;

        /**
         * Sends a collect event: "6" adds a favorite and "7" removes one. On error only a failure
         * toast shows. On success "6" records statistics, shows the collected button only if the
         * server reported success, and tracks the favorite. "7" records statistics and shows the
         * uncollected button whatever the server returned.
         */
        private void collectArticle(String type) {
            EventReporter.getInstance().reportEvent(newsId + "", newsTag, type, "0", new ResultCallback<EventResponse>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onError(EventResponse response) {
                    ToastUtils.show(NewsDetailActivity.this.getResources().getString(R.string.collect_fail));
                }

                @Override
                public void onSuccess(EventResponse response) {
                    boolean result = response.isSuccess();
                    if ("6".equalsIgnoreCase(type)) {  // 收藏
                        StatisticsManager.getInstance().recordFavorite(true, "" + columnID, column != null ? "" + column.getColumnId() : "", column != null ? column.getColumnName() : "", newsTitle, "", 4);
                        showCollectBtn(result);
                        AnalyticsService.getInstance().trackArticleFavorite(columnFullName, newsId + "");
                        ToastUtils.show(result ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                    } else if ("7".equalsIgnoreCase(type)) {  // 取消收藏
                        StatisticsManager.getInstance().recordFavorite(false, "" + columnID, column != null ? "" + column.getColumnId() : "", column != null ? column.getColumnName() : "", newsTitle, "", 4);
                        showCollectBtn(false);
                        ToastUtils.show(getResources().getString(R.string.collect_cancle));
                    }
                }
            });
        }

        //双指缩放计算两点距离
        private double spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);

        }

        /**
         * Posted on uiHandler two seconds after the page finishes, while the first-tips flag is
         * not stored yet. hideFirstTips removes it.
         */
        Runnable firstTipsRunnable;
        @BindView(R.id.tv_detail_share_count_num)
        TextView tv_detail_share_count_num;
        @BindView(R.id.fullVieoLayout)
        RelativeLayout fullVieoLayout;
        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @BindView(R.id.img_back)
        ImageView img_back;
        @BindView(R.id.tv_home_title)
        TextView tv_title;
        @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;
        @BindView(R.id.img_left_navagation_back)
        ImageView mLeftIv;

        /**
         * Compiled on every call of the pay amount filter. It accepts a string made only of digits
         * and dots, the empty string included.
         */
        Pattern amountPattern;
        /**
         * Set by onShowCustomView when a full-screen video view is added. onHideCustomView only
         * restores the layout while it is true.
         */
        boolean isFullScreen;

        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @BindView(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;

        @BindView(R.id.img_right_share)
        ImageView img_right_share;
        private int praiseStatus;


        @BindView(R.id.view_error_iv)
        ImageView errorIv;
        private NewsAnalytics analyticsTracker;
        @BindView(R.id.blank_view)
        View blank_view;
        @BindView(R.id.blank_view1)
        View blank_view1;
        @BindView(R.id.blank_view2)
        View blank_view2;
        @BindView(R.id.content_botom)
        LinearLayout content_botom;
        @BindView(R.id.comment_parent_layout)
        RelativeLayout comment_parent_layout;
        @BindView(R.id.share_parent_layout)
        LinearLayout share_parent_layout;
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        @BindView(R.id.v_news_detail_content)
        View vNewsDetailContent;

        @BindView(R.id.layout_error)
        public LinearLayout layoutError;


        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;

        @BindView(R.id.top_toolbar)
        View topToolbar;
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;

        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;

        /**
         * Not bound by ButterKnife: initViews creates it from the application context and adds it
         * to flNewsDetailWebViewContaner. onDestroy releases it and removes it through
         * onDestroyWebView.
         */
        public BaseWebview mWebView;

        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @BindView(R.id.layout_praise)
        LinearLayout layout_praise;
        @BindView(R.id.adv_layout)
        LinearLayout adv_layout;
        @BindView(R.id.audioProgressBar)
        ProgressBar audioProgressBar;
        /**
         * Only non-null after the first-tips ViewStub is inflated in initViews, which happens
         * while the cached "1" flag is unset. hideFirstTips relies on the same flag check having
         * run in onPageFinished.
         */
        public RelativeLayout layout_firsttips;

        @BindView(R.id.comment_publish_layout1)
        RelativeLayout comment_publish_layout1;

        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;

        @BindView(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;

        /**
         * Calls the page function videoAudioPlayOne(1), sending the current URL as referer header.
         * It does nothing when the WebView is gone. Both the speech and audio paths call it before
         * they start playback.
         */
        private void playVideoAudio() {
            if (mWebView != null) {
                mWebView.loadUrl("javascript: videoAudioPlayOne(1)", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        /**
         * A non-null audioConnection means AudioService has been bound, either in onResume or in
         * the clientplayaudio branch. Later calls reuse audioBinder instead of binding again, and
         * onDestroy unbinds it.
         */
        private ServiceConnection audioConnection;
        private ServiceConnection audioServiceConnection;
        /**
         * Set from an intercepted link's "aid", or from the number before "_" in its "newsid". A
         * value of 0 stops handling, and other values are sent to buildArticleUrl to look up the
         * article type.
         */
        private int linkedArticleId;
        Handler delayHandler = new Handler();
        View bottomBlankView;
        Pattern pattern;
        /**
         * Seconds since the epoch when the views were built. onDestroy subtracts it from its own
         * reading, so a start of 1000 and an end of 1090 report a view duration of 90.
         */
        long questionStartTime;
        private boolean showPayList = true;
        /**
         * Static, so the template URL built by refreshView can be read by the Runnable it posts.
         * The last detail screen to call refreshView sets the value for the whole process.
         */
        private static String abstractText = "";

        /**
         * Hands an audio state to the page as audioContrl('...') with the event's string form, on
         * the UI thread. It returns when the WebView or its URL is null. Where isDestroyed is
         * available it also skips a destroyed activity; otherwise it calls the page with no such
         * check.
         */
        private void loadAudioDuration(final AudioDurationEvent event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info("loadHtmlAudioTime", "load start");
                    if (mWebView == null || mWebView.getUrl() == null) {
                        return;
                    }
                    if (DeviceUtils.supportsIsDestroyed()) {
                        if (!NewsDetailActivity.this.isDestroyed()) {
                            isAppreciating = false;
                            mWebView.loadUrl("javascript: audioContrl('" + AudioDurationEvent.objectToString(event) + "')", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                            Logger.info("loadHtmlAudioTime", "load end");
                        }
                    } else {
                        isAppreciating = false;
                        mWebView.loadUrl("javascript: audioContrl('" + AudioDurationEvent.objectToString(event) + "')", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                        Logger.info("loadHtmlAudioTime", "load end");
                    }
                }
            });
        }



        /**
         * Injects a script that clones #doc-content-div, removes video boxes and the jsTag
         * selectors, splits the text on '。', and after 150 ms passes the pieces to
         * tts_text.getTTSTextNew. When the script throws, it passes null instead.
         * evaluateJavascript is used where supported, and a javascript: URL otherwise.
         */
        private void requestTtsText() {
            String js = "function doGetTTSTextNew() {\n    try {\n        setTimeout(function () {\n            var wer = $('#doc-content-div').clone().find('.new-detail-video-box" + jsTag + "').remove().end().text().split('。');\n            tts_text.getTTSTextNew(wer || null);\n        }, 150)\n    } catch (e) {\n        tts_text.getTTSTextNew(null)\n    }\n}\ndoGetTTSTextNew();";
            if (DeviceUtils.supportsEvaluateJavascript()) {
                mWebView.evaluateJavascript(js, null);
            } else {
                isAppreciating = false;
                mWebView.loadUrl("javascript:" + js, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        /**
         * playable stays false while the text is requested and becomes true afterwards, so
         * ttsPlayController ignores taps meanwhile. The speech bar is hidden in both branches.
         * Text is only requested when the speech feature is turned on.
         */
        private void refreshTtsState() {
            AudioContentManager.getInstance().playable = false;
            if (AudioContentManager.getInstance().initialized) {
                llDetailTTS.setVisibility(View.GONE);
                requestTtsText();
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            AudioContentManager.getInstance().playable = true;
        }

        /**
         * Sends the signed-in user's name, mobile number and uid to the page through
         * clientCallHtml on the UI thread, then calls WxAuthHelper.authorizeWechat with the
         * WebView. With no account it does nothing, which is why the checkuserlogin branch can
         * call it even when the user is signed out.
         */
        private void syncAccountToWeb() {
            Account account = getAccountInfo();
            if (account != null) {
                // 转义姓名中的反斜杠和单引号，保证拼接出的 JS 字符串完整
                final String name = StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName().replace("\\", "\\\\").replace("'", "\\'");
                final String moblie = account.getMobile();
                final int uid = account.getUid();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isAppreciating = false;
                        Logger.info("newsdetail runOnUiThread:", name + " : " + moblie + " : " + uid);
                        mWebView.loadUrl("javascript: clientCallHtml('" + name + "','" + moblie + "','" + uid + "')", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                    }
                });
                isAppreciating = false;
                WxAuthHelper.getInstance().authorizeWechat(this, mWebView, null, null);
            }
        }


        /**
         * Opens LinkNewsDetailActivity for an ad's linked article, with article_type "8", comments
         * open, and the ad's title and image.
         */
        private void openLinkDetail(final int aid, final String leftImageUrl, final String title) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", title);
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", aid);
            bundle.putString("leftImageUrl", leftImageUrl);
            bundle.putInt("discussClosed", 0);
            intent.putExtras(bundle);
            intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            context.startActivity(intent);
        }

        /**
         * Acts when speech is both speaking and playing, or when pauseTtsPlay has set
         * isVoicePaused; && binds before ||. It pauses the manager, stops the voice icon animation
         * and shows the play icon. A failure such as the icon drawable not being an
         * AnimationDrawable is printed and swallowed.
         */
        private void stopVoicePlayback() {
            try {
                if (AudioContentManager.getInstance().speaking && AudioContentManager.getInstance().playing || isVoicePaused) {
                    isVoicePaused = false;
                    AudioContentManager.getInstance().pause();
                    voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                    voiceAnimation.stop();
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        private void showFontSizePopup() {
            fontPopupDismissed = false;
            PayUserListPopup ppp = new PayUserListPopup(this, readApp.screenHeight,newsId+"");
            ppp.showAtLocation((View) findViewById(R.id.newsdetail_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            //监听popup消失记录
            ppp.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fontPopupDismissed = true;
                }
            });
        }

        /**
         * Broadcasts MEDIA_SCANNER_SCAN_FILE for cameraImageUri so that a photo taken for the
         * page's file input is indexed by the media store.
         */
        private void notifyMediaScanner() {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(cameraImageUri);
            sendBroadcast(intent);
        }

        /**
         * Copies launch extras into fields. The defaults are "0" for type and isUserSubscribe,
         * false for isFromGeTui and isAudioDetailsInto, an empty share_pic and an audioRatio of 1;
         * other missing keys give 0, false or null. The Intent's magic_window_id then replaces
         * newsId when present, not "null" and non-empty. Finally the bundle is kept as
         * commitBundle with the final id under "newsid".
         */
        @Override
        protected void parseExtras(Bundle in) {
            if (in != null) {
                column = (Column) in.getSerializable("Column");
                columnID = in.getInt("column_id");
                articleSource = in.getString("column_url");
                newsTag = in.getString("type", "0");
                newsId = in.getInt("news_id");
                newsTitle = in.getString("news_title");
                newsAbstract = in.getString("news_abstract");
                coverImageUrl = in.getString("leftImageUrl");
                countPraise = in.getInt("countPraise");
                commentCount = in.getInt("countComment");
                discussClosed = in.getInt("discussClosed");
                articleVersion = in.getString("article_version");
                isActive = in.getInt("isactive");
                audioUrl = in.getString("article_audiourl");
                columnFullName = in.getString("columnFullName");
                logoUrl = in.getString("logourl");
                isUserSubscribe = in.getString("isUserSubscribe", "0");
                fromGetui = in.getBoolean("isFromGeTui", false);
                audioListState = in.getBoolean("audioListState");
                audioSegments = (ArrayList) in.getSerializable("dataList");
                sharePicUrl = in.getString("share_pic", "");
                audioImageShown = in.getBoolean("isAudio");
                audioImageScale = in.getInt("audioRatio", 1);
                isAudioDetailsInto = in.getBoolean("isAudioDetailsInto", false);
            }
            try {
                // A non-numeric magic_window_id throws inside parseInt before commitBundle is
                // assigned, and the catch only prints it. commitBundle keeps whatever value it had
                // before.
                String magicWindowId = getIntent().getStringExtra("magic_window_id");
                if (magicWindowId != null && !(magicWindowId.equalsIgnoreCase("null")) && magicWindowId.length() > 0)
                    newsId = Integer.parseInt(magicWindowId);
                commitBundle = in;
                commitBundle.putInt("newsid", newsId);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * 收藏和取消收藏操作
         */
        public void collectOperator(boolean isPraise) {
            if (ReaderApplication.getInstace().isLogins) { //登录了才可以收藏
                if (isPraise) { //收藏
                    collectArticle("6");
                } else {   //取消收藏
                    collectArticle("7");
                }
            } else {  //未登录 弹登录框
                new OneKeyLoginManager(this, context, null);
            }
        }

        /**
         * 手势调整字体大小
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() == 2) {
                        lastDistance = spacing(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerCount() == 2) {
                        baseDistance = spacing(event);
                        Logger.d("ACTION_POINTER_UP", lastDistance + " : " + baseDistance + " :" + (baseDistance - lastDistance));
                        String ss = mCache.getAsString("detailFontSize");
                        // New-version articles take the size from fontSizeIndex and clear the
                        // static first-dialog flag. Older ones read the cached "detailFontSize"
                        // string, with "1" when it is empty.
                        if (isNewVersion()) {
                            firstInFontChangeDialog = false;
                            ss = fontSizeIndex + "";
                        } else {
                            if (!StringUtils.isNotEmpty(ss)) ss = "1";
                        }
                        int size = Integer.parseInt(ss);
                        if (baseDistance - lastDistance > 100) {
                            // Sizes stop at 3 going up and at 0 going down, and the limit gets its
                            // own toast. In every case the page's swiperUpdateTranslate runs
                            // afterwards.
                            if (size < 3) {
                                applyTextZoom(fontSizeCodes[++size]);
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[size]);
                                mCache.put("detailFontSize", size + "");
                                fontSizeIndex++;
                            } else if (size == 3) {
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize_big));
                            }
                            mWebView.loadUrl("javascript: swiperUpdateTranslate()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                        } else if (baseDistance - lastDistance < -100) {
                            if (size > 0) {
                                applyTextZoom(fontSizeCodes[--size]);
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[size]);
                                mCache.put("detailFontSize", size + "");
                                fontSizeIndex--;
                            } else if (size == 0) {
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize_smaill));
                            }
                            mWebView.loadUrl("javascript: swiperUpdateTranslate()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                        }
                    }
                    break;
            }

            return super.dispatchTouchEvent(event);
        }

        /**
         * Runs on the main thread for ShareBitmapRecycleEvent, and shareShow also calls it
         * directly before taking a new screenshot. With no root view or bitmap it returns at once.
         * Otherwise it drops the decor view's drawing cache, recycles the bitmap if it has not
         * been recycled yet, and shows the event text as a toast when there is one.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(ShareBitmapRecycleEvent pairD) {
            if (pairD == null )
                return;
            if (rootView == null || shareBitmap == null)
                return;
            rootView.destroyDrawingCache();
            rootView.setDrawingCacheEnabled(false);
            if(shareBitmap!=null && !shareBitmap.isRecycled()){
                shareBitmap.recycle();
                shareBitmap = null;
            }
            if (!StringUtils.isEmpty(pairD.text)) ToastUtils.show(pairD.text);
        }

        @Override
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        protected void initViews() {
            // With the inline publish bar enabled, the spacer is removed and the bar only appears
            // while comments are open. A CommentActionPresenter is created for it.
            if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                blank_view.setVisibility(View.GONE);
                if (discussClosed == 0) {
                    comment_publish_layout1.setVisibility(View.VISIBLE);
                }
                commitCommentPresenterIml = new CommentActionPresenter(this);

                // 适配下暗黑与日常模式
                Drawable bg = comment_publish_layout1.getBackground().mutate();
                if (bg != null && bg instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) bg;
                    gradientDrawable.setStroke(0, 0);
                    gradientDrawable.setColor(readApp.isDarkMode ? Color.TRANSPARENT
                            : Color.WHITE);
                }
            }
            // Hides the whole comment button container when the config turns the publish button
            // off.
            if (!readApp.configBean.DetailsSetting.news_details_show_publish_button) {
                comment_parent_layout.setVisibility(View.GONE);
            }
            vNewsDetailContent.setVisibility(View.GONE);

            // Seconds since the epoch; onDestroy subtracts this from its own reading to get the
            // page view duration it uploads.
            questionStartTime = System.currentTimeMillis() / 1000;

            questionStartTime = System.currentTimeMillis() / 1000;

            // Paired with stopService in onDestroy, so NewsDetailService runs while a detail
            // screen exists.
            startService(new Intent(this, NewsDetailService.class));

            //科大讯飞语音播报开关
            if ("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS)
                    || "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS)) {
                // Speech is turned on when either the overall speech flag or the details flag is
                // "1". refreshTtsState, the clientplayvoice branch and ttsPlayController all read
                // this shared value.
                AudioContentManager.getInstance().initialized = true;
            } else {
                AudioContentManager.getInstance().initialized = false;
            }


            layoutVoice.setVisibility(View.GONE);
            // EventBus throws when the same subscriber registers twice, so registration only
            // happens when needed. onDestroy unregisters.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // Built from the application context instead of this activity. The same instance is
            // later published to ReaderApplication in onPageFinished and destroyed through that
            // reference in onDestroy.
            mWebView = new BaseWebview(ReaderApplication.applicationContext);
            // A scan result from the page goes to ScanQrUrlData with the "zzqy" site code. A
            // non-empty parsed list is offered in a selection dialog, and a non-empty chosen URL
            // opens HomeServiceWebViewActivity with an empty title and sharing off. Errors are
            // only logged.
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

            // Clearing the container first leaves this WebView as its only child.
            flNewsDetailWebViewContaner.removeAllViews();
            flNewsDetailWebViewContaner.addView(mWebView);

            /* 隐藏滚动条 */
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);

            // onTouch returns false, so the WebView still receives and handles every touch.
            mWebView.setOnTouchListener(this);

            // View.setOnScrollChangeListener exists from API 23 only. On older devices
            // scrollPercent is never updated and onPause reports 0.
            if (DeviceUtils.isMarshmallowOrAbove()) {
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                        // 可滚动的内容高度
                        fontScale = mWebView.getContentHeight() * mWebView.getScale() - mWebView.getHeight();

                        // Within 100 px of the bottom counts as fully read. Otherwise the ratio is
                        // cut to two decimals once its string is longer than four characters: a
                        // scrollable distance of 2000 and scrollY 333 give 0.1665, cut to 0.16,
                        // while scrollY 1950 gives 1.
                        if (scrollY + 100 > fontScale) {
                            scrollPercent = 1;
                        } else {
                            scrollPercent = scrollY / fontScale;
                        }
                        if (String.valueOf(scrollPercent).length() > 4) {
                            scrollPercent = (int) (scrollPercent * 100) / 100f;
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
            // LOAD_NO_CACHE makes every load go to the network instead of the WebView's HTTP
            // cache, so an article reopened later shows its current server content.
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
            // Older system WebViews register JavaScript objects under these names on their own.
            // Removing them keeps them out of reach of the page.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");

            // 设置自适应屏幕，两者合用
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置就可以适配了
            webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
            webSettings.setSaveFormData(true); // 是否保存表单数据

            // Only dark mode sets a background color here; in light mode the WebView keeps its
            // default background.
            if (readApp.isDarkMode) {
                mWebView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            }

            // Every download the page starts is handed to another app with an ACTION_VIEW intent
            // for its URL. Nothing is downloaded inside this screen.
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

                    // At 100% progress, network images are unblocked, the saved font size is
                    // applied unless speech has just started (isAppreciating), and the territory
                    // info is sent.
                    if (newProgress == 100) {
                        mWebView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
                        Logger.debug(activityName, activityName + "-onProgressChanged-");

                        //初始字体变大变小
                        if (!isAppreciating) {
                            if (isNewVersion()) {
                                // The config index wins for new-version articles. A negative value
                                // leaves the zoom unchanged, and values above 3 are clamped, so 5
                                // becomes "hg" at 150%.
                                int font_size_normal_size = ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size;
                                if (font_size_normal_size >= 0) {
                                    if (font_size_normal_size >= fontSizeCodes.length) {
                                        font_size_normal_size = fontSizeCodes.length - 1;
                                    }
                                    applyTextZoom(fontSizeCodes[font_size_normal_size]);
                                    fontSizeIndex = font_size_normal_size;
                                }
                            } else {
                                // Older articles use the cached index, clamped to 3. With nothing
                                // cached, "md" is applied and "1" is stored so the pinch handler
                                // starts from the same size.
                                String fontSizeStr = mCache.getAsString("detailFontSize");
                                Logger.info("init data ", "" + fontSizeStr);
                                if (StringUtils.isNotEmpty(fontSizeStr)) {
                                    int index = Integer.parseInt(fontSizeStr);
                                    if (index >= fontSizeCodes.length) {
                                        index = fontSizeCodes.length - 1;
                                    }
                                    applyTextZoom(fontSizeCodes[index]);
                                } else {
                                    applyTextZoom("md");
                                    mCache.put("detailFontSize", "1");
                                }
                            }
                        }
                        if (mWebView != null) {
                            // The page gets JSON such as {"ipAddress":"…","ip":"…","ipSwitch":1},
                            // wrapped in single quotes as the argument of sendTerritoryIP.
                            JSONObject territoryInfo = new JSONObject();
                            territoryInfo.put("ipAddress", ipAddress);
                            territoryInfo.put("ip", ip);
                            territoryInfo.put("ipSwitch", ipSwitch);

                            String sendTerritoryInfo = territoryInfo.toString();
                            mWebView.loadUrl("javascript:sendTerritoryIP('" + sendTerritoryInfo + "')");
                        }

                    }
                }

                // Takes over a full-screen video view from the page. It first toggles the article
                // audio or stops speech and marks AudioPlayerManager as not ready. When a custom
                // view is already shown, it tells the new one to hide and returns. Otherwise it
                // places the view in fullVieoLayout, hides the bottom bar, turns off swipe-back
                // and sets isFullScreen.
                @Override
                public void onShowCustomView(View view,
                                             CustomViewCallback callback) {
                    super.onShowCustomView(view, callback);
                    if (audioActive) {
                        if (audioBinder != null) {
                            audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        stopVoicePlayback();
                    }
                    AudioPlayerManager.readyToPlay = false;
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

                    // In landscape the status bar is hidden, and on API 28 and above the
                    // navigation bar turns black after 500 ms if the screen is still landscape
                    // then. In portrait the layout draws under the status bar with
                    // light-status-bar flags.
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

                // Reverses onShowCustomView, but only while isFullScreen is set. It removes the
                // video view, shows the bottom bar again, clears the full-screen flag and restores
                // the status bar. With the top toolbar enabled it then recolors the toolbar, line
                // and status bar.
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
                                // A configured detail toolbar color is used when it parses to a
                                // non-zero value and isOpenToolbarColr is set. Otherwise the
                                // status bar takes dialogColor in this theme-color branch, and
                                // toolbar_bg in the other branch.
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
                                // The gray theme overrides any color chosen above with dialogColor
                                // for the status bar.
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

            // A non-empty share_pic from the launch bundle is preferred over the list cover image
            // for sharing.
            String shareImageUrl = "";
            if (!StringUtils.isEmpty(sharePicUrl)) {
                shareImageUrl = sharePicUrl;
            } else {
                shareImageUrl = coverImageUrl;
            }

            // The ColumnWebViewClient gets the share data, column and ids. This anonymous subclass
            // adds loading state, error display and the native link handling on top of it.
            ColumnWebViewClient mClient = new ColumnWebViewClient(shareImageUrl, column, newsAbstract, newsId + "", columnID + "", newsTitle, ReaderApplication.getInstace().getApplicationContext(), this) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Marks the page ready for screenshots, shows the bottom bar and content,
                    // hides the error view and spinner, and makes the WebView visible. It also
                    // publishes the WebView to ReaderApplication, reports the show event,
                    // refreshes speech text and schedules the first-tips hide.
                    super.onPageFinished(view, url);
                    isFontDialogShown = true;
                    layoutBottom.setVisibility(View.VISIBLE);

                    layoutError.setVisibility(View.GONE);
                    showContentLayout(true);
                    setLoading(false);

                    mWebView.setVisibility(View.VISIBLE);
                    Logger.debug(activityName, activityName + "-onPageFinished-url-" + url);

                    ReaderApplication.getInstace().mWebView = mWebView;
                    commitDataShowAnalysis(columnFullName, columnID + "", newsId + "", false,
                            newsTitle, 4);
                    refreshTtsState();

                    // Runs while the first-tips flag is not stored yet. The tips are hidden after
                    // two seconds unless the user has tapped them first.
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
                    Logger.debug(activityName, activityName + "-onReceivedError-errorCode:" + errorCode);
                    Logger.debug(activityName, activityName + "-onReceivedError-description:" + description);
                    Logger.debug(activityName, activityName + "-onReceivedError-failingUrl:" + failingUrl);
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
                    Logger.info(activityName, activityName + "-shouldOverrideUrlLoading-url-" + url.toString());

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
                        // The image index is the text after the first "=", so a link ending in
                        // "image?index=3" opens ImageViewActivity at picture 3. The full image
                        // group is posted as a sticky NewsImageGroup for that screen to pick up.
                        if (url.contains("image") && url.contains("index")) {
                            // ClickGuard.isFastClick drops repeated taps that come too close
                            // together; the link is still reported as handled.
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
                                EventBus.getDefault().postSticky(new NewsImageGroup(newsId,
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
                            syncAccountToWeb();
                        } else if (url.contains("downfile")) {
                            if (ClickGuard.isFastClick()) {
                                return true;
                            }
                            // Ordinary downloads keep the text after the first "http:" and open
                            // it, with "http:" put back, in another app. Links without "http:" are
                            // tried the same way with "https:". Failures to parse or start are
                            // ignored.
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
                            // Speech needs the sentences that getTTSTextNew collects. Until they
                            // arrive, a toast asks the user to retry.
                            if (pendingUrls.size() == 0) {
                                ToastUtils.show("正在获取播报文本，请稍后重试");
                                return true;
                            }
                            // The manager's newsId is the last article that started speech.
                            // Comparing it with this article decides whether other players are
                            // dismissed and whether playback resumes or starts fresh.
                            final String prevNewsId = AudioContentManager.getInstance().newsId;
                            final boolean isSameNewsId = (newsId + "").equals(prevNewsId);
                            // With privacy not yet accepted and the SDK not yet set up, the
                            // privacy dialog shows and this tap ends there. Accepting sets up the
                            // speech SDK and synthesizer, but playback waits for the next tap.
                            if (!readApp.isAgreePrivacy && !readApp.isInitedSDK) {
                                showPrivacyDialog();
                                setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                                    @Override
                                    public void onPrivacyResult(boolean result) {
                                        materialPrivacyDialog = null;
                                        if (result) {
                                            if (!isSameNewsId) {
                                                AudioPlayerController.dismissPlayer(false);
                                            }

                                            initSDKMethod();
                                            checkReadPhoneStatusPermissions();
                                            if (AudioContentManager.getInstance().initialized) {
                                                tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                                //创建合成对象 -----------------
                                                AudioContentManager.getInstance().synthesizer = SpeechSynthesizer.createSynthesizer(NewsDetailActivity.this.mContext, AudioContentManager.getInstance().initListener);
                                                //初始化TTS
                                                AudioContentManager.getInstance().configureTts();
                                            }
                                        }
                                    }
                                });
                                return true;
                            }
                            // With privacy accepted, the speech SDK and synthesizer are set up
                            // before each start, and another article's player is dismissed first.
                            if (readApp.isAgreePrivacy) {
                                if (!isSameNewsId) {
                                    AudioPlayerController.dismissPlayer(false);
                                }
                                readApp.initXunfeiSDK();
                                if (AudioContentManager.getInstance().initialized) {
                                    tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                    //创建合成对象 -----------------
                                    AudioContentManager.getInstance().synthesizer = SpeechSynthesizer.createSynthesizer(NewsDetailActivity.this.mContext, AudioContentManager.getInstance().initListener);
                                    //初始化TTS
                                    AudioContentManager.getInstance().configureTts();
                                }
                            }

                            // 暂停其他音频 更新状态
                            ReaderApplication.getInstace().currentPlayingAudioType = 1;
                            AudioPlayerManager.stopPlayback();

                            Logger.info("clientplayvoice", "clientplayvoice");

                            if (!isSameNewsId) {
                                //notification
                                AudioNotificationManager.release(false, false);
                            }

                            final boolean isPlaying = AudioContentManager.getInstance().playing;

                            // Hands the title, cover and collected sentences to the manager,
                            // together with the playing state read just before.
                            AudioContentManager.getInstance().setContent(NewsDetailActivity.this.mContext, isPlaying, newsTitle, coverImageUrl, pendingUrls);

                            // The floating player is shown on the next frame and again after 350
                            // ms. The immediate update only runs when no article had spoken
                            // before; the delayed one always runs.
                            getWindow().peekDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!com.imuxuan.floatingview.FloatingView.get().isShowing()) {
                                        AudioContentManager.getInstance().showFloatingView();
                                    }
                                    AudioContentManager.getInstance().updateFloatingView(!isSameNewsId || !isPlaying);
                                }
                            }, 350);

                            getWindow().peekDecorView().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!com.imuxuan.floatingview.FloatingView.get().isShowing()) {
                                        AudioContentManager.getInstance().showFloatingView();
                                    }
                                    if (StringUtils.isBlank(prevNewsId)) {
                                        AudioContentManager.getInstance().updateFloatingView(!isSameNewsId || !isPlaying);
                                    }
                                }
                            });

                            // Marks speech as driving the controls, sets isAppreciating so the
                            // font size step in onProgressChanged is skipped, and starts the voice
                            // animation. The article audio progress bar is hidden and the audio
                            // service paused.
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

                            // Both branches start or toggle through ttsPlayController. A different
                            // article also resets the manager's pendingFlag first.
                            if (isSameNewsId) {
                                // 存在相同ID的新闻之间进行正/暂停状态转换
                                ttsPlayController();
                            } else {
                                // 未播放过的或播放其他文章不同于前一文章
                                AudioContentManager.getInstance().pendingFlag = false;
                                ttsPlayController();
                            }

                            // Stored last, so the next clientplayvoice tap compares against this
                            // article.
                            AudioContentManager.getInstance().newsId = newsId + "";
                        } else if (url.contains("clientplayaudio")) {
                            // Switches to article audio. Speech and its floating player are
                            // dismissed, and other audio stops unless the service is already on
                            // this article. Then audioActive is set and the progress bar shown,
                            // grayed in the gray theme.
                            AudioPlayerController.dismissPlayerOptionally(false, !com.imuxuan.floatingview.FloatingView.get().isShowing());
                            ReaderApplication.getInstace().currentPlayingAudioType = 2;

                            // 暂停其他音频
                            if (audioBinder == null || audioBinder.getService().getCurrentItem() == null
                                    || !audioBinder.getService().getCurrentItem().getNewsId().equals(String.valueOf(newsId))) {
                                AudioPlayerManager.stopPlayback();
                            }

                            AudioContentManager.release(false, false);
                            AudioContentManager.getInstance().stop();

                            audioActive = true;
                            playVideoAudio();
                            audioProgressBar.setVisibility(View.VISIBLE);

                            if (themeData.themeGray == 1) {
                                audioProgressBar.setProgressDrawable(NewsDetailActivity.this.mContext.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
                            }
                            // Nothing is bound or played when ColumnCache's playInBackground is
                            // set. Title and file come from the parsed response, and are empty
                            // when it has not arrived.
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
                                                audioBinder.getService().addListener(NewsDetailActivity.this);
                                                AudioItem curAudioItem = new AudioItem(
                                                        String.valueOf(newsId), audioTitle, audioUrl, coverImageUrl);
                                                audioBinder.getService().addItem(curAudioItem);
                                                audioBinder.getService().playItem(String.valueOf(newsId), audioListState, audioSegments);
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
                                            audioBinder.getService().togglePlayPause();
                                        } else {
                                            AudioItem curAudioItem = new AudioItem(
                                                    String.valueOf(newsId), audioTitle, audioUrl, coverImageUrl);
                                            audioBinder.getService().addItem(curAudioItem);
                                            audioBinder.getService().playItem(String.valueOf(newsId), audioListState, audioSegments);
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
                            // Opens the pay user list popup only when the previous one has been
                            // dismissed.
                            if (fontPopupDismissed) {
                                showFontSizePopup();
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
                            // The user id is the text after the last "&userID=", cut at the next
                            // "&": "...&userID=15&x=1" gives "15". Without "&userID=" the
                            // isUserSubscribe value is sent instead.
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
                            // Remaining links are parsed into a query map and routed by substring:
                            // ad links, site page links, "duiba" links, and plain http(s) links.
                            HashMap<String, String> urlPramsMap = StringUtils.parseParams(url);
                            Logger.debug(activityName, activityName + "-0000000-");
                            if (url.contains("adv_detail")) {
                                int linkType = MapUtils.getInt(urlPramsMap, "adLinkType");
                                // adLinkType 1 opens the ad's linked article, and 2 resolves a
                                // screen through getActivityFromLinkType. Other types do nothing.
                                if (linkType == 1) {
                                    int aid = MapUtils.getInt(urlPramsMap, "aid");
                                    String imgUrl = MapUtils.getString(urlPramsMap, "imgUrl");
                                    String title = MapUtils.getString(urlPramsMap, "title");
                                    openLinkDetail(aid, imgUrl, title);
                                } else if (linkType == 2) {
                                    int adArticleType = MapUtils.getInt(urlPramsMap, "adArticleType");
                                    int articleId = MapUtils.getInt(urlPramsMap, "articleID");
                                    int articleLinkId = MapUtils.getInt(urlPramsMap, "articleLinkID");
                                    Bundle bundle = new Bundle();
                                    // For ad article types 6 and 3 the id is articleLinkID, and
                                    // for type 20 the aid is articleLinkID; otherwise both use
                                    // articleID. So type 3 with articleID 10 and articleLinkID 20
                                    // gives id 20 and aid 10.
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
                                    // Missing keys fall back to topicDetailType "2", aid "0" and
                                    // an empty sid. TopicDetailActivity opens with the fixed title
                                    // "外链".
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
                                    // Looks up the column by its "cid" (default "0") and opens the
                                    // screen that matches its columnStyle. Styles not listed below
                                    // open nothing. This local columnID hides the activity field
                                    // of the same name inside this branch.
                                    String columnID = urlPramsMap.containsKey("cid") ? urlPramsMap.get("cid") : "0";
                                    RequestManager.getInstance().getColumns(columnID, "", new ResultCallback<String>() {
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
                                                // Styles "广播" and "电视" open the broadcast detail
                                                // through ArticleNavigator after converting the
                                                // column.
                                                if (newColumn.columnStyle.equalsIgnoreCase("广播") ||
                                                        newColumn.columnStyle.equalsIgnoreCase("电视")
                                                ) {
                                                    ColumnClassifyResponse.ColumnBean b = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(newColumn);
                                                    ArticleNavigator.openTvCastDetail(NewsDetailActivity.this.mContext, b);
                                                } else if ("外链".equalsIgnoreCase(newColumn.columnStyle)) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    // "外链" columns pass mall links back into
                                                    // shouldOverrideUrlLoading. App scheme links are
                                                    // handled by StringUtils. "duiba" links get "&uid="
                                                    // with the signed-in uid and open CreditActivity,
                                                    // and all other links open
                                                    // HomeServiceWebViewActivity.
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
                                                    new EpaperNavigator(NewsDetailActivity.this.mContext).openEpaper("0", null);
                                                } else if (("新闻".equalsIgnoreCase(newColumn.columnStyle) || "新闻icon".equalsIgnoreCase(newColumn.columnStyle)) && newColumn.hasSubColumn > 0) {
                                                    // A top-level column (parentID 0) with sub-columns
                                                    // gets the view pager screen; a nested one gets the
                                                    // plain list.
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
                                                        if (!ReminderNotifier.getInstance().isRunning()) {
                                                            ShutUpManager.getInstance().checkShutUp(NewsDetailActivity.this.mContext, new ShutUpManager.ShutUpCallback() {
                                                                @Override
                                                                public void onResult(boolean canPost) {
                                                                    if (canPost) {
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
                                                    // VideoListFragmentActivity takes a Column, so the
                                                    // fetched NewColumn is copied into one field by
                                                    // field.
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
                                                    // The subscription list receives the column with its
                                                    // id replaced by colSubRelID.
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
                                                    intent.setClass(NewsDetailActivity.this.mContext, HomePoliticalListActivity.class);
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
                                            StringUtils.isNumeric(activeId) ? activeId : "0", "2", columnFullName, sharePicUrl, column);
                                    return true;
                                } else if (url.contains("audioInfo")) {
                                    int newsId = 0;
                                    int audioId = 0;

                                    // The two numbers between "audioInfo/" (10 characters) and
                                    // "_zzqy" are the article and audio ids:
                                    // "audioInfo/12_34_zzqy" gives article 12 and audio 34, routed
                                    // as link type 22. Non-numeric parts stay 0.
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

                                    // Parsed like audioInfo, but routed as link type 21 with the
                                    // first number as its id.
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
                                    linkedArticleId = MapUtils.getInt(urlPramsMap, "aid");//统一协议arrticleID
                                } else if (!StringUtils.isEmpty(urlPramsMap.get("newsid"))) {
                                    String newsidStr = MapUtils.getString(urlPramsMap, "newsid");//截取article_id
                                    try {
                                        String[] id = newsidStr.split("_");
                                        linkedArticleId = Integer.valueOf(id[0]);
                                    } catch (Exception e) {
                                        linkedArticleId = 0;
                                    }
                                }
                                if (linkedArticleId == 0) {
                                    return true;
                                }
                                // 根据栏目文章ID获取文章样式类型
                                RequestManager.getInstance().simpleGet(NewsDetailService.buildArticleUrl(linkedArticleId), new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String response) {
                                        HashMap responseMap;
                                        Logger.debug("devtag", "-newsID-" + newsId);
                                        responseMap = JSON.parseObject(response, HashMap.class);
                                        if (responseMap != null && responseMap.containsKey("articleType")) {
                                            String articleType = MapUtils.getString(responseMap, "articleType");
                                            if (url.contains("news_detail")) {
                                                if (articleType.equalsIgnoreCase("2")) {
                                                    ArticleNavigator.openVideoNews(NewsDetailActivity.this.mContext, responseMap, null);
                                                } else if (articleType.equalsIgnoreCase("1")) {
                                                    ArticleNavigator.openImageNews(NewsDetailActivity.this.mContext, responseMap, 0);
                                                } else {
                                                    // The shared presenter is pointed at the linked
                                                    // article before the new screen starts.
                                                    contentManager.contentUrl = "";
                                                    contentManager.id = linkedArticleId;
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(NewsDetailActivity.this, NewsDetailActivity.class);
                                                    bundle.putInt("news_id", linkedArticleId);
                                                    bundle.putInt("column_id", columnID);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            } else if (url.contains("special_detail")) {
                                                //专栏
                                                ArticleNavigator.openSpecialNews(NewsDetailActivity.this.mContext, responseMap);
                                            } else if (url.contains("link_detail")) {
                                                //网址
                                                if (!StringUtils.isBlank(MapUtils.getString(responseMap, "contentUrl")) && StringUtils.isMallUrl(MapUtils.getString(responseMap, "contentUrl"))) {
                                                    shouldOverrideUrlLoading(view, MapUtils.getString(responseMap, "contentUrl"));
                                                } else {
                                                    ArticleNavigator.openNewsLink(NewsDetailActivity.this.mContext, responseMap, articleType, null);
                                                }
                                            } else if (url.contains("live_detail")) {
                                                ArticleNavigator.openLivingNews(NewsDetailActivity.this.mContext, responseMap, column);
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
                                Logger.debug(activityName, activityName + "-2222222-");
                                if ((URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url))) {
                                    // "xky_newpage=0" links reload this WebView in place with the
                                    // current page as referer. Other http(s) links open in the
                                    // system browser when their domain is on UrlUtils' list, and
                                    // in an in-app screen otherwise. Links with other schemes do
                                    // nothing here.
                                    if (url.contains("xky_newpage=0")) {
                                        isAppreciating = false;
                                        // 带上当前页面对应的请求头加载
                                        mWebView.loadUrl(url, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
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
                                                        // Ask links yield the id after "askPlusColumn?" with
                                                        // "newsid=" and anything from "_" on removed:
                                                        // "…askPlusColumn?newsid=88_zzqy" opens
                                                        // AskBarPlusDetailActivity for 88. Any parse failure
                                                        // opens the URL in HomeServiceWebViewActivity
                                                        // instead.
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
                                                        Logger.debug(activityName, activityName + "-3333333-");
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
                                                    String topicUrl = url;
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
                                                        // "?topicDetailType=2&version=5" leaves
                                                        // "2&version=5" after the split, and the part before
                                                        // "&version" gives type 2. Without the parameter the
                                                        // type stays 1.
                                                        if (tmpUrl.contains("?topicDetailType")) {
                                                            String[] ab = tmpUrl.split("\\?topicDetailType=");
                                                            tmpUrl = ab[0];
                                                            newsDetailId = ab[1];
                                                            if (newsDetailId.contains("&version")) {
                                                                String[] aab = newsDetailId.split("&version");
                                                                topicDetailType = Integer.parseInt(aab[0]);
                                                            } else if (!StringUtils.isEmpty(newsDetailId)) {
                                                                topicDetailType = Integer.parseInt(newsDetailId);
                                                            }

                                                        }
                                                        // Path parts after "topicColumn/" are split on "/",
                                                        // and index 1 is the topic. "x/12/34" has three
                                                        // parts, so topic 12 and discussion 34 open
                                                        // TopicDiscussDetailFragmentActivity. "x/12" opens
                                                        // TopicPlusColumnDetailActivity with keyword
                                                        // "{topicDetailID:12}".
                                                        String[] str = tmpUrl.split("topicColumn/")[1].replace("topicColumn/", "").split("/");
                                                        String topicId = "";
                                                        String discussId = "";
                                                        String newKeyword = "{";
                                                        if (str.length >= 3) {
                                                            //话题评论内页,需要组装数据
                                                            for (int i = 0; i < str.length; i++) {
                                                                if (i == 1) {
                                                                    // A non-numeric id makes Integer.parseInt throw, and
                                                                    // the catch then opens the whole URL in
                                                                    // HomeServiceWebViewActivity.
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
                                                        Logger.debug(activityName, activityName + "-3333333-");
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
                                                    Logger.debug(activityName, activityName + "-3333333-");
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

                    // Every handled or ignored link ends here as consumed, so the WebView never
                    // navigates on its own.
                    return true;
                }

            };
            mWebView.setWebViewClient(mClient);

            // The tips stub is inflated only while the cached "1" flag is unset. Tapping the tips
            // hides them and stores the flag, so they appear once per install.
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
            // Speech settings are read from the "tts_setting" preferences, and the voice name from
            // resources, into the shared manager.
            AudioContentManager.getInstance().mSharedPreferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
            AudioContentManager.getInstance().voiceName = getResources().getString(R.string.tts_voice_name);

            // The page reaches JsBridge as window.tts_text; requestTtsText's script calls
            // tts_text.getTTSTextNew. Only methods marked @JavascriptInterface are visible to the
            // page.
            mWebView.addJavascriptInterface(new JsBridge(), "tts_text");
            // Makes sure the app config response and its theme exist, and fills a missing
            // themeColor from OverallSetting.theme_color, before later code reads them.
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

            // The bottom counts take dialogColor. The comment and share buttons get a selector
            // built from the plain icon and a copy tinted with dialogColor.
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

        /**
         * 文章详情数据
         *
         * @param module
         */
        @Override
        public void getArticle(HashMap module) {

            if (module == null || isFinishing() || context == null) {
                return;
            }

            Object shareClosedObj = module.get("shareClosed");
            Object thumbsClosedObj = module.get("thumbsClosed");
            Object atticleTypeObj = module.get("articleType");
            Object discussClosedObj = module.get("discussClosed");
            Object countDiscussobj = module.get("countDiscuss");
            ipAddress = (String) module.get("ipAddress");
            ip = (String) module.get("ip");
            Object ipSwitchObj = module.get("ipSwitch");
            // ipSwitch is only read when its text is non-blank and numeric.
            if (ipSwitchObj != null && !StringUtils.isBlank(ipSwitchObj.toString()) && StringUtils.isNumeric(ipSwitchObj.toString())) {
                ipSwitch = (int) module.get("ipSwitch");
            }
            if (shareClosedObj != null && !"".equalsIgnoreCase(shareClosedObj.toString())) {
                audioPosition = (int) module.get("shareClosed");
            }
            if (thumbsClosedObj != null && !"".equalsIgnoreCase(thumbsClosedObj.toString())) {
                praiseStatus = (int) module.get("thumbsClosed");
            }

            // The map's discussClosed is only applied while the launch value is 0, so a bundle
            // value of 1 keeps comments closed.
            if (discussClosedObj != null && !"".equalsIgnoreCase(discussClosedObj.toString()) && discussClosed == 0) {
                discussClosed = (int) module.get("discussClosed");
            }
            int countDiscuss = 0;
            if (countDiscussobj != null && !"".equalsIgnoreCase(countDiscussobj.toString())) {
                countDiscuss = (int) module.get("countDiscuss");
            }
            if (checkCloseAllComment()) {
                discussClosed = 1;
            }
            int bottomViewType = 0;
            ConfigBean.DetailsSettingBean DetailsSetting = readApp.configBean.DetailsSetting;
            if (DetailsSetting.news_details_hide_all_like_button) {
                praiseStatus = 1;

            }
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.GONE);
                if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                    comment_publish_layout1.setVisibility(View.GONE);
                }


            } else {
                //如果文章评论没有关闭，评论数量 不为0，则显示文章评论行数，不然不显示

                if (("1").equals(DetailsSetting.isShowDiscussCount)) {
                    if(countDiscuss > 0) {
                        commentNumTV.setVisibility(View.VISIBLE);
                    }else{
                        commentNumTV.setVisibility(View.GONE);
                    }
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }


                commentNumTV.setText(StringUtils.formatCount(countDiscuss));
            }


            if (atticleTypeObj != null && !"".equalsIgnoreCase(atticleTypeObj.toString())) {
                articleType = ((int) module.get("articleType")) + "";
            }
            // Each hidden button adds one to bottomViewType, and the same number of spacers
            // becomes visible. Share closed and likes hidden give 2, which shows blank_view1 and
            // blank_view2.
            if (audioPosition == 1) {

                // 开关，0显示 1隐藏
                bottomViewType++;
                share_parent_layout.setVisibility(View.GONE);
            }
            if (praiseStatus == 1) {
                bottomViewType++;
                layout_praise.setVisibility(View.GONE);
            }


            if (bottomViewType == 1) {
                blank_view1.setVisibility(View.VISIBLE);
            } else if (bottomViewType == 2) {
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
            }


        }

        /**
         * 新闻统计点赞 分享 收藏
         *
         * @param statCount 1.是否点赞：0|1:已点赞/未点赞。2.是否收藏：0|1:已收藏/未收藏。3.分享点赞数。
         *                  4.文章讨论数：默认0。
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean statCount) {
            if (statCount == null) return;
            this.statCount = statCount;
            countPraise = statCount.getCountPraise();
            countShare = statCount.getCountShareClick();

            //点赞图标
            int isPraiseItem = statCount.getIsPraise();//是否点赞
            isPraised = isPraiseItem != 0;
            showPriseBtn(statCount.getIsPraise() != 0);
            showCollectBtn(statCount.getIsCollect() != 0);

            // An unliked article with likes gets a praise button built from the plain icon and a
            // copy tinted with dialogColor.
            if (isPraised != true && countPraise > 0) {
                Bitmap BitmapOriginal = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal)), dialogColor);
                BitmapDrawable bitmapDrawableSelect = new BitmapDrawable(BitmapOriginal);
                praiseBtn.setImageDrawable(null);
                praiseBtn.setBackgroundDrawable(BitmapUtils.newSelector(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal)
                        , bitmapDrawableSelect, bitmapDrawableSelect, bitmapDrawableSelect));
            }

            praiseNumTV.setVisibility(countPraise > 0 ? View.VISIBLE : View.GONE);
            praiseNumTV.setText(StringUtils.formatCount(countPraise));
            // The share count shows only when the config enables it and the count is above 0.
            if (readApp.configBean.DetailsSetting.news_details_show_share_count && countShare > 0) {
                tv_detail_share_count_num.setVisibility(View.VISIBLE);
                tv_detail_share_count_num.setText(StringUtils.formatCount(countShare));
            }


            //未登录时，点赞 收藏数处理
            if (!readApp.isLogins) {
                //收藏图标
                boolean isCollected = NewsCollectManager.getInstance().isCollected(newsId + "");
                showCollectBtn(isCollected);

                //未登录时，点赞状态
                isPraised = PriseNewsRepository.getInstance().isPrised(newsId + "");
                showPriseBtn(isPraised);

                //未登录时点赞总数显示
                praiseNumTV.setVisibility(countPraise > 0 ? View.VISIBLE : View.GONE);
            }


        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(DetailEvent event) {
            if (event != null && event.refresh) {
                initData();
            } else {
                Account accountInfo = getAccountInfo();
                //如果是手机用户且没有设置手机号码，显示设置手机号码页面
                if (accountInfo != null && accountInfo.getuType() > 0
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                        && StringUtils.isEmpty(accountInfo.getMobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(this, context, bundle, true);
                }
            }
        }

        /**
         * True only once parseResponse has stored a response whose editorVersion is "2". It
         * chooses where font sizes come from in the pinch handler, onProgressChanged and the share
         * dialog.
         */
        public boolean isNewVersion() {
            return detailResponse != null && "2".equals(detailResponse.editorVersion);
        }

        /**
         * 滑动事件回调：打开评论页
         */
    @Override
    public void leftMoveEvent() {
        if(discussClosed != 1 && touch) {
            gotoCommentActivity(false);
        }
    }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            String cacheFolder = ReaderApplication.getInstace().getFilesDir() + File.separator + "NewsClientApp" + File.separator + "localClientTemplate/android";
            Logger.log("folderName: ", cacheFolder + "/article.js");
            try {
                File file = new File(cacheFolder + "/article.js");
                Logger.log("delete", file.delete()+"");
            } catch (Exception e) {

            }
            finish();

        }

        //评论详情
        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();
            if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                //判断没有登录，显示登录页面

                new OneKeyLoginManager(this, context, null);
                return;
            }
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                //如果是手机用户且没有设置手机号码，显示设置手机号码页面
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(this, context, bundle, true);
                return;
            }
            intent.setClass(context, CommentActivity.class);
            Bundle b2 = new Bundle();
            b2.putBoolean("isInput", isInput);
            b2.putInt("newsid", newsId);
            b2.putString("topic", newsTitle);
            b2.putSerializable("Column", column);
            int sourceType = 0;
            if (StringUtils.isNumeric(newsTag)) {
                sourceType = Integer.valueOf(newsTag);
            }
            b2.putInt("sourceType", sourceType);
            if(detailResponse !=null){
                //判断当前稿件是否有活动
                int articleTypes = 0;
                // An article with both an activity start and an end time is sent as articleType 7;
                // otherwise the stored articleType is parsed.
                if(!StringUtils.isBlank(detailResponse.活动开始时间)  &&  !StringUtils.isBlank(detailResponse.活动结束时间)){
                    articleTypes = 7;
                }else {
                    articleTypes = Integer.valueOf(articleType);
                }
                b2.putInt("articleType", articleTypes);


            }
            b2.putString("columnFullName",columnFullName);

            intent.putExtras(b2);
            startActivity(intent);
        }

        /**
         * One ButterKnife handler for all toolbar, bottom bar and voice bar views. Most cases
         * first drop fast repeat taps through ClickGuard; the top share and top back buttons do
         * not.
         */
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer, R.id.img_detail_praise,
                R.id.img_detail_praise_cancle, R.id.comment_publish_layout1, R.id.tv_detail_tts_play_pause_resume, R.id.icon_iv_voice, R.id.voice_layout_controller, R.id.voice_layout_controller_play_pause, R.id.voice_tv_acticletitle, R.id.img_left_navagation_back,
                R.id.img_right_share})
        public void onClick(View v) {
                switch (v.getId()) {
                    // Stops article audio in the service, or hides the voice bar and stops speech.
                    case R.id.voice_layout_controller:
                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        if (audioActive) {
                            if (this.audioBinder != null) {
                                this.audioBinder.getService().stopAudio(true);
                            }
                        }else {
                            layoutVoice.setVisibility(View.GONE);
                            AudioContentManager.getInstance().stop();

                        }
                        break;


                    //播放 打开语音播放
                    case R.id.voice_tv_acticletitle:
                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        /**
                         * 如果当前新闻正在播放 则不处理
                         */
                        if(this.audioBinder == null || this.audioBinder.getService().getCurrentItem() == null || (this.audioBinder.getService().getCurrentItem() != null && !(this.audioBinder.getService().getCurrentItem().getNewsId().equals("" + newsId)))) {
                            Logger.log("voiceArticleClick ", newsId + "");

                            //如果 articleParams == null？ 在点击的时候直接组装返回
                            if (articleParams == null && AudioService.newsDetail != null) {
                                articleParams = new HashMap<>();
                                articleParams.put("fileID", AudioService.newsDetail.fileId + "");
                                articleParams.put("title", AudioService.newsDetail.title + "");
                                articleParams.put("abstract", AudioService.newsDetail.attAbstract + "");
                                articleParams.put("version", AudioService.newsDetail.version + "");
                                articleParams.put("countPraise", AudioService.newsDetail.countPraise + "");
                                articleParams.put("音频文件", AudioService.newsDetail.音频文件 + "");
                                articleParams.put("voiceTitle", AudioService.newsDetail.音频标题 + "");
                                if (AudioService.newsDetail.getRelated() != null) {
                                    articleParams.put("articleType", "0");
                                }
                            }
                            onClickArticleTitle(articleParams);
                        }
                        break;

                    // Retry after a load error: shows the spinner, hides the error view and
                    // reloads through loadData.
                    case R.id.layout_error:// 内容加载失败
                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        setLoading(true);
                        hasLoadError = false;
                        layoutError.setVisibility(View.GONE);

                        loadData();
                        break;

                    case R.id.icon_iv_voice:
                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        //  如果打开了新闻语音播放列表 去控制播放
                        if (audioActive) {
                            if (this.audioBinder != null) {
                                this.audioBinder.getService().togglePlayPause();
                            }
                        } else {
                            if (detailResponse != null && AudioContentManager.getInstance().playable && AudioContentManager.getInstance().speaking) {
                                if (AudioContentManager.getInstance().playing) {
                                    voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                    voiceAnimation.stop();
                                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                                } else {
                                    voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                    voiceAnimation.start();
                                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                                }
                            }

                            ttsPlayController();
                        }
                        break;
                    case R.id.tv_detail_tts_play_pause_resume:
                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        ttsPlayController();
                        break;
                    case R.id.voice_layout_controller_play_pause:

                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        //  如果打开了新闻语音播放列表 去控制播放
                        playVideoAudio();
                        if (audioActive) {
                            if (this.audioBinder != null) {
                                this.audioBinder.getService().togglePlayPause();
                            }
                        } else {
                            if (detailResponse != null && AudioContentManager.getInstance().playable && AudioContentManager.getInstance().speaking) {
                                if (AudioContentManager.getInstance().playing) {
                                    voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                    voiceAnimation.stop();
                                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                                } else {
                                    voiceAnimation = ((AnimationDrawable) iconVoice.getDrawable());
                                    voiceAnimation.start();
                                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                                }
                            }



                            ttsPlayController();
                        }
                        break;

                    case R.id.img_btn_detail_share:
                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        shareShow();
                        break;
                    case R.id.img_right_share:
                        shareShow();
                        break;

                    case R.id.img_detail_praise:


                        if(ClickGuard.isFastClick()) {
                            return ;
                        }

                        // Praise only fires while the article is not already liked.
                        if (!isPraised) {
                            priseOperator(true);
                        }
                        break;
                    case R.id.img_detail_praise_cancle:
                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        priseOperator(false);
                        break;

                    case R.id.img_btn_commont_viewer:
                        if(ClickGuard.isFastClick()) {
                            return ;
                        }
                        gotoCommentActivity(false);
                        break;

                    // With the list option off, the inline bar opens the comment sheet; otherwise
                    // the case falls through to the publish button.
                    case R.id.comment_publish_layout1:
                        if(!readApp.configBean.DetailsSetting.news_details_publish_dialog_goto_comment_list){
                            showCommitDialog();
                            break;
                        }
                        // 配置为跳转评论列表时，按评论按钮处理
                    case R.id.img_btn_comment_publish:
                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        gotoCommentActivity(true);
                        break;

                    case R.id.img_btn_detail_collect:
                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        collectOperator(true);

                        break;
                    case R.id.img_btn_detail_collect_cancle:
                        if(ClickGuard.isFastClick()) {
                            return;
                        }
                        collectOperator(false);

                        break;
                    case R.id.img_left_navagation_back:
                        finish();
                        break;
                    case R.id.lldetail_back:

                        if(ClickGuard.isFastClick()) {
                            return;
                        }

                        // A screen opened from a push (fromGetui) leaves through fromGetuiFinish
                        // instead of a plain finish.
                        if (fromGetui) {
                            fromGetuiFinish();
                        } else {
                            finish();
                        }

                        break;
                    default:
                        break;

                }
        }

        /**
         * Hides the tips, stores the "1" flag so they never show again, and drops the pending
         * auto-hide.
         */
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            uiHandler.removeCallbacks(firstTipsRunnable);
        }

        /**
         * 刷新页面
         */
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            if (!audioImageShown) {
                //积分
                commitJifenUserBehavior(newsId);

            }


            //新闻统计
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                String uid = "";
                Account account = getAccountInfo();
                if (readApp.isLogins && account != null) {
                    uid = String.valueOf(account.getUid());
                }

                // The page URL sent to analytics is the API base plus
                // "/news_detail?newsid=42_zzqy" for article 42.
                String pageurl = ApiUrlProvider.getInstance().getUrl() + "/news_detail?newsid=" + newsId + "_zzqy";
                analyticsTracker = NewsAnalytics.getInstance(context);
                analyticsTracker.setBaseParams(uid, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(pageurl) ? "" : pageurl, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analyticsTracker.sendComeIn();


            }



            if (!ReadStatusHelper.isRead(context, newsId) || readApp.configBean.DetailsSetting.news_details_every_add_count) {
                //数据中心点击打开上报
                EventReporter.getInstance().reportEvent(newsId + "", newsTag, "0", "0", null);
            }
            // Marked read only after the unread check above, so the first opening is reported.
            markReadStatus(newsId);

            loadData();
        }

        //加载文章内容
        public void loadData() {
            if (contentManager == null) {
                contentManager = new NewsDetailPresenter(columnID, newsId, articleSource, articleVersion);
                contentManager.attachView(this);
            }

            contentManager.start();
            contentManager.loadArticleStatCount(String.valueOf(newsId));

            contentManager.loadArticle(newsId, columnID);


        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // 安装apk隐式跳转返回
            if (requestCode == 10001) {
                if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path"))) {
                    installApk(mCache.getAsString("download_new_version_path"));
                }
            } else {
                // 选择文件返回
                if (resultCode == RESULT_OK) {
                    switch (requestCode) {
                        case 1234:
                            if (fileCallback != null) {
                                onFileChooserResult(resultCode, data);
                            } else if (filePathCallback != null) {
                                onFileChooserResultArray(resultCode, data);
                            } else {
                                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + requestCode);
                    }

                } else if(resultCode != RESULT_OK){
                    // 不选择了，那么需要将以前设置的所有内容设置为空
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    }

                }
            }

        }

        /**
         * Opens an article by its map's articleType. "4" with a non-empty question start time
         * opens an ask item and "4" without it a link. "0" and "7" open news detail, "1" images,
         * "2" video, "3" special, "6" live and "8" a link; other types open nothing.
         */
        public void onClickArticleTitle(HashMap<String, String> articleMap) {
           if (articleMap == null) {
              return;
           }
           String articleType = MapUtils.getString(articleMap, "articleType");
           String questionTime = articleMap.get(this.questionTimeLabel);
           if (articleType.equalsIgnoreCase("4") && questionTime != null && !"null".equalsIgnoreCase(questionTime) && questionTime.length() > 0) {
              ArticleNavigator.openAskItem(this.context, articleMap);
           }
           else if (articleType.equalsIgnoreCase("0")) {
              ArticleNavigator.openNewsDetail(this.context, articleMap, this.columnID);
           }
           else if (articleType.equalsIgnoreCase("2")) {
              ArticleNavigator.openVideoNews(this.context, articleMap, this.column);
           }
           else if (articleType.equalsIgnoreCase("1")) {
              ArticleNavigator.openImageNews(this.context, articleMap, this.columnID);
           }
           else if (articleType.equalsIgnoreCase("3")) {
              ArticleNavigator.openSpecialNews(this.context, articleMap);
           }
           else if (articleType.equalsIgnoreCase("4")) {
              ArticleNavigator.openNewsLink(this.context, articleMap, articleType, this.column);
           }
           else if (articleType.equalsIgnoreCase("6")) {
              ArticleNavigator.openLivingNews(this.context, articleMap, this.column);
           }
           else if (articleType.equals("7")) {
              ArticleNavigator.openNewsDetail(this.context, articleMap, this.columnID);
           }
           else if (articleType.equals("8")) {
              ArticleNavigator.openNewsLink(this.context, articleMap, articleType, this.column);
           }
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
           super.onConfigurationChanged(newConfig);
        }

        /**
         * Teardown, in order. It clears the playing ids, sends the leave and show analytics,
         * destroys the WebView shared through ReaderApplication, resets the static dialog flag and
         * uploads the view duration when isOpenForce is set. It then detaches the presenter,
         * clears audioMapData unless audio is active, releases the WebView, sends back analytics,
         * unbinds AudioService, unregisters from EventBus and stops the service.
         */
        @Override
        protected void onDestroy() {
           super.onDestroy();
           AudioNotificationManager.getInstance().currentId = "";
           AudioContentManager.getInstance().lastNewsId = "";
           if (this.analyticsTracker != null && this.readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics)
              this.analyticsTracker.sendLeave();
           this.commitDataShowAnalysis(this.columnFullName, "" + this.columnID, "" + this.newsId, true, this.newsTitle, 4);
           if (ReaderApplication.getInstace().mWebView != null) {
              ReaderApplication.getInstace().mWebView.removeAllViews();
              ReaderApplication.getInstace().mWebView.destroy();
              ReaderApplication.getInstace().mWebView = null;
           }
           firstInFontChangeDialog = true;
           Logger.log("newsDetailService", "newsDetailService:" + this.isCommentEnabled);

           if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
              if (this.presenter == null) {
                 this.presenter = new ClientInfoUploader();
              }

              long questionTime = System.currentTimeMillis() / 1000;

              // The duration is the end minus questionStartTime in seconds, so a start of 1000 and
              // an end of 1090 upload 90.
              this.presenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + this.newsId
                      + "\",\"news_view_start\":\""
                      + this.questionStartTime
                      + "\",\"news_view_duration_end\":\""
                      + questionTime
                      + "\",\"news_view_duration\":\""
                      + (questionTime - this.questionStartTime)
                      + "\"}");
           }

           if (this.contentManager != null) {
              this.contentManager.detach();
           }
           if (!this.audioActive)
              this.readApp.audioMapData = null;

           if (this.mWebView != null) {
              this.mWebView.release();
              this.onDestroyWebView(this.flNewsDetailWebViewContaner, this.mWebView);
           }

           this.commitDataBackAnalysis(this.columnFullName, "" + this.columnID);

           // The listener is removed before unbinding so the service stops calling back into this
           // destroyed activity.
           if (this.audioConnection != null) {
              if (this.audioBinder != null) {
                 this.audioBinder.getService().removeListener(this);
              }
              this.audioBinder = null;
              this.unbindService(this.audioConnection);
           }
           EventBus.getDefault().unregister(this);
           this.stopService(new Intent(this, NewsDetailService.class));
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
           if (this.fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
              this.fromGetuiFinish();
              return true;
           }
           return super.onKeyDown(keyCode, event);
        }

        @Override
        protected void onPause() {
           super.onPause();
           StatisticsManager.getInstance().recordReadProgress("" + this.columnID, this.column != null ? "" + this.column.getColumnId() : "", this.column != null ? "" + this.column.getColumnName() : "", this.newsTitle, "", this.scrollPercent);
        }

        @Override
        protected void onResume() {

           super.onResume();
           AudioNotificationManager.getInstance().currentId = "" + this.newsId;
           AudioContentManager.getInstance().lastNewsId = "" + this.newsId;
           // 只要不是语音朗读的页面，开启音频服务
           if (!AudioContentManager.getInstance().speaking) {
              if (this.audioConnection == null) {
                 Intent intent = new Intent(this.context, AudioService.class);
                 AudioService.enqueueAudio(this.context, intent);
                 this.bindService(intent, this.audioConnection = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                       NewsDetailActivity.this.audioBinder = (AudioService.LocalBinder) iBinder;
                       // 需要接收事件返回的时候，添加一个监听器
                       NewsDetailActivity.this.audioBinder.getService().addListener(NewsDetailActivity.this);
                       // getCurrentItem() 表示当前播放的音频
                       if (NewsDetailActivity.this.audioBinder.getService().getCurrentItem() != null && !"".equalsIgnoreCase(NewsDetailActivity.this.audioBinder.getService().getCurrentItem().getTitle())) {
                          Logger.log("layoutVoice visible", "onPageFinished" + NewsDetailActivity.this.audioBinder.getService().getCurrentItem().getTitle() + "A");
                          NewsDetailActivity.this.audioActive = true;
                          NewsDetailActivity.this.audioBinder.getService().updateListeners();
                       }
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {

                    }
                 }, 1);
              } else {
                 if (this.audioBinder != null) {
                    if (this.audioBinder.getService().getCurrentItem() != null && !"".equalsIgnoreCase(this.audioBinder.getService().getCurrentItem().getTitle())) {
                       Logger.log("layoutVoice visible", "onPageFinished" + this.audioBinder.getService().getCurrentItem().getTitle() + "A");
                       this.audioActive = true;
                       this.audioBinder.getService().updateListeners();
                    }
                 }
              }
           }
           this.mWebView.onResume();
           this.mWebView.resumeTimers();
        }

        /**
         * Result of an appreciation payment. The message is passed to the page's appreciateResult
         * inside single quotes.
         */
        public void payCallback(boolean b, String s) {
           Logger.log(BaseAppCompatActivity.activityName, "payCallback:" + s);
           if (this.mWebView != null) {
              this.isAppreciating = false;
              this.mWebView.loadUrl("javascript: appreciateResult('" + s + "')", WebViewUtils.buildRefererHeader(this.mWebView.getUrl()));
           }
        }

        /**
         * true sends a praise event. On success it saves the praise locally, records statistics,
         * shows a toast, sets the count from the response, swaps the button and tracks the like.
         * The analytics praise is sent at once, before the result. false only shows the
         * "had_prise" toast.
         */
        public void priseOperator(boolean isPrised) {
           if (isPrised) {
              EventReporter.getInstance().reportEvent("" + this.newsId, this.newsTag, "2", "0", new ResultCallback<EventResponse>() {
                 @Override
                 public void onError(EventResponse response) {
                 }

                 @Override
                 public void onStart() {
                 }

                 @Override
                 public void onSuccess(EventResponse response) {
                    if (!response.isSuccess()) return;
                    NewsDetailActivity.this.isPraised = PriseNewsRepository.getInstance().savePrise(NewsDetailActivity.this.context, "" + NewsDetailActivity.this.newsId);
                    StatisticsManager.getInstance().recordArticleAction("" + NewsDetailActivity.this.columnID, NewsDetailActivity.this.column != null ? "" + NewsDetailActivity.this.column.getColumnId() : "", NewsDetailActivity.this.column != null ? NewsDetailActivity.this.column.getColumnName() : "", NewsDetailActivity.this.newsTitle, "", 4);
                    ToastUtils.show(NewsDetailActivity.this.getResources().getString(com.torberio.activity.R.string.prise_sucess));
                    NewsDetailActivity.this.praiseNumTV.setText(response.getCountPraise() + "");
                    NewsDetailActivity.this.showPriseBtn(true);
                    AnalyticsService.getInstance().trackArticleLike(NewsDetailActivity.this.columnFullName, NewsDetailActivity.this.newsId + "");
                 }
              });
              if (this.analyticsTracker != null && this.readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics)
                 this.analyticsTracker.sendPraise();
           } else {
              ToastUtils.show(getResources().getString(com.torberio.activity.R.string.had_prise));
           }
        }

        @Override
        public void refreshView(Object mode) {
           String localTemplateUrl = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";

           if (!StringUtils.isEmpty(this.articleType) && this.articleType.equals("65")) {
              abstractText = localTemplateUrl + "food_template.html";
           }
           else if (!StringUtils.isEmpty(this.articleType) && this.articleType.equals("70")) {
              abstractText = localTemplateUrl + "content_template_gift.html";
           }
           else {
              Account account = this.getAccountInfo();
              String juBaoOpenID = "";
              if (account != null) {
                 juBaoOpenID = new StringBuilder().append("&uid=").append(account.getUid()).append("&uname=").append(StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName()).toString();
              }
              String netStatus = NetworkUtils.isWifiConnected(this.context) ? "WIFI" : "no";
              String themeColor = "";
              // The theme color loses its leading "#", so "#FF0000" is sent as "FF0000".
              if (this.themeData.themeColor != null && !this.themeData.themeColor.equals("")) {
                 themeColor = this.themeData.themeColor.substring(1, this.themeData.themeColor.length());
              }
              int shouldShowVoice = ("1".equalsIgnoreCase(this.readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) || "1".equalsIgnoreCase(this.readApp.configBean.DetailsSetting.isShowSpeechTSS)) ? 1 : 0;
              String isVideoFullScreen = "1";
              String isSystemPlayer = "1";
              String thirdType = isVideoFullScreen + "," + isSystemPlayer;
              // The API base with its "/api/" part removed is URL-encoded so that it travels as
              // one query value.
              String baseUrl = "https://h5.newsapp.example/api/".replace("/api/", "");
              baseUrl = URLEncoder.encode(baseUrl);
              if (this.checkCloseAllComment()) {
                 this.discussClosed = 1;
                 // The comment button is INVISIBLE and keeps its space. The count and the publish
                 // layout are GONE and give up theirs.
                 this.commontBtn.setVisibility(View.INVISIBLE);
                 this.commentNumTV.setVisibility(View.GONE);
                 if (this.readApp.configBean.DetailsSetting.news_details_show_publish_dialog)
                    this.comment_publish_layout1.setVisibility(View.GONE);
              }
              abstractText = localTemplateUrl + "news_detail.html?"
                      + "sid=" + "zzqy"
                      + "&cid=" + this.columnID
                      + "&isactive=" + this.isActive
                      + "&showvoice=" + shouldShowVoice
                      + "&netStatus=" + netStatus
                      + juBaoOpenID
                      + "&deviceID=" + ApiUrls.getDeviceId()
                      // 主题色去除开头的#
                      + "&themeColor=" + themeColor
                      + "&themeGray=" + this.themeData.themeGray
                      + "&themeDark=" + (this.themeData.isDarkMode ? 1 : 0)
                      + "&placeVoice=" + this.themeData.placeVoice
                      + (StringUtils.isEmpty(this.readApp.configBean.OverallSetting.font_name) ? "" : "&fontName=" + this.readApp.configBean.OverallSetting.font_name)
                      + "&thirdType=" + thirdType
                      + "&baseUrl=" + baseUrl
                      + "&aid=" + this.newsId
                      + "&rememberAppShareLocation=" + this.themeData.rememberAppShareLocation
                      + "&discussClosed=" + this.discussClosed
                      + "&relPicRatio=" + StringUtils.getRelPicRatio()
                      + "&isUserSubscribe=" + this.isUserSubscribe;
           }

           // Audio articles add their image ratio, and every template gets the configured video
           // button position.
           if (this.audioImageShown) {
              abstractText = abstractText + "&audioImageScale=" + this.audioImageScale;
           }

           abstractText = abstractText + "&videoPlayBtnLocation=" + this.readApp.configBean.FenceSetting.video_icon_position;

           Logger.log("TEMPLATE_URL", "" + abstractText);

           // Posted to the WebView so the load runs on the UI thread after the current work.
           // Special types and audio articles always reload. Others skip the load when
           // ReaderApplication already holds a WebView and this one shows a real page. A null
           // current URL throws inside the try, and the catch then loads the template.
           this.mWebView.post(new Runnable() {
              @Override
              public void run() {
                 try {
                    String currentLoadUrl = NewsDetailActivity.this.mWebView.getUrl();
                    // 模板加载逻辑
                    if (NewsDetailActivity.this.articleType.equals("65") || NewsDetailActivity.this.articleType.equals("70") || NewsDetailActivity.this.audioImageShown) {
                       NewsDetailActivity.this.mWebView.loadUrl(NewsDetailActivity.abstractText, WebViewUtils.buildRefererHeader(NewsDetailActivity.this.mWebView.getUrl()));
                    } else if (NewsDetailActivity.this.readApp.mWebView != null && !currentLoadUrl.equals("about:blank") && !currentLoadUrl.equals("")) {
                       // 已有加载的页面，不重复加载模板
                    } else {
                       NewsDetailActivity.this.mWebView.loadUrl(NewsDetailActivity.abstractText, WebViewUtils.buildRefererHeader(NewsDetailActivity.this.mWebView.getUrl()));
                    }
                 } catch (Exception e) {
                    e.printStackTrace();
                    NewsDetailActivity.this.mWebView.loadUrl(NewsDetailActivity.abstractText, WebViewUtils.buildRefererHeader(NewsDetailActivity.this.mWebView.getUrl()));
                 }
              }
           });
        }

        // 向右滑动事件
        @Override
        public void rightMoveEvent() {
           // 推送后打开
           if (this.fromGetui) {
              this.fromGetuiFinish();
           } else {
              this.finish();
           }
        }

        @Override
        public void setAudioProgressBar(int progress) {
           if (this.audioActive)
              this.audioProgressBar.setProgress(progress);
        }

        @Override
        public void setAudioProgressBarMax(int max) {
           this.audioProgressBar.setMax(max);
        }

        @Override
        public void setContentView(int layoutResId) {
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResId);
            if (themeData == null) {
                themeData = (ThemeData) ReaderApplication.applicationContext;
            }

            //如果客户端配置允许开启客户端详情顶部可定制化，则进行顶部配置，否则走以前逻辑
            if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                img_right_share.setVisibility(View.VISIBLE);

                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.detail_top_img);
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(drawable1, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    Drawable drawable = context.getResources().getDrawable(R.drawable.new_title_imagebtn_back);
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(drawable, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));

                    Drawable drawable2 = context.getResources().getDrawable(R.drawable.share_img);
                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(drawable2, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }


                GradientDrawable gradientDrawable = new GradientDrawable();
                GradientDrawable gradientDrawable2 = new GradientDrawable();

                if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                    gradientDrawable.setColor(dialogColor);

                    // Color.parseColor only gives 0 for a fully transparent black such as
                    // "#00000000". Any other configured color, with isOpenToolbarColr set, colors
                    // the toolbar and line. The status bar keeps dialogColor when
                    // open_jrnsh_config is set.
                    int detailTopBg = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (detailTopBg != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(detailTopBg);
                        mLineV.setBackgroundColor(detailTopBg);
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, detailTopBg);
                        }

                    } else {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                        mToolbar.setBackgroundColor(dialogColor);
                    }

                } else {
                    int detailtop = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (detailtop != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(detailtop);
                        mLineV.setBackgroundColor(detailtop);
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, detailtop);
                        }

                    } else {
                        gradientDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));

                    }
                    if (themeData.themeGray == 1) {
                        gradientDrawable.setColor(dialogColor);
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    }
                }
                gradientDrawable2.setColor(getResources().getColor(R.color.icon_selector_press));

                // The gray theme turns the back, share and logo icons white and the toolbar and
                // line gray, overriding the tints chosen above.
                if (themeData.themeGray == 1) {
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.white)));

                    img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.white)));

                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.detail_top_img), context.getResources().getColor(R.color.white)));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                } else {
                    if (mLeftIv != null) {
                        int headnav = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                                Drawable drawable1 = context.getResources().getDrawable(R.drawable.detail_top_img);
                                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(drawable1, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            }
                            Drawable drawable = context.getResources().getDrawable(R.drawable.new_title_imagebtn_back);
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(drawable, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));

                            Drawable drawable2 = context.getResources().getDrawable(R.drawable.share_img);
                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(drawable2, Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        } else {
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.gray_888888)));

                            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));

                        }

                    }
                }
                topToolbar.setFitsSystemWindows(false);

                topToolbar.setVisibility(View.VISIBLE);
                backBtn.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                    tvHomeImg.setVisibility(View.VISIBLE);
                } else {
                    tvHomeImg.setVisibility(View.GONE);
                }
            }else{
                topToolbar.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tvHomeImg.setVisibility(View.GONE);
                StatusBarUtils.initStatusBar(this);
                StatusBarUtils.updateStatusBar(this);
            }
            if(readApp.configBean.DetailsSetting.news_details_show_publish_dialog){
                // 只有开关开启之后对样式进行微调
                ViewGroup.LayoutParams layoutParams = comment_publish_layout1.getLayoutParams();
                // Next to a visible back button the bar has no left margin; otherwise 8 dp. It
                // always gets 4 dp on the right and a weight of 2.5 in its LinearLayout.
                if(layoutParams instanceof LinearLayout.LayoutParams){
                    ((LinearLayout.LayoutParams)layoutParams).leftMargin = backBtn.getVisibility() == View.VISIBLE ? 0: DensityUtils.dp2px(context, 8);
                    ((LinearLayout.LayoutParams)layoutParams).rightMargin = DensityUtils.dp2px(context, 4);
                    ((LinearLayout.LayoutParams)layoutParams).weight = 2.5F;
                    comment_publish_layout1.setLayoutParams(layoutParams);
                }

                ViewGroup.LayoutParams layoutParams1 = img_back.getLayoutParams();
                int w = DensityUtils.dp2px(context, 24);
                layoutParams1.width = w;
                layoutParams1.height = w;
                img_back.setPadding(DensityUtils.dp2px(context, 5),0,0,0);
                img_back.setLayoutParams(layoutParams1);
            }
            DensityUtils.offsetByStatusBar(vNewsDetailContent, readApp.staBarHeight);
        }

        @Override
        public void setLoading(final boolean isLoading) {
            if (!isLoading) {
                if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    StatusBarUtils.setStatusBarColorRes(this, R.color.white);
                }
            } else {
                StatusBarUtils.updateStatusBar(this);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                    if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                        int detailtop = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (detailtop != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(detailtop);
                            mLineV.setBackgroundColor(detailtop);
                            StatusBarUtils.setStatusBarColor(this, detailtop);

                        } else {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                            mToolbar.setBackgroundColor(dialogColor);
                            mLineV.setBackgroundColor(dialogColor);

                        }

                    } else {
                        int detailtop = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                        if (detailtop != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                            mToolbar.setBackgroundColor(detailtop);
                            mLineV.setBackgroundColor(detailtop);
                            StatusBarUtils.setStatusBarColor(this, detailtop);
                        } else {
                            StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                            mLineV.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                        }
                    }
                    if (themeData.themeGray == 1) {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                        mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                        mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    }
                }
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);

                }
            });
        }

        @Override
        public void setPlayerPause(boolean playState) {
            audioActive = true;
            if (playState) {
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.start();
                isFirstLoad = true;
                AudioDurationEvent audioDurationEvent = new AudioDurationEvent();
                audioDurationEvent.flag = 1;

                if (audioBinder == null || (audioBinder.getService().getCurrentItem().getId().equals("" + newsId))) {
                    audioDurationEvent.isCurPlaying = true;
                    audioDurationEvent.duration = AudioService.formattedDuration;
                } else {
                    audioDurationEvent.isCurPlaying = false;
                    audioDurationEvent.duration = "0";
                }
                loadAudioDuration(audioDurationEvent);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
            } else {
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.stop();
                isFirstLoad = false;
                AudioDurationEvent audioDurationEvent = new AudioDurationEvent();
                audioDurationEvent.flag = 1;
                audioDurationEvent.isCurPlaying = false;
                if (audioBinder != null && (audioBinder.getService().getCurrentItem().getId().equals("" + newsId))) {
                    audioDurationEvent.duration = "0";
                } else {
                    audioDurationEvent.duration = AudioService.formattedDuration;
                }
                loadAudioDuration(audioDurationEvent);
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }
        }

        @Override
        public void showError(final boolean isError, final Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(isError ? View.VISIBLE : View.GONE);
                    if (isError) {
                        if (themeData.themeGray == 1) {//开灰色模式
                            ColorMatrix cm = new ColorMatrix();
                            cm.setSaturation(0);
                            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                            errorIv.setColorFilter(f);// 灰色
                        }
                    }
                }
            });
        }

        @Override
        public void showContentLayout(boolean isShow) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutNewDetal.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Takes title, cover, article id and column from a simple detail when one is given; null
         * only clears the stored object.
         */
        public void setNewsSimpleDetail(NewsSimpleDetail newsDetail) {
            this.newsDetail = newsDetail;
            if (newsDetail != null) {
                newsTitle = newsDetail.title;
                coverImageUrl = newsDetail.pic1;
                newsId = newsDetail.fileID;
                columnID = newsDetail.columnID;
            }
        }

        /**
         * Opens the share dialog when the title is non-empty. With the mini program option, it
         * waits until the page has finished, recycles the old screenshot and captures the decor
         * view's drawing cache. The dialog gets the title, column, abstract, image, share URL and
         * the cropped, compressed screenshot, plus a font size callback. Sharing also sends the
         * forward analytics event when news analytics is enabled.
         */
        public void shareShow() {
            if (newsTitle != null && !newsTitle.equals("")) {
                if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
                    if (!isFontDialogShown) {
                        return;
                    }
                    //重新执行分享的时候，先销毁截屏图像
                    distroyWxBitmap(new ShareBitmapRecycleEvent(false,""));

                    shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                    rootView = getWindow().getDecorView().getRootView();
                    //设置缓存
                    rootView.setDrawingCacheEnabled(true);
                    rootView.buildDrawingCache();
                    shareBitmap = rootView.getDrawingCache();
                }
                Logger.log("NewsDetailShareShow", newsTitle + columnName);
                String shareContentUrl;
                if (audioImageShown) {
                    String ratio;
                    // Audio articles share an audioInfo page: ratio "1" when the list ratio config
                    // contains "1.3", else "2", so article 42 in column 7 gives
                    // "audioInfo/42_7_1_zzqy.html".
                    if (ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3")) {
                        ratio = "1";
                    } else {
                        ratio = "2";
                    }
                    shareContentUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "audioInfo/" + newsId + "_" + columnID + "_" + ratio + "_zzqy.html";
                } else {
                    shareContentUrl = ApiUrlProvider.getInstance().getUrl() + "/news_detail" + "?newsid=" + newsId + "_" + "zzqy" + "&isUserSubscribe=" + isUserSubscribe;
                }
                // The screenshot is cropped to its height minus the status bar height, e.g. 1920 -
                // 72 = 1848 rows. With no screenshot the height passed is 0. A non-empty sharePicUrl
                // replaces the cover image.
                NewShareAlertDialogRecyclerview culturalHouseAlertDialog = new NewShareAlertDialogRecyclerview(context, newsTitle, columnID, columnFullName, newsAbstract, newsTag, "0", StringUtils.isEmpty(sharePicUrl) ? coverImageUrl : sharePicUrl, shareContentUrl, "" + newsId, newsId + "", BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap, shareBitmap == null ? 0 : (shareBitmap.getHeight() - getStatusBarHeight()), true)), null);
                culturalHouseAlertDialog.setupDialog(this, false, 4);

                //调整字体大小的回调
                culturalHouseAlertDialog.enableFontSizeSetting(true, isNewVersion(), new NewShareAlertDialogRecyclerview.FontSizeChangeListener() {
                    // A size from the dialog is clamped to 3, applied, kept as fontSizeIndex and
                    // cached, so the pinch handler continues from it.
                    @Override
                    public void onFontSizeChanged(int newFontSize) {
                        Logger.log("init data ", "" + newFontSize);
                        if (newFontSize >= fontSizeCodes.length) {
                            newFontSize = fontSizeCodes.length - 1;
                        }
                        applyTextZoom(fontSizeCodes[newFontSize]);
                        fontSizeIndex = newFontSize;
                        mCache.put("detailFontSize", "" + newFontSize);
                    }
                });
                // Audio articles are reported as type "22", others by articleType. A shareClosed
                // value of 1 removes the poster option.
                culturalHouseAlertDialog.setReportTargetType(audioImageShown ? "22" : articleType);
                if (audioPosition == 1) {
                    culturalHouseAlertDialog.removePosterRoute();
                }
                culturalHouseAlertDialog.showShareDialog();
                if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analyticsTracker.sendForward();
                }
            }
        }

        /**
         * Shows the cancel button when collected and the collect button otherwise. The cancel
         * button's background is the pressed collect icon tinted with dialogColor.
         */
        public void showCollectBtn(boolean isCollect) {
            collectBtn.setVisibility(isCollect ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollect ? View.VISIBLE : View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press);
            Bitmap sourcBitmap = BitmapUtils.drawableToBitmap(drawable);
            Bitmap tempBitmap = BitmapUtils.tintBitmap(sourcBitmap, dialogColor);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(tempBitmap);
            collectCancleBtn.setBackgroundDrawable(bitmapDrawable);
        }

        /**
         * Opens the comment sheet for signed-in users, or for everyone when signed-out commenting
         * is allowed, after the phone binding check; anyone else goes to login.
         */
        public void showCommitDialog() {
            if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle b=new Bundle();
                    b.putBoolean("isBingPhone",true);
                    b.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(this, context, b,true);
                    return;
                }
                showCommentComit(false);
                if (mMyBottomSheetDialog != null) {
                    mMyBottomSheetDialog.show();

                }
            } else {
                new OneKeyLoginManager(this, context, null);
            }
        }

        @Override
        public void showAudio(String columnName, String newsUrlName) {
            audioActive = true;
            voiceArticleTitle.setText(columnName);
        }

        //region JsBridge
        public class JsBridge {

            @JavascriptInterface
            public void getTTSText(String istts) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(activityName, activityName + "-get Js TTS Text-" + istts);
                        String regEx = "[;。？！?!]";
                        Pattern punctuationPattern = Pattern.compile(regEx);
                        AudioContentManager.getInstance().extraTexts = istts.split("&&");
                        for (int i = 0; i < AudioContentManager.getInstance().extraTexts.length; i++) {
                            String txtcontent = AudioContentManager.getInstance().extraTexts[i];
                            Logger.d(activityName, activityName + "-str---------tts:" + txtcontent);
                            Matcher punctuationMatcher = punctuationPattern.matcher(txtcontent);
                            String[] strttsSingles_last = punctuationPattern.split(txtcontent);
                            if (strttsSingles_last.length > 0) {
                                for (int j = 0; j < strttsSingles_last.length; j++) {
                                    if (punctuationMatcher.find()) {
                                        strttsSingles_last[j] += punctuationMatcher.group();
                                    }
                                }
                            }
                            for (int x = 0; x < strttsSingles_last.length; x++) {
                                String strttsSingle = null;
                                if (strttsSingles_last[x] != null) {
                                    strttsSingle = strttsSingles_last[x].trim();
                                }
                                if (strttsSingle != null && !StringUtils.isBlank(strttsSingle.trim())) {
                                    Logger.d(activityName, activityName + "-strttsSingle------:" + strttsSingle);
                                    NewsContentItem itemSingle = new NewsContentItem(i + "", strttsSingle);
                                    AudioContentManager.getInstance().contentTexts.add(strttsSingle);
                                    AudioContentManager.getInstance().contentItems.add(itemSingle);
                                }
                            }
                            if (!StringUtils.isBlank(txtcontent)) {
                                Logger.d(activityName, activityName + "-strtts:" + txtcontent);
                                AudioContentManager.getInstance().pendingTexts.add(txtcontent);
                            }
                        }
                        for (String c : AudioContentManager.getInstance().pendingTexts
                                ) {
                            Logger.d(activityName, activityName + "-tts-content:" + c);
                        }

                    }
                });

            }


            @JavascriptInterface
            public void pauseTtsPlay() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayerManager.stopAll(false);
                        isVoicePaused = true;
                        if (audioActive) {
                            if (audioBinder != null)
                                audioBinder.getService().togglePauseIfStarted(true);
                        }else stopVoicePlayback();
                    }
                });
            }

            @JavascriptInterface
            public void androidTouch(final boolean istouch) {
                touch = !istouch;
            }

            @JavascriptInterface
            public void getJsonStr(String isStr) {
                if (!StringUtils.isEmpty(isStr)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseResponse(isStr);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void getJsTag(String isJsTag) {
                if (!StringUtils.isEmpty(isJsTag)) {
                    jsTag = isJsTag;
                }
            }

            @JavascriptInterface
            public void getTTSTextNew(String[] istts) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(activityName, activityName + "-get Js TTS Text-" + istts);
                        if (istts != null && istts.length > 0) {
                            for (int i = 0; i < istts.length; i++) {
                                if (AudioContentManager.getInstance().pendingTexts.size() != istts.length) {
                                    AudioContentManager.getInstance().pendingTexts.add(istts[i]);
                                }
                                pendingUrls.add(istts[i]);
                            }

                        }
                    }
                });


            }
            @JavascriptInterface
            public void jumpIndexOrReport(final String jsonType, final String jsonStr){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap<String, String> loginUser = ApiUrls.getCommonHeaders();
                            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
                            String userID = jsonObject.optString("userID",loginUser.get("uid"));
                            if("0".equals(jsonType)){
                                SocialHubHelper.openSocialUser(context,userID,4,0);
                            }else{
                                if(!userID.equals(loginUser.get("uid"))){
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("target", "1");
                                    bundle.putString("targetID", userID);
                                    bundle.putString("targetType", "0");
                                    bundle.putString("columnID", "0");
                                    bundle.putString("reportTitle", "");
                                    intent.putExtras(bundle);
                                    intent.setClass(context, ReportActivity.class);
                                    context.startActivity(intent);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
            @JavascriptInterface
            public void jumpReportDetail(String reportStr){
                try {
                    if(StringUtils.isEmpty(reportStr))return;
                    BaoLiaoReporterBean reporterBean = BaoLiaoReporterBean.objectFromData(reportStr);
                    Intent intent = new Intent();
                    intent.putExtra("currentReporterBean", reporterBean);
                    intent.setClass(context, ReporterViewPagerDetailsActivity.class);
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }

        //endregion


        //region lifeCycleRelative


        @Override
        protected void initWithBundle(Bundle args) {

        }

        @Override
        protected int getLightThemeRes() {
            return R.style.TopicDetailTheme;
        }

        @Override
        protected int getDarkThemeRes() {
            return R.style.TopicDetailTheme_Dark;
        }

        @Override
        protected boolean isExitAnimationEnabled() {
            return true;
        }

        @Override
        protected boolean isEnterAnimationEnabled() {
            return true;
        }

        @Override
        protected boolean isToolbarEnabled() {
            return false;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        //endregion

        @Override
        protected int getContentLayoutId() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected int getLegacyLayoutId() {
            return R.layout.activity_newdetail_older;
        }

        public void onItemClick(View view) {

        }

        @Override
        protected boolean shouldHideNavigationBar() {
            return false;
        }

        //region stop audio
        @Override
        public void stopandKillAudio() {
            audioActive = false;
            layoutVoice.setVisibility(View.GONE);
        }

        //endregion


        @OnTouch({R.id.img_detail_bottom_music})
        public boolean onTouchEvent(View v) {
            return true;
        }

        //region subFreshH5ForNewshub

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void subFreshH5(CommonParams.TextFlagPair textThemeMsg) {
            if(textThemeMsg.flag){
                if(mWebView!=null){
                    isAppreciating = false;
                    mWebView.loadUrl("javascript: subChangeTog()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                }
            }

        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void updateH5FollowStatus(CommonParams.ImageUrlHolder userHolder){
            if(userHolder!=null){
                mWebView.loadUrl("javascript: userReportChangeFollow("+userHolder.imageUrl+")", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        //endregion

        //region showpayPenal


        public void showPayDialog() {
            MaterialDialog.Builder builder;
            builder = new MaterialDialog.Builder(context)
                    .customView(R.layout.home_pay_view2, false)
                    .cancelable(false);
            builder.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
            final MaterialDialog dialog = builder.show();
            payAmount = detailResponse != null ? detailResponse.praiseAmount : "";
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            }

            View view = dialog.getCustomView();
            if (view != null) {
                ImageView payIv = view.findViewById(R.id.pay_view_iv);
                EditText textViewamount2 = view.findViewById(R.id.pay_view_amount_tv2);
                final EditText textViewamount = view.findViewById(R.id.pay_view_amount_tv);
                if (StringUtils.isNotEmpty(payAmount)) {
                    Double amount = Double.parseDouble(payAmount);
                    textViewamount.setText("" + new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
                }
                // Input rules: only digits and dots once a dot is present, at most two decimals, a
                // value of at most 10000 and at most 10 characters. An empty return rejects the
                // keystroke. Typing "4" after "12.3" gives "12.34", a further "5" is refused, and
                // "9" after "9999" is refused because 99999 is over 10000.
                textViewamount.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String textSource = source.toString();
                        String dstTextSource = dest.toString();
                        if (TextUtils.isEmpty(textSource)) {
                            return "";
                        }
                        amountPattern = Pattern.compile("([0-9]|\\.)*");
                        Matcher matcher = amountPattern.matcher(source);
                        //已经输入小数点的情况下，只能输入数字
                        if (dstTextSource.contains(".")) {
                            if (!matcher.matches()) {
                                return "";
                            } else {
                                if (".".equals(source)) {
                                    return "";
                                }
                                //验证输入金额的大小
                                double sumText = Double.parseDouble(dstTextSource + textSource);
                                if (sumText > 10000) {
                                    return dest.subSequence(dstart, dend);
                                }
                            }
                            //验证小数位精度是否正确
                            int index = dstTextSource.indexOf(".");
                            double currentData = 0;
                            int maxlength = 10;
                            int currentlength = dend - index;
                            if (dest.toString() != null && dest.toString().length() > 0 && dest.toString().contains(".")) {
                                String[] oldTexts = dest.toString().split("\\.");
                                if (dstart > dest.toString().indexOf(".")) {//小数点后的精度
                                    if (oldTexts.length > 1) {
                                        if (oldTexts[oldTexts.length - 1].length() >= 2) {//判断输入位置的小数位精度是否够2位
                                            return "";//输入位置为2个精度后，不允许再输入
                                        }
                                    }
                                } else {//小数点前的金额
                                    if (dend > 0) {
                                        currentData = Double.parseDouble(oldTexts[0].substring(0, dend - 1) + textSource + oldTexts[0].substring(dend - 1, oldTexts[0].length()));
                                    }
                                    if (currentData > 10000) {
                                        return "";
                                    }

                                }
                            }
                            if (currentlength > maxlength) {
                                return dest.subSequence(dstart, dend);
                            }
                        } else {//不包含小数点的整数
                            //如果第一个字符是"."则前面加上0
                            if (source.equals(".") && dest.toString().length() == 0) {
                                return "0.";
                            }
                            double currentData = 0;
                            if (dest.toString() != null && dest.toString().length() > 0) {
                                currentData = Double.parseDouble(dest.toString());
                            }
                            if (currentData > 10000) {
                                return "";
                            }
                            String[] oldTexts = dest.toString().split("\\.");
                            if (dstart > dest.toString().indexOf(".")) {
                                if (oldTexts.length > 1) {
                                    if (oldTexts[oldTexts.length - 1].length() >= 2) {
                                        return "";//输入位置为2个精度后，不允许再输入
                                    }
                                }
                                if (source.equals(".")) {
                                    //如果旧值在最后面，则不允许输入.
                                    int t = dest.toString().length() - dstart;
                                    if (t > 2) {
                                        return "";//输入位置为2个精度后，不允许再输入
                                    }
                                }
                            } else if (currentData > 10000) {
                                return dest.subSequence(dstart, dend);
                            }
                        }

                        if ((dstTextSource + textSource).length() > 10) {
                            return dest.subSequence(dstart, dend);
                        } else {
                            double sumText = Double.parseDouble(dstTextSource + textSource);
                            if (sumText > 10000) {
                                return dest.subSequence(dstart, dend);
                            }

                        }

                        return (dest.subSequence(dstart, dend) + textSource);
                    }
                }});
                ImageView closeIv = view.findViewById(R.id.pay_view_close_iv);

                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                final TextView sureTv = view.findViewById(R.id.pay_view_sure_tv);
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blank or non-positive amounts show a toast. Commas are removed by
                        // splitting and joining, so "1,000" becomes "1000". Amounts above 9999.99
                        // return with the dialog still open. A valid amount closes it, and a user
                        // with no account is sent to login with a redirect back.
                        payAmount = textViewamount.getText().toString().trim();

                        if (StringUtils.isBlank(payAmount)) {
                            ToastUtils.show(context.getResources().getString(R.string.pay_no_amount_tip));
                            return;
                        } else {
                            if (payAmount.contains(",")) {
                                payAmount.replaceAll("\\,", "");
                                String[] s = payAmount.split("\\,");
                                String amountNew = "";
                                for (String a : s) {
                                    amountNew += a;
                                }
                                payAmount = amountNew;

                            }
                            Double temp = Double.valueOf(payAmount);

                            if (temp <= 0) {
                                ToastUtils.show(context.getResources().getString(R.string.pay_no_amount_tip));
                                return;
                            } else if (temp <= 9999.99 && temp > 0) {
                                //金额有效，继续
                            } else {
                                return;
                            }
                        }
                        dialog.dismiss();
                        if (getAccountInfo() == null) {
                            Bundle extras = new Bundle();
                            extras.putBoolean("isdetail", true);
                            extras.putBoolean("isRedirectLogin", true);
                            OneKeyLoginManager loginManager = new OneKeyLoginManager(NewsDetailActivity.this, context, extras);
                        }

                    }
                });


                TextView cancleTv = view.findViewById(R.id.pay_view_cancel_tv);
                cancleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                if(themeData.themeGray == 1) {
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    payIv.setColorFilter(new ColorMatrixColorFilter(matrix));
                    textViewamount.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    textViewamount2.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                }

                cancleTv.setTextColor(dialogColor);//初始化皮肤
                sureTv.setTextColor(dialogColor);
            }

            // Returning false leaves the key to the dialog. Built with cancelable(false), it does
            // not close on back.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    }
                    return false;
                }
            });


        }

        //endregion

        public void getArticleStatDy(ArticleStatDyBean response) {

        }

        /**
         * Shows the praise count unless it is already visible or likes are hidden (praiseStatus
         * 1). Then it shows the cancel button when liked and the praise button otherwise. The
         * cancel button's background is the pressed praise icon tinted with dialogColor.
         */
        public void showPriseBtn(boolean isPrise) {
            if (praiseNumTV.getVisibility() == View.VISIBLE || praiseStatus == 1) {

            } else {
                praiseNumTV.setVisibility(View.VISIBLE);
            }
            praiseBtn.setVisibility(isPrise ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPrise ? View.VISIBLE : View.GONE);
            Bitmap bitmap = BitmapUtils.drawableToBitmap(
                    getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            bitmap = BitmapUtils.tintBitmap(bitmap, dialogColor);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            praiseCancleBtn.setBackgroundDrawable(drawable);
        }

        //region 网络请求相关


        @Override
        public void showError(String msg) {

        }

        @Override
        public void showException(String msg) {

        }

        @Override
        public void showNetError() {

        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void onNetDisConnect() {

        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }

        @Override
        public void showToast(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(msg);
                }
            });

        }

        @Override
        public void initAudioList(boolean audioListState, ArrayList<HashMap<String, String>> audioList) {


        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }

        /**
         * 开启播放
         */
        public void ttsPlayController() {

            if(AudioContentManager.getInstance().playable){
                if(AudioContentManager.getInstance().speaking){
                    if(AudioContentManager.getInstance().playing){
                        Logger.d(activityName, activityName + "--tts - pause");
                        AudioContentManager.getInstance().pause();
                    }else {
                        Logger.d(activityName, activityName + "--tts - resume");
                        AudioContentManager.getInstance().resume();
                    }
                }else{
                    Logger.d(activityName, activityName + "--tts - start paly");
                    AudioContentManager.getInstance().currentIndex = 0;
                    if (AudioContentManager.getInstance().currentIndex > AudioContentManager.getInstance().contentTexts.size() || AudioContentManager.getInstance().contentTexts.size() <= 0) {
                        layoutVoice.setVisibility(View.GONE);
                        AudioContentManager.getInstance().stop();
                        ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                    } else {
                        Logger.d(activityName, activityName + ",currentTTSContent:" + AudioContentManager.getInstance().currentText);
                        AudioContentManager.getInstance().speakNext();
                    }
                }
            }

        }
    }
}
