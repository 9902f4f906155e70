/*
 * Keeps one shared controller for a single audio player view that plays a list of channel or
 * programme items, and mirrors the player's state into a floating mini-player, a notification and
 * the PlayerEventDispatcher events. createPlayer builds the view, turns column data into the
 * playlist, binds the player callbacks and schedules the floating view. play, pause, playNext,
 * playPrevious and playCurrent then change the view's source or state and refresh the floating
 * view and notification. The player callbacks set the static flags isPrepared, isPlaying and
 * isCompleted and the instance's position fields, then forward each event to the dispatcher.
 * Because those flags and the host references are static, they outlive the instance that
 * stopPlayback(true) drops.
 */
package com.torberio.activity.playback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.playback.listener.PlayerEventDispatcher;
import com.torberio.activity.tvcast.adapter.CastPlaylistAdapter;
import com.torberio.activity.tvcast.bean.CastPlayerDataBean;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.tvcast.ui.CastNotificationManager;
import com.torberio.activity.util.DateUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.widget.BlurTransformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reached through getInstance. The playback flags and host references below are static, so a fresh
 * instance still sees the values left by the previous one.
 */
public class AudioPlayerController {
    public interface PlayerCallback {
        void onCallback();

    }


    /**
     * Hook stored by setCallback. It is held statically, so it survives instance resets.
     */
    public static PlayerCallback callback;

    /**
     * Both the adapter and the list view are rebuilt on every showPlayList call and point at that
     * call's dialog.
     */
    public CastPlaylistAdapter listAdapter;

    public ListView playListView;
    /**
     * Stays true until showFloatingView's first run, which then schedules one extra delayed
     * refresh. Both dismiss methods set it back to true, so the next show after a dismiss
     * refreshes twice again.
     */
    private static boolean isFirstShow = true;
    /**
     * Set by createPlayer. It is used to post the delayed floating-view work, to attach the
     * floating container, to read the empty-source hint string on error and to open the cast
     * dialog from the floating cover.
     */
    public static Activity hostActivity;
    public static Fragment hostFragment;

    /**
     * Set true by stopPlayback and false when showFloatingView adds the floating view.
     */
    public static volatile boolean isInActivity = true;
    public static boolean isEnabled = true;
    /**
     * Image-processing query appended to the cover URL in loadCover to request a blurred,
     * width-limited image for the background.
     */
    public static String blurSuffix = "?x-oss-process=image/blur,r_50,s_50,image/resize,m_lfit,w_480,limit_1";

    public AliyunVodPlayerView playerView;
    /**
     * URL most recently handed to the player as its source.
     */
    public String currentUrl = "";
    /**
     * Index into playList. createPlayer sets it to index - 2 when not in list mode, and
     * getCurrentBean guards it against going out of range.
     */
    public int currentIndex = 0;
    /**
     * Static playback flags. The listeners in bindPlayerListeners and the play, pause and
     * navigation methods write them. isAudioPlaying, togglePlayback and the floating play button
     * read them.
     */
    public static boolean isPrepared;
    public static boolean isBuffering;
    public static boolean isPlaying;

    public static boolean isCompleted;

    /**
     * Latest position from the info listener. The buffer position below comes from the buffer
     * listener, and duration comes from MediaInfo when the player prepares or renders its first
     * frame.
     */
    public long currentPosition;
    public long duration;
    public long bufferPosition;
    /**
     * Holds createPlayer's isLight argument. When it is true, createPlayer leaves playList and
     * currentIndex as they were.
     */
    public boolean isListMode;
    public Dialog playListDialog;
    public ArrayList<CastPlayerDataBean> playList = new ArrayList<>();
    public ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * When set while isPlaying is true, the floating play button seeks to savedPosition and clears
     * this flag instead of toggling play and pause.
     */
    public static boolean isPendingResume;
    public static int savedPosition;

    public boolean isDismissed = false;

    /**
     * volatile so that the double-checked locking in getInstance sees a fully built object.
     * stopPlayback(true) nulls it, so the next getInstance starts over with an empty playlist and
     * no view.
     */
    public static volatile AudioPlayerController instance = null;

    public static boolean isLocked = false;
    public static boolean pendingRestore;

    public static void setCallback(PlayerCallback callback) {
        AudioPlayerController.callback = callback;
    }

    /**
     * true stops and destroys the view, which leaves it unusable until createPlayer builds a new
     * one. false only pauses. Calling getInstance here creates a blank controller if none exists;
     * its view is null, so the call then does nothing.
     */
    public static void setPlayPaused(boolean isIn) {
        if (AudioPlayerController.getInstance().getPlayerView() != null) {
            if (isIn) {
                AudioPlayerController.getInstance().getPlayerView().stop();
                AudioPlayerController.getInstance().getPlayerView().onDestroy();
            } else {
                AudioPlayerController.getInstance().getPlayerView().pause();
            }
        }
    }

    /**
     * Returns true when the current item's start time is still in the future. An empty or
     * unparsable articleTime gives false, so items from toCastBeans are never treated as not yet
     * started.
     */
    private boolean isCurrentExpired() {
        CastPlayerDataBean currentBean = getCurrentBean();
        String startTime = currentBean.articleTime;
        return isBeforeNow(startTime);
    }

    /**
     * closeFloatingView is passed on as stopPlayback's pause flag. When it is true, the view is
     * also destroyed and the instance dropped; when it is false, playback only pauses. The
     * floating view is removed in both cases.
     */
    public static void dismissPlayer(boolean closeFloatingView) {
        if (instance != null) {
            isFirstShow = true;
            FloatingView.get().playingFlag=0;
            AudioPlayerController.stopPlayback(closeFloatingView);
            FloatingView.get().remove();
            CastNotificationManager.getInstance().cancelNotification(closeFloatingView,false);
        }
    }



    /**
     * Works like dismissPlayer, but removing the floating view is optional. A false
     * removeFloatingView leaves the mini-player on screen with playingFlag already set to 0.
     */
    public static void dismissPlayerOptionally(boolean pause, boolean removeFloatingView) {
        if (instance != null) {
            isFirstShow = true;
            FloatingView.get().playingFlag=0;
            AudioPlayerController.stopPlayback(pause);
            if (removeFloatingView) {
                FloatingView.get().remove();
            }
            CastNotificationManager.getInstance().cancelNotification(pause,false);
        }
    }


    /**
     * notifyDestroy is sent whatever pause is. The instance is cleared only when pause is true,
     * which matches the case where setPlayPaused destroyed the view.
     */
    public static void stopPlayback(boolean pause) {
        isInActivity = true;
        setPlayPaused(pause);
        PlayerEventDispatcher.getInstance().notifyDestroy();
        if (pause) {
            if (instance != null) {
                instance = null;
            }
        }
    }

    /**
     * Double-checked locking. The lock is taken only while instance is null.
     */
    public static AudioPlayerController getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerController.class) {
                if (instance == null) {
                    instance = new AudioPlayerController();
                }
            }
        }

        return instance;
    }

    /**
     * Asks the view directly. isAudioPlaying instead returns the static flag, which methods such
     * as playNext set before the player has actually started. With no view, this reports not
     * playing.
     */
    public static boolean isNotPlaying() {
        if (AudioPlayerController.getInstance().getPlayerView() != null) {
            return !AudioPlayerController.getInstance().getPlayerView().isPlaying();
        }
        return true;
    }

    public static boolean isAudioPlaying() {
        return isPlaying;
    }

    public static boolean isFloatingPlaying() {
        // The flag on FloatingView.get() is set to 1 by showFloatingView and back to 0 by createPlayer and
        // both dismiss methods.
        return AudioPlayerController.getInstance().getPlayerView() != null && FloatingView.get().playingFlag == 1;

    }


    /**
     * Moves forward and wraps from the last item to the first: with 3 items, index 2 becomes 0. A
     * one-item list changes nothing except the isPlaying flag. The new source is set and the
     * floating view shows the paused look until onPrepared or onRenderingStart switches it back.
     */
    public void playNext() {
        if (getPlayerView() == null || getPlayList() == null) {
            return;
        }
        // Set before the size check, so a one-item list is still marked as playing even though
        // nothing else happens.
        isPlaying = true;
        if (getPlayList().size() == 1) {

        } else {
            if (currentIndex < getPlayList().size() - 1) {
                currentIndex++;
            } else {
                currentIndex = 0;
            }
            if (isCurrentExpired()) {
                // 当前节目尚未开始，向后查找已开始的节目
                if (currentIndex >= playList.size()) {
                    currentIndex = 0;
                }
                // Scans forward from the new index for the first item whose start time has passed.
                // If none is found before the end, the index stays on the item that has not
                // started yet.
                for (int i = currentIndex; i < playList.size(); i++) {
                    CastPlayerDataBean bean = playList.get(i);
                    if (!isBeforeNow(bean.articleTime)) {
                        currentIndex = i;
                        break;
                    }
                }
            }
            UrlSource source = new UrlSource();
            currentUrl = getCurrentBean().url;
            source.setUri(currentUrl);
            playerView.setLocalSource(source);
            updateFloatingView(false);
            PlayerEventDispatcher.getInstance().notifyPlayNext();
        }
    }

    /**
     * Turns an "HH:mm" string such as "09:30" into "0930" so that findCurrentProgramIndex can
     * compare times as integers (930).
     */
    public String stripColons(String input) {
        return input.replace(":", "");
    }

    /**
     * Calls rePlay instead of start. togglePlayback and the floating play button use this path
     * when isCompleted is set, so a finished item plays again.
     */
    public void resumePlayback() {
        if (getPlayerView() != null) {
            isPlaying = true;
            if (!FloatingView.get().isShowing()) {
                showFloatingView();
            }
            updateFloatingView(true);
            CastNotificationManager.getInstance().refreshOnUiThread(false);
            getPlayerView().rePlay();
            PlayerEventDispatcher.getInstance().notifyStart();
        }
    }


    /**
     * Clears the static isPlaying flag and this instance's position fields. isCompleted is left as
     * it is; the next onPrepared or onRenderingStart clears it.
     */
    public void resetState() {
        isPlaying = false;
        currentPosition = 0;
        duration = 0;
        bufferPosition = 0;
    }


    /**
     * Use this for a view built elsewhere: it turns off the task-top check and binds the same
     * listeners that createPlayer uses. Passing null clears the view without binding anything.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        this.playerView = playerView;
        if (playerView != null) {
            playerView.setWhetherCheckTaskTop(false);
            bindPlayerListeners(playerView);
        }
    }

    /**
     * The list must be an ArrayList (or null), otherwise the cast throws ClassCastException. The
     * list is stored directly, so later changes the caller makes to it show up here.
     */
    public void setPlayList(List<CastPlayerDataBean> list) {
        this.playList = (ArrayList<CastPlayerDataBean>) list;
    }

    public void setPlayerState2(int isPlaying) {
        if (getPlayerView() != null) {
            getPlayerView().setPlayerState(isPlaying);
        }
    }

    /**
     * Builds a new bottom dialog on each call and shows nothing for an empty list or a finishing
     * or destroyed activity. Height is 55% of the screen height, plus the status bar height on
     * screens 1808 px tall or less. For example, 1800 px with a 60 px status bar gives 990 + 60 =
     * 1050; 2340 px gives 1287.
     */
    public void showPlayList(Activity activity, int index) {
        if (playList == null || playList.size() == 0) return;

        if (activity == null || (activity.isFinishing() || activity.isDestroyed())) return;


        playListDialog = new Dialog(activity);
        playListDialog.setOwnerActivity(activity);
        playListDialog.setCancelable(false);
        playListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int theHeight = 0;

        View lay = activity.getLayoutInflater().inflate(R.layout.dialog_audio_play_list_layout, null);

        playListDialog.setContentView(lay);
        playListDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        Window window = playListDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.GlobalAudioStyle); //添加动画
        if (ReaderApplication.getInstace().screenHeight <= 1808) {
            theHeight = StatusBarUtils.getStatusBarHeight(activity);
        }
        double height = ReaderApplication.getInstace().screenHeight * 0.55 + theHeight;

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (height));

        window.setBackgroundDrawableResource(android.R.color.transparent);


        playListView = (ListView) lay.findViewById(R.id.listView);
        RelativeLayout parent_layout = (RelativeLayout) lay.findViewById(R.id.dialog_parent_layout);
        ImageView right_download = (ImageView) lay.findViewById(R.id.right_download);
        right_download.setVisibility(View.GONE);

        // In dark mode the dialog's root background must be a GradientDrawable, otherwise this
        // cast fails.
        if (ReaderApplication.getInstace().isDarkMode) {
            GradientDrawable background = (GradientDrawable) parent_layout.getBackground();
            int card_bg_color_dark = activity.getResources().getColor(R.color.card_bg_color_dark);
            background.setColor(card_bg_color_dark);
        }
        // Color.parseColor throws IllegalArgumentException if themeColor is not a parseable color
        // string.
        listAdapter = new CastPlaylistAdapter(getPlayList(), ReaderApplication.getInstace(), currentIndex, Color.parseColor(themeData.themeColor), themeData.isOneKeyGray);
        playListView.setAdapter(listAdapter);
        listAdapter.setShowType(index);
        playListDialog.show();
    }

    /**
     * Sets the flag and the floating view before starting the player. If the floating view is not
     * showing yet, showFloatingView adds it only after a 500 ms delay, and that later run
     * refreshes it as playing again.
     */
    public void play() {
        if (getPlayerView() != null) {
            isPlaying = true;
            if (!FloatingView.get().isShowing()) {
                showFloatingView();
            }
            updateFloatingView(true);

            CastNotificationManager.getInstance().refreshOnUiThread(false);
            getPlayerView().start();
            PlayerEventDispatcher.getInstance().notifyStart();
        }
    }

    /**
     * Sets the title whenever currentIndex is in range, but loads images only when isFirst is
     * true. On Wi-Fi the cover and blurred background come from the item's pic URL; otherwise
     * placeholders are used, with createUpdateType 1 choosing holder_11 and any other value
     * holder_169. Gray is applied even when the index is out of range.
     */
    public void loadCover(boolean isFirst, ImageView ivBg, ImageView ivCover, TextView tvTitle, int createUpdateType) {
        if ((currentIndex >= 0 && (playList.size() > currentIndex)) && (getCurrentBean() != null)) {
            CastPlayerDataBean currentBean = getCurrentBean();
            tvTitle.setText(currentBean.title);
            String imageUrl = currentBean.pic;
            if (isFirst) {
                if (((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                    Glide.with(ReaderApplication.getInstace())
                            .load(imageUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                            .priority(Priority.HIGH)
                            .placeholder(R.drawable.holder_big_11)
                            .transition(DrawableTransitionOptions.withCrossFade(1000))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                            .into(ivCover);
                } else {
                    ivCover.setImageDrawable(ReaderApplication.getInstace().getDrawable(createUpdateType == 1 ? R.drawable.holder_11 : R.drawable.holder_169));
                }


                if (((ThemeData) ReaderApplication.applicationContext).isWiFi) {

                    Glide.with(ReaderApplication.getInstace())
                            .load(imageUrl + blurSuffix)
                            .priority(Priority.HIGH)
                            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new BlurTransformation(ReaderApplication.getInstace(), 0, 10, 3)))
                            .transition(DrawableTransitionOptions.withCrossFade(1000))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

                            .into(ivBg);
                } else {
                    ivBg.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.holder_audio_top_bg));
                    ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        }
        if (themeData.isOneKeyGray) {
            GrayUtils.setGray(ivBg);
            GrayUtils.setGray(ivCover);
        }
    }

    /**
     * Does nothing until the floating view exists. Each call reloads the cover into left_pic and
     * sets the icons for the given state, then replaces all three click listeners. Here gray
     * follows themeGray == 1, while loadCover uses isOneKeyGray.
     */
    public void updateFloatingView(boolean isFloatingPlaying) {
        FrameLayout floatingView = FloatingView.get().getView();
        if (floatingView != null) {

            ImageView btnPlay = (ImageView) floatingView.findViewById(R.id.start_btn);
            ImageView btnClose = (ImageView) floatingView.findViewById(R.id.close_btn);
            ImageView leftPic = (ImageView) floatingView.findViewById(R.id.left_pic);
            ImageView shadowBg = (ImageView) floatingView.findViewById(R.id.shadow_bg);
            ImageView shadowPlayIcon = (ImageView) floatingView.findViewById(R.id.shadow_play_icon);

            String imageUrl = "";

            CastPlayerDataBean currentBean = getCurrentBean();
            if (currentBean != null) {
                imageUrl = currentBean.pic;
            }

            if (themeData.isWiFi) {
                Glide.with(ReaderApplication.getInstace())
                        .load(imageUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.holder_11)
                        .transition(DrawableTransitionOptions.withCrossFade(1000))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(leftPic);
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(leftPic);
                }

            } else {
                leftPic.setImageDrawable(ReaderApplication.getInstace().getDrawable(R.drawable.holder_11));
            }

            // Playing look: pause icon, close button hidden, and the animated GIF shown over the
            // shadow. The notification's play state is updated to match in both branches.
            if (isFloatingPlaying) {
                btnPlay.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_pause_icon));
                btnClose.setVisibility(View.GONE);
                shadowBg.setVisibility(View.VISIBLE);
                shadowPlayIcon.setVisibility(View.VISIBLE);
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(ReaderApplication.getInstace()).load(R.drawable.audio_column_list_left_gif2).apply(options).into(shadowPlayIcon);
                CastNotificationManager.getInstance().updatePlayState(true);
            } else {
                btnPlay.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_start_icon));
                btnClose.setVisibility(View.VISIBLE);
                shadowBg.setVisibility(View.GONE);
                shadowPlayIcon.setVisibility(View.INVISIBLE);
                CastNotificationManager.getInstance().updatePlayState(false);
            }


            btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked in order. A completed item restarts through resetState and
                    // resumePlayback. A pending resume while the flag says playing seeks to
                    // savedPosition. Anything else toggles play or pause by the static flag, not
                    // by the view's own state.
                    if (isCompleted) {
                        resetState();
                        resumePlayback();
                    } else if (isPendingResume && isAudioPlaying()) {
                        isPendingResume = false;
                        if (playerView != null) {
                            playerView.seekTo(savedPosition);
                            PlayerEventDispatcher.getInstance().notifyStart();
                            updateFloatingView(true);
                            CastNotificationManager.getInstance().refreshOnUiThread(false);
                        }
                    } else {
                        if (!isAudioPlaying()) {
                            play();
                        } else {
                            pause();
                        }
                    }
                }
            });

            leftPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArticleNavigator.openCastDialog(hostActivity);
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false pauses without destroying the view and keeps the instance.
                    // dismissPlayer still removes the floating view and cancels the notification.
                    AudioPlayerController.dismissPlayer(false);
                    Logger.debug("audio", "点击了关闭按钮");
                }
            });
        }
    }

    /**
     * Skips columns whose columnID is 0 or whose columnName is null, so an output index can differ
     * from the input index. articleTime is set to "", which isBeforeNow cannot parse, so these
     * items always count as already started.
     */
    public ArrayList<CastPlayerDataBean> toCastBeans(ArrayList<ColumnClassifyResponse.ColumnsBean> columns) {
        ArrayList<CastPlayerDataBean> beans = new ArrayList<>();

        for (int i = 0; i < columns.size(); i++) {
            ColumnClassifyResponse.ColumnsBean b = columns.get(i);
            CastPlayerDataBean bean = new CastPlayerDataBean();
            if (b.columnID != 0 && b.columnName != null) {
                bean.columnID = b.getColumnID();
                bean.articleTime = "";
                bean.title = b.getColumnName();
                bean.url = b.getLiveAddress();
                bean.pic = b.getImgUrl();
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * Takes columnID, and the pic used when a poster is missing, from the current bean, so it must
     * be called while the owning channel is current. Type 2 items use the publish URL; other items
     * use the SVA address.
     */
    public ArrayList<CastPlayerDataBean> toProgrammeBeans(ArrayList<TvcastProgrammeBean.SvaListBean> svaList) {
        ArrayList<CastPlayerDataBean> beans = new ArrayList<>();
        for (int i = 0; i < svaList.size(); i++) {
            TvcastProgrammeBean.SvaListBean b = svaList.get(i);
            CastPlayerDataBean bean = new CastPlayerDataBean();
            bean.fileID = b.getFileId();
            bean.articleTime = b.getStartTime();
            bean.columnID = getCurrentBean().columnID;
            bean.title = b.getTitle();
            bean.url = b.getType() == 2 ? b.getPublishUrl() : b.getSvaAddress();
            if (StringUtils.isNull(b.getPoster())) {
                bean.pic = getCurrentBean().pic;
            } else {
                bean.pic = b.getPoster();

            }
            beans.add(bean);
        }
        return beans;
    }

    /**
     * The real work runs 500 ms later on the host's decor view. The view is added only when it is
     * not already showing. playingFlag and the playing-state refresh are applied on every run.
     * Nothing happens if hostActivity is null.
     */
    public void showFloatingView() {
        if (getPlayList() == null) return;
        if (hostActivity == null) return;

        hostActivity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!FloatingView.get().isShowing()) {
                    if (FloatingView.get().getContainer() == null) {
                        FloatingView.get().attach(hostActivity);
                    }

                    isDismissed = false;
                    isInActivity= false;
                    FloatingView.get().customView(ReaderApplication.getInstace().isDarkMode ? R.layout.custom_float_layout_dark : R.layout.custom_float_layout);

                    FloatingView.get()
                            .add();
                    // Taps on the floating body do nothing here; the cover and buttons get their
                    // own listeners in updateFloatingView.
                    FloatingView.get().listener(new MagnetViewListener(){
                        @Override
                        public void onClick(FloatingMagnetView view) {

                        }
                    });
                }

                FloatingView.get().playingFlag=1;

                updateFloatingView(true);
                // 首次显示时延迟500ms再刷新一次悬浮窗
                if (isFirstShow) {
                    isFirstShow = false;
                    hostActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (hostActivity != null) {
                                updateFloatingView(true);
                            }
                        }
                    }, 500);
                }
            }
        }, 500);
    }

    /**
     * Called by createPlayer and setPlayerView. Each callback updates the shared flags and
     * positions, then forwards the event through PlayerEventDispatcher. The loading listener is
     * set on the inner IPlayer only when getPlayer returns one.
     */
    public void bindPlayerListeners(AliyunVodPlayerView playerView) {
        // Prepared
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                isPrepared = true;
                isPlaying = true;
                isCompleted = false;
                // Duration is reported only when media info is available; otherwise the previous
                // duration stays.
                MediaInfo mediaInfo = playerView.getCurrentMediaInfo();
                if (mediaInfo != null) {
                    int durationMs = mediaInfo.getDuration();
                    duration = durationMs;
                    PlayerEventDispatcher.getInstance().notifyFirstFrame(durationMs);
                }
                updateFloatingView(true);
                CastNotificationManager.getInstance().refreshOnUiThread(false);
                Logger.info("player", "onPrepared");
            }
        });

        // Error
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            // Both flags are cleared for every error. A loading timeout shows a toast and retries.
            // An empty-URL error shows the no-data hint, notifies that there is no source and
            // shows the paused floating look. Other codes only refresh the notification.
            // hostActivity must be set before an empty-URL error arrives.
            @Override
            public void onError(ErrorInfo errorInfo) {
                isPrepared = false;
                isPlaying = false;
                Logger.error("audio", ",errorCode:" + errorInfo.getCode());
                if (errorInfo.getCode() == ErrorCode.ERROR_LOADING_TIMEOUT) {
                    ToastUtils.show("正在重试，请稍后");
                    if (playerView != null) {
                        playerView.reTry();
                    }
                } else if (errorInfo.getCode() == ErrorCode.ERROR_DATASOURCE_EMPTYURL) {
                    String msg = hostActivity.getResources().getString(R.string.audio_nodata_hint2);
                    ToastUtils.show(msg);
                    PlayerEventDispatcher.getInstance().notifyNoMediaSource();
                    updateFloatingView(false);
                }
                CastNotificationManager.getInstance().refreshOnUiThread(false);

                Logger.info("player", "errorInfo:" + errorInfo.getMsg());
            }
        });

        // Completion
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // isCompleted makes the next tap on the floating play button, or the next
                // togglePlayback, go through resumePlayback so the item plays again from the
                // start.
                isPrepared = false;
                isPlaying = false;
                isCompleted = true;
                Logger.debug("audio", "onCompletion");
                updateFloatingView(false);
                PlayerEventDispatcher.getInstance().notifyCompletion();
                Logger.info("player", "onCompletion");
            }
        });


        // progress
        playerView.setOnPlayerBufferInfoListener(new AliyunVodPlayerView.OnPlayerBufferInfoListener() {
            @Override
            public void onBufferUpdate(long position) {
                bufferPosition = position;
                PlayerEventDispatcher.getInstance().notifyBuffering(position);
            }
        });
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(long position) {
                currentPosition = position;
                PlayerEventDispatcher.getInstance().notifyPlayInfo(position);
            }
        });
        IPlayer playerCore = playerView.getPlayer();
        if (playerCore != null) {
            playerCore.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
                @Override
                public void onLoadingBegin() {
                    Logger.debug("audio", "loading start");
                    PlayerEventDispatcher.getInstance().notifyLoadingStart();
                }

                @Override
                public void onLoadingProgress(int percent, float kbps) {
                }

                @Override
                public void onLoadingEnd() {
                    Logger.debug("audio", "onLoadingEnd");
                    PlayerEventDispatcher.getInstance().notifyLoadingEnd();
                }
            });
        }


        playerView.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {

                Logger.info("player", "onInfo:" + infoBean.getExtraValue());
            }
        });

        playerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int position) {
                Logger.info("audio", "onSeekStart");
            }

            @Override
            public void onSeekEnd(int position) {
                // A seek that finishes while the flag says not playing starts playback, so seeking
                // while paused also resumes.
                if (!AudioPlayerController.isAudioPlaying()) {
                    AudioPlayerController.getInstance().play();
                    Logger.info("audio", "onSeekEnd");
                }
            }
        });

        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Clears isCompleted again and reports duration a second time, so notifyFirstFrame
                // can fire both here and in onPrepared for the same item.
                isCompleted = false;
                updateFloatingView(true);
                MediaInfo mediaInfo = playerView.getCurrentMediaInfo();
                if (mediaInfo != null) {
                    int durationMs = mediaInfo.getDuration();
                    duration = durationMs;
                    PlayerEventDispatcher.getInstance().notifyFirstFrame(durationMs);
                }
                Logger.info("player", "onRenderingStart");
            }
        });

        playerView.setOnStoppedListener(new com.aliplayer.model.listener.OnStoppedListener() {
            @Override
            public void onStop() {
                Logger.info("player", "onStop");
            }
        });

        playerView.setOnPlayStateBtnClickListener(new AliyunVodPlayerView.OnPlayStateBtnClickListener() {
            @Override
            public void onPlayBtnClick(int playerState) {
                Logger.info("player", "onPlayBtnClick：" + playerState);
            }
        });
    }

    /**
     * Returns -1 when showProgramme is false. Otherwise it returns the first programme whose
     * [start, next start) HHmm range contains now. For starts 08:00, 09:30, 11:00 at 10:15:
     * 800–930 misses, 930–1100 hits, giving 1. The last programme's end is the current time, so
     * its range cannot match, and a range that crosses midnight (start greater than end) never
     * matches. Anything unmatched falls back to the last index, and an empty list gives -1. The
     * local currentIndex shadows the field, which is left unchanged.
     */
    public int findCurrentProgramIndex(boolean showProgramme, List<TvcastProgrammeBean.SvaListBean> svaList) {

        int currentIndex = -1;
        if (!showProgramme) {
            return currentIndex;
        }
        for (int i = 0; i < svaList.size(); i++) {
            boolean b = false;

            String startTime = stripColons(DateUtils.getHourMinute(svaList.get(i).getStartTime()));

            String simpleDateFormatTime = "HHmm";
            String endTime = new SimpleDateFormat(simpleDateFormatTime).format(new Date());
            if (i + 1 <= svaList.size() - 1) {
                endTime = stripColons(DateUtils.getHourMinute(svaList.get(i + 1).getStartTime()));
            }

            b = isInTimeRange(Integer.valueOf(startTime), Integer.valueOf(endTime));

            if (b) {
                Logger.info("player", "在范围内:" + b + "----高亮index:" + i);
                currentIndex = i;
                break;
            }
        }

        if (currentIndex == -1) {
            currentIndex = svaList.size() - 1;
        }
        Logger.info("player", "audi:" + currentIndex);
        return currentIndex;
    }

    /**
     * Releases the other audio managers, stores the host references and destroys any previous view
     * before building a new one with the title bar hidden and the control bar shown. A source is
     * set only when loadSource is true. With columns present and not in list mode, the index
     * becomes index - 2 (5 becomes 3) and the playlist is rebuilt. Listeners are bound and the
     * floating view scheduled only when columns is non-null.
     */
    public AliyunVodPlayerView createPlayer(Context context, Activity activity,
                                            Fragment fragment, String url, int index,
                                            ArrayList<ColumnClassifyResponse.ColumnsBean> columns, boolean loadSource,
                                            boolean isLight) {

        AudioNotificationManager.release(false, false);
        AudioContentManager.release(false, false);
        currentUrl = url;
        hostActivity = activity;
        hostFragment = fragment;
        isListMode = isLight;
        if (playerView != null) {
            playerView.onDestroy();
        }

        playerView = new AliyunVodPlayerView(context, activity, ReaderApplication.getInstace().dialogColor, ReaderApplication.getInstace().isOneKeyGray, "");
        playerView.getmControlView().setTitleBarCanShow(false);
        playerView.getmControlView().setControlBarCanShow(true);
        playerView.setKeepScreenOn(true);

        if (loadSource) {
            UrlSource source = new UrlSource();
            source.setUri(currentUrl);
            playerView.setLocalSource(source);
        }

        // Cleared here. showFloatingView sets it back to 1 after its delay.
        FloatingView.get().playingFlag=0;
        if (columns == null) {
        } else {
            playerView.setWhetherCheckTaskTop(false);
            if (!isLight) {
                currentIndex = index - 2;
            }
            if (!isLight) {
                setPlayList(toCastBeans(columns));
            }

            bindPlayerListeners(playerView);
            showFloatingView();
        }

        // With no columns the listeners are not bound here, and all other audio is stopped through
        // AudioPlayerManager as well.
        if (columns == null) {
            AudioNotificationManager.release(false, false);
            AudioContentManager.release(false, false);
            AudioPlayerManager.stopAll(false);
        }
        return playerView;
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Never returns null. An out-of-range index gives a new blank bean, so callers' null checks
     * never trigger and they read that blank bean's field values instead.
     */
    public CastPlayerDataBean getCurrentBean() {
        if (playList == null || currentIndex >= playList.size() || currentIndex < 0) {
            return new CastPlayerDataBean();
        }
        return playList.get(currentIndex);
    }

    /**
     * Replaces a null list with an empty one, so callers always get a list.
     */
    public ArrayList<CastPlayerDataBean> getPlayList() {
        if (playList == null) {
            playList = new ArrayList<>();
        }
        return playList;
    }

    // 时间晚于当前时间（尚未开始）时返回true
    public boolean isBeforeNow(String strDateTime2) {
        // A new formatter is made on each call. Input must match this pattern exactly; any
        // ParseException is printed and the method falls through to false.
        String DATE_FORMAT_2 = "yyyy-MM-dd HH:mm:ss";//注意大小写
        SimpleDateFormat sdformat = new SimpleDateFormat(DATE_FORMAT_2);
        try {
            //可以将一个时间字符串解析成一个时间戳
            Date strtodate = sdformat.parse(strDateTime2);
            Date now = new Date(System.currentTimeMillis());

            return now.getTime() - strtodate.getTime() < 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Start is inclusive and end exclusive, both as HHmm integers: 930 ≤ 1015 < 1100 is true,
     * while 1100 itself falls outside.
     */
    public boolean isInTimeRange(int start, int end) {
        String simpleDateFormatTime = "HHmm";
        int nowTime = Integer.parseInt(new SimpleDateFormat(simpleDateFormatTime).format(new Date()));
        return nowTime >= start && nowTime < end;
    }

    /**
     * getCurrentBean never returns null, so a source is always set, even an empty one for an
     * out-of-range index. playerView must already exist.
     */
    public void playCurrent(ResultCallback<Boolean> callback) {
        CastPlayerDataBean current = getCurrentBean();
        if (current != null) {
            currentUrl = current.url;
            UrlSource source = new UrlSource();
            source.setUri(currentUrl);
            playerView.setLocalSource(source);
            PlayerEventDispatcher.getInstance().notifyFromListClick();
        }
    }

    public void pause() {
        if (getPlayerView() != null) {
            isPlaying = false;
            updateFloatingView(false);
            CastNotificationManager.getInstance().refreshOnUiThread(false);
            getPlayerView().pause();
            PlayerEventDispatcher.getInstance().notifyPause();
        }
    }

    /**
     * Returns early when the network does not allow playback. Unlike the floating button, this
     * checks the view's own isPlaying rather than the static flag, and it needs a non-null
     * playerView.
     */
    public void togglePlayback(boolean onlyPlay) {
        boolean canPlay = AudioPlayerManager.canPlayWithNetwork();
        if (!canPlay) return;

        if (AudioPlayerController.isCompleted) {
            resumePlayback();
        } else {
            if (playerView.isPlaying()) {
                pause();
            } else {
                play();
            }
        }
    }


    /**
     * Moves backward and wraps from the first item to the last: with 4 items, index 0 becomes 3. A
     * one-item list only sets the flag. If the new item has not started, it scans backward for one
     * that has; if none is found it keeps the unstarted index. The floating view shows the paused
     * look until a player callback updates it.
     */
    public void playPrevious() {
        if (getPlayerView() == null || getPlayList() == null) {
            return;
        }
        isPlaying = true;
        if (getPlayList().size() == 1) {

        } else {
            if (currentIndex <= 0) {
                currentIndex = getPlayList().size() - 1;
            } else {
                currentIndex--;
            }

            if (isCurrentExpired()) {
                // 当前节目尚未开始，向前查找已开始的节目
                for (int i = currentIndex; i >= 0; i--) {
                    CastPlayerDataBean bean = playList.get(i);
                    if (!isBeforeNow(bean.articleTime)) {
                        currentIndex = i;
                        break;
                    }
                }
            }
            UrlSource source = new UrlSource();
            currentUrl = getCurrentBean().url;
            source.setUri(currentUrl);
            playerView.setLocalSource(source);
            updateFloatingView(false);
            PlayerEventDispatcher.getInstance().notifyPlayLast();
        }
    }
}
