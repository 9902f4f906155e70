/*
 * View contract for a paged list of string maps: page info, first and next pages, loading
 * indicators re-declared from LoadView, a request to start a network load, and a close-app prompt.
 */
package com.torberio.activity.memberView;

import com.torberio.activity.base2.LoadView;

import java.util.ArrayList;
import java.util.HashMap;

public interface DataListView extends LoadView {
    //展示获取个数
    void showPageInfo(boolean show, int pageIndex, int pageSize, int pageTotal);
    //获取新的加载数据
    void getNewData(ArrayList<HashMap<String,String>> newsList);
    //获取下一页数据
    void getNextData(ArrayList<HashMap<String,String>> nextNewsList);
    //展示加载中
    @Override
    void showLoading();
    //隐藏加载中
    @Override
    void hideLoading();

    //计划刷新新闻数据
    void startLoadNetData(boolean isRefresh,boolean isShowLoading);

    void showCloseApp();
}
