/*
 * Binds a ListViewOfNews to the fragment and manages its footers and refresh and load-more events.
 * bindListView must run once the fragment has a context: it builds all three footers and registers
 * this fragment for pull-to-refresh and reaching the bottom, each only if the subclass enables it.
 * Each event sets isRefreshing and isLoadingMore and passes the work to the LoadCallback. The
 * footer methods add or remove the loading, no-data and error footers, allowing only one at a
 * time.
 */
package com.torberio.activity.base;

import android.view.Gravity;

import com.galvovex.common.util.Logger;
import com.zalratec.activity.common.AnalyticsService;
import com.torberio.activity.R;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.FooterErrorDataView;
import com.torberio.activity.widget.FooterNoDataView;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.ListViewOfNews;

public abstract class BaseListFragment extends AppBaseFragment implements ListViewOfNews.OnRefreshListener, ListViewOfNews.GetBottomListener {
    public ListViewOfNews listView;
    public LoadCallback callback;

    public FooterView loadingFooter = null;
    public FooterNoDataView noDataFooter = null;
    public boolean isRefreshing = false;
    /**
     * Set by initViews and cleared by the first refresh or bottom event, so it marks views built
     * but not yet reloaded.
     */
    public boolean viewsInitialized = false;
    public boolean isLoadingMore = false;
    public boolean isFooterAdded = false;

    public FooterErrorDataView errorFooter = null;

    protected abstract boolean isRefreshEnabled();

    protected abstract boolean isLoadMoreEnabled();

    // =====================================  View绘制 ==============================================
    @Override
    protected void initViews() {
        viewsInitialized = true;
    }

    /**
     * States 1, 2 and 3 add the no-data, error and loading footers; any other value removes all
     * three. States 1 to 3 need bindListView first, since they use the footers without a null
     * check. An added footer blocks the others, so switching from loading to no-data needs a call
     * with, e.g., state 0 first.
     */
    public void setFooterState(int state, String tip, int height) {
        if (listView == null) {
            return;
        }
        //state =1表示数据到了底部   没有数据可加载
        if (state == 1) {
            if (listView.getFooterViewsCount() == 1) return;
            if (theme.themeGray == 1) {
                noDataFooter.setGrayView(true);
            } else {
                noDataFooter.setGrayView(false);
            }
            listView.addFooterView(noDataFooter, null, false);
        } else if (state == 2) {
            //state =2表示加载出错
            Logger.e("zzz", "addErrorDataFootViewForListView:" + tip);
            if (listView.getFooterViewsCount() == 1) return;
            errorFooter.setTextView(tip);
            // The height is used as the error footer's top padding, pushing its content down.
            errorFooter.setPadding(0, height, 0, 0);
            if (theme.themeGray == 1) {
                errorFooter.setImageGray(true);
            } else {
                errorFooter.setImageGray(false);
            }
            listView.addFooterView(errorFooter, null, false);
        } else if (state == 3) {
            //state =3添加加载中的foot视图
            if (listView.getFooterViewsCount() == 1)
                return;
            // Recolored before each add so it follows dark mode and the current dialog color.
            loadingFooter.setThemeColor(dialogColor,app.isDarkMode);
            listView.addFooterView(loadingFooter);
        } else {
            //其他的情况移除所有的foot视图
            if (loadingFooter != null)
                listView.removeFooterView(loadingFooter);
            if (noDataFooter != null)
                listView.removeFooterView(noDataFooter);
            if (errorFooter != null)
                listView.removeFooterView(errorFooter);
        }
    }

    /**
     * Works on the list passed in, not the bound listView. The "more" text is set even when a
     * footer is already present, which also relabels a shown loading footer.
     */
    public void showMoreFooter(ListViewOfNews list, boolean show) {
        if (show) {
            //显示点击加载更多
            loadingFooter.setTextView(context.getString(R.string.newslist_more_text));
            if (list.getFooterViewsCount() == 1) return; //只添加一次
            loadingFooter.setThemeColor(dialogColor,app.isDarkMode);
            list.addFooterView(loadingFooter);
        } else {
            list.removeFooterView(loadingFooter);
        }
    }

    public void showLoadingFooter(boolean show) {
        // Skips once the fragment is detached, removed or never bound, since the footer text needs
        // a live context.
        if (listView == null || isDetached() || !isAdded() || isRemoving()){
            return;
        }
        if (show) {//正在加载中...
            // Relabels the shared loading footer, which showMoreFooter also uses with the "more"
            // text.
            loadingFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (listView.getFooterViewsCount() == 1)
                return; //只添加一次
            loadingFooter.setThemeColor(dialogColor,app.isDarkMode);
            listView.addFooterView(loadingFooter);
        } else {
            listView.removeFooterView(loadingFooter);
        }
    }


    // ===================================== 刷新与加载更多 ==============================================

    @Override
    public void onRefresh() {
        isRefreshing = true;
        isLoadingMore = false;
        // callback comes from bindListView, which also registers this listener, so it is set
        // before events arrive.
        callback.onMyRefresh();

        if (viewsInitialized) {
            viewsInitialized = false;
        }
    }

    @Override
    public void onGetBottom() {
        isRefreshing = false;
        // The flags exclude each other: a bottom event clears isRefreshing, and a refresh clears
        // isLoadingMore.
        isLoadingMore = true;

        callback.onMyGetBootom();

        if (viewsInitialized) {
            viewsInitialized = false;
        }
    }

    // ===================================== 方法监听定义 ==============================================
    public interface LoadCallback {
        public void onMyRefresh();

        public void onMyGetBootom();
    }

    public void reportEvent(String column, String size) {
        // Forwards to the analytics service; nothing is stored in the fragment.
        AnalyticsService.getInstance().trackUnused(column, size);
    }

    public void reportEventExtra(String articleid, String column, String date, boolean isFirst, String needType, int strType) {
        AnalyticsService.getInstance().trackArticleView(articleid, column, date, isFirst, needType, strType);
    }

    /**
     * 初始化footView
     */
    public void initFooters() {
        loadingFooter = new FooterView(context);
        loadingFooter.setTextView(context.getString(R.string.newslist_more_loading_text));
        loadingFooter.setGravity(Gravity.CENTER);

        noDataFooter = new FooterNoDataView(context);
        noDataFooter.setGravity(Gravity.CENTER);

        errorFooter = new FooterErrorDataView(context);
        errorFooter.setGravity(Gravity.CENTER);
        // A gray flag of 1 makes both footers grey; every other case sets both to color.
        if(theme.themeGray == 1) {
            noDataFooter.setGrayView(true);
            errorFooter.setImageGray(true);
        }else if(theme.themeGray == 0 && !StringUtils.isEmpty(theme.themeColor)){
            noDataFooter.setGrayView(false);
            errorFooter.setImageGray(false);
        }else{
            noDataFooter.setGrayView(false);
            errorFooter.setImageGray(false);
        }
        // Takes dialogColor, so onCreate must have run and set it.
        loadingFooter.setThemeColor(dialogColor,app.isDarkMode);
    }

    /**
     * Footers are rebuilt on each call, so a footer still attached to an earlier list is no longer
     * the one these methods add or remove.
     */
    public void bindListView(ListViewOfNews list, LoadCallback callback){
        this.listView = list;
        this.callback = callback;

        initFooters();
        if(isRefreshEnabled()){
            listView.setOnRefreshListener(this);
        }

        if (isLoadMoreEnabled()) {
            listView.setOnGetBottomListener(this);
        }
    }
}
