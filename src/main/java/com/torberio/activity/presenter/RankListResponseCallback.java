/*
 * Handles the reply to the rank-list request: a successful body is decrypted with the request's
 * nonce and deviceID, parsed as JSON, and its rankList is turned into beans for the presenter's
 * view. An appToken rejection drops the cached token and calls RankPresenter.loadRankList again
 * with the stored arguments. Those reloads are counted in a static field shared by every instance.
 * Other failures go through onFailure, which resets that count and shows a null list.
 */
package com.torberio.activity.presenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 响应回调为RankList的处理
 */
class RankListResponseCallback implements Callback {
    final RankListDataCallback dataCallback;
    // Token reloads made since the last reply that did not reject the app token.
    private static int appTokenRetries;
    final String nonce;
    final String deviceID;

    public RankListResponseCallback(RankListDataCallback dataCallback, String nonce, String deviceID) {
        this.dataCallback = dataCallback;
        this.nonce = nonce;
        this.deviceID = deviceID;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Logger.info("ranking","onFailure");
        // Resetting here means a later appToken rejection is again allowed one reload.
        appTokenRetries = 0;
        if (dataCallback.presenter.rankView != null)
            dataCallback.presenter.rankView.showRecArticles(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            String jb = response.body().toString();
            // An empty body falls through every branch, so no view call is made.
            if (!StringUtils.isEmpty(jb)) {
                try {
                    jb = StringUtils.decrypt(nonce, deviceID, jb);
                    JSONObject obj = new JSONObject(jb);
                    // Both keys must be present; a reply missing either is treated as a failure.
                    if (obj.has("success") && obj.has("msg")) {
                        if (!obj.optBoolean("success")) {
                            if (obj.optString("msg").contains("appToken")) {
                                // Trace: the first rejection finds 0, raises it to 1 and reloads;
                                // a second rejection finds 1 and reports failure, and onFailure
                                // sets it back to 0.
                                if (appTokenRetries >= 1) {
                                    onFailure(null, null);
                                    return;
                                }
                                appTokenRetries++;
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                // Retries with the stored values. loadRankList puts its second
                                // argument into userId, so the original arguments are preserved.
                                // Only one reload is made before the failure is reported.
                                dataCallback.presenter.loadRankList(dataCallback.columnId, dataCallback.userId);
                            } else {
                                appTokenRetries = 0;
                                // A false success that is not about the token still shows rankList
                                // when the reply carries one.
                                if (obj.has("rankList")) {
                                    ArrayList<RecSubColumn.RecSubsArticlesBean> bean = RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(obj.optString("rankList"));
                                    if (dataCallback.presenter.rankView != null)
                                        dataCallback.presenter.rankView.showRecArticles(bean);
                                } else {
                                    onFailure(null, null);
                                }
                            }
                        } else {
                            appTokenRetries = 0;
                            // With success true but no rankList, the view is not called at all.
                            if (obj.has("rankList")) {
                                ArrayList<RecSubColumn.RecSubsArticlesBean> bean = RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(obj.optString("rankList"));
                                if (dataCallback.presenter.rankView != null)
                                    dataCallback.presenter.rankView.showRecArticles(bean);
                            }
                        }
                    } else {
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    // Decryption or parse errors end like other failures, after the message is
                    // logged.
                    Logger.error("JSON", "JSON:" + e.getMessage());
                    onFailure(null, null);
                }
            }
        } else {
            onFailure(null, null);
        }
    }
}
