/*
 * Checks whether an app is installed by asking PackageManager for the package's info: success
 * means installed, and NameNotFoundException means not installed. The other methods all route
 * through that one check, one with a fixed package name and one reporting the result through a
 * callback.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.torberio.activity.digital.callback.ResultCallback;

/**
 * 查询某个应用是否已安装。
 */
public class AppInstallUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * 客户端是否可用（已安装），结果经 callback.onSuccess 返回。
     */
    public static void checkClientValid(Context context, String packageName, ResultCallback<Boolean> callback) {
        // Both callbacks run synchronously on the caller's thread, onStart first; no other
        // callback method is called here.
        callback.onStart();
        callback.onSuccess(isAppInstalled(context, packageName));
    }
}
