/*
 * Loads one page of topics for a catalog and reports it to a TopicListView. loadTopicList builds a
 * query URL, sends it through the shared RequestManager as a signed GET, and parses the reply: a
 * missing or false success flag becomes an error, except that an appToken message clears the
 * cached token and repeats the load. A good reply becomes a TopicListBean whose size and last
 * topic id set the paging state before the list is shown. detachView drops the view, so later
 * responses no longer reach it.
 */
package com.torberio.activity.upload;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.topic.callback.TopicListView;
import com.torberio.activity.topicPlus.bean.TopicListBean;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 话题页的presenter
 */
public class TopicDiscussListPresenter implements BasePresenter {

    /**
     * Set in the constructor and nulled by detachView; every callback checks it before use.
     */
    private TopicListView view;
    private Call call;

    public TopicDiscussListPresenter(TopicListView view) {
        this.view = view;
    }

    @Override
    public void detach() {
    }

    /**
     * userId must not be null, because it is trimmed before the blank check; the uid parameter is
     * added only when the trimmed id is not blank.
     */
    private String buildTopicListUrl(String userId, int pageCount, int lastId, int catalogId) {
        // Removing the "api/" segment makes the path below hang off the base root rather than the
        // api folder.
        String baseUrl = "https://h5.newsapp.example/api/".replace("api/", "");
        String path = "topicApi/getTopicListDy";
        String spiUrl = baseUrl + path;
        // Query order is fixed; for example pageCount 20, lastId 0, catalogId 3 and a blank userId
        // end the URL with "&rowNumber=20&lastID=0&version=1&catalogID=3".
        spiUrl = spiUrl + "?sid=YOUR_SID" +
                "&rowNumber=" + pageCount +
                "&lastID=" + lastId +
                "&version=" + "1" +
                (StringUtils.isBlank(userId.trim()) ? "" : "&uid=" + userId) +
                "&catalogID=" + catalogId;
        return spiUrl;
    }

    public void detachView() {
        if (view != null) {
            view = null;
        }
        if (call != null)
            call.cancel();
    }

    /**
     * 加载话题列表
     */
    public void loadTopicList(final String userId, final int pageCount, final int lastId, final int catalogId) {
        // The retry counter is a public field on the RequestManager singleton, so each new load
        // resets it for every caller sharing that instance.
        RequestManager.getInstance().retryCount = 0;

        String path = "/topicApi/getTopicListDy";
        String url = buildTopicListUrl(userId, pageCount, lastId, catalogId);
        // The leading "" makes the plus signs join text instead of adding numbers: 20, 0, 3 give
        // "2003", where plain int addition would give 23.
        String tag = "" + pageCount + lastId + catalogId;
        RequestManager.getInstance().signedGet(path, url, tag, new ResultCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(final String result) {
                // On error the list is cleared with null first, then loading is hidden, then the
                // message is shown.
                if (view != null) {
                    view.showTopicList(null);
                    view.hideLoading();
                    view.showError(result);
                }
            }

            @Override
            public void onSuccess(final String result) {
                // A blank body returns here without calling the view at all.
                if (StringUtils.isBlank(result)) {
                    return;
                }
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString("msg","");
                    // A reply without a success key counts as an error, reported with its msg text
                    // (empty if none) through this callback's own onError.
                    if(!jsonObject.has("success")) {
                        onError(msg);
                        return;
                    }

                    if(!jsonObject.optBoolean("success")) {
                        // A failure whose message mentions appToken removes the cached app_token
                        // and reissues the same load with the same arguments, which also resets
                        // the retry counter again.
                        if(msg.contains("appToken")){
                            CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                            loadTopicList(userId,pageCount,lastId,catalogId);
                        }else {
                            onError(msg);
                        }
                        return;
                    }

                    if(view != null){
                        if(!StringUtils.isBlank(result)){
                            TopicListBean response = TopicListBean.objectFromData(result);
                            // A null bean, a null list or an empty list all report no more pages
                            // and last id 0, then show null, the same signal the error path gives.
                            if(response == null || response.getList() == null || response.getList().size() <= 0){
                                view.onTopicListLoaded(false, 0, response);
                                view.showTopicList(null);

                            }else{
                                boolean hasMore = false;
                                // The threshold is a fixed 10 items, not the requested pageCount:
                                // 10 items gives true and 9 gives false.
                                if(response.getList().size() >= 10){
                                    hasMore = true;
                                }
                                // The last item's topic id becomes the lastId for the next page;
                                // for example, items ending in topic 57 pass 57.
                                view.onTopicListLoaded(hasMore, response.getList().get(response.getList().size() - 1).getTopicID(), response);
                                view.showTopicList(response);
                            }
                        }else{
                            view.showTopicList(null);
                        }
                        // Loading is hidden after both the empty and the filled outcome.
                        view.hideLoading();
                    }
                }
                catch (Exception e){
                    // Any exception, including one thrown by the view callbacks inside this try,
                    // is logged and sent to onError, so the view then gets showTopicList(null) and
                    // the error message.
                    Logger.d("JSON", "JSON:" + e.getMessage());
                    onError(e.getMessage());
                }
            }
        });
    }

}
