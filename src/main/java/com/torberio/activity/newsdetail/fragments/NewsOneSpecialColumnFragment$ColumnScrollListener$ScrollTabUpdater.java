package com.torberio.activity.newsdetail.fragments;

import android.view.View;

import com.torberio.activity.R;

/**
 * Posted to the UI thread from onScroll; shows or hides the sticky top tab bar depending on how
 * far the list has scrolled.
 */
class NewsOneSpecialColumnFragment$ColumnScrollListener$ScrollTabUpdater implements java.lang.Runnable
{
    final int firstVisibleItem;
    final NewsOneSpecialColumnFragment$ColumnScrollListener listener;

    @Override
    public void run() {
        View firstChild = listener.fragment.lvSpecial.getChildAt(0);
        // An empty list has no child to measure, so nothing is updated and the stored positions
        // are kept.
        if(firstChild == null)
            return;
        int tabBottom = listener.fragment.tabLayout.getBottom();
        int firstPosition = listener.fragment.lvSpecial.getFirstVisiblePosition();
        int childTop = firstChild.getTop();
        firstChild.getHeight();
        // tab 底部上移 40dp 作为顶部悬停 tab 的显示临界点
        int stickyTop = tabBottom - (int)(0.5F + 40F * listener.fragment.getActivity().getApplication().getResources().getDisplayMetrics().density);
        // With exactly one tab the sticky bar is left as it is; null tabItems skips it too, while
        // zero tabs still enters.
        if(listener.fragment.tabItems != null && listener.fragment.tabItems.size() != 1)
        {
            int color;
            // Near the top the sticky bar is hidden. Example: at density 2.0, 40dp is 80px, so
            // with tabBottom 300 it hides while the first child is less than 220px off and
            // position is at most 1.
            if(Math.abs(childTop) < stickyTop && firstPosition <= 1)
            {
                listener.fragment.topTabLayout.setVisibility(8);
                listener.fragment.top_tabLayoutParent.setVisibility(8);
                listener.fragment.lvSpecial.scrollBy(0, 0);
                listener.fragment.refreshState = 0;
                color = R.color.item_bg_color_dark;
                if(!listener.fragment.app.isDarkMode)
                    color = R.color.transparent;
                listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().getColor(color));
            } else
            if(firstPosition >= 1)
            {
                color = R.color.item_bg_color_dark;
                if(!listener.fragment.app.isDarkMode)
                    color = R.color.white;
                listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().getColor(color));
                listener.fragment.topTabLayout.setVisibility(0);
                listener.fragment.top_tabLayoutParent.setVisibility(0);
            }
        }
        listener.fragment.topTabLayout.postInvalidate();
        listener.fragment.lvSpecial.postInvalidate();
        // Remembers this pass's offset and first position for the next scroll event.
        listener.fragment.listPosition = childTop;
        listener.firstVisibleItem = firstVisibleItem;
    }

    NewsOneSpecialColumnFragment$ColumnScrollListener$ScrollTabUpdater(NewsOneSpecialColumnFragment$ColumnScrollListener columnScrollListener, int firstVisibleItem)
    {
        listener = columnScrollListener;
        this.firstVisibleItem = firstVisibleItem;
    }
}
