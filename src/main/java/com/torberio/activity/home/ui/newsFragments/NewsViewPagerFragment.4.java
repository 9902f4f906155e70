package com.torberio.activity.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.adv.bean.FloatingAdvBean;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.splashdialog.AdColumnDialog;
import com.torberio.activity.splashdialog.AdDialogProvider;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.ColumnListPresenter;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.columntag.ColumnTagManager;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.digital.ResultCallback;
import com.torberio.activity.flyCard.FlyCardUtils;
import com.torberio.activity.home.ui.HomeActivityNew;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.torberio.activity.widget.TwoLineColumnRecyclerView;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.ColumnAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pager of sub-column pages under one parent column identified by attId. columns and fragments are
 * index-aligned, since the fragments are created from columns, and currentPosition indexes both.
 */
public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView,
        ViewPager.OnPageChangeListener,
        CustomAboveColumnAdapter.EditModeListener,
        SunColumnsListView, AudioView {
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    @BindView(R.id.btn_check_home_location)
    Button btn_check_home_location;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;

    public int columnIndexC;
    public int columnIndexA;
    public int previousPosition;
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;

    int currentIndex;
    public boolean useHomeLocation;

    int currentTabIndex = 0;
    // 父栏目名字
    private String parentColumnName = "";
    private int currentPosition = 0;
    String currentColumnName = "";
    public ArrayList<Integer> columnIds = new ArrayList<>();
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private HashMap<Integer, ArrayList<NewColumn>> columnsByKey;
    private ArrayList<NewColumn> allColumns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    public boolean columnChanged = false;
    public boolean isFirstSelection = true;
    private BasePresenter presenter = null;
    private Column column = new Column();
    public boolean columnsHidden = false;
    public String cacheKey = "";
    private boolean isAdvShowing = false;
    public boolean isEnabled = true;
    private boolean isAdShown = false;
    public ArrayList<HashMap<String, String>> columnMaps = new ArrayList<>();
    public NewColumn currentColumn;
    public NewColumn currentColumn2;
    private String showIconFlag;
    private NewColumn fragmentColumn;
    private NewColumn currentColumn3;
    boolean isVoiceMode;
    public int attId = 0;
    boolean hasPendingRefresh;
    MainHandler handler;
    ColumenAdvBean.ListBean adListBean;

    /**
     * 定位专栏按钮当前是否显示
     */
    private boolean isLocationColumnChecked = true;

    // 文章数据中“提问开始时间”的键
    private String questionStartTimeLabel = "\u63d0\u95ee\u5f00\u59cb\u65f6\u95f4";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean floatingAdvBean) {
        // A true flag slides the floating image right by the computed offset over 500 ms; a false
        // flag slides it back from that offset to 0.
        if (floatingAdvBean.isStart()) {
            if (imgFloatingHomeMsg == null) return;
            String aaa = "==============yyyyyyyyyyy====>" + floatingAdvBean.isStart();
            // Posted to the image view's queue so the animation starts after work already queued
            // for that view.
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    // currentTabIndex / 2 is integer division done before the float dimension is
                    // added, so a tab index of 3 contributes 1 and an index of 1 contributes 0.
                    ObjectAnimator codf = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", 0, (currentTabIndex / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size)));
                    codf.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                        }
                    });
                    codf.setDuration(500);
                    codf.start();
                    codf.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                }
            });
        } else {
            String aaa = "==============yyyyyyyyyyy====>" + floatingAdvBean.isStart();
            imgFloatingHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator codf = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX",
                            (currentTabIndex / 2 + getResources().getDimension(R.dimen.float_adv_margin_right_size)),
                            0);

                    codf.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    codf.setDuration(500);
                    codf.start();
                    codf.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.interpolator.linear));
                }
            });

        }
    }

    /**
     * 对 attId 与当前相同的 NewsViewPagerFragment，处理其已添加的子 Fragment 并提交事务
     */
    public void detachSameIdFragments() {
        // Matches include this fragment itself, since its own attId is compared with attId. Each
        // match gets its own transaction over its child fragments. Any exception is printed and
        // ends the loop, leaving earlier matches already processed.
        try {
            if(null != getChildFragmentManager()) {
                List<Fragment> fragmentList = getFragmentManager().getFragments();
                for (int i = 0; i < fragmentList.size(); i++) {
                    Fragment f = fragmentList.get(i);
                    if(f instanceof  NewsViewPagerFragment) {
                        NewsViewPagerFragment vp = (NewsViewPagerFragment) f;
                        if (attId == vp.attId) {
                            FragmentManager childFragmentManager = f.getChildFragmentManager();
                            List<Fragment> fList = childFragmentManager.getFragments();
                            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                            for (int j = 0; j < fList.size(); j++) {
                                // Children that are both not added and detached are left out of
                                // the transaction.
                                if (!fList.get(j).isAdded() && fList.get(j).isDetached()) {
                                    continue;
                                }
                                fragmentTransaction.detach(fList.get(j));
                                fragmentTransaction.remove(fList.get(j));
                            }
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ArrayList<NewColumn> getColumns2() {
        return columns;
    }


    @Override
    protected void handleArguments(Bundle arguments) {
        // Fields are read in order. If a read throws, the fields after it keep their defaults and
        // the exception is only printed.
        try {
            attId = getArguments().getInt("thisAttID");
            parentColumnName = getArguments().getString("theParentColumnName");
            showIconFlag = getArguments().getString("isShowIcon");
            currentIndex = getArguments().getInt("currentIndex");
            useHomeLocation = getArguments().getBoolean("isHomeLocation");
            currentColumn3 = (NewColumn) getArguments()
                    .getSerializable("column");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getFragmentCount() {
        // While the columns are hidden the count is 0, even though the fragment list is kept.
        return this.columnsHidden ? 0 : this.fragments.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Fragment getCurrentFragment() {
        if (currentPosition < 0)
            return null;
        return this.fragments.size() > currentPosition ? this.fragments.get(currentPosition) : null;
    }

    public String getMoreColumnsCacheKey(int count) {
        String version = ReaderApplication.getInstace().appVersionName;
        // Keys include the app version name, so an upgrade starts with fresh cache entries. A
        // count of 5 and attId 12 give "cache_moreColumns_5_12_" followed by the version name.
        return "cache_moreColumns_" + count + "_" + attId + "_" + version;
    }

    public String getMyColumnsCacheKey() {
        String version = ReaderApplication.getInstace().appVersionName;
        return "cache_myColumns_" + columnIndexC + "_" + attId + "_" + version;
    }

    @Override
    protected void initViews() {
        Logger.d(logTag, logTag + "-initViewsAndEvents-");
        // EventBus rejects registering the same subscriber twice, so the check lets initViews run
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adListBean != null)
                    ArticleNavigator.openAdvItem(activity, adListBean);
            }
        });
        // The location button shows only for a home-location parent on its first visible pass.
        // With the scrolling fence setting it is pushed 80 dp down.
        if (useHomeLocation && this.firstVisible) {
            btn_check_home_location.setVisibility(View.VISIBLE);
            btn_check_home_location.setText(app.configBean.ListFunctionSetting.HomeLocationButtonName);
            if (app.configBean.FenceSetting.isScroll) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_check_home_location.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dpToPx(context, 80.0F);
                btn_check_home_location.setLayoutParams(layoutParams);
            }
        } else {
            btn_check_home_location.setVisibility(View.GONE);
        }
        isVoiceMode = app.configBean.TopNewSetting.logo_toolbar_home_news_one_column_ishow.equals("1");
        // Keeps two pages on each side of the current one alive in the pager.
        this.vpNews.setOffscreenPageLimit(2);
        setSlideEnabled(true);
        if (handler == null) {
            handler = new MainHandler(this);
        }
    }

    public Fragment getFirstFragment() {
        if (currentPosition < 0)
            return null;
        // Returns the first page, not the current one. The position check only makes it null when
        // the current position is out of range.
        return this.fragments.size() > 0 && fragments.size() > currentPosition
                ? this.fragments.get(0) : null;
    }

    /**
     * 显示或隐藏定位专栏按钮
     */
    public void setLocationButtonVisible(boolean isShow) {
        // The flag changes only when the button exists and auto-checking is enabled. A call
        // skipped for those reasons is tried again on the next call with the same value.
        if (isShow == isLocationColumnChecked)
            return;
        if (btn_check_home_location != null && app.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
            if (isShow) {
                isLocationColumnChecked = true;
                btn_check_home_location.setVisibility(View.VISIBLE);
            } else {
                isLocationColumnChecked = false;
                btn_check_home_location.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void lazyLoadData() {
        Logger.d(logTag, logTag + "-onFirstUserVisible-");
        presenter = new ColumnListPresenter(activity, tabIndex, true, context, this, attId, app);
        presenter.detach();
    }

    @Override
    protected void onUserVisible() {
        updateHomeLocationTab();
        AdColumnDialog adDialog = AdDialogProvider.getInstance(context, activity);
        // The column ad dialog opens only when none is showing, the column has an ad style, the
        // application's ad map has no entry for the column id, and the activity grants permission.
        // Any stored value, true or false, suppresses it.
        if (fragmentColumn != null && !adDialog.isShowing()) {
            Boolean isShow = ReaderApplication.getInstace().advMap.get(String.valueOf(fragmentColumn.getColumnID()));
            if (ColumnAdvLoader.isAdvColumn(fragmentColumn.columnStyle) && isShow == null) {
                if (((BaseActivity) getActivity()).checkAdvDialogHasPermission(fragmentColumn, currentColumn3))
                    adDialog.showForColumn(String.valueOf(fragmentColumn.getColumnID()));
            }
        }
    }

    // 按文章类型打开文章
    public void openArticleByType(HashMap<String, String> map1) {
        if (isDetached()) return;
        if (map1 == null || (map1 != null && map1.isEmpty()))
            return;
        String articleType = MapUtils.getString(map1, "articleType");
        int columnId = fragmentColumn.columnID;
        String pollStartTime = map1.get(questionStartTimeLabel);
        if ("4".equalsIgnoreCase(articleType) && pollStartTime != null
                && !"null".equalsIgnoreCase(pollStartTime) && pollStartTime.length() > 0) {
            ArticleNavigator.openQuestionArticle(context, map1);
        } else if ("0".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openNewsArticle(context, map1, columnId);
        } else if ("2".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openTypeTwoArticle(context, map1, ExchangeColumnBean.exchangeNewColumn(fragmentColumn));

        } else if ("1".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openTypeOneArticle(context, map1, columnId);
        } else if ("3".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openTypeThreeArticle(context, map1);
        } else if ("4".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openTypedArticle(context, map1, articleType, column);
        } else if ("6".equalsIgnoreCase(articleType)) {
            ArticleNavigator.openTypeSixArticle(context, map1, column);
        } else if ("7".equals(articleType)) {
            ArticleNavigator.openNewsArticle(context, map1, columnId);
        } else if ("8".equals(articleType)) {
            ArticleNavigator.openTypedArticle(context, map1, articleType, column);
        }
    }

    public void refreshFragmentList(final boolean isDC) {
        try {

            // Posted to the decor view so the rebuild runs on the UI thread. Fragments must be
            // rebuilt from columns first, because the pager is set up with that new list.
            activity.getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    fragments = createFragments(columns);
                    fillColumnLists(columns);
                    setupViewPager(fragments);
                    // isDC also pushes the new column list into the two-line tab strip's adapter,
                    // so tabs and pages keep the same order.
                    if (isDC) {
                        if (activity instanceof HomeActivityNew) {
                            View slideView = ((HomeActivityNew) activity).getTabSlideLayout("" + attId, currentIndex);
                            if (slideView != null && slideView instanceof TwoLineColumnRecyclerView) {
                                ColumnAdapter adapter = ((TwoLineColumnRecyclerView) slideView).columnAdapter;
                                if (adapter != null)
                                    adapter.setColumns(columns);
                            }
                        }
                    }

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.info(logTag, "refreshFragmentList函数catch");
        }
    }

    public void setCurrentPosition(int position) {
        // Positions past the end are clamped to the last column. previousPosition is clamped the
        // same way because the column list may have shrunk since it was stored.
        if (position >= this.columns.size())
            position = this.columns.size() - 1;
        if (previousPosition >= this.columns.size())
            previousPosition = this.columns.size() - 1;

        this.currentPosition = position;

        Logger.d(logTag, logTag + "-setCurrentPosition-" + position);

        if (vpNews != null) {
            // A switch is reported only when the position really changed. The pager jumps without
            // animation.
            if (position != previousPosition) {
                NewColumn lastColumn = columns.get(previousPosition);

                AnalyticsService.getInstance().recordColumnSwitch(columns.get(position).fullColumn, lastColumn.fullColumn);
            }
            this.vpNews.setCurrentItem(position, false);
        }

        if (columns.get(position) != null) {
            NewColumn c = columns.get(position);
            // The entry record and currentColumnName are set only on the first selection; every
            // call records a view.
            if (isFirstSelection) {
                StatisticsManager.getInstance().recordColumnEntry(c.columnName, parentColumnName, true);
                currentColumnName = c.columnName;
                isFirstSelection = false;
            }
            StatisticsManager.getInstance().recordColumnView(c.columnName, c.columnStyle, c.columnID + "", false);
        }

        AdColumnDialog adDialog = AdDialogProvider.getInstance(context, activity);
        if (!adDialog.isShowing()) {
            Boolean isShow = ReaderApplication.getInstace().advMap.get(String.valueOf(columns.get(position).getColumnID()));
            if (ColumnAdvLoader.isAdvColumn(columns.get(position).columnStyle) && isShow == null) {
                if (((BaseActivity) getActivity()).checkAdvDialogHasPermission(columns.get(position), currentColumn3))
                    adDialog.showForColumn(String.valueOf(columns.get(position).getColumnID()));
            }
        }
    }

    /**
     * 选中某个栏目
     *
     * @param position 栏目位置
     */
    public void selectColumn(int position) {
        // This is only bookkeeping and does not move the pager. Fly-card columns are never
        // selected. previousPosition takes the old position so a later setCurrentPosition can
        // report the switch.
        if (FlyCardUtils.isFlyCardStyle(this.columns.get(position).columnStyle))
            return;
        if (position < 0) position = 0;
        this.previousPosition = this.currentPosition;
        this.currentPosition = position;
        this.columnIndexA = position;
        this.currentColumn2 = this.columns.get(position);
    }

    /**
     * 向左或者向右滑动一页
     *
     * @param isLeft 为 true 时切到前一页
     */
    public void moveToAdjacentPage(boolean isLeft) {
        Logger.info("setCurrentPositionFromEpaper1",
                "" + currentPosition);
        if (isLeft) {
            // Moving left stops at the first page.
            if (currentPosition <= 0)
                currentPosition = 0;
            else
                currentPosition--;
        } else if (currentPosition >= fragments.size())
            currentPosition = fragments.size() - 1;
        else
            currentPosition++;

        if (vpNews != null)
            vpNews.setCurrentItem(currentPosition, false);

        Logger.info("setCurrentPositionFromEpaper2",
                "" + currentPosition);
    }

    public void applyMyColumnsChange() {
        // Pattern touch on the column grid is turned off whether or not anything changed, and edit
        // mode is always left at the end.
        if (activity instanceof HomeActivityNew) {
            HomeActivityNew parent = (HomeActivityNew) activity;
            parent.customGridviewAbove.patternTouchEnabled = false;
            parent.customGridviewAbove.setPatternTouchListener(false);
        }

        if (columnChanged) {
            // The flag is cleared before the work, so a thrown exception does not make the next
            // call repeat it. The catch still lets the fragment list refresh with whatever the
            // column list then holds.
            columnChanged = false;
            try {
                int position = ((HomeActivityNew) activity).aboveAdapter.unfoldIndex;
                if (position != -1 && "关注".equals(columns.get(position).columnStyle)
                        && columns.get(position).getMyTags().size() > 0
                        && columns.get(position).isColumnUnfoldStyle()) {
                    // The unfolded "关注" column is replaced in place by the user's tags. With
                    // position 2 and three tags, the tags land at 2, 3 and 4, and every later
                    // column moves back two places.
                    columns.remove(position);
                    ArrayList<NewColumn.myTagsBean> myTags = ColumnTagManager.getInstance().getMyTags();
                    for (int i = 0; i < myTags.size(); i++) {
                        NewColumn.myTagsBean myTagsBean = myTags.get(i);
                        NewColumn newColumn = ColumnTagManager.toNewColumn(myTagsBean, ColumnTagManager.getInstance().currentColumn.defaultShow);
                        columns.add(position + i, newColumn);
                    }
                }
                // “新闻icon”样式的父栏目不调整栏目顺序
                if (!"新闻icon".equals(currentColumn3.columnStyle)) {
                    columns = TwoLineColumnRecyclerView.adjustColumns(columns);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshFragmentList(true);
        }

        CustomAboveColumnAdapter.editable = false;
    }

    public void refreshCurrentColumnAdv() {

        // Nothing happens while an ad dialog is showing or when the current position is past the
        // end of the column list.
        if (columns != null && columns.size() > currentPosition) {
            NewColumn newColumn = columns.get(currentPosition);
            AdColumnDialog adDialog = AdDialogProvider.getInstance(context, activity);
            if (!adDialog.isShowing()) {
                Boolean isShow = ReaderApplication.getInstace().advMap.get(String.valueOf(newColumn.getColumnID()));
                if (ColumnAdvLoader.isAdvColumn(newColumn.columnStyle) && isShow == null) {
                    if (((BaseActivity) getActivity()).checkAdvDialogHasPermission(newColumn, currentColumn3))
                        adDialog.showForColumn(String.valueOf(newColumn.getColumnID()));
                }

                // The floating image appears only for these column styles and only when an ad item
                // is already held. Other styles hide it.
                if (newColumn.columnStyle.equals("新闻") || newColumn.columnStyle.equals("新闻icon") || newColumn.columnStyle.equals("直播")
                        || newColumn.columnStyle.equals("地方") || newColumn.columnStyle.equals("视频") || newColumn.columnStyle.equals("活动")){
                    if (adListBean != null)
                        imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                } else {
                    imgFloatingHomeMsg.setVisibility(View.GONE);
                }
                ColumnAdvLoader columnAdvLoader = new ColumnAdvLoader();
                // The window ad for the parent column is requested on every call. A null result or
                // a failure leaves the floating ad state unchanged.
                columnAdvLoader.loadWindowAdv("" + attId, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result, String cacheKey) {
                        if (result != null) {
                            ColumenAdvBean columenAdvBean = ColumenAdvBean.objectFromData(result);
                            handleFloatingAdv(columenAdvBean);
                        }

                    }

                    @Override
                    public void onFailure(String errorMessage, String cacheKey) {
                    }
                });
            }
        }
    }

}
