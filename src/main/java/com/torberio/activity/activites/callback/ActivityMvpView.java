/*
 * Callback view that receives a list of unread id strings and a single MsgListBean's details.
 */
package com.torberio.activity.activites.callback;

import com.torberio.activity.activites.bean.MsgListBean;
import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;

public interface ActivityMvpView extends LoadView {
    void getUnReadIdList(ArrayList<String>list);
    void getMsgDetails(MsgListBean bean);
}
