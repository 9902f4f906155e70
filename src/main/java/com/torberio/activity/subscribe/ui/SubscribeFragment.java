/*
 * Shows a subscription column as a pull-to-refresh list whose rows are a recommended-columns
 * header, the column's sub-columns and articles grouped by subscribed column. A refresh asks the
 * presenter for recommended columns, a rank list and the subscription content. The callbacks
 * getRecSubColumns, showColumnList and getMySubscribe each set their own loaded flag, and only
 * when all three are set does bindSubscribeData rebuild articleList from nothing. Loading more at
 * the bottom requests only the subscription content and appends it through loadSubArticles, paging
 * with loadedCount, lastFileId and pageIndex8. A column with an access type is first checked
 * against the user's groups, and an error panel is shown instead when the check fails.
 */
package com.torberio.activity.subscribe.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.ArticleParser;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.home.ui.HomeActivity;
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
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SubscribeFragment extends BaseListFragment implements BaseListFragment.LoadCallback, RecSubColumnsView, MySubscribeView, ColumnListView {
    private Column column;
    // 是否刷新
    boolean isRefresh = true, isLoadMore = false;
    /**
     * Set by getMySubscribe, showColumnList and getRecSubColumns, and cleared together only by
     * onMyRefresh; while any is false, loadArticles keeps sending requests, and bindSubscribeData
     * runs only once all three are true.
     */
    private boolean subscribeLoaded, listLoaded, recLoaded;

    @BindView(R.id.sub_main_lv)
	ListViewOfNews sub_main_lv;
    @BindView(R.id.avloadingprogressbar)
	AVLoadingIndicatorView avloadingprogressbar; // 悬浮加载图

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

	/** 订阅header布局 **/
	private LinearLayout mySubLayout, moreLayout, searchLayout, headerParentLayout,headerContainer;
	private ImageView mySubIcon, moreIcon, searchIcon;
    private TextView mySubText, moreText, searchText;
	private HomeSubscribeBean homeSubscribe;
	private SubAdapter subAdapter;
	private RecSubscribeBean recSubscribe;
    private SubListPresenter presenter;

	private int page = 1;

    // 内容列表
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<HashMap<String, String>>();

	// 推荐栏目列表
    private ArrayList<HashMap<String, String>> recList = new ArrayList<HashMap<String, String>>();
    // 当前栏目包含子栏目列表
    private ArrayList<HashMap<String, String>> extraList = new ArrayList<HashMap<String, String>>();
    /**
     * hasSublist means the latest subscription response had at least one entry; hasExtraItems and
     * hasRecColumns decide where sub-columns and the recommended header sit in articleList. All
     * but homeScroll are reset to false by loadArticles before each request.
     */
    private boolean homeScroll, hasSublist, hasRecColumns, hasExtraItems;

    /**
     * Replaced in initViews and on login or logout events by the account uid, or by an empty
     * string when there is no account.
     */
    String uid = "0";
	/**已经加载成功的稿件数量**/
    private int loadedCount = 0;
	/**
	 * Paging cursor sent with each subscription request; it is 0 on a refresh and afterwards the
	 * fileID taken in loadSubArticles.
	 */
	private int lastFileId = 0;
	private int pageSize = 10;
	/**
	 * Page number sent as a string with the subscription request; it is reset to 0 on refresh and
	 * raised by one for each non-empty page.
	 */
	private int pageIndex8 =0;
    private String articleType="1";

	/**
	 * loginPending is set when the my-subscriptions entry is tapped while logged out; adapterReady
	 * is set once initAdapter has built the adapter.
	 */
	private boolean loginPending,adapterReady;

    public SubscribeFragment() {
	}

    /** 首页栏目滚动时压在列表上的工具栏，列表据此留出顶部空间；toolbar 为空时不保存 */
    private Toolbar toolbar;
    private int toolbarIndex;

    /**
     * Only toolbar and toolbarIndex are kept, and only when toolbar is non-null, so otherwise
     * toolbarIndex stays 0.
     */
    public SubscribeFragment(Toolbar toolbar, LinearLayout bottomLayout, View headerShadowView, LinearLayout bottomContainer,
                             View headerDivider, int toolbarIndex, View toolbarTopView) {
        if (toolbar != null) {
            this.toolbar = toolbar;
            this.toolbarIndex = toolbarIndex;
        }
    }

    public Column getColumn() {
        return column;
    }

	@Override
	protected void handleArguments(Bundle args) {
        // isHomeScroll defaults to false when the argument is absent.
        column = (Column) args.getSerializable("column");
        fragmentIndex = args.getInt("fragmentIndex");
        homeScroll = args.getBoolean("isHomeScroll", false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_sub_list;
	}

	@Override
	protected void initViews() {
		super.initViews();

		// The check keeps a repeated initViews from registering the same subscriber twice;
		// onDestroy unregisters it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

        bindListView(sub_main_lv, this);
        applyToolbarPadding(homeScroll, toolbar, toolbarIndex, sub_main_lv);

        sub_main_lv.setHeaderDividersEnabled(false);
        avloadingprogressbar.setIndicatorColor(dialogColor);
        sub_main_lv.setLoadingColor(dialogColor);
        // When there is no account, uid becomes an empty string rather than the field's initial
        // "0".
        uid = loadAccount() != null ? loadAccount().getUid() + "" : "";
        // The loader is shown before any request and is hidden only at the end of
        // bindSubscribeData.
        showLoading();
        initHeader();
		// The adapter must exist before checkColumnAccess starts loading, because the response
		// callbacks call into subAdapter.
		initAdapter();
		checkColumnAccess();
    }

	private void initHeader() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_sub_header_new, null);
		// The header is added as non-selectable, so the content rows sit after it in the list's
		// positions.
		sub_main_lv.addHeaderView(view, null, false);

		mySubLayout = (LinearLayout) view.findViewById(R.id.sub_main_title_lay1);
		moreLayout = (LinearLayout) view.findViewById(R.id.sub_main_title_lay2);
		searchLayout = (LinearLayout) view.findViewById(R.id.sub_main_title_lay3);
		mySubIcon = (ImageView) view.findViewById(R.id.sub_main_title_iv1);
		moreIcon = (ImageView) view.findViewById(R.id.sub_main_title_iv2);
		searchIcon = (ImageView) view.findViewById(R.id.sub_main_title_iv3);
		mySubText = (TextView) view.findViewById(R.id.my_sub_tv);
        moreText = (TextView) view.findViewById(R.id.sub_more_tv);
        searchText = (TextView) view.findViewById(R.id.sub_search_tv);
		headerParentLayout = (LinearLayout) view.findViewById(R.id.header_parent_layout);
		headerContainer = (LinearLayout) view.findViewById(R.id.header_container);
        if (app.olderVersion) {
            setOlderVersionLayout(app.olderVersion);
        }
        // In the gray theme the two icons are reset from resources before all three icons are
        // grayed.
        if (theme != null && theme.themeGray == 1 && context != null && !isDetached()) {
            mySubIcon.setImageDrawable(context.getDrawable(R.drawable.icon_sub_my));
            moreIcon.setImageDrawable(context.getDrawable(R.drawable.icon_sub_more));
            GrayUtils.setGray(mySubIcon);
            GrayUtils.setGray(moreIcon);
            GrayUtils.setGray(searchIcon);
        }

        if (activity instanceof HomeActivity) {
            tabIndex = ((HomeActivity) activity).currentIndex;
        }

		mySubLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // A tap while logged out starts the one-key login flow and marks loginPending
                // instead of opening the page.
                if (!app.isLogins){
                    loginPending = true;
                    new OneKeyLoginManager(getActivity(), context, null);
                    return;
                }

                Intent intent = new Intent();
                // Each header entry opens its page with the current column id, as a string, in the
                // "cid" extra.
                intent.putExtra("cid", column.columnId + "");
                intent.setClass(context, MySubActivityK.class);
                startActivity(intent);
			}
		});

		moreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("cid", column.columnId + "");
                intent.setClass(context, SubMoreActivity.class);
                startActivity(intent);

			}
		});

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("cid", column.columnId + "");
                intent.setClass(context, SubSearchNewsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Icons get 45dp in older-version mode and 40dp otherwise, and all three get the same size;
     * the three labels are set to 12sp in either mode.
     */
    private void setOlderVersionLayout(boolean isOlder) {
        ViewGroup.LayoutParams params = mySubIcon.getLayoutParams();
        int normalPx = DensityUtils.dip2px(context, 40f);
        int olderPx = DensityUtils.dip2px(context, 45f);
        params.width = isOlder ? olderPx : normalPx;
        params.height = isOlder ? olderPx : normalPx;
        mySubIcon.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = moreIcon.getLayoutParams();
        params1.width = params.width;
        params1.height = params.height;
        moreIcon.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = searchIcon.getLayoutParams();
        params2.width = params.width;
        params2.height = params.height;
        searchIcon.setLayoutParams(params2);

        mySubText.setTextSize(12);
        moreText.setTextSize(12);
        searchText.setTextSize(12);
    }

    private void initAdapter() {
		// An adapter is built only when none exists, so olderVersionSwitch clears subAdapter first
		// to force a new one.
		if (subAdapter == null) {
        // articleList and recList are handed to the adapter and are later changed in place by
        // bindSubscribeData and loadSubArticles before the adapter is notified.
        subAdapter = new SubAdapter(true, context,this, articleList, 0, "订阅", recList, page, column);
        sub_main_lv.setAdapter(subAdapter);
        sub_main_lv.setDividerHeight(0);
			adapterReady = true;
		}
    }

    /**
     * 进入栏目执行的操作，请求接口
     */
    private void checkColumnAccess() {
        // The fragment is passed as all three view interfaces the presenter takes.
        presenter = new SubListPresenter(this, this, this);

        // A column with access type 0 loads without a group check; any other value is checked
        // through the host BaseActivity, and the result is kept in firstVisible for the error
        // panel's click handler.
        if (column != null && column.accessType != 0) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (!firstVisible) {
				showRestrictError(true);
            } else {
		// Loading starts only when the parent fragment reports this one as selected.
		if (isFragmentSelected(getParentFragment()))loadArticles();
			}
        } else {
             if (isFragmentSelected(getParentFragment())) loadArticles();
        }
    }

    /**
     * 加载栏目内容
     */
    private void loadArticles() {
		// Requests go out while any response of the current round is missing, or during load-more;
		// once all three have arrived, a plain call does nothing until onMyRefresh clears the
		// flags.
		if (!subscribeLoaded || !listLoaded || !recLoaded || isLoadMore) {
			hasSublist = hasExtraItems = hasRecColumns = false;
			// Only a refresh resets the paging state and refetches recommended columns and the
			// rank list; load-more sends only the subscription request, with the current cursor.
			// Example: a first refresh sends loadedCount 0, lastFileId 0, pageSize 10, page "0"
			// and articleType "1".
			if (isRefresh) {
				showRestrictError(false);
				pageIndex8 = 0;
				loadedCount = 0;
				lastFileId = 0;

				// 加载栏目 推荐订阅
				presenter.loadRecSubColumns(column.columnId + "", uid);
				//获取订阅号排行榜
				presenter.loadRecSubRank(column.columnId, "12,13");
			}
			// 订阅内容列表
			presenter.loadMySubscribe(loadedCount, lastFileId, pageSize, pageIndex8 + "", articleType, column.columnId + "");
		}
	}

    /**
     * 显示权限错误提示
     */
    private void showRestrictError(boolean show) {
        // The click listener is set only when the panel goes from hidden to visible.
        if (show) {
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks act only when access was granted or the user is logged out. If
                        // articles are already loaded the panel is hidden; a logged-in account
                        // reloads; otherwise login starts with the "isdetail" extra.
                        if (firstVisible || !app.isLogins) {
                            if (app.isLogins && (articleList.size() > 0)) {
                                showRestrictError(false);
                            } else if (app.isLogins && loadAccount() != null) {
                                loadArticles();
                            } else {
                                Bundle extras = new Bundle();
                                extras.putBoolean("isdetail", true);
                                new OneKeyLoginManager(activity, context, extras);
                            }
                        }
                    }
                });
            }
            // The second hint is used when a logged-in user lacks access, and the first hint in
            // every other case, such as being logged out.
            restrict_error_tv.setText(getResources().getString(!firstVisible && app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
        } else {
            layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * 显示栏目列表
     */
    @Override
    public void showColumnList(boolean hasSublist, ArrayList<HashMap<String, String>> subcolumslist) {
        listLoaded = true;
        this.extraList = subcolumslist;
        // Sub-columns count only when the presenter reports a sub-list and that list is non-empty;
        // the list is stored either way.
        if (hasSublist && subcolumslist.size() > 0) {
            hasExtraItems = true;
        } else {
            hasExtraItems = false;
        }
        // Whichever of the three callbacks arrives last triggers the rebuild.
        if (listLoaded && subscribeLoaded && recLoaded) {
            bindSubscribeData();
        }
    }

    /**
     * Appends the page held in homeSubscribe to articleList and advances the paging state.
     * Example: a page of 3 entries moves loadedCount from 0 to 3 and pageIndex8 from 0 to 1, and
     * sets lastFileId to the fileID of the first article in the third entry.
     */
    private void loadSubArticles() {
		try {
			if (homeSubscribe.getSublist().size() > 0) {
				loadedCount += homeSubscribe.getSublist().size();
				// The paging cursor is the fileID of the first article in the last entry. A last entry
				// with no articles leaves the cursor as it was.
				HomeSubscribeBean.SublistBean lastEntry = homeSubscribe.getSublist().get(homeSubscribe.getSublist().size() - 1);
				if (lastEntry.getSubArticallist() != null && lastEntry.getSubArticallist().size() > 0) {
					lastFileId = lastEntry.getSubArticallist().get(0).getFileID();
				}
				pageIndex8 += 1;

				int i = 0;
				for (i = 0; i < homeSubscribe.getSublist().size(); i++) {
					HomeSubscribeBean.SublistBean sublistBean = homeSubscribe.getSublist().get(i);
					// Each entry is serialised back to JSON with Gson so that its article array
					// can reach ArticleParser as a string, together with the sub-column's id, name
					// and image URL.
					String metadata = new com.google.gson.Gson().toJson(sublistBean);
					ArrayList<HashMap<String, String>> subList = new ArrayList<>();

					HashMap<String, Object> map = new HashMap<>();
					if (!StringUtils.isNullOrEmpty(metadata) && metadata.contains("subArticallist")) {
						JSONObject jsonObj = new JSONObject(metadata);
						String sub = jsonObj.optString("subArticallist", "");
						// Only non-empty results of the parser are appended to articleList.
						if (!StringUtils.isBlank(sub)) {
							map.put("version", "0");
							map.put("hasMore", true);
							map.put("sub", sub);
							map.put("cid", column.columnId + "");
							map.put("subColumnID",sublistBean.getSubcolumn().getColumnID()+"");
							map.put("subname", sublistBean.getSubcolumn().getColumnName() + "");
							map.put("suburl", sublistBean.getSubcolumn().getImgUrl() + "");
						}
						subList = ArticleParser.parseArticleList(map, 0);
						if (subList != null && subList.size() > 0) {
							articleList.addAll(subList);
						}
					}
				}
				// Footer state 0 is set first, then state 3 once articleList holds 20 or more
				// rows, then state 2 with the no-data text when there are recommended columns but
				// at most one row.
				setFooterState(0, "", 70);
				if (articleList.size() >= 20) {
					setFooterState(3, "", 70);
				}

				if (recList.size() > 0 && articleList.size() <= 1) { // 有推荐栏目，没有订阅文章
					setFooterState(2, getResources().getString(R.string.sub_detail_no_data), 70);
				}

			} else if (isRefresh) {
				// An empty page resets the cursor only on refresh; on load-more the cursor is kept
				// for the next attempt.
				loadedCount = 0;
				lastFileId = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (isRefresh) {
				loadedCount = 0;
				lastFileId = 0;
			}
		}

        // The pull-to-refresh indicator is stopped only for refresh rounds, while the adapter is
        // notified in both modes.
        if (isRefresh) {
            sub_main_lv.onRefreshComplete();
        }
        subAdapter.notifyDataSetChanged();

	}

	private void loadMoreSubscribe() {
		// Responses that arrive after the fragment is detached are dropped.
		if (!isAdded() || isDetached()) {
			return;
		}

		loadSubArticles();
		return;
    }

    /**
     * Rebuilds articleList from nothing: the recommended header row, then the sub-columns, then
     * the subscription articles. Example: 4 recommended columns and 2 sub-columns give [header,
     * sub1, sub2] before the articles; with no recommended columns, the sub-columns go to index 0.
     */
    private void bindSubscribeData() {
		if (!isAdded() || isDetached()) {
			return;
		}


            // 刷新订阅纪录
		if (articleList != null) {
			articleList.clear();
        }

		// Until a recommended-columns response parses, the list is built without the header row.
		if (recList != null && recSubscribe != null) {
			// The recommended columns are rebuilt as string maps, with ids, image URLs, the
			// subscribed flag and the style stored as text.
			recList.clear();

            // 刷新推荐订阅栏目列表
            for (int i = 0; i < recSubscribe.getRecSubCols().size(); i++) {
                HashMap<String, String> subCol = new HashMap<String, String>();
                subCol.put("columnID", recSubscribe.getRecSubCols().get(i).getColumnID() + "");
                subCol.put("columnName", recSubscribe.getRecSubCols().get(i).getColumnName());
                subCol.put("imgUrl", recSubscribe.getRecSubCols().get(i).getImgUrl() + "");
                subCol.put("isSubscribed", recSubscribe.getRecSubCols().get(i).isSubscribed() + "");
				subCol.put("columnStyle", recSubscribe.getRecSubCols().get(i).getColumnStyle() + "");
                recList.add(subCol);
            }

			// Whenever recSubscribe is set, the header row goes to index 0, carrying articleType
			// "109", the column count and the recommendation name and tag.
			HashMap<String, String> recMap = new HashMap<>();
			recMap.put("version", "0");
			recMap.put("subRecSize", recSubscribe.getRecSubCols().size() + "");
			recMap.put("articleType", "109");
			recMap.put("cid", column.columnId + "");
			recMap.put("recName", recSubscribe.getRecName());
			recMap.put("recTag", recSubscribe.getRecTag());
			hasRecColumns = !(recList.size() == 0);
			articleList.add(0, recMap);

			subAdapter.setSubShowStyle(recSubscribe.getSubShowStyle());
		}
		if (extraList != null && hasExtraItems) {
			int position = hasRecColumns ? 1 : 0;
			articleList.addAll(position, extraList);
		}


		// With no subscription entries, the paging cursor is reset and the footer goes to state 1,
		// or to the no-data text when the header is the only row.
		if (hasSublist) {
			loadSubArticles();
		} else {
			loadedCount = 0;
			lastFileId = 0;
			setFooterState(0, "", 70);
			setFooterState(1, "", 70);
			if (recList != null && recList.size() > 0 && articleList.size() <= 1) { // 有推荐栏目，没有订阅文章
				setFooterState(2, getResources().getString(R.string.sub_detail_no_data), 70);
			}
		}

		if (sub_main_lv.getVisibility() != View.VISIBLE) {
			sub_main_lv.setVisibility(View.VISIBLE);
		}

        // Clearing isRefresh makes the next load-more keep the cursor and skip the
        // recommended-columns requests.
        isRefresh = false;
        isLoadMore = false;
        subAdapter.refreshList();
        avloadingprogressbar.setVisibility(View.GONE);
	}


	/**
	 * Login and logout only refresh uid; the list is not reloaded here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void subRecLogin(CommonParams.AccountHolder accountHolder) {
		uid = loadAccount() != null ? loadAccount().getUid() + "" : "";
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void subRecLoginout(CommonParams.LogoutEvent holder) {
		uid = loadAccount() != null ? loadAccount().getUid() + "" : "";
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void subListRecState(CommonParams.TextFlagPair textFlagPair) {

	}


	/**
	 * Because the subscriber is sticky, the last scroll-to-top event posted is also delivered at
	 * registration; it scrolls only when the fragment is visible and the event text equals this
	 * column's id.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void subListTopState(CommonParams.ColumnScrollToTopEvent textFlagPair) {
		if (!isVisible() || sub_main_lv == null) {
			return;
		}

		if (textFlagPair.text.equals(column.columnId + "")) {
			sub_main_lv.scrollToTop();
		}
	}

    @Override
	public void getMySubscribe(String mysubscribe) {
		// The response is marked received even when it is empty, so an empty or failed reply still
		// lets the rebuild run.
		subscribeLoaded = true;

		// Scrolling is allowed again in the host activity, which onMyRefresh blocked when the
		// refresh began.
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).ForbidScrollFlag = false;
		}

		if (mysubscribe != null && !mysubscribe.equals("")) {
			homeSubscribe = HomeSubscribeBean.objectFromData(mysubscribe);

			// When the parsed bean has no entries, hasSublist keeps the false value set by
			// loadArticles.
			if (homeSubscribe.getSublist() != null && homeSubscribe.getSublist().size() > 0) {
				hasSublist = true;
			}
		} else {
			hasSublist = false;
		}

		if (listLoaded && subscribeLoaded && recLoaded) {
			if (isLoadMore) {
				// A null or empty response leaves homeSubscribe at the previous page, which must
				// not be appended again.
				if (hasSublist) {
					loadMoreSubscribe();
				}
			} else {
				bindSubscribeData();
			}
		}
	}

	@Override
	public void getRecSubColumns(String recsubcols) {
		// An empty response only clears hasRecColumns; the header row is then built from whatever
		// recSubscribe already holds.
		recLoaded = true;
		// If parsing fails or the response has no column list, recSubscribe keeps its previous value.
		if (recsubcols != null && !recsubcols.equals("")) {

			try {
				RecSubscribeBean parsed = RecSubscribeBean.objectFromData(recsubcols);
				if (parsed != null && parsed.getRecSubCols() != null) {
					recSubscribe = parsed;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			hasRecColumns = false;
		}

		if (listLoaded && subscribeLoaded && recLoaded) {
			bindSubscribeData();
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent holder) {
		// Resizes the header icons, then replaces the adapter and reloads, so that the rows are
		// rebuilt in the new mode.
		setOlderVersionLayout(app.olderVersion);
		subAdapter = null;

		initAdapter();
		onMyRefresh();
	}


    @Override
    public void showLoading() {
        // Does nothing until the views are bound.
        if (viewsInitialized&&avloadingprogressbar!=null) {
            avloadingprogressbar.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String error) {

	}

	@Override
	public void showNetError() {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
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
	    // Without a network connection, the refresh spinner is stopped at once and no request is
	    // sent.
	    if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            sub_main_lv.onRefreshComplete();
            return;
        }
		// Blocks scrolling in the host activity until getMySubscribe clears the flag, and clears
		// the three loaded flags so that loadArticles passes its guard and then waits for all
		// three responses.
		this.isRefresh = true;
		this.isLoadMore = false;
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).ForbidScrollFlag = true;
		}

		subscribeLoaded = listLoaded = recLoaded = false;
		loadArticles();
    }

	@Override
	public void onMyGetBootom() {
	    // Without a network connection, only the footer is reset to state 0.
	    if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            setFooterState(0, "", 70);
            return;
        }
		// Load-more leaves the loaded flags set, so getMySubscribe alone appends the new page
		// through loadMoreSubscribe.
		this.isRefresh = false;
		this.isLoadMore = true;
		loadArticles();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in initViews.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

}
