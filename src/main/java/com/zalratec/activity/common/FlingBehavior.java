/*
 * AppBarLayout behavior that rewrites the consumed flag of a nested fling before passing it to the
 * default handling.
 */
package com.zalratec.activity.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ScrollingView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // 向上快速滑动或列表未回到顶部时，视为已消费，避免AppBarLayout展开
        if (target instanceof ScrollingView) {
            ScrollingView scrollView = (ScrollingView) target;
            // Example: a downward fling (velocityY -2000) on a list already at offset 0 sets
            // consumed to false, even if the child reported it consumed. Targets that are not a
            // ScrollingView keep the flag they came with.
            if (velocityY > 0 || scrollView.computeVerticalScrollOffset() > 0) {
                consumed = true;
            } else {
                consumed = false;
            }
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
