package com.torberio.activity.mvp.view.base;

/**
 * The loading and error callbacks that every screen driven by a presenter implements.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();
}
