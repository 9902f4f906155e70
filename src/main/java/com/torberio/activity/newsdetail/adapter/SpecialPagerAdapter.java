/*
 * Serves pre-built fragments by index through FragmentStatePagerAdapter. Both lists are held by
 * reference and read when the pager asks.
 */
package com.torberio.activity.newsdetail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 专题栏目各子栏目页的页卡适配器，页卡标题取 titles。
 */
public class SpecialPagerAdapter extends FragmentStatePagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public SpecialPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count depends only on fragments; a null list means no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list, or a position past its end, gets an empty title instead of an
        // exception.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
