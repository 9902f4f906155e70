/*
 * Shows one service column as a swipeable pager of its sub-columns. parseExtras reads the column
 * and its name from the launching Bundle. initViews colours the toolbar and tab strip from
 * readApp.configBean and themeData, creates a ServiceColumnPresenter and decides whether the
 * access-restriction overlay appears. The sub-column list comes back through
 * getServiceViewPagerColumns, which filters it and passes it to setupFragments; that method builds
 * one fragment per column, chosen by columnStyle, while filling the fragments, titles and icon URL
 * lists in step. Landscape turns the window fullscreen, and onResume re-checks the user-group
 * restriction after a login.
 */
package com.torberio.activity.home.ui.service;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.ActivitesViewPagerFragment;
import com.torberio.activity.audio.ui.AudioListFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment2;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsWebViewFragment;
import com.torberio.activity.home.ui.political.HomePoliticalTabFragment;
import com.torberio.activity.column.presenter.ServiceColumnPresenter;
import com.torberio.activity.column.view.ViewPagerColumnsView;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.smallVideo.fragment.SmallVideoFragment;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.tvcast.ui.TvCastVideoDetailsFragment;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoPlayerManager;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @description 新闻栏目服务类栏目
 */
public class HomeServiceViewPagerNewsListActivity extends BaseActivity implements ViewPagerColumnsView, ViewPager.OnPageChangeListener {
    @BindView(com.torberio.activity.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.torberio.activity.R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(com.torberio.activity.R.id.view_toolbar_bottom_line)
    View viewToolbarBottomLine;
    @BindView(R.id.vp_service_news)
    ViewPagerSlide vpServiceNews;//最外层滑动viewPager
    @BindView(R.id.fl_news_nice_tab_contaner)
    FrameLayout flNewsNiceTabContaner;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.main_slide_layout)
    TabSlideLayout mainSlideLayout;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;


    /**
     * Id read from the "thisAttID" extra; it stays 0 when the key is absent. setupFragments passes
     * it to the video and audio fragments as "paentcolumnID".
     */
    private int attId = 0;
    /**
     * Used as the toolbar title. When it is empty and only one fragment is built, setupFragments
     * shows the first sub-column's name instead.
     */
    private String columnName;
    /**
     * These four lists are index-aligned: every setupFragments branch adds exactly one fragment
     * after adding one title and one icon URL pair. The pager adapter and TabSlideLayout rely on
     * that pairing.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> icm_unselectedUrls = new ArrayList<>();
    private ArrayList<String> icm_selectedUrls = new ArrayList<>();
    /**
     * Created in initViews. The restriction logic detaches it in initViews, onResume and the
     * overlay's click handler.
     */
    private ServiceColumnPresenter presenter;
    private com.torberio.activity.home.ui.adapter.ColumnPagerAdapter pagerAdapter;
    /**
     * Converted form of newColumn. Its columnId seeds the presenter, and its columnStyle picks the
     * tab icon mode and indicator style.
     */
    private Column column;
    /**
     * Raw column from the extras. Its accessType and allowUserGroupID drive the restriction checks
     * in initViews and onResume.
     */
    NewColumn newColumn;

    @Override
    protected int getLightThemeRes() {
        return com.torberio.activity.R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return com.torberio.activity.R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return com.torberio.activity.R.layout.home_service_viewpager_newlist_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected String getTitleText() {
        // May be null when the launching Bundle had no "columnName" or parseExtras failed early.
        return columnName;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Any exception aborts the rest of the block. For example, a non-numeric "thisAttID" makes
        // parseInt throw, so columnName, newColumn and column keep their previous values.
        try {
            attId = extras.containsKey("thisAttID") ? Integer.parseInt(extras.getString("thisAttID")) : 0;
            columnName = extras.getString("columnName");//extras是根据上个页面传过来的bundle
            newColumn = (NewColumn) extras.getSerializable("column");
            column = ExchangeColumnBean.exchangeNewColumn(newColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected void initViews() {
        // Adding and then clearing FLAG_TRANSLUCENT_STATUS leaves it cleared, with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set. The window then paints the status bar colour
        // applied next.
        if (DeviceUtils.supportsSystemBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();

        // Title colour, back icon tint and title text are set only when the configured header
        // colour equals white. With any other header colour these views keep their layout
        // defaults.
        if (Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color) == getResources().getColor(com.torberio.activity.R.color.white)) {//toolsbar_header_theme_color
            // A title colour configured as the theme colour falls back to dialogColor, unless
            // isShowLogoThemeColor forces white.
            if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_font_bg)) {
                tvHomeTitle.setTextColor(readApp.configBean.TopOldSetting.isShowLogoThemeColor ? getResources().getColor(com.torberio.activity.R.color.white) : this.dialogColor);
            } else {
                tvHomeTitle.setTextColor(readApp.configBean.TopOldSetting.isShowLogoThemeColor ? getResources().getColor(com.torberio.activity.R.color.white) : Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg));
            }
            // The gray theme overrides whichever title colour was just chosen with white.
            if (themeData.themeGray == 1) {
                tvHomeTitle.setTextColor(getResources().getColor(com.torberio.activity.R.color.white));
            }

            //返回键的颜色
            imgLeftNavagationBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(com.torberio.activity.R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(this.readApp.configBean.TopOldSetting.isShowLogoThemeColor ? getResources().getColor(com.torberio.activity.R.color.white) : this.iconColor)));


            tvHomeTitle.setText(columnName);
        }


        // Icon tabs are used only when the parent column's style is "新闻icon". A null column
        // compares against "", so it falls back to text tabs.
        mainSlideLayout.setIconMode("新闻icon".equalsIgnoreCase(column != null ? column.columnStyle : ""), themeData.themeGray == 1);
        mainSlideLayout.setIndicatorStyle(readApp.configBean.TopNewSetting.tl_indicator_style);


        // If the tab strip's background is a plain colour equal to the overall theme colour, it is
        // repainted with dialogColor. Other drawables are left untouched.
        if (mainSlideLayout.getBackground() instanceof ColorDrawable) {
            ColorDrawable cd = (ColorDrawable) mainSlideLayout.getBackground();
            if (cd.getColor() == Color.parseColor(readApp.configBean.OverallSetting.theme_color)) {
                mainSlideLayout.setBackgroundColor(this.dialogColor);
            }
        }

        // Indicator size per style: 0 is width 20; 1 is height 6 and width 10; 2 is height 42. Any
        // other style keeps TabSlideLayout's defaults.
        if (mainSlideLayout.getIndicatorStyle() == 0) {
            mainSlideLayout.setIndicatorWidth(20);
        } else if (mainSlideLayout.getIndicatorStyle() == 1) {
            mainSlideLayout.setIndicatorHeight(6);
            mainSlideLayout.setIndicatorWidth(10);
        } else if (mainSlideLayout.getIndicatorStyle() == 2) {
            mainSlideLayout.setIndicatorHeight(42);
        }

        if (themeData.themeGray == 1) {
            mainSlideLayout.setTextUnselectColor(getResources().getColor(com.torberio.activity.R.color.white));
            // In gray mode every tab colour is white. The exception is style 2 on a non-theme tab
            // background, where the selected text uses dialogColor so it stays visible against the
            // white indicator.
            mainSlideLayout.setTextSelectColor(mainSlideLayout.getIndicatorStyle() == 2 && !readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column2_bg_color) ? dialogColor : getResources().getColor(com.torberio.activity.R.color.white));
            mainSlideLayout.setIndicatorColor(getResources().getColor(com.torberio.activity.R.color.white));

            flNewsNiceTabContaner.setBackgroundColor(this.dialogColor);
        } else {
            mainSlideLayout.setIndicatorColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg));//指示器颜色

            int textSelectColor = Color.parseColor(readApp.configBean.TopNewSetting.top_column_select_color);//文本选择的颜色
            int textUnselectColor = Color.parseColor(readApp.configBean.TopNewSetting.top_column_un_select_color);//文本未选择的颜色
            // Only when the tab background is the theme colour, a text colour that is itself the
            // theme colour becomes white. For example, selected = theme colour and unselected =
            // "#000000" first gives white and black; the check below then turns the black into
            // white as well.
            if (readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column2_bg_color)) {
                textSelectColor = readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column_select_color) ? Color.WHITE : textSelectColor;
                textUnselectColor = readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column_un_select_color) ? Color.WHITE : textUnselectColor;

                boolean unselectedIsBlack = readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column2_bg_color) && readApp.configBean.TopNewSetting.top_column_un_select_color.equals("#000000");//判断色调和未选中的颜色是否黑色
                if (unselectedIsBlack && textSelectColor == Color.WHITE) {
                    textUnselectColor = Color.WHITE;
                }
            }

            mainSlideLayout.setTextSelectColor(textSelectColor);
            mainSlideLayout.setTextUnselectColor(textUnselectColor);


            // A blank top_column2_bg_color leaves the container's layout background in place. A
            // theme-colour value maps to dialogColor; any other value is parsed as a colour.
            if (!StringUtils.isBlank(readApp.configBean.TopNewSetting.top_column2_bg_color)) {
                flNewsNiceTabContaner.setBackgroundColor(readApp.isThemeColor(readApp.configBean.TopNewSetting.top_column2_bg_color) ? this.dialogColor : Color.parseColor(readApp.configBean.TopNewSetting.top_column2_bg_color));
            }
        }

        vpServiceNews.setSlide(true);

        // The presenter is keyed by the converted column's id as a string.
        presenter = new ServiceColumnPresenter(context, column.columnId + "", this);
        // When newColumn is null, columnRestrict keeps the value it already held.
        if (newColumn != null) {
            columnRestrict = checkColumnContainUserGroupID(newColumn.accessType, newColumn.allowUserGroupID);
        }
        // When checkColumnContainUserGroupID returns true, the presenter is detached and no
        // overlay is shown. Otherwise the restriction overlay is displayed over the pager.
        if (columnRestrict) {
            presenter.detach();
        } else {
            updateRestrictView(true);
        }
    }


    @Override
    public void getServiceViewPagerColumns(NewColumn currentColumn, ArrayList<NewColumn> columns) {
        // Hidden entries are removed in place with the iterator, so the caller's list is modified.
        // Using the iterator avoids a ConcurrentModificationException during removal.
        Iterator<NewColumn> it = columns.iterator();

        while (it.hasNext()) {
            NewColumn column = it.next();
            if (column.isHide != 0)//ishide  0-显示 1-隐藏
                it.remove();
        }
        boolean containsNic = false;//是否包含了快讯和置顶快讯的栏目/容错
        // The scan stops at the first column styled "快讯公告" or "置顶快讯".
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).columnStyle.equals("快讯公告") || columns.get(i).columnStyle.equals("置顶快讯")) {
                containsNic = true;
                break;
            }
        }
        // Example: visible columns [A, B], where B is "快讯公告". Only currentColumn goes to
        // setupFragments, so one page is built and the tab strip is hidden. currentColumn is not
        // checked against isHide.
        if (columns.size() >= 1 && containsNic) {//包含快讯或者置顶快讯时只显示当前栏目
            ArrayList<NewColumn> columnList = new ArrayList<>();

            columnList.add(currentColumn);

            setupFragments(columnList);
        } else
            setupFragments(columns);
    }

    @Override
    public void showLoading() {
        flNewsNiceTabContaner.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        contentInitProgressbar.setIndicatorColor(this.dialogColor);
    }

    @Override
    public void hideLoading() {
        // The tab strip is shown only when there is more than one page. With a single page it
        // stays hidden, as setupFragments also ensures.
        if (fragments.size() > 1) {
            flNewsNiceTabContaner.setVisibility(View.VISIBLE);
        }
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {

    }

    public void showException(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tracks the selected page in the public currentIndex field. setCurrentTab(0) in
        // setupFragments starts the pager at page 0.
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the status bar, fullscreen flag, toolbar and tab strip are hidden, and the
        // two ViewPagerSlide flags are swapped. Portrait restores each of these.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
//            不要状态栏，不要标题栏
            StatusBarUtils.hideStatusBar(getWindow().getDecorView());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.GONE);
            flNewsNiceTabContaner.setVisibility(View.GONE);
            vpServiceNews.setSlide(false);
            vpServiceNews.setSlide2(true);
        } else {
//            显示状态栏
            StatusBarUtils.showStatusBar(getWindow().getDecorView());
            // The status bar colour is re-applied with dialogColor when it is shown again.
            StatusBarUtils.setStatusBarColor(this, dialogColor, 0);
//            不是全屏表明应该显示标题栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            toolbar.setVisibility(View.VISIBLE);
            flNewsNiceTabContaner.setVisibility(View.VISIBLE);
            vpServiceNews.setSlide(true);
            vpServiceNews.setSlide2(false);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape every key press is consumed and only requests portrait, so back does not
        // close the activity until the screen has rotated.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //切换竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public int currentIndex = 0;

    /**
     * Appends to the shared lists rather than replacing them. Each branch adds exactly one
     * fragment, so the page index, title and icon URLs line up. Styles are compared
     * case-insensitively, and any unmatched style becomes a NewsColumnListFragment.
     */
    private void setupFragments(ArrayList<NewColumn> columns) {
        if (columns != null && columns.size() > 0) {
            for (int i = 0; i < columns.size(); i++) {
                NewColumn column = columns.get(i);

                icm_unselectedUrls.add(column.imgUrlUncheck);
                icm_selectedUrls.add(column.imgUrl);
                titles.add(column.columnName);

                if ("政情".equalsIgnoreCase(column.columnStyle)) {//政务 模块
                    Fragment fragment = new HomePoliticalTabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("外链".equalsIgnoreCase(column.columnStyle)) {//外链
                    Account account = ReaderApplication.getInstace().getAccountInfo();
                    // Without a logged-in account the uid sent to the web page is "0".
                    String uid = account != null ? account.getUid() + "" : "0";

                    String url = "https://h5.service.example/api/";
                    url = url.replace("api/", "");
                    //查看详情
                    url = url + "columnLink_detail?newsid=" + column.getColumnID() + "_zzqy&xky_deviceid=" + ApiUrls.getCommonHeaders().get("deviceID")
                            + "&themeColor=" + ((String.valueOf(themeData.themeColor)).replace("#", ""))
                            + "&themeGray=" + themeData.themeGray
                            + "&uid=" + uid;
                    Fragment fragment = new NewsWebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("theParentColumnID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putString("URL", url);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("视频".equalsIgnoreCase(column.columnStyle)) {//视频
                    Fragment fragment;
                    Bundle bundle = new Bundle();
                    bundle.putString("paentcolumnID", attId + "");
                    bundle.putBoolean("isFloatAdv", false);
                    bundle.putBoolean("videoPlayer", true);
                    bundle.putInt("TopCount", 0);
                    bundle.putInt("fragmentIndex", i);
                    // Columns whose videoType the player manager accepts get the on-demand details
                    // fragment with a ColumnBean conversion. All others get the self-built
                    // RecyclerView list with a Column conversion.
                    if (VideoPlayerManager.getInstance().isPlayerVideo(column.videoType)) {
                        //走点播列表Fragment
                        fragment = new TvCastVideoDetailsFragment();
                        bundle.putSerializable("column", ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column));
                    } else {
                        //走自建列表Fragment
                        fragment = new NewsColumnRvListFragment();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    }
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("读报".equalsIgnoreCase(column.columnStyle)) {//读报
                    // epaper_style 1 selects EpaperFragment2, which is also told whether the
                    // column is first in the pager: "2" at index 0, otherwise "1".
                    if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                        Fragment fragment = new EpaperFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1); //是否从栏目首页点击进入  0 不是，1 是
                        bundle.putString("columnId", column.columnID + "");
                        bundle.putString("ColumnLvPosition", i == 0 ? "2" : "1");
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    } else {
                        Fragment fragment = new EpaperFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1); //是否从栏目首页点击进入  0 不是，1 是
                        bundle.putString("columnId", column.columnID + "");
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }
                } else if ("电视".equalsIgnoreCase(column.columnStyle) || "广播".equalsIgnoreCase(column.columnStyle)) {//电视||广播
                    Fragment fragment = new TvCastParentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putInt("currentViewpagerIndex", i);
                    bundle.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("订阅".equalsIgnoreCase(column.columnStyle)) {//订阅
                    Fragment fragment = new SubscribeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragmentIndex", i);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("小视频".equalsIgnoreCase(column.columnStyle)) {//小视频
                    Fragment fragment = new SmallVideoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("videoPlayer", true);
                    bundle.putInt("TopCount", 0);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("活动".equalsIgnoreCase(column.columnStyle)) {//活动
                    Fragment fragment = new ActivitesViewPagerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFloatAdv", false);
                    bundle.putInt("thisAttID", column.columnID);
                    // This fragment and the bookcase fragment receive the raw NewColumn. Most
                    // other branches pass the exchanged Column.
                    bundle.putSerializable("column", column);
                    bundle.putString("theParentColumnName", column.columnName);
                    bundle.putString("activites_ismine", "0");
                    bundle.putInt("currentViewpagerIndex", i);
                    bundle.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("音频".equalsIgnoreCase(column.columnStyle)) {//音频列表
                    Fragment fragment = new AudioListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFloatAdv", false);
                    bundle.putString("columnID", column.columnID + "");
                    bundle.putString("paentcolumnID", attId + "");
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("书架".equalsIgnoreCase(column.columnStyle)) {//书架
                    Fragment fragment = new HomeServiceBookCaseFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putSerializable("NewColumn", column);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("服务".equalsIgnoreCase(column.columnStyle)) {//服务
                    Fragment fragment = new HomeServiceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", column.columnID);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {//服务分类
                    Fragment fragment = new HomeServiceFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putInt("thisAttID", column.columnID);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                } else {
                    Fragment fragment = new NewsColumnListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
        }

        // Built once with the accumulated lists. The adapter takes its titles from the same titles
        // list the tab strip is built from.
        pagerAdapter = new com.torberio.activity.home.ui.adapter.ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpServiceNews.setAdapter(pagerAdapter);
        vpServiceNews.addOnPageChangeListener(this);

        // Keeps two pages on each side of the current one alive, so adjacent pages are not rebuilt
        // while swiping.
        vpServiceNews.setOffscreenPageLimit(2);
//是否是灰色主题模式
        String themGray = themeData.themeGray == 1 ? "2" : "0";


        int indicatorStyle;

        // Example: a "新闻icon" parent with isShowToolsBarHeader "1" gives style 2, and with any
        // other value gives 1. Every other parent style gives 0.
        indicatorStyle = "新闻icon".equalsIgnoreCase(column != null ? column.columnStyle : "") ? ("1".equals(readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader) ? 2 : 1) : 0;
        mainSlideLayout.setViewPager(vpServiceNews, indicatorStyle, icm_unselectedUrls, icm_selectedUrls, themGray);

        mainSlideLayout.setCurrentTab(0);//移动到哪一个页面


        // With exactly one page the tab strip is hidden. The title falls back to that page's
        // column name only when no columnName was passed in.
        if (fragments.size() == 1) {
            flNewsNiceTabContaner.setVisibility(View.GONE);
            if (StringUtils.isEmpty(columnName)) {//判断栏目
                tvHomeTitle.setText(titles.get(0));
            }
        }
    }

    /**
     * Passing true shows the restriction overlay and hides the tab strip. Passing false reverses
     * both. The visibility checks avoid redundant view updates, and the click listener is attached
     * only when the overlay changes from hidden to visible.
     */
    private void updateRestrictView(boolean show) {
        if (show) {
            // The first hint is used when the column is restricted or the user is not logged in.
            // The second is used only for a logged-in user on an unrestricted column.
            restrict_error_tv.setText(getResources().getString((columnRestrict || !readApp.isLogins) ? com.torberio.activity.R.string.column_restrict_hint : com.torberio.activity.R.string.column_restrict_hint2));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click reads columnRestrict and the login state when it happens, not
                        // when the listener was attached. A logged-in user on an unrestricted
                        // column gets no action. A logged-in user with pages already built only
                        // hides the overlay. A logged-in user with account info hides it and
                        // detaches the presenter. Any other case opens the one-key login flow.
                        if (!columnRestrict && readApp.isLogins) {

                        } else if (readApp.isLogins && fragments != null && fragments.size() > 0) {
                            updateRestrictView(false);
                        } else if (readApp.isLogins && getAccountInfo() != null) {
                            updateRestrictView(false);
                            presenter.detach();
                        } else {
                            // The "isdetail" flag is handed to OneKeyLoginManager together with
                            // this activity and context.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginManager(HomeServiceViewPagerNewsListActivity.this, context, bundle);
                        }
                    }
                });
            }
            if (flNewsNiceTabContaner.getVisibility() != View.GONE) {
                flNewsNiceTabContaner.setVisibility(View.GONE);
            }

        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
            if (flNewsNiceTabContaner.getVisibility() != View.VISIBLE) {
                flNewsNiceTabContaner.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checks only for a column with a non-zero accessType whose overlay is still visible
        // and whose user is now logged in, for example after returning from the login flow. A true
        // result detaches the presenter and hides the overlay. Otherwise the overlay is refreshed
        // with the logged-in hint.
        if (newColumn != null && newColumn.accessType != 0 && (layout_column_restrict_error.getVisibility() == View.VISIBLE) && readApp.isLogins) {
            if (newColumn != null) {
                columnRestrict = checkColumnContainUserGroupID(newColumn.accessType, newColumn.allowUserGroupID);
            }
            if (columnRestrict) {
                presenter.detach();
                updateRestrictView(false);
            } else {
                updateRestrictView(true);
            }
        }
    }
}
