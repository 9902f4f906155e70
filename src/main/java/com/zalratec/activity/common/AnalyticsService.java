/*
 * Sends user-activity events such as article views, likes, shares, media playback, installs and
 * app start or end to the Sensors Data SDK. For article reads and video plays it also sends them
 * to a separate statistics reporter. A lazily built singleton reads cached config when it is
 * constructed, and init() takes the enable flag, upload URL and upload type from the application's
 * config. Each track method returns early unless privacy consent and the enable flag both hold,
 * retries init() if it has not completed, and then builds and sends a JSONObject on a new thread.
 * The second reporting path is gated by a cloud tracker switch and consent instead.
 */
package com.zalratec.activity.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.galvovex.common.util.Logger;
import com.example.sdk2.statisticssdk.StatisticsSdk;

import org.json.JSONObject;

public class AnalyticsService {
    private String appVersion;
    private String appVersionName;
    private String userId;
    /**
     * A value of 0 selects trackEventAndFlush in every sender below, and any other value selects
     * trackEvent; it is set only by init() from the app config, so it stays null until init() gets
     * past its gate.
     */
    private Integer uploadType;
    protected static String TAG = "com.torberio.activity.common.e";
    private String analyticsUrl;
    //分隔符
    private String separator = "~";
    private String defaultValue = "";
    //是否启用埋点统计
    private boolean enabled;
    private String founderAppId;
    private String founderUrl;
    private CacheManager cache;
    private volatile static AnalyticsService instance = null;

    /**
     * Becomes true only when init() gets past the consent and enabled check; while it is false,
     * each track method calls init() again before reporting.
     */
    private boolean initialized = false;

    private AnalyticsService() {
        try {
            cache = CacheManager.get(ReaderApplication.getInstace());
            // The cached "cache_config" entry supplies the app id and URL; without one, or with an
            // empty app id, the id falls back to "0" and the URL to null.
            ConfigResponse configResponse = ConfigResponse.objectFromData(cache.getAsString("cache_config"));
            if (configResponse != null && !StringUtils.isEmpty(configResponse.getFounderBDAppID())) {
                founderAppId = configResponse.getFounderBDAppID();
                founderUrl = configResponse.getFounderBDUrl();
            } else {
                founderAppId = "0";
                founderUrl = null;
            }
            // Any exception here is only printed, so getInstance still returns an object whose
            // fields may be partly unset.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否启用数据上报打点
     */
    private boolean isTrackingEnabled() {
        // Both the cloud tracker switch and privacy consent must be true; an exception while
        // walking the config chain, for example a null section, yields false.
        try {
            //读取云平台是否开启数据上报统计开关
            return ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.fc_tracker_sdk_init_switch && ReaderApplication.getInstace().isAgreePrivacy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static AnalyticsService getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the inner check stops two threads that both saw null from building
        // two instances.
        if (instance == null) {
            synchronized (AnalyticsService.class) {
                if (instance == null) {
                    instance = new AnalyticsService();
                }
            }
        }
        return instance;
    }

    private String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // When the package lookup fails, a localized string resource is returned in place of
            // the version name.
            return context.getString(R.string.can_not_find_version_name);
        }
    }

    /**
     * 收藏文章
     */
    public void trackArticleFavorite(String catchKey, final String id) {
        // This gate is shared by the track methods: consent and the config flag must both hold,
        // otherwise nothing is sent and init() is not attempted.
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }

        // The event is built and sent on a fresh thread so the caller never waits; failures are
        // only logged at debug level.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("aid", id);

                    // A uploadType of 0 picks trackEventAndFlush and any other value picks
                    // trackEvent; the same switch recurs in each sender below.
                    if(uploadType==0) {
                        SensorsDataAPI.sharedInstance().trackEventAndFlush("ArticleFavorite", properties, getUserId());
                    }
                    else{
                        SensorsDataAPI.sharedInstance().trackEvent("ArticleFavorite", properties, getUserId());
                    }
                } catch (Exception e) {
                    Logger.debug(TAG,TAG+"-ArticalCollectedEvent-"+e);
                }
            }
        }).start();
    }

    /**
     * 评论文章
     */
    public void trackArticleComment(String sourceName, final String id) {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("aid", id);

                    if(uploadType==0){
                        SensorsDataAPI.sharedInstance().trackEventAndFlush("ArticleComment", properties, getUserId());
                    }else{
                        SensorsDataAPI.sharedInstance().trackEvent("ArticleComment", properties, getUserId());
                    }
                } catch (Exception e) {
                    Logger.debug(TAG,TAG+"-ArticalCommentEvent-"+e);
                }
            }
        }).start();
    }

    public void trackUnused(String sourceName, final String id) {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 不上报任何数据
            }
        }).start();
    }

    /**
     * 文章浏览
     */
    public void trackArticleView(String sourceName, final String pageName, final String id, final boolean isEnd, String channel, int articleType) {
        // There are two independent paths here. The Sensors event below needs consent and enabled,
        // while the read report after it needs consent and the cloud tracker switch, so either can
        // run without the other.
        if (ReaderApplication.getInstace().isAgreePrivacy && enabled) {

            if (!initialized) {
                init();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("aid", id);
                        // isEnd switches the event name, so a view start and its end are separate
                        // events carrying the same aid.
                        String trackName = "ArticleView";
                        if (isEnd) {
                            trackName = "ArticleViewEnd";
                        }

                        if(uploadType==0){
                            SensorsDataAPI.sharedInstance().trackEventAndFlush(trackName, properties, getUserId());
                        }else{
                            SensorsDataAPI.sharedInstance().trackEvent(trackName, properties, getUserId());
                        }
                    } catch (Exception e) {
                        Logger.debug(TAG,TAG+"-ArticalDetailShowEvent-"+e);
                    }
                }
            }).start();
        }

        //是否启用数据上报
        if (isTrackingEnabled()) {
            try {
                int usedTime = 0;
                // startTime pairs a start call with the next end call. For example, a start at
                // t=1000 stores 1000, and an end at t=4000 passes (1000, 4000) to getTimeDiff and
                // resets startTime to 0. An end with no prior start measures from 0.
                if (isEnd) {
                    usedTime = (int) DateUtils.getTimeDiff(startTime, System.currentTimeMillis());
                    //结束时间置零
                    startTime = 0;
                } else {
                    //记录开始时间
                    startTime = System.currentTimeMillis();
                }
                String itemUrl = "";
                // flag is 0 for a view start and 1 for its end, matching isEnd; itemUrl is always
                // sent empty.
                int flag=0;
                if(isEnd){
                    flag=1;
                }
                StatisticsManager.getInstance().reportArticleRead(id, channel, pageName, flag, usedTime,itemUrl,articleType,"",""); // 上报新闻阅读
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A single shared start timestamp, so only one open article view is timed at a time; a second
     * start overwrites the first.
     */
    private long startTime = 0;

    public void trackReserved(String sourceName, final String id) {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 不上报任何数据
            }
        }).start();
    }

    /**
     * 文章分享
     */
    public void trackArticleShare(String sourceName, final String id, final String channelName) {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("aid", id);
                    // The share channel is sent alongside the article id so each share event
                    // records where it went.
                    properties.put("share_channel", channelName);

                    if(uploadType==0){
                        SensorsDataAPI.sharedInstance().trackEventAndFlush("ArticleShare", properties, getUserId());
                    }else{
                        SensorsDataAPI.sharedInstance().trackEvent("ArticleShare", properties, getUserId());
                    }
                } catch (Exception e) {
                    Logger.debug(TAG,TAG+"-ArticalShareEvent-"+e);
                }
            }
        }).start();
    }


    /**
     * 点赞
     */
    public void trackArticleLike(String sourceName, final String id) {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("aid", id);

                    if(uploadType==0){
                        SensorsDataAPI.sharedInstance().trackEventAndFlush("ArticleLike", properties, getUserId());
                    }else{
                        SensorsDataAPI.sharedInstance().trackEvent("ArticleLike", properties, getUserId());
                    }
                } catch (Exception e) {
                    Logger.debug(TAG,TAG+"-ArticlelikeEvent-"+e);
                }
            }
        }).start();
    }

    /**
     * 首次安装
     */
    public void trackAppInstall(final String channel) {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }

        // A blank channel skips the install event entirely, and the install flag is not written.
        if (!StringUtils.isBlank(channel)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("download_channel", channel);

                        if(uploadType==0){
                            SensorsDataAPI.sharedInstance().trackEventAndFlush("AppInstall", properties, getUserId());
                        }else{
                            SensorsDataAPI.sharedInstance().trackEvent("AppInstall", properties, getUserId());
                        }
                        // The flag is cached only after the track call returned without throwing,
                        // so a failed send leaves it unset.
                        CacheManager.get(ReaderApplication.applicationContext).put("cache_install_channel_flag", "true");
                    } catch (Exception e) {
                        Logger.debug(TAG,TAG+"-AppInstallEvent-"+e);
                    }
                }
            }).start();
        }
    }

    /**
     * 自动打点APP退出
     */
    public void trackAppEnd() {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }


        // trackEvent2 starts its own thread and checks the same gate again, so no extra thread is
        // needed here.
        trackEvent2("AppEnd",null);
    }

    /**
     * 自动打点APP启动
     */
    public void trackAppStart() {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }

        Logger.debug(TAG,TAG+"-AppStart-");
        // trackEvent2 already spawns a thread, so this outer thread only hands the call off and
        // the event is sent from a second, nested thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    trackEvent2("AppStart", null);
                } catch (Exception e) {
                    Logger.debug(TAG,TAG+"-AppStart-"+e);
                }
            }
        }).start();
    }

    public void trackElementClick(String eltName, String eltType) {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject properties = new JSONObject();
                    // eltType goes into referrer_element_name and eltName into element_name.
                    properties.put("referrer_element_name", eltType);
                    properties.put("element_name", eltName);

                    if(uploadType==0){
                        SensorsDataAPI.sharedInstance().trackEventAndFlush("ElementClick", properties, getUserId());
                    }else{
                        SensorsDataAPI.sharedInstance().trackEvent("ElementClick", properties, getUserId());
                    }
                } catch (Exception e) {
                    Logger.debug(TAG,TAG+"-DMColumnClickEvent-"+e);
                }
            }
        }).start();
    }


    /**
     * Sends any named event with the given properties, which may be null, through the same gate,
     * lazy init and upload switch as the fixed senders.
     */
    public void trackEvent2(final String eventName, final JSONObject jsonObject) {

        // A blank name, missing consent or a disabled flag skips only the Sensors send below.
        if (!StringUtils.isBlank(eventName) && ReaderApplication.getInstace().isAgreePrivacy && enabled) {

            if (!initialized) {
                init();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(uploadType==0){
                            SensorsDataAPI.sharedInstance().trackEventAndFlush(eventName, jsonObject, getUserId());
                        }else{
                            SensorsDataAPI.sharedInstance().trackEvent(eventName, jsonObject, getUserId());
                        }
                    } catch (Exception e) {
                        Logger.debug(TAG,TAG+"-FounderTrackEvent-"+e);
                    }
                }
            }).start();
        }

        // The login report runs whether or not the Sensors send was gated out, with no consent or
        // enabled check of its own.
        if(eventName.equals("UserLogin")){
            StatisticsManager.getInstance().reportLogin(1);
        }
    }

    public void trackMediaPlay(String sourceName, final String fileTitle, final String aid,
                               final String fileUrl, final String fileFormat, final String fileCoverImg,
                               final String fileCreateTime, final String event, final String progress,
                               final String duration) {
        if (ReaderApplication.getInstace().isAgreePrivacy && enabled) {
            if (!initialized) {
                init();
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject properties = new JSONObject();

                        properties.put("aid", aid);
                        properties.put("file_title", fileTitle);
                        properties.put("file_url", fileUrl);
                        properties.put("file_format", fileFormat);
                        properties.put("file_coverimg", fileCoverImg);
                        properties.put("file_createtime", fileCreateTime);
                        properties.put("file_progress", progress);
                        properties.put("file_duration", duration);

                        // The event name is picked by the first match in this order, and every
                        // check lowercases the event except the last, which is case-sensitive. For
                        // example, "pauseEnd" becomes MediaEnded because "end" is tested first,
                        // and an event matching nothing stays MediaPlay.
                        String sensorsName = "MediaPlay";
                        if (event.toLowerCase().contains("end")) {
                            sensorsName = "MediaEnded";
                        } else if (event.toLowerCase().contains("error")) {
                            sensorsName = "MediaError";
                        } else if (event.toLowerCase().contains("pause")) {
                            sensorsName = "MediaPause";
                        } else if (event.toLowerCase().contains("full")) {
                            sensorsName = "MediaFullscreen";
                        } else if (event.contains("MediaBuffered")) {
                            sensorsName = "MediaBuffered";
                        }

                        if(uploadType==0){
                            SensorsDataAPI.sharedInstance().trackEventAndFlush(sensorsName, properties, getUserId());
                        }else{
                            SensorsDataAPI.sharedInstance().trackEvent(sensorsName, properties, getUserId());
                        }
                    } catch (Exception e) {
                        Logger.debug(TAG,TAG+"-MediaPlayDateAnalyEvent-"+e);
                    }
                }
            }).start();
        }

        //是否启用数据上报
        if (isTrackingEnabled()) {
            try {
                // The item counts as finished when progress and duration are equal strings, for
                // example "120" and "120". A non-numeric duration is sent to the SDK as 0.
                boolean itemEnd = progress.equals(duration);
                int d = 0;
                if (StringUtils.isNumeric(duration)) {
                    d = Integer.valueOf(duration);
                }
                //调用SDK
                String res = StatisticsSdk.newsVideoPlay(StatisticsManager.getInstance().getStatisticsContext(), aid, fileTitle, d, itemEnd);
                Logger.info("sichuanmaidian","newsVideoPlay埋点，返回值："+res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Goes straight to EventReporter on a new thread, with no consent, enabled or init check. An
     * eventName of "smallvideo" sends "1" and any other sends "0", next to the fixed "0" and "12"
     * arguments.
     */
    public void reportArticleEvent(String eventName, String articleId, String channelId, String param1, final ResultCallback<EventResponse> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventReporter.getInstance().reportVideoEvent(articleId, "0", "12",
                        eventName.equals("smallvideo") ? "1" : "0",
                        channelId, param1, new ResultCallback<EventResponse>() {
                            @Override
                            public void onError(EventResponse eventResponse) {
                                if (callback != null) {
                                    callback.onError(eventResponse);
                                }
                            }

                            @Override
                            public void onSuccess(EventResponse eventResponse) {
                                // A null success response is dropped without calling the caller's
                                // callback, and errors are forwarded as they come. callback may be
                                // null, in which case results are only logged.
                                if (eventResponse != null) {
                                    Logger.verbose("maidian", "埋点事件：" + eventResponse.toString());
                                    if (callback != null) {
                                        callback.onSuccess(eventResponse);
                                    }
                                }
                            }

                            @Override
                            public void onStart() {

                            }
                        });
            }
        }).start();
    }

    /**
     * 注册
     */
    public void trackUserRegister() {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }

        if (!initialized) {
            init();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Registration sends an empty property object, so only the user id identifies
                    // it.
                    JSONObject properties = new JSONObject();

                    if(uploadType==0){
                        SensorsDataAPI.sharedInstance().trackEventAndFlush("UserRegister", properties, getUserId());
                    }else{
                        SensorsDataAPI.sharedInstance().trackEvent("UserRegister", properties, getUserId());
                    }
                } catch (Exception e) {
                    Logger.debug(TAG,TAG+"-ArticalDetailBackEvent-"+e);
                }
            }
        }).start();
    }

    public String getUserId() {
        // Reads the "uid" common header again on every call and stores it in userId, so events
        // pick up login changes without running init() again.
        userId = ApiUrls.getCommonHeaders().get("uid");
        return userId;
    }

    /**
     * Loads the enable flag and URL from config and, once consent and enabled both hold, starts
     * the SDK with that URL, reads the version and upload type, and marks the service initialized.
     * It can be called repeatedly, and each track method calls it while initialized is false.
     */
    public void init(){

        // With no config response, enabled and analyticsUrl keep their previous values, so the
        // gate below uses the last loaded state.
        if(ReaderApplication.getInstace().configresponse!=null){
            enabled= "1".equals(ReaderApplication.getInstace().configresponse.founderNewBDStatus);
            analyticsUrl = ReaderApplication.getInstace().configresponse.founderNewBDUrl;
        }

        if (!ReaderApplication.getInstace().isAgreePrivacy || !enabled) {
            return;
        }
        initialized = true;
        ReaderApplication.getInstace().initFounderSDK(analyticsUrl);
        appVersionName = appVersion = getVersionName(ReaderApplication.getInstace().getApplicationContext());
        userId = getUserId();

        // uploadType is read again from the app config on each full init and drives the flush
        // choice in every sender.
        uploadType=ReaderApplication.getInstace().configBean.OverallSetting.founder_upload_type;
        Logger.debug(TAG, TAG + "-DataAnalysisService-data-init-");
    }
}
