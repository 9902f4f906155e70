// Stand-in for the refused com.lancewu:graceviewpager library: a PagerAdapter over a list that
// builds each page with instantiateItemView and fills it with bindItemView.
package com.lancewu.graceviewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class GracePagerAdapter<T> extends PagerAdapter {

    private final List<T> items;
    private final SparseArray<View> views = new SparseArray<>();
    private int currentPosition = -1;

    public GracePagerAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract View instantiateItemView(ViewGroup container, T item, int position);

    /** isNearby: 这一页不是当前页 */
    protected abstract void bindItemView(View itemView, T item, int position, boolean isNearby);

    /** 对已建出的每一页重新调用 bindItemView */
    public void rebindItemViews() {
        for (int i = 0; i < views.size(); i++) {
            int position = views.keyAt(i);
            if (position < items.size()) bindItemView(views.valueAt(i), items.get(position), position, position != currentPosition);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T item = items.get(position);
        View view = instantiateItemView(container, item, position);
        container.addView(view);
        views.put(position, view);
        bindItemView(view, item, position, position != currentPosition);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (views.get(position) == object) views.remove(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentPosition = position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
