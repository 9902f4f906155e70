/*
 * Fetches a page of paying users for one article, and separately the article details, and hands
 * each parsed result to the PayCallback given at construction. loadPayUserList builds its GET URL
 * through buildPayUserListUrl and keeps the returned Call in userListCall. On success it parses
 * the body into payBean and passes it on. On error it passes null, so the view can tell a failed
 * request from an empty page. loadArticle takes its sid from the common headers, stores its Call
 * in articleCall and forwards a parsed map only when the body is not empty.
 */
package com.torberio.activity.pay.presenter

import com.alibaba.fastjson.JSON
import com.galvovex.common.util.Logger
import com.zalratec.activity.common.ApiUrls
import com.torberio.activity.network.request.RequestManager
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.pay.PayCommentBean
import com.torberio.activity.pay.callback.PayCallback
import com.torberio.activity.util.StringUtils
import com.torberio.activity.welcome.presenter.BasePresenter
import retrofit2.Call

/**
 * 文章付费评论-付费用户列表 presenter
 */
class ArticlePayUserListPresenter(articalPayUserListViewK: PayCallback) : BasePresenter {

    var view: PayCallback = articalPayUserListViewK
        private set
    /**
     * Kept so cancelRequests can reach the article request; each loadArticle call replaces it, so
     * only the latest call is reachable.
     */
    private var articleCall: Call<*>? = null
    private var userListCall: Call<*>? = null
    /**
     * Last parsed page; overwritten on every success and left as it was on error.
     */
    var payBean: PayCommentBean? = null

    fun cancelRequests() {
        articleCall?.let { articleCall ?: return  }?.cancel()
        userListCall?.let { userListCall ?: return  }?. cancel()
    }

    /**
     * @param pageNum: String
     * @param aid: String
     * 请求付费相关列表信息 接口
     */
    fun loadPayUserList(aid: String?, pageNum: String) {
        Logger.log("==getArticalPayUserList===", "=============")
        userListCall = RequestManager.getInstance().simpleGet(buildPayUserListUrl(aid, pageNum),object :ResultCallback<String?>{
            override fun onStart() {
            }

            override fun onError(result: String?) {
                Logger.log("==getArticalPayUserList.fail.result==", result)
                view.getArticalPayUserListView(null)
            }

            override fun onSuccess(result: String?) {
                Logger.log("==getArticalPayUserList.success.result==", result)
                payBean = PayCommentBean.objectFromData(result)
                view.getArticalPayUserListView(payBean)
            }
        })
    }

    fun buildPayUserListUrl(aid: String?, pageNum: String): String {
        // Every occurrence of api/ is removed from the base string, so the payApi path is appended
        // to what remains.
        val url = "https://h5.newsapp.example/api/".replace("api/", "")
        // aid is concatenated as it stands, so a null aid becomes the text null; pageNum is sent
        // zero-based, as callers pass it.
        return (url +"payApi/getArticalPayUserList" + "?&sid="+ "YOUR_SID"
                + "&aid=" + aid + "&pageNum=" + pageNum)
    }

    /**
     * 获取文章详情
     */
    fun loadArticle(pageNum: Int,pageSize: Int) {
        val allArgsMap = ApiUrls.getCommonHeaders()
        articleCall = RequestManager.getInstance().simpleGet(ApiUrls.getArticleUrl(pageNum, pageSize, allArgsMap["sid"]),object :ResultCallback<String?>{
            override fun onStart() {
            }

            override fun onError(result: String?) {

            }

            override fun onSuccess(result: String?) {
                if(!StringUtils.isEmpty(result)) {
                    if (view != null) {
                        val article = JSON.parseObject(result, Map::class.java) as HashMap<String, String>
                        view!!.getArticle(article)
                    }
                }
            }
        })
    }

    override fun detach() {

    }
}
