package com.torberio.activity.home.ui;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.burning.foethedog.Rota3DSwithView;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.Local.LocalFragment;
import com.torberio.activity.activites.ActivitesViewPagerFragment;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailFragment;
import com.torberio.activity.audio.ui.AudioListFragment;
import com.torberio.activity.baoliao.ui.BaoliaoListFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.torberio.activity.column.presenter.LocationPresenter;
import com.torberio.activity.column.presenter.WxSubMsgPresenter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.WxActivityView;
import com.zalratec.activity.common.MessageEvents;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment2;
import com.torberio.activity.home.model.HomeWxResponse;
import com.torberio.activity.home.model.SplashBean;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.adapter.CustomUnderColumnAdapter;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.home.ui.political.HomePoliticalTabFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment2;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.torberio.activity.political.ui.AskPoliticalListFragment;
import com.torberio.activity.political.ui.AskPoliticalParentFragment;
import com.torberio.activity.smallVideo.fragment.SmallVideoFragment;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.topicPlus.fragment.TopicDiscussDetailFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.view.CustomGridView;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.ScrollWebViewX5;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.niceTabLayoutVp.NiceTabLayout;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;
import java.util.ArrayList;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

/**
 * Home screen activity. It owns the toolbar, bottom tabs, splash view, column-editing panel and a
 * community web page that rotates in and out. Fragments of each kind are kept in their own
 * String-keyed map, and every map is created in the constructor.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.OnDragChangeListener, WxActivityView, SunColumnsListView, SceneRestorable {
    /**
     * Public, so any code that starts a request with 1234 and checks the result must compare
     * against this same constant.
     */
    public static final int REQUEST_CODE = 1234;
    /**
     * Static, so the flag is shared by every instance of this activity and keeps its value after
     * one instance is destroyed, until the process ends.
     */
    public static boolean isMagicWindowCome;
    ImageView toolbarSearchIcon;
    FrameLayout bottomTabContainer;
    LinearLayout toolbarLeftLayout;
    int themeColor;
    LinearLayout toolbarRightLayout;
    TypefaceTextView toolbarTitleText;
    RelativeLayout toolbarLayout;
    ImageView toolbarLogo;
    private LocationPresenter locationPresenter;
    ImageView toolbarUserIcon;
    ImageView toolbarMenuIcon;
    String toolbarTitle;
    View toolbarDivider;
    TextView toolbarCityText;
    private ImageView floatingImage;
    RelativeLayout topLayout;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> bottomColumns;
    private Bundle savedState;
    private int bottomColumnCount;
    private ValueCallback<Uri[]> filePathCallbacks;
    private ImageView homeIconView;
    private boolean columnsLoaded;
    private ValueCallback<Uri> filePathCallback;
    ClientInfoUploader clientInfoUploader;
    private ImageView memberIconView;
    private ColumnClassifyResponse.ColumnsBean currentColumn;
    private Uri cameraImageUri;
    private FragmentManager fragmentManager;
    private ImageView scoreIconView;
    ValueCallback<Uri[]> pendingFilePathCallbacks;
    ImageView topOldImageView;
    private NewColumn currentNewColumn;
    private ConfigBean.TopOldSettingBean topOldSetting;
    Scene scene;
    TabSlideLayout tabSlideLayout;
    SplashBean splashBean;
    private String splashUrl;
    FrameLayout contentFrame;
    private ConfigResponse.AdvEntity advEntity;
    public CustomAboveColumnAdapter aboveAdapter;
    FrameLayout splashFrame;
    @BindView(2131297489)
    ImageView back_btn;
    @BindView(com.torberio.activity.R.id.baoliao_notification)
    LinearLayout baoliaoNotification;
    @BindView(com.torberio.activity.R.id.bottom_splite_line)
    View bottom_splite_line;
    @BindView(com.torberio.activity.R.id.btnSplashSkip)
    TextView btnSplashSkip;
    FrameLayout fragmentFrame;
    @BindView(2131296511)
    AVLoadingIndicatorView contentInitProgressbar;
    public CustomUnderColumnAdapter customColumnAdapter1;
    public CustomUnderColumnAdapter customColumnAdapter2;
    public CustomUnderColumnAdapter customColumnAdapter3;
    @BindView(com.torberio.activity.R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    @BindView(com.torberio.activity.R.id.custom_gridview_under)
    public CustomGridView customGridviewUnder;
    @BindView(com.torberio.activity.R.id.custom_channel_text1)
    public TextView custom_channel_text1;
    @BindView(com.torberio.activity.R.id.custom_channel_text2)
    public TextView custom_channel_text2;
    @BindView(com.torberio.activity.R.id.custom_channel_text3)
    public TextView custom_channel_text3;
    @BindView(com.torberio.activity.R.id.custom_gridview1)
    public CustomGridView custom_gridview1;
    @BindView(com.torberio.activity.R.id.custom_gridview2)
    public CustomGridView custom_gridview2;
    @BindView(com.torberio.activity.R.id.custom_gridview3)
    public CustomGridView custom_gridview3;
    @BindView(com.torberio.activity.R.id.custom_layout1)
    public LinearLayout custom_layout1;
    @BindView(com.torberio.activity.R.id.custom_layout2)
    public LinearLayout custom_layout2;
    @BindView(com.torberio.activity.R.id.custom_layout3)
    public LinearLayout custom_layout3;
    @BindView(com.torberio.activity.R.id.custom_tip_text1)
    public TextView custom_tip_text1;
    @BindView(com.torberio.activity.R.id.custom_tip_text2)
    public TextView custom_tip_text2;
    @BindView(com.torberio.activity.R.id.custom_tip_text3)
    public TextView custom_tip_text3;
    ImageView toolbarLeftIcon;
    @BindView(com.torberio.activity.R.id.drawer_layout)
    DrawerLayout drawer_layout;
    ImageView toolbarRightIcon;
    private WebView webView;
    View tabDividerView;
    View statusBarView;
    private ActionBar actionBar;
    @BindView(com.torberio.activity.R.id.home_top_tb)
    Toolbar homeToolbar;
    @BindView(com.torberio.activity.R.id.home_layout)
    RelativeLayout home_layout;
    public View home_toorbar_customize_layout;
    @BindView(com.torberio.activity.R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(com.torberio.activity.R.id.huashu_splash_imageview)
    ImageView huashuSplashImgaeView;
    @BindView(com.torberio.activity.R.id.huashu_splash_view)
    FrameLayout huashuSplashView;
    View bottomLineView;
    String columnId;
    @BindView(com.torberio.activity.R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    public ImageView imgNewsSubcribe;
    @BindView(com.torberio.activity.R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(com.torberio.activity.R.id.img_left_close)
    ImageView img_left_close;
    public View includeHomeToorbarCustomizeHead;
    TextView toolbarTextView;
    boolean splashShown;
    ImageView searchIconView;
    ImageView shareIconView;
    @BindView(com.torberio.activity.R.id.container)
    FrameLayout layoutContainer;
    @BindView(2131297792)
    LinearLayout layoutError;
    @BindView(com.torberio.activity.R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    @BindView(com.torberio.activity.R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    RelativeLayout searchLayout;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    @BindView(com.torberio.activity.R.id.moreNodata)
    public TextView moreNodata;
    @BindView(com.torberio.activity.R.id.moreNodata1)
    public TextView moreNodata1;
    @BindView(com.torberio.activity.R.id.moreNodata2)
    public TextView moreNodata2;
    @BindView(com.torberio.activity.R.id.moreNodata3)
    public TextView moreNodata3;
    @BindView(com.torberio.activity.R.id.more_category_text)
    public TextView more_category_text;
    @BindView(com.torberio.activity.R.id.more_category_tip_text)
    public TextView more_category_tip_text;
    @BindView(com.torberio.activity.R.id.my_category_text)
    public TextView my_category_text;
    @BindView(com.torberio.activity.R.id.my_category_tip_text)
    public TextView my_category_tip_text;
    RelativeLayout titleLayout;
    ImageView headerBgImage;
    ImageView leftBackImage;
    @BindView(com.torberio.activity.R.id.ll_column_custmer)
    public View popViewSubScribe;
    ImageView rightMoreImage;
    ImageView messageImage;
    @BindView(com.torberio.activity.R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;
    @BindView(com.torberio.activity.R.id.roat_main)
    Rota3DSwithView rota3DSwithView;
    private RelativeLayout webTitleLayout;
    @BindView(com.torberio.activity.R.id.shequ)
    RelativeLayout shequ;
    @BindView(com.torberio.activity.R.id.shequ_title)
    TextView shequTitle;
    @BindView(com.torberio.activity.R.id.shequWebLayout)
    LinearLayout shequWebLayout;
    @BindView(com.torberio.activity.R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;
    private LinearLayout webErrorLayout;
    public View tabslide_parent_layout;
    @BindView(com.torberio.activity.R.id.text_title)
    TextView textTitle;
    @BindView(com.torberio.activity.R.id.textView)
    TextView textView;
    @BindView(com.torberio.activity.R.id.toolbar_top_v0)
    View toolbar_top_v0;
    @BindView(com.torberio.activity.R.id.toolbar_top_v2)
    View toolbar_top_v2;
    @BindView(com.torberio.activity.R.id.tv_column_complete)
    public TextView tvColumnComplete;
    ImageView scanImage;
    public CustomUnderColumnAdapter underColumnAdapter;
    public UserCenterFragmentK userCenterFragmentK;
    public UserCenterFragmentK2 userCenterFragmentK2;
    public UserCenterFragmentKNew userCenterFragmentKNew;
    ImageView weatherImage;
    @BindView(com.torberio.activity.R.id.my_category_v)
    public View vCateGory;
    @BindView(com.torberio.activity.R.id.more_category_v)
    public View vCateGoryMore;
    ImageView logoImage;
    ImageView centerLogoImage;
    private WxSubMsgPresenter wxSubMsgPresenter;
    ImageView personalImage;
    private HomeWxResponse.WxListEntity wxListEntity;
    ImageView subscribeImage;
    private boolean hasExited = false;
    // 0 while the community page is hidden, 1 while it is shown
    private int communityState = 0;
    /**
     * stateHidden and stateShown hold 0 and 1, the same two values toggleCommunityPage writes to
     * communityState.
     */
    private final int stateHidden;
    private final int stateShown;
    private final int animDuration;
    private final int shortAnimDuration;
    boolean isAnimating;
    private boolean isFirstResume;
    private ImageView selectedTabIcon;
    public boolean isFirstLoadUrl;
    public boolean isLoginReturn;
    private boolean isBackPressed;
    String currentTitle;
    public boolean firstAutoSelectBottomColumn;
    /**
     * Boxed Boolean. Comparing it with == against another Boolean compares references, so read it
     * with booleanValue() or equals.
     */
    Boolean isFirstShow;
    public int currentIndex;
    private int lastSelectIndex;
    private boolean isSplashFinished;
    private boolean isToolbarHidden;
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;
    private long lastBackPressTime;
    private long lastClickTime;
    private ArrayList<ImageView> bottomIcons;
    private ArrayList<TextView> bottomTitles;
    public Account account;
    private boolean isLocalColumn;
    private String localCityName;
    private String localColumnId;
    private String grayTheme;
    private String iconStyle;
    private String showScore;
    private String myTabName;
    private boolean isDarkStatusBar;
    private String pushNewsId;
    private String pushType;
    private ConfigResponse configResponse;
    private boolean isLocationLoaded;
    private boolean isWxMsgShown;
    GradientDrawable selectedBg;
    GradientDrawable normalBg;
    int unreadCount;
    boolean isTopOld;
    private boolean canSwitchTab;
    private boolean isColumnEdited;
    private boolean isSubscribeChanged;
    private Drawable toolbarBgDrawable;
    private Bitmap toolbarBgBitmap;
    private Drawable bottomBgDrawable;
    private boolean showBottomBar;
    public ArrayList<RelativeLayout> bottomTabView;
    public ArrayList<Integer> bottomHumpIndexs;
    private int bottomTabHeight;
    private int bottomHumpHeight;
    private HashMap<String, NiceTabLayout> niceTabLayoutMap;
    private HashMap<String, TabSlideLayout> tabSlideLayoutMap;
    private HashMap<String, View> tabParentViewMap;
    private HashMap<String, View> toolbarViewMap;
    private HashMap<String, NewsViewPagerFragment> newsViewPagerFragmentMap;
    private HashMap<String, EpaperFragment> epaperFragmentMap;
    private HashMap<String, EpaperFragment2> epaperFragment2Map;
    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap;
    private HashMap<String, LocalFragment> localFragmentMap;
    private HashMap<String, HomeServiceFragment> serviceFragmentMap;
    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragmentMap;
    private HashMap<String, HomeServiceFragment2> serviceFragment2Map;
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap;
    private HashMap<String, TopicDiscussDetailFragment> topicDiscussFragmentMap;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicPlusDetailFragmentMap;
    private HashMap<String, AskBarPlusDetailFragment> askBarPlusDetailFragmentMap;
    private HashMap<String, HomeColumnFragment> homeColumnFragmentMap;
    private HashMap<String, Fragment> fragmentMap;
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragmentMap;
    private HashMap<String, BaoliaoListFragment> baoliaoListFragmentMap;
    private HashMap<String, NewsColumnListFragment> newsColumnListFragmentMap;
    private HashMap<String, HomePoliticalTabFragment> politicalTabFragmentMap;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
    private HashMap<String, AskBarPlusColumnListFragment> askBarPlusListFragmentMap;
    private HashMap<String, TopicPlusColumnListFragment> topicPlusListFragmentMap;
    private HashMap<String, UserCenterFragmentK> userCenterFragmentKMap;
    private HashMap<String, UserCenterFragmentK2> userCenterFragmentK2Map;
    private HashMap<String, UserCenterFragmentKNew> userCenterFragmentKNewMap;
    private HashMap<String, SubscribeFragment> subscribeFragmentMap;
    private HashMap<String, NewSpecialColumnFragemnt> specialColumnFragmentMap;
    private HashMap<String, NewsColumnListFragment> bottomNewsListFragmentMap;
    private HashMap<String, TopicPlusColumnDetailRvFragment> bottomTopicPlusDetailFragmentMap;
    private HashMap<String, Fragment> otherFragmentMap;
    private HashMap<String, NewsColumnRvListFragment> newsRvListFragmentMap;
    private HashMap<String, SmallVideoFragment> smallVideoFragmentMap;
    private HashMap<String, TvCastParentFragment> tvCastFragmentMap;
    private HashMap<String, AskPoliticalListFragment> askPoliticalListFragmentMap;
    private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragmentMap;
    private HashMap<String, AudioListFragment> audioListFragmentMap;
    private String lastColumnId;
    private int columnPosition;
    private boolean isScrollTop;
    private boolean isLocationSelected;
    public int LocationColumnPos;
    private boolean hasLocalColumn;
    private boolean isLocalSwitched;
    private int localColumnIndex;
    private boolean isFirstLocate;
    private boolean isTabReselect;
    private boolean isHumpSelected;
    private int serviceColumnIndex;
    private int memberColumnIndex;
    private boolean isRefreshing;
    private String columnStyle;
    public int lastCurrIndex;
    private boolean isFirstSelect;
    private boolean isNightMode;
    private boolean isBottomVisible;
    public int storePageIndex;

    /**
     * Only seeds field defaults. No view, window or Context call is made here, since the activity
     * has no window before onCreate.
     */
    public HomeActivity() {
        stateHidden = 0;
        stateShown = 1;
        animDuration = 500;
        shortAnimDuration = 300;
        isAnimating = false;
        isFirstResume = true;
        selectedTabIcon = null;
        isFirstLoadUrl = true;
        isLoginReturn = false;
        isBackPressed = false;
        currentTitle = "";
        firstAutoSelectBottomColumn = false;
        isFirstShow = Boolean.TRUE;
        currentIndex = 0;
        // -1 lies outside every list position, so it stands for nothing selected yet. Any code
        // that indexes a list with these fields has to rule out -1 first.
        lastSelectIndex = -1;
        isSplashFinished = false;
        isToolbarHidden = false;
        showAnimator = null;
        hideAnimator = null;
        // Starting at 0, the first time difference measured from these equals the whole clock
        // reading. So the first press or click never falls inside a short interval.
        lastBackPressTime = 0L;
        lastClickTime = 0L;
        bottomIcons = new ArrayList<>();
        bottomTitles = new ArrayList<>();
        account = null;
        isLocalColumn = false;
        localCityName = "";
        localColumnId = "";
        grayTheme = "0";
        iconStyle = "0";
        showScore = "1";
        myTabName = "\u6211\u7684";
        isDarkStatusBar = false;
        pushNewsId = null;
        pushType = null;
        // Starts as an empty instance rather than null, so toggleCommunityPage can read
        // shequHomeUrl before real config has been stored. The URL itself may still be unset at
        // that point.
        configResponse = new ConfigResponse();
        isLocationLoaded = false;
        isWxMsgShown = false;
        // Each activity instance gets its own two drawables, so changing their colour or shape
        // here does not touch shared resources.
        selectedBg = new GradientDrawable();
        normalBg = new GradientDrawable();
        unreadCount = 0;
        isTopOld = false;
        canSwitchTab = true;
        isColumnEdited = false;
        isSubscribeChanged = false;
        toolbarBgDrawable = null;
        toolbarBgBitmap = null;
        bottomBgDrawable = null;
        showBottomBar = true;
        // These lists and maps are allocated once per activity instance. Later code can add to
        // them without a null check, and entries stay until removed.
        bottomTabView = new ArrayList<>();
        bottomHumpIndexs = new ArrayList<>();
        bottomTabHeight = 0;
        bottomHumpHeight = 0;
        niceTabLayoutMap = new HashMap<>();
        tabSlideLayoutMap = new HashMap<>();
        tabParentViewMap = new HashMap<>();
        toolbarViewMap = new HashMap<>();
        newsViewPagerFragmentMap = new HashMap<>();
        epaperFragmentMap = new HashMap<>();
        epaperFragment2Map = new HashMap<>();
        activitesFragmentMap = new HashMap<>();
        localFragmentMap = new HashMap<>();
        serviceFragmentMap = new HashMap<>();
        bookCaseFragmentMap = new HashMap<>();
        serviceFragment2Map = new HashMap<>();
        webViewFragmentMap = new HashMap<>();
        topicDiscussFragmentMap = new HashMap<>();
        topicPlusDetailFragmentMap = new HashMap<>();
        askBarPlusDetailFragmentMap = new HashMap<>();
        homeColumnFragmentMap = new HashMap<>();
        fragmentMap = new HashMap<>();
        baoliaoFragmentMap = new HashMap<>();
        baoliaoListFragmentMap = new HashMap<>();
        newsColumnListFragmentMap = new HashMap<>();
        politicalTabFragmentMap = new HashMap<>();
        scoreMallFragmentMap = new HashMap<>();
        askBarPlusListFragmentMap = new HashMap<>();
        topicPlusListFragmentMap = new HashMap<>();
        userCenterFragmentKMap = new HashMap<>();
        userCenterFragmentK2Map = new HashMap<>();
        userCenterFragmentKNewMap = new HashMap<>();
        subscribeFragmentMap = new HashMap<>();
        specialColumnFragmentMap = new HashMap<>();
        bottomNewsListFragmentMap = new HashMap<>();
        bottomTopicPlusDetailFragmentMap = new HashMap<>();
        otherFragmentMap = new HashMap<>();
        newsRvListFragmentMap = new HashMap<>();
        smallVideoFragmentMap = new HashMap<>();
        tvCastFragmentMap = new HashMap<>();
        askPoliticalListFragmentMap = new HashMap<>();
        askPoliticalParentFragmentMap = new HashMap<>();
        audioListFragmentMap = new HashMap<>();
        lastColumnId = "";
        columnPosition = 0;
        isScrollTop = false;
        isLocationSelected = false;
        // Same -1 convention as lastSelectIndex: no position is known yet.
        LocationColumnPos = -1;
        hasLocalColumn = false;
        isLocalSwitched = false;
        localColumnIndex = -1;
        isFirstLocate = true;
        isTabReselect = false;
        isHumpSelected = false;
        serviceColumnIndex = -1;
        memberColumnIndex = -1;
        isRefreshing = false;
        columnStyle = "0";
        lastCurrIndex = -1;
        isFirstSelect = true;
        isNightMode = false;
        isBottomVisible = true;
        storePageIndex = -1;
    }

    // Shows or hides the community page; on hiding, the web view is reloaded from the community home URL without cache.
    private void toggleCommunityPage() {
        // The state is read first and each branch ends by writing the other value, so two calls in
        // a row bring the page back to where it started.
        if (communityState == 0) {
            // 0 is View.VISIBLE.
            shequWebLayout.setVisibility(0);
            // Listeners get true while shequWebLayout is visible but before shequ itself is shown.
            EventBus.getDefault().post(new MessageEvents.ShowCommunityEvent(true));
            shequ.setVisibility(0);
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateOut();
            // 9216 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (8192) plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // (1024). Content keeps drawing under the status bar, and the status bar icons turn
            // dark over the page.
            getWindow().getDecorView().setSystemUiVisibility(9216);
            // Written only after the views, event and window flags are changed, so the state
            // always names the page already on screen.
            communityState = 1;
        } else {
            // When hiding, the event is posted before either layout is hidden. When showing, it is
            // posted after shequWebLayout is already visible.
            EventBus.getDefault().post(new MessageEvents.ShowCommunityEvent(false));
            // 8 is View.GONE, so the hidden page takes no layout space.
            shequWebLayout.setVisibility(8);
            shequ.setVisibility(8);
            // The bound view is copied into a local and null-checked. When it is null only the
            // reload is skipped; the rotation, window flags and state change below still run.
            WebView home_webview = this.home_webview;
            if (home_webview != null) {
                // true also removes the cache files on disk, not only the copy in memory.
                home_webview.clearCache(true);
                // 2 is LOAD_NO_CACHE. The mode stays on this web view's settings object, so every
                // later load in it also skips the cache until something sets another mode.
                this.home_webview.getSettings().setCacheMode(2);
                WebView home_webview1 = this.home_webview;
                // The argument getUrl() is read before loadUrl starts. The headers are therefore
                // built from the page being left, not from shequHomeUrl.
                home_webview1.loadUrl(configResponse.shequHomeUrl, WebViewUtils.getRequestHeaders(home_webview1.getUrl()));
            }
            // setStop(false) runs in both branches, before the rotation is started.
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateIn();
            // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE (256) plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // (1024). The light-status-bar bit set when showing is dropped, so the icons go back
            // to their default colour.
            getWindow().getDecorView().setSystemUiVisibility(1280);
            communityState = 0;
        }
    }
}
