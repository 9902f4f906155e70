/*
 * Shows one subscription column: a header with logo, name and a subscribe toggle above a paged
 * article list. SubDetailPresenter fetches pages and answers through getSubDetailViewK, which
 * turns the JSON list into article rows with ArticleParser. That method also replaces or extends
 * dataList and moves the paging cursor held in pageNum, lastFileID and rowNumber. Pull-to-refresh
 * resets the cursor, and reaching the bottom asks for the next page only while hasMore is set. The
 * toggle goes through SubFollowPresenter and flips isSubscribed only after a successful reply,
 * while page responses may also overwrite it.
 */
package com.torberio.activity.subscribe.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.torberio.activity.R
import com.torberio.activity.base.BaseActivity
import com.torberio.activity.bean.Column
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.home.ui.adapter.NewsAdapter
import com.torberio.activity.login.OneKeyLoginManager
import com.torberio.activity.presenter.SubDetailPresenter
import com.torberio.activity.presenter.SubFollowPresenter
import com.torberio.activity.subscribe.bean.FolSubscribeBean
import com.torberio.activity.util.DensityUtils
import com.torberio.activity.util.NetworkUtils
import com.torberio.activity.util.StringUtils
import com.torberio.activity.view.SubDetailView
import com.torberio.activity.view.SubscribeBaseView
import com.torberio.activity.widget.ListViewOfNews
import com.zalratec.activity.common.ArticleParser

import org.json.JSONObject

/**
 * 订阅号详情：头部显示订阅号图标、名称和订阅按钮，下面分页列出该订阅号的稿件。
 * 参数：cid（订阅号栏目 id）、news_title/columnName（名称）、columnFullName、logourl、
 * userID 与 isUserSubscribe（用户订阅号时有值）、column（Column，可无）。
 */
open class SubDetailActivityK : BaseActivity(), SubDetailView, SubscribeBaseView,
    ListViewOfNews.OnRefreshListener, ListViewOfNews.GetBottomListener {

    var cid: String = "0"
    /**
     * Non-empty only when the caller passed a userID. It is sent with every page request and
     * decides the isUserSubscribe flag sent by the toggle.
     */
    var userID: String = ""
    var columnName: String = ""
    var logoUrl: String = ""
    var column: Column? = null
    var isSubscribed = false

    var listView: ListViewOfNews? = null
    var logoView: ImageView? = null
    var subscribeButton: TextView? = null
    var adapter: NewsAdapter? = null
    val dataList = ArrayList<HashMap<String, String>>()

    var presenter: SubDetailPresenter? = null
    var followPresenter: SubFollowPresenter? = null
    /**
     * Paging cursor. pageNum counts parsed page replies, lastFileID is the last article id seen,
     * and rowNumber is the server's running row count; loadPage(false) resets all three to their
     * first-page values.
     */
    var pageNum = 0
    var lastFileID = "0"
    var rowNumber = 0
    /**
     * Set by loadPage and read when the reply arrives, so the handler knows whether to append or
     * replace rows.
     */
    var isLoadMore = false
    var hasMore = false

    override fun getLightThemeRes(): Int {
        return R.style.MyAppTheme
    }

    override fun getDarkThemeRes(): Int {
        return R.style.MyAppThemeDark
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_topic_plus_column_detail
    }

    override fun getLegacyLayoutId(): Int {
        return 0
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return columnName
    }

    override fun parseExtras(extras: Bundle?) {
        // Without extras every field keeps its default, so cid stays 0 and the title is empty.
        if (extras == null) return
        cid = extras.getString("cid") ?: "0"
        userID = extras.getString("userID") ?: ""
        // Takes the first non-null of news_title, columnName and columnFullName; MySubActivityK
        // supplies news_title.
        columnName = extras.getString("news_title") ?: extras.getString("columnName") ?: extras.getString("columnFullName") ?: ""
        logoUrl = extras.getString("logourl") ?: ""
        // as? yields null for a value of another type, and the try covers failures while reading
        // the serialized extra. In both cases initViews builds a fallback Column from cid.
        column = try {
            extras.getSerializable("column") as? Column
        } catch (e: Exception) {
            null
        }
    }

    override fun initViews() {
        setStatusBarColorDefault()
        val container = findViewById<FrameLayout>(R.id.topic)!!
        listView = ListViewOfNews(this)
        listView?.setLoadingColor(dialogColor)
        listView?.setOnRefreshListener(this)
        listView?.setOnGetBottomListener(this)
        listView?.addHeaderView(createHeader(), null, false)
        // 列表有了 adapter 才显示头部：一开始就放上（空的），第一页失败时名称和订阅按钮也在
        val adapterColumn = column ?: Column().apply {
            columnId = cid.toIntOrNull() ?: 0
            columnName = this@SubDetailActivityK.columnName
        }
        adapter = NewsAdapter(this, dataList, 0, adapterColumn)
        listView?.adapter = adapter
        container.addView(listView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun createHeader(): View {
        val pad = DensityUtils.dp2px(this, 15f)
        val header = LinearLayout(this)
        header.orientation = LinearLayout.HORIZONTAL
        header.gravity = Gravity.CENTER_VERTICAL
        header.setPadding(pad, pad, pad, pad)
        val size = DensityUtils.dp2px(this, 48f)
        logoView = ImageView(this)
        header.addView(logoView, LinearLayout.LayoutParams(size, size))
        // No request is made for an empty logo URL, so the ImageView stays blank.
        if (!StringUtils.isEmpty(logoUrl)) {
            Glide.with(this).load(logoUrl).placeholder(R.drawable.holder_pure_color).into(logoView!!)
        }
        val nameView = TextView(this)
        nameView.text = columnName
        nameView.setPadding(pad, 0, pad, 0)
        // Zero width with weight 1 makes the name fill the free space, which pushes the button to
        // the right end.
        header.addView(nameView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        subscribeButton = TextView(this)
        subscribeButton?.setTextColor(dialogColor)
        subscribeButton?.setOnClickListener { toggleSubscribe() }
        header.addView(subscribeButton)
        // Sets the first label from isSubscribed, which is false until a page reply or a toggle
        // changes it.
        updateSubscribeButton()
        return header
    }

    private fun updateSubscribeButton() {
        subscribeButton?.text = if (isSubscribed) "已订阅" else "+ 订阅"
    }

    private fun toggleSubscribe() {
        val account = accountInfo
        // Without a logged-in account no request is sent: OneKeyLoginManager is constructed and
        // the subscribed state stays unchanged.
        if (account == null) {
            OneKeyLoginManager(this, this, null)
            return
        }
        if (followPresenter == null) followPresenter = SubFollowPresenter(this)
        // Sends 0 when currently subscribed and 1 otherwise, based only on the local flag.
        val type = if (isSubscribed) "0" else "1"
        // Sends 1 when a userID came in the extras, otherwise 0.
        val isUserSubscribe = if (StringUtils.isEmpty(userID)) "0" else "1"
        followPresenter?.subscribeFollow(isUserSubscribe, "" + account.uid, cid, type, object : ResultCallback<String?> {
            override fun onStart() {}

            override fun onSuccess(data: String?) {
                // An empty reply changes nothing and shows no message.
                if (data.isNullOrEmpty()) return
                val bean = FolSubscribeBean.objectFromData(data)
                val cids = bean?.cids
                // Only the first entry of cids is checked. A missing, empty or unsuccessful result
                // leaves the button as it was, with no message.
                if (cids != null && cids.isNotEmpty() && cids[0].isSuccess) {
                    isSubscribed = !isSubscribed
                    updateSubscribeButton()
                }
            }

            override fun onError(error: String?) {
                // Only onError shows the failure toast; a reply that reports no success stays
                // silent.
                ToastUtils.show(resources.getString(R.string.sub_dy_fail))
            }
        })
    }

    override fun initData() {
        presenter = SubDetailPresenter(this)
        showLoading()
        loadPage(false)
    }

    private fun loadPage(more: Boolean) {
        isLoadMore = more
        // A fresh load restarts paging at page 0 with no last file id.
        if (!more) {
            pageNum = 0
            lastFileID = "0"
            rowNumber = 0
        }
        // Sends an empty uid for a guest, and the request still goes out.
        val uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
        presenter?.loadSubDetail(userID, cid, uid, "" + pageNum, lastFileID, "" + rowNumber, "1")
    }

    override fun getSubDetailViewK(isSubDetail: Boolean, success: String) {
        // Ends the refresh animation before any early return.
        listView?.onRefreshComplete()
        if (!isSubDetail) {
            // A failed first page shows the message as a toast. A failed load-more is silent and
            // leaves pageNum and hasMore untouched, so the next bottom reach asks for the same
            // page again.
            if (!isLoadMore) showError(success)
            return
        }
        val map = HashMap<String, Any>()
        // Starts at the current count, so a reply without rowNumber, or one that fails to parse,
        // sets hasMore to false.
        var rows = rowNumber
        try {
            val json = JSONObject(success)
            val list = json.optString("list", "")
            // Articles are passed on only when list holds something other than an empty JSON
            // array; otherwise the map stays empty.
            if (!StringUtils.isEmpty(list) && "[]" != list) {
                map["version"] = "0"
                map["hasMore"] = true
                map["articles"] = list
                map["rownum"] = rowNumber
            }
            rows = json.optInt("rowNumber", rowNumber)
            // When present, the server's isSubscribed overrides the local state on every page,
            // load-more included.
            if (json.has("isSubscribed")) {
                isSubscribed = json.optBoolean("isSubscribed")
                updateSubscribeButton()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val items = ArticleParser.parseArticles(map, 0)
        // A refresh replaces the rows, and load-more appends them.
        if (!isLoadMore) dataList.clear()
        dataList.addAll(items)
        // Walks back to the last row that has a fileID: for rows with ids 12, empty, 9, empty it
        // stores 9. If no row on the page has an id, the previous value is kept.
        for (i in items.indices.reversed()) {
            val fileID = items[i]["fileID"]
            if (!StringUtils.isEmpty(fileID)) {
                lastFileID = fileID!!
                break
            }
        }
        // More pages exist only if this page had rows and the total grew. Example: rowNumber 0
        // with rows 20 gives true; a later reply that still reports 40 after 40 gives false.
        hasMore = items.isNotEmpty() && rows > rowNumber
        rowNumber = rows
        // Advances on every successful response, even one with no rows.
        pageNum++
        adapter?.notifyDataSetChanged()
    }

    override fun onRefresh() {
        loadPage(false)
    }

    override fun onGetBottom() {
        // Does nothing once hasMore is false; after that only a refresh sends a new request.
        if (hasMore) loadPage(true)
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showNetError() {
        ToastUtils.show(resources.getString(R.string.network_error))
    }

    override fun showError(msg: String?) {
        // Empty messages are dropped without a toast.
        if (!StringUtils.isEmpty(msg)) ToastUtils.show(msg)
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {}

    override fun onNetDisConnect() {}

    override fun onDestroy() {
        // Cancels any pending page request before the base class tears the screen down.
        presenter?.cancelRequest()
        super.onDestroy()
    }
}
