/*
 * Handles the Retrofit response of the signed question-list request. It reads the paging fields
 * from the JSON body, parses the list, and then either re-requests an empty page or passes the
 * result to the presenter's view. Transport failures, unsuccessful responses and exceptions all
 * end in the request's onError with an empty message.
 */
package com.torberio.activity.askbar.presenter;

import com.torberio.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class QuestionListCallback implements Callback {
    final QuestionListRequest request;

    QuestionListCallback(QuestionListRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        request.onError("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A response that is not successful reuses the failure path through onFailure(null,
            // null).
            if (response != null && response.isSuccessful()) {
                Response<String> body = response;
                String data = body.body().toString();
                if (!StringUtils.isEmpty(data) && data != null && data.length() > 0) {
                    JSONObject listJson = new JSONObject(data);
                    // Missing fields default to haveMore true and -1 for lastFileID and rowNumber.
                    // A value of -1 rules out the retry branch.
                    boolean haveMore = listJson.optBoolean("haveMore", true);
                    int lastFileId = listJson.optInt("lastFileID", -1);
                    int rowNumber = listJson.optInt("rowNumber", -1);
                    if (request.presenter.view != null) {
                        AskBarPlusQuestListResponse questListResponse = AskBarPlusQuestListResponse.objectFromData(data);
                        // 返回空列表但仍有更多时重新请求，最多 3 次
                        if (request.presenter.retryCount < 3 && haveMore && rowNumber > 0 && lastFileId > 0
                                && questListResponse != null && questListResponse.getList().size() == 0) {
                            // The retry reuses the original aId, uid and rowNumber, so the same
                            // page is fetched again, and the count is raised after the new request
                            // has started. Example: three empty pages in a row take retryCount to
                            // 3; the fourth response is then delivered as is and resets the count
                            // to 0.
                            request.presenter.loadQuestionList(request.aId, request.uid, request.rowNumber);
                            request.presenter.retryCount++;
                        } else {
                            request.presenter.retryCount = 0;
                            request.presenter.view.getAskBarPlusQuestionListData(haveMore, rowNumber, lastFileId, questListResponse);
                        }
                    }
                }
            } else {
                onFailure(null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            request.onError("");
        }
    }
}
