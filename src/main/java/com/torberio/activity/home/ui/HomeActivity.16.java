package com.torberio.activity.home.ui;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.mob.moblink.SceneRestorable;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.WxActivityView;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.widget.niceTabLayoutVp.NiceTabLayout;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

/**
 * Deprecated home screen that drives the column editor panel, the top toolbar variants, the bottom
 * navigation and the per-channel tab strips. Tab index 0 gets its own branches throughout.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.OnDragListener, WxActivityView, SunColumnsListView, SceneRestorable {

    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;

    @BindView(R.id.tv_column_complete)
    public TextView tvColumnComplete;

    FrameLayout newsTabContainer;

    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;

    public ImageView imgNewsSubcribe;
    public View includeHomeToorbarCustomizeHead;
    /**
     * Selected tab index. Many branches below apply only when it is 0.
     */
    public int currentIndex;

    FrameLayout frameContainer;
    LinearLayout bottomTabLayout, bottomLinearLayoutD;
    RelativeLayout logoRightBtnLayout;
    ImageView logoRightBtnImg;
    TextView titleView, bottomTextJ;
    ImageView bottomImageO, newsRedDot, newsRedDotSecond, customColumnIcon, columnTopIcon, headerArrowIcon;
    private ImageView leftLogoView, bottomImageL, bottomImageOTwo, bottomImageP;
    RelativeLayout bottomRelativeLayoutMTwo, bottomRelativeLayoutN;

    ObjectAnimator columnAnimator;

    private RelativeLayout bottomRelativeLayoutS;
    private LinearLayout bottomLinearLayoutT;
    ImageView headerImage;

    ValueCallback<Uri[]> filePathCallback;
    private ConfigBean.TopOldSettingBean topOldSetting;
    /**
     * Compared only against "1" here. That value picks the toolbar layout that has the search box,
     * the theme-coloured icons and the status bar padding.
     */
    String currentUrl;
    boolean isFirstLoad2;

    private String bottomTabStyle;
    private Bundle arguments;
    private boolean isLoadingBlocked;
    GradientDrawable toolbarBgDrawable;
    int statusBarHeight;
    boolean hasTopBgTheme;
    private boolean hasTopImage;
    private boolean hasNewMessage;
    private boolean pageFlag;
    private boolean layoutFlag;

    /**
     * The six maps below are all keyed by channel id.
     */
    private HashMap<String, NiceTabLayout> niceTabLayoutMap;
    private HashMap<String, TabSlideLayout> tabSlideLayoutMap;
    private HashMap<String, View> niceTabViewMap;
    private HashMap<String, View> tabSlideViewMap;
    private HashMap<String, NewsViewPagerFragment> newsFragmentMap;
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap;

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
                if (isFirstLoad2 && bottomRelativeLayoutN != null && currentIndex == 0) {
                    bottomRelativeLayoutN.setVisibility(View.GONE);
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
                if (hasNewMessage && bottomTabStyle.equals("0")) {
                    if (readApp.isLogins && bottomImageL != null) {
                        bottomImageL.setVisibility(View.GONE);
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
                if (hasNewMessage && bottomTabStyle.equals("0")) {
                    if (readApp.isLogins && bottomImageL != null) {
                        bottomImageL.setVisibility(View.VISIBLE);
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
            // bottomLinearLayoutT for bottomRelativeLayoutS while editing. The swap is reversed on
            // close.
            if (bottomRelativeLayoutS != null && ("1").equalsIgnoreCase(currentUrl)) {
                if ("1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                    bottomRelativeLayoutS.setVisibility(View.VISIBLE);
                    if (bottomLinearLayoutT != null) {
                        bottomLinearLayoutT.setVisibility(View.GONE);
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

            bottomRelativeLayoutMTwo.setVisibility(View.VISIBLE);
            imgNewsSubcribe.setVisibility(View.GONE);
            bottomImageP.setVisibility(View.GONE);
            headerImage.setVisibility(View.GONE);

            bottomTextJ.setVisibility(View.GONE);
            // Counted only on opening, not on closing.
            AnalysisColumnClickCount("function_nav", "home_custom_column_button_click", "主页自定义栏目按钮");
        } else {

            if (currentIndex == 0 && hasTopImage && "1".equalsIgnoreCase(currentUrl)) {
                applyTopBackground();
            }
            if (bottomRelativeLayoutS != null && ("1").equalsIgnoreCase(currentUrl)) {
                if ("1".equalsIgnoreCase(topOldSetting.TopOldSettingList.isShowSearchIcon) && "2".equalsIgnoreCase(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                    bottomRelativeLayoutS.setVisibility(View.GONE);
                    bottomLinearLayoutT.setVisibility(View.VISIBLE);
                }
            }
            // bottomTabStyle "1" hides this view once editing ends. While editing it is always
            // visible.
            if ("1".equals(bottomTabStyle)) {
                bottomRelativeLayoutMTwo.setVisibility(View.GONE);
            } else {
                bottomRelativeLayoutMTwo.setVisibility(View.VISIBLE);
            }

            if (isFirstLoad2 && bottomRelativeLayoutN != null && currentIndex == 0) {
                bottomRelativeLayoutN.setVisibility(View.VISIBLE);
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
                bottomImageP.setVisibility(View.GONE);
            } else {
                imgNewsSubcribe.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
                bottomImageP.setVisibility(topOldSetting.TopOldSettingList.home_nomal_toolbar_search.equals("1") ? View.GONE : View.VISIBLE);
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
            bottomTextJ.setVisibility(isShow ? View.GONE : View.VISIBLE);
        }
        if (bottomTextJ.getVisibility() == View.VISIBLE) {
            // An empty title keeps whatever text was shown before.
            if (!StringUtils.isEmpty(strTitle)) {
                bottomTextJ.setText(strTitle);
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
                if (bottomLinearLayoutT != null) {
                    if (hasTopBg) {
                        bottomLinearLayoutT.setBackgroundColor(Color.TRANSPARENT);
                    } else {
                        if (Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color) == context.getResources().getColor(R.color.white)) {
                            bottomLinearLayoutT.setBackgroundColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
                            if (bottomLinearLayoutD != null) {
                                ((GradientDrawable) bottomLinearLayoutD.getBackground()).setColor(Color.parseColor("#80F8F8F8"));
                            }
                            if (headerArrowIcon != null) {
                                headerArrowIcon.setColorFilter(dialogColor);
                            }
                        } else {
                            bottomLinearLayoutT.setBackgroundColor(dialogColor);
                        }
                    }
                }
                if (customColumnIcon != null && bottomImageOTwo != null) {
                    customColumnIcon.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                    bottomImageOTwo.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                    bottomImageP.setVisibility(View.GONE);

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
                bottomImageP.setVisibility(isLoad ? View.VISIBLE : View.GONE);
            }

            else if (("1").equalsIgnoreCase(isShowToolsBarHeader) && nomalSearch.equals("2")) {
                frameContainer.setVisibility(View.GONE);
                bottomTabLayout.setVisibility(View.VISIBLE);
                imgNewsSubcribe.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                bottomImageP.setVisibility(isLoad ? View.VISIBLE : View.GONE);
            }

            else if (("2").equals(isShowSearchIcon) && ("0").equals(nomalSearch)) {
                if (customColumnIcon != null && bottomImageOTwo != null) {
                    customColumnIcon.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                    bottomImageOTwo.setVisibility(isLoad ? View.VISIBLE : View.GONE);
                    imgNewsSubcribe.setVisibility(View.GONE);
                    bottomImageP.setVisibility(View.GONE);
                }
            }
        } else {
            // On other tabs the subscribe icons follow isLoad and the custom column icons are
            // always hidden.
            imgNewsSubcribe.setVisibility(isLoad ? View.VISIBLE : View.GONE);
            bottomImageP.setVisibility(isLoad ? View.VISIBLE : View.GONE);
            if (customColumnIcon != null) {
                customColumnIcon.setVisibility(View.GONE);
            }
            if (bottomImageOTwo != null) {
                bottomImageOTwo.setVisibility(View.GONE);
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

}
