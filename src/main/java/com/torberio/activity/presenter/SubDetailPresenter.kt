/*
 * Loads paged content of a subscribed column. loadSubDetail derives the subscription flags, builds
 * the query URL and a concatenated string for signing, and sends a signed GET through the shared
 * RequestManager. On success the SubDetailView gets getSubDetailViewK(true, text), and on error
 * getSubDetailViewK(false, text). Each of these calls is followed by hideLoading.
 */
package com.torberio.activity.presenter

import com.galvovex.common.util.Logger
import com.zalratec.activity.common.ApiUrls
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.network.request.RequestManager
import com.torberio.activity.view.SubDetailView
import com.torberio.activity.util.StringUtils
import com.torberio.activity.welcome.presenter.BasePresenter
import org.json.JSONException
import retrofit2.Call

/**
 * 订阅栏目内容的分页加载+
 */
class SubDetailPresenter(subDetailViewK: SubDetailView) : BasePresenter {
    private var pendingCall: Call<*>? = null
    val subDetailView: SubDetailView? = subDetailViewK

    /**
     * 取消之前发起的请求
     */
    fun cancelRequest() {
        // Does nothing when no call is held.
        pendingCall?.cancel()
    }

    /**
     * 加载订阅详情页列表
     */
    fun loadSubDetail(
        userID: String,
        cid: String,
        uid: String,
        pageNum: String,
        lastFileID: String,
        rowNumber: String,
        isShowAr: String
    ) {
        // For example, userID "" with isShowAr "0" sends isUserSubscribe=0 and isShowAr=0, while
        // any non-empty userID sends 1 and 1.
        val isUserSubscribe = if (StringUtils.isEmpty(userID)) "0" else "1"
        // a non-empty userID always forces isShowAr to "1"
        val isShowArValue = if (StringUtils.isEmpty(userID)) isShowAr else "1"
        val headers = ApiUrls.getCommonHeaders()
        // The uid that is sent and signed is this header value, not the uid argument. A missing
        // entry becomes the text "null" through toString.
        val androidID = headers["uid"]
        // retryCount is set on the singleton, so the 0 also stays in place for later requests made
        // through it.
        RequestManager.getInstance().retryCount = 0
        // These values are joined without separators in this fixed order and passed to signedGet
        // with the method path. pageNum goes only into the URL, not into this string.
        val qm = androidID.toString() + cid + isUserSubscribe + rowNumber + lastFileID + isShowArValue
        val url = buildSubDetailUrl(
            isUserSubscribe,
            cid,
            androidID.toString(),
            pageNum,
            lastFileID,
            rowNumber,
            isShowArValue
        )
        val method = "/subscribe/getSubDetailDy"
        RequestManager.getInstance().signedGet(method, url, qm, object :
            ResultCallback<String?> {
            override fun onStart() {}
            override fun onSuccess(result: String?) {
                result?.let {
                    // A null or empty result, or one rejected by isInvalid, leaves the view
                    // untouched, so hideLoading is not called.
                    if (it.length > 0) {
                        try {
                            if (subDetailView != null && !StringUtils.isInvalid(it)) {
                                Logger.info("======SubDetailPresenterImlK.getSubDetailData==", "$it")
                                subDetailView?.getSubDetailViewK(true, it)
                                subDetailView?.hideLoading()
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                            onError(e.message)
                        }
                    }
                }


            }

            override fun onError(result: String?) {
                if (subDetailView != null) {
                    Logger.info("======SubDetailPresenterImlK.getSubDetailData.false==", "$result")
                    // A null error is sent as an empty string, so the view always gets non-null
                    // text.
                    if (result != null) {
                        subDetailView?.getSubDetailViewK(false, result)
                    } else {
                        subDetailView?.getSubDetailViewK(false, "")
                    }
                    subDetailView?.hideLoading()
                }
            }
        })

    }


    fun buildSubDetailUrl(
        isUserSubscribe: String,
        cid: String,
        uid: String,
        pageNum: String,
        lastFileID: String,
        rowNumber: String,
        isShowAr: String
    ): String {
        var url = "https://h5.media-portal.example/api/".replace("api/", "")
        // Values are appended as given, without URL encoding.
        url += "subscribe/getSubDetailDy" +
                "?sid=YOUR_SITE_ID" +
                "&cid=$cid" +
                "&uid=$uid" +
                "&isUserSubscribe=$isUserSubscribe" +
                "&pageNum=$pageNum" +
                "&lastFileID=$lastFileID" +
                "&rowNumber=$rowNumber" +
                "&isShowAr=$isShowAr"
        return url
    }

    override fun detach() {}


}
