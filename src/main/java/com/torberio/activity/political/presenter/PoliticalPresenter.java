/*
 * Coordinates the political section's network requests for one PoliticalListView: catalog,
 * columns, list pages, "my" list pages, item details and statistics. Each load calls
 * RequestManager.fetchAppToken and continues in a ResultCallback whose onSuccess receives the
 * string used as the URL base; the list, my-list, details and stat paths go to separate fetcher
 * and callback classes in this package, while catalog and columns are handled inline. Requests are
 * held in Call fields so cancelRequests can stop them, and retry state lives here: two counters
 * read by the fetcher callbacks and two flags for the inline loads. Results and errors go to the
 * view, which may be null.
 */
package com.torberio.activity.political.presenter;

import android.content.Context;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.political.model.PoliticalCatalogResponse;
import com.torberio.activity.political.model.PoliticalColumnsResponse;
import com.torberio.activity.political.view.ArticleStatView;
import com.torberio.activity.political.view.PoliticalListView;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.galvovex.common.util.Logger;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PoliticalPresenter implements BasePresenter {
    /**
     * Package-visible so the fetcher callbacks can report to it; when null, nothing is shown.
     */
    PoliticalListView view;
    public ArticleStatView query;
    /**
     * Empty until setCatalogId; PoliticalListFetcher reads it when building each list URL.
     */
    String catalogId = "";
    private Context context;
    /**
     * listCall holds the latest column list request; pendingCall is shared by the my-list, details
     * and columns requests, so only the most recent of those can be cancelled.
     */
    Call listCall;
    Call pendingCall;
    private Call catalogCall;
    private Call extraCall;
    Call statCall;
    /**
     * One-shot token retry flags for the inline catalog and columns loads: set just before the
     * reload, read and cleared at the start of the next response, and cleared on failure, so each
     * load retries a token error at most once.
     */
    private boolean catalogTokenRetried = false;
    private boolean columnsTokenRetried = false;
    /**
     * Both counters are shared by every list request of this presenter, and tokenRetries also by
     * its detail and stat requests. emptyRetries returns to 0 whenever a page is handed to the view.
     */
    public int tokenRetries = 0;
    public int emptyRetries = 0;

    /**
     * Loading is shown as soon as the presenter is created, before any request is made.
     */
    public PoliticalPresenter(Context context, PoliticalListView view) {
        this.context = context;
        this.view = view;
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void detach() {
    }

    /**
     * Cancels and clears each held call; because the fields are nulled, calling this again skips
     * them until a later load assigns a fresh call.
     */
    public void cancelRequests() {
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
        if (catalogCall != null) {
            catalogCall.cancel();
            catalogCall = null;
        }
        if (extraCall != null) {
            extraCall.cancel();
            extraCall = null;
        }
        if (this.statCall != null) {
            this.statCall.cancel();
            this.statCall = null;
        }
    }

    /**
     * The second argument becomes the fetcher's lastFileId and the third its rowNumber; for
     * example loadMyList("c", 40, 20) signs and sends lastFileId 40 and rowNumber 20.
     */
    public void loadMyList(String columnId, int i, int perpage) {
        RequestManager.getInstance().fetchAppToken(new MyPoliticalListFetcher(this, perpage, i, columnId));
    }

    public void loadCatalog() {
        ResultCallback<String> tarResultCallback;
        tarResultCallback = new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String str) {
            }

            // Runs after the token lookup; the signed text holds only the shared header values,
            // since the catalog request carries no item or paging values.
            @Override
            public void onSuccess(String str) {
                HashMap<String, String> headerValues = ApiUrls.getCommonHeaders();
                String mWhen = headerValues.get("nonce");
                String signPsw = headerValues.get("deviceID");
                String resVersion = headerValues.get("resVersion");

                String mSign = null;
                try {
                    String queryMsg = StringUtils.buildUrl(str, "/politics/getCatalogList");
                    String tenant = headerValues.get("tenant");
                    String timeStamp = headerValues.get("timeStamp");
                    String version = headerValues.get("version");
                    String appVersion = headerValues.get("appVersion");
                    String deviceId = headerValues.get("deviceID");
                    String source = headerValues.get("source");
                    String sourceMsg = tenant + mWhen + timeStamp + version + appVersion + resVersion + deviceId + source;
                    String signature = SignUtils.signParams(queryMsg, sourceMsg);
                    mSign = signature;
                } catch (GeneralSecurityException e1) {
                    e1.printStackTrace();
                }

                String sid = headerValues.get("sid");
                String deviceId = headerValues.get("deviceID");
                String source = headerValues.get("source");
                String apiUrl = ApiUrls.getCatalogListUrl(sid, deviceId, source, mSign);

                ApiService apiService = ApiClient.createService(ApiService.class);
                String header = StringUtils.createSign(apiUrl, null);
                catalogCall = apiService.getSigned(header, apiUrl, headerValues.get("tenant"), str, headerValues.get("timeStamp"), mWhen,
                        headerValues.get("version"), headerValues.get("UserAgent"));

                catalogCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        catalogTokenRetried = false;
                        if (view != null) {
                            view.showError("");
                            view.hideLoading();
                        }
                    }


                    @Override
                    public void onResponse(Call call, Response response) {
                        // The flag is copied and cleared first, so only the response to the reload
                        // itself sees it set, and a later independent load starts unretried.
                        boolean retried = catalogTokenRetried;
                        catalogTokenRetried = false;
                        if ((response == null) || !response.isSuccessful()) {
                            onFailure(null, null);
                            return;
                        }

                        String content = response.body().toString();
                        // An empty body is handed to onFailure.
                        if (!StringUtils.isEmpty(content)) {
                            try {
                                // Decrypted with the nonce and device ID captured when the request
                                // was built, which the anonymous callback reads from the enclosing
                                // method.
                                String jsonData = StringUtils.decrypt(mWhen, signPsw, content);
                                JSONObject obj = new JSONObject(jsonData);
                                if (obj.has("success") && obj.has("msg")) {
                                    boolean success = obj.optBoolean("success");
                                    if (!success) {
                                        String errorMsg = obj.optString("msg");
                                        // A message containing "appToken" drops the cached token
                                        // and restarts the whole load once, including the base-URL
                                        // lookup.
                                        if (errorMsg.contains("appToken") && !retried) {
                                            // Set before reloading so the reload's response skips
                                            // this branch; a second token error then falls through
                                            // to the list check or onFailure.
                                            catalogTokenRetried = true;
                                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                            loadCatalog();
                                        } else if (obj.has("list")) {
                                            if (view != null) {

                                                String entities = obj.optString("list");
                                                PoliticalCatalogResponse.ListBean data = PoliticalCatalogResponse.arrayPoliticalCatalogListFromData(entities);
                                                view.getPoliticalCatalogList(data);
                                                view.hideLoading();
                                            }

                                        } else {
                                            onFailure(null, null);
                                        }

                                    } else {
                                        if (view != null) {
                                            // With success true the list is parsed even when
                                            // absent, in which case optString hands an empty
                                            // string to the parser.
                                            String entities = obj.optString("list");
                                            PoliticalCatalogResponse.ListBean data = PoliticalCatalogResponse.arrayPoliticalCatalogListFromData(entities);
                                            view.getPoliticalCatalogList(data);
                                            view.hideLoading();
                                        }
                                    }
                                } else {
                                    onFailure(null, null);
                                }

                            } catch (Exception ex) {
                                Logger.d("JSON", "JSON:" + ex.getMessage());
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    }
                });
            }

        };
        RequestManager.getInstance().fetchAppToken(tarResultCallback);
    }

    public void loadColumns() {
        ResultCallback<String> tarResultCallback;
        tarResultCallback = new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String str) {
            }

            @Override
            public void onSuccess(String str) {
                // Column info goes out unsigned through getSimple, and its reply is parsed as
                // plain JSON without decryption.
                HashMap<String, String> headerValues = ApiUrls.getCommonHeaders();
                String apiUrl = ApiUrls.getColumnsInfoUrl(headerValues.get("sid"));
                ApiService apiService = ApiClient.createService(ApiService.class);
                String header = StringUtils.createSign(apiUrl, null);
                // Stored in pendingCall, replacing any my-list or details call held there.
                pendingCall = apiService.getSimple(header, apiUrl, headerValues.get("tenant"), str, headerValues.get("timeStamp"), headerValues.get("nonce"),
                        headerValues.get("version"), headerValues.get("UserAgent"));

                pendingCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        columnsTokenRetried = false;
                        if (view != null) {
                            view.showError("");
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Same one-shot flag handling as the catalog load: read and clear, so only
                        // the reload's response sees it set.
                        boolean retried = columnsTokenRetried;
                        columnsTokenRetried = false;
                        if (response != null && response.isSuccessful()) {
                            String content = response.body().toString();
                            if (!StringUtils.isEmpty(content)) {
                                try {
                                    JSONObject obj = new JSONObject(content);
                                    if (obj.has("success") && obj.has("msg")) {
                                        boolean success = obj.optBoolean("success");
                                        if (!success) {
                                            String errorMsg = obj.optString("msg");
                                            // A token error retries once with the cached token
                                            // dropped; a second one, or any other error, goes to
                                            // onFailure.
                                            if (errorMsg.contains("appToken") && !retried) {
                                                columnsTokenRetried = true;
                                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                                loadColumns();
                                            } else {
                                                onFailure(null, null);
                                            }
                                        } else {
                                            if (view != null) {
                                                // The "info" field is parsed into the columns model;
                                                // a missing one gives optString's empty string.
                                                String entities = obj.optString("info");
                                                PoliticalColumnsResponse data = PoliticalColumnsResponse.politicalColumnsFromData(entities);
                                                view.getPoliticalColumnsData(data);
                                            }
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }
                                } catch (Exception ex) {
                                    Logger.d("JSON", "JSON:" + ex.getMessage());
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            onFailure(null, null);
                        }
                    }
                });
            }

        };

        RequestManager.getInstance().fetchAppToken(tarResultCallback);
    }

    /**
     * colId goes to PoliticalDetailsFetcher as the item id, which PoliticalDetailsCallback reuses
     * when a token error makes it call this method again.
     */
    public void loadDetails(String colId) {
        RequestManager.getInstance().fetchAppToken(new PoliticalDetailsFetcher(this, colId));
    }

    /**
     * Like loadMyList, the second argument becomes lastFileId and the third rowNumber;
     * PoliticalListCallback calls this again for token and empty-page retries.
     */
    public void loadList(String columnId, int i, int perpage) {
        RequestManager.getInstance().fetchAppToken(new PoliticalListFetcher(this, perpage, i, columnId));
    }

    /**
     * newsUrl becomes the stat fetcher's politicalId, which is signed, sent, and reused by
     * PoliticalStatCallback for its token retry.
     */
    public void loadStat(String newsUrl) {
        RequestManager.getInstance().fetchAppToken(new PoliticalStatFetcher(this, newsUrl));
    }

    public void setQuery(ArticleStatView articleStatView) {
        query = articleStatView;
    }

    /**
     * Only affects list requests whose token lookup completes after this call.
     */
    public void setCatalogId(String item) {
        catalogId = item;
    }


}
