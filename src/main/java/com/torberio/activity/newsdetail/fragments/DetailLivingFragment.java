/*
 * Live-post list page driven by LivingPresenter: load sends a paged request, and the presenter
 * answers through the LivingView methods, which replace or append to the shared list and pass it
 * to the adapter. isLoadingMore decides between replacing and appending, and undoLoadMore rolls
 * pageIndex back when a load-more yields nothing. refreshData is the single way back to page zero
 * and is reached from pull-to-refresh, the error view, setOrder, the live timer and lazy loading.
 * The share getters rescan the list on every call.
 */
package com.torberio.activity.newsdetail.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.torberio.activity.R;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.newsdetail.adapter.DetailLivingListAdapter;
import com.torberio.activity.newsdetail.model.LiveExtParamsBean;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.e.LivingView;
import com.torberio.activity.newsdetail.living.LivingPresenter;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播详情里的"直播"页：分页列出直播稿（DetailLivingListAdapter），可切换正序/倒序，
 * 实时直播时定时查询新消息并刷新。参数：seeLiving、livingResponse（首屏数据）、aid、realTimeRefresh。
 */
public class DetailLivingFragment extends AppBaseFragment implements LivingView {

    /**
     * 评论列表上滑时已通知直播页收起头部（LivingResponseEvent flag 1）；
     * 有新评论或刷新时复位，下次上滑再通知。
     */
    public static boolean isLiveOpened = false;
    /** 直播简介是否被收起 */
    public static boolean isDescHidden = false;

    /**
     * These views are not assigned in this class; initViews uses xRecyclerView,
     * mdProLivingProgressbar and refreshLayout without null checks, so they must be set before it
     * runs.
     */
    TextView empty;
    TypefaceTextView view_error_tv;
    LinearLayout layout_error;
    TextView listview_top;
    AVLoadingIndicatorView mdProLivingProgressbar;
    FrameLayout layoutContent;
    RecyclerView xRecyclerView;
    View v2;
    RelativeLayout more_tv_view;
    TypefaceTextView more_tv;
    SmartRefreshLayout refreshLayout;
    ClassicsHeader header_view;

    /** 当前页，0 为第一页 */
    public int pageIndex = 0;
    /**
     * Used both for the request offset and for the hasMore test: a page of exactly 20 items means
     * another may follow.
     */
    private final int pageSize = 20;
    /**
     * File id of the last item received, sent with the next request and reset to 0 on refresh.
     */
    private int lastFileId = 0;
    private int order = 0;
    private boolean hasMore;
    /**
     * True from a load-more request until its result or error is handled; while it is true, the
     * next result is appended instead of replacing the list.
     */
    private boolean isLoadingMore;
    private boolean realTimeRefresh;
    private String articleId;
    private SeeLiving seeLiving;
    private LivingResponse firstResponse;
    /**
     * The adapter is given this same instance, which is only cleared and refilled, never
     * reassigned.
     */
    private final ArrayList<LivingResponse.MainEntity> list = new ArrayList<>();
    private DetailLivingListAdapter adapter;
    private LivingPresenter presenter;
    private Activity hostActivity;
    private String shareContent;
    private String shareImage;

    /**
     * Android recreates fragments through this constructor; hostActivity then stays null and
     * initViews falls back to activity.
     */
    public DetailLivingFragment() {
    }

    public DetailLivingFragment(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // Without seeLiving, load and startRefresh do nothing; without livingResponse the list
        // stays empty until lazyLoadData or a refresh fills it.
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        firstResponse = (LivingResponse) bundle.getSerializable("livingResponse");
        articleId = bundle.getString("aid");
        realTimeRefresh = bundle.getBoolean("realTimeRefresh", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    protected void initViews() {
        if (hostActivity == null) {
            hostActivity = activity;
        }
        // Created here and released in onDestroyView, so requests are only sent while the view
        // exists.
        presenter = new LivingPresenter(this);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DetailLivingListAdapter(context, hostActivity, list);
        xRecyclerView.setAdapter(adapter);
        mdProLivingProgressbar.setIndicatorColor(dialogColor);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                isLiveOpened = false;
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // pageIndex moves forward before the request and undoLoadMore moves it back if
                // nothing arrives; with no more pages the footer is closed right away.
                if (hasMore) {
                    isLoadingMore = true;
                    pageIndex++;
                    load();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // The first page from the arguments is shown without a request, and since isLoadingMore is
        // false it replaces the list.
        if (firstResponse != null) {
            getLivingData(firstResponse, 0);
        }
    }

    public void onViewClicked(View view) {
        // Only the error view reacts: it is hidden and page 0 is loaded again.
        if (view.getId() == R.id.layout_error) {
            layout_error.setVisibility(View.GONE);
            refreshData();
        }
    }

    @Override
    protected void lazyLoadData() {
        // 翻页器可能在页面装上之前就把它设为可见；那时首屏数据还没读到，等 initViews 显示
        if (isAdded() && firstResponse == null && list.isEmpty()) {
            refreshData();
        }
    }

    private void load() {
        // Returns quietly once the presenter is released or when no live record was given.
        if (presenter == null || seeLiving == null) {
            return;
        }
        // The offset is pageIndex * pageSize, so page 2 asks from item 40; lastFileId is the last
        // file id of the previous page.
        presenter.requestLiveList(seeLiving.linkID, lastFileId, pageIndex * pageSize, articleId, order, 0, realTimeRefresh);
    }

    /** 从第一页重新加载 */
    public void refreshData() {
        // Offline: a toast is shown, the refresh header is closed, and the current list and page
        // stay as they are.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            if (refreshLayout != null) refreshLayout.finishRefresh();
            return;
        }
        pageIndex = 0;
        lastFileId = 0;
        // With isLoadingMore false, the coming result replaces the list instead of appending to
        // it.
        isLoadingMore = false;
        load();
    }

    /** 排序：0 倒序（最新在前），1 正序 */
    public void setOrder(int order) {
        this.order = order;
        // Reloads from page 0 and replaces the list, so items fetched under the old order are not
        // mixed with the new ones.
        refreshData();
    }

    /** 开始定时查询新消息，有新消息时重新加载第一页 */
    public void startRefresh() {
        if (presenter == null || seeLiving == null) {
            return;
        }
        // The uid is empty when no account is logged in.
        String uid = loadAccount() != null ? loadAccount().getUid() + "" : "";
        presenter.startRefreshTimer(seeLiving.linkID, uid, new ResultCallback<LiveExtParamsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LiveExtParamsBean result) {
                // The timer can report after the fragment is detached; refreshData reads context
                // and resources, so it is skipped then.
                if (isAdded()) {
                    refreshData();
                }
            }

            // A failed poll leaves the list as it is.
            @Override
            public void onError(LiveExtParamsBean result) {
            }
        });
        // Loads at once instead of waiting for the first timer result.
        refreshData();
    }

    public void stopRefresh() {
        if (presenter != null) {
            presenter.stopTimers(false);
        }
    }

    /** 第一条直播稿的正文，分享和统计用 */
    public String getLiveContent() {
        refreshShareContent();
        return shareContent;
    }

    /** 第一条带图直播稿的第一张图 */
    public String getShareImage() {
        refreshShareContent();
        return shareImage;
    }

    public String getShareImageUrl() {
        return getShareImage();
    }

    /** 分享前按当前列表重新取分享文字和图片 */
    public void onShareClick() {
        refreshShareContent();
    }

    /**
     * The text starts as seeLiving.content and is replaced by the first entry with non-empty
     * content; the image is the first non-empty first picture. The scan stops at the first entry
     * with an image, so later entries can't change the text. Example: A (text a, no pics) then B
     * (text b, pics [x]) gives text a and image x. An empty list leaves seeLiving.content, or an
     * empty string, and no image.
     */
    public void refreshShareContent() {
        shareContent = seeLiving != null ? seeLiving.content : "";
        shareImage = "";
        for (LivingResponse.MainEntity entity : list) {
            if (StringUtils.isEmpty(shareContent) || shareContent.equals(seeLiving != null ? seeLiving.content : "")) {
                if (!StringUtils.isEmpty(entity.getContent())) {
                    shareContent = entity.getContent();
                }
            }
            if (StringUtils.isEmpty(shareImage) && entity.getAttachments() != null) {
                List<String> pics = entity.getAttachments().getPics();
                if (pics != null && !pics.isEmpty() && !StringUtils.isEmpty(pics.get(0))) {
                    shareImage = pics.get(0);
                }
            }
            if (!StringUtils.isEmpty(shareImage)) {
                break;
            }
        }
    }

    @Override
    public void getLivingData(LivingResponse response, int lastId) {
        // Both spinners stop first, whatever the outcome.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // A null response counts as a failed load: the page index is rolled back and the list is
        // kept.
        if (response == null) {
            undoLoadMore();
            return;
        }
        List<LivingResponse.MainEntity> page = response.getList();
        if (!isLoadingMore) {
            list.clear();
        }
        isLoadingMore = false;
        if (page != null && !page.isEmpty()) {
            list.addAll(page);
            // The last item's file id becomes the cursor for the next page.
            lastFileId = page.get(page.size() - 1).getFileID();
            // Example: 20 items sets hasMore and 7 clears it; a full final page costs one more
            // request, which comes back empty and clears it.
            hasMore = page.size() == pageSize;
        } else {
            hasMore = false;
        }
        // The adapter is reset with the whole list on every result, not just with the new page.
        adapter.setEntities(list);
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getLivingDataFromRealTime(LivingResponse response) {
        // Real-time results take the same path, so they replace the list unless a load-more is
        // pending.
        getLivingData(response, 0);
    }

    @Override
    public void getLivingDataFromRealTimeRefresh(LivingResponse response) {
        getLivingData(response, 0);
    }

    @Override
    public void getLiveExtParamsData(LiveExtParamsBean bean) {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void showLoading() {
        // The spinner only covers an empty list; a refresh with content on screen leaves that
        // content visible.
        if (list.isEmpty() && mdProLivingProgressbar != null) {
            mdProLivingProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (mdProLivingProgressbar != null) {
            mdProLivingProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        undoLoadMore();
        // The error view only replaces an empty list; items already shown stay on screen.
        if (list.isEmpty() && layout_error != null) {
            layout_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String msg) {
        // Unlike showNetError, this never shows the error view.
        hideLoading();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        undoLoadMore();
    }

    /** 加载更多没有取到：页码退回，下次上拉还取这一页 */
    private void undoLoadMore() {
        // Only a pending load-more is undone, so a failed first-page request leaves pageIndex at
        // 0.
        if (isLoadingMore) {
            isLoadingMore = false;
            pageIndex--;
        }
    }

    @Override
    public void onDestroyView() {
        // With presenter null, load and startRefresh return early and stopRefresh does nothing.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroyView();
    }
}
