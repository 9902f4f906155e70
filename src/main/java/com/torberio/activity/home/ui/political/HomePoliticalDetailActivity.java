/*
 * Shows one political column, passed in as a NewColumn extra: a profile header, a paged news list,
 * and a description tab rendered in a WebView. initData binds the list adapter to the shared
 * newsList and calls loadNewsList; each response updates the paging cursors (lastRecId,
 * lastFileId, nextPageIndex) and either replaces or appends list items. On the first load or a
 * refresh, the first parsed item becomes headerInfo. Its abstract fills the top text, and its
 * contentUrl is what loadContent fetches when the description tab is opened. Orientation changes
 * move the adapter's video player between the list and a full-screen container. onDestroy uploads
 * the viewing duration and releases players.
 */
package com.torberio.activity.home.ui.political;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.NewsListBaseActivity;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleParser;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.ListViewOfNews;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政情详情页面
 */
public class HomePoliticalDetailActivity extends NewsListBaseActivity implements NewsListBaseActivity.ListLoadCallback {

    /**
     * Read from the "political_column" extra; initViews, initData, loadNewsList and the lifecycle
     * methods dereference it, so the caller must supply this extra.
     */
    private NewColumn column;
    /**
     * Paging cursor taken from the response's "recLastID" and sent back with the next getArticles
     * call; reset to 0 on refresh or when the response has no value.
     */
    int lastRecId = 0;
    /**
     * When true, item 0 of a replacing page is kept in the list as well as used as the header;
     * otherwise it is only the header.
     */
    private boolean fromColumnRec;
    @BindView(R.id.img_home_political_item_head)
    ImageView imgHomePoliticalItemHead;
    @BindView(R.id.left_circle)
    ImageView left_circle;
    @BindView(R.id.tv_political_detail_name)
    TextView tvPoliticalDetailName;
    @BindView(R.id.tv_political_detail_jop)
    TextView tvPoliticalDetailJop;
    @BindView(R.id.tv_show_political_about_newslit)
    TextView tvShowPoliticalAboutNewslit;
    @BindView(R.id.v1_line)
    View v1_line;
    @BindView(R.id.tv_show_political_detail_des)
    TextView tvShowPoliticalDetailDes;
    @BindView(R.id.v2_line)
    View v2_line;
    /**
     * Holds the header item's abstract; its text is also passed on to PoliticalUserDetailActivity
     * as "DetailDes".
     */
    @BindView(R.id.tv_political_detail_des_top)
    TextView tvPoliticalDetailDesTop;
    @BindView(R.id.webview_political_detail_des_bottom)
    WebView webviewPoliticalDetailDesBottom;
    /**
     * News tab content; switched with the WebView by the two tab labels.
     */
    @BindView(R.id.lv_home_political_detail_newlist)
    ListViewOfNews lvHomePoliticalDetailNewlist;
    @BindView(R.id.ll_political_view)
    LinearLayout llPoliticalView;
    @BindView(R.id.img_special_back)
    ImageView imgSpecialBack;
    @BindView(R.id.img_special_share)
    ImageView imgSpecialShare;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.v_political_content)
    View vPoliticalContent;
    /**
     * Seconds since the epoch at initViews, paired with the end time uploaded in onDestroy.
     */
    long viewStartTime;
    ClientInfoUploader statsPresenter;
    @BindView(R.id.detail_layout)
    LinearLayout detail_layout;
    @BindView(R.id.user_layout)
    LinearLayout user_layout;
    @BindView(R.id.detail_des_layout)
    RelativeLayout detail_des_layout;
    /**
     * Receives the detached player view in landscape; frame_layout and relative_layout are hidden
     * meanwhile.
     */
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;
    @BindView(R.id.relative_layout)
    RelativeLayout relative_layout;
    /**
     * Guards loadContent so the description is fetched only until one load succeeds; errors leave
     * it false so the next tab tap retries.
     */
    private boolean contentLoaded;//内容是否加载成功

    private SubAdapter newsAdapter;
    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.home_political_detail_activity;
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
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Any exception here is swallowed, leaving column null and fromColumnRec false.
     */
    @Override
    protected void parseExtras(Bundle extras) {
        try {
            column = (NewColumn) extras.getSerializable("political_column");
            fromColumnRec = extras.getBoolean("from_column_rec");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        viewStartTime = System.currentTimeMillis() / 1000;
        if (readApp.isDarkMode) {
            setStatusBarColorByType(4);
        }
        llPoliticalView.setVisibility(View.GONE);
        tvPoliticalDetailName.setText(column.columnName);
        // The tinted circle marker appears only when there is a description line to sit beside.
        if (!StringUtils.isBlank(column.description)) {
            left_circle.setVisibility(View.VISIBLE);
            left_circle.setColorFilter(dialogColor);
        } else {
            left_circle.setVisibility(View.GONE);
        }
        tvPoliticalDetailJop.setText(column.description);

        v1_line.setBackgroundColor(dialogColor);
        v2_line.setBackgroundColor(dialogColor);
        // Start on the news tab: its underline visible, the description underline INVISIBLE so it
        // still keeps its space.
        v1_line.setVisibility(View.VISIBLE);
        v2_line.setVisibility(View.INVISIBLE);
        if (!StringUtils.isBlank(column.imgUrl)) {
            imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
            // The cached placeholder file is used only when the theme names a placeholder image
            // and the file exists on disk; otherwise the bundled drawable is used.
            if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg) && new File(AppPaths.cacheDir + "/bitmap_md34.png").exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cacheDir + "/bitmap_md34.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.new_home_political_head);
            }
            // When themeData reports no WiFi, only the placeholder is shown and no network image
            // is requested; a null themeData still loads via Glide.
            if (themeData != null && !themeData.isWiFi) {
                imgHomePoliticalItemHead.setImageDrawable(placeholderDrawable);
            } else {
                Glide.with(context).load(column.imgUrl).centerCrop().placeholder(placeholderDrawable).into(imgHomePoliticalItemHead);
            }
        } else {
            imgHomePoliticalItemHead.setVisibility(View.GONE);
        }
        // Config can hide the description block entirely, leaving only the news list.
        if (readApp.configBean.FenceSetting.political_detail_hide_des) {
            detail_des_layout.setVisibility(View.GONE);
        }
    }

    private Drawable placeholderDrawable;

    @Override
    protected void initData() {
        // Registers this activity as the ListLoadCallback, so pull-to-refresh and reaching the
        // bottom arrive as onMyRefresh and onMyGetBootom.
        setListView(lvHomePoliticalDetailNewlist, this);
        lvHomePoliticalDetailNewlist.setLoadingColor(dialogColor);
        // The adapter is built around the newsList instance, so later in-place changes to that
        // list need only notifyDataSetChanged.
        newsAdapter = new SubAdapter(context, null, newsList, 0,
                ExchangeColumnBean.exchangeNewColumn(column), 1,
                ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style, true);
        lvHomePoliticalDetailNewlist.setAdapter(newsAdapter);
        lvHomePoliticalDetailNewlist.setVisibility(View.VISIBLE);
        // isFirst makes the first successful response replace the list and set headerInfo, like a
        // refresh.
        isFirst = true;
        loadNewsList();
    }

    /**
     * The two tab labels swap visibility between the list and the WebView and move the underline;
     * the profile areas open the user detail page.
     */
    @OnClick({R.id.tv_show_political_about_newslit, R.id.tv_show_political_detail_des, R.id.img_special_back, R.id.detail_layout, R.id.user_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_layout:
            case R.id.user_layout:
                if (column != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, PoliticalUserDetailActivity.class);
                    // Passes the whole column plus the abstract currently shown, so that page
                    // needs no extra request.
                    bundle.putSerializable("column", column);
                    bundle.putString("DetailDes", tvPoliticalDetailDesTop.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.img_special_back:
                finish();
                break;
            case R.id.tv_show_political_about_newslit:
                lvHomePoliticalDetailNewlist.setVisibility(View.VISIBLE);
                webviewPoliticalDetailDesBottom.setVisibility(View.GONE);
                // Hides the spinner in case a description load is still running when returning to
                // the news tab.
                contentInitProgressbar.setVisibility(View.GONE);
                v1_line.setVisibility(View.VISIBLE);
                v2_line.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_show_political_detail_des:
                lvHomePoliticalDetailNewlist.setVisibility(View.GONE);
                webviewPoliticalDetailDesBottom.setVisibility(View.VISIBLE);
                v1_line.setVisibility(View.INVISIBLE);
                v2_line.setVisibility(View.VISIBLE);
                // loadContent needs headerInfo from the first news response; before that, the tab
                // shows an empty WebView and nothing is fetched.
                if (!contentLoaded) {
                    loadContent();
                }
                break;
        }
    }

    /**
     * After each non-empty response this becomes newsList.size() + 1 and is sent as the page
     * index.
     */
    private int nextPageIndex = 0;
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<>();

    @Override
    public void onMyRefresh() {
        // Clears all three cursors so the request fetches the first page again; the inherited
        // refresh flag then makes the response replace the list.
        nextPageIndex = lastFileId = lastRecId = 0;
        lastRecId = 0;
        loadNewsList();
    }

    @Override
    public void onMyGetBootom() {
        loadNewsList();
    }

    GradientDrawable shapeBackground = new GradientDrawable();
    GradientDrawable shapeBackgroundAlt = new GradientDrawable();

    /**
     * First item of the latest replacing page; supplies "abstract" for the header text and
     * "contentUrl" for the description tab.
     */
    private HashMap<String, String> headerInfo = new HashMap<>();

    /**
     * Landscape takes the adapter's player view out of the list and places it in video_layout;
     * portrait hands the saved view back to the adapter and empties video_layout.
     */
    private void switchFullScreen(boolean isPortrait) {
        if (newsAdapter != null && newsAdapter.getPlayerView() != null) {
            if (isPortrait) {
                // Only undoes a move that actually happened, i.e. when video_layout still holds
                // the player.
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    newsAdapter.setPlayerView(playerView);
                }
                StatusBarUtils.showStatusBar(this);
            } else {
                AliyunVodPlayerView aliyunVodPlayerView = newsAdapter.getPlayerView();
                ((ViewGroup) aliyunVodPlayerView.getParent()).removeAllViews();
                // Kept so portrait can return the same instance and onDestroy can destroy it.
                playerView = aliyunVodPlayerView;
                video_layout.removeAllViews();
                video_layout.addView(aliyunVodPlayerView);
                StatusBarUtils.hideStatusBar(this);
            }
            frame_layout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            relative_layout.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
            video_layout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            // Both the player and its control view get the new mode before the layout refresh;
            // gestures are enabled only in full screen.
            newsAdapter.getPlayerView().setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            newsAdapter.getPlayerView().updateScreenLayout();
            newsAdapter.getPlayerView().setOpenGesture(!isPortrait);
        }
    }

    /**
     * Set only by switchFullScreen when the player is moved to full screen.
     */
    private AliyunVodPlayerView playerView;
    private int lastFileId = 0;

    /**
     * Requests one page for the column using the current cursors; the callback decides, from the
     * inherited isRefresh and isFirst flags, whether to replace or append.
     */
    private void loadNewsList() {
        // Resets the shared RequestManager's retry counter before each request.
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().getArticles(this, lastRecId, String.valueOf(column.columnID), lastFileId,
                nextPageIndex,
                new ResultCallback<String>() {

                    @Override
                    public void onStart() {
                        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                        contentInitProgressbar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        contentInitProgressbar.setVisibility(View.GONE);
                        lvHomePoliticalDetailNewlist.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(String jsonInfo) {
                        // Wraps the raw "list" string in the map shape ArticleParser.parseList
                        // reads; if the response is blank or lacks "list", the map stays empty.
                        HashMap<String, Object> mapList = new HashMap<>();
                        try {
                            if (!StringUtils.isBlank(jsonInfo)) {
                                // A substring check is done before parsing, so responses without
                                // "list" skip JSON work.
                                if (jsonInfo.contains("list")) {
                                    JSONObject obj = new JSONObject(jsonInfo);
                                    String list = obj.getString("list");
                                    if (!StringUtils.isBlank(list)) {
                                        mapList.put("version", "0");
                                        mapList.put("hasMore", true);
                                        mapList.put("articles", list);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Logger.debug(activityName, activityName + "-loadNewsListData-e-" + e.toString());
                        }
                        try {
                            // Parsed separately so a failure in the block above does not stop the
                            // cursor update; an unparsable response keeps the previous lastRecId.
                            JSONObject obj = new JSONObject(jsonInfo);
                            // isNull is true for both a missing key and a JSON null, and either
                            // resets the cursor to 0.
                            if (!obj.isNull("recLastID")) {
                                lastRecId = obj.optInt("recLastID", 0);
                            } else {
                                lastRecId = 0;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ArrayList<HashMap<String, String>> marrayList = ArticleParser.parseList(mapList, 0);
                        if (marrayList.size() > 0) {
                            if (isRefresh || isFirst) {
                                newsList.clear();
                                headerInfo = marrayList.get(0);
                                // Example: 11 parsed items with fromColumnRec false give
                                // headerInfo = item 0 and list rows from items 1 to 10; with it
                                // true, all 11 become rows.
                                for (int i = fromColumnRec ? 0 : 1; i < marrayList.size(); i++) {
                                    newsList.add(marrayList.get(i));
                                }
                                newsAdapter.setData(newsList);
                                newsAdapter.notifyDataSetChanged();
                                String desc = headerInfo.get("abstract");
                                if (!StringUtils.isEmpty(desc)) {
                                    desc = desc.replaceAll("\n", "");
                                }
                                tvPoliticalDetailDesTop.setText(desc);
                                // Line count is only known after layout, so the check runs in a
                                // one-shot layout listener that removes itself on the first call;
                                // two or more lines get 1.5x spacing.
                                tvPoliticalDetailDesTop.getViewTreeObserver().addOnGlobalLayoutListener(
                                        new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                tvPoliticalDetailDesTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                if (tvPoliticalDetailDesTop.getLineCount() >= 2) {
                                                    tvPoliticalDetailDesTop.setLineSpacing(0, 1.5f);
                                                }
                                            }
                                        });
                            } else {
                                // Load-more appends every parsed item, including the first, unlike
                                // the replacing branch.
                                newsList.addAll(marrayList);
                                newsAdapter.notifyDataSetChanged();
                            }
                            // Example: a first page of 11 items with the header skipped leaves 10
                            // rows, so the next request asks for page index 11.
                            nextPageIndex = newsList.size() + 1;
                            // The last item's fileID becomes the file cursor for the next request;
                            // items without that key leave it unchanged.
                            HashMap<String, String> lastMap = marrayList.get(marrayList.size() - 1);
                            if (lastMap != null && lastMap.containsKey("fileID")) {
                                lastFileId = Integer.parseInt(lastMap.get("fileID"));
                            }
                        } else {
                            // An empty result clears rows only on refresh; on load-more the list
                            // stays as it is.
                            if (isRefresh) {
                                newsList.clear();
                            }
                        }
                        // A page of 10 or more items is treated as possibly followed by more,
                        // which decides the footer state.
                        if (marrayList.size() >= 10) {
                            addFootViewForListView(true);
                        } else {
                            addFootViewForListView(false);
                        }
                        lvHomePoliticalDetailNewlist.onRefreshComplete();
                        // The header area, hidden in initViews, appears after the first successful
                        // response.
                        llPoliticalView.setVisibility(View.VISIBLE);
                        contentInitProgressbar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fetches the page at headerInfo's contentUrl and pulls the article JSON out of it; does
     * nothing until a news response has set headerInfo.
     */
    private void loadContent() {
        if (headerInfo != null && headerInfo.size() > 0) {
            RequestManager.getInstance().simpleGet(headerInfo.get("contentUrl"), new ResultCallback<String>() {

                @Override
                public void onStart() {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(String errorMsg) {
                    contentLoaded = false;
                    contentInitProgressbar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String result) {
                    if (!StringUtils.isBlank(result)) {
                        webviewPoliticalDetailDesBottom.setVisibility(View.VISIBLE);
                        // 19 is the length of "var gArticleJson = ", so the substring starts just
                        // after the marker; if the marker is absent, indexOf gives -1 and the
                        // substring starts at index 18.
                        String realResult = result.substring(result.indexOf("var gArticleJson = ") + 19, result.length());
                        Logger.debug(activityName, activityName + "showPoliticalDetailDes:real-result:" + realResult);
                        try {
                            JSONObject obj = new JSONObject(realResult);
                            String desContent = obj.getString("content");
                            //转义处理
                            desContent = desContent.replaceAll("&lt;", "<");
                            desContent = desContent.replaceAll("&gt;", ">");
                            loadArticleHtml(desContent, webviewPoliticalDetailDesBottom);
                            // Set only after the HTML was handed to the WebView, so a parse
                            // failure leaves the tab retryable.
                            contentLoaded = true;
                        } catch (Exception e) {
                            contentLoaded = false;
                        }
                    }
                    // Hidden on every success path; a blank result leaves contentLoaded false.
                    contentInitProgressbar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Configures the WebView (forced dark when both the app and the device style call for it,
     * suffixed user agent, cache-first loading, JS on), then loads the HTML string directly.
     */
    private void loadArticleHtml(String content, WebView webView) {
        if (readApp.isDarkMode && DeviceUtils.getDarkThemeStyle()) {
            webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        }

        String orginalUA = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(orginalUA + " xkyApp");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Uses cached resources whenever present, even if stale, and goes to the network
        // otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with an external scheme go to the system via ACTION_VIEW; all others open
                // in HomeServiceWebViewActivity with an empty title and sharing off.
                if (!StringUtils.isBlank(url) && UrlUtils.isExternalScheme(UrlUtils.getUrlScheme(url))) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } else {
                    Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "");
                    bundle.putBoolean("isShowShare", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Returning true keeps the description WebView itself from ever navigating away.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);//设置支持js
        // Empty base URL and a null history URL; the content is read as UTF-8 HTML.
        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Runs after the layout is set, so the status bar is made transparent for this content and
        // the content view is padded below it.
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.applyStatusBar(this);
        // 主内容区顶部空出状态栏高度
        DensityUtils.setTopPadding(vPoliticalContent, readApp.staBarHeight);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the new orientation matters: portrait is the small in-list player, landscape is
        // full screen.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        switchFullScreen(isPortrait);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //全屏到小屏
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //全屏到小屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Back in landscape only requests portrait, so the player returns to the list
                // through the configuration change instead of the page closing.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else {
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //全屏原理就是竖屏（宿主）和横屏（视频）切换，达到全屏效果
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The view event is uploaded only when the config flag is on; the uploader is created
        // lazily here.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statsPresenter == null) {
                statsPresenter = new ClientInfoUploader();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            // Payload built by concatenation, e.g. column 12 viewed from second 100 to 160 gives
            // {"news_id":"12","news_view_start":"100","news_view_duration_end":"160"}.
            statsPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + column.getColumnID() + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\"}");
        }
        if(newsAdapter != null){
            newsAdapter.release();
        }
        if (playerView != null) {
            playerView.onDestroy();
            // Cleared after destroying so the moved player is not reused.
            playerView = null;
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the adapter's player only when something is playing, so leaving the page stops
        // playback.
        if (newsAdapter != null && newsAdapter.isPlaying()) {
            newsAdapter.release();
        }
        // Records a statistics view for this column with its id and name.
        StatisticsManager.getInstance().recordColumnView(column.getColumnID() + "", column != null ? column.getColumnID() + "" : "", "\u653f\u60c5", column.getColumnName(), "", 1.0f);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
