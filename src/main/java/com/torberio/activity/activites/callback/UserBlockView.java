/*
 * Callback view for lists of UserBlockListBean, delivered through two separate methods beside
 * LoadView.
 */
package com.torberio.activity.activites.callback;

import com.torberio.activity.activites.bean.UserBlockListBean;
import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;

public interface UserBlockView extends LoadView{
    void getNextData(ArrayList<UserBlockListBean>list);
    void getNewData(ArrayList<UserBlockListBean>list);
}
