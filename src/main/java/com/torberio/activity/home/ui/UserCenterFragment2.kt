/*
 * Builds and drives the user-center screen. It is a list whose header shows the signed-in user
 * (name, avatar, score, reward count and third-party login icons) and, in the default style, a
 * paged grid of top tabs and a horizontal strip, and whose rows are side-menu entries. Every tab
 * comes from comma-separated strings in the app config. initViews runs initTabData to turn those
 * strings into sorted, filtered lists, then olderVersionSwitch inflates the header, binds every
 * click and registers with EventBus, and loadUserInfo fills the header. Third-party login goes
 * from onClick through authorize to the ShareSDK callbacks, then thirdLogin hands the profile to
 * LoginPresenter, which answers in loginComplete. Sticky EventBus events about accounts, scores,
 * logout and avatars end in setUserInfo, which switches the header between logged-in and
 * logged-out states.
 */
package com.torberio.activity.home.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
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
import com.torberio.activity.activites.ui.MyActivitesContainerActivity
import com.torberio.activity.config.ApiUrlProvider
import com.torberio.activity.audio.download.DownloadActivity
import com.torberio.activity.baoliao.ui.BaoLiaoActivity
import com.torberio.activity.base.AppBaseFragment
import com.torberio.activity.base.BaseActivity
import com.torberio.activity.base.PermissionActivity
import com.torberio.activity.bean.ConfigBean
import com.torberio.activity.bean.NewColumn
import com.zalratec.activity.common.ApiUrls
import com.zalratec.activity.common.ArticleNavigator
import com.zalratec.activity.common.CommonParams
import com.zalratec.activity.common.MapUtils
import com.zalratec.activity.common.UserInfoManager
import com.torberio.activity.common.reminder.ReminderNotifier
import com.torberio.activity.creation.views.CreationUserActivity
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.digital.presenter.EpaperNavigator
import com.torberio.activity.digital.util.ClickGuard
import com.torberio.activity.home.ui.adapter.HomeUserTabGridAdapter
import com.torberio.activity.home.ui.adapter.HomeTabAdapter
import com.torberio.activity.home.ui.adapter.UserHorizontalAdapter
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity
import com.torberio.activity.jifenMall.CreditActivity
import com.torberio.activity.login.OneKeyLoginManager
import com.torberio.activity.moderation.ShutUpManager
import com.torberio.activity.column.presenter.SignUtils
import com.torberio.activity.memberCenter.beans.Account
import com.torberio.activity.memberCenter.beans.AccountBaseInfo
import com.torberio.activity.memberCenter.ui.AboutActivity
import com.torberio.activity.memberCenter.ui.MyMemberCenterActivity
import com.torberio.activity.memberCenter.ui.SettingActivity
import com.torberio.activity.political.ui.MyPoliticalListActivity
import com.torberio.activity.push.PushHistoryListActivity
import com.torberio.activity.search.ui.SearchNewsActivity
import com.torberio.activity.socialHub.MySocialActivity
import com.torberio.activity.socialHub.SocialHubHelper
import com.torberio.activity.socialHub.api.SocialHubPresenter
import com.torberio.activity.systemMsg.SystemMsgActivity
import com.torberio.activity.topicPlus.ui.MyTopicPlusHomeActivity
import com.torberio.activity.account.presenter.LoginPresenter
import com.torberio.activity.account.presenter.WxAuthHelper
import com.torberio.activity.memberView.LoginView
import com.torberio.activity.util.AppInstallUtil
import com.torberio.activity.util.DensityUtils
import com.torberio.activity.util.DrawableUtils
import com.torberio.activity.util.LocationUtil
import com.torberio.activity.util.StringUtils
import com.torberio.activity.welcome.presenter.ClientInfoUploader
import com.torberio.activity.widget.CustomRoundView
import com.torberio.activity.widget.WaveView
import com.torberio.activity.widget.materialdialogs.MaterialDialog
import com.torberio.activity.widget.shadowLayout.ShadowLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.security.GeneralSecurityException
import java.util.Collections

/**
 *   我的界面
 */
class UserCenterFragment2 : AppBaseFragment(), View.OnClickListener, LoginView, PlatformActionListener {

    /**
     * 左侧tab标签适配器
     */
    private var userCenterAdapter: HomeTabAdapter? = null

    /**
     * 首页tab标签适配器
     */
    private var homeTopAdapter: GridPagerAdapter? = null

    /**
     * 是否从侧边栏进入
     */
    private var fromLeftInto: Boolean = false

    /**
     * Whether the reward label is shown and written. In the default header style
     * olderVersionSwitch overwrites it from FenceSetting.open_remuneration. getUserJiFenScore
     * updates the reward text, unit and URL only while it is true.
     */
    private var showRemuneration = true

    /**
     * Interaction data from the last score event that carried any. The side-menu active entry
     * passes it to MyInteractionActivity when present, and setUserInfo clears it to null when it
     * draws the logged-out header.
     */
    var interactionEntity: AccountBaseInfo.InteractionEntity? = null

    /**
     * Set to true by loadUserInfo once a stored account is found; nothing in this class sets it
     * back to false.
     */
    private var hasAccount = false
    /**
     * Header currently attached to user_center_mlv. olderVersionSwitch removes it before inflating
     * a replacement, so repeated style switches never stack two headers in the list.
     */
    private var headerView: View? = null
    // fragment_user_center 里的列表（原由 kotlinx.android.synthetic 提供）
    private val user_center_mlv: ListView
        get() = requireView().findViewById(R.id.user_center_mlv)!!
    /**
     * Holds the progress dialog built by showLoadingDialog during third-party authorization,
     * despite its name; dismissLoadingDialog closes it.
     */
    private var privacyDialog: MaterialDialog? = null
    /**
     * Created in initTabData with this fragment as its LoginView, so login results come back
     * through loginComplete. It is null until initViews has run, and the safe call in thirdLogin
     * then sends nothing.
     */
    private var userCenterPresenter: LoginPresenter? = null

    /**
     * While true, dismissLoadingDialog leaves the dialog open; loginComplete resets it to false
     * after every result, success or failure.
     */
    private var isPrivacyShowing = false

    /**
     * Per-platform guards. authorize sets the matching flag, and onClick then shows a wait toast
     * instead of starting a second authorization. onCancel and onError with code 8, a failed
     * loginComplete and loginout clear all four.
     */
    var qqAuthorized: Boolean = false
    var sinaAuthorized: Boolean = false
    var wechatAuthorized: Boolean = false
    var facebookAuthorized: Boolean = false
    /**
     * True from authorize until a code-8 cancel or error, a logout or onDestroy; onComplete
     * ignores any ShareSDK result that arrives while it is false.
     */
    private var authorizing: Boolean = false
    /**
     * Created only for the analytics upload after a successful third-party login, and only when
     * the config forces that upload.
     */
    private var clientInfoUploader: ClientInfoUploader? = null

    /**
     * Layout for a logged-in user; setUserInfo shows it and hides userHeaderNewLoginLay, or the
     * reverse when logged out.
     */
    private var headerLoginLay: LinearLayout? = null

    /**
     * Labels under the login icons. They are looked up only in the alternate header style and
     * shown only when app.olderVersion is set, so in the default style they stay null and are
     * reached through safe calls.
     */
    private var phoneTv: TextView? = null
    private var qqTv: TextView? = null
    private var wechatTv: TextView? = null
    private var sinaTv: TextView? = null
    private var facebookTv: TextView? = null

    //未登录样式的布局
    private var userHeaderNewLoginLay: LinearLayout? = null

    /**
     * Hidden by both branches of setUserInfo.
     */
    private var userHeaderNoLoginLay: LinearLayout? = null
    /**
     * Found only in the default header style; visible while logged in, and tapping it forwards to
     * the name label's click.
     */
    private var userDetailsTextView: TextView? = null
    /**
     * Audit marker over the avatar, default style only; setUserInfo shows it while
     * app.isAuditingPic is true.
     */
    private var auditingHeadIcon: View? = null
    /**
     * Avatar view. olderVersionSwitch first takes it from user_header_url_iv and, in the default
     * style, replaces it with top_tab_head before any listener is attached.
     */
    private var avatarImageView: ImageView? = null
    /**
     * Score label, reassigned the same way as the avatar; the credit entry of the horizontal strip
     * clicks it programmatically to reuse its handler.
     */
    var scoreTextView: TextView? = null
    /**
     * Reward label, default style only; its text is the count from the last score event followed
     * by rewardUnit.
     */
    private var remunerationTextView: TextView? = null
    /**
     * Name label; setUserInfo and getUserJiFenScore cut names longer than nickNameMaxLength to
     * that many characters plus an ellipsis.
     */
    var nameTextView: TextView? = null

    /**
     * Bound to user_header_facebook_iv, the Facebook login icon, and routed through onClick by
     * that id.
     */
    private var jifenIcon: ImageView? = null

    /**
     * Shown together with shadowTv over the avatar while app.isAuditingPic is true.
     */
    private var shadowImg: ImageView? = null
    private var shadowTv: TextView? = null
    /**
     * Tag beside the name, shown while app.isAuditingName is true.
     */
    private var nameRightTag: ImageView? = null

    //第三方登录类型
    private var loginTypeCode: String = ""

    //顶部tab gridView每页显示个数
    var gridPageSize: Int = 10
    /**
     * Columns per grid page; with gridPageSize 10 each page holds two rows of five.
     */
    private var gridNumColumns: Int = 5
    /**
     * Example: with 6, the name abcdefgh is shown as abcdef... while abcdef is shown whole.
     */
    private var nickNameMaxLength: Int = 6

    //上一张头像的链接
    private var lastFaceUrl: String = ""
    /**
     * Unit appended to the reward count; each score event replaces it with userReward.rewardUnit.
     */
    private var rewardUnit: String = "金币"
    /**
     * Target of the reward label's click. It stays empty until a score event supplies one, and
     * while empty that click does nothing for a logged-in user.
     */
    var userRewardUrl: String = ""
    /**
     * Default tab titles. initTabData replaces each with the text before the first comma of its
     * config string, and the grid click handler routes a tap by comparing the tapped title with
     * these fields.
     */
    var downloadTabName: String = "下载"

    var collectTabName: String = "收藏"
    var tougaoTabName: String = "投稿"
    var activityTabName: String = "活动"
    var topicTabName: String = "话题"
    var qaTabName: String = "问答"
    var govTabName: String = "问政"
    var pushTabName: String = "推送"
    var socialTabName: String = "圈子"
    var creationTabName: String = "创作中心"

    /**
     * One GridView and one adapter per page of top tabs, rebuilt together in olderVersionSwitch;
     * score events and the logged-out header push interaction data into every adapter in this
     * list.
     */
    private var gridViews: MutableList<GridView> = ArrayList()
    private var gridAdapters: MutableList<HomeUserTabGridAdapter> = ArrayList()

    /**
     * Chosen in initViews. When true the alternate header layout is used, the top-tab grid and
     * horizontal strip are not built, and score text gets no trailing arrow.
     */
    private var isAltHeaderStyle: Boolean = false

    /**
     * Every side-menu tab parsed from config, sorted by order; homeTabBeanList keeps only the
     * visible ones and backs the list adapter, so list row n maps to index n-1 there.
     */
    private var homeTabAllList = ArrayList<PagingState>()

    var homeTabBeanList = ArrayList<PagingState>()

    /**
     * Strip items with an order of 0 or more, sorted by order and then copied into
     * horizontalTabBeanList, which UserHorizontalAdapter shows.
     */
    private var horizontalTabList = ArrayList<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean>()

    var horizontalTabBeanList = ArrayList<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean>()

    /**
     * Top grid tabs parsed from config, sorted by order; homeTopTabBeanList holds the visible ones
     * and is indexed by grid cell position plus the page offset.
     */
    private var homeTopTabAllList = ArrayList<PagingState>()

    var homeTopTabBeanList = ArrayList<PagingState>();

    //登录方式为请求中
    private val loginTypeRequesting = 2
    //授权取消
    private val loginTypeSuccess = 3

    //登录方式为异常
    private val loginTypeError = 4

    //登录方式为完毕
    private val loginTypeComplete = 5


    /**
     * Shared by every instance and exposed to Java as static fields; initTabData overwrites them
     * with configured titles, so the most recently built fragment's config decides what the grid
     * handler matches.
     */
    companion object {
        @JvmField
        var msgTabName: String = "消息"
        @JvmField
        var commentTabName: String = "评论"
    }

    /**
     * Builds a non-cancelable, indeterminate progress dialog in the theme color with the app
     * typeface. Each call replaces privacyDialog, so only the newest dialog can later be closed
     * through dismissLoadingDialog.
     */
    private fun showLoadingDialog(message: String) {
        privacyDialog = MaterialDialog.Builder(activity)
            .title(message)
            .cancelable(false)
            .widgetColor(dialogColor)
            .progress(true, 0).typeface(ReaderApplication.getInstace().typeface, ReaderApplication.getInstace().typeface).show()
    }

    /**
     * Starts a ShareSDK user-info request for one platform. The type string picks which
     * per-platform flag to set; only the Facebook match ignores case, and a null or unknown type
     * sets no flag but still starts the request. The result arrives in onComplete, onError or
     * onCancel.
     */
    private fun authorize(platform: Platform, type: String?) {
        authorizing = true
        Logger.d(tag, "authorize执行了")
        Logger.d(tag, "plat==$platform-authorize-$type")
        if (type != null && type == "isAuthorizeQQ") {
            qqAuthorized = true
        } else if (type != null && type == "isAuthorizeSina") {
            sinaAuthorized = true
        } else if (type != null && type == "isAuthorizeWechat") {
            wechatAuthorized = true
        } else if (type != null && type.equals("isAuthorizeFacebook", ignoreCase = true)) {
            facebookAuthorized = true
        }
        // Dropping any stored authorization first makes showUser ask the platform again instead of
        // reusing an earlier session.
        platform.removeAccount(true)
        // The listener is set before showUser so this fragment receives the callbacks of this very
        // request.
        platform.setPlatformActionListener(this)
        platform.SSOSetting(false)
        platform.showUser(null)
    }

    /**
     * Turns a ShareSDK profile map into a login request. The platform name picks the map keys and
     * the uType code: Wechat gives 3 and also reads unionid, QZone 2, SinaWeibo 1, facebook 4. Any
     * other name sends empty nickname, photo and unionid with an empty uType.
     */
    private fun thirdLogin(platformType: String, res: HashMap<String, Any>?, userId: String) {
        // With a null or empty result nothing is sent and the two login flags stay unset.
        if (res != null && res.size > 0) {
            // Both flags are raised before the server answers; loginComplete sets isLogins back to
            // false when the login fails.
            app.isLogins = true
            app.isLoginOthers = true
            var uType = ""
            val nickName: String
            val userPhoto: String
            val unionid: String
            when (platformType) {
                "Wechat" -> {
                    nickName = MapUtils.getString(res, "nickname")
                    userPhoto = MapUtils.getString(res, "headimgurl")
                    unionid = MapUtils.getString(res, "unionid")
                    uType = "3"
                }
                "QZone" -> {
                    nickName = MapUtils.getString(res, "nickname")
                    userPhoto = MapUtils.getString(res, "figureurl_qq_2")
                    uType = "2"
                    unionid = ""
                }
                "SinaWeibo" -> {
                    nickName = MapUtils.getString(res, "name")
                    userPhoto = MapUtils.getString(res, "avatar_large")
                    uType = "1"
                    unionid = ""
                }
                "facebook" -> {
                    nickName = MapUtils.getString(res, "nickname")
                    userPhoto = MapUtils.getString(res, "headimgurl")
                    uType = "4"
                    unionid = ""
                }
                else -> {
                    nickName = ""
                    userPhoto = ""
                    unionid = ""
                }
            }
            // Saved so loginComplete can map the code back to an analytics label: 2 to QQ, 1 to
            // SinaWeibo, 3 to Wechat, 4 to facebook.
            loginTypeCode = uType
            Logger.d(tag, "NICKNAME===$nickName,userPhoto===$userPhoto,userId===$userId")
            // The platform user id and unionid are stored with WxAuthHelper before the request
            // goes out; for platforms other than Wechat the unionid saved is empty.
            WxAuthHelper.getInstance().saveThirdPartyUserId(userId)
            WxAuthHelper.getInstance().saveUnionId(activity, unionid)
            // The photo URL travels beside the parameter map, not inside it.
            userCenterPresenter?.loginWithThirdParty(buildLoginParams(uType, nickName, userId, unionid), userPhoto)
        }
    }

    /**
     * Closes the progress dialog only when one exists, it is showing and isPrivacyShowing is
     * false; in every other case it does nothing.
     */
    private fun dismissLoadingDialog() {
        if (privacyDialog != null) {
            if (privacyDialog!!.isShowing && !isPrivacyShowing) {
                privacyDialog?.dismiss()
            }
        }
    }

    /**
     * Builds the request map for a third-party login. The platform user id goes in as code and is
     * also cached under thirdCode, and owncity comes from LocationUtil. unionid is added only when
     * type equals 3, so a QZone request has five keys and a Wechat one six.
     */
    fun buildLoginParams(type: String, nickName: String, userId: String, unionid: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["sid"] = "YOUR_SITE_ID"
        map["code"] = userId
        dataCache.put("thirdCode", userId)
        map["uType"] = type
        map["nickName"] = nickName
        map["owncity"] = LocationUtil.getCity()
        if (type.equals("3")) {
            map["unionid"] = unionid
        }
        return map
    }

    /**
     * Fills the header from the stored account. setUserInfo runs even for a null account, drawing
     * the logged-out header. With an account, the score text is rebuilt from the formatted score,
     * the configured unit and, in the default style, a trailing arrow, and a profile refresh is
     * requested for its uid.
     */
    fun loadUserInfo() {
        val account = loadAccount()
        setUserInfo(account)
        if (account != null) {
            hasAccount = true
            // Written after setUserInfo, so a stored account's score replaces the placeholder text
            // even when app.isLogins is false.
            scoreTextView!!.text = "${StringUtils.formatNumber(account.scores)}${app.configBean.OverallSetting.scoreMallUnit}${if (!isAltHeaderStyle) " >" else ""}"
            UserInfoManager.getInstance().refreshUserInfo("" + account.uid)
        }
    }

    /**
     * Parses the config strings into the three tab lists and creates the login presenter. Each tab
     * string splits on commas into title, type, visibility flag and order; for example
     * Inbox,msg,1,3 gives title Inbox, the msg icon, visible, order 3. The top-grid part runs only
     * in the default header style, and nothing here clears the lists, so every call appends
     * another copy of each tab.
     */
    fun initTabData() {
        // The social module name is fetched only when the app has none yet. The callback keeps a
        // name that arrived meanwhile and ignores errors. The fetch returns later, so the top tabs
        // built below may still use the default social title.
        if (StringUtils.isBlank(app.socialModuleName)) {
            SocialHubPresenter(context).loadCircleSetting(object : ResultCallback<String> {
                override fun onSuccess(socialModuleName: String?) {
                    if (StringUtils.isBlank(app.socialModuleName)) {
                        app.socialModuleName = socialModuleName
                    }
                }

                override fun onError(s: String?) {}

                override fun onStart() {}
            })
        }
        if (!isAltHeaderStyle) {
            // Ascending by the order field: tabs with orders 3, 1 and 2 come out as 1, 2, 3.
            val topComparator = Comparator<PagingState> { o1, o2 -> o1.getTotal() - o2.getTotal() }
            val homeUserTopTab = app.configBean.UserCenterSetting.home_user_top_tab
            val home_tab_name = ArrayList<String>()
            // The full string is kept for parsing below; only the title before the first comma is
            // copied into the matching tab-name field, which the grid click handler later compares
            // with the tapped title.
            home_tab_name.add(homeUserTopTab.msg)
            val msgItem = homeUserTopTab.msg.split(",")
            if (msgItem != null && msgItem.size > 0) {
                msgTabName = msgItem[0]
            }
            home_tab_name.add(homeUserTopTab.collect)
            val collectItem = homeUserTopTab.collect.split(",")
            if (collectItem != null && collectItem.size > 0) {
                collectTabName = collectItem[0]
            }
            home_tab_name.add(homeUserTopTab.comment)
            val commentItem = homeUserTopTab.comment.split(",")
            if (commentItem != null && commentItem.size > 0) {
                commentTabName = commentItem[0]
            }
            home_tab_name.add(homeUserTopTab.tougao)
            val tougaoItem = homeUserTopTab.tougao.split(",")
            if (tougaoItem != null && tougaoItem.size > 0) {
                tougaoTabName = tougaoItem[0]
            }
            home_tab_name.add(homeUserTopTab.push)
            val pushItem = homeUserTopTab.push.split(",")
            if (pushItem != null && pushItem.size > 0) {
                pushTabName = pushItem[0]
            }
            home_tab_name.add(homeUserTopTab.activites)
            val activitesItem = homeUserTopTab.activites.split(",")
            if (activitesItem != null && activitesItem.size > 0) {
                activityTabName = activitesItem[0]
            }
            home_tab_name.add(homeUserTopTab.huati)
            val huatiItem = homeUserTopTab.huati.split(",")
            if (huatiItem != null && huatiItem.size > 0) {
                topicTabName = huatiItem[0]
            }
            home_tab_name.add(homeUserTopTab.wenda)
            val wendaItem = homeUserTopTab.wenda.split(",")
            if (wendaItem != null && wendaItem.size > 0) {
                qaTabName = wendaItem[0]
            }
            home_tab_name.add(homeUserTopTab.wenzheng)
            val wenzhengItem = homeUserTopTab.wenzheng.split(",")
            if (wenzhengItem != null && wenzhengItem.size > 0) {
                govTabName = wenzhengItem[0]
            }
            home_tab_name.add(homeUserTopTab.download)
            val downloadItem = homeUserTopTab.download.split(",")
            if (downloadItem != null && downloadItem.size > 0) {
                downloadTabName = downloadItem[0]
            }
            // When a module name is known it replaces the default social title inside the config
            // string and also becomes socialTabName, so the title shown in the grid and the one
            // matched on click stay equal.
            if (!StringUtils.isBlank(app.socialModuleName)) {
                val social = homeUserTopTab.social.replace("圈子", app.socialModuleName)
                socialTabName = app.socialModuleName
                home_tab_name.add(social)
            } else {
                home_tab_name.add(homeUserTopTab.social)
            }
            // The creation tab is added only when it is configured, the config response exists and
            // its userContribute equals 1.
            val creation = homeUserTopTab.creation
            if (creation != null) {
                if (app.configresponse != null && app.configresponse.userContribute == 1) {
                    home_tab_name.add(creation)
                }
            }
            for (i in 0 until home_tab_name.size) {
                // Trailing empty fields are dropped before indexing. A string with fewer than four
                // fields throws here, and a non-numeric fourth field makes Integer.valueOf throw
                // below.
                val homeTabItem = home_tab_name[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val tabType = homeTabItem[1]
                var iconName: String
                var iconRes: Int
                // The icon is picked by substring of the type field and the first match wins; an
                // unknown type gets an empty icon name and resource id 0.
                if (tabType.contains("msg")) {
                    iconName = "icon_tab_msg"
                    iconRes = R.drawable.icon_tab_msg
                } else if (tabType.contains("collect")) {
                    iconName = "icon_tab_collect"
                    iconRes = R.drawable.icon_tab_collect
                } else if (tabType.contains("comment")) {
                    iconName = "icon_tab_comment"
                    iconRes = R.drawable.icon_tab_comment
                } else if (tabType.contains("tougao")) {
                    iconName = "icon_tab_tougao"
                    iconRes = R.drawable.icon_tab_tougao
                } else if (tabType.contains("push")) {
                    iconName = "icon_tab_push"
                    iconRes = R.drawable.icon_tab_push
                } else if (tabType.contains("activites")) {
                    iconName = "icon_tab_activites"
                    iconRes = R.drawable.icon_tab_activites
                } else if (tabType.contains("huati")) {
                    iconName = "icon_tab_huati"
                    iconRes = R.drawable.icon_tab_huati
                } else if (tabType.contains("wenda")) {
                    iconName = "icon_tab_wenda"
                    iconRes = R.drawable.icon_tab_wenda
                } else if (tabType.contains("wenzheng")) {
                    iconName = "icon_tab_wenzheng"
                    iconRes = R.drawable.icon_tab_wenzheng
                } else if (tabType.contains("social")) {
                    iconName = "icon_tab_social"
                    iconRes = R.drawable.icon_tab_social
                } else if (tabType.contains("download")) {
                    iconName = "icon_tab_download"
                    iconRes = R.drawable.icon_tab_download
                } else if (tabType.contains("creation")) {
                    iconName = "icon_tab_creation"
                    iconRes = R.drawable.icon_tab_creation
                } else {
                    iconName = ""
                    iconRes = 0
                }
                // PagingState serves as the tab record: title, drawable id through setPage, icon
                // name through setSubtitle, visibility through setLoading and order through
                // setTotal.
                val item = PagingState()
                item.setTitle(homeTabItem[0])
                item.setPage(iconRes)
                item.setSubtitle(iconName)
                // Flags 1 and 2 both mean visible; any other value keeps the tab out of
                // homeTopTabBeanList.
                item.setLoading(homeTabItem[2] == "1" || homeTabItem[2] == "2")
                item.setTotal(Integer.valueOf(homeTabItem[3]))
                item.setHasMore(false)
                homeTopTabAllList.add(item)
            }
            // Sorting comes before filtering, so the visible tabs keep their configured order in
            // homeTopTabBeanList.
            Collections.sort(homeTopTabAllList, topComparator)
            for (i in 0 until homeTopTabAllList.size) {
                if (homeTopTabAllList[i].isLoading()) {
                    homeTopTabBeanList.add(homeTopTabAllList[i])
                }
            }
        }
        // Created here, before the header exists, so login results can reach this fragment as its
        // LoginView.
        userCenterPresenter = LoginPresenter(activity, this)
        userCenterPresenter!!.start()
        val leftComparator = Comparator<PagingState> { o1, o2 -> o1.getTotal() - o2.getTotal() }
        val home_tab_name = ArrayList<String>()
        val userLeftSetting = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting
        // Side-menu strings are added in this fixed order, but the sort below reorders them by
        // their own order field.
        home_tab_name.add(userLeftSetting.home_left_name.home_left_zhanneixin)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_jifenshangcheng)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_youzanshangcheng)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_active)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_zhuanjifen)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_comment)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_collect)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_search)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_paper)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_baoliao)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_setting)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_qrscan)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_about)
        home_tab_name.add(userLeftSetting.home_left_name.home_left_yaoqing)
        // The report and block entries are optional and appear only when configured.
        val home_left_jubao = userLeftSetting.home_left_name.home_left_jubao
        if (home_left_jubao != null) {
            home_tab_name.add(home_left_jubao)
        }
        val home_left_block = userLeftSetting.home_left_name.home_left_block
        if (home_left_block != null) {
            home_tab_name.add(home_left_block)
        }
        for (i in 0 until home_tab_name.size) {
            val homeTabItem = home_tab_name[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val tabType = homeTabItem[1]
            var iconName: String
            var iconRes: Int
            // The jifen test excludes zhuanjifen explicitly, because that type also contains
            // jifen; the later zhuanjifen test then catches it. As above, the first matching
            // substring wins.
            if (tabType.contains("zhanneixin")) {
                iconName = "icon_tab_zhanneixin"
                iconRes = R.drawable.icon_tab_zhanneixin
            } else if (tabType.contains("jifen") && !tabType.contains("zhuanjifen")) {
                iconName = "icon_tab_jifen_mall"
                iconRes = R.drawable.icon_tab_jifen_mall
            } else if (tabType.contains("youzan")) {
                iconName = "icon_tab_youzan_mall"
                iconRes = R.drawable.icon_tab_youzan_mall
            } else if (tabType.contains("active")) {
                iconName = "icon_tab_my_active"
                iconRes = R.drawable.icon_tab_my_active
            } else if (tabType.contains("zhuanjifen")) {
                iconName = "icon_tab_my_zhuanjifen"
                iconRes = R.drawable.icon_tab_my_zhuanjifen
            } else if (tabType.contains("comment")) {
                iconName = "icon_tab_my_comment"
                iconRes = R.drawable.icon_tab_my_comment
            } else if (tabType.contains("collect")) {
                iconName = "icon_left_my_collect"
                iconRes = R.drawable.icon_left_my_collect
            } else if (tabType.contains("search")) {
                iconName = "icon_tab_search"
                iconRes = R.drawable.icon_tab_search
            } else if (tabType.contains("pager")) {
                iconName = "icon_tab_pager"
                iconRes = R.drawable.icon_tab_pager
            } else if (tabType.contains("baoliao")) {
                iconName = "icon_tab_baoliao"
                iconRes = R.drawable.icon_tab_baoliao
            } else if (tabType.contains("setting")) {
                iconName = "icon_tab_setting"
                iconRes = R.drawable.icon_tab_setting
            } else if (tabType.contains("qrc_scan")) {
                iconName = "icon_tab_qrc_scan"
                iconRes = R.drawable.icon_tab_qrc_scan
            } else if (tabType.contains("about")) {
                iconName = "icon_tab_about"
                iconRes = R.drawable.icon_tab_about
            } else if (tabType.contains("yaoqing")) {
                iconName = "icon_tab_yaoqing"
                iconRes = R.drawable.icon_tab_yaoqing
            } else if (tabType.contains("jubao")) {
                iconName = "icon_tab_jubao"
                iconRes = R.drawable.icon_tab_jubao
            } else {
                iconName = ""
                iconRes = 0
            }
            val item = PagingState()
            item.setTitle(homeTabItem[0])
            item.setPage(iconRes)
            item.setSubtitle(iconName)
            item.setLoading(homeTabItem[2] == "1" || homeTabItem[2] == "2")
            // As with the top tabs, a missing or non-numeric order field makes Integer.valueOf
            // throw.
            item.setTotal(Integer.valueOf(homeTabItem[3]))
            item.setHasMore(false)
            homeTabAllList.add(item)
        }
        // Sorted before filtering, so homeTabBeanList rows appear in configured order.
        Collections.sort(homeTabAllList, leftComparator)
        for (i in 0 until homeTabAllList.size) {
            if (homeTabAllList[i].isLoading()) {
                homeTabBeanList.add(homeTabAllList[i])
            }
        }
        val horizontalComparator = Comparator<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean> { o1, o2 -> o1.order - o2.order }
        val horizontalScroll = ArrayList<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean>()
        val horizontal_tab = ReaderApplication.getInstace().configBean.UserCenterSetting.horizontal_tab
        // Without a horizontal_tab config the strip lists stay empty, and olderVersionSwitch then
        // hides the strip card.
        if (horizontal_tab != null) {
            // An entry is kept only when present with an order of 0 or more, so a negative order
            // turns it off.
            if (horizontal_tab.jifen != null && horizontal_tab.jifen.order >= 0) {
                horizontalScroll.add(horizontal_tab.jifen)
            }
            if (horizontal_tab.duihuanquan != null && horizontal_tab.duihuanquan.order >= 0) {
                horizontalScroll.add(horizontal_tab.duihuanquan)
            }
            if (horizontal_tab.custom1 != null && horizontal_tab.custom1.order >= 0) {
                horizontalScroll.add(horizontal_tab.custom1)
            }
            for (i in 0 until horizontalScroll.size) {
                val tabItem = horizontalScroll[i]
                val iconName = tabItem.icon
                val iconRes: Int
                // The configured icon name maps to one of three drawables by substring; anything
                // else gets 0.
                if (iconName.contains("icon_tab_cert")) {
                    iconRes = R.drawable.icon_tab_cert
                } else if (iconName.contains("icon_tab_credit")) {
                    iconRes = R.drawable.icon_tab_credit
                } else {
                    iconRes = if (iconName.contains("icon_tab_xiaoetong")) R.drawable.icon_tab_xiaoetong else 0
                }
                // The drawable id is written into the config bean itself, which the strip adapter
                // then reads.
                tabItem.drawableIcon = iconRes
                horizontalTabList.add(tabItem)
            }
            Collections.sort(horizontalTabList, horizontalComparator)
            horizontalTabBeanList.addAll(horizontalTabList)
        }
    }

    override fun handleArguments(extras: Bundle?) {
        // Whether the screen was opened from the side drawer; olderVersionSwitch then adds a 35dp
        // top margin to the tab card. The !! means a missing arguments bundle throws.
        fromLeftInto = extras!!.getBoolean("fromLeftInto", false)
    }

    /**
     * Order matters: the style flag must be set before initTabData and the header builders read
     * it, the list adapter must exist before olderVersionSwitch registers for events that call it,
     * and the header views must exist before loadUserInfo writes to them.
     */
    override fun initViews() {
        // The header style comes from comparing two site id strings.
        isAltHeaderStyle = "YOUR_SITE_ID" == "OTHER_SITE_ID"
        initTabData()
        userCenterAdapter = HomeTabAdapter(homeTabBeanList, context, isAltHeaderStyle)
        user_center_mlv.adapter = userCenterAdapter
        val olderVersion = app.olderVersion
        // Called directly with the current older-version setting to build the first header; later
        // switches arrive as EventBus events.
        olderVersionSwitch(CommonParams.OlderVersionSwitchEvent(olderVersion))
        loadUserInfo()
    }

    /**
     * Sticky score event. An addScores above 0 is added to the stored score, then a scores above 0
     * replaces it: from 100, addScores 5 and scores 0 give 105, while scores 200 gives 200. A
     * positive inviteNum replaces the invite count, and interaction data goes to the list adapter
     * and every grid adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getUserJiFenScore(jiFenMessageEvent: CommonParams.UserInfoHolder) {
        val account = loadAccount()
        // setUserInfo draws the unmodified account first; the score text written further down
        // replaces the value it set.
        setUserInfo(account)
        if (account != null && jiFenMessageEvent.addScores > 0) {
            account.scores = account.scores + jiFenMessageEvent.addScores
        }
        if (account != null && jiFenMessageEvent.scores > 0) {
            account.scores = jiFenMessageEvent.scores
        }
        if (account != null && jiFenMessageEvent.inviteNum > 0) {
            account.inviteNum = jiFenMessageEvent.inviteNum
        }
        if (jiFenMessageEvent.interaction != null) {
            interactionEntity = jiFenMessageEvent.interaction
            // The list adapter exists by now because initViews creates it before
            // olderVersionSwitch registers for events.
            userCenterAdapter!!.setInteraction(jiFenMessageEvent.interaction)
            if (gridAdapters != null && gridAdapters.size > 0) {
                for (i in 0 until gridAdapters.size) {
                    gridAdapters[i].setInteraction(jiFenMessageEvent.interaction)
                }
            }
        }
        if (account != null) {
            scoreTextView!!.text = "${StringUtils.formatNumber(account.scores)}${app.configBean.OverallSetting.scoreMallUnit}${if (!isAltHeaderStyle) " >" else ""}"
            if (showRemuneration) {
                // Unit, URL and count all come from the event; the reward text ends with an arrow
                // only in the default style.
                rewardUnit = jiFenMessageEvent.userReward.rewardUnit
                userRewardUrl = jiFenMessageEvent.userReward.userRewardUrl
                remunerationTextView!!.text = "${jiFenMessageEvent.userReward!!.canApplyRewardCount}$rewardUnit${if (isAltHeaderStyle) "" else " >"}"
            }
            if (account.nickName.length > nickNameMaxLength) {
                nameTextView!!.text = account.nickName.toString().substring(0, nickNameMaxLength) + "..."
            } else {
                nameTextView!!.text = account.nickName
            }
            val drawable = resources.getDrawable(R.drawable.auditing_name_icon_new)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            nameTextView!!.setCompoundDrawables(null, null, if (!app.isAuditingName || !app.isLogins) null else drawable, null)
            // The avatar is reloaded only when its URL changed. Glide skips its memory and disk
            // caches, so each reload fetches the image again, and gray mode is reapplied after it.
            if (!account.faceUrl.equals(lastFaceUrl)) {
                Glide.with(context).load(account.faceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11).into(avatarImageView!!)
                if (app.isOneKeyGray) {
                    GrayUtils.setGray(avatarImageView)
                }
            }
            lastFaceUrl = account.faceUrl
        } else {
            nameTextView!!.setCompoundDrawables(null, null, null, null)
        }
        // Persists the updated score and invite count through saveLogin.
        saveLogin(Gson().toJson(account))
        // Removing the sticky event stops it being delivered again at the next registration.
        EventBus.getDefault().removeStickyEvent(jiFenMessageEvent)
    }

    /**
     * LoginView callback from LoginPresenter, where a null account counts as failure. A non-null
     * account is stored in this.account, but only a third-party login gets the success or failure
     * handling below; with isLoginOthers false nothing else changes. isPrivacyShowing is reset in
     * every case.
     */
    override fun loginComplete(loginAccount: Account?, isLoginOthers: Boolean) {
        if (loginAccount != null) {
            this.account = loginAccount
            app.isLoginOthers = isLoginOthers
            if (isLoginOthers) {
                // Maps loginTypeCode back to the analytics label; code 3 gives Wechat and an
                // unknown code an empty label.
                val loginType = if (loginTypeCode == "2") "QQ" else if (loginTypeCode == "1") "SinaWeibo" else if (loginTypeCode == "3") "Wechat" else if (loginTypeCode == "4") "facebook" else ""
                if (loginAccount.isSuccess) {
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        clientInfoUploader = ClientInfoUploader()
                        clientInfoUploader?.uploadIfAgreed("login_app", "{\"login_type\":\"$loginType\",\"is_success\":true}")
                    }
                    // The cached login JSON is replaced before the sticky AccountHolder is posted;
                    // this fragment also receives that event in refreshLoginInfo and redraws the
                    // header.
                    dataCache.remove("login")
                    dataCache.put("login", Gson().toJson(loginAccount))
                    app.isLogins = true
                    EventBus.getDefault().postSticky(CommonParams.AccountHolder(loginAccount))
                    ToastUtils.show(resources.getString(R.string.login_success))
                    dismissLoadingDialog()
                    // Behavior code 1 is committed for a first registration and 2 for any other
                    // login.
                    if (loginAccount.isFirstRegister) {
                        UserInfoManager.getInstance().commitBehavior("1", "0")
                    } else {
                        UserInfoManager.getInstance().commitBehavior("2", "0")
                    }
                    val currentAccount = loadAccount()
                    if (currentAccount != null) {
                        // A third-party account (uType above 0) with no mobile number is sent to
                        // phone binding when the config requires it; the profile refresh follows
                        // either way.
                        if (currentAccount.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone
                            && StringUtils.isNullOrEmpty(currentAccount.mobile)) {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            OneKeyLoginManager(activity, context, bundle, true)
                        }
                        UserInfoManager.getInstance().refreshUserInfo("" + currentAccount.uid)
                    }
                } else {
                    // On failure all four platform flags are cleared so the next tap starts a new
                    // authorization.
                    qqAuthorized = false
                    sinaAuthorized = false
                    wechatAuthorized = false
                    facebookAuthorized = false
                    app.isLogins = false
                    dismissLoadingDialog()
                    ToastUtils.show(resources.getString(R.string.login_fail))
                }
                // Posted for every finished third-party attempt, successful or not.
                EventBus.getDefault().postSticky(CommonParams.LoginStateChangedEvent(true))
            }
        } else {
            // A null account is handled like a failed third-party login, but no
            // LoginStateChangedEvent is posted.
            qqAuthorized = false
            sinaAuthorized = false
            wechatAuthorized = false
            facebookAuthorized = false
            app.isLogins = false
            dismissLoadingDialog()
            ToastUtils.show(resources.getString(R.string.login_fail))
        }
        isPrivacyShowing = false
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun loginout(event: CommonParams.LogoutEvent) {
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
        setUserInfo(account)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun olderVersionSwitch(event: CommonParams.OlderVersionSwitchEvent) {
        if (headerView != null) {
            // Removing the old header first keeps a style switch from leaving two headers in the
            // list.
            user_center_mlv.removeHeaderView(headerView)
        }
        if (isAltHeaderStyle) {
            headerView = LayoutInflater.from(context).inflate(R.layout.view_user_header_sy, null)
            val line111 = headerView!!.findViewById<View>(R.id.line_111)!!
            val line222 = headerView!!.findViewById<View>(R.id.line_222)!!
            // Gray mode paints both divider lines in the theme color.
            if (app.isOneKeyGray) {
                line111.setBackgroundColor(dialogColor)
                line222.setBackgroundColor(dialogColor)
            }
        } else {
            headerView = LayoutInflater.from(context)
                .inflate(if (app.olderVersion) R.layout.view_user_header_older_new else R.layout.view_user_header_new, null)
            userDetailsTextView = headerView!!.findViewById(R.id.top_tab_user_details)
            remunerationTextView = headerView!!.findViewById(R.id.top_tab_right_remuneration_tv)
            val topTabLayout = headerView!!.findViewById<ShadowLayout>(R.id.top_tabLayout)!!
            val shadowLayout = headerView!!.findViewById<ShadowLayout>(R.id.shadow_layout)!!
            val view_pager = headerView!!.findViewById<ViewPager>(R.id.view_pager)!!
            val indicatorLayout = headerView!!.findViewById<LinearLayout>(R.id.indicator_layout)!!
            val indicator1 = headerView!!.findViewById<ImageView>(R.id.indicator1)!!
            val indicator2 = headerView!!.findViewById<ImageView>(R.id.indicator2)!!
            val topBgView = headerView!!.findViewById<CustomRoundView>(R.id.top_bg_view)!!
            val horizontalScollView = headerView!!.findViewById<RecyclerView>(R.id.horizontalScollView)!!
            topBgView.setColor(dialogColor)
            // An empty strip list hides its whole card.
            if (horizontalTabBeanList.size == 0) {
                shadowLayout.visibility = View.GONE
            } else {
                // Posted so the RecyclerView is laid out and its width known; the adapter gets
                // that width to size its items.
                horizontalScollView.post {
                    val width = horizontalScollView.width
                    val manager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    horizontalScollView.layoutManager = manager
                    val adapter = UserHorizontalAdapter(horizontalTabBeanList, context, width)
                    horizontalScollView.adapter = adapter
                    adapter.setItemClickListener { _, _, bean ->
                        val function = bean.function
                        val iconName = bean.icon
                        // Voucher entry: a logged-in user opens a web page whose URL carries the
                        // site id, uid and a signature over site id plus uid; anyone else goes to
                        // login. A signing failure is only printed, and the page then opens
                        // without a url.
                        if (iconName.contains("icon_tab_cert")) {
                            if (!ClickGuard.isFastClick()) {
                                val intent = Intent()
                                val bundle = Bundle()
                                if (app.isLogins && loadAccount() != null) {
                                    val uid = loadAccount().uid
                                    try {
                                        bundle.putString("url", "https://h5.platform.example/api/".replace("api/", "") + "wenjuan/myCoupon?sid=YOUR_SITE_ID&uid=" + uid + "&sign=" + SignUtils.sign("YOUR_SIGN_KEY", "YOUR_SITE_ID" + uid))
                                    } catch (e: GeneralSecurityException) {
                                        e.printStackTrace()
                                    }
                                    bundle.putString("columnName", getString(R.string.my_duanhuanquan))
                                    intent.putExtras(bundle)
                                    intent.setClass(context, HomeServiceWebViewActivity::class.java)
                                    startActivity(intent)
                                    (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click",
                                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_duihuanquan)
                                } else {
                                    OneKeyLoginManager(activity, context, null)
                                }
                            }
                        } else if (iconName.contains("icon_tab_credit")) {
                            // The credit entry reuses the score label's click handler instead of
                            // its own.
                            scoreTextView!!.performClick()
                        } else if (!ClickGuard.isFastClick()) {
                            val intent = Intent()
                            val bundle = Bundle()
                            if (app.isLogins && loadAccount() != null) {
                                loadAccount().uid
                                try {
                                    bundle.putString("url", function)
                                } catch (e: GeneralSecurityException) {
                                    e.printStackTrace()
                                }
                                bundle.putString("columnName", bean.name)
                                intent.putExtras(bundle)
                                if (StringUtils.isAppScheme(function)) {
                                    StringUtils.openAppScheme(function, context, true, null)
                                } else if (function.contains("duiba")) {
                                    intent.setClass(context, CreditActivity::class.java)
                                    startActivity(intent)
                                } else if (function.contains("小鹅通")) {
                                    bundle.putString("url", app.configresponse.xiaoe.app_home_url)
                                    intent.putExtras(bundle)
                                    intent.setClass(context, XiaoETongWebViewActivity::class.java)
                                    startActivity(intent)
                                } else {
                                    intent.setClass(context, HomeServiceWebViewActivity::class.java)
                                    startActivity(intent)
                                }
                                (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click", bean.name)
                            } else {
                                OneKeyLoginManager(activity, context, null)
                            }
                        }
                    }
                }
            }
            // Dark mode swaps both card backgrounds for the dark card color.
            if (app.isDarkMode) {
                shadowLayout.setLayoutBackground(resources.getColor(R.color.card_bg_color_dark))
                topTabLayout.setLayoutBackground(resources.getColor(R.color.card_bg_color_dark))
            }
            // Opened from the side drawer, the tab card gets a 35dp top margin.
            if (fromLeftInto) {
                val params = topTabLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = DensityUtils.dip2px(context, 35.0f)
                topTabLayout.layoutParams = params
            }
            homeTopAdapter = GridPagerAdapter()
            view_pager.adapter = homeTopAdapter
            // Page count is the visible tab count divided by gridPageSize, rounded up: 12 tabs
            // give 2 pages, 10 give 1, none give 0 and no grid at all.
            val pageCount: Int
            if (homeTopTabBeanList.size % gridPageSize == 0) {
                pageCount = homeTopTabBeanList.size / gridPageSize
            } else {
                pageCount = homeTopTabBeanList.size / gridPageSize + 1
            }
            // Only two indicator images exist; the first page lights the first one and any later
            // page lights the second.
            if (pageCount > 1) {
                indicatorLayout.visibility = View.VISIBLE
                val selectedDrawable = DrawableUtils.createDrawable(DensityUtils.dip2px(context, 50.0f), dialogColor, true, 0)
                val unselectedDrawable = DrawableUtils.createDrawable(DensityUtils.dip2px(context, 50.0f), Color.parseColor("#30000000"), true, 0)
                indicator1.background = selectedDrawable
                indicator2.background = unselectedDrawable
                view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageSelected(position: Int) {
                        if (position == 0) {
                            indicator1.background = selectedDrawable
                            indicator2.background = unselectedDrawable
                        } else {
                            indicator1.background = unselectedDrawable
                            indicator2.background = selectedDrawable
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {}
                })
            } else if (homeTopTabBeanList.size <= 5) {
                val layoutParams = topTabLayout.layoutParams
                layoutParams.height = DensityUtils.dip2px(context, 150.0f)
                topTabLayout.layoutParams = layoutParams
                val bgLayoutParams = topBgView.layoutParams
                bgLayoutParams.height = layoutParams.height - DensityUtils.dip2px(context, 15.0f)
                topBgView.layoutParams = bgLayoutParams
            }
            gridViews.clear()
            gridAdapters.clear()
            for (page in 0 until pageCount) {
                val gridView = GridView(context)
                // Each page's adapter receives the full visible list and its own page index.
                val gridAdapter = HomeUserTabGridAdapter(context, homeTopTabBeanList, page, dialogColor)
                gridView.numColumns = gridNumColumns
                gridView.adapter = gridAdapter
                // A transparent selector removes the default press highlight.
                gridView.selector = ColorDrawable(0)
                gridViews.add(gridView)
                gridAdapters.add(gridAdapter)
                gridView.setOnItemClickListener { _, _, position, _ ->
                    var addCount = 0
                    if (view_pager.currentItem > 0) {
                        addCount += gridPageSize
                    }
                    val tabBean = homeTopTabBeanList[position + addCount]
                    var intent = Intent()
                    val bundle = Bundle()
                    val tabName = tabBean.getTitle()
                    // Routing compares the tapped title with the names captured in initTabData.
                    // Most entries need app.isLogins and a stored account; otherwise login opens
                    // with isRedirectLogin set.
                    if (tabName == creationTabName) {
                        if (app.isLogins && loadAccount() != null) {
                            intent.setClass(context, CreationUserActivity::class.java)
                            bundle.putBoolean("openTopSwitch", true)
                            bundle.putBoolean("isSubList", true)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click", "创作中心")
                        } else {
                            val loginBundle = Bundle()
                            loginBundle.putBoolean("isRedirectLogin", true)
                            OneKeyLoginManager(activity, context, loginBundle)
                        }
                    } else if (tabName == msgTabName) {
                        if (app.isLogins && loadAccount() != null) {
                            intent.setClass(context, SystemMsgActivity::class.java)
                            bundle.putString("title", msgTabName)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg)
                        } else {
                            val loginBundle = Bundle()
                            loginBundle.putBoolean("isRedirectLogin", true)
                            OneKeyLoginManager(activity, context, loginBundle)
                        }
                    } else if (tabName == socialTabName) {
                        if (app.isLogins && loadAccount() != null) {
                            intent.setClass(context, MySocialActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_soical)
                        } else {
                            val loginBundle = Bundle()
                            loginBundle.putBoolean("isRedirectLogin", true)
                            OneKeyLoginManager(activity, context, loginBundle)
                        }
                    } else if (tabName == collectTabName) {
                        if (app.isLogins && loadAccount() != null) {
                            intent.setClass(context, MyMemberCenterActivity::class.java)
                            // The member center serves both collections and comments, chosen by
                            // mctype: 4 here, 1 for comments.
                            bundle.putInt("mctype", 4)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_collect)
                        } else {
                            val loginBundle = Bundle()
                            loginBundle.putBoolean("isRedirectLogin", true)
                            OneKeyLoginManager(activity, context, loginBundle)
                        }
                    } else if (tabName == commentTabName) {
                        if (app.isLogins && loadAccount() != null) {
                            intent.setClass(context, MyMemberCenterActivity::class.java)
                            bundle.putInt("mctype", 1)
                            intent.putExtras(bundle)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interactionmy_my_comment)
                        } else {
                            val loginBundle = Bundle()
                            loginBundle.putBoolean("isRedirectLogin", true)
                            OneKeyLoginManager(activity, context, loginBundle)
                        }
                    } else if (tabName == tougaoTabName) {
                        // Submission is refused with a toast while ReminderNotifier reports a
                        // running task, and otherwise needs ShutUpManager to allow posting before
                        // the page opens.
                        if (!ReminderNotifier.getInstance().isRunning()) {
                            if (!ClickGuard.isFastClick()) {
                                ShutUpManager.getInstance().checkShutUp(context) { allowed ->
                                    if (allowed) {
                                        intent.setClass(context, BaoLiaoActivity::class.java)
                                        intent.putExtra("isHomeLeft", true)
                                        intent.putExtras(bundle)
                                        startActivity(intent)
                                        (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                                    }
                                }
                            }
                        } else {
                            ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
                        }
                    } else if (tabName == pushTabName) {
                        // Push history opens without a login check.
                        intent = Intent()
                        intent.setClass(context, PushHistoryListActivity::class.java)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_push))
                    } else if (tabName == downloadTabName) {
                        if (app.isLogins && loadAccount() != null) {
                            intent = Intent()
                            intent.setClass(context, DownloadActivity::class.java)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click", "我的下载")
                        } else {
                            val loginBundle = Bundle()
                            loginBundle.putBoolean("isRedirectLogin", true)
                            OneKeyLoginManager(activity, context, loginBundle)
                        }
                    } else if (tabName == activityTabName) {
                        if (app.isLogins && loadAccount() != null) {
                            intent = Intent()
                            intent.setClass(context, MyActivitesContainerActivity::class.java)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_activity))
                        } else {
                            val loginBundle = Bundle()
                            loginBundle.putBoolean("isRedirectLogin", true)
                            OneKeyLoginManager(activity, context, loginBundle)
                        }
                    } else if (tabName == topicTabName) {
                        if (app.isLogins && loadAccount() != null) {
                            intent = Intent()
                            bundle.putString("columnName",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)
                            bundle.putString("myTopicTitle",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)
                            intent.putExtras(bundle)
                            intent.setClass(context, MyTopicPlusHomeActivity::class.java)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_topic_plus)
                        } else {
                            val loginBundle = Bundle()
                            loginBundle.putBoolean("isRedirectLogin", true)
                            OneKeyLoginManager(activity, context, loginBundle)
                        }
                    } else if (tabName == qaTabName) {
                        if (app.isLogins && loadAccount() != null) {
                            val uid = loadAccount().uid
                            try {
                                // As with the voucher page, the URL carries site id, uid and a
                                // signature; a signing failure leaves the url out.
                                bundle.putString("url", "https://h5.platform.example/api/".replace("api/", "") + "my_ask?sid=YOUR_SITE_ID&sc=YOUR_SITE_ID&uid=" + uid + "&sign=" + SignUtils.sign("YOUR_SIGN_KEY", "YOUR_SITE_ID" + uid))
                            } catch (e: GeneralSecurityException) {
                                e.printStackTrace()
                            }
                            bundle.putString("columnName", getString(R.string.my_ask))
                            intent.putExtras(bundle)
                            intent.setClass(context, HomeServiceWebViewActivity::class.java)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_ask)
                        } else {
                            val loginBundle = Bundle()
                            loginBundle.putBoolean("isRedirectLogin", true)
                            OneKeyLoginManager(activity, context, loginBundle)
                        }
                    } else if (tabName == govTabName) {
                        if (app.isLogins && loadAccount() != null) {
                            intent = Intent()
                            val column = NewColumn()
                            column.columnName = getString(R.string.my_political)
                            // A column with id -1 and the political title is passed so the list
                            // opens in its personal mode together with isMyPolitical.
                            column.columnID = -1
                            bundle.putString("columnName", getString(R.string.my_political))
                            bundle.putBoolean("isMyPolitical", true)
                            bundle.putSerializable("column", column)
                            intent.putExtras(bundle)
                            intent.setClass(context, MyPoliticalListActivity::class.java)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click", getString(R.string.my_political))
                        } else {
                            val loginBundle = Bundle()
                            loginBundle.putBoolean("isRedirectLogin", true)
                            OneKeyLoginManager(activity, context, loginBundle)
                        }
                    }
                }
            }
            // The page list is handed to the adapter only after every grid is built.
            homeTopAdapter!!.setPages(gridViews)
            // The details label forwards to the name label so both follow the same login or
            // profile path.
            userDetailsTextView!!.setOnClickListener {
                nameTextView!!.performClick()
            }
        }
        // Added as a non-selectable header, so it takes list position 0 and row clicks subtract
        // one.
        user_center_mlv.addHeaderView(headerView, null, false)
        val waveView = headerView!!.findViewById<WaveView>(R.id.user_header_wv)!!
        val loginTv = headerView!!.findViewById<TextView>(R.id.user_header_login_tv)!!
        val noJifenTv = headerView!!.findViewById<TextView>(R.id.user_header_no_jifen_tv)!!
        nameTextView = headerView!!.findViewById(R.id.user_header_name_tv)
        scoreTextView = headerView!!.findViewById(R.id.user_header_jifen_tv)
        avatarImageView = headerView!!.findViewById(R.id.user_header_url_iv)
        val jifenIv = headerView!!.findViewById<ImageView>(R.id.user_header_jifen_iv)!!
        jifenIcon = headerView!!.findViewById(R.id.user_header_facebook_iv)
        val qqIv = headerView!!.findViewById<ImageView>(R.id.user_header_qq_iv)!!
        val wechatIv = headerView!!.findViewById<ImageView>(R.id.user_header_wechat_iv)!!
        val phoneIv = headerView!!.findViewById<ImageView>(R.id.user_header_phone_iv)!!
        val sinaIv = headerView!!.findViewById<ImageView>(R.id.user_header_sina_iv)!!
        if (isAltHeaderStyle) {
            phoneTv = headerView!!.findViewById(R.id.phone_tv)
            qqTv = headerView!!.findViewById(R.id.qq_tv)
            wechatTv = headerView!!.findViewById(R.id.wechat_tv)
            sinaTv = headerView!!.findViewById(R.id.sina_tv)
            facebookTv = headerView!!.findViewById(R.id.facebook_tv)
        }
        headerLoginLay = headerView!!.findViewById(R.id.user_header_login_lay)
        shadowImg = headerView!!.findViewById(R.id.header_shadow_img)
        shadowTv = headerView!!.findViewById(R.id.header_shadow_tv)
        nameRightTag = headerView!!.findViewById(R.id.name_right_tag)
        userHeaderNewLoginLay = headerView!!.findViewById(R.id.user_header_new_login_lay)
        userHeaderNoLoginLay = headerView!!.findViewById(R.id.user_header_no_login_lay)
        // In the default style these lookups replace the views found above with the top-card ones,
        // before any listener is attached, so the handlers below bind to the visible controls.
        if (!isAltHeaderStyle) {
            nameTextView = headerView!!.findViewById(R.id.top_tab_name)
            auditingHeadIcon = headerView!!.findViewById(R.id.auditing_head_icon)
            avatarImageView = headerView!!.findViewById(R.id.top_tab_head)
            scoreTextView = headerView!!.findViewById(R.id.top_tab_right_credit_tv)
            remunerationTextView = headerView!!.findViewById(R.id.top_tab_right_remuneration_tv)
            headerView!!.findViewById<FrameLayout>(R.id.user_header_top_lay)!!.visibility = View.GONE
            // The config can hide the score label entirely.
            if (ReaderApplication.getInstace().configBean.UserCenterSetting.close_my_integral) {
                scoreTextView!!.visibility = View.GONE
            }
            // In the default style the reward label's visibility follows the remuneration switch
            // from the config.
            showRemuneration = app.configBean.FenceSetting.open_remuneration
            remunerationTextView!!.visibility = if (showRemuneration) View.VISIBLE else View.GONE
        } else {
            phoneTv?.visibility = if (app.olderVersion) View.VISIBLE else View.GONE
            qqTv?.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowQQLogin) View.VISIBLE else View.GONE
            wechatTv?.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowWeiXinLogin) View.VISIBLE else View.GONE
            sinaTv?.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowWeiBoLogin) View.VISIBLE else View.GONE
            facebookTv?.visibility = if (app.olderVersion && app.configBean.UserCenterSetting.isShowFacebook) View.VISIBLE else View.GONE
            // In the alternate style the Facebook icon follows isShowFacebook; in the default
            // style it keeps its layout visibility.
            if (app.configBean.UserCenterSetting.isShowFacebook) {
                jifenIcon!!.visibility = View.VISIBLE
            } else {
                jifenIcon!!.visibility = View.GONE
            }
            if (app.isDarkMode) {
                waveView.setWaveColor(Color.BLACK, Color.BLACK)
            }
        }
        // This method runs again on every style event, so registration is guarded; it happens
        // after the header views are found, so sticky events delivered at registration can update
        // them.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Login text: a logged-in third-party account with no phone number goes to phone binding
        // when the config requires it, any other logged-in user to their own homepage, and a guest
        // to login. The no-score, name and avatar handlers repeat this logic.
        loginTv.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                Intent()
                if (app.isLogins) {
                    if (account != null && account.getuType() > 0 && StringUtils.isNullOrEmpty(account.mobile)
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
        }
        noJifenTv.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                Intent()
                if (app.isLogins) {
                    if (account != null && account.getuType() > 0 && StringUtils.isNullOrEmpty(account.mobile)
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
        }
        // Same flow as the login text, but the account is read through loadAccount instead of the
        // account property.
        nameTextView!!.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                Intent()
                if (app.isLogins) {
                    if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isNullOrEmpty(loadAccount().mobile)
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
        }
        avatarImageView!!.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                Intent()
                if (app.isLogins) {
                    if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isNullOrEmpty(loadAccount().mobile)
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
        }
        // The score icon and the score label open the same score page built from the API base URL,
        // the uid and the site id; guests go to login with isdetail set.
        jifenIv.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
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
        }
        // A logged-in user needs a non-empty userRewardUrl, which only a score event supplies.
        remunerationTextView!!.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                val intent = Intent()
                val bundle = Bundle()
                if (app.isLogins && loadAccount() != null) {
                    if ("" != userRewardUrl && userRewardUrl != null) {
                        bundle.putString("web_url", userRewardUrl)
                        intent.putExtras(bundle)
                        intent.setClass(context, RemunerationActivity::class.java)
                        startActivity(intent)
                    }
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isdetail", true)
                    OneKeyLoginManager(activity, context, loginBundle)
                }
            }
        }
        scoreTextView!!.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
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
        }
        // QQ, WeChat and Weibo icons follow their show flags in both styles.
        if (app.configBean.UserCenterSetting.isShowQQLogin) {
            qqIv.visibility = View.VISIBLE
        } else {
            qqIv.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowWeiXinLogin) {
            wechatIv.visibility = View.VISIBLE
        } else {
            wechatIv.visibility = View.GONE
        }
        if (app.configBean.UserCenterSetting.isShowWeiBoLogin) {
            sinaIv.visibility = View.VISIBLE
        } else {
            sinaIv.visibility = View.GONE
        }
        // These icons are routed through onClick by view id.
        jifenIcon!!.setOnClickListener(this)
        phoneIv.setOnClickListener(this)
        qqIv.setOnClickListener(this)
        wechatIv.setOnClickListener(this)
        sinaIv.setOnClickListener(this)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER or Gravity.BOTTOM
        waveView.setOnWaveAnimationListener { y ->
            params.setMargins(0, 0, 0, y.toInt() + 12)
        }
        // Gray mode desaturates the login icons and the avatar. In the default style the credit
        // icon is drawn at saturation 0, text turns black and the label backgrounds take the theme
        // color, which needs each background to be a GradientDrawable.
        if (app.isOneKeyGray) {
            GrayUtils.setGray(phoneIv)
            GrayUtils.setGray(qqIv)
            GrayUtils.setGray(wechatIv)
            GrayUtils.setGray(sinaIv)
            GrayUtils.setGray(jifenIcon)
            GrayUtils.setGray(avatarImageView)
            if (!isAltHeaderStyle) {
                val drawable = resources.getDrawable(R.drawable.credit_icon)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                val matrix = ColorMatrix()
                matrix.setSaturation(0.0f)
                drawable.setColorFilter(ColorMatrixColorFilter(matrix))
                scoreTextView!!.setCompoundDrawables(drawable, null, null, null)
                scoreTextView!!.setTextColor(Color.BLACK)
                (scoreTextView!!.background as GradientDrawable).setColor(dialogColor)
                val drawable1 = resources.getDrawable(R.drawable.credit_icon)
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                val matrix1 = ColorMatrix()
                matrix1.setSaturation(0.0f)
                drawable1.setColorFilter(ColorMatrixColorFilter(matrix1))
                remunerationTextView!!.setCompoundDrawables(drawable, null, null, null)
                remunerationTextView!!.setTextColor(Color.BLACK)
                (remunerationTextView!!.background as GradientDrawable).setColor(dialogColor)
            }
        }
        if (isAltHeaderStyle) {
            // The alternate header takes the theme color as its whole background.
            headerView!!.setBackgroundColor(dialogColor)
        }
        // Side-menu rows: position 0 is the header, so row 1 maps to homeTabBeanList[0]. Routing
        // compares the row title with the configured navigation names, and a title matching none
        // of them does nothing.
        user_center_mlv?.setOnItemClickListener { _, _, position, _ ->
            val tabBean = homeTabBeanList[position - 1]
            val intent = Intent()
            val bundle = Bundle()
            val tabName = tabBean.getTitle()
            if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen) {
                if (app.isLogins && loadAccount() != null) {
                    val scoreBundle = Bundle()
                    // This score page takes the uid from the application's accountInfo, not from
                    // the stored account checked just above.
                    val uid = ReaderApplication.getInstace().accountInfo.uid
                    scoreBundle.putString("url", ApiUrlProvider.getInstance().getUrl() + "/myScore?uid=" + uid + "&sid=YOUR_SITE_ID")
                    scoreBundle.putString("isInviteCode", "1")
                    scoreBundle.putBoolean("isMall", true)
                    scoreBundle.putString("columnName",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen)
                    intent.putExtras(scoreBundle)
                    intent.setClass(activity, HomeInviteCodeWebViewActivity::class.java)
                    (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_left_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen)
                    startActivity(intent)
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    OneKeyLoginManager(activity, context, loginBundle)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao) {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(context, ReportActivity::class.java)
                    bundle.putString("target", "0")
                    bundle.putString("targetID", "0")
                    bundle.putString("targetType", "0")
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen) {
                // A configured custom link wins. Otherwise the home app scheme is tried, and
                // CreditActivity with the configured mall URL opens only when that scheme did not
                // open.
                if (!ClickGuard.isFastClick()) {
                    val custom_jifen_link_url = app.configBean.UserCenterSetting.custom_jifen_link_url
                    if (!StringUtils.isBlank(custom_jifen_link_url)) {
                        val linkIntent = Intent()
                        val linkBundle = Bundle()
                        linkBundle.putString("columnName",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)
                        linkBundle.putString("url", custom_jifen_link_url)
                        linkIntent.putExtras(linkBundle)
                        linkIntent.setClass(context!!, HomeServiceWebViewActivity::class.java)
                        startActivity(linkIntent)
                    } else if (!StringUtils.openAppScheme("home", activity, true, null)) {
                        intent.setClass(context, CreditActivity::class.java)
                        intent.putExtra("url", app?.configresponse?.duibaMallUrl)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                    (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName) {
                if (!ClickGuard.isFastClick()) {
                    // Without privacy agreement the privacy dialog appears instead; agreeing
                    // initializes the SDKs but does not open the page, so a second tap is needed.
                    if (app.isAgreePrivacy) {
                        intent.setClass(context, YouZanBasicActivity::class.java)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName)
                    } else {
                        if (activity is BaseActivity) {
                            (activity as BaseActivity).showPrivacyDialog()
                            (activity as BaseActivity).setmOnPrivacyClickListener { agree ->
                                val homeActivity = activity as BaseActivity
                                homeActivity.materialPrivacyDialog = null
                                if (agree) {
                                    homeActivity.initSDKMethod()
                                }
                            }
                        }
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active) {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(context, MyInteractionActivity::class.java)
                    // Interaction data is attached only after a score event has supplied it.
                    if (interactionEntity != null) {
                        intent.putExtra("interaction", interactionEntity)
                    }
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment) {
                if (!ClickGuard.isFastClick()) {
                    if (app.isLogins && loadAccount() != null) {
                        intent.setClass(context, MyMemberCenterActivity::class.java)
                        bundle.putInt("mctype", 1)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        (activity as BaseActivity).AnalysisColumnClickCount("left_function", "home_tab_select_click",
                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)
                    } else {
                        OneKeyLoginManager(activity, context, null)
                    }
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_zhanneixin) {
                // Unlike most rows, the message row has no fast-click guard.
                if (app.isLogins && loadAccount() != null) {
                    intent.setClass(context, SystemMsgActivity::class.java)
                    bundle.putString("title", tabName)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount("my_interaction", "my_interaction_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg)
                } else {
                    val loginBundle = Bundle()
                    loginBundle.putBoolean("isRedirectLogin", true)
                    OneKeyLoginManager(activity, context, loginBundle)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect) {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(context, MyMemberCenterActivity::class.java)
                    bundle.putInt("mctype", 4)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search) {
                if (!ClickGuard.isFastClick()) {
                    intent.putExtra("columnId", "0")
                    intent.setClass(context, SearchNewsActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager) {
                // The paper entry opens without a login or fast-click check.
                EpaperNavigator(context).openEpaper("1", null)
                (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager)
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao) {
                // Same submission rules as the grid's submission tab: blocked while a task runs,
                // then gated by ShutUpManager.
                if (!ReminderNotifier.getInstance().isRunning()) {
                    if (!ClickGuard.isFastClick()) {
                        ShutUpManager.getInstance().checkShutUp(context) { allowed ->
                            if (allowed) {
                                intent.setClass(context, BaoLiaoActivity::class.java)
                                intent.putExtra("isHomeLeft", true)
                                intent.putExtras(bundle)
                                startActivity(intent)
                                (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)
                            }
                        }
                    }
                } else {
                    ToastUtils.show(resources.getString(R.string.baoliao_uploading_waiting))
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting) {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(context, SettingActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about) {
                if (!ClickGuard.isFastClick()) {
                    intent.setClass(context, AboutActivity::class.java)
                    startActivity(intent)
                    (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                        ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_about)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan) {
                // The scanner opens only after the camera permission is granted; a refusal sends
                // the user to the settings prompt.
                if (!ClickGuard.isFastClick()) {
                    val cameraTip = context.resources.getString(R.string.camera_can)
                    (activity as BaseActivity).showPermissionDialog(cameraTip, object : ResultCallback<Boolean> {
                        override fun onSuccess(granted: Boolean?) {
                            intent.setClass(context, ScanActivity::class.java)
                            // With AR enabled, an empty key and path and type 7 are added to the
                            // scanner's extras.
                            if (app.configBean.OverallSetting.ArSDK.use_ar) {
                                bundle.putString("ar_key", "")
                                bundle.putInt("ar_type", 7)
                                bundle.putString("ar_path", "")
                            }
                            intent.putExtras(bundle)
                            startActivity(intent)
                            (activity as BaseActivity).AnalysisColumnClickCount("tab_function", "home_tab_select_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)
                        }

                        override fun onError(granted: Boolean?) {
                            (activity as PermissionActivity).onPermissionsGoSetting(cameraTip)
                        }

                        override fun onStart() {}
                    }, "android.permission.CAMERA")
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing) {
                if (!ClickGuard.isFastClick()) {
                    val inviteBundle = Bundle()
                    val inviteCode: String
                    val inviteNum: Int
                    // A guest still opens the invite page, with an empty code and a count of 0.
                    if (loadAccount() != null) {
                        loadAccount().uid
                        inviteCode = loadAccount().inviteCode
                        inviteNum = loadAccount().inviteNum
                    } else {
                        inviteCode = ""
                        inviteNum = 0
                    }
                    inviteBundle.putString("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum))
                    inviteBundle.putString("columnName", resources.getString(R.string.share_invite_code))
                    inviteBundle.putString("isInviteCode", "1")
                    intent.putExtras(inviteBundle)
                    intent.setClass(context, HomeInviteCodeWebViewActivity::class.java)
                    startActivity(intent)
                }
            } else if (tabName == ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block
                && !ClickGuard.isFastClick()) {
                // The fast-click check sits in the branch condition, so a fast click on this row
                // does nothing.
                ArticleNavigator.openUserBlock(activity)
            }
        }
    }

    /**
     * ShareSDK cancel callback. Only action code 8, the same code onComplete and onError check,
     * resets all authorization state, closes the dialog and posts the cancel message with the
     * loginTypeSuccess code; other codes are ignored.
     */
    override fun onCancel(platform: Platform, i: Int) {
        if (i == 8) {
            authorizing = false
            qqAuthorized = false
            sinaAuthorized = false
            wechatAuthorized = false
            facebookAuthorized = false
            dismissLoadingDialog()
            EventBus.getDefault().post(CommonParams(loginTypeSuccess, resources.getString(R.string.auth_cancel)))
        }
    }

    /**
     * Handles the phone and third-party login icons, guarded against fast clicks. Each third-party
     * branch needs a cached privacy approval equal to true; otherwise it records false, shows the
     * privacy dialog and stops, so the user must tap again after agreeing. Then the platform app
     * must be installed, the approval is saved again, the progress dialog appears, and authorize
     * starts unless that platform's flag shows one pending.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.isFastClick()) {
            Intent()
            Bundle()
            when (v?.id) {
                R.id.user_header_phone_iv -> {
                    if (app.isLogins) {
                        if (account != null && account.getuType() > 0 && StringUtils.isNullOrEmpty(account.mobile)
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            val bundle = Bundle()
                            bundle.putBoolean("isBingPhone", true)
                            bundle.putBoolean("isChangePhone", false)
                            OneKeyLoginManager(activity, context, bundle, true)
                        } else {
                            SocialHubHelper().openMyHomepage(context)
                        }
                    } else {
                        val bundle = Bundle()
                        // A guest tapping the phone icon opens login with isNewLogin set.
                        bundle.putBoolean("isNewLogin", true)
                        OneKeyLoginManager(activity, context, bundle)
                    }
                }
                R.id.user_header_qq_iv -> {
                    val approve = dataCache.getAsString("cache_private_where_or_not_approve")
                    if (!(!StringUtils.isNullOrEmpty(approve) && approve == "true")) {
                        dataCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val homeActivity = activity as BaseActivity
                        homeActivity.showPrivacyDialog()
                        homeActivity.setmOnPrivacyClickListener { agree ->
                            homeActivity.materialPrivacyDialog = null
                            if (agree) {
                                homeActivity.initSDKMethod()
                                homeActivity.checkReadPhoneStatusPermissions()
                            }
                        }
                        return
                    }
                    if (!AppInstallUtil.isInstalled(context, "com.tencent.mobileqq")) {
                        ToastUtils.show(context.getString(R.string.open_error_not_install_qq))
                        return
                    }
                    dataCache.put("cache_private_where_or_not_approve", "true")
                    app.isAgreePrivacy = true
                    showLoadingDialog(resources.getString(R.string.login_shouquanzhong))
                    // The progress dialog is already showing when a pending authorization only
                    // produces the wait toast.
                    if (qqAuthorized) {
                        ToastUtils.show(resources.getString(R.string.login_waiting))
                    } else {
                        authorize(QZone(), "isAuthorizeQQ")
                    }
                }
                R.id.user_header_wechat_iv -> {
                    val approve = dataCache.getAsString("cache_private_where_or_not_approve")
                    if (!(!StringUtils.isNullOrEmpty(approve) && approve == "true")) {
                        dataCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val homeActivity = activity as BaseActivity
                        homeActivity.showPrivacyDialog()
                        homeActivity.setmOnPrivacyClickListener { agree ->
                            homeActivity.materialPrivacyDialog = null
                            if (agree) {
                                homeActivity.initSDKMethod()
                                homeActivity.checkReadPhoneStatusPermissions()
                            }
                        }
                        return
                    }
                    if (!AppInstallUtil.isInstalled(context, "com.tencent.mm")) {
                        ToastUtils.show(context.getString(R.string.open_error_not_install_wechat))
                        return
                    }
                    dataCache.put("cache_private_where_or_not_approve", "true")
                    app.isAgreePrivacy = true
                    showLoadingDialog(resources.getString(R.string.login_shouquanzhong))
                    if (wechatAuthorized) {
                        ToastUtils.show(resources.getString(R.string.login_waiting))
                    } else {
                        // WeChat is looked up in ShareSDK by name; when that returns null no
                        // authorization starts, though the dialog is already showing.
                        val platform = ShareSDK.getPlatform(Wechat.NAME)
                        if (platform != null) {
                            authorize(platform, "isAuthorizeWechat")
                        }
                    }
                }
                R.id.user_header_sina_iv -> {
                    val approve = dataCache.getAsString("cache_private_where_or_not_approve")
                    if (!(!StringUtils.isNullOrEmpty(approve) && approve == "true")) {
                        dataCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val homeActivity = activity as BaseActivity
                        homeActivity.showPrivacyDialog()
                        homeActivity.setmOnPrivacyClickListener { agree ->
                            homeActivity.materialPrivacyDialog = null
                            if (agree) {
                                homeActivity.initSDKMethod()
                                homeActivity.checkReadPhoneStatusPermissions()
                            }
                        }
                        return
                    }
                    if (!AppInstallUtil.isInstalled(context, "com.sina.weibo")) {
                        ToastUtils.show(context.getString(R.string.open_error_not_install_sina))
                        return
                    }
                    dataCache.put("cache_private_where_or_not_approve", "true")
                    app.isAgreePrivacy = true
                    showLoadingDialog(resources.getString(R.string.login_shouquanzhong))
                    if (sinaAuthorized) {
                        ToastUtils.show(resources.getString(R.string.login_waiting))
                    } else {
                        authorize(SinaWeibo(), "isAuthorizeSina")
                    }
                }
                // The Facebook branch checks the same approval with the condition reversed and has
                // no install check.
                R.id.user_header_facebook_iv -> {
                    val approve = dataCache.getAsString("cache_private_where_or_not_approve")
                    if (!StringUtils.isNullOrEmpty(approve) && approve == "true") {
                        dataCache.put("cache_private_where_or_not_approve", "true")
                        app.isAgreePrivacy = true
                        showLoadingDialog(resources.getString(R.string.login_shouquanzhong))
                        if (facebookAuthorized) {
                            ToastUtils.show(resources.getString(R.string.login_waiting))
                        } else {
                            authorize(Facebook(), "isAuthorizeFacebook")
                        }
                    } else {
                        dataCache.put("cache_private_where_or_not_approve", "false")
                        app.isAgreePrivacy = false
                        val homeActivity = activity as BaseActivity
                        homeActivity.showPrivacyDialog()
                        homeActivity.setmOnPrivacyClickListener { agree ->
                            homeActivity.materialPrivacyDialog = null
                            if (agree) {
                                homeActivity.initSDKMethod()
                                homeActivity.checkReadPhoneStatusPermissions()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * ShareSDK success callback, acted on only while authorizing. For action code 8 it posts the
     * completion message and then a logging-in message with the platform's display title. The
     * platform name is then taken from the platform's string form and passed with the result map
     * and user id to thirdLogin, also for other codes.
     */
    override fun onComplete(platform: Platform, i: Int, res: HashMap<String, Any>) {
        if (authorizing) {
            if (i == 8) {
                EventBus.getDefault().post(CommonParams(loginTypeComplete, resources.getString(R.string.auth_complete)))
                val platformTitle: String
                if (QZone.NAME == platform.name) {
                    platformTitle = resources.getString(R.string.ssdk_qq)
                } else if (SinaWeibo.NAME == platform.name) {
                    platformTitle = resources.getString(R.string.ssdk_sinaweibo)
                } else if (Wechat.NAME == platform.name) {
                    platformTitle = resources.getString(R.string.weixin)
                } else {
                    platformTitle = platform.name
                }
                EventBus.getDefault().post(CommonParams(loginTypeRequesting, resources.getString(R.string.logining, platformTitle)))
            }
            Logger.d(tag, "res===$res")
            Logger.d(tag, "User Name===" + platform.db.userName)
            Logger.d(tag, "User ID===" + platform.db.userId)
            // When no known name matches, platformName keeps the value from an earlier login, and
            // while it is still empty thirdLogin sends empty fields.
            if (platform.toString().contains("SinaWeibo")) {
                platformName = "SinaWeibo"
            } else if (platform.toString().contains("QZone")) {
                platformName = "QZone"
            } else if (platform.toString().contains("Wechat")) {
                platformName = "Wechat"
            } else if (platform.toString().contains("facebook")) {
                platformName = "facebook"
            }
            thirdLogin(platformName, res, platform.db.userId)
        }
    }

    /**
     * Closes the dialog, drops any pending authorization so a late callback is ignored, and
     * unregisters from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoadingDialog()
        authorizing = false
        EventBus.getDefault().unregister(this)
    }

    /**
     * ShareSDK error callback: code 8 resets all authorization state and posts the error message,
     * while the throwable is printed for every code.
     */
    override fun onError(platform: Platform, i: Int, t: Throwable) {
        if (i == 8) {
            authorizing = false
            qqAuthorized = false
            sinaAuthorized = false
            wechatAuthorized = false
            facebookAuthorized = false
            dismissLoadingDialog()
            EventBus.getDefault().post(CommonParams(loginTypeError, resources.getString(R.string.auth_error)))
        }
        t.printStackTrace()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Sticky account events redraw the header with the event's account, including the one
     * loginComplete posts.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshLoginInfo(event: CommonParams.AccountHolder) {
        setUserInfo(event.account)
    }

    /**
     * When the flag is set and an account exists, asks UserInfoManager for a refresh; the event is
     * removed so it is handled once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserInfo(event: CommonParams.UserCenterShownEvent) {
        if (event.flag && account != null) {
            Logger.d(logTag, logTag + "-update user info")
            UserInfoManager.getInstance().refreshUserInfo("" + account.uid)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * Shows a bitmap delivered by event directly and ignores a null one; lastFaceUrl is left
     * unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateUserPic(event: CommonParams.BitmapHolder) {
        if (event.bitmap != null) {
            avatarImageView!!.setImageBitmap(event.bitmap)
        }
    }

    /**
     * Switches the header between logged-in and logged-out states. Logged in needs both a non-null
     * account and app.isLogins; anything else shows the logged-out layout and clears the avatar,
     * the stored face URL and all interaction data. In the default style the logged-out state also
     * writes fixed placeholder texts.
     */
    fun setUserInfo(account: Account?) {
        val suffix = ""
        if (account != null && app.isLogins) {
            userHeaderNewLoginLay!!.visibility = View.GONE
            userHeaderNoLoginLay!!.visibility = View.GONE
            headerLoginLay!!.visibility = View.VISIBLE
            if (account.nickName.length > nickNameMaxLength) {
                nameTextView!!.text = account.nickName.toString().substring(0, nickNameMaxLength) + "..."
            } else {
                nameTextView!!.text = account.nickName
            }
            val drawable = resources.getDrawable(R.drawable.auditing_name_icon_new)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            nameTextView!!.setCompoundDrawables(null, null, if (!app.isAuditingName || !app.isLogins) null else drawable, null)
            scoreTextView!!.text = "${StringUtils.formatNumber(account.scores)}${app.configBean.OverallSetting.scoreMallUnit}${if (!isAltHeaderStyle) " >" else suffix}"
            if (!StringUtils.isNullOrEmpty(account.faceUrl)) {
                // When pictures may not load, the placeholder is shown, yet lastFaceUrl is still
                // updated below, so that URL is not fetched later unless it changes.
                if (!app.isAgreeWifiLoadPic) {
                    avatarImageView!!.setImageDrawable(context.resources.getDrawable(R.drawable.sub_normal_icon11))
                } else if (!account.faceUrl.equals(lastFaceUrl)) {
                    Glide.with(context).load(account.faceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.sub_normal_icon11).into(avatarImageView!!)
                    if (app.isOneKeyGray) {
                        GrayUtils.setGray(avatarImageView)
                    }
                }
                lastFaceUrl = account.faceUrl
            }
            if (app.isAuditingPic) {
                shadowImg!!.visibility = View.VISIBLE
                shadowTv!!.visibility = View.VISIBLE
                if (!isAltHeaderStyle) {
                    auditingHeadIcon!!.visibility = View.VISIBLE
                }
            } else {
                shadowImg!!.visibility = View.GONE
                shadowTv!!.visibility = View.GONE
                if (!isAltHeaderStyle) {
                    auditingHeadIcon!!.visibility = View.GONE
                }
            }
            if (app.isAuditingName) {
                nameRightTag!!.visibility = View.VISIBLE
            } else {
                nameRightTag!!.visibility = View.GONE
            }
        } else {
            // Clearing lastFaceUrl makes the next login reload the avatar even when the URL is
            // unchanged.
            lastFaceUrl = ""
            if (!isAltHeaderStyle) {
                auditingHeadIcon!!.visibility = View.GONE
            }
            userHeaderNoLoginLay!!.visibility = View.GONE
            headerLoginLay!!.visibility = View.GONE
            userHeaderNewLoginLay!!.visibility = View.VISIBLE
            avatarImageView!!.setImageDrawable(context.resources.getDrawable(R.drawable.sub_normal_icon11))
            nameTextView!!.setCompoundDrawables(null, null, null, null)
            userCenterAdapter?.setInteraction(null)
            if (gridAdapters != null && gridAdapters.size > 0) {
                for (i in 0 until gridAdapters.size) {
                    gridAdapters[i].setInteraction(null)
                }
            }
            interactionEntity = null
        }
        // Runs after both branches: a non-null account while app.isLogins is false still ends with
        // the placeholder texts.
        if (!isAltHeaderStyle) {
            if (app.isLogins) {
                userDetailsTextView!!.visibility = View.VISIBLE
            } else {
                nameTextView!!.text = "点击登录"
                scoreTextView!!.text = "我的积分 >"
                remunerationTextView!!.text = "我的稿酬 >"
                userDetailsTextView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Layout holding user_center_mlv, the list that carries the header and the side-menu rows.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_user_center
    }

    /**
     * The lazy-load and visibility hooks and the LoginView loading and error hooks are empty;
     * feedback comes from the progress dialog and toasts instead.
     */
    override fun lazyLoadData() {}

    override fun onUserVisible() {}

    override fun onUserInvisible() {}

    override fun hideLoading() {}

    override fun showError(s: String?) {}

    override fun showLoading() {}

    override fun showNetError() {}

    /**
     * Last platform name set by onComplete; it persists between callbacks.
     */
    private var platformName: String = ""
    /**
     * Log tag for this class's debug output.
     */
    private val tag: String = "HomeUserCenterFragmentK"
}
