/*
 * Shows a two-page social feed pager, with square and follow pages or latest and hottest pages on
 * a detail page, plus a floating ad, create, publish and share buttons and a notice for restricted
 * columns. handleArguments reads the settings. initViews then registers for EventBus, loads the
 * create-module label and either builds the pages or shows the restriction notice. onUserVisible,
 * which onHiddenChanged also calls, repeats the access check each time the fragment is shown
 * again. setupPages creates the child fragments only while the fragments list is empty. The page
 * listener keeps the tab styles, the share button and the host activity's pull-to-refresh in step
 * with swiping.
 */
package com.torberio.activity.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.DataCallback;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.RecSocialListBean;
import com.torberio.activity.socialHub.bean.SocialDetailBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the pager's page-change listener in setupViewPager, so the three page
 * callbacks below drive tab styling and refresh toggling.
 */
public class SocialHubPagerFragment extends AppBaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;

    /**
     * Holds the last type-11 ad accepted by the ad loop in setupPages. While it is null, a tap on
     * the floating image does nothing.
     */
    ColumenAdvBean.ListBean floatingAdv;
    int advWidth = 0;
    private ColumnPagerAdapter pagerAdapter;
    /**
     * tabTitles and fragments are both passed to the pager adapter. An empty fragments list is the
     * signal that setupPages has not built the pages yet.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The page to select. setupViewPager lowers it to the last valid index before applying it.
     */
    private int currentPosition = 0;
    boolean isHomeScroll = false;
    boolean isFloatAdv = false;
    @BindView(R.id.create_social)
    ImageView create_social;
    @BindView(R.id.publish_social)
    ImageView publish_social;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;

    /**
     * 限制栏目相关错误文字
     */
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.create_social_name)
    TextView create_social_name;
    private SocialHubHelper shareHelper;
    private String createName;
    private NewColumn column;
    boolean isRestricted = false;
    //滑动开关
    boolean isSwipeEnabled = true;

    /**
     * With this constructor the header-related fields keep their defaults: null views and a
     * headerOffset of 0.
     */
    public SocialHubPagerFragment() {

    }

    @BindView(R.id.error_layout)
    LinearLayout layoutError;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    private String isShowIcon;
    /**
     * 显示类型
     */
    private String showType;

    @BindView(R.id.square_tv)
    TextView square_tv;
    @BindView(R.id.follow_tv)
    TextView follow_tv;
    private boolean isLvOneColumn;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;
    @BindView(R.id.share_social)
    ImageView share_social;
    private String aid;
    //是否是专栏详情页面
    private boolean isSocialDetailPage;

    /**
     * The views and the offset are stored only when a toolbar is given. Otherwise every one of
     * them stays null and headerOffset stays 0.
     */
    public SocialHubPagerFragment(Toolbar toolbar, LinearLayout layoutV, View viewX, LinearLayout layoutW, View viewY, int headerOffset, View viewZ) {
        if (toolbar != null) {
            this.layoutW = layoutW;
            this.layoutV = layoutV;
            this.viewX = viewX;
            this.toolbar = toolbar;
            this.viewY = viewY;
            this.headerOffset = headerOffset;
            this.viewZ = viewZ;
        }
    }

    int headerOffset = 0;
    LinearLayout layoutW;
    LinearLayout layoutV;
    View viewX;
    Toolbar toolbar;
    View viewY;
    View viewZ;

    /**
     * Builds the pages once and then, on every call, may request the floating ad and sets the
     * visibility or gray style of the action buttons. Calling it again after the pages exist does
     * not recreate them.
     */
    private void setupPages() {
        if (fragments.size() == 0) {
            // Highlights the first tab and forces the top bar visible before any page exists. On a
            // detail page the top bar is hidden again after the pager is set up.
            updateTabStyles(0);
            if (isSocialDetailPage) {
                tabTitles.add("最新");
                tabTitles.add("最热");
            } else {
                tabTitles.add(getResources().getString(R.string.social_square_tv));
                tabTitles.add(getResources().getString(R.string.social_follow_tv));
            }
            // Uses the waterfall layout only when the host is a SocialDetailsActivity that reports
            // it. Any other host gets the plain list.
            boolean isWaterFallsList = false;
            if (activity instanceof SocialDetailsActivity) {
                //设置专栏详情瀑布流 保持一致
                isWaterFallsList = ((SocialDetailsActivity) activity).isWaterFallsList();
            }
            // showType "1" builds only the square page, "2" only the follow page, and "-1" or "0"
            // both; handleArguments defaults it to "-1". With "2" alone, followFragment sits at
            // pager index 0.
            if ("1".equals(showType) || "-1".equals(showType) || "0".equals(showType)) {
                if (isWaterFallsList) {
                    squareFragment = new SocialWaterfallsListFragment();
                } else {
                    squareFragment = new SocialHubListFragment();
                }
                Bundle tabBundle1 = new Bundle();
                tabBundle1.putInt("thisAttID", -1);
                // The list type tells the child which feed to load: 0 for square and 1 for follow,
                // or 2 and 3 on a detail page.
                tabBundle1.putInt("listType", isSocialDetailPage ? 2 : 0);
                tabBundle1.putString("aid", aid);
                tabBundle1.putInt("categoryID", categoryId);
                tabBundle1.putBoolean("isSocialDetailPage", isSocialDetailPage);
                squareFragment.setArguments(tabBundle1);
                fragments.add(squareFragment);
            }
            if ("2".equals(showType) || "-1".equals(showType) || "0".equals(showType)) {
                if (isWaterFallsList) {
                    followFragment = new SocialWaterfallsListFragment();
                } else {
                    followFragment = new SocialHubListFragment();
                }
                Bundle tabBundle2 = new Bundle();
                tabBundle2.putInt("thisAttID", -1);
                tabBundle2.putInt("listType", isSocialDetailPage ? 3 : 1);
                tabBundle2.putString("aid", aid);
                tabBundle2.putInt("categoryID", categoryId);
                tabBundle2.putBoolean("isSocialDetailPage", isSocialDetailPage);
                followFragment.setArguments(tabBundle2);
                fragments.add(followFragment);
            }
            setupViewPager(fragments);

            if (isSocialDetailPage) {
                top_layout.setVisibility(View.GONE);
            }
        }
        // Requests the floating ad only when ads are enabled for this column and the image is not
        // yet visible. A call that comes after the image has been shown skips the request.
        if (isFloatAdv && column != null && imgFloatingHomeMsg.getVisibility() != View.VISIBLE) {


            new ColumnAdvLoader().loadWindowAdv(column.columnID + "", new DataCallback<String>() {

                @Override
                public void onSuccess(String result1, String desc) {
                    if (result1 != null) {
                        ColumenAdvBean advBean = ColumenAdvBean.objectFromData(result1);
                        if (advBean.getSuccess()) {
                            List<ColumenAdvBean.ListBean> listBeans = advBean.getList();
                            for (int i = 0; i < listBeans.size(); i++) {
                                ColumenAdvBean.ListBean advItem = listBeans.get(i);
                                // Only type 11 items count as the floating ad. Items with link
                                // type 4 are skipped when the config has userContribute 0. The
                                // loop keeps going, so each later match replaces floatingAdv and
                                // reloads the image, and the last match wins.
                                if (advItem.getType() == 11) {
                                    if (app.configresponse != null && advItem.getAdLinkType() == 4) {
                                        if (app.configresponse.userContribute == 0) {
                                            continue;
                                        }
                                    }
                                    floatingAdv = advItem;
                                    String imgUrlF = floatingAdv.getImgUrl();
                                    // The success callback reports the loaded image width, which
                                    // is stored in advWidth.
                                    loadOssImage(imgUrlF, imgFloatingHomeMsg, new ResultCallback<Integer>() {
                                        @Override
                                        public void onSuccess(Integer width) {
                                            advWidth = width;
                                        }

                                        @Override
                                        public void onError(Integer o) {

                                        }

                                        @Override
                                        public void onStart() {

                                        }
                                    });


                                }

                            }

                        }

                    }
                }

                @Override
                public void onFailure(String errorMsg, String message) {
                }

            });
            // The listener is set right away, before the ad request returns, so the null check
            // covers taps that happen before any ad has loaded or when no item matched.
            imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (floatingAdv != null) {
                        ArticleNavigator.openAdvItem(activity, floatingAdv);
                    }
                }
            });
        }
        // On a detail page, publish and create are removed from the layout, while share is made
        // INVISIBLE so it still takes up its space. Elsewhere the three buttons are grayed when
        // gray mode is on.
        if (isSocialDetailPage) {
            publish_social.setVisibility(View.GONE);
            create_social.setVisibility(View.GONE);
            share_social.setVisibility(View.INVISIBLE);
        } else {
            if (app.isOneKeyGray) {
                GrayUtils.setGray(publish_social);
                GrayUtils.setGray(create_social);
                GrayUtils.setGray(share_social);
            }
        }
    }

    /**
     * @param position 选中的标签位置
     */
    private void updateTabStyles(int position) {
        // Position 0 styles the square tab as selected and 1 the follow tab. Any other value
        // leaves both tabs unselected. The top bar is made visible every time.
        if (top_layout.getVisibility() != View.VISIBLE) {
            top_layout.setVisibility(View.VISIBLE);
        }
        // The tint adds an alpha prefix to the theme color. For a six-digit color such as
        // "#3F51B5" this gives "#103F51B5", which is the same color at alpha 0x10, about 6
        // percent. Gray mode uses fixed "#DCDCDC" instead.
        final int cursor1Color = app.isOneKeyGray ? Color.parseColor("#DCDCDC") : Color.parseColor(theme.themeColor.replace("#", "#10"));
        // Both backgrounds have 4dp rounded corners. The unselected one matches the page
        // background: the dark item color in dark mode, white otherwise.
        GradientDrawable defalutDrawable = DrawableUtils.getRoundDrawable(DensityUtils.dip2px(context, 4), app.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE, true, 0);
        GradientDrawable selectDrawable = DrawableUtils.getRoundDrawable(DensityUtils.dip2px(context, 4), cursor1Color, true, 0);

        int unselectColor = Color.BLACK;
        if (app.isDarkMode) {
            unselectColor = getResources().getColor(R.color.title_text_color_dark);
        }
        // Selected text uses dialogColor. Unselected text is black, or the dark title color in
        // dark mode.
        final int selectColor = dialogColor;
        if (square_tv != null) {
            square_tv.setBackground(position == 0 ? selectDrawable : defalutDrawable);
            square_tv.setTextColor(position == 0 ? selectColor : unselectColor);
        }
        if (follow_tv != null) {
            follow_tv.setBackground(position == 1 ? selectDrawable : defalutDrawable);
            follow_tv.setTextColor(position == 1 ? selectColor : unselectColor);
        }

    }

    public Fragment squareFragment;
    public Fragment followFragment;


    /**
     * The adapter is given the same lists this fragment fills. setupPages calls this only inside
     * its empty-list check, so after pages are built the page listener is not added again.
     */
    private void setupViewPager(ArrayList<Fragment> fragments) {
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);//用于监听状态
        int maxLen = fragments.size();
        // Keeps the stored position inside the page count. For example, a stored position of 1
        // with only one page becomes 0.
        if (currentPosition >= maxLen) {
            currentPosition = maxLen - 1;
        }
        // Jumps without animation and also records the clamped value.
        setCurrentPosition(currentPosition, false);
    }

    /**
     * When show is true, the text differs for logged-in and logged-out users. The click listener
     * is attached only when the notice changes from hidden to visible.
     */
    private void showRestrictError(boolean show) {
        if (show) {
            //限制栏目提示文字，未登录版友和已登录版友显示的文字不同
            String restrictHint = (firstVisible || !app.isLogins) ? getResources().getString(R.string.column_restrict_hint) : getResources().getString(R.string.column_restrict_hint2);
            restrict_error_tv.setText(restrictHint);

            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (firstVisible || !app.isLogins) {
                            // A logged-in user whose pages already exist just hides the notice. If
                            // the account is loaded and the parent is selected, the pages are
                            // built. Otherwise the one-key login flow opens in detail mode. A tap
                            // does nothing when the group check failed and the user is logged in.
                            if (app.isLogins && fragments.size() > 0) {
                                showRestrictError(false);
                            } else {
                                //点击栏目区域，登录
                                if (app.isLogins && loadAccount() != null) {
                                    if (isFragmentSelected(getParentFragment())) {
                                        setupPages();
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    new OneKeyLoginManager(activity, context, bundle);
                                }
                            }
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

    @Override
    protected int getLayoutId() {
        return R.layout.social_hub_view_pager;
    }

    /**
     * Only waterfall children react. Each one gets both its categoryId field and a call to
     * setCategoryId with the same value.
     */
    public void setWaterfallPosition(int position) {
        if (squareFragment instanceof SocialWaterfallsListFragment) {
            ((SocialWaterfallsListFragment) squareFragment).categoryId = position;
            ((SocialWaterfallsListFragment) squareFragment).setCategoryId(position);
        }
        if (followFragment instanceof SocialWaterfallsListFragment) {
            ((SocialWaterfallsListFragment) followFragment).categoryId = position;
            ((SocialWaterfallsListFragment) followFragment).setCategoryId(position);
        }
    }

    /**
     * Read from the arguments, defaulting to 0, and handed to each child under "categoryID".
     */
    private int categoryId;

    /**
     * The two flags come from the bundle passed in, and the rest from getArguments(). Defaults
     * are: showType "-1" (both pages), aid "0", categoryID 0 and currentIndex 0.
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        isFloatAdv = bundle.getBoolean("isFloatAdv", false);
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        column = (NewColumn) getArguments().getSerializable("column");
        isShowIcon = getArguments().getString("isShowIcon");
        showType = getArguments().getString("showType", "-1");
        currentIndex = getArguments().getInt("currentIndex");
        categoryId = getArguments().getInt("categoryID", 0);
        isLvOneColumn = getArguments().getBoolean("isLvOneColumn", false);
        isSocialDetailPage = getArguments().getBoolean("isSocialDetailPage", false);
        aid = getArguments().getString("aid", "0");
    }

    /**
     * Registration is checked first so that a repeated initViews does not register twice. It is
     * paired with the unregister in onDestroy.
     */
    @Override
    protected void initViews() {
        //EventBus 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //动态更新模式状态
        olderVersionSwitch(null);

        //按背景模式扭转背景颜色
        if (app.isDarkMode) {
            parent_layout.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
        }

        // 获取当前点击index
        if (activity instanceof HomeActivity) {
            homeCurrentIndex = ((HomeActivity) (getActivity())).currentIndex;
        } else if (activity instanceof HomeActivity) {
            homeCurrentIndex = ((HomeActivity) (getActivity())).currentIndex;
        }

        //创建栏目名称
        if (StringUtils.isEmpty(createName)) {
            SocialHubPresenter socialHubPresenter = new SocialHubPresenter(context);
            socialHubPresenter.loadSocialDetail("0", new ResultCallback<SocialDetailBean>() {
                @Override
                public void onSuccess(SocialDetailBean result) {
                    if (result != null) {
                        RecSocialListBean info = result.info;
                        if (info != null && !StringUtils.isEmpty(info.createModuleName)) {
                            if (StringUtils.isEmpty(createName)) {
                                createName = result.info.createModuleName;
                            }
                            if (!isSocialDetailPage) {
                                create_social_name.setText(createName);
                            } else {
                                create_social_name.setVisibility(View.GONE);
                            }
                        }
                    }

                }

                @Override
                public void onError(SocialDetailBean o) {
                    create_social_name.setVisibility(View.GONE);
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            if (!isSocialDetailPage) {
                create_social_name.setText(createName);
            } else {
                create_social_name.setVisibility(View.GONE);
            }
        }

        // A limit of 2 keeps every page alive, since setupPages creates at most two.
        vpNews.setOffscreenPageLimit(2);
        // vpNews must already be bound here, because setSlideEnabled uses it without a null check.
        setSlideEnabled(true);

        // Without a column, firstVisible keeps the value it already had.
        if (column != null) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (firstVisible) {
            if (isFragmentSelected(getParentFragment())) {
                setupPages();
            }
        } else {
            showRestrictError(true);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void lazyLoadData() {
        // Only logs. Pages are built from initViews and onUserVisible instead.
        Logger.d(logTag, logTag + "-onFirstUserVisible-");
    }

    /**
     * A column counts as restricted when accessType is not 0. If the group check passes and the
     * user is logged in, the notice is hidden and pages are built only if none exist and the
     * parent is selected. If the check passes but the user is logged out, or the check fails, the
     * notice is shown. An unrestricted column calls setupPages whenever the parent is selected,
     * and setupPages itself skips rebuilding.
     */
    @Override
    protected void onUserVisible() {
        boolean isRestrict = column != null && (column.accessType != 0);
        if (isRestrict) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (firstVisible) {
                if (app.isLogins) {
                    showRestrictError(false);
                    if (fragments.size() > 0 || !isFragmentSelected(getParentFragment())) {
                        return;
                    }
                    setupPages();
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            if (isFragmentSelected(getParentFragment())) {
                setupPages();
            }
        }
    }


    /**
     * Runs on the main thread for each mode-switch event and once directly from initViews. The
     * sizes are 18 in older-version mode and 14 otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonParams.OlderVersionSwitchEvent olderVersionSwitchEvent) {
        //更新标题大小
        square_tv.setTextSize(app.olderVersion ? 18 : 14);
        follow_tv.setTextSize(app.olderVersion ? 18 : 14);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Treats being shown again like becoming visible, so access and pages are checked again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        }
    }


    /**
     * State 0 is the idle state. When swiping stops, the host's swipe refresh is turned back on,
     * but only if the host allows refreshing.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(logTag, logTag + "-onPageScrollStateChanged-");
        if (state == 0 && activity instanceof SocialDetailsActivity
                && ((SocialDetailsActivity) activity).isEnableRefresh) {
            ((SocialDetailsActivity) activity).swiperefresh.setEnabled(true);
        }
    }

    /**
     * Any non-zero offset means a horizontal swipe is in progress, so the host's pull-to-refresh
     * is turned off until the idle state.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        Logger.d(logTag, logTag + "-onPageScrolled-");
        if (v != 0 && activity instanceof SocialDetailsActivity
                && ((SocialDetailsActivity) activity).isEnableRefresh) {
            ((SocialDetailsActivity) activity).swiperefresh.setEnabled(false);
        }
    }


    /**
     * A detail host draws its own tabs, so styling is handed to it. On a non-detail page, share is
     * hidden on index 1 and shown on the other index.
     */
    @Override
    public void onPageSelected(int position) {
        Logger.d(logTag, logTag + "-onPageSelected-news-columns-position-" + position);

        if (activity instanceof SocialDetailsActivity) {
            ((SocialDetailsActivity) activity).updateTabLayoutViews(position);
        } else {
            updateTabStyles(position);
        }
        if (!isSocialDetailPage) {
            share_social.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }


    private int currentIndex;
    private int homeCurrentIndex;

    /**
     * The tab taps restyle the tabs and move the pager, which then fires onPageSelected as well.
     * The error layout re-runs setupPages. Create and publish open the login flow when logged out;
     * otherwise they open their screen only if the mute check allows it.
     */
    @OnClick({R.id.error_layout, R.id.square_tv, R.id.create_social, R.id.publish_social, R.id.share_social, R.id.follow_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.square_tv:
                updateTabStyles(0);
                if (vpNews != null) {
                    vpNews.setCurrentItem(0);
                }
                break;
            case R.id.follow_tv:
                updateTabStyles(1);
                if (vpNews != null) {
                    vpNews.setCurrentItem(1);
                }
                break;
            case R.id.error_layout:
                setupPages();
                break;
            case R.id.create_social:
                if (!app.isLogins) {
                    new OneKeyLoginManager(activity, context, null);
                    return;
                }
                ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean allow) {
                        if (allow) {
                            //检查禁言状态
                            Intent intent1 = new Intent(context, CreateSocialActivity.class);
                            intent1.putExtra("title", createName);
                            startActivity(intent1);
                        }
                    }
                });

                break;
            case R.id.publish_social:
                if (!app.isLogins) {
                    new OneKeyLoginManager(activity, context, null);
                    return;
                }
                ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean allow) {
                        if (allow) {
                            //检查禁言状态
                            Intent intent = new Intent(context, PublishDynamicSocialActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                break;
            case R.id.share_social:
                if (shareHelper == null) {
                    shareHelper = new SocialHubHelper();
                }
                // Without a column the share uses empty title and description strings.
                String shareTitle = "";
                String desc = "";
                if (column != null) {
                    shareTitle = column.columnName;
                    desc = column.description;
                }
                shareHelper.shareSquare(context, shareTitle, "", aid, shareTitle, desc);
                break;
        }
    }


    @Override
    public void showError(String error) {
        ToastUtils.show(error);
    }

    /**
     * The position is stored even when the pager is not bound, so a later setupViewPager applies
     * it.
     */
    public void setCurrentPosition(int currentPosition, boolean animation) {
        Logger.d(logTag, logTag + "-setCurrentPosition-" + currentPosition);
        if (vpNews != null) {
            vpNews.setCurrentItem(currentPosition, animation);
        }

        this.currentPosition = currentPosition;
    }

    /**
     * Sliding and child scrolling are always set to opposite states: enabling swipe allows child
     * scroll, and disabling it stops child scroll.
     */
    public void setSlideEnabled(boolean isSwipeEnabled) {
        vpNews.setSlide(isSwipeEnabled);
        vpNews.setStopChildScroll(!isSwipeEnabled);
    }

}
