/*
 * Handles the reply to a live-list request. It decrypts the body with the nonce and deviceID that
 * were read when the request was built, then parses the decrypted text as JSON. Accepted data
 * goes, still as decrypted text, to presenter.handleLivingData with the request's type. Failures
 * go through onFailure to request.onError and then to presenter.handleFailure.
 */
package com.torberio.activity.newsdetail.living;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LivingListCallback implements Callback {

  final LivingListRequest request;
  final String nonce;
  final String deviceID;

  /**
   * Both values come from the header snapshot used to send the request, and decryptResponse
   * receives them.
   */
  LivingListCallback(LivingListRequest request, String nonce, String deviceID) {
    this.request = request;
    this.nonce = nonce;
    this.deviceID = deviceID;
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    request.onError("");
  }

  @Override
  public void onResponse(Call call, Response response) {
    // A non-successful HTTP status and a null response are both reported as failures.
    if (response != null && response.isSuccessful()) {
      String data = response.body().toString();
      if (!StringUtils.isEmpty(data)) {
        try {
          String result = StringUtils.decryptResponse(nonce, deviceID, data);
          JSONObject json = new JSONObject(result);
          if (json.has("success") && json.has("msg")) {
            boolean success = json.optBoolean("success");
            if (!success) {
              // An appToken error drops the cached token and sends the same list request again.
              // Once retryCount reaches 3, such errors are reported as failures without a retry.
              if (json.optString("msg").contains("appToken")) {
                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                // retryCount belongs to the presenter and is shared by every list request.
                // Example: starting from 0, three appToken errors each resend, raising it to 3,
                // and a fourth is reported as a failure.
                if (request.presenter.retryCount < 3) {
                  // Arguments follow requestLiveList's order (liveID, pageIndex, pageSize,
                  // fullColumn, order, direction, realTime), which requestLiveList reorders again
                  // for LivingListRequest.
                  request.presenter.requestLiveList(request.liveId, request.pageNum, request.pageSize, request.aid, request.type, request.sort, request.realTime);
                  request.presenter.retryCount++;
                } else {
                  onFailure(null, null);
                }
              } else {
                onFailure(null, null);
              }
            } else {
              // A body with a main key is accepted. A body without one is accepted only for
              // real-time polls and is otherwise a failure.
              if (json.has("main")) {
                request.presenter.handleLivingData(result, request.type);
              } else {
                if (request.realTime) { //实时
                  request.presenter.handleLivingData(result, request.type);
                } else {
                  onFailure(null, null);
                }
              }
            }
          } else {
            // Without both success and msg, no success flag is checked, so a body with main alone
            // is accepted.
            if (json.has("main")) {
              request.presenter.handleLivingData(result, request.type);
            } else {
              if (request.realTime) { //实时
                request.presenter.handleLivingData(result, request.type);
              } else {
                onFailure(null, null);
              }
            }
          }
        } catch (Exception e) {
          Logger.debug("JSON", "JSON:" + e.getMessage());
          onFailure(null, null);
        }
      }
    } else {
      onFailure(null, null);
    }
  }
}
