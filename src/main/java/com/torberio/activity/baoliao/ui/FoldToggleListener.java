/*
 * Switches the class chips between folded and full on each tap of the more text. When isExpanded
 * is true it appends foldedClassList back to the shown classes, which restores their old order;
 * otherwise it folds again using the flex lines ClassFoldRunnable read. It then flips isExpanded
 * and shows the up icon while the full list is shown and the down icon while folded.
 */
package com.torberio.activity.baoliao.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.flexbox.FlexLine;
import com.torberio.activity.R;

import java.util.List;

class FoldToggleListener implements View.OnClickListener {
    final ClassFoldRunnable runnable;
    final List flexItems;

    FoldToggleListener(ClassFoldRunnable runnable, List list) {
        this.runnable = runnable;
        this.flexItems = list;
    }

    @Override
    public void onClick(View view) {
        if (runnable.callback.fragment.isExpanded) {
            runnable.classList.addAll(runnable.callback.fragment.foldedClassList);
            runnable.callback.fragment.classAdapter.replaceData(runnable.classList, false);
        } else {
            runnable.callback.foldItems((List<FlexLine>) flexItems, runnable.classList);
        }
        runnable.callback.fragment.isExpanded = !runnable.callback.fragment.isExpanded;
        Drawable drawable = runnable.callback.fragment.getResources().getDrawable(!runnable.callback.fragment.isExpanded ? R.drawable.btn_up_icon : R.drawable.btn_down_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        runnable.callback.fragment.classMoreText.setCompoundDrawables(null, null, drawable, null);
    }
}
