/*
 * Sends a signed live extension-parameters request once RequestManager.fetchAppToken has delivered
 * its string to onSuccess. That string is used in the signed path and is passed as a request
 * header. The request is signed over the common headers plus liveId, and its URL comes from
 * presenter.buildExtParamsUrl. The call is stored in presenter.extParamsCall, where polling and
 * stopTimers can cancel it. LivingExtParamsCallback handles the reply.
 */
package com.torberio.activity.newsdetail.living;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.newsdetail.model.LiveExtParamsBean;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class LivingExtParamsRequest implements ResultCallback<String> {

  /**
   * May be null. Both the error and success paths check it before use.
   */
  final ResultCallback<LiveExtParamsBean> callback;
  final String liveId;
  final String aid;
  final boolean forceRequest;
  final LivingPresenter presenter;

  LivingExtParamsRequest(LivingPresenter presenter, String liveId, String aid, boolean forceRequest, ResultCallback<LiveExtParamsBean> callback) {
    this.presenter = presenter;
    this.liveId = liveId;
    this.aid = aid;
    this.forceRequest = forceRequest;
    this.callback = callback;
  }

  @Override
  public void onStart() {

  }

  /**
   * A token failure gives the view null and calls callback.onError with null.
   */
  @Override
  public void onError(String data) {
    if (presenter.view != null) {
      presenter.view.getLiveExtParamsData(null);
    }
    if (callback != null) {
      callback.onError(null);
    }
  }

  @Override
  public void onSuccess(String data) {
    HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
    final String nonce = commonHeaders.get("nonce");
    final String deviceID = commonHeaders.get("deviceID");
    final String resVersion = commonHeaders.get("resVersion");
    // Stays null if signing throws, and that null is still placed in the URL.
    String sign = null;
    try {
      // The concatenation order is part of what is signed, so reordering these values changes the
      // signature.
      sign = SignUtils.signRequest(
          StringUtils.appendPath(data, "/api/getLiveExtParamsDy"),
          commonHeaders.get("tenant") + nonce
              + commonHeaders.get("timeStamp") + commonHeaders.get("version")
              + commonHeaders.get("appVersion") + resVersion
              + commonHeaders.get("uid") + liveId
              + commonHeaders.get("deviceID") + commonHeaders.get("source"));
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }
    String url = presenter.buildExtParamsUrl(liveId, aid, sign);

    // The presenter's first request always goes out and clears firstRequest. Later ones go out
    // only while both timer and task exist, or when forceRequest is true. Example: after
    // stopTimers(true), a polling request arriving with forceRequest false returns here without
    // sending anything or notifying anyone.
    if (presenter.firstRequest) {
      presenter.firstRequest = false;
    } else if (presenter.refreshTask == null || presenter.refreshTimer == null) {
      if (!forceRequest) {
        return;
      }
    }

    ApiService apiService = ApiClient.createService(ApiService.class);
    String authorization = StringUtils.sign(url, null);
    presenter.extParamsCall = apiService.getSigned(authorization, url, commonHeaders.get("tenant"), data,
        commonHeaders.get("timeStamp"),
        nonce, commonHeaders.get("version"), commonHeaders.get("UserAgent"));
    // Replaces the presenter's stored call. The sign is passed along with it.
    presenter.extParamsCall.enqueue(new LivingExtParamsCallback(this, sign));
  }

}
