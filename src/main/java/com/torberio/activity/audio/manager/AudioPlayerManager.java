/*
 * Drives audio playback for a list of column items through one static Aliyun player view and keeps
 * the playback state in static fields. To play an item, navigation (playNext, playPrevious,
 * onTrackFinished) first moves currentIndex. requestAudio then loads that item's article through
 * playRecordManager and, on success, calls playAt/playUrl and togglePlay, which requests audio
 * focus before starting. Player listeners write position, duration and flags back into the shared
 * fields and forward each event to PlaybackManager. The floating view, the notification and two
 * bottom-sheet dialogs are all drawn from that same state. requestAudio does nothing until
 * initContext has created playRecordManager, and stopAll/resetState release the player, unbind the
 * service and may drop the instance.
 */
package com.torberio.activity.audio.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torberio.activity.base.ActivityStack;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.bean.AudioArticleParentBean;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.bean.OrderDataBean;
import com.torberio.activity.audio.download.DownloadConfirmCallback;
import com.torberio.activity.audio.download.DownloadQueeActivity;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.audioplayer.adapter.AudioListAdapter3;
import com.torberio.activity.audioplayer.adapter.AudioTypeAdapter;
import com.torberio.activity.column.callback.SuccessCallback;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.audio.presenter.AudioArticlePresenter;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.tvcast.ui.CastNotificationManager;
import com.torberio.activity.util.ColorUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.BlurTransformation;
import com.torberio.activity.widget.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the playlist, its order lists and player bookkeeping as instance fields, while index, ids,
 * URL and flags live in statics. Those statics survive resetState dropping the instance, so a new
 * instance starts with the old statics except the ones resetState clears.
 */
public class AudioPlayerManager {

    /**
     * Speed to apply on each new source. playUrl only passes it on when it is not 0, so the 0.0
     * default leaves the player at its own speed.
     */
    public static float playbackSpeed;
    public static PlayState playState = PlayState.NotPlaying;
    /**
     * Order mode read from and saved to the "audioPlayOrderCacheKey" preference. Mode 0 plays
     * through and stops after the last item unless the user asks. Mode 1 reloads the current item
     * when it finishes, and its next/previous moves wrap unless the list has one item. Any other
     * value, 2 in the dialogs, always wraps.
     */
    public static int playOrderMode;
    public static boolean autoAdvance = true;
    /**
     * Appended to the cover URL to request the blurred background image in bindPlayerInfo.
     */
    public static String blurImageSuffix = "?x-oss-process=image/blur,r_50,s_50,image/resize,m_lfit,w_480,limit_1";
    /**
     * Only ever passed to DrawableTransitionOptions.withCrossFade, which takes a duration, so
     * every Glide fade here lasts 1000 ms.
     */
    public static int imageCacheSize = 1000;
    /**
     * Cleared by the first togglePlay and set back to true by resetState.
     */
    public static volatile boolean readyToPlay = true;
    /**
     * Created once by initContext with appContext. requestAudio loads articles through it and
     * onRenderingStart sends the play statistic through it. Without it, requestAudio returns
     * early.
     */
    public static AudioArticlePresenter playRecordManager;
    /**
     * Passed to ArticleNavigator.openAudioDialog when the cover in the floating view is tapped.
     */
    public static int viewMode = 1;
    /**
     * Index into playlist of the item being played. It is volatile because requestAudio's callback
     * reads it when the response arrives, which may be after another navigation has moved it.
     */
    public static volatile int currentIndex;
    public static int pendingPosition = -1;
    /**
     * Set when the article load reports the item as no longer available. While true, togglePlay
     * refuses to play and bindPlayerInfo blanks the texts.
     */
    public static volatile boolean contentRemoved;
    /**
     * Set when the item has no audio URL or the player reports an empty data source. togglePlay
     * then shows the floating view but does not play.
     */
    public static volatile boolean urlEmpty;
    /**
     * File id of the current item; -1 means none. getCurrentItem returns null unless this is above
     * 0, which also stops reportPlayEvent after stopPlayback or resetState.
     */
    public static volatile long currentFileId = -1;
    public static volatile long currentColumnId = -1;
    public static volatile Activity hostActivity;
    /**
     * Becomes true once currentAudioUrl contains AppPaths.trialMarker, and nothing in this class
     * sets it back. While true, togglePlay proceeds even without a network, and no network toast
     * is shown.
     */
    public static volatile boolean isTrial;
    /**
     * Cleared by resetState. In mode 1 it makes a failed article load skip to the next item, and
     * onAudioStateChanged acts only while it is set.
     */
    public static boolean repeatSingle;
    /**
     * Set by onCompletion and cleared at the first rendered frame. With a one-item playlist,
     * requestFocusAndPlay uses it to restart the item with rePlay instead of start.
     */
    public static boolean completed;
    public static boolean isPrepared, isPaused, repeatPending, seekReady;
    public static boolean autoPlay = true;
    /**
     * Written by saveProgress from positionMs (narrowed to int). The floating play button seeks
     * here when resumeRequested is set and nothing is playing.
     */
    public static int resumePosition;
    public static boolean pendingRestore, resumeRequested;
    public static boolean isLinkInto, fromColumnList, isSameColumn, isReverseOrder, needRestart;
    /**
     * Starts as an empty string. playAt and requestAudio replace it, and reportPlayEvent takes the
     * media format from its last dot-separated part.
     */
    public static String currentAudioUrl = "";
    /**
     * Selected entry for the type-2 order dialog. setSpecialList forces it to 1.
     */
    public static int favoriteOrderMode;
    /**
     * Selected entry for the type-3 order dialog.
     */
    public static int historyOrderMode;
    public static PlaybackCallback callback;
    /**
     * Passed straight through to AudioNotificationManager.loadCover on every state change.
     */
    public static volatile boolean keepAlive;
    /**
     * Activity handed to the player view when createPlayer builds it. Later calls to initContext
     * do not update the existing player.
     */
    public static Activity topActivity;
    /**
     * Prefers AudioDialogActivity's context over the activity given to initContext. Toasts,
     * preferences, the audio service and the network checks all use it.
     */
    public static Context appContext;
    /**
     * Set to false while the floating view is shown and reset to true by resetState.
     */
    public static volatile boolean floatingReady = true;
    private static volatile AudioPlayerManager instance;
    /**
     * Mirrors currentIndex after each navigation or playAt, and goes back to -1 on resetState.
     */
    public static volatile int lastIndex = -1;
    /**
     * Shared by isDoubleClick and requestFocusAndPlay. A transient focus loss within 300 ms of a
     * start therefore counts as a double click and does not stop playback.
     */
    private static long lastClickTime;
    /**
     * Single player for the whole process. It is built lazily by createPlayer and nulled only by
     * releasePlayer, so after a release the next play builds a fresh one.
     */
    private static AliyunVodPlayerView playerView;
    /**
     * Kept static so resetState can unbind it even after the instance has been dropped.
     */
    private static ServiceConnection serviceConnection;
    private static Dialog typeDialog;
    private static Dialog playlistDialog;
    private ListView playlistView;
    private ListView typeListView;
    private AudioTypeAdapter typeAdapter;
    private TextView titleView;
    public AudioListAdapter3 playlistAdapter;
    /**
     * Rows for the type-1 order dialog, replaced wholesale by setSequentialList.
     */
    private ArrayList<OrderDataBean> sequentialList = new ArrayList<>();
    /**
     * Rows for the type-3 order dialog, filled by setRandomList.
     */
    private ArrayList<OrderDataBean> randomList = new ArrayList<>();
    /**
     * Items to play, indexed by currentIndex. setPlaylist replaces the contents rather than the
     * list, so adapters built on it see the update.
     */
    public ArrayList<AudioColumnsBean.ColumnBean.ListBean> playlist = new ArrayList<>();
    /**
     * Rows for the type-2 order dialog, filled by setSpecialList.
     */
    public ArrayList<OrderDataBean> specialList = new ArrayList<>();
    /**
     * Duration in ms, taken from the media info at the first rendered frame and zeroed when an
     * item fails to load.
     */
    public long durationMs;
    /**
     * Latest position in ms from the player info listener. Navigation zeroes it whenever the file
     * id changes.
     */
    public long positionMs;
    public long bufferPosition;
    /**
     * Given to the dialog adapters. The dialogs replace it with their own argument while it is
     * still 0.
     */
    public int playerOffset;
    /**
     * When true, covers in the player page and the floating view are drawn gray.
     */
    public boolean playerFlag;
    /**
     * Cleared before each togglePlay and set at the first frame or on error. The 500 ms check
     * posted from onPrepared starts playback only while it is still false.
     */
    boolean renderingStarted = false;
    /**
     * File ids whose article load failed, appended in the order they occurred.
     */
    public LinkedList<String> deletedFileIds = new LinkedList<>();
    /**
     * Text forms of the current ids. requestAudio parses them with Integer.valueOf, and a non-stop
     * reset puts them back to "0".
     */
    public String currentColumnIdText = "0";
    public String currentFileIdText = "0";
    /**
     * Created once, on the first bindMediaService; the service is started through
     * AudioService.enqueueAudio before binding.
     */
    private Intent serviceIntent = null;
    /**
     * Tracks the binding only through the connection callbacks; false until onServiceConnected
     * runs.
     */
    private boolean serviceBound;
    /**
     * Reset to false each time the floating view is shown.
     */
    public boolean stopRequested = false;
    public boolean isCompletedOnce;
    /**
     * Only logs changes. It serves the stream-based focus request that requestAudioFocus makes on
     * every call.
     */
    private AudioManager.OnAudioFocusChangeListener simpleFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Logger.info("audio", " focusChange======" + focusChange);
        }
    };

    /**
     * Built lazily by requestAudioFocus. On API 26+, focusRequest is what requestFocusAndPlay and
     * abandonFocus actually use.
     */
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioAttributes audioAttributes;

    /**
     * Only reachable through getInstance, which also binds the media service.
     */
    private AudioPlayerManager() {

    }

    /**
     * The format is the text after the last dot of currentAudioUrl, so "a/b.m4a" gives "m4a".
     * Publish time is sent as epoch milliseconds, and position and duration are floored to whole
     * seconds: positionMs 12345 becomes "12". A parse error in the publish time drops the whole
     * event.
     */
    private void reportPlayEvent(String action) {
        String[] strArr = currentAudioUrl.split("\\.");
        String format = strArr.length > 0 ? strArr[strArr.length - 1] : "mp3";
        AudioColumnsBean.ColumnBean.ListBean currentItem = getCurrentItem();
        if (currentItem != null) {
            try {
                String publishTime = "";
                // The publish time must match yyyy-MM-dd HH:mm:ss; anything else throws into the
                // catch below.
                if (currentItem != null && !StringUtils.isEmpty(currentItem.getPublishTime())) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    publishTime = publishTime + simpleDateFormat.parse(currentItem.getPublishTime()).getTime();
                }
                AnalyticsService.getInstance().trackMediaPlay("audio",
                        currentItem.getTitle(), currentItem.getFileID() + "",
                        currentAudioUrl, format,
                        currentItem.getPic1(), publishTime,
                        action, (int) Math.floor(positionMs * 0.001) + "",
                        (int) Math.floor(durationMs * 0.001) + "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pauses without releasing the player, so a later togglePlay can resume it. Clearing
     * currentFileId makes getCurrentItem return null until navigation sets a new id.
     */
    public static void stopPlayback() {
        currentFileId = -1;
        playState = PlayState.NotPlaying;
        if (playerView != null) {
            playerView.pause();
            isPaused = true;
        }
        AudioNotificationManager.getInstance().cancelNotification(false, false);
        isPaused = true;
    }

    /**
     * On API 26+ playback starts only when focusRequest is granted; a delayed grant just logs and
     * waits. Below 26 it starts without asking. focusRequest is built by requestAudioFocus, so
     * that call must come first, as togglePlay does.
     */
    private void requestFocusAndPlay() {
        if (DeviceUtils.isAtLeastO()) {
            int ret = audioManager.requestAudioFocus(focusRequest);
            if (ret == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                Logger.info("audio", "焦点申请失败 不执行播放");
            } else if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                if (getPlayerView() != null) {
                    Logger.info("audio", "焦点申请成功 执行播放");
                    // Stamping the click time here makes a focus loss in the next 300 ms look like
                    // a double click in the focus listener.
                    lastClickTime = System.currentTimeMillis();
                    // A finished one-item list restarts from the beginning with rePlay; other
                    // cases resume the prepared source.
                    if (completed && playlist.size() == 1) {
                        getPlayerView().rePlay();
                    } else {
                        getPlayerView().setPlayerState(2);
                        getPlayerView().start();
                        AudioContentManager.release(false, false);
                    }
                    PlaybackManager.getInstance().notifyStart();
                    updateFloatingView(true);
                }
            } else if (ret == AudioManager.AUDIOFOCUS_REQUEST_DELAYED) {
                Logger.info("audio", "焦点申请delay 不执行播放（这种时候一般电话中，我们播放音乐会有这种状态，如果ret是delay，那么如果可以播放的时候会收到对应AUDIOFOCUS_GAIN的callback）");
            }
        } else {
            playState = PlayState.Playing;
            playerView.setPlayerState(2);
            playerView.start();
            AudioContentManager.release(false, false);

            PlaybackManager.getInstance().notifyStart();
            updateFloatingView(true);
        }
    }

    /**
     * Must run before playback so that appContext, the saved order mode and playRecordManager
     * exist. Repeated calls keep the first presenter but refresh both contexts and re-read the
     * order mode.
     */
    public static void initContext(Activity activity) {
        topActivity = activity;
        if (AudioDialogActivity.getContext1() != null) {
            appContext = AudioDialogActivity.getContext1();
        } else {
            appContext = activity;
        }

        ensureReady();
        playOrderMode = PreferenceUtils.getInt(appContext, "audioPlayOrderCacheKey", 0);

        if (playRecordManager == null)
            playRecordManager = new AudioArticlePresenter(AudioPlayerManager.appContext);
    }

    public static void setCallback(PlaybackCallback v) {
        callback = v;
    }

    /**
     * Does nothing until onPrepared has set isPrepared, and also when no player exists.
     */
    public static void setSpeed2(float playbackSpeed) {
        if (playerView == null || !isPrepared)
            return;
        playerView.getPlayer().setSpeed(playbackSpeed);
    }

    /**
     * Dismisses only when asked with true while the dialog is showing; every other combination
     * shows it. Does nothing before showTypeDialog has created the dialog.
     */
    public static void toggleTypeDialog(boolean visible) {
        if (typeDialog != null) {
            if (visible && typeDialog.isShowing()) {
                typeDialog.dismiss();
            } else {
                typeDialog.show();
            }
        }
    }

    /**
     * Replaces every pixel whose red channel is in 198..246 with the theme colour and keeps its
     * alpha. With theme 70,151,255, a pixel (a, 220, 30, 30) becomes (a, 70, 151, 255). Components
     * missing from the config fall back to those defaults, and a non-numeric component throws.
     * Pixels are written row by row, which matches the width stride createBitmap expects.
     */
    public static Bitmap recolorBitmap(Bitmap bitmap, int colorTheme) {
        int[] allPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        String colorConfig = ColorUtils.getColorConfig(colorTheme);
        String[] rgb = colorConfig.split(",");
        int r = 70, g = 151, b = 255;
        if (rgb.length > 0 && rgb[0] != null) {
            r = Integer.parseInt(rgb[0]);
        }
        if (rgb.length > 1 && rgb[1] != null) {
            g = Integer.parseInt(rgb[1]);
        }
        if (rgb.length > 2 && rgb[2] != null) {
            b = Integer.parseInt(rgb[2]);
        }
        int index = 0;
        for (int i = 0; i < bitmap.getHeight(); i++) {
            for (int j = 0; j < bitmap.getWidth(); j++) {
                int pixelVal = bitmap.getPixel(j, i);

                int red = Color.red(pixelVal);
                int green = Color.green(pixelVal);
                int blue = Color.blue(pixelVal);
                int alpha = Color.alpha(pixelVal);

                if (red >= 198 && red <= 246) {
                    red = r;
                    green = g;
                    blue = b;
                }
                int pixel = Color.argb(alpha, red, green, blue);
                allPixels[index++] = pixel;
            }
        }
        return Bitmap.createBitmap(allPixels, width, height, Bitmap.Config.ARGB_4444);
    }

    // type: 0 current item, 1 next, 2 previous, 3 reload current item
    private void requestAudio(final int type, ResultCallback<Boolean> callback) {
        // Returns silently when currentIndex is past the end. The file and column ids are captured
        // as text before the network check, so they change even if the load never starts.
        if (getPlaylist() == null || getPlaylist().size() <= currentIndex) {
            return;
        }
        currentFileIdText = getPlaylist().get(currentIndex).getFileID() + "";
        currentColumnIdText = getPlaylist().get(currentIndex).getColumnID() + "";

        if (!canPlayWithNetwork()) return;

        if (playRecordManager == null) return;

        // The response can arrive after further navigation. The callback reads currentIndex again,
        // but currentFileIdText may by then belong to a newer request.
        playRecordManager.loadArticle(Integer.valueOf(currentFileIdText), Integer.valueOf(currentColumnIdText), new SuccessCallback<AudioArticleParentBean>() {
            @Override
            public void onSuccess(AudioArticleParentBean mData) {
                if (callback != null)
                    callback.onSuccess(mData.success);

                // A failed load marks the item removed and empties its URL state before deciding
                // where to move. In mode 1, a type-0 load without repeatSingle stays put with no
                // toast. In other modes type 3 only shows the toast.
                if (!mData.success) {
                    deletedFileIds.add(currentFileIdText);
                    contentRemoved = true;
                    urlEmpty = true;

                    durationMs = positionMs = bufferPosition = 0;
                    PlaybackManager.getInstance().notifyArticleRecall(currentIndex, currentFileIdText);

                    if (playOrderMode == 1) {
                        if (type != 0 || repeatSingle) {
                            ToastUtils.show(AudioPlayerManager.appContext.getResources().getString(R.string.audio_delete_hint));
                            Logger.info("audio", "这一条被撤稿了，自动播放下一条");
                            if (type == 1 || type == 3 || repeatSingle)
                                playNext();
                            else if (type == 2)
                                playPrevious();
                        }
                    } else {
                        ToastUtils.show(AudioPlayerManager.appContext.getResources().getString(R.string.audio_delete_hint));
                        Logger.info("audio", "这一条被撤稿了，自动播放下一条");
                        if (type == 0) {
                            playNext();
                        } else if (type == 1) {
                            playNext();
                        } else if (type == 2) {
                            playPrevious();
                        }
                    }
                    return;
                }
                // Success clears the item's recall mark. urlChanged decides in mode 1 whether a
                // type-0 load restarts the loaded source or sets a new one.
                getPlaylist().get(currentIndex).setRecall(false);
                contentRemoved = false;
                String newUrl = getPlaylist().get(currentIndex).getAudioUrl();
                boolean urlChanged = !currentAudioUrl.equals(newUrl);
                currentAudioUrl = newUrl;

                if (StringUtils.isEmpty(newUrl)) {
                    urlEmpty = true;
                } else {
                    urlEmpty = false;
                }
                PlaybackManager.getInstance().notifyPlayingArticleData(mData.data);
                // In mode 1, types 1 and 2 go through onTrackFinished(true), which issues a second
                // load as type 3. playPrevious in mode 1 therefore loads the article twice before
                // playing. When no player exists yet, togglePlay builds one from currentAudioUrl.
                if (playOrderMode == 1) {
                    if (currentFileId != getPlaylist().get(currentIndex).getFileID()) {
                        positionMs = bufferPosition = 0;
                    }
                    currentFileId = getPlaylist().get(currentIndex).getFileID();
                    if (getPlayerView() != null) {
                        Logger.info("audio", "audioPlayingPosition:" + currentIndex + "    type:" + type);
                        if (type == 0) {
                            if (urlChanged) {
                                playAt(currentIndex, currentAudioUrl);
                                togglePlay(false);
                            } else {
                                getPlayerView().rePlay();
                            }
                        } else if (type == 3) {
                            playAt(currentIndex, getPlaylist().get(currentIndex).getAudioUrl());
                            togglePlay(false);
                        } else
                            onTrackFinished(true);
                    } else {
                        togglePlay(false);
                    }
                } else {
                    // Outside mode 1 each type sets the source and toggles play. Types 1 and 2
                    // also notify listeners of the direction; type 3 does nothing here.
                    if (type == 0) {
                        playAt(currentIndex, getPlaylist().get(currentIndex).getAudioUrl());
                        togglePlay(false);
                    } else if (type == 1) {
                        playAt(currentIndex, getPlaylist().get(currentIndex).getAudioUrl());
                        togglePlay(false);
                        PlaybackManager.getInstance().notifyPlayNext();
                    } else if (type == 2) {
                        playAt(currentIndex, getPlaylist().get(currentIndex).getAudioUrl());
                        togglePlay(false);
                        PlaybackManager.getInstance().notifyPlayLast();
                    }
                }

            }

        });
    }

    /**
     * Latches the trial flag from the URL first. A missing appContext counts as connected;
     * otherwise no network returns false and shows a toast for non-trial items.
     */
    public static boolean canPlayWithNetwork() {
        if (!isTrial && !StringUtils.isBlank(currentAudioUrl)) {
            isTrial = currentAudioUrl.contains(AppPaths.trialMarker);
        }
        Context context = appContext;
        if (context == null || NetworkUtils.isNetworkConnected(context)) {
            return true;
        } else {
            if (!isTrial)
                ToastUtils.show(AudioPlayerManager.appContext.getResources().getString(R.string.audio_intro_network_hint));
            return false;
        }
    }

    /**
     * Builds the player once and wires every listener to the shared fields and to PlaybackManager.
     * Auto-play is off, so playback starts from the onPrepared check or from requestFocusAndPlay.
     * Any exception is printed and leaves playerView as it was.
     */
    private void createPlayer() {
        try {
            if (playerView == null) {
                playerView = new AliyunVodPlayerView(appContext, topActivity, playerOffset, playerFlag, "");
                playerView.setWhetherCheckTaskTop(false);
                playerView.setActivity(topActivity);
                String storageDirectory;
                storageDirectory = DeviceUtils.getStorageDirectory(ReaderApplication.getInstace()) + "/audio_save_cache";
                playerView.setCacheConfig(true, storageDirectory, 3600, 300);

                playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);//显示模式
                playerView.setAutoPlay(false); //自动播放

                // Buffer and position callbacks feed bufferPosition and positionMs, which
                // reportPlayEvent and navigation read.
                playerView.setOnPlayerBufferInfoListener(new AliyunVodPlayerView.OnPlayerBufferInfoListener() {
                    @Override
                    public void onBufferUpdate(long position) {
                        bufferPosition = position;
                        PlaybackManager.getInstance().notifyBufferListener(position);
                    }
                });
                playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                    @Override
                    public void onInfo(long position) {
                        positionMs = position;
                        PlaybackManager.getInstance().notifyPlayInfo(position);
                    }
                });
                if (playerView.getPlayer() != null)
                    playerView.getPlayer().setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
                        @Override
                        public void onLoadingBegin() {
                            Logger.debug("audio", "loading start");
                            PlaybackManager.getInstance().notifyLoadingStart();
                        }

                        @Override
                        public void onLoadingProgress(int percent, float v) {
                        }

                        @Override
                        public void onLoadingEnd() {
                            Logger.debug("audio", "onLoadingEnd");
                            PlaybackManager.getInstance().notifyLoadingEnd();
                        }
                    });
                // Only the end of loading is reported, as a buffered event; loading start is not.
                playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
                    @Override
                    public void onLoadingBegin() {
                    }

                    @Override
                    public void onLoadingEnd() {
                        reportPlayEvent("MediaBuffered");
                    }
                });
                //播放器完成监听
                playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        reportPlayEvent("ended");
                        playState = PlayState.NotPlaying;
                        isPrepared = false;
                        completed = true;
                        Logger.debug("audio", "onCompletion");
                        updateFloatingView(false);
                        onTrackFinished(false);
                        PlaybackManager.getInstance().notifyCompletion();
                    }
                });

                playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared() {
                        reportPlayEvent("play");
                        playState = PlayState.Playing;
                        isPrepared = true;

                        Logger.debug("audio", "onPrepared");
                        // The handler uses the looper of the thread that runs onPrepared. After
                        // 500 ms, if no frame has rendered, togglePlay starts the prepared source.
                        final Handler[] handler = {new Handler()};
                        handler[0].postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!renderingStarted)
                                    togglePlay(false);
                                handler[0].removeCallbacksAndMessages(null);
                                handler[0] = null;
                            }
                        }, 500L);
                    }
                });
                //播放器播放时首帧监听
                playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                    @Override
                    public void onRenderingStart() {
                        playState = PlayState.Playing;
                        contentRemoved = false;
                        urlEmpty = false;
                        completed = false;
                        isPaused = false;
                        renderingStarted = true;
                        Logger.debug("audio", "onRenderingStart");
                        updateFloatingView(true);
                        MediaInfo mediaInfo = playerView.getCurrentMediaInfo();
                        if (mediaInfo != null) {
                            int duration = mediaInfo.getDuration();
                            durationMs = duration;
                            PlaybackManager.getInstance().notifyFirstFrameStart(duration);
                        }
                        if (playRecordManager != null) {
                            playRecordManager.retryCount = 0;
                            playRecordManager.requestStatEvent(currentColumnIdText, currentFileIdText);
                        }
                    }
                });
                playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Setting renderingStarted stops the pending onPrepared check from
                        // toggling after an error. A loading timeout retries the same source; an
                        // empty URL is treated like a missing media source.
                        reportPlayEvent("error");

                        playState = PlayState.NotPlaying;
                        isPrepared = false;
                        renderingStarted = true;
                        Logger.error("audio", ",errorCode:" + errorInfo.getCode());
                        if (errorInfo.getCode() == ErrorCode.ERROR_LOADING_TIMEOUT) {
                            ToastUtils.show("正在重试，请稍后");
                            if (playerView != null)
                                playerView.reTry();
                        } else if (errorInfo.getCode() == ErrorCode.ERROR_DATASOURCE_EMPTYURL) {
                            urlEmpty = true;
                            ToastUtils.show(appContext.getResources().getString(R.string.audio_nodata_hint2));
                            PlaybackManager.getInstance().notifyNoMediaSource();
                            updateFloatingView(false);
                        }
                        AudioNotificationManager.getInstance().loadCover(keepAlive);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both players are stopped independently: this manager only if it has an instance, and
     * AudioPlayerController only if it has one. force is passed to resetState as destroy.
     */
    public static void stopAll(boolean force) {
        if (instance != null) {
            resetState(force);
            FloatingView.get().remove();
            AudioNotificationManager.getInstance().cancelNotification(force, false);
        }
        if (AudioPlayerController.instance != null) {
            AudioPlayerController.stopPlayback(force);
            CastNotificationManager.getInstance().cancelNotification(force, false);
        }
    }

    /**
     * Same as stopAll except that floatKeep leaves the floating view on screen.
     */
    public static void stopAllKeepFloat(boolean force, boolean floatKeep) {
        if (instance != null) {
            resetState(force);
            if (!floatKeep)
                FloatingView.get().remove();

            AudioNotificationManager.getInstance().cancelNotification(force, false);
        }
        if (AudioPlayerController.instance != null) {
            AudioPlayerController.stopPlayback(force);
            CastNotificationManager.getInstance().cancelNotification(force, false);
        }
    }

    /**
     * Both paths release the player. With destroy, the service is unbound, the index goes back to
     * 0 and the instance is dropped, so the next getInstance builds a new one and rebinds. Without
     * destroy, the player is paused first and the id texts go back to "0". Called with no
     * instance, getInstance creates one along the way.
     */
    public static void resetState(boolean destroy) {
        lastIndex = -1;
        floatingReady = true;
        if (destroy) {
            if (serviceConnection != null)
                ReaderApplication.getInstace().unbindService(serviceConnection);
            currentIndex = 0;
            currentFileId = -1L;
            currentColumnId = -1L;
            isPaused = false;
        } else {
            currentFileId = -1L;
            getInstance().currentFileIdText = "0";
            getInstance().currentColumnIdText = "0";
            getInstance().pausePlayback();
            isPaused = true;
        }
        getInstance().releasePlayer();

        readyToPlay = true;
        isPrepared = false;
        repeatSingle = false;
        PlaybackManager.getInstance().notifyDestory();
        if (destroy)
            if (instance != null) {
                readyToPlay = true;
                instance = null;
            }
    }

    /**
     * Double-checked creation guarded by the FloatingView class lock. The nested getInstance call
     * inside returns the freshly assigned instance and binds the media service once per instance.
     */
    public static AudioPlayerManager getInstance() {
        ensureReady();
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                    getInstance().bindMediaService();
                }
            }
        }
        return instance;
    }

    /**
     * The stamp only moves when the call is not a double click. With a stamp of 1000, a call at
     * 1200 returns true and keeps 1000, and a call at 1400 returns false and moves the stamp to
     * 1400.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        Logger.info("audio: ", "time: " + currentTime + " timeD: " + timeD + " lastClickTime: " + lastClickTime);
        if (0 < timeD && timeD < 300) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Pauses first so the old source stops before the article reload replays the current index as
     * type 0.
     */
    public void reloadCurrent(ResultCallback<Boolean> callback) {
        if (playState == PlayState.Playing)
            pausePlayback();
        List<AudioColumnsBean.ColumnBean.ListBean> list = getPlaylist();
        if (list != null && list.size() > currentIndex)
            requestAudio(0, callback);
    }

    /**
     * Starts the service only the first time, then binds on every call. A new connection object is
     * made whenever the old one has not reported a connection.
     */
    public void bindMediaService() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(ReaderApplication.getInstace(), AudioService.class);
            AudioService.enqueueAudio(ReaderApplication.getInstace(), serviceIntent);
        }

        if (serviceConnection == null || !serviceBound) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    serviceBound = true;
                    Logger.debug("audio", "onServiceConnected");
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    serviceBound = false;
                    Logger.debug("audio", "onServiceDisconnected");
                }
            };
        }

        ReaderApplication.getInstace().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Gate order matters: the network check also latches the trial flag, and removed or empty
     * items stop here after refreshing the notification. A user press on the last item first goes
     * through onTrackFinished(true). In mode 0 that wraps to index 0.
     */
    public void togglePlay(boolean byUser) {
        boolean tryPlay = canPlayWithNetwork();

        if (urlEmpty || contentRemoved) {
            AudioNotificationManager.getInstance().loadCover(keepAlive);
            if (urlEmpty) {
                showFloatingView();
            }
            tryPlay = false;
        }
        if (!(tryPlay || isTrial)) {
            return;
        }

        renderingStarted = false;
        if (!isTrial && byUser && currentIndex == playlist.size() - 1) {
            if (repeatPending) {
                repeatPending = false;
                if (completed) {
                    if (playOrderMode == 0 && currentIndex == getInstance().getPlaylist().size() - 1) {
                        getInstance().onTrackFinished(true);
                    } else {
                        getInstance().onTrackFinished(true);
                    }
                }
            } else
                onTrackFinished(true);
        }
        // Past the gates, a missing player is built and started. An existing player toggles:
        // playing pauses and gives up focus, stopped resumes through requestFocusAndPlay.
        if (readyToPlay)
            readyToPlay = false;

        showFloatingView();
        // Must run before requestFocusAndPlay so that focusRequest exists on API 26+.
        requestAudioFocus();

        if (playerView == null) {
            contentRemoved = false;
            initPlayerAndPlay();
            requestFocusAndPlay();
        } else {
            if (playerView.isPlaying()) {
                reportPlayEvent("pause");
                playState = PlayState.NotPlaying;
                playerView.pause();
                isPaused = true;
                abandonFocus();
                PlaybackManager.getInstance().notifyPause();
                updateFloatingView(false);
            } else {
                reportPlayEvent("play");
                playState = PlayState.Playing;
                contentRemoved = false;
                requestFocusAndPlay();
                isPaused = false;
            }
        }
        AudioNotificationManager.getInstance().loadCover(keepAlive);
    }

    /**
     * With one item only mode 2 replays it, by setting the position to 1 so the index lands back
     * on 0. At index 0, mode 0 stops; other modes wrap, so with 5 items the position becomes 5 and
     * the index 4. The article load runs as type 2.
     */
    public void playPrevious() {
        int currentPosition = currentIndex;
        if (playlist != null && playlist.size() == 1) {
            if (playOrderMode == 2) {
                currentPosition = 1;
            } else {
                return;
            }
        } else
        if (currentPosition - 1 < 0) {
            if (playOrderMode == 0) return;
            currentPosition = getPlaylist().size();
        }
        // Pauses before moving the index so the old source is not left playing while the new
        // article loads.
        pausePlayback();
        currentIndex = currentPosition - 1;
        lastIndex = currentIndex;

        // Position and buffer are kept only when the new index holds the same file id, for example
        // when replaying a single item.
        if (currentFileId != getPlaylist().get(currentIndex).getFileID()) {
            positionMs = bufferPosition = 0;
        }

        currentFileId = getPlaylist().get(currentIndex).getFileID();
        currentColumnId = getPlaylist().get(currentIndex).getColumnID();
        if (getPlaylist() != null && getPlaylist().size() > currentIndex) {
            if (getPlaylist().get(currentIndex) != null) {
                requestAudio(2, new ResultCallback<Boolean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                    }

                    @Override
                    public void onError(Boolean data) {
                    }
                });
            }
        }
    }

    /**
     * Mode 1 wraps only with more than one item, mode 2 always wraps, and mode 0 stops at the end.
     * With 3 items at index 2 in mode 2, the position becomes -1 and the index 0. Mode 1 loads as
     * type 3 so the new source is set directly.
     */
    public void playNext() {
        boolean isLoop = false;
        if (playOrderMode == 1) {
            isLoop = getPlaylist().size() != 1;
        } else if (playOrderMode == 2) {
            isLoop = true;
        }
        int currentPosition = currentIndex;
        if (currentPosition + 1 > getPlaylist().size() - 1) {
            if (!isLoop) return;
            currentPosition = -1;
        }
        pausePlayback();
        currentIndex = currentPosition + 1;
        lastIndex = currentIndex;

        if (currentFileId != getPlaylist().get(currentIndex).getFileID()) {
            positionMs = bufferPosition = 0;
        }

        currentFileId = getPlaylist().get(currentIndex).getFileID();
        currentColumnId = getPlaylist().get(currentIndex).getColumnID();
        if (getPlaylist() != null && getPlaylist().size() > currentIndex) {
            if (getPlaylist().get(currentIndex) != null) {
                requestAudio(playOrderMode == 1 ? 3 : 1, new ResultCallback<Boolean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Boolean data) {
                    }

                    @Override
                    public void onError(Boolean data) {
                    }
                });
            }
        }
    }

    /**
     * Acts only while repeatSingle is set. Action 1 reloads the current item, and action 2 pauses
     * if playing or otherwise toggles play.
     */
    public void onAudioStateChanged(int action) {
        if (repeatSingle) {
            if (action == 1) {
                requestAudio(0, null);
            } else if (action == 2) {
                if (playState == PlayState.Playing)
                    pausePlayback();
                else
                    togglePlay(false);
            }
        }
    }

    /**
     * Zeroed before restarting a finished list so the UI shows the start rather than the old end
     * position.
     */
    public void resetPositions() {
        getInstance().positionMs = 0;
        getInstance().durationMs = 0;
        getInstance().bufferPosition = 0;
    }

    public void setSequentialList(ArrayList<OrderDataBean> list) {
        sequentialList.clear();
        sequentialList.addAll(list);
    }

    /**
     * pos must be a valid index; the list lookups throw otherwise. The ids and URL are stored
     * before playUrl so that listeners and reportPlayEvent see the new item.
     */
    public void playAt(int pos, String url) {
        currentIndex = pos;
        lastIndex = currentIndex;

        if (currentFileId != getPlaylist().get(pos).getFileID()) {
            positionMs = bufferPosition = 0;
        }

        currentFileId = getPlaylist().get(pos).getFileID();
        currentColumnId = getPlaylist().get(pos).getColumnID();
        currentAudioUrl = url;
        currentColumnIdText = playlist.get(currentIndex).getColumnID() + "";
        currentFileIdText = playlist.get(currentIndex).getFileID() + "";
        playUrl(url);
    }

    /**
     * An empty list leaves the current playlist untouched. The first item seeds the URL and ids
     * only when currentAudioUrl is null, and an empty string does not count.
     */
    public void setPlaylist(List<AudioColumnsBean.ColumnBean.ListBean> list) {
        if (list.size() > 0) {
            playlist.clear();
            playlist.addAll(list);

            if (currentAudioUrl == null && playlist.size() > 0) {
                currentAudioUrl = playlist.get(0).getAudioUrl();
                currentColumnIdText = playlist.get(0).getColumnID() + "";
                currentFileIdText = playlist.get(0).getFileID() + "";
            }
        }
    }

    /**
     * An empty URL is passed to the player as "" so that the player reports an empty data source.
     * Each source gets a 30 s network timeout, 5 retries and 500 ms of start buffer. Without a
     * player, one is built from currentAudioUrl first and then this URL is set.
     */
    public void playUrl(String playUrl) {
        if (StringUtils.isEmpty(playUrl)) {
            playUrl = "";
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(playUrl);
        if (playerView != null) {
            PlayerConfig config = playerView.getPlayerConfig();
            config.mNetworkTimeout = 30 * 1000;
            config.mNetworkRetryCount = 5;
            config.mStartBufferDuration = 500;
            config.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(config);
            urlSource.setTitle("");
            playerView.setLocalSource(urlSource, false);
        } else {
            initPlayerAndPlay();
            playUrl(playUrl);
        }
        if (playbackSpeed != 0) {
            setSpeed2(playbackSpeed);
        }
    }

    /**
     * Loading the type-2 rows always selects entry 1 in that dialog.
     */
    public void setSpecialList(ArrayList<OrderDataBean> list) {
        specialList.clear();
        specialList.addAll(list);
        favoriteOrderMode = 1;
    }

    public void setRandomList(ArrayList<OrderDataBean> list) {
        randomList.clear();
        randomList.addAll(list);
    }

    /**
     * Pairs with the read in initContext, which runs on each initContext call.
     */
    public void saveOrderMode() {
        PreferenceUtils.putInt(appContext, "audioPlayOrderCacheKey", playOrderMode);
    }

    /**
     * Keeps the current position as the resume point, so the next play seeks back to it instead of
     * toggling.
     */
    public void saveProgress() {
        // Narrowed to int for seekTo; the floating play button clears resumeRequested once it has
        // used the position.
        resumePosition = (int) positionMs;
        resumeRequested = true;
    }

    public void setPlayerOffset(int playerOffset, boolean playerFlag) {
        this.playerOffset = playerOffset;
        this.playerFlag = playerFlag;
    }

    /**
     * Requires a non-empty playlist and a live activity. The sheet height is 55% of the screen,
     * plus the status bar when the screen is 1808 px or shorter: 1800 gives 990 plus the status
     * bar, and 2400 gives 1320.
     */
    public void showPlaylistDialog(final Activity activity, int playerOffset2) {
        if (playlist == null || playlist.size() == 0) {
            return;
        }
        if (activity != null && (!activity.isFinishing() && !activity.isDestroyed())) {
            playlistDialog = new Dialog(activity);
            //设置依赖对话框
            playlistDialog.setOwnerActivity(activity);
            playlistDialog.setCancelable(false);
            playlistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
            final View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_audio_play_list_layout, null);
            playlistDialog.setContentView(inflate); //为对话框设置布局
            playlistDialog.setCanceledOnTouchOutside(true); //设置除对话框之外的地方是否可以点击取消
            Window window = playlistDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.GlobalAudioStyle);
            int addHeight = 0;
            if (ReaderApplication.getInstace().screenHeight <= 1808) {
                if (appContext != null)
                    addHeight = StatusBarUtils.getStatusBarHeight(appContext);
            }
            double windowHeight = ReaderApplication.getInstace().screenHeight * 0.55 + addHeight;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) windowHeight);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            playlistView = (ListView) inflate.findViewById(R.id.listView);
            RelativeLayout bg = (RelativeLayout) inflate.findViewById(R.id.dialog_parent_layout);
            ImageView cancelBtn = (ImageView) inflate.findViewById(R.id.right_download);
            if (ReaderApplication.getInstace().isDarkMode) {
                ((GradientDrawable)bg.getBackground()).setColor(AudioPlayerManager.appContext.getResources().getColor(R.color.card_bg_color_dark));
            }
            // The right_download button closes the sheet and opens the download queue. It needs a
            // network, and off Wi-Fi it asks for confirmation unless the
            // "not_wifi_status_download_cache_" preference reads as true.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick()) return;

                    if (playlistDialog != null && playlistDialog.isShowing()) {
                        playlistDialog.dismiss();
                    }
                    if (!NetworkUtils.isNetworkConnected(appContext)) {
                        ToastUtils.show(AudioPlayerManager.appContext.getResources().getString(R.string.audio_intro_network_hint));
                        return;
                    }
                    boolean wifiStatus = Boolean.valueOf(PreferenceUtils.getString(appContext, "not_wifi_status_download_cache_"));
                    boolean wifi = NetworkUtils.isWifiConnected(appContext);
                    if (!wifi && !wifiStatus) {
                        ReaderApplication.getInstace().downloadManager.confirmDownload(appContext, "2", new DownloadConfirmCallback() {
                            @Override
                            public void onConfirm(boolean readyToProceed) {
                                if (readyToProceed) {
                                    Intent intent = new Intent(activity, DownloadQueeActivity.class);
                                    activity.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        Intent intent = new Intent(activity, DownloadQueeActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });

            // The adapter gets the stored offset. If that is still 0, the caller's offset is saved
            // into the field and pushed to the adapter.
            playlistAdapter = new AudioListAdapter3(playlist, ReaderApplication.getInstace(), currentIndex, playerOffset, playerFlag);
            playlistView.setAdapter(playlistAdapter);
            if (playerOffset == 0) {
                playerOffset = playerOffset2;
                playlistAdapter.setOffset(playerOffset);
            }


            playlistDialog.show();
        }
    }

    /**
     * type picks both the rows and the selected entry: 1 uses the sequential list with
     * playOrderMode, 2 the special list with favoriteOrderMode, and 3 the random list with
     * historyOrderMode. Any other type, or empty rows, returns without a dialog.
     */
    public void showTypeDialog(AudioDialogActivity activity, TextView playOrderIconView, Activity hostActivity, String title, int type, int playerOffset2) {
        ArrayList<OrderDataBean> newlist = null;
        int selectedMode = 0;
        if (type == 2) {
            newlist = specialList;
            selectedMode = favoriteOrderMode;
        } else if (type == 1) {
            if (sequentialList == null || sequentialList.size() == 0) {
                return;
            }
            newlist = sequentialList;
            selectedMode = playOrderMode;
        } else if (type == 3) {
            if (randomList == null || randomList.size() == 0) {
                return;
            }
            newlist = randomList;
            selectedMode = historyOrderMode;
        }
        if (newlist == null || newlist.size() == 0) {
            return;
        }
        if (hostActivity != null && (!hostActivity.isFinishing() && !hostActivity.isDestroyed())) {
            typeDialog = new Dialog(hostActivity);
            //设置依赖对话框
            typeDialog.setOwnerActivity(hostActivity);
            typeDialog.setCancelable(false);
            typeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
            final View inflate = hostActivity.getLayoutInflater().inflate(R.layout.dialog_audio_type_layout, null);
            typeDialog.setContentView(inflate); //为对话框设置布局
            typeDialog.setCanceledOnTouchOutside(true); //设置除对话框之外的地方是否可以点击取消
            Window window = typeDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.GlobalAudioStyle);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            titleView = (TextView) inflate.findViewById(R.id.dialog_title);
            LinearLayout bg = (LinearLayout) inflate.findViewById(R.id.dialog_parent_layout);
            typeListView = (ListView) inflate.findViewById(R.id.listView);
            TextView cancelBtn = (TextView) inflate.findViewById(R.id.tv_cancle);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    typeDialog.dismiss();
                }
            });
            if (ReaderApplication.getInstace().isDarkMode) {
                ((GradientDrawable)bg.getBackground()).setColor(appContext.getResources().getColor(R.color.card_bg_color_dark));
            }
            titleView.setText(title);
            // The adapter gets the activity and the play-order icon view.
            typeAdapter = new AudioTypeAdapter(activity, playOrderIconView, newlist, ReaderApplication.getInstace(), type, selectedMode, playerOffset);
            typeListView.setAdapter(typeAdapter);
            if (playerOffset == 0) {
                playerOffset = playerOffset2;
                typeAdapter.setOffset(playerOffset);
            }
            typeDialog.show();
        }
    }

    /**
     * Reports the pause as an "ended" event. The player is kept, so togglePlay can resume it, and
     * audio focus is not released here.
     */
    public void pausePlayback() {
        playState = PlayState.NotPlaying;
        if (playerView != null) {
            reportPlayEvent("ended");
            playerView.pause();
            isPaused = true;
            PlaybackManager.getInstance().notifyStop();
            updateFloatingView(false);
        }
    }

    /**
     * Texts are blanked only for an item that was removed but still has a URL. The cover falls
     * back from pic1 to the audio poster. Images are fetched only on Wi-Fi; otherwise placeholders
     * are shown. size 1 selects holder_43 and any other size holder_169.
     */
    public void bindPlayerInfo(boolean withCover, ImageView coverImageView, ImageView holderImageView, TextView songName, TextView authorInfo, TextView editorInfo, TextView reporterInfo, int size) {
        List<AudioColumnsBean.ColumnBean.ListBean> list = getPlaylist();
        if (list != null && currentIndex >= 0 && list.size() > currentIndex && list.get(currentIndex) != null) {
            final AudioColumnsBean.ColumnBean.ListBean item = list.get(currentIndex);
            songName.setText(contentRemoved && !urlEmpty ? "" : item.getTitle());

            if (ReaderApplication.getInstace().configBean.DetailsSetting.audio_details_show_author && !StringUtils.isBlank(item.getAuthor())) {
                authorInfo.setVisibility(View.VISIBLE);
                String authorPrompt = "作者：";
                authorInfo.setText((contentRemoved && !urlEmpty) ? "" : authorPrompt + item.getAuthor());
            } else {
                authorInfo.setVisibility(View.GONE);
            }

            String editorTitle = ReaderApplication.getInstace().configBean.FenceSetting.video_editor_start_str;
            if (StringUtils.isBlank(editorTitle)) {
                editorTitle = "编辑";
            }
            editorInfo.setText((contentRemoved && !urlEmpty) ? "" : StringUtils.isEmpty(item.getEditor()) ? "" : editorTitle + "：" + item.getEditor());
            reporterInfo.setText(contentRemoved && !urlEmpty ? "" : StringUtils.isEmpty(item.getReporter()) ? "" : "记者" + "：" + item.getReporter());
            String coverPath = item.getPic1();

            if (StringUtils.isEmpty(coverPath)) {
                coverPath = item.getAudioPoster();
            }

            if (withCover) {
                if (((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                    Glide.with(ReaderApplication.getInstace())
                            .load(contentRemoved && !urlEmpty ? size == 1 ? R.drawable.holder_43 : R.drawable.holder_169 : coverPath + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                            .priority(Priority.HIGH)
                            .transition(DrawableTransitionOptions.withCrossFade(imageCacheSize))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(size == 1 ? R.drawable.holder_43 : R.drawable.holder_169)
                            .into(holderImageView);
                } else {
                    holderImageView.setImageDrawable(ReaderApplication.getInstace().getDrawable(size == 1 ? R.drawable.holder_43 : R.drawable.holder_169));
                }
                // The blurred top background is used both when the URL is empty and for a normal
                // item with a cover. A removed item or a missing cover gets the placeholder.
                if (urlEmpty) {
                    if (((ThemeData) ReaderApplication.applicationContext).isWiFi && !StringUtils.isEmpty(coverPath)) {
                        Glide.with(ReaderApplication.getInstace())
                                .load(coverPath + blurImageSuffix)
                                .priority(Priority.HIGH)
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(ReaderApplication.getInstace(), 0, 10, 3)))
                                .transition(DrawableTransitionOptions.withCrossFade(imageCacheSize))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(coverImageView);
                    } else {
                        coverImageView.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.holder_audio_top_bg));
                        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else {
                    if (contentRemoved || StringUtils.isEmpty(coverPath)) {
                        coverImageView.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.holder_audio_top_bg));
                        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        if (((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                            Glide.with(ReaderApplication.getInstace())
                                    .load(coverPath + blurImageSuffix)
                                    .priority(Priority.HIGH)
                                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(ReaderApplication.getInstace(), 0, 10, 3)))
                                    .transition(DrawableTransitionOptions.withCrossFade(imageCacheSize))
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .into(coverImageView);
                        } else {
                            coverImageView.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.holder_audio_top_bg));
                            coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                }
            }
        }

        // Graying applies even when no item could be bound.
        if (playerFlag) {
            GrayUtils.setGray(coverImageView);
            GrayUtils.setGray(holderImageView);
        }
    }

    /**
     * Does nothing unless the floating view exists. Each call reloads the cover, swaps the icons
     * for the playing state and re-attaches the click listeners, so they always see the current
     * fields.
     */
    public void updateFloatingView(boolean playing) {
        FrameLayout v = FloatingView.get().getView();
        if (v != null) {
            ImageView playBtn = v.findViewById(R.id.start_btn);
            ImageView closeBtn = v.findViewById(R.id.close_btn);
            ImageView imgView = v.findViewById(R.id.left_pic);
            ImageView shadowImg = v.findViewById(R.id.shadow_bg);
            ImageView rotationImg = v.findViewById(R.id.shadow_play_icon);
            List<AudioColumnsBean.ColumnBean.ListBean> list = getPlaylist();
            if (list != null && currentIndex >= 0 && list.size() > currentIndex) {
                AudioColumnsBean.ColumnBean.ListBean item = list.get(currentIndex);
                String coverPath = item.getPic1();
                if (StringUtils.isEmpty(coverPath)) {
                    coverPath = item.getAudioPoster();
                }
                if (((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                    Glide.with(ReaderApplication.getInstace())
                            .load(coverPath + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.holder_11)
                            .transition(DrawableTransitionOptions.withCrossFade(imageCacheSize))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(imgView);
                    if (playerFlag) {
                        GrayUtils.setGray(imgView);
                    }
                } else {
                    imgView.setImageDrawable(ReaderApplication.getInstace().getDrawable(R.drawable.holder_11));
                }
            }
            if (playing) {
                playBtn.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_pause_icon));
                //暂停图标
                closeBtn.setVisibility(View.GONE);
                shadowImg.setVisibility(View.VISIBLE);
                rotationImg.setVisibility(View.VISIBLE);
                RequestOptions option = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(ReaderApplication.getInstace()).load(R.drawable.audio_column_list_left_gif2).apply(option).into(rotationImg);
            } else {
                playBtn.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_start_icon));
                //播放图标
                closeBtn.setVisibility(View.VISIBLE);
                shadowImg.setVisibility(View.GONE);
                rotationImg.setVisibility(View.INVISIBLE);
            }

            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After completion, pressing play at the end of a mode 0 list restarts from
                    // index 0; other cases advance. A saved resume point seeks back to it instead
                    // of toggling.
                    if (completed) {
                        if (playOrderMode == 0 && currentIndex == getInstance().getPlaylist().size() - 1) {
                            getInstance().resetPositions();
                            getInstance().togglePlay(true);
                        } else {
                            getInstance().onTrackFinished(true);
                        }
                    } else if (resumeRequested && playState == PlayState.NotPlaying) {
                        playState = PlayState.Playing;
                        isPaused = false;
                        resumeRequested = false;
                        if (getInstance().getPlayerView() == null) return;
                        getInstance().getPlayerView().seekTo(resumePosition);
                        PlaybackManager.getInstance().notifyStart();
                        updateFloatingView(true);
                        AudioNotificationManager.getInstance().loadCover(keepAlive);
                    } else {
                        togglePlay(false);
                    }
                }
            });

            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleNavigator.openAudioDialog(appContext, viewMode);
                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops without destroying: the instance and index stay, so playback can
                    // resume from the same list.
                    stopAll(false);
                    Logger.debug("audio", "点击了关闭按钮");
                }
            });
        }
    }

    /**
     * Only the API 26+ request is given up. The stream-based request made in requestAudioFocus is
     * not.
     */
    public void abandonFocus() {
        if (audioManager != null && focusRequest != null) {
            if (DeviceUtils.isAtLeastO()) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        }
    }

    /**
     * Picks the dark or light layout by the app's dark mode before adding the view.
     */
    public void showFloatingView() {
        getInstance().stopRequested = false;

        floatingReady = false;
        FloatingView.get().customView(
                ReaderApplication.getInstace().isDarkMode ? R.layout.custom_float_layout_dark :
                        R.layout.custom_float_layout

        );
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onClick(FloatingMagnetView view) {
            }
        });

    }

    /**
     * Uses the same rules as playPrevious, so the button is enabled exactly when playPrevious
     * would move.
     */
    public void updatePrevButton() {
        int currentPosition = currentIndex;
        if (playlist != null && playlist.size() == 1) {
            if (playOrderMode == 2) {
                PlaybackManager.getInstance().notifyCanPlayLast(true);
            } else {
                PlaybackManager.getInstance().notifyCanPlayLast(false);
            }
        } else
        if (currentPosition - 1 < 0) {
            if (playOrderMode == 0)
                PlaybackManager.getInstance().notifyCanPlayLast(false);
            else
                PlaybackManager.getInstance().notifyCanPlayLast(true);
        } else {
            PlaybackManager.getInstance().notifyCanPlayLast(true);
        }
    }

    /**
     * Uses the same rules as playNext. One item enables next only in mode 2; longer lists wrap in
     * modes 1 and 2.
     */
    public void updateNextButton() {
        int currentPosition = currentIndex;
        int max = getPlaylist().size() - 1;
        if (playlist != null && playlist.size() == 1) {
            if (playOrderMode == 2) {
                PlaybackManager.getInstance().notifyCanPlayNext(true);
            } else {
                PlaybackManager.getInstance().notifyCanPlayNext(false);
            }
        } else {
            boolean isLoop = false;
            if (playOrderMode == 2 || playOrderMode == 1) {
                isLoop = true;
            }
            if (currentPosition + 1 > max) {
                if (!isLoop)
                    PlaybackManager.getInstance().notifyCanPlayNext(false);
                else
                    PlaybackManager.getInstance().notifyCanPlayNext(true);
            } else {
                PlaybackManager.getInstance().notifyCanPlayNext(true);
            }
        }
    }

    /**
     * Mode 0 stops after the last item unless the user clicked, in which case the index is set to
     * -1 so that playNext starts at 0. Mode 1 reloads the current item, as type 3 for a click and
     * type 0 otherwise. Other modes move to the next item.
     */
    public void onTrackFinished(boolean userClicked) {
        if (!canPlayWithNetwork()) return;
        if (playOrderMode == 0) {
            if (currentIndex == playlist.size() - 1) {
                if (userClicked) {
                    currentIndex = -1;
                    playNext();
                } else
                    Logger.debug("audio", "最后一个了，播放完成后停止");
            } else
                playNext();
        } else if (playOrderMode == 1) {
            requestAudio(userClicked ? 3 : 0, null);
        } else {
            playNext();
        }
    }

    /**
     * Destroys and nulls the player, so the next playUrl or togglePlay rebuilds it and
     * re-registers all listeners.
     */
    public void releasePlayer() {
        playState = PlayState.NotPlaying;
        if (playerView != null) {
            playerView.stop();
            playerView.onDestroy();
            playerView = null;
        }
    }

    /**
     * Requires a valid index and a positive file id, so the item is null after a stop or reset.
     */
    public AudioColumnsBean.ColumnBean.ListBean getCurrentItem() {
        if (currentIndex >= 0 && getInstance().getPlaylist().size() > currentIndex && currentFileId > 0)
            return getPlaylist().get(currentIndex);
        return null;
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    public ArrayList<AudioColumnsBean.ColumnBean.ListBean> getPlaylist() {
        return playlist;
    }

    /**
     * Frees the other audio content first, then builds the player if needed. An empty
     * currentAudioUrl marks the item as having no source and shows the floating view in its
     * stopped state instead of playing.
     */
    public void initPlayerAndPlay() {
        AudioContentManager.release(false, false);

        createPlayer();
        if (!StringUtils.isEmpty(currentAudioUrl)) {
            playUrl(currentAudioUrl);
        } else {
            playState = PlayState.NotPlaying;
            urlEmpty = true;
            ToastUtils.show(appContext.getResources().getString(R.string.audio_nodata_hint2));
            PlaybackManager.getInstance().notifyNoMediaSource();
            showFloatingView();
            updateFloatingView(false);
        }
    }

    /**
     * Every call makes a transient stream-based focus request. The API 26+ request is built once,
     * accepts delayed grants and pauses when ducked. Its listener pauses on a permanent loss. On a
     * transient loss outside the 300 ms window, it stops everything while LinkNewsDetailActivity
     * is on the stack.
     */
    public void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(simpleFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (focusListener == null)
            //焦点改变的监听
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS://停止播放
                            Logger.info("audio", "停止播放AUDIOFOCUS_LOSS");
                            pausePlayback();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            try {
                                if (DeviceUtils.isAtLeastLollipop()) {
                                    if (!isDoubleClick()) {
                                        if (ActivityStack.getInstance().getActivityNames().contains("LinkNewsDetailActivity")) {
                                            AudioPlayerManager.stopAll(false);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Logger.info("audio", "暂停播放AUDIOFOCUS_LOSS_TRANSIENT");
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            Logger.info("audio", "混音播放AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            Logger.info("audio", "继续播放AUDIOFOCUS_GAIN");
                            break;
                        default:
                            Logger.info("audio", "default: " + focusChange);
                            break;
                    }
                }
            };

        // Attributes are built only on API 21+, and the focus request below them only on API 26+,
        // so both stay null on older devices.
        if (audioAttributes == null) {
            if (DeviceUtils.isAtLeastLollipop()) {
                audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
            }
        }
        if (focusRequest == null && DeviceUtils.isAtLeastO()) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)//增加可延迟焦点
                    .setOnAudioFocusChangeListener(focusListener)
                    .setAudioAttributes(audioAttributes)
                    .build();
        }
    }

    private static void ensureReady() {

    }

    public interface PlaybackCallback {
        void onPlaybackEvent();
    }

    /**
     * Only two states are tracked: a paused, prepared or completed player are all NotPlaying.
     */
    public enum PlayState {
        Playing, NotPlaying
    }

}
