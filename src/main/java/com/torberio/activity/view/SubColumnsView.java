/*
 * Callback receiving the sub-column result as one string.
 */
package com.torberio.activity.view;

import com.torberio.activity.base2.LoadView;

public interface SubColumnsView extends LoadView {

    public void getSubColumnsView(String success);

}
