/*
 * Extends LoadView with one callback that delivers a NewColumn plus a list of further NewColumn
 * entries.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.bean.NewColumn;

import java.util.ArrayList;

public interface ViewPagerColumnsView extends LoadView {

    void getServiceViewPagerColumns(NewColumn newColumn,ArrayList<NewColumn> newColumns);

}
