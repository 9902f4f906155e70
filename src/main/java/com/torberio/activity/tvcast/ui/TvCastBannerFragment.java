/*
 * Shows one column of live broadcast channels in one of two layouts: a paged TV carousel with a
 * channel strip below it (displayMode 0), or a horizontally scrolling audio wheel whose centred
 * item plays (displayMode 1). Sub-columns arrive from LocationPresenter in getSunColumnsX, which
 * builds the chosen layout, loads programmes for the first channel through
 * TvcastProgrammePresenter and loads recommendation sections through SubListPresenter. The
 * singleton AudioPlayerController owns the only player view, and whichever page or item is current
 * attaches it. A programme picked in the menu dialog arrives as an EventBus event and is stored as
 * a one-shot address override, which the next selectColumn or bindItemView uses and then clears.
 * Visibility and lifecycle callbacks pause or restart that player and the statistics timer.
 */
package com.torberio.activity.tvcast.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.lancewu.graceviewpager.GraceViewPager;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.ui.ActivitesDetailsActivity;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.column.presenter.LocationPresenter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.ImageViewActivity;
import com.torberio.activity.newsdetail.LivingListItemDetailActivity;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.NewsSpecialActivity;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.notification.AudioContentManager;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.playback.MinFinder;
import com.torberio.activity.playback.listener.PlayerEventDispatcher;
import com.torberio.activity.playback.listener.PlayerListener;
import com.torberio.activity.playback.presenter.SubListPresenter;
import com.torberio.activity.playback.presenter.TvcastProgrammePresenter;
import com.torberio.activity.tvcast.view.TvcastProgrammeView;
import com.torberio.activity.tvcast.view.TvcastSubListView;
import com.torberio.activity.smallVideo.SmallVideoListPlayerActivity;
import com.torberio.activity.tvcast.adapter.GlobalArticleRecListAdapter;
import com.torberio.activity.tvcast.adapter.SingleColumnRecListAdapter;
import com.torberio.activity.tvcast.adapter.TvChannelListAdapter;
import com.torberio.activity.tvcast.adapter.TvcastAudioAdapter;
import com.torberio.activity.tvcast.bean.CastPlayerDataBean;
import com.torberio.activity.tvcast.bean.GetSubListBean;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoDetailsActivity;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.widget.CenterZoomLayoutManager;
import com.torberio.activity.widget.DividerItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback target for three presenters and for the shared player's events, so most
 * interface methods here are called by those objects and not by this class.
 */
public class TvCastBannerFragment extends AppBaseFragment implements TvcastSubListView, SunColumnsListView, TvcastProgrammeView, PlayerListener {

    /**
     * Sentinel that findCurrentProgramIndex returns when no programme in the list matches;
     * initTvcastListData then clears the programme labels.
     */
    private static final int EDGE = -1;
    /**
     * AUDIO and VIDEO are compared with a recommendation sub-column's columnStyle to filter
     * articles, TV decides displayMode, and TV_CAST is matched against the SettingsHolder name in
     * PlayerSwitch.
     */
    private static final String AUDIO = "音频";
    private static final String VIDEO = "视频";
    private static final String TV = "电视";
    private static final String TV_CAST = "广播电视";
    /**
     * Stays -1 when the arguments carry no column; requestColumnData only skips the request for 0.
     */
    private int columnId = -1;
    private int fragmentIndex4;
    /**
     * Tab position of this fragment inside HomeActivity, compared with HomeActivity.currentIndex
     * in isActivityTabSelected; -1 when the argument is absent.
     */
    private int activityIndex;
    private NewColumn currentColumn;
    /**
     * Id of the channel whose player was last set up; listenerTvChannelUpdate ignores events whose
     * page differs from it.
     */
    private int selectedColumnId = -1;
    /**
     * In audio mode the global layout listener pads this list with edgePadding placeholder beans
     * (customFlag true) at each end, so every audio-mode index, including currentColumnIndex, is
     * shifted by edgePadding against the server order.
     */
    private ArrayList<ColumnClassifyResponse.ColumnsBean> columns = new ArrayList<>();
    private PlayerPagerAdapter pagerAdapter;
    /**
     * True from a channel-strip tap until the ViewPager is idle again, so scroll callbacks caused
     * by setCurrentItem do not trigger onPageScrollProgress reloads.
     */
    private boolean pageSwitching = false;
    private RelativeLayout playerContainer;
    /**
     * Menu item shown as playing in the menu dialog; 0 means none and is restored whenever the
     * channel changes.
     */
    private int currentPlayingMenuId = 0;
    private boolean autoCheckCurrentTime = true;
    /**
     * Set by any touch on the audio list and consumed when scrolling goes idle, so only
     * finger-driven scrolls select the centred item; the smoothScrollBy in selectColumn leaves it
     * false and does not reselect.
     */
    private boolean userScrolling;
    /**
     * Placeholders on each side of the audio list, computed once the list has a width. Example:
     * 1080 px wide with 80 dp items at density 3 (240 px) gives 1080 / 240 = 4, then (4 + 1) / 2 =
     * 2.
     */
    private int edgePadding = 0;
    /**
     * Half the audio list width in pixels; selectColumn scrolls so an item's centre lands here.
     */
    private int centerOffset;
    private List<Integer> indexList = new ArrayList<>();
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Used two ways: the idle-scroll search checks positions center - 1 up to center + indexOffset
     * - 1, and playNext/playLast add it to the controller's index to get an adapter position.
     */
    private int indexOffset = 2;
    /**
     * Counts 300 ms retries in selectColumn while the target view is not laid out; retries run
     * while it is 0 to 3, so at most four, and it resets to 0 once a view is found.
     */
    private int scrollRetryCount = 0;
    /**
     * Together with leftPageReached, a hysteresis pair for onPageScrollProgress so each crossing
     * of the 0.4/0.6 thresholds reloads only once.
     */
    private boolean rightPageReached = false;
    /**
     * Previous positionOffsetPixels; a larger new value means the drag is moving toward the next
     * page.
     */
    private int lastScrollOffset = -1;
    private int displayMode = 0;//0:电视  1:其它
    /**
     * 当前选中的栏目位置
     */
    int currentColumnIndex = 0;

    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.test_layout)
    LinearLayout test_layout;
    @BindView(R.id.right_menu_tv)
    TextView right_menu_tv;
    @BindView(R.id.playing_list_name)
    TextView playing_list_name;
    @BindView(R.id.audio_playing_list_name)
    TextView audio_playing_list_name;
    @BindView(R.id.playing_name)
    TextView playing_name;
    @BindView(R.id.audio_playing_name)
    TextView audio_playing_name;
    @BindView(R.id.top_tv_parent_layout)
    LinearLayout top_tv_parent_layout;
    @BindView(R.id.viewpager)
    GraceViewPager viewpager;
    @BindView(R.id.tv_list_recyclerview)
    RecyclerView tv_list_recyclerview;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.child_layout)
    LinearLayout child_layout;
    @BindView(R.id.audio_parent_layout)
    View audio_parent_layout;
    @BindView(R.id.full_video_layout)
    RelativeLayout full_video_layout;
    /**
     * Reused list of (adapter position, distance of the view centre from centerOffset) for picking
     * the item nearest the centre.
     */
    private List<MinFinder.ScoredItem> scrollCandidates = new ArrayList<>();
    /**
     * Last audio position selected; tapping that same position again toggles play and pause.
     */
    private int lastSelectedPosition = 0;
    private String currentDate;
    @BindView(R.id.audio_recyclerview)
    RecyclerView audio_recyclerview;
    @BindView(R.id.audio_bg)
    ImageView audio_bg;
    @BindView(R.id.audio_right_menu_tv)
    TextView audio_right_menu_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    private boolean hasProgrammeSelected;
    private ArrayList<TvcastProgrammeBean.SvaListBean> currentProgrammes;
    /**
     * overrideLiveAddress, overridePosition, currentProgrammes and useCustomAddress are filled
     * together by listenerTvChannelUpdate and describe a programme chosen in the menu dialog.
     */
    private String overrideLiveAddress;
    private int overridePosition;
    /**
     * Consumed by selectColumn, which clears it after use, and read by bindItemView; any manual
     * page drag or strip tap also clears it.
     */
    private boolean useCustomAddress;
    /**
     * Passed to the menu dialog as the date of the playing programme; empty means none.
     */
    private String playingDate = "";
    private boolean leftPageReached = true;
    private TvChannelListAdapter channelListAdapter;
    boolean homeScroll;
    /**
     * Non-null only while column-play statistics are being reported; startRefreshTimer does
     * nothing new while it is set.
     */
    public Timer refreshTimer;
    public TimerTask refreshTask;
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    private TvcastAudioAdapter audioColumnAdapter;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    /**
     * Distance in pixels from the menu button's top to the bottom of the screen, measured once and
     * passed to the menu dialog.
     */
    private int dialogHeight;

    SubListPresenter programmeLoader;
    private LocationPresenter columnPresenter;
    private TvcastProgrammePresenter columnProgrammeLoader;
    private List<GetSubListBean> subListData = new ArrayList<>();

    /**
     * Returns false only when the parent is a NewsViewPagerFragment showing another position; any
     * other parent, including none, counts as selected.
     */
    private boolean isCurrentPageSelected2() {
        if (getParentFragment() instanceof NewsViewPagerFragment) {
            int currentIndexPage = ((NewsViewPagerFragment) getParentFragment()).lastSelectedPosition;
            if (fragmentIndex != currentIndexPage) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rotates test_layout from -20 to 0 degrees about its top-right corner over 500 ms; fillAfter
     * keeps the final angle. The isMenuCollapsed guard stops repeated calls from restarting the
     * animation, and it is the counterpart of expandMenuArrow.
     */
    private void resetMenuArrow() {
        if (isMenuCollapsed) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(-20.0F, 0.0F, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        test_layout.startAnimation(animation);
        isMenuCollapsed = true;
        menuRotated = false;
    }

    /**
     * The response arrives in getSunColumnsX; the presenter is created on first use and then
     * reused.
     */
    private void requestColumnData() {
        if (columnId == 0) {
            return;
        }
        if (columnPresenter == null) {
            columnPresenter = new LocationPresenter(this);
        }
        columnPresenter.requestSunColumns("" + columnId);
    }

    /**
     * Programme lists keyed by column id, filled by initTvcastListData and never cleared, so
     * returning to a channel shows its cached list without a new request.
     */
    private HashMap<Integer, List<TvcastProgrammeBean.SvaListBean>> programmeCache = new HashMap<>();

    /**
     * A cache miss starts a request for today's list, formatted year-month-day in the device's
     * default time zone; a hit calls initTvcastListData directly, just as the presenter would on
     * success.
     */
    private void loadColumnData(int columnID) {
        if (programmeCache.get(columnID) == null) {
            columnProgrammeLoader = new TvcastProgrammePresenter(context, this, columnID, ReaderApplication.getInstace());
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = sf.format(new Date());
            columnProgrammeLoader.loadSvaList(0, columnID, currentDate);
        } else {
            initTvcastListData(programmeCache.get(columnID), columnID);
        }
    }

    private int currentPage;

    /**
     * Larger sizes apply when app.olderVersion is set; called during setup and again on
     * OlderVersionSwitchEvent.
     */
    private void updateTextSizes() {
        playing_name.setTextSize(app.olderVersion ? 19f : 15f);
        playing_list_name.setTextSize(app.olderVersion ? 16f : 13f);
        right_menu_tv.setTextSize(app.olderVersion ? 16f : 13f);
        audio_playing_name.setTextSize(app.olderVersion ? 18f : 15f);
        audio_playing_list_name.setTextSize(app.olderVersion ? 18f : 15f);
    }

    /**
     * A tap on another channel resets the menu state, moves the pager and reloads programmes;
     * tapping the current channel or tapping before the pager exists does nothing.
     */
    private void setupChannelList() {
        channelListAdapter = new TvChannelListAdapter(columns, context);
        channelListAdapter.setOnItemClickListener(new TvChannelListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (null == viewpager || currentColumnIndex == position) {
                    return;
                }
                // Set before setCurrentItem so the scroll callbacks it causes are ignored by
                // onPageScrollProgress until the pager reports idle.
                pageSwitching = true;
                useCustomAddress = false;
                currentPlayingMenuId = 0;
                playingDate = "";
                viewpager.setCurrentItem(position);
                currentPage = position;
                currentColumnIndex = position;
                // bindItemView attaches the player only to the page at currentColumnIndex, so the
                // index must be updated before this rebind.
                pagerAdapter.rebindItemViews();
                loadColumnData(columns.get(position).columnID);
            }
        });
        tv_list_recyclerview.setAdapter(channelListAdapter);
    }

    /**
     * Reads the column from getArguments() but isHomeScroll from the passed bundle. Without a
     * "column" entry, columnId stays -1 and displayMode stays 0.
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        if (getArguments().containsKey("column")) {
            currentColumn = (NewColumn) getArguments().getSerializable("column");
            fragmentIndex4 = getArguments().getInt("currentIndexFragment", -1);
            activityIndex = getArguments().getInt("currentIndexActivity", -1);
            columnId = currentColumn.getColumnID();
            // A TV-style column uses the paged video carousel; every other style uses the audio
            // wheel.
            displayMode = TV.equals(currentColumn.columnStyle) ? 0 : 1;
            homeScroll = bundle.getBoolean("isHomeScroll", false);
        }
    }

    /**
     * Pauses only when the event name is TV_CAST, the host is HomeActivity and its current tab is
     * this fragment's tabIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PlayerSwitch(CommonParams.SettingsHolder holder) {
        if (holder.name.equals(TV_CAST) && (getActivity() instanceof HomeActivity)) {
            int currentIndex = 0;
            if (getActivity() instanceof HomeActivity) {
                currentIndex = ((HomeActivity) getActivity()).currentIndex;
            } else if (getActivity() instanceof HomeActivity) {
                currentIndex = ((HomeActivity) getActivity()).currentIndex;
            }
            if (tabIndex == currentIndex) {
                pausePlayer();
            }
        }
    }

    /**
     * Registration is checked first, so calling this again does not register twice. The loading
     * indicator shows until getSunColumnsX runs.
     */
    @Override
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateTextSizes();

        loadingView.setIndicatorColor(dialogColor);
        scrollView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        parent_layout.setBackgroundColor(app.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor("#F6F6F6"));

        // Stops before any request if the fragment is detached or the views were not bound.
        if (isDetached() || audio_recyclerview == null) {
            return;
        }
        if (currentColumn != null) {
            // Stores the user-group check result in firstVisible; showRestrictError also reads it
            // to choose its message and click action.
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
        }
        if (firstVisible) {
            // Columns are requested only when the parent reports this fragment as selected;
            // otherwise onUserVisible requests them later.
            if (isFragmentSelected(getParentFragment())) {
                requestColumnData();
            }
        } else {
            showRestrictError(true);
        }

    }

    /**
     * Pausing here also stops the statistics timer through pausePlayer.
     */
    @Override
    protected void onUserInvisible() {
        Logger.log("test55", "onUserInvisible:" + (currentColumn != null ? currentColumn.columnName : ""));
        if (isDetached()) {
            return;
        }
        pausePlayer();
    }

    /**
     * isDirty becomes true once getSunColumnsX has data, so later visibility restarts playback
     * without reloading columns.
     */
    @Override
    protected void onUserVisible() {
        Logger.log("test55", "onUserVisible:" + (currentColumn != null ? currentColumn.columnName : ""));
        if (isDirty || !isFragmentSelected(this)) {
            startPlayer();
        } else {
            requestColumnData();
        }
    }

    /**
     * In TV mode the shared player view is destroyed unless AudioPlayerController.isLocked is set;
     * in audio mode playback continues. The statistics timer is cancelled in both modes.
     */
    public void pausePlayer() {
        if (currentColumn != null) {
            Logger.log("test55", "pausePlayer:" + currentColumn.columnName);
        }
        if (AudioPlayerController.getInstance().getPlayerView() != null && displayMode == 0) {
            if (!AudioPlayerController.isLocked) {
                AudioPlayerController.getInstance().getPlayerView().onDestroy();
            }
        }
        cancelRefreshTimer();
    }

    /**
     * Treated the same as an advance to the next item.
     */
    @Override
    public void fromListClickPlay() {
        playNext();
    }

    /**
     * Builds the whole UI from the sub-column response. A blank or unparsable response leaves the
     * loading state in place, because the method returns before the code that hides it; parsed
     * columns are appended to the existing list.
     */
    @Override
    public void getSunColumnsX(String jsonResult) {
        if (StringUtils.isBlank(jsonResult)) {
            return;
        }
        isDirty = true;
        ColumnClassifyResponse model = ColumnClassifyResponse.objectFromData(jsonResult);
        if (model == null) {
            return;
        }
        columns.addAll(model.columns);
        if (columns != null && columns.size() > 0) {
            int shadow_color = app.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#DDDDDD");
            GradientDrawable drawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dp2px(context, 20), shadow_color, false, DensityUtils.dp2px(context, 1));
            right_menu_tv.setBackground(drawable);

            // mutate() gives this drawable its own state, so the dark-mode colour filter does not
            // tint other uses of the same resource.
            Drawable arrowDrawable = getResources().getDrawable(R.drawable.small_menu_icon).mutate();
            arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
            if (app.isDarkMode) {
                arrowDrawable.setColorFilter(getResources().getColor(R.color.title_text_color_dark), PorterDuff.Mode.SRC_IN);
            }
            right_menu_tv.setCompoundDrawables(null, null, arrowDrawable, null);

            View menuView;
            if (displayMode == 0) {
                menuView = right_menu_tv;

                Drawable d_bg = getResources().getDrawable(app.isDarkMode ? R.drawable.bottom_round_white_dark_bg : R.drawable.bottom_round_white_light_bg);
                top_tv_parent_layout.setBackground(d_bg);
                top_tv_parent_layout.setVisibility(View.VISIBLE);

                // TV mode: each pager page is a player holder, and only the current one holds the
                // player.
                pagerAdapter = new PlayerPagerAdapter(columns);
                viewpager.setGraceAdapter(pagerAdapter);
                // A negative margin of 5 dp makes neighbouring pages overlap slightly.
                viewpager.setGracePageMargin(DensityUtils.dp2px(context, -5));
                viewpager.setPageTransformer(false, new CastPageTransformer());
                viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // An offset of 0 means the pager has settled on a page, so only real drags
                        // update currentPage and the direction.
                        if (positionOffset != 0) {
                            currentPage = position;
                            boolean isRight = lastScrollOffset < positionOffsetPixels ? true : false;

                            onPageScrollProgress(positionOffset, isRight);
                        }
                        lastScrollOffset = positionOffsetPixels;
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Logger.log("tvplayer", "onPageSelected() called with: position = [" + position + "]");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Logger.log("tvplayer", "onPageScrollStateChanged() state:" + state + "   originIndex:" + currentColumnIndex + "   mCurrent:" + currentPage);
                        // Ends the programmatic switch started by a strip tap.
                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                            pageSwitching = false;
                        }
                    }
                });

                tv_list_recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                setupChannelList();
                audio_parent_layout.setVisibility(View.GONE);

                // The 260 ms delay lets the pager lay out its pages before the player is attached,
                // and the rebind is skipped if the fragment has been detached or the parent shows
                // another page by then.
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !isDetached() && isCurrentPageSelected2()) {
                            pagerAdapter.rebindItemViews();
                        }
                    }
                }, 260);

            } else {
                // Audio mode: the wheel can only be padded and wired once it has a measured width,
                // so most of the setup waits for a layout pass.
                if (isDetached() || audio_recyclerview == null) {
                    return;
                }

                if (app.isOneKeyGray) {
                    GrayUtils.setGray(audio_bg);
                }

                menuView = audio_right_menu_tv;

                top_tv_parent_layout.setVisibility(View.GONE);

                audio_parent_layout.setVisibility(View.VISIBLE);
                audio_recyclerview.setLayoutManager(new CenterZoomLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                audio_recyclerview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isDetached() || audio_recyclerview == null) {
                            return;
                        }
                        // Removing the listener keeps the padding from being added again on later
                        // layouts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            audio_recyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        centerOffset = audio_recyclerview.getWidth() / 2;
                        int itemWidth = DensityUtils.dp2px(context, 80);

                        edgePadding = ((audio_recyclerview.getWidth() / itemWidth) + 1) / 2;
                        // Placeholders at both ends let the first and last real channels scroll to
                        // the centre of the list.
                        for (int i1 = 0; i1 < edgePadding; i1++) {
                            ColumnClassifyResponse.ColumnsBean columnsBean = new ColumnClassifyResponse.ColumnsBean();
                            columnsBean.customFlag = true;
                            columns.add(0, columnsBean);
                        }

                        for (int i1 = 0; i1 < edgePadding; i1++) {
                            ColumnClassifyResponse.ColumnsBean columnsBean = new ColumnClassifyResponse.ColumnsBean();
                            columnsBean.customFlag = true;
                            columns.add(columnsBean);
                        }
                        // The adapter is created after padding so its positions match the padded
                        // columns list.
                        audioColumnAdapter = new TvcastAudioAdapter(columns, dialogColor, context);
                        audio_recyclerview.setAdapter(audioColumnAdapter);
                        audioColumnAdapter.setOnItemClickListener(new TvcastAudioAdapter.AudioItemClickListener() {
                            @Override
                            public void onItemClick(ColumnClassifyResponse.ColumnsBean column, int position) {
                                // Re-tapping the selected item toggles playback and animates the
                                // arrow to match; with no player view it selects the item again,
                                // which creates the player.
                                if (position == lastSelectedPosition) {
                                    AliyunVodPlayerView videoView = AudioPlayerController.getInstance().getPlayerView();
                                    if (videoView != null) {
                                        if (videoView.isPlaying()) {
                                            expandMenuArrow();
                                            AudioPlayerController.getInstance().pause();
                                        } else {
                                            resetMenuArrow();
                                            AudioPlayerController.getInstance().play();
                                        }
                                    } else {
                                        selectColumn(position, false);
                                    }
                                } else {
                                    selectColumn(position, false);
                                }
                                lastSelectedPosition = position;
                            }
                        });

                        audio_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // 每次滑动都强制刷新一次cnterZoomdLayoutManager
                                for (int i1 = 0; i1 < recyclerView.getChildCount(); i1++) {
                                    recyclerView.getChildAt(i1).invalidate();
                                }
                            }

                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                                    int lastVisible = layoutManager.findLastVisibleItemPosition();

                                    if (userScrolling) {
                                        userScrolling = false;
                                        // Starts from the middle visible index and then picks the
                                        // truly nearest item. Example: first visible 3 and last 8
                                        // give center 5, so positions 4, 5 and 6 are measured and
                                        // the one whose centre is closest to centerOffset wins.
                                        int center = firstVisible + (lastVisible - firstVisible) / 2;
                                        scrollCandidates.clear();

                                        if (center != 0) {
                                            for (int i1 = center - 1; i1 < center + indexOffset; i1++) {
                                                View view = recyclerView.getLayoutManager().findViewByPosition(i1);
                                                int viewCenter = view.getLeft() + view.getWidth() / 2;
                                                scrollCandidates.add(new MinFinder.ScoredItem(i1, Math.abs(centerOffset - viewCenter)));
                                            }
                                            center = MinFinder.min(scrollCandidates).index;
                                        }
                                        selectColumn(center, false);
                                        resetMenuArrow();
                                    }
                                }
                            }
                        });

                        // Returning false leaves the touch to the RecyclerView, so scrolling still
                        // works; the listener only marks the scroll as user-driven.
                        audio_recyclerview.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                userScrolling = true;
                                return false;
                            }
                        });
                    }
                });

                // Selects the first real channel (index edgePadding) 100 ms later; selectColumn
                // returns at once while audioColumnAdapter is still null.
                audio_recyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectColumn(edgePadding, false);
                    }
                }, 100);

            }

            // Measured once after layout: for example, a button top at y 600 on a 2000 px screen
            // gives 1400.
            if (dialogHeight == 0 && menuView != null) {
                View parentView = menuView;
                menuView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int[] location = new int[2];
                        parentView.getLocationOnScreen(location);

                        int y = location[1];
                        dialogHeight = app.screenHeight - y;
                    }
                });
            }

            // Loads the programme list for columns.get(0) so the programme label can be filled.
            loadColumnData(columns.get(0).columnID);

        } else {
            top_tv_parent_layout.setVisibility(View.GONE);
            audio_parent_layout.setVisibility(View.GONE);
        }

        // Recommendation sections are requested for the parent column, page "1", whether or not
        // any channels were returned; the result goes to initSubListData.
        programmeLoader = new SubListPresenter(context, this, columnId);
        programmeLoader.loadSubList("" + columnId, "1");
        scrollView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * These two flags always change together: collapsed is set by resetMenuArrow, rotated by
     * expandMenuArrow.
     */
    private boolean isMenuCollapsed = true;
    private boolean menuRotated = false;

    /**
     * Centres the audio item at position, then starts its stream and loads its programmes. If the
     * item's view is not laid out yet, it retries later instead of acting. isFromPlayerListener is
     * true when the controller has already switched tracks, so no new player is created.
     */
    private void selectColumn(final int position, final boolean isFromPlayerListener) {

        if (isDetached() || audio_recyclerview == null || audioColumnAdapter == null || columns.size() == 0) {
            return;
        }

        Logger.log("test55", "当前位置" + (position - edgePadding));
        int pos = position;
        // Clamps to the real channels. Example: 10 entries with edgePadding 2 give the range 2 to
        // 7, so 0 becomes 2 and 9 becomes 7.
        if (pos < edgePadding) {
            pos = edgePadding;
        }
        if (pos >= columns.size() - edgePadding - 1) {
            pos = columns.size() - edgePadding - 1;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) audio_recyclerview.getLayoutManager();
        View clickedView = layoutManager.findViewByPosition(pos);

        // Up to four retries 300 ms apart while the row has not been laid out; a finishing
        // activity stops them.
        if (clickedView == null && scrollRetryCount <= 3 && activity != null && !activity.isFinishing()) {
            scrollRetryCount++;
            final int index2 = pos;
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (audio_recyclerview == null || activity == null || activity.isFinishing() || isDetached()) {
                        return;
                    }
                    selectColumn(index2, false);
                }
            }, 300);
        } else if (clickedView != null) {
            scrollRetryCount = 0;
            int halfWidth = clickedView.getWidth() / 2;
            int leftDistance = clickedView.getLeft();
            // Offset of the item's centre from the list centre. Example: left 500, width 240,
            // centerOffset 540 gives 500 - 540 + 120 = 80, a scroll of 80 px to the right.
            int centerDistance = leftDistance - centerOffset + halfWidth;

            audio_recyclerview.smoothScrollBy(centerDistance,
                    0, decelerateInterpolator);

            currentColumnIndex = pos;
            ColumnClassifyResponse.ColumnsBean columnsBean = columns.get(pos);
            selectedColumnId = columnsBean.columnID;
            String liveAddress = columnsBean.liveAddress;
            // A pending programme override replaces the channel's live address; in audio mode the
            // controller also gets the programme list as its playlist, positioned at
            // overridePosition.
            if (useCustomAddress) {
                liveAddress = overrideLiveAddress;
                if (displayMode == 1) {
                    ArrayList<CastPlayerDataBean> beans = AudioPlayerController.getInstance().toProgrammeBeans(currentProgrammes);
                    AudioPlayerController.getInstance().setPlayList(beans);
                    AudioPlayerController.getInstance().currentIndex = overridePosition;
                }
            } else {
                currentPlayingMenuId = 0;
            }

            // A new player is created only when the position changed, an override is pending or no
            // player view exists, so re-centring the playing item keeps the stream running.
            if (!isFromPlayerListener) {
                if (lastSelectedPosition != pos || useCustomAddress || AudioPlayerController.getInstance().getPlayerView() == null) {
                    if (!PlayerEventDispatcher.getInstance().hasListener(this)) {
                        PlayerEventDispatcher.getInstance().addListener(this);
                    }
                    AudioPlayerController.getInstance().createPlayer(context, activity, this, liveAddress, pos, columns, true, useCustomAddress);
                }
            }
            // Cleared here so the override applies to exactly one selection.
            useCustomAddress = false;

            audio_playing_name.setText(columnsBean.columnName);
            resetMenuArrow();
            loadColumnData(selectedColumnId);
        } else {
            // Reached once the retries are used up or the activity is finishing: jump straight to
            // the position, then try again after 350 ms, keeping the caller's isFromPlayerListener
            // flag.
            audio_recyclerview.scrollToPosition(pos);
            final int index2 = pos;
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    audio_recyclerview.scrollToPosition(index2);
                    selectColumn(index2, isFromPlayerListener);
                }
            }, 350);
        }
        // Recorded on every path, including pending retries, so a repeat tap is judged against the
        // latest target.
        lastSelectedPosition = pos;
    }

    /**
     * Switches the playing channel once a drag passes a threshold, not when the page settles.
     * Example: dragging from page 3 toward 4 sets currentColumnIndex to 4 once the offset exceeds
     * 0.6; dragging back below 0.4 sets it to currentPage, 3. The 0.4 to 0.6 gap and the two flags
     * keep it from flipping back and forth near the middle.
     */
    private void onPageScrollProgress(float positionOffset, boolean isRight) {
        if (pageSwitching) {
            return;
        }
        if (positionOffset <= 0.4 && !leftPageReached) {
            leftPageReached = true;
            rightPageReached = false;
            Logger.log("tvplayer", "setIndiactorView1 滑动一半  右滑动：" + (!isRight) + "  目标Index:" + currentColumnIndex);

            currentColumnIndex = currentPage;
            pagerAdapter.rebindItemViews();
            loadColumnData(columns.get(currentColumnIndex).columnID);
        } else if (positionOffset > 0.6 && !rightPageReached) {
            int temp = currentPage;
            if (isRight) {
                temp = currentPage + 1;
            } else {
                temp = currentPage - 1;
            }
            rightPageReached = true;
            leftPageReached = false;
            Logger.log("tvplayer", "setIndiactorView2 滑动一半  左滑动：" + isRight + "  目标Index:" + currentColumnIndex);
            if (currentColumnIndex != temp) {
                currentColumnIndex = temp;
                pagerAdapter.rebindItemViews();
                loadColumnData(columns.get(currentColumnIndex).columnID);
            }
        }
        // Any user drag discards a pending menu override and menu selection.
        useCustomAddress = false;
        currentPlayingMenuId = 0;
        playingDate = "";
    }

    /**
     * Chooses hint2 when the user is logged in but the check failed, otherwise the default hint.
     * The click listener is attached only when the view turns visible. A click hides the error if
     * channels are loaded, or hides it and requests data if an account is stored; otherwise it
     * starts the one-key login. A logged-in user who failed the check gets no action.
     */
    private void showRestrictError(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString((!firstVisible && app.isLogins) ?
                    R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (firstVisible || !app.isLogins) {
                            if(app.isLogins && columns!=null&&columns.size()>0){
                                showRestrictError(false);
                            }else if(app.isLogins&&loadAccount()!=null){
                                showRestrictError(false);
                                requestColumnData();
                            }else{
                                Bundle bundle=new Bundle();
                                bundle.putBoolean("isdetail",true);
                                new OneKeyLoginManager(TvCastBannerFragment.this.activity,TvCastBannerFragment.this.context,bundle);
                            }
                        }
                    }
                });
            }
        } else if (layout_column_restrict_error.getVisibility() != View.GONE) {
            layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * Rotates test_layout to -20 degrees and keeps it there. It is called when audio pauses, and
     * the menuRotated guard stops a repeat call from restarting the animation.
     */
    private void expandMenuArrow() {
        if (menuRotated) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(0.0F, -20F, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(500);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        test_layout.startAnimation(animation);
        isMenuCollapsed = false;
        menuRotated = true;
    }

    /**
     * Pairs with equal values are ignored. If the second value is not this fragment's tab,
     * playback pauses; if it is and this page is selected, then after 350 ms the player is
     * re-attached (TV) or the current item is reselected (audio).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonParams.IntPair index) {
        int index1 = index.first;
        int index2 = index.second;
        if (index1 == index2) {
            return;
        }
        boolean isCurrentCardTab = (tabIndex == index2);
        if (!isCurrentCardTab) {
            pausePlayer();
        } else {
            if (isCurrentPageSelected2()) {
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (displayMode == 0) {
                            if (pagerAdapter != null) {
                                pagerAdapter.rebindItemViews();
                            }
                        } else {
                            selectColumn(currentColumnIndex, false);
                        }
                    }
                }, 350);
            }
        }
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread. The event is stored as a
     * one-shot override and playback is not started here. It maps page to the channel id, title to
     * playingDate, pageSize to the menu id and total to the playlist position. autoPlay keeps the
     * channel's own live address; otherwise type 2 items use the publish URL and others the
     * programme address.
     */
    @Subscribe
    public void listenerTvChannelUpdate(CommonParams.ProgrammeListHolder holder) {
        if (holder == null || holder.selectedItem == null) {
            return;
        }
        if (selectedColumnId != holder.page) {
            return;
        }
        useCustomAddress = true;
        playingDate = holder.title;
        currentPlayingMenuId = holder.pageSize;
        overridePosition = holder.total;
        overrideLiveAddress = holder.autoPlay ? columns.get(currentColumnIndex).liveAddress :
                (holder.selectedItem.getType() == 2 ? holder.selectedItem.getPublishUrl() : holder.selectedItem.getSvaAddress());
        playing_list_name.setText(holder.selectedItem.getTitle());
        audio_playing_list_name.setText(holder.selectedItem.getTitle());

        currentProgrammes = holder.items;
    }

    /**
     * Both menu buttons open the same dialog, passing the current menu state so it can highlight
     * the playing programme.
     */
    @OnClick({R.id.right_menu_tv, R.id.audio_right_menu_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_right_menu_tv:
            case R.id.right_menu_tv:
                // 音频/视频pop
                Intent intent = new Intent(context, TvMeunDialogActivity.class);
                intent.putExtra("dialogHeight", dialogHeight);
                intent.putExtra("columnID", columns.get(currentColumnIndex).columnID);
                intent.putExtra("autoCheckToCurrentTimeMenu", autoCheckCurrentTime);
                intent.putExtra("currentPlayingMuenID", currentPlayingMenuId);
                intent.putExtra("currentPlayingDate", playingDate);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tvcast_banner_fragment_layout;
    }

    /**
     * The per-column list arrives through initTvcastListData instead, so this callback has nothing
     * to do.
     */
    @Override
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> data_tvList) {
        return;
    }

    /**
     * Results are cached before the channel check, so a reply for a channel the user already left
     * still serves later visits, but only the current channel's reply updates the labels.
     */
    @Override
    public void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> data_tvList, int columnId) {
        programmeCache.put(columnId, data_tvList);
        if (columnId != columns.get(currentColumnIndex).columnID) {
            return;
        }

        // Index of the programme that findCurrentProgramIndex picks from the list, or EDGE when
        // none matches.
        int index = AudioPlayerController.getInstance().findCurrentProgramIndex(true, data_tvList);
        if (index != EDGE) {
            String name = data_tvList.get(index).getTitle();
            playing_list_name.setText(name);
            audio_playing_list_name.setText(name);

            hasProgrammeSelected = true;
        } else {
            hasProgrammeSelected = false;
            playing_list_name.setText("");
            audio_playing_list_name.setText("");
        }
    }

    /**
     * These presenter and player callbacks are empty, so load states, errors, progress and
     * completion do not change this screen.
     */
    @Override
    public void emptyData() {

    }

    @Override
    public void noMediaSource() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void loadingStart() {

    }

    @Override
    public void loadingEnd() {

    }

    @Override
    public void playInfoListener(long position) {

    }

    @Override
    public void bufferListener(long percent) {

    }

    @Override
    public void destory() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String desc) {

    }

    /**
     * Chooses the detail screen from articleType: 0 news, 2 video, 22 audio dialog, 21 short-video
     * list holding only this one item, 1 image, 3 special topic, 6 live, 20 activity. Any other
     * type builds no intent and opens nothing.
     */
    public void openArticle(RecSubColumn.RecArticlesBean articlesBean) {
        Intent intent = null;
        int articleType = articlesBean.articleType;
        Bundle bundle = new Bundle();
        if (articleType == 0) {
            intent = new Intent(context, NewsDetailService.NewsDetailActivity.class);
            bundle.putInt("news_id", articlesBean.fileID);
            bundle.putInt("column_id", 0);
            bundle.putString("news_title", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articleType == 2) {
            intent = new Intent(context, VideoDetailsActivity.class);
            bundle.putInt("news_id", articlesBean.fileID);
            bundle.putInt("column_id", articlesBean.columnID);
            bundle.putString("news_title", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articleType == 22) {
            intent = new Intent(context, AudioDialogActivity.class);
            bundle.putInt("playingID", articlesBean.fileID);
            bundle.putBoolean("isLinkInto", true);
            bundle.putString("columnID", articlesBean.columnID + "");
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articleType == 21) {
            intent = new Intent(context, SmallVideoListPlayerActivity.class);
            bundle.putString("aid", "" + articlesBean.fileID);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
            ArrayList<HashMap<String, String>> dataMapList = new ArrayList<>();
            HashMap<String, String> map = new HashMap<>();
            map.put("videoImgUrl", articlesBean.videoUrl);
            map.put("fileID", "" + articlesBean.fileID);
            dataMapList.add(map);
            bundle.putSerializable("dataMapList", dataMapList);
            bundle.putInt("currentPostion", 0);
            bundle.putString("columnID", articlesBean.columnID + "");
        } else if (articleType == 1) {
            intent = new Intent(context, ImageViewActivity.class);
            bundle.putInt("news_id", articlesBean.fileID);
            bundle.putInt("column_id", articlesBean.columnID);
            bundle.putString("news_title", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articleType == 3) {
            intent = new Intent(context, NewsSpecialActivity.class);
            bundle.putString("linkID", articlesBean.linkID + "");
            bundle.putString("fileID", articlesBean.fileID + "");
            bundle.putString("specialTitle", articlesBean.title);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
        } else if (articleType == 6) {
            intent = new Intent(context, LivingListItemDetailActivity.class);
            SeeLiving seeliving = new SeeLiving();
            seeliving.fileId = articlesBean.fileID + "";
            seeliving.linkID = articlesBean.linkID + "";
            seeliving.title = articlesBean.title;
            bundle.putSerializable("seeLiving", seeliving);
            bundle.putString("aid", "" + articlesBean.fileID);
        } else if (articleType == 20) {
            intent = new Intent(context, ActivitesDetailsActivity.class);
            bundle.putString("activites_sharePic", articlesBean.sharePic);
            int fileId = articlesBean.fileID;
            int linkID = articlesBean.linkID;
            // A non-zero linkID takes precedence over fileID as the activity id.
            bundle.putString("activites_fileid", linkID != 0 ? linkID + "" : fileId + "");
            bundle.putString("activites_ismine", "0");
            bundle.putString("activites_columnName", articlesBean.title);
            bundle.putInt("activites_activeListType", 0);
        }

        if (intent != null) {
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Rebuilds the recommendation sections below the first three fixed children of child_layout,
     * so calling it again replaces the old sections rather than adding to them. It assumes
     * child_layout has at least three children. Only recType 14 and 5 entries with articles
     * produce a section.
     */
    @Override
    public void initSubListData(List<GetSubListBean> data) {
        subListData = data;

        if (data != null && data.size() > 0) {
            int childCount = child_layout.getChildCount();
            child_layout.removeViews(3, childCount - 3);
            for (int i = 0; i < data.size(); i++) {
                GetSubListBean subListBean = data.get(i);
                int recType = subListBean.recType;
                ArrayList<RecSubColumn.RecArticlesBean> recArticles = (ArrayList<RecSubColumn.RecArticlesBean>) subListBean.recArticles;
                ArrayList<RecSubColumn.RecSubsBean> recSubs = (ArrayList<RecSubColumn.RecSubsBean>) subListBean.recSubs;
                View singleView = null;
                TextView textView = null;
                View holderView = null;
                // Grid section. The first sub-column's style filters articles in place: AUDIO
                // keeps type 22 and uses 3 columns, VIDEO keeps type 2, anything else keeps all
                // items with 2 columns. Because the list inside subListData changes too, a later
                // rebuild filters the already filtered list and gets the same result.
                if (recType == 14 && recArticles.size() > 0) {
                    singleView = LayoutInflater.from(context).inflate(R.layout.single_column_rec_layout, null);
                    textView = singleView.findViewById(R.id.rec_title);
                    holderView = singleView.findViewById(R.id.parent_layout);
                    String columnStyle = "";
                    int size = recSubs.size();
                    int span = 2;
                    int type5 = 0;// 0-图文  1-音频
                    if (size > 0) {
                        columnStyle = recSubs.get(0).columnStyle;
                        if (AUDIO.equals(columnStyle)) {
                            type5 = 1;
                            ArrayList<RecSubColumn.RecArticlesBean> temps = new ArrayList<>();
                            for (int i1 = 0; i1 < recArticles.size(); i1++) {
                                if (recArticles.get(i1).articleType == 22) {
                                    temps.add(recArticles.get(i1));
                                }
                            }
                            recArticles.clear();
                            recArticles.addAll(temps);
                        } else if (VIDEO.equals(columnStyle)) {
                            ArrayList<RecSubColumn.RecArticlesBean> temps = new ArrayList<>();
                            for (int i1 = 0; i1 < recArticles.size(); i1++) {
                                if (recArticles.get(i1).articleType == 2) {
                                    temps.add(recArticles.get(i1));
                                }
                            }
                            recArticles.clear();
                            recArticles.addAll(temps);
                        }
                    }
                    RecyclerView recyclerView = singleView.findViewById(R.id.recyclerView);
                    GridLayoutManager manager = new GridLayoutManager(context, span = (AUDIO.equals(columnStyle) ? 3 : 2)) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    if (recSubs.size() > 0) {
                        // Audio grids get no right padding; the others get 15 dp on both sides.
                        recyclerView.setPadding(DensityUtils.dp2px(context, 15), 0, DensityUtils.dp2px(context, (type5 == 1 ? 0 : 15)), 0);
                    }

                    SingleColumnRecListAdapter articleAdapter = new SingleColumnRecListAdapter(type5, recArticles, dialogColor, context);
                    recyclerView.setLayoutManager(manager);
                    // mutate() gives this divider its own state, so the 20 dp audio size does not
                    // change the shared resource.
                    GradientDrawable decorDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.transparent_splite_line_view).mutate();
                    if (type5 == 1) {
                        decorDrawable.setSize(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
                    }
                    recyclerView.addItemDecoration(new DividerItemDecoration(context, decorDrawable));
                    recyclerView.setAdapter(articleAdapter);
                    articleAdapter.setOnItemClickListener(new SingleColumnRecListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecSubColumn.RecArticlesBean articlesBean, int position) {
                            openArticle(articlesBean);
                        }
                    });
                } else if (recType == 5 && recArticles.size() > 0) {
                    singleView = LayoutInflater.from(context).inflate(R.layout.single_column_rec_layout, null);
                    holderView = singleView.findViewById(R.id.parent_layout);
                    textView = singleView.findViewById(R.id.rec_title);
                    RecyclerView recyclerView = singleView.findViewById(R.id.recyclerView);
                    LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    GlobalArticleRecListAdapter articleAdapter = new GlobalArticleRecListAdapter(recArticles, dialogColor, context);
                    recyclerView.setLayoutManager(manager);

                    recyclerView.setAdapter(articleAdapter);
                    recyclerView.setPadding(DensityUtils.dp2px(context, 15), 0, 0, 0);
                    articleAdapter.setOnItemClickListener(new GlobalArticleRecListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecSubColumn.RecArticlesBean articlesBean, int position) {
                            openArticle(articlesBean);
                        }
                    });
                }

                // Sections of every accepted type get the same title size and top-rounded
                // background before being appended.
                if (singleView != null) {
                    textView.setText(subListBean.recName);
                    textView.setTextSize(app.olderVersion ? 19f : 16f);

                    Drawable drawable = getResources().getDrawable(app.isDarkMode ? R.drawable.top_round_white_gradient_dark_bg : R.drawable.top_round_white_gradient_light_bg);
                    holderView.setBackground(drawable);
                    child_layout.addView(singleView);
                }
            }
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Pager adapter whose pages are empty player holders. Binding attaches the shared player only
     * to the page at currentColumnIndex, so rebindItemViews is how the fragment moves playback
     * between pages.
     */
    public class PlayerPagerAdapter extends com.lancewu.graceviewpager.GracePagerAdapter<ColumnClassifyResponse.ColumnsBean> {

        public PlayerPagerAdapter(List<ColumnClassifyResponse.ColumnsBean> list) {
            super(list);
        }

        @Override
        protected void bindItemView(View itemView, final ColumnClassifyResponse.ColumnsBean itemData, final int itemPosition, boolean isNearby) {
            RelativeLayout player_layout = itemView.findViewById(R.id.player_layout);
            Logger.log("test55", "bindItemView:" + itemPosition);
            // Rebinding the current page restarts statistics for that channel and creates the
            // player, using the menu override address when one is pending. Every other page is
            // emptied, so the single player view is never in two containers.
            if (itemPosition == currentColumnIndex && isCurrentPageSelected2()) {
                cancelRefreshTimer();
                startRefreshTimer("" + itemData.columnID, itemData.columnName, "广播".equals(itemData.columnStyle));
                AliyunVodPlayerView playerView = AudioPlayerController.getInstance().createPlayer(context, activity, TvCastBannerFragment.this,
                        useCustomAddress ? overrideLiveAddress : itemData.liveAddress, itemPosition, null, (itemPosition == currentColumnIndex), false);
                playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
                    @Override
                    public void onScreenBrightness(int i) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).setWindowBrightness(i);
                        }
                        if (null != playerView) {
                            playerView.setScreenBrightness(i);
                        }
                    }
                });
                playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
                    @Override
                    public void onVolumeChanged(float volume) {
                        // Scales the reported volume down by 100 (50 becomes 0.5) before applying
                        // it.
                        playerView.setCurrentVolume(volume / 100);
                    }
                });
                player_layout.removeAllViews();
                player_layout.addView(playerView);
                // Remembered so onConfigurationChanged can move the player to full screen and
                // back.
                playerContainer = player_layout;
                if (channelListAdapter != null) {
                    // Keeps the channel-strip highlight in step with the page that now plays.
                    channelListAdapter.selectedPosition = currentColumnIndex;
                    channelListAdapter.notifyDataSetChanged();
                }
                selectedColumnId = itemData.columnID;
                if (playing_name != null) {
                    playing_name.setText(itemData.columnName);
                    audio_playing_name.setText(itemData.columnName);
                }
            } else {
                player_layout.removeAllViews();
            }
        }

        @Override
        protected View instantiateItemView(ViewGroup container, ColumnClassifyResponse.ColumnsBean itemData,
                         int itemPosition) {
            return TvCastBannerFragment.this.getLayoutInflater().inflate(
                    R.layout.player_holder, container, false);
        }
    }

    /**
     * When statistics are enabled, reports one play at once and then every intervalSeconds on the
     * Timer's own thread, with type 3 for radio-style channels and 4 otherwise. A running timer is
     * left alone, so callers cancel first to switch channels. Example: an interval of 60 gives a
     * first repeat after 60000 ms.
     */
    public void startRefreshTimer(final String columnId, final String columnName, final boolean isRadio) {
        if(!StatisticsManager.getInstance().isEnabled()) {
            return;
        }
        if (refreshTimer == null) {
            StatisticsManager.getInstance().reportColumnPlay(columnId, columnName, isRadio ? 3 : 4);
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    StatisticsManager.getInstance().reportColumnPlay(columnId, columnName, isRadio ? 3 : 4);
                }
            };
        }
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(refreshTask, StatisticsManager.intervalSeconds * 1000, StatisticsManager.intervalSeconds * 1000);
        }

    }

    /**
     * Both references are nulled so the next startRefreshTimer reports again and schedules a new
     * timer.
     */
    public void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

    }

    /**
     * Player callbacks only move the arrow in audio mode (the adapter exists only there) and only
     * while this fragment's activity tab is shown.
     */
    @Override
    public void pause() {
        if(audioColumnAdapter != null && isActivityTabSelected()) {
            expandMenuArrow();
        }
    }

    @Override
    public void start() {
        if(audioColumnAdapter != null && isActivityTabSelected()) {
            resetMenuArrow();
        }
    }

    private boolean isActivityTabSelected() {
        // Only HomeActivity is checked. -1 means the argument was absent, so the result is
        // false.
        if(activityIndex != -1 && activity instanceof HomeActivity) {
            if(((HomeActivity) activity).currentIndex == activityIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * In list mode only the playing file id is recorded for the menu. Otherwise the controller's
     * index is turned into an adapter position. Example: index 3 with indexOffset 2 gives 5, and a
     * result above columns.size() wraps to indexOffset. The selection passes true so the
     * controller's new track is not replaced.
     */
    @Override
    public void playNext() {
        if (audioColumnAdapter != null && displayMode == 1) {
            if (AudioPlayerController.getInstance().isListMode) {
                currentPlayingMenuId = AudioPlayerController.getInstance().getCurrentBean().getFileID();
            } else {
                int position = AudioPlayerController.getInstance().currentIndex + indexOffset;
                if (position > columns.size()) {
                    position = indexOffset;
                }
                selectColumn(position, true);
                lastSelectedPosition = position;
            }
        }
    }

    /**
     * Same mapping as playNext, without the wrap-around.
     */
    @Override
    public void playLast() {
        if (audioColumnAdapter != null && displayMode == 1) {
            if (AudioPlayerController.getInstance().isListMode) {
                currentPlayingMenuId = AudioPlayerController.getInstance().getCurrentBean().getFileID();
            } else {
                int position = AudioPlayerController.getInstance().currentIndex + indexOffset;
                selectColumn(position, true);
                lastSelectedPosition = position;
            }
        }
    }

    @Override
    public void firstFrameStart(int stateCode) {

    }

    @Override
    public void onCompletion() {

    }

    /**
     * Leaving the screen releases the TV player and stops statistics.
     */
    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Visibility changes from pager hosts and from show/hide transactions map to the same pause
     * and restart as lifecycle pauses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            pausePlayer();
        } else {
            startPlayer();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pausePlayer();
        } else {
            startPlayer();
        }
    }

    /**
     * Stops other audio sources first so only this channel plays. In TV mode, it clears the lock
     * and rebinds pages to recreate the player. In audio mode, a locked controller reselects only
     * when an override is pending, otherwise it just resets the arrow if audio is playing; an
     * unlocked one reselects the last item.
     */
    public void startPlayer() {
        if (currentColumn != null) {
            Logger.log("test55", "startPlayer:" + currentColumn.columnName);
            AudioPlayerManager.stopAllKeepFloat(false, false);
            AudioNotificationManager.release(false, false);
            AudioContentManager.release(false, false);
            if (AudioPlayerController.getInstance().getPlayerView() != null) {
                if (isActivityTabSelected() && pagerAdapter != null && displayMode == 0) {
                    if (AudioPlayerController.isLocked) {
                        AudioPlayerController.isLocked = false;
                    }
                    pagerAdapter.rebindItemViews();
                } else if (isActivityTabSelected() && displayMode == 1) {
                    if (AudioPlayerController.isLocked) {
                        if (useCustomAddress) {
                            selectColumn(lastSelectedPosition, false);
                        } else {
                            if (AudioPlayerController.isAudioPlaying()) {
                                resetMenuArrow();
                            }
                        }
                    } else {
                        selectColumn(lastSelectedPosition, false);
                    }
                }
            } else {
                if (isActivityTabSelected() && pagerAdapter != null && displayMode == 0) {
                    if (AudioPlayerController.isLocked) {
                        AudioPlayerController.isLocked = false;
                    }
                    pagerAdapter.rebindItemViews();
                } else if (currentColumn != null && (displayMode == 1 && isActivityTabSelected())) {
                    if (displayMode == 1 && !AudioPlayerController.isLocked) {
                        selectColumn(lastSelectedPosition, false);
                    }
                }
            }
        }
    }

    /**
     * Text sizes are reapplied, the channel strip is rebuilt with a new adapter if it exists, and
     * the stored recommendation data is rendered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent holder) {
        updateTextSizes();
        if (channelListAdapter != null) {
            channelListAdapter = null;
            setupChannelList();
        }
        if (subListData != null && subListData.size() > 0) {
            initSubListData(subListData);
        }
    }

    /**
     * The player listener is only added in audio mode, so it is only removed there.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (displayMode == 1) {
            PlayerEventDispatcher.getInstance().removeListener(this);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 当前正在播放块
        if (playerContainer == null || AudioPlayerController.getInstance().getPlayerView() == null) {
            // 没成功加载过，添加进播放器为空，不处理
            return;
        }

        AliyunVodPlayerView videoView = AudioPlayerController.getInstance().getPlayerView();
        // Landscape moves the single player view into the full-screen layout and asks
        // HomeActivity to hide its surrounding views. Portrait puts it back into the page.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 更改全屏状态
            playerContainer.removeAllViews();
            // The view was detached from playerContainer just above; adding a view that still has
            // a parent throws IllegalStateException.
            full_video_layout.removeAllViews();
            full_video_layout.addView(videoView);
            full_video_layout.setVisibility(View.VISIBLE);
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setTabViewVisible(false);
            }
        } else {
            // 退出全屏样式
            full_video_layout.removeAllViews();
            playerContainer.removeAllViews();
            playerContainer.addView(videoView);
            full_video_layout.setVisibility(View.GONE);
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setTabViewVisible(true);
            }
        }
        // Lets the player adapt its layout to the container it now sits in.
        videoView.updateScreenLayout();
    }
}
