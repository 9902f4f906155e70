/*
 * Loads a paged news list for one column and channel and turns each reply into rows for a
 * DataListView. refresh, loadMore and detach set the load flags and call loadData, which stores
 * the cursors and asks NewsListRepository for the page. The repository answers through the
 * anonymous ResultCallback in requestNewsList. That callback merges the reply's list, adv and
 * notice parts into one map for ArticleParser, expands recommendation rows with
 * flattenRecArticles, works out the next cursors and whether more pages exist, and hands rows and
 * page info to the view. With the cache flag set, the callback can run twice for one request,
 * first with a stored page and then with the network reply. The cursor fields are shared between
 * calls, so each reply overwrites the values the next loadMore is built from.
 */
package com.torberio.activity.account.presenter;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.memberView.DataListView;
import com.torberio.activity.bean.NoticeColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.ArticleParser;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

public class NewsListPresenter implements BasePresenter {

    private static final String TAG = "e";
    /**
     * Doc ID cursor: loadData sets it to the requested value, then onSuccess replaces it with the
     * fileID of the last row that has one, and it is reported through showPageInfo for the next
     * page.
     */
    public int lastDocId;
    public CacheManager cacheManager;
    /**
     * Row cursor sent as lastID and put into the parser map as "rownum" and "lastID"; only
     * loadData sets it.
     */
    int lastId = 0;
    /**
     * Column this presenter loads, taken from the constructor's lastID argument.
     */
    int columnId = 0;
    private DataListView view;
    private Context context;
    private String channelId;
    private String channelName;
    /**
     * Row count from the last reply; -1 when the reply has none or could not be parsed, which
     * keeps hasMore false.
     */
    private int rowNumber = 0;
    /**
     * Ad cursor from the last reply, reported through showPageInfo so the next page can send it
     * back.
     */
    private int adLastId = 0;
    /**
     * refresh and loadMore set these three flags together; fromCache decides whether a stored page
     * is shown before the network reply.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private boolean fromCache;

    private Call pendingCall;

    /**
     * Argument names do not match the fields: lastID becomes the column, caID the channel name and
     * cid the channel id. The cache manager comes from the application context, not from the
     * context passed in.
     */
    public NewsListPresenter(Context context,
                             int lastID, String caID, String cid, DataListView view) {
        this.context = context;
        this.view = view;
        this.columnId = lastID;
        this.channelId = cid;
        this.channelName = caID;
        this.cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * Sends one page request with the doc, row and ad cursors; all zero asks for the first page.
     */
    private void requestNewsList(final int thisLastdocID, int lastID, final int adLastID) {
        // The flags are copied so that each reply is shown with the flags of its own request, even
        // when refresh or loadMore runs before the reply arrives.
        final boolean isRefreshing = refreshing;
        final boolean isLoadingMore = loadingMore;

        NewsListRepository.getInstance().loadNewsList(
                columnId,
                thisLastdocID, lastID, adLastID, channelName, channelId, fromCache,
                new ResultCallback<String>() {
                    // Runs before a stored page is served and again before the network request, so
                    // the view can be told to start loading twice for one request.
                    @Override
                    public void onStart() {
                        if (view != null) {
                            view.startLoadNetData(isRefreshing, isLoadingMore);
                        }
                    }

                    @Override
                    public void onSuccess(String data) {
                        // cancelRequest clears the view, and a reply that arrives afterwards is
                        // dropped here.
                        if (view == null) {
                            return;
                        }
                        HashMap<String, Object> dataMap = new HashMap<>();
                        try {
                            // The substring test only guards the parse. A list that is empty or
                            // "[]" leaves "articles" out of the map, so no article rows come from
                            // it.
                            if (!StringUtils.isEmpty(data) && data.contains("list")) {
                                JSONObject jsonObject = new JSONObject(data);
                                String j = jsonObject.optString("list", "");
                                if (!StringUtils.isEmpty(j) && !"[]".equalsIgnoreCase(j)) {

                                    dataMap.put("version", "0");
                                    dataMap.put("hasMore", Boolean.TRUE);
                                    dataMap.put("articles", j);
                                    dataMap.put("rownum", lastId);
                                }
                            }

                            // Unlike the article list, the ad value is kept whenever it is
                            // non-empty, even when it is an empty array.
                            if (!StringUtils.isEmpty(data) && data.contains("adv")) {
                                JSONObject jsonObject = new JSONObject(data);
                                String j = jsonObject.optString("adv", "");
                                if (!StringUtils.isEmpty(j)) {

                                    dataMap.put("version", "0");
                                    dataMap.put("hasMore", Boolean.TRUE);
                                    dataMap.put("adv", j);
                                }
                            }

                            // The notice is kept only when objectFromData returns an object whose
                            // column has at least one article.
                            if (!StringUtils.isEmpty(data) && data.contains("notice")) {
                                JSONObject jsonObject = new JSONObject(data);
                                String j = jsonObject.optString("notice", "");
                                NoticeColumn noticeColumn = NoticeColumn.objectFromData(j);
                                if (noticeColumn != null && noticeColumn.getColumn().getArticleSize() > 0) {
                                    dataMap.put("version", "0");
                                    dataMap.put("hasMore", Boolean.TRUE);
                                    dataMap.put("notice", j);
                                    dataMap.put("lastID", lastId);
                                }
                            }

                            //解析新闻列表内容
                            JSONObject listObj = new JSONObject(data);
                            // A missing or JSON-null rowNumber is stored as -1.
                            if (!listObj.isNull("rowNumber")) {
                                rowNumber = listObj.optInt("rowNumber", 0);
                            } else {
                                rowNumber = -1;
                            }
                            // A zero ad cursor together with an empty article list keeps the
                            // requested adLastID, so the next page asks from the same ad position.
                            // For example, request adLastID 7, reply adLastID 0 and list [] give
                            // 7.
                            adLastId = listObj.optInt("adLastID", 0);
                            if (adLastId == 0) {
                                if (!StringUtils.isEmpty(data) && data.contains("list")) {
                                    JSONObject jsonObject = new JSONObject(data);
                                    String j = jsonObject.optString("list", "");
                                    if (StringUtils.isEmpty(j) || "[]".equalsIgnoreCase(j)) {
                                        adLastId = adLastID;
                                    }
                                }
                            }
                            Logger.debug(TAG, TAG + "-loadNewsListData-rowNumber:" + rowNumber);
                            Logger.debug(TAG, TAG + "-loadNewsListData-adLastID:" + adLastId);

                            // closeApp "1" asks the view to close and returns before any rows or
                            // page info are sent; hideLoading is not called on this path.
                            String isCloseApp = listObj.optString("closeApp", "0");
                            if (StringUtils.isEmpty(isCloseApp) == false) {
                                if (isCloseApp.equalsIgnoreCase("1")) {
                                    view.showCloseApp();
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a reply that is not JSON, keeps the
                            // requested ad cursor and sets rowNumber to -1. The parts already
                            // placed in dataMap are still parsed below.
                            rowNumber = -1;
                            adLastId = adLastID;
                            Logger.debug(TAG, TAG + "-loadNewsListData-e-" + e.toString());
                        }
                        Logger.debug(TAG, TAG + "-loadNewsListData-map-" + dataMap.toString());

                        //解析文章内容获得 列表
                        ArrayList<HashMap<String, String>> dataLists = ArticleParser.parseArticles(dataMap, 0);
                        // Every parsed row gets videoState "1" before the recommendation rows are
                        // inserted, so the inserted rows do not carry it.
                        for (int i = 0; i < dataLists.size(); i++) {

                            dataLists.get(i).put("videoState", 1 + "");
                        }

                        //将推荐栏目展开文章放入主列表
                        flattenRecArticles(dataLists);

                        int lSize = dataLists.size();
                        Logger.debug(TAG, TAG + "-loadNewsListData-dataLists-" + dataLists.size());

                        if (lSize > 0) {
                            // Walks back from the end and takes the first row that has a fileID,
                            // so the cursor is the last article ID on the page. If no row has one,
                            // lastDocId keeps the value loadData set.
                            for (int i = lSize - 1; i >= 0; i--) {
                                HashMap<String, String> note = dataLists.get(i);
                                if (note != null && note.containsKey("fileID")) {
                                    String docId = note.get("fileID");
                                    lastDocId = Integer.parseInt(docId);
                                    break;
                                }
                            }
                            Logger.info("====2222====thisLastdocID==", "" + lastDocId);
                            boolean hasMore = false;
                            // More pages are reported only when the row count is a nonzero
                            // multiple of 20: 40 gives true, while 35, 0 and -1 give false.
                            if (rowNumber != 0 && (rowNumber % 20) == 0)
                                hasMore = true;

                            view.showPageInfo(hasMore, lastDocId, rowNumber, adLastId);
                        } else {
                            // An empty page always reports no more pages, whatever rowNumber is.
                            view.showPageInfo(false, lastDocId, rowNumber, adLastId);
                        }

                        Logger.debug(TAG, TAG + "-loadNewsListData-thisLastdocID:" + lastDocId);
                        Logger.debug(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadingMore);

                        //判断是否加载更多
                        if (isLoadingMore) {
                            // Next-page rows go to getNextData and leave the loading indicator as
                            // it is; a first page or refresh goes to getNewData and hides it.
                            view.getNextData(dataLists);
                        } else {
                            view.getNewData(dataLists);
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The repository reports an error only when no cached page could stand in,
                        // and the view is given an empty message.
                        if (view != null) {
                            view.hideLoading();
                            view.showError("");
                        }
                    }
                }
        );
    }

    /**
     * Expands every row whose articleType is "10": its "recArticles" value is parsed into beans,
     * and one row per bean is inserted right after it. Sub-rows get "isflag" "0" except the last,
     * which gets "2". The row before a type-10 row, or before any numeric type from 9 to 14, also
     * gets "2". Example: [A, R with two sub-articles, B] becomes [A(2), R, s1(0), s2(2), B].
     */
    private void flattenRecArticles(ArrayList<HashMap<String, String>> dataLists) {
        //遍历添加推荐栏展开文章内容
        LinkedList<HashMap<String, String>> linshi = new LinkedList<>(dataLists);
        // The bound re-reads the size, so inserted sub-rows are visited too and go through the
        // same type checks.
        for (int k = 0; k < dataLists.size(); k++) {
            // Every row must carry an articleType, because equals is called on the value directly.
            if (dataLists.get(k).get("articleType").equals("10")) {
                List<RecSubColumn.RecArticlesBean> recSubsBeans = RecSubColumn.RecArticlesBean.arrayRecSubsBeanFromData(dataLists.get(k).get("recArticles"));
                LinkedList<HashMap<String, String>> hashMapLinkedList = new LinkedList<>();
                if (recSubsBeans != null) {
                    for (int j = 0; j < recSubsBeans.size(); j++) {
                        // Each bean becomes a flat string map keyed like the article rows, with
                        // numbers turned into text. countClickInit and countClick both start from
                        // the bean's click count.
                        HashMap<String, String> rRecArtices = new HashMap<>();
                        rRecArtices.put("fileID", "" + recSubsBeans.get(j).getFileID());
                        rRecArtices.put("title", recSubsBeans.get(j).getTitle());
                        rRecArtices.put("version", "" + recSubsBeans.get(j).getVersion());
                        rRecArtices.put("abstract", recSubsBeans.get(j).getAbstractX());
                        rRecArtices.put("publishTime", recSubsBeans.get(j).getPublishTime());
                        rRecArtices.put("realPublishTime", recSubsBeans.get(j).getRealPublishTime());
                        rRecArtices.put("articleType", recSubsBeans.get(j).getArticleType() + "");
                        rRecArtices.put("linkID", recSubsBeans.get(j).getLinkID() + "");
                        rRecArtices.put("discussClosed", "" + recSubsBeans.get(j).getDiscussClosed());
                        rRecArtices.put("countClickInit", "" + recSubsBeans.get(j).getCountClick());
                        rRecArtices.put("countClick", "" + recSubsBeans.get(j).getCountClick());
                        rRecArtices.put("countWxLiteClick", "" + recSubsBeans.get(j).getCountWxLiteClick());
                        rRecArtices.put("countRatio", "" + recSubsBeans.get(j).getCountRatio());
                        rRecArtices.put("countDiscuss", "" + recSubsBeans.get(j).getCountDiscuss());
                        rRecArtices.put("countPraise", "" + recSubsBeans.get(j).getCountPraise());
                        rRecArtices.put("countShare", "" + recSubsBeans.get(j).getCountShare());
                        rRecArtices.put("countShareClick", "" + recSubsBeans.get(j).getCountShareClick());
                        rRecArtices.put("pic1", recSubsBeans.get(j).getPic1());
                        rRecArtices.put("pic2", recSubsBeans.get(j).getPic2());
                        rRecArtices.put("pic3", recSubsBeans.get(j).getPic3());
                        rRecArtices.put("bigPic", recSubsBeans.get(j).getBigPic() + "");
                        rRecArtices.put("tag", recSubsBeans.get(j).getTag());
                        rRecArtices.put("contentUrl", recSubsBeans.get(j).getContentUrl());
                        rRecArtices.put("position", recSubsBeans.get(j).getPosition() + "");
                        rRecArtices.put("extGroupID", recSubsBeans.get(j).getExtGroupID() + "");
                        rRecArtices.put("columnID", "" + recSubsBeans.get(j).getColumnID());
                        rRecArtices.put("isTop", "" + recSubsBeans.get(j).getIsTop());
                        rRecArtices.put("直播开始时间", recSubsBeans.get(j).getStartTime());
                        rRecArtices.put("直播结束时间", recSubsBeans.get(j).getEndTime());
                        rRecArtices.put("活动开始时间", recSubsBeans.get(j).活动开始时间);
                        rRecArtices.put("活动结束时间", recSubsBeans.get(j).活动结束时间);
                        rRecArtices.put("投票开始时间", recSubsBeans.get(j).投票开始时间);
                        rRecArtices.put("投票结束时间", recSubsBeans.get(j).投票结束时间);
                        rRecArtices.put("提问开始时间", recSubsBeans.get(j).提问开始时间);
                        rRecArtices.put("提问结束时间", recSubsBeans.get(j).提问结束时间);
                        if (j != recSubsBeans.size() - 1) {
                            rRecArtices.put("isflag", "0");
                        } else if (j == recSubsBeans.size() - 1) {
                            rRecArtices.put("isflag", "2");
                        }
                        hashMapLinkedList.add(rRecArtices);
                    }
                }
                // At this point linshi and dataLists hold the same sequence, so k + 1 means the
                // same place in both. Copying back keeps the two lists in step for the next
                // type-10 row.
                linshi.addAll(k + 1, hashMapLinkedList);
                dataLists.clear();
                dataLists.addAll(linshi);
                if (k - 1 > -1) {
                    dataLists.get(k - 1).put("isflag", "2");
                }
            } else {
                String articleType = dataLists.get(k).get("articleType");
                // Non-numeric types are skipped rather than parsed, so parseInt is never reached
                // with them.
                if (StringUtils.isNumeric(articleType)) {
                    int arTy = Integer.parseInt(articleType);
                    if (arTy >= 9 && arTy <= 14) {
                        if (k - 1 > -1)
                            dataLists.get(k - 1).put("isflag", "2");
                    }
                }
            }
        }
    }

    @Override
    public void detach() {
        // Shows the loading state and requests the first page with whatever load flags the last
        // refresh or loadMore left.
        this.view.showLoading();
        this.loadData(0, 0, 0);
    }

    /**
     * Also drops the view, so a reply still on its way (the request is sent once the token
     * arrives) reaches no destroyed screen; every callback checks the view.
     */
    public void cancelRequest() {
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        view = null;
    }

    /**
     * When a stored first page exists, it is shown before the network page.
     */
    public void refresh() {
        refreshing = true;
        loadingMore = false;
        fromCache = true;

        this.loadData(0, 0, 0);
    }

    /**
     * Takes the cursors that showPageInfo reported and never serves a stored page first.
     */
    public void loadMore(int thisLastdocID, int lastId, int adLastId) {
        refreshing = false;
        loadingMore = true;
        fromCache = false;

        this.loadData(thisLastdocID, lastId, adLastId);
    }

    /**
     * The cursors are saved before the request, because the callback reads lastId and falls back
     * to this lastDocId.
     */
    public void loadData(int thisLastdocID, int lastId, int adLastId) {
        Logger.debug(TAG, TAG + "loadNewsListData--time");

        this.lastDocId = thisLastdocID;
        this.lastId = lastId;

        requestNewsList(thisLastdocID, lastId, adLastId);
    }
}
