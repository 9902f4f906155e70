/*
 * Callbacks handing a screen social user entries, one for a fresh list and one for the next page.
 */
package com.torberio.activity.socialHub.view;

import com.torberio.activity.socialHub.bean.SocialUserListBean;

import java.util.ArrayList;

import com.torberio.activity.base2.LoadView;

public interface SocialUserListView extends LoadView{
    void getNewData(ArrayList<SocialUserListBean.listBean> mList);

    void getNextData(ArrayList<SocialUserListBean.listBean> mList);

}
