/*
 * Starts the two ranking requests by handing a data callback to RequestManager's fetchAppToken. It
 * holds, with package access, the state those callbacks share: the view, the two in-flight calls
 * and the phase retry count.
 */
package com.torberio.activity.presenter;

import android.content.Context;

import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.view.RecArticlesRankView;
import com.torberio.activity.welcome.presenter.BasePresenter;

import retrofit2.Call;

public class RankPresenter implements BasePresenter {
    private Context context;
    RecArticlesRankView rankView;

    Call rankPhaseCall;
    Call rankCall;
    /**
     * Counts appToken retries of loadRankPhaseList; reset when the phases give up.
     */
    int tokenRetries;

    public RankPresenter(Context context, RecArticlesRankView rankView) {
        this.context = context;
        this.rankView = rankView;
    }

    /**
     * Setting each call to null after cancelling keeps a second cancelRequests from cancelling it
     * again.
     */
    public void cancelRequests() {
        if (rankPhaseCall != null) {
            rankPhaseCall.cancel();
            rankPhaseCall = null;
        }
        if (rankCall != null) {
            rankCall.cancel();
            rankCall = null;
        }
    }

    /**
     * 获取排行榜列表
     */
    public void loadRankList(String columnID, String phaseNo) {
        // The arguments are reordered: phaseNo fills the callback's userId slot and columnID its
        // columnId slot.
        RequestManager.getInstance().fetchAppToken(
                new RankListDataCallback(this, phaseNo, columnID)
        );
    }

    /**
     * 获取排行榜期数
     */
    public void loadRankPhaseList(String columnID) {
        RequestManager.getInstance().fetchAppToken(new RankPhaseDataCallback(this, columnID));
    }

    @Override
    public void detach() {

    }
}
