/*
 * Callback receiving a string result together with the isSubDetail flag.
 */
package com.torberio.activity.view;

import com.torberio.activity.base2.LoadView;

public interface SubDetailView extends LoadView {
    public void getSubDetailViewK(boolean isSubDetail, String success);
}
