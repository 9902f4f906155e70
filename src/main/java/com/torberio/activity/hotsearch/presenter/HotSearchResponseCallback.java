/*
 * Handles the hot-search HTTP reply. It decrypts the body with the request's nonce and device ID,
 * parses the JSON and builds a SearchHotBean for the caller's callback or the view. Every failure
 * (network error, bad status, blank body, bad JSON or a server failure flag) ends in onFailure.
 * onFailure forwards to the request callback's onError, which gives the view null data. An
 * appToken failure instead drops the cached token and reloads through the presenter, counting
 * attempts in the presenter's shared retryCount.
 */
package com.torberio.activity.hotsearch.presenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.search.bean.SearchHotBean;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HotSearchResponseCallback implements Callback {

    final String nonce;
    final String deviceId;
    final HotSearchRequestCallback requestCallback;

    HotSearchResponseCallback(HotSearchRequestCallback requestCallback, String nonce, String deviceId){
        this.requestCallback = requestCallback;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }


    @Override
    public void onFailure(Call call, Throwable t) {

        Logger.e("search:", "result is failure!");
        // The view hears of the failure, but the caller's callback is never told; it only ever
        // receives successful data.
        requestCallback.onError("");
    }

    @Override
    public void onResponse(Call call, Response r) {
        // A null response or a non-2xx status goes straight to onFailure.
        if (r != null && r.isSuccessful()) {
            // The body's string form is the encrypted payload that is decrypted below.
            String result = r.body().toString();
            if(!StringUtils.isBlank(result)) {
                try {
                    // 传入密钥和加密 N（随机字符串）获取解密内容
                    result = StringUtils.decrypt(nonce, deviceId, result);

                    // Any parse failure here, or a decrypt failure above, is caught below and
                    // reported as onFailure.
                    JSONObject jsonObject = new JSONObject(result);
                    // Only replies that carry both keys are checked for the success flag. Any
                    // other reply falls to the lighter parse in the else branch.
                    if (jsonObject.has("success")&&jsonObject.has("msg")) {
                        if (!jsonObject.optBoolean("success")) {
                            // A message about appToken drops the cached token and starts again
                            // with a new one. retryCount values 0 to 2 trigger a retry, so there
                            // are at most 3 retries. Beyond that the failure is reported through
                            // onFailure.
                            if(jsonObject.optString("msg").contains("appToken")){
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                if (requestCallback.presenter.retryCount < 3) {
                                    // The reload is started before the counter is incremented. For
                                    // example, with retryCount at 2 the reload is issued and the
                                    // count becomes 3, so the next appToken failure goes to
                                    // onFailure.
                                    requestCallback.presenter.loadHotSearch(requestCallback.callback);
                                    requestCallback.presenter.retryCount += 1;
                                } else {
                                    onFailure(null,null);
                                }
                            }else{
                                onFailure(null,null);
                            }

                        } else if(requestCallback.presenter.view != null || requestCallback.callback!=null){

                                String info = jsonObject.optString("info");
                                // info holds nested JSON as a string. A missing info yields an
                                // empty string, which throws here and ends in onFailure.
                                JSONObject infoObj = new JSONObject(info);
                                String wordList = infoObj.optString("wordList");
                                String topicList = infoObj.optString("topicList");
                                String articleList = infoObj.optString("articleList");

                                List<SearchHotBean.WordListBean> wordListBeen = SearchHotBean.jsonObjDataWordList(wordList);
                                List<SearchHotBean.TopicListBean> topicListBeen = SearchHotBean.jsonObjDataTopicList(topicList);
                                ArrayList<AudioArticleBean> articleLists = AudioArticleBean.jsonDataArticleList(articleList);

                                SearchHotBean resultData = new SearchHotBean();
                                resultData.setWordList(wordListBeen);
                                resultData.setTopicList(topicListBeen);
                                resultData.setArticleList(articleLists);
                                if(requestCallback.callback!=null){

                                    requestCallback.callback.onSuccess(resultData);
                                }else if(requestCallback.presenter.view != null){

                                    requestCallback.presenter.view.loadHotSearchData(resultData);
                                }

                        }
                    } else {

                        // Replies without success or msg update only the view, and only with words
                        // and topics. The article list is not read here, and a callback passed to
                        // loadHotSearch is not called.
                        if(requestCallback.presenter.view != null){

                            String info = jsonObject.optString("info");
                            JSONObject infoObj = new JSONObject(info);
                            String wordList = infoObj.optString("wordList");
                            String topicList = infoObj.optString("topicList");

                            List<SearchHotBean.WordListBean> wordListBeen = SearchHotBean.jsonObjDataWordList(wordList);
                            List<SearchHotBean.TopicListBean> topicListBeen = SearchHotBean.jsonObjDataTopicList(topicList);

                            SearchHotBean resultData = new SearchHotBean();
                            resultData.setWordList(wordListBeen);
                            resultData.setTopicList(topicListBeen);

                            requestCallback.presenter.view.loadHotSearchData(resultData);
                        }
                    }

                } catch (Exception e) {
                    // This also catches failures from decrypt and from the bean parsers, and all
                    // of them are treated as a failed request.
                    Logger.w("JSON", "JSON:" + e.getMessage());
                    onFailure(null,null);
                }
            }else {
                Logger.e("search:","result is blank!");
                onFailure(null,null);
            }
        } else {
            Logger.e("search:","result is failure!");
            onFailure(null,null);
        }
    }
}
