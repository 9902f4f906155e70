package com.torberio.activity.column.presenter;

import com.torberio.activity.column.view.ServiceColumnsView;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.welcome.presenter.BasePresenter;

import retrofit2.Call;

/**
 * Loads service columns. retryCount limits appToken retries to 3 per instance and is never reset
 * here.
 */
public class ServiceColumnsPresenter implements BasePresenter {
    ServiceColumnsView view;
    Call call;
    public ServiceColumnsPresenter(ServiceColumnsView view) {

        this.view = view;
    }

    @Override
    public void detach() {

    }
    /**
     * Cancels and clears call when one exists, and always clears view. A later response then
     * finds view null.
     */
    public void  release(){
        if(call!=null){
            call.cancel();
            call = null;
        }
        view = null;
    }
    public int retryCount = 0;

    public void  loadColumns(int userCheckAppToken){
        RequestManager.getInstance().fetchAppToken(new ServiceColumnsRequestCallback(this,userCheckAppToken));
    }
}
