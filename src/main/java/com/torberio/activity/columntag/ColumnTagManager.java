/*
 * Keeps app-wide tag state for the current column and talks to the tag endpoints. One lazily
 * created instance holds currentColumn, currentColumnId and the myTagsChanged flag;
 * fetchMyColumnTags feeds server results through updateMyTags into currentColumn, and
 * refreshSecondLevelColumns later reads that state and the flag to decide whether to rebuild a
 * fragment's column list. Every network call resets RequestManager's retry count, sends a signed
 * GET built from the uid and sid common headers, and on an appToken message drops the cached app
 * token and reissues the same request. Tag lists and a per-login marker are stored in CacheManager
 * under keys ending with the uid.
 */
package com.torberio.activity.columntag;

import android.app.Activity;
import android.content.Intent;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.classTag.bean.ClassTagBean;
import com.torberio.activity.classTag.view.ClassTagSelectActivity;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ColumnsResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ColumnTagManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile ColumnTagManager instance;
    public ArrayList<NewColumn> columns = new ArrayList<>();
    /**
     * Key for cached tag lists; cacheTags and getCachedTags append the column id, the justFollow
     * flag and the uid, e.g. column 12, justFollow true, uid "42" gives
     * "columnTagListKey_12true42".
     */
    private String columnTagKeyPrefix = "columnTagListKey_";
    /**
     * Key for the per-login marker; hasCachedTags, restoreCache and clearCachedTags all append the
     * isLogin flag and then the uid, so logged-in and guest states are tracked separately.
     */
    private String splashDisplayedKey = "splashDisplayedTagPageKay_isLogin_";
    public boolean needsRefresh = false;
    public int defaultColumnIndex = -1;
    /**
     * Column whose tags this class manages; getMyTags, updateMyTags and refreshSecondLevelColumns
     * read it, and refreshSecondLevelColumns replaces it with the freshly parsed column.
     */
    public NewColumn currentColumn;
    /**
     * -1 means no column is selected; fetchTagsInBackground and saveMyTagsToColumns act only when
     * it is above 0.
     */
    public int currentColumnId = -1;
    public CacheManager cache;
    /**
     * Set by updateMyTags after comparing server tags with the current ones, and read by
     * refreshSecondLevelColumns so a change seen earlier still forces a rebuild.
     */
    public boolean myTagsChanged = false;
    /**
     * Created lazily on first use in saveMyTagsToColumns.
     */
    public ColumnCache columnsCache;


    private ColumnTagManager() {
        // The cache is bound to the application object, so it outlives any single screen.
        cache = CacheManager.getInstance(ReaderApplication.getInstace());
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static ColumnTagManager getInstance() {
        if (instance == null) {
            synchronized (ColumnTagManager.class) {
                if (instance == null) {
                    instance = new ColumnTagManager();
                }
            }
        }
        return instance;
    }

    /**
     * Copies the six shared tag fields; toClassTagBean below is the reverse mapping over the same
     * fields.
     */
    public static NewColumn.myTagsBean toMyTagsBean(ClassTagBean classTagBean) {
        NewColumn.myTagsBean myTagsBean = new NewColumn.myTagsBean();
        myTagsBean.cid = classTagBean.cid;
        myTagsBean.labelID = classTagBean.labelID;
        myTagsBean.tagName = classTagBean.tagName;
        myTagsBean.tagPic = classTagBean.tagPic;
        myTagsBean.tagParentID = classTagBean.tagParentID;
        myTagsBean.createTime = classTagBean.createTime;
        return myTagsBean;
    }

    public static ClassTagBean toClassTagBean(NewColumn.myTagsBean myTagsBean) {
        ClassTagBean classTagBean = new ClassTagBean();
        classTagBean.cid = myTagsBean.cid;
        classTagBean.labelID = myTagsBean.labelID;
        classTagBean.tagName = myTagsBean.tagName;
        classTagBean.tagPic = myTagsBean.tagPic;
        classTagBean.tagParentID = myTagsBean.tagParentID;
        classTagBean.createTime = myTagsBean.createTime;

        return classTagBean;

    }

    /**
     * Round-trips the list through Java serialization so the result shares no element objects with
     * the source; every element must be Serializable, and any failure yields a new empty list
     * instead of an exception.
     */
    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<E>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Turns a followed tag into a column entry: the tag's cid becomes the column id, its name and
     * picture become the column name and image, and the style is fixed to "新闻".
     */
    public static NewColumn toNewColumn(NewColumn.myTagsBean myTagsBean, int defaultShow) {
        NewColumn newColumn = new NewColumn();
        newColumn.columnID = myTagsBean.cid;
        newColumn.columnName = myTagsBean.tagName;
        newColumn.imgUrl = myTagsBean.tagPic;
        newColumn.columnStyle = "新闻";
        newColumn.labelID = myTagsBean.labelID;
        newColumn.defaultShow = defaultShow;

        return newColumn;
    }

    /**
     * True once restoreCache has written the marker for this login state and the current uid.
     */
    public boolean hasCachedTags(boolean isLogin) {
        if (cache != null) {
            String uid = ApiUrls.getCommonHeaders().get("uid");

            String cachedData = cache.getAsString(splashDisplayedKey + isLogin + uid);
            return cachedData != null;
        }
        return false;
    }

    /**
     * Writes the marker hasCachedTags looks for, under the same key, e.g. after the app cache was
     * cleared.
     */
    public void restoreCache(boolean isLogin) {
        if (cache != null) {
            String uid = ApiUrls.getCommonHeaders().get("uid");
            cache.put(splashDisplayedKey + isLogin + uid, "true");
        }
    }

    /**
     * deleteFile reports a missing entry with FileNotFoundException, which is only printed, so
     * clearing an absent marker is harmless.
     */
    public void clearCachedTags(boolean isLogin) {
        if (cache != null) {
            String uid = null;
            try {
                uid = ApiUrls.getCommonHeaders().get("uid");
                cache.deleteFile(splashDisplayedKey + isLogin + uid);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    // 获取栏目下所有标签，justFollow 为 true 时只保留已关注的标签
    public void fetchAllColumnTags(int columnID, ResultCallback<ArrayList<ClassTagBean>> callback, boolean justFollow) {
        // Fetches the full tag list for columnID; with justFollow only tags whose isFollow is set
        // are passed on. If the response body is blank neither callback method runs.
        HashMap<String, String> cookie = ApiUrls.getCommonHeaders();
        // Reset before each new request so retries from an earlier call do not count against this
        // one.
        RequestManager.getInstance().retryCount = 0;
        // 获取头部参数
        String sid = cookie.get("sid");
        String uid = cookie.get("uid");
        // The signing token is the uid text followed by the column id, e.g. uid "42" and column 12
        // give "4212".
        String token = uid + columnID;

        // 准备URL和请求参数
        String url = "/api/getAllColumnTag";
        String requestUrl = ApiUrls.getAllColumnTagUrl(uid, sid, columnID);

        RequestManager.getInstance().signedGet(url, requestUrl, token, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {
                if (!StringUtils.isBlank(s)) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        String msg = obj.optString("msg", "");
                        if (obj.has("success")) {
                            boolean success = obj.optBoolean("success");
                            if (success) {
                                String data = obj.optString("list");
                                // Parses the "list" field; an empty or malformed field is handled
                                // by the catch below, which reports an error.
                                ArrayList<ClassTagBean> list = (ArrayList<ClassTagBean>) ClassTagBean.jsonDataArticleList(data);
                                if (justFollow) {
                                    for (int i = 0; i < list.size(); i++) {
                                        if (!list.get(i).isFollow) {
                                            // Removes in place; stepping i back makes the loop
                                            // look again at the element that moved into this
                                            // index.
                                            list.remove(i);
                                            i--;
                                        }
                                    }
                                }
                                if (callback != null) {
                                    // 回调最新数据
                                    callback.onSuccess(list);
                                }
                            } else {
                                // 判断token过期
                                if (msg.contains("appToken")) {
                                    // Drops the stored app token and issues the same request
                                    // again, so the request is rebuilt from scratch.
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    fetchAllColumnTags(columnID, callback, justFollow);
                                } else {
                                    // Errors are routed through this callback's own onError, which
                                    // passes null rather than the message to the caller.
                                    onError(msg);
                                }
                            }
                        } else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.error("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String e) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }

    // 读取本地缓存的标签列表
    public ArrayList<ClassTagBean> getCachedTags(int columnID, boolean justFollow) {
        // Reads the list written by cacheTags under the same key; a negative column id maps to 0,
        // matching cacheTags. Without a cache manager or stored text a new empty list is returned.
        String data;
        if (cache != null) {
            int id = columnID < 0 ? 0 : columnID;
            String uid = ApiUrls.getCommonHeaders().get("uid");
            data = cache.getAsString(columnTagKeyPrefix + id + justFollow + uid);
        } else {
            data = "";
        }
        if (!StringUtils.isEmpty(data)) {
            return (ArrayList<ClassTagBean>) ClassTagBean.jsonDataArticleList(data);
        }
        return new ArrayList<>();
    }

    /**
     * Returns currentColumn's list itself, not a copy, or a new empty list when no column is set.
     */
    public ArrayList<NewColumn.myTagsBean> getMyTags() {
        if (currentColumn != null) {
            return currentColumn.getMyTags();
        }
        return new ArrayList<>();
    }

    // 获取当前栏目下我的标签，并更新到 currentColumn
    public void fetchMyColumnTags(int columnID, ResultCallback<ArrayList<ClassTagBean>> callback) {
        // Fetches the user's tags for columnID, stores them into currentColumn through
        // updateMyTags, then passes the parsed list to the callback. A blank body triggers no
        // callback.
        HashMap<String, String> cookie = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;
        // 获取头部参数
        String sid = cookie.get("sid");
        String uid = cookie.get("uid");
        String token = uid + columnID;

        // 准备URL和请求参数
        String url = "/api/getMyColumnTags";
        String requestUrl = ApiUrls.getMyColumnTagsUrl(uid, sid, columnID);

        RequestManager.getInstance().signedGet(url, requestUrl, token, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String s) {

                if (!StringUtils.isBlank(s)) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        String msg = obj.optString("msg", "");
                        if (obj.has("success")) {
                            boolean success = obj.optBoolean("success");
                            if (success) {
                                String data = obj.optString("list");
                                // Parsing and updateMyTags run only when a callback is given, so a
                                // null callback leaves currentColumn untouched.
                                if (callback != null) {
                                    ArrayList<ClassTagBean> list = (ArrayList<ClassTagBean>) ClassTagBean.jsonDataArticleList(data);
                                    updateMyTags(list);
                                    callback.onSuccess(list);
                                }
                            } else {
                                // 判断token过期
                                if (msg.contains("appToken")) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    fetchMyColumnTags(columnID, callback);
                                } else {
                                    onError(msg);
                                }
                            }
                        } else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.error("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String e) {
                if (callback != null) {
                    callback.onError(null);
                }
            }


        });
    }

    /**
     * Replaces currentColumn's tags with converted copies of list and sets myTagsChanged when the
     * count differs or any position holds a different labelID; the same tags in another order
     * therefore count as a change. Does nothing when either currentColumn or list is null.
     */
    public void updateMyTags(ArrayList<ClassTagBean> list) {
        if (currentColumn == null || list == null) {
            return;
        }

        ArrayList<NewColumn.myTagsBean> myTagsBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            myTagsBeans.add(toMyTagsBean(list.get(i)));
        }
        // 比较新旧标签是否变化
        List<NewColumn.myTagsBean> currentTags = currentColumn.getMyTags();
        // Comparison runs before setMyTags, so currentTags still holds the previous list.
        if (list.size() == currentTags.size()) {
            if (list.size() == 0 && currentTags.size() == 0) {
                myTagsChanged = true;
            } else {
                for (int i = 0; i < currentTags.size(); i++) {
                    if (currentTags.get(i).labelID != myTagsBeans.get(i).labelID) {
                        myTagsChanged = true;
                        break;
                    }
                    myTagsChanged = false;
                }
            }
        } else {
            myTagsChanged = true;
        }
        currentColumn.setMyTags(myTagsBeans);
    }

    //打开标签选择界面
    public void openTagSelect(Activity context, int columnID, int pageType, boolean fromTag) {
        Intent intent = new Intent();
        intent.setClass(context, ClassTagSelectActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("columnID", columnID);
        context.startActivityForResult(intent, 19988);
    }

    /**
     * Runs fetchMyColumnTags on a new thread, only when a column is set and its id is positive;
     * callback runs on whatever thread the request layer delivers on.
     */
    public void fetchTagsInBackground(ResultCallback<ArrayList<ClassTagBean>> callback) {
        if (currentColumn != null) {
            if (currentColumnId > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fetchMyColumnTags(currentColumnId, callback);
                    }
                }).start();

            }
        }

    }


    /**
     * Reloads the current column from the server and, if its tags differ from the ones held or
     * myTagsChanged is set, rebuilds the fragment's column list with one entry per tag in place of
     * the old tag entries. Failures only log; the list is left as it was.
     */
    public void refreshSecondLevelColumns(NewsViewPagerFragment newsViewPagerFragment) {
        try {
            if (getInstance().currentColumnId == -1 || ColumnTagManager.getInstance().currentColumn == null) {
                return;
            }
            NewColumn currentColumns = ColumnTagManager.getInstance().currentColumn;
            int columnId;
            // Column ids must be positive; a zero or negative id stops the refresh before any
            // request.
            if (currentColumns != null && currentColumns.columnID > 0) {
                columnId = currentColumns.columnID;
            } else {
                return;
            }
            // 2. 获取头部参数
            HashMap<String, String> cookie = ApiUrls.getCommonHeaders();
            RequestManager.getInstance().retryCount = 0;
            String sid = cookie.get("sid");
            String uid = cookie.get("uid");
            // Unlike the tag calls, this request is signed with the column id alone.
            String token = columnId + "";
            // 3. 构建URL并发起请求
            String url = "/api/getColumnDy";

            String requestUrl = ApiUrls.getColumnDyUrl(sid, columnId, uid);

            RequestManager.getInstance().signedGet(url, requestUrl, token, new ResultCallback<String>() {

                @Override
                public void onError(String errMsg) {
                    Logger.debug("ClassTagCommon", "refreshTwoColumn获取栏目数据失败，不刷新二级栏目");

                }

                @Override
                public void onSuccess(String data) {
                    try {
                        // 解析数据
                        NewColumn newColumns = NewColumn.objectFromData(data);
                        if (newColumns != null) {
                            List<NewColumn.myTagsBean> newMyTagsBeans = newColumns.getMyTags();
                            List<NewColumn.myTagsBean> oldMyTagsBeans = getInstance().getMyTags();
                            if (newMyTagsBeans == null || oldMyTagsBeans == null) {
                                return;
                            }
                            int newMyTagsBeansSize = newMyTagsBeans.size();
                            int oldMyTagsBeansSize = oldMyTagsBeans.size();
                            boolean changed = false;
                            // 2. 先比较长度
                            if (newMyTagsBeansSize == oldMyTagsBeansSize) {
                                if (newMyTagsBeans.size() == 0 && oldMyTagsBeans.size() == 0) {
                                    changed = true;
                                } else {
                                    for (int i = 0; i < newMyTagsBeans.size(); i++) {
                                        // Tags are compared position by position by labelID, the
                                        // same rule updateMyTags uses.
                                        if (newMyTagsBeans.get(i).labelID != oldMyTagsBeans.get(i).labelID) {
                                            changed = true;
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // 数量不同
                                changed = true;
                            }
                            // Either a change found now or one recorded earlier by updateMyTags is
                            // enough to rebuild.
                            if (!changed && !myTagsChanged) {
                                return;
                            }
                            if (newsViewPagerFragment != null) {
                                // The fragment's own list is edited in place and then handed back
                                // through updateColumns.
                                ArrayList<NewColumn> newColumnCategoriesList = newsViewPagerFragment.getColumns2();
                                int position = -1;  // 用于记录新位置

                                // 1. 先移除所有二级栏目
                                for (int i = 0; i < newColumnCategoriesList.size(); i++) {
                                    // Entries with a positive labelID are tag-based entries;
                                    // position keeps the index of the first one so new tags go
                                    // where the old ones were. Example: [A(0), B(7), C(9), D(0)]
                                    // gives position 1 and leaves [A, D].
                                    int labelID = newColumnCategoriesList.get(i).labelID;
                                    if (labelID > 0) {
                                        if (position == -1) {
                                            position = i;  // 记录第一个二级栏目的位置
                                        }
                                        newColumnCategoriesList.remove(i);
                                        i--;
                                    }
                                }

                                // With no tag entries present, the column's own entry is taken out
                                // instead and its index becomes the insert point.
                                if (currentColumns != null && position == -1) {
                                    // 2. 移除一级栏目
                                    for (int i = 0; i < newColumnCategoriesList.size(); i++) {
                                        NewColumn oldObj = newColumnCategoriesList.get(i);
                                        if (oldObj.columnID == currentColumns.columnID) {
                                            newColumnCategoriesList.remove(i);
                                            position = i;
                                            break;
                                        }
                                    }
                                }
                                if (position == -1) {
                                    // When neither kind of entry was found, new entries go to the
                                    // front of the list.
                                    position = 0;
                                }
                                // 4. 添加最新的二级栏目
                                if (newMyTagsBeans.size() > 0) {
                                    for (int i = 0; i < newMyTagsBeans.size(); i++) {
                                        // Each tag is inserted at the next slot, keeping server
                                        // order; with tags t1 and t2 the example above becomes [A,
                                        // t1, t2, D].
                                        newColumnCategoriesList.add(position, toNewColumn(newMyTagsBeans.get(i), currentColumns.defaultShow));
                                        position++;  // 每次添加后递增位置
                                    }
                                } else {
                                    // With no tags the column's own entry is put back, so the
                                    // column never disappears from the list.
                                    newColumnCategoriesList.add(position, currentColumns);
                                }
                                newsViewPagerFragment.updateColumns(newColumnCategoriesList);
                                // Only currentColumn is replaced; currentColumnId keeps its old
                                // value.
                                getInstance().currentColumn = newColumns;
                                newsViewPagerFragment.refreshFragmentList(true);

                            }
                        } else {
                            onError("");
                        }
                    } catch (Exception e) {
                        onError("");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStart() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 将标签列表数据写入本地缓存
    public void cacheTags(int columnID, boolean justFollow, String data) {
        // Stores data under the key getCachedTags reads, with a negative column id mapped to 0;
        // failures are printed and ignored.
        if (cache != null) {
            try {
                int id = columnID < 0 ? 0 : columnID;
                String uid = ApiUrls.getCommonHeaders().get("uid");
                cache.put(columnTagKeyPrefix + id + justFollow + uid, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the user's choice for one tag. Unlike the fetch methods, success passes the server's
     * msg text and errors pass their message to the caller. A blank body triggers no callback.
     */
    public void setMyColumnTag(int labelID, String checkedTag, ResultCallback<String> resultCallback) {
        HashMap<String, String> cookie = ApiUrls.getCommonHeaders();
        RequestManager.getInstance().retryCount = 0;
        // 获取头部参数
        String sid = cookie.get("sid");
        String uid = cookie.get("uid");
        // The token concatenates uid, labelID and checkedTag as text, e.g. "42", 7 and "1" give
        // "4271".
        String token = uid + labelID + checkedTag;

        // 准备URL和请求参数
        String url = "/api/setMyColumnTag";
        String requestUrl = ApiUrls.getSetMyColumnTagUrl(uid, sid, labelID, checkedTag);

        RequestManager.getInstance().signedGet(url, requestUrl, token, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {

                if (!StringUtils.isBlank(s)) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        String msg = obj.optString("msg", "");
                        if (obj.has("success")) {
                            boolean success = obj.optBoolean("success");
                            if (success) {
                                if (resultCallback != null) {
                                    resultCallback.onSuccess(msg);
                                }

                            } else {
                                // 判断token过期
                                if (msg.contains("appToken")) {
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    setMyColumnTag(labelID, checkedTag, resultCallback);
                                } else {
                                    onError(msg);
                                }
                            }
                        } else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.error("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String e) {
                if (resultCallback != null) {
                    resultCallback.onError(e);
                }
            }

            @Override
            public void onStart() {

            }

        });
    }

    /**
     * Writes the in-memory tags into the cached full column list for currentColumnId and saves it
     * through ColumnRepository. Only the first column with style "关注" whose unfold style check
     * passes is updated; nothing happens when no such cache entry exists.
     */
    public void saveMyTagsToColumns() {
        // 保存myTags列表到当前栏目
        int columnId = getInstance().currentColumnId;
        if (columnId > 0) {
            if (columnsCache == null) {
                columnsCache = ColumnCache.getInstance(ReaderApplication.applicationContext);
            }
            // The cache key pairs the column id with the app version name, e.g. column 12 reads
            // "cache_allColumns_12_" followed by the version.
            ColumnsResponse column = (ColumnsResponse) columnsCache.getAsObject("cache_allColumns_" + columnId + "_" + ReaderApplication.getInstace().appVersionName);
            if (column != null && column.columns != null) {
                for (int i = 0; i < column.columns.size(); i++) {
                    NewColumn newColumn = column.columns.get(i);
                    if ("关注".equals(newColumn.columnStyle) && newColumn.isColumnUnfoldStyle()) {
                        // 找到了匹配的栏目
                        List<NewColumn.myTagsBean> myTagsBeans = newColumn.getMyTags();
                        ArrayList<NewColumn.myTagsBean> myTags = getInstance().getMyTags();
                        if (myTags != null) {
                            // getMyTags returns currentColumn's own list, so the cached column and
                            // currentColumn now share it.
                            column.columns.get(i).setMyTags(myTags);
                            ColumnRepository.saveColumns(columnId + "", column);
                            ColumnsResponse column2 = (ColumnsResponse) columnsCache.getAsObject("cache_allColumns_" + columnId + "_" + ReaderApplication.getInstace().appVersionName);
                            Logger.debug("test55", "11");

                        }

                        break;
                    }
                }
            }

        }
    }

}
