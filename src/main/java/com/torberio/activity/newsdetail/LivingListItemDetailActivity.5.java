package com.torberio.activity.newsdetail;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.torberio.activity.R;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.newsdetail.adapter.ChannelBottomAdapter;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.callback.PayCallback;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Live detail screen with several lines (streams). Picking a line in the bottom list switches
 * playback according to that line's status.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener
        , ViewPager.OnPageChangeListener, PayCallback, ArticleView {
    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    @BindView(R.id.loading_bar)
    MaterialProgressBar loading_bar;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    @BindView(R.id.zoom_bg)
    View zoomBg;
    AliyunVodPlayerView playerView;
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    ChannelBottomAdapter channelBottomAdapter;
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();
    RecyclerView bottomChannelRecyclerView;
    TimerTask timerTask;
    Timer timer;
    private LivingPagerAdapter pagerAdapter;
    private String liveId;
    private SeeLiving seeLiving;
    /**
     * When 1, the overlay views are re-attached to the player before each new URL is played.
     */
    int playerMode = 0;

    /**
     * Chooses which list the 5-second timer acts on: the bottom list when true,
     * channelRecyclerView otherwise.
     */
    boolean isBottomChannel = true;
    boolean hasBanner = false;
    boolean isLoadingMore = false;
    boolean hasCover = false;
    String currentPlayUrl = "";
    LivingResponseEvent livingEvent = null;
    /**
     * When set, the adapter is put in full-screen mode and the channel lists are hidden after a
     * selection, unless a status-3 line has no URL.
     */
    boolean channelHidden = false;
    boolean isChannelHidden = false;
    String channelName;
    /**
     * Starts at 0, so tapping line 0 before any other selection is ignored by the reselect guard
     * in onChannelSelected.
     */
    int currentChannelIndex = 0;
    View pauseOverlay;
    /**
     * Builds a fresh adapter each call, which replaces the earlier selection listener. The bottom
     * list may be null here; the adapter is still created and kept.
     */
    public void createBottomChannelAdapter() {
        channelBottomAdapter = new ChannelBottomAdapter(context, liveStreamArray);
        channelBottomAdapter.setChannelName(channelName);
        if (bottomChannelRecyclerView != null) {
            bottomChannelRecyclerView.setAdapter(channelBottomAdapter);
        }
        if (channelHidden) {
            if (channelBottomAdapter != null) {
                channelBottomAdapter.setFullScreen(true);
            }
        } else {
            if (channelBottomAdapter != null) {
                channelBottomAdapter.setFullScreen(false);
            }
        }
        if (bottomChannelRecyclerView != null) {
            bottomChannelRecyclerView.setVisibility(View.VISIBLE);
        }
        channelBottomAdapter.setOnChannelSelectListener(new ChannelBottomAdapter.OnChannelSelectListener() {
            @Override
            public void onChannelSelected(int position) {
                // Reselecting the current line does nothing, so playback is not restarted. The
                // channelHidden block below still runs.
                if (position != currentChannelIndex) {
                    currentChannelIndex = position;
                    // The URL is taken before the status check; the status-2 and fallback paths
                    // play this value.
                    currentPlayUrl = getPlayUrl(position);
                    channelBottomAdapter.setSelectedPosition(currentChannelIndex);
                    zoomBg.setVisibility(View.VISIBLE);
                    loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));//设置菊花颜色
                    if (loading_bar.getVisibility() != View.VISIBLE) {
                        loading_bar.setVisibility(View.VISIBLE);
                    }

                    if (position == currentChannelIndex) {
                        // Status 4 means paused, 3 means play the recorded URL and 2 means play
                        // live. Any other status keeps the flags from the previous selection, so
                        // the last branch taken is repeated.
                        if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 4) {
                            isLoadingMore = true;
                            hasCover = false;
                        } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            hasCover = true;
                            isLoadingMore = false;
                        } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 2) {
                              isLoadingMore = false;
                              hasCover = false;
                        }
                    }


                    if (isLoadingMore){
                        if (playerView!=null){
                            playerView.pause();
                        }
                        loading_bar.setVisibility(View.GONE);
                        zoomBg.setVisibility(View.VISIBLE);
                        // The player is stopped and nothing is loaded. The message tells the user
                        // to switch to another line.
                        liveStateText.setText("当前线路已暂停播放，请切换其他线路观看直播");
                        startAutoHideTimer();
                        if (playerView != null) {
                            playerView.playingUrl = "";
                        }
                    }else if (hasCover){
                        if (playerView != null) {
                            playerView.playingUrl = "";
                        }
                        zoomBg.setVisibility(View.VISIBLE);
                        if (playerView!=null){
                            playerView.pause();
                            loading_bar.setVisibility(View.GONE);
                            if (liveStreamArray.get(currentChannelIndex).liveLineStatus == 3) {
                                // A null playback URL is turned into "", so the single equals
                                // check below covers both missing and empty.
                                String playUrl = liveStreamArray.get(currentChannelIndex).getPlaybackUrl() == null ? "" : liveStreamArray.get(currentChannelIndex).getPlaybackUrl();

                                if (playUrl.equals("")) {
                                    liveStateText.setText("播放错误");
                                    startAutoHideTimer();
                                    setBackVS();
                                    releasePlayer();
                                } else {
                                    liveStateText.setText("");
                                    liveStateText.setVisibility(View.GONE);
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
                                        // can be selected with a player present, or this
                                        // dereference throws.
                                        playerView.startPlay(playUrl, livingEvent.liveTitle);
                                    } else {
                                        if (playUrl.contains(".mp4")) {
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
                        }else {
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
                                startAutoHideTimer();
                                setBackVS();
                                releasePlayer();
                                // After an error with no URL, tapping the background shows the
                                // bottom list again so another line can be chosen. It hides after
                                // 5 s.
                                zoomBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                        timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        bottomChannelRecyclerView.setVisibility(View.GONE);
                                                    }
                                                });
                                                timer.cancel();
                                                timer = null;
                                                timerTask.cancel();
                                                timerTask = null;
                                            }
                                        };
                                        if (timer == null) {
                                            timer = new Timer();
                                            // Scheduled only when no timer is pending; otherwise
                                            // this new task is never run and the pending one fires
                                            // instead.
                                            timer.schedule(timerTask, 5000, 5000);
                                        }
                                    }
                                });
                            }
                        }

                    } else if (hasBanner) {
                        if (playerView != null) {
                            zoomBg.setVisibility(View.VISIBLE);
                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                loading_bar.setVisibility(View.VISIBLE);
                            }
                            playerView.playingUrl = "";
                            // Only indexes 0–3 have a message; a higher index leaves the previous
                            // text in place.
                            if (currentChannelIndex == 0) {
                                liveStateText.setText("当前直播已删除，将自动切换\n到线路一直播");
                            } else if (currentChannelIndex == 1) {
                                liveStateText.setText("当前直播已删除，将自动切换\n到线路二直播");
                            } else if (currentChannelIndex == 2) {
                                liveStateText.setText("当前直播已删除，将自动切换\n到线路三直播");
                            } else if (currentChannelIndex == 3) {
                                liveStateText.setText("当前直播已删除，将自动切换\n到线路四直播");
                            }
                            startAutoHideTimer();

                            playerView.pause();
                            loading_bar.setVisibility(View.GONE);
                            if (playerMode == 1) {
                                playerView.removeOverlay(playerView.controlView);
                                playerView.removeOverlay(pauseOverlay);
                                playerView.addOverlay(pauseOverlay);
                            }
                            playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                        } else {
                            initPlayer(false);
                        }
                    } else {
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
                    // Hides or updates the channel lists 5 s after a switch. Timer runs off the
                    // main thread, so view changes go through runOnUiThread.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            //在主线程中刷新UI
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isBottomChannel) {
                                        if (bottomChannelRecyclerView != null) {
                                            if (!channelHidden)
                                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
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
                            // The first run cancels the timer and clears both fields, so the 5000
                            // ms period never repeats. The task acts once, after 5 s, and a later
                            // selection can then schedule a new one.
                            timer.cancel();
                            timer = null;
                            timerTask.cancel();
                            timerTask = null;
                        }
                    };
                    // If a timer from an earlier selection is still pending, this task is not
                    // scheduled. The pending task fires at its own time and clears the shared
                    // fields.
                    if (timer == null) {
                        timer = new Timer();
                        timer.schedule(timerTask, 5000, 5000);
                    }
                }

                if (channelHidden) {
                    // A status-3 line with no URL leaves the user with nothing playing. The back
                    // button is shown, and the lists too when another line exists.
                    if (currentLiveStream != null && currentLiveStream.liveLineStatus == 3) {
                        if (currentPlayUrl.equals("")) {
                            // With only one line there is nothing to switch to, so the lists are
                            // hidden.
                            if (liveStreamArray.size() > 1) {
                                alivc_error_back_small.setVisibility(View.VISIBLE);
                                if (bottomChannelRecyclerView!=null)
                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                if (channelRecyclerView!=null)
                                    channelRecyclerView.setVisibility(View.VISIBLE);
                                if (playerView != null && playerView.getmControlView() != null) {
                                    playerView.getmControlView().lineSwitchEnabled = true;
                                }
                            } else {
                                alivc_error_back_small.setVisibility(View.VISIBLE);
                                if (bottomChannelRecyclerView!=null)
                                    bottomChannelRecyclerView.setVisibility(View.GONE);
                                if (channelRecyclerView!=null&&!isChannelHidden){
                                    channelRecyclerView.setVisibility(View.GONE);
                                }
                                if (playerView != null && playerView.getmControlView() != null) {
                                    playerView.getmControlView().lineSwitchEnabled = false;
                                }
                            }
                        } else {
                            alivc_error_back_small.setVisibility(View.GONE);
                        }
                    } else {
                       if (bottomChannelRecyclerView!=null)
                            bottomChannelRecyclerView.setVisibility(View.GONE);
                       // isChannelHidden keeps channelRecyclerView from being hidden twice by this
                       // path.
                       if (channelRecyclerView!=null&&!isChannelHidden) {
                            channelRecyclerView.setVisibility(View.GONE);
                       }
                        if (playerView != null && playerView.getmControlView() != null) {
                            playerView.getmControlView().lineSwitchEnabled = false;
                        }
                    }

                }
            }
        });
    }

    /**
     * Page count and page lookup both read fragments, so every position the pager asks for is
     * below its size.
     */
    private class LivingPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public LivingPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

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
