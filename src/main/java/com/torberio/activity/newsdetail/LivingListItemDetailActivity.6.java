package com.torberio.activity.newsdetail;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.newsdetail.adapter.ChannelAdapter;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.callback.PayCallback;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LivingListItemDetailActivity extends CommentBaseActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, ArticleView {

    /**
     * Channel indexes refer to this list. currentChannelIndex must stay below its size, or get()
     * throws IndexOutOfBoundsException.
     */
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();
    View pauseOverlay;
    ChannelAdapter channelAdapter;
    AliyunVodPlayerView playerView;
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    Timer timer;
    TimerTask timerTask;
    boolean hasBanner = false;
    boolean hasCover = false;
    /**
     * An empty string here means no playable URL for the current line.
     */
    String currentPlayUrl = "";
    LivingResponseEvent livingEvent = null;
    boolean channelHidden = false;
    /**
     * Starts at 0, so tapping the first line before any switch does not count as a change.
     */
    int currentChannelIndex = 0;
    private LivingPagerAdapter pagerAdapter;
    private String liveId;
    private SeeLiving seeLiving;
    @BindView(com.torberio.activity.R.id.zoom_bg)
    View zoomBg;

    @BindView(com.torberio.activity.R.id.loading_bar)
    MaterialProgressBar loading_bar;

    @BindView(com.torberio.activity.R.id.live_state_text)
    TextView liveStateText;

    @BindView(com.torberio.activity.R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    @BindView(com.torberio.activity.R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    RecyclerView bottomChannelRecyclerView;
    String channelName;
    int playerMode = 0;
    boolean isBottomChannel = true;
    /**
     * This flag is separate from channelHidden, and both have to be false before the side list is
     * auto-hidden.
     */
    boolean isChannelHidden = false;

    public void createChannelAdapter() {
        channelAdapter = new ChannelAdapter(context, liveStreamArray);
        channelAdapter.setChannelName(channelName);
        if (channelRecyclerView != null) channelRecyclerView.setAdapter(channelAdapter);
        // The adapter's hidden state follows channelHidden at the time the adapter is created.
        if (channelHidden) {
            if (channelAdapter != null) channelAdapter.setChannelHidden(true);
        } else {
            if (channelAdapter != null) channelAdapter.setChannelHidden(false);
        }

        channelAdapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                /*切换线路*/
                if (position != currentChannelIndex) {
                    currentChannelIndex = position;
                    currentPlayUrl = getPlayUrl(position);
                    if (channelAdapter != null) {
                        channelAdapter.setCurrentIndex(currentChannelIndex);
                    }
                    // The loading state is shown before the line's status is checked, so the tap
                    // gets visible feedback at once. The pause and end branches below then hide
                    // the loading bar again.
                    zoomBg.setVisibility(View.VISIBLE);
                    loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                    if (loading_bar.getVisibility() != View.VISIBLE) {
                        loading_bar.setVisibility(View.VISIBLE);
                    }
                    if (position == currentChannelIndex) {
                        // Only statuses 4, 3 and 2 change hasBanner and hasCover. Any other status
                        // keeps the flags from the previously selected line.
                        if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 4) {//线路暂停
                            hasBanner = true;
                            hasCover = false;
                        } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 3) {//线路结束
                            hasCover = true;
                            hasBanner = false;
                        } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 2) {//线路开始
                            hasBanner = false;
                            hasCover = false;
                        }
                    }
                    if (hasBanner) {
                        if (playerView != null) {
                            playerView.pause();
                        }
                        loading_bar.setVisibility(View.GONE);
                        zoomBg.setVisibility(View.VISIBLE);
                        liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                        startAutoHideTimer();
                        if (playerView != null) {
                            playerView.playingUrl = "";
                        }
                    } else if (hasCover) {
                        /*错误处理*/
                        if (playerView != null) {
                            playerView.pause();
                            loading_bar.setVisibility(View.GONE);
                            String url = "";
                            if (liveStreamArray.get(currentChannelIndex).liveLineStatus == 3) {//线路结束
                                // A null playback URL is treated the same as an empty one, so an
                                // ended line without a replay shows the error text.
                                url = liveStreamArray.get(currentChannelIndex).getPlaybackUrl() == null ? "" : liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                if (url.equals("")) {
                                    liveStateText.setText("播放错误");
                                    startAutoHideTimer();
                                    setBackVS();
                                    releasePlayer();
                                } else {
                                    liveStateText.setText("");
                                    liveStateText.setVisibility(View.GONE);
                                    liveStateText.setOnClickListener(null);
                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                        loading_bar.setVisibility(View.VISIBLE);
                                    }
                                    if (playerView != null) {
                                        if (playerMode == 1) {
                                            playerView.removeOverlay(playerView.controlView);
                                            playerView.removeOverlay(pauseOverlay);
                                            playerView.addOverlay(pauseOverlay);
                                        }
                                        // livingEvent starts as null and must be set before a line
                                        // is switched here; the same holds at the other W calls.
                                        playerView.startPlay(url, livingEvent.liveTitle);
                                    } else {
                                        if (url.contains(".mp4")) {
                                            initPlayer(true);
                                        } else {
                                            initPlayer(false);
                                        }
                                    }
                                }
                            } else {
                                liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                startAutoHideTimer();
                            }
                            if (playerView != null) {
                                playerView.playingUrl = "";
                            }
                            zoomBg.setVisibility(View.VISIBLE);
                        } else {
                            // An empty currentPlayUrl means no playable address for this line. In
                            // that case the player is released instead of being loaded.
                            if (!TextUtils.isEmpty(currentPlayUrl)) {
                                liveStateText.setText("");
                                liveStateText.setVisibility(View.GONE);
                                liveStateText.setOnClickListener(null);
                                if (loading_bar.getVisibility() != View.VISIBLE) {
                                    loading_bar.setVisibility(View.VISIBLE);
                                }
                                if (playerView != null) {
                                    if (playerMode == 1) {
                                        playerView.removeOverlay(playerView.controlView);
                                        playerView.removeOverlay(pauseOverlay);
                                        playerView.addOverlay(pauseOverlay);
                                    }
                                    playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                                } else {
                                    initPlayer(true);
                                }
                            } else {
                                loading_bar.setVisibility(View.GONE);
                                liveStateText.setText("播放错误");
                                setBackVS();
                                startAutoHideTimer();
                                releasePlayer();
                                // After the error, tapping the background brings the side line
                                // list back. It is then hidden again after 5 s unless either
                                // hidden flag is set.
                                zoomBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                        timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                // TimerTask runs on the Timer's background thread,
                                                // so view changes are posted to the UI thread.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (!channelHidden && !isChannelHidden) {
                                                            channelRecyclerView.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                                // The task cancels its own timer on its first run,
                                                // so the 5000 ms period never repeats. It acts as a
                                                // one-shot 5 s delay.
                                                timer.cancel();
                                                timer = null;
                                                timerTask.cancel();
                                                timerTask = null;
                                            }
                                        };
                                        // A new timer is started only when none is pending.
                                        if (timer == null) {
                                            timer = new Timer();
                                            timer.schedule(timerTask, 5000, 5000);
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        if (playerView != null) {
                            playerView.playingUrl = "";
                        }
                        if (loading_bar.getVisibility() != View.VISIBLE) {
                            loading_bar.setVisibility(View.VISIBLE);
                        }
                        zoomBg.setVisibility(View.VISIBLE);
                        liveStateText.setText("");
                        liveStateText.setVisibility(View.GONE);
                        liveStateText.setOnClickListener(null);
                        if (playerView != null) {
                            if (playerMode == 1) {
                                playerView.removeOverlay(playerView.controlView);
                                playerView.removeOverlay(pauseOverlay);
                                playerView.addOverlay(pauseOverlay);
                            }
                            playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                        } else {
                            initPlayer(false);
                        }
                    }
                    /*5秒后处理线路列表的显示*/
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // In bottom mode the list is shown again after the delay,
                                    // unless channelHidden is set. In side mode the list is hidden
                                    // instead, and only when neither hidden flag is set.
                                    if (isBottomChannel) {
                                        if (bottomChannelRecyclerView != null) {
                                            if (!channelHidden) {
                                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                            }
                                            bottomChannelRecyclerView.setOnClickListener(null);
                                        }
                                    } else {
                                        if (!channelHidden && !isChannelHidden) {
                                            channelRecyclerView.setVisibility(View.GONE);
                                            channelRecyclerView.setOnClickListener(null);
                                        }
                                    }
                                }
                            });
                            timer.cancel();
                            timer = null;
                            timerTask.cancel();
                            timerTask = null;
                        }
                    };
                    // Scheduling is skipped while an earlier timer is still pending.
                    if (timer == null) {
                        timer = new Timer();
                        timer.schedule(timerTask, 5000, 5000);
                    }
                }
                /*线路列表与返回按钮的显示处理*/
                if (channelHidden) {
                    // With channels hidden, the back button and lists appear only for an ended
                    // stream that has no play URL. The lists are shown only when there is more
                    // than one line to switch to.
                    if (currentLiveStream != null && currentLiveStream.liveLineStatus == 3) {
                        if (currentPlayUrl.equals("")) {
                            if (liveStreamArray.size() > 1) {
                                alivc_error_back_small.setVisibility(View.VISIBLE);
                                if (bottomChannelRecyclerView != null)
                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                if (channelRecyclerView != null)
                                    channelRecyclerView.setVisibility(View.VISIBLE);
                                if (playerView != null && playerView.getmControlView() != null) {
                                    playerView.getmControlView().lineSwitchEnabled = true;
                                }
                            } else {
                                alivc_error_back_small.setVisibility(View.VISIBLE);
                                if (bottomChannelRecyclerView != null)
                                    bottomChannelRecyclerView.setVisibility(View.GONE);
                                if (channelRecyclerView != null && !isChannelHidden)
                                    channelRecyclerView.setVisibility(View.GONE);
                                if (playerView != null && playerView.getmControlView() != null) {
                                    playerView.getmControlView().lineSwitchEnabled = false;
                                }
                            }
                        } else {
                            // An ended stream that still has a URL hides the small back button and
                            // leaves the lists as they are.
                            alivc_error_back_small.setVisibility(View.GONE);
                        }
                    } else {
                        if (bottomChannelRecyclerView != null)
                            bottomChannelRecyclerView.setVisibility(View.GONE);
                        if (channelRecyclerView != null && !isChannelHidden)
                            channelRecyclerView.setVisibility(View.GONE);
                        if (playerView != null && playerView.getmControlView() != null) {
                            playerView.getmControlView().lineSwitchEnabled = false;
                        }
                    }
                }
            }
        });
    }

    private class LivingPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public LivingPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        /**
         * The page count follows fragments, so positions passed to y stay below fragments.size().
         */
        @Override
        public int h() {
            return fragments.size();
        }

        @Override
        public Fragment y(int position) {
            return fragments.get(position);
        }
    }

}
