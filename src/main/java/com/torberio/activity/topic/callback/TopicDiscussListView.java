/*
 * Callback handed a fetched discussion list response; it carries no LoadView callbacks.
 */
package com.torberio.activity.topic.callback;

import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;

public interface TopicDiscussListView {

    /**
     * 获取讨论列表后调用
     */
    void getTopicDiscussList(TopicDetailDiscussListResponse response);
}
