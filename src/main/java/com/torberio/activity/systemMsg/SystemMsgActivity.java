/*
 * Shows the signed-in user's system messages in a pull-to-refresh, load-more list and keeps an
 * unread counter in the toolbar. MsgListPresenter loads pages and hands them back through
 * getNewData, which replaces the list, and getNextData, which appends to it. The lastId and
 * loadedCount kept from the latest page form the cursor for the next load. Taps on an unread item
 * or on the header counter go through SystemMsgPresenter.readMessage, and its success updates item
 * statuses, the shared readApp.unReadSystemCount and the header. Tapping an item opens either the
 * detail screen or, for type "6", a web page.
 */
package com.torberio.activity.systemMsg;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.adapter.MyMsgListAdapter;
import com.torberio.activity.activites.bean.MsgListBean;
import com.torberio.activity.activites.callback.ActivityMvpView;
import com.torberio.activity.activites.callback.MsgListView;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.systemMsg.loader.MsgListPresenter;
import com.torberio.activity.systemMsg.loader.SystemMsgPresenter;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户系统消息列表
 */

public class SystemMsgActivity extends BaseActivity implements MsgListView, XRecyclerView.LoadingListener, ActivityMvpView {
    private MsgListPresenter presenter;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private MyMsgListAdapter adapter;

    private String title;
    private String userId;
    /**
     * Id of the last loaded message, parsed as an int; it is sent with loadedCount to fetch the
     * following page.
     */
    private int lastId;
    /**
     * Size of msgList after the latest page, that is, how many messages have been loaded so far.
     */
    private int loadedCount;
    private boolean noMoreData;
    @BindView(R.id.baoliao_save)
    TextView rightClearTv;

    /**
     * The same list is handed to the adapter, and each change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MsgListBean> msgList = new ArrayList<MsgListBean>();
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;

    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    private SystemMsgPresenter statusPresenter;

    /**
     * Marks one item read after a successful single read call: its status becomes "4", the shared
     * unread count drops by one and the header is redrawn. Nothing happens when b is false or the
     * adapter is not yet built.
     */
    private void updateItemStatus(int position, boolean b) {
        if (adapter != null && b) {
            msgList.get(position).setMsgStatus(b ? "4" : "3");
            adapter.notifyDataSetChanged();
            readApp.unReadSystemCount--;
            refreshUnreadHeader();
        }
    }

    /**
     * Applies the read-all result to every loaded item ("4" when b is true, "3" otherwise). It
     * then resets the shared unread count to 0, shows a toast and redraws the header, which hides
     * because the count is now 0.
     */
    private void markAllRead(boolean b) {
        if (adapter != null) {
            for (int i = 0; i < msgList.size(); i++) {
                msgList.get(i).setMsgStatus(b ? "4" : "3");
            }
            adapter.notifyDataSetChanged();
            readApp.unReadSystemCount = 0;
            ToastUtils.show("将全部消息标记为已读");
            refreshUnreadHeader();
        }
    }

    /**
     * Header counter: with 3 unread it shows "(未读3)" with the clear icon on the right and is
     * visible; at 0 or below it is hidden. Text and icon are tinted with dialogColor only when the
     * configured toolbar background parses to white, so they stay visible on a white bar.
     */
    private void refreshUnreadHeader() {
        if (readApp.unReadSystemCount > 0) {
            rightClearTv.setBackground(null);
            rightClearTv.setText("(未读" + readApp.unReadSystemCount + ")");
            rightClearTv.setTextSize(15);
            rightClearTv.setVisibility(View.VISIBLE);

            Drawable drawable = getResources().getDrawable(R.drawable.clear_all_icon);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE) {
                rightClearTv.setTextColor(dialogColor);
                drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            }
            rightClearTv.setCompoundDrawables(null, null, drawable, null);
            rightClearTv.setCompoundDrawablePadding(DensityUtils.dip2px(context, 6f));
        } else {
            rightClearTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            // Optional title extra; when it is blank, initViews falls back to the configured
            // messages label.
            title = extras.getString("title", "");

        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.system_msg_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setTitle(StringUtils.isBlank(title) ? ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg : title);
        if (DeviceUtils.supportsStatusBarTint()) {
            // Adding and then clearing the translucent flag leaves it off. Together with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, the window paints its own status bar, whose
            // colour is set next.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
        recyclerView.setRefreshProgressStyle(22); //设置下拉刷新Progress的样式
        recyclerView.setLoadingMoreProgressStyle(22);//设置底部加载时Progress的样式
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Footer, loading indicator and list all take dialogColor and the dark-mode flag, so every
        // load state matches the theme.
        FooterView footerView = new FooterView(context);
        footerView.setThemeColor(dialogColor, readApp.isDarkMode);
        loadingView.setIndicatorColor(dialogColor);
        recyclerView.setThemeColor(dialogColor, readApp.isDarkMode);
        recyclerView.setFootView(footerView);

        // The spinner stays until the first page arrives in getNewData.
        loadingView.setVisibility(View.VISIBLE);
        adapter = new MyMsgListAdapter(msgList, context);
        recyclerView.setAdapter(adapter);

        refreshUnreadHeader();

        adapter.setOnItemClickListener(new MyMsgListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Taps rejected by ClickGuard.isFastClick are ignored.
                if (ClickGuard.isFastClick()) return;

                MsgListBean bean = msgList.get(postion);
                // Status "3" is the unread state here. Such an item is reported read in the
                // background while its screen opens at once, without waiting for the reply.
                if ("3".equalsIgnoreCase(bean.getMsgStatus())) {
                    markMsgRead(false, bean, postion);
                }

                android.content.Intent intent = new android.content.Intent();
                Bundle bundle = new Bundle();
                // Type "6" opens a web page instead of the detail screen. The uid and deviceID
                // from the common request headers are appended to its url, so "…?a=1" becomes
                // "…?a=1&uid=U&deviceID=D".
                if (!"6".equals(bean.getMsgType())) {
                    intent.setClass(SystemMsgActivity.this, SystemMsgDetailsActivity.class);
                    bundle.putSerializable("bean", bean);
                } else {
                    HashMap<String, String> map = ApiUrls.getCommonHeaders();
                    String uid = map.get("uid");
                    String deviceID = map.get("deviceID");
                    intent.setClass(SystemMsgActivity.this, HomeServiceWebViewActivity.class);
                    bundle.putString("url", bean.getUrl() + "&uid=" + uid + "&deviceID=" + deviceID);
                    bundle.putBoolean("isShowShare", false);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Read-all sends "-1" for both id and type, and bean may then be null; otherwise the bean's
     * own id and type are sent. On success the reply string decides the update; errors are
     * ignored, which leaves the list unchanged.
     */
    private void markMsgRead(final boolean readAll, final MsgListBean bean, final int postion) {
        String id = readAll ? "-1" : bean.getId();
        String msgType = readAll ? "-1" : bean.getMsgType();
        statusPresenter.readMessage(id, msgType, new ResultCallback<String>() {
            @Override
            public void onSuccess(String b) {
                if (readAll) {
                    markAllRead(Boolean.valueOf(b));
                } else {
                    if (!StringUtils.isEmpty(b) && "true".equalsIgnoreCase(b)) {
                        // The item is looked up again instead of using postion, since a refresh
                        // may have replaced the list while the request ran. If the item is gone,
                        // nothing is updated.
                        int index = msgList.indexOf(bean);
                        if (index >= 0) {
                            updateItemStatus(index, Boolean.valueOf(b));
                        }
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void getNewData(ArrayList<MsgListBean> newList) {
        if (newList != null) {
            // Results that arrive while the screen is closing are dropped, so no views are touched
            // after teardown.
            if (!isFinishing() && !isDestroyed()) {
                loadingView.setVisibility(View.GONE);
                if (newList.size() > 0) {
                    noMoreData = false;
                    msgList.clear();
                    msgList.addAll(newList);
                    // The cursor comes from the last item's id, which must be a numeric string or
                    // Integer.valueOf throws. For example, 20 items ending with id "105" give
                    // lastId 105 and loadedCount 20.
                    lastId = Integer.valueOf(newList.get(newList.size() - 1).getId());
                    loadedCount = msgList.size();
                    if (layoutError != null)
                        layoutError.setVisibility(View.GONE);
                    if (recyclerView.getVisibility() != View.VISIBLE)
                        recyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty first page shows the no-data message in the error layout and hides
                    // the list; tapping that layout reloads through presenter.refresh.
                    showError(getResources().getString(R.string.system_msg_no_data));
                    if (recyclerView.getVisibility() != View.GONE)
                        recyclerView.setVisibility(View.GONE);
                    msgList.clear();
                }
                // Called in both branches, so the pull-down spinner always stops.
                recyclerView.refreshComplete();
            }
        }
    }

    @Override
    public void getNextData(ArrayList<MsgListBean> nextList) {
        if (nextList != null) {
            if (!isFinishing() && !isDestroyed()) {
                if (nextList.size() > 0) {
                    noMoreData = false;
                    // Continuing the example, 10 more items ending with id "88" give lastId 88 and
                    // loadedCount 30.
                    msgList.addAll(nextList);
                    lastId = Integer.valueOf(nextList.get(nextList.size() - 1).getId());
                    loadedCount = msgList.size();
                    adapter.notifyDataSetChanged();
                }
                recyclerView.loadMoreComplete();
                // An empty page marks the end, so the footer stops asking for more; any non-empty
                // page turns loading back on.
                recyclerView.setNoMore(nextList.size() > 0 ? false : true);
            }
        }
    }

    @Override
    public void getMsgDetails(MsgListBean bean) {

    }

    @Override
    public void getUnReadIdList(ArrayList<String> idList) {

    }


    @Override
    protected void initData() {
        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid() + "";
        }
        presenter = new MsgListPresenter(context, this, readApp);
        // The first page is requested here. statusPresenter must exist before any read call from
        // an item tap or the header.
        presenter.loadFirstPage();
        statusPresenter = new SystemMsgPresenter(context, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Pending list requests are cancelled when the screen goes away.
            presenter.cancelRequests();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {

    }


    @Override
    public void onLoadMore() {
        // Without network a toast is shown, and loadMoreComplete stops the footer spinner, since
        // no request is running behind it.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.debug(activityName, activityName + "-onMyRefresh-");
            if (presenter != null) {
                // Passes the cursor saved from the latest page.
                presenter.loadMore(lastId, loadedCount);
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.debug(activityName, activityName + "-onMyRefresh-");
            if (presenter != null) {
                presenter.loadFirstPage();
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {
        // In light mode the error layout gets a white background; in dark mode it keeps its own.
        if (!readApp.isDarkMode) {
            layoutError.setBackgroundColor(Color.WHITE);
        }
        layoutError.setVisibility(View.VISIBLE);
        viewErrorTv.setText(errorMsg);
    }

    public void showCloseApp() {
        showCloseAppDialog();
    }

    @OnClick({R.id.layout_error, R.id.baoliao_save})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.baoliao_save:
                // A tap on the header counter marks every message read. bean is null and position
                // is -1 because the read-all path uses neither.
                markMsgRead(true, null, -1);
                break;
            case R.id.layout_error:
                if (presenter != null) {
                    presenter.refresh();
                }
                break;
        }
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
    protected boolean isToolbarEnabled() {
        return true;
    }
}
