/*
 * Fetches an article and its statistics over the network and hands the parsed results to an
 * ArticleView. loadArticle builds a GET URL from the article id and two common header values, then
 * passes the response on as a string map. loadArticleStatCount goes through ArticleDetailModel and
 * passes on a parsed stats bean. Error and start callbacks do nothing, and nothing is delivered
 * while the view is null.
 */
package com.torberio.activity.smallVideo.presenter;

import com.alibaba.fastjson.JSON;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.model.ArticleDetailModel;
import com.torberio.activity.smallVideo.view.ArticleView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SmallVideoPresenter implements BasePresenter {
    ArticleView view;
    /**
     * Holds the most recent article request and is overwritten on each loadArticle call.
     */
    private Call call;

    public SmallVideoPresenter(ArticleView view) {
        this.view = view;
    }
    /**
     * Places id, sid and source, as given, into the aid, sid and source query parameters in that
     * order.
     */
    public static String buildArticleUrl(int id, String sid, String source) {
        return "https://h5.articles.example/api/getArticle?aid=" + id + "&sid=" + sid + "&source=" + source;
    }
    public void loadArticle(int id) {
        HashMap<String, String> parmars = ApiUrls.getCommonHeaders();
        String url = buildArticleUrl(id, parmars.get("sid"), parmars.get("source"));
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String t) {
                // The body is parsed before the view check. A body that fastjson turns into null,
                // such as the literal null, stops here.
                HashMap<String, String> hashMap = JSON.parseObject(t, HashMap.class);
                if (hashMap == null) return;
                if (view!=null){
                    // A response with success=false is passed on as a missing article
                    try {
                        JSONObject object = new JSONObject(t);
                        boolean success = object.getBoolean("success");
                        if (!success) {
                            view.getArticle(null, ""+id);
                        }else {
                            view.getArticle(hashMap, ""+id);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.getArticle(hashMap, ""+id);
                    }
                }
            }

            @Override
            public void onError(String e) {
            }

            @Override
            public void onStart() {
            }
        };
        call = RequestManager.getInstance().simpleGet(url, callback);
    }
    public void loadArticleStatCount(String id) {
        ArticleDetailModel.getInstance().requestArticleStat(id, new ResultCallback<String>() {
            @Override
            public void onSuccess(String t) {
                // The bean is built before the empty check, but it reaches the view only when the
                // body is non-empty and a view is attached.
                ArticalStatCountBean bean = ArticalStatCountBean.objectFromData(t);
                if (!StringUtils.isEmpty(t)&&view!=null) {
                    view.getArticleStatCount(bean, id);
                }
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onStart() {

            }
        });
    }
    @Override
    public void detach() {

    }
}
