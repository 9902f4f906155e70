/*
 * Searches subscription columns by name. buildSearchUrl turns cid, uid and the search text into a
 * GET URL, and searchSubColumns sends it through the shared RequestManager and hands the response
 * string to the SearchSubColumnsView. Success and error responses reach the view through the same
 * method, so the view receives raw text in both cases.
 */
package com.torberio.activity.presenter

import com.galvovex.common.util.Logger
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.network.request.RequestManager
import com.torberio.activity.view.SearchSubColumnsView
import com.torberio.activity.util.StringUtils
import com.torberio.activity.welcome.presenter.BasePresenter
import java.net.URLEncoder

class SearchSubPresenter(searchSubViewK: SearchSubColumnsView) : BasePresenter {
    val searchView: SearchSubColumnsView? = searchSubViewK

    fun searchSubColumns(cid: String, uid: String, searchColName: String) {
        //url
        val url = buildSearchUrl(cid, uid, searchColName)
        RequestManager.getInstance().simpleGet(url, object : ResultCallback<String> {
            override fun onStart() {}
            override fun onSuccess(result: String) {
                // A result that StringUtils.isInvalid rejects is dropped without telling the view.
                if (searchView != null && !StringUtils.isInvalid(result)) {
                    Logger.info("======SubSearchPresenterImlK.getSearSubColumnsData==", "$result")
                    searchView?.searchSubColumnsView(result)
                }
            }

            override fun onError(result: String) {
                if (searchView != null) {
                    Logger.info("======SubSearchPresenterImlK.getSearSubColumnsData.false==", "$result")
                    searchView?.searchSubColumnsView(result)
                }
            }
        })
    }

    fun buildSearchUrl(cid: String, uid: String, searchColName: String): String {
        // Removing the api/ segment makes the request path start from the host root.
        var url = "https://h5.media-portal.example/api/".replace("api/", "")
        // An empty uid leaves the uid parameter out entirely. searchColName is URL-encoded.
        val encodedColName = URLEncoder.encode(searchColName, "UTF-8")
        if (uid != "") {
            url += "subscribe/searchSubColumns" +
                    "?sid=YOUR_SITE_ID&cid=${cid}&uid=${uid}&searchColName=${encodedColName}"
        } else {
            url += "subscribe/searchSubColumns" +
                    "?sid=YOUR_SITE_ID&cid=${cid}&searchColName=${encodedColName}"
        }
        return url
    }


    override fun detach() {}


}
