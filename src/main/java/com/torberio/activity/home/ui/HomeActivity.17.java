package com.torberio.activity.home.ui;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.galvovex.common.util.DeviceUtils;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.mvp.view.BaseView;
import com.torberio.activity.mvp.view.HomeView;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.util.ScreenUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import java.util.HashMap;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.OnDragListener, BaseView , HomeView, SceneRestorable {

    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;
    FrameLayout newsTabContainer;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    @BindView(R.id.shequ_title)
    TextView shequTitle;
    @BindView(R.id.img_left_close)
    ImageView img_left_close;
    public View includeHomeToorbarCustomizeHead;
    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;
    RelativeLayout searchLayout;
    @BindView(R.id.bottom_splite_line)
    View bottom_splite_line;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    TextView toolbarTitle;
    ImageView imgLeftArrow;
    private ImageView imgToolbarRight;
    ImageView imgToolbarExtra,imgLeftNavigation,imgWebViewBack , imgHomeBack;
    public ImageView imgNewsSubcribe;
    ImageView headerImage;
    private ConfigBean.TopOldSettingBean topOldSetting;
    private boolean forceReload = false;
    private final int defaultThemeRes;
    private final int loadDelayMillis;
    private final int switchDelayMillis;
    boolean hasSplashData;
    /**
     * 当前索引
     */
    public int currentIndex;
    ObjectAnimator loadingAnimator;
    private NewColumn currentColumn;
    private boolean hasWxMsg;
    /**
     * Cached per column id, kept as a string key.
     */
    private HashMap<String, NewsViewPagerFragment> newsFragmentMap;
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap;

    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
    private boolean isPageLoaded;
    private boolean forceLocationColumn;
    private String bottomTabStyle;
    String currentUrl;

    private FragmentManager fragmentManager;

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
    protected void setStatusBarColorDefault(){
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

    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileChooserCallback;
    ValueCallback<Uri[]> uploadCallback;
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
        public void onReceivedTitle(WebView webView, String s) {
            // Empty titles and titles containing "http" are ignored, so a bare URL never replaces
            // the shown title.
            if (!StringUtils.isEmpty(s) && !s.contains("http")) {
                /**
                 * 标题宽于可用宽度时靠左显示在关闭按钮右侧，否则居中
                 */
                shequTitle.setText(s);
                Rect tmpRect = new Rect();
                shequTitle.getPaint().getTextBounds(s, 0, s.length(), tmpRect);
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
            clearFileCallbacks();
            uploadCallback = valueCallback;
            HomeActivity.this.filePathCallback = valueCallback;
            return true;
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String s) {
            super.openFileChooser(valueCallback, s);
            fileChooserCallback = valueCallback;
            clearFileCallbacks();
        }

        private HomeWebChromeClient() {
            super(HomeActivity.this);
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String s, String s1) {
            super.openFileChooser(valueCallback, s, s1);
            fileChooserCallback = valueCallback;
            clearFileCallbacks();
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
