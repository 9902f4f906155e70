package com.torberio.activity.newsdetail.fragments;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import com.galvovex.common.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Scroll listener for the special column list: closes videos that leave the screen and keeps both
 * tab bars on the section being viewed.
 */
class NewsOneSpecialColumnFragment$ColumnScrollListener
    implements AbsListView.OnScrollListener
{

    private int lastScrollCheckPos;
    final NewsOneSpecialColumnFragment fragment;
    int firstVisibleItem;
    private SparseArray sparseCache;

    @Override
    public void onScroll(AbsListView abslistview, int firstVisible, int visibleCount, int totalCount)
    {
        if(fragment.newsAdapter != null && fragment.newsAdapter.hasPlayingVideo())
        {
            View upView = fragment.newsAdapter.getUpPlayingView();
            if(upView != null)
            {
                int location[] = new int[2];
                upView.getLocationInWindow(location);
                // A window y at or above zero height, or past screenHeight, means the upper player
                // scrolled out, so it is stopped.
                if(location[1] <= 0 || location[1] >= fragment.screenHeight)
                {
                    fragment.newsAdapter.closePlayingVideo();
                    fragment.isPaging = true;
                    Logger.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }
            View downView = fragment.newsAdapter.getDownPlayingView();
            if(downView != null)
            {
                int location[] = new int[2];
                downView.getLocationInWindow(location);
                if(location[1] >= fragment.screenHeight)
                {
                    fragment.newsAdapter.closePlayingVideo();
                    fragment.isPaging = false;
                    Logger.debug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }
        }
        // Compared against each tab's "pos" with strict bounds below.
        lastScrollCheckPos = firstVisible + 1;
        ArrayList<Integer> positions = new ArrayList<>();
        // tabItems must be non-null here and every entry must be a HashMap holding an Integer
        // under "pos", or this throws.
        for(int j = 0; j < fragment.tabItems.size(); j++)
            positions.add(Integer.valueOf(((Integer)((HashMap)fragment.tabItems.get(j)).get("pos")).intValue()));

        // autoScroll is only switched on by a user drag or fling, so tabs follow the list only
        // after the user has scrolled.
        if(fragment.autoScroll)
        {
            int next;
            for(int j = 0; j < positions.size(); j = next)
            {
                next = j + 1;
                if(next <= positions.size() - 1)
                {
                    Integer current = positions.get(j);
                    Integer following = positions.get(next);
                    // Example: positions [0, 5, 9] with lastScrollCheckPos 6 selects tab 1; a
                    // value of exactly 5 matches no range here.
                    if(lastScrollCheckPos > current.intValue() && lastScrollCheckPos < following.intValue())
                    {
                        fragment.tabLayout.a0(j, 0.0F, true);
                        fragment.topTabLayout.a0(j, 0.0F, true);
                    }
                } else
                if(j != 0 && j == positions.size() - 1)
                {
                    Integer current = positions.get(j);
                    if(lastScrollCheckPos > current.intValue())
                    {
                        fragment.tabLayout.a0(j, 0.0F, true);
                        fragment.topTabLayout.a0(j, 0.0F, true);
                    }
                } else
                {
                    fragment.tabLayout.a0(0, 0.0F, true);
                    fragment.topTabLayout.a0(0, 0.0F, true);
                }
            }
        }
        if(abslistview.getChildAt(0) != null)
            fragment.getActivity().runOnUiThread(new NewsOneSpecialColumnFragment$ColumnScrollListener$ScrollTabUpdater(this, firstVisible));
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        // 1 is touch scroll and 2 is fling; idle leaves autoScroll unchanged.
        if(scrollState == 2 || scrollState == 1)
            fragment.autoScroll = true;
        String state = "=============>" + scrollState;
    }

    NewsOneSpecialColumnFragment$ColumnScrollListener(NewsOneSpecialColumnFragment newsonespecialcolumnfragment)
    {
        fragment = newsonespecialcolumnfragment;
        sparseCache = new SparseArray<>(0);
        firstVisibleItem = 0;
    }
}
