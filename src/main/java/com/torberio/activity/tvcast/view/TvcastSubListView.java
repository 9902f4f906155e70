/*
 * Callback contract for a loading view that receives GetSubListBean items or an empty-result
 * signal.
 */
package com.torberio.activity.tvcast.view;

import com.torberio.activity.tvcast.bean.GetSubListBean;
import com.torberio.activity.base2.LoadView;

import java.util.List;

public interface TvcastSubListView extends LoadView{
    public void initSubListData(List<GetSubListBean> getSubListBeanList);
    public void emptyData();

}
