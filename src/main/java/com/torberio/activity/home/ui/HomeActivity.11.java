package com.torberio.activity.home.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.Local.LocalFragment;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.ActivitesViewPagerFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.column.view.WxActivityView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.widget.ScrollWebViewX5;
import com.torberio.activity.widget.TypefaceTextView;
import java.util.HashMap;

/**
 * Deprecated home screen activity. initHeaderUI rebuilds its toolbar from the remote config on
 * each call, so the view fields below point at whichever toolbar was inflated most recently.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.OnDragListener, WxActivityView, SunColumnsListView, SceneRestorable {
    ImageView imgHomeIcon;
    FrameLayout frameContainer;
    LinearLayout bottomTabLayout;
    int iconBgColor;
    LinearLayout bottomLinearLayoutD;
    TypefaceTextView leftSearchText;
    RelativeLayout logoRightBtnLayout;
    ImageView leftBlankView;
    ImageView scoreRankIcon;
    View headerShadowView;
    TextView titleView;
    private ImageView bottomImageL;
    RelativeLayout bottomRelativeLayoutM;
    private ValueCallback<Uri[]> filePathCallback;
    private ImageView bottomImageO;
    private ImageView bottomImageP;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;
    private ImageView bottomImageQ;
    ValueCallback<Uri[]> uploadCallback;
    ImageView bottomImageR;
    private NewColumn currentColumn;
    private ConfigBean.TopOldSettingBean topOldSetting;
    FrameLayout logoFrameLayout;
    FrameLayout rightColumnManagerLayout;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    FrameLayout toolbarLayout;
    ImageView newsRedDot;
    ImageView newsRedDotSecond;
    private WebView webView;
    View headerDivider;
    View bottomLine;
    public View home_toorbar_customize_layout;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    View bottomBarView;
    public ImageView imgNewsSubcribe;
    @BindView(R.id.img_left_close)
    ImageView img_left_close;
    public View includeHomeToorbarCustomizeHead;
    TextView bottomTextJ;
    boolean isFirstLoad2;
    ImageView bottomImageK;
    ImageView bottomImageL0;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    RelativeLayout bottomRelativeLayoutMTwo;
    RelativeLayout bottomRelativeLayoutN;
    ImageView bottomImageOTwo;
    ImageView youzanBackIcon;
    ImageView bottomImageQ0;
    ImageView bottomImageR0;
    private RelativeLayout bottomRelativeLayoutS;
    private LinearLayout bottomLinearLayoutT;
    public View tabslide_parent_layout;
    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    ImageView customColumnIcon;
    ImageView headerImage;
    @BindView(R.id.my_category_v)
    public View vCateGory;
    @BindView(R.id.more_category_v)
    public View vCateGoryMore;
    ImageView columnTopIcon;
    ImageView scoreMallIcon;
    ImageView leftSearchServeView;
    ImageView headerImageView;
    private ImageView headerArrowIcon;
    /**
     * Index of the tab currently shown. 0 is the first tab, which gets its own status bar, icon
     * and background colours throughout initHeaderUI.
     */
    public int currentIndex;
    private long lastClickTime;
    private String cachedTopBgUrl;
    private String bottomTabStyle;
    private String currentProvince;
    private String cachedColumnId;
    private ConfigResponse configResponse;
    GradientDrawable toolbarBgDrawable;
    GradientDrawable iconBgDrawable;
    int statusBarHeight;
    boolean hasTopBgTheme;
    /**
     * Becomes true once a top background load has finished, either with an image or with an error.
     * Later calls then reuse defaultBackground instead of loading again.
     */
    private boolean hasTopImage;
    /**
     * Despite its name, this works as a "top image request already started" flag. It is set right
     * after the first request so that repeated initHeaderUI calls do not start another one.
     */
    private boolean isDrawerOpen;
    /**
     * Holds the last top background image that loaded. It stays null until a load succeeds, and
     * null means "paint a plain colour instead".
     */
    private Drawable defaultBackground;
    private Bitmap cachedBitmap;
    private HashMap<String, ActivitesViewPagerFragment> activitesFragmentMap;
    private HashMap<String, LocalFragment> localFragmentMap;
    private boolean isPageReady;
    private boolean hasNewMessage;
    private boolean isFirstLoad;
    private boolean isDrawerOpen2;
    private boolean hasDefaultLocation;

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

            headerShadowView = (View) mToolbar.findViewById(R.id.toolbar_top_v1);

            bottomImageK = mToolbar.findViewById(R.id.rl_left_home_fanzhuan);
            bottomImageL0 = mToolbar.findViewById(R.id.rl_left_home_fanzhuan2);
            bottomRelativeLayoutN = mToolbar.findViewById(R.id.rl_left_search_navagation_rly);
            bottomImageR0 = mToolbar.findViewById(R.id.rl_left_search_navagation_menu);
            bottomRelativeLayoutN.setOnClickListener(this);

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
            headerDivider = (View) mToolbar.findViewById(R.id.view_toolbar_inner_line);
            bottomLine = (View) mToolbar.findViewById(R.id.view_toolbar_bottom_line);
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
            includeHomeToorbarCustomizeHead = (View) mToolbar.findViewById(R.id.include_home_toorbar_customize_head);
            // Read the old view's visibility before the field is replaced by the new toolbar's
            // view. This carries a GONE state across re-inflation.
            boolean invisible = false;
            if (tabslide_parent_layout != null) {
                invisible = tabslide_parent_layout.getVisibility() == View.GONE;
            }
            tabslide_parent_layout = (View) mToolbar.findViewById(R.id.tabslide_parent_layout);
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
                bottomRelativeLayoutS = (RelativeLayout) mToolbar.findViewById(R.id.logo_search_custom_column_back_layout);
                bottomLinearLayoutT = (LinearLayout) mToolbar.findViewById(R.id.logo_search_custom_column_layout);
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
                if (bottomRelativeLayoutS != null) {
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        // With jrnsh on, dialogColor is used on the first tab or on a non-white
                        // bar; white is used otherwise.
                        bottomRelativeLayoutS.setBackgroundColor((currentIndex == 0 || !isWhiteBar) ? dialogColor : Color.WHITE);
                    } else {
                        bottomRelativeLayoutS.setBackgroundColor(isWhiteBar ? Color.WHITE : dialogColor);
                    }
                }
                logo_search_left_back.setOnClickListener(this);
                if ("0".equalsIgnoreCase(bottomTabStyle)) {
                    // currentProvince must not be null here. "1" places the menu on the right; any
                    // other value places it on the left.
                    if (currentProvince.equalsIgnoreCase("1")) {
                        bottomRelativeLayoutM = (RelativeLayout) mToolbar.findViewById(R.id.logo_right_navagation_menu_layout);
                        bottomImageR = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu);
                        bottomImageQ = (ImageView) mToolbar.findViewById(R.id.logo_right_navagation_menu_red_dot);
                    } else {
                        bottomRelativeLayoutM = (RelativeLayout) mToolbar.findViewById(R.id.logo_left_navagation_menu_layout);
                        bottomImageR = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu);
                        bottomImageQ = (ImageView) mToolbar.findViewById(R.id.logo_left_navagation_menu_red_dot);
                    }
                    bottomImageR.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(iconColor)));
                    // The colour filter replaces the tint applied just above. If the toolbar
                    // background is white, or the header theme colour equals iconColor,
                    // dialogColor is used instead.
                    if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE) {
                        bottomImageR.setColorFilter(dialogColor);
                    } else {
                        if (Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color) == iconColor) {
                            bottomImageR.setColorFilter(dialogColor);
                        } else
                        bottomImageR.setColorFilter(iconColor);
                    }
                    bottomRelativeLayoutM.setVisibility(View.VISIBLE);
                    bottomImageR.setOnClickListener(this);

                    // The red dot follows hasNewMessage, and is grayed in gray mode.
                    if (hasNewMessage) {
                        bottomImageQ.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(bottomImageQ);
                        }
                    } else {
                        bottomImageQ.setVisibility(View.GONE);
                    }

                }
                bottomTabLayout.setVisibility(View.VISIBLE);
                frameContainer.setVisibility(View.GONE);
                bottomLinearLayoutD = mToolbar.findViewById(R.id.logo_left_search_lay);
                bottomLinearLayoutD.setOnClickListener(this);
                // Corner radius comes from config in dp and is converted to px. The fill colour
                // comes from top_search_bg_color.
                GradientDrawable gradientDrawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dp2px(context,
                        readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_radius_size),
                        Color.parseColor(readApp.configBean.TopNewSetting.TopNewSearchViewSetting.top_search_bg_color),
                        true, 0);
                bottomLinearLayoutD.setBackground(gradientDrawable);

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
            home_toorbar_customize_layout = mToolbar.findViewById(R.id.home_toorbar_customize_layout);
            columnTopIcon.setOnClickListener(this);
            headerImage = (ImageView) mToolbar.findViewById(R.id.img_news_home_search);
            leftBlankView = (ImageView) mToolbar.findViewById(R.id.left_blank_view);
            headerImage.setOnClickListener(this);
            bottomBarView = mToolbar.findViewById(R.id.toolbar_top_v);
            bottomBarView.setVisibility(("1".equals(bottomTabStyle) || (bottomTabStyle != null && bottomTabStyle.equals("0") && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1"))) ? View.GONE : View.VISIBLE);
            DensityUtils.setViewHeight(bottomBarView, statusBarHeight);
            bottomLine = (View) mToolbar.findViewById(R.id.view_toolbar_bottom_line);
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
                // Starts the themTopBg image request only once; isDrawerOpen is set straight
                // after. A second call before hasTopImage is set gets the plain style with a null
                // drawable.
                if (!hasTopImage) {
                    if (!isDrawerOpen) {
                        Glide.with(HomeActivity.this)
                                .load(themeData.themTopBg)
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                    @Override
                                    public boolean a(GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean b) {
                                        Logger.e("topbg","顶部logo加载失败 ex:"+e.getMessage());
                                        // With no top image, the status filler is hidden.
                                        toolbar_top_v2.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean b(Drawable drawable, Object o, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean b) {
                                        return false;
                                    }
                                }).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                            @Override
                            public void e(Drawable errorDrawable) {
                                super.e(errorDrawable);
                                applyTopBarStyle(false, headerArrowIcon, errorDrawable, color_toolbar_bg);
                            }

                            @Override
                            public void b(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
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
                    isDrawerOpen = true;
                } else {
                    applyTopBarStyle(true, headerArrowIcon, defaultBackground, color_toolbar_bg);
                }
            }

        }
        // The 3D flip icons appear only when imgHomeIcon exists (new header with search style
        // "2"), shequHomeUrl is non-empty and the feature is on. bottomImageK and bottomImageL0
        // come from that same header. configResponse must be non-null.
        if (imgHomeIcon != null && !StringUtils.isEmpty(configResponse.shequHomeUrl)) {
            if (readApp.configBean.FenceSetting.isOpen3DFanzhuan) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) imgHomeIcon.getLayoutParams();
                marginParams.leftMargin = 0;
                imgHomeIcon.setLayoutParams(marginParams);
                bottomImageK.setVisibility(View.VISIBLE);
                bottomImageL0.setVisibility(View.VISIBLE);
            }
        }
        if (bottomImageK != null) {
            bottomImageK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isDoubleClick filters rapid repeat taps.
                    if (!BaseActivity.isDoubleClick()) {
                        isTitleBarEnabled();
                    }

                }
            });
        }
        if (bottomImageL0 != null) {
            bottomImageL0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!BaseActivity.isDoubleClick()) {
                        isTitleBarEnabled();
                    }
                }
            });
        }

        img_left_close.setImageDrawable(BitmapUtils.tintDrawableColor(context.getResources().getDrawable(R.drawable.icon_close), context.getResources().getColor(R.color.black)));

        img_left_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseActivity.isDoubleClick()) {
                    isTitleBarEnabled();
                }
            }
        });
        back_btn.setImageDrawable(BitmapUtils.tintDrawableColor(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.black)));
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first steps through the web view history. isTitleBarEnabled is reached only
                // when there is nothing to go back to.
                if (home_webview.canGoBack() == true) {
                    home_webview.goBack();
                } else {
                    if (!BaseActivity.isDoubleClick()) {
                        isTitleBarEnabled();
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
                        if (!isDrawerOpen) {
                            Glide.with(HomeActivity.this)
                                    .load(themeData.themTopBg)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                        @Override
                                        public boolean a(GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean b) {
                                            Logger.e("topbg","顶部logo加载失败 ex:"+e.getMessage());
                                            // The error paths here use toolbar_status_color as
                                            // parsed, without the theme-colour substitution that
                                            // the other paths apply.
                                            int mToolbar_bg_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                            mToolbar.setBackgroundColor(mToolbar_bg_color);
                                            return false;
                                        }

                                        @Override
                                        public boolean b(Drawable drawable, Object o, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean b) {
                                            return false;
                                        }
                                    }).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                                @Override
                                public void e(Drawable errorDrawable) {
                                    super.e(errorDrawable);
                                    // An error also sets hasTopImage. Later calls then skip
                                    // loading and fall back to the plain colour, because
                                    // defaultBackground stays null.
                                    hasTopImage = true;
                                    int mToolbar_bg_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
                                    mToolbar.setBackgroundColor(mToolbar_bg_color);
                                }
                                @Override
                                public void b(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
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
                        isDrawerOpen = true;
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
                        if (!isDrawerOpen) {
                            Glide.with(HomeActivity.this)
                                    .load(themeData.themTopBg)
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).priority(Priority.HIGH)
                                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                                        @Override
                                        public boolean a(GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean b) {
                                            Logger.e("topbg","顶部logo加载失败 ex:"+e.getMessage());
                                            // In this branch errors fall back to dialogColor, not
                                            // to the status colour.
                                            mToolbar.setBackgroundColor(dialogColor);
                                            return false;
                                        }

                                        @Override
                                        public boolean b(Drawable drawable, Object o, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean b) {
                                            return false;
                                        }
                                    }).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                                @Override
                                public void e(Drawable errorDrawable) {
                                    super.e(errorDrawable);
                                    mToolbar.setBackgroundColor(dialogColor);
                                }

                                @Override
                                public void b(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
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
                        isDrawerOpen = true;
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

        logoFrameLayout = (FrameLayout) mToolbar.findViewById(2131297223);
        bottomTextJ = (TextView) mToolbar.findViewById(R.id.tv_home_title);
        // This local shadows the field titleView and searches the whole activity. The field keeps
        // its earlier value.
        TextView titleView = (TextView) findViewById(R.id.tv_home_title);
        if (titleView != null) {
            if (currentColumn != null) {
                titleView.setText(currentColumn.columnName);
            }
        }
        // A theme colour maps to dialogColor. Gray mode forces white text afterwards.
        bottomTextJ.setTextColor(readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_font_bg) ? dialogColor : Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg));
        if (themeData.themeGray == 1) {
            bottomTextJ.setTextColor(getResources().getColor(R.color.white));
        }
        bottomImageOTwo = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu);
        bottomImageL = (ImageView) mToolbar.findViewById(R.id.left_drawer_red_dot);
        bottomImageOTwo.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_lefthead_menu_new : R.drawable.icon_lefthead_menu), ColorStateList.valueOf(iconColor)));


        youzanBackIcon = (ImageView) mToolbar.findViewById(R.id.rl_left_youzan_back_menu);
        bottomImageQ0 = (ImageView) mToolbar.findViewById(R.id.rl_left_navagation_menu_gone);
        bottomImageOTwo.setOnClickListener(this);
        youzanBackIcon.setOnClickListener(this);

        imgNewsSubcribe = (ImageView) mToolbar.findViewById(R.id.img_news_subcribe);
        bottomImageP = (ImageView) mToolbar.findViewById(R.id.tab_shadow2);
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
            bottomImageP.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);
            scoreRankIcon.setVisibility(View.GONE);
            scoreMallIcon.setVisibility(View.GONE);
        }

        // The drawer red dot needs a new message, bottomTabStyle "0" and a logged-in user.
        // bottomTabStyle must be non-null whenever hasNewMessage is true.
        if (hasNewMessage && bottomTabStyle.equals("0") && readApp.isLogins) {
            bottomImageL.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(bottomImageL);
            }
        } else {
            bottomImageL.setVisibility(View.GONE);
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
            bottomImageP.setVisibility(View.GONE);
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
            bottomImageP.setVisibility(View.GONE);
        } else {
            if (headerImage != null)
                headerImage.setVisibility(View.GONE);
            if (customColumnIcon != null)
                customColumnIcon.setVisibility(View.GONE);
            if (bottomImageO != null)
                bottomImageO.setVisibility(View.GONE);
        }

        bottomRelativeLayoutMTwo = (RelativeLayout) mToolbar.findViewById(R.id.rl_left_user_navagation_rly);
        if ("1".equals(bottomTabStyle)) {
            bottomRelativeLayoutMTwo.setVisibility(View.GONE);
        } else {
            bottomRelativeLayoutMTwo.setVisibility(View.VISIBLE);
        }
        if (bottomRelativeLayoutN != null && bottomImageR0 != null) {
            // isFirstLoad2 records whether the left search entry is shown. It is false whenever
            // the new-header views are missing.
            if ("1".equals(type) && topOldSetting.logo_left_search) {
                if (hasTopImage) {
                    bottomRelativeLayoutN.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    bottomRelativeLayoutN.setBackgroundDrawable(toolbarBgDrawable);
                }
                bottomImageR0.setColorFilter(iconColor);
                bottomRelativeLayoutN.setVisibility(View.VISIBLE);
                isFirstLoad2 = true;
            } else {
                bottomRelativeLayoutN.setVisibility(View.GONE);
                isFirstLoad2 = false;
            }
        } else {
            isFirstLoad2 = false;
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
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().getDecorView();
                    getWindow().setStatusBarColor(dialogColor);
                }
            }
        }
        // Runs after everything above, so whatever it changes is not overwritten by this method.
        if (readApp.olderVersion) {
            olderVersionSwitch(new CommonParams.BooleanHolderK(readApp.olderVersion));
        }

    }


}
