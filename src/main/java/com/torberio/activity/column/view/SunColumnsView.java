/*
 * Receives a NewColumn with its SunColumnsBean.ColumnsBeanX list; unlike SunColumnsListView, it
 * has no loading hooks.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.SunColumnsBean;

import java.util.List;

public interface SunColumnsView {

    void onSunColumns(NewColumn column, List<SunColumnsBean.ColumnsBeanX> beans);

}
