/*
 * Shows a special-topic page: a list headed by a top image, a collapsible description and section
 * tabs, with a second tab strip pinned above the list. After parseExtras and initViews, initData
 * asks the ColumnPresenter for article settings, which arrive through getArticle, and then calls
 * loadColumns. With one visible sub-column, loadColumns pages that column's articles through
 * loadArticleList into newsList. With more, the sections arrive in getSpecialData, which flattens
 * them into specialItems and maps them to tabs that scroll the list. Rotation moves the inline
 * video player into a full-screen container, and onDestroy stops it, cancels requests and sends
 * view statistics.
 */
package com.torberio.activity.newsdetail;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.NewsListBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleParser;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.home.ui.reporter.ArticleContentLoader;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.adapter.SpecialAdapter;
import com.torberio.activity.newsdetail.adapter.SpecialRecyclerAdapter;
import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.newsdetail.living.ColumnPresenter;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.e.NewsDetailView;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.WordWrapView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the presenter's NewsDetailView, whose getArticle and getSpecialData callbacks feed the
 * page. It is also the list's ListLoadCallback, whose onMyRefresh and onMyGetBootom reload or
 * extend the list.
 */
public class NewsColumnActivity extends NewsListBaseActivity implements NewsDetailView, NewsListBaseActivity.ListLoadCallback {

    /**
     * Bound to the header tab strip only when tabMode is "1" and there is more than one tab; the
     * single-list mode does not touch it.
     */
    @BindView(R.id.columnVP)
    ViewPager columnViewPager;
    /**
     * Header holding the top image, description and in-list tab strip. Every branch that sets a
     * list adapter first removes this header and then adds it back, so the list carries one copy
     * however often a branch runs.
     */
    private View headerView;
    /**
     * Created in initViews with this activity. cancelRequests in onDestroy stops its pending work.
     */
    private ColumnPresenter presenter;
    public boolean isTop = false;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    /**
     * Tab strip inside the scrolling header, built from the same tabList as topTabLayout; a click
     * on either strip selects the same index in both.
     */
    public XTabLayout tabLayout;
    /**
     * Strip pinned above the list. It is hidden when there is one tab, and on every refresh until
     * getSpecialData shows it again.
     */
    @BindView(R.id.top_tabLayout)
    XTabLayout topTabLayout;
    @BindView(R.id.top_tabLayoutParent)
    LinearLayout top_tabLayoutParent;

    /**
     * Adapter for the horizontal sub-column recycler, rebuilt on every getSpecialData call. Tab
     * listeners call notifyDataSetChanged on it after refilling tabList.
     */
    SpecialRecyclerAdapter specialAdapter;
    /**
     * Column ID, as a string, whose articles loadArticleList pages through in single-column mode;
     * onMyGetBootom reuses it for further pages.
     */
    private String currentColumnId;
    /**
     * Tab look read from config: 0 is plain text with an indicator line, 1 is filled rounded tabs,
     * 2 is outlined rounded tabs. It also picks the 40 or 44 dp top offset used when a tab scrolls
     * the list.
     */
    int selectStyle;
    private ImageView topImageView;
    private TextView abstractTextView;

    private LinearLayout columnNameLayout;
    private TextView columnNameView;
    @BindView(R.id.img_layout)
    RatioFrameLayout img_layout;

    private LinearLayout specialTopLayout;
    /**
     * Holds the player view only while the screen is landscape; it is visible then, and
     * specialTopLayout is hidden.
     */
    private RelativeLayout playerContainer;
    /**
     * Player taken out of its adapter row for full screen, kept so the portrait branch can hand it
     * back; onDestroy stops and clears it.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Screen height copied from the application; the scroll listener built in loadColumns compares
     * window Y coordinates against it.
     */
    int screenHeight;
    /**
     * Calls returned by the column and article requests; onDestroy cancels only the first entry of
     * each array.
     */
    private Call[] columnCalls;
    private Call[] listCalls;
    /**
     * 共享此Activity的Root布局试图，用来分享
     */
    private View shareRootView;
    /**
     * Window capture handed to the share dialog. distroyWxBitmap recycles it and clears the root
     * view's drawing cache before a new capture is taken.
     */
    private Bitmap shareBitmap;
    /**
     * 从推送通知关闭时，finish还是跳转主页？
     */
    private boolean isFromGeTui = false;
    @BindView(R.id.special_titile)
    TextView specialTitile;
    @BindView(R.id.toolbar_layout)
    LinearLayout toolbarLayout;
    FrameLayout specialAbstractLayout;
    private TextView abstractShowView;
    ImageView abstractSwitchView;
    /**
     * Expanded state of the description, shared by its three click targets so that any of them
     * flips the same state.
     */
    private boolean abstractExpanded = false;
    /**
     * Set to false whenever a tab click or reselect scrolls the list itself.
     */
    public boolean isScroll = true;
    /**
     * 分享图片
     */
    private String sharePic;
    private int refreshCount = 0;
    /**
     * Application context cast to ThemeData; initViews reassigns it if it is null. Its theme
     * colour, gray mode, placeholder and Wi-Fi flags steer styling and image loading.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    private String abstractText;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_special_share)
    ImageView imgSpecialShare;
    @BindView(R.id.img_special_back)
    ImageView imgSpecialBack;
    LinearLayout imgSwitchLayout;
    /**
     * Set from getArticle; a value of 1 hides both share buttons.
     */
    private int shareClosedFlag;
    private int thumbsClosedFlag;
    /**
     * 新闻列表数据
     */
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
    @BindView(R.id.lv_special)
    ListViewOfNews lvSpecial;
    @BindView(R.id.img_back)
    ImageView imgBack;
    private SpecialAdapter specialNewsAdapter;
    /**
     * Rows of every non-empty section in section order, shown by altSubAdapter or altNewsAdapter.
     */
    private ArrayList<HashMap<String, String>> specialItems = new ArrayList<HashMap<String, String>>();
    /**
     * One entry per non-empty section, holding its "title" and its "pos", the list position where
     * that section's rows start.
     */
    private ArrayList<HashMap<String, Object>> specialTabs = new ArrayList<HashMap<String, Object>>();
    /**
     * Copy of specialTabs that drives both tab strips and the sub-column recycler. Tab handlers
     * look entries up by title, and an entry whose pos is -1 makes them refill tabList from
     * specialTabs.
     */
    ArrayList<HashMap<String, Object>> tabList = new ArrayList<HashMap<String, Object>>();
    /**
     * Index of the last tab chosen through a strip; the header strip's reselect path leaves it
     * unchanged.
     */
    int currentTabIndex = 0;
    /**
     * Paging cursor for loadArticleList. recLastId, theLastFileID and theRowNumber are taken from
     * the latest page and sent with the next request; a first page sends zeros instead.
     */
    int recLastId = 0;
    public int theLastFileID = 0;
    public int theRowNumber = 0;
    /**
     * Set to true when the parent column's keyword JSON carries hideReadCount 1, and passed to
     * each adapter when it is created; nothing here sets it back to false.
     */
    private boolean hideReadCount = false;
    private int subMode = 1;
    /**
     * A value of 1 or 2 selects SubAdapter for the list; any other value selects NewsAdapter.
     */
    private int newsListStyle = 0;

    private int pageNum = 0;
    List<Integer> positionList = new ArrayList<>();
    int scrollState = 0;
    int lastTabIndex = -1;
    /**
     * With "1", a multi-tab page binds the header strip to columnViewPager and hides the list; any
     * other value shows every section in the one list.
     */
    String tabMode = "1";

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.special_title);
    }

    private WordWrapView subColumnWrap;
    /**
     * Single-column adapters over newsList. loadArticleList updates whichever one newsListStyle
     * selects, and onMyRefresh clears all four adapter fields so the mode branches build new ones.
     */
    NewsAdapter newsAdapter;
    private SubAdapter subAdapter;
    /**
     * Multi-section adapters over specialItems, refreshed at the end of getSpecialData with the
     * section count.
     */
    private NewsAdapter altNewsAdapter;
    private SubAdapter altSubAdapter;
    public String columnFullName;
    /**
     * Column from the intent. getSpecialData replaces it with the converted parent column, and it
     * feeds statistics, the share dialog and the prefetch path in loadArticleList.
     */
    Column column;
    private String linkId;
    private String fileId;
    private int columnId;
    private String specialTitle;
    private String titleImageUrl;
    private String imgUrl;
    private StringBuffer descriptionBuffer;
    /**
     * Placeholder for the top image, picked once in initViews.
     */
    private Drawable placeholderDrawable;
    int pendingCount;

    /**
     * Reads the launch bundle. fileId must be a decimal string, because initData passes it to
     * Integer.valueOf, which throws otherwise.
     */
    @Override
    protected void parseExtras(Bundle bundle) {
        this.column = (Column) bundle.getSerializable("Column");
        this.linkId = bundle.getString("linkID");
        this.fileId = bundle.getString("fileID");
        this.specialTitle = bundle.getString("specialTitle");
        this.abstractText = bundle.getString("abstract");
        this.isFromGeTui = bundle.getBoolean("isFromGeTui");
        this.titleImageUrl = bundle.getString("titleImageUrl");
        this.sharePic = bundle.getString("share_pic");
        columnFullName = bundle.getString("columnFullName");
        try {
            // columnId stays 0 when the key is missing.
            if (bundle.containsKey("columnID")) {
                columnId = bundle.getInt("columnID");
            }

            // A non-empty magic_window_id that is not the text "null" overrides both linkId and
            // fileId, so columns and the article are loaded for that ID. Failures here are only
            // logged.
            String magicId = getIntent().getStringExtra("magic_window_id");
            if (magicId != null && !magicId.equalsIgnoreCase("null") && magicId.length() > 0) {
                this.linkId = magicId;
                this.fileId = magicId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both back buttons leave through fromGetuiFinish when the page was opened with isFromGeTui
     * set, and finish otherwise; both share buttons open shareShow.
     */
    @OnClick({R.id.img_back, R.id.img_share, R.id.img_special_share, R.id.img_special_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.img_special_back:
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }


                break;
            case R.id.img_share:
            case R.id.img_special_share:
                shareShow();

                break;

        }

    }


    /**
     * Runs on the main thread for ShareBitmapRecycleEvent posts, and shareShow also calls it
     * directly before each capture. It acts only when a capture exists: the root view's drawing
     * cache is dropped and disabled, the bitmap is recycled unless it already was, and the event
     * text is shown as a toast only when it is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent event) {
        if (event != null && shareRootView != null && shareBitmap != null) {
            shareRootView.destroyDrawingCache();
            shareRootView.setDrawingCacheEnabled(false);
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
                shareBitmap = null;
            }
            if (!StringUtils.isNull(event.text)) {
                ToastUtils.show(event.text);
            }

        }

    }

    /**
     * Styles the toolbar and pinned tab strip from config, inflates the list header, finds its
     * views and registers the list. The header is added to the list later, when a mode branch sets
     * an adapter.
     */
    @Override
    protected void initViews() {
        // Float.valueOf throws on a non-numeric special_top_img, so the ratio string must parse.
        img_layout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));

        // Start of the view, in epoch seconds; onDestroy subtracts it from the end time to get the
        // duration it uploads.
        viewStartTime = System.currentTimeMillis() / 1000;

        selectStyle = readApp.configBean.DetailsSetting.selectStyle; //设置选择栏样式
        // Pinned strip height is 40 dp for style 0 and 42 dp otherwise, each 5 dp taller with
        // olderVersion.
        if (selectStyle == 0) {
            ViewGroup.LayoutParams layoutParams = topTabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, readApp.olderVersion ? 45:40);
            topTabLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = topTabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, readApp.olderVersion ? 47:42);
            topTabLayout.setLayoutParams(layoutParams);
        }
        // Lets content draw behind the status bar where translucency is supported.
        if (DeviceUtils.supportsTranslucentStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }

        // Copies the configured theme colour into ThemeData when present; a missing config path
        // only logs the exception.
        try {
            String themeColor = readApp.configresponse.theme.themeColor;
            if (themeColor != null) {
                themeData.themeColor = themeColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

            // Toolbar colour comes from config and is swapped for dialogColor when it equals the
            // overall theme colour; Color.parseColor throws on a malformed string.
            int toolbarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
            if (toolbarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                toolbarColor = dialogColor;
            }

            // Gray mode paints the bar with dialogColor, but the icon colour choice below still
            // follows toolbarColor.
            if (themeData.themeGray == 1) {
                toolbarLayout.setBackgroundColor(dialogColor);
            } else {
                toolbarLayout.setBackgroundColor(toolbarColor);
            }

            imgBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable
                            (R.drawable.new_title_imagebtn_back),
                    ColorStateList.valueOf(getResources().getColor(R.color.white))));
            imgShare.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.share_img),
                    ColorStateList.valueOf(getResources().getColor(R.color.white))));
            specialTitile.setTextColor(getResources().getColor(R.color.white));

            // With a dialogColor toolbar, the icons and title use white, or the configured font
            // colour if that toolbar colour is itself white. With any other toolbar colour they
            // use dialogColor. Example: a toolbar_status_color equal to theme_color gives
            // toolbarColor dialogColor, and the icons become white.
            int color = getResources().getColor(R.color.white);
            // 标题栏为白色时，图标和标题使用配置的字体颜色
            if (toolbarColor == getResources().getColor(R.color.white)) {
                color = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_news_nomal_font_bg1);
            }
            if (toolbarColor == dialogColor) {
                imgBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable
                                (R.drawable.new_title_imagebtn_back),
                        ColorStateList.valueOf(color)));
                imgShare.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.share_img),
                        ColorStateList.valueOf(color)));
                specialTitile.setTextColor(color);
            } else {
                imgBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable
                                (R.drawable.new_title_imagebtn_back),
                        ColorStateList.valueOf(dialogColor)));
                imgShare.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.share_img),
                        ColorStateList.valueOf(dialogColor)));
                specialTitile.setTextColor(dialogColor);
            }

            setStatusBarColorByType(1);

        screenHeight = readApp.screenHeight;


        // The spinner first takes the toolbar colour; showLoading later recolours it with
        // dialogColor.
        contentInitProgressbar.setIndicatorColor(toolbarColor);
        newsListStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
        contentInitProgressbar.setVisibility(View.VISIBLE);
        presenter = new ColumnPresenter(this);
        // Header inflated without a parent, with a separate layout for olderVersion.
        headerView = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.news_special_top_older : R.layout.news_special_top, null);
        // This local frame shadows the bound img_layout field. It is the header's own image frame
        // and gets the same ratio below.
        RatioFrameLayout img_layout = (RatioFrameLayout) headerView.findViewById(R.id.ratioFrameLayout);

        abstractTextView = (TextView) headerView.findViewById(R.id.tv_special_abstract);
        abstractShowView = (TextView) headerView.findViewById(R.id.tv_special_abstract_show);
        abstractSwitchView = (ImageView) headerView.findViewById(R.id.special_img_switch);
        topImageView = (ImageView) headerView.findViewById(R.id.img_special_top);
        recyclerViewSpecialSubColumn = (RecyclerView) headerView.findViewById(R.id.recyclerView_special_sub_column);
        tabLayout = (XTabLayout) headerView.findViewById(R.id.tabLayout);

        img_layout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img)); //图片比例配置
        // Header strip height is 40 dp for style 0 and 44 dp otherwise. The tab handlers use these
        // same values as the top offset when they scroll the list to a section.
        if (selectStyle == 0) {
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, 40);
            tabLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, 44);
            tabLayout.setLayoutParams(layoutParams);
        }
        subColumnWrap = (WordWrapView) headerView.findViewById(R.id.vg_special_sub_column);
        columnNameLayout = (LinearLayout) headerView.findViewById(R.id.ll_newlist_top_column_name);
        columnNameView = (TextView) headerView.findViewById(R.id.tv_special_sub_column_name);
        specialAbstractLayout = (FrameLayout) headerView.findViewById(R.id.special_abstract_layout);
        imgSwitchLayout=(LinearLayout)headerView.findViewById(R.id.img_switch_layout);
        // These two views come from the activity layout rather than the header, so rotation can
        // swap them without touching the list.
        specialTopLayout = (LinearLayout) findViewById(R.id.special_top_layout);
        playerContainer = (RelativeLayout) findViewById(R.id.player_container);

        // Hands the list to the base class with this activity as its ListLoadCallback. The list
        // then stays hidden until a data path shows it.
        setListView(lvSpecial, this);
        abstractShowView.setTextColor(dialogColor);
        lvSpecial.setLoadingColor(dialogColor);
        lvSpecial.setVisibility(View.GONE);
        // A cached bitmap_md31.png serves as placeholder only when ThemeData names a placeholder
        // image and the file exists; otherwise the bundled holder_31 is used.
        if (themeData != null && !StringUtils.isNull(themeData.placeholderImg)&&new File(AppPaths.imageCachePath + "/bitmap_md31.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.getBitmapFromFile(AppPaths.imageCachePath + "/bitmap_md31.png"));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }

    }

    /**
     * Shows the spinner in dialogColor; hideLoading removes it after a delay.
     */
    @Override
    public void showLoading() {
        contentInitProgressbar.setIndicatorColor(dialogColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the spinner 700 ms later. The TimerTask runs on the Timer's own thread, so it cancels
     * that Timer to end the thread and posts the visibility change to the UI thread.
     */
    @Override
    public void hideLoading() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                });

            }
        }, 700);

    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Reads article settings from the presenter. shareClosed and thumbsClosed are cast straight to
     * int, so a non-empty value has to be an Integer. A non-null abstract replaces the one from
     * the intent and is later passed to the share dialog. With shareClosed 1, both share buttons
     * become invisible but keep their space.
     */
    @Override
    public void getArticle(HashMap map) {
        if (map != null) {

            Object shareObj = map.get("shareClosed");
            Object thumsObj = map.get("thumbsClosed");

            if (shareObj != null && !"".equalsIgnoreCase(shareObj.toString())) {
                this.shareClosedFlag = (int) map.get("shareClosed");
            }

            if (thumsObj != null && !"".equalsIgnoreCase(thumsObj.toString())) {
                this.thumbsClosedFlag = (int) map.get("thumbsClosed");
            }

            if (map.get("abstract") != null) {
                this.abstractText = map.get("abstract").toString();
            }


            if (this.shareClosedFlag == 1) {
                imgShare.setVisibility(View.INVISIBLE);
                imgSpecialShare.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Builds the multi-section page from "parentColumn", a column JSON, and "columnDataList", a
     * JSON array of sections. Non-empty sections become rows in specialItems and entries in
     * specialTabs. One tab switches the page to single-column paging; more tabs use the ViewPager
     * when tabMode is "1", or one list of all rows otherwise. Both tab strips and the recycler are
     * then rebuilt from tabList. A null or empty map only adds the footer and ends a pending
     * refresh.
     */
    @Override
    public void getSpecialData(HashMap<String, String> map) {
        Logger.d(activityName, activityName + "-getSpecialData-" + map);
        if (map != null && map.size() > 0) {
            String specialColum = map.get("parentColumn");


            String listMap = map.get("columnDataList");
            // This local NewColumn shadows the column field for the rest of the method. The field
            // gets the converted Column copy, and bindDescription below receives the local one.
            NewColumn column = NewColumn.objectFromData(specialColum);
            this.column = ExchangeColumnBean.exchangeNewColumn(column);

            // The old section list is emptied before the reference is replaced by the newly parsed
            // list. The row and tab lists are emptied too, so a second call starts from nothing.
            specialDataList.clear();
            specialDataList = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(listMap);
            if (specialItems != null) {
                specialItems.clear();
            }
            if (specialTabs != null) {
                specialTabs.clear();
            }
            if (tabList != null) {
                tabList.clear();
            }

            // pos is the list position where the next section starts; it begins at 2 and grows by
            // each section's row count. pageCount counts the non-empty sections. Example: sections
            // with 5, 0 and 3 rows give tabs at pos 2 and 7 and a pageCount of 2, and the empty
            // section gets no tab.
            int pos = 2;
            int pageCount = 0;
            final HashMap<String, String> mapItem = new HashMap<String, String>();
            for (int i = 0; i < specialDataList.size(); i++) {

                // Each section's column and article list are turned back into JSON, so
                // ArticleParser reads them the same way as a server page.
                Gson gson = new Gson();
                String columnJson = gson.toJson(specialDataList.get(i).getColumn());
                String articleJson = gson.toJson(specialDataList.get(i).getList());
                String title = specialDataList.get(i).getColumn().getColumnName();
                HashMap<String, Object> argArticle = new HashMap<String, Object>();
                if (!StringUtils.isNull(articleJson)) {
                    argArticle.put("version", "0");
                    argArticle.put("hasMore", true);
                    argArticle.put("articles", articleJson);
                    argArticle.put("title", specialDataList.get(i).getColumn().getColumnName());
                    argArticle.put("special", columnJson);
                }
                currentItems = ArticleParser.parseArticles(argArticle, 0);
                // A section with rows is parsed a second time, with "specialsub" set to its
                // 1-based number among the non-empty sections; the rows from this second pass are
                // the ones kept.
                if (currentItems != null && currentItems.size() > 0) {
                    pageCount++;
                    argArticle.put("specialsub", "" + pageCount);
                    currentItems = ArticleParser.parseArticles(argArticle, 0);

                    // Every section with rows goes into specialItems. The last row of each
                    // section is tagged isflag "3".
                    if (currentItems.size() > 0) {
                        NewsSpecialDataResponse.ColumnEntity columnEntity = NewsSpecialDataResponse.ColumnEntity.objectFromData(columnJson);
                        for (int j = 0; j < currentItems.size(); j++) {
                            if (j == currentItems.size() - 1) {
                                currentItems.get(j).put("isflag", "3");
                            }
                        }
                        specialItems.addAll(currentItems);
                    }

                    // The tab entry records the section title and the position computed before
                    // this section's rows were added.
                    HashMap<String, Object> mapSubTitle = new HashMap<String, Object>();
                    mapSubTitle.put("title", title);
                    mapSubTitle.put("pos", pos);

                    specialTabs.add(mapSubTitle);
                    pos = pos + currentItems.size();

                }
            }

            if (specialTabs != null) {
                tabList.addAll(specialTabs);

            }

            // Only one non-empty section, so the page acts as a single column and builds its
            // adapter over newsList. When the server sent more than one section, the first entry
            // of specialDataList supplies the paging column ID, the description and the hidden
            // column name, and its first page is requested.
            if (tabList != null && tabList.size() == 1) {

                // The switch runs once until onMyRefresh clears singleColumnMode; later calls with
                // one tab leave the adapter and paging alone.
                if (!singleColumnMode) {
                    singleColumnMode = true;
                    if (newsListStyle == 1 || newsListStyle == 2) {
                        if (subAdapter == null) {
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            subAdapter = new SubAdapter(context, null, newsList, 0, ExchangeColumnBean.exchangeNewColumn(column), subMode, newsListStyle, true);
                            lvSpecial.setAdapter(subAdapter);
                            lvSpecial.setDividerHeight(0);
                            subAdapter.setHideReadCount(hideReadCount);
                        }
                    } else {
                        if (newsAdapter == null) {
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter = new NewsAdapter(context, newsList, 0, ExchangeColumnBean.exchangeNewColumn(column));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.updateReadCountVisibility(hideReadCount);
                        }
                    }

                    if (specialDataList != null && specialDataList.size() > 1) {
                        Gson gson = new Gson();
                        NewsSpecialDataResponse.ColumnEntity columnEntity = NewsSpecialDataResponse.ColumnEntity.objectFromData(gson.toJson(specialDataList.get(0).getColumn()));
                        currentColumnId = columnEntity.getColumnID() + "";
                        bindDescription(column);
                        columnNameLayout.setVisibility(View.GONE);
                        setColumnName(columnEntity.getColumnName());
                        loadArticleList(0, currentColumnId, 0, 0);
                    }
                }

            } else {
                singleColumnMode = false;
                // ViewPager mode: the list is hidden and the header strip takes its tabs from
                // columnViewPager. A page change only shows a toast with the position.
                if (tabMode.equals("1")) {
                    lvSpecial.setVisibility(View.GONE);

                    if (tabList.size() > 0) {
                        for (int i = 0; i < tabList.size(); i++) {
                        }
                    }
                    tabLayout.setupWithViewPager(columnViewPager);

                    columnViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            ToastUtils.show("" + position);
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                } else {
                    // Single-list mode shows every section's rows in one list under the header.
                    // The alt adapter is built once, and after that only the data refresh below
                    // updates it.
                    bindDescription(column);
                    if (newsListStyle == 1 || newsListStyle == 2) {
                        if (altSubAdapter == null) {
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            altSubAdapter = new SubAdapter(context, null, specialItems, 0, ExchangeColumnBean.exchangeNewColumn(column), subMode, newsListStyle, true);
                            lvSpecial.setAdapter(altSubAdapter);
                            lvSpecial.setDividerHeight(0);
                            altSubAdapter.setHideReadCount(hideReadCount);
                        }
                    } else {
                        if (altNewsAdapter == null) {

                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            altNewsAdapter = new NewsAdapter(context, specialItems, 0, ExchangeColumnBean.exchangeNewColumn(column));
                            lvSpecial.setAdapter(altNewsAdapter);
                            altNewsAdapter.updateReadCountVisibility(hideReadCount);
                        }
                    }
                    columnNameLayout.setVisibility(View.GONE);

                }


            }
            // Pushes the rows and section count to whichever alt adapter exists, together with the
            // empty mapItem. In the other modes these adapters are null and nothing happens.
            if (newsListStyle == 1 || newsListStyle == 2) {
                if (altSubAdapter != null) {
                    altSubAdapter.setSpecialData(specialItems, pageCount);
                    altSubAdapter.setSpecialMap(mapItem);
                    altSubAdapter.notifyDataSetChanged();
                }
            } else {
                if (altNewsAdapter != null) {
                    altNewsAdapter.setDataWithOffset(specialItems, pageCount);
                    altNewsAdapter.setExtraMap(mapItem);
                    altNewsAdapter.notifyDataSetChanged();
                }
            }


            // Both strips are cleared and rebuilt on each call, so their tabs follow the latest
            // tabList; with one tab the header strip is hidden.
            if (tabLayout != null) {
                tabLayout.removeAllTabs();
            }

            if (tabList != null && tabList.size() == 1) {
                tabLayout.setVisibility(View.GONE);
            } else if (tabList == null) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }


            // Every tab gets a custom view whose first child is the TextView. The selection
            // listeners rely on this to read the tab title back.
            for (int i = 0; i < tabList.size(); i++) {
                XTabLayout.Tab tab = tabLayout.newTab();
                String currentTabName = tabList.get(i).get("title").toString();
                // 按selectStyle设置tab的显示样式
                if (selectStyle == 0) {

                    // 各状态下的颜色值
                    int[] colors = new int[]{dialogColor, dialogColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};

                    //定义一个int类型的二维数组，用来存放状态
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}};

                    //参数一：状态的集合，参数二：状态对应的颜色值的集合
                    ColorStateList colorStateList = new ColorStateList(states, colors);
                    // Style 0 sets only a text colour list; the selected look otherwise comes from
                    // the strip's indicator line.
                    View view = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older:R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView diyTabTv = view.findViewById(R.id.choose_icon_tab_tv);
                    diyTabTv.setText(currentTabName);
                    tab.setCustomView(view);
                    diyTabTv.setTextColor(colorStateList);
                    tabLayout.addTab(tab);
                } else if (selectStyle == 1) {
                    // Style 1 is a rounded tab filled with dialogColor when checked or selected,
                    // and with the special colour otherwise, with white text on the selected fill.
                    GradientDrawable bag_p = new GradientDrawable();
                    bag_p.setColor(dialogColor);
                    bag_p.setStroke(DensityUtils.dip2px(context, 1), dialogColor);
                    // Eight radii, an x and y pair for each of the four corners, all 20 dp.
                    float[] corners = new float[]{DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20)};
                    bag_p.setCornerRadii(corners);

                    GradientDrawable bag_n = new GradientDrawable();
                    bag_n.setCornerRadii(corners);
                    bag_n.setColor(context.getResources().getColor(R.color.special));
                    bag_n.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.special));
                    // 创建StateListDrawable对象
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // A StateListDrawable uses the first entry whose states match, so the checked
                    // and selected entries come before the negated ones.
                    stateListDrawable.addState(new int[]{android.R.attr.state_checked}, bag_p);
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, bag_p);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, bag_n);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, bag_n);

                    // 各状态下的颜色值
                    int[] colors = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};

                    //定义一个int类型的二维数组，用来存放状态
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}};

                    //参数一：状态的集合，参数二：状态对应的颜色值的集合
                    ColorStateList colorStateList = new ColorStateList(states, colors);
                    View view = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older:R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView diyTabTv = view.findViewById(R.id.choose_icon_tab_tv);
                    diyTabTv.setText(currentTabName);
                    diyTabTv.setTextColor(colorStateList);
                    diyTabTv.setBackground(stateListDrawable);
                    tab.setCustomView(view);
                    tabLayout.addTab(tab);

                } else if (selectStyle == 2) {

                    // Style 2 uses white rounded tabs with a 1 dp outline, in mColor when selected
                    // and gray otherwise; mColor is special4d in gray mode and dialogColor
                    // otherwise.
                    int mColor = themeData.themeGray == 1 ? getResources().getColor(R.color.special4d) : dialogColor;

                    int[] colors = new int[]{mColor, mColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}};
                    ColorStateList colorStateList = new ColorStateList(states, colors);
                    GradientDrawable drawable_p = new GradientDrawable();
                    drawable_p.setColor(context.getResources().getColor(R.color.white));
                    drawable_p.setStroke(DensityUtils.dip2px(context, 1), mColor);
                    float[] corners = new float[]{DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20)};
                    drawable_p.setCornerRadii(corners);

                    GradientDrawable drawable_n = new GradientDrawable();
                    drawable_n.setCornerRadii(corners);
                    drawable_n.setColor(context.getResources().getColor(R.color.white));
                    drawable_n.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.gray_999999));
                    // 创建StateListDrawable对象
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawable_p);
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawable_p);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, drawable_n);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable_n);
                    View view = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older:R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView diyTabTv = view.findViewById(R.id.choose_icon_tab_tv);
                    diyTabTv.setText(currentTabName);
                    diyTabTv.setTextColor(colorStateList);
                    diyTabTv.setBackground(stateListDrawable);
                    tab.setCustomView(view);
                    tabLayout.addTab(tab);
                }
            }

            // Styles 1 and 2 show no indicator line, and space tabs with a 13 by 30 dp divider and
            // 10 dp side padding. Style 0 keeps the line and only adds 2 dp of bottom padding.
            tabLayout.setSelectedTabIndicatorColor(dialogColor);                                //选中tab的下面横线的主题色
            if (selectStyle != 0) {
                tabLayout.setDividerSize(DensityUtils.dip2px(context, 13), DensityUtils.dip2px(context, 30));
                tabLayout.setSelectedTabIndicatorHeight(0);                                     //选中tab下面横线的高
                tabLayout.setPadding(DensityUtils.dip2px(context, 10), 0, (DensityUtils.dip2px(context, 10)), 0); //整体tabLayout的TablayoutPadding
            } else {
                tabLayout.setDividerSize(0, 0);
                tabLayout.setPadding(DensityUtils.dip2px(context, 0), 0, DensityUtils.dip2px(context, 0), DensityUtils.dip2px(context, 2));
            }
            tabLayout.setTabMode(0);
            tabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999),dialogColor);
            // Finds every tabList entry whose title equals the clicked tab's text. For a normal
            // entry it selects that index in both strips, catching the exception when a strip
            // lacks that index, and marks isScroll false. It then scrolls the list so the
            // section's first row sits 40 dp (style 0) or 44 dp below the top. Duplicate titles
            // are all processed, so the last match decides the final position.
            tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    for (int i = 0; i < tabList.size(); i++) {
                        lastTabClickTime = System.currentTimeMillis() / 1000;
                        if (tabList.get(i).get("title").toString().equals(((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString())) {

                            // A pos of -1 refills tabList from specialTabs and redraws the
                            // recycler instead of scrolling.
                            if ((int) tabList.get(i).get("pos") == -1) {
                                tabList.clear();
                                tabList.addAll(specialTabs);
                                specialAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    currentTabIndex = i;
                                    tabLayout.getTabAt(i).select();
                                    topTabLayout.getTabAt(i).select();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                isScroll = false;
                                if (selectStyle == 0) {
                                    lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dip2px(NewsColumnActivity.this.context, 40));
                                } else {
                                    lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dip2px(NewsColumnActivity.this.context, 44));
                                }
                            }

                        }
                    }

                }

                // Reselecting a tab scrolls the list again without changing the selection, and
                // setScrollPosition brings the tab into view in both strips. Traced: index 0 gives
                // (0, 0); a middle index 2 gives (2, 1f); the last index 4 of five gives (3, 4f).
                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                    isScroll = false;
                    lastTabClickTime = System.currentTimeMillis() / 1000;
                    for (int i = 0; i < tabList.size(); i++) {
                        if (tabList.get(i).get("title").toString().equals(((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString())) {

                            if ((int) tabList.get(i).get("pos") == -1) {
                                tabList.clear();
                                tabList.addAll(specialTabs);

                            } else {
                                if (i == tabList.size() - 1) {
                                    //如果是最后一个位置，则偏移量需要减去
                                    topTabLayout.setScrollPosition(i - 1 < 0 ? 0 : i - 1, i, true);
                                    tabLayout.setScrollPosition(i - 1 < 0 ? 0 : i - 1, (float) i, true);
                                } else if (i == 0) {
                                    topTabLayout.setScrollPosition(i - 1 < 0 ? 0 : i - 1, 0, true);
                                    tabLayout.setScrollPosition(i - 1 < 0 ? 0 : i - 1, 0, true);
                                } else {
                                    topTabLayout.setScrollPosition(i - 1 < 0 ? 0 : i, 1f, true);
                                    tabLayout.setScrollPosition(i - 1 < 0 ? 0 : i, 1f, true);

                                }
                                lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dip2px(NewsColumnActivity.this.context, selectStyle == 0 ? 40 : 44));
                            }


                        }
                    }

                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }
            });

            // The pinned strip gets the same tabs, styles and handlers as the header strip, except
            // that its reselect handler also records currentTabIndex.
            if (topTabLayout != null) {
                topTabLayout.removeAllTabs();
            }
            for (int i = 0; i < tabList.size(); i++) {
                XTabLayout.Tab tab = topTabLayout.newTab();
                String currentTabName = tabList.get(i).get("title").toString();
                // 按selectStyle设置tab的显示样式
                if (selectStyle == 0) {

                    // 各状态下的颜色值
                    int[] colors = new int[]{dialogColor, dialogColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};

                    //定义一个int类型的二维数组，用来存放状态
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}};

                    //参数一：状态的集合，参数二：状态对应的颜色值的集合
                    ColorStateList colorStateList = new ColorStateList(states, colors);
                    View view = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older:R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView diyTabTv = view.findViewById(R.id.choose_icon_tab_tv);
                    diyTabTv.setText(currentTabName);
                    tab.setCustomView(view);
                    diyTabTv.setTextColor(colorStateList);
                    topTabLayout.addTab(tab);
                } else if (selectStyle == 1) {
                    GradientDrawable bag_p = new GradientDrawable();
                    bag_p.setColor(dialogColor);
                    float[] corners = new float[]{DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20)};
                    bag_p.setCornerRadii(corners);
                    bag_p.setStroke(DensityUtils.dip2px(context, 1), dialogColor);

                    GradientDrawable bag_n = new GradientDrawable();
                    bag_n.setCornerRadii(corners);
                    bag_n.setColor(context.getResources().getColor(R.color.special));
                    bag_n.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.special));
                    // 创建StateListDrawable对象
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{android.R.attr.state_checked}, bag_p);
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, bag_p);
                    stateListDrawable.addState(new int[]{android.R.attr.state_checked}, bag_p);
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, bag_p);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, bag_n);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, bag_n);

                    // 各状态下的颜色值
                    int[] colors = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};

                    //定义一个int类型的二维数组，用来存放状态
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}};

                    //参数一：状态的集合，参数二：状态对应的颜色值的集合
                    ColorStateList colorStateList = new ColorStateList(states, colors);
                    View view = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older:R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView diyTabTv = view.findViewById(R.id.choose_icon_tab_tv);
                    diyTabTv.setText(currentTabName);
                    diyTabTv.setTextColor(colorStateList);
                    diyTabTv.setBackground(stateListDrawable);
                    tab.setCustomView(view);
                    topTabLayout.addTab(tab);
                } else if (selectStyle == 2) {

                    int mColor = themeData.themeGray == 1 ? getResources().getColor(R.color.special4d) : dialogColor;
                    int[] colors = new int[]{mColor, mColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}};
                    ColorStateList colorStateList = new ColorStateList(states, colors);
                    GradientDrawable drawable_p = new GradientDrawable();
                    drawable_p.setColor(context.getResources().getColor(R.color.white));
                    drawable_p.setStroke(DensityUtils.dip2px(context, 1), mColor);
                    float[] corners = new float[]{DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20), DensityUtils.dip2px(NewsColumnActivity.this, 20)};
                    drawable_p.setCornerRadii(corners);

                    GradientDrawable drawable_n = new GradientDrawable();
                    drawable_n.setCornerRadii(corners);
                    drawable_n.setColor(context.getResources().getColor(R.color.white));
                    drawable_n.setStroke(DensityUtils.dip2px(context, 1), context.getResources().getColor(R.color.gray_999999));
                    // 创建StateListDrawable对象
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawable_p);
                    stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawable_p);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, drawable_n);
                    stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, drawable_n);
                    View view = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older:R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView diyTabTv = view.findViewById(R.id.choose_icon_tab_tv);
                    diyTabTv.setText(currentTabName);
                    diyTabTv.setTextColor(colorStateList);
                    diyTabTv.setBackground(stateListDrawable);
                    tab.setCustomView(view);
                    topTabLayout.addTab(tab);
                }
            }

            topTabLayout.setSelectedTabIndicatorColor(dialogColor);                                //选中tab的下面横线的主题色
            if (selectStyle != 0) {
                topTabLayout.setDividerSize(DensityUtils.dip2px(context, 13), DensityUtils.dip2px(context, 30));
                topTabLayout.setSelectedTabIndicatorHeight(0);                                     //选中tab下面横线的高
                topTabLayout.setPadding(DensityUtils.dip2px(context, 10), 0, (DensityUtils.dip2px(context, 10)), 0); //整体tabLayout的TablayoutPadding
            } else {
                topTabLayout.setDividerSize(0, 0);
                topTabLayout.setPadding(DensityUtils.dip2px(context, 0), 0, DensityUtils.dip2px(context, 0), DensityUtils.dip2px(context, 2));
            }
            topTabLayout.setTabMode(0);
            topTabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999),dialogColor);
            topTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    lastTabClickTime = System.currentTimeMillis() / 1000;
                    for (int i = 0; i < tabList.size(); i++) {
                        if (tabList.get(i).get("title").toString().equals(((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString())) {
                            if ((int) tabList.get(i).get("pos") == -1) {
                                tabList.clear();
                                tabList.addAll(specialTabs);
                                specialAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    currentTabIndex = i;
                                    tabLayout.getTabAt(i).select();
                                    topTabLayout.getTabAt(i).select();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                isScroll = false;
                                if (selectStyle == 0) {
                                    lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dip2px(NewsColumnActivity.this.context, 40));
                                } else {
                                    lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dip2px(NewsColumnActivity.this.context, 44));
                                }
                            }

                        }
                    }
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                    isScroll = false;
                    lastTabClickTime = System.currentTimeMillis() / 1000;
                    for (int i = 0; i < tabList.size(); i++) {
                        if (tabList.get(i).get("title").toString().equals(((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString())) {

                            if ((int) tabList.get(i).get("pos") == -1) {
                                tabList.clear();
                                tabList.addAll(specialTabs);

                            } else {
                                currentTabIndex = i;
                                if (i == tabList.size() - 1) {
                                    //如果是最后一个位置，则偏移量需要减去
                                    topTabLayout.setScrollPosition(i - 1 < 0 ? 0 : i - 1, i, true);
                                    tabLayout.setScrollPosition(i - 1 < 0 ? 0 : i - 1, (float) i, true);
                                } else if (i == 0) {
                                    topTabLayout.setScrollPosition(i - 1 < 0 ? 0 : i - 1, 0, true);
                                    tabLayout.setScrollPosition(i - 1 < 0 ? 0 : i - 1, 0, true);
                                } else {
                                    topTabLayout.setScrollPosition(i - 1 < 0 ? 0 : i, 1f, true);
                                    tabLayout.setScrollPosition(i - 1 < 0 ? 0 : i, 1f, true);

                                }
                                lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dip2px(NewsColumnActivity.this.context, selectStyle == 0 ? 40 : 44));
                            }


                        }
                    }

                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }
            });
            // With one tab, the pinned strip and its parent are hidden.
            if (tabList != null && tabList.size() == 1) {
                topTabLayout.setVisibility(View.GONE);
                top_tabLayoutParent.setVisibility(View.GONE);
            } else if (tabList == null) {
                topTabLayout.setVisibility(View.GONE);
                top_tabLayoutParent.setVisibility(View.GONE);
            } else {
                topTabLayout.setVisibility(View.VISIBLE);
                top_tabLayoutParent.setVisibility(View.VISIBLE);
            }


            // ListView keeps one scroll listener, so this replaces the player-tracking listener
            // from loadColumns whenever getSpecialData runs after it.
            lvSpecial.setOnScrollListener(new ColumnScrollListener(this));
            // The sub-column recycler scrolls horizontally.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerViewSpecialSubColumn.setLayoutManager(linearLayoutManager);
            if (tabList != null && tabList.size() == 1) {
                recyclerViewSpecialSubColumn.setVisibility(View.GONE);
            } else if (tabList == null) {
                recyclerViewSpecialSubColumn.setVisibility(View.GONE);
            } else {
                recyclerViewSpecialSubColumn.setVisibility(View.GONE);
            }
            // The recycler adapter gets the tabList instance itself, so a refill of tabList shows
            // up after notifyDataSetChanged. An item click jumps to the section start without the
            // strips' top offset.
            specialAdapter = new SpecialRecyclerAdapter(NewsColumnActivity.this, tabList);
            recyclerViewSpecialSubColumn.setAdapter(specialAdapter);

            specialAdapter.setOnItemClickListener(new SpecialRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if ((int) tabList.get(position).get("pos") == -1) {
                        tabList.clear();
                        tabList.addAll(specialTabs);
                        specialAdapter.notifyDataSetChanged();
                    } else {
                        lvSpecial.setSelection((Integer) tabList.get(position).get("pos"));
                    }
                }
            });

            // Data arrived, so the spinner goes away and the list appears.
            if (map.size() > 0) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
            }
        }
        // Runs even for a null or empty map. After a pull refresh, the base class's list view goes
        // back to position 0 and lvSpecial's refresh indicator stops.
        addFootViewForListView(false);
        if (isRefresh) {
            listViewOfNews.setSelection(0);
            lvSpecial.onRefreshComplete();
        }

    }


    /**
     * Starts loading. The presenter fetches the article for fileId and columnId, loadColumns
     * decides the list mode, and the read mark, user-behaviour commit, event report and entry
     * statistics are sent. The entry statistics call passes false, and onDestroy sends the
     * matching call with true.
     */
    @Override
    protected void initData() {
        // Integer.valueOf throws NumberFormatException on a null or non-numeric fileId, which
        // stops the rest of initData.
        presenter.loadArticle(Integer.valueOf(fileId), columnId);
        loadColumns();
        commitJifenUserBehavior(Integer.valueOf(fileId));
        markReadStatus(Integer.valueOf(fileId));
        EventReporter.getInstance().reportEvent(fileId + "", "0", "0", "0", null);

        commitDataShowAnalysis(columnFullName, columnId + "", fileId, false, specialTitle, 1);
    }

    /**
     * Narrows each tab of a material TabLayout to its text width plus a margin on both sides. It
     * runs after the next layout pass, reads the private slidingTabIndicator and textView fields
     * by reflection, and measures the text when it has no width yet. Example: a 60 px label with
     * margin 20 gives a 60 px tab with 20 px left and right margins. If the fields are absent, the
     * exception is printed and the tabs stay as they were.
     */
    public void setIndicatorWidth(final TabLayout tab, final int margin) {
        tab.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tabLayout = tab.getClass();
                Field tabStrip = null;
                try {
                    tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
                    tabStrip.setAccessible(true);
                    LinearLayout ll_tab = null;
                    ll_tab = (LinearLayout) tabStrip.get(tab);
                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        Field tv_tab_field = null;
                        tv_tab_field = child.getClass().getDeclaredField("textView");
                        tv_tab_field.setAccessible(true);
                        TextView tv_tab = (TextView) tv_tab_field.get(child);
                        // Padding is removed so that the width set below is the text width alone.
                        child.setPadding(0, 0, 0, 0);
                        int width = tv_tab.getWidth();
                        if (width == 0) {
                            tv_tab.measure(0, 0);
                            width = tv_tab.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        params.rightMargin = margin;
                        params.leftMargin = margin;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Scratch list reused for each section while getSpecialData parses.
     */
    ArrayList<HashMap<String, String>> currentItems;
    int selectedIndex = -1;
    /**
     * Epoch seconds of the latest tab click or reselect.
     */
    long lastTabClickTime = 0;
    public int isFirst = 0;
    /**
     * Sections from the latest getSpecialData; loadColumns also hands this list to SpecialAdapter.
     */
    private ArrayList<NewsSpecialDataResponse> specialDataList = new ArrayList<NewsSpecialDataResponse>();
    /**
     * True while the page pages one column through loadArticleList; only then does onMyGetBootom
     * fetch more.
     */
    private boolean singleColumnMode = false;

    public RecyclerView recyclerViewSpecialSubColumn;
    public boolean isFirstB=false;
    /**
     * 右滑退出监听
     */
    @Override
    public void rightMoveEvent() {

        // Right-swipe exit takes the same route as the back buttons.
        if (isFromGeTui) {
            fromGetuiFinish();
        } else {
            finish();
        }

    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * Portrait is requested before the base setup runs; onKeyDown also returns the screen to
     * portrait from landscape.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    /**
     * Receives rotation only when the activity handles orientation changes itself; the new
     * orientation decides where the player lives.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerScreenMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * Moves the inline player between its list row and playerContainer. The first adapter that
     * reports a player handles the move, checked in the order subAdapter, newsAdapter,
     * altNewsAdapter, altSubAdapter. Landscape blacks the status bar, sets the full-screen window
     * flag, moves the player from its parent into the container and turns on gestures. Portrait
     * hands the player back to the adapter, restores the status bar and clears the flag.
     */
    private void updatePlayerScreenMode(boolean isPortrait) {

        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            if (isPortrait) {
                // The container holds a player only after a landscape pass, so the hand-back runs
                // only then.
                if (playerContainer.getChildCount() > 0) {
                    playerContainer.removeAllViews();
                    subAdapter.attachPlayerView(playerView);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    // The portrait status bar colour for this branch is the configured toolbar
                    // colour, or dialogColor when it equals the theme colour; a white bar gets
                    // dark icons where supported.
                    int statusBarColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);

                    if (statusBarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                        statusBarColor = dialogColor;
                    }
                    if (statusBarColor == getResources().getColor(R.color.white)) {
                        if (DeviceUtils.supportsLightStatusBar()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }

                    } else {
                        if (DeviceUtils.supportsTranslucentStatusBar()) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }

                    }

                    window.setStatusBarColor(statusBarColor);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    // Pre-Lollipop devices reset the system UI through StatusBarUtils instead.
                    StatusBarUtils.resetSystemUi(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarColor(this, 0, 255);
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));

                } else {
                    StatusBarUtils.resetSystemUi(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarColor(this, 0, 255);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Clearing the player's parent removes every child of that parent, not just the
                // player. The player is then kept in playerView and added to the container.
                AliyunVodPlayerView player = subAdapter.getPlayerView();
                ((ViewGroup) player.getParent()).removeAllViews();
                playerView = player;
                playerContainer.removeAllViews();
                playerContainer.addView(player);
            }
            // The header area and the container swap visibility, and the player and its controls
            // switch between small and full mode before a layout update.
            specialTopLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            playerContainer.setVisibility(!isPortrait ? View.VISIBLE : View.GONE);
            subAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().updateScreenLayout();
            subAdapter.getPlayerView().setOpenGesture(!isPortrait);
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            // The same steps for newsAdapter, with dialogColor as the portrait status bar colour
            // and setPlayerView to hand the player back.
            if (isPortrait) {
                if (playerContainer.getChildCount() > 0) {
                    playerContainer.removeAllViews();
                    newsAdapter.setPlayerView(playerView);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                    window.setStatusBarColor(dialogColor);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.resetSystemUi(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarColor(this, 0, 255);
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));

                } else {
                    StatusBarUtils.resetSystemUi(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarColor(this, 0, 255);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView player = newsAdapter.getPlayerView();
                ((ViewGroup) player.getParent()).removeAllViews();
                playerView = player;
                playerContainer.removeAllViews();
                playerContainer.addView(player);

            }
            specialTopLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            playerContainer.setVisibility(!isPortrait ? View.VISIBLE : View.GONE);
            newsAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().updateScreenLayout();
            newsAdapter.getPlayerView().setOpenGesture(!isPortrait);

        } else if (altNewsAdapter != null && altNewsAdapter.getPlayerView() != null) {
            // The same steps for altNewsAdapter.
            if (isPortrait) {
                if (playerContainer.getChildCount() > 0) {
                    playerContainer.removeAllViews();
                    altNewsAdapter.setPlayerView(playerView);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                    window.setStatusBarColor(dialogColor);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.resetSystemUi(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarColor(this, 0, 255);
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));

                } else {
                    StatusBarUtils.resetSystemUi(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarColor(this, 0, 255);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView player = altNewsAdapter.getPlayerView();
                ((ViewGroup) player.getParent()).removeAllViews();
                playerView = player;
                playerContainer.removeAllViews();
                playerContainer.addView(player);

            }
            specialTopLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            playerContainer.setVisibility(!isPortrait ? View.VISIBLE : View.GONE);
            altNewsAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            altNewsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            altNewsAdapter.getPlayerView().updateScreenLayout();
            altNewsAdapter.getPlayerView().setOpenGesture(!isPortrait);
        } else if (altSubAdapter != null && altSubAdapter.getPlayerView() != null) {
            // The same steps for altSubAdapter, handing the player back through attachPlayerView.
            if (isPortrait) {
                if (playerContainer.getChildCount() > 0) {
                    playerContainer.removeAllViews();
                    altSubAdapter.attachPlayerView(playerView);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                    window.setStatusBarColor(dialogColor);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.resetSystemUi(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarColor(this, 0, 255);
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));

                } else {
                    StatusBarUtils.resetSystemUi(getWindow().getDecorView());
                    StatusBarUtils.setStatusBarColor(this, 0, 255);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView player = altSubAdapter.getPlayerView();
                ((ViewGroup) player.getParent()).removeAllViews();
                playerView = player;
                playerContainer.removeAllViews();
                playerContainer.addView(player);

            }
            specialTopLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            playerContainer.setVisibility(!isPortrait ? View.VISIBLE : View.GONE);
            altSubAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            altSubAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            altSubAdapter.getPlayerView().updateScreenLayout();
            altSubAdapter.getPlayerView().setOpenGesture(!isPortrait);

        }


    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    public void showException(final String msg) {

    }

    /**
     * 给图片着色
     *
     * @param drawable
     * @param colors
     * @return
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // Wrapping makes tint lists work across API levels; callers must use the returned
        // drawable, which carries the tint.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Fetches one page of articles for column mLinkId. recLastID, fileID and rowNumber are the
     * cursor from the previous page, and all three are zero for the first page. On success the
     * rows are appended to newsList, content of type-0 articles is prefetched, the cursor advances
     * and the footer is set. Any exception in that work is swallowed, and the spinner goes and the
     * list appears either way. onError leaves the UI unchanged.
     */
    private void loadArticleList(int recLastID, String mLinkId, int fileID, int rowNumber) {

        // Resets the shared request retry counter before each page.
        RequestManager.getInstance().retryCount = 0;
        listCalls = RequestManager.getInstance().getArticles(this, recLastID, mLinkId, fileID, rowNumber, new ResultCallback<String>() {
            @Override
            public void onSuccess(String value) {
                try {
                    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
                    HashMap<String, Object> argArticle = new HashMap<String, Object>();
                    // The body is parsed only when it contains the text "list". The rows come from
                    // its "list" string and the cursor's row number from "rowNumber"; otherwise
                    // argArticle stays empty.
                    if (!StringUtils.isNull(value) && value.contains("list")) {
                        JSONObject jsonObject = new JSONObject(value);
                        String list = jsonObject.getString("list");
                        Integer rn = jsonObject.getInt("rowNumber");
                        if (!StringUtils.isNull(list)) {
                            argArticle.put("version", "0");
                            argArticle.put("hasMore", true);
                            argArticle.put("articles", list);

                        }
                        argArticle.put("rowNumber", rn);
                    }
                    // A refresh clears the old rows only here, after a successful response, so an
                    // error response keeps them.
                    if (isRefresh) {
                        newsList.clear();
                    }
                    items = ArticleParser.parseArticles(argArticle, 0);

                    JSONObject jsonObject = new JSONObject(value);
                    // recLastID is taken from the response, and is 0 when the key is missing or
                    // null.
                    if (!jsonObject.isNull("recLastID")){
                        recLastId = jsonObject.optInt("recLastID", 0);
                    }else {
                        recLastId = 0;
                    }
                    // An empty page ends paging by adding the footer without load-more.
                    if (items == null || items.size() <= 0) {
                        addFootViewForListView(false);

                    } else {
                        newsList.addAll(items);


                        try {
                            for (int i = 0; i < items.size(); i++) {
                                HashMap<String, String> map = items.get(i);
                                int fild = MapUtils.getInt(map,
                                        "fileID");
                                Column column = NewsColumnActivity.this.column;
                                int acolumnID = 0;
                                if (column != null) {
                                    acolumnID = column.columnId;
                                }
                                String ver = MapUtils.getString(map, "version");
                                String url = MapUtils.getString(map, "contentUrl");
                                String articleType = MapUtils.getString(map, "articleType");
                                if (articleType.equalsIgnoreCase("0")) {
                                    // A non-empty value under this start-time key that is not the
                                    // text "null" is passed to the loader as 1; otherwise 0 is
                                    // passed.
                                    String startTime = MapUtils.getString(map, "活动开始时间");
                                    boolean hasCloseRegister = false;
                                    if (startTime == null || "null".equalsIgnoreCase(startTime)
                                            || startTime.length() <= 0) {
                                        hasCloseRegister = false;
                                    } else {
                                        hasCloseRegister = true;
                                    }
                                    int articleType2 = MapUtils.getInt(map,
                                            "articleType");

                                    String hasDownThisVersion = mCache.getAsString(
                                            "news_detail_" + acolumnID + "_"
                                                    + fild + "_" + ver);

                                    Logger.print("=======getNewsJsonFromServer=hasDownThisVersion=",
                                            hasDownThisVersion + "");
                                    String fileDir = ReaderApplication.getInstace()
                                            .getDir("files", Context.MODE_PRIVATE)
                                            .getPath()
                                            + "/"
                                            + acolumnID
                                            + "/"
                                            + "article_"
                                            + fild + ".js";
                                    Logger.print("=======getNewsJsonFromServer=fileDir=", fileDir);
                                    boolean hasDownloadFullFile = false;
                                    File cacheFullFile = new File(fileDir);
                                    if (cacheFullFile.exists()) {
                                        hasDownloadFullFile = true;
                                    } else {
                                        hasDownloadFullFile = false;
                                    }
                                    if (!"true".equalsIgnoreCase(hasDownThisVersion) || !hasDownloadFullFile) {
                                        new ArticleContentLoader(acolumnID, fild, url, ver, hasCloseRegister?1:0, articleType2)
                                                .loadContent();
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The last row's fileID and the page's rowNumber become the cursor for
                        // onMyGetBootom; a missing rowNumber throws here and lands in the outer
                        // catch.
                        HashMap<String, String> article = items.get(items.size() - 1);
                        if (article != null && article.containsKey("fileID")) {
                            theLastFileID = Integer.parseInt(article.get("fileID"));
                            int rn = (int) argArticle.get("rowNumber");
                            theRowNumber = rn;
                        }

                        // A page of 10 or more rows enables load-more; a shorter page is taken as
                        // the end.
                        if (items.size() >= 10) {
                            addFootViewForListView(true);
                        } else {
                            addFootViewForListView(false);
                        }


                        // Updates the single-column adapter that newsListStyle selects. That
                        // adapter must already exist; otherwise the exception is caught below and
                        // the list is not refreshed.
                        if (newsListStyle == 1 || newsListStyle == 2) {
                            subAdapter.setNewsList(newsList);
                            subAdapter.notifyDataSetChanged();
                        } else {
                            newsAdapter.setData(newsList);
                            newsAdapter.notifyDataSetChanged();
                        }

                        Logger.d(activityName, activityName + items.size() + " , theLastFileID:" + theLastFileID + ",theRowNumber:" + theRowNumber);
                    }


                } catch (Exception ignored) {
                }
                // Runs after success or after a swallowed exception, so the list becomes visible
                // whenever onSuccess is called.
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    lvSpecial.onRefreshComplete();
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fetches the parent column and its sub-columns for linkId and picks the page mode, after
     * dropping hidden sub-columns. A visible parent with one visible sub-column becomes a single
     * column paged by loadArticleList, and more than one is handed to the presenter for the
     * sectioned page. A hidden parent, or no visible sub-column, leaves an empty list with only
     * the description.
     */
    private void loadColumns() {
        columnCalls = RequestManager.getInstance().getColumns(linkId, "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String value) {
                if (value != null && value.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(value);
                    if (columnsResponse != null) {
                        NewColumn lcolumn = columnsResponse.column;
                        ArrayList<NewColumn> subList = columnsResponse.columns;
                        ArrayList<NewColumn> newSubList = new ArrayList<NewColumn>();
                        for (int i = 0; i < subList.size(); i++) {
                            NewColumn column = subList.get(i);
                            // Only sub-columns with isHide 0 count toward the mode.
                            if (column.isHide == 0) {
                                newSubList.add(column);
                            }
                        }


                        String lcKeyword = lcolumn.keyword;//keyword不为空，则需要处理，因为可能是隐藏文章数的字段
                        // Only a JSON keyword with hideReadCount 1 changes the flag; any other
                        // keyword is skipped by the empty catch.
                        if (!StringUtils.isNull(lcKeyword)) {
                            JSONObject jsonObj;
                            try {
                                jsonObj = new JSONObject(lcKeyword);
                                int hideReadCountInt = jsonObj.getInt("hideReadCount");//服务端返回的隐藏文章数字段值
                                if (1 == hideReadCountInt) {
                                    hideReadCount = true;
                                }
                            } catch (Exception e) {
                                //keyword字段内容并未json化，跳过解析
                            }
                        }
                        if (lcolumn.isHide == 0 && newSubList.size() > 0) {
                            if (newSubList.size() == 1) {
                                // With a single sub-column, an adapter over newsList is built
                                // once, that column's ID becomes the paging target, and its first
                                // page is requested with a zero cursor.
                                singleColumnMode = true;
                                if (newsListStyle == 1 || newsListStyle == 2) {
                                    if (subAdapter == null) {
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        subAdapter = new SubAdapter(context, null, newsList, 0, ExchangeColumnBean.exchangeNewColumn(lcolumn),
                                                subMode, newsListStyle, true);
                                        lvSpecial.setAdapter(subAdapter);
                                        lvSpecial.setDividerHeight(0);
                                        subAdapter.setHideReadCount(hideReadCount);
                                    }
                                } else {
                                    if (newsAdapter == null) {
                                        try {
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);
                                        newsAdapter = new NewsAdapter(context, newsList, 0, ExchangeColumnBean.exchangeNewColumn(lcolumn));
                                        lvSpecial.setAdapter(newsAdapter);
                                        newsAdapter.updateReadCountVisibility(hideReadCount);
                                    }
                                }
                                currentColumnId = newSubList.get(0).columnID + "";
                                bindDescription(lcolumn);
                                columnNameLayout.setVisibility(View.GONE);
                                showColumnName(newSubList.get(0));

                                loadArticleList(0, currentColumnId, 0, 0);
                                Logger.d(activityName, activityName + ",hideReadCountFromServer-0:" + hideReadCount);
                            } else if (newSubList.size() > 1) {
                                //多于一个，就进行服务端请求
                                presenter.loadSubColumns(linkId, readApp.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                            } else {
                                try {
                                    if (headerView != null) {
                                        lvSpecial.removeHeaderView(headerView);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                lvSpecial.addHeaderView(headerView);
                                specialNewsAdapter = new SpecialAdapter(NewsColumnActivity.this, context, specialDataList);

                                specialNewsAdapter.setHideReadCount(hideReadCount);
                                lvSpecial.setAdapter(specialNewsAdapter);
                                singleColumnMode = false;
                                columnNameLayout.setVisibility(View.GONE);
                                presenter.loadSubColumns(linkId, readApp.configBean.ListFunctionSetting.zhuantiTopCountType, this);

                                Logger.d(activityName, activityName + ",hideReadCountFromServer-1:" + hideReadCount);
                            }

                        } else {
                            // Hidden parent or no visible sub-column: the spinner is hidden, an
                            // empty NewsAdapter with the header is set, the description is bound,
                            // and the list is shown without load-more.
                            hideLoading();
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter = new NewsAdapter(context, new ArrayList<HashMap<String, String>>(), 0, ExchangeColumnBean.exchangeNewColumn(lcolumn));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.updateReadCountVisibility(hideReadCount);
                            bindDescription(lcolumn);

                            columnNameLayout.setVisibility(View.GONE);
                            lvSpecial.setVisibility(View.VISIBLE);
                            lvSpecial.onRefreshComplete();
                            addFootViewForListView(false);

                        }
                        // When a NewsAdapter exists, this listener stops the adapter's big player
                        // once its header view leaves the window range between 0 and screenHeight,
                        // or its footer view reaches screenHeight. Example with screenHeight 1920:
                        // a header at Y -40, or a footer at Y 1925, releases the player.
                        if (lvSpecial != null) {
                            if (newsAdapter != null) {
                                lvSpecial.setOnScrollListener(new AbsListView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                                    }

                                    @Override
                                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                                        if (newsAdapter != null && newsAdapter.isPlaying()) {
                                            View newView = newsAdapter.getHeaderView();
                                            if (newView != null) {
                                                int location[] = new int[2];
                                                newView.getLocationInWindow(location);  //获取在整个屏幕内的绝对坐标
                                                if (location[1] > 0 && location[1] < screenHeight) {
                                                } else {
                                                    newsAdapter.releaseBigPlayer();
                                                    Logger.print("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                                                }

                                            }

                                            View view = newsAdapter.getFooterView();
                                            if (view != null) {
                                                int location[] = new int[2];
                                                view.getLocationInWindow(location);
                                                if (location[1] >= screenHeight) {
                                                    newsAdapter.releaseBigPlayer();
                                                    Logger.print("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                                                }
                                            }
                                        }
                                    }

                                });
                            }
                        }


                    }
                }
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Both setters fill the sub-column name label; each caller here hides that label's layout
     * first.
     */
    private void showColumnName(NewColumn column) {
        columnNameView.setText(column.columnName);
    }

    private void setColumnName(String columnName) {
        columnNameView.setText(columnName);
    }

    /**
     * Shows the column's description and top image. A non-blank description is formatted, cut to
     * two lines with "..." after the first layout, and made expandable through three click targets
     * that share abstractExpanded. The column image URL is kept for shareShow.
     */
    private void bindDescription(NewColumn value) {
        String description = value.description;
        if (description != null && !description.trim().equals("")) {
            specialAbstractLayout.setVisibility(View.VISIBLE);
            abstractTextView.setVisibility(View.VISIBLE);
            // If formatting leaves nothing, the layout is hidden, but the listeners below are
            // still set up.
            if (!StringUtils.formatText(value.description, context).equals("")) {
                abstractTextView.setText(StringUtils.formatText(value.description, context));
            } else {
                specialAbstractLayout.setVisibility(View.GONE);
            }
            descriptionBuffer = new StringBuffer(StringUtils.formatText(value.description, context));
            ViewTreeObserver vto = abstractTextView.getViewTreeObserver();
            // The line count is known only after layout, so the check runs in a global layout
            // listener that removes itself on its first call.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    abstractTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int currentLineCounts = abstractTextView.getLineCount();
                    // Over two lines, the text is cut at the end of the second line minus 4
                    // characters (2 with olderVersion), and "..." is appended. Example: a second
                    // line ending at offset 58 keeps 54 characters plus "...". The arrow toggle is
                    // shown and the text toggle stays hidden.
                    if (currentLineCounts > 2) {
                        int end;
                        end = abstractTextView.getLayout().getLineEnd(1);
                        String textDisplayed = "";
                        if (!readApp.olderVersion) {
                            textDisplayed = descriptionBuffer.subSequence(0, end - 4) + "...";
                        } else {
                           textDisplayed = descriptionBuffer.subSequence(0, end - 2) + "...";
                        }
                        abstractTextView.setText(textDisplayed);
                        abstractShowView.setText(getResources().getString(R.string.special_abstract_show));
                        abstractShowView.setVisibility(View.GONE);
                        abstractSwitchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        abstractSwitchView.setVisibility(View.VISIBLE);
                        imgSwitchLayout.setVisibility(View.VISIBLE);
                    } else {
                        abstractShowView.setVisibility(View.GONE);
                        abstractSwitchView.setVisibility(View.GONE);
                        imgSwitchLayout.setVisibility(View.GONE);
                    }

                }
            });
            abstractShowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFastClick drops repeated taps; each accepted tap switches between the full
                    // text and the cut text.
                    if (!ClickGuard.isFastClick()) {
                        if (!abstractExpanded) {
                            // Expanding sets the full text and records its line count for the
                            // check below.
                            abstractTextView.setText(descriptionBuffer);
                            int lineCount = abstractTextView.getLineCount();
                            // 追加文字检查全文是否已占满最后一行，占满时补一个换行
                            String measureText = String.valueOf(descriptionBuffer) + "你好";
                            abstractTextView.setText(measureText);
                            if (lineCount < abstractTextView.getLineCount()) {
                                abstractTextView.setText(String.valueOf(descriptionBuffer) + "\n");
                            } else {
                                abstractTextView.setText(descriptionBuffer);
                            }
                            abstractShowView.setText(getResources().getString(R.string.special_abstract_hide));
                        } else {
                            // Collapsing from this target cuts at the end of line index 2 of the
                            // expanded layout, 4 characters back (2 with olderVersion), and
                            // appends "...".
                            int end = abstractTextView.getLayout().getLineEnd(2);
                            String textDisplayed = descriptionBuffer.subSequence(0, end - (!readApp.olderVersion ? 4 : 2)) + "...";
                            abstractTextView.setText(textDisplayed);
                            abstractShowView.setText(getResources().getString(R.string.special_abstract_show));
                        }
                        abstractExpanded = !abstractExpanded;
                    }
                }
            });
            // The arrow area and the arrow itself expand and collapse the same way, swapping the
            // arrow between the tinted up icon and the down icon.
            imgSwitchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickGuard.isFastClick()) {
                        if (!abstractExpanded) {
                            abstractTextView.setText(descriptionBuffer);
                            int lineCount = abstractTextView.getLineCount();
                            // 追加文字检查全文是否已占满最后一行，占满时补一个换行
                            String measureText = String.valueOf(descriptionBuffer) + "你好";
                            abstractTextView.setText(measureText);
                            if (lineCount < abstractTextView.getLineCount()) {
                                abstractTextView.setText(String.valueOf(descriptionBuffer) + "\n");
                            } else {
                                abstractTextView.setText(descriptionBuffer);
                            }
                            Drawable drawable = tintDrawable(getResources().getDrawable(R.drawable.special_top),
                                    ColorStateList.valueOf(dialogColor));
                            abstractSwitchView.setBackgroundDrawable(drawable);
                        } else {
                            int end = abstractTextView.getLayout().getLineEnd(1);
                            String textDisplayed = descriptionBuffer.subSequence(0, end - (readApp.olderVersion ? 2 : 4)) + "...";
                            abstractTextView.setText(textDisplayed);
                            abstractSwitchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }
                        abstractExpanded = !abstractExpanded;
                    }
                }
            });
            abstractSwitchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickGuard.isFastClick()) {
                        if (!abstractExpanded) {
                            abstractTextView.setText(descriptionBuffer);
                            int lineCount = abstractTextView.getLineCount();
                            // 追加文字检查全文是否已占满最后一行，占满时补一个换行
                            String measureText = String.valueOf(descriptionBuffer) + "你好";
                            abstractTextView.setText(measureText);
                            if (lineCount < abstractTextView.getLineCount()) {
                                abstractTextView.setText(String.valueOf(descriptionBuffer) + "\n");
                            } else {
                                abstractTextView.setText(descriptionBuffer);
                            }
                            Drawable drawable = tintDrawable(getResources().getDrawable(R.drawable.special_top),
                                    ColorStateList.valueOf(dialogColor));
                            abstractSwitchView.setBackgroundDrawable(drawable);
                        } else {
                            int end = abstractTextView.getLayout().getLineEnd(1);
                            String textDisplayed = descriptionBuffer.subSequence(0, end - (readApp.olderVersion ? 2 : 4)) + "...";
                            abstractTextView.setText(textDisplayed);
                            abstractSwitchView.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                        }
                        abstractExpanded = !abstractExpanded;
                    }
                }
            });

        }else{
            // A blank or null description hides the abstract area.
            abstractTextView.setVisibility(View.GONE);
            specialAbstractLayout.setVisibility(View.GONE);
        }

        imgUrl = value.imgUrl;
        // Without Wi-Fi, the bundled holder_31 image is loaded instead of the column image. With
        // Wi-Fi, the URL is loaded and grayed in gray mode.
        if (!themeData.isWiFi) {
            Glide.with(ReaderApplication.getInstace())
                    .load(R.drawable.holder_31)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(placeholderDrawable)
                    .into(topImageView);
        } else {
            Glide.with(ReaderApplication.getInstace())
                    .load(value.imgUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(placeholderDrawable)
                    .into(topImageView);

            if (themeData.themeGray== 1) {
                GrayUtils.setGray(topImageView);
            }
        }

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    /**
     * In landscape, any key first returns the screen to portrait and is consumed. Back on a page
     * opened with isFromGeTui leaves through fromGetuiFinish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.news_columns_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }


    /**
     * Sends exit statistics and, when MaidianSDK.isOpenForce is set, uploads a page-view record
     * with start, end and duration in seconds. Example: a start of 1000 and an end of 1090 give a
     * duration of 90. It then stops and destroys the first player found among the four adapters,
     * and cancels the first column and article calls and the presenter's requests.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        commitDataShowAnalysis(columnFullName, columnId + "", fileId, true, specialTitle, 1);
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
            if (statsPresenter == null) {
                statsPresenter = new ClientInfoUploader();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            long diff = viewEndTime - viewStartTime;
            // The record is a hand-built JSON string with fileId as news_id.
            statsPresenter.uploadIfAgreed("news_page_view","{\"news_id\":\"" + fileId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + diff + "\"}");
        }
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            playerView = subAdapter.getPlayerView();
        } else if (altSubAdapter != null && altSubAdapter.getPlayerView() != null) {
            playerView = altSubAdapter.getPlayerView();
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            playerView = newsAdapter.getPlayerView();
        } else if (altNewsAdapter != null && altNewsAdapter.getPlayerView() != null) {
            playerView = altNewsAdapter.getPlayerView();
        }


        if (playerView != null) {
            playerView.stop();
            playerView.onDestroy();
            playerView = null;
        }


        if (columnCalls != null && columnCalls.length > 0 && columnCalls[0] != null) {
            columnCalls[0].cancel();
            columnCalls = null;
        }

        if (listCalls != null && listCalls.length > 0 && listCalls[0] != null) {
            listCalls[0].cancel();
            listCalls = null;
        }
        commitDataBackAnalysis(columnFullName, fileId);
        if (presenter != null) {
            presenter.cancelRequests();
        }

    }

    /**
     * Sends page statistics on every pause, with empty strings for the column ID and name when
     * column is null.
     */
    @Override
    protected void onPause() {
        super.onPause();

        StatisticsManager.getInstance()
                .submitPageStatistics(columnId + "",
                        column != null ? column.getColumnId() + "" : "",
                        column != null ? column.getColumnName() + "" : "",
                        specialTitle, "", 1.0f);

    }


    @Override
    protected void onResume() {

        super.onResume();
        lvSpecial.scrollBy(0, 0);
    }


    @Override
    public void onNetDisConnect() {


    }

    /**
     * Load-more pages only in single-column mode, sending the cursor from the last page; the
     * sectioned page receives all its rows in one response.
     */
    @Override
    public void onMyGetBootom() {

        isRefresh = false;
        if (singleColumnMode) {
            loadArticleList(recLastId, currentColumnId, theLastFileID, theRowNumber);
        }
    }

    /**
     * Pull-to-refresh resets the cursor and the mode, drops all four adapters so the mode branches
     * build new ones with the header, hides the pinned strip and reloads columns. isRefresh makes
     * the next page clear newsList and makes getSpecialData return the list to the top.
     * theLastFileID and theRowNumber keep their old values, but loadColumns requests the first
     * page with zeros.
     */
    @Override
    public void onMyRefresh() {
        recLastId = 0;
        isFirstB=true;
        isRefresh = true;
        singleColumnMode = false;
        altSubAdapter = null;
        newsAdapter = null;
        subAdapter = null;
        altNewsAdapter = null;
        if (topTabLayout != null) {
            topTabLayout.setVisibility(View.GONE);
        }
        loadColumns();
        lvSpecial.scrollBy(0, 0);
        isFirst = 2;

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {


    }


    /**
     * 分享
     */
    public void shareShow() {
        // The share image is titleImageUrl, then the column image from bindDescription, then
        // empty; a share_pic extra overrides all of them.
        String imgUrlTemp = "";
        String sharePicTemp = "";
        if (!StringUtils.isNull(titleImageUrl)) {
            imgUrlTemp = titleImageUrl;
        } else if (!StringUtils.isNull(imgUrl)) {
            imgUrlTemp = imgUrl;
        }

        if (!StringUtils.isNull(sharePic)) {
            sharePicTemp = sharePic;
        } else {
            sharePicTemp = imgUrlTemp;
        }
        String encodePic = sharePicTemp;
        // The share link is the API base URL with fileId and the tab style added as query values.
        String url = ApiUrlProvider.getInstance().getUrl() + "/special_detail?newsid=" + fileId + "_zzqy&columnStyle=" + selectStyle;
        // With mini-program sharing on, the previous capture is freed, and the window's root view
        // is drawn into its drawing cache, which becomes shareBitmap.
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            distroyWxBitmap(new CommonParams.ShareBitmapRecycleEvent(false, ""));//安全地回收之前的图片
            //获取当前整个屏幕的绘图缓存
            shareBitmap = Bitmap.createBitmap(
                    getWindow().getDecorView().getRootView().getWidth(),
                    getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            shareRootView = getWindow().getDecorView().getRootView();
            shareRootView.setDrawingCacheEnabled(true);
            shareRootView.buildDrawingCache();
            shareBitmap = shareRootView.getDrawingCache();
        }
        // The dialog is built on the first share and reused; later calls only show it again with
        // the title, link and image it was built with. The capture's height minus the status bar
        // height goes to cropBitmap, or 0 when there is no capture.
        if (shareAlertDialog == null) {
            shareAlertDialog = new NewShareAlertDialogRecyclerview(
                    context, specialTitle,
                    column != null ? column.columnId : -1, columnFullName, this.abstractText, "0",
                    "3", encodePic, url, fileId + "", fileId + "",
                    BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap,
                            shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)),
                    null);
            shareAlertDialog.setupDialog(this, false, 1);
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                // Report target type "3" is set when the news poster option is off.
                shareAlertDialog.setReportTargetType("3");
            }
            shareAlertDialog.removePosterRoute();
            shareAlertDialog.showShareDialog();
        } else {
            shareAlertDialog.showShareDialog();
        }

    }

    /**
     * Epoch seconds when initViews ran.
     */
    long viewStartTime;
    /**
     * Uploader created on first use in onDestroy.
     */
    ClientInfoUploader statsPresenter;

}
