/*
 * Collects device details: the model and OS version from Build, identifiers from system services,
 * the SIM operator code mapped to a small int, and two screen-shape checks. Methods without a
 * Context parameter get their system services and resources through
 * ReaderApplication.getInstace(), so they depend on that application instance.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.torberio.activity.ReaderApplication;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备信息：机型、系统版本、设备标识（IMEI、Android ID、MAC）、运营商和屏幕形态，供埋点上报和版式判断使用。
 * 拿不到的标识返回空串。
 */
public class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPhoneModel(Context context) {
        // The context argument is not used, and the result equals getModel().
        return getModel();
    }

    public static String getSystemVersion(Context context) {
        // The context argument is not used here either.
        return Build.VERSION.RELEASE;
    }

    /**
     * Needs READ_PHONE_STATE; from Android 10 the system gives it to no ordinary app, so the
     * result is "" there.
     */
    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) ReaderApplication.getInstace().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(ReaderApplication.getInstace().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** MAC address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" where the system hides it. */
    public static String getMacAddress() {
        try {
            // Walks the interfaces and stops at the first one named wlan0 in any letter case. When
            // there is none, the loop ends and "" is returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // %02x prints each byte as two lowercase hex digits and treats negative bytes
                    // as unsigned, so the bytes 0x02 and 0xAB become "02:ab".
                    builder.append(String.format("%02x", b));
                }
                return builder.toString();
            }
        } catch (SocketException e) {
            // A failure while listing interfaces is logged and falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * SIM operator: 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom (by MCC+MNC).
     */
    public static int getOperatorType() {
        TelephonyManager manager = (TelephonyManager) ReaderApplication.getInstace().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        // A null operator and any code not listed, including "", give 0.
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /** An 18:9 or taller screen (long side at least twice the short side, within 2%). */
    public static boolean isFullScreenDevice() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ReaderApplication.getInstace().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics measures the whole display including system bars. Taking max and min
        // makes the check the same in either orientation. For example, 1080x2160 gives 2.0 and
        // passes, while 1080x1920 gives about 1.78 and fails. The shortSide guard avoids dividing
        // by zero.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && (float) longSide / shortSide >= 1.97f;
    }

    /** Screen size class large or xlarge. */
    public static boolean isLargeScreen() {
        // The mask keeps only the size bits. The size constants rise from small to xlarge, so >=
        // LARGE accepts both large and xlarge.
        int size = ReaderApplication.getInstace().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
