/*
 * View callbacks that show a user's comment list: replace it, append more entries, toggle
 * refreshing, and show the loading or error state.
 */
package com.torberio.activity.memberView;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.memberCenter.beans.MyComment;

import java.util.ArrayList;

public interface CommentListView extends LoadView {
    // 展示对象
    void showComments(ArrayList<MyComment.ListEntity> list);
    //展示更多数据
    void appendComments(ArrayList<MyComment.ListEntity> list);
    //展示刷新提示
    void setRefreshing(boolean toRefresh);

    //展示加载中和加载错误提示布局
    void showEmptyState(boolean isError,boolean isEm);

}
