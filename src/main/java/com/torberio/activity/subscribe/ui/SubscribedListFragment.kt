/*
 * Shows the sub-columns the user has subscribed to within one column as a pull-to-refresh list,
 * and opens a detail screen when a row is tapped. handleArguments takes the column id from the
 * "column" argument. onCreateView builds the list and an empty-state label in code, and initViews
 * wires the adapter, refresh and item clicks. The first lazyLoadData call, and every refresh, asks
 * MySubPresenter for data, which comes back through getMySubscribe, showNetError or showError. The
 * columns list is shared by the adapter and the click handler, so it is rebuilt and the adapter
 * notified in the same step.
 */
package com.torberio.activity.subscribe.ui

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.torberio.activity.R
import com.torberio.activity.base.AppBaseFragment
import com.torberio.activity.bean.Column
import com.torberio.activity.presenter.MySubPresenter
import com.torberio.activity.subscribe.bean.HomeSubscribeBean
import com.torberio.activity.util.DensityUtils
import com.torberio.activity.util.StringUtils
import com.torberio.activity.view.MySubscribeView
import com.torberio.activity.widget.ListViewOfNews

/**
 * 订阅栏目“订阅”标签页（SubListTabBarFragment 的第二页）：列出已订阅的订阅号，点击进入订阅号详情。
 * 与“我的订阅”（MySubActivityK）内容相同。参数 column（Column，所在订阅栏目）。
 */
class SubscribedListFragment : AppBaseFragment(), MySubscribeView, ListViewOfNews.OnRefreshListener {

    /**
     * Column id sent with every load; stays "0" when no Column argument was given.
     */
    private var cid: String = "0"
    private var listView: ListViewOfNews? = null
    private var emptyView: TextView? = null
    private var presenter: MySubPresenter? = null
    /**
     * Makes the first automatic load run once; pull-to-refresh calls load directly and is not
     * limited by it.
     */
    private var loaded = false
    /**
     * Backing data for SubColumnAdapter and the item click handler; each response replaces all of
     * it.
     */
    private val columns = ArrayList<HomeSubscribeBean.SublistBean.SubcolumnBean>()
    private val adapter = SubColumnAdapter()

    override fun handleArguments(arguments: Bundle?) {
        val column = arguments?.getSerializable("column") as? Column
        // The numeric id is turned into a string, e.g. columnId 15 gives "15"; a missing or
        // non-Column argument leaves "0".
        cid = if (column != null) "" + column.columnId else "0"
    }

    /**
     * No layout resource is used; onCreateView builds the view tree itself.
     */
    override fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = inflater.context
        val root = FrameLayout(ctx)
        listView = ListViewOfNews(ctx)
        // The list fills the whole frame; the empty label is stacked on top of it.
        root.addView(listView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        emptyView = TextView(ctx)
        emptyView?.gravity = Gravity.CENTER
        emptyView?.text = "暂无订阅"
        emptyView?.visibility = View.GONE
        // Added after the list, so when visible it is drawn above the list inside the FrameLayout.
        root.addView(emptyView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Stored in the base class's rootView as well as returned, so base code that reads
        // rootView sees this tree.
        rootView = root
        return root
    }

    override fun initViews() {
        listView?.setLoadingColor(dialogColor)
        listView?.setOnRefreshListener(this)
        listView?.adapter = adapter
        listView?.setOnItemClickListener { _, _, position, _ ->
            val index = position - (listView?.headerViewsCount ?: 0)
            if (index >= 0 && index < columns.size) openSubDetail(columns[index])
        }
    }

    override fun lazyLoadData() {
        if (!loaded) {
            loaded = true
            load()
        }
    }

    private fun load() {
        // The presenter is created on the first load and reused for every refresh.
        if (presenter == null) presenter = MySubPresenter(this)
        // Only cid differs between calls; the other arguments are fixed.
        presenter?.loadPage(0, 0, "1", cid, "0")
    }

    override fun onRefresh() {
        load()
    }

    override fun getMySubscribe(success: String?) {
        // The refresh indicator is stopped first, whether or not the response holds data.
        listView?.onRefreshComplete()
        // Clearing first means an empty or unparsable response ends with an empty list and the
        // empty label shown.
        columns.clear()
        if (!StringUtils.isEmpty(success)) {
            val bean = HomeSubscribeBean.objectFromData(success)
            // Flattens each sublist entry to its subcolumn and skips entries whose subcolumn is
            // null.
            bean?.sublist?.forEach { item -> item.subcolumn?.let { columns.add(it) } }
        }
        adapter.notifyDataSetChanged()
        // The empty label is shown exactly when no sub-column survived parsing.
        emptyView?.visibility = if (columns.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openSubDetail(column: HomeSubscribeBean.SublistBean.SubcolumnBean) {
        // Passes the sub-column id, its name as both title extras, and its logo URL, with an empty
        // string instead of a null logo, and tags the source as my_subscribe.
        val intent = Intent(context, SubDetailActivityK::class.java)
        intent.putExtra("cid", column.columnID)
        intent.putExtra("news_title", column.columnName)
        intent.putExtra("columnFullName", column.columnName)
        intent.putExtra("logourl", column.imgUrl ?: "")
        intent.putExtra("click_from", "my_subscribe")
        startActivity(intent)
    }

    /**
     * Adapter over the fragment's columns list; rows are built in code rather than inflated.
     */
    inner class SubColumnAdapter : BaseAdapter() {
        override fun getCount(): Int = columns.size

        override fun getItem(position: Int): Any = columns[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // A recycled row is reused if it is a LinearLayout, otherwise a new one is built. The
            // code below relies on createRow's child order: icon at index 0, name at index 1.
            val row = (convertView as? LinearLayout) ?: createRow(parent!!)
            val column = columns[position]
            val icon = row.getChildAt(0) as ImageView
            val name = row.getChildAt(1) as TextView
            name.text = column.columnName
            // A plain-color placeholder shows until the logo loads.
            Glide.with(row.context).load(column.imgUrl).placeholder(R.drawable.holder_pure_color).into(icon)
            return row
        }

        /**
         * Builds a horizontal row: a 40dp square icon, then a name label, with 12dp padding around
         * the row and before the name.
         */
        private fun createRow(parent: ViewGroup): LinearLayout {
            val ctx = parent.context
            val pad = DensityUtils.dp2px(ctx, 12f)
            val size = DensityUtils.dp2px(ctx, 40f)
            val row = LinearLayout(ctx)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(pad, pad, pad, pad)
            row.addView(ImageView(ctx), LinearLayout.LayoutParams(size, size))
            val name = TextView(ctx)
            name.setPadding(pad, 0, 0, 0)
            row.addView(name)
            return row
        }
    }

    override fun onUserInvisible() {}

    override fun onUserVisible() {}

    override fun showLoading() {}

    override fun hideLoading() {}

    /**
     * Network and other errors only end the refresh; the current list and empty state stay as they
     * were.
     */
    override fun showNetError() {
        listView?.onRefreshComplete()
    }

    override fun showError(msg: String?) {
        listView?.onRefreshComplete()
    }
}
