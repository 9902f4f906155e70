/*
 * Shows a column's child columns as a grid of tiles and opens whatever screen each tile's column
 * style asks for. ColumnPresenter.loadServiceColumns fetches the children, and its result comes
 * back through onColumnsLoaded into setupView. setupView reads the span, drops hidden children,
 * builds the adapter, and wires the click dispatcher and scroll listeners. Access checks in
 * initViews, onUserVisible and onResume decide whether to load or to show the restricted-column
 * panel. When the fragment is built with a toolbar and scroll mode is on, touch moves and scroll
 * state drive animateHeaders. It slides the toolbar and bottom bar and keeps the collapsed state
 * in the application-wide isZoom flag, which the visibility callbacks read to shift the list by
 * 46dp.
 */
package com.torberio.activity.home.ui.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.column.presenter.ColumnPresenter;
import com.torberio.activity.column.view.ColumnsView;
import com.torberio.activity.column.view.SignBeanView;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.digital.presenter.EpaperNavigator;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.model.CiticbankSignBean;
import com.torberio.activity.home.ui.political.HomePoliticalListActivity;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListActivity;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.jifenMall.JifenMallPresenter;
import com.torberio.activity.jifenMall.JifenMallView;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.political.ui.MyPoliticalListActivity;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.subscribe.ui.NewSubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubHomeMoreActivityK;
import com.torberio.activity.subscribe.ui.SubListActivityK;
import com.torberio.activity.subscribe.ui.SubMoreActivity;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoListFragmentActivity;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as ColumnsView for column loading, JifenMallView for the credit presenter, and
 * SignBeanView for the signed mini-program path, so all three presenter callbacks land on this
 * fragment.
 */
@SuppressLint("NewApi")
public class HomeServiceFragment extends com.torberio.activity.base.AppBaseFragment implements ColumnsView, JifenMallView
        , SignBeanView {
    @BindView(R.id.ww_home_service)
    RecyclerView wwHomeService;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    /**
     * Column from the arguments; when it is null every access check is skipped and the grid loads
     * as soon as the page is selected.
     */
    Column currentColumn;
    /**
     * True while the list cannot scroll toward its start, or when its net scroll equals exactly
     * 46dp; the visibility callbacks shift the list only while this holds.
     */
    boolean isAtTop = true;
    /**
     * From the isHomeScroll argument; together with the scroll config flag it turns on top
     * padding, header animation and the 46dp auto shift.
     */
    boolean isHomeScroll = false;
    private ColumnPresenter columnPresenter;
    ClientInfoUploader statsPresenter;
    private MyRecylerViewAdapter adapter;

    private Drawable placeholderDrawable;
    NewColumn selectedColumn;
    /**
     * Visible child columns in display order. The adapter, the click handler and the touch
     * thresholds all read this one list object.
     */
    private ArrayList<NewColumn> columns = new ArrayList<>();
    private String parentColumnName;
    /**
     * Parent column id passed to every loadServiceColumns call; 0 when the argument is absent.
     */
    private int attId = 0;
    View statusView;
    /**
     * 积分商城
     */
    private JifenMallPresenter creditPresenter;
    /**
     * Set once a response carrying the parent column arrives. It stops onUserVisible and
     * restricted-path loads from running again, and lets a panel click simply hide the panel.
     */
    private boolean hasColumnLoaded;
    /**
     * Grid span, taken from the showCols key of the column keyword and clamped to 2–4. It also
     * picks the item layout, the placeholder, and the item count above which touch moves collapse
     * the header.
     */
    private int columnsPerRow = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    /**
     * 处理上一个页面传过来的数据，即解析Argument
     *
     * @param bundle 上一个页面传入的数据
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        // getSerializable returns null for a missing key, so currentColumn may stay null here.
        currentColumn = (Column) bundle.getSerializable("Column");
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        attId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID")
                : 0;

        parentColumnName = bundle.containsKey("theParentColumnName") ? bundle
                .getString("theParentColumnName") : "";

        // The key may be present with a null value, hence the null test before trimming.
        if (parentColumnName != null)
            parentColumnName = parentColumnName.trim();

    }


    @Override
    protected void lazyLoadData() {
    }


    /**
     * Leaves toolbar null, so animateHeaders returns at once and every header-scroll branch
     * guarded by toolbar != null is skipped.
     */
    public HomeServiceFragment() {
    }

    /**
     * Pixel coordinates written by the list's touch listener; moveY and moveX hold the latest move
     * event.
     */
    int touchDownY;
    int moveY;
    int touchDownX;
    int moveX;
    ValueAnimator toolbarAnimator;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    Toolbar toolbar;
    int toolbarMode = 0;
    LinearLayout toolbarLayout;
    LinearLayout bottomLayout;
    ObjectAnimator toolbarTranslateAnimator = null;
    ObjectAnimator layoutTranslateAnimator = null;
    View spacerView;
    View headerView;
    /**
     * The views are stored only when toolbar is non-null. Every later use of them sits behind a
     * toolbar != null test, directly or through animateHeaders' early return.
     */
    public HomeServiceFragment(Toolbar toolbar, LinearLayout bottomLayout, View spacerView,
                               LinearLayout toolbarLayout, View headerView, int homeToolBarMode,
                               View statusView) {
        if (toolbar != null) {
            this.toolbarLayout = toolbarLayout;
            this.bottomLayout = bottomLayout;
            this.spacerView = spacerView;
            this.toolbar = toolbar;
            this.headerView = headerView;
            toolbarMode = homeToolBarMode;
            this.statusView = statusView;
        }

    }

    private float touchStartTranslation = 0;
    private float lastTouchYFloat = 0;
    int lastTouchY = 0;//记录每次滑动的位置
    int lastTouchX = 0;//记录每次滑动的位置x点
    /**
     * Whether the list has been shifted by +46dp to match a collapsed header. Set in
     * onUserInvisible and onUserVisible; cleared only in onUserVisible.
     */
    boolean hasAutoScrolled = false;

    /**
     * Moves the toolbar and bottom bar to -46dp when the finger moved up (moveY below upY) and
     * back to 0 otherwise. Example: upY 500 and moveY 492 give -8, so the bars collapse.
     */
    private void animateHeaders(int startY, int moveY, int upY) {
        if (toolbar == null) {
            return;
        }
        // Running animators are cancelled first; the toolbar one only when a new one replaces
        // it. The new ones then start from the current translation, and two animators never
        // drive the same view at once.
        if (toolbarTranslateAnimator != null && toolbarTranslateAnimator.isRunning() && (moveY - upY < 0) != ReaderApplication.getInstace().isZoom) {
            toolbarTranslateAnimator.cancel();
        }
        if (layoutTranslateAnimator != null && layoutTranslateAnimator.isRunning()) {
            layoutTranslateAnimator.cancel();
        }
        if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
            toolbarAnimator.cancel();
        }
        //判断方向 up==true向上滚动 即内容向下移  up==false下拉滚动 即内容向上移
        boolean up = moveY - upY < 0;
        // A zero difference counts as down, and animateHeaders(0, 2, 1) from the scroll listener
        // gives 2 - 1 = 1, which always requests the expanded state.
        if (up) {           //向上滚动 上拉隐藏标题栏
            // A hide animator is built only while not collapsed. When isZoom is already true, the
            // previous animator object stays in the field and the start test below skips it.
            if (!ReaderApplication.getInstace().isZoom) {
                toolbarTranslateAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(),
                        -DensityUtils.dp2px(context, 46));
                ViewGroup.LayoutParams params = spacerView.getLayoutParams();
                toolbarTranslateAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Runs only after a full hide; it shows statusView and, where the device
                        // supports it, sets the light status-bar flag on the decor view.
                        statusView.setVisibility(View.VISIBLE);
                        if (DeviceUtils.supportsLightStatusBar()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
            }
        } else {     //下拉滚动
            ViewGroup.LayoutParams params = spacerView.getLayoutParams();
            // Mirrors the hide branch: the show animator exists only while collapsed, and its end
            // listener hides statusView and sets the stable-layout flag.
            if (ReaderApplication.getInstace().isZoom) {
                toolbarTranslateAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                toolbarTranslateAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        statusView.setVisibility(View.GONE);
                        if (DeviceUtils.supportsStableLayout()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });
            }
        }
        // Starts only when the direction differs from the current collapsed state, which is read
        // before isZoom is updated below. Example: with isZoom false, an upward move starts the
        // hide; the next upward move finds isZoom true and leaves the toolbar alone.
        if (toolbarTranslateAnimator != null && up != ReaderApplication.getInstace().isZoom) {
            //设置动画时长
            toolbarTranslateAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            //执行动画
            toolbarTranslateAnimator.start();
            // 线性均匀效果
            toolbarTranslateAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }
        //初始化底部动画不需要监听
        if (up) {
            // The bottom-bar animator is rebuilt on every call from its current translation, even
            // in an unchanged direction. isZoom is written here so the next call and the
            // visibility callbacks see the new state.
            ReaderApplication.getInstace().isZoom = true;
            layoutTranslateAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), -DensityUtils.dp2px(context, 46));

        } else {     //下拉滚动
            layoutTranslateAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(), 0);
            ReaderApplication.getInstace().isZoom = false;
        }
        if (layoutTranslateAnimator != null) {
            //设置动画时长
            layoutTranslateAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            // 线性均匀效果
            layoutTranslateAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            //执行动画
            layoutTranslateAnimator.start();
        }


    }

    /**
     * Always adds the header listener. A second listener is added only when the location-column
     * setting is on, the parent is a NewsViewPagerFragment, and that parent uses the home
     * location. Each call adds new listeners, so callers clear the old ones first.
     */
    private void setupScrollListener() {

        //attach scroll listener to recycler to hide and show the header & bottom bar
        wwHomeService.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sum of every dy since this listener was added, so it is the net pixel scroll from
            // where the list stood at that moment.
            int scrollOffset = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(-1) is true while the list can still move toward its start,
                // so isTop holds the opposite of what its name says, and isAtTop is its negation.
                boolean isTop = recyclerView.canScrollVertically(-1);
                isAtTop = !isTop;
                /*模拟重新滚动*/
                if (!isAtTop) {
                    // Exact match with 46dp in pixels. At density 3.0 that is 138px, so a net
                    // scroll of exactly 138px counts as top and asks the header to expand.
                    if (Math.abs(scrollOffset) == (Math
                            .abs(DensityUtils.dp2px(context, 46)))) {
                        isAtTop = true;
                        animateHeaders(0, 2, 1);
                    }
                }
            }
        });
        // Without the auto location setting, only the header listener is attached.
        if (!app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            return;
        }

        // getParentFragment is null when an activity hosts this fragment directly, which ends the
        // method here.
        Fragment fragment = getParentFragment();
        if (fragment==null||!(fragment instanceof NewsViewPagerFragment)){
            return;
        }
        NewsViewPagerFragment newsViewPagerFragment = (NewsViewPagerFragment) fragment;
        if (!newsViewPagerFragment.useHomeLocation) {
            return;
        }
        //attach scroll listener to recycler to show or hide the location button of the parent fragment
        wwHomeService.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollOffset = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                // Downward content scroll (dy > 0) hides the parent's location button; an upward
                // or zero dy shows it.
                if (dy > 0) {
                    newsViewPagerFragment.setLocationButtonVisible(false);
                } else {
                    newsViewPagerFragment.setLocationButtonVisible(true);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                boolean isTop = recyclerView.canScrollVertically(-1);
                isAtTop = !isTop;
                // Uses the same top test as the first listener but triggers no header animation;
                // both listeners write isAtTop.
                if (!isAtTop) {
                    if (Math.abs(scrollOffset) == (Math
                            .abs(DensityUtils.dp2px(context, 46)))) {
                        isAtTop = true;
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // firstVisible and isDirty are inherited fields; firstVisible keeps its prior value when
        // currentColumn is null.
        columnPresenter = new ColumnPresenter(this);
        if (currentColumn != null) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
        }
        // 加载该栏目下得子栏目
        if (firstVisible) {
            // Loads only if no response has marked the fragment dirty and the parent reports this
            // page as selected. Otherwise onUserVisible or onResume loads later.
            if (!isDirty && isFragmentSelected(getParentFragment())) {
                columnPresenter.loadServiceColumns(attId);
            }
        } else {
            setRestrictErrorVisible(true);
        }
        creditPresenter = new JifenMallPresenter(this);
        // Header scrolling needs the home tab, the scroll setting, a toolbar, toolbarMode 0 and
        // the header flag equal to "1". The top padding then reserves 40dp plus the toolbar top
        // height plus the status bar height.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                wwHomeService.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                wwHomeService.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float y = event.getY();
                        float translationY = toolbar.getTranslationY();

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: // 按下
                                // A press sets the vertical reference to the touch point, so the
                                // first move is compared against it.
                                touchDownY = (int) event.getY();
                                touchDownX = (int) event.getX();
                                lastTouchYFloat = touchDownY;
                                lastTouchY = touchDownY;

                                break;
                            case MotionEvent.ACTION_MOVE: // 移动
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();
                                // The thresholds are more than 12, 13 or 20 items for 2, 3 or 4
                                // columns. A move animates only if horizontal drift since the last
                                // event is under 5px and vertical travel is over 5px. Example:
                                // lastTouchY 500, moveY 492, drift 2 gives animateHeaders(0, 492,
                                // 500), which collapses.
                                if (columnsPerRow == 2) {
                                    if (columns.size() > 12 && Math.abs(moveX - lastTouchX) < 5) {
                                        if (Math.abs(moveY - lastTouchY) > 5) {
                                            animateHeaders(0, moveY, lastTouchY);
                                        }
                                    }
                                } else if (columnsPerRow == 3) {
                                    if (columns.size() > 13 && Math.abs(moveX - lastTouchX) < 5) {
                                        if (Math.abs(moveY - lastTouchY) > 5) {
                                            animateHeaders(0, moveY, lastTouchY);
                                        }
                                    }
                                } else if (columnsPerRow == 4) {
                                    if (columns.size() > 20 && Math.abs(moveX - lastTouchX) < 5) {
                                        if (Math.abs(moveY - lastTouchY) > 5) {
                                            animateHeaders(0, moveY, lastTouchY);
                                        }
                                    }
                                }
                                // The last positions update on every move, so each check compares
                                // against the previous event, not the press point.
                                lastTouchYFloat = y;
                                lastTouchY = moveY;
                                lastTouchX = moveX;
                                break;
                        }

                        // Returning false leaves the event to the RecyclerView, so the list still
                        // scrolls.
                        return false;
                    }

                });
            } else if (isHomeScroll) {
                // Reached when the header conditions fail: the padding then covers only a 46dp bar
                // plus the status bar.
                wwHomeService.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
            }
        }
    }

    @Override
    protected void onUserInvisible() {
        com.galvovex.common.util.Logger.d(logTag, isAtTop + "-onUserInvisible-" + ReaderApplication.getInstace().isZoom);
        // On leaving, while at top, the two passes give these cases. Collapsed and already
        // shifted: scrollBy +46dp. Collapsed and not shifted: scrollBy +46dp and set
        // hasAutoScrolled. Expanded: scrollBy -46dp with the flag unchanged.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (isAtTop) {
                    if (ReaderApplication.getInstace().isZoom && hasAutoScrolled) {
                        wwHomeService.scrollBy(0, DensityUtils.dp2px(context, 46));
                    } else if (!ReaderApplication.getInstace().isZoom) {
                        wwHomeService.scrollBy(0, -DensityUtils.dp2px(context, 46));
                    }
                }
            }

        }
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {

            if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (isAtTop) {
                    if (ReaderApplication.getInstace().isZoom && !hasAutoScrolled) {
                        wwHomeService.scrollBy(0, DensityUtils.dp2px(context, 46));
                        hasAutoScrolled = true;
                    }
                }
            }

        }
    }

    /**
     * 判断首头栏的状态来确定内容列表的排版
     */
    @Override
    protected void onUserVisible() {
        // accessType 0 means unrestricted. The grid then loads whenever nothing has loaded and the
        // page is selected, without the isDirty test the restricted path uses.
        if (currentColumn != null) {
            if (currentColumn.accessType != 0) {
                firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
                // A restricted column needs both group membership and login.
                // setRestrictErrorVisible picks its text from whichever check failed.
                if (firstVisible) {
                    if (app.isLogins) {
                        setRestrictErrorVisible(false);
                        if (!hasColumnLoaded) {
                            if (!isDirty && isFragmentSelected(getParentFragment())) {
                                columnPresenter.loadServiceColumns(attId);
                            }
                        }
                    } else {// 受限栏目 没有登录的展示
                        setRestrictErrorVisible(true);
                    }
                } else { // 受限栏目 不受限用户的展示
                    setRestrictErrorVisible(true);
                }
            } else {
                if (!hasColumnLoaded) {
                    if (isFragmentSelected(getParentFragment())) {
                        columnPresenter.loadServiceColumns(attId);
                    }
                }
            }
        } else {
            if (!hasColumnLoaded) {
                if (isFragmentSelected(getParentFragment())) {
                    columnPresenter.loadServiceColumns(attId);
                }
            }
        }
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {

                // Undoes or applies the shift to match the header. Collapsed and not shifted:
                // +46dp and set the flag. Expanded but shifted: -46dp and clear it.
                if (isAtTop && ReaderApplication.getInstace().isZoom && !hasAutoScrolled) {
                    wwHomeService.scrollBy(0, DensityUtils.dp2px(context, 46));
                    hasAutoScrolled = true;

                } else if (isAtTop && !ReaderApplication.getInstace().isZoom && hasAutoScrolled) {
                    wwHomeService.scrollBy(0, -DensityUtils.dp2px(context, 46));
                    com.galvovex.common.util.Logger.d(logTag, isAtTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                    hasAutoScrolled = false;
                }

            }
            // Lists at or below the touch threshold never collapse the header by dragging, so the
            // top padding follows the current isZoom. Collapsed gives 46dp plus the status bar;
            // expanded gives 40dp plus the toolbar height plus the status bar. Example: 4 columns
            // with 20 items takes this path; 21 items does not.
            if (columnsPerRow == 2) {
                if (columns.size() <= 12) {
                    if (ReaderApplication.getInstace().isZoom) {
                        wwHomeService.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
                    } else {
                        wwHomeService.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                    }
                }

            } else if (columnsPerRow == 3) {
                if (columns.size() <= 13) {
                    if (ReaderApplication.getInstace().isZoom) {
                        wwHomeService.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
                    } else {
                        wwHomeService.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                    }
                }

            } else if (columnsPerRow == 4) {
                if (columns.size() <= 20) {
                    if (ReaderApplication.getInstace().isZoom) {
                        wwHomeService.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
                    } else {
                        wwHomeService.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                    }
                }
            }

        }
    }

    /**
     * The text is column_restrict_hint2 when a logged-in user is outside the allowed groups, and
     * column_restrict_hint otherwise.
     */
    private void setRestrictErrorVisible(boolean isVisible) {
        if (isVisible) {
            restrict_error_tv.setText(getResources().getString((!firstVisible && app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint)));

            // The click listener is attached only as the panel turns visible, so repeated calls
            // while it is shown keep the first listener.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A logged-in user outside the allowed groups gets no action from the
                        // click.
                        if (!firstVisible && app.isLogins) {
                            return;
                        }

                        // Checked in order: logged in and loaded hides the panel. Logged in with
                        // an account from loadAccount hides it and loads. Anything else starts
                        // one-key login with isdetail set.
                        if (app.isLogins && hasColumnLoaded) {
                            setRestrictErrorVisible(false);
                        } else if (app.isLogins && loadAccount() != null) {
                            setRestrictErrorVisible(false);
                            columnPresenter.loadServiceColumns(attId);
                        } else {
                            Bundle data = new Bundle();
                            data.putBoolean("isdetail", true);
                            OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(activity, context, data);

                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * isDirty and hasColumnLoaded are set only when the response carries the parent column; a
     * response without it still fills the grid but leaves both flags unchanged.
     */
    private void setupView(ColumnsResponse response) {
        if (response.column != null) {
            isDirty = true;
            hasColumnLoaded = true;
            String keyword = response.column.keyword;
            if (!StringUtils.isEmpty(keyword)) {
                try {
                    JSONObject object = new JSONObject(keyword);
                    if (object.has("showCols")) {
                        // optInt returns 0 for a non-numeric value, and the clamp turns that into
                        // 2. A missing key keeps the previous span. Examples: 3 stays 3, 6 becomes
                        // 4, 0 becomes 2.
                        columnsPerRow = object.optInt("showCols");
                    }
                    if (columnsPerRow < 2) {
                        columnsPerRow = 2;
                    } else if (columnsPerRow > 4) {
                        columnsPerRow = 4;
                    }
                    wwHomeService.setLayoutManager(new GridLayoutManager(context, columnsPerRow));
                } catch (Exception e) {
                    // A keyword that is not valid JSON falls back to a 4-column grid.
                    wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
                }
            } else {
                // An empty keyword, like a missing parent column, gets the default 4-column grid.
                wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
            }
        } else {
            wwHomeService.setLayoutManager(new GridLayoutManager(context, 4));
        }

        if (response.columns != null && response.columns.size() > 0) {
            ArrayList<NewColumn> columnsTmp = new ArrayList<>();
            // columns is cleared and refilled in place, so the adapter built next, the click
            // handler and the touch thresholds all see the same list object.
            columns.clear();

            for (int i = 0; i < response.columns.size(); i++) {
                NewColumn column = response.columns.get(i);
                // Only children with isHide 0 are shown; any other value drops the tile.
                if (column.isHide == 0) {
                    columnsTmp.add(column);
                }
            }

            columns.addAll(columnsTmp);

            adapter = new MyRecylerViewAdapter(columns);
            //两列布局时重新设置列表内边距
            if (isHomeScroll && app.configBean.FenceSetting.isScroll && columnsPerRow == 2) {
                // In two-column mode the list also gets 7.5dp of side and bottom padding. Its top
                // matches the header or plain-bar padding used elsewhere.
                int dp_10 = DensityUtils.dp2px(context, 7.5f);
                if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    wwHomeService.setPadding(dp_10, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, dp_10, dp_10);
                } else {
                    wwHomeService.setPadding(dp_10, DensityUtils.dp2px(context, 46) + app.staBarHeight, dp_10, dp_10);
                }
            }
            wwHomeService.setAdapter(adapter);
            wwHomeService.setItemAnimator(new DefaultItemAnimator());
            // 设置recylerview的scroller
            wwHomeService.clearOnScrollListeners();
            // Old listeners are removed first, so repeated loads do not stack listeners carrying
            // stale offsets.
            setupScrollListener();
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedColumn = columns.get(position);
                    String keyword = selectedColumn.keyword;

                    // A keyword JSON holding both wxUserName and wxPath sends the tap to a mini
                    // program whatever the columnStyle. The method then returns, whether the
                    // target opened or the privacy dialog appeared. A keyword that fails to parse
                    // falls through to the style dispatch.
                    if (!StringUtils.isEmpty(keyword)) {
                        try {
                            JSONObject object = new JSONObject(keyword);

                            if (object.has("wxUserName") && object.has("wxPath")) {
                                String columnName = selectedColumn.columnName;
                                String wxUserName = object.getString("wxUserName");
                                String wxPath = object.getString("wxPath");
                                // 跳转微信小程序
                                if (!ReaderApplication.getInstace().isAgreePrivacy) {
                                    // Without privacy consent only the dialog is shown. Agreeing
                                    // initialises the SDKs and permission checks but does not open
                                    // the target, so the user taps again.
                                    if (activity instanceof BaseActivity) {
                                        ((BaseActivity) activity).showPrivacyDialog();
                                        ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                                            @Override
                                            public void onPrivacyResult(boolean isAgree) {
                                                ((BaseActivity) activity).materialPrivacyDialog = null;
                                                if (isAgree) {
                                                    ((BaseActivity) activity).initSDKMethod();
                                                    ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    ShareHelper.openMiniProgram(activity, context, columnName, wxUserName, wxPath);
                                }
                                return;

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent i = new Intent();
                    Bundle data = new Bundle();
                    // The fast-click guard sits after the keyword branch, so only the style
                    // branches below are throttled. recordColumnClick then logs every tap that
                    // passes, including styles that match no branch.
                    if (ClickGuard.isFastClick()) return;
                    StatisticsManager.getInstance().recordColumnClick("" + selectedColumn.getColumnID(), currentColumn != null ? "" + currentColumn.getColumnId() : "", currentColumn != null ? currentColumn.getColumnName() : "", selectedColumn.columnName);
                    // Style checks run in order and the first match wins. hasSubColumn > 1 is
                    // tested after the app, TV, audio, link and "生活" styles, so it overrides every
                    // style tested after it. Example: a "新闻" column with hasSubColumn 2 opens the
                    // view-pager list.
                    if ("跳转App".equals(selectedColumn.columnStyle)) {//跳转App
                        if (selectedColumn.linkAppType == 1) {// 1小程序
                            // This fixed user name needs a signed path. A logged-in tap starts the
                            // credit presenter's sign request, whose result reaches
                            // onSignBeanLoaded; others go to one-key login.
                            if (selectedColumn.linkmpUserName.equals("gh_000000000000")) { // 需要签名的小程序
                                if (ReaderApplication.getInstace().isLogins) {
                                    creditPresenter.setSignView(HomeServiceFragment.this);
                                    creditPresenter.requestCitiSign();
                                } else {
                                    OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(activity, context, null);
                                }
                            } else if (!ReaderApplication.getInstace().isAgreePrivacy) {
                                //跳到相应的第三方小程序
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).showPrivacyDialog();
                                    ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                                        @Override
                                        public void onPrivacyResult(boolean isAgree) {
                                            ((BaseActivity) activity).materialPrivacyDialog = null;
                                            if (isAgree) {
                                                ((BaseActivity) activity).initSDKMethod();
                                                ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                            }
                                        }
                                    });
                                }
                            } else {
                                ShareHelper.openMiniProgram(activity, context, selectedColumn.columnName, selectedColumn.linkmpUserName, selectedColumn.linkmpPath);
                            }

                        } else {
                            //跳到相应的第三方app
                            ShareHelper.openAndroidApp(context, selectedColumn.linkappAndroidpkg, selectedColumn.columnName);
                        }
                        // When the forced tracking flag is on, each branch uploads a
                        // news_page_click event with the column id and its own source label.
                        // statsPresenter is created on first use and reused after that.
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\""
                                    + selectedColumn.getColumnID() + "\",\"category_column_source\":\"跳转小程序\"}");
                        }
                    } else if ("电视".equals(selectedColumn.columnStyle) || "广播".equals(selectedColumn.columnStyle)) {
                        ColumnClassifyResponse.ColumnBean tvBean = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(selectedColumn);
                        ArticleNavigator.openTvCastDetail(context,tvBean);
                    } else if ("音频".equalsIgnoreCase(selectedColumn.columnStyle)) {// 音频
                        ArticleNavigator.openAudioList(context, selectedColumn.columnID + "", selectedColumn.columnName);
                    } else if ("外链".equals(selectedColumn.columnStyle)) {// 外链
                        data.putString("url", selectedColumn.linkUrl);
                        data.putString("columnName", selectedColumn.columnName);
                        data.putString("columnID", selectedColumn.columnID + "");
                        data.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(selectedColumn));

                        // URLs containing this substring, in any letter case, open CreditActivity.
                        // Others go through handleAppUrl first; a true result means it dealt with
                        // the link, so i is nulled and nothing starts here.
                        if (selectedColumn.linkUrl.toLowerCase().contains("duiba")) {

                            i.setClass(context, CreditActivity.class);

                        } else {
                            if (!StringUtils.handleAppUrl(selectedColumn.linkUrl, context, true)) { //先判断下该链接是否是跳转其他app的链接之后在走正常外链的逻辑
                                //判断是否是电子书的链接
                                if (StringUtils.isElecBookUrl(selectedColumn.linkUrl)) {
                                    // Links that isElecBookUrl accepts open the link detail
                                    // activity with the isFxElecBookUrl flag; all others open
                                    // HomeServiceWebViewActivity.
                                    data.putBoolean("isFxElecBookUrl", true);
                                    data.putString("newsLink", selectedColumn.linkUrl);
                                    i.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                                } else {
                                    i.setClass(context, HomeServiceWebViewActivity.class);
                                }
                            } else {
                                i = null;
                            }

                        }
                        if (i != null) {
                            i.putExtras(data);
                            activity.startActivity(i);
                        }
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"外链\"}");
                        }
                    } else if ("生活".equals(selectedColumn.columnStyle)) {
                        data.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(selectedColumn));
                        i.putExtras(data);
                        i.setClass(context, NewsColumnListActivity.class);
                        activity.startActivity(i);

                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"生活\"}");
                        }
                    } else if (selectedColumn.hasSubColumn > 1) {
                        // A column with more than one sub-column opens the view-pager list,
                        // passing the column itself and its id as a string thisAttID.
                        data.putString("thisAttID", selectedColumn.columnID + "");
                        data.putString("columnName", selectedColumn.columnName + "");
                        data.putSerializable("column", selectedColumn);
                        i.putExtras(data);
                        i.setClass(activity.getBaseContext(), HomeServiceViewPagerNewsListActivity.class);
                        activity.startActivity(i);
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"服务\"}");
                        }
                    } else if ("新闻".equals(selectedColumn.columnStyle)) {
                        data.putString("thisAttID", selectedColumn.columnID + "");
                        data.putString("columnName", selectedColumn.columnName + "");
                        data.putSerializable("column", selectedColumn);
                        i.putExtras(data);
                        i.setClass(activity.getBaseContext(), HomeServiceNewsListActivity.class);
                        activity.startActivity(i);
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"新闻\"}");
                        }
                    } else if ("视频".equals(selectedColumn.columnStyle)) {
                        Bundle args = new Bundle();
                        args.putString("columnName", selectedColumn.columnName + "");
                        // The NewColumn is copied field by field into a Column. The later setClass
                        // to VideoListFragmentActivity replaces the ServiceComonActivityK target,
                        // so the video list is what starts.
                        Column videoColum = new Column();
                        videoColum.setColumnStyle(selectedColumn.columnStyle);// 设置栏目的展示类型
                        videoColum.setColumnType(selectedColumn.channelType);
                        videoColum.setColumnId(selectedColumn.columnID);
                        videoColum.setColumnName(selectedColumn.columnName);
                        videoColum.setDescription(selectedColumn.description);
                        videoColum.setLinkUrl(selectedColumn.linkUrl);
                        videoColum.setColumnImgUrl(selectedColumn.imgUrl);
                        videoColum.setTopCount(selectedColumn.topCount);
                        videoColum.hasSubColumn = selectedColumn.hasSubColumn;
                        videoColum.setKeyword(selectedColumn.keyword);
                        videoColum.setFullNodeName(selectedColumn.fullColumn);
                        videoColum.showColRead = selectedColumn.showColRead;
                        i.setClass(context, com.torberio.activity.home.ui.service.ServiceComonActivityK.class);
                        args.putSerializable("column", videoColum);
                        // 视频频道
                        args.putString("style", selectedColumn.columnStyle);//栏目的展示类型
                        args.putString("thisAttID", selectedColumn.columnID + "");//栏目ID
                        args.putString("columnName", selectedColumn.columnName);
                        i.putExtras(args);
                        i.setClass(activity.getBaseContext(), VideoListFragmentActivity.class);
                        activity.startActivity(i);
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"视频\"}");
                        }
                    } else if ("报料".equals(selectedColumn.columnStyle)) {
                        // While an upload is in progress a toast blocks a new report. Otherwise
                        // checkShutUp reports back through its callback, and the activity starts
                        // only when allowed. The stats upload below runs either way.
                        if (!DownloadNotifier.getInstance().isDownloading()) {
                            Intent baoliaoIntent = i;
                            ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                                @Override
                                public void onResult(boolean isAllow) {
                                    if (isAllow) {
                                        baoliaoIntent.setClass(context, BaoLiaoActivity.class);
                                        baoliaoIntent.putExtra("isHomeLeft", true);
                                        startActivity(baoliaoIntent);
                                    }

                                }
                            });

                        } else {
                            ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                        }
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"报料\"}");
                        }
                    } else if ("积分商城".equals(selectedColumn.columnStyle)) {
                        i.setClass(context, CreditActivity.class);
                        i.putExtra("url", selectedColumn.linkUrl);
                        startActivity(i);
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"积分商城\"}");
                        }
                    } else if ("读报".equals(selectedColumn.columnStyle)) {
                        String accountID = "1";

                        new EpaperNavigator(context).openEpaper(accountID, null);
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"读报\"}");
                        }
                    } else if ("直播".equals(selectedColumn.columnStyle)) {
                        // Same field copy as the video branch without showColRead, started through
                        // ServiceComonActivityK with the style, id and name.
                        Bundle args = new Bundle();
                        Column liveColmn = new Column();
                        liveColmn.setColumnStyle(selectedColumn.columnStyle);// 设置栏目的展示类型
                        liveColmn.setColumnType(selectedColumn.channelType);
                        liveColmn.setColumnId(selectedColumn.columnID);
                        liveColmn.setColumnName(selectedColumn.columnName);
                        liveColmn.setDescription(selectedColumn.description);
                        liveColmn.setLinkUrl(selectedColumn.linkUrl);
                        liveColmn.setColumnImgUrl(selectedColumn.imgUrl);
                        liveColmn.setTopCount(selectedColumn.topCount);
                        liveColmn.hasSubColumn = selectedColumn.hasSubColumn;
                        liveColmn.setKeyword(selectedColumn.keyword);
                        liveColmn.setFullNodeName(selectedColumn.fullColumn);
                        i.setClass(context, com.torberio.activity.home.ui.service.ServiceComonActivityK.class);
                        args.putSerializable("column", liveColmn);
                        // 直播频道
                        args.putString("style", selectedColumn.columnStyle);//栏目的展示类型
                        args.putString("thisAttID", selectedColumn.columnID + "");//栏目ID
                        args.putString("columnName", selectedColumn.columnName);
                        i.putExtras(args);
                        startActivity(i);
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"直播\"}");
                        }
                    } else if ("政情".equals(selectedColumn.columnStyle)) {
                        // Passes thisAttID as an int and theParentColumnName, the same keys and
                        // types handleArguments reads.
                        i.setClass(context, HomePoliticalListActivity.class);
                        data.putInt("thisAttID", selectedColumn.columnID);
                        data.putString("theParentColumnName", selectedColumn.columnName);
                        i.putExtras(data);
                        startActivity(i);
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"政情\"}");
                        }
                    } else if ("服务".equals(selectedColumn.columnStyle) || "服务分类".equals(selectedColumn.columnStyle) || "问答+".equals(selectedColumn.columnStyle) || "话题+".equals(selectedColumn.columnStyle)) {
                        // Four styles share ServiceComonActivityK. It receives a reduced Column
                        // plus topicDetailType and the style string, which it uses to choose its
                        // content.
                        Column serviceColumn = new Column();
                        serviceColumn.setColumnId(selectedColumn.columnID);//栏目ID
                        serviceColumn.setColumnName(selectedColumn.columnName);//栏目名称
                        serviceColumn.setColumnStyle(selectedColumn.columnStyle);// 设置栏目的展示类型
                        serviceColumn.setColumnImgUrl(selectedColumn.imgUrl);
                        serviceColumn.setColumnType(selectedColumn.channelType);
                        i.setClass(context, com.torberio.activity.home.ui.service.ServiceComonActivityK.class);
                        data.putSerializable("column", serviceColumn);
                        data.putInt("topicDetailType", selectedColumn.getTopicDetailType());
                        // 服务栏目
                        data.putString("style", selectedColumn.columnStyle);//栏目的展示类型
                        data.putString("thisAttID", selectedColumn.columnID + "");//栏目ID
                        data.putString("columnName", selectedColumn.columnName);//栏目名称
                        i.putExtras(data);
                        startActivity(i);
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"服务\"}");
                        }
                    } else if ("问政".equalsIgnoreCase(selectedColumn.columnStyle)) {
                        data.putString("columnName", selectedColumn.columnName);//栏目名称
                        data.putBoolean("isMyPolitical", false);
                        data.putSerializable("column", selectedColumn);
                        i.putExtras(data);
                        i.setClass(context, MyPoliticalListActivity.class);
                        context.startActivity(i);
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"问政\"}");
                        }
                    } else if ("话题详情".equals(selectedColumn.columnStyle)) {

                        // topicDetailID comes from the keyword JSON. If the key is missing or the
                        // text is not JSON, the exception is printed and news_id stays out of the
                        // bundle. This branch sends no stats event.
                        if (!StringUtils.isEmpty(selectedColumn.keyword)) {
                            try {
                                data.putInt("topicDetailType", selectedColumn.topicDetailType);
                                data.putInt("news_id", new JSONObject(selectedColumn.keyword).getInt("topicDetailID"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        data.putString("news_title", "");
                        data.putInt("isAskPlus", 1);
                        data.putSerializable("column", Column.NewColumn2ColumnBean(selectedColumn));
                        data.putString("article_type", 103 + "");
                        i.putExtras(data);
                        i.setClass(context, TopicDetailActivity.class);
                        context.startActivity(i);

                    } else if ("关联订阅".equals(selectedColumn.columnStyle)) {
                        // colSubType picks the target: 1 subscription list, 2 home more list, 3
                        // more page, 4 detail page. The values are tested one by one, and the
                        // intent is started only when one of them set its target.
                        if (selectedColumn.colSubType == 1) {//订阅号
                            i.setClass(getActivity(), SubListActivityK.class);
                            Column column = ExchangeColumnBean.exchangeNewColumn(selectedColumn);
                            column.columnId = Integer.valueOf(selectedColumn.getColSubRelID());
                            data.putSerializable("column", column);
                            i.putExtras(data);
                        }
                        if (selectedColumn.colSubType == 2) {//订阅列表
                            i.setClass(getActivity(), SubHomeMoreActivityK.class);
                            i.putExtra("click_from", "service_h5");
                            i.putExtra("cid", selectedColumn.colSubRelID + "");
                            i.putExtra("columnName", selectedColumn.columnName);
                        }
                        if (selectedColumn.colSubType == 3) {//订阅块
                            i.setClass(getActivity(), SubMoreActivity.class);
                            i.putExtra("column", selectedColumn);
                            i.putExtra("click_from", "service_h5");
                            i.putExtra("cid", selectedColumn.getColSubRelID() + "");
                            i.putExtra("columnName", selectedColumn.columnName);
                        }
                        if (selectedColumn.colSubType == 4) {//订阅详情页
                            if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                                i.setClass(getActivity(), SubDetailActivityK.class);
                            } else {
                                i.setClass(getActivity(), NewSubDetailActivityK.class);
                            }
                            i.putExtra("click_from", "service_h5");
                            i.putExtra("cid", selectedColumn.getColSubRelID() + "");
                            i.putExtra("columnName", selectedColumn.columnName);
                            // A non-null image URL gets a 480x480 fill-resize query. GIF URLs,
                            // matched by either case of the extension, skip the WebP format step
                            // that all other URLs get.
                            i.putExtra("logourl", selectedColumn.imgUrl != null ? selectedColumn.imgUrl.toString() + ((selectedColumn.imgUrl.toString().endsWith(".gif") || selectedColumn.imgUrl.toString().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp") : null);
                        }
                        if (i.getComponent() != null) {
                            getActivity().startActivity(i);
                        }
                        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                            if (statsPresenter == null)
                                statsPresenter = new ClientInfoUploader();
                            statsPresenter.uploadIfAgreed("news_page_click", "{\"news_id\":\"" + selectedColumn.getColumnID() + "\",\"category_column_source\":\"订阅号\"}");
                        }

                    }

                }
            });
        }

    }

    @Override
    public void onColumnsLoaded(ColumnsResponse response) {
        // Presenter callback for loadServiceColumns; the whole grid is rebuilt from this response.
        setupView(response);
    }

    @Override
    public void showLoading() {

        // Copies the configured theme color before tinting the spinner; dialogColor is an
        // inherited field.
        theme.themeColor = app.configresponse.theme.themeColor;
        if (contentInitProgressbar != null) {
            contentInitProgressbar.setIndicatorColor(dialogColor);
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        setErrorVisible(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    /**
     * Showing the error hides the spinner and the list, and grays the error image in gray themes.
     * Clearing it shows the spinner and the list, which onClick does right before a reload.
     */
    public void setErrorVisible(boolean isError) {
        if (isError) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1) {
                GrayUtils.setGray(errorIv);
            }
            wwHomeService.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            wwHomeService.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({
            R.id.layout_error
    })
    public void onClick(View v) {
        // Fast repeat taps are ignored; a retry clears the error, shows loading and requests the
        // children again with attId.
        if (ClickGuard.isFastClick()) return;
        switch (v.getId()) {
            case R.id.layout_error:
                setErrorVisible(false);
                columnPresenter.loadServiceColumns(attId);
                break;
        }
    }

    @Override
    public void showError(String errorMsg) {
        setErrorVisible(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        columnPresenter.cancelRequests();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming shown again runs the same access, load and header-shift logic as a
        // page-visibility change.
        if (!hidden) {
            onUserVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restricted columns repeat onUserVisible's checks. For open columns the load depends only
        // on isDirty and selection, so once setupView sets isDirty, resume does not reload.
        if (currentColumn != null && currentColumn.accessType != 0) {

            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
            if (firstVisible) {
                if (app.isLogins) {
                    setRestrictErrorVisible(false);
                    if (!hasColumnLoaded) {
                        if (!isDirty && isFragmentSelected(getParentFragment())) {
                            columnPresenter.loadServiceColumns(attId);
                        }
                    }
                } else {
                    setRestrictErrorVisible(true);
                }
            } else {
                setRestrictErrorVisible(true);
            }
        } else {
            if (!isDirty && isFragmentSelected(getParentFragment())) {
                columnPresenter.loadServiceColumns(attId);
            }
        }
    }

    @Override
    public void onSignBeanLoaded(CiticbankSignBean signBean) {
        // 小程序权限签名
        try {
            // The sign result is appended to the selected column's path as query parameters.
            // Example: path pages/a with body E and sign S becomes pages/a?encryptBody=E&sign=S.
            // It reads selectedColumn as set by the tap; any exception is printed and nothing
            // opens.
            String newPath = selectedColumn.linkmpPath + "?encryptBody=" + signBean.getEncryptBody() + "&sign=" + signBean.getSign();
            String mppath = selectedColumn.linkmpPath;
            // 跳到小程序
            if (!ReaderApplication.getInstace().isAgreePrivacy) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showPrivacyDialog();
                    ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                        @Override
                        public void onPrivacyResult(boolean isAgree) {
                            ((BaseActivity) activity).materialPrivacyDialog = null;
                            if (isAgree) {
                                ((BaseActivity) activity).initSDKMethod();
                                ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                            }
                        }
                    });
                }
            } else {
                ShareHelper.openMiniProgram(activity, context, selectedColumn.columnName, selectedColumn.linkmpUserName, newPath);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Grid adapter over the fragment's columns list; span, theme and click listener are read from
     * the enclosing fragment at create and bind time.
     */
    public class MyRecylerViewAdapter extends RecyclerView.Adapter<MyRecylerViewAdapter.MyViewHolder> {

        private OnItemClickListener onItemClickListener = null;

        public MyRecylerViewAdapter(ArrayList<NewColumn> columns) {
            // Points the fragment's field at the given list; setupView passes that same field, so
            // the list object does not change.
            HomeServiceFragment.this.columns = columns;
        }

        @Override
        public void onBindViewHolder(@androidx.annotation.NonNull MyViewHolder holder, int position) {

            // Only dark mode sets a background here; otherwise the item keeps the background from
            // its layout.
            if (app.isDarkMode) {
                //适配暗黑模式
                holder.parent_layout.setBackground(getResources().getDrawable(R.drawable.selector_home_service_item_bg_dark));
            }

            NewColumn column_entity = columns.get(position);

            if (column_entity != null) {
                String imgUrl = column_entity.imgUrl;

                // The placeholder is chosen on each bind: the two-column layout uses one cached
                // file and fallback drawable, other spans use another. A cached file is decoded
                // only when the theme names a placeholder image and the file exists.
                if (columnsPerRow == 2) {
                    if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.imageDir
                            + "/bitmap_md169.png").exists()) {
                        placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir
                                + "/bitmap_md169.png"));
                    } else {
                        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
                    }
                } else {
                    if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.imageDir
                            + "/bitmap_md11.png").exists()) {
                        placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageDir
                                + "/bitmap_md11.png"));
                    } else {
                        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11);
                    }
                }


                // Glide loads the image only when the URL is non-empty and theme.isWiFi is true;
                // otherwise only the placeholder shows. Gray themes get the gray filter right
                // after the load starts.
                if (!StringUtils.isEmpty(imgUrl) && theme.isWiFi) {
                    ((RequestBuilder) Glide.with(context).load(imgUrl).placeholder(placeholderDrawable)).into(holder.homeServiceGriditemImage);

                    if (theme.themeGray == 1)
                        GrayUtils.setGray(holder.homeServiceGriditemImage);
                } else
                    holder.homeServiceGriditemImage.setImageDrawable(placeholderDrawable);

                holder.homeServiceGriditemTitle.setText(column_entity.columnName);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            // The view type is ignored; the layout follows columnsPerRow when the holder is
            // created, two columns, three columns, or the default for anything else.
            MyViewHolder myViewHolder = null;
            View view = null;
            // 自定义布局，在这里充了之后，直接在给布局赋值就行了
            if (columnsPerRow == 2) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.home_service_grid_item_tow, arg0,
                                false);
                com.galvovex.common.util.Logger.d(logTag, logTag + "-onCreateViewHolder-" + 0);

            } else if (columnsPerRow == 3) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.home_service_grid_item3, arg0,
                                false);
                com.galvovex.common.util.Logger.d(logTag, logTag + "-onCreateViewHolder-" + 1);

            } else {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.home_service_grid_item, arg0,
                                false);
                com.galvovex.common.util.Logger.d(logTag, logTag + "-onCreateViewHolder-" + 1);
            }

            myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @BindView(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;
            @BindView(R.id.parent_layout)
            LinearLayout parent_layout;

            public MyViewHolder(View arg0) {
                super(arg0);
                // ButterKnife.bind runs the generated binding that fills the three view fields,
                // and the whole item view becomes the click target.
                ButterKnife.bind(this, arg0);
                arg0.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the item's current position in the adapter, which
                    // the fragment uses to index columns.
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list; setupView always passes a non-null one.
            return columns == null ? 0 : columns.size();
        }


    }
}
