/*
 * Callback receiving the recommended sub-column result as one string.
 */
package com.torberio.activity.view;

import com.torberio.activity.base2.LoadView;

public interface RecSubColumnsView extends LoadView {
    public void getRecSubColumns(String success);
}
