/*
 * Runs once an app token arrives: signs the common headers plus the event id and uType, posts the
 * score event form, and hands the reply to CommitResultCallback. The header map is read once and
 * shared: its values feed the signature and the form, it goes along as request headers, and it is
 * passed on so the reply is decrypted with the same nonce and its uid reused.
 */
package com.zalratec.activity.common;

import com.torberio.activity.util.StringUtils;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.galvovex.common.util.Logger;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class SignedCommitCallback implements ResultCallback<String> {
    final UserInfoManager manager;
    final String uType;
    final String id;

    SignedCommitCallback(UserInfoManager manager, String uType, String id) {
        this.manager = manager;

        this.uType = uType;
        this.id = id;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(String error) {
        Logger.d("CommitJiFenUserBehavior", "-" + "CommitJiFenUserBehavior2" + "-onFail:" + error);
    }

    @Override
    public void onSuccess(String result) {
        HashMap params = ApiUrls.getCommonHeaders();

        final String apiName = "/api/scoreEventPro";
        String nonce = (String) params.get("nonce");
        String deviceID = (String) params.get("deviceID");
        String resVersion = (String) params.get("resVersion");

        String encryptSign = null;
        try {
            // The signing key is derived from the token and the API path, so signing for another
            // path needs a different apiName.
            String url = StringUtils.getSignKey(result, apiName);
            // Field order is part of the signature: tenant, nonce, timeStamp, version, appVersion,
            // resVersion, id, uType, uid, deviceID, source; a header that is absent is
            // concatenated as the text "null".
            String unencryptSign = (String) params.get("tenant") + nonce +
                    (String) params.get("timeStamp") +
                    (String) params.get("version") +
                    (String) params.get("appVersion") +
                    resVersion + id +
                    uType +
                    (String) params.get("uid") +
                    (String) params.get("deviceID") +
                    (String) params.get("source");
            encryptSign = SignUtils.encrypt(url, unencryptSign);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String scoreEventUrl = ApiUrls.getScoreEventProUrl();
        HashMap params1 = manager.buildSignedParams((String) params.get("sid"),
                id,
                (String) params.get("uid"),
                uType,
                (String) params.get("deviceID"),
                (String) params.get("source"),
                encryptSign);
        RequestManager.getInstance().postAuthForm(scoreEventUrl, params1, params, nonce, result, new CommitResultCallback(this, nonce, deviceID, params));
    }
}
