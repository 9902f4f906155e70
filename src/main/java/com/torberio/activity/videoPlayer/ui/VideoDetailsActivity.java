/*
 * Shows one video article: it plays the video, lays out its details, related items, attachments
 * and ads, and switches between the detail scroll view and a comment list fragment. The flow runs
 * parseExtras, then initViews, then initData, which reports the view and creates the presenters
 * before loadDetail asks for the article, its stats and its comments. The presenter calls back
 * getVideoDetailsData, which fills the page, builds the comment fragment and goes through
 * bindVideoDetail and setPlaySource to initPlayer, whose listeners drive the progress bar, the
 * play-progress tracker and the analytics events. Picture-in-picture uses enterPip, a
 * "media_control" broadcast receiver and the pipPaused flag that the lifecycle methods set.
 * releaseResources runs once from onDestroy and commits statistics before it tears down the
 * player, timers, handlers and the EventBus registration.
 */
package com.torberio.activity.videoPlayer.ui;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Rational;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.NetworkMonitor;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.AdvBean;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.CustomizeFieldsBean;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.comment.ui.CommentListFragment;
import com.torberio.activity.comment.view.CommentListView;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.comment.presenter.CommentListPresenter;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.detail.presenter.VideoDetailPresenter;
import com.torberio.activity.detail.view.DetailView;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.ReadStatusHelper;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.model.ArticleDetailModel;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.HtmlUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.PlayProgressTracker;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.adapter.RelatedAdapter;
import com.torberio.activity.videoPlayer.adapter.VideoAttachmentAdapter;
import com.torberio.activity.videoPlayer.bean.VideoDetailResponse;
import com.torberio.activity.view.NonScrollListView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.PosterAlertDialog;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.timer.MonitorTimer;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailsActivity extends CommentBaseActivity implements DetailView, CommentListView {

    /**
     * The application context object is cast to ThemeData. Its themeGray value of 1 turns on
     * grayscale rendering of images and rich text, and its configresponse supplies the copy-link
     * share prefix and suffix.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Both presenters are created in initData just before loadDetail runs. releaseResources
     * detaches detailPresenter and sets it to null, so later callbacks cannot reach it.
     */
    private VideoDetailPresenter detailPresenter = null;
    private CommentListPresenter commentListPresenter = null;

    /**
     * newsId and columnId come from the "news_id" and "column_id" extras. They build the detail
     * URL and are sent with every analytics, collect and praise event.
     */
    private int columnId;
    private int newsId;
    private String articleType;
    /**
     * Taken from the "liveVidoUrl" extra. When that extra is empty, bindVideoDetail fills it with
     * the first video URL of the detail response, and reportPlayEvent reads the file type from it.
     */
    private String videoUrl;

    /**
     * sourceType, commentSortType and pageNumber are passed unchanged to every loadComments call,
     * so only the first page (0) with sort "0" is requested from here.
     */
    private int sourceType = 0;
    private String commentSortType = "0";
    private int pageNumber = 0;
    /**
     * Filled from videoDetail.adv. A single entry is shown as a static item, and several entries
     * are cycled by startAdRotation through adIndex.
     */
    private List<AdvBean> adList;
    /**
     * Set from the server flag when logged in and from the local praise store otherwise. A tap on
     * the praise icon only sends a new praise while this is false.
     */
    private boolean isPraised = false;

    private String coverUrl;
    private String sharePicUrl;
    /**
     * Assigned only when a response is valid (not finishing and fileID not 0). The share handlers
     * therefore do nothing until a valid detail has arrived.
     */
    private VideoDetailResponse videoDetail;

    public String columnFullName;
    private String countClick;
    private NewsAnalytics analyticsHelper;    // 新闻统计
    /**
     * Epoch seconds taken in initViews. releaseResources subtracts it from the end time to report
     * the view duration.
     */
    long startTimeSeconds;
    /**
     * Resume position from the "currentPos" extra. resumeFromPosition is true only when it is
     * non-empty, and onPrepared then parses it with Integer.valueOf and seeks to it.
     */
    private String currentPosition = "";
    private boolean resumeFromPosition = false;
    public String titleName;   // 新闻标题
    private String abstractText;
    private String editorText;
    /**
     * Created lazily in releaseResources, and only when the forced tracking option is on.
     */
    ClientInfoUploader statPresenter;
    private String publishTime;
    private String praiseCountText;

    private int shareClosed;   // 分享状态 1关闭
    private int thumbsClosed;  // 点赞状态 1关闭
    private int discussClosed; // 评论状态 1关闭
    public Account account = null;

    /**
     * Both flags are computed in parseExtras from the column's keyword JSON, its showColRead and
     * showColPubTime values and the global config. bindVideoDetail reads them to hide the read
     * count and the publish time.
     */
    private boolean hideReadCount = false;
    private boolean hidePublishTime = false;

    public CommentListFragment commentListFragment;

    private boolean commentsVisible = false;    // 评论是否显示
    /**
     * Guards the single grayscale re-render in renderRichText's done callback. Without it each
     * finished render would start another one without end.
     */
    private boolean grayTextRendered;
    /**
     * Watch progress from the stats response, clamped to at most 100 before it is shown.
     */
    private double statProgress;

    @BindView(R.id.tv_news_item_title)
    TypefaceTextViewInCircle tv_news_item_title;
    @BindView(R.id.tv_news_item_title_ad)
    TypefaceTextView tv_news_item_title_ad;
    @BindView(R.id.news_list_ad_par_lay)
    LinearLayout news_list_ad_par_lay;
    @BindView(R.id.listview_related)
    NonScrollListView listview_related;
    /**
     * Its max is set to the media duration on the first frame and its progress follows onInfo. The
     * back paths post its current progress with event code 6190.
     */
    @BindView(R.id.bottom_progress_bar)  // 底部进度条
    SeekBar bottom_progress_bar;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.loading_bg)
    RelativeLayout loading_bg;
    @BindView(R.id.comment_fragment_container)
    FrameLayout comment_fragment_container;
    @BindView(R.id.comment_list_layout)
    LinearLayout comment_list_layout;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;

    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;

    @BindView(R.id.see_count)
    TypefaceTextView see_count;
    @BindView(R.id.see_progress)
    TextView see_progress;
    @BindView(R.id.video_source)
    TextView video_source;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.details_content)
    TextView details_content;

    @BindView(R.id.commit_tv)
    TypefaceTextView commit_tv;

    @BindView(R.id.img_news_item_image)
    ImageView img_news_item_image;

    @BindView(R.id.img_btn_detail_share)
    LinearLayout imgBtnDetailShare;
    @BindView(R.id.img_btn_detail_collect)
    ImageButton imgBtnDetailCollect;
    @BindView(R.id.img_btn_detail_collect_cancle)
    ImageButton imgBtnDetailCollectCancle;
    @BindView(R.id.collect_layout)
    FrameLayout collectLayout;

    @BindView(R.id.img_btn_commont_viewer)
    FrameLayout imgBtnCommontViewer;
    @BindView(R.id.img_btn_comment_publish)
    RelativeLayout imgBtnCommentPublish;
    @BindView(R.id.video_create_time)
    TypefaceTextView video_create_time;
    @BindView(R.id.tv_detailed_comment_num)   // 总共的评论数
    TypefaceTextView tv_detailed_comment_num;
    @BindView(R.id.like_count)
    TypefaceTextView like_count;
    @BindView(R.id.dianzan_tv)
    TypefaceTextViewInCircle dianzan_tv;
    @BindView(R.id.img_great_nor)
    ImageView img_great_nor;
    @BindView(R.id.img_cancel_great)
    ImageView img_cancel_great;
    @BindView(R.id.wechat_img)
    ImageView wechat_img;
    @BindView(R.id.wechatmoments_img)
    ImageView wechatmoments_img;
    @BindView(R.id.qq_img)
    ImageView qq_img;
    @BindView(R.id.sina_img)
    ImageView sina_img;
    @BindView(R.id.related_framelayout)
    FrameLayout related_framelayout;
    @BindView(R.id.related_parent_layout)
    LinearLayout related_parent_layout;
    @BindView(R.id.videoplayer_title)
    TextView videoplayer_title;
    @BindView(R.id.flag_layout)
    RelativeLayout flag_layout;
    @BindView(R.id.videoplayer_editor)
    TypefaceTextView videoplayer_editor;
    @BindView(R.id.video_item_flag)
    TypefaceTextView video_item_flag;
    @BindView(R.id.nodata_layout)
    RelativeLayout nodata_layout;
    @BindView(R.id.tv_no_data)
    TypefaceTextView tv_no_data;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.not_data_layout)
    FrameLayout not_data_layout;
    @BindView(R.id.great_layout)
    RelativeLayout great_layout;
    @BindView(R.id.related_tv)
    TypefaceTextView related_tv;
    @BindView(R.id.related_tv_nodata)
    TypefaceTextView related_tv_nodata;
    @BindView(R.id.video_top_layout)
    RelativeLayout video_top_layout;
    @BindView(R.id.video_top_bg)
    ImageView video_top_bg;
    @BindView(R.id.img_bj2)
    ImageView img_bj2;
    @BindView(R.id.img_bj)
    ImageView img_bj;
    @BindView(R.id.v_comment_content)
    View vCommentContent;
    @BindView(R.id.pip_hint)
    TextView pip_hint;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView nfProgressBar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    /**
     * Acts as the replay button over the cover. bindVideoDetail clicks it programmatically on
     * Wi-Fi to start playback, and completion shows it again.
     */
    @BindView(R.id.controller_stop_play2)
    ImageButton controller_stop_play2;
    @BindView(R.id.share_line_layout)
    LinearLayout share_line_layout;
    @BindView(R.id.attachement_splite_view)
    View attachement_splite_view;
    @BindView(R.id.attachement_parent_layout)
    LinearLayout attachement_parent_layout;
    @BindView(R.id.attchments_list)
    NonScrollListView attchments_list;
    @BindView(R.id.share_btn_layout)
    LinearLayout share_btn_layout;
    @BindView(R.id.btn_share_sina)
    LinearLayout btn_share_sina;
    @BindView(R.id.btn_share_qq)
    LinearLayout btn_share_qq;
    @BindView(R.id.btn_share_wechat)
    LinearLayout btn_share_wechat;
    @BindView(R.id.btn_share_wechatmoments)
    LinearLayout btn_share_wechatmoments;

    @BindView(R.id.splite_line_big)
    View splite_line_big;
    @BindView(R.id.splite_line_big1)
    View splite_line_big1;
    /**
     * Its on-screen position is captured on focus and used by scrollToComments as the scroll
     * target for the comment area.
     */
    @BindView(R.id.splite_line_big2)
    View splite_line_big2;
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;


    // 错误界面 控件
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;

    /**
     * Created in initViews with the news id. onInfo feeds it positions, seek ends mark seek
     * points, reportPlayEvent fills its duration, and releaseResources commits it.
     */
    private PlayProgressTracker playStatTracker;
    private ShareHelper shareHelper;
    /**
     * Allocated and filled in onWindowFocusChanged. scrollToComments reads index 1 (the y
     * coordinate), so it relies on the window having gained focus at least once.
     */
    private int[] splitLineLocation;

    /**
     * True between completion and the next prepare. While it is true, the picture-in-picture play
     * action replays from the start instead of toggling pause.
     */
    private boolean playbackCompleted = false;
    /**
     * 0 keeps the replay button and the control view's play icon centered. 1 and 2 move the replay
     * button to the bottom-left and bottom-right corners in initViews.
     */
    private int videoIconPosition = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
    private RelatedAdapter relatedAdapter;

    /**
     * 轮询定时器
     */
    private int adRotateWhat = 1;
    private int adIndex = 0; // 当前轮询广告item
    /**
     * Screenshot for the share poster, taken in shareShow. distroyWxBitmap recycles it together
     * with rootView's drawing cache.
     */
    private Bitmap screenBitmap;  // 分享海报截图
    private View rootView;     // 分享海报 view

    /**
     * Read from the "isFromGeTui" extra. Every back path calls fromGetuiFinish instead of finish
     * while it is set.
     */
    private boolean fromGetui;
    private DetailHandler mainHandler;

    /**
     * Holds the activity weakly, so a delayed message still queued after the activity is gone just
     * finds null and is dropped. Message 3, sent with a 1000 ms delay from showFragment, is the
     * only one handled and scrolls to the comments.
     */
    private static class DetailHandler extends Handler {
        private final WeakReference<VideoDetailsActivity> activityRef;

        public DetailHandler(VideoDetailsActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoDetailsActivity activity = activityRef.get();
            if (activity == null) return;
            if (msg.what == 3) {
                activity.scrollToComments();
            }
        }
    }

    /**
     * Network changes are ignored here; loadDetail checks connectivity itself and layout_error
     * retries.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {
    }

    @Override
    public void onNetDisConnect() {
    }

    /**
     * Set when sharing from the player's own controls. onResume then clears it and forces
     * landscape full-screen mode again after the share screen returns.
     */
    private boolean rotateOnResume = false;

    /**
     * Builds three picture-in-picture actions, each broadcasting "media_control": rewind with type
     * 11 and request code 111, the caller's middle action with control_type and its own request
     * code, and forward with type 22 and request code 222. The distinct request codes keep the
     * three PendingIntents apart. Callers pass (pause icon, "pause", 2, 2) or (play icon, "start",
     * 1, 1). It runs only on Android O and later and uses pipParamsBuilder, which enterPip
     * creates.
     */
    private void updatePictureInPictureActions(int iconId, String title, int controlType, int requestCode) {
        if (DeviceUtils.isAndroidO()){
            final ArrayList<RemoteAction> actions = new ArrayList<>();
            PendingIntent intent1 = PendingIntent.getBroadcast(this, 111, new Intent("media_control").putExtra("type", 11), 0);
            Icon icon1 = Icon.createWithResource(VideoDetailsActivity.this, R.drawable.pip_left_icon);
            actions.add(new RemoteAction(icon1, "retreat", "后退", intent1));
            final PendingIntent intent = PendingIntent.getBroadcast(this, requestCode, new Intent("media_control").putExtra("control_type", controlType), 0);
            Icon mIcon = Icon.createWithResource(VideoDetailsActivity.this, iconId);
            actions.add(new RemoteAction(mIcon, title, title, intent));
            PendingIntent intent2 = PendingIntent.getBroadcast(this, 222, new Intent("media_control").putExtra("type", 22), 0);
            Icon icon2 = Icon.createWithResource(VideoDetailsActivity.this, R.drawable.pip_right_icon);
            actions.add(new RemoteAction(icon2, "forward", "前进", intent2));
            pipParamsBuilder.setActions(actions);
            setPictureInPictureParams(pipParamsBuilder.build());
        }
    }

    /**
     * Called from onConfigurationChanged with true for landscape. It resizes the player frame,
     * toggles system bars and bottom controls, and sizes top_layout. It does nothing in
     * picture-in-picture, where a configuration change must not undo the reduced layout.
     */
    private void applyFullscreen(boolean full) {
        // 在画中画状态下，不重新设置全屏状态
        if (isPIP()) {
            return;
        }
        if (playerView != null) {
            bottom_layout.setVisibility(full ? View.GONE : View.VISIBLE);
            if (full) {
                vCommentContent.setVisibility(View.GONE);
                // The aspect ratio comes from the portrait measurement taken in measureScreen. For
                // example, a 1080 px wide screen with 2340 px plus a 120 px navigation bar gives
                // 2460 / 1080 ≈ 2.28, so the frame fills the rotated screen.
                float mRatio = (float) screenHeightPx / screenWidthPx;
                int mHeight = DensityUtils.px2dip(this, screenHeightPx);
                ratio_framelayout.setRatio(mRatio, mHeight);
                StatusBarUtils.hideSystemUI(getWindow().getDecorView());
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (DeviceUtils.isAndroidO()) {
                    // Waits 500 ms for the rotation to settle and checks again that the activity
                    // is still landscape and not finishing before painting the navigation bar
                    // black.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                VideoDetailsActivity.this.getWindow().setNavigationBarColor(Color.BLACK);
                            }
                        }
                    }, 500);
                }
                reportPlayEvent("fullscreen");
            } else {
                //恢复view的大小
                int ht = DensityUtils.px2dip(this, screenWidthPx);
                // 1.778 is about 16:9. The height passed is the screen width converted to dp,
                // which restores the portrait player frame.
                ratio_framelayout.setRatio(1.778F, ht);
                StatusBarUtils.showSystemUI(getWindow().getDecorView());
                StatusBarUtils.setStatusBarColor(this, Color.BLACK);
                if (DeviceUtils.isAndroidO()) {
                    this.getWindow().setNavigationBarColor(Color.WHITE);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                playerView.changeScreenMode(AliyunScreenMode.Small, false);
            }
            // 全屏旋转时，更新背景高度为设备高度
            ViewGroup.LayoutParams lp = top_layout.getLayoutParams();
            if (full) {
                lp.height = readApp.screenWidth;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            top_layout.setLayoutParams(lp);
            img_back.setVisibility(full ? View.GONE : View.VISIBLE);
            playerView.updateViewState();
        }
    }

    /**
     * Pauses when pipPaused is true and otherwise starts, unless the poster dialog is showing.
     * setPlayerState(3) goes with pause and 4 with start, the same pairing listenerShareClick
     * uses. onPause, onResume, onStop and the picture-in-picture receiver call it after setting
     * pipPaused.
     */
    private void pauseOrResumePlayback() {
        Logger.log("PictureInPicture", "PauseOrPlay=========");
        if (playerView != null) {
            if (pipPaused) {
                playerView.setPlayerState(3);
                playerView.pause();
            } else if (!PosterAlertDialog.isPosterShowing) {
                playerView.setPlayerState(4);
                playerView.start();
            }
        }
    }

    /**
     * shown is the event type sent to EventReporter: "6" collects and "7" cancels. After a collect
     * the button follows the server's isSuccess. After a cancel it always shows not-collected. An
     * error callback shows the failure toast for either type.
     */
    private void requestCollect(final String shown) {  // 收藏/取消收藏
        EventReporter.getInstance()
                .reportEvent(newsId + "", "0", shown, "0", new ResultCallback<EventResponse>() {
                    @Override
                    public void onSuccess(EventResponse eventResponse) {
                        boolean booleanValue = eventResponse.isSuccess();
                        if ("6".equalsIgnoreCase(shown)) {
                            StatisticsManager.getInstance().collectEvent(true, columnId + "", parentColumn != null ? parentColumn.getColumnId() + "" : "", parentColumn != null ? parentColumn.getColumnName() : "", titleName, "", 0);

                            showCollectBtn(booleanValue);
                            AnalyticsService.getInstance().trackArticleFavorite(columnFullName, newsId + "");
                            ToastUtils.show(booleanValue ? getResources().getString(R.string.collect_success)
                                    : getResources().getString(R.string.collect_fail));
                        } else if ("7".equalsIgnoreCase(shown)) {
                            StatisticsManager.getInstance().collectEvent(false, columnId + "", parentColumn != null ? parentColumn.getColumnId() + "" : "", parentColumn != null ? parentColumn.getColumnName() : "", titleName, "", 0);
                            showCollectBtn(false);
                            ToastUtils.show(getResources().getString(R.string.collect_cancle));
                        }
                    }

                    @Override
                    public void onError(EventResponse eventResponse) {
                        ToastUtils.show(getResources().getString(R.string.collect_fail));
                    }

                    @Override
                    public void onStart() {
                    }


                });
    }

    /**
     * Makes releaseResources run only once, even if it is reached more than once.
     */
    private boolean resourcesReleased = false;
    /**
     * Set during release. onPrepared reads it to destroy a player that finishes preparing after
     * the page has been released.
     */
    boolean playerReleased = false;

    /**
     * Tears down in a set order. Statistics are committed first, while the player and its values
     * still exist: the tracker, the show analysis, the view duration and the leave event. Then the
     * player view is removed and destroyed, the presenter detached, the ad timer and both handlers
     * cleared, and EventBus unregistered.
     */
    private void releaseResources() {
        if (resourcesReleased) {
            return;
        }
        resourcesReleased = true;

        if (playStatTracker != null) {
            playStatTracker.commit();
        }
        playerReleased = true;
        commitDataShowAnalysis(columnFullName, columnId + "", newsId + "", true, newsTitle, 0);

        // 上报阅读时长
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null) {
                statPresenter = new ClientInfoUploader();
            }
            long endTimeSeconds = System.currentTimeMillis() / 1000;
            // The JSON is built by string concatenation, with every value quoted. For newsId 42,
            // start 1000 and end 1090 it reads
            // {"news_id":"42","news_view_start":"1000","news_view_duration_end":"1090","news_view_duration":"90"}.
            String playerProgressDetail = "{\"news_id\":\"" + newsId +
                    "\",\"news_view_start\":\"" + startTimeSeconds +
                    "\",\"news_view_duration_end\":\"" + endTimeSeconds +
                    "\",\"news_view_duration\":\"" + (endTimeSeconds - startTimeSeconds) + "\"}";
            // 提交阅读时长
            statPresenter.uploadIfAgreed("news_page_view", playerProgressDetail);
        }

        // 统计分析
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analyticsHelper.sendLeave();
        }

        // initPlayer adds the player view after the layout's own child and removes it the same
        // way, so child index 1 is treated as the player view.
        if (player_layout != null && player_layout.getChildAt(1) != null) {
            player_layout.removeViewAt(1);
        }

        if (playerView != null) {
            playerView.onDestroy();
        }

        if (detailPresenter != null) {
            detailPresenter.detach11();
            detailPresenter = null;
        }
        commentListFragment = null;

        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        if (adRotateHandler != null) {
            adRotateHandler.removeCallbacksAndMessages(null);
            adRotateHandler = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Registered only while in picture-in-picture. registerPipReceiver and unregisterPipReceiver
     * keep at most one instance alive.
     */
    private BroadcastReceiver pipReceiver;
    private PictureInPictureParams.Builder pipParamsBuilder = null;
    boolean pipPaused = false;

    /**
     * Removes any earlier receiver first, so entering picture-in-picture again never leaves two
     * receivers handling each broadcast. After registering, it hides the control overlay, the hint
     * and the bottom progress bar, which do not fit the small window.
     */
    private void registerPipReceiver() {
        unregisterPipReceiver();
        pipReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (playerView == null) {
                    return;
                }
                if ("media_control".equals(action)) {
                    // Rewind and forward actions carry "type" (11 or 22), while the middle action
                    // carries "control_type" (1 or 2). type defaults to -1, so a broadcast without
                    // it falls through to the play and pause branch.
                    final int controlType = intent.getIntExtra("control_type", 0);
                    int type = intent.getIntExtra("type", -1);
                    int drawableRes = R.drawable.pip_pause_icon;
                    if (type != -1) {
                        long currentPos = playerView.currentPosition;
                        switch (type) {
                            case 11:
                                // Moves 15000 ms back and clamps at 0: from 10000 ms a rewind
                                // gives -5000, which becomes 0.
                                currentPos -= 15000;
                                if (currentPos < 0) {
                                    currentPos = 0;
                                }
                                playerView.seekTo((int) currentPos);
                                break;
                            case 22:
                                currentPos += 15000;
                                playerView.seekTo((int) currentPos);
                                break;
                        }

                        // After a seek the window always shows the pause icon, and pipPaused is
                        // cleared to match.
                        pipPaused = false;
                        updatePictureInPictureActions(R.drawable.pip_pause_icon, "pause", 2, 2);
                    } else if (controlType == 1 || controlType == 2) {
                        // 播放完成后再次点击播放
                        if (playbackCompleted) {
                            playerView.rePlay();
                        } else {
                            pipPaused = !pipPaused;
                            pauseOrResumePlayback();
                        }
                        updatePictureInPictureActions(pipPaused ? R.drawable.pip_play_icon : drawableRes, "pause", 2, 2);
                    }
                }
            }
        };
        registerReceiver(pipReceiver, new IntentFilter("media_control"));
        playerView.getmControlView().hide(ViewAction.HideType.Normal);
        hidePipHint();
        bottom_progress_bar.setVisibility(View.GONE);
    }

    /**
     * Requests the first comment page. The result comes back through getNomalCommentsData, which
     * switches between the comment fragment and the detail view.
     */
    private void loadComments() {
        commentListPresenter.loadComments(newsId + "", sourceType, commentSortType, pageNumber, 0, false, null);
    }

    private int screenWidthPx, screenHeightPx;//屏幕实际像素

    /**
     * Display.getSize reports the usable area, so the navigation bar height is added to get the
     * full physical height that applyFullscreen uses for its landscape ratio.
     */
    private void measureScreen() {
        Display mDisplay = getWindowManager().getDefaultDisplay();
        Point mSize = new Point();
        mDisplay.getSize(mSize);
        screenWidthPx = mSize.x;
        screenHeightPx = mSize.y + StatusBarUtils.getNavigationBarHeight(mContext);
    }

    /**
     * Hides the picture-in-picture hint 200 ms later, and only if it is visible. The delayed
     * runnable checks again that the activity is still alive before touching the view.
     */
    private void hidePipHint() {
        if (pip_hint != null && pip_hint.getVisibility() == View.VISIBLE) {
            getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    if (pip_hint != null) {
                        pip_hint.setVisibility(View.GONE);
                    }
                }
            }, 200);
        }
    }

    /**
     * 广告自动轮询
     **/
    private Handler adRotateHandler;
    private Timer adTimer = null;

    /**
     * Runs on the Timer's background thread, so it only sends a message. The UI change then
     * happens on the thread that created adRotateHandler in startAdRotation.
     */
    class AdTimertask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = adRotateWhat;
            adRotateHandler.sendMessage(message);
        }
    }

    /**
     * Used only when there are two or more ads. Any earlier timer is cancelled first. The task
     * fires at once and then every 3000 ms, and each tick advances adIndex before showing it, so
     * the first ad shown is index 1. With three ads the order is 1, 2, 0, 1 and so on.
     */
    private void startAdRotation() {
        adRotateHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == adRotateWhat) {
                    adIndex++;
                    // Wraps back to 0 past the last ad, which keeps showAdItem's index inside
                    // adList.
                    if (adIndex > adList.size() - 1) {
                        adIndex = 0;
                    }
                    showAdItem(adIndex);
                }
                return false;
            }
        });

        if (adTimer != null) {
            adTimer.cancel();
        }
        adTimer = new Timer();
        TimerTask adTimerTask = new AdTimertask();
        adTimer.schedule(adTimerTask, 0, 3000);
    }

    /**
     * Each call stops other audio playback, removes any earlier player view and builds a fresh
     * AliyunVodPlayerView. It then sets caching, aspect-fit scaling and autoplay and attaches
     * every listener that drives the page. setPlaySource calls it each time a source is set, so
     * listeners are never added twice to one player.
     */
    private void initPlayer() {
        AudioPlayerManager.stopAll(false);
        AudioNotificationManager.release(false, false);
        AudioContentManager.release(false, false);
        if (player_layout.getChildAt(1) != null) {
            player_layout.removeViewAt(1);
        }

        playerView = new AliyunVodPlayerView(mContext, this, dialogColor, themeData.themeGray == 1, "");

        player_layout.addView(playerView);
        if (playerView == null) {
            return;
        }

        // 非WIFI状态，是否提示用户使用移动网络
        playerView.setNetAlertEnabled(false);
        playerView.setKeepScreenOn(true);
        //开启边下边播，并设置缓存目录和缓存参数
        String snapSit = DeviceUtils.getStoragePath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        playerView.setCacheConfig(true, snapSit, 3600, 300);
        playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        playerView.setAutoPlay(true);
        if (playerView.getmControlView() != null) {
            playerView.getmControlView().setMoreVisible(false);
            playerView.getmControlView().setPlayIconInCenter(videoIconPosition == 0);
        }

        // When the return-home monitor is on, it is stopped and marked not monitoring while a
        // video is loaded. onCompletion starts it again.
        if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
            MonitorTimer.isMonitoring = false;
            MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).stop();
        }
        /**
         * 画中画
         */
        playerView.setShowRightMoreBtn(true);
        playerView.controlView.showPip = true;
        playerView.setOnPIPClickListener(new ControlView.OnPipClickListener() {
            @Override
            public void onPipClick() {
                enterPip();
            }
        });
        /**
         * 分享
         */
        playerView.setOnShareClick(new AliyunVodPlayerView.OnShareClickListener() {
            @Override
            public void onShareClick(String shareType) {
                // Every share from the player controls sets rotateOnResume, so coming back from
                // the share screen restores full-screen landscape.
                rotateOnResume = true;

                if ("wechatMoments".equals(shareType)) {  //微信朋友圈
                    if (videoDetail != null) {
                        // Each platform branch uses the same fallbacks: the detail abstract, or
                        // the stripped content when it is empty, and sharePicUrl, or pic1 when it
                        // is empty. The link comes from shareHelper.getShareUrl. Nothing happens
                        // before a valid detail has arrived.
                        String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();
                        shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                                .getShareUrl(newsId, mContext), ShareSDK.getPlatform(WechatMoments.NAME), newsId + "", parentColumn);
                    }
                } else if ("wechat".equals(shareType)) {  //微信好友
                    if (videoDetail != null) {
                        String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();
                        shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                                .getShareUrl(newsId, mContext), ShareSDK.getPlatform(Wechat.NAME), newsId + "", parentColumn);
                    }
                } else if ("qq".equals(shareType)) {   //qq好友
                    if (videoDetail != null) {
                        String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();
                        shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                                .getShareUrl(newsId, mContext), ShareSDK.getPlatform(QQ.NAME), newsId + "", parentColumn);
                    }
                } else if ("sina".equals(shareType)) {   //微博
                    if (videoDetail != null) {
                        String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();
                        shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                                .getShareUrl(newsId, mContext), ShareSDK.getPlatform(SinaWeibo.NAME), newsId + "", parentColumn);
                    }
                } else if ("qzone".equals(shareType)) {   //qq空间
                    if (videoDetail != null) {
                        String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();
                        shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                                .getShareUrl(newsId, mContext), ShareSDK.getPlatform(QZone.NAME), newsId + "", parentColumn);
                    }
                } else if ("message".equals(shareType)) {   //短信
                    if (videoDetail != null) {
                        String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();
                        shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                                .getShareUrl(newsId, mContext), ShareSDK.getPlatform(ShortMessage.NAME), newsId + "", parentColumn);
                    }
                } else if ("email".equals(shareType)) {   //邮件
                    if (videoDetail != null) {
                        String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();
                        shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                                .getShareUrl(newsId, mContext), ShareSDK.getPlatform(Email.NAME), newsId + "", parentColumn);
                    }
                } else if ("copy".equals(shareType)) {   //复制链接
                    if (videoDetail != null) {
                        ConfigResponse.appShareBean appShare = themeData.configresponse.theme.appShare;
                        // The copied text is the title with the configured prefix and suffix, used
                        // only when appShareSwitch is "1", then a newline and the share URL. With
                        // prefix "A-", title "T" and suffix "-B", the clipboard gets "A-T-B", a
                        // newline and the URL.
                        String sharedText = titleName;
                        if (appShare != null && "1".equals(appShare.appShareSwitch)) {
                            if (!StringUtils.isBlank(appShare.titlePrefix)) {
                                sharedText = appShare.titlePrefix + sharedText;
                            }
                            if (!StringUtils.isBlank(appShare.titleSuffix)) {
                                sharedText = sharedText + appShare.titleSuffix;
                            }
                        }
                        String shareUrl = sharedText + "\n"
                                + shareHelper.getShareUrl(newsId, mContext);
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("新闻客户端", shareUrl);
                        cmb.setPrimaryClip(clipData);
                        String text = ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy);
                        ToastUtils.show(text);
                        StatisticsManager.getInstance().shareEvent(-1, "复制链接", newsId + "", parentColumn != null ? parentColumn.getColumnId() + "" : "", parentColumn != null ? parentColumn.getColumnName() : "", sharedText, shareHelper.getShareUrl(newsId, mContext));
                    }
                }
            }
        });
        playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
            // A pause is reported only when media info exists, so a pause before any media has
            // loaded sends no event.
            @Override
            public void pause() {
                if (playerView != null && playerView.getCurrentMediaInfo() != null) {
                    // 提交事件上报
                    reportPlayEvent("pause");
                }
            }

            @Override
            public void start() {
                // Starting video playback stops the audio players and their notifications, so
                // sound from other audio on the page does not overlap.
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.stopAll(false);
                reportPlayEvent("play");
            }
        });

        playerView.setAgreement4GPlayListener(new AliyunVodPlayerView.OnAgreement4GPlayListener() {
            @Override
            public void onAgree() {

            }
        });
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // A new prepare always clears the completion state. If releaseResources has
                // already run, the late-prepared player is destroyed and the finishing check below
                // returns.
                playbackCompleted = false;

                // 页面资源已释放时，释放播放器
                if (playerReleased && playerView != null) {
                    playerView.onDestroy();
                }
                if (isFinishing() || isDestroyed() || VideoDetailsActivity.this.mContext == null) {
                    return;
                }
                // setPlaySource hides the render view on API levels above N_MR1, and it becomes
                // visible again here once the source is ready.
                if (playerView.getPlayerView() != null && playerView.getPlayerView().getVisibility() != View.VISIBLE) {
                    playerView.getPlayerView().setVisibility(View.VISIBLE);
                }
                if (resumeFromPosition) {
                    playerView.seekTo(Integer.valueOf(currentPosition));
                }
                // If the page is in picture-in-picture when a source finishes preparing, the
                // window is set up again with the receiver and a pause action.
                if (isPIP()) {
                    enterPip();
                    registerPipReceiver();
                    updatePictureInPictureActions(R.drawable.pip_pause_icon, "pause", 2, 2);
                }
            }
        });

        // 开始拖动
        playerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
            @Override
            public void onSeekStart(int position) {
                Logger.log("视频统计埋点", "触发的拖动条onSeekStart：" + position);
            }

            // 结束拖动
            @Override
            public void onSeekEnd(int position) {
                long mCurrentPosition = playerView.currentPosition;
                Logger.log("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + mCurrentPosition);
                if (playStatTracker != null) {
                    if (playStatTracker.seekPosition == 0) {
                        playStatTracker.record((int) mCurrentPosition, true);
                    } else {
                        playStatTracker.record((int) mCurrentPosition, true);
                    }
                    playStatTracker.seekPosition = position;
                }
                if (controller_stop_play2 != null) {
                    controller_stop_play2.setVisibility(View.GONE);
                }
            }
        });

        //首帧显示监听器
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (isDestroyed() || playerView == null || isFinishing() || VideoDetailsActivity.this.mContext == null) {
                    return;
                }
                if (video_top_layout != null) {
                    video_top_layout.setVisibility(View.GONE);
                }
                int mDuration = playerView.getCurrentMediaInfo().getDuration();
                bottom_progress_bar.setMax(mDuration);
                reportPlayEvent("play");
            }
        });

        //播放完成监听器
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                playbackCompleted = true;
                if (!isPIP()) {
                    playerView.onPlayCompleted();
                    if (video_top_layout != null) {
                        video_top_layout.setVisibility(View.VISIBLE);
                        controller_stop_play2.setVisibility(View.VISIBLE);
                    }
                } else {
                    updatePictureInPictureActions(R.drawable.pip_play_icon, "start", 1, 1);
                }
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.isMonitoring = true;
                    MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }
                reportPlayEvent("ended");
            }
        });

        playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
            @Override
            public void onLoadingBegin() {
                // Each time buffering begins, a "MediaBuffered" event is reported.
                reportPlayEvent("MediaBuffered");
            }

            @Override
            public void onLoadingEnd() {

            }
        });

        //出错提示
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.log("video", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                controller_stop_play2.setVisibility(View.GONE);
                reportPlayEvent("error");
            }
        });
        //亮度监听
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int brightness) {
                setWindowBrightness(brightness);
                if (playerView != null) {
                    playerView.setScreenBrightness(brightness);
                }
            }
        });
        //音量监听
        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float volume) {
                // The listener reports volume on a 0 to 100 scale and the player expects 0 to 1,
                // so 50 becomes 0.5.
                playerView.setCurrentVolume(volume / 100.0F);  //变更音量
            }
        });

        //隐藏top_layout
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                if (video_top_layout != null) {
                    video_top_layout.setVisibility(View.GONE);
                }
            }
        });
        playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onInfo(long info) {  //info为当前进度
                MediaInfo mediaInfo = playerView.getCurrentMediaInfo();
                if (mediaInfo != null && (int) info <= mediaInfo.getDuration()) {
                    bottom_progress_bar.setProgress((int) info);
                    /**
                     * 记录播放进度
                     */
                    if (!playerView.inSeek) {
                        playStatTracker.record((int) info, false);
                        playStatTracker.updatePosition((int) info);
                    }
                    // Hides a hint still left over in picture-in-picture once playback progress
                    // arrives.
                    if (pip_hint != null && pip_hint.getVisibility() == View.VISIBLE && readApp.isInPictureInPictureMode) {
                        hidePipHint();
                    }
                }
            }
        });
        if (playerView != null && playerView.getmControlView() != null) {
            playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                // The bottom progress bar shows only while the controls are hidden. It stays
                // untouched while the cover is visible or in picture-in-picture.
                @Override
                public void onControlHideShow(boolean hidden) {
                    if (video_top_layout.getVisibility() == View.VISIBLE || isPIP()) {
                        return;
                    } else {
                        bottom_progress_bar.setVisibility(hidden ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
        playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // Back from full screen only returns to small mode. Back from small mode posts the
                // progress with code 6190 unless the column sets customFlagNotSeekPlayPosition,
                // then closes the page.
                if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.changeScreenMode(AliyunScreenMode.Small, false);
                } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                    if (parentColumn != null && !parentColumn.customFlagNotSeekPlayPosition) {
                        EventBus.getDefault().post(new CommonParams(6190, bottom_progress_bar.getProgress() + ""));
                    }
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        VideoDetailsActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * Shows the attachment section only for a non-empty list. forbidDownload is passed to the
     * adapter unchanged.
     */
    private void showAttachments(ArrayList<NewsDetailResponse.WidgetsBean.ArrayBean> widget, boolean forbidDownload) {
        if (widget != null && widget.size() > 0) {
            attachement_parent_layout.setVisibility(View.VISIBLE);
            attachement_splite_view.setBackgroundColor(dialogColor);
            VideoAttachmentAdapter adapter = new VideoAttachmentAdapter(mContext, widget, forbidDownload);
            attchments_list.setAdapter(adapter);
        }
    }

    /**
     * 记录已阅读新闻
     */
    private void recordReadHistory() {
        // Saves the news id as read only when ReadStatusHelper.checkReadStatus returns true for
        // it.
        if (ReadStatusHelper.checkReadStatus(mContext, newsId + "")) {
            ReadStatusHelper.saveNewsRead(mContext, newsId);
        }
    }

    /**
     * Sends one media analytics event for a player state change. On "play", "pause" and "ended" it
     * sets the tracker's duration once, if it is still 0, and "ended" resets the tracker's
     * seekPosition. Any exception, such as a null detail URL or a publish time that does not match
     * the pattern, is printed and the event is dropped.
     */
    private void reportPlayEvent(String method) {
        try {
            MediaInfo mediaInfo = playerView.getCurrentMediaInfo();
            int videoDuration = 0;
            if (mediaInfo != null) {
                videoDuration = mediaInfo.getDuration();
            }
            if (playStatTracker != null) {
                if ("play".equals(method) || "pause".equals(method) || "ended".equals(method)) {
                    if (playStatTracker.duration == 0) {
                        playStatTracker.duration = videoDuration;
                    }
                    if ("ended".equals(method)) {
                        playStatTracker.seekPosition = 0;
                    }
                }
            }

            String[] mVideoUrl = videoUrl.split("\\.");
            String videoType = "mp4";
            if (mVideoUrl.length > 0) {
                videoType = mVideoUrl[mVideoUrl.length - 1];
            }
            if (videoDetail != null) {
                String videoPublishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(videoDetail.getpublishtime()).getTime() + "";
                // The publish time is sent as epoch milliseconds. Position and duration go from
                // milliseconds to whole seconds by flooring, so 125400 ms is sent as "125".
                AnalyticsService.getInstance().trackMediaPlay("video", videoDetail.getTitle(), newsId + "", videoUrl, videoType, videoDetail.getPic1(), videoPublishTime, method, (int) Math.floor(playerView.currentPosition * 0.001) + "", (int) Math.floor(videoDuration * 0.001) + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AliyunVodPlayerView playerView;

    private void loadDetail() {
        // Works only with a network connection. It detaches the comment presenter, requests the
        // detail with the session id header, attaches this view, requests the stats and loads the
        // first comment page. Offline it shows the error and empty layouts and ends loading.
        // Tapping layout_error calls it again to retry.
        if (NetworkUtils.isConnected(mContext)) {
            commentListPresenter.detach();
            HashMap<String, String> mHead = ApiUrls.getCommonHeaders();
            detailPresenter.loadVideoDetail(ApiUrls.getArticleUrl(this.newsId, this.columnId, mHead.get("sid")));
            detailPresenter.attachView(this);
            detailPresenter.loadArticleStat(String.valueOf(this.newsId));
            loadComments();
        } else {
            layoutError.setVisibility(View.VISIBLE);
            nodata_layout.setVisibility(View.VISIBLE);
            setLoading(false);
        }
    }

    private void onAdClicked() {
        if (adList != null && adList.size() > 0) {
            // Falls back to the first ad if adIndex is out of range.
            int mPosition = 0;
            if (adIndex < adList.size()) {
                mPosition = adIndex;
            }
            if (adList.get(mPosition).adLinkType == 1) {  //H5 链接
                String mUrl = "";
                // URLs containing this marker open CreditActivity. The account uid is appended as
                // "&uid=" only when an account is available.
                if (adList.get(mPosition).contentUrl.toLowerCase().contains("duiba")) {
                    Account account = getAccountInfo();
                    mUrl = adList.get(mPosition).contentUrl;
                    if (account != null) {
                        mUrl = mUrl + "&uid=" + account.getUid();
                    }
                    Intent intent = new Intent(mContext, CreditActivity.class);
                    intent.putExtra("url", mUrl);
                    startActivity(intent);
                } else {
                    // Other web links open the link detail screen as article type "8", carrying
                    // the current title and news id with the ad's image and share picture.
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("news_title", titleName);
                    mBundle.putString("article_type", String.valueOf(8));
                    mBundle.putInt("news_id", newsId);
                    mBundle.putString("leftImageUrl", adList.get(mPosition).imgUrl);
                    mBundle.putString("share_pic", adList.get(mPosition).sharePic);
                    mBundle.putInt("discussClosed", 0);
                    intent.putExtras(mBundle);
                    intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    startActivity(intent);
                }
            } else if (adList.get(mPosition).adLinkType == 2) {  //文章链接
                int articleType = adList.get(mPosition).adArticleType;
                int link_articleId = adList.get(mPosition).articleLinkID;
                int articleId = adList.get(mPosition).articleID;
                String articleTitle = adList.get(mPosition).title;
                String articleUrl = adList.get(mPosition).contentUrl;
                Bundle mBundle = new Bundle();
                // Article types 6 and 3 use the linked article id as "id", and type 20 uses it as
                // "aid". With type 6, articleLinkID 500 and articleID 42, the bundle has id 500
                // and aid 42. A null intent from getActivityFromLinkType means the type has no
                // target and nothing opens.
                mBundle.putInt("id", articleType == 6 || articleType == 3 ? link_articleId : articleId);
                mBundle.putInt("aid", articleType == 20 ? link_articleId : articleId);
                mBundle.putString("ti", articleTitle);
                mBundle.putInt("ty", articleType);
                mBundle.putString("link", articleUrl);
                Intent intent = getActivityFromLinkType(mBundle);
                if (intent == null) {
                    return;
                }
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Only on Android O and later, with a player present. It shows the hint after 150 ms, marks
     * the app as in picture-in-picture and creates pipParamsBuilder, which
     * updatePictureInPictureActions later reuses. It enters the mode with the video's aspect
     * ratio, stops orientation tracking and hides the page around the player.
     */
    private void enterPip() {
        if (DeviceUtils.isAndroidO()) {
            if (playerView == null) {
                return;
            }
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pip_hint != null) {
                        pip_hint.setVisibility(View.VISIBLE);
                    }
                }
            }, 150);
            readApp.isInPictureInPictureMode = true;
            pipParamsBuilder = new PictureInPictureParams.Builder();
            // The ratio uses the video size with 8 px taken off each side. A 1280×720 video gives
            // 1272/712 ≈ 1.79, which sets both the frame ratio and the window's Rational.
            int width = playerView.getPlayer().getVideoWidth() - 8;
            int height = playerView.getPlayer().getVideoHeight() - 8;
            /**
             * 画中画窗口比例调节
             */
            ratio_framelayout.setRatioCusCode((float) width / (float) height);
            Rational aspectRatio = new Rational(width, height);
            Logger.log("PictureInPicture", "minimize=========" + "width: " + width + "    height:" + height);
            pipParamsBuilder.setAspectRatio(aspectRatio).build();
            enterPictureInPictureMode(pipParamsBuilder.build());
            playerView.orientationWatchEnabled = false;
            // The middle action starts as pause while the video is playing and as play when it is
            // not.
            int drawable = R.drawable.pip_pause_icon;
            if (!playerView.isPlaying()) {
                drawable = R.drawable.pip_play_icon;
            }
            updatePictureInPictureActions(drawable, "pause", 2, 2);
            vCommentContent.setVisibility(View.GONE);
            setPlayerChromeVisible(true);
        }
    }

    /**
     * Drops the receiver at once but restores the page 200 ms later, after the window has grown
     * back to full size.
     */
    private void exitPip() {
        unregisterPipReceiver();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                setPlayerChromeVisible(false);
            }
        }, 200);
    }

    private void scrollToComments() {
        // When the comment fragment is showing, a 2003 event asks it to scroll. Otherwise the
        // scroll view is moved to the separator position captured in onWindowFocusChanged.
        if (commentsVisible) {
            EventBus.getDefault().post(new CommonParams(2003, "滑动"));
        } else {
            if (splitLineLocation[1] != 0) {
                // A target below the screen bottom cannot be reached with smoothScrollTo before
                // layout, so the view waits for the next global layout, removes the one-shot
                // listener and scrolls fully down. For example, y 2600 on a 2400 px screen takes
                // this path.
                if (splitLineLocation[1] > StatusBarUtils.getScreenHeight(mContext)) {
                    scrollview.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    scrollview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    scrollview.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                                        }
                                    });
                                }
                            });
                } else {
                    scrollview.smoothScrollTo(0, splitLineLocation[1]);
                }
            } else {
                // A y of 0 means no position was captured, so it is measured now and used at once.
                splite_line_big2.getLocationOnScreen(splitLineLocation);
                scrollview.smoothScrollTo(0, splitLineLocation[1]);
            }
        }
    }

    /**
     * 向评论区传递数据 */
    private void dispatchCommentData(String columnFullName, String keyword, String sharePic, List<VideoDetailResponse.RelatedEntity> news, List<AdvBean> adv, String countClick, String abstractX) {
        // The comment fragment gets the data by a direct call when it exists, and the same holder
        // is also posted on EventBus for any other subscriber.
        if (commentListFragment != null) {
            commentListFragment.updateVideoDetails(new CommonParams.VideoDetailHolder(columnFullName, keyword, sharePic, news, adv, countClick, abstractX));
        }
        EventBus.getDefault().post(new CommonParams.VideoDetailHolder(columnFullName, keyword, sharePic, news, adv, countClick, abstractX));
    }

    /**
     * Shows the ad at index, which must be inside adList. It sets title and subscript and loads
     * the image through Glide with an image-processing query for a 720×240 fill: GIF URLs keep
     * their format and other URLs ask for webp. The image is grayed when the gray theme is on.
     */
    private void showAdItem(int index) {
        AdvBean advBean = adList.get(index);
        tv_news_item_title.setText(advBean.title);
        tv_news_item_title_ad.setText(advBean.adSubscript);
        if (mContext != null && !isFinishing() && !isDestroyed()) {
            Glide.with(mContext)
                    .load(advBean.imgUrl + ((advBean.imgUrl != null && (advBean.imgUrl.endsWith(".gif") || advBean.imgUrl.endsWith(".GIF")))
                            ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1"
                            : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp"))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.holder_31)
                    .into(img_news_item_image);
        }

        if (themeData.themeGray == 1) {
            GrayUtils.setGray(img_news_item_image);
        }
    }

    /**
     * Reuses a fragment already in the container for the same article and only builds, configures
     * and adds one otherwise. The comment action presenter is created only in that case too.
     */
    private void initCommentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        commentListFragment = (CommentListFragment) fm.findFragmentById(R.id.comment_fragment_container);
        // A fragment left from a different article (another "newsid" argument) is dropped so a new
        // one is built with this article's data.
        if (commentListFragment != null && commentListFragment.getArguments() != null
                && commentListFragment.getArguments().getInt("newsid") != newsId) {
            commentListFragment = null;
        }
        if (commentListFragment == null) {
            commentListFragment = new CommentListFragment();
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isInput", false);
            mBundle.putInt("newsid", newsId);
            mBundle.putString("topic", titleName);
            mBundle.putString("editor", StringUtils.isEmpty(editorText) ? "" : editorText);
            mBundle.putInt("sourceType", sourceType);
            // The fragment gets the full detail content when a valid detail exists, and the
            // stripped abstract otherwise.
            mBundle.putString("abstractX", videoDetail != null ? videoDetail.getContent() : abstractText);
            mBundle.putString("articleType", articleType);
            mBundle.putInt("shareClosed", shareClosed);
            mBundle.putSerializable("attachment", videoDetail != null && videoDetail.getWidgets() != null ? videoDetail.getWidgets().file : null);
            mBundle.putInt("discussClosed", discussClosed);
            mBundle.putBoolean("forbidDownload", videoDetail != null ? videoDetail.forbidDownload() : false);
            mBundle.putBoolean("isVideoDeatils", true);
            mBundle.putString("countClick", StringUtils.isBlank(countClick) ? "0" : countClick);
            mBundle.putString("publishTime", StringUtils.isBlank(publishTime) ? "0" : publishTime);
            mBundle.putString("countPraise", StringUtils.isBlank(praiseCountText) ? "0" : praiseCountText);
            commentListFragment.setArguments(mBundle);
            // commitAllowingStateLoss lets the commit go through even when a presenter callback
            // arrives after the activity has saved its state. In that case the transaction is not
            // kept if the state is restored.
            fm.beginTransaction()
                    .replace(R.id.comment_fragment_container, commentListFragment)
                    .commitAllowingStateLoss();

            commitCommentPresenterIml = new CommentActionPresenter(this, this);
        }
    }

    /**
     * 画中画时隐藏详情页控件，退出画中画时恢复
     */
    private void setPlayerChromeVisible(boolean forLandscape) {
        if (playerView != null) {
            ControlView mControlView = playerView.getmControlView();
            if (mControlView != null) {
                playerView.getmControlView().setMoreVisible(false);
            }
            playerView.updateViewState();
            bottom_layout.setVisibility(forLandscape ? View.GONE : View.VISIBLE);
            img_back.setVisibility(forLandscape ? View.GONE : View.VISIBLE);
            bottom_progress_bar.setVisibility(forLandscape ? View.GONE : View.VISIBLE);
            videoplayer_title.setVisibility(forLandscape ? View.GONE : View.VISIBLE);
            flag_layout.setVisibility(forLandscape ? View.GONE : View.VISIBLE);
            if (commentsVisible) {
                comment_fragment_container.setVisibility(forLandscape ? View.GONE : View.VISIBLE);
            } else {
                scrollview.setVisibility(forLandscape ? View.GONE : View.VISIBLE);
            }
        }
    }

    private void setupRelated(List<VideoDetailResponse.RelatedEntity> related) {
        relatedAdapter = new RelatedAdapter(mContext, related);
        listview_related.setAdapter(relatedAdapter);
        // Related items of article type 2 open another VideoDetailsActivity when the new video
        // detail setting is on. All other items open the general news detail screen.
        relatedAdapter.setOnRelatedClickListener(new RelatedAdapter.OnRelatedClickListener() {
            @Override
            public void onRelatedClick(int position, VideoDetailResponse.RelatedEntity entity) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", entity.getTitle());
                bundle.putInt("news_id", entity.getRelId());
                bundle.putInt("column_id", entity.getColumnID());
                if (entity.getArticleType() == 2 && readApp.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                    bundle.putString("article_type", String.valueOf(2));
                    intent.setClass(mContext, VideoDetailsActivity.class);
                } else {
                    intent.setClass(mContext, NewsDetailService.NewsDetailActivity.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Cleans the HTML and renders it into the given TextView with RichText. A specific max-width
     * style block is removed, and font and span tags are renamed, so "<span a>x</span>" becomes
     * "<myspan a>x</myspan>". Link taps go to in-app screens for known patterns and otherwise to a
     * web view. In the gray theme the text is rendered a second time once the first render
     * finishes.
     */
    private void renderRichText(String content, final TextView tv_content) {
        final String oldStr = "<style>\n" +
                "    * {max-width:100%;}\n" +
                "</style>";
        if (content.contains(oldStr)) {
            content = content.replace(oldStr, "");
        }
        if (content.contains("<font")) {
            content = content.replaceAll("<font", "<myfont");
            content = content.replaceAll("/font>", "/myfont>");
        }
        if (content.contains("<span")) {
            content = content.replaceAll("<span", "<myspan");
            content = content.replaceAll("/span>", "/myspan>");
        }
        final String finalDetailhtml = content;
        RichText.fromHtml(content).autoFix(true).grayMode(themeData.isOneKeyGray).clickable(true)
                .scaleType(ImageHolder.ScaleType.center_inside).size(Integer.MAX_VALUE, Integer.MIN_VALUE).urlClick(new com.zzhoujay.richtext.callback.OnUrlClickListener() {
                    @Override
                    public boolean urlClicked(String url) {
                        if (readApp.configBean.ListFunctionSetting.isOpenIntentActivity) {
                            // For a link such as ".../askPlusColumn?newsid=123_4?version=2", the
                            // version part is cut, the text after "askPlusColumn?" becomes
                            // "newsid=123_4", the key is removed and the part before "_" gives
                            // 123, which opens the question detail. Any parse failure opens the
                            // web view instead.
                            if (url.contains("askPlusColumn")) {
                                try {
                                    String path = url;
                                    if (path.contains("?version")) {//剔除版本后缀
                                        path = path.split("\\?version")[0];
                                    }
                                    String[] split = path.split("askPlusColumn\\?");
                                    String str = split[1];
                                    str = str.replace("newsid=", "");
                                    str = str.split("_")[0];
                                    Intent intent = new Intent(mContext, AskBarPlusDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("news_id", Integer.parseInt(str));
                                    bundle.putString("news_title", "问答");
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(mContext, HomeServiceWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("columnName", "");
                                    bundle.putBoolean("isShowShare", false);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            } else if (url.contains("topicColumn")) {

                                try {
                                    if (url.contains("?version")) {//剔除版本后缀
                                        url = url.split("\\?version")[0];
                                    }

                                    int topicDetailType = 1;
                                    // A "?topicDetailType=" suffix sets the detail type and is cut
                                    // from the URL. For
                                    // ".../topicColumn/x/55?topicDetailType=2&version=3" the URL
                                    // becomes ".../topicColumn/x/55" and the type becomes 2. An
                                    // empty value keeps the default 1.
                                    if (url.contains("?topicDetailType")) {
                                        String[] splitClickType = url.split("\\?topicDetailType=");
                                        url = splitClickType[0];
                                        String clickType = splitClickType[1];
                                        if (clickType.contains("&version")) {
                                            /**
                                             * 剔除版本后缀
                                             */
                                            String[] splited = clickType.split("&version");
                                            topicDetailType = Integer.parseInt(splited[0]);
                                        } else if (StringUtils.isEmpty(clickType)) {
                                            topicDetailType = 1;
                                        } else {
                                            topicDetailType = Integer.parseInt(clickType);
                                        }
                                    }

                                    String[] split = url.split("topicColumn/");
                                    String str = split[1];
                                    str = str.replace("topicColumn/", "");
                                    String[] splitArr = str.split("/");
                                    String topicID = "";
                                    String discussID = "";
                                    String keyword = "{";
                                    // Segments 1 and 2 after "topicColumn/" are the topic and
                                    // discussion ids. The Integer.parseInt calls only check that
                                    // they are numeric, and a non-numeric id throws into the
                                    // web-view fallback. For segments ["x","55","9"] the keyword
                                    // is "{topicDetailID:55,discussID:9}".
                                    if (splitArr.length >= 3) {
                                        for (int i = 0; i < splitArr.length; i++) {
                                            if (i == 1) {
                                                Integer.parseInt(splitArr[1]);
                                                topicID = splitArr[1];
                                                keyword += "topicDetailID:" + splitArr[1];
                                            } else if (i == 2) {
                                                Integer.parseInt(splitArr[2]);
                                                discussID = splitArr[2];
                                                keyword += ",discussID:" + splitArr[2] + "}";
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < splitArr.length; i++) {
                                            if (i == 1) {
                                                Integer.parseInt(splitArr[1]);
                                                topicID = splitArr[1];
                                                keyword += "topicDetailID:" + splitArr[1] + "}";
                                            }
                                        }
                                    }

                                    NewColumn column = new NewColumn();
                                    column.keyword = keyword;

                                    // Three or more segments open the discussion detail. Fewer
                                    // open the topic column screen with the keyword, the trimmed
                                    // URL and the detail type.
                                    if (splitArr.length >= 3) {
                                        Intent intent = new Intent(mContext, TopicDiscussDetailFragmentActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("topicTitle", "话题");
                                        bundle.putString("topicID", topicID);
                                        bundle.putInt("discussID", Integer.parseInt(discussID));
                                        bundle.putString("newsTitle", "话题");
                                        bundle.putString("columnFullName", "话题");
                                        bundle.putBoolean("isFromTopicDetail", true);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    } else {
                                        column.linkUrl = url;
                                        column.columnID = 0;
                                        Intent intent = new Intent(mContext, TopicPlusColumnDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("column", column);
                                        bundle.putString("topicTitle", "话题");
                                        bundle.putInt("topicDetailType", topicDetailType);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(mContext, HomeServiceWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("columnName", "");
                                    bundle.putBoolean("isShowShare", false);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }

                            } else {
                                Intent intent = new Intent(mContext, HomeServiceWebViewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("columnName", "");
                                bundle.putBoolean("isShowShare", false);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(mContext, HomeServiceWebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", "");
                            bundle.putBoolean("isShowShare", false);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                        return true;
                    }
                }).done(new com.zzhoujay.richtext.callback.Callback() {
            @Override
            public void done(boolean finish) {
                // Runs at most once per page. After the first render finishes in the gray theme,
                // grayTextRendered blocks any further re-render that this callback would start.
                if (finish
                        && themeData.themeGray == 1
                        && !grayTextRendered) {
                    grayTextRendered = true;
                    renderRichText(finalDetailhtml, tv_content);
                }
            }
        }).into(tv_content, mContext);
        // On each pre-draw, content that contains "rgb" is left alone. Otherwise content with
        // paragraphs and more than one line is capped at the line count minus two, so 5 lines
        // become a maximum of 3.
        tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (finalDetailhtml.contains("rgb")) {

                } else if (finalDetailhtml.contains("<p")) {
                    int line = tv_content.getLineCount();
                    if (line > 1) {
                        tv_content.setMaxLines(line - 2);   //控制显示行数
                    }
                }
                return true;
            }
        });
    }

    /**
     * Plays the extras URL if one was given, otherwise the first video in the response, and starts
     * at once on Wi-Fi by clicking the replay button. It then loads the cover, copies the counts,
     * sends data to the comment area and fills the title, source, tag, read count, time, content,
     * byline, comment count and related list. It ends the loading state last.
     */
    private void bindVideoDetail(VideoDetailResponse videoDetail){
        if (StringUtils.isEmpty(videoUrl)) {
            if (videoDetail == null || videoDetail.getVideos() == null || videoDetail.getVideos().size() == 0) {
                ToastUtils.show("播放失败");
            } else {
                videoUrl = videoDetail.getVideos().get(0).getVideoUrl();
                setPlaySource(videoUrl, videoDetail.getTitle());
                if (NetworkMonitor.getInstance().isWifi) {
                    controller_stop_play2.performClick();//开始播放
                }
            }
        } else {
            setPlaySource(videoUrl, videoDetail.getTitle());
            if (NetworkMonitor.getInstance().isWifi) {
                controller_stop_play2.performClick();//开始播放
            }
        }
        String cover = videoDetail.getPic1();
        // A trailing newline in the cover URL is removed before the resize parameters for a
        // 720×405 (16:9) image are appended.
        if (cover.endsWith("\n")) {
            cover = cover.substring(0, (cover.length() - 1));
        }

        if (mContext != null && !isFinishing() && !isDestroyed()) {
            String url = cover + ((cover != null && (cover.endsWith(".gif") || cover.endsWith(".GIF")))
                    ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"
                    : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1");
            Glide.with(mContext)
                    .load(url)
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.holder_big_169)
                    .dontAnimate()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {

                        @Override
                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            video_top_bg.setImageDrawable(resource);
                        }
                    });

            if (themeData.themeGray == 1) {
                GrayUtils.setGray(video_top_bg);
            }
        }
        countClick = videoDetail.getCountClick();
        publishTime = videoDetail.getpublishtime();
        praiseCountText = videoDetail.getCountPraise();
        abstractText = HtmlUtil.stripHtml(videoDetail.getContent());
        dispatchCommentData(columnFullName, videoDetail.getKeywords(), StringUtils.isBlank(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, videoDetail.getRelated(), adList, videoDetail.getCountClick() + "", abstractText);
        // The praise count string is parsed with Float.valueOf and formatted by
        // StringUtils.formatCount. It is hidden when praise is closed or when the count is "0".
        like_count.setText(StringUtils.formatCount(Float.valueOf(videoDetail.getCountPraise()).floatValue()));

        if (thumbsClosed == 1) {
            like_count.setVisibility(View.INVISIBLE);
        } else {
            if ("0".equalsIgnoreCase(videoDetail.getCountPraise())) { //点赞为0不显示
                like_count.setVisibility(View.INVISIBLE);
            } else {
                like_count.setVisibility(View.VISIBLE);
            }
        }
        videoplayer_title.setText(videoDetail.getTitle());
        if (!StringUtils.isEmpty(readApp.configBean.OverallSetting.font_name_title)) {
            try {
                Typeface mTypeface = Typeface.createFromAsset(getAssets(), "fonts/" + readApp.configBean.OverallSetting.font_name_title);
                videoplayer_title.setTypeface(mTypeface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isEmpty(videoDetail.getSource())) {
            video_source.setVisibility(View.GONE);
        } else {
            video_source.setText(videoDetail.getSource());
            video_source.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(videoDetail.getTag())) {
            video_item_flag.setVisibility(View.GONE);
        } else {
            video_item_flag.setText(videoDetail.getTag());
            video_item_flag.setVisibility(View.VISIBLE);
            if (readApp.isDarkMode) {
                GradientDrawable drawable = (GradientDrawable) video_item_flag.getBackground();
                drawable.setStroke(0, getResources().getColor(R.color.item_bg_color_dark));
                drawable.setColor(getResources().getColor(R.color.transparent));
            }
        }
        if (readApp.isDarkMode) {
            GradientDrawable drawable = (GradientDrawable) imgBtnCommentPublish.getBackground();
            drawable.setStroke(0, getResources().getColor(R.color.card_bg_color_dark));
            drawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        // The read count shows only when isShowVideoReadCount is "1", the count is not "0" and
        // hideReadCount is false. For example, a count of "1200" shows as "1200阅读".
        if (ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoReadCount.equals("1")) {
            if ("0".equalsIgnoreCase(videoDetail.getCountClick())) {
                see_count.setVisibility(View.GONE);
            } else {
                if (hideReadCount) {
                    see_count.setVisibility(View.GONE);
                } else {
                    see_count.setVisibility(View.VISIBLE);
                    see_count.setText(videoDetail.getCountClick() + "阅读");
                }
            }
        } else {
            see_count.setVisibility(View.GONE);
        }

        if (!hidePublishTime) {
            video_create_time.setVisibility(View.VISIBLE);
            video_create_time.setText(videoDetail.getpublishtime());
        } else {
            video_create_time.setVisibility(View.GONE);
        }

        if (StringUtils.isBlank(videoDetail.getContent())) {
            details_content.setVisibility(View.GONE);
        } else {
            details_content.setVisibility(View.VISIBLE);
            String content = videoDetail.getContent();
            // The content arrives with escaped angle brackets, which are turned back into tags
            // before rendering.
            content = content.replaceAll("&lt;", "<");
            content = content.replaceAll("&gt;", ">");
            renderRichText(content, details_content);
        }
        if (!StringUtils.isEmpty(editorText)) {
            videoplayer_editor.setText(editorText);
            videoplayer_editor.setVisibility(View.VISIBLE);
        } else {
            videoplayer_editor.setVisibility(View.GONE);
        }

        tv_detailed_comment_num.setVisibility(View.VISIBLE);
        tv_detailed_comment_num.setTextColor(dialogColor);
        // The comment count is shown in the theme color. A count of "0" keeps its space but is
        // invisible.
        if ("0".equalsIgnoreCase(videoDetail.getCountDiscuss())) {
            tv_detailed_comment_num.setVisibility(View.INVISIBLE);
        } else {
            tv_detailed_comment_num.setText(StringUtils.formatCount(Float.valueOf(videoDetail.getCountDiscuss()).floatValue()));
        }
        if (videoDetail.getRelated().size() > 0) {
            setupRelated(videoDetail.getRelated());
            related_tv_nodata.setVisibility(View.GONE);
            splite_line_big.setVisibility(View.VISIBLE);
            related_parent_layout.setVisibility(View.VISIBLE);
            related_framelayout.setVisibility(View.VISIBLE);
        } else {
            related_tv_nodata.setVisibility(View.GONE);
            splite_line_big.setVisibility(View.GONE);
            related_parent_layout.setVisibility(View.GONE);
            related_framelayout.setVisibility(View.GONE);
        }
        setLoading(false);
    }

    /**
     * 打开评论输入界面
     */
    private void showCommentInput() {
        // Comment input needs a login unless commenting while logged out is allowed. A logged-in
        // account with uType above 0 and no mobile number goes to phone binding when binding is
        // required. Otherwise the comment dialog opens in detail mode, and without a login the
        // login flow opens.
        new Intent();
        if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && (StringUtils.isEmpty(getAccountInfo().getMobile())) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle data = new Bundle();
                data.putBoolean("isBingPhone", true);
                data.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(this, mContext, data, true);
            } else {
                setIsDetail(true);
                showCommentComit(false);
                if (mMyBottomSheetDialog != null) {
                    mMyBottomSheetDialog.show();
                }
            }
        } else {
            new OneKeyLoginManager(this, mContext, null);
        }
    }

    /**
     * true shows the comment fragment in place of the scroll view and cancels the ad timer, since
     * the ad item is no longer on screen. false returns to the scroll view with the no-comments
     * image and text.
     */
    private void switchCommentMode(boolean enabled) {
        if (enabled) {
            scrollview.setVisibility(View.GONE);
            comment_fragment_container.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            iv_no_data.setVisibility(View.GONE);
            commentsVisible = true;
            if (adTimer != null) {
                adTimer.cancel();
                adTimer = null;
            }
        } else {
            scrollview.setVisibility(View.VISIBLE);
            comment_fragment_container.setVisibility(View.GONE);
            tv_no_data.setText(getResources().getString(R.string.no_comment_data_video_list));
            iv_no_data.setImageResource(R.drawable.no_data_img_video);
            tv_no_data.setVisibility(View.VISIBLE);
            iv_no_data.setVisibility(View.VISIBLE);
            commentsVisible = false;
        }
    }

    /**
     * Sets the field to null after unregistering, so repeated calls do nothing.
     */
    private void unregisterPipReceiver() {
        if (pipReceiver != null) {
            unregisterReceiver(pipReceiver);
            pipReceiver = null;
        }
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        try {
            parentColumn = (Column) bundle.getSerializable("Column");
            newsId = bundle.getInt("news_id");
            columnId = bundle.getInt("column_id");
            articleType = bundle.getString("article_type");
            titleName = bundle.getString("news_title");
            videoUrl = bundle.getString("liveVidoUrl");
            coverUrl = bundle.getString("pic1");
            sharePicUrl = bundle.getString("share_pic", "");

            bundle.putBoolean("isVideoDeatils", true);
            bundle.putInt("articleType", Integer.parseInt(articleType));
            bundle.putString("topic", titleName);
            bundle.putInt("newsid", newsId);
            countClick = bundle.getString("countClick");
            publishTime = bundle.getString("publishTime");
            praiseCountText = bundle.getString("countPraise");
            currentPosition = bundle.getString("currentPos");
            if (!StringUtils.isEmpty(currentPosition)) {
                resumeFromPosition = true;
            } else {
                resumeFromPosition = false;
            }
            // Read count is hidden when the column keyword JSON has hideReadCount 1 or
            // isShowVideoReadCount is "0". Otherwise it is hidden only when the column's
            // showColRead is "1". A missing or invalid keyword JSON counts as not set.
            int allClize = 0;
            if (parentColumn != null && parentColumn.keyword != null) {
                String keyworld = parentColumn.keyword;
                try {
                    JSONObject keyObj = new JSONObject(keyworld);
                    if (keyObj.has("hideReadCount")) {
                        int jsonArrayObj = keyObj.optInt("hideReadCount");
                        if (1 == jsonArrayObj) {
                            allClize = 1;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (allClize != 1 && !ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoReadCount.equals("0")) {
                if (parentColumn != null && "1".equals(parentColumn.showColRead)) {
                    hideReadCount = true;
                }
            } else {
                hideReadCount = true;
            }
            // The publish time is hidden when isShowVideoPublishTime is "0", and otherwise only
            // when the column's showColPubTime is "1".
            if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoPublishTime.equals("0")) {
                if (parentColumn != null && "1".equals(parentColumn.showColPubTime)) {
                    hidePublishTime = true;
                }
            } else {
                hidePublishTime = true;
            }
            commitBundle = bundle;
            fromGetui = commitBundle.getBoolean("isFromGeTui", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void collectOperator(boolean isCollected) {
        // A logged-in user sends a collect ("6") or a cancel ("7"). Anyone else is sent to the
        // login flow first.
        if (ReaderApplication.getInstace().isLogins) {
            if (isCollected) {
                requestCollect("6");
            } else {
                requestCollect("7");
            }
        } else {
            new OneKeyLoginManager(VideoDetailsActivity.this, VideoDetailsActivity.this.mContext, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent obj) {
        if (obj != null && rootView != null && screenBitmap != null) {
            rootView.destroyDrawingCache();
            rootView.setDrawingCacheEnabled(false);
            if (!screenBitmap.isRecycled()) {
                screenBitmap.recycle();
                screenBitmap = null;
            }
            if (!StringUtils.isEmpty(obj.text)) {
                ToastUtils.show(obj.text);
            }
        }
    }

    @Override
    protected void initViews() {
        // Runs on creation and again from onNewIntent. It resets the view start time, the handler
        // and a new tracker for the current newsId.
        startTimeSeconds = System.currentTimeMillis() / 1000;
        mainHandler = new DetailHandler(this);
        playStatTracker = new PlayProgressTracker();
        playStatTracker.setNewsId(newsId);

        measureScreen();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(wechat_img);
            GrayUtils.setGray(wechatmoments_img);
            GrayUtils.setGray(sina_img);
            GrayUtils.setGray(qq_img);
        }


        // For values 1 and 2 the replay button is moved from the center to the bottom-left or
        // bottom-right corner.
        if (videoIconPosition == 1 || videoIconPosition == 2) {
            RelativeLayout.LayoutParams play_button2LayoutParams = (RelativeLayout.LayoutParams) controller_stop_play2.getLayoutParams();
            play_button2LayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            play_button2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (videoIconPosition == 1) {
                play_button2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (videoIconPosition == 2) {
                play_button2LayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            controller_stop_play2.setLayoutParams(play_button2LayoutParams);
        }
        // Counts hidden share buttons: it starts at 1 when the first button is hidden and at 0
        // when it is shown, then adds 1 for each other hidden button. 4 means all four are hidden
        // and the whole row goes. With only the second and third hidden it reaches 2 and the row
        // stays.
        int top_card_above_summary = 1;
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailWechatmoments) {
            btn_share_wechatmoments.setVisibility(View.GONE);
        } else {
            top_card_above_summary = 0;
        }
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailWechat) {
            btn_share_wechat.setVisibility(View.GONE);
            top_card_above_summary = top_card_above_summary + 1;
        }
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailQQ) {
            btn_share_qq.setVisibility(View.GONE);
            top_card_above_summary = top_card_above_summary + 1;
        }
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailSina) {
            btn_share_sina.setVisibility(View.GONE);
            top_card_above_summary = top_card_above_summary + 1;
        }
        if (top_card_above_summary == 4) {
            share_line_layout.setVisibility(View.GONE);
        }
        /**
         * 隐私协议结果监听 */
        setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
            @Override
            public void onPrivacyResult(boolean isAgree) {
                // When privacy is accepted, the SDKs are initialized and the phone state
                // permission is checked, which is what the share buttons wait for.
                materialPrivacyDialog = null;
                if (isAgree) {
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                }
            }
        });
        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        shareHelper.init(columnFullName, "" + newsId, "0", "3");
    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean bean) {
        if (bean != null) {
            countClick = String.valueOf(bean.getCountClick());
            praiseCountText = String.valueOf(bean.getCountPraise());
            if (!readApp.isLogins) {
                isPraised = PriseNewsRepository.getInstance().isPrised(newsId + "");
                showPriseBtn(isPraised);
                showCollectBtn(NewsCollectManager.getInstance().isCollected(newsId + ""));

                see_progress.setVisibility(View.GONE);
                if (commentListFragment != null) {
                    commentListFragment.setSeeProgress("");
                }

            } else {
                isPraised = bean.getIsPraise() != 0;
                showCollectBtn(bean.getIsCollect() == 0 ? false : true);
                showPriseBtn(isPraised);
                if (readApp.configBean.FenceSetting.isOpenVideoStatistics) {
                    see_progress.setVisibility(View.VISIBLE);
                    statProgress = bean.getStatProgress();
                    if (statProgress > 100) {
                        statProgress = 100;
                    }
                    if (statProgress <= 0) {
                        see_progress.setText("观看进度:0%");
                    } else {
                        see_progress.setText("观看进度:" + statProgress + "%");
                    }

                    if (commentListFragment != null) {
                        commentListFragment.setSeeProgress(see_progress.getText().toString());
                    }
                } else {
                    see_progress.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> list) {

    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> list, String lastId) {
        // Any normal comment switches to the comment fragment. An empty or null list keeps the
        // detail scroll view.
        if (list != null && list.size() > 0) {
            commentsVisible = true;
        } else {
            commentsVisible = false;
        }
        switchCommentMode(commentsVisible);
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> list) {

    }

    @Override
    public void getVideoDetailsData(final VideoDetailResponse videoDetail) {
        // A response counts as valid only while the activity is alive and fileID is not 0. A
        // response with fileID 0 shows the deleted message, and every other failure shows only the
        // error layout.
        if (!isFinishing() && !isDestroyed() && videoDetail != null && videoDetail.getFileID() != 0) {
            this.videoDetail = videoDetail;
            sharePicUrl = videoDetail.getSharePic();
            if (videoDetail.getWidgets() != null) {
                showAttachments(videoDetail.getWidgets().file, videoDetail.forbidDownload());
            } else if (!StringUtils.isBlank(videoDetail.getContentUrl())) {
                String url = videoDetail.getContentUrl();
                // With no widgets in the response, attachments come from the stored article: the
                // local "article_<id>.js" file is read, the "var gArticleJson = " prefix removed
                // and the rest parsed unless it is empty or "{}".
                ArticleDetailModel.getInstance().loadOssArticle(url, columnId, newsId, videoDetail.getVersion(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String objFromData) {
                        NewsDetailResponse newsDetailResponse = null;
                        String baseFolderPath = String.valueOf(ReaderApplication.getInstace().getFilesDir());
                        final String jsAssetsPath = baseFolderPath + File.separator + "FounderReader" + File.separator + "localClientTemplate";
                        String tmp = AppPaths.readFile(new File(jsAssetsPath + "/article_" + newsId + ".js"));
                        if (!StringUtils.isEmpty(tmp)) {
                            tmp = tmp.replace("var gArticleJson = ", "");
                            if ("{}".equalsIgnoreCase(tmp) || "{ }".equalsIgnoreCase(tmp) || StringUtils.isEmpty(tmp)) {
                            } else {
                                newsDetailResponse = NewsDetailResponse.objectFromData(tmp.trim());
                            }
                        }
                        if (newsDetailResponse != null) {
                            NewsDetailResponse.WidgetsBean widget = newsDetailResponse.getWidgets();
                            VideoDetailsActivity.this.videoDetail.setWidgets(newsDetailResponse.getWidgets());
                            showAttachments(widget.file, videoDetail.forbidDownload());
                        }
                    }

                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
            shareClosed = videoDetail.getShareClosed();
            thumbsClosed = videoDetail.getThumbsClosed();
            discussClosed = videoDetail.getDiscussClosed();
            // checkCloseAllComment forces comments closed no matter what the article's own flag
            // says.
            if (checkCloseAllComment()) {
                discussClosed = 1;
            }
            if (discussClosed == 1) {
                imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                comment_list_layout.setVisibility(View.INVISIBLE);
                not_data_layout.setVisibility(View.GONE);
                commit_tv.setVisibility(View.GONE);
                img_bj2.setVisibility(View.GONE);
            }
            if (shareClosed == 1) { // 分享关闭
                imgBtnDetailShare.setVisibility(View.GONE);
                share_line_layout.setVisibility(View.GONE);
                share_btn_layout.setVisibility(View.GONE);
            }
            if (thumbsClosed == 1) { // 点赞关闭
                great_layout.setVisibility(View.GONE);
                like_count.setVisibility(View.GONE);
            }
            adList = this.videoDetail.adv;
            columnFullName = this.videoDetail.getColumnName();
            titleName = this.videoDetail.getTitle();

            img_bj.setBackgroundColor(dialogColor);
            img_bj2.setBackgroundColor(dialogColor);

            String reporter = videoDetail.getReporter();
            String author = videoDetail.getAuthor();
            String editor = videoDetail.getEditor();
            String liability = videoDetail.getLiability();
            List<CustomizeFieldsBean> customizeFields = videoDetail.customizeFields;

            StringBuilder sb = new StringBuilder("");
            // Each byline entry is startArr + label + separate + value. By default an entry reads
            // " 【记者】X"; with videodetails_tag_splite 1 it reads "   记者：X". Custom fields come
            // first or last depending on fendou_video_custom_flag.
            String sub = "", startArr = " 【", separate = "】";
            final int videodetails_tag_splite = readApp.configBean.DetailsSetting.videodetails_tag_splite;//标签之间的分隔 1是冒号，否则为【】
            if (videodetails_tag_splite == 1) {
                startArr = "   ";
                separate = "：";
            }

            //自定义属性放在开头
            if (ReaderApplication.getInstace().configBean.FenceSetting.fendou_video_custom_flag) {
                if (customizeFields != null && customizeFields.size() != 0) {
                    for (CustomizeFieldsBean customizeFieldsBean : customizeFields) {
                        sb.append(startArr + customizeFieldsBean.getName() + separate + customizeFieldsBean.getValue());
                    }
                }
            }

            if (!StringUtils.isEmpty(reporter)) {
                sb.append(startArr + "记者" + separate + reporter);
            }
            if (!StringUtils.isEmpty(author)) {
                sb.append(startArr + "作者" + separate + author);
            }
            if (!StringUtils.isEmpty(editor)) {
                final String video_editor_start_str = ReaderApplication.getInstace().configBean.FenceSetting.video_editor_start_str;
                sb.append(startArr + (StringUtils.isBlank(video_editor_start_str) ? "编辑" : video_editor_start_str) + separate + editor);
            }
            if (!StringUtils.isEmpty(liability)) {
                sb.append(startArr + "责任编辑" + separate + liability);
            }
            //自定义属性放在末尾
            if (!ReaderApplication.getInstace().configBean.FenceSetting.fendou_video_custom_flag) {
                if (customizeFields != null && customizeFields.size() != 0) {
                    for (CustomizeFieldsBean customizeFieldsBean : customizeFields) {
                        sb.append(startArr + customizeFieldsBean.getName() + separate + customizeFieldsBean.getValue());
                    }
                }
            }
            // Passing through Html.fromHtml decodes entities and strips tags from the values, so
            // editorText is plain text. In colon mode it is then given a leading space if it lacks
            // one.
            sub = DeviceUtils.isAndroidN() ? Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_COMPACT).toString() : Html.fromHtml(sb.toString()).toString();
            editorText = sub;
            if (videodetails_tag_splite == 1) {
                if (!sub.startsWith(" ")) {
                    editorText = " " + editorText;
                }
            }

            // The byline, share picture, ad list and close flags must be set before this point,
            // because the fragment's arguments and bindVideoDetail both read them.
            initCommentFragment();
            layoutError.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.VISIBLE);
            bindVideoDetail(this.videoDetail);

            if (!"0".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoAdv)) {
                if (adList != null && adList.size() != 0) {
                    // A single ad is shown as it is, several rotate, and none (or isShowVideoAdv
                    // "0") hides the ad row.
                    if (adList.size() == 1) {
                        showAdItem(0);
                        news_list_ad_par_lay.setVisibility(View.VISIBLE);
                        tv_news_item_title_ad.setTextColor(dialogColor);
                    } else {
                        tv_news_item_title_ad.setTextColor(dialogColor);
                        startAdRotation();
                        news_list_ad_par_lay.setVisibility(View.VISIBLE);
                    }
                } else {
                    news_list_ad_par_lay.setVisibility(View.GONE);
                }
            } else {
                news_list_ad_par_lay.setVisibility(View.GONE);
            }
        } else {
            if (videoDetail != null && videoDetail.getFileID() == 0) {
                view_error_tv.setText("该稿件已被删除");
            }
            layoutError.setVisibility(View.VISIBLE);
            nodata_layout.setVisibility(View.VISIBLE);
            nfProgressBar.setVisibility(View.GONE);
        }
        // Reports the page show with false. releaseResources sends the same report with true.
        commitDataShowAnalysis(columnFullName, columnId + "", newsId + "", false, newsTitle, 0);
    }

    @Override
    public void hideLoading() {
        ratio_framelayout.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.VISIBLE);
        setLoading(false);
    }

    /**
     * Hides the player frame and content behind the error layout. In the gray theme the error
     * image gets a saturation-0 color filter.
     */
    @Override
    public void showError(String error) {
        layoutError.setVisibility(View.VISIBLE);
        ratio_framelayout.setVisibility(View.GONE);
        scrollview.setVisibility(View.GONE);
        if (themeData.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter grayEffect = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(grayEffect);
        }
    }

    @Override
    public void showException(String error) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Hides the bottom bar, error layout and player frame while the detail loads. hideLoading or
     * bindVideoDetail show them again.
     */
    @Override
    public void showLoading() {
        bottom_layout.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        ratio_framelayout.setVisibility(View.GONE);
        setLoading(true);
    }

    @Override
    protected void initData() {
        // Only for a positive id: a view event (type "0") is reported when the news is not yet
        // read or every view counts, the credit behavior is sent, and the read history is updated.
        // Exceptions here are swallowed so the page still loads.
        if (newsId > 0) {
            try {
                if (!ReadStatusHelper.isNewsRead(mContext, newsId) || readApp.configBean.DetailsSetting.news_details_every_add_count) {
                    EventReporter.getInstance().reportEvent(newsId + "", "0", "0", "0", null);
                }
                commitJifenUserBehavior(newsId);

                recordReadHistory();
            } catch (Exception e) {
            }
        }
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            String userId = "";
            Account account = getAccountInfo();
            if (readApp.isLogins && account != null) {
                userId = String.valueOf(account.getUid());
            }

            String baseUrl = ApiUrlProvider.getInstance().getUrl();
            // For news 42 the referrer reads "<base>/news_detail?newsid=42_app", where the base
            // comes from ApiUrlProvider.
            String referrerUrl = baseUrl + "/news_detail?newsid=" + newsId + "_app";

            analyticsHelper = NewsAnalytics.getInstance(mContext);
            analyticsHelper.setBaseParams(userId, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(referrerUrl) ? "" : referrerUrl, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            analyticsHelper.sendComeIn();
        }

        // The presenters must exist before loadDetail, which uses both of them.
        detailPresenter = new VideoDetailPresenter(this);
        commentListPresenter = new CommentListPresenter(this);
        loadDetail();
    }

    // 分享界面打开时暂停播放，关闭后继续播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerShareClick(CommonParams.IdTextPair obj) {
        // Event 1000 (share opened) pauses the player and event 1001 (share closed) resumes it,
        // using the same state codes as pauseOrResumePlayback.
        if (obj != null && obj.id == 1000) {   //分享开启，播放暂停
            if (playerView != null) {
                playerView.setPlayerState(3);
                playerView.pause();
                return;
            }
        }

        if (obj != null && obj.id == 1001) { //分享关闭，播放继续
            if (playerView != null) {
                playerView.setPlayerState(4);
                playerView.start();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log("PictureInPicture", "onConfigurationChanged=========" + newConfig.orientation);
        // Only the orientation is passed on: landscape enters full screen and anything else
        // restores the portrait layout.
        applyFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All teardown goes through releaseResources, which ignores a second call.
        releaseResources();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only requests portrait. Otherwise it closes the page through the
        // fromGetui path, or posts the progress with code 6190 and finishes. The back key is
        // always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Configuration configuration = this.getResources().getConfiguration();             //获取设置的配置信息
            int orientation = configuration.orientation;                                      //获取屏幕方向
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }
            if (fromGetui) {
                fromGetuiFinish();
            } else {
                if (parentColumn != null && !parentColumn.customFlagNotSeekPlayPosition) {
                    EventBus.getDefault().post(new CommonParams(6190, bottom_progress_bar.getProgress() + ""));
                }
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    this.finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reuses this instance: the current player is destroyed and the parse, view
        // and data steps run again for the new article.
        try {
            if (playerView != null) {
                playerView.setPlayerState(3);
                playerView.onDestroy();
            }
            parseExtras(intent.getExtras());
            initViews();
            initData();
            Logger.log("PictureInPicture", "onNewIntent=========");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log("PictureInPicture", "onPause=========");
        // The activity is also paused while in picture-in-picture, so playback is paused only when
        // that mode is off.
        if (!readApp.isInPictureInPictureMode) {
            pipPaused = true;
            pauseOrResumePlayback();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        readApp.isInPictureInPictureMode = isInPictureInPictureMode;
        Logger.log("PictureInPicture", "onPictureInPictureModeChanged 含Configuration=========" + newConfig.orientation);
        // Entering the mode starts listening for the window's actions. Leaving it restores the
        // page through exitPip.
        if (isInPictureInPictureMode) {
            registerPipReceiver();
        } else {
            exitPip();
        }
    }

    @Override
    public boolean onPictureInPictureRequested() {
        Logger.log("PictureInPicture", "onPictureInPictureRequested=========");
        return super.onPictureInPictureRequested();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log("PictureInPicture", "onRestart=========");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("PictureInPicture", "onResume=========");

        // Coming back from a player share restores landscape and full-screen mode on both the
        // player and its controls.
        if (rotateOnResume) {
            rotateOnResume = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            playerView.setScreenMode(AliyunScreenMode.Full);
            playerView.getmControlView().setScreenModeStatus(AliyunScreenMode.Full);
            playerView.updateViewState();
        }
        // Clears the paused flag and resumes playback unless in picture-in-picture, where the
        // window's own actions control play and pause.
        pipPaused = false;
        if (!readApp.isInPictureInPictureMode) {
            pauseOrResumePlayback();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("PictureInPicture", "onStop=========");
        // Stop always reports a read event, pauses playback and drops the picture-in-picture
        // receiver. Stopping while still in picture-in-picture means the small window was closed,
        // so the activity finishes.
        StatisticsManager.getInstance().readEvent(columnId + "", parentColumn != null ? parentColumn.getColumnId() + "" : "", parentColumn != null ? "" + parentColumn.getColumnName() : "", titleName, "", 1.0F);
        pipPaused = true;
        pauseOrResumePlayback();
        unregisterPipReceiver();
        if (isPIP()) {//画中画模式，界面销毁
            finish();
        }
    }

    @OnClick({R.id.like_count, R.id.btn_share_wechatmoments, R.id.btn_share_wechat, R.id.btn_share_qq, R.id.btn_share_sina, R.id.img_btn_commont_viewer, R.id.img_btn_detail_share, R.id.img_btn_detail_collect,
            R.id.img_btn_detail_collect_cancle, R.id.img_btn_comment_publish, R.id.img_great_nor, R.id.img_cancel_great, R.id.controller_stop_play2, R.id.news_list_ad_par_lay, R.id.layout_error, R.id.img_back})
    public void onViewClicked(View view) {
        // ClickGuard drops taps that follow each other too quickly. The share buttons then also
        // need the privacy agreement or SDKs already initialized, and otherwise show the privacy
        // dialog.
        if (ClickGuard.isFastClick()) return;
        if (view.getId() == R.id.btn_share_wechatmoments || view.getId() == R.id.btn_share_wechat || view.getId() == R.id.btn_share_qq ||
                view.getId() == R.id.btn_share_sina || view.getId() ==R.id.img_btn_detail_share){
            if (!readApp.isAgreePrivacy && !readApp.isInitedSDK){
                showPrivacyDialog();
                return;
            }

        }
        switch (view.getId()) {
            case R.id.img_back:
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    if (parentColumn != null && !parentColumn.customFlagNotSeekPlayPosition) {
                        EventBus.getDefault().post(new CommonParams(6190, bottom_progress_bar.getProgress() + ""));
                    }
                    finish();
                }
                break;
            case R.id.img_btn_detail_share:
                shareShow();
                break;
            case R.id.btn_share_wechat:
                if (videoDetail != null) {
                    String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();

                    shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                            .getShareUrl(newsId, mContext), ShareSDK.getPlatform(Wechat.NAME), newsId + "", parentColumn);
                }
                break;
            case R.id.btn_share_wechatmoments:
                if (videoDetail != null) {
                    String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();
                    shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                            .getShareUrl(newsId, mContext), ShareSDK.getPlatform(WechatMoments.NAME), newsId + "", parentColumn);
                }
                break;
            case R.id.btn_share_qq:
                if (videoDetail != null) {
                    String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();
                    shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                            .getShareUrl(newsId, mContext), ShareSDK.getPlatform(QQ.NAME), newsId + "", parentColumn);
                }
                break;
            case R.id.btn_share_sina:
                if (videoDetail != null) {
                    String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();
                    shareHelper.share(desc, titleName, "", StringUtils.isEmpty(sharePicUrl) ? videoDetail.getPic1() : sharePicUrl, shareHelper
                            .getShareUrl(newsId, mContext), ShareSDK.getPlatform(SinaWeibo.NAME), newsId + "", parentColumn);
                }
                break;
            case R.id.img_btn_detail_collect:
                collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                collectOperator(false);
                break;
            case R.id.img_btn_commont_viewer:
                scrollToComments();
                break;
            case R.id.img_great_nor:
                // An already praised article only shows the "already praised" toast.
                if (!isPraised) {
                    priseOperator(true);
                } else {
                    ToastUtils.show(getResources().getString(R.string.had_prise));
                }
                break;
            case R.id.img_cancel_great:
                priseOperator(false);
                break;
            case R.id.img_btn_comment_publish:
                // The publish button first scrolls to the comments, then opens the comment input.
                scrollToComments();
                showCommentInput();//打开评论输入
                break;
            case R.id.controller_stop_play2:
                //播放视频
                if (playerView != null) {
                    // Replays from the start and hides the cover and the button itself.
                    playerView.rePlay();
                    video_top_layout.setVisibility(View.GONE);
                    controller_stop_play2.setVisibility(View.GONE);
                }
                break;
            case R.id.layout_error:
                loadDetail();
                break;
            case R.id.news_list_ad_par_lay:
                onAdClicked();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Captures the separator's screen position each time the window gains focus, replacing the
        // array that scrollToComments reads.
        if (hasFocus) {
            splitLineLocation = new int[2];
            splite_line_big2.getLocationOnScreen(splitLineLocation);
        }
    }

    public void priseOperator(boolean isPrised) {
        // true marks the article praised, records analytics and sends event type "2". On success
        // the count comes from the response and the praise is saved locally. On error the detail's
        // count plus one is shown, so "12" becomes "13". false only shows the "already praised"
        // toast.
        if (isPrised) {
            isPraised = true;
            AnalyticsService.getInstance().trackArticleLike(columnFullName, newsId + "");
            if (readApp.configBean.OverallSetting.MaidianSDK
                    .use_news_analytics) {
                analyticsHelper.sendPraise();
            }
            EventReporter.getInstance().reportEvent(newsId + "", "0", "2", "0", new ResultCallback<EventResponse>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(EventResponse eventResponse) {
                    StatisticsManager.getInstance().praiseEvent(columnId + "", parentColumn != null ? parentColumn.getColumnId() + "" : "", parentColumn != null ? parentColumn.getColumnName() : "", titleName, "", 0);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    like_count.setText(eventResponse.getCountPraise() + "");
                    VideoDetailsActivity.this.isPraised = PriseNewsRepository.getInstance()
                            .savePrise(mContext, newsId + "");
                    showPriseBtn(isPraised);
                    if (like_count.getVisibility() != View.VISIBLE && thumbsClosed != 1) {
                        like_count.setVisibility(View.VISIBLE);
                    }

                    AnalyticsService.getInstance().trackArticleLike(columnFullName, newsId + "");
                }

                @Override
                public void onError(EventResponse eventResponse) {
                    if (videoDetail != null) {
                        like_count.setText(StringUtils.toInt(videoDetail.getCountPraise()) + 1 + "");
                    }
                }

            });
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // After the layout is set, the window goes immersive and vCommentContent is sized to the
        // status bar height and painted black to stand in for the bar.
        super.setContentView(layoutResID);
        StatusBarUtils.setImmersive(this);
        DensityUtils.setViewHeight(vCommentContent, readApp.staBarHeight);
        vCommentContent.setBackgroundColor(Color.parseColor("#000000"));
    }


    public void setLoading(final boolean show) {
        // Posts to the UI thread so presenter callbacks can call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nfProgressBar.setIndicatorColor(dialogColor);
                nfProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                loading_bg.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setPlaySource(String videoUrl, String title) {
        // Every new source gets a fresh player from initPlayer. On API levels above N_MR1 the
        // render view and controls stay hidden until onPrepared shows them.
        initPlayer();
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
            if (playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
                playerView.getPlayerView().setVisibility(View.GONE);
                playerView.getmControlView().hide(ViewAction.HideType.Normal);
            }
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        if (playerView != null) {
            PlayerConfig config = playerView.getPlayerConfig();
            if (config != null) {
                // Network timeout is 30000 ms with 5 retries and the web view's user agent. The
                // source is set only when the player returns a config.
                config.mNetworkTimeout = 30 * 1000;
                config.mNetworkRetryCount = 5;
                config.mUserAgent = WebViewUtils.getUserAgent();
                playerView.setPlayerConfig(config);
                urlSource.setTitle(title);
                playerView.setLocalSource(urlSource, false);
            }
        }
    }

    public void shareShow() {
        // Pauses playback and needs both a title and a share URL. When mini-program sharing is on,
        // it recycles the old capture and takes a new drawing-cache screenshot of the whole
        // window.
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
        }
        String url = shareHelper.getShareUrl(newsId, this.mContext);

        if (this.titleName == null || this.titleName.equals("") || url == null || url.equals("")) {
            return;
        }
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            distroyWxBitmap(new CommonParams.ShareBitmapRecycleEvent(false, ""));//分享之前把bitmap置空一下
            screenBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            rootView = getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            screenBitmap = rootView.getDrawingCache();
        }
        if (StringUtils.isEmpty(this.titleName) || StringUtils.isEmpty(url)) {
            return;
        }
        // The dialog is built once with the screenshot cropped by the status bar height, then
        // reused. Closing it resumes playback if no share is in progress and clears the dialog, so
        // the next share builds a new one.
        if (shareAlertDialog == null && videoDetail != null) {
            int shareColumId = -1;
            if (parentColumn != null) {
                shareColumId = parentColumn.columnId;
            }
            String desc = StringUtils.isEmpty(videoDetail.getAbstractX()) ? abstractText : videoDetail.getAbstractX();

            shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext, titleName, shareColumId, columnFullName, desc, "0", "0", StringUtils.isBlank(sharePicUrl) ? coverUrl : sharePicUrl, url, newsId + "", newsId + "",
                    BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(screenBitmap, screenBitmap != null ? screenBitmap.getHeight() - getStatusBarHeight() : 0, true)), null);
            shareAlertDialog.setupDialog(VideoDetailsActivity.this, false, 0);
            shareAlertDialog.setReportTargetType("2");
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.removePosterRoute();
            }
            shareAlertDialog.showShareDialog();
            /**
             * dialog关闭监听
             */
            if (shareAlertDialog != null) {
                shareAlertDialog.getShareDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (playerView != null && !playerView.isPlaying()) {
                            if (!ColumnCache.getInstance().isSharing) {
                                playerView.start();
                                shareAlertDialog = null;
                            }
                        }
                    }
                });
            }
        } else if (shareAlertDialog != null) {
            shareAlertDialog.showShareDialog();
        }

        if (readApp.configBean.OverallSetting.MaidianSDK
                .use_news_analytics) {
            analyticsHelper.sendForward();
        }
    }

    public void showCollectBtn(boolean isCollected) {
        // Shows exactly one of the two collect buttons. The drawable is mutated before tinting so
        // the theme color does not change other users of the same drawable resource.
        imgBtnDetailCollect.setVisibility(isCollected ? View.GONE : View.VISIBLE);
        imgBtnDetailCollectCancle.setVisibility(isCollected ? View.VISIBLE : View.GONE);

        Drawable drawable = getResources().getDrawable(R.drawable.btn_collect_nor_new).mutate();
        drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
        imgBtnDetailCollectCancle.setImageDrawable(drawable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFragment(CommonParams info) {
        // Reads CommonParams.number and text rather than the event fields. A "刷新" with code 2001
        // while the detail view shows switches to comments and sets the count to "1" unless
        // comments are closed. When comments already show, a message scrolls to them after 1000
        // ms.
        if (CommonParams.number == 2001 && CommonParams.text.equals("刷新") && !commentsVisible) {
            switchCommentMode(true);
            if (discussClosed != 1) {
                tv_detailed_comment_num.setText("1");
                tv_detailed_comment_num.setVisibility(View.VISIBLE);
            }

        } else if (CommonParams.number == 2001 && CommonParams.text.equals("刷新")) {
            if (mainHandler != null) {
                mainHandler.sendMessageDelayed(mainHandler.obtainMessage(3), 1000);
            }
        }
    }

    public void showPriseBtn(boolean isPrised) {
        // The praised icon uses a gray variant in the gray theme and is tinted with the theme
        // color.
        img_great_nor.setVisibility(isPrised ? View.GONE : View.VISIBLE);
        img_cancel_great.setVisibility(isPrised ? View.VISIBLE : View.GONE);
        if (isPrised) {
            Drawable drawablePrised = mContext.getResources().getDrawable(themeData.themeGray == 1 ? R.drawable.great_image_cancle_gray : R.drawable.great_cancel_button_new);
            Drawable drawable = BitmapUtils.tintDrawable(drawablePrised, dialogColor);
            img_cancel_great.setImageDrawable(drawable);
        }
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {

    }


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        Logger.log("PictureInPicture", "onPictureInPictureModeChanged=========");
        readApp.isInPictureInPictureMode = isInPictureInPictureMode;
        hidePipHint();
    }

    @Override
    protected void onCommitResult(boolean isSuccess, int reason) {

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
        return true;
    }


    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public void setHasMoretData(boolean hasMore, String lastClass, int nextLastClass) {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.activity_video_details_older;
    }

}
