/*
 * Builds a topic page as a Fragment: a header with a top image, a row of recommended sub-columns
 * and a tab bar, above a pull-to-refresh list of articles. Loading runs as a chain. loadSubColumns
 * fills the recommended row, then loadColumns fetches the column tree. From there it either pages
 * a single sub-column's articles through loadArticles, or asks ColumnPresenter for all sections,
 * which getSpecialData turns into tabbed sections. Two tab bars, one in the header and one
 * floating at the top, are kept on the same section by tab taps and by ColumnScrollListener.
 * Rotation moves an adapter's video player into a full-screen container, and onDestroy stops it,
 * cancels requests and reports viewing time.
 */
package com.torberio.activity.newsdetail.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.util.SparseArray;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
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
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.home.ui.reporter.ArticleContentLoader;
import com.torberio.activity.newsdetail.adapter.RecSpecialColumnAdapter;
import com.torberio.activity.newsdetail.adapter.SpecialAdapter;
import com.torberio.activity.newsdetail.adapter.SpecialRecyclerAdapter;
import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.newsdetail.bean.RecSubColumnsTypeBean;
import com.torberio.activity.newsdetail.living.ColumnPresenter;
import com.torberio.activity.newsdetail.e.NewsDetailView;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.ListViewOfNews;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * All state lives in fields touched on the main thread: network callbacks write articleMaps, the
 * paging cursor and the adapters, and list and tab listeners read them. A ListView holds one
 * adapter at a time, and the one set on lvSpecial is chosen by newsListStyle and by whether the
 * topic ends up with one section or several.
 */
public class NewsOneSpecialColumnFragment extends BaseListFragment implements NewsDetailView, BaseListFragment.LoadCallback {
    List<Integer> pendingIds = new ArrayList<>();
    int headerCount;
    private int loadPageCount = 0;
    int firstPos = -1;
    int tabIndex = 0;

    private LinearLayout topLayout;
    /**
     * Full-screen host for the video player, shown only in landscape; topLayout is its counterpart
     * and is shown only in portrait.
     */
    private RelativeLayout videoContainer;
    /**
     * Player moved into videoContainer in landscape. It is kept here so portrait mode can hand the
     * same player back to its adapter and onDestroy can stop it.
     */
    private AliyunVodPlayerView playerView;

    /**
     * Request handles returned by RequestManager. Each new load overwrites the previous handle,
     * and onDestroy cancels only the element at index 0 of each array.
     */
    private Call[] columnCalls;
    private Call[] articleCalls;

    /**
     * Created in initViews2 with this fragment as its view. loadColumns uses it to fetch section
     * data and onDestroy cancels its requests.
     */
    private ColumnPresenter newsPresenter;
    int screenHeight;
    /**
     * Set from getArticle; 1 hides the share button, and any other value leaves the button as laid
     * out.
     */
    private int shareClosed;
    private int thumbsClosed;

    private View drawingView;
    private Bitmap shareBitmap;
    /**
     * Placeholder shown while Glide loads the top image. initViews2 builds it from a downloaded
     * bitmap when the theme names one and the file exists, otherwise from the bundled holder
     * drawable, so updateTopImage needs initViews2 to have run.
     */
    private Drawable placeholderDrawable;

    ClientInfoUploader statsPresenter;
    /**
     * Seconds since the epoch at which initViews2 ran; onDestroy subtracts it from its own
     * timestamp to report how long the page was viewed.
     */
    long viewStartTime;
    long lastClickTime2 = 0L;

    public String columnFullName;
    private String linkId;
    private String fileId;
    private String specialTitle;
    private String abstractText;
    private String sharePic;
    private String titleImageUrl;
    private String lifeBgUrl;
    /**
     * Column id, as a string, whose articles loadArticles pages through in single-column mode;
     * onMyGetBootom reuses it for every further page.
     */
    private String firstColumnId;
    private int columnId;
    Column column;

    private boolean fromPush = false;
    private boolean isLoadMoreDown = false;
    /**
     * While true, ColumnScrollListener moves both tab bars to follow the list. A tab tap sets it
     * false so the jump it causes does not drag the tabs elsewhere, and the next touch scroll sets
     * it true again.
     */
    public boolean autoScroll = true;
    private int extraFlag = 0;
    /**
     * Index of the tab the list is currently on. ColumnScrollListener only calls setScrollPosition
     * when the section it finds differs from this.
     */
    int lastTabPos = 0;
    /**
     * True when only one section is shown; only then does reaching the list bottom request more
     * articles. onMyRefresh clears it before reloading.
     */
    private boolean singleColumn = false;
    /**
     * Paging cursor for getArticles. recLastId comes from the response's recLastID field, while
     * lastFileId and lastRowNumber come from the last article of the page and the page's
     * rowNumber. Each successful page overwrites them, and passing 0 for all of them asks for the
     * first page.
     */
    int recLastId = 0;
    public int lastFileId = 0;
    public int lastRowNumber = 0;
    private int pageNumber = 1;
    // 智能排版显示
    private int newsListStyle = 0;
    public boolean isPaging = false;
    /**
     * Becomes true when the parent column's keyword JSON has hideReadCount equal to 1. Every
     * adapter built in loadColumns and getSpecialData is told to hide read counts from this value.
     */
    private boolean hideReadCount = false;
    /**
     * Application object cast to ThemeData. Its isWiFi flag picks the top image source, and
     * themeGray turns on gray rendering and a gray accent for style 2 tabs.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Tab style from config: 0 is plain text tabs with an indicator, 1 is filled rounded pills, 2
     * is outlined rounded pills. It also sets the tab heights in initViews2 and the 40dp or 44dp
     * offset used when a tab jumps the list.
     */
    int selectStyle;

    public boolean isRefreshing8 = false;
    /**
     * Set to 2 by onMyRefresh and back to 0 by ScrollTabUpdater once the list is near its top
     * again with the floating bar hidden.
     */
    public int refreshState = 0;
    int selectedPosition = -1;
    public boolean isFirstVisible = true;

    /**
     * Sections returned for the topic; getSpecialData clears it and then replaces it with a
     * freshly parsed list on each call.
     */
    private ArrayList<NewsSpecialDataResponse> specialDataList = new ArrayList<>();
    ArrayList<HashMap<String, String>> specialSubList;
    /**
     * Articles of the single-column view, held by reference by subAdapter or newsAdapter. A
     * refresh clears it before the first page is added, and later pages are appended.
     */
    private ArrayList<HashMap<String, String>> articleMaps = new ArrayList<>();
    /**
     * All sections' articles in one flat list for subAdapter2 or newsAdapter2, with the last
     * article of each section tagged with isflag 3.
     */
    private ArrayList<HashMap<String, String>> subArticleMaps = new ArrayList<>();//子文章列表
    /**
     * tabMaps holds one entry per non-empty section, with its title and the list position where it
     * starts. tabItems is the copy that the tab bars, the recycler adapter and the scroll listener
     * read. It is refilled from tabMaps whenever an entry with pos -1 is tapped.
     */
    private ArrayList<HashMap<String, Object>> tabMaps = new ArrayList<>();
    ArrayList<HashMap<String, Object>> tabItems = new ArrayList<>();
    /**
     * Recommended sub-columns shown in subColumnRecycler. loadSubColumns appends to it, so
     * onMyRefresh clears it first to avoid listing them twice; SpaceItemDecoration reads its size.
     */
    List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubs = new ArrayList<>();
    // the first visible row's top offset at the last scroll pass
    int listPosition;

    public RecyclerView subColumnRecycler;
    public RecyclerView specialSubRecycler;
    public XTabLayout tabLayout;
    private ImageView topImage;//顶部图片
    public FrameLayout imageLayout;//顶部图片容器
    LinearLayout switchLayout;

    /**
     * Inflated once in initViews2 and holding the top image, the recommended row and the header
     * tab bar. Every adapter swap removes and re-adds it so the list carries a single copy.
     */
    private View headerView;
    /**
     * Four list adapters, of which one at a time is set on lvSpecial: subAdapter or newsAdapter
     * for a single section, subAdapter2 or newsAdapter2 for several. The Sub variants are used
     * when newsListStyle is 1 or 2. Each is built only while null, so onMyRefresh nulls all four
     * to force new ones.
     */
    NewsAdapter newsAdapter;
    private NewsAdapter newsAdapter2;
    private SubAdapter subAdapter;
    private SubAdapter subAdapter2;// 专题适配器
    private SpecialAdapter specialColumnAdapter;
    RecSpecialColumnAdapter recAdapter;
    SpecialRecyclerAdapter specialAdapter;

    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.img_special_back)
    ImageView imgSpecialBack;
    @BindView(R.id.img_special_share)
    ImageView imgSpecialShare;
    @BindView(R.id.layoutError)
    LinearLayout layoutError;
    /**
     * Pull-to-refresh list that receives headerView and the current adapter; it stays hidden until
     * the first data response arrives.
     */
    @BindView(R.id.lv_special)
    ListViewOfNews lvSpecial;
    /**
     * Floating copy of the header tab bar, kept on the same index and shown by ScrollTabUpdater
     * once the list has scrolled past the header tabs.
     */
    @BindView(R.id.top_tabLayout)
    XTabLayout topTabLayout;//悬浮顶部tab
    @BindView(R.id.top_tabLayoutParent)
    LinearLayout top_tabLayoutParent;//悬浮顶部tab
    @BindView(R.id.viewErrorTv)
    TextView viewErrorTv;

    /**
     * First step of every load. The recommended row is shown, and the top image container hidden,
     * only when the first recommendation group has at least one item; an unsuccessful or empty
     * answer hides the row. Either way loadColumns runs next, so the page still loads when this
     * request fails.
     */
    private void loadSubColumns() {
        newsPresenter.loadSubscribedColumns(linkId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                RecSubColumnsTypeBean bean = RecSubColumnsTypeBean.objectFromData(json);
                if (bean != null) {
                    // getRecSubList is checked for emptiness before get(0); only the first group
                    // is used and any later groups are ignored.
                    if (bean.getSuccess() && !bean.getRecSubList().isEmpty()) {
                        List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubList = bean.getRecSubList().get(0).getRecSubs();
                        if (recSubList.size() > 0) {
                            subColumnRecycler.setVisibility(View.VISIBLE);
                            imageLayout.setVisibility(View.GONE);
                            // Appended rather than replaced; recAdapter holds this same list
                            // object, so notifying it is enough to redraw the row.
                            recSubs.addAll(recSubList);
                            recAdapter.notifyDataSetChanged();
                        } else {
                            subColumnRecycler.setVisibility(View.GONE);
                        }
                    } else {
                        subColumnRecycler.setVisibility(View.GONE);
                    }
                } else {
                    subColumnRecycler.setVisibility(View.GONE);
                }
                // The column tree is requested after the response here. onError continues the
                // chain as well.
                loadColumns();
            }

            @Override
            public void onError(String description) {
                loadColumns();
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Fetches one page of a sub-column. All four arguments at 0 ask for the first page, and
     * onMyGetBootom passes the saved cursor to get the next one. The response is parsed by
     * ArticleParser, appended to articleMaps and shown by the single-column adapter that
     * newsListStyle selects. Request errors do nothing here.
     */
    private void loadArticles(int recLastId, String columnId, int lastFileId, int lastRowNumber) {
        RequestManager.getInstance().retryCount = 0;
        articleCalls = RequestManager.getInstance().getArticles(activity, recLastId, columnId, lastFileId, lastRowNumber, new ResultCallback<String>() {

            @Override
            public void onSuccess(String json) {
                // 保存网络加载的新闻列表数据
                try {
                    ArrayList<HashMap<String, String>> mapList = new ArrayList<>();
                    HashMap<String, Object> listMap = new HashMap<>();
                    // listMap only gets entries when the body contains the text list. rowNumber is
                    // read with getInt, so a body without it throws into the empty catch below and
                    // leaves the list as it was.
                    if (!StringUtils.isEmpty(json) && json.contains("list")) {
                        JSONObject jsobj = new JSONObject(json);
                        String articles = jsobj.getString("list");
                        Integer rowNumber = jsobj.getInt("rowNumber");
                        if (!StringUtils.isEmpty(articles)) {
                            listMap.put("version", "0");
                            listMap.put("hasMore", Boolean.TRUE);
                            listMap.put("articles", articles);
                        }
                        listMap.put("rowNumber", rowNumber);
                    }
                    // On pull-to-refresh the old page is dropped here, after the body has been
                    // read. A refresh whose body cannot be parsed up to this point therefore keeps
                    // the previous articles.
                    if (isRefreshing) {
                        articleMaps.clear();
                    }
                    mapList = ArticleParser.parse(listMap, 0);
                    // recLastID is read again from the raw body; a missing or null value resets
                    // the cursor to 0 rather than keeping the previous value.
                    JSONObject jsobjRec = new JSONObject(json);
                    if (!jsobjRec.isNull("recLastID")) {
                        NewsOneSpecialColumnFragment.this.recLastId = jsobjRec.optInt("recLastID", 0);
                    } else {
                        NewsOneSpecialColumnFragment.this.recLastId = 0;
                    }
                    if (mapList != null && mapList.size() > 0) {
                        articleMaps.addAll(mapList);
                        try {
                            for (int i = 0; i < mapList.size(); i++) {
                                HashMap<String, String> articleMap = mapList.get(i);
                                int fileID = MapUtils.getInt(articleMap, "fileID");
                                // The cache key and file path use the fragment's column, not
                                // firstColumnId; without a column both fall under 0.
                                int tempColumnId = column != null ? column.columnId : 0;
                                String version = MapUtils.getString(articleMap, "version");
                                String contentUrl = MapUtils.getString(articleMap, "contentUrl");
                                // Only articleType 0 entries are prefetched. Content is downloaded
                                // when the cache has no true marker under
                                // news_detail_<column>_<fileID>_<version>, or when
                                // article_<fileID>.js is missing from the column's folder in the
                                // app's private files directory. A new version string therefore
                                // triggers a new download.
                                if (MapUtils.getString(articleMap, "articleType").equalsIgnoreCase("0")) {
                                    // isLive becomes 1 when the activity start-time field is
                                    // present, non-empty and not the text null. It is passed to
                                    // ArticleContentLoader together with the articleType read as
                                    // messageID.
                                    String hdStartTime = MapUtils.getString(articleMap, "活动开始时间");
                                    // 在线活动
                                    int isLive = hdStartTime != null && !"null".equalsIgnoreCase(hdStartTime) && hdStartTime.length() > 0 ? 1 : 0;
                                    int messageID = MapUtils.getInt(articleMap, "articleType");
                                    // 后台将文章内容加载到本地
                                    String hasDownThisVersion = dataCache.getString("news_detail_" + tempColumnId + "_" + fileID + "_" + version);
                                    Logger.debug("=======getNewsJsonFromServer=hasDownThisVersion=", "" + hasDownThisVersion);
                                    String fileDir = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + tempColumnId + "/article_" + fileID + ".js";
                                    Logger.debug("=======getNewsJsonFromServer=fileDir=", fileDir);
                                    boolean existFile = new File(fileDir).exists();
                                    if (!"true".equalsIgnoreCase(hasDownThisVersion) || !existFile) {
                                        new ArticleContentLoader(tempColumnId, fileID, contentUrl, version, isLive, messageID).loadContent();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        //最后一条文章行id，用于继续请求后面的文章列表
                        HashMap<String, String> lastMap = mapList.get(mapList.size() - 1);
                        // The cursor only advances when the last entry has a fileID. Its rowNumber
                        // comes from the page body rather than from the article, and a non-numeric
                        // fileID ends in the outer catch.
                        if (lastMap != null && lastMap.containsKey("fileID")) {
                            NewsOneSpecialColumnFragment.this.lastFileId = Integer.parseInt(lastMap.get("fileID"));
                            int rowNumber = (Integer) listMap.get("rowNumber");
                            NewsOneSpecialColumnFragment.this.lastRowNumber = rowNumber;
                        }
                        // A page of 10 or more articles keeps the loading footer, signalling that
                        // more may follow. For example, 10 items show it and 7 hide it; an empty
                        // page also hides it in the else below.
                        if (mapList.size() >= 10) {
                            showLoadingFooter(true);
                        } else {
                            showLoadingFooter(false);
                        }

                        // newsListStyle 1 or 2 renders through subAdapter and any other value
                        // through newsAdapter, matching the adapter that loadColumns or
                        // getSpecialData created.
                        if (newsListStyle == 1 || newsListStyle == 2) {
                            subAdapter.setData(articleMaps);
                            subAdapter.notifyDataSetChanged();
                        } else {
                            newsAdapter.setData(articleMaps);
                            newsAdapter.notifyDataSetChanged();
                        }
                        Logger.info(logTag, logTag + mapList.size() + " , theLastFileID:" + NewsOneSpecialColumnFragment.this.lastFileId + ",theRowNumber:" + NewsOneSpecialColumnFragment.this.lastRowNumber);
                    } else {
                        showLoadingFooter(false);
                    }
                } catch (Exception ex) {
                }
                // Runs after the try, so on every successful response the spinner is removed and
                // the list made visible, even when parsing failed.
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
                if (isRefreshing) {
                    lvSpecial.onRefreshComplete();
                }
            }

            @Override
            public void onError(String description) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Fetches the topic's column tree and decides the layout. Sub-columns with isHide not 0 are
     * dropped first. One visible sub-column gives single-column mode with its articles paged by
     * loadArticles, and more than one hands off to ColumnPresenter. A hidden parent or no visible
     * sub-column shows an empty list. A null or empty body leaves the page on its spinner.
     */
    private void loadColumns() {
        columnCalls = RequestManager.getInstance().getColumns(linkId, "", new ResultCallback<String>() {

            @Override
            public void onSuccess(String json) {
                if (json != null && json.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(json);
                    if (columnsResponse != null) {
                        NewColumn parentSpecial = columnsResponse.column;
                        ArrayList<NewColumn> subColumns = columnsResponse.columns;
                        ArrayList<NewColumn> subColumns2 = new ArrayList<>();
                        for (int i = 0; i < subColumns.size(); i++) {
                            if (subColumns.get(i).isHide == 0) {
                                subColumns2.add(subColumns.get(i));
                            }
                        }
                        // The parent's keyword field carries a JSON object, of which only the
                        // hideReadCount key is read. A missing key or non-JSON text is ignored.
                        String extraJson = parentSpecial.keyword;
                        if (!StringUtils.isEmpty(extraJson)) {
                            try {
                                if (1 == new JSONObject(extraJson).getInt("hideReadCount")) {
                                    hideReadCount = true;
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        if (parentSpecial.isHide == 0 && subColumns2.size() > 0) {
                            layoutError.setVisibility(View.GONE);
                            // Single-column mode. The adapter is built only when none exists, so
                            // repeated loads without a refresh keep the existing adapter and its
                            // articleMaps.
                            if (subColumns2.size() == 1) {
                                singleColumn = true;
                                if (newsListStyle == 1 || newsListStyle == 2) {
                                    if (subAdapter == null) {
                                        try {
                                            // The header is removed before it is added, so
                                            // swapping adapters does not stack two copies; removal
                                            // errors are only printed.
                                            if (headerView != null) {
                                                lvSpecial.removeHeaderView(headerView);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        lvSpecial.addHeaderView(headerView);

                                        subAdapter = new SubAdapter(context, null, articleMaps, 0, ExchangeColumnBean.exchangeNewColumn(parentSpecial), pageNumber, newsListStyle, true);
                                        lvSpecial.setAdapter(subAdapter);
                                        lvSpecial.setDividerHeight(0);
                                        subAdapter.setHideReadCount(hideReadCount);
                                        subAdapter.setShowHeader(true);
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
                                        newsAdapter = new NewsAdapter(context, articleMaps, 0, ExchangeColumnBean.exchangeNewColumn(parentSpecial));
                                        lvSpecial.setAdapter(newsAdapter);
                                        newsAdapter.updateReadCountVisibility(hideReadCount);
                                    }
                                }
                                // The single visible sub-column's id starts the paging cursor with
                                // every field at 0.
                                firstColumnId = "" + subColumns2.get(0).columnID;
                                updateTopImage(parentSpecial);
                                loadArticles(0, firstColumnId, 0, 0);
                                Logger.info(logTag, logTag + ",hideReadCountFromServer-0:" + hideReadCount);
                            } else if (subColumns2.size() > 1) {
                                // Passes this callback and the configured zhuantiTopCountType to
                                // the presenter; getSpecialData is where the sectioned data is
                                // turned into tabs and rows.
                                newsPresenter.loadSubColumns(linkId, app.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                            } else {
                                try {
                                    if (headerView != null) {
                                        lvSpecial.removeHeaderView(headerView);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                lvSpecial.addHeaderView(headerView);

                                specialColumnAdapter = new SpecialAdapter(getActivity(), context, specialDataList);
                                specialColumnAdapter.setHideReadCount(hideReadCount);
                                lvSpecial.setAdapter(specialColumnAdapter);

                                singleColumn = false;
                                newsPresenter.loadSubColumns(linkId, app.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                                Logger.info(logTag, logTag + ",hideReadCountFromServer-1:" + hideReadCount);
                            }
                        } else {
                            // Empty topic. An empty NewsAdapter keeps the header and top image in
                            // the list, the refresh ends and the footer is hidden. The no-content
                            // message appears only when there is no background image to show
                            // instead.
                            hideLoading();
                            try {
                                if (headerView != null) {
                                    lvSpecial.removeHeaderView(headerView);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            lvSpecial.addHeaderView(headerView);
                            newsAdapter = new NewsAdapter(context, new ArrayList<HashMap<String, String>>(), 0, ExchangeColumnBean.exchangeNewColumn(parentSpecial));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.updateReadCountVisibility(hideReadCount);
                            updateTopImage(parentSpecial);

                            lvSpecial.setVisibility(View.VISIBLE);
                            lvSpecial.onRefreshComplete();
                            showLoadingFooter(false);
                            if (StringUtils.isEmpty(parentSpecial.colLifeBg)) {
                                layoutError.setVisibility(View.VISIBLE);
                                viewErrorTv.setText("暂时还没有内容");
                            }
                        }
                        // Attached only when a NewsAdapter exists at this point. A ListView keeps
                        // a single scroll listener, so the ColumnScrollListener set in
                        // getSpecialData replaces this one if that runs later.
                        if (lvSpecial != null && newsAdapter != null) {
                            lvSpecial.setOnScrollListener(new AbsListView.OnScrollListener() {
                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                    if (newsAdapter != null && newsAdapter.isPlaying()) {
                                        View firstVideoView = newsAdapter.getHeaderView();
                                        if (firstVideoView != null) {
                                            int[] xyLocation = new int[2];
                                            // A playing header video whose window y is at or above
                                            // the top edge, or at or below screenHeight, counts as
                                            // scrolled away and its big player is released. With
                                            // screenHeight 1920, a y of -5 or 1920 releases it,
                                            // while 300 keeps it playing.
                                            firstVideoView.getLocationInWindow(xyLocation);
                                            // 向上滑动 不可见了，将其正在播放的视频关闭掉
                                            if (xyLocation[1] <= 0 || xyLocation[1] >= screenHeight) {
                                                newsAdapter.releaseBigPlayer();
                                                Logger.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                                            }
                                        }
                                        View lastVideoView = newsAdapter.getFooterView();
                                        if (lastVideoView != null) {
                                            int[] xyLocation = new int[2];
                                            // The footer video is only checked against the bottom
                                            // edge.
                                            lastVideoView.getLocationInWindow(xyLocation);
                                            //向下滑动 不可见了，将其正在播放的视频关闭掉
                                            if (xyLocation[1] >= screenHeight) {
                                                newsAdapter.releaseBigPlayer();
                                                Logger.debug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onScrollStateChanged(AbsListView view, int scrollState) {
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(String description) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Shows the topic's background image at full screen width, with a height taken from the
     * configured aspect ratio; when the column has none, the image and its container are hidden.
     * The container also stays hidden while the recommended row is visible, so that row's
     * visibility must already be set for the right choice.
     */
    private void updateTopImage(NewColumn newSpecial) {
        lifeBgUrl = newSpecial.colLifeBg;
        if (StringUtils.isEmpty(lifeBgUrl)) {
            topImage.setVisibility(View.GONE);
            if (imageLayout != null) {
                imageLayout.setVisibility(View.GONE);
            }
        } else {
            if (imageLayout != null) {
                if (subColumnRecycler.getVisibility() == View.VISIBLE) {
                    imageLayout.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.VISIBLE);
                }
            }
            topImage.setVisibility(View.VISIBLE);
            // Height is the screen width divided by special_top_img. For example, a 1080 px wide
            // screen and a ratio of 2.5 give 432 px for both the image and its container.
            Float a = Float.valueOf(this.app.configBean.DetailsSetting.special_top_img);
            ViewGroup.LayoutParams linearParams = this.topImage.getLayoutParams();
            linearParams.height = (int) (DensityUtils.getScreenWidth(context) / a);
            this.topImage.setLayoutParams(linearParams);

            if (imageLayout != null) {
                ViewGroup.LayoutParams imagParams = this.imageLayout.getLayoutParams();
                imagParams.height = (int) (DensityUtils.getScreenWidth(context) / a);
                this.imageLayout.setLayoutParams(imagParams);
            }

            topImage.setVisibility(View.VISIBLE);
            // Without WiFi the bundled holder image is loaded instead of the remote URL, and the
            // gray filter is applied only to the remote image.
            if (!themeData.isWiFi) {
                Glide.with(ReaderApplication.getInstace()).load(R.drawable.holder_31).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(topImage);
            } else {
                Glide.with(ReaderApplication.getInstace()).load(newSpecial.colLifeBg).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeholderDrawable)
                        .into(topImage);
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(topImage);
                }
            }
        }
    }

    /**
     * Moves the video player of the first adapter that has one, checked in the order subAdapter,
     * newsAdapter, newsAdapter2, subAdapter2, between its list row and videoContainer. Landscape
     * detaches the player from its row, puts it in the full-screen container and hides topLayout
     * and the status bar. Portrait hands the saved playerView back only if the container still
     * holds a child. Gestures are enabled only in full screen.
     */
    private void setPlayerMode(boolean isPortrait) {
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            if (isPortrait) {//竖屏
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    subAdapter.attachPlayerView(playerView);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    // Only this branch derives the portrait status bar color from config: the
                    // toolbar status color, replaced by dialogColor when it equals the theme
                    // color. White switches to dark status bar icons where supported. The other
                    // three branches use dialogColor directly.
                    int statusColor = Color.parseColor(app.configBean.TopNewSetting.toolbar_status_color);
                    if (statusColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                        statusColor = dialogColor;
                    }
                    if (statusColor == getResources().getColor(R.color.white)) {
                        if (DeviceUtils.supportsLightStatusBar()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    } else if (DeviceUtils.needsStatusBarFlag()) {
                        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                    window.setStatusBarColor(statusColor);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.adjustDecorView(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(getActivity(), 0, 255);
                }
            } else {//横屏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.adjustDecorView(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(getActivity(), 0, 255);
                }
                //隐藏状态栏
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView subAdapterPlayerView = subAdapter.getPlayerView();
                // A View can have only one parent, so the player must leave its row before
                // addView. removeAllViews clears the whole row container, not only the player.
                ViewGroup parent = (ViewGroup) subAdapterPlayerView.getParent();
                parent.removeAllViews();
                playerView = subAdapterPlayerView;
                videoContainer.removeAllViews();
                videoContainer.addView(subAdapterPlayerView);
            }

            // The top bar and the full-screen container swap visibility with orientation.
            topLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            videoContainer.setVisibility(isPortrait ? View.GONE : View.VISIBLE);

            subAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter.getPlayerView().updateScreenLayout();
            subAdapter.getPlayerView().setOpenGesture(!isPortrait);
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (isPortrait) {//竖屏
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    newsAdapter.setPlayerView(playerView);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(dialogColor);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.adjustDecorView(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(getActivity(), 0, 255);
                }
            } else {//横屏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.adjustDecorView(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(getActivity(), 0, 255);
                }
                //隐藏状态栏
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView newsAdapterPlayerView = newsAdapter.getPlayerView();
                ViewGroup parent = (ViewGroup) newsAdapterPlayerView.getParent();
                parent.removeAllViews();
                playerView = newsAdapterPlayerView;
                videoContainer.removeAllViews();
                videoContainer.addView(newsAdapterPlayerView);
            }

            topLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            videoContainer.setVisibility(isPortrait ? View.GONE : View.VISIBLE);

            newsAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().updateScreenLayout();
            newsAdapter.getPlayerView().setOpenGesture(!isPortrait);
        } else if (newsAdapter2 != null && newsAdapter2.getPlayerView() != null) {
            if (isPortrait) {//竖屏
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    newsAdapter2.setPlayerView(playerView);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(dialogColor);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.adjustDecorView(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(getActivity(), 0, 255);
                }
            } else {//横屏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.adjustDecorView(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(getActivity(), 0, 255);
                }
                //隐藏状态栏
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView newsAdapterPlayerView = newsAdapter2.getPlayerView();
                ViewGroup parent = (ViewGroup) newsAdapterPlayerView.getParent();
                parent.removeAllViews();
                playerView = newsAdapterPlayerView;
                videoContainer.removeAllViews();
                videoContainer.addView(newsAdapterPlayerView);
            }

            topLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            videoContainer.setVisibility(isPortrait ? View.GONE : View.VISIBLE);

            newsAdapter2.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter2.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter2.getPlayerView().updateScreenLayout();
            newsAdapter2.getPlayerView().setOpenGesture(!isPortrait);
        } else if (subAdapter2 != null && subAdapter2.getPlayerView() != null) {
            if (isPortrait) {//竖屏
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                    subAdapter2.attachPlayerView(playerView);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(dialogColor);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    StatusBarUtils.adjustDecorView(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(getActivity(), 0, 255);
                }
            } else {//横屏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getActivity().getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.setStatusBarColor(getResources().getColor(R.color.black));
                } else {
                    StatusBarUtils.adjustDecorView(getActivity().getWindow().getDecorView());
                    StatusBarUtils.setStatusBarAlpha(getActivity(), 0, 255);
                }
                //隐藏状态栏
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                AliyunVodPlayerView subAdapterPlayerView = subAdapter2.getPlayerView();
                ViewGroup parent = (ViewGroup) subAdapterPlayerView.getParent();
                parent.removeAllViews();
                playerView = subAdapterPlayerView;
                videoContainer.removeAllViews();
                videoContainer.addView(subAdapterPlayerView);
            }

            topLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            videoContainer.setVisibility(isPortrait ? View.GONE : View.VISIBLE);

            subAdapter2.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter2.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            subAdapter2.getPlayerView().updateScreenLayout();
            subAdapter2.getPlayerView().setOpenGesture(!isPortrait);
        }
    }

    /**
     * Reads the launch arguments. A magic_window_id extra on the activity's intent that is
     * non-empty and not the text null overrides both linkId and fileId with the same value.
     * columnId stays 0 when the argument is absent, and any failure while reading the intent is
     * only printed.
     */
    @Override
    protected void handleArguments(Bundle args) {
        column = (Column) args.getSerializable("Column");
        linkId = args.getString("linkID");
        fileId = args.getString("fileID");
        specialTitle = args.getString("specialTitle");
        abstractText = args.getString("abstract");
        fromPush = args.getBoolean("isFromGeTui");
        titleImageUrl = args.getString("titleImageUrl");
        sharePic = args.getString("share_pic");
        columnFullName = args.getString("columnFullName");
        try {
            if (args.containsKey("columnID")) {
                columnId = args.getInt("columnID");
            }
            String magic_window_id = getActivity().getIntent().getStringExtra("magic_window_id");
            if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
                linkId = magic_window_id;
                fileId = magic_window_id;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * initViews2 must run before loadData, because it creates newsPresenter, headerView and its
     * children, and the recommended adapter that the load chain writes into. Registration is
     * guarded so a second call does not register twice.
     */
    @Override
    protected void initViews() {
        super.initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews2();
        loadData();
    }

    /**
     * Handles the event sent when a shared screenshot is no longer needed: it frees the drawing
     * cache, recycles shareBitmap and shows the event text when there is any. Nothing happens
     * unless both the view and the bitmap are set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent shareBitmapRecycleEvent) {
        if (shareBitmapRecycleEvent != null) {
            if (drawingView != null && shareBitmap != null) {
                drawingView.destroyDrawingCache();
                drawingView.setDrawingCacheEnabled(false);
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

    /**
     * Starts the load chain and records the page open; onDestroy sends the matching record with
     * the same values and true instead of false.
     */
    protected void loadData() {
        loadSubColumns();
        reportEventExtra(columnFullName, "" + columnId, fileId, false, specialTitle, 1);
    }

    /**
     * Applies per-article settings. shareClosed and thumbsClosed keep their old values when the
     * key is missing or its text is empty. Only a shareClosed of 1 changes the UI, hiding the
     * share button, and nothing here shows it again.
     */
    @Override
    public void getArticle(HashMap articleInfo) {
        if (articleInfo != null) {
            Object shareClosedObj = articleInfo.get("shareClosed");
            Object thumbsClosedObj = articleInfo.get("thumbsClosed");
            if (shareClosedObj != null && !"".equalsIgnoreCase(shareClosedObj.toString())) {
                shareClosed = (Integer) articleInfo.get("shareClosed");//1:关闭，0：不关闭
            }
            if (thumbsClosedObj != null && !"".equalsIgnoreCase(thumbsClosedObj.toString())) {
                thumbsClosed = (Integer) articleInfo.get("thumbsClosed");
            }
            if (articleInfo.get("abstract") != null) {
                abstractText = articleInfo.get("abstract").toString();
            }
            if (shareClosed == 1) {
                imgSpecialShare.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void getSpecialData(HashMap<String, String> specialData) {
        Logger.info(logTag, columnFullName + "-getSpecialData-" + specialData);
        if (specialData != null && specialData.size() > 0) {
            layoutError.setVisibility(View.GONE);
            String parentColumn = specialData.get("parentColumn");
            String columnDataList = specialData.get("columnDataList");

            NewColumn newSpecial = NewColumn.objectFromData(parentColumn);
            column = ExchangeColumnBean.exchangeNewColumn(newSpecial);
            // The old list is cleared and then replaced by the newly parsed one, so no entries
            // from a previous call remain.
            specialDataList.clear();
            specialDataList = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(columnDataList);
            if (subArticleMaps != null) {
                subArticleMaps.clear();
            }
            if (tabMaps != null) {
                tabMaps.clear();
            }
            if (tabItems != null) {
                tabItems.clear();
            }
            HashMap<String, String> headerMap = new HashMap<>();
            int specialsubIndex = 0;
            // Section start positions begin at 2 and grow by each section's row count. For
            // example, sections of 3, 0 and 4 articles give tabs at 2 and 5; the empty section
            // gets neither a tab nor rows.
            int intPos = 2;
            int tabDataIndex = 0;
            for (int i = 0; i < specialDataList.size(); i++) {
                // Each section inherits the parent's bulShowMore before being serialized, so the
                // parser sees it in the special JSON.
                specialDataList.get(i).getColumn().bulShowMore = newSpecial.bulShowMore;
                Gson gson = new Gson();
                String json = gson.toJson(specialDataList.get(i).getColumn());
                String articleList = gson.toJson(specialDataList.get(i).getList());
                String colName = specialDataList.get(i).getColumn().getColumnName();
                HashMap<String, Object> map = new HashMap<>();
                // Only sections with article JSON get keys. Otherwise the map stays empty, parsing
                // yields nothing and the section is skipped.
                if (!StringUtils.isEmpty(articleList)) {
                    map.put("version", "0");
                    map.put("hasMore", Boolean.TRUE);
                    map.put("articles", articleList);
                    map.put("title", specialDataList.get(i).getColumn().getColumnName());
                    map.put("special", json);
                }
                specialSubList = ArticleParser.parse(map, 0);
                // The first parse only tests for content. The section is parsed again after
                // specialsub, its 1-based number among non-empty sections, is put in the map, so
                // the rows carry that number. tabDataIndex remembers the index of the first
                // non-empty section.
                if (specialSubList != null && specialSubList.size() > 0) {
                    specialsubIndex++;
                    if (specialsubIndex == 1) {
                        tabDataIndex = i;
                    }
                    map.put("specialsub", "" + specialsubIndex);
                    specialSubList = ArticleParser.parse(map, 0);
                    if (specialSubList.size() > 0) {
                        NewsSpecialDataResponse.ColumnEntity.objectFromData(json);
                        for (int k = 0; k < specialSubList.size(); k++) {
                            if (k == specialSubList.size() - 1) {
                                // 每个子栏目的最后一条做标记
                                specialSubList.get(k).put("isflag", "3");
                            }
                        }
                        subArticleMaps.addAll(specialSubList);
                    }

                    HashMap<String, Object> tabMap = new HashMap<>();
                    tabMap.put("title", colName);
                    tabMap.put("pos", intPos);
                    tabMaps.add(tabMap);
                    intPos += specialSubList.size();
                }
            }
            // tabItems gets the same entries as tabMaps, so tapping a pos -1 entry can later
            // restore the list from tabMaps.
            if (tabMaps != null) {
                tabItems.addAll(tabMaps);
            }

            // One tab switches to single-column mode unless it is already on. subAdapter or
            // newsAdapter is built over articleMaps only when none exists yet.
            if (tabItems != null && tabItems.size() == 1) { //不显示tab
                if (!singleColumn) {
                    singleColumn = true;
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

                            subAdapter = new SubAdapter(context, null, articleMaps, 0, ExchangeColumnBean.exchangeNewColumn(newSpecial), pageNumber, newsListStyle, true);
                            lvSpecial.setAdapter(subAdapter);
                            lvSpecial.setDividerHeight(0);
                            subAdapter.setHideReadCount(hideReadCount);
                            subAdapter.setShowHeader(true);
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
                            newsAdapter = new NewsAdapter(context, articleMaps, 0, ExchangeColumnBean.exchangeNewColumn(newSpecial));
                            lvSpecial.setAdapter(newsAdapter);
                            newsAdapter.updateReadCountVisibility(hideReadCount);
                        }
                    }

                    // Articles are loaded for the column behind the tab only when more than one
                    // data entry came back.
                    if (specialDataList != null && specialDataList.size() > 1) {
                        // The id comes from the first non-empty section, the one the single tab
                        // stands for; it goes through JSON to read getColumnID.
                        firstColumnId = "" + NewsSpecialDataResponse.ColumnEntity.objectFromData(new Gson().toJson(specialDataList.get(tabDataIndex).getColumn())).getColumnID();
                        updateTopImage(newSpecial);
                        loadArticles(0, firstColumnId, 0, 0);
                    }
                }
            } else {
                // With several tabs, the sectioned adapter is built over subArticleMaps only while
                // it is null; later calls reuse it and just receive new data below.
                singleColumn = false;
                updateTopImage(newSpecial);
                if (newsListStyle == 1 || newsListStyle == 2) {
                    if (subAdapter2 == null) {
                        try {
                            if (headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);
                        subAdapter2 = new SubAdapter(context, null, subArticleMaps, 0, ExchangeColumnBean.exchangeNewColumn(newSpecial), pageNumber, newsListStyle, true);
                        lvSpecial.setAdapter(subAdapter2);
                        lvSpecial.setDividerHeight(0);
                        subAdapter2.setHideReadCount(hideReadCount);
                        subAdapter2.setShowHeader(true);
                    }
                } else {
                    if (newsAdapter2 == null) {
                        try {
                            if (headerView != null) {
                                lvSpecial.removeHeaderView(headerView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lvSpecial.addHeaderView(headerView);
                        newsAdapter2 = new NewsAdapter(context, subArticleMaps, 0, ExchangeColumnBean.exchangeNewColumn(newSpecial));
                        lvSpecial.setAdapter(newsAdapter2);
                        newsAdapter2.updateReadCountVisibility(hideReadCount);
                    }
                }
            }

            // Refreshes whichever sectioned adapter exists with the flattened rows and the count
            // of non-empty sections; headerMap is passed empty.
            if (newsListStyle == 1 || newsListStyle == 2) {
                if (subAdapter2 != null) {
                    subAdapter2.setDataWithCount(subArticleMaps, specialsubIndex);
                    subAdapter2.setHeaderMap(headerMap);
                    subAdapter2.notifyDataSetChanged();
                }
            } else {
                if (newsAdapter2 != null) {
                    newsAdapter2.setDataWithOffset(subArticleMaps, specialsubIndex);
                    newsAdapter2.setExtraMap(headerMap);
                    newsAdapter2.notifyDataSetChanged();
                }
            }

            // The header tab bar is rebuilt from tabItems on every call and is hidden when there
            // is a single tab.
            if (tabLayout != null) {
                tabLayout.removeAllTabs();
            }

            if (tabItems != null && tabItems.size() == 1) {
                tabLayout.setVisibility(View.GONE);
            } else if (tabItems == null) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < tabItems.size(); i++) {
                XTabLayout.Tab tab = tabLayout.newTab();
                String columnName = tabItems.get(i).get("title").toString();
                // Style 0: text-only tabs whose label uses dialogColor when checked or selected
                // and gray otherwise. A ColorStateList takes the first state set that matches, in
                // array order.
                if (selectStyle == 0) {
                    View customView = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView titleView = (TextView) customView.findViewById(R.id.choose_icon_tab_tv);
                    titleView.setText(columnName);
                    tab.setCustomView(customView);
                    int[] colors = new int[]{
                            dialogColor,
                            dialogColor,
                            getResources().getColor(R.color.gray_999999),
                            getResources().getColor(R.color.gray_999999)
                    };
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}
                    };
                    ColorStateList colorList1 = new ColorStateList(states, colors);

                    titleView.setTextColor(colorList1);
                    tabLayout.addTab(tab);
                } else if (selectStyle == 1) {
                    GradientDrawable bg_gray = new GradientDrawable();
                    bg_gray.setColor(dialogColor);
                    bg_gray.setStroke(DensityUtils.dip2px(context, 1.0F), dialogColor);
                    float[] bg_gray_value = {DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F)};
                    bg_gray.setCornerRadii(bg_gray_value);

                    GradientDrawable bg_white = new GradientDrawable();//背景
                    bg_white.setCornerRadii(bg_gray_value);
                    bg_white.setColor(context.getResources().getColor(R.color.special));
                    bg_white.setStroke(DensityUtils.dip2px(context, 1.0F), context.getResources().getColor(R.color.special));

                    StateListDrawable drawable = new StateListDrawable();
                    drawable.addState(new int[]{android.R.attr.state_checked}, bg_gray);
                    drawable.addState(new int[]{android.R.attr.state_selected}, bg_gray);

                    drawable.addState(new int[]{-android.R.attr.state_checked}, bg_white);
                    drawable.addState(new int[]{-android.R.attr.state_selected}, bg_white);

                    int[] colors = new int[]{
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.gray_999999),
                            getResources().getColor(R.color.gray_999999)
                    };
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}
                    };
                    ColorStateList colorList1 = new ColorStateList(states, colors);

                    View customView = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView titleView = (TextView) customView.findViewById(R.id.choose_icon_tab_tv);
                    titleView.setText(columnName);
                    titleView.setTextColor(colorList1);
                    titleView.setBackground(drawable);
                    tab.setCustomView(customView);
                    tabLayout.addTab(tab);
                } else if (selectStyle == 2) {
                    int color_new = this.dialogColor;
                    if (themeData.themeGray == 1) {
                        color_new = getResources().getColor(R.color.special4d);
                    }
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}
                    };

                    int[] colors = new int[]{
                            color_new,
                            color_new,
                            getResources().getColor(R.color.gray_999999),
                            getResources().getColor(R.color.gray_999999)
                    };
                    ColorStateList colorList = new ColorStateList(states, colors);

                    GradientDrawable bg_gray = new GradientDrawable();
                    bg_gray.setColor(context.getResources().getColor(R.color.white));
                    bg_gray.setStroke(DensityUtils.dip2px(context, 1.0F), color_new);
                    float[] bg_gray_value = {DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F)};
                    bg_gray.setCornerRadii(bg_gray_value);

                    GradientDrawable bg_white = new GradientDrawable();//背景
                    bg_white.setCornerRadii(bg_gray_value);
                    bg_white.setColor(context.getResources().getColor(R.color.white));
                    bg_white.setStroke(DensityUtils.dip2px(context, 1.0F), context.getResources().getColor(R.color.gray_999999));

                    StateListDrawable drawable = new StateListDrawable();
                    drawable.addState(new int[]{android.R.attr.state_checked}, bg_gray);
                    drawable.addState(new int[]{android.R.attr.state_selected}, bg_gray);

                    drawable.addState(new int[]{-android.R.attr.state_checked}, bg_white);
                    drawable.addState(new int[]{-android.R.attr.state_selected}, bg_white);

                    View customView = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
                    TextView titleView = (TextView) customView.findViewById(R.id.choose_icon_tab_tv);
                    titleView.setText(columnName);
                    titleView.setTextColor(colorList);
                    titleView.setBackground(drawable);
                    tab.setCustomView(customView);
                    tabLayout.addTab(tab);
                }
            }

            tabLayout.setSelectedTabIndicatorColor(dialogColor);
            // Pill styles get spacing between tabs, no indicator line and 10dp side padding; style
            // 0 keeps the indicator, has no spacing and gets a 2dp bottom padding.
            if (selectStyle != 0) {
                tabLayout.setDividerSize(DensityUtils.dip2px(context, 13.0F), DensityUtils.dip2px(context, 30.0F));
                tabLayout.setSelectedTabIndicatorHeight(0);
                tabLayout.setPadding(DensityUtils.dip2px(context, 10.0F), 0, DensityUtils.dip2px(context, 10.0F), 0);
            } else {
                tabLayout.setDividerSize(0, 0);
                tabLayout.setPadding(DensityUtils.dip2px(context, 0.0F), 0, DensityUtils.dip2px(context, 0.0F), DensityUtils.dip2px(context, 2.0F));
            }
            tabLayout.setTabMode(0);
            tabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), dialogColor);

            tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    // Tabs are found by comparing the custom view's first child text with each
                    // entry's title, not by index. Two sections with the same name therefore both
                    // match, and the list ends at the later one's position.
                    for (int i = 0; i < tabItems.size(); i++) {
                        lastClickTime2 = System.currentTimeMillis() / 1000L;
                        String columnName = tabItems.get(i).get("title").toString();
                        String newColumnName = ((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString();
                        if (columnName.equals(newColumnName)) {
                            if ((Integer) tabItems.get(i).get("pos") == -1) {
                                tabItems.clear();
                                tabItems.addAll(tabMaps);
                                specialAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    // Both tab bars move to the same index; with three or fewer
                                    // tabs the floating bar is scrolled back to its start.
                                    lastTabPos = i;
                                    tabItems.size();
                                    tabLayout.setScrollPosition(i, 0, true);
                                    topTabLayout.setScrollPosition(i, 0, true);
                                    if (tabItems.size() <= 3) {
                                        topTabLayout.scrollTo(0, 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Tab following is turned off until the user touch-scrolls. The
                                // list then jumps so the section starts just below the header tab
                                // bar, using the same 40dp or 44dp set as its height in
                                // initViews2.
                                autoScroll = false;
                                if (selectStyle == 0) {
                                    lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 40.0F));
                                } else {
                                    lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 44.0F));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                    // Reselecting jumps again, but always with the 40dp offset and without
                    // updating lastTabPos.
                    autoScroll = false;
                    lastClickTime2 = System.currentTimeMillis() / 1000L;
                    for (int i = 0; i < tabItems.size(); i++) {
                        String columnName = tabItems.get(i).get("title").toString();
                        String newColumnName = ((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString();
                        if (columnName.equals(newColumnName)) {
                            if ((Integer) tabItems.get(i).get("pos") == -1) {
                                tabItems.clear();
                                tabItems.addAll(tabMaps);
                            } else {
                                tabItems.size();
                                tabLayout.setScrollPosition(i, 0, true);
                                topTabLayout.setScrollPosition(i, 0, true);
                                lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 40.0F));
                                if (tabItems.size() <= 3) {
                                    topTabLayout.scrollTo(0, 0);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {
                }
            });

            // The floating bar is rebuilt with the same entries, in the same order, as the header
            // bar, so a tab index means the same section in both.
            if (topTabLayout != null) {
                topTabLayout.removeAllTabs();
            }

            for (int i = 0; i < tabItems.size(); i++) {
                XTabLayout.Tab tab = topTabLayout.newTab();
                String columnName = tabItems.get(i).get("title").toString();
                if (selectStyle == 0) {
                    View customView = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView titleView = (TextView) customView.findViewById(R.id.choose_icon_tab_tv);
                    titleView.setText(columnName);
                    tab.setCustomView(customView);
                    int[] colors = new int[]{
                            dialogColor,
                            dialogColor,
                            getResources().getColor(R.color.gray_999999),
                            getResources().getColor(R.color.gray_999999)
                    };
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}
                    };
                    ColorStateList colorList1 = new ColorStateList(states, colors);

                    titleView.setTextColor(colorList1);
                    topTabLayout.addTab(tab);
                } else if (selectStyle == 1) {
                    GradientDrawable bg_gray = new GradientDrawable();
                    bg_gray.setColor(dialogColor);
                    float[] bg_gray_value = {DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F)};
                    bg_gray.setCornerRadii(bg_gray_value);
                    bg_gray.setStroke(DensityUtils.dip2px(context, 1.0F), dialogColor);

                    GradientDrawable bg_white = new GradientDrawable();//背景
                    bg_white.setCornerRadii(bg_gray_value);
                    bg_white.setColor(context.getResources().getColor(R.color.special));
                    bg_white.setStroke(DensityUtils.dip2px(context, 1.0F), context.getResources().getColor(R.color.special));

                    StateListDrawable drawable = new StateListDrawable();
                    drawable.addState(new int[]{android.R.attr.state_checked}, bg_gray);
                    drawable.addState(new int[]{android.R.attr.state_selected}, bg_gray);
                    drawable.addState(new int[]{android.R.attr.state_checked}, bg_gray);
                    drawable.addState(new int[]{android.R.attr.state_selected}, bg_gray);

                    drawable.addState(new int[]{-android.R.attr.state_checked}, bg_white);
                    drawable.addState(new int[]{-android.R.attr.state_selected}, bg_white);

                    int[] colors = new int[]{
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.gray_999999),
                            getResources().getColor(R.color.gray_999999)
                    };
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}
                    };
                    ColorStateList colorList1 = new ColorStateList(states, colors);

                    View customView = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView titleView = (TextView) customView.findViewById(R.id.choose_icon_tab_tv);
                    titleView.setText(columnName);
                    titleView.setTextColor(colorList1);
                    titleView.setBackground(drawable);
                    tab.setCustomView(customView);
                    topTabLayout.addTab(tab);
                } else if (selectStyle == 2) {
                    int color_new = this.dialogColor;
                    if (themeData.themeGray == 1) {
                        color_new = getResources().getColor(R.color.special4d);
                    }
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{android.R.attr.state_selected},
                            new int[]{-android.R.attr.state_checked},
                            new int[]{-android.R.attr.state_selected}
                    };

                    int[] colors = new int[]{
                            color_new,
                            color_new,
                            getResources().getColor(R.color.gray_999999),
                            getResources().getColor(R.color.gray_999999)
                    };
                    ColorStateList colorList = new ColorStateList(states, colors);

                    GradientDrawable bg_gray = new GradientDrawable();
                    bg_gray.setColor(context.getResources().getColor(R.color.white));
                    bg_gray.setStroke(DensityUtils.dip2px(context, 1.0F), color_new);
                    float[] bg_gray_value = {DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F), DensityUtils.dip2px(context, 20.0F)};
                    bg_gray.setCornerRadii(bg_gray_value);

                    GradientDrawable bg_white = new GradientDrawable();//背景
                    bg_white.setCornerRadii(bg_gray_value);
                    bg_white.setColor(context.getResources().getColor(R.color.white));
                    bg_white.setStroke(DensityUtils.dip2px(context, 1.0F), context.getResources().getColor(R.color.gray_999999));

                    StateListDrawable drawable = new StateListDrawable();
                    drawable.addState(new int[]{android.R.attr.state_checked}, bg_gray);
                    drawable.addState(new int[]{android.R.attr.state_selected}, bg_gray);

                    drawable.addState(new int[]{-android.R.attr.state_checked}, bg_white);
                    drawable.addState(new int[]{-android.R.attr.state_selected}, bg_white);

                    View customView = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
                    TextView titleView = (TextView) customView.findViewById(R.id.choose_icon_tab_tv);
                    titleView.setText(columnName);
                    titleView.setTextColor(colorList);
                    titleView.setBackground(drawable);

                    tab.setCustomView(customView);
                    topTabLayout.addTab(tab);
                }
            }
            topTabLayout.setSelectedTabIndicatorColor(dialogColor);
            if (selectStyle != 0) {
                topTabLayout.setDividerSize(DensityUtils.dip2px(context, 13.0F), DensityUtils.dip2px(context, 30.0F));
                topTabLayout.setSelectedTabIndicatorHeight(0);
                topTabLayout.setPadding(DensityUtils.dip2px(context, 10.0F), 0, DensityUtils.dip2px(context, 10.0F), 0);
            } else {
                topTabLayout.setDividerSize(0, 0);
                topTabLayout.setPadding(DensityUtils.dip2px(context, 0.0F), 0, DensityUtils.dip2px(context, 0.0F), DensityUtils.dip2px(context, 2.0F));
            }
            topTabLayout.setTabMode(0);
            topTabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), dialogColor);

            // Same selection handling as the header bar; here the reselect path also updates
            // lastTabPos.
            topTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    lastClickTime2 = System.currentTimeMillis() / 1000L;
                    for (int i = 0; i < tabItems.size(); i++) {
                        String columnName = tabItems.get(i).get("title").toString();
                        String newColumnName = ((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString();
                        if (columnName.equals(newColumnName)) {
                            if ((Integer) tabItems.get(i).get("pos") == -1) {
                                tabItems.clear();
                                tabItems.addAll(tabMaps);
                                specialAdapter.notifyDataSetChanged();
                            } else {
                                try {
                                    lastTabPos = i;
                                    tabItems.size();
                                    tabLayout.setScrollPosition(i, 0, true);
                                    topTabLayout.setScrollPosition(i, 0, true);
                                    if (tabItems.size() <= 3) {
                                        topTabLayout.scrollTo(0, 0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                autoScroll = false;
                                if (selectStyle == 0) {
                                    lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 40.0F));
                                } else {
                                    lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 44.0F));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                    autoScroll = false;
                    lastClickTime2 = System.currentTimeMillis() / 1000L;
                    for (int i = 0; i < tabItems.size(); i++) {
                        String columnName = tabItems.get(i).get("title").toString();
                        String newColumnName = ((TextView) ((LinearLayout) tab.getCustomView()).getChildAt(0)).getText().toString();
                        if (columnName.equals(newColumnName)) {
                            if ((Integer) tabItems.get(i).get("pos") == -1) {
                                tabItems.clear();
                                tabItems.addAll(tabMaps);
                            } else {
                                lastTabPos = i;
                                tabItems.size();
                                tabLayout.setScrollPosition(i, 0, true);
                                topTabLayout.setScrollPosition(i, 0, true);
                                if (tabItems.size() <= 3) {
                                    topTabLayout.scrollTo(0, 0);
                                }
                                lvSpecial.setSelectionFromTop((Integer) tabItems.get(i).get("pos"), DensityUtils.dip2px(context, 40.0F));
                            }
                        }
                    }
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {
                }
            });

            // The floating bar and its parent are made visible only when there are several tabs;
            // ScrollTabUpdater then shows or hides them on each scroll.
            if (tabItems != null && tabItems.size() == 1) { //不显示tab
                topTabLayout.setVisibility(View.GONE);
                top_tabLayoutParent.setVisibility(View.GONE);
            } else if (tabItems == null) {
                topTabLayout.setVisibility(View.GONE);
                top_tabLayoutParent.setVisibility(View.GONE);
            } else {
                topTabLayout.setVisibility(View.VISIBLE);
                top_tabLayoutParent.setVisibility(View.VISIBLE);
            }

            // Replaces any scroll listener set in loadColumns, so from here on scrolling drives
            // the tab bars instead of releasing videos.
            lvSpecial.setOnScrollListener(new ColumnScrollListener(this));

            // The horizontal recycler gets a layout manager and an adapter over tabItems, but each
            // branch below leaves it hidden.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            specialSubRecycler.setLayoutManager(linearLayoutManager);

            if (tabItems != null && tabItems.size() == 1) { //不显示tab
                specialSubRecycler.setVisibility(View.GONE);
            } else if (tabItems == null) {
                specialSubRecycler.setVisibility(View.GONE);
            } else {
                specialSubRecycler.setVisibility(View.GONE);
            }

            // 创建Adapter，并指定数据集
            specialAdapter = new SpecialRecyclerAdapter(context, tabItems);
            // 给RecyclerView设置适配器
            specialSubRecycler.setAdapter(specialAdapter);
            // Tapping an entry jumps the list to that section's start without the tab-height
            // offset the tab bars use; a pos of -1 instead restores the full entry list from
            // tabMaps.
            specialAdapter.setOnItemClickListener(new SpecialRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if ((Integer) tabItems.get(position).get("pos") == -1) {
                        tabItems.clear();
                        tabItems.addAll(tabMaps);
                        specialAdapter.notifyDataSetChanged();
                    } else {
                        lvSpecial.setSelection((Integer) tabItems.get(position).get("pos"));
                    }
                }
            });

            // specialData was already checked to be non-empty, so on this path the spinner is
            // always removed and the list shown.
            if (specialData.size() > 0) {
                contentInitProgressbar.setVisibility(View.GONE);
                lvSpecial.setVisibility(View.VISIBLE);
            }
        }

        // Runs whether or not data arrived: it hides the footer and, on a pull-to-refresh, scrolls
        // the base class's list to the top and ends the refresh.
        showLoadingFooter(false);
        if (isRefreshing) {
            listView.setSelection(0);
            lvSpecial.onRefreshComplete();
        }
    }

    /**
     * Prepares the views before any data arrives: tab heights by style and layout variant, status
     * bar flags, spinner color, newsListStyle, the presenter, the inflated header and its
     * children, the list binding and the recommended row. loadColumns and getSpecialData read
     * newsListStyle, headerView and topImage, so this must finish first.
     */
    protected void initViews2() {
        viewStartTime = System.currentTimeMillis() / 1000L;
        selectStyle = app.configBean.DetailsSetting.selectStyle;

        // Floating tab bar height: 40dp, or 45dp in the older-version layout, for style 0; 42dp or
        // 47dp for the pill styles.
        if (selectStyle == 0) {
            ViewGroup.LayoutParams linearParams = topTabLayout.getLayoutParams();
            linearParams.height = DensityUtils.dip2px(context, app.olderVersion ? 45.0F : 40.0F);
            topTabLayout.setLayoutParams(linearParams);
        } else {
            ViewGroup.LayoutParams linearParams = topTabLayout.getLayoutParams();
            linearParams.height = DensityUtils.dip2px(context, app.olderVersion ? 47.0F : 42.0F);
            topTabLayout.setLayoutParams(linearParams);
        }
        if (DeviceUtils.needsStatusBarFlag()) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (themeData == null) themeData = (ThemeData) ReaderApplication.applicationContext;
        try {
            String themeColor = app.configresponse.theme.themeColor;
            if (themeColor != null) {
                themeData.themeColor = themeColor;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Spinner color is the configured status color, or dialogColor when that equals the theme
        // color; Color.parseColor throws on a malformed color string.
        int statusColor = Color.parseColor(app.configBean.TopNewSetting.toolbar_status_color);
        int progressColor = statusColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)
                ? dialogColor : statusColor;
        screenHeight = app.screenHeight;
        contentInitProgressbar.setIndicatorColor(progressColor);
        newsListStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
        contentInitProgressbar.setVisibility(View.VISIBLE);
        newsPresenter = new ColumnPresenter(this);
        // Inflated with a null parent because it is later added to the list as a header view.
        headerView = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.news_special_column_top_older : R.layout.news_special_column_top, null);
        subColumnRecycler = (RecyclerView) headerView.findViewById(R.id.rec_recyclerview);
        topImage = (ImageView) headerView.findViewById(R.id.img_special_top);
        imageLayout = (FrameLayout) headerView.findViewById(R.id.img_layout);
        specialSubRecycler = (RecyclerView) headerView.findViewById(R.id.recyclerView_special_sub_column);
        tabLayout = (XTabLayout) headerView.findViewById(R.id.tabLayout);
        if (selectStyle == 0) {
            ViewGroup.LayoutParams linearParams = tabLayout.getLayoutParams();
            linearParams.height = DensityUtils.dip2px(context, 40.0F);
            tabLayout.setLayoutParams(linearParams);
        } else {
            ViewGroup.LayoutParams linearParams = tabLayout.getLayoutParams();
            linearParams.height = DensityUtils.dip2px(context, 44.0F);
            tabLayout.setLayoutParams(linearParams);
        }

        switchLayout = (LinearLayout) headerView.findViewById(R.id.img_switch_layout);
        topLayout = (LinearLayout) rootView.findViewById(R.id.special_top_layout);
        videoContainer = (RelativeLayout) rootView.findViewById(R.id.video_container);
        // Passes this fragment as the list's LoadCallback; onMyRefresh and onMyGetBootom implement
        // its refresh and load-more calls.
        bindListView(lvSpecial, this);
        lvSpecial.setLoadingColor(dialogColor);
        lvSpecial.setVisibility(View.GONE);

        // The downloaded placeholder is used only when the theme names one and bitmap_md31.png
        // exists in the image directory.
        boolean hasPlaceholder = themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md31.png").exists();
        if (hasPlaceholder) {
            Bitmap pBitmap = BitmapUtils.decodeFile(AppPaths.imageDir + "/bitmap_md31.png");
            placeholderDrawable = new BitmapDrawable(pBitmap);
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subColumnRecycler.setLayoutManager(linearLayoutManager);
        // 创建Adapter，并指定数据集
        recAdapter = new RecSpecialColumnAdapter(context, recSubs);
        // 给RecyclerView设置适配器
        subColumnRecycler.setAdapter(recAdapter);
        // Adds 10dp spacing, which SpaceItemDecoration applies only at the ends of a row with more
        // than four items.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtils.dip2px(context, 10.0F));
        subColumnRecycler.addItemDecoration(itemDecoration);
    }

    @Override
    public void hideLoading() {
        // Hides the spinner after 700 ms. The Timer thread cancels itself after one run and hands
        // the change to the UI thread. The view is only touched while the activity is alive and
        // the fragment is still added and not detached.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contentInitProgressbar != null && activity != null && !activity.isDestroyed() && !activity.isFinishing() && !isRemoving() && isAdded() && !isDetached() && contentInitProgressbar != null) {
                            contentInitProgressbar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, 700L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent event) {
        // Reloads the whole page through onMyRefresh, so the adapters are rebuilt when the
        // older-version setting changes.
        boolean olderVersion = app.olderVersion;
        onMyRefresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait is treated as full screen.
        setPlayerMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void onDestroy() {
        // Tears down in order: event bus, close record, optional page-view upload, player, pending
        // calls and then presenter requests.
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        reportEventExtra(columnFullName, "" + columnId, fileId, true, specialTitle, 1);

        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null) {
                statsPresenter = new ClientInfoUploader();
            }
            long viewEndTime = System.currentTimeMillis() / 1000L;
            // The upload body is a JSON string holding the file id, the start and end seconds and
            // their difference; for example, start 1000 and end 1065 report a duration of 65.
            statsPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + fileId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}");
        }

        // The player is looked up in the order subAdapter, subAdapter2, newsAdapter, newsAdapter2.
        // If none has one, the playerView saved by setPlayerMode is used.
        if (subAdapter != null && subAdapter.getPlayerView() != null) {
            playerView = subAdapter.getPlayerView();
        } else if (subAdapter2 != null && subAdapter2.getPlayerView() != null) {
            playerView = subAdapter2.getPlayerView();
        } else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            playerView = newsAdapter.getPlayerView();
        } else if (newsAdapter2 != null && newsAdapter2.getPlayerView() != null) {
            playerView = newsAdapter2.getPlayerView();
        }
        if (playerView != null) {
            playerView.stop();
            playerView.onDestroy();
            playerView = null;
        }

        // Only the first call in each array is cancelled, and the array is dropped afterwards.
        if (columnCalls != null && columnCalls.length > 0 && columnCalls[0] != null) {
            columnCalls[0].cancel();
            columnCalls = null;
        }
        if (articleCalls != null && articleCalls.length > 0 && articleCalls[0] != null) {
            articleCalls[0].cancel();
            articleCalls = null;
        }

        reportEvent(columnFullName, fileId);
        if (newsPresenter != null) {
            newsPresenter.cancelRequests();
        }
    }

    @Override
    public void onMyGetBootom() {
        // Load-more fetches only in single-column mode, continuing from the saved recLastId,
        // lastFileId and lastRowNumber. isRefreshing is cleared so the new page is appended
        // instead of replacing the list.
        isRefreshing = false;
        if (singleColumn) {
            loadArticles(recLastId, firstColumnId, lastFileId, lastRowNumber);
        }
    }

    @Override
    public void onMyRefresh() {
        // Full reload. All four adapters are nulled so loadColumns or getSpecialData build fresh
        // ones, the floating tabs are hidden and recSubs is cleared so the recommended row is not
        // doubled. The chain then restarts at loadSubColumns. Only recLastId is reset here;
        // loadColumns starts the other cursor fields at 0 through loadArticles' arguments.
        recLastId = 0;
        isRefreshing8 = true;
        isRefreshing = true;
        singleColumn = false;
        subAdapter2 = null;
        newsAdapter = null;
        subAdapter = null;
        newsAdapter2 = null;
        if (topTabLayout != null) {
            topTabLayout.setVisibility(View.GONE);
        }

        recSubs.clear();
        loadSubColumns();
        lvSpecial.scrollBy(0, 0);
        refreshState = 2;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the visit with the topic's columnId and, when a column is known, its id and
        // name; without a column those fields are empty strings.
        StatisticsManager.getInstance()
                .reportColumnVisit("" + columnId, column != null ? "" + column.getColumnId() : "", column != null ? "" + column.getColumnName() : "", specialTitle, "",
                        1.0F);
    }

    @Override
    public void onResume() {
        super.onResume();
        lvSpecial.scrollBy(0, 0);
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setIndicatorColor(dialogColor);
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.one_special_column_fragment;
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    /**
     * Load-more is enabled for the list, but onMyGetBootom only fetches in single-column mode.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    // 列表滚动时让两个tab栏跟随当前可见的子栏目
    class ColumnScrollListener implements AbsListView.OnScrollListener {

        private int lastScrollCheckPos;
        final NewsOneSpecialColumnFragment fragment;
        int firstVisibleItem;
        private SparseArray sparseCache;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A touch scroll hands tab following back to the list after a tab tap turned it off.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                autoScroll = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // A ScrollTabUpdater is posted on every scroll callback so the floating bar is updated
            // after layout. When following is on, the tabs are then walked from last to first, and
            // the first one whose pos is not greater than firstVisibleItem is picked. With tabs at
            // 2, 5 and 9 and firstVisibleItem 6, 9 fails and 5 matches, so tab 1 is chosen. At
            // position 1 no tab matches and nothing moves.
            view.post(new ScrollTabUpdater(this, firstVisibleItem));
            if (!autoScroll || tabItems == null) {
                return;
            }
            for (int i = tabItems.size() - 1; i >= 0; i--) {
                int pos = (Integer) tabItems.get(i).get("pos");
                if (pos != -1 && firstVisibleItem >= pos) {
                    if (lastTabPos != i) {
                        lastTabPos = i;
                        tabLayout.setScrollPosition(i, 0, true);
                        topTabLayout.setScrollPosition(i, 0, true);
                    }
                    break;
                }
            }
        }

        ColumnScrollListener(NewsOneSpecialColumnFragment newsonespecialcolumnfragment)
        {
            // firstVisibleItem starts at 0, and each ScrollTabUpdater run overwrites it with the
            // position it was posted with.
            fragment = newsonespecialcolumnfragment;
            sparseCache = new SparseArray<>(0);
            firstVisibleItem = 0;
        }

        class ScrollTabUpdater implements java.lang.Runnable
        {
            final int firstVisibleItem;
            final ColumnScrollListener listener;

            /**
             * Decides from the list's first child whether the floating tab bar shows. It is hidden
             * while the first visible row is at position 0 or 1 and its top is less than stickyTop
             * pixels away. It is shown, with a white or dark background, when that test fails and
             * the first position is 1 or later. With a single tab nothing is toggled, and with no
             * children nothing runs.
             */
            @Override
            public void run() {
                View firstChild = listener.fragment.lvSpecial.getChildAt(0);
                if(firstChild == null)
                    return;
                // stickyTop is the header tab bar's bottom minus 40dp, rounded. With density 3 and
                // a bottom of 900 it is 900 - 120 = 780. A first row at position 1 with top -500
                // keeps the bar hidden, and one with top -800 shows it.
                int tabBottom = listener.fragment.tabLayout.getBottom();
                int firstPosition = listener.fragment.lvSpecial.getFirstVisiblePosition();
                int childTop = firstChild.getTop();
                firstChild.getHeight();
                // tab 底部上移 40dp 作为顶部悬停 tab 的显示临界点
                int stickyTop = tabBottom - (int)(0.5F + 40F * listener.fragment.getActivity().getApplication().getResources().getDisplayMetrics().density);
                if(listener.fragment.tabItems != null && listener.fragment.tabItems.size() != 1)
                {
                    int color;
                    if(Math.abs(childTop) < stickyTop && firstPosition <= 1)
                    {
                        listener.fragment.topTabLayout.setVisibility(View.GONE);
                        listener.fragment.top_tabLayoutParent.setVisibility(View.GONE);
                        // Hiding near the top also resets refreshState to 0; the bar background
                        // becomes transparent, or dark in dark mode.
                        listener.fragment.lvSpecial.scrollBy(0, 0);
                        listener.fragment.refreshState = 0;
                        color = R.color.item_bg_color_dark;
                        if(!listener.fragment.app.isDarkMode)
                            color = R.color.transparent;
                        listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().getColor(color));
                    } else
                    if(firstPosition >= 1)
                    {
                        color = R.color.item_bg_color_dark;
                        if(!listener.fragment.app.isDarkMode)
                            color = R.color.white;
                        listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().getColor(color));
                        listener.fragment.topTabLayout.setVisibility(View.VISIBLE);
                        listener.fragment.top_tabLayoutParent.setVisibility(View.VISIBLE);
                    }
                }
                listener.fragment.topTabLayout.postInvalidate();
                listener.fragment.lvSpecial.postInvalidate();
                // Stores the first row's top for the fragment to read after this pass.
                listener.fragment.listPosition = childTop;
                listener.firstVisibleItem = firstVisibleItem;
            }

            ScrollTabUpdater(ColumnScrollListener columnScrollListener, int firstVisibleItem)
            {
                listener = columnScrollListener;
                this.firstVisibleItem = firstVisibleItem;
            }
        }
    }

    /**
     * Adds a gap before the first and after the last recommended item and none between items.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;//设置间距

        public SpaceItemDecoration(int space) {
            this.spacing = space;
        }

        //布局中每个Item的偏移量
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Uses recSubs' size rather than the adapter's count. With 5 items and 10dp spacing,
            // position 0 gets 10dp on the left and position 4 gets 10dp on the right, while 4 or
            // fewer items get no gaps at all.
            int itemPosition = parent.getChildAdapterPosition(view);
            // 超过4个时才给首尾项加间距
            if (recSubs.size() > 4) {
                if (itemPosition == 0) {
                    outRect.left = spacing;
                }
                if (itemPosition == recSubs.size() - 1) {
                    outRect.right = spacing;
                }
            }
        }
    }
}
