/*
 * Handles the reply to a signed "my" list request: the body is decrypted with the nonce and device
 * ID the fetcher sent, parsed as JSON, and either handed to the presenter's view as a page or
 * turned into an error. A message naming "appToken" drops the cached token and re-runs loadMyList
 * with the fetcher's own paging values. Any other bad reply, missing field or parse exception ends
 * in onFailure.
 */
package com.torberio.activity.political.presenter;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Delivers "my" list pages. Unlike PoliticalListCallback, empty pages go to the view as they are.
 * Token errors retry at most three times in a row, counted in tokenRetries.
 */
class MyPoliticalListCallback implements Callback {
    final MyPoliticalListFetcher fetcher;
    final String nonce;
    final String deviceId;

    MyPoliticalListCallback(MyPoliticalListFetcher fetcher, String nonce, String deviceId) {
        this.fetcher = fetcher;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    /**
     * Every failure path in onResponse calls this with null arguments, so it must not read call or
     * t; it does nothing once the presenter's view is null.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        if (fetcher.presenter.view != null) {
            fetcher.presenter.view.showError("");
            fetcher.presenter.view.hideLoading();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null or non-2xx response never reaches decryption.
        if ((response == null) || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        String content = response.body().toString();
        // The emptiness test below checks the decrypted text, not the raw body.
        String jsonData = StringUtils.decrypt(nonce, deviceId, content);
        if (!StringUtils.isEmpty(jsonData)) {
            try {
                JSONObject obj = new JSONObject(jsonData);
                if (obj.has("success") && obj.has("msg")) {
                    boolean success = obj.optBoolean("success");
                    // Missing paging fields fall back to haveMore true and -1 for rowNumber and
                    // lastFileID, and these defaults are passed to the view unchanged.
                    boolean haveMore = obj.optBoolean("haveMore",
                            true);
                    int rowNumber = obj.optInt("rowNumber", -1);
                    int lastFileId = obj.optInt("lastFileID", -1);
                    if (!success) {
                        String errorMsg = obj.optString("msg");
                        if (errorMsg.contains("appToken")) {
                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            // retry with a fresh token, at most three times
                            if (fetcher.presenter.tokenRetries < 3) {
                                // Repeats the request with the paging values of the request that
                                // failed, not the ones in this reply.
                                fetcher.presenter.loadMyList(this.fetcher.columnId, this.fetcher.lastFileId, this.fetcher.rowNumber);
                                fetcher.presenter.tokenRetries++;
                            } else {
                                // Resetting here lets a later token error start a fresh count of
                                // three.
                                fetcher.presenter.tokenRetries = 0;
                                onFailure(null, null);
                            }
                        } else if (obj.has("list")) {
                            if (fetcher.presenter.view != null) {
                                ArrayList<PoliticalBean.PoliticalListchildBean> articleBeanList = PoliticalBean.objectFromData(jsonData).getList();
                                // Delivery is what resets the token count; emptyRetries is not
                                // touched on this path.
                                fetcher.presenter.tokenRetries = 0;
                                fetcher.presenter.view.getMyPoliticalList(haveMore, lastFileId, rowNumber, articleBeanList);
                                fetcher.presenter.view.hideLoading();
                            }

                        } else {
                            onFailure(null, null);
                        }

                    } else {
                        // A successful reply is delivered whether or not it has a "list" field.
                        if (fetcher.presenter.view != null) {
                            obj.optString("list");
                            ArrayList<PoliticalBean.PoliticalListchildBean> articleBeanList = PoliticalBean.objectFromData(jsonData).getList();
                            fetcher.presenter.tokenRetries = 0;
                            fetcher.presenter.view.getMyPoliticalList(haveMore, lastFileId, rowNumber, articleBeanList);
                            fetcher.presenter.view.hideLoading();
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
}
