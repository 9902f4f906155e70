package com.torberio.activity.column.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.welcome.beans.ColumnsResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 如果需要加其他业务，需要统一到以下规范进行修改
 * 例如：1.增加view操作类函数
 * 2.将presenter实例逻辑里面的业务分割到对应的接口view
 */
public interface ColumnDataView extends LoadView {

    /**
     * view操作
     */
    void onColumnDataLoaded(NewColumn column, ArrayList<NewColumn> subs, ArrayList<NewColumn> newsList, ArrayList<ColumnsResponse.ChannelBean> channelBeans,
                            HashMap<Integer, ArrayList<NewColumn>> parentMap,
                            int currentColumnId, boolean fromCache);
}
