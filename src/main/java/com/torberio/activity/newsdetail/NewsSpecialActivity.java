/*
 * Shows a topic page: a list header with a cover image, a collapsible abstract and sub-column tabs
 * sits above a pull-to-refresh article list, and an inline video can move to a full-window
 * container. parseExtras reads the given bundle into fields, and initViews themes the toolbar,
 * inflates the header and creates the presenter. initData then asks the presenter for the topic
 * record and calls loadColumns, which picks the layout. With one visible column the list pages
 * through it via loadArticles; otherwise getSpecialData, given a parent column and per-sub-column
 * article lists, flattens every non-empty group into one list and builds two tab bars whose tabs
 * scroll to each group. Adapter fields are created only while null and are nulled again by
 * onMyRefresh, so each refresh rebuilds them; onDestroy reports viewing time, releases the player
 * and cancels pending requests.
 */
package com.torberio.activity.newsdetail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.NewsListBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleParser;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.home.ui.reporter.ArticleContentLoader;
import com.torberio.activity.newsdetail.adapter.SpecialAdapter;
import com.torberio.activity.newsdetail.adapter.SpecialRecyclerAdapter;
import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.living.ColumnPresenter;
import com.torberio.activity.newsdetail.e.NewsDetailView;
import com.torberio.activity.search.ui.SearchNewsActivity;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.WordWrapView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements NewsDetailView for presenter callbacks and ListLoadCallback for pull-to-refresh and
 * load-more. readApp, context, dialogColor, isRefresh, mCache, activityName, shareAlertDialog and
 * listViewOfNews are not declared here and are inherited.
 */
public class NewsSpecialActivity extends NewsListBaseActivity implements NewsDetailView, NewsListBaseActivity.ListLoadCallback {
	/**
	 * Collapsed abstract limit: onGlobalLayout truncates only when the laid-out text runs past
	 * this many lines, and then cuts at the end of the second line.
	 */
	private static final int SPECIAL_ABSTRACT_MAX_LINES = 2;

	/**
	 * Flipped after every expand or collapse tap. All three click listeners read it, so they share
	 * one state and any one of them can undo the others.
	 */
	private boolean abstractExpanded = false;
	private TextView abstractShowView;
	private TextView abstractTextView;
	ImageView abstractSwitchView;
	private LinearLayout columnNameLayout;
	private TextView columnNameView;
	LinearLayout switchLayout;
	FrameLayout abstractLayout;

	private Drawable placeholderDrawable;
	/**
	 * Full formatted abstract, kept so that collapsing can cut a prefix from it and expanding can
	 * restore the whole text after the TextView has been given a truncated copy; because each
	 * toggle starts from this buffer, truncations never stack.
	 */
	private StringBuffer abstractBuffer;

	private String specialTitle;
	private String titleImageUrl;
	private String fileId;
	private String linkId;

	Column column;
	public String columnFullName;

	private String abstractText;
	private String imgUrl;
	private String shareImage;
	private int shareClosed;
	private int thumbsClosed;
	private View shareRootView;// 图片分享
	/**
	 * Filled from the decor view's drawing cache in shareShow and recycled by distroyWxBitmap,
	 * which runs before each new capture so only one capture is held at a time.
	 */
	private Bitmap shareBitmap;// 保存的图片

	/**
	 * Articles of the single visible column. Each loadArticles page appends to it, a refresh
	 * clears it first, and it is handed to subAdapter or newsAdapter.
	 */
	private ArrayList<HashMap<String, String>> articleList = new ArrayList<HashMap<String, String>>();// 所有的文章list
	/**
	 * Flattened articles of every non-empty sub-column in grouped mode, with each group's last row
	 * flagged isflag 3; it backs subAdapterAlt or newsAdapterAlt.
	 */
	private ArrayList<HashMap<String, String>> subColumnList = new ArrayList<HashMap<String, String>>();// 子栏目list
	/**
	 * Every tab that getSpecialData builds, as a {title, pos} map, where pos is the list position
	 * of the group's first row. tabList is copied from it.
	 */
	private ArrayList<HashMap<String, Object>> tabInfoList = new ArrayList<HashMap<String, Object>>();// 顶部滚动的tab名称
	/**
	 * What both tab bars and SpecialRecyclerAdapter show. An entry whose pos is -1 makes the click
	 * handlers refill this list from tabInfoList, after which the recycler adapter is notified.
	 */
	ArrayList<HashMap<String, Object>> tabList = new ArrayList<HashMap<String, Object>>();// 要显示的tab名称，有顺序的。

	private LinearLayout topLayout;

	private View headerView;

	@BindView(R.id.toolbar_layout)
	RelativeLayout toolbarLayout;
	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.img_share)
	ImageView imgShare;

	@BindView(R.id.special_titile)
	TextView specialTitile;
	@BindView(R.id.lv_special)
	ListViewOfNews lvSpecial;
	private ImageView topImageView;
	@BindView(R.id.img_special_back)
	ImageView imgSpecialBack;
	@BindView(R.id.img_special_share)
	ImageView imgSpecialShare;

	/**
	 * Adapter for the horizontal sub-column strip, created in getSpecialData. The tab listeners
	 * call notifyDataSetChanged on it when they refill tabList, so it must exist before such a
	 * tap.
	 */
	SpecialRecyclerAdapter specialAdapter;

	/**
	 * videoContainer holds the player while in landscape, and videoPlayerView remembers that
	 * player so portrait can hand it back to its adapter.
	 */
	private RelativeLayout videoContainer;
	private AliyunVodPlayerView videoPlayerView;

	@BindView(R.id.top_tabLayout)
	XTabLayout topTabLayout;
	@BindView(R.id.top_tabLayoutParent)
	LinearLayout top_tabLayoutParent;
	private ColumnPresenter specialPresenter;
	/**
	 * SpecialAdapter over specialDataList, created only by the fallback branch in loadColumns.
	 */
	private SpecialAdapter specialNewsAdapter;
	public XTabLayout tabLayout;

	@BindView(R.id.img_search)
	ImageView img_search;
	/**
	 * newsAdapter and subAdapter show articleList in single-column mode, while newsAdapterAlt and
	 * subAdapterAlt show subColumnList in grouped mode. The SubAdapter pair serves newsListStyle 1
	 * or 2, and the NewsAdapter pair serves every other style.
	 */
	NewsAdapter newsAdapter;
	private SubAdapter subAdapter;
	private SubAdapter subAdapterAlt;
	/**
	 * Calls returned by RequestManager; onDestroy cancels only element 0 of each array.
	 */
	private Call[] columnCalls;
	private Call[] articleCalls;
	List<Integer> positions = new ArrayList<>();
	private int pageOffset = 0;
	private ArrayList<NewsSpecialDataResponse> specialDataList = new ArrayList<NewsSpecialDataResponse>();
	long startViewTime;
	int lastClickedPos = -1;
	/**
	 * Seconds since the epoch of the last tab tap, updated by the listeners of both tab bars.
	 */
	long lastTabClickTime = 0;

	int selectStyle;

	private boolean fromGetui = false;
	private NewsAdapter newsAdapterAlt;
	private WordWrapView subColumnWrap;
	/**
	 * Cleared to false whenever a tab is tapped, before the list moves to that tab's group.
	 */
	public boolean isScroll = true;
	/**
	 * Window height taken from the application. It is the lower visibility bound that the
	 * loadColumns scroll listener uses before releasing the player.
	 */
	int screenHeight;

	private int rowOffset = 0;
	/**
	 * Taken from the columnID extra, which may be an int or a numeric string. It is used for
	 * analytics and page-view reports, while the article cache paths use column.columnId.
	 */
	private int columnId;

	@BindView(R.id.contentInitProgressbar)
	AVLoadingIndicatorView contentInitProgressbar;

	/**
	 * Column whose articles fill the single-column list. loadColumns or getSpecialData sets it,
	 * and onMyGetBootom reuses it for later pages.
	 */
	private String firstColumnId;

	ArrayList<HashMap<String, String>> subColumnArticles;
	public RecyclerView recyclerViewSpecialSubColumn;

	int firstVisibleItem;
	int selectedTab = 0;
	ClientInfoUploader analyticsPresenter;
	private boolean hideReadCount = false;
	/**
	 * Application context cast to ThemeData. It holds isWiFi, themeGray, themeColor and
	 * placeholderImg, which the header image and the tab styling read.
	 */
	private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
	int lastScrollState = 0;
	public boolean isFirstB = false;
	public int isFirst = 0;
	int lastTabIndex = -1;

	private void showColumnInfo(NewColumn c) {
		columnNameView.setText(c.columnName);
	}

	private void setSubColumnText(String subColumnName) {

		columnNameView.setText(subColumnName);
	}

	/**
	 * Moves the video between its list row and the full-window videoContainer;
	 * onConfigurationChanged calls it on each orientation change. The adapters are tried in the
	 * order subAdapter, newsAdapter, newsAdapterAlt, subAdapterAlt, and only the first that holds
	 * a player view is handled. Each branch repeats the same steps through that adapter's getter
	 * and setter. Landscape hides topLayout, shows videoContainer, sets full screen and enables
	 * player gestures; portrait reverses each of these.
	 */
	private void switchFullScreen(boolean isPortrait) {
		if ((subAdapter != null) && (subAdapter.getVideoPlayerView() != null)) {

			if (isPortrait) {
				// 竖屏
				if (videoContainer.getChildCount() > 0) {
					// Portrait: if the player sits in videoContainer from an earlier landscape
					// switch, it is removed and given back to the adapter so it plays inline
					// again. With an empty container nothing moves.
					videoContainer.removeAllViews();
					subAdapter.addVideoPlayerView(videoPlayerView);
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// 5.0以上修改statusbar颜色
					Window window = getWindow();
					View decorView = window.getDecorView();
					// 定义一个flag
					int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
					// 接著设置decorView的systemUiVisibility属性
					decorView.setSystemUiVisibility(option);

					// The status bar takes the toolbar status setting, but when that equals the
					// overall theme color, dialogColor is used instead. For example, if both
					// settings hold the same color string, color becomes dialogColor.
					int color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
					if (color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
						color = dialogColor;
					}
					// setSystemUiVisibility replaces every flag at once. On white, the
					// LIGHT_STATUS_BAR call drops the layout flags set above and gives dark icons;
					// any other color restores the layout flags.
					if (color == getResources().getColor(R.color.white)) {
						if (DeviceUtils.isAboveMarshmallow()) {
							getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
						}
					} else {
						if (DeviceUtils.isAboveLollipop()) {
							getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
						}
					}

					window.setStatusBarColor(color);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 取消全屏
				} else {
					StatusBarUtils.setTranslucent(getWindow().getDecorView());
					StatusBarUtils.setColor(this, 0, 255);
				}

			} else {
				// 横屏
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// 5.0以上修改statusbar颜色
					Window window = getWindow();
					View view = window.getDecorView();
					int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
					view.setSystemUiVisibility(option);
					window.setStatusBarColor(getResources().getColor(R.color.black));
				} else {
					StatusBarUtils.setTranslucent(getWindow().getDecorView());
					StatusBarUtils.setColor(this, 0, 255);
				}
				// Landscape: FLAG_FULLSCREEN hides the status bar while the video fills the
				// window.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

				AliyunVodPlayerView video = subAdapter.getVideoPlayerView();
				// A view can have only one parent, so the player is first detached by emptying its
				// current parent. It is then kept in videoPlayerView for the way back and added to
				// the cleared videoContainer.
				ViewGroup viewGroup = (ViewGroup) video.getParent();
				viewGroup.removeAllViews();
				videoPlayerView = video;
				videoContainer.removeAllViews();
				videoContainer.addView(video);
			}
			// Visibility and screen mode are applied after the move, so the player lays itself out
			// for its new container; gestures are on only in full-screen mode.
			topLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
			videoContainer.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
			// 旋转后的窗口模式，1：小窗口模式；2：全屏模式；
			subAdapter.getVideoPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
			subAdapter.getVideoPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
			subAdapter.getVideoPlayerView().updateScreenLayout();// 切换模式，UI布局变化
			subAdapter.getVideoPlayerView().setOpenGesture(!isPortrait);
		} else if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
			if (isPortrait) {
				// 竖屏
				if (videoContainer.getChildCount() > 0) {
					videoContainer.removeAllViews();
					newsAdapter.setPlayerView(videoPlayerView);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// 5.0以上修改statusbar颜色
					Window window = getWindow();
					View view2 = window.getDecorView();
					// 定义一个flag
					int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
					// 接著设置decorView的systemUiVisibility属性
					view2.setSystemUiVisibility(option);

					window.setStatusBarColor(dialogColor);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 取消全屏
				} else {
					StatusBarUtils.setTranslucent(getWindow().getDecorView());
					StatusBarUtils.setColor(this, 0, 255);
				}

			} else {
				// 横屏
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// 5.0以上修改statusbar颜色
					Window window = getWindow();
					View view = window.getDecorView();
					int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
					view.setSystemUiVisibility(option);
					window.setStatusBarColor(getResources().getColor(R.color.black));
				} else {
					StatusBarUtils.setTranslucent(getWindow().getDecorView());
					StatusBarUtils.setColor(this, 0, 255);
				}

				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				AliyunVodPlayerView video = newsAdapter.getPlayerView();
				ViewGroup viewGroup = (ViewGroup) video.getParent();
				viewGroup.removeAllViews();
				videoPlayerView = video;
				videoContainer.removeAllViews();
				videoContainer.addView(video);
			}
			topLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
			videoContainer.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
			// 旋转后的窗口模式，1：小窗口模式；2：全屏模式；
			newsAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
			newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
			newsAdapter.getPlayerView().updateScreenLayout();// 切换模式，UI布局变化
			newsAdapter.getPlayerView().setOpenGesture(!isPortrait);
		} else if (newsAdapterAlt != null && newsAdapterAlt.getPlayerView() != null) {
			if (isPortrait) {
				// 竖屏
				if (videoContainer.getChildCount() > 0) {
					videoContainer.removeAllViews();
					newsAdapterAlt.setPlayerView(videoPlayerView);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// 5.0以上修改statusbar颜色
					Window window = getWindow();
					View view2 = window.getDecorView();
					// 定义一个flag
					int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
					// 接著设置decorView的systemUiVisibility属性
					view2.setSystemUiVisibility(option);

					window.setStatusBarColor(dialogColor);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 取消全屏
				} else {
					StatusBarUtils.setTranslucent(getWindow().getDecorView());
					StatusBarUtils.setColor(this, 0, 255);
				}

			} else {
				// 横屏
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// 5.0以上修改statusbar颜色
					Window window = getWindow();
					View view = window.getDecorView();
					int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
					view.setSystemUiVisibility(option);
					window.setStatusBarColor(getResources().getColor(R.color.black));
				} else {
					StatusBarUtils.setTranslucent(getWindow().getDecorView());
					StatusBarUtils.setColor(this, 0, 255);
				}

				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				AliyunVodPlayerView video = newsAdapterAlt.getPlayerView();
				ViewGroup viewGroup = (ViewGroup) video.getParent();
				viewGroup.removeAllViews();
				videoPlayerView = video;
				videoContainer.removeAllViews();
				videoContainer.addView(video);
			}
			topLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
			videoContainer.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
			// 旋转后的窗口模式，1：小窗口模式；2：全屏模式；
			newsAdapterAlt.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
			newsAdapterAlt.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
			newsAdapterAlt.getPlayerView().updateScreenLayout();// 切换模式，UI布局变化
			newsAdapterAlt.getPlayerView().setOpenGesture(!isPortrait);
		} else if (subAdapterAlt != null && subAdapterAlt.getVideoPlayerView() != null) {
			if (isPortrait) {
				// 竖屏
				if (videoContainer.getChildCount() > 0) {
					videoContainer.removeAllViews();
					subAdapterAlt.addVideoPlayerView(videoPlayerView);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// 5.0以上修改statusbar颜色
					Window window = getWindow();
					View view2 = window.getDecorView();
					// 定义一个flag
					int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
					// 接著设置decorView的systemUiVisibility属性
					view2.setSystemUiVisibility(option);

					window.setStatusBarColor(dialogColor);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);// 取消全屏
				} else {
					StatusBarUtils.setTranslucent(getWindow().getDecorView());
					StatusBarUtils.setColor(this, 0, 255);
				}

			} else {
				// 横屏
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// 5.0以上修改statusbar颜色
					Window window = getWindow();
					View view = window.getDecorView();
					int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
					view.setSystemUiVisibility(option);
					window.setStatusBarColor(getResources().getColor(R.color.black));
				} else {
					StatusBarUtils.setTranslucent(getWindow().getDecorView());
					StatusBarUtils.setColor(this, 0, 255);
				}

				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				AliyunVodPlayerView video = subAdapterAlt.getVideoPlayerView();
				ViewGroup viewGroup = (ViewGroup) video.getParent();
				viewGroup.removeAllViews();
				videoPlayerView = video;
				videoContainer.removeAllViews();
				videoContainer.addView(video);
			}
			topLayout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
			videoContainer.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
			// 旋转后的窗口模式，1：小窗口模式；2：全屏模式；
			subAdapterAlt.getVideoPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
			subAdapterAlt.getVideoPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
			subAdapterAlt.getVideoPlayerView().updateScreenLayout();// 切换模式，UI布局变化
			subAdapterAlt.getVideoPlayerView().setOpenGesture(!isPortrait);
		}

	}

	/**
	 * True when the page shows one column's paged list. Only then does onMyGetBootom fetch another
	 * page, and onMyRefresh resets it to false.
	 */
	private boolean onlySingleColumn = false;
	/**
	 * Paging cursor taken from the last response's recLastID, or 0 when that field is absent or
	 * null; it is sent back with the next load-more.
	 */
	int recLastId = 0;
	/**
	 * fileID of the last article received. Together with theRowNumber and recLastId, it tells
	 * loadArticles where the next page begins.
	 */
	public int theLastFileID = 0;
	public int theRowNumber = 0;
	private int startPage = 1;
	/**
	 * Config value that picks the adapter class: 1 or 2 use SubAdapter, and any other value uses
	 * NewsAdapter.
	 */
	private int newsListStyle = 0;// 新闻列表样式
	public boolean isTop = false;

	// 获取对应 栏目 下的文章列表
	private void loadArticles(int recLastId, final String columnIdStr, int beginFileId, int beginId) {
		// Fetches one page of a column's articles. The cursor arguments are 0 for a first page and
		// the saved recLastId, theLastFileID and theRowNumber for later pages. The callback
		// appends to articleList, starts downloads of article bodies that are not cached, moves
		// the cursor, and refreshes whichever adapter newsListStyle selects. onError and onStart
		// do nothing here.
		RequestManager.getInstance().retryCount = 0;
		articleCalls = RequestManager.getInstance().getArticles(this, recLastId, columnIdStr, beginFileId, beginId, new ResultCallback<String>() {
			@Override
			public void onError(String errorMsg) {
			}

			@Override
			public void onSuccess(String response) {
				try {
					ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();// 定义返回结果的数据模型
					HashMap<String, Object> pager = new HashMap<String, Object>();
					// The map the parser expects is built only when the body mentions list.
					// rowNumber is stored even when list is empty, and it later becomes
					// theRowNumber.
					if (!StringUtils.isEmpty(response) && response.contains("list")) {
						JSONObject jsonObject = new JSONObject(response);
						String articles = jsonObject.getString("list");
						Integer rowNumber = jsonObject.getInt("rowNumber");
						if (!StringUtils.isEmpty(articles)) {
							pager.put("version", "0");
							pager.put("hasMore", true);
							pager.put("articles", articles);
						}
						pager.put("rowNumber", rowNumber);
					}
					// On pull-to-refresh the old rows are dropped before the new page is added, so
					// the adapter shows only this page; load-more leaves isRefresh false and
					// appends.
					if (NewsSpecialActivity.this.isRefresh) {// 下拉刷新 清除缓存数据
						NewsSpecialActivity.this.articleList.clear();
					}
					data = ArticleParser.parseArticles(pager, 0);
					// The body is parsed again to read the cursor. A body that is not JSON throws
					// here and skips straight to the lines after the catch that hide the spinner.
					JSONObject jsonObject = new JSONObject(response);
					if (!jsonObject.isNull("recLastID")) {
						NewsSpecialActivity.this.recLastId = jsonObject.optInt("recLastID", 0);
					} else {
						NewsSpecialActivity.this.recLastId = 0;
					}

					// An empty page leaves articleList unchanged and only resets the footer with
					// false.
					if (data != null && data.size() > 0) {
						NewsSpecialActivity.this.articleList.addAll(data);

						try {
							for (int i = 0; i < data.size(); i++) {
								HashMap<String, String> article = data.get(i);
								int fileId = MapUtils.getInt(article, "fileID");
								// Cache paths use the activity's column id, or 0 when column is
								// null, not the columnIdStr being requested.
								int columnId = NewsSpecialActivity.this.column == null ? 0 : NewsSpecialActivity.this.column.columnId;
								String verSrc = MapUtils.getString(article, "version");
								String srcPath = MapUtils.getString(article, "contentUrl");
								if (MapUtils.getString(article, "articleType").equalsIgnoreCase("0")) {
									String startTime = MapUtils.getString(article, "活动开始时间");
									// isSign is 1 when the start-time field is present, non-empty
									// and not the text "null". isLottery is the articleType, which
									// is always 0 inside this branch.
									boolean isSign = startTime != null && !"null".equalsIgnoreCase(startTime) && startTime.length() > 0;
									int isLottery = MapUtils.getInt(article, "articleType");
									String hasDownThisVersion = NewsSpecialActivity.this.mCache
											.getAsString("news_detail_" + columnId + "_" + fileId + "_" + verSrc);
									Logger.debug("=======getNewsJsonFromServer=hasDownThisVersion=", hasDownThisVersion + "");
									String newsDirKey = ReaderApplication.getInstace().getDir("files", MODE_PRIVATE).getPath() + "/" + columnId + "/article_" + fileId + ".js";
									Logger.debug("=======getNewsJsonFromServer=fileDir=", newsDirKey);
									File dirFile = new File(newsDirKey);
									boolean hasLocalFile = dirFile.exists();
									if (!"true".equalsIgnoreCase(hasDownThisVersion) || !hasLocalFile) {
										ArticleContentLoader loader = new ArticleContentLoader(columnId, fileId, srcPath, verSrc, isSign ? 1 : 0, isLottery);
										loader.loadContent();
									}
								}
							}
						} catch (Exception e) {
							// A failure while fetching bodies is only logged, so the list update
							// below still runs.
							e.printStackTrace();
						}

						// The cursor moves to the last article's fileID and this page's rowNumber.
						// For example, a page that ends with fileID 980 and rowNumber 20 sends 980
						// and 20 as beginFileId and beginId on the next load-more.
						HashMap<String, String> lastArticle = data.get(data.size() - 1);
						if (lastArticle != null && lastArticle.containsKey("fileID")) {
							NewsSpecialActivity.this.theLastFileID = Integer.parseInt(lastArticle.get("fileID"));
							int theFirstRowNumber = (Integer) pager.get("rowNumber");
							NewsSpecialActivity.this.theRowNumber = theFirstRowNumber;
						}
						// 添加到最底部
						if (data.size() >= 10) {
							// The footer gets true when the page has at least 10 rows and false
							// otherwise; for example, a 7-row page passes false.
							NewsSpecialActivity.this.addFootViewForListView(true);
						} else {
							NewsSpecialActivity.this.addFootViewForListView(false);
						}
						// Uses the same newsListStyle test that chose which adapter loadColumns or
						// getSpecialData created, so the adapter called here is the one in place.
						if (NewsSpecialActivity.this.newsListStyle == 1 || NewsSpecialActivity.this.newsListStyle == 2) {
							NewsSpecialActivity.this.subAdapter.setData(NewsSpecialActivity.this.articleList);
							NewsSpecialActivity.this.subAdapter.notifyDataSetChanged();
						} else {
							NewsSpecialActivity.this.newsAdapter.setData(NewsSpecialActivity.this.articleList);
							NewsSpecialActivity.this.newsAdapter.notifyDataSetChanged();
						}
						Logger.info(activityName, activityName + data.size() + " , theLastFileID:" + NewsSpecialActivity.this.theLastFileID + ",theRowNumber:" + NewsSpecialActivity.this.theRowNumber);
					} else {
						NewsSpecialActivity.this.addFootViewForListView(false);
					}

				} catch (Exception e1) {

				}
				// Runs after every successful callback, parsed or not, so the spinner always gives
				// way to the list and a pending refresh animation ends.
				NewsSpecialActivity.this.contentInitProgressbar.setVisibility(View.GONE);
				NewsSpecialActivity.this.lvSpecial.setVisibility(View.VISIBLE);
				if (NewsSpecialActivity.this.isRefresh) {
					NewsSpecialActivity.this.lvSpecial.onRefreshComplete();
				}
			}

			@Override
			public void onStart() {

			}

		});
	}

	/**
	 * 获取当前专题下的栏目
	 */
	private void loadColumns() {
		// Requests the topic's columns for linkId and chooses the layout. Exactly one visible
		// column gives the single-column paged list, more than one hands off to the presenter's
		// loadSubColumns, and a hidden topic or no visible columns shows an empty list. Adapters
		// are created only while their field is null, so a second call without onMyRefresh keeps
		// the existing ones.
		columnCalls = RequestManager.getInstance().getColumns(linkId, "", new ResultCallback<String>() {
			@Override
			public void onError(String errorMsg) {
			}

			@Override
			public void onSuccess(String t) {
				if (t != null && t.length() > 0) {
					ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(t);
					if (columnsResponse != null) {
						NewColumn detailColumn = columnsResponse.column;
						ArrayList<NewColumn> columns = columnsResponse.columns;
						ArrayList<NewColumn> columnstmp = new ArrayList<NewColumn>();
						if (columns == null) {
							columns = new ArrayList<NewColumn>();
						}
						for (int k = 0; k < columns.size(); k++) {
							NewColumn column = columns.get(k);
							// Columns whose isHide is not 0 are dropped before counting; for
							// example, 3 columns with one hidden count as 2 and take the
							// multi-column path.
							if (column.isHide == 0) {
								columnstmp.add(column);
							}
						}
						// The topic's keyword field holds a JSON string. A hideReadCount of 1
						// hides read counts in whichever adapter is built next, and a missing key
						// or bad JSON leaves the flag as it was.
						String keyword = detailColumn.keyword;
						if (!StringUtils.isEmpty(keyword)) {
							JSONObject keywordJson = null;
							try {
								keywordJson = new JSONObject(keyword);
								int hideReadCountTmp = keywordJson.getInt("hideReadCount");
								if (1 == hideReadCountTmp) {
									hideReadCount = true;
								}
							} catch (Exception e) {
							}
						}

						if (detailColumn.isHide == 0 && columnstmp.size() > 0) {
							if (columnstmp.size() == 1) {// 只有1个栏目
								onlySingleColumn = true;
								if (newsListStyle == 1 || newsListStyle == 2) {
									if (NewsSpecialActivity.this.subAdapter == null) {
										try {
											// headerView is removed before it is added, so
											// repeated calls never stack the same header twice; a
											// failed removal is only logged.
											if (NewsSpecialActivity.this.headerView != null) {
												lvSpecial.removeHeaderView(NewsSpecialActivity.this.headerView);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										lvSpecial.addHeaderView(NewsSpecialActivity.this.headerView);
										// The SubAdapter is given articleList, which the
										// loadArticles call below then fills.
										NewsSpecialActivity.this.subAdapter = new SubAdapter(NewsSpecialActivity.this.context, null, NewsSpecialActivity.this.articleList, 0, ExchangeColumnBean.exchangeNewColumn(detailColumn),
												NewsSpecialActivity.this.startPage, newsListStyle, true);
										lvSpecial.setAdapter(NewsSpecialActivity.this.subAdapter);
										lvSpecial.setDividerHeight(0);
										subAdapter.setHideReadCount(hideReadCount);
									}
								} else {
									if (NewsSpecialActivity.this.newsAdapter == null) {
										try {
											if (NewsSpecialActivity.this.headerView != null) {
												lvSpecial.removeHeaderView(NewsSpecialActivity.this.headerView);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										lvSpecial.addHeaderView(NewsSpecialActivity.this.headerView);
										NewsSpecialActivity.this.newsAdapter = new NewsAdapter(NewsSpecialActivity.this.context, NewsSpecialActivity.this.articleList, 0, ExchangeColumnBean.exchangeNewColumn(detailColumn));
										lvSpecial.setAdapter(NewsSpecialActivity.this.newsAdapter);
										newsAdapter.updateReadCountVisibility(hideReadCount);
									}

								}
								// The single column's id is kept for paging, and the topic's
								// description and image fill the header. The first page is then
								// requested with every cursor value at 0.
								NewsSpecialActivity.this.firstColumnId = "" + (columnstmp.get(0).columnID);
								NewsSpecialActivity.this.setupColumnHeader(detailColumn);
								NewsSpecialActivity.this.columnNameLayout.setVisibility(View.GONE);

								NewsSpecialActivity.this.showColumnInfo(columnstmp.get(0));
								int loadStyle = 0;// 加载参数
								loadArticles(loadStyle, firstColumnId, 0, 0);
								Logger.info(activityName, activityName + ",hideReadCountFromServer-0:" + hideReadCount);

							} else if (columnstmp.size() > 1) {// 显示多个栏目
								// Several visible columns: the grouped layout is built from the
								// presenter's sub-column data. Here this refers to the enclosing
								// ResultCallback.
								specialPresenter.loadSubColumns(linkId, NewsSpecialActivity.this.readApp.configBean.ListFunctionSetting.zhuantiTopCountType, this);
							} else {
								try {
									if (NewsSpecialActivity.this.headerView != null) {
										lvSpecial.removeHeaderView(NewsSpecialActivity.this.headerView);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								lvSpecial.addHeaderView(NewsSpecialActivity.this.headerView);
								NewsSpecialActivity.this.specialNewsAdapter = new SpecialAdapter(NewsSpecialActivity.this, NewsSpecialActivity.this.context, NewsSpecialActivity.this.specialDataList);
								specialNewsAdapter.setHideReadCount(hideReadCount);
								lvSpecial.setAdapter(NewsSpecialActivity.this.specialNewsAdapter);
								NewsSpecialActivity.this.onlySingleColumn = false;
								columnNameLayout.setVisibility(View.GONE);
								specialPresenter.loadSubColumns(linkId, NewsSpecialActivity.this.readApp.configBean.ListFunctionSetting.zhuantiTopCountType, this);
								Logger.info(activityName, activityName + ",hideReadCountFromServer-1:" + hideReadCount);
							}
						} else {
							// Hidden topic or no visible columns: an empty NewsAdapter keeps the
							// header on screen, the spinner hides after hideLoading's 700 ms
							// delay, and no articles are requested.
							hideLoading();
							try {
								if (NewsSpecialActivity.this.headerView != null) {
									lvSpecial.removeHeaderView(NewsSpecialActivity.this.headerView);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							lvSpecial.addHeaderView(NewsSpecialActivity.this.headerView);
							NewsSpecialActivity.this.newsAdapter = new NewsAdapter(NewsSpecialActivity.this.context, new ArrayList<HashMap<String, String>>(), 0, ExchangeColumnBean.exchangeNewColumn(detailColumn));
							lvSpecial.setAdapter(NewsSpecialActivity.this.newsAdapter);
							newsAdapter.updateReadCountVisibility(hideReadCount);
							NewsSpecialActivity.this.setupColumnHeader(detailColumn);
							columnNameLayout.setVisibility(View.GONE);
							lvSpecial.setVisibility(View.VISIBLE);
							lvSpecial.onRefreshComplete();
							addFootViewForListView(false);
						}
						// Installed only when a newsAdapter exists. The listener releases the
						// adapter's big player once its header view reaches a window y of 0 or
						// less, or screenHeight or more, or once its footer view reaches
						// screenHeight. getSpecialData later sets its own scroll listener, which
						// replaces this one.
						if (NewsSpecialActivity.this.lvSpecial != null && NewsSpecialActivity.this.newsAdapter != null) {

							// 设置滚动监听
							NewsSpecialActivity.this.lvSpecial.setOnScrollListener(new AbsListView.OnScrollListener() {
								@Override
								public void onScrollStateChanged(AbsListView view, int scrollState) {
								}

								@Override
								public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
									if (NewsSpecialActivity.this.newsAdapter != null && NewsSpecialActivity.this.newsAdapter.isPlaying()) {
										View firstView = NewsSpecialActivity.this.newsAdapter.getHeaderView();
										if (firstView != null) {
											int[] locationFirst = new int[2];
											firstView.getLocationInWindow(locationFirst);
											if ((locationFirst[1] <= 0) || (locationFirst[1] >= NewsSpecialActivity.this.screenHeight)) {
												// 不可见则停止播放
												NewsSpecialActivity.this.newsAdapter.releaseBigPlayer();
												Logger.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
											}
										}

										View nextView = NewsSpecialActivity.this.newsAdapter.getFooterView();
										if (nextView != null) {
											int[] locationLast = new int[2];
											nextView.getLocationInWindow(locationLast);
											if (locationLast[1] >= NewsSpecialActivity.this.screenHeight) {
												// 不可见则停止播放
												NewsSpecialActivity.this.newsAdapter.releaseBigPlayer();
												Logger.debug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
											}
										}

									}
								}
							});
						}
					}
				}

			}

			@Override
			public void onStart() {

			}

		});
	}

	/**
	 * Fills the list header from a column: the abstract with its collapse and expand controls, and
	 * the cover image. An empty or blank description hides the abstract. A description that
	 * formats to an empty string hides the layout but leaves the TextView visible. Each call adds
	 * a new one-shot layout listener and replaces all three click listeners.
	 */
	private void setupColumnHeader(NewColumn column) {
		if (column.description == null || column.description.trim().equals("")) {
			abstractTextView.setVisibility(View.GONE);
			abstractLayout.setVisibility(View.GONE);
		} else {
			abstractLayout.setVisibility(View.VISIBLE);
			abstractTextView.setVisibility(View.VISIBLE);
			if (!StringUtils.formatText(column.description, NewsSpecialActivity.this.context).equals("")) {
				abstractTextView.setText(StringUtils.formatText(column.description, NewsSpecialActivity.this.context));
			} else {
				abstractLayout.setVisibility(View.GONE);
			}

			abstractBuffer = new StringBuffer(StringUtils.formatText(column.description, NewsSpecialActivity.this.context));

			ViewTreeObserver vto = abstractTextView.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed on its first callback, so the line count is measured only once,
					// after the text set above has been laid out.
					abstractTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int realLineCount = abstractTextView.getLineCount();
					if (realLineCount > SPECIAL_ABSTRACT_MAX_LINES) {

						// Collapse rule: keep the text up to the end of the second line, minus 4
						// characters (2 in the older layout), then add "...". For example, if the
						// second line ends at index 58, 54 characters are kept plus the ellipsis;
						// text of two lines or fewer gets no toggle.
						int lineEndindex = abstractTextView.getLayout().getLineEnd(1);
						String ellipsisLable = abstractBuffer.subSequence(0, lineEndindex - (NewsSpecialActivity.this.readApp.olderVersion ? 2 : 4)).toString() + "...";
						abstractTextView.setText(ellipsisLable);
						abstractShowView.setText(getResources().getString(R.string.special_abstract_show));

						// The label is set, but abstractShowView stays hidden; the arrow image and
						// its row are the visible toggle.
						abstractShowView.setVisibility(View.GONE);
						abstractSwitchView.setBackgroundDrawable(NewsSpecialActivity.this.getResources().getDrawable(R.drawable.special_bottom));
						abstractSwitchView.setVisibility(View.VISIBLE);
						switchLayout.setVisibility(View.VISIBLE);
					} else {

						abstractShowView.setVisibility(View.GONE);
						abstractSwitchView.setVisibility(View.GONE);
						switchLayout.setVisibility(View.GONE);
					}
				}
			});

			abstractShowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ClickGuard.isFastClick()) {
						return;
					}

					// Expanding first measures the full text, then the text plus two extra
					// characters. If those two characters force an extra line, the last line is
					// nearly full, so a trailing newline is added and the expanded text ends with
					// an empty line; otherwise the plain full text is shown.
					if (!abstractExpanded) {
						abstractTextView.setText(abstractBuffer);
						int lineCount1 = abstractTextView.getLineCount();
						String changeContent = abstractBuffer + "你好";
						abstractTextView.setText(changeContent);
						int lineCount2 = abstractTextView.getLineCount();
						if (lineCount1 < lineCount2) {
							abstractTextView.setText(abstractBuffer + "\n");
						} else {
							abstractTextView.setText(abstractBuffer);
						}
						abstractShowView.setText(getResources().getString(R.string.special_abstract_hide));

					} else {
						// Collapsing here cuts at the end of the third laid-out line (index 2) of
						// the expanded text, while onGlobalLayout and the two switch listeners
						// below cut after the second line.
						int lineEndindex = abstractTextView.getLayout().getLineEnd(2);
						String ellipsisLable = abstractBuffer.subSequence(0, lineEndindex - (NewsSpecialActivity.this.readApp.olderVersion ? 2 : 4)).toString() + "...";
						abstractTextView.setText(ellipsisLable);
						abstractShowView.setText(getResources().getString(R.string.special_abstract_show));
					}
					NewsSpecialActivity.this.abstractExpanded = !NewsSpecialActivity.this.abstractExpanded;
				}
			});

			// switchLayout and abstractSwitchView run the same toggle. Expanding uses the
			// two-character probe above and shows special_top tinted with dialogColor; collapsing
			// cuts after the second line and shows the untinted special_bottom.
			switchLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ClickGuard.isFastClick()) {
						return;
					}

					if (!abstractExpanded) {
						abstractTextView.setText(abstractBuffer);
						int lineCount1 = abstractTextView.getLineCount();
						String changeContent = abstractBuffer + "你好";
						abstractTextView.setText(changeContent);
						int lineCount2 = abstractTextView.getLineCount();
						if (lineCount1 < lineCount2) {
							abstractTextView.setText(abstractBuffer + "\n");
						} else {
							abstractTextView.setText(abstractBuffer);
						}

						Drawable drawable = tintDrawable(NewsSpecialActivity.this.getResources()
								.getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));
						abstractSwitchView.setBackgroundDrawable(drawable);

					} else {
						int lineEndindex = abstractTextView.getLayout().getLineEnd(1);
						String ellipsisLable = abstractBuffer.subSequence(0, lineEndindex - (NewsSpecialActivity.this.readApp.olderVersion ? 2 : 4)).toString() + "...";
						abstractTextView.setText(ellipsisLable);
						abstractSwitchView.setBackgroundDrawable(NewsSpecialActivity.this.getResources().getDrawable(R.drawable.special_bottom));
					}
					NewsSpecialActivity.this.abstractExpanded = !NewsSpecialActivity.this.abstractExpanded;
				}
			});

			// Same toggle as switchLayout, so tapping either the row or the arrow flips the shared
			// abstractExpanded.
			abstractSwitchView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ClickGuard.isFastClick()) {
						return;
					}

					if (!abstractExpanded) {
						abstractTextView.setText(abstractBuffer);
						int lineCount1 = abstractTextView.getLineCount();
						String changeContent = abstractBuffer + "你好";
						abstractTextView.setText(changeContent);
						int lineCount2 = abstractTextView.getLineCount();
						if (lineCount1 < lineCount2) {
							abstractTextView.setText(abstractBuffer + "\n");
						} else {
							abstractTextView.setText(abstractBuffer);
						}
						Drawable drawable = tintDrawable(NewsSpecialActivity.this.getResources()
								.getDrawable(R.drawable.special_top), ColorStateList.valueOf(dialogColor));
						abstractSwitchView.setBackgroundDrawable(drawable);
					} else {
						int lineEndindex = abstractTextView.getLayout().getLineEnd(1);
						String ellipsisLable = abstractBuffer.subSequence(0, lineEndindex - (NewsSpecialActivity.this.readApp.olderVersion ? 2 : 4)).toString() + "...";
						abstractTextView.setText(ellipsisLable);
						abstractSwitchView.setBackgroundDrawable(NewsSpecialActivity.this.getResources().getDrawable(R.drawable.special_bottom));
					}
					NewsSpecialActivity.this.abstractExpanded = !NewsSpecialActivity.this.abstractExpanded;
				}
			});
		}
		// imgUrl is kept for shareShow. When isWiFi is false the cover shows the bundled holder
		// image instead of the column image; otherwise the real image loads and is grayed when
		// themeGray is 1.
		imgUrl = column.imgUrl;

		if (!themeData.isWiFi) {
			Glide.with(ReaderApplication.getInstace())
					.load(R.drawable.holder_31)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
					.placeholder(placeholderDrawable)
					.into(topImageView);
		} else {
			Glide.with(ReaderApplication.getInstace())
					.load(column.imgUrl)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
					.placeholder(placeholderDrawable)
					.into(topImageView);
			if (themeData.themeGray == 1) {
				GrayUtils.applyGray(topImageView);
			}
		}
	}

	/**
	 * Wraps the drawable with DrawableCompat and applies the tint list to the wrapper. Callers
	 * must use the returned drawable, because that is where the tint is applied.
	 */
	public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
		final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
		DrawableCompat.setTintList(wrappedDrawable, colors);
		return wrappedDrawable;
	}

	@Override
	protected String getTitleText() {
		return getResources().getString(R.string.special_title);
	}

	/**
	 * Reads the given bundle into fields. columnID may be stored as an int or a string: getInt
	 * returns 0 for a string value, so a 0 triggers a second read as a string, for example "57"
	 * becomes 57. A non-numeric string throws, which is only logged. A magic_window_id intent
	 * extra that is non-empty and not the text "null" overrides both linkId and fileId.
	 */
	@Override
	protected void parseExtras(android.os.Bundle savedInstanceState) {
		column = (Column) savedInstanceState.getSerializable("Column");
		linkId = savedInstanceState.getString("linkID");
		fileId = savedInstanceState.getString("fileID");
		specialTitle = savedInstanceState.getString("specialTitle");
		abstractText = savedInstanceState.getString("abstract");
		fromGetui = savedInstanceState.getBoolean("isFromGeTui");
		titleImageUrl = savedInstanceState.getString("titleImageUrl");
		shareImage = savedInstanceState.getString("share_pic");
		columnFullName = savedInstanceState.getString("columnFullName");
		try {
			if (savedInstanceState.containsKey("columnID")) {
				columnId = savedInstanceState.getInt("columnID");
				if (columnId == 0) {
					String columnId2 = savedInstanceState.getString("columnID", "0");
					columnId = Integer.valueOf(columnId2);
				}
			}

			linkId = savedInstanceState.getString("linkID");

			// 磁力图支持，判断有没有磁力标识
			String magicWindowId = getIntent().getStringExtra("magic_window_id");
			if ((magicWindowId != null) && (!magicWindowId.equalsIgnoreCase("null")) && (magicWindowId.length() > 0)) {
				linkId = magicWindowId;
				fileId = magicWindowId;
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * EventBus handler on the main thread, which shareShow also calls directly before each new
	 * capture. When both a root view and a capture exist, it frees the drawing cache, recycles the
	 * bitmap and nulls it so the next share makes a new one. It then shows the event's text as a
	 * toast if there is any.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent f) {
		if (f == null) {
			return;
		}

		if ((shareRootView != null) && (shareBitmap != null)) {
			shareRootView.destroyDrawingCache();
			shareRootView.setDrawingCacheEnabled(false);
			if (shareBitmap != null && !shareBitmap.isRecycled()) {
				shareBitmap.recycle();
				shareBitmap = null;
			}
			if (!StringUtils.isEmpty(f.text)) {
				ToastUtils.show(f.text);
			}
		}
	}

	/**
	 * Builds the screen before any data arrives: tab bar heights, toolbar and status bar colors,
	 * the inflated list header and its child views, the placeholder drawable and the search
	 * button. initData relies on the specialPresenter created here.
	 */
	@Override
	protected void initViews() {
		startViewTime = System.currentTimeMillis() / 1000;
		selectStyle = readApp.configBean.DetailsSetting.selectStyle;
		// The pinned top tab bar is 40 dp for selectStyle 0, or 45 dp in the older layout, and 42
		// or 47 dp for the pill styles.
		if (selectStyle == 0) {
			ViewGroup.LayoutParams layoutParams = topTabLayout.getLayoutParams();
			layoutParams.height = DensityUtils.dp2px(this.context, readApp.olderVersion ? 45 : 40);
			topTabLayout.setLayoutParams(layoutParams);
		} else {
			ViewGroup.LayoutParams layoutParams = topTabLayout.getLayoutParams();
			layoutParams.height = DensityUtils.dp2px(this.context, readApp.olderVersion ? 47 : 42);
			topTabLayout.setLayoutParams(layoutParams);
		}
		if (readApp.isDarkMode) {
			topTabLayout.setDividerColor(getResources().getColor(R.color.card_bg_color_dark));
		}
		if (DeviceUtils.isAboveLollipop()) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}
		if (themeData == null) {
			themeData = (ThemeData) ReaderApplication.applicationContext;
		}

		final String themeColor;
		try {
			themeColor = readApp.configresponse.theme.themeColor;
			if (themeColor != null) {
				themeData.themeColor = themeColor;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if ((themeData.themeGray == 0) && (StringUtils.isEmpty(themeData.themeColor))) {
			themeData.themeGray = 2;
		}

		// Toolbar color rule: by default the toolbar uses the configured background and the icons
		// use dialogColor. If that background is the theme color, the toolbar takes dialogColor
		// and the icons turn white; one-key gray then overrides both with gray and white.
		int backColor = dialogColor;
		int statusColor = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg);
		if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
			statusColor = dialogColor;
			backColor = Color.WHITE;
		}
		if (readApp.isOneKeyGray) {
			statusColor = getResources().getColor(R.color.one_key_grey);
			backColor = Color.WHITE;
		}

		toolbarLayout.setBackgroundColor(statusColor);
		imgBack.setImageDrawable(BitmapUtils.changeDrawableColor(getResources().getDrawable(R.drawable.new_title_imagebtn_back), backColor));
		imgShare.setImageDrawable(BitmapUtils.changeDrawableColor(getResources().getDrawable(R.drawable.share_img), backColor));
		specialTitile.setTextColor(backColor);
		// A white toolbar gets dark status bar icons on Android 6.0 and later, unless one-key gray
		// is on.
		if (DeviceUtils.isAboveLollipop()) {
			if (statusColor == Color.WHITE && !readApp.isOneKeyGray) {
				if (DeviceUtils.isAboveMarshmallow()) {
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				}
			}
			getWindow().setStatusBarColor(statusColor);
		}

		screenHeight = readApp.screenHeight;
		contentInitProgressbar.setIndicatorColor(dialogColor);
		newsListStyle = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style;
		contentInitProgressbar.setVisibility(View.VISIBLE);
		specialPresenter = new ColumnPresenter(this);
		// The header is inflated without a parent and added to the list later by loadColumns or
		// getSpecialData; its child views are looked up once here.
		headerView = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.news_special_top_older : R.layout.news_special_top, null);
		abstractTextView = (TextView) headerView.findViewById(R.id.tv_special_abstract);
		RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) headerView.findViewById(R.id.ratioFrameLayout);
		abstractShowView = (TextView) headerView.findViewById(R.id.tv_special_abstract_show);

		abstractSwitchView = (ImageView) headerView.findViewById(R.id.special_img_switch);
		topImageView = (ImageView) headerView.findViewById(R.id.img_special_top);
		recyclerViewSpecialSubColumn = (RecyclerView) headerView.findViewById(R.id.recyclerView_special_sub_column);
		tabLayout = (XTabLayout) headerView.findViewById(R.id.tabLayout);
		// The cover's aspect ratio is parsed from a config string as a float; a non-numeric value
		// throws here.
		ratioFrameLayout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));
		// Header tabs are 40 dp tall for selectStyle 0 and 44 dp otherwise. The tab click handlers
		// use these same values as the top offset when they scroll to a group.
		if (selectStyle == 0) {
			ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
			layoutParams.height = DensityUtils.dp2px(this.context, 40);
			tabLayout.setLayoutParams(layoutParams);
		} else {
			ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
			layoutParams.height = DensityUtils.dp2px(this.context, 44);
			tabLayout.setLayoutParams(layoutParams);
		}
		subColumnWrap = (WordWrapView) headerView.findViewById(R.id.vg_special_sub_column);
		columnNameLayout = (LinearLayout) headerView.findViewById(R.id.ll_newlist_top_column_name);
		columnNameView = (TextView) headerView.findViewById(R.id.tv_special_sub_column_name);

		abstractLayout = (FrameLayout) headerView.findViewById(R.id.special_abstract_layout);
		switchLayout = (LinearLayout) headerView.findViewById(R.id.img_switch_layout);

		topLayout = (LinearLayout) findViewById(R.id.special_top_layout);
		videoContainer = (RelativeLayout) findViewById(R.id.videoContainer);
		// Hands lvSpecial to the base class with this activity as its list load callback, which is
		// how onMyRefresh and onMyGetBootom get called.
		setListView(lvSpecial, this);

		abstractShowView.setTextColor(dialogColor);
		lvSpecial.setLoadingColor(dialogColor);
		// The list stays hidden behind the spinner until the first response arrives.
		lvSpecial.setVisibility(View.GONE);

		// A custom placeholder is used only when the theme names one and bitmap_md31.png exists
		// under AppPaths.rootPath; otherwise the bundled holder image is used.
		if ((themeData != null) && (!StringUtils.isEmpty(themeData.placeholderImg)) && new File(AppPaths.rootPath + "/bitmap_md31.png").exists()) {
			placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.rootPath + "/bitmap_md31.png"));
		} else {
			placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
		}

		img_search.setVisibility(View.VISIBLE);
		img_search.setImageDrawable(BitmapUtils.changeDrawableColor(getResources().getDrawable(R.drawable.icon_toolbar_search), backColor));
		// Search is limited to this topic: linkId is sent as both columnID and linkID, with
		// fromSpecial set to true.
		img_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("columnID", "" + linkId);// 栏目id
				intent.putExtra("linkID", "" + linkId);
				intent.putExtra("fileID", "" + fileId);
				intent.putExtra("fromSpecial", true);
				intent.setClass(context, SearchNewsActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Applies settings from the topic record map. shareClosed and thumbsClosed are read when
	 * present and non-empty, and they must be Integers because they are cast. abstract replaces
	 * the abstractText used when sharing. A null map changes nothing.
	 */
	@Override
	public void getArticle(HashMap searchMap) {
		if (searchMap != null) {
			Object shareClosedObj = searchMap.get("shareClosed");
			Object thumbsClosedObj = searchMap.get("thumbsClosed");
			if (shareClosedObj != null && !"".equalsIgnoreCase(shareClosedObj.toString())) {
				shareClosed = (Integer) searchMap.get("shareClosed");
			}
			if (thumbsClosedObj != null && !"".equalsIgnoreCase(thumbsClosedObj.toString())) {
				thumbsClosed = (Integer) searchMap.get("thumbsClosed");
			}
			if (searchMap.get("abstract") != null) {
				abstractText = searchMap.get("abstract").toString();
			}
			// A shareClosed of 1 hides both share buttons; INVISIBLE keeps their space, so the
			// toolbar layout does not shift.
			if (shareClosed == 1) {
				imgShare.setVisibility(View.INVISIBLE);
				imgSpecialShare.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * Builds the grouped view from a map that holds the parent column JSON and the per-sub-column
	 * data list. Sub-columns with articles are flattened into subColumnList, and each one adds a
	 * tab. With exactly one tab the page falls back to the single-column paged list; otherwise a
	 * grouped adapter shows subColumnList. Both tab bars are rebuilt and the scroll listener and
	 * recycler adapter are replaced; a null or empty map only resets the footer and any refresh
	 * state.
	 */
	@Override
	public void getSpecialData(HashMap<String, String> map) {
		Logger.info(activityName, activityName + "-" + "getSpecialData" + "-" + map);
		if (map != null && map.size() > 0) {
			String columnStr = map.get("parentColumn");
			String specialDataStr = map.get("columnDataList");
			NewColumn column = NewColumn.objectFromData(columnStr);
			// column becomes the parent column, which the adapters, the header and onPause's
			// page-view record then use.
			this.column = ExchangeColumnBean.exchangeNewColumn(column);
			specialDataList.clear();

			// specialDataList is replaced by a freshly parsed list, and the three tab lists are
			// cleared so a refresh does not keep old groups.
			specialDataList = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(specialDataStr);
			if (subColumnList != null) {
				subColumnList.clear();
			}

			if (tabInfoList != null) {
				tabInfoList.clear();
			}
			if (tabList != null) {
				tabList.clear();
			}
			// count numbers the non-empty sub-columns from 1, and offset is the number of rows
			// already placed ahead of the current group. dataRead is passed on empty as the read
			// map.
			HashMap<String, String> dataRead = new HashMap<>();
			int count = 0;
			int offset = 0;
			for (int i = 0; i < specialDataList.size(); i++) {
				Gson gson = new Gson();
				String subColumnStr = gson.toJson(specialDataList.get(i).getColumn());
				String specailLists = gson.toJson(specialDataList.get(i).getList());
				String title = specialDataList.get(i).getColumn().getColumnName();

				HashMap<String, Object> dataSub = new HashMap<String, Object>();// 定义返回结果的数据模型
				if (!StringUtils.isEmpty(specailLists)) {
					dataSub.put("version", "0");
					dataSub.put("hasMore", true);
					dataSub.put("articles", specailLists);
					dataSub.put("title", specialDataList.get(i).getColumn().getColumnName());
					dataSub.put("special", subColumnStr);
				}
				// Parsed once to test whether the group has articles, then parsed again after
				// specialsub is set to this group's number; the rows kept are those of the second
				// parse.
				subColumnArticles = ArticleParser.parseArticles(dataSub, 0);
				if (subColumnArticles != null && subColumnArticles.size() > 0) {
					count += 1;

					dataSub.put("specialsub", "" + count);
					subColumnArticles = ArticleParser.parseArticles(dataSub, 0);

					// Every sub-column with articles is added to subColumnList.
					if (subColumnArticles.size() > 0) {
						NewsSpecialDataResponse.ColumnEntity column1 = NewsSpecialDataResponse.ColumnEntity.objectFromData(subColumnStr);
						// Only the last row of each group gets isflag 3; for example, in a group
						// of 4 rows that is index 3.
						for (int j = 0; j < subColumnArticles.size(); j++) {
							if (j == subColumnArticles.size() - 1) {
								subColumnArticles.get(j).put("isflag", "3");
							}
						}
						this.subColumnList.addAll(subColumnArticles);
					}

					HashMap<String, Object> tabInfo = new HashMap<String, Object>();
					tabInfo.put("title", title);
					// Tab positions, for example: groups of 3 and 5 rows give tabs at 2 and 5 (0 +
					// 2, then 3 + 2). A sub-column with no articles gets no tab and does not shift
					// later positions.
					tabInfo.put("pos", offset + 2);
					this.tabInfoList.add(tabInfo);

					offset = offset + subColumnArticles.size();

				}

			}

			if (this.tabInfoList != null) {
				this.tabList.addAll(this.tabInfoList);
			}
			// One tab means a single non-empty sub-column, so the page switches to the
			// single-column list over articleList, which loadArticles fills. The onlySingleColumn
			// guard skips all of this when loadColumns has already chosen single-column mode.
			if (this.tabList != null && this.tabList.size() == 1) {
				if (!onlySingleColumn) {
					onlySingleColumn = true;

					if ((newsListStyle == 1 || newsListStyle == 2) && subAdapter == null) {
						try {
							if (headerView != null) {
								lvSpecial.removeHeaderView(this.headerView);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						lvSpecial.addHeaderView(this.headerView);

						subAdapter = new SubAdapter(context, null, articleList, 0, ExchangeColumnBean.exchangeNewColumn(column), startPage, newsListStyle, true);
						lvSpecial.setAdapter(subAdapter);
						lvSpecial.setDividerHeight(0);
						subAdapter.setHideReadCount(hideReadCount);
					} else if (newsListStyle != 1 && newsListStyle != 2 && newsAdapter == null) {
						try {
							if (headerView != null) {
								lvSpecial.removeHeaderView(this.headerView);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						lvSpecial.addHeaderView(this.headerView);
						newsAdapter = new NewsAdapter(context, articleList, 0, ExchangeColumnBean.exchangeNewColumn(column));
						lvSpecial.setAdapter(newsAdapter);
						newsAdapter.updateReadCountVisibility(hideReadCount);
					}

					// Column choice: the first sub-column, unless it has no articles, in which
					// case the first sub-column that has some. With only one entry in
					// specialDataList, this block does not run.
					if (specialDataList != null && specialDataList.size() > 1) {
						NewsSpecialDataResponse.ColumnEntity specailColumn = NewsSpecialDataResponse.ColumnEntity.objectFromData(new Gson().toJson(specialDataList.get(0).getColumn()));

						if (specialDataList.get(0).getList() != null && specialDataList.get(0).getList().size() == 0) {// 没有文章的话，显示文章第一个有文章的栏目
							for (int i = 0; i < specialDataList.size(); i++) {

								if (specialDataList.get(i).getList().size() > 0) {
									firstColumnId = "" + (specialDataList.get(i).getColumn().getColumnID());
									break;
								}
							}
						} else {
							firstColumnId = "" + (specailColumn.getColumnID());
						}
						setupColumnHeader(column);
						columnNameLayout.setVisibility(View.GONE);

						setSubColumnText(specailColumn.getColumnName());
						int loadStyle = 0;// 加载参数
						loadArticles(loadStyle, firstColumnId, 0, 0);

					}
				}

			} else {
				// Zero or several tabs: grouped mode over subColumnList, with the header filled
				// from the parent column.
				onlySingleColumn = false;
				setupColumnHeader(column);
				if (newsListStyle == 1 || newsListStyle == 2) {
					if (this.subAdapterAlt == null) {
						try {
							if (headerView != null) {
								lvSpecial.removeHeaderView(this.headerView);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						lvSpecial.addHeaderView(this.headerView);
						subAdapterAlt = new SubAdapter(context, null, subColumnList, 0, ExchangeColumnBean.exchangeNewColumn(column), startPage, newsListStyle, true);
						lvSpecial.setAdapter(subAdapterAlt);
						lvSpecial.setDividerHeight(0);
						subAdapterAlt.setHideReadCount(hideReadCount);
					}
				} else {
					if (this.newsAdapterAlt == null) {
						try {
							if (headerView != null) {
								lvSpecial.removeHeaderView(this.headerView);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						lvSpecial.addHeaderView(this.headerView);
						newsAdapterAlt = new NewsAdapter(context, subColumnList, 0, ExchangeColumnBean.exchangeNewColumn(column));
						lvSpecial.setAdapter(newsAdapterAlt);
						newsAdapterAlt.updateReadCountVisibility(hideReadCount);
					}
				}

				columnNameLayout.setVisibility(View.GONE);
			}

			// The grouped adapters get the flattened rows, the group count and the empty read map.
			// In single-column mode these adapters are null and are skipped.
			if (newsListStyle == 1 || newsListStyle == 2) {
				if (this.subAdapterAlt != null) {
					this.subAdapterAlt.setSpecialData(subColumnList, count);
					this.subAdapterAlt.setReadMap(dataRead);
					this.subAdapterAlt.notifyDataSetChanged();
				}
			} else {
				if (this.newsAdapterAlt != null) {
					this.newsAdapterAlt.setDataWithOffset(subColumnList, count);
					this.newsAdapterAlt.setExtraMap(dataRead);
					this.newsAdapterAlt.notifyDataSetChanged();
				}
			}

			if (tabLayout != null) {
				tabLayout.removeAllTabs();
			}

			// The header tab bar is hidden when there is one tab and shown otherwise, including
			// when there are no tabs.
			if (tabList != null && tabList.size() == 1) {
				tabLayout.setVisibility(View.GONE);
			} else if (tabList == null) {
				tabLayout.setVisibility(View.GONE);
			} else {
				tabLayout.setVisibility(View.VISIBLE);
			}

			// Each tab gets a custom view whose TextView holds the title. The click handlers later
			// read that text back to find the tab's entry in tabList.
			for (int i = 0; i < tabList.size(); i++) {
				XTabLayout.Tab tab = tabLayout.newTab();
				String tabName = tabList.get(i).get("title").toString();

				if (selectStyle == 0) {
					View customView = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
					TextView textView = (TextView) customView.findViewById(R.id.choose_icon_tab_tv);
					textView.setText(tabName);
					tab.setCustomView(customView);
					final int selectedIcon = dialogColor;
					final int unselectedIcon = getResources().getColor(readApp.isDarkMode ? R.color.gray_999_dark : R.color.gray_999999);
					// ColorStateList uses the first state set that matches, so checked or selected
					// tabs take dialogColor and all others take the gray. Dark mode uses a darker
					// gray here.
					int[] colors = new int[]{
							selectedIcon, selectedIcon,
							unselectedIcon, unselectedIcon
					};
					int[][] states = new int[][]{
							{android.R.attr.state_checked},
							{android.R.attr.state_selected},
							{-android.R.attr.state_checked},
							{-android.R.attr.state_selected}
					};
					ColorStateList colorStateList = new ColorStateList(states, colors);
					textView.setTextColor(colorStateList);
					tabLayout.addTab(tab);
				} else if (selectStyle == 1) {
					// selectStyle 1: a pill filled and outlined in dialogColor when selected and
					// in the special color when not, with white or gray text and 20 dp radii on
					// every corner.
					GradientDrawable drawable = new GradientDrawable();
					drawable.setColor(dialogColor);

					drawable.setStroke(DensityUtils.dp2px(context, 1), dialogColor);
					float[] radius = new float[]{
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20)
					};
					drawable.setCornerRadii(radius);

					GradientDrawable drawable2 = new GradientDrawable();
					drawable2.setCornerRadii(radius);
					drawable2.setColor(context.getResources().getColor(R.color.special));
					drawable2.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.special));

					// StateListDrawable also picks its first matching entry, so the checked or
					// selected pill takes priority over the unselected one.
					StateListDrawable drawable1 = new StateListDrawable();
					drawable1.addState(new int[]{android.R.attr.state_checked}, drawable);
					drawable1.addState(new int[]{android.R.attr.state_selected}, drawable);
					drawable1.addState(new int[]{-android.R.attr.state_checked}, drawable2);
					drawable1.addState(new int[]{-android.R.attr.state_selected}, drawable2);
					int[] colors = new int[]{
							getResources().getColor(R.color.white), getResources().getColor(R.color.white),
							getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)
					};
					int[][] states = new int[][]{
							{android.R.attr.state_checked},
							{android.R.attr.state_selected},
							{-android.R.attr.state_checked},
							{-android.R.attr.state_selected}
					};
					ColorStateList colorStateList = new ColorStateList(states, colors);

					View customView = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
					TextView textView = customView
							.findViewById(R.id.choose_icon_tab_tv);
					textView.setText(tabName);
					textView.setTextColor(colorStateList);
					textView.setBackground(drawable1);
					tab.setCustomView(customView);
					tabLayout.addTab(tab);
				} else if (selectStyle == 2) {
					// selectStyle 2: white pills outlined in the selected color or in gray, with
					// matching text; gray theme mode replaces the selected color with special4d.
					int selectedIcon = dialogColor;
					if (themeData.themeGray == 1) {
						selectedIcon = getResources().getColor(R.color.special4d);
					}
					final int unselectedIcon = getResources().getColor(R.color.gray_999999);
					int[] colors = new int[]{
							selectedIcon, selectedIcon,
							unselectedIcon, unselectedIcon
					};
					int[][] states2 = new int[][]{
							{android.R.attr.state_checked},
							{android.R.attr.state_selected},
							{-android.R.attr.state_checked},
							{-android.R.attr.state_selected}
					};
					ColorStateList colorStateList = new ColorStateList(states2, colors);
					GradientDrawable drawable = new GradientDrawable();
					drawable.setColor(context.getResources().getColor(R.color.white));
					drawable.setStroke(DensityUtils.dp2px(context, 1), selectedIcon);
					float[] radius = new float[]{
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20)
					};
					drawable.setCornerRadii(radius);

					GradientDrawable drawable2 = new GradientDrawable();
					drawable2.setCornerRadii(radius);
					drawable2.setColor(context.getResources().getColor(R.color.white));
					drawable2.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.gray_999999));

					StateListDrawable drawable1 = new StateListDrawable();
					drawable1.addState(new int[]{android.R.attr.state_checked}, drawable);
					drawable1.addState(new int[]{android.R.attr.state_selected}, drawable);
					drawable1.addState(new int[]{-android.R.attr.state_checked}, drawable2);
					drawable1.addState(new int[]{-android.R.attr.state_selected}, drawable2);
					View customView = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout, false);
					TextView textView = customView.findViewById(R.id.choose_icon_tab_tv);
					textView.setText(tabName);
					textView.setTextColor(colorStateList);
					textView.setBackground(drawable1);
					tab.setCustomView(customView);
					tabLayout.addTab(tab);
				}

			}

			tabLayout.setSelectedTabIndicatorColor(dialogColor);
			// Pill styles get 13 by 30 dp dividers, no underline indicator and 10 dp of side
			// padding; the plain style gets no dividers and 2 dp of bottom padding.
			if (selectStyle != 0) {
				tabLayout.setDividerSize(DensityUtils.dp2px(context, 13), DensityUtils.dp2px(context, 30));
				tabLayout.setSelectedTabIndicatorHeight(0);
				tabLayout.setPadding(DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10), 0);

			} else {
				tabLayout.setDividerSize(0, 0);
				tabLayout.setPadding(DensityUtils.dp2px(context, 0), 0, DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 2));
			}
			tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
			tabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), dialogColor);

			// A tapped header tab is matched to tabList entries by its displayed title, so the
			// custom view must be a LinearLayout whose first child is that TextView. The same
			// index is then selected in both tab bars, keeping them in step, and the list is
			// scrolled so the group's first row sits 40 or 44 dp below the top. An entry with pos
			// -1 refills tabList from tabInfoList instead.
			tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(XTabLayout.Tab t) {
					for (int i = 0; i < tabList.size(); i++) {
						lastTabClickTime = System.currentTimeMillis() / 1000;
						// If two tabs share a title, every match runs and the last one decides the
						// scroll.
						String tabText = ((TextView) ((LinearLayout) t.getCustomView()).getChildAt(0)).getText().toString();
						if (tabList.get(i).get("title").toString().equals(tabText)) {
							if ((Integer) tabList.get(i).get("pos") == -1) {
								tabList.clear();
								tabList.addAll(tabInfoList);
								specialAdapter.notifyDataSetChanged();
							} else {
								try {
									selectedTab = i;
									tabLayout.getTabAt(i).select();
									topTabLayout.getTabAt(i).select();
								} catch (Exception e) {
									e.printStackTrace();
								}
								isScroll = false;
								if (selectStyle == 0) {
									lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dp2px(context, 40));
								} else {
									lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dp2px(context, 44));
								}
							}
						}
					}
				}

				@Override
				public void onTabUnselected(XTabLayout.Tab t) {

				}

				// Reselecting a tab scrolls back to its group without changing the selection, for
				// example after the list has been scrolled away from that group.
				@Override
				public void onTabReselected(XTabLayout.Tab t) {
					isScroll = false;
					lastTabClickTime = System.currentTimeMillis() / 1000;
					for (int i = 0; i < tabList.size(); i++) {
						String tabText = ((TextView) ((LinearLayout) t.getCustomView()).getChildAt(0)).getText().toString();
						if (tabList.get(i).get("title").toString().equals(tabText)) {
							if ((Integer) tabList.get(i).get("pos") == -1) {
								tabList.clear();
								tabList.addAll(tabInfoList);
							} else {
								lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dp2px(context, selectStyle == 0 ? 40 : 44));
							}
						}
					}
				}
			});

			if (topTabLayout != null) {
				topTabLayout.removeAllTabs();
			}

			// The pinned top bar is built in the same three styles from the same tabList, so its
			// indices match the header bar's. Selecting a tab in either bar selects the same index
			// in the other.
			for (int i = 0; i < tabList.size(); i++) {
				XTabLayout.Tab tab = topTabLayout.newTab();
				String tabName = tabList.get(i).get("title").toString();
				if (selectStyle == 0) {
					View customView = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
					TextView textView = (TextView) customView.findViewById(R.id.choose_icon_tab_tv);
					textView.setText(tabName);
					tab.setCustomView(customView);
					final int selectedIcon = dialogColor;
					final int unselectedIcon = getResources().getColor(R.color.gray_999999);
					int[] colors = new int[]{
							selectedIcon, selectedIcon,
							unselectedIcon, unselectedIcon
					};
					int[][] states = new int[][]{
							{android.R.attr.state_checked},
							{android.R.attr.state_selected},
							{-android.R.attr.state_checked},
							{-android.R.attr.state_selected}
					};
					ColorStateList colorStateList = new ColorStateList(states, colors);
					textView.setTextColor(colorStateList);
					topTabLayout.addTab(tab);
				} else if (selectStyle == 1) {
					GradientDrawable drawable = new GradientDrawable();
					drawable.setColor(dialogColor);
					float[] radius = new float[]{
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20)
					};
					drawable.setCornerRadii(radius);
					drawable.setStroke(DensityUtils.dp2px(context, 1), dialogColor);

					GradientDrawable drawable2 = new GradientDrawable();
					drawable2.setCornerRadii(radius);
					drawable2.setColor(context.getResources().getColor(R.color.special));
					drawable2.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.special));

					StateListDrawable drawable1 = new StateListDrawable();
					drawable1.addState(new int[]{android.R.attr.state_checked}, drawable);
					drawable1.addState(new int[]{android.R.attr.state_selected}, drawable);
					drawable1.addState(new int[]{android.R.attr.state_checked}, drawable);
					drawable1.addState(new int[]{android.R.attr.state_selected}, drawable);
					drawable1.addState(new int[]{-android.R.attr.state_checked}, drawable2);
					drawable1.addState(new int[]{-android.R.attr.state_selected}, drawable2);

					int[] colors = new int[]{
							getResources().getColor(R.color.white), getResources().getColor(R.color.white),
							getResources().getColor(R.color.gray_999999), getResources().getColor(R.color.gray_999999)
					};
					int[][] states = new int[][]{
							{android.R.attr.state_checked},
							{android.R.attr.state_selected},
							{-android.R.attr.state_checked},
							{-android.R.attr.state_selected}
					};

					ColorStateList colorStateList = new ColorStateList(states, colors);
					View customView = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
					TextView textView = customView
							.findViewById(R.id.choose_icon_tab_tv);
					textView.setText(tabName);
					textView.setTextColor(colorStateList);
					textView.setBackground(drawable1);
					tab.setCustomView(customView);
					topTabLayout.addTab(tab);
				} else if (selectStyle == 2) {
					int selectedIcon = dialogColor;
					if (themeData.themeGray == 1) {
						selectedIcon = getResources().getColor(R.color.special4d);
					}
					final int unselectedIcon = getResources().getColor(R.color.gray_999999);
					int[] colors = new int[]{
							selectedIcon, selectedIcon,
							unselectedIcon, unselectedIcon
					};
					int[][] states2 = new int[][]{
							{android.R.attr.state_checked},
							{android.R.attr.state_selected},
							{-android.R.attr.state_checked},
							{-android.R.attr.state_selected}
					};
					ColorStateList colorStateList = new ColorStateList(states2, colors);
					GradientDrawable drawable = new GradientDrawable();
					drawable.setColor(context.getResources().getColor(R.color.white));
					drawable.setStroke(DensityUtils.dp2px(context, 1), selectedIcon);
					float[] radius = new float[]{
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20),
							DensityUtils.dp2px(this, 20), DensityUtils.dp2px(this, 20)
					};
					drawable.setCornerRadii(radius);

					GradientDrawable drawable2 = new GradientDrawable();
					drawable2.setCornerRadii(radius);
					drawable2.setColor(context.getResources().getColor(R.color.white));
					drawable2.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.gray_999999));

					StateListDrawable drawable1 = new StateListDrawable();
					drawable1.addState(new int[]{android.R.attr.state_checked}, drawable);
					drawable1.addState(new int[]{android.R.attr.state_selected}, drawable);
					drawable1.addState(new int[]{-android.R.attr.state_checked}, drawable2);
					drawable1.addState(new int[]{-android.R.attr.state_selected}, drawable2);
					View customView = LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, topTabLayout, false);
					TextView textView = customView.findViewById(R.id.choose_icon_tab_tv);
					textView.setText(tabName);
					textView.setTextColor(colorStateList);
					textView.setBackground(drawable1);
					tab.setCustomView(customView);
					topTabLayout.addTab(tab);
				}
			}
			topTabLayout.setSelectedTabIndicatorColor(dialogColor);
			if (selectStyle != 0) {
				topTabLayout.setDividerSize(DensityUtils.dp2px(context, 13), DensityUtils.dp2px(context, 30));
				topTabLayout.setSelectedTabIndicatorHeight(0);
				topTabLayout.setPadding(DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10), 0);

			} else {
				topTabLayout.setDividerSize(0, 0);
				topTabLayout.setPadding(DensityUtils.dp2px(context, 0), 0, DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 2));
			}
			topTabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
			topTabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), dialogColor);
			// Same matching as the header bar's listener; its reselect handler also records
			// selectedTab.
			topTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(XTabLayout.Tab t) {
					lastTabClickTime = System.currentTimeMillis() / 1000;
					for (int i = 0; i < tabList.size(); i++) {
						String tabText = ((TextView) ((LinearLayout) t.getCustomView()).getChildAt(0)).getText().toString();
						if (tabList.get(i).get("title").toString().equals(tabText)) {
							if ((Integer) tabList.get(i).get("pos") == -1) {
								tabList.clear();
								tabList.addAll(tabInfoList);
								specialAdapter.notifyDataSetChanged();
							} else {
								try {
									selectedTab = i;
									tabLayout.getTabAt(i).select();
									topTabLayout.getTabAt(i).select();
									tabList.size();
								} catch (Exception e) {
									e.printStackTrace();
								}
								isScroll = false;
								if (selectStyle == 0) {
									lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dp2px(context, 40));
								} else {
									lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dp2px(context, 44));
								}
							}
						}
					}
				}

				@Override
				public void onTabUnselected(XTabLayout.Tab t) {

				}

				@Override
				public void onTabReselected(XTabLayout.Tab t) {
					isScroll = false;
					lastTabClickTime = System.currentTimeMillis() / 1000;
					for (int i = 0; i < tabList.size(); i++) {
						String tabText = ((TextView) ((LinearLayout) t.getCustomView()).getChildAt(0)).getText().toString();
						if (tabList.get(i).get("title").toString().equals(tabText)) {
							if ((Integer) tabList.get(i).get("pos") == -1) {
								tabList.clear();
								tabList.addAll(tabInfoList);
							} else {
								selectedTab = i;
								lvSpecial.setSelectionFromTop((Integer) tabList.get(i).get("pos"), DensityUtils.dp2px(context, selectStyle == 0 ? 40 : 44));
							}
						}
					}
				}
			});

			// The pinned bar and its parent follow the same one-tab rule as the header bar.
			if (this.tabList != null && this.tabList.size() == 1) {
				topTabLayout.setVisibility(View.GONE);
				top_tabLayoutParent.setVisibility(View.GONE);
			} else if (tabList == null) {
				topTabLayout.setVisibility(View.GONE);
				top_tabLayoutParent.setVisibility(View.GONE);
			} else {
				topTabLayout.setVisibility(View.VISIBLE);
				top_tabLayoutParent.setVisibility(View.VISIBLE);
			}

			// Replaces the scroll listener that loadColumns may have set.
			lvSpecial.setOnScrollListener(new NewsSpecialScrollListener(this));
			LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
			mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerViewSpecialSubColumn.setLayoutManager(mLayoutManager);
			// The sub-column strip is hidden in every branch, but its adapter is still built over
			// tabList, and tapping an item jumps with setSelection to the tab's position.
			if (this.tabList != null && this.tabList.size() == 1) {
				recyclerViewSpecialSubColumn.setVisibility(View.GONE);
			} else if (tabList == null) {
				recyclerViewSpecialSubColumn.setVisibility(View.GONE);
			} else {
				recyclerViewSpecialSubColumn.setVisibility(View.GONE);
			}
			specialAdapter = new SpecialRecyclerAdapter(this, tabList);
			recyclerViewSpecialSubColumn.setAdapter(specialAdapter);
			specialAdapter.setOnItemClickListener(new SpecialRecyclerAdapter.OnItemClickListener() {

				@Override
				public void onItemClick(int position) {
					if ((Integer) tabList.get(position).get("pos") == -1) {
						tabList.clear();
						tabList.addAll(tabInfoList);
						specialAdapter.notifyDataSetChanged();
					} else {
						NewsSpecialActivity.this.lvSpecial.setSelection((Integer) tabList.get(position).get("pos"));
					}
				}
			});

			// Data has arrived, so the spinner gives way to the list.
			if (map.size() > 0) {
				contentInitProgressbar.setVisibility(View.GONE);
				lvSpecial.setVisibility(View.VISIBLE);
			}

		}
		// Runs for every call: the footer is reset with false, and a pull-to-refresh goes back to
		// the top and ends its animation.
		addFootViewForListView(false);
		if (isRefresh) {
			listViewOfNews.setSelection(0);// 跳转listview到顶部
			lvSpecial.onRefreshComplete();
		}
	}

	@Override
	public void showNetError() {
	}

	@Override
	public void showError(String msg) {
	}

	public void showException(String info) {
	}

	@Override
	public void showLoading() {
		contentInitProgressbar.setIndicatorColor(dialogColor);
		contentInitProgressbar.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the spinner after 700 ms. The TimerTask runs on the Timer's own thread, so it cancels
	 * the Timer to end that thread and posts the view change to the UI thread.
	 */
	@Override
	public void hideLoading() {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						contentInitProgressbar.setVisibility(View.GONE);
					}
				});

			}
		}, 700);
	}

	/**
	 * Starts loading once initViews has run. The presenter loads the topic record, loadColumns
	 * picks the layout, and the visit is recorded for points, read status and analytics. fileId
	 * must be a numeric string, because Integer.valueOf throws otherwise.
	 */
	@Override
	protected void initData() {

		specialPresenter.loadArticle(Integer.valueOf(fileId), columnId);// 加载专题内容
		loadColumns();// 加载栏目
		commitJifenUserBehavior(Integer.valueOf(fileId));
		markReadStatus(Integer.valueOf(fileId));
		EventReporter.getInstance().reportEvent(fileId + "", "0", "0", "0", null);
		commitDataShowAnalysis(columnFullName, columnId + "", fileId, false, specialTitle, 1);
	}

	/**
	 * The share buttons open the share dialog. The back buttons leave through fromGetuiFinish when
	 * fromGetui is set and through finish otherwise.
	 */
	@OnClick({R.id.img_back, R.id.img_share, R.id.img_special_back, R.id.img_special_share})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_share:
		case R.id.img_special_share:
			shareShow();
			break;
		case R.id.img_back:
		case R.id.img_special_back:
			if (fromGetui) {
				fromGetuiFinish();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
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
	public void leftMoveEvent() {

	}

	/**
	 * A right swipe leaves the page the same way the back buttons do.
	 */
	@Override
	public void rightMoveEvent() {
		if (fromGetui) {
			fromGetuiFinish();
		} else {
			finish();
		}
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
	protected int getContentLayoutId() {
		return R.layout.news_special_activity;
	}

	@Override
	protected int getLegacyLayoutId() {
		return 0;
	}

	@Override
	protected boolean shouldHideNavigationBar() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return false;
	}

	@Override
	public void onNetConnected(NetworkUtils.NetType networkType) {

	}

	@Override
	public void onNetDisConnect() {

	}

	/**
	 * Each orientation change moves the video through switchFullScreen: portrait puts it back
	 * inline, and any other orientation puts it in the full-window container.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		boolean isPort = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
		switchFullScreen(isPort);
	}

	/**
	 * Portrait is requested before super.onCreate, so the page starts upright.
	 */
	@Override
	public void onCreate(Bundle sis) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(sis);
	}

	/**
	 * Reports the exit first. If forced analytics is configured, it then uploads a news_page_view
	 * event built by hand as a JSON string of epoch seconds; for example, a start of 1000 and a
	 * now of 1090 give a duration of "90".
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		commitDataShowAnalysis(columnFullName, columnId + "", fileId, true, specialTitle, 1);

		if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
			if (analyticsPresenter == null) {
				analyticsPresenter = new ClientInfoUploader();
			}
			long nowSeconds = System.currentTimeMillis() / 1000;
			String eventKey = "news_page_view";
			String eventValue = "{\"news_id\":\"" + fileId + "\",\"news_view_start\":\""

					+ startViewTime + "\",\"news_view_duration_end\":\"" + nowSeconds

					+ "\",\"news_view_duration\":\"" + ((nowSeconds - startViewTime))

					+ "\"}";

			analyticsPresenter.uploadIfAgreed(eventKey, eventValue);
		}

		// Chooses the player to release in the order subAdapter, subAdapterAlt, newsAdapter,
		// newsAdapterAlt. If none holds one, a player kept from a landscape switch is released
		// instead.
		if ((subAdapter != null) && (subAdapter.getVideoPlayerView() != null)) {
			videoPlayerView = subAdapter.getVideoPlayerView();
		} else if ((subAdapterAlt != null) && (subAdapterAlt.getVideoPlayerView() != null)) {
			videoPlayerView = subAdapterAlt.getVideoPlayerView();
		} else if ((newsAdapter != null) && (newsAdapter.getPlayerView() != null)) {
			videoPlayerView = newsAdapter.getPlayerView();
		} else if ((newsAdapterAlt != null) && (newsAdapterAlt.getPlayerView() != null)) {
			videoPlayerView = newsAdapterAlt.getPlayerView();
		}

		if (videoPlayerView != null) {
			videoPlayerView.stop();
			videoPlayerView.onDestroy();
			videoPlayerView = null;
		}

		// Pending column and article requests are cancelled, along with the presenter's own
		// requests, when the page goes away.
		if (columnCalls != null && columnCalls.length > 0 && columnCalls[0] != null) {
			columnCalls[0].cancel();
			columnCalls = null;
		}

		if (articleCalls != null && articleCalls.length > 0 && articleCalls[0] != null) {
			articleCalls[0].cancel();
			articleCalls = null;
		}

		commitDataBackAnalysis(columnFullName, fileId);

		if (specialPresenter != null) {
			specialPresenter.cancelRequests();
		}
	}

	/**
	 * In landscape any key, back included, first returns the page to portrait and is consumed.
	 * Only in portrait does back leave, through fromGetuiFinish when fromGetui is set.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		int screenOrientation = getResources().getConfiguration().orientation;
		if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			return true;
		}

		if (fromGetui) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				fromGetuiFinish();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pull-to-refresh resets the paging cursor and the mode and nulls all four adapters, so
	 * loadColumns and getSpecialData create fresh ones and re-add the header. isRefresh makes the
	 * next responses clear the old rows and end the refresh animation.
	 */
	@Override
	public void onMyRefresh() {
		this.recLastId = 0;
		this.isFirstB = true;
		this.isRefresh = true;
		onlySingleColumn = false;
		subAdapterAlt = null;
		newsAdapter = null;
		subAdapter = null;
		newsAdapterAlt = null;
		if (topTabLayout != null) {
			topTabLayout.setVisibility(View.GONE);
		}

		loadColumns();
		lvSpecial.scrollBy(0, 0);
		isFirst = 2;
	}

	/**
	 * Load-more pages only in single-column mode, passing recLastId, theLastFileID and
	 * theRowNumber from the previous response; grouped mode makes no request.
	 */
	@Override
	public void onMyGetBootom() {
		isRefresh = false;
		if (onlySingleColumn) {
			loadArticles(recLastId, firstColumnId, theLastFileID, theRowNumber);
		}
	}

	/**
	 * Records a page view for this topic on every pause, using empty strings when column is null.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().recordPageView(columnId + "", column != null ? (column.getColumnId() + "") : "", column != null ? (column.getColumnName() + "") : "",
				specialTitle, "", 1.0f);
	}

	@Override
	protected void onResume() {
		super.onResume();
		lvSpecial.scrollBy(0, 0);
	}

	/**
	 * Shrinks each tab of a material TabLayout to its text width plus a margin on each side,
	 * reading the private slidingTabIndicator and textView fields by reflection. It is posted so
	 * it runs after the tabs are laid out. If either field is missing, the error is logged and the
	 * tabs keep their size. For example, 60 px of text and a margin of 12 give a 60 px tab with 12
	 * px margins.
	 */
	public void setIndicatorWidth(final TabLayout tabs, final int margin) {
		tabs.post(new Runnable() {
			@Override
			public void run() {
				try {
					// 拿到tabLayout的slidingTabIndicator属性
					Field mTabStripField = tabs.getClass().getDeclaredField("slidingTabIndicator");

					mTabStripField.setAccessible(true);
					LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabs);

					int childCount = mTabStrip.getChildCount();
					for (int i = 0; i < childCount; i++) {
						View tabView = mTabStrip.getChildAt(i);

						// 拿到tabView的textView属性
						Field mTextViewField = tabView.getClass().getDeclaredField("textView");
						mTextViewField.setAccessible(true);

						TextView mTextView = (TextView) mTextViewField.get(tabView);
						// 清除多余占位
						tabView.setPadding(0, 0, 0, 0);

						// A TextView that has not been measured reports a width of 0, so it is
						// measured without limits to get its natural width.
						int width = mTextView.getWidth();
						if (width == 0) {
							mTextView.measure(0, 0);
							width = mTextView.getMeasuredWidth();
						}
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();

						params.width = width;
						params.rightMargin = margin;
						params.leftMargin = margin;
						tabView.setLayoutParams(params);
						tabView.invalidate();
					}
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Opens the share dialog for this topic. The image is shareImage if set, otherwise
	 * titleImageUrl, otherwise the column's imgUrl. The link is the API base URL plus
	 * /special_detail with the topic id and selectStyle.
	 */
	public void shareShow() {
		String shareImgUrl = "";
		if (!StringUtils.isEmpty(titleImageUrl)) {
			shareImgUrl = titleImageUrl;
		} else {
			if (!StringUtils.isEmpty(imgUrl)) {
				shareImgUrl = imgUrl;
			}
		}
		if (!StringUtils.isEmpty(shareImage)) {
			shareImgUrl = shareImage;
		}
		String shareUrl = ApiUrlProvider.getInstance().getUrl() + "/special_detail?newsid=" + fileId + "_zzqy&columnStyle=" + selectStyle;

		// When isShowWxMinProgram is set, any earlier capture is recycled first and the whole
		// window is then captured from the root view's drawing cache; distroyWxBitmap frees it
		// later.
		if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
			distroyWxBitmap(new CommonParams.ShareBitmapRecycleEvent(false, ""));
			shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888); // 根据获取到的view的长宽创建对应的bitmap
			shareRootView = getWindow().getDecorView().getRootView();
			shareRootView.setDrawingCacheEnabled(true);
			shareRootView.buildDrawingCache();
			shareBitmap = shareRootView.getDrawingCache();
		}


		// The dialog is built once, with the values current at the first tap, and reused after
		// that. Those values include the cropped and compressed capture, whose height is reduced
		// by the status bar height; a null capture passes a height of 0 to the crop.
		if (shareAlertDialog == null) {
			shareAlertDialog = new NewShareAlertDialogRecyclerview(context, specialTitle, column != null ? column.columnId : -1, columnFullName, abstractText, "0", "3", shareImgUrl, shareUrl, "" + fileId, ""
					+ fileId, BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? (shareBitmap.getHeight() - this.getStatusBarHeight()) : 0, true)), null);
			shareAlertDialog.setupDialog(NewsSpecialActivity.this, false, 1);
			// The poster option is removed when news posters are turned off in config.
			if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
				shareAlertDialog.removePosterRoute();
			}
			shareAlertDialog.showShareDialog();
		} else {
			shareAlertDialog.showShareDialog();
		}

	}

}
