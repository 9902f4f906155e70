/*
 * Connects a ListViewOfNews to pull-to-refresh and load-at-bottom and forwards each trigger to a
 * ListLoadCallback. Before forwarding, it sets isRefresh or isGetBootom so the caller can tell
 * which kind of load is running. It also swaps three footers in and out: a loading footer, a
 * no-data footer and a pay footer. setListView must run before any footer method, because it
 * stores the list and creates the footers through initFooterView.
 */
package com.torberio.activity.base;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.torberio.activity.R;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.FooterNoDataView;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.ListViewOfNews;

/**
 * 带ListView的基类，新闻等都能用
 */

//不用 ActionBarActivity继承头，用我们的BaseActivity
public abstract class NewsListBaseActivity extends BaseActivity implements ListViewOfNews.OnRefreshListener, ListViewOfNews.GetBottomListener {
    public ListViewOfNews listViewOfNews;
    /**
     * Set by initData and cleared by the first refresh or bottom load.
     */
    public boolean isFirst = false;
    public FooterView footerView = null;
    public FooterNoDataView footerNoDataView = null;
    /**
     * Each trigger sets exactly one of these two flags and clears the other.
     */
    public boolean isRefresh = false;
    public boolean isGetBootom = false;
    public boolean isHashMore = false;
    /**
     * Assigned in setListView. Refresh and bottom events are forwarded to it.
     */
    private NewsListBaseActivity.ListLoadCallback loadListener;
    private View payView = null;

    protected abstract boolean isLoadMoreEnabled();

    protected abstract boolean isRefreshEnabled();

    @Override
    protected void initData() {
        isFirst = true;
    }

    /**
     * 设置ListView的最上行以及底部一行
     */
    public void setListView(ListViewOfNews listViewOfNews, NewsListBaseActivity.ListLoadCallback listener) {
        this.listViewOfNews = listViewOfNews;
        listViewOfNews.setCacheColorHint(context.getResources().getColor(R.color.transparent));
        listViewOfNews.setFadingEdgeLength(0);
        loadListener = listener;
        // Footers are created before the listeners are attached, so a trigger never meets a
        // missing footer.
        initFooterView();

        // When a subclass disables refresh or load-more, the list is never told to call back here
        // for that event.
        if (isRefreshEnabled()) {
            this.listViewOfNews.setOnRefreshListener(this);//监听下拉刷新
        }
        if (isLoadMoreEnabled()) {
            this.listViewOfNews.setOnGetBottomListener(this);//滑动到列表底部时加载更多数据
        }
    }

    public void initFooterView() {
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);

        footerNoDataView = new FooterNoDataView(context);
        footerNoDataView.setGravity(Gravity.CENTER);//数据为空时显示的布局，text左右居中
        // Only themeGray 1 turns gray mode on. The other two branches both leave it off.
        if (themeData.themeGray == 1) {//是否为灰色模式
            footerNoDataView.setGrayView(true);//设置为灰色模式
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            footerNoDataView.setGrayView(false);
        } else {
            footerNoDataView.setGrayView(false);
        }

        footerView.setThemeColor(dialogColor, readApp.isDarkMode);
    }

    public void addFootViewForListView(boolean hasMore) {
        //控制listview 的footer view的隐藏和显示
        if (hasMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (listViewOfNews.getFooterViewsCount() != 1)
                listViewOfNews.addFooterView(footerView);
        } else listViewOfNews.removeFooterView(footerView);
    }

    /**
     * The no-data footer is added with no data object and as not selectable. bgColor is applied
     * only at the moment it is added, and a null list is ignored.
     */
    public void addFootViewForSubListView(boolean hasMore, int bgColor) {
        if (listViewOfNews != null) {
            if (hasMore) {
                if (listViewOfNews.getFooterViewsCount() != 1) {
                    footerNoDataView.setBackgroundColor(bgColor);
                    listViewOfNews.addFooterView(footerNoDataView, null, false);
                }
            } else listViewOfNews.removeFooterView(footerNoDataView);
        }
    }

    public void addFootViewForPayListView(boolean hasMore) {
        //控制listview 的footer view的隐藏和显示
        if (payView == null)
            payView = LayoutInflater.from(this).inflate(R.layout.item_my_pay_comment_bottom, null);
        View view = payView.findViewById(R.id.pay_comment_bottom_bool);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(dialogColor);
        gd.setCornerRadius(30);// 设置圆角半径
        gd.setStroke(1, dialogColor);// 设置描边的宽度及颜色
        view.setBackgroundDrawable(gd);
        if (hasMore) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // With more data, a single existing footer is treated as payView and removed, so the
            // loading footer can take its place below.
            if (listViewOfNews.getFooterViewsCount() == 1) {
                listViewOfNews.removeFooterView(payView);
            }

            if (listViewOfNews.getFooterViewsCount() != 1)
                listViewOfNews.addFooterView(footerView);
        } else {
            // With no more data, the loading footer gives way to the pay footer, which is added
            // only when no other single footer remains.
            listViewOfNews.removeFooterView(footerView);
            if (listViewOfNews.getFooterViewsCount() != 1) {
                listViewOfNews.addFooterView(payView);
            }
        }
    }

    @Override
    public void onGetBottom() {
        if (isFirst) {
            isFirst = false;
        }
        isRefresh = false;
        isGetBootom = true;
        loadListener.onMyGetBootom();
    }

    @Override
    public void onRefresh() {
        if (isFirst) {
            isFirst = false;
        }
        isRefresh = true;
        isGetBootom = false;
        loadListener.onMyRefresh();
    }

    public FooterView getFooterView() {
        return footerView;
    }

    public interface ListLoadCallback {
        void onMyGetBootom();

        void onMyRefresh();
    }
}
