/*
 * Shows the home screen's personal-center panel: a configurable list of left-side entries under a
 * header that shows either the logged-in profile (avatar, nickname, score) or the login entry
 * points. initViews first runs loadTabs, which parses config strings into sorted, filtered
 * PagingState rows. It then runs olderVersionSwitch, which builds the header, binds its views and
 * registers with EventBus, and finally syncScoreDisplay, which needs those views bound.
 * Third-party login runs from onClick through a privacy check to authorizePlatform, then ShareSDK
 * calls onComplete, handleThirdPartyLogin sends the request through LoginPresenter, and
 * loginComplete stores the result. Sticky EventBus events carry account, score, avatar and logout
 * changes into refreshUserInfo, and the per-platform authorized flags and authorizing are state
 * shared across these callbacks.
 */
package com.torberio.activity.home.ui

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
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
import com.torberio.activity.base.AppBaseFragment
import com.torberio.activity.base.BaseActivity
import com.torberio.activity.base.PermissionActivity
import com.torberio.activity.baoliao.ui.BaoLiaoActivity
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
import com.torberio.activity.jifenMall.CreditActivity
import com.torberio.activity.login.OneKeyLoginManager
import com.torberio.activity.memberCenter.beans.Account
import com.torberio.activity.memberCenter.beans.AccountBaseInfo
import com.torberio.activity.memberCenter.ui.AboutActivity
import com.torberio.activity.memberCenter.ui.MyMemberCenterActivity
import com.torberio.activity.memberCenter.ui.SettingActivity
import com.torberio.activity.moderation.ShutUpManager
import com.torberio.activity.search.ui.SearchNewsActivity
import com.torberio.activity.socialHub.SocialHubHelper
import com.torberio.activity.systemMsg.SystemMsgActivity
import com.torberio.activity.util.AppInstallUtil
import com.torberio.activity.util.LocationUtil
import com.torberio.activity.util.StringUtils
import com.torberio.activity.welcome.presenter.ClientInfoUploader
import com.torberio.activity.widget.WaveView
import com.torberio.activity.widget.materialdialogs.MaterialDialog
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description: 首页-个人中心
 * 个人中心设计 两个地方：一个是顶部布局，还有一个是左边tab布局
 * 个人中心的顶部布局的部分：分为已经登录 和没未登录
 * 需要处理登录逻辑
 */
class HomeUserCenterFragment : AppBaseFragment(), View.OnClickListener, LoginView, PlatformActionListener {
    /**
     * Built in initViews over visibleTabs itself. Score events pass it the interaction entity, and
     * refreshUserInfo passes it null when no one is logged in.
     */
    private var tabAdapter: HomeTabAdapter? = null
    /**
     * Last interaction data received in a UserInfoHolder event. The active tab passes it to
     * MyInteractionActivity as the "interaction" extra, and refreshUserInfo clears it on the
     * logged-out path.
     */
    private var interactionEntity: AccountBaseInfo.InteractionEntity? = null
    private var scoreLoaded = false
    /**
     * Header currently attached to the list. olderVersionSwitch removes it before inflating a new
     * one, so repeated switches never leave two headers stacked above the rows.
     */
    private var headerView: View? = null
    /**
     * Holds only the most recent dialog from showLoadingDialog. dismissLoadingDialog closes that
     * one unless keepLoadingDialog is true.
     */
    private var loadingDialog: MaterialDialog? = null
    /**
     * Created and started in loadTabs. handleThirdPartyLogin sends through it with a safe call, so
     * no login request goes out if loadTabs has not run.
     */
    private var loginPresenter: LoginPresenter? = null
    /**
     * While true, dismissLoadingDialog leaves the dialog open. loginComplete resets it to false at
     * its end on every path.
     */
    private var keepLoadingDialog = false
    /**
     * Set by authorizePlatform for its platform. Cancel, error, logout and a failed login clear
     * it. While it is set, tapping the same icon again only shows a waiting toast and starts no
     * second authorization.
     */
    private var qqAuthorized = false
    private var sinaAuthorized = false
    private var wechatAuthorized = false
    private var facebookAuthorized = false
    /**
     * Gate for onComplete, which processes results only while this is true. authorizePlatform sets
     * it; onCancel, onError, loginout and onDestroy clear it.
     */
    private var authorizing = false
    /**
     * Created only when config forces login analytics, immediately before the login event is
     * uploaded.
     */
    private var analyticsPresenter: ClientInfoUploader? = null
    /**
     * refreshUserInfo shows one header block at a time: loginLayout when logged in, newLoginLayout
     * otherwise. noLoginLayout is hidden in both cases.
     */
    private var loginLayout: LinearLayout? = null
    private var newLoginLayout: LinearLayout? = null
    private var noLoginLayout: LinearLayout? = null
    /**
     * These header views are rebound each time olderVersionSwitch inflates a header, so they
     * always refer to the header attached to the list. Later code dereferences them with !!.
     */
    private var nicknameTv: TextView? = null
    private var scoreTv: TextView? = null
    private var avatarIv: ImageView? = null
    private var shadowImg: ImageView? = null
    private var shadowTv: TextView? = null
    private var nameTagIv: ImageView? = null
    private var facebookIv: ImageView? = null
    private val TAG = "HomeUserCenterFragmentK"
    /**
     * Codes carried in sticky CommonParams events during third-party authorization, each sent
     * together with its matching status string.
     */
    private val MSG_LOGGING = 2
    private val MSG_CANCEL = 3
    private val MSG_ERROR = 4
    private val MSG_COMPLETE = 5
    /**
     * Every parsed tab in sort order. visibleTabs keeps the subset whose display flag is on, in
     * the same order, and is the list the adapter shows.
     */
    private var homeTabs = ArrayList<PagingState>()
    private var visibleTabs = ArrayList<PagingState>()
    /**
     * Set in onComplete from the platform's string form. It is a field, so an unmatched platform
     * reuses the value from the previous call.
     */
    private var platformName = ""
    /**
     * Avatar URL last handed to Glide, so an unchanged URL is not loaded again. It is cleared off
     * Wi-Fi so the next Wi-Fi refresh loads the image.
     */
    private var lastFaceUrl = ""
    /**
     * Type code of the last third-party request ("1" to "4", or empty for an unlisted platform).
     * loginComplete maps it back to a platform label for analytics.
     */
    private var loginType = ""

    override fun initViews() {
        // loadTabs must fill visibleTabs before the adapter is built, because the adapter keeps
        // that list and getHomeTabList indexes the same list.
        loadTabs()
        tabAdapter = HomeTabAdapter(visibleTabs, context, "zzqy" == "syrb")
        (view?.findViewById<View>(R.id.user_center_mlv) as ListView).adapter = tabAdapter
        // Builds the header and binds its views before syncScoreDisplay, which dereferences
        // scoreTv and the layout fields with !! and would throw while they are still null.
        olderVersionSwitch(CommonParams.OlderVersionSwitchEvent(app.olderVersion))
        syncScoreDisplay()
    }

    // 头部积分商城图标点击
    private fun onScoreMallClick(fragment: HomeUserCenterFragment, v: View) {
        // Repeated fast taps are ignored. A logged-in user with a stored account gets the score
        // page in HomeInviteCodeWebViewActivity; anyone else is sent to one-key login with the
        // isdetail flag.
        if (ClickGuard.isFastClick()) return
        val intent = Intent()
        val bundle = Bundle()
        // loadAccount() is checked because the uid is read from it next; isLogins alone does not
        // guarantee a stored account.
        if (fragment.app.isLogins && fragment.loadAccount() != null) {
            val uid = fragment.loadAccount().uid
            // The uid goes into the query: uid 42 yields the base URL plus
            // "/myScore?uid=42&sid=zzqy". The page title is "我的" followed by the configured score
            // unit.
            bundle.putString("url", ApiUrlProvider.getInstance().getUrl() + "/myScore?uid=" + uid + "&sid=zzqy")
            bundle.putString("isInviteCode", "1")
            bundle.putBoolean("isMall", true)
            bundle.putString("columnName", "我的" + fragment.app.configBean.OverallSetting.scoreMallUnit)
            intent.putExtras(bundle)
            intent.setClass(fragment.context, HomeInviteCodeWebViewActivity::class.java)
            fragment.startActivity(intent)
        } else {
            val bundle1 = Bundle()
            bundle1.putBoolean("isdetail", true)
            OneKeyLoginManager(fragment.activity, fragment.context, bundle1)
        }
    }

    // 头部积分文字点击
    private fun onScoreTextClick(fragment: HomeUserCenterFragment, v: View) {
        // Same URL, extras and login fallback as the score mall icon, so the score text and the
        // icon lead to the same page.
        if (ClickGuard.isFastClick()) return
        val intent = Intent()
        val bundle = Bundle()
        if (fragment.app.isLogins && fragment.loadAccount() != null) {
            val uid = fragment.loadAccount().uid
            bundle.putString("url", ApiUrlProvider.getInstance().getUrl() + "/myScore?uid=" + uid + "&sid=zzqy")
            bundle.putString("isInviteCode", "1")
            bundle.putBoolean("isMall", true)
            bundle.putString("columnName", "我的" + fragment.app.configBean.OverallSetting.scoreMallUnit)
            intent.putExtras(bundle)
            intent.setClass(fragment.context, HomeInviteCodeWebViewActivity::class.java)
            fragment.startActivity(intent)
        } else {
            val bundle1 = Bundle()
            bundle1.putBoolean("isdetail", true)
            OneKeyLoginManager(fragment.activity, fragment.context, bundle1)
        }
    }

    /**
     * Bottom margin is the wave offset truncated to an int plus 12; for example waveY 30.7 gives
     * 42. The other margins stay 0.
     */
    private fun adjustWaveMargin(params: FrameLayout.LayoutParams, waveY: Float) {
        params.setMargins(0, 0, 0, waveY.toInt() + 12)
    }

    // 左侧tab列表点击，列表带有头部，所以位置减一
    private fun onTabItemClick(fragment: HomeUserCenterFragment, p: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // The list has a header added in olderVersionSwitch, so list row pos corresponds to
        // visibleTabs[pos - 1], the same list getHomeTabList returns.
        val temp = fragment.getHomeTabList()[pos - 1]
        val intent = Intent()
        val bundle = Bundle()
        val tabTitle = temp.title
        // The tab's title is compared with configured names under UserLeftSetting. The first equal
        // branch wins, and a title that matches none reaches the empty else and does nothing.
        when (tabTitle) {
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen -> {
                // Points page: opened only when logged in with a stored account. The uid is read
                // from the application's accountInfo, and the page title is the configured tab
                // name itself.
                if (fragment.app.isLogins && fragment.loadAccount() != null) {
                    val bundle1 = Bundle()
                    val uid: Int = ReaderApplication.getInstace().accountInfo.uid
                    bundle1.putString("url", ApiUrlProvider.getInstance().getUrl() + "/myScore?uid=" + uid + "&sid=zzqy")
                    bundle1.putString("isInviteCode", "1")
                    bundle1.putBoolean("isMall", true)
                    bundle1.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen)
                    intent.putExtras(bundle1)
                    intent.setClass(fragment.activity, HomeInviteCodeWebViewActivity::class.java)
                    (fragment.activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen)
                    fragment.startActivity(intent)
                } else {
                    val bundle1 = Bundle()
                    bundle1.putBoolean("isRedirectLogin", true)
                    // Unlike the header score links, this login fallback passes isRedirectLogin
                    // instead of isdetail.
                    OneKeyLoginManager(fragment.activity, fragment.context, bundle1)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao -> {
                // Opens ReportActivity with all three target fields set to "0". The analytics
                // click is recorded after the activity starts.
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(fragment.context, ReportActivity::class.java)
                    bundle.putString("target", "0")
                    bundle.putString("targetID", "0")
                    bundle.putString("targetType", "0")
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                    (fragment.activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_zhanneixin -> {
                // Messages require a login. The analytics label recorded is interaction_my_msg,
                // not the tab's own title.
                if (fragment.app.isLogins && fragment.loadAccount() != null) {
                    intent.setClass(fragment.context, SystemMsgActivity::class.java)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                    (fragment.activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg)
                } else {
                    val bundle1 = Bundle()
                    bundle1.putBoolean("isRedirectLogin", true)
                    OneKeyLoginManager(fragment.activity, fragment.context, bundle1)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen -> {
                if (!ClickGuard.isFastClick()) {
                    // A non-blank custom link takes priority and opens in
                    // HomeServiceWebViewActivity. Otherwise the credit mall opens with
                    // duibaMallUrl only when interceptForLogin returns false. The analytics click
                    // is recorded in both cases.
                    val customJifenLinkUrl = fragment.app.configBean.UserCenterSetting.custom_jifen_link_url
                    if (!StringUtils.isBlank(customJifenLinkUrl)) {
                        val intent1 = Intent()
                        val bundle1 = Bundle()
                        bundle1.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)
                        bundle1.putString("url", customJifenLinkUrl)
                        intent1.putExtras(bundle1)
                        intent1.setClass(fragment.context!!, HomeServiceWebViewActivity::class.java)
                        fragment.startActivity(intent1)
                    } else if (!StringUtils.interceptForLogin("home", fragment.activity, true, null)) {
                        intent.setClass(fragment.context, CreditActivity::class.java)
                        intent.putExtra("url", fragment.app?.configresponse?.duibaMallUrl)
                        intent.putExtras(bundle)
                        fragment.startActivity(intent)
                    }
                    (fragment.activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName -> {
                if (!ClickGuard.isFastClick()) {
                    // The YouZan page opens only after privacy agreement. Otherwise the activity's
                    // privacy dialog is shown and onPrivacyAgreedMain receives the answer; the tab
                    // must then be tapped again to open the page.
                    if (fragment.app.isAgreePrivacy) {
                        intent.setClass(fragment.context, YouZanBasicActivity::class.java)
                        fragment.startActivity(intent)
                        (fragment.activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName)
                    } else if (fragment.activity is BaseActivity) {
                        (fragment.activity as BaseActivity).showPrivacyDialog()
                        (fragment.activity as BaseActivity).setmOnPrivacyClickListener { agree -> onPrivacyAgreedMain(fragment, agree) }
                    }
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active -> {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(fragment.context, MyInteractionActivity::class.java)
                    // The interaction extra is added only after a score event has supplied an
                    // entity, so MyInteractionActivity can also start without it.
                    if (fragment.getInteraction() != null) {
                        intent.putExtra("interaction", fragment.getInteraction())
                    }
                    fragment.startActivity(intent)
                    (fragment.activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment -> {
                if (!ClickGuard.isFastClick()) {
                    if (fragment.app.isLogins && fragment.loadAccount() != null) {
                        intent.setClass(fragment.context, MyMemberCenterActivity::class.java)
                        // Comments (mctype 1) require login. The collect entry below opens the
                        // same activity with mctype 4 and no login check.
                        bundle.putInt("mctype", 1)
                        intent.putExtras(bundle)
                        fragment.startActivity(intent)
                        (fragment.activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                    } else {
                        OneKeyLoginManager(fragment.activity, fragment.context, null)
                    }
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect -> {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(fragment.context, MyMemberCenterActivity::class.java)
                    bundle.putInt("mctype", 4)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                    (fragment.activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search -> {
                if (!ClickGuard.isFastClick()) {
                    // Search opens with columnId "0" and an empty bundle.
                    intent.putExtra("columnId", "0")
                    intent.setClass(fragment.context, SearchNewsActivity::class.java)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                    (fragment.activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager -> {
                // The newspaper entry has no fast-click guard. It opens the local e-paper with the
                // arguments "1" and null.
                EpaperNavigator(fragment.context).openLocalEpaper("1", null)
                (fragment.activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager)
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao -> {
                // While ReminderNotifier reports a running task, only the uploading toast is
                // shown. Otherwise checkShutUp answers through its callback, and BaoLiaoActivity
                // starts only when that callback passes true.
                if (!ReminderNotifier.getInstance().isRunning()) {
                    if (!ClickGuard.isFastClick()) {
                        ShutUpManager.getInstance().checkShutUp(fragment.context, { canShutUp ->
                            if (canShutUp) {
                                intent.setClass(fragment.context, BaoLiaoActivity::class.java)
                                intent.putExtra("isHomeLeft", true)
                                intent.putExtras(bundle)
                                fragment.startActivity(intent)
                                (fragment.activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                            }
                        })
                    }
                } else {
                    ToastUtils.show(fragment.resources.getString(R.string.baoliao_uploading_waiting))
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting -> {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(fragment.context, SettingActivity::class.java)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                    (fragment.activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about -> {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(fragment.context, AboutActivity::class.java)
                    fragment.startActivity(intent)
                    (fragment.activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan -> {
                if (!ClickGuard.isFastClick()) {
                    // The scanner opens only from onSuccess of the camera permission dialog. When
                    // AR is enabled in config, the extras also carry an AR type of 7 and key and
                    // path entries. onError sends the user toward settings with the same tip.
                    val permissionTip = fragment.context.resources.getString(R.string.camera_can)
                    (fragment.activity as BaseActivity).showPermissionDialog(permissionTip, object : ResultCallback<Boolean?> {
                        override fun onStart() {}
                        override fun onSuccess(b: Boolean?) {
                            intent.setClass(fragment.context, ScanActivity::class.java)
                            if (fragment.app.configBean.OverallSetting.ArSDK.use_ar) {
                                bundle.putString("ar_key", "")
                                bundle.putInt("ar_type", 7)
                                bundle.putString("ar_path", "")
                            }
                            intent.putExtras(bundle)
                            fragment.startActivity(intent)
                            (fragment.activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)
                        }

                        override fun onError(b: Boolean?) {
                            (fragment.activity as PermissionActivity).onPermissionsGoSetting(permissionTip)
                        }
                    }, Manifest.permission.CAMERA)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing -> {
                if (!ClickGuard.isFastClick()) {
                    // The invite page URL is built from the stored account's invite code and
                    // invite count. Without a stored account the defaults declared just above are
                    // passed instead.
                    val bundle1 = Bundle()
                    val num: Int
                    var code = ""
                    var num2 = 0
                    if (fragment.loadAccount() != null) {
                        num = fragment.loadAccount().uid
                        code = fragment.loadAccount().inviteCode
                        num2 = fragment.loadAccount().inviteNum
                    } else {
                        num = 0
                    }
                    bundle1.putString("url", ApiUrls.getInviteCodeUrl(code, num2))
                    bundle1.putString("columnName", fragment.resources.getString(R.string.share_invite_code))
                    bundle1.putString("isInviteCode", "1")
                    intent.putExtras(bundle1)
                    intent.setClass(fragment.context, HomeInviteCodeWebViewActivity::class.java)
                    fragment.startActivity(intent)
                }
            }
            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block -> if (!ClickGuard.isFastClick()) {
                // Opens the user block list through ArticleNavigator, behind the same fast-click
                // guard.
                ArticleNavigator.openUserBlock(fragment.activity)
            }
            else -> {
            }
        }
    }

    private fun onPrivacyAgreedMain(fragment: HomeUserCenterFragment, agree: Boolean) {
        // Privacy answer for the YouZan tab: the activity's dialog reference is cleared, and on
        // agreement its SDKs are initialized. Unlike the login variants, it does not check
        // phone-state permission.
        val activity = fragment.activity
        (activity as BaseActivity).materialPrivacyDialog = null
        if (agree) {
            (activity as BaseActivity).initSDKMethod()
        }
    }

    override fun getLayoutId(): Int {
        // The layout must contain user_center_mlv, which initViews and olderVersionSwitch cast to
        // ListView.
        return R.layout.fragment_user_center
    }

    /**
     * These callbacks need no work in this screen.
     */
    override fun handleArguments(arguments: Bundle?) {}
    override fun lazyLoadData() {}
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showNetError() {}
    override fun onUserVisible() {}
    override fun onUserInvisible() {}

    override fun onError(platform: Platform, i: Int, t: Throwable) {
        // Only action code 8, the value onComplete and onCancel also test, resets state. It clears
        // authorizing and every platform flag so a new attempt can start, closes the dialog and
        // posts a sticky error event. The stack trace is printed for any code.
        if (i == 8) {
            authorizing = false
            qqAuthorized = false
            sinaAuthorized = false
            wechatAuthorized = false
            facebookAuthorized = false
            dismissLoadingDialog()
            EventBus.getDefault().postSticky(CommonParams(MSG_ERROR, resources.getString(R.string.auth_error)))
        }
        t.printStackTrace()
    }

    override fun onDestroy() {
        // EventBus registration happens in olderVersionSwitch. Unregistering here stops events
        // reaching a destroyed fragment, and clearing authorizing makes late ShareSDK results be
        // ignored.
        super.onDestroy()
        dismissLoadingDialog()
        authorizing = false
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    fun getHomeTabList(): ArrayList<PagingState> {
        // Returns the very list the adapter displays, which onTabItemClick indexes after
        // subtracting the header row.
        return visibleTabs
    }

    fun getInteraction(): AccountBaseInfo.InteractionEntity? {
        return interactionEntity
    }

    /**
     * 顶部头部的个人信息
     * @param accountHolder
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(accountHolder: CommonParams.AccountHolder) {
        // Sticky and never removed, so each registration redelivers the last AccountHolder and
        // redraws the header. loginComplete posts one after a successful third-party login.
        refreshUserInfo(accountHolder.account)
    }

    /**
     * 功能描述：更新积分、邀请数和互动信息
     * @param jiFenMessageEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getUserJiFenScore(jiFenMessageEvent: CommonParams.UserInfoHolder) {
        // The header is drawn from the stored account first, then the event's changes are applied.
        // For example, a stored 100 with addScores 20 becomes 120; if the event also carries
        // scores 150, the total becomes 150 because the absolute value is applied after the
        // increment. Zero or negative fields are ignored.
        val account = loadAccount()
        refreshUserInfo(account)
        if (jiFenMessageEvent.addScores > 0 && account != null) {
            account.scores = account.scores + jiFenMessageEvent.addScores
        }
        if (jiFenMessageEvent.scores > 0 && account != null) {
            account.scores = jiFenMessageEvent.scores
        }
        if (jiFenMessageEvent.inviteNum > 0 && account != null) {
            account.inviteNum = jiFenMessageEvent.inviteNum
        }
        // Interaction data is applied even when no account is stored.
        if (jiFenMessageEvent.interaction != null) {
            interactionEntity = jiFenMessageEvent.interaction
            tabAdapter!!.setInteraction(jiFenMessageEvent.interaction)
        }
        if (account != null) {
            // Score and nickname are written again because refreshUserInfo ran before the event's
            // changes were applied.
            scoreTv!!.text = "" + account.scores + app.configBean.OverallSetting.scoreMallUnit
            nicknameTv!!.text = account.nickName
            // Glide is told to skip its memory cache and use no disk cache, so every load fetches
            // the image again. Comparing with lastFaceUrl avoids repeating that work.
            if (account.faceUrl != lastFaceUrl) {
                Glide.with(context)
                        .load(account.faceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarIv!!)
            }
            if (theme.themeGray == 1) {
                GrayUtils.setGray(avatarIv)
            }
            lastFaceUrl = account.faceUrl
        }
        // Persists the account with the event's changes, then removes the sticky event so it is
        // not replayed on the next registration.
        saveLogin(Gson().toJson(account))
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }

    /**
     * 功能描述：登录结果回调
     * @param account
     * @param isLoginOthers
     */
    override fun loginComplete(account: Account?, isLoginOthers: Boolean) {
        if (account != null) {
            // Stored even when isLoginOthers is false. In that case only this field and
            // app.isLoginOthers change, apart from the final keepLoadingDialog reset.
            this.account = account
            app.isLoginOthers = isLoginOthers
            if (isLoginOthers) {
                val uTypeStr: String
                // Maps loginType back to a label: "2" gives QQ, "1" SinaWeibo, "3" Wechat, "4"
                // facebook, and any other value an empty label.
                if (loginType == "2") { // QQ登录
                    uTypeStr = "QQ"
                } else if (loginType == "1") { // 微博登录
                    uTypeStr = "SinaWeibo"
                } else if (loginType == "3") { // 微信登录
                    uTypeStr = "Wechat"
                } else if (loginType == "4") { // Facebook登录
                    uTypeStr = "facebook"
                } else {
                    uTypeStr = ""
                }

                // 登录成功
                if (account.isSuccess) {
                    // The login event is uploaded only when the config forces the analytics SDK;
                    // the payload holds the label and is_success true.
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        analyticsPresenter = ClientInfoUploader()
                        analyticsPresenter?.uploadIfAgreed("login_app", "{\"login_type\":\"" + uTypeStr + "\",\"is_success\":true}")
                    }
                    // The cached login is removed before the new JSON and user_id are stored. Then
                    // isLogins is set and an AccountHolder is posted, which refreshLoginInfo
                    // receives to redraw the header.
                    dataCache.remove("login")
                    dataCache.put("user_id", account.uid.toString())
                    dataCache.put("login", Gson().toJson(account))
                    app.isLogins = true
                    EventBus.getDefault().post(CommonParams.AccountHolder(account))
                    ToastUtils.show(resources.getString(R.string.login_success))
                    dismissLoadingDialog()
                    // A first registration reports behavior "1", any other login "2".
                    if (account.isFirstRegister) {
                        UserInfoManager.getInstance().commitBehavior("1", "0")
                    } else {
                        UserInfoManager.getInstance().commitBehavior("2", "0")
                    }

                    /*判断用户是否绑定手机*/
                    val accountIn = loadAccount()
                    // Binding a phone is required when the account's uType is positive, config
                    // demands a phone and mobile is empty. The server profile refresh is requested
                    // either way.
                    if (accountIn != null) {
                        if (accountIn.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(accountIn.mobile)) {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            OneKeyLoginManager(activity, context, bundle, true)
                        }
                        UserInfoManager.getInstance().refreshUserInfo("" + accountIn.uid)
                    }
                } else {
                    // Failed server login: every platform flag is cleared so any icon can be tried
                    // again, and isLogins, set earlier by handleThirdPartyLogin, is reverted.
                    setQqAuthorized(false)
                    setSinaAuthorized(false)
                    setWechatAuthorized(false)
                    setFacebookAuthorized(false)
                    app.isLogins = false
                    dismissLoadingDialog()
                    ToastUtils.show(resources.getString(R.string.login_fail))
                }
                // Posted after both success and failure of a third-party login.
                EventBus.getDefault().post(CommonParams.LoginStateChangedEvent(true))
            }
        } else {
            // A null account gets the same failure handling. handleThirdPartyLogin passes null
            // when the platform returned no user data.
            setQqAuthorized(false)
            setSinaAuthorized(false)
            setWechatAuthorized(false)
            setFacebookAuthorized(false)
            app.isLogins = false
            dismissLoadingDialog()
            ToastUtils.show(resources.getString(R.string.login_fail))
        }
        // Reset on every path so the next dismissLoadingDialog call can close the dialog.
        keepLoadingDialog = false
    }


    /**
     * 功能描述：退出登陆，未登录时重置本地用户信息
     * @param logoutEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(logoutEvent: CommonParams.LogoutEvent) {
        // Sticky and not removed, so it runs on every registration while a LogoutEvent is held.
        // Authorization state is always cleared. The account is zeroed only when the app is no
        // longer logged in, and refreshUserInfo then shows the logged-out header.
        authorizing = false
        qqAuthorized = false
        sinaAuthorized = false
        wechatAuthorized = false
        facebookAuthorized = false
        dismissLoadingDialog()
        if (!app.isLogins) {
            account.uid = 0
            account.userID = "0"
            account.isSuccess = false
        }
        refreshUserInfo(account)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun olderVersionSwitch(v: CommonParams.OlderVersionSwitchEvent?) {
        // Removing the previous header first keeps exactly one header on the list. The new layout
        // depends on app.olderVersion.
        if (headerView != null) {
            (view?.findViewById<View>(R.id.user_center_mlv) as ListView).removeHeaderView(headerView)
        }
        if ("zzqy" == "syrb") {
            headerView = LayoutInflater.from(context).inflate(R.layout.view_user_header_sy, null)
        } else {
            // In the older layout the phone text entry is visible, and each platform's text entry
            // also needs its config flag. In the standard layout all of them are gone.
            headerView = LayoutInflater.from(context).inflate(if (app.olderVersion) R.layout.view_user_header_older else R.layout.view_user_header, null)
            val phoneLoginTv = headerView!!.findViewById<TextView>(R.id.phone_tv)!!
            val qqLoginTv = headerView!!.findViewById<TextView>(R.id.qq_tv)!!
            val wechatLoginTv = headerView!!.findViewById<TextView>(R.id.wechat_tv)!!
            val sinaLoginTv = headerView!!.findViewById<TextView>(R.id.sina_tv)!!
            val facebookLoginTv = headerView!!.findViewById<TextView>(R.id.facebook_tv)!!
            phoneLoginTv.visibility = if (app.olderVersion) View.VISIBLE else View.GONE
            qqLoginTv.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowQQLogin) View.VISIBLE else View.GONE
            wechatLoginTv.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowWeiXinLogin) View.VISIBLE else View.GONE
            sinaLoginTv.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowWeiBoLogin) View.VISIBLE else View.GONE
            facebookLoginTv.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowFacebook) View.VISIBLE else View.GONE
        }
        (view?.findViewById<View>(R.id.user_center_mlv) as ListView).addHeaderView(headerView, null, false)
        val wave = headerView!!.findViewById<WaveView>(R.id.user_header_wv)!!
        val tvLogin = headerView!!.findViewById<TextView>(R.id.user_header_login_tv)!!
        val tvNoJifen = headerView!!.findViewById<TextView>(R.id.user_header_no_jifen_tv)!!
        // Rebinding these fields keeps refreshUserInfo and the event handlers writing into the
        // header that is currently attached.
        nicknameTv = headerView!!.findViewById<TextView>(R.id.nickname_tv)
        scoreTv = headerView!!.findViewById<TextView>(R.id.score_tv)
        avatarIv = headerView!!.findViewById<ImageView>(R.id.avatar_iv)
        val scoreMallArrow = headerView!!.findViewById<ImageView>(R.id.user_header_jifen_iv)!!
        facebookIv = headerView!!.findViewById<ImageView>(R.id.facebook_iv)
        val qqIv = headerView!!.findViewById<ImageView>(R.id.user_header_qq_iv)!!
        val wechatIv = headerView!!.findViewById<ImageView>(R.id.user_header_wechat_iv)!!
        val phoneIv = headerView!!.findViewById<ImageView>(R.id.user_header_phone_iv)!!
        val sinaIv = headerView!!.findViewById<ImageView>(R.id.user_header_sina_iv)!!
        loginLayout = headerView!!.findViewById<LinearLayout>(R.id.user_header_login_lay)
        shadowImg = headerView!!.findViewById<ImageView>(R.id.header_shadow_img)
        shadowTv = headerView!!.findViewById<TextView>(R.id.header_shadow_tv)
        nameTagIv = headerView!!.findViewById<ImageView>(R.id.name_right_tag)
        newLoginLayout = headerView!!.findViewById<LinearLayout>(R.id.user_header_new_login_lay)
        noLoginLayout = headerView!!.findViewById<LinearLayout>(R.id.user_header_no_login_lay)
        val facebookVisibility: Int
        // The Facebook icon follows only its config flag, whichever layout was inflated.
        facebookVisibility = if (app.configBean.UserCenterSetting.isShowFacebook) {
            View.VISIBLE
        } else {
            View.GONE
        }
        facebookIv!!.visibility = facebookVisibility
        // Dark mode paints both wave colors black.
        if (app.isDarkMode) {
            wave.setWaveColor(Color.BLACK, Color.BLACK)
        }
        // This method runs from initViews and again for each OlderVersionSwitchEvent, so
        // registration is guarded against a second register call. The first registration also
        // delivers any held sticky events to the handlers below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Header taps delegate to private handlers that receive this fragment, keeping the login
        // decision in one place per view.
        tvLogin.setOnClickListener(View.OnClickListener { view ->
            run {
                onHeaderLoginClick(this@HomeUserCenterFragment, view)
            }
        })
        tvNoJifen.setOnClickListener(View.OnClickListener { view ->
            onNoJifenClick(this@HomeUserCenterFragment, view)
        })
        nicknameTv!!.setOnClickListener(View.OnClickListener { view -> onNicknameClick(this@HomeUserCenterFragment, view) })
        avatarIv!!.setOnClickListener(View.OnClickListener { view -> onAvatarClick(this@HomeUserCenterFragment, view) })
        scoreMallArrow.setOnClickListener(View.OnClickListener { view -> onScoreMallClick(this@HomeUserCenterFragment, view) })
        scoreTv!!.setOnClickListener(View.OnClickListener { view -> onScoreTextClick(this@HomeUserCenterFragment, view) })
        val qqVisibility: Int
        // The QQ, WeChat and Weibo icons appear only when their config flags are on.
        if (app.configBean.UserCenterSetting.isShowQQLogin) {
            qqVisibility = View.VISIBLE
        } else {
            qqVisibility = View.GONE
        }
        qqIv.visibility = qqVisibility
        val wechatVisibility: Int
        if (app.configBean.UserCenterSetting.isShowWeiXinLogin) {
            wechatVisibility = View.VISIBLE
        } else {
            wechatVisibility = View.GONE
        }
        wechatIv.visibility = wechatVisibility
        val sinaVisibility: Int
        if (app.configBean.UserCenterSetting.isShowWeiBoLogin) {
            sinaVisibility = View.VISIBLE
        } else {
            sinaVisibility = View.GONE
        }
        sinaIv.visibility = sinaVisibility
        // All icon taps go to onClick, which dispatches on the view id.
        facebookIv!!.setOnClickListener(this)
        phoneIv.setOnClickListener(this)
        qqIv.setOnClickListener(this)
        wechatIv.setOnClickListener(this)
        sinaIv.setOnClickListener(this)
        // The same params object is updated by adjustWaveMargin on every wave animation step.
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER or Gravity.BOTTOM
        wave.setOnWaveAnimationListener { waveY -> adjustWaveMargin(params, waveY) }
        // The gray theme grays every login icon, including Facebook.
        if (theme.themeGray == 1) {
            GrayUtils.setGray(phoneIv)
            GrayUtils.setGray(qqIv)
            GrayUtils.setGray(wechatIv)
            GrayUtils.setGray(sinaIv)
            GrayUtils.setGray(facebookIv)
        }
        // The header background uses the base class's dialogColor.
        headerView!!.setBackgroundColor(dialogColor)
        val view0 = view
        // This lookup is null-safe, unlike the casts above. The item listener is installed again
        // each time the header is rebuilt.
        val mainUserLv = (if (view0 != null) view0.findViewById<View>(R.id.user_center_mlv) else null) as ListView?
        mainUserLv?.onItemClickListener = AdapterView.OnItemClickListener { p, v, pos, id ->
            onTabItemClick(this@HomeUserCenterFragment, p, v, pos, id)
        }
    }

    override fun onClick(view: View?) {
        // One fast-click guard covers every icon handled here.
        if (ClickGuard.isFastClick()) return
        val intent = Intent()
        Bundle()
        when (view?.id) {
            R.id.user_header_phone_iv -> { // 手机号登录
                // Phone icon, logged in: users who must still bind a phone go to binding, others
                // to their homepage. Logged-out users start login with isNewLogin.
                if (app.isLogins) {
                    val accountTemp = account
                    if (accountTemp != null && accountTemp.getuType() > 0 && StringUtils.isEmpty(account.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        val bundle = Bundle()
                        bundle.putBoolean("isBingPhone", true)
                        bundle.putBoolean("isChangePhone", false)
                        OneKeyLoginManager(activity, context, bundle, true)
                    } else {
                        SocialHubHelper().openMyHomepage(context)
                    }
                } else { // 当前是未登录状态
                    val bundle = Bundle()
                    bundle.putBoolean("isNewLogin", true)
                    OneKeyLoginManager(activity, context, bundle)
                }
            }
            R.id.user_header_qq_iv -> { // QQ登录
                // Agreement is read from dataCache as the string "true". Any other or missing
                // value stores "false", shows the privacy dialog and returns, so the icon must be
                // tapped again after agreeing.
                val isAgreePrivacyStr = dataCache.getAsString("cache_private_where_or_not_approve")
                if (StringUtils.isEmpty(isAgreePrivacyStr) || isAgreePrivacyStr != "true") {
                    dataCache.put("cache_private_where_or_not_approve", "false")
                    app.isAgreePrivacy = false
                    val activity: BaseActivity = activity as BaseActivity
                    activity.showPrivacyDialog()
                    activity.setmOnPrivacyClickListener { b -> onQqPrivacyResult(activity, b) }
                    return
                }
                // QQ must be installed, checked by package name, before agreement is stored or any
                // dialog is shown.
                if (!AppInstallUtil.isAppInstalled(context, "com.tencent.mobileqq")) {
                    ToastUtils.show(context.getString(R.string.open_error_not_install_qq))
                    return
                }
                // Agreement is persisted before the loading dialog opens. If qqAuthorized is still
                // set from an unfinished attempt, only a waiting toast is shown and the dialog
                // stays up.
                dataCache.put("cache_private_where_or_not_approve", "true")
                app.isAgreePrivacy = true
                val string = resources.getString(R.string.login_shouquanzhong)
                showLoadingDialog(string)
                if (qqAuthorized) {
                    ToastUtils.show(resources.getString(R.string.login_waiting))
                } else {
                    authorizePlatform(QZone(), "isAuthorizeQQ")
                }
            }
            R.id.user_header_wechat_iv -> { // 微信登录
                val isAgreePrivacyStr = dataCache.getAsString("cache_private_where_or_not_approve")
                if (StringUtils.isEmpty(isAgreePrivacyStr) || isAgreePrivacyStr != "true") {
                    dataCache.put("cache_private_where_or_not_approve", "false")
                    app.isAgreePrivacy = false
                    val activity: BaseActivity = activity as BaseActivity
                    activity.showPrivacyDialog()
                    activity.setmOnPrivacyClickListener { b -> onWechatPrivacyResult(activity, b) }
                    return
                }
                if (!AppInstallUtil.isAppInstalled(context, "com.tencent.mm")) {
                    ToastUtils.show(context.getString(R.string.open_error_not_install_wechat))
                    return
                }
                dataCache.put("cache_private_where_or_not_approve", "true")
                app.isAgreePrivacy = true
                val string = resources.getString(R.string.login_shouquanzhong)
                showLoadingDialog(string)
                if (wechatAuthorized) {
                    ToastUtils.show(resources.getString(R.string.login_waiting))
                } else {
                    // WeChat is looked up in the ShareSDK registry; when that returns null, no
                    // authorization starts.
                    val platform = ShareSDK.getPlatform(Wechat.NAME)
                    if (platform != null) {
                        authorizePlatform(platform, "isAuthorizeWechat")
                    }
                }
            }
            R.id.user_header_sina_iv -> { // 微博登录
                val isAgreePrivacyStr = dataCache.getAsString("cache_private_where_or_not_approve")
                if (StringUtils.isEmpty(isAgreePrivacyStr) || isAgreePrivacyStr != "true") {
                    dataCache.put("cache_private_where_or_not_approve", "false")
                    app.isAgreePrivacy = false
                    val activity: BaseActivity = activity as BaseActivity
                    activity.showPrivacyDialog()
                    activity.setmOnPrivacyClickListener { b -> onSinaPrivacyResult(activity, b) }
                    return
                }
                if (!AppInstallUtil.isAppInstalled(context, "com.sina.weibo")) {
                    ToastUtils.show(context.getString(R.string.open_error_not_install_sina))
                    return
                }
                dataCache.put("cache_private_where_or_not_approve", "true")
                app.isAgreePrivacy = true
                val string = resources.getString(R.string.login_shouquanzhong)
                showLoadingDialog(string)
                if (sinaAuthorized) {
                    ToastUtils.show(resources.getString(R.string.login_waiting))
                } else {
                    authorizePlatform(SinaWeibo(), "isAuthorizeSina")
                }
            }
            // Facebook has no install check. Otherwise it follows the same privacy, dialog and
            // flag steps as the other platforms.
            R.id.facebook_iv -> { // Facebook登录
                val isAgreePrivacyStr = dataCache.getAsString("cache_private_where_or_not_approve")
                if (StringUtils.isEmpty(isAgreePrivacyStr) || isAgreePrivacyStr != "true") {
                    dataCache.put("cache_private_where_or_not_approve", "false")
                    app.isAgreePrivacy = false
                    val activity: BaseActivity = activity as BaseActivity
                    activity.showPrivacyDialog()
                    activity.setmOnPrivacyClickListener { b -> onFacebookPrivacyResult(activity, b) }
                    return
                }
                dataCache.put("cache_private_where_or_not_approve", "true")
                app.isAgreePrivacy = true
                val string = resources.getString(R.string.login_shouquanzhong)
                showLoadingDialog(string)
                if (facebookAuthorized) {
                    ToastUtils.show(resources.getString(R.string.login_waiting))
                } else {
                    authorizePlatform(Facebook(), "isAuthorizeFacebook")
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserInfo(userCenterShownEvent: CommonParams.UserCenterShownEvent) {
        // A refresh is requested only for a true flag with an account present. The event is
        // removed either way, so it acts once.
        if (userCenterShownEvent.flag && account != null) {
            Logger.d(logTag, "$logTag-update user info")
            UserInfoManager.getInstance().refreshUserInfo("" + account.uid)
        }
        EventBus.getDefault().removeStickyEvent(userCenterShownEvent)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserPic(bitmapHolder: CommonParams.BitmapHolder) {
        // Sticky and not removed, so the last bitmap is applied again whenever the fragment
        // registers. A null bitmap leaves the avatar as it is.
        if (bitmapHolder.bitmap != null) {
            avatarIv!!.setImageBitmap(bitmapHolder.bitmap)
        }
    }

    // 头部登录按钮点击
    private fun onHeaderLoginClick(fragment: HomeUserCenterFragment, v: View) {
        // Same decision as the avatar and nickname taps, but it reads the fragment's account field
        // instead of loadAccount(). A logged-out user starts login with an empty bundle.
        if (ClickGuard.isFastClick()) return
        Intent()
        if (fragment.app.isLogins) { // 已登陆
            val accountTemp = fragment.account
            if (accountTemp != null && accountTemp.getuType() > 0 && StringUtils.isEmpty(fragment.account.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                val bundle1 = Bundle()
                bundle1.putBoolean("isBingPhone", true)
                bundle1.putBoolean("isChangePhone", false)
                OneKeyLoginManager(fragment.activity, fragment.context, bundle1, true)
            } else {
                SocialHubHelper().openMyHomepage(fragment.context)
            }
        } else { // 当前是未登录状态
            val bundle = Bundle()
            OneKeyLoginManager(fragment.activity, fragment.context, bundle)
        }
    }

    override fun showError(msg: String) {}

    /**
     * 第三方授权返回数据处理
     * @param platform
     * @param i
     * @param res
     */
    override fun onComplete(platform: Platform, i: Int, res: HashMap<String, Any>) {
        // Results arriving after cancel, error, logout or destroy are dropped because authorizing
        // is false by then.
        if (authorizing) {
            // Status events are posted only for code 8. For example QZone yields the ssdk_qq
            // string in the logging message, while an unlisted platform such as Facebook uses
            // platform.name.
            if (i == 8) {
                EventBus.getDefault().postSticky(CommonParams(MSG_COMPLETE, resources.getString(R.string.auth_complete)))
                val authorizePlatformName: String
                if (QZone.NAME == platform.name) { // QQ
                    authorizePlatformName = resources.getString(R.string.ssdk_qq)
                } else if (SinaWeibo.NAME == platform.name) { // 微博
                    authorizePlatformName = resources.getString(R.string.ssdk_sinaweibo)
                } else if (Wechat.NAME == platform.name) { // 微信
                    authorizePlatformName = resources.getString(R.string.weixin)
                } else {
                    authorizePlatformName = platform.name
                }
                EventBus.getDefault().postSticky(CommonParams(MSG_LOGGING, resources.getString(R.string.logining, authorizePlatformName)))
            }
            Logger.d(TAG, "res===" + res)
            Logger.d(TAG, "User Name===" + platform.db.userName)
            Logger.d(TAG, "User ID===" + platform.db.userId)
            // The key is picked by substring of the platform's string, in this order and
            // case-sensitively. A string containing "QZone" gives "QZone", which
            // handleThirdPartyLogin maps to type "2".
            if (platform.toString().contains("SinaWeibo")) { // 微博
                platformName = "SinaWeibo"
            } else if (platform.toString().contains("QZone")) { // QQ
                platformName = "QZone"
            } else if (platform.toString().contains("Wechat")) { // 微信
                platformName = "Wechat"
            } else if (platform.toString().contains("facebook")) { // Facebook
                platformName = "facebook"
            }
            val key = platformName
            // The third-party user id comes from the platform's db and becomes the request's code.
            val value = platform.db.userId
            handleThirdPartyLogin(key, res, value)
        }
    }

    override fun onCancel(platform: Platform, i: Int) {
        if (i == 8) {
            authorizing = false
            qqAuthorized = false
            sinaAuthorized = false
            wechatAuthorized = false
            facebookAuthorized = false
            dismissLoadingDialog()
            EventBus.getDefault().postSticky(CommonParams(MSG_CANCEL, resources.getString(R.string.auth_cancel)))
        }
    }

    /**
     * 功能描述：第三方登陆 qq/wechat  facebook/sina 授权操作
     * @param platform
     * @param flag
     */
    private fun authorizePlatform(platform: Platform, flag: String?) {
        // Marks authorization in progress and flags one platform. The Facebook flag is compared
        // ignoring case, the others exactly, and an unknown flag sets none.
        authorizing = true
        Logger.d(TAG, "authorize执行了")
        Logger.d(TAG, "plat==$platform-authorize-$flag")
        if (flag != null && flag == "isAuthorizeQQ") {
            qqAuthorized = true
        } else if (flag != null && flag == "isAuthorizeSina") {
            sinaAuthorized = true
        } else if (flag != null && flag == "isAuthorizeWechat") {
            wechatAuthorized = true
        } else if (flag != null && flag.equals("isAuthorizeFacebook", ignoreCase = true)) {
            facebookAuthorized = true
        }
        // The platform's stored authorization is removed before this fragment is attached as its
        // action listener.
        platform.removeAccount(true)
        platform.setPlatformActionListener(this)
        platform.SSOSetting(false)
        // Requests the authorized user's profile; the answer reaches onComplete, onError or
        // onCancel.
        platform.showUser(null)
    }

    /**
     * 功能描述：第三方授权完成后，取出用户信息并发送登陆请求
     * @param platformName
     * @param res 第三方返回回来的数据
     * @param userId 第三方用户ID
     */
    private fun handleThirdPartyLogin(platformName: String, res: HashMap<String, Any>?, userId: String) {
        // Both flags are set before the server answers; loginComplete clears isLogins if the login
        // fails. With an empty or null result map no request is sent and the login is reported failed.
        app.isLogins = true
        app.isLoginOthers = true
        if (res != null && res.size > 0) {
            var type = ""
            val nickname: String
            val userPhoto: String
            val unionid: String
            // Field names differ per platform: QQ's avatar is figureurl_qq_2, Weibo uses name and
            // avatar_large, and only WeChat supplies a unionid. An unlisted platform keeps type
            // empty and sends empty fields.
            when (platformName) {
                "Wechat" -> { // 微信登陆
                    nickname = MapUtils.getString(res, "nickname")
                    userPhoto = MapUtils.getString(res, "headimgurl")
                    unionid = MapUtils.getString(res, "unionid")
                    type = "3"
                }
                "QZone" -> { // QQ 登陆
                    nickname = MapUtils.getString(res, "nickname")
                    userPhoto = MapUtils.getString(res, "figureurl_qq_2")
                    type = "2"
                    unionid = ""
                }
                "SinaWeibo" -> { // 微博登陆
                    nickname = MapUtils.getString(res, "name")
                    userPhoto = MapUtils.getString(res, "avatar_large")
                    type = "1"
                    unionid = ""
                }
                "facebook" -> { // facebook登录
                    nickname = MapUtils.getString(res, "nickname")
                    userPhoto = MapUtils.getString(res, "headimgurl")
                    type = "4"
                    unionid = ""
                }
                else -> {
                    nickname = ""
                    userPhoto = ""
                    unionid = ""
                }
            }
            // loginComplete reads this to label the analytics event once the server answers.
            loginType = type
            Logger.d(TAG, "NICKNAME===$nickname,userPhoto===$userPhoto,userId===$userId")
            // The third-party id and unionid are saved before the request is sent.
            WxAuthHelper.getInstance().saveThirdPartyUserId(userId)
            WxAuthHelper.getInstance().saveUnionId(activity, unionid)
            loginPresenter?.loginWithThirdParty(buildLoginParams(type, nickname, userId, unionid), userPhoto)
        } else {
            loginComplete(null, true)
        }
    }

    fun buildLoginParams(type: String, nickName: String, userId: String, unionid: String): HashMap<String, String> {
        // For type "3", nick "A", userId "u1" and unionid "x", the map holds sid, code u1, uType
        // 3, nickName A, owncity and unionid x. Other types carry no unionid key.
        val map = HashMap<String, String>()
        map["sid"] = "zzqy"
        map["code"] = userId
        // Side effect: the third-party id is also cached under thirdCode.
        dataCache.put("thirdCode", userId)
        map["uType"] = type
        map["nickName"] = nickName
        map["owncity"] = LocationUtil.getOwnCity()
        if (type == "3") {
            map["unionid"] = unionid
        }
        return map
    }

    private fun showLoadingDialog(message: String) {
        // Each call builds a new non-cancelable dialog with an indeterminate progress bar and
        // replaces the stored reference.
        loadingDialog = MaterialDialog.Builder(activity)
                .content(message)
                .cancelable(false)
                .widgetColor(dialogColor)
                .progress(true, 0).typeface(ReaderApplication.getInstace().typeface, ReaderApplication.getInstace().typeface)
                .show()
    }

    private fun onQqPrivacyResult(homeActivity: BaseActivity, agree: Boolean) {
        // Login privacy answer: the activity's dialog reference is cleared, and on agreement SDKs
        // are initialized and phone-state permission is checked. No authorization is restarted
        // from here.
        homeActivity.materialPrivacyDialog = null
        if (agree) {
            homeActivity.initSDKMethod()
            homeActivity.checkReadPhoneStatusPermissions()
        }
    }

    // 头部未登录积分文字点击
    private fun onNoJifenClick(fragment: HomeUserCenterFragment, v: View) {
        // The no-points header text follows the same logged-in and logged-out decision as the
        // header login text.
        if (ClickGuard.isFastClick()) return
        Intent()
        if (fragment.app.isLogins) { // 已经登陆
            val accountTemp = fragment.account
            if (accountTemp != null && accountTemp.getuType() > 0 && StringUtils.isEmpty(fragment.account.mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                val bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                OneKeyLoginManager(fragment.activity, fragment.context, bundle, true)
            } else {
                SocialHubHelper().openMyHomepage(fragment.context)
            }
        } else { // 未登录
            OneKeyLoginManager(fragment.activity, fragment.context, null)
        }
    }

    private fun onNicknameClick(fragment: HomeUserCenterFragment, v: View) {
        if (ClickGuard.isFastClick()) return
        Intent()
        if (fragment.app.isLogins) { // 已经登陆
            // Nickname and avatar taps call loadAccount() for each check rather than reading the
            // account field.
            if (fragment.loadAccount() != null && fragment.loadAccount().getuType() > 0 && StringUtils.isEmpty(fragment.loadAccount().mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                val bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                OneKeyLoginManager(fragment.activity, fragment.context, bundle, true)
            } else {
                SocialHubHelper().openMyHomepage(fragment.context)
            }
        } else { // 未登录
            OneKeyLoginManager(fragment.activity, fragment.context, null)
        }
    }

    private fun onAvatarClick(fragment: HomeUserCenterFragment, v: View) {
        if (ClickGuard.isFastClick()) return
        Intent()
        if (fragment.app.isLogins) { // 已登陆
            if (fragment.loadAccount() != null && fragment.loadAccount().getuType() > 0 && StringUtils.isEmpty(fragment.loadAccount().mobile) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                val bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                OneKeyLoginManager(fragment.activity, fragment.context, bundle, true)
            } else {
                SocialHubHelper().openMyHomepage(fragment.context)
            }
        } else { // 未登录
            OneKeyLoginManager(fragment.activity, fragment.context, null)
        }
    }

    private fun dismissLoadingDialog() {
        // Dismisses only a dialog that is showing, and never while keepLoadingDialog is true.
        if (loadingDialog != null && loadingDialog!!.isShowing && !keepLoadingDialog) {
            loadingDialog!!.dismiss()
        }
    }

    private fun onWechatPrivacyResult(homeActivity: BaseActivity, agree: Boolean) {
        // Same handling as onQqPrivacyResult.
        homeActivity.materialPrivacyDialog = null
        if (agree) {
            homeActivity.initSDKMethod()
            homeActivity.checkReadPhoneStatusPermissions()
        }
    }

    private fun onSinaPrivacyResult(homeActivity: BaseActivity, agree: Boolean) {
        homeActivity.materialPrivacyDialog = null
        if (agree) {
            homeActivity.initSDKMethod()
            homeActivity.checkReadPhoneStatusPermissions()
        }
    }

    private fun onFacebookPrivacyResult(homeActivity: BaseActivity, agree: Boolean) {
        homeActivity.materialPrivacyDialog = null
        if (agree) {
            homeActivity.initSDKMethod()
            homeActivity.checkReadPhoneStatusPermissions()
        }
    }

    fun setQqAuthorized(authorized: Boolean) {
        // Public setters used by loginComplete's failure paths to clear each platform flag.
        qqAuthorized = authorized
    }

    fun setSinaAuthorized(authorized: Boolean) {
        sinaAuthorized = authorized
    }

    fun setWechatAuthorized(authorized: Boolean) {
        wechatAuthorized = authorized
    }

    fun setFacebookAuthorized(authorized: Boolean) {
        facebookAuthorized = authorized
    }

    fun syncScoreDisplay() {
        // Draws the header from the stored account. When one exists, it marks scoreLoaded, writes
        // the score text and asks UserInfoManager for a server refresh by uid. With no stored
        // account, only the logged-out header is shown.
        val account = loadAccount()
        refreshUserInfo(account)
        if (account != null) {
            scoreLoaded = true
            val scores = account.scores
            scoreTv!!.text = "" + scores + app.configBean.OverallSetting.scoreMallUnit
            UserInfoManager.getInstance().refreshUserInfo("" + account.uid)
        }
    }

    fun refreshUserInfo(account: Account?) {
        // The logged-in view needs both an account and app.isLogins. After logout with isLogins
        // false, the logged-out layout shows even for a non-null account.
        if (account != null && app.isLogins) {
            newLoginLayout!!.visibility = View.GONE
            noLoginLayout!!.visibility = View.GONE
            loginLayout!!.visibility = View.VISIBLE
            nicknameTv!!.text = account.nickName
            scoreTv!!.text = "" + account.scores + app.configBean.OverallSetting.scoreMallUnit
            // An empty faceUrl leaves the current avatar untouched.
            if (!StringUtils.isEmpty(account.faceUrl)) {
                // Off Wi-Fi a placeholder is shown and lastFaceUrl is cleared below, so
                // returning to Wi-Fi reloads the URL.
                if (!theme.isWiFi) {
                    // Off Wi-Fi a placeholder icon is shown instead of loading the URL.
                    avatarIv!!.setImageDrawable(context.resources.getDrawable(R.drawable.sub_normal_icon11))
                } else if (account.faceUrl != lastFaceUrl) {
                    Glide.with(context)
                            .load(account.faceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarIv!!)
                    if (theme.themeGray == 1) {
                        GrayUtils.setGray(avatarIv)
                    }
                }
                lastFaceUrl = if (theme.isWiFi) account.faceUrl else ""
            }
            // Audit flags on the application show the avatar shadow and the name tag.
            if (app.isAuditingPic) {
                shadowImg!!.visibility = View.VISIBLE
                shadowTv!!.visibility = View.VISIBLE
            } else {
                shadowImg!!.visibility = View.GONE
                shadowTv!!.visibility = View.GONE
            }
            if (app.isAuditingName) {
                nameTagIv!!.visibility = View.VISIBLE
            } else {
                nameTagIv!!.visibility = View.GONE
            }
        } else {
            noLoginLayout!!.visibility = View.GONE
            loginLayout!!.visibility = View.GONE
            newLoginLayout!!.visibility = View.VISIBLE
            // Logged out: the adapter and the stored entity drop interaction data.
            tabAdapter?.setInteraction(null)
            interactionEntity = null
        }
    }

    // 配置项格式：标题,图标关键字,显示标记,排序
    fun loadTabs() {
        // The login presenter is created here, so loadTabs must run before any third-party login
        // can send its request.
        loginPresenter = LoginPresenter(activity, this)
        loginPresenter?.start()
        val comparator = TabOrderComparator()
        val titleList = ArrayList<String>()
        val bean = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
        // The order of this list decides order only among tabs with equal configured order,
        // because the sort below is stable.
        titleList.add(bean.home_left_name.home_left_zhanneixin)
        titleList.add(bean.home_left_name.home_left_jifenshangcheng)
        titleList.add(bean.home_left_name.home_left_youzanshangcheng)
        titleList.add(bean.home_left_name.home_left_active)
        titleList.add(bean.home_left_name.home_left_zhuanjifen)
        titleList.add(bean.home_left_name.home_left_comment)
        titleList.add(bean.home_left_name.home_left_collect)
        titleList.add(bean.home_left_name.home_left_search)
        titleList.add(bean.home_left_name.home_left_paper)
        titleList.add(bean.home_left_name.home_left_baoliao)
        titleList.add(bean.home_left_name.home_left_setting)
        titleList.add(bean.home_left_name.home_left_qrscan)
        titleList.add(bean.home_left_name.home_left_about)
        titleList.add(bean.home_left_name.home_left_yaoqing)
        val homeLeftJubao = bean.home_left_name.home_left_jubao
        // The report and block entries are optional and added only when configured.
        if (homeLeftJubao != null) {
            titleList.add(homeLeftJubao)
        }
        val homeLeftBlock = bean.home_left_name.home_left_block
        if (homeLeftBlock != null) {
            titleList.add(homeLeftBlock)
        }
        var i = 0
        while (i < titleList.size) {
            val titleName = titleList[i]
            // Each entry is split on commas with trailing empty fields dropped, so it needs at
            // least four fields and an integer fourth. For example "我的收藏,collect,1,7" gives title
            // 我的收藏, the collect icon, visible, order 7.
            val s = titleName.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var pageResId = 0
            var subtitle: String? = ""
            // Keywords are matched by substring in this order, and the first match wins. The jifen
            // branch excludes zhuanjifen because that keyword also contains "jifen". An unmatched
            // keyword keeps resource 0 and the initial subtitle.
            if (s[1].contains("zhanneixin")) {
                pageResId = R.drawable.icon_tab_zhanneixin
                subtitle = "icon_tab_zhanneixin"
            } else if (s[1].contains("jifen") && !s[1].contains("zhuanjifen")) {
                pageResId = R.drawable.icon_tab_jifen_mall
                subtitle = "icon_tab_jifen_mall"
            } else if (s[1].contains("youzan")) {
                pageResId = R.drawable.icon_tab_youzan_mall
                subtitle = "icon_tab_youzan_mall"
            } else if (s[1].contains("active")) {
                pageResId = R.drawable.icon_tab_my_active
                subtitle = "icon_tab_my_active"
            } else if (s[1].contains("zhuanjifen")) {
                pageResId = R.drawable.icon_tab_my_zhuanjifen
                subtitle = "icon_tab_my_zhuanjifen"
            } else if (s[1].contains("comment")) {
                pageResId = R.drawable.icon_tab_my_comment
                subtitle = "icon_tab_my_comment"
            } else if (s[1].contains("collect")) {
                pageResId = R.drawable.icon_left_my_collect
                subtitle = "icon_left_my_collect"
            } else if (s[1].contains("search")) {
                pageResId = R.drawable.icon_tab_search
                subtitle = "icon_tab_search"
            } else if (s[1].contains("pager")) {
                pageResId = R.drawable.icon_tab_pager
                subtitle = "icon_tab_pager"
            } else if (s[1].contains("baoliao")) {
                pageResId = R.drawable.icon_tab_baoliao
                subtitle = "icon_tab_baoliao"
            } else if (s[1].contains("setting")) {
                pageResId = R.drawable.icon_tab_setting
                subtitle = "icon_tab_setting"
            } else if (s[1].contains("qrc_scan")) {
                pageResId = R.drawable.icon_tab_qrc_scan
                subtitle = "icon_tab_qrc_scan"
            } else if (s[1].contains("about")) {
                pageResId = R.drawable.icon_tab_about
                subtitle = "icon_tab_about"
            } else if (s[1].contains("yaoqing")) {
                pageResId = R.drawable.icon_tab_yaoqing
                subtitle = "icon_tab_yaoqing"
            } else if (s[1].contains("jubao")) {
                pageResId = R.drawable.icon_tab_jubao
                subtitle = "icon_tab_jubao"
            }
            val pagingState = PagingState()
            pagingState.setTitle(s[0])
            pagingState.setPage(pageResId)
            pagingState.setSubtitle(subtitle)
            // Display flag "1" or "2" marks the tab visible through setLoading. setTotal holds the
            // order, setPage the icon and setSubtitle the icon's name.
            pagingState.setLoading(s[2] == "1" || s[2] == "2")
            pagingState.setTotal(Integer.valueOf(s[3]))
            pagingState.setHasMore(false)
            homeTabs.add(pagingState)
            i++
        }
        // Collections.sort is stable, and only rows marked visible are copied. Both lists are
        // appended to, not cleared, so this runs once, from initViews.
        Collections.sort(homeTabs, comparator)
        for (i in 0..homeTabs.size - 1) {
            if (homeTabs[i].isLoading) {
                visibleTabs.add(homeTabs[i])
            }
        }
    }

    internal inner class TabOrderComparator : Comparator<PagingState> {
        override fun compare(homeTabBean1: PagingState, homeTabBean2: PagingState): Int {
            // Sorts ascending by configured order: totals 3 and 7 give -4, so the first tab comes
            // earlier, and equal totals give 0.
            val order = homeTabBean1.getTotal() - homeTabBean2.getTotal()
            return if (homeTabBean1.getTotal() != homeTabBean2.getTotal()) order else 0
        }
    }
}
