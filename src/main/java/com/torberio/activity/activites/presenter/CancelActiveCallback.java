/*
 * Handles the reply to the cancel-sign-up request from CancelActiveRequest and reports to the
 * caller's ResultCallback instead of the view. A decrypted reply with success true passes its msg
 * to onSuccess. A rejection other than an app-token one passes msg to onError. A token rejection
 * retries through presenter.cancelActive while the shared retryCount is below 3. Transport,
 * decryption, parse and format failures end in onFailure, which calls onSuccess with an empty
 * string.
 */
package com.torberio.activity.activites.presenter;

import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CancelActiveCallback implements Callback {
    /**
     * Gives access to the presenter, the activity ID for a retry and the caller's callback.
     */
    final CancelActiveRequest request;
    final String nonce;
    final String deviceId;

    CancelActiveCallback(CancelActiveRequest request, String nonce, String deviceId) {
        this.request = request;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A failure is delivered through onSuccess with an empty message, not through onError.
        if (request.callback != null) {
            request.callback.onSuccess("");
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            onFailure(null, null);
        } else {
            String res = response.body().toString();
            if (!StringUtils.isEmpty(res)) {
                try {
                    // Decrypted with the nonce and device ID from the signed request. Errors reach
                    // the catch below.
                    res = StringUtils.decrypt(nonce, deviceId, res);
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.has("success") && jsonObject.has("msg")) {
                        if (!jsonObject.optBoolean("success")) {
                            String status = jsonObject.optString("msg");
                            if (status.contains("appToken")) {
                                //清除失效的appToken
                                request.presenter.cache.remove("app_token");
                                if (request.presenter.retryCount < 3) {
                                    // The retry passes the same callback on, so the result of the
                                    // retried attempt reaches the same caller.
                                    request.presenter.cancelActive(request.activeId, request.callback);
                                    request.presenter.retryCount++;
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                if (request.callback != null) {
                                    // A rejection that is not about the token reports the server's
                                    // msg through onError.
                                    request.callback.onError(status);
                                }
                            }
                        } else {
                            if (request.callback != null) {
                                // On success the server's msg text is handed to onSuccess.
                                String msg = jsonObject.optString("msg");
                                request.callback.onSuccess(msg);
                            }
                        }
                    } else {
                        // Without "success" and "msg", the call is cancelled and handled as a
                        // failure.
                        call.cancel();
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    onFailure(null, null);
                    e.printStackTrace();
                }
            } else {
                onFailure(null, null);
            }
        }

    }
}
