/*
 * Shows a pull-to-refresh, paged list of political inquiries: either the public list, filtered by
 * region tabs, or the current user's own list, chosen by the isMyPolitical argument. initViews
 * wires the listeners, builds the matching adapter and asks PoliticalPresenter for the column
 * settings and the first page; the presenter answers through the PoliticalListView callbacks
 * below. The column settings decide whether region tabs are fetched and how the adapters render.
 * The list callbacks share the flags isRefreshing, firstLoad and hasNoData to decide whether a
 * result replaces or extends the list, and they store the cursors the next load-more sends. Asking
 * a question while logged out starts a login, and sticky EventBus events finish that flow.
 */
package com.torberio.activity.political.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.ui.fragments.MyCollectFragment;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.political.adapter.MyPoliticalListAdatper;
import com.torberio.activity.political.adapter.PoliticalListAdatper;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.political.model.PoliticalCatalogResponse;
import com.torberio.activity.political.model.PoliticalColumnsResponse;
import com.torberio.activity.political.model.PoliticalDetailsResponse;
import com.torberio.activity.political.model.PoliticalStatResponse;
import com.torberio.activity.political.presenter.PoliticalPresenter;
import com.torberio.activity.political.view.PoliticalListView;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 功能描述：问政Fragment
 */
public class AskPoliticalFragment extends BaseListFragment implements PoliticalListView, View.OnClickListener {

	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	@BindView(R.id.header_view)
	ClassicsHeader header_view;

	@BindView(R.id.comment_list)
    ListView lvPolitical;

	@BindView(R.id.political_group_layout)
	RadioGroup political_group_layout;

	@BindView(R.id.btn_search)
	ImageView btn_search;

	// 发起问政
	@BindView(R.id.tv_political_detail_i_take)
	TypefaceTextView tv_political_detail_i_take;

	@BindView(R.id.group_parent_layout)
	LinearLayout group_parent_layout;

	@BindView(R.id.top_scroll_view)
	HorizontalScrollView top_scroll_view;

	@BindView(R.id.view_error_tv)
	TypefaceTextView view_error_tv;

	@BindView(R.id.loading_indicator)
	AVLoadingIndicatorView avloadingprogressbar;

	@BindView(R.id.layout_error)
	LinearLayout layout_error;

	private PoliticalListAdatper politicalAdapter;
	private MyPoliticalListAdatper myPoliticalAdapter;

	private PoliticalPresenter presenter;

	/**
	 * Backing list handed to whichever adapter initViews builds; the cursor code reads
	 * adapter.getBeanList() rather than this field.
	 */
	private ArrayList<PoliticalBean.PoliticalListchildBean> politicalList = new ArrayList<PoliticalBean.PoliticalListchildBean>();

	/**
	 * Set true only by pull-to-refresh and set false only by load-more, so it stays true across
	 * later tab loads until the user loads more.
	 */
	private boolean isRefreshing = false;

	private boolean isLoadingMore = false;

	private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;// 主题

	// 选中的区域分类id
	private String regionId = "";
	/**
	 * Starts at -1, which matches no tab id, so the first tap on any tab reloads, even on the
	 * preselected "全部" tab.
	 */
	private int selectedRegionId = -1;
	private String columnName;// 栏目名字
	private NewColumn column;// 栏目
	private boolean isMyPolitical;// 是否是我的问政
	private PoliticalColumnsResponse columnsResponse;

	private String userId;

	/**
	 * fileIdCursor and pageCursor are sent only by load-more, since fresh loads pass 0 and 0; both
	 * are updated after every list result.
	 */
	private int fileIdCursor ;// 上一次请求返回数据的最后一条的fileid
	private int pageCursor;

	/**
	 * Set when the ask button starts a login, so the ask screen can open once login reports back.
	 */
	private boolean pendingAsk=false;

	/**
	 * True until a list result has been handled; a tab tap sets it again so the next result goes
	 * through the fresh-load branch.
	 */
	private boolean firstLoad = true;// 第一次加载数据

	/**
	 * Set when a fresh load returns no items. A tab change or a fresh load with items clears it,
	 * and until then every result takes the fresh-load branch.
	 */
	private boolean hasNoData = false;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_political_list;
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
	protected void handleArguments(Bundle argumentsBundle) {
		// Any exception is only printed, leaving the fields at their defaults; initViews and the
		// search button read column.columnID, so the column argument must be present.
		try {
			this.columnName = argumentsBundle.getString("columnName");
			this.isMyPolitical=argumentsBundle.getBoolean("isMyPolitical",false);
			this.column = (NewColumn) argumentsBundle.getSerializable("column");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		// EventBus rejects registering the same subscriber twice; onDestroyView unregisters, so a
		// recreated view registers again here.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		avloadingprogressbar.setIndicatorColor(dialogColor);
		// Without an account, userId is "-1", and that is the value loadMyList receives.
		if (loadAccount() != null) {
			userId = loadAccount().getUid() + "";
		} else {
			userId = "-1";
		}
		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent searchIntent = new Intent(context, SearchPoliticalActivity.class).putExtra("isPolitical", true).putExtra("column_id",column.columnID);
				if (null != columnsResponse) {
					searchIntent.putExtra("allowDiscuss",columnsResponse.getAllowDiscuss());
				}
				startActivity(searchIntent);
			}
		});
		// 我要发起问政
		tv_political_detail_i_take.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Logged out: starts one-key login with isRedirectLogin and records pendingAsk, so
				// LoginSuccess or RedirectEvent can open the ask screen afterwards.
				if (!app.isLogins || loadAccount() == null) {
					// 未登录
					Bundle bundle2 = new Bundle();
					bundle2.putBoolean("isRedirectLogin", true);
					new OneKeyLoginManager(activity, context, bundle2);
					pendingAsk = true;
				} else {
					// Logged in: only a true result from the ShutUpManager check opens
					// MyPoliticalListActivity in ask mode, adding the anonymous and agreement
					// flags once column settings have arrived.
					ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
						@Override
						public void onResult(boolean isST) {
							if (isST) {
								bundle.putString("columnName", context.getString(R.string.political_ask_title));
								bundle.putBoolean("isAskQuesPolitical",true);
								if(null!=columnsResponse){
									bundle.putInt("anonymous",columnsResponse.getAnonymous());
									bundle.putInt("agreement",columnsResponse.getAgreement());
								}
								intent.putExtras(bundle);
								intent.setClass(context, MyPoliticalListActivity.class);
								startActivity(intent);
							}
						}
					});

				}
			}
		});
		header_view.setAccentColor(dialogColor);
		refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
				// Load-more continues from the stored cursors; when offline, finishLoadMore closes
				// the footer at once so it does not stay in its loading state.
				if (NetworkUtils.isNetworkConnected(context)) {
					isRefreshing = false;
					isLoadingMore = true;
					if (isMyPolitical){
						presenter.loadMyList(userId,fileIdCursor,pageCursor);
					} else {
						presenter.loadList(regionId,fileIdCursor,pageCursor);
					}
				} else {
					ToastUtils.show(getResources().getString(R.string.network_error));
					layout.finishLoadMore();
				}
			}

			@Override
			public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
				if (NetworkUtils.isNetworkConnected(context)) {
					Logger.d(logTag, logTag + "-onMyRefresh-");
					isRefreshing = true;
					isLoadingMore = false;
					if (isMyPolitical){
						presenter.loadMyList(userId,0,0);
					} else {
						// Every fresh loadList call in this class (refresh, first load, tab tap,
						// error tap) resets presenter.tokenRetries to 0 before requesting.
						presenter.tokenRetries = 0;
						presenter.loadList(regionId,0,0);
					}
				} else {
					ToastUtils.show(getResources().getString(R.string.network_error));
					layout.finishRefresh();
				}
			}
		});

		this.presenter = new PoliticalPresenter(context, this);
		// Both modes request the column settings and then the first page; only the public list
		// shows the ask button.
		if (isMyPolitical){
			myPoliticalAdapter = new MyPoliticalListAdatper(activity,context, politicalList, column.columnID);
			lvPolitical.setAdapter(myPoliticalAdapter);
			presenter.loadColumns();
			presenter.loadMyList(userId,0,0);
			tv_political_detail_i_take.setVisibility(View.GONE);
		} else {
			politicalAdapter = new PoliticalListAdatper(activity,context, politicalList, column.columnID);
			lvPolitical.setAdapter(politicalAdapter);
			presenter.loadColumns();
			presenter.tokenRetries = 0;
			presenter.loadList("",0,0);

			tv_political_detail_i_take.setVisibility(View.VISIBLE);
			if (themeData.themeGray == 1) {
				tv_political_detail_i_take.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_half_local_political_normal_gray));
			} else {
				GradientDrawable gd = new GradientDrawable();
				gd.setColor(Color.parseColor(themeData.themeColor));
				// The radii are four x/y pairs in the order top-left, top-right, bottom-right,
				// bottom-left, so only the left corners are rounded, by 20dp, and the right edge
				// stays square.
				gd.setCornerRadii( new float[] {
						DensityUtils.dpToPx(context,20), DensityUtils.dpToPx(context,20), 0, 0, 0, 0,
						DensityUtils.dpToPx(context,20), DensityUtils.dpToPx(context,20) });
				tv_political_detail_i_take.setBackgroundDrawable(gd);
			}
		}
		layout_error.setOnClickListener(this);
	}

	@Override
	public void getPoliticalColumnsData(PoliticalColumnsResponse response) {
		int searchType = response.getSearch();// 1表示需要展示 0不需要
		if (searchType == 1) {
			presenter.loadCatalog();// 获取问政区域筛选列表
		}
		// getPoliticalCatalogList and both buttons read columnsResponse, so it must be set before
		// the catalog result is handled.
		columnsResponse = response;

		// The same allowDiscuss value goes to the my-list adapter as allowDiscuss, to the public
		// adapter as list mode, and to MyCollectFragment's static display mode.
		if (isMyPolitical){
			int allowDiscuss = StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "")?0:columnsResponse.getAllowDiscuss();
			myPoliticalAdapter.setAllowDiscuss(allowDiscuss);
		} else {
			int listMode = StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "")?0:columnsResponse.getAllowDiscuss();
			politicalAdapter.setListMode(listMode);
		}

		MyCollectFragment.setDisplayMode(StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "")?0:columnsResponse.getAllowDiscuss());
	}

	@Override
	public void getPoliticalDetailsData(PoliticalDetailsResponse response) {

	}

	@Override
	public void getPoliticalStat(PoliticalStatResponse response) {

	}

	@Override
	public void getPoliticalList(boolean isRefresh, int lastFileId, int lastPage,ArrayList<PoliticalBean.PoliticalListchildBean> beans) {
		// The first branch handles a page to add: it is taken only after the first result, when no
		// pull-to-refresh has happened since the last load-more, and when the last fresh load had
		// items; anything else is handled as a fresh load.
		if (!isRefreshing&&!firstLoad&&!hasNoData) {
			hasNoData = false;
			if (isMyPolitical){
				myPoliticalAdapter.setBeanList(beans);
			}else {
				politicalAdapter.addBeans(beans);
			}
			refreshLayout.setVisibility(View.VISIBLE);
			layout_error.setVisibility(View.GONE);
		} else {
			// An empty fresh load hides the list entirely and leaves hasNoData set until a tab is
			// tapped or a fresh load returns items.
			if (beans.size() <= 0) {
				showError("");
				refreshLayout.setVisibility(View.GONE);
				hasNoData = true;
			} else {
				hasNoData = false;
				if(isMyPolitical){
					myPoliticalAdapter.addBeans(beans);
				}else {
					politicalAdapter.setBeanList(beans);
				}
				refreshLayout.setVisibility(View.VISIBLE);
				layout_error.setVisibility(View.GONE);
			}
			firstLoad = false;
		}

		// Presenter values win when positive. For example, with lastFileId 0, lastPage 0 and three
		// items shown, the last of which has fileID 57, fileIdCursor becomes 57 and pageCursor
		// becomes 3; an empty list keeps the old fileIdCursor and sets pageCursor to 0.
		ArrayList<PoliticalBean.PoliticalListchildBean> shownList = isMyPolitical ? myPoliticalAdapter.getBeanList() : politicalAdapter.getBeanList();
		if (lastFileId > 0) {
			this.fileIdCursor = lastFileId;
		} else if (!shownList.isEmpty()) {
			this.fileIdCursor = shownList.get(shownList.size() - 1).getFileID();
		}
		if (lastPage > 0) {
			this.pageCursor = lastPage;
		} else {
			this.pageCursor = shownList.size();
		}
		// The first callback argument decides whether load-more stays enabled, and both finish
		// calls close whichever indicator is running.
		refreshLayout.setEnableLoadMore(isRefresh);
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}

	@Override
	public void getMyPoliticalList(boolean isRefresh, int lastFileId, int lastPage,ArrayList<PoliticalBean.PoliticalListchildBean> beans) {
		// Uses the same replace-or-append rule as getPoliticalList, but the cursors below always
		// come from myPoliticalAdapter, which initViews builds only in my-list mode.
		if (!isRefreshing&&!firstLoad&&!hasNoData) {
			hasNoData = false;
			if (isMyPolitical){
				myPoliticalAdapter.addBeans(beans);
			}else {
				politicalAdapter.addBeans(beans);
			}
			refreshLayout.setVisibility(View.VISIBLE);
			layout_error.setVisibility(View.GONE);
		} else {
			if (beans.size() <= 0) {
				showError("");
				refreshLayout.setVisibility(View.GONE);
				hasNoData = true;
			} else {
				hasNoData = false;
				if(isMyPolitical){
					myPoliticalAdapter.setBeanList(beans);
				}else {
					politicalAdapter.setBeanList(beans);
				}
				refreshLayout.setVisibility(View.VISIBLE);
				layout_error.setVisibility(View.GONE);
			}
			firstLoad = false;
		}

		if (lastFileId > 0) {
			this.fileIdCursor = lastFileId;
		} else if (!myPoliticalAdapter.getBeanList().isEmpty()) {
			this.fileIdCursor = myPoliticalAdapter.getBeanList().get(myPoliticalAdapter.getBeanList().size() - 1).getFileID();
		}
		if (lastPage > 0) {
			this.pageCursor = lastPage;
		} else {
			this.pageCursor = myPoliticalAdapter.getBeanList().size();
		}
		refreshLayout.setEnableLoadMore(isRefresh);
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadMore();
	}

	@Override
	public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean) {
		// Tabs appear only for the public list with search enabled; otherwise the catalog result
		// just hides the tab bar.
		if (columnsResponse.getSearch() == 1&&!isMyPolitical) {
			group_parent_layout.setVisibility(View.VISIBLE);
			addRegionTabs(listBean);
		} else {
			group_parent_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * A tab's id equals its position: id 0 is "全部" with an empty regionId, and id i maps to type
	 * entry i-1. For example, three regions give tabs 0 to 3, and tab 2 uses type.get(1).
	 */
	private void addRegionTabs(PoliticalCatalogResponse.ListBean bean) {
		// 区域
		addRegionTab(0, "全部", bean);
		for (int i = 1; i <= bean.getType().size(); i ++) {
			addRegionTab(i, bean.getType().get(i - 1).getName(), bean);
		}
	}

	private RadioButton addRegionTab(int id, String name, PoliticalCatalogResponse.ListBean bean) {
		RadioButton radioButton = new RadioButton(context);
		radioButton.setId(id);
		radioButton.setTextSize(13);
		// In dark mode the checked and unchecked colors are the same; otherwise a checked tab uses
		// dialogColor and the rest use light gray. Checked comes first because ColorStateList
		// takes the first matching state, and the empty set matches everything.
		int[] colors = app.isDarkMode? new int[] { getResources().getColor(R.color.item_bg_color_dark), getResources().getColor(R.color.item_bg_color_dark)}:new int[] {dialogColor, getResources().getColor(R.color.gray_999_light)};
		int[][] states = new int[][] { new int[] { android.R.attr.state_checked }, // 选中
				new int[] {} // 默认
		};
		ColorStateList colorList = new ColorStateList(states, colors);
		radioButton.setTextColor(colorList);
		// Removing the button drawable drops the radio circle, so only the text and the shaped
		// background show.
		radioButton.setButtonDrawable(null);
		radioButton.setGravity(Gravity.CENTER);
		radioButton.setText(name);
		int tabPadding = DensityUtils.dpToPx(context, 10f);
		int tabPaddingVertical = DensityUtils.dpToPx(context, 2f);
		radioButton.setPadding(tabPadding, tabPaddingVertical, tabPadding, tabPaddingVertical);

		RadioGroup.LayoutParams layoutParams = createTabLayoutParams();
		radioButton.setLayoutParams(layoutParams);
		radioButton.setMinWidth(DensityUtils.dpToPx(context, 65f));
		radioButton.setBackgroundDrawable(DrawableUtils.createShape(themeData.themeGray, Color.parseColor("#FFDDDDDD"), 0, context, 4));

		radioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//如果是相同的频道点击，就不执行执行网络请求
				if(selectedRegionId == radioButton.getId()){
					return;
				}
				final int parentViewWidth = app.screenWidth;
				// getChildAt(id) needs each child index to equal its tab id, which holds while the
				// tabs are the group's only children and were added in id order.
				View view = political_group_layout.getChildAt(id);
				final int itemWidth = view.getWidth();
				final int itemLeft = view.getLeft();
				// Centers the tab on screen. For example, a 1080px screen and a 200px tab at left
				// 900 give 900 - (540 - 100) = 460.
				final int distance = itemLeft - (parentViewWidth / 2 - itemWidth / 2);
				top_scroll_view.smoothScrollTo(distance, 0);
				if (radioButton.getId() == 0) {
					regionId = "";
				} else {
					int i = radioButton.getId();
					List<PoliticalCatalogResponse.ListBean.RegionBean> type = bean.getType();
					// If the entry is null, regionId keeps its previous value.
					if (type.get(i - 1) != null){
						regionId = bean.getType().get(i - 1).getId() + "";
					}
				}
				// Resetting these makes the result replace the current list instead of being
				// appended to it.
				firstLoad = true;
				hasNoData = false;
				selectedRegionId = radioButton.getId();
				presenter.tokenRetries = 0;
				presenter.loadList(regionId,0,0);
			}

		});
		// setChecked does not fire the click listener, so the "all" tab starts selected without
		// sending a second request.
		if (radioButton.getId() == 0) {
			radioButton.setChecked(true);
		}
		political_group_layout.addView(radioButton, layoutParams);
		return radioButton;
	}

	private RadioGroup.LayoutParams createTabLayoutParams() {
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
				DensityUtils.dpToPx(context, 25f));
		layoutParams.rightMargin = DensityUtils.dpToPx(context, 14f);
		return layoutParams;
	}

	@Override
	public void showLoading() {
		avloadingprogressbar.setVisibility(View.VISIBLE);
		layout_error.setVisibility(View.GONE);
	}

	@Override
	public void hideLoading() {
		// Presenter callbacks can arrive after the fragment has left its activity, and this guard
		// skips the view updates then.
		if (isDetached() || !isAdded() || isRemoving()) return;
		avloadingprogressbar.setVisibility(View.GONE);
	}

	@Override
	public void showError(String msg) {
		if (isDetached() || !isAdded() || isRemoving()) return;
		avloadingprogressbar.setVisibility(View.GONE);
		layout_error.setVisibility(View.VISIBLE);
		// msg is ignored, and the same fixed empty-content text is always shown.
		view_error_tv.setText("暂无问政内容");
	}

	@Override
	public void showNetError() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the error view retries a fresh load for the current mode, and for the public
		// list, the current region.
		case R.id.layout_error:
			if (presenter != null) {
				if (isMyPolitical){
					presenter.loadMyList(userId,0,0);
				}else{
					presenter.tokenRetries = 0;
					presenter.loadList(regionId,0,0);
				}
			}
			break;
		}
	}

	@Override
	protected void lazyLoadData() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any request still pending on the presenter is cancelled when the fragment is destroyed.
		presenter.cancelRequests();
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
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Sticky delivery means a login event posted while this subscriber was unregistered still
	 * arrives on registration; removing it afterwards stops it from being delivered again. It has
	 * an effect only when pendingAsk is set.
	 */
	@Subscribe(sticky=true, threadMode = ThreadMode.MAIN)
	public void LoginSuccess(CommonParams.AccountHolder accountHolder) {
		if (accountHolder != null){
			openPendingMyPoliticalList();
		}
		EventBus.getDefault().removeStickyEvent(accountHolder);
	}

	private void openPendingMyPoliticalList() {
		// The flag is cleared before the check, so LoginSuccess and RedirectEvent together open
		// the ask screen at most once per pending request.
		if (pendingAsk){
			pendingAsk = false;
			ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
				@Override
				public void onResult(boolean isST) {
					if (isST) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("columnName", context.getString(R.string.political_ask_title));
						bundle.putBoolean("isAskQuesPolitical",true);
						if(null!=columnsResponse){
							bundle.putInt("anonymous",columnsResponse.getAnonymous());
							bundle.putInt("agreement",columnsResponse.getAgreement());
						}
						intent.putExtras(bundle);
						intent.setClass(context, MyPoliticalListActivity.class);
						startActivity(intent);
					}
				}
			});
		}
	}

	@Subscribe(sticky=true, threadMode = ThreadMode.MAIN)
	public void RedirectEvent(CommonParams.LoginRedirectEvent loginRedirectEvent) {
		openPendingMyPoliticalList();
		EventBus.getDefault().removeStickyEvent(loginRedirectEvent);
	}

	@Override
	protected void onUserInvisible() {}
	@Override
	protected void onUserVisible() {
		// autoRefresh runs the onRefresh listener above, so the list reloads from its first page
		// every time the fragment becomes visible.
		refreshLayout.autoRefresh();
	}
}
