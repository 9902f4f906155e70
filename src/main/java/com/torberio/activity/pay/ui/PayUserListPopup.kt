/*
 * Full-screen popup that lists the users who paid for one article and serves as the PayCallback
 * for its own ArticlePayUserListPresenter. The init block inflates the layout, tints the loading
 * indicator from the theme, wires the close handlers and requests page 0 right away, so the first
 * page is already loading when the popup is shown. Pull-to-refresh and reaching the bottom call
 * onMyRefresh and onMyGetBootom, which set pageNum and one of the two flags before a request.
 * getArticalPayUserListView reads those flags to replace or append rows and toggles the footer
 * through setFooterVisible.
 */
package com.torberio.activity.pay.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.galvovex.common.util.Logger
import com.hjq.toast.ToastUtils
import com.torberio.activity.R
import com.torberio.activity.ReaderApplication
import com.torberio.activity.ThemeData
import com.torberio.activity.pay.PayCommentBean
import com.torberio.activity.pay.adapter.PayUserListAdapter
import com.torberio.activity.pay.callback.PayCallback
import com.torberio.activity.pay.presenter.ArticlePayUserListPresenter
import com.torberio.activity.util.NetworkUtils
import com.torberio.activity.widget.FooterView
import com.torberio.activity.widget.ListViewOfNews

class PayUserListPopup(context: Context?, position:Int, private val aid: String) : PopupWindow(),
    PayCallback {

    /**
     * This same instance is handed to the adapter, so it is cleared and filled in place, never
     * replaced.
     */
    private var payDataList: ArrayList<PayCommentBean.ListBean>? = ArrayList()
    private var presenter: ArticlePayUserListPresenter? = null

    private var pageNum = 0
    private var adapter: PayUserListAdapter? = null
    private var payBean: PayCommentBean? = null
    /**
     * Each request trigger sets exactly one of these two flags; the response handler clears both.
     */
    private var isGetBootom = false
    private var isRefresh = false

    private var footerView: FooterView? = null

    private var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    /**
     * The non-null assertion throws at construction if no context is passed.
     */
    private val context: Context = context!!

    val view: View
    private val closeImage: ImageView
    private val dismissLayout: LinearLayout
    private val listView:ListViewOfNews

    init {
        LayoutInflater.from(this.context).let {
            view = it.inflate(R.layout.popup_pay_user_list, null)
        }

        dismissLayout = view.findViewById<LinearLayout>(R.id.pay_user_list_del_lay)!!
        closeImage = view.findViewById<ImageView>(R.id.pay_user_list_iv)!!
        listView = view.findViewById<ListViewOfNews>(R.id.pay_user_list_lv)!!
        // A themeGray of 1 selects the fixed grey colour; otherwise themeColor is parsed as a
        // colour string, and Color.parseColor throws IllegalArgumentException on a value it cannot
        // parse.
        if (themeData.themeGray == 1) {
            listView.setLoadingColor(this.context.resources.getColor(R.color.one_key_grey))
        } else {
            listView.setLoadingColor(Color.parseColor(themeData.themeColor))
        }

        //关闭
        closeImage.setOnClickListener {
            dismiss()
        }
        dismissLayout.setOnClickListener{
            dismiss()
        }

        isOutsideTouchable = false
        // A touch released above the content layout's top edge, on the dimmed area, closes the
        // popup; for example, with the layout starting at y 400, a release at y 250 dismisses it.
        // Returning false leaves the event to other handlers.
        view.setOnTouchListener { _, event ->
            val layout = view.findViewById<LinearLayout>(R.id.pay_user_list_lay)!!
            val height  = layout.top
            val y = event.y

            if (event.action == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss()
                }
            }
            false
        }

        payBean = PayCommentBean()

        adapter = PayUserListAdapter(payDataList, this.context)
        listView.setAdapter(adapter)
        presenter = ArticlePayUserListPresenter(this)
        // The request starts in the constructor, so its response may arrive before or after the
        // popup is shown.
        presenter?.loadPayUserList(aid, "" + pageNum)
        //下拉刷新
        listView.setOnRefreshListener {
            onMyRefresh()
        }

        //加载更多
        listView.setOnGetBottomListener {
            onMyGetBootom()
        }
        // 设置弹出窗体的View
        setContentView(view)
        // 设置弹出窗体的宽
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // 设置弹出窗体的高
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // With focus off, the popup receives no key events, so back presses go to the window
        // beneath.
        isFocusable = false
        // 设置弹出窗体的背景为半透明
        setBackgroundDrawable(ColorDrawable(-0x50000000))

        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.my_pop_anim)
    }

    fun onMyGetBootom() {
        Logger.log("====UserListPopWindowK.onMyGetBootom=====", "====UserListPopWindowK.onMyGetBootom=====")
        if (NetworkUtils.isNetworkConnected(context)) {
            isRefresh = false
            isGetBootom = true
            // pageNum is incremented before the request and restored if the request fails.
            pageNum++
            if (presenter != null) {
                presenter!!.loadPayUserList(aid, "" + pageNum)
            }
        } else {
            ToastUtils.show(context.resources.getString(R.string.network_error))
            setFooterVisible(false)
        }
    }

    fun onMyRefresh() {
        Logger.log("====UserListPopWindowK.onMyRefresh=====", "====UserListPopWindowK.onMyRefresh=====")
        if (NetworkUtils.isNetworkConnected(context)) {
            isRefresh = true
            isGetBootom = false
            pageNum = 0
            if (presenter != null) {
                presenter!!.loadPayUserList(aid, "" + pageNum)
            }
        } else {
            ToastUtils.show(context.resources.getString(R.string.network_error))
            // Offline, no response will come to end the refresh indicator, so it is ended here.
            listView.onRefreshComplete()
        }
    }

    /**
     * isRefresh and isGetBootom are reset, and the refresh indicator ended, after every
     * response.
     */
    override fun getArticalPayUserListView(payBean: PayCommentBean?) {
        if (payBean != null) {
            if (payBean.isSuccess() && payBean.getList() != null && payBean.getList().size > 0) {
                if (isRefresh) {
                    if (payDataList == null) {
                        payDataList = ArrayList()
                    } else {
                        payDataList?.clear()
                    }
                }

                if (isGetBootom) {
                    if (payDataList == null) {
                        payDataList = ArrayList()
                    }
                }

                payDataList?.addAll(payBean.getList())
                adapter?.notifyDataSetChanged()

                // Ten or more rows counts as a full page, so the footer is shown to offer more;
                // for example, 10 rows shows it and 4 rows hides it.
                if (payBean.getList().size >= 10) {
                    setFooterVisible(true)
                } else {
                    setFooterVisible(false)
                }

                if (isRefresh) {
                    listView.onRefreshComplete()
                }
                isRefresh = false
                isGetBootom = false
            } else {
                // An empty refresh clears the list and ends the indicator; an empty load-more only
                // steps pageNum back, for example from 2 to 1.
                if (isRefresh) {
                    if (payDataList == null) {
                        payDataList = ArrayList()
                    } else {
                        payDataList?.clear()
                    }
                    adapter?.notifyDataSetChanged()
                    listView.onRefreshComplete()
                }
                if (isGetBootom && pageNum > 0) {
                    pageNum--
                }
                isRefresh = false
                isGetBootom = false
                setFooterVisible(false)
            }
        } else {
            // A null bean comes from the presenter's error path, and no rows change.
            if (isRefresh) {
                listView.onRefreshComplete()
            }
            if (isGetBootom && pageNum > 0) {
                pageNum--
            }
            isRefresh = false
            isGetBootom = false
            setFooterVisible(false)
        }
    }

    override fun getArticle(data: HashMap<String, String>) {
    }

    fun setFooterVisible(visible:Boolean) {
        listView?.let {
            if (visible) {
                // A new FooterView is created only when one is added. Removal always
                // targets the attached one.
                // The footer is added only when the list does not already report exactly one
                // footer.
                if (listView.getFooterViewsCount() != 1) {
                    footerView = FooterView(context)
                    footerView?.setTextView(context.resources.getString(R.string.newslist_more_loading_text))
                    footerView?.setGravity(Gravity.CENTER)
                    footerView?.setTextView(context.resources.getString(R.string.newslist_more_loading_text))
                    listView.addFooterView(footerView)
                }
            } else {
                listView.removeFooterView(footerView)
            }
        }
    }
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(msg: String?) {

    }

    override fun showNetError() {

    }

}
