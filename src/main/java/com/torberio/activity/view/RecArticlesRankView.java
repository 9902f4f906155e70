/*
 * Callback receiving two separate lists, one of recommended article beans and one of rank phase
 * responses.
 */
package com.torberio.activity.view;

import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.base2.LoadView;
import com.torberio.activity.subscribe.bean.RankPhaseResponse;

import java.util.ArrayList;

public interface RecArticlesRankView extends LoadView {
    void showRecArticles(ArrayList<RecSubColumn.RecSubsArticlesBean> list);
    void showRankPhases(ArrayList<RankPhaseResponse> rankPhases);
}
