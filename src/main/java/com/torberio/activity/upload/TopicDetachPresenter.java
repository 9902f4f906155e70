/*
 * Holds a TopicDetachView and lets the caller release it; it sends no requests, and its detach
 * does nothing.
 */
package com.torberio.activity.upload;

import com.torberio.activity.topic.callback.TopicDetachView;
import com.torberio.activity.welcome.presenter.BasePresenter;

/**
 * 话题页的presenter
 *
 */
public final class TopicDetachPresenter implements BasePresenter {

    private TopicDetachView view;

    public TopicDetachPresenter(TopicDetachView view) {
        this.view = view;
    }

    @Override
    public void detach() {
    }

    /**
     * Clearing the reference here, which detach() does not do, stops the presenter from keeping
     * the screen reachable.
     */
    public final void detachView() {
        if (view != null) {
            view = null;
        }
    }
}
