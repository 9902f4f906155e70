/*
 * Shows a list of recommended subscription columns under one parent column id and lets the user
 * subscribe to or unsubscribe from each one. The parent id and title come from the launching
 * intent's extras. initData binds the adapter to dataList and asks SubListPresenter for the
 * columns, which come back through getRecSubColumns. Row taps arrive as FlagTextsHolder events:
 * they record the target column and direction, then either send a follow request through
 * subColFollow or open one-key login. A successful follow posts sticky events, and this screen's
 * own handler flips the row's flag; login, logout and refresh events reload the list with the
 * current uid.
 */
package com.torberio.activity.subscribe.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.hjq.toast.ToastUtils
import com.zalratec.activity.common.CommonParams
import com.torberio.activity.R
import com.torberio.activity.ReaderApplication
import com.torberio.activity.ThemeData
import com.torberio.activity.base.NewsListBaseActivity
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.digital.util.ClickGuard
import com.torberio.activity.login.OneKeyLoginManager
import com.torberio.activity.presenter.SubFollowPresenter
import com.torberio.activity.presenter.SubListPresenter
import com.torberio.activity.subscribe.adapter.SubRecommendListAdapter
import com.torberio.activity.subscribe.bean.FolSubscribeBean
import com.torberio.activity.subscribe.bean.RecSubscribeBean
import com.torberio.activity.util.DensityUtils
import com.torberio.activity.util.NetworkUtils
import com.torberio.activity.util.StringUtils
import com.torberio.activity.view.MySubscribeView
import com.torberio.activity.view.RecSubColumnsView
import com.torberio.activity.view.SubscribeBaseView
import com.torberio.activity.widget.ListViewOfNews
import com.torberio.activity.widget.TypefaceTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订阅-订阅主页推荐--更多
 */
class SubHomeMoreActivityK : NewsListBaseActivity(), MySubscribeView, RecSubColumnsView,
    SubscribeBaseView, NewsListBaseActivity.ListLoadCallback {
    override fun getLightThemeRes(): Int {
        return R.style.MyAppTheme
    }

    override fun getDarkThemeRes(): Int {
        return R.style.MyAppThemeDark
    }
    /**
     * 推荐订阅数据
     */
    var mRecSubBean: RecSubscribeBean = RecSubscribeBean()
    /**
     * Loads the recommended columns. It is created in initData, or lazily in subFreshRecBackState
     * if an event arrives first.
     */
    var subListImlK: SubListPresenter? = null
    /**
     * 订阅栏目列表数据
     */
    var mRecColData = arrayListOf<RecSubscribeBean.RecSubColsBean>()

    var isVs = false

    /**
     * Backing list shared with the adapter, one string map per column. Handlers change it in place
     * and then call notifyDataSetChanged, so it must never be replaced with a new list.
     */
    var dataList = arrayListOf<HashMap<String, String>>()

    var adapter: SubRecommendListAdapter? = null


    /**
     * Account uid, or an empty string when no account is signed in. It is read again before each
     * request so that login changes are picked up.
     */
    var uid = ""
    var subFolBean: FolSubscribeBean = FolSubscribeBean()
    var subFollowImlK: SubFollowPresenter? = null
    /**
     * Parent column id from the extras. Because parseExtras uses a string template, a missing
     * extra becomes the text "null".
     */
    var cid = ""
    var columnName = ""
    /**
     * Column id taken from the last tap event. The follow request and the row toggle in
     * subFreshRecState both use it.
     */
    var selectId = ""
    /**
     * Direction of the follow request: "1" when the tap event asked to add, "0" otherwise.
     */
    var type = "1"
    var isAdd = false
    /**
     * True while no follow request is pending. It is cleared when a request starts and set again
     * in both callbacks, so repeated taps during a request are ignored.
     */
    var clickState = true
    /**
     * Becomes true after any successful follow. onDestroy uses it to tell other screens to
     * refresh.
     */
    var isSubFol = false

    var themeData: ThemeData = ReaderApplication.applicationContext as ThemeData

    /**
     * "1" when the tap event's second value is non-blank and not "0", otherwise "0". It is passed
     * through to the follow request.
     */
    var isUserSubscribe = "0"

    override fun getTitleText(): String {
        val columTitle = resources.getString(R.string.subscribe_recommend)
        // Checks for the literal "null" as well as blank text, because a missing columnName extra
        // is stored as "null" by parseExtras.
        return if (!StringUtils.isBlank(columnName) && "null" != columnName) {
            columnName
        } else {
            columTitle
        }
    }

    override fun parseExtras(extras: Bundle?) {
        cid = "${extras?.getString("cid")}"
        columnName = "${extras?.getString("columnName")}"
    }

    override fun initViews() {
        // Registers here so that events are received from the start. onResume registers again
        // inside a try block, since EventBus throws when an already registered subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        setSwipeBackEnable(true)

        if (DeviceUtils.isLollipopOrLater()) {
            val window: Window = window
            // Clears translucent status and sets the bar-background flag so that statusBarColor
            // takes effect and the bar uses the dialog color.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = readApp.dialogColor
        }

        findViewById<View>(R.id.sub_recommend_title_lay)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sub_recommend_lay)!!.visibility = View.GONE
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.sub_recommend_bot_lay)!!.visibility = View.GONE
    }

    override fun getRecSubColumns(response: String) {
        if (response != "") {
            mRecSubBean = RecSubscribeBean.objectFromData(response)
            if (mRecSubBean.isSuccess) {
                // Empties the previous list before the reference is replaced by the parsed list.
                mRecColData?.clear()
                mRecColData = mRecSubBean.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>
                // Cleared in place rather than reassigned, because the adapter holds this same
                // list.
                dataList?.clear()
                for (recData in mRecColData) {
                    val map = HashMap<String, String>()
                    // Every value goes through a string template, so a null field is stored as
                    // "null". isSubscribed is stored as "true" or "false", which subFreshRecState
                    // later toggles.
                    map["columnID"] = "${recData.columnID}"
                    map["imgUrl"] = "${recData.imgUrl}"
                    map["columnName"] = "${recData.columnName}"
                    map["isSubscribed"] = "${recData.isIsSubscribed}"
                    map["description"] = "${recData.description}"
                    map["columnStyle"] = "${recData.columnStyle}"
                    dataList.add(map)
                }
                // A new footer view is inflated on every successful response, but the check below
                // attaches it only while the list's footer count is not 1.
                val moreLayout: View =
                    LayoutInflater.from(this).inflate(R.layout.view_sub_footer, null)
                val moreTv: TextView = moreLayout.findViewById<TextView>(R.id.sub_footer_tv)!!
                moreTv.setTextColor(dialogColor)
                moreTv.setOnClickListener {
                    if (!ClickGuard.isFastClick()) {
                        val intent = Intent()
                        intent.putExtra("cid", cid)
                        intent.setClass(this, SubMoreActivity::class.java)
                        startActivity(intent)
                    }
                }
                // 底部“更多”只添加一次
                if (findViewById<ListViewOfNews>(R.id.sub_recommend_lv)!!.footerViewsCount != 1) {
                    findViewById<ListViewOfNews>(R.id.sub_recommend_lv)!!.addFooterView(moreLayout)
                }
                adapter?.notifyDataSetChanged()
            } else {
                ToastUtils.show("${mRecSubBean.msg}")
            }
        }
    }

    override fun initData() {
        uid = if (accountInfo != null) {
            "${accountInfo!!.uid}"
        } else {
            ""
        }
        // 请求推荐订阅栏目
        subListImlK = SubListPresenter(this, this, null)
        // The request runs before the adapter is bound below. The response fills dataList and
        // calls notifyDataSetChanged on the adapter once it exists.
        subListImlK?.loadRecSubColumns(cid, uid)

        adapter = SubRecommendListAdapter(dataList, this, this)
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv)!!.adapter = adapter
        findViewById<ListViewOfNews>(R.id.sub_recommend_lv)!!.onRefreshComplete()
        (findViewById<TypefaceTextView>(R.id.sub_recommend_tv)!!.background as GradientDrawable).setStroke(
            DensityUtils.dip2px(context, 0.5f),
            dialogColor
        )
        findViewById<TypefaceTextView>(R.id.sub_recommend_tv)!!.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                intent.putExtra("cid", cid)
                intent.setClass(this, SubMoreActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onNetConnected(netType: NetworkUtils.NetType?) {
    }

    override fun onNetDisConnect() {
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun onMyRefresh() {
    }

    override fun isLoadMoreEnabled(): Boolean {
        return true
    }

    override fun onMyGetBootom() {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_sub_recommend
    }

    override fun getLegacyLayoutId(): Int {
        return 0
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Cancels the column request still in flight so that its callback does not run on a
        // destroyed screen.
        subListImlK?.cancelRequests()
        EventBus.getDefault().unregister(this)
        // Posted after unregistering, so this instance does not receive the sticky TextFlagPair.
        // Screens that are registered for it reload their lists.
        if (isSubFol) {
            EventBus.getDefault()
                .postSticky(CommonParams.TextFlagPair(type, true))
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // The unregister and register calls in onPause and onResume limit event delivery to
            // while the screen is visible. Sticky events posted while paused are delivered again
            // on resume, which is why the handlers remove them after use.
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
    }

    override fun getMySubscribe(response: String) {
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showNetError() {
    }

    override fun showError(msg: String?) {
    }

    fun showException(msg: String?) {
    }

    /**
     * 退出登录后刷新
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(logoutEvent: CommonParams.LogoutEvent) {
        // Acts only when the app reports a logged-out state. The list is emptied and reloaded with
        // an empty uid, so subscribe flags reflect no account.
        if (!readApp.isLogins) {
            if (dataList != null) {
                dataList?.clear()
                adapter?.notifyDataSetChanged()
            }
            uid = if (accountInfo != null) {
                "${accountInfo!!.uid}"
            } else {
                ""
            }
            // 请求订阅栏目接口
            subListImlK?.loadRecSubColumns(cid, uid)
        }
    }

    /**
     * 刷新登录信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(accountHolder: CommonParams.AccountHolder) {
        // Mirrors loginout. It reloads only when the app reports a logged-in state, so the rows
        // show the new account's subscribe flags.
        if (readApp.isLogins) {
            if (dataList != null) {
                dataList?.clear()
                adapter?.notifyDataSetChanged()
            }
            uid = if (accountInfo != null) {
                "${accountInfo!!.uid}"
            } else {
                ""
            }
            // 请求订阅栏目接口
            subListImlK?.loadRecSubColumns(cid, uid)
        }
    }

    /**
     * 订阅
     */
    fun subColFollow() {
        uid = if (accountInfo != null) {
            "${accountInfo!!.uid}"
        } else {
            ""
        }
        // 请求订阅接口
        subFollowImlK?.subscribeFollow(
            isUserSubscribe,
            uid,
            selectId,
            type,
            object : ResultCallback<String?> {
                override fun onError(error: String?) {
                    clickState = true
                    ToastUtils.show("${resources.getString(R.string.sub_dy_fail)}")
                }

                override fun onStart() {
                }

                override fun onSuccess(foll: String?) {
                    // Only the first entry of cids is inspected, because the loop breaks after one
                    // pass whether or not that entry succeeded. On success two sticky events are
                    // posted: SubscribeResultEvent for other screens, and
                    // SelectedSubscribeToggledEvent, which reaches subFreshRecState here to flip
                    // the row.
                    if (foll != null && foll != "") {
                        subFolBean = FolSubscribeBean.objectFromData(foll)
                        // 只处理第一个栏目的结果
                        for (folBean in subFolBean.cids) {
                            if (folBean.isSuccess) {
                                isSubFol = true
                                EventBus.getDefault().postSticky(
                                    CommonParams.SubscribeResultEvent(true, folBean.cid, subFolBean.type)
                                )

                                EventBus.getDefault().postSticky(CommonParams.SelectedSubscribeToggledEvent(true))
                                ToastUtils.show("${folBean.msg}")
                            }
                            break
                        }
                    }
                    // Set again after any non-error response, including an empty or failed one, so
                    // that the next tap can send a request.
                    clickState = true
                }
            })

    }

    /**
     * 刷新数据和按钮状态
     * 更新本页面的订阅按钮状态
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecBackState(reFreshMess: CommonParams.TextFlagPair) {
        Logger.debug("====subFreshRecBackState====", "====SubHomeMoreActivityK====" + reFreshMess.flag)
        // A false flag triggers no reload. The sticky event is still removed below, so it is not
        // replayed on the next registration.
        if (reFreshMess.flag) {
            uid = if (accountInfo != null) {
                "${accountInfo!!.uid}"
            } else {
                ""
            }
            if (subListImlK == null) {
                subListImlK = SubListPresenter(this, this, null)
            }
            subListImlK?.loadRecSubColumns(cid, uid)
        }
        EventBus.getDefault().removeStickyEvent(reFreshMess)
    }

    /**
     * 刷新数据和按钮状态
     * 更新本页面的订阅按钮状态
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subFreshRecState(reFreshMess: CommonParams.SelectedSubscribeToggledEvent) {
        Logger.debug("====subFreshRecState====", "====SubHomeMoreActivityK====" + reFreshMess.flag)
        if (reFreshMess.flag) {
            // Flips every row whose columnID equals selectId. For example, "true" becomes "false",
            // while "false", "null" or a missing value becomes "true".
            for (i in dataList.indices) {
                if (dataList.get(i)["columnID"] == selectId) {
                    dataList.get(i)["isSubscribed"] = when (dataList.get(i)["isSubscribed"]) {
                        "true" -> "false"
                        else -> "true"
                    }
                }
            }
            adapter?.notifyDataSetChanged()
        }
        EventBus.getDefault().removeStickyEvent(reFreshMess)
    }

    /**
     * 订阅取消订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subHomeMoreAddEV(subRecAddMessEvent: CommonParams.FlagTextsHolder) {
        // The event carries the add flag, the column id in first, and the user-subscribe marker in
        // second. For example, (true, "12", "0") gives type "1" and isUserSubscribe "0".
        isAdd = subRecAddMessEvent.flag
        selectId = subRecAddMessEvent.first
        Logger.debug(
            "====subRecAddEV====" + subRecAddMessEvent.flag,
            "========" + subRecAddMessEvent.first
        )
        isUserSubscribe = if (!StringUtils.isBlank(subRecAddMessEvent.second) && "0" != subRecAddMessEvent.second) {
            "1"
        } else {
            "0"
        }
        type = if (isAdd) {
            "1"
        } else {
            "0"
        }
        if (readApp.isLogins) {
            // A new presenter is created for each logged-in tap. When clickState is false the tap
            // is dropped rather than queued.
            subFollowImlK = SubFollowPresenter(this)
            if (clickState) {
                subColFollow()
                clickState = false
            }
        } else {
            // Not logged in: one-key login starts with isdetail set to true, and no request is
            // sent. refreshLoginInfo reloads the list once login succeeds.
            val bundle = Bundle()
            bundle.putBoolean("isdetail", true)
            OneKeyLoginManager(this, context, bundle)
        }
        EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
    }


}
