/*
 * Hosts a single column fragment chosen by the style extra, under a toolbar titled with the column
 * name. The extras read in parseExtras drive initData. initData uses style, bundle and
 * topicDetailType to pick the fragment, set its arguments and place it in service_comon_fl in one
 * replace transaction.
 */
package com.torberio.activity.home.ui.service

import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.galvovex.common.util.DeviceUtils
import com.torberio.activity.R
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListFragment
import com.torberio.activity.base.BaseActivity
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment
import com.torberio.activity.home.ui.political.HomePoliticalTabFragment
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListFragment
import com.torberio.activity.util.NetworkUtils

/**
 * 按栏目样式加载对应Fragment的通用栏目页
 */
class ServiceComonActivityK : BaseActivity() {

    var style: String? = null
    var thisColumnName : String? = null
    var manager : FragmentManager? = null
    var transaction : FragmentTransaction? = null
    var bundle: Bundle? = null
    /**
     * Defaults to CODE_TOPIC when the extra is absent, and is passed to the topic fragment's
     * constructor.
     */
    var topicDetailType: Int = CODE_TOPIC

    override fun getContentLayoutId(): Int {
        return R.layout.activity_service_comon
    }

    override fun parseExtras(extras: Bundle?) {
        // Extras are required; a null Bundle throws here.
        if (extras!!.containsKey(STYLE))
            style = extras.getString(STYLE)

        if (extras.containsKey(NAME)) {
            thisColumnName = extras.getString(NAME)
        }
        bundle = extras
        topicDetailType = extras.getInt(TOPIC_DETAIL_TYPE, CODE_TOPIC)
    }
    override fun getTitleText(): String? {
        // Throws if the NAME extra was not supplied.
        return thisColumnName!!
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun initViews() {
        if (DeviceUtils.canTintStatusBar()) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = dialogColor
        }
    }

    override fun initData() {
        manager = supportFragmentManager
        transaction = manager!!.beginTransaction()

        // All six fragments are created, but only the one matching style is attached. An unmatched
        // or null style commits an empty transaction and leaves the container blank.
        val fragment2 = HomeServiceFragment2()
        val fragment = HomeServiceFragment()
        val newsFragment = NewsColumnListFragment()
        val politicalFragment = HomePoliticalTabFragment()
        val askBarPlusFragment = AskBarPlusColumnListFragment()
        val topicPlusFragment = TopicPlusColumnListFragment(topicDetailType)
        when(style) {
            "服务" -> {
                fragment.arguments = serviceArguments()
                transaction!!.replace(R.id.service_comon_fl, fragment)
            }
            "服务分类" -> {
                fragment2.arguments = serviceArguments()
                transaction!!.replace(R.id.service_comon_fl, fragment2)
            }
            "政情" -> {
                transaction!!.replace(R.id.service_comon_fl, politicalFragment)
            }
            "问答+" -> {

                transaction!!.replace(R.id.service_comon_fl, askBarPlusFragment)
            }
            "话题+" -> {

                transaction!!.replace(R.id.service_comon_fl, topicPlusFragment)
            }
            "直播" -> {
                // The live-stream style forwards every extra unchanged to the news list fragment.
                newsFragment.setArguments(bundle)
                transaction!!.replace(R.id.service_comon_fl, newsFragment)
            }
        }
        transaction!!.commit()
    }

    /**
     * 服务宫格按 int 型的 thisAttID 取这个栏目的子栏目；打开本页的宫格传来的是字符串
     */
    private fun serviceArguments(): Bundle {
        val args = Bundle()
        // A missing thisAttID becomes 0, and a non-numeric string throws NumberFormatException.
        args.putInt("thisAttID", bundle!!.getString("thisAttID", "0").toInt())
        return args
    }

    override fun getLegacyLayoutId(): Int {
        return 0
    }

    override fun getLightThemeRes(): Int {
        return R.style.MyAppTheme
    }

    override fun getDarkThemeRes(): Int {
        return R.style.MyAppThemeDark
    }

    override fun onNetConnected(type: NetworkUtils.NetType?) {
    }

    override fun onNetDisConnect() {
    }

    companion object {
        /**
         * Extra keys read in parseExtras; callers must put their values under these exact names.
         */
        const val STYLE= "style"
        const val NAME = "columnName"
        const val TOPIC_DETAIL_TYPE = "topicDetailType"
        const val CODE_TOPIC = 2
    }
}
