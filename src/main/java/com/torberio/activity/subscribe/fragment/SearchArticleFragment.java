/*
 * Shows article search results in a paged list and opens the article that is tapped. A search
 * starts from search(), or from initViews() when a query was set before the views existed. Both
 * pass the query, column, item offset and sort options to a SearchPresenter built with this
 * fragment as its view, and each batch comes in through loadSearchData. The results list is shared
 * with the adapter. The viewsInitialized flag decides whether an incoming batch replaces the list
 * (first page) or is appended to it (more loaded at the bottom). Reaching the bottom requests the
 * next batch, using the current result count as the offset, and item taps are dispatched on the
 * row's articleType.
 */
package com.torberio.activity.subscribe.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torberio.activity.R;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.hotsearch.presenter.SearchPresenter;
import com.torberio.activity.search.view.SearchView;
import com.torberio.activity.search.adapter.SearchNewsAdapter;
import com.torberio.activity.search.bean.SearchHotBean;
import com.torberio.activity.search.ui.SearchNewsActivity;
import com.torberio.activity.subscribe.ui.SubSearchNewsActivity;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the LoadCallback to bindListView and as the view to SearchPresenter, so it receives
 * both bottom-of-list events and search batches.
 */
public class SearchArticleFragment extends BaseListFragment implements BaseListFragment.LoadCallback, SearchView {
    private SearchPresenter searchPresenter = null;
    /**
     * The adapter is given this same instance at construction and again in loadSearchData; it is
     * changed in place with clear and addAll.
     */
    public ArrayList<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();
    @BindView(R.id.lv_search_searchresult)
    ListViewOfNews lvSearchSearchresult;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_search_loading_mask)
    LinearLayout llSearchLoadingMask;
    @BindView(R.id.search_loading_mask_pb)
    MaterialProgressBar searchLoadingPb;

    /**
     * Column to search in: taken from the "cid" argument ("0" if missing), then replaced by the
     * activity's columnID when hosted by SearchNewsActivity.
     */
    String columnId;
    String query;
    /**
     * Offset of the first item to request, not a page number: 0 for a new search, and the number
     * of results already held when loading more.
     */
    public int pageIndex7 = 0;
    /**
     * When true, the next search or initViews empties the list first; without it, a search made
     * while results are showing sends no request.
     */
    boolean needsClear;

    public SearchNewsAdapter adapter;

    private boolean fromEpaperSearch;
    SearchNewsActivity searchActivity;
    SubSearchNewsActivity subSearchActivity;
    String colStyle = "";
    int searchSubColumn;
    String sortMethod = "";
    /**
     * 设置Activity
     *
     * @param searchActivity
     */
    public void setSearchActivity(SearchNewsActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    /**
     * Starts a search from offset 0. The JSON put runs first; if it throws, the statistics and
     * analytics calls are skipped but the search still goes ahead.
     */
    public void search(String query){
        pageIndex7 = 0;
        String eventName = "SearchButtonClick";
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("search_term", query);
            StatisticsManager.getInstance().recordSearch(query);
            AnalyticsService.getInstance().trackEvent2(eventName,eventProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This path calls the adapter, so initAdapter must already have run whenever the flag is
        // set.
        if (needsClear) {
            results.clear();
            adapter.notifyDataSetChanged();
            needsClear = false;
        }
        // Only an empty list triggers a request; setting viewsInitialized marks it as a first page
        // so loadSearchData replaces rather than appends.
        if (results.size() <= 0) {
            viewsInitialized = true;
            this.query = query;
            // onDestroyView nulls the presenter, so it is rebuilt here with the same sort and
            // retry settings as in initViews.
            if (searchPresenter == null) {
                searchPresenter = new SearchPresenter(this);
                searchPresenter.setSortAscending(fromEpaperSearch);
                searchPresenter.retryCount = 0;
            }
            // The paper-search argument is true only when the configured isSearchPaper string
            // equals "1".
            searchPresenter.search(query,columnId, pageIndex7, app.configBean.EpaperSetting.isSearchPaper.equals("1"), colStyle, sortMethod, searchSubColumn);
        }
    }

    /**
     * Stores the query without searching; initViews uses it to run the first search once the views
     * exist.
     */
    public void setQuery(String query){
        this.query = query;
    }
    /**
     * 设置SubSearchNewsActivity
     *
     * @param subSearchActivity
     */
    public void setSubSearchActivity(SubSearchNewsActivity subSearchActivity) {
        this.subSearchActivity = subSearchActivity;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // Missing keys fall back to defaults: "cid" to "0", "isSearchSubColumn" to -1, "colStyle"
        // and "sortMethod" to "", and "fromEaperSearch" to false, which becomes the presenter's
        // ascending-sort setting.
        if (bundle != null){
            colStyle = bundle.getString("colStyle", "");
            columnId = bundle.getString("cid", "0");
            searchSubColumn = bundle.getInt("isSearchSubColumn", -1);
            sortMethod = bundle.getString("sortMethod", "");
            fromEpaperSearch = bundle.getBoolean("fromEaperSearch", false);
        }
    }

    public void setNeedsClear(boolean needsClear) {
        this.needsClear = needsClear;
    }

    protected void initAdapter() {
        adapter = new SearchNewsAdapter(context, results, false);
        lvSearchSearchresult.setAdapter(adapter);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex7 = pageIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_article;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initViews() {
        searchPresenter = new SearchPresenter(this);
        searchPresenter.setSortAscending(fromEpaperSearch);
        searchPresenter.retryCount = 0;

        lvSearchSearchresult.setLoadingColor(dialogColor);
        // Overrides the "cid" argument with the host activity's column.
        if (activity instanceof SearchNewsActivity)
            columnId = ((SearchNewsActivity) activity).columnID;
        bindListView(lvSearchSearchresult, this);
        initAdapter();
        lvSearchSearchresult.setOnItemClickListener(new ItemClickListener());
        // Repeats search()'s clear-and-request steps for a query set before the views existed, but
        // records no analytics and keeps the current pageIndex7.
        if (!StringUtils.isEmpty(query)) {
            if (needsClear) {
                results.clear();
                adapter.notifyDataSetChanged();
                needsClear = false;
            }
            if (results.size() <= 0) {
                viewsInitialized = true;
                this.query = query;
                if (searchPresenter == null) {
                    searchPresenter = new SearchPresenter(this);
                    searchPresenter.setSortAscending(fromEpaperSearch);
                    searchPresenter.retryCount = 0;
                }
                searchPresenter.search(query,columnId, pageIndex7, app.configBean.EpaperSetting.isSearchPaper.equals("1"), colStyle, sortMethod, searchSubColumn);
            }
        }
    }

    @Override
    public void showLoading() {
        // The tint is set only while a first-page search is pending: grey when themeGray is 1, the
        // parsed themeColor when themeGray is 0 and a color string is set, and the app dialog
        // color otherwise. themeColor must be in a form Color.parseColor accepts, such as
        // "#RRGGBB", or it throws IllegalArgumentException.
        if (viewsInitialized) {
            if (theme != null && theme.themeGray == 1) {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources()
                        .getColor(R.color.one_key_grey)));
            } else if (theme != null && theme.themeGray == 0
                    && !StringUtils.isEmpty(theme.themeColor)) {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(Color
                        .parseColor(theme.themeColor)));
            } else {
                searchLoadingPb.setSupportIndeterminateTintList(ColorStateList.valueOf(app.dialogColor));
            }
        }
        // The mask becomes visible on each call, whether or not the tint was set.
        llSearchLoadingMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Skips the change once the view bindings are cleared or the fragment is leaving, so a
        // late callback does not touch a released view.
        if (null != llSearchLoadingMask && !isRemoving() && !isDetached()) {
            llSearchLoadingMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadHotSearchData(SearchHotBean resultBean) {

    }

    @Override
    public void loadSearchData(ArrayList<HashMap<String, String>> res, boolean isFooterAdded) {
        // Drops batches that arrive while the fragment or its activity is going away.
        if (isDetached() || isRemoving() || activity.isFinishing()) {
            return;
        }
        this.isFooterAdded = isFooterAdded;
        // A first-page batch replaces the list and a later batch is appended; for example, 20 rows
        // shown plus a 20-row batch from loading more gives 40 rows.
        if (viewsInitialized) {
            results.clear();
        }
        if (res.size() > 0) { // 返回结果
            results.addAll(res);
            adapter.setData(results, this.query);
            adapter.notifyDataSetChanged();
            tvNoData.setVisibility(View.GONE);
            lvSearchSearchresult.setVisibility(View.VISIBLE);
        } else {
            // An empty later batch leaves the list visible; only an empty first page switches to
            // the no-data text.
            if (viewsInitialized) {
                tvNoData.setVisibility(View.VISIBLE);
                lvSearchSearchresult.setVisibility(View.GONE);
            }
        }
        // Clearing the flag makes every following batch append, until search() sets the flag
        // again.
        if (viewsInitialized) {
            viewsInitialized = false;
        }
        // Ends the list's loading state and shows or hides the footer according to isFooterAdded.
        lvSearchSearchresult.onRefreshComplete();
        showLoadingFooter(isFooterAdded);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorEvent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchPresenter != null) {
            // Detaches and drops the presenter so it no longer reports to this fragment's released
            // views; search() creates a new one if needed.
            searchPresenter.detachView();
            searchPresenter = null;
        }
    }

    @Override
    public void onMyGetBootom() {
        // The offset equals the number of items held, e.g. 20 loaded results mean the next request
        // starts at 20. No request is made if the presenter was cleared in onDestroyView.
        pageIndex7 = results.size();
        if (searchPresenter != null) {
            searchPresenter.search(query, columnId, pageIndex7, app.configBean.EpaperSetting.isSearchPaper.equals("1"), colStyle, sortMethod, searchSubColumn);
        }
    }

    @Override
    public void onMyRefresh() {
        // Only resets the offset and sends no request; refreshing is disabled by isRefreshEnabled
        // in any case.
        pageIndex7 = 0;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions are one ahead of results, so the first result, tapped at position 1,
            // reads index 0.
            position -= 1;
            HashMap<String, String> post = results.get(position);
            Logger.d(logTag, logTag + "-onClick: " + post.toString());
            // articleType selects the opener below. A type that matches no branch leaves the tap
            // with no effect, and types "0" and "7" both open the news detail.
            String articleType = MapUtils.getString(post, "articleType");
            int colId = MapUtils.getInt(post, "columnID");
            // 图文新闻
            if (articleType.equalsIgnoreCase("0")) {
                ArticleNavigator.openNewsDetail(context, post, colId);
            } else if (articleType.equalsIgnoreCase("2")) {
                // 视频新闻
                ArticleNavigator.openVideoNews(context, post, null);
            } else if (articleType.equalsIgnoreCase("1")) {
                // 图片新闻
                ArticleNavigator.openImageNews(context, post, colId);
            } else if (articleType.equalsIgnoreCase("3")) {
                // 专题新闻
                ArticleNavigator.openSpecialNews(context, post);
            } else if (articleType.equalsIgnoreCase("4")) {
                // 网页链接
                ArticleNavigator.openNewsLink(context, post,articleType,null);
            } else if (articleType.equalsIgnoreCase("6")) {
                // 直播新闻
                ArticleNavigator.openLivingNews(context, post, null);
            } else if (articleType.equals("7")) {
                //带附件的新闻
                ArticleNavigator.openNewsDetail(context, post, colId);
            } else if (articleType.equals("8")){
                // Type "8" goes to the same link opener as "4", passing its own type along.
                ArticleNavigator.openNewsLink(context, post,articleType,null);
            } else  if (articleType.equals("99")){
                ArticleNavigator.openEpaperNews(context,post);
            } else if (articleType.equals("21")){
                //小视频
                ArticleNavigator.openSmallVideoNews(context,post,null);
            } else if (articleType.equals("22")) {
                Intent nextIntent = new Intent(context, AudioDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLinkInto", true);
                // A missing columnID is sent as the text "null", because string concatenation
                // turns null into that text.
                bundle.putString("columnID", "" + post.get("columnID"));
                // fileID must be a numeric string, or Integer.parseInt throws
                // NumberFormatException.
                bundle.putInt("playingID",Integer.parseInt(post.get("fileID")));
                bundle.putBoolean("showLoading",true);
                nextIntent.putExtras(bundle);

                startActivity(nextIntent);
            }  else if (articleType.equals("20")) {
                String activeListType = post.get("activeListType");
                String fileID = post.get("fileID");
                String sharePath = post.get("sharePic");
                String columnName = post.get("columnName");

                // -1 is used when activeListType is null or empty; a non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                int formatActiveListType = -1;
                if (activeListType != null && !StringUtils.isEmpty(activeListType)) {
                    formatActiveListType = Integer.valueOf(activeListType);
                }

                ArticleNavigator.openActivityDetail(context,fileID, formatActiveListType, post.get("linkID"), "2", columnName, sharePath, null);
            }
        }
    }
}
