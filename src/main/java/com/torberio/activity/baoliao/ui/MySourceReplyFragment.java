/*
 * Shows the user's submitted tip-offs for one reply status in a pull-to-refresh list and loads
 * them through a ReplyListPresenter. The hosting screen passes columnName and replyType as
 * arguments. initViews then builds the adapter and presenter and requests the first page. The
 * presenter answers through onMySourceReplyList, which reads the isFirstLoad and isRefreshing5
 * flags set by initViews, onClick, onMyRefresh and onMyGetBootom: a first load or a refresh
 * replaces the list, and any other result is appended. After each replacing load, a signed GET
 * carrying the user id and the key tipOffReply is sent.
 */
package com.torberio.activity.baoliao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.baoliao.adapter.MySourceReplyListAdatper;
import com.torberio.activity.baoliao.bean.MySourceReplyListResponse;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.column.presenter.ReplyListPresenter;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.column.view.MySourceReplyView;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;

/**
 * LoadCallback supplies the pull-to-refresh and load-more callbacks, MySourceReplyView receives
 * the presenter's results, and OnClickListener lets a tap on the error layout retry.
 */
public class MySourceReplyFragment extends BaseListFragment implements BaseListFragment.LoadCallback, MySourceReplyView, View.OnClickListener {

    @BindView(R.id.lv_my_tipoffs)
    ListViewOfNews lvMyTipoffs;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    private MySourceReplyListAdatper adapter;
    private String columnName;
    /** 回复状态：1 待回复，2 已回复，3 未通过；0 为全部 */
    private int replyType;
    private ReplyListPresenter presenter;
    /**
     * Holds "-1" when no account is logged in, and is passed to every presenter request.
     */
    private String uid;
    /**
     * Only seeds the adapter, because the parameter of onMySourceReplyList shadows this field and
     * the results go straight to the adapter.
     */
    private ArrayList<MySourceReplyListResponse> replyList = new ArrayList<>();
    /**
     * Set by a refresh or retry and cleared only by load-more, so every result that arrives in
     * between replaces the list.
     */
    private boolean isRefreshing5 = false;
    private boolean isLoadingMore5 = false;
    private ThemeData theme;
    /**
     * Makes the first result replace the list even though no refresh flag is set.
     */
    private boolean isFirstLoad = true;

    {
        // The cast throws ClassCastException if the application context does not implement
        // ThemeData.
        theme = ((ThemeData) ReaderApplication.applicationContext);
    }

    @Override
    public void onMySourceReplyList(ArrayList<MySourceReplyListResponse> replyList) {
        // For example, the first reply after initViews replaces the list; after onMyGetBootom
        // clears isRefreshing5, the next page is appended.
        if (isRefreshing5 || isFirstLoad) {
            // An empty replacing page shows the error layout and hides the list, while an empty
            // appended page just adds nothing.
            if (replyList.size() <= 0) {
                showError("");
                lvMyTipoffs.setVisibility(View.GONE);

            } else {
                adapter.refreshData(replyList);
                lvMyTipoffs.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            }
            // Runs after every replacing load, including empty ones, but never after an appended
            // page.
            removeInteraction("tipOffReply");
            isFirstLoad = false;
        } else {
            adapter.appendData(replyList);
            lvMyTipoffs.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        }
    }

    private void removeInteraction(String code) {
        String url = buildRemoveUrl(code);
        if (!StringUtils.isEmpty(url) && StringUtils.isValidUrl(url)) {
            // The response is only logged and errors are ignored, so a failed request is not
            // retried.
            RequestManager.getInstance().simpleGet(url, new ResultCallback<String>() {
                @Override
                public void onSuccess(String responseString) {
                    Logger.d(logTag, logTag + "-clearNewData-" + responseString);
                }

                @Override
                public void onError(String exceptionString) {
                }


                @Override
                public void onStart() {
                }


            });
        }
    }

    /**
     * Signs the uid joined with the code, so uid 42 signs "42tipOffReply". Any exception,
     * including the one thrown when loadAccount returns null, yields null, and removeInteraction
     * then sends nothing.
     */
    private String buildRemoveUrl(String code) {
        try {
            String sign = SignUtils.sign("YOUR_SIGN_KEY", loadAccount().getUid() + code);
            String url = "https://h5.app.example/api/removeInteractionStatus?uid=" + loadAccount().getUid()
                    + "&key=" + code + "&sign=" + sign;

            return url;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_tipoffs_list;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {
        columnName = bundle.getString("columnName");
        replyType = bundle.getInt("replyType", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindListView(this.lvMyTipoffs, this);
        if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
            this.lvMyTipoffs.setDividerHeight(DensityUtils.dp2px(context, 1));
        } else {
            this.lvMyTipoffs.setDividerHeight(DensityUtils.dp2px(context, 1));
        }
        lvMyTipoffs.setLoadingColor(dialogColor);
        avloadingprogressbar.setIndicatorColor(dialogColor);
        // loadAccount is called a second time to read the uid, after the null check.
        if (loadAccount() != null) {
            uid = loadAccount().getUid() + "";
        } else {
            uid = "-1";
        }
        adapter = new MySourceReplyListAdatper(activity, context, replyList);
        lvMyTipoffs.setAdapter(adapter);
        // The presenter reports back to this fragment; retryCount is reset before each request.
        presenter = new ReplyListPresenter(context, replyType, MySourceReplyFragment.this);
        presenter.retryCount = 0;
        // Zero for both the max id and the row count is the form every refresh path uses to
        // request the first page.
        presenter.requestTipOffs(uid, 0, 0);
        // A tap on the error view retries through onClick.
        layout_error.setOnClickListener(this);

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
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showLoading() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);

    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);

    }

    @Override
    public void showError(String error) {
        // Presenter callbacks can arrive after the fragment is detached or its views are unbound,
        // so nothing is touched then. The argument is ignored and a fixed empty-content text is
        // shown.
        if (!isDetached() && !isRemoving() && isAdded() && avloadingprogressbar != null && layout_error != null
                && view_error_tv != null) {
            avloadingprogressbar.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            view_error_tv.setText("暂无报料内容");
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_error) {
            if (presenter != null) {
                // A retry counts as a refresh, so its result replaces the list.
                isRefreshing5 = true;
                isLoadingMore5 = false;
                presenter.retryCount = 0;
                presenter.requestTipOffs(uid, 0, 0);
            }
        }
    }

    @Override
    public void onMyGetBootom() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing5 = false;
            isLoadingMore5 = true;
            presenter.retryCount = 0;
            // Pages by the last item's id and the current count: 20 loaded items whose last id is
            // 873 give requestTipOffs(uid, 873, 20).
            int myMax = (adapter.getDataList().get(adapter.getCount() - 1)).getId();
            int rows = adapter.getDataList().size();
            presenter.requestTipOffs(uid, myMax, rows);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            // When offline, the load-more footer is hidden and no request is made.
            showLoadingFooter(false);//数据加载失败
        }
    }

    @Override
    public void onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            isRefreshing5 = true;
            isLoadingMore5 = false;
            presenter.retryCount = 0;
            presenter.requestTipOffs(uid, 0, 0);
            // The refresh header is closed right after the request is sent, without waiting for
            // the response.
            lvMyTipoffs.onRefreshComplete();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            lvMyTipoffs.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in initViews. Cancelling here stops a pending request from
        // calling back into the destroyed fragment.
        presenter.cancelRequest();
    }


}
