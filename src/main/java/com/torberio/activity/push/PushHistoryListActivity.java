/*
 * Screen that lists push-notification history in a pull-to-refresh, load-more list. initData
 * creates the adapter over currentItems and a MsgHistoryPresenter, then asks the presenter to
 * refresh at once. The presenter answers through getNewData, which replaces the list, and
 * getNextData, which appends to it. Each answer closes the refresh and load-more indicators, and
 * is dropped if the activity is finishing or destroyed. Swipe gestures reach the presenter only
 * when the network is available; otherwise the indicator is simply closed. onDestroy cancels the
 * presenter's request and drops the presenter.
 */
package com.torberio.activity.push;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.activites.adapter.PushHistoryListAdapter;
import com.torberio.activity.activites.callback.HistoryListView;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.systemMsg.loader.MsgHistoryPresenter;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Notes:推送历史
 */
public class PushHistoryListActivity extends BaseActivity implements XRecyclerView.LoadingListener,HistoryListView {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;  //用来实现下拉刷新，自动加载功能

    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    private Bundle savedBundle;
    private PushHistoryListAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> currentItems = new ArrayList<>();
    private MsgHistoryPresenter presenter;
    private int currentPage = 0, lastPage = 0;

    /**
     * Set in initData only when account info exists; otherwise it stays null.
     */
    String userId;


    @Override
    protected void parseExtras(Bundle savedInstanceState) {
        // set data
        savedBundle = savedInstanceState;
    }

    @Override
    protected void initViews() {

        // Adding and then clearing the translucent flag leaves it unset; the net effect is that
        // the window draws the system bar background, so the status bar color can be set.
        if (DeviceUtils.isKitKatOrLater()) {
                Window window = getWindow();
                //透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //取消透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setStatusBarColorDefault();
        // 22: 加载动画样式
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(22);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        xRecyclerView.setNestedScrollingEnabled(true);
        xRecyclerView.setLoadingListener(this);
        // Keeps up to 20 off-screen item views before recycling them.
        xRecyclerView.setItemViewCacheSize(20);
        xRecyclerView.setDrawingCacheEnabled(true);
        xRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        FooterView loadMoreFooter = new FooterView(context);
        loadMoreFooter.setThemeColor(dialogColor, readApp.isDarkMode);
        loadingView.setIndicatorColor(dialogColor);//设置进度条颜色
        xRecyclerView.setThemeColor(dialogColor, readApp.isDarkMode);
        xRecyclerView.setFootView(loadMoreFooter);
        // Shown until the first non-empty data arrives.
        loadingView.setVisibility(View.VISIBLE);//进度条可见隐藏
    }

    @Override
    public void getNewData(ArrayList<HashMap<String, String>> newData) {
        // Replies can arrive after the screen is closed; this guard drops them before any view is
        // touched.
        if (isDestroyed() || isFinishing() || context == null) {
            return;
        }

        if (null != newData) {
            // A null or empty reply shows the error layout but leaves currentItems as it was.
            if (newData.size() > 0) {
                currentItems.clear();
                currentItems.addAll(newData);
                adapter.notifyDataSetChanged();
                layoutError.setVisibility(View.GONE);
                xRecyclerView.setVisibility(View.VISIBLE);
            } else {
                layoutError.setVisibility(View.VISIBLE);
                xRecyclerView.setVisibility(View.GONE);
            }
        } else {
            layoutError.setVisibility(View.VISIBLE);
            xRecyclerView.setVisibility(View.GONE);
        }

        // The loading indicator stays visible whenever currentItems is empty. For example, an
        // empty first reply shows both the error layout and the loading indicator.
        loadingView.setVisibility(currentItems.size() <= 0 ? View.VISIBLE : View.GONE);
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> items) {
        if (isDestroyed() || isFinishing() || context == null) {
            return;
        }

        if (null != items) {
            // null leaves the list unchanged, but the indicators are still closed below.
            currentItems.addAll(items);
            adapter.notifyDataSetChanged();
        }
        xRecyclerView.refreshComplete();
        xRecyclerView.loadMoreComplete();
    }


    @Override
    public void onLoadMore() {
        //如果有网络，则访问，否则结束加载
        if (NetworkUtils.isNetworkAvailable(context)) {
            // presenter is null after onDestroy, so a late gesture is ignored.
            if (presenter != null) {
                presenter.loadMore();
            }
        } else xRecyclerView.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Without a network the refresh indicator is closed and no request is made.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (presenter != null) {
                presenter.refresh();
            }
        } else xRecyclerView.refreshComplete();
    }


    @Override
    public void showError(String errorEvent) {

    }

    public void showException(String errorMsg) {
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
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected void initData() {

        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
        }
        // The adapter must exist before the presenter is created, since getNewData and getNextData
        // notify it.
        adapter = new PushHistoryListAdapter(currentItems, context);
        xRecyclerView.setAdapter(adapter);

        presenter = new MsgHistoryPresenter(this);
        // First load; its reply arrives through getNewData.
        presenter.refresh();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "推送";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_push_history_layout;

    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }


    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLegacyLayoutId() {
        // 0 means this screen has no legacy layout.
        return 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 解绑presenter
        if (null != presenter) {
            // Replies still in flight after this point are dropped by the isDestroyed checks.
            presenter.cancelRequest();
            presenter = null;
        }
    }

    public void showCloseApp() {
        // Delegates to the base activity's close-app dialog.
        this.showCloseAppDialog();
    }

}
