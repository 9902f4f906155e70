/*
 * Shows a refreshable list of creation or contribution entries, filtered by a status code and an
 * optional column restriction, and lets the user select and delete drafts in bulk. The presenter
 * created in initViews fetches pages and calls back into onAudioArticlesLoaded and
 * onAudioArticlesMoreLoaded, which fill the shared items list behind the adapter and record the
 * paging cursor. Pull-to-refresh, the status filters, the sub-list switch and login or logout
 * events all restart loading through the presenter. When a load yields no entries, showError swaps
 * the list for an empty-state panel whose click action depends on page type, status and whose list
 * is shown.
 */
package com.torberio.activity.creation.fragment;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.column.adapter.CreationListAdapter;
import com.torberio.activity.contribute.repository.ContributeRepository;
import com.torberio.activity.contribute.repository.ContributionListPresenter;
import com.torberio.activity.creation.views.AudioArticleListView;
import com.torberio.activity.creation.views.CreationNavigator;
import com.torberio.activity.creation.views.CreationUserActivity;
import com.torberio.activity.creation.views.PublishCreationActivity;
import com.torberio.activity.creation.views.PublishCreationActivityOld;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.socialHub.SocialUserActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreationListFragment extends AppBaseFragment implements AudioArticleListView {

    @BindView(R.id.comment_list)
    XRecyclerView recyclerView;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.custom_column)
    ImageView custom_column;
    @BindView(R.id.create_tv)
    TextView create_tv;
    @BindView(R.id.create_layout)
    LinearLayout create_layout;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.draft_bottom_layout)
    RelativeLayout draft_bottom_layout;
    @BindView(R.id.draft_select_all_layout)
    RelativeLayout draft_select_all_layout;
    @BindView(R.id.draft_select_all_iv)
    public ImageView draft_select_all_iv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;
    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(R.id.draft_bottom_all_tv)
    TextView draft_bottom_all_tv;
    @BindView(R.id.draft_delete_tv)
    TextView draft_delete_tv;


    /**
     * Created once in initViews. Each filter, refresh and load-more call is skipped while it is
     * still null.
     */
    private ContributionListPresenter listPresenter;

    private CreationListAdapter adapter;

    /**
     * Paging cursor passed to loadNextPage. It takes the server's maxFileId when that is positive,
     * otherwise the file ID of the last loaded article.
     */
    private int maxFileId;
    /**
     * Count passed to loadNextPage with maxFileId. It takes the server's total when positive,
     * otherwise the number of items loaded so far.
     */
    private int pageCount;

    /**
     * Column id from the "cid" argument, with -1 when absent. It is only handed to the presenter's
     * constructor.
     */
    private int columnId = -1;
    /**
     * Status filter sent with every refresh and load-more. "-1" means all;
     * filterStatusOne/Two/Three set "1", "2" or "3".
     */
    public String status = "-1";

    public String originUid;
    public boolean selectionMode = false;
    /**
     * Backing list handed to the adapter at construction. Loads clear and refill this same object
     * rather than reassigning it, then notify the adapter.
     */
    private ArrayList<AudioArticleBean> items = new ArrayList<>();
    private String pageType;
    private boolean subList;

    public NewColumn column;
    /**
     * Set while a bulk draft delete request is in flight. The select-all button refuses to act
     * until the callback clears it.
     */
    private boolean deleting = false;
    private boolean reloading;
    /**
     * Text of the last logout event that triggered a refresh, used to drop repeated identical
     * logout events.
     */
    private String lastLogoutUid = "";

    //更新栏目限制
    private void updateColumnRestrictError(boolean show) {
        // Showing the panel picks hint2 when the column is closed to this user even though they
        // are logged in, and the plain hint otherwise. The click listener is attached only on the
        // transition to visible, so repeated calls do not stack listeners.
        if (show) {
            restrict_error_tv.setText(getResources().getString(!firstVisible && app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);

                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user who still fails the column check gets no action,
                        // because logging in again would not change access.
                        if (!firstVisible && app.isLogins) {
                            return;
                        }

                        // The user is logged in and entries are already loaded, so the panel is
                        // simply hidden without reloading.
                        if (app.isLogins && items != null && items.size() > 0) {//进入时如果已登录逻辑
                            updateColumnRestrictError(false);
                            return;
                        }

                        // The user is logged in but nothing is loaded yet, so the panel is hidden
                        // and a refresh is started. A guest instead gets the one-key login prompt.
                        if (app.isLogins && loadAccount() != null) {//条件已登录
                            updateColumnRestrictError(false);
                            //刷新列表
                            refreshLayout.autoRefresh();
                        } else {//游客看一键登录弹窗
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginManager(activity, context, bundle);
                        }

                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns 0 when items is null. Otherwise it returns the number of loaded entries, which
     * includes appended pages.
     */
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Each filter method stores the status before refreshing, so later pull-to-refresh and
     * load-more calls keep the same filter. Nothing happens before initViews has created the
     * presenter.
     */
    public void filterAll() {
        if (listPresenter != null) {
            status = "-1";
            listPresenter.refresh("-1");
        }
    }

    public void filterStatusTwo() {
        if (listPresenter != null) {
            status = "2";
            listPresenter.refresh("2");
        }
    }

    public void filterStatusThree() {
        if (listPresenter != null) {
            status = "3";
            listPresenter.refresh("3");
        }
    }

    public void filterStatusOne() {
        if (listPresenter != null) {
            status = "1";
            listPresenter.refresh("1");
        }
    }

    /**
     * Switches between the sub-list, which uses platform "3" with adapter flag "1", and the normal
     * list, which uses platform "2" with flag "0". It then starts a refresh. The mode flag is
     * stored even when the presenter does not exist yet.
     */
    public void setSubListMode(boolean open, String pageType) {
        subList = open;
        if (listPresenter != null) {
            listPresenter.platform = open ? "3" : "2";
            if (adapter != null) {
                adapter.userSubscribe = open ? "1" : "0";
            }
            //刷新列表
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Colours the delete button with the theme colour when deletion is possible, and grey
     * otherwise.
     */
    public void updateDeleteColor(boolean canDelete) {
        if (canDelete) {
            draft_delete_tv.setTextColor(dialogColor);
        } else {
            draft_delete_tv.setTextColor(context.getResources().getColor(R.color.gray_999999));
        }
    }

    /**
     * 切换草稿删除底部样式
     */
    public void toggleDraftBottomBar() {
        // Each call flips the bottom bar between shown and hidden, and always toggles the
        // adapter's selection mode as well, so both stay in step. The click listeners are set
        // again every time the bar is shown.
        if (adapter != null) {
            if (draft_bottom_layout.getVisibility() == View.GONE) {
                draft_bottom_layout.setVisibility(View.VISIBLE);

                // Text sizes go up by 2 when the larger-text option is on: 17/19 instead of 15/17.
                draft_bottom_all_tv.setTextSize(app.olderVersion ? 17 : 15);
                draft_delete_tv.setTextSize(app.olderVersion ? 19 : 17);

                draft_select_all_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleting) {
                            ToastUtils.show("正在删除，请稍后");
                            return;
                        }

                        // After toggling select-all in the adapter, the select-all icon is reset
                        // to unchecked and the delete colour follows the fragment's selectionMode
                        // field.
                        adapter.toggleSelectAll();
                        updateSelectAllIcon(false);
                        updateDeleteColor(selectionMode);
                    }
                });

                draft_delete_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is sent when no item is selected or the adapter has no article
                        // list.
                        if (adapter.selectedPositions.size() <= 0 || adapter.articles == null) {
                            return;
                        }

                        deleting = true;

                        // Turns the selection's string form into a plain comma-separated id list.
                        // For example, "[12, 34]" becomes "12, 34" and splits into "12" and " 34";
                        // the stray space is trimmed during matching. Full-width commas are
                        // normalised to ASCII commas first.
                        String deleteIds = adapter.selectedPositions.toString()
                                .replace("[", "").replace("]", "")
                                .replace("，", ",").trim();
                        String[] idArray = deleteIds.split(",");

                        // Operation code 2 is sent to the contribution repository along with the
                        // id list. The deleting flag is cleared in both the error and success
                        // callbacks.
                        new ContributeRepository(context).operateUserContribute(2, deleteIds, new ResultCallback<Boolean>() {
                            @Override
                            public void onError(Boolean aBoolean) {
                                deleting = false;
                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                //手动删除item
                                for (int i = 0; i < idArray.length; i++) {
                                    // For each deleted id, only the first article whose file ID
                                    // matches as a string is removed. The inner loop then stops,
                                    // so list indices never shift during a scan.
                                    for (int j = 0; j < adapter.articles.size(); j++) {
                                        if (idArray[i].trim().equals(adapter.articles.get(j).getFileID() + "")) {
                                            adapter.articles.remove(j);
                                            break;
                                        }
                                    }
                                }

                                //同步刷新草稿列表
                                if (activity instanceof CreationUserActivity) {
                                    ((CreationUserActivity) activity).draft.performClick();
                                }

                                // A single full notify after all removals, because several
                                // positions may have changed at once.
                                adapter.notifyDataSetChanged();//刷新列表
                                updateSelectAllIcon(false);
                                deleting = false;
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                });
            } else {
                draft_bottom_layout.setVisibility(View.GONE);
            }
            adapter.toggleSelectMode();
        }
    }

    public void updateSelectAllIcon(boolean isSelectAll) {
        if (isSelectAll) {
            draft_select_all_iv.setBackground(context.getResources().getDrawable(app.isOneKeyGray ? R.drawable.checkbox_sel_new_icon_gray : R.drawable.checkbox_sel_new_icon));
        } else {
            draft_select_all_iv.setBackground(context.getResources().getDrawable(R.drawable.checkbox_normal_new_icon));
        }
    }

    /**
     * Layout used by this fragment; the bound views above come from it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
    }

    /**
     * Reads the owner uid, sub-list flag, page type, column, column id and status. Missing values
     * fall back to an empty page type, cid -1 and status "-1".
     */
    @Override
    protected void handleArguments(Bundle arguments) {
        if (arguments != null) {
            originUid = arguments.getString("originUid");
            subList = arguments.getBoolean("isSubList");
            pageType = arguments.getString("page_type", "");
            column = (NewColumn) arguments.getSerializable("NewColumn");
            columnId = arguments.getInt("cid", -1);
            status = arguments.getString("status", "-1");
        }
    }

    /**
     * Registers for login and logout events, sets up the list and refresh callbacks, and creates
     * the presenter and adapter. It loads at once only when the column is accessible and this
     * fragment is the selected tab.
     */
    @Override
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        Drawable drawable = getResources().getDrawable(R.drawable.custom_column).mutate();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(app.isDarkMode ? R.color.white_dark : R.color.white_light), PorterDuff.Mode.SRC_IN));
        custom_column.setImageDrawable(drawable);

        // The list view's own pull-to-refresh and load-more are turned off because the surrounding
        // refresh layout drives both.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        //设置主题颜色
        header_view.setAccentColor(dialogColor);

        //刷新加载
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                if (listPresenter != null) {
                    // Load-more continues from the stored cursor and count under the current
                    // status filter.
                    listPresenter.loadNextPage(status, maxFileId, pageCount);
                }
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                if (listPresenter != null) {
                    listPresenter.refresh(status);
                }
            }
        });

        //查看本人列表时,状态"1"改为全部
        boolean isSelf = ApiUrls.getCommonHeaders().get("uid").equals(originUid);
        if (isSelf && "1".equals(status)) {
            status = "-1";
        }

        listPresenter = new ContributionListPresenter(context, pageType, columnId, originUid, this);

        // Lists hosted in the social user screen use platform "-1". Elsewhere, sub-lists use "3",
        // and any other case keeps whatever platform the presenter sets itself.
        if (activity instanceof SocialUserActivity) {
            listPresenter.platform = "-1";
        } else {
            if (subList) {
                listPresenter.platform = "3";
            }
        }

        adapter = new CreationListAdapter(this, subList ? "1" : "0", pageType, status, items, dialogColor, context);
        recyclerView.setAdapter(adapter);

        // With a column present, access is decided by its access type and allowed user groups.
        // Without one, the inherited firstVisible value is left as it is.
        if (column != null) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }

        if (firstVisible) {
            // Only the tab currently selected in the parent starts loading, so hidden tabs do not
            // all fetch at creation.
            boolean isCurrentTab = isFragmentSelected(getParentFragment());
            if (isCurrentTab) {
                refreshLayout.autoRefresh();
            }
        } else {
            updateColumnRestrictError(true);
        }

        //投稿/创作专区显示按钮
        if ("2".equals(pageType)) {
            create_layout.setVisibility(View.VISIBLE);
            // Pill-shaped background with a 50dp radius in the theme colour.
            GradientDrawable drawable1 = DrawableUtils.createGradientDrawable(DensityUtils.dp2px(context, 50), dialogColor, true, 1);
            create_layout.setBackground(drawable1);

            create_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (app.isLogins && loadAccount() != null) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }

                        ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean shutup) {
                                // The creation screen opens only when the mute check reports true.
                                if (shutup) {
                                    CreationNavigator.openCreation(activity, "2", false);
                                }
                            }
                        });
                    } else {
                        new OneKeyLoginManager(activity, getContext(), null);
                    }
                }
            });
        }
    }

    /**
     * Runs the access check again each time loading is triggered. A restricted column shows the
     * hint when access fails or the user is a guest. A logged-in user with access hides the hint
     * if entries exist, or refreshes when this tab is selected. Unrestricted pages refresh only
     * when this tab is selected.
     */
    @Override
    protected void lazyLoadData() {
        if (column != null && column.accessType != 0) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (firstVisible) {
                if (app.isLogins) {
                    if (items.size() > 0) {
                        updateColumnRestrictError(false);
                    } else {
                        boolean isCurrentTab = isFragmentSelected(getParentFragment());
                        if (isCurrentTab) {
                            refreshLayout.autoRefresh();
                        }
                    }
                } else {
                    updateColumnRestrictError(true);
                }
            } else {
                updateColumnRestrictError(true);
            }
        } else {
            boolean isCurrentTab = isFragmentSelected(getParentFragment());
            if (isCurrentTab) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Replaces the list with the empty-state panel and ends any running refresh or load-more
     * animation. The message argument is not shown.
     */
    @Override
    public void showError(String msg) {
        LinearLayout my_list_error_layout = this.my_list_error_layout;
        if (my_list_error_layout != null) {
            my_list_error_layout.setVisibility(View.VISIBLE);
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }

            boolean otherUser = false;
            HashMap<String, String> headers = ApiUrls.getCommonHeaders();
            // otherUser is true only when an owner uid is given and it differs from the uid in the
            // common request headers.
            if (!StringUtils.isBlank(originUid) && !headers.get("uid").equals(originUid)) {
                otherUser = true;
            }

            //页面异常提示
            if ("2".equals(pageType) || "3".equals(status)
                    || "0".equals(status) || otherUser) {
                my_list_error_tv.setText("0".equals(status) ? "暂无数据" : "还没有创作内容");
                my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshLayout.autoRefresh();
                    }
                });
            } else {
                my_list_top_tv.setVisibility(View.VISIBLE);
                // For the user's own list when subscriptions are enabled in the configuration, an
                // account whose subscription status is not 1 is prompted to register instead of
                // create. The icon then opens the subscription application rather than the
                // publishing screen.
                if (ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1
                        && loadAccount() != null && loadAccount().getUserSubscribe() != null
                        && loadAccount().getUserSubscribe().status != 1) {
                    my_list_top_tv.setText("还没有入驻成为订阅号");
                    my_list_error_tv.setText("去入驻");
                } else {
                    my_list_top_tv.setText("还没有创作");
                    my_list_error_tv.setText("去创作");
                }
                // Removes the top margin in this branch so the action text sits directly under the
                // heading.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) my_list_error_tv.getLayoutParams();
                lp.topMargin = 0;
                my_list_error_tv.setLayoutParams(lp);

                my_list_error_tv.setTextColor(getResources().getColor(app.isDarkMode ? R.color.title_text_color_dark : R.color.title_text_color_light));
                my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean shutup) {
                                if (shutup) {
                                    if (ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1
                                            && loadAccount() != null && loadAccount().getUserSubscribe() != null
                                            && loadAccount().getUserSubscribe().status != 1) {
                                        CreationNavigator.openSubscribeApply(activity);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.putExtra("isSubList", subList);
                                        // A configuration flag chooses which publishing screen
                                        // opens; the sub-list flag is passed to it either way.
                                        if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style) {
                                            intent.setClass(context, PublishCreationActivity.class);
                                        } else {
                                            intent.setClass(context, PublishCreationActivityOld.class);
                                        }
                                        startActivity(intent);
                                    }
                                }
                            }
                        });

                    }
                });
                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.my_social_dynamic_icon));
            }

            if (app.isOneKeyGray) {
                GrayUtils.setGray(my_list_error_icon);
            }

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showNetError() {
    }

    /**
     * Replaces the list with the first page. Results are ignored while the fragment is being
     * removed or is detached, and an empty or null result leads to showError. Example: with
     * maxFileId1 0, totalCount 0 and 20 articles whose last file ID is "1057", the cursor becomes
     * 1057 and the count becomes 20.
     */
    @Override
    public void onAudioArticlesLoaded(boolean firstPage, int totalCount, int maxFileId1, ArrayList<AudioArticleBean> articles, String errorMsg) {
        // A null result while still attached also leads to showError.
        if (null != articles && !isRemoving() && !isDetached()) {
            refreshLayout.finishRefresh();
            if (articles.size() > 0) {
                // Marks the inherited dirty flag once real data has arrived.
                isDirty = true;
                reloading = false;

                items.clear();
                items.addAll(articles);
                if (maxFileId1 > 0) {
                    this.maxFileId = maxFileId1;
                } else {
                    this.maxFileId = Integer.valueOf(articles.get(articles.size() - 1).getFileID());
                }
                if (totalCount > 0) {
                    this.pageCount = totalCount;
                } else {
                    this.pageCount = items.size();
                }

                if (layoutError != null) {
                    layoutError.setVisibility(View.GONE);
                }
                LinearLayout my_list_error_layout = this.my_list_error_layout;
                if (my_list_error_layout != null) {
                    my_list_error_layout.setVisibility(View.GONE);
                }
                if (refreshLayout.getVisibility() != View.VISIBLE) {
                    refreshLayout.setVisibility(View.VISIBLE);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new CreationListAdapter(this, subList ? "1" : "0", pageType, status, items, dialogColor, context);
                }
            } else {
                // The error panel is shown first and items are cleared afterwards, without
                // notifying the adapter.
                showError(errorMsg);
                items.clear();
            }
        } else {
            showError(errorMsg);
        }
    }

    /**
     * Appends a further page to items, updating the cursor and count by the same rules as the
     * first page. An empty page changes nothing but still ends the load-more animation.
     */
    @Override
    public void onAudioArticlesMoreLoaded(boolean firstPage, int totalCount, int maxFileId1, ArrayList<AudioArticleBean> articles, String errorMsg) {
        if (null != articles && !isRemoving() && !isDetached()) {
            if (articles.size() > 0) {
                reloading = false;
                items.addAll(articles);

                if (maxFileId1 > 0) {
                    this.maxFileId = maxFileId1;
                } else {
                    this.maxFileId = Integer.valueOf(articles.get(articles.size() - 1).getFileID());
                }
                if (totalCount > 0) {
                    this.pageCount = totalCount;
                } else {
                    this.pageCount = items.size();
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new CreationListAdapter(this, subList ? "1" : "0", pageType, status, items, dialogColor, context);
                    recyclerView.setAdapter(adapter);
                }
            }

            refreshLayout.finishLoadMore();
            // Load-more stays enabled only while the presenter reports firstPage as true for the
            // page just loaded.
            refreshLayout.setEnableLoadMore(firstPage);
        } else if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Unregisters from the event bus so that no further login or logout events reach this fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Sticky login event, handled on the main thread. It is consumed by removing it, so it is not
     * delivered again, and then the list is refreshed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(CommonParams.AccountHolder accountHolder) {
        if (null != accountHolder) {
            EventBus.getDefault().removeStickyEvent(accountHolder);

            //刷新投稿/创作列表-登录触发
            refreshLayout.autoRefresh();
            Logger.d("=====CreationListFragment====", "refreshListLogin");
        }
    }


    /**
     * Sticky logout event. A refresh runs only when the event text differs from the last handled
     * text, or when it contains the "other device" marker. For example, two identical logout texts
     * in a row refresh only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(CommonParams.LogoutEvent logoutEvent) {
        if (null != logoutEvent) {
            EventBus.getDefault().removeStickyEvent(logoutEvent);

            //刷新投稿/创作列表-退出登录触发
            if (!lastLogoutUid.equals(logoutEvent.text) || (logoutEvent.text.contains("其他设备"))) {
                refreshLayout.autoRefresh();
                lastLogoutUid = logoutEvent.text;
            }
            Logger.d("=====CreationListFragment====", "refreshListLogout");
        }
    }
}
