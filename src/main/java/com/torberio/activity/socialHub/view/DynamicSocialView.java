/*
 * Callback contract through which results for a social feed screen are handed back to the view.
 * Its two methods take identical arguments, one named for a refresh and one for a load. Each
 * delivers network availability, a request type and a response status, along with separate lists
 * of feed entries, articles and groups.
 */
package com.torberio.activity.socialHub.view;

import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.bean.MemberGroupBean;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;

import java.util.ArrayList;

import com.torberio.activity.base2.LoadView;

public interface DynamicSocialView extends LoadView {
    void onSocialDataRefreshed(boolean isNetworkAvailable, int requestType,
                               int responsStatus, ArrayList<DynamicSocialListBean> recDynamicList,
                               ArrayList<AudioArticleBean> recArticleList,
                               ArrayList<MemberGroupBean> recGroupList);
    void onSocialDataLoaded(boolean isNetworkAvailable, int requestType,
                            int responsStatus, ArrayList<DynamicSocialListBean> recDynamicList,
                            ArrayList<AudioArticleBean> recArticleList,
                            ArrayList<MemberGroupBean> recGroupList);
}
