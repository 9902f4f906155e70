/*
 * Builds signed form posts for two server calls, one keyed by a device id and one that also
 * carries a uid, and relays each reply to a TokenResultView. Each public request method asks its
 * private builder for the form, then hands the form and a fixed URL to the shared RequestManager.
 * An anonymous ResultCallback forwards the reply. Error text and non-empty success text reach the
 * same view method, so the view cannot tell them apart by which method fires.
 */
package com.torberio.activity.column.presenter;

import android.content.Context;

import com.galvovex.common.util.Logger;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.torberio.activity.column.view.TokenResultView;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class YouzanAuthPresenter implements BasePresenter {

    private TokenResultView view;
    private Context context;

    private AbsAuthEvent authEvent;


    public YouzanAuthPresenter(Context context, AbsAuthEvent authEvent, TokenResultView view) {
        this.context = context;
        this.authEvent = authEvent;
        this.view = view;
    }


    /**
     * @return HashMap, or null if the parameters could not be built
     * @describe init token request parameters
     */
    private HashMap buildInitTokenMap(String sid, String sdId) {
        // If signing throws, the catch returns null, and requestInitToken passes that null on to
        // postForm unchanged.
        HashMap hashMap = null;
        try {
            String key = "YOUR_SIGN_KEY";
            // The signed text is the fixed prefix plus the device id, so sdId abc signs demoabc.
            String data = "demo" + sdId;
            String sign = SignUtils.sign(key, data);

            hashMap = new HashMap();
            hashMap.put("sid", sid);
            // The key here is deviceID, while the login form uses deviceid; each is sent exactly
            // as written.
            hashMap.put("deviceID", sdId);
            hashMap.put("sign", sign);
            Logger.d("====initTokenHashMap====", "initTokenHashMap-hashMap:" + hashMap);
            return hashMap;
        } catch (Exception e) {
            return null;
        }
    }

    public void requestInitToken(String sid, String sdId) {

        RequestManager.getInstance().postForm(getInitTokenUrl(), buildInitTokenMap(sid, sdId), new ResultCallback<String>() {
            @Override
            public void onError(String result) {
                Logger.log("===onFail===", "" + result);
                view.onInitTokenResult(result);
            }

            @Override
            public void onSuccess(String result) {
                // An empty success reply is dropped, so in that case the view gets no call at all.
                if (!StringUtils.isEmpty(result)) {
                    Logger.log("===onSuccess===", "" + result);
                    view.onInitTokenResult(result);

                }
            }

            @Override
            public void onStart() {
            }

        });

    }


    /**
     * @return HashMap, or null if the parameters could not be built
     * @describe login request parameters
     */
    private HashMap buildLoginMap(String sid, String customerId, String sdId) {
        HashMap hashMap = null;
        try {
            String key = "YOUR_SIGN_KEY";
            // The signed text is the prefix, then customerId, then sdId: uid 42 with device abc
            // signs demo42abc, so swapping the order changes the sign.
            String data = "demo" + customerId + sdId;
            String sign = SignUtils.sign(key, data);

            hashMap = new HashMap();
            hashMap.put("sid", sid);
            hashMap.put("uid", customerId);
            hashMap.put("deviceid", sdId);
            hashMap.put("sign", sign);
            Logger.d("====loginHashMap====", "loginHashMap-hashMap:" + hashMap);
            return hashMap;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 登录请求
     *
     * @param sid
     * @param customerId
     */
    public void requestLogin(String sid, String customerId, String sdId) {

        RequestManager.getInstance().postForm(getLoginUrl(), buildLoginMap(sid, customerId, sdId), new ResultCallback<String>() {
            @Override
            public void onError(String result) {
                Logger.log("===onFail===", "" + result);
                view.onLoginResult(result);
            }

            @Override
            public void onSuccess(String result) {
                // This follows the same rule as the init token call: an empty success reply never
                // reaches onLoginResult.
                if (!StringUtils.isEmpty(result)) {
                    Logger.log("===onSuccess===", "" + result);
                    view.onLoginResult(result);

                }
            }

            @Override
            public void onStart() {
            }
        });


    }


    private String getInitTokenUrl() {
        return "https://h5.api-host.example/api/youzanInitToken?";
    }

    private String getLoginUrl() {
        return "https://h5.api-host.example/api/youzanLogin?";
    }

    /**
     * detach does no cleanup, so requests already sent still call the view when they complete.
     */
    @Override
    public void detach() {
    }


}
