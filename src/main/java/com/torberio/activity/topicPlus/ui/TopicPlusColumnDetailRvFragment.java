/*
 * Shows one topic column as a scrolling list: an inflated header carries the title, cover image,
 * folding abstract, follow buttons and counts, end time and an ad banner, and the rows below are
 * discussions fetched page by page through TopicDetailPresenter. The presenter reports back
 * through setTopicDetailBaseInfo for the header and setTopicDetailDiscussListData for each page.
 * Both fill state the fragment owns: mainInfo, the discussList that the adapter shares, and the
 * pageIndex11 counter. initViews wires everything from the topicId, column and topicDetailType
 * that handleArguments sets. Sticky EventBus events patch row counts or trigger reloads from page
 * 0. When the fragment is built with toolbar views in home-scroll mode, vertical drags slide the
 * toolbar through animateToolbar.
 */
package com.torberio.activity.topicPlus.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ViewUtils;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.PraiseListener;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.topic.callback.TopicFollowResultView;
import com.torberio.activity.topicPlus.adapter.TopicAdvBannerAdapter;
import com.torberio.activity.topicPlus.adapter.TopicColumnDetailRvAdapter;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.torberio.activity.upload.TopicDetailPresenter;
import com.torberio.activity.upload.TopicFollowPresenter;
import com.torberio.activity.topic.callback.TopicDetailView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.GsonUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.ScrollFloatinigButton;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for three presenters: TopicDetailView receives topic info and discussion
 * pages, PraiseListener receives praise results, and TopicFollowResultView receives follow and
 * unfollow results.
 */
public class TopicPlusColumnDetailRvFragment extends BaseListFragment implements TopicDetailView, PraiseListener, TopicFollowResultView {
    /**
     * Built in initViews around the same discussList object this fragment mutates, so every
     * in-place change to the list is followed by notifyDataSetChanged rather than a new list.
     */
    private TopicColumnDetailRvAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.comment_list)
    XRecyclerView topicDetailFragment;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;
    @BindView(R.id.join_tv)
    TextView join_tv;
    /**
     * Written by the second scroll listener in initViews from canScrollVertically(-1) and read by
     * onUserVisible to decide whether to nudge the list under a hidden toolbar.
     */
    boolean isAtTop = true;
    /**
     * Selects the header layout in initViews: 0 hides the top header, item view and abstract; 1
     * shows the top follow button and discussion block; any other value, including the default 2,
     * shows the abstract, intro block and lower follow button.
     */
    public int topicDetailType = 2;
    /**
     * Flipped by both expand/collapse click listeners in setAbstract, so the arrow and the text
     * view share one state.
     */
    public boolean isAbstractExpanded = false;//专题摘要

    @Override
    protected int getLayoutId() {
        return R.layout.topic_column_detail_rv_fragment;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Slides the toolbar and its layout by 46dp in the direction of the last drag. A negative
     * toTop - toBottom means the finger moved up. For example, touchMoveY 300 after lastMoveY 340
     * gives -40, which hides the bar; 360 after 340 gives +20, which shows it. The
     * ReaderApplication-wide isZoom flag records whether the bar is hidden, and the toolbar
     * animation is built only on a state change. layoutAnimator is rebuilt on every call.
     */
    private void animateToolbar(final int direction, final int toTop, final int toBottom) {
        if (toolbar != null) {

            // Cancels a running toolbar animation only when the requested direction differs from
            // the recorded isZoom state, so repeated moves in the same direction do not restart
            // it.
            if (toolbarAnimator != null && toolbarAnimator.isRunning() && (toTop - toBottom < 0) != ReaderApplication.getInstace().isZoom)
                toolbarAnimator.cancel();
            if (layoutAnimator != null && layoutAnimator.isRunning())
                layoutAnimator.cancel();
            if (valueAnimator != null && valueAnimator.isRunning())
                valueAnimator.cancel();
            toolbarAnimator = null;

            if (toTop - toBottom < 0) {
                if (!ReaderApplication.getInstace().isZoom) {
                    // Hides by translating up by the 46dp toolbar height. When the slide ends,
                    // statusView is shown and the decor view's flags are replaced by the
                    // light-status-bar flag alone.
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));
                    toolbarView.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            statusView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isLightStatusBarSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {
                toolbarView.getLayoutParams();
                // Reveals only if the bar is currently recorded as hidden. When the slide ends,
                // statusView goes away and the flags are reset to layout-stable only.
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            statusView.setVisibility(View.GONE);
                            if (DeviceUtils.isLayoutStableSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }
            if (toolbarAnimator != null) {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }

            // isZoom flips here, after the toolbar checks above have read the old value, so the
            // next call compares against the new state. The layout animation is created in both
            // branches, so toolbarLayout moves even when no toolbar animation was needed.
            if (toTop - toBottom < 0) {
                ReaderApplication.getInstace().isZoom = true;
                layoutAnimator = ObjectAnimator.ofFloat(toolbarLayout, "translationY", toolbarLayout.getTranslationY(), -DensityUtils.dp2px(context, 46));
            } else {
                layoutAnimator = ObjectAnimator.ofFloat(toolbarLayout, "translationY", toolbarLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }
            if (layoutAnimator != null) {
                layoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                layoutAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                layoutAnimator.start();
            }
        }
    }

    private String topicId;
    String topicTitle;
    private String topicImgUrl;
    private String shareImg;
    String topicDesc;
    private TopicDetailMainInfoResponse mainInfo;

    View headerView;

    @BindView(R.id.share_layout)
    ScrollFloatinigButton share_layout;

    /**
     * 点击关注按钮
     */
    private void onFollowClick() {
        if (mainInfo != null) {
            if (ClickGuard.isFastClick()) return;
            if (!isFollowing)
                if (ReaderApplication.getInstace().isLogins && loadAccount() != null) {
                    if (loadAccount() != null) {
                        if (loadAccount().getuType() > 0 && com.torberio.activity.util.StringUtils.isBlank(loadAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new OneKeyLoginManager(activity, context, bundle, true);
                            return;
                        }
                    }
                    String uer_id = loadAccount().getUid() + "";
                    String topicId = this.topicId + "";
                    if (followPresenter != null) {
                        isFollowing = true;
                        // Sends 0 to unfollow when isFollowed is true and 1 to follow otherwise.
                        // followResult receives the same value back and sets isFollowed from it.
                        followPresenter.follow(uer_id, topicId, isFollowed ? 0 : 1);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAskBarLogin", true);
                    new OneKeyLoginManager(activity, context, bundle);
                }
        }
    }

    TopicFollowPresenter followPresenter;

    @Override
    protected void initViews() {
        super.initViews();

        // The guard is needed because EventBus throws when an object registers twice and initViews
        // can run again for a recreated view. onDestroyView does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is built from the base URL, a fixed path segment, the topic id,
                // topicDetailType and the column id, which is empty when there is no column. A
                // non-empty shareImg replaces topicImgUrl here and stays in that field afterwards.
                String topicUrl = ApiUrlProvider.getInstance().getUrl() + "/" + "topicColumn/" + "zzqy" + "/" + topicId + "?topicDetailType=" + topicDetailType + "&cid=" + (column != null ? column.columnId : "");
                if (!com.torberio.activity.util.StringUtils.isEmpty(shareImg)) {
                    topicImgUrl = shareImg;
                }
                NewShareAlertDialogRecyclerview alertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, topicTitle, column != null ? column.columnId : -1, column != null ? column.columnName : topicTitle, topicDesc, "105", "-1", topicImgUrl, topicUrl, topicId + "", topicId + "", null, null);
                alertDialogRecyclerview.setupDialog(activity, false, 10);
                alertDialogRecyclerview.setReportTargetType("105");
                // Falls back to the topic id as the reported column id when the fragment has no
                // column.
                alertDialogRecyclerview.setReportColumnId(column != null ? column.columnId + "" : topicId + "");
                alertDialogRecyclerview.showShareDialog();
            }
        });

        followPresenter = new TopicFollowPresenter(this);

        // The eight radii are x/y pairs for the four corners, giving the post button a pill shape
        // in dialogColor. The button stays hidden until setTopicDetailDiscussListData shows it
        // after the first page.
        GradientDrawable bgdrawable = new GradientDrawable();
        bgdrawable.setColor(dialogColor);
        bgdrawable.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(bgdrawable);
        tvTopicDetailITake.setVisibility(View.GONE);

        GradientDrawable bgdrawable2 = new GradientDrawable();
        bgdrawable2.setColor(dialogColor);
        bgdrawable2.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
        tvTopicDetailITake.setBackgroundDrawable(bgdrawable2);
        int[] params = ViewUtils.getScreenLocation(topicDetailFragment);
        // mainInfo is usually still null at this point; the adapter receives it later through
        // setTopicInfo at the end of setTopicDetailBaseInfo. The adapter's row data is the
        // discussList object itself.
        adapter = new TopicColumnDetailRvAdapter(params, getActivity(), context, this, mainInfo, discussList, column != null ? column.getColumnName() : "", topicDetailType);
        topicDetailFragment.setCurrentColumnID(column != null ? String.valueOf(column.getColumnId()) : "");
        topicDetailFragment.setAdapter(adapter);
        topicDetailFragment.setRefreshProgressStyle(22);
        topicDetailFragment.setLoadingMoreProgressStyle(22);
        topicDetailFragment.setLayoutManager(new LinearLayoutManager(context));
        topicDetailFragment.setNestedScrollingEnabled(true);
        // Hides the adapter's "more actions" popup as soon as the user starts dragging, so it is
        // not left floating over rows that move.
        topicDetailFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 开始拖动列表时隐藏更多操作弹层
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (adapter.moreDialogLayout != null)
                        adapter.moreDialogLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        header_view.setAccentColor(dialogColor);
        // XRecyclerView's own pull-to-refresh and load-more are switched off because
        // SmartRefreshLayout drives both gestures through the listener below.
        topicDetailFragment.setPullRefreshEnabled(false);  // 设置下拉刷新是否可见
        topicDetailFragment.setLoadingMoreEnabled(false);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            // 上拉加载更多
            @Override
            public void onLoadMore(final com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                isRefreshing13 = false;
                isPullRefresh = true;
                isRefreshAll = false;//True为从顶部刷新，False为加载更多
                if (NetworkUtils.isNetworkAvailable(context)) {
                    requestDiscussList();
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    isPullRefresh = false;
                    refreshlayout.finishLoadMore();
                }
            }

            // 下拉刷新
            @Override
            public void onRefresh(final com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                isRefreshing13 = true;
                isPullRefresh = false;
                isRefreshAll = true;
                pageIndex11 = 0;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.d(logTag, logTag + "-onMyRefresh-");
                    adapter.releasePlayer();
                    discussPresenter.loadTopicInfo(topicId, loadAccount() != null ? loadAccount().getUid() + "" : "", pageIndex11 + "");
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    refreshlayout.finishRefresh();
                    adapter.releasePlayer();
                }
            }
        });

        // The header is inflated without a parent and then added to XRecyclerView as a header, so
        // the empty view, follow buttons, banner and abstract all scroll with the list.
        // topicItemView and topicItemView2 look up the same id and so refer to the same view.
        headerView = LayoutInflater.from(context).inflate(R.layout.topic_column_top_item, null);
        emptyLayout = headerView.findViewById(R.id.empty_view);
        emptyImage = headerView.findViewById(R.id.empty_img);
        emptyText = headerView.findViewById(R.id.empty_text);
        followButton = headerView.findViewById(R.id.tv_topic_is_follow);
        followButtonBottom = headerView.findViewById(R.id.right_flow_btn_bottom);
        topImage = headerView.findViewById(R.id.img_topic_detail_top_img);
        titleText = headerView.findViewById(R.id.tv_topic_detail_title);
        titleBottom = headerView.findViewById(R.id.tv_topic_detail_title_bottom);
        titleDesc = headerView.findViewById(R.id.tv_topic_detail_title_des);
        topicItemView = headerView.findViewById(R.id.topic_item_view);
        discussTopInfoLayout = headerView.findViewById(R.id.ll_topic_discuss_top_info_bottom);
        collapsingTopicLayout = headerView.findViewById(R.id.collapsing_topic_rly);
        collapsingTopicLayout2 = headerView.findViewById(R.id.collapsing_topic_rly_2);
        discussLayout = headerView.findViewById(R.id.ll_topic_discuss_layout);
        followCountView = headerView.findViewById(R.id.tv_topic_follow_count);
        followCountView2 = headerView.findViewById(R.id.tv_topic_follow_count_2);
        followCountBottom = headerView.findViewById(R.id.tv_topic_follow_count_bottom);
        startEndTimeBottom = headerView.findViewById(R.id.tv_topic_start_end_time_bottom);
        abstractLayout = headerView.findViewById(R.id.topic_abstract_layout);
        headerTopLayout = headerView.findViewById(R.id.header_top_layout);
        topicItemView2 = headerView.findViewById(R.id.topic_item_view);
        advBanner = headerView.findViewById(R.id.adv_banner);
        advLayout = headerView.findViewById(R.id.topic_adv_layout);
        historyTopicLayout = headerView.findViewById(R.id.history_topic_layout);
        abstractText = headerView.findViewById(R.id.tv_special_abstract);
        startEndTime = headerView.findViewById(R.id.tv_topic_start_end_time);
        startEndTime2 = headerView.findViewById(R.id.tv_topic_start_end_time_2);
        imgSwitchLayout = headerView.findViewById(R.id.img_switch_layout);
        switchImage = headerView.findViewById(R.id.topic_img_switch);
        // Set true before the ad request, so the collapsed-title check further down treats ads as
        // present unless the ad callback has already cleared the flag.
        hasAdv = true;
        // This local copy shadows the field; it is the value the ad callback's type check reads.
        int topicDetailType = this.topicDetailType;

        topicDetailFragment.addHeaderView(headerView);

        topicDetailFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                boolean isSlidingToTop = recyclerView.canScrollVertically(-1);

                isAtTop = !isSlidingToTop;

                String currentTag = "-------> ???" + isSlidingToTop;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                String currentTag = "-------> ???" + dy;
            }
        });

        setupAutoCheckScroll();
        // Assigned only after EventBus registration above. Sticky events delivered during
        // register() therefore see a null presenter, which is why UpdateMyDiscuss checks it.
        discussPresenter = new TopicDetailPresenter(this);

        // No topic id, which handleArguments produces when there is no column, no keyword or bad
        // JSON, means no request is made and only the empty view is shown.
        if (topicId == null || com.torberio.activity.util.StringUtils.isBlank(topicId)) {
            showEmptyView(true);
        } else {
            // 检查专题的阅读权限，如果是订阅专栏，则根据权限显示文案
            if (null != column) {
                // For a column, firstVisible comes from the column's access type and allowed user
                // groups. A denied column shows the restriction overlay instead of loading. An
                // allowed one loads now only if the parent pager has this page selected; otherwise
                // onUserVisible loads it later.
                firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            }
            if (firstVisible) {
                //如果 当前Fragment是可见的
                if (isFragmentSelected(getParentFragment())) {
                    requestTopicDetail();
                }
            } else {
                showRestrictError(true);
            }
        }
        if (topicDetailType == 0) {
            headerTopLayout.setVisibility(View.GONE);
            topicItemView2.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
        } else if (topicDetailType == 1) {
            followButtonBottom.setVisibility(View.GONE);
            followButton.setVisibility(View.VISIBLE);
            collapsingTopicLayout.setVisibility(View.VISIBLE);
            this.headerView.setVisibility(View.VISIBLE);
            discussLayout.setVisibility(View.VISIBLE);
            abstractLayout.setVisibility(View.GONE);
            topicItemView.setVisibility(View.GONE);
            discussTopInfoLayout.setVisibility(View.GONE);
            // Dark mode paints both collapsed-title bars black, because they are visible only for
            // type 1.
            if (app.isDarkMode) {
                collapsingTopicLayout.setBackgroundColor(Color.BLACK);
                collapsingTopicLayout2.setBackgroundColor(Color.BLACK);
            }
        } else {
            followButtonBottom.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.GONE);
            discussLayout.setVisibility(View.GONE);
            collapsingTopicLayout.setVisibility(View.GONE);
            collapsingTopicLayout2.setVisibility(View.GONE);
            this.headerView.setVisibility(View.VISIBLE);
            abstractLayout.setVisibility(View.VISIBLE);
            discussTopInfoLayout.setVisibility(View.VISIBLE);
            topicItemView.setVisibility(View.VISIBLE);
        }
        if (hasAdv && advLayout != null) {
            if (column != null) {
                // Ads are requested only when a column exists. The callback hides the banner area
                // and clears hasAdv on error, on an empty response, and when filtering leaves
                // nothing.
                discussPresenter.loadTopicAdv(column.columnId + "", new ResultCallback<List<ColumenAdvBean.ListBean>>() {
                    @Override
                    public void onSuccess(List<ColumenAdvBean.ListBean> o) {
                        if (o != null && o.size() > 0) {
                            if (o.size() > 0) {
                                // 只保留专题类广告中投放到全部专题或当前专题的
                                advList.clear();
                                for (int i = 0; i < o.size(); i++) {
                                    ColumenAdvBean.ListBean listBean = o.get(i);
                                    Integer adTopicType = listBean.getType();
                                    // Keeps only ads of type 12 or 8 whose adTopicType is 1 or
                                    // whose adTopicIDs string contains the current topic id. The
                                    // match is a plain substring test, so topic "12" is also found
                                    // in "112,7".
                                    if (adTopicType == 12 || adTopicType == 8) {
                                        Integer type = listBean.getAdTopicType();
                                        String topicIDs = listBean.getAdTopicIDs();
                                        if (type == 1 || topicIDs.contains(topicId)) {
                                            advList.add(listBean);
                                        }
                                    }
                                }
                                if (advList.size() > 0) {
                                    hasAdv = true;
                                    // When ads are shown for types 0 and 2, the topic intro block
                                    // under the header is hidden.
                                    if (topicDetailType == 0 || topicDetailType == 2) {
                                        discussTopInfoLayout.setVisibility(View.GONE);
                                    }

                                    advLayout.setVisibility(View.VISIBLE);
                                    Integer sizeScale = advList.get(0).getSizeScale();
                                    ViewGroup.LayoutParams layoutParams = advLayout.getLayoutParams();
                                    // Sizes the banner from the first ad's ratio using integer
                                    // division: a 1080px screen with sizeScale 3 gives a
                                    // 360px-high banner. A sizeScale of 0 would throw
                                    // ArithmeticException.
                                    layoutParams.height = app.screenWidth / sizeScale;
                                    advLayout.setLayoutParams(layoutParams);

                                    advAdapter = new TopicAdvBannerAdapter(context, advList);
                                    advBanner.setAdapter(advAdapter).setOrientation(Banner.HORIZONTAL);
                                    advAdapter.setOnItemClickListener(new TopicAdvBannerAdapter.BannerClickListener() {
                                        @Override
                                        public void onBannerItemClick(ColumenAdvBean.ListBean listBean) {
                                            if (listBean != null) {
                                                // Link type 1 opens contentUrl in the in-app web
                                                // view when it is non-empty. Type 5 opens the
                                                // article by id in TopicDetailActivity, with
                                                // showTopicAdv false. Other types do nothing on tap.
                                                if (listBean.getAdLinkType() == 1) {//设置链接
                                                    if (!com.torberio.activity.util.StringUtils.isEmpty(listBean.getContentUrl())) {
                                                        Bundle newsbundle1 = new Bundle();
                                                        Intent intent1 = new Intent();
                                                        newsbundle1.putString("url", listBean.getContentUrl());
                                                        intent1.putExtras(newsbundle1);
                                                        intent1.setClass(activity, HomeServiceWebViewActivity.class);
                                                        activity.startActivity(intent1);
                                                    }
                                                } else if (listBean.getAdLinkType() == 5) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(context, TopicDetailActivity.class);
                                                    bundle.putInt("news_id", listBean.getArticleID());
                                                    bundle.putSerializable("column", column);
                                                    bundle.putBoolean("showTopicAdv", false);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    });

                                    advBanner.addOnPageChangeListener(new OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                                        @Override
                                        public void onPageSelected(int position) {
                                            if (advList != null) {
                                                Integer sizeScale = advList.get(position).getSizeScale();
                                                ViewGroup.LayoutParams layoutParams = advLayout.getLayoutParams();
                                                layoutParams.height = app.screenWidth / sizeScale;
                                                advLayout.setLayoutParams(layoutParams);
                                            }
                                        }
                                        @Override
                                        public void onPageScrollStateChanged(int state) {}
                                    });
                                } else {
                                    advLayout.setVisibility(View.GONE);
                                    hasAdv = false;
                                }
                            } else {
                                advLayout.setVisibility(View.GONE);
                                hasAdv = false;
                            }
                        } else {
                            advLayout.setVisibility(View.GONE);
                            hasAdv = false;
                        }
                    }

                    @Override
                    public void onError(List<ColumenAdvBean.ListBean> listBeans) {
                        advLayout.setVisibility(View.GONE);
                        hasAdv = false;
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }
        }
        // For type 1, having history topics or ads swaps the first collapsed-title bar for the
        // second. Both flags are read as they stand at this moment.
        if ((isShowAllTopics || hasAdv) && topicDetailType == 1) {
            collapsingTopicLayout.setVisibility(View.GONE);
            collapsingTopicLayout2.setVisibility(View.VISIBLE);
        }

        // Outside web-link mode both follow buttons are hidden, overriding the per-type visibility
        // set above.
        if (!isWebLink) {
            followButtonBottom.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
        }

        // In home-scroll mode the list is padded below the floating toolbar. With the header
        // variant shown and zero offset, the padding is 40dp plus the home toolbar height plus the
        // status bar; otherwise it is 46dp plus the status bar.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarOffset == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                topicDetailFragment.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                topicDetailFragment.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The listener returns false so the RecyclerView still scrolls. The
                        // toolbar moves only when more than 8 discussions are loaded and a single
                        // move event shifts under 20px sideways and over 20px vertically. For
                        // example, from y 500 to 470 with 5px drift calls animateToolbar with 470
                        // and 500, which hides the bar. The last positions update on every move,
                        // so the 20px threshold applies per event, not over the whole drag.
                        float startY = event.getY();
                        float toolBarY = toolbar.getTranslationY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                //当手指按下的时候
                                touchDownY = (int) event.getY();
                                touchDownX = (int) event.getX();
                                lastTouchY = touchDownY;
                                lastMoveY = touchDownY;
                                lastMoveX = touchDownX;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                touchMoveY = (int) event.getY();
                                touchMoveX = (int) event.getX();
                                // 列表较长且明显纵向滑动时联动工具栏
                                if (discussList != null && discussList.size() > 8) {
                                    if (Math.abs(touchMoveX - lastMoveX) < 20 && Math.abs(touchMoveY - lastMoveY) > 20) {
                                        animateToolbar(0, touchMoveY, lastMoveY);

                                    }
                                }
                                lastTouchY = startY;
                                lastMoveX = touchMoveX;
                                lastMoveY = touchMoveY;
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            } else {
                topicDetailFragment.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
            }
        }

        // Posting is refused while DownloadNotifier reports an upload in progress, then ClickGuard
        // and login are checked. ShutUpManager's callback decides whether the user may post. Only
        // a true result opens TopicPublishActivity with the topic id and, when present, the
        // config's prompt texts.
        tvTopicDetailITake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DownloadNotifier.getInstance().isDownloading()) {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                } else {
                    if (ClickGuard.isFastClick()) return;
                    Intent intent = new Intent();
                    //判断是否登录
                    if (!app.isLogins) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginManager(activity, context, bundle);
                        return;
                    }
                    /**
                     * 先判断用户禁言状态
                     */
                    ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean post) {
                            if (post) {

                                intent.setClass(context, TopicPublishActivity.class);
                                intent.putExtra("topicid", topicId);
                                if (mainInfo != null && mainInfo.getConfig() != null) {
                                    intent.putExtra("talkAbout", mainInfo.getConfig().getTalkAbout());
                                    intent.putExtra("hintWord", mainInfo.getConfig().getHintWord());
                                    intent.putExtra("description", mainInfo.getConfig().getDescription());
                                }
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        });

        followButtonBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick();
            }
        });

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClick();
            }
        });
    }


    /**
     * 更新当前我参与的话题列表
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(CommonParams.FlagTextCountHolder params) {
        // Only a true flag reloads from page 0; once the views are set up, any non-null params
        // redraw the adapter either way.
        if (params != null && discussPresenter != null && adapter != null) {
            // Because this is sticky, it also fires during register() in initViews, before the
            // presenter exists; the null checks cover that. followResult posts this same event
            // type with flag true, so a successful follow also reloads the topic from page 0 here.
            Logger.d(logTag, logTag + "CCCCCCCCCc-2");
            refreshMyDiscuss(params.flag);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新历史话题栏目列表
     */
    @Subscribe(sticky = true)
    public void UpdateTopicList(CommonParams.TopicListUpdateEvent params) {
        // The flag is passed straight to refreshTopicList, which reloads from page 0 only when it
        // is true. The sticky event is not removed here, so the last one is delivered again on
        // each later register().
        refreshTopicList(params.flag);
    }

    @Override
    protected void onUserVisible() {
        if (column != null && column.accessType != 0) {     // 如果是专栏内容
            // 检查专题的阅读权限，如果是订阅专栏，则根据权限显示文案
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (firstVisible) {
                if (!app.isLogins) {
                    showRestrictError(true);
                } else {
                    showRestrictError(false);
                    if (null == discussList || discussList.size() <= 0) {
                        if (isFragmentSelected(getParentFragment())) {
                            requestTopicDetail();
                        }
                    } else {
                        showRestrictError(false);
                    }
                }
            } else {
                showRestrictError(true);
            }
        } else {                                        // 如果不是专栏内容，正常显示
            if (!isDirty) {
                if (isFragmentSelected(getParentFragment())) {
                    requestTopicDetail();
                }
            }
        }
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarOffset == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // If the list is at the top while the toolbar is hidden, the content is scrolled
                // by the 46dp bar height. isAtTop is then cleared, so this happens once until a
                // scroll-state change reports the top again.
                if (isAtTop) {
                    if (ReaderApplication.getInstace().isZoom) {
                        topicDetailFragment.scrollBy(0, DensityUtils.dp2px(context, 46));
                        isAtTop = false;
                    }
                }
            }
        }
    }

    public Column column = null;

    @Override
    protected void handleArguments(Bundle arguments) {
        topicDetailType = arguments.getInt("topicDetailType", 2);
        isHomeScroll = arguments.getBoolean("isHomeScroll", false);
        topicId = arguments.getString("topicID", "0");
        isWebLink = arguments.getBoolean("isWebLink", false);
        try {
            // 扩展字段keyword为json，专题id的key为"topicDetailID"
            column = (Column) arguments.getSerializable("column");
            if (column != null) {
                String keyword = column.keyword;
                if (!com.torberio.activity.util.StringUtils.isBlank(keyword)) {
                    JSONObject itemNewsInfo = new JSONObject(keyword);
                    topicId = itemNewsInfo.optString("topicDetailID");
                } else {
                    topicId = null;
                }
            } else {
                topicId = null;
            }
        } catch (Exception e) {
            topicId = null;
        }
        this.arguments = arguments;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(CommonParams.LoginRedirectEvent parma) {
        EventBus.getDefault().removeStickyEvent(parma);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(CommonParams.ColumnScrollToTopEvent parma) {
        EventBus.getDefault().removeStickyEvent(parma);
        Logger.d(logTag, logTag + "-ListViewToTop-currentColumn-0-" + column.getColumnId() + "-isVisible()-" + isVisible());
        Logger.d(logTag, logTag + "-ListViewToTop-currentColumn-1-" + column.getColumnId() + "-isHidden()-" + isHidden());
        Logger.d(logTag, logTag + "-ListViewToTop-currentColumn-2-" + column.getColumnId() + "," + parma.text);
        if (isVisible() && topicDetailFragment != null && parma.text.equalsIgnoreCase(column.columnId + "")) {
            Logger.d(logTag, logTag + "-ListViewToTop-" + parma.flag);
            topicDetailFragment.scrollToPosition(0);
        }
    }

    /**
     * Animator and touch fields shared between the touch listener in initViews and animateToolbar;
     * lastMoveX/lastMoveY hold the previous move event's position.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator layoutAnimator = null;
    private float lastTouchY = 0;
    int lastMoveY = 0, lastMoveX = 0;
    ValueAnimator valueAnimator;
    int touchDownY, touchDownX, touchMoveY, touchMoveX;

    /**
     * The side the floating share button was last drawn for; the side-change listener returns
     * early when the side is unchanged.
     */
    boolean isShareLeft = true;

    @Override
    public void followResult(String result, int i) {
        followCountView.setText(mainInfo.getInterestCount() + mainInfo.getConfig().getAttention());
        followCountView2.setText(followCountView.getText().toString());
        followCountBottom.setText(mainInfo.getInterestCount() + mainInfo.getConfig().getAttention());
        try {
            JSONObject object = new JSONObject(result);
            if (object.getBoolean("success")) {
                followButtonBottom.setText(i == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                followButton.setText(i == 1 ? getResources().getString(R.string.topic_followed) : getResources().getString(R.string.topic_follow));
                if (theme.themeGray == 1) {//灰色模式
                    if (i == 0) {
                        GradientDrawable myGrad = (GradientDrawable) followButton.getBackground();
                        myGrad.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                        myGrad.setColor(context.getResources().getColor(R.color.one_key_grey));
                        followButton.setTextColor(Color.WHITE);

                        GradientDrawable myGradBottom = (GradientDrawable) followButtonBottom.getBackground();
                        myGradBottom.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                        myGradBottom.setColor(context.getResources().getColor(R.color.one_key_grey));
                        followButtonBottom.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable myGrad = (GradientDrawable) followButton.getBackground();
                        myGrad.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.white));
                        myGrad.setColor(getResources().getColor(R.color.topic_column_ygz));
                        followButton.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable myGradBottom = (GradientDrawable) followButtonBottom.getBackground();
                        myGradBottom.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
                        myGradBottom.setColor(Color.WHITE);
                        followButtonBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                } else {
                    if (i == 0) {
                        GradientDrawable myGrad = (GradientDrawable) followButton.getBackground();
                        myGrad.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(theme.themeColor));
                        myGrad.setColor(Color.parseColor(theme.themeColor));
                        followButton.setTextColor(Color.WHITE);

                        GradientDrawable myGradBottom = (GradientDrawable) followButtonBottom.getBackground();
                        myGradBottom.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(theme.themeColor));
                        myGradBottom.setColor(Color.parseColor(theme.themeColor));
                        followButtonBottom.setTextColor(Color.WHITE);
                    } else {
                        GradientDrawable myGrad = (GradientDrawable) followButton.getBackground();
                        myGrad.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.white));
                        myGrad.setColor(getResources().getColor(R.color.topic_column_ygz));
                        followButton.setTextColor(getResources().getColor(R.color.white));

                        GradientDrawable myGradBottom = (GradientDrawable) followButtonBottom.getBackground();
                        myGradBottom.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
                        myGradBottom.setColor(Color.WHITE);
                        followButtonBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
                    }
                }
                isFollowed = i == 1 ? true : false;
                dataCache.put("is_update_my_topic_follows_list", "1");
                EventBus.getDefault().postSticky(new CommonParams.FlagTextCountHolder(true, topicId, i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isFollowing = false;
    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    /**
     * The empty view lives inside the list header, so the refresh layout stays visible either way.
     * Showing it hides the spinner and desaturates the image in gray mode. Hiding it calls
     * showLoading, which shows the spinner only outside pull refresh and load more.
     */
    public void showEmptyView(boolean show) {
        if (show) {
            hideLoading();
            emptyLayout.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1) {//灰色模式
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                emptyImage.setColorFilter(filter);
            }
            emptyText.setText(getResources().getString(R.string.map_no_data));
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            showLoading();
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    //刷新我的话题
    public void refreshMyDiscuss(boolean discuss) {
        if (discuss) {
            isRefreshAll = true;
            pageIndex11 = 0;
            discussPresenter.loadTopicInfo(topicId, loadAccount() != null ? loadAccount().getUid() + "" : "", pageIndex11 + "");
        }
    }

    //刷新热点话题
    public void refreshTopicList(boolean refresh) {
        if (refresh) {
            isRefreshAll = true;
            pageIndex11 = 0;
            discussPresenter.loadTopicInfo(topicId, loadAccount() != null ? loadAccount().getUid() + "" : "", pageIndex11 + "");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //屏幕方向
        boolean mOrientationPortrait;
        mOrientationPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (adapter != null && adapter.getPlayerView() != null) {
            if (mOrientationPortrait) {
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    adapter.attachPlayer(videoPlayerView);
                }
            } else {
                AliyunVodPlayerView mAliyunVodPlayerView = adapter.getPlayerView();
                ((ViewGroup) mAliyunVodPlayerView.getParent()).removeAllViews();
                videoPlayerView = mAliyunVodPlayerView;
                //设置为横屏模式
                video_layout.removeAllViews();
                video_layout.addView(videoPlayerView);
            }
            video_layout.setVisibility(mOrientationPortrait ? View.GONE : View.VISIBLE);
            adapter.getPlayerView().setScreenMode(mOrientationPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            adapter.getPlayerView().getmControlView().setScreenModeStatus(mOrientationPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            adapter.getPlayerView().updateScreenLayout();
            adapter.getPlayerView().setOpenGesture(!mOrientationPortrait);
            video_layout.bringToFront();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        discussPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            onUserVisible();
    }

    @Override
    public void priaseResult(String result) {
        if (!com.torberio.activity.util.StringUtils.isBlank(result)) {
            try {
                JSONObject object = new JSONObject(result);
                int praiseCount = object.getInt("praiseCount");
                int disCussId = object.getInt("discussID");
                Logger.d("prise-onSuccess", "prise-onSuccess:" + praiseCount);
                for (TopicDetailDiscussListResponse.ListEntity entity : discussList) {
                    if (entity.getDiscussID() == disCussId) {
                        entity.setPraiseCount(praiseCount);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        }
    }

    TextView followCountView, followCountView2, followCountBottom;
    private FrameLayout advLayout, historyTopicLayout;
    TextView startEndTime;
    TypefaceTextView abstractText;
    TextView startEndTime2;
    private Banner advBanner;
    private TopicAdvBannerAdapter advAdapter;
    TextView titleBottom, titleText, titleDesc;
    TextView followButton; //右上角
    RelativeLayout discussLayout; //关注布局
    RelativeLayout discussTopInfoLayout;//话题简介布局
    RelativeLayout collapsingTopicLayout, collapsingTopicLayout2; //话题小title
    private LinearLayout headerTopLayout;//热门话题顶部布局
    TextView followButtonBottom;//简介部分右上角
    TextView startEndTimeBottom; //右下角结束时间
    LinearLayout emptyLayout; //无数据或出错
    ImageView emptyImage;//错误时的背景图
    TextView emptyText;//错误时的文本信息
    View topicItemView;
    private View topicItemView2;
    ImageView topImage;
    FrameLayout abstractLayout;
    private boolean isTopicActive = false;//false:未开始或已结束   true:进行中
    /**
     * Loading-state flags: isRefreshing13 and isPullRefresh stop showLoading from showing the
     * centre spinner while the refresh layout shows its own. All three are reset at the end of
     * each page and on each error.
     */
    private boolean isLoadingMore13 = false;
    private boolean isRefreshing13 = false;
    private boolean isPullRefresh = false;
    /**
     * Read by setTopicDetailDiscussListData to choose between clearing and appending. Load more
     * sets it false; refresh and the refresh helpers set it true; nothing resets it after a page
     * arrives.
     */
    private boolean isRefreshAll = false;//是否是刷新所有
    private boolean isFollowing = false;//是否在关注状态中  避免重复点击关注按钮引起的错误，关注前、取消关注前都会有HTTP请求
    private boolean isFollowed = false;//是否被关注(HTTP接口返回的)
    private boolean hasAdv = false;//是否存在Adv
    private boolean isShowAllTopics = false;//是否存在往期话题
    /**
     * Cleared and refilled by the ad callback. The banner adapter and page listener read this same
     * list, so its indices match the banner pages.
     */
    private ArrayList<ColumenAdvBean.ListBean> advList = new ArrayList<>();
    private Bundle arguments = new Bundle();
    LinearLayout imgSwitchLayout;
    ImageView switchImage;
    boolean isHomeScroll = false;
    boolean isWebLink = false;

    /**
     * Blank text hides the abstract entirely. Otherwise the full text is kept in dawnbuffer and
     * the line count is read in a one-shot global-layout listener, because lines are known only
     * after layout. Beyond three lines, the text is cut 4 characters before the end of the third
     * line and "..." is added. For example, a third line ending at index 96 keeps 92 characters
     * plus "...". The expand arrow is then shown.
     */
    private void setAbstract(final String abstract_) {
        if (abstract_ == null || abstract_.trim().equals("")) {
            abstractText.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
            return;
        }
        abstractText.setVisibility(View.VISIBLE);
        if (!abstract_.equals("")) {
            abstractText.setText(abstract_);
        } else {
            abstractLayout.setVisibility(View.GONE);
        }
        final StringBuffer dawnbuffer = new StringBuffer(abstract_);
        ViewTreeObserver vto = abstractText.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the fold runs once per setAbstract call
                // rather than on every later layout pass.
                abstractText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int linecount = abstractText.getLineCount();
                // 超过三行时折叠显示
                if (linecount > 3) {
                    int end = abstractText.getLayout().getLineEnd(2);
                    StringBuffer showbuffer = new StringBuffer(dawnbuffer.subSequence(0, end - 4) + "...");
                    abstractText.setText(showbuffer);

                    switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                    switchImage.setVisibility(View.VISIBLE);
                    imgSwitchLayout.setVisibility(View.VISIBLE);

                } else {
                    switchImage.setVisibility(View.GONE);
                    imgSwitchLayout.setVisibility(View.GONE);
                }
            }
        });

        // Expanding shows the full text, then appends two extra characters to test whether the
        // last line has room. If the line count grows, the full text is shown with a trailing
        // newline; otherwise it is shown as is. The arrow is tinted with dialogColor. Collapsing
        // cuts at the current layout's third line end, as the first fold does.
        imgSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick())
                    return;
                if (!isAbstractExpanded) {
                    abstractText.setText(dawnbuffer);
                    int linecount = abstractText.getLineCount();
                    String tsx = dawnbuffer + "你好";
                    abstractText.setText(tsx);
                    if (linecount < abstractText.getLineCount()) {
                        abstractText.setText(dawnbuffer + "\n");
                    } else {
                        abstractText.setText(dawnbuffer);
                    }

                    Drawable drawable = getResources().getDrawable(R.drawable.special_top);
                    drawable = BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(dialogColor));
                    switchImage.setBackgroundDrawable(drawable);
                } else {
                    int end = abstractText.getLayout().getLineEnd(2);
                    StringBuffer showbuffer = new StringBuffer(dawnbuffer.subSequence(0, end - 4) + "...");
                    abstractText.setText(showbuffer);
                    switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                }
                isAbstractExpanded = !isAbstractExpanded;
            }
        });

        // The arrow repeats the same expand and collapse steps as the container, and shares
        // isAbstractExpanded with it so either target toggles the same state.
        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick())
                    return;
                if (!isAbstractExpanded) {
                    abstractText.setText(dawnbuffer);
                    int linecount = abstractText.getLineCount();
                    String tsx = dawnbuffer + "你好";
                    abstractText.setText(tsx);
                    if (linecount < abstractText.getLineCount()) {
                        abstractText.setText(dawnbuffer + "\n");
                    } else {
                        abstractText.setText(dawnbuffer);
                    }
                    Drawable drawable = getResources().getDrawable(R.drawable.special_top);
                    drawable = BitmapUtils.tintDrawable(drawable, ColorStateList.valueOf(dialogColor));
                    switchImage.setBackgroundDrawable(drawable);
                } else {
                    int end = abstractText.getLayout().getLineEnd(2);
                    StringBuffer showbuffer = new StringBuffer(dawnbuffer.subSequence(0, end - 4) + "...");
                    abstractText.setText(showbuffer);
                    switchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                }
                isAbstractExpanded = !isAbstractExpanded;
            }
        });
    }

    @Override
    public void setTopicDetailBaseInfo(TopicDetailMainInfoResponse info) {
        if (info == null) {
            showEmptyView(true);
            return;
        }
        isDirty = true;
        showEmptyView(false);
        this.mainInfo = info;
        shareImg = info.getShareImg();
        isShowAllTopics = info.getIsShowAllTopics() == 1 ? true : false;
        if (isShowAllTopics) {
            if (historyTopicLayout != null) {
                historyTopicLayout.setVisibility(View.VISIBLE);
                if (app.isOneKeyGray) {
                    historyTopicLayout.setBackgroundColor(dialogColor);
                }
                historyTopicLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the history topic picker with fixed arguments; the link is wired
                        // only when the response flags history topics.
                        ArticleNavigator.openTopicSelect(TopicPlusColumnDetailRvFragment.this.activity, 0L, false, "往期话题", 0);
                    }
                });
            }
        }
        if (mainInfo.getConfig() != null) {
            topicTitle = info.getTitle();
            titleText.setText(topicTitle);
            titleBottom.setText(topicTitle);
            titleDesc.setText(info.getDescription());
            setAbstract(StringUtils.formatContent(info.getDescription(), context));
            topicImgUrl = info.getImgUrl();
            String join = info.getConfig().getHintWord();
            // Falls back to the default "take part" string when the config's hint word is blank.
            join_tv.setText(com.torberio.activity.util.StringUtils.isBlank(join) ? getResources().getString(R.string.topic_detail_i_take) : join);

            // isFollow 1 shows the config's "followed" label and anything else shows its "follow"
            // label, on both buttons.
            followButton.setText(info.getIsFollow() == 1 ? info.getConfig().getHasAttention() : info.getConfig().getAttention());
            followButtonBottom.setText(info.getIsFollow() == 1 ? info.getConfig().getHasAttention() : info.getConfig().getAttention());
            // mutate() gives each shape its own state, so recolouring it does not alter other
            // users of the same drawable resource. Replacing "#" with "#90" adds an alpha byte,
            // turning "#FF0000" into semi-transparent "#90FF0000". This assumes themeColor is a
            // six-digit "#RRGGBB" string.
            share_layout.bindParentFragment(getParentFragment(), new ScrollFloatinigButton.OnSideChangedListener() {
                @Override
                public void onSideChanged(boolean left) {
                    if (isShareLeft == left) {
                        return;
                    }
                    GradientDrawable darwable;
                    if (left) {
                        darwable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_left_half_local_political_normal).mutate();
                    } else {
                        darwable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_right_radius).mutate();
                    }

                    darwable.setColor(Color.parseColor(theme.themeColor.replace("#", "#90")));
                    share_layout.setBackground(darwable);
                    isShareLeft = left;
                }
            });
            share_layout.setVisibility(View.VISIBLE);
            GradientDrawable shareBgDrawable = (GradientDrawable) share_layout.getBackground();
            if (app.isOneKeyGray) {
                shareBgDrawable.setColor(Color.parseColor("#90999999"));
            } else {
                shareBgDrawable.setColor(Color.parseColor(theme.themeColor.replace("#", "#90")));
            }
        }
        // The follow-button colours follow the same scheme as followResult, driven here by the
        // server's isFollow rather than the action just taken.
        if (theme.themeGray == 1) {//灰色模式
            if (info.getIsFollow() == 0) {
                GradientDrawable myGrad = (GradientDrawable) followButton.getBackground();
                myGrad.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                myGrad.setColor(context.getResources().getColor(R.color.one_key_grey));
                followButton.setTextColor(Color.WHITE);

                GradientDrawable myGradBottom = (GradientDrawable) followButtonBottom.getBackground();
                myGradBottom.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
                myGradBottom.setColor(context.getResources().getColor(R.color.one_key_grey));
                followButtonBottom.setTextColor(Color.WHITE);
            } else {
                GradientDrawable myGrad = (GradientDrawable) followButton.getBackground();
                myGrad.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.white));
                myGrad.setColor(getResources().getColor(R.color.topic_column_ygz));
                followButton.setTextColor(getResources().getColor(R.color.white));

                GradientDrawable myGradBottom = (GradientDrawable) followButtonBottom.getBackground();
                myGradBottom.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
                myGradBottom.setColor(Color.WHITE);
                followButtonBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
            }
        } else {
            if (info.getIsFollow() == 0) {
                GradientDrawable myGrad = (GradientDrawable) followButton.getBackground();
                myGrad.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(theme.themeColor));
                myGrad.setColor(Color.parseColor(theme.themeColor));
                followButton.setTextColor(Color.WHITE);

                GradientDrawable myGradBottom = (GradientDrawable) followButtonBottom.getBackground();
                myGradBottom.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(theme.themeColor));
                myGradBottom.setColor(Color.parseColor(theme.themeColor));
                followButtonBottom.setTextColor(Color.WHITE);
            } else {
                GradientDrawable myGrad = (GradientDrawable) followButton.getBackground();
                myGrad.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.white));
                myGrad.setColor(getResources().getColor(R.color.topic_column_ygz));
                followButton.setTextColor(getResources().getColor(R.color.white));

                GradientDrawable myGradBottom = (GradientDrawable) followButtonBottom.getBackground();
                myGradBottom.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
                myGradBottom.setColor(Color.WHITE);
                followButtonBottom.setTextColor(getResources().getColor(R.color.one_key_grey));
            }
        }
        if (info.getConfig() != null) {
            dataCache.put("topicDetailConfig", GsonUtil.toJson(info.getConfig()));
        }
        isFollowed = info.getIsFollow() == 1 ? true : false;
        // Counts above 9999 show "9999+" followed by the label, so 12000 becomes "9999+" plus the
        // label; 250 becomes "250" plus the label. The label falls back to the topic_follow string
        // when the config or its attention text is null or empty.
        if (info.getInterestCount() > 9999) {//9999+条关注
            followCountView.setText("9999+" + (info.getConfig() == null || info.getConfig().getAttention() == null || info.getConfig().getAttention().equals("") ? context.getResources().getString(R.string.topic_follow) : info.getConfig().getAttention()) + "");
            followCountBottom.setText("9999+" + (info.getConfig() == null || info.getConfig().getAttention() == null || info.getConfig().getAttention().equals("") ? context.getResources().getString(R.string.topic_follow) : info.getConfig().getAttention()) + "");
        } else {
            followCountView.setText(info.getInterestCount() + (info.getConfig() == null || info.getConfig().getAttention() == null || info.getConfig().getAttention().equals("") ? context.getResources().getString(R.string.topic_follow) : info.getConfig().getAttention()) + "");
            followCountBottom.setText(info.getInterestCount() + (info.getConfig() == null || info.getConfig().getAttention() == null || info.getConfig().getAttention().equals("") ? context.getResources().getString(R.string.topic_follow) : info.getConfig().getAttention()) + "");
        }
        followCountView2.setText(followCountView.getText().toString());

        // The current time is formatted and parsed with the same pattern as the end time, so the
        // two compare at second precision. Before the end, the remaining time is shown and the
        // topic is marked active; after it, the closed text is shown and it is marked inactive. An
        // exactly equal time changes neither, and an unparsable end time skips the block.
        Date currentDate = DateUtils.parseDate(DateUtils.getCurrentTimeString(), "yyyy-MM-dd HH:mm:ss");
        Date endDate = DateUtils.parseDate(info.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        String hour = "";
        if (endDate != null) {
            if (currentDate.before(endDate)) { //当前时间在结束时间之前
                hour = DateUtils.getRemainTime(currentDate, endDate);
                if (!com.torberio.activity.util.StringUtils.isBlank(hour)) {
                    startEndTime.setText(getResources().getString(R.string.topic_end_time, hour));
                    startEndTimeBottom.setText(getResources().getString(R.string.topic_end_time, hour));
                }
                isTopicActive = true;
            } else if (currentDate.after(endDate)) { //当前时间在结束时间之后
                String day = DateUtils.getPassedTime(currentDate, endDate);
                startEndTime.setText(getResources().getString(R.string.topic_info_close));
                startEndTimeBottom.setText(getResources().getString(R.string.topic_info_close));
                isTopicActive = false;
            }
            startEndTime2.setText(startEndTime.getText().toString());
        }
        adapter.setTopicInfo(mainInfo);
    }


    @Override
    public void setTopicDetailDiscussListData(boolean hasMorePage, int curPage, int maxPage, TopicDetailDiscussListResponse data) {
        ArrayList<TopicDetailDiscussListResponse.ListEntity> tmpList = (ArrayList<TopicDetailDiscussListResponse.ListEntity>) data.getList();
        int discussSize = discussList.size();
        if (!com.torberio.activity.util.StringUtils.isBlank(topicImgUrl)) {
            Glide.with(context).load(topicImgUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(topImage);
            if (theme.themeGray == 1) {//灰色模式
                GrayUtils.setGray(topImage);
            }
            topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (tmpList != null && tmpList.size() > 0 && !com.torberio.activity.util.StringUtils.isBlank(tmpList.get(0).getImgUrl())) {
            Glide.with(context).load(tmpList.get(0).getImgUrl()).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(topImage);
            if (theme.themeGray == 1) {//灰色模式
                GrayUtils.setGray(topImage);
            }
            topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            topImage.setBackgroundColor(context.getResources().getColor(R.color.black));
            topImage.setAlpha((float) 0.3);
        }
        if ((tmpList != null && tmpList.size() > 0)) {
            pageIndex11++;
            if (isRefreshAll) {
                // 清空列表数据
                discussList.clear();
            }
            discussList.addAll(tmpList);
            showEmptyView(false);
            adapter.setConfigBean(data.getConfig());
            adapter.notifyDataSetChanged();
        } else {
            if (isRefreshAll) {
                discussList.clear();
            }
            if (tmpList != null) {
                Logger.print("==========", "setTopicDetailDiscussListData:" + tmpList.size());
                if (discussList.size() == 0) {
                    showEmptyView(true);
                }
            }
        }
        isLoadingMore13 = false;
        isRefreshing13 = false;
        isPullRefresh = false;
        // The post button is first shown here, after any page result, so it does not appear before
        // the topic has loaded.
        tvTopicDetailITake.setVisibility(View.VISIBLE);

        refreshLayout.setEnableLoadMore(hasMorePage);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected void lazyLoadData() {
    }

    /**
     * Hides the restriction overlay and loads topic info using pageIndex11 as it currently stands;
     * this method does not reset it.
     */
    private void requestTopicDetail() {
        if (topicId != null && !com.torberio.activity.util.StringUtils.isBlank(topicId)) {
            showRestrictError(false);
            discussPresenter.loadTopicInfo(topicId, loadAccount() != null ? loadAccount().getUid() + "" : "", pageIndex11 + "");
        }
    }

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error; //限制访问父容器布局
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;//限制访问信息文本框

    /**
     * 专栏的权限不足足
     */
    private void showRestrictError(boolean show) {
        if (show) {
            String noPremissionHint;
            if (firstVisible || !app.isLogins) {
                noPremissionHint = getResources().getString(R.string.column_restrict_hint);
            } else {
                noPremissionHint = getResources().getString(R.string.column_restrict_hint2);
            }
            restrict_error_tv.setText(noPremissionHint);
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!firstVisible && app.isLogins) {
                            return;
                        }
                        if (app.isLogins && (discussList != null && discussList.size() > 0)) {
                            showRestrictError(false);
                        } else if (app.isLogins && loadAccount() != null) {//已登录
                            showRestrictError(false);
                            requestTopicDetail();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginManager(activity, context, bundle);
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (!isRefreshing13 && !isPullRefresh) {
            avloadingprogressbar.setIndicatorColor(dialogColor);
            avloadingprogressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
        isLoadingMore13 = false;
        isRefreshing13 = false;
        isPullRefresh = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showEmptyView(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    /**
     * Requests only the discussion list for the current pageIndex11, as a string, with the user id
     * or an empty string when there is no account.
     */
    private void requestDiscussList() {
        discussPresenter.loadDiscussList(topicId, loadAccount() != null ? loadAccount().getUid() + "" : "", pageIndex11 + "");
    }

    @Override
    public void showError(String msg) {
        isLoadingMore13 = false;
        isRefreshing13 = false;
        isPullRefresh = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showEmptyView(true);
    }

    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    /**
     * Holds the player while it sits in the full-screen video_layout, so that
     * onConfigurationChanged can return it to its row when the screen goes back to portrait.
     */
    private AliyunVodPlayerView videoPlayerView;
    private TopicDetailPresenter discussPresenter;
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList = new ArrayList<TopicDetailDiscussListResponse.ListEntity>();
    /**
     * Reset to 0 by refresh and by the refresh helpers, and advanced once for each non-empty page
     * received.
     */
    private int pageIndex11 = 0;//当前页

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTopicData(CommonParams.IntTripleHolder params) {
        Logger.d(logTag, logTag + "-updateTopicData-1");
        if (params.first > 0) {
            for (TopicDetailDiscussListResponse.ListEntity entity : discussList) {
                if (entity.getDiscussID() == params.first) {
                    entity.setPraiseCount(params.second);
                    entity.setCommentCount(params.third);
                    break;
                }
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(params);
    }

    /**
     * Active only when the list config flag is on and the parent is a NewsViewPagerFragment using
     * home location. Scrolling content up (dy > 0) hides the parent's location button, and any
     * other dy, including 0, shows it.
     */
    private void setupAutoCheckScroll() { // 开启后, 滚动时候会联动定位按钮显示
        if (!app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            return;
        }
        if (getParentFragment() != null && (getParentFragment() instanceof NewsViewPagerFragment)) {
            final NewsViewPagerFragment pagerFragment = ((NewsViewPagerFragment) getParentFragment());
            if (!pagerFragment.useHomeLocation) {
                return;
            }
            topicDetailFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    super.onScrolled(view, dx, dy);
                    if (dy > 0) {
                        pagerFragment.setLocationButtonVisible(false);
                    } else {
                        pagerFragment.setLocationButtonVisible(true);
                    }
                }
            });
        }
    }

    /**
     * The platform needs a public no-argument constructor to recreate fragments. One created this
     * way has no toolbar views, so toolbar stays null and the toolbar animation and touch handling
     * are skipped.
     */
    public TopicPlusColumnDetailRvFragment() {
    }

    /**
     * The toolbar views are stored only when toolbar is non-null; otherwise every field keeps its
     * default and home-scroll toolbar behaviour stays off.
     */
    public TopicPlusColumnDetailRvFragment(Toolbar toolbar, LinearLayout toolbarLayout, View toolbarView, LinearLayout toolbarLayout2, View toolbarView2, int toolbarOffset, View statusView) {
        if (toolbar != null) {
            this.toolbarLayout2 = toolbarLayout2;
            this.toolbarLayout = toolbarLayout;
            this.toolbarView = toolbarView;
            this.toolbar = toolbar;
            this.toolbarView2 = toolbarView2;
            this.toolbarOffset = toolbarOffset;
            this.statusView = statusView;
        }
    }

    /**
     * Toolbar views owned by the hosting screen and moved by animateToolbar. toolbarOffset must be
     * 0 for the touch-driven toolbar and the padding variant to apply.
     */
    Toolbar toolbar;
    int toolbarOffset = 0;
    LinearLayout toolbarLayout2, toolbarLayout;
    View toolbarView, toolbarView2;
    View statusView;

    @Override
    protected void onUserInvisible() {
    }

}
