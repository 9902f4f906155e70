/*
 * Callback given a loaded discussion's content; it does not extend LoadView.
 */
package com.torberio.activity.topic.callback;

import com.torberio.activity.topicPlus.bean.TopicDiscussContentResponse;

public interface TopicDiscussContentView {
    void setTopicDiscussContent(TopicDiscussContentResponse response);
}
