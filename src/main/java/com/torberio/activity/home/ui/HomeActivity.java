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
import com.torberio.activity.home.ui.adapter.CustomUnderTagAdapter;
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
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import androidx.core.app.NotificationManagerCompat;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.splashdialog.AdColumnDialog;
import com.torberio.activity.splashdialog.AdDialogProvider;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.LocationUtil;
import com.torberio.activity.util.StringUtils;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.youth.banner.util.LogUtils;
import com.zalratec.activity.common.WebViewCustomClient;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.UrlUtils;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torberio.activity.util.StatisticsManager;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zalratec.activity.common.UserInfoManager;
import com.zalratec.activity.common.CommonParams;
import androidx.fragment.app.FragmentTransaction;
import com.dm.mdstream.ui.StreamFragment;
import com.dm.mdstream.utils.StreamPageUtils;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.zalratec.activity.common.AnalyticsService;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import androidx.core.content.FileProvider;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.base.PermissionActivity;
import com.zalratec.activity.common.PermissionUtils;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.tvcast.ui.TvCastDetailsFragment;
import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.torberio.activity.adv.bean.FloatingAdvBean;
import com.torberio.activity.adv.bean.UpdateAdvBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.playback.AudioPlayerController;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import android.graphics.drawable.ColorDrawable;
import androidx.core.content.res.ResourcesCompat;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.dm.mdstream.ActionBarConfig;
import com.dm.mdstream.MdStream;
import com.dm.mdstream.bridge.model.ShareChannel;
import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.internal.ShareCallBack;
import com.dm.mdstream.ui.ActivityContext;
import com.google.gson.Gson;
import com.torberio.activity.common.reminder.ReminderBean;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.galvovex.common.util.CurrentActivityHolder;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.torberio.activity.base.ActivityStack;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.widget.tabSlideLayout.TabSelectListener;
import android.widget.Toast;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import butterknife.OnClick;
import com.galvovex.common.util.NetworkMonitor;
import com.mob.moblink.MobLink;
import com.torberio.activity.audio.manager.AudioNotificationManager;
import com.torberio.activity.player.listener.ListenerRegistry;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.presenter.EpaperNavigator;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.downTemplate.DownTemplateService;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.network.NetStateReceiver;
import com.torberio.activity.search.ui.SearchNewsActivity;
import com.torberio.activity.userCenter.UserCenterActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.timer.MonitorTimer;
import java.util.Map;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import com.torberio.activity.activity.HelpActivity;
import com.torberio.activity.welcome.ui.SplashActivity;
import android.view.Gravity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.galvovex.common.util.ScreenUtils;
import com.galvovex.common.utils.StatusBarUtils;

/**
 * Home screen activity. It owns the toolbar, bottom tabs, splash view, column-editing panel and a
 * community web page that rotates in and out. Fragments of each kind are kept in their own
 * String-keyed map, and every map is created in the constructor.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.OnDragChangeListener, WxActivityView, SunColumnsListView, SceneRestorable,
        ReaderApplication.FollowBannerScrollListener {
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
    FrameLayout toolbarLayout;
    ImageView toolbarLogo;
    private LocationPresenter locationPresenter;
    ImageView toolbarUserIcon;
    ImageView toolbarMenuIcon;
    TextView toolbarTitle;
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
    private ValueCallback<Uri[]> filePathCallback;
    ClientInfoUploader clientInfoUploader;
    private ImageView memberIconView;
    private NewColumn currentColumn;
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
    @BindView(R.id.img_left_navagation_back)
    ImageView back_btn;
    @BindView(com.torberio.activity.R.id.baoliao_notification)
    LinearLayout baoliaoNotification;
    @BindView(com.torberio.activity.R.id.bottom_splite_line)
    View bottom_splite_line;
    @BindView(com.torberio.activity.R.id.btnSplashSkip)
    TextView btnSplashSkip;
    FrameLayout fragmentFrame;
    @BindView(R.id.avloadingprogressbar)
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
    @BindView(R.id.layout_error)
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
    public View toolbar_top_v2;
    @BindView(com.torberio.activity.R.id.tv_column_complete)
    public TextView tvColumnComplete;
    ImageView scanImage;
    public CustomUnderColumnAdapter underColumnAdapter;
    public HomeUserCenterFragment homeUserCenterFragment;
    public UserCenterFragment userCenterFragment;
    public UserCenterFragment2 userCenterFragmentKNew;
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
    private GradientDrawable toolbarBgDrawable;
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
    private HashMap<String, NewsViewPagerFragment> homeColumnFragmentMap;
    private HashMap<String, Fragment> fragmentMap;
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragmentMap;
    private HashMap<String, BaoliaoListFragment> baoliaoListFragmentMap;
    private HashMap<String, NewsColumnListFragment> newsColumnListFragmentMap;
    private HashMap<String, HomePoliticalTabFragment> politicalTabFragmentMap;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
    private HashMap<String, AskBarPlusColumnListFragment> askBarPlusListFragmentMap;
    private HashMap<String, TopicPlusColumnListFragment> topicPlusListFragmentMap;
    private HashMap<String, HomeUserCenterFragment> userCenterFragmentKMap;
    private HashMap<String, UserCenterFragment> userCenterFragmentK2Map;
    private HashMap<String, UserCenterFragment2> userCenterFragmentKNewMap;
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
    private int currentColumnId;
    // last name handed to loginOutMethod, a String; currentColumnId holds the int column id
    private String lastLoginOutName;
    private String bottomTabStyle;
    private String cachedTopBgUrl;
    private int currentColumnIndex;
    private boolean isNewsPageVisible;
    private int firstVisibleColumnIndex;
    private String currentProvince;
    private int defaultSwitchPosition;
    private int lastSelectedIndex;
    private boolean hasDefaultSwitchColumn;
    private boolean hasWxMsg;
    // 下载失败时只重试一次
    private boolean retryToolbarImageDownload;
    private LinearLayout customColumnLayout;
    boolean hasTopBgTheme;
    private boolean forceLocationColumn;
    public boolean hasTopImage;
    private boolean isColumnLoaded;
    ValueCallback<Uri[]> fileUploadCallback;
    private ValueCallback<Uri> fileChooserCallback;
    private WxSubMsgPresenter wxActivityPresenter;
    private HashMap<String, EpaperFragment> epaperFragments;
    private HashMap<String, LocalFragment> localFragments;
    private HashMap<String, HomeWebViewFragment> webViewFragments;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragments;
    private HashMap<String, SubscribeFragment> subscribeFragments;
    private HashMap<String, Fragment> otherFragments;
    private HashMap<String, NewsColumnRvListFragment> newsListFragments;
    private HashMap<String, SmallVideoFragment> smallVideoFragments;
    private HashMap<String, TvCastParentFragment> tvCastFragments;
    private HashMap<String, AskPoliticalListFragment> askPoliticalListFragments;
    private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragments;
    private HashMap<String, AudioListFragment> audioListFragments;
    private ArrayList<ImageView> tabIcons;
    private ArrayList<TextView> bottomTabTitles;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;
    View headerDivider;
    ObjectAnimator columnAnimator;
    ObjectAnimator loadingAnimator;
    String currentTitleText;
    private boolean forceReload = false;
    private long lastPressTime;
    private boolean memberTabRaised;
    private boolean isPageReady;
    private HashMap<String, NewsViewPagerFragment> newsFragmentMap;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> classifyColumns;
    private int classifyColumnIndex;
    private ColumnClassifyResponse.ColumnsBean currentClassifyColumn;
    private int bottomTabCountLimit;
    private int previousIndex;
    private int pendingIndex;
    private boolean columnsInitialized;
    private boolean navigationInitialized;
    //顶部頭圖
    ImageView imgHomeBack;
    ImageView imgToolbarExtra,imgLeftNavigation,imgWebViewBack;
    ImageView headerImage;
    ImageView columnTopIcon;
    ImageView bottomImage;
    TabSlideLayout newsTabLayout;
    View bottomBarView;
    View bottomLine;
    GradientDrawable iconBgDrawable;
    ImageView imgLeftArrow;
    FrameLayout frameContainer;
    LinearLayout bottomTabLayout;
    private LocationPresenter homePresenter;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> homeLocationColumns;//首页定位的栏目数据
    ClientInfoUploader analyticsPresenter;
    ImageView headerImageView;
    ImageView secondHeaderImageView;
    String currentUrl;
    ImageView iconImageView;
    String currentTabName;
    private String lastSelectedTag;
    private String lastLocationKey;
    int statusBarHeight;
    private Drawable defaultBackground;
    private Bitmap cachedBitmap;
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragments; //报料界面的fragment保存
    private HashMap<String, Fragment> extraFragments;
    private boolean isPageLoaded;
    private boolean isColumnsReady;
    private boolean isLocationRequested;
    private boolean hasResumedOnce;
    private boolean hasLocationColumn;
    TextView titleView;
    RelativeLayout leftUserNavigationLayout;
    ImageView customColumnIcon;
    private HomeWxResponse.WxListEntity wxActivityEntity;
    private Drawable cachedLogoDrawable;
    /**
     * Height in px of the last sized top logo, written only by loadTopLogo; 0 means no logo has
     * been measured yet, so the cached fast path is skipped.
     */
    private int topLogoHeight;
    /**
     * Width in px of the last sized top logo, paired with topLogoHeight.
     */
    private int topLogoWidth;
    private HashMap<String, HomeServiceFragment> serviceFragments;
    private boolean isFirstLoad;
    private String currentFragmentKey;
    private boolean topBgRequested;
    private boolean hasNewMessage;
    View headerShadowView;
    public TextView homeTitleView;
    ImageView leftNavigationMenu;
    ImageView leftNavigationMenuGone;
    ImageView imgScoreRank;
    private boolean isLoadingBlocked;
    private HashMap<String, EpaperFragment2> columnFragmentMap;
    private HashMap<String, HomeServiceBookCaseFragment> bookCaseFragments;
    private HashMap<String, HomeServiceFragment2> serviceAdapterMap;
    private HashMap<String, TopicDiscussDetailFragment> topicDiscussFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicColumnDetailFragments;
    private HashMap<String, AskBarPlusDetailFragment> askBarDetailFragments;
    private HashMap<String, ColumnPagerFragment> youZanFragments;
    private HashMap<String, BaoliaoListFragment> baoliaoListFragments;
    private HashMap<String, NewsColumnListFragment> newsColumnListFragments;
    private HashMap<String, HomePoliticalTabFragment> politicalTabFragments;
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnFragments;
    private HashMap<String, TopicPlusColumnListFragment> topicColumnListFragments;
    private HashMap<String, HomeUserCenterFragment> userCenterFragmentMap;
    private HashMap<String, UserCenterFragment> jrnshUserCenterFragmentMap;
    private HashMap<String, UserCenterFragment2> newUserCenterFragmentMap;
    private HashMap<String, NewSpecialColumnFragemnt> specialColumnFragments;
    private HashMap<String, NewsColumnListFragment> localNewsFragments;
    private HashMap<String, TopicPlusColumnDetailRvFragment> topicDetailFragments;
    private HashMap<String, NewsColumnRvListFragment> newsColumnRvFragments;
    private boolean rotateLoading;
    ValueCallback<Uri[]> filePathCallbackArray;
    private boolean isInitialized;
    private ArrayList<TextView> tabTextViews;
    private boolean needRefreshColumns;
    private boolean hasDefaultLocation;
    private boolean isRestoring = false;
    TextView homeTitleText;
    ImageView imgHomeIcon;
    Scene magicScene;
    private int currentPageType = 0;
    private Bundle arguments;
    boolean hasSplashData;
    private boolean hasInit;
    private boolean isExitPending;// 重复返回，退出程序
    private boolean isFromGeTui;
    private String getuiData;
    private int currentColumnPos;
    private boolean hasAdArticalContent;// 有文章详情广告
    private String cachedColumnId;
    private String magicWindowId;// 魔窗跳转的栏目id
    ImageView homeFlipIcon;
    private ImageView leftDrawerRedDot;
    private ImageView navigationMenuRedDot;
    private String defaultMineLabel;
    private int tabPositionFirst;
    private HashMap<String, ColumnPagerFragment> askBarTabFragments;
    private HashMap<String, Fragment> fragments;
    private HashMap<String, HomeUserCenterFragment> homeUserCenterFragments;
    private HashMap<String, UserCenterFragment> userCenterFragments;
    private HashMap<String, UserCenterFragment2> userCenterFragments2;
    int iconBgColor;
    LinearLayout leftSearchLayout;
    TypefaceTextView leftSearchText;
    RelativeLayout logoRightBtnLayout;
    ImageView leftBlankView;
    ImageView scoreRankIcon;
    RelativeLayout logoNavigationMenuLayout;
    private ImageView bottomImageO;
    private ImageView tabShadow2;
    ValueCallback<Uri[]> uploadCallback;
    ImageView logoNavigationMenu;
    FrameLayout logoFrameLayout;
    FrameLayout rightColumnManagerLayout;
    ImageView newsRedDot;
    ImageView newsRedDotSecond;
    /** 栏目编辑面板里"我的标签"一栏（关注栏目展开时显示） */
    @BindView(com.torberio.activity.R.id.custom_follow_column_layout)
    public LinearLayout custom_follow_column_layout;
    @BindView(com.torberio.activity.R.id.custom_follow_column_tv)
    public TextView custom_follow_column_tv;
    @BindView(com.torberio.activity.R.id.custom_follow_gridview)
    public CustomGridView custom_follow_gridview;
    @BindView(com.torberio.activity.R.id.custom_follow_column_edit)
    public TextView custom_follow_column_edit;
    public CustomUnderTagAdapter customFollowColumnAdapter;
    /** 栏目tab还没建好时记下的跟随banner栏目位置 */
    public int customFollowColumnColorIndex;
    /** 首页第一个底部栏目当前是否停在跟随banner的栏目上（进来时停在默认栏目，即跟随banner的栏目） */
    public boolean inIndex0Page = true;
    /** 上次直接设置的顶部图透明度，-1 表示还没设置过 */
    public float lastRedImgAlpha = -1f;
    /** 跟随banner时顶部大图的地址 */
    public String topBigImgUrl;
    boolean leftSearchShown;
    ImageView homeFlipIcon2;
    RelativeLayout leftSearchNavigationLayout;
    ImageView youzanBackIcon;
    ImageView leftSearchNavigationMenu;
    private RelativeLayout customColumnBackLayout;
    ImageView scoreMallIcon;
    ImageView leftSearchServeView;
    private ImageView headerArrowIcon;
    FrameLayout newsTabContainer;
    private ImageView leftLogoView;
    private HashMap<String, View> tabSlideViewMap;
    private boolean hasAccountEditRedDot;
    LinearLayout topSearchLayout;
    ImageView topIconButton;
    RelativeLayout topIconLayout;
    ImageView secondTopIcon;
    ValueCallback<Uri[]> fileArrayCallback;
    ImageView firstTopIcon;
    ImageView rightIconImage;
    private boolean isAccountLoaded;
    	ValueCallback<Uri[]> fileValueCallback;
    	private boolean isBottomBarHidden;
    	Boolean isFirstPageFlag ;
    	ImageView leftImageView;
    	ImageView rightImageView;
    	private boolean isDefaultTab;
    ImageView logoRightBtnImg;
    private boolean pageFlag;
    private boolean layoutFlag;
    private HashMap<String, View> niceTabViewMap;
    private ImageView imgToolbarRight;
    private int defaultThemeRes;
    private int loadDelayMillis;
    private int switchDelayMillis;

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
        tabIcons = new ArrayList<>();
        bottomTabTitles = new ArrayList<>();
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
        toolbarBgDrawable = new GradientDrawable();
        iconBgDrawable = new GradientDrawable();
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
        tabSlideViewMap = new HashMap<>();
        niceTabViewMap = new HashMap<>();
        newsFragmentMap = new HashMap<>();
        epaperFragmentMap = new HashMap<>();
        columnFragmentMap = new HashMap<>();
        activitesFragmentMap = new HashMap<>();
        localFragmentMap = new HashMap<>();
        serviceFragments = new HashMap<>();
        bookCaseFragments = new HashMap<>();
        serviceAdapterMap = new HashMap<>();
        webViewFragmentMap = new HashMap<>();
        topicDiscussFragments = new HashMap<>();
        topicColumnDetailFragments = new HashMap<>();
        askBarDetailFragments = new HashMap<>();
        homeColumnFragmentMap = new HashMap<>();
        fragments = new HashMap<>();
        baoliaoFragments = new HashMap<>();
        baoliaoListFragments = new HashMap<>();
        newsColumnListFragments = new HashMap<>();
        politicalTabFragments = new HashMap<>();
        scoreMallFragmentMap = new HashMap<>();
        askBarColumnFragments = new HashMap<>();
        topicColumnListFragments = new HashMap<>();
        userCenterFragmentMap = new HashMap<>();
        jrnshUserCenterFragmentMap = new HashMap<>();
        newUserCenterFragmentMap = new HashMap<>();
        subscribeFragmentMap = new HashMap<>();
        specialColumnFragments = new HashMap<>();
        localNewsFragments = new HashMap<>();
        topicDetailFragments = new HashMap<>();
        extraFragments = new HashMap<>();
        newsColumnRvFragments = new HashMap<>();
        smallVideoFragments = new HashMap<>();
        tvCastFragments = new HashMap<>();
        askPoliticalListFragmentMap = new HashMap<>();
        askPoliticalParentFragmentMap = new HashMap<>();
        audioListFragments = new HashMap<>();
        askBarTabFragments = new HashMap<>();
        youZanFragments = new HashMap<>();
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
            shequWebLayout.setVisibility(View.VISIBLE);
            // Listeners get true while shequWebLayout is visible but before shequ itself is shown.
            EventBus.getDefault().post(new CommonParams.ShowCommunityEvent(true));
            shequ.setVisibility(View.VISIBLE);
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateOut();
            // Content keeps drawing under the status bar, and the status bar icons turn
            // dark over the page.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Written only after the views, event and window flags are changed, so the state
            // always names the page already on screen.
            communityState = 1;
        } else {
            // When hiding, the event is posted before either layout is hidden. When showing, it is
            // posted after shequWebLayout is already visible.
            EventBus.getDefault().post(new CommonParams.ShowCommunityEvent(false));
            // Hidden as GONE, so the page takes no layout space.
            shequWebLayout.setVisibility(View.GONE);
            shequ.setVisibility(View.GONE);
            // The bound view is copied into a local and null-checked. When it is null only the
            // reload is skipped; the rotation, window flags and state change below still run.
            WebView home_webview = this.home_webview;
            if (home_webview != null) {
                // true also removes the cache files on disk, not only the copy in memory.
                home_webview.clearCache(true);
                // The mode stays on this web view's settings object, so every
                // later load in it also skips the cache until something sets another mode.
                this.home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                WebView home_webview1 = this.home_webview;
                // The argument getUrl() is read before loadUrl starts. The headers are therefore
                // built from the page being left, not from shequHomeUrl.
                home_webview1.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview1.getUrl()));
            }
            // setStop(false) runs in both branches, before the rotation is started.
            rota3DSwithView.setStop(false);
            rota3DSwithView.rotateIn();
            // The light-status-bar bit set when showing is dropped, so the icons go back
            // to their default colour.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            communityState = 0;
        }
    }

    /**
     * 按定位结果替换定位栏目；useCity 为 false 时先按区匹配，匹配失败再按城市匹配
     */
    private void updateLocationColumn(ColumnClassifyResponse.ColumnBean bean, List<ColumnClassifyResponse.ColumnsBean> list, boolean useCity) {
        // An empty list falls through to the end, where the parent column bean itself becomes the
        // location column.
        if (list.size() > 0) {
            // firstVisibleColumnIndex is only refreshed when the location column is not forced, so
            // a forced pass leaves the value from an earlier call.
            if (!forceLocationColumn) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsHide() == 0) {
                        firstVisibleColumnIndex = i;
                        break;
                    }
                }
            }
            String locationName;
            if (useCity) {
                locationName = LocationUtil.getLocationCity();
            } else {
                locationName = LocationUtil.getLocationArea();
            }
            String keyword = bean.getKeyword();
            ArrayList<String> ignoreLocations = new ArrayList<>();
            // The keyword may be a JSON object whose "ignoreLocation" value is itself a JSON array
            // string, for example {"ignoreLocation":"[\"X区\"]"}. A parse error is only printed,
            // and nothing is then ignored.
            if (keyword.contains("ignoreLocation")) {
                try {
                    String ignoreLocation = new JSONObject(keyword).getString("ignoreLocation");
                    JSONArray array = new JSONArray(ignoreLocation);
                    for (int i = 0; i < array.length(); i++) {
                        ignoreLocations.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (ColumnClassifyResponse.ColumnsBean columnsBean : list) {
                String shortName;
                // Names longer than two characters lose their last character, so "海淀区" is matched
                // as "海淀". Two-character names are kept whole.
                if (columnsBean.getColumnName().length() > 2) {
                    shortName = columnsBean.getColumnName().substring(0, columnsBean.getColumnName().length() - 1);
                } else {
                    shortName = columnsBean.getColumnName();
                }
                // && binds tighter than ||. When forceLocationColumn is set, the first column in
                // the list matches whatever the location is. The blank check comes first, so
                // substring never runs on an empty location. "北京市海淀区" becomes "北京市海淀", which
                // contains "海淀".
                if (!StringUtils.isBlank(locationName) && locationName.substring(0, locationName.length() - 1).contains(shortName) || forceLocationColumn) {
                    boolean ignored = false;
                    for (int i = 0; i < ignoreLocations.size(); i++) {
                        if (ignoreLocations.get(i).contains(shortName)) {
                            ignored = true;
                            break;
                        }
                    }
                    // Parsed as (!forceLocationColumn && hidden) || ignored. A hidden or ignored
                    // match is replaced by the first visible column. If firstVisibleColumnIndex is
                    // negative, nothing is replaced.
                    if (!forceLocationColumn && columnsBean.getIsHide() == 1 || ignored) {
                        if (firstVisibleColumnIndex < 0) {
                            return;
                        }
                        columnsBean = list.get(firstVisibleColumnIndex);
                    }
                    if (!forceLocationColumn) {
                        // A forced pass never records the location id, so the fallback checks
                        // below still see whatever id was stored before.
                        ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();
                    }
                    Logger.info("location", "定位到的栏目：" + columnsBean.getColumnName());
                    // Remove followed by add at the same index keeps the cached list's size and
                    // order, and only swaps the location slot.
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn column;
                    // In forced mode the parent bean, not the matched child, becomes the column.
                    if (forceLocationColumn) {
                        column = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(bean);
                    } else {
                        column = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                    }
                    column.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, column);
                    // The new column is opened only when it is the one on screen: forced, first
                    // tab, or the default switch tab.
                    if (forceLocationColumn || LocationColumnPos == 0 || hasDefaultSwitchColumn && defaultSwitchPosition == LocationColumnPos) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(column, currentIndex);
                    }
                    refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                    // Only the first matching column is used.
                    break;
                }
            }
            // The area pass found nothing, so it is retried once by city. The recursive call has
            // useCity true, so it cannot recurse again.
            if (!useCity && ReaderApplication.homeCurrentLocationId <= 0) {
                if (!StringUtils.isBlank(LocationUtil.getLocationCity())) {
                    updateLocationColumn(bean, list, true);
                    return;
                }
                // With no city either, the server-supplied default location column is used. If
                // that is null, the slot keeps its current column.
                if (defaultLocationColumn != null) {
                    Logger.info("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
                    if (!forceLocationColumn) {
                        ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                    }
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn column = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                    column.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, column);
                    if (forceLocationColumn || LocationColumnPos == 0 || hasDefaultSwitchColumn && defaultSwitchPosition == LocationColumnPos) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(column, currentIndex);
                    }
                    refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                }
                return;
            }
            // The city pass also found nothing, so the first column in the list is used, whether
            // hidden or not. Unlike the other branches, it is opened only when it is the default
            // switch tab.
            if (useCity && ReaderApplication.homeCurrentLocationId <= 0) {
                ColumnClassifyResponse.ColumnsBean firstColumn = list.get(0);
                ReaderApplication.homeCurrentLocationId = firstColumn.getColumnID();
                ColumnCache.getInstance().columns.remove(LocationColumnPos);
                NewColumn column = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(firstColumn);
                column.columnStyle = "新闻";
                ColumnCache.getInstance().columns.add(LocationColumnPos, column);
                if (hasDefaultSwitchColumn && defaultSwitchPosition == LocationColumnPos) {
                    currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                    performClickForScrollModel(column, currentIndex);
                }
                refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
            }
            return;
        }
        ColumnCache.getInstance().columns.remove(LocationColumnPos);
        NewColumn column = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(bean);
        column.columnStyle = "新闻";
        ColumnCache.getInstance().columns.add(LocationColumnPos, column);
        if (forceLocationColumn || LocationColumnPos == 0 || hasDefaultSwitchColumn && defaultSwitchPosition == LocationColumnPos) {
            currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
            performClickForScrollModel(column, currentIndex);
        }
        refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
    }

    private boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    private void handleFileChooserResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // scanMediaFile runs only on success, before the result is handed back.
            scanMediaFile();
            // No Intent data means the picture came from the camera, so the URI prepared for the
            // capture is returned instead.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] uris = {uri};
                    for (Uri result : uris) {
                        String message = "系统返回URI：" + result.toString();
                    }
                    filePathCallback.onReceiveValue(uris);
                } else {
                    // Passing null tells the WebView the choice was cancelled or returned nothing.
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                String message = "自定义结果：" + cameraImageUri.toString();
                filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Cleared so a later activity result cannot deliver to a callback that has already been
        // answered.
        filePathCallback = null;
    }

    /**
     * Same flow as handleFileChooserResult, for the single-Uri callback type.
     */
    private void handleLegacyFileChooserResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            scanMediaFile();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String message = "系统返回URI：" + uri.toString();
                    fileChooserCallback.onReceiveValue(uri);
                } else {
                    fileChooserCallback.onReceiveValue(null);
                }
            } else {
                String message = "自定义结果：" + cameraImageUri.toString();
                fileChooserCallback.onReceiveValue(cameraImageUri);
            }
        } else {
            fileChooserCallback.onReceiveValue(null);
        }
        // Cleared so the callback is answered only once.
        fileChooserCallback = null;
    }

    /**
     * A blank url skips the download entirely.
     */
    private void downloadToolbarImage(String url, String fileName) {
        if (!StringUtils.isBlank(url)) {
            RequestManager.getInstance().downloadAndSave(url, AppPaths.cacheDir + "/" + fileName, new ResultCallback<Object>() {
                @Override
                public void onError(Object o) {
                    String onErrorLogMessage = activityName + "-downLoadBitmap-onFail:" + o;
                    Logger.debug(activityName, onErrorLogMessage);
                    // On failure the download is retried only while the flag is set. The flag is
                    // then cleared, so later failures do not retry again.
                    if (retryToolbarImageDownload) {
                        downloadToolbarImage(url, fileName);
                        retryToolbarImageDownload = false;
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    String onSuccessLogMessage = activityName + "-downLoadBitmap-onSuccess:" + o;
                    Logger.debug(activityName, onSuccessLogMessage);
                    // The callback may arrive off the main thread. Views are touched only on the
                    // UI thread, and only while the activity is still alive.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isDestroyed()) {
                                // Only the toolbar image is decoded here. Other file names are
                                // just logged.
                                if (fileName.equals("toolbar_image.jpg") && o != null) {
                                    Logger.debug(activityName, activityName + "-downLoadBitmap-onSuccess-toolbar_img.png-:" + String.valueOf(o));
                                    Bitmap bmo = BitmapUtils.decodeFile(AppPaths.cacheDir + "/" + fileName);
                                    // The gray theme tints the bitmap before it is shown.
                                    if (themeData.themeGray == 1) bmo = BitmapUtils.tintBitmap(bmo, getResources().getColor(R.color.one_key_grey));
                                    // The toolbar background is replaced only while the first tab
                                    // is selected.
                                    if (currentIndex == 0) applyBitmapToolbarBackground(bmo);
                                    if (mCache != null && !StringUtils.isBlank(themeData.themTopBg)) {
                                        // hasTopBgTheme is true only when the cached top
                                        // background equals the current theme's. Otherwise the new
                                        // value is cached and the flag cleared.
                                        if (!StringUtils.isBlank(mCache.getAsString("theme_top_bg")) && mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) hasTopBgTheme = true;
                                        else { hasTopBgTheme = false; mCache.put("theme_top_bg", themeData.themTopBg); }
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onStart() {
                }
            });
        }
    }

    private void initHomePresenter() {
        wxActivityPresenter = new WxSubMsgPresenter(this, this);
        wxActivityPresenter.loadWxActivity();
    }

    /**
     * The flag is one-shot: it is removed on every read, so only the first call after it is set to
     * "1" returns true.
     */
    private boolean shouldRefreshScoreMall() { //积分商城是否刷新
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.debug(activityName, activityName + "-ifRefreshWebView-isRefresh-" + isRefresh);
        mCache.remove("score_mall_url_refresh");
        return !StringUtils.isBlank(isRefresh) && isRefresh.equals("1");
    }

    /**
     * Slides the toolbar and its container back from their current offset to translationY 0 over
     * 100 ms.
     */
    private void animateToolbarIn() {
        if (homeToolbar == null) return;
        columnAnimator = ObjectAnimator.ofFloat(homeToolbar, "translationY", new float[]{homeToolbar.getTranslationY(), 0f});
        columnAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                {
                    if (customColumnLayout != null) {
                        // On the first tab with a top image the bar stays transparent. Otherwise a
                        // white configured toolbar gets white, and any other color gets
                        // dialogColor.
                        customColumnLayout.setBackgroundColor((hasTopImage && currentIndex == 0) ? Color.TRANSPARENT : (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) ? Color.WHITE : dialogColor);
                    }
                    if (headerDivider != null) {
                        headerDivider.setBackgroundColor((hasTopImage && currentIndex == 0) ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    }
                    if (toolbar_top_v0 != null) toolbar_top_v0.setVisibility(View.GONE);
                    // setSystemUiVisibility replaces all flags, so each branch sets exactly one.
                    if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                        //白色工具栏下使用深色状态栏图标
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            }
        });
        columnAnimator.setDuration(100);
        columnAnimator.start();
        columnAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));// 设置动画插值器。通过插值器产生当前view的状态(位置，伸缩等等)，比如使用LinearInterpolator,动画以均匀的速率改变，AccelerateDecelerateInterpolator先加速再减速。

        loadingAnimator = ObjectAnimator.ofFloat(layout_toolbar_container, "translationY", new float[]{layout_toolbar_container.getTranslationY(), 0f});
        loadingAnimator.setDuration(100);
        loadingAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        loadingAnimator.start();
    }

    /**
     * Rebuilds every bottom tab from scratch. naviclick is the index of the tab shown as selected.
     */
    private void refreshBottomNavigation(ArrayList<NewColumn> columnsAll, int naviclick) {
        // The bar height is the dimension resource minus bottom_scale_size in dp. For example,
        // 56dp with a scale size of 4 gives 52dp.
        int bottom_scale_size = readApp.configBean.TopNewSetting.bottom_scale_size;
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
        if (ReaderApplication.getInstace().olderVersion) {
            bottomLayoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_older) - DensityUtils.dp2px(context, bottom_scale_size);
        } else {
            bottomLayoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_normal) - DensityUtils.dp2px(context, bottom_scale_size);
        }
        llHomeBottomNavigationBottom.setLayoutParams(bottomLayoutParams);

        // initBottomUserTab filters the full column list down to the tabs for this style and
        // province.
        ArrayList<NewColumn> columns = initBottomUserTab(columnsAll, bottomTabStyle, currentProvince);

        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (tabIcons != null && tabIcons.size() > 0) {
            tabIcons.clear();
        }
        if (bottomTabTitles != null && bottomTabTitles.size() > 0) {
            bottomTabTitles.clear();
        }
        // 底部最多显示5个栏目
        int columnCount = (columns == null || columns.size() > 5) ? 5 : columns.size();
        // The hump index list is rebuilt alongside the views, so its indices always refer to the
        // current tabs.
        bottomTabView.clear();
        bottomHumpIndexs.clear();
        for (int i = 0; i < columnCount; i++) {
            RelativeLayout item_v = (RelativeLayout) LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            NewColumn column = columns.get(i);
            RelativeLayout ll_navigation_bottom_item_news = item_v.findViewById(R.id.ll_navigation_bottom_item_news);
            ImageView img_navigation_bottom_item_icon = (ImageView) item_v.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView tv_navigation_bottom_item_title = (TextView) item_v.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView upbg_v = item_v.findViewById(R.id.up_bg);
            resizeBottomIcon(img_navigation_bottom_item_icon);
            bindTabIcon(column, img_navigation_bottom_item_icon, tv_navigation_bottom_item_title, naviclick == i);
            bindTabClick(ll_navigation_bottom_item_news, i, column);

            bottomTabView.add(ll_navigation_bottom_item_news);
            tabIcons.add(img_navigation_bottom_item_icon);
            bottomTabTitles.add(tv_navigation_bottom_item_title);

            // The personal-center tab is raised only for bottom tab style "1" while the news page
            // is visible.
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                boolean needHump = "1".equals(bottomTabStyle) && isNewsPageVisible;
                layoutBottomTab(52, upbg_v, ll_navigation_bottom_item_news, img_navigation_bottom_item_icon, columnCount, needHump);
                if (needHump) {
                    bottomHumpIndexs.add(i);
                }
            } else {
                // Other tabs are raised when the column's navigation type is "2", or when it sits
                // at the location slot after columns have loaded.
                boolean needHump = (column.colNaviType != null && "2".equals(column.colNaviType)) || (i == LocationColumnPos && isColumnLoaded);
                if (needHump) {
                    bottomHumpIndexs.add(i);
                }
                layoutBottomTab(52, upbg_v, ll_navigation_bottom_item_news, img_navigation_bottom_item_icon, columnCount, needHump);
            }
            llHomeBottomNavigationBottom.addView(item_v);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(naviclick == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }

        // A single tab hides the whole bar.
        if (columns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }

        AdColumnDialog adColumnDialog = AdDialogProvider.getInstance(context, this);
        // An ad is requested only when no ad dialog is showing, there is no advMap entry for the
        // column yet, the column style takes ads, and the user's group is allowed.
        if (!adColumnDialog.isDialogShowing() && null != currentColumn) {
            Boolean hasAdv = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
            if (ColumnAdvLoader.isAdvColumn(currentColumn.columnStyle) && hasAdv == null && checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                adColumnDialog.loadAd(String.valueOf(currentColumn.getColumnID()));
            }
        }

    }

    private void buildBottomNavigation(ArrayList<NewColumn> columns, int selectPosition, AccountBaseInfo.InteractionEntity interactionEntity) {

        //先清空导航菜单
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }

        if (tabIcons != null && tabIcons.size() > 0)
            tabIcons.clear();

        if (bottomTabTitles != null && bottomTabTitles.size() > 0)
            bottomTabTitles.clear();

        //底部导航菜单最多显示5个
        int items = columns != null && columns.size() <= 5 ? columns.size() : 5;

        for (int i = 0; i < items; i++) {
            RelativeLayout bottomItemLayout;
            if (readApp.olderVersion) {
                bottomItemLayout = (RelativeLayout) LayoutInflater.from(context).
                    inflate(R.layout.home_navigation_bottom_item_older, llHomeBottomNavigationBottom, false);
            } else {
                bottomItemLayout = (RelativeLayout) LayoutInflater.from(context).
                    inflate(R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            }

            NewColumn newColumn = columns.get(i);
            RelativeLayout ll_bottom_news = (RelativeLayout) bottomItemLayout.findViewById(R.id.ll_navigation_bottom_item_news);
            final ImageView bottom_navi_Image = (ImageView) bottomItemLayout.findViewById(R.id.img_navigation_bottom_item_icon);
            final TextView bottom_navi = (TextView) bottomItemLayout.findViewById(R.id.tv_navigation_bottom_item_title);
            final ImageView bottom_red_dot = (ImageView) bottomItemLayout.findViewById(R.id.bottom_red_dot);// 新建红点
            final TextView bottom_red_dot_number = (TextView) bottomItemLayout.findViewById(R.id.bottom_red_dot_number);
            ImageView up_bg = (ImageView) bottomItemLayout.findViewById(R.id.up_bg);
            bindTabIcon(newColumn, bottom_navi_Image, bottom_navi, selectPosition == i);
            bindTabClick(ll_bottom_news, i, newColumn);

            tabIcons.add(bottom_navi_Image);
            bottomTabTitles.add(bottom_navi);


            if (interactionEntity == null || (interactionEntity != null && interactionEntity.getTipoffReply() != 1
                && interactionEntity.getUnRedMsgReply() < 1 && interactionEntity.getPoliticsReply() != 1 && interactionEntity.getCommentReply() != 1)) {// 无评论
                bottom_red_dot.setVisibility(View.GONE);
                bottom_red_dot_number.setVisibility(View.GONE);
            } else {
                if (newColumn.columnStyle.equalsIgnoreCase("个人中心")) {
                    bottom_red_dot.setVisibility(View.VISIBLE);// 红点开
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(bottom_red_dot);
                    }
                    if (memberTabRaised) {
                        RelativeLayout.LayoutParams redDotlp = (RelativeLayout.LayoutParams) bottom_red_dot.getLayoutParams();

                        redDotlp.topMargin = DensityUtils.dp2px(context, 10);
                        redDotlp.rightMargin = DensityUtils.dp2px(context, 20);
                        bottom_red_dot.setLayoutParams(redDotlp);
                    }
                    readApp.unReadSystemCount = interactionEntity.getUnRedMsgReply();
                    if (interactionEntity.getUnRedMsgReply() < 1) {// 纯红点
                    } else {// 有评論
                        int count = interactionEntity.getUnRedMsgReply() > 999 ? 999 : interactionEntity.getUnRedMsgReply();
                        bottom_red_dot_number.setText(count + (interactionEntity.getUnRedMsgReply() > 999 ? "+" : ""));
                        if (count < 10) {
                            int p = DensityUtils.dp2px(context, 5.5f);
                            int v = DensityUtils.dp2px(context, 2f);

                            bottom_red_dot_number.setPadding(p, v, p, v);
                        } else {
                            int p = DensityUtils.dp2px(context, 3.5f);
                            int v = DensityUtils.dp2px(context, count < 100 ? 2f : 1f);
                            if (count >= 100) {
                                RelativeLayout.LayoutParams redNumberDotlp = (RelativeLayout.LayoutParams) bottom_red_dot_number.getLayoutParams();
                                redNumberDotlp.rightMargin = DensityUtils.dp2px(context, 10);
                                bottom_red_dot_number.setLayoutParams(redNumberDotlp);
                            }


                            bottom_red_dot_number.setPadding(p, v, p, v);
                        }
                        bottom_red_dot_number.setVisibility(View.VISIBLE);// 评论数字
                        bottom_red_dot_number.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 10)
                            , themeData.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"), true, 0));
                        bottom_red_dot.setVisibility(View.GONE);// 红点关
                    }
                }
            }
            if ("个人中心".equalsIgnoreCase(newColumn.columnStyle)) {
                layoutBottomTab(52, up_bg, ll_bottom_news, bottom_navi_Image, items, "1".equals(bottomTabStyle) && memberTabRaised);
            } else {
                layoutBottomTab(52, up_bg, ll_bottom_news, bottom_navi_Image, items, newColumn.colNaviType != null && "2".equals(newColumn.colNaviType) || (i == LocationColumnPos && isColumnLoaded));
            }

            llHomeBottomNavigationBottom.addView(bottomItemLayout);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(selectPosition == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }
        if (columns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }

    }

    private void initRota3D() {
        if (StringUtils.isBlank(configResponse.shequHomeUrl)) return;
        home_webview.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        home_webview.getSettings().setJavaScriptEnabled(true);
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (DeviceUtils.isKitKatOrAbove()) {
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }
        if (DeviceUtils.isJellyBeanMr1OrAbove()) {
            home_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (DeviceUtils.isLollipopOrAbove()) {
            home_webview.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        home_webview.getSettings().setSavePassword(false);//不保存密码
        home_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        home_webview.removeJavascriptInterface("accessibilityTraversal");
        home_webview.removeJavascriptInterface("accessibility");
        home_webview.getSettings().setSupportZoom(true);//支持缩放
        home_webview.getSettings().setDisplayZoomControls(false);//不显示缩放按钮
        home_webview.getSettings().setBuiltInZoomControls(true);//true支持手指缩放
        home_webview.getSettings().setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        home_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        home_webview.getSettings().setUseWideViewPort(true);
        if (home_webview.getX5WebViewExtension() != null) {
            home_webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);//滚动条
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;

        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (mDensity) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        WebSettings webViewSetting = home_webview.getSettings();
        webViewSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSetting.setAllowFileAccess(true);
        webViewSetting.setAllowContentAccess(true);
        webViewSetting.setAllowFileAccessFromFileURLs(false);
        webViewSetting.setAllowUniversalAccessFromFileURLs(false);
        home_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setAppCacheEnabled(true);

        webViewSetting.setDomStorageEnabled(true);

        home_webview.setScrollbarFadingEnabled(false);


        webViewSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webViewSetting.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webViewSetting.setSaveFormData(true);
        webViewSetting.setUserAgentString(webViewSetting.getUserAgentString() + " xkyApp");
        webViewSetting.setUserAgentString(WebViewUtils.buildUserAgent());

        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                forceReload = true;
                shequTitle.setText("");
                home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
            }
        });

        swipeRefreshWebview.setTag(Boolean.TRUE);
        // 仅在页面滚动到顶部时允许下拉刷新
        home_webview.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
            @Override
            public void onScrollChanged(WebView mWebView, int x, int y, int oldX, int oldY) {
                Logger.debug(activityName, activityName + "-ScrollWebView-y-" + y);
                if (y == 0) {
                    if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(true);
                        swipeRefreshWebview.setTag(Boolean.TRUE);
                    }
                } else {
                    if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(false);
                        swipeRefreshWebview.setTag(Boolean.FALSE);
                    }
                }
            }
        });
        swipeRefreshWebview.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));

        home_webview.setWebChromeClient(new HomeWebChromeClient());
        home_webview.setWebViewClient(new WebViewCustomClient(ReaderApplication.getInstace().getApplicationContext(), this) {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Logger.info("shouldOverrideUrlLoading", "LinkAndAd : " + url);
                currentTitleText = url;
                LogUtils.e("======================>" + currentTitleText);
                if (isFirstLoadUrl) {//首次进入显示积分商城
                    isFirstLoadUrl = false;
                    if (url.toLowerCase().contains("duiba")) {
                        Intent openIntent = new Intent(HomeActivity.this.context, CreditActivity.class);
                        openIntent.putExtra("fromLinkAdv", true);
                        openIntent.putExtra("url", url);
                        HomeActivity.this.context.startActivity(openIntent);
                        return true;
                    }
                }
                if (StringUtils.isBlank(url))
                    return true;
                if (!StringUtils.isBlank(url) && UrlUtils.isExternalLink(UrlUtils.parseLink(url))) {
                    Uri uri = Uri.parse(url);
                    // 调用系统自带的浏览器
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HomeActivity.this.startActivity(intent);
                } else if (!StringUtils.isBlank(url) && (url.startsWith("http") || url.startsWith("https"))) {// 不是第一次加载自动打开url
                    if (!isFirstLoadUrl) {
                        isLoginReturn = false;
                        if (url.contains("xky_newpage=0")) {
                            home_webview.loadUrl(url, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                            return true;
                        }
                        WebView.HitTestResult hit = view.getHitTestResult();
                        Logger.debug(activityName, activityName + "-BaseFragment-hit-" + hit);
                        if (hit != null) {
                            final int hitType = hit.getType();
                            Logger.debug(activityName, activityName + "-BaseFragment-hitType-" + hitType);
                            switch (hitType) {
                                case WebView.HitTestResult.SRC_ANCHOR_TYPE: // 超链接
                                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE: // 带有图片的链接
                                    if (!StringUtils.isBlank(url)) {
                                        view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                                    }
                                    return true;
                                case WebView.HitTestResult.UNKNOWN_TYPE:// 未知
                                    view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                                    return true;
                                default:
                                    return false;
                            }
                        }
                        view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                        return true;
                    } else {
                        Account account = getAccountInfo();
                        if (account != null) {
                            if (!url.contains("?")) {
                                url = url + "?";
                            }
                            url = url + "&uid=" + account.getUid();
                        }

                        home_webview.loadUrl(url, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                    }
                } else {
                    if (url.toLowerCase().startsWith("checkuserlogin")) {
                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            Bundle isdetail = new Bundle();
                            isdetail.putBoolean("isdetail", true);
                            OneKeyLoginManager mKeyLoginManager = new OneKeyLoginManager(HomeActivity.this, HomeActivity.this.context, isdetail);
                        } else {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile()))
                            {
                                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone == true) {
                                    Bundle isdetail = new Bundle();
                                    isdetail.putBoolean("isBingPhone", true);
                                    isdetail.putBoolean("isChangePhone", false);
                                    OneKeyLoginManager mKeyLoginManager = new OneKeyLoginManager(HomeActivity.this, HomeActivity.this.context, isdetail, true);
                                }
                            }
                            isFirstLoadUrl = true;
                            isLoginReturn = true;
                            postUserInfoToHtml();
                        }
                        Logger.info("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                    }
                }
                return true;
            }
        });
        home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
        home_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shequWebLayout.setPadding(0, readApp.staBarHeight, 0, 0);
    }

    private void loadCurrentColumn() {
        loadColumnData(ColumnCache.getInstance().columns.get(LocationColumnPos).columnID);
    }

    private void applyTopBarStyle(boolean hasTopImage, ImageView bgImage, Drawable bgDrawable, LinearLayout linearLayout) {
        if (isDestroyed() || isFinishing())
            return;
        this.hasTopImage = hasTopImage;
        if (hasTopImage) {

            if (bgDrawable != null) {
                bgImage.setImageDrawable(bgDrawable);
                if (readApp.isDarkMode)
                    GrayUtils.applyDarkMode(bgImage);
                if (themeData.themeGray == 1)
                    GrayUtils.applyGray(bgImage);

            }
            bgImage.setVisibility(View.VISIBLE);
            if (currentIndex == 0) {
                bottomBarView.setVisibility(View.GONE);
                toolbar_top_v2.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    View decorView = getWindow().getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    decorView.setSystemUiVisibility(option);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
            }

            bottomLine.setVisibility(View.GONE);
            mToolbar.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.top_reg_img_bg_color));
            linearLayout.setBackgroundColor(Color.TRANSPARENT);


            if (imgNewsSubcribe != null && headerImage != null && columnTopIcon != null && bottomImage != null
                    && imgLeftArrow != null && imgHomeBack != null) {
                headerImage.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.color.transparent)
                        , iconBgDrawable, iconBgDrawable, null));
                columnTopIcon.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.color.transparent)
                        , iconBgDrawable, iconBgDrawable, null));
                imgLeftArrow.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.color.transparent)
                        , iconBgDrawable, iconBgDrawable, null));
                imgHomeBack.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.color.transparent)
                        , iconBgDrawable, iconBgDrawable, null));
            }


            if (newsTabLayout != null) {
                newsTabLayout.setBackgroundColor(hasTopImage ? Color.TRANSPARENT : dialogColor);
            }


        } else {
            bottomBarView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            bgImage.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter is created lazily on first request and reused afterwards. The int is sent as
     * its decimal string.
     */
    private void loadColumnData(int param) {
        if (homePresenter == null) {
            homePresenter = new LocationPresenter(this);
        }

        homePresenter.requestSunColumns("" + param);
    }

    //根据定位到的城市和区匹配首页定位栏目
    private void matchLocationColumn() {
        String area = LocationUtil.getDistrict();
        String city = LocationUtil.getCity();
        Logger.log("homelocation", "获取定位后的城市：" + city);
        Logger.log("homelocation", "获取定位后的城市-区：" + area);

        // Matching runs only when the city is empty or there is no default location column.
        // District is tested before city, and the first list entry that matches wins.
        if (!StringUtils.isNotEmpty(city) || defaultLocationColumn == null) {
            for (int index = 0; index < getHomeLocationColumns().size(); index++) {
                ColumnClassifyResponse.ColumnsBean columnsBean = getHomeLocationColumns().get(index);
                String columnName;
                // For example, a three-character name like "南山区" is matched as "南山", while a
                // two-character name is matched whole.
                if (columnsBean.getColumnName().length() > 2) {
                    //栏目名称超过2个字时去掉最后一个字再匹配
                    columnName = columnsBean.getColumnName().substring(0, columnsBean.getColumnName().length() - 1);
                }
                else {
                    columnName = columnsBean.getColumnName();
                }

                if (area.contains(columnName)) {
                    // If the current column already matches, nothing is switched, so the shown
                    // column is not reloaded.
                    if (area.contains(currentColumn.columnName)) {
                        return;
                    }

                    updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean));
                    return;
                }
                else if (city.contains(columnName)) {
                    if (city.contains(currentColumn.columnName)) {
                        return;
                    }

                    updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean));
                    return;
                }
            }

            Logger.log("homelocation", "获取定位后的城市没有该栏目");
            // When nothing matches, the first location column is used as the fallback.
            if (getHomeLocationColumns().size() > 0) {
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(getHomeLocationColumns().get(0)));
            }
        }
    }

    /**
     * Picks which column fills the location slot: a known district or the force flag goes through
     * updateLocationColumn, otherwise the server's default location column, else the first entry of
     * columnsBeans.
     */
    private void applyColumnList(ColumnClassifyResponse.ColumnBean bean, List<ColumnClassifyResponse.ColumnsBean> columnsBeans) {
        if (!StringUtils.isEmpty(LocationUtil.getDistrict())) {
            hasLocationColumn = true;
            updateLocationColumn(bean, columnsBeans, false);
        }
        else if (forceLocationColumn) {//如果需要把定位失败栏目数据强制显示在定位区域位置
            updateLocationColumn(bean, columnsBeans, false);

        }
        else {
            if (defaultLocationColumn != null) {
                Logger.log("location", "定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
                if (!forceLocationColumn) {  //非强制定位栏目时，才记录
                    ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                }

                //定位区域删除掉
                ColumnCache.getInstance().columns.remove(LocationColumnPos);
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                // Forced to "新闻" so the substituted location column is rendered as a news column.
                newColumn.columnStyle = "新闻";
                ColumnCache.getInstance().columns.add(LocationColumnPos, newColumn);

                // Content switches only when the location slot is the first tab or forced, and
                // either no default switch column exists or the user is already on this slot;
                // otherwise only the tab bar is rebuilt.
                if ((forceLocationColumn || LocationColumnPos == 0) && (!hasDefaultSwitchColumn || currentIndex == LocationColumnPos)) {
                    currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                    performClickForScrollModel(newColumn, currentIndex);
                }

                refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
            }
            else {
                // With no default column and an empty list, the cached columns and tab bar are
                // left unchanged.
                if (columnsBeans.size() > 0) {
                    ColumnClassifyResponse.ColumnsBean columnsBean = columnsBeans.get(0);
                    Logger.log("location", "定位失败，默认定位的栏目：" + columnsBean.toString());
                    if (!forceLocationColumn) {
                        ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();
                    }
                    //定位区域删除掉
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                    newColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, newColumn);

                    if ((forceLocationColumn || LocationColumnPos == 0) && (!hasDefaultSwitchColumn || currentIndex == LocationColumnPos)) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(newColumn, currentIndex);
                    }

                    refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                }
            }
        }
    }

    private void resizeBottomIcon(final ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The icon is kept square. The older layout reads its size from bottom_icon_width_height2
        // in config.
        params.height = params.width = DensityUtils.dp(mContext, readApp.olderVersion ? readApp.configBean.TopNewSetting.bottom_icon_width_height2
            : readApp.configBean.TopNewSetting.bottom_icon_width_height);
        imageView.setLayoutParams(params);
    }

    private void bindTabClick(RelativeLayout l, final int index, final NewColumn column) {
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab state is set before tracking so the analytics payload and statistics use the
                // clicked column.
                currentIndex = index;
                currentColumn = column;
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (analyticsPresenter == null) {
                        analyticsPresenter = new ClientInfoUploader();
                    }
                    // The payload is built by string concatenation, so the column name is inserted
                    // into the JSON text as is.
                    analyticsPresenter.uploadIfAgreed("click_event", "{\"bottom_tab_name\":\"" + currentColumn.getColumnName() + "\",}");
                }
                if (readApp.configBean.FenceSetting.isScroll) {
                    animateToolbarIn();
                }
                // A fast repeat tap skips statistics and the tab-name update, but still reselects
                // the tab and reloads content.
                if (!BaseActivity.isDoubleClick()) {
                    //切换到另一个tab时记录栏目切换
                    if (!BaseActivity.isDoubleClick() && currentColumn != null && !currentColumn.columnName.equals(currentTabName)) {
                        StatisticsManager.getInstance().trackColumnChange(currentColumn != null ? currentColumn.columnName : "");
                    }

                    //首次进入
                    if (currentTabName.equals("")) {
                        StatisticsManager.getInstance().trackColumnClick(currentColumn.columnName, currentColumn.columnName, true);
                        StatisticsManager.getInstance().trackColumnClick(currentTabName, currentTabName, false);
                    }
                    else {
                        if (!currentTabName.equals(currentColumn.columnName)) {
                            // "我的" is left out of column click statistics on both the leaving and
                            // entering side.
                            if (!currentTabName.equals("我的")) {
                                StatisticsManager.getInstance().trackColumnClick(currentTabName, currentTabName, false);
                            }
                            if (!currentColumn.columnName.equals("我的")) {
                                StatisticsManager.getInstance().trackColumnClick(currentColumn.columnName, currentColumn.columnName, true);
                            }
                        }
                    }

                    // Updated only after tracking, so the next click compares against this tab.
                    currentTabName = currentColumn.columnName;
                    readApp.theParentColumnName = currentTabName;
                }

                // The bottom bar is highlighted before the content switches.
                setBottomSelected(currentIndex);

                performClickForScrollModel(column, currentIndex);
            }
        });
    }

    private void applyTopBackground() {
        // Nothing happens until defaultBackground is set. Without a target image view, the
        // drawable becomes the toolbar background instead.
        if (defaultBackground != null) {
            //bottomTabLayout不可见且frameContainer可见时改用secondHeaderImageView
            ImageView target = headerImageView;
            // The second header image is used when the bottom bar is missing or hidden and the
            // frame container is showing.
            if (bottomTabLayout == null || bottomTabLayout.getVisibility() != View.VISIBLE) {
                if (frameContainer != null && frameContainer.getVisibility() == View.VISIBLE) {
                    target = secondHeaderImageView;
                }
            }

            if (themeData.themeGray == 1) {
                GrayUtils.applyGrayFilter(target);
            }

            if (target != null) {
                // Sizing runs only when the target first becomes visible, so later calls just swap
                // the drawable without re-measuring.
                if (target.getVisibility() != View.VISIBLE) {
                    target.setVisibility(View.VISIBLE);
                    if (cachedBitmap != null) {
                        ViewGroup.LayoutParams params = target.getLayoutParams();
                        int screenWidth = readApp.screenWidth;
                        // Height keeps the bitmap's aspect ratio at full screen width, multiplying
                        // before dividing so integer math loses little: a 750x300 bitmap on a 1080
                        // px screen gives 1080*300/750 = 432.
                        int height = screenWidth * cachedBitmap.getHeight() / cachedBitmap.getWidth();
                        params.width = screenWidth;
                        params.height = height;
                        target.setLayoutParams(params);
                        // The toolbar's top height excludes the status bar, and the spacer view is
                        // the image height minus the 46dp toolbar, so content starts below the
                        // image.
                        readApp.homeToolbarTopHeight = height - readApp.staBarHeight;

                        ViewGroup.LayoutParams params2 = toolbar_top_v0.getLayoutParams();
                        params2.height = height - DensityUtils.dp(mContext, 46.0F);
                        toolbar_top_v0.setLayoutParams(params2);
                    }
                }
                target.setImageDrawable(defaultBackground);
                target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The toolbar is made transparent so the header image shows through it.
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
            }
            else {
                mToolbar.setBackground(defaultBackground);
            }
        }
    }

    /**
     * Colour precedence follows call order, with later setColor calls overriding earlier ones. The
     * order is config or theme colour, then the first-tab header colour, then gray mode, then the
     * status bar colour when a top theme is set and currentUrl is "1".
     */
    private void updateToolbarBackground() {
        if (!hasTopImage) {
            ShapeDrawable drawable = new ShapeDrawable();
            Paint paint = drawable.getPaint();
            paint.setStyle(Paint.Style.FILL);

            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg))
            {
                paint.setColor(dialogColor);
            }
            else {
                int color1 = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                paint.setColor(color1);

            }
            //第一个栏目且显示顶部头部时,修改顶部导航背景颜色
            if (currentIndex == 0 && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                //是否开启了主题颜色
                if (topOldSetting.isShowLogoThemeColor) {
                    paint.setColor(dialogColor);
                }
                else {
                    paint.setColor(Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color));
                }
            }
            if (themeData.themeGray == 1) {
                paint.setColor(dialogColor);
            }

            //如果顶部有主题色，颜色改变
            if (((hasTopBgTheme || !StringUtils.isEmpty(themeData.themTopBg)) && currentIndex > 0) && "1".equalsIgnoreCase(currentUrl)) {
                if (DeviceUtils.supportsStatusBarColor()) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                    int color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);

                    // A status colour equal to the theme colour is replaced by dialogColor, so it
                    // follows the active theme.
                    if (color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                        color = dialogColor;
                    }

                    //灰度模式下使用dialogColor
                    if (themeData.themeGray == 1) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        color = dialogColor;
                    }
                    // On a white status bar, light-status-bar mode switches to dark icons so they
                    // stay readable.
                    if (color == getResources().getColor(R.color.white)) {
                        if (DeviceUtils.supportsLightStatusBar()) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                    paint.setColor(color);

                }
            }
            Drawable[] drawables = new Drawable[]{drawable};
            LayerDrawable layerDrawable = new LayerDrawable(drawables);

            homeToolbar.setBackgroundDrawable(layerDrawable);
            // Top offset reserves the 46dp toolbar plus the status bar height.
            DensityUtils.setTopOffset(homeToolbar, DensityUtils.dp(this, 46.0F) + statusBarHeight);
        }
    }

    /**
     * A white fill sits under the bitmap so transparent areas show white. This is skipped when a
     * top image is present.
     */
    private void applyBitmapToolbarBackground(Bitmap bitmap) {
        if (!hasTopImage) {
            ShapeDrawable drawable = new ShapeDrawable();
            Paint paint = drawable.getPaint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            Drawable[] drawables = new Drawable[]{
                drawable,
                new BitmapDrawable(bitmap),
            };
            LayerDrawable layerDrawable = new LayerDrawable(drawables);

            homeToolbar.setBackgroundDrawable(layerDrawable);
            DensityUtils.setTopOffset(homeToolbar, DensityUtils.dp(this, 46.0F) + statusBarHeight);
        }
    }

    /**
     * When news_tab_style is 1, normal columns use separate checked and unchecked URLs. The
     * personal centre tab and other styles use the same URL for both states, with local drawables
     * when it is empty.
     */
    private void bindTabIcon(final NewColumn column, final ImageView img, final TextView tv, boolean selected) {
        int newsTabStyle = readApp.configBean.TopNewSetting.news_tab_style;
        int defaultIcon = R.drawable.bottom_new_normal;
        if (newsTabStyle == 1 && !"个人中心".equalsIgnoreCase(column.columnStyle)) {
            String uncheckedUrl = "";
            String checkedUrl;
            if (selected) {
                checkedUrl = column.imgUrl;
            }
            else {
                uncheckedUrl = readApp.configBean.TopNewSetting.news_tab_style == 1 ? column.imgUrlUncheck : column.imgUrl;
                checkedUrl = "";
            }

            if (selected) {
                // Loads are asynchronous, so the gray filter is applied in the callback after the
                // drawable is set.
                Glide.with(mContext).load(!StringUtils.isEmpty(checkedUrl) ? checkedUrl : defaultIcon)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            img.setImageDrawable(drawable);

                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGrayFilter(img);
                            }
                        }
                    });
            }
            else {
                Glide.with(mContext).load(!StringUtils.isEmpty(uncheckedUrl) ? uncheckedUrl : defaultIcon)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            img.setImageDrawable(drawable);

                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGrayFilter(img);
                            }
                        }
                    });
            }
        }
        else {
            String icon1;
            String icon2;
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                // The personal centre tab takes its icon URLs from lastSelectedTag and
                // lastLocationKey instead of the column.
                icon1 = lastSelectedTag;
                icon2 = lastLocationKey;
            }
            else {
                icon1 = column.imgUrl;
                icon2 = icon1;
            }
            if (selected) {
                Glide.with(mContext).load(StringUtils.isEmpty(icon1) ?
                    ("个人中心".equalsIgnoreCase(column.columnStyle) ?
                        (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_select_new :
                            R.drawable.icon_tab_user_selected) : defaultIcon) : icon1)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            img.setImageDrawable(drawable);

                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGrayFilter(img);
                            }
                        }
                    });
            }
            else {
                // When the URL is empty, only the personal centre tab with head icon style other
                // than 1 gets icon_tab_user_nomal; every other case gets icon_tab_user_nomal_new.
                Glide.with(mContext).load(StringUtils.isEmpty(icon2) ?
                    ("个人中心".equalsIgnoreCase(column.columnStyle)
                        && readApp.configBean.TopNewSetting.news_head_icon_style != 1 ? R.drawable.icon_tab_user_nomal :
                        R.drawable.icon_tab_user_nomal_new) : icon2)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            img.setImageDrawable(drawable);

                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGrayFilter(img);
                            }
                        }
                    });
            }
        }
        tv.setText(column.columnName);
        // Selected text uses dialogColor and unselected text uses gray, whichever icon branch ran.
        tv.setTextColor(selected ? dialogColor : getResources().getColor(R.color.gray));
    }

    //添加底部tab
    private void layoutBottomTab(float f, ImageView image, RelativeLayout layout_bottom, ImageView viewMid, int bottomTabCountLimit, boolean islayout) {
        //底部底部tab 水平方向总大小
        int wX = this.getResources().getDisplayMetrics().widthPixels;  // 手机水平分辨率
        int width = 0;
        int imageMargin = 0;
        // A zero tab count leaves width and imageMargin at 0 instead of dividing by zero.
        if (bottomTabCountLimit != 0) {
            width = wX / bottomTabCountLimit;  // 根据tab的总量，平均底部tab的水平大小
            // The tab's share of the screen minus the icon width f, halved per side. For example,
            // 1080 px over 5 tabs gives 216; f = 30 dp at density 3 gives 90 px, so the margin is
            // (216 - 90) * 0.5 = 63 px.
            imageMargin = (int) ((width - DensityUtils.dip2px(this, f)) * 0.5);  // 一个最小tab 水平分辨率的一半
        }
        if (islayout) {
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
                // Older-version mode halves the side margins, e.g. 63 px becomes 31 px.
                if (readApp.olderVersion)imageMargin=imageMargin/2;
                RelativeLayout.LayoutParams homeBottomTabButtonLayoutParams = (RelativeLayout.LayoutParams)
                        image.getLayoutParams();
                int a=DensityUtils.dip2px(this, 0);
                homeBottomTabButtonLayoutParams.setMargins(imageMargin, 0, imageMargin, 0);
                image.setVisibility(View.VISIBLE);

                // Width 0 with weight 1 lets the parent LinearLayout split the bar evenly among
                // tabs; the height is fixed at 66 dp.
                LinearLayout.LayoutParams bottomTabLayoutParams = new LinearLayout.LayoutParams(a, DensityUtils.dip2px(this, (float) (66 )), 1.0f);
                // Lets the middle image draw outside the tab's own bounds.
                layout_bottom.setClipChildren(false);
                layout_bottom.setLayoutParams(bottomTabLayoutParams);
                layout_bottom.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout.LayoutParams headerMidImageParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, (float) 50), DensityUtils.dip2px(this, (float) (50)));
                headerMidImageParams.setMargins(0, 0, 0, 0);
                headerMidImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                viewMid.setLayoutParams(headerMidImageParams);
                if (readApp.isDarkMode){
                    image.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_jrnsh_dark));
                }
            }else {
                RelativeLayout.LayoutParams homeBottomTabButtonLayoutParams = (RelativeLayout.LayoutParams)
                        image.getLayoutParams();
                int a=DensityUtils.dip2px(this, 0);
                if (readApp.olderVersion)imageMargin=imageMargin/2;
                homeBottomTabButtonLayoutParams.setMargins(imageMargin, 0, imageMargin, 0);
                image.setVisibility(View.VISIBLE);

                // Width 0 with weight 1 again; the height is 80 dp in older-version mode and 59 dp
                // otherwise.
                LinearLayout.LayoutParams bottomTabLayoutParams = new LinearLayout.LayoutParams(a, DensityUtils.dip2px(this, (float) (readApp.olderVersion?80:59)), 1.0f);
                layout_bottom.setClipChildren(false);
                layout_bottom.setLayoutParams(bottomTabLayoutParams);
                if (readApp.isDarkMode){
                    image.setBackground(getResources().getDrawable(readApp.olderVersion?R.drawable.selector_home_bottom_up_bg_dark_older:R.drawable.selector_home_bottom_up_bg_dark));
                }
                layout_bottom.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams headerMidImageParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, (float) (readApp.olderVersion?38:30)), DensityUtils.dip2px(this, (float) (!readApp.olderVersion?30:38)));
                // In older-version mode the bottom margin is -2 dp, which pushes the middle image
                // slightly below its slot. Child clipping is off above, so the overflow still
                // draws.
                headerMidImageParams.setMargins(DensityUtils.dip2px(this, (float) (readApp.olderVersion? 11:6)), DensityUtils.dip2px(this, (float) (readApp.olderVersion? 15:8)), DensityUtils.dip2px(this, (float) (!readApp.olderVersion? 6:11)), DensityUtils.dip2px(this, (float) (readApp.olderVersion? - 2:2)));
                headerMidImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                viewMid.setLayoutParams(headerMidImageParams);
            }
        } else {
            // A tab that is not laid out hides its image and takes a fixed width of screen width /
            // tab count instead of a weight.
            image.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layout_bottom.setLayoutParams(params);
        }

    }

    private void showWxMessage(HomeWxResponse.WxListEntity wxMsgEntity) {
        this.wxActivityEntity = wxMsgEntity;
        // The entrance icon is shown only while the first tab is current.
        if (wxMsgEntity.getWxMsgID() > 0) {
            if (currentIndex == 0) {
                imgWxHomeMsg.setVisibility(View.VISIBLE);
                /**微信活动入口icon 样式设置*/
                if (!StringUtils.isBlank(wxMsgEntity.getWxMsgImg())) {
                    Glide.with(context).load(wxMsgEntity.getWxMsgImg()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgWxHomeMsg);
                } else {
                    // This false is overwritten below, because any positive ID ends with hasWxMsg
                    // set to true.
                    hasWxMsg = false;
                }

            }
        }
        if (wxMsgEntity.getWxMsgID() > 0) {
            hasWxMsg = true;
            // The gray theme also grays the entrance icon, whether or not it was shown above.
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imgWxHomeMsg);
            }
        }
    }

    private void loadAccount() {
        account = getAccountInfo();
        // A missing or unsuccessful account clears the cached login data and returns before any
        // login flag is set or any event is posted.
        if (account == null || !account.isSuccess()) {
            ReaderApplication.getInstace().LoginOutClearCacheData(this);
            return;
        }
        if (StringUtils.isBlank(account.getNickName()) && !StringUtils.isBlank(account.getMobile())) {
            // The mobile number must have at least six characters, or substring throws. For
            // example, "12345678" yields the nickname suffix "345678".
            account.setNickName("新闻用户" + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length()));
        }
        readApp.isLogins = true;
        if (account.isIsThirdPartyLogin()) {
            readApp.isLoginOthers = true;
        }
        if (ReaderApplication.getInstace().isLogins && account != null) {
            Logger.d(activityName, activityName + "-JifenBehaviorService-login");
            UserInfoManager.getInstance().commitBehavior("2", "0");
            if (currentIndex == 0) {
                // The refresh runs only on the first tab, and it takes the uid from
                // readApp.getAccountInfo(), not from the local account.
                UserInfoManager.getInstance().refreshUserInfo(readApp.getAccountInfo().getUid() + "");
            }
        }
        // Posted last, so subscribers already see isLogins and isLoginOthers set.
        EventBus.getDefault().post(new CommonParams.AccountHolder(account));

    }

    /**
     * 更新状态栏
     */
    private void updateStatusBar() {
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // parseColor throws IllegalArgumentException if the configured colour string is
            // malformed.
            int statusColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
            if(readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
                // currentProvince is dereferenced only when bottomTabStyle is "1", because &&
                // short-circuits. In jrnsh mode the first tab always gets dialogColor.
                if (currentIndex == 0 || ("1".equals(bottomTabStyle) && currentProvince.equals(currentIndex+"")) || statusColor==Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)){
                    statusColor = dialogColor;
                }
            }else if ((("1".equals(bottomTabStyle) && currentProvince.equals(currentIndex+"")))||statusColor==Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) ){
                statusColor = dialogColor;
            }
            // Later checks override earlier ones. Gray forces dialogColor, a top background then
            // forces transparent, and white alone turns on dark status-bar icons.
            if (themeData.themeGray == 1) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                statusColor=dialogColor;

            }
            if (hasTopBgTheme || !StringUtils.isBlank(themeData.themTopBg)) {
                statusColor = getResources().getColor(R.color.transparent);
            }
            if (statusColor==getResources().getColor(R.color.white)){
                if (DeviceUtils.supportsLightStatusBar()){
                    // This replaces the flags set above, so LAYOUT_STABLE is dropped while
                    // LAYOUT_FULLSCREEN is kept.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            window.setStatusBarColor(statusColor);
        }
    }

    /*
     * 栏目自定义
     *  */
    private void columnCustom() {

        if (getCurrentNewsViewPagerFragment() != null) {
            final long timeDelay;
            // Waits 100 ms while the adapter does not exist yet; otherwise the fragment is
            // notified immediately.
            if (aboveAdapter == null) {
                timeDelay = 100;
            } else {
                timeDelay = 0;
            }

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentNewsViewPagerFragment().setupColumns();
                    getCurrentNewsViewPagerFragment().updateCustomColumnIcon();
                }
            }, timeDelay);
            // Toggles on the panel's current visibility: if it is visible, the custom header is
            // shown and the column layout is told false; if not, the header is hidden and the
            // layout is told true.
            if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                if (includeHomeToorbarCustomizeHead != null) {
                    includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                }
                setCustomColumnLayoutHideShow(false);
            } else {
                if (includeHomeToorbarCustomizeHead != null) {
                    includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
                }
                setCustomColumnLayoutHideShow(true);
            }
        }
    }

    /**
     * 自定义栏目高清图标着色問題
     */
    private void updateToolbarColors() {
        // All icon tinting here applies only when currentUrl is "1"; for any other value the icons
        // are left untouched.
        if ("1".equalsIgnoreCase(currentUrl)) {
            if (readApp.isThemeColor(topOldSetting.toolbar_news_bg) && themeData.themeGray != 1) {
                customColumnIcon.setBackgroundColor(dialogColor);
                columnTopIcon.setBackgroundColor(dialogColor);
            } else {
                if (themeData.themeGray != 1) {
                    customColumnIcon.setBackgroundColor(readApp.isDarkMode?getResources().getColor(R.color.item_bg_color_dark):Color.parseColor(topOldSetting.toolbar_news_bg));
                    columnTopIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg));
                }
            }
            customColumnIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode?getResources().getColor(R.color.title_text_color_dark):iconColor)));
            columnTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(iconColor)));
            // When the toolbar header is shown on the first tab, the *_bg2 colours replace the
            // ones set just above.
            if ("1".equalsIgnoreCase(currentUrl) && "1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader) && currentIndex == 0) {
                if (readApp.isThemeColor(topOldSetting.toolbar_news_bg2) && themeData.themeGray != 1) {
                    customColumnIcon.setBackgroundColor(dialogColor);
                    columnTopIcon.setBackgroundColor(dialogColor);
                } else {
                    if (themeData.themeGray != 1) {
                        customColumnIcon.setBackgroundColor(readApp.isDarkMode?getResources().getColor(R.color.item_bg_color_dark):Color.parseColor(topOldSetting.toolbar_news_bg2));
                        columnTopIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg2));
                    }
                }
                if (readApp.isThemeColor(topOldSetting.toolbar_news_nomal_font_bg2) && themeData.themeGray != 1) {
                    customColumnIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(dialogColor)));
                    columnTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                } else {
                    if (themeData.themeGray != 1) {
                        customColumnIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode?getResources().getColor(R.color.title_text_color_dark):Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));
                        columnTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));

                    }
                }
                // The gray theme comes last, so its white and dialogColor settings win over the
                // colours chosen above.
                if (themeData.themeGray == 1) {
                    columnTopIcon.setBackgroundColor(getResources().getColor(R.color.white));
                    customColumnIcon.setColorFilter(getResources().getColor(R.color.white));
                    columnTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                }
            } else {
                if (themeData.themeGray == 1) {
                    columnTopIcon.setBackgroundColor(dialogColor);
                }
            }
            if (themeData.themeGray == 1) {
                if ("1".equalsIgnoreCase(currentUrl)) {
                    customColumnIcon.setBackgroundColor(Color.WHITE);
                    customColumnIcon.setColorFilter(dialogColor);
                } else {
                    customColumnIcon.setBackgroundColor(dialogColor);
                }
            }
        }

    }

    /**
     * 更新Toolbar内边距
     */
    private void updateToolbarPadding() {
        // On the first tab with a top image or theme background, the toolbar gets no status-bar
        // padding and content draws under the status bar. The padding is not reset here, so any
        // padding set earlier stays.
        if ((hasTopImage || !StringUtils.isEmpty(themeData.themTopBg)) && currentIndex == 0) {
            return;
        } else {
            mToolbar.setPadding(0, this.statusBarHeight, 0, 0);
        }
    }

    private void loadTopLogo(final ImageView headMid) {
        // Stops before Glide is used on a destroyed activity or a missing view.
        if (headMid == null || isDestroyed() || context == null) return;
        if (themeData == null || StringUtils.isEmpty(themeData.themeTopLogo)) {
            headMid.setImageDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
            return;
        }
        // 已加载过的顶部logo直接复用缓存的图片和尺寸
        if (cachedLogoDrawable != null && topLogoHeight > 0) {
            ViewGroup.LayoutParams params = headMid.getLayoutParams();
            params.height = topLogoHeight;
            params.width = topLogoWidth;
            headMid.setLayoutParams(params);
            headMid.setImageDrawable(cachedLogoDrawable);
            return;
        }

        // FIT_XY stretches the logo to exactly the width and height computed below.
        headMid.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(context).load(themeData.themeTopLogo).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // On a load failure the new-style icon is used, whatever news_head_icon_style
                // says.
                super.onLoadFailed(errorDrawable);
                headMid.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_middle_new));
            }

            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> glideAnimation) {
                // Sizing is deferred to the view's next global layout pass.
                headMid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the sizing runs once per load, not on every later
                        // layout pass.
                        headMid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int rawW, rawH;

                        if (resource instanceof BitmapDrawable) {
                            Bitmap b = ((BitmapDrawable) resource).getBitmap();
                            // A missing or recycled bitmap leaves the view, its size and the cache
                            // unchanged.
                            if (b == null || b.isRecycled()) return;
                            rawW = b.getWidth();
                            rawH = b.getHeight();
                        } else if (resource instanceof GifDrawable) {
                            GifDrawable gd = (GifDrawable) resource;
                            rawW = gd.getIntrinsicWidth();
                            rawH = gd.getIntrinsicHeight();
                        } else {
                            // Other drawable types fall back to their bounds, not their intrinsic
                            // size.
                            Rect bounds = resource.getBounds();
                            rawW = bounds.width();
                            rawH = bounds.height();
                        }

                        if (rawH > 80) {
                            // 按比例缩放到高度80
                            float newWidth = (float) rawW / (rawH / 80f);
                            float maxVisibleWidth = readApp.screenWidth / 2;
                            if ("1".equals(currentUrl) && "2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                if ("0".equals(bottomTabStyle)) {
                                    // With search style "2" and bottom style "0", the allowed
                                    // width is reduced by 56 dp beyond half the screen.
                                    maxVisibleWidth = maxVisibleWidth - (DensityUtils.dip2px(context, 46) + DensityUtils.dip2px(context, 10));
                                }
                                if (newWidth > maxVisibleWidth) {

                                }
                            } else if ("1".equals(currentUrl)) {

                            }
                            ViewGroup.LayoutParams params = headMid.getLayoutParams();
                            params.width = (int) newWidth;
                            params.height = 80;
                            headMid.setLayoutParams(params);
                            // Records the height and width in px so the next call can reuse them
                            // without reloading.
                            topLogoHeight = params.height;
                            topLogoWidth = params.width;
                        } else {
                            boolean needLimit = false;
                            int maxVisibleWidth;
                            maxVisibleWidth = readApp.screenWidth / 2;
                            if ("1".equals(currentUrl) && "2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                if ("0".equals(bottomTabStyle)) {
                                    maxVisibleWidth = maxVisibleWidth - (DensityUtils.dip2px(context, (float) 46) + DensityUtils.dip2px(context, 10));
                                }
                                // Only when currentUrl is "1" can an image wider than the allowed
                                // width be limited.
                                if (rawW > maxVisibleWidth) {
                                    needLimit = true;
                                }
                            } else if ("1".equals(currentUrl)) {
                                if (rawW > maxVisibleWidth) {
                                    needLimit = true;
                                }
                            }

                            ViewGroup.LayoutParams params = headMid.getLayoutParams();
                            params.width = needLimit ? maxVisibleWidth : rawW;
                            params.height = needLimit ? maxVisibleWidth : rawH;

                            if (readApp.olderVersion ) {
                                // The ratio is truncated to an int. For example, 120 x 40 gives 3;
                                // the width grows by 12 dp and the height becomes the new width /
                                // 3.
                                int wc = params.width / params.height;
                                params.width = params.width + DensityUtils.dip2px(context, 12);
                                params.height = params.width / wc;
                            }
                            headMid.setLayoutParams(params);
                            topLogoHeight = params.height;
                            topLogoWidth = params.width;
                        }
                        // A GIF is loaded again into the view itself so it animates, and it is
                        // never stored in cachedLogoDrawable.
                        if (resource instanceof GifDrawable) {
                            Glide.with(context).asGif().load(themeData.themeTopLogo).into(headMid);
                        } else {
                            cachedLogoDrawable = resource;
                            headMid.setImageDrawable(resource);
                        }
                    }
                });
            }
        });
    }

    /*打开通知设置，失败时打开应用详情页*/
    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            // The extras include both the newer system keys and the "app_package"/"app_uid" pair
            // for older settings screens.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * Shows the column's fragment, creating and caching it on the first visit. position is the
     * column's slot among the home tabs, and 0 is the first one. Several branches treat slot 0
     * specially. columnIndex indexes ColumnCache's column list, and -1 skips the analytics lookup
     * after the transaction.
     */
    private void showColumnFragment(NewColumn col, int position, int columnIndex) {
        currentColumnId = col.columnID;
        // fragmentTag and columnKey always hold the same text. One is passed next to R.id.container
        // when a fragment is created, the other keys the cache maps. The location-column cleanup
        // below finds fragments by comparing getTag() with a column ID, so both must stay the bare
        // column ID.
        String fragmentTag = "" + currentColumnId;
        String columnName = col.columnName;
        String columnStyle = col.columnStyle;
        String columnKey = "" + col.columnID;
        setToolBarShowContent(col);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //隐藏所有Fragments
        hideFragments(transaction);
        // Posted before any fragment work, so subscribers receive the index and position even when
        // the branch below builds nothing, for example for an unknown style.
        EventBus.getDefault().post(new CommonParams.IntPair(columnIndex, position));
        // isShowIcon is "0" for every style except 新闻icon. For that style it is "2" only on the
        // first tab when currentUrl equals "1", and "1" otherwise. currentUrl must be non-null
        // when the style is 新闻icon, or equals throws.
        String isShowIcon = "0";
        if ("新闻icon".equalsIgnoreCase(columnStyle)) {
            if (currentUrl.equals("1") && position == 0) {
                isShowIcon = "2";
            } else {
                isShowIcon = "1";
            }
        } else {
            isShowIcon = "0";
        }
        //非首个栏目时，移除已添加的定位栏目
        if (position != 0 && LocationColumnPos == 0 && !forceLocationColumn && newsFragmentMap.size() > 0 && ReaderApplication.homeLocationColumn != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (ReaderApplication.homeLocationColumn != null && fragment.getTag() != null && fragment.getTag().equalsIgnoreCase("" + ReaderApplication.homeLocationColumn.getColumnID())) {
                    transaction.remove(fragment);
                    break;
                }
            }
            newsFragmentMap.remove("" + ReaderApplication.homeLocationColumn.getColumnID());
        }
        // 新闻 and 新闻icon share one cache. A cached fragment also gets refreshCurrentColumnAdv() on every
        // revisit. A new one is given the toolbar, header and container views directly through its
        // constructor.
        if ("新闻".equalsIgnoreCase(columnStyle) || "新闻icon".equalsIgnoreCase(columnStyle)) {
            //判断存储新闻的Map里是否有这个Fragment
            if (newsFragmentMap.get(columnKey) != null) {
                transaction.show(newsFragmentMap.get(columnKey));
                newsFragmentMap.get(columnKey).refreshCurrentColumnAdv();
            } else {
                Fragment newsViewPagerFragment = new NewsViewPagerFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0, layoutContainer, imgFloatingHomeMsg);
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);
                bundle.putString("isShowIcon", isShowIcon + "");
                bundle.putInt("currentIndex", position);
                // True only when this tab sits at the location column's slot. With
                // LocationColumnPos at 0, only the first tab is marked.
                bundle.putBoolean("isHomeLocation", position == LocationColumnPos);
                bundle.putSerializable("column", col);
                newsViewPagerFragment.setArguments(bundle);
                //添加到当前页面
                transaction.add(R.id.container, newsViewPagerFragment, fragmentTag);
                //添加到HashMap中
                newsFragmentMap.put(columnKey, (NewsViewPagerFragment) newsViewPagerFragment);

            }
            // Either path above leaves an entry under columnKey, so this lookup cannot return null
            // here.
            if (!newsFragmentMap.get(columnKey).isHidden()) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-ListViewToTopMessageEvent-" + columnKey);
                isBackEnabled();
            }
        } else if ("活动".equalsIgnoreCase(col.columnStyle)) {
            // The other column kinds mostly follow this same pattern. The constructor that takes
            // the toolbar and header views is used only for the first tab (position 0), only when
            // FenceSetting.isScroll is on, and only when isShowToolsBarHeader is exactly "1".
            // Every other case uses the no-argument constructor. Any other value, such as "0" or
            // "true", picks the no-argument constructor. A null isShowToolsBarHeader throws when
            // position is 0 and scrolling is on.
            if(activitesFragmentMap.get(columnKey)!=null){
                transaction.show(activitesFragmentMap.get(columnKey));
            }else{
                Fragment activitesViewPagerFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        activitesViewPagerFragment = new ActivitesViewPagerFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        activitesViewPagerFragment = new ActivitesViewPagerFragment();
                    }
                } else {
                    activitesViewPagerFragment = new ActivitesViewPagerFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", col.columnID);
                bundle.putSerializable("column", col);
                bundle.putString("theParentColumnName", col.columnName);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon+"");
                bundle.putInt("currentIndex", position);
                bundle.putBoolean("isLvOneColumn", true);
                activitesViewPagerFragment.setArguments(bundle);
                activitesFragmentMap.put(columnKey, (ActivitesViewPagerFragment) activitesViewPagerFragment);
                transaction.add(R.id.container, activitesViewPagerFragment, fragmentTag);
            }
        }
        else if ("地方".equalsIgnoreCase(col.columnStyle)) {
            if (localFragmentMap.get(columnKey) != null) {
                transaction.show(localFragmentMap.get(columnKey));
            } else {
                LocalFragment localFragment = new LocalFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", col.columnID);
                bundle.putSerializable("column", col);
                bundle.putString("theParentColumnName", col.columnName);
                // Grid column count for the local page, taken straight from the column's
                // lifeColumnRowNum.
                bundle.putInt("spanCount", col.lifeColumnRowNum);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", position);
                localFragment.setArguments(bundle);
                localFragmentMap.put(columnKey, localFragment);
                transaction.add(R.id.container, localFragment, fragmentTag);
            }
        } else if ("读报".equalsIgnoreCase(columnStyle)) {
            // epaper_style 1 selects EpaperFragment2 and caches it in columnFragmentMap. Any other
            // value selects EpaperFragment in epaperFragmentMap. Both are keyed by the same column
            // ID.
            if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                if (columnFragmentMap.get(columnKey) != null) {
                    transaction.show(columnFragmentMap.get(columnKey));
                } else {
                    EpaperFragment2 columnFragment = new EpaperFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putBoolean("isHome", true);
                    bundle.putString("leftOrTab", bottomTabStyle);
                    bundle.putString("ColumnLvPosition", "1");
                    bundle.putBoolean("showDotStarted", hasNewMessage);
                    bundle.putInt("staBarHeight", statusBarHeight);
                    bundle.putString("columnId", columnKey);
                    bundle.putSerializable("column", col);
                    columnFragment.setArguments(bundle);
                    //添加到HashMap中
                    columnFragmentMap.put(columnKey, columnFragment);
                    //添加到当前页面
                    transaction.add(R.id.container, columnFragment, fragmentTag);
                    // currentFragmentKey is set only when a paper fragment is created. Revisiting
                    // a cached one leaves it as it was.
                    currentFragmentKey = fragmentTag;
                }
            } else {
                if (epaperFragmentMap.get(columnKey) != null) {
                    transaction.show(epaperFragmentMap.get(columnKey));
                } else {
                    Fragment epaperFragment = null;
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            epaperFragment = new EpaperFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                        } else {
                            epaperFragment = new EpaperFragment();
                        }
                    } else {
                        epaperFragment = new EpaperFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putString("leftOrTab", bottomTabStyle);
                    bundle.putBoolean("showDotStarted", hasNewMessage);
                    bundle.putInt("staBarHeight", statusBarHeight);
                    bundle.putString("columnId", columnKey);
                    epaperFragment.setArguments(bundle);
                    //添加到HashMap中
                    epaperFragmentMap.put(columnKey, (EpaperFragment) epaperFragment);
                    //添加到当前页面
                    transaction.add(R.id.container, epaperFragment, fragmentTag);
                    currentFragmentKey = fragmentTag; //当前处于读报栏目
                }
            }
        } else if ("服务".equalsIgnoreCase(columnStyle)) {
            if (serviceFragments.get(columnKey) != null) {
                transaction.show(serviceFragments.get(columnKey));
            } else {
                //添加Fragment
                Fragment serviceFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        serviceFragment = new HomeServiceFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        serviceFragment = new HomeServiceFragment();
                    }
                } else {
                    serviceFragment = new HomeServiceFragment();
                }
                Bundle bundle = new Bundle();
                // This style sends isHomeScroll false, while 服务分类 sends true. The column goes in
                // under the capitalised key "Column" after conversion to the older Column bean.
                // The bundle keys and their casing differ between branches, so each must match
                // what its fragment reads.
                bundle.putBoolean("isHomeScroll", false);
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("Column", Column.NewColumn2ColumnBean(col));
                serviceFragment.setArguments(bundle);
                transaction.add(R.id.container, serviceFragment, fragmentTag);
                serviceFragments.put(columnKey, (HomeServiceFragment) serviceFragment);
            }
        } else if ("服务分类".equalsIgnoreCase(columnStyle)) {
            if (serviceAdapterMap.get(columnKey) != null) {
                transaction.show(serviceAdapterMap.get(columnKey));
            } else {
                Fragment serviceFragment2 = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        serviceFragment2 = new HomeServiceFragment2(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        serviceFragment2 = new HomeServiceFragment2();
                    }
                } else {
                    serviceFragment2 = new HomeServiceFragment2();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("Column", Column.NewColumn2ColumnBean(col));
                serviceFragment2.setArguments(bundle);
                transaction.add(R.id.container, serviceFragment2, fragmentTag);
                serviceAdapterMap.put(columnKey, (HomeServiceFragment2) serviceFragment2);
            }
        } else if ("书架".equalsIgnoreCase(columnStyle)) {
            if (bookCaseFragments.get(columnKey) != null) {
                transaction.show(bookCaseFragments.get(columnKey));
            } else {
                //添加Fragment
                Fragment bookCaseFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        bookCaseFragment = new HomeServiceBookCaseFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        bookCaseFragment = new HomeServiceBookCaseFragment();
                    }
                } else {
                    bookCaseFragment = new HomeServiceBookCaseFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", currentColumnId);
                // The bookcase fragment receives the raw NewColumn under "NewColumn", not a
                // converted bean.
                bundle.putSerializable("NewColumn", col);
                bookCaseFragment.setArguments(bundle);
                transaction.add(R.id.container, bookCaseFragment, fragmentTag);
                bookCaseFragments.put(columnKey, (HomeServiceBookCaseFragment) bookCaseFragment);
            }
        } else if ("外链".equalsIgnoreCase(columnStyle)) {
            // keyword is parsed as JSON. Missing, null or malformed keyword text throws, and the
            // catch treats the column as a plain link.
            String keyword = col.keyword;
            boolean isYouZan = false;
            try {
                // isYouZan is true only when the key holds the number 1. A missing key or any
                // other value gives false.
                JSONObject jsonObject = new JSONObject(keyword);
                isYouZan = jsonObject.optInt("isYouZan", 0) == 1;
                // When this second key is present but does not hold an int, getInt throws. The
                // catch then resets isYouZan to false even if the first key was 1, and the column
                // opens as a plain link.
                if (jsonObject.has("zzqy" + "hstv")) {
                    jsonObject.getInt("zzqy" + "hstv");
                }
            } catch (Exception e) {
                isYouZan = false;
            }

            if (isYouZan) {
                if (youZanFragments.get(columnKey) != null) {
                    transaction.show(youZanFragments.get(columnKey));
                } else {
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    Fragment youzanFragment = null;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            youzanFragment = new ColumnPagerFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                        } else {
                            youzanFragment = new ColumnPagerFragment();
                        }
                    } else {
                        youzanFragment = new ColumnPagerFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", columnName);
                    bundle.putString("url", col.linkUrl);
                    bundle.putString("isYouZan", col.keyword);
                    youzanFragment.setArguments(bundle);
                    transaction.add(R.id.container, youzanFragment, fragmentTag);
                    youZanFragments.put(columnKey, (ColumnPagerFragment) youzanFragment);
                }
            } else {
                // 判断webFragment是否已经存在
                if (webViewFragmentMap.get(columnKey) != null) {
                    // The four caches are tried in this order. Whichever kind was built first for
                    // this column ID is shown again, even if linkUrl has changed since.
                    transaction.show(webViewFragmentMap.get(columnKey));
                } else if (askBarDetailFragments.get(columnKey) != null) {
                    transaction.show(askBarDetailFragments.get(columnKey));
                } else if (topicDiscussFragments.get(columnKey) != null) {
                    transaction.show(topicDiscussFragments.get(columnKey));
                } else if (topicColumnDetailFragments.get(columnKey) != null) {
                    transaction.show(topicColumnDetailFragments.get(columnKey));
                } else {
                    // Links containing "askPlusColumn" open a native Q&A detail page. Any failure
                    // while parsing the ID or building the page falls back to a web page for the
                    // same link.
                    if (col.linkUrl.contains("askPlusColumn")) {
                        try {
                            String linkUrl = col.linkUrl;
                            // Everything from "?version" onward is dropped first, so that a
                            // version query does not end up in the ID.
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            // Worked example: ".../askPlusColumn?newsid=123_zzqy?version=5" is cut
                            // to ".../askPlusColumn?newsid=123_zzqy". Its part after
                            // "askPlusColumn?" is "newsid=123_zzqy", which becomes "123". A link
                            // with no "?" right after askPlusColumn has no second element, and the
                            // index throws into the fallback.
                            String newsId = linkUrl.split("askPlusColumn\\?")[1].replace("newsid=", "").replace("_zzqy", "");
                            Fragment askPlusDetailFragment = null;
                            ConfigBean configBeanTemp = this.readApp.configBean;
                            if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                                if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    askPlusDetailFragment = new AskBarPlusDetailFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                                } else {
                                    askPlusDetailFragment = new AskBarPlusDetailFragment();
                                }
                            } else {
                                askPlusDetailFragment = new AskBarPlusDetailFragment();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isHome", true);
                            bundle.putBoolean("isHomeScroll", true);
                            // A non-numeric ID throws NumberFormatException here. The catch takes
                            // it like the index error above and shows the web page instead.
                            bundle.putInt("news_id", Integer.parseInt(newsId));
                            bundle.putSerializable("column", col);
                            bundle.putString("news_title", col.columnName);
                            askPlusDetailFragment.setArguments(bundle);
                            transaction.add(R.id.container, askPlusDetailFragment, fragmentTag);
                            askBarDetailFragments.put(columnKey, (AskBarPlusDetailFragment) askPlusDetailFragment);
                        } catch (Exception e) {
                            // The fallback web page is cached in webViewFragmentMap. Later visits
                            // therefore reuse the web page and never retry the native parse. This
                            // fallback sends isHomeScroll false, while the other web paths send
                            // true.
                            e.printStackTrace();
                            ConfigBean configBeanTemp = this.readApp.configBean;
                            Fragment webFragment = null;
                            if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                                if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    webFragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                                } else {
                                    webFragment = new HomeWebViewFragment();
                                }
                            } else {
                                webFragment = new HomeWebViewFragment();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(col));
                            bundle.putBoolean("isHomeScroll", false);
                            bundle.putInt("thisAttID", currentColumnId);
                            bundle.putString("theParentColumnName", columnName);
                            bundle.putString("description", col.description);
                            bundle.putString("url", col.linkUrl);
                            bundle.putString("isYouZan", col.keyword);
                            webFragment.setArguments(bundle);
                            transaction.add(R.id.container, webFragment, fragmentTag);
                            //添加到HashMap中
                            webViewFragmentMap.put(columnKey, (HomeWebViewFragment) webFragment);
                        }
                    } else if (col.linkUrl.contains("topicColumn")) {
                        try {
                            // Links containing "topicColumn" open a native topic page.
                            // topicDetailType stays 2 unless the link carries a topicDetailType
                            // parameter.
                            Integer topicDetailType = 2;
                            String linkUrl = col.linkUrl;
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            // Worked example:
                            // ".../topicColumn/zzqy/45/67?topicDetailType=1&version=3" splits into
                            // ".../topicColumn/zzqy/45/67" and "1&version=3". The type is then
                            // read as 1.
                            if (linkUrl.contains("?topicDetailType")) {
                                String[] split = linkUrl.split("\\?topicDetailType=");
                                linkUrl = split[0];
                                // Without "&version", the whole remainder must be an integer.
                                // Otherwise parseInt throws and the web fallback is used.
                                if (split[1].contains("&version")) {
                                    String topicParam = split[1].split("&version")[0];
                                    topicDetailType = Integer.parseInt(topicParam);
                                }else{
                                    String topicParam=split[1];
                                    if(!StringUtils.isEmpty(topicParam)){
                                        topicDetailType = Integer.parseInt(topicParam);
                                    }
                                }
                            }
                            // The text after "topicColumn/zzqy/" is split on "/". "45/67" gives
                            // two parts and "45" gives one. A trailing slash, as in "45/", also
                            // gives one part, because split drops trailing empty strings. A link
                            // without that marker throws on the index and goes to the web
                            // fallback.
                            String[] split1 = linkUrl.split("topicColumn/zzqy/")[1].replace("topicColumn/zzqy/", "").split("/");
                            String topicParam = "";
                            // The parseInt calls below only validate. Their results are discarded,
                            // but a non-numeric segment throws and sends the column to the web
                            // page. Two parts build "{topicDetailID:45,discussID:67}", one part
                            // builds "{topicDetailID:45}". The text is stored in col.keyword,
                            // which overwrites the original keyword on the shared column object
                            // for every holder of it.
                            if (split1.length >= 2) {
                                topicParam = "{";
                                for (int j = 0; j < split1.length; j++) {
                                    if (j == 0) {
                                        Integer.parseInt(split1[0]);
                                        topicParam = topicParam + "topicDetailID:" + split1[0];
                                    } else {
                                        Integer.parseInt(split1[1]);
                                        topicParam = topicParam + ",discussID:" + split1[1] + "}";
                                    }
                                }
                            } else {
                                topicParam = "{";
                                for (int j = 0; j < split1.length; j++) {
                                    if (j == 0) {
                                        Integer.parseInt(split1[0]);
                                        topicParam = topicParam + "topicDetailID:" + split1[0] + "}";
                                    }
                                }
                            }
                            //赋值给对象的keyword
                            col.keyword = topicParam;

                            Fragment topicDetailFragment = null;
                            // Two or more path parts open the discussion detail page. A single
                            // part opens the topic's list page, which is also marked isWebLink.
                            if (split1.length >= 2) {
                                //话题详情
                                ConfigBean configBeanTemp = this.readApp.configBean;
                                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                        topicDetailFragment = new TopicDiscussDetailFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                                    } else {
                                        topicDetailFragment = new TopicDiscussDetailFragment();
                                    }
                                } else {
                                    topicDetailFragment = new TopicDiscussDetailFragment();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isHomeScroll", true);
                                bundle.putInt("topicDetailType", topicDetailType);
                                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                                bundle.putBoolean("isHome", true);
                                bundle.putString("topicTitle", col.fullColumn);
                                topicDetailFragment.setArguments(bundle);
                                transaction.add(R.id.container, topicDetailFragment, fragmentTag);
                                topicDiscussFragments.put(columnKey, (TopicDiscussDetailFragment) topicDetailFragment);
                            } else {
                                //话题列表
                                ConfigBean configBeanTemp = this.readApp.configBean;
                                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                        topicDetailFragment = new TopicPlusColumnDetailRvFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                                    } else {
                                        topicDetailFragment = new TopicPlusColumnDetailRvFragment();
                                    }
                                } else {
                                    topicDetailFragment = new TopicPlusColumnDetailRvFragment();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isHomeScroll", true);
                                bundle.putInt("topicDetailType", topicDetailType);
                                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                                bundle.putBoolean("isHome", true);
                                bundle.putBoolean("isWebLink", true);
                                bundle.putString("topicTitle", col.fullColumn);
                                topicDetailFragment.setArguments(bundle);
                                transaction.add(R.id.container, topicDetailFragment, fragmentTag);
                                topicColumnDetailFragments.put(columnKey, (TopicPlusColumnDetailRvFragment) topicDetailFragment);
                            }
                        } catch (Exception e) {
                            // A failure anywhere in the topic parsing lands here. The cached web
                            // page then stands for this column on every later visit.
                            e.printStackTrace();
                            ConfigBean configBeanTemp = this.readApp.configBean;
                            Fragment webFragment = null;
                            if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                                if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    webFragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                                } else {
                                    webFragment = new HomeWebViewFragment();
                                }
                            } else {
                                webFragment = new HomeWebViewFragment();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(col));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("thisAttID", currentColumnId);
                            bundle.putString("theParentColumnName", columnName);
                            bundle.putString("description", col.description);
                            bundle.putString("url", col.linkUrl);
                            bundle.putString("isYouZan", col.keyword);
                            webFragment.setArguments(bundle);
                            transaction.add(R.id.container, webFragment, fragmentTag);
                            //添加到HashMap中
                            webViewFragmentMap.put(columnKey, (HomeWebViewFragment) webFragment);
                        }
                    } else {
                        // Plain link column with no recognised marker in linkUrl.
                        Fragment webFragment = null;
                        ConfigBean configBeanTemp = this.readApp.configBean;
                        if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                            if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                webFragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                            } else {
                                webFragment = new HomeWebViewFragment();
                            }
                        } else {
                            webFragment = new HomeWebViewFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(col));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", currentColumnId);
                        bundle.putString("theParentColumnName", columnName);
                        bundle.putString("description", col.description);
                        bundle.putString("url", col.linkUrl);
                        bundle.putString("isYouZan", col.keyword);
                        webFragment.setArguments(bundle);
                        transaction.add(R.id.container, webFragment, fragmentTag);
                        //添加到HashMap中
                        webViewFragmentMap.put(columnKey, (HomeWebViewFragment) webFragment);
                        // Only this plain-link path records its fragment on the application. The
                        // fallback web pages built after parse failures do not.
                        readApp.linkColumnFragment = webFragment;
                    }
                }
            }
            // Runs on every visit to a 外链 column, whichever branch produced the fragment and
            // whether it was new or cached.
            setYouZanWebViewBack(false);
        } else if ("报料".equalsIgnoreCase(columnStyle)) {
            // The list cache is checked before the form cache. A column therefore keeps whichever
            // kind was built first, even if its tipOffType changes.
            if (baoliaoListFragments.get(columnKey) != null) {
                transaction.show(baoliaoListFragments.get(columnKey));
            } else if (baoliaoFragments.get(columnKey) != null) {
                transaction.show(baoliaoFragments.get(columnKey));
            } else {
                // tipOffType 1 or 3 opens the tip-off page. Every other value, 0 included, opens
                // the tip-off list.
                if (col.tipOffType == 1 || col.tipOffType == 3) {
                    Fragment homeBaoliaoFragment = null;
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            homeBaoliaoFragment = new HomeBaoliaoFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                        } else {
                            homeBaoliaoFragment = new HomeBaoliaoFragment();
                        }
                    } else {
                        homeBaoliaoFragment = new HomeBaoliaoFragment();
                    }


                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putInt("tipOffType", col.tipOffType);
                    bundle.putString("theParentColumnName", columnName);
                    bundle.putSerializable("column", col);
                    homeBaoliaoFragment.setArguments(bundle);
                    transaction.add(R.id.container, homeBaoliaoFragment, fragmentTag);
                    //添加到HashMap中
                    baoliaoFragments.put(columnKey, (HomeBaoliaoFragment) homeBaoliaoFragment);
                } else {
                    Fragment baoliaoListFragment = null;
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            baoliaoListFragment = new BaoliaoListFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                        } else {
                            baoliaoListFragment = new BaoliaoListFragment();
                        }
                    } else {
                        baoliaoListFragment = new BaoliaoListFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                    bundle.putInt("thisAttID", col.columnID);
                    bundle.putInt("tipOffType", col.tipOffType);
                    bundle.putString("theParentColumnName", col.columnName);
                    baoliaoListFragment.setArguments(bundle);
                    transaction.add(R.id.container, baoliaoListFragment, fragmentTag);
                    //添加到HashMap中
                    baoliaoListFragments.put(columnKey, (BaoliaoListFragment) baoliaoListFragment);
                }
            }
        } else if ("音频".equalsIgnoreCase(columnStyle)) {
            if (audioListFragments.get(columnKey) != null) {
                transaction.show(audioListFragments.get(columnKey));
            } else {
                Fragment audioListFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        audioListFragment = new AudioListFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        audioListFragment = new AudioListFragment();
                    }
                } else {
                    audioListFragment = new AudioListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putString("columnID", columnKey);
                bundle.putSerializable("column", col);
                audioListFragment.setArguments(bundle);
                transaction.add(R.id.container, audioListFragment, fragmentTag);
                //添加到HashMap中
                audioListFragments.put(columnKey, (AudioListFragment) audioListFragment);
            }
        } else if ("直播".equalsIgnoreCase(columnStyle) || "推荐".equalsIgnoreCase(columnStyle) || "生活".equalsIgnoreCase(columnStyle)) {
            if (newsColumnListFragments.get(columnKey) != null) {
                transaction.show(newsColumnListFragments.get(columnKey));
            } else {
                Fragment newsColumnListFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        newsColumnListFragment = new NewsColumnListFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        newsColumnListFragment = new NewsColumnListFragment();
                    }
                } else {
                    newsColumnListFragment = new NewsColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                newsColumnListFragment.setArguments(bundle);
                transaction.add(R.id.container, newsColumnListFragment, fragmentTag);
                //添加到HashMap中
                newsColumnListFragments.put(columnKey, (NewsColumnListFragment) newsColumnListFragment);
            }
            // Either path above leaves an entry under columnKey, so this lookup cannot return null
            // here.
            if (!newsColumnListFragments.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("政情".equalsIgnoreCase(columnStyle)) {
            if (politicalTabFragments.get(columnKey) != null) {
                transaction.show(politicalTabFragments.get(columnKey));
            } else {
                Fragment political = new HomePoliticalTabFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);
                bundle.putBoolean("isLv1Column", true);
                political.setArguments(bundle);
                transaction.add(R.id.container, political, fragmentTag);
                //添加到HashMap中
                politicalTabFragments.put(columnKey, (HomePoliticalTabFragment) political);
            }
        } else if ("积分商城".equalsIgnoreCase(columnStyle)) {
            if (scoreMallFragmentMap.get(columnKey) != null) {
                transaction.show(scoreMallFragmentMap.get(columnKey));
                // The refresh event is posted only when a cached mall fragment is shown again. A
                // newly created one does its own first load.
                if (shouldRefreshScoreMall()) {
                    EventBus.getDefault().postSticky(new CommonParams.ScoreMallRefreshEvent(true));
                }
            } else {
                Fragment homeScoreMallFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        homeScoreMallFragment = new HomeScoreMallFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        homeScoreMallFragment = new HomeScoreMallFragment();
                    }
                } else {
                    homeScoreMallFragment = new HomeScoreMallFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHome", true);
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(col));
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("url", col.linkUrl);
                bundle.putString("columnName", col.columnName);
                homeScoreMallFragment.setArguments(bundle);
                transaction.add(R.id.container, homeScoreMallFragment, fragmentTag);
                //添加到HashMap中
                scoreMallFragmentMap.put(columnKey, (HomeScoreMallFragment) homeScoreMallFragment);
            }
            // These views are changed on every visit to the mall. This method doesn't restore them
            // when another style is shown.
            imgScoreRank.setVisibility(View.VISIBLE);
            imgHomeBack.setVisibility(View.VISIBLE);
            // The bottom tab row is hidden only when bottomTabStyle is exactly "1". A null value
            // leaves it unchanged.
            if ("1".equals(bottomTabStyle)) {//结合跳转到积分商城底部导航不显示
                leftNavigationMenu.setVisibility(View.INVISIBLE);
                leftUserNavigationLayout.setVisibility(View.INVISIBLE);
            }
            leftNavigationMenuGone.setVisibility(View.INVISIBLE);
            Logger.info("img_score_rank", "VISIBLE");
        }
        else if ("问答+".equalsIgnoreCase(columnStyle)) {
            if (askBarColumnFragments.get(columnKey) != null) {
                transaction.show(askBarColumnFragments.get(columnKey));
            } else {
                Fragment askBarFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        askBarFragment = new AskBarPlusColumnListFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        askBarFragment = new AskBarPlusColumnListFragment();
                    }
                } else {
                    askBarFragment = new AskBarPlusColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                askBarFragment.setArguments(bundle);
                transaction.add(R.id.container, askBarFragment, fragmentTag);
                //添加到HashMap中
                askBarColumnFragments.put(columnKey, (AskBarPlusColumnListFragment) askBarFragment);
            }
            if (!askBarColumnFragments.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("话题+".equalsIgnoreCase(columnStyle)) {
            if (topicColumnListFragments.get(columnKey) != null) {
                transaction.show(topicColumnListFragments.get(columnKey));
            } else {
                Fragment topicColumnListFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        topicColumnListFragment = new TopicPlusColumnListFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);

                    } else {
                        topicColumnListFragment = new TopicPlusColumnListFragment();
                    }
                } else {
                    topicColumnListFragment = new TopicPlusColumnListFragment();
                }
                Bundle		bundle =new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("topicDetailType", col.getTopicDetailType());
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                topicColumnListFragment .setArguments(bundle);
                transaction.add(R.id.container, topicColumnListFragment, fragmentTag);
                topicColumnListFragments.put(columnKey, (TopicPlusColumnListFragment) topicColumnListFragment);
            }
            // Either path above leaves an entry under columnKey, so this lookup cannot return null
            // here.
            if (!topicColumnListFragments.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("话题详情".equals(columnStyle)) {
            if (topicDetailFragments.get(columnKey) != null) {
                transaction.show(topicDetailFragments.get(columnKey));
            } else {
                Fragment topicDetailFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        topicDetailFragment = new TopicPlusColumnDetailRvFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        topicDetailFragment = new TopicPlusColumnDetailRvFragment();
                    }
                } else {
                    topicDetailFragment = new TopicPlusColumnDetailRvFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                // -1 falls back to 2, the same default the topicColumn link parsing uses.
                if (col.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", col.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                topicDetailFragment.setArguments(bundle);
                transaction.add(R.id.container, topicDetailFragment, fragmentTag);
                topicDetailFragments.put(columnKey, (TopicPlusColumnDetailRvFragment) topicDetailFragment);
            }
            if (!topicDetailFragments.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("个人中心".equalsIgnoreCase(columnStyle)) {
            // The show event is posted only when a cached user centre fragment is reused, not when
            // one is first created. The three caches are tried in order, so the first kind built
            // for this column is kept.
            if (userCenterFragmentMap.get(columnKey) != null) {
                EventBus.getDefault().postSticky(new CommonParams.UserCenterShownEvent(true));
                transaction.show(userCenterFragmentMap.get(columnKey));
            } else if (newUserCenterFragmentMap.get(columnKey) != null) {
                EventBus.getDefault().postSticky(new CommonParams.UserCenterShownEvent(true));
                transaction.show(newUserCenterFragmentMap.get(columnKey));
            } else if (jrnshUserCenterFragmentMap.get(columnKey) != null) {
                EventBus.getDefault().postSticky(new CommonParams.UserCenterShownEvent(true));
                transaction.show(jrnshUserCenterFragmentMap.get(columnKey));
            } else {
                ConfigBean configBeanTemp = this.readApp.configBean;
                // The jrnsh switch takes priority over bottom_user_center_style. Otherwise style 0
                // picks HomeUserCenterFragment and any other value picks UserCenterFragment2. The
                // public field for the chosen kind is replaced only when a new fragment is
                // created.
                if (configBeanTemp.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    userCenterFragment = new UserCenterFragment();
                    Bundle args1 = new Bundle();
                    args1.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                    userCenterFragment.setArguments(args1);
                    transaction.add(R.id.container, userCenterFragment, fragmentTag);
                    jrnshUserCenterFragmentMap.put(columnKey, userCenterFragment);
                } else {
                    if (configBeanTemp.TopNewSetting.bottom_user_center_style == 0) {
                        homeUserCenterFragment = new HomeUserCenterFragment();
                        Bundle args1 = new Bundle();
                        args1.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                        homeUserCenterFragment.setArguments(args1);
                        transaction.add(R.id.container, homeUserCenterFragment, fragmentTag);
                        userCenterFragmentMap.put(columnKey, homeUserCenterFragment);
                    } else {
                        userCenterFragmentKNew = new UserCenterFragment2();
                        Bundle args1 = new Bundle();
                        args1.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                        userCenterFragmentKNew.setArguments(args1);
                        transaction.add(R.id.container, userCenterFragmentKNew, fragmentTag);
                        newUserCenterFragmentMap.put(columnKey, userCenterFragmentKNew);
                    }
                }
            }
        } else if ("专栏".equalsIgnoreCase(columnStyle)) {
            if (specialColumnFragments.get(columnKey) != null) {
                transaction.show(specialColumnFragments.get(columnKey));
            } else {
                Fragment dialog = new NewSpecialColumnFragemnt();
                String linkId = "" + col.getColumnID();
                String fileId = col.getLiveAddress();
                String imgUrl = col.getImgUrl();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(col));
                // Title and summary are sent as empty strings, and the column's live address is
                // passed as the file ID.
                bundle.putString("specialTitle", "");
                bundle.putString("abstract", "");
                bundle.putString("linkID", linkId);
                bundle.putString("fileID", fileId);
                bundle.putString("switchStyle", col.switchStyle);
                bundle.putInt("columnID", col.getColumnID());
                bundle.putString("titleImageUrl", imgUrl);
                bundle.putString("columnFullName", col.getColumnName());
                bundle.putString("share_pic", col.getImgUrl());
                dialog.setArguments(bundle);
                transaction.add(R.id.container, dialog, fragmentTag);
                specialColumnFragments.put(columnKey, (NewSpecialColumnFragemnt) dialog);
            }
        } else if ("订阅".equalsIgnoreCase(columnStyle)) {
            if (subscribeFragmentMap.get(columnKey) != null) {
                transaction.show(subscribeFragmentMap.get(columnKey));
            } else {
                Fragment subscribeFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        subscribeFragment = new SubscribeFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        subscribeFragment = new SubscribeFragment();
                    }
                } else {
                    subscribeFragment = new SubscribeFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                subscribeFragment.setArguments(bundle);
                transaction.add(R.id.container, subscribeFragment, fragmentTag);
                subscribeFragmentMap.put(columnKey, (SubscribeFragment) subscribeFragment);
            }
            if (!subscribeFragmentMap.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("问政".equalsIgnoreCase(columnStyle)) {
            // politicsType 0 opens the parent page with tabs. Every other value opens a single
            // list.
            if (col.politicsType == 0) {
                if (askPoliticalParentFragmentMap.get(columnKey) != null) {
                    transaction.show(askPoliticalParentFragmentMap.get(columnKey));
                } else {
                    Fragment askPoliticalParentFragment = null;
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            askPoliticalParentFragment = new AskPoliticalParentFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                        } else {
                            askPoliticalParentFragment = new AskPoliticalParentFragment();
                        }
                    } else {
                        askPoliticalParentFragment = new AskPoliticalParentFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", col.columnID);
                    bundle.putString("columnName", col.columnName);
                    bundle.putString("isShowIcon", isShowIcon + "");
                    bundle.putInt("currentIndex", position);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putSerializable("column", col);
                    askPoliticalParentFragment.setArguments(bundle);
                    transaction.add(R.id.container, askPoliticalParentFragment, fragmentTag);
                    askPoliticalParentFragmentMap.put(columnKey, (AskPoliticalParentFragment) askPoliticalParentFragment);
                }
            } else {
                if (askPoliticalListFragmentMap.get(columnKey) != null) {
                    transaction.show(askPoliticalListFragmentMap.get(columnKey));
                } else {
                    String politicalType;
                    boolean isShowAskPoliticalButton;

                    if (col.politicsType == 0) {
                        politicalType = "";
                        isShowAskPoliticalButton = false;
                    } else if (col.politicsType == 1) {
                        politicalType = col.politicsType + "";
                        isShowAskPoliticalButton = true;
                    } else {
                        politicalType = col.politicsType + "";
                        isShowAskPoliticalButton = false;
                    }
                    Fragment askPoliticalListFragment;
                    ConfigBean configBeanTemp = this.readApp.configBean;
                    if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                        if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            askPoliticalListFragment = new AskPoliticalListFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                        } else {
                            askPoliticalListFragment = new AskPoliticalListFragment();
                        }
                    } else {
                        askPoliticalListFragment = new AskPoliticalListFragment();
                    }
                    Bundle args11 = new Bundle();
                    args11.putBoolean("isHomeScroll", true);
                    args11.putSerializable("column", col);
                    args11.putString("columnId", "");
                    args11.putString("politicsType", politicalType);
                    args11.putBoolean("isMyPolitical", false);
                    args11.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                    askPoliticalListFragment.setArguments(args11);
                    transaction.add(R.id.container, askPoliticalListFragment, fragmentTag);
                    askPoliticalListFragmentMap.put(columnKey, (AskPoliticalListFragment) askPoliticalListFragment);
                }
            }
        } else if ("本地".equalsIgnoreCase(columnStyle)) {
            if (localNewsFragments.get(columnKey) != null) {
                transaction.show(localNewsFragments.get(columnKey));
            } else {
                // Cleared only when the local page is first built, not on later visits.
                homeTitleView.setText("");
                Fragment homeLocalNewsFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        homeLocalNewsFragment = new NewsColumnListFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        homeLocalNewsFragment = new NewsColumnListFragment();
                    }
                } else {
                    homeLocalNewsFragment = new NewsColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putBoolean("searchbar", false);
                // Uses currentColumn rather than col, so currentColumn must be non-null when a
                // local column is first opened.
                bundle.putString("localColumnParentColumnID", "" + currentColumn.columnID);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                bundle.putString("clickFrom", "bottom_tab");
                homeLocalNewsFragment.setArguments(bundle);
                transaction.add(R.id.container, homeLocalNewsFragment, fragmentTag);
                localNewsFragments.put(columnKey, (NewsColumnListFragment) homeLocalNewsFragment);
            }
            if (!localNewsFragments.get(columnKey).isHidden()) {
                isBackEnabled();
            }
        } else if ("人民日报推荐".equalsIgnoreCase(columnStyle)) {
            if (extraFragments.get(columnKey) != null) {
                transaction.show(extraFragments.get(columnKey));
            } else {
                // The SDK stream page is built only when the SDK switch is on and the user has
                // agreed to the privacy terms. Otherwise a BlankFragment is cached under the same
                // key. It stays in place on later visits, even after the user agrees, until the
                // map entry is dropped.
                ConfigBean.ManaSDKBean manaSdk = readApp.configBean.OverallSetting.ManaSDK;
                if (manaSdk.mana_init_switch_flag && readApp.isAgreePrivacy) {
                    StreamFragment manaFragment = StreamPageUtils.createStreamListFragment(manaSdk.mana_recommend_key);
                    transaction.add(R.id.container, manaFragment, fragmentTag);
                    extraFragments.put(columnKey, manaFragment);
                } else {
                    BlankFragment manaFragment = new BlankFragment();
                    transaction.add(R.id.container, manaFragment, fragmentTag);
                    extraFragments.put(columnKey, manaFragment);
                }
            }
        } else if ("视频".equalsIgnoreCase(columnStyle)) {
            if (newsColumnRvFragments.get(columnKey) != null) {
                transaction.show(newsColumnRvFragments.get(columnKey));
            } else {
                Fragment newsColumnRvFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        newsColumnRvFragment = new NewsColumnRvListFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        newsColumnRvFragment = new NewsColumnRvListFragment();
                    }
                } else {
                    newsColumnRvFragment = new NewsColumnRvListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                // Falls back to an empty name when currentColumn is null, so this branch does not
                // require it.
                bundle.putString("thisParentColumnName", currentColumn != null ? currentColumn.getColumnName() : "");
                newsColumnRvFragment.setArguments(bundle);
                transaction.add(R.id.container, newsColumnRvFragment, fragmentTag);
                newsColumnRvFragments.put(columnKey, (NewsColumnRvListFragment) newsColumnRvFragment);
            }
        } else if ("小视频".equalsIgnoreCase(columnStyle)) {
            if (smallVideoFragments.get(columnKey) != null) {
                transaction.show(smallVideoFragments.get(columnKey));
            } else {
                Fragment smallVideoFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        smallVideoFragment = new SmallVideoFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        smallVideoFragment = new SmallVideoFragment();
                    }
                } else {
                    smallVideoFragment = new SmallVideoFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(col));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                smallVideoFragment.setArguments(bundle);
                transaction.add(R.id.container, smallVideoFragment, fragmentTag);
                smallVideoFragments.put(columnKey, (SmallVideoFragment) smallVideoFragment);
            }
        } else if ("电视".equalsIgnoreCase(columnStyle) || "广播".equalsIgnoreCase(columnStyle)) {
            // 电视 and 广播 share one cache and one fragment kind.
            if (tvCastFragments.get(columnKey) != null) {
                transaction.show(tvCastFragments.get(columnKey));
            } else {
                Fragment tvCastParentFragment = null;
                ConfigBean configBeanTemp = this.readApp.configBean;
                if (configBeanTemp.FenceSetting.isScroll && position == 0) {
                    if (configBeanTemp.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        tvCastParentFragment = new TvCastParentFragment(homeToolbar, layout_toolbar_container, headerShadowView, customColumnLayout, headerDivider, position, toolbar_top_v0);
                    } else {
                        tvCastParentFragment = new TvCastParentFragment();
                    }
                } else {
                    tvCastParentFragment = new TvCastParentFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true);
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);
                bundle.putString("isShowIcon", isShowIcon + "");
                bundle.putInt("currentIndex", position);
                bundle.putSerializable("column", col);
                tvCastParentFragment.setArguments(bundle);
                transaction.add(R.id.container, tvCastParentFragment, fragmentTag);
                tvCastFragments.put(columnKey, (TvCastParentFragment) tvCastParentFragment);
            }
        }
        transaction.commitAllowingStateLoss();
        // Both calls run on every switch, even when no branch matched the style.
        boolean isCommit = fragmentManager.executePendingTransactions();
        Logger.info(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-isCommit:" + isCommit);
        // Only a true result runs resumeVisibleFragments and the analytics comparison.
        if (isCommit) {
            resumeVisibleFragments();
            // The click is tracked only when the cached column exists, currentColumn is set, and
            // their IDs differ. Reselecting the current column is not counted.
            if (columnIndex != -1) {
                NewColumn column = ColumnCache.getInstance().columns.get(columnIndex);
                if (column != null) {
                    if (currentColumn != null && column.columnID != currentColumn.columnID) {
                        AnalyticsService.getInstance().trackElementClick(currentColumn.fullColumn, column.fullColumn);
                    }
                }
            }
        }
        //数据统计
        if (!StringUtils.isEmpty(currentColumn.fullColumn)) {
            // currentColumn is dereferenced here without a null check, so it must be set before
            // this method runs. Its full name is preferred, and the short name is used when the
            // full name is null or empty.
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.fullColumn);
        } else {
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.columnName);
        }
        //显示ToolBar
        actionBar = getSupportActionBar();
        //判断是否属于地方/读报/个人中心,隐藏actionbar
        if (actionBar != null) {
            // 地方, 读报 and 个人中心 hide the action bar. Every other style shows it again, so leaving
            // one of those three restores the bar.
            if ("地方".equalsIgnoreCase(columnStyle) || "读报".equalsIgnoreCase(columnStyle) || "个人中心".equalsIgnoreCase(columnStyle)) {
                //设置ActionBar隐藏
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        if (columnStyle.equalsIgnoreCase("地方")) {
            //隐藏ActionBar
            if (actionBar != null) {
                actionBar.hide();
            }

            //状态栏沉浸式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Status bar colour can only be set from API 21, hence the version check. The
                // flags let the local page draw under a transparent status bar. They are set only
                // for 地方, and this method does not clear them for other styles.
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
            // Leaving this page resets these flags and hides the top strip and bottom bar view.
            // This method does not bring them back for other styles.
            hasTopImage = false;
            topBgRequested = false;
            toolbar_top_v2.setVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示图片选择器
     */
    private void showImageChooser() {
        // Asks for CAMERA and WRITE_EXTERNAL_STORAGE before building the chooser. The same
        // rationale text is used for the request and for the settings prompt after denial.
        checkPermissions(new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        File f = AppPaths.createFile(DeviceUtils.getStoragePath(context), "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");
                        Intent camearIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//针对7.0适配问题
                            camearIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            cameraImageUri = FileProvider.getUriForFile(HomeActivity.this, "com.torberio.activity.fileprovider", f);
                            camearIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        } else {
                            cameraImageUri = Uri.fromFile(f);
                            camearIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        }
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // 合并Intent
                        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
                        // EXTRA_INITIAL_INTENTS adds the camera as an extra choice next to the
                        // gallery pickers in one chooser.
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camearIntent});
                        // 启动选择器
                        startActivityForResult(chooserIntent, 1234);
                    }

                    @Override
                    public void onDenied() {
                        // Each pending WebView file callback must get a value, here null, and then
                        // be cleared. A WebView file chooser that is never answered does not open
                        // again.
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }
                        if (fileChooserCallback != null) {
                            fileChooserCallback.onReceiveValue(null);
                            fileChooserCallback = null;
                        }
                        onPermissionsGoSetting(readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.permission_camera_rationale) :
                                String.format(context.getResources().getString(R.string.permission_camera_rationale_denied), "示例新闻"));
                    }
                }, readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.permission_camera_rationale) :
                        String.format(context.getResources().getString(R.string.permission_camera_rationale_denied), "示例新闻"),
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    // 在 fragment 可见时调用刷新方法
    private void resumeVisibleFragments() {
        // Visits every cached column and refreshes whichever of its fragments is visible. It
        // checks the pager first, then the plain list, then the bottom epaper. Unlike
        // isBackEnabled, it does not stop at the first match.
        List<NewColumn> columns = ColumnCache.getInstance().columns;
        for (NewColumn column : columns) {
            String columnId = column.columnID + "";

            NewsViewPagerFragment fragment = newsFragmentMap.get(columnId);

            NewsColumnListFragment listFragment = newsColumnListFragments.get(columnId);
            EpaperFragment epaperFragment = epaperFragmentMap.get(columnId);
            if (fragment != null && fragment.isVisible()) {
                Fragment activeFragment = fragment.getCurrentFragment();
                if (activeFragment instanceof NewsColumnListFragment) {
                    if (activeFragment.isAdded() && activeFragment.isVisible()) {
                        NewsColumnListFragment currFragment = (NewsColumnListFragment) activeFragment;
                        Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                        currFragment.refreshOnResume();
                    }
                } else {
                    // With epaper_style 1 the child is expected to be EpaperFragment2, otherwise
                    // EpaperFragment. In both cases only the first page, index 0, is cleared or
                    // refreshed on resume.
                    if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                        if (activeFragment instanceof EpaperFragment2) {
                            if (activeFragment.isAdded() && activeFragment.isVisible()) {
                                EpaperFragment2 currFragment = (EpaperFragment2) activeFragment;
                                if (currFragment.getCurrentPageIndex() == 0) {
                                    currFragment.clearEditionDialog(true);
                                }
                            }
                        }
                    } else {
                        if (activeFragment instanceof EpaperFragment) {
                            if (activeFragment.isAdded() && activeFragment.isVisible()) {
                                EpaperFragment currFragment = (EpaperFragment) activeFragment;
                                if (currFragment.getPosition() == 0) {
                                    currFragment.refreshCurrentFragment(true);
                                }

                            }
                        }
                    }

                }
            } else if (listFragment != null && listFragment.isVisible()) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-1-" + column.columnName + ",isVisible:" + listFragment.isVisible());
                listFragment.refreshOnResume();
            } else {
                if (epaperFragment != null && epaperFragment.isAdded() && epaperFragment.isVisible()) {
                    // The bottom epaper refreshes only when isBottomEpaperVerticalLoad is "0" and
                    // it is on position 0.
                    if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad) && epaperFragment.getPosition() == 0) {
                        Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-1-" + column.columnName + ",isVisible:" + epaperFragment.isVisible());
                        epaperFragment.refreshCurrentFragment(true);
                    }
                }
            }
        }


    }

    /**
     * Broadcasts a media scan for cameraImageUri so a captured photo shows up in the gallery. It
     * depends on showImageChooser having set that URI first.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(cameraImageUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Reselecting the same index on a TV or radio column, or on a news column whose current child
     * is a TV cast fragment, only refreshes the toolbar content. Every other case shows the column
     * fragment. An empty or "null" columnStyle shows the loading-error toast instead, and the
     * toolbar steps below still run.
     */
    private void performClickForScrollModel(NewColumn newColumn, int currentIndex) {
        if (!"".equalsIgnoreCase(newColumn.columnStyle) && !"null".equalsIgnoreCase(newColumn.columnStyle)) {
            if (currentIndex == lastCurrIndex && (newColumn.columnStyle.equalsIgnoreCase("电视") || newColumn.columnStyle.equalsIgnoreCase("广播"))) {
                setToolBarShowContent(newColumn);
            } else if (currentIndex == lastCurrIndex && newColumn.columnStyle.equalsIgnoreCase("新闻")) {
                NewsViewPagerFragment newsViewPagerFragment = getCurrentNewsViewPagerFragment();
                if (newsViewPagerFragment != null) {
                    if (newsViewPagerFragment.getCurrentFragment() instanceof TvCastDetailsFragment || newsViewPagerFragment.getCurrentFragment() instanceof TvCastParentFragment) {
                        setToolBarShowContent(newColumn);
                    } else {
                        showColumnFragment(newColumn, currentIndex, lastCurrIndex);
                    }

                } else {
                    showColumnFragment(newColumn, currentIndex, lastCurrIndex);
                }
            } else {
                showColumnFragment(newColumn, currentIndex, lastCurrIndex);
            }

            // This must run after the branches above. They detect a reselect by comparing the new
            // index with the previous value still held in lastCurrIndex.
            lastCurrIndex = currentIndex; // 更新滑动位置
            if (readApp.isAgreePrivacy && readApp.permissionDetailsIsDestory && readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn && ReaderApplication.iplbsAddressBean == null && currentIndex == LocationColumnPos && hasLocationColumn && hasDefaultLocation) {
                // The flag is cleared before any prompt, so the automatic location check happens
                // at most once. Later visits to the location column do not ask again, whatever the
                // user answers.
                hasDefaultLocation = false;
                // The prompt appears only when both fine and coarse location are missing. If
                // either is already granted, the else branch runs, and it starts location only
                // when open_location_permission is set.
                if (getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED && getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    checkPermissions(new PermissionActivity.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // The user may have moved to another column while the dialog
                                    // was open. Location starts only if the location column is
                                    // still current and both permissions are now held.
                                    if (LocationColumnPos == HomeActivity.this.currentIndex) {
                                        if (PermissionUtils.hasPermission(HomeActivity.this.context, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.hasPermission(HomeActivity.this.context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                            LocationUtil locationUtil = new LocationUtil(readApp);
                                            // Location is started only if it isn't already
                                            // running. matchLocationColumn runs from onLocated,
                                            // not here.
                                            if (!locationUtil.refreshStarted()) {
                                                locationUtil.startLocation();
                                            }
                                            locationUtil.setCallback(new LocationUtil.LocationCallback() {
                                                @Override
                                                public void onLocated() {
                                                    matchLocationColumn();
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onDenied() {
                                }
                            }, getResources().getString(R.string.home_location),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                } else {
                    if (readApp.configBean.OverallSetting.open_location_permission) {
                        LocationUtil locationUtil = new LocationUtil(readApp);
                        if (!locationUtil.refreshStarted()) {
                            locationUtil.startLocation();
                        }
                        locationUtil.setCallback(new LocationUtil.LocationCallback() {
                            @Override
                            public void onLocated() {
                                matchLocationColumn();

                            }
                        });
                    }
                }
            }
        } else {
            ToastUtils.show(context.getResources().getString(R.string.loading_error));
        }
        // topOldSetting and its isShowToolsBarHeader must be non-null before this method runs. The
        // header is set to 46dp only when the first column has the style "新闻icon".
        if (topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (currentIndex == 0 && "新闻icon".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currentIndex).columnStyle)) {
                DensityUtils.setViewHeight(includeHomeToorbarCustomizeHead, DensityUtils.dp2px(HomeActivity.this, 46f));
            }
        }


        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        // The top column icon is toggled only for bottom tab style "1" with isLoadingBlocked set.
        // In every other case it keeps its current visibility.
        if ("1".equals(bottomTabStyle) && isLoadingBlocked) {
            if (columnTopIcon != null) {
                columnTopIcon.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            }
        }

        // The WeChat message icon appears only on the first column, and only when hasWxMsg is set.
        imgWxHomeMsg.setVisibility(currentIndex == 0 && hasWxMsg ? View.VISIBLE : View.GONE);
        // The themed toolbar image is used only on the first column, when a theme top background
        // exists and the custom header is off. The cached toolbar_image.jpg is used if present,
        // converted to grayscale when themeGray is 1; otherwise the image is downloaded. All other
        // cases fall back to updateToolbarBackground.
        if (currentIndex == 0) {
            if (!StringUtils.isEmpty(themeData.themTopBg)) {
                if (!"1".equalsIgnoreCase(isShowToolsBarHeader)) {
                    if (hasTopBgTheme && new File(AppPaths.imageDir + "/toolbar_image.jpg").exists()) {
                        Bitmap bitmap = BitmapUtils.loadBitmap(AppPaths.imageDir + "/toolbar_image.jpg");
                        Bitmap delBitmap = bitmap;
                        if (themeData.themeGray == 1) {
                            delBitmap = BitmapUtils.toGrayscale(bitmap, getResources().getColor(com.torberio.activity.R.color.one_key_grey));
                        }
                        applyBitmapToolbarBackground(delBitmap);
                    } else {
                        downloadToolbarImage(themeData.themTopBg, "toolbar_image.jpg");
                    }
                } else {
                    updateToolbarBackground();
                }
            } else {
                updateToolbarBackground();
            }
        } else {
            updateToolbarBackground();
        }

    }

    /**
     * Does nothing without an account. When the account type is above 0, config requires a bound
     * phone and the mobile is empty, it opens the one-key login flow to bind a phone and sets
     * isLoginReturn. Otherwise it authorizes WeChat for home_webview. User info is then refreshed
     * by uid in either case.
     */
    private void postUserInfoToHtml() {
        Account account = getAccountInfo();
        if (account != null) {
            if (account.getuType() > 0) {
                new Intent();
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(account.getMobile())) {
                    isLoginReturn = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(this, HomeActivity.this.context, bundle, true);
                } else {
                    isLoginReturn = false;
                    WxAuthHelper.getInstance().authorizeWechat(this, null, home_webview, null);
                }
            } else {
                isLoginReturn = false;
                WxAuthHelper.getInstance().authorizeWechat(this, null, home_webview, null);
            }
            UserInfoManager.getInstance().refreshUserInfo(account.getUid() + "");
        }
    }

    /**
     * Finds the first column whose fragment is visible and posts a ColumnScrollToTopEvent with that
     * column's id. The checks go in order: pager child, list, ask-bar, topic list, topic detail,
     * subscribe, local. Columns with nothing visible are skipped, and the loop stops after the
     * first post.
     */
    private void isBackEnabled() {
        List<NewColumn> columns = ColumnCache.getInstance().columns;
        for (NewColumn column : columns) {
            String columnId = column.columnID + "";

            NewsViewPagerFragment fragment = newsFragmentMap.get(columnId);

            NewsColumnListFragment listFragment = newsColumnListFragments.get(columnId);
            AskBarPlusColumnListFragment askBarPlusColumnListFragment = askBarColumnFragments.get(columnId);
            TopicPlusColumnListFragment topicPlusColumnListFragment = topicColumnListFragments.get(columnId);
            TopicPlusColumnDetailRvFragment topicPlusColumnDetailRvFragment = topicDetailFragments.get(columnId);
            SubscribeFragment subscribeFragment = subscribeFragmentMap.get(columnId);
            NewsColumnListFragment localFragment = localNewsFragments.get(columnId);

            if (fragment != null && fragment.isVisible()) {
                Fragment activeFragment = fragment.getCurrentFragment();
                if (activeFragment instanceof NewsColumnListFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    NewsColumnListFragment currFragment = (NewsColumnListFragment) activeFragment;
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    // Local-style columns also send the sub-column id, so the receiver can tell
                    // which local sub-column is showing.
                    if ("本地".equalsIgnoreCase(currFragment.column.columnStyle)) {
                        EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, currFragment.column.columnId + "", currFragment.subColumn.columnId + ""));
                    } else {
                        EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, currFragment.column.columnId + ""));
                    }
                } else if (activeFragment instanceof AskBarPlusColumnListFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-1-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    AskBarPlusColumnListFragment currFragment = (AskBarPlusColumnListFragment) activeFragment;
                    if (currFragment.column != null) {
                        EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, currFragment.column.columnId + ""));
                    }
                } else if (activeFragment instanceof TopicPlusColumnListFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-2-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    TopicPlusColumnListFragment currFragment = (TopicPlusColumnListFragment) activeFragment;
                    EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, currFragment.column.columnId + ""));
                } else if (activeFragment instanceof TopicPlusColumnDetailRvFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    TopicPlusColumnDetailRvFragment currFragment = (TopicPlusColumnDetailRvFragment) activeFragment;
                    EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, currFragment.column.columnId + ""));
                } else if (activeFragment instanceof TopicPlusColumnDetailRvFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    TopicPlusColumnDetailRvFragment currFragment = (TopicPlusColumnDetailRvFragment) activeFragment;
                    EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, currFragment.column.columnId + ""));
                } else if (activeFragment instanceof SubscribeFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    SubscribeFragment currFragment = (SubscribeFragment) activeFragment;
                    EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, currFragment.getColumn().columnId + ""));
                } else {
                    // A pager that is visible but whose current child is none of the handled types
                    // counts as not visible. The search moves on to the next column.
                    continue;
                }
            } else if (listFragment != null && listFragment.isVisible()) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-1-" + column.columnName + ",isVisible:" + listFragment.isVisible());
                EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, listFragment.column.columnId + ""));

            } else if (askBarPlusColumnListFragment != null && askBarPlusColumnListFragment.isVisible()) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-2-" + column.columnName + ",isVisible:" + askBarPlusColumnListFragment.isVisible());
                if (askBarPlusColumnListFragment.column != null) {
                    EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, askBarPlusColumnListFragment.column.columnId + ""));
                }

            } else if (topicPlusColumnListFragment != null && topicPlusColumnListFragment.isVisible()) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-3-" + column.columnName + ",isVisible:" + topicPlusColumnListFragment.isVisible());
                EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, topicPlusColumnListFragment.column.columnId + ""));

            } else if (topicPlusColumnDetailRvFragment != null && topicPlusColumnDetailRvFragment.isVisible()) {
                TopicPlusColumnDetailRvFragment currFragment = topicPlusColumnDetailRvFragment;
                EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, currFragment.column.columnId + ""));

            } else if (subscribeFragment != null && subscribeFragment.isVisible()) {
                SubscribeFragment currFragment = subscribeFragment;
                EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, currFragment.getColumn().columnId + ""));
            } else if (localFragment != null && localFragment.isVisible() && localFragment.subColumn != null) {
                NewsColumnListFragment currFragment = localFragment;
                EventBus.getDefault().post(new CommonParams.ColumnScrollToTopEvent(true, currFragment.column.columnId + "", currFragment.subColumn.columnId + ""));
            } else {
                continue;
            }
            // 只处理第一个可见的栏目
            break;
        }
    }

    //账号失效
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(CommonParams.AccountFailedEvent accountFailedEvent) {
        // Local login data is cleared before the events go out. Texts containing "无效" show no
        // toast. Texts containing "未登录" also post a null account. Any other non-empty text is
        // shown and posts a null account.
        if (accountFailedEvent != null) {
            Logger.info("accountfailed", accountFailedEvent.text);
            ReaderApplication.getInstace().LoginOutClearCacheData(this);
            EventBus.getDefault().post(new CommonParams.LogoutEvent(accountFailedEvent.text));
            if (!StringUtils.isEmpty(accountFailedEvent.text)) {
                if (accountFailedEvent.text.contains("无效") || accountFailedEvent.text.contains("未登录")) {
                    if (accountFailedEvent.text.contains("未登录")) {
                        EventBus.getDefault().post(new CommonParams.AccountHolder(null));
                    }
                } else {
                    ToastUtils.show(accountFailedEvent.text);
                    EventBus.getDefault().post(new CommonParams.AccountHolder(null));
                }
            }
        }
        // This is a sticky event, so it is removed here. Otherwise it would be delivered again on
        // the next register and log the user out a second time.
        EventBus.getDefault().removeStickyEvent(accountFailedEvent);
    }

    /**
     * Start slides the icon right by 36 dp over 500 ms, and the other case slides it back to 0.
     * The work is posted to the view so it runs on the UI queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean floatingAdvBean) {
        if(floatingAdvBean.isStart()){
            if(imgWxHomeMsg == null ){
                return;
            }
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() { ObjectAnimator animator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", 0, DensityUtils.dp2px(HomeActivity.this, 36f));
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                    animator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });
        }else {
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", DensityUtils.dp2px(HomeActivity.this, 36f), 0);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                    animator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });


        }

    }

    /**
     * The customization layout is hidden first. The header is shown only when a news pager
     * fragment exists.
     */
    @Override
    public void OnDragGridViewItemClick(int currentPosition) {
        setCustomColumnLayoutHideShow(false);
        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().selectColumn(currentPosition);
            getCurrentNewsViewPagerFragment().applyMyColumnsChange();
            getCurrentNewsViewPagerFragment().setCurrentPosition(currentPosition);
            if (includeHomeToorbarCustomizeHead != null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }
    }

    /**
     * Any non-null splash message sets the flag; nothing here clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SplashBean(SplashBean msg) {
        if (msg != null) {
            hasSplashData = true;
        }
    }

    @Override
    protected String getTitleText() {
        return getString(com.torberio.activity.R.string.home_activity_title);
    }

    @Override
    protected void parseExtras(Bundle extras) {
        try {
            arguments = extras;

            isFromGeTui = arguments.getBoolean("isFromGeTui");

            if (isFromGeTui) {
                getuiData = arguments.getString("getuiData");
            }
            magicScene = (Scene) arguments.getSerializable("scene");
            splashBean = (SplashBean) arguments.getSerializable("splashBean");

            hasAdArticalContent = arguments.getBoolean("isHasAdArticalContent");
            if (hasAdArticalContent) {
                advEntity = (ConfigResponse.AdvEntity) arguments.getSerializable("AdArticalContent");
            }

            String mConfig = mCache.getAsString("cache_config");

            // The literal string "null" counts as no cached config, the same as null or empty.
            if (mConfig != null && !"null".equalsIgnoreCase(mConfig) && mConfig.length() > 0) {
                // A config already held in themeData wins over parsing the cached string again.
                ConfigResponse configResp = themeData.configResponse;
                if (configResp != null) {
                    configResponse = configResp;
                } else {
                    configResponse = ConfigResponse.objectFromData(mConfig);
                }

                boolean isLocalUseDark = false;

                String customUseDarkObj = mCache.getAsString("dark_mode_cache_custom_");
                String cacheThemColor = mCache.getAsString("cache_config_theme_color");
                isLocalUseDark = UrlUtils.isDarkMode(this);

                // The cached theme color is applied unless the user has made no dark-mode choice
                // (empty flag) while the system is in dark mode; in that one case the
                // system-following branch below decides the color.
                if (("".equals(customUseDarkObj) && isLocalUseDark ? 0 : 1) != 0) {

                    // Only a cached color with the user's choice set to "false" or left empty
                    // overrides the theme color, and the shared application config is updated too
                    // so both stay the same.
                    if (("false".equals(customUseDarkObj) || "".equals(customUseDarkObj)) && !StringUtils.isEmpty(cacheThemColor)) {
                        themeData.themeColor = cacheThemColor;

                        ConfigResponse resp = readApp.configresponse;
                        if (resp != null && resp.theme != null) {
                            resp.theme.themeColor = cacheThemColor;
                        }
                    }
                }

                // With no user choice, the color follows the system setting. Dark mode takes the
                // config's dark color, or the overall dark color when that is empty. Light mode
                // takes the cached color when there is one. The result is then copied into
                // themeData.
                if (StringUtils.isEmpty(customUseDarkObj)) {
                    ConfigResponse resp = readApp.configresponse;
                    if (resp != null && resp.theme != null) {
                        if (isLocalUseDark) {
                            if (!StringUtils.isEmpty(resp.theme.darkThemeColor)) {
                                readApp.configresponse.theme.themeColor = readApp.configresponse.theme.darkThemeColor;
                            } else {
                                readApp.configresponse.theme.themeColor = readApp.configBean.OverallSetting.theme_color_dark;
                            }
                        } else if (!isLocalUseDark && resp.theme.themeColor != null) {
                            if (!StringUtils.isEmpty(cacheThemColor)) {
                                readApp.configresponse.theme.themeColor = cacheThemColor;
                            }
                        }

                        themeData.themeColor = readApp.configresponse.theme.themeColor;
                    }
                }

                if (configResponse != null && configResponse.theme != null) {
                    // 是否有自定义顶部背景
                    if (!StringUtils.isNullOrEmpty(configResponse.theme.themTopBg)) {
                        themeData.themTopBg = configResponse.theme.themTopBg;
                    }

                    themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                    themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
                    themeData.placeholderImg = configResponse.theme.placeholderImg;
                    themeData.placeVoice = configResponse.theme.placeVoice;
                    themeData.placeVideo = configResponse.theme.placeVideo;
                    themeData.elderMode = configResponse.theme.elderMode;
                    themeData.interestLabelCheck = configResponse.theme.interestLabelCheck;
                    themeData.darkSwitch = configResponse.theme.darkSwitch;
                    themeData.closeDiscuss = configResponse.theme.closeDiscuss;
                    themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;
                    // Elder mode "0" turns the older version off both in the cache and in the
                    // running application.
                    if ("0".equals(themeData.elderMode)) {
                        mCache.put("olderVersion", "false");
                        ReaderApplication.getInstace().olderVersion = false;
                    }

                    // hasTopBgTheme is true only when the stored top background equals the current
                    // one. A new or changed value is stored and reported as false, so the next
                    // start with the same value reports true.
                    if (mCache != null && !StringUtils.isNullOrEmpty(themeData.themTopBg)) {
                        if (StringUtils.isNullOrEmpty(mCache.getAsString("theme_top_bg")) || !mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {
                            hasTopBgTheme = false;
                            mCache.put("theme_top_bg", themeData.themTopBg);
                        } else {
                            hasTopBgTheme = true;
                        }

                    }
                } else {
                    // With no theme in the config, the overall setting color is used and themeGray
                    // is set to 2.
                    dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                    themeData.themeGray = 2;
                }

            } else {
                dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
            }

            isMagicWindowCome = arguments.getBoolean("magic_window_flag");// 魔窗是否传到当前页面
            if (isMagicWindowCome) {
                cachedColumnId = arguments.getString("magic_window_type");
                magicWindowId = arguments.getString("magic_window_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayoutId() {
        int lay = 0;
        // The scrolling layout is used only when the fence setting asks for scrolling.
        if (readApp.configBean.FenceSetting.isScroll) {
            lay = com.torberio.activity.R.layout.activity_home;
        } else {
            lay = com.torberio.activity.R.layout.activity_nor_home;
        }
        return lay;
    }

    /**
     * 返回键回调
     */
    public void callBackOnKeyDown() {
        // For a 外链 column, back first walks the web view history. With no history left it returns
        // to the first tab and shows the bottom bar instead of exiting.
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            if (currentColumn != null && "外链".equals(currentColumn.columnStyle)) {
                if (readApp.linkColumnFragment != null && readApp.linkColumnFragment instanceof HomeWebViewFragment) {
                    if (((HomeWebViewFragment) readApp.linkColumnFragment).webView != null) {
                        if (((HomeWebViewFragment) readApp.linkColumnFragment).webView.canGoBack()) {
                            ((HomeWebViewFragment) readApp.linkColumnFragment).webView.goBack();// 执行后退操作
                        } else {
                            goToHome(0);
                            setBottomColumnShowOrHide(true);
                        }
                        // Returning here keeps the exit logic below from also running.
                        return;
                    }
                }
            }
        }
        if (currentPageType == 0) {
            // A second back press within 2000 ms exits. The Timer clears the flag on a background
            // thread.
            if (!isExitPending) {
                isExitPending = true;
                com.hjq.toast.ToastUtils.show(getString(com.torberio.activity.R.string.home_exit_app));

                new java.util.Timer().schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        isExitPending = false;
                    }
                }, 2000);

            } else {
                //离开首页时调用
                AnalyticsService.getInstance().trackAppEnd();
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    new ClientInfoUploader().uploadIfAgreed("app_terminate", "");
                }
                AudioPlayerManager.stopAll(true);
                AudioPlayerController.dismissPlayer(true);
                finish();
                getBaseApplication().exitApp();
            }
        } else {
            if (home_webview != null) {
                if (home_webview.canGoBack()) {
                    home_webview.goBack();// 执行后退操作
                } else {

                    // Without history, the home web view is closed unless this press counts as a
                    // double click.
                    if (!isDoubleClick()) {
                        toggleCommunityPage();
                    }

                }
            }
        }
    }

    /**
     * This event is sticky and is still delivered if it was posted before this activity
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void TuiSongMessageEvent(final CommonParams.PushMessageEvent holder) {
        final Bundle extras = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(holder.text);


            Iterator<String> keys = jsonObject.keys();
            // Only Integer and String values are copied into the extras; booleans, nested objects,
            // arrays and other numeric types are dropped. Malformed JSON is logged and nothing is
            // opened.
            while (keys.hasNext()) {
                String key = keys.next(); Object obj = jsonObject.opt(key);
                if (obj instanceof Integer) {
                    int value = jsonObject.optInt(key, 0);
                    extras.putInt(key, value);
                } else if (obj instanceof String) {
                    String value = jsonObject.optString(key, "");
                    extras.putString(key, value);
                }
            }

            Intent intent = getActivityFromLinkType(extras);

            // No activity is started when the link type maps to no intent.
            if (intent != null) {
                this.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isVs true marks an update as in progress. False shows only the first queued dialog, records
     * its column id as shown, and empties both queues.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void UpdateAdvBean(UpdateAdvBean msg) {
        String logText = ReaderApplication.getInstace().AdvalertDialog.size() + "==========>" + msg.isVs();
        if (msg.isVs()) {
            ReaderApplication.getInstace().isUpdate = true;
        } else {
            if (ReaderApplication.getInstace().AdvalertDialog != null
                    && ReaderApplication.getInstace().AdvalertDialog.size() > 0) {
                // This relies on AdvalertDialogCid being filled in step with AdvalertDialog, so
                // index 0 of each belongs to the same dialog.
                ReaderApplication.getInstace().advMap.put("" + ReaderApplication.getInstace().AdvalertDialogCid.get(0), true);
                ReaderApplication.getInstace().AdvalertDialog.get(0).show();
                ReaderApplication.getInstace().AdvalertDialog.clear();
                ReaderApplication.getInstace().AdvalertDialogCid.clear();
            }
            ReaderApplication.getInstace().isUpdate = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(CommonParams.UploadNotificationEvent event) {
        baoliaoNotification.setVisibility(View.VISIBLE);
        textView.setText(event.text);
        textView.setBackgroundColor(dialogColor);
        baoliaoNotification.setBackgroundColor(dialogColor);
        textTitle.setText(getResources().getText(com.torberio.activity.R.string.baoliao_fail));
        if (event.enabled) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setVisibility(View.VISIBLE);
        }
        // Stored baoliao data is cleared as soon as the notification is shown.
        clearData();
        // 3 秒后隐藏通知条
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                LinearLayout notificationLayout = baoliaoNotification;
                if (notificationLayout != null) {
                    notificationLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            baoliaoNotification.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoPlayMessageEvent(CommonParams.VideoPlayEvent event) {
        rota3DSwithView.setStop(event.stop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchDarkModeMessageEvent(CommonParams.DarkModeSwitchEvent holder) {

        // Recreating the activity runs parseExtras again and so reapplies the theme colors.
        this.recreate();
    }

    /**
     * This has no threadMode, so EventBus delivers it on the posting thread.
     */
    @Subscribe
    public void checkLevelOneColumn(CommonParams.IntStringPair event) {
        if (event != null) {
            int columnId = event.number;
            boolean isLocatecolumn = false;
            // Only the first 5 columns are scanned when there are more than 5, or the first 4 with
            // bottom tab style "1". For example, 8 columns with style "1" scan indices 0 to 3.
            int columnsCount = ColumnCache.getInstance().columns.size();// 栏目数量
            if (columnsCount > 5) {
                columnsCount = "1".equals(bottomTabStyle) ? 4 : 5;
            }
            for (int i = 0; i < columnsCount; i++) {
                NewColumn column = ColumnCache.getInstance().columns.get(i);
                boolean flag = true;
                if ("1".equalsIgnoreCase(bottomTabStyle)) {
                    // With tab style "1", a location column at position 5 is never matched here.
                    if (LocationColumnPos == 5) {
                        flag = false;
                    }
                }
                if (hasLocationColumn && columnId == currentColumnPos && flag) {
                    isLocatecolumn = true;
                    currentIndex = LocationColumnPos;
                    setBottomSelected(currentIndex);
                    currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                    performClickForScrollModel(currentColumn, currentIndex);
                    break;
                } else if (columnId == column.columnID) {
                    isLocatecolumn = true;
                    currentIndex = i;
                    setBottomSelected(currentIndex);
                    currentColumn = column;
                    performClickForScrollModel(currentColumn, currentIndex);
                    break;
                }
            }
            // 底部栏目中没有找到时，请求栏目详情后跳转
            if (!isLocatecolumn) {
                HashMap<String, String> commonParams = ApiUrls.getCommonHeaders();
                String sId = commonParams.get("sid");
                String uId = commonParams.get("uid");
                String url = ApiUrls.getColumnDyUrl(sId, columnId, uId);
                // The retry counter is reset so this request starts with a full set of retries.
                RequestManager.getInstance().retryCount = 0;
                RequestManager.getInstance().signedGet("/api/getColumnDy", url, "" + columnId, new ResultCallback<String>() {
                    @Override
                    public void onError(String error) {
                        com.hjq.toast.ToastUtils.show("跳转失败，请稍后重试");
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            NewColumn column = NewColumn.objectFromData(response);
                            if (column != null) {
                                ArticleNavigator.openNewColumn(HomeActivity.this, mContext, column);
                            } else {
                                onError("");
                            }
                        } catch (Exception e) {
                            onError("");
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    /**
     * This event is sticky and removed straight away, so a recreated or re-registered activity
     * does not jump to home again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void checkOneColumn(CommonParams.BooleanHolder event1) {
        //消费事件
        EventBus.getDefault().removeStickyEvent(event1);
        if (event1 != null) {
            boolean has_baoliao = event1.flag;

            if (has_baoliao) {
                // Already on the first tab, so there is nothing to switch.
                if (currentIndex == 0) {
                    return;
                }
                goToHome(0);
            }
        }
    }

    public void clearData() {
        // Saving null under this key removes the stored baoliao data.
        ColumnRepository.getInstance().appCache.saveValue("baoliao_data", null);
    }

    @Override
    protected void initViews() {
        com.torberio.activity.util.StatisticsManager.getInstance().init();
        String ucTabOut;
        topOldSetting = readApp.configBean.TopOldSetting;
        // The top padding clears the header and status bar. At density 3, 46dp is 138px, and with
        // a 72px status bar the padding is 210px.
        if (readApp.configBean.FenceSetting.isScroll) {
            popViewSubScribe.setPadding(0, com.torberio.activity.util.DensityUtils.dp2px(context, 46.0F) + statusBarHeight, 0,
                    0);
        }
        // String.valueOf keeps this field non-null.
        cachedTopBgUrl = String.valueOf(readApp.configBean.TopNewSetting.UserOrTab);
        // 是否开启 3D 翻转效果
        if (!StringUtils.isEmpty(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
            initRota3D();
            rota3DSwithView.setStop(true);
        } else {
            rota3DSwithView.setStop(true);
        }
        //配置 MdStream 的 actionbar
        if (readApp.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && readApp.isAgreePrivacy) {
            ActionBarConfig actionBarConfig = new ActionBarConfig();
            actionBarConfig.setShowActionbarTitle(true);
            actionBarConfig.setUseActionbarShareIcon(true);
            actionBarConfig.setActionbarBackground(new ColorDrawable(dialogColor));
            actionBarConfig.setActionbarTitleColor(iconColor);
            actionBarConfig.setActionbarBackIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dangmei_back, null));
            actionBarConfig.setActionbarShareIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.dangmei_share, null));

            MdStream.newBuilder().context(this).userId("").loggable(true).appKey(readApp.configBean.OverallSetting.ManaSDK.mana_appkey).actionBarConfig(actionBarConfig)
                    .streamDetailsActivityClass(MediumDetailsActivity.class)
                    .supportShareChannels(new ShareChannel[]{ShareChannel.QQ, ShareChannel.SINA_WEIBO, ShareChannel.WECHAT_FRIEND})
                    .shareCallBack(new ShareCallBack() {
                        @Override
                        public void onShare(ActivityContext context, ShareInfo shareInfo) {
                            // A null channel opens the full share dialog. "wechatFriend" is shared
                            // through the WechatMoments platform, and any unlisted channel does
                            // nothing.
                            String tagC1rcle = shareInfo.sChannel;
                            if (tagC1rcle == null) {
                                NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(HomeActivity.this.context, shareInfo.shareTitle, -1, "", "",
                                        "0", "-1", shareInfo.shareImageUrl, shareInfo.shareWebUrl, "0", "0", null, null);
                                shareDialog.setupDialog(HomeActivity.this, false, 4);
                                shareDialog.setReportTargetType("0");
                                shareDialog.removePosterRoute();
                                shareDialog.showShareDialog();
                            } else if (tagC1rcle.equals("sinaWeibo")) {
                                ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareToPlatform("",
                                        shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl,
                                        ShareSDK.getPlatform(SinaWeibo.NAME), "", null);
                            } else if (shareInfo.sChannel.equals("wechatFriend")) {
                                ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareToPlatform("",
                                        shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl,
                                        ShareSDK.getPlatform(WechatMoments.NAME), "", null);
                            } else if (shareInfo.sChannel.equals("QQ")) {
                                ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext()).shareToPlatform("",
                                        shareInfo.shareTitle, null, shareInfo.shareImageUrl, shareInfo.shareWebUrl,
                                        ShareSDK.getPlatform(QQ.NAME), "", null);
                            }
                        }
                    }).build();
        }
        readApp.isFirstOpen = true;
        readApp.isMoblink = true;
        //重新登记已保存的提醒
        List<ReminderBean> allReminders = com.torberio.activity.common.reminder.ReminderDbHelper.getDefault().getAllReminders();
        for (ReminderBean reminder : allReminders) {
            com.torberio.activity.common.reminder.AlarmScheduler.schedule(getApplicationContext(), reminder);
        }
        //通知消息开关关闭时弹窗提示
        if (!areNotificationsEnabled()) {
            new MaterialDialog.Builder(context).title(getResources().getString(R.string.discuss_getui_cancel_commit))
                    .cancelable(false).positiveText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_ok)).positiveColor(dialogColor)
                    .negativeText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_cancel))
                    .negativeColor(dialogColor).onPositive(new MaterialDialog.ButtonClickCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                openNotificationSettings();
                            }
                        }
                    }).onNegative(new MaterialDialog.ButtonClickCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        }
        readApp.isExistsHome = true;
        // "1" is the enabled value for the tab-style, tab-out and drawer comparisons below.
        String home = "1";
        if (configResponse != null) {
            //默认显示
            bottomTabStyle = configResponse.getUcTabisShow();
            // An empty style becomes "0", while null stays null. Null then fails the "1" check and
            // is passed to the drawer setup as is.
            if (bottomTabStyle != null) {
                if ("".equals(bottomTabStyle)) {
                    bottomTabStyle = "0";
                }
            }
            if (home.equals(bottomTabStyle)) {
                currentProvince = configResponse.getUcTabPosition();
            } else {
                currentProvince = null;
            }
            defaultMineLabel = configResponse.getUcTabString();
            //默认图标
            lastSelectedTag = configResponse.getUcTabIcon();
            //默认图标
            lastLocationKey = configResponse.ucTabUncheckIcon;
            //标签 是否显示外部浏览器
            ucTabOut = configResponse.ucTabOut;
            // This is null-safe: a missing tab-out value means the external browser is not shown.
            isNewsPageVisible = ucTabOut != null && ucTabOut.equals(home);
        }

        //是否显示导航栏左边header,checkbox选中打开
        currentUrl = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        // 搜索按钮是否居左
        isLoadingBlocked = topOldSetting.tab_search_left;
        initHeaderUI(currentUrl, 0);
        customGridviewAbove.setDragGridViewItemClickListener(this);
        homeTitleView.setVisibility(View.VISIBLE);

        popViewSubScribe.setVisibility(View.GONE);

        fragmentManager = getSupportFragmentManager();

        // 抽屉栏
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(this, mToolbar, R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout), readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config ? home : bottomTabStyle);

        if (themeData.themeGray == 1) {
            com.galvovex.common.util.GrayUtils.setGray(mNavigationDrawerFragment.loginHeadLeftBg);
        }
        // The calls keep this order: instance, then context, then offset, which takes the theme
        // color and whether gray mode is on.
        AudioPlayerManager.getInstance();
        AudioPlayerManager.initContext(HomeActivity.this);
        AudioPlayerManager.getInstance().setPlayerOffset(dialogColor, themeData.themeGray == 1);
    }

    /**
     * 获取当前新闻频道所对应的Fragment
     */
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        NewsViewPagerFragment m_f = null;
        // Fragments are keyed by the column ID as text, and the result may be null.
        if (currentColumn != null) {
            m_f = newsFragmentMap.get(currentColumn.columnID + "");
        } else {
            if (newsFragmentMap.size() > 0) {
                m_f = newsFragmentMap.get(0);
            }
        }
        return m_f;
    }

    /**
     * Never returns null. It returns the live list, so callers' changes are kept.
     */
    public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns() {
        if (classifyColumns == null) {
            classifyColumns = new ArrayList<>();
        }
        return classifyColumns;
    }

    @Override
    public void getSunColumnsX(String content) {
        if (content == null || content.equals("")) {
            return;
        }
        ColumnClassifyResponse mColumnsBean = ColumnClassifyResponse.objectFromData(content);
        if (mColumnsBean == null || mColumnsBean.getColumns() == null || mColumnsBean.getColumn() == null) {
            // When the response lacks the column data, it retries loadCurrentColumn up to 3 times,
            // counting from 0. The counter is not reset here, so those 3 retries cover the whole
            // activity, and no retry happens while LocationColumnPos is negative.
            if (currentColumnIndex < 3) {
                currentColumnIndex++;
                if (LocationColumnPos >= 0) {
                    loadCurrentColumn();
                }
            }
            return;
        }
        // The location default is worked out only on the first usable response. Later responses
        // reuse classifyColumns and defaultLocationColumn unchanged.
        if (classifyColumns == null) {
            classifyColumns = new ArrayList<>();
            //根据ip地址定位默认栏目
            String mCurrentArea = null;
            String mCurrentCity = null;
            if (ReaderApplication.iplbsAddressBean != null) {
                mCurrentArea = ReaderApplication.iplbsAddressBean.getDistrict();
                mCurrentCity = ReaderApplication.iplbsAddressBean.getCity();
            }
            String remarkWord = mColumnsBean.getColumn().getKeyword();
            List<String> ignoreList = new ArrayList<>();
            // The keyword may be a JSON object whose "ignoreLocation" value is an array or its
            // text form. getString returns text either way, which is then parsed as an array. A
            // parse error is only logged, and any entries read before the error stay in the list.
            if (remarkWord.contains("ignoreLocation")) {
                //忽略列表
                try {
                    JSONObject jsonObject = new JSONObject(remarkWord);
                    String ignoreLocation = jsonObject.getString("ignoreLocation");
                    JSONArray mJSONArray = new JSONArray(ignoreLocation);
                    for (int k = 0; k < mJSONArray.length(); k++) {
                        ignoreList.add(mJSONArray.getString(k));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (int k = 0; k < mColumnsBean.getColumns().size(); k++) {
                if (mColumnsBean.getColumns().get(k).getIsHide() == 0) {
                    classifyColumns.add(mColumnsBean.getColumns().get(k));
                }
            }
            // Within one column the district is checked before the city, but the scan goes in list
            // order. An earlier column containing the city therefore wins over a later column
            // containing the district.
            for (int i = 0; i < mColumnsBean.getColumns().size(); i++) {
                if (mColumnsBean.getColumns().get(i).getIsHide() == 0) {
                    if (!StringUtils.isEmpty(mCurrentArea) &&
                            mColumnsBean.getColumns().get(i).getColumnName().contains(mCurrentArea)) {
                        defaultLocationColumn = mColumnsBean.getColumns().get(i);
                        isPageLoaded = true;
                        break;
                    } else if (!StringUtils.isEmpty(mCurrentCity) &&
                            mColumnsBean.getColumns().get(i).getColumnName().contains(mCurrentCity)) {
                        defaultLocationColumn = mColumnsBean.getColumns().get(i);
                        isPageLoaded = true;
                        break;
                    }
                }
            }
            // When no column name contains the district or city, the first column of the response
            // becomes the default.
            if (!isPageLoaded) {
                if (mColumnsBean.getColumns().size() > 0) {
                    defaultLocationColumn = mColumnsBean.getColumns().get(0);
                }
            } else {
                boolean isIgnore = false;
                for (int j = 0; j < ignoreList.size(); j++) {
                    // An ignore entry matches when it contains the chosen column's name, so an
                    // entry longer than the name still causes the column to be ignored.
                    if (ignoreList.get(j).contains(defaultLocationColumn.getColumnName())) {
                        isIgnore = true;
                        break;
                    }
                }
                if (isIgnore) {
                    isPageLoaded = false;
                    if (mColumnsBean.getColumns().size() > 0) {
                        defaultLocationColumn = mColumnsBean.getColumns().get(0);
                    }
                }
            }
        }

        // A forced location column keeps the application's homeLocationColumn from being replaced
        // by the response's column.
        if (!forceLocationColumn) {
            //首页定位栏目
            ReaderApplication.homeLocationColumn = mColumnsBean.getColumn();
        }

        // Hidden entries are removed from the response list in place. The index only advances when
        // nothing was removed, so runs of hidden items are not skipped. For example, [hidden,
        // hidden, shown] removes at index 0 twice and then keeps the last item.
        int i = 0;
        while (true) {
            if (i < mColumnsBean.getColumns().size()) {
                if (mColumnsBean.getColumns().get(i).getIsHide() == 1) {
                    mColumnsBean.getColumns().remove(i);
                } else {
                    i++;
                }
            } else {
                break;
            }
        }

        // The list is applied only after hidden entries have been removed.
        applyColumnList(mColumnsBean.getColumn(), mColumnsBean.getColumns());

    }

    /**
     * A cached layout for the key wins. Otherwise initNewsTabSlideLayout builds one for the given
     * position.
     */
    public TabSlideLayout getTabSlideLayout(String key, int position) {
        TabSlideLayout mTabDesignView = null;
        if (tabSlideLayoutMap.get(key) != null) {
            mTabDesignView = tabSlideLayoutMap.get(key);
        } else {
            mTabDesignView = initNewsTabSlideLayout(key, position);
        }
        return mTabDesignView;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonParams.UserInfoHolder params) {
        readApp.unReadSystemCount = params.interaction.getUnRedMsgReply();
        Account account = getAccountInfo();
        // Only positive values apply. The level is added to the score first, and a positive userId
        // then overwrites the score outright, so this order decides the final score. A positive
        // score sets the invite number.
        if (params.level > 0) {
            account.setScores(account.getScores() + params.level);
        }
        if (params.userId > 0) {
            account.setScores(params.userId);
        }
        if (params.score > 0) {
            account.setInviteNum(params.score);
        }
        account.setFaceUrl(params.thirdText);
        account.setAddress(params.secondText);
        account.setNickName(params.firstText);
        // The user ID is cached as text before the account is saved.
        mCache.put("user_id", account.getUid() + "");
        updateAccountInfo(new Gson().toJson(account));
        mNavigationDrawerFragment.userInfoShown = false;
        int jiFen = account.getScores();
        // The score is shown followed by the mall's unit text.
        mNavigationDrawerFragment.tvUserScore.setText(jiFen + readApp.configBean.OverallSetting.scoreMallUnit);
        if (params.reward != null) {
            mNavigationDrawerFragment.userRewardUrl = params.reward.userRewardUrl;
        }
        if (StringUtils.isEmpty(account.getNickName())) {
            // Without a nickname, the label is the prefix plus the last six characters of the
            // mobile number. For example, 13800001234 gives "示例用户001234".
            mNavigationDrawerFragment.titleNicknameLeft.setText("示例用户"
                    + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length()));
        } else {
            mNavigationDrawerFragment.titleNicknameLeft.setText(account.getNickName());
        }
        if (readApp.isAuditingName) {
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.VISIBLE);
            GradientDrawable gradientDrawable = DrawableUtils.createRoundDrawable(com.torberio.activity.util.DensityUtils.dp2px(context, 8.0F), Color.parseColor("#999999"), true, 0);
            mNavigationDrawerFragment.name_audit_tv.setBackground(gradientDrawable);
        } else {
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.GONE);
        }
        // With themeData.isWiFi false, only the default avatar is shown and nothing is loaded.
        if (!themeData.isWiFi) {
            Drawable drawable1 = context.getResources().getDrawable(R.drawable.sub_normal_icon11);
            mNavigationDrawerFragment.loginHeadLeft.setImageDrawable(drawable1);
        } else {
            if (readApp.isAuditingPic) {
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.VISIBLE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.VISIBLE);
            } else {
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.GONE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.GONE);
            }
            Glide.with(context).load(account.getFaceUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11).into(mNavigationDrawerFragment.loginHeadLeft);
        }
        if (params.interaction != null) {
            mNavigationDrawerFragment.setInteraction(params.interaction);
            // There is no new message only when none of the tip-off, politics or comment reply
            // flags is 1 and the unread reply count is below 1. In that case the bottom bar is
            // rebuilt without interaction data and both badges are hidden.
            if (params.interaction.getTipoffReply() != 1 & params.interaction.getUnRedMsgReply() < 1 & params.interaction.getPoliticsReply() != 1 & params.interaction.getCommentReply() != 1) {
                hasNewMessage = false;
                buildBottomNavigation(ColumnCache.getInstance().columns, currentIndex, null);
                if (leftDrawerRedDot != null) {
                    leftDrawerRedDot.setVisibility(View.GONE);
                }
                if (navigationMenuRedDot != null) {
                    navigationMenuRedDot.setVisibility(View.GONE);
                }
            } else {
                hasNewMessage = true;
                buildBottomNavigation(ColumnCache.getInstance().columns, currentIndex, params.interaction);
                // The drawer-side badge appears only while leftNavigationMenu is already visible. The
                // bottom badge appears whenever it exists.
                if (leftNavigationMenu != null && leftNavigationMenu.getVisibility() == View.VISIBLE) {
                    if (leftDrawerRedDot != null) {
                        leftDrawerRedDot.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            com.galvovex.common.util.GrayUtils.setGray(leftDrawerRedDot);
                        }
                    }
                }
                if (navigationMenuRedDot != null) {
                    navigationMenuRedDot.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        com.galvovex.common.util.GrayUtils.setGray(navigationMenuRedDot);
                    }
                }
            }
        } else {
            mNavigationDrawerFragment.setInteraction(null);
        }
        EventBus.getDefault().removeStickyEvent(params);
    }

    @Override
    public void getWxActivityData(HomeWxResponse activityResponse) {
        // Views are touched only while the activity is neither finishing nor destroyed.
        if (activityResponse != null && !this.isFinishing() &&!this.isDestroyed()) {
            if (activityResponse.isSuccess()) {

                ArrayList<HomeWxResponse.WxListEntity> wxList = activityResponse.getWxList();

                // Only the first entry with message position 0 is shown. When there is none, the
                // current message state is left as it is.
                if (wxList.size() > 0) {
                    for (int i = 0; i < wxList.size(); i++) {
                        HomeWxResponse.WxListEntity wxObj = wxList.get(i);
                        if (wxObj.getWxMsgPos()==0){
                            showWxMessage(wxObj);
                            break;
                        }
                    }
                }
            } else {
                // An unsuccessful response clears the message flag and hides the icon.
                hasWxMsg = false;
                imgWxHomeMsg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The position must be a valid index into the cached column list. The index and tab highlight
     * are set before the column is looked up and clicked.
     */
    public void goToHome(int position) {
        currentIndex = position;
        setBottomSelected(position);
        currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
        performClickForScrollModel(currentColumn, currentIndex);
    }

    /**
     * 隐藏fragment
     */
    public void hideFragments(FragmentTransaction transaction) {

        // Only columns currently in ColumnCache are visited, so a fragment whose column was
        // dropped from the cache is left untouched by this transaction. Every map is keyed by the
        // column ID as a string, e.g. column 10000 gives key "10000".
        for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
            String key = ColumnCache.getInstance().columns.get(i).columnID + "";
            if (newsFragmentMap.get(key) != null) {
                transaction.hide(newsFragmentMap.get(key));
            }
            if (fragments.get(key) != null) {
                transaction.remove(fragments.get(key));
            }
            if (epaperFragmentMap.get(key) != null) {
                transaction.hide(epaperFragmentMap.get(key));
            }
            if (columnFragmentMap.get(key) != null) {
                transaction.hide(columnFragmentMap.get(key));
            }
            if (localFragmentMap.get(key) != null) {
                transaction.hide(localFragmentMap.get(key));
            }
            if (activitesFragmentMap.get(key) != null) {
                transaction.hide(activitesFragmentMap.get(key));
            }

            if (serviceFragments.get(key) != null) {
                transaction.hide(serviceFragments.get(key));
            }
            if (webViewFragmentMap.get(key) != null) {
                transaction.hide(webViewFragmentMap.get(key));
            }
            if (topicDiscussFragments.get(key) != null) {
                transaction.hide(topicDiscussFragments.get(key));
            }
            if (topicColumnDetailFragments.get(key) != null) {
                transaction.hide(topicColumnDetailFragments.get(key));
            }
            if (askBarDetailFragments.get(key) != null) {
                transaction.hide(askBarDetailFragments.get(key));
            }
            if (askBarTabFragments.get(key) != null) {
                transaction.hide(askBarTabFragments.get(key));
            }
            if (baoliaoFragments.get(key) != null) {
                transaction.hide(baoliaoFragments.get(key));
            }

            if (baoliaoListFragments.get(key) != null) {
                transaction.hide(baoliaoListFragments.get(key));
            }
            if (audioListFragments.get(key) != null) {
                transaction.hide(audioListFragments.get(key));
            }
            if (newsColumnListFragments.get(key) != null) {
                transaction.hide(newsColumnListFragments.get(key));
            }

            if (politicalTabFragments.get(key) != null) {
                transaction.hide(politicalTabFragments.get(key));
            }
            if (scoreMallFragmentMap.get(key) != null) {
                transaction.hide(scoreMallFragmentMap.get(key));
            }

            if (askBarColumnFragments.get(key) != null) {
                transaction.hide(askBarColumnFragments.get(key));
            }
            if (topicColumnListFragments.get(key) != null) {
                transaction.hide(topicColumnListFragments.get(key));
            }

            if (userCenterFragmentMap.get(key) != null) {
                transaction.hide(userCenterFragmentMap.get(key));
            }
            if (jrnshUserCenterFragmentMap.get(key) != null) {
                transaction.hide(jrnshUserCenterFragmentMap.get(key));
            }
            if (newUserCenterFragmentMap.get(key) != null) {
                transaction.hide(newUserCenterFragmentMap.get(key));
            }
            if (serviceAdapterMap.get(key) != null) {
                transaction.hide(serviceAdapterMap.get(key));
            }
            if (topicDetailFragments.get(key) != null) {
                transaction.hide(topicDetailFragments.get(key));
            }
            if (subscribeFragmentMap.get(key) != null) {
                transaction.hide(subscribeFragmentMap.get(key));
            }
            if (specialColumnFragments.get(key) != null) {
                transaction.hide(specialColumnFragments.get(key));
            }
            if (localNewsFragments.get(key) != null) {
                transaction.hide(localNewsFragments.get(key));
            }
            if (extraFragments.get(key) != null) {
                transaction.hide(extraFragments.get(key));
            }
            if (smallVideoFragments.get(key) != null) {
                transaction.hide(smallVideoFragments.get(key));
            }
            if (newsColumnRvFragments.get(key) != null) {
                transaction.hide(newsColumnRvFragments.get(key));
            }
            if (tvCastFragments.get(key) != null) {
                transaction.hide(tvCastFragments.get(key));
            }
            if (askPoliticalListFragmentMap.get(key) != null) {
                transaction.hide(askPoliticalListFragmentMap.get(key));
            }
            if (askPoliticalParentFragmentMap.get(key) != null) {
                transaction.hide(askPoliticalParentFragmentMap.get(key));
            }
            if (bookCaseFragments.get(key) != null) {
                transaction.hide(bookCaseFragments.get(key));
            }
        }
    }

    /**
     * Builds the bottom tab list and stores it in ColumnCache, which hideFragments later walks.
     * When the list has two or more entries and the last one's style already matches the
     * user-centre style, the list is returned as is and the cache is not updated.
     */
    public ArrayList<NewColumn> initBottomUserTab(ArrayList<NewColumn> columnsList, String hasPersonTab, String indexOfUserTab) {
        if (columnsList != null && columnsList.size() >= 2) {
            NewColumn tempColumn = columnsList.get(columnsList.size() - 1);
            if (tempColumn.columnStyle == "个人中心") {
                return columnsList;
            }
        }
        ArrayList<NewColumn> fianlList = new ArrayList<>();
        // The user-centre tab is added only when hasPersonTab is exactly "1"; a null or any other
        // value leaves the columns unchanged.
        if (hasPersonTab != null && hasPersonTab.equals("1")) {
            NewColumn column = new NewColumn();
            // Fixed ID for the generated user-centre column, which also becomes its fragment key
            // "10000".
            column.columnID = 10000;
            column.columnName = defaultMineLabel;
            column.description = "";
            column.hasSubColumn = 0;
            column.linkUrl = "";
            column.columnStyle = "个人中心";
            column.channelType = "";
            column.topCount = 0;
            column.imgUrl = "";
            column.keyword = "";
            column.isHide = 0;
            column.fullColumn = defaultMineLabel;

            // indexOfUserTab must be a decimal integer string; anything else makes parseInt throw
            // NumberFormatException.
            int index = Integer.parseInt(indexOfUserTab);
            // Inserts before position index. For example, [A, B, C] with index 2 gives [A, B, Me,
            // C], and index 3 (equal to size) gives [A, B, C, Me]. This branch builds a new list
            // and leaves the caller's list unchanged.
            if (index > 0 && index <= columnsList.size()) {//插入指定位置
                for (int i = 0; i < index; i++) {
                    fianlList.add(columnsList.get(i));
                }
                fianlList.add(column);
                for (int i = index; i < columnsList.size(); i++) {
                    fianlList.add(columnsList.get(i));
                }
                columnsList = fianlList;
            } else if (index == -1 || index > columnsList.size()) {
                columnsList.add(column);
            }
        }
        // The cached list is what hideFragments iterates, so tabs must be final before this
        // assignment.
        ColumnCache.getInstance().columns = columnsList;
        return ColumnCache.getInstance().columns;
    }

    @Override
    protected void initData() {
        contentInitProgressbar.setIndicatorColor(dialogColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        // The account load is posted to run after the current layout pass. Column loading follows
        // 150 ms later, so the account load is queued first.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                loadAccount();
            }
        });
        // Runs after the 100 ms update check posted below, which makes the order: account, update
        // check, columns.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAllColumns();
            }
        }, 150);
        // The push payload is a JSON object that is flattened into a Bundle for link-type routing.
        if (isFromGeTui) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-isFromGeTui-" + isFromGeTui);
            Bundle extra = new Bundle();
            try {
                JSONObject jsonObject = new JSONObject(getuiData);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonObject.opt(key);
                    // Only Integer and String values are copied. Other JSON types, such as
                    // booleans, doubles, longs, nested objects and JSON null, are dropped from the
                    // Bundle.
                    if (value instanceof Integer) {
                        extra.putInt(key, jsonObject.optInt(key, 0));
                    } else if (value instanceof String) {
                        extra.putString(key, jsonObject.optString(key, ""));
                    }
                }
                Intent intent = getActivityFromLinkType(extra);
                // The push flag is cleared only when a target activity resolves, so an unresolved
                // payload leaves isFromGeTui true.
                if (intent != null) {
                    isFromGeTui = false;
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (hasAdArticalContent) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-isHasAdArticalContent-" + hasAdArticalContent);
            if (advEntity != null) {
                Intent intent = null;
                Bundle bun = new Bundle();
                // A link type of 1 means the ad opens a URL; otherwise it can open an article.
                if (advEntity.getAdLinkType() == 1) {
                    bun.putString("news_title", advEntity.getTitle());
                    // The article type is sent as the string "8", not an int, for this URL path.
                    bun.putString("article_type", String.valueOf(8));
                    bun.putInt("news_id", advEntity.getAdvID());
                    bun.putString("leftImageUrl", advEntity.getImgUrl());
                    bun.putString("share_pic", advEntity.getSharePic());
                    bun.putInt("discussClosed", 0);
                    // The points-mall URL is opened through openJifenMallUrl, and intent stays
                    // null. The startActivity below is skipped, and hasAdArticalContent stays
                    // true.
                    if (StringUtils.isJifenMallUrl(advEntity.getContentUrl())) {
                        StringUtils.openJifenMallUrl(advEntity.getContentUrl(), this, true, new ResultCallback<String>() {
                            @Override
                            public void onStart() {
                                // This records that a login must happen before the mall URL loads,
                                // and stores the URL to load afterwards.
                                if (!ReaderApplication.getInstace().isLogins) {
                                    ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                                }
                                ReaderApplication.getInstace().preparLoadMaileJifenUrl = advEntity.getContentUrl();
                            }

                            @Override
                            public void onError(String errorMsg) {
                            }

                            @Override
                            public void onSuccess(String response) {
                            }
                        });
                    } else if (!StringUtils.isEmpty(advEntity.getContentUrl()) && advEntity.getContentUrl().toLowerCase().contains("duiba")) {
                        Account account = getAccountInfo();
                        String url = advEntity.getContentUrl();
                        if (account != null) {
                            // The uid is added with "&", which assumes the URL already has a
                            // query. For example, "...?a=1" with uid 42 becomes "...?a=1&uid=42".
                            // With no account, the URL is used unchanged.
                            String urlResult = url + "&uid=" + account.getUid();
                            // Writes the URL back into advEntity so the "url" extra below carries
                            // the uid.
                            advEntity.setContentUrl(urlResult);
                        }
                        intent = new Intent(this, CreditActivity.class);
                    } else {
                        intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    }

                    // Only the URL branches that create an intent get the extras. The points-mall
                    // branch leaves intent null.
                    if (intent != null) {
                        bun.putString("url", advEntity.getContentUrl());
                        intent.putExtras(bun);
                    }
                } else if (advEntity.getArticleID() != 0 && advEntity.getArticleLinkID() != 0) {
                    int articleId = advEntity.getArticleID();
                    int articleType = advEntity.getArticleType();
                    // For article types 6 and 3, the "id" extra carries the link ID instead of the
                    // article ID.
                    bun.putInt("id", (articleType == 6 || articleType == 3) ? advEntity.getArticleLinkID() : advEntity.getArticleID());
                    // For article type 20, the "aid" extra carries the link ID; every other type
                    // uses the article ID.
                    bun.putInt("aid", articleType == 20 ? advEntity.getArticleLinkID() : articleId);
                    bun.putString("ti", advEntity.getTitle());
                    bun.putInt("ty", advEntity.getArticleType());
                    bun.putString("link", advEntity.getContentUrl());
                    intent = (getActivityFromLinkType(bun));
                }
                if (intent != null) {
                    // The ad flag is cleared only when an activity is actually started.
                    hasAdArticalContent = false;
                    startActivity(intent);
                }
            }
        }
        if (splashBean != null) {
            // A splash bean present at this point is routed through the app-link handler with a
            // fresh Bundle.
            initappLinkIntent(new Bundle(), splashBean);
        }

        if (magicScene != null) {
            // A restored MobLink scene is routed to its article. The second argument is passed as
            // null here.
            mobLinkJumpArticle(magicScene, null);
        }

        // Posted at 100 ms, so it runs before the 150 ms column load. Exceptions are caught and
        // logged so that a failed update check does not end the posted task with a crash.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    checkUpdate(false);
                } catch (Exception e) {
                    Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-checkUpdate-" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }, 100);

    }

    /**
     * Inflates and configures the home toolbar into layout_toolbar_container. type "1" uses
     * toorbar_header (the new header); any other value, including null, uses toorbar. tabIndex
     * chooses the status bar treatment. readApp.configBean, topOldSetting and configResponse must
     * be set beforehand. Every configured colour string must be accepted by Color.parseColor, or
     * it throws IllegalArgumentException.
     */
    public void initHeaderUI(String type, int tabIndex) {
        // the top background image is only used with the new header style
        boolean hasTopBg;
        // hasTopBg is true only for type "1" when there is some top image source. Example: type
        // "1" with only themTopBg non-empty gives true; type "2" with every source set gives
        // false.
        if (!hasTopBgTheme && StringUtils.isEmpty(themeData.themTopBg) && !hasTopImage) {
            hasTopBg = false;
        } else if (!"1".equalsIgnoreCase(type)) {
            hasTopBg = false;
        } else {
            hasTopBg = true;
        }
        if (hasTopBg) {
            // toolbarBgDrawable is one shared object. It is also set as the old toolbar background
            // and used as the idle state of the icon selectors, so this colour shows up in all of
            // those places.
            toolbarBgDrawable.setColor(Color.TRANSPARENT);
        } else {
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                toolbarBgDrawable.setColor(dialogColor);
            } else {
                // The string is parsed before the gray check, so an invalid toolbar_bg throws even
                // in gray mode.
                toolbarBgDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                if (themeData.themeGray == 1) {
                    toolbarBgDrawable.setColor(dialogColor);
                }
            }
        }
        // Colour for the pressed, focused and selected states of the toolbar icon selectors built
        // further down.
        iconBgDrawable.setColor(getResources().getColor(R.color.icon_selector_press));
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_icon_bg)) {
            iconBgColor = dialogColor;
        } else {
            iconBgColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg);
        }
        // Gray mode overrides the configured icon background colour, whatever the config says.
        if (themeData.themeGray == 1) {
            iconBgColor = getResources().getColor(R.color.white);
        }
        // iconColor follows iconBgColor only on the first tab. Other tabs keep their earlier
        // iconColor.
        if (currentIndex < 1) {
            iconColor = iconBgColor;
        }
        // toolbar_top_v2 fills the status bar area. toolbar_top_v0 is the same height plus a
        // half-dp strip.
        DensityUtils.setViewHeight(toolbar_top_v2, statusBarHeight);
        toolbar_top_v2.setBackgroundColor(dialogColor);
        DensityUtils.setViewHeight(toolbar_top_v0, statusBarHeight + DensityUtils.dp2px(context, 0.5f));
        if ("1".equalsIgnoreCase(type)) {
            //                    使用新头部

            layout_toolbar_container.removeAllViews();
            // Old toolbars are removed first so that repeated calls replace the toolbar rather
            // than stack copies. It is inflated without attaching so it can be configured before
            // addView below.
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar_header, layout_toolbar_container, false);

            headerShadowView = mToolbar.findViewById(R.id.toolbar_top_v1);

            homeFlipIcon = mToolbar.findViewById(R.id.rl_left_home_fanzhuan);
            homeFlipIcon2 = mToolbar.findViewById(R.id.rl_left_home_fanzhuan2);
            leftSearchNavigationLayout = mToolbar.findViewById(R.id.rl_left_search_navagation_rly);
            leftSearchNavigationMenu = mToolbar.findViewById(R.id.rl_left_search_navagation_menu);
            leftSearchNavigationLayout.setOnClickListener(this);

            rightColumnManagerLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManagerLayout.setVisibility(View.GONE);

            toolbarLayout = (FrameLayout) mToolbar.findViewById(R.id.toolbar_lay);
            newsRedDot = (ImageView) mToolbar.findViewById(R.id.top_red_img);
            newsRedDotSecond = (ImageView) mToolbar.findViewById(R.id.top_red_img2);

            bottomBarView = mToolbar.findViewById(R.id.toolbar_top_v);
            // Hidden when bottomTabStyle is "1", or when it is "0" and isShowToolsBarHeader is
            // "1". The same test appears in the old-header branch and near the end; keep all
            // copies in sync. A null bottomTabStyle leaves it visible.
            bottomBarView.setVisibility(("1".equals(bottomTabStyle) || (bottomTabStyle != null && bottomTabStyle.equals("0") && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) ? View.GONE : View.VISIBLE);

            // In the new header, the status bar filler is bottomBarView inside the toolbar, so the
            // activity-level filler is hidden.
            toolbar_top_v2.setVisibility(View.GONE);
            DensityUtils.setViewHeight(bottomBarView, statusBarHeight);
            headerDivider = mToolbar.findViewById(R.id.view_toolbar_inner_line);
            bottomLine = mToolbar.findViewById(R.id.view_toolbar_bottom_line);
            frameContainer = (FrameLayout) mToolbar.findViewById(R.id.logo_center_lay);
            frameContainer.setVisibility(View.VISIBLE);

            // 把修改过的Toolbar重新添加到布局中
            layout_toolbar_container.addView(mToolbar);
            columnTopIcon = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_search);
            columnTopIcon.setOnClickListener(this);

            headerImage = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            headerImage.setOnClickListener(this);

            customColumnIcon = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe_nice_tab);
            bottomImageO = (ImageView) mToolbar.findViewById(R.id.tab_shadow);
            customColumnIcon.setOnClickListener(this);
            includeHomeToorbarCustomizeHead = mToolbar.findViewById(R.id.include_home_toorbar_customize_head);
            // Read the old view's visibility before the field is replaced by the new toolbar's
            // view. This carries a GONE state across re-inflation.
            boolean invisible = false;
            if (tabslide_parent_layout != null) {
                invisible = tabslide_parent_layout.getVisibility() == View.GONE;
            }
            tabslide_parent_layout = mToolbar.findViewById(R.id.tabslide_parent_layout);
            if (invisible) {
                tabslide_parent_layout.setVisibility(View.GONE);
            }
            bottomTabLayout = mToolbar.findViewById(R.id.logo_left_lay);
            bottomTabLayout.setVisibility(View.GONE);
            headerImageView = (ImageView) mToolbar.findViewById(R.id.iv_toolbar_middle);
            logoRightBtnLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_right_btn_layout);
            logoRightBtnLayout.setOnClickListener(this);
            loadTopLogo(headerImageView);
            headerImageView.setOnClickListener(this);
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(headerImageView);
            }
            includeHomeToorbarCustomizeHead.setBackgroundColor(Color.TRANSPARENT);
            // Search style "2" replaces the centred logo (frameContainer) with a left logo plus a
            // search box (bottomTabLayout).
            if ("2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                customColumnBackLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_search_custom_column_back_layout);
                customColumnLayout = (LinearLayout) mToolbar.findViewById(R.id.logo_search_custom_column_layout);
                ImageView logo_search_left_back = (ImageView) mToolbar.findViewById(R.id.logo_search_left_back);
                TextView title = (TextView) mToolbar.findViewById(R.id.custom_column_title);
                boolean isWhiteBar = false;
                int white = getResources().getColor(R.color.white);
                // isWhiteBar requires two things: a status colour that parses to exactly opaque
                // white, and a device that supports light status bar icons. Only then are the back
                // icon and title tinted with iconColor.
                if (white == (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color))) {
                    if (DeviceUtils.supportsLightStatusBar()) {
                        isWhiteBar = true;
                    }
                }
                if (isWhiteBar) {
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        // With the jrnsh config on, the first tab keeps a white icon and title
                        // even on a white bar.
                        logo_search_left_back.setColorFilter(currentIndex == 0 ? Color.WHITE : iconColor);
                        title.setTextColor(currentIndex == 0 ? Color.WHITE : iconColor);
                    } else {
                        logo_search_left_back.setColorFilter(iconColor);
                        title.setTextColor(iconColor);
                    }
                }
                if (customColumnBackLayout != null) {
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        // With jrnsh on, dialogColor is used on the first tab or on a non-white
                        // bar; white is used otherwise.
                        customColumnBackLayout.setBackgroundColor((currentIndex == 0 || !isWhiteBar) ? dialogColor : Color.WHITE);
                    } else {
                        customColumnBackLayout.setBackgroundColor(isWhiteBar ? Color.WHITE : dialogColor);
                    }
                }
                logo_search_left_back.setOnClickListener(this);
                if ("0".equalsIgnoreCase(bottomTabStyle)) {
                    // currentProvince must not be null here. "1" places the menu on the right; any
                    // other value places it on the left.
                    if (currentProvince.equalsIgnoreCase("1")) {
                        logoNavigationMenuLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_right_navagation_menu_layout);
                        logoNavigationMenu = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu);
                        navigationMenuRedDot = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu_red_dot);
                    } else {
                        logoNavigationMenuLayout = (RelativeLayout) mToolbar.findViewById(R.id.logo_left_navagation_menu_layout);
                        logoNavigationMenu = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu);
                        navigationMenuRedDot = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu_red_dot);
                    }
                    logoNavigationMenu.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(iconColor)));
                    // The colour filter replaces the tint applied just above. If the toolbar
                    // background is white, or the header theme colour equals iconColor,
                    // dialogColor is used instead.
                    if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE) {
                        logoNavigationMenu.setColorFilter(dialogColor);
                    } else {
                        if (Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color) == iconColor) {
                            logoNavigationMenu.setColorFilter(dialogColor);
                        } else
                        logoNavigationMenu.setColorFilter(iconColor);
                    }
                    logoNavigationMenuLayout.setVisibility(View.VISIBLE);
                    logoNavigationMenu.setOnClickListener(this);

                    // The red dot follows hasNewMessage, and is grayed in gray mode.
                    if (hasNewMessage) {
                        navigationMenuRedDot.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(navigationMenuRedDot);
                        }
                    } else {
                        navigationMenuRedDot.setVisibility(View.GONE);
                    }

                }
                bottomTabLayout.setVisibility(View.VISIBLE);
                frameContainer.setVisibility(View.GONE);
                leftSearchLayout = mToolbar.findViewById(R.id.logo_left_search_lay);
                leftSearchLayout.setOnClickListener(this);
                // Corner radius comes from config in dp and is converted to px. The fill colour
                // comes from top_search_bg_color.
                GradientDrawable gradientDrawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dp2px(context,
                        readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_radius_size),
                        Color.parseColor(readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_bg_color),
                        true, 0);
                leftSearchLayout.setBackground(gradientDrawable);

                // search_lr 1 puts the search icon on the right; any other value puts it on the
                // left.
                if (readApp.configBean.TopNewSetting.TopNewSearchViewSetting.search_lr == 1) {
                    leftSearchServeView = (ImageView) mToolbar.findViewById(R.id.logo_right_search_ser_iv);
                } else {
                    leftSearchServeView = (ImageView) mToolbar.findViewById(R.id.logo_left_search_ser_iv);
                }
                leftSearchServeView.setColorFilter(Color.WHITE);
                leftSearchServeView.setVisibility(View.VISIBLE);
                leftSearchServeView.setOnClickListener(this);
                leftSearchText = (TypefaceTextView) mToolbar.findViewById(R.id.logo_left_search_tv);
                // A blank hint makes the text INVISIBLE rather than GONE, so the search box keeps
                // its layout.
                if (!StringUtils.isBlank(readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_hint)) {
                    leftSearchText.setVisibility(View.VISIBLE);
                    leftSearchText.setText(readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_hint);
                    leftSearchText.setTextColor(Color.parseColor(readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_hint_color));
                } else {
                    leftSearchText.setVisibility(View.INVISIBLE);
                }
                leftSearchText.setOnClickListener(this);

                imgHomeIcon = (ImageView) mToolbar.findViewById(R.id.logo_left_iv);
                imgHomeIcon.setVisibility(View.VISIBLE);
                loadTopLogo(imgHomeIcon);
                imgHomeIcon.setOnClickListener(this);
                if (themeData.themeGray == 1) {
                    GrayUtils.applyGray(imgHomeIcon);
                }
            }

            if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_home_news_bottom_line_color)) {
                headerDivider.setBackgroundColor(dialogColor);
                bottomLine.setBackgroundColor(dialogColor);
            } else {
                headerDivider.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_home_news_bottom_line_color));
                bottomLine.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_home_news_bottom_line_color));

            }
            // Gray mode overrides the divider colours set just above, so this step must stay after
            // them.
            if (themeData.themeGray == 1) {
                headerDivider.setBackgroundColor(dialogColor);
                bottomLine.setBackgroundColor(dialogColor);
            }
            bottomBarView.setBackgroundColor(getResources().getColor(R.color.transparent));
            bottomTabLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            // Old header style (any type other than "1").
            layout_toolbar_container.removeAllViews();
            mToolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toorbar, layout_toolbar_container, false);
            LinearLayout color_toolbar_bg = (LinearLayout) mToolbar.findViewById(R.id.color_toolbar_bg);
            rightColumnManagerLayout = (FrameLayout) mToolbar.findViewById(R.id.layout_right_column_manager);
            rightColumnManagerLayout.setVisibility(View.VISIBLE);
            // 把修改过的Toolbar重新添加到布局中
            layout_toolbar_container.addView(mToolbar);
            columnTopIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_search);
            // 旧样式导航栏里，编辑栏目时变成返回箭头的是左侧菜单按钮
            bottomImageO = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu);
            home_toorbar_customize_layout = mToolbar.findViewById(R.id.home_toorbar_customize_layout);
            columnTopIcon.setOnClickListener(this);
            headerImage = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            leftBlankView = (ImageView) mToolbar.findViewById(R.id.left_blank_view);
            headerImage.setOnClickListener(this);
            bottomBarView = mToolbar.findViewById(R.id.toolbar_top_v);
            bottomBarView.setVisibility(("1".equals(bottomTabStyle) || (bottomTabStyle != null && bottomTabStyle.equals("0") && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) ? View.GONE : View.VISIBLE);
            DensityUtils.setViewHeight(bottomBarView, statusBarHeight);
            bottomLine = mToolbar.findViewById(R.id.view_toolbar_bottom_line);
            // Local mode hides the status filler whatever the bottomTabStyle test above decided.
            if (readApp.configBean.OverallSetting.isLocal) {
                bottomBarView.setVisibility(View.GONE);
            }
            // Both views share toolbarBgDrawable, so any later setColor on it changes both.
            mToolbar.setBackgroundDrawable(toolbarBgDrawable);
            color_toolbar_bg.setBackgroundDrawable(toolbarBgDrawable);
            boolean isWhiteBar = false;
            if (getResources().getColor(R.color.white) == (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color))) {
                if (DeviceUtils.supportsLightStatusBar()) {
                    isWhiteBar = true;
                }
            }
            if (isWhiteBar) {
                // Searched in the whole activity. It is null when the current layout has no such
                // view.
                titleView = (TextView) findViewById(R.id.column_editor_top_title);
                if (titleView != null) {
                    titleView.setTextColor(iconColor);
                }
            }
            // With jrnsh on, the first tab always uses dialogColor for the status filler.
            // Otherwise, a theme colour maps to dialogColor and any other value is parsed.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                if (currentIndex == 0 || readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                    bottomBarView.setBackgroundColor(dialogColor);
                } else {
                    bottomBarView.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color));
                }
            } else {
                if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                    bottomBarView.setBackgroundColor(dialogColor);
                } else {
                    bottomBarView.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color));
                }
            }
            toolbar_top_v2.setVisibility(View.VISIBLE);
            // The cached column, if it is numeric and equals the current tab, draws behind the
            // status bar using dialogColor. Example: cachedColumnId "3" with currentIndex 3.
            // isNumeric runs first so parseInt is not given letters.
            if (StringUtils.isNumeric(cachedColumnId) && currentIndex == Integer.parseInt(cachedColumnId)) {
                if (DeviceUtils.supportsStatusBarColor()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    getWindow().setStatusBarColor(dialogColor);
                }
            } else {
                    // Same condition as the bottomBarView test. The && binds before ||, so a null
                    // bottomTabStyle yields false.
                    boolean showTopTabBar = bottomTabStyle != null
                            && "1".equals(bottomTabStyle)
                            || (bottomTabStyle != null
                            && bottomTabStyle.equals("0") && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"));
                    if (!showTopTabBar) {
                        setStatusBarColorDefault();
                    } else {
                        // Outcomes: tab 0 without the header gets the default colour; other tabs
                        // without the header get the filler shown plus the default colour; with
                        // the header shown, updateStatusBar is used and tab 0 gets its filler made
                        // visible.
                        if (tabIndex == 0 && (!topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                            setStatusBarColorDefault();
                        } else {
                            if (tabIndex != 0 && (!topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                                if (tabIndex != 0) {
                                    bottomBarView.setVisibility(View.VISIBLE);
                                }
                                setStatusBarColorDefault();
                            } else {
                                if (tabIndex == 0 && bottomBarView.getVisibility() != View.VISIBLE) {
                                    bottomBarView.setVisibility(View.VISIBLE);
                                }
                                updateStatusBar();
                            }
                        }
                    }
            }
            if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color)) {
                bottomLine.setBackgroundColor(dialogColor);
            } else {
                bottomLine.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_bottom_line_color));
            }
            if (themeData.themeGray == 1) {
                bottomLine.setBackgroundColor(dialogColor);
            }
            // Only when the first tab is both requested and current. The top image view is sized
            // to the status bar plus 46dp. Example: 72px status bar at density 3 gives 72 + 138 =
            // 210px.
            if (tabIndex == 0 && tabIndex == currentIndex) {
                headerArrowIcon = (ImageView) findViewById(R.id.normal_style_top_bg);
                ViewGroup.LayoutParams layoutParams = headerArrowIcon.getLayoutParams();
                layoutParams.height = statusBarHeight + DensityUtils.dp2px(this, 46.0f);
                headerArrowIcon.setLayoutParams(layoutParams);
                // Starts the themTopBg image request only once; topBgRequested is set straight
                // after. A second call before hasTopImage is set gets the plain style with a null
                // drawable.
                if (!hasTopImage) {
                    if (!topBgRequested) {
                        Glide.with(HomeActivity.this)
                                .load(themeData.themTopBg)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean b) {
                                        Logger.e("topbg","顶部logo加载失败 ex:"+e.getMessage());
                                        // With no top image, the status filler is hidden.
                                        toolbar_top_v2.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean b) {
                                        return false;
                                    }
                                }).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                applyTopBarStyle(false, headerArrowIcon, errorDrawable, color_toolbar_bg);
                            }

                            @Override
                            public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                // Keep the image and its bitmap for later calls, which pass
                                // defaultBackground directly.
                                defaultBackground = drawable;
                                cachedBitmap = BitmapUtils.drawableToBitmap(defaultBackground);
                                applyTopBarStyle(true, headerArrowIcon, defaultBackground, color_toolbar_bg);
                            }
                        });
                    } else {
                        applyTopBarStyle(false, headerArrowIcon, null, color_toolbar_bg);
                    }
                    topBgRequested = true;
                } else {
                    applyTopBarStyle(true, headerArrowIcon, defaultBackground, color_toolbar_bg);
                }
            }

        }
        // The 3D flip icons appear only when imgHomeIcon exists (new header with search style
        // "2"), shequHomeUrl is non-empty and the feature is on. homeFlipIcon and homeFlipIcon2
        // come from that same header. configResponse must be non-null.
        if (imgHomeIcon != null && !StringUtils.isEmpty(configResponse.shequHomeUrl)) {
            if (readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) imgHomeIcon.getLayoutParams();
                marginParams.leftMargin = 0;
                imgHomeIcon.setLayoutParams(marginParams);
                homeFlipIcon.setVisibility(View.VISIBLE);
                homeFlipIcon2.setVisibility(View.VISIBLE);
            }
        }
        if (homeFlipIcon != null) {
            homeFlipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isDoubleClick filters rapid repeat taps.
                    if (!BaseActivity.isDoubleClick()) {
                        toggleCommunityPage();
                    }

                }
            });
        }
        if (homeFlipIcon2 != null) {
            homeFlipIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!BaseActivity.isDoubleClick()) {
                        toggleCommunityPage();
                    }
                }
            });
        }

        img_left_close.setImageDrawable(BitmapUtils.tintDrawableColor(context.getResources().getDrawable(R.drawable.icon_close), context.getResources().getColor(R.color.black)));

        img_left_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseActivity.isDoubleClick()) {
                    toggleCommunityPage();
                }
            }
        });
        back_btn.setImageDrawable(BitmapUtils.tintDrawableColor(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.black)));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first steps through the web view history. toggleCommunityPage is reached only
                // when there is nothing to go back to.
                if (home_webview.canGoBack() == true) {
                    home_webview.goBack();
                } else {
                    if (!BaseActivity.isDoubleClick()) {
                        toggleCommunityPage();
                    }
                }
            }
        });

        // Transparent by default; the branches below may paint it again.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        // Local mode draws the layout behind the status bar. A status colour equal to the theme
        // colour, or gray mode, maps to dialogColor.
        if (readApp.configBean.OverallSetting.isLocal) {
            if (DeviceUtils.supportsStatusBarColor()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                int mToolbar_bg_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                if (mToolbar_bg_color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                    mToolbar_bg_color = dialogColor;
                }
                if (themeData.themeGray == 1) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    mToolbar_bg_color = dialogColor;
                }
                // When a top background theme exists, the compared colour is transparent
                // (0x00000000). That never equals white (0xFFFFFFFF), so light status icons are
                // set only for a plain white bar.
                if ((hasTopBgTheme || !StringUtils.isEmpty(themeData.themTopBg) ? getResources().getColor(R.color.transparent) : mToolbar_bg_color) == getResources().getColor(R.color.white)) {
                    if (DeviceUtils.supportsLightStatusBar()) {
                        // This call replaces all flags, dropping LAYOUT_STABLE from the earlier
                        // call.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
            if (mToolbar != null) {
                setStatusBarColorDefault();
                toolbar_top_v2.setVisibility(View.GONE);
                bottomBarView.setVisibility(View.GONE);
                updateToolbarPadding();
                if (DeviceUtils.supportsStatusBarColor()) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                    // A top image needs a transparent status bar so the image shows behind it.
                    if (hasTopBg || hasTopImage) {
                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                    } else {
                        getWindow().setStatusBarColor(dialogColor);
                    }
                }
                // Same one-time load pattern as the old-header branch. When hasTopImage is already
                // set, the cached image is reused, or the plain colour if none loaded.
                if (hasTopBg) {
                    if (!hasTopImage) {
                        if (!topBgRequested) {
                            Glide.with(HomeActivity.this)
                                    .load(themeData.themTopBg)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean b) {
                                            Logger.e("topbg","顶部logo加载失败 ex:"+e.getMessage());
                                            // The error paths here use toolbar_status_color as
                                            // parsed, without the theme-colour substitution that
                                            // the other paths apply.
                                            int mToolbar_bg_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                            mToolbar.setBackgroundColor(mToolbar_bg_color);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable drawable, Object o, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean b) {
                                            return false;
                                        }
                                    }).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // An error also sets hasTopImage. Later calls then skip
                                    // loading and fall back to the plain colour, because
                                    // defaultBackground stays null.
                                    hasTopImage = true;
                                    int mToolbar_bg_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                    mToolbar.setBackgroundColor(mToolbar_bg_color);
                                }
                                @Override
                                public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                    defaultBackground = drawable;
                                    cachedBitmap = BitmapUtils.drawableToBitmap(defaultBackground);
                                    applyTopBackground();
                                    hasTopImage = true;

                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // With no image yet, the toolbar is painted with the
                                    // substituted status colour; otherwise the cached image is
                                    // reapplied.
                                    if (defaultBackground == null) {
                                        int mToolbar_bg_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                        if (mToolbar_bg_color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                                            mToolbar_bg_color = dialogColor;
                                        }
                                        mToolbar.setBackgroundColor(mToolbar_bg_color);
                                    } else {
                                        applyTopBackground();
                                    }
                                }
                            });
                        } else if (defaultBackground == null) {
                            int mToolbar_bg_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                            if (mToolbar_bg_color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                                mToolbar_bg_color = dialogColor;
                            }
                            mToolbar.setBackgroundColor(mToolbar_bg_color);
                        } else {
                            applyTopBackground();
                        }
                        topBgRequested = true;
                    } else {
                        if (defaultBackground == null) {
                            int mToolbar_bg_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                            if (mToolbar_bg_color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                                mToolbar_bg_color = dialogColor;
                            }
                            mToolbar.setBackgroundColor(mToolbar_bg_color);
                        } else {
                            applyTopBackground();
                        }
                    }
                    // The divider is hidden whenever a top image is configured, even if loading
                    // fails.
                    headerDivider.setVisibility(View.GONE);
                } else {
                    mToolbar.setBackgroundColor(dialogColor);
                }
                updateToolbarPadding();
            }
        } else if (topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && mToolbar != null) {
                // With the switch off, the first tab gets the default colour and other tabs use
                // updateStatusBar. With the switch on, every tab gets the default colour.
                if (!readApp.configBean.TopNewSetting.toolbar_status_color_switch) {
                    if (currentIndex == 0) {
                        setStatusBarColorDefault();
                    } else {
                        updateStatusBar();
                    }
                } else {
                    setStatusBarColorDefault();
                }
                if (hasTopBg) {
                    if (!hasTopImage) {
                        if (!topBgRequested) {
                            Glide.with(HomeActivity.this)
                                    .load(themeData.themTopBg)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean b) {
                                            Logger.e("topbg","顶部logo加载失败 ex:"+e.getMessage());
                                            // In this branch errors fall back to dialogColor, not
                                            // to the status colour.
                                            mToolbar.setBackgroundColor(dialogColor);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable drawable, Object o, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean b) {
                                            return false;
                                        }
                                    }).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    mToolbar.setBackgroundColor(dialogColor);
                                }

                                @Override
                                public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                    defaultBackground = drawable;
                                    cachedBitmap = BitmapUtils.drawableToBitmap(defaultBackground);
                                    applyTopBackground();
                                    hasTopImage = true;
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (defaultBackground == null) {
                                        int mToolbar_bg_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                        if (mToolbar_bg_color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                                            mToolbar_bg_color = dialogColor;
                                        }
                                        mToolbar.setBackgroundColor(mToolbar_bg_color);
                                    } else {
                                        applyTopBackground();
                                    }
                                }
                            });
                        } else if (defaultBackground == null) {
                            int mToolbar_bg_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                            if (mToolbar_bg_color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                                mToolbar_bg_color = dialogColor;
                            }
                            mToolbar.setBackgroundColor(mToolbar_bg_color);
                        } else {
                            applyTopBackground();
                        }
                        topBgRequested = true;
                    } else {
                        applyTopBackground();
                    }
                    headerDivider.setVisibility(View.GONE);
                } else {
                    // With jrnsh on, the switch or the first tab selects dialogColor with stable
                    // layout; other tabs use the configured colour with dark status icons.
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        if (readApp.configBean.TopNewSetting.toolbar_status_color_switch || currentIndex == 0) {
                            mToolbar.setBackgroundColor(dialogColor);
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        } else {
                            mToolbar.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color));
                            // setSystemUiVisibility replaces all flags, so only LIGHT_STATUS_BAR
                            // remains set.
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    } else {
                        if (!readApp.configBean.TopNewSetting.toolbar_status_color_switch) {
                            mToolbar.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color));
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        } else {
                            mToolbar.setBackgroundColor(dialogColor);
                        }

                    }
                }
                updateToolbarPadding();
        } else {
            // Same condition as the bottomBarView test above. When it holds, updateStatusBar is
            // used; otherwise the default colour.
            if ("1".equals(bottomTabStyle) || (bottomTabStyle != null && bottomTabStyle.equals("0") && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) {
                updateStatusBar();
            } else {
                setStatusBarColorDefault();
            }

        }

        logoFrameLayout = (FrameLayout) mToolbar.findViewById(R.id.home_logo_layout);
        homeTitleView = (TextView) mToolbar.findViewById(R.id.tv_home_title);
        // This local shadows the field titleView and searches the whole activity. The field keeps
        // its earlier value.
        TextView titleView = (TextView) findViewById(R.id.tv_home_title);
        if (titleView != null) {
            if (currentColumn != null) {
                titleView.setText(currentColumn.columnName);
            }
        }
        // A theme colour maps to dialogColor. Gray mode forces white text afterwards.
        homeTitleView.setTextColor(readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_font_bg) ? dialogColor : Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg));
        if (themeData.themeGray == 1) {
            homeTitleView.setTextColor(getResources().getColor(R.color.white));
        }
        leftNavigationMenu = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu);
        leftDrawerRedDot = (ImageView) mToolbar.findViewById(R.id.left_drawer_red_dot);
        leftNavigationMenu.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(iconColor)));


        youzanBackIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_youzan_back_menu);
        leftNavigationMenuGone = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu_gone);
        leftNavigationMenu.setOnClickListener(this);
        youzanBackIcon.setOnClickListener(this);

        imgNewsSubcribe = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe);
        tabShadow2 = (ImageView) mToolbar.findViewById(R.id.tab_shadow2);
        // Dark mode tints with title_text_color_dark instead of iconColor and clears the
        // background.
        imgNewsSubcribe.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column),
                ColorStateList.valueOf(readApp.isDarkMode ? (getResources().getColor(R.color.title_text_color_dark)) : (iconColor))));
        imgNewsSubcribe.setOnClickListener(this);
        if (readApp.isDarkMode) {
            imgNewsSubcribe.setBackgroundColor(Color.TRANSPARENT);
        }
        youzanBackIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
                ColorStateList.valueOf(iconColor)));
        // logo_right_icon_switch_to_function 1 shows the epaper icon. Otherwise
        // search_to_scan_state 0 shows search and any other value shows scan.
        Drawable drawable = topOldSetting.logo_right_icon_switch_to_function == 1 ? getResources().getDrawable(R.drawable.icon_logo_right_epaper) :
                getResources().getDrawable(topOldSetting.search_to_scan_state == 0 ? R.drawable.ic_news_home_search : R.drawable.icon_left_qrc_scan);
        headerImage.setImageDrawable(BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(iconColor)));

        scoreMallIcon = (ImageView) mToolbar.findViewById(R.id.img_scoremall);
        scoreMallIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_scoremall_help), ColorStateList.valueOf(iconColor)));
        scoreMallIcon.setOnClickListener(this);

        scoreRankIcon = mToolbar.findViewById(R.id.img_score_rank);
        scoreRankIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_jfscore_number), ColorStateList.valueOf(iconColor)));
        scoreRankIcon.setOnClickListener(this);

        // The old header with bottomTabStyle "1" hides all right-side icons.
        if ("1".equalsIgnoreCase(bottomTabStyle) && !"1".equalsIgnoreCase(type)) {
            imgNewsSubcribe.setVisibility(View.GONE);
            tabShadow2.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);
            scoreRankIcon.setVisibility(View.GONE);
            scoreMallIcon.setVisibility(View.GONE);
        }

        // The drawer red dot needs a new message, bottomTabStyle "0" and a logged-in user.
        if (hasNewMessage && "0".equals(bottomTabStyle) && readApp.isLogins) {
            leftDrawerRedDot.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(leftDrawerRedDot);
            }
        } else {
            leftDrawerRedDot.setVisibility(View.GONE);
        }

        if (!"1".equalsIgnoreCase(type)) {
            if (!hasTopImage) {
                headerImage.setBackgroundDrawable(BitmapUtils.createSelector(this, toolbarBgDrawable, iconBgDrawable, iconBgDrawable, iconBgDrawable));
                columnTopIcon.setBackgroundDrawable(BitmapUtils.createSelector(this, toolbarBgDrawable, iconBgDrawable, iconBgDrawable, iconBgDrawable));
                scoreMallIcon.setBackgroundDrawable(BitmapUtils.createSelector(this, toolbarBgDrawable, iconBgDrawable, iconBgDrawable, iconBgDrawable));
                scoreRankIcon.setBackgroundDrawable(BitmapUtils.createSelector(this, toolbarBgDrawable, iconBgDrawable, iconBgDrawable, iconBgDrawable));
            }
        }
        vCateGory.setBackgroundColor(dialogColor);
        vCateGoryMore.setBackgroundColor(dialogColor);
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        // isShowSearchIcon "1": search only on the first tab and no subscribe icon. "2": no
        // subscribe icon. Any other value: no search or custom column icon.
        if ("1".equalsIgnoreCase(isShowSearchIcon)) {
            if (headerImage != null) {
                headerImage.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            }
            imgNewsSubcribe.setVisibility(View.GONE);
            tabShadow2.setVisibility(View.GONE);
            if (!"1".equalsIgnoreCase(type)) {
                if (leftBlankView != null) {
                    // INVISIBLE keeps the blank view's width, balancing the visible search icon;
                    // otherwise it takes no space.
                    if ("1".equalsIgnoreCase(bottomTabStyle) && headerImage.getVisibility() == View.VISIBLE) {
                        leftBlankView.setVisibility(View.INVISIBLE);
                    } else {
                        leftBlankView.setVisibility(View.GONE);
                    }
                }
            }
        } else if ("2".equals(isShowSearchIcon)) {
            imgNewsSubcribe.setVisibility(View.GONE);
            tabShadow2.setVisibility(View.GONE);
        } else {
            if (headerImage != null)
                headerImage.setVisibility(View.GONE);
            if (customColumnIcon != null)
                customColumnIcon.setVisibility(View.GONE);
            if (bottomImageO != null)
                bottomImageO.setVisibility(View.GONE);
        }

        leftUserNavigationLayout = (RelativeLayout) mToolbar.findViewById(R.id.rl_left_user_navagation_rly);
        // setToolBarShowContent and the mall column reach the same toolbar views under these names
        newsTabContainer = logoFrameLayout;
        toolbarTitle = homeTitleView;
        searchLayout = leftUserNavigationLayout;
        imgToolbarRight = tabShadow2;
        imgLeftArrow = leftNavigationMenuGone;
        imgHomeBack = scoreMallIcon;
        imgScoreRank = imgToolbarExtra = scoreRankIcon;
        // 外链栏目在左侧导航菜单与网页后退之间切换（setYouZanWebViewBack）
        imgLeftNavigation = leftNavigationMenu;
        imgWebViewBack = youzanBackIcon;
        if ("1".equals(bottomTabStyle)) {
            leftUserNavigationLayout.setVisibility(View.GONE);
        } else {
            leftUserNavigationLayout.setVisibility(View.VISIBLE);
        }
        if (leftSearchNavigationLayout != null && leftSearchNavigationMenu != null) {
            // leftSearchShown records whether the left search entry is shown. It is false whenever
            // the new-header views are missing.
            if ("1".equals(type) && topOldSetting.logo_left_search) {
                if (hasTopImage) {
                    leftSearchNavigationLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    leftSearchNavigationLayout.setBackgroundDrawable(toolbarBgDrawable);
                }
                leftSearchNavigationMenu.setColorFilter(iconColor);
                leftSearchNavigationLayout.setVisibility(View.VISIBLE);
                leftSearchShown = true;
            } else {
                leftSearchNavigationLayout.setVisibility(View.GONE);
                leftSearchShown = false;
            }
        } else {
            leftSearchShown = false;
        }

        setSwipeBackEnable(false);
        // With a top image, the last selector state is null. Without one, all three non-idle
        // states use iconBgDrawable. The idle state is transparent in both cases.
        if (hasTopImage) {
            // A transparent toolbar lets the image show through, except when the header bar is
            // shown.
            if (!topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
            }
            headerImage.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.color.transparent), iconBgDrawable, iconBgDrawable, null));
            columnTopIcon.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.color.transparent), iconBgDrawable, iconBgDrawable, null));
            scoreMallIcon.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.color.transparent), iconBgDrawable, iconBgDrawable, null));
            scoreRankIcon.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.color.transparent), iconBgDrawable, iconBgDrawable, null));
        } else {
            headerImage.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.color.transparent), iconBgDrawable, iconBgDrawable, iconBgDrawable));
            columnTopIcon.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.color.transparent), iconBgDrawable, iconBgDrawable, iconBgDrawable));
            scoreMallIcon.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.color.transparent), iconBgDrawable, iconBgDrawable, iconBgDrawable));
            scoreRankIcon.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources().getDrawable(R.color.transparent), iconBgDrawable, iconBgDrawable, iconBgDrawable));
        }
        // Runs after the tab logic above, which may have made these views visible. Local mode
        // always ends with them hidden.
        if (readApp.configBean.OverallSetting.isLocal) {
            toolbar_top_v2.setVisibility(View.GONE);
            bottomBarView.setVisibility(View.GONE);
        }
        if (currentColumn != null) {
            // For this column style, the status bar is painted dialogColor on API 21 and above.
            if ("个人中心".equalsIgnoreCase(currentColumn.columnStyle)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().getDecorView();
                    getWindow().setStatusBarColor(dialogColor);
                }
            }
        }
        // Runs after everything above, so whatever it changes is not overwritten by this method.
        if (readApp.olderVersion) {
            olderVersionSwitch(new CommonParams.OlderVersionSwitchEvent(readApp.olderVersion));
        }

    }

    /**
     * 初始化一级栏目对应viewpager的父栏目tab
     *
     * @param currentParentColumnName
     * @param position
     */
    public TabSlideLayout initNewsTabSlideLayout(String currentParentColumnName, int position) {
        // Returns a detached layout so callers still get a non-null value. Nothing is added to the
        // container or the maps.
        if (isDestroyed() || isFinishing()) return new TabSlideLayout(context);
        newsTabContainer.removeAllViews();
        // currentUrl holds the header flag, not a URL. Every later "1" check on currentUrl reads
        // this value, so it must be set before the color branches.
        currentUrl = topOldSetting.TopOldSettingList.isShowToolsBarHeader;

        View newsSlideView = LayoutInflater.from(context).inflate(R.layout.news_slide_tab_layout, null, false);
        newsTabLayout = (TabSlideLayout) newsSlideView.findViewById(R.id.main_tab_layout);
        newsTabLayout.setIndicatorStyle(readApp.configBean.TopNewSetting.tl_indicator_style);
        // With no current column the style falls back to "", so the news icon style is off.
        newsTabLayout.setIconMode("新闻icon".equalsIgnoreCase(null != currentColumn ? currentColumn.columnStyle : ""), themeData.themeGray == 1);

        if (themeData.themeGray != 1) {
            if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1)) {
                newsTabLayout.setTextUnselectColor(dialogColor);
            } else {
                newsTabLayout.setTextUnselectColor(Color.parseColor(readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1));
            }

            if (readApp.isThemeColor(topOldSetting.toolbar_news_selected_font_bg1)) {
                newsTabLayout.setTextSelectColor(dialogColor);
                // For indicator style 2 the configured indicator color is used as-is. Otherwise it
                // stays transparent if configured transparent, becomes white when toolbar_news_bg2
                // is the theme color, and is dialogColor in every other case.
                newsTabLayout.setIndicatorColor(newsTabLayout.getIndicatorStyle() != 2 ? (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg) != getResources().getColor(R.color.transparent) ? (readApp.isThemeColor(topOldSetting.toolbar_news_bg2) ? getResources().getColor(R.color.white) : dialogColor) : getResources().getColor(R.color.transparent)) : Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg));
            } else {
                newsTabLayout.setTextSelectColor(Color.parseColor(topOldSetting.toolbar_news_selected_font_bg1));
            }
        }

        //字体，背景色

        if (hasTopImage) {//插了图片
            // Fully transparent, so the inserted top image shows through.
            newsTabLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (readApp.isThemeColor(topOldSetting.toolbar_news_bg)) {
                newsTabLayout.setBackgroundColor(dialogColor);
            } else {
                newsTabLayout.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg));
            }
        }

        // Header colors apply only to the first tab position, and they override the base colors
        // set above.
        if ("1".equalsIgnoreCase(currentUrl) && "1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader) && position == 0) {
            if (!hasTopImage) {//未插图片时，重新设置背景
                if (readApp.isThemeColor(topOldSetting.toolbar_news_bg2)) {
                    newsTabLayout.setBackgroundColor(dialogColor);
                } else {
                    newsTabLayout.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.parseColor(topOldSetting.toolbar_news_bg2));
                }
            }

            if (themeData.themeGray != 1) {//灰色模式不需要重设字体
                if (readApp.isThemeColor(topOldSetting.toolbar_news_nomal_font_bg2)) {
                    newsTabLayout.setTextUnselectColor(dialogColor);
                } else {
                    newsTabLayout.setTextUnselectColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2));
                }

                if (readApp.isThemeColor(topOldSetting.toolbar_news_selected_font_bg2)) {
                    newsTabLayout.setTextSelectColor(dialogColor);
                    newsTabLayout.setIndicatorColor(newsTabLayout.getIndicatorStyle() != 2 ? (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg) != getResources().getColor(R.color.transparent) ? dialogColor : getResources().getColor(R.color.transparent)) : Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg));
                } else {
                    newsTabLayout.setTextSelectColor(Color.parseColor(topOldSetting.toolbar_news_selected_font_bg2));
                }
            }
        }


        // Gray mode runs after the normal and header color passes, so its colors override theirs.
        // Keep this block last.
        if (themeData.themeGray == 1) {//灰色状态

            if (!hasTopImage && position == 0 && "1".equalsIgnoreCase(currentUrl)) {
                newsTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
            } else {

                if (position == 0) {
                    newsTabLayout.setBackgroundColor(!readApp.isThemeColor(topOldSetting.toolbar_news_bg) ? dialogColor : Color.WHITE);
                } else {

                    newsTabLayout.setBackgroundColor(ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg) ? dialogColor : ("0".equals(currentUrl) ? dialogColor : Color.WHITE));
                }
            }

            if (position == 0) {//首页
                // Unlike the style check above, this reads currentColumn without a null fallback,
                // so gray mode at position 0 needs a current column.
                if ("新闻icon".equals(currentColumn.columnStyle)) {
                    newsTabLayout.setTextUnselectColor("1".equals(currentUrl) ? dialogColor : getResources().getColor(R.color.white));
                    newsTabLayout.setTextSelectColor("1".equals(currentUrl) && newsTabLayout.getIndicatorStyle() != 2 ? dialogColor : getResources().getColor(R.color.white));
                    newsTabLayout.setIndicatorColor("1".equals(currentUrl) ? dialogColor : getResources().getColor(R.color.white));
                } else {
                    newsTabLayout.setTextUnselectColor("1".equals(currentUrl) ? dialogColor : getResources().getColor(R.color.white));
                    newsTabLayout.setTextSelectColor("1".equals(currentUrl) && newsTabLayout.getIndicatorStyle() == 2 ? getResources().getColor(R.color.white) : Color.BLACK);
                    newsTabLayout.setIndicatorColor("1".equals(currentUrl) ? dialogColor : getResources().getColor(R.color.white));
                }
            } else {
                int color = getResources().getColor(position == 0 && "1".equalsIgnoreCase(currentUrl) ? R.color.one_key_grey : R.color.white);
                newsTabLayout.setTextUnselectColor(color);
                newsTabLayout.setTextSelectColor(newsTabLayout.getIndicatorStyle() == 2 ? dialogColor : color);
                newsTabLayout.setIndicatorColor(color);
            }
        }

        updateToolbarColors();

        // Sizes per indicator style: 0 gets width 20; 1 gets height 6 and width 10; 2 gets height
        // 42. Any other style keeps the layout defaults.
        if (newsTabLayout.getIndicatorStyle() == 0) {
            newsTabLayout.setIndicatorWidth(20);
        } else if (newsTabLayout.getIndicatorStyle() == 1) {
            newsTabLayout.setIndicatorHeight(6);
            newsTabLayout.setIndicatorWidth(10);
        } else if (newsTabLayout.getIndicatorStyle() == 2) {
            newsTabLayout.setIndicatorHeight(42);
        }
        // Clearing again right before adding keeps exactly one tab view in the container.
        newsTabContainer.removeAllViews();
        newsTabContainer.addView(newsSlideView);

        // Both maps are keyed by parent column name, so re-initialising the same name replaces the
        // earlier layout and view.
        tabSlideLayoutMap.put(currentParentColumnName, newsTabLayout);
        tabSlideViewMap.put(currentParentColumnName, newsSlideView);

        setFixedColumnListener(newsTabLayout);

        return newsTabLayout;
    }

    /**
     * 栏目tab的选中监听：只转发重复点击当前tab，交给当前新闻页选中该栏目。
     */
    public void setFixedColumnListener(TabSlideLayout tabLayout) {
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
                // Only reselecting a tab is forwarded. A plain selection does nothing here.
                if (null != getCurrentNewsViewPagerFragment()) {
                    getCurrentNewsViewPagerFragment().selectColumn(position);
                }
            }
        });
    }

    /**
     * 最近一次建好的一级栏目tab，还没建过时为 null。
     */
    public TabSlideLayout getCurrentTabSlideLayout() {
        return newsTabLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerWxOpenSdkJumpArticle(CommonParams.ParamsMapHolder s) {
        // A null holder is ignored. The article jump gets null as its first argument.
        if (null != s) {
            mobLinkJumpArticle(null, s.params);
        }
    }

    public void loadAllColumns() {
        Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-loadAllColumns-parentColumnId-" + lastClickTime);
        // lastClickTime is sent in string form as the third argument, for example 0 becomes "0".
        ColumnRepository.getInstance().loadColumns(this, true, lastClickTime + "", new ResultCallback<String>() {
            @Override
            public void onStart() {
                layoutContainer.setVisibility(View.VISIBLE);
                layoutError.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                // The request may finish after the activity has gone, so no views are touched
                // then.
                if (isFinishing() || isDestroyed()) return;
                if (null != response && response.length() > 0) {
                    ColumnsResponse responseEntity = ColumnsResponse.objectFromData(response);
                    if (null != responseEntity && null != responseEntity.columns && responseEntity.columns.size() > 0) {
                        // Returning here leaves the column cache and the progress indicator as
                        // they were.
                        if ("1".equalsIgnoreCase(responseEntity.closeApp)) {
                            showCloseAppDialog();
                            return;
                        }
                        // The cache is rebuilt in response order and holds only columns with
                        // isHide 0. Indexes used below refer to this filtered list.
                        ColumnCache.getInstance().columns.clear();//底部
                        for (int i = 0; i < responseEntity.columns.size(); i++) {
                            NewColumn column = responseEntity.columns.get(i);
                            if (column.isHide == 0) {//只添加未隐藏的栏目
                                // This is a field that counts visible columns. It is not reset in
                                // this method, so each load keeps adding to the previous total.
                                bottomTabCountLimit++;
                                ColumnCache.getInstance().columns.add(column);

                                //定位栏目默认跳转
                                if (!hasLocationColumn && readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn && column.columnStyle.equals("定位栏目")) {
                                    // currentColumnPos receives the column's ID, while
                                    // LocationColumnPos receives its index in the cache (size
                                    // minus one right after the add).
                                    currentColumnPos = column.columnID;
                                    isColumnLoaded = "2".equals(column.colNaviType);
                                    LocationColumnPos = ColumnCache.getInstance().columns.size() - 1;
                                    hasLocationColumn = true;

                                }

                                // The counter was already incremented, so a flagged third visible
                                // column sets currentIndex to 3. Only the first four visible
                                // columns (counter 1 to 4) are considered. Unflagged columns set
                                // both values to 0 until a flagged one appears, and after that
                                // nothing here changes them.
                                if (!hasDefaultSwitchColumn && bottomTabCountLimit < 5) {
                                    currentIndex = (column.defaultSwitchPostion == 1 ? bottomTabCountLimit : 0);
                                    defaultSwitchPosition = (column.defaultSwitchPostion == 1 ? bottomTabCountLimit : 0);
                                    hasDefaultSwitchColumn = column.defaultSwitchPostion == 1;
                                }
                            }
                        }
                        if (null != ColumnCache.getInstance().columns && ColumnCache.getInstance().columns.size() > 0) {
                            // With bottom tab style "1", any index of 4 or more falls back to the
                            // first column.
                            if ("1".equalsIgnoreCase(bottomTabStyle) && currentIndex >= 4) {
                                currentIndex = 0;
                            }
                            currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                            refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                            performClickForScrollModel(currentColumn, currentIndex);
                            if (currentIndex != 0) {
                                setBottomSelected(currentIndex);
                                if (!currentColumn.columnStyle.equalsIgnoreCase("地方")
                                        && !currentColumn.columnStyle.equalsIgnoreCase("读报")
                                        && !currentColumn.columnStyle.equalsIgnoreCase("个人中心")) {
                                    if (!"1".equals(currentUrl))
                                        toolbar_top_v2.setVisibility(View.VISIBLE);

                                    if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                        toolbar_top_v2.setVisibility(View.GONE);
                                    }
                                    bottomBarView.setVisibility(View.GONE);
                                }
                            } else {
                                // Column statistics are recorded only when this is not a double
                                // click.
                                if (!isDoubleClick()) {
                                    //大章栏目点击统计
                                    StatisticsManager.getInstance().onColumnClick(currentColumn.columnName);
                                    StatisticsManager.getInstance().onColumnShow(currentColumn.columnName, currentColumn.columnName, true);
                                }
                                currentTabName = currentColumn.columnName;
                                readApp.theParentColumnName = currentTabName;
                                if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                    setBottomSelected(currentIndex);
                                }
                            }
                            //地方栏目
                            if (currentColumn.columnStyle.equalsIgnoreCase("地方")) {
                                actionBar = getSupportActionBar();
                                if (null != actionBar) actionBar.hide();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                                }
                                hasTopImage = false;
                                topBgRequested = false;
                                toolbar_top_v2.setVisibility(View.GONE);
                                bottomBarView.setVisibility(View.GONE);
                            }
                        }
                        // The check also passes for 0, the field's default, so it does not by
                        // itself mean a location column was found. hasLocationColumn records that.
                        if (LocationColumnPos >= 0) { //加载定位栏目
                            loadCurrentColumn();
                        }


                    } else {
                        // An empty column list and an empty response both show the error layout
                        // instead of the content.
                        layoutContainer.setVisibility(View.GONE);
                        layoutError.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutContainer.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }
                contentInitProgressbar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String error) {
                layoutContainer.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                contentInitProgressbar.setVisibility(View.GONE);
            }
        });
    }

    //退出登录重新请求大章
    public void loginOutMethod(String loginoutuserName) {
        // Repeating the last name sent is ignored, so repeated logout events issue one
        // LoginOutTask per distinct name.
        if (loginoutuserName.equals(lastLoginOutName)) return;
        lastLoginOutName = loginoutuserName;
        RequestManager.getInstance().fetchAppToken(new LoginOutTask(this, loginoutuserName));
    }

    /**
     * Sticky delivery means a logout posted before this activity registered still reaches it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonParams.LogoutEvent s) {
        mNavigationDrawerFragment.showLoggedOutState();
        // Local account state is cleared only when the app reports no login.
        if (!readApp.isLogins) {
            ReaderApplication.getInstace().LoginOutClearCacheData(HomeActivity.this);
            mNavigationDrawerFragment.showAccountInfo(null);

            hasNewMessage = false;
            if ("0".equals(bottomTabStyle)) {
                mNavigationDrawerFragment.setInteraction(null);
                // The red dot is set only when a fragment is stored under the current key.
                if (epaperFragmentMap.size() > 0 && epaperFragmentMap.get(currentFragmentKey) != null)
                    epaperFragmentMap.get(currentFragmentKey).setRedDotVisible(true);
            }
            buildBottomNavigation(ColumnCache.getInstance().columns, currentIndex, null);
            if (leftDrawerRedDot != null) leftDrawerRedDot.setVisibility(View.GONE);
            if (navigationMenuRedDot != null) navigationMenuRedDot.setVisibility(View.GONE);
            loginOutMethod(s.text);
        }

        // Cookies are cleared only with a bound web view, a non-blank community URL and the 3D
        // flip option on. configResponse must be non-null here.
        if (null != home_webview && !StringUtils.isBlank(configResponse.shequHomeUrl) && readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
            // The sync manager is created before any later getInstance call on it.
            CookieSyncManager.createInstance(this.getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            //退出登录，清除X5浏览器中的cookie
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookie();
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            home_webview.clearCache(true);
            // The reload after clearing fetches fresh
            // content without old cookies.
            home_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存：
            home_webview.loadUrl(configResponse.shequHomeUrl);
        }
    }

    // 监听定时刷新列表界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void monitorTimerRefreshList(CommonParams.NameCountPair nameCountPair) {
        if (readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
            if (nameCountPair != null) {
                if ("refresh".equals(nameCountPair.name)) {
                    if (isFinishing() || isDestroyed()) return;
                    readApp.isMonitorTimerFinished = true;
                    // When the cache flag is set, the return to home is skipped and only the
                    // background flag is raised.
                    if (!ColumnCache.getInstance().loaded) {
                        readApp.isMonitorTimerFronmBackground = false;
                        if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
                            mNavigationDrawerFragment.closeDrawer();
                        }
                        // If another activity is in front, all others are finished and this
                        // activity is started again.
                        if (!this.getClass().getName().equalsIgnoreCase(CurrentActivityHolder.getInstance().getCurrentActivityName())) {
                            ActivityStack.getInstance().finishAllExcept(this.getClass().getName());
                            Intent intent = new Intent();
                            intent.setClass(HomeActivity.this, HomeActivity.class);
                            startActivity(intent);
                        }
                        if (currentIndex != 0) {
                            currentIndex = 0;
                            // Requires a non-empty column cache.
                            currentColumn = ColumnCache.getInstance().columns.get(currentIndex);

                            setBottomSelected(currentIndex);
                            performClickForScrollModel(currentColumn, currentIndex);
                        }
                        NewsViewPagerFragment currentNewsViewPagerFragment = getCurrentNewsViewPagerFragment();
                        // currentIndex is 0 at this point, so this moves the pager back to its
                        // first page.
                        if (null != currentNewsViewPagerFragment && currentNewsViewPagerFragment.getCurrentPosition() != 0)
                            currentNewsViewPagerFragment.setCurrentPosition(currentIndex);
                        resumeVisibleFragments();
                    } else {
                        readApp.isMonitorTimerFronmBackground = true;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 安装已下载的新版本
      if (requestCode == 10001) {
        // Request 10001 installs the APK whose path was cached under "download_new_version_path".
        // Nothing happens if that entry is empty.
        if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path"))) {
          String fileName = mCache.getAsString("download_new_version_path");
          installApk(fileName);
        }
      } else if (requestCode == 168) {
        Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onActivityResult-1:");
        // Request 168 re-runs the phone-state permission check after returning from the screen
        // opened for it.
        checkReadPhoneStatusPermissions();
      } else {
        switch (resultCode) {
          case RESULT_OK:
            switch (requestCode) {
              // Only RESULT_OK with request 1234 delivers a picked file. The single-Uri callback is
              // tried before the array one, and a toast is shown if neither is pending.
              case 1234:// 文件选择结果
                if (fileChooserCallback != null) {
                  handleLegacyFileChooserResult(resultCode, data);
                } else if (filePathCallback != null) {
                  handleFileChooserResult(resultCode, data);
                } else {
                  Toast.makeText(HomeActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
                }
                break;
              default:
                Logger.e(BaseAppCompatActivity.activityName, "Unexpected value: " + requestCode);
                break;
            }
            break;
          // Any other result code counts as a cancel. Each pending callback receives null and is
          // cleared, so the WebView learns the pick has ended and can open a chooser again.
          default:
            if (filePathCallback != null) {
              filePathCallback.onReceiveValue(null);
              filePathCallback = null;
            }
            if (fileChooserCallback != null) {
              fileChooserCallback.onReceiveValue(null);
              fileChooserCallback = null;
            }
            break;
        }
      }
    }

    @Override
    public void onBackPressed() {
      // The web-view branch takes priority over the ask-bar branch. When both maps hold fragments,
      // only the web-view fragments are checked. Columns are walked in ColumnCache order. With an
      // empty column list the loop body never runs and no back handling occurs.
      if (webViewFragmentMap != null && webViewFragmentMap.size() > 0) {
        ArrayList<NewColumn> tempColumns = ColumnCache.getInstance().columns;
        for (int i = 0, len = tempColumns.size(); i < len; ++i) {
          HomeWebViewFragment tempFragment = webViewFragmentMap.get(tempColumns.get(i).columnID + "");
          if (tempFragment != null && tempFragment.isAdded() && tempFragment.isVisible()) {
            // When pageGoBack() returns false, the press ends here. The default key handling runs
            // only while isAccountLoaded is false.
            if (tempFragment.getYouzanBrowser() != null && !tempFragment.getYouzanBrowser(
                ).pageGoBack()) {
              Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-webView-youzan-onBackPressed-0-"
                  );
              if (!isAccountLoaded) {
                callBackOnKeyDown();
                Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                    + "-webView-youzan-onBackPressed-1-");
              }
              return;
            }
            // If the walk reaches the last column without an earlier return, it falls back to the
            // default key handling.
            if (i == len - 1) {
              Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                  + "-webView-youzan-onBackPressed-2-");
              callBackOnKeyDown();
            } else if (tempFragment.getYouzanBrowser() != null) {
              Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                  + "-webView-youzan-onBackPressed-6-");
              return;
            } else {
              Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                  + "-webView-youzan-onBackPressed-7-");
            }
          } else if (i == len - 1) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                + "-webView-youzan-onBackPressed-3-");
            callBackOnKeyDown();
          }
        }
      } else if (askBarTabFragments != null && askBarTabFragments.size() > 0) {
        ArrayList<NewColumn> tempColumns = ColumnCache.getInstance().columns;
        for (int i = 0, len = tempColumns.size(); i < len; ++i) {
          ColumnPagerFragment tempFragment =
              askBarTabFragments.get(tempColumns.get(i).columnID + "");
          if (tempFragment != null && tempFragment.isAdded() && tempFragment.isVisible()) {
            // Same rules as the web-view branch above, applied to the pager fragment's youzanBrowser
            // field.
            if (tempFragment.youzanBrowser != null && !tempFragment.youzanBrowser.pageGoBack()) {
              Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-youzan-onBackPressed-0-");
              if (!isAccountLoaded) {
                callBackOnKeyDown();
                Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                    + "-youzan-onBackPressed-1-");
              }
              return;
            }
            if (i == len - 1) {
              Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                  + "-youzan-onBackPressed-2-");
              callBackOnKeyDown();
            } else if (tempFragment.youzanBrowser != null) {
              Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                  + "-youzan-onBackPressed-6-");
              return;
            } else {
              Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                  + "-youzan-onBackPressed-7-");
            }
          } else if (i == len - 1) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                + "-youzan-onBackPressed-3-");
            callBackOnKeyDown();
          }
        }
      } else {
        Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-youzan-onBackPressed-5-");
        callBackOnKeyDown();
      }
    }

    /**
     * Runs on the main thread because every step changes view layout params, padding or text size.
     * Each view is null-checked, so the event does nothing for views that are not present yet.
     * getDimension values are already pixels, while literal sizes go through dip2px.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent event) {
      //是否是老年版
      boolean isOlderVersion = readApp.olderVersion;
      //顶部图标尺寸(老年版)
      float bottomIconSize1 = getResources().getDimension(R.dimen.home_top_icon_size_older);
      //顶部图标尺寸(普通版)
      float bottomIconSize2 = getResources().getDimension(R.dimen.home_top_icon_size_normal);
      if (topSearchLayout != null && topSearchLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
        LinearLayout.LayoutParams searchLayoutParams =
            (LinearLayout.LayoutParams) topSearchLayout.getLayoutParams();
        searchLayoutParams.height = (int) getResources().getDimension(
            isOlderVersion ? R.dimen.home_top_search_height_older : R.dimen.home_top_search_height_normal);
        searchLayoutParams.bottomMargin = DensityUtils.dip2px(context, isOlderVersion ? 8.5f : 9.5f);
        topSearchLayout.setLayoutParams(searchLayoutParams);
      }
      if (topIconButton != null) {
        final int paddingHtml = (int) getResources().getDimension(isOlderVersion ? R.dimen.home_top_icon_padding_older : R.dimen.home_top_icon_padding_normal);
        topIconButton.setPadding(paddingHtml, paddingHtml, paddingHtml, paddingHtml);
        if (topIconButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
          RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) topIconButton.getLayoutParams();
          buttonLayoutParams.rightMargin = DensityUtils.dip2px(context,
              isOlderVersion ? 3.5f : 0);
          topIconButton.setLayoutParams(buttonLayoutParams);
        }
        if (topIconLayout != null && topIconLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
          LinearLayout.LayoutParams rLayoutParam = (LinearLayout.LayoutParams) topIconLayout.getLayoutParams();
          rLayoutParam.width = rLayoutParam.height = (int) (isOlderVersion ? bottomIconSize1 : bottomIconSize2);
          rLayoutParam.topMargin = DensityUtils.dip2px(context, isOlderVersion ? 2f : 0f);
          topIconLayout.setLayoutParams(rLayoutParam);
        }
      }
      final int buttonPadding = readApp.configBean.TopNewSetting.right_icon_padding;
      // Older mode shrinks the configured right-icon padding by 2dp, e.g. a setting of 10 becomes
      // 8dp before conversion to pixels.
      final int paddingHtml = DensityUtils.dip2px(context, isOlderVersion ? buttonPadding - 2 : buttonPadding);
      if (topOldSetting.logo_right_btn) {
        if (logoRightBtnImg != null) {
          logoRightBtnImg.setPadding(paddingHtml, paddingHtml, paddingHtml, paddingHtml);
        }
      }
      if (rightIconImage != null) {
        rightIconImage.setPadding(paddingHtml, paddingHtml, paddingHtml, paddingHtml);
      }

      if (imgHomeIcon != null && imgHomeIcon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
        final LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) imgHomeIcon.getLayoutParams();

        // The icon's measured size is known only after layout, so the resize waits for the next
        // global layout. The listener removes itself first so it fires once, and it skips the work
        // if the activity is finishing or destroyed.
        imgHomeIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            imgHomeIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (isFinishing() || isDestroyed() || context == null) {
              return;
            }
            int width = imgHomeIcon.getWidth();
            int height = imgHomeIcon.getHeight();
            // Worked example in older mode at density 3: width 100px and height 40px give a new
            // width of 100 + 36 = 136px. The ratio is the integer 100 / 40 = 2, so the new height is
            // 68px. Normal mode keeps the measured size.
            imgLayoutParams.width = isOlderVersion ? width + DensityUtils.dip2px(HomeActivity.this.context, 12) : width;
            int ratio = width / height;
            imgLayoutParams.height = isOlderVersion ? imgLayoutParams.width / ratio : height;
            imgLayoutParams.bottomMargin = DensityUtils.dip2px(HomeActivity.this.context, isOlderVersion ? 8.5f : 9.5f);
            imgHomeIcon.setLayoutParams(imgLayoutParams);
          }
        });
      }
      if (customColumnIcon != null) {
        int setPadding = DensityUtils.dip2px(context, isOlderVersion ? 4f : 8f);
        customColumnIcon.setPadding(setPadding, setPadding, setPadding, setPadding);
      }
      if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
        int size = readApp.configBean.TopNewSetting.bottom_scale_size;
        RelativeLayout.LayoutParams setLayoutParams = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
        setLayoutParams.height = (int) (isOlderVersion ? getResources().getDimension(R.dimen.bottom_columns_height_older) : getResources().getDimension(R.dimen.bottom_columns_height_normal));
        // Height is the mode's base dimension minus bottom_scale_size in dp. For example, a 180px
        // base with size 10 at density 3 gives 150px.
        setLayoutParams.height = setLayoutParams.height - DensityUtils.dip2px(context, size);
        llHomeBottomNavigationBottom.setLayoutParams(setLayoutParams);
        // The bottom navigation is rebuilt for the new height only once a column is current.
        if (currentColumn != null) {
          refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
        }
      }
      if (tabSlideLayoutMap != null && tabSlideLayoutMap.size() > 0) {
        for (int i = 0; i < tabSlideLayoutMap.size(); i++) {
          ArrayList<NewColumn> newsColumns = ColumnCache.getInstance().columns;
          TabSlideLayout tabSlideLayout =
              tabSlideLayoutMap.get(newsColumns.get(i).columnID + "");
          if (tabSlideLayout != null) {
            tabSlideLayout.setTabTextSize(isOlderVersion ? 23 : 16, isOlderVersion ? 24 : 20);
            tabSlideLayout.setCurrentTab(tabSlideLayout.getCurrentTab(), false);
          }
        }
      }
      if (firstTopIcon != null && firstTopIcon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
        LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) firstTopIcon.getLayoutParams();
        bottomLayoutParams.width = bottomLayoutParams.height = (int) (isOlderVersion ? bottomIconSize1 : bottomIconSize2);
        firstTopIcon.setLayoutParams(bottomLayoutParams);
      }
      if (secondTopIcon != null) {
        ViewGroup.LayoutParams layoutParams = secondTopIcon.getLayoutParams();
        layoutParams.width = layoutParams.height = (int) (isOlderVersion ? bottomIconSize1 : bottomIconSize2);
        secondTopIcon.setLayoutParams(layoutParams);
      }
      // The category editor texts are resized only when all five views are bound, and the grid
      // spacing changes sit under the same check. setTextSize(float) takes sp values.
      if (tvColumnComplete != null && my_category_tip_text != null && my_category_text != null
          && more_category_text != null && more_category_tip_text != null) {
        tvColumnComplete.setTextSize(isOlderVersion ? 19 : 13);
        my_category_tip_text.setTextSize(isOlderVersion ? 16 : 12);
        my_category_text.setTextSize(isOlderVersion ? 22 : 16);
        more_category_text.setTextSize(isOlderVersion ? 22 : 16);
        more_category_tip_text.setTextSize(isOlderVersion ? 16 : 12);
        if (customGridviewAbove != null) {
          customGridviewAbove.setHorizontalSpacing(isOlderVersion ? DensityUtils.dip2px(context, 5) : DensityUtils.dip2px(context, 15));
          customGridviewAbove.setVerticalSpacing(DensityUtils.dip2px(context, 5));
        }
        if (customGridviewUnder != null) {
          customGridviewUnder.setHorizontalSpacing(isOlderVersion ? DensityUtils.dip2px(context, 10) : DensityUtils.dip2px(context, 15));
          customGridviewUnder.setVerticalSpacing(isOlderVersion ? DensityUtils.dip2px(context, 10) : DensityUtils.dip2px(context, 15));
        }
      }
    }

    	@Override
    	public void onConfigurationChanged(Configuration newConfig) {
    		super.onConfigurationChanged(newConfig);
    		// The bottom navigation is rebuilt from the cached columns at the current index, so it
    		// matches the new configuration.
    		refreshBottomNavigation(ColumnCache.getInstance().columns,currentIndex);
    	}

    	@Override
    	public void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
    		// Restores the column saved in onSaveInstanceState. It is saved only when non-null, so the
    		// field may stay null.
    		if (savedInstanceState != null) {
    			currentColumn = (NewColumn) savedInstanceState.getSerializable("currentColumn");
    		}
    		// The guard prevents a second registration, which EventBus rejects with an exception.
    		if (!EventBus.getDefault().isRegistered(this)) {
    			EventBus.getDefault().register(this);
    		}
    		// 首页 banner 翻页时通知顶部大图跟随
    		readApp.setFollowBannerScroll(this);
    		// 离开广播页后，悬浮播放条与通知挂在首页上
    		readApp.homeActivityNew = this;
    	}

    	@Override
    	@OnClick({R.id.layout_error, R.id.img_score_rank, R.id.img_scoremall, R.id.img_wx_home_msg})
    	public void onClick(View v) {
    		switch (v.getId()) {
    			case R.id.img_scoremall://积分说明
    			case R.id.img_score_rank://我的积分

    				Intent intent = new Intent();
    				if (v.getId() == R.id.img_score_rank) {//我的积分
    					// Fast repeated taps are ignored so the page does not open twice.
    					if(ClickGuard.isFastClick()){return;}
    					// Without a login or account info, the one-key login flow is started and the
    					// score page is not opened.
    					if (readApp.isLogins && getAccountInfo() != null) {//已经登录
    						Bundle bundle = new Bundle();
    						int currentuid = getAccountInfo().getUid();
    						// e.g. uid 1001 gives base + "/myScore?uid=1001&sid=zzqy".
    						String url = ApiUrlProvider.getInstance().getUrl() + "/myScore?uid=" + currentuid+ "&sid=zzqy";

    						bundle.putString("url", url);
    						bundle.putString("isInviteCode", "1");
    						bundle.putBoolean("isMall", true);
    						bundle.putString("columnName", "我的"+ readApp.configBean.OverallSetting.scoreMallUnit);
    						intent.putExtras(bundle);
    						intent.setClass(this, HomeInviteCodeWebViewActivity.class);
    						startActivity(intent);
    						return;
    					}
    					Bundle bundle = new Bundle();
    					bundle.putBoolean("isdetail", true);
    					new OneKeyLoginManager(this, context, bundle);
    					return;
    				}
    				Bundle bundle = new Bundle();
    				String url = ApiUrlProvider.getInstance().getUrl() + "/uc/ruleDefine?sc=zzqy";
    				bundle.putString("url", url);
    				bundle.putString("columnName", getString(R.string.home_jifen_rule_tips));
    				intent.putExtras(bundle);
    				intent.setClass(context, HomeServiceWebViewActivity.class);
    				startActivity(intent);
    				break;
    			case R.id.img_wx_home_msg://微信活动
    				Intent wxIntent = new Intent(this, HomeWxHuodongActivity.class);
    				Bundle wxBundle = new Bundle();
    				wxBundle.putSerializable("wx_activity_key", wxActivityEntity);
    				wxIntent.putExtras(wxBundle);
    				startActivity(wxIntent);
    				break;
    			case R.id.imgbtn_webview_back://网页返回
    				if (home_webview.canGoBack()) {
    					home_webview.goBack();
    				}
    				break;
    			case R.id.logo_right_btn_layout://右边区域按钮

    				// 0 opens the scanner, 1 the local e-paper, 2 the configured link, 3 the score
    				// mall; any other value does nothing.
    				int logo_right_btn_type = topOldSetting.logo_right_btn_type;

    				if (0 == logo_right_btn_type) {//扫一扫
    					// Without camera permission the scanner opens only from the grant callback;
    					// denial does nothing. Both paths also need a network connection, otherwise a
    					// toast is shown.
    					if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
    						checkPermissions(new PermissionActivity.PermissionCallback() {
    							@Override
    							public void onGranted() {
    								if (NetworkUtils.isNetworkConnected(context)) {
    									startActivity(new Intent(context, ScanActivity.class));
    								} else
    									ToastUtils.show(HomeActivity.this.getResources().getString(R.string.network_error));
    							}

    							@Override
    							public void onDenied() {

    							}
    						}, getResources().getString(R.string.camera_can), new String[]{Manifest.permission.CAMERA});
    						return;
    					}
    					if (NetworkUtils.isNetworkConnected(context)) {
    						startActivity(new Intent(context, ScanActivity.class));
    					} else
    						ToastUtils.show(getResources().getString(R.string.network_error));
    				} else if (1 == logo_right_btn_type) {
                        new EpaperNavigator(context).openLocalEpaper("0",  null);
    					AnalysisColumnClickCount("left_function","home_left_select_click",ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
    				} else if (2 == logo_right_btn_type) {//打开配置的链接地址
    					// An empty configured link shows a toast and opens nothing.
    					url = readApp.configBean.TopNewSetting.logo_right_btn_type2_url;
    					if (StringUtils.isEmpty(url)) {
    						ToastUtils.show("请检查配置项中的链接地址");
    						return;
    					}
    					Intent intent1 = new Intent();
    					Bundle bundle1 = new Bundle();
    					bundle1.putString("columnName", "城市资讯");
    					bundle1.putString("url", url);
    					intent1.putExtras(bundle1);
    					intent1.setClass(context, HomeServiceWebViewActivity.class);
    					startActivity(intent1);
    				} else if (3 == logo_right_btn_type) {//积分商城
    					if(ClickGuard.isFastClick()){return;}
    					AnalysisColumnClickCount("left_function","home_left_select_click",ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);

    					StringUtils.openScoreMall("home", this, true, null);//打开积分商城
    					return;
    				}
    				break;

    			case R.id.rl_left_youzan_back_menu://有赞商城内返回按钮
    				isAccountLoaded = true;
    				onBackPressed();
    				break;
    			case R.id.logo_search_left_back://左侧按钮  搜索界面点击左侧按钮返回
    				if (popViewSubScribe != null) {
    					if (popViewSubScribe.getVisibility() == View.VISIBLE) {
    						setCustomColumnLayoutHideShow(false);
    						if (getCurrentNewsViewPagerFragment() != null) {
    							if (includeHomeToorbarCustomizeHead != null) {
    								includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
    							}
    							getCurrentNewsViewPagerFragment().applyMyColumnsChange();
    						}
    					}
    				}
    				break;
    			case R.id.layout_error:
    				loadAllColumns();
    				break;

    			case R.id.img_news_home_search:
    				// When the icon is switched to a function, it opens the e-paper and skips both the
    				// search and the scan settings.
    				if(topOldSetting.logo_right_icon_switch_to_function==1){//图标按钮变成功能按钮
                        new EpaperNavigator(context).openLocalEpaper("0",  null);
    					AnalysisColumnClickCount("left_function","home_left_select_click",ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
    					break;
    				}

    				int search_to_scan_state = topOldSetting.search_to_scan_state;
    				if (search_to_scan_state == 0) {//搜索
    					if (ClickGuard.isFastClick()) {
    						return;
    					}
    					intent = new Intent();
    					intent.putExtra("columnId", "0");
    					intent.setClass(context, SearchNewsActivity.class);
    					startActivity(intent);
    				} else {//直接去扫一扫
    					if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
    						checkPermissions(new PermissionActivity.PermissionCallback() {
    							@Override
    							public void onGranted() {
    								if (NetworkUtils.isNetworkConnected(context)) {
    									startActivity(new Intent(context, ScanActivity.class));
    								} else
    									ToastUtils.show(HomeActivity.this.getResources().getString(R.string.network_error));
    							}

    							@Override
    							public void onDenied() {

    							}
    						}, getResources().getString(R.string.camera_can), new String[]{Manifest.permission.CAMERA});
    						return;
    					}
    					if (NetworkUtils.isNetworkConnected(context)) {
    						startActivity(new Intent(context, ScanActivity.class));
    					} else
    						ToastUtils.show(getResources().getString(R.string.network_error));
    				}
    				break;

    			case R.id.img_news_subcribe_nice_search:
    			case R.id.logo_left_search_tv://搜索图标

    			case R.id.logo_left_search_ser_iv://搜索图标

    			case R.id.rl_left_navagation_search://左侧搜索

    			case R.id.logo_left_search_lay://左侧搜索
    			case R.id.rl_left_search_navagation_rly:// 左侧搜索

    				intent = new Intent();
    				intent.putExtra("columnId", "0");
    				intent.setClass(context, SearchNewsActivity.class);
    				startActivity(intent);
    				break;

    			case R.id.logo_left_navagation_menu://左侧导航菜单按钮

    			case R.id.logo_right_navagation_menu://右侧导航菜单按钮
    			case R.id.rl_left_navagation_menu://左侧导航菜单按钮

    				// With this setting on, every menu button opens the user center in place of the
    				// drawer or the column editor.
    				if(readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
    					AnalysisColumnClickCount("function_nav","home_left_nav_buttion_click","主页左侧滑呼出按钮");
    					intent=new Intent();
    					intent.setClass(context, UserCenterActivity.class);
    					startActivity(intent);
    					AnalysisColumnClickCount("function_nav","home_left_nav_buttion_click","主页左侧滑呼出按钮");
    				}else{

    				// The menu button closes the column editor when it is showing. Otherwise it opens
    				// the drawer, but only if it is closed.
    				if (popViewSubScribe.getVisibility() == View.VISIBLE) {
    					if (customGridviewAbove != null) {
    						customGridviewAbove.isEditMode = false;
    						customGridviewAbove.refreshEditMode();
    					}
    					setCustomColumnLayoutHideShow(false);
    					if (getCurrentNewsViewPagerFragment() != null) {
    						getCurrentNewsViewPagerFragment().applyMyColumnsChange();
    					}
    					if (includeHomeToorbarCustomizeHead != null) {
    						includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
    					}
    				} else {
    					if (!mNavigationDrawerFragment.isDrawerOpen()) {
    						mNavigationDrawerFragment.openDrawer();
    						AnalysisColumnClickCount("function_nav","home_left_nav_buttion_click","主页左侧滑呼出按钮");
    					}
    				}
    				}
    				break;


    			case R.id.img_news_subcribe:
    			case R.id.img_news_subcribe_nice_tab:
    				columnCustom();
    				break;

    			case R.id.iv_toolbar_middle:
    			case R.id.logo_left_iv:
    				if (currentColumn != null) {
    					String keyword = currentColumn.keyword;
    					try {
    						// The keyword must hold a JSON object. A non-JSON keyword throws
    						// JSONException, which is printed and nothing opens. A missing or
    						// non-numeric "Logo2ColumnID" gives 0, which means no jump.
    						JSONObject json = new JSONObject(keyword);
    						int logo2columnid = json.optInt("Logo2ColumnID", 0);
    						if (logo2columnid != 0) {//需要跳转
    							ArrayList<NewColumn> columns = ColumnCache.getInstance().columns;
    							boolean isopen = false;
    							// Only the first five top-level columns are searched; with 8 columns,
    							// only indices 0 to 4 are checked. If the target is the column already
    							// shown, the loop stops without opening anything and isopen stays
    							// false, so the second-level search below still runs.
    							for (int i = 0; i < (columns.size() > 5 ? 5 : columns.size()); i++) {
    								if (logo2columnid == columns.get(i).columnID) {//一级栏目找到
    									if (logo2columnid==currentColumn.columnID){
    										break;
    									}
    									ArticleNavigator.openNewColumn(this, context, columns.get(i));
    									isopen = true;
    									break;
    								}
    							}
    							// Second-level fallback: searches the current news pager's sub-columns
    							// and opens the first one whose ID matches. If there is no pager, no
    							// sub-column list or no match, nothing happens.
    							if (!isopen) {//不在一级栏目中
    								NewsViewPagerFragment currentNewsViewPagerFragment = getCurrentNewsViewPagerFragment();
    								if (currentNewsViewPagerFragment != null) {
    									ArrayList<NewColumn> columns2 = currentNewsViewPagerFragment.getColumns2();
    									if (columns2 != null) {
    										for (int i = 0; i < columns2.size(); i++) {
    											if (logo2columnid == columns2.get(i).columnID) {//2级栏目找到
    												ArticleNavigator.openNewColumn(this, context, columns2.get(i));
    												break;
    											}
    										}
    									}
    								}
    							}
    						}
    					} catch (JSONException e) {
    						e.printStackTrace();
    					}
    				}
    				break;
    		}
    	}

    	@Override
    	protected void onResume() {
    		super.onResume();


    		// Retried on every resume until readApp.downloadedTemplate is set. Devices that support it
    		// get a foreground service. Any exception from starting the service is printed so that
    		// onResume carries on.
    		if (!readApp.downloadedTemplate) {
    			try {
    				Intent intent = new Intent(context, DownTemplateService.class);
    				if (DeviceUtils.supportsForegroundService()) {
    					startForegroundService(intent);
    				} else {
    					startService(intent);
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}

    		// Page time is recorded only for non-news columns. It starts here (true) and ends in
    		// onPause (false) under the same test, so the two calls pair up.
    		if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {
    			//过滤新闻列表页
    			StatisticsManager.getInstance().recordPage(currentColumn != null ? currentColumn.getColumnName() : "", currentColumn != null ? currentColumn.getColumnName() : "", true);
    		}
    		// While the column cache is empty, every resume posts a presenter init. The first resume
    		// with isFirstLoad set only clears the flag and skips loadAllColumns; later resumes post
    		// the load. Posting to the decor view defers the work until after onResume returns.
    		if (!ColumnCache.getInstance().loaded) {//内存中无栏目数据
    			if (!isFirstLoad) {//是否首次加载标识
    				getWindow().getDecorView().post(new Runnable() {
    					@Override
    					public void run() {
    						loadAllColumns();
    					}
    				});
    			} else {
    				isFirstLoad = false;
    			}

    			getWindow().getDecorView().post(new Runnable() {
    				@Override
    				public void run() {
    					initHomePresenter();
    				}
    			});

    			//刷新用户信息
    			if (readApp.isLogins && readApp.getAccountInfo() != null) {
    				UserInfoManager.getInstance().refreshUserInfo("" + readApp.getAccountInfo().getUid());
    			}


    		}




    		// After returning from login, the user info is pushed to the web page.
    		if(isLoginReturn){
    			postUserInfoToHtml();
    		}

    		// The web view is resumed together with the activity.
    		home_webview.onResume();



    		if (isMagicWindowCome){
    			isMagicWindowCome = false ;
    		}


    		boolean istest = readApp.configBean.OverallSetting.istest;
    	}

    	@Override
    	protected void onPause() {
    		super.onPause();
    		if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {
    			//过滤新闻列表页
    			StatisticsManager.getInstance().recordPage(currentColumn != null ? currentColumn.getColumnName() : "", currentColumn != null ? currentColumn.getColumnName() : "", false);
    		}
    	}

    	@Override
    	public boolean onKeyDown(int keyCode, KeyEvent event) {
    		// Repeat count 0 means a held back key acts once. The checks run in priority order: leave
    		// landscape, close the drawer, close the column editor, and only then go back.
    		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
    			Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onKeyDown-" + forceUpdate);

    			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//全屏播放，点击返回切换至正常大小播放
    				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    				return true;
    			}
    			if (mNavigationDrawerFragment.isDrawerOpen()) {//左侧导航页开启，返回键执行关闭操作
    				mNavigationDrawerFragment.closeDrawer();
    				return false;
    			}
    			// Closing the column editor leaves drag edit mode first. The header is shown again and
    			// the edited column order is applied to the current pager.
    			if (popViewSubScribe.getVisibility() == View.VISIBLE) {//隐藏
    				if (customGridviewAbove != null) {
    					customGridviewAbove.isEditMode = false;
    					customGridviewAbove.refreshEditMode();
    				}
    				setCustomColumnLayoutHideShow(false);
    				if (getCurrentNewsViewPagerFragment() != null) {
    					if (includeHomeToorbarCustomizeHead != null) {
    						includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
    					}
    					getCurrentNewsViewPagerFragment().applyMyColumnsChange();
    				}
    				return false;
    			}

    			// Cleared before going back. The in-mall back button sets it to true before the same
    			// onBackPressed call.
    			isAccountLoaded = false;
    			onBackPressed();
    			return true;

    		}
    		return super.onKeyDown(keyCode, event);
    	}

    	@Override
    	protected void onDestroy() {

    		super.onDestroy();
    		// Pending requests are cancelled so their callbacks do not reach the destroyed activity.
    		if (wxActivityPresenter != null) {
    			wxActivityPresenter.cancelRequests();
    		}
    		if (!isDestroyed()) {
    			ColumnRepository.getInstance().cancelCalls();
    		}
    		isBottomBarHidden = false;

    		// App-wide home state is reset here so that the next HomeActivity starts clean.
    		ReaderApplication.homeCurrentLocationId = 0;
    		ReaderApplication.homeLocationColumn = null;

    		readApp.is_downloading_newversion = false;
    		readApp.isExistsHome = false;
    		NetworkMonitor.start();
    		NetworkMonitor.stop();
    		MonitorTimer.stop();
    		readApp.isMonitorTimerFinished = false;
    		readApp.isMonitorTimerFronmBackground = false;
    		ColumnRepository.getInstance().cancelCalls();
    		com.luck.picture.lib.utils.PictureFileUtils.deleteCacheDirFile(this, 1);
    		com.luck.picture.lib.utils.PictureFileUtils.deleteCacheDirFile(this, 2);
    		// Unregistered here to pair with the register call in onCreate.
    		EventBus.getDefault().unregister(this);
    		if (ReaderApplication.followBannerScroll == this) {
    			readApp.setFollowBannerScroll(null);
    		}
    		if (readApp.homeActivityNew == this) {
    			readApp.homeActivityNew = null;
    		}

    		ListenerRegistry.clear();
    		PlaybackManager.release();
    		AudioNotificationManager.getInstance().cancelNotification(true, true);
    		try {
    			// Unregistered only if the app marked the receiver as registered; any failure is
    			// printed and ignored.
    			if (ReaderApplication.getInstace().isRegisterNetworkFlag) {
    				NetStateReceiver.unregister(ReaderApplication.getInstace());
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}

    	@Override
    	public void onSaveInstanceState(Bundle outState) {

    		super.onSaveInstanceState(outState);
    		// A null column is not written, so restore finds no key.
    		if(currentColumn!=null) {
    			outState.putSerializable("currentColumn", currentColumn);
    		}
    	}

    	@Override
    	protected void onNewIntent(Intent intent) {
    		super.onNewIntent(intent);
    		Logger.info("appLinkScheme","=========HomeonNewIntent===========>");
    		setIntent(intent);
    		// setIntent runs first so getIntent() returns the new intent. Link data is handed to
    		// MobLink only after the privacy agreement and SDK init.
    		if (readApp.isAgreePrivacy && readApp.isInitedSDK){
    			MobLink.updateNewIntent(getIntent(), HomeActivity.this);
    		}
    	}

    	@Override
    	public void onReturnSceneData(final Scene scene) {
    		if (scene != null) {
    			Logger.info("appLinkScheme","homewillRestoreScene --------> "+scene.getParams().toString());
    			Logger.info("appLinkScheme","=========homeonReturnSceneDataonReturnSceneData===========>"+scene.getPath());
    			if (isFirstPageFlag){
    				ReaderApplication.getInstace().isMoblink = true ;
    				HashMap<String,Object> params = scene.params;
    				// Every param is copied into the bundle as a string. Integer values become decimal
    				// text (42 becomes "42"), and values of any other type are dropped.
    				if (params != null  && params.size() > 0 && ReaderApplication.getInstace().isMoblink){
    					Bundle bundle  = new Bundle();
    					Iterator iter = params.entrySet().iterator();
    					while (iter.hasNext()) {
    						Map.Entry entry = (Map.Entry) iter.next();
    						String key = (String) entry.getKey();
    						Object val = entry.getValue();
    						if (val instanceof String){
    							bundle.putString(key,(String)val);
    						}else if(val instanceof Integer){
    							bundle.putString(key,(Integer)val+"");
    						}
    					}
    					initLinkTyIntent(bundle);
    				}
    			}
    		}
    	}

    	@Override
    	public void onWindowFocusChanged(boolean hasFocus) {
    		super.onWindowFocusChanged(hasFocus);
    		// isDefaultTab is cleared before the calls, so closing the splash and help screens and the
    		// first SDK setup run only on the first focus gain after the flag was set.
    		if (hasFocus && isDefaultTab) {
    			isDefaultTab = false;
    			SplashActivity.finishSplashActivity();
    			HelpActivity.finishHelpActivity();
    			firstInitSDKMethod();
    		}
    	}

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHomeTitle(CommonParams.IntTextPair tp){
        // Sticky events are delivered again on registration. Every cached column with a matching
        // ID is renamed, but the title text is set even when nothing matches.
        if (tp != null) {
            if(ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
                    if (tp.number == ColumnCache.getInstance().columns.get(i).columnID) {
                        ColumnCache.getInstance().columns.get(i).columnName = tp.text;
                    }
                }
            }
            homeTitleView.setText(tp.text);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(CommonParams.AccountHolder ah){
        if (readApp.isLogins) {
            mNavigationDrawerFragment.showAccountInfo(ah.account);
        }
        // Reset even when no user is logged in, so the account display and the column ID are
        // updated independently.
        lastLoginOutName = "";
    }

    	/**
    	 * 设置底部浮动栏的显示与隐藏
    	 *
    	 * @param isShow
    	 */
    	public void setBottomColumnShowOrHide(boolean isShow) {
    		if (isShow) {
    			// Only a GONE bar is shown. An INVISIBLE bar is left as it is.
    			if (rl_home_bottom_navigation_bottom.getVisibility() == View.GONE) {
    				rl_home_bottom_navigation_bottom.setVisibility(View.VISIBLE);
    			}
    		} else {
    			// Hiding applies only to "外链" columns. The index is kept in storePageIndex before the
    			// bar goes away.
    			if (currentColumn.columnStyle.
    					equalsIgnoreCase("外链")) {
    				this.storePageIndex = this.currentIndex;
    				rl_home_bottom_navigation_bottom.setVisibility(View.GONE);
    			}
    		}

    	}

    	public void setBottomHideShow(boolean boo){
    		// Clearing first stops a slide still running from an earlier call, so the new one starts
    		// from the resting position.
    		llHomeBottomNavigationBottom.clearAnimation();
    		// Slides up from one bar height below into place in 300 ms. The second animation slides
    		// down by one bar height.
    		TranslateAnimation translateAnimation = new  TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,  
    				0f);  
    		translateAnimation.setDuration(300);

    		TranslateAnimation translateAnimation2 = new  TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,  
    				1f);  
    		translateAnimation2.setAnimationListener(new Animation.AnimationListener() { 
                @Override
    			public void onAnimationEnd(Animation animation) {
                	// Cleared at the end so the finished slide is not kept on the hidden bar.
                	llHomeBottomNavigationBottom.clearAnimation();
    			}

    			@Override
    			public void onAnimationRepeat(Animation animation) {
    			}

    			@Override
    			public void onAnimationStart(Animation animation) {
    			}
    		});
    		translateAnimation2.setDuration(300);
    		if (boo){
    			llHomeBottomNavigationBottom.setAnimation(translateAnimation);
    			llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
    		}else{
    			llHomeBottomNavigationBottom.setAnimation(translateAnimation2);
    			llHomeBottomNavigationBottom.setVisibility(View.GONE);
    		}
    	}

    	/**
    	 * 设置底栏选中
    	 * 
    	 * @param index
    	 */
    	public void setBottomSelected(int index) {
    		AdColumnDialog adColumnDialog = AdDialogProvider.getInstance(context, this);
    		if (!adColumnDialog.isDialogShowing()) {
    			if (currentColumn != null){
    				// A null entry in advMap means no ad has been handled for this column yet. The ad
    				// loads only if no ad dialog is showing, the style is an ad column and the user
    				// group is allowed.
    				Boolean boo = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
    				if(ColumnAdvLoader.isAdvColumn(currentColumn.columnStyle)&&boo==null){
    					if (checkColumnContainUserGroupID(currentColumn.accessType,currentColumn.allowUserGroupID))
    					adColumnDialog.loadAd(String.valueOf(currentColumn.getColumnID()));
    				}
    			}
    		}

    		// Header mode "1" is used only for the first tab when currentUrl is "1". Every other case
    		// gets "0".
    		if (index == 0 && "1".equalsIgnoreCase(currentUrl)){
    			initHeaderUI("1", index);
    		} else {
    			initHeaderUI("0", index);
    		}
    		if (actionBar != null) {
    			// "地方", "读报" and "个人中心" draw their own header. The action bar is hidden and, on API 21
    			// and above, content goes under a transparent status bar.
    			if (!"地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).
    					columnStyle) &&
    					!"读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).
    							columnStyle)&&
    			        !"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).
    					columnStyle)) {
    				this.setStatusBarColorDefault();
    				actionBar.show();
    			} else {
    				actionBar.hide();
    				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    					View decorView = getWindow().getDecorView();
    					decorView.setSystemUiVisibility(
    							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    					getWindow().setStatusBarColor(Color.TRANSPARENT);
    				}
    				toolbar_top_v2.setVisibility(View.GONE);
    				bottomBarView.setVisibility(View.GONE);
    			}
    		}

    		if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) ||
    				"读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) ||
    				"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
    			layout_toolbar_container.setVisibility(View.GONE);
    			if ("1".equalsIgnoreCase(currentUrl)&&
    					readApp.configBean.TopNewSetting.toolbar_status_color_switch){
    				if ("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)){
    					if (readApp.configBean.EpaperSetting.epaper_style == 1){
    						toolbar_top_v2.setVisibility(View.GONE);
    						if (!DeviceUtils.canUseLightStatusBar()){
                            }else {
                                // This call replaces every system UI flag, including the fullscreen
                                // layout flags set above.
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
    					}else{
    						toolbar_top_v2.setVisibility(View.VISIBLE);
    					}
    				}else{
    					toolbar_top_v2.setVisibility(View.VISIBLE);
    				}
    			}else if ("0".equals(currentUrl) && "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
    					&& "1".equalsIgnoreCase(bottomTabStyle)){
    				toolbar_top_v2.setVisibility(View.VISIBLE);
    			}else{
    				toolbar_top_v2.setVisibility(View.GONE);
    			}
    			// "地方" always ends with the top toolbar hidden, whatever the branches above chose.
    			if("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)){
    				toolbar_top_v2.setVisibility(View.GONE);
    			}
    		} else {
    			ConfigBean configBean = readApp.configBean;
    			if (configBean.EpaperSetting.epaper_style == 1
    					&& Color.parseColor(configBean.TopNewSetting.toolbar_status_color) != -1
    					&& DeviceUtils.canLayoutFullscreen()){
    				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    			}
    			layout_toolbar_container.setVisibility(View.VISIBLE);
    			if ("1".equalsIgnoreCase(currentUrl)&&
    					readApp.configBean.TopNewSetting.toolbar_status_color_switch
    					&& "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)){
    				toolbar_top_v2.setVisibility(View.VISIBLE);
    			}else{
    				toolbar_top_v2.setVisibility(View.GONE);
    			}
    		}
    		int size = 5;
    		// Shows at most five tabs. If the cache holds no list, size stays 5, so the loop expects
    		// at least five columns.
    		if(ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() <= 5) {
    			size = ColumnCache.getInstance().columns.size();
    		}
    		if(llHomeBottomNavigationBottom != null){
    			for (int i = 0; i < size; i++) {
    				final int position = i;
    				if(readApp.configBean.TopNewSetting.news_tab_style == 1&&
    						!"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)){
    					String urlSelect = "";
    					String urlUnSelect = "";
    					if (index == i){
    						urlSelect = ColumnCache.getInstance().columns.get(i).imgUrl;
    					}else{
    						if (readApp.configBean.TopNewSetting.news_tab_style == 1){
    							urlUnSelect = ColumnCache.getInstance().columns.get(i).imgUrlUncheck;
    						}else{
    							urlUnSelect = ColumnCache.getInstance().columns.get(i).imgUrl;
    						}
    					}
    					if (index == i) {
    						// The current icon is the placeholder, so the tab keeps its old image
    						// until the load ends. Position is copied into a final local because the
    						// callback runs later.
    						Glide.with(context).load(StringUtils.isEmpty(urlSelect)?R.drawable.bottom_new_normal:urlSelect)
    								.placeholder(tabIcons.get(i).getDrawable())
    								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
    							@Override
    							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
    								tabIcons.get(position).setImageDrawable(drawable);
    								// Gray is applied again after each load because the new drawable
    								// replaces the grayed one.
    								if (themeData.themeGray==1) {
    	    						 	GrayUtils.setGray(tabIcons.get(position));
    	    						 }
    							}
    						});
    					} else {
    						Glide.with(context).load(StringUtils.isEmpty(urlUnSelect)?R.drawable.bottom_new_normal:urlUnSelect)
    								.placeholder(tabIcons.get(i).getDrawable())
    								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
    							@Override
    							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
    								tabIcons.get(position).setImageDrawable(drawable);
    								if (themeData.themeGray==1) {
    	    						 	GrayUtils.setGray(tabIcons.get(position));
    	    						 }
    							}
    						});
    					}
    				}
    				// 图片逻辑
    				else if("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).
    						columnStyle)){
    					// For the "个人中心" tab, lastSelectedTag and lastLocationKey serve as icon URLs.
    					// When empty, a built-in icon is picked by news_head_icon_style.
    					String urlSelect = lastSelectedTag;
    					String urlUnSelect = lastLocationKey;
    					if (index == i) {
    						Glide.with(context).load(StringUtils.isEmpty(urlSelect)?readApp.configBean.TopNewSetting.news_head_icon_style==1?R.drawable.icon_tab_user_select_new:R.drawable.icon_tab_user_selected:urlSelect)
    								.placeholder(tabIcons.get(i).getDrawable())
    								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
    							@Override
    							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
    								tabIcons.get(position).setImageDrawable(drawable);
    								if (themeData.themeGray==1) {
    	    						 	GrayUtils.setGray(tabIcons.get(position));
    	    						 }
    							}
    						});
    					} else {
    						Glide.with(context).load(StringUtils.isEmpty(urlUnSelect)?(readApp.configBean.TopNewSetting.news_head_icon_style==1?R.drawable.icon_tab_user_nomal_new:R.drawable.icon_tab_user_nomal):urlUnSelect)
    								.placeholder(tabIcons.get(i).getDrawable())
    								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
    							@Override
    							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
    								tabIcons.get(position).setImageDrawable(drawable);
    								if (themeData.themeGray==1) {
    	    						 	GrayUtils.setGray(tabIcons.get(position));
    	    						 }
    							}
    						});
    					}
    				}else{
    					// Other styles use imgUrl for both states, so only the title colour and the
    					// selected flag mark the current tab.
    					String urlSelect = ColumnCache.getInstance().columns.get(i).imgUrl;
    					String urlUnSelect = ColumnCache.getInstance().columns.get(i).imgUrl;
    					if (index == i) {
    						Glide.with(context).load(StringUtils.isEmpty(urlSelect)?R.drawable.bottom_new_normal:urlSelect)
    								.placeholder(tabIcons.get(i).getDrawable())
    								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
    							@Override
    							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
    								tabIcons.get(position).setImageDrawable(drawable);
    								if (themeData.themeGray==1) {
    	    						 	GrayUtils.setGray(tabIcons.get(position));
    	    						 }
    							}
    						});
    					} else {
    						Glide.with(context).load(StringUtils.isEmpty(urlUnSelect)?R.drawable.bottom_new_normal:urlUnSelect)
    								.placeholder(tabIcons.get(i).getDrawable())
    								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
    							@Override
    							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
    								tabIcons.get(position).setImageDrawable(drawable);
    								if (themeData.themeGray==1) {
    	    						 	GrayUtils.setGray(tabIcons.get(position));
    	    						 }
    							}
    						});
    					}
    				}
    				bottomTabTitles.get(i).setTextColor(index == i ? dialogColor : getResources().getColor(R.color.bottom_bar_text));
    				// When the same index is chosen again, the selected flags are left as they are if
    				// the current column is "电视", "广播" or "视频". The test uses currentColumn, not
    				// column i.
    				if (index == lastCurrIndex){
    					if (!currentColumn.columnStyle.
    							equalsIgnoreCase("电视") &&
    							!currentColumn.columnStyle.
    									equalsIgnoreCase("广播") &&
    							!currentColumn.columnStyle.
    									equalsIgnoreCase("视频"))
    						llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i ? true : false);
    				}else{
    					llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i ? true : false);
    				}
    			}
    		}
    	}

    	@Override
    	public void setContentView(int layoutResID) {
    		super.setContentView(layoutResID);
    		// Read only after the layout is set, from the value kept by the application.
    		statusBarHeight = readApp.staBarHeight;
    		Logger.log("ChenK","状态栏-方法1:"+statusBarHeight+"==px2dp:=="+DensityUtils.px2dp(context,statusBarHeight));
    	}

    	public void setCurrentColumnName(WebView captchaView, boolean isClickHome, String name) {
    		this.webView = captchaView;
    		if(isClickHome){
    			if (layout_toolbar_container.getVisibility() == View.GONE){
    				layout_toolbar_container.setVisibility(View.VISIBLE);
    			}
    			// The new name is written back into the shared cache at currentIndex, so other readers
    			// of the cache see it.
    			currentColumn.columnName = name;
    			ColumnCache.getInstance().columns.set(currentIndex, currentColumn);
    			homeTitleView.setText(name);
    		} else {
    			// For "外链" columns, a non-home click hides the toolbar and keeps the index in
    			// storePageIndex.
    			if (currentColumn.columnStyle.
    					equalsIgnoreCase("外链")) {
    				this.storePageIndex = this.currentIndex;
    				layout_toolbar_container.setVisibility(View.GONE);
    			}
    		}
    	}

    /**
     * isZoom true slides the column editor panel in, and false slides it out. The toolbar, icons
     * and bottom bar are switched to match.
     */
    public void setCustomColumnLayoutHideShow(boolean isZoom) {
       
        // Drops any slide still attached to the panel, so the animation set below is the only one
        // that runs.
        popViewSubScribe.clearAnimation();
        // Slides the column editor in from the bottom, or back out of view
        Animation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        Animation outHidden = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        // Both slides last 300 ms. The panel is made VISIBLE or GONE only when its slide ends, not
        // when it starts.
        out.setDuration(300);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // While the editor opens on tab 0, this view is hidden. It is shown again as soon
                // as closing begins, before the slide-out.
                if (leftSearchShown && leftSearchNavigationLayout != null && currentIndex == 0) {
                    leftSearchNavigationLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                popViewSubScribe.setVisibility(View.VISIBLE);

                popViewSubScribe.clearAnimation();
                // In scroll mode the panel is padded below the status bar, plus the 46 dp toolbar
                // when not zoomed. For example, at density 2.0 with a 50 px status bar that gives
                // 92 + 50 = 142 px.
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (readApp.isZoom) {
                        popViewSubScribe.setPadding(0, statusBarHeight, 0, 0);
                    } else {
                        popViewSubScribe.setPadding(0, DensityUtils.dip2px(context, 46.0F) + statusBarHeight, 0, 0);
                    }
                }
                if (tvColumnComplete != null) {
                    tvColumnComplete.setText("编辑");
                    tvColumnComplete.setTextColor(context.getResources().getColor(R.color.gray_999_light));
                }
                // -1 is posted when the current page has no news pager fragment.
                int slectedSecondIndex = -1;
                if (getCurrentNewsViewPagerFragment() != null) {
                    slectedSecondIndex = getCurrentNewsViewPagerFragment().getCurrentPosition();
                }
                // Tells subscribers that the editor is now open (true), with the tab index and the
                // second-level position. This is posted only after the slide has finished.
                EventBus.getDefault().post(new CommonParams.SettingsHolder("广播电视", true, currentIndex, slectedSecondIndex));
                // Assumes bottomTabStyle is non-null whenever hasNewMessage is true. The icon
                // hidden here is shown again when the editor closes.
                if (hasNewMessage && "0".equals(bottomTabStyle)) {
                    if (readApp.isLogins && leftDrawerRedDot != null) {
                        leftDrawerRedDot.setVisibility(View.GONE);
                    }
                }
                if (isLoadingBlocked) {
                    if (columnTopIcon != null && currentIndex == 0) {
                        columnTopIcon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        outHidden.setDuration(300);
        outHidden.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                popViewSubScribe.setVisibility(View.GONE);
                popViewSubScribe.clearAnimation();
                int slectedSecondIndex = -1;
                if (getCurrentNewsViewPagerFragment() != null) {
                    slectedSecondIndex = getCurrentNewsViewPagerFragment().getCurrentPosition();
                }
                // Same event as on opening, with false, sent once the panel is gone.
                EventBus.getDefault().post(new CommonParams.SettingsHolder("广播电视", false, currentIndex, slectedSecondIndex));
                if (hasNewMessage && "0".equals(bottomTabStyle)) {
                    if (readApp.isLogins && leftDrawerRedDot != null) {
                        leftDrawerRedDot.setVisibility(View.VISIBLE);
                    }
                }
                if (isLoadingBlocked) {
                    if (columnTopIcon != null && currentIndex == 0) {
                        columnTopIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (isZoom) {
           
            if (currentIndex == 0 && hasTopImage && "1".equalsIgnoreCase(currentUrl)) {
                mToolbar.setBackgroundColor(dialogColor);
            }

            // With search icon "1" and header search mode "2", the toolbar swaps
            // customColumnLayout for customColumnBackLayout while editing. The swap is reversed on
            // close.
            if (customColumnBackLayout != null && ("1").equalsIgnoreCase(currentUrl)) {
                if ("1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                    customColumnBackLayout.setVisibility(View.VISIBLE);
                    if (customColumnLayout != null) {
                        customColumnLayout.setVisibility(View.GONE);
                    }
                    // In this mode the status bar is changed only on tabs other than 0. Otherwise
                    // it is always changed.
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        if (currentIndex != 0) {
                            // Color.parseColor throws IllegalArgumentException on an unparseable
                            // config colour. When the configured status colour is white, dark
                            // status icons are requested and the bar is painted white.
                            if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                                if (DeviceUtils.isLightStatusBarSupported()) {
                                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                                }
                            }
                        }
                        if (currentIndex != 0) {
                            if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    getWindow().setStatusBarColor(Color.WHITE);
                                }
                            }
                        }
                    } else {
                        if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                            if (DeviceUtils.isLightStatusBarSupported()) {
                                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                        if (getResources().getColor(R.color.white) == Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getWindow().setStatusBarColor(Color.WHITE);
                            }
                        }
                    }
                }
            }

            popViewSubScribe.setAnimation(out);
            if ("1".equalsIgnoreCase(currentUrl)) {
                // The menu icon becomes a back arrow while editing. On the "1" layout it is tinted
                // white if the logo uses the theme colour, and iconColor otherwise.
                bottomImageO.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(topOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));

            } else {
                bottomImageO.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
            }

            leftUserNavigationLayout.setVisibility(View.VISIBLE);
            imgNewsSubcribe.setVisibility(View.GONE);
            tabShadow2.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);

            homeTitleView.setVisibility(View.GONE);
            // Counted only on opening, not on closing.
            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click", "主页自定义栏目按钮");
        } else {

            if (currentIndex == 0 && hasTopImage && "1".equalsIgnoreCase(currentUrl)) {
                applyTopBackground();
            }
            if (customColumnBackLayout != null && ("1").equalsIgnoreCase(currentUrl)) {
                if ("1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                    customColumnBackLayout.setVisibility(View.GONE);
                    customColumnLayout.setVisibility(View.VISIBLE);
                }
            }
            // bottomTabStyle "1" hides this view once editing ends. While editing it is always
            // visible.
            if ("1".equals(bottomTabStyle)) {
                leftUserNavigationLayout.setVisibility(View.GONE);
            } else {
                leftUserNavigationLayout.setVisibility(View.VISIBLE);
            }

            if (leftSearchShown && leftSearchNavigationLayout != null && currentIndex == 0) {
                leftSearchNavigationLayout.setVisibility(View.VISIBLE);
            }
            popViewSubScribe.setAnimation(outHidden);
            if ("1".equalsIgnoreCase(currentUrl)) {
                // Restores the menu icon. news_head_icon_style 1 selects the newer drawable.
                bottomImageO.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style != 1 ? R.drawable.icon_lefthead_menu : R.drawable.icon_lefthead_menu_new), ColorStateList.valueOf(topOldSetting.isShowLogoThemeColor ? getResources().getColor(R.color.white) : iconColor)));
            } else {
                bottomImageO.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style != 1 ? R.drawable.icon_lefthead_menu : R.drawable.icon_lefthead_menu_new), ColorStateList.valueOf(iconColor)));
            }
            String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
            // With search icon "1" and header "1", both subscribe icons stay hidden. Otherwise
            // header search mode "1" shows headerImage instead of them.
            if ("1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && ("1").equals(isShowToolsBarHeader)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                tabShadow2.setVisibility(View.GONE);
            } else {
                imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                tabShadow2.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                headerImage.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.VISIBLE : View.GONE);
            }
        }
        if (mToolbar != null) {
            // This final assignment decides the toolbar colour. It is transparent (0) only when
            // closed with a top image on tab 0, and dialogColor otherwise.
            mToolbar.setBackgroundColor(!isZoom && hasTopImage && currentIndex == 0 ? 0 : dialogColor);
            // The status bar top padding applies only on the "1" layout. When closed, it is also
            // dropped when a top image on tab 0 already extends under the status bar.
            mToolbar.setPadding(0, !isZoom ? ((hasTopImage && currentIndex == 0) || !"1".equals(currentUrl) ? 0 : statusBarHeight) : (!"1".equals(currentUrl) ? 0 : statusBarHeight), 0, 0);
        }

        // Only the first of these that is currently visible gets toggled. The logo is toggled only
        // when neither dot is showing. Each reappears only when closed and a top image exists.
        if (newsRedDot != null && newsRedDot.getVisibility() == View.VISIBLE) {
            newsRedDot.setVisibility(isZoom || !hasTopImage ? View.GONE : View.VISIBLE);
        } else if (newsRedDotSecond != null && newsRedDotSecond.getVisibility() == View.VISIBLE) {
            newsRedDotSecond.setVisibility(isZoom || !hasTopImage ? View.GONE : View.VISIBLE);
        } else {
            if (leftLogoView != null) {
                leftLogoView.setVisibility(isZoom || !hasTopImage ? View.GONE : View.VISIBLE);
            }
        }


        setTopToolBarHideShow(!isZoom);
        // With zero or one cached column the bottom navigation stays hidden in both states.
        if (ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 1) {
            setBottomHideShow(!isZoom);
        } else {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }

        // On tab 0 the editor title is left as it is.
        if (currentIndex != 0) {
            setShowColumnEditorTopTitle(isZoom);
        }

    }

    /**
     * The tab strip is forced visible on tab 0 or when the current page is a news pager, whatever
     * the caller passes.
     */
    public void setIsShowNiceTab(boolean isLoad, boolean isShow, String strTitle) {
        if (currentIndex == 0 || getCurrentNewsViewPagerFragment() != null) {
            isShow = true;
        }
        newsTabContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);

        // The custom header is hidden only when both flags are false.
        if (!isShow && !isLoad) {
            if (includeHomeToorbarCustomizeHead != null) {
                includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }
        } else {
            if (includeHomeToorbarCustomizeHead != null) {
                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }
            // The plain title text stands in for the tab strip. It shows exactly when the strip is
            // hidden.
            homeTitleView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
        if (homeTitleView.getVisibility() == View.VISIBLE) {
            // An empty title keeps whatever text was shown before.
            if (!StringUtils.isEmpty(strTitle)) {
                homeTitleView.setText(strTitle);
            }
        }
    }

    /**
     * Sets up the subscribe, search and custom column icons for the current tab from the toolbar
     * config. isLoad means the columns are ready to be shown.
     */
    public void setIsShowSubScribe(boolean isLoad) {
        Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-setIsShowSubScribe-0-" + isLoad);
        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        String nomalSearch = topOldSetting.TopOldSettingList.home_nomal_toolbar_search;
        // A top background counts only if the header is enabled and either the theme flag is set
        // or a theme top image is named.
        boolean hasTopBg = (hasTopBgTheme || !StringUtils.isEmpty(themeData.themTopBg)) && ("1").equalsIgnoreCase(isShowToolsBarHeader);
        if (currentIndex == 0) {
            // Branch order matters here. With search icon "1" and header "1", this branch wins
            // over the header-search branches below.
            if ("1".equalsIgnoreCase(isShowSearchIcon) && "1".equalsIgnoreCase(isShowToolsBarHeader)) {
                if (customColumnLayout != null) {
                    if (hasTopBg) {
                        customColumnLayout.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        if (Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color) == context.getResources().getColor(R.color.white)) {
                            customColumnLayout.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
                            if (leftSearchLayout != null) {
                                ((GradientDrawable) leftSearchLayout.getBackground()).setColor(Color.parseColor("#80F8F8F8"));
                            }
                            if (headerArrowIcon != null) {
                                headerArrowIcon.setColorFilter(dialogColor);
                            }
                        } else {
                            customColumnLayout.setBackgroundColor(dialogColor);
                        }
                    }
                }
                if (customColumnIcon != null && leftNavigationMenu != null) {
                    customColumnIcon.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                    leftNavigationMenu.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                    tabShadow2.setVisibility(View.GONE);

                    if (Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg) == getResources().getColor(R.color.white)) {
                        if (includeHomeToorbarCustomizeHead != null && !isLoad) {
                            includeHomeToorbarCustomizeHead.setBackgroundColor(dialogColor);
                        }
                    }
                }

                headerImage.setVisibility(View.VISIBLE);
                if (topOldSetting.logo_right_btn) {
                    if (logoRightBtnLayout != null) {
                        logoRightBtnLayout.setVisibility(View.VISIBLE);
                        int logo_right_btn_type = topOldSetting.logo_right_btn_type;
                        // Looked up in the toolbar on every call, so the field follows the current
                        // toolbar layout.
                        logoRightBtnImg = (ImageView) mToolbar.findViewById(R.id.logo_right_btn_img);
                        if (logoRightBtnImg != null) {
                            // setColor below changes the object held in toolbarBgDrawable itself,
                            // not a copy.
                            GradientDrawable drawable = toolbarBgDrawable;
                            if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) && !hasTopBg) {
                                drawable.setColor(dialogColor);
                            }

                            // Types 0, 1 and 2 map to the scan, e-paper and link icons. Any other
                            // value keeps the previous image.
                            if (logo_right_btn_type == 0) {
                                logoRightBtnImg.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_scan), ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                            } else if (1 == logo_right_btn_type) {
                                logoRightBtnImg.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_epaper), ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                            } else if (2 == logo_right_btn_type) {
                                logoRightBtnImg.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_logo_right_link), ColorStateList.valueOf(Color.parseColor(topOldSetting.logo_right_btn_color))));
                            }

                            if (readApp.olderVersion) {
                                int padding = (int) getResources().getDimension(R.dimen.home_top_icon_padding_older);
                                logoRightBtnImg.setPadding(padding, padding, padding, padding);
                            } else {
                                // The configured padding is in dp. For example, 8 dp at density
                                // 3.0 gives 24 px on each side.
                                int padding = readApp.configBean.TopNewSetting.right_icon_padding;
                                int logoPadding = DensityUtils.dip2px(context, padding);
                                if (topOldSetting.logo_right_btn && logoRightBtnImg != null) {
                                    logoRightBtnImg.setPadding(logoPadding, logoPadding, logoPadding, logoPadding);
                                }
                            }
                        }
                    }
                }
            }

            else if (("1").equalsIgnoreCase(isShowToolsBarHeader) && nomalSearch.equals("1")) {
                headerImage.setVisibility(View.GONE);
                imgNewsSubcribe.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                tabShadow2.setVisibility(isLoad ? View.VISIBLE : View.GONE);
            }

            else if (("1").equalsIgnoreCase(isShowToolsBarHeader) && nomalSearch.equals("2")) {
                frameContainer.setVisibility(View.GONE);
                bottomTabLayout.setVisibility(View.VISIBLE);
                imgNewsSubcribe.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                tabShadow2.setVisibility(isLoad ? View.VISIBLE : View.GONE);
            }

            else if (("2").equals(isShowSearchIcon) && ("0").equals(nomalSearch)) {
                if (customColumnIcon != null && leftNavigationMenu != null) {
                    customColumnIcon.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                    leftNavigationMenu.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                    tabShadow2.setVisibility(View.GONE);
                }
            }
        } else {
            // On other tabs the subscribe icons follow isLoad and the custom column icons are
            // always hidden.
            imgNewsSubcribe.setVisibility(isLoad ? View.VISIBLE : View.GONE);
            tabShadow2.setVisibility(isLoad ? View.VISIBLE : View.GONE);
            if (customColumnIcon != null) {
                customColumnIcon.setVisibility(View.GONE);
            }
            if (leftNavigationMenu != null) {
                leftNavigationMenu.setVisibility(View.GONE);
            }

        }
        // Toolbar colours are refreshed only after loading.
        if (isLoad) {
            updateToolbarColors();
        }
    }

    /**
     * Does nothing unless a NiceTabLayout is registered for the channel. If the cached view is
     * missing, the container is left empty.
     */
    public void setNewsNiceTabLayout(String channelId) {

        if (niceTabLayoutMap.get(channelId) != null) {
            newsTabContainer.removeAllViews();
            View niceView = niceTabViewMap.get(channelId);
            if (niceView != null) {
                // A view can have only one parent, so the cached view is detached first. Its
                // parent is assumed to be a FrameLayout.
                FrameLayout parent = (FrameLayout) niceView.getParent();
                if (parent != null) {
                    parent.removeView(niceView);

                }
                newsTabContainer.addView(niceView);
            }
        }
    }

    /**
     * Same rules as setNewsNiceTabLayout, using the slide-tab maps.
     */
    public void setNewsTabSlideLayout(String channelId) {

        if (tabSlideLayoutMap.get(channelId) != null) {
            newsTabContainer.removeAllViews();
            View slideView = tabSlideViewMap.get(channelId);
            if (slideView != null) {
                FrameLayout parent = (FrameLayout) slideView.getParent();
                if (parent != null) {
                    parent.removeView(slideView);

                }
                newsTabContainer.addView(slideView);
            }
        }
    }

    public void setShowColumnEditorTopTitle(boolean isShow) {
        // Looked up on each call. If the current layout has no such view, this is a no-op.
        titleView = (TextView) findViewById(R.id.column_editor_top_title);
        if (titleView != null) {
            titleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setShowTabLayout(boolean isShow) {
        if (newsTabContainer != null) {
            newsTabContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void setTabViewVisible(boolean isShow) {
        rl_home_bottom_navigation_bottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        layout_toolbar_container.setVisibility(isShow?View.VISIBLE:View.GONE);
        bottom_splite_line.setVisibility(isShow?View.VISIBLE:View.GONE);
        // The message badge follows the bars only on the first tab, and only while hasWxMsg is
        // set. Otherwise its visibility is left unchanged.
        if (currentIndex  ==  0) {
            if  (hasWxMsg)
                imgWxHomeMsg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        // Hiding the bars also enters fullscreen, so the status bar goes with them.
        if (isShow) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is locked closed only for bottomTabStyle "0" with the bars hidden. Every
        // other case unlocks it, which also undoes an earlier lock.
        if ("0".equals(bottomTabStyle) && !isShow) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

    }

    /**
     * 顶部图（top_red_img）的透明度。immediately 为 true 时立即设置并记入 lastRedImgAlpha，
     * 为 false 时慢慢变过去。
     */
    public void setTopRedImgAlpha(float alpha, boolean immediately) {
        if (newsRedDot == null) {
            return;
        }
        alpha = Math.max(0f, Math.min(1f, alpha));
        newsRedDot.animate().cancel();
        if (immediately) {
            newsRedDot.setAlpha(alpha);
            lastRedImgAlpha = alpha;
        } else {
            newsRedDot.animate().alpha(alpha).setDuration(animDuration).start();
        }
    }

    /**
     * 一级栏目tab背景的透明度（0 透明，1 不透明）；immediately 为 false 时慢慢变过去。
     */
    public void setTopColumnsBgAlpha(float alpha, boolean immediately) {
        if (newsTabLayout == null || newsTabLayout.getBackground() == null) {
            return;
        }
        final Drawable background = newsTabLayout.getBackground().mutate();
        int target = (int) (255 * Math.max(0f, Math.min(1f, alpha)));
        if (immediately) {
            background.setAlpha(target);
        } else {
            ObjectAnimator.ofInt(background, "alpha", background.getAlpha(), target).setDuration(animDuration).start();
        }
    }

    /**
     * 跟随banner：首页 banner 翻到 position 页时记下这页的图作为顶部大图，停在跟随banner的栏目上时立即换上。
     */
    @Override
    public void onBannerScroll(String imgUrl, int bgColor, int position, boolean topQuick) {
        topBigImgUrl = imgUrl;
        if (currentIndex == 0 && inIndex0Page && readApp.configBean.TopNewSetting.follow_banner_change) {
            setTopBigBgImg(imgUrl, position);
        }
    }

    /**
     * 跟随banner换顶部大图：url 为空时换回主题的顶部图。position 为新闻页当前栏目位置。
     */
    public void setTopBigBgImg(String url, int position) {
        if (headerArrowIcon == null) {
            return;
        }
        if (StringUtils.isEmpty(url)) {
            if (defaultBackground != null) {
                headerArrowIcon.setImageDrawable(defaultBackground);
            }
        } else {
            Glide.with(this).load(url).placeholder(defaultBackground).into(headerArrowIcon);
        }
    }

    /**
     * Sets up the toolbar for a column. A columnStyle of "新闻" or "新闻icon" (any case) shows the tab
     * strip; any other style shows a plain title, whose text comes from currentColumn rather than
     * newColumn.
     */
    public void setToolBarShowContent(final NewColumn newColumn) {
        // topOldSetting must be set before this runs, since it is read for every column.
        String isShowSearchIcon = topOldSetting.TopOldSettingList.isShowSearchIcon;
        if (!"新闻".equalsIgnoreCase(newColumn.columnStyle) && !"新闻icon".equalsIgnoreCase(newColumn.columnStyle)) {
            if ("1".equals(bottomTabStyle) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                // INVISIBLE keeps the icons' space in the layout, while GONE removes it and lets
                // the title shift.
                if ("1".equals(bottomTabStyle) && "1".equalsIgnoreCase(currentUrl) && "2".equalsIgnoreCase(isShowSearchIcon)) {
                    imgNewsSubcribe.setVisibility(View.INVISIBLE);
                    imgToolbarRight.setVisibility(View.INVISIBLE);
                } else {
                    imgNewsSubcribe.setVisibility(View.GONE);
                    imgToolbarRight.setVisibility(View.GONE);
                }
                // INVISIBLE only when isShowSearchIcon is neither "1" nor "0", and is not "2"
                // together with bottomTabStyle "1". Examples: "2" with style "0" gives INVISIBLE;
                // "2" with style "1" gives GONE; null gives INVISIBLE.
                searchLayout.setVisibility(!"1".equalsIgnoreCase(isShowSearchIcon) && !"0".equalsIgnoreCase(isShowSearchIcon) && ("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(bottomTabStyle)) == false ? View.INVISIBLE : View.GONE);
                // Overrides the line above for the one case where currentUrl is "1".
                if ("2".equalsIgnoreCase(isShowSearchIcon) && "1".equals(bottomTabStyle) && "1".equals(currentUrl)) {
                    searchLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                imgNewsSubcribe.setVisibility(View.INVISIBLE);
                imgToolbarRight.setVisibility(View.INVISIBLE);
            }
            newsTabContainer.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setText(currentColumn.columnName);
        } else {
            imgNewsSubcribe.setVisibility(View.VISIBLE);
            imgToolbarRight.setVisibility(View.VISIBLE);
            if ("1".equalsIgnoreCase(isShowSearchIcon) || "2".equalsIgnoreCase(isShowSearchIcon)) {
                imgNewsSubcribe.setVisibility(View.GONE);
                searchLayout.setVisibility("1".equals(bottomTabStyle) ? View.GONE : View.VISIBLE);//按钮隐藏和显示
            }

            // These three lines run after the search-icon block, so home_nomal_toolbar_search
            // alone decides the final state here. "1" swaps both icons for headerImage. The value
            // must be non-null.
            imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
            imgToolbarRight.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
            headerImage.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.VISIBLE : View.GONE);
            newsTabContainer.setVisibility(View.VISIBLE);
            // subColumnAlign "1" shrinks the tab container to its content. Otherwise it keeps the
            // width from the layout.
            if ("1".equals(newColumn.subColumnAlign)) {
                ViewGroup.LayoutParams layoutParams = newsTabContainer.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                newsTabContainer.setLayoutParams(layoutParams);
            }
            toolbarTitle.setVisibility(View.GONE);
            setNewsTabSlideLayout(newColumn.columnID + "");

            if (getCurrentNewsViewPagerFragment()!=null)
                getCurrentNewsViewPagerFragment().updateCustomColumnIcon();

        }
        if ("1".equals(bottomTabStyle)) {
            imgLeftArrow.setVisibility(View.GONE);
        } else {
            imgLeftArrow.setVisibility(View.INVISIBLE);
        }
        imgHomeBack.setVisibility(View.GONE);
        imgToolbarExtra.setVisibility(View.GONE);
    }

    /**
     * When true, the head slides up from one own-height below and ends VISIBLE. When false, it
     * slides down by its own height and ends GONE.
     */
    public void setTopHomeToorbarCustomizeHeadHideShow(final boolean isShowAimInline) {
        // Drops any slide still attached from an earlier call before the new one is set.
        includeHomeToorbarCustomizeHead.clearAnimation();
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(300);
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mShowAction.setDuration(300);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation does not request a redraw, unlike startAnimation, so the slide plays when
        // the view is next drawn.
        if (isShowAimInline) {
            includeHomeToorbarCustomizeHead.setAnimation(mHiddenAction);
        } else {
            includeHomeToorbarCustomizeHead.setAnimation(mShowAction);
        }
    }

    /**
     * 设置栏目头部展示滑动
     */
    public void setTopToolBarHideShow(boolean show) {
        newsTabContainer.clearAnimation();
        toolbarTitle.clearAnimation();
        // The show path only refreshes the column icon. It does not restore the visibility of the
        // tab container or the title.
        if (show) {
            if (getCurrentNewsViewPagerFragment()!=null)
                 getCurrentNewsViewPagerFragment().updateCustomColumnIcon();

        } else {
            TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            mHiddenAction.setDuration(300);
            toolbarTitle.setText("掌中庆阳");
            newsTabContainer.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.GONE);
            toolbarTitle.startAnimation(mHiddenAction);
        }

    }

    /**
     * Exactly one of the drawer button and the page back button is visible. Page history selects
     * the back button.
     */
    public void setYouZanWebViewBack(boolean hasHistory) {
        if (hasHistory) {
            imgLeftNavigation.setVisibility(View.GONE);
            imgWebViewBack.setVisibility(View.VISIBLE);
        } else {
            imgLeftNavigation.setVisibility(View.VISIBLE);
            imgWebViewBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void rightMoveEvent() {
    }

    public void onNavigationDrawerItemSelected(int position) {

    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean isExitAnimationEnabled() {
        return false;
    }

    @Override
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    public void setStatusBarColorDefault(){
        // The top bar colour is replaced by dialogColor when it equals the overall theme colour.
        // With open_jrnsh_config on, it is also replaced whenever currentIndex is 0.
        int tmpColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        if(readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
            tmpColor = currentIndex == 0 ? dialogColor : (tmpColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) ? dialogColor : tmpColor );
        } else{
            tmpColor = tmpColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)?dialogColor:tmpColor;
        }
        // setSystemUiVisibility replaces the whole flag set, so when themeGray is 1 the
        // LAYOUT_STABLE call below drops this light-status-bar flag again.
        if (tmpColor == getResources().getColor(R.color.white) && DeviceUtils.canSetLightStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (themeData.themeGray == 1){
            tmpColor = dialogColor;
            if (DeviceUtils.canSetSystemUiVisibility()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        StatusBarUtils.setDrawerLayoutColor(this,mDrawerLayout, tmpColor,0);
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
    public void showError(String errMsg) {

    }

    public void showException(String msg){

    }

    private class HomeWebChromeClient extends BaseWebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Progress 100 always ends the refresh indicator. Below 100 it is switched on only
            // while forceReload is set and h() returns false.
            if (i == 100){
                swipeRefreshWebview.setRefreshing(false);
            }
            else
            if (!swipeRefreshWebview.isRefreshing() && forceReload){
                swipeRefreshWebview.setRefreshing(true);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String pageTitle) {
            // Empty titles and titles containing "http" are ignored, so a bare URL never replaces
            // the shown title.
            if (!StringUtils.isEmpty(pageTitle) && !pageTitle.contains("http")) {
                /**
                 * 标题宽于可用宽度时靠左显示在关闭按钮右侧，否则居中
                 */
                shequTitle.setText(pageTitle);
                Rect tmpRect = new Rect();
                shequTitle.getPaint().getTextBounds(pageTitle, 0, pageTitle.length(), tmpRect);
                ViewGroup.LayoutParams titleWidth = shequTitle.getLayoutParams();
                // setLayoutParams only requests a layout, so getWidth() below still returns the
                // last laid-out width. Example: a 720 px screen at density 2 gives 720 - 276 = 444
                // px here.
                titleWidth.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 138.0F);
                shequTitle.setLayoutParams(titleWidth);
                // A title wider than the view is left-aligned right of the close button, with
                // screen width minus 107dp and a 15dp right margin. Otherwise it is centred at
                // screen width minus 92dp.
                if (shequTitle.getWidth() < tmpRect.width()) {
                    ViewGroup.LayoutParams titleWidthLeft = shequTitle.getLayoutParams();
                    titleWidthLeft.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 107.0F);
                    shequTitle.setLayoutParams(titleWidthLeft);
                    shequTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_close);
                    layoutParams.addRule(RelativeLayout.END_OF, R.id.img_left_close);
                    layoutParams.setMargins(0, 0, ScreenUtils.dip2px(context, 15.0F), 0);
                    setTitleParmLayout(layoutParams);
                } else {
                    ViewGroup.LayoutParams titleWidthLeft = shequTitle.getLayoutParams();
                    titleWidthLeft.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 92.0F);
                    shequTitle.setLayoutParams(titleWidthLeft);
                    shequTitle.setGravity(Gravity.CENTER);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shequTitle.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.shequ_title);
                    layoutParams.addRule(RelativeLayout.END_OF, R.id.shequ_title);
                    layoutParams.setMargins(0, 0, 0, 0);
                    setTitleParmLayout(layoutParams);
                }
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the chooser is handled here and that the
            // stored valueCallback will be answered.
            showImageChooser();
            uploadCallback = valueCallback;
            HomeActivity.this.filePathCallback = valueCallback;
            return true;
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType) {
            super.openFileChooser(valueCallback, acceptType);
            fileChooserCallback = valueCallback;
            showImageChooser();
        }

        private HomeWebChromeClient() {
            super(HomeActivity.this);
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            super.openFileChooser(valueCallback, acceptType, capture);
            fileChooserCallback = valueCallback;
            showImageChooser();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * 修改当前定位栏目
     * @param mNewColumn
     */

   public void updateHomeLocationData(NewColumn mNewColumn) {
        // The old location column's fragment is removed under the current homeCurrentLocationId.
        // This must happen before the id is replaced below, or the old entry can no longer be
        // found.
        forceLocationColumn = true;
        currentColumn = mNewColumn;
        FragmentTransaction tmpTransaction = fragmentManager.beginTransaction();
        // Keys are the column id as a string, the same form passed at 158.
        NewsViewPagerFragment page = newsFragmentMap.get(ReaderApplication.homeCurrentLocationId + "");
        // A fragment that is not added is only dropped from the map, with no remove step in the
        // transaction.
        if (page != null && page.isAdded()) {
            tmpTransaction.remove(page);
            page.onDestroy();
        }
        newsFragmentMap.remove(ReaderApplication.homeCurrentLocationId + "");
        tmpTransaction.commitAllowingStateLoss();
        ReaderApplication.homeCurrentLocationId = mNewColumn.columnID;
        loadColumnData(ReaderApplication.homeCurrentLocationId);
    }
}
