/*
 * Requests one column group's columns through RequestManager and passes the parsed
 * ColumnsResponse, errors and loading state to a ColumnsView. cancelRequests drops the view, so
 * callbacks that arrive later skip every view call, and it also cancels the pending request.
 */
package com.torberio.activity.column.presenter;

import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.view.ColumnsView;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import retrofit2.Call;

public class ColumnPresenter  implements BasePresenter{

    private Call[] columnCalls;
    private ColumnsView view;
    private Call call;

    /**
     * Cancels only the first element of the call array, plus the call field if it is set.
     */
    public void cancelRequests() {
        if (view != null) {
            view = null;
        }
        if (columnCalls != null && columnCalls.length > 0) {
            if (columnCalls[0] != null) {

                columnCalls[0].cancel();
            }
        }
        if (call!=null){
            call.cancel();
        }

    }

    public ColumnPresenter(ColumnsView view) {
        this.view = view;
    }

    private ArrayList<NewColumn> columns = new ArrayList<>();

    /**
     * 服务的频道
     */
    public void loadServiceColumns(int groupId) {
        // The returned call array is kept so cancelRequests can cancel it, and every callback
        // checks the view for null.
        columnCalls = RequestManager.getInstance().getColumns(String.valueOf(groupId), "", new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onError(String errMsg) {
                if (view != null) {
                    view.showError(errMsg);
                }
            }

            @Override
            public void onSuccess(String json) {
                ColumnsResponse response = ColumnsResponse.objectFromData(json);
                // A reply that does not parse hands the raw JSON text to showError.
                if (response != null) {
                    if (view != null) {
                        view.onColumnsLoaded(response);
                        view.hideLoading();
                    }
                } else {
                    if (view != null) {
                        view.showError(json);
                    }
                }

            }
        });
    }


    /**
     * Does nothing; requests are cancelled through cancelRequests.
     */
    @Override
    public void detach() {

    }

}
