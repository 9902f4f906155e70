package com.torberio.activity.newsdetail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.NetworkMonitor;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.comment.ui.CommentListFragmentNew;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.PlayProgressTracker;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播详情Activity
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, com.torberio.activity.pay.view.PayView, com.torberio.activity.newsdetail.view.DetailLivingView {
    private SeeLiving seeLiving;

    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.see_list_item_Introduction_btn_living)
    TextView seeListItemIntroductionBtnLiving;
    @BindView(R.id.see_list_item_detail_footer)
    LinearLayout seeListItemDetailFooter;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    private DetailLivingFragment livingFragment;
    private CommentListFragmentNew commentFragmentNew;

    @BindView(R.id.v_living_content)
    View vLivingContent;
    private com.torberio.activity.newsdetail.living.LivingPresenter livingPresenter;
    private MediaProjectionManager mediaProjectionManager;

    AliyunVodPlayerView playerView;
    private PlayProgressTracker playStatistics;
    com.torberio.activity.welcome.presenter.EventTrackPresenter presenter;
    public TimerTask fc_mNewdataTask;
    public Timer fc_mTimer;
    public String columnFullName;
    Column column;
    private int analysisPosition;
    @BindView(R.id.ll_live_order)
    LinearLayout llLiveOrder;
    String displayOrder;
    /**
     * 是否实时直播
     */
    public boolean realTimeRefresh = false;
    /**
     * 直播在viewpager中的下标
     */
    public int livingPageInPosition = -1;
    /**
     * 互动在viewpager中的下标
     */
    public int commentPageInPosition = -1;
    /**
     * Selects which channel list setBackVS restores: bottomChannelRecyclerView when true,
     * channelRecyclerView otherwise.
     */
    boolean isBottomChannel = true;
    RecyclerView bottomChannelRecyclerView;

    private boolean isNetworkError = false;
    private String liveCover;
    private int closeTheStory;
    private boolean fromGetui = false; //是否是推送进来的
    private com.torberio.activity.pay.presenter.PayPresenter payHelper = null;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);
        // This runs after super.setContentView so the status bar padding lands on the inflated
        // vLivingContent.
        DensityUtils.fitStatusBar(vLivingContent, readApp.staBarHeight);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full-screen mode follows the rotation: landscape turns it on, portrait turns it off.
        setFullscreenMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android 8.0 (API 26) throws when a translucent activity requests a fixed orientation, so
        // such windows stay unspecified and all others are locked to portrait.
        if (Build.VERSION.SDK_INT == 26 &&
                isWindowTranslucent()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The orientation request must come before super.onCreate so the first layout already uses
        // it.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //时长埋点
        commitDataShowAnalysis(columnFullName, analysisPosition + "", seeLiving.fileId, true, newsTitle, 2);

        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (presenter == null) {
                presenter = new com.torberio.activity.welcome.presenter.EventTrackPresenter();
            }
            // With no seeLiving, the event is sent with news_id "0".
            String fileId = "0";
            if (seeLiving != null) {
                fileId = seeLiving.fileId;
            }
            long endTime = System.currentTimeMillis() / 1000;
            // news_view_duration is endTime minus startTime. endTime is in seconds, so a start of
            // 100 and an end of 160 give 60.
            presenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + fileId + "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\"" + endTime + "\",\"news_view_duration\":\"" + ((endTime - startTime)) + "\"}");
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Cancelling first leaves fc_mTimer null, so resumeTimer(true) sends one final play report
        // and schedules nothing new.
        resetTimer();
        resumeTimer(true);
        commitDataBackAnalysis(columnFullName, seeLiving.fileId + "");

        if (playerView != null) {
            playerView.onDestroy();
        }
        if (payHelper != null) {
            payHelper.cancelRequests();
            payHelper = null;
        }
        if (this.livingPresenter != null) {
            this.livingPresenter.detachView();
            this.livingPresenter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here. Auto-repeats fall through to
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // In landscape, back returns to portrait and keeps the activity open.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                // With fromGetui set, leaving goes through fromGetuiFinish instead of the default
                // back handling.
                if (fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
                    fromGetuiFinish();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isFullscreenRequested = true;

        SeeLiving livingListItems = (SeeLiving) intent.getExtras().getSerializable("seeLiving");

        // The screen is reloaded when either item is null or the linkID differs. The same live
        // passed again keeps the current state.
        if (livingListItems != null && seeLiving != null) {
            if (!livingListItems.linkID.equals(seeLiving.linkID)) {
                reloadFromIntent(intent);
            }
        } else {
            reloadFromIntent(intent);
        }

        Logger.debug("PictureInPicture", "onNewIntent=========");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!TextUtils.isEmpty(displayOrder)) {
            // displayOrder holds one comma-separated entry per page index. For "1,2,3", position 1
            // gives "2", which shows llLiveOrder when the page is not a real-time live.
            String s = displayOrder.split("\\,")[position];
            if (!realTimeRefresh && s.equals("2")) {
                llLiveOrder.setVisibility(View.VISIBLE);
            } else {
                llLiveOrder.setVisibility(View.GONE);
            }

        }
    }

    public int currentPosition = 0;

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Only one of the live refresh and the comment timer runs at a time. Leaving either page
        // stops it.
        if (position == livingPageInPosition && realTimeRefresh) {
            //    直播
            seeListItemDetailFooter.setVisibility(View.GONE);
            if (livingFragment != null) {
                // The live list restarts from the first page each time it is shown.
                livingFragment.pageIndex = 0;//回到第一页
                livingFragment.startRefresh();
            }
            if (commentFragmentNew != null) {
                commentFragmentNew.flushPendingAndStopTimer();
            }
        } else if (position == commentPageInPosition && realTimeRefresh) {
            //    互动
            seeListItemDetailFooter.setVisibility(View.VISIBLE);
            if (commentFragmentNew != null) {
                commentFragmentNew.loadLatestComments();
            }
            if (livingFragment != null) {
                livingFragment.stopRefresh();
            }
        } else {
            seeListItemDetailFooter.setVisibility(realTimeRefresh ? View.GONE : View.VISIBLE);
            if (livingFragment != null) {
                livingFragment.stopRefresh();
            }
            if (commentFragmentNew != null) {
                commentFragmentNew.flushPendingAndStopTimer();
            }
        }


        // Tab highlighting uses the fixed positions 0, 1 and 2, not livingPageInPosition or
        // commentPageInPosition.
        if (position == 0) {
            seeListItemIntroductionBtnLiving.setSelected(true);
            seeListItemDetailBtnLiving.setSelected(false);
            seeListItemDetailBtnDiscussing.setSelected(false);
            setTvLineStyle(true, seeListItemIntroductionBtnLiving);
            setTvLineStyle(false, seeListItemDetailBtnLiving);
            setTvLineStyle(false, seeListItemDetailBtnDiscussing);
            seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
            seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
            seeListItemIntroductionBtnLiving.setTextColor(dialogColor);
        } else if (position == 1) {
            seeListItemIntroductionBtnLiving.setSelected(false);
            seeListItemDetailBtnLiving.setSelected(true);
            seeListItemDetailBtnDiscussing.setSelected(false);
            setTvLineStyle(false, seeListItemIntroductionBtnLiving);
            setTvLineStyle(true, seeListItemDetailBtnLiving);
            setTvLineStyle(false, seeListItemDetailBtnDiscussing);
            seeListItemDetailBtnLiving.setTextColor(dialogColor);
            seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
            seeListItemIntroductionBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
        } else if (position == 2) {
            seeListItemDetailBtnLiving.setSelected(false);
            seeListItemDetailBtnDiscussing.setSelected(true);
            seeListItemIntroductionBtnLiving.setSelected(false);
            setTvLineStyle(false, seeListItemIntroductionBtnLiving);
            setTvLineStyle(false, seeListItemDetailBtnLiving);
            setTvLineStyle(true, seeListItemDetailBtnDiscussing);
            seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
            seeListItemDetailBtnDiscussing.setTextColor(dialogColor);
            seeListItemIntroductionBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused only outside picture-in-picture. isNetworkError then marks that
        // onResume should restart it.
        if (!isPIP() && !inPictureInPicture) {
            if (playerView != null && playerView.isPlaying()) {
                playerView.pause();
                isNetworkError = true;
            }
        }

    }

    private boolean inPictureInPicture = false;
    private boolean isFullscreenRequested = false;
    private boolean isDisplayReady = false;


    /**
     * 画中画模式变化
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        inPictureInPicture = isInPictureInPictureMode;
        Logger.debug("PictureInPicture", "onPictureInPictureModeChanged=========");
        // The application-wide flag mirrors this activity's picture-in-picture state.
        readApp.isInPictureInPictureMode = isInPictureInPictureMode;

        hidePipHint();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The player restarts only if it was paused by onPause or onStop, and only while a network
        // is reported connected.
        if (isNetworkError) {
            isNetworkError = false;
            if (NetworkUtils.isConnected(mContext) || NetworkMonitor.getInstance().isConnected) {
                if (playerView != null && !playerView.isPlaying()) {
                    // The flag is cleared before the landscape full screen is restored, so this
                    // happens once per set.
                    if (isDisplayReady) {
                        isDisplayReady = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        playerView.setScreenMode(AliyunScreenMode.Full);
                        playerView.getmControlView().setScreenModeStatus(AliyunScreenMode.Full);
                        playerView.updateScreenLayout();
                    }

                    playerView.start();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isFullscreenRequested = false;
        String columnName = null;
        String columnId = null;
        String updateTime = analysisPosition + "";
        // A missing column is reported with an empty name and id.
        if (column != null) {
            columnName = column.getColumnName() + "";
            columnId = column.getColumnId() + "";
        } else {
            columnName = "";
            columnId = "";
        }

        StatisticsManager.getInstance().recordViewEvent(updateTime, columnId, columnName, "直播", "", 1.0f);
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
            isNetworkError = true;
        }

        unregisterMediaReceiver();

        // When isPIP() is true, stopping ends the activity rather than leaving it in the
        // background.
        if (isPIP()) {
            finish();
        }
    }

    /**
     * 取消
     */
    public void resetTimer() {
        // Both fields are nulled so that resumeTimer can create a fresh timer and task later.
        if (this.fc_mTimer != null) {
            this.fc_mTimer.cancel();
            this.fc_mTimer = null;
        }

        if (this.fc_mNewdataTask != null) {
            this.fc_mNewdataTask.cancel();
            this.fc_mNewdataTask = null;
        }
    }

    /**
     * 上报播放统计，非销毁时定时重复上报
     */
    public void resumeTimer(final boolean isDestroy) {
        if (StatisticsManager.getInstance().isEnabled()) {
            if (playStatistics != null) {
                // A running timer is not replaced, so a second call without resetTimer neither
                // reports again nor schedules twice.
                if (fc_mTimer == null) {
                    // The id and title are captured when the task is built. Later changes to
                    // seeLiving do not reach a task that is already scheduled.
                    final String id, title;

                    if (seeLiving != null) {
                        id = seeLiving.linkID + "";
                    } else {
                        id = "0";
                    }
                    if (seeLiving != null) {
                        title = seeLiving.title + "";
                    } else {
                        title = "";
                    }

                    StatisticsManager.getInstance().reportPlay(id,
                            title, 1, playStatistics.playTime, isDestroy);

                    if (!isDestroy)
                        fc_mNewdataTask = new TimerTask() {
                            @Override
                            public void run() {
                                // This runs on the Timer thread and reads playStatistics.playTime
                                // on each run, so each report carries the current value.
                                StatisticsManager.getInstance().reportPlay(id,
                                        title, 1, playStatistics.playTime, isDestroy);
                            }
                        };
                }

                if (fc_mTimer == null && !isDestroy) {
                    fc_mTimer = new Timer();
                    fc_mTimer.schedule(fc_mNewdataTask,
                            StatisticsManager.reportInterval * 1000,
                            StatisticsManager.reportInterval * 1000);
                }
            }
        }
    }

    @Override
    public void rightMoveEvent() {
        if (fromGetui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    /**
     * Page count and pages both come from the shared fragments list. The list must not change
     * without the adapter being notified.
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

    boolean channelHidden = false;

    /**
     * When channelHidden is set, this shows the small back button again along with whichever
     * channel list is in use. isBottomChannel picks the bottom list or channelRecyclerView.
     */
    public void setBackVS() {
        if (channelHidden) {
            alivc_error_back_small.setVisibility(View.VISIBLE);
            if (isBottomChannel) {
                if (channelHidden) {
                    if (bottomChannelRecyclerView != null) {
                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (channelHidden) {
                    if (channelRecyclerView != null) {
                        channelRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

}
