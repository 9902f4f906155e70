package com.torberio.activity.presenter;

import com.torberio.activity.welcome.presenter.BasePresenter;

/**
 * Declares no members of its own and only satisfies the BasePresenter type.
 */
public final class EmptyPresenter implements BasePresenter {
}
