/*
 * Shows a paged list of tip-off items for a column or a reporter. Above the list sits a header
 * with action icons, a marquee notice, an ad banner and a row of class chips, all inside a
 * SmartRefreshLayout that drives refresh and load-more. handleArguments sets column, reporterId
 * and tipOffType; initViews then builds the header, creates tipOffApi and loads the first page
 * when the column is accessible, or shows the restricted-access panel. Pages come back through
 * onDataLoaded, which fills tipOffList and moves the lastId/pageOffset cursor that the next
 * request sends. With an external toolbar and scrolling enabled, vertical touch moves slide that
 * toolbar and topLayout by 46dp, tracked in the application-wide isZoom flag, and visibility
 * changes shift the list by the same amount to match.
 */
package com.torberio.activity.baoliao.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.utils.StatusBarUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.baoliao.adapter.BaoliaoListAdapter;
import com.torberio.activity.baoliao.adapter.TipOffClassAdapter;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.digital.DataCallback;
import com.torberio.activity.home.model.TipOffClassBean;
import com.torberio.activity.home.model.TipOffListBean;
import com.torberio.activity.home.ui.BaoLiaoReporterSelectListActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.column.presenter.TipOffClassApi;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.socialHub.ReporterViewPagerDetailsActivity;
import com.torberio.activity.topicPlus.adapter.TopicAdvBannerAdapter;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DeviceUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.MarQueeTextView;

import java.util.ArrayList;
import java.util.List;

public class BaoliaoListFragment extends AppBaseFragment {
    @BindView(R.id.comment_list)
    XRecyclerView baoliaoRecycler;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    /**
     * 栏目访问受限
     */
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ImageView helpIcon;
    private ImageView respondIcon;
    private View reporterView;

    LinearLayout marqueeLayout;
    MarQueeTextView marqueeText;
    private FrameLayout advLayout;
    private Banner advBanner;
    private TopicAdvBannerAdapter advAdapter;

    LinearLayout classParentLayout;
    RecyclerView classRecycler;
    TextView classMoreText;
    TipOffClassAdapter classAdapter;
    FlexboxLayoutManager flexLayoutManager;
    /**
     * Created in initViews with this fragment and reporterId; loadFirstPage and the refresh
     * listener send every list request through it, so it must exist before either runs.
     */
    TipOffClassApi tipOffApi;

    /**
     * Paging cursor sent with every list request; onRefresh resets it to 0 and onDataLoaded
     * advances it after each non-empty page.
     */
    int lastId = 0;
    int pageOffset = 0;
    /**
     * Class filter sent with each list request; stays 0 until ClassSelectListener stores a tapped
     * chip's id here.
     */
    int classId = 0;
    /**
     * Read from the arguments; when null, ads are never requested and initViews skips the access
     * check.
     */
    Column column;
    BaoliaoListAdapter adapter;
    private int tipOffType;
    /**
     * Above 0 hides the action row and the marquee, and onDataLoaded sends it as pageOffset on
     * later loads.
     */
    int reporterId;
    boolean isHomeScroll = false;
    /**
     * Set by onRefresh so the next onDataLoaded clears the list before adding; onLoadMore and
     * onDataLoaded reset it to false.
     */
    boolean isRefreshing = false;
    List<TipOffListBean.TipOffList> tipOffList = new ArrayList<>();

    /**
     * Whether the list could not scroll further up at the last scroll-state change; onUserVisible
     * and onUserInvisible read it.
     */
    boolean isAtTop = true;
    int toolbarType = 0;
    Toolbar toolbar;
    View hiddenView, topView, secondaryView;
    LinearLayout topLayout, secondaryLayout;
    /**
     * Kept so animateToolbar can cancel a running animation before it starts the next one from the
     * current translation.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator layoutAnimator = null;
    ValueAnimator valueAnimator;

    private float startY = 0;
    private float prevY = 0;
    /**
     * Position of the previous touch event; each MOVE compares against it and then replaces it, so
     * the 20px thresholds apply per event and not from the touch-down point.
     */
    int anchorY = 0;
    int anchorX = 0;
    int touchDownY;
    int touchDownX;
    int moveY;
    int moveX;

    /**
     * True while the list is scrolled 46dp to match a hidden toolbar, so onUserVisible and
     * onUserInvisible apply the shift once and undo it once.
     */
    boolean hasScrolledDown = false;
    /**
     * ClassFoldRunnable sets this true right after folding; FoldToggleListener treats true as
     * "folded classes are hidden" and flips it on every tap.
     */
    boolean isExpanded = true;
    /**
     * Latest result from TipOffClassCallback, stored even when null or empty; the help icon passes
     * it to BaoLiaoActivity.
     */
    ArrayList<TipOffClassBean> topClassList = null;
    /**
     * Classes from the third flex line onward, taken out of the chip adapter by foldItems and
     * appended back by FoldToggleListener.
     */
    ArrayList<TipOffClassBean> foldedClassList = new ArrayList<>();
    /**
     * Set by ClassSelectListener so the refresh it triggers skips reloading the class list;
     * onRefresh and TipOffClassCallback.onSuccess clear it.
     */
    boolean skipNextLoad = false;

    //爆料广告
    private ArrayList<ColumenAdvBean.ListBean> advList = new ArrayList<>();
    /**
     * Mirrors the moreFlag of the last onDataLoaded call.
     */
    private boolean hasMore = true;

    /**
     * Leaves toolbar null, which turns off the touch-driven toolbar animation and the 46dp list
     * shift, since every place that uses them checks toolbar first.
     */
    public BaoliaoListFragment() {
    }

    /**
     * Keeps the host's toolbar views only when a toolbar is given. animateToolbar moves toolbar
     * and topLayout and toggles hiddenView, and toolbarType must be 0 for the scroll behaviour to
     * apply.
     */
    public BaoliaoListFragment(Toolbar getToolbar, LinearLayout getTopLayout, View getTopView, LinearLayout getSecondaryView, View getThirdView, int getToolbarType, View getBottomView) {
        if (getToolbar != null) {
            this.secondaryLayout = getSecondaryView;
            this.topLayout = getTopLayout;
            this.topView = getTopView;
            this.toolbar = getToolbar;
            this.secondaryView = getThirdView;
            this.toolbarType = getToolbarType;

            this.hiddenView = getBottomView;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baoliao_list;
    }

    /**
     * end and start are the current and previous touch Y. end < start means the finger moved up,
     * which hides the toolbar by 46dp and sets isZoom. Otherwise the toolbar returns to 0. Running
     * animators are cancelled first, so the new one starts from the current translation instead of
     * racing the old one. The toolbar animator is replaced only when isZoom flips; otherwise a
     * running one goes on and a finished one is not started again.
     */
    private void animateToolbar(final int type, final int end, final int start) {
        if (toolbar != null) {
            // zoomFlips is true when the gesture direction disagrees with the current isZoom.
            // Example: isZoom false, end 270 and start 300 give -30, so the toolbar must hide and
            // zoomFlips is true.
            boolean zoomFlips = (end - start < 0) != ReaderApplication.getInstace().isZoom;
            if (zoomFlips && toolbarAnimator != null && toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            if (layoutAnimator != null && layoutAnimator.isRunning()) {
                layoutAnimator.cancel();
            }
            if (valueAnimator != null && valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            if (end - start < 0) {    // 上移动
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY",
                            toolbar.getTranslationY(), -DensityUtils.dip2px(context, 46.0F));
                    topView.getLayoutParams();

                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The hidden view shows once the toolbar has finished sliding out, and
                            // the downward branch hides it again once the toolbar is back at 0.
                            hiddenView.setVisibility(View.VISIBLE);
                            if (StatusBarUtils.canUseLightStatusBar()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {    // 下移动
                topView.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            hiddenView.setVisibility(View.GONE);
                            if (StatusBarUtils.canResetStatusBar()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }
            if (zoomFlips && toolbarAnimator != null) {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }
            // isZoom is written on every call, after the toolbar branch above has read its old
            // value.
            if (end - start < 0) {// 上移动
                ReaderApplication.getInstace().isZoom = true;
                // topLayout is animated on every call, even without a flip; a repeat in the same
                // direction restarts from its current translation toward the same target.
                layoutAnimator = ObjectAnimator.ofFloat(topLayout, "translationY",
                        topLayout.getTranslationY(), -DensityUtils.dip2px(context, 46.0F));
            } else {// 下移动
                layoutAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }
            if (layoutAnimator != null) {
                layoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                layoutAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                layoutAnimator.start();
            }
        }
    }

    /**
     * Classes are requested only for tipOffType 4, each time through a new TipOffClassCallback.
     */
    private void loadTipOffClasses() {
        if (tipOffType == 4) {
            tipOffApi.loadClassList("1", new TipOffClassCallback(this));
        }
    }

    /**
     * Does nothing without a column. On success it keeps only ads of type 13, shows the banner
     * sized to the first ad and wires clicks, or hides the layout when none match; a failure
     * leaves the banner unchanged.
     */
    private void loadAdvBanner(final String adName) {
        if (column != null) {
            new ColumnAdvLoader().loadAllAdv("" + column.columnId, adName, new DataCallback<String>() {
                @Override
                public void onSuccess(String data, String result) {
                    if (data != null) {
                        ColumenAdvBean jsonBean = ColumenAdvBean.objectFromData(data);
                        if (jsonBean.getSuccess()) {
                            List<ColumenAdvBean.ListBean> list = jsonBean.getList();
                            advList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                ColumenAdvBean.ListBean bean = list.get(i);
                                if (bean.getType() == 13) {
                                    advList.add(bean);
                                }
                            }
                            if (advList.size() > 0) {
                                if (advLayout != null) {
                                    advLayout.setVisibility(View.VISIBLE);
                                } else {
                                    return;
                                }
                                Integer sizeScale = advList.get(0).getSizeScale();
                                ViewGroup.LayoutParams layoutParams = advLayout.getLayoutParams();
                                // Height is screenWidth integer-divided by sizeScale; for example
                                // 1080 / 3 gives 360px.
                                layoutParams.height = app.screenWidth / sizeScale;
                                advLayout.setLayoutParams(layoutParams);

                                advAdapter = new TopicAdvBannerAdapter(context, advList);
                                advBanner.setAdapter(advAdapter).setOrientation(Banner.HORIZONTAL);
                                advAdapter.setOnItemClickListener(new TopicAdvBannerAdapter.BannerClickListener() {
                                    @Override
                                    public void onBannerItemClick(ColumenAdvBean.ListBean bn) {
                                        // Link type 1 opens the URL in HomeServiceWebViewActivity
                                        // only when it is not blank, type 2 opens the article by
                                        // id and title, and any other type does nothing on click.
                                        if (bn != null) {
                                            // 去服务或活动
                                            if (bn.getAdLinkType() == 1) {
                                                if (!StringUtils.isBlank(bn.getContentUrl())) {
                                                    Bundle bundle = new Bundle();
                                                    Intent intent = new Intent();
                                                    bundle.putString("url", bn.getContentUrl());
                                                    intent.putExtras(bundle);
                                                    intent.setClass(activity, HomeServiceWebViewActivity.class);
                                                    activity.startActivity(intent);
                                                }
                                            }
                                            // 去新闻详情或专题
                                            else if (bn.getAdLinkType() == 2) {
                                                Intent intent = new Intent();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("news_title", bn.getTitle());
                                                bundle.putInt("news_id", bn.getArticleID());
                                                bundle.putString("column_url", bn.getContentUrl());
                                                bundle.putString("type", "13");
                                                intent.putExtras(bundle);
                                                intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                });
                                // Each selected page resizes the layout to its own ad's sizeScale,
                                // so ads with different ratios can share one banner.
                                advBanner.addOnPageChangeListener(new OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        if (advList == null || advLayout == null) {
                                            return;
                                        }
                                        Integer sizeScale = advList.get(position).getSizeScale();
                                        ViewGroup.LayoutParams layoutParams = advLayout.getLayoutParams();
                                        layoutParams.height = app.screenWidth / sizeScale;
                                        advLayout.setLayoutParams(layoutParams);
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }
                                });
                            } else {
                                if (advLayout != null)
                                    advLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String error, String errMsg) {
                }
            });
        }
    }

    /**
     * Sends a list request with the current classId and cursor, then the class and ad requests. It
     * does not reset lastId or pageOffset, so it gives the first page only while they are still 0.
     */
    private void loadFirstPage() {
        tipOffApi.start();
        tipOffApi.loadTipOffList(classId, "" + lastId, "" + pageOffset);
        loadTipOffClasses();
        loadAdvBanner("");
    }

    /**
     * Builds the header from a separate layout and adds it to the recycler, creates tipOffApi,
     * checks column access, and wires the icons, paging and the optional toolbar gesture.
     */
    @Override
    protected void initViews() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.fragment_baoliao_fragment_header, null);
        LinearLayout headerLayout = headerView.findViewById(R.id.baoliao_btn_layout);
        View topLine = headerView.findViewById(R.id.class_top_line);
        helpIcon = headerView.findViewById(R.id.baoliao_help);
        respondIcon = headerView.findViewById(R.id.baoliao_respond);
        ImageView reporterIcon = headerView.findViewById(R.id.baoliao_reporter);
        reporterView = headerView.findViewById(R.id.reporter_view);
        ImageView marqueeIcon = headerView.findViewById(R.id.iv_baoliao_marquee);
        marqueeLayout = headerView.findViewById(R.id.ll_baoliao_marquee);
        marqueeText = headerView.findViewById(R.id.tv_baoliao_marquee);
        advLayout = headerView.findViewById(R.id.adv_layout);
        advBanner = headerView.findViewById(R.id.adv_banner);
        classParentLayout = headerView.findViewById(R.id.class_parent_layout);
        classRecycler = headerView.findViewById(R.id.class_recyclerview);
        classMoreText = headerView.findViewById(R.id.class_more_tv);
        // A reporter page hides the action row and its divider; otherwise the row spans the screen
        // width and is 100dp high on large screens.
        if (reporterId > 0) {
            headerLayout.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams headerLp = headerLayout.getLayoutParams();
            headerLp.width = DensityUtils.getScreenWidth(context);
            if (DeviceUtils.isLargeScreen()) {
                headerLp.height = DensityUtils.dip2px(context, 100.0F);
            }
            headerLayout.setLayoutParams(headerLp);
        }
        if (theme.themeGray == 1) {
            GrayUtils.setGray(helpIcon);
            GrayUtils.setGray(respondIcon);
            GrayUtils.setGray(reporterIcon);
            GrayUtils.setGray(reporterIcon);
        }
        marqueeIcon.setColorFilter(dialogColor);
        // Must be created before loadFirstPage below or in onUserVisible can run.
        tipOffApi = new TipOffClassApi(this, reporterId);
        // 判断分类是否可见
        if (column != null)
            firstVisible = ((BaseActivity) activity).
                    checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        // With no column, firstVisible keeps whatever value the base class holds.
        if (firstVisible)
        {
            // Loads only when the parent fragment shows this one; otherwise loading waits for
            // onUserVisible.
            if (isFragmentSelected(this.getParentFragment())) {
                loadFirstPage();
            }
        } else {
            showRestrictError(true);
        }

        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BaoLiaoActivity opens only when checkShutUp reports true, and it receives
                // topClassList, which is null until classes have loaded.
                ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean shuttingUp) {
                        if (shuttingUp) {
                            Intent intent=new Intent();
                            intent .setClass(context, BaoLiaoActivity.class);
                            intent.putExtra("topClassTagList",topClassList);
                            intent .putExtra("isHomeLeft",true);
                            activity.startActivity(intent);
                        }
                    }
                });

            }
        });
        respondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // A logged-in user with an account opens the tip-off reply list; anyone else goes
                // to one-key login with isRedirectLogin set.
                if (app.isLogins && loadAccount() != null) {
                    intent = new Intent();
                    bundle.putString("columnName", getString(R.string.my_tipoffs));
                    intent.putExtras(bundle);
                    intent.setClass(context, MySourceReplyListActivity.class);
                    startActivity(intent);
                } else {
                    bundle = new Bundle();

                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginManager(activity, context, bundle);
                }

            }
        });

        // XRecyclerView's own refresh and load-more stay off; the SmartRefreshLayout listener
        // below handles both.
        baoliaoRecycler.setLoadingMoreEnabled(false);
        baoliaoRecycler.setPullRefreshEnabled(false);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Load-more keeps the cursor from the last onDataLoaded, so the next page is
                // appended.
                isRefreshing = false;
                tipOffApi.loadTipOffList(classId, "" + lastId, "" + pageOffset);
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshlayout) {
                // Refresh resets the cursor to 0 and sets isRefreshing, so onDataLoaded replaces
                // the list.
                isRefreshing = true;
                lastId = 0;
                pageOffset = 0;
                tipOffApi.loadTipOffList(classId, "" + lastId, "" + pageOffset);
                // A refresh started by picking a class reloads only the list; any other refresh
                // also reloads the class list.
                if (skipNextLoad) {
                    skipNextLoad = false;
                } else {
                    loadTipOffClasses();
                }
            }
        });
        baoliaoRecycler.addHeaderView(headerView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        baoliaoRecycler.setLayoutManager(manager);
        adapter = new BaoliaoListAdapter(getContext(), this.tipOffList, dialogColor);
        baoliaoRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaoliaoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position is used as an index into tipOffList, which after a null page holds only
                // the placeholder item.
                TipOffListBean.TipOffList item = tipOffList.get(position);
                ArticleNavigator.openTipOffDetail(context, item, "4",column);
            }
        });

        // The top padding and the toolbar gesture apply only on home-scroll pages when scrolling
        // is enabled in the config.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // Reserves 40dp plus the home toolbar and status bar heights at the top, so the
                // first rows start below that height.
                baoliaoRecycler.setPadding(0, DensityUtils.dip2px(context, 40.0F) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                baoliaoRecycler.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float y = event.getY();
                        float toolBarPositionY = toolbar.getTranslationY();

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                touchDownY = (int) event.getY();
                                touchDownX = (int) event.getX();
                                prevY = touchDownY;
                                anchorY = touchDownY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();
                                // Only a mostly vertical move counts: under 20px sideways and over
                                // 20px vertically since the last event. Example: anchor (100, 300)
                                // and move (105, 270) call animateToolbar with end 270 and start
                                // 300, which hides the toolbar.
                                if (Math.abs(moveX - anchorX) < 20 && (Math.abs(moveY - anchorY) > 20)) {

                                    animateToolbar(0, moveY, anchorY);
                                }
                                prevY = y;
                                anchorY = moveY;
                                anchorX = moveX;
                                break;
                            default:
                                break;
                        }

                        // Returning false leaves the event to the RecyclerView, so the list still
                        // scrolls.
                        return false;
                    }

                });
            } else {
                // Without the toolbar header, the padding is a flat 46dp plus the status bar
                // height.
                baoliaoRecycler.setPadding(0, DensityUtils.dip2px(context, 46.0F) + app.staBarHeight, 0, 0);
            }
        }
        baoliaoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //不能往上滑动时，判断为到顶部了
                boolean isTop = !recyclerView.canScrollVertically(-1);
                // Refreshed on every scroll-state change, so the visibility hooks see the latest
                // top state.
                isAtTop = isTop;
                if (!isTop && Math.abs(scrollDistance) == Math.abs(DensityUtils.dip2px(context, 46.0F))) {
                    isAtTop = true;
                    String log = scrollDistance + "----1111111111111111---> ???" + isAtTop;
                }
                String log = scrollDistance + "-------> ???" + !isTop;
            }
        });
    }

    /**
     * With true, shows the restriction panel in place of the refresh layout; with false, reverses
     * that. The click listener is attached only when the panel turns visible.
     */
    private void showRestrictError(boolean flag) {

        if (flag) {
            // The second hint is used when the user is logged in but lacks access; otherwise the
            // first.
            restrict_error_tv.setText(getResources().getString((!firstVisible && app.isLogins) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without access gets no action on click. If items are
                        // already loaded the panel just closes; with a logged-in account it closes
                        // and loads the first page; otherwise one-key login opens with isdetail
                        // set.
                        if (firstVisible || !app.isLogins) {
                            if (app.isLogins && ((tipOffList != null) && (tipOffList.size() > 0))) {
                                showRestrictError(false);
                                return;
                            }
                            if (app.isLogins && (loadAccount() != null)) {
                                showRestrictError(false);
                                loadFirstPage();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginManager(activity, context, bundle);
                            }
                        }
                    }
                });
            }
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * tipOffType comes from the column, with 0 mapped to 2, or from the tipOffType argument
     * (default 2) when there is no column; only 4 leads to class loading.
     */
    @Override
    protected void handleArguments(Bundle arguments) {
        column = (Column) arguments.getSerializable("column");
        reporterId = arguments.getInt("reporterID", 0);
        isHomeScroll = arguments.getBoolean("isHomeScroll", false);
        if (column != null) {
            tipOffType = column.tipOffType;
            if (tipOffType == 0)
                tipOffType = 2;
        } else {
            tipOffType = arguments.getInt("tipOffType", 2);
        }
    }


    @Override
    protected void lazyLoadData() {
    }

    /**
     * Columns with accessType other than 0 recheck access each time: with access and a login the
     * panel hides and an empty list reloads; otherwise the panel shows. Other pages load the first
     * page only until a page has arrived and set isDirty.
     */
    @Override
    protected void onUserVisible() {
        // 判断分类是否可见
        if (column != null && column.accessType != 0) {
            firstVisible = ((BaseActivity) activity).
                    checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (firstVisible) {
                if (app.isLogins) {
                    showRestrictError(false);
                    if ((tipOffList == null) || (tipOffList.size() <= 0)) {
                        if (isFragmentSelected(this.getParentFragment())) {
                            loadFirstPage();
                        }
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            if (!isDirty) {
                if (isFragmentSelected(this.getParentFragment())) {
                    loadFirstPage();
                }
            }
        }
        //如果是可以滚动的布局
        if (isHomeScroll && !isDetached() && isAdded() && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (isAtTop && ReaderApplication.getInstace().isZoom && !hasScrolledDown) {
                    baoliaoRecycler.scrollBy(0, DensityUtils.dip2px(context, 46.0F));
                    hasScrolledDown = true;
                } else if (isAtTop && !ReaderApplication.getInstace().isZoom && hasScrolledDown) {
                    baoliaoRecycler.scrollBy(0, -DensityUtils.dip2px(context, 46.0F));
                    Logger.d(logTag, isAtTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                    hasScrolledDown = false;
                }
            }
        }
    }


    @Override
    protected void onUserInvisible() {
        if (!isDetached() && isAdded()
                && app.configBean.FenceSetting.isScroll && toolbar != null && toolbarType == 0
                && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            // Only the downward 46dp shift happens on leaving; the reverse waits for
            // onUserVisible.
            if (isAtTop && ReaderApplication.getInstace().isZoom && !hasScrolledDown) {
                baoliaoRecycler.scrollBy(0, DensityUtils.dip2px(context, 46.0F));
                hasScrolledDown = true;
            }
        }
    }


    /**
     * @param notice     通知
     * @param fixNotice  固定通知
     * @param isInceptor 是否受邀
     */
    public void setHeaderInfo(String notice, boolean fixNotice, boolean isInceptor) {
        // fixNotice true blanks the notice, which hides the marquee; the marquee shows only with a
        // non-empty notice and reporterId 0.
        String _notice = notice;
        if (fixNotice)
            _notice = "";

        if (!StringUtils.isEmpty(_notice) && (reporterId == 0)) {
            marqueeText.setText(_notice);
            marqueeText.setFocusable(true);
            marqueeLayout.setVisibility(View.VISIBLE);
        } else
            marqueeLayout.setVisibility(View.GONE);

        // isInceptor shows the reporter entry and swaps both icons to their alternate drawables;
        // otherwise a ReporterViewPagerDetailsActivity host hides its input_to_me view.
        if (isInceptor) {   //受邀
            if (reporterView != null) {
                reporterView.setVisibility(View.VISIBLE);

                helpIcon.setImageDrawable(getResources().getDrawable(R.drawable.baoliao_help2));
                respondIcon.setImageDrawable(getResources().getDrawable(R.drawable.baoliao_respond2));
                reporterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, BaoLiaoReporterSelectListActivity.class);
                        intent.putExtra("ReporterPageType", 2);
                        startActivity(intent);
                    }
                });
            }
        } else {
            if (activity != null && !activity.isFinishing()) {
                if (activity instanceof ReporterViewPagerDetailsActivity && ((ReporterViewPagerDetailsActivity) activity).input_to_me != null) {
                     ((ReporterViewPagerDetailsActivity) activity).input_to_me.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns early once the views are gone or the fragment is not attached. Both the data and
     * null-data paths end the refresh and load-more spinners, and load-more stays enabled only
     * when moreFlag is true.
     */
    public void onDataLoaded(int reporterId, int tipOffId, boolean moreFlag, TipOffListBean data, String hint) {
        if (baoliaoRecycler == null || isDetached() || !isAdded())
            return;
        hasMore = moreFlag;
        // From now on onUserVisible stops reloading pages whose column has accessType 0.
        isDirty = true;
        if (data != null) {
            if (this.isRefreshing == true) {
                this.layout_error.setVisibility(View.GONE);
                this.baoliaoRecycler.setVisibility(View.VISIBLE);
                this.isRefreshing = false;
                tipOffList.clear();
            }
            tipOffList.addAll(data.getList());
            if (tipOffList.size() > 0) {
                // lastId becomes tipOffId when positive, otherwise the id of the last loaded item.
                lastId = tipOffId > 0 ? tipOffId : tipOffList.get(tipOffList.size() - 1).getId();
                // pageOffset is reporterId when positive, otherwise the number of loaded items.
                // For example, a first load of 20 items from offset 0 gives 20.
                pageOffset = reporterId > 0 ? reporterId : tipOffList.size();
                adapter.notifyDataSetChanged();
            } else {
                // An empty page leaves the list and cursor unchanged and only passes a non-null
                // hint to ToastUtils.show.
                adapter.notifyDataSetChanged();
                if (hint != null)
                    ToastUtils.show(hint);
            }
        } else {
            // Replaces the field with a fresh list holding one placeholder that carries emptyData
            // and the hint; it goes to the adapter through setData and is also what item clicks
            // read.
            tipOffList = new ArrayList<>();
            TipOffListBean.TipOffList item = new TipOffListBean.TipOffList();
            item.emptyData = true;
            item.emptyDataHint = hint;
            tipOffList.add(item);
            adapter.setData(tipOffList);
            adapter.notifyDataSetChanged();
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(moreFlag);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    /**
     * Clears the adapter and writes the message into view_error_tv, where a null error shows as
     * the text "null"; the error layout's visibility is left as it is.
     */
    @Override
    public void showError(String error) {
        if (layout_error != null) {
            if (adapter != null) {
                adapter.clearData();
            }
            view_error_tv.setText("" + error);
        }
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment through a hide/show change runs the same access, load and shift
        // checks as onUserVisible.
        if (!hidden) {
            onUserVisible();
        }
    }
}
