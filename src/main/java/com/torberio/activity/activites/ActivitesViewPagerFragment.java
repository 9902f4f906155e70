/*
 * Shows activity lists as pages of a ViewPager, driven either by a column's activity groups or by
 * two fixed "mine" tabs. In column mode, handleArguments reads the column, and initViews or
 * onUserVisible checks the user's access. If access is allowed and the parent fragment is
 * selected, loadActivitesData requests a floating ad and asks ActivitesPresenter for the group
 * list. The presenter answers through getActivitesGroup, which builds the radio tab strip, one
 * child list fragment per group and the pager adapter, once while the fragment list is empty. Tab
 * clicks move the pager, and page changes click the matching tab, so both stay in step. When the
 * column is restricted or the user is not logged in, an overlay offers login or a retry instead.
 */
package com.torberio.activity.activites;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.activites.bean.ActivitesDetailsBean;
import com.torberio.activity.activites.bean.ActivitesGroupBean;
import com.torberio.activity.activites.bean.ActivitesListBean;
import com.torberio.activity.activites.bean.ActivitesSataBean;
import com.torberio.activity.activites.callback.ActivitesView;
import com.torberio.activity.activites.presenter.ActivitesPresenter;
import com.torberio.activity.activites.ui.MyActivitesContainerActivity;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.adv.bean.NoOneFloatingAdvBean;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.digital.DataCallback;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.ScrollFloatinigButton;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Listens to its own pager's page changes and receives the presenter's results through
 * ActivitesView. Of those results, only getActivitesGroup and showError do any work here.
 */
public class ActivitesViewPagerFragment extends AppBaseFragment implements ViewPager.OnPageChangeListener, ActivitesView {

    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;

    //栏目布局
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.top_scroll_view)
    HorizontalScrollView top_scroll_view;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.adv_layout)
    com.torberio.activity.widget.ScrollFloatinigButton adv_layout;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.political_group_layout)
    RadioGroup political_group_layout;
    /**
     * Rebuilt by each setupViewPager call over the current fragments and tabTitles lists.
     */
    private ColumnPagerAdapter pagerAdapter;

    private String showIcon;
    private NewColumn column;
    private int currentIndex;
    private int parentColumnId;
    private int homeCurrentIndex;
    private boolean isLvOneColumn;
    private ActivitesPresenter activitesPresenter;
    private boolean hideReadCount;
    /**
     * The value "0" selects column mode. handleArguments falls back to "0" when the argument is
     * absent, and any other value gives the fixed "mine" tabs.
     */
    private String mineFlag;
    /**
     * Id of the tab last handled by a click. Tab ids equal their page index, and the starting
     * value 0 matches the first tab, which is created checked.
     */
    private int selectedTabId;
    /**
     * Set once group data arrives, or immediately in "mine" mode, so onUserVisible does not
     * request the groups again for an unrestricted column.
     */
    private boolean hasLoaded;

    /**
     * The hint text depends on whether a logged-in user lacks group access (hint2) or not (hint).
     * The listener is attached only when the overlay turns visible. It reads firstVisible, the
     * login state and fragments at click time, so it reflects the latest check. A logged-in user
     * without access gets no action from a click.
     */
    private void showColumnRestrictError(boolean show)  {

        if (show) {
            restrict_error_tv.setText(getResources().getString(!firstVisible && app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(v -> {
                    if (firstVisible || !app.isLogins) {
                        // A logged-in user with pages already built only needs the overlay hidden.
                        // A logged-in user with no pages loads them, but only while the parent
                        // fragment is selected. Anyone else is sent to the one-key login flow.
                        if (app.isLogins && fragments.size() > 0) {
                            showColumnRestrictError(false);
                        } else if (app.isLogins && loadAccount() != null) {
                            if (isFragmentSelected(getParentFragment()))
                                loadActivitesData();
                        } else {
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
     * The position is stored even when the pager is not bound yet, so that setupViewPager can
     * apply it later.
     */
    public void setCurrentPosition(int position, boolean anim) {
        Logger.d(logTag, logTag + "-setCurrentPosition-" + position);
        if (vpNews != null) {
            vpNews.setCurrentItem(position, anim);
        }
        currentPosition = position;
    }

    public void setSlideEnabled(boolean slide) {
        vpNews.setSlide(slide);
        vpNews.setStopChildScroll(!slide);
    }

    //adv 悬浮
    ColumenAdvBean.ListBean currentAdv;
    /**
     * Set from the ad's displayLocation. Because it is passed into child fragments when they are
     * created, children built before the ad response keep the old value.
     */
    private boolean showAdvTop = false;
    /**
     * Receives the integer that loadOssImage reports on success for the floating ad image.
     */
    int advCounter = 0;

    /**
     * getChildAt returns null for an index past the last button, for example when a single group
     * produced no buttons, and then nothing happens. A RadioButton passes the TextView check.
     * performClick both checks the button and runs its listener, which scrolls the strip and sets
     * the pager page.
     */
    private void selectTab(int i) {
        View targetButton = political_group_layout.getChildAt(i);
        if (targetButton != null && targetButton instanceof TextView) {
            targetButton.performClick();
        }
    }

    /**
     * Titles handed to ColumnPagerAdapter; buildTabButtons refills them from the group names.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Doubles as the "already built" marker: an empty list means the groups have not been turned
     * into pages yet.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private void setupViewPager(ArrayList<Fragment> fragments) {

        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);

        int themeGray = theme.themeGray;

        // Pulls a remembered position back inside the new page range. For example, with 3
        // fragments a stored position of 5 becomes 2.
        if (currentPosition > fragments.size()) currentPosition = fragments.size() - 1;
        setCurrentPosition(currentPosition, false);
    }

    private int currentPosition = 0;
    private int topCount = 0;
    boolean isHomeScroll = false;
    boolean isFloatAdv = false;
    boolean isPetsOneFloatAdv = false;
    boolean pendingFirstLoad = true;
    ObjectAnimator showAnimator = null;
    ObjectAnimator hideAnimator = null;
    int offsetY = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.actives_view_pager;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // These three flags are read in both modes. The column-specific arguments below are read
        // only in column mode.
        isFloatAdv = bundle.getBoolean("isFloatAdv", false);
        mineFlag = bundle.getString("activites_ismine", "0");
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
        if ("0".equalsIgnoreCase(mineFlag)) {
            column = (NewColumn) getArguments().getSerializable("column");
            showIcon = getArguments().getString("isShowIcon");
            currentIndex = getArguments().getInt("currentIndex");
            parentColumnId = getArguments().getInt("thisParentColumnId");
            isLvOneColumn = getArguments().getBoolean("isLvOneColumn",false);
            if (column != null) {
                topCount = column.topCount;
            }
            try {
                // The column keyword is read as JSON. For example, {"hideReadCount":1} sets
                // hideReadCount to true. Text that is not JSON, or JSON without that key, throws
                // and is caught, and the flag stays false.
                if (!StringUtils.isEmpty(column.keyword)) {
                    JSONObject jb = new JSONObject(column.keyword);
                    int hc = jb.getInt("hideReadCount");
                    if (1 == hc)
                        hideReadCount = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an empty list when the fragment is detached or has no context, so the caller then
     * binds an adapter with no pages. Otherwise it creates one child per group, in the same order
     * as the tab buttons.
     */
    private ArrayList<Fragment> createChildFragments(ArrayList<ActivitesGroupBean> chilrensList) {
        if (this.isDetached() || this.context == null) {
            return new ArrayList<>();
        }
        ArrayList<Fragment> list = new ArrayList<>();
        if (chilrensList != null && chilrensList.size() > 0) {
            for (int i = 0; i < chilrensList.size(); i++) {
                ActivitesGroupBean childColumn = chilrensList.get(i);
                ActivitesChildListFragment itemFragment;
                // The header-aware child constructor is used only when the fence-scroll setting is
                // on, this fragment is at childIndex 0 and the toolbar-header setting is "1".
                // Every other case uses the plain constructor with only the floating ad views.
                if (!app.configBean.FenceSetting.isScroll || childIndex != 0 || !app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    itemFragment = new ActivitesChildListFragment(imgFloatingHomeMsg, showAdvTop, adv_layout);
                } else {
                    itemFragment = new ActivitesChildListFragment(headerToolbar, headerLayout, headerView, secondHeaderLayout, anchorView, childIndex, tailView, imgFloatingHomeMsg, showAdvTop, adv_layout);
                }
                Bundle bundle1 = new Bundle();

                bundle1.putInt("thisAttID", childColumn.getId());
                bundle1.putBoolean("isFloatAdv",isFloatAdv);
                // Requires column to be set, which handleArguments does only in column mode.
                bundle1.putInt("cid", column.columnID);
                bundle1.putBoolean("isPetsOneFloatAdv",isPetsOneFloatAdv);
                bundle1.putString("activites_columnName", childColumn.getName());
                if (getActivity() instanceof HomeActivity) {
                    bundle1.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                } else if (getActivity() instanceof HomeActivity) {
                    bundle1.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                }
                // Matches the tab button id for the same group, so page index, tab id and child
                // index all agree.
                bundle1.putInt("currentViewpagerIndex", i);
                itemFragment.setArguments(bundle1);
                list.add(itemFragment);
            }
        }
        return list;
    }

    /**
     * The ad request runs only when floating ads are enabled and the floating image is not already
     * showing, so an ad that is on screen is not fetched again.
     */
    private void loadActivitesData() {
        //adv -show
        if (isFloatAdv && imgFloatingHomeMsg.getVisibility() != View.VISIBLE) {
            ColumnAdvLoader advTask = new ColumnAdvLoader();
            advTask.loadWindowAdv(column.columnID + "", new DataCallback<String>() {
                @Override
                public void onSuccess(String info, String method) {
                    if (info != null) {
                        ColumenAdvBean bean = ColumenAdvBean.objectFromData(info);

                        if (bean.getSuccess()) {
                            List<ColumenAdvBean.ListBean> listBeans = bean.getList();
                            // Only type 11 items are used. Link type 4 is skipped when user
                            // contributions are off. Each match overwrites currentAdv and reloads
                            // the image, so the last qualifying item in the list wins.
                            for (int i = 0; i < listBeans.size(); i++) {
                                ColumenAdvBean.ListBean mBean = listBeans.get(i);
                                if (mBean.getType() == 11) {
                                    if (app.configresponse != null && mBean.getAdLinkType() == 4 && app.configresponse.userContribute == 0)
                                        continue;
                                    currentAdv = mBean;
                                    showAdvTop = mBean.displayLocation == 1;
                                    String imgurl = currentAdv.getImgUrl();
                                    loadOssImage(imgurl, imgFloatingHomeMsg, new ResultCallback<Integer>() {
                                        @Override
                                        public void onSuccess(Integer result) {
                                            advCounter = result;

                                        }

                                        @Override
                                        public void onError(Integer result) {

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
                public void onFailure(String info, String method) {

                }
            });
            //ad -init
            adv_layout.showing = false;
            adv_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentAdv != null) {
                        ArticleNavigator.openAdvItem(activity, currentAdv);
                    }
                }
            });
        }

        // Created once and reused, so later retries go through the same presenter and column id.
        if(activitesPresenter == null){
            activitesPresenter = new ActivitesPresenter(context, this, column.columnID,app);
        }

        // Resetting the retry counter gives each user-triggered or visibility-triggered load a
        // fresh set of attempts.
        activitesPresenter.retryCount = 0;
        activitesPresenter.loadActivitesGroup();
    }

    private float touchStartX = 0f;
    private float touchStartY = 0f;

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void initViews() {
        Logger.d(logTag, logTag + "-initViewsAndEvents-");

        if(activity instanceof HomeActivity){
            homeCurrentIndex = ((HomeActivity)getActivity()).currentIndex;
        }else if(activity instanceof HomeActivity){
            homeCurrentIndex = ((HomeActivity)getActivity()).currentIndex;
        }

        applyToolbarPadding(isHomeScroll, headerToolbar, currentIndex, top_scroll_view);
        // Keeps up to two pages on each side of the current one alive, so neighbouring child lists
        // are not recreated on every swipe.
        vpNews.setOffscreenPageLimit(2);

        boolean isOwnTypeActivites = mineFlag != null && "0".equalsIgnoreCase(mineFlag);
        if(isLvOneColumn){
            setSlideEnabled(false);
            vpNews.setSlide2(true);
        }else{
            setSlideEnabled(false);
            vpNews.setSlide2(true);
        }

        if (isOwnTypeActivites) {
            splite_line.setVisibility(View.VISIBLE);
            if (column != null) {
                // If column is null, firstVisible keeps whatever value it already had.
                firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            }
            if (firstVisible) {
                // When the parent is not the selected fragment, loading waits for onUserVisible.
                if (isFragmentSelected(getParentFragment())) {
                    loadActivitesData();
                }
            } else {
                //无权限
                showColumnRestrictError(true);
            }
        } else {
            // "Mine" mode builds two fixed MyActivitesListFragment pages with no group id (-1).
            // The collectListOrMyActivitesList flag is 1 for the first page and 0 for the second.
            // No tab buttons are built here.
            splite_line.setVisibility(View.GONE);
            tabTitles.add("我报名的活动");
            tabTitles.add("我收藏的活动");
            Fragment fragment1 = new MyActivitesListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("thisAttID", -1);
            bundle1.putString("activites_columnName", tabTitles.get(0));
            bundle1.putInt("currentViewpagerIndex", 0);
            bundle1.putInt("collectListOrMyActivitesList", 1);
            fragment1.setArguments(bundle1);
            fragments.add(fragment1);
            Fragment fragment2 = new MyActivitesListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("thisAttID", -1);
            bundle2.putString("theParentColumnName", tabTitles.get(1));
            bundle2.putInt("currentViewpagerIndex", 1);
            bundle2.putInt("collectListOrMyActivitesList", 0);
            fragment2.setArguments(bundle2);
            fragments.add(fragment2);
            setupViewPager(fragments);
            // Marked as loaded at once so that onUserVisible never starts a group request in this
            // mode.
            hasLoaded = true;
        }
    }

    protected void onFirstUserVisible() {
        Logger.d(logTag, logTag + "-onFirstUserVisible-");

    }

    Toolbar headerToolbar;
    LinearLayout headerLayout, secondHeaderLayout;
    View headerView;
    View tailView;
    int childIndex = 0;

    View anchorView;

    /**
     * The header views are stored only when a toolbar is given. They are later forwarded to the
     * header-aware child fragment.
     */
    public ActivitesViewPagerFragment(Toolbar mToolbar, LinearLayout layout, View view, LinearLayout secondLayout, View anchorView,int index,View tailView) {
        if (mToolbar != null) {
            this.secondHeaderLayout = secondLayout;
            this.headerLayout = layout;
            this.headerView = view;
            this.headerToolbar = mToolbar;
            this.anchorView = anchorView;
            this.childIndex = index;
            this.tailView = tailView;
        }
    }

    /**
     * Leaves all header views null and childIndex 0, so children get the header-aware constructor
     * only if the config conditions hold.
     */
    public ActivitesViewPagerFragment() {
    }

    /**
     * For a restricted column (accessType other than 0), access is checked again on every show,
     * and the result updates firstVisible. With access and a login, the overlay hides and groups
     * load only if no pages exist and the parent is selected. With access but no login, or with no
     * access, the overlay shows. An unrestricted column in column mode loads once, while hasLoaded
     * is false.
     */
    @Override
    protected void onUserVisible() {
        applyZoomToolbarPadding(isHomeScroll, headerToolbar, currentIndex, top_scroll_view);
        if (column != null && column.accessType != 0) {
            if (firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID)) {
                if (app.isLogins) {
                    showColumnRestrictError(false);
                    if (fragments.size() > 0 || !isFragmentSelected(getParentFragment())) return;
                    loadActivitesData();
                    return;
                }
                //登陆
                showColumnRestrictError(true);
                return;
            }
            //无权限
            showColumnRestrictError(true);
            return;
        }
        if ("0".equalsIgnoreCase(mineFlag)) {
            if (!hasLoaded && isFragmentSelected(getParentFragment())) loadActivitesData();
        }
    }

    /**
     * Showing the fragment again after hide runs the same checks as becoming visible.
     */
    @Override
    public void onHiddenChanged(boolean thisHidden) {
        super.onHiddenChanged(thisHidden);
        if (!thisHidden) {
            onUserVisible();
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * The button id is the tab index i, which keeps selectedTabId, the pager position and
     * selectTab in step. The colour list gives dialogColor when checked, and a light or dark gray
     * otherwise depending on dark mode.
     */
    private RadioButton addTabButton(int i, String title,ActivitesGroupBean bean) {
        RadioButton tabButton = new RadioButton(context);
        tabButton.setId(i);
        tabButton.setTextSize(13);
        int[] colors = app.isDarkMode?new int[]{dialogColor, getResources().getColor(R.color.title_text_color_dark)}:
                new int[]{dialogColor, getResources().getColor(R.color.gray_999_light)};
        ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, colors);
        tabButton.setTextColor(colorStateList);
        tabButton.setButtonDrawable(null);
        tabButton.setGravity(Gravity.CENTER);
        tabButton.setText(title);
        int paddingH = DensityUtils.dp2px(context, 10f);
        int paddingV = DensityUtils.dp2px(context, 2f);
        tabButton.setPadding(paddingH, paddingV, paddingH, paddingV);
        RadioGroup.LayoutParams layoutParams = createTabLayoutParams(i == 0);
        tabButton.setLayoutParams(layoutParams);
        tabButton.setMinWidth(DensityUtils.dp2px(context,50));
        Drawable drawableR =DrawableUtils.createBackground(theme.themeGray, Color.parseColor("#FFDDDDDD"),0,context,4);
        tabButton.setBackground(drawableR);
        tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // 已选中的标签不再处理
               if (selectedTabId == tabButton.getId()) return;
               int index = i;
               int screenWidth = app.screenWidth;
               View button = political_group_layout.getChildAt(index);
               int buttonWidth = button.getWidth();
               // Scrolls the strip so the button's centre lands mid-screen. For example, with
               // screen width 1080, button left 900 and width 200, the scroll is 900 - (540 - 100)
               // = 460, which moves the centre from 1000 to 540.
               top_scroll_view.smoothScrollTo(button.getLeft() - (screenWidth / 2 - buttonWidth / 2), 0);

               selectedTabId = tabButton.getId();
                vpNews.setCurrentItem(i);
            }
        });
        // Only the first tab starts checked, matching the initial selectedTabId of 0 and page 0.
        if(tabButton.getId() == 0) {
            tabButton.setChecked(true);
        }
        political_group_layout.addView(tabButton, layoutParams);
        return tabButton;
    }

    /**
     * Titles are refilled for every group. Buttons and the strip appear only when there are at
     * least two groups. With one or zero groups, the strip and divider are hidden, and selectTab
     * then finds no button.
     */
    private void buildTabButtons(ArrayList<ActivitesGroupBean> chilrensList) {
        tabTitles.clear();
        for (ActivitesGroupBean c : chilrensList) {
            tabTitles.add(c.getName());
        }
        if(chilrensList.size() > 1){
            top_scroll_view.setVisibility(View.VISIBLE);
            for (int i = 0; i < chilrensList.size(); i++) {
                ActivitesGroupBean c = chilrensList.get(i);
                addTabButton(i, c.getName(),c);
            }
        }else{
            splite_line.setVisibility(View.GONE);
            top_scroll_view.setVisibility(View.GONE);
        }
    }

    // 创建新的 LayoutParams 对象
    private RadioGroup.LayoutParams createTabLayoutParams(boolean isFirst) {
        // Each tab is 25dp tall with a 14dp right margin. The first tab also gets a 14dp left
        // margin, so the strip has equal space at both ends.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 25));
        layoutParams.rightMargin = DensityUtils.dp2px(context, 14);
        if (isFirst) {
            layoutParams.leftMargin = DensityUtils.dp2px(context, 14);
        }
        return layoutParams;
    }

    /**
     * A null bean changes nothing. Switching isFloatAdv happens only under a NewsViewPagerFragment
     * parent. When the other floating ad is shown (isVs), this fragment's floating image is
     * hidden. Otherwise the image comes back only if an ad has already been loaded.
     * isPetsOneFloatAdv reaches child fragments only when they are created.
     */
    public void NoOneFloatingAdv(NoOneFloatingAdvBean mBean) {
        if (mBean != null) {
            if (mBean.isVs()) {
                if (getParentFragment() !=null && getParentFragment() instanceof NewsViewPagerFragment){
                    isFloatAdv = false;
                }
                isPetsOneFloatAdv = true;
                if(imgFloatingHomeMsg != null){
                    imgFloatingHomeMsg.setVisibility(View.GONE);
                }
            }else{
                if (getParentFragment() !=null && getParentFragment() instanceof NewsViewPagerFragment){
                    isFloatAdv = true;
                }
                isPetsOneFloatAdv = false;
                if (currentAdv != null) {
                    if(imgFloatingHomeMsg != null){
                        imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> activitesListBeanArrayList) {

    }

    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean activitesDetailsBean) {

    }

    @Override
    public void getActivitesSataData(ActivitesSataBean activitesSataBean) {

    }

    @Override
    public void getNextData(ArrayList<ActivitesListBean> activitesListBeanArrayList) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * A non-null list builds tabs, children and adapter only while fragments is empty, so repeated
     * callbacks add no duplicate tabs. An empty list leaves fragments empty, which lets a
     * restricted column request again on its next show. A null list shows the no-data error, whose
     * click retries through onViewClicked.
     */
    @Override
    public void getActivitesGroup(ArrayList<ActivitesGroupBean> activitesGroupBeanArrayList) {
        showColumnRestrictError(false);
        if (activitesGroupBeanArrayList != null) {
            hasLoaded = true;
            if (layoutError.getVisibility() == View.VISIBLE) {
                layoutError.setVisibility(View.GONE);
            }
            if (fragments == null || fragments.size() == 0) {
                buildTabButtons(activitesGroupBeanArrayList);
                fragments = createChildFragments(activitesGroupBeanArrayList);
                setupViewPager(fragments);
            }
        } else {
            layoutError.setVisibility(View.VISIBLE);
            viewErrorTv.setText(getResources().getString(R.string.activites_no_data));
            Logger.log("activites", "getActivitesGroup 没有活动分类数据");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tapping the error layout repeats the whole load, including the floating ad check and a reset
     * retry count.
     */
    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                loadActivitesData();
                break;
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        Logger.d(logTag, logTag + "-onPageScrolled-");
    }

    @Override
    public void onPageSelected(int position) {
        Logger.d(logTag, logTag + "-onPageSelected-news-columns-position-" + position);
        // Inside MyActivitesContainerActivity, page changes are reported to that activity.
        // Elsewhere, the tab strip follows the pager through selectTab.
        if (activity instanceof MyActivitesContainerActivity) {
            ((MyActivitesContainerActivity) activity).checkViewPager(position);
        } else {
            selectTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.d(logTag, logTag + "-onPageScrollStateChanged-");
    }
}
