/*
 * Lays out a scrolling row or column for a looping tab bar, with a LinearSnapHelper that settles
 * one item at the centre. attach records the starting centre, scrolls there and installs a scroll
 * listener; after the first layout, onLayoutCompleted nudges that item exactly to the centre. The
 * listener reports drag offsets while the user scrolls and, once both the drag and the snap have
 * settled, reports the centred item as selected if it differs from centerPosition. Each layout and
 * scroll step passes every child's distance from the centre, measured in item sizes, to the
 * ItemTransformer.
 */
package com.torberio.activity.flyCard.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊式 tab 栏的 LayoutManager：一行排开，停下时总有一项居中（LinearSnapHelper）。
 * tab 适配器把 itemCount 个栏目循环重复，位置从 START_POSITION 向两边展开，position % itemCount 即栏目下标。
 * centerPosition 是页面认定的选中位置：页面自己滚动 tab 栏时先设置它；只有用户拖动 tab 栏停在另一项上时
 * 才回调 onItemSelected。
 */
public class GalleryLayoutManager2 extends LinearLayoutManager {

    /**
     * 初始选中位置，远离两端，这样 tab 栏两个方向都能滚动
     */
    public static final int START_POSITION = Integer.MAX_VALUE / 2;

    public interface OnItemSelectedListener {
        /**
         * isLeftSelect 新选中的在原来选中的左边
         */
        void onItemSelected(RecyclerView recyclerView, View item, int position, boolean isLeftSelect);

        /**
         * 用户拖动 tab 栏时每次滚动的距离 offsetX；停下时 offsetX 为 0
         */
        void onItemScrolled(RecyclerView recyclerView, View item, int position, int offsetX, boolean isMoveLeft);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    public interface OnScrollOffsetListener {
        /**
         * scrollOffset 居中项离中心的距离，position 居中项对应的栏目下标
         */
        void onScrollOffset(int scrollOffset, int position);
    }

    public interface ItemTransformer {
        /**
         * fraction 子项中心离中心的距离，以子项宽（高）计，居中为 0，左（上）负右（下）正
         */
        void transformItem(GalleryLayoutManager2 layoutManager, View item, float fraction);
    }

    public int centerPosition;

    private final int itemCount;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private OnScrollOffsetListener onScrollOffsetListener;
    private int pendingCenter = RecyclerView.NO_POSITION;
    private boolean userScrolling;

    /**
     * No context is passed to the parent; itemCount is raised to at least 1 so the modulo
     * operations never divide by zero.
     */
    public GalleryLayoutManager2(int orientation, int itemCount) {
        super(null, orientation, false);
        this.itemCount = Math.max(itemCount, 1);
    }

    /**
     * 绑定到 RecyclerView，并把 selectedPosition 所在栏目的第一栏居中
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        // Rounds down to a multiple of itemCount, the copy of the first column within that cycle.
        // Example: itemCount 4 and selectedPosition 10 give 10 - 2 = 8, column index 0.
        centerPosition = selectedPosition - selectedPosition % itemCount;
        // Remembered so onLayoutCompleted can centre the item once its size is known;
        // scrollToPosition alone only brings it into view.
        pendingCenter = centerPosition;
        scrollToPosition(centerPosition);
        // The scroll target is already pending when the manager is attached, so the first layout
        // starts at that position.
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only a finger drag marks the scroll as the user's; scrolls started in code, such
                // as smoothScrollToPosition, never set the flag and so never produce
                // onItemSelected.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolling = true;
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onScrollStateChanged(rv, newState);
                }
                // 松手后 SnapHelper 还会滚动对齐，等它也停下（getScrollState 为 IDLE）才算选定
                if (newState != RecyclerView.SCROLL_STATE_IDLE || rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                        || !userScrolling) {
                    return;
                }
                // Cleared before the listeners run, so the next scroll started in code is not
                // taken for the user's.
                userScrolling = false;
                View center = findCenterView();
                if (center == null || onItemSelectedListener == null) {
                    return;
                }
                int position = getPosition(center);
                // A zero offset tells the listener the drag has ended, even when the same item
                // stays centred.
                onItemSelectedListener.onItemScrolled(rv, center, position, 0, false);
                if (position != centerPosition) {
                    // Compares adapter positions. Example: centerPosition 8 and a new centre 7
                    // gives isLeftSelect true.
                    boolean isLeftSelect = position < centerPosition;
                    centerPosition = position;
                    onItemSelectedListener.onItemSelected(rv, center, position, isLeftSelect);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Uses the offset along the layout's axis; a zero move reports nothing.
                int offset = getOrientation() == HORIZONTAL ? dx : dy;
                View center = findCenterView();
                if (offset == 0 || center == null) {
                    return;
                }
                int position = getPosition(center);
                if (userScrolling && onItemSelectedListener != null) {
                    // Drag progress reaches the selection listener only during a user drag;
                    // isMoveLeft is true exactly when the offset is positive.
                    onItemSelectedListener.onItemScrolled(rv, center, position, offset, offset > 0);
                }
                if (onScrollOffsetListener != null) {
                    // The offset listener hears every scroll, whether user or code driven, with
                    // the centred item's distance in pixels and its column index.
                    onScrollOffsetListener.onScrollOffset(distanceToCenter(center), position % itemCount);
                }
            }
        });
    }

    public View findCenterView() {
        // LinearSnapHelper picks the child whose centre is closest to the middle; with no children
        // the result is null.
        return snapHelper.findSnapView(this);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setOnScrollOffsetListener(OnScrollOffsetListener onScrollOffsetListener) {
        this.onScrollOffsetListener = onScrollOffsetListener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Applying transforms after each layout gives children placed by that layout their
        // transform too.
        transformChildren();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // 第一次布局后才知道子项大小，再把初始项移到正中
        final View view = pendingCenter == RecyclerView.NO_POSITION ? null : findViewByPosition(pendingCenter);
        if (view != null && recyclerView != null) {
            pendingCenter = RecyclerView.NO_POSITION;
            final int distance = distanceToCenter(view);
            // Posted so the scroll runs after the current layout pass finishes, using the distance
            // measured now.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (getOrientation() == HORIZONTAL) {
                        recyclerView.scrollBy(distance, 0);
                    } else {
                        recyclerView.scrollBy(0, distance);
                    }
                }
            });
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Transforms follow each scroll step so they track the position continuously.
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // Same as the horizontal case, for a vertical bar.
        transformChildren();
        return scrolled;
    }

    /**
     * 平滑滚动到 position 并让它停在正中
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Aligns centres instead of edges. Example: box 0..1000 and item 700..900 give 500
                // - 800 = -300, moving the item 300px toward the start.
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * 子项中心到 RecyclerView 中心的距离，正数表示在右（下）边
     */
    private int distanceToCenter(View child) {
        if (getOrientation() == HORIZONTAL) {
            // Centre of the area inside the padding. Example: width 1000 with paddings 40 and 60
            // gives 40 + 900 / 2 = 490; a child spanning 400..600 then returns 10, just right of
            // centre.
            int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - center;
        }
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2 - center;
    }

    private void transformChildren() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            // Children with zero size are skipped so the fraction is never a division by zero.
            // Example: a 200px-wide child whose centre is 300px right of centre gets 1.5.
            if (size > 0) {
                itemTransformer.transformItem(this, child, (float) distanceToCenter(child) / size);
            }
        }
    }
}
