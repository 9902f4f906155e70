/*
 * Wraps the caller's callback for a follow request. On success, StringUtils.parseFollowResult
 * parses the response using the nonce and device ID the request used, and the parsed value is
 * forwarded. On error, the text is forwarded unchanged and then logged.
 */
package com.torberio.activity.presenter

import com.galvovex.common.util.Logger
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.util.StringUtils

internal class SubColFollowCallback(
    private val nonce: String?,
    private val deviceID: String,
    private val callBackListener: ResultCallback<String?>
) : ResultCallback<String?> {
    override fun onStart() {}
    override fun onSuccess(result: String?) {
        val reFollow = StringUtils.parseFollowResult(nonce, deviceID, result)
        Logger.info("==subColFollow.success.result==", reFollow)
        callBackListener.onSuccess(reFollow)
    }

    override fun onError(result: String?) {
        callBackListener.onError(result)
        Logger.info("==subColFollow.fail.result==", result)
    }
}
