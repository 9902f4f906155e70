/*
 * Presenter that loads e-paper issues through the EPaperRepository singleton and forwards them to
 * an attached EpaperView. attachView must come before loadPaper for results to show, and setFilter
 * supplies the CountCallback that is passed with each request. After detachView, later callbacks
 * drop their results, while paper still keeps the last success.
 */
package com.torberio.activity.digital.presenter;

import com.torberio.activity.digital.callback.CountCallback;
import com.torberio.activity.digital.callback.EPaperRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.mvp.view.EpaperView;
import com.torberio.activity.digital.epaperhistory.bean.EPaperResponse;

/**
 * 数字报历史
 */

public class EpaperHistoryPresenter implements EpaperPresenter {
    private EpaperView view;
    private int pageIndex;
    private String date;
    private CountCallback filter;
    EPaperResponse paper;



    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void loadPaper(final int page, String date) {
        this.pageIndex = page;
        this.date = date;
        // The callbacks read the pageIndex field when they fire, so each one reports the page
        // stored by the latest loadPaper call.
        EPaperRepository.getInstance().loadEpapers(new ResultCallback<EPaperResponse>() {
            @Override
            public void onSuccess(EPaperResponse data) {
                paper = data;
                if (view != null) {
                    view.setLoading(false);
                    view.showEpaper(data, pageIndex);
                }
            }

            @Override
            public void onError(EPaperResponse error) {
                if (view != null) {
                    view.setLoading(false);
                    // A failure reuses showEpaper with null data for the current page.
                    view.showEpaper(null, pageIndex);
                }
            }

            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                }
            }
        }, filter);
    }

    @Override
    public void attachView(EpaperView view) {
        this.view = view;
    }

    public void setFilter(CountCallback filter) {
        this.filter = filter;
    }
}
