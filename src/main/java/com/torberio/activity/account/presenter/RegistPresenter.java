/*
 * Drives the registration screen. Each of the four account requests records its kind in
 * requestType, then hands this presenter to AccountService as the load callback. onNetwork or
 * onCache then routes the result to the matching RegisterView method by that type. Because one
 * field serves all kinds, a result is routed by whichever request was started last.
 * requestInviteCode starts a separate invite-binding chain through InviteCodeListener and
 * InviteHttpCallback, which use this class's call, retryCount, cacheManager and view fields.
 */
package com.torberio.activity.account.presenter;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.api.AccountService;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.LoadCallback;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberView.RegisterView;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class RegistPresenter implements BasePresenter, LoadCallback<String> {
    private final static String TAG = LoginPresenter.class.getSimpleName();
    RegisterView view;
    private String signKey = "YOUR_SIGN_KEY";

    // 0 注册，1 验证码，2 找回密码，3 语音验证码
    private int requestType = 0;
    int retryCount;
    /**
     * The single in-flight invite request; InviteCodeListener cancels it before storing a new one.
     */
    Call call;
    /**
     * Assigned only in detach; InviteHttpCallback uses it to drop the cached app_token on an
     * appToken error.
     */
    public CacheManager cacheManager;

    public RegistPresenter(RegisterView view){

        this.view = view;
    }

    @Override
    public void detach() {

        cacheManager=CacheManager.get(ReaderApplication.applicationContext);
    }
    //用户注册
    public void regist(HashMap<String,String> map){


        Logger.info(TAG, "regist: "+map);

        this.requestType = 0;

        AccountService.getInstance().retryCount =0;
        AccountService.getInstance().register(map,this);

    }

    //用户验证码找回密码
    public void forgetPwd(HashMap<String, String> map) {
        requestType = 2;

        AccountService.getInstance().retryCount =0;
        AccountService.getInstance().forgetPassword(map,this);

        Logger.info(TAG, "forgetPwd: "+map);
    }


    //获取验证码
    public void sendValidateCode(HashMap<String, String> map) {
        requestType = 1;

        AccountService.getInstance().retryCount =0;
        AccountService.getInstance().sendSmsCode(map,this);

    }

    //获取语音验证码
    public void sendVoiceCode(HashMap<String, String> map) {
        requestType = 3;

        AccountService.getInstance().sendSmsCodeEncrypted(map, this);
    }

    /**
     * 主动请求绑定邀请码的接口
     */
    public void requestInviteCode(final String uid, final String inviteCode){
        // Fetches an app token first; the binding request itself is sent from
        // InviteCodeListener.onSuccess once the token arrives.
        RequestManager.getInstance().fetchAppToken(new InviteCodeListener(this, inviteCode));
    }


    public String buildInviteUrl(String code, String sign) {
        Map<String, String> commonHeaders = ApiUrls.getCommonHeaders();
        String deviceStr = commonHeaders.get("deviceID");
        String uid = commonHeaders.get("uid");
        String source = commonHeaders.get("source");
        String sid = commonHeaders.get("sid");
        // Query values are the common headers plus the code, with sign appended last; for code
        // AB12 and sign s3 the URL ends in code=AB12, then deviceID and source, then sign=s3.
        String url = "https://h5.platform.example/api/activateInviteDy?sid=" + sid + "&uid=" + uid +
                "&code=" + code + "&deviceID=" + deviceStr + "&source=" + source;
        return url + "&sign=" + sign;
    }

    /**
     * 请求结果回调，按请求类型分发
     */
    @Override
    public void onNetwork(boolean success, String result) {
        // onNetwork reports a register result with no Account and the raw result as the message,
        // while onCache parses an Account and passes an empty message.
        Logger.verbose(TAG, TAG + "-regist-onFail-" + result);
        if (requestType == 0){
            Logger.verbose(TAG, TAG + "-regist-onFail-" + result);
            view.registComplete(success, null, result);
        } else if (requestType == 1){
            view.loadvalidateCode(success, result);
        } else if (requestType == 3) {
            view.loadVoiceCode(success, result);
        }else{
            // Any type other than 0, 1 or 3, in practice 2 from forgetPwd, lands here.
            view.forgetPwd(success,result);
        }
    }

    @Override
    public void onCache(boolean success, String result) {
        Logger.verbose(TAG, TAG + "-regist-onSuccess-" + result);
        if (requestType == 0){
            // Only the register type parses result into an Account; other types pass the string
            // straight to the view.
            Account account = Account.objectFromData(result);
            Logger.verbose(TAG, TAG + "-regist-onSuccess-" + requestType + "-" + result);
            view.registComplete(success, account,"");
        }else if(requestType == 1){
            view.loadvalidateCode(success, result);
        } else if (requestType == 3) {
            view.loadVoiceCode(success, result);
        }else {
            view.forgetPwd(success,result);
        }
    }

    @Override
    public void onStart() {

    }
}
