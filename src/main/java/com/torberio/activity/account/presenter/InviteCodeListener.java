/*
 * Continues an invite-code binding once an app token has been fetched. onSuccess signs the request
 * from the common headers, replaces any in-flight call held by RegistPresenter, and sends it with
 * an InviteHttpCallback that reports back through this listener. Exceptions while building or
 * sending, and failures passed back by that callback, end in onError, which tells the presenter's
 * view the binding failed.
 */
package com.torberio.activity.account.presenter;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;

import java.util.Map;

class InviteCodeListener implements ResultCallback<String> {

    final RegistPresenter presenter;
    final String inviteCode;

    InviteCodeListener(RegistPresenter presenter, String inviteCode) {
        this.presenter = presenter;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onError(String result) {
        // The view is guarded here, so with no view the failure is dropped rather than reported.
        if(presenter.view != null){
            presenter.view.registInvitedCode(false, result);
        }
    }

    @Override
    public void onSuccess(String result) {
        Map<String, String> commonHeaders = ApiUrls.getCommonHeaders();
        try {
            String userId = commonHeaders.get("uid");
            String uuid = commonHeaders.get("nonce");
            String deviceIDCode = commonHeaders.get("deviceID");
            String apiVersion = commonHeaders.get("resVersion");
            // Stays empty if signing throws below; the request is still built and sent with that
            // empty value.
            String signStr = "";
            try {
                String urlStr = StringUtils.concatUrl(result, "/api/activateInviteDy");
                String tenant = commonHeaders.get("tenant");
                String time = commonHeaders.get("timeStamp");
                String newVersion = commonHeaders.get("version");
                String appVersion = commonHeaders.get("appVersion");
                String source = commonHeaders.get("source");

                // The signed content is this exact order of fields, so reordering them changes the
                // sign.
                String stringbuffer = tenant + uuid + time + newVersion + appVersion +
                        apiVersion + userId + inviteCode + deviceIDCode + source;
                signStr = SignUtils.sign(urlStr, stringbuffer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ApiService service = ApiClient.createService(ApiService.class);

            // presenter.call is shared by all invite requests, so an unfinished earlier one is
            // cancelled before its replacement is stored.
            if (presenter.call != null && !presenter.call.isCanceled()) {
                presenter.call.cancel();
            }
            String inviteUrl = presenter.buildInviteUrl(inviteCode, signStr);
            String convertedUrl = StringUtils.convertUrl(inviteUrl, null);
            presenter.call = service.getSigned(convertedUrl, inviteUrl, commonHeaders.get("tenant"), result, commonHeaders.get("timeStamp"), uuid, commonHeaders.get("version"), commonHeaders.get("UserAgent"));

            presenter.call.enqueue(new InviteHttpCallback(this, userId));
        }catch (Exception ex){
            ex.printStackTrace();
            // Any exception while building or sending reports a failure with an empty message.
            this.onError("");
        }
    }

    @Override
    public void onStart() {

    }
}
