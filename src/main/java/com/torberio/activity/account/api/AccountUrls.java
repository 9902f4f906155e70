/*
 * Builds request URLs for account actions from a lazily created singleton. Most getters append a
 * fixed endpoint name to the user-center base URL, which is read from the application object on
 * each call, so a changed base URL takes effect on the next call. The comment-list getter instead
 * assembles a complete query URL from its arguments and logs it.
 */
package com.torberio.activity.account.api;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;

public class AccountUrls {
    /**
     * volatile so that a thread seeing a non-null instance in the unlocked first check also sees a
     * fully constructed object.
     */
    private static volatile AccountUrls instance;
    private static final String logTag = "a";
    private static ApiService apiService;

    private AccountUrls() {
    }

    public static AccountUrls getInstance() {
        if (instance == null) {
            synchronized (AccountUrls.class) {
                if (instance == null) {
                    // The service client is created once, inside the lock, together with the
                    // instance.
                    instance = new AccountUrls();
                    //返回ApiService的实现服务
                    apiService = ApiClient.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    public String getLoginUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "loginDy";
    }

    public String getLoginByOtherUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "loginByOtherDy";
    }

    /**
     * 获取我的评论
     */
    public String getMyCommentUrl(int type, String sessonId, int rowNumber, String lastFileId, String deviceId, String source, String sign) {
        // type 0 selects the comment endpoint and any other value selects the reply endpoint;
        // every argument is appended as given, without encoding, so callers must pass values that
        // are already safe in a query string.
        String url = "https://h5.appcloud.example/api/" + (type == 0 ? "getMyCommentDy" : "getMyCommentReply") + "?" + "sid=YOUR_SITE_ID" + "&userID=" + sessonId + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileId + "&deviceID=" + deviceId + "&source=" + source + "&sign=" + sign;
        Logger.debug(logTag, logTag + "-loadingData-" + url);
        return url;
    }

    public String getModifyUserInfoUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "modifyUserInfoDy";
    }

    public String getForgetPasswordUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "forgetPasswordDy";
    }

    public String getRegisterUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "registerDy";
    }

    public String getSendSmsVerifyCodeUrl() {
        return ReaderApplication.getInstace().getUcUrl() + "sendSMSVerifyCode";
    }
}
