/*
 * Contract for e-paper presenters: load a page for a date, and attach or detach the view.
 */
package com.torberio.activity.digital.presenter;

import com.torberio.activity.digital.mvp.view.EpaperView;

public interface EpaperPresenter<T> {

    void loadPaper(int pageIndex, String date);

    void attachView(EpaperView<T> refresh);

    void detachView();
}
