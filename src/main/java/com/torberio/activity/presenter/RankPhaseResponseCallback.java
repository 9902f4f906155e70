/*
 * Handles the reply to the rank-phase request: a successful body is decrypted with the request's
 * nonce and deviceID and parsed, and its rankPhaseList is passed to the view as RankPhaseResponse
 * beans. An appToken rejection drops the cached token and repeats the request through
 * RankPresenter.loadRankPhaseList, counted in the presenter's tokenRetries. Failures end in
 * onFailure, which only logs, so the view is never told about them.
 */
package com.torberio.activity.presenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.subscribe.bean.RankPhaseResponse;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 响应回调为RankPhase的处理
 */
class RankPhaseResponseCallback implements Callback {
    final RankPhaseDataCallback dataCallback;
    final String nonce;
    final String deviceID;

    public RankPhaseResponseCallback(RankPhaseDataCallback dataCallback, String nonce, String deviceID) {
        this.dataCallback = dataCallback;
        this.nonce = nonce;
        this.deviceID = deviceID;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Unlike the rank-list callback, nothing is shown on the view and no counter is reset
        // here.
        Logger.info("ranking","onFailure");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            String jb = response.body().toString();
            // An empty body ends the handling with no log and no view call.
            if (!StringUtils.isEmpty(jb)) {
                try {
                    jb = StringUtils.decrypt(nonce, deviceID, jb);
                    JSONObject obj = new JSONObject(jb);
                    if (obj.has("success") && obj.has("msg")) {
                        if (!obj.optBoolean("success")) {
                            // Drops the cached token and reloads the phases, at most three times
                            // in a row, as subscriptions do.
                            if (obj.optString("msg").contains("appToken")) {
                                // The token is dropped before the count is checked, so it is
                                // dropped on the final give-up too.
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                // Trace: counts 0, 1 and 2 each trigger a reload and rise to 3;
                                // the next rejection finds 3, resets the count to 0 and fails.
                                if (dataCallback.presenter.tokenRetries < 3) {
                                    dataCallback.presenter.loadRankPhaseList(dataCallback.columnId);
                                    dataCallback.presenter.tokenRetries++;
                                } else {
                                    dataCallback.presenter.tokenRetries = 0;
                                    onFailure(null, null);
                                }
                            } else {
                                // A false success with some other message still shows the phases
                                // when rankPhaseList is present.
                                if (obj.has("rankPhaseList")) {
                                    ArrayList<RankPhaseResponse> bean = RankPhaseResponse.arrayFromData(obj.optString("rankPhaseList"));
                                    if (dataCallback.presenter.rankView != null)
                                        dataCallback.presenter.rankView.showRankPhases(bean);
                                } else {
                                    onFailure(null, null);
                                }
                            }
                        } else {
                            // With success true but no rankPhaseList, nothing is shown and
                            // onFailure is not called.
                            if (obj.has("rankPhaseList")) {
                                ArrayList<RankPhaseResponse> bean = RankPhaseResponse.arrayFromData(obj.optString("rankPhaseList"));
                                if (dataCallback.presenter.rankView != null)
                                    dataCallback.presenter.rankView.showRankPhases(bean);
                            }
                        }
                    } else {
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    Logger.error("JSON", "JSON:" + e.getMessage());
                    onFailure(null, null);
                }
            }
        } else {
            onFailure(null, null);
        }
    }
}
