package com.torberio.activity.widget;

/**
 * Handed to NewHeaderView by the lists that show it; the header asks nothing of it yet.
 */
public interface HeaderActionListener {
}
