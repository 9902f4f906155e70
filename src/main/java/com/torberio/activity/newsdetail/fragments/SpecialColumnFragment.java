/*
 * Shows a column's articles in an XRecyclerView with a header view, either from a list handed in
 * (columnType "0") or paged from the server through RequestManager.getArticles. Paging state lives
 * in recLastId, lastFileId and lastRowNumber, which a successful response updates and the next
 * onLoadMore sends back; pull-to-refresh resets them and sets isRefresh so the response replaces
 * the list instead of appending to it. EventBus events drive jumping to an item, pausing video and
 * rebuilding the adapter, and the fragment posts its first visible position on scroll unless
 * columnType is "1". Orientation changes move the adapter's current player between full screen and
 * the list.
 */
package com.torberio.activity.newsdetail.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.ArticleParser;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.adapter.RvNewsAdapter;
import com.torberio.activity.home.ui.reporter.ArticleContentLoader;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.FullScreenVideoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

public class SpecialColumnFragment extends AppBaseFragment {
   /**
    * Created in initViews for both column types and again in olderVersionSwitch, each time over
    * articleList.
    */
   RvNewsAdapter adapter;
    /**
     * For columnType "0" this is the list passed in; for any other type initViews replaces it with
     * an empty list that server pages fill.
     */
    ArrayList<HashMap<String, String>> articleList;
    /**
     * Copied to adapter.headerSelection at the end of initViews.
     */
    int initialPosition;
    Column column;
    String columnType;
    String columnTag;
    LinearLayoutManager layoutManager;
    @BindView(R.id.xrv_new)
    XRecyclerView recyclerView;
    /**
     * When true, the next onScrolled clears it and aligns the item at scrollTargetPos with the top
     * of the list.
     */
    boolean needScrollRestore = false;
   /**
    * Adapter position to align; SpecialColumnMessageEvent sets it to the event value plus 2.
    */
   int scrollTargetPos = 0;
    /**
     * Set by onRefresh and cleared by onLoadMore; onSuccess empties articleList before adding only
     * while it is true.
     */
    boolean isRefresh = false;
    /**
     * Cursor taken from the last response's recLastID, or 0 when that key is missing or null; sent
     * back by onLoadMore.
     */
    int recLastId = 0;
    /**
     * fileID of the last article in the latest page; reset to 0 on refresh.
     */
    public int lastFileId = 0;
    /**
     * rowNumber of the latest response, sent back with lastFileId on load-more.
     */
    public int lastRowNumber = 0;
    /**
     * Calls returned by the latest getArticles request; each new load overwrites them.
     */
    private Call[] requestCalls;
    private ThemeData themeData=(ThemeData) ReaderApplication.applicationContext;
    /**
     * Keeps the values in fields for immediate use, while the arguments bundle lets
     * handleArguments restore them later.
     */
    public SpecialColumnFragment(ArrayList<HashMap<String, String>> articleList, Column column, String columnType, String columnTag, int initialPosition) {
        this.articleList = articleList;
        this.column = column;
        this.columnType = columnType;
        this.columnTag = columnTag;
        this.initialPosition = initialPosition;
        // The same values go into the arguments, so a fragment the system rebuilds gets them back.
        Bundle arguments = new Bundle();
        arguments.putSerializable("articleList", articleList);
        arguments.putSerializable("column", column);
        arguments.putString("columnType", columnType);
        arguments.putString("columnTag", columnTag);
        arguments.putInt("initialPosition", initialPosition);
        setArguments(arguments);
    }

    /**
     * Used when the system rebuilds the fragment: handleArguments sets the fields again from the
     * arguments the other constructor saved, before initViews needs columnType.
     */
    public SpecialColumnFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_column;
    }

    /**
     * Reads back the keys the five-argument constructor wrote; a missing key yields null, or 0 for
     * initialPosition, and the list cast is unchecked.
     */
    @Override
    protected void handleArguments(Bundle arguments) {
        articleList = (ArrayList<HashMap<String, String>>) arguments.getSerializable("articleList");
        column = (Column) arguments.getSerializable("column");
        columnType = arguments.getString("columnType");
        columnTag = arguments.getString("columnTag");
        initialPosition = arguments.getInt("initialPosition");
    }

    @Override
    protected void initViews() {
        // The isRegistered check keeps a second initViews call from registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Inflated without a parent, so the XML root's layout params are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.special_column_header_view, null);
        recyclerView.addHeaderView(v);
        recyclerView.setThemeColor(dialogColor, app.isDarkMode);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (needScrollRestore) {
                    needScrollRestore = false;
                    // Turns the adapter position into a child index. Example: target 12 with first
                    // visible 10 gives child 2, and a child top of 340 px scrolls the list by 340
                    // so that item sits at the top.
                    int mPos = scrollTargetPos - layoutManager.findFirstVisibleItemPosition();
                    // An index outside the attached children means the target isn't laid out; the
                    // flag is already cleared, so no restore is attempted.
                    if (mPos >= 0 && mPos < recyclerView.getChildCount()) {
                        View target = recyclerView.getChildAt(mPos);
                        recyclerView.scrollBy(0, target.getTop());
                    }
                }
            }
        });
        // columnType must be non-null here; "0" shows only the given list with paging and
        // pull-to-refresh off, any other value loads from the server with columnTag as the column
        // id.
        if (columnType.equals("0")) {
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            adapter = new RvNewsAdapter(getActivity(), articleList, 0, column, "", false, recyclerView, null, "专栏");
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onLoadMore() {
                    // Appends the next page, passing the cursors saved by the last successful
                    // response.
                    isRefresh = false;
                    loadArticleList(recLastId, columnTag, lastFileId, lastRowNumber);
                    Logger.debug("audio", "audio list onLoadMore");

                }

                @Override
                public void onRefresh() {
                    Logger.debug("audio", "audio list onRefresh");
                    // Zeroed cursors ask for the first page, and isRefresh makes onSuccess drop
                    // the old items before adding.
                    isRefresh = true;
                    lastFileId=0;
                    lastRowNumber=0;
                    loadArticleList(0, columnTag, 0, 0);
                }
            });
            // Server-backed columns ignore any list passed in and start empty; onSuccess adds to
            // this same list object that the adapter is built over.
            articleList = new ArrayList<>();
            loadArticleList(0, columnTag, lastFileId, lastRowNumber);
            adapter = new RvNewsAdapter(getActivity(), articleList, 0, column, "", false, recyclerView, null, "专栏");
            recyclerView.setAdapter(adapter);
        }

        adapter.headerSelection = initialPosition;
        // Every type except "1", including "0", reports the first visible item on each scroll
        // change.
        if (!columnType.equals("1")) {
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    EventBus.getDefault().post(new CommonParams.SpecialColumnScrollEvent(firstVisibleItem));
                }
            });

        }
    }

    /**
     * 数据加载
     */
    private void loadArticleList(int recLastId, String columnID, int lastFileID, int rowNumber) {
        // Resets RequestManager's shared retry counter so this request starts with no retries
        // used.
        RequestManager.getInstance().retryCount = 0;
        // On success the callback parses the page, updates the cursors and queues content
        // downloads; on both success and error it calls refreshComplete so the refresh or
        // load-more indicator stops.
        requestCalls = RequestManager.getInstance().getArticles(activity, recLastId, columnID, lastFileID, rowNumber, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                try {
                    HashMap<String, Object> json_map = new HashMap<>();
                    // Only a non-empty body containing "list" fills json_map; otherwise the parser
                    // gets an empty map, and a missing rowNumber makes getInt throw into the outer
                    // catch.
                    if (!StringUtils.isEmpty(json) && json.contains("list")) {
                        JSONObject ob = new JSONObject(json);
                        String articleorlink = ob.getString("list");
                        Integer rowNumber = ob.getInt("rowNumber");
                        // An empty list string leaves out version, hasMore and articles, but
                        // rowNumber is still stored.
                        if (!StringUtils.isEmpty(articleorlink)) {
                            json_map.put("version", "0");
                            json_map.put("hasMore", true);
                            json_map.put("articles", articleorlink);
                        }

                        json_map.put("rowNumber", rowNumber);
                    }
                    // Clearing comes before parsing, so a refresh whose body then fails to parse
                    // leaves the list empty.
                    if (isRefresh) {
                        articleList.clear();
                    }
                    ArrayList data = ArticleParser.parseArticleList(json_map, 0);
                    // The body is parsed again for recLastID; a body that isn't JSON throws here
                    // and the cursors keep their old values.
                    JSONObject ob = new JSONObject(json);
                    if (!ob.isNull("recLastID")) {
                        SpecialColumnFragment.this.recLastId = ob.optInt("recLastID", 0);
                    } else {
                        SpecialColumnFragment.this.recLastId = 0;
                    }
                    if (data != null && data.size() > 0) {
                        articleList.addAll(data);
                        // Inner try: a failure while queuing downloads ends the loop but still
                        // lets the paging cursors below be updated.
                        try {
                            for (int j = 0; j < data.size(); j++) {
                                HashMap item = (HashMap) data.get(j);
                                int articleID = MapUtils.getInt(item, "fileID");
                                int columnID = 0;
                                // Without a column, content is cached and stored under column id
                                // 0.
                                if (column != null) {
                                    columnID = column.columnId;
                                }

                                String articleVersion = MapUtils.getString(item, "version");
                                String contentUrl = MapUtils.getString(item, "contentUrl");
                                // Only items whose articleType is "0" have their content fetched
                                // ahead; all others are skipped.
                                if (!MapUtils.getString(item, "articleType").equalsIgnoreCase("0")) {
                                    continue;
                                }
                                String startTime = MapUtils.getString(item, "活动开始时间");
                                // A start time counts only when non-null, not the text "null" and
                                // non-empty; it becomes the 1 or 0 flag passed to the loader.
                                boolean isHasDate = (startTime != null && !"null".equalsIgnoreCase(startTime) && startTime.length() > 0);
                                int articleType = MapUtils.getInt(item, "articleType");
                                // Key combines column, article and version, e.g. column 5, article
                                // 1203, version 3 gives "news_detail_5_1203_3"; the file for that
                                // case is article_1203.js in folder 5 of the private "files"
                                // directory.
                                String hasDownThisVersion = dataCache.getAsString("news_detail_" + columnID + "_" + articleID + "_" + articleVersion);
                                String filePath = "";
                                filePath = ReaderApplication.getInstace().getDir("files", Context.MODE_PRIVATE).getPath() + "/" + columnID + "" + "/article_" + articleID + ".js";
                                Logger.debug("=======getNewsJsonFromServer=hasDownThisVersion=", hasDownThisVersion + "");
                                Logger.debug("=======getNewsJsonFromServer=fileDir=", filePath);

                                boolean isFileExists = false;
                                isFileExists = (new File(filePath)).exists();
                                // Content is fetched again when this version isn't marked "true"
                                // in the cache or the file is gone, so a new version or a deleted
                                // file both trigger a download.
                                if (!"true".equalsIgnoreCase(hasDownThisVersion) || !isFileExists) {
                                    ArticleContentLoader articleContentLoader = new ArticleContentLoader(columnID, articleID, contentUrl, articleVersion, isHasDate ? 1 : 0, articleType);
                                    articleContentLoader.loadContent();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 记录最后一条的 fileID 和 rowNumber，用于分页加载
                        HashMap lastHashMap = (HashMap) data.get(data.size() - 1);
                        if (lastHashMap != null && lastHashMap.containsKey("fileID")) {
                            // fileID must be a String holding an integer; otherwise the cast or
                            // parse throws into the outer catch and both cursors keep their old
                            // values.
                            lastFileId = Integer.parseInt((String) lastHashMap.get("fileID"));
                            Integer i = (Integer) json_map.get("rowNumber");
                            lastRowNumber = i;
                        }

                        Logger.info(logTag, logTag + data.size() + " , theLastFileID:" + lastFileId + ",theRowNumber:" + lastRowNumber);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both catches, so the list is redrawn and the indicator stopped even
                // when parsing failed.
                adapter.notifyDataSetChanged();
                recyclerView.refreshComplete();
            }

            @Override
            public void onError(String message) {
                // Only stops the indicator; cursors and the list stay as they were.
                Logger.info(logTag, logTag + " loadArticleList error:" + message);
                recyclerView.refreshComplete();
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialColumnMessageEvent(CommonParams.IntHolder event) {
        // The event value is shifted by 2, e.g. value 3 targets adapter position 5; offset 0 asks
        // the layout manager to place that item at the top.
        scrollTargetPos=event.value+2;
        recyclerView.scrollToPosition(event.value+2);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mLayoutManager.scrollToPositionWithOffset(scrollTargetPos, 0);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoRePlayMessageEvent(CommonParams.BooleanHolderC event) {
        // Pauses only when the event's flag is true and an adapter exists.
        if (event!=null&&adapter!=null&&event.flag){
            stopVideoPlayback();
        }
    }
    /**
     * 在主线程执行切换版本操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent event) {
        boolean hasSwitchToOlder = app.olderVersion;
        // A new adapter over the same articleList replaces the old one before the list is asked to
        // refresh.
        adapter = new RvNewsAdapter(getActivity(), articleList, 0, column, "", false, recyclerView, null, "专栏");
        recyclerView.setAdapter(adapter);
        recyclerView.refresh();
    }

    /**
     * 暂停视频播放
     */
    private void stopVideoPlayback() {
        // Share buttons are hidden only while a video plays in the small player; pauseBigPlayer
        // runs whenever an adapter exists, playing or not.
        if (adapter != null) {
            if (adapter.isVideoPlaying()) {
                boolean isFullScreenMode = false;
                isFullScreenMode = adapter.getCurrentPlayerView().getScreenMode() == AliyunScreenMode.Full;
                if (!isFullScreenMode) {
                    adapter.hideShareButtons();
                }
            }
            adapter.pauseBigPlayer();
        }
    }

    /**
     * 切换全屏显示模式
     *
     * @param smallScreen 是否切回小屏
     */
    private void switchFullScreen(final boolean smallScreen) {
        if (adapter != null && adapter.getCurrentPlayerView() != null) {
            // Going full screen first detaches the player from its list container, since a view
            // can have only one parent when the activity shows it elsewhere.
            if (!smallScreen) {
                ((ViewGroup) adapter.getCurrentPlayerView().getParent()).removeAllViews();
            }
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showFullScreenVideo(smallScreen, adapter.getCurrentPlayerView(), new FullScreenVideoDialog.FullScreenVideoListener() {
                    @Override
                    public void onFinish(AliyunVodPlayerView finishedPlayerView) {
                        // When the full-screen view closes, the player it hands back is attached
                        // to the adapter again.
                        if (finishedPlayerView != null) {
                            adapter.attachPlayer(finishedPlayerView);
                        }
                    }
                });

            }

            // The header is hidden in full screen and shown again in small screen.
            adapter.setHeaderVisible(!smallScreen);

            // Player and control view switch to the same mode before the layout update; gestures
            // are enabled only in full screen.
            adapter.getCurrentPlayerView().setScreenMode(smallScreen ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            adapter.getCurrentPlayerView().getmControlView().setScreenModeStatus(smallScreen ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            adapter.getCurrentPlayerView().updateScreenLayout();
            adapter.getCurrentPlayerView().setOpenGesture(!smallScreen);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
        // Portrait means small screen; any other orientation, including landscape, switches to
        // full screen.
        switchFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so events stop reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pauses video whenever the fragment leaves the foreground.
        stopVideoPlayback();
    }

    /**
     * Left empty: loading runs from initViews and the request callbacks.
     */
    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }
}
