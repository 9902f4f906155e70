/*
 * Loads the local column list for a column id in two chained asynchronous steps. requestSunColumns
 * first fetches an app token. ColumnsRequestCallback then builds a signed URL from the common
 * headers and enqueues a Retrofit call, storing the call on the presenter so cancelRequest can
 * stop it. ColumnsResponseCallback checks the response and passes the resulting JSON text to the
 * view. On a token complaint it clears the cached token and starts over, counting attempts in the
 * presenter's shared retryCount. Failures from the token fetch and the response step reach the
 * view as an empty string through ColumnsRequestCallback.onError.
 */
package com.torberio.activity.column.presenter

import com.galvovex.common.util.Logger
import com.zalratec.activity.common.ApiUrls
import com.torberio.activity.ReaderApplication
import com.torberio.activity.column.view.SunColumnsListView
import com.torberio.activity.columns.NetworkApiManager
import com.torberio.activity.core.cache.CacheManager
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.network.request.RequestManager
import com.torberio.activity.util.StringUtils
import com.torberio.activity.welcome.presenter.BasePresenter
import java.security.GeneralSecurityException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 属地栏目列表前置管理类
 */
class LocationPresenter(locationViewK: SunColumnsListView) : BasePresenter {
    val locationView = locationViewK
    /**
     * Holds the latest columns call and is replaced on each request, so cancelRequest stops only
     * the most recent one.
     */
    var call: Call<*>? = null
    /**
     * Counts token-driven retries across callbacks on the same presenter; it is reset to 0 on
     * success or once the limit is reached.
     */
    var retryCount = 0


    /**
     * 取消请求
     */
    fun cancelRequest() {
        if (call != null) {
            call!!.cancel()
        }

    }

    /**
     * 属地栏目请求
     */
    fun requestSunColumns(cid: String) {
        // The token arrives as the String passed to ColumnsRequestCallback.onSuccess, which uses
        // it as the base for the columns URL.
        RequestManager.getInstance().fetchAppToken(ColumnsRequestCallback(cid, this))
    }

    override fun detach() {

    }

    private class ColumnsRequestCallback(sId: String, presenterK: LocationPresenter) : ResultCallback<String> {

        private val cid = sId
        private val presenter = presenterK

        /**
         * Shared failure path: the token fetch and every response-side error call this, so the
         * view receives getSunColumnsX with an empty string.
         */
        override fun onError(ex: String) {
            if (presenter.locationView != null) {
                presenter.locationView.getSunColumnsX("")
            }
        }

        override fun onStart() {
        }

        override fun onSuccess(t: String) {
            val commonHeaders = ApiUrls.getCommonHeaders()
            try {
                val nonce = commonHeaders.get("nonce")
                val deviceID = commonHeaders.get("deviceID")
                val resVersion = commonHeaders.get("resVersion")

                // The order of the headers, the column id and the literal "2" is fixed here. The
                // leading empty string makes the whole expression string concatenation, so a
                // missing header appears as "null" in the text.
                val signValues = ("" + commonHeaders.get("tenant") + nonce + commonHeaders.get("timeStamp")
                        + commonHeaders.get("version") + commonHeaders.get("appVersion")
                        + resVersion + cid + "2" + commonHeaders.get("deviceID") + commonHeaders.get("source"))

                val url = StringUtils.buildUrl(t, "/api/getSunColumnsDy")

                // The URL built from the token base plus /api/getSunColumnsDy is signed together
                // with signValues. That sign becomes the last argument of getSunColumnsDyUrl, and
                // the resulting apiUrl is signed again for the request itself.
                val sign = SignUtils.sign(url, signValues)

                val apiUrl = ApiUrls.getSunColumnsDyUrl(
                    (commonHeaders.get("sid")),
                    cid + "",
                    (commonHeaders.get("deviceID")),
                    (commonHeaders.get("uid")),
                    (commonHeaders.get("source")),
                    sign
                )

                val sign1 = StringUtils.getSignature(apiUrl, null)

                // The call is stored on the presenter before enqueue so cancelRequest can reach it
                // while the request is in flight.
                presenter.call = NetworkApiManager.getInstance().getAllColumns(sign1, apiUrl, commonHeaders, nonce, t)
                // enqueue 需要具体的类型参数
                @Suppress("UNCHECKED_CAST")
                val call = presenter.call as Call<Any>?
                call?.enqueue(ColumnsResponseCallback(nonce, deviceID, presenter, cid, this))
            } catch (e: GeneralSecurityException) {
                e.printStackTrace()
            }

        }

        /**
         * Carries the nonce and device id of the request it answers, because both are needed to
         * read the body. Failures are passed back to the owning ColumnsRequestCallback.
         */
        private class ColumnsResponseCallback(nonce: String?, deviceId: String?, presenter: LocationPresenter, sId: String, requestCallback: ColumnsRequestCallback) : Callback<Any> {
            private val callback = requestCallback
            private val cid = sId
            private val nonce_ = nonce
            private val device_Id = deviceId
            private val presenter = presenter


            override fun onFailure(call: Call<Any>, t: Throwable) {
                callback.onError("")
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    if (response.body() != null) {
                        val returnInfo = response.body().toString()

                        val responseValue = returnInfo
                        if (!StringUtils.isEmpty(responseValue)) {
                            try {
                                // The body text goes through StringUtils.getAESKey with this
                                // request's nonce and device id. The result must parse as JSON, or
                                // the outer catch reports an error.
                                val key = StringUtils.getAESKey(nonce_, device_Id, responseValue)
                                val jsonObject = JSONObject(key)
                                // A body without a success field counts as success.
                                val success = jsonObject.optBoolean("success", true)
                                if (!success) {
                                    val optString = jsonObject.optString("msg")
                                    // Token error: the cached app_token is dropped so the next
                                    // fetch gets a new one. With retryCount at 0, 1 or 2 the
                                    // request is re-sent and the count rises; at 3 the count is
                                    // reset and the error reported, so one request makes at most
                                    // four attempts.
                                    if (optString.contains("appToken")) {
                                        CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                        if (presenter.retryCount < 3) {
                                            presenter.requestSunColumns(cid);
                                            presenter.retryCount += 1;
                                        } else {
                                            presenter.retryCount = 0;
                                            callback.onError("");
                                        }
                                    } else {
                                        callback.onError("");
                                    }

                                } else {
                                    presenter.retryCount = 0

                                    try {
                                        if (presenter.locationView != null) {
                                            // The view receives the whole JSON text, not a parsed
                                            // object; any exception thrown by the view is turned
                                            // into an error callback.
                                            presenter.locationView.getSunColumnsX(key)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        callback.onError(""); }
                                }
                            } catch (e: Exception) {
                                Logger.d("JSON", "JSON:" + e.message)
                                callback.onError("");
                            }

                        } else {
                            callback.onError("")
                        }
                    } else {
                        callback.onError("")
                    }
                } else {
                    callback.onError("")
                }
            }
        }

    }
}
