/*
 * Topic list callbacks; TopicDiscussListPresenter calls onTopicListLoaded with the paging state
 * before showTopicList.
 */
package com.torberio.activity.topic.callback;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.topicPlus.bean.TopicListBean;

public interface TopicListView extends LoadView {
    //call showTopicList(null) if error happens
    void showTopicList(TopicListBean response);

    /**
     * The presenter passes true when a page held 10 or more items, and the last item's topic id,
     * or false and 0 for an empty page.
     */
    void onTopicListLoaded(boolean canLoadMore, int paramsLastTopicId, TopicListBean mTopicListBean);
}
