/*
 * Runs a keyword search for a SearchView. search checks the keyword, shows loading, and hands a
 * SearchTask to RequestManager.fetchAppToken. The task's success callback gets a string that it
 * uses both for the sign key and as a request header. The task then signs the common header values
 * plus the search arguments, builds the query URL and enqueues a Retrofit call. The response
 * callback decrypts the body, flattens its list into string maps and passes them to the view. The
 * searching flag blocks overlapping searches, and an appToken error clears the cached token and
 * replays the search.
 */
package com.torberio.activity.hotsearch.presenter;

import com.hjq.toast.ToastUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.search.view.SearchView;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPresenter implements BasePresenter,ResultCallback<String> {
    /**
     * detachView sets this to null, and each callback checks it before touching the UI.
     */
    SearchView view;

    public SearchPresenter(SearchView view) {
        this.view = view;
    }

    @Override
    public void detach() {

    }

    /**
     * Cancels both stored calls after dropping the view, so any callback that still runs finds no
     * view to update.
     */
    public void detachView() {
        if (view != null) {
            view = null;
        }

        if (searchCall != null) {
            searchCall.cancel();
            searchCall = null;
        }

        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * errorMsg is ignored; the view always gets the input_key_error resource string.
     */
    @Override
    public void onError(String errorMsg) {
        if (view != null) {
            view.hideLoading();
            view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key_error));
        }
    }

    @Override
    public void onSuccess(String result) {

    }

    /**
     * @param keyword     关键词
     * @param columnId    专栏ID
     * @param rowNumber   返回条数
     * @param isNewsPaper 是否是报纸
     * @param colStyle    栏目类型
     * @param sortMethod  排序方式
     * @param columnId_C  子栏目搜索参数，为 -1 时不传
     */
    public void search(final String keyword,
                       final String columnId,
                       final int rowNumber,
                       final boolean isNewsPaper,
                       final String colStyle,
                       final String sortMethod,
                       final int columnId_C) {

        // The keyword must not be null. A keyword of only whitespace is rejected before any
        // loading state or network work.
        if (keyword.trim().equals("")) {
            if (view != null) {
                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key));
            }
            return;
        }
        if (view != null) {
            view.showLoading();
        }
        // Each call packs its arguments into a new task, so an appToken retry can replay exactly
        // the same search.
        SearchTask task = new SearchTask(this, keyword, rowNumber, isNewsPaper,
                columnId, colStyle, sortMethod, columnId_C);
        RequestManager.getInstance().fetchAppToken(task);
    }

    /**
     * This is read when the task builds the URL, not when search is called. A change made while
     * the token request is pending therefore still affects that request.
     */
    public boolean sortAscending;

    public void setSortAscending(boolean ascending) {
        sortAscending = ascending;
    }

    private Call pendingCall;
    /**
     * The latest enqueued search call, kept so that detachView can cancel it.
     */
    Call searchCall = null;
    /**
     * Created on the first successful token callback and reused after that.
     */
    ApiService searchApi = null;
    /**
     * Set just before enqueueing and cleared when a result or error reaches an attached view.
     * While it is true, a new token success shows a toast instead of sending a request.
     */
    boolean searching = false;

    /**
     * Counts appToken-triggered retries for the presenter as a whole. Once it reaches 3, such
     * errors go to onFailure instead.
     */
    public int retryCount = 0;

    /**
     * Carries one search's arguments through the token request and back into any retry. As an
     * inner class it reads and writes the presenter's view, searching and searchCall directly.
     */
    class SearchTask implements ResultCallback<String> {
        final String keyword;
        final int rowNumber;
        final boolean isNewsPaper;
        final String columnId;
        final String colStyle;
        final String sortMethod;
        final int columnId_C;
        final SearchPresenter presenter;

        SearchTask(SearchPresenter presenter, String keyword, int rowNumber, boolean isNewsPaper,
                   String columnId, String colStyle, String sortMethod, int columnId_C) {
            this.presenter = presenter;
            this.keyword = keyword;
            this.rowNumber = rowNumber;
            this.isNewsPaper = isNewsPaper;
            this.columnId = columnId;
            this.colStyle = colStyle;
            this.sortMethod = sortMethod;
            this.columnId_C = columnId_C;

        }

        @Override
        public void onStart() {
        }

        /**
         * Reports failure as an empty page with no more data, not as an error message. The
         * searching flag is cleared only while a view is attached.
         */
        @Override
        public void onError(String errorMsg) {
            Logger.info("search:", "onFail：" + errorMsg);
            if (view != null) {
                searching = false;
                view.hideLoading();
                ArrayList<HashMap<String, String>> neData = new ArrayList<>();
                view.loadSearchData(neData, false);
            }
        }

        @Override
        public void onSuccess(String url) {
            // Missing header keys come back as null, and string concatenation turns them into the
            // text null inside the sign input.
            HashMap<String, String> commonParams = ApiUrls.getCommonHeaders();
            try {
                String tenant = commonParams.get("tenant");
                String nonce = commonParams.get("nonce");
                String timeStamp = commonParams.get("timeStamp");
                String deviceID = commonParams.get("deviceID");
                String version = commonParams.get("version");
                String appVersion = commonParams.get("appVersion");
                String resV = commonParams.get("resVersion");
                String uid = commonParams.get("uid");
                String source = commonParams.get("source");

                // Uses the platform-default-charset overload. The same encoded form goes into both
                // the sign and the URL, so the two must stay identical.
                String enKeyWord = URLEncoder.encode(keyword.trim());

                // The sign input is the values joined in a fixed order with no separators. For
                // example, rowNumber 20 with isNewsPaper true contributes "201". Reordering or
                // adding a value changes the signature.
                String sign = SignUtils.sign(
                        StringUtils.getSignKey(url,"/api/searchAllDy"),
                        tenant + nonce + timeStamp + version + appVersion + resV +
                                uid + enKeyWord + rowNumber + (isNewsPaper ? "1" : "0") + deviceID + source);

                if (searchApi == null) {
                    searchApi = ApiClient.createService(ApiService.class);
                }
                // Sent as the type parameter: 1 for ascending, 0 otherwise.
                String ascendingString = sortAscending ? "1" : "0";

                if (searching == false) {
                    searching = true;

                    String url1 = buildSearchUrl(enKeyWord, columnId, rowNumber, uid, deviceID,
                            source, isNewsPaper, ascendingString, sign,colStyle,sortMethod, columnId_C);
                    String url2 = StringUtils.formatUrl(url1, null);

                    searchCall = searchApi.getSigned(url2, url1, tenant,
                            url, timeStamp, nonce, version, commonParams.get("UserAgent"));

                    // The callback keeps this nonce and device id because the response must be
                    // decrypted with the same pair.
                    searchCall.enqueue(new SearchResponseCallback(this, nonce, deviceID));
                } else {
                    ToastUtils.show("正在搜索，请稍后重试");
                }

            } catch (GeneralSecurityException e) {
                // A signing failure takes the same path as a network error, so the view receives
                // an empty list.
                onError("");
                e.printStackTrace();
            }
        }

        /**
         * Every failure path, including a failed status, a blank body, a decrypt error or a JSON
         * error, ends in onFailure, which reports through the task's onError.
         */
        class SearchResponseCallback implements Callback {
            final SearchTask task;
            final String nonce;
            final String deviceID;

            SearchResponseCallback(SearchTask task, String nonce, String deviceID) {
                this.task = task;
                this.nonce = nonce;
                this.deviceID = deviceID;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.info("search:", "result is failure!");
                task.onError("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String result;

                if (response == null || !response.isSuccessful()) {
                    Logger.info("search:", "result is failure!");
                    // onFailure ignores both of its arguments, so passing nulls is enough here.
                    onFailure(null, null);
                    return;
                }

                result = response.body().toString();

                if (StringUtils.isBlank(result)) {
                    Logger.info("search:", "result is blank!");
                    onFailure(null, null);
                    return;
                }
                try {
                    String decryptResult = StringUtils.decrypt(nonce, deviceID, result);
                    JSONObject searchJson = new JSONObject(decryptResult);
                    // Only a body with both success and msg is treated as a status envelope; any
                    // other JSON object is parsed directly as a result list.
                    if (searchJson.has("success") && searchJson.has("msg")) {
                        if (!searchJson.optBoolean("success")) {
                            //请求失败
                            String msg = searchJson.optString("msg");
                            // The cached app_token entry is removed before the replay, so the
                            // repeated search does not run with the entry that was just rejected.
                            if (msg.contains("appToken")) {
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                if (retryCount < 3) {
                                    // 放开搜索标记，否则重试会被当作正在搜索而拦下
                                    searching = false;
                                    presenter.search(task.keyword, task.columnId, task.rowNumber,
                                            task.isNewsPaper, task.colStyle, task.sortMethod, task.columnId_C);
                                    // Trace: on the first three appToken errors, retryCount goes
                                    // 0→1→2→3. A fourth error sees 3 and falls through to
                                    // onFailure.
                                    task.presenter.retryCount++;
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            ArrayList<HashMap<String, String>> neData = parseResultList(searchJson);
                            boolean hasMoreData = false;

                            // Exactly 20 items counts as a full page. This check does not use
                            // rowNumber, so any other count, larger or smaller, means no more
                            // data.
                            if (neData != null && neData.size() == 20) {
                                hasMoreData = true;
                            }

                            if (view != null) {
                                searching = false;
                                view.hideLoading();
                                view.loadSearchData(neData, hasMoreData);
                            }
                        }
                    } else {
                        // A body without the status fields gets the same handling as the success
                        // branch.
                        ArrayList<HashMap<String, String>> neData = parseResultList(searchJson);
                        boolean hasMoreData = false;

                        if (neData != null && neData.size() == 20) {
                            hasMoreData = true;
                        }
                        if (view != null) {
                            searching = false;
                            view.hideLoading();
                            view.loadSearchData(neData, hasMoreData);
                        }
                    }

                } catch (Exception e) {
                    Logger.debug("JSON", "JSON:" + e.getMessage());
                    onFailure(null, null);
                }

            }
        }
    }

    /**
     * Turns each object in the list array into a map from its keys to toString values, so numbers
     * become text and nested objects become their JSON text. If the list key is absent or an
     * element is not an object, the exception is caught and the entries collected so far are
     * returned.
     */
    final ArrayList<HashMap<String, String>> parseResultList(JSONObject json) {
        String name;
        ArrayList<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();

        try {
            if (json != null && !json.equals("")) {
                JSONArray news = json.optJSONArray("list");
                for (int i = 0; i < news.length(); i++) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    JSONObject entry = (JSONObject) news.get(i);
                    @SuppressWarnings("unchecked")
                    Iterator<String> names = entry.keys();
                    while (names.hasNext()) {
                        name = names.next().toString();
                        map.put(name, entry.get(name).toString());
                    }
                    entries.add(map);
                }
            } else {
                entries.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }

    /**
     * Builds the query by plain concatenation. Only the keyword arrives already encoded; every
     * other value is inserted as is.
     */
    final String buildSearchUrl(String enKeyWord, String columnId, int rowNumber, String uid,
                                String deviceID, String source, boolean isNewsPaper, String AscHotNo,
                                String sign, String colStyle, String sortMethod, int columnId_C) {
        String sortType;

        // sortMethod 为 -20 时按标题搜索，排序方式改为 0
        if ("-20".equals(sortMethod)) {
            // Example: a sortMethod of -20 sends sortMethod=0 and adds keyWordType=title at the
            // end.
            sortType = "keyWordType=title";
            sortMethod = "0";
        } else {
            sortType = "";
        }
        String urlStr = "https://h5.newsapp.example/api/searchAllDy?"
                + "sid=YOUR_SITE_ID&uid=" + uid + "&keyword=" + enKeyWord + "&colID=" + columnId
                + "&rowNumber=" + rowNumber + "&colStyle=" + colStyle + "&sortMethod=" + sortMethod
                + "&hasPaper=" + (isNewsPaper ? 1 : 0) + "&deviceID=" + deviceID
                + "&source=" + source + "&type=" + AscHotNo
                + (columnId_C != -1 ? ("&isSearchSubColumn=" + columnId_C) : "")
                + "&sign=" + sign
                + (sortType.isEmpty() ? "" : "&" + sortType);
        return urlStr;
    }


}
