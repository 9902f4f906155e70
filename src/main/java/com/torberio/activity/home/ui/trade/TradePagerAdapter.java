/*
 * Supplies a ViewPager with a caller-provided list of fragments and a parallel list of tab titles.
 * Returning POSITION_NONE for every page makes each notifyDataSetChanged destroy and recreate all
 * pages from the current list.
 */
package com.torberio.activity.home.ui.trade;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TradePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles =new ArrayList<>();
    private FragmentManager fragmentManager;

    public TradePagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, ArrayList<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragmentList;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by fragment position, so the list needs at least as many entries as
        // fragments.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // An absent list or out-of-range position yields null instead of throwing.
        if (fragments == null || position >= fragments.size()) {
            return (Fragment) null;
        }
        return fragments.get(position);
    }

    // Delegates to the base class so removed pages are detached and rebuilt.
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
