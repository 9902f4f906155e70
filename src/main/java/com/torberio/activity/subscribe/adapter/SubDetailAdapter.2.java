package com.torberio.activity.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.AnalyticsService;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.PlayProgressTracker;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.timer.MonitorTimer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 描述  订阅新的详情adapter

public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int paddingSize;
    private final int edgeSpacing;
    private final int statusCode;
    private final int lastPosition;
    private AliyunVodPlayerView playerView;
    private int themeColor;
    private Column column;
    List<RecSubColumn.RecArticlesBean> articles = new ArrayList<>();
    private ThemeData themeData;
    private String subTitle;
    private int borderWidth;
    private int customTextColor;
    private boolean hasCustomTextColor;
    private Context context;
    private Activity activity;
    private final int frameCount;
    private int listStyle;
    private final int lineCount;
    private final int tabCount;
    private final int cacheLimit;
    private View divider;
    private final int pageSize;
    public PlayProgressTracker imageHelper;
    public ArrayList<NewColumn> newColumns;
    public int position;
    private String linkUrl;
    private ArrayList<HashMap<String, String>> extraItems;
    private ArrayList<HashMap<String, String>> rankDataList;
    public int columnPosition;
    private String askEndKey;
    private ViewHolderBig bigViewHolder;

    /**
     * 播放视频
     */
    private void setupPlayer(ViewHolderBig holder, final String newsTitle, final String publishTime, final String videoId, final String videoType) {
        // Keeps the holder so later code can reach the row that currently hosts the player.
        bigViewHolder = holder;
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);

        // A new player is built on every call. Any earlier child of player_layout is removed
        // before it is added, so the layout holds only this player.
        playerView = new AliyunVodPlayerView(context, activity, this.themeColor, themeData.themeGray == 1, "");

        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);

        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);

        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) {
            return;
        }
        playerView.setLiveMode(false);
        playerView.setKeepScreenOn(true);
        //本地缓存地址
        String path = DeviceUtils.getStoragePath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";

        playerView.setCacheConfig(true, path, 3600, 300);

        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        playerView.setAutoPlay(false);
        playerView.setOpenGesture(false);

        if (playerView.getmControlView() != null) {
            playerView.getmControlView().setTitleBarCanShow(false);
            playerView.getmControlView().setControlBarCanShow(true);
            playerView.getmControlView().setTitleTxt(newsTitle);
        }

        // The gray theme swaps in a gray drawable. Otherwise the bar is tinted with the theme
        // color, which setProgressTintList supports only from Lollipop onward.
        if (themeData.themeGray == 1) {
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
            }
        }
        //加载事件监听
        playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
            @Override
            public void onLoadingEnd() {
                reportVideoEvent("MediaBuffered", publishTime, newsTitle, videoId, videoType);
            }

            @Override
            public void onLoadingBegin() {
            }
        });
        playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
            @Override
            public void pause() {
                reportVideoEvent("pause", publishTime, newsTitle, videoId, videoType);
            }

            @Override
            public void start() {
                // Playing video stops notification, content and manager audio first, so audio and
                // video do not sound at the same time.
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.stopAll(false);
                reportVideoEvent("play", publishTime, newsTitle, videoId, videoType);
            }
        });
        //准备完成事件监听
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.debug("小窗视频", "===onPrepared==");
                // isDestroyed is checked only when DeviceUtils.canCheckDestroyed allows it. If the
                // activity is gone, the player is released and the field set to null.
                if ((DeviceUtils.canCheckDestroyed() && activity.isDestroyed()) || playerView == null) {
                    reportVideoEvent("play", publishTime, newsTitle, videoId, videoType);
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
                        if (playerView.getPlayerView() != null) {
                            playerView.getPlayerView().setVisibility(View.GONE);
                        }
                    }
                    playerView.onDestroy();
                    playerView = null;
                    return;
                }
                if (playerView.getPlayerView() != null && playerView.getVisibility() != View.VISIBLE) {
                    playerView.setVisibility(View.VISIBLE);
                }

            }
        });
        //拖动seekbar事件监听
        playerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int position) {
                Logger.debug("视频统计埋点", "触发的拖动条onSeekStart：" + position);
            }

            @Override
            public void onSeekEnd(int position) {
                long currentPosition = playerView.currentPosition;
                Logger.debug("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + currentPosition);
                if (imageHelper != null) {
                    if (imageHelper.seekPosition == 0) {
                        imageHelper.updateProgress((int) currentPosition, true);
                    } else {
                        imageHelper.updateProgress((int) currentPosition, true);
                    }
                    imageHelper.seekPosition = position;
                }
            }
        });
        //渲染首帧事件监听
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The bar's maximum is set to the media duration here, so progress values passed
                // to setProgress use the same scale.
                if (playerView.getCurrentMediaInfo() != null) {
                    int duration = playerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(duration);
                    reportVideoEvent("play", publishTime, newsTitle, videoId, videoType);
                }
            }
        });
        //seek位置完成事件监听
        playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        //播放结束事件监听
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // When the fence setting enables it, playback completion starts the return-home
                // monitor with the configured time and a 1000 ms step.
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.isMonitoring = true;
                    MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }

                /**--视频播放结束事件--**/
                reportVideoEvent("ended", publishTime, newsTitle, videoId, videoType);
                Logger.info("小窗视频", "onCompletion=====播放结束");
                // On completion, the cover row comes back and the player and bottom progress bar
                // are hidden.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });
        //播放出错事件监听
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

                Logger.debug("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                reportVideoEvent("error", publishTime, newsTitle, videoId, videoType);
            }
        });
        //全屏播放时亮度滑动监听
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int mBrightness) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(mBrightness);
                }
                if (playerView != null) {
                    playerView.setScreenBrightness(mBrightness);

                }
            }
        });
        //全屏播放时声音滑动监听
        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float progress) {
                // The slider value is divided by 100, so 50 sets the volume to 0.5.
                playerView.setCurrentVolume(progress / 100);
            }
        });
        //网络加载错误事件，重新试看事件监听
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                // Hides the cover row whenever the network alert is shown or hidden.
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(long playProgress) {

                int ppt = (int) playProgress;
                // Progress beyond the media duration is ignored, so the bar never passes the
                // maximum set at first frame.
                if (ppt > playerView.getCurrentMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress(ppt);
                if (!playerView.inSeek) {
                    imageHelper.updateProgress(ppt, false);
                    imageHelper.updatePosition(ppt);
                }
            }
        });

        if (playerView != null && playerView.getmControlView() != null) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onControlHideShow(boolean isShow) {
                    // While the cover row is visible the bottom bar stays as it is. Otherwise it
                    // shows only when the controls are hidden.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    holder.bottom_progress_bar2.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            });
            playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onBackClick() {

                    // Back leaves full screen for small mode. In any other mode it does nothing.
                    if (playerView.getScreenMode()
                            == AliyunScreenMode.Full) {
                        playerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else {
                        if (playerView.getScreenMode()
                                == AliyunScreenMode.Small) {
                        } else {
                        }
                    }
                }
            });
            playerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                @Override
                public void onScreenModeChanged(AliyunScreenMode screenMode) {
                    // Only entering full screen is reported. Leaving it sends no event.
                    if (screenMode == AliyunScreenMode.Full) {
                        reportVideoEvent("fullscreen", publishTime, newsTitle, videoId, videoType);
                    }
                }
            });
        }
    }

    /**
     * Splits mItems at columnPosition. The first min(columnPosition, size) entries go to
     * extraItems and the rest to rankDataList. For example, columnPosition 3 with 5 items gives 3
     * extra and 2 rank entries, and columnPosition 8 with 5 items gives 5 extra and none for rank.
     * When columnPosition is 0, rankDataList becomes the same list object as mItems and extraItems
     * is left untouched.
     */
    private void splitItems(ArrayList<HashMap<String, String>> mItems) {
        if (columnPosition == 0) {
            rankDataList = mItems;
            return;
        }
        int showCount = Math.min(columnPosition, mItems.size());
        // Both lists are cleared and refilled in place, so they must already exist before the
        // first non-zero columnPosition.
        extraItems.clear();
        rankDataList.clear();
        for (int i = 0; i < mItems.size(); i++) {
            HashMap<String, String> dataItem = mItems.get(i);
            if (i <= showCount - 1) {
                extraItems.add(dataItem);
            } else {
                rankDataList.add(dataItem);
            }
        }
    }

    /**
     * Sends one media-play analytics event. Nothing is sent while there is no player. Any
     * exception along the way, such as a non-numeric videoID or a publishTime in another format,
     * is caught and printed, and that event is dropped.
     */
    private void reportVideoEvent(String eventType, String publishTime, String title, String videoID, String videoType) {
        try {
            if (getPlayerView() != null) {

                String tagID = videoID;
                MediaInfo mMediaInfo = getPlayerView().getCurrentMediaInfo();
                int duration = 0;
                if (mMediaInfo != null) {
                    duration = mMediaInfo.getDuration();
                }

                // An empty video ID is reported as "0" so that the integer conversion below has a
                // number to parse.
                if (StringUtils.isEmpty(tagID)) {
                    tagID = "0";
                }
                imageHelper.setVideoId(Integer.valueOf(tagID));

                if (imageHelper != null) {
                    if ("play".equals(eventType) || "pause".equals(eventType) || "ended".equals(eventType)) {
                        // The tracker's duration is filled in only while it is still 0, so it
                        // keeps the first known value.
                        if (imageHelper.duration == 0) {
                            imageHelper.duration = duration;
                        }
                        if ("ended".equals(eventType)) {
                            // Clearing seekPosition on "ended" means the next playback starts its
                            // seek tracking fresh.
                            imageHelper.seekPosition = 0;
                        }
                    }
                }

                String videoURl = "";
                if (getPlayerView().C != null) {

                    videoURl = getPlayerView().C.getUri();
                }
                // split takes a regular expression, so the dot must be escaped. An unescaped "."
                // would match every character. With "a/b.m3u8" the format becomes "m3u8", and an
                // empty URL yields an empty format.
                String[] urlimageXs = videoURl.split("\\.");

                String format = "mp4";
                if (urlimageXs.length > 0) {
                    format = urlimageXs[urlimageXs.length - 1];
                }
                String publishTimeStamp = "";
                if (!StringUtils.isEmpty(publishTime)) {
                    // 日期格式
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    /**--发表时间--**/
                    publishTimeStamp = "" + sdf.parse(publishTime).getTime();
                }

                // Position and duration are reported in whole seconds, for example 61500 becomes
                // 61.
                AnalyticsService.getInstance().trackMediaPlay("video", title, tagID, videoURl, format, videoType, publishTimeStamp, eventType, (int) Math.floor((getPlayerView().y * 0.001)) + "", (int) Math.floor((duration * 0.001)) + "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gray theme (1) uses the grey color. Theme 0 uses the custom text color when one is set, and
     * the theme color otherwise. Any other value leaves the text color unchanged.
     */
    private void applyTextTheme(TextView textView) {

        if (themeData.themeGray == 1) {
            textView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0) {
            textView.setTextColor(hasCustomTextColor ? customTextColor : Color.parseColor(themeData.themeColor));
        }
    }

    /**
     * Builds a rounded outline with a 0.5 dp stroke and a 30 dp corner radius, using the same
     * color for stroke and text. It also makes the view visible.
     */
    private void applyOutlineStyle(TextView textView) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(DensityUtils.dp2px(context, 0.5f),
                (themeData.themeGray == 1) ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        drawable.setCornerRadius(DensityUtils.dp2px(context, 30.0f));
        textView.setBackgroundDrawable(drawable);
        textView.setTextColor((themeData.themeGray == 1) ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        textView.setVisibility(View.VISIBLE);
    }
}
