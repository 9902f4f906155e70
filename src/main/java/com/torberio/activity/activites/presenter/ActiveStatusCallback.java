/*
 * Handles the reply to the activity-status request from ActiveStatusRequest. A successful reply is
 * decrypted with the request's nonce and device ID. Its info field is parsed into an
 * ActivitesSataBean and passed to the view's getActivitesSataData. Failures are reported
 * differently: onFailure calls getActivitesDetailsData with null, the same signal the detail
 * callback uses. A rejected app token reissues loadActiveStatus, counted by the presenter's shared
 * retryCount.
 */
package com.torberio.activity.activites.presenter;

import com.torberio.activity.activites.bean.ActivitesSataBean;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ActiveStatusCallback implements Callback {
    /**
     * Source of the presenter and of the activity ID used for a retry.
     */
    final ActiveStatusRequest request;
    final String nonce;
    final String deviceId;

    ActiveStatusCallback(ActiveStatusRequest request, String nonce, String deviceId) {
        this.request = request;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (request.presenter.view != null) {
            // Status failures go to getActivitesDetailsData(null), so the view sees them the same
            // way as detail failures.
            request.presenter.view.getActivitesDetailsData(null);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null body is treated as a failure here, before toString is called on it.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            onFailure(null, null);
        } else {
            String res = response.body().toString();
            if (!StringUtils.isEmpty(res)) {
                try {
                    // Any decryption or JSON error is caught by the outer handler and reported as
                    // a failure.
                    res = StringUtils.decrypt(nonce, deviceId, res);
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.has("success") && jsonObject.has("msg")) {
                        if (!jsonObject.optBoolean("success")) {
                            String status = jsonObject.optString("msg");
                            // A rejected app token is cleared and the status request reissued
                            // while retryCount is below 3. After that, it is reported as a failure.
                            if (status.contains("appToken")) {
                                //清除失效的appToken
                                request.presenter.cache.remove("app_token");
                                if (request.presenter.retryCount < 3) {
                                    request.presenter.loadActiveStatus(request.activeId);
                                    // Example: three token rejections in a row retry at counts 0,
                                    // 1 and 2, and the fourth finds 3 and fails. The counter is
                                    // shared with the list, detail, group and cancel requests, so
                                    // rejections there leave fewer retries here.
                                    request.presenter.retryCount++;
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                onFailure(null, null);
                            }
                        } else {
                            try {
                                // Only the info field is parsed. optString returns an empty string
                                // when the field is absent, and a parse error lands in the catch
                                // below.
                                ActivitesSataBean responseBean = ActivitesSataBean.objectFromData(jsonObject.optString("info"));
                                if (request.presenter.view != null) {
                                    request.presenter.view.getActivitesSataData(responseBean);
                                }
                            } catch (Exception e) {
                                // A parse error is printed and reported as a failure.
                                e.printStackTrace();
                                onFailure(null, null);
                            }
                        }
                    } else {
                        // Without "success" and "msg", the call is cancelled and reported as a failure.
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
