/*
 * Loads the details of one question by its id and passes the parsed result to a detail view.
 * loadDetail builds an absolute URL, issues a GET through RequestManager and stores the Call. On
 * success it parses the same response body into two objects, a list entry and a detail bean, and
 * passes both to the view; on error the view gets two nulls. release clears the view and the
 * stored call reference so that late callbacks do nothing.
 */
package com.torberio.activity.askbar.presenter;

import com.torberio.activity.askbar.view.AskBarQuestionDetailView;
import com.torberio.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.torberio.activity.askbarPlus.bean.AskBarQuestionDetailBean;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.galvovex.common.util.Logger;

import retrofit2.Call;

public class AskBarQuestionDetailPresenter implements BasePresenter {
    /**
     * Null after release; both callbacks check it before use.
     */
    private AskBarQuestionDetailView detailView;
    private Call detailCall;

    @Override
    public void detach() {

    }

    public AskBarQuestionDetailPresenter(AskBarQuestionDetailView detailView) {
        this.detailView = detailView;
    }

    /**
     * 组装问答详情URL
     */
    private String buildDetailUrl(String newsId) {
        //根据资讯id去获取数据
        StringBuilder sb = new StringBuilder();
        // This is an absolute URL, and the id is added after it as the only other parameter.
        sb.append("https://h5.example/api/getAskBarPlusQuestionDetail?" + "sid=your_sid");
        // A null or empty id leaves qid out completely: id 7 gives the URL ending in &qid=7, while
        // an empty id gives only the sid parameter.
        if (!StringUtils.isEmpty(newsId)) {
            sb.append(StringUtils.isEmpty(newsId) ? "" : "&qid=" + newsId);
        }
        Logger.debug("====getAskBarQuestionDetailUrl====", sb.toString());
        return sb.toString();
    }

    /**
     * 问答详情数据
     */
    public void loadDetail(String qid) {
        String url = buildDetailUrl(qid);
        detailCall = RequestManager.getInstance().simpleGet(url, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String respString) {
                Logger.debug("=========", "===success==" + respString);
                // Skips delivery if release ran while the request was pending.
                if (detailView != null) {
                    if (!StringUtils.isEmpty(respString)) {
                        // Both objects are parsed from the same response body, so the view gets
                        // two typed forms of one response.
                        AskBarPlusQuestListResponse.ListEntity item = AskBarPlusQuestListResponse.ListEntity.objectFromData(respString);
                        AskBarQuestionDetailBean detailBean = AskBarQuestionDetailBean.objectFromData(respString);
                        detailView.getAskBarPlusQuestionDetail(item,detailBean);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                Logger.debug("=========", "===fail==" + errorMsg);
                if (detailView != null) {
                    // Two nulls mark a failed load, so view implementations must handle null for
                    // both arguments.
                    detailView.getAskBarPlusQuestionDetail(null,null);
                }
            }
        });
    }

    /**
     * Clears the view so that callbacks which still arrive do nothing, and drops the stored call
     * reference.
     */
    public void release() {
        if (detailView != null) {
            detailView = null;
        }
        if (detailCall != null) {
            detailCall = null;
        }
    }
}
