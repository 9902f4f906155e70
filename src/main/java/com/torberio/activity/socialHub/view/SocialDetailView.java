/*
 * Callbacks giving a screen social detail entries for a fresh list or a following page, each with
 * an extra string argument.
 */
package com.torberio.activity.socialHub.view;

import com.torberio.activity.socialHub.bean.SocialDetailBean;

import java.util.ArrayList;

import com.torberio.activity.base2.LoadView;

public interface SocialDetailView extends LoadView {
    void showNewInfo(ArrayList<SocialDetailBean.infoBean> mListInfo, String mFobidParameter);

    void showNextInfo(ArrayList<SocialDetailBean.infoBean> mListInfo, String mFobidParameter);
}
