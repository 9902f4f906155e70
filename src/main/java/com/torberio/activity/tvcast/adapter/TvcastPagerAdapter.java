/*
 * Returns the given day fragments by position; the list is owned by the caller and a null list
 * gives zero pages.
 */
package com.torberio.activity.tvcast.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 电视节目单按日期分页：每页一个节目列表 Fragment。
 */
public class TvcastPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public TvcastPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the setUserVisibleHint calls that tell each page
        // fragment whether it is the visible one.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
