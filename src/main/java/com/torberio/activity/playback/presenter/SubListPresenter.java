/*
 * Fetches a sub-list for a column and hands it to a TvcastSubListView. loadSubList builds a plain
 * GET URL from the common headers, the configured version and the caller's cid and recVersion,
 * then sends it through RequestManager's signedGet with a cache key. On reply it either parses the
 * list into GetSubListBean objects for initSubListData or shows the view's empty state. detach
 * only resets count.
 */
package com.torberio.activity.playback.presenter;

import android.content.Context;

import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.tvcast.view.TvcastSubListView;
import com.torberio.activity.tvcast.bean.GetSubListBean;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubListPresenter implements BasePresenter {
    private ReaderApplication app = null;
    private Context context;
    public int count = 0;
    private TvcastSubListView view = null;
    private int mode;
    private CacheManager cacheManager;
    private ColumnCache dataCache;

    public SubListPresenter(Context context, TvcastSubListView view, int mode) {
        this.context = context;
        this.view = view;
        this.mode = mode;
        app = ReaderApplication.getInstace();
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        dataCache = ColumnCache.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void detach() {
        count = 0;
    }

    /**
     * Joins the values into the query string as given, without URL encoding; a null argument
     * becomes the text null in the URL.
     */
    public String buildSubListUrl(String sid, String cid, String recVersion, String version, String userId) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://h5.newsapp.example/api/getSubList");
        builder.append("?sid=" + sid
                + "&cid=" + cid
                + "&recVersion=" + recVersion
                + "&version=" + version
                + "&uid=" + userId
        );
        return builder.toString();
    }

    public void loadSubList(String cidp, String recVersion) {
        HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
        // Resets the retry counter on the shared RequestManager singleton before each new sub-list
        // request.
        RequestManager.getInstance().retryCount = 0;
        // The cache key is a plain concatenation, e.g. cidp 12 and recVersion 5 give 125.
        String cacheKey = cidp + recVersion;
        String subListUrl = buildSubListUrl(commonHeaders.get("sid"),
                cidp,
                recVersion,
                app.configBean.EngineerSetting.version,
                commonHeaders.get("uid"));

        RequestManager.getInstance().signedGet("/api/getSubList", subListUrl, cacheKey, new ResultCallback<String>() {
            @Override
            public void onError(String s) {
                if (null != view) {
                    view.emptyData();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A null or empty reply is ignored and the view is left unchanged.
                if (null != result && result.length() > 0) {
                    try {
                        if (null != view) {
                            JSONObject json = new JSONObject(result);
                            // optString turns a boolean false into the text false as well, so both
                            // forms of the flag reach onError, which shows the empty state.
                            if ("false".equals(json.optString("success"))) {
                                onError(json.optString("msg"));
                            } else {
                                // A success reply without a list key leaves the view untouched.
                                if (json.has("list")) {
                                    String list = json.optString("list");
                                    ArrayList<GetSubListBean> objects = GetSubListBean.objectFromData2(list);
                                    view.initSubListData(objects);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable JSON ends in the empty state via onError.
                        onError(e.getMessage());
                    }
                }
            }
        });
    }
}
