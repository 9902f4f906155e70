/*
 * Presenter contract: attach or detach one EPaperView, and start loading.
 */
package com.torberio.activity.digital.mvp.presenter;

import com.torberio.activity.digital.mvp.view.EPaperView;

public interface Presenter<T> {

    void attachView(EPaperView<T> view);

    void detachView();

    void start();

}
