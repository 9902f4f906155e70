/*
 * Handles the reply to the signed my-subscriptions request and delivers it to the view as one
 * string. A reply with success true goes to getMySubscribe as its raw text. A transport failure,
 * an unsuccessful HTTP status, an empty body, a JSON parse error or a server error without
 * appToken all go through onFailure, which hands the view an empty string. A message that mentions
 * appToken evicts the cached token and restarts the whole load through the presenter while the
 * presenter's retry count is below 3.
 */
package com.torberio.activity.presenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MySubscribeResponseCallback implements Callback {
    final MySubscribeCallback callback;
    final String data;

    MySubscribeResponseCallback(MySubscribeCallback mySubscribeCallback, String str) {
        this.callback = mySubscribeCallback;
        this.data = str;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // onFailure ignores both arguments, which is why the other paths call it with nulls; with
        // no view attached nothing happens.
        if (this.callback.presenter.mySubView != null) {
            Logger.print("======SubListPresenterImlK.getMySubscribeData==onFail", "");
            this.callback.presenter.mySubView.getMySubscribe("");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
            return;
        }
        String respString = response.body().toString();
        if (StringUtils.isEmpty(respString)) {
            onFailure(null, null);
            return;
        }

        try {
            JSONObject json = new JSONObject(respString);
            // A body missing either key cancels the call and returns without any view callback.
            if (!json.has("success") || !json.has("msg")) {
                call.cancel();
                return;
            }

            boolean success = json.optBoolean("success");
            if (!success) {
                String errMsg = json.optString("msg");
                if (errMsg.contains("appToken")) {
                    this.callback.presenter.cacheManager.remove("app_token");
                    // The counter belongs to the presenter and is not reset by loadMySubscribe,
                    // which only resets RequestManager's own counter. Counts 0, 1 and 2 retry; at
                    // 3 the token is still evicted but the view gets no callback.
                    if (this.callback.presenter.retryCount < 3) {   //Token失效时重新请求，最多重试3次
                        // The original paging arguments are replayed, so the retry fetches the
                        // same page.
                        this.callback.presenter.loadMySubscribe(this.callback.rowNumber, this.callback.lastFileId, this.callback.perPageNumber, this.callback.pageNum, this.callback.isShowAr, this.callback.cid);
                        this.callback.presenter.retryCount++;
                    }
                } else {
                    this.onFailure(null, null);
                }
                return;
            }

            try {
                if (this.callback.presenter.mySubView != null) {
                    if (!StringUtils.isEmpty(respString)) {
                        Logger.print("======SubListPresenterImlK.getMySubscribeData==", "" + respString);
                        this.callback.presenter.mySubView.getMySubscribe(respString);
                    }
                }
            } catch (Exception e) {
                // An exception thrown by the view is logged here and does not turn into a failure
                // callback.
                e.printStackTrace();
            }
        } catch (Exception e2) {
            this.onFailure(null, null);
            e2.printStackTrace();
        }
    }
}
