/*
 * Builds each ViewPager page by inflating the layout the subclass picks, then calls onItemCreated
 * and onBindItem with the column index and item. The adapter registers itself as the pager's
 * page-change listener and turns pager positions into column indices through getRealPosition. It
 * keeps holders for live pages keyed by pager position, and it forwards scroll and select events
 * to the overridable hooks. Callers must call setItems and then refreshPages, because setItems
 * alone does not notify the pager or the indicator.
 */
package com.torberio.activity.flyCard.adapterniubility;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目 ViewPager 的适配器：每页按 getLayoutId 建视图，交给子类绑定；选中页同步到圆点指示器。
 * 打开 loop 且多于一页时页面循环（位置 % 栏目数即栏目下标）。
 */
public abstract class ColumnLoopAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * When looping is on, the pager gets items.size() times this many pages, so 3 columns make
     * 3000 pages.
     */
    private static final int LOOP_PAGES = 1000;
    public ViewPager pager;
    private SimpleIndicatorView indicator;
    private final List<T> items = new ArrayList<>();
    /**
     * Keyed by pager position, not column index: with looping, pages 1 and 4 of 3 columns are both
     * column 1 but have separate holders.
     */
    private final SparseArray<ColumnViewHolder> holders = new SparseArray<>();
    private boolean loop;
    /**
     * Set only by onScrollStateChanged, and passed to onScrolled on each pageScrolled callback.
     */
    private boolean userDragging;

    public ColumnLoopAdapter(ViewPager pager, SimpleIndicatorView indicator) {
        this.pager = pager;
        this.indicator = indicator;
        // Registering in the constructor means every adapter instance hears its pager's events
        // from creation on.
        pager.addOnPageChangeListener(this);
    }

    public abstract int getLayoutId(int position, T item);

    public abstract void onItemCreated(ColumnViewHolder viewHolder, int position, T item);

    public abstract void onBindItem(ColumnViewHolder viewHolder, int position, T item);

    /**
     * 选中一页；子类覆盖时先调 super 同步指示器
     */
    public void onItemSelected(ColumnViewHolder viewHolder, int position, T item) {
        if (indicator != null) {
            indicator.setCurrentPosition(position);
        }
    }

    /**
     * ViewPager 的滚动状态：0 空闲 1 按下拖动 2 松手滑动
     */
    public void onScrollStateChanged(int state) {
        // Only the dragging state counts as true, so userDragging is false both while the page
        // settles after release and while idle.
        userDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
    }

    public void onScrolled(int position, float positionOffset, int positionOffsetPixels, boolean userDragging) {
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Copies into the adapter's own list and treats null as empty. This does not notify the pager,
     * so call refreshPages afterwards.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 数据换过之后重建各页并更新指示器
     */
    public void refreshPages() {
        notifyDataSetChanged();
        if (indicator != null) {
            indicator.setCount(items.size());
            // The indicator shows the column index, not the pager position, and falls back to 0
            // when there are no items.
            indicator.setCurrentPosition(items.isEmpty() ? 0 : getRealPosition(pager.getCurrentItem()));
        }
        // 第一页不会触发 onPageSelected，这里补一次
        if (!items.isEmpty()) {
            // The current item is captured now and the select call is posted, so the hook runs on
            // a later main-thread turn with the position as it was at refresh time.
            final int current = pager.getCurrentItem();
            pager.post(new Runnable() {
                @Override
                public void run() {
                    onPageSelected(current);
                }
            });
        }
    }

    private boolean isLooping() {
        // A single column never loops, so getCount returns 1 and the pager cannot swipe to copies
        // of the same page.
        return loop && items.size() > 1;
    }

    public int getRealPosition(int position) {
        // Example: 3 columns and pager position 1004 give 1004 % 3 = 2. This also holds when
        // looping is off, because the position is then already below the size.
        return items.isEmpty() ? 0 : position % items.size();
    }

    @Override
    public int getCount() {
        return isLooping() ? items.size() * LOOP_PAGES : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The layout and both hooks receive the column index, but the holder is stored under the
        // pager position so that destroyItem, which gets the pager position, can remove it.
        int real = getRealPosition(position);
        T item = items.get(real);
        View view = LayoutInflater.from(container.getContext()).inflate(getLayoutId(real, item), container, false);
        ColumnViewHolder holder = new ColumnViewHolder(view);
        // The view is added to the container before the hooks run. The view itself is returned as
        // the key object, which is why isViewFromObject compares the two directly.
        container.addView(view);
        holders.put(position, holder);
        onItemCreated(holder, real, item);
        onBindItem(holder, real, item);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        holders.remove(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 数据刷新时重建所有页
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        onScrolled(getRealPosition(position), positionOffset, positionOffsetPixels, userDragging);
    }

    @Override
    public void onPageSelected(int position) {
        if (items.isEmpty()) {
            return;
        }
        int real = getRealPosition(position);
        // The holder is looked up by pager position, so it is null when that page is not currently
        // instantiated. Subclasses overriding onItemSelected must allow for a null holder.
        onItemSelected(holders.get(position), real, items.get(real));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        onScrollStateChanged(state);
    }
}
