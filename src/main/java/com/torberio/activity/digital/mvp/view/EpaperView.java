package com.torberio.activity.digital.mvp.view;

import com.torberio.activity.digital.epaperhistory.bean.EPaperResponse;

/**
 * The e-paper screen as EpaperHistoryPresenter drives it: the loading state, then the loaded
 * papers (null after an error) with the page index they were asked for.
 */
public interface EpaperView<T> {

    void setLoading(boolean isLoading);

    /**
     * The screens that show the loaded papers themselves override this; the e-paper fragments
     * load their pages on their own and only use the loading state.
     */
    default void showEpaper(EPaperResponse paper, int pageIndex) {
    }
}
