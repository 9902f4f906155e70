/*
 * Loads an ask-bar board's detail and its signed, paged question list into an AskBarPlusView, and
 * posts follow and new-question requests. loadDetail fetches the detail first and calls
 * loadQuestionList only when the body is non-empty. loadQuestionList goes through
 * RequestManager.fetchAppToken and hands the rest of the work to QuestionListRequest and
 * QuestionListCallback. Those helpers read this presenter's view, retryCount and
 * buildQuestionListUrl. Every view callback checks view for null, because detachView clears it.
 */
package com.torberio.activity.askbar.presenter;

import com.galvovex.common.util.Logger;
import com.torberio.activity.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.e.AskBarPlusView;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.HashMap;

import retrofit2.Call;

public class AskBarDetailPresenter implements BasePresenter {

    /**
     * Package-private so QuestionListRequest and QuestionListCallback can read it; it is null
     * after detachView.
     */
    AskBarPlusView view;

    public AskBarDetailPresenter(AskBarPlusView view) {
        this.view = view;
    }


    /**
     * 获取提问板块详情
     *
     * @param aId 提问id
     */
    private String buildDetailUrl(String aId, String uid) {
        // aid and uid are each appended only when non-empty. Example: aId "12" with uid "" adds
        // just "&aid=12" to the base query.
        String url = "https://h5.portal.example/api/getAskBarPlusDetail?sid=your-site-id" + (StringUtils.isEmpty(aId) ? "" : "&aid=" + aId);
        url = StringUtils.isEmpty(uid) ? url : url + (StringUtils.isEmpty(uid) ? "" : "&uid=" + uid);
        return url;
    }

    /**
     * 获取提问板块列表
     *
     * @param aId 提问id
     */
    final String buildQuestionListUrl(String aId, String accountID, String rowNumber, String deviceID, String source, String sign) {
        // askID and pageNum are left out when empty, but uid, deviceID, source and sign are always
        // appended. A null value among them is appended as the text "null". QuestionListRequest
        // calls this after signing, passing its arguments in this parameter order.
        String url = "https://h5.portal.example/api/getAskPlusQuestionListDy?sid=your-site-id"
                + (StringUtils.isEmpty(aId) ? "" : "&askID=" + aId)
                + (StringUtils.isEmpty(rowNumber) ? "" : "&pageNum=" + rowNumber);
        url = url + "&uid=" + accountID;
        url = url + "&deviceID=" + deviceID;
        url = url + "&source=" + source;
        url = url + "&sign=" + sign;
        return url;
    }

    private String getFollowUrl() {
        return "https://h5.portal.example/api/submitAskBarPlusFollow";
    }

    private HashMap buildFollowParams(String accountID, String fileId, String status, int type) {
        try {
            //签名校验
            String sortString = accountID + fileId;
            // Signs the site id, accountID and fileId in that order. Any exception while signing
            // makes the method return null instead of a map.
            String sign = SignUtils.sign("YOUR_SIGN_SECRET", "your-site-id" + sortString);

            //构造请求参数map
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("sid", "your-site-id");
            hashMap.put("aid", fileId);
            hashMap.put("uid", accountID);
            hashMap.put("sign", sign);
            hashMap.put("type", "" + type);
            Logger.d("getFollowAskHashMap", "getFollowAskHashMap-hashMap:" + hashMap);
            return hashMap;
        } catch (Exception e) {
            return null;
        }
    }

    private String getAddQuestionUrl() {
        return "https://h5.portal.example/api/addAskBarPlusQuestion";
    }

    //构建新增提问参数
    private HashMap buildAddQuestionParams(String content, String accountID, String askStatus, String askbarId) {
        // The signature covers accountID, askbarId and content in that order, after the site id.
        // If signing throws, the map is still empty and is posted as is.
        HashMap<String, String> hashMap = new HashMap<>();
        //签名校验
        String sortString = accountID + askbarId + content;
        try {
            String sign = SignUtils.sign("YOUR_SIGN_SECRET", "your-site-id" + sortString);
            hashMap.put("sid", "your-site-id");
            hashMap.put("content", content);
            hashMap.put("uid", accountID);
            hashMap.put("askStatus", askStatus);
            hashMap.put("aid", askbarId);
            hashMap.put("sign", sign);
        } catch (Exception e) {
        }
        return hashMap;
    }

    /**
     * The call is not stored, so detachView cannot cancel it. Results go straight to the caller's
     * callback, not to the view.
     */
    public void addQuestion(String content, String accountID, String askStatus, final String askbarId, final ResultCallback<String> addAskCommentCallback) {
        RequestManager.getInstance().postForm(
                getAddQuestionUrl(),
                buildAddQuestionParams(content, accountID, askStatus, askbarId),
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        addAskCommentCallback.onSuccess(data);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        addAskCommentCallback.onError(errorMsg);
                    }
                });
    }

    private Call detailCall, questionCall;
    /**
     * Counts consecutive re-requests of an empty question page. QuestionListCallback raises it,
     * stops retrying once it reaches 3, and resets it to 0 when a result is delivered.
     */
    public int retryCount = 0;

    /**
     * 取消接口和view的绑定
     */
    public void detachView() {
        // Clearing view first turns every later callback in this presenter and its helpers into a
        // no-op, since each one checks view for null.
        if (view != null) view = null;
        if (detailCall != null) detailCall.cancel();
        if (questionCall != null) questionCall.cancel();
    }

    @Override
    public void detach() {

    }

    /**
     * rowNumber is used only to forward to loadQuestionList once the detail has arrived.
     */
    public void loadDetail(final String aId, final String uid, final String rowNumber) {
        detailCall = RequestManager.getInstance().simpleGet(
                buildDetailUrl(aId, uid),
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        if (view != null) view.showLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The question list is requested only after a non-empty detail body; an
                        // empty body only hides the loading indicator.
                        if (view != null && !StringUtils.isEmpty(data)) {
                            AskBarPlusMainInfoResponse response = AskBarPlusMainInfoResponse.objectFromData(data);
                            view.getAskBarPlusBaseInfo(response);
                            loadQuestionList(aId, uid, rowNumber);
                        } else if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (view != null) {
                            // On error the view still receives an empty AskBarPlusMainInfoResponse
                            // before loading is hidden and the message shown.
                            view.getAskBarPlusBaseInfo(new AskBarPlusMainInfoResponse());
                            view.hideLoading();
                            view.showError(errorMsg);
                        }
                    }
                });
    }

    /**
     * 加载提问板块列表
     */
    public void loadQuestionList(final String aId, final String uid, final String rowNumber) {

        // The account id sent with the list is read from the "uid" entry of the common headers at
        // call time.
        String accountId = ApiUrls.getCommonHeaders().get("uid");
        // fetchAppToken delivers its result string to QuestionListRequest.onSuccess, which uses it
        // both to derive the signing key and as an argument of the signed request.
        RequestManager.getInstance().fetchAppToken(new QuestionListRequest(this, aId, accountId, rowNumber));
    }

    /**
     * Unlike the column presenter, this call is not stored, and its results are dropped once view
     * is null.
     */
    public void followAsk(String accountID, String fileId, String status, final int type) {
        RequestManager.getInstance().postForm(
                getFollowUrl(),
                buildFollowParams(accountID, fileId, status, type),
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (view != null && !StringUtils.isEmpty(data)) {
                            view.followResult(data, type);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        if (view != null) {
                            view.followResult("", type);
                        }
                    }
                });
    }


}
