/*
 * Callback for a loaded column list, with a success flag and rows as string maps.
 */
package com.torberio.activity.view;

import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;
import java.util.HashMap;

public interface ColumnListView extends LoadView {

//    栏目列表返回
    public void showColumnList(boolean success, ArrayList<HashMap<String, String>> list);


}
