/*
 * Lays out a deck of cards for a RecyclerView. Every item view is centred in the list, and depth
 * is shown only through a downward translation and a narrower horizontal scale. The frontmost card
 * is added last, so it is drawn on top. At most FlyCardUtils.visibleCount of the last adapter
 * positions are placed, and each pass also writes the card size into the shared FlyCardUtils
 * fields. SlideTouchCallback later animates the same translation and scale while the front card is
 * dragged.
 */
package com.torberio.activity.flyCard.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.flyCard.FlyCardUtils;
import com.torberio.activity.util.DensityUtils;

public class SlideLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Every pass rebuilds the stack from scratch. Current children go to scrap so that
        // getViewForPosition below can reuse them, and any position outside the new range is not
        // added back.
        detachAndScrapAttachedViews(recycler);
        int visibleCount = FlyCardUtils.visibleCount;
        int maxCount = getItemCount();
        // First adapter position to show. With 10 items and visibleCount 3 this is 7, so positions
        // 7, 8 and 9 are stacked with 9 in front. With fewer items than visibleCount it clamps to
        // 0 and every item is shown.
        int bottom = maxCount - visibleCount;
        if (bottom < 0) {
            bottom = 0;
        }
        final boolean moreThanMaxCount = maxCount > visibleCount;
        if (moreThanMaxCount) {//卡片数量大于设置的数量
            for (int position = bottom, offset = 0; position < maxCount; position++, offset++) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChild(view, 0, 0);
                int width = getDecoratedMeasuredWidth(view);
                int height = getDecoratedMeasuredHeight(view);
                // Each card is centred in the list; the deck offsets come from translation, not
                // from these bounds.
                int left = (int) ((getWidth() - width) / 2f);
                int top = (int) ((getHeight() - height) / 2f);
                // Shared static size, overwritten by each card in turn, so it ends up holding the
                // size of the frontmost card.
                FlyCardUtils.itemHeight = height;
                FlyCardUtils.itemWidth = width;

                layoutDecorated(view, left, top, left + width, top + height);
                final int measuredHeight = view.getMeasuredHeight();
                final int offsetPx = DensityUtils.dp2px(view.getContext(), FlyCardUtils.offsetDp);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // A MATCH_PARENT card is shortened to leave room for the offsets of the cards
                // behind it. The child has already been measured and laid out above, so the new
                // height only applies on a later layout pass.
                if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.height = measuredHeight - (visibleCount + 1) * offsetPx;
                    view.setLayoutParams(layoutParams);
                }

                //卡片纵向间距
                int item = visibleCount - offset - 1;
                float translateY = offsetPx * item;

                //已布局的所有卡片的位移
                if (offset != visibleCount - 1) {
                    view.setTranslationY(translateY);
                } else {
                    view.setTranslationY(0);
                }
                //已布局的所有卡片的缩放
                view.setScaleX(1 - item * FlyCardUtils.scaleStep);

                // A card faded to alpha 0 during a swipe keeps that alpha when the recycler hands
                // it back, so it is made opaque again here.
                if (view.getAlpha() <= 0) {
                    view.setAlpha(1);
                }
            }
        } else {//卡片数量<=设置的数量
            for (int position = bottom, offset = 0; position < maxCount; position++, offset++) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChild(view, 0, 0);
                int width = getDecoratedMeasuredWidth(view);
                int height = getDecoratedMeasuredHeight(view);
                int left = (int) ((getWidth() - width) / 2f);
                int top = (int) ((getHeight() - height) / 2f);
                FlyCardUtils.itemHeight = height;
                FlyCardUtils.itemWidth = width;

                layoutDecorated(view, left, top, left + width, top + height);
                final int measuredHeight = view.getMeasuredHeight();
                final int offsetPx = DensityUtils.dp2px(view.getContext(), FlyCardUtils.offsetDp);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.height = measuredHeight - (visibleCount + 1) * offsetPx;
                    view.setLayoutParams(layoutParams);
                }

                //卡片纵向间距
                int item = maxCount - offset - 1;
                float translateY = offsetPx * item;

                //已布局的所有卡片的位移
                if (offset != maxCount - 1) {
                    view.setTranslationY(translateY);
                } else {
                    view.setTranslationY(0);
                }
                //已布局的所有卡片的缩放
                view.setScaleX(1 - item * FlyCardUtils.scaleStep);

                if (view.getAlpha() <= 0) {
                    view.setAlpha(1);
                }
            }
        }
    }
}
