/*
 * Builds one tracking-event report and returns it as an unexecuted Retrofit call; the caller must
 * execute or enqueue it. report gathers device model, OS version, identifiers, network type,
 * screen size, carrier, Wi-Fi IP and the location stored on the application. It wraps event,
 * remark and time into a content object and embeds that as a string in the body. It then signs the
 * request with an MD5 over the app key and timestamp. The singleton's static apiService is created
 * in getInstance and rebuilt on every report.
 */
package com.torberio.activity.moderation;

import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.home.model.ForceUrlBean;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DeviceUtils;
import com.torberio.activity.util.Md5Util;
import com.torberio.activity.util.NetworkUtils3;
import com.torberio.activity.util.WifiIpUtil;
import com.galvovex.common.util.Logger;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

//埋点上报
public class TrackingReporter {
    private static volatile TrackingReporter instance;
    private static ApiService apiService;

    private TrackingReporter() {
    }

    public static TrackingReporter getInstance() {
        if (instance == null) {
            synchronized (TrackingReporter.class) {
                if (instance == null) {
                    instance = new TrackingReporter();
                    apiService = ApiClient.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call report(String url, String event, String eventRemak) {
        // Seconds, not milliseconds; the same value goes into the content time, the timestamp
        // argument and the signature, so all three match.
        long currentTime = System.currentTimeMillis() / 1000L;

        //获取设备ID
        HashMap<String, String> commonMap = ApiUrls.getCommonHeaders();
        String app_key = ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.Four_force_AppKey;
        String phoneXH = DeviceUtils.getPhoneModel(ReaderApplication.getInstace());
        String phoneXT = DeviceUtils.getSystemVersion(ReaderApplication.getInstace());
        String deviceIMEI = DeviceUtils.getImei();
        String deviceAn_Id = DeviceUtils.getAndroidId();
        String deviceMac = DeviceUtils.getMacAddress();
        int netType = NetworkUtils3.getNetworkType(ReaderApplication.getInstace());
        String connType = "";
        // Only codes 1 to 4 are mapped; any other code leaves connType empty.
        if (netType == 1) {
            connType = "WIFI";
        } else if (netType == 2) {
            connType = "2G";
        } else if (netType == 3) {
            connType = "3G";
        } else if (netType == 4) {
            connType = "4G";
        }
        int screenWidth = DensityUtils.getScreenWidth(ReaderApplication.getInstace());
        int screenHeight = DensityUtils.getScreenHeight(ReaderApplication.getInstace());

        //设备运营商 0：未识别    1：中国移动    2：中国联通    3：中国电信
        int netType1 = DeviceUtils.getOperatorType();
        String simType = "";
        // Codes other than 1 to 3, including 0 for unrecognised, leave simType empty.
        if (netType1 == 1) {
            simType = "中国移动";
        } else if (netType1 == 2) {
            simType = "中国联通";
        } else if (netType1 == 3) {
            simType = "中国电信";
        }
        String deviceIP = WifiIpUtil.getWifiIp(ReaderApplication.getInstace());

        Logger.d("getNewsList", "-getNewsList-" + url);

        ForceUrlBean putParam = new ForceUrlBean();
        putParam.deviceId = commonMap.get("deviceID");
        putParam.appName = "示例资讯";
        putParam.appKey = app_key;
        putParam.osVersion = phoneXT;
        putParam.phoneModel = phoneXH;
        putParam.imei = deviceIMEI;
        putParam.androidId = deviceAn_Id;
        putParam.os = "android";
        putParam.mac = deviceMac;
        putParam.networkType = connType;
        // Width and height joined by a colon, e.g. "1080:2340".
        putParam.screenSize = screenWidth + ":" + screenHeight;
        putParam.carrier = simType;
        putParam.ip = deviceIP;

        putParam.nation = ReaderApplication.getInstace().nation;
        putParam.province = ReaderApplication.getInstace().province;
        putParam.city = ReaderApplication.getInstace().city;
        putParam.district = ReaderApplication.getInstace().district;

        ForceUrlBean.ContentBean json = new ForceUrlBean.ContentBean();
        json.time = "" + currentTime;
        json.event = event;
        json.remark = eventRemak;

        // The content is nested as the string form of ContentBean, not as a child object.
        putParam.content = json.toString();

        // Replaces the service created in getInstance on every call.
        apiService = ApiClient.createService(ApiService.class);

        //将requestBody内容转换成json格式
        String jsonString = putParam.toString();
        // The body is exactly putParam's toString output, sent with a JSON UTF-8 media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        //拼接签名
        String key = "appkey" + app_key;
        // For app key "k" and time 100 the signed input starts "appkeyk" followed by
        // "timestamp100", with a fixed suffix appended after that.
        String v1 = "timestamp" + currentTime;

        String sign_pre = key + v1 + "behavior_YOUR_TRACKING_POINT";
        String sign = Md5Util.md5(sign_pre);
        // Arguments go in the order app key, timestamp, signature, target url, body.
        Call call = apiService.postJson(app_key, "" + currentTime, sign, url, requestBody);
        return call;
    }
}
