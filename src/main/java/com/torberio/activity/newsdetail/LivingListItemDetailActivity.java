package com.torberio.activity.newsdetail;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.MediaInfo;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.comment.ui.CommentComposer;
import com.torberio.activity.comment.ui.CommentListFragment;
import com.torberio.activity.comment.ui.CommentListFragmentNew;
import com.zalratec.activity.common.AnalyticsService;
import com.torberio.activity.newsdetail.adapter.ChannelAdapter;
import com.torberio.activity.newsdetail.adapter.ChannelBottomAdapter;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.newsdetail.fragments.IntroductionFragment;
import com.torberio.activity.newsdetail.living.LivingPresenter;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.PayCommentBean;
import com.torberio.activity.pay.callback.PayCallback;
import com.torberio.activity.pay.presenter.ArticlePayUserListPresenter;
import com.torberio.activity.presenter.DetailPresenter;
import com.torberio.activity.util.PlayProgressTracker;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.TypefaceTextView;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 直播详情页
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.i_2, PayCallback, ArticleView {

    /**
     * The pages are exactly the entries of fragments, in list order. Add to that list before the
     * adapter is attached, or notify the adapter after any change.
     */
    private class LivingPagerAdapter extends androidx.fragment.app.k_2 {
        public LivingPagerAdapter(androidx.fragment.app.g_2 fm) {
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

    /**
     * Static, so the value is shared by every instance of this screen and outlives a single page.
     */
    public static boolean isClickShowLiveDes = true;
    AliyunVodPlayerView playerView;
    private DetailLivingFragment livingFragment;
    private CommentListFragment commentListFragment;
    private CommentListFragmentNew commentListFragmentNew;
    private int themeColor;
    private GradientDrawable checkedDrawable;
    private GradientDrawable bottomGradientDrawable;
    private LivingPagerAdapter pagerAdapter;
    private String shareUrl;
    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;
    private LivingResponse livingResponse;
    private boolean isLiveLoaded;
    private boolean isFromFragmentRefresh;
    private boolean hasIoError;
    LivingResponse.MainEntity.liveStreamArray currentStream;
    private int playerHeight;
    ClientInfoUploader clientInfoUploader;
    private PlayProgressTracker playStatistics;
    private String rewardMessage;
    private BroadcastReceiver mediaControlReceiver;
    Timer refreshTimer;
    Pattern linkPattern;
    TimerTask refreshTask;
    private Drawable placeholderDrawable;
    private int placeholderResId;
    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    @BindView(R.id.alivc_title_back_small)
    ImageView alivc_title_back_small;
    private Bitmap thumbBitmap;
    @BindView(R.id.blank_view)
    View blank_view;  //主要用于占位
    @BindView(R.id.blank_view1)
    View blank_view1;
    @BindView(R.id.bottom_img_layout)
    LinearLayout bottomImgLayout;
    @BindView(R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @BindView(R.id.btn_startAlert)
    TextView btn_startAlert;
    private View contentView;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    public String columnFullName;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    public boolean currentPlayState;
    private MediaProjectionManager mediaProjectionManager;
    private int projectionRequestCode;
    @BindView(2131300017)
    ImageView errorIv;
    private String faceUrl;
    public TimerTask fc_mNewdataTask;
    public Timer fc_mTimer;
    @BindView(R.id.fl_viewpager_detail_fragment_content)
    FrameLayout flViewpagerDetailFragmentContent;
    String displayOrder;
    Bitmap coverBitmap;
    RecyclerView bottomChannelRecyclerView;
    private String channelName;
    String liveTitle;
    private String pendingCoverUrl;
    @BindView(R.id.img_live_order)
    ImageView imgLiveOrder;
    @BindView(R.id.img_refresh_bg)
    ImageView imgRefreshBg;
    @BindView(R.id.img_live_desc_show)
    ImageView img_live_desc_show;
    @BindView(R.id.iv_header_top)
    View ivHeaderTop;
    @BindView(R.id.iv_header_top0)
    ImageView ivHeaderTop0;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg0)
    ImageView ivLiveHeader0;
    @BindView(R.id.img_live_top_icon)
    ImageView ivLiveTopIcon;
    ChannelAdapter channelAdapter;
    private String pendingImage;
    @BindView(R.id.join_count)
    TextView join_count; //参与人数
    ChannelBottomAdapter channelBottomAdapter;
    private String pendingDesc;
    View headerView;
    private String pendingStatus;
    @BindView(2131297792)
    public LinearLayout layoutError;
    @BindView(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    @BindView(R.id.layout_living)
    public LinearLayout layoutLiving;
    @BindView(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;
    @BindView(R.id.layout_des)
    LinearLayout layout_des;
    @BindView(R.id.layout_live_notstart)
    RelativeLayout layout_live_notstart;
    @BindView(R.id.live_bottom_ll)
    LinearLayout liveBottomLL;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.ll_live_order) //预约入口
            LinearLayout llLiveOrder;
    //右下角缩放按钮父布局
    @BindView(R.id.ll_live_zoom)
    LinearLayout llLiveZoom;
    @BindView(R.id.loading_bar)
    MaterialProgressBar loading_bar;
    private String pendingAuthor;
    private String alertToken;
    private String sharePic;
    int channelIndex;
    @BindView(R.id.pip_hint)
    TextView pip_hint;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(R.id.player_parent_layout)
    RelativeLayout player_parent_layout;
    @BindView(R.id.player_parent_video_layout)
    RelativeLayout player_parent_video_layout;
    @BindView(R.id.progress_bar)
    RelativeLayout progress_barLayout;//进度条布局
    private int closeTheStory;
    private int columnIndex;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    //直播顶部布局
    @BindView(R.id.rl_live_top_info)
    RelativeLayout rlLiveTopInfo;
    private AlertClickListener clickHandler;
    private int refreshRate;
    @BindView(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.see_list_item_detail_btn_living) //直播/评论切换
            TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_detail_comment)
    TextView seeListItemDetailComment;
    @BindView(R.id.see_list_item_detail_footer)
    LinearLayout seeListItemDetailFooter;
    @BindView(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;
    @BindView(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;
    @BindView(R.id.see_list_item_detail_iv_user)
    ImageView seeListItemDetailIvUser;
    @BindView(R.id.see_list_item_detail_lay_user) //打赏
            LinearLayout seeListItemDetailLayUser;
    @BindView(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @BindView(R.id.see_list_item_detail_tv_pay)
    TextView seeListItemDetailTvPay;//付费
    @BindView(R.id.see_list_item_Introduction_btn_living)
    TextView seeListItemIntroductionBtnLiving;
    @BindView(R.id.see_list_item_detail_lay)
    LinearLayout see_list_item_detail_lay;
    private String liveId;
    IntroductionFragment introductionFragment;
    @BindView(R.id.tran_img)
    ImageView tranImg;
    @BindView(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;
    @BindView(R.id.tv_live_order)
    TextView tvLiveOrder;
    @BindView(R.id.tv_live_top_app_name)
    TextView tvLiveTopAppName;
    @BindView(R.id.tv_live_top_info_status)
    TypefaceTextView tvLiveTopInfoStatus;
    @BindView(R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    private String liveCover;
    private LivingPresenter livingPresenter;
    private String alertTitle;
    @BindView(R.id.v_living_content)
    View vLivingContent;
    @BindView(R.id.video_line_bg)
    ImageView videoLineBg;
    @BindView(R.id.video_play_bg)
    ImageView videoPlayBg;
    //视频全屏底部背景布局
    @BindView(R.id.video_play_full_bg)
    ImageView videoPlayFullBg;
    @BindView(2131300018)
    TypefaceTextView view_error_tv;
    @BindView(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    private DetailPresenter detailPresenter;
    Column column;
    private Bundle arguments;
    private SeeLiving seeLiving;
    @BindView(R.id.zoom_bg)
    View zoomBg;
    @BindView(R.id.zoom_context)
    TextView zoomContext;
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();
    int refreshCount = 0;
    boolean isBottomChannel = true;
    boolean isRefreshing = false;
    boolean isLoadingMore = false;
    boolean hasBanner = false;
    boolean hasCover = false;
    /**
     * Starts empty rather than null, so string comparisons need no null check.
     */
    String currentPlayUrl = "";
    private boolean isNetworkError = false;
    private boolean firstFrameRendered = false;
    public boolean mControlBarCanShow = false;
    private boolean hasPlayedOnce = false;
    private boolean isBound = false;
    private String articleUrl = "";
    private boolean isLoading = false;
    private boolean fromGetui = false;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean isLiveVisible = true;
    LivingResponseEvent livingEvent = null;
    private boolean isControlsVisible = false;
    /**
     * Default reward amount, kept as text.
     */
    private String payAmount = "0.66";
    /**
     * Shown when no reward message is set.
     */
    private String defaultRewardText = "觉得不错，赞赏一下~！";
    private boolean isDescShown = true;
    private int currentRefreshIndex = 0;
    private ArticlePayUserListPresenter payHelper = null;
    private ArrayList<PayCommentBean.ListBean> payComments = new ArrayList<PayCommentBean.ListBean>();
    private String articleKey = "";
    public int isDesc = 0;
    private int retryCount = 0;
    private boolean isPlayingAfterResume = true;
    boolean channelHidden = false;
    boolean firstLoad = true;
    boolean isChannelHidden = false;
    int currentChannelIndex = 0;
    public boolean realTimeRefresh = false;
    public int currentPosition = 0;
    /**
     * -1 means the page has not been placed in the pager.
     */
    public int livingPageInPosition = -1;
    /**
     * -1 means the page has not been placed in the pager.
     */
    public int commentPageInPosition = -1;
    private String shareTitle = "";
    private boolean isFirstLoad = true;
    private boolean hasLiveStream = false;
    private boolean isDetailLoaded = false;
    boolean isShareEnabled = false;
    public boolean firstIsLivingLine = false;
    private String playSourceUrl = "";
    private PictureInPictureParams.Builder pipParamsBuilder = null;
    private boolean inPictureInPicture = false;
    private boolean isFullscreenRequested = false;
    private boolean isPlaybackLocked = false;
    /**
     * Tracks registration so the receiver is registered and unregistered only once.
     */
    private boolean receiverRegistered = false;

    /**
     * Reads the platform's internal Window styleable and calls the hidden
     * ActivityInfo.isTranslucentOrFloating through reflection. Any failure (class, field or method
     * missing, access refused) is caught and reported as not translucent, so callers always get a
     * boolean.
     */
    private boolean isWindowTranslucent() {
        try {
            Class styleableRClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableRClass.getField("Window");
            int[] windowStyleable = (int[]) windowField.get(null);
            final TypedArray a = obtainStyledAttributes(windowStyleable);
            Class activityInfoClass = ActivityInfo.class;
            Method isTranslucentOrFloatingMethod = activityInfoClass.getMethod("isTranslucentOrFloating", TypedArray.class);
            // Access is opened only for this one call and closed again right after it returns.
            isTranslucentOrFloatingMethod.setAccessible(true);
            boolean isWindowTranslucent = (boolean) isTranslucentOrFloatingMethod.invoke(null, a);
            isTranslucentOrFloatingMethod.setAccessible(false);
            return isWindowTranslucent;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 上报数据
     */
    private void reportPlayEvent(String event) {
        try {
            // Nothing is reported until there is a player and a non-blank source URL.
            if (null != playerView && !StringUtils.isBlank(playSourceUrl)) {
                if (null != seeLiving) {

                    // The tracker is created once and reused. The article id is set only when
                    // linkID is numeric; otherwise it is left unset.
                    if (null == playStatistics) {
                        playStatistics = new PlayProgressTracker();
                        if (null != seeLiving && null != seeLiving.linkID && StringUtils.isNumeric(seeLiving.linkID)) {
                            playStatistics.setArticleId(Integer.valueOf(seeLiving.linkID));
                        }
                    }

                    int duration = 0;
                    MediaInfo currentMediaInfo = playerView.getCurrentMediaInfo();
                    if (null != currentMediaInfo) {
                        duration = currentMediaInfo.getDuration();
                    }

                    if (null != playStatistics) {
                        if ("play".equals(event) || "pause".equals(event) || "ended".equals(event)) {
                            // The total duration is stored only while it is still 0, so the first
                            // non-zero value sticks. A stream whose duration reads 0 is retried on
                            // the next play, pause or ended event.
                            if (playStatistics.totalDuration == 0) {
                                playStatistics.totalDuration = duration;
                            }

                            // A finished video resets the saved position to 0.
                            if ("ended".equals(event))
                                playStatistics.lastPosition = 0;

                        }
                    }

                    String[] strArr = playSourceUrl.split("\\.");
                    String fileType = "mp4";
                    if (strArr.length > 0) {
                        fileType = strArr[strArr.length - 1];
                    }

                    AnalyticsService.getInstance().reportMediaEvent(
                            "video",
                            seeLiving.title,
                            seeLiving.linkID,
                            playSourceUrl,
                            fileType,//视频文件类型
                            !StringUtils.isEmpty(sharePic) ? sharePic : (null != livingFragment ? livingFragment.getLiveContent() : seeLiving.content),
                            seeLiving.publishtime,
                            event,//互动事件
                            "" + (int) Math.floor((playerView.y * 0.001)),//播放秒时长
                            "" + (int) Math.floor((duration * 0.001))//总秒时长
                    );

                    // Only a "play" event restarts the timer, and only after the event has been
                    // sent.
                    if ("play".equals(event)) {
                        resumeTimer(false);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void enterPipMode() {
        // Devices without picture-in-picture support, or a page with no player yet, leave the
        // screen unchanged.
        if (DeviceUtils.isPipSupported()) {
            if (null == playerView)
                return;

            // The flag is set before the window shrinks, so code reacting to the mode change sees
            // it.
            inPictureInPicture = true;

            if (null != pip_hint) {
                pip_hint.setVisibility(View.VISIBLE);
            }

            // The content area is hidden so the small window shows only the player.
            layoutLivingContent.setVisibility(View.GONE);

            if (pipParamsBuilder == null) {
                pipParamsBuilder = new PictureInPictureParams.Builder();
            }

            // The window ratio comes from the video size minus 8 px on each side. For example,
            // 1920x1080 becomes 1912x1072, a ratio of about 1.78.
            int width = playerView.getPlayer().getVideoWidth() - 6 - 2;
            int height = playerView.getPlayer().getVideoHeight() - 6 - 2;

            //小窗口模式下的视频显示模式保持一致
            ratio_framelayout.setRatioCusCode((float) width / (float) height);

            Rational aspectRatio = new Rational(width, height);

            Logger.debug("PictureInPicture", "minimize=========width: " + width + "    height:" + height);

            // setAspectRatio changes the builder itself, so the build() on the next line already
            // carries this ratio.
            pipParamsBuilder.setAspectRatio(aspectRatio).build();
            enterPictureInPictureMode(pipParamsBuilder.build());
            playerView.N0 = true;
            playerView.O0 = false;

            //未在播放时显示播放图标，播放中显示暂停图标
            int message = R.drawable.pip_pause_icon;
            int requestCode = 2;
            String playActionTitle = "pause";

            // The icon switches to play when p0() returns false. The title "pause" and request
            // code 2 are passed unchanged in both cases.
            if (!playerView.p0()) {
                message = R.drawable.pip_play_icon;
            }

            updatePipActions(message, playActionTitle, requestCode, 2);

            //隐藏直播头部和底部布局
            setLiveControlsVisible(true);
        }
    }

    private void reloadFromIntent(Intent intent) {

        //释放播放器和播放视图
        if (null != playerView) {
            // The current player is stopped and released before the page is rebuilt from the new
            // intent's extras.
            playerView.setPlayerState(3);
            playerView.u0();
        }

        //重新加载
        initWithBundle(intent.getExtras());
        initViews();
        initData();
    }

    /**
     * 显示或者隐藏直播顶部信息布局和底部布局
     *
     * @param isAll 为true时隐藏
     */
    private void setLiveControlsVisible(boolean isAll) {
        // Returns quietly when the views are not bound yet, so it may be called early.
        if (null == rlLiveTopInfo) return;

        // The flag is inverted: true hides all three views and false shows them.
        rlLiveTopInfo.setVisibility(isAll ? View.GONE : View.VISIBLE);
        liveBottomLL.setVisibility(isAll ? View.GONE : View.VISIBLE);

        vLivingContent.setVisibility(isAll ? View.GONE : View.VISIBLE);
    }

    private void showCommentDialog() {
        // The description is marked hidden as soon as the comment dialog opens.
        isDescShown = false;

        // The comment dialog is given half the screen height, e.g. 1920 px gives 960.
        int flags = readApp.screenHeight;

        CommentComposer.Builder composer = new CommentComposer.Builder(this,
                seeLiving.fileId, flags / 2);
        composer.setCancelable(true);
        composer.show();
    }
}
