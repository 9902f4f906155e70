/*
 * Runs a two-tab search screen for one column: the first tab searches subscription accounts and
 * the second searches articles, both given the column id taken from the "cid" extra. A keyword can
 * come from the search box (button or IME search action), from a tapped history entry, or from
 * another screen's result. Each such path resets paging state and searches the subscription tab at
 * once. The article tab is only told to clear, and runs its own search when the user switches to
 * it. Typed and returned keywords go into a cached history list that the history adapter shares.
 * Hot search words and topics are loaded once in initData by a presenter that calls back into
 * loadHotSearchData.
 */
package com.torberio.activity.subscribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.NewsListBaseActivity;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.hotsearch.presenter.HotSearchPresenter;
import com.torberio.activity.search.view.SearchView;
import com.torberio.activity.search.adapter.SearchHistoryAdapter;
import com.torberio.activity.search.adapter.SearchTopicAdapter;
import com.torberio.activity.search.bean.SearchHotBean;
import com.torberio.activity.subscribe.fragment.SearchArticleFragment;
import com.torberio.activity.subscribe.fragment.SearchSubMoreFragment;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 订阅搜索页：搜索订阅号与稿件，并保存搜索历史
 */
public class SubSearchNewsActivity extends NewsListBaseActivity implements SearchView, NewsListBaseActivity.ListLoadCallback,
        TextView.OnEditorActionListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @BindView(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @BindView(R.id.search_child_layout)
    LinearLayout search_child_layout;
    @BindView(R.id.search_history_layout)
    RelativeLayout search_history_layout;
    @BindView(R.id.search_history_title)
    TextView search_history_title;
    @BindView(R.id.search_history_icon)
    ImageView search_history_icon;
    @BindView(R.id.right_del_btn)
    ImageView right_del_btn;
    @BindView(R.id.recyclerview_history)
    RecyclerView recyclerview_history;

    @BindView(R.id.sub_vp)
    ViewPagerSlide viewPagerSlide;
    @BindView(R.id.sub_slide_layout)
    TabSlideLayout viewSlideBar;
    @BindView(R.id.sub_list)
    FrameLayout sub_list;
    SearchSubMoreFragment subMoreFragment;
    SearchArticleFragment articleFragment;

    /**
     * Holds the launch extras from parseExtras so that initData can read the isPolitical flag
     * later; it is null when the activity started without extras.
     */
    private Bundle arguments = null;

    private SearchHistoryAdapter historyAdapter;
    /**
     * The same list instance is handed to SearchHistoryAdapter and written to mCache, so any
     * in-place change here shows in the list after notifyDataSetChanged.
     */
    private List<String> historyList;
    private HotSearchPresenter hotSearchPresenter = null;
    private String keyword = "";
    /**
     * Rows counted for paging: onMyGetBootom uses its size as the next offset, and every new
     * search clears it.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    /**
     * Start offset of the next subscription page, reset to 0 on every new keyword; onPageSelected
     * also hands it to the article tab.
     */
    protected int pageIndex = 0;
    private EditTextHelper searchInputHelper;
    /**
     * Cache key under which the history list is read in initHistoryView and rewritten after every
     * add, delete or clear.
     */
    private String historyCacheKey = "search_all_history";
    private final int maxHistorySize = 10;
    /**
     * After the first saveHistory this points to the very same list as historyList, not a copy, so
     * clearing and refilling it rewrites the adapter's data.
     */
    private List<String> historyItems = new ArrayList<>();
    private boolean isPolitical;
    String columnId;
    /**
     * Tracks whether the history list is hidden through the title/icon toggle; it starts false, so
     * the first tap hides the list.
     */
    private boolean historyExpanded = false;
    private SearchTopicAdapter topicAdapter;
    /**
     * Topics and words are filled from the hot search response; each call to loadHotSearchData
     * appends to these lists rather than replacing them.
     */
    private ArrayList<SearchHotBean.TopicListBean> topicList = new ArrayList<>();

    private ArrayList<SearchHotBean.WordListBean> wordList = new ArrayList<>();

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sub_search;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.activity_sub_search_older;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.LivingTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.LivingThemeDark;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.base_search);
    }

    /**
     * Only the "cid" extra is read here; without extras columnId stays null, and that null is
     * passed on to both fragments' arguments and search calls.
     */
    @Override
    protected void parseExtras(Bundle extras) {
        arguments = extras;
        if(extras != null){
            columnId = extras.getString("cid");
        }
    }

    // 保存搜索记录
    private void saveHistory(){
        if (!StringUtils.isEmpty(keyword)) {
            if (historyList.size() >= maxHistorySize) {
                historyList.remove(historyList.size() - 1);
            }
            historyItems = historyList;
            historyItems.add(0, keyword);
            // LinkedHashSet keeps insertion order, so the new keyword at index 0 stays first and
            // any older copy of it is dropped.
            LinkedHashSet<String> set = new LinkedHashSet<>();
            set.addAll(historyItems);
            historyItems.clear();
            historyItems.addAll(set);
            // Writing to the cache here makes the new order last beyond this screen;
            // initHistoryView reads the same key on the next launch.
            mCache.putList(historyCacheKey, historyItems);
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the history header and list together when there is at least one entry and hides both
     * otherwise; a null list counts as empty.
     */
    private void updateHistoryVisibility() {
        if (historyList==null || historyList.size() <= 0) {
            search_history_layout.setVisibility(View.GONE);
            recyclerview_history.setVisibility(View.GONE);
        }else{
            search_history_layout.setVisibility(View.VISIBLE);
            recyclerview_history.setVisibility(View.VISIBLE);
        }
    }

    private void initHistoryView() {
        final FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        // In the flexbox library, direction 0 is ROW and justify 0 is FLEX_START, so history chips
        // flow left to right and wrap onto new lines.
        manager.setFlexDirection(0);
        manager.setJustifyContent(0);
        recyclerview_history.setLayoutManager(manager);
        // The cache may have nothing under the key; the null check gives an empty list, so the
        // adapter and later size() calls never see null.
        historyList = mCache.getList(historyCacheKey);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        updateHistoryVisibility();
        historyAdapter = new SearchHistoryAdapter(historyList, this);
        recyclerview_history.setAdapter(historyAdapter);
        // Tapping a history chip runs the keyword again without calling saveHistory, so the
        // history order stays as it is.
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String content) {
                Logger.log("search", "搜索历史点击事件：" + content);
                keyword = content;
                etSearchKeyword.setText(keyword);
                // Moves the cursor to the end of the filled-in text so further typing appends to
                // it.
                etSearchKeyword.setSelection(keyword.length()); // 设置光标到最后
                pageIndex = 0;
                sub_list.setVisibility(View.VISIBLE);
                // The subscription tab is told to clear its old results before the new search, and
                // the article tab is only flagged; it searches when the user opens it through
                // onPageSelected.
                subMoreFragment.setClearOnSearch(true);
                subMoreFragment.search(keyword, columnId);
                viewSlideBar.setCurrentTab(0);
                if(articleFragment != null){
                    articleFragment.setNeedsClear(true);
                }
            }
        });

        historyAdapter.setOnItemDeleteListener(new SearchHistoryAdapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(View v, int position) {
                Logger.log("search", "删除搜索历史：" + position);
                // The position comes from the adapter, which shows this same list, so removing at
                // it deletes the entry that was tapped. The change is then saved to the cache
                // before the view refreshes.
                historyList.remove(position);
                mCache.putList(historyCacheKey, historyList);
                historyAdapter.notifyDataSetChanged();
                if(historyList.size() == 0){
                    // When the last entry is gone, a 15dp left padding is applied and the
                    // now-empty history section is hidden.
                    recyclerview_history.setPadding(DensityUtils.dp2px(context,15), 0, 0, 0);
                    updateHistoryVisibility();
                }
            }
        });
    }

    /**
     * Builds a LinearLayoutManager whose canScrollVertically returns false, so a list laid out by
     * it would not scroll by itself.
     */
    private void createNonScrollLayoutManager() {
        new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    private void initTopicAdapter() {
        // The topic adapter is built over the shared topicList and is told whether the theme's
        // gray mode is on (themeGray == 1).
        topicAdapter = new SearchTopicAdapter(topicList, this, themeData.themeGray == 1);
    }

    @Override
    protected void initViews() {
        // 设置沉浸式主题
        if (DeviceUtils.supportsImmersiveStatusBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar itself, which
            // setStatusBarColorDefault relies on to apply its color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();

        tv_title.setVisibility(View.GONE);
        // The right-hand toolbar text reads as a cancel action; the img_right_galley click handler
        // finishes the activity.
        mRightTv.setText("取消");
        homeSearch.setVisibility(View.VISIBLE);

        searchInputHelper = EditTextHelper.bind(etSearchKeyword);
        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.setHint("");
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int searchTextViewLength = etSearchKeyword.getText().toString().length();
                // INVISIBLE rather than GONE keeps the clear button's space, so the input field
                // does not shift as text appears and disappears.
                btSearchClearbt.setVisibility(searchTextViewLength == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchInputHelper.toggleSoftInput();

        // 搜索子界面
        int tl_indicator_style = readApp.configBean.TopNewSetting.tl_indicator_style;
        viewSlideBar.setIndicatorStyle(tl_indicator_style);
        // Style 2 needs a taller tab bar: 55dp in the older-version UI and 45dp otherwise.
        if (tl_indicator_style == 2) {
            ViewGroup.LayoutParams layoutParams = viewSlideBar.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, readApp.olderVersion ? 55 : 45);
            viewSlideBar.setLayoutParams(layoutParams);
        }

        viewSlideBar.setTextUnselectColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);

        // Color.parseColor throws IllegalArgumentException if the configured string is not a valid
        // color, so this config value must be well formed.
        int indicatorColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);

        // When the configured indicator color is the theme color, dialogColor is used for the
        // indicator. In that case style 2 shows selected text in white and the other styles show
        // it in the indicator color. For any other configured color, selected text uses
        // dialogColor and the indicator keeps the parsed config color.
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg)) {
            indicatorColor = dialogColor;
            if (tl_indicator_style == 2) {
                viewSlideBar.setTextSelectColor(Color.WHITE);
            } else {
                viewSlideBar.setTextSelectColor(indicatorColor);
            }
        } else {
            viewSlideBar.setTextSelectColor(dialogColor);
        }

        viewSlideBar.setIndicatorColor(indicatorColor);

        // Indicator size depends on style: style 0 is 20 wide, style 1 is 10 wide and 6 high, and
        // style 2 is 42 high.
        if (viewSlideBar.getIndicatorStyle() == 0) {
            viewSlideBar.setIndicatorWidth(20f);
        } else if (viewSlideBar.getIndicatorStyle() == 1) {
            viewSlideBar.setIndicatorHeight(6);
            viewSlideBar.setIndicatorWidth(10);
        } else if (viewSlideBar.getIndicatorStyle() ==  2) {
            viewSlideBar.setIndicatorHeight(42);
        }


        ArrayList<String> mTitles = new ArrayList<>();
        mTitles.add("订阅号");
        mTitles.add("搜稿件");
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The tab order here must match mTitles: index 0 is the subscription tab and index 1 is
        // the article tab, which onPageSelected and every setCurrentTab(0) call rely on.
        subMoreFragment = new SearchSubMoreFragment();
        subMoreFragment.setActivity(this);
        Bundle args = new Bundle();
        args.putString("cid", columnId);
        subMoreFragment.setArguments(args);
        articleFragment = new SearchArticleFragment();
        Bundle args1 = new Bundle();
        args1.putString("cid", columnId);
        args1.putString("colStyle", "订阅");
        articleFragment.setArguments(args1);
        // Both fragments get a reference back to this activity, in addition to the column id in
        // their arguments.
        articleFragment.setSubSearchActivity(this);


        fragments.add(subMoreFragment);
        fragments.add(articleFragment);
        ColumnPagerAdapter mAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPagerSlide.setAdapter(mAdapter);
        viewPagerSlide.addOnPageChangeListener(this);
        viewSlideBar.setViewPager(viewPagerSlide, 0, mTitles,"0");
        viewSlideBar.setCurrentTab(0);

        viewSlideBar.setTextSizeSame(true);
        viewSlideBar.updateTabSelection(0);

        // 旧版本UI
        if (readApp.olderVersion) {
            ViewGroup.LayoutParams layoutParams = search_child_layout.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(context, 45);
            search_child_layout.setLayoutParams(layoutParams);
            etSearchKeyword.setTextSize(18f);
            search_history_title.setTextSize(18f);
        }

        // -1 is the int value of opaque white (#FFFFFFFF), so a white toolbar gets a light gray
        // search box; the cast assumes the layout's background is a GradientDrawable and would
        // throw otherwise.
        if (-1 == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            GradientDrawable drawable = (GradientDrawable) search_child_layout.getBackground();
            drawable.setColor(Color.parseColor("#ededed"));
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // arguments comes from parseExtras. If the activity was started without extras, isPolitical
        // stays false.
        isPolitical = arguments != null && arguments.getBoolean("isPolitical");
        // The history must load before the hot search request, because loadHotSearchData reads
        // historyList.size() and needs the list to exist.
        initHistoryView();

        hotSearchPresenter = new HotSearchPresenter(context, this);
        hotSearchPresenter.retryCount = 0;
        hotSearchPresenter.loadHotSearch(null);
    }

    @Override
    public void loadHotSearchData(SearchHotBean hotBean) {
        // A null response is swapped for an empty bean, so the getters below return empty lists
        // instead of null.
        if (hotBean == null) {
            hotBean = new SearchHotBean();
            hotBean.setWordList(new ArrayList<>());
            hotBean.setTopicList(new ArrayList<>());
        }
        // Data is kept if there is at least one topic or word, or any saved history; with all
        // three empty nothing is appended and no topic adapter is built.
        if ((hotBean != null && (hotBean.getTopicList().size() > 0 || hotBean.getWordList().size()>0)) || historyList.size() > 0) {  // 历史记录或者话题
            wordList.addAll(hotBean.getWordList());
            topicList.addAll(hotBean.getTopicList());

            createNonScrollLayoutManager();
            initTopicAdapter();
        }
    }

    @Override
    public void loadSearchData(ArrayList<HashMap<String, String>> data, boolean isHashMore) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a keyword returned from the screen opened with request code 1101. A non-empty
        // keyword resets paging, fills the box, searches the subscription tab and is then saved to
        // history.
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK && data != null) {
            String title = data.getStringExtra("keyword");
            if (!StringUtils.isEmpty(title)) {
                pageIndex = 0;
                mData.clear();
                keyword = title;
                sub_list.setVisibility(View.VISIBLE);
                etSearchKeyword.setText(keyword);
                etSearchKeyword.setSelection(keyword.length()); // 设置光标到最后
                subMoreFragment.search(keyword, columnId);
                saveHistory();
            }
        }
    }

    @OnClick({R.id.right_del_btn,R.id.bt_search_searchbt, R.id.bt_search_clearbt, R.id.sub_bt_search_searchbt, R.id.img_right_galley, R.id.search_history_icon, R.id.search_history_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search_clearbt://清空
                // Clearing the text does not touch history; the results area is hidden and the
                // history section shown again if it has entries.
                etSearchKeyword.setText((CharSequence) null);
                btSearchClearbt.setVisibility(View.INVISIBLE);
                historyAdapter.notifyDataSetChanged();
                sub_list.setVisibility(View.GONE);
                updateHistoryVisibility();
                break;
            case R.id.bt_search_searchbt:
            case R.id.sub_bt_search_searchbt://搜索
                pageIndex = 0;
                mData.clear();
                // The keyword is trimmed, and the check below also strips inner spaces, so input
                // made only of spaces gets the toast and breaks out before history or any search
                // is touched.
                keyword = etSearchKeyword.getText().toString().trim();
                if (keyword.replaceAll(" ", "").equals("")) {
                    //请输入关键字
                    ToastUtils.show("请输入关键字...");
                    break;
                }
                sub_list.setVisibility(View.VISIBLE);
                // History is saved before the search starts, so the keyword is recorded whatever
                // the search returns.
                saveHistory();

                if (subMoreFragment != null) {
                    subMoreFragment.setClearOnSearch(true);
                    subMoreFragment.search(keyword, columnId);
                    viewSlideBar.setCurrentTab(0);
                }
                if(articleFragment != null){
                    articleFragment.setNeedsClear(true);
                }

                // The search is reported to StatisticsManager only on the button path; the IME
                // action and history taps do not call recordSearch.
                StatisticsManager.getInstance().recordSearch(keyword);
                subMoreFragment.search(keyword, columnId);
                viewSlideBar.setCurrentTab(0);
                break;
            case R.id.img_right_galley://取消
                finish();
                break;
            case R.id.right_del_btn:
                // Clears the list in place, keeping the instance the adapter holds, and saves the
                // empty list under the cache key so the clear persists.
                historyList.clear();
                sub_list.setVisibility(View.GONE);
                // 保存历史并更新适配器
                mCache.putList(historyCacheKey, historyList);
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                recyclerview_history.setPadding(DensityUtils.dp2px(context,15), 0, 0, 0);
                // 更新视图可见性
                updateHistoryVisibility();
                break;
            case R.id.search_history_title:
            case R.id.search_history_icon:
                // The icon shows the opposite state: expanding the list sets the expand-more icon
                // and hiding it sets expand-less, and then the flag flips.
                if(historyExpanded){
                    recyclerview_history.setVisibility(View.VISIBLE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black));
                }else{
                    recyclerview_history.setVisibility(View.GONE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_black));
                }
                historyExpanded = !historyExpanded;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending hot search requests are cancelled before the base class tears down, so no
        // callback reaches this activity after it is destroyed.
        if (hotSearchPresenter != null) {
            hotSearchPresenter.cancelRequests();
            hotSearchPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the IME search action is consumed (returns true); any other editor action returns
        // false and keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            isFirst = true;
            pageIndex = 0;
            mData.clear();
            keyword = etSearchKeyword.getText().toString().trim();
            // The soft keyboard is toggled before the empty check, so it changes state even when
            // the keyword is rejected.
            searchInputHelper.toggleSoftInput();
            isHashMore = false;

            if (keyword.replaceAll(" ", "").equals("")) {
                //请输入关键字
                ToastUtils.show("请输入关键字...");
            } else {
                sub_list.setVisibility(View.VISIBLE);
                saveHistory();
                if (subMoreFragment != null) {
                    subMoreFragment.setClearOnSearch(true);
                    subMoreFragment.search(keyword, columnId);
                    viewSlideBar.setCurrentTab(0);
                }
                if(articleFragment != null){
                    articleFragment.setNeedsClear(true);
                }
            }


            return true;
        }
        return false;
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void onMyGetBootom() {
        if (isHashMore) {
            // The next page starts at the number of rows already loaded; for example, with 20 rows
            // the next request uses offset 20.
            pageIndex = mData.size();
            //请求更多数据
            subMoreFragment.search(keyword, columnId);
        }
    }

    @Override
    public void onMyRefresh() {

    }

    @Override
    public void showError(String message) {
        // Presenter errors are shown as a toast; the other SearchView callbacks do nothing on this
        // screen.
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    public void showException(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Opening the article tab resets its start index and searches the current keyword, then
        // passes pageIndex. This way it searches what the box shows, even if the keyword changed
        // while the tab was not visible.
        if(position == 1){
            // The article fragment's flags and its own start index are reset before the search, so
            // it rebuilds its list from the first page each time the tab is opened.
            articleFragment.viewsInitialized = false;
            articleFragment.pageIndex7 = 0;
            articleFragment.search(keyword);
            articleFragment.setPageIndex(pageIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
