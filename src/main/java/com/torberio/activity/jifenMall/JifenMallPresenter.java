/*
 * Fetches a signed sign bean and article stat counts, and delivers each to an optional listener
 * set through a setter. requestCitiSign builds a signed form from the logged-in account, posts it
 * through a Retrofit service and keeps the Call so that cancelRequest can stop it.
 * requestArticleStat goes through ArticleDetailModel and is not tracked by that field. Listeners
 * left null are skipped, so callers may set only the ones they need.
 */
package com.torberio.activity.jifenMall;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.column.view.SignBeanView;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.CiticbankSignBean;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network2.ApiClient;
import com.torberio.activity.network2.ApiService;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.model.ArticleDetailModel;
import com.torberio.activity.political.view.ArticleStatView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JifenMallPresenter implements BasePresenter {
    public CacheManager cacheManager;
    private JifenMallView view;
    SignBeanView signView;
    ArticleStatView articleStatView;

    /**
     * Holds only the latest requestCitiSign call; a second request replaces it, so cancelRequest
     * then reaches only the newer one.
     */
    private Call call;

    public JifenMallPresenter(JifenMallView view) {
        this.cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);

        this.view = view;
    }

    @Override
    public void detach() {

    }

    /**
     * The field is nulled after cancelling, so a repeat call does nothing.
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }


    /**
     * 浏览量点赞
     */
    public void requestArticleStat(String nid) {
        ArticleDetailModel articleDetailModel = ArticleDetailModel.getInstance();

        articleDetailModel.requestArticleStat(nid, new ResultCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                String string = (String) result;
                // The view check comes before parsing, so nothing is parsed when no stat view is
                // set, and errors are ignored.
                if (!StringUtils.isEmpty(string) && articleStatView != null) {
                    ArticalStatCountBean objectFromData = ArticalStatCountBean.objectFromData(string);
                    articleStatView.getArticleStatCount(objectFromData);
                }
            }

            @Override
            public void onError(Object result) {
            }
        });
    }


    public void setArticleStatView(ArticleStatView articleStatView) {
        this.articleStatView = articleStatView;
    }


    public void requestCitiSign() {//获取ciciSign
        ApiService localCall = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = buildSignParams();
        call = localCall.postForm(StringUtils.buildHeader(null, params), "https://h5cms.api-host.example//api/getCiticbankSignAndEncryptBody", params, WebViewUtils.buildUserAgent());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

                if (signView != null) {
                    signView.onSignBeanLoaded(null);

                }

            }

            @Override
            public void onResponse(Call call, Response response) {

                Object body = response.body();
                // Retrofit gives a null body for non-success responses, so those responses reach
                // the view as null, just as failures do.
                CiticbankSignBean signBean = body == null ? null : CiticbankSignBean.objectFromData(body.toString());

                if (signView != null) {
                    signView.onSignBeanLoaded(signBean);

                }
            }
        });
    }


    public HashMap<String, String> buildSignParams() {
        HashMap<String, String> params = new HashMap<>();
        // Without a logged-in account, uid stays 0 and mobile stays empty, so the signed text is
        // demo40.
        String uid = "0";
        String mobile = "";
        String sign = null;


        Account account = ReaderApplication.getInstace().getAccountInfo();
        if (account != null) {
            uid = String.valueOf(account.getUid());
            mobile = account.getMobile();
        }

        try {
            // The signed text is the prefix demo4, then mobile, then uid; a null mobile is read as
            // the text null here.
            sign = SignUtils.sign("YOUR_SIGN_KEY", "demo4" + mobile + uid);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        params.put("sid", "demo");
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("sources", "4");
        params.put("sign", sign);

        return params;
    }

    public void setSignView(SignBeanView signBeanView) {
        this.signView = signBeanView;
    }

}
