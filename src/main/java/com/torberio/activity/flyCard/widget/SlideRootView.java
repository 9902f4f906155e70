/*
 * Hosts the card deck. This RelativeLayout builds one SlideRecyclerview, stretches it to fill the
 * layout, lifts it to make room for the stacked offsets and gives it a SlideLayoutManager.
 * setAdapter then binds the adapter together with an ItemTouchHelper driven by a
 * SlideTouchCallback. Callers reach that callback through the public touchCallback field to give
 * it a context and listener.
 */
package com.torberio.activity.flyCard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.torberio.activity.flyCard.FlyCardUtils;
import com.torberio.activity.flyCard.adapter.FlyCardAdapter;
import com.torberio.activity.util.DensityUtils;

public class SlideRootView extends RelativeLayout {

    private SlideRecyclerview recyclerView;

    public SlideLayoutManager layoutManager;
    public SlideTouchCallback<?> touchCallback;
    private ItemTouchHelper touchHelper;

    public SlideRootView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        recyclerView = new SlideRecyclerview(getContext());
        addView(getSlideRecyclerview());

        // The cards behind the front one are translated down by up to (visibleCount - 1) offsets,
        // so the list's top margin is reduced by that many offsets, less one pixel. With
        // visibleCount 3 and a 10px offset, a top margin of 0 becomes -19.
        int offset = DensityUtils.dp2px(getContext(), FlyCardUtils.offsetDp);
        int margin =   (FlyCardUtils.visibleCount - 1);
        // addView has just given the child this RelativeLayout's default params, which is why the
        // cast holds.
        LayoutParams layoutParams = (LayoutParams) getSlideRecyclerview().getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin - margin * offset + 1, layoutParams.rightMargin, layoutParams.bottomMargin);
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        getSlideRecyclerview().setLayoutParams(layoutParams);

        layoutManager = new SlideLayoutManager();
        getSlideRecyclerview().setLayoutManager(layoutManager);
    }

    public SlideRecyclerview getSlideRecyclerview() {
        return recyclerView;
    }

    public void setAdapter(FlyCardAdapter<?, ?> adapter) {
        getSlideRecyclerview().setAdapter(adapter);

        // A fresh callback is made for each adapter, and any earlier helper is detached first so
        // that two helpers never handle touches on the same list. The new callback has no context
        // or listener until setContextAndListener is called on touchCallback.
        touchCallback = new SlideTouchCallback<>(adapter);
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(getSlideRecyclerview());
    }

    public SlideRootView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public SlideRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }
}
