package com.torberio.activity.home.ui.newsFragments;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.adapter.HomeLocationAdapter;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.column.presenter.LocationPresenter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.HomeLocationDialog;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;
import java.util.ArrayList;
import java.util.HashMap;
import android.os.Bundle;
import com.dm.mdstream.utils.StreamPageUtils;
import com.torberio.activity.activites.ActivitesViewPagerFragment;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailFragment;
import com.torberio.activity.audio.ui.AudioListFragment;
import com.torberio.activity.baoliao.ui.BaoliaoListFragment;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.torberio.activity.creation.fragment.CreationListFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment2;
import com.torberio.activity.flyCard.FlyCardUtils;
import com.torberio.activity.home.ui.BlankFragment;
import com.torberio.activity.home.ui.HomeBaoliaoFragment;
import com.torberio.activity.home.ui.HomeScoreMallFragment;
import com.torberio.activity.home.ui.HomeUserCenterFragment;
import com.torberio.activity.home.ui.HomeWebViewFragment;
import com.torberio.activity.home.ui.UserCenterFragment2;
import com.torberio.activity.home.ui.XiaoETongWebViewFragment;
import com.torberio.activity.home.ui.political.HomePoliticalTabFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment2;
import com.torberio.activity.home.ui.trade.TradeViewPagerFragment;
import com.torberio.activity.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.torberio.activity.political.ui.AskPoliticalListFragment;
import com.torberio.activity.political.ui.AskPoliticalParentFragment;
import com.torberio.activity.smallVideo.fragment.SmallVideoFragment;
import com.torberio.activity.socialHub.SocialHubPagerFragment;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.topicPlus.fragment.TopicDiscussDetailFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.torberio.activity.tvcast.ui.TvCastBannerFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.tvcast.ui.TvCastVideoDetailsFragment;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoPlayerManager;
import com.torberio.activity.widget.TwoLineColumnRecyclerView;
import org.json.JSONObject;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import com.galvovex.common.util.Logger;
import com.torberio.activity.adv.bean.NoOneFloatingAdvBean;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.columntag.ColumnTagManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.DataCallback;
import com.torberio.activity.home.ui.adapter.CustomUnderColumnAdapter;
import com.torberio.activity.home.ui.adapter.CustomUnderTagAdapter;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.view.CustomGridView;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;
import java.util.Iterator;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.torberio.activity.adv.bean.FloatingAdvBean;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.splashdialog.AdColumnDialog;
import com.torberio.activity.splashdialog.AdDialogProvider;
import com.torberio.activity.column.presenter.ColumnListPresenter;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.widget.ColumnAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.newsdetail.model.AudioItem;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.util.LocationUtil;
import com.torberio.activity.classTag.bean.ClassTagBean;
import com.torberio.activity.view.DragGridView;
import java.util.Collections;
import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;
import butterknife.OnClick;
import com.google.gson.Gson;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.tvcast.ui.TvCastDetailsFragment;
import android.os.Handler;
import butterknife.OnTouch;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import java.lang.ref.WeakReference;

/**
 * Serves as the view for two presenters (ColumnDataView receives onColumnDataLoaded,
 * SunColumnsListView receives getSunColumnsX), as the pager's own page-change listener, as
 * CustomAboveColumnAdapter's edit-mode listener and as the audio service's AudioView listener.
 */
public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.EditModeListener, SunColumnsListView, AudioView {

    /**
     * Created in initViews only when still null and cleared in onDestroy. It carries three delayed
     * message codes: UPDATE_ACTIVE_ANDROID after a scroll settles, REFRESH_SUB_FRAGMENT after a
     * page change and UPDATE_TABINFO_ANDROID after a fly-card column is opened.
     */
    MainHandler handler;
    /**
     * Set to true in onColumnDataLoaded when newsCount is above zero. Together with dataLoaded it
     * holds back the first refreshFragmentList until getSunColumnsX has answered.
     */
    boolean hasMsgCount;
    /**
     * Holds the isColumnFragment flag of the last initAudioList call.
     */
    boolean hasPendingRefresh;
    /**
     * Offscreen page limit 2 is set in initViews, so two pages on each side of the current one
     * stay built; setSlideEnabled toggles swiping on this view.
     */
    @BindView(com.torberio.activity.R.id.vp_news)
    ViewPagerSlide vpNews;

    /**
     * Shown by initViews and onHiddenChanged only in home-location mode while firstVisible is
     * true; setLocationButtonVisible and showColumnRestrictError toggle it afterwards.
     */
    @BindView(com.torberio.activity.R.id.btn_check_home_location)
    Button btn_check_home_location;
    public static boolean isLoginShown;


    /**
     * Receives the Integer that loadOssImage passes to onSuccess for the floating ad image.
     * FloatingAdv slides that image by half of this value (integer division) plus the
     * float_adv_margin_right_size dimension.
     */
    int currentTabIndex = 0;
    /**
     * Taken from the current NewsColumnListFragment in initAudioList; both refreshList subscribers
     * prefer notifying this adapter over subAdapter.
     */
    public NewsAdapter newsAdapter;
    private HashMap<Integer, ArrayList<NewColumn>> columnsByTab;
    /**
     * Parent column id read from the "thisAttID" argument. It is part of both cache keys, picks
     * this fragment's tab strip in HomeActivity, and is handed to many child pages as
     * "paentcolumnID" or "thisParentColumnId".
     */
    public int attId = 0;
    /**
     * Index of the last page selected that was not a fly-card column; onPageSelected copies it
     * into previousPosition before overwriting it, and falls back to it when a fly-card page is
     * reached.
     */
    public int lastSelectedPosition;
    /**
     * Id of the channel bean with type 1, set in setupColumns; it is part of getMyColumnsCacheKey,
     * so the key changes once setupColumns has run.
     */
    public int myChannelId;
    private String headerTitle;

    /**
     * First column whose leftSlideFixed is "1", found in onColumnDataLoaded; setupViewPager hands
     * it to the tab layout as fixedColumn at index 0.
     */
    public NewColumn currentColumn;
    /**
     * Column of the selected page. onColumnDataLoaded starts it at the first column, and
     * selectColumn and onPageSelected replace it; onPause and onResume record visits for it.
     */
    public NewColumn currentColumn2;
    public SubAdapter subAdapter;

    /**
     * Created only when onColumnDataLoaded sees a positive newsCount; its reply arrives in
     * getSunColumnsX.
     */
    private LocationPresenter columnPresenter;

    /**
     * Read from "theParentColumnName". onPause and onResume record visits only while it equals
     * app.theParentColumnName, and statistics calls pass it as the parent name.
     */
    private String parentColumnName = "";
    private String columnKey = "";
    /**
     * Index of the selected page. setupViewPager and setCurrentPosition clamp it to the list size,
     * moveToAdjacentPage keeps it in range, and the drag handler in setupColumns recomputes it
     * after a reorder.
     */
    private int currentPosition = 0;
    /**
     * Name last recorded as entered. It stays empty until the first selection, and onPageSelected
     * uses it to record leaving the old column before entering the new one.
     */
    String currentColumnName = "";
    /**
     * columnTitles, columnIds, checkedImgUrls and imgUrls are parallel lists that fillColumnLists
     * rebuilds from columns. Index i of each describes the same column, and setupViewPager gives
     * the titles to the pager adapter and the icon lists to the tab strip.
     */
    private ArrayList<String> columnTitles = new ArrayList<>();
    public ArrayList<Integer> columnIds = new ArrayList<>();
    private ArrayList<String> checkedImgUrls = new ArrayList<>();
    private ArrayList<String> imgUrls = new ArrayList<>();
    /**
     * Columns shown as pages, in display order. createFragments skips placeholder entries, so when
     * one is present, fragment indexes no longer match column indexes.
     */
    public ArrayList<NewColumn> columns = new ArrayList<>();
    /**
     * Last column that createFragments built as a trade page, a "新闻", "新闻icon" or "推荐" page, or a
     * "本地" page. onUserVisible checks ads for it, and openArticleByType takes its id.
     */
    private NewColumn fragmentColumn;
    /**
     * Columns offered in the lower grid of the editing panel. updateLocalColumn renames "本地"
     * entries here as well as in columns.
     */
    private ArrayList<NewColumn> allColumns = new ArrayList<>();
    public int moreChannelId;
    /**
     * Channel beans from onColumnDataLoaded. setupColumns reads type 1 and type 0 entries for the
     * two headers and the entries at indexes 2, 3 and 4 for up to three extra groups.
     */
    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;

    /**
     * Pages built by the last createFragments call; replaced as a whole on each refresh, and read
     * by index through getCurrentFragment and the floating ad code.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Rebuilt by every setupViewPager call from the current fragments and titles; initAudioList
     * asks it for the page at currentPosition.
     */
    private ColumnPagerAdapter pagerAdapter;
    /**
     * Passed in by onColumnDataLoaded; together with a count above three fragments it makes
     * HomeActivity show the subscribe entry.
     */
    private boolean hasExtraColumn = false;
    /**
     * Set by a click in an add-column grid, by each drag step and by onEditModeChanged.
     * applyMyColumnsChange rebuilds the pages only while it is true and then clears it.
     */
    public boolean columnChanged = false;
    /**
     * True until setCurrentPosition records the first column entry; after that only view
     * statistics are recorded there.
     */
    public boolean isFirstSelection = true;
    /**
     * Once createFragments finds a non-fly-card column with defaultSwitchPostion 1 it sets this
     * flag, and while it stays true later loops no longer move previousPosition or
     * currentPosition.
     */
    private boolean followBannerFound = false;
    /**
     * Position before the latest change. setCurrentPosition and onPageSelected compare it with the
     * new position to report the move to AnalyticsService.
     */
    public int previousPosition;
    /**
     * Parent column of this pager, first from the "column" argument and then from
     * onColumnDataLoaded. Its accessType and allowUserGroupID drive the access checks, and a
     * "新闻icon" style turns off column sorting.
     */
    private NewColumn currentColumn3;
    /**
     * Set in lazyLoadData; updateColumns casts it to ColumnListPresenter to get the my-columns
     * cache key.
     */
    private BasePresenter presenter = null;
    ClientInfoUploader clientInfoUploader;
    /**
     * hasNewsColumn and hasNewsTab are set together in getSunColumnsX when a visible sub-column of
     * style "新闻", "新闻icon" or "生活" matches the saved tab id or the city. Both stay set on later
     * calls.
     */
    boolean hasNewsColumn = false;
    boolean hasNewsTab = false;
    /**
     * Cleared when onColumnDataLoaded starts a sun-columns request and set at the end of
     * getSunColumnsX; refreshFragmentList in onColumnDataLoaded runs only while it is true or no
     * request was started.
     */
    boolean dataLoaded = false;
    /**
     * Written by setPlayerPause: true after the voice animation is started, false after it is
     * stopped.
     */
    private boolean isInitialized = true;
    int lastIndex = 0;
    /**
     * Sub-column picked in getSunColumnsX or found by id in updateLocalColumn. "本地" pages get it
     * as "childColumn", and openArticleByType passes it for link and live articles.
     */
    private Column column = new Column();
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Set when createFragments builds a "社圈", "活动", "电视" or "广播" page; onHiddenChanged posts the
     * TV visibility event only while it is true.
     */
    private boolean hasTabFragment = false;
    private boolean isFirstLoad = true;
    /**
     * Set when setupViewPager finds exactly one page; getFragmentCount then reports 0 and the tab
     * strip is hidden.
     */
    public boolean columnsHidden = false;
    /**
     * Name of the only column when the list has one entry; setupViewPager falls back to the first
     * title when it is still empty and writes it as the tab's customColumnName.
     */
    public String cacheKey = "";
    /**
     * Keeps onPageSelected from calling setTopBigBgImg with an empty url more than once while away
     * from the follow-banner page; it is cleared on returning to that page.
     */
    private boolean isAdvShowing = false;

    /**
     * While false, onPageSelected skips all header alpha and background changes.
     */
    public boolean isEnabled = true;
    /**
     * Set by onPageScrolled and cleared when scrolling goes idle. The UPDATE_ACTIVE_ANDROID
     * message re-applies the current item only if no scroll callback arrived in the 200 ms since.
     */
    private boolean isAdShown = false;

    /**
     * Item maps of the current list page, taken from NewsColumnListFragment or passed into
     * initAudioList; refreshList edits their "recSubs" entries in place.
     */
    public ArrayList<HashMap<String, String>> columnMaps = new ArrayList<>();
    /**
     * Floating ad of type 11 chosen by handleFloatingAdv. While it is null child pages get
     * "isFloatAdv" true, and the floating image is only made visible when it is set.
     */
    ColumenAdvBean.ListBean adListBean;
    /**
     * Last visibility that setLocationButtonVisible applied; it starts true, so a first request to
     * show the button returns at once.
     */
    private boolean isLocationColumnChecked = true;
    //语音播放界面
    @BindView(com.torberio.activity.R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    @BindView(com.torberio.activity.R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    //语音播放的动画
    AnimationDrawable voiceAnimation;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;
    /**
     * True when the config value logo_toolbar_home_news_one_column_ishow is "1"; set in initViews.
     */
    boolean isVoiceMode;
    // 后台播放服务相关成员变量
    private Intent audioIntent;
    private ServiceConnection audioServiceConnection;
    private AudioService.LocalBinder audioBinder;
    /**
     * 是否启用首页位置
     */
    public boolean useHomeLocation;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Static, so it is shared by every instance. The first "新闻"-type or "本地" page built after it
     * is cleared decides whether the pull search bar is shown, and all later pages get false;
     * getSunColumnsX clears it again.
     */
    private static boolean isHomeActivity;
    /**
     * Map key whose non-empty value makes openArticleByType treat article type "4" as a question
     * item.
     */
    private String questionStartTimeLabel = "提问开始时间";

    /**
     * No-argument constructor; the header and content views stay null, so every child page is
     * built with its no-argument constructor.
     */
    public NewsViewPagerFragment() {}

    private void showHomeLocationDialog() {
        // Repeated taps within ClickGuard's interval do not open a second dialog.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Inflated without a parent, then passed to HomeLocationDialog as its content.
        View columnLocationListView = getLayoutInflater().inflate(R.layout.view_home_location_layout, null);
        final HomeLocationDialog dialog = new HomeLocationDialog(context, 0, 0, columnLocationListView,
                R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();

        TypefaceTextView dialog_title_name = (TypefaceTextView) columnLocationListView.findViewById(R.id.dialog_title_name);

        GridView LocationGridView = (GridView) columnLocationListView.findViewById(R.id.LocationGridView);
        ArrayList<ColumnClassifyResponse.ColumnsBean> companyColumns = new ArrayList<>();
        // When the host is not HomeActivity the grid gets an empty list, and the size check below
        // still reserves one row of height.
        if (activity instanceof HomeActivity) {
            companyColumns = ((HomeActivity) activity).getHomeLocationColumns();
        }
        int columnID = 0;
        if (activity instanceof HomeActivity) {

            // The entry that matches the column at HomeActivity's current index in ColumnCache is
            // marked as selected by the adapter; the click handler compares against this id.
            columnID = ColumnCache.getInstance().columns.get(((HomeActivity) activity).currentIndex).columnID;
        }
        final int finalSelected = columnID;

        HomeLocationAdapter adapter = new HomeLocationAdapter(context, companyColumns, finalSelected);
        LocationGridView.setAdapter(adapter);
        LocationGridView.setScrollBarSize(DensityUtils.dpToPx(context, 1.0f));

        final ArrayList<ColumnClassifyResponse.ColumnsBean> beans = companyColumns;

        ViewGroup.LayoutParams layoutParams = LocationGridView.getLayoutParams();
        int size = 0;

        // A zero count is treated as one item, so the grid keeps at least one row of height.
        if (companyColumns.size() != 0) {
            size = companyColumns.size();
        } else {
            size = 1;
        }

        // three items per row, each row 50dp high
        Float floatsize = Float.valueOf(size / 3.0f);
        // Rows are the item count divided by three, rounded up. Seven locations give 7 / 3.0 =
        // 2.33, so 3 rows and a height of 150dp; more than twelve items are capped at 200dp and
        // the grid scrolls.
        int rowCount = (int) Math.ceil(floatsize);

        int rowHeight = 50;
        if (size > 12) {
            float dpToPx = 200f;
            layoutParams.height = DensityUtils.dpToPx(context, dpToPx);
        } else if (size > 0) {
            layoutParams.height = DensityUtils.dpToPx(context, rowCount * rowHeight);
        } else {
            layoutParams.height = DensityUtils.dpToPx(context, 1 * rowHeight);
        }

        LocationGridView.setLayoutParams(layoutParams);

        LocationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Tapping the location that is already selected only closes the dialog; any other
                // one is converted to a NewColumn and handed to
                // HomeActivity.updateHomeLocationData.
                if (beans.get(position).getColumnID() != finalSelected) {
                    ColumnClassifyResponse.ColumnsBean columnsBean = beans.get(position);
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean));
                    }
                }
                dialog.dismiss();
            }
        });
        ImageView btn_close = (ImageView) columnLocationListView.findViewById(R.id.btn_close);
        // The title is "点击" followed by the configured home-location button name.
        dialog_title_name.setText("点击"+app.configBean.ListFunctionSetting.HomeLocationButtonName);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * These header and layout views come from the nine-argument constructor and are forwarded to
     * child pages that scroll with the header; with the no-argument constructor they stay null.
     */
    FrameLayout contentLayout;
    LinearLayout bottomLayout;
    Toolbar toolbar;
    LinearLayout bottomLayout2;
    View headerView2;
    View bottomDivider;
    int currentIndex;
    View headerView;
    /**
     * Value of the "isShowIcon" argument; setupViewPager parses it as the indicator style when it
     * is numeric, and several child pages receive it unchanged.
     */
    private String showIconFlag;
    private HashMap<Integer, ArrayList<NewColumn>> moreColumnsMap;
    boolean isActive;
    private String attListName = "";
    private HashMap<Integer, ArrayList<NewColumn>> columnsByKey;
    private HashMap<Integer, ArrayList<NewColumn>> columnsMap;
    private HashMap<Integer, ArrayList<NewColumn>> columnsByGroup;
    public boolean locationRequested = false;
    public String locationName = "";
    private String askStartTimeLabel = "提问开始时间";
    public ArrayList<NewColumn> currentItems = new ArrayList<>();
    /**
     * Created on first use in onPageSelected to upload the top-tab click event.
     */
    ClientInfoUploader columnPresenter2;
    private HashMap<Integer, ArrayList<NewColumn>> columnCache;
    /**
     * Message codes for MainHandler: 1 re-applies the current page after scrolling settles, 3
     * snaps back to currentPosition after a fly-card jump, and 2 refreshes the visible list page.
     */
    private static final int UPDATE_ACTIVE_ANDROID=1;
    private static final int UPDATE_TABINFO_ANDROID=3;
    private static final int REFRESH_SUB_FRAGMENT=2;


    /**
     * Decides whether the parent column may be shown to the current user and applies the result to
     * firstVisible, the tab strip and the restriction panel.
     */
    private void updateHomeLocationTab() {
        int size = 0;
        // Despite its name, size holds the activity's current tab index, or 0 when the host is not
        // HomeActivity. It is compared with this fragment's currentIndex.
        size = activity instanceof HomeActivity ? ((HomeActivity) activity).currentIndex : 0;
        // Without a parent column nothing is checked, and firstVisible keeps its earlier value.
        if (currentColumn3 != null) {
            int accessType = currentColumn3.accessType;
            String allowUserGroupID = currentColumn3.allowUserGroupID;
            // In home-location mode the location column's access settings replace the parent
            // column's.
            if (useHomeLocation && ReaderApplication.homeLocationColumn != null) {
                accessType = ReaderApplication.homeLocationColumn.accessType;
                allowUserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
            }

            // An accessType of 0 leaves firstVisible, the tab strip and the error panel untouched.
            if (accessType != 0) {
                if (!app.isLogins) {
                    // A logged-out user never passes a restricted column; a logged-in user passes
                    // only when BaseActivity finds the user's group in allowUserGroupID.
                    firstVisible = false;
                } else {
                    firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(accessType, allowUserGroupID);
                }
                // The tab strip is only changed when access is granted or this fragment is on the
                // active tab, so a restricted fragment on another tab does not hide the active
                // tab's strip.
                if (firstVisible || size == currentIndex) {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).setShowTabLayout(firstVisible);
                    }
                }
                showColumnRestrictError(!firstVisible);
            }
        }
    }

    /**
     * Builds one child page per column, choosing the page class from columnStyle, link url and
     * config flags and passing settings through a Bundle. It also sets currentPosition,
     * previousPosition, fragmentColumn, cacheKey, hasTabFragment and app.followBannerScrollIndex
     * as side effects.
     */
    private ArrayList<Fragment> createFragments(ArrayList<NewColumn> newColumns) {
        ArrayList<Fragment> fragments = new ArrayList();
        // A detached fragment or missing context returns an empty list before anything is removed.
        if (isDetached() || context == null) {
            return new ArrayList<>();
        }
        if (newColumns == null || newColumns.size() <= 0) {
            return fragments;
        }
        // Child pages left in any NewsViewPagerFragment with the same attId are removed before the
        // new ones are created.
        detachSameIdFragments();
        Bundle bundle;
        Fragment fragment = null;
        for (int columnPosition = 0; columnPosition < newColumns.size(); columnPosition++) {
            bundle = new Bundle();
            final NewColumn newColumn = newColumns.get(columnPosition);
            // Placeholder columns produce no fragment. After one is skipped, a fragment's position
            // in the returned list is lower than the column position put in its bundle.
            if (newColumn.columnName.equals(TwoLineColumnRecyclerView.PLACEHOLDER_NAME)) {
                continue;
            }
            // With a single column its name becomes cacheKey, which setupViewPager uses as the
            // tab's title.
            if (newColumns.size() == 1) {
                cacheKey = newColumn.columnName;
            }
            // Until a flagged column is found, previousPosition follows the loop index. The first
            // non-fly-card column with defaultSwitchPostion 1 becomes currentPosition; with
            // columns 0, 1, 2 and only 2 flagged, both end at 2.
            if (!followBannerFound) {
                previousPosition = columnPosition;
                if (newColumn.defaultSwitchPostion == 1 && !FlyCardUtils.isFlyCardStyle(newColumn.columnStyle)) {
                    currentPosition = columnPosition;
                    followBannerFound = true;
                }
            }
            // On the first column of tab 0, unless it is a "新闻" column with top items or a
            // "新闻icon" column, the red top image is made opaque when HomeActivity has a top image
            // and top_style_type is not 3.
            if (columnPosition == 0 && currentIndex == 0) {
                if (!(newColumn.topCount > 0 && "新闻".equalsIgnoreCase(newColumn.columnStyle)) && (!("新闻icon".equalsIgnoreCase(newColumn.columnStyle)))) {
                    if (activity instanceof HomeActivity) {
                        int top_style_type = app.configBean.TopNewSetting.top_style_type;
                        boolean ISLOAD = ((HomeActivity) activity).hasTopImage;
                        if (top_style_type != 3) {
                            if (ISLOAD) {
                                ((HomeActivity) activity).setTopRedImgAlpha(1.0f, true);
                            }
                        }
                    }
                }
            }

            // Both keys hold the column index, which can be higher than the page's list index once
            // a placeholder was skipped.
            bundle.putInt("currentViewpagerIndex", columnPosition);
            bundle.putInt("fragmentIndex", columnPosition);

            // tradeColumn comes from the "tradeColumn" key of the keyword JSON; an empty keyword
            // or JSON that fails to parse leaves it 0.
            int tradeColumn = 0;
            try {
                if (!StringUtils.isEmpty(newColumn.keyword)) {
                    String keyword = newColumn.keyword;
                    JSONObject object = new JSONObject(keyword);
                    if (object.has("tradeColumn")) {
                        tradeColumn = object.optInt("tradeColumn");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A trade column becomes a TradeViewPagerFragment whatever its style, but only while
            // the jrnsh fence config is switched on.
            if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && tradeColumn == 1) {
                fragment = new TradeViewPagerFragment();
                bundle.putInt("currentIndex", columnPosition);
                bundle.putInt("thisParentColumnId", attId);
                bundle.putSerializable("column", newColumn);
                fragment.setArguments(bundle);
                fragmentColumn = newColumn;
            } else {
                if ("会员投稿".equalsIgnoreCase(newColumn.columnStyle)) {
                    fragment = new CreationListFragment();
                    bundle.putString("page_type", "2");
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("cid", newColumn.columnID);
                    bundle.putSerializable("NewColumn", newColumn);
                    fragment.setArguments(bundle);
                } else if ("社圈".equalsIgnoreCase(newColumn.columnStyle)) {
                    // This test recurs in most branches below: only when scrolling is enabled,
                    // this is tab 0 and isShowToolsBarHeader is "1" does the page get the header
                    // and layout views, so it can move them as it scrolls.
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new SocialHubPagerFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new SocialHubPagerFragment();
                    }
                    // "isFloatAdv" is true only while no floating ad has been chosen.
                    bundle.putBoolean("isFloatAdv", adListBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putSerializable("column", newColumn);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    bundle.putString("isShowIcon", showIconFlag);
                    if (getActivity() instanceof HomeActivity) {
                        bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(bundle);
                    // Marks that a "社圈", "活动", "电视" or "广播" page exists, which enables the event
                    // post in onHiddenChanged.
                    hasTabFragment = true;
                } else if ("活动".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new ActivitesViewPagerFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new ActivitesViewPagerFragment();
                    }
                    bundle.putBoolean("isFloatAdv", adListBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putSerializable("column", newColumn);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    bundle.putString("activites_ismine", "0");
                    bundle.putString("isShowIcon", showIconFlag);
                    if (getActivity() instanceof HomeActivity) {
                        bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(bundle);
                    hasTabFragment = true;
                } else if ("音频".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new AudioListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new AudioListFragment();
                    }
                    bundle.putBoolean("isFloatAdv", adListBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putString("columnID", newColumn.columnID + "");
                    bundle.putSerializable("column", newColumn);
                    bundle.putString("paentcolumnID", attId + "");
                    fragment.setArguments(bundle);
                } else if ("电视".equalsIgnoreCase(newColumn.columnStyle) || "广播".equalsIgnoreCase(newColumn.columnStyle)) {
                    // columnShowStyle 3 selects the banner layout, which receives both its own
                    // position and the activity's tab index; other values get the parent page for
                    // TV and radio.
                    if (newColumn.columnShowStyle == 3) {
                        fragment = new TvCastBannerFragment();
                        bundle.putInt("currentIndexFragment", columnPosition);
                        if (getActivity() instanceof HomeActivity) {
                            bundle.putInt("currentIndexActivity", ((HomeActivity) getActivity()).currentIndex);
                        }
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new TvCastParentFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new TvCastParentFragment();
                        }
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    bundle.putString("isShowIcon", showIconFlag);
                    if (getActivity() instanceof HomeActivity) {
                        bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    bundle.putSerializable("column", newColumn);
                    fragment.setArguments(bundle);
                    hasTabFragment = true;
                } else if ("新闻".equalsIgnoreCase(newColumn.columnStyle) ||
                        ("新闻icon".equalsIgnoreCase(newColumn.columnStyle)) ||
                        ("推荐").equalsIgnoreCase(newColumn.columnStyle)) {

                    // The wenzheng flag is read from the keyword JSON; a null or malformed keyword
                    // lands in the empty catch and leaves it false, so the column is built as an
                    // ordinary news list.
                    String keyword = newColumn.keyword;
                    boolean wenzhengFlag = false;
                    try {
                        JSONObject object = new JSONObject(keyword);
                        if (object.has("wenzheng")) {
                            if (object.getInt("wenzheng") == 1) {
                                wenzhengFlag = true;
                            }
                        }
                    } catch (Exception e) {
                    }
                    if (wenzhengFlag) {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalParentFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new AskPoliticalParentFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", newColumn.columnID);
                        bundle.putString("columnName", newColumn.columnName);
                        bundle.putString("isShowIcon", showIconFlag);
                        bundle.putInt("currentIndex", currentIndex);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putBoolean("parentColumnIsNews", true);
                        bundle.putSerializable("column", newColumn);
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new NewsColumnListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView, contentLayout);
                        } else {
                            fragment = new NewsColumnListFragment();
                        }
                        // app.followBannerScrollIndex is assigned only while it is still -1 and
                        // the top style is not 3, and only after a flagged column was found, so
                        // inside this block it always takes currentPosition. The page built at
                        // that moment gets "news_top_banner_bg".
                        if ((app.configBean.TopNewSetting.top_style_type != 3) && app.followBannerScrollIndex == -1) {
                            if (followBannerFound) {
                                app.followBannerScrollIndex = followBannerFound ? currentPosition : columnPosition;
                                if (activity instanceof HomeActivity) {
                                    // The index goes to the current TabSlideLayout when
                                    // HomeActivity has one, and otherwise to
                                    // customFollowColumnColorIndex.
                                    if (((HomeActivity) activity).getCurrentTabSlideLayout() != null) {
                                        ((HomeActivity) activity).getCurrentTabSlideLayout().followColumnIndex = app.followBannerScrollIndex;
                                    } else {
                                        ((HomeActivity) activity).customFollowColumnColorIndex = app.followBannerScrollIndex;
                                    }
                                }
                                bundle.putBoolean("news_top_banner_bg", true);
                            }
                        }

                        // The search bar is granted only while the static flag is clear and only
                        // to column 0 with isShowPullSearchBar "1"; the flag is set either way, so
                        // later pages get false until getSunColumnsX clears it.
                        if (!isHomeActivity) {
                            isHomeActivity = true;
                            if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && columnPosition == 0) {
                                bundle.putBoolean("searchbar", true);
                            } else {
                                bundle.putBoolean("searchbar", false);
                            }
                        } else {
                            bundle.putBoolean("searchbar", false);
                        }

                        bundle.putString("paentcolumnID", "" + attId);
                        bundle.putBoolean("isFloatAdv", adListBean == null);
                        bundle.putBoolean("isHomeScroll", true);
                        // News pages receive the column converted by ExchangeColumnBean, not the
                        // NewColumn itself.
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    }
                    fragmentColumn = newColumn;
                } else if ("读报".equalsIgnoreCase(newColumn.columnStyle)) {
                    // epaper_style 1 selects EpaperFragment2 and also passes the column. Inside
                    // HomeActivity it gets the activity's tab index; elsewhere it gets
                    // ColumnLvPosition "2" for the first tab and "1" otherwise.
                    if (app.configBean.EpaperSetting.epaper_style == 1) {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new EpaperFragment2(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new EpaperFragment2();
                        }

                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1);
                        bundle.putString("columnId", newColumn.columnID + "");
                        bundle.putSerializable("column", newColumn);
                        if (getActivity() instanceof HomeActivity) {
                            bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                        } else {
                            bundle.putString("ColumnLvPosition", (currentIndex == 0) ? "2" : "1");
                        }
                        fragment.setArguments(bundle);
                    } else {
                        // Any epaper_style other than 1 builds EpaperFragment, which gets no
                        // column object and no tab index.
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new EpaperFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new EpaperFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1);
                        bundle.putString("columnId", newColumn.columnID + "");
                        fragment.setArguments(bundle);
                    }
                } else if ("书架".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeServiceBookCaseFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new HomeServiceBookCaseFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putSerializable("NewColumn", newColumn);
                    fragment.setArguments(bundle);
                } else if ("服务".equalsIgnoreCase(newColumn.columnStyle)) {  //栏目类型为服务
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeServiceFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new HomeServiceFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    fragment.setArguments(bundle);
                } else if ("服务分类".equalsIgnoreCase(newColumn.columnStyle)) {  //栏目类型为服务分类
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeServiceFragment2(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new HomeServiceFragment2();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    fragment.setArguments(bundle);
                } else if ("外链".equalsIgnoreCase(newColumn.columnStyle)) {  //栏目类型为外链
                    // For an "askPlusColumn" link, a "?version" suffix is cut off, the part after
                    // "askPlusColumn?" has "newsid=" removed, and the text before the first "_"
                    // becomes the id. "…askPlusColumn?newsid=123_4?version=2" yields news_id 123;
                    // any parse failure falls back to NewsWebViewFragment.
                    if ((newColumn.linkUrl).contains("askPlusColumn")) {  //问答+栏目
                        try {

                            String linkUrl = newColumn.linkUrl;
                            if (linkUrl.contains("?version")) {  //去掉接口参数
                                String[] urlSplit = linkUrl.split("\\?version");
                                linkUrl = urlSplit[0];
                            }

                            String urlOne[] = linkUrl.split("askPlusColumn\\?");
                            String newsIdStr = urlOne[1];
                            newsIdStr = newsIdStr.replace("newsid=", "");
                            String newsId[] = newsIdStr.split("_");

                            if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new AskBarPlusDetailFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                            } else {
                                fragment = new AskBarPlusDetailFragment();
                            }

                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putBoolean("isHome", true);
                            bundle.putSerializable("column", newColumn);
                            if (getActivity() instanceof HomeActivity) {
                                bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                            }
                            bundle.putInt("news_id", Integer.parseInt(newsId[0]));
                            bundle.putString("news_title", newColumn.columnName);

                            fragment.setArguments(bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new NewsWebViewFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                            } else {
                                fragment = new NewsWebViewFragment();
                            }
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("theParentColumnID", newColumn.columnID);
                            bundle.putString("theParentColumnName", newColumn.columnName);
                            bundle.putInt("fragmentIndex", columnPosition);
                            bundle.putString("URL", newColumn.linkUrl);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                            fragment.setArguments(bundle);
                        }
                    } else if ((newColumn.linkUrl).contains("topicColumn")) {
                        // For a "topicColumn" link, a "?version" suffix is cut, then an optional
                        // "?topicDetailType=" value is read and the path after "topicColumn/" is
                        // split on "/". A url without that slash, or a non-numeric id, throws and
                        // falls back to NewsWebViewFragment.
                        try {
                            String linkUrl = newColumn.linkUrl;

                            int typeInt = 2;

                            if (linkUrl.contains("?version")) { //去掉接口参数
                                String[] urlSplit = linkUrl.split("\\?version");
                                linkUrl = urlSplit[0];
                            }

                            // "?topicDetailType=3&version=1" gives 3, an empty value gives 2, and
                            // 2 is also the default when the parameter is absent.
                            if (linkUrl.contains("?topicDetailType")) {

                                String[] urlSplit = linkUrl.split("\\?topicDetailType=");
                                linkUrl = urlSplit[0];
                                String typeStr = urlSplit[1];
                                if (typeStr.contains("&version")) {
                                    String type[] = typeStr.split("&version");
                                    typeInt = Integer.parseInt(type[0]);
                                } else {
                                    if (StringUtils.isEmpty(typeStr)) {
                                        typeInt = 2;
                                    } else {
                                        typeInt = Integer.parseInt(typeStr);
                                    }
                                }

                            }

                            //"外链": "https://portal.example/wap/index.php?ctl=TopicColumn&stype=topicColumn/1350"

                            String urlOne[] = linkUrl.split("topicColumn/");
                            String topicPath = urlOne[1];
                            topicPath = topicPath.replace("topicColumn/", "");
                            String pathParts[] = topicPath.split("/");

                            String keywordStr = "{";

                            //id不是数字时抛异常，走外链页面
                            if (pathParts.length >= 3) {
                                for (int j = 0; j < pathParts.length; j++) {
                                    if (j == 1) {
                                        Integer.parseInt(pathParts[j]);
                                        keywordStr += "topicDetailID:" + pathParts[j];
                                    } else if (j == 2) {
                                        Integer.parseInt(pathParts[j]);
                                        keywordStr += ",discussID:" + pathParts[j] + "}";
                                    }
                                }
                            } else {
                                for (int k = 0; k < pathParts.length; k++) {
                                    if (k == 1) {
                                        Integer.parseInt(pathParts[k]);
                                        keywordStr += "topicDetailID:" + pathParts[k] + "}";
                                    }
                                }
                            }
                            // The keyword is written back into the NewColumn held in columns, so
                            // later reads of this column see the built string instead of its
                            // earlier value.
                            newColumn.keyword = keywordStr;
                            if (pathParts.length < 3) {
                                if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    fragment = new TopicPlusColumnDetailRvFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                                } else {
                                    fragment = new TopicPlusColumnDetailRvFragment();
                                }
                            } else {
                                if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    fragment = new TopicDiscussDetailFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                                } else {
                                    fragment = new TopicDiscussDetailFragment();
                                }
                            }
                            bundle.putInt("topicDetailType", typeInt);
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                            bundle.putBoolean("isHome", true);
                            bundle.putBoolean("isWebLink", true);
                            bundle.putString("topicTitle", newColumn.fullColumn);

                            fragment.setArguments(bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new NewsWebViewFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                            } else {
                                fragment = new NewsWebViewFragment();
                            }
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                            bundle.putInt("theParentColumnID", newColumn.columnID);
                            bundle.putString("theParentColumnName", newColumn.columnName);
                            bundle.putString("URL", newColumn.linkUrl);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                            fragment.setArguments(bundle);
                        }
                    } else if (StringUtils.isXiaoETongUrl(newColumn.linkUrl, context, false)) {
                        fragment = new XiaoETongWebViewFragment();
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("url", newColumn.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    } else if (StringUtils.isWebUrl(newColumn.linkUrl)) {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new HomeWebViewFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new HomeWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putInt("currentIndex", currentIndex);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("url", newColumn.linkUrl);
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new NewsWebViewFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new NewsWebViewFragment();
                        }
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("theParentColumnID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putString("URL", newColumn.linkUrl);
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        fragment.setArguments(bundle);
                    }
                } else if ("报料".equalsIgnoreCase(newColumn.columnStyle)) {
                    // Tip-off types 1 and 3 open HomeBaoliaoFragment; every other type gets the
                    // list page.
                    if (newColumn.getTipOffType() == 1 || newColumn.getTipOffType() == 3) {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new HomeBaoliaoFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new HomeBaoliaoFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        bundle.putSerializable("column", newColumn);
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new BaoliaoListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new BaoliaoListFragment();
                        }
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", newColumn.columnID);
                        bundle.putString("theParentColumnName", newColumn.columnName);
                        fragment.setArguments(bundle);
                    }
                } else if ("政情".equalsIgnoreCase(newColumn.columnStyle)) {
                    fragment = new HomePoliticalTabFragment();
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("theParentColumnName", newColumn.columnName);
                    fragment.setArguments(bundle);
                } else if ("问答+".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new AskBarPlusColumnListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new AskBarPlusColumnListFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    fragment.setArguments(bundle);
                } else if ("话题+".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new TopicPlusColumnListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new TopicPlusColumnListFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    // A topicDetailType of -1 is sent as 2.
                    if (newColumn.getTopicDetailType() == -1)
                        bundle.putInt("topicDetailType", 2);
                    else
                        bundle.putInt("topicDetailType", newColumn.getTopicDetailType());
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    fragment.setArguments(bundle);
                } else if ("话题详情".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new TopicPlusColumnDetailRvFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new TopicPlusColumnDetailRvFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    if (newColumn.getTopicDetailType() == -1)
                        bundle.putInt("topicDetailType", 2);
                    else
                        bundle.putInt("topicDetailType", newColumn.getTopicDetailType());
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    fragment.setArguments(bundle);
                } else if ("个人中心".equalsIgnoreCase(newColumn.columnStyle)) {
                    // bottom_user_center_style 0 picks HomeUserCenterFragment; any other value
                    // picks UserCenterFragment2.
                    if (app.configBean.TopNewSetting.bottom_user_center_style == 0) {
						fragment = new HomeUserCenterFragment();
						bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
						fragment.setArguments(bundle);
					} else {
						fragment = new UserCenterFragment2();
						bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
						fragment.setArguments(bundle);
					}
                } else if ("专栏".equalsIgnoreCase(newColumn.columnStyle)) {
					fragment = new NewSpecialColumnFragemnt();
					String linkID = newColumn.getColumnID() + "";
					String fileID = newColumn.getLiveAddress();
					String titleImageUrl = newColumn.getImgUrl();
					bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
					bundle.putString("specialTitle", "");
					bundle.putString("abstract", "");
					bundle.putString("linkID", linkID);
					bundle.putString("fileID", fileID);
					bundle.putString("switchStyle", newColumn.switchStyle);
					bundle.putInt("columnID", newColumn.getColumnID());
					bundle.putString("titleImageUrl", titleImageUrl);
					bundle.putString("columnFullName", newColumn.getColumnName());
					bundle.putString("share_pic", newColumn.getImgUrl());
					fragment.setArguments(bundle);
				} else if ("订阅".equalsIgnoreCase(newColumn.columnStyle)) {
					if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new SubscribeFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new SubscribeFragment();
                    }
					bundle.putBoolean("isHomeScroll", true);
					bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
					fragment.setArguments(bundle);
				} else if ("积分商城".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeScoreMallFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new HomeScoreMallFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putString("columnName", newColumn.columnName);
                    bundle.putInt("thisAttID", newColumn.columnID);
                    bundle.putString("url", newColumn.linkUrl);
                    fragment.setArguments(bundle);
                } else if ("本地".equalsIgnoreCase(newColumn.columnStyle)) {

                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                    // Same one-time search-bar rule as the news branch, except that
                    // isShowSearchIcon "1" turns the bar off even for the first page.
                    if (!isHomeActivity) {
                        isHomeActivity = true;
                        if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && columnPosition == 0) {
                            bundle.putBoolean("searchbar", true);
                        } else {
                            bundle.putBoolean("searchbar", false);
                        }

                        if ("1".equalsIgnoreCase(app.configBean.TopOldSetting.TopOldSettingList.isShowSearchIcon)) {
                            bundle.putBoolean("searchbar", false);
                        }
                    } else {
                        bundle.putBoolean("searchbar", false);
                    }

                    bundle.putString("paentcolumnID", "" + attId);
                    bundle.putString("localColumnParentColumnID", newColumn.columnID + "");
                    bundle.putBoolean("isFloatAdv", adListBean == null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    // Passes the sub-column picked in getSunColumnsX or updateLocalColumn; before
                    // either has run it is an empty Column.
                    bundle.putSerializable("childColumn", column);
                    bundle.putString("clickFrom", "top_tab");
                    fragment.setArguments(bundle);
                    fragmentColumn = newColumn;
                } else if ("人民日报推荐".equalsIgnoreCase(newColumn.columnStyle)) {

                    // The stream page from StreamPageUtils is used only when the Mana SDK switch
                    // is on and privacy was accepted; otherwise an empty BlankFragment takes the
                    // slot, so page and column indexes stay aligned.
                    if (app.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && app.isAgreePrivacy) {

                        fragment = StreamPageUtils.createStreamListFragment(app.configBean.OverallSetting.ManaSDK.mana_recommend_key);

                    } else {
                        fragment = new BlankFragment();

                    }

                } else if ("视频".equalsIgnoreCase(newColumn.columnStyle)) {
                    // When VideoPlayerManager reports the column's videoType as a player video, a
                    // detail player page is built; other video columns use the list page.
                    if (VideoPlayerManager.getInstance().isPlayerVideo(newColumn.videoType)) {   //视频播放器
                        fragment = new TvCastVideoDetailsFragment();
                        bundle.putSerializable("column", ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(newColumn));
                        bundle.putString("thisParentColumnName", parentColumnName);
                        bundle.putString("paentcolumnID", attId + "");
                        bundle.putBoolean("isFloatAdv", adListBean == null);
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putBoolean("videoPlayer", true);
                        bundle.putInt("TopCount", 0);
                        bundle.putInt("fragmentIndex", columnPosition);
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new NewsColumnRvListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new NewsColumnRvListFragment();
                        }
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                        bundle.putString("thisParentColumnName", parentColumnName);
                        bundle.putString("paentcolumnID", attId + "");
                        bundle.putBoolean("isFloatAdv", adListBean == null);
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putBoolean("videoPlayer", true);
                        bundle.putInt("TopCount", 0);
                        bundle.putInt("fragmentIndex", columnPosition);
                        fragment.setArguments(bundle);
                    }
                } else if ("小视频".equalsIgnoreCase(newColumn.columnStyle)) {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new SmallVideoFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new SmallVideoFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    bundle.putBoolean("videoPlayer", true);
                    bundle.putInt("TopCount", 0);
                    fragment.setArguments(bundle);
                } else if ("问政".equalsIgnoreCase(newColumn.columnStyle)) {
                    // politicsType 0 builds the parent page for ask columns. Any other value
                    // builds the list page, which shows the ask button only for type 1 and gets
                    // only the column's id and name through a new NewColumn.
                    int politicsType = newColumn.politicsType;

                    if (politicsType == 0) {
                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalParentFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new AskPoliticalParentFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", newColumn.columnID);
                        bundle.putString("columnName", newColumn.columnName);
                        bundle.putString("isShowIcon", showIconFlag);
                        bundle.putInt("currentIndex", currentIndex);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putSerializable("column", newColumn);
                        fragment.setArguments(bundle);
                    } else {

                        String politicsTypeString = politicsType + "";
                        boolean isShowAskPoliticalButton = false;  //问政按钮
                        if (politicsType == 0) {
                            politicsTypeString = "";
                            isShowAskPoliticalButton = false;
                        } else if (politicsType == 1) {
                            isShowAskPoliticalButton = true;
                        } else {
                            isShowAskPoliticalButton = false;
                        }

                        if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                        } else {
                            fragment = new AskPoliticalListFragment();
                        }
                        NewColumn columnPolitical = new NewColumn();
                        columnPolitical.columnID = newColumn.columnID;
                        columnPolitical.columnName = newColumn.columnName;

                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("column", columnPolitical);
                        bundle.putString("columnId", "");
                        bundle.putString("politicsType", politicsTypeString);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                        fragment.setArguments(bundle);
                    }

                } else {
                    if (app.configBean.FenceSetting.isScroll && currentIndex == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnListFragment(toolbar, bottomLayout2, headerView2, bottomLayout, bottomDivider, currentIndex, headerView);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                    // "快讯公告" columns never show the floating ad; every other style reaching this
                    // default branch follows adListBean.
                    if ("快讯公告".equalsIgnoreCase(newColumn.columnStyle)) {
                        bundle.putBoolean("isFloatAdv", false);
                    } else {
                        bundle.putBoolean("isFloatAdv", adListBean == null);
                    }
                    bundle.putString("paentcolumnID", "" + attId);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(newColumn));
                    if ((app.configBean.TopNewSetting.top_style_type != 3) && app.followBannerScrollIndex == -1) {
                        if (followBannerFound) {
                            app.followBannerScrollIndex = followBannerFound ? currentPosition : columnPosition;
                            if (activity instanceof HomeActivity) {
                                if (((HomeActivity) activity).getCurrentTabSlideLayout() != null) {
                                    ((HomeActivity) activity).getCurrentTabSlideLayout().followColumnIndex = app.followBannerScrollIndex;
                                } else {
                                    ((HomeActivity) activity).customFollowColumnColorIndex = app.followBannerScrollIndex;
                                }
                            }
                            bundle.putBoolean("news_top_banner_bg", true);
                        }
                    }
                    fragment.setArguments(bundle);
                }
            }
            // Each branch assigns a new page, so the list gets one entry per non-placeholder
            // column.
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    /**
     * 顶部导航栏及指示条平移回原位
     */
    private void animateHeaderIn() {
        // Slides the toolbar and bottomLayout2 back to translationY 0 over 100 ms; nothing happens
        // when the toolbar is null or the new home layout is in use.
        ViewGroup header = toolbar;
        if (header != null && !app.userNewHome) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(header, "translationY", header.getTranslationY(), 0);
            // add listener onEnd to header animation
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When the animation ends, both background views become transparent with a
                    // theme top image, white when toolbar_bg parses to the white resource colour,
                    // and dialogColor otherwise.
                    if (bottomLayout != null)
                        bottomLayout.setBackgroundColor(!StringUtils.isEmpty(themeData.themTopBg) ?
                                Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) ==
                                getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    if (bottomDivider != null)
                        bottomDivider.setBackgroundColor(!StringUtils.isEmpty(themeData.themTopBg) ? Color.TRANSPARENT
                                : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) ==
                                getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    if (headerView != null) {
                        headerView.setVisibility(View.GONE);
                    }
                    // Without a theme top image, a white toolbar gets light-status-bar mode (dark
                    // icons) and any other colour gets LAYOUT_STABLE.
                    if (StringUtils.isEmpty(themeData.themTopBg)){
                        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) ==
                                getResources().getColor(R.color.white)){
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }else{
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }

                }
            });
            anim.setDuration(100);
            anim.start();
            Interpolator linearInterpolator = AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear);
            anim.setInterpolator(linearInterpolator);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(bottomLayout2, "translationY", bottomLayout2.getTranslationY(), 0);
            anim2.setDuration(100);
            anim2.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
            anim2.start();

        }

    }

    /**
     * Shows the empty view for an empty list, fills the adapter and makes each click move a column
     * from this list into columns, then saves both lists to ColumnRepository's cache.
     */
    private void setupColumnGrid(CustomGridView gridView, CustomUnderColumnAdapter adapter, ArrayList<NewColumn> moreColumns, TextView emptyView) {
        updateCountVisibility(emptyView, moreColumns.size());
        adapter.setColumns(moreColumns);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                int cacheIndex = 0;
                // defaultShow is read from the first entry before any removal and chooses the
                // cache key when the clicked column already exists.
                int defaultShow = moreColumns.get(0).defaultShow;
                columnChanged = true;
                // When the first entry has columnID -1 and more follow, the grid's position is
                // shifted by one, so tapping the first visible item picks list index 1.
                if (moreColumns.size() > 1 && moreColumns.get(0).columnID == -1) {
                    ++position;
                }

                NewColumn clickedColumn = moreColumns.get(position);
                boolean exists = false;
                Iterator<NewColumn> iterator = columns.iterator();

                // Column names decide whether the clicked column already exists, and any column
                // named "测试" is removed from columns during the same pass.
                while (iterator.hasNext()) {
                    NewColumn myColumn = iterator.next();
                    if (myColumn.columnName.equals(clickedColumn.columnName)) {
                        exists = true;
                    }

                    if (myColumn.columnName.equals("测试")) {
                        iterator.remove();
                    }
                }

                // A new column goes before a trailing add-entry whose name equals
                // TwoLineColumnRecyclerView.addColumnName, otherwise at the end; [A, B, add] plus
                // C becomes [A, B, C, add].
                if (!exists) {
                    String lastColumnName = TwoLineColumnRecyclerView.addColumnName;
                    ArrayList<NewColumn> myColumns = columns;
                    if (lastColumnName.equals(myColumns.get(myColumns.size() - 1).columnName)) {
                        ArrayList<NewColumn> targetColumns = columns;
                        targetColumns.add(targetColumns.size() - 1, clickedColumn);
                    } else {
                        columns.add(clickedColumn);
                    }
                } else {
                    // cacheIndex stays 0 for a new column and takes defaultShow for an existing
                    // one, so the two cases save under different more-columns keys.
                    cacheIndex = defaultShow;
                }

                // The clicked entry leaves this grid in both cases.
                moreColumns.remove(position);
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).aboveAdapter.addColumn(clickedColumn);
                }

                adapter.notifyDataSetChanged();
                // The updated columns list is written under the my-columns key, which includes
                // myChannelId and attId.
                ColumnRepository.getInstance().dataCache.put(NewsViewPagerFragment.this.getMyColumnsCacheKey(), columns);
                ColumnCache cache = ColumnRepository.getInstance().dataCache;
                String cacheName;
                // The key depends on cacheIndex. Even when it equals myChannelId, the remaining
                // more-columns list is stored under a more-columns key, not the my-columns key.
                if (cacheIndex == myChannelId) {
                    cacheName = NewsViewPagerFragment.this.getMoreColumnsCacheKey(cacheIndex);
                } else {
                    cacheName = NewsViewPagerFragment.this.getMoreColumnsCacheKey(cacheIndex);
                }

                cache.put(cacheName, moreColumns);
                NewsViewPagerFragment.this.updateCountVisibility(emptyView, moreColumns.size());
            }
        });
    }

    /**
     * Clears and refills the four parallel lists in column order, so index i of each describes
     * columns[i].
     */
    private void fillColumnLists(ArrayList<NewColumn> columnList) {
        columnTitles.clear();
        columnIds.clear();
        checkedImgUrls.clear();
        imgUrls.clear();
        for(NewColumn newColumn : columnList){
            checkedImgUrls.add(newColumn.imgUrlUncheck);
            imgUrls.add(newColumn.imgUrl);
            columnTitles.add(newColumn.columnName);
            columnIds.add(newColumn.columnID);
        }
    }

    /**
     * Picks floating ads of type 11 from a successful response, skipping those with adLinkType 4
     * when app.configresponse exists and userContribute is 0. When several qualify, each loads its
     * image and the last one stays in adListBean.
     */
    private void handleFloatingAdv(ColumenAdvBean advBean) {
        if (advBean.getSuccess()) {
            List<ColumenAdvBean.ListBean> advList = advBean.getList();

            for(int advIndex = 0; advIndex < advList.size(); ++advIndex) {
                ColumenAdvBean.ListBean listBean = advList.get(advIndex);
                if (listBean.getType() == 11) {
                    if (app.configresponse == null || listBean.getAdLinkType() != 4 || app.configresponse.userContribute != 0) {
                        adListBean = listBean;
                        loadOssImage(listBean.getImgUrl(), imgFloatingHomeMsg, new ResultCallback<Integer>() {
                            @Override
                            public void onError(Integer result) {
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(Integer result) {
                                currentTabIndex = result;
                            }
                        });

                        // Each list, audio and activity page is told through
                        // NoOneFloatingAdvBean(true) that a floating ad was chosen.
                        for(int fragmentIndex = 0; fragmentIndex < fragments.size(); ++fragmentIndex) {
                            Fragment fragment = fragments.get(fragmentIndex);
                            if (fragment instanceof NewsColumnListFragment) {
                                NewsColumnListFragment listFragment = (NewsColumnListFragment)fragment;
                                NoOneFloatingAdvBean floatingAdvBean = new NoOneFloatingAdvBean(true);
                                listFragment.NoOneFloatingAdv(floatingAdvBean);
                            } else if (fragment instanceof AudioListFragment) {
                                AudioListFragment audioFragment = (AudioListFragment)fragment;
                                NoOneFloatingAdvBean floatingAdvBean = new NoOneFloatingAdvBean(true);
                                audioFragment.NoOneFloatingAdv(floatingAdvBean);
                            } else if (fragment instanceof NewsColumnRvListFragment) {
                                NewsColumnRvListFragment rvListFragment = (NewsColumnRvListFragment)fragment;
                                NoOneFloatingAdvBean floatingAdvBean = new NoOneFloatingAdvBean(true);
                                rvListFragment.NoOneFloatingAdv(floatingAdvBean);
                            } else if (fragment instanceof ActivitesViewPagerFragment) {
                                ActivitesViewPagerFragment activitesFragment = (ActivitesViewPagerFragment)fragment;
                                NoOneFloatingAdvBean floatingAdvBean = new NoOneFloatingAdvBean(true);
                                activitesFragment.NoOneFloatingAdv(floatingAdvBean);
                            }
                        }
                    }
                }
            }
        }

    }

    // 从本地缓存的栏目分类中取出对应栏目，并更新"本地"栏目的名称和图标
    private void updateLocalColumn(String columnName, String columnId, String imgUrl) {
        // Finds the cached classify response under "localBean" and copies the item whose id
        // matches columnId into column; then renames every "本地" column in both lists and rebuilds
        // the pages.
        ColumnClassifyResponse response;
        if (dataCache.getAsObject("localBean") != null) {
            response = (ColumnClassifyResponse)dataCache.getAsObject("localBean");

            int groupIndex;
            int itemIndex;
            for(groupIndex = 0; groupIndex < response.getColumns().size(); ++groupIndex) {
                if (response.getColumns().get(groupIndex).getColumns() != null) {
                    for(itemIndex = 0; itemIndex < response.getColumns().get(groupIndex).getColumns().size(); ++itemIndex) {
                        StringBuilder idBuilder = new StringBuilder();
                        idBuilder.append("");
                        idBuilder.append(response.getColumns().get(groupIndex).getColumns().get(itemIndex).getColumnID());
                        // Ids are compared as strings, so the given columnId must be the decimal
                        // form of getColumnID.
                        if ((idBuilder.toString()).equals(columnId)) {
                            this.column.columnStyle = response.getColumns().get(groupIndex).getColumns().get(itemIndex).getColumnStyle();
                            this.column.columnId = response.getColumns().get(groupIndex).getColumns().get(itemIndex).getColumnID();
                            this.column.setColumnName(response.getColumns().get(groupIndex).getColumns().get(itemIndex).getColumnName());
                            this.column.setColumnImgUrl(response.getColumns().get(groupIndex).getColumns().get(itemIndex).getImgUrl());
                            this.column.setFullNodeName(response.getColumns().get(groupIndex).getColumns().get(itemIndex).getFullColumn());
                            this.column.hasSubColumn = response.getColumns().get(groupIndex).getColumns().get(itemIndex).getHasSubColumn();
                            this.column.topCount = response.getColumns().get(groupIndex).getColumns().get(itemIndex).getTopCount();
                            this.column.setDescription(response.getColumns().get(groupIndex).getColumns().get(itemIndex).getDescription());
                        }
                    }
                }
            }
        }

        // Only the name and icon are replaced; the rest of each "本地" column is left as it was.
        for (int index = 0; index < this.columns.size(); ++index) {
            if ("本地".equalsIgnoreCase(this.columns.get(index).columnStyle)) {
                this.columns.get(index).columnName = columnName;
                this.columns.get(index).imgUrl = imgUrl;
            }
        }

        for (int index = 0; index < this.allColumns.size(); ++index) {
            if ("本地".equalsIgnoreCase(this.allColumns.get(index).columnStyle)) {
                this.allColumns.get(index).columnName = columnName;
                this.allColumns.get(index).imgUrl = imgUrl;
            }
        }
        this.refreshFragmentList(false);
    }

    /**
     * Builds a new pager adapter, clamps and adjusts the starting page, then binds HomeActivity's
     * tab strip for attId and currentIndex when the fragment and activity are still alive.
     */
    private void setupViewPager(ArrayList<Fragment> fragmentList) {
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), fragmentList, columnTitles);
        vpNews.setFragment(this);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);
        // Clamps a saved position at or past the fragment count down to the last index.
        if (this.currentPosition >= fragmentList.size()) {
            // Five pages and a saved position of 7 give position 4.
            this.currentPosition = fragmentList.size() - 1;
        }

        // 飞卡样式的栏目跳到下一个
        if (FlyCardUtils.isFlyCardStyle((this.columns.get(this.currentPosition)).columnStyle)) {
            this.currentPosition++;
        }
        // previousPosition is set equal to the new position first, so setCurrentPosition sees no
        // change and reports no element click.
        setCurrentPosition(previousPosition = currentPosition);
        Logger.d(this.logTag, this.logTag + "--titles--" + columnTitles.toString());
        if (!this.isDetached() && !this.isRemoving() && !this.activity.isDestroyed() && !this.activity.isFinishing()) {
            // indicator_style is showIconFlag as a number, or 0 when it is not numeric; a gray
            // theme sends "2" and anything else "0".
            int indicator_style = StringUtils.isNumeric(this.showIconFlag) ? Integer.parseInt(this.showIconFlag) : 0;
            String themeGray = this.themeData.themeGray == 1 ? "2" : "0";
            if (this.activity instanceof HomeActivity) {
                View v = ((HomeActivity) this.activity).getTabSlideLayout("" + this.attId, this.currentIndex);
                if (v != null) {
                    // A TabSlideLayout or RelativeLayout strip is bound to the pager through its
                    // main_tab_layout child; a TwoLineColumnRecyclerView gets the column list
                    // instead.
                    if (!(v instanceof TabSlideLayout) && !(v instanceof RelativeLayout)) {
                        if (v instanceof TwoLineColumnRecyclerView) {
                            TwoLineColumnRecyclerView twoLineColumnRecyclerView = (TwoLineColumnRecyclerView) v;
                            twoLineColumnRecyclerView.bindColumns(this.columns, twoLineColumnRecyclerView, this);
                        }
                    } else {
                        TabSlideLayout tabLayout = v.findViewById(R.id.main_tab_layout);
                        tabLayout.setViewPager(this.vpNews, indicator_style, this.checkedImgUrls, this.imgUrls, themeGray);
                        tabLayout.setCurrentTab(this.getCurrentPosition());
                        // With a fixed column, the tab layout is told its column ids and that the
                        // fixed column sits at index 0, and HomeActivity uses it as the
                        // fixed-column listener.
                        if (this.currentColumn != null) {
                            tabLayout.fixedColumnIndex = 0;
                            tabLayout.columnIds = this.columnIds;
                            tabLayout.fixedColumn = this.currentColumn;
                            ((HomeActivity) this.activity).setFixedColumnListener(tabLayout);
                        }

                        // With a single page the tab strip is hidden through columnsHidden, and
                        // that page's name becomes the tab's customColumnName.
                        if (fragmentList.size() == 1) {
                            if ("".equals(this.cacheKey) && this.columnTitles.size() > 0) {
                                this.cacheKey = this.columnTitles.get(0);
                            }

                            ColumnCache.getInstance().columns.get(this.currentIndex).customColumnName = this.cacheKey;
                            this.columnsHidden = true;
                        }
                        int activeIndex = ((HomeActivity) this.activity).currentIndex;
                        boolean showColumn = (!this.columnsHidden && fragmentList.size() > 0);
                        ((HomeActivity) this.activity).setShowTabLayout(showColumn);
                        // Title and subscribe entry change only when this fragment's tab is the
                        // active one and the index exists in ColumnCache; the entry appears with
                        // more than three pages or an extra column.
                        if (this.currentIndex < ColumnCache.getInstance().columns.size() && activeIndex == this.currentIndex) {
                            ((HomeActivity) this.activity).homeTitleView.setText(ColumnCache.getInstance().columns.get(this.currentIndex).customColumnName);
                            ((HomeActivity) this.activity).setIsShowSubScribe(fragmentList.size() > 3 || this.hasExtraColumn);
                        }
                        // The final tab change is animated on every tab except tab 0.
                        tabLayout.setCurrentTab(this.currentPosition, (this.currentIndex == 0) ? false:true);
                    }
                }
            }
        }
    }

    /**
     * Casts the activity to HomeActivity without a check, so this is only valid when hosted
     * there.
     */
    private void setupCustomFollowColumns(ArrayList<NewColumn.myTagsBean> tags) {
        ((HomeActivity) this.activity).custom_follow_column_layout.setVisibility(View.VISIBLE);
        ((HomeActivity) this.activity).custom_follow_column_tv.setText(ColumnTagManager.getInstance().currentColumn.columnName);
        ((HomeActivity) this.activity).customFollowColumnAdapter = new CustomUnderTagAdapter(this.context);
        ((HomeActivity) this.activity).customFollowColumnAdapter.setTags(tags);
        ((HomeActivity) this.activity).custom_follow_gridview.setAdapter(((HomeActivity) this.activity).customFollowColumnAdapter);
        ((HomeActivity) this.activity).custom_follow_column_edit.setOnClickListener(new View.OnClickListener() {
            // Opens tag selection for ColumnTagManager's current column with mode 1 and the user's
            // login state.
            @Override
            public void onClick(View view) {
                ColumnTagManager.getInstance().openTagSelect(activity, ColumnTagManager.getInstance().currentColumn.columnID, 1, app.isLogins);
            }
        });
    }

    /**
     * Shows or hides the restriction panel; in home-location mode the location button is shown
     * only while the column is not restricted.
     */
    private void showColumnRestrictError(boolean restricted) {
        if (this.useHomeLocation) {
            this.setLocationButtonVisible(!restricted);
        }

        if (restricted) {
            // A logged-in user without access sees column_restrict_hint2; a logged-out user sees
            // column_restrict_hint.
            this.restrict_error_tv.setText(this.getResources().getString(!this.firstVisible && this.app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (this.layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                this.layout_column_restrict_error.setVisibility(View.VISIBLE);
                // The listener is set only when the panel turns visible. A click by a logged-in
                // user with an account grants access and re-runs updateHomeLocationTab, a
                // logged-out user goes to one-key login, and a logged-in user without access gets
                // no reaction.
                this.layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (firstVisible || !app.isLogins) {
                            if (app.isLogins && loadAccount() != null) {
                                firstVisible = true;
                                updateHomeLocationTab();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginManager(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else if (this.layout_column_restrict_error.getVisibility() != View.GONE) {
            this.layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    private void updateCountVisibility(TextView emptyView, int count) {
        byte visibility;
        if (count > 0) {
            // The empty-state view is shown only when the
            // count is zero.
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        emptyView.setVisibility(visibility);
    }

    /**
     * Runs on the main thread. A start event slides the floating image right by currentTabIndex /
     * 2 plus the margin dimension; with 120 and 16 px that is 76 px over 500 ms, and the other
     * event slides it back to 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean floatingAdvBean) {
        if (floatingAdvBean.isStart()) {
            if (imgFloatingHomeMsg == null) return;
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator codf = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", 0, (currentTabIndex / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size)));
                    codf.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                        }
                    });
                    codf.setDuration(500);
                    codf.start();
                    codf.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                }
            });
        } else {
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator codf = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX",
                            (currentTabIndex / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size)),
                            0);

                    codf.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    codf.setDuration(500);
                    codf.start();
                    codf.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                }
            });

        }
    }

    /**
     * 对 attId 与当前相同的 NewsViewPagerFragment，处理其已添加的子 Fragment 并提交事务
     */
    public void detachSameIdFragments() {
        // For each fragment in this fragment's manager that is a NewsViewPagerFragment with the
        // same attId, this one included, its child pages are detached and removed in one
        // transaction that may commit after state is saved; any exception is only logged.
        try {
            if(null != getChildFragmentManager()) {
                List<Fragment> fragmentList = getFragmentManager().getFragments();
                for (int i = 0; i < fragmentList.size(); i++) {
                    Fragment f = fragmentList.get(i);
                    if(f instanceof  NewsViewPagerFragment) {
                        NewsViewPagerFragment vp = (NewsViewPagerFragment) f;
                        if (attId == vp.attId) {
                            FragmentManager childFragmentManager = f.getChildFragmentManager();
                            List<Fragment> fList = childFragmentManager.getFragments();
                            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                            for (int j = 0; j < fList.size(); j++) {
                                // Pages that are neither added nor attached are skipped; all
                                // others are detached and then removed.
                                if (!fList.get(j).isAdded() && fList.get(j).isDetached()) {
                                    continue;
                                }
                                fragmentTransaction.detach(fList.get(j));
                                fragmentTransaction.remove(fList.get(j));
                            }
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<NewColumn> getColumns2() {
        return columns;
    }

    /**
     * Reads the parent id, parent name, icon flag, tab index, home-location flag and parent
     * column; an exception leaves fields not yet read at their defaults.
     */
    @Override
    protected void handleArguments(Bundle arguments) {
        try {
            attId = getArguments().getInt("thisAttID");
            parentColumnName = getArguments().getString("theParentColumnName");
            showIconFlag = getArguments().getString("isShowIcon");
            currentIndex = getArguments().getInt("currentIndex");
            useHomeLocation = getArguments().getBoolean("isHomeLocation");
            currentColumn3 = (NewColumn) getArguments()
                    .getSerializable("column");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reports 0 while the single-page case hides the tab strip, so callers treat the pager as
     * having no tabs.
     */
    public int getFragmentCount() {
        return this.columnsHidden ? 0 : this.fragments.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns null for a negative or too large position. The position is a column index, so after
     * a skipped placeholder it can point at a different page.
     */
    public Fragment getCurrentFragment() {
        if (currentPosition < 0)
            return null;
        return this.fragments.size() > currentPosition ? this.fragments.get(currentPosition) : null;
    }

    /**
     * attId 12 and count 3 give "cache_moreColumns_3_12_" followed by the app's version name, so a
     * new app version reads from fresh keys.
     */
    public String getMoreColumnsCacheKey(int count) {
        String version = ReaderApplication.getInstace().appVersionName;
        return "cache_moreColumns_" + count + "_" + attId + "_" + version;
    }

    /**
     * Same pattern with myChannelId, so the key depends on whether setupColumns has already set
     * it.
     */
    public String getMyColumnsCacheKey() {
        String version = ReaderApplication.getInstace().appVersionName;
        return "cache_myColumns_" + myChannelId + "_" + attId + "_" + version;
    }

    @Override
    protected void initViews() {
        // Registration is skipped when already registered, so calling this again does not
        // subscribe twice; onDestroy unregisters.
        Logger.d(logTag, logTag + "-initViewsAndEvents-");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A tap opens the floating ad only after handleFloatingAdv has chosen one.
        imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adListBean != null)
                    ArticleNavigator.openAdvItem(activity, adListBean);
            }
        });
        // In scroll mode the button is placed 80dp from the top.
        if (useHomeLocation && this.firstVisible) {
            btn_check_home_location.setVisibility(View.VISIBLE);
            btn_check_home_location.setText(app.configBean.ListFunctionSetting.HomeLocationButtonName);
            if (app.configBean.FenceSetting.isScroll) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_check_home_location.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dpToPx(context, 80.0F);
                btn_check_home_location.setLayoutParams(layoutParams);
            }
        } else {
            btn_check_home_location.setVisibility(View.GONE);
        }
        isVoiceMode = app.configBean.TopNewSetting.logo_toolbar_home_news_one_column_ishow.equals("1");
        // Keeps two pages on each side alive, so neighbouring pages are not rebuilt on every
        // swipe.
        this.vpNews.setOffscreenPageLimit(2);
        setSlideEnabled(true);
        if (handler == null) {
            handler = new MainHandler(this);
        }
    }

    public Fragment getFirstFragment() {
        if (currentPosition < 0)
            return null;
        return this.fragments.size() > 0 && fragments.size() > currentPosition
                ? this.fragments.get(0) : null;
    }

    /**
     * 显示或隐藏定位专栏按钮
     */
    public void setLocationButtonVisible(boolean isShow) {
        // Requests matching the last applied state return at once; otherwise the state changes
        // only when the button is bound and isAutoCheckLocationColumn is on.
        if (isShow == isLocationColumnChecked)
            return;
        if (btn_check_home_location != null && app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            if (isShow) {
                isLocationColumnChecked = true;
                btn_check_home_location.setVisibility(View.VISIBLE);
            } else {
                isLocationColumnChecked = false;
                btn_check_home_location.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void lazyLoadData() {
        Logger.d(logTag, logTag + "-onFirstUserVisible-");
        // Creates ColumnListPresenter with this fragment as its view, the parent id and the app,
        // and then calls detach on it.
        presenter = new ColumnListPresenter(activity, tabIndex, true, context, this, attId, app);
        presenter.detach();
    }

    @Override
    protected void onUserVisible() {
        // Access is re-checked each time the page becomes visible, then an interstitial ad is
        // requested for fragmentColumn if it is an ad column, has not been handled in advMap, no
        // dialog is open and BaseActivity grants permission.
        updateHomeLocationTab();
        AdColumnDialog adDialog = AdDialogProvider.getInstance(context, activity);
        if (fragmentColumn != null && !adDialog.isDialogShowing()) {
            Boolean isShow = ReaderApplication.getInstace().advMap.get(String.valueOf(fragmentColumn.getColumnID()));
            if (ColumnAdvLoader.isAdvColumn(fragmentColumn.columnStyle) && isShow == null) {
                if (((BaseActivity) getActivity()).checkAdvDialogHasPermission(fragmentColumn, currentColumn3))
                    adDialog.loadAd(String.valueOf(fragmentColumn.getColumnID()));
            }
        }
    }

    // 按文章类型打开文章
    public void openArticleByType(HashMap<String, String> map1) {
        // Opens a map by its "articleType": "0" and "7" open news detail, "1" image news, "2"
        // video, "3" special, "6" live, and "4" and "8" a link. A type "4" with a non-empty
        // question start time that is not "null" opens the question item instead.
        if (isDetached()) return;
        if (map1 == null || (map1 != null && map1.isEmpty()))
            return;
        String articleType = MapUtils.getString(map1, "articleType");
        // Detail and image pages receive fragmentColumn's id, while link and live pages receive
        // column.
        int columnId = fragmentColumn.columnID;
        String pollStartTime = map1.get(questionStartTimeLabel);
        if ("4".equalsIgnoreCase(articleType) && pollStartTime != null
                && !"null".equalsIgnoreCase(pollStartTime) && pollStartTime.length() > 0) {
            ArticleNavigator.openAskItem(context, map1);
        } else if ("0".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openNewsDetail(context, map1, columnId);
        } else if ("2".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openVideoNews(context, map1, ExchangeColumnBean.exchangeNewColumn(fragmentColumn));

        } else if ("1".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openImageNews(context, map1, columnId);
        } else if ("3".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openSpecialNews(context, map1);
        } else if ("4".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openNewsLink(context, map1, articleType, column);
        } else if ("6".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openLivingNews(context, map1, column);
        } else if ("7".equals(articleType)) {
            ArticleNavigator.openNewsDetail(context, map1, columnId);
        } else if ("8".equals(articleType)) {
            ArticleNavigator.openNewsLink(context, map1, articleType, column);
        }
    }

    /**
     * Posts the rebuild to the decor view, so it runs on the main thread after the current work.
     * Only errors while posting reach the catch, not errors inside the posted task.
     */
    public void refreshFragmentList(final boolean isDC) {
        try {

            activity.getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Order matters: pages first, then the title and icon lists, then the pager
                    // and tab strip, which read both.
                    fragments = createFragments(columns);
                    fillColumnLists(columns);
                    setupViewPager(fragments);
                    // With isDC the two-line column strip also gets the new columns list.
                    if (isDC) {
                        if (activity instanceof HomeActivity) {
                            View slideView = ((HomeActivity) activity).getTabSlideLayout("" + attId, currentIndex);
                            if (slideView != null && slideView instanceof TwoLineColumnRecyclerView) {
                                ColumnAdapter adapter = ((TwoLineColumnRecyclerView) slideView).columnAdapter;
                                if (adapter != null)
                                    adapter.setColumns(columns);
                            }
                        }
                    }

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.info(logTag, "refreshFragmentList函数catch");
        }
    }

    /**
     * Clamps both positions to the last column, reports a real change to AnalyticsService, moves
     * the pager without animation, records statistics and checks for an interstitial ad.
     */
    public void setCurrentPosition(int position) {
        if (position >= this.columns.size())
            position = this.columns.size() - 1;
        if (previousPosition >= this.columns.size())
            previousPosition = this.columns.size() - 1;

        this.currentPosition = position;

        Logger.d(logTag, logTag + "-setCurrentPosition-" + position);

        if (vpNews != null) {
            if (position != previousPosition) {
                NewColumn lastColumn = columns.get(previousPosition);

                AnalyticsService.getInstance().trackElementClick(columns.get(position).fullColumn, lastColumn.fullColumn);
            }
            this.vpNews.setCurrentItem(position, false);
        }

        if (columns.get(position) != null) {
            NewColumn c = columns.get(position);
            // The first selection records the column entry and sets currentColumnName; every call
            // records a view.
            if (isFirstSelection) {
                StatisticsManager.getInstance().recordColumnEntry(c.columnName, parentColumnName, true);
                currentColumnName = c.columnName;
                isFirstSelection = false;
            }
            StatisticsManager.getInstance().recordColumnView(c.columnName, c.columnStyle, c.columnID + "", false);
        }

        AdColumnDialog adDialog = AdDialogProvider.getInstance(context, activity);
        if (!adDialog.isDialogShowing()) {
            // advMap holds an entry per column id once handled; only a missing entry lets the ad
            // load.
            Boolean isShow = ReaderApplication.getInstace().advMap.get(String.valueOf(columns.get(position).getColumnID()));
            if (ColumnAdvLoader.isAdvColumn(columns.get(position).columnStyle) && isShow == null) {
                if (((BaseActivity) getActivity()).checkAdvDialogHasPermission(columns.get(position), currentColumn3))
                    adDialog.loadAd(String.valueOf(columns.get(position).getColumnID()));
            }
        }
    }

    /**
     * 选中某个栏目
     *
     * @param position 栏目位置
     */
    public void selectColumn(int position) {
        // Fly-card columns are not selectable; for others the positions and currentColumn2 are
        // updated without moving the pager.
        if (FlyCardUtils.isFlyCardStyle(this.columns.get(position).columnStyle))
            return;
        if (position < 0) position = 0;
        this.previousPosition = this.currentPosition;
        this.currentPosition = position;
        this.lastSelectedPosition = position;
        this.currentColumn2 = this.columns.get(position);
    }

    /**
     * 向左或者向右滑动一页
     *
     * @param isLeft 为 true 时切到前一页
     */
    public void moveToAdjacentPage(boolean isLeft) {
        // Steps one page and clamps at both ends. With 3 pages at index 2, moving right stays at
        // 2, and at index 0 moving left stays at 0.
        Logger.info("setCurrentPositionFromEpaper1",
                "" + currentPosition);
        if (isLeft) {
            if (currentPosition <= 0)
                currentPosition = 0;
            else
                currentPosition--;
        } else if (currentPosition >= fragments.size() - 1)
            currentPosition = fragments.size() - 1;
        else
            currentPosition++;

        if (vpNews != null)
            vpNews.setCurrentItem(currentPosition, false);

        Logger.info("setCurrentPositionFromEpaper2",
                "" + currentPosition);
    }

    /**
     * Ends column editing: drag touch is switched off, and if columns changed, the pages are
     * rebuilt with the strip's adapter refreshed too; finally the static editable flag is cleared.
     */
    public void applyMyColumnsChange() {
        if (activity instanceof HomeActivity) {
            HomeActivity parent = (HomeActivity) activity;
            parent.customGridviewAbove.patternTouchEnabled = false;
            parent.customGridviewAbove.setPatternTouchListener(false);
        }

        if (columnChanged) {
            columnChanged = false;
            try {
                // An unfolded "关注" column at unfoldIndex is replaced by its tags. [A, 关注, B] with
                // tags X, Y becomes [A, X, Y, B].
                int position = ((HomeActivity) activity).aboveAdapter.unfoldIndex;
                if (position != -1 && "关注".equals(columns.get(position).columnStyle)
                        && columns.get(position).getMyTags().size() > 0
                        && columns.get(position).isColumnUnfoldStyle()) {
                    columns.remove(position);
                    ArrayList<NewColumn.myTagsBean> myTags = ColumnTagManager.getInstance().getMyTags();
                    for (int i = 0; i < myTags.size(); i++) {
                        NewColumn.myTagsBean myTagsBean = myTags.get(i);
                        NewColumn newColumn = ColumnTagManager.toNewColumn(myTagsBean, ColumnTagManager.getInstance().currentColumn.defaultShow);
                        columns.add(position + i, newColumn);
                    }
                }
                // “新闻icon”样式的父栏目不调整栏目顺序
                if (!"新闻icon".equals(currentColumn3.columnStyle)) {
                    columns = TwoLineColumnRecyclerView.sortColumns(columns);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshFragmentList(true);
        }

        CustomAboveColumnAdapter.editable = false;
    }

    /**
     * Re-checks the interstitial ad for the current column, sets the floating image's visibility
     * by style and requests the window ad for attId, whose reply goes to handleFloatingAdv.
     * Nothing runs while an ad dialog is already showing.
     */
    public void refreshCurrentColumnAdv() {

        if (columns != null && columns.size() > currentPosition) {
            NewColumn newColumn = columns.get(currentPosition);
            AdColumnDialog adDialog = AdDialogProvider.getInstance(context, activity);
            if (!adDialog.isDialogShowing()) {
                Boolean isShow = ReaderApplication.getInstace().advMap.get(String.valueOf(newColumn.getColumnID()));
                if (ColumnAdvLoader.isAdvColumn(newColumn.columnStyle) && isShow == null) {
                    if (((BaseActivity) getActivity()).checkAdvDialogHasPermission(newColumn, currentColumn3))
                        adDialog.loadAd(String.valueOf(newColumn.getColumnID()));
                }

                // Styles "新闻", "新闻icon", "直播", "地方", "视频" and "活动" may show the floating image
                // once an ad was chosen; all others hide it.
                if (newColumn.columnStyle.equals("新闻") || newColumn.columnStyle.equals("新闻icon") || newColumn.columnStyle.equals("直播")
                        || newColumn.columnStyle.equals("地方") || newColumn.columnStyle.equals("视频") || newColumn.columnStyle.equals("活动")){
                    if (adListBean != null)
                        imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                } else {
                    imgFloatingHomeMsg.setVisibility(View.GONE);
                }
                ColumnAdvLoader columnAdvLoader = new ColumnAdvLoader();
                columnAdvLoader.loadWindowAdv("" + attId, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String result, String cacheKey) {
                        if (result != null) {
                            ColumenAdvBean columenAdvBean = ColumenAdvBean.objectFromData(result);
                            handleFloatingAdv(columenAdvBean);
                        }

                    }

                    @Override
                    public void onFailure(String errorMessage, String cacheKey) {
                    }
                });
            }
        }
    }

    //解析栏目分类数据，选出要显示的本地栏目
    @Override
    public void getSunColumnsX(String json) {
        // Picks which sub-column the "本地" column stands for, renames it through updateLocalColumn
        // and caches the response. An empty json only rebuilds the pages, and a detached fragment,
        // missing activity or null json changes nothing.
        if (isDetached() || !isAdded() || this.activity == null || json == null) return;
        // 城市列表取不到（presenter 以空串报错）时栏目照原样显示，本地栏目保持原名
        if (json.equals("")) {
            refreshFragmentList(false);
            return;
        }
        String columnname = "";
        String columnUrl = "";
        ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(json);
        if (response != null) {
            // When the parent has sub-columns, visible groups with children are searched: with a
            // saved "selectTabID" the child with that id matches, otherwise a child whose name
            // appears in LocationUtil's city. Only visible "新闻", "新闻icon" or "生活" children count.
            if (response.getColumn() != null && response.getColumn().getHasSubColumn() > 0 && response.getColumns().size() > 0) {
                for (int i = 0; i < response.getColumns().size(); i++) {
                    if (response.getColumns().get(i).getIsHide() == 0 && response.getColumns().get(i).getColumns() != null && response.getColumns().get(i).getColumns().size() > 0) {
                        for (int j = 0; j < response.getColumns().get(i).getColumns().size(); j++) {
                            String selectTabId = dataCache.getAsString("selectTabID");
                            if (selectTabId != null) {
                                if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0 && selectTabId.equals("" + response.getColumns().get(i).getColumns().get(j).getColumnID()) &&
                                        ("新闻".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "新闻icon".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "生活".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                    hasNewsColumn = true;
                                    hasNewsTab = true;
                                    column.setColumnStyle(response.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                    column.setColumnId(response.getColumns().get(i).getColumns().get(j).getColumnID());
                                    column.setColumnName(response.getColumns().get(i).getColumns().get(j).getColumnName());
                                    column.setColumnImgUrl(response.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    column.setFullNodeName(response.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    column.hasSubColumn = response.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    column.topCount = response.getColumns().get(i).getColumns().get(j).getTopCount();
                                    column.setDescription(response.getColumns().get(i).getColumns().get(j).getDescription());
                                    columnname = response.getColumns().get(i).getColumns().get(j).getColumnName();
                                    columnUrl = response.getColumns().get(i).getColumns().get(j).getImgUrl();
                                    // break leaves only the inner loop, so a match in a later
                                    // group overwrites an earlier one.
                                    break;
                                }
                            } else {
                                if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0 && LocationUtil.getCity().indexOf(response.getColumns().get(i).getColumns().get(j).getColumnName()) != -1 &&
                                        ("新闻".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "新闻icon".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "生活".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                    hasNewsColumn = true;
                                    hasNewsTab = true;
                                    column.setColumnStyle(response.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                    column.setColumnId(response.getColumns().get(i).getColumns().get(j).getColumnID());
                                    column.setColumnName(response.getColumns().get(i).getColumns().get(j).getColumnName());
                                    column.setColumnImgUrl(response.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    column.setFullNodeName(response.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    column.hasSubColumn = response.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    column.topCount = response.getColumns().get(i).getColumns().get(j).getTopCount();
                                    column.setDescription(response.getColumns().get(i).getColumns().get(j).getDescription());
                                    columnname = response.getColumns().get(i).getColumns().get(j).getColumnName();
                                    columnUrl = response.getColumns().get(i).getColumns().get(j).getImgUrl();
                                    break;
                                }
                            }
                        }
                    } else {
                        // A hidden or empty group falls back to the parent column only while no
                        // match has been found.
                        if (!hasNewsColumn) {
                            if (response.getColumn() != null) {
                                column.columnStyle = response.getColumn().getColumnStyle();
                                column.columnId = response.getColumn().getColumnID();
                                column.columnName = response.getColumn().getColumnName();
                                column.setColumnImgUrl(response.getColumn().getImgUrl());
                                column.setFullNodeName(response.getColumn().getFullColumn());
                                column.hasSubColumn = response.getColumn().getHasSubColumn();
                                column.topCount = response.getColumn().getTopCount();
                                column.setDescription(response.getColumn().getDescription());
                                columnname = response.getColumn().getColumnName();
                                columnUrl = response.getColumn().getImgUrl();
                            }
                        }
                    }
                }
                // Without a match, groups and children are walked from the end down to index 0, so
                // the values left come from group 0: its first visible child when the group is
                // visible and has children, otherwise the parent column.
                if (!hasNewsColumn) {
                    for (int i = response.getColumns().size() - 1; i >= 0; i--) {
                        if (response.getColumns().get(i).getIsHide() == 0 && response.getColumns().get(i).getColumns() != null && response.getColumns().get(i).getColumns().size() > 0) {
                            for (int j = response.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0 && !hasNewsTab) {
                                    column.columnStyle = response.getColumns().get(i).getColumns().get(j).getColumnStyle();
                                    column.columnId = response.getColumns().get(i).getColumns().get(j).getColumnID();
                                    column.setColumnName(response.getColumns().get(i).getColumns().get(j).getColumnName());
                                    column.setColumnImgUrl(response.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    column.setFullNodeName(response.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    column.hasSubColumn = response.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    column.topCount = response.getColumns().get(i).getColumns().get(j).getTopCount();
                                    column.setDescription(response.getColumns().get(i).getColumns().get(j).getDescription());
                                    columnname = response.getColumns().get(i).getColumns().get(j).getColumnName();
                                    columnUrl = response.getColumns().get(i).getColumns().get(j).getImgUrl();
                                }
                            }
                        } else {
                            column.columnStyle = response.getColumn().getColumnStyle();
                            column.columnId = response.getColumn().getColumnID();
                            column.columnName = response.getColumn().getColumnName();
                            column.setColumnImgUrl(response.getColumn().getImgUrl());
                            column.setFullNodeName(response.getColumn().getFullColumn());
                            column.hasSubColumn = response.getColumn().getHasSubColumn();
                            column.topCount = response.getColumn().getTopCount();
                            column.setDescription(response.getColumn().getDescription());
                            columnname = response.getColumn().getColumnName();
                            columnUrl = response.getColumn().getImgUrl();
                        }
                    }
                }
            } else {
                // Without sub-columns the parent column itself is used; a response with no parent
                // column returns here and leaves dataLoaded false.
                if (response.getColumn() == null) return;
                column.columnStyle = response.getColumn().getColumnStyle();
                column.columnId = response.getColumn().getColumnID();
                column.columnName = response.getColumn().getColumnName();
                column.setColumnImgUrl(response.getColumn().getImgUrl());
                column.setFullNodeName(response.getColumn().getFullColumn());
                column.hasSubColumn = response.getColumn().getHasSubColumn();
                column.topCount = response.getColumn().getTopCount();
                column.setDescription(response.getColumn().getDescription());
                columnname = response.getColumn().getColumnName();
                columnUrl = response.getColumn().getImgUrl();
            }
            // Clearing the static flag lets the rebuild grant the search bar again.
            isHomeActivity = false;
            // Id "0" is matched against the previously cached response, because the new response
            // is stored only afterwards; the rename and rebuild happen either way.
            updateLocalColumn(columnname, "0", columnUrl);
            dataCache.put("localBean", response);
        }
        dataLoaded = true;
    }

    /**
     * A sticky user-info event re-runs the access check when the parent column (or the location
     * column in location mode) is restricted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonParams.UserInfoHolder userInfo) {
        if (userInfo != null) {
            if (currentColumn3 != null) {
                int accessType = currentColumn3.accessType;
                String groupId = currentColumn3.allowUserGroupID;
                if (useHomeLocation) {
                    if (ReaderApplication.homeLocationColumn != null) {
                        accessType = ReaderApplication.homeLocationColumn.accessType;
                        groupId = ReaderApplication.homeLocationColumn.allowUserGroupID;
                    }
                }
                if (accessType != 0) {
                    updateHomeLocationTab();
                }
            }
        }
    }

    /**
     * Skipped while the fragment or activity is going away; with no pages or columns the subscribe
     * entry is hidden.
     */
    public void updateCustomColumnIcon() {
        //更新自定义栏目图标的显示
        if (isDetached() || isRemoving() || activity.isDestroyed() || activity.isFinishing())
            return;
        if (fragments.size() > 0 && columns.size() > 0) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setIsShowSubScribe(fragments.size() > 3 || hasExtraColumn);
            }

        } else {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setIsShowSubScribe(false);
            }
        }
    }

    /**
     * Builds the service's play list from list items. With isColumnFragment false the items come
     * from the current NewsColumnListFragment and the floating player is shown; with true they
     * come from maps and only the list is set.
     */
    @Override
    public void initAudioList(boolean isColumnFragment, ArrayList<HashMap<String, String>> maps) {
        hasPendingRefresh = isColumnFragment;
        if (!isColumnFragment) {
            Fragment fragment = pagerAdapter.getItem(currentPosition);
            if (fragment instanceof NewsColumnListFragment) {
                NewsColumnListFragment newsColumnListFragment = (NewsColumnListFragment) fragment;
                newsAdapter = newsColumnListFragment.newsAdapter;
                subAdapter = newsColumnListFragment.subAdapter;
                columnMaps = newsColumnListFragment.dataList;
                ArrayList<AudioItem> audios = new ArrayList<>();
                for (int i = 0; i < columnMaps.size(); i++) {
                    // Items with "recID" are skipped. The item whose fileID equals the service's
                    // current file is always added and its map sent to the service; other items
                    // need a non-empty fileID, "音频标题" and "音频文件".
                    if (!columnMaps.get(i).containsKey("recID")) {
                        if (columnMaps.get(i).containsKey("fileID") && audioBinder != null && columnMaps.get(i).get("fileID").equals(audioBinder.getService().getCurrentItem().getFileId())) {
                            audioBinder.getService().setAudioMapData(columnMaps.get(i));
                            audios.add(new AudioItem(columnMaps.get(i).get("fileID"), columnMaps.get(i).get("音频标题"), columnMaps.get(i).get("音频文件"), columnMaps.get(i).get("pic1")));
                        } else if (columnMaps.get(i).containsKey("fileID") && !StringUtils.isEmpty(columnMaps.get(i).get("fileID"))
                                && columnMaps.get(i).containsKey("音频标题") && !StringUtils.isEmpty(columnMaps.get(i).get("音频标题"))
                                && columnMaps.get(i).containsKey("音频文件") && !StringUtils.isEmpty(columnMaps.get(i).get("音频文件"))) {
                            audios.add(new AudioItem(columnMaps.get(i).get("fileID"), columnMaps.get(i).get("音频标题"), columnMaps.get(i).get("音频文件"), columnMaps.get(i).get("pic1")));
                        }
                    }

                }
                if (audios.size() > 0 && audioBinder != null) {
                    audioBinder.getService().setPlayList(audios);
                    if (audios.size() > 0) {
                        // Posted to the decor view so the floating view is shown and refreshed on
                        // the main thread after the list is set.
                        activity.getWindow().peekDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                AudioNotificationManager.getInstance().audioService = audioBinder;
                                AudioNotificationManager.getInstance().context = context;
                                if (!com.imuxuan.floatingview.FloatingView.get().isShowing()) {
                                    AudioNotificationManager.getInstance().showFloatingView();
                                }
                                AudioNotificationManager.getInstance().refreshView();
                            }
                        });
                    }
                }
            }
        } else {
            if (maps != null) {
                columnMaps = maps;
                ArrayList<AudioItem> audios = new ArrayList<>();
                for (int i = 0; i < columnMaps.size(); i++) {
                    if (!columnMaps.get(i).containsKey("recID")) {
                        if (columnMaps.get(i).containsKey("fileID") && audioBinder != null && columnMaps.get(i).get("fileID").equals(audioBinder.getService().getCurrentItem().getFileId())) {
                            audioBinder.getService().setAudioMapData(columnMaps.get(i));
                            audios.add(new AudioItem(columnMaps.get(i).get("fileID"), columnMaps.get(i).get("音频标题"), columnMaps.get(i).get("音频文件"), columnMaps.get(i).get("pic1")));
                        } else if (columnMaps.get(i).containsKey("fileID") && !StringUtils.isEmpty(columnMaps.get(i).get("fileID"))
                                && columnMaps.get(i).containsKey("音频标题") && !StringUtils.isEmpty(columnMaps.get(i).get("音频标题"))
                                && columnMaps.get(i).containsKey("音频文件") && !StringUtils.isEmpty(columnMaps.get(i).get("音频文件"))) {
                            audios.add(new AudioItem(columnMaps.get(i).get("fileID"), columnMaps.get(i).get("音频标题"), columnMaps.get(i).get("音频文件"), columnMaps.get(i).get("pic1")));
                        }
                    }

                }
                if (audios.size() > 0 && audioBinder != null) {
                    audioBinder.getService().setPlayList(audios);
                }
            }
        }

    }

    //更新栏目列表并写入缓存
    public void updateColumns(ArrayList<NewColumn> datas) {
        // The key comes from the presenter with the tag column's defaultShow; without a presenter
        // or tag column the list is replaced but not saved.
        this.columns = datas;
        if (presenter != null && ColumnTagManager.getInstance().currentColumn != null) {
            String cacheKey = ((ColumnListPresenter) presenter).myColumnsCacheKey(ColumnTagManager.getInstance().currentColumn.defaultShow);
            ColumnRepository.getInstance().dataCache.saveColumns(cacheKey, datas);
        }
    }

    public void setSlideEnabled(boolean enabled) {
        vpNews.setSlide(enabled);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonParams.IntPair intPair) {
        // Ignored unless auto_select_index0_page is on; a switch whose target is this fragment's
        // tab returns it to page 0.
        if (!app.configBean.FenceSetting.auto_select_index0_page) {
            return;
        }
        //切换到别的栏目时，若当前所在栏目正是切换目标，就回到第一页
        if (intPair.first != intPair.second && currentIndex == intPair.second) {
            setCurrentPosition(0);
        }
    }

    /**
     * Builds the column-editing panels of HomeActivity. It does nothing when there is no
     * current column or the column list is empty, or when the host is another activity.
     */
    public void setupColumns() {
        // Nothing is built while the parent column or the column list is missing.
        if (currentColumn3 == null || columns.size() == 0) {
            return;
        }

        // Taken before any change, so the selection shown in the upper grid matches the page on
        // screen when the panel opens.
        int selectedPosition = getCurrentPosition();

        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).aboveAdapter = new CustomAboveColumnAdapter(context, this, attId, this, app.isDarkMode, myChannelId);
            if (channelBeans != null && channelBeans.size() > 0) {
                // A type 1 entry sets the "my" header and myChannelId, and a type 0 entry sets
                // the "more" header and moreChannelId. When several entries share a type, the last
                // one wins. The adapter created just above got myChannelId as it was before this
                // loop.
                for (ColumnsResponse.ChannelBean bean : channelBeans) {
                    int type = bean.type;
                    if (activity instanceof HomeActivity) {
                        if (type == 1) {
                            ((HomeActivity) activity).my_category_text.setText(bean.name);
                            myChannelId = bean.id;
                        } else if (type == 0) {
                            ((HomeActivity) activity).more_category_text.setText(bean.name);
                            moreChannelId = bean.id;
                        }
                    }
                }
            }

            // Extra groups come from channel beans at indexes 2, 3 and 4, each looked up by id in
            // columnsMap; a group without a list, or a missing index, hides its layout.
            if (columnsMap != null && columnsMap.size() > 0 && channelBeans != null && channelBeans.size() > 2) {
                //第一个分组
                if (channelBeans.size() >= 3) {
                    ColumnsResponse.ChannelBean firstGroup = channelBeans.get(2);
                    ArrayList<NewColumn> groupColumns = columnsMap.get(firstGroup.id);
                    if (groupColumns != null) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).custom_layout1.setVisibility(View.VISIBLE);
                            ((HomeActivity) activity).custom_channel_text1.setText(firstGroup.name);
                            ((HomeActivity) activity).customColumnAdapter1 = new CustomUnderColumnAdapter(context, app.isDarkMode, ((HomeActivity) activity).moreNodata1, firstGroup.id);
                            // Each extra group gets its own grid and adapter, and clicks there
                            // move columns into columns just as in the lower grid.
                            setupColumnGrid(((HomeActivity) activity).custom_gridview1, ((HomeActivity) activity).customColumnAdapter1,
                                    groupColumns, ((HomeActivity) activity).moreNodata1);
                            ((HomeActivity) activity).aboveAdapter.setFirstGroup(firstGroup.id, groupColumns,
                                    ((HomeActivity) activity).custom_gridview1, ((HomeActivity) activity).customColumnAdapter1);
                        }
                    } else {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).custom_layout1.setVisibility(View.GONE);
                        }

                    }
                } else {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).custom_layout1.setVisibility(View.GONE);
                    }
                }
                //第二个分组
                if (channelBeans.size() >= 4) {
                    ColumnsResponse.ChannelBean secondGroup = channelBeans.get(3);
                    ArrayList<NewColumn> groupColumns = columnsMap.get(secondGroup.id);
                    if (groupColumns != null) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).custom_layout2.setVisibility(View.VISIBLE);
                            ((HomeActivity) activity).custom_channel_text2.setText(secondGroup.name);
                            ((HomeActivity) activity).customColumnAdapter2 = new CustomUnderColumnAdapter(context, app.isDarkMode, ((HomeActivity) activity).moreNodata2, secondGroup.id);
                            setupColumnGrid(((HomeActivity) activity).custom_gridview2, ((HomeActivity) activity).customColumnAdapter2,
                                    groupColumns, ((HomeActivity) activity).moreNodata2);
                            ((HomeActivity) activity).aboveAdapter.setSecondGroup(secondGroup.id, groupColumns,
                                    ((HomeActivity) activity).custom_gridview2, ((HomeActivity) activity).customColumnAdapter2);
                        }
                    } else {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).custom_layout2.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).custom_layout2.setVisibility(View.GONE);
                    }
                }
                //第三个分组
                if (channelBeans.size() >= 5) {
                    ColumnsResponse.ChannelBean thirdGroup = channelBeans.get(4);
                    ArrayList<NewColumn> groupColumns = columnsMap.get(thirdGroup.id);
                    if (groupColumns != null) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).custom_layout3.setVisibility(View.VISIBLE);
                            ((HomeActivity) activity).custom_channel_text3.setText(thirdGroup.name);
                            ((HomeActivity) activity).customColumnAdapter3 = new CustomUnderColumnAdapter(context, app.isDarkMode, ((HomeActivity) activity).moreNodata3, thirdGroup.id);
                            setupColumnGrid(((HomeActivity) activity).custom_gridview3, ((HomeActivity) activity).customColumnAdapter3,
                                    groupColumns, ((HomeActivity) activity).moreNodata3);
                            ((HomeActivity) activity).aboveAdapter.setThirdGroup(thirdGroup.id, groupColumns,
                                    ((HomeActivity) activity).custom_gridview3, ((HomeActivity) activity).customColumnAdapter3);
                        }
                    } else {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).custom_layout3.setVisibility(View.GONE);
                        }

                    }
                } else {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }
                // With three channel beans only the first extra group can show, and with four only
                // the first two.
                if (channelBeans.size() == 3) {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).custom_layout2.setVisibility(View.GONE);
                        ((HomeActivity) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }

                if (channelBeans.size() == 4) {
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).custom_layout3.setVisibility(View.GONE);
                    }
                }
            } else {
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).custom_layout1.setVisibility(View.GONE);
                    ((HomeActivity) activity).custom_layout2.setVisibility(View.GONE);
                    ((HomeActivity) activity).custom_layout3.setVisibility(View.GONE);
                }
            }
            //特别关注
            ArrayList<NewColumn.myTagsBean> myTags = ColumnTagManager.getInstance().getMyTags();

            // Cached tags fill the follow panel at once. Otherwise tags are fetched in the
            // background, and the panel hides when none come back; without a tag column it hides
            // at once.
            if (ColumnTagManager.getInstance().currentColumn != null) {
                if (myTags != null && myTags.size() > 0) {
                    setupCustomFollowColumns(myTags);
                } else {
                    ColumnTagManager.getInstance().fetchTagsInBackground(new ResultCallback<ArrayList<ClassTagBean>>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(ArrayList<ClassTagBean> tagBeans) {

                        }

                        @Override
                        public void onSuccess(ArrayList<ClassTagBean> classTagBeans) {
                            if (classTagBeans != null && classTagBeans.size() > 0) {
                                ArrayList<NewColumn.myTagsBean> myTags = new ArrayList<NewColumn.myTagsBean>();
                                for (int i = 0; i < classTagBeans.size(); i++) {
                                    myTags.add(ColumnTagManager.toMyTagsBean(classTagBeans.get(i)));
                                }
                                setupCustomFollowColumns(myTags);
                            } else {
                                ((HomeActivity) activity).custom_follow_column_layout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else {
                ((HomeActivity) activity).custom_follow_column_layout.setVisibility(View.GONE);
            }

            ((HomeActivity) activity).aboveAdapter = new CustomAboveColumnAdapter(context, this, attId, this, app.isDarkMode, myChannelId);
            ((HomeActivity) activity).underColumnAdapter = new CustomUnderColumnAdapter(context, app.isDarkMode, ((HomeActivity) activity).moreNodata, moreChannelId);

            ((HomeActivity) activity).aboveAdapter.setColumnsWithDefault(columns, allColumns, currentColumn3);
            ((HomeActivity) activity).customGridviewAbove.setAdapters(((HomeActivity) activity).aboveAdapter, ((HomeActivity) activity).underColumnAdapter, columns);
            ((HomeActivity) activity).aboveAdapter.setAboveAdapter(((HomeActivity) activity).underColumnAdapter);
            ((HomeActivity) activity).aboveAdapter.setAboveGridView(((HomeActivity) activity).customGridviewUnder);
            //将栏目填充上去
            ((HomeActivity) activity).customGridviewAbove.setAdapter(((HomeActivity) activity).aboveAdapter);
            // Despite its name this is the selected column, whose id and label decide which cell
            // is highlighted.
            NewColumn firstColumn = columns.get(selectedPosition);
            ((HomeActivity) activity).aboveAdapter.updateSelectedIndex(selectedPosition, firstColumn.columnID, firstColumn.labelID > 0);
            //是否滑动拖动
            ((HomeActivity) activity).customGridviewAbove.setIsLongClick(false);
            ((HomeActivity) activity).customGridviewAbove.setOnChangeListener(new DragGridView.OnDragChangeListener() {
                @Override
                public void onLongClick(boolean isLongClick) {
                    Logger.d(logTag, logTag + "-column-onLongClick-" + isLongClick);

                    // A long press turns on edit look: "完成" in dialogColor and drag touch enabled.
                    if (isLongClick) {
                        ((HomeActivity) activity).tvColumnComplete.setTextColor(dialogColor);
                        ((HomeActivity) activity).tvColumnComplete.setText("完成");
                        ((HomeActivity) activity).customGridviewAbove.setPatternTouchListener(true);
                    }

                }

                @Override
                public void onChange(int from, int to) {
                    //用于日志记录
                    Logger.d("column", "onChange   form:" + from + "---- to:" + to);
                    columnChanged = true;

                    // A negative source index is ignored after columnChanged is already set.
                    if (from < 0)
                        return;

                    ArrayList<NewColumn> above_Columns = ((HomeActivity) activity).aboveAdapter.columns;
                    NewColumn column;
                    //更新控制器内部的栏目数据
                    column = above_Columns.get(from);//被拖拽的要改变的栏目
                    // Dragging right: neighbours swap. With no fixed column between, the column
                    // moves to the target; [A, B, C, D] from 0 to 2 gives [B, C, A, D]. With only
                    // fixed columns between, the two ends swap.
                    if (from<to) {
                        if (from + 1 == to) {
                            Collections.swap(above_Columns, from, to);
                        } else {
                            int end = to - (from + 1);
                            int endCount = 0;

                            for (int i = to - 1; i > from; i--) {
                                if (above_Columns.get(i).fixedPosition == 1) {
                                    endCount++;
                                }
                            }
                            if (endCount == end) //如果要拖拽的位置 到中间的所有位置 全部都是不能拖拽 的栏目，直接交换，不按需求来
                                Collections.swap(above_Columns, from, to);
                            else if (endCount == 0) {//非置顶
                                above_Columns.add(to + 1, above_Columns.get(from));
                                above_Columns.remove(from);
                            } else {
                                // Mixed case: after the move, each fixed column that shifted left
                                // is moved back past the non-fixed run behind it. [A, F, B, C]
                                // with F fixed, from 0 to 3, gives [B, F, C, A], and F stays at
                                // index 1.
                                above_Columns.add(to + 1, above_Columns.get(from));
                                above_Columns.remove(from);
                                int a = to;
                                int b_index = -1;
                                for (int k = 0; k < endCount; k++) {
                                    for (int i = a; i >= from; i--) {
                                        if (above_Columns.get(i).fixedPosition == 0) {
                                            b_index = i;
                                        } else {
                                            if (b_index != -1) {
                                                above_Columns.add(i, above_Columns.get(b_index));
                                                b_index++;
                                                above_Columns.remove(b_index);
                                                a = i;
                                                b_index = a;
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    } else if (from > to) {
                        // Dragging left mirrors this: no fixed column between moves the column to
                        // the target, and only fixed ones between swap the ends.
                        if (from - 1 == to) {
                            Collections.swap(above_Columns, from, to);
                        } else {
                            int to_form = from - (to + 1);
                            int to_form_count = 0;

                            for (int i = 1; i < to_form + 1; i++) {
                                if (above_Columns.get(to + i).fixedPosition == 1) {
                                    to_form_count++;
                                }
                            }
                            if (to_form_count == to_form) //如果要拖拽的位置 到中间的所有位置 全部都是不能拖拽 的栏目，直接交换，不按需求来
                                Collections.swap(above_Columns, from, to);
                            else if (to_form_count == 0) {//通用

                                above_Columns.add(to, above_Columns.get(from));
                                above_Columns.remove(from + 1);
                            } else {

                                // Mixed case: [A, B, F, C] with F fixed, from 3 to 0, first gives
                                // [C, A, B, F], then B moves back after F, giving [C, A, F, B]
                                // with F again at index 2.
                                above_Columns.add(to, above_Columns.get(from));
                                above_Columns.remove(from + 1);

                                {
                                    int a = from;
                                    int b = -1;

                                    for (int k = 0; k < to_form_count; k++) {
                                        for (int i = a; i > to; i--) {
                                            NewColumn mColumn = above_Columns.get(i);
                                            if (mColumn.fixedPosition == 0) {
                                                if (b >= 0) {
                                                    above_Columns.remove(mColumn);
                                                    above_Columns.add(b, mColumn);
                                                    a = i - 1;
                                                    b = -1;
                                                    break;
                                                }
                                            } else {
                                                if (b == -1) {
                                                    b = i;
                                                }
                                            }
                                        }
                                    }
                                    Logger.d("column", above_Columns.toString());
                                }
                            }
                        }
                    }

                    //作用：控制器交换数据
                    above_Columns.set(to, column);

                    ((HomeActivity) activity).aboveAdapter.setColumnsWithTags(above_Columns, true);

                    ((HomeActivity) activity).aboveAdapter.setHighlightIndex(to);


                    // A deep copy is edited, so expanding an unfolded "关注" column into its tags
                    // changes columns but not the adapter's list.
                    ArrayList<NewColumn> temp = (ArrayList<NewColumn>) ColumnTagManager.deepCopy(above_Columns);
                    if ("关注".equals(column.columnStyle) && column.getMyTags().size() > 0 && column.isColumnUnfoldStyle()) {
                        temp.remove(to);
                        for (int i = 0; i < column.getMyTags().size(); i++) {
                            temp.add(to + i, ColumnTagManager.toNewColumn(column.getMyTags().get(i), myChannelId));
                        }
                    }
                    // For a "新闻icon" parent columns keeps its old order, and that unchanged list
                    // is what gets saved.
                    if (!"新闻icon".equals(currentColumn3.columnStyle)) {
                        columns = TwoLineColumnRecyclerView.sortColumns(temp);
                    }

                    ///作用：将排序后的结果保存在 内存或者文件中
                    prefCache.saveColumns(getMyColumnsCacheKey(), columns);
                    // With an unfold column the selected index shifts by the number of tags. For a
                    // selected column found at i = 5 in the expanded list with 3 tags, unfolded,
                    // dragged right, currentPosition becomes 5 + 3 - 1 = 7.
                    if (((HomeActivity) activity).aboveAdapter.unfoldColumn != null) {
                        ///拖拽之后，当前点击的栏目不是我要看的栏目 ，  里面存在展开或者不展开的问题

                        for (int i = 0; i < columns.size(); i++) {
                            if (columns.get(i).columnID == CustomAboveColumnAdapter.selectedColumnId) {

                                if ("关注".equals(column.columnStyle) && column.getMyTags().size() > 0 && column.isColumnUnfoldStyle()) {
                                    if (((HomeActivity) activity).aboveAdapter.unfolded) {
                                        if (from > to) {
                                            currentPosition = i;
                                        } else {
                                            currentPosition = i + column.getMyTags().size() - 1;
                                        }
                                    } else {
                                        //当前不展开，拖拽效果和不是特别关注一样
                                        if (from > to) {
                                            currentPosition = i;
                                        } else {
                                            if (to < CustomAboveColumnAdapter.selectedIndex) {
                                                Logger.d(logTag, "挪动的是当前选中栏目前面的栏目，不用改当前下标");
                                            } else {
                                                currentPosition = i + column.getMyTags().size() - 1;
                                            }
                                        }
                                    }
                                    CustomAboveColumnAdapter.selectedIndex = i - column.getMyTags().size() + 1;
                                } else {

                                    currentPosition = i + ColumnTagManager.getInstance().currentColumn.getMyTags().size() - 1;
                                    if (((HomeActivity) activity).aboveAdapter.unfolded) {
                                        if (from > to) {
                                            currentPosition = i;
                                        } else {

                                            currentPosition = i + ColumnTagManager.getInstance().currentColumn.getMyTags().size() - 1;
                                        }
                                    }
                                    if (i < ((HomeActivity) activity).aboveAdapter.unfoldIndex) {
                                        currentPosition = i;
                                    }
                                    CustomAboveColumnAdapter.selectedIndex = i;
                                }
                                break;
                            }
                        }
                    } else {
                        // Without an unfold column, currentPosition is simply the index of the
                        // selected column id.
                        for (int i = 0; i < columns.size(); i++) {
                            if (columns.get(i).columnID == CustomAboveColumnAdapter.selectedColumnId) {
                                currentPosition = i;
                                break;
                            }
                        }
                    }

                }
            });


            // The lower grid lists allColumns, so clicks there add columns from the full set.
            setupColumnGrid(((HomeActivity) activity).customGridviewUnder, ((HomeActivity) activity).underColumnAdapter, allColumns, ((HomeActivity) activity).moreNodata);

            ((HomeActivity) activity).tvColumnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside edit mode the button enters edit mode 2 and shows "完成"; inside it,
                    // it turns off dragging and editing, resets the text to "编辑" in gray and
                    // disables long-press drag.
                    if (!CustomAboveColumnAdapter.editable) {
                        //编辑状态为2
                        ((HomeActivity) activity).customGridviewAbove.setEditMode(2);
                        ((HomeActivity) activity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivity) activity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivity) activity).tvColumnComplete.setTextColor(dialogColor);
                        ((HomeActivity) activity).tvColumnComplete.setText("完成");
                        ((HomeActivity) activity).customGridviewAbove.setPatternTouchListener(true);
                    } else {
                        ((HomeActivity) activity).customGridviewAbove.dragEnabled = false;
                        CustomAboveColumnAdapter.editable = false;
                        ((HomeActivity) activity).aboveAdapter.notifyDataSetChanged();
                        ((HomeActivity) activity).underColumnAdapter.notifyDataSetChanged();
                        ((HomeActivity) activity).tvColumnComplete.setText("编辑");

                        ((HomeActivity) activity).tvColumnComplete.setTextColor(context.getResources().getColor(R.color.gray_999_light));
                        ((HomeActivity) activity).customGridviewAbove.setIsLongClick(false);

                        ((HomeActivity) activity).customGridviewAbove.setPatternTouchListener(false);
                    }

                }
            });
        }
    }

    /**
     * Takes a new column list; when the upper adapter has an unfold column, the first unfoldable
     * "关注" entry is expanded into the current tags, the result is sorted and saved, and otherwise
     * the list is taken as given.
     */
    public void updateColumns2(ArrayList<NewColumn> items) {

        try {
            if (((HomeActivity) activity).aboveAdapter.unfoldColumn != null) {

                ArrayList<NewColumn> needChangeColumns = (ArrayList<NewColumn>) ColumnTagManager.deepCopy(items);

                int findPos = -1;
                for (int i = 0; i < needChangeColumns.size(); i++) {
                    //1.先看有没有可展示的标签
                    if ("关注".equals(needChangeColumns.get(i).columnStyle) && needChangeColumns.get(i).getMyTags().size() > 0 && needChangeColumns.get(i).isColumnUnfoldStyle()) {
                        findPos = i;
                        break;
                    }
                }

                if (findPos != -1) {
                    needChangeColumns.remove(findPos);
                    ArrayList<NewColumn.myTagsBean> myTags = ColumnTagManager.getInstance().getMyTags();
                    for (int i = 0; i < myTags.size(); i++) {
                        NewColumn item = ColumnTagManager.toNewColumn(myTags.get(i), ColumnTagManager.getInstance().currentColumn.defaultShow);
                        // Each tag is inserted after the previous one, so the tags keep their
                        // order. Tags A, B, C at findPos 2 give A, B, C at indexes 2, 3, 4.
                        needChangeColumns.add(findPos + i, item);
                    }
                }

                // columns is replaced only for parents that are not of the "新闻icon" style,
                // and columns is cached in either case. This relies on currentColumn3 having
                // been set by onColumnDataLoaded.
                if (!"新闻icon".equals(currentColumn3.columnStyle)) {
                    columns = TwoLineColumnRecyclerView.sortColumns(needChangeColumns);
                }

                prefCache.saveColumns(getMyColumnsCacheKey(), columns);
            } else {
                // Without an unfold column the list is stored as given, unsorted and unsaved.
                columns = items;
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed. columns keeps whatever it held at that
            // point.
            e.printStackTrace();
        }
    }

    @Override
    public void onColumnDataLoaded(NewColumn parentColumn, ArrayList<NewColumn> displayColumns, ArrayList<NewColumn> allColumns, ArrayList<ColumnsResponse.ChannelBean> channelBeans, HashMap<Integer, ArrayList<NewColumn>> columnsByGroup, int newsCount, boolean hasExtraColumn) {
        // Stores the presenter's results and decides whether to rebuild now or wait for the
        // sun-columns reply.
        this.hasExtraColumn = hasExtraColumn;
        this.currentColumn3 = parentColumn;
        columns = displayColumns;
        this.channelBeans = channelBeans;
        this.columnsByGroup = columnsByGroup;

        if (!"新闻icon".equals(parentColumn.columnStyle)) {
            columns = TwoLineColumnRecyclerView.sortColumns(columns);
        }

        // recSettingState "0" or absent keeps "推荐" columns; any other value removes them. Whenever
        // one is seen in those two cases app.hasRecColumn is set.
        String recSettingState = dataCache.getString("recSettingState");
        boolean showCommend = "0".equals(recSettingState) || recSettingState == null;
        if (!showCommend) {
            if (recSettingState != null) {
                for (int i = 0; i < columns.size(); i++) {
                    if ("推荐".equalsIgnoreCase(columns.get(i).columnStyle)) {
                        app.hasRecColumn = true;
                        columns.remove(i);
                    }
                }
            }
        } else if (recSettingState == null) {
            for (int i = 0; i < columns.size(); i++) {
                if ("推荐".equalsIgnoreCase(columns.get(i).columnStyle)) {
                    app.hasRecColumn = true;
                }
            }
        }

        for (int i = 0; i < columns.size(); i++) {
            NewColumn column = columns.get(i);
            if ("1".equals(column.leftSlideFixed)) {
                currentColumn = column;
                break;
            }
        }

        // The first column starts as the selected one until a page is chosen.
        if (columns != null) {
            currentColumn2 = columns.get(0);
        }

        this.allColumns = allColumns;
        // A positive newsCount starts a LocationPresenter request and clears dataLoaded, so the
        // rebuild below waits for getSunColumnsX.
        if (newsCount > 0) {
            hasMsgCount = true;
            dataLoaded = false;
            columnPresenter = new LocationPresenter(this);
            columnPresenter.requestSunColumns("" + newsCount);
        }

        // Rebuilds at once unless a request is pending (hasMsgCount set and dataLoaded false); the
        // access check runs in every case.
        if (!hasMsgCount || dataLoaded) {
            boolean isLayer3 = activity instanceof HomeActivity;
            refreshFragmentList(false);
        }
        updateHomeLocationTab();

    }

    @OnClick({R.id.btn_check_home_location,R.id.icon_iv_voice,R.id.voice_layout_controller,R.id.voice_layout_controller_play_pause,R.id.voice_tv_acticletitle})
    public void onClick(View view) {

        // The location button opens the dialog; the play-pause control and the voice icon toggle
        // playback, the title opens the playing article, and the controller layout stops audio
        // with true. Audio actions do nothing before the service connects.
        switch (view.getId()) {
            case R.id.btn_check_home_location:
                showHomeLocationDialog();
                break;

            case R.id.voice_layout_controller_play_pause:

                if(audioBinder != null){
                    audioBinder.getService().togglePlayPause();
                }
                break;
            case R.id.voice_tv_acticletitle:
                if(audioBinder != null){
                    HashMap<String,String>map = audioBinder.getService().getAudioMapData();
                    openArticleByType(map);
                }

                break;
            case R.id.icon_iv_voice:
                if(audioBinder != null){
                    audioBinder.getService().togglePlayPause();
                }

                break;
            case R.id.voice_layout_controller:{
                if(audioBinder != null){
                    audioBinder.getService().stopAudio(true);
                }

            }
            break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service is started before it is bound, so a start request exists apart from this
        // binding. On connect the binder is kept and this fragment is registered as a listener.
        audioIntent = new Intent(context, AudioService.class);
        activity.startService(audioIntent);

        audioServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                audioBinder = (AudioService.LocalBinder) service;
                audioBinder.getService().addListener(NewsViewPagerFragment.this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // 断开连接
            }
        };

        activity.bindService(audioIntent, audioServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Child pages of same-id pagers are removed first, then pending handler messages
            // dropped, the audio listener removed, the service unbound and EventBus unregistered.
            detachSameIdFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The listener is removed before the binder reference is cleared. The binding made in
        // onCreate is released even if the service never connected.
        if (audioBinder != null) {
            audioBinder.getService().removeListener(this);
            audioBinder = null;
        }
        if (audioServiceConnection != null) {
            activity.unbindService(audioServiceConnection);
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-checks access, and when shown on HomeActivity's location tab turns on home-location mode
     * and shows the button if access is granted. Hiding or showing a TV page is posted as a "广播电视"
     * settings event.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean isHasLocationPower = false;
        if(currentColumn3 != null) {
            int accessType = currentColumn3.accessType;
            String allowUserGroupID = currentColumn3.allowUserGroupID;
            if (useHomeLocation && ReaderApplication.homeLocationColumn != null) {
                accessType=ReaderApplication.homeLocationColumn.accessType;
                allowUserGroupID=ReaderApplication.homeLocationColumn.allowUserGroupID;
            }

            if (accessType != 0) {
                updateHomeLocationTab();
            }
        }

        //根据hidden和index的值来判断
        int index = 0;
        int LocationColumnPos = -1;
        if (!hidden) {
            if (activity instanceof HomeActivity) {
                //判断当前是否存在定位
                int locationflag = -1;
                if(activity != null && activity instanceof HomeActivity){
                    LocationColumnPos = ((HomeActivity) activity).LocationColumnPos;
                    locationflag = ((HomeActivity) activity).currentIndex;
                }
                // HomeActivity's current index equal to LocationColumnPos marks this as the
                // location tab; useHomeLocation is only set here, never cleared.
                if(locationflag == LocationColumnPos){
                    useHomeLocation = true;
                    isHasLocationPower = true;
                }
            }
            if (isHasLocationPower) {
                if (firstVisible) {
                    //显示定位按钮
                    btn_check_home_location.setVisibility(View.VISIBLE);
                    btn_check_home_location.setText(app.configBean.ListFunctionSetting.HomeLocationButtonName);
                }
            }
        }

        if (hasTabFragment&&(getCurrentFragment() instanceof TvCastParentFragment || getCurrentFragment() instanceof TvCastDetailsFragment)) {
            if (getActivity() instanceof HomeActivity) {
                index = ((HomeActivity) getActivity()).currentIndex;
            } else {
                // Outside HomeActivity the event carries index -1.
                index = -1;
            }
            EventBus.getDefault().post(new CommonParams.SettingsHolder("广播电视", hidden, index, getCurrentPosition()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(logTag, logTag + "-onPageScrollStateChanged-");
        // State 0 is idle; after 200 ms MainHandler re-applies the current item only if no
        // onPageScrolled call has come in meanwhile.
        if (state == 0) {
            isAdShown = false;
            if(handler  != null){
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message, 200);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Logger.d(logTag, logTag + "-onPageScrolled-");

        isAdShown = true;

    }

    @Override
    public void onPageSelected(final int position) {
        View tabStripView = null;
        if (activity instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) this.activity;
            tabStripView = activity.getTabSlideLayout("" + attId, currentIndex);
        }

        // A fly-card column is never kept as the current page. The reader opens, both positions
        // fall back to lastSelectedPosition (the last real selection), and the tab strip is moved back
        // without animation. lastSelectedPosition is left unchanged, so the fly-card index is never
        // recorded as selected.
        if (FlyCardUtils.isFlyCardStyle(columns.get(position).columnStyle)) {
            //飞阅直接跳转阅读器并返回栏目fragment
            FlyCardUtils.openFlyCard(context, columns.get(position).columnID + "");

            currentPosition = previousPosition = lastSelectedPosition;
            if (tabStripView instanceof TabSlideLayout || tabStripView instanceof RelativeLayout) {
                TabSlideLayout tabLayout = tabStripView.findViewById(R.id.main_tab_layout);
                tabLayout.setCurrentTab(currentPosition, false);
            } else if (tabStripView instanceof TwoLineColumnRecyclerView) {
                ((TwoLineColumnRecyclerView) tabStripView).updateSelection(null, position, currentColumn2);
            }
            if (handler != null) {
                Message message = new Message();
                message.what = 3;
                handler.sendMessageDelayed(message, 1000);
            }
            return;
        }
        previousPosition = lastSelectedPosition;
        lastSelectedPosition = position;

        Logger.d(logTag, logTag + "-onPageSelected-news-columns-position-" + position);

        // On tab 0, unless top_style_type is 3, the follow-banner page restores the red image
        // (last alpha plus 0.01, or 0 when none was stored) and full column background; other
        // pages switch the big background once and make the red image opaque.
        if (isEnabled && activity instanceof HomeActivity && app.configBean.TopNewSetting.top_style_type != 3) {
            if (((HomeActivity) activity).currentIndex == 0) {
                HomeActivity activity = (HomeActivity) this.activity;
                activity.inIndex0Page = position == app.followBannerScrollIndex;
                if (position == app.followBannerScrollIndex) {
                    isAdvShowing = false;
                    if (ReaderApplication.getInstace().bannerInWindowsVisiable) {
                        activity.setTopRedImgAlpha(activity.lastRedImgAlpha != -1f ? activity.lastRedImgAlpha + 0.01f : 0f, true);
                    } else {
                        activity.setTopRedImgAlpha(1f, true);
                    }
                    activity.setTopColumnsBgAlpha(1f, true);
                    if (app.configBean.TopNewSetting.follow_banner_change) {
                        activity.setTopBigBgImg(activity.topBigImgUrl, 0);
                    }
                } else {
                    if (!isAdvShowing) {
                        if (app.configBean.TopNewSetting.follow_banner_change) {
                            isAdvShowing = true;
                            activity.setTopBigBgImg("", position);
                        }
                    }
                    if (activity.hasTopImage) {
                        //透明图标慢慢变实
                        activity.setTopRedImgAlpha(1f, false);
                    }
                }
            }
        }

        // Each selection records a visit, clears the old record and logs two clicks, once with
        // true and once with false. When the name changed, the old column's visit is closed before
        // the new one opens.
        if (columns != null && columns.size() > currentPosition && columns.get(currentPosition) != null) {
            currentColumn2 = columns.get(position);
            if (currentColumn2 != null) {
                StatisticsManager.getInstance().recordColumnVisit(currentColumn2.columnName, parentColumnName, true);
                StatisticsManager.getInstance().clearColumnRecord(currentColumn2.columnName, parentColumnName);
                StatisticsManager.getInstance().recordColumnClick(currentColumn2.columnName, currentColumn2.columnStyle, currentColumn2.columnID + "", true);
                StatisticsManager.getInstance().recordColumnClick(currentColumn2.columnName, currentColumn2.columnStyle, currentColumn2.columnID + "", false);

                if (currentColumnName.equals("")) {
                    StatisticsManager.getInstance().recordColumnVisit(currentColumn2.columnName, parentColumnName, true);
                } else if (!currentColumnName.equals(currentColumn2.columnName)) {
                    StatisticsManager.getInstance().recordColumnVisit(currentColumnName, parentColumnName, false);
                    StatisticsManager.getInstance().recordColumnVisit(currentColumn2.columnName, parentColumnName, true);
                }
                currentColumnName = currentColumn2.columnName;

                //检测加载新的要展示的插页广告
                AdColumnDialog adColumnDialog = AdDialogProvider.getInstance(context, activity);
                // The interstitial ad loads for an ad column only when no dialog is open, advMap
                // has no entry for it and BaseActivity grants permission.
                if (!adColumnDialog.isDialogShowing()) {
                    Boolean isAdShowed = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn2.getColumnID()));
                    if (ColumnAdvLoader.isAdvColumn(currentColumn2.columnStyle)) {
                        if (isAdShowed == null) {
                            if (((BaseActivity) getActivity()).checkAdvDialogHasPermission(currentColumn2, currentColumn3)) {
                                adColumnDialog.loadAd(String.valueOf(currentColumn2.getColumnID()));
                            }
                        }
                    }
                }


                if (tabStripView != null && tabStripView instanceof TwoLineColumnRecyclerView) {
                    ((TwoLineColumnRecyclerView) tabStripView).updateSelection(null, position, currentColumn2);
                }
            }

            //埋点：顶部栏目点击
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (columnPresenter2 == null)
                    columnPresenter2 = new ClientInfoUploader();
                columnPresenter2.uploadIfAgreed("click_event", "{\"top_tab_name\":\""
                        + currentColumn2.getColumnName() + "\",}");
            }

            //只有新闻,新闻icon,直播,地方,视频,活动栏目显示通告框
            if (currentColumn2.columnStyle.equals("新闻") || currentColumn2.columnStyle.equals("新闻icon")
                    || currentColumn2.columnStyle.equals("直播")
                    || currentColumn2.columnStyle.equals("地方")
                    || currentColumn2.columnStyle.equals("视频")
                    || currentColumn2.columnStyle.equals("活动")
            ) {
                if (adListBean != null) {
                    imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                }
            } else {
                imgFloatingHomeMsg.setVisibility(View.GONE);
            }

            // "问政", "活动" and "政情" pages bring the toolbar back into view.
            if ("问政".equalsIgnoreCase(currentColumn2.columnStyle)||"活动".equalsIgnoreCase(currentColumn2.columnStyle)) {
                animateHeaderIn();
            }

            if ("政情".equalsIgnoreCase(currentColumn2.columnStyle)) {
                animateHeaderIn();
            }

            if (useHomeLocation && app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
                setLocationButtonVisible(true);
            }

            // When setCurrentPosition already moved currentPosition here, no change is seen, so
            // there is no analytics report and no delayed refresh; otherwise the visible list page
            // refreshes after 500 ms.
            if (currentPosition != position) {
                currentPosition = position;
                Logger.d(logTag, logTag + "-onPageSelected-news-columns-" + currentColumn2.columnName);

                final NewColumn currentColumn=currentColumn2;

                final NewColumn lastColumn = columns.get(previousPosition);
                AnalyticsService.getInstance().trackElementClick(currentColumn.fullColumn, lastColumn.fullColumn);

                if (handler != null) {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessageDelayed(message, 500);
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visit is closed on pause and reopened on resume only for the app's current parent
        // column and not during a double-click.
        if (parentColumnName.equals(app.theParentColumnName) && !isDoubleClick() && currentColumn2 != null) {
            StatisticsManager.getInstance().recordColumnVisit(currentColumn2.columnName, parentColumnName, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onUserVisible runs on every resume, so access and ads are re-checked when returning to
        // the screen.
        onUserVisible();

        if (parentColumnName.equals(app.theParentColumnName) && !isDoubleClick() && currentColumn2 != null) {
            StatisticsManager.getInstance().recordColumnVisit(currentColumn2.columnName, parentColumnName, true);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshList(CommonParams.SubscribeResultEvent event) {
        // Only events with flag set are handled. Each item with "recID" and "recSubs" has its
        // recSubs JSON parsed, the entry whose id equals event.first updated (second "0" means
        // unsubscribed), and the JSON written back.
        if (event != null && event.flag) {

            if (columnMaps != null) {
                for (int i = 0; i < columnMaps.size(); i++) {
                    if (columnMaps.get(i).containsKey("recID") && columnMaps.get(i).containsKey("recSubs")) {
                        List<RecSubColumn.RecSubsBean> listRecSubsBean = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(columnMaps.get(i).get("recSubs").toString());
                        for (int j = 0; j < listRecSubsBean.size(); j++) {
                            if (event.first == null || !event.first.equals("" + listRecSubsBean.get(j).getColumnID())) {
                                continue;
                            }
                            listRecSubsBean.get(j).setIsSubscribed(!event.second.equals("0"));
                        }
                        columnMaps.get(i).put("recSubs", new Gson().toJson(listRecSubsBean));
                    }
                }
            }

            // newsAdapter takes priority; subAdapter is notified only when there is no news
            // adapter.
            if (newsAdapter != null) {
                newsAdapter.notifyDataSetChanged();
            } else if (subAdapter != null) {
                subAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setAudioProgressBarMax(int progress) {
        audioProgressBar.setMax(progress);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshTabTitle(CommonParams.FiveTextHolder event) {
        if (event != null) {
            // Only events for "top_tab" rename the "本地" column: first is the name, second the id
            // and fifth the icon url.
            if (event.third.equals("top_tab")) {
                updateLocalColumn(event.first, event.second, event.fifth);
            }
        }
    }

    @Override
    public void setAudioProgressBar(int progress) {
        audioProgressBar.setProgress(progress);

    }

    // 更新悬浮图标的播放状态
    @Override
    public void setPlayerPause(boolean isPause) {
        // A true argument starts the voice animation and shows icon_voice_pause; false stops it
        // and shows icon_voice_play. The floating view is updated first in both cases.
        AudioNotificationManager.getInstance().updateFloatingView(isPause);
        if (isPause) {
            this.voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.start();
            isInitialized = true;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            this.voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.stop();
            isInitialized = false;
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    /**
     * Messages are dropped once the weak reference is gone or the fragment is detached.
     */
    private class MainHandler extends Handler {
        private WeakReference<NewsViewPagerFragment> fragmentRef;


        MainHandler(NewsViewPagerFragment newsViewPagerActivity) {
            fragmentRef = new WeakReference(newsViewPagerActivity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef.get() == null || fragmentRef.get().isDetached()) {
                return;
            }
            switch (msg.what) {
                // After scrolling settles, the current item is re-applied only if isAdShown is
                // still false, meaning no scroll callback arrived during the delay.
                case NewsViewPagerFragment.UPDATE_ACTIVE_ANDROID:

                    if (isAdShown == false) {

                        vpNews.setCurrentItem(vpNews.getCurrentItem());

                    }
                    break;

                // Moves the pager back to currentPosition without animation after a fly-card jump.
                case NewsViewPagerFragment.UPDATE_TABINFO_ANDROID:
                    vpNews.setCurrentItem(currentPosition, false);
                    break;

                case NewsViewPagerFragment.REFRESH_SUB_FRAGMENT:
                    // The list page refreshes only when it is a NewsColumnListFragment that is
                    // added and visible.
                    Fragment currentFragment = getCurrentFragment();

                    if (null != currentFragment && currentFragment instanceof NewsColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                        NewsColumnListFragment currentFrag = (NewsColumnListFragment) currentFragment;

                        currentFrag.refreshColumnList();

                    }

                    break;


            }
        }
    }

    @Override
    public void showAudio(String audioTitle, String imageUrl) {
        // In a gray theme the voice icon is grayed and the progress bar uses the gray drawable.
        tvTitle.setText(audioTitle);

        if (voiceImage != null && audioProgressBar != null) {
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(voiceImage);
                audioProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
            }
        }
        AudioNotificationManager.getInstance().refreshView();
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void stopandKillAudio() {
        // Dismisses the notification and hides the voice bar.
        AudioNotificationManager.getInstance().dismissNotification();
        layoutVoice.setVisibility(View.GONE);
    }

    /**
     * Keeps the flag for later checks. The grid above the columns is refreshed only when the host
     * is HomeActivity.
     */
    @Override
    public void onEditModeChanged(boolean columnChanged) {
        // The flag set here is what applyMyColumnsChange checks before rebuilding the pages.
        this.columnChanged = columnChanged;

        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).customGridviewAbove.refreshColumns();
        }
    }

    /**
     * Returning true consumes every touch on box_gv_columns, so touches stop at that view.
     */
    @OnTouch({R.id.box_gv_columns})
    public boolean onTouchEvent(View view) {
        return true;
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
    protected void onUserInvisible() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshList(CommonParams.AccountHolder rolarBean) {
        // newsAdapter takes priority; subAdapter is notified only when no news adapter is set.
        if (rolarBean != null && newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
            return;
        }

        if (rolarBean != null && subAdapter != null) {
            subAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    /**
     * Keeps the header, bottom and content views for child pages that scroll together with the
     * header; currentIndex is the tab this pager belongs to.
     */
    public NewsViewPagerFragment(Toolbar toolbar, LinearLayout bottomLayout2,
                                 View headerView2, LinearLayout bottomLayout, View bottomDivider, int currentIndex, View headerView, FrameLayout contentLayout, ImageView shadowIV) {
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.toolbar = toolbar;
        this.bottomLayout2 = bottomLayout2;
        this.headerView2 = headerView2;
        this.bottomDivider = bottomDivider;
        this.currentIndex = currentIndex;
        this.headerView = headerView;
    }
}
