package com.torberio.activity.column.presenter;

import com.torberio.activity.column.view.SunColumnsView;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.welcome.presenter.BasePresenter;

import retrofit2.Call;

/**
 * Loads sun columns, with the same 3-retry appToken limit. On detach the pending call is cancelled
 * and the view is released.
 */
public class SunColumnsPresenter implements BasePresenter {
    SunColumnsView view;
    Call call;
    public SunColumnsPresenter(SunColumnsView view) {

        this.view = view;
    }

    @Override
    public void detach() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        view = null;
    }

    public int retryCount = 0;

    public void  loadSunColumns(int userCheckAppToken){
        RequestManager.getInstance().fetchAppToken(new SunColumnsRequestCallback(this,userCheckAppToken));
    }
}
