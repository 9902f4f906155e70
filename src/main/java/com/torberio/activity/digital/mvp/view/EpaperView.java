package com.torberio.activity.digital.mvp.view;

/**
 * The e-paper screen as EpaperHistoryPresenter drives it: the loading state, then the loaded
 * papers (null after an error) with the page index they were asked for.
 */
public interface EpaperView<T> {

    void setLoading(boolean isLoading);

    void showEpaper(T paper, int pageIndex);
}
