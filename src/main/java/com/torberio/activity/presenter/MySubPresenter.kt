/*
 * Hands each page load to one SubListPresenter, created on first use with only the view attached
 * and reused until detach releases it.
 */
package com.torberio.activity.presenter

import com.torberio.activity.view.MySubscribeView
import com.torberio.activity.welcome.presenter.BasePresenter

/**
 * 我的订阅栏目
 */
class MySubPresenter(mySubViewK: MySubscribeView) : BasePresenter {
    private val mySubView: MySubscribeView = mySubViewK
    // 创建SubListPresenter实例以加载数据
    private var loader: SubListPresenter? = null
    fun loadPage(
        isUserSubscribe: Int,
        scency: Int,
        pageNum: String,
        cid: String,
        isShowAr: String
    ){
        // 创建SubListPresenter实例
        if (loader == null) {
            loader = SubListPresenter(null, mySubView, null)
        }
        // 调用loadMySubscribe方法加载分页数据
        loader?.loadMySubscribe(isUserSubscribe, scency, 10, pageNum, isShowAr, cid)

    }



    override fun detach() {
        loader?.detach()
        loader = null
    }
}
