package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.BaseAdapter;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.MarqueeView;
import com.torberio.activity.widget.timer.TimerUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class NewsAdapter extends BaseAdapter {
    Context context;
    private ArrayList<HashMap<String, String>> dataList;
    private String columnIdParam;
    private String lastKeyword;
    private int bigPicCount;
    public ArrayList<NewColumn> columns;
    public int columnIndex;
    private String columnFullName;
    Activity activity;
    public int columnId;
    private final int viewType0;
    private final int viewType1;
    private final int viewType21;
    private final int viewType29;
    private final int viewType10;
    private final int viewType24;
    private final int viewType22;
    private final int viewType25;
    private final int viewType26;
    private final int viewTypeVideo;

    private boolean hasNewTop;
    private boolean hasNewRest;
    private boolean hasMore;
    private Column column;
    int themeColor;
    private ThemeData theme;
    HashMap<String, String> extraMap;
    private HashMap<String, String> configMap;
    private String liveStartLabel;
    private String liveEndLabel;
    private String activeStartKey;
    private String activeEndKey;
    private String voteStartKey;
    private String voteEndKey;
    private String askStartKey;
    private String askEndKey;
    private boolean showReadCount;
    private String subtitle;
    private int showColumns;
    private boolean hideReadCount;
    private boolean showColumnRow;
    private ArrayList<HashMap<String, String>> extraNewsList;
    private ArrayList<HashMap<String, String>> recommendList;
    private int lastVisibleIndex;
    boolean isSelectedMode;
    private ViewHolderQuick quickHolder;

    public void setConfigMap(HashMap configMap) {
        this.configMap = configMap;
    }

    public void setPosition(int pendingPosition) {
        this.pendingPosition = pendingPosition;
    }
    /**
     * Precedence: a theme that hides all counts wins, then the column flag showColRead "1", then
     * the global setting "0". The hideReadCount argument only matters when no theme is set.
     */
    public void updateReadCountVisibility(boolean hideReadCount) {
        this.hideReadCount = hideReadCount;
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        if(theme != null && theme.isHideAllReadCount){
            showReadCount = false;
        }else if(theme != null && !theme.isHideAllReadCount){
            if(column != null && column.showColRead != null && column.showColRead.equals("1")){
                showReadCount = false;
            }else{
                if(!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")){
                    showReadCount = false;
                }else{
                    showReadCount = true;
                }
            }
        }else {
            if(!StringUtils.isEmpty(isShowReadCount) && isShowReadCount.equals("0")){
                showReadCount = false;
            }else{
                showReadCount = !hideReadCount;
            }
        }
    }

    public void setExtraMap(HashMap<String, String> extraMap) {
        this.extraMap = extraMap;
    }

    public void setData(ArrayList<HashMap<String, String>> recommendList) {
        this.dataList = recommendList;
        splitArticleList(recommendList);

    }

    public void setDataWithOffset(ArrayList<HashMap<String, String>> recommendList, int lastVisibleIndex) {
        this.dataList = recommendList;
        this.lastVisibleIndex = lastVisibleIndex;
        splitArticleList(recommendList);
    }

    public void setDataWithTitle(ArrayList<HashMap<String, String>> recommendList, String columnFullName) {
        this.dataList = recommendList;
        this.columnFullName = columnFullName;
        splitArticleList(recommendList);
    }

    /**
     * Hides the current surface and controls before loading the new URL, so the previous frame is
     * not shown while the source changes.
     */
    public void playVideo(AliyunVodPlayerView playerView, String video_url, String title) {
        if (playerView == null){
            return;
        }
        if (playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }

        UrlSource source = new UrlSource();
        source.setUri(video_url);
        PlayerConfig playerConfig =playerView.getPlayerConfig();
        if (null != playerConfig) {
            // 30000 ms timeout with 5 retries; the user agent matches the one used for web views.
            playerConfig.mNetworkTimeout = 30000;//设置网络超时时间，单位毫秒
            playerConfig.mNetworkRetryCount = 5;//设置网络超时重试 次数
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();

            //playerConfig配置完成后 设置给SDK
            playerView.setPlayerConfig(playerConfig);
        }
        source.setTitle(title);
        playerView.setLocalSource(source, false);

        // Posted after every source change so listeners know a video has started loading.
        EventBus.getDefault().post(new CommonParams.FlagTextPairB(true, ""));
    }

    public void setFixedCount(int fixCount) {
        columnIndex = fixCount;
    }

    /**
     * Moves up to columnIndex articles whose articleType is an integer from 0 to 8 into
     * extraNewsList, in list order; every other item goes to recommendList. For example,
     * columnIndex 3 with only 2 such articles leaves columnIndex at 2.
     */
    private void splitArticleList(ArrayList<HashMap<String, String>> recommendList) {
        hasNewTop = true;
        hasNewRest = true;
        hasMore = true;
        int columnCount = 0;
        // With no leading block requested, recommendList becomes the caller's list itself rather
        // than a filtered copy.
        if (columnIndex == 0) {
            this.recommendList = recommendList;
        } else {
            columnCount = Math.min(columnIndex, recommendList.size());
            extraNewsList.clear();
            this.recommendList.clear();
            for (int i = 0; i < recommendList.size(); i++) {
                HashMap<String, String> newsData = recommendList.get(i);
                String articleType = MapUtils.getString(newsData, "articleType");
                if (extraNewsList.size() < columnCount && StringUtils.isNumeric(articleType) && Integer.parseInt(articleType) >= 0 && Integer.parseInt(articleType) <= 8) {
                    extraNewsList.add(newsData);
                } else {
                    this.recommendList.add(newsData);
                }
            }
            // Clamp so the row arithmetic in getCount and getItem never skips more items than were
            // actually pulled into the leading block.
            columnIndex = Math.min(columnIndex, extraNewsList.size());
        }
        // The inline player belongs to a row holder that the new data will rebind, so it is
        // released and that row's cover restored.
        releaseBigPlayer();
    }

    @Override
    public int getCount() {
        // Row count is the leading rows plus the items left after the first columnIndex. With
        // columns present and columnIndex 3 over 10 items: 2 + 10 - 3 = 9 rows. Without columns:
        // 10 - 3 + 1 = 8 rows.
        if (columns != null && columns.size() > 0) {
            if (columnIndex <= 0){
                if (dataList != null){
                    return 1 + dataList.size();
                }else {
                    return 1;
                }
            }else {
                // When every item fits in the leading block, only the fixed rows remain: 2 with
                // columns, 1 without.
                if (dataList != null && dataList.size() > columnIndex){
                    return 2 + dataList.size() - columnIndex;
                }else {
                    return 2;
                }
            }
        } else if (dataList != null && dataList.size() != 0) {
                if (columnIndex <= 0) {
                    return dataList.size();
                } else if (dataList != null && dataList.size() > columnIndex) {
                    return dataList.size() - columnIndex + 1;
                } else {
                    return 1;
                }
        } else {
            return 0;
        }
    }

    /**
     * Maps a row back to a dataList index, reversing the offsets used in getCount.
     */
    @Override
    public Object getItem(int position) {
        if (columns != null && columns.size() >= 0) {
            if (columnIndex == 0 && position == 0) {
                return null;
            } else {
                // With columns and columnIndex 3, row 2 maps to index 3, the first item after the
                // leading block. With columnIndex 0, row 0 has no item and returns null.
                return dataList.get(columnIndex == 0 ? position : position + columnIndex - 2);
            }
        } else {
            // Without columns there is one leading row, so with columnIndex 3, row 1 maps to index
            // 3.
            return dataList.get(columnIndex == 0 ? position : position + columnIndex - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the leading block (type 0) whenever articles were pulled into it. Otherwise its
        // type comes from the item itself.
        if (position == 0) {
            if (columnIndex == 0) {
                return resolveLayoutType(position, true);
            } else {
                return 0;
            }
        }

        if (columnIndex > 0 && showColumnRow && columns != null && columns.size() > 0) {
            // A single pulled article gets its own case and is resolved at index 1 with the flag
            // false.
            if (columnIndex == 1 && position == 2) {
                return resolveLayoutType(1, false);
            } else if (position >= 2) {
                // Rows from 2 onward are turned into dataList indexes so their type matches the
                // item that getItem returns.
                position = position - 2 + columnIndex;
            }
        }

        if (columnIndex == 0 && showColumnRow && columns != null && columns.size() > 0 && position > 0) {
            return resolveLayoutType(position - 1, false);
        }

        if (columns == null || columns.size() <= 0) {
            if (columnIndex != 0 && columnIndex > 0) {
                // Without columns, only one leading row precedes the items, so the shift is one
                // less than in the column case.
                position = position - 1 + columnIndex;
            }
        }

        return resolveLayoutType(position, true);
    }

    private int pendingPosition;

    /**
     * Returns livingStatus "0" with a countdown to the start, "1" with the time left until the
     * end, or "2" once ended. The map is empty when either time is missing or the article type has
     * no matching keys.
     */
    private HashMap<String, String> computeLivingStatus(HashMap<String, String> data, String articleType) {
        String startTimeStr = "";
        String endTimeStr = "";
        HashMap<String, String> livingMap = new HashMap<>();
        if ("living".equalsIgnoreCase(articleType)) {
            startTimeStr = data.get(liveStartLabel);
            endTimeStr = data.get(liveEndLabel);
        } else if ("active".equalsIgnoreCase(articleType)) {
            startTimeStr = data.get(activeStartKey);
            endTimeStr = data.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(articleType)) {
            startTimeStr = data.get(voteStartKey);
            endTimeStr = data.get(voteEndKey);
        } else if ("ask".equals(articleType)) {
            startTimeStr = data.get(askStartKey);
            endTimeStr = data.get(askEndKey);
        }
        if (StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) {
            return livingMap;
        }
        Logger.debug("NewsAdapter", "NewsAdapter-" + "startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
        String currentTime = DateUtils.getCurrentTimeString();//当前时间
        // The current time is reduced to minute precision, the same format as the start and end
        // strings. So "now" can equal the start exactly.
        Date currentDate = DateUtils.parseDate(currentTime, "yyyy-MM-dd HH:mm");//当前时间
        Date startDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");

        if (startDate != null && endDate != null) {
            if (endDate.after(startDate)) {
                if (currentDate.before(startDate)) {//当前时间在活动开始时间之前
                    String showTime = DateUtils.formatTimeBetween(null, currentDate, startDate);
                    livingMap.put("livingStatus", "0");
                    livingMap.put("showTime", showTime);
                    Logger.debug("NewsAdapter", "NewsAdapter-" + "sortLivingListData-1-" + showTime);
                } else if ((currentDate.after(startDate) && currentDate.before(endDate))) {//当前时间在活动开始时间之后活动结束时间之前：进行中
                    String showTime = DateUtils.formatTimeBetween(null, currentDate, endDate);
                    livingMap.put("livingStatus", "1");
                    livingMap.put("showTime", showTime);
                } else if (currentDate.after(endDate)) {//当前时间在活动结束时间之后：已结束
                    DateUtils.formatTimeBetween(null, currentDate, endDate);
                    livingMap.put("livingStatus", "2");
                } else {
                    livingMap.put("livingStatus", "");
                }
            } else if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                DateUtils.formatTimeBetween(null, currentDate, endDate);
                livingMap.put("livingStatus", "2");
            }
        }
        return livingMap;
    }

    private AliyunVodPlayerView playerView;
    private ViewHolderBig bigViewHolder;

    /**
     * The holder is remembered so that releaseBigPlayer can later restore its cover and free this
     * player.
     */
    private void setupPlayer(final ViewHolderBig holder, String title) {
        bigViewHolder = holder;

        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);

        playerView = new AliyunVodPlayerView(context, activity, themeColor, theme.themeGray == 1, "");
        // Each call creates a fresh player, so any earlier one is removed to keep a single player
        // per row.
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(playerView);
        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }

        holder.video_top_layout.setVisibility(View.GONE);
        //判断是否有播放器
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) {
            return;
        }
        playerView.setLiveMode(false);
        playerView.setKeepScreenOn(true);

        String deviceDir = DeviceUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext());
        final String savePath = deviceDir + "/video_save_cache";
        //启用边下边播的缓存功能
        playerView.setCacheConfig(true, savePath,
                3600, 300);

        //设置播放窗口的缩放模式
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        playerView.setAutoPlay(false);
        //手势滑动功能
        playerView.setOpenGesture(false);
        if (playerView.getmControlView() != null) {
            playerView.getmControlView().setTitleBarCanShow(false);
            playerView.getmControlView().setControlBarCanShow(true);
            //设置播放视频标题
            playerView.getmControlView().setTitleTxt(title);
        }

        if (theme.themeGray == 1) {
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
            }
        }
        playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
            @Override
            public void start() {
                // Starting video stops any audio playback, so the two never play together.
                AudioPlayerManager.stopAll(false);
            }

            @Override
            public void pause() {

            }
        });
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.error("小窗视频","===onPrepared==");
                // 页面已销毁或播放器已释放时释放播放器
                if (DeviceUtils.isDestroyCheckSupported() && activity.isDestroyed() || playerView == null) {
                    if (playerView != null) {
                        if (Build.VERSION.SDK_INT > 25 && playerView.getPlayerView() != null) {
                            playerView.getPlayerView().setVisibility(View.GONE);
                        }
                        playerView.onDestroy();
                        playerView = null;
                    }
                } else {
                    if (playerView.getPlayerView() != null && playerView.getVisibility() != View.VISIBLE) {
                        playerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // 通过这个回调获取视频的时长
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (playerView.getCurrentMediaInfo() != null) {
                    // The media duration becomes the progress bar's maximum, so progress updates
                    // use the same unit.
                    int maxLength = playerView.getCurrentMediaInfo().getDuration();
                    int progressDuration = maxLength;
                    holder.bottom_progress_bar2.setMax(progressDuration);
                }
            }
        });
        playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // When the fence setting is on, finishing a video starts the return-home
                // countdown, ticking every 1000 ms.
                if(ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome){
                    TimerUtils.isCounting = true;
                    TimerUtils.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime,1000L).start();
                }

                Logger.info("小窗视频", "onCompletion=====" + "播放结束");
                // Returns the row to its cover state, the same as releaseBigPlayer, but keeps the
                // player instance.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.error("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
            }
        });

        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int i) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(i);
                }
                if (playerView != null) {
                    playerView.setScreenBrightness(i);
                }
            }
        });

        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float v) {
                // The control reports volume on a 0 to 100 scale, and the player takes 0 to 1; for
                // example, 50 becomes 0.5.
                playerView.setCurrentVolume(v / 100.f);
            }
        });
        //隐藏或展示网络提示
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        //获取当前播放位置，更新进度条
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(long l) {
                int mVideoPosition = (int) l;
                //判断当前的播放位置点，如果大于总时长了，则不设置
                if (mVideoPosition > playerView.getCurrentMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress(mVideoPosition);
            }
        });
        if (playerView == null || playerView.getmControlView() == null) {
            return;
        }
        playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
            @Override
            public void onControlHideShow(boolean isShown) {
                // While the cover is showing, the thin bottom bar stays hidden. Otherwise it is
                // shown exactly when the full controls are hidden.
                if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                    return;
                }
                holder.bottom_progress_bar2.setVisibility(isShown ? View.GONE : View.VISIBLE);
            }
        });
        playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back from full screen returns to the small inline mode. In small mode the click
                // does nothing.
                if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.changeScreenMode(AliyunScreenMode.Small, false);
                } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                }
            }
        });

    }

    public boolean isPlaying() {
        return playerView != null && playerView.isPlaying();
    }

    /**
     * Safe to call repeatedly: it does nothing once bigViewHolder is cleared, and it always frees
     * the player before dropping the holder.
     */
    public void releaseBigPlayer() {
        if (bigViewHolder != null) {
            bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigViewHolder.player_layout.setVisibility(View.GONE);
            bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (playerView != null) {

                // On API levels above 25, the render surface is hidden before release.
                if (Build.VERSION.SDK_INT > 25 && playerView.getPlayerView() != null) {
                    playerView.getPlayerView().setVisibility(View.GONE);
                }
                playerView.onDestroy();
                playerView = null;
            }
            bigViewHolder = null;
        }
    }

    public void pauseMarquee() {
        if (quickHolder != null && quickHolder.quickMarquee != null) {
            quickHolder.quickMarquee.stopMarquee();
        }
    }

    public void resumeMarquee() {
        if (quickHolder != null && quickHolder.quickMarquee != null) {
            quickHolder.quickMarquee.startMarquee();
        }
    }
    /**
     * The scroll state is stored in isSelectedMode.
     */
    public void setScrolling(boolean scrolling) {
        isSelectedMode = scrolling;
    }

}
