/*
 * Runs the app's launch screen. It checks the device and the app signature, fetches the remote
 * configuration and copies it into the shared ThemeData and application objects, and takes the
 * user through privacy consent. It then shows one rotating advertisement as an image, GIF, web
 * page or cached local video before moving on. The ways the ad can end all call proceedToHome or
 * post message 207 to SplashHandler, which moves on only when the static flags allow it: countdown
 * finished, skip tapped, linked ad tapped, video finished or failed, image load failed, no
 * network. goToNextScreen then picks the help screen, interest-tag selection or HomeActivity, and
 * carries deep-link, scene and push data in the extras bundle. At start the calls run initData,
 * fetchConfigAndCheck, then checkPrivacy or the privacy listener, then loadConfigData and
 * loadSplashData, and finally the 206 message that drives handleSplashMessage.
 */
package com.torberio.activity.welcome.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.activity.HelpActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.bean.ConfigCallBackBean;
import com.torberio.activity.classTag.bean.ClassTagBean;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.IpLocationManager;
import com.zalratec.activity.common.HiddenImageFolders;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.mvp.view.SplashView;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.SplashBean;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.columntag.ColumnTagManager;
import com.torberio.activity.util.ImageUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.welcome.beans.IPLBSAddressBean;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.welcome.presenter.SplashPresenter;
import com.torberio.activity.welcome.presenter.SplashPresenterImpl;
import com.torberio.activity.widget.SignatureChecker;
import com.torberio.activity.widget.SpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

public class SplashActivity extends WebViewBaseActivity implements SplashView, SceneRestorable {
    /**
     * Ad type 0 selects the image branch in loadSplashData; the web and video branches there test
     * the literal types 8 and 9.
     */
    public static final int PAGE_TYPE_PIC = 0;
    public static final int PAGE_TYPE_WEB = 1;
    /**
     * Request code put into the login bundle by checkLoginThenEnter; onActivityResult treats a
     * result with this code as a return from login and continues only when readApp.isLogins is
     * set.
     */
    public static final int needLoginResult = 0x4C6;

    //启动页消息类型
    private final int msgSplashImage = 5;
    /**
     * These values travel in Message.arg2 of a 206 message, and handleSplashMessage switches on
     * them. Only the image and hide kinds start the skip countdown there; the video kind relies on
     * player callbacks instead.
     */
    private final int msgSplashHide = 6;
    private final int msgLocalVideo = 7;
    private final int msgWebPage = 8;

    //视频播放
    private boolean replayVideo = false;
    /**
     * Seconds of video played so far, counted across replays, and compared with pageTime in both
     * player listeners; replayCount is the number of passes completed so far.
     */
    private int playCount = 1;
    private int replayCount = 0;
    private AliyunVodPlayerView videoPlayer;
    /**
     * videoDuration is in milliseconds (set in onPrepared) while pageTime is in seconds (from the
     * ad), so comparisons multiply pageTime by 1000 or divide the duration by 1000.
     */
    private int videoDuration;
    private int pageTime;
    //是否点击了广告
    private boolean skipClicked = false;
    /**
     * True only when the help feature is enabled and the guide should show; goToNextScreen clears
     * it again if the config turns help off.
     */
    private boolean showHelp = false;
    /**
     * Set first thing in goToNextScreen; the 207 handler refuses to navigate once it is true, so
     * several end signals (countdown, skip, video end) lead to a single navigation.
     */
    private boolean toHomeStarted = false;
    /**
     * Static, so it keeps its value for the life of the process across instances; the 207 handler
     * ignores the message until loadConfigData or onActivityResult has set it.
     */
    private static boolean configLoaded = false;
    private String imageUrl = null;
    private String videoUrl = null;
    /**
     * The ad chosen by loadSplashData; goToNextScreen passes it on only when the user tapped it
     * (skipClicked).
     */
    ConfigResponse.AdvEntity adEntity;
    private Bitmap splashBitmap;
    @BindView(R.id.errorIv)
    ImageView errorIv;
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;//成功部分
    @BindView(R.id.layout_error)
    LinearLayout layoutError;//错误页面
    /**
     * Both flags are static. proceedPending is raised by every request to move on and cleared when
     * one is honoured; exitFlag, once set by the root check or a back press, blocks all later
     * navigation.
     */
    private static boolean proceedPending = false;
    private static boolean exitFlag = false;
    /**
     * Weak reference to the most recently created instance, used by the static getPrivateBundle
     * and finishSplashActivity so they do not keep a finished activity alive.
     */
    private static WeakReference<SplashActivity> activityRef;
    //广告
    @BindView(R.id.btnSplashSkip)
    TextView btnSplashSkip;
    @BindView(R.id.ivSpashGif)
    GifImageView ivSpashGif;
    @BindView(R.id.videoFrameLayout)
    FrameLayout player_layout;
    @BindView(R.id.ivSpash)
    public ImageView ivSpash;
    @BindView(R.id.parent_layout)
    FrameLayout parent_layout;
    @BindView(R.id.flSplashWebview)
    FrameLayout flSplashWebview;
    /**
     * Holds the running skip countdown; startSkipCountdown checks it to avoid a second timer, and
     * the skip button, back press and onDestroy unsubscribe it.
     */
    private Subscription countdownSubscription;
    public Scene scene;
    SplashBean deepLinkBean;
    private Bundle extras; //即将跳往下一屏的数据包
    private SplashPresenter splashPresenter = null;
    //上报统计数据
    private ClientInfoUploader statsPresenter = null;
    //配置文件请求返回值
    private ConfigResponse configResponse = new ConfigResponse();

    /**
     * Returns the extras bundle of the latest SplashActivity, or null when none has been created
     * or it has been collected.
     */
    public static Bundle getPrivateBundle() {
        Bundle mBundles = null;
        if (activityRef != null && activityRef.get() != null) {
            mBundles = activityRef.get().extras;
        }
        return mBundles;
    }

    //设置跳过的控件
    private void startSkipCountdown(final int duration, final boolean showSecondSuffix) {
        Logger.d(activityName, activityName + ",video-duration:" + duration);
        // While a countdown is still running, further calls are ignored, so the several places
        // that request a countdown cannot restart or double it.
        if (countdownSubscription == null || (countdownSubscription != null && countdownSubscription.isUnsubscribed())) {

            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(500);

            //设置淡入动画
            btnSplashSkip.setVisibility(View.VISIBLE);
            btnSplashSkip.setAnimation(animation);
            // Example with duration 5: interval emits ticks 0 to 5, map turns them into
            // 5,4,3,2,1,0, take(6) stops after the sixth value, and onCompleted runs about five
            // seconds after the start. Values are delivered on the main thread so the button text
            // can be set directly.
            countdownSubscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            return duration - aLong.intValue();
                        }
                    })
                    .take(duration + 1)
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            // When the countdown ends, any video is torn down before the request
                            // to move on.
                            releaseVideoPlayer();
                            proceedToHome();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Integer ret) {
                            // With the suffix on, the label reads the skip text followed by the
                            // remaining seconds, such as the text plus "3s".
                            btnSplashSkip.setText(getResources().getString(R.string.splashSkipButtonText) + (showSecondSuffix ? (ret + "s") : ""));
                        }
                    });
        }
    }

    /**
     * Can be called more than once: the player field is nulled after release and the container
     * emptied, so later calls only clear an already empty layout.
     */
    private void releaseVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.onStop();
            videoPlayer.onDestroy();
            videoPlayer = null;
        }
        if (player_layout != null) {
            player_layout.removeAllViews();
        }
    }

    //加载启动页数据
    private void handleSplashMessage(Message msg) {
        // Gives the skip button the state-dependent background matching the current gray setting
        // before any ad kind is shown.
        if (createButtonBackground(themeData.themeGray) != null) {
            btnSplashSkip.setBackgroundDrawable(createButtonBackground(themeData.themeGray));
        }
        // Without a network no ad is shown; the else branch raises proceedPending and posts 207 so
        // startup moves on at once.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // For image and hide messages, arg1 carries pageTime; if the button is not yet visible
            // the countdown starts here, before the image itself has loaded.
            if (msg.arg2 == msgSplashImage || msg.arg2 == msgSplashHide) {
                //倒计时还没开始时启动倒计时
                if (btnSplashSkip.getVisibility() != View.VISIBLE) {
                    startSkipCountdown(msg.arg1, true);
                }
            }
            switch (msg.arg2) {

                case msgSplashImage://网络图片
                    player_layout.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.VISIBLE);

                    // Cache key is the last path segment of the URL, so an imageUrl ending in
                    // /ads/p1.jpg caches as p1.jpg; two ads with the same file name share an
                    // entry.
                    String picName = this.imageUrl.split("/")[this.imageUrl.split("/").length - 1];
                    String picUrl = imageUrl;
                    // GIF URLs are passed through unchanged, while other images get the format
                    // query appended; loadSplashImage relies on this, since only an unmodified URL
                    // can still end in .gif.
                    if (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")) {
                        ivSpash.setVisibility(View.GONE);
                    } else {
                        picUrl = imageUrl + "?x-oss-process=image/format,webp";
                        Logger.d(activityName, activityName + "-download splash image:" + picUrl);
                    }
                    loadSplashImage(msg.arg1, picUrl, picName);

                    break;
                case msgWebPage://网页
                    ivSpash.setVisibility(View.GONE);
                    // msg.obj holds the content URL and arg1 the display time in seconds.
                    showSplashWebView((String) msg.obj, msg.arg1);

                    break;
                case msgLocalVideo://本地视频
                    ivSpash.setVisibility(View.GONE);
                    // Uses the videoUrl field set by loadSplashData rather than a message
                    // argument.
                    playSplashVideo(videoUrl);
                    break;
                case msgSplashHide:
                    ivSpash.setVisibility(View.GONE);
                    player_layout.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        } else {
            // Same effect as proceedToHome, written out inline.
            proceedPending = true;
            handler.obtainMessage(207).sendToTarget();
        }
    }

    //加载网络图片
    private void loadSplashImage(final int duration, final String picUrl, final String picName) {
        // Only the exact endings .gif and .GIF count as GIF; a URL ending in .Gif takes the
        // static-image branch.
        Boolean isGifLower = picUrl.endsWith(".gif");
        Boolean isGifUpper = picUrl.endsWith(".GIF");
        if (!isGifLower && !isGifUpper) {
            // A cached, unrecycled bitmap from an earlier launch is shown at once with a
            // half-second fade, with no network fetch.
            splashBitmap = mCache.getAsBitmap(picName);
            if (splashBitmap != null && !splashBitmap.isRecycled()) {

                //设置淡入动画
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(500);
                ivSpash.setImageBitmap(splashBitmap);
                ivSpash.startAnimation(animation);

                // For image ads the countdown is usually already running from handleSplashMessage,
                // so this call is ignored while it runs.
                startSkipCountdown(duration, true);

            } else {
                ((com.bumptech.glide.RequestBuilder) Glide.with(context).load(picUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // A failed download ends the ad and moves on instead of leaving an empty
                        // screen.
                        proceedToHome();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Starts the countdown if none is running, converts the drawable to a
                        // bitmap and caches it under picName so the next launch can take the
                        // cached branch.
                        startSkipCountdown(duration, true);
                        Bitmap bitmap = ImageUtils.drawableToBitmap(resource);
                        if (bitmap != null) {
                            mCache.putBitmap(picName, bitmap, 86400);
                        }
                        ivSpash.setImageBitmap(bitmap);
                        return false;
                    }
                }).into(ivSpash);
            }

            // themeGray 1 renders the splash image in grayscale.
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(ivSpash);
            }

        } else {
            // GIFs stretch to fill the view and play in the separate GifImageView, which onClick
            // also treats as an ad tap.
            ivSpashGif.setScaleType(ImageView.ScaleType.FIT_XY);
            ivSpashGif.setVisibility(View.VISIBLE);
            ((com.bumptech.glide.RequestBuilder) Glide.with(context).asGif().load(picUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                    // As with static images, a failed GIF load moves on at once.
                    proceedToHome();
                    return false;
                }

                @Override
                public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                    startSkipCountdown(duration, true);
                    return false;
                }
            }).into(ivSpashGif);

            if (themeData.themeGray == 1) {
                GrayUtils.setGray(ivSpashGif);
            }
        }
    }

    //加载视频
    private void playSplashVideo(String videoUrl) {
        // The video is looked up in the download directory under the last segment of its URL, so a
        // video downloaded on an earlier launch under that name is found here.
        String videoName = videoUrl.split("/")[videoUrl.split("/").length - 1];
        //判断文件是否存在
        File file = new File(AppPaths.getDownloadDir(ReaderApplication.getInstace()), videoName);
        try {
            if (!file.getParentFile().exists()) {
                //创建父级文件路径
                file.getParentFile().mkdirs();
            }
            // Creating an empty file when it is missing means exists() is then normally true, so
            // the size check below is what decides whether a playable video is present.
            if (!file.exists()) {
                //创建文件
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Set only when the file has more than zero bytes; an exception while reading the size
        // leaves it false.
        boolean isFileExist = false;
        try {
            if (AppPaths.getFileSize(file) > 0) {
                isFileExist = true;
            }
            Logger.d(activityName, activityName + "，video-path:" + file.getPath());
            Logger.d(activityName, activityName + "，video-exists:" + file.exists());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no usable local file this launch skips the ad and starts a background download
        // under videoName; the download callbacks only log, so nothing here waits for it.
        if (!isFileExist || !file.exists()) {
            //不存在，则直接关闭广告，跳转到首页
            proceedToHome();
            //下载视频文件
            RequestManager.getInstance().downloadFile(true, videoUrl, videoName, false, new ResultCallback() {

                @Override
                public void onError(Object o) {
                    Logger.d(activityName, activityName + "-downloadSplashImg-onFail:" + o);
                }

                @Override
                public void onSuccess(Object o) {
                    Logger.d(activityName, activityName + "-downloadSplashImg-onSuccess:" + o);
                }

                @Override
                public void onStart() {

                }
            });

        } else {
            // Builds a player view in advertisement mode that plays automatically, using the theme
            // color and gray flag, and replaces anything already in the container.
            videoPlayer = new AliyunVodPlayerView(context, this, Color.parseColor(themeData.themeColor), themeData.themeGray == 1, "");
            player_layout.removeAllViews();
            player_layout.addView(videoPlayer);
            //视频播放相关设置
            videoPlayer.setKeepScreenOn(true);
            videoPlayer.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

            videoPlayer.setAdvPlayer(true);
            videoPlayer.setAutoPlay(true);
            // Example with replay on, a 4000 ms video and pageTime 10: each finished pass adds one
            // to replayCount and replays while playCount stays below 10; once onInfo has pushed
            // playCount to 10 or more, the next completion moves on. Without replay, or with a
            // video at least pageTime long, the first completion moves on.
            videoPlayer.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // If the player was already released, the ad is ended instead of replayed.
                    if (replayVideo && videoDuration < pageTime * 1000) {
                        replayCount++;
                        if (playCount >= pageTime) {
                            proceedToHome();
                        } else {
                            if (videoPlayer != null) {
                                videoPlayer.rePlay();
                            } else {
                                proceedToHome();
                            }
                        }
                    } else {
                        proceedToHome();
                    }
                }
            });
            // Controls when the skip button appears during video ads, since no countdown runs for
            // them.
            videoPlayer.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {

                @Override
                public void onInfo(long currentPosition) {
                    // Integer division: a 10500 ms video with pageTime 10 gives 10, so the skip
                    // button is never shown here and the ad ends when the video completes.
                    if ((videoDuration / 1000) == pageTime) {
                        return;
                    }
                    // For a video longer than pageTime, the skip button appears once playback
                    // passes pageTime seconds.
                    if (videoDuration > pageTime * 1000) {
                        if (currentPosition > pageTime * 1000) {
                            //超过展示时长后显示跳过按钮
                            btnSplashSkip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For a replayed short video, playCount becomes whole seconds of this pass
                        // plus full video seconds of earlier passes. Example: a 4000 ms video on
                        // its third pass at 2000 ms gives 2 + 4 * 2 = 10, so with pageTime 10 the
                        // skip button appears.
                        if (replayVideo && videoDuration < pageTime * 1000) {
                            playCount = (int) (currentPosition / 1000);
                            if (replayCount > 0) {
                                playCount += (videoDuration / 1000 * replayCount);
                            }
                            if (playCount >= pageTime) {
                                btnSplashSkip.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
            videoPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    // The duration is known only once the player is prepared; before that,
                    // videoDuration stays 0 and onInfo's comparisons treat the video as shorter
                    // than pageTime.
                    videoDuration = videoPlayer.getDuration();
                    ivSpash.setVisibility(View.GONE);
                    layoutContent.setBackgroundColor(getResources().getColor(R.color.black));
                }
            });
            // Any playback error releases the player and moves on, so a broken file cannot hold
            // the splash screen.
            videoPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo event) {
                    //错误时进入首页
                    Logger.d(activityName, activityName + ",errorCode:" + event.getCode());
                    releaseVideoPlayer();

                    proceedToHome();
                }
            });
            // The local file path is used as the source URI, passed to setLocalSource.
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(file.getAbsolutePath());
            if (videoPlayer != null) {
                // Timeout, retry count and user agent are set before the source is attached.
                PlayerConfig playConfig = videoPlayer.getPlayerConfig();
                playConfig.mNetworkTimeout = 30000;
                playConfig.mNetworkRetryCount = 5;
                playConfig.mUserAgent = WebViewUtils.getUserAgent();
                videoPlayer.setPlayerConfig(playConfig);

                urlSource.setTitle("");
                videoPlayer.setLocalSource(urlSource, false);
            }
            // The player container becomes visible only after the source is set; onPrepared then
            // hides the still image and paints the content area black.
            player_layout.setVisibility(View.VISIBLE);
        }
    }

    //屏幕宽高比，判断其图片的URL
    int screenRatioType = 1;
    /**
     * Height-to-width thresholds that loadSplashData uses to choose among the ad's image variants.
     */
    private final double ratioWide = 1.777777777777778;
    private final double ratioTwo = 2.0;
    private final double ratioTwoEleven = 2.111111111111111;
    private final double ratioTwoTwo = 2.2;

    /**
     * Filters the configured ads and returns one of them in rotation, moving to the next eligible
     * ad on each launch; returns null when the config has no ads or none qualify.
     */
    private ConfigResponse.AdvEntity pickAdvertisement(ConfigResponse configResponse) {

        String curTime = DateUtils.getCurrentTime();

        // A null config, a null ad list or an empty list all yield null, which loadSplashData
        // treats as no ad.
        if (configResponse != null && configResponse.getAdv() != null && configResponse.getAdv().size() > 0) {
            //筛选满足条件的广告list<AdEntity>
            List<ConfigResponse.AdvEntity> advList = new ArrayList<>();
            for (int i = 0; i < configResponse.getAdv().size(); i++) {
                ConfigResponse.AdvEntity adEntity = configResponse.getAdv().get(i);
                Timestamp startTimestamp = DateUtils.toTimestamp(adEntity.getStartTime());
                Timestamp endTimestamp = DateUtils.toTimestamp(adEntity.getEndTime());
                Timestamp curTimestamp = DateUtils.toTimestamp(curTime);
                long startTimestampRes = DateUtils.getTimeDiff(startTimestamp, curTimestamp);
                long endTimestampRes = DateUtils.getTimeDiff(curTimestamp, endTimestamp);
                // Keeps an ad only when getTimeDiff(start, now) and getTimeDiff(now, end) are both
                // above zero and its pageTime is above 1, so an ad with a display time of 1 or
                // less is never chosen.
                if (startTimestampRes > 0 && endTimestampRes > 0 && adEntity.getPageTime() > 1) {
                    advList.add(adEntity);
                }
            }
            if (advList.size() > 0) {
                // The index to show is kept as a decimal string in the cache. Example with three
                // eligible ads: nothing stored shows index 0 and stores 1, stored 1 shows 1 and
                // stores 2, stored 2 shows 2 and stores 0.
                String sc = mCache.getAsString("current_start_ad");
                int cur = 0;
                if (!StringUtils.isEmpty(sc)) {
                    cur = Integer.valueOf(sc);
                }
                if (cur >= (advList.size() - 1)) {
                    mCache.putString("current_start_ad", 0 + "");
                } else {
                    mCache.putString("current_start_ad", (cur + 1) + "");
                }
                //兼容修改配置
                if (cur > advList.size() - 1) {
                    // If the eligible list shrank below the stored index (for example stored 3
                    // with two ads), the stored value was already reset to 0 above and this call
                    // shows the first ad.
                    cur = 0;
                }
                Logger.d(activityName, activityName + "cur-pos:" + cur);
                //轮播播放
                return advList.get(cur);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    //配置文件中开启了定位权限时，请求IP定位
    private void requestLocationPermission() {
        // Runs only when the remote config enables location; it resets the retry counter and
        // clears the manager once a non-null address arrives.
        if (readApp.configBean.OverallSetting.open_location_permission) {
            IpLocationManager.getInstance().retryCount = 0;
            IpLocationManager.getInstance().setListener(new IpLocationManager.IpLocationListener() {
                @Override
                public void onLocated(IPLBSAddressBean ipLBSAddressBean) {
                    if (ipLBSAddressBean != null) {
                        IpLocationManager.getInstance().reset();
                    }
                }
            });
            IpLocationManager.getInstance().requestIpLocation();
        }
    }

    //跳过按钮的背景
    private StateListDrawable createButtonBackground(int themeGray) {
        // Builds the skip button background. Normal state is a fixed translucent color with an
        // 8-pixel corner radius, and the pressed or focused color depends on the gray setting.
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.parseColor("#50000000"));
        float radius = 8;
        normalDrawable.setCornerRadius(radius);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable takes the first state set that matches, so in this branch and the
        // final branch the pressed entry is listed before the not-focused entry, which would
        // otherwise match a pressed button.
        if (themeGray == 1) {
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setColor(getResources().getColor(R.color.one_key_grey));
            pressedDrawable.setCornerRadius(radius);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, normalDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused}, normalDrawable);
        } else if (themeGray == 0) {
            // With themeGray 0 there is no pressed entry, so only focus shows the theme color, and
            // a pressed but unfocused button matches the normal entry.
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setColor(Color.parseColor(themeData.themeColor));
            pressedDrawable.setCornerRadius(radius);
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, normalDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused}, normalDrawable);
        } else {
            // Gray values other than 0 and 1, such as the 2 set in fetchConfigAndCheck, use the
            // activity's theme color for pressed and focused.
            GradientDrawable pressedDrawable = new GradientDrawable();
            pressedDrawable.setColor(getThemeColor());
            pressedDrawable.setCornerRadius(radius);
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, normalDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_focused}, normalDrawable);
        }
        return stateListDrawable;
    }

    /**
     * Main-thread dispatcher for the two startup messages: 206 shows an ad through
     * handleSplashMessage and 207 is a request to leave the splash screen.
     */
    private class SplashHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        SplashHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // handleMessage does nothing when the weak reference returns null.
            Activity activity = this.activityRef.get();
            if (activity != null) {
                int what = msg.what;
                switch (what) {
                    case 206://展示启动页广告
                        handleSplashMessage(msg);
                        break;

                    case 207://跳转到下一页
                        // Every condition must hold: a pending request, no exit in progress, no
                        // navigation already started, and config loading finished. The pending
                        // flag is cleared before navigating, so a duplicate 207 already queued is
                        // ignored.
                        if (proceedPending && !exitFlag && !toHomeStarted && configLoaded) {
                            proceedPending = false;
                            // Apps that require login go through checkLoginThenEnter first; the
                            // others continue straight to goToNextScreen.
                            if (readApp.isNeedLoginIntoApp) {
                                checkLoginThenEnter();
                            } else {
                                goToNextScreen();
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        }

    }

    /**
     * extras holds the bundle from parseExtras; a start without extras (the launcher) gets an empty
     * one, as in goToHomePage.
     */
    private void goToNextScreen() {
        // Set before anything else, so a 207 arriving while this method or its asynchronous tag
        // fetch is still running cannot start a second navigation.
        toHomeStarted = true;
        if (extras == null) {
            extras = new Bundle();
        }
        // Only a tap on the ad itself passes the ad on, letting the next screen open its content.
        if (skipClicked) {
            extras.putBoolean("isHasAdArticalContent", skipClicked);
            extras.putSerializable("AdArticalContent", adEntity);
        }
        extras.putSerializable("configresponse", configResponse);
        // The config can turn help off even when initViews decided to show it.
        if (!readApp.configBean.ListFunctionSetting.use_help) {
            showHelp = false;
        }

        // The help screen receives the extras plus the gray flag, and the splash screen finishes.
        if (showHelp) {
            Intent intent = new Intent();
            intent.setClass(getApplication().getApplicationContext(), HelpActivity.class);
            if (extras != null) {
                extras.putBoolean("isGray", themeData.themeGray == 1);
                intent.putExtras(extras);
            }
            startActivity(intent);
            finish();
        } else {
            //启用了首次登录后选择兴趣标签的功能
            if (themeData.interestLabelCheck == 1) {
                // Marks the app as logged in, and as logged in through a third party, from the
                // stored account before checking the tag cache.
                Account account = readApp.getAccountInfo();
                if (account != null) {
                    readApp.isLogins = true;
                    if (account.isIsThirdPartyLogin()) {
                        readApp.isLoginOthers = true;
                    }
                }

                ColumnTagManager tagManager = ColumnTagManager.getInstance();
                boolean hasCached = tagManager.hasCachedTags(readApp.isLogins);
                // 已登录且没有缓存标签时，拉取用户已选的标签
                if (!hasCached && readApp.isLogins && !"0".equals(ApiUrls.getCommonHeaders().get("uid"))) {
                    // A logged-in user with a real uid and no cached tags has their chosen tags
                    // fetched: any tags go home, an empty list opens tag selection, and a failed
                    // request also goes home.
                    tagManager.fetchMyColumnTags(0, new ResultCallback<ArrayList<ClassTagBean>>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ArrayList<ClassTagBean> tagBeans) {
                            if (tagBeans != null && tagBeans.size() > 0) {
                                goToHomePage("", "");
                            } else {
                                ColumnTagManager.getInstance().openTagSelect(SplashActivity.this, 0, 0, readApp.isLogins);
                            }
                        }

                        @Override
                        public void onError(ArrayList<ClassTagBean> tagBeans) {
                            goToHomePage("", "");
                        }
                    });
                } else if (hasCached) {
                    goToHomePage("", "");
                } else {
                    // Users with no cached tags who are not logged in, or whose uid header is "0",
                    // go straight to tag selection.
                    ColumnTagManager.getInstance().openTagSelect(this, 0, 0, readApp.isLogins);
                }

            } else {
                goToHomePage("", "");
            }
        }
    }

    private void checkLoginThenEnter() {
        // With no stored account, the one-key login flow runs with this screen's flags and request
        // code; a successful login continues through goToNextScreen, a failure shows a toast and
        // stays here.
        if (getAccountInfo() == null) {
            Bundle loginBundle = new Bundle();
            loginBundle.putBoolean("need_login_into_app", true);
            loginBundle.putBoolean("isSplashPage", true);
            loginBundle.putBoolean("needForResult", true);
            loginBundle.putInt("needForResult_FLAG", needLoginResult);
            new OneKeyLoginManager(
                    this, context, loginBundle,
                    new OneKeyLoginManager.LoginCallback() {
                        @Override
                        public void onResult(boolean isSuccess) {
                            // The callback continues navigation itself; onActivityResult can also
                            // continue when the login screen returns with needLoginResult.
                            if (isSuccess) {
                                goToNextScreen();
                            } else {
                                ToastUtils.show("登录失败,errorCode:1355");
                            }
                        }
                    }, true);
        } else {
            goToNextScreen();
            finish();
        }
    }

    /**
     * Created with the instance, so each instance has its own handler; onBackPressed nulls it.
     */
    private SplashHandler handler = new SplashHandler(this);
    private int pendingState = -1;

    /**
     * Shows a web page ad in the dedicated container for pageTime seconds.
     */
    private void showSplashWebView(String url, int pageTime) {

        if (webView == null) {
            // Calls the base class initViews directly to create the WebView, so this class's own
            // initViews (analytics upload, help check) is not run again.
            super.initViews();
        }

        if (flSplashWebview != null && webView != null) {
            flSplashWebview.addView(webView);
            setupWebView(webView, pageTime);
            webView.loadUrl(url);
        }
    }

    /**
     * Fetches the remote configuration, applies it, then hands over to the close-app dialog or the
     * privacy check; any failure shows the retry page.
     */
    private void fetchConfigAndCheck() {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Resets the repository's retry counter so each attempt, including a retry from
                // the error page, starts from zero.
                ColumnRepository.getInstance().callCountConfig = 0;
                ColumnRepository.getInstance().fetchConfig(new ResultCallback<ConfigCallBackBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ConfigCallBackBean o) {
                        if (o != null) {
                            try {
                                //根据 code=404 进行跳转
                                if ("404".equals(o.code)) {
                                    // Codes 404 and 405 show the expiry dialog and stop here, so
                                    // neither the config nor the privacy step is applied.
                                    showTenantExpireDialog("404");
                                    return;
                                } else if ("405".equals(o.code)) {
                                    showTenantExpireDialog("405");
                                    return;
                                }

                                // A null configResponse inside a successful callback goes to
                                // onError, which shows the retry page.
                                configResponse = o.configResponse;
                                if (configResponse != null) {
                                    ThemeData themeData = (ThemeData) getApplication();
                                    // An empty configured color falls back to the app's default
                                    // theme color string, so Color.parseColor below always
                                    // receives a value.
                                    if (StringUtils.isEmpty(configResponse.theme.themeColor)) {
                                        themeData.themeColor = getThemeColorStr();
                                    } else {
                                        themeData.themeColor = configResponse.theme.themeColor;
                                    }
                                    readApp.configresponse = configResponse;
                                    readApp.dialogColor = Color.parseColor(themeData.themeColor);
                                    // 埋点统计 应用启动
                                    AnalyticsService.getInstance().trackAppStart();

                                    // A locally cached theme color replaces the config color only
                                    // when the dark-mode cache is "false" or empty and the device
                                    // is not being forced into dark mode.
                                    String darkModeCache = mCache.getAsString("dark_mode_cache_custom_");

                                    String mCacheThemeColor = mCache.getAsString("cache_config_theme_color");
                                    // forceCache is true only when no dark-mode choice is cached
                                    // and the system is in dark mode. Example: cache "" in system
                                    // dark mode keeps the config color; cache "false" uses a
                                    // non-blank cached color.
                                    boolean forceCache = "".equals(darkModeCache) && UrlUtils.isDarkMode(SplashActivity.this);
                                    if (!forceCache && ("false".equals(darkModeCache) || "".equals(darkModeCache)) && !StringUtils.isBlank(mCacheThemeColor)) {
                                        themeData.themeColor = mCacheThemeColor;
                                        if (readApp.configresponse != null && readApp.configresponse.theme != null) {
                                            readApp.configresponse.theme.themeColor = mCacheThemeColor;
                                        }
                                    }
                                    themeData.themeGray = configResponse.theme.themeGray;
                                    themeData.jifenMallType = configResponse.jifenMallType;
                                    themeData.jifenMaileHostMatch = configResponse.jifenMaileHostMatch;
                                    themeData.fxElecBookHostMatch = configResponse.fxElecBookHostMatch;
                                    // Gray 0 combined with an empty config color is stored as 2,
                                    // which createButtonBackground handles with its final branch.
                                    if (configResponse.theme.themeGray == 0 && StringUtils.isEmpty(configResponse.theme.themeColor)) {
                                        themeData.themeGray = 2;
                                    }
                                    // The one-key login screen follows the same gray setting.
                                    readApp.isOneKeyGray = themeData.themeGray == 1;
                                    themeData.themTopBg = configResponse.theme.themTopBg;
                                    themeData.themeTopLogo = configResponse.theme.themeTopLogo;
                                    themeData.newHomeFlag = configResponse.theme.newHomeFlag;
                                    readApp.userNewHome = true;

                                    themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                                    themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
                                    themeData.isHideContributeReadCount = configResponse.theme.isHideContributeReadCount;
                                    themeData.isHideContributeDisucssCount = configResponse.theme.isHideContributeDisucssCount;
                                    themeData.isHideContributePraiseCount = configResponse.theme.isHideContributePraiseCount;
                                    themeData.placeholderImg = configResponse.theme.placeholderImg;
                                    themeData.placeVoice = configResponse.theme.placeVoice;
                                    themeData.placeVideo = configResponse.theme.placeVideo;
                                    themeData.elderMode = configResponse.theme.elderMode;
                                    themeData.ipSwitch = configResponse.theme.ipSwitch;
                                    themeData.interestLabelCheck = configResponse.theme.interestLabelCheck;
                                    themeData.darkSwitch = configResponse.theme.darkSwitch;
                                    themeData.closeDiscuss = configResponse.theme.closeDiscuss;
                                    themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;
                                    themeData.configResponse = configResponse;
                                    // Elder mode "0" turns the older-version flag off both in the
                                    // cache and in memory.
                                    if ("0".equals(themeData.elderMode)) {
                                        mCache.putString("olderVersion", "false");
                                        ReaderApplication.getInstace().olderVersion = false;
                                    }
                                    //用户中心的url
                                    readApp.memberCenterServer = configResponse.getUcUrl();
                                    readApp.pnvsAndroidEncrypt = configResponse.getPnvsAndroidEncrypt();
                                    readApp.pnvsStatus = configResponse.getPnvsStatus();
                                    //积分商城的URL
                                    readApp.mallUrl = configResponse.getMallUrl();

                                    readApp.configUrl = configResponse.getConfigUrl();
                                    readApp.privateTitle = configResponse.privateTitle;
                                    readApp.privateText = configResponse.privateText;
                                    readApp.privateUpdateVersion = configResponse.privateUpdateVersion;

                                    readApp.closeAppContent = configResponse.closeAppContent;
                                    readApp.closeAppTitle = configResponse.closeAppTitle;

                                    // The string "1" (any case) shows the close-app dialog instead
                                    // of continuing to the privacy check and the ad.
                                    if ("1".equalsIgnoreCase(configResponse.closeApp)) {
                                        showCloseApp();
                                    } else {
                                        checkPrivacy();
                                    }

                                } else {
                                    Logger.d("onFail , ConfigResponse", "result:" + o);
                                    // Calling this callback's own onError sends malformed
                                    // responses and thrown exceptions to the same retry page as a
                                    // network failure.
                                    onError(null);
                                }
                            } catch (Exception e) {
                                onError(null);
                                e.printStackTrace();
                            }
                        } else {
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(ConfigCallBackBean o) {
                        Logger.d("onFail , checkPrivacy", "result:" + o);
                        showError(context.getString(R.string.loading_error));
                    }
                });
            } else {
                showError(context.getString(R.string.loading_error));
            }
        } catch (Exception e) {
            showError(context.getString(R.string.loading_error));
            Logger.d(activityName, activityName + "-checkPrivacy-" + e.getMessage());
        }

        // Registered on every call, whatever the network state. After the privacy dialog, SDKs
        // start only if the user agreed, but config loading runs either way.
        setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
            @Override
            public void onPrivacyResult(boolean b) {
                if (b) {
                    initSDKMethod();
                }
                loadConfigData();
            }
        });
    }

    /**
     * Single entry point for ending the ad; the actual move happens later in the handler, under
     * the flag checks there.
     */
    private void proceedToHome() {
        proceedPending = true;
        handler.obtainMessage(207).sendToTarget();
    }

    private void loadConfigData() {
        // A config that already carries a theme goes straight to ad selection; otherwise the
        // presenter loads the splash data.
        if (configResponse != null && configResponse.theme != null) {
            loadSplashData(configResponse);
        } else {
            if (splashPresenter == null) {
                splashPresenter = new SplashPresenterImpl(ReaderApplication.getInstace().getApplicationContext(), this);
            }
            splashPresenter.loadSplash();
        }
        // Set after the call, and the 207 messages posted inside are handled later by the looper,
        // so a request to move on from this point still sees configLoaded as true.
        configLoaded = true;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        Logger.d(activityName, activityName + "SplashActivity getBundleExtras-extras " + extras);
        // Keeps the incoming bundle so goToNextScreen and goToHomePage add their data to it and
        // forward it.
        this.extras = extras;
    }

    @Override
    public void checkPrivacy() {
        // Decides whether the privacy dialog must be shown: on first install, when the earlier
        // dialog was never answered, or when the config's privacy version is higher than the
        // stored one.
        String isFirstInstall = mCache.getAsString("cache_private_first_in");
        String isWhereOrNotApprove = mCache.getAsString("cache_private_where_or_not_approve");
        String code = SpUtils.getString(context, "privacy_version_code");
        boolean isH5UpdateVersion = false;
        if (!StringUtils.isEmpty(code)) {
            if (!StringUtils.isEmpty(readApp.privateUpdateVersion)) {
                // Both versions are compared as integers, for example stored "3" and config "4"
                // make an update. With no stored version there is no update test.
                if (Integer.valueOf(readApp.privateUpdateVersion) > Integer.valueOf(code)) {//版本更新
                    isH5UpdateVersion = true;
                }
            }
        }

        // The current version is stored before any dialog, so the next launch compares against it.
        SpUtils.putString(context, "privacy_version_code", readApp.privateUpdateVersion);
        if (StringUtils.isEmpty(isFirstInstall)) {
            Logger.log("privacy", "首次安装，提示隐私条款");
            //首次安装，标记已经安装过
            mCache.putString("cache_private_first_in", "true");
            showPrivacyDialog();
        } else {
            // A missing click record means the earlier dialog was dismissed without a choice, so
            // it is shown again.
            if (StringUtils.isEmpty(mCache.getAsString("cache_private_where_click"))) {
                Logger.log("privacy", "首次弹框，他没有点击，继续提示");
                showPrivacyDialog();
            } else {
                if (isH5UpdateVersion) {
                    Logger.log("privacy", "隐私提示 版本有更新，再次提示");
                    showPrivacyDialog();
                } else {
                    // If the approval flag is empty, or there is no network, or the launch came
                    // through MobLink, this method starts nothing further.
                    if (!StringUtils.isEmpty(isWhereOrNotApprove)) {
                        if (NetworkUtils.isNetworkAvailable(context) && !readApp.isMoblink) {
                            initSDKMethod();
                            loadConfigData();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.SplashThemeDark;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected boolean isEnterAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean isExitAnimationEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "Splash";
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    protected void initViews() {

        setSwipeBackEnable(false);
        // Copies the local login requirement so the 207 handler knows whether to route through
        // checkLoginThenEnter.
        readApp.isNeedLoginIntoApp = readApp.configBean.UserCenterSetting.is_need_login_into_app;

        //埋点统计
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            // When forced analytics is on, a launch event is uploaded through the uploader, which
            // is created only once.
            if (statsPresenter == null) {
                statsPresenter = new ClientInfoUploader();
            }
            statsPresenter.uploadIfAgreed("app_launch", "");
        }

        if (readApp.configBean.ListFunctionSetting.use_help) {
            // showHelp stays false unless the help feature is on and the guide check passes.
            showHelp = UrlUtils.shouldShowGuide(context, true);
        }
    }


    public void goToHomePage(String magicWindow_type, String magicWindow_id) {
        // Opens HomeActivity with the forwarded extras, first turning a matching app-scheme link
        // in the launch intent into a SplashBean.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            try {
                // A URI with a null scheme makes equals throw; the catch below skips the deep link
                // and navigation still happens.
                if (scheme.equals("zzqyapp")) {
                    String aid = uri.getQueryParameter("aid");
                    String ti = uri.getQueryParameter("ti");
                    String id = uri.getQueryParameter("id");
                    String ty = uri.getQueryParameter("ty");
                    String cont = uri.getQueryParameter("contentUrl");
                    String isComment = uri.getQueryParameter("isComment");
                    String isUserSubscribe = uri.getQueryParameter("isUserSubscribe");
                    String isVoteOption = uri.getQueryParameter("isVoteOption");
                    String fileID = uri.getQueryParameter("fileID");
                    String liveMode = uri.getQueryParameter("liveMode");

                    String cid = uri.getQueryParameter("cid");

                    String link = uri.getQueryParameter("link");

                    String inviteCode = uri.getQueryParameter("inviteCode");
                    deepLinkBean = new SplashBean();
                    deepLinkBean.setAid(aid);
                    deepLinkBean.setTi(ti);
                    deepLinkBean.setIsComment(isComment);
                    deepLinkBean.setIsVoteOption(isVoteOption);
                    deepLinkBean.setFileID(fileID);
                    deepLinkBean.setId(id);
                    deepLinkBean.setLiveMode(liveMode);
                    deepLinkBean.setCid(cid);
                    deepLinkBean.setTy(ty);
                    deepLinkBean.setJson(cont);
                    deepLinkBean.setLink(link);
                    deepLinkBean.setInviteCode(inviteCode);//邀请码
                    deepLinkBean.setIsUserSubscribe(isUserSubscribe);
                    // Records that the app was opened by a link; onResume checks this flag to
                    // finish the splash screen.
                    readApp.isFirstapplinkOpen = true;

                    Logger.log("appLinkScheme", uri.toString() + "=======splashPage=======>" + aid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
        // Launcher starts have no extras, so an empty bundle is created to carry the data added
        // below.
        if (extras == null) {
            extras = new Bundle();
        }
        // Both values must be non-empty; the internal callers pass empty strings, so these keys
        // are added only for other callers.
        if (!"".equals(magicWindow_id) && !"".equals(magicWindow_type)) {
            extras.putString("magic_window_id", magicWindow_id);
            extras.putString("magic_window_type", magicWindow_type);
            extras.putBoolean("magic_window_flag", true);
        }
        // When that flag is set, the isFromGeTui flag is added and the push payload is written
        // back unchanged.
        if (extras.getBoolean("isFromManyGeTui")) {
            extras.putBoolean("isFromGeTui", true);
            extras.putString("getuiData", extras.getString("getuiData"));
        }
        // A scene received in onReturnSceneData overrides one already in the extras.
        if (scene != null) {
            //启动页有获取到scene对象，就放入到bundle中，传递下一级页面
            extras.putSerializable("scene", scene);
        }
        // When the field is null but the incoming extras already held a scene, this copies it into
        // the field; a value that is not a Scene throws and is caught.
        if (extras.getSerializable("scene") != null) {
            Logger.log(activityName, "启动页进来的，把scene数据传过来");
            try {
                scene = (Scene) extras.getSerializable("scene");
                extras.putSerializable("scene", scene);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (deepLinkBean != null) {
            extras.putSerializable("splashBean", deepLinkBean);
        }
        // HomeActivity receives the whole bundle, and the splash screen finishes.
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initData() {

        // Media-folder work is posted to run after layout and only once privacy is agreed.
        if (readApp.isAgreePrivacy) {
            this.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    HiddenImageFolders.ensureNoMediaFolders();
                }
            });
        }
        // Startup checks run in order and each can stop it: root or emulator, then debugger, then
        // signature. Only when all pass is the config fetched.
        boolean result = checkRootAccess();
        if (result) {
            proceedPending = false;
            exitFlag = true;

            // The dialog cannot be cancelled, and its one button ends the process; exitFlag was
            // set above so no navigation can run meanwhile.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("Root和模拟器检测")
                    .setMessage("检测该手机已Root或模拟器，程序将退出。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            System.exit(0);
                        }
                    })
                    .create();
            dialog.setCancelable(false);
            dialog.show();
            return;
        }

        // The debugger check runs only when enabled in the config; a connected debugger stops
        // startup here without loading the config.
        result = readApp.configBean.LeakSetting.openDebuggableDetector;
        if (result) {
            result = checkDebuggerConnected();
            if (result) {
                return;
            }
        }

        // Compares the package signature with the configured SHA-1 when enabled and shows the
        // error instead of continuing on a mismatch.
        if (readApp.configBean.LeakSetting.openSignCheck) {
            SignatureChecker signUtils = new SignatureChecker(SplashActivity.this, readApp.configBean.LeakSetting.SignSHA1);
            result = signUtils.isSignatureValid();
            if (!result) {
                signUtils.showSignatureError();
                return;
            }
        }

        if (layoutError != null) {
            layoutError.setVisibility(View.GONE);
        }
        // Also reached after a retry from the error page, which is hidden first.
        fetchConfigAndCheck();
    }


    @Override
    public void loadSplashData(ConfigResponse configResponse) {

        // Location is requested and the official icon cached before any ad is chosen, so both
        // happen even when no ad is shown.
        requestLocationPermission();
        //缓存官方图标
        if (configResponse != null && !StringUtils.isEmpty(configResponse.getOfficialIcon())) {
            mCache.putString("officialicon", configResponse.getOfficialIcon());
        }
        //每次只显示一个启动页广告，当有多个广告时按顺序轮播

        ConfigResponse.AdvEntity adEntity = pickAdvertisement(configResponse);

        // Each ad kind becomes a 206 message carrying its kind in arg2; an unknown type, or a
        // video or web ad without a URL, moves on at once.
        if (adEntity != null) {
            this.adEntity = adEntity;
            replayVideo = adEntity.isReplayVideoState() == 1;
            Message msg = handler.obtainMessage(206);
            pageTime = adEntity.getPageTime();
            int type = adEntity.getType();
            // Video ads send no arg1, because their length comes from the player rather than a
            // countdown.
            if (type == 9 && !StringUtils.isEmpty(adEntity.getVideoUrl())) {
                videoUrl = adEntity.getVideoUrl();
                msg.arg2 = msgLocalVideo;
                msg.sendToTarget();
            } else if (type == PAGE_TYPE_PIC) {

                Logger.log(activityName, activityName + "屏幕比例：" + (readApp.screenHeight / readApp.screenWidth));
                //判断图片用哪张
                double ratio = (float) readApp.screenHeight / readApp.screenWidth;
                // The float cast keeps the fraction. Examples: 2400x1080 gives 2.22, kind 4;
                // 2340x1080 gives 2.17, kind 3; 2160x1080 gives 2.0, kind 2; 1920x1080 and
                // anything below 2.0 give kind 1.
                if (ratio >= ratioTwoTwo) {
                    screenRatioType = 4;
                } else if (ratio >= ratioTwo && ratio < ratioTwoEleven) {
                    screenRatioType = 2;
                } else if (ratio >= ratioTwoEleven && ratio < ratioTwoTwo) {
                    screenRatioType = 3;
                } else {
                    screenRatioType = 1;
                }
                Logger.log(activityName, activityName + "屏幕比例采用：" + screenRatioType);
                switch (screenRatioType) {
                    case 1:
                        imageUrl = adEntity.getImgUrl();
                        break;
                    case 2:
                        imageUrl = adEntity.getImgUrl189();
                        break;
                    case 3:
                        imageUrl = adEntity.getImgUrl199();
                        break;
                    case 4:
                        imageUrl = adEntity.getImgUrl209();
                        break;
                }
                // An empty URL for the chosen screen shape falls back to the default image.
                if (StringUtils.isEmpty(imageUrl)) {
                    imageUrl = adEntity.getImgUrl();
                }

                // arg1 carries pageTime seconds, which handleSplashMessage uses as the countdown
                // length.
                msg.arg1 = pageTime;
                msg.arg2 = msgSplashImage;
                msg.sendToTarget();
            } else if (type == 8 && !StringUtils.isEmpty(adEntity.getContentUrl())) {
                msg.arg1 = pageTime;
                msg.arg2 = msgWebPage;
                msg.obj = adEntity.getContentUrl();
                msg.sendToTarget();
            } else {

                // Reached for unknown ad types and for video or web ads whose URL is empty.
                proceedToHome();
            }
        } else {

            //广告信息为空时，直接进入首页
            proceedToHome();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 168 repeats loadConfigData's steps inline, including setting configLoaded.
        if (requestCode == 168) {
            Logger.d(activityName, activityName + "-onActivityResult-1:");
            if (configResponse != null && configResponse.theme != null) {
                loadSplashData(configResponse);
            } else {
                if (splashPresenter == null) {
                    splashPresenter = new SplashPresenterImpl(ReaderApplication.getInstace().getApplicationContext(), this);
                }
                splashPresenter.loadSplash();
            }
            configLoaded = true;
        } else if (requestCode == needLoginResult) {
            // After the login screen returns, navigation continues only if the user is now logged
            // in.
            if (readApp.isLogins) {
                goToNextScreen();
            }
        } else if (requestCode == 19988) {
            goToHomePage("", "");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, pending messages are dropped, the handler nulled and
        // the countdown stopped, and exitFlag blocks any later navigation before the process is
        // ended.
        super.onBackPressed();
        if (handler != null) {
            //移除待处理的消息
            handler.removeMessages(207);
            handler.removeMessages(206);
            handler = null;
        }
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        proceedPending = false;
        exitFlag = true;
        finish();
        System.exit(0); //退出程序
    }

    @OnClick({R.id.btnSplashSkip, R.id.ivSpash, R.id.ivSpashGif, R.id.layout_error})
    public void onClick(View v) {
        // Dispatches taps on the skip button, the error page and the two ad image views.
        switch (v.getId()) {
            case R.id.btnSplashSkip:
                //隐藏按钮
                btnSplashSkip.setVisibility(View.GONE);
                if (countdownSubscription != null) {
                    countdownSubscription.unsubscribe();
                }
                // Skipping ends the ad through the same 207 path, with skipClicked left false so
                // the ad is not passed on.
                proceedPending = true;
                handler.obtainMessage(207).sendToTarget();
                break;
            case R.id.layout_error:
                layoutContent.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
                // Tapping the error page brings back the content area and runs the whole config
                // fetch again.
                fetchConfigAndCheck();
                break;
            case R.id.ivSpash:
            case R.id.ivSpashGif:

                // An image tap counts only when the ad has a target: link type 1 needs a content
                // URL, type 2 needs non-zero article and link IDs, and any other type ignores the
                // tap.
                boolean isHasAdArticalContent = false;
                if (adEntity != null) {
                    if (adEntity.getAdLinkType() == 1)
                        isHasAdArticalContent = !StringUtils.isEmpty(adEntity.getContentUrl());
                    else if (adEntity.getAdLinkType() == 2)
                        isHasAdArticalContent = adEntity.getArticleID() != 0 && adEntity.getArticleLinkID() != 0;
                }

                // A counted tap sets skipClicked so goToNextScreen puts the ad into the extras for
                // the next screen.
                if (isHasAdArticalContent) {
                    btnSplashSkip.setVisibility(View.GONE);
                    proceedPending = true;
                    skipClicked = true;
                    handler.obtainMessage(207).sendToTarget();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for the static accessors, so they always refer to the latest instance.
        activityRef = new WeakReference<SplashActivity>(this);
        // Ensures themeColor is never empty before config arrives, since several paths parse it
        // with Color.parseColor.
        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
            themeData.themeColor = getThemeColorStr();
        } else if (StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeColor = getThemeColorStr();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown releases the player, destroys the web view, stops the countdown, detaches the
        // presenter, and recycles the cached bitmap if it is still live.
        releaseVideoPlayer();

        if (flSplashWebview != null) {
            onDestroyWebViewX5(flSplashWebview, webView);
        }
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        if (splashPresenter != null) {
            ((SplashPresenterImpl) splashPresenter).detachView();
        }

        if (splashBitmap != null && !splashBitmap.isRecycled()) {
            splashBitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLoading() {
        Logger.d(activityName, activityName + "开始加载配置文件");

    }

    @Override
    public void hideLoading() {
        Logger.d(activityName, activityName + "配置文件加载完成");
    }

    @Override
    public void showCloseApp() {
        Logger.log("CloseApp", "close app");
        showCloseAppDialog();
    }

    @Override
    public void showError(String message) {
        Logger.d(activityName, activityName + "-showError-" + message);
        // The error page replaces the content area; tapping it calls fetchConfigAndCheck again.
        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    /**
     * Lets other screens close the splash screen through the static weak reference; does nothing
     * if none is alive.
     */
    public static void finishSplashActivity() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    public void showException(String message) {
    }

    @Override
    public void showNetError() {
        Logger.d(activityName, activityName + "-showNetError-");
        showError("");
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.SplashTheme;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when the application's first-open flag is set. It rebuilds the deep link from
        // the launch URI, posts it on the event bus, opens its target and finishes this screen.
        if (readApp.isFirstOpen) {
            Uri uri = getIntent().getData();

            if (uri != null) {
                String scheme = uri.getScheme();
                try {
                    // As in goToHomePage, a null scheme throws here; the catch finishes the
                    // screen.
                    if (scheme.equals("zzqyapp")) {
                        deepLinkBean = new SplashBean();
                        String value = uri.getQueryParameter("aid");
                        // Missing ti, ty, contentUrl and link parameters default to empty strings,
                        // so their setters below always run; the other setters run only when the
                        // parameter is present.
                        String tiValue = uri != null && uri.getQueryParameter("ti") != null ? uri.getQueryParameter("ti") : "";
                        String contenID = uri.getQueryParameter("id");
                        String isComment = uri.getQueryParameter("isComment");
                        String isVoteOption = uri.getQueryParameter("isVoteOption");
                        String fileID = uri.getQueryParameter("fileID");
                        String ty = uri != null && uri.getQueryParameter("ty") != null ? uri.getQueryParameter("ty") : "";
                        String contentUrl = uri != null && uri.getQueryParameter("contentUrl") != null ? uri.getQueryParameter("contentUrl") : "";
                        String link = uri != null && uri.getQueryParameter("link") != null ? uri.getQueryParameter("link") : "";
                        String liveMode = uri.getQueryParameter("liveMode");
                        String cid = uri.getQueryParameter("cid");

                        String inviteCode = uri.getQueryParameter("inviteCode");

                        String isUserSubscribe = uri.getQueryParameter("isUserSubscribe");

                        if (value != null) {
                            deepLinkBean.setAid(value);
                        }

                        if (tiValue != null) {
                            deepLinkBean.setTi(tiValue);
                        }
                        if (contenID != null) {
                            deepLinkBean.setId(contenID);
                        }
                        if (liveMode != null) {
                            deepLinkBean.setLiveMode(liveMode);
                        }
                        if (cid != null) {
                            deepLinkBean.setCid(cid);
                        }
                        if (ty != null) {
                            deepLinkBean.setTy(ty);
                        }
                        if (isComment != null) {
                            deepLinkBean.setIsComment(isComment);
                        }
                        if (isVoteOption != null) {
                            deepLinkBean.setIsVoteOption(isVoteOption);
                        }
                        if (fileID != null) {
                            deepLinkBean.setFileID(fileID);
                        }
                        if (contentUrl != null) {
                            deepLinkBean.setJson(contentUrl);
                        }
                        if (link != null) {
                            deepLinkBean.setLink(link);
                        }
                        if (inviteCode != null) {
                            deepLinkBean.setInviteCode(inviteCode);
                        }
                        if (isUserSubscribe != null) {
                            deepLinkBean.setIsUserSubscribe(isUserSubscribe);
                        }
                        // The bean is posted on the default event bus before the link intent is
                        // built, for any subscribers that are active.
                        org.greenrobot.eventbus.EventBus.getDefault().post(deepLinkBean);
                        Bundle mBundle = new Bundle();

                        if (deepLinkBean != null) {
                            // Opens the link target with a fresh bundle; the screen is then
                            // finished, here and again after logging.
                            initappLinkIntent(mBundle, deepLinkBean);
                            finish();
                        }
                        Logger.log("appLinkScheme", uri.toString() + "=======splashResume=======>" + uri);

                        finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();

                }

            } else {
                // Without a launch URI the splash screen simply closes when this branch runs.
                finish();
            }
            // A link already handled by goToHomePage also closes the screen.
            if (readApp.isFirstapplinkOpen) {
                finish();
            }
            readApp.isFirstOpen = true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log("MobLinkScheme", "=========onNewIntent===========>");
        // Replaces the stored intent so later getIntent calls, including the MobLink update, see
        // the new data.
        setIntent(intent);
        // The link SDK is updated only after privacy consent and SDK initialisation.
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            //更新Intent数据
            MobLink.updateNewIntent(getIntent(), this);
        }
    }

    @Override
    public void onReturnSceneData(Scene scene) {

        Logger.log("MobLinkScheme", "=========SplashonReturnSceneData===========>");
        // The scene is kept so goToHomePage can forward it when the normal flow continues.
        this.scene = scene;

        if (scene != null) {
            Logger.log("MobLinkScheme", "homewillRestoreScene --------> " + scene.getParams().toString());

            HashMap<String, Object> paranMap = scene.params;
            // Only a non-empty parameter map in a MobLink launch opens the link target directly.
            if (paranMap != null && paranMap.size() > 0) {
                if (ReaderApplication.getInstace().isMoblink) {
                    Bundle mBundle = new Bundle();
                    for (Map.Entry<String, Object> entry : paranMap.entrySet()) {
                        String key = entry.getKey();
                        Object object = entry.getValue();
                        // Only String and Integer values are copied, with Integers converted to
                        // text (5 becomes "5"); values of other types are left out.
                        if (object instanceof String) {
                            mBundle.putString(key, (String) object);

                        } else if (object instanceof Integer) {
                            mBundle.putString(key, ((Integer) object) + "");
                        }
                    }

                    // The link target opens from the converted bundle and the splash screen
                    // finishes.
                    initLinkTyIntent(mBundle);

                    finish();
                }
            }

        } else {
            // A null scene finishes the screen, as the existing comment says.
            finish();//如果传过来的数据是空的话，就执行关闭页面
        }
    }

    protected void setupWebView(WebView webView, int pageTime) {

        // Starts the countdown for web ads unless the button is already showing, which means a
        // countdown was started earlier.
        if (btnSplashSkip.getVisibility() != View.VISIBLE) {
            btnSplashSkip.setVisibility(View.VISIBLE);
            startSkipCountdown(pageTime, true);
        }
        if (webView != null) {

            //WebView加载web资源
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation loads in the same view with a referer header built from the
                    // current page URL; returning true stops the default handling from loading it
                    // too.
                    view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                    return true;
                }
            });
            webView.setWebChromeClient(new BaseWebChromeClient(this) {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // When loading reaches 100%, the fullscreen and translucent-navigation flags
                    // are cleared, the status bar is switched to light where supported, and the
                    // container is revealed.
                    if (newProgress == 100) {
                        //  取消全屏和透明导航栏
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                        //  浅色状态栏
                        if (DeviceUtils.isLightStatusBarSupported()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                        // Progress can reach 100 more than once, so the container is made visible
                        // only if it is still hidden.
                        if (flSplashWebview.getVisibility() != View.VISIBLE) {
                            flSplashWebview.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

}
