/*
 * Subclass of PoliticalListAdatper that copies new items into the parent's own list from
 * getBeanList and notifies the view, so the parent's list object is kept and only its contents
 * change.
 */
package com.torberio.activity.political.adapter;

import android.app.Activity;
import android.content.Context;

import com.torberio.activity.political.model.PoliticalBean;

import java.util.ArrayList;

/**
 * 我的问政列表：与问政列表同一行样式，但自己的提问不过滤状态（待受理、未通过、已提交也显示）。
 */
public class MyPoliticalListAdatper extends PoliticalListAdatper {

    public MyPoliticalListAdatper(Activity activity, Context context, ArrayList<PoliticalBean.PoliticalListchildBean> beans, int sourceType) {
        super(activity, context, beans, sourceType);
    }

    /**
     * allowDiscuss 即列表模式，决定详情页的打开方式。
     */
    public void setAllowDiscuss(int allowDiscuss) {
        setListMode(allowDiscuss);
    }

    @Override
    public void setBeanList(ArrayList<PoliticalBean.PoliticalListchildBean> beans) {
        ArrayList<PoliticalBean.PoliticalListchildBean> list = getBeanList();
        // If beans is already the adapter's list, clearing it first would empty both, so only the
        // notify runs.
        if (list != beans) {
            list.clear();
            list.addAll(beans);
        }
        notifyDataSetChanged();
    }

    @Override
    public void addBeans(ArrayList<PoliticalBean.PoliticalListchildBean> beans) {
        getBeanList().addAll(beans);
        notifyDataSetChanged();
    }
}
