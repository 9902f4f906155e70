/*
 * Handles the response to a live extension-parameters request by parsing the body as JSON and
 * deciding between success and failure. Each failure path goes through onFailure to
 * request.onError, which passes null to the presenter's view and to the caller's callback. On
 * success, the body is parsed into a LiveExtParamsBean, which is given first to request.callback
 * and then to the presenter's view. A failure whose message mentions appToken also removes the
 * cached app_token before it is reported.
 */
package com.torberio.activity.newsdetail.living;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.newsdetail.model.LiveExtParamsBean;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LivingExtParamsCallback implements Callback {

  final LivingExtParamsRequest request;
  final String sign;

  LivingExtParamsCallback(LivingExtParamsRequest request, String sign) {
    this.request = request;
    this.sign = sign;
  }

  /**
   * Ignores its arguments, because the code below also calls it with nulls to report parse and
   * server failures.
   */
  @Override
  public void onFailure(Call call, Throwable t) {
    request.onError("");
  }

  @Override
  public void onResponse(Call call, Response response) {
    if (response != null && response.isSuccessful()) {
      // The body's toString is taken as the JSON text.
      String data = response.body().toString();
      // An empty body ends here without notifying the request, the view or the callback.
      if (!StringUtils.isEmpty(data)) {
        try {
          JSONObject json = new JSONObject(data);
          // When both keys are present, a false success is a failure. When success is true, the
          // bean goes out.
          if (json.has("success") && json.has("msg")) {
            boolean success = json.optBoolean("success");
            if (!success) {
              if (json.optString("msg").contains("appToken")) {
                // After the cached app_token is dropped, this response is reported as an error.
                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                request.presenter.buildExtParamsUrl(request.liveId, request.aid, sign);
                onFailure(null, null);
              } else {
                onFailure(null, null);
              }
            } else {
              final LiveExtParamsBean extParamsBean = LiveExtParamsBean.objectFromData(data);
              if (request.callback != null) {
                request.callback.onSuccess(extParamsBean);
              }
              // Both branches hand the view the parsed value, which is null when parsing failed.
              // The callback above also receives that value, null included.
              if (extParamsBean != null) {
                if (request.presenter.view != null) {
                  request.presenter.view.getLiveExtParamsData(extParamsBean);
                }
              } else {
                if (request.presenter.view != null) {
                  request.presenter.view.getLiveExtParamsData(null);
                }
              }
            }
          } else {
            // Without a msg key, a true success flag is enough. A missing or false flag is a
            // failure.
            if (json.has("success") && json.optBoolean("success")) {
              final LiveExtParamsBean extParamsBean = LiveExtParamsBean.objectFromData(data);
              if (request.callback != null) {
                request.callback.onSuccess(extParamsBean);
              }
              if (extParamsBean != null) {
                if (request.presenter.view != null) {
                  request.presenter.view.getLiveExtParamsData(extParamsBean);
                }
              } else {
                if (request.presenter.view != null) {
                  request.presenter.view.getLiveExtParamsData(null);
                }
              }
            } else {
              onFailure(null, null);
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
