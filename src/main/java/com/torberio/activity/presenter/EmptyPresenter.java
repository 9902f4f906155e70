package com.torberio.activity.presenter;

import com.torberio.activity.welcome.presenter.BasePresenter;

/**
 * Has nothing to start or release and only satisfies the BasePresenter type.
 */
public final class EmptyPresenter implements BasePresenter {

    @Override
    public void detach() {
    }
}
