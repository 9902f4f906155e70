/*
 * Loads the user's subscribed columns through MySubPresenter and shows them as icon-and-name rows
 * built in code, with an empty-state text laid over the list. initViews creates both views inside
 * the topic container, and initData creates the presenter and fires the first load.
 * Pull-to-refresh repeats the same request. The presenter answers through getMySubscribe, which
 * rebuilds the shared columns list that both the adapter and the click handler index into. Tapping
 * a row opens SubDetailActivityK with that column's id, name and logo.
 */
package com.torberio.activity.subscribe.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.torberio.activity.R
import com.torberio.activity.base.BaseActivity
import com.torberio.activity.presenter.MySubPresenter
import com.torberio.activity.subscribe.bean.HomeSubscribeBean
import com.torberio.activity.util.DensityUtils
import com.torberio.activity.util.NetworkUtils
import com.torberio.activity.util.StringUtils
import com.torberio.activity.view.MySubscribeView
import com.torberio.activity.widget.ListViewOfNews

/**
 * 我的订阅：列出已订阅的订阅号，点击进入订阅号详情。参数 cid（所在订阅栏目 id）。
 */
class MySubActivityK : BaseActivity(), MySubscribeView, ListViewOfNews.OnRefreshListener {

    /**
     * Falls back to 0 when the cid extra is absent, and is sent unchanged with every load.
     */
    var cid: String = "0"
    var listView: ListViewOfNews? = null
    var emptyView: TextView? = null
    var presenter: MySubPresenter? = null
    /**
     * Single data source for the adapter and the click handler, rebuilt completely on each
     * response.
     */
    val columns = ArrayList<HomeSubscribeBean.SublistBean.SubcolumnBean>()
    val adapter = SubColumnAdapter()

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
        return "我的订阅"
    }

    override fun parseExtras(extras: Bundle?) {
        cid = extras?.getString("cid") ?: "0"
    }

    override fun initViews() {
        setStatusBarColorDefault()
        val container = findViewById<FrameLayout>(R.id.topic)!!
        listView = ListViewOfNews(this)
        listView?.setLoadingColor(dialogColor)
        listView?.setOnRefreshListener(this)
        listView?.adapter = adapter
        listView?.setOnItemClickListener { _, _, position, _ ->
            val index = position - (listView?.headerViewsCount ?: 0)
            if (index >= 0 && index < columns.size) openSubDetail(columns[index])
        }
        container.addView(listView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        emptyView = TextView(this)
        emptyView?.gravity = Gravity.CENTER
        emptyView?.text = "暂无订阅"
        emptyView?.visibility = View.GONE
        // Added after the list, so the FrameLayout draws it on top. getMySubscribe shows it only
        // when a response leaves no columns.
        container.addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun initData() {
        presenter = MySubPresenter(this)
        load()
    }

    private fun load() {
        presenter?.loadPage(0, 0, "1", cid, "0")
    }

    override fun onRefresh() {
        load()
    }

    override fun getMySubscribe(success: String?) {
        // Ends the refresh animation first, so it stops even when the payload is empty or cannot
        // be parsed.
        listView?.onRefreshComplete()
        // Cleared before parsing, so an empty or invalid payload shows the empty text instead of
        // keeping stale rows.
        columns.clear()
        if (!StringUtils.isEmpty(success)) {
            val bean = HomeSubscribeBean.objectFromData(success)
            // Entries without a subcolumn are skipped, and their articles are not used on this
            // screen.
            bean?.sublist?.forEach { item -> item.subcolumn?.let { columns.add(it) } }
        }
        adapter.notifyDataSetChanged()
        emptyView?.visibility = if (columns.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openSubDetail(column: HomeSubscribeBean.SublistBean.SubcolumnBean) {
        val intent = Intent(this, SubDetailActivityK::class.java)
        intent.putExtra("cid", column.columnID)
        // The name goes under both news_title and columnFullName; SubDetailActivityK reads
        // news_title first.
        intent.putExtra("news_title", column.columnName)
        intent.putExtra("columnFullName", column.columnName)
        // A missing logo becomes an empty string, so the detail header skips loading an image.
        intent.putExtra("logourl", column.imgUrl ?: "")
        intent.putExtra("click_from", "my_subscribe")
        startActivity(intent)
    }

    inner class SubColumnAdapter : BaseAdapter() {
        override fun getCount(): Int = columns.size

        override fun getItem(position: Int): Any = columns[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Reuses a recycled row only when it is a LinearLayout. The child lookups below rely
            // on createRow placing the icon at index 0 and the name at index 1.
            val row = (convertView as? LinearLayout) ?: createRow()
            val column = columns[position]
            val icon = row.getChildAt(0) as ImageView
            val name = row.getChildAt(1) as TextView
            name.text = column.columnName
            // The placeholder shows until the image arrives; a null imgUrl is passed to Glide as
            // it is.
            Glide.with(this@MySubActivityK).load(column.imgUrl).placeholder(R.drawable.holder_pure_color).into(icon)
            return row
        }

        private fun createRow(): LinearLayout {
            // Sets 12dp padding and a 40dp square icon, converted to pixels for the current screen
            // density.
            val pad = DensityUtils.dp2px(this@MySubActivityK, 12f)
            val size = DensityUtils.dp2px(this@MySubActivityK, 40f)
            val row = LinearLayout(this@MySubActivityK)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(pad, pad, pad, pad)
            row.addView(ImageView(this@MySubActivityK), LinearLayout.LayoutParams(size, size))
            val name = TextView(this@MySubActivityK)
            name.setPadding(pad, 0, 0, 0)
            row.addView(name)
            return row
        }
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showNetError() {
        ToastUtils.show(resources.getString(R.string.network_error))
    }

    override fun showError(msg: String?) {
        // Only ends the refresh animation; columns and the empty view keep their previous state.
        listView?.onRefreshComplete()
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {}

    override fun onNetDisConnect() {}
}
