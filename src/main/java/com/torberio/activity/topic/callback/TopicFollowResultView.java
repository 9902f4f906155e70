/*
 * Receives a follow outcome as text; TopicFollowPresenter sends the raw body, or an empty string
 * on failure.
 */
package com.torberio.activity.topic.callback;

import com.torberio.activity.base2.LoadView;

public interface TopicFollowResultView extends LoadView {
    void followResult(String result,int type);
}
