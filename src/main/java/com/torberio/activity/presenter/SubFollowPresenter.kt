/*
 * Sends a subscription-column follow request in two steps. subscribeFollow first obtains an app
 * token, and only inside that token's success callback does it build the URL and a signed form. It
 * then posts the form with the common headers, nonce and token. The token is bound into the signed
 * path, so it must be known before buildFollowParams runs. The post's response is handled by
 * SubColFollowCallback, which parses it before reaching callBackListener.
 */
package com.torberio.activity.presenter

import com.galvovex.common.util.Logger
import com.torberio.activity.column.presenter.SignUtils
import com.zalratec.activity.common.ApiUrls
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.network.request.RequestManager
import com.torberio.activity.view.SubscribeBaseView
import com.torberio.activity.util.StringUtils
import com.torberio.activity.welcome.presenter.BasePresenter

/**
 * 订阅取消、关注接口
 */
class SubFollowPresenter(subFollowViewK: SubscribeBaseView) : BasePresenter {

    fun subscribeFollow(
        isUserSubscribe: String,
        uid: String,
        cid: String,
        type: String,
        callBackListener: ResultCallback<String?>
    ) {

        RequestManager.getInstance().fetchAppToken(object : ResultCallback<String> {
            override fun onStart() {}
            override fun onSuccess(token: String) {
                val headers = ApiUrls.getCommonHeaders()
                // A missing deviceID header becomes the text "null" here, and that text is both
                // signed and sent.
                val deviceID = "${headers["deviceID"]}"
                val nonce = headers["nonce"]

                //url
                val url = buildFollowUrl()
                //params
                val subColFollowMap: HashMap<String, String> = buildFollowParams(
                    uid,
                    cid,
                    type,
                    isUserSubscribe,
                    deviceID,
                    token,
                    nonce.toString(),
                    headers
                )
                RequestManager.getInstance().postAuthForm(
                    url,
                    subColFollowMap,
                    headers,
                    nonce,
                    token,
                    SubColFollowCallback(nonce, deviceID, callBackListener))

            }

            // A failed token request is logged and passed on to callBackListener.
            override fun onError(result: String) {
                Logger.debug("CommitJiFenUserBehavior", "-CommitJiFenUserBehavior2-onFail:$result")
                callBackListener.onError(result)
            }
        })
    }


    fun buildFollowParams(
        uid: String,
        cid: String,
        type: String,
        isUserSubscribe: String,
        deviceID: String,
        token: String,
        nonce: String,
        headers: HashMap<String, String>
    ): HashMap<String, String> {
        val subColFollowMap: HashMap<String, String> = HashMap<String, String>()
        val tenant = headers["tenant"]
        val version = headers["version"]
        val timeStamp = headers["timeStamp"]
        val Source = headers["source"]
        val resVersion = headers["resVersion"]
        val cienVersion = headers["appVersion"]

        // The signed text joins these values with no separators in this exact order, and absent
        // header values appear as "null". isUserSubscribe is sent in the form but is not part of
        // the signed text.
        val qm = SignUtils.generateSign(
            StringUtils.buildUrl(token, "/subscribe/subColFollowDy"),
            tenant.toString()
                    + nonce
                    + timeStamp
                    + version.toString()
                    + cienVersion
                    + resVersion
                    + uid
                    + cid
                    + type
                    + deviceID
                    + Source.toString()
        )
        // Every field here except sign is a plain request value. sign has to be computed from the
        // same uid, cid, type, deviceID and source that are sent.
        subColFollowMap["sid"] = "YOUR_SITE_ID"
        subColFollowMap["cid"] = cid
        subColFollowMap["uid"] = uid
        subColFollowMap["type"] = type
        subColFollowMap["isUserSubscribe"] = isUserSubscribe
        subColFollowMap["deviceID"] = deviceID
        subColFollowMap["source"] = Source.toString()
        subColFollowMap["sign"] = qm
        Logger.debug("=====subColFollowMap=====", "subColFollowMap:$subColFollowMap")
        return subColFollowMap
    }

    fun buildFollowUrl(): String {
        var url = "https://h5.media-portal.example/api/".replace("api/", "")
        url += "subscribe/subColFollowDy"
        return url
    }

    override fun detach() {}
}
