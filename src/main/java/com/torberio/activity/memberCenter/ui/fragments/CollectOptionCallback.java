/*
 * Removes the long-pressed collect whatever dialog entry was chosen, because which is not read.
 * Local rows are deleted through the collect content provider, and the list is then reloaded from
 * the provider. Remote rows are reported to the server through EventReporter.
 * CollectRemoveCallback updates the list when the reply arrives, using the stored position.
 */
package com.torberio.activity.memberCenter.ui.fragments;

import android.content.ContentUris;
import android.net.Uri;
import android.view.View;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;

class CollectOptionCallback implements MaterialDialog.ListCallback {

    final CollectItemListener listener;
    private final boolean isLocal;
    private final HashMap item;
    final int position;

    CollectOptionCallback(CollectItemListener listener, boolean isLocal, HashMap item, int position) {
        this.listener = listener;
        this.isLocal = isLocal;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        if (isLocal) {
            // colectID is the provider row id written by loadCollectList as a decimal string. It
            // is appended to the collectlib URI; for example, 42 gives …/collectlib/42.
            int collectID = Integer.parseInt((String) item.get("colectID"));
            Uri theUri = ContentUris.withAppendedId(Uri.parse("content://com.torberio.activity.provider.collectprovider/collectlib"), collectID);
            Logger.d(listener.fragment.logTag, listener.fragment.logTag + "-theUri-" + theUri.toString());
            int ret = listener.fragment.activity.getContentResolver().delete(theUri, null, null);
            Logger.d(listener.fragment.logTag, listener.fragment.logTag + "-ret-" + ret);
            // ret is the number of deleted rows; at 0 nothing changes and no toast appears.
            if (ret > 0) {
                ToastUtils.show(listener.fragment.getResources().getString(R.string.setting_collect_remove));

                // The list is reloaded from the provider instead of dropping the row at position.
                // An empty result falls to showError, which shows the empty view only while the
                // fragment's isRefreshing is set.
                ArrayList<HashMap<String, String>> collectList = listener.fragment.loadCollectList();
                if (listener.fragment.collectAdapter != null && collectList != null && collectList.size() > 0) {
                    listener.fragment.collectAdapter.setData(collectList);
                    listener.fragment.collectAdapter.notifyDataSetChanged();
                    listener.fragment.newsListFragment.setVisibility(View.VISIBLE);
                    listener.fragment.tvNoData.setVisibility(View.GONE);
                    listener.fragment.ivNoData.setVisibility(View.GONE);
                } else {
                    listener.fragment.showError("");
                }
            }
        } else {
            String colType;
            // articleType must be present. The mapping is 99 to "3", 16 to "9" and anything else
            // to "0"; the values "7" and "0" are passed unchanged.
            if (((String) item.get("articleType")).equals("99")) {
                colType = "3";
            } else if (((String) item.get("articleType")).equals("16")) {
                colType = "9";
            } else {
                colType = "0";
            }
            EventReporter.getInstance().reportEvent((String) item.get("fileID"), colType, "7", "0", new CollectRemoveCallback(this));
        }
    }
}
