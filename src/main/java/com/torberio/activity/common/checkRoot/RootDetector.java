/*
 * Runs a set of independent checks for signs that the device is rooted or not a stock, secure
 * build. The checks cover installed packages, su and magisk binaries at fixed paths, system
 * properties, mount flags, build tags, a which lookup and a native scan. Each check returns false
 * when its input cannot be gathered, so a shell command that fails to run counts as no evidence.
 * isRooted() combines most checks with a short-circuit or and stops at the first that fires.
 * isInsecureSystem() and isEmulator() are separate entry points that it does not call.
 */
package com.torberio.activity.common.checkRoot;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class RootDetector {
    private final Context context;
    /**
     * Passed to the native code in checkRootNative() to switch its debug logging on.
     */
    private boolean logDebug = true;

    public RootDetector(Context readerApplication) {
        context = readerApplication;
    }

    /**
     * 获取设备配置的属性，默认是secure
     * @return int  secure 1，insecure 0
     */
    private int getSecureProperty() {
        // Any value other than the string "0" counts as secure, including an unreadable property
        // that comes back null.
        int userModeProperty = 1;

        String getPropExec = SystemPropertyHelper.getInstance().getProperty("ro.secure");
        if (getPropExec != null && "0".equals(getPropExec)) {
            return 0;
        }

        return userModeProperty;
    }

    private boolean isPackageInstalled(List<String> paths) {
        boolean installed = false;
        PackageManager pm = context.getPackageManager();

        // Every package name is tried even after a hit, so each installed one is logged before the
        // combined result is returned.
        for (String path : paths) {
            try {
                pm.getPackageInfo(path, 0);
                String tmp = path +
                        " ROOT management app detected!";
                Logger.error("RootBeer", tmp);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                // Exception thrown, package is not installed into the system
                // Let's try the next one
            }
        }
        return installed;
    }

    private boolean hasSuBinary() {
        String[] places = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        for (String where : places) {
            if (new File(where + "su").exists()) {
                return true;
            }
        }

        return false;
    }

    private String[] getMountOutput() {
        InputStream is;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            is = process.getInputStream();
            if (is == null) {
                return null;
            }
            // The \A delimiter makes the scanner return the whole output as one token. Empty
            // output makes next() throw NoSuchElementException, which is caught below and gives
            // null.
            String stdout = new Scanner(is).useDelimiter("\\A").next();
            String[] lines = stdout.split("\n");
            return lines;
        } catch (IOException | NoSuchElementException e) {
            Logger.error("RootBeer", e.toString());
            return null;
        } finally {
            // The process is destroyed on every path, including after a successful read, because
            // the output has already been consumed into a string.
            if (process != null) process.destroy();
        }
    }

    private String[] getPropOutput() {
        InputStream is;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop");
            is = process.getInputStream();
            if (is == null) {
                return null;
            }
            String stdout = new Scanner(is).useDelimiter("\\A").next();
            String[] lines = stdout.split("\n");
            return lines;
        } catch (IOException | NoSuchElementException e) {
            Logger.error("RootBeer", e.toString());
            return null;
        } finally {
            if (process != null) process.destroy();
        }
    }

    /**
     * The result is true when any one of the seven Build fields equals its emulator marker, for
     * example BRAND equal to "generic" or HARDWARE equal to "goldfish".
     */
    public Boolean isEmulator(Context context) {
        Boolean isEmulator = false;
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        if (!"unknown".equals(board) && !"unknown".equals(bootloader) && !"generic".equals(brand) && !"generic".equals(device) && !"sdk".equals(model) && !"sdk".equals(product) && !"goldfish".equals(hardware)) {
            isEmulator = false;
        } else {
            isEmulator = true;
        }

        if (isEmulator) {
            Logger.debug("AppSafeCheck", "checkEmulator-CheckEmulatorBuild-" + isEmulator);
        }
        return isEmulator;
    }


    public boolean hasNativeRoot(){
        RootBeerNative rootBeerNative = new RootBeerNative();
        return rootBeerNative.isLoaded();
    }

    /**
     * 检查是否指定名称的可执行二进制文件存在于 known. bin路径中
     */
    public boolean checkBinaryExists(String fileName) {
        // Each known directory is joined with fileName and checked. The loop keeps going after a
        // match, so every path is probed.
        String[] paths = RootConstants.getBinaryPaths();

        boolean result = false;
        for (String path : paths) {
            File f = new File(path, fileName);
            boolean fileExists = f.exists();
            if (fileExists) {
                result = true;
            }
        }

        return result;
    }

    public boolean hasDebuggableProps() {
        Map<String, String> debugProps = new HashMap<>();
        debugProps.put("ro.debuggable", "1");
        debugProps.put("ro.secure", "0");

        String[] propOutput = getPropOutput();
        if (propOutput == null) {
            return false;
        }

        boolean result = false;
        // getprop prints lines like "[ro.debuggable]: [1]". A line that contains both the key and
        // the bracketed bad value, here "[1]", flags the device.
        for (String line : propOutput) {
            for (String debugPropKey : debugProps.keySet()) {
                if (line.contains(debugPropKey)) {
                    String badValue = "[" + debugProps.get(debugPropKey) + "]";
                    if (line.contains(badValue)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    public boolean hasMagisk() {
        return checkBinaryExists("magisk");
    }

    public boolean hasWritableSystemMount() {
        String[] mountOutput = getMountOutput();
        if (mountOutput == null) {
            return false;
        }

        boolean result = false;
        int apiLevel = Build.VERSION.SDK_INT;
        for (String line : mountOutput) {
            // mount line fields are space separated; their positions depend on the API level
            String[] split = line.split(" ");
            if (DeviceUtils.isLegacyMountFormat() && split.length < 4) {
                continue;
            }
            if (apiLevel > Build.VERSION_CODES.M && split.length < 6) {
                continue;
            }
            String mountPoint;
            String mountOptions;
            // On newer releases a line reads like "/dev/block/dm-0 on /system type ext4
            // (ro,seclabel)", so the mount point is field 2 and the options are field 5. Older
            // releases use fields 1 and 3. The length checks above skip lines too short for the
            // layout they test.
            if (apiLevel > 23) {
                mountPoint = split[2];
                mountOptions = split[5];
            } else {
                mountPoint = split[1];
                mountOptions = split[3];
            }
            for (String pathToCheck : RootConstants.readOnlyMountPaths) {
                if (mountPoint.equalsIgnoreCase(pathToCheck)) {
                    // Options printed in parentheses, such as "(ro,seclabel)", have the brackets
                    // stripped, so splitting on commas yields "ro" and "seclabel".
                    if (DeviceUtils.hasBracketedMountOptions()) {
                        mountOptions = mountOptions.replace("(", "");
                        mountOptions = mountOptions.replace(")", "");
                    }
                    for (String option : mountOptions.split(",")) {
                        if (option.equalsIgnoreCase("rw")) {
                            result = true;
                            // The break leaves only the option loop. The outer loops keep
                            // scanning, but the result cannot go back to false.
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    public boolean checkRootNative() {
        // Without the loaded library there is nothing to call, so the check reports false at once.
        if (!hasNativeRoot()) {
            return false;
        }
        boolean result = false;

        String[] paths = RootConstants.getBinaryPaths();
        String[] paths_that_should_not_be_el_suid = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            // The native checker receives each binary directory joined with "su", and any positive
            // return counts as root.
            paths_that_should_not_be_el_suid[i] = paths[i] + "su";
        }
        RootBeerNative rootBeerNative = new RootBeerNative();
        try {
            rootBeerNative.setLogDebugMessages(this.logDebug);
            if (rootBeerNative.checkForRoot(paths_that_should_not_be_el_suid) > 0) {
                result = true;
            }
        } catch (UnsatisfiedLinkError ignored) {
        }
        return result;
    }

    /**
     * Calls `which su` in a runtime process to determine if su
     * exists in the system path.
     */
    public boolean hasWhichSu() {
        // Can we execute 'which su'?
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));

            // A non-empty first line means which printed a path for su. No output, or any failure
            // to start the process, gives false.
            return (in.readLine() != null);

        } catch (Throwable t) {
            // Catch on undefined `Runtime.exec`
        } finally {
            if (process != null) process.destroy();
        }
        return false;
    }

    /**
     * Checks to see if known root management packages/cloaking apps are installed.
     *
     */
    public boolean hasRootManagementApp() {
        return hasRootManagementAppWith( null);
    }

    public boolean hasRootManagementAppWith(String[] newPackageNames) {
        ArrayList<String> rootManagementPackages = new ArrayList<>();

        // Packages passed in extend the built-in list rather than replace it; null or an empty
        // array adds nothing.
        rootManagementPackages.addAll(Arrays.asList(RootConstants.knownRootManagementPackages));

        if (newPackageNames != null && newPackageNames.length > 0) {
            List<String> newPackageNamesAsList = Arrays.asList(newPackageNames);
            rootManagementPackages.addAll(newPackageNamesAsList);
        }

        return isPackageInstalled(rootManagementPackages);
    }

    /**
     * Checks to see if known root packages are installed.
     *
     */
    public boolean hasRootPackage() {
        return hasRootPackageWith( null);
    }

    public boolean hasRootPackageWith(String[] newPackageNames) {
        ArrayList<String> rootPackages = new ArrayList<>(Arrays.asList(RootConstants.knownRootAppPackages));

        if (newPackageNames != null && newPackageNames.length > 0) {
            List<String> newPackageNamesAsList = Arrays.asList(newPackageNames);
            rootPackages.addAll(newPackageNamesAsList);
        }

        return isPackageInstalled(rootPackages);
    }

    public boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        // Null tags give false, as do tags without "test-keys" such as "release-keys".
        return buildTags != null && buildTags.contains("test-keys");
    }

    public boolean isInsecureSystem() {
        // A ro.secure value of "0" decides at once. Otherwise the answer falls back to whether an
        // su file exists in one of the fixed directories.
        if (getSecureProperty() == 0) {
            return true;
        }

        return hasSuBinary();
    }

    public boolean isRooted() {
        // Evaluation stops at the first true check. The shell commands and the native call later
        // in the chain run only when all earlier checks are false.
        return hasRootPackage() ||
                hasRootManagementApp() ||
                checkBinaryExists("su") ||
                hasDebuggableProps() ||
                hasWritableSystemMount() ||
                hasTestKeys() ||
                hasWhichSu() ||
                checkRootNative() ||
                hasMagisk();
    }
}
