/*
 * Issues two unsigned subscription-message requests through RequestManager. loadWxActivity fetches
 * the message list for a fixed site ID and hands the parsed HomeWxResponse to a WxActivityView.
 * sendWxSubMsg posts form parameters and hands the raw reply text to a WxSubMsgView. Each
 * constructor sets only one of the two views, so each method needs an instance built with its
 * view. cancelRequests cancels whichever call is pending.
 */
package com.torberio.activity.column.presenter;

import android.content.Context;

import com.torberio.activity.column.view.WxActivityView;
import com.torberio.activity.column.view.WxSubMsgView;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.HomeWxResponse;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.HashMap;

import retrofit2.Call;

public class WxSubMsgPresenter implements BasePresenter {

    private WxSubMsgView subMsgView;
    private WxActivityView wxView;
    private Context context;
    /**
     * Stored so cancelRequests can cancel them; detach leaves them untouched.
     */
    private Call subMsgCall,wxActivityCall;

    public WxSubMsgPresenter(Context context, WxActivityView wxView){
        this.context = context;
        this.wxView = wxView;
    }

    public WxSubMsgPresenter(Context context, WxSubMsgView subMsgView){
        this.context = context;
        this.subMsgView = subMsgView;
    }

    @Override
    public void detach() {

    }

    /**
     * 取消请求
     */
    public void cancelRequests() {
        // Each field is nulled after cancelling, so a second call does nothing.
        if (wxActivityCall != null) {
            wxActivityCall.cancel();
            wxActivityCall = null;
        }
        if (subMsgCall != null) {
            subMsgCall.cancel();
            subMsgCall = null;
        }
    }

    private String buildSubMsgUrl() {
        // Removing the api/ segment puts both endpoints directly under the host root instead of
        // under the API path.
        String wxPreUrl = "https://h5.portal.example/api/".replace("api/", "");
        return wxPreUrl + "wxSubMsg/sendWxSubMsg?";
    }
    private String buildWxMsgListUrl() {
        String wxPreUrl = "https://h5.portal.example/api/".replace("api/", "");
        String url = wxPreUrl + "wxSubMsg/getWXMsgList?";
        String sid = "YOUR_SITE_ID";
        // The list URL already ends with ?, so sid is appended as the first query parameter.
        url = new StringBuffer().append(url).append("sid=").append(sid).toString();
        return url;
    }

    public void loadWxActivity() {
        String url = buildWxMsgListUrl();
            wxActivityCall = RequestManager.getInstance().simpleGet(url, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The raw reply is parsed here, and the parsed object goes to the view
                    // unchecked.
                    HomeWxResponse wxResp = HomeWxResponse.objectFromData(data);
                    wxView.getWxActivityData(wxResp);
                }

                @Override
                public void onError(String message) {
                    // On error the view receives null instead of a parsed response.
                    wxView.getWxActivityData(null);
                }

                @Override
                public void onStart() {
                }
            });
    }

    public void sendWxSubMsg(HashMap<String,String> paramsMap){
        String url = buildSubMsgUrl();
        subMsgCall = RequestManager.getInstance().postForm(url, paramsMap, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                subMsgView.sendWxSubMsgResult(data);
            }

            @Override
            public void onError(String message) {
                // Errors go to the same view method as successes, so the view receives the error
                // message in place of reply data.
                subMsgView.sendWxSubMsgResult(message);
            }

            @Override
            public void onStart() {
            }
        });
    }
}
