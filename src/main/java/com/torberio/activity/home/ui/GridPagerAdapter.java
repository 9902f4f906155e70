/*
 * Serves a list of GridView pages to a ViewPager. setPages replaces the whole list and notifies
 * the pager. instantiateItem adds the stored view to the container and returns that same view as
 * the page's key, and destroyItem removes it again.
 */
package com.torberio.activity.home.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    /**
     * Owned by the adapter: setPages copies the caller's views into it rather than keeping the
     * caller's list.
     */
    private List<GridView> pages = new ArrayList<>();

    GridPagerAdapter() {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) pages.get(position));
        return pages.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return -2;// POSITION_NONE：notifyDataSetChanged() 时重建所有页面
    }

   @Override
   public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    void setPages(List<GridView> pages) {
        if (this.pages.size() > 0) {
            this.pages.clear();
        }

        this.pages.addAll(pages);
        this.notifyDataSetChanged();
    }
}
