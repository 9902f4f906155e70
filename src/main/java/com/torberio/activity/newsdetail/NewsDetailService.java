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
import com.hjq.toast.m_2;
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
import com.torberio.activity.pay.callback.PayCallback;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.TypefaceTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class NewsDetailService extends Service {
    public static String getArticleUrl(int articleId) {
        // Builds the article endpoint by appending the id as the aid query value, e.g. articleId
        // 42 gives a URL ending in "&aid=42". Negative or zero ids are appended as-is.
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



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        // START_NOT_STICKY means the system does not recreate this service after killing it unless
        // new start intents are pending. The intent is only logged.
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means a bindService caller never gets a binder and onServiceConnected is
        // not called.
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements ArticleView, View.OnTouchListener, PayCallback, AudioView {
        public static final int REQUEST_CODE = 1234;
        /**
         * Static, so the value is shared by every instance of this activity.
         */
        private static String lastTag = "";
        View rootView;

        private int newsId;
        private String columnName;
        private String newsTag;
        private String isUserSubscribe;
        private NewsSimpleDetail newsDetail;
        private NewsDetailResponse detailResponse;
        private String newsTitle;
        public int columnID;
        public String columnFullName;
        private boolean fromGetui;
        private String newsAbstract;
        private String coverImageUrl;
        private Bitmap shareBitmap;
        private int ipSwitch;
        private String articleSource;
        /**
         * Static and public, so these values are shared by every detail screen and can be changed
         * from outside the class.
         */
        public static boolean firstInFontChangeDialog = true;
        public static int fontSizeZoomRange = 5;

        private ArrayList<HashMap<String, String>> commentList = new ArrayList<>();
        public String articleType = "0";
        private boolean isPraised = false;
        private int countPraise = 0;
        private int countShare = 0;
        private int commentCount = 0;
        private int discussClosed = 0;

        private boolean hasLoadError = false; // 是否加载出错
        private boolean isMenuHidden = false;
        private boolean isAudioDetailsInto;
        private String articleVersion = "";
        Column column;

        private HashMap<String, String> articleParams;
        float fontScale;
        private NewsDetailPresenter contentManager;
        public boolean touch = true;
        private double lastDistance = 0, baseDistance = 0; // 移动距离、两指第一次按在屏幕上的距离
        /**
         * Index-aligned with fontSizeCodes; the default index 1 is "中"/"md", which maps to zoom
         * 110.
         */
        private String[] fontSizeLabels = {"小", "中", "大", "超大"};
        private String[] fontSizeCodes = {"sm", "md", "lg", "hg"};
        private int fontSizeIndex = 1; // 默认为中 1
        private String logoUrl = "";
        private int isActive = 0;
        private int newsHtmlVersion;
        private boolean isAppreciating = false;
        private boolean isFirstLoad = true;
        /**
         * Bound to the looper of the thread that creates the activity, normally the main thread.
         */
        private Handler uiHandler = new Handler();
        float scrollPercent = 0;
        long startTime;
        // 文章语音播报播放条
        AnimationDrawable voiceAnimation;
        private boolean isVoicePaused = false;
        private AudioService.LocalBinder audioBinder;
        private String audioUrl;
        private String audioUrl2;
        private int audioPosition;
        private boolean audioActive;
        private int audioImageScale;
        private boolean audioImageShown;
        private View customView;

        private String payAmount = "0.66";
        private String praiseDescription = "觉得不错，赞赏一下~！";

        private boolean fontPopupDismissed = true;
        private boolean isCommentEnabled = false;
        private boolean isAdShown = false;
        private boolean isFontDialogShown = false;
        private String logTag = "NewsDetailActivity";
        boolean audioListState = false;
        ArrayList<HashMap<String, String>> audioSegments = new ArrayList<>();
        private List<String> pendingUrls = new ArrayList<>();

        Handler handler = new Handler();
        public String jsTag = ",link,mate,style,script,.article-tag__list";
        private String questionTimeLabel = "提问开始时间";
        private String ipAddress = "";
        private String ip = "";



        private ArticalStatCountBean statCount;


        private void parseResponse(String response) {

            try {
                // The response is parsed only once per activity. Once detailResponse is set, later
                // responses are ignored. A parse exception leaves every field unchanged.
                if (response != null && detailResponse == null) {
                    detailResponse = NewsDetailResponse.objectFromData(response);
                    if (detailResponse != null) {
                        payAmount = detailResponse.praiseAmount;
                        praiseDescription = detailResponse.praiseDescription;
                        // The title is taken from the response only when no abstract was passed
                        // in. An activity started with an abstract keeps its own newsTitle.
                        if (StringUtils.isEmpty(newsAbstract) && detailResponse != null) {
                            newsAbstract = detailResponse.attAbstract;
                            if (newsAbstract == null || newsAbstract.toString().equals("")) {
                                // An empty abstract from the server falls back to the share prefix
                                // and suffix strings around fixed text.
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




        private void applyTextZoom(String zoomCode) {
            // Values are WebSettings text-zoom percentages. An unknown or null code falls through
            // to 110, the same as "md"; for example "lg" renders text at 125%.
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
         * Handles the Uri[] chooser callback. The callback is answered exactly once, with null on
         * cancel or missing data, so the page's file input can open a chooser again.
         */
        private void onFileChooserResultArray(int resultCode, Intent intent) {
            if (RESULT_OK == resultCode) {
                scanMediaFile();
                if (null != intent) {
                    Uri result = intent.getData();
                    if (null != result) {
                        Uri[] datas = new Uri[]{result};
                        for (int i = 0; i < datas.length; i++) {
                            String str = "系统返回URI：" + datas[i].toString();
                        }
                        filePathCallback.onReceiveValue(datas);
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                } else {
                    // A null intent with RESULT_OK is treated as a camera capture whose image was
                    // written to cameraImageUri.
                    String str = "自定义结果：";
                    str += cameraImageUri.toString();
                    filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
                }
            } else {
                filePathCallback.onReceiveValue(null);
            }
            // Cleared so a later activity result cannot answer a request that has already been
            // answered.
            filePathCallback = null;
        }

        /**
         * Same flow as onFileChooserResultArray, for the single-Uri callback.
         */
        private void onFileChooserResult(int resultCode, Intent intent) {
            if (RESULT_OK == resultCode) {
                scanMediaFile();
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


        private ValueCallback<Uri> fileCallback;     // 文件回调
        private ValueCallback<Uri[]> filePathCallback; // 文件回调
        private Uri cameraImageUri; // 拍照系统返回的图片uri

        ClientInfoUploader presenter;
        @BindView(2131296511)
        AVLoadingIndicatorView nfProgressBar;

        private void collectArticle(String type) {
            // Type "6" adds a favorite and "7" removes it. Any other type gets no UI change on
            // success.
            EventReporter.getInstance().reportEvent(newsId + "", newsTag, type, "0", new ResultCallback<EventResponse>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onError(EventResponse response) {
                    // Both adding and removing show the collect-failure text on error.
                    m_2.j(NewsDetailActivity.this.getResources().getString(R.string.collect_fail));
                }

                @Override
                public void onSuccess(EventResponse response) {
                    // After adding, the button state and toast follow isSuccess(). After removing,
                    // the button always returns to the uncollected state, whatever the result.
                    boolean result = response.isSuccess();
                    if ("6".equalsIgnoreCase(type)) {  // 收藏
                        StatisticsManager.getInstance().recordFavorite(true, "" + columnID, column != null ? "" + column.getColumnId() : "", column != null ? column.getColumnName() : "", newsTitle, "", 4);
                        showCollectBtn(result);
                        AnalyticsService.getInstance().trackArticleFavorite(columnFullName, newsId + "");
                        m_2.j(result ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                    } else if ("7".equalsIgnoreCase(type)) {  // 取消收藏
                        StatisticsManager.getInstance().recordFavorite(false, "" + columnID, column != null ? "" + column.getColumnId() : "", column != null ? column.getColumnName() : "", newsTitle, "", 4);
                        showCollectBtn(false);
                        m_2.j(getResources().getString(R.string.collect_cancle));
                    }
                }
            });
        }

        //双指缩放计算两点距离
        private double spacing(MotionEvent event) {
            // Needs at least two pointers; getX(1) throws with only one. For example, points (0,0)
            // and (3,4) give 5.0.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);

        }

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
        @BindView(2131297489)
        ImageView mLeftIv;

        Pattern amountPattern;
        boolean isFullScreen;

        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        @BindView(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;

        @BindView(R.id.img_right_share)
        ImageView img_right_share;
        private int praiseStatus;


        @BindView(2131300017)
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

        @BindView(2131297792)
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
        public RelativeLayout layout_firsttips;

        @BindView(R.id.comment_publish_layout1)
        RelativeLayout comment_publish_layout1;

        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;

        @BindView(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;

        private void playVideoAudio() {
            if (mWebView != null) {
                // Carries the current page URL as referer so the page's script runs with the same
                // origin header.
                mWebView.loadUrl("javascript: videoAudioPlayOne(1)", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        private ServiceConnection audioConnection;

        private void loadAudioDuration(final AudioDurationEvent event) {
            // The WebView is only driven from the UI thread, so the event is posted there and may
            // be created on any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info("loadHtmlAudioTime", "load start");
                    // Nothing is sent before a page has been loaded.
                    if (mWebView == null || mWebView.getUrl() == null) {
                        return;
                    }
                    // Where DeviceUtils allows the isDestroyed check, a destroyed activity skips
                    // the call. Otherwise the script is sent unchecked.
                    if (DeviceUtils.supportsIsDestroyed()) {
                        if (!NewsDetailActivity.this.isDestroyed()) {
                            isAppreciating = false;
                            // The serialized event sits inside a single-quoted JS string, so its
                            // text must not carry an unescaped quote or backslash.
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



        private void requestTtsText() {
            // jsTag starts with a comma, so the removed selector list becomes
            // ".new-detail-video-box,link,mate,style,script,.article-tag__list". The remaining
            // text is split on "。" and sent to tts_text.getTTSTextNew after 150 ms, or null if the
            // script throws.
            String js = "function doGetTTSTextNew() {\n    try {\n        setTimeout(function () {\n            var wer = $('#doc-content-div').clone().find('.new-detail-video-box" + jsTag + "').remove().end().text().split('。');\n            tts_text.getTTSTextNew(wer || null);\n        }, 150)\n    } catch (e) {\n        tts_text.getTTSTextNew(null)\n    }\n}\ndoGetTTSTextNew();";
            // evaluateJavascript is used where supported. Otherwise the same script runs through a
            // "javascript:" URL load carrying the page's referer header.
            if (DeviceUtils.supportsEvaluateJavascript()) {
                mWebView.evaluateJavascript(js, null);
            } else {
                isAppreciating = false;
                mWebView.loadUrl("javascript:" + js, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        private void refreshTtsState() {
            // playable stays false while the TTS text is re-requested and is set back to true when
            // this method returns.
            AudioContentManager.getInstance().playable = false;
            if (AudioContentManager.getInstance().initialized) {
                // The panel is hidden in both branches; text is requested only once
                // AudioContentManager is initialized.
                llDetailTTS.setVisibility(View.GONE);
                requestTtsText();
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            AudioContentManager.getInstance().playable = true;
        }

        private void syncAccountToWeb() {
            Account account = getAccountInfo();
            if (account != null) {
                // 转义姓名中的反斜杠和单引号，保证拼接出的 JS 字符串完整
                final String name = StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName().replace("\\", "\\\\").replace("'", "\\'");
                final String moblie = account.getMobile();
                final int uid = account.getUid();
                // The load is posted to the UI thread. The WeChat auth call below runs on the
                // calling thread right away and may run before this script.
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
         * Opens the link detail screen with article type "8" and comments always open. The id,
         * image and title pass through as given.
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

        private void stopVoicePlayback() {
            try {
                // Java precedence makes this (speaking && playing) || isVoicePaused, so a paused
                // session is stopped even when nothing is speaking.
                if (AudioContentManager.getInstance().speaking && AudioContentManager.getInstance().playing || isVoicePaused) {
                    isVoicePaused = false;
                    AudioContentManager.getInstance().pause();
                    // The cast throws if the icon's drawable is not an AnimationDrawable. The
                    // catch below absorbs that, so the play icon is then not reset.
                    voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                    voiceAnimation.stop();
                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
