/*
 * Shows an e-paper's layouts and their news items in one scrolling list, either as plain rows or
 * as cards. Loading starts in loadLayouts, which calls loadEPaper when the repository has no
 * cached catalogue, and loadEPaper calls loadLayouts again once it has one. A successful layout
 * response is flattened into papers (each layout header followed by its news rows), and layoutList
 * keeps a matching entry per header with its flat position. The selector popup and scrollToPaper
 * use layoutList to jump within the list. pendingData carries the current request across retries,
 * error clicks and resumes, and a sticky event sets isScrollToTop, which the next successful load
 * consumes.
 */
package com.torberio.activity.digital.epaper.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.galvovex.common.util.GrayUtils
import com.galvovex.common.util.Logger
import com.hjq.toast.ToastUtils
import com.torberio.activity.R
import com.zalratec.activity.common.CommonParams
import com.torberio.activity.digital.EmptyViewFragment
import com.torberio.activity.digital.callback.EPaperRepository
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.digital.epaper.bean.EPaperLayoutResponse
import com.torberio.activity.digital.epaper.ui.grid.NewsListAdapter
import com.torberio.activity.digital.epaperhistory.bean.EPaperResponse
import com.torberio.activity.digital.util.ClickGuard
import com.torberio.activity.util.DensityUtils
import com.torberio.activity.widget.AutoScrollListView
import com.torberio.activity.widget.LayoutPopupWindow

import java.util.Calendar

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also the click listener for the selector text, title bar and error layout, all dispatched by
 * view id in onClick.
 */
class EPaperListFragment : EmptyViewFragment(), View.OnClickListener {
    private var loaded = false

    //版面选择器
    private var selectView: TextView? = null
    private var errorLayout: LinearLayout? = null
    private var titleImage: ImageView? = null
    /**
     * Created in onCreateView only when isCardMode is true, so isCardMode must be set before the
     * view is created.
     */
    var gridAdapter: NewsListAdapter? = null
    /**
     * Created in onCreateView only when isCardMode is false.
     */
    var listAdapter: com.torberio.activity.digital.adapter.NewsListAdapter? = null
    var listView: AutoScrollListView? = null
    /**
     * Last layout position passed to scrollToPaper; reset to -1 when that position is past the end
     * of layoutList.
     */
    private var selectedIndex = 0

    /**
     * 版列表
     */
    var popupWindow: LayoutPopupWindow? = null
    /**
     * Besides the base empty view, greys the title image under a gray theme and makes the error
     * layout clickable, so a tap retries through onClick with pendingData.
     */
    override fun showEmptyView() {
        super.showEmptyView()
        if (theme.themeGray == 1) {
            GrayUtils.setGray(titleImage)
        }
        errorLayout?.setOnClickListener(this)
    }

    private var titleLayout: RelativeLayout? = null //版标题显示栏RelativeLayout
    var dateView: TextView? = null
    @JvmField
    var pendingData: String? = ""
    var isScrollToTop = false
    var isCardMode = false //是否为卡片样式
    /**
     * Holds the last successful response; it is replaced only in onSuccess and is left untouched
     * on error.
     */
    var layoutResponse = EPaperLayoutResponse()
    /**
     * Reads repository.cachedEpapers on success instead of the result argument. It calls
     * loadLayouts again only when that cache is non-empty, so an empty catalogue ends at the empty
     * view rather than bouncing back into loadEPaper.
     */
    fun loadEPaper() {
        EPaperRepository.getInstance().loadEpapers(
            object : ResultCallback<EPaperResponse> {
                override fun onStart() {
                    setLoading(true)
                }

                override fun onSuccess(result: EPaperResponse) {
                    val cached = EPaperRepository.getInstance().cachedEpapers
                    if (cached == null || cached.papers == null || cached.papers.size <= 0) {
                        setLoading(false)
                        showEmptyView()
                        return
                    }
                    loadLayouts(pendingData ?: "")
                }

                override fun onError(result: EPaperResponse) {
                    setLoading(false)
                    showEmptyView()
                }
            },
            null
        )
    }

    /**
     * Stores data before any network call, so the error-click retry and onResume repeat the same
     * request.
     */
    fun loadLayouts(data: String) {
        if (isRemoving || !isAdded || isDetached || activity!!.isFinishing) return
        pendingData = data
        val catalogue = EPaperRepository.getInstance().cachedEpapers
        if (catalogue == null || catalogue.papers == null || catalogue.papers.size <= 0) {
            setLoading(false)
            loadEPaper()
            return
        }
        // Defaults: the first catalogue paper and an empty index_art; both are replaced only when
        // data splits into at least two parts.
        var paperid = "" + catalogue.papers[0].id
        var index_art = ""
        if (!TextUtils.isEmpty(data)) {
            // Trailing empty parts are dropped. "12:3" gives paperid "12" and index_art "3". "12:"
            // leaves one part and keeps the defaults. "12:3:4" uses only the first two parts.
            val datas = data.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (datas.size >= 2) {
                paperid = datas[0]
                index_art = datas[1]
            }
        }
        EPaperRepository.getInstance()
            .loadLayouts(paperid, index_art, object : ResultCallback<EPaperLayoutResponse> {
                override fun onStart() {
                    setLoading(true)
                }

                override fun onSuccess(response: EPaperLayoutResponse?) {
                    // Runs before the null and attachment check, so even a discarded response
                    // clears the spinner and the empty view.
                    hideEmptyView()
                    setLoading(false)
                    if (response == null || isDetached || !isAdded || resources == null) return
                    // The weekday suffix is empty unless the date is three numeric dash-separated
                    // parts; see formatWeekday.
                    if (dateView != null) dateView!!.text = response.date + "  " + formatWeekday(
                        response.date
                    )
                    layoutResponse = response
                    // Both lists are rebuilt from scratch, so layoutList positions always describe
                    // the current papers.
                    papers.clear()
                    layoutList.clear()
                    // sum is the flat position in papers of the next layout header. For layouts
                    // with 2 and 3 news items, the first header gets sum 0 with news at 1–2, and
                    // the second gets sum 3 with news at 4–6.
                    var sum = 0
                    var paperIndex = 1
                    if (response.layouts != null && response.layouts.size > 0) {
                        var x = 0
                        val xY = response.layouts.size - 1
                        while (x <= xY) {
                            val paperMap = HashMap<String, Any>()
                            val map = HashMap<String, String>()
                            // Layouts with a null or empty list are skipped entirely. They get no
                            // header and no layoutList entry, and they do not advance paperIndex.
                            if (response.layouts[x].list != null && response.layouts[x].list.size > 0) {

                                // 是否是卡片样式
                                paperMap["paperIndex"] = paperIndex
                                var indexLabel = ""
                                if (isCardMode) {
                                    // Zero-pads the card label to two digits: 3 becomes "03 " and
                                    // 12 becomes "12 ". In list mode the label stays empty.
                                    indexLabel = if (paperIndex < 10) "0" + paperIndex + " " else paperIndex.toString() + " "
                                }
                                paperIndex++
                                paperMap["name"] = "$indexLabel${response.layouts[x].layoutName} ${response.layouts[x].name}"
                                // 是版
                                paperMap["type"] = 0
                                map["sum"] = ("" + sum)
                                if (!isDetached && isAdded) {
                                    // Only the tiled style (epaper_style 0) stores a name in the
                                    // layoutList entry; in other styles the entry carries only its
                                    // sum.
                                    if (application.configBean.EpaperSetting.epaper_style == 0) {//平铺样式
                                        map["name"] = response.layouts[x].name
                                    }
                                }
                                sum += 1 + response.layouts[x].list.size
                                papers.add(paperMap)
                                layoutList.add(map)
                                var y = 0
                                val yY = response.layouts[x].list.size - 1
                                while (y <= yY) {
                                    val newsMap = HashMap<String, Any>()
                                    // 是新闻
                                    newsMap["type"] = 1
                                    newsMap["title"] = response.layouts[x].list[y].title
                                    newsMap["pic1"] = response.layouts[x].list[y].pic1
                                    newsMap["id"] = response.layouts[x].list[y].id
                                    newsMap["curl"] = response.layouts[x].list[y].curl
                                    newsMap["version"] = response.layouts[x].list[y].version
                                    papers.add(newsMap)
                                    y++
                                }
                            }
                            x++
                        }
                    }
                    // Only card mode shows the empty view when no news was built; list mode leaves
                    // an empty list showing.
                    if (isCardMode) {
                        if (gridAdapter != null) gridAdapter!!.setData(papers, activity as Context)
                        if (gridAdapter != null) gridAdapter!!.notifyDataSetChanged()
                        if (papers.size <= 0) showEmptyView()
                    } else {
                        if (listAdapter != null) listAdapter!!.setData(papers, activity as Context)
                        if (listAdapter != null) listAdapter!!.notifyDataSetChanged()
                    }
                    // One-shot: the flag set by paperListRefreshEV is cleared after the first
                    // scroll.
                    if (isScrollToTop) {
                        listView?.smoothScrollToPositionFromTop(0, 0)
                        isScrollToTop = false
                    }
                }

                // Clearing layoutList stops the selector from opening with stale layouts, because
                // onClick requires a non-empty layoutList.
                override fun onError(response: EPaperLayoutResponse?) {
                    layoutList.clear()
                    setLoading(false)
                    showEmptyView()
                }
            })
    }

    // 版与新闻的集合
    val papers = ArrayList<HashMap<String, Any>>()

    // 版的集合（唯一）
    val layoutList = ArrayList<HashMap<String, String>>()

    /**
     * i is a position in layoutList, as shown in the popup. ItemClickListener always passes false
     * for isCardMode, so popup picks go through the list branch.
     */
    fun scrollToPaper(i: Int, isCardMode: Boolean) {
        selectedIndex = i
        if (layoutList.size > 0) {
            val sum: Int
            // An out-of-range position maps to sum -1. The tiled branch still scrolls with it,
            // while the list branch skips the scroll.
            if (selectedIndex > layoutList.size - 1) {
                sum = -1
                selectedIndex = -1
            } else {
                sum = layoutList[selectedIndex]["sum"]!!.toInt()
            }
            if (application.configBean.EpaperSetting.epaper_style == 0) {//平铺样式
                (view?.findViewById<View>(R.id.fragment2_lv) as AutoScrollListView)
                    .setSelection(sum)
                (view?.findViewById<View>(R.id.fragment2_lv) as AutoScrollListView)
                    .smoothScrollToPositionFromTop(sum, 0)
                (view?.findViewById<View>(R.id.fragment2_lv) as AutoScrollListView)
                    .isSelected = true
            } else {
                if (isCardMode) {
                    //卡片样式
                    val currentPaperIndex = (selectedIndex + 1).toString()
                    var isPaperIndexInList = false
                    var defaultIndex = -1
                    var x = 0
                    val xY = papers.size - 1
                    while (x <= xY) {
                        // News entries have no paperIndex, so their value becomes the string
                        // "null" and never matches; only headers can match.
                        if (currentPaperIndex == papers[x]["paperIndex"].toString()) {
                            isPaperIndexInList = true
                            defaultIndex = x
                            break
                        }
                        x++
                    }
                    if (isPaperIndexInList && defaultIndex > -1) {
                        (view?.findViewById<View>(R.id.fragment2_lv) as AutoScrollListView)
                            .setSelection(defaultIndex)
                    }
                } else {
                    //列表样式
                    if (sum > -1)
                        (view?.findViewById<View>(R.id.fragment2_lv) as AutoScrollListView)
                            .setSelection(sum)
                }
            }
            // Dismissing triggers the listener set in onClick, which clears popupWindow.
            if (popupWindow != null)
                popupWindow!!.dismiss()
        }
    }

    /**
     * Returns the weekday name for a dash-separated date, or "" on any failure, because every
     * parsing error is caught.
     */
    fun formatWeekday(timeStr: String): String {
        return try {
            var weekday = ""
            // The input is expected as three dash-separated integers: year, month and day. Any
            // other shape, including a non-numeric part, yields "".
            val dates = timeStr.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (dates.size == 3) {
                var year = 0
                var month = 0
                var day = 0
                year = dates[0].toInt()
                month = dates[1].toInt()
                day = dates[2].toInt()
                val c = Calendar.getInstance()
                // Calendar months are zero-based, so month 1 is stored as 0. Time-of-day fields
                // stay at the current moment and do not affect the weekday.
                c[year, month - 1] = day
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which matches weekdays slots
                // 1–7.
                val w = c[Calendar.DAY_OF_WEEK]
                weekday = weekdays[w]
            }
            weekday
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Slot 0 is empty so that Calendar.DAY_OF_WEEK values can index the array directly.
     */
    private val weekdays = arrayOf("", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
    override fun onClick(v: View?) {
        // Applies to every click handled here, including error retries.
        if (ClickGuard.isFastClick()) return // 防止快速点击执行多次
        if (v?.id == R.id.tv_epaperlist_selectitem) {
            //选择器点击
            val location = IntArray(2)
            // location[1] is the selector's screen y, which is handed to the popup together with a
            // 100dp value.
            selectView?.getLocationOnScreen(location)
            if (layoutList.size > 0) {
                // A new popup is built on each click from the current layoutList, and its item
                // clicks go to scrollToPaper.
                popupWindow =
                    LayoutPopupWindow(
                        application.screenWidth, activity, ItemClickListener(),
                        DensityUtils.dp2px(context, 100f), location[1], layoutList
                    )
                if (popupWindow?.contentView != null) {
                    // Losing focus dismisses the popup, and the dismiss listener below then clears
                    // the field.
                    popupWindow?.contentView!!.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                        if (!hasFocus && popupWindow != null) {
                            popupWindow!!.dismiss()
                        }
                    }
                }
                popupWindow?.isFocusable = true
                popupWindow?.showAsDropDown(selectView, 0, 0)
                popupWindow?.update()
                // Clearing the field lets the focus listener and scrollToPaper see that no popup
                // is open.
                popupWindow?.setOnDismissListener {
                    Logger.debug("popWinSelectItem", "dismiss")
                    popupWindow = null
                }
            }
        } else if (v?.id == R.id.fragment2_error) {
            // Hides the error layout and retries with the last requested data.
            errorLayout?.visibility = View.GONE
            loadLayouts(pendingData ?: "")
        }
    }

    inner class ItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, i: Int, id: Long) {
            scrollToPaper(i, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids registering twice, which EventBus rejects. Being sticky,
        // paperListRefreshEV receives the last posted refresh event right after registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // container is inherited from EmptyViewFragment; the inflated root is assumed to be a
        // RelativeLayout.
        container =
            inflater.inflate(R.layout.fragment_epaperlist, parent, false) as RelativeLayout
        titleLayout = container!!.findViewById(R.id.epaper_list_title)
        if (titleLayout != null)
            titleLayout!!.setOnClickListener(this)
        listView = container!!.findViewById(R.id.lv_news)
        dateView = container!!.findViewById(R.id.main_date)
        selectView = container!!.findViewById(R.id.tv_epaperlist_selectitem)
        if (selectView != null)
            selectView!!.setOnClickListener(this)
        errorLayout = container!!.findViewById(R.id.fragment2_error)
        titleImage = container!!.findViewById(R.id.epaperList_title_img)

        // Card mode hides the title bar, uses the grid adapter and adds 12dp side margins. The
        // cast needs listView's layout params to be LinearLayout params.
        if (isCardMode) {
            if (titleLayout != null) titleLayout!!.visibility = View.GONE
            gridAdapter = NewsListAdapter()
            listView?.setAdapter(gridAdapter)
            val params = listView?.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = DensityUtils.dp2px(context, 12f)
            params.rightMargin = DensityUtils.dp2px(context, 12f)
            listView?.layoutParams = params
        } else {
            listAdapter = com.torberio.activity.digital.adapter.NewsListAdapter()
            listView?.setAdapter(listAdapter)
        }
        // dialogColor is inherited and only tints the selector text.
        selectView?.setTextColor(dialogColor)

        return container!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so events stop only when the fragment is
        // destroyed, not when its view is.
        EventBus.getDefault().unregister(this)
    }


    private val messageHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message codes 1 and 2 show the same network failure toast.
                1 -> ToastUtils.show(resources.getString(R.string.base_net_fail_tips))
                2 -> ToastUtils.show(resources.getString(R.string.base_net_fail_tips))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            // Each resume reloads while loaded is false, reusing pendingData.
            loadLayouts(pendingData ?: "")
        }
    }

    /**
     * As a sticky subscriber, this receives the last posted EpaperListRefreshEvent on registration. The
     * flag is consumed and reset by the next successful layout load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun paperListRefreshEV(paperRefreshME: CommonParams.EpaperListRefreshEvent) {
        isScrollToTop = paperRefreshME.flag
    }

    /**
     * Looks up the progress bar on every call. When the view has not been created yet or the bar
     * is absent, it does nothing, so network callbacks that arrive early or late do not fail here.
     */
    fun setLoading(isLoading: Boolean) {
        if (view?.findViewById<View>(R.id.pro_newslist) != null) {
            (view?.findViewById<View>(R.id.pro_newslist) as MaterialProgressBar)
                .setVisibility(if (isLoading) View.VISIBLE else View.GONE)
        }
    }

}
