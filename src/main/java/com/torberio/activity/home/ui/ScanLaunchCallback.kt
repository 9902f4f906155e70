/*
 * Handles the result of the permission request made before scanning. On error it asks the host
 * PermissionActivity to show its go-to-settings prompt with settingsTip. On success it starts
 * ScanActivity with the given intent and bundle, then records a click on the host activity.
 * onStart does nothing.
 */
package com.torberio.activity.home.ui

import android.content.Intent
import android.os.Bundle
import com.torberio.activity.ReaderApplication
import com.torberio.activity.base.PermissionActivity
import com.torberio.activity.digital.callback.ResultCallback
import com.torberio.activity.userCenter.UserCenterActivity

/**
 * 扫码权限请求结果回调
 */
class ScanLaunchCallback(
    private val intent: Intent,
    private val userCenterFragment: UserCenterFragment,
    private val bundle: Bundle,
    private val settingsTip: String
) : ResultCallback<Boolean> {
    override fun onStart() {
    }

    /**
     * Requires the fragment's host activity to be a PermissionActivity, since the cast is
     * unchecked.
     */
    override fun onError(item: Boolean?) {
        (userCenterFragment.activity as PermissionActivity).onPermissionsGoSetting(settingsTip)
    }

    override fun onSuccess(item: Boolean?) {
        // 启动扫码
        intent.setClass(userCenterFragment.requireContext(), ScanActivity::class.java)
        // AR extras, including ar_type 7, are added only when the AR SDK is switched on in the app
        // config.
        if (userCenterFragment.app.configBean.OverallSetting.ArSDK.use_ar) {
            bundle.putString("ar_key", "") //ar密钥
            bundle.putInt("ar_type", 7)
            bundle.putString("ar_path", "") //ar资源存放路径
        }
        // putExtras copies the bundle's current contents into the intent, so any key added after
        // this line would not reach ScanActivity.
        intent.putExtras(bundle)
        userCenterFragment.startActivity(intent)

        val activity=userCenterFragment.activity
        // Only HomeActivity and UserCenterActivity hosts record the click; any other host skips
        // it. Both send the same category, event name and configured scan label.
        when(activity){
            is HomeActivity -> {
                activity.AnalysisColumnClickCount(
                    "tab_function",
                    "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan
                )
            }
            is UserCenterActivity -> {
                activity.AnalysisColumnClickCount(
                    "tab_function",
                    "home_tab_select_click",
                    ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan
                )
            }
        }
    }
}
