/*
 * loadInitialData, refreshData and loadMoreData all funnel into request and differ only in the
 * load-more flag, the cache flag and the paging cursor they pass. request tags each call with the
 * current generation. It hands the reply to onListLoaded only if resetPage has not run in the
 * meantime. onListLoaded parses the JSON, builds the next cursor and pushes the list to the view.
 * The view reference is shared by every callback and cleared by destroy, so each result path
 * checks it before use. loadInitialData also fetches the column and its sub-columns alongside the
 * list through loadColumn.
 */
package com.torberio.activity.column.presenter;

import android.app.Activity;
import android.content.Context;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.view.ColumnListView;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.NewsListRepository;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.zalratec.activity.common.ArticleParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 栏目文章列表（视频、书架、行业、广播电视等栏目共用）：按栏目分页请求 getArticlesDy，
 * 解析成列表交给 ColumnListView。
 * 分页状态通过 setHasMoretData(hasMore, lastFileID, rowNumber, adLastID, recLastID) 交给界面，
 * 界面加载下一页时原样传回 loadMoreData。
 */
public class SmallVideoPresenter implements BasePresenter {

    private static final String TAG = "SmallVideoPresenter";
    public static final int PAGE_SIZE = 20;

    private Context context;
    private ColumnListView view;
    private Column column;
    /**
     * Passed unchanged to every list request.
     */
    private int tagId;
    /** 每次 resetPage 加一，之前发出的请求回来时丢弃 */
    private int generation;

    public SmallVideoPresenter(Context context, ColumnListView view, Column column, int tagId) {
        this.context = context;
        this.view = view;
        this.column = column;
        this.tagId = tagId;
    }

    /** 首次进入：取栏目及子栏目，列表先给缓存，再请求网络 */
    public void loadInitialData() {
        if (view != null) {
            view.showLoading();
        }
        loadColumn();
        // All four cursor values start at 0 for the first page.
        request(false, true, 0, 0, 0, 0);
    }

    private void loadColumn() {
        if (column == null) {
            return;
        }
        // This reply is not tied to generation, so it still reaches the view after resetPage.
        // Errors are ignored, which leaves failure reporting to the list request.
        RequestManager.getInstance().getColumns(String.valueOf(column.columnId), "", new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                ColumnsResponse response = ColumnsResponse.objectFromData(json);
                if (view == null || response == null) {
                    return;
                }
                if (response.column != null) {
                    view.getCurrentColumn(response.column);
                }
                // A null sub-column list is replaced by an empty one, so setSubColumn never gets a
                // null list, although the column argument may still be null.
                view.setSubColumn(response.column, response.columns != null ? response.columns : new ArrayList<NewColumn>());
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /** 刷新第一页，只取网络数据；showLoading 为 true 时先显示加载中 */
    public void refreshData(boolean showLoading) {
        if (showLoading && view != null) {
            view.showLoading();
        }
        // With isLoadMore and useCache both false, request computes isRefresh as true for the
        // repository call.
        request(false, false, 0, 0, 0, 0);
    }

    /** 加载下一页，分页参数为上一次 setHasMoretData 给出的值；showLoading 为 true 时先显示加载中 */
    public void loadMoreData(boolean showLoading, int lastFileID, int rowNumber, int adLastID, int recLastID) {
        if (showLoading && view != null) {
            view.showLoading();
        }
        request(true, false, lastFileID, rowNumber, adLastID, recLastID);
    }

    /** 丢弃还在途中的分页请求，下一次加载从第一页开始 */
    public void resetPage() {
        // Only the counter changes here; the cursor the view holds is not touched.
        generation++;
    }

    private void request(final boolean isLoadMore, final boolean useCache, final int lastFileID, final int rowNumber,
                         final int adLastID, final int recLastID) {
        if (column == null) {
            return;
        }
        // Captured before the request so the callbacks can compare it with the counter at reply
        // time. A mismatch means resetPage ran in between, and the reply is dropped.
        final int requestGeneration = generation;
        if (view != null) {
            // The first argument is true for the first load and for a refresh, and false for
            // load-more.
            view.startLoadNetData(!isLoadMore, useCache);
        }
        // A context that is not an Activity is passed on as null.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The app-wide olderVersion flag is sent as the string 1 or 0.
        String older = ReaderApplication.getInstace().olderVersion ? "1" : "0";
        // 下拉刷新不用缓存；首次进入先给缓存
        boolean isRefresh = !isLoadMore && !useCache;
        NewsListRepository.getInstance().loadNewsList(null, older, false, activity, column.columnId, lastFileID,
                rowNumber, adLastID, isRefresh, useCache, recLastID, tagId, new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String json) {
                        if (requestGeneration == generation) {
                            // answeringCache is read from the shared repository at reply time and
                            // passed on as fromCache.
                            onListLoaded(json, isLoadMore, NewsListRepository.getInstance().answeringCache, rowNumber);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (view != null && requestGeneration == generation) {
                            view.hideLoading();
                            // An empty message falls back to the generic network error view
                            // instead of a text message.
                            if (StringUtils.isEmpty(msg)) {
                                view.showNetError();
                            } else {
                                view.showError(msg);
                            }
                        }
                    }
                });
    }

    private void onListLoaded(String json, boolean isLoadMore, boolean fromCache, int requestedRows) {
        if (view == null) {
            return;
        }
        HashMap<String, Object> dataMap = new HashMap<>();
        // Starts as the requested row count and is replaced by the server's rowNumber once the
        // JSON parses.
        int rowNumber = requestedRows;
        int nextAdLastID = 0;
        int nextRecLastID = 0;
        try {
            JSONObject obj = new JSONObject(json);
            // A closeApp value of 1 stops processing at once: the loading indicator is left as it
            // is and no list is delivered.
            if ("1".equals(obj.optString("closeApp", "0"))) {
                view.showCloseApp();
                return;
            }
            String list = obj.optString("list", "");
            // Articles are added only for a non-empty list other than the literal [], so an empty
            // page gives the parser a map without articles.
            if (!StringUtils.isEmpty(list) && !"[]".equals(list)) {
                dataMap.put("version", "0");
                dataMap.put("hasMore", Boolean.TRUE);
                dataMap.put("articles", list);
                // rownum here is the requested count, not the rowNumber the server returns.
                dataMap.put("rownum", requestedRows);
            }
            String adv = obj.optString("adv", "");
            if (!StringUtils.isEmpty(adv)) {
                dataMap.put("adv", adv);
            }
            // isNull is true for a missing key and for a JSON null alike. Either case gives -1,
            // which later forces hasMore to false.
            rowNumber = obj.isNull("rowNumber") ? -1 : obj.optInt("rowNumber", requestedRows);
            nextAdLastID = obj.optInt("adLastID", 0);
            nextRecLastID = obj.optInt("recLastID", 0);
        } catch (Exception e) {
            Logger.debug(TAG, TAG + "-onListLoaded-" + e.toString());
            view.hideLoading();
            view.showNetError();
            return;
        }
        // column.topCount is handed to the parser along with the assembled map.
        ArrayList<HashMap<String, String>> dataList = ArticleParser.parseArticles(dataMap, column.topCount);
        int lastFileID = 0;
        // Scans backwards for the last item whose fileID passes StringUtils.isNumeric; that value
        // becomes the next cursor. If no item qualifies, the cursor stays 0.
        for (int i = dataList.size() - 1; i >= 0; i--) {
            HashMap<String, String> item = dataList.get(i);
            if (item != null && StringUtils.isNumeric(item.get("fileID"))) {
                lastFileID = Integer.parseInt(item.get("fileID"));
                break;
            }
        }
        // More pages are assumed only when this page has items and the server's row count is a
        // positive multiple of PAGE_SIZE. For example, rowNumber 40 gives true, while 35 or -1
        // gives false.
        boolean hasMore = dataList.size() > 0 && rowNumber > 0 && rowNumber % PAGE_SIZE == 0;
        view.setHasMoretData(hasMore, lastFileID, rowNumber, nextAdLastID, nextRecLastID);
        if (isLoadMore) {
            // Load-more appends through getNextData; every other request replaces the list through
            // getNewData together with the cache flag.
            view.getNextData(column.columnId, dataList);
        } else {
            // 第三、四个参数为 true 时飞阅页先去掉列表的头一、两条（其他页面不读它们），这里的列表没有要去掉的头
            view.getNewData(column.columnId, dataList, false, false, fromCache);
        }
        view.hideLoading();
    }

    /** 界面经 BasePresenter 调它来开始加载（书架、视频宫格），同 loadInitialData */
    @Override
    public void detach() {
        loadInitialData();
    }

    /** 界面销毁：放开界面，之后回来的结果不再交给它 */
    public void destroy() {
        view = null;
    }
}
