/*
 * Callback view for activity lists: on top of LoadView it receives lists of ActivitesListBean
 * through two separate methods.
 */
package com.torberio.activity.activites.callback;

import com.torberio.activity.activites.bean.ActivitesListBean;
import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;

public interface ActivitesListView extends LoadView{
    void getNextData(ArrayList<ActivitesListBean>list);
    void getNewData(ArrayList<ActivitesListBean>list);
}
