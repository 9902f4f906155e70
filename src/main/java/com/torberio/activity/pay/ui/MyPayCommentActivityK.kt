/*
 * Screen that lists the signed-in user's paid items page by page and serves as the view for
 * MyPayListPresenter. initData binds the adapter to payDataList, creates the presenter and
 * requests page 0. Pull-to-refresh and reaching the bottom arrive in onMyRefresh and
 * onMyGetBootom, which set the inherited isRefresh or isGetBootom flag before requesting a page.
 * getMyPayListView reads those flags to replace or append rows, shows a footer when a full page
 * arrives and steps the page back when a load-more brings nothing. pageNum and uid are also
 * written to and read from a Parcel.
 */
package com.torberio.activity.pay.ui

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.hjq.toast.ToastUtils
import com.torberio.activity.R
import com.torberio.activity.ReaderApplication
import com.torberio.activity.ThemeData
import com.torberio.activity.base.NewsListBaseActivity
import com.torberio.activity.pay.PayCommentBean
import com.torberio.activity.pay.adapter.MyPayListAdapter
import com.torberio.activity.pay.view.MyPayListView
import com.torberio.activity.pay.presenter.MyPayListPresenter
import com.torberio.activity.util.NetworkUtils
import com.torberio.activity.widget.ListViewOfNews

/**
 * Describe:我的付费/互动
 */
class MyPayCommentActivityK() : NewsListBaseActivity(), MyPayListView,NewsListBaseActivity.ListLoadCallback, Parcelable {
    var pageNum: Int = 0
    var uid = ""
    var payBean: PayCommentBean? = null
    /**
     * This same instance goes to the adapter in initData, so it is cleared and filled in place;
     * assigning a new ArrayList here would leave the adapter showing the old one.
     */
    var payDataList:ArrayList<PayCommentBean.ListBean>? = ArrayList()
    var myPayListAdapterK: MyPayListAdapter? = null
    var myPayListPresenterImlK: MyPayListPresenter? = null

    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData

    /**
     * Restores only pageNum and uid; the non-null assertion throws if the parcel holds a null
     * string for uid.
     */
    constructor(parcel: Parcel) : this() {
        pageNum = parcel.readInt()
        uid = parcel.readString()!!
    }

    override fun getTitleText(): String {
        return ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_pay
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_my_pay_comment
    }

    override fun getLegacyLayoutId(): Int {
        return 0
    }

    override fun initViews() {
        if (DeviceUtils.canSetStatusBarColor()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = dialogColor
        }
        setSwipeBackEnable(true)
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun onNetDisConnect() {
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {
    }

    override fun parseExtras(intent: Bundle?) {
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun showError(msg: String?) {
    }


    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showNetError() {
    }

    fun showException(msg: String?) {
    }

    override fun getDarkThemeRes(): Int {
        return R.style.MyAppThemeDark
    }

    override fun getLightThemeRes(): Int {
        return R.style.MyAppTheme
    }

    override fun getMyPayListView(payBean: PayCommentBean?) {
        if (payBean != null) {
            // A response counts as data only if it reports success and holds at least one item;
            // anything else falls to the empty branch below.
            if (payBean.isSuccess() && payBean.getList() != null && payBean.getList().size > 0) {
                // A refresh replaces the rows, while a load-more keeps them and appends the new
                // page.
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
                myPayListAdapterK?.notifyDataSetChanged()
                findViewById<ListViewOfNews>(R.id.my_pay_comment_lv)!!.visibility = View.VISIBLE


                // Ten or more items is treated as a full page, so a footer invites another load;
                // for example, 7 items marks the last page and no footer is shown.
                if (payBean.getList().size >= 10) {
                    addFootViewForPayListView(true)
                } else {
                    addFootViewForPayListView(false)
                }
            } else {
                if (isRefresh) {
                    if (payDataList == null) {
                        payDataList = ArrayList()
                    } else {
                        payDataList?.clear()
                        myPayListAdapterK?.notifyDataSetChanged()
                    }
                }
                // For example, after a request for page 3 returns nothing, pageNum goes back to 2,
                // so the next scroll asks for page 3 again.
                if (isGetBootom && pageNum > 0) {
                    pageNum--
                }
                addFootViewForPayListView(false)
            }
        } else {
            // A null bean comes from the presenter's error path: the list is hidden, and in grey
            // mode the empty-state image is desaturated.
            if (isGetBootom && pageNum > 0) {
                pageNum--
            }
            val listOfNews = findViewById<ListViewOfNews>(R.id.my_pay_comment_lv)!!
            listOfNews.visibility = View.GONE
            if (this.readApp.isOneKeyGray) {
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                val filter = ColorMatrixColorFilter(matrix)
                findViewById<ImageView>(R.id.my_pay_comment_no_data_iv)!!.colorFilter = filter
            }
        }
    }

    override fun initData() {
        // uid is taken from the account as text and reused by every later page request.
        uid = "" + accountInfo.uid
        payBean = PayCommentBean()
        findViewById<ListViewOfNews>(R.id.my_pay_comment_lv)!!.setLoadingColor(dialogColor)
        myPayListAdapterK = MyPayListAdapter(payDataList, this)
        findViewById<ListViewOfNews>(R.id.my_pay_comment_lv)!!.setAdapter(myPayListAdapterK)
        myPayListPresenterImlK = MyPayListPresenter(this)
        myPayListPresenterImlK?.loadMyPayList(uid, "" + pageNum)

        this.setListView(findViewById<ListViewOfNews>(R.id.my_pay_comment_lv), this)

        Logger.log("=====uid======", "" + accountInfo.uid)
    }

    //下拉刷新
    override fun onMyRefresh() {
        if (NetworkUtils.isNetworkConnected(context)) {
            isRefresh = true
            isGetBootom = false
            pageNum = 0
            myPayListPresenterImlK?.loadMyPayList(uid, "" + pageNum)
        } else {
            ToastUtils.show(resources.getString(R.string.network_error))
        }
        // The footer is removed and the refresh indicator ended at once, whether or not a request
        // went out.
        addFootViewForPayListView(false)
        findViewById<ListViewOfNews>(R.id.my_pay_comment_lv)!!.onRefreshComplete()
    }

    override fun onMyGetBootom() {
        if (NetworkUtils.isNetworkConnected(context)) {
            isRefresh = false
            isGetBootom = true
            // The page number advances before the request. A failed request puts it back.
            pageNum++
            myPayListPresenterImlK?.loadMyPayList(uid, "" + pageNum)
        } else {
            ToastUtils.show(resources.getString(R.string.network_error))
            addFootViewForPayListView(false)
        }
    }

    /**
     * Writes the same two fields, in the same order, that the Parcel constructor reads back; the
     * two orders must match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageNum)
        parcel.writeString(uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creator the Parcelable machinery uses to rebuild instances through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<MyPayCommentActivityK> {
        override fun createFromParcel(parcel: Parcel): MyPayCommentActivityK {
            return MyPayCommentActivityK(parcel)
        }

        override fun newArray(size: Int): Array<MyPayCommentActivityK?> {
            return arrayOfNulls(size)
        }
    }

}
