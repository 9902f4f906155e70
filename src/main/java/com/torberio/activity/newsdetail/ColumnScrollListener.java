/*
 * Stops an off-screen video and keeps two tab bars in step with the column list as it scrolls.
 * Each scroll first checks where the adapter's header and footer sit in the window. It then picks
 * a tab by matching the first visible item against each tab's stored start row. Last, it hands
 * that item index to a TabSyncRunnable. The isScroll flag, set by onScrollStateChanged, decides
 * whether the list position or the activity's currentTabIndex drives the tab selection.
 */
package com.torberio.activity.newsdetail;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.galvovex.common.util.Logger;

import java.util.HashMap;

class ColumnScrollListener
  implements AbsListView.OnScrollListener
{
  private int selectedPos;
  final NewsColumnActivity activity;
  private SparseArray itemCache;
  int scrollY;
  
  ColumnScrollListener(NewsColumnActivity activity)
  {
    this.activity = activity;
    this.itemCache = new SparseArray(0);
    this.scrollY = 0;
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // stop the playing video once its view has left the window
    if ((this.activity.newsAdapter != null) && (this.activity.newsAdapter.isPlaying()))
    {
      View topView = this.activity.newsAdapter.getHeaderView();
      if (topView != null)
      {
        int[] location = new int[2];
        topView.getLocationInWindow(location);
        // A window y at or below zero means the header's top has reached the window top, and a y
        // at or past screenHeight means it is below the screen; either one releases the player,
        // and isTop records which end it left by.
        if ((location[1] <= 0) || (location[1] >= this.activity.screenHeight))
        {
          this.activity.newsAdapter.releaseBigPlayer();
          this.activity.isTop = true;
          Logger.log("newsColumnListFragment adapter onScroll", "\u5411\u4e0a\u6ed1\u52a8 \u4e0d\u53ef\u89c1\u4e86\uff0c\u5c06\u5176\u6b63\u5728\u64ad\u653e\u7684\u89c6\u9891\u5173\u95ed\u6389");
        }
      }
      View bottomView = this.activity.newsAdapter.getFooterView();
      if (bottomView != null)
      {
        int[] location = new int[2];
        bottomView.getLocationInWindow(location);
        if (location[1] >= this.activity.screenHeight)
        {
          this.activity.newsAdapter.releaseBigPlayer();
          this.activity.isTop = false;
          Logger.log("newsColumnListFragment adapter onScroll", "\u5411\u4e0b\u6ed1\u52a8 \u4e0d\u53ef\u89c1\u4e86\uff0c\u5c06\u5176\u6b63\u5728\u64ad\u653e\u7684\u89c6\u9891\u5173\u95ed\u6389");
        }
      }
    }
    // Each tabList entry must map "pos" to an Integer start row, in ascending order. Example with
    // starts 0, 5, 12: firstVisibleItem 7 falls in [5, 12), so tab 1 is selected; 15 matches only
    // the last-tab check, so tab 2 is selected; 0 resets both bars to tab 0.
    for (int index = 0; index < this.activity.tabList.size(); index++)
    {
      if (firstVisibleItem == 0)
      {
        this.selectedPos = 0;
        this.activity.tabLayout.setScrollPosition(0, 0.0F, true);
        this.activity.topTabLayout.setScrollPosition(this.selectedPos, 0.0F, true);
      }
      else
      {
        int next = index + 1;
        if (next < this.activity.tabList.size())
        {
          // Until a drag or fling has been seen, both bars stay on currentTabIndex instead of
          // following the list.
          if (this.activity.isScroll)
          {
            if ((firstVisibleItem >= ((Integer)((HashMap)this.activity.tabList.get(index)).get("pos")).intValue())
                && (firstVisibleItem < ((Integer)((HashMap)this.activity.tabList.get(next)).get("pos")).intValue()))
            {
              this.selectedPos = (Integer)((HashMap)this.activity.tabList.get(index)).get("pos");
              this.activity.tabLayout.setScrollPosition(index, 0.0F, true);
              this.activity.topTabLayout.setScrollPosition(index, 0.0F, true);
            }
          }
          else
          {
            this.activity.tabLayout.setScrollPosition(this.activity.currentTabIndex, 0.0F, true);
            this.activity.topTabLayout.setScrollPosition(this.activity.currentTabIndex, 0.0F, true);
          }
        }
        else if (index == this.activity.tabList.size() - 1)
        {
          ((Integer)((HashMap)this.activity.tabList.get(index)).get("pos")).intValue();
          if (firstVisibleItem >= ((Integer)((HashMap)this.activity.tabList.get(index)).get("pos")).intValue())
          {
            this.selectedPos = (Integer)((HashMap)this.activity.tabList.get(index)).get("pos");
            this.activity.tabLayout.setScrollPosition(index, 0.0F, true);
            this.activity.topTabLayout.setScrollPosition(index, 0.0F, true);
          }
        }
      }
    }
    // onScroll arrives on the UI thread, so runOnUiThread runs the sync at once; firstVisibleItem
    // is passed along and ends up in scrollY.
    if (view.getChildAt(0) != null) {
      this.activity.runOnUiThread(new TabSyncRunnable(this, firstVisibleItem));
    }
  }
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Values 1 and 2 are the touch-scroll and fling states; idle leaves isScroll unchanged, and
    // this listener only ever sets it to true.
    if ((scrollState == 2) || (scrollState == 1)) {
      this.activity.isScroll = true;
    }
  }
}
