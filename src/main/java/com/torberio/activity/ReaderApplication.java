/*
 * Acts as the process-wide application object, with shared UI, account and config state held in
 * public fields and reached through getInstace(). onCreate reads the privacy-consent flag from
 * CacheManager and loads the asset config through initConfigBean. It then sets up theme, screen
 * sizes and toasts, and starts push, MobSDK and location only when consent exists. Without consent
 * it limits sensitive APIs in QbSdk and XiaoEWeb instead. The other init methods are public, and
 * each checks isAgreePrivacy and/or a config switch. Most members read configBean, so
 * initConfigBean must have run first; it fills every null config section so those reads can chain
 * safely.
 */
package com.torberio.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;

import com.aliyun.TigerTally.TigerTallyAPI;
import com.galvovex.common.util.Logger;
import com.galvovex.common.widget.LibLibrary;
import com.getui.gs.sdk.GsManager;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.SpeechUtility;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.shuwen.analytics.ShuwenAnalytics;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaoe.shop.webcore.core.XiaoEWeb;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdkx5.YouZanSDKX5Adapter;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.assets.AssetsUtils;
import com.torberio.activity.base.ActivityStack;
import com.torberio.activity.base.BaseWebview;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.column.presenter.TipOffUploadPresenter;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.FileHelper;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.download.core.DownloadManager;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.topic.presenter.OssUploader;
import com.torberio.activity.util.CryptoUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.LocationUtil;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.welcome.beans.IPLBSAddressBean;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.welcome.ui.SplashActivity;
import com.zxy.recovery.callback.RecoveryCallback;
import com.zxy.recovery.core.Recovery;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReaderApplication extends MobApplication {

    /**
     * Starts at 1 and is not assigned anywhere in this class.
     */
    public static int siteid = 1;

    public boolean onKeyDown = false;
    public HashMap<String, BaseWebview> mapFragments = new HashMap<>();
    public static boolean isManualFlush = false;//app切换回来再切换到刷新标志

    private static String logTag = "ReaderApplication";


    /**
     * Volatile, so a value written on one thread is seen by reads on other threads.
     */
    public static volatile IPLBSAddressBean iplbsAddressBean = null;
    public static int homeCurrentLocationId = 0;//首页当前栏目id
    public static ColumnClassifyResponse.ColumnBean homeLocationColumn = null;
    /**
     * Assigned as the first step of onCreate; getInstace() returns null before that.
     */
    public static ReaderApplication applicationContext;


    /**
     * app版本号
     */
    public String appVersionName;

    public boolean fromMaileJiFenLoginLoad;
    public String preparLoadMaileJifenUrl;

    /**
     * Created at the start of onCreate; consent, login, mode and config values are all read from
     * and written to this cache.
     */
    public CacheManager mCache;
    /**
     * Holds the raw cached consent string; only the exact text "true" counts as agreement.
     */
    public String isPprove;//是否同意过隐私协议

    public String nation, province, city, district;//国家，省份，城市，区县
    public String ip;
    public int screenWidth, screenHeight, staBarHeight;

    public BaseWebview mWebView;
    public int webNum = -1;

    public boolean isZoom;
    public boolean isUpdate;
    public boolean isInPictureInPictureMode;
    // ---------------------------记录账号信息服务器配置信息------------------------------
    public String memberCenterServer;
    public String mallUrl;
    public String configUrl;
    public String inviteCode;
    public String deviceIDSource;
    public String closeAppTitle;
    public String closeAppContent;
    public String privateTitle;
    public String privateText;
    public String privateUpdateVersion;
    public String createDeclare;
    public String publishDeclare;
    public String soCialAuditType;
    public String pnvsStatus;
    public String pnvsAndroidEncrypt;
    public String normalThemeColor;
    public String darkThemeColor;
    public volatile boolean downloadedTemplate;
    public HomeActivity homeActivityNew;

    //首页banner悬浮标题透明度动画 工具栏容器高度
    public int homeToolbarTopHeight = 0;
    // ---------------------------记录广告位信息是否显示过------------------------------
    public HashMap<String, Boolean> advMap = new HashMap<String, Boolean>();
    public List<AlertDialog> AdvalertDialog = new ArrayList<>();
    public List<Integer> AdvalertDialogCid = new ArrayList<>();
    // ---------------------------MobLinkSdk用------------------------------
    public boolean isMoblink = false;
    public boolean isInitSuccessMob = false;
    public int isMoblinkSplash = 0;
    /**
     * Written by each MobLinkRestoreListener callback with the scene the library hands back.
     */
    public Scene mobSceneData;

    // ---------------------------记录是否正在打开详情页------------------------------
    public boolean isOpenWebView = false;
    // ---------------------------记录当前栏目id------------------------------
    public int thisColumnID = 0;

    // ---------------------------记录是否登录状态------------------------------
    public boolean isLogins = false;
    public boolean isLoginOthers = false;// 是否是跳转到第三方登录界面了，用于判定是否需要更新用户信息

    /**
     * Lets the tracker's first onForeground call, which comes with the initial launch, pass
     * without the foreground work; later calls run it.
     */
    private boolean isFirstForegroundCallback = true;

    //记录有没有处于暗色模式
    public volatile boolean isDarkMode = false;
    public volatile boolean isMonitorTimerFinished = false;
    public volatile boolean isMonitorTimerFronmBackground = false;//监听定时器的时候是否从后台到前台
    public volatile boolean isExistsHome = false;//是否已经存在了HomeActivity,有的话，不再打开HomeActivity
    public volatile boolean is_downloading_newversion = false;//是否正在下载新版app

    //用来记录是否执行了onSaveInstanceState(Bundle outState )方法的
    public boolean isSavedInstanceStateData = false;
    public boolean isFirstOpen = false;//判断是是否新安装或首次启动应用，一次为单位
    public boolean isFirstapplinkOpen = false;//首次获取applink

    //大部分文字是否显示粗体  为"0"时使用粗体，默认"1"
    private String allTextBold = "1";

    public boolean permissionDetailsIsDestory = true;
    public boolean isAuditingPic = false;
    public String AuditingPic = "";
    public String originPic = "";
    public String unionid = "";
    /**
     * Created on demand by getShutUpInfo, so that getter does not return null.
     */
    private AccountBaseInfo.shutUpInfoBean shutUpInfo = null;
    public volatile String userGroupIDStr = "";
    public volatile String nac_h5_cookie = "";
    public boolean isAuditingName = false;
    public String AuditingName = "";
    public String originName = "";
    public HashMap<String, String> audioMapData = null;
    public boolean isRegisterNetworkFlag = false;//是否注册广播
    public boolean isAgreePrivacy = false;//是否同意隐私协议
    /**
     * Set in onCreate to the same value as isAgreePrivacy.
     */
    public boolean isInitedSDK = false;

    /**
     * Stops parseManifests from calling PushManager.initialize again, but it is set only when the
     * manifest has a meta-data bundle.
     */
    public boolean isInitedSDK_GeTui = false;

    /**
     * Loaded in onCreate from the cached "olderVersion" entry; it chooses the older or the normal
     * toast layout.
     */
    public volatile boolean olderVersion = false;//老年版标志
    public Fragment linkColumnFragment = null;//记录首页关联的推荐栏目fragment

    public boolean hasRecColumn = false;//是否配置了关联推荐栏目 默认false
    public ConfigBean configBean;
    public ConfigResponse configresponse;

    public HashMap<String, Integer> fllowBannerBgColorMap = new HashMap<>();
    public int bannerBottomOnScreenY = 1;
    public int bannerHeight = 1;//banner最大高度 根据比例设置高度
    public boolean userNewHome = true;//首页是否使用新架构
    /**
     * The -1 start value marks a position that has not been set yet.
     */
    public int followBannerScrollIndex = -1;//悬浮banner滑动的位置 初始化默认值为 -1 方便初始化处理逻辑
    public boolean bannerInWindowsVisiable = false;//banner是否可见
    public int dialogColor = 0;//dialog默认颜色值
    public int iconColor = 0;
    public boolean isOneKeyGray = false;//是否一键置灰
    public boolean isAgreeWifiLoadPic = true;

    /**
     * One listener is kept at a time in the static followBannerScroll field; setFollowBannerScroll
     * replaces any earlier one.
     */
    public interface FollowBannerScrollListener {
        void onBannerScroll(String type, int scrollX, int scrollY, boolean inVisiable);
    }

    /**
     * Kept in the static banneronWindowVisibilityChangedListener field; the setter overwrites the
     * earlier listener.
     */
    public interface BannerWindowVisibilityListener {
        void onWindowVisibilityChanged(int visibility);
    }

    public int unReadSystemCount = 0;
    public int unReadAllCount = 0;
    public int unReadCommentCount = 0;
    public String appJNIStr = "";
    public String socialModuleName = "";
    /**
     * -1 means no audio type has been recorded.
     */
    public int currentPlayingAudioType = -1;//待播放、正在播放的音频类型；
    public volatile boolean currentIsLoginPage = false;
    public boolean isNeedLoginIntoApp = false;

    /**
     * Static, so the registered listeners stay reachable through the class even when no instance
     * is at hand.
     */
    public static BannerWindowVisibilityListener banneronWindowVisibilityChangedListener = null;
    public static FollowBannerScrollListener followBannerScroll = null;

    /**
     * 获取全局上下文对象
     */
    public static ReaderApplication getInstace() {
        // Returns the static instance set in onCreate, with no lazy creation.
        return applicationContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes held in secondary dex files can
        // load before any app code needs them.
        MultiDex.install(this);
    }

    /**
     * Works only on API 28 and later and only after consent. A process other than the main one
     * gets its own WebView data directory suffix, because the platform does not let two processes
     * share one. Example: package "com.a" and process "com.a:push" give the suffix "com.a:push"
     * and the lock folder "app_webview_com.a:push". The main process keeps the suffix empty and
     * checks "app_webview". Any exception is printed and the setup is skipped.
     */
    public void initWebViewDataDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (isAgreePrivacy) {
                //判断是否运行在主进程
                try {
                    String processName = getProcessName(context);
                    String packageName = context.getPackageName();
                    String WEB_VIEW_INFO = "";
                    if (!TextUtils.equals(packageName, processName)) {//判断不等于默认进程名称
                        // getProcessName returns null when no match is found, which also fails the
                        // equality check above; the package name then serves as the suffix.
                        if (TextUtils.isEmpty(processName)) {
                            processName = packageName;
                        }
                        WEB_VIEW_INFO = processName;
                        if (!StringUtils.isBlank(processName)) {
                            WebView.setDataDirectorySuffix(processName);
                            WEB_VIEW_INFO = "_" + processName;
                        }
                    }
                    // Runs for every process, after any suffix is set, so the lock file that gets
                    // checked sits in the same folder this process's WebView will use.
                    clearWebViewDataLock(context, WEB_VIEW_INFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks whether the lock file can be locked right now. If tryLock returns null, another
     * program holds it, and the file is deleted as broken. If opening or locking throws, the file
     * is also deleted when it still exists. try-with-resources closes the file and its channel on
     * every path.
     */
    @TargetApi(28)
    private void clearWebViewDataLock(Context context, String WEB_VIEW_INFO) {
        // 锁文件路径：<dataDir>/app_webview<后缀>/webview_data.lock
        String dataDir = context.getDataDir().getAbsolutePath();
        String lockFileName = dataDir + "/app_webview" + WEB_VIEW_INFO + "/webview_data.lock";
        File lockFile = new File(lockFileName);
        if (lockFile.exists()) {
            //尝试锁定和解锁它以查看是否损坏
            try (RandomAccessFile trashFile = new RandomAccessFile(lockFile, "rw")) {
                FileChannel channel = trashFile.getChannel();
                boolean broken = false;
                // tryLock does not block; it returns null at once when an overlapping lock is held
                // elsewhere.
                java.nio.channels.FileLock lock = channel.tryLock();
                if (lock != null) {
                    // Getting the lock shows the file is usable; it is released straight away and
                    // the file is kept.
                    lock.close();
                } else {
                    broken = true;
                }
                if (broken) {
                    FileHelper.logDeleteResult(lockFile, lockFile.delete());
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileHelper.logDeleteResult(lockFile, lockFile.exists() ? lockFile.delete() : false);
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks through the running processes for the entry whose pid equals this process's pid. It
     * returns null for a null context, when nothing matches, or when any exception is thrown,
     * which is printed.
     */
    public static String getProcessName(Context context) {
        if (context == null) return null;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate() {
        // Set before anything else so that initConfigBean, which reads assets through
        // applicationContext, has it.
        applicationContext = (ReaderApplication) getApplicationContext();
        // 获取CacheManager实例
        mCache = CacheManager.get(this);

        // isAgreePrivacy and isInitedSDK come out true only when the cached value is exactly
        // "true"; a missing or different value sets both to false. They are set before
        // super.onCreate runs.
        isPprove = mCache.getAsString("cache_private_where_or_not_approve");//是否同意过隐私协议
        if (!StringUtils.isEmpty(isPprove) && "true".equals(isPprove)) {
            isAgreePrivacy = true;
            isInitedSDK = true;
        } else {
            isAgreePrivacy = false;
            isInitedSDK = false;
        }

        super.onCreate();

        // Fills the field again if the first assignment left it null.
        if (applicationContext == null) {
            applicationContext = (ReaderApplication) getApplicationContext();
        }
        // Must come before the later lines that read configBean.OverallSetting and FenceSetting,
        // which initConfigBean makes non-null.
        initConfigBean();
        try {
            // On failure appJNIStr stays "", and initAliTigerTally then does nothing.
            appJNIStr = (new LibLibrary()).getString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        olderVersion = "true".equals(mCache.getAsString("olderVersion"));
        // 设置页选的模式（"true" 深色，"false" 普通，空为跟随系统），重启后生效
        String darkMode = mCache.getAsString("dark_mode_cache_custom_");
        // "true" forces dark mode. "false" forces normal mode even when the system is dark. A
        // missing or empty value follows the system setting.
        isDarkMode = "true".equals(darkMode) || (StringUtils.isEmpty(darkMode) && UrlUtils.isSystemDarkMode(this));
        screenWidth = StatusBarUtils.getScreenWidth(this);
        screenHeight = StatusBarUtils.getScreenHeight(this);
        staBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ToastUtils.init(this);
        ToastUtils.setView(olderVersion ? R.layout.older_toast_layout : R.layout.normal_toast_layout);
        // Places toasts at the bottom, raised by 100 dp converted to pixels for this screen.
        ToastUtils.setGravity(Gravity.BOTTOM, 0, DensityUtils.dip2px(this, 100.0F));
        // The consent result goes to MobSDK on every launch, whether it is true or false.
        MobSDK.submitPolicyGrantResult(isAgreePrivacy, null);
        // With consent: push setup, MobSDK and, if the config allows it, a location request whose
        // LocationUtil is kept in locationUtil.
        if (isAgreePrivacy) {
            parseManifests();
            initAdvSDK();
            initMobSDK();
            if (configBean.OverallSetting.open_location_permission) {
                locationUtil = new LocationUtil(this);//打开定位才调用该方法，获取城市定位
                locationUtil.startLocation();
            }
        } else {
            // Without consent, QbSdk gets a user-data Bundle whose model and serial values are
            // fixed literal strings, and sensitive API use is switched off in QbSdk and XiaoEWeb.
            Bundle data = new Bundle();
            data.putString("model", "model");
            data.putString("serial", "serial");
            QbSdk.setUserID(applicationContext, data);
            QbSdk.disableSensitiveApi();
            XiaoEWeb.disableSensitiveApi();
        }

        // Crash recovery and push debug logging are both controlled by FenceSetting.openCrash.
        if (configBean.FenceSetting.openCrash) {
            initCrashRecovery();
            PushManager.getInstance().setDebugLogger(applicationContext, new IUserLoggerInterface() {
                @Override
                public void log(String s) {
                    Logger.debug("push", s);
                }
            });
        }

        // Picks the shared typeface. A non-empty font_name loads "fonts/<name>" from assets. If
        // that load throws, or no name is set, the bold default is used when allTextBold is "0",
        // and the plain default otherwise, including when allTextBold is null. Example: font_name
        // "x.ttf" with no such asset and allTextBold "0" gives Typeface.DEFAULT_BOLD.
        allTextBold = configBean.OverallSetting.isAllTextBold;
        if (!StringUtils.isEmpty(configBean.OverallSetting.font_name)) {
            try {
                typeface = Typeface.createFromAsset(applicationContext.getAssets(), "fonts/" + configBean.OverallSetting.font_name);
            } catch (Exception e) {
                if (allTextBold != null && allTextBold.equals("0")) {
                    typeface = Typeface.DEFAULT_BOLD;
                } else {
                    typeface = Typeface.DEFAULT;
                }
            }
        } else {
            if (allTextBold != null && allTextBold.equals("0")) {
                typeface = Typeface.DEFAULT_BOLD;
            } else {
                typeface = Typeface.DEFAULT;
            }
        }

        Logger.verbose(logTag, logTag + "-onCreate-");
        //添加前后回调监听
        ForegroundTracker.install(this).setListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                if (!isFirstForegroundCallback) {
                    Logger.info(logTag, "切换到前台");
                    ColumnCache.getInstance().loaded = false;

                    if (getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                        // 切换到前台时上报一次客户端信息
                        ClientInfoUploader clientInfoUploader = new ClientInfoUploader();
                        clientInfoUploader.uploadIfAgreed("app_foreground","");
                    }
                }
                isFirstForegroundCallback = false;
            }

            @Override
            public void onBackground() {
                Logger.info(logTag, "切换到后台");
                ColumnCache.getInstance().loaded = true;
                if (ReaderApplication.this.configBean.LeakSetting.openPreventDetector) {
                    ToastUtils.show("示例应用进入后台运行");
                }

                if (getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
                    // 切换到后台时上报一次客户端信息
                    ClientInfoUploader clientInfoUploader = new ClientInfoUploader();
                    clientInfoUploader.uploadIfAgreed("app_background","");
                }
            }
        });
        // appVersionName stays null if the package lookup fails.
        try {
            //获取包名
            String packName = getPackageName();
            //获取包管理器
            PackageManager packageManager = getPackageManager();
            //获取包信息
            android.content.pm.PackageInfo packageInfo = packageManager.getPackageInfo(packName, 0);
            //获取版本名称
            appVersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AudioService.LocalBinder audioBinder;

    public CacheManager mAcacheAudioDownloadArgs;
    public DownloadManager downloadManager;
    public TipOffUploadPresenter baoliaoPresenterIml;
    public OssUploader compressUploadImagesPresenterIml;

    /**
     * The restore listener is registered after MobSDK.init, and it stores every scene it receives
     * in mobSceneData.
     */
    public void initMobSDK() {
        MobSDK.init(this);
        MobLink.setRestoreSceneListener(new MobLinkRestoreListener());
    }

    /**
     * Speed settings are passed through initTbsSettings before initX5Environment starts the core.
     * The pre-init and download/install callbacks only log, and onCoreInitFinished does nothing.
     */
    public void initTbsSdk() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean finished) {
                Logger.debug("app", " onViewInitFinished is " + finished);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int code) {
                Logger.info("app", "onDownloadFinish");
            }

            @Override
            public void onDownloadProgress(int progress) {
                Logger.info("app", "onDownloadProgress:" + progress);
            }

            @Override
            public void onInstallFinish(int code) {
                Logger.info("app", "onInstallFinish");
            }
        });
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    /**
     * With consent, does a full UMConfigure.init, sets page collection to LEGACY_AUTO and, when
     * getui_gs_point is on, starts GsManager. Without consent it only pre-initializes, with the
     * app key and channel read from the manifest meta-data; each defaults to "" when the entry is
     * absent.
     */
    public void initUMengSDK() {
        if (isAgreePrivacy) {
            UMConfigure.init(this, 1, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
            if (configBean.OverallSetting.MaidianSDK.getui_gs_point) {
                GsManager.getInstance().init(applicationContext);//个推埋点上报
            }
        } else {
            try {
                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                String UmengChannel = appInfo.metaData.getString("UMENG_CHANNEL", "");
                String UmengAppkey = appInfo.metaData.getString("UMENG_APPKEY", "");
                UMConfigure.preInit(this, UmengAppkey, UmengChannel);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All three callbacks store the scene in mobSceneData. willRestoreScene also names
     * SplashActivity as the activity to open for the restored scene.
     */
    class MobLinkRestoreListener implements RestoreSceneListener {

        @Override
        public void completeRestore(Scene sceneData) {
            mobSceneData = sceneData;
            String textUri = sceneData.getParams().toString();
            Logger.debug("MobLinkScheme", "willRestoreScene ----application----> " + textUri);
            Logger.debug("MobLinkScheme", "=========completeRestorecompleteRestore===========>" + sceneData.getPath());
        }

        @Override
        public void notFoundScene(Scene sceneData) {
            mobSceneData = sceneData;
            String textUri = sceneData.getParams().toString();
            Logger.debug("MobLinkScheme", "willRestoreScene ----application----> " + textUri);
            Logger.debug("MobLinkScheme", "=========notFoundScenenotFoundScene===========>" + sceneData.getPath());
        }

        @Override
        public Class<? extends Activity> willRestoreScene(Scene sceneData) {
            Logger.debug("MobLinkScheme", "=========SplashonReturnSceneData===========>" + sceneData.getPath());
            mobSceneData = sceneData;
            return SplashActivity.class;
        }
    }

    public void initAdvSDK() {
    }

    /**
     * Needs consent, plus a "1" (any case) in either the overall or the details speech switch.
     * XunfeiSDK is made non-null by initConfigBean; the app id is passed as the parameter string
     * "appid=<xunfeiAppID>".
     */
    public void initXunfeiSDK() {
        if (!isAgreePrivacy) {
            return;
        }
        if ("1".equalsIgnoreCase(configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) ||
                "1".equalsIgnoreCase(configBean.DetailsSetting.isShowSpeechTSS)) {
            //科大讯飞
            if (configBean.OverallSetting.XunfeiSDK != null) {
                SpeechUtility.createUtility(this, "appid=" + configBean.OverallSetting.XunfeiSDK.xunfeiAppID);
            }
        }
    }

    /**
     * Starts SensorsDataAPI only with consent and a non-blank server URL, and passes the "uid"
     * entry of the common request headers.
     */
    public void initFounderSDK(String serverUrl) {
        if (isAgreePrivacy && !StringUtils.isBlank(serverUrl)) {
            SensorsDataAPI.initSDK(serverUrl, this, null, ApiUrls.getCommonHeaders().get("uid"), null, false, false);
        }
    }

    /**
     * Sets Recovery to debug mode, foreground recovery, a restored activity stack and HomeActivity
     * as the main page, with silent mode off. Each callback only writes the crash details to the
     * "crash" debug log.
     */
    private void initCrashRecovery() {
        Recovery.getInstance().debug(true)
                .recoverInBackground(false)
                .recoverStack(true)
                .mainPage(HomeActivity.class)
                .recoverEnabled(true)
                .callback(new RecoveryCallback() {
                    @Override
                    public void throwable(Throwable throwable) {
                        Logger.debug("crash", "throwable:" + throwable.getMessage());
                    }

                    @Override
                    public void stackTrace(String s) {
                        Logger.debug("crash", "stackTrace:" + s);
                    }

                    @Override
                    public void cause(String s) {
                        Logger.debug("crash", "cause:" + s);
                    }

                    @Override
                    public void exception(String s, String s1, String s2, int i) {
                        Logger.debug("crash", "exception:" + s + "---throwClassName:" + s1 + "---throwMethodName:" + s2 + "---throwLineNumber:" + i);
                    }
                }).silent(false, Recovery.SilentMode.RECOVER_ACTIVITY_STACK)
                .init(this);
    }

    /**
     * Runs only when OthersSDK is present and its youzan_sdk_init_switch is on; the X5 adapter
     * ties the SDK to the X5 WebView.
     */
    public void initYouzanSDK() {
        if (configBean.OverallSetting.OthersSDK != null && configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
            YouzanSDK.init(this, configBean.OverallSetting.OthersSDK.youzanClientId, new YouZanSDKX5Adapter());
        }
    }

    /**
     * Both news_analytics_upload_immediately and use_news_analytics must be true.
     */
    public void initShuWenSDK() {
        if (configBean.OverallSetting.MaidianSDK.news_analytics_upload_immediately && configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            ShuwenAnalytics.init(this);
        }
    }

    /**
     * XiaoEWeb is initialized with the X5 WebView type only when there is consent,
     * open_xiaoetong_sdk is on, and configresponse and its getXiaoe() are both non-null. Every
     * other path disables its sensitive APIs instead.
     */
    public void initXiaoETongSDK() {
        if (isAgreePrivacy) {
            if (configBean.FenceSetting.open_xiaoetong_sdk && configresponse != null) {
                if (configresponse.getXiaoe() != null) {
                    XiaoEWeb.init(this, configresponse.getXiaoe().getApp_id(), configresponse.getXiaoe().getSdk_app_id(), XiaoEWeb.WebViewType.X5);
                    XiaoEWeb.isOpenLog(false);
                } else {
                    XiaoEWeb.disableSensitiveApi();
                }
            } else {
                XiaoEWeb.disableSensitiveApi();
            }
        } else {
            XiaoEWeb.disableSensitiveApi();
        }
    }

    /**
     * Counts the retries made by initAliTigerTally.
     */
    private int aliTigerInitRetryCount = 0;
    public boolean initedAlitiger = false;

    /**
     * Needs a non-blank appJNIStr and initedAlitiger still false. Without consent no init call is
     * made and ret stays 0. A zero result binds the cached account uid as a string. A nonzero
     * result retries recursively while the count is 3 or less, so the count goes 0→1→2→3→4, for up
     * to four retries after the first try.
     */
    public void initAliTigerTally() {
        try {
            if (!StringUtils.isBlank(appJNIStr) && !initedAlitiger) {
                int ret = 0;
                if (isAgreePrivacy) {
                    ret = TigerTallyAPI.init(getApplicationContext(), appJNIStr, TigerTallyAPI.CollectType.DEFAULT);
                    Logger.info("AliSDK", "ret:" + ret);
                } else {
                    Logger.info("AliSDK", "ret:" + ret);
                }
                if (ret == 0) {
                    if (getAccountInfo() != null) {
                        TigerTallyAPI.setAccount(getAccountInfo().getUid() + "");
                    }
                } else {
                    if (aliTigerInitRetryCount <= 3) {
                        aliTigerInitRetryCount = aliTigerInitRetryCount + 1;
                        initAliTigerTally();
                        initedAlitiger = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the config on demand if it has not been loaded yet, so the result is not null.
     */
    public ConfigBean getConfigBean() {
        if (configBean == null) {
            initConfigBean();
        }
        return configBean;
    }

    /**
     * Reads "pushState" from the "checkStateMsg" preferences, defaulting to true. When it is on
     * and there is consent, PushManager is initialized once. isInitedSDK_GeTui turns true only if
     * the app's manifest meta-data bundle exists; without it, a later call initializes again.
     */
    public void parseManifests() {
        SharedPreferences shared = getSharedPreferences("checkStateMsg", MODE_PRIVATE);
        if (shared != null) {
            boolean checkState = shared.getBoolean("pushState", true);
            if (checkState) {
                if (isAgreePrivacy) {
                    if (!isInitedSDK_GeTui) {
                        PushManager.getInstance().initialize(this.getApplicationContext());
                        String packageNamexxx = this.getApplicationContext().getPackageName();
                        if (!StringUtils.isEmpty(packageNamexxx)) {
                            try {
                                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(packageNamexxx, PackageManager.GET_META_DATA);
                                Bundle bundle = appInfo.metaData;
                                if (bundle != null) {
                                    isInitedSDK_GeTui = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the cached "login" JSON on every call. It returns null when the entry is missing or
     * blank, when parsing throws, or when the account has no sid. In that last case the entry is
     * also removed, so later calls return null without parsing.
     */
    public Account getAccountInfo() {
        Account account = null;
        try {
            String accountCache = mCache.getAsString("login");
            if (accountCache != null && !accountCache.trim().equals("")) {
                account = Account.objectFromData(accountCache);
            }
            if (account != null) {
                if (account.getSid() == null) {
                    // 缓存的账号没有sid，视为无效并清除
                    account = null;
                    mCache.remove("login");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return account;
    }

    /**
     * Stores the raw JSON that getAccountInfo reads back under the same "login" key.
     */
    public void updateAccountInfo(String accountCache) {
        mCache.put("login", accountCache);
    }

    /**
     * Clears the login flag, the cached account and photo, and the stored third-party user id and
     * union id, including the unionid field.
     */
    public void LoginOutClearCacheData(Activity activity) {
        isLogins = false;
        mCache.remove("login");
        mCache.remove("userphoto.png");
        WxAuthHelper.getInstance().saveThirdPartyUserId("");

        WxAuthHelper.getInstance().saveUnionId(activity, "");
        ReaderApplication.getInstace().unionid = "";
    }

    public void computeUnReadCount(AccountBaseInfo.InteractionEntity intEntity) {
    }

    /**
     * Reports the process kill to MobclickAgent first, then finishes every activity in
     * ActivityStack. System.exit ends the process, so nothing after this call runs.
     */
    public void exitApp() {
        try {
            MobclickAgent.onKillProcess(applicationContext);//用户主动退出登录应用，使用该方法才能清除掉key；
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityStack.getInstance().finishAll();
        System.exit(0);
    }

    public void setBanneronWindowVisibilityChangedListener(BannerWindowVisibilityListener banneronWindowVisibilityChangedListener) {
        ReaderApplication.banneronWindowVisibilityChangedListener = banneronWindowVisibilityChangedListener;
    }

    public void setFollowBannerScroll(FollowBannerScrollListener followBannerScroll) {
        ReaderApplication.followBannerScroll = followBannerScroll;
    }

    public void setShutUpInfo(AccountBaseInfo.shutUpInfoBean shutUpInfo) {
        this.shutUpInfo = shutUpInfo;
    }

    /**
     * Returns an empty shutUpInfoBean, created and kept, when none has been set.
     */
    public AccountBaseInfo.shutUpInfoBean getShutUpInfo() {
        if (null == shutUpInfo) {
            shutUpInfo = new AccountBaseInfo.shutUpInfoBean();
        }
        return shutUpInfo;
    }

    /**
     * Reads assets/config.json. Text that does not contain the quoted package name is treated as
     * encrypted and decrypted; if decryption throws, the text is kept as read. The parsed bean is
     * used when parsing succeeds, and the text is cached under "configCacheKey". Otherwise
     * ConfigBean.createConfigBean() provides the defaults and nothing is cached.
     */
    public void initConfigBean() {
        String configJson = AssetsUtils.readText(applicationContext, "config.json");//获取到了assets中的config.json文件
        if (!configJson.contains("\"com.torberio.activity\"")) {
            try {
                configJson = CryptoUtils.decrypt(configJson, "YOUR_CONFIG_KEY");
                Logger.debug("config", "启动位置，解密config配置项成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isBlank("")) {
            configBean = ConfigBean.objectFromData("");
        } else {
            configBean = ConfigBean.objectFromData(configJson);//ConfigBean对象
        }
        if (configBean == null) {
            configBean = ConfigBean.createConfigBean();//创建一个新的ConfigBean对象
        } else {
            mCache.put("configCacheKey", configJson);
        }
        // app_name_en is always copied from postSid, replacing any value in the file.
        configBean.app_name_en = configBean.postSid;
        // Each null section below is replaced with an empty bean, so callers can chain
        // configBean.X.field without null checks.
        if (configBean.OverallSetting == null) {
            //对OverallSetting对象进行一次判断，如果空了，对其进行一次赋值，否则，下面出现空指针异常
            configBean.OverallSetting = new ConfigBean.OverallSettingBean();
        }
        if (configBean.OverallSetting.OthersSDK == null) {
            configBean.OverallSetting.OthersSDK = new ConfigBean.OthersSDKBean();
        }
        if (configBean.OverallSetting.XunfeiSDK == null) {
            configBean.OverallSetting.XunfeiSDK = new ConfigBean.XunfeiSDKBean();
        }
        if (configBean.thirdParam == null) {
            configBean.thirdParam = new ConfigBean.thirdParamBean();
        }
        if (configBean.ListFunctionSetting == null) {
            configBean.ListFunctionSetting = new ConfigBean.ListFunctionSettingBean();
        }
        if (configBean.DetailsSetting == null) {
            configBean.DetailsSetting = new ConfigBean.DetailsSettingBean();
        }
        if (configBean.TopOldSetting == null) {
            configBean.TopOldSetting = new ConfigBean.TopOldSettingBean();
        }
        if (configBean.TopNewSetting == null) {
            configBean.TopNewSetting = new ConfigBean.TopNewSettingBean();
        }
        if (configBean.NewsListSetting == null) {
            configBean.NewsListSetting = new ConfigBean.NewsListSettingBean();
        }
        if (configBean.BannerSetting == null) {
            configBean.BannerSetting = new ConfigBean.BannerSettingBean();
        }
        if (configBean.ShareSetting == null) {
            configBean.ShareSetting = new ConfigBean.ShareSettingBean();
        }
        if (configBean.UserCenterSetting == null) {
            configBean.UserCenterSetting = new ConfigBean.UserCenterSettingBean();
        }
        if (configBean.EpaperSetting == null) {
            configBean.EpaperSetting = new ConfigBean.EpaperSettingBean();
        }
        if (configBean.EngineerSetting == null) {
            configBean.EngineerSetting = new ConfigBean.EngineerSettingBean();
        }
        if (configBean.LeakSetting == null) {
            configBean.LeakSetting = new ConfigBean.LeakSettingBean();
        }
        if (configBean.FenceSetting == null) {
            configBean.FenceSetting = new ConfigBean.FenceSettingBean();
        }
        // These engineering values are fixed here and overwrite whatever the config file holds.
        configBean.EngineerSetting.app_token_version = "4.0";
        configBean.EngineerSetting.addWebviewRefererHeader = true;

        configBean.EngineerSetting.appVersion = "20231111";
        configBean.EngineerSetting.version = "13";
        configBean.EngineerSetting.app_source = "4";
    }

    @Override
    public void onLowMemory() {
        Logger.verbose(logTag, logTag + "-onLowMemory-");
        // Ends this process as soon as the system reports low memory.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onLowMemory();
    }


    /**
     * Sends behavior code "16" with the column id only when the login flag is set and a valid
     * cached account exists.
     */
    public void commitColumnJiFenBehavior(String id, String name) {
        if (ReaderApplication.getInstace().isLogins && getAccountInfo() != null) {
            Logger.verbose(logTag, logTag + "-JifenBehaviorService-栏目积分," + name);
            UserInfoManager.getInstance().commitBehavior("16", id);
        }
    }

    public String theParentColumnName;

    /**
     * Returns "" unless the IP switch is on. With the switch on: a blank ip and a non-blank
     * location give "   IP：未知"; both blank give ""; any non-blank ip gives "   IP：<ip>", and the
     * location is not used. The text starts with three spaces.
     */
    public String getIpLocationStr(String str_ip, String str_location) {
        String ipLocation = "";
        if (getInstace().showIPLocation()) {
            if (StringUtils.isBlank(str_ip) && !StringUtils.isBlank(str_location)) {
                ipLocation = "   " + "IP：未知";
            } else if (StringUtils.isBlank(str_ip) && StringUtils.isBlank(str_location)) {
            } else if (!StringUtils.isBlank(str_ip)) {
                ipLocation = "   " + "IP：" + str_ip;
            }
        }
        return ipLocation;
    }

    public boolean showIPLocation() {
        // The theme's ipSwitch must be exactly "1", and configresponse and its theme must be
        // non-null.
        if (configresponse != null && configresponse.theme != null && "1".equals(configresponse.theme.ipSwitch)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the config requires login, the activity is finished and the app exits 1000 ms later.
     * The posted task checks first that the activity is not already finishing.
     */
    public void checkOpenMustLogin(final Activity activity) {
        if (activity != null && configBean != null && configBean.UserCenterSetting.is_need_login_into_app) {
            View decorView = activity.getWindow().peekDecorView();
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                        exitApp();
                    }
                }
            }, 1000);
        }
    }

    /**
     * One-key gray wins unless the caller passes true to bypass it. Next comes the ThemeData
     * color: themeColor in normal mode, darkThemeColor in dark mode if it is non-blank. Anything
     * else falls back to config theme_color. Example: dark mode, themeColor set, darkThemeColor
     * blank → config theme_color. Color.parseColor throws on an unparsable string.
     */
    public int getThemeColor(boolean isNotNeedCheckOneKeyGray) {
        if (getInstace().isOneKeyGray && !isNotNeedCheckOneKeyGray) {//当切换了一键置灰模式，就使用灰色为主色调
            return getResources().getColor(R.color.one_key_grey);
        } else {
            ThemeData themeData = (ThemeData) applicationContext;
            boolean isDarkMode = getInstace().isDarkMode;
            if (themeData != null && !StringUtils.isBlank(themeData.themeColor)) {
                if (!isDarkMode) {
                    return Color.parseColor(themeData.themeColor);
                } else if (!StringUtils.isBlank(themeData.darkThemeColor)) {
                    return Color.parseColor(themeData.darkThemeColor);
                }
            }
            return Color.parseColor(configBean.OverallSetting.theme_color);
        }
    }

    public boolean isThemeColor(String colorStr) {
        // Compares the string with config theme_color first. Only if they differ does it parse the
        // string and compare it with the R.color.theme_color resource, so "#ff0000" can still
        // match that resource when the config holds "#FF0000".
        if (!StringUtils.isBlank(colorStr) && (colorStr.equals(configBean.OverallSetting.theme_color) || getResources().getColor(R.color.theme_color) == Color.parseColor(colorStr))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Changes memberCenterServer in place, so later calls return the same value. An empty value
     * gets the built-in default, and a value without "/api/" has it appended. Example: "a.b"
     * becomes "a.b/api/", and "a.b/" becomes "a.b//api/".
     */
    public String getUcUrl() {
        if (StringUtils.isEmpty(memberCenterServer)) {
            memberCenterServer = "https://uc-api.example/api/";
        }
        if (!memberCenterServer.contains("/api/")) {
            memberCenterServer = memberCenterServer + "/api/";
        }
        return memberCenterServer;
    }

    private Typeface typeface;

    /**
     * Set during onCreate; null if read before that.
     */
    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Created only with consent and open_location_permission; otherwise it stays null.
     */
    public LocationUtil locationUtil;
}
