/*
 * Receives a parsed columns response, on top of the LoadView contract.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.welcome.beans.ColumnsResponse;

public interface ColumnsView extends LoadView {
    void onColumnsLoaded(ColumnsResponse response);

}
