/*
 * Shows a set of political question list pages in a ViewPager, with a strip of radio tabs above
 * it, and fills them from one of two server paths. When the parentColumnIsNews argument is set, a
 * SunColumnsPresenter fetches child columns and onSunColumns builds one tab and one page per
 * visible child, choosing the page type from the child's style string. Otherwise
 * PoliticalPresenter loads column settings and, when search is enabled, a catalog whose types
 * become tabs after a 全部 tab. Every builder appends to the shared titles and fragments lists and
 * then calls setupPager, while currentPosition tracks the shown page. A user-group access check
 * can replace loading with a restriction layer, and login events over EventBus resume an
 * ask-question flow that was started while logged out.
 */
package com.torberio.activity.political.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dm.mdstream.utils.StreamPageUtils;
import com.galvovex.common.util.Logger;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.torberio.activity.audio.ui.AudioListFragment;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.SunColumnsBean;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.column.presenter.SunColumnsPresenter;
import com.torberio.activity.column.view.SunColumnsView;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment2;
import com.torberio.activity.home.ui.BlankFragment;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.HomeBaoliaoFragment;
import com.torberio.activity.home.ui.HomeScoreMallFragment;
import com.torberio.activity.home.ui.HomeUserCenterFragment;
import com.torberio.activity.home.ui.UserCenterFragment2;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsWebViewFragment;
import com.torberio.activity.home.ui.political.HomePoliticalTabFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment;
import com.torberio.activity.home.ui.service.HomeServiceFragment2;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.political.model.PoliticalCatalogResponse;
import com.torberio.activity.political.model.PoliticalColumnsResponse;
import com.torberio.activity.political.model.PoliticalDetailsResponse;
import com.torberio.activity.political.model.PoliticalStatResponse;
import com.torberio.activity.political.presenter.PoliticalPresenter;
import com.torberio.activity.political.view.PoliticalListView;
import com.torberio.activity.smallVideo.fragment.SmallVideoFragment;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.torberio.activity.tvcast.ui.TvCastDetailsFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays four callback roles: a click listener for the error layer, the PoliticalListView that
 * PoliticalPresenter reports to, a page-change listener that keeps the tab strip in step with the
 * pager, and the SunColumnsView that receives child columns.
 */
public class AskPoliticalParentFragment extends AppBaseFragment implements View.OnClickListener, PoliticalListView, ViewPager.OnPageChangeListener, SunColumnsView {

    /**
     * Page titles handed to ColumnPagerAdapter together with fragments; each builder clears or
     * appends to it before calling setupPager.
     */
    private ArrayList<String> titles = new ArrayList();
    /**
     * Swiping is turned off in initViews, so pages change only through tab clicks and
     * setCurrentItem.
     */
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    /**
     * Restriction layer shown by showRestrictError when the column's access check fails or the
     * user is logged out.
     */
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    /**
     * Pages in tab order; getCurrentFragment and onUserInvisible read it, and only
     * setupCatalogFragments clears it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Created in initViews before any load starts; its requests are cancelled in onDestroy.
     */
    private PoliticalPresenter presenter;
    /**
     * Holds the account uid as text, or "-1" when no account is stored.
     */
    private String userId;
    /**
     * Host views received through the second constructor; they stay null with the no-argument
     * constructor.
     */
    LinearLayout tabLayout, headerLayout;
    Toolbar toolbar;
    @BindView(R.id.btn_search)
    ImageView btn_search;
    /**
     * Forwarded unchanged to child list fragments built in scroll-header mode.
     */
    View headerView, tabView;
    /**
     * Scroll-header mode needs headerMode 0, FenceSetting.isScroll and isShowToolsBarHeader equal
     * to "1"; only then are the host views passed to child pages.
     */
    int headerMode;
    /**
     * Read from arguments; together with FenceSetting.isScroll it makes initViews add top padding
     * under the host header.
     */
    boolean isHomeScroll;
    View topView;
    /**
     * The application object cast to ThemeData, which supplies themeColor and themeGray for the
     * ask button, tab backgrounds and the link URL.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Scrolled by a tab click so that the clicked tab sits in the middle of the screen.
     */
    @BindView(R.id.top_scroll_view)
    HorizontalScrollView top_scroll_view;
    /**
     * Container of the tab strip; hidden when there are no tabs and in landscape.
     */
    @BindView(R.id.group_parent_layout)
    LinearLayout group_parent_layout;
    @BindView(R.id.political_layout)
    RelativeLayout political_layout;
    /**
     * Radio id equals the tab's index, and onPageSelected clicks the child at the page index to
     * move the check mark.
     */
    @BindView(R.id.political_group_layout)
    RadioGroup political_group_layout;
    /**
     * Ask-question button; shown only on the settings path when not in "my" mode.
     */
    @BindView(R.id.tv_political_detail_i_take)
    TypefaceTextView tv_political_detail_i_take;
    /**
     * Divider under the tab strip; shown and hidden together with group_parent_layout.
     */
    @BindView(R.id.splie_line)
    View splie_line;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    private String columnName;
    /*问政、问答和我要提问用*/
    private boolean isMyPolitical;

    /*问答二级栏目*/
    private NewColumn column;

    /**
     * Settings from getPoliticalColumnsData; null until that callback, so the search button and
     * the ask bundle check it first.
     */
    private PoliticalColumnsResponse columnsResponse;
    /**
     * Catalog type id of the checked tab, "" for the 全部 tab; written only when parentColumnIsNews
     * is false.
     */
    private String selectedType = "";
    /**
     * Id of the checked radio. It starts at -1, so the first click on any tab runs the handler,
     * even on tab 0, which is checked from the start.
     */
    private int selectedId = -1;

    /*是否需要打开提问页面*/
    private boolean isRedirectLogin = false;

    /**
     * Selects the child-column path in updateTakeButton and onClick, and makes a tab click refresh
     * the page it opens.
     */
    private boolean parentColumnIsNews;
    /**
     * Set once settings or a non-null child list arrive; after that updateTakeButton starts no new
     * load.
     */
    private boolean columnsLoaded;
    /**
     * Created on first load or retry of the child-column path; detached in onDestroy.
     */
    private SunColumnsPresenter columnLoader;
    /**
     * Any nonzero value overrides currentPosition in setupPager.
     */
    private int initialPosition = 0;
    /**
     * Index of the shown page, kept by setCurrentItem and clamped by setupPager.
     */
    private int currentPosition;

    // sub-column tab style
    private int typeItemWidth = 100;
    /**
     * Tab item width (typeItemWidth) and right margin, both in dp; the width applies only when the
     * column's subColumnAlign is "1", and both feed the centering math in updateGroupGravity.
     */
    private int typeItemMargin = 14;
    /**
     * Set only when onConfigurationChanged hid a visible tab strip, so that a return from
     * landscape restores only what it hid.
     */
    private boolean hiddenInLandscape = false;

    /**
     * Empty constructor the framework needs to recreate the fragment; the host view fields stay
     * null.
     */
    public AskPoliticalParentFragment() {
    }

    /**
     * Stores the host views only when toolBar is non-null; with a null toolbar every field stays
     * null and the scroll-header branches are skipped.
     */
    public AskPoliticalParentFragment(Toolbar toolBar, LinearLayout headerLayout, View headerView, LinearLayout tabLayout, View tabView, int headerMode,
                                      View topViewPager) {
        if (toolBar != null) {
            this.tabLayout = tabLayout;
            this.headerLayout = headerLayout;
            this.headerView = headerView;
            this.toolbar = toolBar;
            this.tabView = tabView;
            this.headerMode = headerMode;
            this.topView = topViewPager;
        }

    }


    /**
     * Reads the arguments; the bundle must be non-null, while column may be null (initViews then
     * skips the access check).
     */
    @Override
    protected void handleArguments(Bundle bundle) {
        columnName = bundle.getString("columnName");
        isMyPolitical = bundle.getBoolean("isMyPolitical", false);
        parentColumnIsNews = bundle.getBoolean("parentColumnIsNews", false);
        column = (NewColumn) bundle.getSerializable("column");
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_political_parent_layout;
    }

    /**
     * Passing false turns off swiping and also sets the pager's stop-child-scroll flag; true does
     * the reverse.
     */
    public void setPagerSlidable(boolean slidable) {
        vpNews.setSlide(slidable);
        vpNews.setStopChildScroll(!slidable);
    }

    /**
     * Records currentPosition even while vpNews is null, so a later setupPager can restore that
     * page.
     */
    public void setCurrentItem(int index, boolean smoothScroll) {
        Logger.d(logTag, logTag + "-setCurrentPosition-" + index);
        if (vpNews != null) {
            vpNews.setCurrentItem(index, smoothScroll);
        }
        currentPosition = index;
    }

    /**
     * Left empty: loading starts from initViews and onUserVisible through updateTakeButton.
     */
    @Override
    protected void lazyLoadData() {

    }

    /**
     * Set when onSunColumns builds a TV or radio page; without it onHiddenChanged posts nothing.
     */
    private boolean hasTvCastTab = false;

    /**
     * Binds listeners, sets padding and starts the access check, which either loads data or shows
     * the restriction layer.
     */
    @Override
    protected void initViews() {
        // EventBus throws when an object registers twice, so registration is guarded;
        // onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        btn_search.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_left_search), ColorStateList.valueOf(getResources().getColor(R.color.topic_commit_line_color))));
        // Keeps two pages on each side of the current one alive, so nearby lists are not rebuilt
        // when tabs switch.
        vpNews.setOffscreenPageLimit(2);
        //禁止左右切换
        setPagerSlidable(false);
        vpNews.setSlide2(true);
        avloadingprogressbar.setIndicatorColor(dialogColor);
        // Without a stored account, userId becomes "-1".
        if (loadAccount() != null) {
            userId = loadAccount().getUid() + "";
        } else {
            userId = "-1";
        }

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button does nothing until the settings have loaded; column must be
                // non-null when it is tapped.
                if (columnsResponse == null) return;
                startActivity(new Intent(context, SearchPoliticalActivity.class).putExtra("isPolitical", true).putExtra("allowDiscuss", columnsResponse.getAllowDiscuss())
                        .putExtra("column_id", column.columnID));
            }
        });
        tv_political_detail_i_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                // When logged out, starts one-key login with the isRedirectLogin flag and sets the
                // field, so startAskAfterLogin opens the ask page once a login event arrives.
                if (!app.isLogins || loadAccount() == null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("isdetail", true);
                    bundle1.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginManager(activity, context, bundle1);
                    isRedirectLogin = true;
                } else {
                    // When logged in, the ask page opens only if the shut-up check lets the user
                    // proceed.
                    ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean proceed) {
                            if (proceed) {
                                bundle.putString("columnName", context.getString(R.string.political_ask_title));
                                bundle.putBoolean("isAskQuesPolitical", true);
                                // anonymous and agreement are passed only once the settings are
                                // known; before that the ask page gets neither key.
                                if (columnsResponse != null) {
                                    bundle.putInt("anonymous", columnsResponse.getAnonymous());
                                    bundle.putInt("agreement", columnsResponse.getAgreement());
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
        // With a scrolling home header, pads the content below it: 44 + 44 dp plus the status bar
        // when the toolbar header is shown, otherwise 44 + 2 dp plus the status bar.
        if (app.configBean.FenceSetting.isScroll && isHomeScroll) {
            if (toolbar != null && headerMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                political_layout.setPadding(0, DensityUtils.dipToPx(context, 44 + 44) + app.staBarHeight, 0, 0);
            } else {
                political_layout.setPadding(0, DensityUtils.dipToPx(context, 44 + 2) + app.staBarHeight, 0, 0);
            }
        }

        // Must exist before updateTakeButton below, because the settings path calls
        // presenter.loadColumns.
        presenter = new PoliticalPresenter(context, this);

        // With no column, firstVisible keeps its inherited value. When access is denied, the
        // restriction layer replaces loading.
        if (column != null) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if (firstVisible) {
            // Loads only when the parent fragment reports this one as selected; otherwise
            // onUserVisible starts the load later.
            if (isFragmentSelected(getParentFragment())) {
                updateTakeButton();
            }
        } else {
            showRestrictError(true);
        }

        // A tap on the error layer retries only the child-column path (see onClick).
        layout_error.setOnClickListener(this);
    }

    /**
     * Sticky, so a login posted before this fragment registered is still delivered; the event is
     * removed afterwards so it does not fire again at the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginSuccess(CommonParams.AccountHolder loginSuccessEvent) {
        if (loginSuccessEvent != null) {
            startAskAfterLogin();
        }
        EventBus.getDefault().removeStickyEvent(loginSuccessEvent);
    }

    /**
     * Same sticky handling as LoginSuccess, for the redirect event sent after login.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(CommonParams.LoginRedirectEvent event) {
        startAskAfterLogin();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Acts only when this fragment itself started the login. The flag is cleared before the async
     * shut-up check, so a second login event cannot open the ask page again.
     */
    private void startAskAfterLogin() {
        if (isRedirectLogin) {
            isRedirectLogin = false;
            ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                @Override
                public void onResult(boolean proceed) {
                    if (proceed) {
                        Intent intent = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("columnName", context.getString(R.string.political_ask_title));
                        mBundle.putBoolean("isAskQuesPolitical", true);
                        if (columnsResponse != null) {
                            mBundle.putInt("anonymous", columnsResponse.getAnonymous());
                            mBundle.putInt("agreement", columnsResponse.getAgreement());
                        }
                        intent.putExtras(mBundle);
                        intent.setClass(context, MyPoliticalListActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onUserVisible() {
        // Each time the fragment becomes visible, reapplies the 88 dp plus status bar padding when
        // the toolbar header is shown.
        if (toolbar != null && headerMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (ReaderApplication.getInstace().isZoom) {
                political_layout.setPadding(0, DensityUtils.dipToPx(context, 44 + 44) + app.staBarHeight, 0, 0);
            } else {
                political_layout.setPadding(0, DensityUtils.dipToPx(context, 44 + 44) + app.staBarHeight, 0, 0);
            }
        }
        // Columns with an access type are checked again once a user who was denied has logged in,
        // because the account's user group may now match.
        if (column != null && column.accessType != 0) {
            if (!firstVisible && app.isLogins) {
                firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            }
            if (firstVisible) {
                // Access granted while logged in hides the layer and loads, but only when no pages
                // exist yet; access granted while logged out, or denied, shows the layer.
                if (app.isLogins) {
                    showRestrictError(false);
                    if (fragments == null || fragments.size() <= 0) {
                        if (isFragmentSelected(getParentFragment())) {
                            updateTakeButton();
                        }
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            // Open columns load each time they are selected; updateTakeButton itself skips once
            // columnsLoaded is set.
            if (isFragmentSelected(getParentFragment())) {
                updateTakeButton();
            }
        }
    }

    /**
     * Entry point of the first load, which does nothing once columnsLoaded is true. It picks the
     * child-column path or the settings path, and in non-"my" mode it also shows and styles the
     * ask button.
     */
    private void updateTakeButton() {
        if (!columnsLoaded) {
            if (parentColumnIsNews) {
                columnLoader = new SunColumnsPresenter(this);
                // Resets the retry counter so each fresh load starts with a full retry budget;
                // column must be non-null here.
                columnLoader.retryCount = 0;
                columnLoader.loadSunColumns(column.columnID);
            } else {
                if (isMyPolitical) {
                    presenter.loadColumns();
                    tv_political_detail_i_take.setVisibility(View.GONE);
                } else {
                    presenter.loadColumns();
                    tv_political_detail_i_take.setVisibility(View.VISIBLE);
                    // Gray theme uses a fixed drawable; otherwise the background is built in the
                    // theme color.
                    if (themeData.themeGray == 1) {
                        tv_political_detail_i_take.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_half_local_political_normal_gray));
                    } else {
                        GradientDrawable gDrawable = new GradientDrawable();
                        gDrawable.setColor(Color.parseColor(themeData.themeColor));
                        int radiusValue = DensityUtils.dipToPx(context, 20);
                        // Radii come in pairs for top-left, top-right, bottom-right and
                        // bottom-left, so 20 dp, 0, 0, 20 dp rounds only the left side, giving a
                        // half-pill shape that meets the right edge.
                        float[] radius = new float[]{radiusValue, radiusValue, 0, 0, 0, 0, radiusValue, radiusValue

                        };

                        gDrawable.setCornerRadii(radius);
                        tv_political_detail_i_take.setBackgroundDrawable(gDrawable);
                    }
                }
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs only when search is on. It clicks the tab at the new page index so the check mark and
     * scroll follow the pager; the click handler returns early when that tab is already selected.
     */
    @Override
    public void onPageSelected(int position) {
        if (columnsResponse != null && columnsResponse.getSearch() == 1) {
            if (political_group_layout != null) {
                View childAt = political_group_layout.getChildAt(position);
                if (childAt != null) {
                    childAt.performClick();
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * List callbacks are not used here; the child list fragments load their own lists.
     */
    @Override
    public void getMyPoliticalList(boolean clear, int allCount, int count, ArrayList<PoliticalBean.PoliticalListchildBean> politicalList) {

    }

    @Override
    public void getPoliticalList(boolean clear, int allCount, int count, ArrayList<PoliticalBean.PoliticalListchildBean> politicalList) {

    }

    /**
     * Reached after loadCatalog, which getPoliticalColumnsData calls only when search is 1. With
     * search on outside "my" mode, it shows the tab strip and builds catalog tabs; otherwise it
     * hides the strip, and in "my" mode it adds a single list page with columnId "0".
     */
    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean catalog) {
        if (columnsResponse.getSearch() == 1 && !isMyPolitical) {
            group_parent_layout.setVisibility(View.VISIBLE);
            splie_line.setVisibility(View.VISIBLE);
            setupCatalogFragments(catalog);
        } else {
            group_parent_layout.setVisibility(View.GONE);
            splie_line.setVisibility(View.GONE);
            if (isMyPolitical) {
                Fragment askPoliticalListFragment;
                if (app.configBean.FenceSetting.isScroll && headerMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    askPoliticalListFragment = new AskPoliticalListFragment(toolbar, headerLayout, headerView, tabLayout, tabView, headerMode, topView);
                } else {
                    askPoliticalListFragment = new AskPoliticalListFragment();
                }
                Bundle cBundle = new Bundle();
                cBundle.putBoolean("isAskPolitical", true);
                cBundle.putSerializable("column", column);
                cBundle.putBoolean("isMyPolitical", isMyPolitical);
                cBundle.putString("columnId", "0");
                askPoliticalListFragment.setArguments(cBundle);
                fragments.add(askPoliticalListFragment);
                setupPager(fragments);
            }
        }

    }

    /**
     * Stays true after the first catalog build, so a repeated catalog response changes no tabs.
     */
    private boolean titlesLoaded = false;

    /**
     * Builds the catalog type tabs and their list pages, once.
     */
    private void setupCatalogFragments(PoliticalCatalogResponse.ListBean catalog) {
        // Clears titles and fragments, then adds the 全部 tab as radio 0 with an empty column id and
        // a totalCount of -1.
        if (titlesLoaded) return;
        titlesLoaded = true;
        titles.clear();
        fragments.clear();

        // First tab: 全部 (all columns)
        addTypeRadio(0, "全部", "", -1);
        titles.add("全部");

        // Passes only the catalog type count, not counting 全部, to the centering logic.
        updateGroupGravity(catalog.getType().size());

        Fragment allFragment;
        if (app.configBean.FenceSetting.isScroll && headerMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            allFragment = new AskPoliticalListFragment(toolbar, headerLayout, headerView, tabLayout, tabView, headerMode, topView);
        } else {
            allFragment = new AskPoliticalListFragment();
        }
        Bundle allBundle = new Bundle();
        allBundle.putBoolean("isAskPolitical", true);
        allBundle.putSerializable("column", column);
        allBundle.putBoolean("isMyPolitical", isMyPolitical);
        allBundle.putInt("fragmentIndex", fragmentIndex);
        // The 全部 page lists every type: it gets the parent column and columnId "0".
        allBundle.putString("columnId", "0");
        allFragment.setArguments(allBundle);
        fragments.add(allFragment);

        // Dynamic tabs from catalog
        for (int i = 1; i <= catalog.getType().size(); i++) {
            // Radio i shows type i - 1, because index 0 is taken by 全部. With types [A, B], tabs
            // and pages come out as 0 全部, 1 A, 2 B.
            PoliticalCatalogResponse.ListBean.RegionBean data = catalog.getType().get(i - 1);
            addTypeRadio(i, data.getName(), "" + data.getId(), catalog.getType().size());
            titles.add(data.getName());

            Bundle mBundle = new Bundle();
            mBundle.putInt("fragmentIndex", fragmentIndex);
            Fragment askPoliticalListFragment;
            if (app.configBean.FenceSetting.isScroll && headerMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                askPoliticalListFragment = new AskPoliticalListFragment(toolbar, headerLayout, headerView, tabLayout, tabView, headerMode, topView);
            } else {
                askPoliticalListFragment = new AskPoliticalListFragment();
            }
            mBundle.putBoolean("isAskPolitical", true);
            // The page column carries only the type's id and name.
            NewColumn c = new NewColumn();
            c.columnID = data.getId();
            c.columnName = data.getName();
            mBundle.putSerializable("column", c);
            mBundle.putString("columnId", "" + data.getId());
            mBundle.putBoolean("isMyPolitical", isMyPolitical);
            askPoliticalListFragment.setArguments(mBundle);
            fragments.add(askPoliticalListFragment);
        }

        setupPager(fragments);
    }

    // Adds one tab button to the type group
    private RadioButton addTypeRadio(final int index, final String name, final String columnId, int totalCount) {
        // The radio id is its index, which the click handler uses as the page index and
        // onPageSelected uses to find the child.
        final RadioButton radio = new RadioButton(context);
        radio.setId(index);
        radio.setTextSize(13);
        int mTextColor;
        if (app.isDarkMode) {
            mTextColor = getResources().getColor(R.color.title_text_color_dark);
        } else {
            mTextColor = getResources().getColor(R.color.gray_999_light);
        }
        // Checked text uses dialogColor and every other state the gray or dark-mode title color.
        // The first matching state set wins, so state_checked must come before the empty catch-all
        // set.
        int[] colors = new int[]{dialogColor, mTextColor};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_checked};
        states[1] = new int[]{};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        radio.setTextColor(colorStateList);
        // Removes the radio circle so only the text and background show.
        radio.setButtonDrawable(null);
        radio.setGravity(Gravity.CENTER);
        // Truncate long names when sub-columns use fixed-width alignment
        String displayName = name;
        // In fixed-width mode, names of 6 or more characters keep the first 5 plus "...":
        // "ABCDEFG" becomes "ABCDE...", while a 5-character name is left as it is.
        if (column != null && "1".equals(column.subColumnAlign) && name.length() >= 6) {
            displayName = name.substring(0, 5) + "...";
        }
        radio.setText(displayName);
        final int padding = DensityUtils.dipToPx(context, 10);
        final int padding2 = DensityUtils.dipToPx(context, 2);
        radio.setPadding(padding, padding2, padding, padding2);
        RadioGroup.LayoutParams layoutParams = buildTypeLayoutParams(index, totalCount);
        radio.setLayoutParams(layoutParams);
        // A 65 dp minimum keeps short names from giving tiny tap targets.
        radio.setMinWidth(DensityUtils.dipToPx(context, 65));
        radio.setBackgroundDrawable(DrawableUtils.createBackground(themeData.themeGray, Color.parseColor("#FFDDDDDD"), 0, context, 4));
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected tab does nothing.
                if (selectedId == radio.getId()) return;
                int sc_width = app.screenWidth;
                View clickedView = political_group_layout.getChildAt(index);
                if (clickedView != null) {
                    final int rbtn_width = clickedView.getWidth();
                    // Scrolls to left - (screenWidth/2 - width/2), which puts the tab's center at
                    // the screen's center: with a 1080 px screen, a 200 px tab at left 900 gives
                    // 460, and the tab center 1000 - 460 = 540. A negative target leaves the strip
                    // at its start.
                    top_scroll_view.smoothScrollTo(clickedView.getLeft() - (sc_width / 2 - rbtn_width / 2), 0);
                    if (!parentColumnIsNews) {
                        // The 全部 tab clears the type filter; any other tab stores its column id.
                        if (radio.getId() == 0) {
                            selectedType = "";
                        } else {
                            selectedType = columnId;
                        }
                    }
                    selectedId = radio.getId();
                    // Page index equals radio index on both branches, so tab n opens page n.
                    if (radio.getId() == 0) {
                        setCurrentItem(0, false);
                    } else {
                        setCurrentItem(index, false);
                    }
                    // On the child-column path, a tab switch also scrolls the newly shown list
                    // page to the top and reloads it.
                    if (parentColumnIsNews) {
                        Fragment fragment = getCurrentFragment();
                        if (fragment != null) {
                            if (fragment instanceof AskPoliticalListFragment) {
                                ((AskPoliticalListFragment) fragment).scrollToTopAndRefresh();
                            } else if (fragment instanceof NewsColumnListFragment) {
                                NewsColumnListFragment newsColumnListFragment = (NewsColumnListFragment) fragment;
                                newsColumnListFragment.presenter.resetPage();
                                newsColumnListFragment.onMyRefresh();
                            }
                        }
                    }
                }
            }
        });

        // Tab 0 starts checked, while selectedId stays -1 until a click.
        if (radio.getId() == 0) {
            radio.setChecked(true);
        }
        political_group_layout.addView(radio, layoutParams);

        return radio;
    }

    /**
     * Each item is 25 dp high with wrap-content width, or typeItemWidth dp wide when
     * subColumnAlign is "1"; every item gets a typeItemMargin dp right margin.
     */
    private RadioGroup.LayoutParams buildTypeLayoutParams(int index, int totalCount) {
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dipToPx(context, 25));
        if (column != null && "1".equals(column.subColumnAlign)) {
            lp.width = DensityUtils.dipToPx(context, typeItemWidth);
            if (index == totalCount - 1) {
                lp.rightMargin = DensityUtils.dipToPx(context, typeItemMargin);
            } else {
                lp.rightMargin = DensityUtils.dipToPx(context, typeItemMargin);
            }
        } else {
            lp.rightMargin = DensityUtils.dipToPx(context, typeItemMargin);
        }
        return lp;
    }

    /**
     * Builds a new adapter over the current lists each time it is called. A saved currentPosition
     * past the end falls back to the last page (5 with 3 pages gives 2), and a nonzero
     * initialPosition replaces it.
     */
    private void setupPager(ArrayList<Fragment> fragments) {
        ColumnPagerAdapter adapter = new ColumnPagerAdapter(getChildFragmentManager(), fragments, titles);
        vpNews.setAdapter(adapter);
        vpNews.addOnPageChangeListener(this);
        if (currentPosition >= fragments.size()) {
            currentPosition = fragments.size() - 1;
        }
        if (initialPosition != 0) {
            currentPosition = initialPosition;
        }
        setCurrentItem(currentPosition, false);
    }

    /**
     * In fixed-width mode with at most 3 tabs, it centers the strip as if there were exactly 3;
     * with 4 or more, or outside fixed-width mode, tabs are left-aligned and centered vertically.
     */
    private void updateGroupGravity(int count) {
        if (column != null && "1".equals(column.subColumnAlign)) {
            if (political_group_layout != null) {
                if (count <= 3) {
                    if (count != 3) {
                        // Fewer than 3 items still reserve 3 slots, so the left margin matches the
                        // 3-item layout.
                        count = 3;
                    }
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) political_group_layout.getLayoutParams();
                    // Left margin is (screenWidth - 3 * width - 3 * margin) / 2: with a 1080 px
                    // screen, 300 px items and 42 px margins, (1080 - 900 - 126) / 2 = 27 px.
                    marginParams.leftMargin = (app.screenWidth - (DensityUtils.dipToPx(context, typeItemWidth) * count) - (DensityUtils.dipToPx(context, typeItemMargin) * count)) / 2;
                    political_group_layout.setLayoutParams(marginParams);

                    ViewGroup.LayoutParams params = political_group_layout.getLayoutParams();
                    if (params instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
                        political_group_layout.setLayoutParams(params);
                    }
                    political_group_layout.setGravity(Gravity.CENTER);
                    return;
                } else if (count >= 4) {
                    ViewGroup.LayoutParams params = political_group_layout.getLayoutParams();
                    if (params instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_VERTICAL;
                        political_group_layout.setLayoutParams(params);
                    }
                    political_group_layout.setGravity(Gravity.CENTER_VERTICAL);
                }
                return;
            }
        }
        if (political_group_layout != null) {
            political_group_layout.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Shows or hides the restriction layer. The hint is column_restrict_hint2 when a logged-in
     * user is denied, and column_restrict_hint otherwise.
     */
    private void showRestrictError(boolean show) {
        if (show) {
            String hintText = getResources().getString(!firstVisible && app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint);
            restrict_error_tv.setText(hintText);
            // The click listener is attached only when the layer changes to visible, so repeated
            // calls do not replace it.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing for a logged-in user who is still denied. Otherwise a
                        // logged-in user with pages just hides the layer, one with an account but
                        // no pages hides it and loads, and a logged-out user is sent to one-key
                        // login.
                        if (firstVisible || !app.isLogins)
                            if (app.isLogins && fragments != null && fragments.size() > 0) {
                                showRestrictError(false);
                            } else {
                                if (app.isLogins && loadAccount() != null) {
                                    showRestrictError(false);
                                    updateTakeButton();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    new OneKeyLoginManager(activity, context, bundle);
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

    /**
     * Marks the settings as loaded. With search on it requests the catalog, and
     * getPoliticalCatalogList builds the tabs; otherwise it builds a single 全部 page at once. The
     * response is stored only after both branches have run.
     */
    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse response) {
        columnsLoaded = true;
        if (response.getSearch() == 1) {
            presenter.loadCatalog();
        } else {
            hideLoading();
            // Search disabled — show only "全部" tab
            titles.clear();
            // This title is appended after a clear, while fragments is not cleared here.
            titles.add("全部");
            Fragment askPoliticalListFragment;
            if (app.configBean.FenceSetting.isScroll && headerMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                askPoliticalListFragment = new AskPoliticalListFragment(toolbar, headerLayout, headerView, tabLayout, tabView, headerMode, topView);
            } else {
                askPoliticalListFragment = new AskPoliticalListFragment();
            }
            Bundle cBundle = new Bundle();
            cBundle.putBoolean("isAskPolitical", true);
            cBundle.putInt("fragmentIndex", fragmentIndex);
            cBundle.putSerializable("column", column);
            cBundle.putBoolean("isMyPolitical", isMyPolitical);
            cBundle.putString("columnId", "0");
            askPoliticalListFragment.setArguments(cBundle);
            fragments.add(askPoliticalListFragment);
            setupPager(fragments);
        }
        columnsResponse = response;
    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse detail) {

    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse statResponse) {

    }

    /**
     * Presenter callbacks can arrive after the fragment has left its activity, so views change
     * only while it is still added.
     */
    @Override
    public void showError(String error) {
        if (!isDetached() && isAdded() && !isRemoving()) {
            avloadingprogressbar.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {
    }

    /**
     * Shows the spinner and hides the error layer, so a retry starts from a clean screen.
     */
    @Override
    public void showLoading() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        if (!isDetached() && isAdded() && !isRemoving()) {
            avloadingprogressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Only layout_error is handled, and only the child-column path retries; on the settings path
     * the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_error:
                if (parentColumnIsNews) {
                    if (columnLoader == null) {
                        columnLoader = new SunColumnsPresenter(this);
                    }
                    columnLoader.retryCount = 0;
                    columnLoader.loadSunColumns(column.columnID);
                }
                break;
        }
    }

    /**
     * A null list hides the strip and shows the error layer. An empty list marks the columns
     * loaded and shows nothing. Otherwise each child whose isHide is not 1 gets a tab and a page,
     * and the search button is hidden.
     */
    @Override
    public void onSunColumns(NewColumn column, List<SunColumnsBean.ColumnsBeanX> sunColumnsData) {
        hideLoading();
        if (sunColumnsData != null) {
            columnsLoaded = true;
            if (sunColumnsData.size() > 0) {
                group_parent_layout.setVisibility(View.VISIBLE);
                splie_line.setVisibility(View.VISIBLE);
                btn_search.setVisibility(View.GONE);
                titles.clear();
                int valid = 0;

                for (int i = 0; i < sunColumnsData.size(); i++) {
                    SunColumnsBean.ColumnsBeanX data = sunColumnsData.get(i);
                    if (data.isHide == 1) continue;
                    titles.add(data.columnName);
                    // Tabs use the visible-child counter while fragmentIndex gets the raw index:
                    // with children [A hidden, B, C], B is tab 0 with fragmentIndex 1 and C is tab
                    // 1 with fragmentIndex 2; totalCount is the full list size, hidden children
                    // included.
                    addTypeRadio(valid, data.columnName, data.columnID + "", sunColumnsData.size());
                    valid++;
                    Fragment fragment = null;
                    Bundle b = new Bundle();
                    b.putInt("fragmentIndex", i);
                    // Each style string selects a page type and its argument keys; a style that
                    // matches no branch falls to the final else, which builds a
                    // NewsColumnListFragment just as this first branch does.
                    if ("新闻".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new NewsColumnListFragment();
                        b.putBoolean("searchbar", false);
                        NewColumn c = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", c);
                    } else if ("问政".equalsIgnoreCase(data.columnStyle)) {
                        // 问政
                        String sType = data.politicsType == 0 ? "" : "" + data.politicsType;
                        // politicsType 0 becomes "" and any other value its decimal text; the
                        // page's ask button is shown only for type 1.
                        boolean isShowaskBtn = data.politicsType == 1;
                        if (app.configBean.FenceSetting.isScroll && headerMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalListFragment(toolbar, headerLayout, headerView, tabLayout, tabView, headerMode, topView);
                        } else {
                            fragment = new AskPoliticalListFragment();
                        }
                        NewColumn c = new NewColumn();
                        c.columnID = data.columnID;
                        c.columnName = data.columnName;
                        b.putBoolean("isAskPolitical", true);
                        // This replaces the raw index put above with the inherited fragmentIndex.
                        b.putInt("fragmentIndex", fragmentIndex);
                        b.putSerializable("column", c);
                        b.putString("columnId", "");
                        b.putString("politicsType", sType);
                        b.putBoolean("isMyPolitical", isMyPolitical);
                        b.putBoolean("isShowAskPoliticalButton", isShowaskBtn);
                    } else if ("电视".equalsIgnoreCase(data.columnStyle) || "广播".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new TvCastParentFragment();
                        b.putInt("thisAttID", data.columnID);
                        b.putString("theParentColumnName", data.columnName);
                        // The home tab index is passed only when the host is HomeActivity;
                        // currentViewpagerIndex is the child's raw index.
                        if (getActivity() instanceof HomeActivity) {
                            b.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                        } else if (getActivity() instanceof HomeActivity) {
                            b.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
                        }
                        b.putInt("currentViewpagerIndex", i);
                        b.putBoolean("isNewsViewPager", true);
                        hasTvCastTab = true;
                    } else if ("读报".equalsIgnoreCase(data.columnStyle)) {
                        // epaper_style 1 selects EpaperFragment2, any other value EpaperFragment;
                        // both get the same keys.
                        if (app.configBean.EpaperSetting.epaper_style == 1) {
                            fragment = new EpaperFragment2();
                            b.putInt("epaper", 1);
                            b.putInt("from_state", 1);
                            b.putString("columnId", data.columnID + "");
                            fragment.setArguments(b);
                        } else {
                            fragment = new EpaperFragment();
                            b.putInt("epaper", 1);
                            b.putInt("from_state", 1);
                            b.putString("columnId", data.columnID + "");
                        }
                    } else if ("书架".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new HomeServiceBookCaseFragment();
                        b.putInt("thisAttID", data.columnID);
                        b.putSerializable("NewColumn", column);
                    } else if ("音频".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new AudioListFragment();
                        b.putString("columnID", data.columnID + "");
                        fragment.setArguments(b);
                    } else if ("服务".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new HomeServiceFragment();
                        b.putInt("thisAttID", data.columnID);
                    } else if ("服务分类".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new HomeServiceFragment2();
                        b.putInt("thisAttID", data.columnID);
                    } else if ("外链".equalsIgnoreCase(data.columnStyle)) {
                        // The uid parameter is "0" when no account is stored.
                        Account mAccount = ReaderApplication.getInstace().getAccountInfo();
                        String mUid = mAccount != null ? "" + mAccount.getUid() + "" : "0";
                        // The base address loses its "api/" segment before the page path is
                        // appended.
                        String url = "https://h5.newsapp.example/api/".replace("api/", "");
                        // The query carries the column id with a suffix, the device id from the
                        // common headers, the theme color without its '#', themeGray and the uid.
                        String pageUrl = url + "columnLink_detail?newsid=" + data.getColumnID() + "_zzqy&xky_deviceid=" + ApiUrls.getCommonHeaders().get("deviceID") +
                                "&themeColor=" + String.valueOf(themeData.themeColor).replace("#", "") + "&themeGray=" +
                                themeData.themeGray + "&uid=" + mUid;
                        fragment = new NewsWebViewFragment();
                        b.putInt("theParentColumnID", data.columnID);
                        b.putString("theParentColumnName", data.columnName);
                        b.putString("URL", pageUrl);
                        NewColumn colmn = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", colmn);
                    } else if ("报料".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new HomeBaoliaoFragment();
                        b.putInt("thisAttID", data.columnID);
                        b.putString("theParentColumnName", data.columnName);
                        fragment.setArguments(b);
                    } else if ("政情".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new HomePoliticalTabFragment();
                        b.putInt("thisAttID", data.columnID);
                        b.putString("theParentColumnName", data.columnName);
                    } else if ("问答+".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new AskBarPlusColumnListFragment();
                        NewColumn c = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", c);
                    } else if ("话题+".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new TopicPlusColumnListFragment();
                        NewColumn c = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", c);
                    } else if ("话题详情".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new TopicPlusColumnDetailRvFragment();
                        NewColumn c = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", c);
                    } else if ("个人中心".equalsIgnoreCase(data.columnStyle)) {
                        NewColumn c = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", c);
                        // bottom_user_center_style 0 picks HomeUserCenterFragment; any other value
                        // picks UserCenterFragment2.
                        if (app.configBean.TopNewSetting.bottom_user_center_style == 0) {
                            fragment = new HomeUserCenterFragment();
                        } else {
                            fragment = new UserCenterFragment2();
                        }
                    } else if ("订阅".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new SubscribeFragment();
                        Bundle bundle = new Bundle();
                        NewColumn c = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(c));
                    } else if ("积分商城".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new HomeScoreMallFragment();
                        Bundle bundle = new Bundle();
                        b.putInt("thisAttID", data.columnID);
                        b.putString("url", data.linkUrl);
                    } else if ("本地".equalsIgnoreCase(data.columnStyle)) {
                        // Every child, hidden ones included, is converted and passed to the page
                        // as childColumn.
                        ArrayList<NewColumn> list = new ArrayList<>();
                        if (sunColumnsData.size() > 0) {
                            for (int k = 0; k < sunColumnsData.size(); k++) list.add(SunColumnsBean.ColumnsBeanX2ColumnBean(sunColumnsData.get(k)));
                        }
                        fragment = new NewsColumnListFragment();
                        b.putBoolean("searchbar", false);
                        NewColumn c = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", c);
                        b.putSerializable("childColumn", list);
                        b.putString("clickFrom", "top_tab");
                    } else if ("人民日报推荐".equalsIgnoreCase(data.columnStyle)) {
                        ConfigBean.ManaSDKBean manaSDKBean = app.configBean.OverallSetting.ManaSDK;
                        // The stream page is built only when the SDK init switch is on and the
                        // user has accepted the privacy terms; otherwise a blank page holds the
                        // tab.
                        if (manaSDKBean.mana_init_switch_flag && app.isAgreePrivacy) {
                            fragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                        } else {
                            fragment = new BlankFragment();
                        }
                    } else if ("视频".equalsIgnoreCase(data.columnStyle)) {
                        fragment = new NewsColumnRvListFragment();
                        b.putBoolean("videoPlayer", true);
                        b.putInt("TopCount", 0);
                        NewColumn c = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", c);
                    } else if ("小视频".equalsIgnoreCase(data.columnStyle)) {
                        // In scroll-header mode the host views are forwarded; the page is always
                        // told isHomeScroll.
                        if (app.configBean.FenceSetting.isScroll && headerMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new SmallVideoFragment(toolbar, headerLayout, headerView, tabLayout, tabView, headerMode, topView);
                        } else {
                            fragment = new SmallVideoFragment();
                        }
                        b.putBoolean("isHomeScroll", true);
                        NewColumn c = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", c);
                        b.putBoolean("videoPlayer", true);
                        b.putInt("TopCount", 0);
                        fragment.setArguments(b);
                    } else {
                        fragment = new NewsColumnListFragment();
                        b.putBoolean("searchbar", false);
                        NewColumn c = SunColumnsBean.ColumnsBeanX2ColumnBean(data);
                        b.putSerializable("column", c);
                    }
                    // Pages that are not null get the bundle as arguments and are appended; a null
                    // page is dropped.
                    if (fragment != null) {
                        fragment.setArguments(b);
                        fragments.add(fragment);
                    }
                }

                // Gravity uses the page count here, and the pager is set up only when at least one
                // page exists.
                if (fragments.size() > 0) {
                    updateGroupGravity(fragments.size());
                    setupPager(fragments);
                }
            }
        } else {
            // No child data: the strip is hidden and the error layer is shown, and tapping it
            // retries through onClick.
            group_parent_layout.setVisibility(View.GONE);
            splie_line.setVisibility(View.GONE);
            Logger.e(logTag, "暂无子栏目数据");
            showError("");
        }
    }

    /**
     * Landscape hides a visible tab strip and divider and sets hiddenInLandscape; any other
     * orientation restores them only when that flag is set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isPortrait) {
            if (group_parent_layout.getVisibility() == View.VISIBLE) {
                group_parent_layout.setVisibility(View.GONE);
                hiddenInLandscape = true;
                if (splie_line.getVisibility() == View.VISIBLE) {
                    splie_line.setVisibility(View.GONE);
                }
            }
        } else {
            if (hiddenInLandscape) {
                group_parent_layout.setVisibility(View.VISIBLE);
                hiddenInLandscape = false;
                splie_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops pending work of both loaders so their callbacks no longer reach this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelRequests();
        }
        if (columnLoader != null) {
            columnLoader.detach();
        }
    }

    /**
     * Pairs with the registration in initViews, so a rebuilt view can register again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When this fragment stops being visible, video list pages pause playback and TV pages get
     * onPause called directly.
     */
    @Override
    protected void onUserInvisible() {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof NewsColumnRvListFragment) {
                    ((NewsColumnRvListFragment) fragment).pauseVideo();
                } else if (fragment instanceof TvCastParentFragment) {
                    ((TvCastParentFragment) fragment).onPause();
                }
            }
        }
    }

    /**
     * Acts only when a TV tab exists and the current page is a TV page. It posts a SettingsHolder
     * with the hidden flag, the home tab index (-1 when the host is not HomeActivity) and
     * currentPosition.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hasTvCastTab) {
            if (getCurrentFragment() instanceof TvCastParentFragment || getCurrentFragment() instanceof TvCastDetailsFragment) {
                int currentIndex = -1;
                if (getActivity() instanceof HomeActivity) {
                    currentIndex = ((HomeActivity) getActivity()).currentIndex;
                } else if (getActivity() instanceof HomeActivity) {
                    currentIndex = ((HomeActivity) getActivity()).currentIndex;
                }
                EventBus.getDefault().post(new CommonParams.SettingsHolder("广播电视", hidden, currentIndex, currentPosition));
            }
        }
    }

    /**
     * Returns null when currentPosition is negative or past the end of fragments, for example
     * before any pages are built.
     */
    public Fragment getCurrentFragment() {
        Fragment fragment = null;
        if (currentPosition < 0) return fragment;
        if (fragments.size() > currentPosition) {
            fragment = fragments.get(currentPosition);
        }
        return fragment;
    }
}
