/*
 * Holds the card reader's shared static state and helpers: stack sizes that layout code writes and
 * the binder reads, scroll flags, and the one video player that a single card may own at a time.
 * bindCardView fills a card's views from a string map, falls back through several keys for the
 * summary and the picture, and decides the play controls and the live badge from articleType and
 * the live status that NewsListStyler computes. The player fields are set by whoever starts
 * playback and cleared through releasePlayer, which also detaches the view, so a caller releases
 * before creating a new player.
 */
package com.torberio.activity.flyCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.torberio.activity.R;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.NewsListStyler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 飞阅（卡片式阅读器）的共用状态与工具：卡片堆叠的尺寸参数、滑动状态标记、共用的视频播放器，
 * 以及把一条文章数据绑定到卡片视图上。
 */
public class FlyCardUtils {

    /** 栏目样式为飞阅时，点击栏目直接打开卡片阅读器 */
    public static final String FLY_CARD_STYLE = "飞阅";

    // ---- 卡片堆叠参数 ----
    /** 同时叠放显示的卡片数 */
    public static int visibleCount = 3;
    /** 下拉预览时参与重新堆叠的最多卡片数 */
    public static int maxPreviewCount = 3;
    /** 相邻两张卡片的纵向错开距离（dp） */
    public static int offsetDp = 10;
    /** 下拉预览时相邻卡片的纵向错开距离（dp） */
    public static int itemOffsetDp = 10;
    /** 每往下一层的横向缩放量 */
    public static float scaleStep = 0.05f;

    /** 最近一次布局的顶部卡片尺寸（SlideLayoutManager 写入） */
    public static int itemWidth = 0;
    /**
     * Both stay 0 until a layout writes them; bindCardView copies them into the preview size only
     * when both are positive, so the preview otherwise keeps its last size.
     */
    public static int itemHeight = 0;
    /** 下拉预览卡片（topView）的尺寸，和卡片一致 */
    public static int topViewWidth = 0;
    public static int topViewHeight = 0;

    // ---- 滑动状态 ----
    public static boolean isTabBarScrolling = false;
    public static boolean isViewPagerScrolling = false;
    public static boolean isViewPagerDragged = false;

    // ---- 共用播放器 ----
    /** 当前卡片上的视频播放器，横屏时移到全屏容器 */
    public static AliyunVodPlayerView playerView;
    /** playerView 已释放（不能再用来切换播放/暂停） */
    public static boolean playerReleased = true;

    /**
     * Exact, case-sensitive match against the constant; a null style gives false because equals is
     * called on the constant.
     */
    public static boolean isFlyCardStyle(String columnStyle) {
        return FLY_CARD_STYLE.equals(columnStyle);
    }

    /**
     * 打开栏目 columnId 的卡片阅读器。
     */
    public static void openFlyCard(Context context, String columnId) {
        // With no context there is nothing to start from, so the call is silently dropped.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FlyCardHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cid", columnId);
        intent.putExtras(bundle);
        // Android requires a new task when an activity is started from a non-Activity context such
        // as the application; an Activity context simply starts it in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 直播（articleType 6）可收听的类型：0 没有可播放的流（图文直播），1 直播流，2 回看。
     */
    public static int getLiveAudioType(HashMap<String, String> data) {
        // A missing map or an empty videoUrl means there is no stream at all, so 0 is returned
        // before any live status is computed.
        if (data == null || StringUtils.isEmpty(data.get("videoUrl"))) {
            return 0;
        }
        String status = liveStatus(data);
        // Any status other than "2", including null when liveStatus fails, counts as a live
        // stream. Example: status "0" returns 1.
        return "2".equals(status) ? 2 : 1;
    }

    /**
     * Asks NewsListStyler for the status under the mode "living" and reads its "livingStatus"
     * entry; any exception, including a null result map, yields null, which callers treat as no
     * status.
     */
    private static String liveStatus(HashMap<String, String> data) {
        try {
            NewsListStyler styler = new NewsListStyler(com.torberio.activity.ReaderApplication.getInstace());
            HashMap<String, String> status = styler.computeLivingStatus(data, "living");
            return status.get("livingStatus");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 把一条文章数据绑定到一张卡片上：标题、摘要、题图、视频播放标记和直播状态。
     * position 为 -1 表示下拉预览卡片（topView），这时同时记下预览卡片的尺寸。
     * mediaContainer 与 playView 可为空（预览卡片没有播放器）。
     */
    public static void bindCardView(Context context, int position, HashMap<String, String> data,
                                    RatioFrameLayout ratioFrameLayout, RelativeLayout bottomLayout,
                                    TextView title, ImageView pic, TextView content, ImageView videoPlayIcon,
                                    ViewGroup mediaContainer, View livingStatusLayout, TextView livingStatusTv,
                                    View playView) {
        if (data == null) {
            return;
        }
        // -1 marks the pull-down preview card; it takes the size of the last laid-out top card so
        // that the preview matches the stack.
        if (position == -1 && itemWidth > 0 && itemHeight > 0) {
            topViewWidth = itemWidth;
            topViewHeight = itemHeight;
        }
        String articleType = data.get("articleType");
        if (title != null) {
            title.setText(StringUtils.isEmpty(data.get("title")) ? "" : data.get("title"));
        }
        if (content != null) {
            // Prefers "abstract" over "summary"; when both are empty the view is hidden rather
            // than left blank.
            String summary = data.get("abstract");
            if (StringUtils.isEmpty(summary)) {
                summary = data.get("summary");
            }
            content.setText(StringUtils.isEmpty(summary) ? "" : summary);
            content.setVisibility(StringUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        }
        if (pic != null && context != null) {
            // Falls back from pic1 to videoImgUrl to sharePic; with none of them, the holder_169
            // placeholder is set directly instead of going through Glide.
            String picUrl = data.get("pic1");
            if (StringUtils.isEmpty(picUrl)) {
                picUrl = data.get("videoImgUrl");
            }
            if (StringUtils.isEmpty(picUrl)) {
                picUrl = data.get("sharePic");
            }
            if (StringUtils.isEmpty(picUrl)) {
                pic.setImageResource(R.drawable.holder_169);
            } else {
                Glide.with(context).load(picUrl).centerCrop()
                        .placeholder(R.drawable.holder_169)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(pic);
            }
        }
        if (mediaContainer != null) {
            // Removes views left from an earlier binding, such as a player that
            // SlideAdapter.playVideo added to this container.
            mediaContainer.removeAllViews();
        }
        // Types "2" and "21" always show the play controls; type "6" shows them only when
        // getLiveAudioType finds a videoUrl. Example: type "6" with an empty videoUrl gives 0, so
        // both play views are hidden.
        boolean playable = "2".equals(articleType) || "21".equals(articleType)
                || ("6".equals(articleType) && getLiveAudioType(data) != 0);
        if (videoPlayIcon != null) {
            videoPlayIcon.setVisibility(playable ? View.VISIBLE : View.GONE);
        }
        if (playView != null) {
            playView.setVisibility(playable ? View.VISIBLE : View.GONE);
        }
        if (livingStatusLayout != null) {
            // Only type "6" can show a badge, and its status is computed again here; a missing
            // status, text view or context hides the badge.
            String status = "6".equals(articleType) ? liveStatus(data) : null;
            if (StringUtils.isEmpty(status) || livingStatusTv == null || context == null) {
                livingStatusLayout.setVisibility(View.GONE);
            } else {
                // Status "0" maps to live_prepare, "1" to live_going, and any other non-empty
                // value to live_gone.
                int textId = "0".equals(status) ? R.string.live_prepare
                        : "1".equals(status) ? R.string.live_going : R.string.live_gone;
                livingStatusTv.setText(context.getString(textId));
                livingStatusLayout.setVisibility(View.VISIBLE);
            }
        }
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在卡片里直接播放音频文章（articleType 22）：以这一条作为 AudioPlayerManager 的播放列表。
     */
    public void playAudio(HashMap<String, String> data) {
        // A null map means there is nothing to convert or play.
        if (data == null) {
            return;
        }
        AudioColumnsBean.ColumnBean.ListBean item;
        // Converts the map to a ListBean by a Gson round trip: the map is written as JSON and read
        // back, so only keys Gson can map onto the bean's fields carry over; a failure abandons
        // playback.
        try {
            Gson gson = new Gson();
            item = gson.fromJson(gson.toJson(data), AudioColumnsBean.ColumnBean.ListBean.class);
        } catch (Exception e) {
            return;
        }
        // Without an audio URL there is nothing to play.
        if (item == null || StringUtils.isEmpty(item.getAudioUrl())) {
            return;
        }
        ArrayList<AudioColumnsBean.ColumnBean.ListBean> list = new ArrayList<>();
        list.add(item);
        AudioPlayerManager manager = AudioPlayerManager.getInstance();
        // Sets a one-item playlist and plays its index 0 with the same URL.
        manager.setPlaylist(list);
        manager.playAt(0, item.getAudioUrl());
    }

    /**
     * 释放共用的视频播放器（离开阅读器时）。
     */
    public static void releasePlayer() {
        if (playerView != null) {
            try {
                // Detaches the player from whichever container holds it, the card or the
                // full-screen one, before destroying it, so the destroyed view does not remain in
                // a layout.
                if (playerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) playerView.getParent()).removeView(playerView);
                }
                playerView.onDestroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            playerView = null;
        }
        // Set even when no player existed, so the flag is true after any call.
        playerReleased = true;
    }
}
