/*
 * Shows a special-topic column screen with a header image, a horizontal row of recommended
 * subscribed columns, and tabs over the topic's sections. handleArguments reads ids and titles
 * from the argument bundle. initViews runs initView, which registers with EventBus and builds the
 * recommended row, before initData starts the requests through ColumnPresenter and RequestManager.
 * Section data arrives in getSpecialData, which rebuilds tabInfos and then builds either one
 * article list per tab for a ViewPager (viewType "1") or one combined list whose tabs post jump
 * positions. Scroll events map list positions back to tabs, and share builds a link, an optional
 * window screenshot and a reused dialog.
 */
package com.torberio.activity.newsdetail.fragments;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleParser;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.adapter.RecSpecialColumnAdapter;
import com.torberio.activity.newsdetail.adapter.SpecialPagerAdapter;
import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.newsdetail.bean.RecSubColumnsTypeBean;
import com.torberio.activity.newsdetail.living.ColumnPresenter;
import com.torberio.activity.newsdetail.e.NewsDetailView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 功能:栏目・专题的fragment
 */

public class NewLandSpecialColumnFragment extends BaseListFragment implements NewsDetailView {
    /**
     * Built on the first call to share and reused after that, so later shares show the dialog
     * built from the first call's picture, link and screenshot.
     */
    public NewShareAlertDialogRecyclerview shareDialog;
    public String columnFullName;
    /**
     * The application context cast to ThemeData; it supplies the theme color, the gray-theme flag,
     * the WiFi flag and the custom placeholder name used below.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Only ever set to true, when the column keyword JSON carries hideReadCount equal to 1;
     * nothing shown resets it.
     */
    private boolean hideReadCount = false;
    private int columnId;
    private ArrayList<HashMap<String, String>> tabItems = new ArrayList<>();//tab对象
    /**
     * In viewType "1" mode, holds one article list per tab, added in the same step as the matching
     * tabInfoList entry, so index i here belongs to tab i.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> tabArticleLists = new ArrayList<>();
    /**
     * In viewType "1" mode it is replaced for each section; in the other mode every section's
     * articles are appended to it, making one list for the single fragment.
     */
    private ArrayList<HashMap<String, String>> currentArticleList = new ArrayList<>();
    /**
     * Scratch list filled by getSpecialData and then copied into tabInfos.
     */
    private ArrayList<HashMap<String, Object>> tabInfoList = new ArrayList<>();
    /**
     * One map per tab: "title", "pos" (the section's first index in the combined article order)
     * and, in viewType "1" mode only, "index" into specialDataList.
     */
    private ArrayList<HashMap<String, Object>> tabInfos = new ArrayList<>();
    /**
     * Replaced by each getSpecialData call with the parsed section list; entries with no articles
     * stay in it, so its indexes can differ from tab indexes.
     */
    private ArrayList<NewsSpecialDataResponse> specialDataList = new ArrayList<>();

    /**
     * Id sent with both column requests; an empty string becomes "0", and a usable magic_window_id
     * from the activity intent replaces it.
     */
    private String linkId;
    private String specialTitle;
    private String abstractText;
    private boolean isFromGeTui = false;
    private boolean isLoaded = false;
    private String titleImageUrl;
    private String lifeBgUrl;
    private String sharePic;
    private View rootView2;
    private Bitmap shareBitmap;
    private String fileId;
    /**
     * Keeps the calls returned by RequestManager.getColumns.
     */
    private Call[] requestCalls;
    /**
     * "1" gives one pager page per section, and any other value gives one combined list with jump
     * tabs; nothing shown changes it.
     */
    String viewType = "1";
    private ColumnPresenter detailPresenter;
    /**
     * Recommended subscribed columns shown in recRecyclerview; ItemSpacingDecoration reads its
     * size to decide the edge spacing.
     */
    List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubs = new ArrayList<>();

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.img_special_top)
    ImageView imgSpecialTop;
    @BindView(R.id.img_layout)
    RatioFrameLayout imgLayout;
    @BindView(R.id.special_columns_fragment)
    FrameLayout specialColumnsFragment;
    @BindView(R.id.rec_recyclerview)
    RecyclerView recRecyclerview;

    /**
     * Starts as the Column from the arguments and is replaced in getSpecialData by the converted
     * parent column.
     */
    Column specialColumn;
    ArrayList<HashMap<String, String>> articleList;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    private Drawable placeholderDrawable;
    Bundle arguments;
    RecSpecialColumnAdapter recAdapter;
    /**
     * Tab look taken from DetailsSetting.selectStyle: 0 is text with an indicator, 1 is filled
     * pills and 2 is outlined pills.
     */
    int columnStyle;
    public boolean autoRefresh = true;

    /**
     * Asks the presenter for recommended columns under linkId. A success with entries shows the
     * row and hides the header image frame. An unparsable response, a failed flag, an empty group
     * list or an empty first group hides the row. Errors leave the views as they are.
     */
    private void loadRecSubColumns() {
        detailPresenter.loadSubscribedColumns(linkId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                RecSubColumnsTypeBean recSubColumnsTypeBean = RecSubColumnsTypeBean.objectFromData(s);
                if (recSubColumnsTypeBean != null) {
                    if (recSubColumnsTypeBean.getSuccess() && !recSubColumnsTypeBean.getRecSubList().isEmpty()) {
                        // Only the first group in the response is used. Its entries replace the
                        // contents of recSubs, the list the adapter shares.
                        List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubs = recSubColumnsTypeBean.getRecSubList().get(0).getRecSubs();
                        if (recSubs.size() > 0) {
                            recRecyclerview.setVisibility(View.VISIBLE);
                            imgLayout.setVisibility(View.GONE);
                            NewLandSpecialColumnFragment.this.recSubs.clear();
                            NewLandSpecialColumnFragment.this.recSubs.addAll(recSubs);
                            recAdapter.notifyDataSetChanged();
                            if (recSubs.size() <= 4) {
                                recRecyclerview.setPadding(0, 0, 0, 0);
                            } else {
                                recRecyclerview.setPadding(0, 0, DensityUtils.dpToPx(context, 0), 0);
                            }
                        } else {
                            recRecyclerview.setVisibility(View.GONE);
                        }
                    } else {
                        recRecyclerview.setVisibility(View.GONE);
                    }
                } else {
                    recRecyclerview.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    //    加载专题栏目信息
    private void loadColumns() {
        // Requests the topic's column info. The callback keeps only visible subcolumns and reads
        // the read-count flag, and it asks for section data only when the topic is worth showing
        // as tabs.
        requestCalls = RequestManager.getInstance().getColumns(linkId, "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String strData) {
                // An empty or null body is ignored, so nothing further is requested.
                if (strData != null && strData.length() > 0) {//为了防止空指针的异常，这里增加了对strData对象的判空处理
                    ColumnsResponse tmpColumnsResponse = ColumnsResponse.objectFromData(strData);
                    if (tmpColumnsResponse != null) {
                        NewColumn tmpColumn = tmpColumnsResponse.column;
                        ArrayList<NewColumn> tmpTabColumns = tmpColumnsResponse.columns;
                        ArrayList<NewColumn> tmpColumns = new ArrayList<NewColumn>();
                        // Subcolumns with isHide other than 0 are dropped before counting.
                        for (int i = 0; i < tmpTabColumns.size(); i++) {
                            NewColumn tmpNewColumn = tmpTabColumns.get(i);
                            if (tmpNewColumn.isHide == 0) {
                                tmpColumns.add(tmpNewColumn);
                            }
                        }
                        //专题计阅数 处理
                        String keyword = tmpColumn.keyword;
                        // keyword is a JSON text such as {"hideReadCount":1}; a missing key or bad
                        // JSON throws inside the try, is printed, and leaves hideReadCount
                        // unchanged.
                        if (!StringUtils.isEmpty(keyword)) {
                            try {
                                JSONObject tmpKeyObj = new JSONObject(keyword);
                                if (1 == tmpKeyObj.getInt("hideReadCount")) {
                                    hideReadCount = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The conditions together mean the parent column is visible and at least
                        // two subcolumns are visible: with 3 visible subcolumns the sections are
                        // loaded, with 0 or 1 nothing is requested.
                        if (tmpColumn.isHide == 0 && (tmpColumns.size() > 0) && (tmpColumns.size() != 1) && (tmpColumns.size() > 1)) {
                            // Passes the configured top-count type and this same anonymous
                            // callback to the presenter.
                            detailPresenter.loadSubColumns(linkId, app.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                        }
                    }
                }
            }

            @Override
            public void onError(String err) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    //    设置viewpager
    private void setupViewPager(final List<SpecialColumnFragment> fragments, final List<String> titles) {
        String curColumnId = "";
        if (tabInfos.size() > 0) {
            for (int i = 0; i < tabInfos.size(); i++) {
                // "index" points back into specialDataList, which still holds sections with no
                // articles: if section 1 is empty, tab 1 has index 2 and takes the column id of
                // specialDataList.get(2).
                curColumnId = specialDataList.get((int) tabInfos.get(i).get("index")).getColumn().getColumnID() + "";
                fragments.add(new SpecialColumnFragment(
                        tabArticleLists.get(i),
                        specialColumn,
                        viewType,
                        curColumnId, specialColumn.getColumnId()));
                titles.add((String) tabInfos.get(i).get("title"));
            }
        }
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
        // Runs after setupTabs, so this black/theme pair replaces the gray/theme pair set there.
        tabLayout.setTabTextColors(getResources().getColor(R.color.black), dialogColor);

        SpecialPagerAdapter adapter = new SpecialPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        // A limit equal to the tab count keeps every section page alive while switching.
        viewpager.setOffscreenPageLimit(tabInfos.size());

        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The title is read from the first child of the custom view, which must be a
                // LinearLayout. The loop does not stop at a match, so with duplicate titles the
                // last matching page is chosen.
                String title = ((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString();
                for (int i = 0; i < titles.size(); i++) {
                    if (title.equals(titles.get(i))) {
                        viewpager.setCurrentItem(i);
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Together with the tab listener above, this keeps tab and page selection in step
                // in both directions.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //    设置tablayout
    private void setupTabs() {
        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }
        for (int i = 0; i < tabInfos.size(); ++i) {
            XTabLayout.Tab tab = tabLayout.newTab();
            String title = (tabInfos.get(i).get("title").toString());
            if (columnStyle == 0) {
                View tabContainer = LayoutInflater.from(context).inflate(app.olderVersion ?
                        R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                TextView centerText = tabContainer.findViewById(R.id.choose_icon_tab_tv);
                centerText.setText(title);
                tab.setCustomView(tabContainer);
                // ColorStateList picks the first state set that matches, so a checked or selected
                // tab gets the theme color and any other tab gets gray.
                int[] colors = new int[]{dialogColor, dialogColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_selected}
                };
                ColorStateList colorStateList = new ColorStateList(states, colors);
                centerText.setTextColor(colorStateList);
                tabLayout.addTab(tab);
            } else if (columnStyle == 1) {
                // Style 1: a selected tab is a pill filled and stroked in the theme color with
                // white text, and an unselected tab is a special-colored pill with gray text.
                GradientDrawable gradientDrawableselector = new GradientDrawable();
                gradientDrawableselector.setColor(dialogColor);
                gradientDrawableselector.setStroke(DensityUtils.dpToPx(context, 1.0f), dialogColor);
                // Eight values, an x and y radius for each corner in turn, all 20dp, which round
                // every corner of the pill.
                float[] vsp1 = {DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20),//左上x y圆角
                        DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20),//右上x y圆角
                        DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20),//左下x y圆角
                        DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20)//右下x y圆角
                };
                gradientDrawableselector.setCornerRadii(vsp1);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadii(vsp1);
                gradientDrawable.setColor(context.getResources().getColor(R.color.special));
                gradientDrawable.setStroke(DensityUtils.dpToPx(context, 1.0f), context.getResources().getColor(R.color.special));

                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, gradientDrawableselector);
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawableselector);
                stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, gradientDrawable);
                stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, gradientDrawable);

                int[] colors = {getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_selected}
                };
                ColorStateList colorStateList = new ColorStateList(states, colors);

                View tabContainer = LayoutInflater.from(context).inflate(app.olderVersion ?
                        R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                TextView centerText = tabContainer.findViewById(R.id.choose_icon_tab_tv);
                centerText.setText(title);
                centerText.setTextColor(colorStateList);
                centerText.setBackground(stateListDrawable);
                tab.setCustomView(tabContainer);
                tabLayout.addTab(tab);
            } else if (columnStyle == 2) {
                // Style 2: every pill is white; a selected one has a border and text in tabColor,
                // an unselected one a gray border and gray text. The gray theme swaps tabColor for
                // the special4d color.
                int tabColor = dialogColor;
                if (themeData.themeGray == 1) {
                    tabColor = getResources().getColor(R.color.special4d);
                }
                int[] colors = {tabColor, tabColor, getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)};
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{android.R.attr.state_selected},
                        new int[]{-android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_selected}
                };
                ColorStateList colorStateList = new ColorStateList(states, colors);

                GradientDrawable gradientDrawableselector = new GradientDrawable();
                gradientDrawableselector.setColor(context.getResources().getColor(R.color.white));
                gradientDrawableselector.setStroke(DensityUtils.dpToPx(context, 1.0f), tabColor);
                float[] vsp1 = {DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20),//左上x y圆角
                        DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20),//右上x y圆角
                        DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20),//左下x y圆角
                        DensityUtils.dpToPx(context, 20), DensityUtils.dpToPx(context, 20)//右下x y圆角
                };
                gradientDrawableselector.setCornerRadii(vsp1);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadii(vsp1);
                gradientDrawable.setColor(context.getResources().getColor(R.color.white));
                gradientDrawable.setStroke(DensityUtils.dpToPx(context, 1.0f), context.getResources().getColor(R.color.gray_999999));

                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, gradientDrawableselector);
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, gradientDrawableselector);
                stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, gradientDrawable);
                stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, gradientDrawable);

                View tabContainer = LayoutInflater.from(context).inflate(app.olderVersion ?
                        R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                TextView centerText = tabContainer.findViewById(R.id.choose_icon_tab_tv);
                centerText.setText(title);
                centerText.setTextColor(colorStateList);
                centerText.setBackground(stateListDrawable);
                tab.setCustomView(tabContainer);
                tabLayout.addTab(tab);
            }
        }
        tabLayout.setSelectedTabIndicatorColor(dialogColor);
        // The pill styles hide the indicator by giving it zero height and use 30dp-tall dividers
        // with 10dp side padding. Style 0 keeps the indicator, with no divider height and 2dp
        // bottom padding.
        if (columnStyle != 0) {
            tabLayout.setDividerSize(DensityUtils.dpToPx(context, 13), DensityUtils.dpToPx(context, 30));
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setPadding(DensityUtils.dpToPx(context, 10), 0, DensityUtils.dpToPx(context, 10), 0);
        } else {
            tabLayout.setDividerSize(DensityUtils.dpToPx(context, 13), 0);
            tabLayout.setPadding(DensityUtils.dpToPx(context, 0), 0, DensityUtils.dpToPx(context, 0), DensityUtils.dpToPx(context, 2));
        }
        tabLayout.setTabMode(0);
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), dialogColor);
    }

    //    设置tablayout
    private void setupTabsForList(final List<SpecialColumnFragment> fragments, final List<String> titles) {
        String curColumnId = "";
        // The fragment is added only when there is at least one section, with an empty string for
        // the current column id.
        if (tabInfos.size() > 0) {
            fragments.add(new SpecialColumnFragment(
                    currentArticleList,
                    specialColumn,
                    viewType,
                    curColumnId,
                    specialColumn.columnId));
        }
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.getTabAt(i).setText(titles.get(i));
        }
        tabLayout.setTabTextColors(getResources().getColor(R.color.black), dialogColor);
        SpecialPagerAdapter adapter = new SpecialPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);

        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                String title = ((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString();
                for (int i = 0; i < tabInfos.size(); i++) {
                    if (title.equals(tabInfos.get(i).get("title"))) {
                        // Sticky, so a subscriber that registers later still receives the last
                        // position. Example: sections of 3 and 5 articles have pos 0 and 3, so the
                        // second tab posts 3.
                        EventBus.getDefault().postSticky(
                                new CommonParams.IntHolder((int) tabInfos.get(i).get("pos")));
                        // Only the first tab expands the app bar; every other tab collapses it, so
                        // the list takes the screen.
                        if (i == 0) {
                            appbar.setExpanded(true);
                        } else {
                            appbar.setExpanded(false);
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    //    设置顶部广告图
    private void loadTopImage(NewColumn specialColumn) {
        lifeBgUrl = specialColumn.colLifeBg;
        if (!StringUtils.isEmpty(lifeBgUrl)) {//说明有图片
            // special_top_img is a config string parsed as a float; a non-numeric value throws
            // NumberFormatException here.
            imgLayout.setRatioCusCode(Float.valueOf(app.configBean.DetailsSetting.special_top_img));
            if (themeData.isWiFi == false) {
                Glide.with(ReaderApplication.getInstace())
                        .load(R.drawable.holder_31)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(imgSpecialTop);
            } else {
                Glide.with(ReaderApplication.getInstace())
                        .load(specialColumn.colLifeBg)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(imgSpecialTop);
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(imgSpecialTop);
                }
            }
        } else {
            imgSpecialTop.setVisibility(View.GONE);
            imgLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pull-to-refresh and load-more of the base list are both switched off.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_columns_fragment;
    }

    /**
     * The style is read before any tabs can be built, and the presenter is created before the two
     * requests that use it. The entry report passes false, and onDestroy sends the matching report
     * with true.
     */
    protected void initData() {
        columnStyle = app.configBean.DetailsSetting.selectStyle;
        detailPresenter = new ColumnPresenter(this);
        loadRecSubColumns();
        loadColumns();

        reportEventExtra(columnFullName, columnId + "", fileId, false, specialTitle, 1);
    }

    /**
     * Prepares the views used later by the request callbacks: the placeholder drawable, the
     * recommended-column adapter and its spacing.
     */
    protected void initView() {

        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //布局延伸到状态栏下
        if (!(activity instanceof HomeActivity)) {
            // Outside HomeActivity on a tablet, the layout is drawn under the status bar.
            if (DeviceUtils.isTablet()) {
                getActivity().getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        //获取配置的主题
        try {
            // A null link in the config chain throws into the catch, leaving the theme color as it
            // was.
            String configthemeColor = app.configresponse.theme.themeColor;
            if (null != configthemeColor) {
                themeData.themeColor = configthemeColor;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cached bitmap_md31.png is used only when a placeholder name is configured and the
        // file exists; otherwise the bundled holder_31 drawable is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)
                && new File(AppPaths.imageDir + "/bitmap_md31.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md31.png"));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }
        specialColumnsFragment.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recRecyclerview.setLayoutManager(manager);
        recAdapter = new RecSpecialColumnAdapter(context, recSubs);
        recRecyclerview.setAdapter(recAdapter);
        ItemSpacingDecoration itemSpacingDecoration = new ItemSpacingDecoration(DensityUtils.dpToPx(context, 10));
        recRecyclerview.addItemDecoration(itemSpacingDecoration);
    }

    /**
     * Adds edge spacing to the recommended row only when it scrolls. With more than 4 items, the
     * first item gets the offset on its left and the last on its right. Example with 6 items and
     * 10dp: item 0 gets left 10dp and item 5 gets right 10dp. With 4 or fewer items no offsets are
     * added.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int offset;

        public ItemSpacingDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns -1 for a view with no adapter position, which
            // matches neither the first nor the last case.
            int position = parent.getChildAdapterPosition(view);
            if (recSubs.size() > 4) {
                if (position == 0) {
                    outRect.left = offset;
                }
                if (position == recSubs.size() - 1) {
                    outRect.right = offset;
                }
            }
        }
    }


    //一些属性图片的分享处理
    public void share() {
        String picPath = "";
        if (!StringUtils.isEmpty(titleImageUrl)) {
            picPath = titleImageUrl;
        } else if (!StringUtils.isEmpty(lifeBgUrl)) {
            picPath = lifeBgUrl;
        }
        // Priority order: sharePic, then titleImageUrl, then lifeBgUrl. With all three set,
        // sharePic is used; with only lifeBgUrl set, that one is used.
        if (!StringUtils.isEmpty(sharePic)) {
            picPath = sharePic;
        }
        // The link carries fileId with the "_zzqy" suffix and the current tab style.
        String link = ApiUrlProvider.getInstance().getUrl() + "/special_detail?newsid=" + fileId + "_zzqy&columnStyle=" + columnStyle;
        if (app.configBean.ShareSetting.isShowWxMinProgram) {
            //截取当前页面作为分享图
            distroyWxBitmap(new CommonParams.ShareBitmapRecycleEvent(false, ""));
            shareBitmap = Bitmap.createBitmap(getActivity().getWindow().getDecorView().getRootView().getWidth(),
                    getActivity().getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            rootView2 = (getActivity()).getWindow().getDecorView().getRootView();
            rootView2.setDrawingCacheEnabled(true);
            rootView2.buildDrawingCache();
            shareBitmap = rootView2.getDrawingCache();
        }

        if (shareDialog == null) {
            int catId = -1;
            catId = specialColumn != null ? specialColumn.columnId : -1;
            shareDialog = new NewShareAlertDialogRecyclerview(context,
                    specialTitle,
                    catId,
                    columnFullName,
                    abstractText,
                    "0",
                    "3",
                    picPath,
                    link,
                    "" + fileId,
                    "" + fileId,
                    BitmapUtils.encodeBitmap(BitmapUtils.cropBitmap(shareBitmap, (shareBitmap != null) ? (shareBitmap.getHeight() - getStatusBarOffset()) : 0, true)),
                    null
            );
            shareDialog.setupDialog(getActivity(), false, 1);
            // The report target type is set to "3" only when news posters are off; the poster
            // route is removed in every case.
            if (!app.configBean.DetailsSetting.isShowNewsPoster) {
                shareDialog.setReportTargetType("3");
            }
            shareDialog.removePosterRoute();
            shareDialog.showShareDialog();
        } else {
            shareDialog.showShareDialog();
        }
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        arguments = savedInstanceState;
        specialColumn = (Column) savedInstanceState.getSerializable("Column");
        linkId = savedInstanceState.getString("linkID");
        fileId = savedInstanceState.getString("fileID");
        specialTitle = savedInstanceState.getString("specialTitle");
        abstractText = savedInstanceState.getString("abstract");
        isFromGeTui = savedInstanceState.getBoolean("isFromGeTui");
        titleImageUrl = savedInstanceState.getString("titleImageUrl");
        sharePic = savedInstanceState.getString("share_pic");
        columnFullName = savedInstanceState.getString("columnFullName");
        try {
            if (savedInstanceState.containsKey("columnID")) {
                columnId = savedInstanceState.getInt("columnID");
            }
            String magic_window_id = getActivity().getIntent().getStringExtra("magic_window_id");
            if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
                linkId = magic_window_id;
                fileId = magic_window_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only empty strings are turned into "0"; a missing key leaves the value null.
        if ("".equals(linkId)) {
            linkId = "0";
        }
        if ("".equals(fileId)) {
            fileId = "0";
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
        initData();
    }

    /*
    滚动到相应位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialColumnMessageEvent(CommonParams.SpecialColumnScrollEvent specialColumnMessage) {
        int j = 0;
        for (int i = 0; i < tabInfos.size(); i++) {
            j = (int) tabInfos.get(i).get("pos");
            if (i + 1 < tabInfos.size()) {
                int k = (int) tabInfos.get(i + 1).get("pos");
                if (j < specialColumnMessage.value && k > specialColumnMessage.value) {
                    tabLayout.setScrollPosition(i, 0, true);
                }
            } else {
                if (j < specialColumnMessage.value) {
                    tabLayout.setScrollPosition(tabInfos.size() - 1, 0, true);
                }
            }
        }
    }

    //删除之前生成的bitmap缓存
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent shareBitmapRecycleEvent) {
        if (shareBitmapRecycleEvent != null) {
            if (rootView2 != null && shareBitmap != null) {
                rootView2.destroyDrawingCache();
                rootView2.setDrawingCacheEnabled(false);
                // The field is cleared only when the bitmap is recycled here; an already recycled
                // bitmap stays referenced.
                if (!shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isEmpty(shareBitmapRecycleEvent.text)) {
                    ToastUtils.show(shareBitmapRecycleEvent.text);
                }
            }
        }
    }

    //专题数据回调
    @Override
    public void getSpecialData(HashMap<String, String> map) {

        Logger.d(logTag, columnFullName + "-getSpecialData-" + map);

        if (map != null && map.size() > 0) {
            //准备数据
            String m_parentColumn = map.get("parentColumn");
            String m_columnDataList = map.get("columnDataList");

            NewColumn specialColumn = NewColumn.objectFromData(m_parentColumn);
            // The parsed NewColumn is converted to a Column and replaces the field, so later
            // fragments and the share dialog use the server's parent column.
            this.specialColumn = ExchangeColumnBean.exchangeNewColumn(specialColumn);

            specialDataList.clear();
            specialDataList = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(m_columnDataList);

            // A fresh list is made instead of clearing the old one, so the previous list object is
            // left untouched.
            if (null != currentArticleList) {
                currentArticleList = new ArrayList<HashMap<String, String>>();
            }

            if (null != tabInfoList) {
                tabInfoList.clear();
            }

            if (null != tabInfos) {
                tabInfos.clear();
            }
            tabArticleLists.clear();

            if (viewType.equals("1")) {
                int listpos = 0;
                int pospos = 0;
                //1.0.将接口返回的数据(大多是json格式的)解析成需要的数据组成的ArrayList<HashMap<String,String>>的集合对象
                for (int i = 0; i < specialDataList.size(); i++) {
                    Gson tmpGson = new Gson();
                    String special = tmpGson.toJson(specialDataList.get(i).getColumn());
                    String Json = tmpGson.toJson(specialDataList.get(i).getList());
                    String titleName = specialDataList.get(i).getColumn().getColumnName();
                    HashMap<String, Object> m_Data = new HashMap<>();
                    if (!StringUtils.isEmpty(Json)) {
                        m_Data.put("version", "0");
                        m_Data.put("hasMore", true);
                        m_Data.put("articles", Json);
                        m_Data.put("title", specialDataList.get(i).getColumn().getColumnName());
                    }
                    // The first parse only tests whether the section has articles. The second
                    // parse runs after "specialsub" is set, so only sections with articles are
                    // numbered. Example: sections A (2 articles), B (0) and C (4) give A
                    // specialsub 1, pos 0, index 0, and C specialsub 2, pos 2, index 2.
                    articleList = ArticleParser.parseArticles(m_Data, 0);
                    if (articleList != null && articleList.size() > 0) {
                        currentArticleList = new ArrayList<HashMap<String, String>>();
                        listpos = listpos + 1;
                        m_Data.put("specialsub", listpos + "");
                        articleList = ArticleParser.parseArticles(m_Data, 0);
                        currentArticleList.addAll(articleList);
                        HashMap<String, Object> tabInfoItem = new HashMap<String, Object>();
                        tabInfoItem.put("title", titleName);
                        tabInfoItem.put("index", i);
                        tabInfoItem.put("pos", pospos);
                        tabInfoList.add(tabInfoItem);
                        // pospos is the running article total, so each tab's pos is where its
                        // section starts in the combined order.
                        pospos = pospos + articleList.size();
                        tabArticleLists.add(currentArticleList);
                    }
                }
            } else {
                // Same parsing as above, but every section is appended to one shared list, the
                // section's own column JSON goes in as "special", and no "index" is stored, so
                // only setupTabsForList uses these entries.
                int listpos = 0;
                int pospos = 0;
                for (int i = 0; i < specialDataList.size(); i++) {
                    Gson tmpGson = new Gson();
                    String special = tmpGson.toJson(specialDataList.get(i).getColumn());
                    String Json = tmpGson.toJson(specialDataList.get(i).getList());
                    String titleName = specialDataList.get(i).getColumn().getColumnName();
                    HashMap<String, Object> m_Data = new HashMap<>();
                    if (!StringUtils.isEmpty(Json)) {
                        m_Data.put("version", "0");
                        m_Data.put("hasMore", true);
                        m_Data.put("articles", Json);
                        m_Data.put("title", specialDataList.get(i).getColumn().getColumnName());
                        m_Data.put("special", special);
                    }
                    articleList = ArticleParser.parseArticles(m_Data, 0);
                    if (articleList != null && articleList.size() > 0) {
                        listpos = listpos + 1;
                        m_Data.put("specialsub", listpos + "");
                        articleList = ArticleParser.parseArticles(m_Data, 0);
                        // Every section with articles is added to the shared list, and the last
                        // article of each section is marked with "isflag" = "3".
                        if (articleList.size() > 0) {
                            NewsSpecialDataResponse.ColumnEntity subColumn = NewsSpecialDataResponse.ColumnEntity.objectFromData(special);
                            for (int j = 0; j < articleList.size(); j++) {
                                if (j == articleList.size() - 1) {
                                    articleList.get(j).put("isflag", "3");
                                }
                            }
                            currentArticleList.addAll(articleList);
                        }
                        HashMap<String, Object> tabInfoItem = new HashMap<String, Object>();
                        tabInfoItem.put("title", titleName);
                        tabInfoItem.put("pos", pospos);
                        tabInfoList.add(tabInfoItem);
                        pospos = pospos + articleList.size();
                    }
                }
            }
            if (tabInfoList != null) {
                tabInfos.addAll(tabInfoList);
            }


            // The tab strip and pages are built for zero or for two or more tabs; exactly one tab
            // builds neither.
            if (tabInfos == null || tabInfos.size() != 1) {
                setupTabs();
                List<SpecialColumnFragment> fragments = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                if (viewType.equals("1")) {
                    setupViewPager(fragments, titles);
                } else {
                    setupTabsForList(fragments, titles);
                }
            }
            // Needs more than one entry in specialDataList, counting sections with no articles.
            if (specialDataList != null && specialDataList.size() > 1) {
                Gson tmpGson = new Gson();
                String subJson = tmpGson.toJson(specialDataList.get(0).getColumn());
                NewsSpecialDataResponse.ColumnEntity subColumn = NewsSpecialDataResponse.ColumnEntity.objectFromData(subJson);
                // Inside this method specialColumn is the local NewColumn parsed from
                // parentColumn, not the Column field.
                loadTopImage(specialColumn);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent olderVersionSwitch) {
        boolean onDestroy = app.olderVersion;
    }

    @OnClick(R.id.img_right_share)
    public void onClick(View v) {
        // Only the share button is bound, so every click here opens the share flow.
        if (v.getId() == R.id.img_right_share) {
            share();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus to match the registration in initView, then sends the closing
        // report paired with the one in initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        reportEventExtra(columnFullName, columnId + "", fileId, true, specialTitle, 1);
    }

    @Override
    public void showError(String msg) {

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

    /**
     * Visibility changes and lazy loading do nothing here; all loading starts from initViews.
     */
    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void getArticle(HashMap<String, String> map) {

    }

}
