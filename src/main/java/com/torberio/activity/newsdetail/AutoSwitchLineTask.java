package com.torberio.activity.newsdetail;

import android.text.TextUtils;
import android.view.View;

import com.torberio.activity.newsdetail.model.LiveExtParamsBean;

import java.util.List;
import java.util.TimerTask;

/**
 * Scheduled when the playing line of a live was removed or replaced. By then the line list and
 * currentPlayUrl already point at line one; 3 s after the notice this starts playing it. Like the
 * other line timers of the screen it acts once and then clears the screen's timer.
 */
class AutoSwitchLineTask extends TimerTask {
    private final LivingListItemDetailActivity activity;
    private final List<LiveExtParamsBean.LiveStreamArrayBean> lines;

    AutoSwitchLineTask(LivingListItemDetailActivity activity, List<LiveExtParamsBean.LiveStreamArrayBean> lines) {
        this.activity = activity;
        this.lines = lines;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || lines == null || lines.isEmpty()) {
                    return;
                }
                activity.isLoadingMore = false;
                activity.currentChannelIndex = 0;
                if (activity.channelAdapter != null) {
                    activity.channelAdapter.setSelectedPosition(0);
                }
                if (activity.channelBottomAdapter != null) {
                    activity.channelBottomAdapter.setSelectedPosition(0);
                }
                if (TextUtils.isEmpty(activity.currentPlayUrl)) {
                    // Line one has nothing to play either.
                    activity.liveStateText.setText("播放错误");
                    activity.setBackVS();
                    activity.startAutoHideTimer();
                    activity.releasePlayer();
                    return;
                }
                activity.liveStateText.setText("");
                activity.liveStateText.setVisibility(View.GONE);
                activity.liveStateText.setOnClickListener(null);
                if (activity.playerView != null) {
                    activity.loading_bar.setVisibility(View.VISIBLE);
                    if (activity.playerMode == 1) {
                        activity.playerView.removeOverlay(activity.playerView.coverView);
                        activity.playerView.removeOverlay(activity.pauseOverlay);
                        activity.playerView.addOverlay(activity.pauseOverlay);
                    }
                    activity.zoomBg.setVisibility(View.GONE);
                    activity.playerView.startPlay(activity.currentPlayUrl, activity.livingEvent.liveTitle);
                } else {
                    activity.initPlayer(false);
                }
            }
        });
        // 执行一次后取消定时器
        activity.releaseTimerFromTask(this);
    }
}
