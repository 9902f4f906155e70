/*
 * A lazily created singleton that holds one ApiService, created on first use through ApiClient.
 * getAllColumns and getTemplateFile return Retrofit Call objects for the caller to run. configUrl
 * and articleStatUrl only build URL strings on a fixed base for other code to request.
 */
package com.torberio.activity.columns;

import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;
import com.zalratec.activity.common.WebViewUtils;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * 栏目、配置、文章统计与模板下载的请求地址和调用。签名由调用方算好后传入。
 */
public class NetworkApiManager {

    private static final String BASE_SERVER_URL = "https://h5.newsapp.example/api/";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile NetworkApiManager instance;

    private ApiService api;

    public static NetworkApiManager getInstance() {
        if (instance == null) {
            synchronized (NetworkApiManager.class) {
                if (instance == null) {
                    instance = new NetworkApiManager();
                }
            }
        }
        return instance;
    }

    private ApiService api() {
        if (api == null) {
            api = ApiClient.createService(ApiService.class);
        }
        return api;
    }

    /**
     * 带签名的栏目请求（getColumnsDy、getSunColumnsDy 等）：wToken、公共请求头与 appToken 一起发送。
     * 应答由调用方用 headers 里的 nonce 与 deviceID 解密。
     */
    public Call<String> getAllColumns(String token, String url, Map<String, String> headers, String nonce, String appToken) {
        // tenant, timeStamp, version and UserAgent are read from headers; any missing key is sent
        // as null.
        return api().getSigned(token, url, headers.get("tenant"), appToken, headers.get("timeStamp"), nonce,
                headers.get("version"), headers.get("UserAgent"));
    }

    /**
     * 启动配置接口地址。
     */
    public String configUrl(String sid, String uid, String deviceID, String source, String sign) {
        // Parameters are inserted as given. For example, sid 1, uid 2, deviceID d, source a and
        // sign s append getConfigDy?sid=1&uid=2&deviceID=d&source=a&sign=s to the base.
        return BASE_SERVER_URL + "getConfigDy?sid=" + sid + "&uid=" + uid + "&deviceID=" + deviceID
                + "&source=" + source + "&sign=" + sign;
    }

    /**
     * 文章阅读数等统计的接口地址。
     */
    public String articleStatUrl(String sid, String aid, String uid, String deviceID, String source, String sign) {
        // Same pattern as configUrl, with the article id placed between sid and uid.
        return BASE_SERVER_URL + "getArticleStatDy?sid=" + sid + "&aid=" + aid + "&uid=" + uid
                + "&deviceID=" + deviceID + "&source=" + source + "&sign=" + sign;
    }

    /**
     * 下载模板压缩包。
     *
     * @param fileName 保存时用的文件名，由下载回调使用
     */
    public Call<ResponseBody> getTemplateFile(String url, String fileName) {
        // The token comes from StringUtils.requestToken for this URL, and the user agent comes
        // from WebViewUtils.buildUserAgent.
        return api().getRawBody(StringUtils.requestToken(url, null), url, WebViewUtils.buildUserAgent());
    }
}
