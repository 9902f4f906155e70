/*
 * Vertical ticker on a ViewFlipper with at most two children that swap roles. Setting an adapter
 * registers this view for data changes, and every change rebuilds from page 0. A second child and
 * the flip timer are added only when there is more than one page. Before each flip the hidden
 * child is bound to the next page, and the flipper then slides it in from below while the shown
 * child leaves upward.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Vertical news ticker: the pages come from a {@link MarqueeAdapter}, and every few seconds the
 * next one rolls in from below. Two views take turns; the adapter fills the incoming one.
 */
public class XMarqueeView extends ViewFlipper implements MarqueeAdapter.OnDataChangedListener {

    /**
     * Time in ms between flips; DURATION is the length of each slide animation.
     */
    private static final int INTERVAL = 3000;
    private static final int DURATION = 600;

    private MarqueeAdapter adapter;
    private int position;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming view moves from one own height below its place up to its place; the
        // outgoing one moves from its place to one own height above.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(DURATION);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setAdapter(MarqueeAdapter adapter) {
        this.adapter = adapter;
        // The adapter must not be null, since it is dereferenced here before the null checks in
        // onDataChanged.
        adapter.setOnDataChangedListener(this);
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        stopFlipping();
        removeAllViews();
        position = 0;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        View first = adapter.createView(this);
        // Page 0 has no earlier view, so the same view is passed as both the target and the
        // current one.
        adapter.bindView(first, first, 0);
        addView(first);
        if (adapter.getCount() > 1) {
            addView(adapter.createView(this));
            startFlipping();
        }
    }

    @Override
    public void showNext() {
        if (adapter == null || getChildCount() < 2) {
            return;
        }
        View current = getCurrentView();
        // Wraps the child index; with two children this is always the one not on screen.
        View next = getChildAt((getDisplayedChild() + 1) % getChildCount());
        // Pages cycle independently of the two children; with 3 pages the order is 0, 1, 2, 0, …
        position = (position + 1) % adapter.getCount();
        adapter.bindView(next, current, position);
        super.showNext();
    }
}
