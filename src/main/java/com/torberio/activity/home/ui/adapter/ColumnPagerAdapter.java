/*
 * Feeds a ViewPager from a fragment list and a matching title list, both passed in by the caller.
 * getCount and getItem read the fragment list, and getPageTitle reads the title list at the same
 * index. getItemPosition makes every notifyDataSetChanged rebuild all pages, and saveState keeps
 * no page state.
 */
package com.torberio.activity.home.ui.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：ColumnPagerAdapter 类功能描述：栏目页卡的adapter
 *
 */
public class ColumnPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    public ColumnPagerAdapter(FragmentManager fm, List<Fragment> fragments,
                              ArrayList<String> titles) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    // 页卡数量
    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem and getPageTitle are never asked for a
        // position.
        return fragments == null ? 0 : fragments.size();
    }

    // 页卡标题
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must line up with fragments by index; a titles list shorter than the fragment
        // list makes ArrayList.get throw here.
        return titles.get(position);
    }

    // 对应位置的Fragment
    @Override
    public Fragment getItem(int position) {
        // A null list or an out-of-range position returns null instead of throwing.
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        } else {

            return null;
        }
    }

    // 销毁页卡，清除缓存的Fragment
    @Override
    public void destroyItem(ViewGroup container,  int position,
                    Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 返回POSITION_NONE(-2)，调用notifyDataSetChanged时生成新的页卡，而不是沿用原来的
        return -2;
    }

    // 不保存状态
    @Override
    public Parcelable saveState() {
        // Dropping the superclass's saved fragment states means pages come back from getItem, not
        // from restored state.
        return null;
    }

}
