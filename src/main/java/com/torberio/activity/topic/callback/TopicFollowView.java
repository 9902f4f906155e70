/*
 * Callback handed a TopicListBean; it declares no LoadView loading callbacks.
 */
package com.torberio.activity.topic.callback;

import com.torberio.activity.topicPlus.bean.TopicListBean;

public interface TopicFollowView {
    void getTopicFollow(TopicListBean response);
}
