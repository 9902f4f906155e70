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
import com.torberio.activity.newsdetail.e.LivingView;
import com.torberio.activity.pay.PayCommentBean;
import com.torberio.activity.pay.callback.PayCallback;
import com.torberio.activity.pay.presenter.ArticlePayUserListPresenter;
import com.torberio.activity.newsdetail.presenter.NewsDetailPresenter;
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
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.UrlUtils;
import java.util.regex.Matcher;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.aliplayer.model.tipsview.TipsView;
import com.aliplayer.model.view.control.ControlView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.welcome.beans.ConfigResponse;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.util.BitmapUtils;
import java.io.File;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.torberio.activity.newsdetail.model.LiveExtParamsBean;
import java.util.List;
import android.view.animation.Animation;
import com.torberio.activity.common.reminder.AlarmScheduler;
import com.torberio.activity.newsdetail.model.EventReporter;
import java.util.Collections;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import java.nio.ByteBuffer;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import butterknife.OnClick;
import com.galvovex.common.util.NetworkMonitor;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.util.NetworkUtils;
import android.content.res.Configuration;
import android.view.KeyEvent;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DrawableUtils;
import java.util.Date;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.config.ParamsListener;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.ToastHelper;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import java.math.BigDecimal;
import com.torberio.activity.common.reminder.ReminderBean;
import com.torberio.activity.common.reminder.ReminderDbHelper;

/**
 * 直播详情页
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, LivingView {

    /**
     * The pages are exactly the entries of fragments, in list order. Add to that list before the
     * adapter is attached, or notify the adapter after any change.
     */
    private class LivingPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public LivingPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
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
    @BindView(R.id.view_error_iv)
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
    @BindView(R.id.layout_error)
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
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    private NewsDetailPresenter detailPresenter;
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
    private int payType;//付费 0 1
    private int discussClosed;//讨论区0 1
    private int isPlayBack;
    private CommentListFragmentNew commentFragmentNew;
    /**
     * Only the value 1 is checked, together with discussClosed, to keep the footer hidden.
     */
    int pendingPlayPosition;
    com.torberio.activity.welcome.presenter.ClientInfoUploader presenter;
    int playerMode = 0;
    TimerTask timerTask;
    private boolean isDisplayReady = false;
    private int selectedChannel;
    private String extraText;
    private String clickCount;
    private ShareHelper payPresenter;
    private int analysisPosition;
    AlphaAnimation alphaAnimation;
    Timer timer;
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    View pauseOverlay;
    private int liveShowOrder;
    private int currentLineStatus;
    private Bitmap blurBitmap;
    private String headerImgType;
    private CommentListFragment commentFragment;
    private String headerImageUrl;
    private String topImg169 = "";
    private int currentLineIndex;
    private boolean isPlayerReady = false;
    private String liveDescription = "";
    private boolean isLivePaused = false;
    private String videoRatio = "0.66";
    private boolean allowPlayback;
    private int headerOffset;
    private int screenDensity;
    private String recordFilePath;
    private String liveEndTime;
    Pattern amountPattern;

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

                    AnalyticsService.getInstance().trackMediaPlay(
                            "video",
                            seeLiving.title,
                            seeLiving.linkID,
                            playSourceUrl,
                            fileType,//视频文件类型
                            !StringUtils.isEmpty(sharePic) ? sharePic : (null != livingFragment ? livingFragment.getLiveContent() : seeLiving.content),
                            seeLiving.publishtime,
                            event,//互动事件
                            "" + (int) Math.floor((playerView.currentPosition * 0.001)),//播放秒时长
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
            playerView.pipMode = true;
            playerView.orientationWatchEnabled = false;

            //未在播放时显示播放图标，播放中显示暂停图标
            int iconRes = R.drawable.pip_pause_icon;
            int controlType = 2;
            String playActionTitle = "pause";

            // The icon switches to play when isPlaying() returns false. The title "pause" and
            // control type 2 are passed unchanged in both cases.
            if (!playerView.isPlaying()) {
                iconRes = R.drawable.pip_play_icon;
            }

            updatePipActions(iconRes, playActionTitle, controlType, 2);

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
            playerView.onDestroy();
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

    /**
     * 注销播放控制广播
     */
    private void unregisterMediaReceiver() {
        if (mediaControlReceiver != null) {
            unregisterReceiver(mediaControlReceiver);
            // Clearing the field makes a second call a no-op. Unregistering the same receiver
            // twice throws IllegalArgumentException.
            mediaControlReceiver = null;
        }
    }

    private void updatePipActions(int drawId, String title, int controlType, int requestCode) {
        if (DeviceUtils.isPipSupported() && playerView != null) {
            ArrayList<RemoteAction> actions = new ArrayList<>();
            // The seek buttons are added only when liveMode is false or the duration is not positive.
            // Otherwise the picture-in-picture window shows play/pause alone.
            if (!playerView.liveMode || playerView.getDuration() <= 0) {
                Intent back = new Intent("media_control").putExtra("type", 11);
                // Back, play/pause and forward share the action "media_control", so they need
                // fixed, distinct request codes (111, 222 and requestCode). With flags 0 an existing
                // PendingIntent with the same code is reused with its old extras, so each code
                // must always carry the same "type" or "control_type" value.
                PendingIntent backIntent = PendingIntent.getBroadcast(this, 111, back, 0);
                Icon backIcon = Icon.createWithResource(this, R.drawable.pip_left_icon);
                RemoteAction aBack = new RemoteAction(backIcon, "retreat", "后退", backIntent);
                actions.add(aBack);
            }

            Intent intent = new Intent("media_control").putExtra("control_type", controlType);
            // Every call in this class passes 2 for both, so the centre button always sends
            // control_type 2.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, 0);
            Icon icon = Icon.createWithResource(this, drawId);
            RemoteAction action = new RemoteAction(icon, title, title, pendingIntent);
            actions.add(action);

            if (!playerView.liveMode || playerView.getDuration() <= 0) {
                Intent forward = new Intent("media_control").putExtra("type", 22);
                PendingIntent forwardIntent = PendingIntent.getBroadcast(LivingListItemDetailActivity.this, 222, forward, 0);
                Icon forwardIcon = Icon.createWithResource(this, R.drawable.pip_right_icon);
                RemoteAction aForward = new RemoteAction(forwardIcon, "forward", "前进", forwardIntent);
                actions.add(aForward);
            }

            // pipParamsBuilder starts as null and is never set in this method, so it must be built
            // before any call here. Actions are listed left to right as back, play/pause, forward.
            pipParamsBuilder.setActions(actions);
            // 3.更新设置
            setPictureInPictureParams(pipParamsBuilder.build());
        }
    }

    /**
     * 全屏与竖屏布局切换
     *
     * @param fullscreen
     */
    private void setFullscreenMode(boolean fullscreen) {
        //画中画模式
        if (isPIP()) {
            // In picture-in-picture the layout is left as it is, and channelHidden is not updated.
            return;
        }
        channelHidden = fullscreen;
        if (fullscreen) {
            alivc_title_back_small.setVisibility(View.VISIBLE);
            if (playerView != null) {
                playerView.tipsView.setIsFull(true);
            }
        } else {

            alivc_error_back_small.setVisibility(View.GONE);
            alivc_title_back_small.setVisibility(View.GONE);
            if (playerView != null && playerView.tipsView != null) {
                playerView.tipsView.setIsFull(false);
            }

        }
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int screenHeight = DensityUtils.getScreenHeight(mContext);
        if (fullscreen) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
            params.topMargin = DensityUtils.getScreenWidth(mContext) * (screenWidth / screenHeight);
            liveBottomLL.setLayoutParams(params);
            //全屏布局
            if (!readApp.isDarkMode) {
                liveBottomLL.setBackgroundColor(Color.BLACK);
            }
            //横屏
            if (isBottomChannel) {
                //底部的
                if (liveBottomLL != null) {
                    // A view can have only one parent, so the bottom channel list is detached from
                    // liveBottomLL before it is added to bottomImgLayout. Adding it first would
                    // throw IllegalStateException.
                    liveBottomLL.removeView(bottomChannelRecyclerView);
                }
                if (bottomImgLayout != null) {
                    bottomImgLayout.addView(bottomChannelRecyclerView);
                }
                bottomChannelRecyclerView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) bottomChannelRecyclerView.getLayoutParams();
                params1.leftMargin = DensityUtils.dip2px(mContext, 60);
                channelBottomAdapter.setItemMargin(DensityUtils.dip2px(mContext, 40));
                bottomChannelRecyclerView.setLayoutParams(params1);
                if (channelBottomAdapter != null) {
                    channelBottomAdapter.setFullScreen(true);
                }
                channelBottomAdapter.notifyDataSetChanged();
                if (playerView != null) {
                    playerView.getmControlView().showChannelView(true);
                }
            } else {
                if (channelRecyclerView != null) {
                    ViewGroup.LayoutParams params1 = channelRecyclerView.getLayoutParams();
                    // In fullscreen the vertical list spans the screen height less 60dp.
                    params1.height = DensityUtils.getScreenHeight(mContext) - DensityUtils.dip2px(mContext, 60);
                    channelRecyclerView.setLayoutParams(params1);
                }
                if (!isChannelHidden) {
                    channelRecyclerView.setVisibility(View.GONE);
                }
                //纵向的
                if (channelAdapter != null) {
                    channelAdapter.setFullScreen(true);

                }
                if (playerView != null) {
                    playerView.getmControlView().showChannelView(true);
                }
            }
        } else {
            //竖屏
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
            // This keeps the content below a 16:9 player. The division truncates first: a width of
            // 1080 gives 67 * 9 = 603.
            params.topMargin = DensityUtils.getScreenWidth(mContext) / 16 * 9;
            liveBottomLL.setLayoutParams(params);
            if (!readApp.isDarkMode) {
                liveBottomLL.setBackgroundColor(Color.WHITE);
            }
            if (isBottomChannel) {
                if (bottomImgLayout != null) {
                    // Emptying bottomImgLayout detaches the bottom channel list so it can be put
                    // back at index 0 of liveBottomLL.
                    bottomImgLayout.removeAllViews();
                }
                if (liveBottomLL != null) {
                    View view = liveBottomLL.getChildAt(0);
                    if (view != null && view instanceof RecyclerView) {
                        // Index 0 is removed only when it holds a RecyclerView, so the other
                        // children keep their order.
                        liveBottomLL.removeViewAt(0);
                    }
                    liveBottomLL.addView(bottomChannelRecyclerView, 0);
                }
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) bottomChannelRecyclerView.getLayoutParams();
                params1.leftMargin = DensityUtils.dip2px(mContext, 10);
                bottomChannelRecyclerView.setLayoutParams(params1);
                channelBottomAdapter.setItemMargin(DensityUtils.dip2px(mContext, 10));
                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                channelBottomAdapter.notifyDataSetChanged();
                if (channelBottomAdapter != null) {
                    channelBottomAdapter.setFullScreen(false);
                }
                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().showChannelView(false);
                }
            } else {
                if (channelAdapter != null) {
                    channelAdapter.setFullScreen(false);
                }
                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().showChannelView(false);
                }
                channelRecyclerView.setVisibility(View.VISIBLE);

            }
            if (channelRecyclerView != null) {
                ViewGroup.LayoutParams params1 = channelRecyclerView.getLayoutParams();
                // Portrait list height is the 16:9 player height less 90dp. With a width of 1080
                // that is 603 px minus dip2px(90).
                params1.height = DensityUtils.getScreenWidth(mContext) / 16 * 9 - DensityUtils.dip2px(mContext, 90);
                channelRecyclerView.setLayoutParams(params1);
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player_parent_layout.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        player_parent_layout.setLayoutParams(params);

        if (playerView != null) {
            //全屏 底部评论区隐藏
            seeListItemDetailFooter.setVisibility(fullscreen ? View.GONE : View.VISIBLE);

            //全屏隐藏header
            seeListItemDetailHeader.setVisibility(fullscreen ? View.GONE : View.VISIBLE);

            vLivingContent.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            //隐藏这三个布局
            rlLiveTopInfo.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            // The description block is hidden in both modes.
            layout_des.setVisibility(View.GONE);

            flViewpagerDetailFragmentContent.setVisibility(fullscreen ? View.GONE : View.VISIBLE);

            // In dark mode the backgrounds are left to the theme and only visibility changes.
            if (!readApp.isDarkMode) {
                layoutLivingContent.setBackgroundColor(fullscreen ? Color.BLACK : Color.WHITE);
                see_list_item_detail_lay.setBackgroundColor(fullscreen ? Color.BLACK : Color.WHITE);
                player_parent_layout.setBackgroundColor(Color.BLACK);
            }
            if (fullscreen) {
                //隐藏付费购按钮
                if (payType == 1 && seeListItemDetailTvPay.getVisibility() == View.VISIBLE) {
                    seeListItemDetailTvPay.setVisibility(View.GONE);
                }
                float screenRatio = (float) readApp.screenHeight / readApp.screenWidth;
                ratio_framelayout.setRatio(screenRatio, readApp.screenHeight);
                ViewGroup.LayoutParams frameParams = ratio_framelayout.getLayoutParams();
                frameParams.height = readApp.screenWidth;
                frameParams.width = readApp.screenHeight;
                ratio_framelayout.setLayoutParams(frameParams);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtils.hideSystemUI(getWindow().getDecorView());
            } else {
                //显示付费购按钮
                if (payType == 1 && seeListItemDetailTvPay.getVisibility() == View.GONE) {
                    seeListItemDetailTvPay.setVisibility(View.VISIBLE);
                }
                // 1.778 is the 16:9 ratio used for the portrait player.
                ratio_framelayout.setRatio(1.778f, DensityUtils.px2dip(LivingListItemDetailActivity.this, readApp.screenWidth));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                playerView.changeScreenMode(AliyunScreenMode.Small, false);
                UrlUtils.checkNavigationBar(this, true);
                StatusBarUtils.restoreSystemUI(LivingListItemDetailActivity.this);
            }
            playerView.updateScreenLayout();
        }

        // This runs after the footer visibility is set above, so a closed discussion keeps the
        // footer hidden. Moving it earlier would let the toggle show the footer again.
        if (discussClosed == 1) {
            if (pendingPlayPosition == 1) {
                //如果讨论区是关闭的
                seeListItemDetailFooter.setVisibility(View.GONE);
            }
        }
    }

    //去标签
    public static String delHTMLTag(String htmlStr) {
        String result = "";
        // Null or empty input returns "".
        if (!StringUtils.isEmpty(htmlStr)) {
            // Script and style blocks are removed with their contents before the generic tag
            // pattern runs. Otherwise their inner text would be left behind.
            String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
            String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
            String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
            // This strips every whitespace run, including spaces between words. "<p>Hi
            // <b>there</b></p>&nbsp;" becomes "Hithere".
            String regEx_space = "\\s*|\t|\r|\n";//定义空格回车换行符
            String regEx_html1 = "&nbsp;";
            // All patterns match case-insensitively, so <SCRIPT> and <Style> are removed too.
            Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            Matcher m_script = p_script.matcher(htmlStr);
            result = m_script.replaceAll(""); //过滤script标签

            Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            Matcher m_style = p_style.matcher(result);
            result = m_style.replaceAll(""); //过滤style标签

            Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            Matcher m_html = p_html.matcher(result);
            result = m_html.replaceAll(""); //过滤html标签

            Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
            Matcher m_space = p_space.matcher(result);
            result = m_space.replaceAll(""); //过滤空格回车标签
            result = result.replaceAll(regEx_html1, "");
            result = result.trim(); //返回文本字符串
        }


        return result;
    }

    /**
     * 先销毁播放器实例，接着清空播放控件中其他视图
     */
    final void releasePlayer() {
        if (playerView != null) {
            // The player is released before its views are cleared, as the method comment states.
            // removeAllViewsInLayout skips the layout request that removeAllViews would trigger.
            playerView.onDestroy();
            player_layout.removeAllViewsInLayout();
            // Nulling the field makes later calls no-ops. The receiver and layout code check for
            // null before using the player.
            playerView = null;
        }
    }

    /**
     * 注册画中画播放控制广播
     */
    private void registerMediaReceiver() {
        // This replaces any earlier receiver without unregistering it. Pair every call with
        // unregisterMediaReceiver.
        mediaControlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (playerView == null) return;
                if ("media_control".equals(action)) {
                    int action_type = intent.getIntExtra("control_type", 0);
                    int back_forward_type = intent.getIntExtra("type", -1);
                    int drawId = R.drawable.pip_pause_icon;

                    if (back_forward_type != -1) {
                        // Code 11 steps back 15000 and clamps at 0, so 9000 becomes 0. Code 22
                        // steps forward 15000 with no upper bound here. Both cast the result to
                        // int.
                        long currentTime = playerView.currentPosition;
                        switch (back_forward_type) {
                            case 11:
                                currentTime = currentTime - 15000;
                                if (currentTime < 0) currentTime = 0;
                                playerView.seekTo((int) currentTime);
                                break;
                            case 22:
                                currentTime = currentTime + 15000;
                                playerView.seekTo((int) currentTime);
                                break;
                        }
                        drawId = R.drawable.pip_pause_icon;
                        updatePipActions(drawId, "pause", 2, 2);

                    } else {
                        // A missing control_type reads as 0 and is ignored. Only 1 and 2 toggle
                        // playback.
                        if (action_type == 1 || action_type == 2) {
                            // The state is read before toggling, so the icon shows the next
                            // action. If playback was running it is now paused and the play icon
                            // is shown.
                            boolean isPlayingStatus = playerView.isPlaying();
                            if (isPlaybackLocked) {
                                playerView.rePlay();
                            } else {
                                if (isPlayingStatus) {
                                    playerView.pause();
                                    isNetworkError = true;
                                } else {
                                    playerView.start();
                                    isNetworkError = false;
                                }
                            }
                            drawId = isPlayingStatus ? R.drawable.pip_play_icon : R.drawable.pip_pause_icon;
                            updatePipActions(drawId, "pause", 2, 2);
                        }
                    }

                }
            }
        };

        //注册播放控制广播
        IntentFilter finishFilter = new IntentFilter("media_control");
        registerReceiver(mediaControlReceiver, finishFilter);
        //重置为不可见
        playerView.getmControlView().hide(ViewAction.HideType.Normal);
        hidePipHint();
        layoutLivingContent.setVisibility(View.VISIBLE);
    }

    /**
     * 获取播放的URL
     *
     * @param index
     * @return
     */
    private String getPlayUrl(int index) {
        // index must be a valid position in liveStreamArray, or get throws
        // IndexOutOfBoundsException.
        int liveLineStatus = liveStreamArray.get(index).liveLineStatus;
        String playUrl = "";
        // Status 2 uses the RTMP URL. Status 3 uses the playback URL only when isPlayBack is 1.
        // Every other case returns "".
        if (liveLineStatus == 2) {
            playUrl = liveStreamArray.get(index).getRtmpUrl();
        } else if (liveStreamArray.get(index).liveLineStatus == 3) {
            if (isPlayBack == 1) {
                if (liveStreamArray.get(index).getPlaybackUrl() != null) {
                    playUrl = liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                }
            }
        }

        return playUrl;
    }

    /**
     * 延迟隐藏画中画提示
     */
    private void hidePipHint() {
        if (pip_hint != null && pip_hint.getVisibility() == View.VISIBLE) {
            final View decorView = getWindow().peekDecorView();
            // The hint is hidden 200 ms later. The callback checks isDestroyed and isFinishing
            // because it can run after the activity ends.
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed() && !isFinishing()) {
                        if (pip_hint != null) pip_hint.setVisibility(View.GONE);
                    }
                }
            }, 200);
        }
    }

    /**
     * Rebuilds the player unless one is already playing and no fullscreen rebuild was asked for.
     * isFullscreen only sets the control view's screen state; it does not change the screen mode.
     */
    final void initPlayer(boolean isFullscreen) {
        // A running stream is left alone so that repeated calls do not restart it. Setting
        // isFullscreenRequested forces the teardown and rebuild anyway.
        if (!isFullscreenRequested && playerView != null && playerView.isPlaying()) {
            return;
        }
        Logger.debug("living", "===initAliPlayer==start");
        // The old player is released before the new view is created, so the layout and the
        // listeners never point at two players at once.
        releasePlayer();
        Logger.debug("living", "===initAliPlayer==end");
        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        if (loading_bar.getVisibility() != View.VISIBLE) {
            loading_bar.setVisibility(View.VISIBLE);
        }

        mControlBarCanShow = false;
        // The channel count is 0 when liveStreamArray is null, otherwise its size, so three
        // streams give 3. The same count is passed again through setOnChannelCount below.
        playerView = new AliyunVodPlayerView(context, this, dialogColor,
                themeData.themeGray == 1, clickCount, null, liveStreamArray == null ? 0 : liveStreamArray.size());

        // Clearing the container first keeps exactly one player view inside player_layout across
        // rebuilds.
        player_layout.removeAllViews();
        player_layout.addView(playerView);

        if (playerView != null) {
            playerView.setOnChannelCount((liveStreamArray == null ? 0 : liveStreamArray.size()));
        }

        if (player_layout.getVisibility() != View.VISIBLE) {
            player_layout.setVisibility(View.VISIBLE);
        }

        playerView.getmControlView().updateScreenState(isFullscreen);
        playerView.setControlBarCanShow(false);
        playerView.initControlState();
        playerView.setShowRightMoreBtn(true);

        /**
         * 微信朋友圈、微信好友、QQ空间、微博、QQ好友、短信、邮箱
         */
        playerView.setOnShareClick((type) -> {
            // This flag is set for every share type, including "copy" and types that match no
            // branch.
            isDisplayReady = true;
            // The link ends in the file id plus a fixed suffix, so fileId 12 gives newsid=12_zzqy.
            // It is rebuilt on every click and also used by the copy branch.
            shareUrl = ShareHelper.getInstance().getHost() + "/live_detail?newsid=" + seeLiving.fileId + "_zzqy";
            if (livingFragment != null) {
                livingFragment.onShareClick();
            } else {
                String content = seeLiving.content;
            }

            //去掉标签
            String articleSliceContent = delHTMLTag(articleKey);

            // The image falls back from sharePic to the fragment's share image when sharePic is
            // blank.
            String liveShareSrc = sharePic;
            if (StringUtils.isBlank(liveShareSrc)) {
                if (livingFragment != null) {
                    liveShareSrc = livingFragment.getShareImage();
                } else {
                    liveShareSrc = seeLiving.content;
                }
            }


            // The branches differ only in the ShareSDK platform they pass. A non-blank sharePic is
            // already copied into liveShareSrc, so the ternary always ends up passing
            // liveShareSrc. A type that matches no branch shares nothing.
            if ("wechatMoments".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(WechatMoments.NAME), seeLiving.linkID, column);

            } else if ("wechat".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(Wechat.NAME), seeLiving.linkID, column);

            } else if ("qq".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(QQ.NAME), seeLiving.linkID, column);

            } else if ("sina".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(SinaWeibo.NAME), seeLiving.linkID, column);

            } else if ("qzone".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(QZone.NAME), seeLiving.linkID, column);

            } else if ("message".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(ShortMessage.NAME), seeLiving.linkID, column);

            } else if ("email".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(Email.NAME), seeLiving.linkID, column);

            } else if ("copy".equals(type)) {
                // Prefix and suffix are added only when appShareSwitch is exactly "1", and each is
                // skipped when empty. For example, prefix "[", title "T" and suffix "]" give
                // "[T]", and the clipboard then holds "[T]", a newline and the link.
                String copies = seeLiving.title;
                ConfigResponse.appShareBean appShare = themeData.configresponse.theme.appShare;

                if (appShare != null && "1".equals(appShare.appShareSwitch)) {
                    if (!StringUtils.isEmpty(appShare.titlePrefix)) {
                        copies = appShare.titlePrefix + copies;
                    }
                    if (!StringUtils.isEmpty(appShare.titleSuffix)) {
                        copies = copies + appShare.titleSuffix;
                    }
                }
                String clipText = copies + "\n" + shareUrl;
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("\u65b0\u95fb\u5206\u4eab", clipText));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                // When column is null, the event carries an empty column id and name instead of
                // failing.
                StatisticsManager.getInstance().uploadShareEvent(2, "\u590d\u5236\u94fe\u63a5", seeLiving.linkID + "", (column != null ? (column.getColumnId() + "") : ""), (column != null ? column.getColumnName() : ""), copies, shareUrl);
            }
        });

        // Only one channel list is used. With isBottomChannel the bottom list is shown unless
        // channelHidden is set; otherwise the top list starts hidden.
        if (isBottomChannel) {
            if (bottomChannelRecyclerView != null) {
                if (!channelHidden)
                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                bottomChannelRecyclerView.setOnClickListener(null);
            }
        } else {
            channelRecyclerView.setVisibility(View.GONE);
            channelRecyclerView.setOnClickListener(null);
        }

        // Listeners and the play source are attached only while the activity is alive, so a
        // rebuild that races with finishing does not start playback.
        if (playerView != null && !isFinishing() && !isDestroyed()) {

            playerView.setInitialState(false);
            playerView.setKeepScreenOn(true);

            String cacheDir = DeviceUtils.getStoragePath(ReaderApplication.getInstace().getApplicationContext())+"/video_save_cache";
            // 60 * 60 is 3600.
            playerView.setCacheConfig(true,cacheDir,60 * 60,300);
            playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            playerView.setAutoPlay(false);
            if (playerView.getmControlView() != null) {
                playerView.getmControlView().setLockEnabled(false);
            }
            playerView.controlView.liveMode = true;
            playerView.setOnPIPClickListener(new ControlView.OnPipClickListener() {
                @Override
                public void onPipClick() {
                    enterPipMode();
                }
            });
            playerView.getmControlView().setOnScreenLineClickListener(new ControlView.OnScreenLineClickListener() {
                @Override
                public void onScreenLineClick(boolean isScreenLine) {
                    // Showing the screen line reveals whichever list is in use. Hiding it leaves
                    // the top list visible while isChannelHidden is set after an error.
                    if (isScreenLine) {
                        if (isBottomChannel) {
                            if (bottomChannelRecyclerView != null) {
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (playerView != null) {
                                if (playerView.getmControlView() != null) {
                                    playerView.getmControlView().screenLineShown = true;
                                }
                            }
                        } else {
                            if (channelRecyclerView != null) {
                                channelRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (playerView != null) {
                                if (playerView.getmControlView() != null) {
                                    playerView.getmControlView().screenLineShown = true;
                                }
                            }
                        }

                    } else {
                        if (playerView != null) {
                            if (playerView.getmControlView() != null) {
                                playerView.getmControlView().screenLineShown = false;
                            }
                        }
                        if (isBottomChannel) {
                            if (bottomChannelRecyclerView != null) {
                                bottomChannelRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            if (!isChannelHidden) {
                                if (channelRecyclerView != null)
                                    channelRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

            //准备监听
            playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.debug("living", "===onPrepared==");
                    // Clears the lock that onCompletion sets, so a newly prepared source is no
                    // longer treated as finished.
                    isPlaybackLocked = false;
                    if (playerView.getPlayerView() != null && playerView.getPlayerView().getVisibility() != View.VISIBLE) {
                        playerView.getPlayerView().setVisibility(View.VISIBLE);
                    }

                    if (isShareEnabled) {
                        playerView.showRewardView();
                    }

                    // In picture-in-picture the window is re-entered and the media receiver
                    // registered before the actions are updated to the pause icon.
                    if (isPIP()) {
                        enterPipMode();
                        unregisterMediaReceiver();
                        registerMediaReceiver();
                        updatePipActions(R.drawable.pip_pause_icon, "pause", 2, 2);
                    }
                }
            });
            //开始加载监听
            playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {

                @Override
                public void onLoadingBegin() {

                }

                @Override
                public void onLoadingEnd() {
                    // The loading bar is hidden only on the first buffering end. Later rebuffers
                    // still report "MediaBuffered" but leave the bar as it is.
                    if (firstLoad) {
                        loading_bar.setVisibility(View.GONE);
                    }
                    firstLoad = false;
                    //加载完成（缓冲完成）
                    reportPlayEvent("MediaBuffered");

                }
            });

            playerView.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
                @Override
                public void onSnapShot(Bitmap bm, int with, int height) {
                    // The snapshot is kept in coverBitmap. videoLineBg receives it but stays GONE,
                    // while the header shows it.
                    coverBitmap = bm;
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bm);
                    videoLineBg.setImageDrawable(bitmapDrawable);
                    videoLineBg.setVisibility(View.GONE);
                    //详情背景
                    ivLiveHeader.setImageDrawable(bitmapDrawable);
                    ivLiveHeader.setVisibility(View.VISIBLE);
                    liveZoom();
                    if (loading_bar != null)
                        loading_bar.setVisibility(View.GONE);

                }
            });


            playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
                @Override
                public void start() {
                    reportPlayEvent("play");
                }

                @Override
                public void pause() {
                    // A pause is reported only while media info exists, so a pause before any
                    // media has loaded is not counted.
                    if (playerView != null && playerView.getCurrentMediaInfo() != null) {
                        reportPlayEvent("pause");
                    }
                }
            });
            //首帧显示监听
            playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    Logger.debug("living", "===onRenderingStart==");
                    // This callback can arrive after the activity has closed, so no views are
                    // touched then.
                    if (isDestroyed() || isFinishing() || LivingListItemDetailActivity.this.context == null) {
                        return;
                    }
                    firstFrameRendered = true;
                    mControlBarCanShow = true;
                    loading_bar.setVisibility(View.GONE);
                    playerView.setControlBarCanShow(true);
                    // A successful first frame undoes the error state, so the hide and show
                    // handlers may hide the top list again.
                    isChannelHidden = false;

                    liveStateText.setText("");
                    liveStateText.setVisibility(View.GONE);
                    liveStateText.setOnClickListener(null);

                    if(hasBanner) playerView.showRewardView();

                    // zoomBg is shown only when there is a cover or banner and currentPlayUrl is
                    // empty. In every other case it is hidden.
                    if (hasCover || hasBanner) {
                        if (currentPlayUrl.equals("")) {
                            zoomBg.setVisibility(View.VISIBLE);
                        } else {
                            zoomBg.setVisibility(View.GONE);
                        }
                    } else {
                        zoomBg.setVisibility(View.GONE);
                    }

                    // "play" is reported here and also from OnPlayListener.start(), so one start
                    // can produce two events.
                    reportPlayEvent("play");
                }
            });

            //内容播放完成监听
            playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // Stays true until the next onPrepared.
                    isPlaybackLocked = true; // 标记播放完成，锁定状态
                    playerView.onPlayCompleted();
                    reportPlayEvent("ended");
                }
            });

            //播放失败监听
            playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.debug("living", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                    playerView.setControlBarCanShow(true);
                    // Setting isChannelHidden after an error stops the control hide and show
                    // handlers from hiding the top list, so channels remain reachable.
                    isChannelHidden = true;
                    if (isBottomChannel) {
                        if (bottomChannelRecyclerView != null) {
                            bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // In playerMode 1 the top list stays hidden even after an error.
                        if (playerMode == 1) {
                            channelRecyclerView.setVisibility(View.GONE);
                        } else
                            channelRecyclerView.setVisibility(View.VISIBLE);
                    }

                    loading_bar.setVisibility(View.GONE);
                    zoomBg.setVisibility(View.GONE);

                    liveStateText.setText("");
                    liveStateText.setVisibility(View.GONE);
                    liveStateText.setOnClickListener(null);
                    //I/O错误，刷新重试
                    ErrorCode code = errorInfo.getCode();
                    String msg = errorInfo.getMsg();

                    // hasIoError is set either from the EIO code or from a message containing "I/O
                    // error". Nothing in this method clears it.
                    if (code == ErrorCode.ERROR_GENERAL_EIO) {
                        hasIoError = true;
                    } else if (!StringUtils.isEmpty(msg) && msg.contains("I/O error")) {
                        hasIoError = true;
                    }
                    reportPlayEvent("error");
                }
            });
            playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
                @Override
                public void onScreenBrightness(int brightness) {
                    setWindowBrightness(brightness);
                    if (playerView != null)
                        playerView.setScreenBrightness(brightness);
                }
            });
            playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
                @Override
                public void onVolumeChanged(float percent) {
                    // The listener gives a percentage, so 50 becomes 0.5.
                    playerView.setCurrentVolume(percent / 100);
                }
            });
            playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
                @Override
                public void onShowOrHide() {

                }
            });
            playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                @Override
                public void onInfo(long infotype) {

                }
            });
            if (playerView != null && playerView.getmControlView() != null) {
                playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                    @Override
                    public void onControlHideShow(boolean isShown) {
                        boolean channelVisible = isShown;
                        Logger.info("living", "OnControlHideShowListener:" + channelVisible);
                        try {
                            // Before the first frame mControlBarCanShow is false, and the top list
                            // is hidden unless an error set isChannelHidden. The bottom list is
                            // shown either way unless channelHidden is set.
                            if (mControlBarCanShow) {
                                if(isBottomChannel){
                                    if (bottomChannelRecyclerView != null && !channelHidden)
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    // In playerMode 1 the top list never follows the controls. In
                                    // other modes it follows isShown unless channelHidden is set.
                                    if (playerMode == 1) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        if (!channelHidden)
                                            channelRecyclerView.setVisibility(channelVisible ? View.VISIBLE : View.GONE);
                                    }
                                }
                            } else {
                                if(isBottomChannel){
                                    if (bottomChannelRecyclerView != null && !channelHidden)
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                }else {
                                    if (!isChannelHidden)
                                        channelRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure falls back to the same layout as the branch taken before
                            // the control bar can show.
                            e.printStackTrace();
                            if(isBottomChannel){
                                if (bottomChannelRecyclerView != null && !channelHidden)
                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }else {
                                if (!isChannelHidden)
                                    channelRecyclerView.setVisibility(View.GONE);
                            }
                        }

                    }
                });
            }
            playerView.getmControlView().setOnChannelClickListener(new ControlView.OnChannelClickListener() {
                @Override
                public void onChannelClick(boolean isChannel) {
                    Logger.info("living", "onChannelClick:" + isChannel);
                    // Acts only while the player's own channel view is visible, and touches only
                    // the top list.
                    if (playerView.getmControlView().channelView.getVisibility() == View.VISIBLE) {
                        if (!isBottomChannel) {
                            if (playerMode == 1) {
                                channelRecyclerView.setVisibility(View.GONE);
                            }
                            if (channelHidden) {
                                if (!isChannelHidden) {
                                    channelRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
            playerView.getmControlView().setMarquee(true);//是否开启跑马灯效果

            playerView.tipsView.setOnBackClickListener(new TipsView.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    // Back first leaves fullscreen. From small mode it closes the screen through
                    // fromGetuiFinish when fromGetui is set, otherwise through finish(). Any other
                    // mode does nothing.
                    if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                        playerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                        if (fromGetui) {
                            fromGetuiFinish();
                        } else {
                            finish();
                        }
                    }
                }
            });

            playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                        playerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                        if (fromGetui) {
                            fromGetuiFinish();
                        } else {
                            finish();
                        }
                    }
                }

            });

            // Versions above N_MR1 (API 25), that is API 26 and up, use setPlaySource. Older
            // versions use setPlaySources.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                setPlaySource(currentPlayUrl, seeLiving.title);
            } else {
                setPlaySources(currentPlayUrl, seeLiving.title);
            }
        }
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // the extras are read in initWithBundle, which CommentBaseActivity calls with the same bundle
        super.parseExtras(extras);
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        arguments = bundle;
        column = (Column) bundle.getSerializable("Column");
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        // A default SeeLiving lets the extras below write linkID and fileId without a null check.
        if(seeLiving == null){
            seeLiving = new SeeLiving();
        }
        Intent intent = getIntent();
        // A failure while reading column_id or the intent extra is only printed. The remaining
        // bundle values after the try are still read.
        try {
            if (bundle.containsKey("column_id")) {
                analysisPosition = bundle.getInt("column_id");
            }

            String magicWindowId = intent.getStringExtra("magic_window_id");
            // A magic window id is skipped when it is null, empty or the text "null" in any case.
            // Otherwise it replaces both linkID and fileId, so every later load uses it.
            if (magicWindowId != null && !magicWindowId.equalsIgnoreCase("null") && magicWindowId.length() > 0) {
                //获取到了魔窗的articleId
                seeLiving.linkID = magicWindowId;
                seeLiving.fileId = magicWindowId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isLoading = bundle.getBoolean("isMyComment");
        fromGetui = bundle.getBoolean("isFromGeTui");
        columnFullName = bundle.getString("columnFullName");
        currentPlayUrl = bundle.getString("liveVidoUrl");
        discussClosed = bundle.getInt("discussClosed", 0);
        sharePic = bundle.getString("share_pic", "");
    }

    @Override
    protected String getTitleText() {
        return this.getResources().getString(R.string.special_living);
    }

    private void loadPayInfo() {
        // The pay presenter is built once, and both loads run only on that first call. Later calls
        // do nothing.
        if (payHelper == null) {
            payHelper = new ArticlePayUserListPresenter(this);
            payHelper.loadPayUserList(seeLiving.fileId, "" + currentRefreshIndex);
            // fileId must be a decimal integer string here. Integer.valueOf throws
            // NumberFormatException for null or non-numeric text.
            payHelper.loadArticle(Integer.valueOf(seeLiving.fileId), analysisPosition);
        }
    }

    //创建 LivingPresenter 并加载数据
    private void loadLivingData() {
        // The presenter and screen size are set up only once. The three loads below run on every
        // call.
        if (livingPresenter == null) {
            livingPresenter = new LivingPresenter(this);
            livingPresenter.detach();
            Display display = getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            livingPresenter.setScreenSize(outSize);
        }
        // Reset on every call so each reload starts with a fresh retry budget.
        livingPresenter.retryCount = 0;
        livingPresenter.requestLivingExtParams(false, seeLiving.linkID, seeLiving.fileId, null);
        // isDesc is 0 for ascending and 1 for descending. realTimeRefresh is sent as 1 or 0.
        livingPresenter.requestLiveList(seeLiving.linkID, 0, 0, seeLiving.fileId, isDesc, realTimeRefresh ? 1 : 0, false);
        livingPresenter.startRefreshTimer(seeLiving.linkID, seeLiving.fileId, null);
    }

    private void setupChannelList(){
        if (isBottomChannel) {
            View bottomView = LayoutInflater.from(context).inflate(R.layout.live_bottom_recyclerview, null);
            // Only a RecyclerView at index 0 is removed. Any other first child stays, and the new
            // view is added in front of it.
            View viewById = liveBottomLL.getChildAt(0);
            if (viewById != null && viewById instanceof RecyclerView) {
                liveBottomLL.removeViewAt(0);
            }
            liveBottomLL.addView(bottomView, 0);
            bottomChannelRecyclerView = (RecyclerView) bottomView.findViewById(R.id.channel_bottom_recyclerView);
            ViewGroup.MarginLayoutParams seeListItemDetailHeaderlayoutParams = (ViewGroup.MarginLayoutParams) seeListItemDetailHeader.getLayoutParams();
            // The header sits 5 dp from the top in bottom-channel mode and 10 dp in the other
            // mode.
            seeListItemDetailHeaderlayoutParams.topMargin = DensityUtils.dip2px(context, 5.0F);
            seeListItemDetailHeader.setLayoutParams(seeListItemDetailHeaderlayoutParams);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            //布局为水平模式
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            bottomChannelRecyclerView.setLayoutManager(layoutManager);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomChannelRecyclerView.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dip2px(context, 10.0F);
            bottomChannelRecyclerView.setLayoutParams(layoutParams);
            createBottomChannelAdapter();
        } else {
            ViewGroup.MarginLayoutParams seeListItemDetailHeaderlayoutParams = (ViewGroup.MarginLayoutParams) seeListItemDetailHeader.getLayoutParams();
            seeListItemDetailHeaderlayoutParams.topMargin = DensityUtils.dip2px(context, 10.0F);
            seeListItemDetailHeader.setLayoutParams(seeListItemDetailHeaderlayoutParams);
            if (bottomChannelRecyclerView != null) {
                // channelHidden keeps the bottom list hidden even when this layout is rebuilt.
                if (!channelHidden) {
                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            //布局为垂直模式
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            channelRecyclerView.setLayoutManager(layoutManager);
            ViewGroup.LayoutParams layoutParams = channelRecyclerView.getLayoutParams();
            // Integer division runs before the multiply, so the 16:9 height is truncated. For a
            // 1080 px wide screen at density 3 this gives 1080 / 16 = 67, times 9 = 603, minus 90
            // dp (270 px) = 333 px.
            layoutParams.height = (DensityUtils.getScreenWidth(context) / 16 * 9) - DensityUtils.dip2px(context, 90.0F);
            channelRecyclerView.setLayoutParams(layoutParams);
            createChannelAdapter();
        }
    }

    /**
     * Ends a one-shot timer task: the shared timer fields are cleared on the UI thread, where the
     * taps that replace them run.
     */
    void releaseTimerFromTask(TimerTask task) {
        task.cancel();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                timerTask = null;
            }
        });
    }

    /**
     * Tapping the state text shows both channel lists. About 5 s later they are hidden again
     * unless isChannelHidden is set.
     */
    final void startAutoHideTimer() {
        liveStateText.setVisibility(View.VISIBLE);
        liveStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channelRecyclerView != null) {
                    channelRecyclerView.setVisibility(View.VISIBLE);
                }
                if (bottomChannelRecyclerView != null) {
                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                }

                // hide the channel lists again after 5 seconds
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer runs its tasks on its own background thread, so view changes are
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isChannelHidden) {
                                    if (channelRecyclerView != null) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                    }
                                    if (bottomChannelRecyclerView != null) {
                                        bottomChannelRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        // Cancelling after the first run means the 5000 ms period never fires a
                        // second time.
                        releaseTimerFromTask(this);
                    }
                };
                // A new Timer is started only when none is pending.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(timerTask, 5000L, 5000L);
                }
            }
        });
    }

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
                                                releaseTimerFromTask(this);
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
                            releaseTimerFromTask(this);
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
                                                releaseTimerFromTask(this);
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
                            releaseTimerFromTask(this);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent newsItemBean) {
        // The cleanup below runs only on API levels below Lollipop; on Lollipop and newer the
        // event is ignored and the drawing cache and blurred bitmap are left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        //此处清理缓存
        if (null != newsItemBean && null != contentView && null != blurBitmap) {
            contentView.destroyDrawingCache();
            contentView.setDrawingCacheEnabled(false);
            // blurBitmap is nulled only when it was not already recycled, so a bitmap recycled
            // elsewhere keeps its reference here.
            if (!blurBitmap.isRecycled()) {
                blurBitmap.recycle();
                blurBitmap = null;
            }
            // The toast shows only after the cache was cleared and only when the event carries
            // non-empty text.
            if (!StringUtils.isEmpty(newsItemBean.text)) {
                ToastUtils.show(newsItemBean.text);
            }
        }
    }

    @Override
    protected void initViews() {
        setProgressVisible(View.VISIBLE);
        payPresenter = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        // seeLiving must be set before initViews runs, since linkID is read from it without a null
        // check.
        payPresenter.reportEvent(columnFullName, seeLiving.linkID + "", "0", "3");
        // Start time is kept in whole seconds, not milliseconds.
        startTime = System.currentTimeMillis() / 1000;

        /*
        *   根据屏幕宽度设置直播文字区域的宽度
        * */
        int width = DensityUtils.getScreenWidth(context);

        ViewGroup.LayoutParams layoutParams = zoomContext.getLayoutParams();
        // Example: on a 1080 px wide screen the zoom text gets 540 px.
        layoutParams.width = width / 2;
        zoomContext.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = liveStateText.getLayoutParams();
        // Screen width minus 200 dp; at density 3 on a 1080 px screen this leaves 1080 - 600 = 480
        // px.
        layoutParams1.width = width - DensityUtils.dip2px(context, 200);
        liveStateText.setLayoutParams(layoutParams1);

        /*  直播标题跟随皮肤色显示        **/

        /*  标题栏*/
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(ivLiveTopIcon);
        }
        tvLiveTopAppName.setTextColor(dialogColor);
        tvLiveTopAppName.setText("示例资讯");

        //顶部
        seeListItemIntroductionBtnLiving.setTextColor(dialogColor);
        seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
        seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
        tvLiveOrder.setTextColor(BitmapUtils.createColorStateList(getResources().getColor(R.color.text_color_999), dialogColor, dialogColor, dialogColor));
        // mutate() gives each drawable its own state, so setting a color here does not recolor
        // other users of the same resource.
        checkedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.line_solid_horizontal).mutate();
        bottomGradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.line_solid_horizontal).mutate();

        checkedDrawable.setColor(dialogColor);
        bottomGradientDrawable.setColor(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        // Bounds are set explicitly so the drawables have a size when drawn outside a background
        // slot.
        checkedDrawable.setBounds(0, 0, checkedDrawable.getIntrinsicWidth(), checkedDrawable.getIntrinsicHeight());
        bottomGradientDrawable.setBounds(0, 0, bottomGradientDrawable.getIntrinsicWidth(), bottomGradientDrawable.getIntrinsicHeight());

        final GradientDrawable drawable_ripple_white = new GradientDrawable();
        drawable_ripple_white.setColor(dialogColor);
        drawable_ripple_white.setCornerRadius(36);
        btn_startAlert.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context, drawable_ripple_white, getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray)));


        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
        seeListItemDetailHeader.setVisibility(View.GONE);
        // The listener flips hasPlayedOnce on each touch and returns false, so the touch still
        // reaches the child views.
        ratio_framelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 已标记时，仅在状态不是 0 或 1 时清除标记
                if (hasPlayedOnce) {

                    // While the line status is 0 or 1 the flag stays set; any other status clears
                    // it.
                    if (currentLineStatus == 0 || currentLineStatus == 1) {

                    } else {
                        hasPlayedOnce = false;
                    }

                } else {
                    hasPlayedOnce = true;
                }
                return false;
            }
        });


        // The cached placeholder file is used only when the theme names a placeholder image and
        // the file exists; otherwise holder_31 is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            //展示背景占位图
            File file1 = new File(AppPaths.cachePath + "/bitmap_md31.png");
            if (file1.exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.getBitmapFromFile(AppPaths.cachePath + "/bitmap_md31.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
            }

        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }
        loadLivingData();
    }

    @Override
    public void getArticalPayUserListView(PayCommentBean payCommentBean) {
        if (payCommentBean != null) {
            // The user strip is hidden for a null bean, an empty list or an unsuccessful result;
            // only the first entry's face is shown.
            if (payCommentBean.getList() == null || payCommentBean.getList().size() <= 0 || !payCommentBean.isSuccess()) {
                seeListItemDetailLayUser.setVisibility(View.GONE);
            } else {
                seeListItemDetailLayUser.setVisibility(View.VISIBLE);

                faceUrl = payCommentBean.getList().get(0).getFaceUrl();
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(faceUrl).centerCrop())
                        .placeholder(R.drawable.sub_normal_icon11)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(seeListItemDetailIvUser);
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(imgRefreshBg);
                }
            }
        } else {
            seeListItemDetailLayUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void getArticle(HashMap articleByID) {
        if (articleByID.get("shareClosed") != null) {
            // Each field is overwritten only when its key is present, so missing keys keep the
            // previous value. Integer.valueOf throws on a non-numeric value.
            pendingPlayPosition = Integer.valueOf(articleByID.get("shareClosed").toString());
        }
        if (articleByID.get("liveShowOrder") != null) {
            liveShowOrder = Integer.valueOf(articleByID.get("liveShowOrder").toString());
        }
        if (articleByID.get("closeTheStory") != null) {
            closeTheStory = Integer.valueOf(articleByID.get("closeTheStory").toString());
        }
        if (articleByID.get("discussClosed") != null) {
            discussClosed = Integer.valueOf(articleByID.get("discussClosed").toString());
        }
        if (articleByID.get("sharePic") != null) {
            sharePic = articleByID.get("sharePic").toString();
        }
        // The "shareClosed" value is held in pendingPlayPosition; 1 hides the share button.
        if (pendingPlayPosition == 1) {
            seeListItemDetailShare.setVisibility(View.GONE);
        }

        // When all comments are closed, discussion is treated as closed regardless of the server
        // value.
        if (checkCloseAllComment()) {
            discussClosed = 1;//全关闭
        }
        seeListItemDetailComment.setVisibility(discussClosed == 1 ? View.INVISIBLE : View.VISIBLE);
        if (readApp.isDarkMode) {
            ((GradientDrawable) seeListItemDetailComment.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        // The whole footer goes only when both comment and share are closed.
        if (discussClosed == 1 && pendingPlayPosition == 1) {
            seeListItemDetailFooter.setVisibility(View.GONE);
        }
        // The adapter is built once; later calls only refresh the existing pages so fragments are
        // not recreated.
        if (pagerAdapter == null) {
            // Keeps up to two pages on each side of the current one alive instead of destroying
            // them.
            viewpagerDetailFragmentContent.setOffscreenPageLimit(2);
            viewpagerDetailFragmentContent.addOnPageChangeListener(this);
            pagerAdapter = new LivingPagerAdapter(getSupportFragmentManager());
            viewpagerDetailFragmentContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        /*简介*/
        if (introductionFragment != null) {
            // The introduction is refreshed only if its fragment already exists.
            introductionFragment.setDescription(articleKey);
        }
    }

    /**
     * Handles the extended live data. A photo live, or one with no lines or no playback, only
     * rebuilds the header. A live that has not started only sets the header type. A disabled
     * stream stops playback. Otherwise the cached lines are diffed against the response, and
     * playback follows the playing line's status.
     */
    @Override
    public void getLiveExtParamsData(LiveExtParamsBean liveExtParamsBean) {
        if (liveExtParamsBean != null) {

            if (liveExtParamsBean.liveStream != null) {
                isPlayBack = liveExtParamsBean.liveStream.isPlayBack;
            }

            // No message and not a photo live selects header type "2", the same value used when
            // the live has not started.
            if (StringUtils.isEmpty(liveExtParamsBean.msg) && liveExtParamsBean.liveStream != null && liveExtParamsBean.liveStream.isPhotoLive != 1) {
                headerImgType = "2";
            }
            /** 图文直播、没有回放或没有线路时，直接按新数据设置头部信息 */
            if (liveExtParamsBean.liveStream != null && liveExtParamsBean.liveStream.isPhotoLive == 1
                    || liveExtParamsBean.liveStream != null && liveExtParamsBean.liveStream.isPhotoLive == 0&&liveExtParamsBean.liveStream.isPlayBack == 0
                    || liveExtParamsBean.liveStream != null && liveExtParamsBean.liveStreamArray == null
                    || liveExtParamsBean.liveStream != null && liveExtParamsBean.liveStreamArray.size() == 0) {

                hasLiveStream = true;
                LivingResponse.MainEntity.LiveStream liveStream = new LivingResponse.MainEntity.LiveStream();
                liveStream.rtmpUrl = liveExtParamsBean.liveStream.getRtmpUrl();
                liveStream.hlsUrl = liveExtParamsBean.liveStream.getHlsUrl();
                liveStream.playbackUrl = liveExtParamsBean.liveStream.getPlaybackUrl();
                liveStream.streamID = liveExtParamsBean.liveStream.getStreamID();
                liveStream.title = liveExtParamsBean.liveStream.getTitle();
                liveStream.disabled = liveExtParamsBean.liveStream.isDisabled();
                liveStream.pushUrl = liveExtParamsBean.liveStream.getPushUrl();
                liveStream.liveLineImage = liveExtParamsBean.liveStream.getLiveLineImage();
                // livingEvent starts null, so it must be assigned before this callback runs.
                livingEvent.liveStream = liveStream;

                ArrayList<LivingResponse.MainEntity.liveStreamArray> streamArrays = new ArrayList<>();

                if (liveExtParamsBean.liveStreamArray != null) {
                    for (int i = 0; i < liveExtParamsBean.liveStreamArray.size(); i++) {
                        LivingResponse.MainEntity.liveStreamArray streamLine = new LivingResponse.MainEntity.liveStreamArray();
                        streamLine.liveLineID = liveExtParamsBean.liveStreamArray.get(i).getLiveLineID();
                        streamLine.liveLineSort = liveExtParamsBean.liveStreamArray.get(i).getLiveLineSort();
                        streamLine.liveLineName = liveExtParamsBean.liveStreamArray.get(i).getLiveLineName();
                        streamLine.playStatus = liveExtParamsBean.liveStreamArray.get(i).getPlayStatus();
                        streamLine.rtmpUrl = liveExtParamsBean.liveStreamArray.get(i).getRtmpUrl();
                        streamLine.hlsUrl = liveExtParamsBean.liveStreamArray.get(i).getHlsUrl();
                        streamLine.playbackUrl = liveExtParamsBean.liveStreamArray.get(i).getPlaybackUrl();
                        streamLine.converts = liveExtParamsBean.liveStreamArray.get(i).getConverts();
                        streamLine.defaultConvert = liveExtParamsBean.liveStreamArray.get(i).getDefaultConvert();
                        streamLine.liveLineStatus = liveExtParamsBean.liveStreamArray.get(i).getLiveLineStatus();//线路状态
                        streamLine.disabled = liveExtParamsBean.liveStreamArray.get(i).isDisabled();
                        streamLine.liveLineImage = liveExtParamsBean.liveStreamArray.get(i).getLiveLineImage();
                        streamArrays.add(streamLine);
                    }
                }

                // A photo live, or a main stream with line status 1, gets an empty line list even
                // when lines were sent, so no line switching is offered.
                if (liveExtParamsBean.liveStreamArray == null
                        || liveExtParamsBean.liveStreamArray.size() == 0
                        || liveExtParamsBean.liveStream.isPhotoLive == 1
                        || liveExtParamsBean.liveStream.getLiveLineStatus() == 1
                ) {
                    livingEvent.liveStreamArray = new ArrayList<>();
                } else {
                    livingEvent.liveStreamArray = streamArrays;
                }

                liveStreamArray.clear();
                if (livingEvent.liveStreamArray != null) {
                    liveStreamArray.addAll(livingEvent.liveStreamArray);
                }

                setHeaderInfo(livingEvent);
                // The lines were rebuilt, so the selection restarts at the first line.
                currentChannelIndex = 0;
                return;
            }

            /** 直播未开始 */
            if (liveExtParamsBean.liveStream!= null && liveExtParamsBean.liveStream.isStartLive == 0) {
                headerImgType = "2";

                return;
            }

            /** 直播已开始，重新设置直播数据 */
            if (hasLiveStream && liveExtParamsBean.liveStream!= null && liveExtParamsBean.liveStream.isStartLive == 1) {
                LivingResponse.MainEntity.LiveStream liveStream = new LivingResponse.MainEntity.LiveStream();
                liveStream.rtmpUrl = liveExtParamsBean.liveStream.getRtmpUrl();
                liveStream.hlsUrl = liveExtParamsBean.liveStream.getHlsUrl();
                liveStream.playbackUrl = liveExtParamsBean.liveStream.getPlaybackUrl();
                liveStream.streamID = liveExtParamsBean.liveStream.getStreamID();
                liveStream.title = liveExtParamsBean.liveStream.getTitle();
                liveStream.disabled = liveExtParamsBean.liveStream.isDisabled();
                liveStream.pushUrl = liveExtParamsBean.liveStream.getPushUrl();
                liveStream.liveLineImage = liveExtParamsBean.liveStream.getLiveLineImage();
                livingEvent.liveStream = liveStream;

                ArrayList<LivingResponse.MainEntity.liveStreamArray> streamArrays = new ArrayList<>();

                for (int i = 0; i < liveExtParamsBean.liveStreamArray.size(); i++) {
                    LivingResponse.MainEntity.liveStreamArray streamLine = new LivingResponse.MainEntity.liveStreamArray();
                    streamLine.liveLineID = liveExtParamsBean.liveStreamArray.get(i).getLiveLineID();
                    streamLine.liveLineSort = liveExtParamsBean.liveStreamArray.get(i).getLiveLineSort();
                    streamLine.liveLineName = liveExtParamsBean.liveStreamArray.get(i).getLiveLineName();
                    streamLine.playStatus = liveExtParamsBean.liveStreamArray.get(i).getPlayStatus();
                    streamLine.rtmpUrl = liveExtParamsBean.liveStreamArray.get(i).getRtmpUrl();
                    streamLine.hlsUrl = liveExtParamsBean.liveStreamArray.get(i).getHlsUrl();
                    streamLine.playbackUrl = liveExtParamsBean.liveStreamArray.get(i).getPlaybackUrl();
                    streamLine.converts = liveExtParamsBean.liveStreamArray.get(i).getConverts();
                    streamLine.defaultConvert = liveExtParamsBean.liveStreamArray.get(i).getDefaultConvert();
                    streamLine.liveLineStatus = liveExtParamsBean.liveStreamArray.get(i).getLiveLineStatus();
                    streamLine.disabled = liveExtParamsBean.liveStreamArray.get(i).isDisabled();
                    streamLine.liveLineImage = liveExtParamsBean.liveStreamArray.get(i).getLiveLineImage();
                    streamArrays.add(streamLine);
                }

                if (liveExtParamsBean.liveStreamArray == null
                        || liveExtParamsBean.liveStreamArray.size() == 0
                        || liveExtParamsBean.liveStream.isPhotoLive == 1
                        || liveExtParamsBean.liveStream.getLiveLineStatus() == 1
                ) {
                    livingEvent.liveStreamArray = new ArrayList<>();
                } else {
                    livingEvent.liveStreamArray = streamArrays;
                }

                liveStreamArray.clear();
                if (livingEvent.liveStreamArray != null) {
                    liveStreamArray.addAll(livingEvent.liveStreamArray);
                }
                setHeaderInfo(livingEvent);
                currentChannelIndex = 0;
                isRefreshing =true;
            }


            /** 隐藏直播封面图 */
            if (ivLiveHeader.getVisibility() == View.VISIBLE) {
                ivLiveHeader.setVisibility(View.GONE);
            }
            if (ivLiveHeader0.getVisibility() == View.VISIBLE) {
                ivLiveHeader0.setVisibility(View.GONE);
            }


            // For a disabled stream, playback stops and the refresh layout shows the pause alert
            // with its button hidden. INVISIBLE keeps the player's space in the layout.
            // isLiveLoaded is set and the line diff below is skipped.
            if(liveExtParamsBean.liveStream .disabled){
                isDetailLoaded = true;
                if (playerView != null) {
                    playerView.stop();
                }
                btnRefreshStart.setVisibility(View.GONE);
                tvRefreshAlert.setText(getResources().getString(com.torberio.activity.R.string.special_alert_pause));
                btnRefreshStart.setText(getResources().getString(com.torberio.activity.R.string.live_click_refresh));
                layoutLiveRefresh.setVisibility(View.VISIBLE);
                if(player_layout.getVisibility() !=View.INVISIBLE){
                    player_layout.setVisibility(View.INVISIBLE);// 隐藏播放器
                }
                isLiveLoaded = true;
                return;
            }
            // isDetailLoaded is set on the disabled path and is not cleared in this method, so
            // every later enabled response starts by dropping the cached lines.
            if (isDetailLoaded) {// 清空数据
                liveStreamArray.clear();
            }
            /** 隐藏刷新 */
            if (layoutLiveRefresh.getVisibility() == View.VISIBLE&&!channelHidden) {
                layoutLiveRefresh.setVisibility(View.GONE);
                livingEvent.isFromFragmentRefresh=false;
                layoutLiveRefresh.setVisibility(View.GONE);
                livingEvent.liveStream.disabled = false;
                setHeaderInfo(livingEvent);
            }else{
                layoutLiveRefresh.setVisibility(View.GONE);
                livingEvent.liveStream.disabled = false;
                if(player_layout.getVisibility() ==View.INVISIBLE){
                    player_layout.setVisibility(View.VISIBLE);// 显示播放器
                }
            }


            List<LiveExtParamsBean.LiveStreamArrayBean>  streamArrays = liveExtParamsBean.getLiveStreamArray();
            /** 设置线路数 */
            if (playerView != null) {
                // The player gets 0 lines when the response has no list.
                if (streamArrays==null){
                    playerView.setOnChannelCount(0);
                }else{
                    playerView.setOnChannelCount(streamArrays.size());
                }
            }

            // 比较新旧线路数据，不一致时更新线路列表和播放状态
            Boolean isSameImages = true;
            if(liveStreamArray.size() == streamArrays.size()){
                for (int i = 0; i < liveStreamArray.size(); i++) {
                    LivingResponse.MainEntity.liveStreamArray liveArray =liveStreamArray.get(i);
                    LiveExtParamsBean.LiveStreamArrayBean streamArray = streamArrays.get(i);
                    if (!liveArray.liveLineImage.equals(streamArray.liveLineImage)){
                        isSameImages = false;
                    }
                }
            }

            if(liveStreamArray.size()>0 && streamArrays.size()>0){
                //正在播放的直播状态
                boolean isSamePlayStatus = (liveStreamArray.get(currentChannelIndex).playStatus == streamArrays.get(currentChannelIndex).playStatus);
                //正在播放的直播地址
                boolean isSameRtmpUrl = (streamArrays.get(currentChannelIndex).getRtmpUrl().equals(liveStreamArray.get(currentChannelIndex).getRtmpUrl()));
                //正在播放的回播地址
                boolean isSamePlaybackUrl = ((streamArrays.get(currentChannelIndex).getPlaybackUrl()==null?"":streamArrays.get(currentChannelIndex).getPlaybackUrl()))
                        .equals((liveStreamArray.get(currentChannelIndex).getPlaybackUrl()==null?"":liveStreamArray.get(currentChannelIndex).getPlaybackUrl()));
                //正在播放的线路状态
                Boolean isSameLiveStatus = liveStreamArray.get(currentChannelIndex).getLiveLineStatus() ==streamArrays.get(currentChannelIndex).getLiveLineStatus();
                //正在播放的线路排序
                Boolean isSameLiveLineSort = liveStreamArray.get(currentChannelIndex).getLiveLineSort() ==streamArrays.get(currentChannelIndex).getLiveLineSort();
                //当前线路数
                Boolean isSameNumberList = liveStreamArray.size() == streamArrays.size();
                // Any difference in the playing line, the line count or the images triggers an
                // update. Identical data leaves the list, the selection and playback untouched.
                if (!(isSameImages
                        && isSameNumberList
                        && isSamePlayStatus
                        && isSameRtmpUrl
                        && isSamePlaybackUrl
                        && isSameLiveStatus
                        && isSameLiveLineSort
                        )){
                    //数据不一致，隐藏信息等待赋值
                    ivHeaderTop0.setVisibility(View.GONE);
                    ivHeaderTop.setVisibility(View.GONE);
                    // With the same count, entries are updated in place and matched by position,
                    // not by ID. IDs are compared as strings; +"" turns the new ID into one.
                    if (liveStreamArray.size()==streamArrays.size()){//线路数量一致
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> liveArray = this.liveStreamArray;
                        for (int i = 0; i < streamArrays.size() ; i++) {
                            LiveExtParamsBean.LiveStreamArrayBean streamArray = streamArrays.get(i);
                            if (liveArray.get(i).getLiveLineID().equals(streamArray.getLiveLineID()+"")){
                                liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                                liveArray.get(i).setPlayStatus(streamArray.getPlayStatus());//线路播放状态
                                liveArray.get(i).setLiveLineSort(streamArray.getLiveLineSort());//线路 排序
                                // Status 4 sets hasBanner, 3 sets hasCover, and 2 clears both.
                                // Other values leave the flags as they were. The loop result is
                                // overwritten below by the playing line.
                                if (liveArray.get(i).getLiveLineStatus() == 4) {
                                    hasBanner = true;
                                } else if (liveArray.get(i).getLiveLineStatus() == 3) {
                                    hasCover = true;
                                }else if (liveArray.get(i).getLiveLineStatus() == 2) {
                                    hasBanner = false;
                                    hasCover = false;
                                }
                            }else{
                                liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                                liveArray.get(i).setPlayStatus(streamArray.getPlayStatus());//线路播放状态
                                liveArray.get(i).setLiveLineSort(streamArray.getLiveLineSort());//线路 排序
                                //正在播放的线路被替换时，切换到下一条线路
                                if (currentChannelIndex == i){
                                    // When the playing line is replaced, the selection moves to
                                    // the next index and wraps at the end. With 3 lines, index 2
                                    // goes to 0 and index 1 goes to 2. The loop keeps running, so
                                    // a moved index can be matched again at a later i and move
                                    // once more.
                                    if (currentChannelIndex ==streamArrays.size()-1){
                                        currentChannelIndex =0;
                                    }else{
                                        currentChannelIndex++;
                                    }
                                }
                            }
                        }
                        // The flags end up following the line at currentChannelIndex, after any
                        // move made above.
                        if (streamArrays.get(currentChannelIndex).getLiveLineStatus() == 4) {
                            hasBanner = true;
                            hasCover = false;
                        } else if (streamArrays.get(currentChannelIndex).getLiveLineStatus() == 3) {
                            hasCover = true;
                            hasBanner = false;
                        }else if (streamArrays.get(currentChannelIndex).getLiveLineStatus() == 2) {
                            hasBanner = false;
                            hasCover = false;
                        }

                        currentPlayUrl = getPlayUrl(currentChannelIndex);
                        // liveStreamArray becomes a new list object holding the same entries, so
                        // any earlier reference to the old list no longer follows this field.
                        liveStreamArray = new ArrayList<>();
                        liveStreamArray.addAll(liveArray);
                        if (channelAdapter!=null) {
                            channelAdapter.setSelectedPosition(currentChannelIndex);
                        }
                        if (channelBottomAdapter!=null) {
                            channelBottomAdapter.setSelectedPosition(currentChannelIndex);
                        }

                        if (isBottomChannel) {
                            if (bottomChannelRecyclerView!=null && !channelHidden) {
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if (!isChannelHidden){
                                channelRecyclerView.setVisibility(View.GONE);//顶部
                            }
                        }

                    } else if (liveStreamArray.size()>streamArrays.size()) {//线路条数大于新接口数据的线路条数,按返回数据替换集合

                        // Stays -1 unless the slot being played received a different line ID.
                        int streamCh = -1;//正在播放的线路 id 发生变化时的下标
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> liveArray = this.liveStreamArray;
                        for (int i = 0; i < streamArrays.size(); i++) {
                            LiveExtParamsBean.LiveStreamArrayBean streamArray = streamArrays.get(i);
                            //根据liveLineID进行list对象赋值
                            if (liveArray.get(i).getLiveLineID().equals(streamArray.getLiveLineID()+"")){
                                liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                            }else{
                                if (currentChannelIndex == i) {
                                    streamCh = i;
                                }
                                liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                            }

                            // The flags come from index 0 because currentChannelIndex is reset to
                            // 0 after this loop.
                            if (i==0){
                                if (liveArray.get(i).getLiveLineStatus() == 4) {
                                    hasBanner = true;
                                    hasCover = false;
                                } else if (liveArray.get(i).getLiveLineStatus() == 3) {
                                    hasCover = true;
                                    hasBanner = false;
                                }else if (liveArray.get(i).getLiveLineStatus() == 2) {
                                    hasBanner = false;
                                    hasCover = false;
                                }
                            }
                        }

                        // isLoadingMore marks that the playing line is gone or was replaced. It
                        // drives the automatic switch to the first line further down.
                        if (currentChannelIndex>=streamArrays.size()){//正在播放的数据被删除
                            isLoadingMore = true;
                        }else{
                            if (streamCh!=-1){//正在播放的数据发生变化--重新播放数据
                                isLoadingMore = true;
                            }
                        }
                        currentChannelIndex = 0;
                        // The count is taken before the loop because liveArray is the same list
                        // object as liveStreamArray and shrinks with each removal. Removing at
                        // index streamArrays.size() each time cuts off the tail. For example, 5
                        // old lines and 3 new ones give num 2, so index 3 is removed twice and
                        // indices 0 to 2 remain.
                        int num = liveStreamArray.size()-streamArrays.size();
                        // 删除多出的线路
                        for (int i = 0; i < num; i++) {
                            liveArray.remove(streamArrays.size());
                        }

                        currentPlayUrl = getPlayUrl(currentChannelIndex);
                        liveStreamArray = new ArrayList<>();
                        liveStreamArray.addAll(liveArray);
                        //刷新线路列表
                        if (isBottomChannel) {
                            // The adapter is rebuilt because the line count changed and
                            // liveStreamArray is a new list.
                            channelBottomAdapter = new ChannelBottomAdapter(context, liveStreamArray);
                            channelBottomAdapter.setChannelName(channelName);
                            bottomChannelRecyclerView.setAdapter(channelBottomAdapter);
                            // With channelHidden, the bottom list uses a 60 dp left margin and 40
                            // dp item spacing; otherwise both are 10 dp.
                            if(channelHidden){
                                channelBottomAdapter.setChannelHidden(true);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomChannelRecyclerView.getLayoutParams();
                                params.leftMargin = DensityUtils.dpToPx(context, 60.0F);
                                bottomChannelRecyclerView.setLayoutParams(params);
                                channelBottomAdapter.setItemSpacing(DensityUtils.dpToPx(context, 40.0F));
                            }else{
                                channelBottomAdapter.setChannelHidden(false);
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomChannelRecyclerView.getLayoutParams();
                                params.leftMargin = DensityUtils.dpToPx(context, 10.0F);
                                bottomChannelRecyclerView.setLayoutParams(params);
                                channelBottomAdapter.setItemSpacing(DensityUtils.dpToPx(context, 10.0F));
                            }
                            channelBottomAdapter.setOnItemClickListener(new ChannelBottomAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Tapping the line that is already selected does nothing.
                                    if (position != currentChannelIndex) {
                                        currentChannelIndex = position;
                                        currentPlayUrl = getPlayUrl(currentChannelIndex);
                                        if (channelBottomAdapter != null) {
                                            channelBottomAdapter.setSelectedPosition(currentChannelIndex);
                                        }
                                        zoomBg.setVisibility(View.VISIBLE);
                                        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                            loading_bar.setVisibility(View.VISIBLE);
                                        }
                                        if (position==currentChannelIndex){
                                            if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 4) {
                                                hasBanner = true;
                                                hasCover = false;
                                            } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 3) {
                                                hasCover = true;
                                                hasBanner = false;
                                            }else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 2) {
                                                hasBanner = false;
                                                hasCover = false;
                                            }
                                        }

                                        // isLoadingMore is cleared here, so this notice shows only
                                        // on the first line tap after a line was removed.
                                        if (isLoadingMore){//原线路已结束，切换到线路一
                                            zoomBg.setVisibility(View.VISIBLE);
                                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                                loading_bar.setVisibility(View.VISIBLE);
                                            }
                                            if (playerView!=null) {
                                                playerView.playingUrl = "";//重置播放地址
                                            }
                                            liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                                            startAutoHideTimer();
                                            if (playerView!=null) {
                                                playerView.stop();
                                            }
                                            loading_bar.setVisibility(View.GONE);
                                            // For playerMode 1 the cover overlay is dropped, and
                                            // the pause overlay is removed before it is re-added
                                            // so it is attached only once.
                                            if (playerMode == 1) {
                                                playerView.removeOverlay(playerView.coverView);
                                                playerView.removeOverlay(pauseOverlay);
                                                playerView.addOverlay(pauseOverlay);
                                            }
                                            isLoadingMore = false;
                                            liveStateText.setText("");
                                            liveStateText.setVisibility(View.GONE);
                                            liveStateText.setOnClickListener(null);
                                        }
                                        if (hasBanner) {
                                            playerView.stop();
                                            zoomBg.setVisibility(View.VISIBLE);
                                            loading_bar.setVisibility(View.GONE);
                                            playerView.playingUrl = "";//重置播放地址
                                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                                            startAutoHideTimer();
                                        } else if (hasCover) {//播放回看
                                            if (playerView != null) {
                                                playerView.stop();
                                                loading_bar.setVisibility(View.GONE);
                                                if (liveStreamArray.get(currentChannelIndex).liveLineStatus==3) {
                                                    String playbackUrl = liveStreamArray.get(currentChannelIndex).getPlaybackUrl()==null?"":liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                                    if (playbackUrl.equals("")) {
                                                        liveStateText.setText("播放错误");
                                                        setBackVS();
                                                        startAutoHideTimer();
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
                                                                playerView.removeOverlay(playerView.coverView);
                                                                playerView.removeOverlay(pauseOverlay);
                                                                playerView.addOverlay(pauseOverlay);
                                                            }
                                                            playerView.startPlay(playbackUrl, livingEvent.liveTitle);
                                                        } else {
                                                            // With no player yet, .mp4 playback URLs go to
                                                            // initPlayer(true) and anything else to
                                                            // initPlayer(false).
                                                            if (playbackUrl.contains(".mp4")) {
                                                                initPlayer(true);
                                                            } else {
                                                                initPlayer(false);
                                                            }
                                                        }
                                                    }
                                                } else {//文案提示
                                                    liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                                    setBackVS();
                                                    startAutoHideTimer();
                                                }
                                                if (playerView != null) {
                                                    playerView.playingUrl = "";//重置播放地址
                                                }
                                                zoomBg.setVisibility(View.VISIBLE);
                                            } else {
                                                if (!TextUtils.isEmpty(currentPlayUrl)) {
                                                    liveStateText.setText("");
                                                    liveStateText.setVisibility(View.GONE);
                                                    liveStateText.setOnClickListener(null);
                                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                                        loading_bar.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView != null) {
                                                        if (playerMode == 1) {
                                                            playerView.removeOverlay(playerView.coverView);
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

                                                    // With an empty play URL, tapping the mask shows the
                                                    // top list and hides it after 5 s unless either
                                                    // hidden flag is set.
                                                    zoomBg.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            channelRecyclerView.setVisibility(View.VISIBLE);
                                                            /** 开启定时器，5 秒后隐藏线路列表 */
                                                            timerTask = new TimerTask() {
                                                                @Override
                                                                public void run() {
                                                                    runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (!isChannelHidden && !channelHidden) {
                                                                                channelRecyclerView.setVisibility(View.GONE);
                                                                            }
                                                                        }
                                                                    });
                                                                    // 执行一次后取消定时器
                                                                    releaseTimerFromTask(this);
                                                                }
                                                            };
                                                            // A timer is created only when none is pending, so
                                                            // taps inside the 5 s window do not restart the
                                                            // countdown.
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
                                                playerView.stop();
                                            }
                                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                                loading_bar.setVisibility(View.VISIBLE);
                                            }
                                            zoomBg.setVisibility(View.VISIBLE);
                                            if (isBottomChannel) {
                                                if (bottomChannelRecyclerView!=null && !channelHidden) {
                                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                }
                                            }else{
                                                //顶部
                                                if (!isChannelHidden){
                                                    channelRecyclerView.setVisibility(View.GONE);
                                                }
                                            }
                                            liveStateText.setText("");
                                            liveStateText.setVisibility(View.GONE);
                                            liveStateText.setOnClickListener(null);
                                            if (playerMode == 1) {
                                                playerView.removeOverlay(playerView.coverView);
                                                playerView.removeOverlay(pauseOverlay);
                                                playerView.addOverlay(pauseOverlay);
                                            }

                                            playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                                        }
                                    }
                                    // streamArrays here is the response captured when this
                                    // listener was built, not the current list. In hidden mode, a
                                    // status 3 line with no play URL shows the small back button.
                                    // With more than one line the lists and line switching are
                                    // enabled; with one line they are hidden and switching is off.
                                    if (channelHidden){
                                        if (currentLiveStream!=null&& currentLiveStream.liveLineStatus==3) {
                                            if (currentPlayUrl.equals("")) {
                                                if (streamArrays.size()>1) {
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelRecyclerView != null) {
                                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView!=null && playerView.getmControlView() != null) {
                                                        playerView.getmControlView().lineSwitchEnabled = true;
                                                    }
                                                }else{
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelRecyclerView != null) {
                                                        bottomChannelRecyclerView.setVisibility(View.GONE);
                                                    }
                                                    if (!isChannelHidden && channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.GONE);
                                                    }
                                                    if (playerView!=null && playerView.getmControlView() != null) {
                                                        playerView.getmControlView().lineSwitchEnabled = false;
                                                    }
                                                }
                                            }else{
                                                alivc_error_back_small.setVisibility(View.GONE);
                                            }
                                        }else{
                                            //顶部
                                            if (bottomChannelRecyclerView != null) {
                                                bottomChannelRecyclerView.setVisibility(View.GONE);
                                            }
                                            if (!isChannelHidden && channelRecyclerView != null) {
                                                channelRecyclerView.setVisibility(View.GONE);
                                            }
                                            if (playerView!=null && playerView.getmControlView() != null) {
                                                playerView.getmControlView().lineSwitchEnabled = false;
                                            }
                                        }
                                    }
                                }
                            });

                            if (channelBottomAdapter!=null) {
                                channelBottomAdapter.setSelectedPosition(currentChannelIndex);
                            }
                        }else {
                            channelAdapter = new ChannelAdapter(context, liveStreamArray);
                            channelAdapter.setChannelName(channelName);
                            channelRecyclerView.setAdapter(channelAdapter);
                            if(channelHidden){
                                channelAdapter.setChannelHidden(true);
                            }else {
                                channelAdapter.setChannelHidden(false);
                            }
                            channelAdapter.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position != currentChannelIndex) {
                                        currentChannelIndex = position;
                                        currentPlayUrl = getPlayUrl(currentChannelIndex);
                                        if (channelAdapter!=null) {
                                            channelAdapter.setSelectedPosition(currentChannelIndex);
                                        }
                                        zoomBg.setVisibility(View.VISIBLE);
                                        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                        if (loading_bar.getVisibility() != View.VISIBLE) {
                                            loading_bar.setVisibility(View.VISIBLE);
                                        }
                                        if (position==currentChannelIndex){
                                            if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 4) {
                                                hasBanner = true;
                                                hasCover = false;
                                            } else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 3) {
                                                hasCover = true;
                                                hasBanner = false;
                                            }else if (liveStreamArray.get(currentChannelIndex).getLiveLineStatus() == 2) {
                                                hasBanner = false;
                                                hasCover = false;
                                            }
                                        }

                                        if (hasBanner) {
                                            if (playerView != null) {
                                                playerView.stop();
                                            }
                                            zoomBg.setVisibility(View.VISIBLE);
                                            loading_bar.setVisibility(View.GONE);
                                            if (playerView!=null) {
                                                playerView.playingUrl = "";//重置播放地址
                                            }
                                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                                            startAutoHideTimer();
                                        } else if (hasCover) {//播放回看
                                            if (playerView != null) {
                                                playerView.stop();
                                            }
                                            loading_bar.setVisibility(View.GONE);

                                            if (liveStreamArray.get(currentChannelIndex).liveLineStatus==3) {
                                                String playbackUrl = liveStreamArray.get(currentChannelIndex).getPlaybackUrl()==null?"":liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                                                if (playbackUrl.equals("")) {

                                                    liveStateText.setText("播放错误");
                                                    setBackVS();
                                                    startAutoHideTimer();
                                                    releasePlayer();
                                                } else {
                                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                                        loading_bar.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView != null) {
                                                        if (playerMode == 1) {
                                                            playerView.removeOverlay(playerView.coverView);
                                                            playerView.removeOverlay(pauseOverlay);
                                                            playerView.addOverlay(pauseOverlay);
                                                        }
                                                        playerView.startPlay(playbackUrl, livingEvent.liveTitle);
                                                    } else {
                                                        if (playbackUrl.contains(".mp4")) {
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

                                            if (playerView!=null) {
                                                playerView.playingUrl = "";//重置播放地址
                                            }
                                            zoomBg.setVisibility(View.VISIBLE);
                                        } else if (isLoadingMore){//原线路已结束，切换到线路一
                                            zoomBg.setVisibility(View.VISIBLE);
                                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                                loading_bar.setVisibility(View.VISIBLE);
                                            }
                                            if (playerView!=null) {
                                                playerView.playingUrl = "";//重置播放地址
                                            }
                                            liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                                            startAutoHideTimer();
                                            if (playerView!=null) {
                                                playerView.stop();
                                            }
                                            loading_bar.setVisibility(View.GONE);
                                            if (playerMode == 1 && playerView!=null) {
                                                playerView.removeOverlay(playerView.coverView);
                                                playerView.removeOverlay(pauseOverlay);
                                                playerView.addOverlay(pauseOverlay);
                                            }
                                            if (playerView!=null) {
                                                playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                                            }
                                        } else {
                                            if (loading_bar.getVisibility() != View.VISIBLE) {
                                                loading_bar.setVisibility(View.VISIBLE);
                                            }
                                            zoomBg.setVisibility(View.VISIBLE);
                                            if (isBottomChannel) {
                                                if (bottomChannelRecyclerView!=null && !channelHidden) {
                                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                }
                                            }else{
                                                if (!isChannelHidden){
                                                    channelRecyclerView.setVisibility(View.GONE);//顶部
                                                }
                                            }
                                            liveStateText.setText("");
                                            liveStateText.setVisibility(View.GONE);
                                            liveStateText.setOnClickListener(null);
                                            if (playerMode == 1 && playerView!=null) {
                                                playerView.removeOverlay(playerView.coverView);
                                                playerView.removeOverlay(pauseOverlay);
                                                playerView.addOverlay(pauseOverlay);
                                            }
                                            if (playerView!=null) {
                                                playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                                            }
                                        }
                                    }
                                    if (channelHidden){
                                        if (currentLiveStream!=null&& currentLiveStream.liveLineStatus==3) {
                                            if (currentPlayUrl.equals("")) {
                                                if (streamArrays.size()>1) {
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelRecyclerView != null) {
                                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    if (playerView!=null && playerView.getmControlView() != null) {
                                                        playerView.getmControlView().lineSwitchEnabled = true;
                                                    }
                                                }else{
                                                    alivc_error_back_small.setVisibility(View.VISIBLE);
                                                    if (bottomChannelRecyclerView != null) {
                                                        bottomChannelRecyclerView.setVisibility(View.GONE);
                                                    }
                                                    if (!isChannelHidden && channelRecyclerView != null) {
                                                        channelRecyclerView.setVisibility(View.GONE);
                                                    }
                                                    if (playerView!=null && playerView.getmControlView() != null) {
                                                        playerView.getmControlView().lineSwitchEnabled = false;
                                                    }
                                                }
                                            }else{
                                                alivc_error_back_small.setVisibility(View.GONE);
                                            }
                                        }else{
                                            //顶部
                                            if (bottomChannelRecyclerView != null) {
                                                bottomChannelRecyclerView.setVisibility(View.GONE);
                                            }
                                            if (!isChannelHidden && channelRecyclerView != null) {
                                                channelRecyclerView.setVisibility(View.GONE);
                                            }
                                            if (playerView!=null && playerView.getmControlView() != null) {
                                                playerView.getmControlView().lineSwitchEnabled = false;
                                            }
                                        }
                                    }
                                }
                            });

                            if (channelAdapter!=null) {
                                channelAdapter.setSelectedPosition(currentChannelIndex);
                            }

                        }
                        if (isBottomChannel) {
                            if (bottomChannelRecyclerView!=null && !channelHidden) {
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if (!isChannelHidden){
                                channelRecyclerView.setVisibility(View.GONE);//顶部
                            }
                        }


                    }else if (liveStreamArray.size()<streamArrays.size()){//线路条数小于新接口数据的线路条数
                        ArrayList<LivingResponse.MainEntity.liveStreamArray> liveArray = this.liveStreamArray;

                        for (int i = 0; i < streamArrays.size(); i++) {
                            LiveExtParamsBean.LiveStreamArrayBean streamArray = streamArrays.get(i);
                            // True while i is inside the old list; past its end, new entries are
                            // appended. With 2 old lines and 4 new ones, indices 0 and 1 are
                            // updated and 2 and 3 are added.
                            if ((liveArray.size()-1)>=i){
                                if (liveArray.get(i).getLiveLineID().equals(streamArray.getLiveLineID()+"")){
                                    liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                    liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                    liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                    liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                    liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                    liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                                }else{
                                    liveArray.get(i).setLiveLineName(streamArray.getLiveLineName());//线路名称
                                    liveArray.get(i).setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                    liveArray.get(i).setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                    liveArray.get(i).setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                    liveArray.get(i).setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                    liveArray.get(i).setLiveLineImage(streamArray.getLiveLineImage());//线路封面图片地址
                                }
                            }else{
                                LivingResponse.MainEntity.liveStreamArray list = new LivingResponse.MainEntity.liveStreamArray();
                                list.setLiveLineName(streamArray.getLiveLineName());//线路名称
                                list.setRtmpUrl(streamArray.getRtmpUrl());//直播地址
                                list.setPlaybackUrl(streamArray.getPlaybackUrl()==null?"":streamArray.getPlaybackUrl());//点播地址
                                list.setLiveLineStatus(streamArray.getLiveLineStatus());//线路状态
                                list.setLiveLineID(streamArray.getLiveLineID()+"");//线路 id
                                liveArray.add(list);
                            }
                            // currentChannelIndex is not reset in this branch, so the flags follow
                            // the line that is still selected.
                            if (i==currentChannelIndex){
                                if (liveArray.get(i).getLiveLineStatus() == 4) {
                                    hasBanner = true;
                                    hasCover = false;
                                } else if (liveArray.get(i).getLiveLineStatus() == 3) {
                                    hasCover = true;
                                    hasBanner = false;
                                }else if (liveArray.get(i).getLiveLineStatus() == 2) {
                                    hasBanner = false;
                                    hasCover = false;
                                }
                            }
                        }

                        currentPlayUrl = getPlayUrl(currentChannelIndex);
                        liveStreamArray = new ArrayList<>();
                        liveStreamArray.addAll(liveArray);
                        //刷新线路列表
                        if (isBottomChannel) {
                            createBottomChannelAdapter();
                        }else{
                            createChannelAdapter();
                        }
                        if (isBottomChannel) {
                            if (bottomChannelRecyclerView!=null && !channelHidden) {
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if (!isChannelHidden){
                                channelRecyclerView.setVisibility(View.GONE);//顶部
                            }
                        }


                    }
                    /**
                     * 点击遮罩时弹出线路列表
                     */
                    zoomBg.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (isBottomChannel) {
                                if (bottomChannelRecyclerView!=null) {
                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (playerMode==1) {
                                    channelRecyclerView.setVisibility(View.GONE);
                                }else{
                                    channelRecyclerView.setVisibility(View.VISIBLE);
                                }
                            }



                            /** 开启定时器，5 秒后恢复线路列表状态 */
                            timerTask = new TimerTask() {

                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isBottomChannel) {
                                                if (bottomChannelRecyclerView!=null) {
                                                    if (!channelHidden) {
                                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    // The list's click listener is removed when the
                                                    // timer fires.
                                                    bottomChannelRecyclerView.setOnClickListener(null);
                                                }
                                            }else {
                                                if (!isChannelHidden){
                                                    channelRecyclerView.setVisibility(View.GONE);
                                                }
                                                channelRecyclerView.setOnClickListener(null);
                                            }
                                        }
                                    });
                                    // 执行一次后取消定时器
                                    releaseTimerFromTask(this);
                                }
                            };
                            if (timer == null) {
                                timer = new Timer();
                                timer.schedule(timerTask, 5000, 5000);
                            }

                        }
                    });
                    // When the playing line was removed or replaced, playback stops, the notice
                    // shows, and the new lines go to AutoSwitchLineTask after 3000 ms. The task is
                    // scheduled only when no timer is pending.
                    if(isLoadingMore){//没有选中的正在播放的切换到第一个
                        loading_bar.setVisibility(View.GONE);
                        liveStateText.setText("当前线路已结束，将自动切换到线路一继续播放");
                        startAutoHideTimer();
                        if (playerView!=null) {
                            playerView.stop();
                        }
                        zoomBg.setVisibility(View.VISIBLE);
                        if (playerView!=null) {
                            playerView.playingUrl = "";//重置播放地址
                        }

                        timerTask = new AutoSwitchLineTask(this,streamArrays);
                        if (timer == null) {
                            timer = new Timer();
                            timer.schedule(timerTask, 3000, 3000);
                        }

                    }else {

                        if (hasBanner) {
                            loading_bar.setVisibility(View.GONE);
                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                            startAutoHideTimer();

                            if (playerView!=null) {
                                playerView.stop();
                            }

                            zoomBg.setVisibility(View.VISIBLE);
                            if (playerView!=null) {
                                playerView.playingUrl = "";//重置播放地址
                            }
                        } else if (hasCover) {
                            loading_bar.setVisibility(View.GONE);
                            // Status and playback URL are read from the response entry at
                            // currentChannelIndex.
                            if(streamArrays.get(currentChannelIndex).getLiveLineStatus() == 3) {
                                String playbackUrl = streamArrays.get(currentChannelIndex).getPlaybackUrl() == null ? "" : streamArrays.get(currentChannelIndex).getPlaybackUrl();
                                if (playbackUrl.equals("")) {

                                    liveStateText.setText("播放错误");
                                    setBackVS();
                                    startAutoHideTimer();
                                    releasePlayer();
                                } else {
                                    if (loading_bar.getVisibility() != View.VISIBLE) {
                                        loading_bar.setVisibility(View.VISIBLE);
                                    }
                                    if (playerView != null) {
                                        if (playerMode == 1) {
                                            playerView.removeOverlay(playerView.coverView);
                                            playerView.removeOverlay(pauseOverlay);
                                            playerView.addOverlay(pauseOverlay);
                                        }
                                        playerView.startPlay(playbackUrl, livingEvent.liveTitle);
                                    } else {
                                        if (playbackUrl.contains(".mp4")) {
                                            initPlayer(true);
                                        } else {
                                            initPlayer(false);
                                        }
                                    }
                                }
                            }else{//文案提示
                                liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                                startAutoHideTimer();
                            }

                            if (playerView!=null) {
                                if (streamArrays.get(currentChannelIndex).getLiveLineStatus() != 3) {
                                    playerView.stop();
                                }
                                playerView.playingUrl = "";//重置播放地址
                            }
                            zoomBg.setVisibility(View.VISIBLE);
                        } else {
                            liveStateText.setText("");
                            liveStateText.setVisibility(View.GONE);
                            liveStateText.setOnClickListener(null);
                            if (playerView != null) {
                                loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                loading_bar.setVisibility(View.VISIBLE);
                                if (playerMode == 1) {
                                    playerView.removeOverlay(playerView.coverView);
                                    playerView.removeOverlay(pauseOverlay);
                                    playerView.addOverlay(pauseOverlay);
                                }
                                // Normal playback hides the mask. startPlay is skipped only for a
                                // null URL; an empty one is still passed.
                                zoomBg.setVisibility(View.GONE);
                                if (currentPlayUrl!=null) {
                                    playerView.startPlay(currentPlayUrl, livingEvent.liveTitle);
                                }
                            } else {
                                initPlayer(false);
                            }
                        }
                    }
                }
            }
        }
        // Runs for a null bean and after the diff, but not after the early returns above. Those
        // paths leave the player's line count as it was.
        if(playerView!=null) {
            playerView.setOnChannelCount(liveStreamArray != null ? liveStreamArray.size() : 0);
        }
    }

    @Override
    public void getLivingData(LivingResponse detail, int position) {
        layoutLivingContent.setVisibility(View.VISIBLE);
        layoutLiving.setVisibility(View.VISIBLE);
        progress_barLayout.setVisibility(View.GONE);
        if (detail != null) {
            if (detail.getMain() != null && detail.getMain().articleInfo != null) {
                channelName = detail.getMain().articleInfo.liveLineStyle;
                // Only 1 turns on real-time refresh. It also picks CommentListFragmentNew over
                // CommentListFragment and reverses the live list below.
                realTimeRefresh = detail.getMain().articleInfo.realTimeRefresh == 1 ? true : false;
                // Styles "0" and "2" use the top channel list and "1" and "3" the bottom one. Any
                // other value keeps the previous isBottomChannel, which starts as true.
                if (channelName.equals("0")) {
                    isBottomChannel = false;
                } else if (channelName.equals("1")) {
                    isBottomChannel = true;
                } else if (channelName.equals("2")) {
                    isBottomChannel = false;
                } else if (channelName.equals("3")) {
                    isBottomChannel = true;
                }
                // Runs after isBottomChannel is set, so the list is built for the chosen style.
                setupChannelList();
                displayOrder = detail.getMain().articleInfo.liveSetDisplayOrder;
                // The order is a comma-separated list of page tokens: "1" introduction, "2" live,
                // "3" comment. If it is empty the old fragments list is kept, because clear() is
                // only reached here.
                if (!TextUtils.isEmpty(displayOrder)) {
                    String[] liveSetDisplayOrders = displayOrder.split("\\,");
                    fragments.clear();
                    // Example: "2,3,1" gives fragments [live, comment, intro] with
                    // livingPageInPosition 0 and commentPageInPosition 1. The first tab reads
                    // now_living and shows llLiveOrder.
                    for (int i = 0; i < liveSetDisplayOrders.length; i++) {
                        if (liveSetDisplayOrders[i].equals("1")) {
                            introductionFragment = new IntroductionFragment();
                            fragments.add(introductionFragment);
                        } else if (liveSetDisplayOrders[i].equals("2")) {
                            // Records the pager position, the size of fragments before the add.
                            livingPageInPosition = fragments.size();
                            livingFragment = new DetailLivingFragment(this);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("seeLiving", seeLiving);
                            if (realTimeRefresh) {
                                // Reverses the response's own list in place, so livingResponse,
                                // set below, also holds the reversed order. A second "2" token
                                // would reverse it back.
                                List<LivingResponse.MainEntity> mainEntityList = detail.getList();
                                Collections.reverse(mainEntityList);
                                detail.setList(mainEntityList);
                            }
                            bundle.putSerializable("livingResponse", detail);
                            bundle.putString("aid", seeLiving.fileId);
                            bundle.putBoolean("realTimeRefresh", realTimeRefresh);
                            // These keys go into the shared arguments bundle, not into the live
                            // page's bundle. The comment page receives that same bundle.
                            // Integer.valueOf throws NumberFormatException unless linkID is a
                            // decimal integer.
                            arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                            arguments.putInt("sourceType", 1);
                            arguments.putInt("articleType", 6);
                            arguments.putString("topic", seeLiving.title);
                            livingFragment.setArguments(bundle);
                            fragments.add(livingFragment);
                        } else if (liveSetDisplayOrders[i].equals("3")) {
                            //关闭评论不显示评论tab
                            if (discussClosed != 1) {

                                commentPageInPosition = i;

                                // Both branches fill the same keys, and only the fragment class
                                // differs.
                                if( realTimeRefresh ){
                                    commentFragmentNew = new CommentListFragmentNew(this);
                                    arguments.putBoolean("showSubmitFrame", true);
                                    arguments.putBoolean("isLivingPage", true);
                                    arguments.putBoolean("canReply", false);
                                    arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                                    arguments.putString("livingaid", seeLiving.fileId);
                                    arguments.putInt("sourceType", 1);
                                    arguments.putInt("articleType", 6);
                                    arguments.putString("topic", seeLiving.title);
                                    arguments.putString("columnFullName", columnFullName);
                                    arguments.putBoolean("isLive", true);
                                    arguments.putBoolean("realTimeRefresh", realTimeRefresh);
                                    commentFragmentNew.setArguments(arguments);
                                    fragments.add(commentFragmentNew);
                                }else {
                                    commentFragment = new CommentListFragment();
                                    arguments.putBoolean("showSubmitFrame", true);
                                    arguments.putBoolean("isLivingPage", true);
                                    arguments.putBoolean("canReply", false);
                                    arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                                    arguments.putString("livingaid", seeLiving.fileId);
                                    arguments.putInt("sourceType", 1);
                                    arguments.putInt("articleType", 6);
                                    arguments.putString("topic", seeLiving.title);
                                    arguments.putString("columnFullName", columnFullName);
                                    arguments.putBoolean("isLive", true);
                                    arguments.putBoolean("realTimeRefresh", realTimeRefresh);
                                    commentFragment.setArguments(arguments);
                                    fragments.add(commentFragment);
                                }
                            }
                        }
                        // Only the first three tokens get a tab label: index 0, 1 and 2 map to
                        // three fixed TextViews. Tokens past index 2 still add fragments.
                        if (i == 0) {
                            blank_view.setVisibility(View.VISIBLE);
                            seeListItemIntroductionBtnLiving.setVisibility(View.VISIBLE);
                            setTvLineStyle(true, seeListItemIntroductionBtnLiving);
                            setTvLineStyle(false, seeListItemDetailBtnDiscussing);
                            setTvLineStyle(false, seeListItemDetailBtnLiving);
                            // Order bar stays hidden unless the first tab is the live page.
                            llLiveOrder.setVisibility(View.GONE);
                            if (liveSetDisplayOrders[i].equals("1")) {
                                seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.now_introduction));
                            } else if (liveSetDisplayOrders[i].equals("2")) {
                                seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.now_living));
                                llLiveOrder.setVisibility(View.VISIBLE);
                            } else if (liveSetDisplayOrders[i].equals("3")) {
                                ViewGroup.LayoutParams layoutParams = seeListItemIntroductionBtnLiving.getLayoutParams();
                                // A comment tab in first place is given a fixed width of 70dp.
                                layoutParams.width = DensityUtils.dip2px(context, 70);
                                seeListItemIntroductionBtnLiving.setLayoutParams(layoutParams);
                                if (discussClosed != 1) {
                                    seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.discuss_str));
                                } else {
                                    blank_view.setVisibility(View.GONE);
                                    seeListItemIntroductionBtnLiving.setVisibility(View.GONE);
                                }
                            }
                        } else if (i == 1) {
                            // The separator after the second tab is shown only when a third tab
                            // follows.
                            if (liveSetDisplayOrders.length <= 2) {
                                blank_view1.setVisibility(View.GONE);
                            } else {
                                blank_view1.setVisibility(View.VISIBLE);
                            }
                            seeListItemDetailBtnLiving.setVisibility(View.VISIBLE);
                            if (liveSetDisplayOrders[i].equals("1")) {
                                seeListItemDetailBtnLiving.setText(getResources().getString(R.string.now_introduction));
                            } else if (liveSetDisplayOrders[i].equals("2")) {
                                seeListItemDetailBtnLiving.setText(getResources().getString(R.string.now_living));
                            } else if (liveSetDisplayOrders[i].equals("3")) {
                                if (discussClosed != 1) {
                                    seeListItemDetailBtnLiving.setText(getResources().getString(R.string.discuss_str));
                                } else {
                                    blank_view1.setVisibility(View.GONE);
                                    seeListItemDetailBtnLiving.setVisibility(View.GONE);
                                }
                            }
                        } else if (i == 2) {
                            seeListItemDetailBtnDiscussing.setVisibility(View.VISIBLE);
                            if (liveSetDisplayOrders[i].equals("1")) {
                                seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.now_introduction));
                            } else if (liveSetDisplayOrders[i].equals("2")) {
                                seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.now_living));
                            } else if (liveSetDisplayOrders[i].equals("3")) {
                                if (discussClosed != 1) {
                                    seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.discuss_str));
                                } else {
                                    seeListItemDetailBtnDiscussing.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
            this.livingResponse = detail;


            // flag 0 means the live has main data. flag -1 with the live_no_submit title means it
            // has none.
            LivingResponseEvent lre = new LivingResponseEvent();
            if (detail.getMain() != null) {
                lre.flag = 0;
                lre.liveStatus = detail.getMain().getLiveStatus();
                lre.isRefresh = false;
                if (detail.getMain() != null) {
                    lre.liveStream = detail.getMain().getLiveStream();
                    lre.liveJoinCountShow = detail.getMain().liveJoinCountShow;
                    lre.liveDateStyle = detail.getMain().liveDateStyle;
                    lre.articleInfo = detail.getMain().articleInfo;
                    lre.liveStreamArray = detail.getMain().liveStreamArray;
                    // Cleared and refilled rather than replaced, so the adapters keep the same
                    // list instance. A null array leaves the list empty.
                    liveStreamArray.clear();
                    if (detail.getMain().liveStreamArray != null) {
                        liveStreamArray.addAll(detail.getMain().liveStreamArray);
                    }
                    // Only the adapter matching the current channel style is notified.
                    if (!isBottomChannel) {
                        if (channelAdapter != null)
                            channelAdapter.notifyDataSetChanged();
                    } else {
                        if (channelBottomAdapter != null)
                            channelBottomAdapter.notifyDataSetChanged();
                    }
                }
                lre.liveTitle = detail.getMain().getContent();
                if (detail.getMain().articleInfo != null) {
                    lre.abstractX = detail.getMain().articleInfo.abstractX;
                }

                // Once headerImgType is "2" it stays "2" on later calls, since it is only
                // overwritten while not "2".
                if (!"2".equals(headerImgType))
                    headerImgType = detail.getMain().topImgType;
                topImg169 = detail.getMain().topImg169;
                // Type "2" uses the 16:9 top image as header. Any other type uses the first
                // attachment picture.
                if (!"2".equals(headerImgType)) {
                        /*获取头图*/
                    if (detail.getMain().getAttachments() != null &&
                        detail.getMain().getAttachments().getPics() != null &&
                        detail.getMain().getAttachments().getPics().size() >= 1) {
                        String headerImgUrl = detail.getMain().getAttachments().getPics().get(0);
                        // A null first picture becomes an empty string. With no pictures at all,
                        // headerImgUrl is not assigned here.
                        if (headerImgUrl == null || headerImgUrl.equals("")) {
                            lre.headerImgUrl = "";
                        } else {
                            lre.headerImgUrl = headerImgUrl;
                        }
                    }
                    headerImageUrl = lre.headerImgUrl;
                } else{
                    lre.headerImgUrl = detail.getMain().topImg169;
                    headerImageUrl = topImg169;
                }
            } else {
                lre.liveTitle = getResources().getString(R.string.live_no_submit);
                lre.publish = 0;
                lre.isRefresh = false;
                lre.flag = -1;
            }

            // Pay info is loaded before the header is filled from lre.
            loadPayInfo();
            setHeaderInfo(lre);
        }
    }

    @Override
    protected void initData() {
        // Both fades run for 500 ms. Only the fade-out has a listener, because hiding must wait
        // until it ends.
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(500);
        //设置透明度渐变动画监听器
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Arrow is unselected and the text is removed from layout only after the fade-out
                // finishes, so the animation stays visible.
                img_live_desc_show.setSelected(false);
                tvLiveDescription.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // fileId must be a decimal integer string, or Integer.valueOf throws NumberFormatException
        // and stops initData.
        final int articleId = Integer.valueOf(seeLiving.fileId);
        commitJifenUserBehavior(articleId);
        markReadStatus(articleId);

        EventReporter.getInstance().reportEvent(seeLiving.fileId + "", "0", "0", "0", null);

        // 埋点
        commitDataShowAnalysis(columnFullName, analysisPosition + "", seeLiving.fileId, false, newsTitle, 2);

        // The listener keeps btn_startAlert and the ids, so it can update the button itself on
        // click.
        clickHandler = new AlertClickListener(btn_startAlert, alertTitle,
            seeLiving.fileId, seeLiving.linkID, seeLiving.title);
        btn_startAlert.setOnClickListener(clickHandler);

        // 在视图渲染完成后执行
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Both ids must parse as integers. The reminder lookup decides both label and
                // colour.
                if (AlarmScheduler.hasReminder(context, Integer.valueOf(seeLiving.fileId), Integer.valueOf(seeLiving.linkID))) {
                    //如果已经预约
                    btn_startAlert.setText(getResources().getString(R.string.live_started_alert));
                    GradientDrawable gd1 = new GradientDrawable();
                    gd1.setColor(context.getResources().getColor(R.color.text_color_999));
                    // setCornerRadius takes pixels, so 36 is not scaled by screen density.
                    gd1.setCornerRadius(36);
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.newSelector(context, gd1,
                        getResources().getDrawable(R.drawable.shape_live_alert_gray),
                        getResources().getDrawable(R.drawable.shape_live_alert_gray),
                        getResources().getDrawable(R.drawable.shape_live_alert_gray)));
                } else {
                    //如果未预约
                    btn_startAlert.setText(getResources().getString(R.string.live_start_alert));
                    GradientDrawable gd1 = new GradientDrawable();
                    // A booked reminder is shown in grey (text_color_999), and an open one in the
                    // theme's dialogColor.
                    gd1.setColor(dialogColor);
                    gd1.setCornerRadius(36);
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.newSelector(context, gd1,
                        getResources().getDrawable(R.drawable.shape_live_alert_gray),
                        getResources().getDrawable(R.drawable.shape_live_alert_gray),
                        getResources().getDrawable(R.drawable.shape_live_alert_gray)));
                }
            }
        });
    }

    /**
     * Animates the player between full width (playerMode 0) and half size (playerMode 1) over 300
     * ms, toggling on each call. Playback is paused during the animation and resumed at the end
     * only if it was playing before.
     */
    public void liveZoom(){

        // The pause overlay is inflated once and reused. Its click listener is reattached on every
        // call.
        if(pauseOverlay == null){
            pauseOverlay = LayoutInflater.from(context).inflate(R.layout.aliplay_pause, null);
        }
        // The click handler toggles playback and keeps currentPlayState and the icon in step with
        // it.
        ImageView playIcon = (ImageView) pauseOverlay.findViewById(R.id.play_video);
        pauseOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerView.isPlaying()) {
                    playerView.pauseWithIcon(R.drawable.alivc_playstate_play);
                    currentPlayState = false;
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    playerView.start();
                    currentPlayState = true;
                    playIcon.setVisibility(View.GONE);
                }
            }
        });

        zoomBg.setVisibility(View.GONE);
        player_layout.setVisibility(View.GONE);

        // The play state is recorded before pausing so the player can be resumed when the
        // animation reaches its end size.
        if(playerView != null){
            if (playerView.isPlaying()) {
                currentPlayState = true;
            } else {
                currentPlayState = false;
            }
        }

        if(playerView != null){
            playerView.pause();
        }

        int w_width = DensityUtils.getScreenWidth(context);
        // The integer division happens before the multiply, so 1080 / 16 * 9 gives 603, not 607.
        int w_height = w_width/16*9;
        ViewGroup.LayoutParams laparams = videoLineBg.getLayoutParams();
        // The small mode is half of each full size. For 1080 x 603 that is 540 x 301.
        laparams.height = (int)((double)w_height * 0.5);
        laparams.width = (int)((double)w_width * 0.5);
        videoLineBg.setLayoutParams(laparams);

        if(playerMode == 0){
            ValueAnimator valueAnimator = ValueAnimator.ofInt(w_height,(int)((double)w_height * 0.5));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {

                    if (isBottomChannel){
                        if (bottomChannelRecyclerView != null && !channelHidden){
                            bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        channelRecyclerView.setVisibility(View.GONE);
                    }
                    //2.在以下方法可以拿到属性动画传送过来的值x
                    int currentValue = Integer.valueOf(animator.getAnimatedValue()+"");
                    // The cover bitmap is swapped in once the height is within 5 px of the small
                    // size, a few frames before the final frame.
                    if(currentValue - (int)((double)w_height * 0.5) < 5){
                        videoPlayBg.setImageBitmap(coverBitmap);
                        videoPlayBg.setVisibility(View.GONE);
                        videoPlayFullBg.setVisibility(View.GONE);
                        videoLineBg.setVisibility(View.GONE);
                        videoLineBg.setImageBitmap(null);
                        videoLineBg.setImageBitmap(coverBitmap);
                    }
                    // ofInt ends exactly on the target value, so this block runs on the final
                    // frame.
                    if(currentValue <= (int)((double)w_height * 0.5) ){
                        videoLineBg.setImageDrawable(context.getResources().getDrawable(R.drawable.livebg));
                        ivLiveHeader.setVisibility(View.GONE);
                        if(playerView != null){
                            // The pause overlay is removed before it is added, so repeated frames
                            // leave only one copy. The control view is dropped while the player is
                            // small.
                            playerView.removeOverlay(playerView.controlView);
                            playerView.removeOverlay(pauseOverlay);
                            playerView.addOverlay(pauseOverlay);
                            if (playerView.isPlaying()) {
                                playIcon.setVisibility(View.VISIBLE);
                            } else {
                                playIcon.setVisibility(View.GONE);
                            }
                            // A paused state always shows the play icon, whatever isPlaying
                            // reports.
                            if (!currentPlayState) {
                                playIcon.setVisibility(View.VISIBLE);
                            }
                        }

                        llLiveZoom.setEnabled(false);
                        if(hasCover || hasBanner){
                            zoomBg.setVisibility(View.VISIBLE);
                        }else{
                            zoomBg.setVisibility(View.GONE);
                        }
                        player_layout.setVisibility(View.VISIBLE);
                        videoPlayBg.setVisibility(View.GONE);
                        if (currentPlayState) {
                            playerView.start();
                        }
                        int w_width = DensityUtils.getScreenWidth(context);
                        ViewGroup.LayoutParams laparams = liveStateText.getLayoutParams();
                        // The label width shrinks with the height ratio. At 301 / 603 on a 1080 px
                        // screen it becomes about 539 px.
                        laparams.width = (int)(((float)currentValue/w_height)*((float)w_width));
                        liveStateText.setLayoutParams(laparams);
                    }

                    llLiveZoom.setEnabled(true);
                    ViewGroup.LayoutParams laparams = player_parent_layout.getLayoutParams();
                    laparams.height = currentValue;
                    player_parent_layout.setLayoutParams(laparams);
                }
            });
            valueAnimator.setTarget(player_parent_layout);
            valueAnimator.setDuration(300);
            valueAnimator.start();
            tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_bottom));
            // The mode flips as soon as the animation starts, so a second call within the 300 ms
            // takes the other branch.
            playerMode = 1;
        }else{
            ValueAnimator valueAnimator = ValueAnimator.ofInt((int)((double)w_height * 0.5),w_height);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {

                    //2.在以下方法可以拿到属性动画传送过来的值x
                    int currentValue = Integer.valueOf(animator.getAnimatedValue()+"");
                    if(w_height - currentValue < 5){
                        videoPlayBg.setVisibility(View.GONE);
                        videoPlayFullBg.setImageBitmap(coverBitmap);
                        videoPlayFullBg.setVisibility(View.GONE);
                        videoLineBg.setVisibility(View.GONE);
                        videoLineBg.setImageBitmap(null);
                        videoLineBg.setImageBitmap(coverBitmap);
                    }
                    if(currentValue >= w_height ){

                        ivLiveHeader.setVisibility(View.GONE);

                        if(playerView != null){
                            // The control view is restored and the pause overlay removed, and its
                            // click listener cleared. liveZoom sets the listener again on the next
                            // call.
                            playerView.removeOverlay(playerView.controlView);
                            playerView.addOverlay(playerView.controlView);
                            playerView.removeOverlay(pauseOverlay);

                            pauseOverlay.setOnClickListener(null);
                            if (playerView.isPlaying()) {
                                playIcon.setVisibility(View.VISIBLE);
                            } else {
                                playIcon.setVisibility(View.GONE);
                            }
                        }
                        if(hasCover || hasBanner){
                            zoomBg.setVisibility(View.VISIBLE);
                        }else{
                            zoomBg.setVisibility(View.GONE);
                        }
                        videoLineBg.setImageDrawable(context.getResources().getDrawable(R.drawable.livebg));
                        player_layout.setVisibility(View.VISIBLE);
                        llLiveZoom.setEnabled(false);
                        videoPlayFullBg.setVisibility(View.GONE);

                        if (currentPlayState) {
                            playerView.start();
                        }
                        int w_width = DensityUtils.getScreenWidth(context);
                        ViewGroup.LayoutParams laparams = liveStateText.getLayoutParams();
                        // At full size the label takes the screen width minus 200 dp.
                        laparams.width = w_width - DensityUtils.dp2px(context,200.0F);
                        liveStateText.setLayoutParams(laparams);
                    }

                    llLiveZoom.setEnabled(true);
                    ViewGroup.LayoutParams laparams = player_parent_layout.getLayoutParams();
                    laparams.height = currentValue;
                    // Width is scaled by the same ratio as height, keeping 16:9. At full height it
                    // returns to the screen width.
                    laparams.width = (int)(((float)currentValue/w_height)*((float)w_width));
                    player_parent_layout.setLayoutParams(laparams);

                    // When streams exist, the channel list is shown again on expand. Otherwise the
                    // bottom list is shown only if it was not hidden.
                    if (liveStreamArray.size() > 0){
                        if (isBottomChannel){
                            if (bottomChannelRecyclerView != null){
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            channelRecyclerView.setVisibility(View.VISIBLE);
                        }

                    }else{
                        if (isBottomChannel){
                            if (bottomChannelRecyclerView != null && !channelHidden){
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            channelRecyclerView.setVisibility(View.GONE);
                        }
                    }

                }
            });
            valueAnimator.setTarget(player_parent_layout);
            valueAnimator.setDuration(300);
            valueAnimator.start();
            playerMode = 0;
            tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_top));
        }
    }

    private void releaseScreenCapture(VirtualDisplay display, MediaProjection projection, ImageReader reader) {
        if (display != null) {
            display.release();
        }
        projection.stop();
        reader.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 截屏权限请求的返回
        if (requestCode == 221) {
            if (resultCode == RESULT_OK) {
                if (DeviceUtils.supportsScreenCapture()) {
                    ToastUtils.show("正在截屏分享，请稍后");
                    ImageReader mImageReader;
                    // RGBA_8888 is 4 bytes per pixel, matching the ARGB_8888 bitmap that
                    // copyPixelsFromBuffer fills.
                    mImageReader = ImageReader.newInstance(readApp.screenWidth, readApp.screenHeight, PixelFormat.RGBA_8888, 2);

                    MediaProjection mMediaProjection;
                    mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                    final VirtualDisplay virtualDisplay = mMediaProjection.createVirtualDisplay("ScreenCapture",
                            readApp.screenWidth, readApp.screenHeight, getResources()
                                    .getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            mImageReader.getSurface(), null, null);

                    // Waits 300 ms so the virtual display can render at least one frame before the
                    // latest image is read. If no frame is ready, nothing is shared.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Image image = null;
                            if (DeviceUtils.supportsImageReader()) {
                                image = mImageReader.acquireLatestImage();
                            }
                            if (image == null) {
                                releaseScreenCapture(virtualDisplay, mMediaProjection, mImageReader);
                                return;
                            }

                            Bitmap bm = null;
                            int width = 0;
                            int height = 0;
                            if (DeviceUtils.supportsImageReader()) {
                                width = image.getWidth();
                                height = image.getHeight();
                                Image.Plane[] planes = image.getPlanes();
                                ByteBuffer buffer = planes[0].getBuffer();

                                int pixelStride = planes[0].getPixelStride();

                                int rowStride = planes[0].getRowStride();
                                int rowPadding = rowStride - pixelStride * width;

                                // The ImageReader rows can be wider than the image, so the
                                // temporary bitmap is widened by rowPadding / pixelStride pixels
                                // to match the buffer layout exactly. For example, width 1080,
                                // pixelStride 4 and rowStride 4352 give rowPadding 32 and a bitmap
                                // 1088 pixels wide.
                                bm = Bitmap.createBitmap(width + rowPadding / pixelStride,
                                        height, Bitmap.Config.ARGB_8888);
                                bm.copyPixelsFromBuffer(buffer);
                                // Crops back to the real width, dropping the padding columns
                                // copied in from each row.
                                bm = Bitmap.createBitmap(bm, 0, 0, width, height);
                                // Closing returns the buffer to the reader, which holds at most 2
                                // images.
                                image.close();
                            }
                            releaseScreenCapture(virtualDisplay, mMediaProjection, mImageReader);
                            if (bm != null) {
                                ShareHelper.share(context, shareTitle,liveId,pendingCoverUrl,pendingAuthor,liveCover,
                                        BitmapUtils.compress(BitmapUtils.crop(bm, height - columnIndex, true)),pendingStatus,pendingImage,column,analysisPosition + "");
                            }
                        }
                    }, 300);
                }
            } else {
                // When permission is refused, the app icon is shared instead of a screenshot. The
                // new share icon is used when the config flag is set.
                Logger.log("share", "拒绝了权限,传默认logo");
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

                if (this.readApp.configBean.ShareSetting.isShareImageUseNewShareIcon){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_share_icon);
                }

                ShareHelper.share(context, shareTitle, liveId,pendingCoverUrl,pendingAuthor,liveCover,
                        BitmapUtils.compress(bitmap),pendingStatus,pendingImage,column,analysisPosition + "");

            }
        }
    }

    /**
     * ButterKnife routes clicks on these ids to onClick. An id listed here without a matching case
     * below is ignored.
     */
    @OnClick({
            R.id.see_list_item_detail_back,
            R.id.alivc_error_back_small,
            R.id.see_list_item_detail_share,
            R.id.see_list_item_detail_btn_living,
            R.id.see_list_item_detail_btn_discussing,
            R.id.see_list_item_Introduction_btn_living,
            R.id.btn_refresh_start,
            R.id.layout_error,
            R.id.layout_live_notstart,
            R.id.alivc_title_back_small,
            R.id.see_list_item_detail_lay_user,
            R.id.see_list_item_detail_comment,
            R.id.see_list_item_detail_tv_pay,
            R.id.ll_live_order,
            R.id.ll_live_zoom,
            R.id.img_live_desc_show
    })

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.see_list_item_detail_back:
                // An activity opened with fromGetui leaves through fromGetuiFinish instead of a
                // plain finish.
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            // There is no break here: after clearing the error flag, execution continues into the
            // title-back handling below.
            case R.id.alivc_error_back_small:
                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().errorShown = false;
                }
            case R.id.alivc_title_back_small:
                // A full-screen player is first returned to small mode. Only a click in small mode,
                // or with no player, leaves the screen.
                if (playerView != null && playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.changeScreenMode(AliyunScreenMode.Small, false);
                } else if (playerView == null || playerView.getScreenMode() == AliyunScreenMode.Small) {
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.see_list_item_Introduction_btn_living:
                viewpagerDetailFragmentContent.setCurrentItem(0);
                if (!TextUtils.isEmpty(displayOrder)) {
                    // displayOrder is a comma-separated list with one entry per tab position:
                    // index 0 is introduction, 1 is live and 2 is discussion. The entry's value
                    // picks the content type: "2" is the live list and "3" is comments. "1"
                    // triggers no refresh. The discussing tab reads index 2, so the string must
                    // hold at least three entries.
                    String[] orderArray = displayOrder.split("\\,");
                    String orderStr = orderArray[0];
                    seeListItemIntroductionBtnLiving.setSelected(true);
                    seeListItemDetailBtnLiving.setSelected(false);
                    seeListItemDetailBtnDiscussing.setSelected(false);
                    setTvLineStyle(true, seeListItemIntroductionBtnLiving);
                    setTvLineStyle(false, seeListItemDetailBtnLiving);
                    setTvLineStyle(false, seeListItemDetailBtnDiscussing);
                    seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemIntroductionBtnLiving.setTextColor(dialogColor);
                    if (orderStr.equals("2")) {
                        if (livingFragment != null && !realTimeRefresh) {
                            livingFragment.refreshData();
                        }
                    } else if (orderStr.equals("1")) {

                    } else if (orderStr.equals("3")) {
                        if (discussClosed != 1) {
                            if (!realTimeRefresh) {
                                if (commentFragmentNew == null) {
                                    // commentFragment is refreshed only when commentFragmentNew is
                                    // null, so one of the two must always be set while discussion
                                    // is open.
                                    commentFragment.refreshComments();
                                }
                            }
                        }
                    }
                    // The order toggle is shown only when the selected tab holds the live list and
                    // realTimeRefresh is off.
                    if (!realTimeRefresh && orderStr.equals("2")) {
                        llLiveOrder.setVisibility(View.VISIBLE);
                    } else {
                        llLiveOrder.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.see_list_item_detail_btn_discussing:
                viewpagerDetailFragmentContent.setCurrentItem(2);
                if (!TextUtils.isEmpty(displayOrder)) {
                    String[] orderArray = displayOrder.split("\\,");
                    String orderStr = orderArray[2];
                    seeListItemDetailBtnLiving.setSelected(false);
                    seeListItemDetailBtnDiscussing.setSelected(true);
                    seeListItemIntroductionBtnLiving.setSelected(false);
                    setTvLineStyle(true, seeListItemDetailBtnDiscussing);
                    setTvLineStyle(false, seeListItemDetailBtnLiving);
                    setTvLineStyle(false, seeListItemIntroductionBtnLiving);
                    seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemDetailBtnDiscussing.setTextColor(dialogColor);
                    seeListItemIntroductionBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    if (orderStr.equals("2")) {
                        if (livingFragment != null && !realTimeRefresh) {
                            livingFragment.refreshData();
                        }
                    } else if (orderStr.equals("1")) {

                    } else if (orderStr.equals("3")) {
                        if (discussClosed != 1) {
                            if (!realTimeRefresh) {
                                if (commentFragmentNew == null) {
                                    commentFragment.refreshComments();
                                }
                            }
                        }
                    }
                    if (!realTimeRefresh && orderStr.equals("2")) {
                        llLiveOrder.setVisibility(View.VISIBLE);
                    } else {
                        llLiveOrder.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.see_list_item_detail_btn_living:
                viewpagerDetailFragmentContent.setCurrentItem(1);
                if (!TextUtils.isEmpty(displayOrder)) {
                    String[] orderArray = displayOrder.split("\\,");
                    String orderStr = orderArray[1];
                    seeListItemIntroductionBtnLiving.setSelected(false);
                    seeListItemDetailBtnLiving.setSelected(true);
                    seeListItemDetailBtnDiscussing.setSelected(false);
                    setTvLineStyle(true, seeListItemDetailBtnLiving);
                    setTvLineStyle(false, seeListItemIntroductionBtnLiving);
                    setTvLineStyle(false, seeListItemDetailBtnDiscussing);
                    seeListItemDetailBtnLiving.setTextColor(dialogColor);
                    seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemIntroductionBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    if (orderStr.equals("2")) {
                        if (livingFragment != null && !realTimeRefresh) {
                            livingFragment.refreshData();
                        }
                    } else if (orderStr.equals("1")) {

                    } else if (orderStr.equals("3")) {
                        if (discussClosed != 1) {
                            if (!realTimeRefresh) {
                                if (commentFragmentNew == null) {
                                    commentFragment.refreshComments();
                                }
                            }
                        }
                    }
                    if (!realTimeRefresh && orderStr.equals("2")) {
                        llLiveOrder.setVisibility(View.VISIBLE);
                    } else {
                        llLiveOrder.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.see_list_item_detail_share:
                shareShow();
                break;
            case R.id.btn_refresh_start:
                Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + ",live_refresh:111111");
                try {
                    if (!NetworkUtils.isWifiConnected(this)) {
                        isNetworkError = true;
                        NetworkMonitor.getInstance().refreshStarted = true;
                        isControlsVisible = true;
                        layoutLiveRefresh.setVisibility(View.GONE);
                        setHeaderInfo(livingEvent);
                        if (!hasCover && !hasBanner) {
                            initPlayer(false);
                        }
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_error:
                Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + ",live_refresh:000000");
                layoutError.setVisibility(View.GONE);
                layoutLiveRefresh.setVisibility(View.GONE);
                isBound = false;
                loadLivingData();
                break;
            case R.id.see_list_item_detail_lay_user:
                showCommentDialog();
                break;
            case R.id.see_list_item_detail_comment:
                // A user who is not logged in, where the config does not allow comments without
                // login, only gets a OneKeyLoginManager here. The comment input is not opened.
                if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager((this), context, null);
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager((this), context, bundle, true);
                } else {
                    showCommentComit(false);
                    if (mMyBottomSheetDialog != null) {
                        mMyBottomSheetDialog.show();
                    }
                }

                break;
            case R.id.see_list_item_detail_tv_pay:
                if (!readApp.isLogins) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager((this), context, bundle);
                } else {
                    // showPayDialog still runs for every logged-in user, including right after the
                    // bind-phone manager is created.
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager((this), context, bundle, true);
                    }
                    showPayDialog();
                }
                break;
            case R.id.ll_live_order:
                if (livingFragment != null) {
                    // isDesc toggles between 0 and 1 and is passed to the live list as its sort
                    // order.
                    isDesc = isDesc == 0 ? 1 : 0;
                    livingFragment.setOrder(isDesc);
                }
                break;
            case R.id.ll_live_zoom:
                // The pause overlay is inflated once and reused across zoom toggles. Its click
                // listener is set again on every zoom click.
                if (pauseOverlay == null) {
                    pauseOverlay = LayoutInflater.from(context).inflate(R.layout.aliplay_pause, null);
                }
                ImageView playVideoView = (ImageView) pauseOverlay.findViewById(R.id.play_video);
                pauseOverlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick (View v){
                            if (playerView.isPlaying()) {
                                playerView.pauseWithIcon(R.drawable.alivc_playstate_play);
                                currentPlayState = false;
                                playVideoView.setVisibility(View.VISIBLE);
                            } else {
                                playerView.start();
                                currentPlayState = true;
                                playVideoView.setVisibility(View.GONE);
                            }
                        }
                    }

        );
                // The player layout is made visible unless the selected stream's liveLineStatus is
                // 3. With no stream selected, it is always made visible.
                if (currentLiveStream == null ||
                        currentLiveStream != null && currentLiveStream.liveLineStatus != 3) {
                    player_layout.setVisibility(View.VISIBLE);
                }

                // This records whether the player was loading, prepared or playing before the
                // resize. The end of either animation restarts playback only when this is true. It
                // stays unchanged when playerView is null.
                if (playerView != null) {
                    if (playerView.isLoading()) {
                        currentPlayState = true;
                    } else if (playerView.isPrepared()) {
                        currentPlayState = true;
                    } else if (playerView.isPlaying()) {
                        currentPlayState = true;
                    } else {
                        currentPlayState = false;
                    }
                }

                int w = DensityUtils.getScreenWidth(context);
                // Integer division happens before the multiply, so the height is truncated to a
                // multiple of 9: a 1080 px wide screen gives 1080 / 16 = 67, then 67 * 9 = 603,
                // not 607. The half height used below is then (int) (603 * 0.5) = 301.
                int h = w / 16 * 9;
                // playerMode 0 shrinks the player to half size (zoom mode). Any other value
                // restores full size, and each click flips the mode.
                if (playerMode == 0) {
                    playerMode = 1;
                    AnimatorSet set = new AnimatorSet();
                    // This animates the top margin of the bottom area from h down to h / 2, so the
                    // content below moves up while the player scales to half size. Both run over
                    // the same 300 ms.
                    ValueAnimator animator = ValueAnimator.ofInt(h, (int) (h * 0.5));
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            try {
                                // getAnimatedValue of an int animator is an Integer, so the string
                                // round trip yields the same whole number.
                                int currentValue = Integer.parseInt(animation.getAnimatedValue() + "");

                                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                                margin.topMargin = currentValue;
                                liveBottomLL.setLayoutParams(margin);
                                if (isBottomChannel) {
                                    if (bottomChannelRecyclerView != null && !channelHidden) {
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (!isChannelHidden) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                    }
                                }

                                int currentHeight = Integer.valueOf(animation.getAnimatedValue() + "");
                                // This fires on the frames within 5 px of the half height, e.g. at
                                // 305 px or below for h = 603 (target 301). It swaps the cover
                                // bitmap into the backgrounds and hides them before the final
                                // frame.
                                if (currentHeight - (int) (h * 0.5) < 5) {
                                    videoPlayBg.setImageBitmap(coverBitmap);
                                    videoPlayBg.setVisibility(View.GONE);
                                    videoPlayFullBg.setVisibility(View.GONE);
                                    videoLineBg.setVisibility(View.GONE);
                                    videoLineBg.setImageBitmap(null);
                                    videoLineBg.setImageBitmap(coverBitmap);
                                }
                                // With an int animator the last frame lands exactly on the end
                                // value, so this block runs at least once when the shrink
                                // finishes.
                                if (currentHeight <= (int) (h * 0.5)) {
                                    videoLineBg.setImageDrawable(context.getResources().getDrawable(
                                            R.drawable.livebg));
                                    ivLiveHeader.setVisibility(View.GONE);
                                    if (playerView != null) {
                                        playerView.removeOverlay(playerView.overlayView);
                                        // The pause overlay is removed before it is added, so
                                        // repeated final frames or repeated zooms never attach it
                                        // twice. The player's own overlay is taken off while
                                        // zoomed.
                                        playerView.removeOverlay(pauseOverlay);
                                        playerView.addOverlay(pauseOverlay);
                                        if (!currentPlayState) {
                                            playVideoView.setVisibility(View.VISIBLE);
                                        } else {
                                            playVideoView.setVisibility(View.GONE);
                                        }
                                    }
                                    llLiveZoom.setEnabled(false);
                                    player_layout.setVisibility(View.VISIBLE);
                                    videoPlayBg.setVisibility(View.GONE);
                                    if (currentPlayState) {
                                        playerView.start();
                                    }
                                    int wl = DensityUtils.getScreenWidth(context);
                                    ViewGroup.LayoutParams p = liveStateText.getLayoutParams();
                                    // The status text width scales with the player height. At the
                                    // end of the shrink, 301 / 603 * 1080 gives about 539 px on a
                                    // 1080 px screen.
                                    p.width = (int) (currentHeight / (float) h * wl);
                                    liveStateText.setLayoutParams(p);
                                }
                                llLiveZoom.setEnabled(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The pivot is at the top-right corner, so the 0.5 scale shrinks the player
                    // toward that corner while the top edge stays in place.
                    player_parent_video_layout.setPivotX(w);
                    player_parent_video_layout.setPivotY(0);
                    ObjectAnimator ObjectAnimatorscaleX = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleX", 1f, 0.5f);
                    ObjectAnimatorscaleX.setDuration(300);
                    ObjectAnimatorscaleX.start();

                    ObjectAnimator ObjectAnimatorscaleY = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleY", 1f, 0.5f);
                    ObjectAnimatorscaleY.setDuration(300);
                    ObjectAnimatorscaleY.start();

                    // The set's duration overrides the durations of all three child animators. The
                    // decelerate interpolator applies to all of them.
                    set.setDuration(300);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.play(animator).with(ObjectAnimatorscaleX).with(ObjectAnimatorscaleY);
                    set.start();

                    tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_bottom));
                } else {
                    playerMode = 0;

                    AnimatorSet set = new AnimatorSet();
                    ValueAnimator animator = ValueAnimator.ofInt((int) (h * 0.5), h);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int currentValue = Integer.parseInt(animation.getAnimatedValue() + "");
                            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                            margin.topMargin = currentValue;
                            liveBottomLL.setLayoutParams(margin);
                            int currentHeight = Integer.valueOf(animation.getAnimatedValue() + "");
                            if (currentHeight >= h) {
                                ivLiveHeader.setVisibility(View.GONE);
                                if (playerView != null) {
                                    // When restoring, the player's overlay is removed and then
                                    // re-added so it sits once on top, and the pause overlay and
                                    // its click listener are dropped.
                                    playerView.removeOverlay(playerView.overlayView);
                                    playerView.addOverlay(playerView.overlayView);
                                    playerView.removeOverlay(pauseOverlay);
                                    pauseOverlay.setOnClickListener(null);
                                }
                                player_layout.setVisibility(View.VISIBLE);
                                llLiveZoom.setEnabled(false);
                                if (currentPlayState) {
                                    playerView.start();
                                }
                                int wl = DensityUtils.getScreenWidth(context);
                                ViewGroup.LayoutParams p = liveStateText.getLayoutParams();
                                p.width = wl - DensityUtils.dip2px(context, 200f);
                                liveStateText.setLayoutParams(p);
                            }
                            llLiveZoom.setEnabled(true);
                            // After restoring, a non-empty stream list always shows the channel
                            // list. An empty list falls back to the hidden flags, and in the side
                            // layout it hides that list.
                            if (liveStreamArray.size() > 0) {
                                if (isBottomChannel) {
                                    if (bottomChannelRecyclerView != null) {
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    channelRecyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (isBottomChannel) {
                                    if (bottomChannelRecyclerView != null && !channelHidden) {
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (!isChannelHidden) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });

                    player_parent_video_layout.setPivotX(w);
                    player_parent_video_layout.setPivotY(0);
                    ObjectAnimator ObjectAnimatorscaleX = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleX", 0.5f, 1f);
                    ObjectAnimatorscaleX.setDuration(300);
                    ObjectAnimatorscaleX.start();

                    ObjectAnimator ObjectAnimatorscaleY = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleY", 0.5f, 1f);
                    ObjectAnimatorscaleY.setDuration(300);
                    ObjectAnimatorscaleY.start();

                    set.setDuration(300);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.play(animator).with(ObjectAnimatorscaleX).with(ObjectAnimatorscaleY);
                    set.start();

                    tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_top));
                }
                break;
            case R.id.img_live_desc_show:
                if (tvLiveDescription.getVisibility() == View.VISIBLE) {
                    isClickShowLiveDes = false;

                    // isDestroyed exists only from API 17, hence the version check. The handler
                    // stops if the activity is gone or the fade-out animation has not been created
                    // yet.
                    if (DeviceUtils.isJellyBeanMr1OrLater() && LivingListItemDetailActivity.this.isDestroyed()) {
                        return;
                    } else {
                        if (fadeOutAnimation == null) {
                            return;
                        }
                    }

                    tvLiveDescription.clearAnimation();
                    // Unlike the fade-in branch, this branch does not set the view to GONE. The
                    // text is set after the fade starts, and the same description goes to the
                    // introduction tab.
                    tvLiveDescription.startAnimation(fadeOutAnimation);
                    tvLiveDescription.setText(liveDescription);
                    if (introductionFragment != null) {
                        introductionFragment.setDescription(liveDescription);
                    }
                    img_live_desc_show.setSelected(false);
                    // isDescHidden and isClickShowLiveDes are static, so their values are shared
                    // by every instance and outlive this activity.
                    DetailLivingFragment.isDescHidden = true;

                } else if (tvLiveDescription.getVisibility() == View.GONE) {
                    DetailLivingFragment.isDescHidden = false;
                    isClickShowLiveDes = true;
                    // The fade-in and text update are posted to the UI thread. The selected state
                    // of the toggle icon is set right away.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (introductionFragment != null) {
                                introductionFragment.setDescription(liveDescription);
                            }
                            tvLiveDescription.setText(liveDescription);
                            tvLiveDescription.clearAnimation();
                            tvLiveDescription.startAnimation(fadeInAnimation);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                        }
                    });

                    img_live_desc_show.setSelected(true);
                }

                break;
        }
    }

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
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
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
                presenter = new com.torberio.activity.welcome.presenter.ClientInfoUploader();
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
            this.livingPresenter.release();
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
                            title, 1, playStatistics.playedTime, isDestroy);

                    if (!isDestroy)
                        fc_mNewdataTask = new TimerTask() {
                            @Override
                            public void run() {
                                // This runs on the Timer thread and reads playStatistics.playedTime
                                // on each run, so each report carries the current value.
                                StatisticsManager.getInstance().reportPlay(id,
                                        title, 1, playStatistics.playedTime, isDestroy);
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

    /**
     * The sticky event is removed as soon as it arrives, so a later registration does not get the
     * same header state again. The instance is kept in livingEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setHeaderInfo(LivingResponseEvent livingEvent) {
        EventBus.getDefault().removeStickyEvent(livingEvent);
        this.livingEvent = livingEvent;
        this.isFromFragmentRefresh = livingEvent.isFromFragmentRefresh;

        seeListItemDetailHeader.setVisibility(View.VISIBLE);
        // seeLiving must already be set when the event arrives, because its title is read before
        // any flag check.
        zoomContext.setText(seeLiving.title);
        Logger.d("setHeaderInfo", isClickShowLiveDes + " : " + livingEvent.toString());
        int flag = livingEvent.flag;
        // flag selects the mode. -1 shows the no-data error and hides the content. 1 only fades
        // the description out. Any other value updates the header, and publish == 0 then shows the
        // not-submitted text and stops.
        if (flag == -1) {
            layoutError.setVisibility(View.VISIBLE);
            view_error_tv.setText(getResources().getString(R.string.str_not_data));
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(errorIv);
            }
            layoutLivingContent.setVisibility(View.GONE);

        } else {
            layoutError.setVisibility(View.GONE);

            layoutLivingContent.setVisibility(View.VISIBLE);

            if (flag == 1) {
                if (isClickShowLiveDes) {
                    // The subscriber already runs on the main thread, so the block runs at once.
                    // The destroyed/finishing check keeps the animation off the views of an
                    // activity that is going away.
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed() && !isFinishing()) {
                                if (fadeOutAnimation != null) {
                                    tvLiveDescription.clearAnimation();
                                    tvLiveDescription.startAnimation(fadeOutAnimation);
                                    img_live_desc_show.setSelected(false);
                                }
                            }
                        }
                    });
                }
                // With flag 1 nothing below runs: times, status, header image and player all keep
                // their previous state.
                return;
            } else if (livingEvent.publish == 0) {
                //未提交
                ivLiveHeader.setVisibility(View.VISIBLE);
                ivLiveHeader0.setVisibility(View.VISIBLE);

                ivHeaderTop.setVisibility(View.GONE);
                ivHeaderTop0.setVisibility(View.GONE);
                tvLiveDescription.setVisibility(View.VISIBLE);
                layout_des.setVisibility(View.GONE);
                if (introductionFragment != null)
                    introductionFragment.setDescription(getResources().getString(R.string.live_no_submit));
                tvLiveDescription.setText(getResources().getString(R.string.live_no_submit));
                return;
            } else {
                // currentChannelIndex can point past the end of a shorter new list. The resulting
                // exception is swallowed and treated like having no stream.
                try {
                    if (livingEvent.liveStreamArray != null && livingEvent.liveStreamArray.size() > 0) {
                        currentLiveStream = livingEvent.liveStreamArray.get(currentChannelIndex);
                    } else {
                        currentLiveStream = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    currentLiveStream = null;
                }

                headerImageUrl = livingEvent.headerImgUrl;
                // Header type "2" takes its image URL from pendingDesc instead of from the event.
                if ("2".equals(headerImgType)) {
                    headerImageUrl = pendingDesc;
                }

                LivingResponse.MainEntity.ArticleInfo articleInfo = livingEvent.articleInfo;
                String df = "yyyy-MM-dd HH:mm";
                if (articleInfo != null) {
                    payType = articleInfo.praiseStatus;
                    if (payType == 1) {
                        seeListItemDetailTvPay.setVisibility(View.VISIBLE);
                        seeListItemDetailLayUser.setVisibility(View.VISIBLE);
                        payAmount = articleInfo.praiseAmount + "";
                    } else {
                        seeListItemDetailTvPay.setVisibility(View.GONE);
                        seeListItemDetailLayUser.setVisibility(View.GONE);
                    }
                    clickCount = articleInfo.countClick + "";

                    // alertTitle holds the start time. The presenter and the alarm listener
                    // receive it in its incoming format, before the optional conversion below. The
                    // alarm time is set only the first time, while it is still null.
                    alertTitle = articleInfo.直播开始时间;
                    if (livingPresenter != null) {
                        livingPresenter.liveStartTime = alertTitle;
                    }
                    if (clickHandler != null && clickHandler.alarmTime == null) {
                        clickHandler.setAlarmTime(alertTitle);
                    }

                    liveEndTime = articleInfo.直播结束时间;
                    // 观看人数
                    if (readApp.configBean.DetailsSetting.LivingDetailShowJoinCount && join_count != null
                            && clickCount != null && clickCount.length() > 0 && !clickCount.equalsIgnoreCase("null")) {
                        join_count.setVisibility(View.VISIBLE);
                        join_count.setText("参与人数：" + clickCount + "人");
                    } else {
                        join_count.setVisibility(View.GONE);
                    }


                    // Style 1 rewrites both times into the year-month-day pattern with Chinese
                    // separators and switches df to match. Every later parse of alertTitle and
                    // liveEndTime therefore uses the new pattern.
                    if (1 == livingEvent.liveDateStyle) {
                        try {
                            alertTitle = DateUtils.convertFormat(alertTitle, "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
                            liveEndTime = DateUtils.convertFormat(liveEndTime, "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        df = "yyyy年MM月dd日 HH:mm";
                    }

                    Date timeStartTime = null;
                    String startTime = null;
                    if (alertTitle != null && !alertTitle.equalsIgnoreCase("null")) {
                        timeStartTime = DateUtils.parseDate(alertTitle, df);
                        if (timeStartTime != null) {
                            startTime = DateUtils.formatDate(timeStartTime, df, false, livingEvent.liveDateStyle);
                        }
                    }
                    // Now is formatted and parsed back with the same pattern, so it has minute
                    // precision like the start and end times. Because of that, before() and
                    // after() are both false when now falls in the start minute, which is why the
                    // explicit millisecond equality test is needed below.
                    Date currentTime = DateUtils.parseDate(DateUtils.formatNow(df), df);
                    Date timeEndTime = null;
                    String endTime = null;
                    if (liveEndTime != null && !liveEndTime.equalsIgnoreCase("null")) {
                        timeEndTime = DateUtils.parseDate(liveEndTime, df);
                        if (timeEndTime != null) {
                            endTime = DateUtils.formatShortDate(timeEndTime);
                        }
                    }

                    // channelHidden hides the top info bar and the channel lists, and with no
                    // stream it also hides the bottom bar and the footer.
                    if (!channelHidden) {
                        rlLiveTopInfo.setVisibility(View.VISIBLE);
                    } else {
                        rlLiveTopInfo.setVisibility(View.GONE);
                    }
                    seeListItemDetailHeader.setVisibility(View.VISIBLE);
                    // With real-time refresh, the footer shows only while the comment page is
                    // selected.
                    if (realTimeRefresh) {
                        seeListItemDetailFooter.setVisibility(currentPosition == commentPageInPosition ? View.VISIBLE : View.GONE);
                    } else {
                        seeListItemDetailFooter.setVisibility(View.VISIBLE);
                    }
                    if (realTimeRefresh) {
                        if (currentPosition == commentPageInPosition) {
                            seeListItemDetailFooter.setVisibility(currentPosition == commentPageInPosition ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        seeListItemDetailFooter.setVisibility(View.VISIBLE);
                    }
                    flViewpagerDetailFragmentContent.setVisibility(View.VISIBLE);

                    // The status badge changes only when both times parse and the end is strictly
                    // after the start. Otherwise text, color and background keep their last
                    // values.
                    if (timeStartTime != null && timeEndTime != null) {
                        String color = themeData.themeColor;
                        long startMis = timeStartTime.getTime();
                        long currentMis = currentTime.getTime();
                        if (timeEndTime.after(timeStartTime)) {
                            if (currentTime.before(timeStartTime)) {
                                tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                                if (livingResponse != null && livingResponse.getMain() != null) {
                                    // isDesc, the order passed to the living fragment, comes from
                                    // reportType before and during the live, and from
                                    // liveOverReportType after it.
                                    isDesc = livingResponse.getMain().reportType;
                                }
                                color = "#00D0D2";
                            } else if ((currentTime.after(timeStartTime) && currentTime.before(timeEndTime)) || startMis == currentMis) {
                                tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                                if (livingResponse != null && livingResponse.getMain() != null) {
                                    isDesc = livingResponse.getMain().reportType;
                                }
                                color = "#0098FF";
                            } else if (currentTime.after(timeEndTime)) {
                                if (currentLiveStream != null) {
                                    if (!TextUtils.isEmpty(currentLiveStream.playbackUrl)) {
                                        tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                                    } else {
                                        tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                                    }
                                } else {
                                    tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                                }
                                if (livingResponse != null && livingResponse.getMain() != null) {
                                    isDesc = livingResponse.getMain().liveOverReportType;
                                }
                                color = "#FF9962";
                            } else {
                                tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                            }
                            // The gray theme overrides the color after it is chosen, so both the
                            // badge text and its tinted background turn gray.
                            if (themeData.themeGray == 1) {
                                color = "#999999";
                            }
                            tvLiveTopInfoStatus.setTextColor(Color.parseColor(color));

                            // This inserts an alpha byte after '#', so "#0098FF" becomes
                            // "#300098FF": the same hue at 0x30/0xFF, about 19% opacity. It needs
                            // color in six-digit "#RRGGBB" form. An eight-digit theme color would
                            // give ten digits, and Color.parseColor would throw
                            // IllegalArgumentException.
                            String alpha = color.replace("#", "#30");
                            GradientDrawable gd = DrawableUtils.createShapeDrawable(DensityUtils.dpToPx(context, 4.0f), Color.parseColor(alpha), true, 0);
                            tvLiveTopInfoStatus.setBackground(gd);
                            if (livingFragment != null) {
                                if (realTimeRefresh) {
                                    // isPlayingAfterResume is one-shot: it is cleared before
                                    // posting, and the order update waits 450 ms on the decor
                                    // view's queue.
                                    if (isPlayingAfterResume) {
                                        isPlayingAfterResume = false;
                                        getWindow().getDecorView().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateLiveOrderInfo(isDesc);
                                                livingFragment.setOrder(isDesc);
                                            }
                                        }, 450);
                                    }
                                }
                            }

                        }
                    }
                    // Refresh events query the pay status again for this file and the current
                    // refresh index.
                    if (livingEvent.isRefresh) {
                        payHelper.loadPayUserList(seeLiving.fileId, currentRefreshIndex + "");
                    }

                    if (tv_start_time != null && startTime != null && startTime.length() > 0 && !startTime.equalsIgnoreCase("null")) {
                        // The deprecated Date getters compare calendar days. The -1 values stand
                        // for no end time but are never compared, because endTime is non-null only
                        // when timeEndTime parsed.
                        int timeStartTimeYear = timeStartTime.getYear();
                        int timeStartTimeMonth = timeStartTime.getMonth();
                        int timeStartTimeDate = timeStartTime.getDate();

                        // the end time is optional
                        int timeEndTimeYear = timeEndTime != null ? timeEndTime.getYear() : -1;
                        int timeEndTimeMonth = timeEndTime != null ? timeEndTime.getMonth() : -1;
                        int timeEndTimeDate = timeEndTime != null ? timeEndTime.getDate() : -1;
                        startTime = String.format(getResources().getString(R.string.live_alert_time), startTime);
                        if (endTime != null && !endTime.equalsIgnoreCase("null")) {
                            // On the same day only the short end time is appended. On different
                            // days the end is formatted in full with the active pattern.
                            if (timeStartTimeYear == timeEndTimeYear && timeStartTimeMonth == timeEndTimeMonth && timeStartTimeDate == timeEndTimeDate) {
                                startTime += " - " + endTime;
                            } else {
                                startTime += " - " + DateUtils.formatDate(timeEndTime, df, true, livingEvent.liveDateStyle);
                            }
                        }
                        try {
                            // The start line is written only while the start is still in the
                            // future. Once it has passed, tv_start_time keeps whatever text it
                            // already had.
                            if (Long.valueOf(DateUtils.toTimestamp(alertTitle, df)) > System.currentTimeMillis()) {
                                tv_start_time.setText(startTime);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                // On the first event only, liveJoinCountShow overrides the visibility chosen from
                // the config switch above; 0 hides the count.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    join_count.setVisibility(livingEvent.liveJoinCountShow == 0 ? View.GONE : View.VISIBLE);
                }


                // No current stream means header-image mode. hasLiveStream is set true here, so
                // the first later event with a live line (status 2) hides the header images and
                // starts the player once.
                if (currentLiveStream == null) {
                    llLiveZoom.setVisibility(View.GONE);
                    isBound = false;
                    hasLiveStream = true;
                    layoutLiveRefresh.setVisibility(View.GONE);
                    if (channelRecyclerView != null) {
                        channelRecyclerView.setVisibility(View.GONE);
                    }
                    if (bottomChannelRecyclerView != null) {
                        bottomChannelRecyclerView.setVisibility(View.GONE);
                    }
                    if (playerView != null) {
                        playerView.pause();
                    }
                    if (channelHidden) {
                        int screenWidth = DensityUtils.getScreenWidth(context);
                        int screenHeight = DensityUtils.getScreenHeight(context);

                        if (ratio_framelayout != null) {
                            ratio_framelayout.setRatioCusCode(screenWidth / screenHeight);
                            liveBottomLL.setVisibility(View.GONE);
                        }
                        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                        layoutParams1.topMargin = DensityUtils.getScreenWidth(context) * (screenWidth / screenHeight);
                        liveBottomLL.setLayoutParams(layoutParams1);
                        seeListItemDetailFooter.setVisibility(View.GONE);
                    } else {
                        float ratio;
                        // Header type "1" is 3:1 and all others are 16:9. The bottom bar sits 1 dp
                        // above the header's lower edge. At a 1080 px width and 3x density, 1080 /
                        // 1.7778 - 3 = 604.5, which truncates to 604.
                        if ("1".equals(headerImgType)) {
                            ratio = 3.0f;
                        } else {
                            ratio = 1.7778f;
                        }
                        if (ratio_framelayout != null) {
                            ratio_framelayout.setRatioCusCode(ratio);
                        }
                        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                        layoutParams1.topMargin = (int) (DensityUtils.getScreenWidth(context) / ratio - DensityUtils.dpToPx(context, 1.0f));
                        liveBottomLL.setLayoutParams(layoutParams1);
                    }
                    int screenWidth = DensityUtils.getScreenWidth(context);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player_parent_layout.getLayoutParams();
                    // Type "2" gives a 16:9 player area and every other type a third of the width.
                    // At 1080 px that is 607 px or 359 px (1080 * 0.333 = 359.64).
                    layoutParams.height = (int) ("2".equals(headerImgType) ? screenWidth / 1.7778f : screenWidth * 0.333);
                    layoutParams.width = screenWidth;
                    player_parent_layout.setLayoutParams(layoutParams);
                    // Zoom mode 1 is left here: the zoom icon is restored and playerMode returns
                    // to 0.
                    if (playerMode == 1) {
                        tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_top));
                        playerMode = 0;
                    }

                    // This snapshot of the shown description is taken before any new text is set.
                    // It is used below to decide whether the player area is hidden and whether the
                    // abstract replaces the text.
                    String descText = "";
                    if (tvLiveDescription != null && tvLiveDescription.getText() != null) {
                        descText = tvLiveDescription.getText().toString();
                    }

                    if (headerImageUrl != null && !headerImageUrl.equalsIgnoreCase("null")) {
                        // context may not be set yet; Glide is then bound to the activity itself.
                        if (context == null) {
                            context = this;
                        }
                        // RESOURCE caches the decoded image rather than the source data. Type "1"
                        // uses the prepared placeholderDrawable, and the others use the 16:9
                        // holder.
                        Glide.with(context)
                                .load(headerImageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder("1".equals(headerImgType) ? placeholderDrawable : getResources().getDrawable(R.drawable.holder_big_169))
                                .into(ivLiveHeader);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(ivLiveHeader);
                            GrayUtils.applyGray(ivLiveHeader0);
                        }
                    }


                    // This is recomputed with the same minute precision. startTime0 is parsed from
                    // alertTitle even when the block above was skipped because articleInfo was
                    // null.
                    Date currentTime = DateUtils.parseDate(DateUtils.formatNow(df), df);
                    Date startTime0 = null;
                    if (alertTitle != null && alertTitle.length() > 0) {
                        startTime0 = DateUtils.parseDate(alertTitle, df);
                    }

                    // If the start is in the future, the not-started layout and the reminder
                    // button show, and the event abstract, when present, fades in as the
                    // description.
                    if (startTime0 != null && currentTime.before(startTime0)) {
                        layout_live_notstart.setVisibility(View.VISIBLE);
                        btn_startAlert.setVisibility(View.VISIBLE);
                        if (livingEvent.abstractX != null) {
                            articleKey = livingEvent.abstractX;
                        }
                        if (articleKey != null && !articleKey.equalsIgnoreCase("null") && tvLiveDescription != null && articleKey.length() > 0) {
                            tvLiveDescription.startAnimation(fadeInAnimation);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                            layout_des.setVisibility(View.GONE);
                            img_live_desc_show.setSelected(true);
                            tvLiveDescription.setText(articleKey);
                            if (introductionFragment != null)
                                introductionFragment.setDescription(articleKey);
                        }

                        player_layout.setVisibility(View.VISIBLE);
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        ivLiveHeader0.setVisibility(View.VISIBLE);

                        ivHeaderTop.setVisibility(View.VISIBLE);
                        ivHeaderTop0.setVisibility(View.GONE);
                    } else {
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        ivLiveHeader0.setVisibility(View.VISIBLE);
                        layout_live_notstart.setVisibility(View.GONE);
                        if (livingEvent.abstractX != null) {
                            articleKey = livingEvent.abstractX;
                        }
                        // With an unknown start time, the player area is hidden only when the
                        // description panel is not open and no description text is showing.
                        if (startTime0 == null) {
                            if (DetailLivingFragment.isDescHidden && (descText == null || descText.length() <= 0)) {
                                player_layout.setVisibility(View.GONE);
                                if (articleKey != null && !articleKey.equalsIgnoreCase("null") && tvLiveDescription != null && articleKey.length() > 0) {
                                    tvLiveDescription.startAnimation(fadeInAnimation);
                                    tvLiveDescription.setVisibility(View.VISIBLE);
                                    layout_des.setVisibility(View.GONE);
                                    img_live_desc_show.setSelected(true);
                                    tvLiveDescription.setText(articleKey);
                                    if (introductionFragment != null)
                                        introductionFragment.setDescription(articleKey);
                                }
                                ivLiveHeader.setVisibility(View.VISIBLE);
                                ivLiveHeader.setVisibility(View.VISIBLE);
                                ivLiveHeader0.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivLiveHeader.setVisibility(View.VISIBLE);
                            ivLiveHeader0.setVisibility(View.VISIBLE);
                            layout_live_notstart.setVisibility(View.GONE);
                            // With flag 0 and a started live, the player area is hidden, and the
                            // abstract fades in only if it differs from the text already shown.
                            if (livingEvent.flag == 0) {
                                player_layout.setVisibility(View.GONE);
                                if (articleKey != null && !descText.equals(articleKey) && !articleKey.equalsIgnoreCase("null")) {
                                    tvLiveDescription.startAnimation(fadeInAnimation);
                                    tvLiveDescription.setVisibility(View.VISIBLE);
                                    layout_des.setVisibility(View.GONE);
                                    img_live_desc_show.setSelected(true);
                                    tvLiveDescription.setText(articleKey);
                                    if (introductionFragment != null)
                                        introductionFragment.setDescription(articleKey);
                                }
                                // With no abstract, the description fades out. The return leaves
                                // the whole handler when no fade animation exists or, on tablets,
                                // when the activity is destroyed.
                                if ((articleKey == null || articleKey.length() <= 0) && isClickShowLiveDes) {
                                    if (DeviceUtils.isTablet()) {
                                        if (isDestroyed() || fadeOutAnimation == null) {
                                            return;
                                        }
                                    } else if (fadeOutAnimation == null) {
                                        return;
                                    }
                                    tvLiveDescription.clearAnimation();
                                    tvLiveDescription.startAnimation(fadeOutAnimation);
                                    img_live_desc_show.setSelected(false);
                                }
                                ivLiveHeader.setVisibility(View.VISIBLE);
                                ivLiveHeader0.setVisibility(View.VISIBLE);
                            } else if (livingEvent.flag == 1) {
                                if (isClickShowLiveDes) {
                                    if (DeviceUtils.isTablet()) {
                                        if (!isDestroyed()) {
                                            if (fadeOutAnimation != null) {
                                                tvLiveDescription.clearAnimation();
                                                tvLiveDescription.startAnimation(fadeOutAnimation);
                                                img_live_desc_show.setSelected(false);
                                            }
                                        }
                                    } else {
                                        if (fadeOutAnimation != null) {
                                            tvLiveDescription.clearAnimation();
                                            tvLiveDescription.startAnimation(fadeOutAnimation);
                                            img_live_desc_show.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    llLiveZoom.setVisibility(View.VISIBLE);
                    if (!channelHidden) {
                        ratio_framelayout.setRatioCusCode(1.778f);
                    }

                    if (isBottomChannel) {
                        if (bottomChannelRecyclerView != null) {
                            if (!channelHidden) {
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                            bottomChannelRecyclerView.setOnClickListener(null);
                        }
                    }
                    if (playerMode == 0) {
                        int screenWidth = DensityUtils.getScreenWidth(context);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player_parent_layout.getLayoutParams();
                        // This divides before multiplying, so the height is a multiple of 9,
                        // slightly under 16:9. A 1080 px width gives 67 * 9 = 603 px rather than
                        // 607. The top margin below uses the same expression, so the bottom bar
                        // starts exactly at the player's lower edge.
                        layoutParams.height = screenWidth / 16 * 9;
                        layoutParams.width = screenWidth;
                        player_parent_layout.setLayoutParams(layoutParams);
                        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                        layoutParams1.topMargin = DensityUtils.getScreenWidth(context) / 16 * 9;
                        liveBottomLL.setLayoutParams(layoutParams1);
                    }
                    // With a stream, the abstract replaces the shown text only when it differs,
                    // ignoring case, so repeated events do not restart the fade-in.
                    articleKey = livingEvent.abstractX;
                    if (articleKey != null && !articleKey.equalsIgnoreCase("null") && tvLiveDescription != null && articleKey.length() > 0 && tvLiveDescription.getText() != null && !articleKey.equalsIgnoreCase(tvLiveDescription.getText().toString())) {
                        tvLiveDescription.startAnimation(fadeInAnimation);
                        tvLiveDescription.setVisibility(View.VISIBLE);
                        layout_des.setVisibility(View.GONE);
                        tvLiveDescription.setText(articleKey);
                        if (introductionFragment != null)
                            introductionFragment.setDescription(articleKey);
                    }

                    if (currentLiveStream != null) {
                        // When the whole live is disabled, playback stops and the pause message
                        // shows with the refresh button hidden. INVISIBLE keeps the player's space
                        // in the layout. Nothing after this runs for the event.
                        if (livingEvent.liveStream.disabled) {
                            isDetailLoaded = true;
                            if (playerView != null) {
                                playerView.pause();
                            }
                            releasePlayer();

                            btnRefreshStart.setVisibility(View.GONE);
                            tvRefreshAlert.setText(getResources().getString(R.string.special_alert_pause));
                            btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));
                            layoutLiveRefresh.setVisibility(View.VISIBLE);
                            if (player_layout.getVisibility() != View.INVISIBLE) {
                                player_layout.setVisibility(View.INVISIBLE);
                            }
                            isLiveLoaded = true;
                            return;
                        }

                        // For a disabled line or status 4, playback stops and the pause overlay
                        // shows. The event still goes on to the network check below.
                        if (currentLiveStream.disabled || currentLiveStream.liveLineStatus == 4) {
                            if (playerView != null) {
                                playerView.pause();
                            }
                            zoomBg.setVisibility(View.VISIBLE);

                            // after 5 seconds, restore the channel list once and stop the timer
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    LivingListItemDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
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
                                    // The task cancels its own Timer and clears both fields on
                                    // the UI thread. So the 5000 ms period never fires a second
                                    // time, and the next null check creates a fresh Timer.
                                    releaseTimerFromTask(this);
                                }
                            };
                            // The task is scheduled only when no timer exists. While one is
                            // pending, the new task is stored in timerTask but not scheduled.
                            if (timer == null) {
                                timer = new Timer();
                                timer.schedule(timerTask, 5000, 5000);
                            }

                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                            startAutoHideTimer();
                        }
                        // On a connection other than Wi-Fi, while the controls are hidden,
                        // playback is not started. Instead the prompt shows over the header image
                        // at half opacity, and NetworkMonitor is marked as not connected.
                        if (!NetworkUtils.isWifiConnected(this) && !isControlsVisible) {
                            btnRefreshStart.setVisibility(View.VISIBLE);
                            tvRefreshAlert.setText(getResources().getString(R.string.special_not_wifi));
                            layoutLiveRefresh.setVisibility(View.VISIBLE);
                            NetworkMonitor.getInstance().isConnected = false;
                            Glide.with(context).load(headerImageUrl).centerCrop().into(imgRefreshBg);
                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGray(imgRefreshBg);
                            }
                            imgRefreshBg.setAlpha(0.5f);
                        } else {

                            player_layout.setVisibility(View.VISIBLE);
                            int liveLineStatus = currentLiveStream.liveLineStatus;
                            currentLineStatus = liveLineStatus;
                            // Line statuses handled below: 0 and 1 show the not-started layout and
                            // stop here, 2 plays the live URL, 3 plays the playback URL, and 4
                            // only arms the overlay tap.
                            if (liveLineStatus == 0 || liveLineStatus == 1) {
                                layout_live_notstart.setVisibility(View.VISIBLE);
                                return;
                            }
                            if (liveLineStatus == 2) {
                                // This records that a live line was seen. A later status 3 is then
                                // ignored unless allowPlayback is set.
                                firstIsLivingLine = true;
                                int i = layoutLiveRefresh.getVisibility();
                                if (isDetailLoaded && i == View.VISIBLE) {
                                    layoutLiveRefresh.setVisibility(View.GONE);
                                }
                                img_live_desc_show.setSelected(false);
                                tvLiveDescription.setVisibility(View.GONE);
                                // The URL comes from the liveStreamArray field, not from the
                                // event's list, at the same currentChannelIndex. That index must
                                // be valid for this list.
                                if (liveStreamArray != null && liveStreamArray.size() > 0) {
                                    currentPlayUrl = liveStreamArray.get(currentChannelIndex).rtmpUrl;
                                }
                                layout_live_notstart.setVisibility(View.GONE);
                                if (currentPlayUrl != null && currentPlayUrl.length() > 0) {
                                    if (hasLiveStream) {
                                        if (ivLiveHeader.getVisibility() == View.VISIBLE) {
                                            ivLiveHeader.setVisibility(View.GONE);
                                        }
                                        if (ivLiveHeader0.getVisibility() == View.VISIBLE) {
                                            ivLiveHeader0.setVisibility(View.GONE);
                                        }
                                        hasLiveStream = false;
                                        initPlayer(false);
                                    }
                                    // Events raised by a fragment refresh leave the player and
                                    // isBound as they are.
                                    if (!isFromFragmentRefresh) {
                                        if (playerView == null) {
                                            initPlayer(false);
                                        }
                                        isBound = true;
                                    }
                                } else {
                                    // For an empty live URL, the current player is released, and a
                                    // player is created again only if playerView is null
                                    // afterwards.
                                    releasePlayer();
                                    if (playerView == null) {
                                        initPlayer(false);
                                    }
                                }
                            } else if (liveLineStatus == 4) {
                                // tapping the paused overlay shows the channel list again
                                zoomBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isBottomChannel) {
                                            if (bottomChannelRecyclerView != null) {
                                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                            }
                                        } else if (playerMode == 1) {
                                            channelRecyclerView.setVisibility(View.GONE);
                                        } else {
                                            channelRecyclerView.setVisibility(View.VISIBLE);
                                        }
                                        // Each tap builds a new task, but it is scheduled only
                                        // when no timer is pending.
                                        timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                LivingListItemDetailActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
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
                                                releaseTimerFromTask(this);
                                            }
                                        };
                                        if (timer == null) {
                                            timer = new Timer();
                                            timer.schedule(timerTask, 5000, 5000);
                                        }
                                    }
                                });
                            } else if (liveLineStatus == 3) {
                                if (!allowPlayback && firstIsLivingLine) {
                                    return;
                                }

                                // Playback needs isPlayBack == 1. Otherwise the URL is cleared and
                                // the play error overlay shows.
                                if (isPlayBack == 1) {
                                    // currentChannelIndex must be valid for liveStreamArray here,
                                    // because this access has no range check.
                                    if (StringUtils.isEmpty(liveStreamArray.get(currentChannelIndex).playbackUrl)) {
                                        ivLiveHeader.setVisibility(View.VISIBLE);
                                    } else {
                                        currentPlayUrl = liveStreamArray.get(currentChannelIndex).playbackUrl == null ? "" : liveStreamArray.get(currentChannelIndex).playbackUrl;

                                        int i = layoutLiveRefresh.getVisibility();
                                        if (isDetailLoaded && i == View.VISIBLE) {
                                            layoutLiveRefresh.setVisibility(View.GONE);
                                        }
                                        img_live_desc_show.setSelected(false);
                                        tvLiveDescription.setVisibility(View.GONE);
                                        layout_live_notstart.setVisibility(View.GONE);
                                        if (!StringUtils.isEmpty(currentPlayUrl)) {
                                            isBound = true;
                                            try {
                                                if (ivLiveHeader.getVisibility() == View.VISIBLE) {
                                                    ivLiveHeader.setVisibility(View.GONE);
                                                }
                                                if (ivLiveHeader0.getVisibility() == View.VISIBLE) {
                                                    ivLiveHeader0.setVisibility(View.GONE);
                                                }
                                                hasLiveStream = false;
                                                // Any URL containing ".mp4" anywhere calls
                                                // initPlayer(true); all others call
                                                // initPlayer(false).
                                                if (currentPlayUrl.contains(".mp4")) {
                                                    initPlayer(true);
                                                } else {
                                                    initPlayer(false);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (liveStreamArray != null && liveStreamArray.size() == 1) {
                                            zoomBg.setVisibility(View.VISIBLE);
                                            liveStateText.setText("播放错误");
                                            startAutoHideTimer();
                                            releasePlayer();
                                            zoomBg.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    channelRecyclerView.setVisibility(View.VISIBLE);

                                                    timerTask = new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            LivingListItemDetailActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (!isChannelHidden) {
                                                                        channelRecyclerView.setVisibility(View.GONE);
                                                                        channelRecyclerView.setOnClickListener(null);
                                                                    }
                                                                }
                                                            });
                                                            releaseTimerFromTask(this);
                                                        }
                                                    };
                                                    if (timer == null) {
                                                        timer = new Timer();
                                                        timer.schedule(timerTask, 5000, 5000);
                                                    }
                                                }
                                            });
                                        } else if (liveStreamArray != null && liveStreamArray.size() > 1) {
                                            zoomBg.setVisibility(View.VISIBLE);
                                            liveStateText.setText("播放错误");
                                            startAutoHideTimer();
                                            releasePlayer();
                                        }

                                    }
                                } else {
                                    currentPlayUrl = "";

                                    zoomBg.setVisibility(View.VISIBLE);
                                    liveStateText.setText("播放错误");
                                    startAutoHideTimer();
                                    releasePlayer();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This records the URL even when playerView is null. With a player, it applies the same
     * timeout, retry count and user agent as setPlaySources, but leaves mMaxDelayTime unchanged.
     */
    public void setPlaySource(String playSource) {
        UrlSource urlSource = new UrlSource();
        playSourceUrl = playSource;
        urlSource.setUri(playSource);
        if (playerView != null) {
            PlayerConfig win_config = playerView.getPlayerConfig();
            win_config.mNetworkTimeout = 30000;

            win_config.mNetworkRetryCount = 5;
            win_config.mUserAgent = WebViewUtils.getUserAgent();

            playerView.setPlayerConfig(win_config);

            urlSource.setTitle("");
            playerView.setLocalSource(urlSource, false);

        }


        // The hide and channel steps run only when the player, its inner view and its control view
        // all exist.
        if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().hide(ViewAction.HideType.Normal);

            // Bottom layout: the bottom list is shown when it exists and channelHidden is false.
            // Top layout: channelRecyclerView comes from the ButterKnife binding.
            if (isBottomChannel) {
                if (bottomChannelRecyclerView != null && !channelHidden) {
                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isChannelHidden) {
                    channelRecyclerView.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * Unlike setPlaySource, this keeps the player visible and shows the title on the controls.
     * getmControlView() must be non-null whenever playerView is.
     */
    public void setPlaySources(String playSource, String title) {

        playSourceUrl = playSource;

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(playSource);

        if (playerView != null) {
            PlayerConfig win_config = playerView.getPlayerConfig();
            win_config.mNetworkTimeout = 30000;
            win_config.mMaxDelayTime = 1000;
            win_config.mNetworkRetryCount = 5;
            win_config.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(win_config);

            urlSource.setTitle(title);
            playerView.setLocalSource(urlSource, false);

            playerView.getmControlView().setLiveMode(true);

            playerView.getmControlView().setTitleTxt(title);
        }

    }

    public void setProgressVisible(int visible) {
        // With no theme data or colour, the bar's visibility is left unchanged.
        if (themeData == null || themeData.themeColor == null) return;
        if (themeData.themeGray == 1) {
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
        } else {
            // Color.parseColor throws IllegalArgumentException on an unparsable colour string.
            contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
        }
        contentInitProgressbar.setVisibility(visible);
    }

    public void setTvLineStyle(boolean up, TextView textView) {
        if (up) {

            // setCompoundDrawables does not size the drawables, so their bounds must already be
            // set or nothing is drawn.
            textView.setCompoundDrawables(null, null, null, checkedDrawable);
        } else {

            textView.setCompoundDrawables(null, null, null, bottomGradientDrawable);
        }
    }

    public void shareShow() {

        // seeLiving must be non-null. For example, fileId 123 gives
        // "<base>/live_detail?newsid=123_zzqy".
        shareUrl = ApiUrlProvider.getInstance().getUrl() + "/live_detail?newsid=" + seeLiving.fileId + "_zzqy";

        if (livingFragment != null) {
            livingFragment.refreshShareContent();
        }
        String content = delHTMLTag(articleKey);
        String shareImgUrl = "";
        // The share image is chosen in this order: sharePic, then the fragment's image, then
        // seeLiving.content.
        if (!StringUtils.isEmpty(sharePic)) {
            shareImgUrl = sharePic;


        } else {
            if (livingFragment != null) {
                shareImgUrl = livingFragment.getShareImageUrl();
            } else {
                shareImgUrl = seeLiving.content;
            }
        }

        // The dialog is built only once. Later calls reshow it with the title, content, image and
        // URL from the first call.
        if (shareAlertDialog == null) {
            shareAlertDialog = new NewShareAlertDialogRecyclerview(context, seeLiving.title, column != null ? column.columnId : -1, columnFullName, content, "2", "10", shareImgUrl, shareUrl,
                    seeLiving.fileId + "",
                    seeLiving.linkID + "", null, new ParamsListener() {
                @Override
                public void onParamsReady(String shareTitle, String liveId, String streamName, String accountNmae, String liveCover, String status, String imageUrl) {
                    LivingListItemDetailActivity.this.shareTitle = shareTitle;
                    LivingListItemDetailActivity.this.liveId = liveId;
                    LivingListItemDetailActivity.this.pendingCoverUrl = streamName;
                    LivingListItemDetailActivity.this.pendingAuthor = accountNmae;
                    LivingListItemDetailActivity.this.liveCover = liveCover;
                    LivingListItemDetailActivity.this.pendingStatus = status;
                    LivingListItemDetailActivity.this.pendingImage = imageUrl;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Ask for screen capture permission to take the share screenshot
                        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                        // The result comes back with request code 221. The user may refuse the
                        // capture.
                        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 221);
                    } else {
                        distroyWxBitmap(new CommonParams.ShareBitmapRecycleEvent(false, ""));


                        // Older systems: use the window's drawing cache as the screenshot
                        int w = getWindow().getDecorView().getRootView().getWidth();
                        int h = getWindow().getDecorView().getRootView().getHeight();
                        blurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        contentView = getWindow().getDecorView().getRootView();
                        contentView.setDrawingCacheEnabled(true);
                        contentView.buildDrawingCache();
                        // The drawing cache replaces the bitmap created just above.
                        blurBitmap = contentView.getDrawingCache();
                        // Arguments are passed in the order the callback delivered them, so the
                        // fields must keep that mapping.
                        ShareHelper.shareScreenshot(context, LivingListItemDetailActivity.this.shareTitle, LivingListItemDetailActivity.this.liveId, LivingListItemDetailActivity.this.pendingCoverUrl, LivingListItemDetailActivity.this.pendingAuthor, LivingListItemDetailActivity.this.liveCover, BitmapUtils.prepareForShare(blurBitmap), LivingListItemDetailActivity.this.pendingStatus, LivingListItemDetailActivity.this.pendingImage, column, LivingListItemDetailActivity.this.analysisPosition + "");
                    }
                }
            });
            shareAlertDialog.setupDialog(this, false, 2);
            shareAlertDialog.setReportTargetType("6");
            // The poster route is removed when the config turns news posters off.
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.removePosterRoute();
            }
            shareAlertDialog.showShareDialog();
        }

        else {
            shareAlertDialog.showShareDialog();
        }
    }

    @Override
    public void showError(String msg) {
        // The message is only logged; the user sees the error layout.
        Logger.log("living", "showError" + msg);
        layoutLivingContent.setVisibility(View.GONE);

        layoutError.setVisibility(View.VISIBLE);
    }

    public void showPayDialog() {
        MaterialDialog builder = new MaterialDialog.Builder(context)
                .customView(R.layout.home_pay_view2, false)
                .cancelable(false)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();

        if (builder.getWindow() != null) {
            builder.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        }
        View customView = builder.getCustomView();
        if (customView != null) {
            ImageView imageView = (ImageView) customView.findViewById(R.id.pay_view_iv);
            final EditText amountTvEdit2 = (EditText) customView.findViewById(R.id.pay_view_amount_tv2);
            final EditText amountTv = (EditText) customView.findViewById(R.id.pay_view_amount_tv);
            // payAmount is overwritten by the confirm button, so the next opening shows the last
            // amount entered. It must parse as a double or this throws NumberFormatException.
            Double amountStr = Double.parseDouble(payAmount);
            // The amount is shown with two decimals, half-up. For example, "0.66" shows as "0.66".
            amountTv.setText(new BigDecimal(amountStr).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            // Keeps the amount numeric, with at most two decimals and no more than 10000
            amountTv.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                           int dstart, int dend) {
                    String destText = dest.toString();
                    String sourceText = source.toString();
                    if (TextUtils.isEmpty(sourceText)) {
                        return "";
                    }
                    amountPattern = Pattern.compile("([0-9]|\\.)*");
                    Matcher m = amountPattern.matcher(source);
                    if (destText.contains(".")) {

                        //已经输入小数点的情况下，只能输入数字
                        if (!m.matches()) return "";
                        if (".".equals(source)) return "";

                        // This checks the value as if the text were appended at the end. For
                        // example, "10000" plus "1" gives 100001, which is refused, while "9999.9"
                        // plus "9" gives 9999.99, which is kept.
                        if (Double.parseDouble(destText + sourceText) > 10000) {
                            return dest.subSequence(dstart, dend);
                        }
                        int index = destText.indexOf(".");
                        int len = dend - index;
                        if (dest.toString() != null && dest.toString().length() > 0 && dest.toString().contains(".")) {
                            String[] split = dest.toString().split("\\.");
                            if (dstart <= dest.toString().indexOf(".")) {
                                if (dend > 0) {
                                    // When the cursor is before the dot, the new text is spliced
                                    // into the integer part at dend - 1. The integer part alone
                                    // must stay at or under 10000.
                                    if (Double.parseDouble(split[0].substring(0, dend - 1) + sourceText + split[0].substring(dend - 1, split[0].length())) > 10000) {
                                        return "";
                                    }

                                }
                            } else {
                                // When the cursor is after the dot, typing is refused once two
                                // decimals exist. For example, "12.34" accepts no third decimal.
                                if (split.length > 1 && split[split.length - 1].length() >= 2) {
                                    return "";
                                }
                            }
                        }


                        if (len > 10) {
                            return dest.subSequence(dstart, dend);
                        }

                    } else {
                        // A dot typed into an empty field becomes "0.", so the text always starts
                        // with a digit.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > 10000) {
                            return "";
                        }

                        String[] split = dest.toString().split("\\.");
                        if (dstart <= dest.toString().indexOf(".")) {
                            if (dest.toString() != null && dest.toString().length() > 0 && Double.parseDouble(dest.toString()) > 10000) {
                                return dest.subSequence(dstart, dend);
                            }

                        } else {

                            if (split.length > 1 && split[split.length - 1].length() >= 2) {

                                return "";
                            }

                            if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                return "";
                            }

                        }


                    }
                    // This is the final guard for every path above: at most 10 characters in
                    // total, and a value of at most 10000.
                    if ((destText + sourceText).length() > 10) {
                        return dest.subSequence(dstart, dend);
                    }
                    if (Double.parseDouble(destText + sourceText) > 10000) {
                        return dest.subSequence(dstart, dend);
                    }
                    // For a plain insertion dstart == dend, so only the typed text is added.
                    return dest.subSequence(dstart, dend) + sourceText;
                }}
            });
            ImageView imaClose = customView.findViewById(R.id.pay_view_close_iv);
            imaClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    builder.dismiss();

                }
            });

            TextView textViewSure = customView.findViewById(R.id.pay_view_sure_tv);

            textViewSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payAmount = amountTv.getText().toString().trim();
                    if (!StringUtils.isEmpty(payAmount)) {
                        if (payAmount.contains(",")) {
                            payAmount.replaceAll("\\,", "");

                            // Splitting on commas and joining the pieces removes every comma. For
                            // example, "1,000.5" becomes "1000.5".
                            String[] s = payAmount.split("\\,");
                            String msg = "";
                            for (String t : s) {
                                msg += t;
                            }
                            payAmount = msg;
                        }

                        double amount = Double.valueOf(payAmount);
                        // Only amounts in (0, 9999.99] close the dialog.
                        if (amount <= 0) {
                            ToastHelper.showPayToast(context, context.getResources().getString(R.string.pay_no_amount_tip));
                        } else if (amount > 0 && amount <= 9999.99) {

                            builder.dismiss();
                            // Without an account, one-key login opens with the isdetail and
                            // isRedirectLogin flags set.
                            if (getAccountInfo() == null) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                bundle.putBoolean("isRedirectLogin", true);
                                new OneKeyLoginManager(LivingListItemDetailActivity.this, context, bundle);

                            }
                        }
                    } else {
                        ToastHelper.showPayToast(context, context.getResources().getString(R.string.pay_no_amount_tip));
                    }
                }
            });
            TextView cancelTv = customView.findViewById(R.id.pay_view_cancel_tv);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();

                }
            });

            // themeData must be non-null here; unlike setProgressVisible, there is no check.
            // Saturation 0 turns the image grey for the grey theme.
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                imageView.setColorFilter(new ColorMatrixColorFilter(cm));

                amountTv.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                amountTvEdit2.setTextColor(context.getResources().getColor(R.color.one_key_grey));

                cancelTv.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                textViewSure.setTextColor(context.getResources().getColor(R.color.one_key_grey));
            } else {
                cancelTv.setTextColor(Color.parseColor(themeData.themeColor));
                textViewSure.setTextColor(Color.parseColor(themeData.themeColor));
            }

        }


        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    event.getRepeatCount();
                }
                // Returning false never consumes a key, so the dialog's own back handling still
                // applies.
                return false;
            }
        });
    }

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
        tvLiveOrder.setTextColor(BitmapUtils.createColorStateList(getResources().getColor(R.color.text_color_999),dialogColor,dialogColor,dialogColor));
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
                if (!AlarmScheduler.hasReminder(context, Integer.valueOf(seeLiving.fileId), Integer.valueOf(seeLiving.linkID))) {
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
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(context, gradientDrawableGray,
                            getResources().getDrawable(R.drawable.shape_live_alert_gray),
                            getResources().getDrawable(R.drawable.shape_live_alert_gray),
                            getResources().getDrawable(R.drawable.shape_live_alert_gray)
                    ));
                    try {
                        // alarm two minutes before the start
                        AlarmScheduler.scheduleAt(context, reminder, alarmTime.getTime() - 120000L);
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
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(context, gradientDrawableGray,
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
    public void onPageScrollStateChanged(int state) {
    }
}
