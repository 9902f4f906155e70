/*
 * Receives a NewColumn together with a list of ServiceBean.ColumnsBeanX entries, without
 * LoadView's loading hooks.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.ServiceBean;

import java.util.List;

public interface ServiceColumnsView {

    void onServiceColumns(NewColumn column, List<ServiceBean.ColumnsBeanX> beans);

}
