package com.torberio.activity.home.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import com.galvovex.common.util.CurrentActivityHolder;
import com.galvovex.common.util.Logger;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.ActivityStack;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.WxActivityView;
import com.torberio.activity.columns.biz.BaseColumnsBiz;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.widget.ScrollWebViewX5;
import com.torberio.activity.widget.tabSlideLayout.TabSelectListener;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 原版首页
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragListener, WxActivityView, SunColumnsListView, SceneRestorable {

    private ImageView bottomImageL;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> classifyColumns;
    private Bundle arguments;
    private int currentColumnPos;
    /**
     * True when the location column's colNaviType is "2".
     */
    private boolean isColumnLoaded;// column.colNaviType 0-native 2-web
    private ImageView bottomImageQ;
    ValueCallback<Uri[]> filePathCallback;
    private NewColumn currentColumn;
    private ConfigBean.TopOldSettingBean topOldSetting;
    TabSlideLayout newsTabLayout;
    FrameLayout newsTabContainer;

    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;

    private ActionBar actionBar;

    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;

    View bottomBarView;
    String currentUrl;

    @BindView(R.id.container)
    FrameLayout layoutContainer;

    @BindView(R.id.la_error)
    LinearLayout layoutError;

    public NavigationDrawerFragment mNavigationDrawerFragment;

    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;

    private ImageView leftLogoView;
    String currentTabName;
    public int currentIndex;
    ObjectAnimator loadingAnimator;
    private long lastClickTime;
    private String bottomTabStyle;
    private ConfigResponse configResponse;
    private boolean isPageReady;
    private boolean hasTopImage;
    private boolean isDrawerOpen;
    private HashMap<String, TabSlideLayout> tabSlideLayoutMap;
    private HashMap<String, View> tabSlideViewMap;
    private HashMap<String, EpaperFragment> epaperFragmentMap;
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
    private String currentColumnId;
    private int currentColumnIndex;
    /**
     * Index of the location column in the cached column list.
     */
    public int LocationColumnPos;
    private boolean hasLocationColumn;
    private boolean hasDefaultSwitchColumn;
    private int defaultSwitchPosition;
    private int bottomTabCountLimit;
    private boolean hasNewMessage;
    private String currentFragmentKey;
    private boolean hasAccountEditRedDot;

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
        newsTabLayout.setNewsIconStyle("新闻icon".equalsIgnoreCase(null != currentColumn ? currentColumn.columnStyle : ""), themeData.themeGray == 1);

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
            // 0 is fully transparent ARGB, so the inserted top image shows through.
            newsTabLayout.setBackgroundColor(0);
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
                    newsTabLayout.setTextSelectColor("1".equals(currentUrl) && newsTabLayout.getmIndicatorStyle() != 2 ? dialogColor : getResources().getColor(R.color.white));
                    newsTabLayout.setIndicatorColor("1".equals(currentUrl) ? dialogColor : getResources().getColor(R.color.white));
                } else {
                    newsTabLayout.setTextUnselectColor("1".equals(currentUrl) ? dialogColor : getResources().getColor(R.color.white));
                    newsTabLayout.setTextSelectColor("1".equals(currentUrl) && newsTabLayout.getmIndicatorStyle() == 2 ? getResources().getColor(R.color.white) : Color.BLACK);
                    newsTabLayout.setIndicatorColor("1".equals(currentUrl) ? dialogColor : getResources().getColor(R.color.white));
                }
            } else {
                int color = getResources().getColor(position == 0 && "1".equalsIgnoreCase(currentUrl) ? R.color.one_key_grey : R.color.white);
                newsTabLayout.setTextUnselectColor(color);
                newsTabLayout.setTextSelectColor(newsTabLayout.getmIndicatorStyle() == 2 ? dialogColor : color);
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

        newsTabLayout.setOnTabSelectListener(new TabSelectListener() {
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
        BaseColumnsBiz.getInstance().loadColumns(this, true, lastClickTime + "", new ResultCallback<String>() {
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
                                isDrawerOpen = false;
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
        if (loginoutuserName.equals(currentColumnId)) return;
        currentColumnId = loginoutuserName;
        RequestManager.getInstance().execute(new LoginOutTask(this, loginoutuserName));
    }

    /**
     * Sticky delivery means a logout posted before this activity registered still reaches it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonParams.StringHolderF s) {
        mNavigationDrawerFragment.showLoggedOutState();
        // Local account state is cleared only when the app reports no login.
        if (!readApp.isLogins) {
            ReaderApplication.getInstace().LoginOutClearCacheData(HomeActivity.this);
            mNavigationDrawerFragment.showAccountInfo(null);

            hasNewMessage = false;
            if (bottomTabStyle.equals("0")) {
                mNavigationDrawerFragment.setInteraction(null);
                // The red dot is set only when a fragment is stored under the current key.
                if (epaperFragmentMap.size() > 0 && epaperFragmentMap.get(currentFragmentKey) != null)
                    epaperFragmentMap.get(currentFragmentKey).setRedDotVisible(true);
            }
            buildBottomNavigation(ColumnCache.getInstance().columns, currentIndex, null);
            if (bottomImageL != null) bottomImageL.setVisibility(View.GONE);
            if (bottomImageQ != null) bottomImageQ.setVisibility(View.GONE);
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
            // 2 matches WebSettings.LOAD_NO_CACHE, so the reload after clearing fetches fresh
            // content without old cookies.
            home_webview.getSettings().setCacheMode(2);//不使用缓存：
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
                        backToHomeColumn();
                    } else {
                        readApp.isMonitorTimerFronmBackground = true;
                    }
                }
            }
        }
    }
}
