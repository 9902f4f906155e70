/*
 * Builds signed GET requests to an e-paper API for articles, section layouts and issue dates. A
 * lazily created singleton holds the shared base URL and Retrofit service. Each method appends a
 * fixed sid and its own parameters to the base URL, computes a token from the finished URL, and
 * returns a Call that has not run yet, so the caller must enqueue or execute it.
 */
package com.torberio.activity.digital.callback;

import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;

import retrofit2.Call;

public class EPaperApi {
    private static volatile EPaperApi instance;
    private static ApiService apiService;

    private static String baseUrl;

    /**
     * The service and base URL are set in the same locked block that creates the instance.
     */
    public static EPaperApi getInstance() {
        if (instance == null) {
            synchronized (EPaperApi.class) {
                if (instance == null) {
                    instance = new EPaperApi();
                    apiService = ApiClient.createService(ApiService.class);
                    baseUrl = "https://h5.epaper-host.example/api/";
                }
            }
        }
        return instance;
    }

    /**
     * 获取文章信息
     */
    public Call getPaperArticle(String aid) {
        String url = baseUrl + "getPaperArticle";
        url += "?sid=YOUR_SID";
        url += "&aid=" + aid;

        // Guards against a null service before the call is built.
        if (apiService == null) {
            apiService = ApiClient.createService(ApiService.class);
        }

        // The token is computed over the full URL, query included, so it can only be built after
        // every parameter has been appended.
        String token = StringUtils.buildToken(url, null);

        return apiService.getWithToken(token, url, WebViewUtils.buildUserAgent());
    }

    /**
     * 获取某版块文章列表
     *
     * @param cid:版块ID
     * @param date:日期
     */
    public Call getLayouts(String cid, String date) {
        String url = baseUrl + "getLayouts";
        url += "?sid=YOUR_SID";
        url += "&cid=" + cid;
        // With cid "7" and an empty date, the URL ends in "&cid=7&date=", and the repository sends
        // it that way.
        url += "&date=" + date;

        if (apiService == null) {
            apiService = ApiClient.createService(ApiService.class);
        }

        String token = StringUtils.buildToken(url, null);

        return apiService.getWithToken(token, url, WebViewUtils.buildUserAgent());
    }

    /**
     * 根据栏目ID和期刊关键字获取该关键字期刊日期列表
     */
    public Call getPaperDates(String cid, String type) {
        String url = baseUrl + "getPaperDates";
        url += "?sid=YOUR_SID";
        url += "&cid=" + cid;
        url += "&type=" + type;

        if (apiService == null) {
            apiService = ApiClient.createService(ApiService.class);
        }

        String token = StringUtils.buildToken(url, null);

        return apiService.getWithToken(token, url, WebViewUtils.buildUserAgent());
    }
}
