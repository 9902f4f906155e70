/*
 * Sends an edit of an existing discussion. modifyDiscuss builds a signed form from the text, ids
 * and image URLs, posts it with RequestManager.postForm, logs the reply and forwards it unchanged
 * to the callback passed in, not to the held view.
 */
package com.torberio.activity.upload;

import com.galvovex.common.util.Logger;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.topic.callback.TopicContentView;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicModifyDiscussPresenter implements BasePresenter {

    private TopicContentView view;

    public TopicModifyDiscussPresenter(TopicContentView view) {
        this.view = view;
    }

    @Override
    public void detach() {
    }


    /**
     * Returns a raw HashMap; if signing or JSON building throws, the entries put so far are
     * returned as they are.
     */
    private HashMap buildModifyParams(String content, String uid, String discussId, String topicId, ArrayList<String> imgs) {

        HashMap map = new HashMap();

        try {

            String sid = "YOUR_SID";

            String SIGN_KEY = "YOUR_SIGN_KEY";

            // Only the sid, uid, topic id and discussion id are signed, in that order; content and
            // images are not part of the sign.
            String signContext = sid + uid + topicId + discussId;

            String sign = SignUtils.sign(SIGN_KEY, signContext);
            map.put("sid", sid);
            map.put("topicID", topicId);
            map.put("uid", uid);
            map.put("discussID", discussId);
            map.put("content", content);
            map.put("sign", sign);

            // Two images "a.jpg" and "b.jpg" give attUrls
            // {"pics":[{"url":"a.jpg"},{"url":"b.jpg"}]}; a null or empty list gives an empty
            // string, so the key is still present.
            if(imgs != null && imgs.size() > 0){
                JSONObject object = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for(String img : imgs){
                    JSONObject temp = new JSONObject();
                    temp.put("url", img);
                    jsonArray.put(temp);
                }
                object.put("pics", jsonArray);
                map.put("attUrls", object.toString());
            }else{
                map.put("attUrls", "");
            }

            Logger.d("getTopicModifyDiscussHashMap", "getTopicModifyDiscussHashMap:" + map.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Strips the "api/" segment so the modifyDiscuss path is appended to the base root.
     */
    private String buildModifyUrl() {
        String baseUrl = "https://h5.newsapp.example/api/".replace("api/", "");
        String path = "topicApi/modifyDiscuss";
        Logger.i("=========", baseUrl + path);
        String url = baseUrl + path;
        return url;
    }

    /**
     * callback must not be null, since both outcomes call it without a check.
     */
    public void modifyDiscuss(final String content, final String uid, final String discussId, final String topicId, final ArrayList<String> imgs, final ResultCallback<String> callback) {

        RequestManager.getInstance().postForm(buildModifyUrl(), buildModifyParams(content, uid, discussId, topicId, imgs), new ResultCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onError(final String result) {
                // Failures are logged and forwarded with their text unchanged.
                Logger.i("==fail.result==", result);
                callback.onError(result);
            }

            @Override
            public void onSuccess(final String result) {
                // The raw reply is passed on without checking any success flag in it.
                Logger.i("==success.result==", result);
                callback.onSuccess(result);
            }
        });

    }

}
