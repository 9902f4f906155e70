/*
 * Sends signed GET requests through one lazily created ApiService. Every public method forwards
 * its arguments unchanged to signedGet, which takes the tenant, timeStamp, version and UserAgent
 * values out of the caller's header map. It passes these to getSignedOlder together with a referer
 * built from the URL, the app token, the nonce and the elderly flag.
 */
package com.torberio.activity.home.model;

import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;

import java.util.HashMap;

import retrofit2.Call;

/**
 * 签名的 GET 接口：url 已带签名参数，请求头取自公共头（tenant、timeStamp、version、UserAgent），
 * 加上 appToken 和本次签名用的 nonce。第一个参数标明是否长辈版（"1"/"0"），随请求头 olderVersion 发出。
 */
public class ArticleApi {

    private static ArticleApi instance;
    private final ApiService service;

    private ArticleApi() {
        service = ApiClient.createService(ApiService.class);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance and one service.
     */
    public static synchronized ArticleApi getInstance() {
        if (instance == null) {
            instance = new ArticleApi();
        }
        return instance;
    }

    /**
     * A key missing from the headers map becomes a null argument. The map must therefore come from
     * the same common-header builder that produced the signature.
     */
    private Call<String> signedGet(String older, String url, HashMap<String, String> headers, String appToken, String nonce) {
        return service.getSignedOlder(StringUtils.buildReferer(url, null), url, headers.get("tenant"), appToken,
                headers.get("timeStamp"), nonce, headers.get("version"), older, headers.get("UserAgent"));
    }

    /**
     * This method and each one below are identical pass-throughs to signedGet. They differ only in
     * name, so the caller decides which endpoint is hit by the URL it passes.
     */
    public Call<String> getNewsList(String older, String url, HashMap<String, String> headers, String appToken, String nonce) {
        return signedGet(older, url, headers, appToken, nonce);
    }

    public Call<String> getData(String older, String url, HashMap<String, String> headers, String appToken, String nonce) {
        return signedGet(older, url, headers, appToken, nonce);
    }

    public Call<String> getRequest(String older, String url, HashMap<String, String> headers, String appToken, String nonce) {
        return signedGet(older, url, headers, appToken, nonce);
    }

    public Call<String> doGet(String older, String url, HashMap<String, String> headers, String appToken, String nonce) {
        return signedGet(older, url, headers, appToken, nonce);
    }

    public Call<String> getMyArticlesStat(String older, String url, HashMap<String, String> headers, String appToken, String nonce) {
        return signedGet(older, url, headers, appToken, nonce);
    }

    public Call<String> getUserReportList(String older, String url, HashMap<String, String> headers, String appToken, String nonce) {
        return signedGet(older, url, headers, appToken, nonce);
    }

    public Call<String> getPushHistory(String older, String url, HashMap<String, String> headers, String appToken, String nonce) {
        return signedGet(older, url, headers, appToken, nonce);
    }
}
