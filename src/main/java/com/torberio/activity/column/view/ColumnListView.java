/*
 * Callback contract for a column list screen: a presenter pushes list rows as string maps, the
 * current column and its sub-columns, paging state, and close-app or tenant-expiry prompts.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.bean.NewColumn;

import java.util.ArrayList;
import java.util.HashMap;

public interface ColumnListView extends LoadView {

    void getNewData(int hidderCurrentId, ArrayList<HashMap<String, String>> hashMaps, boolean createData, boolean isNews, boolean iszt);

    void getCurrentColumn(NewColumn newColumn);

    void startLoadNetData(boolean createData, boolean isNews);

    void getNextData(int hidderCurrentId, ArrayList<HashMap<String, String>> hashMapArrayList);

    void setHasMoretData(boolean createData, int articalListSize, int currentPosition, int currentClumnId, int pageSize);

    void setSubColumn(NewColumn newColumn, ArrayList<NewColumn> newColumns);

    /**
     * These are re-declared from LoadView, so one implementation serves both interfaces.
     */
    @Override
    void showLoading();

    @Override
    void hideLoading();

    void showCloseApp();

    void showTenantExpireDialog(String msg);
}
