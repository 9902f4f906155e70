/*
 * Supplies helpers for embedded web pages: a host extractor, a user-agent builder, an optional
 * Referer header map and cookie syncing. The user agent is built from the web engine default plus
 * device and app details. syncNacCookies reads login state and a cached cookie from the
 * application object, and fetches the cookie from the user-info endpoint when it is missing. It
 * then writes the value as nac_h5_cookie for the page host through syncCookie. syncCookie handles
 * either the TBS WebView or the system WebView, whichever is passed non-null.
 */
package com.zalratec.activity.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewUtils {

    public static String extractHost(String url) {
        String regex ="^http[s]?:\\/\\/(.*?)([:\\/]|$)";
        Pattern pattern = Pattern.compile(regex);
        String host="";
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            host = matcher.group(1);
        }
        return host;
    }

    //获取UserAgent数据
    public static  String getUserAgent(){
         return buildUserAgent();
    }

    public static  Map<String,String> buildRefererHeader(String referer) {
        // Returns null, not an empty map, when the engineer setting is off, so callers must handle
        // null.
        if(!ReaderApplication.getInstace().configBean.EngineerSetting.addWebviewRefererHeader) {
            return null;
        }
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", referer);
        return extraHeaders;
    }

    public static String buildUserAgent() {
        String systemUA = "";
        // The X5 default agent is used only when DeviceUtils allows it. The code falls back to the
        // JVM http.agent property if that call throws.
        if(DeviceUtils.canReadX5UserAgent()){
            try {
                systemUA = WebSettings.getDefaultUserAgent(ReaderApplication.getInstace().getApplicationContext());
            } catch (Exception e) {
                systemUA = System.getProperty("http.agent");
            }
        }else{
            systemUA = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = systemUA.length(); i < length; i++) {
            char c = systemUA.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int)c));
            } else {
                sb.append(c);
            }
        }
        String deviceBrand = "UNKNOW";
        // Until privacy consent is recorded, the brand is reported as UNKNOW instead of reading
        // Build.BRAND.
        if(ReaderApplication.getInstace().isAgreePrivacy)
            deviceBrand = android.os.Build.BRAND;
        String result =  sb.toString()+" DeviceBrand/"+deviceBrand+" VersionName/"+ getAppVersionName()+" okhttp/3.12.6 sid/zzqy xkyApp";
        Logger.debug("ua:", result);
        return result;
    }

    private static String getAppVersionName() {
        PackageManager packageManager = ReaderApplication.getInstace().getApplicationContext().getPackageManager();
        PackageInfo packageInfo;
        // Falls back to "0.0.0" when the package lookup fails.
        String versionName = "0.0.0";
        try {
            packageInfo = packageManager.getPackageInfo(ReaderApplication.getInstace().getApplicationContext().getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "0.0.0";
        }
        return versionName;
    }

    private static void syncCookie(String url, WebView webView, android.webkit.WebView webViewAndroid, String nac_h5_cookie) {
        if(webView != null){
            //TBS 内核的webview
            Context c = webView.getContext();
            if(c != null) {
                // The page's current URL wins, and the url argument is used only while the view
                // has none. With neither, no cookie is written.
                String validUrl = webView.getUrl();
                if (StringUtils.isBlank(validUrl)) {
                    validUrl = url;
                }
                if(!StringUtils.isBlank(validUrl)){
                    String host =  extractHost(validUrl);
                    CookieSyncManager.createInstance(c);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);


                    // The cookie is set for the host extracted above, not for the full URL.
                    cookieManager.setCookie(host, "nac_h5_cookie=" + nac_h5_cookie );
                    // Before Lollipop the sync manager pushes cookies to storage; later releases
                    // persist them with flush().
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        CookieSyncManager.getInstance().sync();
                    } else {
                        cookieManager.flush();
                    }
                }

            }
        }else if(webViewAndroid != null){
            //系统内核的webview
            Context c = webViewAndroid.getContext();
            if(c != null) {
                String validUrl = webViewAndroid.getUrl();
                if (StringUtils.isBlank(validUrl)) {
                    validUrl = url;
                }
                if(!StringUtils.isBlank(validUrl)){
                    String host =  extractHost(validUrl);
                    android.webkit.CookieSyncManager.createInstance(c);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    cookieManager.setCookie(host, "nac_h5_cookie=" + nac_h5_cookie );

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        android.webkit.CookieSyncManager.getInstance().sync();
                    } else {
                        cookieManager.flush();
                    }
                }

            }
        }


    }

    public static void syncNacCookies(String url, WebView webview, android.webkit.WebView webviewAndroid) {
        try{
            //登陆过：获取登陆过后的cookie
            boolean isLogins = ReaderApplication.getInstace().isLogins;
            String nac_h5_cookie = ReaderApplication.getInstace().nac_h5_cookie;
            // There are three cases. Logged in with a cached cookie, the cookie is synced
            // directly. Logged in without one, an asynchronous fetch starts, and its success both
            // caches and syncs the cookie. Not logged in, an empty value is synced.
            if(isLogins) {
                if (StringUtils .isBlank(nac_h5_cookie)) {
                    final String uid = ApiUrls.getCommonHeaders().get("uid");
                    String url2 = UserInfoManager.getUserInfoUrl(uid, "", false);
                    RequestManager.getInstance().signedGet("/api/getUserBaseInfoDy",url2, uid, new ResultCallback<String>() {
                        @Override
                        public void onError(String result) {
                            Logger.error("WebViewUtils","请求getUserBaseInfo接口失败："+result);
                        }
                        @Override
                        public void onSuccess(String jo) {
                            AccountBaseInfo accountBaseInfo = AccountBaseInfo.objectFromData(jo);
                            if (accountBaseInfo != null) {
                                // Caching the cookie on the application object lets later calls
                                // skip the request.
                                ReaderApplication.getInstace().nac_h5_cookie = accountBaseInfo.getNac_h5_cookie();
                                syncCookie( url, webview, webviewAndroid, accountBaseInfo.getNac_h5_cookie());
                            }
                        }
                        @Override
                        public void onStart() {}
                    });
                }else{
                    syncCookie(url, webview, webviewAndroid, nac_h5_cookie);
                }
            }else {
                nac_h5_cookie = "";
            }
            // This runs in every case right after the branch above. The current value, possibly
            // blank, is written before any asynchronous fetch completes, and a successful fetch
            // then writes the cookie again.
            syncCookie(url, webview, webviewAndroid, nac_h5_cookie);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
