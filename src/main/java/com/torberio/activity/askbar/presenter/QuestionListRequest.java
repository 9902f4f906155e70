/*
 * Carries the arguments of one question-list load and acts as the ResultCallback of fetchAppToken,
 * which triggers the signed request. onSuccess takes the returned string, derives the signing key
 * from it, and signs a fixed concatenation of common header values and request arguments. It then
 * builds the URL through the presenter and enqueues a signed GET whose response goes to
 * QuestionListCallback. onError hides loading and shows the message only while the view is still
 * attached.
 */
package com.torberio.activity.askbar.presenter;

import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class QuestionListRequest implements ResultCallback<String> {
    final AskBarDetailPresenter presenter;
    final String aId;
    final String uid;
    final String rowNumber;

    QuestionListRequest(AskBarDetailPresenter presenter, String aId, String uid, String rowNumber) {
        this.presenter = presenter;
        this.aId = aId;
        this.uid = uid;
        this.rowNumber = rowNumber;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String data) {
        HashMap<String, String> hashMaps = ApiUrls.getCommonHeaders();
        try {
            String nonce = hashMaps.get("nonce");
            String timeStamp = hashMaps.get("timeStamp");
            String argVersion = hashMaps.get("version");
            String deviceID = hashMaps.get("deviceID");
            String resVersion = hashMaps.get("resVersion");
            String version = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
            // The signing key is derived from the fetched data together with the API path. The
            // same data is also sent as an argument of getSigned.
            String path = StringUtils.getSignKey(data, "/api/getAskPlusQuestionListDy");
            String source = hashMaps.get("source");
            // The concatenation order is tenant, nonce, timeStamp, header version, app version,
            // resVersion, aId, uid, rowNumber, deviceID, source. Changing any piece or its order
            // changes the sign, and null pieces appear as "null".
            String sortString = hashMaps.get("tenant")
                    + nonce
                    + timeStamp
                    + argVersion
                    + version
                    + resVersion
                    + aId
                    + uid
                    + rowNumber
                    + deviceID
                    + source;
            String sign = SignUtils.sign(path, sortString);
            String url = presenter.buildQuestionListUrl(aId, uid, rowNumber, deviceID, source, sign);
            String userAgent = hashMaps.get("UserAgent");

            // The nonce and timeStamp sent here are the same ones that went into the signature,
            // since both come from the single getCommonHeaders map read above.
            ApiClient.createService(ApiService.class)
                    .getSigned(StringUtils.formatUrl(url, null), url,
                            hashMaps.get("tenant"),
                            data,
                            timeStamp,
                            nonce,
                            argVersion, userAgent).enqueue(new QuestionListCallback(this));
        } catch (GeneralSecurityException e) {
            // Only a GeneralSecurityException from signing is caught, and it is reported the same
            // way as a failed load.
            e.printStackTrace();
            onError("");
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showError(errorMsg);
        }
    }
}
