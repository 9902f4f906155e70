/*
 * Reads the WiFi IPv4 address from the system WiFi service and formats it as dotted text; it
 * returns an empty string when there is no service, no connection info or a zero address.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前 WiFi 的 IPv4 地址，未连接时为空串。
 */
public class WifiIpUtil {

    public static String getWifiIp(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null || info.getIpAddress() == 0) {
            return "";
        }
        int ip = info.getIpAddress();
        // The first octet sits in the low byte, so 0x0101A8C0 becomes 192.168.1.1.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
