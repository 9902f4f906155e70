/*
 * Callback a view implements to receive comments for a discussion, either replacing what it shows
 * or appending a further page.
 */
package com.torberio.activity.topic.callback;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.topicPlus.bean.MyTopicCommentBean;

import java.util.ArrayList;

public interface TopicCommentView extends LoadView {
    void showComments(ArrayList<MyTopicCommentBean> topicCommentBeen, String discussId);

    void appendComments(ArrayList<MyTopicCommentBean> topicCommentBeen, String discussId);
}
