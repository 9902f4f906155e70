/*
 * Shows one column's subscription feed by merging three asynchronous presenter responses:
 * recommended columns, an extra column list and the user's subscribed columns with their articles.
 * Each callback sets its own loaded flag, and only when all three are set does applyLoadedData
 * rebuild the shared items list the adapter renders. A refresh clears the flags and requests
 * everything again with the paging cursor reset. Reaching the bottom requests only the next page
 * of subscriptions, which appendSubItems adds to the end. A restricted column is checked at
 * start-up and may show an error panel instead.
 */
package com.torberio.activity.subscribe.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.ArticleParser;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.presenter.SubListPresenter;
import com.torberio.activity.view.ColumnListView;
import com.torberio.activity.view.MySubscribeView;
import com.torberio.activity.view.RecSubColumnsView;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.subscribe.bean.HomeSubscribeBean;
import com.torberio.activity.subscribe.bean.RecSubscribeBean;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.MyListView2;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the view for all three presenter callback interfaces and as its own load callback for
 * the base list.
 */
public class NewSubListFragment extends BaseListFragment implements BaseListFragment.LoadCallback, RecSubColumnsView, MySubscribeView, ColumnListView {
   /**
    * Set in handleArguments; requestData reads its columnId, so it must be present before the
    * first request.
    */
   private Column column;
   private boolean homeScroll;
   private boolean adapterCreated;
   private RecSubscribeBean recSubscribeData;
   private HomeSubscribeBean homeSubscribeData;
   private SubAdapter adapter;
   private SubListPresenter presenter;
   @BindView(R.id.avloadingprogressbar)
   AVLoadingIndicatorView avloadingprogressbar;
   /**
    * One loaded flag per response; all three must be true before the list is rebuilt, and
    * onMyRefresh clears them.
    */
   private boolean recColumnsLoaded;
   /**
    * The has flags say whether the matching response carried usable entries; requestData clears
    * them before each request.
    */
   private boolean hasRecColumns;
   private boolean articlesLoaded;
   private boolean hasExtraItems;
   private boolean subscribeLoaded;
   private boolean hasSubscribedItems;
   @BindView(R.id.layout_column_restrict_error)
   LinearLayout layout_column_restrict_error;
   @BindView(R.id.restrict_error_tv)
   TextView restrict_error_tv;
   @BindView(R.id.sub_main_lv)
   MyListView2 sub_main_lv;
   private int pageNumber = 1;
   /**
    * Rows shown by the adapter; applyLoadedData clears and refills this same list object and
    * appendSubItems adds to its end.
    */
   private ArrayList<HashMap<String, String>> items = new ArrayList<>();
   private ArrayList<HashMap<String, String>> recItems = new ArrayList<>();
   private ArrayList<HashMap<String, String>> extraList = new ArrayList<>();
   String userId = "0";
   /**
    * Paging cursor for subscriptions: offset counts entries received, lastFileId comes from the
    * last page and loadCount counts non-empty pages. For example, two pages of 10 entries leave
    * offset 20 and loadCount 2, and a refresh puts all three back to 0.
    */
   private int offset = 0;
   private int lastFileId = 0;
   private int pageSize = 10;
   private int loadCount = 0;
   private String sortType = "1";
   /**
    * Starts true, so the first requestData also asks for recommended columns and the ranking.
    */
   boolean refreshing = true;
   boolean loadingMore = false;

   /**
    * Appends one page of subscription entries and advances the cursor. Each entry is serialized
    * back to JSON with Gson so its article array can be read out as text, wrapped in a map with
    * the column fields and handed to ArticleParser, and any rows it returns are added. An empty or
    * failing page resets the cursor only during a refresh.
    */
   private void appendSubItems() {
      try {
         if (this.homeSubscribeData.getSublist().size() > 0) {
            this.offset += this.homeSubscribeData.getSublist().size();
            // This reads the first article of the last entry. If that entry has no articles,
            // lastFileId keeps its previous value.
            HomeSubscribeBean.SublistBean lastBean = this.homeSubscribeData.getSublist()
                  .get(this.homeSubscribeData.getSublist().size() - 1);
            if (lastBean.getSubArticallist() != null && lastBean.getSubArticallist().size() > 0) {
               this.lastFileId = lastBean.getSubArticallist().get(0).getFileID();
            }
            this.loadCount++;

            for (int i = 0; i < this.homeSubscribeData.getSublist().size(); i++) {
               HomeSubscribeBean.SublistBean bean = this.homeSubscribeData.getSublist().get(i);
               String json = new Gson().toJson(bean);
               new ArrayList<>();
               HashMap map = new HashMap<>();
               // Gson omits null fields by default, so an entry whose article list is null lacks
               // this key and is skipped.
               if (!StringUtils.isBlank(json) && json.contains("subArticallist")) {
                  // optString gives the text form of the JSON array, stored under sub for the
                  // parser.
                  String articles = new JSONObject(json).optString("subArticallist", "");
                  if (!StringUtils.isEmpty(articles)) {
                     map.put("version", "0");
                     map.put("hasMore", Boolean.TRUE);
                     map.put("sub", articles);
                     map.put("cid", "" + this.column.columnId);
                     map.put("subname", "" + bean.getSubcolumn().getColumnName());
                     map.put("suburl", "" + bean.getSubcolumn().getImgUrl());
                  }

                  // When the article text is empty, the map stays empty but is still parsed.
                  ArrayList<HashMap<String, String>> parsed = ArticleParser.parseArticles(map, 0);
                  if (parsed != null && parsed.size() > 0) {
                     this.items.addAll(parsed);
                  }
               }
            }

            // The footer is reset first, then set to state 3 once there are 20 or more rows. If
            // recommendations exist and there is at most one row, it gets state 2 with the no-data
            // text.
            this.setFooterState(0, "", 70);
            if (this.items.size() >= 20) {
               this.setFooterState(3, "", 70);
            }

            if (this.recItems.size() > 0 && this.items.size() <= 1) {
               this.setFooterState(2, this.getResources().getString(R.string.sub_detail_no_data), 70);
            }
         } else if (this.refreshing) {
            // A refresh that returns no entries makes the next request start paging from zero.
            this.offset = 0;
            this.lastFileId = 0;
         }
      } catch (Exception e) {
         e.printStackTrace();
         if (this.refreshing) {
            this.offset = 0;
            this.lastFileId = 0;
         }
      }

      this.adapter.notifyDataSetChanged();
   }

   /**
    * Load-more replies can arrive after the fragment is removed, and appending then would call
    * getResources, which throws for a detached fragment.
    */
   private void appendSubItemsIfAttached() {
      if (this.isAdded() && !this.isDetached()) {
         this.appendSubItems();
      }
   }

   // Rebuilds the list once the recommended columns, the column list and the subscriptions have all arrived.
   private void applyLoadedData() {
      if (this.isAdded() && !this.isDetached()) {
         // items and recItems are the lists given to the adapter in initAdapter, so they are
         // cleared in place, not replaced.
         ArrayList<HashMap<String, String>> itemList = this.items;
         if (itemList != null) {
            itemList.clear();
         }

         // The header row is inserted at index 0 whenever recommendation data exists, but
         // hasRecColumns is true only when there is at least one recommended column.
         ArrayList<HashMap<String, String>> recList = this.recItems;
         if (recList != null && this.recSubscribeData != null) {
            recList.clear();

            // One string-valued map per recommended column.
            for (int i = 0; i < this.recSubscribeData.getRecSubCols().size(); i++) {
               HashMap map = new HashMap<>();
               map.put("columnID", "" + this.recSubscribeData.getRecSubCols().get(i).getColumnID());
               map.put("columnName", this.recSubscribeData.getRecSubCols().get(i).getColumnName());
               map.put("imgUrl", "" + this.recSubscribeData.getRecSubCols().get(i).getImgUrl());
               map.put("isSubscribed", "" + this.recSubscribeData.getRecSubCols().get(i).isSubscribed());
               map.put("columnStyle", "" + this.recSubscribeData.getRecSubCols().get(i).getColumnStyle());
               this.recItems.add(map);
            }

            // A single header row for the recommendation block; subRecSize carries the column
            // count, for example "4" for four columns.
            HashMap map = new HashMap<>();
            map.put("version", "0");
            map.put("subRecSize", "" + this.recSubscribeData.getRecSubCols().size());
            map.put("articleType", "109");
            map.put("cid", "" + this.column.columnId);
            map.put("recName", this.recSubscribeData.getRecName());
            map.put("recTag", this.recSubscribeData.getRecTag());
            this.hasRecColumns = this.recItems.size() != 0;
            this.items.add(0, map);
            this.adapter.setSubShowStyle(this.recSubscribeData.getSubShowStyle());
         }

         ArrayList<HashMap<String, String>> extras = this.extraList;
         if (extras != null && this.hasExtraItems) {
            // Extra items go after the recommendation header when there is one.
            int insertIndex = this.hasRecColumns ? 1 : 0;
            this.items.addAll(insertIndex, extras);
         }

         // appendSubItems runs while refreshing is still true, so an empty or failing page also
         // resets the cursor; refreshing is cleared only further down.
         if (this.hasSubscribedItems) {
            this.appendSubItems();
         } else {
            // With no subscriptions, the cursor resets and the footer goes to state 0, then 1. It
            // gets state 2 with the no-data text when recommendations exist and at most one row is
            // present.
            this.offset = 0;
            this.lastFileId = 0;
            this.setFooterState(0, "", 70);
            this.setFooterState(1, "", 70);
            ArrayList<HashMap<String, String>> recommended = this.recItems;
            if (recommended != null && recommended.size() > 0 && this.items.size() <= 1) {
               this.setFooterState(2, this.getResources().getString(R.string.sub_detail_no_data), 70);
            }
         }

         // 0 is View.VISIBLE, so the list is made visible only when it is not already.
         if (this.sub_main_lv.getVisibility() != 0) {
            this.sub_main_lv.setVisibility(View.VISIBLE);
         }

         // Clearing both mode flags ends the load; requestData then stays idle until a refresh or
         // a bottom reach sets one again.
         this.refreshing = false;
         this.loadingMore = false;
         this.adapter.refreshList();
         this.avloadingprogressbar.setVisibility(View.GONE);
      }
   }

   /**
    * Creates the presenter before any request can run. A column with a nonzero accessType loads
    * only when the activity confirms the user group is allowed; otherwise the restriction panel is
    * shown. Every load also waits until the parent fragment reports this page as selected.
    */
   private void checkColumnAccess() {
      this.presenter = new SubListPresenter(this, this, this);
      Column column = this.column;
      if (column != null) {
         int accessType = column.accessType;
         if (accessType != 0) {
            // firstVisible stores the permission result, later read by the panel's click handler
            // and its hint text.
            this.firstVisible = ((BaseActivity)this.activity).checkColumnContainUserGroupID(accessType, column.allowUserGroupID);
            if (this.firstVisible) {
               if (this.isFragmentSelected(this.getParentFragment())) {
                  this.requestData();
               }
            } else {
               this.showRestrictError(true);
            }

            return;
         }
      }

      if (this.isFragmentSelected(this.getParentFragment())) {
         this.requestData();
      }
   }

   /**
    * Runs while any response is still missing or a load-more is pending, and does nothing
    * otherwise. A refresh also hides the restriction panel, zeroes the cursor and asks for
    * recommended columns and the ranking. Every run asks for one subscription page at the current
    * cursor.
    */
   private void requestData() {
      if (!this.subscribeLoaded || !this.articlesLoaded || !this.recColumnsLoaded || this.loadingMore) {
         // These are cleared even for load-more, where only hasSubscribedItems is read afterwards.
         this.hasSubscribedItems = false;
         this.hasExtraItems = false;
         this.hasRecColumns = false;
         if (this.refreshing) {
            this.showRestrictError(false);
            this.loadCount = 0;
            this.offset = 0;
            this.lastFileId = 0;
            this.presenter.loadRecSubColumns("" + this.column.columnId, this.userId);
            this.presenter.loadRecSubRank(this.column.columnId, "12,13");
         }

         this.presenter.loadMySubscribe(this.offset, this.lastFileId, this.pageSize, "" + this.loadCount, this.sortType, "" + this.column.columnId);
      }
   }

   /**
    * The click listener is attached only when the panel goes from hidden to visible. The hint is
    * chosen on every show: column_restrict_hint2 for a logged-in user without permission, and
    * column_restrict_hint otherwise.
    */
   private void showRestrictError(boolean show) {
      if (show) {
         if (this.layout_column_restrict_error.getVisibility() != 0) {
            this.layout_column_restrict_error.setVisibility(View.VISIBLE);
            this.layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  NewSubListFragment fragment = NewSubListFragment.this;
                  // A logged-in user who was refused permission gets no reaction. Otherwise the
                  // click hides the panel if rows exist, reloads if an account is present, or
                  // opens login.
                  if (fragment.firstVisible || !fragment.app.isLogins) {
                     if (fragment.app.isLogins && fragment.items.size() > 0) {
                        fragment.showRestrictError(false);
                     } else if (fragment.app.isLogins && fragment.loadAccount() != null) {
                        fragment.requestData();
                     } else {
                        // Not logged in: open the login flow.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginManager(fragment.activity, fragment.context, bundle);
                     }
                  }
               }
            });
         }

         this.restrict_error_tv.setText(this.getResources()
            .getString(!this.firstVisible && this.app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
      } else {
         this.layout_column_restrict_error.setVisibility(View.GONE);
      }
   }

   @Override
   protected int getLayoutId() {
      return R.layout.new_sublist_fragment;
   }

   /**
    * Builds the adapter only when none exists; olderVersionSwitch nulls the field to force a
    * rebuild.
    */
   private void initAdapter() {
      if (this.adapter == null) {
         this.adapter = new com.torberio.activity.subscribe.adapter.SubAdapter(true, this.context, this, this.items, 0, "订阅", this.recItems, this.pageNumber, this.column);
         this.sub_main_lv.setAdapter(this.adapter);
         this.sub_main_lv.setDividerHeight(0);
         this.adapterCreated = true;
      }
   }

   /**
    * Order matters: userId and the adapter must be ready before checkColumnAccess starts requests
    * whose callbacks read them.
    */
   @Override
   protected void initViews() {
      super.initViews();
      // EventBus throws when one subscriber is registered twice, so registration is guarded.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

      this.sub_main_lv.setHeaderDividersEnabled(false);
      if (this.getParentFragment() != null && this.getParentFragment() instanceof SubListTabBarFragment) {
         this.sub_main_lv.setScrollView(((SubListTabBarFragment)this.getParentFragment()).scrollview);
      }

      this.avloadingprogressbar.setIndicatorColor(this.dialogColor);
      // The account uid as text, or an empty string when there is no account.
      this.userId = this.loadAccount() != null ? "" + this.loadAccount().getUid() : "";
      this.showLoading();
      this.setupInitialState();
      this.initAdapter();
      this.checkColumnAccess();
   }

   @Override
   protected boolean isLoadMoreEnabled() {
      return true;
   }

   @Override
   protected boolean isRefreshEnabled() {
      return false;
   }

   @Override
   protected void lazyLoadData() {
   }

   /**
    * Releases the scroll lock set in onMyRefresh and parses a non-empty result. Once all three
    * responses are in, a load-more only appends, and only when entries exist; any other load
    * rebuilds the whole list.
    */
   @Override
   public void getMySubscribe(String result) {
      this.subscribeLoaded = true;
      if (this.activity instanceof BaseActivity) {
         ((BaseActivity)this.activity).ForbidScrollFlag = false;
      }

      if (result != null && !result.equals("")) {
         this.homeSubscribeData = HomeSubscribeBean.objectFromData(result);
         if (this.homeSubscribeData.getSublist() != null && this.homeSubscribeData.getSublist().size() > 0) {
            this.hasSubscribedItems = true;
         }
      } else {
         this.hasSubscribedItems = false;
      }

      if (this.articlesLoaded && this.subscribeLoaded && this.recColumnsLoaded) {
         if (this.loadingMore) {
            if (this.hasSubscribedItems) {
               this.appendSubItemsIfAttached();
            }
         } else {
            this.applyLoadedData();
         }
      }
   }

   /**
    * If parsing throws, recSubscribeData keeps its previous value, so the rebuild uses the
    * recommendations it held before.
    */
   @Override
   public void getRecSubColumns(String result) {
      this.recColumnsLoaded = true;
      if (result != null && !result.equals("")) {
         try {
            this.recSubscribeData = RecSubscribeBean.objectFromData(result);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         this.hasRecColumns = false;
      }

      if (this.articlesLoaded && this.subscribeLoaded && this.recColumnsLoaded) {
         this.applyLoadedData();
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent event) {
      boolean olderVersion = this.app.olderVersion;
      this.adapter = null;
      this.initAdapter();
      this.onMyRefresh();
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
   }

   /**
    * Switches to load-more mode so requestData asks only for the next subscription page. Without a
    * network, it shows a toast and sets the footer to state 0.
    */
   @Override
   public void onMyGetBootom() {
      if (NetworkUtils.isNetworkAvailable(this.context)) {
         this.refreshing = false;
         this.loadingMore = true;
         this.requestData();
      } else {
         ToastUtils.show(this.getResources().getString(R.string.network_error));
         this.setFooterState(0, "", 70);
      }
   }

   @Override
   public void onMyRefresh() {
      if (NetworkUtils.isNetworkAvailable(this.context)) {
         this.refreshing = true;
         this.loadingMore = false;
         if (this.activity instanceof BaseActivity) {
            ((BaseActivity)this.activity).ForbidScrollFlag = true;
         }

         this.subscribeLoaded = false;
         this.articlesLoaded = false;
         this.recColumnsLoaded = false;
         this.requestData();
      } else {
         ToastUtils.show(this.getResources().getString(R.string.network_error));
      }
   }

   @Override
   protected void onUserInvisible() {
   }

   @Override
   protected void onUserVisible() {
   }

   @Override
   public void showError(String message) {
   }

   /**
    * Reads the column, the fragment index and the optional isHomeScroll flag, which defaults to
    * false.
    */
   @Override
   protected void handleArguments(Bundle bundle) {
      this.column = (Column)bundle.getSerializable("column");
      this.fragmentIndex = bundle.getInt("fragmentIndex");
      this.homeScroll = bundle.getBoolean("isHomeScroll", false);
   }

   @Override
   public void hideLoading() {
   }

   /**
    * The list is stored even when the call failed, but it is inserted into items only when success
    * is true and the list has entries.
    */
   @Override
   public void showColumnList(boolean success, ArrayList<HashMap<String, String>> list) {
      this.articlesLoaded = true;
      this.extraList = list;
      if (success && list.size() > 0) {
         this.hasExtraItems = true;
      } else {
         this.hasExtraItems = false;
      }

      if (this.articlesLoaded && this.subscribeLoaded && this.recColumnsLoaded) {
         this.applyLoadedData();
      }
   }

   /**
    * Does nothing until the base class reports its views initialized.
    */
   @Override
   public void showLoading() {
      if (this.viewsInitialized) {
         AVLoadingIndicatorView progressBar = this.avloadingprogressbar;
         if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
         }
      }
   }

   @Subscribe(
      sticky = true,
      threadMode = ThreadMode.MAIN
   )
   public void subListRecState(CommonParams.TextFlagPair event) {
   }

   @Subscribe(
      sticky = true,
      threadMode = ThreadMode.MAIN
   )
   public void subListTopState(CommonParams.ColumnScrollToTopEvent event) {
      if (this.isVisible() && this.sub_main_lv != null) {
         event.text.equals("" + this.column.columnId);
      }
   }

   /**
    * Keeps userId in step with login; the value is sent with the next refresh's
    * recommended-columns request.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void subRecLogin(CommonParams.AccountHolder event) {
      this.userId = this.loadAccount() != null ? "" + this.loadAccount().getUid() : "";
   }

   /**
    * The same update on logout, leaving an empty string when no account remains.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void subRecLoginout(CommonParams.LogoutEvent event) {
      this.userId = this.loadAccount() != null ? "" + this.loadAccount().getUid() : "";
   }

   private void setupInitialState() {
   }

   @Override
   public void showNetError() {
   }
}
