package com.torberio.activity.widget.tabSlideLayout;

/**
 * Told when a tab of a {@link TabSlideLayout} is tapped: a new tab, or the one already selected.
 */
public interface TabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
