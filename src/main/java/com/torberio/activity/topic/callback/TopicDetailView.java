/*
 * Topic detail screen callbacks: one receives the topic's main info, the other a page of
 * discussions together with the refresh flag, page count and last id the request used.
 */
package com.torberio.activity.topic.callback;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.topicPlus.bean.TopicDetailMainInfoResponse;

public interface TopicDetailView extends LoadView {

    /**
     * 当加载话题详情基本信息后调用
     */
    void setTopicDetailBaseInfo(TopicDetailMainInfoResponse response);

    /**
     * 当加载讨论列表后调用
     */
    void setTopicDetailDiscussListData(boolean isRefresh, int pageCount, int paramsLastId, TopicDetailDiscussListResponse response);

}
