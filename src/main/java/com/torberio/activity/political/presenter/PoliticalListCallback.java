/*
 * Handles the reply to a signed column list request and decides whether to show the page, fetch
 * the next one or report an error. A reply that is successful, or failed but still carries a list,
 * is parsed; an empty page with more to come triggers a load of the following page, up to three in
 * a row, counted in the presenter's emptyRetries. A failed reply naming "appToken" drops the
 * cached token and repeats the same request, up to three times, counted in tokenRetries. Anything
 * else ends in onFailure.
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

class PoliticalListCallback implements Callback {
    final PoliticalListFetcher fetcher;
    final String nonce;
    final String deviceId;

    PoliticalListCallback(PoliticalListFetcher fetcher, String nonce, String deviceId) {
        this.fetcher = fetcher;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Used by every failure path with null arguments; skipped once the view is null.
        if (fetcher.presenter.view != null) {
            fetcher.presenter.view.showError("");
            fetcher.presenter.view.hideLoading();
        }
    }


    @Override
    public void onResponse(Call call, Response response) {
        if ((response == null) || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        String content = response.body().toString();
        // The emptiness test is on the raw body, before decryption.
        if (!StringUtils.isEmpty(content)) {
            try {
                String jsonData = StringUtils.decrypt(nonce, deviceId, content);
                JSONObject obj = new JSONObject(jsonData);
                if (obj.has("success") && obj.has("msg")) {
                    boolean success = obj.optBoolean("success");
                    // Defaults are haveMore true and -1 for rowNumber and lastFileID, so a reply
                    // missing either number fails the positive check below and its page goes
                    // straight to the view.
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
                                // Uses the failed request's own paging values, so the retry asks
                                // for the same page.
                                fetcher.presenter.loadList(this.fetcher.columnId, this.fetcher.lastFileId, this.fetcher.rowNumber);
                                fetcher.presenter.tokenRetries++;
                            } else {
                                fetcher.presenter.tokenRetries = 0;
                                onFailure(null, null);
                            }
                        } else if (obj.has("list")) {
                            if (fetcher.presenter.view != null) {
                                obj.optString("list");
                                ArrayList<PoliticalBean.PoliticalListchildBean> articleBeanList = PoliticalBean.objectFromData(jsonData).getList();
                                // an empty page while more exist: load the next page, at most three times in a row
                                if (fetcher.presenter.emptyRetries < 3 && haveMore
                                        && rowNumber > 0 && lastFileId > 0 && articleBeanList != null && articleBeanList.size() == 0) {
                                    // Example: a reply with haveMore true, rowNumber 20,
                                    // lastFileID 40 and an empty list, while emptyRetries is 0,
                                    // calls loadList(columnId, 40, 20) and sets emptyRetries to 1;
                                    // the paging values come from this reply, not from the
                                    // fetcher.
                                    fetcher.presenter.loadList(this.fetcher.columnId, lastFileId, rowNumber);
                                    fetcher.presenter.emptyRetries++;
                                } else {
                                    // Reached on a non-empty page, a null list, or after the third
                                    // consecutive empty page, which is then shown as it is.
                                    fetcher.presenter.emptyRetries = 0;
                                    fetcher.presenter.tokenRetries = 0;
                                    fetcher.presenter.view.getPoliticalList(haveMore, lastFileId, rowNumber, articleBeanList);
                                    fetcher.presenter.view.hideLoading();
                                }
                            }

                        } else {
                            onFailure(null, null);
                        }

                    } else {
                        if (fetcher.presenter.view != null) {
                            ArrayList<PoliticalBean.PoliticalListchildBean> articleBeanList = PoliticalBean.objectFromData(jsonData).getList();
                            // Same empty-page rule as the failed-with-list branch above; a null
                            // list skips the reload and goes to the view.
                            if (fetcher.presenter.emptyRetries < 3 && haveMore
                                    && rowNumber > 0 && lastFileId > 0 && articleBeanList != null && articleBeanList.size() == 0) {
                                fetcher.presenter.loadList(this.fetcher.columnId, lastFileId, rowNumber);
                                fetcher.presenter.emptyRetries++;
                            } else {
                                fetcher.presenter.emptyRetries = 0;
                                fetcher.presenter.tokenRetries = 0;
                                fetcher.presenter.view.getPoliticalList(haveMore, lastFileId, rowNumber, articleBeanList);
                                fetcher.presenter.view.hideLoading();
                            }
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
