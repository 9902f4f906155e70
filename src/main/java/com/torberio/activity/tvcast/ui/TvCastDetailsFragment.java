/*
 * Plays one live TV or radio column in an embedded player and, below it, shows that column's
 * programme listings on three date pages: the day before yesterday, yesterday and today.
 * handleArguments fills currentColumn and the child-column data first. initViews then builds the
 * player through initPlayer and playUrl, and calls updateChannelView. That either asks for
 * sub-columns, whose answer in getSunColumnsX runs initViews again, or loads programmes, whose
 * answer in initTvcastProData builds the pages in bindProgrammeTabs. playerView is shared by the
 * visibility, lifecycle and picture-in-picture handlers, and is released and rebuilt often, so
 * most of them check it for null first.
 */
package com.torberio.activity.tvcast.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Rational;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.column.presenter.LocationPresenter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.playback.presenter.TvcastProgrammePresenter;
import com.torberio.activity.tvcast.view.TvcastProgrammeView;
import com.torberio.activity.tvcast.adapter.TvcastPagerAdapter;
import com.torberio.activity.tvcast.adapter.TvcastSvaAdapter;
import com.torberio.activity.tvcast.bean.CastPlayerDataBean;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.VolumeObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the programme-list view for its presenter, as the page listener that highlights the date
 * buttons, and as the receiver of the sub-column callback from LocationPresenter.
 */
public class TvCastDetailsFragment extends AppBaseFragment implements TvcastProgrammeView, ViewPager.OnPageChangeListener, SunColumnsListView {
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.tvcast_parent_layout)
    View tvcast_parent_layout;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(R.id.loading_bar)
    ProgressBar loading_bar;
    @BindView(R.id.loading_layout)
    LinearLayout loading_layout;
    @BindView(R.id.tv_top_layout)
    RelativeLayout tv_top_layout;
    @BindView(R.id.tv_top_bg)
    ImageView tv_top_bg;
    @BindView(R.id.date_layout)
    LinearLayout date_layout;
    @BindView(R.id.date_check_group)
    RadioGroup date_check_group;
    @BindView(R.id.btn_yesterday2)
    RadioButton btn_yesterday2;
    @BindView(R.id.btn_yesterday)
    RadioButton btn_yesterday;
    @BindView(R.id.btn_today)
    RadioButton btn_today;
    @BindView(R.id.date_bottom_splite)
    View date_bottom_splite;
    @BindView(R.id.top_scroll_view)
    HorizontalScrollView top_scroll_view;
    @BindView(R.id.channel_group_layout)
    RadioGroup channel_group_layout;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewpager;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @BindView(R.id.img_left_back)
    ImageView img_left_back;
    @BindView(R.id.pip_hint)
    View pip_hint;
    /**
     * Replaced by a new presenter on every loadProgrammes call. onDestroy cancels the requests of
     * the latest one.
     */
    private TvcastProgrammePresenter presenter;
    private FragmentManager fragmentManager;
    /**
     * The last programme list received in initTvcastProData, indexed by the same positions that
     * tabIndexes stores.
     */
    private ArrayList<TvcastProgrammeBean> programmeList;
    /**
     * 首页日期选中的背景颜色
     */
    private GradientDrawable selectedTabBackground;
    /**
     * Pixel size, filled once by initScreenSize while either value is 0. Only the landscape ratio
     * in applyFullScreen reads them.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Null whenever releasePlayer has run; initPlayer rebuilds it. Callers must check it before
     * use, because visibility changes, errors and channel switches can all drop it.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Only updateTopLayout assigns this, setting true for any column style other than "电视". It
     * drives the player's live mode, the cover handling in onPrepared and the statistics type.
     */
    private boolean isRadio;
    /**
     * The three TvcastSavListFragment date pages built by bindProgrammeTabs, kept in page order.
     */
    private ArrayList<Fragment> fragments;
    // 音量
    private VolumeObserver volumeController;
    /**
     * Starts as the "column" argument. selectChannel replaces it with the chosen child column, so
     * every later reload uses the child's id and stream.
     */
    private ColumnClassifyResponse.ColumnBean currentColumn;
    private int currentIndex = -1;
    /**
     * This fragment's page position inside a parent NewsViewPagerFragment. The visibility checks
     * compare it with that parent's current position to choose between playing and stopping.
     */
    private int currentViewpagerIndex = -1;
    /**
     * Set by the completion listeners. The picture-in-picture toggle then calls rePlay instead of
     * start or pause.
     */
    private boolean isCompleted;
    /**
     * Holds the autoPlay value from the last playUrl call. onError reads it to keep the cover
     * hidden.
     */
    private boolean autoPlay = true;
    private String liveUrl = "";
    /**
     * True when the column's keyLeader is 0. Only top-level columns show the sub-column strip or
     * rebuild the player in playUrl.
     */
    private boolean isTopColumn = true;
    /**
     * Set once the user taps a sub-column. After that, updateChannelView loads programmes straight
     * away, showLoading stays silent, and bindProgrammeTabs removes the old date pages first.
     */
    private boolean hasChannelSelected = false;
    /**
     * Non-null only between registerMediaReceiver and unregisterMediaReceiver.
     */
    private BroadcastReceiver mediaControlReceiver;
    //探索栏目是否有子栏目
    private boolean isSubColumnLoaded = false;
    private int parentColumnId = 0;
    /**
     * Comes either from the "childList" argument or from the response in getSunColumnsX. Entries
     * with a blank live address get no button.
     */
    private ArrayList<ColumnClassifyResponse.ColumnBean> childColumns = null;
    //当前选中的子栏目id
    private int currentChannelPosition = 0;
    /**
     * Index into childColumns. It is also the id of that channel's RadioButton, which is how
     * clicks and the initial check find their column.
     */
    private int childPosition = 0;
    private LocationPresenter columnPresenter;
    private String shareCoverUrl;
    boolean isHomeScroll;
    LinearLayout leftHeaderLayout;
    LinearLayout rightHeaderLayout;
    Toolbar toolbar;
    View headerView;
    boolean isFirstLoad = true;
    View extraHeaderView;
    int layoutMode = 0;
    View extraFooterView;
    ObjectAnimator showAnimator = null;
    ObjectAnimator hideAnimator = null;
    private float touchDownX = 0;
    private float touchDownY = 0;
    int pendingCount = 0;
    /**
     * Created only in enterPictureInPicture. updatePipActions reuses it to rebuild the
     * picture-in-picture actions.
     */
    private PictureInPictureParams.Builder pipParamsBuilder = null;
    //保存当前首页选中的页面index
    private int savedTabIndex = -1;
    //选中的播放节目下标
    public int selectedProgrammeIndex = 0;
    // 设置首页选中的 日期tab 是第几个 (-1,-1,-1)
    private int[] tabIndexes = {-1, -1, -1};
    /**
     * The programme entries last passed to playUrl. When it is null, buildCastPlayerData falls
     * back to a single live entry.
     */
    public ArrayList<TvcastProgrammeBean.SvaListBean> svaList;
    /**
     * Lets the channel strip scroll to the preselected channel only on the first build.
     */
    private boolean isFirstChannelScroll = true;
    /**
     * While true, releasePlayer leaves the player untouched. That also holds for every path that
     * would otherwise destroy it on pause or channel change.
     */
    public boolean isPlayerReleaseLocked = false;
    /**
     * The task and timer are created together by startStatisticsTimer and cleared together by
     * cancelTimers.
     */
    public TimerTask positionTimerTask;
    public Timer positionTimer;


    public TvCastDetailsFragment() {

    }

    @Override
    protected int getLayoutId(){
        return R.layout.tv_cast_details_layout;
    }

    /**
     * The header views and layoutMode are stored only when a toolbar is given. Otherwise they stay
     * null and layoutMode stays 0, so the padding branches that need a toolbar are skipped.
     */
    public TvCastDetailsFragment(Toolbar toolbar, LinearLayout rightHeaderLayout, View headerView, LinearLayout leftHeaderLayout, View extraHeaderView, int layoutMode, View extraFooterView) {
        if (toolbar != null) {
            this.leftHeaderLayout = leftHeaderLayout;
            this.rightHeaderLayout = rightHeaderLayout;
            this.headerView = headerView;
            this.toolbar = toolbar;
            this.extraHeaderView = extraHeaderView;
            this.layoutMode = layoutMode;
            this.extraFooterView = extraFooterView;
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Every key is optional and a missing key keeps the field's default. For example, without
     * "currentViewpagerIndex" the index stays -1, which never equals a real pager position, so the
     * parent-page checks treat this fragment as not on screen.
     */
    @Override
    protected void handleArguments(Bundle arguments) {
        if (arguments.containsKey("column")) {
            currentColumn = (ColumnClassifyResponse.ColumnBean) arguments.getSerializable("column");
            isTopColumn = currentColumn.keyLeader == 0; //判断是否一级栏目
        }
        // Decides whether initViews pads the layout for a home-screen header.
        isHomeScroll = arguments.getBoolean("isHomeScroll", false);
        if (arguments.containsKey("currentIndex")) {
            currentIndex = arguments.getInt("currentIndex");
        }
        if (arguments.containsKey("currentViewpagerIndex")) {
            currentViewpagerIndex = arguments.getInt("currentViewpagerIndex");
        }
        //有子栏目的时候
        if (arguments.containsKey("childList")) {
            childColumns = (ArrayList<ColumnClassifyResponse.ColumnBean>) arguments.getSerializable("childList");
        }
        if (arguments.containsKey("parentID")) {
            parentColumnId = arguments.getInt("parentID");
        }
        if (arguments.containsKey("childPosition")) {
            childPosition = arguments.getInt("childPosition");
        }
    }

    /**
     * 根据 column 动态配置是否需要子栏目列表和类型
     */
    private void updateChannelView() {
        //是否需要子栏目编排
        if (isTopColumn) {
            // If a channel has already been picked, the strip is left as it is and only the
            // programmes are reloaded. Otherwise there are three cases: child columns are known,
            // so the strip is built; they are unknown but the column has sub-columns, so they are
            // requested; or neither, so programmes load directly.
            if (!hasChannelSelected) {
                if (childColumns != null) {
                    if (childColumns.size() > 0) {
                        // Clears the old buttons so that a second run, after getSunColumnsX or
                        // selectChannel, does not add duplicates.
                        channel_group_layout.removeAllViews();
                        for (int i = 0; i < childColumns.size(); i++) {
                            // Button ids keep the list index, so skipping blank columns leaves
                            // gaps. For example, if child 1 has no address, the buttons get ids 0
                            // and 2.
                            if(StringUtils.isBlank(childColumns.get(i).getLiveAddress())){
                                continue;
                            }
                            addChannelButton(i, childColumns.get(i).getColumnName(), childColumns.get(i).getColumnID());
                        }
                        top_scroll_view.setVisibility(View.VISIBLE);
                        //默认选中
                        if(isFirstChannelScroll && childPosition > 0){
                            isFirstChannelScroll = false;
                            // Child widths and offsets are 0 until layout has run, so the scroll
                            // waits for the first layout pass.
                            channel_group_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Removing the listener right away makes the scroll happen
                                    // once, not on every later layout.
                                    channel_group_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    // 获取屏幕宽度
                                    int screenWidth = app.screenWidth;

                                    // 获取目标子 View
                                    View targetChild = channel_group_layout.getChildAt(childPosition);
                                    // Stops when the target column has no live address, since no
                                    // button was made for it, or when the strip has no child at
                                    // that position.
                                    if(StringUtils.isBlank(childColumns.get(childPosition).getLiveAddress()) || targetChild == null){
                                        return;
                                    }
                                    // 获取目标子 View 的宽度
                                    int childWidth = targetChild.getWidth();
                                    // Centres the button on screen. With a 1080 px screen and a
                                    // button 120 px wide whose left edge is at 700, the scroll is
                                    // 700 - (540 - 60) = 220. A negative result leaves the strip
                                    // at its start, because HorizontalScrollView clamps the scroll
                                    // to its range.
                                    int targetScrollX = (targetChild.getLeft() - (screenWidth / 2 - childWidth / 2));
                                    top_scroll_view.smoothScrollTo(targetScrollX, 0);

                                }
                            });
                        }
                    } else {
                        top_scroll_view.setVisibility(View.GONE);
                    }
                    // Runs for both an empty and a non-empty child list, so programmes load even
                    // when the strip is hidden.
                    loadProgrammes();
                } else {
                    //当前为一级栏目 且请求有子栏目
                    if (currentColumn.getHasSubColumn() > 0) {
                        // The answer comes back in getSunColumnsX, which fills childColumns and
                        // runs initViews again.
                        requestSubColumns(parentColumnId);
                    } else {
                        loadProgrammes();
                    }

                }
            } else
                loadProgrammes();
        } else {
            // Child columns never show the strip; they only load their own programmes.
            top_scroll_view.setVisibility(View.GONE);
            loadProgrammes();
        }
    }

    /**
     * 添加子栏目按钮
     * @param position   在子栏目列表中的位置
     * @param text       子栏目名
     * @param id         子栏目id
     */
    private void addChannelButton(int position, String text, int id) {
        // Builds one tab-like channel button and adds it to the strip. Clicks on it scroll the
        // strip and switch channel.
        RadioButton radioButton = new RadioButton(context);
        // Using the list index as the view id lets the click and the initial check map back to
        // childColumns.
        radioButton.setId(position);
        radioButton.setTextSize(14);
        // Unchecked text color follows dark mode. The listener below swaps in dialogColor while
        // the button is checked.
        final int textColor = getResources().getColor(app.isDarkMode? R.color.title_text_color_dark:R.color.title_text_color_light);
        radioButton.setTextColor(textColor);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    compoundButton.setTextColor(dialogColor);
                } else {
                    compoundButton.setTextColor(textColor);
                }
            }
        });
        // With the radio circle removed, the button shows only its text and the rounded
        // background.
        radioButton.setButtonDrawable(null);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(text);
        int padH = DensityUtils.dp2px(context,10);
        int padV = DensityUtils.dp2px(context,2);
        radioButton.setPadding(padH, padV, padH, padV);
        RadioGroup.LayoutParams params = createChannelLayoutParams();
        radioButton.setMinWidth(DensityUtils.dp2px(context,65));
        radioButton.setLayoutParams(params);
        Drawable drawable = DrawableUtils.createButtonBackground(theme.themeGray, Color.parseColor("#FFDDDDDD"), 0, context, 4);
        radioButton.setBackgroundDrawable(drawable);
        //当前点击切换位置更新tabs
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the current channel does nothing. The check uses both the column id and
                // the index, since either may be the one recorded.
                if (currentChannelPosition == id || childPosition == radioButton.getId()) {
                    return;
                }
                // 获取屏幕宽度
                int screenWidth = app.screenWidth;
                // 获取目标子 View
                View targetChild = channel_group_layout.getChildAt(position);

                if(targetChild != null){
                    // 获取目标子 View 的宽度
                    int childWidth = targetChild.getWidth();
                    // Same centring formula as the first-layout scroll. Here the button already
                    // has its size because it was tapped.
                    int targetScrollX = (targetChild.getLeft() - (screenWidth / 2 - childWidth / 2));
                    top_scroll_view.smoothScrollTo(targetScrollX, 0);
                }
                // Recorded before the switch, so a second tap during the 200 ms switch delay is
                // ignored.
                currentChannelPosition = id;
                selectChannel(radioButton.getId());
            }
        });
        // Restores the check on the previously selected channel when the strip is rebuilt.
        if (radioButton.getId() == childPosition) {
            radioButton.setChecked(true);
        }
        channel_group_layout.addView(radioButton, params);
    }
    /**
     * 选中子栏目
     */
    private void selectChannel(int childIdx) {
        // Must be set before initViews runs again, so updateChannelView keeps the strip and goes
        // straight to loadProgrammes.
        hasChannelSelected = true;
        //切换播放前释放播放器
        releasePlayer();
        childPosition = childIdx;
        currentColumn = childColumns.get(childIdx);
        if (activity instanceof TvCastDetailsActivity) {
            ((TvCastDetailsActivity) activity).setTitle2(currentColumn.getColumnName());
        }
        // After 200 ms, shows the today page and runs the whole setup again for the new column,
        // which makes a new player on its stream.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewpager.setCurrentItem(2);
                initViews();
            }
        }, 200);
    }

    /**
     * Handles the "media_control" broadcasts sent by the picture-in-picture action buttons. It
     * expects playerView to be non-null, because it hides the control bar straight after
     * registering.
     */
    private void registerMediaReceiver(){
        mediaControlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(playerView != null && "media_control".equals(action)) {
                    int controlType = intent.getIntExtra("control_type", 0);
                    int jumpTo = intent.getIntExtra("type", -1);

                    int pipToPlay = R.drawable.pip_play_icon;
                    int pipPause = R.drawable.pip_pause_icon;
                    // A "type" extra means seek: 11 goes back 15 s and 22 goes forward 15 s. Going
                    // back from 10000 ms gives -5000, which is clamped to 0.
                    if (jumpTo != -1) {
                        long currentPosition = playerView.currentPosition;
                        switch (jumpTo) {
                            case 11:
                                currentPosition = currentPosition - 15 * 1000;
                                if (currentPosition < 0) {
                                    currentPosition = 0;
                                }
                                playerView.seekTo((int) currentPosition);
                                break;
                            case 22:
                                currentPosition = currentPosition + 15 * 1000;
                                playerView.seekTo((int) currentPosition);
                                break;
                        }
                        // After a seek, the actions are rebuilt with the pause icon.
                        updatePipActions(pipPause, "pause",2, 2);
                    } else {
                        // Without a seek extra, control_type 1 or 2 toggles playback.
                        // updatePipActions sends 2.
                        if (controlType == 1 || controlType == 2) {
                            // A stream that has completed takes the rePlay() path instead of the isPlaying()
                            // toggle below.
                            if (isCompleted) {
                                playerView.rePlay();
                            } else {
                                if (playerView.isPlaying()) {    //playing
                                    playerView.pause();
                                } else {
                                    playerView.start();
                                }
                            }
                            // The icon shows the state after the toggle: a running player gets the
                            // pause icon, a paused one the play icon.
                            updatePipActions(playerView.isPlaying() ? pipPause : pipToPlay, "pause", 2, 2);
                        }
                    }
                }
            }
        };
        // Registered on the activity. Every unregistering path goes through
        // unregisterMediaReceiver, which also clears the field.
        this.activity.registerReceiver(mediaControlReceiver, new IntentFilter("media_control"));
        if (this.playerView.getmControlView() != null) {
            this.playerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        hidePipHint();
    }

    /**
     * 创建子栏目类型布局的参数
     * @return
     */
    private RadioGroup.LayoutParams createChannelLayoutParams() {
        // Every channel button is 25 dp tall, as wide as its text, and followed by a 14 dp gap.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context,25));
        params.rightMargin = DensityUtils.dp2px(context,14);
        return params;
    }

    private void initScreenSize() {
        // Measured only once. Adding the navigation bar to the display height lets the landscape
        // ratio cover the whole screen.
        if (screenWidth == 0 || screenHeight == 0) {
            Display dis = this.activity.getWindowManager().getDefaultDisplay();
            Point outPoint = new Point();
            dis.getSize(outPoint);
            screenWidth = outPoint.x;
            screenHeight = outPoint.y + StatusBarUtils.getNavigationBarHeight(context);
        }
    }

    private void hidePipHint(){
        // Only a visible hint is hidden, 200 ms later, and only if the activity is still alive by
        // then.
        if(pip_hint != null && pip_hint.getVisibility() == View.VISIBLE) {
            activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        if (pip_hint != null) {
                            pip_hint.setVisibility(View.GONE);
                        }
                    }
                }
            }, 200);
        }
    }

    @Override
    protected void initViews() {
        // Runs on first display and again after a channel switch or a sub-column answer. The order
        // matters: updateTopLayout sets isRadio and liveUrl is read before initPlayer uses them,
        // and selectedTabBackground must exist before selectTodayTab.
        initScreenSize();
        //追加toolbar头部View的时候 需要重置 view高度
        if (isHomeScroll) {
            ConfigBean configBean = app.configBean;
            if (configBean.FenceSetting.isScroll) {
                // When the toolbar header is shown, the top padding is 40 dp plus the home toolbar
                // height plus the status bar. Otherwise it is 46 dp plus the status bar.
                if (toolbar != null && layoutMode == 0 && configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    tvcast_parent_layout.setPadding(0,  DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                } else {
                    tvcast_parent_layout.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight,  0, 0);
                }
            }
        }
        selectedTabBackground = DrawableUtils.createRoundedDrawable(8, dialogColor, false, 2);
        avloadingprogressbar.setIndicatorColor(dialogColor);
        // Records which home tab was showing when this player was set up, for the later visibility
        // checks.
        savedTabIndex = getCurrentIndex();
        // 根据主题配置进度加载色
        ColorStateList stateList = ColorStateList.valueOf(dialogColor);
        // The progress bar tint calls need API 21, so older devices keep the default color.
        if (DeviceUtils.isAtLeastLollipop()) {
            loading_bar.setIndeterminateTintList(stateList);
            loading_bar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        }

        // Only the standalone details screen shows a back arrow. It hands the tap to the
        // activity's checkConfiguration.
        if (activity instanceof TvCastDetailsActivity) {
            img_left_back.setVisibility(View.VISIBLE);
            img_left_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TvCastDetailsActivity) activity).checkConfiguration();
                }
            });
        }

        // 初始化包含重置语音通知的公共控件和数据
        AudioNotificationManager.release(false, false);
        AudioContentManager.release(false, false);
        // Audio playback shared with other screens is released first, so it does not play over
        // this stream.
        AudioPlayerManager.keepAlive = false;
        updateTopLayout();

        liveUrl = currentColumn.getLiveAddress();
        initPlayer(null);
        initVolumeControl();
        selectTodayTab();
        //加载产品栏目节目
        updateChannelView();

        //app中心统计埋点
        if(currentColumn != null) {
            // Reports the column id and name once for each setup run.
            app.commitColumnJiFenBehavior(currentColumn.columnID + "", currentColumn.columnName);
        }
    }

    @Override
    protected void onUserInvisible() {
        // In picture-in-picture the player keeps running even though the page is out of view.
        // Otherwise it is paused or released with its timers.
        if(!((BaseActivity) activity).isPIP()){
            pausePlayer(true);
        }
    }

    @Override
    protected void onUserVisible() {
        // Outside the details activity this resumes, stops or rebuilds the player according to the
        // visible tab. Inside it, visibility changes do nothing here.
        if(!(activity instanceof TvCastDetailsActivity)){
            pausePlayer(false);
        }else if(activity instanceof TvCastDetailsActivity){
        }
        // When the home header is zoomed, the top padding is 46 dp plus the status bar; otherwise
        // it is 88 dp plus the status bar.
        if (isHomeScroll && toolbar != null && layoutMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (ReaderApplication.getInstace().isZoom) {
                tvcast_parent_layout.setPadding(0,  DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
            } else {
                tvcast_parent_layout.setPadding(0,  DensityUtils.dp2px(context, 88) + app.staBarHeight, 0, 0);
            }
        }
    }
    //获取当前首页被选中的页面index
    public int getCurrentIndex(){
        // Only HomeActivity has a tab index. Any other host gets 0, so there savedTabIndex and the
        // current value always match.
        if(activity instanceof HomeActivity){
            return ((HomeActivity)getActivity()).currentIndex;
        }else if(activity instanceof HomeActivity){
            return ((HomeActivity)getActivity()).currentIndex;
        }
        return 0;
    }
    // 构建操控播放器的数据结构
    public ArrayList<CastPlayerDataBean> buildCastPlayerData() {
        // Only "广播" columns produce data. Other styles get an empty list. With no programme list,
        // the result is a single live entry built from the column and liveUrl, and the selected
        // index goes back to 0.
        ArrayList<CastPlayerDataBean> castPlayerDatas = new ArrayList<>();
        if ("广播".equalsIgnoreCase(currentColumn.columnStyle)) {
            if(this.svaList == null){
                selectedProgrammeIndex = 0;
                if(currentColumn != null){
                    CastPlayerDataBean castPlayerDataBean = new CastPlayerDataBean();
                    castPlayerDataBean.title = currentColumn.getColumnName();
                    castPlayerDataBean.pic = currentColumn.getLiveBackground();
                    castPlayerDataBean.url = liveUrl;
                    castPlayerDataBean.columnID = currentColumn.getColumnID();
                    castPlayerDataBean.articleTime = "";
                    //广播两类型：一种回看列表 另一种直播
                    castPlayerDatas.add(castPlayerDataBean);
                }
            }else if(this.svaList != null){
                // When a programme list exists, AudioPlayerController converts it into player
                // entries instead.
                castPlayerDatas = AudioPlayerController.getInstance().toProgrammeBeans(this.svaList);
            }
        }
        return castPlayerDatas;
    }
    // 初始化播放器
    public void initPlayer(final ArrayList<TvcastProgrammeBean.SvaListBean> svaList) {
        // Stops early when the fragment is detached or the activity is gone, so late callbacks
        // cannot build a player into a dead view.
        if(isDetached() || !isAdded() || activity.isDestroyed()) {
            return;
        }
        // A player is made only when none exists. Otherwise the listeners and the source are
        // applied again to the current one.
        if (playerView == null) {
            // The new view replaces whatever was in player_layout, keeps the screen on and scales
            // video to fit.
            playerView = new AliyunVodPlayerView(context, activity, dialogColor, theme.themeGray == 1,"");
            player_layout.removeAllViews();
            player_layout.addView(playerView);
            playerView.setKeepScreenOn(true);
            String path = DeviceUtils.getCacheDirPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
            playerView.setCacheConfig(true, path, 3600, 300);
            playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        }
        playerView.getmControlView().setLiveMode(true);
        playerView.setLiveMode(isRadio);
        // Picture-in-picture is offered only in the standalone details activity, and there the
        // player does not follow device rotation.
        if(activity instanceof TvCastDetailsActivity){
            playerView.controlView.showPip = true;
            playerView.orientationWatchEnabled = false;
            playerView.setOnPIPClickListener(new ControlView.OnPipClickListener() {
                @Override
                public void onPipClick() {
                    enterPictureInPicture();
                }
            });
        }

        // The share button appears only when tvAllowShare is "1". It opens the share dialog with
        // the column's web page and the last cover image.
        if (currentColumn != null && "1".equals(currentColumn.tvAllowShare)) {
            playerView.getmControlView().setShowRightMoreBtn(true);
            playerView.getmControlView().setOnShowMoreClickListener(new ControlView.OnShowMoreClickListener() {
                @Override
                public void onShowMoreClick() {
                    String webUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "svaDetail/" + currentColumn.columnID + "_zzqy.html";
                    String coluid = currentColumn.columnID + "";
                    String columnId = currentColumn.columnID + "";
                    NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(
                            context,
                            currentColumn.getColumnName(), currentColumn.columnID, currentColumn.columnName,
                            currentColumn.keyword,
                            "0",
                            "0", shareCoverUrl,
                            webUrl,
                            coluid, columnId, null, null);
                    shareAlertDialog.setupDialog(activity, false, 3);
                    shareAlertDialog.setReportTargetType("2");
                    shareAlertDialog.showShareDialog();
                }
            });
        }

        // Once prepared, playback would start at once, so onPrepared below decides straight away
        // whether to keep it running.
        playerView.setAutoPlay(true);
        //播放结束
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                isCompleted = true;
            }
        });
        //播放器准备就绪
        playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.log("tvcast", "===onPrepared==");
                // Radio streams keep their surface hidden and show the cover image instead.
                if (playerView.getPlayerView() != null && playerView.getPlayerView().getVisibility() != View.VISIBLE && !isRadio) {
                    playerView.getPlayerView().setVisibility(View.VISIBLE);
                }
                boolean hidePause = false;
                //首页--资讯--视频通告 切换第几项 或者 首页切换 停止播放
                if(getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment){
                    NewsViewPagerFragment newsPagerFragment = ((NewsViewPagerFragment) getParentFragment());
                    if(newsPagerFragment.getCurrentPosition() != currentViewpagerIndex){
                        hidePause = true;
                    }
                }else if(getParentFragment() != null && getParentFragment() instanceof TvCastParentFragment){
                    //导航传递栏目
                    if(getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment){
                        int tabIndex = getCurrentIndex();
                        if(savedTabIndex != tabIndex){
                            hidePause = true;
                        }else {
                            NewsViewPagerFragment newsPagerFragment = ((NewsViewPagerFragment) getParentFragment().getParentFragment());
                            if(newsPagerFragment.getCurrentPosition() != currentViewpagerIndex){
                                hidePause = true;
                            }
                        }
                    }else if(getActivity() instanceof HomeActivity){
                        //首页选择
                        int tabIndex = getCurrentIndex();
                        if(savedTabIndex != tabIndex){
                            hidePause = true;
                        }
                    }
                }
                boolean userVisibleHint = getUserVisibleHint();
                if(userVisibleHint && !hidePause){
                    startPlayback();
                }else{
                    pausePlayer(true);
                }
                //播放暂停pip
                if(((BaseActivity) activity).isPIP()){
                    enterPictureInPicture();
                    unregisterMediaReceiver();
                    registerMediaReceiver();
                    updatePipActions(R.drawable.pip_pause_icon, "pause",2, 2);
                }
            }
        });
        //首帧显示
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // 开始播放时候，隐藏loading
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.GONE);
                }
                if (loading_bar != null) {
                    loading_bar.setVisibility(View.GONE);
                }
                boolean hidePause = false;
                if(getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment){
                    NewsViewPagerFragment newsPagerFragment = ((NewsViewPagerFragment) getParentFragment());
                    if(newsPagerFragment.getCurrentPosition() != currentViewpagerIndex){
                        hidePause = true;
                    }
                }else if(getParentFragment() != null && getParentFragment() instanceof TvCastParentFragment){
                    //导航传递栏目
                    if(getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment){
                        int tabIndex = getCurrentIndex();
                        if(savedTabIndex != tabIndex){
                            hidePause = true;
                        }else {
                            NewsViewPagerFragment newsPagerFragment = ((NewsViewPagerFragment) getParentFragment().getParentFragment());
                            if(newsPagerFragment.getCurrentPosition() != currentViewpagerIndex){
                                hidePause = true;
                            }
                        }
                    }else if(getActivity() instanceof HomeActivity){
                        //首页选择
                        int tabIndex = getCurrentIndex();
                        if(savedTabIndex != tabIndex){
                            hidePause = true;
                        }
                    }
                }
                boolean userVisibleHint = getUserVisibleHint();
                if(!userVisibleHint || hidePause){
                    pausePlayer(true);
                }
            }
        });
        //播放结束
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Used by the picture-in-picture toggle to choose rePlay over start.
                isCompleted = true;
                playerView.onPlayCompleted();
            }
        });
        // On an error the cover comes back without a spinner. With autoPlay it is hidden again, so
        // the player's own error view shows.
        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // 显示loading
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.VISIBLE);
                    loading_bar.setVisibility(View.GONE);
                    if(autoPlay){
                        tv_top_layout.setVisibility(View.GONE);
                    }
                }
                Logger.log("tvcast", tv_top_layout.getVisibility() + "===" + errorInfo.getMsg() + "----" + "code:" + errorInfo.getCode());
            }
        });
        // 手势滑动亮度变化监听
        playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int acc) {
                // 屏幕亮度调整
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(acc);
                }
                if (playerView != null) {
                    playerView.setScreenBrightness(acc);
                }
            }
        });
        // 手势滑动音量变化监听
        playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float percent) {
                // Converts the 0 to 100 swipe percentage to the player's 0 to 1 scale; for
                // example, 50 becomes 0.5.
                playerView.setCurrentVolume(percent / 100);
            }
        });
        //是否显示播放网络提示框
        playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
            @Override
            public void onShowOrHide() {
                if (tv_top_layout != null) {
                    tv_top_layout.setVisibility(View.GONE);
                    loading_bar.setVisibility(View.GONE);  //网络未监测到提示 不显示loading
                }
            }
        });
        // Passes reSetSource as false, so playUrl does not release and rebuild the player it has
        // just set up and call back into initPlayer.
        playUrl(false, svaList, liveUrl, currentColumn.getHomePoster(), currentColumn.getLiveBackground(), currentColumn.getColumnName(), true);
    }

    private void updateTopLayout() {
        // Any style other than "电视" counts as radio. The cover layout is always shown until the
        // first frame hides it.
        if (!currentColumn.getColumnStyle().equalsIgnoreCase("电视")) {
            isRadio = true;
        }
        tv_top_layout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layout_error, R.id.btn_today, R.id.btn_yesterday, R.id.btn_yesterday2})
    public void onViewClicked(View view) {
        // The three date buttons map to pages 0, 1 and 2. onPageSelected then moves the highlight.
        // A tap on the error layout does nothing.
        switch (view.getId()) {
            case R.id.layout_error:
                break;
            case R.id.btn_today:
                viewpager.setCurrentItem(2);
                break;
            case R.id.btn_yesterday:
                viewpager.setCurrentItem(1);
                break;
            case R.id.btn_yesterday2:
                viewpager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> tvcastData) {
        // A successful load hides any earlier error and rebuilds all three date pages from the new
        // list.
        layout_error.setVisibility(View.GONE);
        programmeList = tvcastData;
        bindProgrammeTabs(programmeList);
    }

    @Override
    public void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> list, int viewpaperPosition) {

    }

    @Override
    public void emptyData() {

    }

    /**
     * With stopReset true, the player in TvCastDetailsActivity outside PiP is only paused through
     * pause() and keeps its source. Every other case releases it. With stopReset false, onResume() is called
     * when this fragment's home tab and page are the visible ones, otherwise onStop(). A null player is
     * rebuilt.
     */
    public void pausePlayer(boolean stopReset){
        // Holds for both modes: with no player, stopping does nothing, while resuming builds a new
        // player from the current column.
        if(this.playerView != null) {
            if(stopReset) {
                // app.isInPictureInPictureMode is kept up to date by
                // onPictureInPictureModeChanged.
                if (!app.isInPictureInPictureMode && activity instanceof TvCastDetailsActivity && getPlayerView() != null) {
                    getPlayerView().pause();
                }else{
                    this.releasePlayer();
                }
            }else if (getActivity() instanceof HomeActivity) {
                NewsViewPagerFragment newFragment = null;
                if(activity instanceof HomeActivity) {
                    newFragment = ((HomeActivity) getActivity()).getCurrentNewsViewPagerFragment();
                }else if(activity instanceof HomeActivity){
                    newFragment = ((HomeActivity) getActivity()).getCurrentNewsViewPagerFragment();
                }
                // Resumes only when the home pager shows this fragment's page; any other page
                // stops the player.
                if (newFragment != null && newFragment instanceof NewsViewPagerFragment) {
                    int tabIndex = newFragment.getCurrentPosition();
                    if (tabIndex == currentViewpagerIndex) {  //需要判断第几个tab
                        playerView.onResume();
                    } else {
                        playerView.onStop();
                    }
                } else {
                    // Without a news pager, only the home tab is compared. A different tab leaves
                    // the player as it is.
                    int getcurrentpostion = getCurrentIndex();
                    if (savedTabIndex == getcurrentpostion) {
                        playerView.onResume();
                    }
                }
            } else if (getActivity() instanceof TvCastDetailsActivity) {
                playerView.onResume();
            }
            Logger.log("tvcast", "状态：" + (playerView != null ? playerView.getPlayerState() : "已销毁"));
            // Whatever branch ran, a player whose state reads -1 or 1 is released. The next resume
            // then builds a new one.
            if (playerView != null && (playerView.getPlayerState() == -1 || playerView.getPlayerState() == 1)) {
                Logger.log("tvcast", "暂停的时候，正在初始化，只能销毁");
                releasePlayer();
            }
        }else if(!stopReset){
            initPlayer(null);
        }
        // Statistics reporting stops only with stopReset. A resume keeps a running timer.
        if(stopReset){
            cancelTimers();
        }
    }
    public void cancelTimers() {
        // Both are nulled because a cancelled java.util.Timer cannot be scheduled again.
        // startStatisticsTimer then creates new ones.
        if(positionTimer != null){
            positionTimer.cancel();
            positionTimer = null;
        }
        if(positionTimerTask != null){
            positionTimerTask.cancel();
            positionTimerTask = null;
        }
    }

    public void startPlayback() {
        // Resumes only a player that is not already playing, so playback is not restarted.
        if (playerView != null && !playerView.isPlaying()) {
            playerView.onResume();
        }
        if (currentColumn == null) {
            // The statistics report reads the id and name from currentColumn, so an empty bean
            // stands in when there is none.
            currentColumn = new ColumnClassifyResponse.ColumnBean();
        }
        startStatisticsTimer();
    }

    // 定时上报当前栏目的播放统计
    public void startStatisticsTimer() {
        // Does nothing while statistics are off. When it starts, it reports once at once and then
        // every reportInterval seconds; with an interval of 30, the next reports come at 30000 ms
        // and every 30000 ms after. Type 3 is sent for radio and 4 otherwise.
        if (StatisticsManager.getInstance().isEnabled()) {
            if (positionTimer == null) {
                StatisticsManager.getInstance().reportColumnView(currentColumn.columnID + "", currentColumn.columnName, isRadio ? 3 : 4);
                positionTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        StatisticsManager.getInstance().reportColumnView(currentColumn.columnID + "", currentColumn.columnName, isRadio ? 3 : 4);
                    }
                };
            }
            // A running timer is left alone, so repeated startPlayback calls never schedule a
            // second one.
            if (positionTimer == null) {
                positionTimer = new Timer();
                int interval = StatisticsManager.reportInterval;
                positionTimer.schedule(positionTimerTask, interval * 1000, interval * 1000);
            }
        }
    }

    public void releasePlayer(){
        // Does nothing while isPlayerReleaseLocked is set. Otherwise it destroys the player,
        // removes its view without asking for a new layout pass, and clears the field so
        // initPlayer makes a new one.
        if(playerView != null && !isPlayerReleaseLocked) {
            playerView.onDestroy();
            player_layout.removeAllViewsInLayout();
            playerView = null;
        }
    }

    public AliyunVodPlayerView getPlayerView(){
        return playerView;
    }

    @Override
    public void showLoading() {
        // The full-screen spinner shows only on the first load. A reload after a channel tap or a
        // sub-column request keeps the current content on screen.
        if (!hasChannelSelected && !isSubColumnLoaded) {
            loading_layout.setVisibility(View.VISIBLE);
            avloadingprogressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        avloadingprogressbar.setVisibility(View.GONE);
        loading_layout.setVisibility(View.GONE);
        // Shows the message and builds the date pages with no list, so all three get index -1.
        view_error_tv.setText(error);
        bindProgrammeTabs(null);
    }

    /**
     * Builds the three date pages. Each page gets the full list plus the index of its own date.
     * For example, a list with today at index 4, yesterday at index 3 and no entry for the day
     * before gives tabIndexes {-1, 3, 4}.
     */
    private void bindProgrammeTabs(ArrayList<TvcastProgrammeBean> programmeBeans) {
        // 设置fragments，三个
        // 绑定数据
        String currentTime = DateUtils.getCurrentDate();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);//昨天
        String yesterday = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
        cal.add(Calendar.DAY_OF_MONTH, -1);
        String dayBeforYester = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
        Logger.log("tvcast", "当前时间：" + currentTime + "-昨天：" + yesterday + "-前天：" + dayBeforYester);
        // Reset on every call so no index is left over from an earlier list or channel.
        tabIndexes[0] = tabIndexes[1] = tabIndexes[2] = -1;
        if (programmeBeans != null && programmeBeans.size() > 0) {
            for (int i = 0; i < programmeBeans.size(); i++) {
                // Entries without a date cannot match a page and are skipped. If two entries share
                // a date, the later index wins.
                if(StringUtils.isBlank(programmeBeans.get(i).getSvaTime())){
                    continue;
                }
                if (programmeBeans.get(i).getSvaTime().equalsIgnoreCase(currentTime)) {
                    tabIndexes[2] = i; //当天日期
                }
                if (programmeBeans.get(i).getSvaTime().equalsIgnoreCase(yesterday)) {
                    tabIndexes[1] = i;  //昨天
                }
                if (programmeBeans.get(i).getSvaTime().equalsIgnoreCase(dayBeforYester)) {
                    tabIndexes[0] = i;  //前天
                }
            }
        }
        //禁止左右拖动
        viewpager.setSlide(false);
        if (isFragmentAlive()) {
            fragmentManager = getChildFragmentManager();
            //加了子栏目类型后
            if (hasChannelSelected) {
                if (fragments != null && fragments.size()>0) {
                    for (int i = 0; i < fragments.size(); i++) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(fragments.get(i));
                        transaction.commitAllowingStateLoss();
                        fragmentManager.executePendingTransactions();
                    }
                }
            }
        }
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.clear();
        viewpager.addOnPageChangeListener(this);
        for (int i = 0; i < 3 ; i++) {
            TvcastSavListFragment fragmentNew = new TvcastSavListFragment();
            Bundle bundle = new Bundle();
            if (i < tabIndexes.length) {
                bundle.putInt("index", tabIndexes[i]);
            }
            // The same for all three pages: true only when today's entry is first in the list.
            bundle.putBoolean("isToday", tabIndexes[2] == 0);
            bundle.putString("column_style", currentColumn.getColumnStyle());
            bundle.putString("parent_homeposter_bg", currentColumn.getHomePoster());
            bundle.putString("parent_homg_bg", currentColumn.getLiveBackground());
            bundle.putString("TodayParentLivingUrl", liveUrl);
            bundle.putParcelableArrayList("column", programmeBeans);
            fragmentNew.setArguments(bundle);
            fragments.add(fragmentNew);
        }
        TvcastPagerAdapter adapter = new TvcastPagerAdapter(fragmentManager, fragments);
        viewpager.setAdapter(adapter);
        // All three pages are kept alive, so switching dates never reloads a page.
        viewpager.setOffscreenPageLimit(fragments.size());
        //选中当天的日期
        viewpager.setCurrentItem(fragments.size() - 1);
    }

    private void selectTodayTab() {
        // Needs selectedTabBackground, which initViews creates before calling this.
        resetDateTabs();
        btn_today.setChecked(true);
        btn_today.setBackgroundDrawable(selectedTabBackground);
        btn_today.setTextColor(dialogColor);
    }

    private void resetDateTabs() {
        btn_yesterday2.setBackgroundDrawable(null);
        btn_yesterday.setBackgroundDrawable(null);
        btn_today.setBackgroundDrawable(null);
        // Unselected text uses the dark-mode title color or a fixed dark gray, and no background.
        int textColor = (app.isDarkMode)? getResources().getColor(R.color.title_text_color_dark): Color.parseColor("#333333");
        btn_yesterday2.setTextColor(textColor);
        btn_yesterday.setTextColor(textColor);
        btn_today.setTextColor(textColor);
    }

    // 播放url
    public void playUrl(boolean reSetSource, ArrayList<TvcastProgrammeBean.SvaListBean> svaList, String url, String defPic, String bgPic, String title, boolean autoPlay) {
        // Changes the stream and cover. A rebuild happens only when reSetSource is true and the
        // column is top-level. The video surface and controls stay hidden until the first frame,
        // and autoPlay decides whether bgPic or defPic is the cover.
        this.svaList = svaList;
        // The rebuilt player goes through initPlayer, which calls back here with reSetSource
        // false, so the rebuild happens once.
        if(reSetSource && this.isTopColumn){
            releasePlayer();
            initPlayer(svaList);
        }
        if(playerView != null && playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            playerView.getPlayerView().setVisibility(View.GONE);  //隐藏画面
            playerView.getmControlView().hide(ViewAction.HideType.Normal);
            playerView.getmControlView().setTitle("" + title, true); //显示标题
        }
        liveUrl = url;
        //loading显示即可
        tv_top_bg.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_169));
        // TV columns show a 16:9 placeholder and the spinner. Off WiFi no cover is downloaded.
        if (currentColumn.getColumnStyle().equalsIgnoreCase("电视")) {
            tv_top_layout.setVisibility(View.VISIBLE);
            loading_bar.setVisibility(View.VISIBLE);
            //有封面图 wifi网络请求封面图
            if (!theme.isWiFi) {
                tv_top_bg.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_169));
            } else {
                // Only this TV and WiFi path updates the cover used by the share dialog.
                shareCoverUrl = autoPlay ? bgPic : defPic;
                if(context != null && !isDetached()) {
                    Glide.with(context).load(shareCoverUrl).priority(Priority.IMMEDIATE)
                            .placeholder(R.drawable.holder_big_169).dontAnimate().into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            tv_top_bg.setImageDrawable(resource);
                        }
                    });
                    // When theme.themeGray is 1, the cover view is grayed in both branches.
                    if(theme.themeGray == 1){
                        GrayUtils.applyGray(tv_top_bg);
                    }
                }
            }
        } else { //广播
            // Radio columns use their own placeholder, also on a failed load, and give the player
            // a cover URI instead of showing video.
            if (!theme.isWiFi) {
                tv_top_bg.setImageDrawable(getResources().getDrawable(R.drawable.cast_center_bg));
            } else {
                if(context != null && !isDetached()) {
                    Glide.with(context)
                            .load(autoPlay ? bgPic : defPic).priority(Priority.IMMEDIATE)
                            .placeholder(R.drawable.cast_center_bg).error(R.drawable.cast_center_bg).dontAnimate().into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            tv_top_bg.setImageDrawable(resource);
                        }
                    });
                    if(theme.themeGray == 1){
                        GrayUtils.applyGray(tv_top_bg);
                    }
                }
            }
            //广播的设置图
            if(playerView != null)
                playerView.setCoverUri(StringUtils.isBlank(bgPic) ? "" : bgPic);
        }
        UrlSource urlSource = new UrlSource();
        // liveUrl was just set from url, so the source and the stored URL are the same.
        urlSource.setUri(this.liveUrl);
        this.autoPlay = autoPlay;
        if (playerView != null) {
            PlayerConfig config = playerView.getPlayerConfig();
            // Every source switch sets a 30 s network timeout, five retries and the app's web user
            // agent.
            config.mNetworkTimeout = 30000;
            config.mNetworkRetryCount = 5;
            config.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(config);
            urlSource.setTitle(title);
            playerView.setLocalSource(urlSource, autoPlay);
        }
        // Posted even when no player exists to take the source.
        EventBus.getDefault().post(new CommonParams.VideoPlayStateEvent(true, ""));
    }

    // 显示子栏目和类型 回调
    @Override
    public void getSunColumnsX(String sunColums) {
        if (sunColums != null && !sunColums.equals("")) {
            ColumnClassifyResponse columnTypeBean = ColumnClassifyResponse.objectFromData(sunColums);
            if (columnTypeBean == null) {
                return;
            }
            //子节目存在无封面直播地址情况需要过滤
            List<ColumnClassifyResponse.ColumnsBean> liveColumns = columnTypeBean.getColumns();
            if(liveColumns != null && liveColumns.size() > 0){
                // Walks backwards so each removal does not shift entries not yet checked. For
                // isHide values 0, 1, 0, only index 1 goes.
                for (int i = liveColumns.size() - 1; i >= 0; i--) {
                    if(liveColumns.get(i).getIsHide() != 0){
                        columnTypeBean.getColumns().remove(i);
                    }
                }
            }
            if(columnTypeBean.getColumn() != null && columnTypeBean.getColumns() != null && columnTypeBean.getColumns().size() > 0){
                childColumns = new ArrayList<>();
                List<ColumnClassifyResponse.ColumnsBean> columnsBeans = columnTypeBean.getColumns();
                for(int i=0; i<columnsBeans.size(); i++ ){
                    if(StringUtils.isBlank(columnsBeans.get(i).getLiveAddress())){
                        continue;
                    }
                    ColumnClassifyResponse.ColumnBean columnBean = ColumnClassifyResponse.columnsBean2TvColumnBean(columnsBeans.get(i));
                    childColumns.add(columnBean);
                }
                // The player is released first so that initViews builds one for the first child
                // column's stream.
                releasePlayer();
                initViews();
            }else{
                loadProgrammes();
            }
        } else {
            showError(getResources().getString(R.string.no_program_data_content));
        }
    }

    private void requestSubColumns(int parentID) {
        // Set before the request, so the loading spinner stays hidden while the strip is built.
        isSubColumnLoaded = true;
        if (columnPresenter == null) {
            columnPresenter = new LocationPresenter(this);
        }
        columnPresenter.requestSunColumns(parentID + "");
    }

    private void loadProgrammes() {
        // A new presenter is made on every call with the current column id, passing this fragment
        // as its view. It therefore has to run after selectChannel has swapped currentColumn.
        // detach() is then called on it.
        presenter = new TvcastProgrammePresenter(context, this, currentColumn.getColumnID(), app);
        presenter.detach();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Clears all three buttons first, then highlights the one for the new page. Any other
        // position leaves none highlighted.
        resetDateTabs();
        if (i == 0) {
            btn_yesterday2.setBackgroundDrawable(selectedTabBackground);
            btn_yesterday2.setTextColor(dialogColor);
        } else if (i == 1) {
            btn_yesterday.setBackgroundDrawable(selectedTabBackground);
            btn_yesterday.setTextColor(dialogColor);
        } else if (i == 2) {
            btn_today.setBackgroundDrawable(selectedTabBackground);
            btn_today.setTextColor(dialogColor);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initVolumeControl() {
        // Hardware volume keys adjust the music stream while this screen is active.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The observer is made and registered once and unregistered in onDestroy. A volume of 0
        // shows the mute state on the control bar.
        if (volumeController == null) {
            volumeController = new VolumeObserver(context);
            volumeController.register();
            volumeController.setListener(new VolumeObserver.VolumeListener() {
                @Override
                public void onVolumeChanged(int volume) {
                    Logger.log("tvcast", "volume change : " + volume);
                    if (playerView != null && playerView.getmControlView() != null)
                        playerView.getmControlView().setMuteState(volume == 0);
                }
            });
        }
    }

    private void enterPictureInPicture(){
        // Needs API 26 and a live player. Otherwise the call is ignored.
        if(!DeviceUtils.isAtLeastOreo() || this.playerView == null){
            return;
        }
        this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 150 ms later, a landscape screen is asked to turn, while in portrait the
                // picture-in-picture hint is shown.
                int plOrientation = getResources().getConfiguration().orientation;
                if(plOrientation == Configuration.ORIENTATION_LANDSCAPE){
                    activity.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
                }else{
                    if (pip_hint != null)
                        pip_hint.setVisibility(View.VISIBLE);
                }
            }
        }, 150);
        this.pipParamsBuilder = new PictureInPictureParams.Builder();
        // The ratio uses the video size minus 8 px on each axis. For example, 1920 by 1080 becomes
        // 1912 by 1072, about 1.78.
        int videoWidth = playerView.getPlayer().getVideoWidth() - 8;
        int videoHeight = playerView.getPlayer().getVideoHeight() - 8;

        ratio_framelayout.setRatioCusCode((float) videoWidth / (float) videoHeight);

        Rational rational = new Rational(videoWidth, videoHeight);
        Logger.log("PictureInPicture", "minimize=========width: "+videoWidth+"    height:"+videoHeight);
        this.pipParamsBuilder.setAspectRatio(rational).build();
        // Actions are added only after entry, through updatePipActions, which needs the builder
        // made here.
        this.activity.enterPictureInPictureMode(this.pipParamsBuilder.build());
        this.playerView.pipMode = true;
        // The middle action shows pause while playing and play while paused, and the control bar
        // is hidden in the small window.
        updatePipActions(playerView.isPlaying() ? R.drawable.pip_pause_icon : R.drawable.pip_play_icon, "pause", 2, 2);
        setControlViewHidden(true);
    }

    private void exitPictureInPicture() {
        // After leaving picture-in-picture, the receiver stops listening at once, and the control
        // bar is dealt with 200 ms later.
        unregisterMediaReceiver();
        this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                setControlViewHidden(false);
            }
        }, 200);
    }

    /**
     * Only the true case does anything: it hides the player's control bar.
     */
    private void setControlViewHidden(boolean isInPIP) {
        if(isInPIP){
            if(this.playerView != null && this.playerView.getmControlView() != null) {
                this.playerView.getmControlView().hide(ViewAction.HideType.Normal);
            }
        }
    }

    private void unregisterMediaReceiver() {
        // Clears the field after unregistering, so a second call does nothing instead of
        // unregistering the same receiver twice.
        if(this.mediaControlReceiver != null) {
            activity.unregisterReceiver(this.mediaControlReceiver);
            this.mediaControlReceiver = null;
        }
    }

    /**
     * Builds the PiP window's action buttons. It needs the builder made in enterPictureInPicture
     * and a non-null playerView, so it must not run before PiP has been entered. Back and forward
     * buttons are added only when liveMode is false and the duration is positive, so the list holds
     * either one action or three.
     */
    private void updatePipActions(int iconResId, String actionTitle, int actionTag, int requestCode){
        if(DeviceUtils.isAtLeastOreo()){
            ArrayList<RemoteAction> actions = new ArrayList<>();
            if(!playerView.liveMode && playerView.getDuration() > 0) {
                // Each action uses its own request code: 111 back, 222 forward, and the caller's
                // code for play. PendingIntent matching ignores extras, so a shared code would
                // merge the intents.
                PendingIntent backIntent = PendingIntent.getBroadcast(this.activity, 111, new Intent("media_control").putExtra("type", 11), PendingIntent.FLAG_IMMUTABLE);
                Icon rePlayIcon = Icon.createWithResource(this.activity, R.drawable.pip_left_icon);
                RemoteAction backButton = new RemoteAction(rePlayIcon, "retreat", "后退", backIntent);
                actions.add(backButton);
            }

            // The control_type extra carries actionTag, which the receiver reads to toggle
            // playback.
            PendingIntent playIntent = PendingIntent.getBroadcast(this.activity, requestCode, new Intent("media_control").putExtra("control_type", actionTag), PendingIntent.FLAG_IMMUTABLE);

            Icon icon = Icon.createWithResource(this.activity, iconResId);
            RemoteAction playButton = new RemoteAction(icon, actionTitle, actionTitle, playIntent);
            actions.add(playButton);
            if(!playerView.liveMode && playerView.getDuration() > 0) {
                PendingIntent speedIntent = PendingIntent.getBroadcast(this.activity, 222, new Intent("media_control").putExtra("type", 22), PendingIntent.FLAG_IMMUTABLE);
                Icon speedIcon = Icon.createWithResource(this.activity, R.drawable.pip_right_icon);
                RemoteAction speedButton = new RemoteAction(speedIcon, "forward", "前进", speedIntent);
                actions.add(speedButton);
            }

            // Replaces the whole action list on each call, so icons always match the latest state.
            this.pipParamsBuilder.setActions(actions);
            this.activity.setPictureInPictureParams(this.pipParamsBuilder.build());
        }

    }

    @Override
    public void onDestroyView() {
        // The player is destroyed while its container still exists, before the base class drops
        // the views.
        releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops statistics, the volume observer and pending programme requests once the fragment
        // is gone.
        cancelTimers();
        if (volumeController != null)
            volumeController.unregister();
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The receiver is removed on every stop. Stopping while in picture-in-picture, as when the
        // small window is closed, finishes the activity.
        unregisterMediaReceiver();
        if(((BaseActivity) activity).isPIP()){
            activity.finish();
        }
    }

    private void applyFullScreen(boolean isLandscape){
        // Rotation is ignored in picture-in-picture. Outside HomeActivity the system bars hide in
        // landscape.
        if(((BaseActivity)activity).isPIP()) {
            return;
        }
        if (!(activity instanceof HomeActivity)) {
            UrlUtils.setSystemBarsVisible(activity, !isLandscape);
        }
        if (playerView != null) {
            if (getActivity() != null && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setTabViewVisible(!isLandscape);
            }else if (getActivity() != null && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setTabViewVisible(!isLandscape);
            }

            // Landscape hides the date tabs, divider, pages and channel strip and uses a black
            // background. The player frame takes the screen ratio: for 1080 by 2340 px that is
            // 2340 / 1080, about 2.17.
            date_layout.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
            date_bottom_splite.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
            viewpager.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
            tvcast_parent_layout.setBackgroundColor(isLandscape ? Color.BLACK : app.isDarkMode? getResources().getColor(R.color.card_bg_color_dark): Color.WHITE);
            if (isLandscape) {
                if (activity instanceof TvCastDetailsActivity) {
                    img_left_back.setVisibility(View.GONE);
                }
                if (isTopColumn && top_scroll_view.getVisibility() == View.VISIBLE) {
                    top_scroll_view.setVisibility(View.GONE);
                }
                float ratio = (float) screenHeight / (float) screenWidth;
                // The parent news pager's swiping is turned off so horizontal gestures reach the
                // player.
                ratio_framelayout.setRatio(ratio, DensityUtils.px2dp(getActivity(), screenHeight));
                if(activity instanceof HomeActivity){
                    if(((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null){
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setSlideEnabled(false);
                    }
                }else if(activity instanceof HomeActivity){
                    if(((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null){
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setSlideEnabled(false);
                    }
                }
            } else {
                // Back in portrait the strip returns only for a top-level column with child
                // columns.
                if (isTopColumn && (top_scroll_view.getVisibility() == View.GONE && childColumns != null && childColumns.size() > 0)) {
                    top_scroll_view.setVisibility(View.VISIBLE);
                }
                if (activity instanceof TvCastDetailsActivity) {
                    img_left_back.setVisibility(View.VISIBLE);
                }
                // Portrait restores a 16:9 frame across the screen width, puts the player back in
                // small mode and lets the parent pager swipe again.
                ratio_framelayout.setRatio(1.778f, DensityUtils.px2dp(getActivity(), screenWidth));
                playerView.changeScreenMode(AliyunScreenMode.Small, false);
                if(activity instanceof HomeActivity){
                    if(((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null){
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setSlideEnabled(true);
                    }
                }else if(activity instanceof HomeActivity){
                    if(((HomeActivity) activity).getCurrentNewsViewPagerFragment() != null){
                        ((HomeActivity) activity).getCurrentNewsViewPagerFragment().setSlideEnabled(true);
                    }
                }
            }
            playerView.updateScreenLayout();
        }
    }

    /**
     * 竖屏----》横屏 <=========》横屏----》竖屏
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
            // Landscape means full screen and portrait means the normal layout; other values count
            // as portrait.
            applyFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 更新日期子栏目 adapter
     */
    public void updateProgrammeAdapters(int selectedProgrammeIndex) {
        // Needs the date pages from bindProgrammeTabs. Each page marks the same programme index,
        // and only the page now shown gets true as the second argument.
        this.selectedProgrammeIndex = selectedProgrammeIndex;
        for (int i = 0; i < fragments.size(); i++) {
            if(fragments.get(i) != null && fragments.get(i) instanceof TvcastSavListFragment){
                TvcastSvaAdapter adapter = ((TvcastSavListFragment) fragments.get(i)).getAdapter();
                if(adapter != null){
                    //选中当前视频而不是暂停状态
                    adapter.setSelected(selectedProgrammeIndex, i == viewpager.getCurrentItem());
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Stores the mode where pausePlayer can read it. Entering starts listening for action
        // broadcasts, and leaving stops.
        app.isInPictureInPictureMode = isInPictureInPictureMode;
        hidePipHint();
        if(!isInPictureInPictureMode) {
            this.exitPictureInPicture();
        } else {
            this.registerMediaReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same visibility rules as pausePlayer. The details activity always resumes, and
        // a missing player is rebuilt.
        if (playerView != null) {
            if (getActivity() instanceof HomeActivity) {
                if(getParentFragment() instanceof TvCastParentFragment){
                    if(getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof NewsViewPagerFragment){
                        int tabIndex = getCurrentIndex();
                        if(savedTabIndex == tabIndex){
                            NewsViewPagerFragment newsPagerFragment = ((NewsViewPagerFragment) getParentFragment().getParentFragment());
                            if(newsPagerFragment.getCurrentPosition() == currentViewpagerIndex){
                                playerView.onResume();
                            }else{
                                playerView.onStop();
                            }
                        }
                    }else{
                        int tabIndex = getCurrentIndex();
                        if(savedTabIndex == tabIndex) {
                            // Under a TvCastParentFragment without a news pager, the player
                            // resumes only while its video surface is hidden.
                            if (playerView.getPlayerView().getVisibility() != View.VISIBLE) {
                                playerView.onResume();
                            }
                        }
                    }
                }else if(getParentFragment() instanceof NewsViewPagerFragment){
                    int tabIndex = getCurrentIndex();
                    if(savedTabIndex == tabIndex){
                        NewsViewPagerFragment newsPagerFragment = ((NewsViewPagerFragment) getParentFragment());
                        if(newsPagerFragment.getCurrentPosition() == currentViewpagerIndex){
                            playerView.onResume();
                        }else{
                            playerView.onStop();
                        }
                    }
                }else {
                    int tabIndex = getCurrentIndex();
                    if(savedTabIndex == tabIndex){
                        playerView.onResume();
                    }
                }
            }else if(getActivity() instanceof TvCastDetailsActivity){
                playerView.onResume();
            }
        }else{
            initPlayer(null);
        }

    }

}
