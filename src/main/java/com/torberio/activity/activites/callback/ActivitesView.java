/*
 * Callback view for the activity screens. On top of LoadView it receives two kinds of
 * ActivitesListBean list, an ActivitesSataBean, a list of ActivitesGroupBean groups and an
 * ActivitesDetailsBean. Each arrives through its own method, so an implementer handles each result
 * separately.
 */
package com.torberio.activity.activites.callback;

import com.torberio.activity.activites.bean.ActivitesDetailsBean;
import com.torberio.activity.activites.bean.ActivitesGroupBean;
import com.torberio.activity.activites.bean.ActivitesListBean;
import com.torberio.activity.activites.bean.ActivitesSataBean;
import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;

public interface ActivitesView extends LoadView{
    void getNextData(ArrayList<ActivitesListBean>list);
    void getNewData(ArrayList<ActivitesListBean>list);
    void getActivitesSataData(ActivitesSataBean bean);
    void getActivitesGroup(ArrayList<ActivitesGroupBean>list);
    void getActivitesDetailsData(ActivitesDetailsBean bean);
}
