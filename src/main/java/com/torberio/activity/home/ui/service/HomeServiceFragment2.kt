/*
 * Shows a home-tab grid of service columns and opens the matching screen when one is tapped. After
 * the views are set up, a ServiceColumnsPresenter loads the columns and calls back
 * onServiceColumns. That method flattens group headers and their visible children into two
 * parallel lists: itemDataMaps feeds the HomeColumnAdapter and columnList is used for navigation.
 * It also builds a GridLayoutManager whose span lookup makes headers fill a whole row. onItemClick
 * reads both lists at the same position and dispatches on the item's style string, while the
 * visibility hooks recheck access for restricted columns and use columnsLoaded and isDirty to
 * avoid reloading. When home scrolling is enabled and host toolbar views were passed in, vertical
 * drags slide the toolbar and its container by 46dp, and the application-wide isZoom flag records
 * the collapsed state.
 */
package com.torberio.activity.home.ui.service

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvovex.common.util.DeviceUtils
import com.galvovex.common.util.Logger
import com.hjq.toast.ToastUtils
import com.wang.avi.AVLoadingIndicatorView
import com.torberio.activity.R
import com.torberio.activity.ReaderApplication
import com.torberio.activity.ThemeData
import com.torberio.activity.baoliao.ui.BaoLiaoActivity
import com.torberio.activity.base.AppBaseFragment
import com.torberio.activity.base.BaseActivity
import com.torberio.activity.bean.Column
import com.torberio.activity.bean.ExchangeColumnBean
import com.torberio.activity.bean.NewColumn
import com.torberio.activity.bean.ServiceBean
import com.torberio.activity.moderation.ShutUpManager
import com.torberio.activity.column.presenter.ServiceColumnsPresenter
import com.torberio.activity.column.view.ServiceColumnsView
import com.zalratec.activity.common.ArticleNavigator
import com.torberio.activity.common.reminder.DownloadNotifier
import com.torberio.activity.config.ShareHelper
import com.torberio.activity.digital.presenter.EpaperNavigator
import com.torberio.activity.digital.util.ClickGuard
import com.torberio.activity.home.ui.adapter.HomeColumnAdapter
import com.torberio.activity.home.ui.newsFragments.NewsColumnListActivity
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment
import com.torberio.activity.jifenMall.CreditActivity
import com.torberio.activity.login.OneKeyLoginManager
import com.torberio.activity.newsdetail.LinkAndAdvDetailService
import com.torberio.activity.political.ui.MyPoliticalListActivity
import com.torberio.activity.subscribe.ui.NewSubDetailActivityK
import com.torberio.activity.subscribe.ui.SubDetailActivityK
import com.torberio.activity.subscribe.ui.SubHomeMoreActivityK
import com.torberio.activity.subscribe.ui.SubListActivityK
import com.torberio.activity.subscribe.ui.SubMoreActivity
import com.torberio.activity.topicPlus.ui.TopicDetailActivity
import com.torberio.activity.util.DensityUtils
import com.torberio.activity.util.StatisticsManager
import com.torberio.activity.util.StringUtils
import com.torberio.activity.videoPlayer.ui.VideoListFragmentActivity
import com.torberio.activity.welcome.beans.ColumnClassifyResponse
import com.torberio.activity.welcome.presenter.ClientInfoUploader
import com.torberio.activity.widget.TypefaceTextView
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject

class HomeServiceFragment2 : AppBaseFragment, HomeColumnAdapter.OnColumnClickListener, ServiceColumnsView {

    /**
     * Read from the "Column" argument. A non-zero accessType together with allowUserGroupID
     * decides whether the grid may be shown at all, and the column's id and name are passed as the
     * parent in click statistics.
     */
    private var column: Column? = null
    /**
     * Attachment id passed to every loadColumns call, and 0 when the argument is missing. Every
     * use dereferences it with !!, so it must never be set to null.
     */
    private var thisAttId: Int? = 0

    /**
     * currentY, touchDownY and lastY hold, in pixels, the Y of the latest move event, of the down
     * event and of the previous move event. The touch listener compares currentY with lastY
     * against a 20 px threshold.
     */
    private var currentY = 0
    private var touchDownY = 0
    private var lastY = 0
    /**
     * Span width of an ordinary grid cell. The span lookup returns it for every position that is
     * not a group header.
     */
    private val singleSpan: Int? = 1
    /**
     * Grid column count, copied from showCols once a keyword has been parsed. It is also written
     * into each item map under "showclo" so the adapter sees the same value.
     */
    private var spanCount: Int? = 4
    /**
     * Columns per row, taken from the keyword's showCols and clamped to 2..4. It also selects the
     * item-count limits (12, 13 or 20) beyond which drags slide the toolbar and below which
     * onUserVisible sets a fixed top padding.
     */
    private var showCols = 4
    private val themeData: ThemeData = ReaderApplication.applicationContext as ThemeData
    private var adapter: HomeColumnAdapter? = null
    /**
     * Adapter data, one map per visible grid cell with keys type ("0" header, "1" child), column,
     * style, url and showclo. Entry i must describe the same cell as columnList[i], because
     * onItemClick indexes both lists with the adapter position.
     */
    private var itemDataMaps = ArrayList<HashMap<String, String>>()
    /**
     * NewColumn built for each grid cell, in the same order as itemDataMaps. onItemClick reads its
     * ids, links and keyword to navigate.
     */
    private var columnList = ArrayList<NewColumn>()
    /**
     * The default-switch name, flag and position are not reset between loads. Once a default group
     * has been found, later loads skip the search and scroll to the position remembered from the
     * first load.
     */
    private var defaultSwitchName = ""
    private var defaultSwitchFound = false
    private var defaultPosition = 0

    /**
     * View types onItemClick reacts to. A click reported with any other view type does nothing.
     */
    private val typeSingle = 1
    private val typeDouble = 2
    /**
     * Written by setSpanSize inside the span lookup and returned at its end. It holds only the
     * result of the most recent getSpanSize call.
     */
    private var currentSpanSize = 1
    /**
     * From the "isHomeScroll" argument. Together with FenceSetting.isScroll it turns on the extra
     * top padding and the toolbar-sliding touch handling.
     */
    private var isHomeScroll: Boolean = false
    /**
     * Host views passed through the second constructor. They stay null when the no-argument
     * constructor is used.
     */
    private var toolbarContainer: LinearLayout? = null
    private var toolbarTopV1: View? = null
    private var logoSearchLayout: LinearLayout? = null
    private var toolHeaderLine: View? = null
    private var toolbarTopV0: View? = null
    private var isTopVisible = true//toolbar是否是显示的
    /**
     * Last Y handed to setHeaderOffset by the touch listener. Nothing in this class reads it back.
     */
    private var toolbarOffset: Float? = 0f
    /**
     * Host toolbar. When it is null, toolbar sliding and the 46dp scroll compensation in
     * onUserVisible and onUserInvisible are skipped.
     */
    private var toolbar: Toolbar? = null

    //toolbar展示样式
    private var toolbarMode: Int? = 0
    /**
     * Kept so that animateToolbar can cancel a slide that is still running before it starts the
     * next one.
     */
    private var toolbarAnimator: ObjectAnimator? = null
    private var layoutAnimator: ObjectAnimator? = null
    private var valueAnimator: ValueAnimator? = null

    /**
     * No-argument constructor, which is also the one Android uses when it recreates a fragment.
     * All host toolbar views stay null, so the toolbar-sliding paths are skipped.
     */
    constructor() : super()

    /**
     * Receives views owned by the host screen and keeps references so it can animate them
     * directly. Sliding only happens when mode, stored in toolbarMode, is 0.
     */
    constructor(
        homeToolbar: Toolbar,
        layout_toolbar_container: LinearLayout,
        toolbar_top_v1: View,
        logo_search_custom_column_layout: LinearLayout,
        toolHeaderLine: View,
        mode: Int,
        toolbar_top_v0: View
    ) : super() {
        toolbar = homeToolbar
        this.toolbarContainer = layout_toolbar_container
        this.toolbarTopV1 = toolbar_top_v1
        this.logoSearchLayout = logo_search_custom_column_layout
        this.toolHeaderLine = toolHeaderLine
        this.toolbarMode = mode
        this.toolbarTopV0 = toolbar_top_v0
    }

    override fun handleArguments(arguments: Bundle) {
        column = arguments.getSerializable("Column") as Column?
        thisAttId = if (arguments.containsKey("thisAttID")) {
            arguments.getInt("thisAttID")
        } else {
            0
        }
        isHomeScroll = arguments.getBoolean("isHomeScroll", false)
    }

    override fun initViews() {
        // Retry from the error layout. showErrorState(false) hides the error and shows the
        // spinner, then a fresh presenter with retryCount 0 reloads the same attachment id.
        requireView().findViewById<LinearLayout>(R.id.layout_error)!!.setOnClickListener {
            showErrorState(false)
            columnPresenter = ServiceColumnsPresenter(this)
            columnPresenter?.retryCount = 0
            columnPresenter?.loadColumns(thisAttId!!)
        }
        // Both the argument and the remote config must enable home scrolling before any padding or
        // touch handling is installed.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            // A toolbar must be present, toolbarMode must be 0 and the header flag must be "1". In
            // that case an 86dp top padding leaves room for toolbar plus header; in all other
            // cases 46dp is used. Both paddings add the status bar offset.
            if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.setPadding(0, DensityUtils.dp2px(context, 86f) + getStatusBarOffset(), 0, 0)
                // Watches drags on the grid. The listener returns false, so the RecyclerView still
                // receives every event and scrolls normally.
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.setOnTouchListener { v, event ->
                    val y: Float = event.y
                    val translationY: Float = toolbar!!.translationY
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            touchDownY = event.y.toInt()
                            setHeaderOffset(touchDownY.toFloat())
                            lastY = touchDownY
                        }
                        MotionEvent.ACTION_MOVE -> {

                            currentY = event.y.toInt()
                            "$lastY" + "Action_up" + currentY + "<==========>" + (currentY - lastY)
                            // Only grids with more cells than the limit for their column count
                            // slide the toolbar: more than 12 for 2 columns, 13 for 3 and 20 for
                            // 4. Because lastY is updated on every move, the 20 px is measured
                            // between consecutive move events. For example, with 4 columns and 21
                            // cells, a move from y 500 to 470 gives -30 and collapses the toolbar.
                            if (showCols == 2) {
                                if (itemDataMaps.size > 12) { //支持12个
                                    if (abs(currentY - lastY) > 20)
                                        animateToolbar(0, currentY, lastY)
                                }
                            } else if (showCols == 3) {
                                if (itemDataMaps.size > 13) { //支持13个
                                    if (abs(currentY - lastY) > 20)
                                        animateToolbar(0, currentY, lastY)
                                }
                            } else if (showCols == 4) {
                                if (itemDataMaps.size > 20) { //支持20个
                                    if (abs(currentY - lastY) > 20)
                                        animateToolbar(0, currentY, lastY)
                                }
                            }
                            setHeaderOffset(y)
                            lastY = currentY
                        }
                    }
                    false
                }
            } else {
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.setPadding(0, DensityUtils.dp2px(context, 46f) + getStatusBarOffset(), 0, 0)
            }
        }
        // The scroll listener is attached before the first load so location-button visibility
        // follows scrolling from the start.
        addScrollListener()
        columnPresenter = ServiceColumnsPresenter(this)
        columnPresenter?.retryCount = 0


        // For restricted columns, firstVisible is replaced by the host activity's user-group
        // check. The activity must be a BaseActivity, or the cast throws ClassCastException.
        column?.let {
            if (it.accessType != 0) {
                firstVisible =
                    (activity as BaseActivity).checkColumnContainUserGroupID(it.accessType, it.allowUserGroupID)
            }
        }
        // Loads only when the column may be shown and this fragment is the selected page of its
        // parent. A column that may not be shown gets the restriction overlay instead.
        if (this.firstVisible) {
            if (this.isFragmentSelected(this.parentFragment)) {
                columnPresenter?.loadColumns(thisAttId!!)
            }
        } else {
            showRestrictError(true)
        }
    }

    /**
     * Hides the parent's location button while the list scrolls down and shows it while it scrolls
     * up. The listener is only added when the config enables automatic location checks and the
     * parent is a NewsViewPagerFragment using the home location.
     */
    fun addScrollListener() {
        if (!app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            return
        }
        if (parentFragment != null && parentFragment is NewsViewPagerFragment) {
            if (!(parentFragment as NewsViewPagerFragment).useHomeLocation) {
                return
            }
            requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.addOnScrollListener(object:
                RecyclerView.OnScrollListener() {
                // Sum of every dy since the listener was attached; it grows while the content
                // scrolls toward its end.
                private var scrollOffset = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    //上滑隐藏，下拉显示
                    scrollOffset += dy
                    // A dy of 0 falls into the else branch and shows the button.
                    if (dy > 0) {
                        (parentFragment as NewsViewPagerFragment).setLocationButtonVisible(false)
                    } else {
                        (parentFragment as NewsViewPagerFragment).setLocationButtonVisible(true)
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // canScrollVertically(-1) is false only when the list is already at its top,
                    // which makes isTopVisible true.
                    val canScrollVertically = requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.canScrollVertically(-1)// 大于0向下，小于0向上
                    isTopVisible = !canScrollVertically//如果再向上，条件不成立，换种方式，滑动距离
                    // Second way to count as top: the summed offset equals the pixel value of 46dp
                    // exactly. The comparison is strict equality, so an offset of 47dp does not
                    // match.
                    if (!isTopVisible && (abs(scrollOffset) == abs(DensityUtils.dp2px(context, 46f)))) {
                        //滑动距离已经达到，可以认为列表回到顶部 显示节点
                        isTopVisible = true//toolbar是否是显示的
                        "$scrollOffset----1111111111111111---> ???$isTopVisible"
                    }
                }
            })
        }
    }

    /**
     * Runs each time the page becomes visible. For restricted columns it rechecks group access and
     * login, toggles the restriction overlay and loads if nothing has been loaded yet. For other
     * columns it loads while isDirty is still false. It then adjusts padding and the 46dp scroll
     * compensation for the shared toolbar state.
     */
    override fun onUserVisible() {
        if (column != null && column!!.accessType != 0) {
            firstVisible =
                (activity as BaseActivity).checkColumnContainUserGroupID(column!!.accessType, column!!.allowUserGroupID)
            if (this@HomeServiceFragment2.firstVisible) {
                if (app.isLogins) {
                    showRestrictError(false)
                    // onServiceColumns sets both columnsLoaded and isDirty, so after one
                    // successful delivery these visibility hooks stop reloading.
                    if (!columnsLoaded && !this.isDirty && isFragmentSelected(parentFragment)) {
                        columnPresenter?.loadColumns(thisAttId!!)
                    }
                } else {
                    showRestrictError(true)
                }
            } else {
                showRestrictError(true)
            }
        } else if (!isDirty && isFragmentSelected(parentFragment)) {
            columnPresenter?.loadColumns(thisAttId!!)
        }
        // Grids at or below the cell limit never trigger animateToolbar, so their top padding
        // follows the shared isZoom state instead: 46dp when collapsed and 86dp when expanded,
        // plus the status bar offset. For example, 10 cells in 3 columns while another tab has
        // collapsed the toolbar get 46dp.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (itemDataMaps.size <= 12 && showCols == 2) {
                val topPaddingPx = (if (ReaderApplication.getInstace().isZoom) DensityUtils.dp2px(context, 46f) else DensityUtils.dp2px(context, 86f))
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.setPadding(0, topPaddingPx + getStatusBarOffset(), 0, 0)
            } else if (itemDataMaps.size <= 13 && showCols == 3) {
                val topPaddingPx = (if (ReaderApplication.getInstace().isZoom) DensityUtils.dp2px(context, 46f) else DensityUtils.dp2px(context, 86f))
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.setPadding(0, topPaddingPx + getStatusBarOffset(), 0, 0)
            } else if (itemDataMaps.size <= 20 && showCols == 4) {
                val topPaddingPx = (if (ReaderApplication.getInstace().isZoom) DensityUtils.dp2px(context, 46f) else DensityUtils.dp2px(context, 86f))
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.setPadding(0, topPaddingPx + getStatusBarOffset(), 0, 0)
            }
        }
        // Compensates for a toolbar state changed on another page. If the toolbar is collapsed,
        // this list is at its top and it has not yet been shifted, it is scrolled 46dp once. If
        // the toolbar is expanded again and the list was shifted, it is scrolled back and the flag
        // is cleared.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null) {
                if (toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                    if (isTopVisible && ReaderApplication.getInstace().isZoom && !scrolledOnce) {
                        scrolledOnce = true
                        requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.scrollBy(0, DensityUtils.dp2px(context, 46f))
                    } else if (isTopVisible && !ReaderApplication.getInstace().isZoom && scrolledOnce) {
                        scrolledOnce = false
                        requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.scrollBy(0, -DensityUtils.dp2px(context, 46f))
                        Logger.d(logTag, "$isTopVisible-onUserInvisible\u4e4b\u884c\u5230\u6b64-${ReaderApplication.getInstace().isZoom}")
                    }
                }
            }
        }
    }

    /**
     * True while the list has been shifted by the 46dp compensation. Only onUserVisible and
     * onUserInvisible read and write it.
     */
    private var scrolledOnce = false

    /**
     * Fragment不可见
     */
    override fun onUserInvisible() {
        // Traced by case. When collapsed and already shifted, the list scrolls another 46dp
        // forward and the flag stays set. When expanded, it scrolls 46dp back and the flag is left
        // unchanged. When collapsed and not yet shifted, the second block scrolls 46dp and sets
        // the flag.
        Logger.d(logTag, "$isTopVisible-onUserInvisible-${ReaderApplication.getInstace().isZoom}")
        if (toolbar != null) {
            if (toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                if (isTopVisible && ReaderApplication.getInstace().isZoom && scrolledOnce) {
                    requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.scrollBy(0, DensityUtils.dp2px(context, 46f))
                } else if (isTopVisible && !ReaderApplication.getInstace().isZoom) {
                    requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.scrollBy(0, -DensityUtils.dp2px(context, 46f))
                }
            }
        }
        if (toolbar != null) {
            if (toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1"
                && isTopVisible && ReaderApplication.getInstace().isZoom && !scrolledOnce) {
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.scrollBy(0, DensityUtils.dp2px(context, 46f))
                scrolledOnce = true
            }
        }
    }

    /**
     * Left empty; loading is started by initViews and the visibility hooks.
     */
    override fun lazyLoadData() {}

    /**
     * Presenter callback with the loaded column and its service groups. It parses the column
     * count, rebuilds the parallel cell lists, installs a grid with full-width headers, creates
     * the adapter and scrolls to the default group. A null column or list shows the error state
     * instead.
     */
    override fun onServiceColumns(column: NewColumn?, services: MutableList<ServiceBean.ColumnsBeanX>?) {
        if (column != null && services != null) {
            // Both flags are set before the grid is built, so even an empty result stops the
            // visibility hooks from requesting again.
            columnsLoaded = true
            isDirty = true
            val spanPositions = ArrayList<Int>()
            val keyword = column.keyword
            // The keyword is JSON; text that is not valid JSON is treated as an empty object, so
            // showCols keeps its value. For example, {"showCols":6} becomes 4 and {"showCols":1}
            // becomes 2, and spanCount copies the result.
            if (!StringUtils.isEmpty(keyword)) {
                val json = try { JSONObject(keyword) } catch (e: JSONException) { JSONObject() }
                if (json.has("showCols")) {
                    showCols = json.getInt("showCols")
                }
                // 列数限制在2到4之间
                if (showCols < 2) showCols = 2
                else if (showCols > 4) showCols = 4
                spanCount = showCols
            }
            // The lists are rebuilt only when the column has sub columns and at least one group
            // arrived. Otherwise the earlier contents stay, and the grid below is rebuilt from
            // them if there are any.
            if (column.hasSubColumn > 0 && services.size > 0) { //有子栏目
                itemDataMaps.clear()
                columnList.clear()
                var spanPosition = 0
                for (i in 0 until services.size) {
                    val serviceBean = services[i]
                    // A hidden group is skipped together with all of its children.
                    if (serviceBean.isHide == 0) {
                        val itemData = HashMap<String, String>()
                        val subColumn = NewColumn()
                        subColumn.columnID = serviceBean.columnID
                        subColumn.columnStyle = serviceBean.columnStyle
                        subColumn.columnName = serviceBean.columnName
                        subColumn.description = serviceBean.description
                        subColumn.imgUrl = serviceBean.imgUrl
                        subColumn.linkUrl = serviceBean.linkUrl
                        subColumn.channelType = serviceBean.channelType
                        subColumn.isHide = serviceBean.isHide
                        subColumn.topCount = serviceBean.topCount
                        subColumn.hasSubColumn = serviceBean.hasSubColumn
                        subColumn.colSubType = serviceBean.colSubType
                        subColumn.linkAppType = serviceBean.linkAppType
                        subColumn.linkmpUserName = serviceBean.linkmpUserName
                        subColumn.linkmpPath = serviceBean.linkmpPath
                        subColumn.politicsType = serviceBean.politicsType
                        subColumn.linkappAndroidpkg = serviceBean.linkappAndroidpkg
                        // An empty relation id becomes "0" so the subscription branch of
                        // onItemClick can still convert it with toInt().
                        if (StringUtils.isEmpty(serviceBean.colSubRelID))
                            subColumn.colSubRelID = "0"
                        else
                            subColumn.colSubRelID = serviceBean.getColSubRelID()
                        subColumn.keyword = serviceBean.keyword
                        itemData["type"] = "0"
                        itemData["column"] = serviceBean.columnName
                        itemData["style"] = serviceBean.columnStyle
                        itemData["url"] = serviceBean.imgUrl
                        itemData["showclo"] = spanCount.toString() + ""
                        itemDataMaps.add(itemData)
                        columnList.add(subColumn)
                        // Counts the header plus each visible child, which is how far the next
                        // header's position moves.
                        var count = 1
                        // Children are examined when the group says it has sub columns or actually
                        // carries a non-empty child list.
                        if (serviceBean.hasSubColumn > 0 || serviceBean.columns.size > 0) {
                            var subCount = 0
                            val columnsBean = serviceBean.columns
                            val columnsBeanIterator: ListIterator<ServiceBean.ColumnsBeanX.ColumnsBeanService> = columnsBean.listIterator()
                            while (columnsBeanIterator.hasNext()) {
                                val subColumnService: ServiceBean.ColumnsBeanX.ColumnsBeanService = columnsBeanIterator.next()
                                val subHide = subColumnService.isHide
                                // A child whose isHide is null is treated as hidden and skipped.
                                if (subHide != null && subHide == 0) {
                                    subCount++
                                    val subItemData = HashMap<String, String>()
                                    val columnsBean = NewColumn()
                                    columnsBean.columnID = subColumnService.columnID.toInt()
                                    columnsBean.columnStyle = subColumnService.columnStyle
                                    columnsBean.columnName = subColumnService.columnName
                                    columnsBean.description = subColumnService.description
                                    columnsBean.imgUrl = subColumnService.imgUrl
                                    columnsBean.linkUrl = subColumnService.linkUrl
                                    columnsBean.channelType = subColumnService.channelType
                                    columnsBean.isHide = subColumnService.isHide.toInt()
                                    columnsBean.topCount = subColumnService.topCount.toInt()
                                    columnsBean.hasSubColumn = subColumnService.hasSubColumn.toInt()
                                    columnsBean.colSubType = subColumnService.colSubType.toInt()
                                    columnsBean.linkAppType = subColumnService.linkAppType.toInt()
                                    columnsBean.linkmpUserName = subColumnService.linkmpUserName
                                    columnsBean.linkmpPath = subColumnService.linkmpPath
                                    columnsBean.politicsType = subColumnService.politicsType.toInt()
                                    columnsBean.linkappAndroidpkg = subColumnService.linkappAndroidpkg
                                    if (StringUtils.isEmpty(subColumnService.colSubRelID))
                                        columnsBean.colSubRelID = "0"
                                    else
                                        columnsBean.colSubRelID = subColumnService.colSubRelID
                                    columnsBean.keyword = subColumnService.keyword
                                    subItemData["type"] = "1"
                                    subItemData["column"] = subColumnService.columnName
                                    subItemData["style"] = subColumnService.columnStyle
                                    subItemData["url"] = subColumnService.imgUrl
                                    subItemData["showclo"] = spanCount.toString() + ""
                                    itemDataMaps.add(subItemData)
                                    columnList.add(columnsBean)
                                    count++
                                }
                            }
                            // A group with no visible child is removed again, so no empty header
                            // remains. A kept group advances spanPosition by header plus children:
                            // a first group with 3 visible children gives 4, the index of the next
                            // header. Groups that never enter this branch stay as single cells and
                            // do not advance spanPosition.
                            if (subCount == 0) {
                                itemDataMaps.remove(itemData)
                                columnList.remove(subColumn)
                            } else {
                                spanPosition += count
                                spanPositions.add(spanPosition)
                            }
                        }
                    }
                }
            }

            // Layout, adapter and scroll target are only set up when at least one cell exists.
            if (itemDataMaps.size > 0) {
                val layoutManager = GridLayoutManager(activity, spanCount!!)
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Position 0 and every index in spanPositions span the full row; all others
                    // span singleSpan. Example with spanCount 4 and groups of 3 and 2 children:
                    // cells 0..6 and spanPositions [4, 7], so cells 0 and 4 take 4 spans and the
                    // rest take 1. The loop stops at the first match, and the result passes
                    // through currentSpanSize.
                    override fun getSpanSize(position: Int): Int {
                        //位置0和spanPositions中记录的分组标题位置占满一行，其余位置占一列
                        if (spanPositions.size > 0) {
                            val end = spanPositions.size
                            for (i in 0 until end) {
                                if (position == 0 || position == spanPositions[i]) {
                                    setSpanSize(spanCount!!)
                                    break
                                } else {
                                    setSpanSize(singleSpan!!)
                                }
                            }
                        } else {
                            if (position == 0) {
                                setSpanSize(spanCount!!)
                            } else {
                                setSpanSize(singleSpan!!)
                            }
                        }
                        return currentSpanSize
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.layoutManager = layoutManager
                // A two-column grid gets 7.5dp padding on every side. This replaces any top
                // padding set for home scrolling.
                if (spanCount != null && spanCount == 2) {
                    val space = DensityUtils.dp2px(context, 7.5f)
                    requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.setPadding(space, space, space, space)
                }
                adapter = HomeColumnAdapter(itemDataMaps, context, spanCount!!)
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.adapter = adapter
                // Picks the first group that has sub columns and is marked with
                // defaultSwitchPostion 1; later matches are ignored.
                if (services.size > 0) {
                    val length = services.size
                    for (i in 0 until length) {
                        val serviceBean = services[i]
                        if (!(!defaultSwitchFound && serviceBean.hasSubColumn > 0 && serviceBean.defaultSwitchPostion == 1)) {
                            continue
                        }
                        defaultSwitchName = serviceBean.columnName
                        defaultSwitchFound = true
                        break
                    }
                }
                if (defaultSwitchFound) {
                    if (itemDataMaps.size > 0) {
                        val size = itemDataMaps.size
                        for (j in 0 until size) {
                            // The first cell whose name contains the default name, compared
                            // case-sensitively, becomes the scroll target. A group's header comes
                            // before its children, so the header matches first unless an earlier
                            // cell's name also contains the text.
                            if (itemDataMaps[j]["column"]!!.contains(defaultSwitchName, false)) {
                                defaultPosition = j
                                break
                            }
                        }
                    }
                }
                // When no default was found, defaultPosition is still 0 and the grid stays at its
                // top.
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.scrollToPosition(defaultPosition)
                adapter!!.setOnColumnClickListener(this)
                requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.itemAnimator = DefaultItemAnimator()
            }
        } else {
            showErrorState(true)
        }
    }

    /**
     * Handles a tapped cell. A keyword naming a mini program opens it directly. Otherwise a
     * statistics event is sent and the cell's style picks the target screen, with most branches
     * also sending an optional click report. position indexes both itemDataMaps and columnList.
     */
    override fun onItemClick(view: View?, position: Int, viewType: Int) {
        val intent = Intent()
        val bundle = Bundle()
        if (viewType == typeSingle || viewType == typeDouble) {
            // A keyword holding both wxUserName and wxPath overrides the style. It opens that mini
            // program through ShareHelper and returns before statistics are sent.
            if (itemDataMaps[position].containsKey("style")) {
                val titleColumn = columnList[position].columnName
                val tempMaps = columnList[position].keyword
                if (!StringUtils.isEmpty(tempMaps)) {
                    try {
                        val json = JSONObject(tempMaps)
                        if (json.has("wxUserName") && json.has("wxPath")) {
                            val thirdTitle = titleColumn
                            val thirdUser = json.getString("wxUserName")
                            val thirdPath = json.getString("wxPath")
                            //判断是否同意隐私政策
                            val isLogin = ReaderApplication.getInstace().isAgreePrivacy
                            // Without privacy consent only the dialog is shown. Its answer goes to
                            // onPrivacyAgreed, and the mini program is not opened on this tap.
                            if (!isLogin) {
                                val activity = activity
                                if (activity is BaseActivity) {
                                    activity.showPrivacyDialog()
                                    activity.setmOnPrivacyClickListener { res ->
                                        onPrivacyAgreed(res)
                                    }
                                }
                            } else {
                                ShareHelper.openMiniProgram(activity, context, thirdTitle, thirdUser, thirdPath)
                            }
                            return
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            // Sent for every click that reaches the style dispatch. The parent id and name are
            // empty when no Column argument was given.
            StatisticsManager.getInstance().onColumnClick("" + columnList[position].columnID,
                if (column != null) column!!.columnId.toString() + "" else "",
                if (column != null) column?.columnName else "", columnList[position].columnName)

            // Unknown styles fall through to the empty else branch and open nothing.
            when (itemDataMaps[position]["style"]) {
                "直播" ->{
                    // When ClickGuard.isBlocked() is true, nothing opens and no click report is
                    // sent.
                    if(ClickGuard.isBlocked()) return
                    // A fresh Column copies the fields the service screen needs; this local
                    // shadows the column field.
                    val column = Column()
                    column.columnId = columnList[position].columnID
                    column.columnName = columnList[position].columnName
                    column.columnStyle = columnList[position].columnStyle
                    column.setColumnImgUrl(columnList[position].imgUrl)
                    column.columnType = columnList[position].channelType
                    activity?.let { it -> intent.setClass(it, ServiceComonActivityK::class.java) }
                    bundle.putSerializable("column", column)
                    bundle.putString("style", itemDataMaps[position]["style"])
                    bundle.putString("thisAttID", columnList[position].columnID.toString() + "")
                    bundle.putString("columnName", columnList[position].columnName)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    // The click report pattern used by most branches below. The reporter is
                    // created on first use and then reused. The payload is JSON text built by
                    // concatenation from the column id and a source label for the branch.
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnList[position].columnID + "\",\"category_column_source\":\"直播\"}")
                    }
                }
                "外链" -> {
                    bundle.putString("url", columnList[position].linkUrl)
                    bundle.putString("columnName", columnList[position].columnName)
                    // Links that StringUtils treats as e-book URLs open the link detail screen
                    // with extra flags; all other links open the web view screen.
                    if (StringUtils.isElecBookUrl(columnList[position].linkUrl)) {
                        bundle.putBoolean("isFxElecBookUrl", true)
                        bundle.putString("newsLink", columnList[position].linkUrl)
                        intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity::class.java)
                    } else {
                        intent.setClass(context, HomeServiceWebViewActivity::class.java)
                    }
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnList[position].columnID + "\",\"category_column_source\":\"外链\"}")
                    }
                }
                "电视" -> {
                    // This style and the next both convert the NewColumn and open the same TV and
                    // broadcast detail screen.
                    val items = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnList[position])
                    ArticleNavigator.openTvCastDetail(context, items)
                }
                "广播" -> {
                    val columnBean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnList[position])
                    ArticleNavigator.openTvCastDetail(context, columnBean)
                }
                "音频" -> {
                    // The audio list always opens. Afterwards a mini program (linkAppType 1) or an
                    // app package configured on the column is opened as well, and return then
                    // skips nothing further.
                    val columnBean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnList[position])
                    ArticleNavigator.openAudioList(context, columnBean.columnID.toString(), columnBean.columnName)
                    val columnBean2 = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnList[position])
                    if (columnBean2.linkAppType == 1) {
                        ShareHelper.openMiniProgram(activity, context, columnBean2.columnName, columnBean2.linkmpUserName, columnBean2.linkmpPath)
                        return
                    } else if (!StringUtils.isEmpty(columnBean2.linkappAndroidpkg)) {
                        ShareHelper.openApp(context, columnBean2.linkappAndroidpkg, columnBean2.columnName)
                        return
                    }
                }
                "视频" -> {
                    if (ClickGuard.isBlocked()) return
                    val column = Column()
                    column.columnId = columnList[position].columnID
                    column.columnName = columnList[position].columnName
                    column.columnStyle = columnList[position].columnStyle
                    column.setColumnImgUrl(columnList[position].imgUrl)
                    column.columnType = columnList[position].channelType
                    column.showColRead = columnList[position].showColRead
                    activity?.let { intent.setClass(it, VideoListFragmentActivity::class.java) }
                    bundle.putSerializable("column", column)
                    bundle.putString("columnName", columnList[position].columnName)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnList[position].columnID + "\",\"category_column_source\":\"视频\"}")
                    }
                }
                "报料" -> {
                    // A new report can only be started when no upload is running. The moderation
                    // check's answer is forwarded with the shared intent to
                    // onBaoLiaoPrivacyAgreed. The click report below is sent even when the waiting
                    // toast is shown.
                    if (!DownloadNotifier.getInstance().isDownloading) {
                        ShutUpManager.getInstance().checkShutUp(context) { agreed ->
                            onBaoLiaoPrivacyAgreed(intent, agreed)
                        }
                    } else {
                        ToastUtils.show(resources.getString(com.torberio.activity.R.string.baoliao_uploading_waiting))
                    }
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnList[position].columnID + "\",\"category_column_source\":\"报料\"}")
                    }
                }
                "跳转App" -> {
                    val columnBean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnList[position])
                    // linkAppType 1 opens a mini program behind the same privacy gate as above.
                    // Any other value opens the app package stored on the column.
                    if (columnBean.linkAppType == 1) {
                        //判断是否同意隐私政策
                        val isLogin = ReaderApplication.getInstace().isAgreePrivacy
                        if (!isLogin) {
                            val activity = activity
                            if (activity is BaseActivity) {
                                activity.showPrivacyDialog()
                                activity.setmOnPrivacyClickListener { res ->
                                    onPrivacyAgreed(res)
                                }
                            }
                        } else {
                            ShareHelper.openMiniProgram(activity, context, columnBean.columnName, columnBean.linkmpUserName, columnBean.linkmpPath)
                        }
                    } else {
                        ShareHelper.openApp(context, columnBean.linkappAndroidpkg, columnBean.columnName)
                    }
                }
                "新闻" -> {
                    bundle.putString("thisAttID", columnList[position].columnID.toString() + "")
                    bundle.putString("columnName", "" + columnList[position].columnName)
                    bundle.putSerializable("column", columnList[position])
                    intent.putExtras(bundle)
                    // Only hasSubColumn values above 1 open the paged list; 0 and 1 open the plain
                    // list.
                    if (columnList[position].hasSubColumn > 1) {
                        //首页分类带有子栏目
                        intent.setClass(activity.baseContext, HomeServiceViewPagerNewsListActivity::class.java)
                    } else {
                        //首页分类无子栏目
                        intent.setClass(activity.baseContext, HomeServiceNewsListActivity::class.java)
                    }
                    activity.startActivity(intent)
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnList[position].columnID + "\",\"category_column_source\":\"新闻\"}")
                    }
                }
                "问政" -> {
                    val column = columnList[position]
                    bundle.putString("columnName", column.columnName)
                    bundle.putBoolean("isMyPolitical", false)
                    bundle.putSerializable("column", column)
                    intent.putExtras(bundle)
                    intent.setClass(context, MyPoliticalListActivity::class.java)
                    startActivity(intent)
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + column.columnID + "\",\"category_column_source\":\"问政\"}")
                    }
                }
                "政情", "服务", "话题+", "问答+", "服务分类" -> {
                    // These styles share one service screen, which gets the style string so it can
                    // tell them apart. All of them report the same source label.
                    if (ClickGuard.isBlocked()) return
                    activity?.let { intent.setClass(it, ServiceComonActivityK::class.java) }
                    bundle.putInt("topicDetailType", columnList[position].topicDetailType)
                    bundle.putSerializable("column", columnList[position])
                    bundle.putString("style", itemDataMaps[position]["style"])
                    bundle.putString("thisAttID", columnList[position].columnID.toString() + "")
                    bundle.putString("columnName", columnList[position].columnName)

                    intent.putExtras(bundle)
                    startActivity(intent)
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnList[position].columnID + "\",\"category_column_source\":\"服务\"}")
                    }
                }
                "话题详情" -> {
                    // news_id comes from the keyword's topicDetailID. If the keyword is empty or
                    // unparsable, news_id is not put, while topicDetailType may already have been
                    // added.
                    if (!StringUtils.isEmpty(columnList[position].keyword)) {
                        try {
                            bundle.putInt("topicDetailType", columnList[position].topicDetailType)
                            val mallObj = JSONObject(columnList[position].keyword)
                            bundle.putInt("news_id", mallObj.getInt("topicDetailID"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    bundle.putString("news_title", "")
                    bundle.putInt("isAskPlus", 1)
                    bundle.putSerializable("column", columnList[position])
                    bundle.putString("article_type", "103")
                    intent.putExtras(bundle)
                    intent.setClass(context, TopicDetailActivity::class.java)
                    context.startActivity(intent)
                }
                "生活" -> {
                    bundle.putString("thisAttID", columnList[position].columnID.toString() + "")
                    bundle.putString("columnName", "" + columnList[position].columnName)
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnList[position]))
                    intent.putExtras(bundle)
                    intent.setClass(activity.baseContext, NewsColumnListActivity::class.java)
                    activity.startActivity(intent)
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnList[position].columnID + "\",\"category_column_source\":\"生活\"}")
                    }
                }
                "关联订阅" -> {
                    if (ClickGuard.isBlocked()) return
                    // colSubType 1 to 4 choose the list, home-more, more or detail screen. Any
                    // other value opens nothing, yet the click report below is still sent.
                    when (columnList[position].colSubType) {
                        1 -> {
                            intent.setClass(context, SubListActivityK::class.java)
                            val column: Column = ExchangeColumnBean.exchangeNewColumn(columnList[position])
                            // The relation id string must be numeric, since toInt() throws
                            // NumberFormatException otherwise. Empty values were already turned
                            // into "0" in onServiceColumns.
                            column.columnId = columnList[position].colSubRelID.toInt()
                            bundle.putSerializable("column", column)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                        }
                        2 -> {
                            intent.setClass(context, SubHomeMoreActivityK::class.java)
                            intent.putExtra("click_from", "service_h5")
                            intent.putExtra("cid", columnList[position].colSubRelID.toString())
                            intent.putExtra("columnName", columnList[position].columnName.toString())
                            activity.startActivity(intent)
                        }
                        3 -> {
                            intent.setClass(context, SubMoreActivity::class.java)
                            intent.putExtra("click_from", "service_h5")
                            intent.putExtra("cid", columnList[position].colSubRelID.toString())
                            intent.putExtra("columnName", columnList[position].columnName.toString())
                            activity.startActivity(intent)
                        }
                        4 -> {
                            var colorIndex = 0
                            // A Subscribe_style of 0 selects SubDetailActivityK; every other value
                            // selects NewSubDetailActivityK.
                            colorIndex = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style
                            if (colorIndex == 0) {
                                Logger.d("zzz", "SubDetailActivityK得到订阅的样式值：" + colorIndex)
                                intent.setClass(context, SubDetailActivityK::class.java)
                            } else {
                                Logger.d("zzz", "NewSubDetailActivityK得到订阅的样式值：" + colorIndex)
                                intent.setClass(context, NewSubDetailActivityK::class.java)
                            }
                            intent.putExtra("click_from", "service_h5")
                            intent.putExtra("cid", columnList[position].colSubRelID.toString())
                            intent.putExtra("columnName", columnList[position].columnName.toString())
                            activity.startActivity(intent)
                        }
                    }
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnList[position].columnID + "\",\"category_column_source\":\"订阅号\"}")
                    }
                }
                "积分商城" -> {
                    // The mall opens only when the click is not blocked and
                    // StringUtils.isShowLogin returns false. The mall URL comes from
                    // configresponse and may be null. The report below is sent either way.
                    if (!ClickGuard.isBlocked() && !StringUtils.isShowLogin("home", activity, true, null)) {
                        activity?.let { intent.setClass(it, CreditActivity::class.java) }
                        val mallUrl = app?.configresponse?.duibaMallUrl
                        bundle.putString("url", mallUrl)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnList[position].columnID + "\",\"category_column_source\":\"积分商城\"}")
                    }
                }
                "读报" -> {
                    EpaperNavigator(context).openEpaper("1", null)
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (clickReporter == null) clickReporter = ClientInfoUploader()
                        clickReporter?.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + columnList[position].columnID + "\",\"category_column_source\":\"读报\"}")
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Called only from the span lookup, which returns the value through currentSpanSize.
     */
    fun setSpanSize(spanSize: Int) {
        this.currentSpanSize = spanSize
    }


    /**
     * The view is checked through the nullable view property first, so a call after the view is
     * gone does nothing instead of letting requireView throw.
     */
    override fun showLoading() {
        if (view?.findViewById<View>(R.id.avloadingprogressbar) != null) {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)?.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if (view?.findViewById<View>(R.id.avloadingprogressbar) != null) {
            requireView().findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)?.visibility = View.GONE
        }
    }

    override fun showError(errorMsg: String) {
        showErrorState(true)
    }

    override fun showNetError() {
        showErrorState(true)
        ToastUtils.show(resources.getString(com.torberio.activity.R.string.network_error))//网络错误
    }

    /**
     * true hides the spinner, shows the error layout and hides the grid; false reverses this and
     * shows the spinner for a new load.
     */
    fun showErrorState(show: Boolean) {
        if (show) {
            hideLoading()
            requireView().findViewById<LinearLayout>(R.id.layout_error)!!.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.visibility = View.GONE
            // Saturation 0 turns the error image grey when the app-wide grey mode is on.
            if (app.isOneKeyGray) {
                val cm = ColorMatrix()
                cm.setSaturation(0f)
                val cf = ColorMatrixColorFilter(cm)
                requireView().findViewById<ImageView>(R.id.view_error_iv)!!.colorFilter = cf
            }
        } else {
            showLoading()
            requireView().findViewById<LinearLayout>(R.id.layout_error)!!.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.ww_home_service)!!.visibility = View.VISIBLE
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released when the fragment is destroyed.
        columnPresenter?.release()
    }

    /**
     * When the fragment is shown again, a restricted column gets the same access, login and load
     * checks as in onUserVisible. Unrestricted columns do nothing on show.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            column?.let {
                if (it.accessType != 0) {
                    firstVisible =
                        (activity as BaseActivity).checkColumnContainUserGroupID(it.accessType, it.allowUserGroupID)
                    if (this@HomeServiceFragment2.firstVisible) {
                        if (app.isLogins) {
                            showRestrictError(false)
                            if (!columnsLoaded && !isDirty) {
                                if (isFragmentSelected(parentFragment)) {
                                    // The elvis return is the last statement, so it changes
                                    // nothing about the flow.
                                    columnPresenter?.loadColumns(thisAttId!!) ?: return
                                }
                            }
                        } else {
                            showRestrictError(true)
                        }
                    } else {
                        showRestrictError(true)
                    }
                }
            }
        } else {
            //不可见
            if (!isDirty && isFragmentSelected(parentFragment)) {
                // When hidden, a load is still requested while isDirty is false and this page is
                // selected in the parent.
                columnPresenter?.loadColumns(thisAttId!!)
            }
        }
    }

    /**
     * Only restricted columns are rechecked on resume, with the same access and login rules as the
     * other hooks. A load is started only when nothing has been loaded, isDirty is false and this
     * page is selected.
     */
    override fun onResume() {
        super.onResume()
        column?.let {
            if (it.accessType != 0) {
                firstVisible =
                    (activity as BaseActivity).checkColumnContainUserGroupID(it.accessType, it.allowUserGroupID)
                if (this@HomeServiceFragment2.firstVisible) {
                    if (app.isLogins) {
                        showRestrictError(false)
                        if (columnsLoaded || this.isDirty || !isFragmentSelected(parentFragment)) {
                            return
                        }
                        columnPresenter?.loadColumns(thisAttId!!) ?: return
                    } else {
                        showRestrictError(true)
                        return
                    }
                } else {
                    showRestrictError(true)
                    return
                }
            }
        }
    }



    /**
     * Answer from the privacy dialog. The activity's dialog reference is cleared in every case. On
     * agreement the SDKs are initialised and the phone-state permission check runs. The tapped
     * item itself is not opened here.
     */
    private fun onPrivacyAgreed(res: Boolean) {
        val baseActivity = activity as BaseActivity
        baseActivity.materialPrivacyDialog = null
        if (res) {
            baseActivity.initSDKMethod()
            (activity as BaseActivity).checkReadPhoneStatusPermissions()
        }
    }

    /**
     * Runs with the moderation check's answer and the intent built in onItemClick. Nothing happens
     * when the answer is false or ClickGuard blocks. When the activity is null, no target class is
     * set on the intent.
     */
    private fun onBaoLiaoPrivacyAgreed(intent: Intent, agreed: Boolean) {
        if (!agreed || ClickGuard.isBlocked()) return
        val activity = activity
        if (activity != null) {
            intent.setClass(activity, BaoLiaoActivity::class.java)
        }
        intent.putExtra("isHomeLeft", true)
        startActivity(intent)
    }


    /**
     * These accessors expose touch, layout and presenter state to other code. The setters write
     * fields directly and trigger no layout or animation.
     */
    fun setTopVisible(topVisible: Boolean) {
        isTopVisible = topVisible
    }

    fun getTopVisible(): Boolean = isTopVisible

    fun getSpanCount(): Int? = spanCount

    fun getShowCols(): Int = showCols

    fun getSingleSpan(): Int? = singleSpan
    fun getCurrentSpanSize(): Int = currentSpanSize
    fun getCurrentY(): Int = currentY
    fun getToolbar(): Toolbar? = toolbar
    fun getToolbarTopV0(): View? = toolbarTopV0
    fun getTouchDownY(): Int = touchDownY
    fun getLastY(): Int = lastY
    fun setCurrentY(currentY2: Int) {
        currentY = currentY2
    }

    fun setTouchDownY(touchDownY2: Int) {
        touchDownY = touchDownY2
    }

    fun setLastY(lastY2: Int) {
        lastY = lastY2
    }

    /**
     * Stores the value only; nothing in this class uses it for layout.
     */
    fun setHeaderOffset(headerOffsetHeight: Float?) {
        this.toolbarOffset = headerOffsetHeight
    }

    override fun getLayoutId(): Int {
        return R.layout.home_service_fragment
    }


    fun getThisAttId(): Int? {
        return thisAttId
    }

    /**
     * Returns the live list the adapter was built from, not a copy.
     */
    fun getItemList(): ArrayList<HashMap<String, String>> {
        return itemDataMaps
    }

    fun getColumnPresenter(): ServiceColumnsPresenter? {
        return columnPresenter
    }

    /**
     * Later loads and the release in onDestroy use whichever presenter was set last.
     */
    fun setColumnPresenter(presenter: ServiceColumnsPresenter?) {
        columnPresenter = presenter
    }

    /**
     * Slides the host toolbar and its container by 46dp. A negative move delta (finger moving up)
     * collapses them and sets isZoom; any other delta expands them and clears it. The toolbar
     * itself only animates when its state actually changes, while the container animates on every
     * call.
     */
    private fun animateToolbar(i: Int, currentY: Int, lastY: Int) {
        if (toolbar == null) {
            return
        }
        // Running animators are cancelled first so a new slide starts from the current translation
        // instead of competing with the previous one; the toolbar one only when a new one replaces it.
        toolbarAnimator?.let {
            if (it.isRunning && (currentY - lastY < 0) != ReaderApplication.getInstace().isZoom) it.cancel()
        }
        toolbarAnimator = null
        layoutAnimator?.let {
            if (it.isRunning) it.cancel()
        }
        valueAnimator?.let {
            if (it.isRunning) it.cancel()
        }

        // deltaY < 0 means the finger moved up, so the content scrolls forward and the toolbar
        // collapses.
        val deltaY = currentY - lastY
        if (deltaY < 0) {
            // The toolbar only slides up when it is not already collapsed.
            if (!ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar!!.translationY, -DensityUtils.dp2px(context, 46f).toFloat())
                toolbarTopV1!!.layoutParams
                toolbarAnimator?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // After collapsing, the top spacer view is shown. When the device allows
                        // it, systemUiVisibility is replaced by the light status bar flag alone.
                        toolbarTopV0!!.visibility = View.VISIBLE
                        if (DeviceUtils.canUseLightStatusBar()) {
                            activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        }
                    }
                })
            }
        } else {
            toolbarTopV1!!.layoutParams
            // The toolbar only slides back when it is currently collapsed. On completion the
            // spacer is hidden and the status bar flags are reset to layout-stable.
            if (ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar!!.translationY, 0f).apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            toolbarTopV0!!.visibility = View.GONE
                            if (DeviceUtils.canResetStatusBar()) {
                                activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            }
                        }
                    })
                }
            }
        }
        toolbarAnimator?.let {
            // Both animations run for 50 ms.
            it.duration = 50
            it.start()
            it.interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear)
        }
        // isZoom is updated here, after the toolbar decision above. Example: the first upward drag
        // collapses the toolbar and sets isZoom true; a second upward drag creates no toolbar
        // animator and only moves the container again toward -46dp from its current translation.
        if (deltaY < 0) {
            ReaderApplication.getInstace().isZoom = true
            layoutAnimator = ObjectAnimator.ofFloat(toolbarContainer, "translationY", toolbarContainer!!.translationY, -DensityUtils.dp2px(context, 46f).toFloat())
        } else {
            layoutAnimator = ObjectAnimator.ofFloat(toolbarContainer, "translationY", toolbarContainer!!.translationY, 0f)
            ReaderApplication.getInstace().isZoom = false
        }
        layoutAnimator?.let {
            it.duration = 50
            it.interpolator = AnimationUtils.loadInterpolator(activity, android.R.interpolator.linear)
            it.start()
        }
    }
    /**
     * Created on the first click report and reused for later ones.
     */
    private var clickReporter: ClientInfoUploader? = null// 点击栏目上报

    /**
     * 栏目数据是否请求成功，onServiceColumns()中置为true
     */
    private var columnsLoaded: Boolean = false
    /**
     * P层
     */
    private var columnPresenter: ServiceColumnsPresenter? = null

    private var scrollCount = 2

    /**
     * Shows or hides the overlay for columns the user may not open. The overlay's click handler is
     * attached only when it switches from hidden to visible.
     */
    private fun showRestrictError(bVisible: Boolean) {
        if (bVisible) {
            requireView().findViewById<TypefaceTextView>(R.id.restrict_error_tv)!!.text =
                resources.getString(if (!this.firstVisible && app.isLogins) R.string.column_restrict_hint2 else R.string.column_restrict_hint)
            val layout = requireView().findViewById<LinearLayout>(R.id.layout_column_restrict_error)!!
            if (layout.visibility != View.VISIBLE) {
                layout.visibility = View.VISIBLE
                layout.setOnClickListener { onRestrictClick(this) }
            }
        } else {
            val layout = requireView().findViewById<LinearLayout>(R.id.layout_column_restrict_error)!!
            if (layout.visibility != View.GONE) {
                layout.visibility = View.GONE
            }
        }
    }

    /**
     * Click on the restriction overlay. When logged in and allowed, it hides the overlay, and it
     * also reloads if an account is present and nothing has been loaded. When not logged in, it
     * starts the one-key login with "isdetail" set. A logged-in user without access gets no
     * response.
     */
    private fun onRestrictClick(nv: HomeServiceFragment2) {
        if (nv.firstVisible || !nv.app.isLogins) {
            if (nv.app.isLogins && nv.columnsLoaded) {
                nv.showRestrictError(false)
            } else {
                if (nv.app.isLogins && nv.loadAccount() != null) {
                    nv.showRestrictError(false)
                    nv.columnPresenter?.loadColumns(nv.thisAttId!!)
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("isdetail", true)
                    OneKeyLoginManager(nv.activity, nv.context, bundle)
                }
            }
        }
    }

}
