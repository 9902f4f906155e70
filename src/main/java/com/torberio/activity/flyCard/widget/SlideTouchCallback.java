/*
 * Turns upward swipes on the front card into item removal and animates the cards behind it while
 * the front card moves. ItemTouchHelper consults getMovementFlags and the thresholds during a
 * gesture and calls onChildDraw for each frame. onChildDraw reuses the FlyCardUtils offset and
 * scale step that SlideLayoutManager uses, so the deck moves out of its rest pose smoothly.
 * onSwiped removes the item so the layout manager restacks, and most other overrides only log and
 * defer to the base class. onChildDraw converts the offset with the context stored by
 * setContextAndListener.
 */
package com.torberio.activity.flyCard.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.common.util.Logger;
import com.torberio.activity.flyCard.FlyCardUtils;
import com.torberio.activity.flyCard.adapter.FlyCardAdapter;
import com.torberio.activity.util.DensityUtils;

import java.util.List;

public class SlideTouchCallback<T extends FlyCardAdapter<?, ?>> extends ItemTouchHelper.Callback {

    private SwipeListener listener;
    
    /**
     * Both values start as null. The listener is checked for null at each use, while the context
     * is passed straight to DensityUtils.dp2px in onChildDraw.
     */
    public void setContextAndListener(Context context, SwipeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private Context context;

    /**
     * Its item list decides whether swiping is allowed, and removeItem on it drops the swiped
     * card.
     */
    public T adapter;

    public SlideTouchCallback(T adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        Logger.d("SlideItemTouchHelperCallback", "onSelectedChanged---------------------------------------");

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        Logger.d("SlideItemTouchHelperCallback", "canDropOver---------------------------------------");

        return super.canDropOver(recyclerView, current, target);
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder viewHolder, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
        Logger.d("SlideItemTouchHelperCallback", "chooseDropTarget---------------------------------------");

        return super.chooseDropTarget(viewHolder, dropTargets, curX, curY);
    }

    /**
     * Reports the end of the interaction to the listener, then lets the base class reset the
     * released view.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Logger.d("SlideItemTouchHelperCallback", "clearView---------------------------------------");
        if (null != listener) {
            listener.onInteractionEnd();
        }

        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        Logger.d("SlideItemTouchHelperCallback", "convertToAbsoluteDirection-----------flags:" + flags + "    layoutDirection:" + layoutDirection);

        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        Logger.d("SlideItemTouchHelperCallback", "getAnimationDuration---------------------------------------");

        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public int getBoundingBoxMargin() {
        Logger.d("SlideItemTouchHelperCallback", "getBoundingBoxMargin---------------------------------------");

        return super.getBoundingBoxMargin();
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        Logger.d("SlideItemTouchHelperCallback", "getMoveThreshold---------------------------------------");

        return super.getMoveThreshold(viewHolder);
    }

    /**
     * There are no drag directions and only UP as a swipe direction, so reordering never starts
     * and only an upward gesture can dismiss a card.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Logger.d("SlideItemTouchHelperCallback", "getMovementFlags---------------------------------------");

        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.UP);
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        Logger.d("SlideItemTouchHelperCallback", "getSwipeEscapeVelocity---------------------------------------");

        return super.getSwipeEscapeVelocity(defaultValue);
    }

    /**
     * A card counts as swiped once it has moved 0.2 of its own size. On a 1000px tall card, an
     * upward move of 200px dismisses it on release.
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return 0.2f;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        Logger.d("SlideItemTouchHelperCallback", "getSwipeVelocityThreshold---------------------------------------");

        return super.getSwipeVelocityThreshold(defaultValue);
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        Logger.d("SlideItemTouchHelperCallback", "interpolateOutOfBoundsScroll---------------------------------------");

        return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
    }

    /**
     * A deck of exactly one item cannot be swiped away. With no adapter, or any other item count,
     * the base class decides.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        boolean enable = super.isItemViewSwipeEnabled();
        if (adapter != null) {
            if (adapter.getItems().size() == 1) {
                return false;
            }
        }
        Logger.d("SlideItemTouchHelperCallback", "isItemViewSwipeEnabled---------------------------------------");
        return enable;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        Logger.d("SlideItemTouchHelperCallback", "isLongPressDragEnabled---------------------------------------");

        return super.isLongPressDragEnabled();
    }

    /**
     * Runs for each drawn frame while a card is moved, and calls onDrawStart every time, not once
     * per gesture.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      // Any exception while restacking is swallowed, so super.onChildDraw below still moves the
      // dragged card.
      try {
          Logger.d("SlideItemTouchHelperCallback", "onChildDraw---------------------------------------");

          if (null != listener)
              listener.onDrawStart();

          //拖动系数(值在0至1之间)
          float dragScale = (float) Math.hypot(dX, dY) / ((float) recyclerView.getWidth() / 2f);
          dragScale = dragScale > 1 ? 1 : dragScale;

          final int visibleCount = FlyCardUtils.visibleCount;
          final int offsetPx = DensityUtils.dp2px(context, FlyCardUtils.offsetDp);

          int count = recyclerView.getChildCount();
          int size = adapter.getItems().size();
          for (int position = 0; position < count; position++) {//卡片堆叠
              // Every child except the last is a card behind the front one. The last child, added
              // last by SlideLayoutManager, is treated as the card being swiped.
              if (position != count - 1) {

                  // 缩放系数，translateYCount传入一个的差值，让卡片在初始堆叠状态之间来回移动
                  float scale;
                  int translateYCount;
                  // Same depth rule as the layout manager: depth counts from visibleCount when
                  // there are more items than fit, otherwise from the child count.
                  if (size > visibleCount) {
                      scale = 1 - (visibleCount - position - 1) * FlyCardUtils.scaleStep + FlyCardUtils.scaleStep * dragScale;
                      translateYCount = (visibleCount - position - 1);
                  } else {
                      scale = 1 - (count - position - 1) * FlyCardUtils.scaleStep + FlyCardUtils.scaleStep * dragScale;
                      translateYCount = (count - position - 1);
                  }
                  // At dragScale 0 this is the rest pose. At 1, each card has grown by one
                  // scaleStep and risen by one offset, exactly into the slot in front of it. With
                  // a 10px offset and dragScale 0.5, a card two steps back moves from 20px to
                  // 15px.
                  float translateY = offsetPx * translateYCount - offsetPx * dragScale;
                  View view = recyclerView.getChildAt(position);
                  view.setScaleX(scale);
                  view.setTranslationY(translateY);
                  Logger.d("helperCallBack", "   indexView:" + position + "    scalex:" + scale + "  y:" + translateY);
                  // Restores cards faded earlier, so a card coming forward is visible.
                  if (view.getAlpha() <= 0) {
                      view.setAlpha(1);
                  }

              } else { //滑动
                  //计算透明度
                  View view = recyclerView.getChildAt(position);
                  // Fades the front card with vertical distance. On a 1000px tall list, an upward
                  // move of 400px gives alpha 0.6, and alpha reaches 0 at the full height; the
                  // height check avoids dividing by zero before measurement.
                  if (view != null) {
                      int height = recyclerView.getMeasuredHeight();
                      if (height > 0) {
                          float alpha = 1.0f - Math.abs(dY) / (float) height;
                          if (alpha < 0.0f) {
                              alpha = 0.0f;
                          }
                          view.setAlpha(alpha);
                      }
                  }
              }
          }
      } catch (Exception ignored) {}

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Logger.d("SlideItemTouchHelperCallback", "onChildDrawOver---------------------------------------");

        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Logger.d("SlideItemTouchHelperCallback", "onMove---------------------------------------");

        // Reordering is not supported, so a move always reports failure.
        return false;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        Logger.d("SlideItemTouchHelperCallback", "onMoved---------------------------------------");

        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Logger.d("SlideItemTouchHelperCallback", "onSwiped---------------------------------------");

        if (adapter != null) {
            // The swiped card's layout position is read before the adapter changes. The item is
            // then removed, and notifyDataSetChanged forces a full relayout so SlideLayoutManager
            // rebuilds the stack from the remaining items. After that, the adapter is told the
            // direction and the removed position.
            int position = viewHolder.getLayoutPosition();
            adapter.removeItem(position);
            adapter.notifyDataSetChanged();
            adapter.isSwipeEnabled(direction);
            adapter.onItemSwiped(position);
        }

        // The listener hears onInteractionEnd here as well as from clearView.
        if (null != listener) {
            listener.onInteractionEnd();
        }
    }

    /**
     * Callbacks for the host: onDrawStart fires on each onChildDraw frame, and onInteractionEnd
     * fires when a card is released or swiped away.
     */
    public interface SwipeListener {
        void onDrawStart();

        void onInteractionEnd();
    }
}
