/*
 * Presents ask-bar entries to an AskBarListView from two paged sources, and submits follow
 * requests. refreshQuestions fetches a page of question boards by GET and parses it with
 * AskBarListResponse. loadColumn fetches column entries through RequestManager.getArticles and
 * builds ListEntity objects by hand from the JSON. Both report through updatePagination and then
 * showAskBarList, passing source 0 for question boards and 1 for columns. Both treat a page of 10
 * rows as full when deciding whether more rows exist. The pending calls are kept in fields so that
 * cancelRequests can abort them.
 */
package com.torberio.activity.askbar.presenter;

import android.app.Activity;

import com.galvovex.common.util.Logger;
import com.torberio.activity.askbar.view.AskBarListView;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.AskBarListResponse;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class AskBarColumnPresenter implements BasePresenter {

    /**
     * Set once in the constructor, and detach leaves it in place, so callbacks keep reaching this
     * view until their calls are cancelled.
     */
    private AskBarListView view;
    private Call listCall;
    /**
     * cancelRequests cancels only element 0 of the array returned by getArticles.
     */
    private Call[] columnCalls;
    private Call followCall;

    public AskBarColumnPresenter(AskBarListView view) {
        this.view = view;
    }

    /**
     * 获取专栏列表url
     */
    private String buildListUrl(String accountID, int rowNumber, int lastId) {
        // The trimmed accountID is used only for the emptiness test; the untrimmed value is what
        // gets appended. A null accountID throws on trim. Example: rowNumber 20, lastId 305 and
        // accountID " " add "&rowNumber=20&lastID=305" with no uid.
        return "https://h5.portal.example/api/getAskBarPlusList?sid=your-site-id"
                + "&rowNumber=" + rowNumber
                + "&lastID=" + lastId
                + (StringUtils.isEmpty(accountID.trim()) ? "" : "&uid=" + accountID);
    }

    private String getFollowUrl() {
        return "https://h5.portal.example/api/submitAskBarPlusFollow";
    }

    /**
     * 构建关注提问参数
     */
    private HashMap buildFollowParams(String accountID, String fileId, String status, int type) {
        // The signature covers the site id, accountID and fileId concatenated in that order, so
        // the uid and aid put in the map must be those same two values. Any exception while
        // signing makes the method return null, and that null is then passed to postForm as the
        // form map.
        try {
            //签名校验
            String sortString = accountID + fileId;
            String sign = SignUtils.sign("YOUR_SIGN_SECRET", "your-site-id" + sortString);

            //构造请求参数map
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("sid", "your-site-id");
            hashMap.put("aid", fileId);
            hashMap.put("uid", accountID);
            hashMap.put("sign", sign);
            // type is sent as its decimal text, so 1 becomes "1".
            hashMap.put("type", "" + type);
            Logger.d("getFollowAskHashMap", "getFollowAskHashMap-hashMap:" + hashMap);
            return hashMap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void detach() {
    }

    //取消接口请求
    public void cancelRequests() {
        // Each reference is set to null after cancel, so calling cancelRequests again skips calls
        // it has already cancelled.
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
        // getArticles may have returned null or an empty array, so both are checked before element
        // 0 is used.
        if (columnCalls != null && columnCalls.length > 0 && columnCalls[0] != null) {
            columnCalls[0].cancel();
            columnCalls[0] = null;
        }
        if (followCall != null) {
            followCall.cancel();
            followCall = null;
        }
    }

    /**
     * 刷新列表
     */
    public void refreshQuestions(String accountID, int rowNumber, int lastID) {
        Logger.d("AskBarColumnPresenterIml", "AskBarColumnPresenterIml-onMyRefresh-get-rowNumber+" + rowNumber);
        // The Call is stored for cancelRequests. A second refresh overwrites the reference without
        // cancelling the earlier call.
        listCall = RequestManager.getInstance().simpleGet(
                buildListUrl(accountID, rowNumber, lastID),
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                        // showLoading here is matched by hideLoading in both onSuccess and
                        // onError.
                        view.showLoading();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // An empty body shows an empty list but leaves the pagination state
                        // untouched.
                        if (StringUtils.isEmpty(data)) {
                            view.showAskBarList(null, 0);
                        } else {
                            AskBarListResponse response = AskBarListResponse.objectFromData(data);
                            if (response != null && response.getList() != null && response.getList().size() > 0) {
                                // Ten or more items keep paging on, and fewer mark the end.
                                // Example: 7 items give isHaveMore false, and lastFileId is the
                                // aid of the seventh item, which is passed to updatePagination.
                                boolean isHaveMore = response.getList().size() < 10 ? false : true;
                                int lastFileId = response.getList().get(response.getList().size() - 1).getAid();
                                view.updatePagination(isHaveMore, lastFileId, 0, 0);
                                view.showAskBarList(response.getList(), 0);
                            } else {
                                // A null response or an empty list turns paging off and passes 0
                                // as the last id.
                                view.updatePagination(false, 0, 0, 0);
                                view.showAskBarList(null, 0);
                            }
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On error the list is cleared first, then loading is hidden and the
                        // message shown.
                        view.showAskBarList(null, 0);
                        view.hideLoading();
                        view.showError(errorMsg);
                    }
                });
    }

    public void loadColumn(Activity activity, final int lastColumnId, String accountID, final int rowNumber, final int lastId) {
        // Resets the counter on the shared RequestManager instance so that this load starts with a
        // retry count of zero.
        RequestManager.getInstance().retryCount = 0;
        columnCalls = RequestManager.getInstance().getArticles(activity, lastColumnId, accountID, rowNumber, lastId, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                try {
                    // The body is parsed as a column list only if its text contains "list".
                    // Otherwise, and on any JSON exception, paging is turned off and an empty list
                    // is shown with source 1.
                    if (!StringUtils.isEmpty(data) && data.contains("list")) {

                        new HashMap<>();
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray listColumns = jsonObject.getJSONArray("list");
                        ArrayList<AskBarListResponse.ListEntity> beanlist = new ArrayList<>();
                        for (int i = 0; i < listColumns.length(); i++) {
                            JSONObject object = listColumns.getJSONObject(i);
                            AskBarListResponse.ListEntity entity = new AskBarListResponse.ListEntity();
                            // Missing fields fall back to 0 from optInt and "" from optString.
                            // Tag, image and the two time fields are set only when non-empty. The
                            // time fields get ":00" appended, so a value "HH:mm" becomes
                            // "HH:mm:00".
                            entity.setAid(object.optInt("fileID"));
                            entity.setTitle(object.optString("title"));
                            if (!StringUtils.isEmpty(object.optString("tag"))) {
                                entity.setTag(object.optString("tag"));
                            }
                            if (!StringUtils.isEmpty(object.optString("pic1"))) {
                                entity.setImgUrl(object.optString("pic1"));
                            }
                            if (!StringUtils.isEmpty(object.optString("提问开始时间"))) {
                                entity.setBeginTime(object.optString("提问开始时间") + ":00");
                            }
                            if (!StringUtils.isEmpty(object.optString("提问结束时间"))) {
                                entity.setEndTime(object.optString("提问结束时间") + ":00");
                            }
                            // Every entity built on this path gets askbar type 1.
                            entity.setAskbarType(1);
                            beanlist.add(entity);
                        }
                        if (beanlist.size() > 0) {
                            // Uses the same 10-row rule as refreshQuestions. The caller's
                            // lastColumnId is handed back unchanged as the fourth pagination
                            // argument.
                            boolean isHaveMore = beanlist.size() < 10 ? false : true;
                            int lastFileId = beanlist.get(beanlist.size() - 1).getAid();
                            view.updatePagination(isHaveMore, lastFileId, 1, lastColumnId);
                            view.showAskBarList(beanlist, 1);
                        } else {
                            view.updatePagination(false, 0, 1, lastColumnId);
                            view.showAskBarList(null, 1);
                        }
                    } else {
                        view.updatePagination(false, 0, 1, lastColumnId);
                        view.showAskBarList(null, 1);
                    }
                } catch (Exception e) {
                    Logger.d("JSON", "JSON:" + e.getMessage());
                    view.updatePagination(false, 0, 1, lastColumnId);
                    view.showAskBarList(null, 1);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Unlike refreshQuestions, an error here only clears the list; pagination, the
                // loading indicator and the error message are left alone.
                view.showAskBarList(null, 1);
            }
        });
    }

    /**
     * 关注提问
     */
    public void followAsk(String accountID, String fileId, String status, final int type) {
        // The call is stored for cancelRequests. A successful but empty body produces no view
        // callback, while an error reports "" with the same type.
        followCall = RequestManager.getInstance().postForm(
                getFollowUrl(),
                buildFollowParams(accountID, fileId, status, type),
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (!StringUtils.isEmpty(data)) {
                            view.followResult(data, type);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        view.followResult("", type);
                    }
                });
    }
}
