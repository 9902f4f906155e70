/*
 * Shows the paged news list of one service column, and moves an inline video player full screen
 * when the device turns landscape. parseExtras reads the column id, name and serialized column
 * from the launch bundle. initViews colours the bars, registers the list with the base class and
 * creates the presenter. initData asks the presenter for the column, and getServiceColumnsID then
 * triggers the first list load. Each page arrives in getServiceNewListData and is merged into
 * newsList. isHashNextPager stores the paging state that onMyGetBootom sends back for the next
 * page. newsList is shared by reference with whichever adapter is built.
 */
package com.torberio.activity.home.ui.service;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.NewsListBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ArticleParser;
import com.torberio.activity.column.presenter.NewsListPresenter;
import com.torberio.activity.column.view.ServiceListView;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeServiceNewsListActivity extends NewsListBaseActivity implements ServiceListView, NewsListBaseActivity.ListLoadCallback {
    /**
     * 选中的当前的栏目的下标
     */
    private int currentItems = 1;
    /**
     * 当前栏目的信息列表
     */
    private NewsAdapter newsAdapter = null;
    /**
     * 当前栏目id
     */
    private int columnId = 0;
    /**
     * 栏目名称
     */
    private String columnName;
    /**
     * Read from config in initAdapter: 1 or 2 selects SubAdapter, any other value selects
     * NewsAdapter.
     */
    private int newsListStyle = 0;
    /**
     * The same list object is handed to the adapter, so clearing or appending here changes what
     * the adapter shows.
     */
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<>();
    private Column column;
    private NewsListPresenter presenter;
    private SubAdapter subAdapter;
    /**
     * pageNo and pageCount come from the presenter through isHashNextPager and are passed back on
     * the next load-more request.
     */
    private int pageNo = 0;
    int pageCount = 0;
    @BindView(R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeServiceNewlist;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView viewErrorTv;
    /**
     * Holds the adapter's player while it sits in video_layout in landscape, so that portrait mode
     * can hand it back.
     */
    private AliyunVodPlayerView playerView;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        // The id travels in the bundle as a string and is parsed; without the key the id stays 0.
        columnId = bundle.containsKey("thisAttID") ? Integer.parseInt(bundle.getString("thisAttID")) : 0;
        columnName = bundle.getString("columnName");
        NewColumn newColumn = (NewColumn) bundle.getSerializable("column");
        // The serialized NewColumn is converted to the Column type that the presenter and adapters
        // take.
        column = ExchangeColumnBean.exchangeNewColumn(newColumn);
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.home_service_newlist_activity;
    }

    @Override
    protected void initViews() {
        if (DeviceUtils.isAboveLollipop()) {
            // Lets the window paint the status bar itself, which the StatusBarUtils.setColor calls
            // below rely on.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setStatusBarColorDefault();
        }
        /*软件头部和尾部导航栏按钮颜色*/
        int barColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
        // In one-key gray mode, or when the configured toolbar colour equals iconColor,
        // dialogColor is used instead, because icons tinted iconColor would not show on a bar of
        // the same colour.
        if (readApp.isOneKeyGray) {
            barColor = dialogColor;
        } else if (barColor == iconColor) {
            barColor = dialogColor;
        }
        // A colour of 0 is fully transparent, so the toolbar then falls back to dialogColor.
        if (barColor != 0) {
            mToolbar.setBackgroundColor(barColor);
            mLineV.setBackgroundColor(barColor);

            // With this config flag on, the status bar takes dialogColor even though the toolbar
            // keeps barColor.
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                StatusBarUtils.setColor(this, dialogColor);
            } else {
                StatusBarUtils.setColor(this, barColor);
            }
        } else {
            StatusBarUtils.setColor(this, dialogColor);
            mToolbar.setBackgroundColor(dialogColor);
        }

        // Applied after the branches above, so a gray theme always leaves dialogColor on the
        // status bar.
        if (themeData.themeGray == 1) {
            StatusBarUtils.setColor(this, dialogColor);
        }

        // The share, back and close icons are tinted iconColor so they contrast with the bar
        // colour chosen above.
        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources()
                .getDrawable(R.drawable.new_share_btn_icon), iconColor));
        img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(context.getResources()
                .getDrawable(R.drawable.new_title_imagebtn_back), iconColor));
        img_left_close.setImageDrawable(BitmapUtils.tintDrawable(context.getResources()
                .getDrawable(R.drawable.icon_close), iconColor));

        // Clearing the default backgrounds leaves only the tinted icons visible on the coloured
        // bar.
        img_left_navagation_back.setBackground(null);
        img_right_share.setBackground(null);
        img_left_close.setBackground(null);

        /*加载更多时，转转的颜色*/
        lvHomeServiceNewlist.setLoadingColor(dialogColor);
        // Passes this as the ListLoadCallback, whose refresh and load-more methods, onMyRefresh
        // and onMyGetBootom, are implemented below.
        setListView(lvHomeServiceNewlist, this);
        // Built only after parseExtras has set column; initData uses this presenter.
        presenter = new NewsListPresenter(this, column);
    }

    @Override
    protected void initData() {
        // 栏目id接口
        presenter.loadColumnId(columnId);
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        ToastUtils.show(getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    public void showException(String error) {
        ToastUtils.show(getString(R.string.base_load_fail_try_again));
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void getServiceNewListData(ArrayList<HashMap<String, String>> lists) {
        // isRefresh comes from the base class: a refresh replaces the list, otherwise the page is
        // appended. For example, 20 shown items plus a page of 20 gives 40.
        if (isRefresh) {
            newsList.clear();
        }
        newsList.addAll(lists);
        // newsList is never null here, so only its size matters. An empty result shows the error
        // layout with a no-content message, and tapping it retries through onViewClicked.
        if (newsList != null && newsList.size() > 0) {
            layout_error.setVisibility(View.GONE);
            // The first non-empty result builds the adapter through refreshAdapter and
            // bindAdapter.
            refreshAdapter();
        } else {
            layout_error.setVisibility(View.VISIBLE);
            viewErrorTv.setText("暂时还没有内容");
        }
        // Runs for both empty and non-empty results, so the pull-to-refresh indicator always
        // stops.
        lvHomeServiceNewlist.onRefreshComplete();
    }

    @Override
    public void getServiceColumnsID(NewColumn newColumn) {
        // With no column or an empty name, onMyRefresh loads page 0 with the columnId from the
        // bundle.
        if (newColumn == null || StringUtils.isEmpty(newColumn.columnName)) {
            onMyRefresh();
        } else {
            column = ExchangeColumnBean.exchangeNewColumn(newColumn);
            if (column != null) {
                columnId = column.columnId;
                // Updating columnName also changes what getTitleText returns.
                String temName = columnName = column.columnName;
                tvHomeTitle.setText(temName);
                // On the first load pageCount, pageNo and the list size are all 0, so this
                // requests the first page.
                presenter.loadNewsList(HomeServiceNewsListActivity.this, pageCount, columnId, pageNo, newsList.size());
            }
        }
    }

    @Override
    public void showLoading() {
        // isFirst is a base-class flag; the spinner shows only on the initial load, not during
        // refresh or load more.
        if (isFirst) {
            contentInitProgressbar.setIndicatorColor(dialogColor);
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    private void initAdapter() {
        Logger.d(activityName, activityName + "-currentColumn-" + columnId);
        // The column's own top count is used when nonzero, but a nonzero global
        // ArticleParser.columnTopNum overrides it. Column 3 with global 5 gives 5, column 3 with
        // global 0 gives 3, and a null column or 0 gives the global value.
        int topCount = 0;
        if (column != null && column.getColumnTopNum() != 0) {
            topCount = column.getColumnTopNum();
            //优先使用全局头条数
            if (ArticleParser.columnTopNum != 0) {
                topCount = ArticleParser.columnTopNum;
            }
        } else {
            topCount = ArticleParser.columnTopNum;
        }
        newsListStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
        if (newsListStyle == 1 || newsListStyle == 2) {
            // SubAdapter takes column.topCount directly, not the topCount computed above.
            subAdapter = new SubAdapter(context, null, newsList, column != null ? column.topCount : 0, column, currentItems, newsListStyle, true);
            subAdapter.columnId = columnId;
        } else {
            newsAdapter = new NewsAdapter(this, newsList, topCount, column);
            newsAdapter.columnId = columnId;
        }
    }

    private void bindAdapter() {
        // initAdapter builds only one of the two adapters, so the null checks below pick the one
        // that exists.
        initAdapter();
        if (newsListStyle == 1 || newsListStyle == 2) {
            if (subAdapter != null) {
                lvHomeServiceNewlist.setAdapter(subAdapter);
            }
        } else {
            if (newsAdapter != null) {
                lvHomeServiceNewlist.setAdapter(newsAdapter);
            }
        }
        lvHomeServiceNewlist.setDateByColumnId(columnId);
    }

    private void refreshAdapter() {
        // SubAdapter is checked first, so after bindAdapter has run, later pages go to whichever
        // adapter was built. Before that, bindAdapter builds one around newsList itself.
        if (subAdapter != null) {
            subAdapter.setNewsList(newsList);
            subAdapter.notifyDataSetChanged();
        } else {
            if (newsAdapter != null) {
                newsAdapter.setData(newsList);
                Logger.log("===", "===" + column.getTopCount());
                newsAdapter.notifyDataSetChanged();
            } else {
                bindAdapter();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back only requests portrait and consumes the key; the activity is left by
        // a Back press in portrait.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //获取当前屏幕方向
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //切换为竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                } else {
                    onBackPressed();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts false and is set on each switchScreenMode call; onResume reads it.
     */
    private boolean isPortrait = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including landscape, moves the player to full
        // screen.
        switchScreenMode(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }


    @Override
    public void onMyRefresh() {
        // Restarts from page 0 with an offset of 0. pageNo keeps its old value until
        // isHashNextPager reports new values.
        pageCount = 0;
        presenter.loadNewsList(HomeServiceNewsListActivity.this, 0, columnId, 0, 0);
    }

    @Override
    public void onMyGetBootom() {
        // isHashMore is set by isHashNextPager; once a response reports no further page, reaching
        // the bottom sends no request.
        if (isHashMore) {
            presenter.loadNewsList(HomeServiceNewsListActivity.this, pageCount, columnId, pageNo, newsList.size());
        }
    }

    @Override
    public void isHashNextPager(boolean isHashNextPager, int pageNo, int pageCount) {
        // Stores the presenter's paging state for the next onMyGetBootom and shows or hides the
        // list footer to match.
        this.isHashMore = isHashNextPager;
        this.pageNo = pageNo;
        this.pageCount = pageCount;
        addFootViewForListView(isHashNextPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending presenter requests are cancelled as the activity is destroyed.
        presenter.cancelRequests();
        if (newsAdapter != null) {
            newsAdapter.release();
        }
        if (playerView != null) {
            playerView.onDestroy();
            playerView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (newsAdapter != null) {
            // Pauses the inline video that the adapter is playing when the activity leaves the
            // foreground.
            if (newsAdapter.isPlaying()) {

                newsAdapter.getPlayerView().pause();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // playerView is set only after a switch to landscape, so this reapplies landscape mode on
        // resume only when the player was moved full screen.
        if (!isPortrait && playerView != null) {
            UrlUtils.setPortraitMode(this, false);
        }
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    private void switchScreenMode(boolean portrait) {
        // Applies only when a NewsAdapter exists and holds a player; with SubAdapter nothing
        // moves.
        isPortrait = portrait;
        if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (portrait) {
                UrlUtils.setPortraitMode(this, true);
                // Portrait: if video_layout holds the player, it is emptied and the kept player is
                // handed back to the adapter.
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    newsAdapter.setPlayerView(playerView);
                }
            } else {
                UrlUtils.setPortraitMode(this, false);
                // Landscape: the adapter's player is taken from its parent and placed in
                // video_layout; a view can have only one parent, so it must be detached before
                // addView.
                AliyunVodPlayerView parent = newsAdapter.getPlayerView();
                ((ViewGroup) parent.getParent()).removeAllViews();
                playerView = parent;
                video_layout.removeAllViews();
                video_layout.addView(playerView);
            }
            // Portrait shows the list container and hides the video container; landscape does the
            // opposite.
            parent_layout.setVisibility(portrait ? View.VISIBLE : View.GONE);
            video_layout.setVisibility(portrait ? View.GONE : View.VISIBLE);
            // The player and its control view get the same mode, Small in portrait and Full in
            // landscape, before the layout is recomputed.
            newsAdapter.getPlayerView().setScreenMode(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().updateScreenLayout();
            //是否开启手势器手势功能
            newsAdapter.getPlayerView().setOpenGesture(!portrait);
        }
        if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (portrait) {
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    newsAdapter.setPlayerView(playerView);
                }
            } else {
                AliyunVodPlayerView parent = newsAdapter.getPlayerView();
                ((ViewGroup) parent.getParent()).removeAllViews();
                playerView = parent;
                video_layout.removeAllViews();
                video_layout.addView(playerView);
            }
            parent_layout.setVisibility(portrait ? View.VISIBLE : View.GONE);
            video_layout.setVisibility(portrait ? View.GONE : View.VISIBLE);
            newsAdapter.getPlayerView().setScreenMode(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(portrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().updateScreenLayout();
            //是否开启手势器手势功能
            newsAdapter.getPlayerView().setOpenGesture(!portrait);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_error:
                initData();
                break;
        }
    }
}
