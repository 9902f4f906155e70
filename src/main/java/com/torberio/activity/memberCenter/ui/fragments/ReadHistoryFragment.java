/*
 * Shows a paged list of reading-history entries and opens a detail screen chosen by each entry's
 * articleType when it is tapped. A NewsListPresenter, built in initViews with the historyType
 * argument and this fragment as its view, drives the data. It calls getNewData for a fresh first
 * page, getNextData for later pages, showPageInfo with the cursor for the next request, and
 * showError when there is nothing to show. Pull-to-refresh reaches onMyRefresh and the list's
 * bottom reaches onMyGetBootom, which sends the stored cursor through requestPage. Entries are
 * string maps kept in newsList, which is handed to the CollectAdapter after every change.
 */
package com.torberio.activity.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.torberio.activity.memberView.DataListView;
import com.torberio.activity.memberCenter.adapter.CollectAdapter;
import com.torberio.activity.newsdetail.ImageViewActivity;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.account.presenter.NewsListPresenter;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoDetailsActivity;
import com.torberio.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 浏览记录列表
 */

public class ReadHistoryFragment extends BaseListFragment implements DataListView, BaseListFragment.LoadCallback {
    private String tag = "ReadHistoryFragment";
    /**
     * Static, so one value serves every instance; it is read only in the type "16" branch, where 1
     * selects style 0 and any other value selects style 1.
     */
    public static int displayMode;
    private boolean isRefreshing7;
    private boolean isLoadingMore7;
   private CollectAdapter adapter = null;
    /**
     * The application context cast to ThemeData; showError reads its themeGray flag.
     */
    private ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);
    /**
     * Backing list for the adapter; refreshNewsList clears and refills it, and appendNewsList adds
     * to its end.
     */
    ArrayList<HashMap<String, String>> newsList = new ArrayList<>();
   @BindView(R.id.listview)
   ListViewOfNews newsListFragment;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView  avloadingprogressbar;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    /**
     * Paging cursor that starts at 0, -1 and 0; only showPageInfo changes it, and requestPage
     * sends it unchanged.
     */
    private int pageIndex6 = 0;
    private int lastId = -1;
    private int lastOffset = 0;

    private NewsListPresenter collectPresenter;
    /**
     * Read from the fragment arguments, with "" when the key is absent; it is passed to the
     * presenter and picks the empty-state text in showError.
     */
    private String historyType;//1课程2图书

    @Override
    public void showPageInfo(boolean hasNextPage, int pageIndex6, int lastId, int offset) {
        this.isFooterAdded = hasNextPage;
        this.pageIndex6 = pageIndex6;
        this.lastId = lastId;
        this.lastOffset = offset;
    }

    /**
     * Asks for the page after the stored cursor; for example, after showPageInfo(true, 2, 57, 0)
     * this calls loadMore(2, 57, 0).
     */
    private void requestPage() {
        collectPresenter.loadMore(pageIndex6, lastId, lastOffset);
    }


    @Override
    public void getNewData(ArrayList<HashMap<String, String>> list) {
        // The result can arrive after the fragment has left its activity; the guard then skips all
        // view work, and the page is dropped.
        if (isAdded() && !isRemoving() && !isDetached() && this.context != null) {
            if (this.newsListFragment.getVisibility() != View.VISIBLE) {
                this.newsListFragment.setVisibility(View.VISIBLE);
            }
            // Ends the pull-to-refresh animation before the list contents are replaced.
            newsListFragment.onRefreshComplete();
            refreshNewsList(list);
        }
    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> list) {
        if (isAdded() && !isRemoving() && !isDetached() && this.context != null) {
            // An empty page leaves the list, adapter and footer untouched.
            if (list.size() > 0) {
                Logger.debug(this.logTag, this.logTag + "-getNextData-" + list.size());
                appendNewsList(list);
            }
        }
    }
    /**
     * Replaces the whole list; null or empty input leaves it empty and goes to showError, which
     * shows the empty-state layout only while isRefreshing is set.
     */
    private void refreshNewsList(ArrayList<HashMap<String, String>> newsList1) {
        this.newsList.clear();
        if (newsList1 != null && newsList1.size() > 0) {
            this.newsList.addAll(newsList1);
        }
        if (this.newsList.size() > 0) {
            this.newsListFragment.setVisibility(View.VISIBLE);
            this.tvNoData.setVisibility(View.GONE);
            this.ivNoData.setVisibility(View.GONE);
            this.adapter.setData(this.newsList);
            this.adapter.notifyDataSetChanged();
            // The footer is considered only once there are at least 20 entries; with 15 it is
            // never shown, and with 20 it follows isFooterAdded.
            if (this.newsList.size() >= 20) {
                showLoadingFooter(isFooterAdded);
            }
        } else if (this.newsList.size() <= 0) {
            showError("");
        }
    }
    /**
     * Appends without checking for repeats, so an entry sent twice appears twice.
     */
    private void appendNewsList(ArrayList<HashMap<String, String>> temp) {
        this.newsList.addAll(temp);
        this.adapter.setData(this.newsList);
        this.adapter.notifyDataSetChanged();
    }
    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_history_list_fragment;
    }

    @Override
    protected void handleArguments(Bundle args) {
        // args must be non-null here, or this call throws.
        this.historyType = args.getString("historyType", "");
    }

    @Override
    protected void initViews() {
        newsListFragment.setLoadingColor(dialogColor);
        avloadingprogressbar.setIndicatorColor(dialogColor);
        // Passes this fragment as the LoadCallback together with the list view.
        bindListView(newsListFragment, this);
        adapter = new CollectAdapter(activity, newsList);
        newsListFragment.setAdapter(adapter);

        // Tapping an entry chooses the target screen from its articleType; every branch that calls
        // Integer.parseInt or Integer.valueOf on fileID or columnID throws NumberFormatException
        // when the text is not numeric.
        adapter.setOnItemActionListener(new CollectAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, HashMap<String, String> item, boolean showLoading) {
                String news_type = MapUtils.getValue(item, "articleType");
                String news_id = MapUtils.getValue(item, "fileID");//文章id
                String column_id = MapUtils.getValue(item, "columnID");//栏目id
                String news_title = MapUtils.getValue(item,"title");//标题
                String column_url = MapUtils.getValue(item,"contentUrl");//内容url
                String columnId = MapUtils.getValue(item, "columnID");
                String abstractText = MapUtils.getValue(item, "abstract");//摘要
                if ("1".equals(news_type)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    Logger.debug(tag, "\u70b9\u51fb\u67e5\u770b\u67d0\u4e00\u4e2a\u56fe\u7247");
                    bundle.putInt("news_id", Integer.parseInt(news_id));
                    // For type 1, a non-empty columnID must be numeric, because it is parsed here.
                    if (!StringUtils.isEmpty(column_id)) {
                        bundle.putInt("column_id", Integer.parseInt(column_id));
                    }
                    bundle.putString("share_pic", MapUtils.getValue(item,"sharePic"));
                    intent.putExtras(bundle);
                    intent.setClass(context, ImageViewActivity.class);
                    activity.startActivity(intent);
                } else if ("8".equals(news_type) || "4".equals(news_type)) {//转链文章
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("article_type", news_type);
                    bundle.putString("news_title", news_title);
                    bundle.putInt("news_id", Integer.parseInt(news_id));
                    bundle.putString("share_pic", MapUtils.getValue(item,"sharePic"));
                    intent.putExtras(bundle);
                    intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                    activity.startActivity(intent);
                }else if ("99".equals(news_type)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("article_type", "99");
                    bundle.putString("news_title", news_title);
                    bundle.putString("column_url", column_url);
                    bundle.putString("share_pic", MapUtils.getValue(item,"sharePic"));
                    if (!StringUtils.isEmpty(columnId)) {
                        bundle.putInt("column_id", Integer.parseInt(columnId));
                    }
                    bundle.putInt("news_id", Integer.parseInt(news_id));
                    intent.putExtras(bundle);
                    intent.setClass(context, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                    activity.startActivity(intent);
                }  else if (("71".equals(news_type) || "2".equals(news_type)) && app.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("news_id", Integer.parseInt(news_id));
                    if(!StringUtils.isEmpty(columnId)){
                        bundle.putInt("column_id", Integer.valueOf(columnId));
                    }
                    bundle.putString("article_type", news_type);
                    bundle.putString("news_title", news_title);
                    bundle.putString("share_pic", MapUtils.getValue(item,"sharePic"));
                    // The start position is passed as the string "0", not as an int.
                    bundle.putString("currentPos", "0");
                    intent.putExtras(bundle);
                    intent.setClass(context, VideoDetailsActivity.class);
                    activity.startActivity(intent);
                }else if ("16".equals(news_type)) {
                    // With displayMode 1, newStyle becomes 0; with 0 or 2, it stays 1.
                    int newStyle = 1;
                    if(displayMode == 1){
                        newStyle = 0;
                    }else{
                        newStyle = 1;
                    }
                    ArticleNavigator.openPoliticalDetail(context,MapUtils.getValue(item, "sharePic"), Integer.valueOf(news_id), newStyle, news_title, abstractText, -1, false);

                }else if ("3".equals(news_type)) {
                    // Special and live entries hand the whole item map to ArticleNavigator instead
                    // of building a Bundle here.
                    ArticleNavigator.openSpecialNews(context,item);
                } else if("6".equals(news_type)){
                    ArticleNavigator.openLivingNews(context, item, null);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("news_title", news_title);
                    bundle.putInt("news_id", Integer.parseInt(news_id));
                    bundle.putString("column_url", column_url);
                    bundle.putString("share_pic", MapUtils.getValue(item,"sharePic"));
                    intent.putExtras(bundle);
                    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int position, HashMap<String, String> item, boolean showLoading) {

            }
        });
        Logger.info(tag,"historyType:"+historyType);
        collectPresenter =  new NewsListPresenter(context, 0, historyType,"0",ReadHistoryFragment.this);
        collectPresenter.detach();
        // Marks the first load as a refresh, so an empty first result shows the empty-state layout
        // instead of only hiding the footer.
        isRefreshing = true;
        // Tapping the empty-state image asks for a refresh again; it does not set isRefreshing, so
        // what showError does afterwards depends on that flag's current value.
        ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                collectPresenter.refresh();
            }
        });
    }
    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onMyRefresh() {
        isRefreshing7 = true;
        isLoadingMore7 = false;
        isRefreshing = true;
        // When offline, no request is made: a toast appears, the pull animation stops, and
        // showError shows the empty state because isRefreshing is true.
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.debug(logTag, logTag + "---AAAA--onMyRefresh-");
            collectPresenter.refresh();
        } else {
            ToastUtils.show( getResources().getString(R.string.network_error));
            newsListFragment.onRefreshComplete();
            showError("");
        }
    }

    @Override
    public void onMyGetBootom() {
        isRefreshing7 = false;
        isLoadingMore7 = true;
        // Loading more is refused both when offline and while isRefreshing is set; both cases show
        // the network-error toast and hide the footer.
        if (!NetworkUtils.isNetworkAvailable(context) || isRefreshing) {
            ToastUtils.show( getResources().getString(R.string.network_error));
            showLoadingFooter(false);
        } else {
            Logger.debug(logTag, logTag + "---AAAA--onMyGetBootom-get-");
            requestPage();
        }
    }

    @Override
    public void startLoadNetData(boolean isOpen, boolean isLoadingrefresh) {

    }

    @Override
    public void showLoading() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        avloadingprogressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String result) {
        if (isRefreshing) {
            newsListFragment.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);

            if("1".equals(historyType)){
                tvNoData.setText("\u60a8\u8fd8\u6ca1\u6709\u4efb\u4f55\u8bfe\u7a0b\u54e6!");
            }else if("2".equals(historyType)){
                tvNoData.setText("\u60a8\u8fd8\u6ca1\u6709\u4efb\u4f55\u4e66\u7c4d\u54e6!");
            }else{
                tvNoData.setText( getResources().getString(R.string.no_collect_data));
            }
            // A themeGray value of 1 renders the empty-state image in grayscale.
            if (themeData.themeGray == 1) {
                GrayUtils.applyGrayscale(ivNoData);
            }
        } else {
            showLoadingFooter(false);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initViews created the presenter.
        if (collectPresenter != null) {
            collectPresenter.cancelRequest();
        }
    }

    @Override
    public void showCloseApp() {

    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
