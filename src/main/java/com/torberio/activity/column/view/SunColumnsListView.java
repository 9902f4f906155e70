/*
 * Extends LoadView with one callback that receives an id string.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.base2.LoadView;

public interface SunColumnsListView extends LoadView {

    void getSunColumnsX(String id);

}
