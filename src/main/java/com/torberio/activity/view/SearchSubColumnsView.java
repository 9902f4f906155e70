/*
 * Callback receiving a sub-column search result as one string.
 */
package com.torberio.activity.view;

import com.torberio.activity.base2.LoadView;

public interface SearchSubColumnsView extends LoadView {
    public void searchSubColumnsView(String success);
}
