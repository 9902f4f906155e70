/*
 * Connects a ModifyInfoView to ModifyInfoRepository: it submits the profile params with itself as
 * the callback and shows loading on start. Success and error both hide loading and pass the raw
 * string to modifyInfo, so the view must tell the outcome from the string, which may be empty on
 * failure.
 */
package com.torberio.activity.account.presenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.account.api.ModifyInfoRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberView.ModifyInfoView;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class ModifyInfoPresenter implements BasePresenter, ResultCallback<String> {

    private ModifyInfoView view;

    public ModifyInfoPresenter(ModifyInfoView view) {
        this.view = view;
    }

    @Override
    public void detach() {

    }

    //修改个人信息网络请求
    public void submitModifyInfo(HashMap params) {
        // A null map skips the log but is still passed to the repository.
        if (params != null) {
            HashMap loggedParams = new HashMap(params);
            loggedParams.remove("password");
            Logger.info("modifyLoginInfo", "" + loggedParams.toString());
        }
        ModifyInfoRepository.getInstance().modifyUserInfo(params, this);
    }

    //接口请求失败
    @Override
    public void onError(String errorInfo) {
        view.hideLoading();
        view.modifyInfo(errorInfo);
    }

    //接口请求成功
    @Override
    public void onSuccess(String data) {
        view.hideLoading();
        view.modifyInfo(data);
    }

    @Override
    public void onStart() {
        view.showLoading();
    }
}
