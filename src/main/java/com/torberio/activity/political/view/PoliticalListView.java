/*
 * Load view that receives the political section's responses: columns, paged lists, statistics,
 * details and catalog entries.
 */
package com.torberio.activity.political.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.political.model.PoliticalCatalogResponse;
import com.torberio.activity.political.model.PoliticalColumnsResponse;
import com.torberio.activity.political.model.PoliticalDetailsResponse;
import com.torberio.activity.political.model.PoliticalStatResponse;

import java.util.ArrayList;

public interface PoliticalListView extends LoadView {

    void getPoliticalColumnsData(PoliticalColumnsResponse response);

    /**
     * Carries the isRefresh flag, uid and total with a batch of articles; getMyPoliticalList takes
     * the same shape.
     */
    void getPoliticalList(boolean isRefresh, int uid, int total, ArrayList<PoliticalBean.PoliticalListchildBean> articles);

    void getPoliticalStat(PoliticalStatResponse response);

    void getPoliticalDetailsData(PoliticalDetailsResponse policy);

    void getMyPoliticalList(boolean isRefresh, int uid, int total, ArrayList<PoliticalBean.PoliticalListchildBean> articles);

    void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean);
}
