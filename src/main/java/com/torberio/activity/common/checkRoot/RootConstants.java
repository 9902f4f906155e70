/*
 * Collects the fixed package names and directories that RootDetector checks. getBinaryPaths merges
 * the private su directory list with the directories of the process PATH. The arrays are shared
 * statics, so callers must not change their contents.
 */
package com.torberio.activity.common.checkRoot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RootDetector 用到的常量：已知的 root 管理/root 应用包名、su 等二进制文件可能所在的目录、
 * 正常情况下应以只读方式挂载的系统目录。
 */
final class RootConstants {

    /** 已知的 root 管理及隐藏 root 的应用 */
    static final String[] knownRootManagementPackages = {
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot",
            "com.devadvance.rootcloak",
            "com.devadvance.rootcloakplus",
            "de.robv.android.xposed.installer",
            "com.saurik.substrate",
            "com.zachspong.temprootremovejb",
            "com.amphoras.hidemyroot",
            "com.amphoras.hidemyrootadfree",
            "com.formyhm.hiderootPremium",
            "com.formyhm.hideroot"
    };

    /** 需要 root 才能正常使用的应用 */
    static final String[] knownRootAppPackages = {
            "com.koushikdutta.rommanager",
            "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN",
            "com.chelpus.luckypatcher"
    };

    /** su、busybox、magisk 等可能所在的目录（以 / 结尾） */
    private static final String[] suPaths = {
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/"
    };

    /** 正常设备上以只读方式挂载的目录 */
    static final String[] readOnlyMountPaths = {
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/sbin",
            "/etc"
    };

    /**
     * Private constructor blocks instances; only the static members are used.
     */
    private RootConstants() {
    }

    /**
     * su 的已知目录，加上环境变量 PATH 里的目录（去重，均以 / 结尾）
     */
    static String[] getBinaryPaths() {
        // Copied into an ArrayList because the list from Arrays.asList cannot grow, and PATH
        // entries are appended below.
        List<String> paths = new ArrayList<>(Arrays.asList(suPaths));
        String sysPaths = System.getenv("PATH");
        // Without a PATH variable, the fixed directories are returned alone.
        if (sysPaths == null || sysPaths.isEmpty()) {
            return paths.toArray(new String[0]);
        }
        for (String path : sysPaths.split(":")) {
            // Skips the empty pieces left by "::" or by a leading or trailing colon.
            if (path.isEmpty()) {
                continue;
            }
            // Adds the trailing slash so entries match the fixed ones and callers can append a
            // file name directly.
            if (!path.endsWith("/")) {
                path = path + '/';
            }
            // The linear duplicate check keeps the first occurrence and the order. For example,
            // PATH "/sbin:/vendor/bin" skips "/sbin/", which is already listed, and appends
            // "/vendor/bin/" after the fixed entries.
            if (!paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths.toArray(new String[0]);
    }
}
