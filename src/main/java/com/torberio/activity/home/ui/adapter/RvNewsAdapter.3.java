package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.home.ui.HomeActivityNew;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.subscribe.adapter.SubRecommendGridAdapter;
import com.torberio.activity.util.PlayProgressTracker;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.widget.timer.MonitorTimer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻列表Adapter
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubRecommendGridAdapter.OnSubscribeClickListener {
    private AliyunVodPlayerView videoPlayerView;
    private int pageOffset;
    public PlayProgressTracker helper;
    private Drawable activityDrawable;
    private Drawable audioDrawable;
    public String columnFullName;
    private Drawable bgDrawable;
    String liveEndLabel;
    String liveEndLabelAlt;
    public VideoViewHolder currentHolder;
    private boolean headerVisible;
    private int bigPicFlag;
    private HashMap<String, String> extraParams;
    private int currentVideoPosition;
    int themeColor;
    private String itemKey;
    private Point point = new Point();
    private final int itemPaddingLeft;
    private final int coverImageId;
    private final int durationTextId;
    private final int closeButtonId;
    private final int moreButtonId;
    private final int dividerColor;
    private final int sourceColor;
    private final int fontSize;
    private final int cornerRadius;
    private final int cornerRadius2;
    private final int titleColor;
    private final int summaryColor;
    private final int itemPaddingRight;
    private final int imageSpacing;
    private final int dividerHeight;
    private ArrayList<HashMap<String, String>> articleList;
    private ArrayList<HashMap<String, String>> visibleList;
    private ArrayList<HashMap<String, String>> hiddenVideoList;
    private String channelName;
    private Boolean isScroll;
    int defaultFlag;
    private int imageWidth;
    private int imageHeight;
    private String articleUrl;
    private String activeStartKey;
    private String gifSuffix;
    private String extraTitle;
    private String extraLabel;
    private boolean hasHeaderBanner;
    private int showColumns;
    private ThemeData themeData;
    /**
     * Marked volatile so writes from player callbacks are seen by other threads.
     */
    private volatile int playingPosition;
    public int bottomViewHeight;
    private VideoViewHolder lastVisibleHolder;
    /**
     * 是否自动播放下一条
     */
    public boolean autoPlayEnabled2;
    private boolean isFullScreenFlag;
    private boolean showTitle;
    private int imageLayoutStyle;
    Activity activity;
    Context context;
    public int columnCount;
    private Column column;
    private NewsColumnRvListFragment columnFragment;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private ShareHelper shareHelper;


    /**
     * Builds a fresh player inside the holder's layout and wires share, statistics, progress and
     * auto-advance listeners for one article.
     */
    private void setupVideoPlayer(VideoViewHolder holder, final String articleTitle, final String videoUrl,
                                  final String itemId, final String countBase, final String articleId, final String shareUrl) {
        if(columnFragment!=null){
            columnFragment.isVideoPlaying=false;
        }
        videoPlayerView=null;
        // A new player is built on every call; the previous reference is simply replaced.
        videoPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1, "");
        videoPlayerView.getPlayerView().setVisibility(View.VISIBLE);
        // Old children are removed so the layout holds only the new player.
        if (holder.playerLayout.getChildCount() > 0) {
            holder.playerLayout.removeAllViews();
        }
        holder.playerLayout.addView(videoPlayerView);
        if (holder.playerLayout.getVisibility() != View.VISIBLE) {
            holder.playerLayout.setVisibility(View.VISIBLE);
        }
        holder.videoTopLayout.setVisibility(View.GONE);
        videoPlayerView.setShowRightMoreBtn(true);
        // A null or blank share URL becomes "".
        final String shareContent = StringUtils.isBlank(shareUrl) ? "" : shareUrl;

        videoPlayerView.setOnShareClick(new AliyunVodPlayerView.OnShareClickListener() {
            @Override
            public void onShareClick(String type) {
                // The screen is forced to portrait before sharing.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (shareHelper == null) {
                    // The helper is created only once, on first share, with the application
                    // context.
                    shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
                }
                shareHelper.recordShareEvent(columnFullName, itemId, "0", "3");
                String platformName = "";
                // A type matching none of these leaves platformName empty, and "copy" never sets
                // it because it does not go through ShareSDK.
                if ("wechatMoments".equals(type)) {
                    platformName = WechatMoments.NAME;
                } else if ("wechat".equals(type)) {
                    platformName = Wechat.NAME;
                } else if ("qq".equals(type)) {
                    platformName = QQ.NAME;
                } else if ("sina".equals(type)) {
                    platformName = SinaWeibo.NAME;
                } else if ("qzone".equals(type)) {
                    platformName = QZone.NAME;
                } else if ("message".equals(type)) {
                    platformName = ShortMessage.NAME;
                } else if ("email".equals(type)) {
                    platformName = Email.NAME;
                }
                if ("copy".equals(type)) {
                    ConfigResponse.appShareBean appShareBean = themeData.configresponse.theme.appShare;
                    String headTitle = articleTitle;
                    // The prefix and suffix apply only when the switch is "1" and each is
                    // non-blank. Prefix "A", title "T" and suffix "Z" give "ATZ".
                    if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
                        if (!StringUtils.isBlank(appShareBean.titlePrefix)) {
                            headTitle = appShareBean.titlePrefix + headTitle;
                        }
                        if (!StringUtils.isBlank(appShareBean.titleSuffix)) {
                            headTitle = headTitle + appShareBean.titleSuffix;
                        }
                    }
                    // itemId must parse as an int, or Integer.valueOf throws
                    // NumberFormatException. The copied text is the title, a newline, then the
                    // share URL.
                    headTitle = headTitle + "\n" + shareHelper.getShareUrl(Integer.valueOf(itemId), context);
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("新闻阅读", headTitle);
                    cm.setPrimaryClip(mClipData);
                    String msg = ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy);
                    ToastUtils.show(msg);

                    // 保存分享统计
                    StatisticsManager.getInstance().saveShareStatistics(-1, "复制链接", itemId, channelName + "", column != null ? column.getColumnName() : "",
                            articleTitle, shareHelper.getShareUrl(Integer.valueOf(itemId), context));

                } else {
                    String urlString = shareHelper.getShareUrl(Integer.valueOf(itemId), context);
                    // articleId is passed when non-empty; otherwise countBase is used.
                    shareHelper.share(shareContent, articleTitle, "", !StringUtils.isEmpty(articleId) ? articleId : countBase, urlString, ShareSDK.getPlatform(platformName), itemId, column);
                }

                // The status bar colour is restored only on HomeActivityNew.
                if (activity != null && activity instanceof HomeActivityNew) {
                    ((HomeActivityNew) activity).setStatusBarBeforeColor();
                }


            }
        });
        if (themeData.themeGray == 1) {
            holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        } else {

            // setProgressTintList exists only from API 21. Below that, the non-gray theme keeps
            // the default progress look.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.progressBar.setProgressTintList(ColorStateList.valueOf(themeColor));
            }

        }

        if (holder.playerLayout.getChildCount() <= 0) {
            if (holder.playerLayout.getChildAt(0) == null) {

                return;
            }

        }

       videoPlayerView.setLiveMode(false);
        videoPlayerView.setKeepScreenOn(true);
        StringBuilder builder = new StringBuilder();
        builder.append(DeviceUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext()));
        // The cache directory is the app cache path plus "/video_save_cache".
        builder.append("/video_save_cache");

        videoPlayerView.setCacheConfig(true, builder.toString(), 60 * 60, 300);
        videoPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        videoPlayerView.setAutoPlay(false);
        videoPlayerView.setOpenGesture(false);
        if (videoPlayerView.getmControlView() != null) {
            videoPlayerView.getmControlView().setTitleBarCanShow(false);
            videoPlayerView.getmControlView().setControlBarCanShow(imageLayoutStyle == 0);

            // The title is shown only when showTitle is set; otherwise it is empty.
            videoPlayerView.getmControlView().setTitleTxt(showTitle ? articleTitle : "");
        }


        videoPlayerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
            @Override
            public void start() {
                // Starting a video stops all audio playback and its notification, so the two never
                // play at once.
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.stopAll(false);
                reportPlayEvent("play", videoUrl, articleTitle, itemId, countBase);

            }

            @Override
            public void pause() {


                reportPlayEvent("pause",  videoUrl, articleTitle, itemId, countBase);

            }
        });


        videoPlayerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {

            @Override
            public void onLoadingEnd() {
                reportPlayEvent("MediaBuffered", videoUrl, articleTitle, itemId, countBase);
            }

            @Override
            public void onLoadingBegin() {

            }
        });

        videoPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.debug("video", "===onPrepared==");
                // Preparation can finish after the activity is gone or after the player field was
                // cleared. isDestroyed() exists only from API 17, hence the version check before
                // it.
                if ((DeviceUtils.isJellyBeanMr1OrLater() && activity.isDestroyed()) || videoPlayerView == null) {
                    //activity被关闭时暂停播放释放视频播放器ui效果
                    reportPlayEvent("play", videoUrl, articleTitle, itemId, countBase);

                    if (videoPlayerView != null) {
                        // The player view is hidden here only above API 25.
                        if (Build.VERSION.SDK_INT > 25) {
                            if (videoPlayerView.getPlayerView() != null) {
                                videoPlayerView.getPlayerView().setVisibility(View.GONE);
                            }
                        }
                        videoPlayerView.onDestroy();
                        // The field is cleared so the null checks in the other listeners stop
                        // acting on this player.
                        videoPlayerView = null;
                    }
                    if (helper != null) {
                        helper.release();
                    }
                    return;
                }
                if (videoPlayerView.getPlayerView() != null && videoPlayerView.getVisibility() != View.VISIBLE) {
                    videoPlayerView.setVisibility(View.VISIBLE);
                }


                holder.videoTopLayout.setVisibility(View.GONE);
                holder.topShadow.setVisibility(View.GONE);
                String disableShare = (String) holder.itemView.getTag(R.id.video_list_item_share_close_tag);
                // Share controls show only when the item's tag is exactly "0", ignoring case. A
                // missing, empty or other tag hides them.
                if (!StringUtils.isEmpty(disableShare) && "0".equalsIgnoreCase(disableShare)) {
                    holder.shareText.setVisibility(View.VISIBLE);
                    holder.wechatIcon.setVisibility(View.VISIBLE);
                    holder.wechatMomentsIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.shareText.setVisibility(View.GONE);
                    holder.wechatIcon.setVisibility(View.GONE);
                    holder.wechatMomentsIcon.setVisibility(View.GONE);
                }
                holder.tagText.setVisibility(View.GONE);
                holder.videoCopyrightText.setVisibility(View.GONE);
                holder.sourceText.setVisibility(View.GONE);
                holder.eyeIcon.setVisibility(View.GONE);
            }
        });


        videoPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int position) {
                Logger.debug("视频统计埋点", "触发的拖动条onSeekStart：" + position);
            }

            @Override
            public void onSeekEnd(int position) {
                if (videoPlayerView == null) {
                    return;
                }
                // The tracker is updated from the player's own position, not from the seek-bar
                // value passed in. The seek-bar value is kept in lastSeekPosition.
                long myCurrentPosition = videoPlayerView.currentPosition;
                Logger.debug("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + myCurrentPosition);
                if (helper != null) {
                    if (helper.lastSeekPosition == 0) {
                        helper.updatePosition((int) myCurrentPosition, true);
                    } else {
                        helper.updatePosition((int) myCurrentPosition, true);
                    }
                    helper.lastSeekPosition = position;
                }

            }
        });

        videoPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (videoPlayerView != null) {
                    if (videoPlayerView.getCurrentMediaInfo() != null) {
                        int duration = videoPlayerView.getCurrentMediaInfo().getDuration();
                        // The progress bar's max is the media duration, so the values set in the
                        // info listener below use the same unit.
                        holder.progressBar.setMax(duration);
                    }
                }

            }
        });

        videoPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                if (videoPlayerView != null && columnFragment != null) {
                    // This runs only once per setting of isFullScreenFlag, and only while the
                    // column page is shown.
                    if (isFullScreenFlag && !columnFragment.isPageHidden()) {
                        isFullScreenFlag = false;
                        videoPlayerView.pause();
                    }
                }
            }
        });

        //监听播放结束
        videoPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // This runs on every completion while the fence setting is on, before any early
                // return below, with a 1000 ms step.
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.isMonitoring=  true;
                    MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }
                reportPlayEvent("ended", videoUrl, articleTitle, itemId, countBase);
                // The ended event and the monitor timer above still run when the header is
                // visible; only auto-advance is skipped.
                if(headerVisible)return;

                Logger.info("视频列表","onCompletion=====播放结束.index="+getPlayIndex());
                // When the item that just ended is the last one in articleList, nothing follows,
                // so the share buttons are hidden and auto-advance stops here.
                if( getPlayIndex()==articleList.size()-1){
                    //最全局的最后一条
                    hideShareButtons();
                    return;
                }
                // playingPosition moves forward twice, and the size check sits between the two
                // steps so the second step only happens while getPlayIndex() is still inside
                // articleList.
                playingPosition++;
                if(getPlayIndex()>=articleList.size())return;
                playingPosition++;
                if(autoPlayEnabled2){
                    recyclerView.smoothScrollToPosition(getPlayIndex()-1);
                    // The offset is negative half of bottomViewHeight, so the target item's top
                    // sits above the list top. For example, bottomViewHeight 240 gives offset
                    // -120.
                    mLayoutManager.scrollToPositionWithOffset(getPlayIndex()-1,-(bottomViewHeight/2));
                    // findViewByPosition returns null when the target item is not laid out yet. In
                    // that case the else branch falls back to the holder remembered in
                    // lastVisibleHolder.
                    View childView = recyclerView.getLayoutManager().findViewByPosition(getPlayIndex());
                    Logger.info("视频列表","onCompletion=====播放下一条.index="+getPlayIndex());
                    if(childView!=null){
                        Logger.info("视频列表","onCompletion=====有view对象");
                        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childView);
                        if(childViewHolder!=null){
                            hideShareButtons();
                            if(childViewHolder instanceof VideoViewHolder){
                                currentHolder = (VideoViewHolder)childViewHolder;
                                // The next video is started through its own play button's click
                                // handling rather than directly from here.
                                currentHolder.stopPlayButton.performClick();

                                // The last visible video holder is remembered as the fallback for
                                // the next completion, when the following item may have no
                                // laid-out view.
                                View lastView = mLayoutManager.findViewByPosition(mLayoutManager.findLastVisibleItemPosition());
                                if(lastView!=null){
                                    RecyclerView.ViewHolder lastViewHolder = recyclerView.getChildViewHolder(lastView);
                                    if(lastViewHolder instanceof VideoViewHolder){
                                        lastVisibleHolder= (VideoViewHolder) lastViewHolder;

                                    }
                                }

                            }else{
                                // The next row is not a video, so the next playable index is
                                // searched from getPlayIndex(). playingPosition is kept one below
                                // it; for example, a found index of 7 leaves playingPosition at 6.
                                currentVideoPosition=findPlayableIndex(getPlayIndex(),0);
                                playingPosition=currentVideoPosition-1;
                                Logger.debug("视频列表", "准备要播放的不是视频，下一条的视频下标应为：" + currentVideoPosition+"---mPos="+playingPosition);

                            }
                        }
                    }else{
                        if(lastVisibleHolder!=null){
                            hideShareButtons();
                            currentHolder= lastVisibleHolder;
                            currentHolder.stopPlayButton.performClick();
                        }
                    }
                }else{
                    hideShareButtons();
                }





            }
        });
       videoPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.debug("video", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                reportPlayEvent("error", videoUrl, articleTitle, itemId, countBase);
            }
        });
        videoPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int i) {
                // Window brightness changes only for BaseActivity hosts, while the player's
                // brightness is always updated if it exists.
                if (activity instanceof BaseActivity) {
                    BaseActivity activity1 = (BaseActivity) activity;
                    activity1.setWindowBrightness(i);
                }
                if (videoPlayerView != null) {
                    videoPlayerView.setScreenBrightness(i);
                }
            }
        });
        videoPlayerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float i) {
                // The incoming value is on a 0–100 scale; 50 becomes 0.5f.
                videoPlayerView.setCurrentVolume(i / 100);
            }
        });
        videoPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                holder.videoTopLayout.setVisibility(View.GONE);
            }
        });

        videoPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(long i) {
                int current = (int) i;
                int max = videoPlayerView.getCurrentMediaInfo().getDuration();
                // Progress past the duration is dropped, so the bar never exceeds its max.
                if (current > max) {
                    //上报的进度大于最大值时停止
                    return;
                }
                holder.progressBar.setProgress(current);
                if (!videoPlayerView.inSeek) {
                    helper.updatePosition(current, false);
                    helper.setCurrentPosition(current);
                }
            }
        });

        if (videoPlayerView != null && videoPlayerView.getmControlView() != null) {
            videoPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onControlHideShow(boolean isShow) {
                    // The progress bar is the inverse of the controls, hidden while they show. It
                    // is left alone while the top layout is visible.
                    if (holder.videoTopLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    holder.progressBar.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            });
            videoPlayerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onBackClick() {

                    // Back only changes the mode from Full to Small; in Small it does nothing.
                    if (videoPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        videoPlayerView.changeScreenMode(AliyunScreenMode.Small, false);

                    } else if (videoPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                    }



                }
            });
            videoPlayerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                @Override
                public void onScreenModeChanged(AliyunScreenMode mode) {

                    // Only entering Full is reported, not leaving it.
                    if (mode == AliyunScreenMode.Full) {
                        reportPlayEvent("fullscreen", videoUrl, articleTitle, itemId, countBase);
                    }
                }
            });
        }

    }


    /**
     * Splits list into visibleList and hiddenVideoList. It always calls restoreBigPlayer() first
     * and releases any playing list video at the end.
     */
    private void splitVisibleVideos(ArrayList<HashMap<String, String>> list) {
        restoreBigPlayer();

        if (columnCount == 0) {

            // With columnCount 0, the incoming list object itself becomes hiddenVideoList and
            // visibleList is left as it was.
            hiddenVideoList = list;
        } else {
            // At most min(columnCount, list.size()) rows go to visibleList.
            int videoRange = Math.min(columnCount, list.size());
            // 遍历 list，选择允许的内容
            visibleList.clear();
            hiddenVideoList.clear();
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> row = list.get(i);
                String articleType = MapUtils.getString(row, "articleType");
                // A row is visible only if its articleType is numeric and between 0 and 8. Types
                // "0","x","2","9","1" with columnCount 3 make rows 0, 2 and 4 visible and rows 1
                // and 3 hidden.
                if (visibleList.size() < videoRange && StringUtils.isNumeric(articleType) && Integer.parseInt(articleType) >= 0
                        && Integer.parseInt(articleType) <= 8) {
                    visibleList.add(row);
                } else {
                    hiddenVideoList.add(row);
                }
            }

            // columnCount can only shrink here. If columnCount is 3 and only 2 rows qualify, it
            // becomes 2.
            columnCount = Math.min(columnCount, visibleList.size());
        }

        if (currentHolder != null) {
            releaseListPlayer();
            currentHolder = null;// 确保不再引用
            // With auto-play on and a non-empty articleList, the play position restarts at the
            // first playable index from 0.
            if(autoPlayEnabled2&& articleList.size()>0) {
                playingPosition= findPlayableIndex(0, 0);//准备重新播放了
            }

        }
    }


}
