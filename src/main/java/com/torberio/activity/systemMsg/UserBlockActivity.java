/*
 * Shows a list of blocked users in a pull-to-refresh, load-more XRecyclerView and lets the user
 * unblock one entry or all of them. initViews sets up the list and its adapter over blockList.
 * initData then creates a UserBlockListPresenter with this activity as its view and requests the
 * first page. Pages come back through getNewData, which replaces the list, and getNextData, which
 * appends to it; both update the paging cursor lastBlockUid and blockCount. Unblocking goes
 * through a confirmation dialog to SocialHubHelper.updateBlockStatus, and on success edits
 * blockList in place, switching to the error view when the list empties.
 */
package com.torberio.activity.systemMsg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.adapter.UserBlockListAdapter;
import com.torberio.activity.activites.bean.UserBlockListBean;
import com.torberio.activity.activites.callback.UserBlockView;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.systemMsg.loader.UserBlockListPresenter;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;

public class UserBlockActivity extends BaseActivity implements XRecyclerView.LoadingListener, UserBlockView {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    /**
     * Toolbar button that removes all blocked users; it is hidden whenever the error view is
     * shown.
     */
    @BindView(R.id.baoliao_save)
    TextView rightUserBlock;
    private String title;
    private String accountUid;
    private ArrayList<UserBlockListBean> blockList = new ArrayList<>();
    /**
     * Number of loaded entries, sent together with lastBlockUid as the load-more cursor;
     * recomputed after each page and each removal.
     */
    private int blockCount;
    /**
     * Block uid of the last loaded entry, parsed from its string with Integer.valueOf, so a
     * non-numeric uid throws NumberFormatException.
     */
    private int lastBlockUid;
    private UserBlockListAdapter adapter;
    private boolean isRefresh;
    /**
     * Id sent when removing all users from the toolbar button; nothing here reassigns it, so that
     * request always carries "-1".
     */
    private String selectedUid = "-1";
    /**
     * Text shown in the error view when the list has no entries.
     */
    private String emptyMessage = "暂无数据";
    private UserBlockListPresenter presenter;
    private SocialHubHelper blockRepository;

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        // In dark mode the layout keeps its existing background; only light mode forces white.
        if (!readApp.isDarkMode) {
            layoutError.setBackgroundColor(Color.WHITE);
        }
        layoutError.setVisibility(View.VISIBLE);
        viewErrorTv.setText(msg);
        // Hides the remove-all button, since the error view also serves as the empty state.
        rightUserBlock.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
    }

    public void showException(String msg) {
    }

    @Override
    public void getNewData(ArrayList<UserBlockListBean> list) {
        // A null list, or a result arriving while the activity is finishing or destroyed, is
        // ignored, so no view is touched after teardown.
        if (null == list || isFinishing() || isDestroyed()) {
            return;

        }
        loadingView.setVisibility(View.GONE);
        rightUserBlock.setVisibility(View.VISIBLE);
        // A non-empty page replaces the list. For example, a first page of 3 entries whose last
        // block uid is "57" gives lastBlockUid 57 and blockCount 3.
        if (list.size() > 0) {
            isRefresh = false;
            blockList.clear();
            blockList.addAll(list);
            lastBlockUid = Integer.valueOf(list.get(list.size() - 1).getBlockUid());
            blockCount = blockList.size();
            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page shows emptyMessage in the error view and hides the list, rather
            // than showing an empty list.
            showError(emptyMessage);
            if (recyclerView.getVisibility() != View.GONE) {
                recyclerView.setVisibility(View.GONE);
            }
            blockList.clear();
        }
        // Ends the pull-to-refresh indicator for both the empty and non-empty outcome.
        recyclerView.refreshComplete();
    }

    @Override
    public void getNextData(ArrayList<UserBlockListBean> list) {
        if (null == list || isFinishing() || isDestroyed()) {
            return;
        }
        // Appends the page. For example, 3 loaded entries plus a page of 2 ending with uid "41"
        // give blockCount 5 and lastBlockUid 41 for the next request.
        if (list.size() > 0) {
            isRefresh = false;
            blockList.addAll(list);
            lastBlockUid = Integer.valueOf(list.get(list.size() - 1).getBlockUid());
            blockCount = blockList.size();
            adapter.notifyDataSetChanged();
        }
        recyclerView.loadMoreComplete();
        // An empty page marks the end of the list so the footer stops offering more; any non-empty
        // page keeps load-more enabled.
        recyclerView.setNoMore(list.size() > 0 ? false : true);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }


    @Override
    public void onRefresh() {
        // When offline, shows a toast and ends the refresh indicator at once, since no request is
        // sent that would reach getNewData.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.refreshComplete();
            return;
        }
        Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onMyRefresh-");
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Same offline handling as onRefresh, but it ends the load-more footer instead.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
            return;
        }
        Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onMyRefresh-");
        if (presenter != null) {
            // Continues from the cursor last set by getNewData, getNextData or a removal.
            presenter.loadMore(lastBlockUid, blockCount);
        }
    }

    @OnClick({R.id.layout_error, R.id.baoliao_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the error view retries the first page without the connectivity check that
            // onRefresh performs.
            case R.id.layout_error:
                if (presenter != null) {
                    presenter.refresh();
                }
                break;
            case R.id.baoliao_save:
                // Passing -1 as the index selects the remove-all path in both showBlockDialog and
                // sendBlockRequest.
                showBlockDialog(-1, selectedUid);
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.system_msg_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title", "");
        }
    }

    @Override
    protected void initViews() {
        // Falls back to a configured title string when no title extra was passed, or when the
        // extra is empty.
        setTitle(StringUtils.isEmpty(title) ? ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg : title);
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The footer, loading indicator and list share dialogColor and the dark-mode flag for
        // theming.
        FooterView footerView = new FooterView(context);
        footerView.setThemeColor(dialogColor, readApp.isDarkMode);
        loadingView.setIndicatorColor(dialogColor);
        recyclerView.setThemeColor(dialogColor, readApp.isDarkMode);
        recyclerView.setFootView(footerView);
        // The loading indicator stays visible until getNewData receives a non-null page.
        loadingView.setVisibility(View.VISIBLE);
        // The adapter receives blockList at construction, and every later change to blockList here
        // is followed by notifyDataSetChanged.
        adapter = new UserBlockListAdapter(blockList, context);
        recyclerView.setAdapter(adapter);
        setupRightButton();
        blockRepository = new SocialHubHelper();

        // For row removal, the int is later used as a blockList index and the string as the id for
        // updateBlockStatus. ClickGuard drops taps that come too fast.
        adapter.setListener(new UserBlockListAdapter.OnRemoveClickListener() {
            @Override
            public void onRemoveClick(View v, int user, String position) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                showBlockDialog(user, position);
            }
        });
    }

    /**
     * user selects both the wording and the action: -1 means remove all, and any other value is
     * the blockList index of one entry. position is only forwarded to sendBlockRequest.
     */
    private void showBlockDialog(int user, String position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.block_dialog_custom_view, null);
        builder.setView(contentView);

        AlertDialog dialog = builder.create();
        // Not cancelable, so back presses and taps outside do nothing; only the two buttons close
        // the dialog.
        dialog.setCancelable(false);

        TextView title = contentView.findViewById(R.id.title);
        TextView ok = contentView.findViewById(R.id.ok);
        TextView content = contentView.findViewById(R.id.content);
        TextView cancle = contentView.findViewById(R.id.cancle);
        View view2 = contentView.findViewById(R.id.view2);

        ok.setTextColor(ReaderApplication.getInstace().dialogColor);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        cancle.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        title.setText("提示");
        content.setText(user == -1 ? "确定移出全部拉黑用户吗？" : "确定移出当前用户吗？");
        // Dismisses first, then sends the request with a message string that depends on whether
        // this is the remove-all case.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (user == -1) {
                    UserBlockActivity.this.sendBlockRequest(position, user, "全部取消拉黑");
                } else {
                    UserBlockActivity.this.sendBlockRequest(position, user, "取消拉黑");
                }
            }
        });

        dialog.show();

        // 设置 Dialog 宽度
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Uses 80% of the screen width, with the fraction truncated by the cast; for example, 1080
        // px gives 864.
        layoutParams.width = (int) (ReaderApplication.getInstace().screenWidth * 0.8);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg);
    }

    /**
     * Sends the unblock update through SocialHubHelper and, on success, mirrors it in the local
     * list instead of reloading from the presenter.
     */
    private void sendBlockRequest(String position, int user, String msg) {
        blockRepository.updateBlockStatus(position, msg, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.show(StringUtils.isEmpty(result) ? "移出成功" : result);
                if (user == -1) {
                    blockList.clear();
                } else {
                    // ArrayList.remove(int) removes by position, so user must be a valid index
                    // into the current blockList.
                    blockList.remove(user);
                }
                blockCount = blockList.size();
                // For example, with 3 entries, removing index 1 leaves 2, so blockCount is 2 and
                // lastBlockUid is read from the new last entry. If the list empties, lastBlockUid
                // keeps its previous value.
                if (blockList.size() > 0) {
                    lastBlockUid = Integer.valueOf(blockList.get(blockList.size() - 1).getBlockUid());
                }

                if (blockList.size() == 0) {
                    showError(emptyMessage);
                    // 隐藏 XRecyclerView
                    if (recyclerView.getVisibility() != View.GONE) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String message) {
                // On failure the list is left unchanged and only a toast is shown.
                ToastUtils.show(StringUtils.isEmpty(message) ? "移出失败" : message);
            }
        });
    }

    /**
     * Turns the toolbar TextView into the remove-all button.
     */
    private void setupRightButton() {
        rightUserBlock.setBackground(null);
        rightUserBlock.setText("全部移出");
        rightUserBlock.setTextSize(15f);
        rightUserBlock.setVisibility(View.VISIBLE);
        // On a white toolbar the text takes dialogColor so it stays visible. toolbar_bg must be a
        // string Color.parseColor accepts, or it throws IllegalArgumentException.
        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE) {
            rightUserBlock.setTextColor(dialogColor);
        }
    }

    @Override
    protected void initData() {
        if (getAccountInfo() != null) {
            accountUid = getAccountInfo().getUid() + "";
        }
        // The presenter receives this activity as its UserBlockView, whose getNewData and
        // getNextData handle the returned pages.
        presenter = new UserBlockListPresenter(context, this, readApp);
        presenter.loadFirstPage();
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    public void showCloseApp() {
        showCloseAppDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending presenter requests. getNewData and getNextData also check isFinishing
        // and isDestroyed for any results that still arrive.
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }
}
