/*
 * Shows the discussion list for the account loaded in initViews, as a pull-to-refresh list that
 * loads more pages at the bottom. The starting list and a topic-detail flag come from the fragment
 * arguments and are handed to the adapter in initViews. Pull-to-refresh, reaching the bottom and
 * sticky EventBus events each set isRefreshing or isLoadingMore before asking the presenter for a
 * page. getTopicDiscussList reads those flags to replace or extend the list object the adapter
 * shares. EventBus registration lasts from onResume to onPause.
 */
package com.torberio.activity.topicPlus.ui;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseListFragment;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.topicPlus.adapter.MyTopicDiscussListAdatper;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.upload.MyTopicListPresenter;
import com.torberio.activity.topic.callback.TopicDiscussListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyTopicDiscussFragment extends BaseListFragment implements TopicDiscussListView, BaseListFragment.LoadCallback {

    @BindView(R.id.lv_my_topic_discuss)
    ListViewOfNews lvMyTopicDiscuss;
    @BindView(R.id.ll_my_topic_discuss_no_data)
    View llMyTopicDiscussNoData;
    @BindView(R.id.iv_my_topic_discuss_no_data)
    ImageView errorIv;
    private MyTopicDiscussListAdatper adapter;
    /**
     * The adapter is given the reference this field holds when initViews runs, so later in-place
     * clear and addAll calls change what it shows.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<>();
    public Account account;
    private boolean isRefreshing = false;//是否刷新
    private boolean isLoadingMore = false;//是否加载更多
    /**
     * Starts at 1, but refresh and reload set it to 0. Each non-empty reply adds one: a refresh
     * asks for page 0, a non-empty reply makes it 1, and the next bottom load asks for page 1.
     */
    private int pageIndex = 1;//当前页
    private MyTopicListPresenter presenter;
    private boolean hasTopicDetail = false;
    /**
     * The application context is cast to ThemeData and read for gray mode and the theme color.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_topic_discuss_list;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

        try {
            // The cast is unchecked. An exception is only printed, so any field not yet assigned
            // keeps its default.
            discussList = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) bundle.getSerializable("my_topic_discuss_list_data");
            hasTopicDetail = bundle.getBoolean("isHasTopicDetail", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        bindListView(lvMyTopicDiscuss, this);
        account = loadAccount();
        // Without an account, requests use the user id -1.
        if (loadAccount() != null) {
            userId = loadAccount().getUid() + "";
        } else {
            userId = "-1";
        }
        presenter = new MyTopicListPresenter(context, this);
        adapter = new MyTopicDiscussListAdatper(context, discussList, account, hasTopicDetail);
        lvMyTopicDiscuss.setAdapter(adapter);
        // The empty-state view shows when the starting list is null or empty, and the list view
        // shows otherwise.
        llMyTopicDiscussNoData.setVisibility(discussList != null && discussList.size() > 0 ? View.GONE : View.VISIBLE);
        lvMyTopicDiscuss.setVisibility(discussList != null && discussList.size() > 0 ? View.VISIBLE : View.GONE);
        // When themeGray is 1, a zero-saturation color matrix turns the empty-state icon grayscale
        // and the loading color is grey. Otherwise themeColor is parsed as a color string, and
        // Color.parseColor throws IllegalArgumentException if that string is malformed.
        if (themeData.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(colorFilter);
            lvMyTopicDiscuss.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            lvMyTopicDiscuss.setLoadingColor(Color.parseColor(themeData.themeColor));
        }
    }

    /**
     * A sticky subscriber gets the latest posted holder each time it registers. Registration
     * happens on every onResume, so a sticky holder whose flag is true reloads the list on each
     * resume.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(CommonParams.FlagTextCountHolder flagText) {
        reloadDiscuss(flagText.flag);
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
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showError(String errorMsg) {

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
            presenter.loadMyDiscussList("" + userId, "" + pageIndex);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            lvMyTopicDiscuss.onRefreshComplete();
        }
    }


    @Override
    public void onMyGetBootom() {
        // pageIndex already points past the last non-empty page, so the next page is asked for. A
        // failed or empty reply leaves it unchanged, and the same page is asked for again.
        if (NetworkUtils.isNetworkAvailable(context)) {

            isRefreshing = false;
            isLoadingMore = true;
            presenter.loadMyDiscussList("" + userId, "" + pageIndex);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            showLoadingFooter(false);
        }
    }


    @Override
    public void getTopicDiscussList(final TopicDetailDiscussListResponse listEntityTopicDetailDiscussDetailsResponse) {

        // A null reply changes nothing but ending the refresh indicator at the end of the method.
        if (listEntityTopicDetailDiscussDetailsResponse != null) {
            adapter.setConfig(listEntityTopicDetailDiscussDetailsResponse.getConfig());
            if (listEntityTopicDetailDiscussDetailsResponse != null && listEntityTopicDetailDiscussDetailsResponse.getList() != null && listEntityTopicDetailDiscussDetailsResponse.getList().size() > 0) {
                pageIndex++;
                // A refresh replaces the contents. Any other reply first hides the footer, and the
                // size check below decides it again.
                if (isRefreshing) {
                    discussList.clear();
                    discussList.addAll(listEntityTopicDetailDiscussDetailsResponse.getList());
                }else {
                    showLoadingFooter(false);
                }
                if (isLoadingMore) {
                    discussList.addAll(listEntityTopicDetailDiscussDetailsResponse.getList());
                }
                // The footer depends on the total list size, not this page's size. With 8 items in
                // total it hides, and with 10 or more it shows.
                showLoadingFooter(discussList.size() < 10 ? false : true);
                isRefreshing = false;
                isLoadingMore = false;
                adapter.notifyDataSetChanged();
            } else {
                // An empty page empties the list on refresh. On a bottom load the list stays as it
                // was. In both cases pageIndex does not move.
                if (isRefreshing) {
                    discussList.clear();
                }
                showLoadingFooter(false);
            }
            llMyTopicDiscussNoData.setVisibility(discussList != null && discussList.size() > 0 ? View.GONE : View.VISIBLE);
            lvMyTopicDiscuss.setVisibility(discussList != null && discussList.size() > 0 ? View.VISIBLE : View.GONE);
        }
        lvMyTopicDiscuss.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }



    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so sticky events are only received while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check is needed because onResume runs again after every onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Sends the same request as onMyRefresh, but with no network check and no pull indicator. A
     * false flag does nothing.
     */
    public void reloadDiscuss(boolean b) {
        if (b) {
            isRefreshing = true;
            isLoadingMore = false;
            pageIndex = 0;
            presenter.loadMyDiscussList("" + userId, "" + pageIndex);
        }
    }

}
