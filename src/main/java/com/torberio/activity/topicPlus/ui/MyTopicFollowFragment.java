/*
 * Shows followed topics as a pull-to-refresh list that loads more pages at the bottom, through the
 * same presenter class as the discussion screen. The starting list and a column name come from the
 * arguments. The list and a config are put into a params map that is handed to
 * TopicColumnListAdapter, and each reply later replaces those map entries. Pull-to-refresh,
 * reaching the bottom and sticky EventBus events set isRefreshing or isLoadingMore and ask for a
 * page, and getTopicFollow reads those flags. EventBus registration lasts from initViews to
 * onDestroy.
 */
package com.torberio.activity.topicPlus.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseListFragment;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.topic.callback.TopicFollowView;
import com.torberio.activity.topicPlus.adapter.TopicColumnListAdapter;
import com.torberio.activity.topicPlus.bean.TopicListBean;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.upload.MyTopicListPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyTopicFollowFragment extends BaseListFragment implements TopicFollowView, BaseListFragment.LoadCallback {
    @BindView(R.id.lv_my_topic_follow)
    ListViewOfNews lvMyTopicFollow;
    @BindView(R.id.ll_my_topic_discuss_no_data)
    LinearLayout ll_my_topic_discuss_no_data;
    private TopicColumnListAdapter adapter;
    private ArrayList<TopicListBean.ListBean> followList = new ArrayList<>();
    /**
     * Still null when the adapter is built. A config only reaches the adapter through params after
     * a reply.
     */
    private TopicListBean.ConfigBean config = null;

    /**
     * Holds the entries topiclist and topicconfig. The adapter receives this map instead of
     * followList itself.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private boolean isRefreshing = false;//是否刷新
    private boolean isLoadingMore = false;//是否加载更多
    /**
     * Starts at 1, but refresh and reload set it to 0. Each non-null reply list adds one.
     */
    private int pageIndex = 1;//当前页

    private MyTopicListPresenter presenter;
    private String columnName;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_topic_follow_list;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

        try {
            followList = (ArrayList<TopicListBean.ListBean>) bundle.getSerializable("my_topic_follow_list_data");
            // The value is read with getSerializable and cast. A value that is not a String throws
            // ClassCastException, which the catch below prints.
            columnName = (String) bundle.getSerializable("column_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindListView(lvMyTopicFollow, this);
        if (themeData.themeGray == 1) {
            lvMyTopicFollow.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            lvMyTopicFollow.setLoadingColor(Color.parseColor(themeData.themeColor));
        }
        if (loadAccount() != null) {
            userId = loadAccount().getUid() + "";
        } else {
            userId = "-1";
        }
        presenter = new MyTopicListPresenter(context, this);
        params.put("topiclist", followList);
        params.put("topicconfig", config);
        // The adapter gets the params map and the column name. The other arguments are null,
        // false, 0L and -1.
        adapter = new TopicColumnListAdapter(null, false, 0L, getActivity(), context, null, params, columnName,-1);
        lvMyTopicFollow.setAdapter(adapter);
        // Registering here delivers any sticky FlagTextCountHolder at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only a non-null empty list shows the empty state. A null list falls to the else branch
        // and shows the list view.
        if (followList != null && followList.size() == 0) {
            showError("");
        } else {
            ll_my_topic_discuss_no_data.setVisibility(View.GONE);
            lvMyTopicFollow.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe(sticky = true)
    public void UpdateMyFollows(CommonParams.FlagTextCountHolder flagText) {
        reloadFollows(flagText.flag);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {
        // Checks for null because the views are cleared after unbind.
        if (ll_my_topic_discuss_no_data != null) {
            ll_my_topic_discuss_no_data.setVisibility(View.VISIBLE);
            lvMyTopicFollow.setVisibility(View.GONE);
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
    public void onMyRefresh() {
        // Without a network it shows a toast and ends the pull indicator, and paging state stays
        // unchanged.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            pageIndex = 0;
            presenter.loadMyFollowList("" + userId, "" + pageIndex);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            lvMyTopicFollow.onRefreshComplete();
        }
    }

    @Override
    public void onMyGetBootom() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = false;
            isLoadingMore = true;
            presenter.loadMyFollowList("" + userId, "" + pageIndex);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            showLoadingFooter(false);
        }
    }

    @Override
    public void getTopicFollow(final TopicListBean bean) {

        // An empty but non-null list still advances pageIndex, and on refresh it still clears
        // followList.
        if (bean != null && bean.getList() != null) {
            pageIndex++;
            if (isRefreshing) {
                followList.clear();
                followList.addAll(bean.getList());
            }
            if (isLoadingMore) {
                followList.addAll(bean.getList());
            }
            // The footer depends on this page's size. A page of 10 or more keeps it, and fewer
            // hides it.
            showLoadingFooter(bean.getList().size() < 10 ? false : true);
            isRefreshing = false;
            isLoadingMore = false;
            // The map entries now point to this reply's page list and config, not to followList.
            params.put("topiclist", bean.getList());
            params.put("topicconfig", bean.getConfig());
            adapter.notifyDataSetChanged();
        } else {
            if (isRefreshing) {
                followList.clear();
            }
            showLoadingFooter(false);
        }
        lvMyTopicFollow.onRefreshComplete();
        // Switches to the list only when followList has items. An empty result leaves the current
        // visibility as it is.
        if (followList != null && followList.size() > 0) {
            lvMyTopicFollow.setVisibility(View.VISIBLE);
            ll_my_topic_discuss_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();

        // Paired with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Sends the same request as onMyRefresh, but with no network check and no pull indicator. A
     * false flag does nothing.
     */
    public void reloadFollows(boolean b) {
        if (b) {
            isRefreshing = true;
            isLoadingMore = false;
            pageIndex = 0;
            presenter.loadMyFollowList("" + userId, "" + pageIndex);
        }

    }

}
