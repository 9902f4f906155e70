/*
 * Fades views in and out through one shared, stateless instance; hide removes the view from layout
 * with GONE only after its fade ends, and both methods ignore a null view.
 */
package com.torberio.activity.util;

import android.view.View;

/**
 * 视图的淡入显示与淡出隐藏。
 */
public class ViewAnimator {

    private static final ViewAnimator INSTANCE = new ViewAnimator();

    public static ViewAnimator getInstance() {
        return INSTANCE;
    }

    public void show(final View view, int durationMs) {
        if (view == null) {
            return;
        }
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // Clears any listener left on the view's animator so that it does not fire for this
        // fade-in.
        view.animate().alpha(1f).setDuration(durationMs).setListener(null).start();
    }

    public void hide(final View view, int durationMs) {
        if (view == null) {
            return;
        }
        view.animate().alpha(0f).setDuration(durationMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
