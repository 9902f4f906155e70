/*
 * Shows a paged, pull-to-refresh list of followed entries that starts from a list passed in the
 * fragment arguments. The refresh and reach-bottom callbacks set isRefreshing or isLoadingMore and
 * ask the presenter for a page. The presenter answers through getMyAskBarFollowsList, where those
 * flags decide whether the result replaces or extends follows. A sticky EventBus event can also
 * force a reload from page 0, and the subscription exists only between onResume and onPause.
 */
package com.torberio.activity.askbarPlus.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.askbar.presenter.AskBarPlusPresenter;
import com.torberio.activity.askbar.view.AskBarFollowsView;
import com.torberio.activity.askbarPlus.adapter.MyAskBarFollowsListAdatper;
import com.torberio.activity.askbarPlus.bean.MyAskBarFollowsBean;
import com.torberio.activity.base.BaseListFragment;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAskBarFollowsListFragment extends BaseListFragment implements
    AskBarFollowsView, BaseListFragment.LoadCallback {
  /**
   * After each response it is changed in place with clear and addAll, and then
   * notifyDataSetChanged is called on the adapter built over it.
   */
  private List<MyAskBarFollowsBean.ListEntity> follows = new ArrayList<>();
  private MyAskBarFollowsListAdatper adapter;
  private boolean isRefreshing = false;
  private boolean isLoadingMore = false;
  /**
   * Next page to request. A refresh resets it to 0 and each non-empty response adds one, so after
   * a refresh that returns entries, the next load-more asks for page 1.
   */
  private int page = 1;
  private String uid;
  private AskBarPlusPresenter presenter;
  @BindView(R.id.lv_my_askbar_follows)
  ListViewOfNews lvMyAskbarFollows;

  public MyAskBarFollowsListFragment() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_askbar_followslist;
  }

  @Override
  protected void handleArguments(Bundle bundle) {
    try {
      // If the bundle is missing or the value is not an ArrayList, this throws. The exception is
      // caught and printed, and follows keeps its empty list.
      follows = (ArrayList) bundle
          .getSerializable("my_askbar_follows_list_data");
    } catch (Exception e) {
      e.printStackTrace();
    }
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
  protected void initViews() {
    super.initViews();
    bindListView(lvMyAskbarFollows, this);
    lvMyAskbarFollows.setLoadingColor(this.dialogColor);
    // Without an account, the uid passed to the presenter is the string -1.
    if (this.loadAccount() != null) {
      this.uid = "" + this.loadAccount().getUid();
    } else {
      this.uid = "-1";
    }
    this.presenter = new AskBarPlusPresenter(this.context, this);
    this.adapter = new MyAskBarFollowsListAdatper(this.context, this.follows);
    lvMyAskbarFollows.setAdapter(this.adapter);
  }

  @Override
  public void showNetError() {

  }

  // Sticky event: reloads the list from the first page when requested
  @Subscribe(sticky = true)
  public void UpdateMyFollows(CommonParams.AskBarFollowChangedEvent holder) {
    this.reloadFollows(holder.flag);
  }

  @Override
  public void getMyAskBarFollowsList(List<MyAskBarFollowsBean.ListEntity> list) {
    // A non-empty page advances page and is merged according to the pending mode. For example, a
    // refresh that returns 10 entries replaces the list and keeps the load-more footer. A
    // load-more that returns 7 entries appends them and hides the footer.
    if (!(list == null || list.size() <= 0)) {
      ++this.page;
      if (this.isRefreshing) {
        this.follows.clear();
        this.follows.addAll(list);
      }

      if (this.isLoadingMore) {
        this.follows.addAll(list);
      }

      this.showLoadingFooter(list.size() >= 10);
      this.isRefreshing = false;
      this.isLoadingMore = false;
      this.adapter.notifyDataSetChanged();
    } else {
      // An empty response to a refresh clears the old entries. An empty load-more leaves them in
      // place and only hides the footer.
      if (this.isRefreshing) {
        this.follows.clear();
        this.adapter.notifyDataSetChanged();
      }
      this.showLoadingFooter(false);
    }
    // Ends the pull-to-refresh state whichever branch ran.
    lvMyAskbarFollows.onRefreshComplete();

  }

  @Override
  public void showLoading() {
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
  public void hideLoading() {
  }

  @Override
  public void showError(String message) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    this.presenter.release();
  }

  @Override
  public void onMyGetBootom() {
    if (NetworkUtils.isNetworkAvailable(this.context)) {
      this.isRefreshing = false;
      // Load-more sends the current page, which the previous non-empty response already advanced.
      this.isLoadingMore = true;
      this.presenter.loadFollows("" + page, uid);
    } else {
      ToastUtils.show(this.getResources().getString(R.string.network_error));
      this.showLoadingFooter(false);
    }

  }

  @Override
  public void onMyRefresh() {
    if (NetworkUtils.isNetworkAvailable(this.context)) {
      Logger.d(logTag, logTag + "-onMyRefresh-");
      this.isRefreshing = true;
      this.isLoadingMore = false;
      this.page = 0;
      this.presenter.loadFollows("" + page, uid);
    } else {
      ToastUtils.show(this.getResources().getString(R.string.network_error));
      lvMyAskbarFollows.onRefreshComplete();
    }

  }

  @Override
  public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // EventBus refuses a second registration of the same subscriber, hence the check. On
    // registering, the latest sticky AskBarFollowChangedEvent is delivered, so a change posted
    // while the fragment was paused is handled on resume.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Unlike onMyRefresh, this skips the network check and does nothing when refresh is false.
   */
  public void reloadFollows(boolean refresh) {
    if (refresh) {
      this.isRefreshing = true;
      this.isLoadingMore = false;
      this.page = 0;
      this.presenter.loadFollows("" + page, uid);
    }

  }
}
