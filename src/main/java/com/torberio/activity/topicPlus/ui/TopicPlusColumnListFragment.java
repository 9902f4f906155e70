/*
 * Lists the topics of one column page by page and lets the user follow or unfollow them; in select
 * mode, tapping a topic returns it to the calling activity. initViews builds the adapter over a
 * list shared through params, creates the two presenters and checks column access, and
 * lazyLoadData starts the first page once. A refresh loads with lastId 0, while load-more uses the
 * cursor saved by onTopicListLoaded. showTopicList appends when a load-more was in flight and
 * replaces the list otherwise. A successful follow change reloads from the first page.
 */
package com.torberio.activity.topicPlus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.topic.callback.TopicFollowResultView;
import com.torberio.activity.topic.callback.TopicListView;
import com.torberio.activity.topicPlus.adapter.TopicColumnListAdapter;
import com.torberio.activity.topicPlus.bean.TopicListBean;
import com.torberio.activity.upload.TopicDiscussListPresenter;
import com.torberio.activity.upload.TopicFollowPresenter;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 话题+栏目：分页列出话题，可关注/取消关注。选择模式（selectTopicList）下用于发布时挑选话题。
 * 参数：column（Column）、topicDetailType、isAddTopImage、isHomeScroll、selectTopicList、selectTopicID。
 */
public class TopicPlusColumnListFragment extends BaseListFragment implements TopicListView, TopicFollowResultView,
        BaseListFragment.LoadCallback, TopicColumnListAdapter.OnFollowClickListener {

    ListViewOfNews topicListFragment;
    Button btnRefresh;
    LinearLayout layoutError;
    ImageView errorIv;
    AVLoadingIndicatorView proNewslist;
    FrameLayout parent_layout;
    LinearLayout layout_column_restrict_error;
    TextView restrict_error_tv;

    public Column column;
    /**
     * Stays 2 unless a constructor or the "topicDetailType" argument changes it; it is passed to
     * the adapter.
     */
    private int topicDetailType = 2;
    private boolean homeScroll;
    private boolean selectMode;
    private long selectedTopicId;
    /**
     * Set when the first load starts, or set at once when column access is denied, so lazyLoadData
     * sends at most one initial request.
     */
    private boolean loaded;
    /**
     * hasMore and lastTopicId are filled by onTopicListLoaded; hasMore is false until then, so
     * load-more does nothing before the first result.
     */
    private boolean hasMore;
    private int lastTopicId;
    private String userId = "";

    private final ArrayList<TopicListBean.ListBean> topicList = new ArrayList<>();
    /**
     * Given to the adapter; its "topiclist" entry is the same topicList object that showTopicList
     * clears and fills, so the adapter sees those changes.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    private TopicColumnListAdapter adapter;
    private TopicDiscussListPresenter presenter;
    private TopicFollowPresenter followPresenter;

    private Toolbar toolbar;
    private int toolbarIndex;

    public TopicPlusColumnListFragment() {
    }

    public TopicPlusColumnListFragment(int topicDetailType) {
        this.topicDetailType = topicDetailType;
    }

    public TopicPlusColumnListFragment(Toolbar toolbar, LinearLayout bottomLayout, View headerShadowView, LinearLayout bottomContainer,
                                       View headerDivider, int toolbarIndex, View toolbarTopView) {
        // Toolbar and index are kept only when a toolbar is given; they feed applyToolbarPadding
        // in initViews.
        if (toolbar != null) {
            this.toolbar = toolbar;
            this.toolbarIndex = toolbarIndex;
        }
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        try {
            // A missing or non-Column value leaves column null, and a failed cast is caught. With
            // a null column, requests use column id 0 and the adapter gets an empty name.
            column = (Column) arguments.getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default of 2 is overridden only when the key is present.
        if (arguments.containsKey("topicDetailType")) {
            topicDetailType = arguments.getInt("topicDetailType", 2);
        }
        homeScroll = arguments.getBoolean("isHomeScroll", false);
        selectMode = arguments.getBoolean("selectTopicList", false);
        selectedTopicId = arguments.getLong("selectTopicID", 0L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_plus_column_list_fragment;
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
        super.initViews();
        bindListView(topicListFragment, this);
        topicListFragment.setLoadingColor(dialogColor);
        proNewslist.setIndicatorColor(dialogColor);
        applyToolbarPadding(homeScroll, toolbar, toolbarIndex, topicListFragment);
        // The user id is an empty string when no account is loaded; loadTopicList then receives
        // "".
        userId = loadAccount() != null ? loadAccount().getUid() + "" : "";
        params.put("topiclist", topicList);
        // No config until the first response supplies one.
        params.put("topicconfig", null);
        adapter = new TopicColumnListAdapter(column, selectMode, selectedTopicId, activity, context, this, params,
                column != null ? column.columnName : "", topicDetailType);
        topicListFragment.setAdapter(adapter);
        if (selectMode) {
            // 选择模式：点中的话题以 id、name 交回打开本页的发布页
            adapter.setOnItemClickListener(new TopicColumnListAdapter.OnTopicSelectListener() {
                @Override
                public void onTopicClick(int topicId, String title) {
                    Intent data = new Intent();
                    // The topic id is returned as a string under "id", and the title under "name".
                    data.putExtra("id", topicId + "");
                    data.putExtra("name", title);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            });
        }
        presenter = new TopicDiscussListPresenter(this);
        followPresenter = new TopicFollowPresenter(this);
        boolean allowed = true;
        // accessType 0 means no restriction. The group check runs only when the host is a
        // BaseActivity, and in every other case access is allowed.
        if (column != null && column.accessType != 0 && activity instanceof BaseActivity) {
            allowed = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        layout_column_restrict_error.setVisibility(allowed ? View.GONE : View.VISIBLE);
        if (!allowed) {
            // The hint text depends on whether the user is logged in.
            restrict_error_tv.setText(getResources().getString(app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
        }
        // Access denied sets loaded to true, so no topic request is ever made for this column.
        loaded = !allowed;
    }

    @Override
    protected void lazyLoadData() {
        if (!loaded) {
            loaded = true;
            proNewslist.setVisibility(View.VISIBLE);
            // lastId 0 asks for the first page.
            load(0);
        }
    }

    private void load(int lastId) {
        // Pages of 10. With no column, column id 0 is sent.
        presenter.loadTopicList(userId, 10, lastId, column != null ? column.columnId : 0);
    }

    @Override
    protected void onUserVisible() {
        // Becoming visible tries the lazy load, which does nothing after the first call.
        lazyLoadData();
    }

    @Override
    protected void onUserInvisible() {
    }

    public void onClick(View view) {
        // A tap on the error layout hides it, shows the spinner and retries through onMyRefresh.
        if (view.getId() == R.id.layout_error) {
            layoutError.setVisibility(View.GONE);
            proNewslist.setVisibility(View.VISIBLE);
            onMyRefresh();
        }
    }

    @Override
    public void onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = true;
            isLoadingMore = false;
            load(0);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            topicListFragment.onRefreshComplete();
            showNetError();
        }
    }

    @Override
    public void onMyGetBootom() {
        // Reaching the bottom does nothing when the server reported no more pages, or when no page
        // has arrived yet.
        if (hasMore) {
            isRefreshing = false;
            isLoadingMore = true;
            showLoadingFooter(true);
            load(lastTopicId);
        }
    }

    @Override
    public void onTopicListLoaded(boolean canLoadMore, int paramsLastTopicId, TopicListBean bean) {
        hasMore = canLoadMore;
        // Saved as the cursor for the next load-more; a refresh ignores it and sends 0.
        lastTopicId = paramsLastTopicId;
    }

    @Override
    public void showTopicList(TopicListBean response) {
        proNewslist.setVisibility(View.GONE);
        topicListFragment.onRefreshComplete();
        showLoadingFooter(false);
        // isLoadingMore is read before both flags are reset because it decides the merge. After a
        // refresh it is false, so the list is cleared and refilled. After a load-more it is true,
        // so the new items are added after the existing ones.
        boolean more = isLoadingMore;
        isRefreshing = false;
        isLoadingMore = false;
        if (!more) {
            topicList.clear();
        }
        if (response != null && response.getList() != null) {
            topicList.addAll(response.getList());
            // The config is replaced only when the response has a non-null list.
            params.put("topicconfig", response.getConfig());
        }
        adapter.notifyDataSetChanged();
        // The footer is reset first, then set to state 1 only when no more pages exist and the
        // list is non-empty.
        setFooterState(0, "", 0);
        if (!hasMore && !topicList.isEmpty()) {
            setFooterState(1, "", 0);
        }
    }

    /** 关注或取消关注话题：followStatus 1 关注，0 取消 */
    @Override
    public void onFollowClick(int topicId, int followStatus) {
        // Without an account, the one-key login flow starts and no follow request is sent.
        if (loadAccount() == null) {
            new OneKeyLoginManager(activity, context, (Bundle) null);
            return;
        }
        followPresenter.follow(loadAccount().getUid() + "", topicId + "", followStatus);
    }

    @Override
    public void followResult(String result, int type) {
        boolean success = false;
        try {
            // Counts as success only if result parses as JSON with "success" true; a parse
            // failure, or a missing or false key, shows the failure toast.
            success = new JSONObject(result).optBoolean("success", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!success) {
            ToastUtils.show(getResources().getString(R.string.base_operator_fail));
            return;
        }
        // Reloads from the first page so the list matches the new follow state.
        onMyRefresh();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        hideLoading();
        // The error layout appears only over an empty list; items already shown stay visible.
        if (topicList.isEmpty()) {
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        topicListFragment.onRefreshComplete();
        if (topicList.isEmpty()) {
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Both presenters are detached after the base teardown; either may be null if initViews
        // never ran.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (followPresenter != null) {
            followPresenter.detachView();
        }
    }
}
