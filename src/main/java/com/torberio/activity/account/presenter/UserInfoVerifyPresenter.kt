/*
 * Sends the user's name and password as a form post and reports progress and outcome to the given
 * VerifyView. Loading is shown on start and hidden on either outcome, then the raw response text
 * or the error message is handed over.
 */
package com.torberio.activity.account.presenter

import com.torberio.activity.memberView.VerifyView
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.network.request.RequestManager
import com.torberio.activity.welcome.presenter.BasePresenter

/**
 * Description: 校验用户基本信息的Presenter
 */
class UserInfoVerifyPresenter(userInfoVerifyView: VerifyView) : BasePresenter {

    override fun detach() {

    }

    /**
     * 校验用户姓名和密码
     * @param verifyPwd 密码
     * @param verifyName 姓名
     */
    fun verifyUserInfo(verifyPwd : String, verifyName : String) {
        RequestManager.getInstance().postForm(getVerifyUrl(), hashMapOf("name" to verifyName, "pwd" to verifyPwd)
            , object : ResultCallback<String> {
                override fun onSuccess(jsonStr: String) {
                    view?.hideLoading()
                    view?.verifyResult(jsonStr)
                }

                override fun onError(ex: String) {
                    view?.hideLoading()
                    view?.showError(ex)
                }

                override fun onStart() {
                    view?.showLoading()
                }
            })
    }

    fun getVerifyUrl(): String {
        // Removing "api/" from the base and then appending "api/verifyBaseUserInfo" leaves exactly
        // one api segment in the final path.
        return "https://h5.service.example/api/".replace("api/", "") + "api/verifyBaseUserInfo"
    }

    private val view: VerifyView? = userInfoVerifyView

}
