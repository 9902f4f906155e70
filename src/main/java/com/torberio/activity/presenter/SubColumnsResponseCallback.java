/*
 * Handles the reply to the subscription-columns request by decrypting the body with the request's
 * nonce and deviceID and handing the decrypted JSON text, not parsed beans, to the view. Failures
 * are routed through SubColumnsDataCallback.onError. An appToken rejection repeats the whole
 * request through SubColumnsPresenter.loadSubColumns.
 */
package com.torberio.activity.presenter;

import com.torberio.activity.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 响应内容的回调处理
 */
class SubColumnsResponseCallback implements Callback {
    final SubColumnsDataCallback dataCallback;
    final String nonce;
    final String deviceID;

    public SubColumnsResponseCallback(SubColumnsDataCallback dataCallback, String nonce, String deviceID) {
        this.dataCallback = dataCallback;
        this.nonce = nonce;
        this.deviceID = deviceID;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            String result = response.body().toString();
            // When the view is gone, a successful reply is dropped without being decrypted.
            if (dataCallback.presenter.subColumnsView != null) {
                if (result == null || "".equals(result)) {
                    dataCallback.onError("");
                } else {
                    try {
                        String resultDe = StringUtils.decrypt(nonce, deviceID, result);
                        JSONObject jb = new JSONObject(resultDe);
                        // A reply without a success key goes to the view as it is, the same as a
                        // reply with success true.
                        if (jb.has("success")) {
                            if (!jb.optBoolean("success")) {
                                // On an appToken error the cached token is dropped and the whole
                                // request is repeated, at most three times. After that the count
                                // is reset and the view gets an error callback.
                                if (jb.optString("msg", "").contains("appToken")) {
                                    dataCallback.presenter.cacheManager.remove("app_token");
                                    // 检查是否超过最大重试次数
                                    if (dataCallback.presenter.requestRetryCount < 3) {
                                        // Trace: counts 0, 1 and 2 each repeat the request and
                                        // rise to 3; the next rejection resets the count to 0 and
                                        // reports the error.
                                        dataCallback.presenter.loadSubColumns(dataCallback.sid, dataCallback.cid);
                                        dataCallback.presenter.requestRetryCount++;
                                    } else {
                                        dataCallback.presenter.requestRetryCount = 0;
                                        dataCallback.onError("");
                                    }
                                } else {
                                    // Any other rejection message is reported as an error, with no
                                    // retry.
                                    dataCallback.onError("");
                                }
                            } else {
                                dataCallback.presenter.subColumnsView.getSubColumnsView(resultDe);
                            }
                        } else {
                            dataCallback.presenter.subColumnsView.getSubColumnsView(resultDe);
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON after decrypting ends in the same
                        // empty-string error.
                        e.printStackTrace();
                        dataCallback.onError("");
                    }
                }
            }
        } else {
            dataCallback.onError("");
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Network failures reach the view the same way, as an empty string through onError.
        dataCallback.onError("");
    }

}
