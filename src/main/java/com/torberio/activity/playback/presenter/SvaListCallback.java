/*
 * Runs when RequestManager.fetchAppToken succeeds, and its result feeds both the sign key and the
 * request. It signs the request from the common headers and the cid, builds the getSvaListDy URL
 * with page and tag, and sends it with getWithHeaders, handing the reply to SvaListParseCallback.
 * The returned calls are stored on the presenter so cancelRequests can cancel them.
 */
package com.torberio.activity.playback.presenter;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.CommonUtils;

import java.util.HashMap;

class SvaListCallback implements ResultCallback<String> {
    final TvcastProgrammePresenter presenter;
    final String tag;
    final int cid;
    final int page;

    SvaListCallback(TvcastProgrammePresenter presenter, String tag, int cid, int page) {
        this.presenter = presenter;
        this.tag = tag;
        this.cid = cid;
        this.page = page;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        try {
            String nonce = headers.get("nonce");
            String deviceId = headers.get("deviceID");
            String recommendVersion = headers.get("resVersion");
            // signCid is the cid as decimal text whether or not tag is blank, e.g. 42 gives 42.
            String signCid = "";
            if (!CommonUtils.isBlank(this.tag)) {
                signCid = this.cid + "";
            } else {
                signCid = this.cid + "";
            }
            String uri = "/api/getSvaListDy";
            StringBuilder signSource = new StringBuilder();
            String tenant = headers.get("tenant");
            String timestamp = headers.get("timeStamp");
            String appVersion = headers.get("version");
            String interfaceVersion = headers.get("appVersion");
            String deviceId2 = headers.get("deviceID");
            String source = headers.get("source");
            // The signature input is these nine values joined in this fixed order with no
            // separators; changing the order or any value changes the sign.
            signSource.append(tenant);
            signSource.append(nonce);
            signSource.append(timestamp);
            signSource.append(appVersion);
            signSource.append(interfaceVersion);
            signSource.append(recommendVersion);
            signSource.append(signCid);
            signSource.append(deviceId2);
            signSource.append(source);
            // The key comes from the fetchAppToken result and the endpoint path, so the sign is
            // tied to both.
            String sign = SignUtils.sign((CommonUtils.getSignKey(result, uri)), signSource.toString());
            String programmesSvaUrl = ApiUrls.getSvaListUrl(headers.get("sid"),
                    this.cid + "", this.page, this.tag, headers.get("deviceID"),
                    headers.get("uid"), headers.get("source"), sign);
            // An MD5 of the full URL is passed as the first getWithHeaders argument.
            String md5 = CommonUtils.md5(programmesSvaUrl, null);
            presenter.listCalls = RequestManager.getInstance().getWithHeaders(md5,
                    nonce, programmesSvaUrl, headers, result, new SvaListParseCallback(this, nonce, deviceId, false)
            );
        } catch (Exception e) {
            // Any failure here is only printed; neither the view nor the parse callback is called.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        if (null != presenter.view) {
            presenter.view.emptyData();
        }
    }
}
