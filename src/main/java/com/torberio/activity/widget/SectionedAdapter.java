package com.torberio.activity.widget;

/**
 * Marks an adapter whose rows are sorted into lettered sections (see header.HeaderAdapter), so a
 * side index can jump to a section.
 */
public interface SectionedAdapter {
}
