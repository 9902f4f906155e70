/*
 * Keeps the special-topic page's scroll-driven UI in step with the list. Each onScroll records the
 * first visible row on the activity, stops a playing header or footer video that has left the
 * window, and moves both tab bars to the sub-column whose starting row has been reached. It also
 * shows or hides the pinned tab bar. It reads and writes shared fields of NewsSpecialActivity
 * (firstVisibleItem, lastTabIndex, isScroll, isTop, isFirst, lastScrollState), so the activity and
 * this listener must agree on what they mean. isScroll is set true only in onScrollStateChanged,
 * once the user drags or flings.
 */
package com.torberio.activity.newsdetail;

import android.view.View;
import android.widget.AbsListView;

import com.torberio.activity.R;

/**
 * 专题页列表的滚动监听：列表滚过某个子栏目的起始行（tabList 中的 pos）时，两条标签栏都切到该子栏目；
 * 滚过列表头后显示置顶标签栏，回到顶部时隐藏；列表里正在播放的视频滚出窗口时停止播放。
 * 与 NewsColumnActivity 的 ColumnScrollListener 相同的做法。
 */
class NewsSpecialScrollListener implements AbsListView.OnScrollListener {

    final NewsSpecialActivity activity;

    NewsSpecialScrollListener(NewsSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recorded on every callback, before any of the early returns in the helpers below.
        activity.firstVisibleItem = firstVisibleItem;
        stopInvisibleVideo();
        syncTabs(firstVisibleItem);
        // getChildAt(0) is null while the list has no laid-out children, and syncTopTabBar needs
        // the first child's top.
        if (view.getChildAt(0) != null) {
            syncTopTabBar(view);
        }
    }

    /** 顶部或底部的大图视频滚出窗口时关闭 */
    private void stopInvisibleVideo() {
        if (activity.newsAdapter == null || !activity.newsAdapter.isPlaying()) {
            return;
        }
        View topView = activity.newsAdapter.getHeaderView();
        if (topView != null) {
            int[] location = new int[2];
            topView.getLocationInWindow(location);
            // A y of 0 or less means the header's top edge has reached or passed the window top.
            // isTop records which end the video was released at.
            if (location[1] <= 0 || location[1] >= activity.screenHeight) {
                activity.newsAdapter.releaseBigPlayer();
                activity.isTop = true;
                return;
            }
        }
        View bottomView = activity.newsAdapter.getFooterView();
        if (bottomView != null) {
            int[] location = new int[2];
            bottomView.getLocationInWindow(location);
            // For the footer only the bottom edge counts: the video is released once the footer's
            // top lies at or below screenHeight.
            if (location[1] >= activity.screenHeight) {
                activity.newsAdapter.releaseBigPlayer();
                activity.isTop = false;
            }
        }
    }

    /** 按 pos 找出当前滚到的子栏目；点标签跳转（isScroll 为 false）时停在所点的标签上 */
    private void syncTabs(int firstVisibleItem) {
        if (activity.tabList == null || activity.tabList.isEmpty() || activity.tabLayout == null) {
            return;
        }
        int index;
        // Row 0 always maps to the first tab, whatever isScroll says.
        if (firstVisibleItem == 0) {
            index = 0;
        } else if (!activity.isScroll) {
            index = activity.selectedTab;
        } else {
            // The scan keeps the last tab whose pos is at or before the row, so with ascending pos
            // values it finds the sub-column that contains the row. Example: pos 0, 5, 12 and
            // firstVisibleItem 7 give index 1. Entries whose pos is missing, not an Integer, or
            // negative are skipped.
            index = -1;
            for (int i = 0; i < activity.tabList.size(); i++) {
                Object pos = activity.tabList.get(i).get("pos");
                if (pos instanceof Integer && (Integer) pos >= 0 && firstVisibleItem >= (Integer) pos) {
                    index = i;
                }
            }
            // If no tab starts at or before the row, the first tab is used.
            if (index == -1) {
                index = 0;
            }
        }
        // onScroll fires many times per gesture, so setScrollPosition runs only when the computed
        // tab actually changes.
        if (index == activity.lastTabIndex) {
            return;
        }
        activity.lastTabIndex = index;
        activity.tabLayout.setScrollPosition(index, 0.0F, true);
        if (activity.topTabLayout != null) {
            activity.topTabLayout.setScrollPosition(index, 0.0F, true);
        }
    }

    /** 列表头（含标签栏）滚出后显示置顶标签栏；只有一个子栏目时不显示 */
    private void syncTopTabBar(AbsListView view) {
        if (activity.topTabLayout == null || activity.top_tabLayoutParent == null
                || activity.tabList == null || activity.tabList.size() <= 1) {
            return;
        }
        View firstChild = view.getChildAt(0);
        // The threshold is the tab bar's bottom minus 40 dp rounded to pixels. Example: bottom 300
        // px at density 3 gives 300 - (int) 120.5 = 180.
        int threshold = activity.tabLayout.getBottom()
                - (int) (activity.getResources().getDisplayMetrics().density * 40.0F + 0.5F);
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int darkColor = activity.getResources().getColor(R.color.item_bg_color_dark);
        // The bar hides while the first child has moved less than the threshold at row 0 or 1, and
        // shows from row 1 onward otherwise. At row 0 past the threshold neither branch runs, so
        // visibility stays as it was.
        if (Math.abs(firstChild.getTop()) < threshold && firstVisiblePosition <= 1) {
            activity.topTabLayout.setVisibility(View.GONE);
            activity.top_tabLayoutParent.setVisibility(View.GONE);
            activity.isFirst = 0;
        } else if (firstVisiblePosition >= 1) {
            activity.topTabLayout.setBackgroundColor(activity.readApp.isDarkMode ? darkColor
                    : activity.getResources().getColor(R.color.white));
            activity.topTabLayout.setVisibility(View.VISIBLE);
            activity.top_tabLayoutParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored for every state, idle included. isScroll is only raised here and never cleared in
        // this class.
        activity.lastScrollState = scrollState;
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
            activity.isScroll = true;
        }
    }
}
