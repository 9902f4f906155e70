/*
 * Loads the programme schedule and the programme list for a TvcastProgrammeView. Both loads start
 * with RequestManager.fetchAppToken, then build a signed URL from the common headers and send it
 * with getWithHeaders. The schedule path is handled inline here; the list path goes through
 * SvaListCallback and SvaListParseCallback, which read view, cacheManager, retryCount and
 * listCalls directly. An appToken error in a reply removes the cached app_token and reruns the
 * load, and both paths share retryCount. cancelRequests cancels the stored calls and clears view.
 */
package com.torberio.activity.playback.presenter;

import android.content.Context;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.tvcast.view.TvcastProgrammeView;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.util.CommonUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 获取节目单
 */
public class TvcastProgrammePresenter implements BasePresenter {

    /**
     * Counts appToken retries of loadProgrammes and loadSvaList; detach resets it, and so do a
     * loadSvaList list reply and a loadSvaList that gives up.
     */
    public int retryCount = 0;
    /**
     * Package-private so the list callbacks can update it; null after cancelRequests.
     */
    TvcastProgrammeView view = null;
    private Context context;
    private int mode;

    /**
     * Used by SvaListParseCallback as well as here to drop the cached app_token.
     */
    CacheManager cacheManager;
    private ReaderApplication app = null;
    private ColumnCache dataCache;
    /**
     * Set by SvaListCallback from getWithHeaders; only element 0 is cancelled.
     */
    Call[] listCalls;
    /**
     * Calls of the current schedule request; like listCalls, only element 0 is cancelled.
     */
    private Call[] loadCalls;

    public TvcastProgrammePresenter(Context context, TvcastProgrammeView view, int mode, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.mode = mode;
        this.app = app;
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        dataCache = ColumnCache.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void detach() {
        // detach resets the retry budget and then starts a new schedule load.
        retryCount = 0;
        loadProgrammes();
    }

    public void cancelRequests() {
        // An array whose first element is null is left as it is.
        if (null != loadCalls && loadCalls.length > 0) {
            if (null != loadCalls[0]) {
                loadCalls[0].cancel();
                loadCalls = null;
            }
        }
        if (null != listCalls && listCalls.length > 0) {
            if (null != listCalls[0]) {
                listCalls[0].cancel();
                listCalls = null;
            }
        }
        if (null != view) {
            // Replies that arrive later find view null and skip the null-checked updates.
            view = null;
        }
    }

    /**
     * 获取节目列表
     */
    public void loadSvaList(int cid, int page, String sva) {
        // The list request is built and sent in SvaListCallback once the token callback fires; the
        // arguments travel in that callback.
        RequestManager.getInstance().fetchAppToken(new SvaListCallback(this, sva, cid, page));
    }

    /**
     * 加载并展示节目单
     */
    public void loadProgrammes() {
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                try {
                    String nonce = headers.get("nonce");
                    String appDeviceNo = headers.get("deviceID");
                    String recommendVersion = headers.get("resVersion");
                    String uri = "/api/getSvaProListDy";
                    StringBuilder signSource = new StringBuilder();
                    String tenant = headers.get("tenant");
                    String timestamp = headers.get("timeStamp");
                    String appVersion = headers.get("version");
                    String interfaceVersion = headers.get("appVersion");
                    // The sign input matches the list's, except that mode takes the place of the
                    // cid.
                    String mode = TvcastProgrammePresenter.this.mode + "";
                    String deviceId = headers.get("deviceID");
                    String source = headers.get("source");
                    signSource.append(tenant);
                    signSource.append(nonce);
                    signSource.append(timestamp);
                    signSource.append(appVersion);
                    signSource.append(interfaceVersion);
                    signSource.append(recommendVersion);
                    signSource.append(mode);
                    signSource.append(deviceId);
                    signSource.append(source);
                    // The key is derived from the token result and this endpoint path.
                    String sign = SignUtils.sign((CommonUtils.getSignKey(result, uri)), signSource.toString());

                    String programmesProUrl = ApiUrls.getSvaProListUrl(headers.get("sid"),
                            mode, headers.get("deviceID"), headers.get("uid"), headers.get("source"), sign
                    );
                    // An MD5 of the full URL is passed as the first getWithHeaders argument, as in
                    // SvaListCallback.
                    String md5 = CommonUtils.md5(programmesProUrl, null);
                    // Kept so cancelRequests can cancel this request.
                    loadCalls = RequestManager.getInstance().getWithHeaders(md5,
                            nonce, programmesProUrl, headers, result, new ResultCallback<String>() {
                                @Override
                                public void onError(String s) {
                                    if (null != view) {
                                        view.showError(s);
                                    }
                                }

                                @Override
                                public void onStart() {
                                    if (null != view) {
                                        // showLoading pairs with the hideLoading at the top of
                                        // onSuccess.
                                        view.showLoading();
                                    }
                                }

                                @Override
                                public void onSuccess(String result) {
                                    if (null != view) {
                                        view.hideLoading();
                                    }
                                    if (!CommonUtils.isEmpty(result)) {
                                        try {
                                            // Unlike the list path, the reply is always decrypted,
                                            // even when it is already JSON.
                                            String v = CommonUtils.decrypt(nonce, appDeviceNo, result);
                                            // An empty decrypted text makes substring throw, and
                                            // the outer catch turns that into showError with empty
                                            // text.
                                            String substring = v.substring(0, 1);
                                            // 以 { 开头为接口返回的状态信息，否则为节目单数据
                                            if (substring.equalsIgnoreCase("{")) {
                                                JSONObject json = new JSONObject(v);
                                                // A status object without both keys is dropped;
                                                // loading was already hidden above.
                                                if (!json.has("success") || !json.has("msg")) {
                                                    return;
                                                }
                                                boolean success = json.optBoolean("success");
                                                if (!success) {
                                                    String msg = json.optString("msg");
                                                    if (msg.contains("appToken")) {
                                                        cacheManager.remove("app_token");
                                                        // After three retries the reply is dropped without
                                                        // onError, and retryCount stays at 3 until detach or
                                                        // a loadSvaList reply resets it, so later appToken
                                                        // errors here are not retried.
                                                        if (retryCount < 3) {
                                                            loadProgrammes();
                                                            retryCount++;
                                                        }
                                                    } else {
                                                        onError(msg);
                                                    }
                                                } else {
                                                    // A success status where a schedule was expected is
                                                    // reported as an error with empty text.
                                                    onError("");
                                                }
                                            } else {
                                                if (!false) {
                                                    try {
                                                        // A parse failure is reported through onError with
                                                        // empty text.
                                                        ArrayList<TvcastProgrammeBean> tvcastBeans = TvcastProgrammeBean.objectFromData2(v);
                                                        view.initTvcastProData(tvcastBeans);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        onError("");
                                                    }
                                                }
                                            }

                                        } catch (Exception e) {
                                            onError("");
                                            e.printStackTrace();
                                        }
                                    } else {
                                        onError("");
                                    }
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != view) {
                        // Any failure while signing or building the request shows the
                        // no_program_data_content string.
                        view.showError(context.getResources().getString(R.string.no_program_data_content));
                    }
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

}
