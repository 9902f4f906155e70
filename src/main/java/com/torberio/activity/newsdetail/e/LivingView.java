/*
 * Extends LoadView with callbacks for a live feed: a page of entries with its last file ID, extra
 * live parameters, and real-time updates, plain or on refresh.
 */
package com.torberio.activity.newsdetail.e;

import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.model.LiveExtParamsBean;
import com.torberio.activity.base2.LoadView;

public interface LivingView extends LoadView {

    void getLivingData(LivingResponse response, int lastFileId);

    void getLiveExtParamsData(LiveExtParamsBean bean);

    void getLivingDataFromRealTime(LivingResponse response);

    void getLivingDataFromRealTimeRefresh(LivingResponse response);
}
