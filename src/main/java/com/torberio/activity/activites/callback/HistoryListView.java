/*
 * Callback view for history lists, where each row is a HashMap of string keys to string values.
 */
package com.torberio.activity.activites.callback;

import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;
import java.util.HashMap;

public interface HistoryListView extends LoadView {
    void getNextData(ArrayList<HashMap<String, String>> list);
    void getNewData(ArrayList<HashMap<String, String>> list);
}
