/*
 * Runs a search screen: a keyword box over a scrolling page of search history, hot words, hot
 * topics and hot articles, with a three-tab pager of result fragments that appears once a search
 * starts. initViews reads the launch extras, styles the search box and builds the tabs. initData
 * then loads stored history from mCache and asks HotSearchPresenter for hot data, which comes back
 * through loadHotSearchData. Each search entry point (keyboard search key, search button, history
 * or hot-word tap, a keyword returned by a ranking screen) sets the shared keyword field and hands
 * it to the fragments. The typed, button and hot-word paths also record it with saveHistory. After
 * a typed or hot-word search only the first tab queries at once; the time and title tabs query
 * when onPageSelected shows them, using the keyword and currentPage held here.
 */
package com.torberio.activity.search.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.hotsearch.presenter.HotSearchPresenter;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.search.adapter.SearchArticleAdapter;
import com.torberio.activity.search.adapter.SearchHistoryAdapter;
import com.torberio.activity.search.adapter.SearchRankAdapter;
import com.torberio.activity.search.adapter.SearchSuggestAdapter;
import com.torberio.activity.search.adapter.SearchTopicAdapter;
import com.torberio.activity.search.bean.SearchHotBean;
import com.torberio.activity.search.view.SearchView;
import com.torberio.activity.subscribe.fragment.SearchArticleFragment;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Implements SearchView so HotSearchPresenter can deliver hot data and errors. It is also the
 * keyword box's editor-action listener and the result pager's page listener, which it uses to
 * search a tab only when that tab is shown.
 */
public class SearchNewsActivity extends BaseActivity implements SearchView, TextView.OnEditorActionListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.article_blank_line)
    View article_blank_line;
    @BindView(R.id.article_more_tv)
    TextView article_more_tv;
    @BindView(R.id.article_recyclerview)
    RecyclerView article_recyclerview;
    @BindView(R.id.article_splite_line)
    View article_splite_line;
    @BindView(R.id.article_title_layout)
    LinearLayout article_title_layout;
    @BindView(R.id.baoliao_save)
    TextView baoliaoSave;
    @BindView(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;
    @BindView(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @BindView(R.id.history_splite_line)
    View history_splite_line;
    @BindView(R.id.hot_blank_line)
    View hot_blank_line;
    @BindView(R.id.hot_more_tv)
    TextView hot_more_tv;
    @BindView(R.id.hot_recyclerview)
    RecyclerView hot_recyclerview;
    @BindView(R.id.hot_splite_line)
    View hot_splite_line;
    @BindView(R.id.hot_title_layout)
    LinearLayout hot_title_layout;
    @BindView(R.id.img_right_share)
    ImageView imgRightShare;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.recyclerview_history)
    RecyclerView recyclerview_history;
    @BindView(R.id.right_del_btn)
    ImageView right_del_btn;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.search_child_layout)
    LinearLayout search_child_layout;
    @BindView(R.id.search_history_icon)
    ImageView search_history_icon;
    @BindView(R.id.search_history_layout)
    RelativeLayout search_history_layout;
    @BindView(R.id.search_history_title)
    TextView search_history_title;
    /**
     * Results container, made visible when a search runs and hidden by the clear and
     * delete-history buttons.
     */
    @BindView(R.id.sub_list)
    FrameLayout sub_list;
    @BindView(R.id.top_title_layout)
    LinearLayout top_title_layout;
    @BindView(R.id.topic_blank_line)
    View topic_blank_line;
    @BindView(R.id.topic_more_tv)
    TextView topic_more_tv;
    @BindView(R.id.topic_recyclerview)
    RecyclerView topic_recyclerview;
    /**
     * Result pager holding the three SearchArticleFragment pages, driven by the tab bar below.
     */
    @BindView(R.id.sub_vp)
    ViewPagerSlide viewPagerSlide;
    @BindView(R.id.sub_slide_layout)
    TabSlideLayout viewSlideBar;
    /**
     * Article passed in the "hotArticle" extra. When present, its title becomes the hint, and
     * pressing search with an empty box opens this article through searchHintDetail.
     */
    private AudioArticleBean hotArticle;
    private SearchArticleAdapter articleAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SearchRankAdapter hotAdapter;
    private SearchTopicAdapter topicAdapter;
    /**
     * The three result pages in pager order 0, 1, 2; onPageSelected relies on this order.
     */
    SearchArticleFragment comprehensiveFragment;
    SearchArticleFragment timeFragment;
    SearchArticleFragment titleFragment;
    private Bundle extras = null;
    private HotSearchPresenter searchPresenter = null;
    /**
     * Cleared whenever a new search starts from the box, the button, a returned keyword or a hot
     * word.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    /**
     * Page index handed to the time and title tabs when they are shown. Every search path resets
     * it to 0.
     */
    protected int currentPage = 0;
    /**
     * Application object cast to ThemeData; its themeGray value, compared with 1, is passed to the
     * list adapters as a boolean.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private EditTextHelper keyboardHelper;//辅助控制键盘开关

    public String columnID, linkID, fileID;
    /**
     * Shared by every search path, by saveHistory and by the lazily searched tabs.
     * searchHintDetail changes it only for the length of its own call.
     */
    private String keyword;                         //搜索词
    private SearchSuggestAdapter suggestAdapter;
    /**
     * mCache key under which the history list is read and written.
     */
    private String historyKey = "search_all_history";
    /**
     * After the first saveHistory, displayedHistory points to the same list object as historyList,
     * not to a copy.
     */
    private List<String> historyList, displayedHistory;
    private final int maxHistorySize = 10; // 限制最大history长度
    private boolean historyCollapsed = false;   //控制收起历史搜索
    private boolean fromEaperSearch;    //是否是报网端过来的搜索
    private boolean isPolitical;
    private boolean fromSpecial;        //是否专栏下的文章搜索

    private ArrayList<SearchHotBean.TopicListBean> topicList = new ArrayList<>();
    private ArrayList<SearchHotBean.WordListBean> hotWordList = new ArrayList<>();
    private ArrayList<AudioArticleBean> articleList = new ArrayList<>();

    private boolean shouldReload = true;
    /**
     * Lets the scroll listener hide the keyboard on the first scroll only.
     */
    private boolean firstScroll = true;
    /**
     * Makes onResume skip its delayed keyboard hide on the initial resume.
     */
    private boolean firstResume = true;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.base_search);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isSwipeEnabled() {
        return false;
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
    public void loadSearchData(ArrayList<HashMap<String, String>> list, boolean isRefresh) {
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message); // 友好提示信息
    }

    @Override
    public void showNetError() {

    }

    public void showException(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Stores the launch bundle. initViews and initData read it without a null check, so it must be
     * set here, non-null, before they run.
     */
    @Override
    protected void parseExtras(Bundle bundle) {
        extras = bundle;
    }

    @Override
    protected void initViews() {
        setSwipeBackEnable(isSwipeEnabled());
        if (DeviceUtils.isTranslucentStatusSupported()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
        // Hides the toolbar title and turns the right-hand text into a cancel label. It also
        // narrows the share icon to 10dp and hides the submit icon and baoliaoSave, leaving only
        // the search box (homeSearch) in the bar.
        tv_title.setVisibility(View.GONE);
        mRightTv.setText("取消");
        ViewGroup.LayoutParams layoutParams = imgRightShare.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(mContext, 10);
        imgRightShare.setLayoutParams(layoutParams);
        imgRightSubmit.setVisibility(View.GONE);
        baoliaoSave.setVisibility(View.GONE);
        homeSearch.setVisibility(View.VISIBLE);

        // bt_search_searchbt is a separate field from the bound btSearchSearchbt. It is
        // null-checked before being tinted with dialogColor.
        if (bt_search_searchbt != null)
            bt_search_searchbt.setColorFilter(dialogColor);

        // Large-text mode: search box height becomes 45dp and the box and history title use 18sp
        // text.
        if (readApp.olderVersion) {
            ViewGroup.LayoutParams layoutParams2 = search_child_layout.getLayoutParams();
            layoutParams2.height = DensityUtils.dp2px(mContext, 45);
            search_child_layout.setLayoutParams(layoutParams2);

            etSearchKeyword.setTextSize(18);
            search_history_title.setTextSize(18);
        }

        // Color.parseColor returns -1 only for opaque white (0xFFFFFFFF), so a white toolbar
        // background gives the search box a #ededed fill. The dark-mode check runs next and
        // overrides it.
        if (-1 == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            ((GradientDrawable) search_child_layout.getBackground()).setColor(Color.parseColor("#ededed"));
        }
        if (readApp.isDarkMode) {
            ((GradientDrawable) search_child_layout.getBackground()).setColor(getResources().getColor(R.color.white_dark));
            etSearchKeyword.setHintTextColor(getResources().getColor(R.color.gray_999_dark));
        }
        hot_blank_line.setBackgroundColor(dialogColor);
        article_blank_line.setBackgroundColor(dialogColor);
        topic_blank_line.setBackgroundColor(dialogColor);

        // Missing keys default to "0". If columnID is "0", the int extra column_id is used
        // instead: column_id 57 gives "57". If that key is absent too, getInt returns 0 and
        // columnID stays "0".
        columnID = extras.getString("columnID", "0");
        linkID = extras.getString("linkID", "0");
        fileID = extras.getString("fileID", "0");
        fromSpecial = extras.getBoolean("fromSpecial", false);
        if ("0".equals(columnID)) {
            columnID = extras.getInt("column_id") + "";
        }

        fromEaperSearch = extras.getBoolean("fromEaperSearch");//是否是报网端搜索
        hotArticle = (AudioArticleBean) extras.getSerializable("hotArticle");

        EditTextUtils.setTintColor(etSearchKeyword, dialogColor);
        keyboardHelper = EditTextHelper.attach(etSearchKeyword);

        //有热门文章时用其标题作为提示词
        if (hotArticle != null) {
            etSearchKeyword.setHint(hotArticle.getTitle());
            getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearchKeyword.requestFocus();
                    etSearchKeyword.setFocusable(true);
                    keyboardHelper.showKeyboard();
                }
            }, 500); // 延迟显示键盘
        } else {
            // An empty hint keeps getHint() non-null for onEditorAction, where it is compared with
            // the hot article's title.
            etSearchKeyword.setHint("");
            keyboardHelper.hideKeyboard();
        }

        // The keyboard's search key is handled in onEditorAction.
        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button only while the box has text. INVISIBLE keeps its space in
                // the layout.
                int len = etSearchKeyword.getText().toString().length();
                btSearchClearbt.setVisibility(0 == len ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // View.setOnScrollChangeListener exists from API 23 (M) onward, so on older devices
        // scrolling leaves the keyboard as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (firstScroll) {
                        firstScroll = false;
                        keyboardHelper.hideKeyboard();
                    }
                }
            });

        }
        // Built last because the fragment arguments read columnID, fromSpecial and
        // fromEaperSearch, which are set above.
        setupTabsAndPager();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.activity_search_older;
    }

    @Override
    protected void initData() {

        isPolitical = extras.getBoolean("isPolitical");
        // The presenter reports back through this activity's SearchView methods, such as
        // loadHotSearchData and showError.
        searchPresenter = new HotSearchPresenter(mContext, this);
        // History is set up before hot data is requested, because loadHotSearchData reads
        // historyList.size().
        setupHistoryList();
        // A fromEaperSearch launch shows no hot lists: the history separator is hidden,
        // setRequesting is given true, and no hot request is made.
        if (fromEaperSearch) {
            history_splite_line.setVisibility(View.GONE);
            searchPresenter.setRequesting(fromEaperSearch);
        } else {
            // Otherwise the retry count is reset and the hot lists are requested with a null
            // argument.
            searchPresenter.retryCount = 0;
            searchPresenter.loadHotSearch(null);
        }
    }

    @Override
    public void loadHotSearchData(SearchHotBean bean) {
        // Ignored when the screen is finishing, or when searching inside a special column
        // (fromSpecial).
        if (isFinishing() || fromSpecial) {
            return;
        }

        // A null result becomes an empty bean, so the size checks below never dereference null
        // word or topic lists. Its article list is left at the bean's default, which is why that
        // list is null-checked further down.
        if (null == bean) {
            bean = new SearchHotBean();
            ArrayList<SearchHotBean.WordListBean> wordList = new ArrayList<>();
            ArrayList<SearchHotBean.TopicListBean> topicList = new ArrayList<>();
            bean.setWordList(wordList);
            bean.setTopicList(topicList);
        }

        // && binds tighter than ||, so this reads (lists non-null and the bean has any topic or
        // word) OR history is non-empty. Example: an empty bean with three saved history entries
        // still enters, and setupHotList and setupTopicList then hide their empty sections.
        if (null != hotWordList &&
                null != bean &&
                (
                        bean.getTopicList().size() > 0 ||
                                bean.getWordList().size() > 0)
                ||
                historyList.size() > 0) {

            // New words and topics are appended to the existing lists rather than replacing them.
            // Articles below are cleared first and then replaced.
            hotWordList.addAll(bean.getWordList());
            topicList.addAll(bean.getTopicList());

            setupHotList();
            setupTopicList();
        }

        // The article section is built only when at least one article arrived.
        if (null != bean.getArticleList() && bean.getArticleList().size() > 0) {
            articleList.clear();
            articleList.addAll(bean.getArticleList());
            setupArticleList();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // 1101 comes back from the hot-word ranking opened by hot_more_tv. A non-empty
            // returned keyword is searched as if it had been typed.
            if (requestCode == 1101) {
                String kw = data.getStringExtra("keyword");
                if (!StringUtils.isNullOrEmpty(kw)) {
                    // 如果关键字不为空，执行搜索
                    currentPage = 0;
                    if (null != mData) {
                        mData.clear();
                    }
                    // suggestAdapter 在本页面从未赋值，此分支不会执行
                    if (suggestAdapter != null) {
                        throw null;
                    }

                    keyword = kw;
                    // The box shows the chosen word with the cursor at its end.
                    etSearchKeyword.setText(keyword);
                    etSearchKeyword.setSelection(keyword.length());

                    // Runs the search through the history adapter's itemClickListener, passing a
                    // null view and position 0 along with the keyword.
                    if (null != historyAdapter) {
                        historyAdapter.itemClickListener.onItemClick(null, 0, keyword);
                    }
                    // The search is counted for statistics and then saved to history.
                    StatisticsManager.getInstance().onSearchKeyword(keyword);
                    saveHistory();
                }
            } else if (requestCode == 1102) {
                String kw = data.getStringExtra("keyword");
                if (!StringUtils.isNullOrEmpty(kw)) {
                    keyword = kw;
                    saveHistory();
                    keyword = "";
                }
            }
        }
    }

    @OnClick({R.id.search_history_title, R.id.search_history_icon, R.id.right_del_btn, R.id.img_right_galley,
            R.id.hot_more_tv, R.id.topic_more_tv, R.id.article_more_tv, R.id.bt_search_searchbt, R.id.bt_search_clearbt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_search_searchbt:
                // Only non-blank input searches. The text is trimmed and written back, so "  news
                // " becomes "news".
                if (etSearchKeyword.getText().toString().trim().length() > 0) {
                    // 如果关键字不为空，执行搜索
                    currentPage = 0;
                    if (null != mData) {
                        mData.clear();
                    }
                    // suggestAdapter 在本页面从未赋值，此分支不会执行
                    if (suggestAdapter != null) {
                        throw null;
                    }

                    keyword = etSearchKeyword.getText().toString().trim();
                    etSearchKeyword.setText(keyword);
                    etSearchKeyword.setSelection(keyword.length());

                    if (null != historyAdapter) {
                        historyAdapter.itemClickListener.onItemClick(null, 0, keyword);
                    }
                    StatisticsManager.getInstance().onSearchKeyword(keyword);
                    saveHistory();
                }
                break;
            case R.id.bt_search_clearbt:
                // Clearing hides the results and empties the box. It then reloads history from
                // mCache, replacing the in-memory list contents with the stored ones in place.
                sub_list.setVisibility(View.GONE);
                etSearchKeyword.setText(null);
                btSearchClearbt.setVisibility(View.INVISIBLE);

                if (null == historyList) {
                    historyList = new ArrayList<>();
                }
                // Without mCache the list is left as it is and the keyboard is not hidden.
                if (null != mCache) {
                    historyList.clear();
                    List<String> mHistories = mCache.getList(historyKey);
                    if (null != mHistories) {
                        historyList.addAll(mHistories);
                    }
                    updateHistoryVisibility();
                    if (null != historyAdapter) {
                        historyAdapter.notifyDataSetChanged();
                    }
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearchKeyword.getWindowToken(), 0);
                }
                break;
            // img_right_galley closes the screen.
            case R.id.img_right_galley:
                finish();
                break;
            case R.id.right_del_btn:
                // Clears history in place and writes the empty list to mCache under historyKey.
                if (historyList != null) {
                    historyList.clear();
                    mCache.putList(historyKey, historyList);
                }
                sub_list.setVisibility(View.GONE);
                if (null != historyAdapter) {
                    historyAdapter.notifyDataSetChanged();
                }
                // 15dp left padding, the same value the item-delete listener applies when the list
                // becomes empty.
                recyclerview_history.setPadding(DensityUtils.dp2px(mContext, 15), 0, 0, 0);
                break;
            // Opens the hot-word ranking with detail type 0 and the current hot words. A keyword
            // chosen there returns as request 1101.
            case R.id.hot_more_tv: {
                Intent intent = new Intent();
                intent.setClass(this, SearhHotListDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("hotOrTopicDetails", 0);
                bundle.putString("title", "热点榜");
                bundle.putSerializable("list", hotWordList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1101);
                break;
            }
            // The topic ranking uses detail type 1 and is started without waiting for a result.
            case R.id.topic_more_tv: {
                Intent intent = new Intent();
                intent.setClass(this, SearhHotListDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("hotOrTopicDetails", 1);
                bundle.putString("title", "话题榜");
                bundle.putSerializable("list", topicList);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            // The article ranking uses detail type 3. Its keyword returns as request 1102 and is
            // only saved to history.
            case R.id.article_more_tv: {
                Intent intent = new Intent();
                intent.setClass(this, SearhHotListDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("hotOrTopicDetails", 3);
                bundle.putString("title", "文章榜单");
                bundle.putSerializable("list", articleList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1102);
                break;
            }
            case R.id.search_history_title:
            case R.id.search_history_icon: {
                // The title and the arrow both toggle the list. historyCollapsed starts false, so
                // the first tap hides the list and shows the expand_less icon, and the next tap
                // shows it again.
                if (historyCollapsed) {
                    recyclerview_history.setVisibility(View.VISIBLE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black));
                } else {
                    recyclerview_history.setVisibility(View.GONE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_black));
                }
                historyCollapsed = !historyCollapsed;
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped, so the keyboard state set up by initViews is left alone.
        // Each later resume, such as coming back from a ranking or article screen, hides the
        // keyboard after 50ms.
        if (!firstResume)
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable fires later, so it first checks that the activity is still
                    // alive and the helper exists.
                    if (!isFinishing() && !isDestroyed() && null != keyboardHelper) {
                        keyboardHelper.hideKeyboard();
                    }
                }
            }, 50); // 延迟隐藏键盘

        firstResume = false;
    }

    @Override
    protected void onDestroy() {
        // Pending presenter requests are cancelled and the reference dropped before the base class
        // tears down.
        if (null != searchPresenter) {
            searchPresenter.cancelRequests();
            searchPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void rightMoveEvent() {
        // A right-move event closes the screen; leftMoveEvent does nothing.
        finish();
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. Any other action returns false, so default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The hint is either "" or the hot article's title, as set in initViews.
            String hintStr = etSearchKeyword.getHint().toString();
            String editStr = etSearchKeyword.getText().toString().trim();
            if (StringUtils.isNullOrEmpty(editStr)) {//输入为空时打开提示词对应的文章
                // Empty input while the hint is the hot article's title opens that article.
                // Returning false leaves the action unconsumed.
                if (null != hotArticle && hotArticle.getTitle().equals(hintStr)) {
                    searchHintDetail(hintStr, hotArticle);
                    return false;
                }
            }
            // Non-blank input starts a search. Example: "abc " is trimmed to "abc", saved to
            // history and sent to the first tab.
            if (!StringUtils.isBlank(editStr)) {//输入的字符不为空时可以搜索
                shouldReload = true;

                currentPage = 0;
                if (null != mData) {
                    mData.clear();
                }
                // suggestAdapter 在本页面从未赋值，此分支不会执行
                if (suggestAdapter != null) {
                    throw null;
                }

                keyword = editStr;
                // The keyboard closes and the results container appears before history is saved.
                keyboardHelper.hideKeyboard();
                sub_list.setVisibility(View.VISIBLE);

                saveHistory();

                // Only the first tab queries now: setQuery while its adapter is still null, search
                // otherwise. The time and title tabs are just flagged to clear; they run the
                // keyword when onPageSelected shows them.
                if (comprehensiveFragment != null) {
                    viewSlideBar.setCurrentTab(0);
                    comprehensiveFragment.setNeedsClear(true);
                    if (comprehensiveFragment.adapter == null) {
                        comprehensiveFragment.setQuery(keyword);
                    } else {
                        comprehensiveFragment.search(keyword);
                    }
                }
                if (timeFragment != null) {
                    timeFragment.setNeedsClear(true);
                }

                if (titleFragment != null) {
                    titleFragment.setNeedsClear(true);
                }

                // true consumes the action.
                return true;
            }

        }
        // Also reached for blank input that does not match a hot-article hint; nothing happens in
        // that case.
        return false;
    }

    /**
     * 保存搜索历史
     */
    private void saveHistory() {
        // Nothing is saved for a null or empty keyword.
        if (!StringUtils.isNullOrEmpty(keyword)) {
            try {
                // The last, oldest entry is dropped before adding when the list already holds 10,
                // so at most 10 remain. The trim happens even when the keyword is already in the
                // list, so a full list re-saving one of its own entries ends with 9.
                if (historyList.size() >= maxHistorySize) {
                    historyList.remove(historyList.size() - 1);
                }

                // displayedHistory becomes the same list as historyList, so every change below
                // also edits historyList, which the adapter was built on.
                displayedHistory = historyList;
                displayedHistory = displayedHistory == null ? new ArrayList<String>() : displayedHistory;
                if (displayedHistory.size() == 0) {
                    displayedHistory.add(keyword);
                } else {
                    // The new keyword goes first.
                    displayedHistory.add(0, keyword);
                }
                // 去重并保持顺序
                LinkedHashSet tmpSet = new LinkedHashSet();
                // The set is filled before the clear below. Since both names refer to one list,
                // clearing first would lose every entry. Example: [a, b, c] with keyword b becomes
                // [b, a, b, c]; the set keeps first occurrences, giving [b, a, c].
                if (historyList != null && historyList.size() > 0) {
                    tmpSet.addAll(historyList);
                }
                displayedHistory.clear();
                if (tmpSet.size() > 0) {
                    displayedHistory.addAll(tmpSet);
                }

                // The deduplicated list is persisted under historyKey and the adapter is
                // refreshed.
                mCache.putList(historyKey, displayedHistory);
                if (null != historyAdapter) {
                    historyAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Any exception, for example a still-null historyList, is printed and swallowed,
                // leaving the history unsaved while the screen keeps running.
                e.printStackTrace();
            }
        }
    }

    // 更新历史搜索的可见性
    private void updateHistoryVisibility() {
        // The header, list and separator are shown together only when at least one entry exists.
        if (historyList != null && historyList.size() > 0) {
            search_history_layout.setVisibility(View.VISIBLE);
            recyclerview_history.setVisibility(View.VISIBLE);
            history_splite_line.setVisibility(View.VISIBLE);
        } else {
            search_history_layout.setVisibility(View.GONE);
            recyclerview_history.setVisibility(View.GONE);
            history_splite_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions follow the order in setupTabsAndPager: 1 is timeFragment, 2 is titleFragment.
        // Position 0 needs nothing here because the first tab is queried when the search starts.
        if (position == 1) {
            // viewsInitialized is reset before searching. Every visit to this tab searches again
            // with the current keyword and currentPage.
            timeFragment.viewsInitialized = false;
            timeFragment.search(keyword);
            timeFragment.setPageIndex(currentPage);
        } else if (position == 2) {
            titleFragment.viewsInitialized = false;
            titleFragment.search(keyword);
            titleFragment.setPageIndex(currentPage);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 初始化搜索历史列表
     */
    private void setupHistoryList() {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        // In the flexbox library, 0 is FlexDirection.ROW and JustifyContent.FLEX_START, so entries
        // run left to right, wrapping onto new lines.
        manager.setFlexDirection(0);
        manager.setJustifyContent(0);
        recyclerview_history.setLayoutManager(manager);
        // A missing cache entry starts an empty list.
        historyList = mCache.getList(historyKey);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        updateHistoryVisibility();

        // The adapter is given historyList itself. Other code edits that list in place and then
        // calls notifyDataSetChanged.
        historyAdapter = new SearchHistoryAdapter(historyList, this);
        recyclerview_history.setAdapter(historyAdapter);
        // Tapping an entry searches all three tabs at once, each with setQuery while its adapter
        // is still null or search otherwise. This path neither reorders nor saves history.
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, String keywordKey) {
                Logger.log("search", "搜索历史点击事件：" + keywordKey);
                if (null != keyboardHelper) {
                    keyboardHelper.hideKeyboard();
                }

                keyword = keywordKey;
                StatisticsManager.getInstance().onSearchKeyword(keyword);
                etSearchKeyword.setText(keyword);
                etSearchKeyword.setSelection(keyword.length());
                // 处理点击事件
                currentPage = 0;
                sub_list.setVisibility(View.VISIBLE);

                if (comprehensiveFragment != null) {
                    viewSlideBar.setCurrentTab(0);
                    comprehensiveFragment.setNeedsClear(true);
                    if (comprehensiveFragment.adapter == null) {
                        comprehensiveFragment.setQuery(keyword);
                    } else {
                        comprehensiveFragment.search(keyword);
                    }
                }
                if (timeFragment != null) {
                    timeFragment.setNeedsClear(true);
                    if (timeFragment.adapter == null) {
                        timeFragment.setQuery(keyword);
                    } else {
                        timeFragment.search(keyword);
                    }
                }

                if (titleFragment != null) {
                    titleFragment.setNeedsClear(true);
                    if (titleFragment.adapter == null) {
                        titleFragment.setQuery(keyword);
                    } else {
                        titleFragment.search(keyword);
                    }
                }
            }
        });

        // Deleting removes the entry at the adapter position, persists the list, refreshes it, and
        // pads the now-empty list 15dp on the left.
        historyAdapter.setOnItemDeleteListener(new SearchHistoryAdapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(View itemView, int position) {
                Logger.log("search", "删除搜索历史：" + position);
                // 处理删除事件
                historyList.remove(position);
                mCache.putList(historyKey, historyList);
                historyAdapter.notifyDataSetChanged();
                if (historyList.size() == 0) {
                    recyclerview_history.setPadding(DensityUtils.dp2px(mContext, 15), 0, 0, 0);
                }
            }
        });

    }

    private void setupHotList() {

        // This layout manager never scrolls vertically, leaving scrolling to the outer ScrollView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        hot_recyclerview.setLayoutManager(layoutManager);

        // A new adapter is created on every call, over the shared hotWordList.
        hotAdapter = new SearchRankAdapter(hotWordList, this, false, themeData.themeGray == 1);
        hot_recyclerview.setAdapter(hotAdapter);
        // Tapping a hot word searches it like a typed query: the first tab queries now and the
        // other two are flagged to clear. History is then saved and the keyboard hidden.
        hotAdapter.setOnWordItemClickListener(new SearchRankAdapter.OnWordItemClickListener() {
            @Override
            public void onItemClick(int position, SearchHotBean.WordListBean wordListBean, boolean isTracker) {

                currentPage = 0;
                mData.clear();
                // suggestAdapter 在本页面从未赋值，此分支不会执行
                if (suggestAdapter != null) {
                    throw null;
                }

                keyword = wordListBean.getTitle();
                StatisticsManager.getInstance().onSearchKeyword(keyword);
                etSearchKeyword.setText(keyword);
                etSearchKeyword.setSelection(keyword.length());
                sub_list.setVisibility(View.VISIBLE);

                if (comprehensiveFragment != null) {
                    viewSlideBar.setCurrentTab(0);
                    comprehensiveFragment.setNeedsClear(true);
                    if (comprehensiveFragment.adapter == null) {
                        comprehensiveFragment.setQuery(keyword);
                    } else {
                        comprehensiveFragment.search(keyword);
                    }
                }
                if (timeFragment != null) {
                    timeFragment.setNeedsClear(true);
                }

                if (titleFragment != null) {
                    titleFragment.setNeedsClear(true);
                }

                saveHistory();

                if (null != keyboardHelper) {
                    keyboardHelper.hideKeyboard();
                }
            }
        });
        // The title and list show only when hot words exist; the separator also shows when
        // articles exist.
        hot_title_layout.setVisibility(hotWordList.size() > 0 ? View.VISIBLE : View.GONE);
        hot_recyclerview.setVisibility(hotWordList.size() > 0 ? View.VISIBLE : View.GONE);
        hot_splite_line.setVisibility(hotWordList.size() > 0 || articleList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setupTopicList() {
        topic_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // No click listener is set here. The adapter is handed keyboardHelper, and the header and
        // list show only when topics exist.
        topicAdapter = new SearchTopicAdapter(topicList, this, themeData.themeGray == 1);
        topic_recyclerview.setAdapter(topicAdapter);
        topicAdapter.setKeyboardHelper(keyboardHelper);
        top_title_layout.setVisibility(topicList.size() > 0 ? View.VISIBLE : View.GONE);
        topic_recyclerview.setVisibility(topicList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setupArticleList() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        article_recyclerview.setLayoutManager(layoutManager);
        articleAdapter = new SearchArticleAdapter(articleList, this, themeData.themeGray == 1, false);
        article_recyclerview.setAdapter(articleAdapter);
        // Tapping an article opens it through searchHintDetail, which also saves its title to
        // history.
        articleAdapter.setOnArticleItemClickListener(new SearchArticleAdapter.OnArticleItemClickListener() {
            @Override
            public void onItemClick(int position, AudioArticleBean articleBean, boolean isTracker) {
                searchHintDetail(articleBean.getTitle(), articleBean);
            }
        });

        // Only called when articles exist, so the title and list are shown unconditionally. The
        // separator depends on whether topics exist.
        article_title_layout.setVisibility(View.VISIBLE);
        article_recyclerview.setVisibility(View.VISIBLE);
        article_splite_line.setVisibility(topicList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setupTabsAndPager() {
        // Tab titles (comprehensive, by time, by title), in the same order as the fragments below.
        ArrayList<String> tempTitleStrs = new ArrayList<>();
        tempTitleStrs.add("综合");
        tempTitleStrs.add("按时间");
        tempTitleStrs.add("按标题");

        // The indicator style comes from config. Style 2 makes the bar 55dp tall in large-text
        // mode and 45dp otherwise.
        int tl_indicator_style = readApp.configBean.TopNewSetting.tl_indicator_style;
        viewSlideBar.setIndicatorStyle(tl_indicator_style);
        if (tl_indicator_style == 2) {
            ViewGroup.LayoutParams slideLayoutparams = viewSlideBar.getLayoutParams();
            slideLayoutparams.height = DensityUtils.dp2px(mContext, readApp.olderVersion ? 55 : 45);
            viewSlideBar.setLayoutParams(slideLayoutparams);
        }

        // 设置未选中的tab文字颜色
        viewSlideBar.setTextUnselectColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);
        // When the configured indicator colour is the theme colour, dialogColor is used instead,
        // and style 2 gets white selected text. Otherwise the indicator keeps the configured
        // colour and selected text uses dialogColor.
        int indicatorColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_news_indicator_bg);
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
        // 设置指示器颜色
        viewSlideBar.setIndicatorColor(indicatorColor);
        // Indicator size per style: 0 gets width 20; 1 gets height 6 and width 10; 2 gets height
        // 42.
        if (viewSlideBar.getIndicatorStyle() == 0) {
            viewSlideBar.setIndicatorWidth(20f);
        } else if (viewSlideBar.getIndicatorStyle() == 1) {
            viewSlideBar.setIndicatorHeight(6f);
            viewSlideBar.setIndicatorWidth(10f);
        } else if (viewSlideBar.getIndicatorStyle() == 2) {
            viewSlideBar.setIndicatorHeight(42f);
        }

        String tempTitleStrsId = "0";
        ArrayList<Fragment> fragments = new ArrayList<>();
        // 1 when searching within a special column, otherwise -1; passed to every fragment.
        int isSearchSubColumn = fromSpecial ? 1 : -1;

        // The three fragments differ only in sortMethod: "0", "1" and "-20". All get the same
        // column id, isSearchSubColumn, fromEaperSearch and a back-reference to this activity.
        comprehensiveFragment = new SearchArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sortMethod", "0");
        bundle.putString("cid", columnID);
        bundle.putInt("isSearchSubColumn", isSearchSubColumn);
        bundle.putBoolean("fromEaperSearch", fromEaperSearch);
        comprehensiveFragment.setArguments(bundle);
        comprehensiveFragment.setSearchActivity(this);

        timeFragment = new SearchArticleFragment();
        bundle = new Bundle();
        bundle.putString("sortMethod", "1");
        bundle.putString("cid", columnID);
        bundle.putInt("isSearchSubColumn", isSearchSubColumn);
        bundle.putBoolean("fromEaperSearch", fromEaperSearch);
        timeFragment.setArguments(bundle);
        timeFragment.setSearchActivity(this);

        titleFragment = new SearchArticleFragment();
        bundle = new Bundle();
        bundle.putString("sortMethod", "-20");
        bundle.putString("cid", columnID);
        bundle.putInt("isSearchSubColumn", isSearchSubColumn);
        bundle.putBoolean("fromEaperSearch", fromEaperSearch);
        titleFragment.setArguments(bundle);
        titleFragment.setSearchActivity(this);

        fragments.add(comprehensiveFragment);
        fragments.add(timeFragment);
        fragments.add(titleFragment);
        ColumnPagerAdapter columnPagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, tempTitleStrs);
        viewPagerSlide.setAdapter(columnPagerAdapter);
        viewPagerSlide.addOnPageChangeListener(this);

        // A limit of 2 keeps all three pages alive, so switching tabs does not destroy them.
        viewPagerSlide.setOffscreenPageLimit(2);
        // tempTitleStrsId "0" and tab 0 select the first tab at start.
        viewSlideBar.setViewPager(viewPagerSlide, 0, tempTitleStrs, tempTitleStrsId);
        viewSlideBar.setCurrentTab(0);
        viewSlideBar.setTextSizeSame(true);
        viewSlideBar.updateTabSelection(0);

    }

    /**
     * Opens an article from a hint or list tap. It fills a bundle according to the article type,
     * saves the title to history, hands the bundle to initLinkTyIntent and hides the keyboard.
     */
    public void searchHintDetail(String tempHintStr, AudioArticleBean audioArticleBean) {
        Bundle bundle = new Bundle();

        // Types 220 and 22 add their own extra fields; other types add none here.
        String mType = audioArticleBean.getArticleType() + "";
        if ("220".equalsIgnoreCase(mType)) {
            bundle.putString("colLifeBg", "");
            bundle.putString("countClick", audioArticleBean.getCountClick() + "");
            bundle.putString("description", audioArticleBean.getPraiseDescription());
            bundle.putString("total", audioArticleBean.getTotal());
        } else if ("22".equalsIgnoreCase(mType)) {
            bundle.putString("pic", audioArticleBean.getPic1());
            bundle.putString("editor", audioArticleBean.getEditor());
            bundle.putString("reporter", audioArticleBean.getReporter());
            bundle.putString("audioTime", audioArticleBean.getAudioTime());
        }

        // keyword is set only so saveHistory records this title. The previous keyword is restored
        // at the end so the result tabs keep searching with it.
        String previousKeyword = keyword;
        keyword = tempHintStr;
        saveHistory();

        // Both ids default to fileID. Types 3 and 6 send linkID as id; type 20 sends linkID for
        // both. Example: linkID 500 and fileID 42 give id "500", aid "500" for type 20, and id
        // "500", aid "42" for type 3.
        String mFileId = audioArticleBean.getFileID() + "";
        String mLinkId = audioArticleBean.getFileID() + "";
        if ("3".equals(mType)) {
            mLinkId = audioArticleBean.getLinkID() + "";
            mFileId = audioArticleBean.getFileID() + "";
        } else if ("6".equals(mType)) {
            mLinkId = audioArticleBean.getLinkID() + "";
            mFileId = audioArticleBean.getFileID() + "";
        } else if ("20".equals(mType)) {
            mLinkId = audioArticleBean.getLinkID() + "";
            mFileId = audioArticleBean.getLinkID() + "";
        }

        bundle.putString("id", mLinkId);
        bundle.putString("aid", mFileId);
        bundle.putString("ty", mType);
        bundle.putString("ti", audioArticleBean.getTitle());
        // Fixed fields: empty link and inviteCode, and topicDetailType "1".
        bundle.putString("link", "");
        bundle.putString("inviteCode", "");
        bundle.putString("topicDetailType", "1");

        initLinkTyIntent(bundle);
        keyboardHelper.hideKeyboard();
        keyword = previousKeyword;
    }
}
