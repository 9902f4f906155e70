/*
 * Callback view for message lists, delivering MsgListBean lists through two separate methods.
 */
package com.torberio.activity.activites.callback;

import com.torberio.activity.activites.bean.MsgListBean;
import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;

public interface MsgListView extends LoadView {
    void getNextData(ArrayList<MsgListBean>list);
    void getNewData(ArrayList<MsgListBean>list);
}
