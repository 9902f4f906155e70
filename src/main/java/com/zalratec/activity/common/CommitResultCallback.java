/*
 * Handles the reply to a signed score-event post. It decrypts the body, then on a reported failure
 * either restarts the whole commit after dropping the cached app token or logs the error. On
 * success with a positive score it shows the server message as a toast, posts a UserInfoHolder
 * with the score and uType, has UserInfoManager refresh user info, and sets a cache entry.
 */
package com.zalratec.activity.common;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

class CommitResultCallback implements ResultCallback<String> {
    final SignedCommitCallback outer;
    /**
     * Same nonce that went out with the request; together with deviceId it decrypts the reply.
     */
    final String nonce;
    final String deviceId;
    final HashMap params;

    CommitResultCallback(SignedCommitCallback signedCallback, String nonce, String deviceId, HashMap params) {
        this.outer = signedCallback;
        this.nonce = nonce;
        this.deviceId = deviceId;
        this.params = params;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(String error) {
        Logger.d("CommitJiFenUserBehavior", "-" + "CommitJiFenUserBehavior1" + "-onFail:" + error);

    }


    @Override
    public void onSuccess(String result) {
        Logger.d("-" + ("CommitJiFenUserBehavior") + "-", "-" + ("CommitJiFenUserBehavior") + "-" + "onSuccess" + "-" + result);
        if (StringUtils.isNull(result)) {
            return;
        }
        try {
            // result is overwritten with the plaintext, so the JiFenResponse parse below also
            // reads decrypted JSON; a decrypt or parse failure falls into the catch and is
            // reported as an empty error.
            result = StringUtils.decrypt(nonce, deviceId, result);
            JSONObject jsonObject = new JSONObject(result);
            // A reply with no success key counts as a failure with an empty message.
            if (!jsonObject.has("success")) {
                onError("");
                return;
            }
            if (!jsonObject.optBoolean("success")) {//失败
                String err = jsonObject.optString("msg", "");
                // A token complaint clears the cached app_token and calls commitBehavior again
                // with the same uType and id, which fetches a fresh token and signs again.
                if (err.contains("appToken")) {
                    CacheManager.get(ReaderApplication.applicationContext).remove("app_token");
                    outer.manager.commitBehavior(outer.uType, outer.id);
                } else {
                    onError(err);
                }
                return;
            }
            JiFenResponse jiFenResponse = JiFenResponse.objectFromData(result);
            // A zero or negative score ends here with no toast, event, refresh or cache write.
            if (jiFenResponse != null && jiFenResponse.isSuccess() && jiFenResponse.getScore() > 0) {
                com.hjq.toast.ToastUtils.show(jiFenResponse.getMsg());
                EventBus.getDefault().post(new CommonParams.UserInfoHolder(0, jiFenResponse.getScore(), 0, outer.uType, null));
                //刷新积分
                outer.manager.refreshUserInfo((String) params.get("uid"));
                outer.manager.cacheManager.put("score_mall_url_refresh", "1", 240);
            }
        } catch (Exception e) {
            Logger.d("JSON", "JSON:" + e.getMessage());
            onError("");
        }
    }
}
