/*
 * Callback contract for a comment-list screen, built on LoadView. It receives normal, featured and
 * real-time comment lists of NewsComment.ListEntity, plus the paging state with a message and a
 * result count.
 */
package com.torberio.activity.comment.view;

import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.base2.LoadView;

import java.util.List;

public interface CommentListView extends LoadView {
    /**
     * 评论列表回调
     */
    void getNomalCommentsData(List<NewsComment.ListEntity> commentsList, String msg);

    /**
     * 设置是否还有更多数据
     */
    void setHasMoretData(boolean hasMore, String msg, int resultCount);

    /**
     * 精彩评论列表回调
     */
    void getHotCommentsData(List<NewsComment.ListEntity> commentsList);

    /**
     * 实时评论列表回调
     */
    void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> commentsList);
}
