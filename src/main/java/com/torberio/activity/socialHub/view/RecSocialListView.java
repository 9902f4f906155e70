/*
 * Callbacks that give a screen recommended social list items: a plain delivery, and refresh and
 * load-more results carrying action type, success flag, page index and page size.
 */
package com.torberio.activity.socialHub.view;

import com.torberio.activity.socialHub.bean.RecSocialListBean;

import java.util.ArrayList;

import com.torberio.activity.base2.LoadView;

public interface RecSocialListView extends LoadView {

    void getRecSocialListData(ArrayList<RecSocialListBean> rec_social);
    //下拉刷新返回
    void getNewData(ArrayList<RecSocialListBean> mList,String actionType,boolean isSuccess,int pageIndex,int pageSize);
    //上拉加载更多返回
    void getNextData(ArrayList<RecSocialListBean> mList,String actionType,boolean isSuccess,int pageIndex,int pageSize);
}
