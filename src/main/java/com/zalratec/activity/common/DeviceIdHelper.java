/*
 * Works out one device id per install and keeps it both in a static field and in a private
 * preferences file. The first constructor call computes or loads the id, and every later instance
 * shares that result. The id comes from ANDROID_ID, the IMEI or a generated value, depending on
 * privacy consent, Android version and permission.
 */
package com.zalratec.activity.common;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.IdGenerator;
import com.galvovex.common.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Supplies a per-install device id, computed once and kept in the preferences.
 */
public class DeviceIdHelper {
    /**
     * The field is static, so every instance returns the same id once any constructor has set it.
     */
    private static String deviceId;
    private static UUID deviceUuid;
    public static String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public DeviceIdHelper(Context context) {
        // Checked again under the class lock so that concurrent first constructions compute and
        // store the id only once.
        if (deviceId == null) {
            synchronized (DeviceIdHelper.class) {
                if (deviceId == null) {
                    SharedPreferences preferences = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    String id = preferences.getString("device_id", null);
                    if (id != null) {
                        // Use the ids previously computed and stored in the prefs file
                        deviceId = id;
                    } else {
                        final String androidId;
                        // Without privacy consent, ANDROID_ID is not read and a generated id is
                        // hashed into the UUID instead.
                        if (!ReaderApplication.getInstace().isAgreePrivacy) {//未同意隐私协议时不读取android_id
                            androidId = IdGenerator.generateId(true);
                        } else {
                            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        }

                        try {
                            // A usable ANDROID_ID, meaning not null and not the single excluded
                            // value, becomes a name-based UUID. Otherwise, below Android Q, the
                            // IMEI is tried when consent and READ_PHONE_STATE are both present,
                            // and a generated id is used in the remaining cases.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                    if (!ReaderApplication.getInstace().isAgreePrivacy || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                        deviceId = IdGenerator.generateId(true);
                                    } else {
                                        final String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                                        // A null IMEI falls back to a random UUID.
                                        deviceUuid = imei != null ? UUID.nameUUIDFromBytes(imei.getBytes("utf8")) : UUID.randomUUID();
                                    }
                                } else {
                                    deviceId = IdGenerator.generateId(true);
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }

                        // Branches that only set deviceUuid reach this point with deviceId empty,
                        // so the UUID is stored without its dashes, giving 32 hex characters.
                        if (StringUtils.isEmpty(deviceId)) {
                            deviceId = deviceUuid.toString().replace("-", "");
                        }
                        // Write the value out to the prefs file
                        preferences.edit().putString("device_id", deviceId).apply();
                    }
                }
            }
        }
    }

    /**
     * 构造时算出的设备id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 生成一个数值型的id
     */
    public static int generateNumericId() {
        // Takes eight 4-hex-digit groups and keeps each group's value mod 10 as one digit; for
        // example, group "00ff" is 255 and gives the digit 5. Leading zeros vanish in the final
        // parse, so the result lies between 0 and 99999999. The generated id must hold at least 32
        // hex characters or substring throws.
        StringBuffer buffer = new StringBuffer();
        String hexId = IdGenerator.generateId(false);
        for (int i = 0; i < 8; i++) {
            int groupValue = Integer.parseInt(hexId.substring(i * 4, i * 4 + 4), 16);
            int num = groupValue % 10;
            buffer.append(DIGITS[num]);
        }
        return Integer.parseInt(buffer.toString());
    }

    /**
     * 返回设备id
     *
     * @return String
     */
    public String getDeviceId2() {
        // Returns the same static value as getDeviceId, but logs it at debug level first.
        Logger.debug("getDeviceId", "getDeviceId:" + this.deviceId);
        return this.deviceId;
    }
}
