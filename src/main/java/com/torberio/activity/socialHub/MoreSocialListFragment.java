/*
 * Shows a pageable list of social circles loaded through SocialCirclePresenter, which reports back
 * through the RecSocialListView callbacks. The isMine and isMyFollow arguments go to both the
 * presenter and the adapter and pick which empty-state prompt showError uses; fromSelectSocial or
 * isMyFollow also adds a header row. SmartRefreshLayout drives paging: a refresh replaces the list
 * in getNewData and a load-more appends in getNextData, with lastFileId and nextPage carrying the
 * cursor between them. The adapter holds the same socialList instance, so each change is made to
 * that list and followed by notifyDataSetChanged.
 */
package com.torberio.activity.socialHub;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.galvovex.common.util.GrayUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.socialHub.adapter.MoreSocialListAdapter;
import com.torberio.activity.socialHub.api.SocialCirclePresenter;
import com.torberio.activity.socialHub.bean.RecSocialListBean;
import com.torberio.activity.socialHub.view.RecSocialListView;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

public class MoreSocialListFragment extends AppBaseFragment implements RecSocialListView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    @BindView(R.id.comment_list)
    XRecyclerView recyclerView;

    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;

    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;

    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;

    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;

    private SocialCirclePresenter presenter;

    private MoreSocialListAdapter listAdapter;

    /**
     * Shared with listAdapter by reference, so it must be changed in place, not replaced.
     */
    private ArrayList<RecSocialListBean> socialList = new ArrayList<>();
    private boolean fromSelectSocial;

    /**
     * Paging cursor sent to loadMore. It takes the server value when that is positive, otherwise
     * the last loaded item's fileID, which must parse as an integer for Integer.valueOf to
     * succeed.
     */
    private int lastFileId;
    /**
     * Offset sent to loadMore: the server value when positive, otherwise the count of items loaded
     * so far.
     */
    private int nextPage;

    private boolean isEmpty;

    /**
     * Lets onResume skip its first call, since initViews already starts the first load.
     */
    private boolean isFirstResume = true;

    private int isMine;
    private int isMyFollow;

    @BindView(R.id.view_error)
    LinearLayout layoutError;

    @BindView(R.id.my_ic_error)
    ImageView errorIv;

    @BindView(R.id.my_tv_error)
    TextView view_error_tv;

    @BindView(R.id.restLoadView)
    AVLoadingIndicatorView loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        if (bundle != null) {
            // Missing arguments fall back to false and 0, which gives the plain list with no
            // header and the generic error view.
            fromSelectSocial = bundle.getBoolean("fromSelectSocial", false);
            isMine = bundle.getInt("isMine", 0);
            isMyFollow = bundle.getInt("isMyFollow", 0);
        }
    }

    @Override
    protected void initViews() {
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        loadingView.setIndicatorColor(dialogColor);
        header_view.setAccentColor(dialogColor);

        // The recycler's own pull and load-more are turned off so that only the surrounding
        // SmartRefreshLayout drives paging.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (presenter != null) {
                    // Before the first successful load, lastFileId and nextPage are both 0.
                    presenter.loadMore(lastFileId, nextPage);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (presenter != null) {
                    presenter.refresh();
                }
            }
        });

        loadingView.setVisibility(View.VISIBLE);

        // Created before the header and adapter, which both use it, and before the first refresh.
        presenter = new SocialCirclePresenter(context, isMine, isMyFollow, this);

        // Header row shown above the list. In follow mode it opens the discover screen. In
        // selection mode it returns aid and name as empty strings with result code 12335 and
        // closes the host activity, so the caller receives no circle.
        if (fromSelectSocial || isMyFollow == 1) {
            View headView = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.select_social_header_layuout_older : R.layout.select_social_header_layuout, null);
            RelativeLayout parent_layout = headView.findViewById(R.id.parent_layout);
            ImageView icon = headView.findViewById(R.id.icon);
            ImageView right_back = headView.findViewById(R.id.right_back);
            TextView tv = headView.findViewById(R.id.tv);
            if (app.isDarkMode) {
                parent_layout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            }
            if (app.isOneKeyGray) {
                // The icon's background must be a GradientDrawable for this cast to work; its fill
                // is replaced with the one-key grey colour.
                GradientDrawable myGrad = (GradientDrawable) icon.getBackground();
                myGrad.setColor(context.getResources().getColor(R.color.one_key_grey));
            }
            parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMyFollow == 1) {
                        Intent intent = new Intent(context, MoreSocialActivity.class);
                        intent.putExtra("title", "发现更多");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("aid", "");
                        intent.putExtra("name", "");
                        activity.setResult(12335, intent);
                        activity.finish();
                    }
                }
            });

            // A fixed label is used unless the app configures its own module name; showError
            // applies the same fallback.
            String socialModuleName = "圈子";
            if (!StringUtils.isEmpty(app.socialModuleName)) {
                socialModuleName = app.socialModuleName;
            }

            if (isMyFollow == 1) {
                right_back.setVisibility(View.VISIBLE);

                icon.setPadding(0, 0, 0, 0);
                icon.setBackground(null);
                icon.setImageDrawable(getResources().getDrawable(R.drawable.add_social_icon));
                tv.setText("加入" + socialModuleName);

            } else {
                tv.setText("不选择任何" + socialModuleName);
            }

            if (app.isOneKeyGray) {
                GrayUtils.applyGray(icon);
            }
            recyclerView.addHeaderView(headView);
        }

        // Built with the same socialList that the callbacks fill, so they can update it without
        // replacing the adapter.
        listAdapter = new MoreSocialListAdapter(isMine, isMyFollow, fromSelectSocial, socialList, dialogColor, context, presenter);
        recyclerView.setAdapter(listAdapter);

        presenter.refresh();
    }

    @Override
    public void getRecSocialListData(ArrayList<RecSocialListBean> data) {

    }

    @Override
    public void getNewData(ArrayList<RecSocialListBean> data, String msg, boolean isLoadMoreEnable, int lastFileId, int nextPage) {
        // Covers a failed load (null data) and a reply that arrives after the views are unbound or
        // while the fragment is leaving. The spinners stop and the message goes to showError,
        // which returns early once the views are gone.
        if (data == null || recyclerView == null || isRemoving() || isDetached()) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            showError(msg);
            return;
        }
        refreshLayout.finishRefresh();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Example: a refresh returning 10 items with lastFileId 0 and nextPage 0, whose last item
        // has fileID "532", leaves lastFileId 532 and nextPage 10. The list is cleared rather than
        // appended to because a refresh replaces all content.
        if (data.size() > 0) {
            my_list_error_layout.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);

            isEmpty = false;
            socialList.clear();
            socialList.addAll(data);

            if (lastFileId > 0) {
                this.lastFileId = lastFileId;
            } else {
                this.lastFileId = Integer.valueOf(data.get(data.size() - 1).fileID);
            }
            if (nextPage > 0) {
                this.nextPage = nextPage;
            } else {
                this.nextPage = socialList.size();
            }
            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter = new MoreSocialListAdapter(isMine, isMyFollow, fromSelectSocial, socialList, dialogColor, context, presenter);
            }
        } else {
            // An empty result hides the whole refresh layout, so pull-to-refresh is unavailable
            // until a later getNewData returns items and makes it visible again.
            showError(getResources().getString(R.string.social_no_data));
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
            socialList.clear();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
        // Applied on both the non-empty and the empty path, so the server's flag decides whether
        // the next pull-up triggers loadMore.
        refreshLayout.setEnableLoadMore(isLoadMoreEnable);
    }

    @Override
    public void getNextData(ArrayList<RecSocialListBean> data, String msg, boolean isLoadMoreEnable, int lastFileId, int nextPage) {
        // A null result keeps the items already shown and leaves the cursor unchanged; only the
        // load-more footer is closed.
        if (data == null || isRemoving() || isDetached()) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
            return;
        }
        refreshLayout.finishLoadMore();

        // Appends the items and advances the cursor. Example: with 10 items loaded and cursor 532,
        // a page of 5 items with zero server values and last fileID "520" gives lastFileId 520 and
        // nextPage 15. An empty page changes neither the list nor the cursor.
        if (data.size() > 0) {
            isEmpty = false;
            socialList.addAll(data);
            if (lastFileId > 0) {
                this.lastFileId = lastFileId;
            } else {
                this.lastFileId = Integer.valueOf(data.get(data.size() - 1).fileID);
            }
            if (nextPage > 0) {
                this.nextPage = nextPage;
            } else {
                this.nextPage = socialList.size();
            }
            if (lastFileId > 0) {
                this.lastFileId = lastFileId;
            }
            if (nextPage > 0) {
                this.nextPage = nextPage;
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            } else {
                listAdapter = new MoreSocialListAdapter(isMine, isMyFollow, fromSelectSocial, socialList, dialogColor, context, presenter);
                recyclerView.setAdapter(listAdapter);
            }
        }
        refreshLayout.setEnableLoadMore(isLoadMoreEnable);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        if (layoutError == null) {
            return;
        }

        String socialModuleName = "圈子";
        if (!StringUtils.isEmpty(app.socialModuleName)) {
            socialModuleName = app.socialModuleName;
        }
        if (app.isOneKeyGray) {
            GrayUtils.applyGray(my_list_error_icon);
        }
        // isMine takes precedence over isMyFollow. Each shows its own prompt in
        // my_list_error_layout, and any other mode falls back to the generic layoutError view.
        if (isMine == 1) {
            my_list_error_layout.setVisibility(View.VISIBLE);
            my_list_top_tv.setVisibility(View.VISIBLE);

            my_list_top_tv.setText("还没有创建的" + socialModuleName);

            my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.create_social_icon2));
            my_list_error_tv.setText("去创建");
            my_list_error_tv.setTextColor(getResources().getColor(app.isDarkMode ? R.color.title_text_color_dark : R.color.black));

            my_list_error_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the create screen waits for ShutUpManager's answer; when that answer
                    // is not allowed, the tap does nothing here.
                    ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean allowed) {
                            if (allowed) {
                                Intent intent = new Intent(context, CreateSocialActivity.class);
                                startActivity(intent);
                            }
                        }
                    });

                }
            });
        } else if (isMyFollow == 1) {
            my_list_error_layout.setVisibility(View.VISIBLE);
            my_list_top_tv.setVisibility(View.VISIBLE);

            my_list_top_tv.setText("还没有加入的" + socialModuleName);

            my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.add_social_icon));
            my_list_error_tv.setText("去加入");
            my_list_error_tv.setTextColor(getResources().getColor(app.isDarkMode ? R.color.title_text_color_dark : R.color.black));

            my_list_error_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MoreSocialActivity.class);
                    intent.putExtra("title", "发现更多");
                    startActivity(intent);
                }
            });
        } else {
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, such as returning from the create or join screens opened from this
        // fragment, call autoRefresh. That triggers the onRefresh listener above and so
        // presenter.refresh.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void lazyLoadData() {
    }
}
