/*
 * Lets the user search the subscription columns under the column id passed in the extras, and
 * subscribe to or unsubscribe from a result. A keyword sent from the search icon or the keyboard's
 * search action goes to SearchSubPresenter. Its JSON reply comes back through
 * searchSubColumnsView, which turns it into string maps in dataList for SubRecommendListAdapter.
 * Subscribe toggles arrive as sticky EventBus events: subRecAddEV records the chosen column and
 * action, and subColFollow sends them through SubFollowPresenter. Later events flip a row's state
 * or rerun the search, and onDestroy posts a sticky result for other screens.
 */
package com.torberio.activity.subscribe.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.hjq.toast.ToastUtils
import com.torberio.activity.R
import com.torberio.activity.ReaderApplication
import com.torberio.activity.base.BaseActivity
import com.zalratec.activity.common.CommonParams.SelectedSubscribeToggledEvent
import com.zalratec.activity.common.CommonParams.ColumnSubscribeToggledEvent
import com.zalratec.activity.common.CommonParams.FlagTextsHolder
import com.zalratec.activity.common.CommonParams.TextFlagPair
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.login.OneKeyLoginManager
import com.torberio.activity.presenter.SearchSubPresenter
import com.torberio.activity.presenter.SubFollowPresenter
import com.torberio.activity.subscribe.adapter.SubRecommendListAdapter
import com.torberio.activity.subscribe.bean.FolSubscribeBean
import com.torberio.activity.subscribe.bean.SearchSubscribeBean
import com.torberio.activity.util.NetworkUtils
import com.torberio.activity.util.EditTextHelper
import com.torberio.activity.util.StringUtils
import com.torberio.activity.util.EditTextUtils
import com.torberio.activity.view.SearchSubColumnsView
import com.torberio.activity.view.SubscribeBaseView
import com.torberio.activity.widget.ListViewOfNews
import com.torberio.activity.widget.TypefaceEditText
import com.torberio.activity.widget.TypefaceTextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchSubActivityK : BaseActivity(), SearchSubColumnsView, SubscribeBaseView, TextView.OnEditorActionListener {
    /**
     * Set from the FlagTextsHolder flag; true means subscribe and false means unsubscribe, and it
     * decides `type`.
     */
    var isAdd = false
    /**
     * Becomes true only after a follow request whose first column result succeeded; onDestroy
     * reads it to decide whether to post a TextFlagPair.
     */
    var isSubFol = false
    /**
     * Guards against overlapping follow requests: subRecAddEV clears it after starting one, and
     * both callbacks of subColFollow set it back.
     */
    var clickState = true
    var softInputManager: EditTextHelper? = null

    /**
     * This same list instance is handed to the adapter, so it must be changed in place (clear/add)
     * and never reassigned, or the adapter would keep showing the old rows.
     */
    var dataList = ArrayList<HashMap<String, String>>()

    var subSearchImlK: SearchSubPresenter? = null
    var subFollowImlK: SubFollowPresenter? = null
    var adapter: SubRecommendListAdapter? = null
    var subSearchBean: SearchSubscribeBean = SearchSubscribeBean()
    var subFolBean: FolSubscribeBean = FolSubscribeBean()
    /**
     * "1" or "0", taken from the second text of the last FlagTextsHolder and passed as the first
     * argument of subscribeFollow.
     */
    var isUserSubscribe = "0"
    var uid = ""
    /**
     * Null when the extras lack "cid"; every search call checks for null or empty first, so no
     * search runs in that case.
     */
    var cid: String? = ""
    /**
     * Column id of the row the last toggle event named; subColFollow sends it and subFreshRecState
     * uses it to find the row to flip.
     */
    var selectId = ""
    var type = "1" // 默认：0取消订阅 1订阅

    override fun getLightThemeRes(): Int {
        return R.style.MyAppTheme
    }

    override fun getDarkThemeRes(): Int {
        return R.style.MyAppThemeDark
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_sub_more
    }

    override fun getLegacyLayoutId(): Int {
        return 0
    }

    override fun isToolbarEnabled(): Boolean {
        // Hides the keyboard as a side effect each time the base class asks whether the toolbar is
        // enabled.
        softInputManager?.hideSoftInput()
        return true
    }

    override fun getTitleText(): String {
        return resources.getString(R.string.sub_search_title)
    }

    override fun parseExtras(extras: Bundle?) {
        this.cid = extras?.getString("cid")
    }

    @SuppressLint("SuspiciousIndentation")
    override fun initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect, and the
        // translucent flag is cleared so the color is not overlaid.
        if (DeviceUtils.canSetStatusBarColor()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = dialogColor// 设置状态栏颜色
        }

    }


    @SuppressLint("SuspiciousIndentation")
    override fun initData() {
        // Holds an empty uid when no account is signed in; the search still runs with that value.
        uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
        softInputManager = EditTextHelper.create(findViewById<TypefaceEditText>(R.id.sub_more_search_tv))
        findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.setOnEditorActionListener(this)
        EditTextUtils.applyColor(findViewById<TypefaceEditText>(R.id.sub_more_search_tv), dialogColor);
        if (DeviceUtils.isAutoShowKeyboard()) {
            findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.post {
                findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.requestFocus()
                softInputManager?.showSoftInput()
            }
        }
        // The click listener is set after this call, so this click does not run the listener that
        // hides layout_error.
        findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.performClick()
        // Tapping the field hides the empty-result panel left by an earlier search.
        findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.setOnClickListener {
            findViewById<LinearLayout>(R.id.layout_error)!!.visibility = View.GONE
        }

        subSearchImlK = SearchSubPresenter(this)
        adapter = SubRecommendListAdapter(dataList, this, this)
        findViewById<ListViewOfNews>(R.id.sub_more_lv)!!.adapter = adapter
        findViewById<ImageView>(R.id.sub_more_search_iv)!!.setOnClickListener{
            softInputManager?.hideSoftInput()
            // Searches only when the keyword and cid are both non-empty; unlike onEditorAction,
            // the old rows stay until the reply arrives.
            if (findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.text.toString() != "" && cid != null && cid!= "") {
                subSearchImlK?.searchSubColumns(cid!!, uid, findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.text.toString())
            }
        }
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showNetError() {

    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {

    }


    override fun onNetDisConnect() {

    }

    override fun showError(errorMsg: String?) {

    }

    fun showException(s: String?) {

    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering before posting keeps this instance from receiving its own TextFlagPair.
        EventBus.getDefault().unregister(this)
        if (isSubFol) {
            // Sticky so that a screen registering later still receives it; it carries the type of
            // the last request, "1" for subscribe or "0" for unsubscribe.
            EventBus.getDefault().postSticky(TextFlagPair(type, true));
        }
    }

    override fun onEditorAction(
        view: TextView?, actionId: Int, event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Clears the old results before the new request, so a search that fails or finds
            // nothing never leaves stale rows on screen.
            dataList?.clear()
            adapter?.notifyDataSetChanged()
            softInputManager?.hideSoftInput()
            if (findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.text.toString() != "" && cid != null && cid!= "") {
                subSearchImlK?.searchSubColumns(cid!!, uid, findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.text.toString())
            }
            // Returning true consumes the search action; any other action returns false and the
            // widget handles it.
            return true
        }
        return false
    }


    /**
     * Handles three failure cases differently: an empty reply shows sub_no_data, an unsuccessful
     * reply shows sub_search_no_data and the server's msg, and a success with no columns keeps the
     * current error text and shows a fixed toast.
     */
    override fun searchSubColumnsView(str: String) {
        if (str != "") {
            subSearchBean = SearchSubscribeBean.objectFromData(str)
            if (subSearchBean.isSuccess()) {
                // Cleared only on success, so a failed search keeps the old rows in memory, but
                // the list is hidden below.
                dataList.clear()
                if (subSearchBean.subCols != null && subSearchBean.subCols.size > 0) {
                    for (item in subSearchBean.subCols) {
                        var map = HashMap<String, String>()
                        // The "" + prefix turns every value into a string, so a null field becomes
                        // "null" and a number such as 12 becomes "12".
                        map.put("columnID", "" + item.columnID)
                        map.put("imgUrl", "" + item.imgUrl)
                        map.put("columnName", "" + item.columnName)
                        map.put("description", "" + item.description)
                        // Stored as "true" or "false"; subFreshRecState compares against the
                        // literal "true" when flipping it.
                        map.put("isSubscribed", "" + item.isIsSubscribed())
                        map.put("columnStyle", item.columnStyle)
                        // Rows not marked as user subscriptions get userID "0", whatever the
                        // item's userID holds.
                        if ("1" == item.isUserSubscribe) {
                            map.put("isUserSubscribe", "1")
                            map.put("userID", item.userID)
                        } else {
                            map.put("isUserSubscribe", "0")
                            map.put("userID", "0")
                        }
                        dataList.add(map)
                    }
                    adapter?.notifyDataSetChanged()
                    findViewById<LinearLayout>(R.id.layout_error)!!.visibility = View.GONE
                    findViewById<View>(R.id.sub_more_sort_lay)!!.visibility = View.GONE
                    findViewById<ListViewOfNews>(R.id.sub_more_lv)!!.visibility = View.VISIBLE
                } else {
                    // This branch leaves view_error_tv with whatever text it already had, unlike
                    // the other two failure branches.
                    findViewById<LinearLayout>(R.id.layout_error)!!.visibility = View.VISIBLE

                    if (themeData.themeGray == 1) {// 灰色模式
                        val matrix = ColorMatrix()
                        // Saturation 0 turns the error image grayscale when the theme is in gray
                        // mode; the same block repeats in each failure branch.
                        matrix.setSaturation(0f)
                        findViewById<ImageView>(R.id.view_error_iv)!!.colorFilter = ColorMatrixColorFilter(matrix)
                    }

                    findViewById<View>(R.id.sub_more_sort_lay)!!.visibility = View.GONE
                    findViewById<ListViewOfNews>(R.id.sub_more_lv)!!.visibility = View.GONE

                    ToastUtils.show("暂无相关订阅号信息!")
                }
            } else {
                findViewById<LinearLayout>(R.id.layout_error)!!.visibility = View.VISIBLE

                if (themeData.themeGray == 1) {// 灰色模式
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)
                    findViewById<ImageView>(R.id.view_error_iv)!!.colorFilter = ColorMatrixColorFilter(matrix)
                }

                findViewById<TypefaceTextView>(R.id.view_error_tv)!!.text = resources.getString(R.string.sub_search_no_data)
                findViewById<View>(R.id.sub_more_sort_lay)!!.visibility = View.GONE
                findViewById<ListViewOfNews>(R.id.sub_more_lv)!!.visibility = View.GONE
                ToastUtils.show(subSearchBean.msg)
            }
        } else {
            findViewById<LinearLayout>(R.id.layout_error)!!.visibility = View.VISIBLE

            if (themeData.themeGray == 1) {// 灰色模式
                val matrix = ColorMatrix()
                matrix.setSaturation(0f)
                findViewById<ImageView>(R.id.view_error_iv)!!.colorFilter = ColorMatrixColorFilter(matrix)
            }

            findViewById<TypefaceTextView>(R.id.view_error_tv)!!.text = resources.getString(R.string.sub_no_data)
            findViewById<View>(R.id.sub_more_sort_lay)!!.visibility = View.GONE
            findViewById<ListViewOfNews>(R.id.sub_more_lv)!!.visibility = View.GONE
            ToastUtils.show("暂无相关订阅号信息!")
        }
    }


    fun subColFollow() {
        // Reads the uid again just before the request, so a login completed after initData is
        // picked up.
        uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
        // subFollowImlK must have been created first; subRecAddEV constructs it right before
        // calling this, otherwise the safe call sends nothing.
        subFollowImlK?.subscribeFollow(isUserSubscribe, uid, selectId, type, object : ResultCallback<String?> {
            override fun onStart() {

            }

            override fun onError(error: String?) {
                clickState = true
                ToastUtils.show(resources.getString(R.string.sub_dy_fail))
            }

            override fun onSuccess(data: String?) {
                clickState = true
                if (data != null && data != "") {
                    subFolBean = FolSubscribeBean.objectFromData(data)
                    // 只看第一个栏目的结果
                    val iterator = subFolBean.cids.iterator()
                    // An empty cids list counts as failure, and no SelectedSubscribeToggledEvent is sent.
                    if (iterator.hasNext() && iterator.next().isSuccess()) {
                        // Only this success path sets isSubFol, which later makes onDestroy post
                        // the sticky TextFlagPair.
                        isSubFol = true
                        EventBus.getDefault().postSticky(SelectedSubscribeToggledEvent(true))
                    }
                    clickState = true

                }
            }
        })
    }


    /**
     * Sticky, so a TextFlagPair posted earlier is delivered as soon as initViews registers and may
     * run before initData; the null check below creates the presenter in that case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecBackState(event: TextFlagPair) {
        Logger.log("====subFreshRecBackState====", "====SearchSubActivityK====" + event.flag)
        if (event.flag) {
            uid = if (accountInfo != null) "" + accountInfo!!.uid else ""
            if (subSearchImlK == null) {
                subSearchImlK = SearchSubPresenter(this)
            }
            // Reruns the current keyword with the refreshed uid, so subscription states in the
            // results match the account.
            if (findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.text.toString() != "" && cid != null && cid!= "") {
                subSearchImlK?.searchSubColumns(cid!!, uid, findViewById<TypefaceEditText>(R.id.sub_more_search_tv)!!.text.toString())
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subFreshRecState(event: ColumnSubscribeToggledEvent) {
        Logger.log("====subFreshRecState====", "====SearchSubActivityK====" + event.flag)
        if (event.flag) {
            for (item in dataList) {
                // Flips only rows whose columnID equals selectId; for example "true" becomes
                // "false". A second delivery of the same event would flip the row back.
                if (item["columnID"] == selectId) {
                    item["isSubscribed"] = if (item["isSubscribed"] == "true") "false" else "true"
                }
            }
            adapter?.notifyDataSetChanged()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subRecAddEV(subRecAddMessEvent: FlagTextsHolder) {
        isAdd = subRecAddMessEvent.flag
        selectId = subRecAddMessEvent.first
        Logger.log("====subRecAddEV====" + subRecAddMessEvent.flag, "========" + subRecAddMessEvent.first)
        // A blank or "0" second text means "0", and any other value, such as "5", means "1".
        if (StringUtils.isBlank(subRecAddMessEvent.second) || "0" == subRecAddMessEvent.second) {
            isUserSubscribe = "0"
        } else {
            isUserSubscribe = "1"
        }
        if (isAdd) {
            type = "1"
        } else {
            type = "0"
        }
        if (readApp.isLogins) {
            // A signed-in user with uType above 0, no mobile number and a config that requires
            // binding is sent to phone binding instead, and no request is made.
            if((accountInfo!=null&&accountInfo!!.getuType()>0)&&
                StringUtils.isEmpty(accountInfo!!.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone){// 需先绑定手机号
                var bundle = Bundle()
                bundle.putBoolean("isBingPhone",true)
                bundle.putBoolean("isChangePhone",false)
                OneKeyLoginManager(context as Activity,context, bundle,true)

                // Removed before returning so the sticky event is not delivered again when a
                // subscriber registers later.
                EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
                return
            }

            // Created on each accepted event; clickState below stops a second request while one is
            // still pending.
            subFollowImlK = SubFollowPresenter(this)
            if (clickState) {
                subColFollow()
                clickState = false
            }
        } else {
            // A user who is not logged in is sent to login, and the choice is dropped once the
            // sticky event is removed below.
            OneKeyLoginManager(this,context, null)
        }
        // Removing the sticky event stops a later register, such as a new instance of this screen,
        // from replaying the same toggle.
        EventBus.getDefault().removeStickyEvent(subRecAddMessEvent)
    }


}
