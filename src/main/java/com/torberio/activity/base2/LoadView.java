package com.torberio.activity.base2;

/**
 * Base of the screens' MVP view interfaces: the presenters call these around every request, to
 * show the loading state, end it, and show a network or server error.
 */
public interface LoadView {

    void showLoading();

    void hideLoading();

    void showNetError();

    void showError(String msg);
}
