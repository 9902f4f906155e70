/*
 * Decides, after each list scroll, whether the pinned top tab bar is shown. It bases this on how
 * far the list's first child has moved relative to the main tab bar. It then records the first
 * child's top and the scrolled item index.
 */
package com.torberio.activity.newsdetail;

import android.view.View;

import com.torberio.activity.R;

class TabSyncRunnable
  implements Runnable
{
  final ColumnScrollListener scrollListener;
  final int scrollY;
  
  TabSyncRunnable(ColumnScrollListener columnScrollListener, int i)
  {
    this.scrollListener = columnScrollListener;
    this.scrollY = i;
  }
  
  @Override
  public void run()
  {
    View firstChild = this.scrollListener.activity.lvSpecial.getChildAt(0);
    // With no laid-out child there is nothing to measure, so nothing is updated, including the
    // stored positions.
    if (firstChild == null) {
      return;
    }
    int bottom = this.scrollListener.activity.tabLayout.getBottom();
    int firstVisiblePosition = this.scrollListener.activity.lvSpecial.getFirstVisiblePosition();
    int top = firstChild.getTop();
    firstChild.getHeight();
    // bottom of the tab layout minus 40dp
    int threshold = bottom - (int)(this.scrollListener.activity.getApplication().getResources().getDisplayMetrics().density * 40.0F + 0.5F);
    // Example: density 3 and a tab bar bottom of 400 px give 40 * 3 + 0.5 = 120.5, truncated to
    // 120, so threshold is 280. With one tab or a null tabList, the bar's visibility is left
    // alone.
    if ((this.scrollListener.activity.tabList != null) && (this.scrollListener.activity.tabList.size() != 1))
    {
      int darkColor = R.color.item_bg_color_dark;
      // Near the list top the pinned bar is hidden; once past the first item it is shown.
      if ((Math.abs(top) < threshold) && (firstVisiblePosition <= 1))
      {
        this.scrollListener.activity.topTabLayout.setVisibility(View.GONE);
        this.scrollListener.activity.top_tabLayoutParent.setVisibility(View.GONE);
        this.scrollListener.activity.lvSpecial.scrollBy(0, 0);
        this.scrollListener.activity.isFirst = 0;
        this.scrollListener.activity.topTabLayout.setBackgroundColor(this.scrollListener.activity.getResources().getColor(!this.scrollListener.activity.readApp.isDarkMode ? R.color.transparent : darkColor));
      }
      else if (firstVisiblePosition >= 1)
      {
        // This branch is reached at position 1 or later once the first child is past the
        // threshold; at position 0 past it, neither branch runs and the bar keeps its state.
        this.scrollListener.activity.topTabLayout.setBackgroundColor(this.scrollListener.activity.getResources().getColor(!this.scrollListener.activity.readApp.isDarkMode ? R.color.white : darkColor));
        this.scrollListener.activity.topTabLayout.setVisibility(View.VISIBLE);
        this.scrollListener.activity.top_tabLayoutParent.setVisibility(View.VISIBLE);
      }
    }
    this.scrollListener.activity.topTabLayout.postInvalidate();
    this.scrollListener.activity.lvSpecial.postInvalidate();
    this.scrollListener.activity.scrollState = top;
    this.scrollListener.scrollY = this.scrollY;
  }
}
