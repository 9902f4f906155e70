/*
 * Continues a my-subscriptions page request once an app token has been fetched. onSuccess receives
 * the token text and derives a signing key from it. It then HMAC-signs the common headers together
 * with the paging arguments stored at construction, and asks the presenter to build the request
 * URL. The signed call is stored in the presenter's mySubscribeCall, so cancelRequests can stop
 * it. It is then enqueued with a MySubscribeResponseCallback, which keeps this object so a later
 * token retry can reuse the same arguments. onStart and onError do nothing, so an error on the
 * token fetch never reaches the view.
 */
package com.torberio.activity.presenter;

import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class MySubscribeCallback implements ResultCallback<String> {
    /**
     * Presenter that owns the call field, the view and the retry counter; the response callback
     * reaches all three through this reference.
     */
    final SubListPresenter presenter;
    /**
     * Used only inside the signature; the URL builder reads uid from the headers itself.
     */
    final String uid;
    final int rowNumber;
    final int lastFileId;
    final int perPageNumber;
    final String pageNum;
    final String isShowAr;
    final String cid;


    MySubscribeCallback(SubListPresenter subListPresenter, String uid, int rowNumber, int lastFileId, int perPageNumber, String pageNum, String isShowAr, String cid) {
        this.presenter = subListPresenter;
        this.uid = uid;
        this.rowNumber = rowNumber;
        this.lastFileId = lastFileId;
        this.perPageNumber = perPageNumber;
        this.pageNum = pageNum;
        this.isShowAr = isShowAr;
        this.cid = cid;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void onSuccess(String json) {
        final HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        try {
            final String nonce = headers.get("nonce");
            String deviceID = headers.get("deviceID");
            String resVersionCode = headers.get("resVersion");

            String debrisSign = StringUtils.getSignKey(json, "/subscribe/getMySubscribeDy?");
            // The concatenation order is fixed and includes the int arguments in decimal, e.g.
            // rowNumber 0, lastFileId 15 and perPageNumber 20 add the text 01520 at that point.
            String sign = SignUtils.hmacSign(debrisSign, headers.get("tenant") + nonce + headers.get("timeStamp") + headers.get("version") + headers.get("appVersion") + resVersionCode + uid + rowNumber + lastFileId + perPageNumber + pageNum + isShowAr + cid + deviceID + headers.get("source"));

            ApiService apiService = ApiClient.createService(ApiService.class);
            String UrlLook = this.presenter.buildMySubscribeUrl(rowNumber, lastFileId, perPageNumber, pageNum, isShowAr, cid, sign);

            String referer = StringUtils.buildReferer(UrlLook, null);
            this.presenter.mySubscribeCall = apiService.getSigned(referer, UrlLook, headers.get("tenant"), json, headers.get("timeStamp"), nonce, headers.get("version"), headers.get("UserAgent"));

            // The call is stored before it is enqueued, so cancelRequests can reach it while it is
            // in flight.
            this.presenter.mySubscribeCall.enqueue(new MySubscribeResponseCallback(this, json));
        } catch (GeneralSecurityException e) {
            // A signing failure is only logged: no request is sent and the view gets no callback.
            e.printStackTrace();
        }
    }
}
