/*
 * Requests one page of the current user's paid items and passes the parsed result to the
 * MyPayListView given at construction. loadMyPayList builds the URL with buildMyPayListUrl, parses
 * a successful body into payBean and hands it on. On error it hands on null, so the view can step
 * its page counter back.
 */
package com.torberio.activity.pay.presenter

import com.galvovex.common.util.Logger
import com.torberio.activity.network.request.RequestManager
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.pay.PayCommentBean
import com.torberio.activity.pay.view.MyPayListView
import com.torberio.activity.welcome.presenter.BasePresenter

class MyPayListPresenter(myPayListViewK:MyPayListView) : BasePresenter {


    var view: MyPayListView = myPayListViewK
        private set

    /**
     * Last parsed page; overwritten on each success and untouched on error.
     */
    var payBean: PayCommentBean? = null


    /**
     * @param uid String
     * @param pageNum: String
     * 请求付费相关列表信息 接口
     */
    fun loadMyPayList(uid: String, pageNum: String) {
        RequestManager.getInstance().simpleGet(buildMyPayListUrl(uid, pageNum),object :ResultCallback<String?>{
            override fun onError(result: String?) {
                Logger.log("==getMyPayList.fail.result==", result)
                view.getMyPayListView(null)
            }

            override fun onStart() {
            }

            override fun onSuccess(result: String?) {
                Logger.log("==getMyPayList.success.result==", result)
                payBean = PayCommentBean.objectFromData(result)
                view.getMyPayListView(payBean)
            }
        })
    }

    fun buildMyPayListUrl(uid: String, pageNum: String): String {
        val url = "https://h5.newsapp.example/api/".replace("api/", "")

        // The logged URL is a separate copy of the returned expression, so both must be changed
        // together if the query changes.
        Logger.log("=====getMyPayListUrl=====",(url +"payApi/getMyPayList" + "?&sid="+ "YOUR_SID"
                + "&uid=" + uid + "&pageNum=" + pageNum))
        return url +"payApi/getMyPayList" + "?&sid="+ "YOUR_SID" +"&uid=" + uid +
                "&pageNum=" + pageNum
    }

    override fun detach() {
    }
}
