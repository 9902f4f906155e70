/*
 * Holds the item list for an XMarqueeView and lets it create and fill item views. A single
 * OnDataChangedListener is told whenever setData or notifyDataChanged is called.
 */
package com.torberio.activity.widget;

import android.view.View;

import java.util.List;

/**
 * XMarqueeView的适配器
 * <p>
 * 设置自定义的XMarqueeView新闻页时要创建该类
 */
public abstract class MarqueeAdapter<T> {

    protected List<T> dataList;

    //创建一个创建页面的方法
    public abstract View createView(XMarqueeView parent);

    //创建一个给页面设置数据的方法
    public abstract void bindView(View nextView, View currentView, int position);

    /**
     * A null list is rejected here, while setData accepts null and getCount then reports 0.
     */
    public MarqueeAdapter(List<T> data) {
        this.dataList = data;
        if (dataList == null) {
            throw new RuntimeException("XMarqueeView datas is Null");
        }
    }

    //获取轮播中的新闻总个数
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    //每当页面改变的时候，调用该方法来刷新对应的页面
    public void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * Only one listener is kept; setting another replaces it.
     */
    private OnDataChangedListener listener;

    //设置数据改变的监听器
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    //重新设置新闻列表，并且立刻刷新页面
    public void setData(List<T> data) {
        this.dataList = data;
        notifyDataChanged();
    }

    //一个数据改变的监听接口，每当数据改变时调用
    public interface OnDataChangedListener {
        void onDataChanged();
    }
}
