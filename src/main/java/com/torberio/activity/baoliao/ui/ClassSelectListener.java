/*
 * Applies a tapped class chip as the list filter: it marks the chip selected, stores its id in
 * classId, and calls autoRefresh so onRefresh reloads from cursor 0 with that class. skipNextLoad
 * is set first so that this refresh does not also reload the class list.
 */
package com.torberio.activity.baoliao.ui;

import android.view.View;

import com.torberio.activity.baoliao.adapter.TipOffClassAdapter;
import com.torberio.activity.home.model.TipOffClassBean;

class ClassSelectListener implements TipOffClassAdapter.OnItemClickListener {
    final TipOffClassCallback callback;

    ClassSelectListener(TipOffClassCallback classCallback) {
        this.callback = classCallback;
    }

    @Override
    public void onItemClick(View v, int position, TipOffClassBean data) {
        callback.fragment.skipNextLoad = true;
        callback.fragment.classAdapter.selectedId = data.id;
        callback.fragment.classAdapter.notifyDataSetChanged();
        callback.fragment.classId = data.id;
        callback.fragment.refreshLayout.autoRefresh();
    }
}
