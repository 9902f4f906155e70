/*
 * Extends LoadView with callbacks that deliver list rows as string maps, a NewColumn, and paging
 * inputs: a createData flag, the list size and the current position.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

public interface ServiceListView extends LoadView {
    void getServiceNewListData(ArrayList<HashMap<String, String>> hashMaps);

    void getServiceColumnsID(NewColumn newColumn);

    void isHashNextPager(boolean createData, int articalListSize, int currentPosition);
}
