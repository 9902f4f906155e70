/*
 * Builds Retrofit calls for news detail requests through a lazily created shared instance. Each
 * method logs the parameters, formats them, and returns an unexecuted Call that the caller must
 * execute or enqueue.
 */
package com.torberio.activity.newsdetail.model;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.util.StringUtils;

import retrofit2.Call;

public class NewsDetailApi {

    private static volatile NewsDetailApi instance;

    private static ApiService service;

    private NewsDetailApi() {
    }

    public static NewsDetailApi getInstance() {
        if (instance == null) {
            synchronized (NewsDetailApi.class) {
                if (null == instance) {
                    instance = new NewsDetailApi();
                    // The service is created here once, but both request methods replace it with a
                    // fresh one before use.
                    service = ApiClient.createService(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call getNewsDetail(String urlParams) {

        Logger.d("getNewsDetail", "--getNewsDetail--urlParams:" + urlParams);

        service = ApiClient.createService(ApiService.class);

        // Both the formatted and the raw parameter string are sent, together with a user-agent
        // built by WebViewUtils.
        String formattedParams = StringUtils.formatParams(urlParams, null);

        Call call = service.getWithToken(formattedParams, urlParams, WebViewUtils.buildUserAgent());

        return call;

    }

    public Call getNewsDetailAlt(String urlParams) {

        Logger.d("getNewsDetail", "--getNewsDetail--urlParams:" + urlParams);

        service = ApiClient.createService(ApiService.class);

        String formattedParams = StringUtils.formatParams(urlParams, null);

        // Same flow as getNewsDetail, but through the getRawBody service method.
        Call call = service.getRawBody(formattedParams, urlParams, WebViewUtils.buildUserAgent());

        return call;

    }

}
