package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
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
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.subscribe.adapter.SubRecommendGridAdapter;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.PlayProgressTracker;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.widget.timer.MonitorTimer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubRecommendGridAdapter.OnSubscribeClickListener {

    Context context;
    Activity activity;
    private Column column;

    private String columnFullName;
    private String channelName;
    private ArrayList<HashMap<String, String>> dataList;
    public int columnCount;
    int themeColor;

    private Boolean hasHeaderBanner;
    private boolean isBooleanTrue;

    private boolean autoPlayEnabled;
    private String defaultTypeCode;

    private Drawable placeholderBig21;

    public PlayProgressTracker helper;

    private Point screenSize = new Point();

    private ThemeData themeData;
    private final int itemPaddingLeft;
    private final int itemPaddingTop;
    private final int imageWidth;
    private final int imageHeight;

    private final int cornerRadius;

    private final int imageHeight2;
    private final int coverImageId;
    private final int durationTextId;

    private final int itemSpacing;

    private final int fontSize;
    private final int dividerColor;

    private final int sourceColor;

    private final int cornerRadius2;
    private boolean showReadCount;
    private boolean showLiveReadCount;
    private boolean showPublishTime;
    private boolean showTitle;

    /** 普通直播开始时间标识*/
    private String liveStartLabel;
    /** 普通直播结束时间标识*/
    private String liveEndLabel;
    /** 活动开始时间标识*/
    private String activeStartKey;
    /** 活动结束时间标识*/
    private String activeEndKey;
    /** 投票开始时间标识*/
    private String voteStartKey;
    /** 投票结束时间标识*/
    private String voteEndKey;
    /** 问政开始时间标识*/
    private String askStartKey;
    /** 问政结束时间标识*/
    private String askEndKey;
    private HashMap<String, String> extraParams;
    private AliyunVodPlayerView bigPlayerView;
    private ViewHolderBig bigPlayHolder;
    private AliyunVodPlayerView videoPlayerView;
    private ShareHelper shareHelper;


    /**
     * 根据开始、结束时间计算状态(livingStatus、showTime)
     */
    private HashMap<String, String> computeLivingStatus(HashMap<String, String> columnItem, String articleType) {
        String startTimeStr = "";
        String endTimeStr = "";
        HashMap<String, String> temp = new HashMap<>();
        if ("living".equalsIgnoreCase(articleType)) {
            startTimeStr = columnItem.get(liveStartLabel);
            endTimeStr = columnItem.get(liveEndLabel);
        } else if ("active".equalsIgnoreCase(articleType)) {
            startTimeStr = columnItem.get(activeStartKey);
            endTimeStr = columnItem.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(articleType)) {
            startTimeStr = columnItem.get(voteStartKey);
            endTimeStr = columnItem.get(voteEndKey);
        } else if ("ask".equals(articleType)) {
            startTimeStr = columnItem.get(askStartKey);
            endTimeStr = columnItem.get(askEndKey);
        }
        if (StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) {
            return temp;
        }
        Logger.debug("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
        // The current time is formatted and re-parsed with the same "yyyy-MM-dd HH:mm" pattern as
        // the item times, so all three compare at minute precision.
        Date now = DateUtils.parseDate(DateUtils.getCurrentTimeString(), "yyyy-MM-dd HH:mm");
        Date startDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
        if (startDate == null || endDate == null) {
            return temp;
        }
        String diffStr;
        // Status codes: "0" means not started, with showTime counting down to the start. "1" means
        // running, with showTime counting down to the end. "2" means ended, with no showTime.
        if (endDate.after(startDate)) {
            if (now.before(startDate)) {

                diffStr = DateUtils.getTimeDiffText(null, now, startDate);
                temp.put("livingStatus", "0");
                temp.put("showTime", diffStr);
                Logger.debug("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + diffStr);


            } else if (now.after(startDate) && now.before(endDate)) {
                diffStr = DateUtils.getTimeDiffText(null, now, endDate);

                temp.put("livingStatus", "1");
                temp.put("showTime", diffStr);


            } else if (now.after(endDate)) {
                diffStr = DateUtils.getTimeDiffText(null, now, endDate);

                temp.put("livingStatus", "2");


            } else {
                temp.put("livingStatus", "");
            }
        } else if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
            diffStr = DateUtils.getTimeDiffText(null, now, endDate);

            temp.put("livingStatus", "2");


        }
        return temp;
    }
    /**
     * 解析推荐稿件数据(recArticles)
     * @param item 每个子栏目数据
     */
    private List<RecSubColumn.RecSubsArticlesBean> parseRecArticles( HashMap<String, String> item) {
        List<RecSubColumn.RecSubsArticlesBean> recSubsArticleBeans = null;
        try {
            if (item != null && item.containsKey("recArticles")) {
                recSubsArticleBeans = RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(new JSONArray(item.get("recArticles")).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recSubsArticleBeans;
    }

    /**
     * 解析推荐栏目数据(recSubs)
     * @param item 每个子栏目数据
     */
    private List<RecSubColumn.RecSubsBean> parseRecSubs( HashMap<String, String> item) {
        List<RecSubColumn.RecSubsBean> recSubsBeans = null;
        try {
            if (item != null && item.containsKey("recSubs")) {
                recSubsBeans = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(new JSONArray(item.get("recSubs")).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recSubsBeans;
    }
    /**
     * 解析排行榜期数数据(rankPhaseInfor)
     * @param item 每个子栏目数据
     */
    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo( HashMap<String, String> item) {
        RecSubColumn.RecSubsPhaseInfoBean phaseInfoBean = null;
        try {
            if (item != null && item.containsKey("rankPhaseInfor")) {
                phaseInfoBean = RecSubColumn.RecSubsPhaseInfoBean.objectFromData(new JSONObject(item.get("rankPhaseInfor")).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phaseInfoBean;
    }

    /**
     * 初始化视频播放器
     *
     */
    private void setupFullscreenPlayer(ViewHolderBig holder, String title, String videoUrl, String newsId, String shareUrl, String sourceName, String headPic) {
        reportPlayEvent("fullscreen", videoUrl, title, newsId, shareUrl);
        bigPlayHolder = holder;

        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        bigPlayerView = new AliyunVodPlayerView(context,activity,themeColor, themeData.themeGray == 1,"");
        // A reused holder may still hold an earlier player; it is cleared so the layout keeps a
        // single player.
        if (holder.player_layout.getChildCount() > 0){
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(bigPlayerView);
        holder.video_top_layout.setVisibility(View.GONE);
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) {
            return;
        }

        videoPlayerView.setShowRightMoreBtn(true);
        String extraArgs;
        // A blank headPic becomes "" so the share call never receives a blank or null image
        // argument.
        if(StringUtils.isBlank(headPic)){
            extraArgs = "";
        }else{
            extraArgs = headPic;
        }
        videoPlayerView.setOnShareClick(shareType -> {
            // Sharing always switches the activity back to portrait first.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (shareHelper == null) {
                shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
            }
            shareHelper.recordShareAction(columnFullName, newsId, "0", "3");
            String platformName = "";
            //设置分享平台
            if ("wechatMoments".equals(shareType)) {
                platformName = WechatMoments.NAME;
            } else if ("wechat".equals(shareType)) {
                platformName = Wechat.NAME;
            } else if ("qq".equals(shareType)) {
                platformName = QQ.NAME;
            } else if ("sina".equals(shareType)) {
                platformName = SinaWeibo.NAME;
            } else if ("qzone".equals(shareType)) {
                platformName = QZone.NAME;
            } else if ("message".equals(shareType)) {
                platformName = ShortMessage.NAME;
            } else if ("email".equals(shareType)) {
                platformName = Email.NAME;
            }
            // "copy" shares nothing through ShareSDK. Every other type goes to shareHelper.share
            // with the platform chosen above.
            if ("copy".equals(shareType)) {
                String contentText = title;
                ConfigResponse.appShareBean appShare = themeData.configresponse.theme.appShare;
                // The prefix and suffix apply only when appShareSwitch is "1"; a blank prefix or
                // suffix is skipped.
                if (appShare != null && "1".equals(appShare.appShareSwitch)) {
                    if (!StringUtils.isBlank(appShare.titlePrefix)) {
                        contentText = appShare.titlePrefix + contentText;
                    }
                    if (!StringUtils.isBlank(appShare.titleSuffix)) {
                        contentText = contentText + appShare.titleSuffix;
                    }
                }
                // Clipboard text is the decorated title, a newline, then the share URL.
                contentText += "\n" + shareHelper.getShareUrl(Integer.valueOf(newsId),context);

                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("新闻客户端", contentText);
                cm.setPrimaryClip(cd);
                com.hjq.toast.ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                StatisticsManager.getInstance().reportShare(-1, "复制链接", newsId, "" + channelName, column != null ? column.getColumnName() : "", title,shareHelper.getShareUrl(Integer.valueOf(newsId),context));
            }else{
                shareHelper.share(extraArgs, title, "", !StringUtils.isEmpty(sourceName) ? sourceName : shareUrl, shareHelper.getShareUrl(Integer.valueOf(newsId),context), ShareSDK.getPlatform(platformName), newsId, column);
            }
        });

        bigPlayerView.setLiveMode(false);
        //设置是否打开防息屏
        bigPlayerView.setKeepScreenOn(true);

        //设置视频缓存
        String sdcard = DeviceUtils.getStorageDir(ReaderApplication.getInstace().getApplicationContext());
        String cacheUrl = sdcard + "/video_save_cache";
        bigPlayerView.setCacheConfig(true, cacheUrl, 3600, 300);

        //设置默认画面比例
        bigPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        //关闭自动播放
        bigPlayerView.setAutoPlay(false);
        //禁用手势
        bigPlayerView.setOpenGesture(false);
        if (bigPlayerView.getmControlView() != null) {
            bigPlayerView.getmControlView().setTitleBarCanShow(false);
            bigPlayerView.getmControlView().setControlBarCanShow(true);
            bigPlayerView.getmControlView().setTitleTxt(showTitle?title:"");
        }
        // setProgressTintList exists only from API 21, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
        }
        bigPlayerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingEnd() {
                reportPlayEvent("MediaBuffered", videoUrl, title, newsId, shareUrl);
            }
        });
        bigPlayerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
            @Override
            public void pause() {
                reportPlayEvent("pause", videoUrl, title, newsId, shareUrl);
            }

            @Override
            public void start() {
                // Starting video releases the audio notification and content managers and stops
                // all audio players, so audio and video never play at the same time.
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.stopAll(false);
                reportPlayEvent("play", videoUrl, title, newsId, shareUrl);
            }
        });
        bigPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.log("小窗视频", "===onPrepared==");
                holder.player_layout.setBackgroundColor(Color.TRANSPARENT);
                // isDestroyed() exists only from API 17, hence the version check. If the activity
                // is gone or the player has been cleared, the player is released and dropped
                // instead of shown.
                if (DeviceUtils.isJellyBeanMr1OrLater() && activity.isDestroyed() || bigPlayerView == null) {
                    if (bigPlayerView != null) {
                        bigPlayerView.onDestroy();
                    }
                    bigPlayerView = null;
                } else {
                    reportPlayEvent("play", videoUrl, title, newsId, shareUrl);
                    if(bigPlayerView.getPlayerView() != null){
                        if(bigPlayerView.getVisibility()!=View.VISIBLE){
                            bigPlayerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        bigPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The progress bar max is set to the media duration here, so later positions from
                // the player info listener land in the bar's range.
                if (bigPlayerView.getCurrentMediaInfo()!=null) {
                    int duration = bigPlayerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(duration);

                    reportPlayEvent("play", videoUrl, title, newsId, shareUrl);

                }
            }
        });
        bigPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });
        bigPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // When the fence setting is on, finishing a video starts the monitor timer with a
                // 1000 ms tick.
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.isTiming = true;
                    //是否计时
                    MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).startTimer();
                }
                reportPlayEvent("ended", videoUrl, title, newsId, shareUrl);
                Logger.print("小窗视频", "onCompletion=====播放结束");
                // Puts the holder back into its pre-play layout. The background returns to black,
                // undoing the transparency set in onPrepared.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.player_layout.setBackgroundColor(Color.BLACK);
                //播放完回到初始状态
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });
        bigPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.log("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                reportPlayEvent("error", videoUrl, title, newsId, shareUrl);

            }
        });
        bigPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(brightness);
                }
                if (bigPlayerView != null) {
                    bigPlayerView.setScreenBrightness(brightness);
                }
            }
        });
        bigPlayerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float percent) {
                // The volume arrives as a percentage and is set as a fraction: 50 becomes 0.5.
                bigPlayerView.setCurrentVolume(percent / 100);
            }
        });
        bigPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });
        bigPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(long currentPosition) {
                // Positions are truncated to int. Any value beyond the media duration is ignored,
                // so the bar never goes past its max.
                int position = (int) currentPosition;
                if (position>bigPlayerView.getCurrentMediaInfo().getDuration()){
                    return;
                }
                holder.bottom_progress_bar2.setProgress(position);
                if (!bigPlayerView.inSeek) {
                    // helper is dereferenced without a null check here, so it must be set before
                    // playback reports positions.
                    helper.recordPosition(position, false);
                    helper.updatePosition(position);
                }
            }
        });
        bigPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int pos) {
                Logger.log("视频统计埋点", "触发的拖动条onSeekStart：" + pos);
            }

            @Override
            public void onSeekEnd(int pos) {
                long mCurrentPosition = bigPlayerView.currentPosition;
                Logger.log("视频统计埋点", "触发的拖动条onSeekEnd：" + pos + "  mCurrentPosition:" + mCurrentPosition);
                // Both branches record the position as a seek. Afterwards seekPosition holds the
                // latest seek target.
                if (helper != null) {
                    if (helper.seekPosition == 0) {
                        helper.recordPosition((int) mCurrentPosition, true);
                    } else {
                        //记录进度
                        helper.recordPosition((int) mCurrentPosition, true);
                    }
                    helper.seekPosition = pos;
                }
            }
        });
        if (bigPlayerView != null && bigPlayerView.getmControlView() != null) {
            //点击控制条的显示/隐藏
            bigPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onControlHideShow(boolean hideType) {
                    // While the cover layout is visible, control show/hide leaves the bottom bar
                    // as it is.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE)
                        return;

                    holder.bottom_progress_bar2.setVisibility(hideType ? View.GONE : View.VISIBLE);
                }
            });
            bigPlayerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    // Back in full screen returns to small mode. In small mode the click does
                    // nothing.
                    if (bigPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        bigPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else if (bigPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                    }
                }
            });
            bigPlayerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                @Override
                public void onScreenModeChanged(AliyunScreenMode instance) {
                    // Only a switch into full screen is reported; leaving it is not.
                    if (instance == AliyunScreenMode.Full) {
                        reportPlayEvent("fullscreen", videoUrl, title, newsId, shareUrl);

                    }
                }
            });

        }
    }
}
