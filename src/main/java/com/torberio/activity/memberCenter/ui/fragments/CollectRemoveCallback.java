/*
 * Completes a remote removal started by CollectOptionCallback. It reaches the fragment through the
 * option callback and its item listener, and edits the fragment's collectList directly by index
 * before handing it back to the adapter.
 */
package com.torberio.activity.memberCenter.ui.fragments;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.digital.callback.ResultCallback;

/**
 * Handles the server reply to removing a remote collect. The row at the stored position is dropped
 * even when isSuccess() is false; only onError leaves the list unchanged.
 */
class CollectRemoveCallback implements ResultCallback<EventResponse> {

    private final CollectOptionCallback optionCallback;

    CollectRemoveCallback(CollectOptionCallback optionCallback) {
        this.optionCallback = optionCallback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(EventResponse result) {
        // Only the toast text depends on isSuccess().
        if (result.isSuccess()) {
            ToastUtils.show(optionCallback.listener.fragment.getResources().getString(R.string.setting_collect_remove));
        } else {
            ToastUtils.show(optionCallback.listener.fragment.getResources().getString(R.string.base_save_fail));
        }
        //更新列表
        optionCallback.listener.fragment.collectList.remove(optionCallback.position);
        // The shortened list goes back to the adapter. The index was captured at long press, so
        // collectList must not change in between, or a different row is removed.
        optionCallback.listener.fragment.collectAdapter.setData(optionCallback.listener.fragment.collectList);
        optionCallback.listener.fragment.collectAdapter.notifyDataSetChanged();

        //空的话显示特定图片。
        if (optionCallback.listener.fragment.collectList.size() == 0) {
            // showError shows the empty view only while isRefreshing is set.
            optionCallback.listener.fragment.showError("");
        }
    }

    @Override
    public void onError(EventResponse result) {
        // The list is left as it was; only a failure toast appears.
        ToastUtils.show(optionCallback.listener.fragment.getResources().getString(R.string.base_save_fail));
    }


}
