package com.torberio.activity.widget.RollViewPager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages of a {@link RollPagerView}. With more than one item the pages loop: the pager's
 * positions run far past the item count and each maps to position % count.
 */
public abstract class RollPagerAdapter extends PagerAdapter {

    /** How many times the items repeat on each side of the start. */
    private static final int LOOPS = 500;

    protected final RollPagerView rollPagerView;
    private final SparseArray<View> cache = new SparseArray<>();

    public RollPagerAdapter(RollPagerView rollPagerView) {
        this.rollPagerView = rollPagerView;
    }

    /** Number of real pages. */
    public abstract int getItemCount();

    /** The view of a real page. */
    public abstract View createItemView(ViewGroup container, int position);

    /** True keeps each page's view once made, instead of making it again when it returns. */
    protected abstract boolean usesCache();

    boolean loops() {
        return getItemCount() > 1;
    }

    /** The pager position where the loop starts, on the first real page. */
    int startPosition() {
        return loops() ? getItemCount() * LOOPS : 0;
    }

    @Override
    public int getCount() {
        return loops() ? getItemCount() * LOOPS * 2 : getItemCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int real = position % getItemCount();
        View view = usesCache() ? cache.get(real) : null;
        if (view == null || view.getParent() == container) {
            view = createItemView(container, real);
            if (usesCache()) {
                cache.put(real, view);
            }
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        cache.clear();
        super.notifyDataSetChanged();
    }
}
