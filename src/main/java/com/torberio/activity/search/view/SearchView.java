/*
 * View contract that receives hot-search data and pages of result maps with a more-data flag, on
 * top of LoadView.
 */
package com.torberio.activity.search.view;

import com.torberio.activity.search.bean.SearchHotBean;
import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;
import java.util.HashMap;

public interface SearchView extends LoadView {

    void loadHotSearchData(SearchHotBean hotSearchBean);

    void loadSearchData(ArrayList<HashMap<String, String>> neData, boolean hasMoreData);


}
