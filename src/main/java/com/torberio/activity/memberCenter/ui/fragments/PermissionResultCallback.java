/*
 * Receives the outcome of the storage-permission request. On success it repeats getNewData's
 * granted branch: it points collectUri at the collect provider and merges local rows into the
 * list. On error it asks the activity to send the user to settings with the hint.
 */
package com.torberio.activity.memberCenter.ui.fragments;

import android.content.Intent;

import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.provider.CollectProvider;

class PermissionResultCallback implements ResultCallback<Boolean> {

    final PermissionDialogListener dialogListener;
    private final String hint;

    PermissionResultCallback(PermissionDialogListener dialogListener, String hint) {
        this.dialogListener = dialogListener;
        this.hint = hint;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Boolean result) {
        // The Boolean result is not read; any success call loads the local rows.
        Intent intent = dialogListener.fragment.activity.getIntent();
        intent.setData(CollectProvider.CONTENT_URI);
        //动作为PICK
        intent.setAction("android.intent.action.PICK");
        dialogListener.fragment.collectUri = intent.getData();
        // Local rows are appended to collectList, which already holds the remote page set by
        // getNewData, so the visible list is updated a second time.
        dialogListener.fragment.refreshCollectList(dialogListener.list);

    }

    @Override
    public void onError(Boolean result) {
        ((BaseActivity) dialogListener.fragment.activity).onPermissionsGoSetting(hint);
    }

}
