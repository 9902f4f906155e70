/*
 * Shows columns of articles as horizontally paged stacks of swipeable cards, with a top tab bar
 * kept in step with the pager and a bottom bar of like, comment, share and audio actions bound to
 * the top card. initViews calls loadColumns, whose response runs setupTabs and then
 * setupViewPager. Page and tab events post messages to TopBarHandler, which settles on a column
 * and calls requestData. The presenter answers through getNewData and getNextData, and
 * refreshSlideData fills that page's SlideAdapter and rebinds the bottom bar. Static FlyCardUtils
 * flags, shared by the pager, the tab bar and the handler, hold back requests while either one
 * moves.
 */
package com.torberio.activity.flyCard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.playback.PlaybackListener;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.column.view.ColumnListView;
import com.torberio.activity.comment.bean.CommentMsg;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.flyCard.adapter.FlyCardAdapter;
import com.torberio.activity.flyCard.adapter.GalleryLayoutManager2;
import com.torberio.activity.flyCard.adapter.SlideAdapter;
import com.torberio.activity.flyCard.adapter.TabAdapter;
import com.torberio.activity.flyCard.adapter.TabScrollAnimator;
import com.torberio.activity.flyCard.adapterniubility.ColumnLoopAdapter;
import com.torberio.activity.flyCard.adapterniubility.ColumnViewHolder;
import com.torberio.activity.flyCard.adapterniubility.SimpleIndicatorView;
import com.torberio.activity.flyCard.widget.SlideRootView;
import com.torberio.activity.flyCard.widget.SlideTouchCallback;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.HtmlUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.ViewPagerSlide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.galvovex.common.util.Logger;
import com.galvovex.common.util.DeviceUtils;

/**
 * Implements ColumnListView, whose callbacks (getNewData, getNextData, setHasMoretData, showError)
 * carry presenter results back. It also implements PlaybackListener; that listener is registered
 * with PlaybackManager in initViews and removed in onStop, and its start and pause callbacks only
 * swap the bottom audio icon.
 */
public class FlyCardHomeActivity  extends BaseActivity implements ColumnListView , PlaybackListener {

    /**
     * Tab strip used instead of topTabBar when there are fewer than three columns. Rather than
     * scrolling, its left edge is moved between smallTabStartLeft and smallTabEndLeft depending on
     * the selected column.
     */
    @BindView(R.id.topBarSmall)
    RecyclerView topBarSmall;
    // 顶部tab栏联动：1跟随ViewPager滚动tab栏 2同步栏目并请求数据 3tab触摸结束后延迟同步 4定位tab中心 5少栏目时切换小tab
    private static class TopBarHandler extends Handler {
        /**
         * Held weakly so that messages still queued, including the ones delayed by 10 ms and 120
         * ms, do not keep a finished activity reachable. Once the reference is cleared,
         * handleMessage drops every message.
         */
        private final WeakReference<FlyCardHomeActivity> activityRef;
        public TopBarHandler(FlyCardHomeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FlyCardHomeActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what){
                    case 1:
                        // arg1 carries half the pixel nudge computed in onScrolled, and arg2 is 0
                        // when userDragging was true. In that case the tab bar scrolls right by
                        // the nudge; otherwise it scrolls left. The empty what=1 message sent just
                        // before each real one has arg1 0 and is skipped by the zero test.
                        int offsetX=msg.arg1;
                        boolean isFirst= (msg.arg2==0);
                           Logger.debug(activityName,"lastScrollViewPagerXOffset:"+activity.lastScrollOffset  +" scrollX:"+offsetX);
                        if (offsetX!=activity.lastScrollOffset&&offsetX!=0) {
                            activity.topTabBar.smoothScrollBy((isFirst)?offsetX:-offsetX,0);
                        }
                        break;
                    case 2:
                        // Settling step. The indicator gives the page and the page picks the
                        // column. The tab-scrolling flag is cleared before requestData because
                        // requestData refuses to load while that flag or the pager-scrolling flag
                        // is set. syncCurrentPosition only folds indexes past the end back to 0,
                        // so at least one column must exist here.
                        activity.syncCurrentPosition();
                        activity.currentColumn = activity.columns.get(activity.currentViewPagerPosition);
                            FlyCardUtils.isTabBarScrolling=false;
                            activity.requestData(false);
                            Logger.debug(activityName,"顶部tabBar请求数据:"+activity.currentColumn.columnName);
                        break;
                    case 3:
                        // Sent 120 ms after a tab touch ends. Any pending what=2 is removed before
                        // a new one is queued 10 ms later, so several quick touch endings lead to
                        // a single column request.
                        if (null != activity.galleryLayoutManager) {
                            View centerView = activity.galleryLayoutManager.findCenterView();
                            if (null != centerView) {
                                int p = (int) centerView.getTag();
                                removeMessages(2);
                                sendEmptyMessageDelayed(2, 10);
                            }
                        }
                        break;
                    case 4:
                        if (null != activity.galleryLayoutManager) {
                            // Re-centres the tab bar on galleryLayoutManager.centerPosition. A
                            // non-zero arg1 is taken as the adapter position to scroll to.
                            // sendEmptyMessage(4), or any arg1 of 0, takes the other branch, which
                            // scrolls only when the tab now centred (read from its view tag)
                            // differs from the wanted one. For example, wanting 6 while tag 5 is
                            // centred scrolls to 6. Each jump is followed by a 2-pixel
                            // smoothScrollBy.
                            int lastCenterItemTagId =activity.galleryLayoutManager.centerPosition;
                            int direction = msg.arg1;
                            if (direction != 0) {
                                activity.topTabBar.stopScroll();
                                activity.topTabBar.smoothScrollToPosition(direction);
                                activity.topTabBar.smoothScrollBy(2,0);
                            } else {
                                View centerView = activity.galleryLayoutManager.findCenterView();
                                if (null != centerView) {
                                    int tagId = (int) centerView.getTag();
                                    if (lastCenterItemTagId != tagId) {
                                        activity.topTabBar.smoothScrollToPosition(lastCenterItemTagId);

                                        activity.galleryLayoutManager.centerPosition = lastCenterItemTagId;
                                        activity.topTabBar.smoothScrollBy(2,0);
                                    }
                                }
                            }
                        }
                        break;
                    case 5:
                        // Few-columns mode, where arg1 is the column index. The left-edge change
                        // and the adapter refresh are posted to the strip, so they run on a later
                        // turn of the main thread. The pager switch to the same index happens
                        // right away.
                        int columnPosition = msg.arg1;
                        activity.smallTabAdapter.selectedPosition=columnPosition;
                        activity.topBarSmall.post(new Runnable() {
                            @Override
                            public void run() {

                                activity.topBarSmall.setLeft(columnPosition==0?activity.smallTabStartLeft:activity.smallTabEndLeft);
                                activity.smallTabAdapter.notifyDataSetChanged();

                            }
                        });
                        activity.viewPager.setCurrentItem(columnPosition);
                        break;
                }
            }
        }
    }

    /**
     * Keyed by pager position and replaced on every onBindItem for that position. refreshSlideData
     * looks up both maps with a column index. That lookup matches because setupViewPager turns
     * looping off.
     */
    private HashMap<Integer, SlideAdapter> slideAdapters = new HashMap<>();
    private HashMap<Integer, SlideRootView> slideRootViews = new HashMap<>();

    /**
     * Index of the shown column in columns. It is written from the indicator by
     * syncCurrentPosition, on the first page selection and on a small-tab click. It is the key
     * into slideAdapters and slideRootViews.
     */
    public volatile int currentViewPagerPosition=0;
    /**
     * Lets the first onItemSelected request data for its page directly. Later selections rely on
     * the handler's settling step instead.
     */
    private boolean isFirstSelect=true;

    /**
     * fileID of the article whose text is read aloud. loadAudioArticle turns it into an int with
     * Integer.valueOf, so it has to be numeric.
     */
    private String currentNewsId="0";


    /**
     * Clears isSpeaking even when there is no synthesizer, but resets isPlaying only when one
     * exists. loadAudioArticle calls it before starting the first sentence, and the close button
     * calls it before hiding the reading bar.
     */
    private void stopSpeaking() {
        isSpeaking = false;
        if (null != speechSynthesizer) {
            speechSynthesizer.stopSpeaking();
            isPlaying = false;
        }
    }

    /**
     * Leaves speakIndex and isPaused as they are, so a later resumeSpeaking continues the same
     * sentence. It is called on page changes, on every bottom-bar rebind and once all sentences
     * have been read.
     */
    private void pauseSpeaking() {

        if (null != speechSynthesizer) {
            speechSynthesizer.pauseSpeaking();
            isPlaying = false;
        }
    }

    /**
     * isPaused is set only after the last sentence. In that case resuming reloads the article and
     * starts again from the first sentence instead of resuming. isPlaying is set at once rather
     * than waiting for the synthesizer's resume callback.
     */
    private void resumeSpeaking() {

        if (null != speechSynthesizer) {

            if (isPaused) {
                loadAudioArticle();
            }else {
                speechSynthesizer.resumeSpeaking();
            }

            isPlaying = true;

        }
    }

    /**
     * Html.fromHtml turns any markup or entities left in the sentence into plain text. Only a
     * start result of 0 rebinds the reading bar's play button to toggleSpeaking. With no
     * synthesizer, which is the case until privacy consent leads to its creation, a failure toast
     * is shown instead.
     */
    private void speakText(String text) {
        if (null != speechSynthesizer) {
            if (speechSynthesizer.startSpeaking(Html.fromHtml(text).toString(), synthesizerListener) == 0) {
                fly_audio_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleSpeaking();
                    }
                });
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.detail_notsuccess_playvoice));
        }
    }

    /**
     * Its currentPosition is the page index that syncCurrentPosition uses in preference to the
     * pager's own item number.
     */
    @BindView(R.id.indicator)
    SimpleIndicatorView simpleIndicatorView;

    private void loadColumns() {
        // Requests the child columns of the id taken from the extras, which is "-1" when none was
        // given. Nothing happens on an error or on a null or empty response.
        RequestManager.getInstance().getColumns(columnId+"", "", new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                if (null != response && response.length() > 0) {
                    ColumnsResponse resp = ColumnsResponse.objectFromData(response);
                    // The list is cleared before filtering, so a repeated response replaces the
                    // columns rather than appending to them. Only columns with isHide 0 and a
                    // columnStyle equal to one of the seven accepted style labels are kept. The
                    // first kept column becomes currentColumn unless one is already set. If the
                    // response has columns but none are kept, setupTabs still runs with an empty
                    // list.
                    columns.clear();
                    if (resp.columns.size() > 0) {
                        for (int i = 0; i < resp.columns.size(); i++) {
                            NewColumn column = resp.columns.get(i);
                            String columnStyle = column.columnStyle;
                            boolean isSupported = columnStyle.equals("新闻") || columnStyle.equals("新闻icon") || columnStyle.equals("直播")
                                    || columnStyle.equals("音频") || columnStyle.equals("活动") || columnStyle.equals("小视频")
                                || columnStyle.equals("视频") ;

                            if (column.isHide == 0 && isSupported) {
                                if (currentColumn==null) {
                                    currentColumn = column;
                                }
                                columns.add(column);
                            }
                        }

                        setupTabs();
                    }else {
                        // With no columns in the response, setupTabs is skipped and all four
                        // bottom actions are hidden.
                        like_layout.setVisibility(View.GONE);
                        comment_layout.setVisibility(View.GONE);
                        audio_layout.setVisibility(View.GONE);
                        share_layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    @BindView(R.id.parent_layout)
    View parent_layout;
    @BindView(R.id.topTabBar)
    RecyclerView topTabBar;
    /**
     * content, title, pic, video_play_icon, ratioFrameLayout, slide_item_bottom_layout and the
     * living_status views belong to topView, the preview card above the stack. moveTopView passes
     * them to FlyCardUtils.bindCardView to show the previously swiped card.
     */
    @BindView(R.id.content)
    public TextView content;
    /**
     * Null in few-columns mode, where topBarSmall is used instead. The handler and the page
     * callbacks check it for null before use.
     */
    private GalleryLayoutManager2 galleryLayoutManager;
    @BindView(R.id.viewPager)
    ViewPagerSlide viewPager;
    @BindView(R.id.video_play_icon)
    public ImageView video_play_icon;
    @BindView(R.id.center_icon_parent_layout)
    public RelativeLayout center_icon_parent_layout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.ratioFrameLayout)
    public RatioFrameLayout ratioFrameLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.slide_item_bottom_layout)
    public RelativeLayout slide_item_bottom_layout;
    @BindView(R.id.living_status_layout)
    public View living_status_layout;
    @BindView(R.id.living_status_tv)
    public TextView living_status_tv;
    /**
     * Full-screen layer that holds the video player in landscape and serves as a dimmed backdrop
     * when comments are opened. onResume hides it again.
     */
    @BindView(R.id.black_bg)
    public RelativeLayout black_bg;
    /**
     * layout1, layout2, shadow_layout_child and home_layout need GradientDrawable backgrounds,
     * because initViews casts them to that type to recolour them in dark mode.
     */
    @BindView(R.id.layout1)
    public RelativeLayout layout1;
    @BindView(R.id.layout2)
    public RelativeLayout layout2;
    @BindView(R.id.shadow_layout_child)
    RelativeLayout shadow_layout_child;
    @BindView(R.id.home_layout)
    public RelativeLayout home_layout;
    /**
     * Audio button of the bottom bar. Its visibility, icon and click action are rebound for each
     * top card in updateBottomViewData.
     */
    @BindView(R.id.audio_layout)
    RelativeLayout  audio_layout;

    @BindView(R.id.audio_icon)
    ImageView audio_icon;

    @BindView(R.id.comment_layout)
    View comment_layout;
    @BindView(R.id.like_layout)
    View like_layout;
    @BindView(R.id.share_layout)
    View share_layout;

    @BindView(R.id.comment_count)
    TextView comment_count;
    @BindView(R.id.comment_icon)
    ImageView comment_icon;


    /**
     * fly_audio_start, fly_audio_close, fly_audio_title and fly_audio_parent_layout make up the
     * reading bar. Whether fly_audio_parent_layout is visible decides what the audio button does:
     * when visible it toggles speech, otherwise it starts a new playback or reading. The bar is
     * hidden with INVISIBLE, which keeps its space in the layout.
     */
    @BindView(R.id.fly_audio_start)
    ImageView fly_audio_start;
    @BindView(R.id.fly_audio_close)
    TextView fly_audio_close;
    @BindView(R.id.fly_audio_title)
    TextView fly_audio_title;
    @BindView(R.id.fly_audio_parent_layout)
    View fly_audio_parent_layout;

    @BindView(R.id.like_count)
    TextView like_count;
    @BindView(R.id.like_icon)
    ImageView like_icon;
    @BindView(R.id.share_icon)
    ImageView share_icon;
    @BindView(R.id.home_icon)
    ImageView home_icon;

    @BindView(R.id.pic)
    public ImageView pic;

    /**
     * 上一次ViewPager滚动偏移量
     */
    private float lastScrollOffset=0;

    /**
     * Returns the preview card view. moveTopView goes through it for every layout change and
     * returns early when it is null.
     */
    public View getTopView(){
        return topView;
    }
    @BindView(R.id.topView)
    View topView;
    /**
     * Keeps the given list itself as articleList, without copying it. That list later supplies the
     * paging cursor for load-more requests.
     */
    public  void loadLocalData(ArrayList<HashMap<String, String>> mDataList) {

        articleList = mDataList;

    }

    @Override
    public void articleRecall(int articleType, String count) {

    }

    /**
     * Moves the one shared player view, FlyCardUtils.playerView, between the black_bg overlay in
     * landscape and the top card's media container in portrait. A view can have only one parent,
     * so the player is detached from its current parent before being added to black_bg. The top
     * card is the last entry of getShowingData, the convention used throughout this class.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        AliyunVodPlayerView mPlayerView= FlyCardUtils.playerView;
        if (null!=mPlayerView) {
            mPlayerView.updateScreenLayout();

            if (isLandscape) {
                black_bg.setBackgroundColor(Color.parseColor("#000000"));
                black_bg.setVisibility(View.VISIBLE);
                black_bg.removeAllViews();
                if (mPlayerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
                }
                black_bg.addView(mPlayerView);
                // setStatusBarColor exists only from Lollipop on, hence the version check. The
                // portrait branch sets the colour back to 0, which is fully transparent.
                if (DeviceUtils.isLollipopOrAbove()) {
                    getWindow().setStatusBarColor(Color.BLACK);
                }
            }else {
                black_bg.removeAllViews();
                black_bg.setVisibility(View.GONE);
                if (DeviceUtils.isLollipopOrAbove()) {
                    getWindow().setStatusBarColor(0);
                }

                // When the current page has no bound adapter, or no view holder for the top card,
                // this is skipped. The player then stays detached after black_bg.removeAllViews.
                SlideAdapter slideAdapter=slideAdapters.get(currentViewPagerPosition);
                if (null!=slideAdapter) {
                    SlideAdapter.SlideViewHolder slideViewHolder = slideAdapter.getViewHolder(slideAdapter.getShowingData().size() - 1);
                    if (null != slideViewHolder) {
                        slideViewHolder.mediaContainer.removeAllViews();
                        slideViewHolder.mediaContainer.addView(mPlayerView);
                    }
                }
            }
        }
    }
    /** 语音合成接口类。 */
    // 语音合成对象
    private SpeechSynthesizer speechSynthesizer;
    // 默认发音人
    private String voiceName;
    // 初始化监听器
    private InitListener initListener = new InitListener() {

        // Called once the synthesizer created in loadAudioArticle finishes initialising. Any code
        // other than 0 is shown as a toast after the init-error text. speechSynthesizer stays null
        // until privacy consent, and every use of it checks for null.
        @Override
        public void onInit(int code) {
            Logger.info(activityName, "InitListener init() code = " + code);
            if (code != 0) {
                ToastUtils.show(getResources()
                        .getString(R.string.live_init_error)
                        + code);
            }
        }
    };
    //是否正在播放
    private  boolean isSpeaking;
    // 引擎类型：云端/本地
    private String engineType = "cloud";
    // 缓冲进度
    private int bufferPercent;
    // 播放进度
    private int speakPercent;

    /**
     * Pauses the shared video player when the screen leaves the foreground; onStop goes further
     * and releases it.
     */
    @Override
    protected void onPause() {
        super.onPause();

        AliyunVodPlayerView mPlayerView= FlyCardUtils.playerView;
        if (null!=mPlayerView) {
            mPlayerView.pause();
        }
    }

    /**
     * Undoes the comment button's dimming when the screen comes back: the overlay is hidden and
     * the status bar colour is reset to transparent.
     */
    @Override
    protected void onResume() {
        super.onResume();


        black_bg.setVisibility(View.GONE);
                if (DeviceUtils.isLollipopOrAbove()) {
                    getWindow().setStatusBarColor(0);
                }
    }

    public void showException(String exection) {


    }

    /**
     * 播放合成监听器。
     */
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {

        // A clean completion of one sentence calls playNextSentence, and this is what chains the
        // sentences together. An error shows its description and ends the chain. isSpeaking is
        // cleared afterwards in both cases.
        @Override
        public void onCompleted(SpeechError error) {
            if (error == null) {
                isPlaying=false;
                playNextSentence();
            } else {
                ToastUtils.show(error.getPlainDescription(true));
            }
            isSpeaking=false;
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            bufferPercent = percent;

        }

        @Override
        public void onSpeakBegin() {
            // The begin, pause and resume callbacks keep three things in step with the
            // synthesizer's actual state: the reading bar's icon, the bottom audio icon (via
            // setVideoPlayIcon) and isPlaying.
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_pause_icon));
            isSpeaking=true;
            isPlaying=true;
            setVideoPlayIcon(true);
        }

        @Override
        public void onSpeakPaused() {
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_start_icon));
            setVideoPlayIcon(false);
            isPlaying=false;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            speakPercent = percent;
            Logger.verbose(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--tts -" + "onSpeakProgress,percent:"+percent+",beginPos:"+beginPos+",endPos:"+endPos);
        }

        @Override
        public void onSpeakResumed() {
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_pause_icon));
            setVideoPlayIcon(true);
            isPlaying=true;
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * -1 means before the first sentence. playNextSentence increments the index before reading it,
     * so the first call speaks index 0.
     */
    private int speakIndex=-1;

    private void playNextSentence() {
        // With three sentences, successive calls speak indexes 0, 1 and 2. The fourth call takes
        // speakIndex to 3, which is past the last index 2. It then resets the index to -1, shows
        // the play icon and sets isPaused, so the next resume reloads the article.
        speakIndex++;
        if (speakIndex>sentences.size()-1) {
            speakIndex=-1;
            pauseSpeaking();
            fly_audio_start.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_start_icon));
            isPlaying=false;
            isPaused=true;

            setVideoPlayIcon(false);

        }else {
            // Each sentence is shown in the reading bar while it is spoken. isPaused false marks a
            // read that is still in progress.
            String s = sentences.get(speakIndex);
            fly_audio_title.setText(s);
            speakText(s);

            isPaused=false;

        }
    }

    private void loadAudioArticle() {

        // Fetches the article detail as JSON and parses it into a map. Nothing happens on an
        // error, or when the map lacks an "articleType" key.
        RequestManager.getInstance().simpleGet(
                NewsDetailService.buildArticleUrl(Integer.valueOf(currentNewsId))
                , new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        HashMap articleDetail = JSON.parseObject(response, HashMap.class);
                        if (articleDetail != null) {

                            if (articleDetail.containsKey("articleType")) {

                                fly_audio_parent_layout.setVisibility(View.VISIBLE);


                                //关闭所有其他声音
                                AudioNotificationManager.release(false,false);
                                // Notification playback, content playback and AudioPlayerManager
                                // are stopped first, so the spoken text is the only sound.
                                AudioContentManager.release(false,false);
                                AudioPlayerManager.stopAll(false);

                                String content = MapUtils.getString(articleDetail, "content");
                                String strippedHtml = HtmlUtil.stripHtml(content);


                                // 按句号拆分为逐句朗读的文本
                                String [] strings = strippedHtml.split("。");
                                // split drops the full-width stops themselves, so "A。B。C" yields
                                // the sentences A, B and C. The sentence list and the index are
                                // reset on every load, so a reload always starts from the first
                                // sentence.
                                sentences.clear();
                                speakIndex=-1;
                                if (null!=strings&&strings.length>0) {
                                    for (int i = 0; i < strings.length; i++) {
                                        sentences.add(strings[i]);
                                    }




                                    // If privacy was agreed, the speech SDK is initialised and a
                                    // new synthesizer is created and configured on each load. If
                                    // only isInitedSDK is set, no synthesizer is created here.
                                    // Otherwise the privacy dialog is shown, and agreeing runs the
                                    // same initialisation from its callback.
                                    if (readApp.isAgreePrivacy || readApp.isInitedSDK) {
                                        if (readApp.isAgreePrivacy) {
                                            readApp.initXunfeiSDK();
                                            speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
                                            configureSpeech();
                                        }
                                    } else {
                                        showPrivacyDialog();
                                        setmOnPrivacyClickListener(new OnPrivacyResultListener() {
                                            @Override
                                            public void onPrivacyResult(boolean isOk) {

                                                //关闭隐私协议弹窗页面
                                                materialPrivacyDialog=null;
                                                if (isOk) {
                                                    //点击【同意】
                                                    initSDKMethod();
                                                    checkReadPhoneStatusPermissions();
                                                    speechSynthesizer = SpeechSynthesizer.createSynthesizer(context,initListener);
                                                    configureSpeech();
                                                }

                                            }
                                        });
                                    }

                                    // Reading starts straight after the block above, whether or
                                    // not the dialog has been answered. speakText handles a
                                    // missing synthesizer by showing a toast.
                                    stopSpeaking();
                                    playNextSentence();

                                    // Closing stops speech and hides the bar. Pressing the audio
                                    // button afterwards loads the article again, because the bar
                                    // is no longer visible.
                                    fly_audio_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            stopSpeaking();
                                            fly_audio_parent_layout.setVisibility(View.INVISIBLE);

                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }

    /**
     * Called when a finger lifts off the card stack or flings. If the preview's margin is within
     * half the screen height (on a 1920-pixel screen, below 960), the most recently removed card
     * is added back to the adapter, shown again and bound to the bottom bar. In every case sliding
     * is unblocked and the preview is parked out of sight.
     */
    private void resetTopView() {

        //放手后分两种处理，一种是没有过半屏移动的要返回原点
        if (Math.abs(topViewMargin)<(readApp.screenHeight/2)) {

            List<HashMap<String, String>> hashMaps = getCurrentPageSlideAdapter().getRemovedData();
            if (hashMaps.size()>0) {
                HashMap<String, String> hashMap = hashMaps.get(hashMaps.size()-1);
                if (null!=hashMap) {
                    updateBottomViewData(hashMap);

                    List<HashMap<String, String>> data= new ArrayList<>();
                    data.add(hashMap);

                    getCurrentPageSlideAdapter().addData(data,true);
                    getCurrentPageSlideAdapter().resetItems();
                    getCurrentPageSlideAdapter().showItemAt(hashMaps.size()-1);

                }
            }
        }
        isSlideBlocked=false;
        // 1 is passed because moveTopView returns at once for an offset of 0 or less. With
        // isCancel set, the margin ends at -topViewHeight whatever the offset, and isTopInfoBound
        // is cleared for the next gesture.
        topViewMargin=topViewHeight;
        moveTopView(false, true, 1, 0,0);
    }

    /**
     * 设置声音播放图标放大或者缩小
     * @param isplaying
     */
    public void setVideoPlayIcon(boolean isplaying) {

        // Playing shows a 27 dp pause icon; not playing shows a larger 37 dp start icon.
        // updateBottomViewData and pause() also use a 27 dp generic audio icon.
        if (isplaying) {
            setAudioIconSize(27);
            audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_pause_icon));
        } else {
            setAudioIconSize(37);
            audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_start_icon));
        }
    }

    private void setAudioIconSize(int i) {
        // Keeps the icon square by giving the height the converted width.
        ViewGroup.LayoutParams layoutParams = audio_icon.getLayoutParams();
        layoutParams.width = DensityUtils.dip2px(context, i);
        layoutParams.height = layoutParams.width;
        audio_icon.setLayoutParams(layoutParams);
    }

    /**
     * 语音合成参数设置
     */
    private void configureSpeech() {

        // Reads the "tts_setting" preferences. The voice defaults to the resource string, and
        // speed, pitch and volume default to "50" when nothing is stored. engineType starts as
        // "cloud" and nothing in this class changes it, so the cloud branch is the one taken.
        if (null == speechSynthesizer) {
            return;
        }
        SharedPreferences sharedPrefs = getSharedPreferences("tts_setting", Context.MODE_PRIVATE);

        voiceName= getResources().getString(R.string.tts_voice_name);
        // 清空参数
        speechSynthesizer.setParameter("params",null);
        // 设置使用云端引擎
        if (engineType.equals("cloud")) {

            speechSynthesizer.setParameter("engine_type","cloud");
            // 设置发音人
            voiceName = sharedPrefs.getString("voice_name_preference",voiceName);
            speechSynthesizer.setParameter("voice_name",voiceName);
            speechSynthesizer.setParameter("speed",sharedPrefs.getString("speed_preference", "50"));
            speechSynthesizer.setParameter("pitch", sharedPrefs.getString("pitch_preference", "50"));
            speechSynthesizer.setParameter("volume", sharedPrefs.getString("volume_preference", "50"));
        } else {
            speechSynthesizer.setParameter("engine_type",
                    "local");
            speechSynthesizer.setParameter("voice_name", "");
        }

        // 设置播放流类型
        speechSynthesizer.setParameter("stream_type",sharedPrefs.getString("stream_preference", "3"));
        // 设置播放合成音频打断音乐播放
        speechSynthesizer.setParameter("request_audio_focus", "true");

        // 设置音频保存路径和格式
        speechSynthesizer.setParameter("audio_format", "wav");
        // The synthesized audio is also written as a wav file under msc on external storage.
        speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+ "/msc/tts.wav");

    }


    public synchronized SlideAdapter getCurrentPageSlideAdapter() {
        // When the current page has no bound adapter yet, a new empty adapter is returned without
        // being stored. Callers therefore get empty lists instead of null, and any changes made to
        // that adapter are lost. moveTopView, for instance, sees zero removed cards and returns
        // early.
        SlideAdapter adapter = slideAdapters.get(currentViewPagerPosition);
        if (null==adapter) {
            adapter=new SlideAdapter(context);
        }
        return adapter;
    }
    public SlideRootView getCurrentSlideRootView() {
        // Same fallback for the page's root view: an unattached view is created on demand and is
        // not stored.
        SlideRootView slideRootView = slideRootViews.get(currentViewPagerPosition);
        if (null==slideRootView) {
            slideRootView=new SlideRootView(this);
        }
        return slideRootView;
    }


    private ColumnLoopAdapter<NewColumn> viewPagerAdapter;


    /**
     * Set while the card swipe callback is drawing a card drag, so vertical scrolling in the same
     * gesture does not also move the preview. It is cleared when the interaction ends and in
     * resetTopView.
     */
    private boolean isSlideBlocked;


    private void setupViewPager() {

        // Builds one page per column. onBindItem wires each page's card stack, while
        // onItemSelected, onScrollStateChanged and onScrolled keep the tab bar in step with paging
        // and schedule the column request.
        viewPagerAdapter = new ColumnLoopAdapter<NewColumn>(viewPager,simpleIndicatorView) {

            @Override
            public void onBindItem(ColumnViewHolder viewHolder, int position, NewColumn column) {
                // Each bind starts the page with a new empty SlideAdapter, dropping the old
                // adapter's cards (only their count is logged). forceReload therefore makes the
                // next requestData load even when the column is unchanged.
                forceReload=true;

                SlideRootView rvContent = viewHolder.itemView.findViewById(R.id.rvContent);


                SlideAdapter adapter = new SlideAdapter(context,true);
                rvContent.setAdapter(adapter);
                SlideAdapter old = slideAdapters.get(position);
                if (null!=old) {
                    List dataList = old.getAllData();
                    Logger.debug(activityName,"dataList:"+dataList.size());
                }
                slideAdapters.put(position,adapter);
                slideRootViews.put(position,rvContent);

                adapter.setSlideActionListener(new FlyCardAdapter.SlideActionListener() {
                    @Override
                    public void onSwiped(int position, Object data) {
                        String msg="swipe:"+data+" currentPosition:"+position;
                        if (data instanceof HashMap) {
                            HashMap<String, String> stringStringHashMap = (HashMap<String, String>) data;

                            updateBottomViewData(stringStringHashMap);
                        }
                    }

                    @Override
                    public void onSwipeStart() {
                    }

                    @Override
                    public void onLoadMore(Object data) {
                        requestData(true);
                    }

                    @Override
                    public void onItemRemoved(Object data) {

                    }

                    @Override
                    public void onAllSwiped() {

                    }
                });

                // Gestures on the card list. A single tap hands the top card to
                // SubAdapter.handleItemClick, a fling resets the preview, and vertical scrolls
                // move the preview card.
                GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {

                        SubAdapter subAdapter = new SubAdapter();
                        subAdapter.context = FlyCardHomeActivity.this.context;

                        List<HashMap<String, String>> hashMaps = adapter.getShowingData();
                        if (hashMaps!=null&&hashMaps.size()>0) {
                            HashMap<String, String> stringStringHashMap = hashMaps.get(hashMaps.size() - 1);
                            subAdapter.handleItemClick(null,stringStringHashMap);
                        }

                        return false;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        resetTopView();
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        if (null != e1 && null != e2) {
                            float value1 = e1.getY();
                            float value2 = e2.getY();

                            // GestureDetector reports distanceY as the previous position minus the
                            // current one, so a positive value means the finger is moving up.
                            // Upward movement lowers the preview's margin and leaves the event to
                            // the card list. Downward movement raises the margin and returns true,
                            // which makes onTouch consume the event. Both are skipped while
                            // isSlideBlocked is set, and isSwipeDown records the direction for the
                            // release toast.
                            if (distanceY > 0) {
                                isSwipeDown = false;
                                if (!isSlideBlocked) {
                                    String msg = "上滑===========   滑动距离：" + (distanceY);
                                    moveTopView(false, false, Math.abs(distanceY), 0, value1 - value2);
                                }
                            } else {
                                isSwipeDown = true;
                                if (!isSlideBlocked) {
                                    String msg = "下滑===========   滑动距离：" + (distanceY);
                                    moveTopView(true, false, Math.abs(distanceY), 0, value1 - value2);
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                });
                rvContent.getSlideRecyclerview().setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Action 1 is ACTION_UP. On release, a toast says there is nothing newer
                        // when no card was removed and the last move was downward. It says there
                        // is nothing more when one card is left and the last move was upward.
                        // resetTopView then runs, and the event still goes on to the gesture
                        // detector.
                        int action = event.getAction();
                        String msg = "action:" + action;
                        if (action == 1) {
                            FlyCardAdapter pageAdapter = getCurrentPageSlideAdapter();
                            List<HashMap<String, String>> hashMaps = pageAdapter.getRemovedData();
                            List<HashMap<String, String>> remove = pageAdapter.getShowingData();

                            if (hashMaps.size() <= 0 && isSwipeDown) {
                                ToastUtils.show("无更多新内容");
                            } else if (remove.size() == 1 && !isSwipeDown) {
                                ToastUtils.show("无更多内容");
                            }

                            resetTopView();
                        }
                        return gestureDetector.onTouchEvent(event);
                    }
                });
                // Blocks preview movement from the start of a card drag until the interaction
                // ends.
                rvContent.touchCallback.setContextAndListener(context, new SlideTouchCallback.SwipeListener() {
                    @Override
                    public void onDrawStart() {
                        isSlideBlocked=true;
                    }

                    @Override
                    public void onInteractionEnd() {
                        isSlideBlocked=false;
                    }
                });
            }

            @Override
            public int getLayoutId(int position, NewColumn column) {
                return R.layout.slide_recyclerview_layout;
            }

            @Override
            public void onItemCreated(ColumnViewHolder viewHolder, int position, NewColumn column) {

            }

            @Override
            public void onItemSelected(ColumnViewHolder viewHolder, int position, NewColumn column) {
                // Only the very first selection requests data here. After that, when the page
                // change did not come from the tab bar and a previous page is known, the tab
                // centre moves by the same number of pages and message 4 scrolls the tab bar to
                // it. With tab 5 centred, a move from page 3 to page 1 gives step 2 and centre 3,
                // and a move from page 2 to page 3 gives step 1 and centre 6.
                super.onItemSelected(viewHolder,position,column);

                Logger.debug("onPageSelected ViewPagerLoopAdapter", "" + position);


                if (isFirstSelect) {
                    currentViewPagerPosition=position;
                    currentColumn = columns.get(currentViewPagerPosition);
                    isFirstSelect=false;
                    requestData(false);
                }else if (!FlyCardUtils.isTabBarScrolling && lastPagePosition >= 0) {
                            if (null != galleryLayoutManager) {
                                View centerView = galleryLayoutManager.findCenterView();
                                if (null != centerView) {
                                    int centerItemTagId = (int) centerView.getTag();
                                    long currentItem = pager.getCurrentItem();
                                    int step = (int) (currentItem - lastPagePosition);
                                    if (currentItem < lastPagePosition) {//向左滑动

                                        step = (int) (lastPagePosition - currentItem);
                                        galleryLayoutManager.centerPosition= (centerItemTagId - step);
                                    } else if (currentItem>lastPagePosition||columns.size()==2){

                                        galleryLayoutManager.centerPosition= (centerItemTagId + step);
                                    }

                                    topBarHandler.sendEmptyMessage(4);
                                }
                            }
                } else {
                    boolean tabBarScrolling = FlyCardUtils.isTabBarScrolling;
                }
            }

            /**
             * 滚动状态
             * @param state 滚动状态0空闲 1按下拖动 2释放拖动
             */
            @Override
            public void onScrollStateChanged(int state) {
                // lastPagePosition is seeded from the pager while it is still unknown or 0, except
                // in few-columns mode. When a drag starts, both scrolling flags are set and the
                // page and tab centre are captured. The centre is taken from the centred view if
                // centerPosition is still 0.
                super.onScrollStateChanged(state);


                if (lastPagePosition<=0&&!isFewColumns) {
                    lastPagePosition=pager.getCurrentItem();
                }
                if (state == 1) {
                    FlyCardUtils.isViewPagerScrolling = true;
                    FlyCardUtils.isViewPagerDragged=true;
                    lastPagePosition = pager.getCurrentItem();

                    if (null != galleryLayoutManager) {

                        if (galleryLayoutManager.centerPosition==0) {
                            View centerView = galleryLayoutManager.findCenterView();

                            if (null != centerView) {
                                int centerItemTagId = (int) centerView.getTag();
                                // 设置位置
                                galleryLayoutManager.centerPosition = centerItemTagId;
                            }
                        }
                        lastTabPosition = galleryLayoutManager.centerPosition;
                    }
                } else if (state == 0 || state == 2) {

                    // Clearing the pager flag at settling or idle means requestData is no longer
                    // held back by it when message 2 arrives.
                    FlyCardUtils.isViewPagerScrolling = false;

                    if (state == 0) {
                        // On reaching idle on a different page, speech is paused, its bar is
                        // hidden and the settling message 2 is rescheduled for 120 ms later. This
                        // replaces any pending message 2, so a fast series of page changes
                        // requests only the final column. On the same page, the tab bar is sent
                        // back to lastTabPosition if it drifted.
                        int currentItem = pager.getCurrentItem();
                        if (lastPagePosition != currentItem) {

                            fly_audio_parent_layout.setVisibility(View.INVISIBLE);
                            pauseSpeaking();
                            isPlaying=false;
                            topBarHandler.removeMessages(2);
                            Logger.debug(activityName, "viewpager state=0请求数据，也调用handler2:" + currentColumn.columnName );
                            topBarHandler.sendEmptyMessageDelayed(2, 120);
                        } else {
                            if (null != galleryLayoutManager && galleryLayoutManager.centerPosition != lastTabPosition) {
                                Message msg = new Message();
                                msg.what = 4;
                                msg.arg1 = (int) lastTabPosition;
                                topBarHandler.sendMessage(msg);
                            }
                        }
                    }

                }
            }

            /**
             * @param position pos
             * @param positionOffset positionOffset
             * @param positionOffsetPixels positionOffsetPixels
             * @param userDragging judge tab is touched
             */
            @Override
            public void onScrolled(int position, float positionOffset, int positionOffsetPixels, boolean userDragging) {
                super.onScrolled(position,positionOffset,positionOffsetPixels,userDragging);


                Logger.debug(activityName, "lastScrollViewPagerXOffset:" + lastScrollOffset + " positionOffset:" + positionOffset + " positionOffsetPixels:" + positionOffsetPixels);

                // While the pager is mid-swipe, the tab bar is nudged by up to 20 dp, growing with
                // positionOffset up to 0.6 and shrinking after that. At density 3, 20 dp is 60 px:
                // an offset of 0.3 gives 18 px and 0.8 gives 12 px, and half of each is sent, so 9
                // and 6 px. The nudge is skipped when the offset equals lastScrollOffset, which is
                // then updated.
                if (FlyCardUtils.isViewPagerScrolling && positionOffset > 0
                        && !(lastScrollOffset == positionOffset)) {

                    int offsetX = 0;
                    if (positionOffset>0.6) {
                        offsetX = (int) ((1.0f-positionOffset) * DensityUtils.dip2px(context, 20));
                    }else {
                        offsetX= (int) (positionOffset * DensityUtils.dip2px(context, 20));
                    }
                    Logger.info(activityName, "handler一次：" + (offsetX));
                    topBarHandler.sendEmptyMessage(1);
                    Message msg = new Message();
                    msg.arg1 = offsetX/2;
                    msg.arg2 = userDragging ? 0 : 1;
                    msg.what = 1;
                    topBarHandler.sendMessage(msg);
                    lastScrollOffset = positionOffset;
                } else {
                    //手指按住不动时，还原按下时的tab位置

                    if (FlyCardUtils.isTabBarScrolling == false && positionOffset == 0) {
                        // positionOffset and positionOffsetPixels both 0 mean the pager rests
                        // exactly on a page. If it is still the page the drag began on and the
                        // centred tab differs from lastTabPosition, message 4 returns the tab bar
                        // to centerPosition. A centerPosition of 0 is left alone.
                        if (positionOffsetPixels == 0) {
                            if (null != galleryLayoutManager) {
                                if (lastPagePosition == position) {
                                    View leftView = galleryLayoutManager.findCenterView();
                                    if (null != leftView) {
                                        int leftViewId = (int) leftView.getTag();
                                        if (leftViewId != lastTabPosition && galleryLayoutManager.centerPosition>0) {
                                            Message msg = new Message();
                                            msg.what = 4;
                                            msg.arg1 = galleryLayoutManager.centerPosition;
                                            topBarHandler.sendMessage(msg);
                                            Logger.info(activityName, "手指按下滑动着不动位置了，但是按下时的tab下标和当前滑动过去的tab下标不一致，还原按下时的tab下标："+galleryLayoutManager.centerPosition);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // Looping is off, so pager positions equal indexes into columns. slideAdapters,
        // slideRootViews and refreshSlideData all rely on that.
        viewPagerAdapter.setLoop(false);
        viewPager.setAdapter(viewPagerAdapter);

        // Keeps one page alive on each side, so onBindItem also runs for neighbouring columns and
        // replaces their adapters.
        viewPager.setOffscreenPageLimit(1);//预加载

        viewPagerAdapter.setItems(columns);
        viewPagerAdapter.refreshPages();
    }

    /**
     * Tab the gallery manager starts on. On each tab selection it becomes the position modulo the
     * tab count, so with 5 tabs position 7 gives 2.
     */
    private int selectedTabIndex = GalleryLayoutManager2.START_POSITION;

    private void toggleSpeaking() {
        // isPlaying decides between pausing and resuming. On resume, the icon switches to playing
        // right away without waiting for the synthesizer callback.
        if (isPlaying) {
            Logger.verbose(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--tts - pause");
            pauseSpeaking();
        } else {
            Logger.verbose(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "--tts - resume");
            resumeSpeaking();
            setVideoPlayIcon(true);
        }
    }
    @Override
    public void start() {
        // PlaybackManager callback; only the bottom audio icon is updated.
        setVideoPlayIcon(true);
    }
    /**
     * Set by page binds, tab selections and small-tab clicks; requestData clears it once a load
     * actually goes out.
     */
    private boolean forceReload = false;

    /**
     * A new SmallVideoPresenter is created for every request that goes through.
     */
    private BasePresenter presenter;


    private void requestData(boolean isRequestCurrentPageOrLoadMore) {

        if (null != currentColumn) {
            // true loads the next page of the current column. The same column with no force and no
            // paging loads nothing. Nothing loads while the tab bar or the pager is scrolling
            // either; the handler's what=2 step, sent after scrolling, asks again.
            int columnID = currentColumn.columnID;
            //同一栏目且不是强制请求数据时不再重新请求
            if (columnID == lastColumnId && !forceReload && !isRequestCurrentPageOrLoadMore) {
                Logger.debug(activityName, "请求的接口数据是当前栏目，不重新请求:" + currentColumn.columnName);
            } else if (!FlyCardUtils.isTabBarScrolling && !FlyCardUtils.isViewPagerScrolling) {
                forceReload = false;
                lastColumnId = columnID;
                Logger.debug(activityName, "请求的接口数据：currentColumn:" + currentColumn.columnName);
                presenter = new SmallVideoPresenter(context, this, Column.NewColumn2ColumnBean(currentColumn), 0);
                // SmallVideoPresenter loads the same list for every caller; no separate load type here.

                if (isRequestCurrentPageOrLoadMore) {
                    // On the first load-more, before setHasMoretData has reported a cursor,
                    // loadedCount is taken from the size of articleList. If no file id is known,
                    // lastFileId is taken from the "fileID" of its last entry, so 20 articles
                    // ending with "123" give 20 and 123. articleList must then hold at least one
                    // entry.
                    if (loadedCount == -1) {
                        loadedCount = articleList.size();
                        if (lastFileId<=0) {
                            lastFileId= Integer.valueOf(articleList.get(articleList.size() - 1).get("fileID"));
                        }

                    }
                    ((SmallVideoPresenter) (presenter)).loadMoreData(true,pageNo,loadedCount,lastFileId,lastPageSize);

                } else if (!isFewColumns) {
                    ((SmallVideoPresenter) presenter).loadInitialData();
                } else {
                    // Few-columns mode keeps each page's cards: data is loaded only when the
                    // page's adapter is empty. Message 5 then moves the small tab strip and the
                    // pager to the current column.
                    SlideAdapter adapter = getCurrentPageSlideAdapter();

                    if (null==adapter||adapter.getAllData().size()<=0) {
                        ((SmallVideoPresenter) presenter).loadInitialData();
                    }

                    Message msg = new Message();
                    msg.what = 5;
                    msg.arg1=currentViewPagerPosition;
                    topBarHandler.sendMessage(msg);
                }
            } else {
                Logger.debug(activityName, "正在滑动，不请求数据isTabBarScrolling：" + FlyCardUtils.isTabBarScrolling + "  isViewPagerScrolling：" + FlyCardUtils.isViewPagerScrolling);
            }
        }
    }

    /**
     * Column id of the last request that actually went out; starts at 0.
     */
    private int lastColumnId;

    /**
     * lastFileId, loadedCount, pageNo and lastPageSize form the paging cursor. setHasMoretData
     * writes it and loadMoreData receives it back. A loadedCount of -1 means no cursor has been
     * reported yet.
     */
    private int lastFileId=0;
    private int loadedCount=-1;
    int pageNo=0;
    private void syncCurrentPosition() {
        // The indicator, not the pager, supplies the index. With 4 columns, an index of 5 becomes
        // 0.
        currentViewPagerPosition = simpleIndicatorView.currentPosition;
        if (currentViewPagerPosition>columns.size()-1) {
            currentViewPagerPosition=0;
        }
    }

    private void setupTabs() {

        // Fewer than three columns (0, 1 or 2) switches to the small tab strip and makes the pager
        // scroll smoothly; three or more use the gallery tab bar. setupViewPager runs last because
        // its callbacks read isFewColumns and galleryLayoutManager.
        if (columns.size()<3) {
            isFewColumns=true;
        }else {
            isFewColumns=false;
        }

        viewPager.setIsSmoothScroll(isFewColumns);
        if (!isFewColumns) {
            topTabBar.setVisibility(View.VISIBLE);
            topBarSmall.setVisibility(View.GONE);
            // The manager is told the column count and starts at selectedTabIndex, and
            // TabScrollAnimator transforms the tabs as they scroll.
            galleryLayoutManager = new GalleryLayoutManager2(LinearLayoutManager.HORIZONTAL, columns.size());
            galleryLayoutManager.attach(topTabBar, selectedTabIndex);
            galleryLayoutManager.setItemTransformer(new TabScrollAnimator());


            tabAdapter = new TabAdapter(this, columns);

            tabAdapter.setOnTabClickListener(new TabAdapter.OnTabClickListener() {
                @Override
                public void onTabClick(View view, String position) {

                    // Tapping a tab moves the pager toward it by one or two pages, based on its
                    // distance from the centred tab; direction 1 means the tapped tab is left of
                    // centre. Tapping tab 6 with tab 4 centred gives step 2 and two forward page
                    // moves, while larger distances do not move the pager. tabClicked stops the
                    // 240 ms realignment in onItemScrolled from undoing the move.
                    tabClicked=true;
                    View centerView = galleryLayoutManager.findCenterView();
                    int selectedPosition = Integer.valueOf(position);
                    if (null != centerView) {
                        int p = (int) centerView.getTag();
                        int step = 0;
                        int direction = 0;
                        if (p < selectedPosition) {//向左滑动
                            step = selectedPosition - p;
                        } else if (p > selectedPosition) {
                            step = p - selectedPosition;
                            direction = 1;
                        }
                        int currentItem = viewPager.getCurrentItem();
                        if (step == 1) {
                            viewPager.setCurrentItem((direction == 0) ? currentItem + 1 : currentItem - 1);

                        } else if (step == 2) {
                            viewPager.setCurrentItem((direction == 0) ? currentItem + 1 : currentItem - 1);
                            currentItem = viewPager.getCurrentItem();
                            viewPager.setCurrentItem((direction == 0) ? currentItem + 1 : currentItem - 1);
                        }
                    }
                    // After the moves, the page position, the column and the tab centre are all
                    // brought up to date. Message 4 then recentres the bar and requestData loads
                    // the column.
                    lastPagePosition = viewPager.getCurrentItem();
                    syncCurrentPosition();
                    currentColumn = columns.get(currentViewPagerPosition);

                    //  设置新的中心点
                    galleryLayoutManager.centerPosition = (selectedPosition);
                    topBarHandler.sendEmptyMessage(4);
                    requestData(false);

                    Logger.debug(activityName,"顶部tabBar 点击请求数据:"+currentColumn.columnName);
                }


            });
            topTabBar.setAdapter(tabAdapter);

            galleryLayoutManager.setOnItemSelectedListener(new GalleryLayoutManager2.OnItemSelectedListener() {

                @Override
                public void onItemSelected(RecyclerView recyclerView, View item, int position, boolean isLeftSelect) {

                    // When the tab bar settles on another tab, the pager moves one page in the
                    // matching direction and the column is reloaded with forceReload. lastScrollX
                    // stores the pager's scroll after the move, for the later realignment check.
                    selectedTabIndex = (position % tabAdapter.dataList.size());
                    int currentItem = viewPager.getCurrentItem();
                    int targetIndex = currentItem + (isLeftSelect ? -1 : 1);
                    viewPager.setCurrentItem(targetIndex);
                    lastPagePosition = targetIndex;

                    forceReload=true;
                    syncCurrentPosition();
                    currentColumn = columns.get(currentViewPagerPosition);

                    galleryLayoutManager.centerPosition = (position);
                    requestData(false);

                    lastScrollX=viewPager.getScrollX();
                    Logger.info(activityName, "onItemSelected：" + lastPagePosition+" lastScrollX:"+lastScrollX);

                }

                @Override
                public void onItemScrolled(RecyclerView recyclerView, View item, int position, int offsetX, boolean isMoveLeft) {

                    int widthPixels = readApp.screenWidth;

                    Logger.info(activityName, "isTabBarScrolling:" + FlyCardUtils.isTabBarScrolling + " isViewPagerScrolling:" + FlyCardUtils.isViewPagerScrolling);
                    // An offsetX of 0 means the tab drag has ended, and the pager scroll is
                    // snapped to a whole page, or back to 0 when it is under 500 px. With a 1080
                    // px screen, 2300 snaps to 2160 and -2300 snaps to -2160.
                    if (offsetX == 0) {
                        int scrollX = viewPager.getScrollX();
                        int diff = scrollX % widthPixels;
                        if (Math.abs(scrollX)<500) {//距离近了 默认定位后滚回去
                            viewPager.scrollTo(0, 0);
                        }else {
                            // 对齐到整屏宽度的位置
                            int pageScrollX = widthPixels * (Math.abs(scrollX) / widthPixels);
                            if (scrollX < 0) {
                                viewPager.scrollTo(-pageScrollX, 0);
                            } else {
                                viewPager.scrollTo(pageScrollX, 0);

                            }

                                Logger.debug(activityName, " scrollX:"+scrollX+ "  scrollX%1080="+ diff + "    v2:" + pageScrollX+" lastScrollX:"+lastScrollX);



                            // 240 ms later, the pager goes back to lastScrollX if two things hold:
                            // the size of the snapped position differs from the scroll captured
                            // when the tab touch began, and there was neither a pager drag nor a
                            // tab tap. tabClicked is cleared here.
                            getWindow().peekDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (Math.abs(pageScrollX)!=Math.abs(lastScrollX)&&!FlyCardUtils.isViewPagerDragged&&!tabClicked) {
                                        Logger.debug(activityName, "===========错位了，要往回滑动屏幕宽度的距离");
                                        viewPager.scrollTo(lastScrollX, 0);
                                    }
                                    tabClicked=false;
                                }
                            },240);
                        }
                    } else {
                        // Tab pixels are converted to pager pixels. The screen width is divided by
                        // 25.5 dp in pixels as an int division, and the result is divided by the
                        // display density. At 1080 px and density 3 the quotient is 14, so an
                        // offset of 3 becomes 3 × 14 / 3 = 14 px.
                        offsetX = (int) ((float) offsetX * (widthPixels/ DensityUtils.dip2px(context, 25.5f))/Resources.getSystem().getDisplayMetrics().density);
                        if (isMoveLeft) {

                            viewPager.scrollBy(offsetX, 0);
                        } else {
                            viewPager.scrollBy(offsetX, 0);
                        }
                    }

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            }

        );
            topTabBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Down or move marks the tab bar as scrolling, which blocks requests and
                    // pager-driven tab syncing. The first event of a touch captures the centred
                    // tab and clears isViewPagerDragged. Up or cancel re-arms that capture and
                    // schedules message 3 after 120 ms. Returning false lets the RecyclerView
                    // scroll as usual.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            FlyCardUtils.isTabBarScrolling = true;
                            if (tabTouchStart) {
                                tabTouchStart = false;
                                View centerView = galleryLayoutManager.findCenterView();
                                if (null != centerView) {
                                    int centerItemTagId = (int) centerView.getTag();
                                    // 设置位置
                                    galleryLayoutManager.centerPosition = centerItemTagId;
                                }

                                FlyCardUtils.isViewPagerDragged = false;
                            }
                            // The pager scroll is captured on touch down, or on a move if none has
                            // been captured yet. It is the reference for the realignment in
                            // onItemScrolled.
                            if (motionEvent.getAction()==MotionEvent.ACTION_DOWN||lastScrollX==0) {
                                lastScrollX = viewPager.getScrollX();
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            tabTouchStart = true;
                            topBarHandler.sendEmptyMessageDelayed(3, 120);

                            break;
                        default:
                            break;
                    }
                    return false;

                }
            });
            topTabBar.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
            galleryLayoutManager.setOnScrollOffsetListener(new GalleryLayoutManager2.OnScrollOffsetListener() {
                @Override
                public void onScrollOffset(int scrollOffset, int position) {

                }
            });
        }else {
            topBarSmall.setVisibility(View.VISIBLE);
            topTabBar.setVisibility(View.GONE);
            topBarSmall.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
           smallTabAdapter = new TabAdapter(context, columns);
            topBarSmall.setAdapter(smallTabAdapter);

            //初始值 已减去自身宽度一半
            smallTabStartLeft = readApp.screenWidth/2-DensityUtils.dip2px(context,27);
            // On a 1080 px screen at density 3, the start position is 540 - 81 = 459 px and the
            // end position is 540 - 60 - 180 = 300 px.
            smallTabEndLeft=(readApp.screenWidth/2)-(DensityUtils.dip2px(context,20))-DensityUtils.dip2px(context,60);

            topBarSmall.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // A layout pass puts the strip back where its parent lays it out, so the
                    // chosen left edge is reapplied after each pass from the selected tab.
                    topBarSmall.setLeft(smallTabAdapter.selectedPosition==0?smallTabStartLeft:smallTabEndLeft);
                }
            });


            smallTabAdapter.setOnTabClickListener(new TabAdapter.OnTabClickListener() {
                @Override
                public void onTabClick(View view, String columnId) {

                    // The tab's tag holds its column index. forceReload makes the request run even
                    // for the current column, and in this mode requestData then sends message 5 to
                    // move the pager and the strip.
                    int position = (int) view.getTag();
                    currentViewPagerPosition=position;
                    forceReload=true;
                    currentColumn = columns.get(currentViewPagerPosition);
                    requestData(false);
                }
            });
        }
        setupViewPager();

    }




  //记录上一次ViewPager的位置
    private long lastPagePosition=-1;
    /**
     * Tab centre captured when a pager drag starts, used to undo tab bar drift if the drag returns
     * to the same page. It is -1 until the first drag, just as lastPagePosition is -1 until known.
     */
    private long lastTabPosition=-1;

    private int smallTabStartLeft;
    private int smallTabEndLeft;

    private boolean tabClicked;
    private boolean isFewColumns=false;
    private TabAdapter smallTabAdapter;
    /**
     * Pager scroll captured at tab touch down. A value of 0 also lets the next move capture it.
     */
    private int lastScrollX=0;

    /**
     * Created in initViews before loadColumns, because the tab and page callbacks set up
     * afterwards post to it.
     */
    TopBarHandler topBarHandler;

    private TabAdapter tabAdapter;

    /**
     * True between touches, so only the first event of each tab touch captures the centred tab.
     */
    private boolean tabTouchStart =true;

    /**
     * The filtered columns. An index here is also the pager position and the tab tag.
     */
    private ArrayList<NewColumn> columns = new ArrayList<>();


    /**
     * Cards of the current column: the latest first page plus any appended pages. requestData
     * reads its size and the fileID of its last entry for the load-more cursor.
     */
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<>();

    private NewColumn currentColumn;

    // 逐句朗读的文本
    private ArrayList<String> sentences = new ArrayList<>();

    /**
     * topViewMargin is the preview's current top margin, with 0 also meaning "not yet set".
     * topViewHeight stays 0 until the first move sizes the view. isTopInfoBound marks that the
     * preview already shows the previous card for this gesture.
     */
    private int topViewMargin = 0;
    private int topViewHeight = 0;
    private boolean isTopInfoBound = false;


    private void moveTopView(boolean moveToUp, boolean isCancel, float offsetY, float velocityX, float velocityY) {


        // Nothing moves for a zero or negative offset. Nothing moves either when no card has been
        // swiped away yet, unless this is the cancel from resetTopView.
        int count = getCurrentPageSlideAdapter().getRemovedData().size();
        if (offsetY <= 0 || (count == 0 && !isCancel) || getTopView() == null) return;


        if (!isTopInfoBound && !isCancel) {
            // The previous card is bound once per gesture, with -1 passed as its position.
            HashMap<String, String> mDataEntity = (HashMap) getCurrentPageSlideAdapter().getPreviousItem();

            if (null != mDataEntity) {
                FlyCardUtils.bindCardView(context, -1, mDataEntity, ratioFrameLayout, slide_item_bottom_layout, title, pic, content, video_play_icon, null, living_status_layout, living_status_tv, null);
                isTopInfoBound = true;
            }
        }
        if (isCancel) {
            isTopInfoBound = false;
        }
        // The first use sizes the preview from FlyCardUtils and parks it above its container with
        // a negative margin equal to its own height.
        if (topViewHeight == 0) {
            topViewHeight = FlyCardUtils.topViewHeight;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getTopView().getLayoutParams();
            layoutParams.height = topViewHeight;
            layoutParams.width = FlyCardUtils.topViewWidth;
            layoutParams.topMargin = -topViewHeight;
            getTopView().setLayoutParams(layoutParams);
        }


        if (topViewMargin == 0) {
            topViewMargin = topViewHeight;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getTopView().getLayoutParams();
        // moveToUp adds the offset to the margin, and otherwise the offset is subtracted. Cancel
        // overrides both with -topViewHeight, and the result is stored back as the next starting
        // margin.
        if (moveToUp) {
            layoutParams.topMargin = (int) (topViewMargin + offsetY);

        } else {
            layoutParams.topMargin = (int) (topViewMargin - offsetY);
        }
        if (isCancel) {
            topViewMargin = -topViewHeight;
            layoutParams.topMargin = topViewMargin;
        }
        getTopView().setLayoutParams(layoutParams);
        topViewMargin = layoutParams.topMargin;
        try {
            //设置顶部背景透明度变化
            float alpha = 1 - Math.abs(topViewMargin) / ((float) topViewHeight);
            // Opacity falls as the margin moves away from 0: with a 600 px preview, margin -150
            // gives 0.75 and -600 gives 0.
            getTopView().setAlpha(alpha);
            // sh is the velocity relative to 1.5 times the card list width, capped at 1; a width
            // of 1000 and a velocity of 300 give 0.2. Callers pass velocityX 0, and resetTopView
            // passes 0 for both, which returns the stack to its resting layout.
            float hypotenuse = (float) Math.hypot(velocityX, velocityY);
            float sh = hypotenuse / (getCurrentSlideRootView().getSlideRecyclerview().getWidth() * 1.5f);
            if (sh > 1) {
                sh = 1;
            }
            int previewCards = FlyCardUtils.maxPreviewCount;
            int offsetPx = DensityUtils.dip2px(context, FlyCardUtils.itemOffsetDp);
            int childCount = getCurrentSlideRootView().getSlideRecyclerview().getChildCount();
            int itemCount = getCurrentPageSlideAdapter().getShowingData().size();
            // Children are stacked from the back. The last child gets level 0, scaled by 1 -
            // scaleStep × sh and shifted by offsetPx × sh, and each earlier child adds one more
            // scaleStep and offsetPx. When more items show than maxPreviewCount, the loop stops at
            // that count: with 3 allowed and 4 children, levels 2, 1 and 0 go to the first three.
            // Any exception is swallowed.
            for (int i = 0; i < childCount; i++) {
                if (itemCount > previewCards) {
                    childCount = previewCards;
                }
                View view = getCurrentSlideRootView().getSlideRecyclerview().getChildAt(i);
                int itemPosition = childCount - i - 1;
                view.setScaleX(1 - itemPosition * FlyCardUtils.scaleStep - FlyCardUtils.scaleStep * sh);
                view.setTranslationY(itemPosition * offsetPx + offsetPx * sh);
            }
        } catch (Exception e) {
        }
    }





    /**
     * Hides the media container of every cached view holder on the current page; called on each
     * bottom-bar rebind.
     */
    private void clearSlideBadges() {
        SlideAdapter slideAdapter = slideAdapters.get(currentViewPagerPosition);
        if (null!=slideAdapter) {
            HashMap<Integer, SlideAdapter.SlideViewHolder> slideViewHolders = slideAdapter.viewHolders;
            if (null != slideViewHolders && slideViewHolders.size() > 0) {

                Set<Integer> slideViewHolderIntegers = slideViewHolders.keySet();
                Iterator<Integer> iterator = slideViewHolderIntegers.iterator();
                while (iterator.hasNext()) {
                    Integer next = iterator.next();
                    SlideAdapter.SlideViewHolder slideViewHolder = slideViewHolders.get(next);
                    if (null != slideViewHolder && null != slideViewHolder.mediaContainer) {
                        String s = slideViewHolders.get(next).titleView.getText().toString();
                        slideViewHolders.get(next).mediaContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    int lastPageSize = 0;


    private boolean hasMoreData;
    /**
     * Direction of the last vertical scroll on the cards, true for downward; read on release to
     * choose the end-of-list toast.
     */
    private boolean isSwipeDown = true;
    /**
     * @param holdFirst  是否把第一条数据删除掉
     * @param removeSecond 是否再删除一条数据
     */
    @Override
    public void getNewData(int count, ArrayList<HashMap<String, String>> dataList, boolean holdFirst, boolean removeSecond, boolean isHasMore) {

        // Ignored once the activity is finishing or destroyed, or when context or topTabBar is
        // null. Non-empty results replace articleList. An empty result clears the bottom bar and
        // becomes a single placeholder card flagged isHint and isNoData; refreshSlideData receives
        // it with mayBeError set, and the flag keeps share hidden.
        if (isFinishing()||null==context||isDestroyed()||null==topTabBar) {
            return;
        }
        //无返回数据时标记为空数据
        boolean mayBeError=false;
        if (holdFirst) {
            dataList.remove(0);
        }
        if (removeSecond) {
            dataList.remove(0);
        }
        if (dataList.size()>0) {
            articleList.clear();
            articleList.addAll(dataList);
        }else {
            updateBottomViewData(null);

            //支持空数据
            mayBeError=true;
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("isHint","true");
            hashMap.put("isNoData","true");
            dataList.add(hashMap);


            articleList.clear();
            articleList.addAll(dataList);

        }

        // The load time is stored in the cache under a key that includes the column id.
        mCache.putString("key_news_column_update_time_"+currentColumn.columnID,System.currentTimeMillis()+"");

        final boolean isEmptyData = mayBeError;
        // The refresh is posted to the decor view, so it runs on the main thread after the current
        // work. count is passed on as the column id that refreshSlideData matches against columns.
        getWindow().peekDecorView().post(new Runnable() {

            @Override
            public void run() {
                refreshSlideData(count+"", dataList,false,isEmptyData);
            }
        });
    }

    @Override
    public void getNextData(int count, ArrayList<HashMap<String, String>> dataList) {
        // Empty pages are ignored; otherwise the cards are appended to articleList and to the
        // page's adapter.
        if (dataList.size() > 0) {
            Logger.verbose(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-getNextData-" + dataList.size());
            articleList.addAll(dataList);
            mCache.putString("key_news_column_update_time_"+currentColumn.columnID,System.currentTimeMillis()+"");
            getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    refreshSlideData(count+"", dataList,true,false);
                }
            });
        }
    }




    @Override
    public void getCurrentColumn(NewColumn column) {

    }

    @Override
    public void setSubColumn(NewColumn position, ArrayList<NewColumn> subColumnList) {

    }


    @Override
    public void noMediaSource() {

    }

    @Override
    public void bufferListener(long l) {

    }

    @Override
    public void playInfoListener(long l) {

    }

    @Override
    public void onTimingClosed() {

    }

    @Override
    public void showCloseApp() {

    }
    private boolean isPlaying;
    //是否已读完全部句子，为true时恢复播放会重新加载文章
    private boolean isPaused;

    @Override
    public void loadingStart() {

    }

    @Override
    public void loadingEnd() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void firstFrameStart(int currentColumnIndex) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void CanPlayNext(boolean canPlay) {

    }

    @Override
    public void CanPlayLast(boolean canPlay) {

    }

    @Override
    public void playingArticleData(AudioArticleBean audioArticleBean) {

    }

    @Override
    public void playLast() {

    }

    @Override
    public void playNext() {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void showNetError() {

    }
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void startLoadNetData(boolean isFirst, boolean isRefresh) {

    }

    @Override
    public void showError(String title) {
        // On a load error, the index is resynced and the bottom bar cleared.
        if (viewPagerAdapter != null) {
            syncCurrentPosition();
        }
        updateBottomViewData(null);
    }

    @Override
    protected void initViews() {

        // The layout extends under the status bar, so the root is padded by the status bar's
        // height.
        StatusBarUtils.setImmersive(this);
        parent_layout.setPadding(0, readApp.staBarHeight, 0, 0);

        // Dark mode recolours the four card backgrounds and tints three icons; the casts require
        // GradientDrawable shapes.
        if (readApp.isDarkMode) {
            GradientDrawable bg = (GradientDrawable) layout1.getBackground();
            GradientDrawable bg2 = (GradientDrawable) layout2.getBackground();
            GradientDrawable bg3 = (GradientDrawable) shadow_layout_child.getBackground();
            GradientDrawable bg4 = (GradientDrawable) home_layout.getBackground();

            int color = getResources().getColor(R.color.card_bg_color_dark);
            bg.setColor(color);
            bg2.setColor(color);

            bg3.setColor(color);
            bg4.setColor(color);

            layout1.setBackground(bg);
            layout2.setBackground(bg2);
            shadow_layout_child.setBackground(bg3);
            home_layout.setBackground(bg4);
            comment_icon.setColorFilter(getResources().getColor(R.color.white_dark));
            share_icon.setColorFilter(getResources().getColor(R.color.white_dark));
            home_icon.setColorFilter(getResources().getColor(R.color.white_dark));

        }

        // Registration is guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (readApp.isOneKeyGray) {
            GradientDrawable bg1 = (GradientDrawable) center_icon_parent_layout.getBackground();
            bg1.setColor(getResources().getColor(R.color.one_key_grey));
        }


        // Removed again in onStop.
        PlaybackManager.getInstance().addListener(this);


        GradientDrawable bg1 = (GradientDrawable) like_count.getBackground();
        GradientDrawable bg2 = (GradientDrawable) comment_count.getBackground();

        // The like and comment count badges use the theme's dialogColor, which also tints the
        // liked icon.
        int color = dialogColor;

        bg1.setColor(color);
        bg2.setColor(color);

        home_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Screens at most 1920 px tall get a smaller gap above the pager (85 dp) and below the
        // bottom bar (15 dp).
        if (readApp.screenHeight <= 1920) {
            ViewGroup.MarginLayoutParams viewPagerLayoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            viewPagerLayoutParams.topMargin= DensityUtils.dip2px(context,85);
            viewPager.setLayoutParams(viewPagerLayoutParams);

            ViewGroup.MarginLayoutParams bottom_layoutLayoutParams = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
            bottom_layoutLayoutParams.bottomMargin=DensityUtils.dip2px(context,15);
            bottom_layout.setLayoutParams(bottom_layoutLayoutParams);

        }
        topBarHandler=new FlyCardHomeActivity.TopBarHandler(this);
        loadColumns();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {

        // Raised when a comment is posted. It adds one to the top card's comment count and rebinds
        // the bottom bar.
        DetailLivingFragment.isLiveOpened = false;
        updateCurrentData("countDiscuss");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFlyCardBottomIcon(CommonParams.FlagTwoTextHolder mFlagTwoTextHolder) {
        // The event carries a fileID in first and a show flag in flag. The audio button changes
        // only when that id matches the top card.
        if (null!=mFlagTwoTextHolder) {
            boolean showAudioIcon = mFlagTwoTextHolder.flag;
            SlideAdapter currentPageSlideAdapter = getCurrentPageSlideAdapter();
            if (null!=currentPageSlideAdapter&&null!=currentPageSlideAdapter.getShowingData()) {
                HashMap<String, String> newHashEntityForLink = currentPageSlideAdapter.getTopItemData();
                if (mFlagTwoTextHolder.first.equals(newHashEntityForLink.get("fileID"))) {
                    audio_layout.setVisibility(showAudioIcon?View.VISIBLE:View.GONE);
                }
            }
        }
    }
    public  void updateCurrentData(String type) {

        // Works on the top card's own map, so later rebinds keep the new value. "12" parses to
        // 12.0, becomes 13.0, prints as "13.0" and is stored as "13".
        List<HashMap<String, String>> dataList = getCurrentPageSlideAdapter().getShowingData();
        if (dataList.size()>0) {
            HashMap<String, String> stringStringHashMap = dataList.get(dataList.size() - 1);
            if (null!=stringStringHashMap) {

                float totalCount = Float.valueOf(stringStringHashMap.get(type));
                totalCount+=1;
                stringStringHashMap.put(type,((totalCount+"").replace(".0","")));
                updateBottomViewData(stringStringHashMap);
            }
        }
    }
    private String columnId;

    @Override
    protected void parseExtras(Bundle bundle) {
        // A missing or empty "cid" extra becomes "-1", which loadColumns then sends as the parent
        // column id.
        columnId = bundle.getString("cid");
        if (StringUtils.isEmpty(columnId)) {
            columnId = "-1";
        }
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.fly_card_home_activity_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;

    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;

    }

    /**
     * Binds the like, comment, share and audio actions to one card's map. A null map (no data or a
     * load error) hides all four.
     */
    public void updateBottomViewData(HashMap<String, String> hashMap) {

        if (hashMap != null) {
            String thumbsClosed = hashMap.get("thumbsClosed");
            String discussClosed = hashMap.get("discussClosed");
            String shareClosed = hashMap.get("shareClosed");
            String articleTitle = hashMap.get("title");

            String articleType = hashMap.get("articleType");
            String fileID = hashMap.get("fileID");
            String isNoData = hashMap.get("isNoData");

            // The audio button appears for article types "0", "2", "6", "21" and "22". For "6",
            // getLiveAudioType 0 hides it and 1 or 2 show it. Other types hide the button and the
            // reading bar and remove its listener.
            if ("0".equals(articleType)||
                    "6".equals((articleType))||
                    "2".equals((articleType))||
                    "22".equals((articleType))||
                    "21".equals((articleType))) {

                if ("6".equals((articleType))) {
                    int k = FlyCardUtils.getLiveAudioType(hashMap);
                    if (k == 0) {
                        audio_layout.setVisibility(View.GONE);
                    }else if (k == 1) {
                        audio_layout.setVisibility(View.VISIBLE);
                    } else if (k == 2) {
                        audio_layout.setVisibility(View.VISIBLE);
                    }
                }else {

                    audio_layout.setVisibility(View.VISIBLE);
                }

                isPlaying=false;


                // For "0" and "22", the icon reflects the global AudioPlayerManager state when
                // that player has this card's fileID loaded. Otherwise it shows the generic 27 dp
                // audio icon.
                if("0".equals(articleType)||
                        "22".equals((articleType))) {

                    String mVideoLoadedId = AudioPlayerManager.getInstance().currentFileIdText;
                    AudioPlayerManager.PlayState currentPlayContentState = AudioPlayerManager.playState;
                    if (fileID.equals(mVideoLoadedId)) {
                        //同一条正在播放时显示播放状态
                        if (currentPlayContentState == AudioPlayerManager.PlayState.Playing) {
                            setVideoPlayIcon(true);
                        } else {
                            setVideoPlayIcon(false);
                        }
                    } else {
                        setAudioIconSize(27);
                        audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_icon));
                    }
                }else {

                    setVideoPlayIcon(false);
                }
                // The click acts on the card it was bound for. While the reading bar is visible,
                // it toggles speech. Otherwise, "22" toggles or starts audio playback, and "2",
                // "6" and "21" toggle the shared video player or press the top card's play button.
                // Type "0" starts reading the article aloud.
                audio_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (fly_audio_parent_layout.getVisibility()!= View.VISIBLE) {

                            if ("22".equals((articleType))) {


                                String mVideoLoadedId1 = AudioPlayerManager.getInstance().currentFileIdText;
                                AudioPlayerManager.PlayState currentPlayContentState1 = AudioPlayerManager.playState;
                                if (fileID.equals(mVideoLoadedId1)) {

                                    if (currentPlayContentState1 == AudioPlayerManager.PlayState.Playing) {
                                        setAudioIconSize(27);
                                        audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_icon));
                                    } else {
                                        setVideoPlayIcon(true);
                                    }
                                    AudioPlayerManager.getInstance().togglePlay(false);

                                } else {
                                    setVideoPlayIcon(true);
                                    FlyCardUtils cardUtils = new FlyCardUtils();
                                    cardUtils.playAudio(hashMap);
                                }
                            } else if ("2".equals(articleType) || "6".equals((articleType))||
                                    "21".equals((articleType)) ) {
                                //已有播放器时切换播放/暂停
                                if (null != FlyCardUtils.playerView && !FlyCardUtils.playerReleased) {
                                    // A released player is treated as absent, so the card's own
                                    // play button is pressed instead.
                                    if (FlyCardUtils.playerView.isPlaying()) {
                                        FlyCardUtils.playerView.pause();
                                    } else {
                                        FlyCardUtils.playerView.start();
                                    }
                                } else {
                                    //否则点击当前卡片的播放按钮
                                    SlideAdapter slideAdapter = slideAdapters.get(currentViewPagerPosition);
                                    if (null != slideAdapter) {
                                        slideAdapter.getViewHolder(slideAdapter.getShowingData().size() - 1).playView.performClick();
                                    }
                                }
                            } else {
                                //每次都要重新拿一次文章内容
                                currentNewsId = fileID;
                                // The article is fetched again on each start, and that fetch also
                                // resets the sentences and the index.
                                loadAudioArticle();
                            }


                        }else {
                            toggleSpeaking();
                        }
                    }
                });

            } else{
                fly_audio_parent_layout.setVisibility(View.INVISIBLE);
                audio_layout.setVisibility(View.GONE);
                audio_layout.setOnClickListener(null);

            }

            clearSlideBadges();

            //是否点赞显示
            if ("0".equals(thumbsClosed)&&(!"3".equals(articleType)||
                    !"3".equals(articleType))) {
                //点赞数不会为空，因为有默认的0
                float[] countPraiseForLink = {Float.valueOf(hashMap.get("countPraise"))};
                // Like is shown when thumbsClosed is "0" and articleType is not "3". The
                // single-element arrays are mutable holders shared with the click listener below,
                // which can only capture effectively final locals. A card liked on this device but
                // reported with 0 likes shows 1.
                final boolean[] isPraise = {PriseNewsRepository.getInstance().isPrised(fileID + "")};
                if (isPraise[0] && countPraiseForLink[0] == 0) {
                    countPraiseForLink[0] = 1;
                    hashMap.put("countPraise", "1");
                }
                if ((countPraiseForLink[0] == 0)) {
                    like_count.setVisibility(View.GONE);
                } else {
                    like_count.setVisibility(View.VISIBLE);
                    // The badge is hidden at 0 and shows "99+" above 99.
                    like_count.setText(countPraiseForLink[0] > 99 ? "99+" : (countPraiseForLink[0] == 0) ? "" : hashMap.get("countPraise"));
                }
                like_layout.setVisibility(View.VISIBLE);
                if (isPraise[0]) {
                    like_icon.setColorFilter(dialogColor);
                } else{
                    like_icon.setColorFilter(readApp.isDarkMode?getResources().getColor(R.color.white_dark):Color.BLACK);
                }

                like_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A second like only shows a toast. A first like is sent as an event
                        // report and applied locally only after that report succeeds.
                        if (isPraise[0]) {
                            ToastUtils.show(context.getResources().getText(R.string.comment_dianzan_des));
                        } else {

                            EventReporter.getInstance().reportEvent(fileID + "", "0", "2", "0", new ResultCallback<EventResponse>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(EventResponse response) {
                                    isPraise[0] = PriseNewsRepository.getInstance().savePrise(context, fileID + "");
                                    StatisticsManager.getInstance().reportPraise(columnId + "", (currentColumn != null) ? currentColumn.columnID + "" : "", ((currentColumn != null) ? currentColumn.getColumnName() : ""), articleTitle, "", 4);

                                    AnalyticsService.getInstance().trackArticleLike(currentColumn.columnName,fileID+"");
                                    like_icon.setColorFilter(dialogColor);
                                    PriseNewsRepository.getInstance().savePrise(context, fileID + "");
                                    // The badge count goes up here. updateCurrentData also raises
                                    // the top card's stored countPraise and rebinds the bar.
                                    countPraiseForLink[0] += 1;


                                    // A float count such as 6.0 prints as "6.0", and the ".0" is
                                    // removed here.
                                    String finalPraiseCount11 = ((countPraiseForLink[0] > 99 ? "99+" : (countPraiseForLink[0] + "").replace(".0", "")) + "").replace(".0", "");
                                    like_count.setText(finalPraiseCount11);
                                    like_count.setVisibility(View.VISIBLE);

                                    updateCurrentData("countPraise");
                                }

                                @Override
                                public void onError(EventResponse response) {

                                }
                            });

                        }
                    }
                });
            }else {
                like_layout.setVisibility(View.GONE);
            }

            // Comment follows the same rule as like, keyed by discussClosed, and its badge uses
            // the same 0 and 99+ limits.
            if ("0".equals(discussClosed)&&(!"3".equals(articleType)||
                    !"3".equals(articleType))) {
                //评论数不会空，有默认值
                float commentCount = Float.valueOf(hashMap.get("countDiscuss"));
                if ((commentCount == 0)) {
                    comment_count.setVisibility(View.GONE);
                } else {
                    comment_count.setVisibility(View.VISIBLE);
                    comment_count.setText(commentCount > 99 ? "99+" : ((commentCount) == 0) ? "" : hashMap.get("countDiscuss"));
                }
                comment_layout.setVisibility(View.VISIBLE);

                comment_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dims the status bar and black_bg with half-transparent black before
                        // comments open; onResume removes both.
                        String color = "#80000000";
                        int parseColor = Color.parseColor(color);
                        if (DeviceUtils.isLollipopOrAbove()) {
                            getWindow().setStatusBarColor(parseColor);
                        }
                        black_bg.setBackgroundColor(parseColor);
                        black_bg.setVisibility(View.VISIBLE);

                        // Type "20" opens comments with type id 10 and type "6" with type id 1,
                        // both using linkID when one is present. Every other type uses fileID with
                        // type id 0.
                        int articleTypeId = 0;
                        int idForLink = Integer.valueOf(fileID);
                        if ("20".equals((articleType))) {
                            articleTypeId = 10;
                            String linkID = hashMap.get("linkID");
                            if (StringUtils.isNotEmpty(linkID)) {
                                idForLink = Integer.valueOf(linkID);
                            }

                        } else if ("6".equals((articleType))) {
                            String linkID = hashMap.get("linkID");
                            if (StringUtils.isNotEmpty(linkID)) {
                                idForLink = Integer.valueOf(linkID);
                            }
                            articleTypeId = 1;

                        }

                        Bundle bundle=new Bundle();
                        bundle.putString("ti",articleTitle);
                        bundle.putInt("id",idForLink);
                        bundle.putInt("ty",Integer.valueOf(articleType));
                        bundle.putBoolean("isDialogActivityStyle",true);

                        goToCommentActivity(bundle,articleTypeId);

                    }
                });
            } else {
                comment_layout.setVisibility(View.GONE);
            }

            // Share is hidden when shareClosed is "1" and for the no-data placeholder.
            if ("1".equals(shareClosed) || "true".equals(isNoData)) {
                share_layout.setVisibility(View.GONE);
            } else {
                share_layout.setVisibility(View.VISIBLE);
                String sharePic = hashMap.get("sharePic");
                String articleAbstract = hashMap.get("abstract");
                String linkID = hashMap.get("linkID");


                String[] shareLink = {""};
                StringUtils.isEmpty(fileID);
                if (StringUtils.isEmpty(linkID)) {
                    linkID = "-1";
                }
                ShareHelper shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
                String finalLinkId = linkID;

                share_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The link is built at tap time from the article type, with linkID
                        // defaulting to "-1". For "16", the theme colour is sent without its first
                        // character. For "22", the list style is "1" when the configured ratio
                        // contains "1.3", and "2" otherwise.
                        if ("6".equals(articleType) ) {
                            shareLink[0] = ApiUrlProvider.getInstance().getUrl() + "/live_detail?newsid=" + finalLinkId + "_zzqy";
                        } else if ("2".equals(articleType)) {
                            shareLink[0] = shareHelper.getShareUrl(Integer.valueOf(fileID), context);
                        } else if ("3".equals(articleType)) {
                            shareLink[0] = ApiUrlProvider.getInstance().getUrl() + "/special_detail?newsid=" + fileID + "_zzqy" + "&columnStyle=" + readApp.configBean.DetailsSetting.selectStyle;
                        } else if ("4".equals(articleType)) {
                            shareLink[0] = ApiUrlProvider.getInstance().getUrl() + "/link_detail?newsid=" + fileID + "_zzqy";
                        } else if ("20".equals((articleType))) {

                            String params = "";
                            if (!StringUtils.isEmpty(fileID)) {
                                params = "?fileID=" + fileID + "";
                            }
                            shareLink[0] = "https://h5.newsapp.example/api/".replace("api/", "") + "activeInfo/" + finalLinkId + "_zzqy.html" + params;
                        } else if ("21".equals((articleType))) {
                            shareLink[0] = shareHelper.getShareUrl(Integer.parseInt(fileID), context);
                        } else if ("16".equals((articleType))) {
                            HashMap<String, String> mPhoneBrandUrl = ApiUrls.getCommonHeaders();
                            String deviceID = mPhoneBrandUrl.get("deviceID");
                            shareLink[0] = "https://h5.newsapp.example/api/".replace("api/", "") + "politicsDetail/" + fileID + "_zzqy.html?" + "deviceID=" + deviceID +
                                    "&thirdType=1,1" + "&themeColor=" + (themeData.themeColor.substring(1, themeData.themeColor.length())) + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode ? 1 : 0) + "&uid=" + readApp.getAccountInfo().getUid();
                        } else if ("22".equals((articleType))) {
                            String listStyle = "1";
                            if (!ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3")) {
                                listStyle = "2";
                            }
                            shareLink[0] = "https://h5.newsapp.example/api/".replace("api/", "") + "audioInfo/" + fileID + "_" + columnId + "_" + listStyle + "_zzqy.html";
                        } else {
                            shareLink[0] = ApiUrlProvider.getInstance().getUrl() + "/news_detail?newsid=" + fileID + "_zzqy";
                        }
                        NewShareAlertDialogRecyclerview mNewShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context,
                                articleTitle, currentColumn.columnID, currentColumn.columnName, articleAbstract,
                                articleType, "0", sharePic, shareLink[0], fileID, fileID, null, null);
                        mNewShareAlertDialogRecyclerview.setupDialog(FlyCardHomeActivity.this, false, 4);
                        mNewShareAlertDialogRecyclerview.setReportTargetType(articleType);
                        if ("1".equals(shareClosed)) {

                            mNewShareAlertDialogRecyclerview.hideShareRouteList();
                        }
                        mNewShareAlertDialogRecyclerview.showShareDialog();
                    }
                });
            }
        } else {
            like_layout.setVisibility(View.GONE);
            comment_layout.setVisibility(View.GONE);
            audio_layout.setVisibility(View.GONE);
            share_layout.setVisibility(View.GONE);
        }
        // Every rebind, including one for null, hides the reading bar and pauses speech, so
        // reading does not carry over to the next card shown.
        fly_audio_parent_layout.setVisibility(View.INVISIBLE);
        pauseSpeaking();
        isPlaying=false;

    }

    /**
     * cid is matched against column ids: with ids 101, 105 and 110, "105" picks index 1. The
     * adapter for the matching column must already exist. That adapter gets the data, appended for
     * load-more and replaced otherwise, and the bottom bar binds to its top card. Other pages that
     * have adapters are reset and reattached when they hold data.
     */
    private void refreshSlideData(String cid, ArrayList<HashMap<String, String>> datas,boolean isLoadMore,boolean mayBeError) {

        if (null!=viewPagerAdapter) {
            for (int i = 0; i <columns.size(); i++) {
                if (cid.equals("" + columns.get(i).columnID)) {

                    SlideAdapter slideAdapter = slideAdapters.get(i);
                    if (isLoadMore) {
                        slideAdapter.addData(datas, true);
                    }else {
                        slideAdapter.setData(datas,mayBeError);
                    }

                    slideAdapter.resetItems();
                    List<HashMap<String, String>> mHashMapList = slideAdapter.getShowingData();
                    if (null != mHashMapList && mHashMapList.size() > 0) {


                        updateBottomViewData(mHashMapList.get(mHashMapList.size() - 1));
                        slideRootViews.get(i).setAdapter(slideAdapter);
                        slideAdapter.notifyDataSetChanged();
                    }
                }else {
                    SlideAdapter slideAdapter = slideAdapters.get(i);
                    if (null!=slideAdapter) {
                        slideAdapter.resetItems();
                        List<HashMap<String, String>> list = slideAdapter.getAllData();
                        if (null != list && list.size() > 0) {
                            slideRootViews.get(i).setAdapter(slideAdapter);
                            slideAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        }

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The synthesizer is stopped and destroyed with the screen.
        if (null != speechSynthesizer) {
            speechSynthesizer.stopSpeaking();
            speechSynthesizer.destroy();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the registration in initViews; the shared video player is released each time
        // the screen stops.
        PlaybackManager.getInstance().removeListener(this);
        FlyCardUtils.releasePlayer();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //摁返回键，判断当前界面方向，如果是横向，则要置为竖向，否则走本身的返回功能
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the activity stays open while the player
            // leaves full screen.
            boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLandscape ) {
                AliyunVodPlayerView mPlayerView= FlyCardUtils.playerView;
                if (null!=mPlayerView) {
                    mPlayerView.exitFullScreen(true);
                    return true;

                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void pause() {
        // Playback paused elsewhere, so the icon goes back to the generic 27 dp audio icon.
        setAudioIconSize(27);
        audio_icon.setImageDrawable(getResources().getDrawable(R.drawable.fly_audio_icon));
    }

    @Override
    public void stop() {
    }

    @Override
    public void destory() {
    }

    @Override
    public void setHasMoretData(boolean hasMoretData, int loadedPage, int loadedCount, int lastFileID, int lastPageSize) {
        // Stores the cursor that the next requestData(true) passes to loadMoreData.
        hasMoreData=hasMoretData;
        pageNo=loadedPage;
        this.loadedCount=loadedCount;
        lastFileId=lastFileID;
        this.lastPageSize=lastPageSize;
    }

}
