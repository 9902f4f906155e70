/*
 * Callback contract for a loading view that receives programme data, a channel's list with the
 * channel ID to show, or an empty-result signal.
 */
package com.torberio.activity.tvcast.view;

import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;
import java.util.List;

public interface TvcastProgrammeView extends LoadView{
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> tvcastProDataList);
    public void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> tvcastListData,int showChannelID);
    public void emptyData();
}
