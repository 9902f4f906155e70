package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.subscribe.adapter.SubRecommendGridAdapter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.PlayProgressTracker;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewHeaderView;
import java.util.ArrayList;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubRecommendGridAdapter.OnSubscribeClickListener {

    /*
   * 播放器仓库
   * */

    /*列表播放器*/
    private AliyunVodPlayerView videoPlayerView;
    /*大图播放器*/
    private AliyunVodPlayerView bigPlayerView;

    public ArrayList<NewColumn> columnList;
    private SubRecommendGridAdapter subscribeAdapter;
    String articleUrl;
    Context context;
    Activity activity;
    String columnTitle;

    /**
     * 数据源
     */
    private ArrayList<HashMap<String, String>> articleList;
    private ArrayList<HashMap<String, String>> cachedArticleList;

    /**
     * 主题
     */
    private ThemeData themeData;
    private String themeColor;
    private int bigHeight;
    private int pageOffset;
    private int playerIndex;
    private Drawable defaultDrawable;
    int themeColor2;
    private boolean isSharingFlag;
    private Boolean isBooleanTrue;
    private final int cornerRadius, cornerRadius2, marginBottom, itemPaddingLeft, imageWidth, imageHeight;
    private final int sourceColor, durationTextId;
    private final int titleTextSize, summaryTextSize, itemSpacing, dividerHeight;
    private int headerOffset, horizontalPadding;
    private Point screenSize = new Point();
    private float dpScale;
    private Drawable drawableDefault;
    private Drawable drawableSelected;
    private Drawable drawableVote;
    private Drawable drawableLive;
    private Drawable activityDrawable;
    private NewsColumnRvListFragment columnFragment;
    private Drawable audioDrawable, drawableActivity;
    private String voteStartKey;
    private String voteEndKey;
    private String liveStartLabel;
    private String liveEndLabel;
    private String liveEndLabelAlt;
    private String activeStartKey;
    private String activeEndKey;
    private ArrayList<HashMap<String, String>> itemDataList;
    public int columnCount;
    private String askEndKey;
    private int showColumns;
    private boolean isLoadingFlag;
    private String liveStartTimeLabel;
    public boolean autoPlayEnabled2;
    private RecyclerView recyclerView;
    private boolean autoPlayEnabled;
    private boolean headerVisible;
    public CacheManager cacheManager;
    public PlayProgressTracker helper;
    /**
     * volatile so a value set through setPlayIndex is seen by getPlayIndex on other threads.
     */
    private volatile int playingPosition;
    private int restorePlayIndex;
    private boolean seekRequested;
    private HashMap<String, String> extraParams;
    private String columnFullName;
    private Column column;
    private LinearLayoutManager layoutManager;
    public VideoViewHolder currentHolder;
    private VideoViewHolder lastVisibleHolder;
    public ViewHolderBig currentBigHolder;
    private ViewHolderBig bigPlayHolder;
    private HeaderViewHolder currentHeaderHolder;
    private com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy;

    /**
     * 列表中的view在播放、暂停两种状态下支持点赞
     */
    public void praise(boolean isPraise, VideoViewHolder holder, String newsId, int position, String type) {
        switch (type) {
            // Only type "2" is handled. Any other type does nothing.
            case "2":
                if (isPraise) {
                    EventReporter.getInstance().reportEvent(newsId + "", "0", "2", "0", new ResultCallback<EventResponse>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(EventResponse response) {
                            // The local praise record, icon update, toast and statistics run on
                            // every success callback. Only the count display depends on
                            // response.isSuccess().
                            isSharingFlag = PriseNewsRepository.getInstance().savePrise(context, newsId);
                            updatePraiseView(isSharingFlag, holder);
                            com.hjq.toast.ToastUtils.show(context.getResources().getString(com.torberio.activity.R.string.prise_sucess));
                            StatisticsManager.getInstance().recordPraise("" + newsId, column != null ? column.getColumnId() + "" : "", column != null ? column.getColumnName() : "", "视频", "", 0);
                            if (response != null && response.isSuccess()) {
                                try {
                                    float countPraise = response.getCountPraise();
                                    holder.likeCountText.setText(StringUtils.formatCount(countPraise));
                                    holder.likeCountText.setVisibility(View.VISIBLE);
                                    AnalyticsService.getInstance().trackArticleLike(columnFullName, newsId + "");
                                } catch (Exception e) {
                                    onError(null);
                                }
                            } else {
                                onError(null);
                            }
                        }

                        @Override
                        public void onError(EventResponse response) {
                            holder.likeCountText.setText((position + 1) + "");
                        }
                    });
                } else {
                    com.hjq.toast.ToastUtils.show(context.getResources().getString(com.torberio.activity.R.string.had_prise));
                }
                break;
        }
    }

    /**
     * 跳转到指定进度，仅对当前播放的条目生效
     */
    public void seekListPlayer(long position) {
        // Seeks only when the remembered restore index still equals the playing index, so a stale
        // seek never lands on another item.
        if (restorePlayIndex != getPlayIndex()) {
            return;
        }
        if (videoPlayerView != null) {
            // seekRequested is set before the seek call so it is already true when the player
            // reacts. The long position is cast to int.
            seekRequested = true;
            videoPlayerView.seekTo((int) position);
        }
    }

    /**
     * 从指定位置起查找带视频地址的条目，direction为0向后找，否则向前找
     */
    public int findPlayableIndex(int position, int direction) {
        if (position >= articleList.size()) {
            position = articleList.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (!StringUtils.isEmpty(articleList.get(position).get("videoUrl"))) {
            return position;
        }
        if (direction == 0) {
            for (; position < articleList.size(); position++) {
                if (!StringUtils.isEmpty(articleList.get(position).get("videoUrl"))) {
                    Logger.debug("视频列表", "后一条视频下标为：" + position + "===URL：" + articleList.get(position).get("videoUrl"));
                    return position;
                }
            }
        } else {
            for (; position > 0; position--) {
                if (!StringUtils.isEmpty(articleList.get(position).get("videoUrl"))) {
                    Logger.debug("视频列表", "前一条视频下标为：" + position + "===URL：" + articleList.get(position).get("videoUrl"));
                    return position;
                }
            }
        }
        return 0;
    }

    public void setSelectedItem(HashMap hashMap) {
        extraParams = hashMap;
    }

    public void setTabPosition(int tabPosition) {
        pageOffset = tabPosition;
    }

    public void setPlayIndex(int playingIndex) {
        playingPosition = playingIndex;
    }

    @Override
    public void onSubscribeClick(int position) {
        if (themeData.isLogins) {
            // 已登录
            if (themeData.getAccountInfo() != null && themeData.getAccountInfo().getuType() > 0 && StringUtils.isEmpty(themeData.getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                // 需要强制绑定手机号
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(activity, context, bundle, true);
            } else {
                // Every entry in itemDataList needs a non-null "isSubscribed" value, because
                // equals is called on it directly.
                if (itemDataList.get(position).get("isSubscribed").equals("true")) {
                    itemDataList.get(position).put("isSubscribed", "false");
                    liveStartTimeLabel = "";
                } else {
                    itemDataList.get(position).put("isSubscribed", "true");
                }
                // Appends ",id" for each subscribed entry. With ids 3 and 8 subscribed the string
                // becomes ",3,8", and the leading comma is stripped below to give "3,8".
                for (int i = 0; i < itemDataList.size(); i++) {
                    if (itemDataList.get(i).get("isSubscribed").equals("true")) {
                        liveStartTimeLabel += "," + itemDataList.get(i).get("id");
                    }
                }
                if (liveStartTimeLabel != null && !liveStartTimeLabel.equals("")) {
                    if (liveStartTimeLabel.substring(0, 1).equals(",")) {
                        liveStartTimeLabel = liveStartTimeLabel.substring(1, liveStartTimeLabel.length());
                    }
                    // isLoadingFlag is true only when at least one id was collected.
                    isLoadingFlag = true;
                } else {
                    isLoadingFlag = false;
                }
                subscribeAdapter.notifyDataSetChanged();
            }
        } else {
            // 未登录
            new OneKeyLoginManager(activity, context, null);
        }
    }

    public void setData(ArrayList<HashMap<String, String>> data, String title) {
        articleList = data;
        columnFullName = title;
        splitVisibleVideos(data);
    }

    /**
     * 本fragment内列表Item列表播放器播放
     */
    public void playInList(AliyunVodPlayerView playerView, String videoUrl, String title) {
        if (playerView == null) {
            return;
        }
        // The old surface and controls are hidden before the new source is set, so no previous
        // frame or control bar stays visible.
        if ((playerView.getPlayerView()) != null && (((playerView.getmControlView()) != null))) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        final PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {
            // Timeout 30000 and five retries are written back only when the player exposes a
            // config.
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(title);
        playerView.setLocalSource(urlSource, false);
        if (columnFragment != null) {
            columnFragment.setVideoPlaying(true);
            columnFragment.setPlayingPosition(playingPosition);
        }
        // In continuous play, the last visible row is kept if it is a VideoViewHolder, for later
        // continuation. A null view only logs.
        if (autoPlayEnabled2) {
            // 自动连播，找到列表中最后一个可见item
            final int last = layoutManager.findLastVisibleItemPosition();
            View lastView = layoutManager.findViewByPosition(last);
            if(lastView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(lastView);
                if (viewHolder instanceof VideoViewHolder) {
                    lastVisibleHolder = (VideoViewHolder) viewHolder;
                }
            }else {
                Logger.debug("视频列表","获取最后一个可见view时，为空=====");
            }
        }
        // Posts true when list playback starts. hideShareButtons posts the matching false.
        EventBus.getDefault().post(new CommonParams.FlagTextPairB(true, ""));
    }

    /**
     * Same setup as playInList, but it does not notify the fragment, track the last visible row or
     * post the playback event.
     */
    public void playInBig(AliyunVodPlayerView playerView, String videoUrl, String title) {
        if (playerView == null) {
            return;
        }
        if ((playerView.getPlayerView()) != null && (((playerView.getmControlView()) != null))) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        final PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(title);
        playerView.setLocalSource(urlSource, false);
    }

    public void setColumnCount(int count) {
        columnCount = count;
    }

    /**
     * Exactly one of the two like icons is visible. The selected one is tinted with themeColor2
     * each time.
     */
    public void updatePraiseView(boolean isPraised, VideoViewHolder holder) {
        holder.likeNormalIcon.setVisibility(isPraised ? View.GONE : View.VISIBLE);
        holder.likeSelectedIcon.setVisibility(isPraised ? View.VISIBLE : View.GONE);
        if (isPraised) {
            Drawable drawable = context.getResources().getDrawable(com.torberio.activity.R.drawable.great_cancel_button_new);
            drawable = BitmapUtils.tintDrawable(drawable, themeColor2);
            holder.likeSelectedIcon.setImageDrawable(drawable);
        }
    }

    /*恢复列表状态*/
    public void hideShareButtons() {
        // 是否显示微信分享按钮
        if (currentHolder != null) {
            Object object = currentHolder.itemView.getTag(com.torberio.activity.R.id.video_list_item_share_close_tag);
            // A missing or empty tag counts as "1". Only "0" shows the share text and both share
            // icons.
            String isShowWechatShare = StringUtils.isEmpty((String) object) ? "1" : (String) object;
            if (!StringUtils.isEmpty(isShowWechatShare) && "0".equalsIgnoreCase(isShowWechatShare)) {
                currentHolder.shareText.setVisibility(View.VISIBLE);
                currentHolder.wechatIcon.setVisibility(View.VISIBLE);
                // 是否显示朋友圈分享按钮
                currentHolder.wechatMomentsIcon.setVisibility(View.VISIBLE);
            } else {
                currentHolder.shareText.setVisibility(View.GONE);
                currentHolder.wechatIcon.setVisibility(View.GONE);
                currentHolder.wechatMomentsIcon.setVisibility(View.GONE);
            }
            currentHolder.tagText.setVisibility(View.GONE);
            currentHolder.videoCopyrightText.setVisibility(View.GONE);
            currentHolder.sourceText.setVisibility(View.GONE);
            currentHolder.eyeIcon.setVisibility(View.GONE);
            // The player is released after the row's labels are hidden. The false event follows.
            releaseListPlayer();
            EventBus.getDefault().post(new CommonParams.FlagTextPairB(false, ""));
        }
    }

    /*恢复大播放器*/
    public void restoreBigPlayer() {
        if (bigPlayHolder != null) {
            bigPlayHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigPlayHolder.player_layout.setVisibility(View.GONE);
            bigPlayHolder.player_layout.setBackgroundColor(Color.BLACK);
            bigPlayHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigPlayHolder.video_top_layout.setVisibility(View.VISIBLE);
            // Clearing bigPlayerView makes isBigPlaying return false, and getCurrentPlayerView no
            // longer returns it.
            if (bigPlayerView != null) {
                if (bigPlayerView.getPlayerView() != null) {
                    bigPlayerView.getPlayerView().setVisibility(View.GONE);
                }
                bigPlayerView.onDestroy();
                bigPlayerView = null;
            }
            bigPlayHolder = null;
        }
    }

    /**
     * 获取直播图标的icon，并处理到合适的范围
     */
    public Drawable getActivityIcon(int type, int status) {

        Resources res = context.getResources();
        int activityIcon = type;
        int resId = com.torberio.activity.R.drawable.activites_end_icon;
        int nnn = 0;
        if (activityIcon == 6) {
            if (status == 0) {
                nnn = com.torberio.activity.R.drawable.living_not_begin_icon;
            } else if (status == 1) {
                nnn = com.torberio.activity.R.drawable.living_icon;
            } else if (status == 2) {
                nnn = com.torberio.activity.R.drawable.living_end_icon;
            }
        } else if (activityIcon == 2) {
            if (status == 0) {
                nnn = com.torberio.activity.R.drawable.ask_not_begin_icon;
            } else if (status == 1) {
                nnn = com.torberio.activity.R.drawable.ask_ing_icon;
            } else if (status == 2) {
                nnn = com.torberio.activity.R.drawable.ask_end_icon;
            }
        } else if (activityIcon == 3) {
            if (status == 0) {
                nnn = com.torberio.activity.R.drawable.vote_not_begin_icon;
            } else if (status == 1) {
                nnn = com.torberio.activity.R.drawable.voteing_icon;
            } else if (status == 2) {
                nnn = com.torberio.activity.R.drawable.vote_end_icon;
            }
        } else if (activityIcon == 20) {
            if (status == 0) {
                nnn = com.torberio.activity.R.drawable.activites_not_begin_icon;
            } else if (status == 1) {
                nnn = com.torberio.activity.R.drawable.activites_icon;
            } else if (status == 2) {
                nnn = com.torberio.activity.R.drawable.activites_end_icon;
            }
        }

        if (nnn != 0) {
            resId = nnn;
        }

        Drawable vip = res.getDrawable(resId);
        int s = vip.getIntrinsicWidth();
        int d = vip.getIntrinsicHeight();

        // With olderVersion the bitmap is enlarged by 15 dp in width and 5 dp in height. At
        // density 2, a 60x30 px icon becomes 90x40 px.
        if (ReaderApplication.getInstace().olderVersion) {
            // 放大处理
            Bitmap oldBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            Bitmap bitmap = Bitmap.createScaledBitmap(oldBitmap, s + DensityUtils.dip2px(context, 15.0F), d + DensityUtils.dip2px(context, 5.0F), true);
            vip = new BitmapDrawable(res, bitmap);
        }
        return vip;
    }

    public boolean isBigPlaying() {
        if (bigPlayerView != null) {
            return bigPlayerView.isPlaying();
        }
        return false;
    }

    /*
     * 自动播放文章列表第一条
     * */
    public void autoPlayAt(int position) {

        if (!autoPlayEnabled2) return;// 非自动连播状态，不播放

        VideoViewHolder holder;
        if (recyclerView == null) return;
        if (articleList.size() > 0) {
            int videoPosition = findPlayableIndex(position, 0);
            Logger.info("视频列表", "切换到视频列表，自动播放索引第" + videoPosition + "条视频，已过滤其他条目");
            // The row view is looked up one position after the data index, while the view-type
            // check below uses the data index itself.
            View itemView = recyclerView.getLayoutManager().findViewByPosition(videoPosition + 1);

            if (itemView == null || !isBooleanTrue) return;
            if (getItemViewType(videoPosition) == 6 || getItemViewType(videoPosition) == 3 || getItemViewType(videoPosition) == 29) {
                if (recyclerView.getChildViewHolder(itemView) != null && recyclerView.getChildViewHolder(itemView) instanceof VideoViewHolder) {
                    holder = (VideoViewHolder) recyclerView.getChildViewHolder(itemView);
                    // State 4 resumes the existing list player instead of starting a new one.
                    if (null != videoPlayerView && videoPlayerView.getPlayerState() == 4) {
                        resumeListPlayer();
                        Logger.debug("视频列表", "继续播放=======================");
                    } else {
                        // Returns if the player is already playing, so a running video is not
                        // restarted.
                        if (videoPlayerView != null && videoPlayerView.isPlaying()) {
                            return;//如果在播放则不执行
                        }
                        // Playback starts by clicking the holder's play button, so auto-play runs
                        // the same handler as a user tap.
                        holder.stopPlayButton.performClick();
                        Logger.debug("视频列表", "自动播放开始=======================");
                    }
                }
            }
        }
    }

    /**
     * 仅停止列表播放器
     */
    public void pauseListPlayer() {
        if (videoPlayerView == null) return;
        videoPlayerView.onStop();
    }

    /**
     * 停止列表播放器
     * 恢复列表状态
     */
    public void releaseListPlayer() {
        // Does nothing without a current holder, even if a list player exists.
        if (currentHolder == null) return;
        if (videoPlayerView != null) {
            // On API 26 and above the surface view is hidden before release.
            if (Build.VERSION.SDK_INT > 25) {
                if (videoPlayerView.getPlayerView() != null) {
                    videoPlayerView.getPlayerView().setVisibility(View.GONE);
                }
            }
            // The player reference is cleared after release, so getCurrentPlayerView and the pause
            // and resume calls skip it. The progress helper stops only when a player was actually
            // released.
            videoPlayerView.onDestroy();
            videoPlayerView = null;
            if (helper != null) {
                helper.stop();
            }
        }
        currentHolder.playerLayout.setVisibility(View.GONE);
        currentHolder.playerLayout.setBackgroundColor(Color.BLACK);
        currentHolder.videoTopLayout.setVisibility(View.VISIBLE);
        currentHolder.stopPlayButton.setVisibility(View.VISIBLE);
        currentHolder.topShadow.setVisibility(View.VISIBLE);
        currentHolder.progressBar.setVisibility(View.GONE);
    }

    /**
     * 暂停大图播放器
     */
    public void pauseBigPlayer() {
        if (bigPlayerView == null) return;
        bigPlayerView.onStop();
    }

    public void setAutoPlay(boolean autoPlay) {
        autoPlayEnabled2 = autoPlay;
    }

    public void resumeListPlayer() {
        if (videoPlayerView == null) return;
        videoPlayerView.onResume();
    }

    public void setHeaderVisible(boolean visible) {
        headerVisible = visible;
    }

    public void bindHeaderView() {
        if (currentHeaderHolder != null) {
            NewHeaderView headerView = currentHeaderHolder.headerView;
        }

    }

    /**
     * The list player takes precedence. A new view replaces whichever player is already set, and
     * its holder's layout is cleared first. When neither player is set, the view is ignored.
     * currentHolder or currentBigHolder must be non-null for the branch that runs.
     */
    public void attachPlayer(AliyunVodPlayerView apvp) {
        if (apvp == null) return;
        if (videoPlayerView != null) {
            videoPlayerView = apvp;
            currentHolder.playerLayout.removeAllViews();
            currentHolder.playerLayout.addView(videoPlayerView);
        } else if (bigPlayerView != null) {
            bigPlayerView = apvp;
            currentBigHolder.player_layout.removeAllViews();
            currentBigHolder.player_layout.addView(bigPlayerView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return (articleList == null) ? 0 : articleList.size();
    }

    /**
     * Position 0 returns 0 unless columnCount is 0. Other rows are shifted before lookup. With
     * columnCount 1 and a non-empty columnList, row 2 maps to index 1. With columnCount 3, row 5
     * maps to 5 - 2 + 3 = 6. With an empty columnList and columnCount 2, row 4 maps to 4 - 1 + 2 =
     * 5.
     */
    @Override
    public int getItemViewType(int position) {
        int showType = 0;
        if (position == 0) {
            if (columnCount == 0) {
                showType = resolveItemViewType(position, true);
            }
        } else {
            if (columnCount > 0 && autoPlayEnabled) {
                if (columnList != null && columnList.size() > 0) {
                    if (columnCount == 1 && position == 2) {
                        return resolveItemViewType(1, false);
                    }
                    if (position >= 2) {
                        position = position - 2 + columnCount;
                    }
                }
            }
            if (columnCount == 0 && autoPlayEnabled) {
                if (columnList != null && columnList.size() > 0 && position > 0) {
                    return resolveItemViewType(position - 1, false);
                }
            }
            if (columnList == null || columnList.size() <= 0) {
                if (columnCount != 0 && columnCount > 0) {
                    position = position - 1 + columnCount;
                }
            }
            showType = resolveItemViewType(position, true);
        }
        return showType;
    }

    public void updateHeaderView() {
        if (currentHeaderHolder != null) {
            NewHeaderView headerView = currentHeaderHolder.headerView;
        }
    }

    /**
     * 获取用户登录信息
     */
    public Account getLoginAccount() {
        // A missing or blank cache entry yields null rather than an account.
        String userStr = cacheManager.getAsString("login");//获取登陆用户缓存信息
        Account account = null;
        if (userStr != null && !userStr.trim().equals("")) {
            account = Account.objectFromData(userStr);
        }
        return account;
    }

    /**
     * 获取当前显示播放器
     */
    public AliyunVodPlayerView getCurrentPlayerView() {
        AliyunVodPlayerView player = null;
        if (videoPlayerView != null) {
            player = videoPlayerView;
        } else if (bigPlayerView != null) {
            player = bigPlayerView;
        }
        return player;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    public int getPlayIndex() {
        return playingPosition;
    }

    /**
     * A non-zero f always selects drawableSelected, whatever recommend is. recommend 1 and unknown
     * values keep drawableDefault.
     */
    public Drawable getDrawableForState(float f, int recommend) {
        Drawable image = drawableDefault;
        if (f != 0) {
            image = drawableSelected;
        } else if (recommend == 2) {
            image = defaultDrawable;
        } else if (recommend == 1) {
            // 保持默认图标
        } else if (recommend == 3) {
            image = drawableVote;
        } else if (recommend == 4) {
            image = audioDrawable;
        }
        return image;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        NewHeaderView headerView;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            this.headerView = (NewHeaderView) headerView;
        }
    }
}
