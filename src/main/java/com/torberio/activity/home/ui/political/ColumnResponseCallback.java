/*
 * Handles the reply to a signed column request by decrypting the body with the same nonce and
 * device id used when signing. It parses the result as JSON and hands the decrypted text to the
 * listener's outer callback. A failed response, an empty body, an exception while decrypting or
 * parsing, or an explicit false "success" flag all end in onFailure, which reports an empty
 * message. When "msg" mentions appToken, the cached token is removed and loading restarts through
 * the helper instead.
 */
package com.torberio.activity.home.ui.political;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.StringUtils;

import com.galvovex.common.util.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ColumnResponseCallback implements Callback {
  final ColumnRequestListener listener;
  final String nonce;
  final String deviceId;
  ColumnResponseCallback(ColumnRequestListener listener, String nonce, String deviceId) {
    this.listener = listener;
    this.nonce = nonce;
    this.deviceId = deviceId;
  }
  @Override
  public void onFailure(Call call, Throwable t) {
    listener.onError("");
  }
  @Override
  public void onResponse(Call call, Response response) {
    if (response != null && response.isSuccessful()) {
      String result = response.body().toString();
      // An empty body is reported as a failure.
      if (!StringUtils.isEmpty(result)) {
        try {
          String decValue = StringUtils.decrypt(nonce, deviceId, result);
          JSONObject jsonObject = new JSONObject(decValue);
          // A reply without "success" counts as a success, so only an explicit false leads to the
          // branch below.
          boolean success = jsonObject.optBoolean("success", true);
          if (!success) {
            String message = jsonObject.optString("msg");
            if (message.contains("appToken")) {
              // token rejected: drop the cached token and request again
              CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
              listener.helper.loadColumns(listener.columnId, listener.callback);
            } else {
              onFailure(null, null);
            }
          } else {
            if (listener.callback != null) {
              // Callers get the decrypted string, not the parsed object.
              listener.callback.onSuccess(decValue);
            }
          }
        } catch (Exception e) {
          Logger.d("JSON", "JSON:" + e.getMessage());
          onFailure(null, null);
        }
      } else {
        onFailure(null, null);
      }
    } else {
      onFailure(null, null);
    }
  }
}
