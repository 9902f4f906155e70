/*
 * Interprets the HTTP reply to the invite-code activation request. These replies all go through
 * onFailure to the listener's onError: not successful, empty, not valid JSON, or missing either
 * the success or the msg key. A reply whose success is true goes to the view unchanged. A false
 * success whose msg mentions appToken clears the cached token and asks the presenter to fetch a
 * new one and resend, up to three times.
 */
package com.torberio.activity.account.presenter;

import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InviteHttpCallback implements Callback {

    final String uid;
    final InviteCodeListener listener;

    InviteHttpCallback(InviteCodeListener presenter, String uid) {
        this.listener = presenter;
        this.uid = uid;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Ignores both arguments, which is why onResponse can call it with nulls.
        listener.onError("");

    }

    @Override
    public void onResponse(Call call, Response response) {
        if(response == null || !response.isSuccessful()) {
            this.onFailure(null, null);
            return;
        }

        String resultBody = response.body().toString();
        if (StringUtils.isEmpty(resultBody)) {
            this.onFailure(null, null);
            return;
        }
        try {
            JSONObject resultObj = new JSONObject(resultBody);
            if (!resultObj.has("success") || !resultObj.has("msg")){
                call.cancel();
                this.onFailure(null, null);
                return;
            }
            if (!resultObj.optBoolean("success")) {
                String msg = resultObj.optString("msg");

                if (msg.contains("appToken")) {
                    listener.presenter.cacheManager.remove("app_token");

                    // retryCount starts at zero and is only raised here, so values 0, 1 and 2
                    // retry and the fourth appToken error falls through to failure.
                    if (listener.presenter.retryCount < 3) {
                        listener.presenter.requestInviteCode(uid, listener.inviteCode);
                        listener.presenter.retryCount++;
                    } else {
                        onFailure(null, null);
                    }
                }else{
                    onFailure(null, null);
                }
            }else{
                try {
                    if (!StringUtils.isEmpty(resultBody)) {
                        listener.presenter.view.registInvitedCode(true, resultBody);
                    } else {
                        listener.onError("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("");
                }
            }

        }catch (Exception ex){

            this.onFailure(null, null);

            ex.printStackTrace();
        }
    }
}
