/*
 * Connects the paper list load to an attached view. start asks EPaperRepository for the list and
 * turns its callbacks into loading, data and error calls on the view. attachView must be called
 * before start for results to be shown. Each callback checks for a null view, so detaching while
 * the request runs just drops the result.
 */
package com.torberio.activity.digital.mvp.presenter;

import com.torberio.activity.digital.callback.EPaperRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.epaperhistory.bean.EPaperResponse;
import com.torberio.activity.digital.mvp.view.EPaperView;

public class EPaperPresenter implements Presenter<EPaperResponse> {

    private EPaperView<EPaperResponse> view;

    @Override
    public void start() {
        EPaperRepository.getInstance().loadEpapers(new ResultCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                }
            }

            @Override
            public void onSuccess(EPaperResponse ePaperResponse) {
                if (view != null) {
                    view.setLoading(false);
                    view.setView(ePaperResponse);
                }
            }

            @Override
            public void onError(EPaperResponse ePaperResponse) {
                if (view != null) {
                    view.setLoading(false);
                    // The repository passes no error detail, so a bare Throwable is sent to the
                    // view.
                    view.showError(new Throwable());
                }
            }
        }, null);
    }

    @Override
    public void attachView(EPaperView<EPaperResponse> view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
