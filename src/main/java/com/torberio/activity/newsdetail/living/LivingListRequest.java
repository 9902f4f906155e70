/*
 * Sends a signed live-list request once RequestManager.fetchAppToken delivers its string to
 * onSuccess. It signs the common headers together with the list parameters and builds the URL with
 * ApiUrls.getLiveListUrl. It stores the call as presenter.listCall and gives LivingListCallback
 * the nonce and deviceID so that the reply can be decrypted. A token failure goes straight to
 * presenter.handleFailure.
 */
package com.torberio.activity.newsdetail.living;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class LivingListRequest implements ResultCallback<String> {

  final String aid;
  final String liveId;
  final int pageNum;
  final int pageSize;
  final int type;
  final int sort;
  final boolean realTime;

  final LivingPresenter presenter;

  /**
   * The parameter order (aid, liveId, pageSize, pageNum) differs from requestLiveList's order
   * (liveID, pageIndex, pageSize, fullColumn), so callers must map the arguments by name.
   */
  LivingListRequest(LivingPresenter presenter, String aid, String liveId, int pageSize, int pageNum, int type, int sort, boolean realTime) {
    this.presenter = presenter;
    this.aid = aid;
    this.liveId = liveId;
    this.pageSize = pageSize;
    this.pageNum = pageNum;
    this.type = type;
    this.sort = sort;
    this.realTime = realTime;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onError(String data) {
    presenter.handleFailure(data);
  }

  @Override
  public void onSuccess(String data) {
    // Read once, so the signature, URL, request headers and decryption all use the same nonce and
    // timestamp.
    HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
    final String nonce = commonHeaders.get("nonce");
    final String deviceID = commonHeaders.get("deviceID");
    final String resVersion = commonHeaders.get("resVersion");
    String sign = null;
    try {
      // The integers are appended as decimal text with no separator. Example: pageSize 20, pageNum
      // 1 and type 0 contribute "2010". sort goes into the URL but not into the signed text.
      sign = SignUtils.signRequest(
          StringUtils.appendPath(data, "/api/getLiveListDy"),
          commonHeaders.get("tenant") + nonce
              + commonHeaders.get("timeStamp") + commonHeaders.get("version")
              + commonHeaders.get("appVersion") + resVersion
              + aid + liveId + pageSize
              + pageNum + type
              + commonHeaders.get("deviceID") + commonHeaders.get("source"));
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
    }

    String url = ApiUrls.getLiveListUrl(liveId,
        pageNum, pageSize, aid, type, sort,
        commonHeaders.get("deviceID"), commonHeaders.get("source"), sign);

    ApiService apiService = ApiClient.createService(ApiService.class);
    String authorization = StringUtils.sign(url, null);
    presenter.listCall = apiService.getSigned(authorization, url, commonHeaders.get("tenant"), data,
        commonHeaders.get("timeStamp"),
        nonce, commonHeaders.get("version"), commonHeaders.get("UserAgent"));
    // handleLivingData delivers data only while listCall is not canceled. Because requestLiveList
    // cancels the previous call first, replies to superseded requests are dropped.
    presenter.listCall.enqueue(new LivingListCallback(this, nonce, deviceID));
  }

}
