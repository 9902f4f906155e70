/*
 * Background service run at splash time that obtains the app configuration and reports the outcome
 * to the ResultReceiver passed in the intent. With a network it asks ColumnRepository to fetch the
 * config, and on success applyConfig copies theme settings into the application object and the URL
 * settings through applyConfigUrls. Without a network, loadCachedConfig parses the cached config
 * string instead. Every outcome is sent as result code 8344, and its DownloadProgress value tells
 * the receiver what happened. onCreate must have set app and cache before any intent is handled,
 * since both paths write through them.
 */
package com.torberio.activity.welcome.presenter;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.ConfigCallBackBean;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;

public class SplashDownloadService extends IntentService {
    /**
     * Application object, set in onCreate, that receives the config URL and privacy fields.
     */
    private ReaderApplication app = null;
    /**
     * Taken from each handled intent; every status is sent through it, so it must be set before
     * applyConfig or loadCachedConfig run.
     */
    private ResultReceiver receiver = null;
    private Context context;
    public CacheManager cache;
    private long startTime = 0;
    private long endTime = 0;

    public SplashDownloadService() {
        super("SplashDownloadService");
    }

    // Result code 8344 with "DownloadProgress": 202 config loaded, 206 load error, 207 app closed
    private void applyConfig(ConfigResponse configResponse){
        // A response without a theme block counts as a data error, and nothing is copied into the
        // application.
        if(configResponse == null || configResponse.theme == null){
            Bundle bundle = new Bundle();
            bundle.putInt("DownloadProgress", 206);
            receiver.send(8344, bundle);
            return;
        }else{
            // The application class must be a ThemeData here, just as onCreate requires it to be a
            // ReaderApplication.
            ThemeData themeData = (ThemeData) getApplication();
            if(StringUtils.isEmpty(configResponse.theme.themeColor)){
                //返回空 直接拿 json 配置的值
                themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
            }else{
                themeData.themeColor=configResponse.theme.themeColor;
            }
            themeData.themeGray = configResponse.theme.themeGray;
            // A themeGray of 0 with an empty themeColor becomes 2, while a non-zero themeGray is
            // kept whether or not a colour was sent.
            if(themeData.themeGray == 0 && StringUtils.isEmpty(configResponse.theme.themeColor)){
                //没有主题色
                themeData.themeGray = 2;
            }
            themeData.themTopBg = configResponse.theme.themTopBg;
            themeData.isHideAllReadCount=configResponse.theme.isHideAllReadCount;
            themeData.isHideAllPublishDate=configResponse.theme.isHideAllPublishDate;
            themeData.isHideContributeReadCount=configResponse.theme.isHideContributeReadCount;
            themeData.isHideContributeDisucssCount=configResponse.theme.isHideContributeDisucssCount;
            themeData.isHideContributePraiseCount=configResponse.theme.isHideContributePraiseCount;
            themeData.placeholderImg=configResponse.theme.placeholderImg;
            themeData.placeVoice = configResponse.theme.placeVoice;
            themeData.placeVideo = configResponse.theme.placeVideo;
            themeData.elderMode  = configResponse.theme.elderMode ;

            themeData.ipSwitch  = configResponse.theme.ipSwitch ;
            themeData.interestLabelCheck  = configResponse.theme.interestLabelCheck ;
            themeData.darkSwitch  = configResponse.theme.darkSwitch ;
            themeData.closeDiscuss= configResponse.theme.closeDiscuss;
            themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;
            themeData.configResponse = configResponse;
            // Only an elderMode of "0" writes the cache entry and clears the flag; other values
            // leave both as they were.
            if ("0".equals(themeData.elderMode)){
                cache.put("olderVersion","false");
                ReaderApplication.getInstace().olderVersion = false;
            }
            // URLs and the close-app title and content are copied before the closeApp check, so
            // they are already set when a 207 is sent.
            applyConfigUrls(configResponse);
            Bundle bundle = new Bundle();
            // A closeApp of "1", in any letter case, sends 207 without the response; any other
            // value sends 202 with it, which needs ConfigResponse to be Serializable.
            if ("1".equalsIgnoreCase(configResponse.closeApp)){
                bundle.putInt("DownloadProgress", 207);
                receiver.send(8344, bundle);
                return;
            }else{
                bundle.putInt("DownloadProgress", 202);
                bundle.putSerializable("configResponse", configResponse);
                receiver.send(8344, bundle);
            }
        }
    }
    /**
     * Offline path. Unlike applyConfig, only the URL fields are copied, the theme is left
     * untouched and no 207 is sent. An absent or empty cached string, or a null parse result,
     * gives 206.
     */
    public void loadCachedConfig() {
        Logger.debug("SplashDownloadService", "离线模式");
        // 从缓存读取 config
        ConfigResponse configData = null;
        String configStr = ColumnRepository.getInstance().appCache.getString("cache_config");
        if (configStr != null && configStr.length() > 0) {
            configData = ConfigResponse.objectFromData(configStr);
        }

        if (configData != null) {
            applyConfigUrls(configData);
            Bundle bundle = new Bundle();
            bundle.putInt("DownloadProgress", 202);
            bundle.putSerializable("configResponse", configData);
            receiver.send(8344, bundle);
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("DownloadProgress", 206);
            receiver.send(8344, bundle);
        }
    }
    public void applyConfigUrls(ConfigResponse configResponse){
        app.memberCenterServer = configResponse.getUcUrl();
        app.pnvsAndroidEncrypt = configResponse.getPnvsAndroidEncrypt();
        app.pnvsStatus = configResponse.getPnvsStatus();
        app.mallUrl = configResponse.getMallUrl();
        app.configUrl=configResponse.getConfigUrl();
        app.privateTitle=configResponse.privateTitle;
        app.privateText=configResponse.privateText;
        app.privateUpdateVersion=configResponse.privateUpdateVersion;
        app.closeAppContent=configResponse.closeAppContent;
        app.closeAppTitle=configResponse.closeAppTitle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = (ReaderApplication) getApplication();
        this.context = app.getApplicationContext();
        cache = CacheManager.getInstance(context);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                receiver = intent.getParcelableExtra("receiver");
                Logger.error("=======SplashDownloadService===",receiver.toString());
                if (NetworkUtils.isNetworkConnected(context)) {
                    // The repository's call counter is reset before each fetch.
                    ColumnRepository.getInstance().callCountConfig = 0;
                    ColumnRepository.getInstance().fetchConfig(new ResultCallback<ConfigCallBackBean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ConfigCallBackBean callBack) {
                            // A null callback or a null configResponse reaches no send call, so
                            // the receiver gets no status for that fetch.
                            if (callBack != null) {
                                ConfigResponse configResponse = callBack.configResponse;
                                if (configResponse != null) {
                                    applyConfig(configResponse);
                                }
                            }
                        }

                        @Override
                        public void onError(ConfigCallBackBean callBack) {
                            Logger.debug("SplashDownloadService", "SplashDownloadService-4");
                            Bundle bundle = new Bundle();
                            bundle.putInt("DownloadProgress", 206);
                            receiver.send(8344, bundle);
                        }
                    });
                } else {
                    loadCachedConfig();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putInt("DownloadProgress", 206);
                receiver.send(8344, bundle);
            }
        }
    }
}
