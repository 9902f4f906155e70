/*
 * Base adapter for the card stack, keeping three lists: allData in load order, showing as the
 * cards still in the stack with the top card last, and removed as swiped cards in swipe order.
 * removeItem moves a card from showing to removed; onItemSwiped then reports the new top card and
 * either asks for more data or signals the end; resetItems rebuilds showing from allData minus
 * removed. The item count is the size of showing, so RecyclerView positions index into showing.
 */
package com.torberio.activity.flyCard.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片堆叠列表的适配器基类。showing 是还没划走的卡片，最后一项在最上面（SlideLayoutManager 把最大位置画在顶层）；
 * 划走的卡片按先后放进 removed，下拉时可以取回最近划走的一张。
 */
public abstract class FlyCardAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * 剩下的卡片不多于这个数时请求下一页
     */
    protected static final int LOAD_MORE_THRESHOLD = 3;

    protected final List<T> allData = new ArrayList<>();
    protected final List<T> showing = new ArrayList<>();
    /**
     * Used as a stack: the most recently swiped card is its last element.
     */
    protected final List<T> removed = new ArrayList<>();
    protected SlideActionListener slideActionListener;

    public interface SlideActionListener {
        /**
         * 顶上一张被划走，data 是新露出来的顶部卡片（没有了为 null）
         */
        void onSwiped(int position, Object data);

        void onSwipeStart();

        void onLoadMore(Object data);

        void onItemRemoved(Object data);

        void onAllSwiped();
    }

    public void setSlideActionListener(SlideActionListener listener) {
        this.slideActionListener = listener;
    }

    /**
     * 堆叠里的卡片，供 SlideTouchCallback 判断和移除
     */
    public List<T> getItems() {
        // Returns the same live list as getShowingData, so callers that change it change the stack
        // itself.
        return showing;
    }

    public List<T> getShowingData() {
        return showing;
    }

    public List<T> getRemovedData() {
        return removed;
    }

    public List<T> getAllData() {
        return allData;
    }

    /**
     * 顶部卡片；没有卡片时为 null
     */
    public T getTopItemData() {
        return showing.isEmpty() ? null : showing.get(showing.size() - 1);
    }

    /**
     * 最近划走的一张；没有时为 null
     */
    public T getPreviousItem() {
        return removed.isEmpty() ? null : removed.get(removed.size() - 1);
    }

    /**
     * 把位置 position 的卡片移出堆叠，记入已划走
     */
    public void removeItem(int position) {
        // Out-of-range positions are ignored, so a stale position after the list shrank does
        // nothing.
        if (position < 0 || position >= showing.size()) {
            return;
        }
        T item = showing.remove(position);
        // Appending keeps swipe order, which getPreviousItem relies on to return the latest swiped
        // card.
        removed.add(item);
        if (slideActionListener != null) {
            slideActionListener.onItemRemoved(item);
        }
    }

    /**
     * 这个方向（ItemTouchHelper 的方向常量）能否划走卡片：只接受向上划
     */
    public boolean isSwipeEnabled(int direction) {
        // Only ItemTouchHelper.UP counts; left, right and down swipes are refused.
        return direction == androidx.recyclerview.widget.ItemTouchHelper.UP;
    }

    /**
     * 一张卡片划走之后：通知新的顶部卡片，剩得不多时要下一页，全部划完时通知
     */
    public void onItemSwiped(int position) {
        if (slideActionListener == null) {
            return;
        }
        // Runs after removal, so getTopItemData already gives the card now on top, or null when
        // the stack is empty.
        slideActionListener.onSwiped(position, getTopItemData());
        if (showing.isEmpty()) {
            slideActionListener.onAllSwiped();
        } else if (showing.size() <= LOAD_MORE_THRESHOLD) {
            // With LOAD_MORE_THRESHOLD 3, every swipe that leaves 1 to 3 cards calls onLoadMore
            // again, passing the last item of allData, or null when allData is empty.
            slideActionListener.onLoadMore(allData.isEmpty() ? null : allData.get(allData.size() - 1));
        }
    }

    /**
     * 按全部数据重建堆叠：去掉已划走的，第一条放在最上面
     */
    public void resetItems() {
        showing.clear();
        // Walking allData backwards puts its first item last in showing, that is on top. Example:
        // allData [a, b, c] with b removed gives showing [c, a] and top card a.
        for (int i = allData.size() - 1; i >= 0; i--) {
            T item = allData.get(i);
            // contains uses equals, so an item equal to a removed one is left out as well.
            if (!removed.contains(item)) {
                showing.add(item);
            }
        }
    }

    /**
     * 把已划走的第 index 张放回堆叠顶部
     */
    public void showItemAt(int index) {
        if (index < 0 || index >= removed.size()) {
            return;
        }
        T item = removed.remove(index);
        // Removing it first keeps it from appearing twice in showing; adding it last makes it the
        // top card.
        showing.remove(item);
        showing.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return showing.size();
    }
}
