/*
 * Builds the e-paper screen: a title bar with a menu or back button, history and share buttons,
 * two tabs for the page view and the issue list, and a content area. In vertical-load mode
 * (epaperType 0 and isBottomEpaperVerticalLoad "1") both child fragments sit in a two-page
 * ViewPager. Otherwise showFragment swaps them into ll_container through the child fragment
 * manager. onCreateView reads arguments and config colors, then refreshView creates the child
 * fragments and asks the presenter for the paper, and the presenter's showEpaper callback selects
 * a tab. epaperDate carries the issue picked in the history screen into the child fragments and
 * the share poster URL.
 */
package com.torberio.activity.digital.epaper.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.umeng.analytics.MobclickAgent;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.EmptyViewFragment;
import com.torberio.activity.digital.presenter.EpaperHistoryPresenter;
import com.torberio.activity.digital.presenter.EpaperPresenter;
import com.torberio.activity.digital.mvp.view.EpaperView;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.PosterAlertDialog;
import com.torberio.activity.widget.VerticalViewPager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子报fragment
 */
public class EpaperFragment extends EmptyViewFragment implements EpaperView,
        View.OnClickListener, VerticalViewPager.OnPullListener {
    /**
     * Holds the page view and the issue list as two pages. It is visible only in vertical-load
     * mode, where refreshView gives it a new adapter on each run and hides ll_container.
     */
    private ViewPager contentPager;
    private LinearLayout containerLayout;
    private LinearLayout leftTabLayout;
    private LinearLayout rightTabLayout;
    LinearLayout epaperLayout;
    private View dividerLine;
    private TextView leftTabText, rightTabText, dateTextView;
    private ImageView leftIndicatorImage, rightIndicatorImage;
    private GradientDrawable indicatorDrawable;
    private MaterialProgressBar loadingBar;
    private ImageView shareButton;//分享
    private ImageView historyButton;//历史版面
    private RelativeLayout historyLeftLayout;//历史（左）
    private RelativeLayout slideLeftLayout;//切换左侧栏
    private ImageView historyLeftImage;//历史图标（左）
    private ImageView backImage;//左侧菜单或返回图标
    private ImageView redDotImage;//左侧栏红色提示点
    private RelativeLayout titleLayout;
    private int pageCount, pageSpacing;
    /**
     * Rebuilt by refreshView in vertical-load mode as the page fragment followed by the list
     * fragment; that order makes pager position 0 the left tab and position 1 the right tab.
     */
    private ArrayList<Fragment> fragments;

    //历史版面的日期
    private String epaperDate;
    /**
     * Read from the isHomeScroll argument; together with FenceSetting.isScroll it decides whether
     * epaperLayout gets top padding for a header drawn above it.
     */
    boolean isHomeScroll = false;

    private EpaperPresenter presenter;

    //是否属于首页
    public boolean isHome;
    /**
     * The pager's own right-edge overscroll effect, read by reflection in onCreateView. It stays
     * null when that lookup fails, which turns off the overscroll-to-history check in
     * EpaperPageChangeListener.
     */
    private EdgeEffect rightEdgeEffect;
    /**
     * Created once and reused; its pendingData is refreshed with epaperDate before it is shown or
     * paged to.
     */
    private EPaperListFragment historyPageFragment;
    /**
     * showFragment replaces it on each call except in vertical-load mode. Its curLayoutIdAndDate
     * and currentPosition also feed the share poster URL.
     */
    private EpaperPageFragment epaperPageFragment;
    /**
     * Last pager position selected, written by the page change listener.
     */
    private int currentPage;
    /**
     * From the epaper argument, 0 when absent. Value 1 marks a child page: showFragment always
     * swaps fragments in for it and the slide button is hidden. Only 0 can enable vertical-load
     * mode.
     */
    private int epaperType;
    private View toolbarTopView;
    private boolean isHomeLeft = false;
    private boolean isBackVisible = false;
    private boolean showDotStarted = false;
    /**
     * "1" hides the left slide button unless isBackVisible is set. Any other value, including the
     * default "0", sizes the status bar spacer and sets the button and red dot by epaperType and
     * login state.
     */
    private String leftOrTab = "0";
    private String columnId;
    /**
     * Height given to the status bar spacer; it stays 0 when the argument is missing.
     */
    private int staBarHeight = 0;
    /**
     * Value 1, together with epaper_title_bg_style 1, switches the title bar to
     * epaper_title_bg_color.
     */
    private int fromState = 0;
    private int statusBarColor;

    /**
     * The application context cast to ThemeData. A themeGray of 1 makes tab texts white and sets
     * backgrounds to dialogColor across this screen.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Cleared on the first visible setUserVisibleHint call, so the padding adjustment there runs
     * only on later calls.
     */
    private boolean isFirstShow = true;
    LinearLayout headerLayout;
    LinearLayout tabsLayout;
    View shadowView;
    View dividerView;
    Toolbar toolbar;
    /**
     * Set by the constructor but overwritten in onCreateView with the host activity's index, or -1
     * when the host is not a HomeActivity. Value 0 together with a toolbar enables the taller top
     * padding.
     */
    int currentIndex;
    View bottomView;

    public EpaperFragment() {
    }

    /**
     * Header views are stored only when a toolbar is given. With a null toolbar every header field
     * keeps its default, which turns off the toolbar-dependent padding in onCreateView and
     * setUserVisibleHint.
     */
    public EpaperFragment(Toolbar toolbar, LinearLayout tabsLayout, View dividerView, LinearLayout headerLayout, View shadowView, int currentIndex, View bottomView) {
        this();
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.tabsLayout = tabsLayout;
            this.dividerView = dividerView;
            this.toolbar = toolbar;
            this.shadowView = shadowView;
            this.currentIndex = currentIndex;
            this.bottomView = bottomView;
        }
    }

    /**
     * Without privacy consent it shows the consent dialog, starts the SDKs if the user agrees, and
     * returns without sharing, so a second tap is needed. With consent it opens a new poster
     * dialog at once. When a page fragment exists it downloads the poster image into the device
     * image directory, and PosterSaveCallback then fills the dialog.
     */
    private void sharePoster() {
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof BaseActivity) {
                if (!ReaderApplication.getInstace().isAgreePrivacy) {
                    ((BaseActivity) activity).showPrivacyDialog();
                    ((BaseActivity) activity).setmOnPrivacyClickListener(agree -> {
                        ((BaseActivity) activity).materialPrivacyDialog = null;
                        if (agree) {
                            ((BaseActivity) activity).initSDKMethod();
                        }
                    });
                    return;
                }
                ((BaseActivity) activity).posterAlertDialog = new PosterAlertDialog(getContext(), getActivity(), 1, "-1", "3");
                if (!((BaseActivity) activity).posterAlertDialog.isShowing()) {
                    ((BaseActivity) activity).posterAlertDialog.show();
                }
                // The session id for the poster URL comes from the sid entry of the common request
                // headers.
                HashMap<String, String> headerMap = ApiUrls.getCommonHeaders();
                if (epaperPageFragment != null) {
                    String[] arr = {};
                    String dateTime = epaperPageFragment.curLayoutIdAndDate;
                    String date = "";
                    String time = "";
                    // curLayoutIdAndDate is split on colons. For "A:B" date becomes A and time
                    // becomes B, and any further parts are ignored. An empty value, or one with no
                    // colon, leaves both as empty strings.
                    if (!TextUtils.isEmpty(dateTime)) {
                        arr = dateTime.split(":");
                        if (arr != null && arr.length >= 2) {
                            date = arr[0];
                            time = arr[1];
                        }
                    }
                    // Arguments in order: session id, an empty value, the column, "0", the current
                    // page index from getPosition as text, then date and time.
                    String hostUrl = ApiUrls.getSharePosterUrl(headerMap.get("sid"), "", columnId, "0", getPosition() + "", date, time);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                    // The file name is posterPage, then the current time formatted as
                    // yyyyMMdd_HHmmss, then .png, so taps in different seconds write different
                    // files.
                    String fileName = "posterPage" + sdf.format(new Date()) + ".png";
                    // The saved file name and the URL travel in the callback so the dialog can
                    // show the image once the download succeeds.
                    RequestManager.getInstance().downloadAndSave(hostUrl, com.galvovex.common.util.DeviceUtils.getImageDir(activity) + "/" + fileName, new PosterSaveCallback(this, activity, fileName, hostUrl));
                }
            }
        }
    }


    /**
     * Marks the left tab (page view) as selected when isLeft is true, otherwise the right tab
     * (list). Indicator style 0 shows the chosen tab's indicator image; style 1 gives it the
     * rounded indicatorDrawable built in onCreateView. Text colors come from the selected and
     * unselected config colors, with dialogColor used where the config names the theme color.
     */
    private void updateTabColors(boolean isLeft) {
        if (isLeft) {
            leftIndicatorImage.setVisibility(application.configBean.EpaperSetting.epaper_news_indicator_style == 0 ? View.VISIBLE : View.INVISIBLE);
            rightIndicatorImage.setVisibility(View.INVISIBLE);
            // 根据选择的指示器效果，设置对应的背景
            leftTabLayout.setBackgroundDrawable(application.configBean.EpaperSetting.epaper_news_indicator_style == 1 ? indicatorDrawable : null);
            rightTabLayout.setBackgroundDrawable(null);
            if (application.isThemeColor(application.configBean.EpaperSetting.digitalNaviSelectedFontColor)) {
                leftTabText.setTextColor(dialogColor);
            } else {
                leftTabText.setTextColor(Color.parseColor(application.configBean.EpaperSetting.digitalNaviSelectedFontColor));
            }
            if (application.isThemeColor(application.configBean.EpaperSetting.digitalNaviUnSelectedFontColor)) {
                rightTabText.setTextColor(dialogColor);
            } else {
                rightTabText.setTextColor(Color.parseColor(application.configBean.EpaperSetting.digitalNaviUnSelectedFontColor));
            }
            // Checked after the config colors so the gray theme overrides them with white for both
            // tabs.
            if (themeData.themeGray == 1) {
                leftTabText.setTextColor(getResources().getColor(R.color.white));
                rightTabText.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            leftIndicatorImage.setVisibility(View.INVISIBLE);
            rightIndicatorImage.setVisibility(application.configBean.EpaperSetting.epaper_news_indicator_style == 0 ? View.VISIBLE : View.INVISIBLE);
            leftTabLayout.setBackgroundDrawable(null);
            rightTabLayout.setBackgroundDrawable(application.configBean.EpaperSetting.epaper_news_indicator_style == 1 ? indicatorDrawable : null);
            if (application.isThemeColor(application.configBean.EpaperSetting.digitalNaviSelectedFontColor)) {
                rightTabText.setTextColor(dialogColor);
            } else {
                rightTabText.setTextColor(Color.parseColor(application.configBean.EpaperSetting.digitalNaviSelectedFontColor));
            }
            if (application.isThemeColor(application.configBean.EpaperSetting.digitalNaviUnSelectedFontColor)) {
                leftTabText.setTextColor(dialogColor);
            } else {
                leftTabText.setTextColor(Color.parseColor(application.configBean.EpaperSetting.digitalNaviUnSelectedFontColor));
            }
            if (themeData.themeGray == 1) {
                leftTabText.setTextColor(getResources().getColor(R.color.white));
                rightTabText.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Presenter callback: flg 1 selects the left tab and the page view, and any other value
     * selects the list.
     */
    @Override
    public void showEpaper(Object isEpaper, int flg) {
        Logger.d("EpaperFragment", "EpaperFragment-" + "flg:" + flg);
        if (flg == 1) {
            //电子版
            updateTabColors(true);
            showFragment(true);
        } else {
            //历史版面
            updateTabColors(false);
            showFragment(false);
        }
    }

    /**
     * Sends nothing until privacy consent is given and the SDKs are initialised. Otherwise it
     * records eventID with a one-entry map of name_key to action_name.
     */
    public void trackEvent(String eventID, String name_key, String action_name) {
        if (!ReaderApplication.getInstace().isAgreePrivacy || !ReaderApplication.getInstace().isInitedSDK) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(name_key, action_name);
        Logger.d("eventID", "eventID=" + eventID + ",hashMap=" + hashMap.toString());
        MobclickAgent.onEvent(getContext(), eventID, hashMap);
    }

    /**
     * Setup order matters. Arguments and views are read first, refreshView runs once the pager,
     * container and tab views exist, and EventBus registration comes last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // this.container is the inherited field that setLoading also falls back on and that is
        // returned as the view.
        this.container = (LinearLayout) inflater.inflate(R.layout.fragment_epaper, parent, false);
        Bundle bundle = getArguments();
        // With no arguments every option keeps its field default: epaperType 0, leftOrTab "0",
        // columnId null.
        if (bundle != null) {
            isHomeScroll = bundle.getBoolean("isHomeScroll", false);
            isHome = bundle.getBoolean("isHome", false);
            epaperType = bundle.getInt("epaper");
            isHomeLeft = bundle.getBoolean("isHomeLeft");
            isBackVisible = bundle.getBoolean("isBackVisible");
            showDotStarted = bundle.getBoolean("showDotStarted");
            leftOrTab = bundle.getString("leftOrTab", "0");
            columnId = bundle.getString("columnId");
            // containsKey keeps the 0 defaults when these keys are absent.
            if (bundle.containsKey("staBarHeight")) {
                staBarHeight = bundle.getInt("staBarHeight");
            }
            if (bundle.containsKey("from_state")) {
                fromState = bundle.getInt("from_state");
            }
        }
        loadingBar = container.findViewById(R.id.login_progress);
        loadingBar.setVisibility(View.GONE);

        dividerLine = container.findViewById(R.id.divide_line);
        // The rounded indicator background is built only for style 1, the only style that ever
        // assigns it to a tab.
        if (application.configBean.EpaperSetting.epaper_news_indicator_style == 1) {
            indicatorDrawable = new GradientDrawable();
            indicatorDrawable.setColor(Color.parseColor(application.configBean.EpaperSetting.epaper_news_indicator_bg));
            indicatorDrawable.setStroke(1, Color.parseColor(application.configBean.EpaperSetting.epaper_news_indicator_bg));
            indicatorDrawable.setCornerRadius(8f);
        }
        //加载指示器
        loadingBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));

        contentPager = container.findViewById(R.id.viewpager_epaper_content);

        // 获取 ViewPager 实例
        ViewPager viewPager = this.contentPager;

        Field leftEdgeField = null;
        Field rightEdgeField = null;

        // Reads ViewPager's private mRightEdge EdgeEffect so the page change listener can tell
        // whether the right overscroll glow is still running. A failed lookup is only printed and
        // leaves rightEdgeEffect null.
        try {
            // 尝试获取 ViewPager 的 mLeftEdge 和 mRightEdge 字段
            leftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
            rightEdgeField = contentPager.getClass().getDeclaredField("mRightEdge");

            if (leftEdgeField != null && rightEdgeField != null) {
                // 设置这些字段为可访问（禁用 Java 语言权限检查）
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);

                // 获取 mRightEdge 的值
                rightEdgeEffect = (EdgeEffect) rightEdgeField.get(contentPager);
            }
        } catch (Exception e) {
            // 打印异常堆栈信息
            e.printStackTrace();
        }

        // ll_container is the host that showFragment replaces child fragments into when the pager
        // is not used.
        containerLayout = container.findViewById(R.id.ll_container);
        leftTabLayout = container.findViewById(R.id.l2);
        leftTabLayout.setOnClickListener(this);
        rightTabLayout = container.findViewById(R.id.l3);
        rightTabLayout.setOnClickListener(this);
        epaperLayout = container.findViewById(R.id.epaper_layout);
        slideLeftLayout = container.findViewById(R.id.home_slideleft);
        toolbarTopView = container.findViewById(R.id.epaper_toolbar_top_v);
        titleLayout = container.findViewById(R.id.epaper_title_lay);
        backImage = container.findViewById(R.id.img_epaper_back);
        redDotImage = container.findViewById(R.id.left_drawer_red_dot);
        slideLeftLayout.setOnClickListener(this);
        historyButton = container.findViewById(R.id.main_history_btn);
        // Every header icon is tinted with iconColor so it matches the title bar theme.
        historyButton.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.epaper_header_right), ColorStateList.valueOf(iconColor)));
        historyButton.setOnClickListener(this);
        historyLeftLayout = container.findViewById(R.id.main_history_btn_left);
        shareButton = container.findViewById(R.id.main_share_btn_right);
        historyLeftImage = container.findViewById(R.id.main_history_img_left);
        shareButton.setOnClickListener(this);
        historyLeftLayout.setOnClickListener(this);
        if (application.configBean.FenceSetting.isScroll) {
            toolbarTopView.setVisibility(View.VISIBLE);
        } else {
            toolbarTopView.setVisibility(View.GONE);
        }

        // leftOrTab "1" keeps the slide button hidden unless a back button was requested.
        // Otherwise the spacer gets the status bar height and epaperType 1 hides the slide button.
        // The red dot then shows only for a logged-in user when showDotStarted is set.
        if (leftOrTab != null && leftOrTab.equals("1")) {
            slideLeftLayout.setVisibility(View.GONE);
            if (isBackVisible) {
                slideLeftLayout.setVisibility(View.VISIBLE);
            }
        } else {
            DensityUtils.setViewHeight(toolbarTopView, staBarHeight);
            if (1 == epaperType) {
                slideLeftLayout.setVisibility(View.GONE);
            } else {
                slideLeftLayout.setVisibility(View.VISIBLE);
            }
            if (showDotStarted && application.isLogins) {
                redDotImage.setVisibility(View.VISIBLE);
            } else {
                redDotImage.setVisibility(View.GONE);
            }
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(redDotImage);
            }
        }
        // With epaper_left_history_right_share the history button moves to the left and share
        // appears on the right; otherwise only the right history button shows.
        if (application.configBean.EpaperSetting.epaper_left_history_right_share) {
            historyLeftLayout.setVisibility(View.VISIBLE);
            historyButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);

            int padding = application.configBean.EpaperSetting.epaper_left_history_right_share_padding;
            // A configured padding of 10 or -10 keeps the layout's own padding. Any other value,
            // such as 6, is converted with dp2px(6) and applied to all four sides.
            if (Math.abs(padding) != 10) {
                int p = DensityUtils.dp2px(getContext(), padding);
                historyLeftLayout.setPadding(p, p, p, p);
            }
        } else {
            historyLeftLayout.setVisibility(View.GONE);
            historyButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
        }

        // 返回左侧菜单
        int lefBackId;
        // A back arrow is used when the screen was opened from the left menu, since onClick then
        // finishes the activity from this button. Otherwise a menu icon in one of two styles is
        // used.
        if (isHomeLeft) {
            lefBackId = R.drawable.new_title_imagebtn_back;
        } else {
            if (application.configBean.TopNewSetting.news_head_icon_style == 1) {
                lefBackId = R.drawable.icon_lefthead_menu_new;
            } else {
                lefBackId = R.drawable.icon_lefthead_menu;
            }
        }
        backImage.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(lefBackId),
                ColorStateList.valueOf(iconColor)));

        shareButton.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_share_btn_icon),
                ColorStateList.valueOf(iconColor)));
        historyLeftImage.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.epaper_header_right),
                ColorStateList.valueOf(iconColor)));

        leftIndicatorImage = container.findViewById(R.id.v2);
        // 设置指示器图标的颜色
        Drawable drawable = BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.news_tab_indicator), ColorStateList.valueOf(Color.parseColor(application.configBean.EpaperSetting.epaper_news_indicator_bg)));
        rightIndicatorImage = container.findViewById(R.id.v3);
        dateTextView = container.findViewById(R.id.main_date);

        leftTabText = container.findViewById(R.id.tv2);
        rightTabText = container.findViewById(R.id.tv3);
        if (application.isThemeColor(application.configBean.EpaperSetting.digitalNaviSelectedFontColor)) {
            leftTabText.setTextColor(dialogColor);
        } else {
            leftTabText.setTextColor(Color.parseColor(application.configBean.EpaperSetting.digitalNaviSelectedFontColor));
        }
        if (application.isThemeColor(application.configBean.EpaperSetting.digitalNaviUnSelectedFontColor)) {
            rightTabText.setTextColor(dialogColor);
        } else {
            rightTabText.setTextColor(Color.parseColor(application.configBean.EpaperSetting.digitalNaviUnSelectedFontColor));
        }
        if (themeData.themeGray == 1) {
            leftTabText.setTextColor(getResources().getColor(R.color.white));
            rightTabText.setTextColor(getResources().getColor(R.color.white));
        }
        // 根据选择的指示器效果，设置对应的背景
        leftTabLayout.setBackgroundDrawable(application.configBean.EpaperSetting.epaper_news_indicator_style == 1 ? indicatorDrawable : null);
        rightTabLayout.setBackgroundDrawable(null);
        // Runs only after contentPager, containerLayout and the tab views are found, because it
        // shows or hides them and calls updateTabColors. An empty key is passed on this first
        // load.
        refreshView("");
        GradientDrawable gd_normal = new GradientDrawable();

        GradientDrawable colorDrawable = new GradientDrawable();

        // Records the title bar color actually applied so the indicator can be re-tinted when it
        // would otherwise blend into the bar.
        int indicatorColor;
        // 标题栏背景使用主题颜色或配置的颜色
        if (ReaderApplication.getInstace().isThemeColor(application.configBean.TopOldSetting.toolbar_bg)) {
            titleLayout.setBackgroundColor(dialogColor);
            colorDrawable.setColor(dialogColor);
            indicatorColor = dialogColor; // 与标题栏颜色相同

        } else {
            titleLayout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            colorDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            indicatorColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            if (themeData.themeGray == 1) {
                titleLayout.setBackgroundColor(dialogColor);
                colorDrawable.setColor(dialogColor);
                indicatorColor = dialogColor;
            }
        }

        // 如果标题栏颜色与指示器背景颜色相同
        if (indicatorColor == Color.parseColor(application.configBean.EpaperSetting.epaper_news_indicator_bg)) {
            // 如果标题栏颜色不是白色
            if (indicatorColor != getResources().getColor(R.color.white)) {
                // 将指示器图标的颜色设置为白色
                drawable = BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(getResources().getColor(R.color.white)));
            } else {
                // 将指示器图标的颜色设置为浅灰色
                drawable = BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor("#CFCFCF")));
            }
        }

        // Both tabs share one drawable; updateTabColors only toggles which one is visible.
        leftIndicatorImage.setImageDrawable(drawable);
        rightIndicatorImage.setImageDrawable(drawable);
        // 根据配置中的设置选择状态栏颜色
        if (application.isThemeColor(application.configBean.TopNewSetting.toolbar_status_color)) {
            // Used for the spacer view and for the light status bar check below.
            statusBarColor = dialogColor;
        } else {
            statusBarColor = Color.parseColor(application.configBean.TopNewSetting.toolbar_status_color);
        }


        toolbarTopView.setBackgroundColor(statusBarColor);

        // 如果状态栏颜色是白色，并且当前 Activity 是 HomeActivity，并且设备支持状态栏字体为黑色
        if (statusBarColor == getResources().getColor(R.color.white) && getActivity() instanceof HomeActivity && DeviceUtils.supportsLightStatusBar()) {
            // 将状态栏字体设置为黑色
            Objects.requireNonNull(getActivity()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 如果工具栏底部线条使用主题颜色
        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color)) {
            // 将分割线颜色设置为主题颜色
            dividerLine.setBackgroundColor(dialogColor);
        } else {
            // 将配置中指定的线条颜色设置为分割线的背景颜色
            dividerLine.setBackgroundColor(Color.parseColor(application.configBean.TopNewSetting.toolbar_bottom_line_color));
            if (themeData.themeGray == 1) {
                // 将线条颜色设置为主题颜色
                dividerLine.setBackgroundColor(dialogColor);
            }
        }
        // 设置按下状态下的背景色
        gd_normal.setColor(getResources().getColor(R.color.icon_selector_press));
        // Each header button gets a selector built from the title color drawable and the
        // press-color drawable.
        slideLeftLayout.setBackgroundDrawable(BitmapUtils.createSelector(getContext(), colorDrawable, gd_normal, gd_normal, gd_normal));
        historyButton.setBackgroundDrawable(BitmapUtils.createSelector(getContext(), colorDrawable, gd_normal, gd_normal, gd_normal));
        historyLeftLayout.setBackgroundDrawable(BitmapUtils.createSelector(getContext(), colorDrawable, gd_normal, gd_normal, gd_normal));
        shareButton.setBackgroundDrawable(BitmapUtils.createSelector(getContext(), colorDrawable, gd_normal, gd_normal, gd_normal));
        // This title background override runs after the selectors were built, so the buttons keep
        // the earlier title color in their selectors.
        if (application.configBean.EpaperSetting.epaper_title_bg_style == 1 && fromState == 1) {
            titleLayout.setBackgroundColor(Color.parseColor(application.configBean.EpaperSetting.epaper_title_bg_color));
            if (themeData.themeGray == 1) {
                titleLayout.setBackgroundColor(dialogColor);

            }
        }
        // Replaces any currentIndex passed to the constructor with the host activity's index, or
        // -1 outside HomeActivity.
        if (getActivity() instanceof HomeActivity) {
            currentIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (getActivity() instanceof HomeActivity) {
            currentIndex = ((HomeActivity) getActivity()).currentIndex;
        } else {
            currentIndex = -1;
        }
        // Applies top padding only when isHomeScroll and FenceSetting.isScroll are both on. A
        // toolbar on tab 0 with its header shown gets 86 dp plus the status bar height; outside
        // the home page it is 46 dp plus the status bar height; otherwise just the status bar
        // height. If 86 dp converts to 258 px and the status bar is 72 px, the padding is 330 px.
        if (isHomeScroll && application.configBean.FenceSetting.isScroll) {
            if (toolbar != null && currentIndex == 0 && application.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                epaperLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 86) + application.staBarHeight, 0, 0);
            } else if (!isHome) {
                epaperLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 46) + application.staBarHeight, 0, 0);
            } else {
                epaperLayout.setPadding(0, application.staBarHeight, 0, 0);
            }
        }
        // The isRegistered check avoids a second registration when the view is rebuilt while the
        // fragment lives. The sticky user event delivered on registration needs redDotImage, which
        // is found above.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return this.container;
    }


    /**
     * Vertical-load mode (epaperType 0 and isBottomEpaperVerticalLoad "1") shows the pager over
     * reused child fragments; any other mode shows ll_container and leaves the swapping to
     * showFragment. Either way it hides the empty view, selects the left tab and asks the
     * presenter for the paper with curLayoutIdAndDate. The page fragment itself is given
     * epaperDate instead.
     */
    public void refreshView(String curLayoutIdAndDate) {
        Logger.d("EpaperFragment", "EpaperFragment-" + "refreshView:" + curLayoutIdAndDate);
        if (epaperType == 0 && "1".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
            contentPager.setVisibility(View.VISIBLE);
            containerLayout.setVisibility(View.GONE);

            fragments = new ArrayList<>();
            if (epaperPageFragment == null) {
                epaperPageFragment = new EpaperPageFragment();
            }
            epaperPageFragment.isHomeLeft = isHomeLeft;
            epaperPageFragment.pageType = 0;
            epaperPageFragment.curLayoutIdAndDate = epaperDate;

            if (historyPageFragment == null) {
                historyPageFragment = new EPaperListFragment();
            }
            // 将Fragment添加到集合中
            fragments.add(epaperPageFragment);
            fragments.add(historyPageFragment);

            // A new adapter and listener replace the old ones on each call, and the pager is reset
            // to the page view.
            EpaperPagerAdapter pagerAdapter = new EpaperPagerAdapter(getChildFragmentManager(), fragments);
            contentPager.setAdapter(pagerAdapter);
            contentPager.setCurrentItem(0);
            contentPager.setOnPageChangeListener(new EpaperPageChangeListener());
        } else {
            contentPager.setVisibility(View.GONE);
            containerLayout.setVisibility(View.VISIBLE);
        }
        // With the flag "0" the page fragment's position is reset, so getPosition reports 0 until
        // it changes.
        if (epaperPageFragment != null && "0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
            epaperPageFragment.currentPosition = 0;
        }
        hideEmptyView();
        // The presenter is created lazily here or in showFragment, whichever runs first, and
        // attached only once.
        if (presenter == null) {
            presenter = new EpaperHistoryPresenter();
            presenter.attachView(this);
        }

        updateTabColors(true);
        presenter.loadPaper(1, curLayoutIdAndDate);
    }

    /**
     * Finds the bar again if it was not yet set; before the view exists this does nothing.
     */
    @Override
    public void setLoading(boolean isShow) {
        if (loadingBar == null && container != null) {
            loadingBar = container.findViewById(R.id.login_progress);
        }
        if (loadingBar != null)
            loadingBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setRedDotVisible(boolean visible) {
        redDotImage.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Pairs with onCreateView by detaching this view from the presenter and removing the EventBus
     * subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Page index used in the share URL: the page fragment's currentPosition, or 0 when there is no
     * page fragment.
     */
    public int getPosition() {
        if (epaperPageFragment != null && epaperPageFragment.currentPosition != 0) {
            return epaperPageFragment.currentPosition;
        }
        return 0;
    }

    /**
     * Opens the history screen with the current issue, and the chosen issue comes back through
     * onActivityResult. It is also called with a null view from the pager's overscroll check.
     */
    public void onHistoryClick(View view) {
        Intent intent = new Intent(getActivity(), HistoryEpaperActivity.class);
        intent.putExtra("currentEpaper", epaperDate);
        startActivityForResult(intent, 2001);
    }

    /**
     * In vertical-load mode it moves the pager to page 0, and any exception from that is ignored.
     * Otherwise it swaps the page view into the container. The tabs are recolored either way.
     */
    public void onLeftTabClick(View view) {
        if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
            try {
                contentPager.setCurrentItem(0);
            } catch (Exception e) {
            }
        } else {
            showFragment(true);
        }
        updateTabColors(true);
    }

    /**
     * Hides the soft keyboard when a view is given, then opens or closes the HomeActivity drawer.
     * Under any other host activity nothing more happens.
     */
    public void toggleDrawer(View view) {
        if (view != null) {
            ((InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (getActivity() instanceof HomeActivity) {
            if (((HomeActivity) getActivity()).mNavigationDrawerFragment.isDrawerOpen()) {
                ((HomeActivity) getActivity()).mNavigationDrawerFragment
                        .closeDrawer();
            } else
                ((HomeActivity) getActivity()).mNavigationDrawerFragment
                        .openDrawer();
        } else if (getActivity() instanceof HomeActivity) {
            if (((HomeActivity) getActivity()).mNavigationDrawerFragment.isDrawerOpen()) {
                ((HomeActivity) getActivity()).mNavigationDrawerFragment.closeDrawer();
            } else

                ((HomeActivity) getActivity()).mNavigationDrawerFragment
                        .openDrawer();
        }
    }

    /**
     * A new page fragment is created on every call except in vertical-load mode, where the pager's
     * page fragment is reused. The history fragment is reused.
     * epaperType 1 always replaces the container. Other types replace it only when
     * isBottomEpaperVerticalLoad is "0", so any other value swaps nothing in.
     */
    public void showFragment(boolean isEpaper) {
        // Uses the same lazy creation as refreshView, so either method can run first.
        if (presenter == null) {
            presenter = new EpaperHistoryPresenter();
            presenter.attachView(this);
        }

        if (isEpaper) {
            // Keeps the pager's existing instance in vertical-load mode and otherwise always
            // builds a new page fragment.
            if (epaperPageFragment == null || !(epaperType == 0 && "1".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad))) {
                epaperPageFragment = new EpaperPageFragment();
            }
            epaperPageFragment.curLayoutIdAndDate = epaperDate;
            if (historyPageFragment != null) {
                historyPageFragment.pendingData = epaperDate;
            }
            if (1 == epaperType) {
                Logger.d("EpaperFragment", "-" + "EpaperFragment-child");
                epaperPageFragment.isHomeLeft = isHomeLeft;
                epaperPageFragment.pageType = 1;//子页面
                // Each swap is added to the back stack. commitAllowingStateLoss lets it commit
                // even after the host state was saved, though that change can then be lost on
                // restore.
                getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container,
                        epaperPageFragment).commitAllowingStateLoss();
            } else {
                Logger.d("EpaperFragment", "-" + "EpaperFragment-activity");
                epaperPageFragment.isHomeLeft = isHomeLeft;
                epaperPageFragment.pageType = 0;//父页面
                if ("0".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {

                    getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container,
                            epaperPageFragment).commitAllowingStateLoss();

                }
            }
        } else {
            // The list fragment is reused and gets the current epaperDate before each swap.
            if (historyPageFragment == null) {
                historyPageFragment = new EPaperListFragment();
            }
            historyPageFragment.pendingData = epaperDate;
            if (1 == epaperType) {
                getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container,
                        historyPageFragment).commitAllowingStateLoss();
            } else {
                if ("0".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {

                    getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.ll_container,
                            historyPageFragment).commitAllowingStateLoss();

                }

            }
        }
    }

    /**
     * Only refreshes a page fragment that is attached and visible; with isEpaper false, or a
     * hidden page fragment, nothing happens.
     */
    public void refreshCurrentFragment(boolean isEpaper) {
        if (isEpaper && epaperPageFragment != null && epaperPageFragment.isAdded() && epaperPageFragment.isVisible()) {
            epaperPageFragment.refreshData();
        }
    }

    /**
     * Sticky main-thread subscriber, so on registration it receives the last posted user info at
     * once. The dot shows when any of three reply flags equals 1 or there is at least one unread
     * message reply. A null interaction leaves the dot as it is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonParams.UserInfoHolder user) {
        if (user.interaction != null) {
            if (user.interaction.getTipoffReply() == 1 || user.interaction.getUnRedMsgReply() >= 1 ||
                    user.interaction.getPoliticsReply() == 1 || user.interaction.getCommentReply() == 1) {
                redDotImage.setVisibility(View.VISIBLE);
            } else {
                redDotImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirror of onLeftTabClick: in vertical-load mode the pager goes to page 1, otherwise the list
     * fragment is swapped in.
     */
    public void onRightTabClick(View view) {
        if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
            try {
                contentPager.setCurrentItem(1);
            } catch (Exception e) {
            }
        } else {
            showFragment(false);
        }
        updateTabColors(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts to result code 2001 with data, whatever the request code. The sticky event tells
        // the list to refresh, then the selected issue key becomes epaperDate and is reloaded.
        if (resultCode == 2001 && data != null) {
            try {
                EventBus.getDefault().postSticky(new CommonParams.EpaperListRefreshEvent(true));
                epaperDate = data.getStringExtra("selectData");
                Logger.d("onActivityResult", "onActivityResult-" + "curLayoutIdAndDate:" + epaperDate);
                refreshView(epaperDate);
                updateTabColors(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 点击左侧菜单按钮
            case R.id.home_slideleft:
                // 如果从左侧菜单进入
                if (isHomeLeft) {
                    // 结束当前 Activity
                    getActivity().finish();
                    return;
                } else {
                    // 打开抽屉
                    toggleDrawer(v);
                }
                break;
            case R.id.l2:
                // 点击左侧电子报按钮
                onLeftTabClick(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_layout));
                break;
            case R.id.l3:
                // 点击右侧列表按钮
                onRightTabClick(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_list));
                break;
            // 点击历史版面按钮
            case R.id.main_history_btn:
            case R.id.main_history_btn_left:
                onHistoryClick(v);
                trackEvent("epaper_use", "epaper_use_click", getString(R.string.forward_epaper));
                break;
            case R.id.main_share_btn_right:
                if (ClickGuard.isFastClick()) {
                    // 防止在一定时间内频繁点击
                    return;
                }
                // 分享
                sharePoster();
                break;
            // Reloads with an empty key, the same as the first load in onCreateView.
            case R.id.btn_refresh:
                // 刷新报纸
                refreshView("");
                break;
        }
    }

    /**
     * When the pull exceeds 50 dp in pixels the pager goes to the list page, and in vertical-load
     * mode a right pull also asks the page fragment to switchPage(-1). If 50 dp is 150 px, a 160
     * px pull acts and a 140 px pull does not. Exceptions are ignored and the method always
     * returns 0.
     */
    @Override
    public int onPullRelease(float overscroll, boolean rightPullOut) {
        if (overscroll > DensityUtils.dp2px(getContext(), 50)) {
            try {
                contentPager.setCurrentItem(1);
                if (rightPullOut && epaperPageFragment != null && "1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    epaperPageFragment.switchPage(-1);
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Serves the list built in refreshView: position 0 is the page view and position 1 the list,
     * so the count is 2.
     */
    public class EpaperPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragments;

        public EpaperPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }


    }

    /**
     * Keeps the tabs in step with the pager and opens history on right overscroll.
     */
    public class EpaperPageChangeListener implements ViewPager.OnPageChangeListener {


        private int pageOffset = pageCount * 2 + pageSpacing;


        /**
         * Checked on every scroll state change: if the right-edge glow from pulling past the last
         * page is still active in vertical-load mode, the history screen opens.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // 右侧边缘仍有过度滚动效果时打开历史版面
            if (rightEdgeEffect != null && !rightEdgeEffect.isFinished()) {
                if (epaperType == 0 && "1".equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
                    onHistoryClick(null);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {

            // Position 0 selects the left tab. Any other position selects the right tab and hands
            // the list fragment the current epaperDate.
            currentPage = position;
            // 当页面被选中时调用
            if (position == 0) {
                // 更新 Tab 颜色
                updateTabColors(true);
            } else {
                // 更新 Tab 颜色
                updateTabColors(false);
                if (historyPageFragment != null) {
                    historyPageFragment.pendingData = epaperDate;
                }
            }
        }
    }

    /**
     * Skips the first visible call. On later ones it re-applies top padding when hosted with a
     * toolbar on tab 0 with its header shown, outside home and with isHomeScroll: 46 dp plus the
     * status bar height when isZoom is set, otherwise 86 dp plus the status bar height.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFirstShow && toolbar != null && currentIndex == 0 && application.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1") && !isHome && isHomeScroll) {
                if (ReaderApplication.getInstace().isZoom) {
                    epaperLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 46) + application.staBarHeight, 0, 0);
                } else {
                    epaperLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 86) + application.staBarHeight, 0, 0);
                }
            }
            isFirstShow = false;
        }
    }

}
