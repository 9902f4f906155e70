/*
 * Requests the sub-columns of one column id through RequestManager and hands the parent column and
 * its list to a ViewPagerColumnsView; detach starts the request.
 */
package com.torberio.activity.column.presenter;

import android.content.Context;

import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.view.ViewPagerColumnsView;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.galvovex.common.util.Logger;

import java.util.ArrayList;

public class ServiceColumnPresenter implements BasePresenter {
    private Context context;

    private ViewPagerColumnsView view;
    private String columnId;


    public ServiceColumnPresenter(Context context, String columnId, ViewPagerColumnsView view) {
        this.context = context;
        this.view = view;
        this.columnId = columnId;
    }

    @Override
    public void detach() {
        loadViewPagerColumns();
    }

    /**
     * 根据传入的columnId 请求此栏目下的二级栏目
     */
    private void loadViewPagerColumns() {
        RequestManager.getInstance().getColumns(columnId, "", new ResultCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errMsg) {
                // On error the view gets an empty NewColumn and an empty list, so each request
                // ends with exactly one answer.
                view.hideLoading();
                view.getServiceViewPagerColumns(new NewColumn(), new ArrayList<NewColumn>());
            }

            @Override
            public void onSuccess(String json) {
                Logger.debug("getColumn", "-getServiceViewPagerNewsListColumns-result-:" + json);
                ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(json);
                // If parsing fails, the view gets an empty column and list, as on error.
                if (columnsResponse != null && columnsResponse.columns != null) {

                    // Only the list is checked here, so the parent column passed on may be null.
                    view.getServiceViewPagerColumns(columnsResponse.column, columnsResponse.columns);

                } else {
                    view.getServiceViewPagerColumns(new NewColumn(), new ArrayList<NewColumn>());
                }
                // Loading hides after either parse outcome.
                view.hideLoading();

            }
        });
    }
}
