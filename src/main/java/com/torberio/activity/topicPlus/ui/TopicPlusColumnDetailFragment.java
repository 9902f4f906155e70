/*
 * Shows one topic's discussion list inside a column screen. handleArguments reads the topic id
 * from the column's JSON keyword, initViews creates the presenter, and the presenter's callbacks
 * feed the main info and each page of discussions into one adapter over a shared list.
 * Pull-to-refresh resets the page to 0 and reloads through loadTopicInfo, while load-more asks for
 * the next page. Three flags record which kind of load is running, so the result callback knows
 * whether to replace or append and whether the centred spinner may show. initViews relies on
 * handleArguments having already set column and topicId.
 */
package com.torberio.activity.topicPlus.ui;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.PraiseListener;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.topicPlus.adapter.TopicColumnDetailAdapter;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.torberio.activity.topic.callback.TopicDetailView;
import com.torberio.activity.upload.TopicDetailPresenter;
import com.torberio.activity.util.GsonUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicPlusColumnDetailFragment extends BaseListFragment implements TopicDetailView ,PraiseListener{
    @BindView(R.id.btn_refresh)
    TypefaceButton btnRefresh;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.tv_topic_detail_i_take)
    TextView tvTopicDetailITake;
    @BindView(R.id.comment_list)
    ListView topicDetailFragment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    /**
     * Created in initViews and detached in onDestroyView, so any call outside that span has no
     * presenter.
     */
    private TopicDetailPresenter presenter;
    private boolean isLoading = false;
    /**
     * Set to true by a pull-down refresh. Together with isPullRefreshing it keeps showLoading from
     * showing the centred spinner, because the refresh header is already animating.
     */
    private boolean isLoadingMore12 = false;
    /**
     * Set to true by load-more so the footer animation stands in for the spinner. It is cleared
     * when results arrive or when the device is offline.
     */
    private boolean isPullRefreshing = false;
    /**
     * When true, the next discussion result replaces discussList instead of appending to it. Only
     * onLoadMore sets it back to false.
     */
    private boolean isRefreshingFromStart = false;
    private String topicId;
    public Column column = null;
    /**
     * Zero-based page number sent to the presenter as a string. It advances only when a non-empty
     * page arrives, so after an empty reply the same page is requested again.
     */
    private int discussPage = 0;

    private TopicDetailMainInfoResponse mainInfoResponse;
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<TopicDetailDiscussListResponse.ListEntity>();
    private TopicColumnDetailAdapter columnDetailAdapter;
    /**
     * The application context cast to ThemeData. Its themeGray value decides whether the error
     * icon is drawn in grey.
     */
    private ThemeData themeData = ((ThemeData)ReaderApplication.applicationContext) ;


    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_detail_fragment;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // The "0" default never survives, because each path below assigns topicId again.
        topicId = bundle.getString("topicID", "0");
        try {
            column = (Column) bundle.getSerializable("column");
            if (column != null) {
                String str = column.keyword;
                if (StringUtils.isEmpty(str)) {
                    topicId = null;
                } else {
                    JSONObject jsonObject = new JSONObject(str);
                    // Keyword {"topicDetailID":"123"} gives "123". A keyword without that key
                    // gives "", which initViews treats as missing and answers with the error
                    // layout.
                    topicId = jsonObject.optString("topicDetailID");
                }
            } else {
                topicId = null;
            }
        } catch (Exception e) {
            topicId = null;
        }
    }

    private void loadDiscussList() {
        // Sends the logged-in user's uid, or an empty string when there is no account, together
        // with the current page.
        presenter.loadDiscussList(topicId, loadAccount() != null ? String.valueOf(loadAccount().getUid()) : "", String.valueOf(discussPage));
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTopicDetailITake.setAlpha(0.8f);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(dialogColor);
        // The radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left. This
        // rounds only the left side by 80px and leaves the right side square.
        myGrad.setCornerRadii(new float[] { 80, 80, 0, 0, 0, 0, 80, 80 });
        tvTopicDetailITake.setBackgroundDrawable(myGrad);
        // Stays hidden until the first discussion result makes it visible.
        tvTopicDetailITake.setVisibility(View.GONE);
        GradientDrawable myGrad2 = new GradientDrawable();
        myGrad2.setColor(dialogColor);
        myGrad2.setCornerRadii(new float[] { 80, 80, 0, 0, 0, 0, 80, 80 });
        tvTopicDetailITake.setBackgroundDrawable(myGrad2);

        // mainInfoResponse is still null at this point and is supplied later through setTopicInfo.
        // column must not be null here, because its name is read.
        columnDetailAdapter = new TopicColumnDetailAdapter(getActivity(), context, this,
                mainInfoResponse, discussList,column.getColumnName());
        topicDetailFragment.setAdapter(columnDetailAdapter);
        presenter = new TopicDetailPresenter(this);
        // EventBus throws if the same subscriber registers twice. Registering after the presenter
        // exists matters, because sticky events are delivered during register and UpdateTopicList
        // calls the presenter.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Catches both a null id and the empty string from a keyword that lacks the key.
        if (topicId != null && !StringUtils.isEmpty(topicId)) {
            presenter.loadTopicInfo(topicId, loadAccount() != null ? String.valueOf(loadAccount().getUid()) : "", String.valueOf(discussPage));
        } else {
            showErrorLayout(true);
        }

        tvTopicDetailITake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing is blocked with a toast while the download notifier reports work in
                // progress.
                if (!DownloadNotifier.getInstance().isDownloading()) {
                    if (ClickGuard.isFastClick()) return;
                    final Intent intent = new Intent();
                    //跳转到登陆界面请登录
                    if (!app.isLogins) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        bundle.putBoolean("isRedirectLogin", true);
                        // Only the constructor is called. It receives the isdetail and
                        // isRedirectLogin flags in the bundle.
                        OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(activity, context, bundle);
                    } else {
                        // The publish screen opens only when the check's callback reports allowed,
                        // and it receives this topic id. The intent is final so that the callback
                        // can capture it.
                        ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean allowed) {
                                if (allowed) {
                                    intent.setClass(context, TopicPublishActivity.class);
                                    intent.putExtra("topicid", topicId);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
            }
        });

        header_view.setAccentColor(this.dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Load-more keeps the current page and appends, because isRefreshingFromStart is
                // false. isPullRefreshing keeps the centred spinner off.
                isLoadingMore12 = false;
                isPullRefreshing = true;
                isRefreshingFromStart = false;
                if (NetworkUtils.isConnected(context)) {
                    loadDiscussList();
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    // When offline, the flag is cleared and the footer is stopped so it does not
                    // keep spinning.
                    isPullRefreshing = false;
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                isLoadingMore12 = true;
                isPullRefreshing = false;
                isRefreshingFromStart = true;
                // A refresh starts again at page 0 and reloads through loadTopicInfo, the same
                // call used for the first load.
                discussPage = 0;
                if (NetworkUtils.isConnected(context)) {
                    Logger.d(logTag, logTag + "-onMyRefresh-");
                    presenter.loadTopicInfo(topicId, loadAccount() != null ? String.valueOf(loadAccount().getUid()) : "", String.valueOf(discussPage));
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
    /**
     * true hides the spinner and the list and shows the error panel. false reverses that and calls
     * showLoading, which the load flags may still suppress.
     */
    public void showErrorLayout(boolean isShow) {
        if (isShow){
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ColorMatrix colorMatrix = new ColorMatrix();
                // Grey mode sets saturation to 0 on the error icon. The filter is never removed in
                // this class.
                colorMatrix.setSaturation(0); //饱和度 0 为灰色
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                errorIv.setColorFilter(filter);
            }
            errorTv.setText(getResources().getString(R.string.map_no_data));
            refreshLayout.setVisibility(View.GONE);
        }else{
            showLoading();
            layoutError.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void showLoading() {
        // Either load flag means the refresh layout's own header or footer is already showing
        // progress.
        if (isLoadingMore12 ||isPullRefreshing){
            return;
        }
        avloadingprogressbar.setIndicatorColor(dialogColor);
        avloadingprogressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errMsg) {
        showErrorLayout(true);
    }

    @Override
    public void showNetError() {
        showErrorLayout(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse response) {
        // Drops results that arrive after the fragment has left its activity, since its views and
        // adapter may no longer be usable.
        if (isDetached() || !isAdded() || isRemoving()) {
            return;
        }
        this.mainInfoResponse = response;
        if (response != null && response.getConfig() != null) {
            // Caches the topic's config as JSON under "topicDetailConfig" for use elsewhere.
            dataCache.put("topicDetailConfig", GsonUtil.toJson(response.getConfig()));
        }
        columnDetailAdapter.setTopicInfo(mainInfoResponse);
    }

    @Override
    public void setTopicDetailDiscussListData(boolean hasMore, int total,
                                              int count, TopicDetailDiscussListResponse response) {
        // response must not be null. The cast requires getList to return an ArrayList.
        ArrayList<TopicDetailDiscussListResponse.ListEntity> temp = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) response.getList();
        if (temp != null && temp.size() > 0) {
            // For example, a refresh returns 10 items for page 0, so discussPage becomes 1 and the
            // next load-more asks for "1".
            discussPage = discussPage + 1;
            if (isRefreshingFromStart)
                discussList.clear();
            discussList.addAll(temp);
            showErrorLayout(false);
            columnDetailAdapter.notifyDataSetChanged();
        } else {
            // An empty reply to a refresh empties the list. The error panel appears only when
            // nothing is left, so an empty load-more after 20 items keeps them on screen.
            if (isRefreshingFromStart)
                discussList.clear();
            if (discussList.size() == 0)
                showErrorLayout(true);
        }
        isLoading = false;
        isLoadingMore12 = false;
        isPullRefreshing = false;
        tvTopicDetailITake.setVisibility(View.VISIBLE);
        // The footer stays enabled only while the server reports more pages.
        refreshLayout.setEnableLoadMore(hasMore);
        // Both calls run because either a refresh or a load-more may be pending.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Subscribe(sticky = true)
    public void UpdateTopicList(CommonParams.TopicListUpdateEvent pairG) {
        reloadDiscussList(pairG.flag);
    }
    /**
     * false does nothing. true clears the list on the next result because isRefreshingFromStart is
     * set, but the spinner flags are left unchanged.
     */
    public void reloadDiscussList( boolean isLoaded) {
        if (isLoaded) {
            isRefreshingFromStart = true ;
            discussPage = 0;
            presenter.loadTopicInfo(topicId, loadAccount() != null ? String.valueOf(loadAccount().getUid()) : "", String.valueOf(discussPage));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the presenter and EventBus setup done in initViews.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void priaseResult(String result) {
        // result is JSON such as {"praiseCount":5,"discussID":42}, which updates only the first
        // entry with that id. Missing keys or bad JSON throw JSONException, which is swallowed,
        // and the list stays as it was.
        if (!StringUtils.isEmpty(result)) {
            try {
                JSONObject jobj = new JSONObject(result);
                int prizeCount = jobj.getInt("praiseCount");
                int discussID = jobj.getInt("discussID");
                Logger.d("prise-onSuccess", "prise-onSuccess:" + prizeCount);
                for (TopicDetailDiscussListResponse.ListEntity temp : discussList) {
                    if (temp.getDiscussID() == discussID) {
                        temp.setPraiseCount(prizeCount);
                        break;
                    }
                }
                columnDetailAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        }
    }

    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(CommonParams.FlagTextCountHolder holder) {
        if (holder != null) {
            Logger.d(logTag, logTag + "CCCCCCCCCc-2");
            columnDetailAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(CommonParams.IntTripleHolder triHolder) {
        Logger.d(logTag, logTag + "-updateTopicData-1");
        // first is the discussion id, second the new praise count and third the new comment count.
        // An id of 0 or less skips the update, but the event is still removed so it is handled
        // only once.
        if (triHolder.first > 0) {
            for (TopicDetailDiscussListResponse.ListEntity temp : discussList) {
                if (temp.getDiscussID() == triHolder.first) {
                    temp.setPraiseCount(triHolder.second);
                    temp.setCommentCount(triHolder.third);
                    break;
                }
            }
            if (columnDetailAdapter != null) {
                columnDetailAdapter.notifyDataSetChanged();
            }
        }
        EventBus.getDefault().removeStickyEvent(triHolder);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(CommonParams.LoginRedirectEvent loginRedirectEvent) {
        // Only consumes the sticky event so it is not replayed to later subscribers.
        EventBus.getDefault().removeStickyEvent(loginRedirectEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(CommonParams.ColumnScrollToTopEvent pairI) {
        EventBus.getDefault().removeStickyEvent(pairI);
        Logger.d(logTag, logTag + "-ListViewToTop-currentColumn-0-" + column.getColumnId() + "-isVisible()-" + this.isVisible());
        Logger.d(logTag, logTag + "-ListViewToTop-currentColumn-1-" + column.getColumnId() + "-isHidden()-" + this.isHidden());
        Logger.d(logTag, logTag + "-ListViewToTop-currentColumn-2-" + column.getColumnId() + "," + pairI.text);
        if (this.isVisible() && topicDetailFragment != null && pairI.text.equalsIgnoreCase(column.columnId + "")) {
            Logger.d(logTag, logTag + "-ListViewToTop-" + pairI.flag);
            topicDetailFragment.smoothScrollToPosition(0);
        }
    }
}
