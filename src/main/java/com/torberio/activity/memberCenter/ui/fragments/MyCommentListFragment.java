/*
 * Lists the user's comments, or replies to them, in a pull-to-refresh list backed by one in-memory
 * ArrayList that the inner adapter reads directly. initViews creates MyCommentPresenter with the
 * account uid and pageType, marks the fragment as refreshing and calls presenter.detach(). The
 * presenter then calls back appendComments for a refreshed first page, showComments for appended
 * pages, setRefreshing to toggle the load-more footer, and showError or showNetError on failure.
 * appendComments, showComments, setRefreshing and showError each check isFragmentAlive before
 * touching views. onDestroy hands off to presenter.detach4().
 */
package com.torberio.activity.memberCenter.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.account.presenter.MyCommentPresenter;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.beans.MyComment;
import com.torberio.activity.memberView.CommentListView;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;
import com.zalratec.activity.common.ArticleNavigator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的评论列表：参数 pageType 0 为我发表的评论，1 为别人对我的评论的回复。数据由 MyCommentPresenter
 * 分页加载（每页 20 条），点击条目打开被评论的稿件。
 */
public class MyCommentListFragment extends BaseListFragment implements CommentListView, BaseListFragment.LoadCallback {

    @BindView(R.id.lv_member_center_mycomment)
    ListViewOfNews lvMemberCenterMycomment;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    /**
     * Stays 0 unless a pageType argument is present. Only the value 1 changes rendering, by
     * revealing the original comment in each row.
     */
    private int pageType = 0;
    private MyCommentPresenter presenter;
    /**
     * Shared by the adapter and by paging: its size is the row offset sent with each load-more
     * request.
     */
    private final ArrayList<MyComment.ListEntity> comments = new ArrayList<>();
    private CommentAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.member_center_mycomment_fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        if (arguments != null) {
            pageType = arguments.getInt("pageType", 0);
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        // The grey theme takes precedence over a custom theme colour. With neither set, the list
        // keeps its default loading colour.
        if (theme.themeGray == 1) {
            lvMemberCenterMycomment.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else if (!StringUtils.isEmpty(theme.themeColor)) {
            lvMemberCenterMycomment.setLoadingColor(Color.parseColor(theme.themeColor));
        }
        bindListView(lvMemberCenterMycomment, this);
        adapter = new CommentAdapter();
        lvMemberCenterMycomment.setAdapter(adapter);
        lvMemberCenterMycomment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose item isn't a comment entity, such as a null item, are ignored.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof MyComment.ListEntity) {
                    openArticle((MyComment.ListEntity) item);
                }
            }
        });
        // Tapping the empty-state image retries with a full refresh.
        ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyRefresh();
            }
        });

        Account account = loadAccount();
        // Without a stored account, the uid "0" is passed.
        presenter = new MyCommentPresenter(context, app, this, account != null ? String.valueOf(account.getUid()) : "0", pageType);
        isRefreshing = true;
        // The spinner appears here because the list is still empty at this point.
        showLoading();
        presenter.detach();
    }

    private void openArticle(MyComment.ListEntity item) {
        // A comment without an article id has no detail page to open, so the tap does nothing.
        if (item.getArticleID() == null) {
            return;
        }
        // The navigator takes a string map, so each numeric field is converted with
        // String.valueOf.
        HashMap<String, String> map = new HashMap<>();
        map.put("fileID", String.valueOf(item.getArticleID()));
        map.put("title", item.getTopic());
        map.put("articleType", String.valueOf(item.getArticleType()));
        map.put("linkID", String.valueOf(item.getLinkID()));
        ArticleNavigator.openNewsDetail(context, map, 0);
    }

    @Override
    public void onMyRefresh() {
        isRefreshing = true;
        // When offline, the pull indicator stops and showError runs. showError leaves existing
        // rows visible and shows the empty state only if nothing is loaded.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            lvMemberCenterMycomment.onRefreshComplete();
            showError("");
        } else if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onMyGetBootom() {
        // A null presenter gets the same network-error toast. The footer is hidden so the list
        // does not stay stuck loading.
        if (!NetworkUtils.isNetworkAvailable(context) || presenter == null) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            showLoadingFooter(false);
            return;
        }
        // rowNumber 为已加载条数，lastFileID 为最后一条评论的 id
        int lastId = 0;
        // Example: 40 rows loaded whose last commentID is 987 give loadMore(40, 987). An empty
        // list, or a null last id, sends 0 as lastId.
        if (comments.size() > 0 && comments.get(comments.size() - 1).getCommentID() != null) {
            lastId = comments.get(comments.size() - 1).getCommentID();
        }
        presenter.loadMore(comments.size(), lastId);
    }

    /**
     * 刷新得到的第一页（presenter 在刷新时调用本方法）
     */
    @Override
    public void appendComments(ArrayList<MyComment.ListEntity> list) {
        if (!isFragmentAlive()) {
            return;
        }
        lvMemberCenterMycomment.onRefreshComplete();
        // The first page replaces the list rather than appending, so a refresh never duplicates
        // rows. A null or empty page falls through to the empty state.
        comments.clear();
        if (list != null) {
            comments.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (comments.isEmpty()) {
            showError("");
        } else {
            lvMemberCenterMycomment.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
        }
        // Cleared only here; showError leaves isRefreshing as it was.
        isRefreshing = false;
    }

    /**
     * 加载更多得到的下一页（presenter 在加载更多时调用本方法）
     */
    @Override
    public void showComments(ArrayList<MyComment.ListEntity> list) {
        if (!isFragmentAlive()) {
            return;
        }
        // A null or empty page changes nothing; the footer state is left to setRefreshing.
        if (list != null && list.size() > 0) {
            comments.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * true：本页满 20 条，可能还有下一页
     */
    @Override
    public void setRefreshing(boolean toRefresh) {
        if (!isFragmentAlive()) {
            return;
        }
        // Keeps the base-class footer flag in step with the footer just shown or hidden.
        isFooterAdded = toRefresh;
        showLoadingFooter(toRefresh);
    }

    @Override
    public void showEmptyState(boolean isError, boolean isEm) {
    }

    @Override
    public void showLoading() {
        // The spinner shows only on an empty list, so refreshing over existing rows keeps them
        // visible without an overlay.
        if (contentInitProgressbar != null && comments.isEmpty()) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (contentInitProgressbar != null) {
            contentInitProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {
        showError("");
    }

    @Override
    public void showError(String msg) {
        if (!isFragmentAlive()) {
            return;
        }
        // Stops both the pull indicator and the footer, whichever request failed. The no-data view
        // replaces the list only when nothing is loaded, and it always shows the no-comment string
        // whatever msg contains.
        lvMemberCenterMycomment.onRefreshComplete();
        showLoadingFooter(false);
        if (comments.isEmpty()) {
            lvMemberCenterMycomment.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_comment));
        }
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // presenter is created in initViews, so it can still be null here.
            presenter.detach4();
        }
    }

    private class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list is refreshed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Each call looks up the four text views again and resets every
            // field, including the visibility of original, so a recycled row never shows another
            // comment's data.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.my_comment_list_item, parent, false);
            }
            MyComment.ListEntity item = comments.get(position);
            TextView content = convertView.findViewById(R.id.tv_my_comment_content);
            TextView original = convertView.findViewById(R.id.tv_my_comment_original);
            TextView topic = convertView.findViewById(R.id.tv_my_comment_topic);
            TextView time = convertView.findViewById(R.id.tv_my_comment_time);
            content.setText(item.getContent());
            // 回复页同时显示被回复的原评论
            if (pageType == 1 && !StringUtils.isEmpty(item.getOriginalContent())) {
                original.setVisibility(View.VISIBLE);
                original.setText(item.getOriginalContent());
            } else {
                original.setVisibility(View.GONE);
            }
            topic.setText(item.getTopic());
            time.setText(item.getCreateTime());
            return convertView;
        }
    }
}
