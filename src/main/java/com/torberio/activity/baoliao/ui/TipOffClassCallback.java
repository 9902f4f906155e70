/*
 * Receives the class list for the fragment and drives the chip row. onSuccess stores the list in
 * topClassList, shows the row, builds the flexbox layout and adapter on first use or updates their
 * data after that, and posts ClassFoldRunnable after 200ms unless skipNextLoad is set. foldItems
 * is shared by that runnable and FoldToggleListener, and onStart and onError do nothing.
 */
package com.torberio.activity.baoliao.ui;

import android.view.View;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.FlexLine;
import com.torberio.activity.baoliao.adapter.TipOffClassAdapter;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.TipOffClassBean;

import java.util.ArrayList;
import java.util.List;

class TipOffClassCallback implements ResultCallback<ArrayList<TipOffClassBean>> {
    final BaoliaoListFragment fragment;

    TipOffClassCallback(BaoliaoListFragment baoliaoListFragment) {
        this.fragment = baoliaoListFragment;
    }

    @Override public void onStart() {
    }

    @Override public void onSuccess(ArrayList<TipOffClassBean> data) {
        fragment.topClassList = data;
        // topClassList is stored before this check, so the help icon sees null or empty results
        // too.
        if (data == null || data.size() <= 0)
            return;
        if (fragment.classParentLayout != null)
            fragment.classParentLayout.setVisibility(View.VISIBLE);
        else
            return;
        if (fragment.classAdapter == null) {
            fragment.flexLayoutManager = new FlexboxLayoutManager(fragment.context);
            fragment.flexLayoutManager.setFlexDirection(0);
            fragment.flexLayoutManager.setJustifyContent(0);
            fragment.classRecycler.setLayoutManager(fragment.flexLayoutManager);
            fragment.classAdapter = new TipOffClassAdapter(true, 4, data, fragment.context);
            fragment.classRecycler.setAdapter(fragment.classAdapter);
            fragment.classAdapter.setItemClickListener(new ClassSelectListener(this));
        } else {
            fragment.classAdapter.updateData(data, true);
        }
        if (!fragment.skipNextLoad) {
            // The delay gives the recycler a layout pass, so getFlexLines reflects the new chips
            // when ClassFoldRunnable reads them.
            fragment.activity.getWindow().peekDecorView().postDelayed(new ClassFoldRunnable(this, data), 200);
        }
        // Cleared after every successful load, whether or not folding was posted.
        fragment.skipNextLoad = false;
    }

    @Override public void onError(ArrayList<TipOffClassBean> data) {
    }

    final void foldItems(List<FlexLine> flexLines, ArrayList<TipOffClassBean> classData) {
        fragment.foldedClassList.clear();
        // Items from the first index of the third flex line to the end move to foldedClassList.
        // Example: 10 classes with the third line starting at 6 keep 0-5 shown and fold 6-9. With
        // fewer than three lines removed is 0 and every class would move, but both callers pass
        // only three or more.
        int removed = flexLines.size() >= 3 ? flexLines.get(2).getFirstIndex() : 0;
        // 从该位置起的分类全部移入折叠列表
        for (int index = 0; index < classData.size(); index ++) {
            if (index == removed) {
                fragment.foldedClassList.add(classData.get(index));
                // After a removal index steps back, so the next item slides into the same index
                // and is removed too; the folded items keep their order.
                classData.remove(index);
                index--;
            }
        }
        fragment.classAdapter.updateData(classData, false);
    }
}
