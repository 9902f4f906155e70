package com.torberio.activity.newsdetail;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.CommentBaseActivity;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.common.reminder.AlarmScheduler;
import com.torberio.activity.common.reminder.ReminderBean;
import com.torberio.activity.common.reminder.ReminderDbHelper;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.callback.PayCallback;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.SelectorUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

// Live-stream detail screen.
public class LivingListItemDetailActivity extends CommentBaseActivity
        implements ArticleView, ViewPager.OnPageChangeListener,
        View.OnClickListener, PayCallback {

    @BindView(R.id.btn_startAlert)
    TextView btn_startAlert;

    private int discussClosed;

    private SeeLiving seeLiving;


    AliyunVodPlayerView playerView;

    private int closeTheStory;

    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;

    RecyclerView bottomChannelRecyclerView;
    boolean isBottomChannel = true;


    private int columnIndex;
    private String liveId;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    Timer timer;
    public int isDesc = 0;
    boolean channelHidden = false;

    boolean isChannelHidden = false;
    private String playSourceUrl = "";

    @BindView(R.id.iv_header_top)
    View ivHeaderTop;

    @BindView(R.id.img_live_order)
    ImageView imgLiveOrder;

    @BindView(R.id.tv_live_order)
    TextView tvLiveOrder;

    private MediaProjectionManager mediaProjectionManager;

    private android.graphics.Bitmap blurBitmap;

    private View contentView;

    private boolean inPictureInPicture = false;


    /**
     * isDesc 0 selects ic_live_order and any other value the flashbook icon; the label is cleared
     * either way.
     */
    public void updateLiveOrderInfo(int isDesc){
        this.isDesc = isDesc;
        tvLiveOrder.setText("");
        if(isDesc == 0){
            imgLiveOrder.setImageDrawable(getResources().getDrawable(R.drawable.ic_live_order));
        }else{
            imgLiveOrder.setImageDrawable(getResources().getDrawable(R.drawable.ic_live_order_flashbook));
        }
        // Gray is the first color and dialogColor the other three states.
        tvLiveOrder.setTextColor(SelectorUtils.createColorStateList(getResources().getColor(R.color.text_color_999),dialogColor,dialogColor,dialogColor));
    }



    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode,Configuration configuration){
        super.onPictureInPictureModeChanged(isInPictureInPictureMode,configuration);
        inPictureInPicture = isInPictureInPictureMode;
        Logger.log("PictureInPicture","onPictureInPictureModeChanged 含Configuration========="+configuration.orientation);
        // The mode is copied to the app-wide flag so code outside this activity can read it.
        readApp.isInPictureInPictureMode = isInPictureInPictureMode;
        if(isInPictureInPictureMode){
            // The media receiver is registered only while in picture-in-picture and removed on
            // leaving it.
            registerMediaReceiver();
        }else{
            unregisterMediaReceiver();
            // Controls are hidden 200 ms after leaving picture-in-picture, while the media
            // receiver is unregistered at once.
            getWindow().getDecorView().postDelayed(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           setLiveControlsVisible(false);
                                                       }
                                                   },200);
        }

    }

    public void setPlaySource(String url,String title){
        UrlSource source = new UrlSource();
        playSourceUrl = url;
        source.setUri(url);
        ivHeaderTop.setVisibility(View.GONE);
        // Without a player view only the URL is recorded and the header hidden; nothing is played.
        if (playerView != null) {
            PlayerConfig playerConfig = playerView.getPlayerConfig();
            // Live settings go into the config before the source is handed to the player: a 30 s
            // network timeout and 5 retries.
            playerConfig.mNetworkTimeout = 30000; // 直播类型设置，设置网络超时时长
            playerConfig.mNetworkRetryCount = 5; // 直播类型设置，设置重试次数
            playerConfig.mUserAgent = WebViewUtils.getUserAgent(); // 直播类型设置，设置UA
            playerView.setPlayerConfig(playerConfig);

            source.setTitle(title);
            playerView.setLocalSource(source, false);
            playerView.getmControlView().setLiveMode(true);
            playerView.getmControlView().setTitleTxt(title);
        }
        // After the source is set the inner player view is hidden. The bottom channel list is
        // shown unless channelHidden is set; otherwise the top list is hidden unless
        // isChannelHidden is set.
        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
            if (isBottomChannel) {
                if (bottomChannelRecyclerView != null && !channelHidden) {
                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                if(!isChannelHidden){
                    channelRecyclerView.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * 页面Adapter
     */
    private class LivingPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.living_list_item_detail_activity_land;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.living_list_item_detail_activity_land_older;
    }

    /**
     * Reminder toggle for one live item; alarmTime may be replaced later through setAlarmTime.
     */
    public class AlertClickListener implements View.OnClickListener {
        TextView titleView;
        public Date alarmTime;
        String fileId, linkId, title;

        public AlertClickListener(TextView titleView, String alarm_time,
                                  String fileId, String linkId, String title) {
            this.titleView = titleView;
            // Parsed with the pattern "yyyy-MM-dd HH:mm", e.g. "2023-05-01 20:00"; setAlarmTime
            // must keep the same pattern.
            this.alarmTime = DateUtils.stringToDate(alarm_time, "yyyy-MM-dd HH:mm");
            this.fileId = fileId;
            this.linkId = linkId;
            this.title = title;
        }

        public void setAlarmTime(String alarmTime) {
            this.alarmTime = DateUtils.stringToDate(alarmTime, "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            ReminderBean reminder = new ReminderBean();
            reminder.setFileId(Integer.valueOf(fileId));
            reminder.setLinkID(Integer.valueOf(linkId));
            reminder.setTitle(title);
            // A null alarmTime makes every click only show a toast; nothing is stored or
            // scheduled.
            if (alarmTime != null) {
                reminder.setAlarm(alarmTime.getTime());
                // The click toggles: with no reminder set for seeLiving's fileId and linkID it
                // stores one and schedules the alarm, otherwise it deletes and cancels it.
                // Integer.valueOf throws NumberFormatException on non-numeric ids, and nothing
                // here catches it.
                if (!AlarmScheduler.isReminderSet(context, Integer.valueOf(seeLiving.fileId), Integer.valueOf(seeLiving.linkID))) {
                    // The reminder is stored and the button changed before scheduling, so they are
                    // kept even if scheduleAlarm throws.
                    ReminderDbHelper.getDefault().insertReminder(reminder);
                    titleView.setText(getResources().getString(R.string.live_started_alert));
                    ToastUtils.show(getResources().getString(R.string.live_started_alert));
                    GradientDrawable gradientDrawableGray = new GradientDrawable();
                    gradientDrawableGray.setColor(context.getResources().getColor(R.color.text_color_999));
                    // The set state uses a gray fill and the cancelled state uses dialogColor,
                    // both with a 36 px corner radius.
                    gradientDrawableGray.setCornerRadius(36.0F);
                    btn_startAlert.setBackgroundDrawable(SelectorUtils.createSelectorDrawable(context, gradientDrawableGray,
                            getResources().getDrawable(R.drawable.shape_live_alert_gray),
                            getResources().getDrawable(R.drawable.shape_live_alert_gray),
                            getResources().getDrawable(R.drawable.shape_live_alert_gray)
                    ));
                    try {
                        // alarm two minutes before the start
                        AlarmScheduler.scheduleAlarm(context, reminder, alarmTime.getTime() - 120000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ReminderDbHelper.getDefault().deleteReminder(reminder);
                    AlarmScheduler.cancelAlarm(context, reminder);
                    titleView.setText(getResources().getString(R.string.live_start_alert));
                    ToastUtils.show(getResources().getString(R.string.special_cancle_alert));
                    GradientDrawable gradientDrawableGray = new GradientDrawable();
                    gradientDrawableGray.setColor(dialogColor);
                    gradientDrawableGray.setCornerRadius(36.0F);
                    btn_startAlert.setBackgroundDrawable(SelectorUtils.createSelectorDrawable(context, gradientDrawableGray,
                            getResources().getDrawable(R.drawable.shape_live_alert_gray),
                            getResources().getDrawable(R.drawable.shape_live_alert_gray),
                            getResources().getDrawable(R.drawable.shape_live_alert_gray)
                    ));
                }

            } else {
                ToastUtils.show(getResources().getString(R.string.special_alert_start_no));
            }
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void getLivingDataFromRealTime(LivingResponse livingResponse) {

    }

    @Override
    public void getLivingDataFromRealTimeRefresh(LivingResponse livingResponse) {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

}
