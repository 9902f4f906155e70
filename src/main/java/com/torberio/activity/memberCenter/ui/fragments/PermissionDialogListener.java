/*
 * Handles the confirm button of the storage-permission dialog built in getNewData by asking the
 * hosting BaseActivity for WRITE_EXTERNAL_STORAGE. It keeps the fragment and the remote page so
 * that PermissionResultCallback can finish the merge.
 */
package com.torberio.activity.memberCenter.ui.fragments;

import android.Manifest;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.util.ArrayList;

class PermissionDialogListener implements MaterialDialog.ButtonClickCallback {

    final MyCollectFragment fragment;
    final ArrayList list;

    PermissionDialogListener(MyCollectFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // The same hint is shown with the permission request and passed on for the go-to-settings
        // prompt. The cast relies on getNewData having checked that the activity is a
        // BaseActivity.
        String hint = fragment.context.getResources().getString(R.string.permission_write_collect_hint);
        ((BaseActivity) fragment.activity).
            showPermissionDialog(hint,
                new PermissionResultCallback(this, hint),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


}
