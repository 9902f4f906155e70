/*
 * Runs the user-centre screen. It is a ListView whose header shows the signed-in user's name,
 * score and avatar, with shortcut buttons, and whose rows are side-menu entries parsed from remote
 * configuration. initTabs builds the row list before initViews hands it to the adapter and
 * registers with EventBus; after that, sticky account, score and logout events repaint the header.
 * Third-party sign-in starts from the header icons and runs in order: a privacy gate, a ShareSDK
 * user-info request, the ShareSDK callbacks into this fragment, the profile sent to
 * LoginPresenter, and its loginComplete callback, which stores the account and posts login events.
 * Most other handlers follow one pattern: a double-click guard, a sign-in check that falls back to
 * OneKeyLoginManager, an activity start, and a click report to HomeActivity or UserCenterActivity
 * analytics.
 */
package com.torberio.activity.home.ui

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView

import cn.sharesdk.facebook.Facebook
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galvovex.common.util.GrayUtils
import com.galvovex.common.util.Logger
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.torberio.activity.R
import com.torberio.activity.ReaderApplication
import com.torberio.activity.account.presenter.LoginPresenter
import com.torberio.activity.account.presenter.WxAuthHelper
import com.torberio.activity.memberView.LoginView
import com.torberio.activity.baoliao.ui.BaoLiaoActivity
import com.torberio.activity.base.AppBaseFragment
import com.torberio.activity.base.BaseActivity
import com.torberio.activity.base.PermissionActivity
import com.torberio.activity.bean.Column
import com.zalratec.activity.common.ApiUrls
import com.zalratec.activity.common.ArticleNavigator
import com.zalratec.activity.common.CommonParams
import com.zalratec.activity.common.MapUtils
import com.zalratec.activity.common.UserInfoManager
import com.torberio.activity.common.reminder.ReminderNotifier
import com.torberio.activity.config.ApiUrlProvider
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.digital.presenter.EpaperNavigator
import com.torberio.activity.digital.util.ClickGuard
import com.torberio.activity.home.ui.adapter.HomeTabAdapter
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity
import com.torberio.activity.login.OneKeyLoginManager
import com.torberio.activity.memberCenter.beans.Account
import com.torberio.activity.memberCenter.beans.AccountBaseInfo
import com.torberio.activity.memberCenter.ui.AboutActivity
import com.torberio.activity.memberCenter.ui.MyMemberCenterActivity
import com.torberio.activity.memberCenter.ui.SettingActivity
import com.torberio.activity.moderation.ShutUpManager
import com.torberio.activity.column.presenter.SignUtils
import com.torberio.activity.search.ui.SearchNewsActivity
import com.torberio.activity.socialHub.SocialHubHelper
import com.torberio.activity.subscribe.ui.MySubActivityK
import com.torberio.activity.topicPlus.ui.MyTopicPlusHomeActivity
import com.torberio.activity.userCenter.UserCenterActivity
import com.torberio.activity.util.AppInstallUtil
import com.torberio.activity.util.DensityUtils
import com.torberio.activity.util.LocationUtil
import com.torberio.activity.util.StringUtils
import com.torberio.activity.view.CircleImageView
import com.torberio.activity.widget.TypefaceTextView
import com.torberio.activity.widget.TypefaceTextViewBold
import com.torberio.activity.widget.TypefaceTextViewInCircle
import com.torberio.activity.widget.materialdialogs.MaterialDialog

import java.security.GeneralSecurityException
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as View.OnClickListener only for the five header sign-in icons, as LoginView for the
 * presenter's login results, and as PlatformActionListener for ShareSDK callbacks. Every other
 * click is handled by a lambda set in initViews.
 */
class UserCenterFragment : AppBaseFragment(), View.OnClickListener, LoginView, PlatformActionListener {

    /**
     * Built in initViews over enabledTabs, so it wraps the same list instance that initTabs
     * filled. getUserJiFenScore and refreshUserHeader push interaction data into it.
     */
    private var adapter: HomeTabAdapter? = null
    /**
     * Last interaction entity received from a score event. It is passed as an extra when the
     * interaction row opens MyInteractionActivity, and it is reset to null whenever the header
     * switches to its signed-out form.
     */
    private var interaction: AccountBaseInfo.InteractionEntity? = null
    /**
     * Set to true by refreshScores once a stored account has been found.
     */
    private var accountLoaded = false
    private var headerView: View? = null
    /**
     * Progress dialog built by showLoginDialog. Each new sign-in attempt replaces it, and only
     * dismissLoginDialog closes it.
     */
    private var loginDialog: MaterialDialog? = null
    /**
     * Created and started in initTabs. It receives the third-party profile from
     * saveThirdPartyLogin and reports the server's answer back through loginComplete.
     */
    private var presenter: LoginPresenter? = null
    /**
     * While true, dismissLoginDialog leaves the progress dialog open. loginComplete resets it to
     * false at the end of every outcome, so it can hold the dialog for at most one login round.
     */
    private var keepDialog = false
    /**
     * Per-platform pending flags. authorizePlatform sets them, and onClick reads them so that a
     * second tap on the same icon only shows a waiting toast. They are cleared on a ShareSDK error
     * or cancel, on a failed login and on logout.
     */
    private var qqAuthorized = false
    private var sinaAuthorized = false
    private var wechatAuthorized = false
    private var facebookAuthorized = false
    /**
     * Gate for onComplete: a ShareSDK result that arrives while this is false is ignored. onError,
     * onCancel, logout and onDestroy all clear it.
     */
    private var authorizing = false
    /**
     * Read from the arguments bundle in handleArguments. When true, initViews hides top_view.
     */
    private var fromLeftInto = false

    private val tag = "HomeUserCenterFragmentK"
    /**
     * Key that getSignKey hands to SignUtils.encrypt when onApplyClick signs its activity-page
     * request.
     */
    private var signKey = "YOUR_SIGN_KEY"

    /**
     * Status codes sent inside CommonParams events to report sign-in progress. onComplete posts
     * completeStatus and then loggingStatus, onCancel posts cancelStatus, and onError posts
     * errorStatus.
     */
    private val loggingStatus  = 2
    private val cancelStatus   = 3
    private val errorStatus    = 4
    private val completeStatus = 5

    /** 全部 Tab 项与其中显示的 Tab 项 */
    private var homeTabBeans = ArrayList<PagingState>()
    /**
     * Subset of homeTabBeans whose on-flag is set, kept in sorted order. The adapter draws it, and
     * the item click handler indexes into it, so both see the same rows.
     */
    private var enabledTabs  = ArrayList<PagingState>()

    /**
     * Platform key derived in onComplete and passed on to saveThirdPartyLogin. If a platform
     * string matches none of the four names, the value from the previous call stays in place;
     * before any match it is empty, which selects the unmatched branch.
     */
    private var platformName = ""

    /**
     * Requires a non-null bundle because of the assertion. A bundle without the key yields false.
     */
    override fun handleArguments(savedInstanceState: Bundle?) {
        fromLeftInto = savedInstanceState!!.getBoolean("fromLeftInto", false)
    }

    override fun getLayoutId(): Int = R.layout.fragment_user_center_jrnsh

    /** 初始化视图：绑定头部、ListView 适配器、点击事件、主题样式等 */
    override fun initViews() {
        // Must run first. It fills enabledTabs, which the adapter created below wraps, and it
        // creates the presenter that third-party sign-in later depends on.
        initTabs()
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent because ListView.addHeaderView attaches it to the list.
        headerView = inflater.inflate(R.layout.view_user_header_jrnsh, null)
        // Passing false for isSelectable keeps the header out of item clicks. The item listener
        // therefore only receives positions from 1 upward, which is why it subtracts one before
        // indexing enabledTabs.
        view!!.findViewById<ListView>(R.id.user_center_mlv)!!.addHeaderView(headerView, null, false)
        adapter = HomeTabAdapter(enabledTabs, context, false)
        view!!.findViewById<ListView>(R.id.user_center_mlv)!!.adapter = adapter
        // Registration comes after the adapter and header exist. Sticky events are delivered
        // during registration, and getUserJiFenScore dereferences the adapter with a non-null
        // assertion.
        EventBus.getDefault().register(this)

        view!!.findViewById<TypefaceTextViewInCircle>(R.id.user_header_login_tv)!!.setOnClickListener { onHeaderLoginClick() }
        view!!.findViewById<TypefaceTextViewInCircle>(R.id.user_header_no_jifen_tv)!!.setOnClickListener { onNoJifenClick() }
        view!!.findViewById<TypefaceTextViewBold>(R.id.user_header_name_tv)!!.setOnClickListener { onNameClick() }
        view!!.findViewById<CircleImageView>(R.id.user_header_url_iv)!!.setOnClickListener { onAvatarClick() }
        view!!.findViewById<TypefaceTextViewInCircle>(R.id.right_setting)!!.setOnClickListener { openSetting(Intent(), Bundle()) }
        view!!.findViewById<TypefaceTextView>(R.id.top_sub)!!.setOnClickListener { onSubClick() }
        // Type "1" selects the course history and type "2" the book history in openReadHistory;
        // the second argument becomes the screen title and the analytics label.
        view!!.findViewById<TypefaceTextView>(R.id.top_course)!!.setOnClickListener { openReadHistory("1", "我的课程") }
        view!!.findViewById<TypefaceTextView>(R.id.top_book)!!.setOnClickListener { openReadHistory("2", "我的书籍") }
        view!!.findViewById<TypefaceTextView>(R.id.top_apply)!!.setOnClickListener { onApplyClick() }
        view!!.findViewById<TypefaceTextView>(R.id.top_collect)!!.setOnClickListener { openMyCollect() }
        view!!.findViewById<LinearLayout>(R.id.store_collect_layout)!!.setOnClickListener { onCollectClick() }
        view!!.findViewById<LinearLayout>(R.id.store_order_layout)!!.setOnClickListener { onOrderClick() }
        view!!.findViewById<LinearLayout>(R.id.store_address_layout)!!.setOnClickListener { onAddressClick() }
        view!!.findViewById<LinearLayout>(R.id.my_comment_layout)!!.setOnClickListener { openMyComment(Intent(), Bundle()) }

        view!!.findViewById<LinearLayout>(R.id.my_ask_layout)!!.setOnClickListener { openMyTopicPlus() }
        // The scan shortcut goes through the camera-permission dialog first, and ScanActivity
        // opens only from the success callback.
        view!!.findViewById<LinearLayout>(R.id.zxing_layout)!!.setOnClickListener { checkCameraPermission() }
        view!!.findViewById<LinearLayout>(R.id.feedback_layout)!!.setOnClickListener { onBaoliaoClick() }
        view!!.findViewById<LinearLayout>(R.id.invite_layout)!!.setOnClickListener { openInviteCode() }
        view!!.findViewById<ImageView>(R.id.user_header_jifen_iv)!!.setOnClickListener { onJifenIconClick() }
        view!!.findViewById<TypefaceTextView>(R.id.user_header_jifen_tv)!!.setOnClickListener { onJifenTextClick() }
        // Each third-party icon is shown only when its flag in UserCenterSetting is on. The phone
        // icon has no such flag here, so its visibility stays as the layout defines it.
        if (app.configBean.UserCenterSetting.isShowFacebook) {
            view!!.findViewById<ImageView>(R.id.user_header_facebook_iv)!!.visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.user_header_facebook_iv)!!.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowQQLogin) {
            view!!.findViewById<ImageView>(R.id.user_header_qq_iv)!!.visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.user_header_qq_iv)!!.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowWeiXinLogin) {
            view!!.findViewById<ImageView>(R.id.user_header_wechat_iv)!!.visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.user_header_wechat_iv)!!.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowWeiBoLogin) {
            view!!.findViewById<ImageView>(R.id.user_header_sina_iv)!!.visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.user_header_sina_iv)!!.visibility = View.GONE
        }
        // These five icons are routed to onClick(View) instead of lambdas, so their ids must match
        // the when branches there.
        view!!.findViewById<ImageView>(R.id.user_header_facebook_iv)!!.setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.user_header_phone_iv)!!.setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.user_header_qq_iv)!!.setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.user_header_wechat_iv)!!.setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.user_header_sina_iv)!!.setOnClickListener(this)

        // In the gray theme, each sign-in icon is desaturated with GrayUtils. The avatar gets the
        // same treatment in refreshUserHeader and getUserJiFenScore whenever it reloads.
        if (theme.themeGray == 1) {
            GrayUtils.applyGray(view?.findViewById<ImageView>(R.id.user_header_phone_iv))
            GrayUtils.applyGray(view?.findViewById<ImageView>(R.id.user_header_qq_iv))
            GrayUtils.applyGray(view?.findViewById<ImageView>(R.id.user_header_wechat_iv))
            GrayUtils.applyGray(view?.findViewById<ImageView>(R.id.user_header_sina_iv))
            GrayUtils.applyGray(view?.findViewById<ImageView>(R.id.user_header_facebook_iv))
        }

        // The top strip, header background, store icon and store title are all tinted with
        // dialogColor, so one theme colour drives the whole header.
        view!!.findViewById<View>(R.id.top_view)!!.setBackgroundColor(dialogColor)
        if (fromLeftInto) {
            view!!.findViewById<View>(R.id.top_view)!!.visibility = View.GONE
        }
        // The cast requires the background to be a GradientDrawable; any other drawable type
        // throws ClassCastException here.
        val topBgLayer = view!!.findViewById<ImageView>(R.id.top_bg)!!.background as GradientDrawable
        // mutate gives this view its own drawable state, so the stroke, colour and corner changes
        // below do not affect other views that use the same resource.
        topBgLayer.mutate()
        topBgLayer.setStroke(0, dialogColor)
        topBgLayer.setColor(dialogColor)
        // setCornerRadii takes eight values as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. Indices 0–3 therefore keep the top corners square, and 4–7 round the bottom
        // corners by 10dp converted to pixels.
        val radius = FloatArray(8)
        for (i in radius.indices) radius[i] = 0f
        val cornerPx = DensityUtils.dp2px(context, 10f).toFloat()
        radius[0] = 0f; radius[1] = 0f; radius[2] = 0f; radius[3] = 0f
        radius[4] = cornerPx; radius[5] = cornerPx; radius[6] = cornerPx; radius[7] = cornerPx
        topBgLayer.setCornerRadii(radius)
        view!!.findViewById<ImageView>(R.id.store_top_img_bg)!!.setColorFilter(dialogColor)
        view!!.findViewById<TypefaceTextView>(R.id.store_top_tv)!!.setTextColor(dialogColor)

        // A row is matched by comparing its title with the configured navigation names in order,
        // and the first equal name wins. A row whose title equals none of them does nothing when
        // clicked.
        view?.findViewById<ListView>(R.id.user_center_mlv)?.setOnItemClickListener { _, _, position, _ ->
            // position 0 是头部视图
            val tabBean = getEnabledTabs()[position - 1]
            val intent  = Intent()
            val bundle  = Bundle()
            val tabName = tabBean.title
            if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen) {
                ClickGuard.isFastDoubleClick()
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName) {
                if (!ClickGuard.isFastDoubleClick()) {
                    if (!app.isAgreePrivacy) {
                        if (activity is BaseActivity) {
                            (activity as BaseActivity).showPrivacyDialog()
                            (activity as BaseActivity).setmOnPrivacyClickListener { bool ->
                                (activity as BaseActivity).materialPrivacyDialog = null
                                if (bool) {
                                    (activity as BaseActivity).initSDKMethod()
                                }
                            }
                        }
                    } else {
                        intent.setClass(context, YouZanBasicActivity::class.java)
                        startActivity(intent)
                        (activity as? HomeActivity)
                            ?.AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName)
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active) {
                // The interaction extra is attached only after a score event has delivered one;
                // otherwise the screen opens without it.
                if (!ClickGuard.isFastDoubleClick()) {
                    intent.setClass(context, MyInteractionActivity::class.java)
                    if (getInteraction() != null) {
                        intent.putExtra("interaction", getInteraction())
                    }
                    startActivity(intent)
                    (activity as? HomeActivity)
                        ?.AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment) {
                if (!ClickGuard.isFastDoubleClick()) {
                    // Both the global login flag and a stored account are required; otherwise
                    // one-key login opens instead.
                    if (app.isLogins && loadAccount() != null) {
                        intent.setClass(context, MyMemberCenterActivity::class.java)
                        bundle.putInt("mctype", 1)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as? HomeActivity)
                            ?.AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                    } else {
                        OneKeyLoginManager(activity, context, null)
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect) {
                if (!ClickGuard.isFastDoubleClick()) {
                    // Opens the same member-centre screen as the comment row, with mctype 4
                    // instead of 1. This row does not check sign-in first.
                    intent.setClass(context, MyMemberCenterActivity::class.java)
                    bundle.putInt("mctype", 4)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as? HomeActivity)
                        ?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search) {
                if (!ClickGuard.isFastDoubleClick()) {
                    // columnId "0" is sent to the search screen; the empty bundle adds no further
                    // extras.
                    intent.putExtra("columnId", "0")
                    intent.setClass(context, SearchNewsActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as? HomeActivity)
                        ?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager) {
                // Unlike the neighbouring rows, this one has no double-click guard. Opening the
                // local e-paper uses type "1" and a null second argument.
                EpaperNavigator(context).openLocalEpaper("1", null)
                (activity as? HomeActivity)
                    ?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager)
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao) {
                // While ReminderNotifier reports a running upload, only a waiting toast appears.
                // Otherwise ShutUpManager decides asynchronously, and the screen opens and the
                // click is counted only when its callback returns true.
                if (!ReminderNotifier.getInstance().isRunning) {
                    if (!ClickGuard.isFastDoubleClick()) {
                        ShutUpManager.getInstance().checkShutUp(context) { b ->
                            if (b) {
                                intent.setClass(context, BaoLiaoActivity::class.java)
                                intent.putExtra("isHomeLeft", true)
                                intent.putExtras(bundle)
                                startActivity(intent)
                                (activity as? HomeActivity)
                                    ?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                            }
                        }
                    }
                } else {
                    ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting) {
                if (!ClickGuard.isFastDoubleClick()) {
                    intent.setClass(context, SettingActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as? HomeActivity)
                        ?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about) {
                if (!ClickGuard.isFastDoubleClick()) {
                    intent.setClass(context, AboutActivity::class.java)
                    startActivity(intent)
                    (activity as? HomeActivity)
                        ?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan) {
                if (!ClickGuard.isFastDoubleClick()) {
                    // The same permission flow as ScanLaunchCallback, written inline. The AR
                    // extras are added only when the AR SDK is enabled in configuration, and a
                    // denial sends the user to settings through PermissionActivity.
                    val des = context.resources.getString(R.string.camera_can)
                    (activity as BaseActivity).showPermissionDialog(des, object : ResultCallback<Boolean> {
                        override fun onSuccess(result: Boolean?) {
                            intent.setClass(context, ScanActivity::class.java)
                            if (app.configBean.OverallSetting.ArSDK.use_ar) {
                                bundle.putString("ar_key", "")
                                bundle.putInt("ar_type", 7)
                                bundle.putString("ar_path", "")
                            }
                            intent.putExtras(bundle)
                            startActivity(intent)
                            (activity as? HomeActivity)
                                ?.AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)
                        }
                        override fun onError(result: Boolean?) {
                            (activity as PermissionActivity).onPermissionsGoSetting(des)
                        }
                        override fun onStart() {}
                    }, "android.permission.CAMERA")
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing) {
                // Opens without a sign-in check; openInviteCode falls back to an empty code and a
                // count of zero when no account is stored.
                openInviteCode()
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block) {
                ArticleNavigator.openUserBlock(activity)
            }
        }
        // Fills the header from the stored account, then asks UserInfoManager for fresh user info
        // from the server when an account exists.
        refreshScores()
    }

    /** 头部登录按钮：已登录的三方用户未绑手机且配置强制绑定 → 绑定手机；已登录其他情况 → 个人主页；未登录 → 登录 */
    private fun onHeaderLoginClick() {
        // Reads the base-class account field directly, while onNameClick reloads the stored
        // account instead. A uType above zero with an empty mobile marks a third-party account
        // without a phone. The bind flow opens only when configuration requires binding, and the
        // early return then skips the homepage.
        if (ClickGuard.isFastDoubleClick()) return
        val intent = Intent()
        if (app.isLogins) {
            if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.mobile)) {
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    val bundle = Bundle()
                    bundle.putBoolean("isBingPhone", true)
                    bundle.putBoolean("isChangePhone", false)
                    OneKeyLoginManager(activity, context, bundle, true)
                    return
                }
            }
            SocialHubHelper().openMyHomepage(context)
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 积分按钮点击：跟 header 登录按钮同样逻辑 */
    private fun onNoJifenClick() {
        if (ClickGuard.isFastDoubleClick()) return
        val intent = Intent()
        if (app.isLogins) {
            if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.mobile)) {
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    val bundle = Bundle()
                    bundle.putBoolean("isBingPhone", true)
                    bundle.putBoolean("isChangePhone", false)
                    OneKeyLoginManager(activity, context, bundle, true)
                    return
                }
            }
            SocialHubHelper().openMyHomepage(context)
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 商品收藏：未登录弹登录框；已登录打开 WebView */
    private fun onCollectClick() {
        if (ClickGuard.isFastDoubleClick()) return
        val intent = Intent()
        val bundle = Bundle()
        val isLogins = app.isLogins
        // The signed-in check needs a stored account as well as the flag. The mall page opens with
        // its toolbar hidden, and the click is counted on whichever of the two host activities
        // holds this fragment; any other host is not counted.
        if (isLogins && loadAccount() != null) {
            intent.setClass(context, HomeServiceWebViewActivity::class.java)
            bundle.putString("url", "http://mall.example:8888/#/collection?isUserCenter=true")
            bundle.putString("title", "商品收藏")
            bundle.putBoolean("isShowToolbar", false)
            intent.putExtras(bundle)
            startActivity(intent)
            if (getActivity() is HomeActivity) {
                (getActivity() as HomeActivity).AnalysisColumnClickCount(
                    "left_function", "home_tab_select_click",
                    "商品收藏")
            } else if (getActivity() is UserCenterActivity) {
                (getActivity() as UserCenterActivity).AnalysisColumnClickCount(
                    "left_function", "home_tab_select_click",
                    "商品收藏")
            }
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 商品订单：未登录弹登录框；已登录打开 WebView（type=0 全部订单） */
    private fun onOrderClick() {
        if (ClickGuard.isFastDoubleClick()) return
        val intent = Intent()
        val bundle = Bundle()
        val isLogins = app.isLogins
        if (isLogins && loadAccount() != null) {
            intent.setClass(context, HomeServiceWebViewActivity::class.java)
            // Passes the title as columnName, where the collection handler passes it as title.
            // Everything else matches the collection flow.
            bundle.putString("columnName", "商品订单")
            bundle.putString("url", "http://mall.example:8888/#/myOrder?type=0&isUserCenter=true")
            bundle.putBoolean("isShowToolbar", false)
            intent.putExtras(bundle)
            startActivity(intent)
            if (getActivity() is HomeActivity) {
                (getActivity() as HomeActivity).AnalysisColumnClickCount(
                    "left_function", "home_tab_select_click",
                    "商品订单")
            } else if (getActivity() is UserCenterActivity) {
                (getActivity() as UserCenterActivity).AnalysisColumnClickCount(
                    "left_function", "home_tab_select_click",
                    "商品订单")
            }
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 我的地址：未登录弹登录框；已登录打开地址管理 WebView */
    private fun onAddressClick() {
        if (ClickGuard.isFastDoubleClick()) return
        val intent = Intent()
        val bundle = Bundle()
        val isLogins = app.isLogins
        if (isLogins && loadAccount() != null) {
            intent.setClass(context, HomeServiceWebViewActivity::class.java)
            bundle.putString("columnName", "我的地址")
            bundle.putString("url", "http://mall.example:8888/#/addressManage?isUserCenter=true")
            bundle.putBoolean("isShowToolbar", false)
            intent.putExtras(bundle)
            startActivity(intent)
            if (getActivity() is HomeActivity) {
                (getActivity() as HomeActivity).AnalysisColumnClickCount(
                    "left_function", "home_tab_select_click",
                    "我的地址")
            } else if (getActivity() is UserCenterActivity) {
                (getActivity() as UserCenterActivity).AnalysisColumnClickCount(
                    "left_function", "home_tab_select_click",
                    "我的地址")
            }
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    override fun lazyLoadData() {}
    override fun onUserVisible() {}
    override fun onUserInvisible() {}

    override fun hideLoading() {}
    override fun showError(s: String?) {}
    override fun showLoading() {}
    override fun showNetError() {}

    /** 显示第三方登录进度弹窗 */
    private fun showLoginDialog(message: String) {
        // Builds a new non-cancelable, indeterminate progress dialog on each call and overwrites
        // loginDialog. Only the latest dialog can then be closed through dismissLoginDialog.
        loginDialog = MaterialDialog.Builder(activity)
                .content(message)
                .cancelable(false)
                .widgetColor(dialogColor)
                .progress(true, 0)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show()
    }

    /** ShareSDK 触发第三方授权（QQ / 微博 / 微信 / FB 通用入口） */
    private fun authorizePlatform(plat: Platform, platformTag: String?) {
        // Sets the global gate first so that onComplete accepts the result this call triggers.
        authorizing = true
        Logger.d(tag, "authorize执行了")
        Logger.d(tag, "plat==$plat-authorize-$platformTag")
        // The tag decides which pending flag is set. The Facebook tag is compared ignoring case
        // and the others exactly; an unknown or null tag sets no flag but still starts
        // authorization.
        if (platformTag != null && platformTag == "isAuthorizeQQ") {
            qqAuthorized = true
        } else if (platformTag != null && platformTag == "isAuthorizeSina") {
            sinaAuthorized = true
        } else if (platformTag != null && platformTag == "isAuthorizeWechat") {
            wechatAuthorized = true
        } else if (platformTag != null && platformTag.equals("isAuthorizeFacebook", ignoreCase = true)) {
            facebookAuthorized = true
        }
        // Removes any cached authorization so each attempt signs in afresh, then registers this
        // fragment as the listener. The profile requested by showUser arrives in onComplete,
        // onError or onCancel.
        plat.removeAccount(true)
        plat.setPlatformActionListener(this)
        plat.SSOSetting(false)
        plat.showUser(null)
    }

    /** 拿第三方信息（昵称/头像/uid）调服务端第三方登录 */
    private fun saveThirdPartyLogin(plat: String, res: HashMap<String, Any>?, userId: String) {
        // A null or empty profile map does nothing. Otherwise the app is marked signed in before
        // the server answers, and loginComplete sets isLogins back to false if the server rejects
        // the login.
        if (res != null && res.size > 0) {
            app.isLogins = true
            app.isLoginOthers = true
            var nickName = ""
            val userPhoto: String
            val type: String
            val unionId: String
            // Each platform stores its nickname and avatar under its own keys and maps to a uType:
            // SinaWeibo "1", QZone "2", Wechat "3", facebook "4". Only Wechat supplies a union id.
            // An unmatched name sends an empty type, nickname and photo.
            when (plat) {
                "Wechat" -> {
                    nickName = MapUtils.getString(res, "nickname")
                    userPhoto = MapUtils.getString(res, "headimgurl")
                    unionId   = MapUtils.getString(res, "unionid")
                    type = "3"
                }
                "QZone" -> {
                    nickName = MapUtils.getString(res, "nickname")
                    userPhoto = MapUtils.getString(res, "figureurl_qq_2")
                    type = "2"
                    unionId = ""
                }
                "SinaWeibo" -> {
                    nickName = MapUtils.getString(res, "name")
                    userPhoto = MapUtils.getString(res, "avatar_large")
                    type = "1"
                    unionId = ""
                }
                "facebook" -> {
                    nickName = MapUtils.getString(res, "nickname")
                    userPhoto = MapUtils.getString(res, "headimgurl")
                    type = "4"
                    unionId = ""
                }
                else -> {
                    unionId = ""
                    userPhoto = ""
                    type = ""
                }
            }
            Logger.d(tag, "NICKNAME===" + nickName + ",userPhoto===" + userPhoto + ",userId===" + userId)
            // The third-party user id and union id are stored before the login request is sent, so
            // they are present even if the request fails.
            WxAuthHelper.getInstance().saveThirdPartyUserId(userId)
            WxAuthHelper.getInstance().saveUnionId(activity, unionId)
            // buildLoginParams also writes the user id into dataCache as a side effect. The avatar
            // URL is passed separately, not inside the map.
            presenter?.loginWithThirdParty(buildLoginParams(type, nickName, userId, unionId), userPhoto)
        }
    }

    /** 关闭等待对话框 */
    private fun dismissLoginDialog() {
        // Only a dialog that exists and is showing is closed, so calling this repeatedly or before
        // any sign-in has no effect.
        if (loginDialog != null && loginDialog!!.isShowing) {
            if (!keepDialog) {
                loginDialog?.dismiss()
            }
        }
    }

    /** 用户名点击：与头像点击同样逻辑 */
    private fun onNameClick() {
        if (ClickGuard.isFastDoubleClick()) return
        val intent = Intent()
        if (app.isLogins) {
            // The stored account is loaded up to three times here. All four conditions must hold
            // for the bind flow; otherwise a signed-in user goes to the homepage.
            if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().mobile)
                && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                val bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                OneKeyLoginManager(activity, context, bundle, true)
            } else {
                SocialHubHelper().openMyHomepage(context)
            }
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 头像点击：已登录按 uType + isMustBingPhone 决定是否弹绑定手机，否则跳个人主页；未登录弹登录框 */
    private fun onAvatarClick() {
        if (ClickGuard.isFastDoubleClick()) return
        val intent = Intent()
        if (app.isLogins) {
            if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().mobile)
                && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                val bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                OneKeyLoginManager(activity, context, bundle, true)
            } else {
                SocialHubHelper().openMyHomepage(context)
            }
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 我的订阅：进入 MySubActivityK */
    private fun onSubClick() {
        // The intent and bundle are built before the guard runs. For a signed-in user, cid "0" is
        // passed to the subscriptions screen.
        val intent = Intent()
        val bundle = Bundle()
        if (ClickGuard.isFastDoubleClick()) return
        if (app.isLogins && loadAccount() != null) {
            intent.putExtra("cid", "0")
            intent.setClass(context!!, MySubActivityK::class.java)
            startActivity(intent)
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 我的活动：打开带签名的活动列表 WebView */
    private fun onApplyClick() {
        val intent = Intent()
        val bundle = Bundle()
        if (ClickGuard.isFastDoubleClick()) return
        if (app.isLogins && loadAccount() != null) {
            intent.setClass(context, HomeServiceWebViewActivity::class.java)
            bundle.putString("columnName", getString(R.string.my_activity))
            // The web base has its trailing api segment removed, then the page path, site id, uid
            // and sign are appended. The sign is SignUtils.encrypt using the key from getSignKey
            // over the site id followed by the uid; for uid 42, the signed text is the site id
            // with "42" appended.
            try {
                bundle.putString("url",
                    "https://h5.example/api/".replace("api/", "")
                        + "myactivity?sid=YOUR_SITE_ID&uid=" + loadAccount().uid + "&sign="
                        + SignUtils.encrypt(getSignKey(), "YOUR_SITE_ID" + loadAccount().uid))
            } catch (e: GeneralSecurityException) {
                e.printStackTrace()
            }
            intent.putExtras(bundle)
            startActivity(intent)
            if (getActivity() is HomeActivity) {
                (getActivity() as HomeActivity).AnalysisColumnClickCount(
                    "left_function", "home_tab_select_click",
                    getString(R.string.my_activity))
            } else if (getActivity() is UserCenterActivity) {
                (getActivity() as UserCenterActivity).AnalysisColumnClickCount(
                    "left_function", "home_tab_select_click",
                    getString(R.string.my_activity))
            }
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 积分图标：已登录打开积分页；未登录弹登录框 */
    private fun onJifenIconClick() {
        if (ClickGuard.isFastDoubleClick()) return
        val intent = Intent()
        val bundle = Bundle()
        if (app.isLogins && loadAccount() != null) {
            val uid = loadAccount().uid
            // The URL is the ApiUrlProvider base plus the score path with the uid and site id. The
            // column title is 我的 followed by the configured score unit.
            bundle.putString("url", ApiUrlProvider.getInstance().getUrl() + "/myScore?uid=" + uid + "&sid=YOUR_SITE_ID")
            bundle.putString("isInviteCode", "1")
            bundle.putBoolean("isMall", true)
            bundle.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
            intent.putExtras(bundle)
            intent.setClass(context, HomeInviteCodeWebViewActivity::class.java)
            startActivity(intent)
        } else {
            // Signed-out users get one-key login with isdetail set, whereas most other handlers
            // pass a null bundle.
            val loginBundle = Bundle()
            loginBundle.putBoolean("isdetail", true)
            OneKeyLoginManager(activity, context, loginBundle)
        }
    }

    /** 积分文字点击：与积分图标同样逻辑 */
    private fun onJifenTextClick() {
        if (ClickGuard.isFastDoubleClick()) return
        val intent = Intent()
        val bundle = Bundle()
        if (app.isLogins && loadAccount() != null) {
            val uid = loadAccount().uid
            bundle.putString("url", ApiUrlProvider.getInstance().getUrl() + "/myScore?uid=" + uid + "&sid=YOUR_SITE_ID")
            bundle.putString("isInviteCode", "1")
            bundle.putBoolean("isMall", true)
            bundle.putString("columnName", "我的" + app.configBean.OverallSetting.scoreMallUnit)
            intent.putExtras(bundle)
            intent.setClass(context, HomeInviteCodeWebViewActivity::class.java)
            startActivity(intent)
        } else {
            val loginBundle = Bundle()
            loginBundle.putBoolean("isdetail", true)
            OneKeyLoginManager(activity, context, loginBundle)
        }
    }

    /** 我的话题 */
    private fun openMyTopicPlus() {
        val intent = Intent()
        val bundle = Bundle()
        if (ClickGuard.isFastDoubleClick()) return
        if (app.isLogins && loadAccount() != null) {
            intent.setClass(context, MyTopicPlusHomeActivity::class.java)
            // The column name comes from interaction_my_topic_plus, and mctype 1 is sent with a
            // fixed topic title.
            bundle.putString("columnName",
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)
            bundle.putString("myTopicTitle", "我的话题")
            bundle.putInt("mctype", 1)
            intent.putExtras(bundle)
            startActivity(intent)
            if (getActivity() is HomeActivity) {
                (getActivity() as HomeActivity).AnalysisColumnClickCount(
                    "left_function", "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
            } else if (getActivity() is UserCenterActivity) {
                (getActivity() as UserCenterActivity).AnalysisColumnClickCount(
                    "left_function", "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
            }
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 授权完成（第三方回调成功） */
    override fun onComplete(plat: Platform, action: Int, res: HashMap<String, Any>) {
        // Ignored unless authorizing is set, so a result arriving after a cancel, error or destroy
        // does nothing. Only the user-info action posts the completion and logging-in status
        // events, but the login request below runs for any accepted action.
        if (authorizing) {
            if (action == Platform.ACTION_USER_INFOR) {
                EventBus.getDefault().post(CommonParams(completeStatus, resources.getString(R.string.auth_complete)))
                val platStr: String
                // The label in the logging-in message uses string resources for QZone, SinaWeibo
                // and Wechat, and the platform's raw name for anything else, such as Facebook.
                if (QZone.NAME == plat.getName()) {
                    platStr = resources.getString(R.string.ssdk_qq)
                } else if (SinaWeibo.NAME == plat.getName()) {
                    platStr = resources.getString(R.string.ssdk_sinaweibo)
                } else if (Wechat.NAME == plat.getName()) {
                    platStr = resources.getString(R.string.weixin)
                } else {
                    platStr = plat.getName()
                }
                EventBus.getDefault().post(CommonParams(loggingStatus, resources.getString(R.string.logining, platStr)))
            }
            Logger.d(tag, "res===$res")
            Logger.d(tag, "User Name===" + plat.getDb().getUserName())
            Logger.d(tag, "User ID===" + plat.getDb().getUserId())
            // The key is taken from the platform's toString and matched in this order.
            // saveThirdPartyLogin keys its field mapping on exactly these four names, including
            // the lowercase facebook.
            if (plat.toString().contains("SinaWeibo")) {
                platformName = "SinaWeibo"
            } else if (plat.toString().contains("QZone")) {
                platformName = "QZone"
            } else if (plat.toString().contains("Wechat")) {
                platformName = "Wechat"
            } else if (plat.toString().contains("facebook")) {
                platformName = "facebook"
            }
            val userId: String = plat.getDb().getUserId()
            saveThirdPartyLogin(platformName, res, userId)
        }
    }

    override fun onError(plat: Platform, action: Int, t: Throwable) {
        // Only a failed user-info request resets state: all pending flags are cleared, the dialog
        // closes and an error status is posted. The stack trace is printed for every action.
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing     = false
            qqAuthorized    = false
            sinaAuthorized  = false
            wechatAuthorized = false
            facebookAuthorized = false
            dismissLoginDialog()
            EventBus.getDefault().post(CommonParams(errorStatus, resources.getString(R.string.auth_error)))
        }
        t.printStackTrace()
    }

    override fun onCancel(plat: Platform, action: Int) {
        // Same reset as onError for a cancelled user-info request, but it posts cancelStatus;
        // other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            authorizing      = false
            qqAuthorized     = false
            sinaAuthorized   = false
            wechatAuthorized = false
            facebookAuthorized = false
            dismissLoginDialog()
            EventBus.getDefault().post(CommonParams(cancelStatus, resources.getString(R.string.auth_cancel)))
        }
    }

    /** header 内手机号 / 第三方登录按钮点击分派 */
    override fun onClick(v: View?) {
        // The guard covers all five icons at once. A null view returns before any branch runs.
        if (ClickGuard.isFastDoubleClick()) return
        val intent = Intent()
        val bundle = Bundle()
        val vid = v?.id ?: return
        when (vid) {
            // Repeats the header-login logic for signed-in users. Signed-out users open one-key
            // login with isNewLogin set instead of a null bundle.
            R.id.user_header_phone_iv -> {
                if (app.isLogins) {
                    if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.mobile)) {
                        if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            OneKeyLoginManager(activity, context, bundle, true)
                            return
                        }
                    }
                    SocialHubHelper().openMyHomepage(context)
                } else {
                    bundle.putBoolean("isNewLogin", true)
                    OneKeyLoginManager(activity, context, bundle)
                }
            }
            R.id.user_header_facebook_iv -> {
                // Third-party sign-in requires the cached privacy answer to be exactly "true". Any
                // other value, including none, stores "false", clears the app's consent flag and
                // shows the host's privacy dialog. Accepting it initialises the SDKs and, on
                // HomeActivity, checks phone-state permission. The tap ends there, so sign-in
                // starts on the next tap.
                val approve = dataCache.getAsString("cache_private_where_or_not_approve")
                if (StringUtils.isEmpty(approve) || approve != "true") {
                    dataCache.put("cache_private_where_or_not_approve", "false")
                    app.isAgreePrivacy = false
                    val homeActivity = activity as? BaseActivity ?: return
                    homeActivity.showPrivacyDialog()
                    homeActivity.setmOnPrivacyClickListener { bool ->
                        homeActivity.materialPrivacyDialog = null
                        if (bool) {
                            homeActivity.initSDKMethod()
                            (homeActivity as? HomeActivity)?.checkReadPhoneStatusPermissions()
                        }
                    }
                    return
                } else {
                    // Consent is stored again as "true" and the progress dialog opens. If a
                    // Facebook attempt is already pending, the user only sees a waiting toast, and
                    // no second authorization starts.
                    dataCache.put("cache_private_where_or_not_approve", "true")
                    app.isAgreePrivacy = true
                    val dialogTitle = getResources().getString(R.string.login_shouquanzhong)
                    showLoginDialog(dialogTitle)
                    if (facebookAuthorized) {
                        ToastUtils.show(getResources().getString(R.string.login_waiting))
                    } else {
                        authorizePlatform(Facebook(), "isAuthorizeFacebook")
                    }
                }
            }
            R.id.user_header_qq_iv -> {
                val approve = dataCache.getAsString("cache_private_where_or_not_approve")
                if (StringUtils.isEmpty(approve) || approve != "true") {
                    dataCache.put("cache_private_where_or_not_approve", "false")
                    app.isAgreePrivacy = false
                    val homeActivity = activity as? BaseActivity ?: return
                    homeActivity.showPrivacyDialog()
                    homeActivity.setmOnPrivacyClickListener { bool ->
                        homeActivity.materialPrivacyDialog = null
                        if (bool) {
                            homeActivity.initSDKMethod()
                            (homeActivity as? HomeActivity)?.checkReadPhoneStatusPermissions()
                        }
                    }
                    return
                } else {
                    // The QQ client must be installed. The check runs after the privacy gate and
                    // before the progress dialog opens, so a missing app leaves no dialog behind.
                    if (!AppInstallUtil.isInstalled(getContext(), "com.tencent.mobileqq")) {
                        ToastUtils.show(context.getString(R.string.open_error_not_install_qq))
                        return
                    }
                    dataCache.put("cache_private_where_or_not_approve", "true")
                    app.isAgreePrivacy = true
                    val dialogTitle = getResources().getString(R.string.login_shouquanzhong)
                    showLoginDialog(dialogTitle)
                    if (qqAuthorized) {
                        ToastUtils.show(getResources().getString(R.string.login_waiting))
                    } else {
                        // QZone is constructed directly here, while the WeChat branch gets its
                        // platform from ShareSDK.getPlatform.
                        val plat = QZone()
                        authorizePlatform(plat, "isAuthorizeQQ")
                    }
                }
            }
            R.id.user_header_wechat_iv -> {
                val approve = dataCache.getAsString("cache_private_where_or_not_approve")
                if (StringUtils.isEmpty(approve) || approve != "true") {
                    dataCache.put("cache_private_where_or_not_approve", "false")
                    app.isAgreePrivacy = false
                    val homeActivity = activity as? BaseActivity ?: return
                    homeActivity.showPrivacyDialog()
                    homeActivity.setmOnPrivacyClickListener { bool ->
                        homeActivity.materialPrivacyDialog = null
                        if (bool) {
                            homeActivity.initSDKMethod()
                            (homeActivity as? HomeActivity)?.checkReadPhoneStatusPermissions()
                        }
                    }
                    return
                } else {
                    // The WeChat client must be installed; the check comes after the privacy gate
                    // and before the dialog, as in the QQ branch.
                    if (!AppInstallUtil.isInstalled(getContext(), "com.tencent.mm")) {
                        ToastUtils.show(context.getString(R.string.open_error_not_install_wechat))
                        return
                    }
                    dataCache.put("cache_private_where_or_not_approve", "true")
                    app.isAgreePrivacy = true
                    val dialogTitle    = getResources().getString(R.string.login_shouquanzhong)
                    showLoginDialog(dialogTitle)
                    if (wechatAuthorized) {
                        ToastUtils.show(getResources().getString(R.string.login_waiting))
                    } else {
                        // A pending WeChat attempt only shows a waiting toast; otherwise the
                        // platform obtained from ShareSDK is authorized.
                        val plat = ShareSDK.getPlatform(Wechat.NAME)
                        authorizePlatform(plat, "isAuthorizeWechat")
                    }
                }
            }
            R.id.user_header_sina_iv -> {
                val approve = dataCache.getAsString("cache_private_where_or_not_approve")
                if (StringUtils.isEmpty(approve) || approve != "true") {
                    dataCache.put("cache_private_where_or_not_approve", "false")
                    app.isAgreePrivacy = false
                    val homeActivity = activity as? BaseActivity ?: return
                    homeActivity.showPrivacyDialog()
                    homeActivity.setmOnPrivacyClickListener { bool ->
                        homeActivity.materialPrivacyDialog = null
                        if (bool) {
                            homeActivity.initSDKMethod()
                            (homeActivity as? HomeActivity)?.checkReadPhoneStatusPermissions()
                        }
                    }
                    return
                } else {
                    // The Weibo client must be installed; the check comes after the privacy gate
                    // and before the dialog.
                    if (!AppInstallUtil.isInstalled(getContext(), "com.sina.weibo")) {
                        ToastUtils.show(context.getString(R.string.open_error_not_install_sina))
                        return
                    }
                    dataCache.put("cache_private_where_or_not_approve", "true")
                    app.isAgreePrivacy = true
                    val dialogTitle = getResources().getString(R.string.login_shouquanzhong)
                    showLoginDialog(dialogTitle)
                    if (sinaAuthorized) {
                        ToastUtils.show(getResources().getString(R.string.login_waiting))
                    } else {
                        val plat = SinaWeibo()
                        authorizePlatform(plat, "isAuthorizeSina")
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Lets outside code set or clear the QQ pending flag. loginComplete uses this and the three
     * sibling setters to clear every flag after a failed login.
     */
    fun setQqAuthorized(qqAuthorized: Boolean) {
        this.qqAuthorized = qqAuthorized
    }

    fun setWechatAuthorized(wechatAuthorized: Boolean) {
        this.wechatAuthorized = wechatAuthorized
    }

    fun setSinaAuthorized(sinaAuthorized: Boolean) {
        this.sinaAuthorized = sinaAuthorized
    }

    fun setFacebookAuthorized(facebookAuthorized: Boolean) {
        this.facebookAuthorized = facebookAuthorized
    }

    /** 刷新头部 header：已登录显示昵称 / 积分 / 头像；否则显示默认头像与提示文字 */
    fun refreshUserHeader(account: Account?) {
        // The signed-in view needs both a non-null account and the global login flag. loginout
        // passes an account with cleared ids while isLogins is false, so it lands in the else
        // branch.
        if (account != null && app.isLogins) {
            view!!.findViewById<TypefaceTextViewBold>(R.id.user_header_name_tv)!!.text = account.nickName
            // Displayed as score unit, full-width colon, score; for example, unit 积分 with 120
            // scores shows 积分：120.
            view!!.findViewById<TypefaceTextView>(R.id.user_header_jifen_tv)!!.setText(
                app.configBean.OverallSetting.scoreMallUnit + "：" + account.scores
            )
            // An empty face URL leaves the current avatar in place. Glide loads with no disk cache
            // and shows the default icon until the image arrives.
            if (!StringUtils.isEmpty(account.faceUrl)) {
                Glide.with(context)
                    .load(account.faceUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.new_user_icon)
                    .into(view!!.findViewById<ImageView>(R.id.user_header_url_iv)!!)
                if (theme.themeGray == 1) {
                    GrayUtils.applyGray(view?.findViewById<ImageView>(R.id.user_header_url_iv))
                }
            }
        } else {
            // Signed out: the prompt text, the default icon, an empty score line, and interaction
            // data cleared in both the adapter and the field.
            view!!.findViewById<TypefaceTextViewBold>(R.id.user_header_name_tv)!!.text =
                resources.getString(R.string.login_zhuan_jifen)
            Glide.with(context)
                .load(resources.getDrawable(R.drawable.new_user_icon))
                .into(view!!.findViewById<ImageView>(R.id.user_header_url_iv)!!)
            view!!.findViewById<TypefaceTextView>(R.id.user_header_jifen_tv)!!.text = ""
            adapter?.setInteraction(null)
            interaction = null
        }
    }

    /**
     * Called through LoginView. A null account counts as failure. A non-null account is stored in
     * memory; the rest runs only for third-party results, where isSuccess decides between saving
     * the login and clearing the pending flags.
     */
    override fun loginComplete(account: Account?, isLoginOthers: Boolean) {
        if (account != null) {
            this.account = account
            app.isLoginOthers = isLoginOthers
            if (isLoginOthers) {
                if (account.isSuccess) {
                    // The old login entry is removed before the new JSON and user id are written.
                    // The sticky AccountHolder then reaches refreshLoginInfo in this fragment and
                    // any other subscriber, including ones that register later.
                    dataCache.remove("login")
                    dataCache.put("user_id", account.uid.toString())
                    dataCache.put("login", Gson().toJson(account))
                    app.isLogins = true
                    EventBus.getDefault().postSticky(CommonParams.AccountHolder(account))
                    ToastUtils.show(getResources().getString(R.string.login_success))
                    dismissLoginDialog()
                    // The behaviour commit sends "1" for a first registration and "2" for a
                    // returning user.
                    if (account.isFirstRegister) {
                        UserInfoManager.getInstance().commitBehavior("1", "0")
                    } else {
                        UserInfoManager.getInstance().commitBehavior("2", "0")
                    }
                    // Reloads the account just saved. A third-party account without a mobile opens
                    // the bind flow when configuration requires it, and user info is refreshed in
                    // either case.
                    val account1 = loadAccount()
                    if (account1 != null) {
                        if (account1.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(account1.mobile)) {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            OneKeyLoginManager(activity, context, bundle, true)
                        }
                        UserInfoManager.getInstance().refreshUserInfo("" + account1.uid)
                    }
                } else {
                    setQqAuthorized(false)
                    setSinaAuthorized(false)
                    setWechatAuthorized(false)
                    setFacebookAuthorized(false)
                    app.isLogins = false
                    dismissLoginDialog()
                    ToastUtils.show(getResources().getString(R.string.login_fail))
                }
                // Posted as a sticky event for every third-party result with a non-null account,
                // whether the login succeeded or not.
                EventBus.getDefault().postSticky(CommonParams.LoginStateChangedEvent(true))
            }
        } else {
            setQqAuthorized(false)
            setSinaAuthorized(false)
            setWechatAuthorized(false)
            setFacebookAuthorized(false)
            app.isLogins = false
            dismissLoginDialog()
            ToastUtils.show(getResources().getString(R.string.login_fail))
        }
        // Runs on every path, so a kept dialog survives at most one login round.
        keepDialog = false
    }

    /** 登出：清授权标志、关闭对话框、未登录时重置本地账号标识、刷新 header */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(logoutEvent: CommonParams.LogoutEvent) {
        // Sticky and on the main thread, so a logout posted before this fragment registered is
        // still delivered at registration. All pending state is cleared; if the app is signed out,
        // the in-memory account's ids and success flag are zeroed before the header is repainted
        // in its signed-out form.
        authorizing = false
        qqAuthorized = false
        sinaAuthorized = false
        wechatAuthorized = false
        facebookAuthorized = false
        dismissLoginDialog()
        if (!app.isLogins) {
            account.uid = 0
            account.userID = "0"
            account.isSuccess = false
        }
        refreshUserHeader(account)
    }

    /** 检查相机权限：用户同意后进入扫码 */
    private fun checkCameraPermission() {
        // The intent and bundle are handed to ScanLaunchCallback, which opens the scanner once the
        // permission dialog reports success. The cast requires the host to be a BaseActivity.
        val intent = Intent()
        val bundle = Bundle()
        if (ClickGuard.isFastDoubleClick()) return
        val des = context.resources.getString(R.string.camera_can)
        (activity as BaseActivity).showPermissionDialog(des, ScanLaunchCallback(intent, this, bundle, des), "android.permission.CAMERA")
    }

    /** 权限回调：拿到相机权限后进入扫码页，被拒时引导去设置 */
    private class ScanLaunchCallback(
        private val intent: Intent,
        private val parent: UserCenterFragment,
        private val bundle: Bundle,
        private val des: String
    ) : ResultCallback<Boolean> {
        /**
         * Nothing happens when the permission request starts; only success and error act.
         */
        override fun onStart() {}
        /**
         * The result value is not read; a success call alone opens ScanActivity. The AR extras,
         * type 7 with an empty key and path, are added only when the AR SDK is enabled, and the
         * context assertion needs the fragment to still be attached.
         */
        override fun onSuccess(result: Boolean?) {
            intent.setClass(parent.context!!, ScanActivity::class.java)
            if (ReaderApplication.getInstace().configBean.OverallSetting.ArSDK.use_ar) {
                bundle.putString("ar_key", "")
                bundle.putInt("ar_type", 7)
                bundle.putString("ar_path", "")
            }
            intent.putExtras(bundle)
            parent.startActivity(intent)
            if (parent.activity is HomeActivity) {
                (parent.activity as HomeActivity).AnalysisColumnClickCount(
                    "tab_function",
                    "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan
                )
            } else if (parent.activity is UserCenterActivity) {
                (parent.activity as UserCenterActivity).AnalysisColumnClickCount(
                    "tab_function",
                    "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan
                )
            }
        }
        /**
         * Casts the host to PermissionActivity and sends the user to settings with the same camera
         * description shown in the dialog.
         */
        override fun onError(result: Boolean?) {
            (parent.activity as PermissionActivity).onPermissionsGoSetting(des)
        }
    }

    /** 包装第三方登录 params Map：sid/code/uType/nickName/owncity，微信额外带 unionid */
    fun buildLoginParams(type: String, nickName: String, userId: String, unionid: String): HashMap<String, String> {
        // Example: Wechat with nickname A and user id U gives sid, code=U, uType=3, nickName=A,
        // owncity from LocationUtil, and unionid; every other type leaves unionid out. Building
        // the map also stores U in dataCache under thirdCode.
        val map = HashMap<String, String>()
        map.put("sid", "YOUR_SITE_ID")
        map.put("code", userId)
        dataCache.put("thirdCode", userId)
        map.put("uType", type)
        map.put("nickName", nickName)
        map.put("owncity", LocationUtil.getOwnCity())
        if (type == "3") {
            map.put("unionid", unionid)
        }
        return map
    }

    /** 初始化 Tab 列表：解析配置中的 "名称,标识,开关,排序" 项，按排序值排序后筛出显示的项 */
    fun initTabs() {
        // Presenter setup lives here, so initTabs must run before any third-party sign-in can
        // reach saveThirdPartyLogin.
        presenter = LoginPresenter(activity, this)
        presenter?.start()
        val comparator = HomeTabBeanComparator()
        val tabTitleList = ArrayList<String>()
        val args = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
        // A fixed set of configured entries, in this order; the last two are added only when
        // non-null. Each entry is text of the form name,key,switch,order.
        tabTitleList.add(args.home_left_name.home_left_zhanneixin)
        tabTitleList.add(args.home_left_name.home_left_jifenshangcheng)
        tabTitleList.add(args.home_left_name.home_left_youzanshangcheng)
        tabTitleList.add(args.home_left_name.home_left_active)
        tabTitleList.add(args.home_left_name.home_left_zhuanjifen)
        tabTitleList.add(args.home_left_name.home_left_comment)
        tabTitleList.add(args.home_left_name.home_left_collect)
        tabTitleList.add(args.home_left_name.home_left_search)
        tabTitleList.add(args.home_left_name.home_left_paper)
        tabTitleList.add(args.home_left_name.home_left_baoliao)
        tabTitleList.add(args.home_left_name.home_left_setting)
        tabTitleList.add(args.home_left_name.home_left_qrscan)
        tabTitleList.add(args.home_left_name.home_left_about)
        tabTitleList.add(args.home_left_name.home_left_yaoqing)
        val homeLeftJubao = args.home_left_name.home_left_jubao
        if (homeLeftJubao != null) tabTitleList.add(homeLeftJubao)
        val homeLeftBlock = args.home_left_name.home_left_block
        if (homeLeftBlock != null) tabTitleList.add(homeLeftBlock)
        var i = 0
        while (i < tabTitleList.size) {
            val typeStr = tabTitleList[i]
            // Example: "设置,setting,1,5" splits into name 设置, key setting, switch 1, order 5;
            // dropLastWhile removes trailing empty parts. Each entry needs at least four parts and
            // a numeric fourth part, or the indexing below or Integer.valueOf throws.
            val typeStrArray = typeStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val tabTitle = typeStrArray[1]
            var page = 0
            var pic = ""
            // The icon is chosen by substring match on the key, and the first match wins. The
            // jifen branch excludes zhuanjifen so that key reaches its own branch later. A key
            // matching nothing keeps page 0 and an empty icon name.
            if (tabTitle.contains("zhanneixin")) {
                pic = "icon_tab_zhanneixin"
                page = R.drawable.icon_tab_zhanneixin
            } else if (tabTitle.contains("jifen") && !tabTitle.contains("zhuanjifen")) {
                pic = "icon_tab_jifen_mall"
                page = R.drawable.icon_tab_jifen_mall
            } else if (tabTitle.contains("youzan")) {
                pic = "icon_tab_youzan_mall"
                page = R.drawable.icon_tab_youzan_mall
            } else if (tabTitle.contains("active")) {
                pic = "icon_tab_my_active"
                page = R.drawable.icon_tab_my_active
            } else if (tabTitle.contains("zhuanjifen")) {
                pic = "icon_tab_my_zhuanjifen"
                page = R.drawable.icon_tab_my_zhuanjifen
            } else if (tabTitle.contains("comment")) {
                pic = "icon_tab_my_comment"
                page = R.drawable.icon_tab_my_comment
            } else if (tabTitle.contains("collect")) {
                pic = "icon_left_my_collect"
                page = R.drawable.icon_left_my_collect
            } else if (tabTitle.contains("search")) {
                pic = "icon_tab_search"
                page = R.drawable.icon_tab_search
            } else if (tabTitle.contains("pager")) {
                pic = "icon_tab_pager"
                page = R.drawable.icon_tab_pager
            } else if (tabTitle.contains("baoliao")) {
                pic = "icon_tab_baoliao"
                page = R.drawable.icon_tab_baoliao
            } else if (tabTitle.contains("setting")) {
                pic = "icon_tab_setting"
                page = R.drawable.icon_tab_setting
            } else if (tabTitle.contains("qrc_scan")) {
                pic = "icon_tab_qrc_scan"
                page = R.drawable.icon_tab_qrc_scan
            } else if (tabTitle.contains("about")) {
                pic = "icon_tab_about"
                page = R.drawable.icon_tab_about
            } else if (tabTitle.contains("yaoqing")) {
                pic = "icon_tab_yaoqing"
                page = R.drawable.icon_tab_yaoqing
            } else if (tabTitle.contains("jubao")) {
                pic = "icon_tab_jubao"
                page = R.drawable.icon_tab_jubao
            }
            // Each row is carried in a PagingState: display name in title, drawable id in page,
            // icon name in subtitle, on-flag in loading, and sort order in total.
            val bean: PagingState = PagingState()
            bean.setTitle(typeStrArray[0])
            bean.setPage(page)
            bean.setSubtitle(pic)
            // Switch values "1" and "2" both show the row; any other value hides it.
            bean.setLoading(typeStrArray[2] == "1" || typeStrArray[2] == "2")
            bean.setTotal(Integer.valueOf(typeStrArray[3]))
            bean.setHasMore(false)
            homeTabBeans.add(bean)
            i++
        }
        // Sorting happens before filtering, so enabledTabs comes out in order. Entries with equal
        // order values keep their original order because Collections.sort is stable.
        Collections.sort(homeTabBeans, comparator)
        i = 0
        // Neither list is cleared first, so each further call to initTabs appends another copy of
        // every entry.
        while (i < homeTabBeans.size) {
            if (homeTabBeans[i].isLoading()) {
                enabledTabs.add(homeTabBeans[i])
            }
            i++
        }
    }

    fun getEnabledTabs(): ArrayList<PagingState> = enabledTabs

    override fun onResume() { super.onResume() }
    override fun onStart()  { super.onStart() }

    /**
     * Closing the dialog and clearing authorizing makes any late ShareSDK result a no-op.
     * Unregistering stops sticky events from reaching this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoginDialog()
        authorizing = false
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserInfo(userCenterShownEvent: CommonParams.UserCenterShownEvent) {
        // A server refresh is requested only when the event flag is set and an account is held.
        // The sticky event is then removed, so it is handled once instead of again at the next
        // registration.
        if (userCenterShownEvent.flag && account != null) {
            Logger.d(logTag, logTag + "-update user info")
            UserInfoManager.getInstance().refreshUserInfo("" + account.uid)
        }
        EventBus.getDefault().removeStickyEvent(userCenterShownEvent)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(accountHolder: CommonParams.AccountHolder) {
        // The AccountHolder event is not removed, so each later registration repaints the header
        // from the last account posted.
        refreshUserHeader(accountHolder.account)
    }

    fun openMyComment(intent: Intent, bundle: Bundle) {
        // Same navigation as the comment row in the list: MyMemberCenterActivity with mctype 1,
        // for signed-in users only.
        if (!ClickGuard.isFastDoubleClick()) {
            if (app.isLogins && loadAccount() != null) {
                intent.setClass(context, MyMemberCenterActivity::class.java)
                bundle.putInt("mctype", 1)
                intent.putExtras(bundle)
                startActivity(intent)
                if (getActivity() is HomeActivity) {
                    (getActivity() as HomeActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment
                    )
                } else if (getActivity() is UserCenterActivity) {
                    (getActivity() as UserCenterActivity).AnalysisColumnClickCount(
                        "left_function",
                        "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment
                    )
                }
            } else {
                OneKeyLoginManager(activity, context, null)
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getUserJiFenScore(jiFenMessageEvent: CommonParams.UserInfoHolder) {
        // The header is repainted from the stored account first. The event's positive fields are
        // then applied to that account, any interaction data goes to the field and the adapter,
        // and the score line, name and avatar are redrawn from the adjusted values before the
        // account is saved as JSON.
        val account = loadAccount()
        refreshUserHeader(account)
        if (account != null && jiFenMessageEvent.level > 0) {
            account.scores = account.scores + jiFenMessageEvent.level
        }
        if (account != null && jiFenMessageEvent.userId > 0) {
            account.scores = jiFenMessageEvent.userId
        }
        if (account != null && jiFenMessageEvent.score > 0) {
            account.inviteNum = jiFenMessageEvent.score
        }
        if (jiFenMessageEvent.interaction != null) {
            interaction = jiFenMessageEvent.interaction
            // The non-null assertion relies on initViews creating the adapter before registering
            // with EventBus.
            adapter!!.setInteraction(jiFenMessageEvent.interaction)
        }
        if (account != null) {
            view!!.findViewById<TypefaceTextView>(R.id.user_header_jifen_tv)!!.setText(
                app.configBean.OverallSetting.scoreMallUnit + "：" + account.scores
            )
            view!!.findViewById<TypefaceTextViewBold>(R.id.user_header_name_tv)!!.text = account.nickName
            Glide.with(context)
                .load(account.faceUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.new_user_icon)
                .into(view!!.findViewById<ImageView>(R.id.user_header_url_iv)!!)
            if (theme.themeGray == 1) {
                GrayUtils.applyGray(view?.findViewById<ImageView>(R.id.user_header_url_iv))
            }
        }
        // 把数据保存到本地
        saveLogin(Gson().toJson(account))
        // Removing the sticky event stops the same score update from being replayed when a
        // fragment registers again.
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }

    fun getInteraction(): AccountBaseInfo.InteractionEntity? = interaction

    fun getSignKey(): String = signKey

    /**
     * Called at the end of initViews. Without a stored account, it only repaints the signed-out
     * header and makes no server request.
     */
    fun refreshScores() {
        val account = loadAccount()
        refreshUserHeader(account)
        if (account != null) {
            accountLoaded = true
            val scores = account.scores
            view!!.findViewById<TypefaceTextView>(R.id.user_header_jifen_tv)!!
                .setText(app.configBean.OverallSetting.scoreMallUnit + "：" + scores)
            UserInfoManager.getInstance().refreshUserInfo("" + account.uid)
        }
    }

    /** 意见反馈：上传任务进行中时只提示等待 */
    private fun onBaoliaoClick() {
        val intent = Intent()
        val bundle = Bundle()
        // While an upload is running, only a waiting toast is shown. Unlike the list row, this
        // entry passes a title extra. The click is counted right after the ShutUpManager check is
        // requested, not inside its callback.
        if (ReminderNotifier.getInstance().isRunning) {
            ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting))
        } else {
            if (ClickGuard.isFastDoubleClick()) return
            ShutUpManager.getInstance().checkShutUp(context) { bool ->
                if (bool) {
                    intent.setClass(context, BaoLiaoActivity::class.java)
                    intent.putExtra("isHomeLeft", true)
                    intent.putExtra("title", "意见反馈")
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            if (getActivity() is HomeActivity) {
                (getActivity() as HomeActivity).AnalysisColumnClickCount(
                    "tab_function",
                    "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao
                )
            } else if (getActivity() is UserCenterActivity) {
                (getActivity() as UserCenterActivity).AnalysisColumnClickCount(
                    "tab_function",
                    "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao
                )
            }
        }
    }

    /** 阅读历史（课程 / 书籍） */
    fun openReadHistory(historyType: String, name: String) {
        val intent = Intent()
        val bundle = Bundle()
        if (ClickGuard.isFastDoubleClick()) return
        // A Column with id -1 is sent together with the history flag, the history type and the
        // title. Signed-out users get one-key login instead.
        if (app.isLogins && loadAccount() != null) {
            intent.setClass(context, NewsListActivity::class.java)
            bundle.putBoolean("isReadHistoryClassBook", true)
            bundle.putString("historyType", historyType)
            bundle.putString("titleName", name)
            val column: Column = Column()
            column.columnId = -1
            bundle.putSerializable("column", column)
            intent.putExtras(bundle)
            startActivity(intent)
            if (getActivity() is HomeActivity) {
                (getActivity() as HomeActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", name)
            } else if (getActivity() is UserCenterActivity) {
                (getActivity() as UserCenterActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", name)
            }
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 分享有礼邀请码页 */
    private fun openInviteCode() {
        val bundle = Bundle()
        val intent = Intent()
        var se = ""
        var inviteNum = 0
        // No sign-in check is done: signed-out users get an empty code and an invite count of 0 in
        // the URL built by ApiUrls.
        val account = loadAccount()
        if (account != null) {
            val uid = account.uid
            se = account.inviteCode
            inviteNum = account.inviteNum
        }
        bundle.putString("url", ApiUrls.getInviteCodeUrl(se, inviteNum))
        bundle.putString("columnName", resources.getString(R.string.share_invite_code))
        bundle.putString("isInviteCode", "1")
        intent.putExtras(bundle)
        intent.setClass(context, HomeInviteCodeWebViewActivity::class.java)
        startActivity(intent)
    }

    /** 我的收藏：未登录弹登录框；已登录跳 MyMemberCenterActivity，mctype = 4 */
    private fun openMyCollect(): Unit {
        val intent = Intent()
        val bundle = Bundle()
        if (ClickGuard.isFastDoubleClick()) return
        // Opens MyMemberCenterActivity with mctype 4, like the collect row in the list, but this
        // path also requires sign-in.
        if (app.isLogins && loadAccount() != null) {
            intent.setClass(context, MyMemberCenterActivity::class.java)
            bundle.putInt("mctype", 4)
            intent.putExtras(bundle)
            startActivity(intent)
            if (getActivity() is HomeActivity) {
                (getActivity() as HomeActivity).AnalysisColumnClickCount(
                    "tab_function", "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect
                )
            } else if (getActivity() is UserCenterActivity) {
                (getActivity() as UserCenterActivity).AnalysisColumnClickCount(
                    "tab_function", "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect
                )
            }
        } else {
            OneKeyLoginManager(activity, context, null)
        }
    }

    /** 打开设置 Activity（含 navigation_left_setting 统计） */
    fun openSetting(intent: Intent, bundle: Bundle): Unit {
        // The caller supplies the intent and bundle; the header settings button passes new empty
        // ones. No sign-in check is done.
        if (ClickGuard.isFastDoubleClick()) return
        intent.setClass(context, SettingActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
        if (getActivity() is HomeActivity) {
            (getActivity() as HomeActivity).AnalysisColumnClickCount(
                "tab_function", "home_tab_select_click",
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting
            )
        } else if (getActivity() is UserCenterActivity) {
            (getActivity() as UserCenterActivity).AnalysisColumnClickCount(
                "tab_function", "home_tab_select_click",
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting
            )
        }
    }

    /** 按排序值升序排列 Tab 项 */
    private class HomeTabBeanComparator : Comparator<PagingState> {
        /**
         * Sorts ascending by the order value stored in total; orders 3 and 7 give -4, so the row
         * with 3 comes first.
         */
        override fun compare(o1: PagingState, o2: PagingState): Int =
            o1.getTotal() - o2.getTotal()
    }
}
