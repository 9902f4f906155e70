/*
 * Runs after the class chips have been laid out and folds them to their first two flex lines when
 * there are more. foldItems moves the rest into foldedClassList, the more text gets the down icon
 * and a FoldToggleListener, and isExpanded is set true. With two or fewer lines the more text is
 * hidden instead. Nothing happens if the activity is null or finishing, or the fragment is
 * detached.
 */
package com.torberio.activity.baoliao.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.flexbox.FlexLine;
import com.torberio.activity.R;

import java.util.ArrayList;
import java.util.List;

class ClassFoldRunnable implements Runnable {
    final TipOffClassCallback callback;
    final ArrayList classList;

    ClassFoldRunnable(TipOffClassCallback baseCallback, ArrayList fkList) {
        this.callback = baseCallback;
        this.classList = fkList;
    }

    @Override
    public void run() {
        if (callback.fragment.activity == null || callback.fragment.activity.isFinishing() || callback.fragment.isDetached())
            return;
        List<FlexLine> flexLines = callback.fragment.flexLayoutManager.getFlexLines();
        if (flexLines.size() <= 2) {
            callback.fragment.classMoreText.setVisibility(View.GONE);
            return;
        }
        callback.foldItems(flexLines, classList);
        Drawable drawable = callback.fragment.getResources().getDrawable(R.drawable.btn_down_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        callback.fragment.classMoreText.setCompoundDrawables(null, null, drawable, null);
        callback.fragment.isExpanded = true;
        callback.fragment.classMoreText.setVisibility(View.VISIBLE);
        callback.fragment.classMoreText.setOnClickListener(new FoldToggleListener(this, flexLines));
    }
}
