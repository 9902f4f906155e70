/*
 * Load view that receives a batch of political search results along with refresh and
 * full-load-more flags and two counts.
 */
package com.torberio.activity.political.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.political.model.PoliticalBean;

import java.util.ArrayList;

public interface SearchDataView extends LoadView {

    void loadSearchDataView(boolean isRefresh, int size, int courses, ArrayList<PoliticalBean.PoliticalListchildBean> articles, boolean isFullLoadMore);

}
