/*
 * Takes the string that a token fetch delivers and turns it into a signed request for the
 * political columns under one column id, then sends that request asynchronously. onSuccess reads
 * the common header map once and builds a fixed-order string from header values, the app version,
 * the column id and "-1". It signs that string with a key built from the token string and the
 * endpoint path. It then hands the nonce and device id to ColumnResponseCallback so the reply can
 * be decrypted. Signing failures and later request failures both reach the outer callback through
 * onError.
 */
package com.torberio.activity.home.ui.political;

import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;

class ColumnRequestListener implements ResultCallback<String> {
  final PoliticalColumnHelper helper;
  final int columnId;
  /**
   * May be null; onError checks it, and ColumnResponseCallback checks it before delivering data.
   */
  final ResultCallback callback;
  ColumnRequestListener(PoliticalColumnHelper helper, int columnId, ResultCallback callback) {
    this.helper = helper;
    this.columnId = columnId;
    this.callback = callback;
  }
  @Override public void onStart() {

  }
  @Override public void onSuccess(String result) {
    // Every header value used below comes from this one map, so the signed string and the values
    // sent with the call agree.
    HashMap<String, String> commHeaders = ApiUrls.getCommonHeaders();
    try {
      String nonce = commHeaders.get("nonce");
      String deviceId = commHeaders.get("deviceID");
      String resVer = commHeaders.get("resVersion");
      String ver = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
      // The concatenation order is part of what gets signed; for column id 12 the segment
      // contributed is "12-1".
      String signature = SignUtils.sign(StringUtils.buildSignKey(result, "/api/getPoliticalColumnsAllDy"),
              commHeaders.get("tenant") + nonce + commHeaders.get("timeStamp") + commHeaders.get("version") + ver
                      + resVer + columnId + "-1" + commHeaders.get("deviceID") + commHeaders.get("uid") + commHeaders.get("source"));
      String relativeUrl = ApiUrls.getPoliticalColumnsAllUrl(commHeaders.get("sid"), commHeaders.get("deviceID"), commHeaders.get("source"), columnId, commHeaders.get("uid"), "-1" , signature);

      Call call = ApiClient.createService(ApiService.class).getSigned(
              StringUtils.resolveUrl(relativeUrl, null),
              relativeUrl, commHeaders.get("tenant"), result, commHeaders.get("timeStamp"),
              nonce, commHeaders.get("version"), commHeaders.get("UserAgent"));
      call.enqueue(new ColumnResponseCallback(this, nonce, deviceId));
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
      onError("");
    }
  }
  @Override public void onError(String errorMsg) {
    if (callback != null) callback.onError(errorMsg);
  }
}
