/*
 * Shows a link or advertisement article in an X5 WebView, with a bottom bar for comments,
 * favorites, praise and sharing. The outer Service only logs start commands; the nested activity
 * starts it in initViews and stops it in onDestroy. parseExtras builds newsUrl from the launch
 * extras and theme settings, initViews configures the toolbar, the bottom bar and the WebView
 * clients, and loadData asks NewsDetailPresenter for counts and article switches and loads the
 * page. The presenter's results come back through getArticleStatCount and getArticle. Page
 * navigation goes through shouldOverrideUrlLoading, which routes app schemes, login checks,
 * appreciate and vote-share requests. The page is sent login state through JavaScript calls built
 * with escapeJsString.
 */
package com.torberio.activity.newsdetail;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.ScreenUtils;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.comment.ui.CommentActivity;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.bean.ArticalStatCountBean;
import com.torberio.activity.newsdetail.bean.ArticleStatDyBean;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.newsdetail.presenter.NewsDetailPresenter;
import com.torberio.activity.newsdetail.d.ArticleView;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.wxapi.AccountManager;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onStartCommand returns START_NOT_STICKY, so the system does not recreate this service after
 * killing its process. onBind returns null, so the service cannot be bound.
 */
public class LinkAndAdvDetailService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return START_NOT_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 链接/广告页面
     */
    public static class LinkNewsDetailActivity extends WebViewBaseActivity implements ArticleView, View.OnTouchListener, PayCallback2 {

        /**
         * Holds the most recently created instance and is replaced on every onCreate.
         * finishLinkAdvActivity can reach only that latest instance. Because the reference is
         * weak, it does not keep a destroyed activity alive.
         */
        private static WeakReference<LinkNewsDetailActivity> activityRef;

        /**
         * These annotated fields are filled by the companion binding class from the content
         * layout. After that binding is unbound they are null again.
         */
        @BindView(R.id.fl_web_view)
        FrameLayout mLayoutNewDetal;
        @BindView(R.id.nf_progress_bar)
        AVLoadingIndicatorView nfProgressBar;
        @BindView(R.id.layout_error)
        public LinearLayout layoutError;
        @BindView(R.id.error_iv)
        ImageView errorIv;
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;

        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;

        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;

        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;

        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;


        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;

        @BindView(R.id.v_link_and_adv_detail_content)
        public View vLinkAndAdvDetailContent;

        @BindView(R.id.layout_praise)
        LinearLayout layout_praise;
        @BindView(R.id.share_parent_layout)LinearLayout share_parent_layout;
        @BindView(R.id.collect_parent_layout)FrameLayout collect_parent_layout;
        @BindView(R.id.layout_content)RelativeLayout layout_content;
        @BindView(R.id.img_close) ImageView img_close;
        @BindView(R.id.top_toolbar) View topToolbar;
        @BindView(R.id.tv_home_img) ImageView tvHomeImg;
        @BindView(R.id.tv_home_title) TextView tv_home_title;
        @BindView(R.id.iv_left) ImageView mLeftIv;
        @BindView(R.id.content_botom)LinearLayout content_botom;
        @BindView(R.id.fullVieoLayout)
        RelativeLayout fullVieoLayout;
        @BindView(R.id.parent_layout)LinearLayout top_parent_layout;
        @BindView(R.id.blank_view1) View blank_view1;
        @BindView(R.id.blank_view2) View blank_view2;
        /**
         * The fullscreen view passed to onShowCustomView. It is non-null only while it sits inside
         * fullVieoLayout, and onKeyDown checks it together with inFullScreen to decide whether
         * Back leaves fullscreen.
         */
        View customView;
        boolean inFullScreen;


        /**
         * scrollRange is recomputed on every scroll event, and scrollProgress is a fraction from 0
         * to 1. onPause reports scrollProgress as the reading progress, so it stays 0 if no scroll
         * event ever arrived.
         */
        float scrollRange;
        float scrollProgress = 0;
        /**
         * Target url of the most recent navigation seen by shouldOverrideUrlLoading.
         * refreshLoginInfo reloads it after a mall login.
         */
        String currentUrl;


        private int columnId = 0;
        public String columnFullName;//栏目名称


        /**
         * When true, the back button, the left icon and the Back key all call fromGetuiFinish
         * instead of walking WebView history.
         */
        private boolean fromGeTui;


        private boolean hideBottomButton; // 隐藏 全部底部按钮
        private boolean isFxElecBook; // 是否为Fx地址

        public String articleType;

        /**
         * Created once by the first loadData call. A later retry from the error layout reuses it
         * and does not request the counts again.
         */
        private NewsDetailPresenter newsPresenter;

        private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();


        // 文章评论属性值
        private boolean isPraised = false;
        /**
         * Starts from the countPraise extra and is overwritten by getArticleStatCount. The praise
         * error path then increments it locally for display.
         */
        private int praiseCount = 0;

        private int commentCount = 0;

        /**
         * Kept as a String because parseExtras may replace it with magic_window_id. "0" means no
         * article id. initData, loadData and gotoCommentActivity parse it back to an int.
         */
        private String newsId = "0";
        private int discussClosed = 0;   //评论功能是否开启

        Column columnBean;

        private String newsTitle;

        private String newsAbstract;
        /**
         * A value of 1 hides the corresponding block in getArticle. Any other value leaves the
         * block as initViews set it.
         */
        private int shareClosed;  //分享开关
        private int thumbsClosed; //点赞开关

        private String newsUrl;

        private String leftImageUrl;// 左侧标题 图片 网络地址
        private String sharePic; // 分享图片，为空时使用左侧图片

        private boolean errorShown = false;
        private boolean isVoteUrl; //详情内容是否为投票
        /**
         * Stays true until the first navigation reaches shouldOverrideUrlLoading or the user
         * touches the page. While true, a first url containing duiba is sent to CreditActivity
         * instead of the WebView.
         */
        private boolean firstLoadUrl = true;
        /**
         * pageLoaded and loadError together decide whether onPageFinished shows content or the
         * error layout. Tapping the error layout resets both.
         */
        private boolean pageLoaded = false;
        private boolean loadError = false;
        /**
         * Set when the page asked for login or when a logged-in user passed the login check.
         * onResume then posts user info to the page and clears the flag.
         */
        public boolean isLoginReturn = false;
        private boolean fromColumnAdvDialog; // 是否来自栏目下的广告弹窗
        private boolean isVote = false;    //是否直接投票链接
        /**
         * Makes the vote-page url check run only on the first time progress reaches 100.
         */
        private boolean firstProgress = true;
        /**
         * Seconds since the epoch, recorded in initViews. onDestroy subtracts it from its own
         * timestamp to get the view duration.
         */
        long viewStartTime;
        ClientInfoUploader analyticsPresenter;
        public static int fontSizeZoomRange = 5;

        /**
         * Does nothing if no instance was ever created or the last one has been garbage-collected.
         * An older instance still on screen is not finished.
         */
        public static void finishLinkAdvActivity() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }

        /**
         * Splits the url on '?' and parses only the second piece, so text after a second '?' is
         * not read. Each '&' item is split on '=' and only its first two pieces are used, both
         * decoded as UTF-8. A bare key maps to "", and repeated keys collect values in order.
         * Example: "p?a=1&a=2&b" gives {a:[1,2], b:[""]}. Any failure, including a null url or a
         * malformed percent escape, is rethrown as AssertionError.
         */
        public static Map<String, List<String>> getQueryParams(String url) {
            try {
                Map<String, List<String>> params = new HashMap<String, List<String>>();
                String[] urlParts = url.split("\\?");
                if (urlParts.length > 1) {
                    String query = urlParts[1];
                    for (String param : query.split("&")) {
                        String[] pair = param.split("=");
                        String key = URLDecoder.decode(pair[0], "UTF-8");
                        String value = "";
                        if (pair.length > 1) {
                            value = URLDecoder.decode(pair[1], "UTF-8");
                        }

                        List<String> values = params.get(key);
                        if (values == null) {
                            values = new ArrayList<String>();
                            params.put(key, values);
                        }
                        values.add(value);
                    }
                }

                return params;
            } catch (Exception ex) {
                throw new AssertionError(ex);
            }
        }

        /**
         * Latches isFxElecBook to true the first time a url matching StringUtils.isFxElecBookUrl
         * passes through. Once set it never goes back to false, and blank urls are ignored.
         */
        private void updateBottomLayout(String url) {
            if (!StringUtils.isBlank(url)) {
                if (!isFxElecBook && StringUtils.isFxElecBookUrl(url)) {
                    isFxElecBook = true;
                } else if (isFxElecBook) {
                    if (layoutBottom != null) {
                        layoutBottom.getVisibility();
                    }
                }
            }
        }

        @Override
        protected boolean shouldHideNavigationBar() {
            return false;
        }

        /**
         * method is the event code sent to EventReporter: collectOperator passes "6" to collect
         * and "7" to cancel. On success, "6" shows the collected state only if the server reported
         * success. "7" always returns the buttons to the uncollected state. Any other code reports
         * the event but changes nothing on screen.
         */
        private void collectNews(String method) {

            EventReporter.getInstance().reportEvent(newsId + "", "0", method, "0", new ResultCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse eventResponse) {
                    boolean succ = eventResponse.isSuccess();
                    if ("6".equalsIgnoreCase(method)) {

                        StatisticsManager.getInstance().reportCollect(
                                true, columnId + "",
                                (columnBean != null ? columnBean.getColumnId() + "" : ""),
                                (columnBean != null) ? columnBean.getColumnName() : "", newsTitle, newsUrl, 4);


                        showCollectBtn(succ);

                        AnalyticsService.getInstance().trackArticleFavorite(columnFullName, newsId + "");
                        ToastUtils.show(succ ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));

                    } else if ("7".equalsIgnoreCase(method)) {

                        StatisticsManager.getInstance().reportCollect(
                                false,
                                columnId + "",
                                (columnBean != null ? columnBean.getColumnId() + "" : ""),
                                (columnBean != null) ? columnBean.getColumnName() : "", newsTitle, newsUrl, 4);
                        showCollectBtn(false);
                        ToastUtils.show(getResources().getString(R.string.collect_cancle));
                    }
                }

                @Override
                public void onError(EventResponse eventResponse) {
                    // A failed request only shows a toast. The collect buttons keep their current
                    // state, so the user can tap again.
                    ToastUtils.show(getResources().getString(R.string.collect_fail));
                }

                @Override
                public void onStart() {

                }
            });

        }

        @Override
        public void leftMoveEvent() {

        }

        @Override
        public void rightMoveEvent() {
        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }

        @Override
        public void onNetDisConnect() {

        }

        /**
         * The presenter's map may carry shareClosed and thumbsClosed. Each is read only when
         * present and non-empty, and is cast straight to int, so the value must be a boxed
         * Integer. index counts how many of the two blocks were hidden. One hidden block shows
         * blank_view1 as a spacer, and both hidden show both spacer views.
         */
        @Override
        public void getArticle(HashMap article) {
            if (article != null) {
                Object shareValue = article.get("shareClosed");
                Object thumpsValue = article.get("thumbsClosed");

                if (shareValue != null && !"".equalsIgnoreCase(shareValue.toString())) {
                    shareClosed = (int) article.get("shareClosed");
                }

                if (thumpsValue != null && !"".equalsIgnoreCase(thumpsValue.toString())) {
                    thumbsClosed = (int) article.get("thumbsClosed");
                }

                int index = 0;
                if (shareClosed == 1) {
                    share_parent_layout.setVisibility(View.GONE);
                    index += 1;
                }
                if (thumbsClosed == 1) {
                    layout_praise.setVisibility(View.GONE);
                    index += 1;
                }
                if (index == 1) {
                    blank_view1.setVisibility(View.VISIBLE);
                } else if (index == 2) {
                    blank_view1.setVisibility(View.VISIBLE);
                    blank_view2.setVisibility(View.VISIBLE);
                }

            }
        }

        /**
         * When detailToolbarTopping is on, shows the custom top toolbar with the home image, hides
         * the title and the floating back button, and colors the toolbar, divider and status bar
         * from config. Otherwise it hides the toolbar, keeps backBtn, makes the status bar
         * immersive and pushes the content down by the status bar height. onHideCustomView calls
         * this again because fullscreen video hides topToolbar.
         */
        private void applyTopToolbarStyle() {
            if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                topToolbar.setVisibility(View.VISIBLE);
                tvHomeImg.setVisibility(View.VISIBLE);
                tv_home_title.setVisibility(View.GONE);
                backBtn.setVisibility(View.INVISIBLE);
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                        tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources()
                                .getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                    }
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources()
                            .getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                }
                GradientDrawable backSource = new GradientDrawable();
                GradientDrawable pressSource = new GradientDrawable();

                // In this branch the old toolbar background counts as the theme color. The detail
                // toolbar color is used unless one-key gray mode is on or the color equals
                // iconColor; in those cases dialogColor replaces it.
                if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                    backSource.setColor(dialogColor);
                    int thisColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (readApp.isOneKeyGray || thisColor == iconColor) {
                        thisColor = dialogColor;
                    }
                    // A parsed color of 0, or isOpenToolbarColr off, falls back to dialogColor for
                    // both the toolbar and the status bar. With open_jrnsh_config on, the toolbar
                    // takes thisColor while the status bar stays dialogColor.
                    if (thisColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(thisColor);
                        mLineV.setBackgroundColor(thisColor);
                        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config)
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        else StatusBarUtils.setStatusBarColor(this, thisColor);
                    } else {
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                        mToolbar.setBackgroundColor(dialogColor);
                    }

                } else {
                    // flag records that the status bar has already been given toolbarColor.
                    // Without it, the default toolbar_bg color applied a few lines below would
                    // overwrite that choice.
                    boolean flag = false;
                    int toolbarColor = Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarColor);
                    if (toolbarColor != 0 && readApp.configBean.DetailsSetting.DetailTopSetting.isOpenToolbarColr) {
                        mToolbar.setBackgroundColor(toolbarColor);
                        mLineV.setBackgroundColor(toolbarColor);
                        if (!readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                            StatusBarUtils.setStatusBarColor(this, toolbarColor);
                            flag = true;
                        } else {
                            StatusBarUtils.setStatusBarColor(this, dialogColor);
                        }
                    } else {
                        backSource.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));

                        mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    }
                    if (!readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        if (!flag)
                            StatusBarUtils.setStatusBarColor(this, Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                    }

                    // Runs last in this branch, so in a gray theme dialogColor wins over whatever
                    // status bar color was chosen above.
                    if (themeData.themeGray == 1) {
                        backSource.setColor(dialogColor);
                        StatusBarUtils.setStatusBarColor(this, dialogColor);
                    }
                }
                pressSource.setColor(getResources().getColor(R.color.icon_selector_press));
                // In a gray theme, white icons and the one_key_grey toolbar and divider override
                // every color set earlier in this method.
                if (themeData.themeGray == 1) {
                    mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources()
                            .getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.white)));
                    tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources()
                            .getDrawable(R.drawable.detail_top_img), context.getResources().getColor(R.color.white)));
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                    mLineV.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
                } else {
                    // Outside the gray theme, the back icon is tinted with imgColor when
                    // isChangeImageColor is set, and gray_888888 otherwise. The home logo is
                    // tinted only when isChangeLogoImageColor is also set.
                    if (mLeftIv != null) {
                        int thisColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
                            if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeLogoImageColor) {
                                tvHomeImg.setImageDrawable(BitmapUtils.tintDrawable(context.getResources()
                                        .getDrawable(R.drawable.detail_top_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                            }
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources()
                                    .getDrawable(R.drawable.new_title_imagebtn_back), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
                        } else
                            mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(context.getResources()
                                    .getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.gray_888888)));
                    }
                }
                topToolbar.setFitsSystemWindows(false);
                // This final check decides tvHomeImg's visibility and overrides the VISIBLE set at
                // the top of this branch.
                if (readApp.configBean.DetailsSetting.DetailTopSetting.isShowImageView) {
                    tvHomeImg.setVisibility(View.VISIBLE);
                } else {
                    tvHomeImg.setVisibility(View.GONE);
                }
            } else {
                // 未开启顶部样式
                topToolbar.setVisibility(View.GONE);
                backBtn.setVisibility(View.VISIBLE);
                StatusBarUtils.setImmersive(this);
                StatusBarUtils.resetStatusBar(this);
                // The immersive status bar lets content draw underneath it. Shifting the content
                // by staBarHeight keeps it from sitting under the status bar.
                DensityUtils.setTopOffset(vLinkAndAdvDetailContent, readApp.staBarHeight);
            }
        }

        /**
         * Applies the presenter's counts and flags. When discussClosed is 1, only the comment
         * controls are hidden and everything else below is skipped, including the logged-out
         * override. For a logged-out user the server's praise and collect flags are replaced by
         * the device records in NewsCollectManager and PriseNewsRepository.
         */
        @Override
        public void getArticleStatCount(ArticalStatCountBean countBean) {
            if (countBean != null) {
                praiseCount = countBean.getCountPraise();
                isPraised = countBean.getIsPraise() != 0;
                showPriseBtn(countBean.getIsPraise() != 0);
                showCollectBtn(countBean.getIsCollect() != 0);

                if (discussClosed == 1) {
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);
                } else {
                    if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount) && countBean.getCountDiscuss() > 0)
                        commentNumTV.setVisibility(View.VISIBLE);
                    else
                        commentNumTV.setVisibility(View.GONE);

                    // If the article is not yet praised but has praises, the praise button's
                    // background is rebuilt from the normal icon and a dialogColor-tinted copy
                    // through BitmapUtils.createSelector.
                    if (!isPraised) {
                        if (countBean.getCountPraise() > 0) {
                            praiseBtn.setImageDrawable(null);
                            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources()
                                    .getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal)), dialogColor);
                            BitmapDrawable bd = new BitmapDrawable(bitmap);
                            praiseBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources()
                                    .getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal), bd, bd, bd));
                        }
                    }
                    // Type "8" articles keep their count texts unchanged. For other types, the int
                    // counts are widened to float and formatted by StringUtils.formatCount.
                    if (!"8".equalsIgnoreCase(articleType)) {
                        praiseNumTV.setVisibility(countBean.getCountPraise() > 0 ? View.VISIBLE : View.GONE);
                        commentNumTV.setText(StringUtils.formatCount(Float.valueOf(countBean.getCountDiscuss()).floatValue()));
                        praiseNumTV.setText(StringUtils.formatCount(Float.valueOf(countBean.getCountPraise()).floatValue()));
                    }
                    if (!readApp.isLogins) {
                        showCollectBtn(NewsCollectManager.getInstance().isCollected(newsId + ""));
                        isPraised = PriseNewsRepository.getInstance().isPrised(newsId + "");
                        showPriseBtn(isPraised);
                    }
                }
            }
        }

        public void getArticleStatDy(ArticleStatDyBean articalDynamic) {

        }

        /**
         * Reads the launch extras and derives newsUrl. Missing int extras default to 0, so newsId
         * becomes "0" when news_id is absent. A non-empty magic_window_id other than "null"
         * replaces newsId. articleType defaults to "4" when it is missing, empty or the text
         * "null".
         */
        @Override
        protected void parseExtras(Bundle extras) {
            if (extras != null) {
                if (extras.containsKey("Column")) {
                    columnBean = (Column) extras.get("Column");
                }
                if (extras.containsKey("column_id")) {
                    columnId = extras.getInt("column_id");
                }
                hideBottomButton = extras.getBoolean("hideAllBottomButton", false);
                isFxElecBook = extras.getBoolean("isFxElecBookUrl", false);

                praiseCount = extras.getInt("countPraise");                  // 点赞数量
                commentCount = extras.getInt("countComment");
                newsTitle = extras.getString("news_title");
                newsAbstract = extras.getString("news_abstract");

                newsId = extras.getInt("news_id") + "";


                leftImageUrl = extras.getString("leftImageUrl");
                sharePic = extras.getString("share_pic", "");

                discussClosed = extras.getInt("discussClosed");
                articleType = extras.getString("article_type");  // 文章类型
                columnFullName = extras.getString("columnFullName");
                fromColumnAdvDialog = extras.getBoolean("from_column_adv_dialog");

                isVote = extras.getBoolean("isVote", false);

                if (articleType == null || "".equals(articleType) || articleType.equalsIgnoreCase("null")) {
                    articleType = String.valueOf(4);//默认设置(链接)
                }
                String magic = extras.getString("magic_window_id");          // 魔窗 ID
                if (magic != null && !magic.equalsIgnoreCase("null") && magic.length() > 0) {  // 有魔窗 ID
                    newsId = magic;
                }

                newsUrl = extras.getString("newsLink");
                // Runs on the newsLink extra before the link may be replaced by the adv_detail or
                // link_detail url below.
                updateBottomLayout(newsUrl);
                // Applies when the page is not a direct vote and an id is set. The link is rebuilt
                // from the H5 base with its "api/" segment removed: type 8 uses adv_detail, and
                // type 4 uses link_detail plus the deviceID and uid from ApiUrls.getCommonHeaders.
                // Example: id "123" with type 4 gives
                // link_detail?newsid=123_zzqy&xky_deviceid=…&uid=…. Other types keep newsLink.
                // articleType must be numeric here or Integer.parseInt throws.
                if (!isVote && !"0".equals(newsId) && !"".equals(newsId)) {
                    // 8 广告，4 链接
                    if (8 == Integer.parseInt(articleType)) {
                        newsUrl = "https://h5.media.example/api/".replace("api/", "") + "adv_detail?newsid=" + newsId + "_zzqy";
                    } else if (4 == Integer.parseInt(articleType)) {
                        HashMap hashMap = ApiUrls.getCommonHeaders();
                        newsUrl = "https://h5.media.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_zzqy&xky_deviceid=" + (String) hashMap.get("deviceID") + "&uid=" + (String) hashMap.get("uid");
                    }
                }
                firstLoadUrl = true;
                // Appends the theme with '?' or '&' depending on whether a query already exists,
                // dropping the first character of themeColor. Example: "#ff0000" with gray 0 adds
                // themeColor=ff0000&themeGray=0. newsUrl must be non-null by this point.
                if (newsUrl.contains("?")) {
                    newsUrl += "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray;
                } else {
                    newsUrl += "?themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray;
                }

                // A query string always exists after the step above, so '&' is the right separator
                // for themeDark.
                if (readApp.isDarkMode) {
                    newsUrl += "&themeDark=" + (themeData.isDarkMode ? 1:0);
                }
                Logger.info("newsUrl",newsUrl+"");
                fromGeTui = extras.getBoolean("isFromGeTui", false);
            }



        }

        /**
         * Exactly one of praiseBtn and praiseCancleBtn is visible after this call. The cancel
         * button's background is re-tinted with dialogColor on every call.
         */
        public void showPriseBtn(boolean isShow) {
            praiseBtn.setVisibility(isShow ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources()
                    .getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press)), dialogColor);
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            praiseCancleBtn.setBackgroundDrawable(bd);
        }

        /**
         * A praise cannot be withdrawn: with false, which the cancel button passes, this shows a
         * fixed toast and returns. With true, it reports event "2" to EventReporter.
         */
        public void priseOperator(boolean isPrise) {
            if (!isPrise) {
                ToastUtils.show("\u60a8\u5df2\u7ecf\u70b9\u8fc7\u8d5e\u4e86");
                return;
            }
            // On a successful response the praise is stored on the device, statistics are
            // reported, the praised state is shown and the server's count replaces the displayed
            // number.
            EventReporter.getInstance().reportEvent(newsId + "", "0", "2", "0", new ResultCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse eventResponse) {
                    if (eventResponse != null && eventResponse.isSuccess()) {

                        isPraised = PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                        StatisticsManager.getInstance().reportPraise(columnId + "",
                                (columnBean !=null ? columnBean.getColumnId()+ "" :"")
                                ,(columnBean !=null ? columnBean.getColumnName():""),newsTitle,newsUrl,4);
                        showPriseBtn(true);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        // Any exception while reading the count or updating the views sends
                        // control to the onError path below.
                        try {
                            int count = eventResponse.getCountPraise();
                            praiseNumTV.setText(count+ "");
                            if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                praiseNumTV.setVisibility(View.VISIBLE);
                            }


                            AnalyticsService.getInstance().trackArticleLike(columnFullName, newsId + "");
                        } catch (Exception ex) {
                            onError(null);
                            return;
                        }
                    } else {
                        onError(null);
                    }
                }

                // Reached both on request failure and on a failed success path. It still stores
                // the praise locally, shows the praised state with the same toast, and adds one to
                // the local count. Example: praiseCount 5 displays 6.
                @Override
                public void onError(EventResponse eventResponse) {
                    isPraised = PriseNewsRepository.getInstance().savePrise(context, newsId + "");
                    showPriseBtn(isPraised);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    praiseNumTV.setText((++praiseCount) + "");
                }

                @Override
                public void onStart() {

                }
            });
        }

        /**
         * Only a logged-in user sends a collect event. Otherwise the request goes to
         * OneKeyLoginManager and nothing is reported.
         */
        public void collectOperator(boolean isCollect) {
            if (ReaderApplication.getInstace().isLogins) {
                if (isCollect) {
                    collectNews("6");
                } else {
                    collectNews("7");
                }
            } else {
                new OneKeyLoginManager(this, context, null);
            }
        }

        /**
         * There are three outcomes. A logged-out user is sent to login when anonymous comments are
         * disallowed. A logged-in account with uType > 0, no mobile number and mandatory phone
         * binding is sent to binding. Everyone else opens CommentActivity, where isInput chooses
         * between writing and viewing.
         */
        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();
            if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                bundle.putBoolean("isRedirectLogin", true);
                new OneKeyLoginManager(this, context, bundle);
            } else {
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(this, context, bundle, true);
                } else {
                    intent.setClass(context, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", isInput);
                    // newsid and articleType are added only when they parse as integers. A
                    // non-numeric value is skipped silently and the comment screen opens without
                    // it.
                    if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                        try {
                            bundle.putInt("newsid", Integer.parseInt(newsId));
                        } catch (Exception ignored) {
                        }
                    }
                    bundle.putString("topic", newsTitle);
                    bundle.putSerializable("Column", this.columnBean);
                    bundle.putInt("sourceType", 0);
                    bundle.putString("columnFullName", this.columnFullName);
                    try {
                        bundle.putInt("articleType", Integer.parseInt(articleType));
                    } catch (Exception ex) {

                    }
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }

        // 弹出分享dialog
        public void shareShow() {
            // The share link comes from ApiUrlProvider's base url, not from newsUrl. A type other
            // than 4 or 8 leaves it empty, and the dialog is not shown. A blank title is replaced
            // by the WebView's page title; if that is also empty, nothing is shown. sharePic, when
            // present, wins over leftImageUrl.
            String shareLink = "";
            // 8 广告，4 链接
            if (8 == Integer.parseInt(articleType)) {
                shareLink = ApiUrlProvider.getInstance().getUrl() + "/adv_detail?newsid=" + newsId + "_zzqy";
            } else if (4 == Integer.parseInt(articleType)) {
                shareLink = ApiUrlProvider.getInstance().getUrl() + "/link_detail?newsid=" + newsId + "_zzqy";
            }

            if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
                newsTitle = webView.getTitle();
            }
            if (StringUtils.isEmpty(newsTitle)) {
                return;
            }
            if (StringUtils.isEmpty(shareLink)) {
                return;
            }

            String shareImgPath = leftImageUrl;
            if (!StringUtils.isEmpty(sharePic)) shareImgPath = sharePic;
            // When no Column bean is present, -1 is passed as the column id.
            NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context, newsTitle, columnBean != null ? columnBean.columnId : -1, columnFullName, newsAbstract, "0", "-1", shareImgPath, shareLink, newsId + "", newsId + "", null, null);

            shareDialog.setupDialog(LinkNewsDetailActivity.this, false, 4);
            shareDialog.setReportTargetType(articleType);
            shareDialog.showShareDialog();
        }

        /**
         * Sets up the bottom bar, toolbar and WebView. It reads fields filled by parseExtras
         * (articleType, isVote, discussClosed, hideBottomButton), so those must be set before it
         * runs. checkCloseAllComment can force comments closed regardless of the extra.
         */
        @Override
        protected void initViews() {
            super.initViews();
            if (columnBean != null) {
                readApp.commitColumnJiFenBehavior(columnBean.columnId + "", columnBean.columnName);//积分打分
            }

            if (checkCloseAllComment()) {
                discussClosed = 1;
            }
            viewStartTime = System.currentTimeMillis() / 1000;
            setSwipeBackEnable(false);
            Intent intent = new Intent(this, LinkAndAdvDetailService.class);
            startService(intent);

            applyTopToolbarStyle();
            if (hideBottomButton) { // 全部隐藏
                content_botom.setVisibility(View.GONE);
            }
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else { // 打开
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount))
                    commentNumTV.setVisibility(View.VISIBLE);
                else
                    commentNumTV.setVisibility(View.GONE);
            }

            // Runs after the comment block above, so for ads and direct votes it overrides that
            // block. Praise, comment and collect controls are hidden and both spacers fill their
            // places.
            if ("8".equalsIgnoreCase(articleType) || isVote) { // 广告 不显示点赞按钮
                layout_praise.setVisibility(View.GONE);
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
                collect_parent_layout.setVisibility(View.GONE);
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
            } else {
                layout_praise.setVisibility(View.VISIBLE);
            }

            // EventBus throws if the same subscriber registers twice, so registration only happens
            // when it is not already in place.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // setMixedContentMode exists only from Lollipop, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(2);
            }

            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            webView.getSettings().setCacheMode(2);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Runs only on API 23 and above, so on older devices scrollProgress stays at its
                // last value for onPause. Example: content 2000 at scale 1 in an 800-pixel view
                // gives a range of 1200, so scrollY 600 yields 0.5. Within 100 pixels of the end,
                // including when the content is shorter than the view, the progress is 1. Values
                // longer than four characters are truncated to two decimals: 0.4567 becomes 0.45.
                webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {

                        scrollRange = webView.getContentHeight() * webView.getScale() - webView.getHeight();
                        if (scrollY + 100 > scrollRange) {
                            scrollProgress = 1;
                        } else {
                            scrollProgress = scrollY / scrollRange;
                        }
                        if (String.valueOf(scrollProgress).length() > 4) {
                            scrollProgress = (int) (scrollProgress * 100) / 100f;
                        }

                    }
                });
            }
            webView.setWebChromeClient(new BaseWebChromeClient(this) {

                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    Logger.d("console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message()
                            + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public void onProgressChanged(WebView webview, int i) {
                    super.onProgressChanged(webview, i);
                    setLoading(i);
                    if (i == 100) {
                        setLoading(false);

                        if (layout_content.getVisibility() != View.VISIBLE) {
                            layout_content.setVisibility(View.VISIBLE);
                        }
                        if (firstProgress) {
                            firstProgress = false;
                            String detailUrl = webview.getUrl();
                            if (detailUrl.contains("voteTopicDetail") || detailUrl.toLowerCase().contains("h5vote")) {
                                isVoteUrl = true;
                            }
                        }

                        if (!isVote && !isVoteUrl) {
                            if (webview.canGoBack()) {
                                img_close.setVisibility(View.VISIBLE);
                            } else {
                                img_close.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        setLoading(true);
                    }
                }

                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    super.onShowCustomView(view, customViewCallback);
                    if (DeviceUtils.canRotate()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    if (customView != null) {
                        customViewCallback.onCustomViewHidden();
                        return;
                    }
                    if (fullVieoLayout.getVisibility() == View.GONE)
                        fullVieoLayout.setVisibility(View.VISIBLE);
                    fullVieoLayout.addView(view);
                    customView = view;
                    top_parent_layout.setVisibility(View.GONE);
                    topToolbar.setVisibility(View.GONE);
                    vLinkAndAdvDetailContent.setVisibility(View.GONE);
                    inFullScreen = true;


                    // ScreenUtils.skipFullScreen can keep the window out of fullscreen mode. The
                    // system bars are hidden either way.
                    if (!ScreenUtils.skipFullScreen(LinkNewsDetailActivity.this)) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    StatusBarUtils.hideSystemBars(getWindow().getDecorView());
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    if (!inFullScreen) {
                        return;
                    }
                    if (DeviceUtils.canRotate()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
                    }

                    if (customView == null)
                        return;
                    customView.setVisibility(View.GONE);
                    fullVieoLayout.removeView(customView);
                    customView = null;
                    fullVieoLayout.setVisibility(View.GONE);
                    top_parent_layout.setVisibility(View.VISIBLE);
                    vLinkAndAdvDetailContent.setVisibility(View.VISIBLE);
                    inFullScreen = false;
                    if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                        applyTopToolbarStyle();

                    }
                    StatusBarUtils.showSystemBars(getWindow().getDecorView());


                }
            });
            // The client is built with the application context, this activity and the current
            // newsId, so a newsId changed later is not seen by it.
            webView.setWebViewClient(new WebViewCustomClient(ReaderApplication.getInstace().getApplicationContext(), this, newsId){
                @Override
                public void onPageFinished(WebView webview, String url) {

                    super.onPageFinished(webview, url);
                    updateBottomLayout(url);
                    if (!pageLoaded && !loadError) {
                        pageLoaded = true;
                    }
                    try {
                        if (pageLoaded) {
                            layoutError.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            showContentLayout(true);
                        } else {
                            showError();
                        }
                    } catch (Exception ex) {
                    }
                    commitDataShowAnalysis(columnFullName, columnId + "", newsId + "", false, newsTitle, 12);
                }

                @Override
                public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webview, errorCode, description, failingUrl);
                    showError();
                    if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                        loadError = true;
                    }
                    Logger.info("onReceivedError1 ",errorCode+" : "+failingUrl);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                    super.shouldOverrideUrlLoading(webview, url);
                    Logger.info("shouldOverrideUrlLoading","LinkAndAd : "+url);
                    // The local currentUrl is the page on screen, while the field of the same name
                    // receives the requested url. The unknown-type branch below compares the two.
                    final String currentUrl = webView.getUrl(); // 当前链接
                    LinkNewsDetailActivity.this.currentUrl = url;
                    if (firstLoadUrl) {
                        firstLoadUrl = false;
                        if (url.toLowerCase().contains("duiba")) {
                            Intent intent = new Intent(context, CreditActivity.class);
                            intent.putExtra("fromLinkAdv", true);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                            return true;
                        }
                    }
                    if (StringUtils.isEmpty(url)) {
                        return true;
                    }
                    // Urls whose scheme UrlUtils treats as an app scheme are handed to the system
                    // with ACTION_VIEW in a new task.
                    if (!StringUtils.isEmpty(url) && UrlUtils.isAppScheme(UrlUtils.getScheme(url))) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                        if (!firstLoadUrl) {
                            isLoginReturn = false;
                            // A url carrying xky_newpage=0 always loads in place with a referer
                            // header, bypassing the hit-test routing.
                            if (url.contains("xky_newpage=0")) {
                                webView.loadUrl(url,
                                        WebViewUtils.buildRefererHeader(webView.getUrl()));
                                return true;
                            }
                            // The hit test tells what the user touched. Links and image links open
                            // HomeServiceWebViewActivity, with the title as its column name. An
                            // unknown hit on a different url loads in place. With no hit result at
                            // all, the url also loads in place.
                            WebView.HitTestResult result = webview.getHitTestResult();
                            Logger.d(activityName, activityName + "-BaseFragment-hit-" + result);

                            if (result != null) {
                                int type = result.getType();
                                Logger.d(activityName, activityName + "-BaseFragment-hitType-" + type);

                                if (type != WebView.HitTestResult.SRC_ANCHOR_TYPE
                                        && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                    if (type == WebView.HitTestResult.UNKNOWN_TYPE) {  //未知
                                        if (!url.equals(currentUrl)) {
                                            webview.loadUrl(url,
                                                    WebViewUtils.buildRefererHeader(webview.getUrl()));
                                            return true;
                                        }
                                        // 同一个页面 交由父类处理
                                        return super.shouldOverrideUrlLoading(webview,
                                                url);
                                    }
                                    return false;
                                }
                                // 点击的是链接或图片链接
                                if (!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                                    Intent intent = new Intent(LinkNewsDetailActivity.this, HomeServiceWebViewActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("columnName", newsTitle);
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                                return true;
                            }
                            webview.loadUrl(url, WebViewUtils.buildRefererHeader(webview.getUrl()));
                            return true;
                        } else {
                            Account account = getAccountInfo();
                            if (account != null) {
                                if (!url.contains("?")) {
                                    url += "?";
                                }
                                url = url + "&uid=" + account.getUid();
                            }
                            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                        }
                    } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                        // For a logged-out user, this starts login and sets isLoginReturn so that
                        // onResume posts user info afterwards. For a logged-in user, the
                        // phone-binding check may start, the duiba first-load check is re-armed,
                        // and user info is posted at once.
                        if (getAccountInfo() == null) { // 为未登录, 调用登录
                            isLoginReturn = true;

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginManager(LinkNewsDetailActivity.this, context, bundle);
                        } else {
                            if (getAccountInfo() != null
                                    && getAccountInfo().getuType() > 0
                                    && StringUtils.isEmpty(getAccountInfo().getMobile())
                                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                new OneKeyLoginManager(LinkNewsDetailActivity.this, context, bundle, true);
                            }
                            // 为登录状态
                            firstLoadUrl = true;
                            isLoginReturn = true;
                            postUserInfoToHtml();
                        }
                        Logger.info("shouldOverrideUrlLoading","LinkAndAd -1-: "+url);
                    } else if (url.contains("goappreciate://")) { // 打赏

                        // ClickGuard drops an appreciate request repeated too quickly. Otherwise
                        // AccountManager handles the url with this activity as the pay callback,
                        // so results come back through payCallback.
                        if (ClickGuard.isFastClick()) { // 防重复点击
                            return true;
                        }
                        new AccountManager(LinkNewsDetailActivity.this, findViewById(R.id.linkandadvdetail_ll), LinkNewsDetailActivity.this).handleAppreciate(url);

                    } else if (url.contains("jumpAPP=1")) {
                        // Any url containing jumpAPP=1 closes this screen instead of loading.
                        finish();
                    } else if (url.contains("xkyvote://optionShare?")) {
                        // Parses the text after the last '?' into key=value pairs, skipping items
                        // that do not have exactly one '='. A '%' not followed by two hex digits
                        // is first escaped to %25 so URLDecoder does not throw. Example: "50%off"
                        // becomes "50%25off" and decodes back to "50%off". Missing xky_ti,
                        // xky_url, xky_des or xky_img values become "".
                        try {
                            final String[] voteUrl = url.split("\\?");
                            if (voteUrl!=null&&voteUrl.length>=2){
                                String[] params = voteUrl[voteUrl.length - 1].split("&");
                                if (params!=null&&params.length>0){
                                    Map map = new HashMap();
                                    for (int i = 0; i < params.length; i++) {
                                        String item = params[i];
                                        if(!StringUtils.isBlank(item)){
                                            String[] keyValueSplit = item.split("=");
                                            if (keyValueSplit!=null&&keyValueSplit.length==2){
                                                keyValueSplit[1] = keyValueSplit[1].replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                                                keyValueSplit[1] = URLDecoder.decode(keyValueSplit[1], "UTF-8");
                                                map.put(keyValueSplit[0], keyValueSplit[1]);
                                            }
                                        }
                                    }
                                    if (map.size()>0){
                                        String shareTitle = StringUtils.isBlank((String)map.get("xky_ti"))?"":(String)map.get("xky_ti");
                                        String shareUrl = StringUtils.isBlank((String)map.get("xky_url"))?"":(String)map.get("xky_url");
                                        String shareDesc = StringUtils.isBlank((String)map.get("xky_des"))?"":(String)map.get("xky_des");
                                        String shareImg = StringUtils.isBlank((String)map.get("xky_img"))?"":(String)map.get("xky_img");

                                        ShareHelper.shareVoteOption(LinkNewsDetailActivity.this, shareTitle, shareUrl, shareDesc,newsId, columnId,shareImg,columnFullName);

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Urls matching none of the branches above are consumed without loading
                    // anything.
                    return true;
                }
            });
            // The WebView lives in mLayoutNewDetal. onDestroy passes this same container to
            // onDestroyWebViewX5.
            mLayoutNewDetal.addView(webView);
            commentNumTV.setTextColor(dialogColor);
            praiseNumTV.setTextColor(dialogColor);

            // The comment and share buttons get a dialogColor-tinted copy of their normal icon, so
            // the bottom bar follows the theme color.
            Bitmap bitmap4 = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources()
                    .getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal)), dialogColor);
            BitmapDrawable bd4 = new BitmapDrawable(bitmap4);
            commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(context, getResources()
                    .getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), bd4, bd4, bd4));


            Bitmap bitmap3 = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources()
                    .getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)), dialogColor);

            BitmapDrawable bd3 = new BitmapDrawable(bitmap3);

            shareBtn.setBackgroundDrawable(
                    BitmapUtils.createSelector(context, getResources()
                            .getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), bd3, bd3, bd3));

        }

        /**
         * Shows the spinner until onProgressChanged reaches 100, fills the initial counts from the
         * extras, and then starts loading.
         */
        @Override
        protected void initData() {
            setLoading(true);
            if (isPraised) {
                praiseNumTV.setText(praiseCount + 1 + "");
            } else {
                praiseNumTV.setText(praiseCount + "");
            }

            // commitJifenUserBehavior is skipped when newsId is not numeric. markReadStatus below
            // parses newsId without a guard.
            if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                try {
                    commitJifenUserBehavior(Integer.parseInt(newsId));
                } catch (Exception ex) {
                }
            }
            markReadStatus(Integer.parseInt(newsId));
            loadData();

            // The comment count from the extras is written only when positive. Otherwise the text
            // keeps its layout default until getArticleStatCount runs.
            if (commentCount > 0) {
                commentNumTV.setText(commentCount + "");
            }

        } // 初始化基础数据

        @Override
        protected String getTitleText() {
            return null;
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
        protected int getLegacyLayoutId() {
            return R.layout.activity_ad_older;
        }

        @Override
        protected int getContentLayoutId() {
            return R.layout.activity_ad;
        }

        @Override
        protected boolean isEnterAnimationEnabled() {
            return true;
        }

        @Override
        protected boolean isExitAnimationEnabled() {
            return true;
        }

        @Override
        protected boolean isToolbarEnabled() {
            return false;
        }

        /**
         * Only the first call creates the presenter and, for non-vote pages, requests the stat
         * counts and article flags. Every call, including a retry from the error layout, syncs
         * cookies and reloads newsUrl. When the user is logged out, the page's userLogout function
         * is called with the escaped result of Account.userLogout for the cached user id. Called
         * on the UI thread, runOnUiThread runs this immediately.
         */
        public void loadData() {
            if (newsPresenter == null) {
                newsPresenter = new NewsDetailPresenter();
                newsPresenter.attachView(this);
                if (!isVote) {
                    newsPresenter.loadArticleStatCount(newsId);
                    newsPresenter.loadArticle(Integer.valueOf(newsId), columnId);
                }
            }
            WebViewUtils.syncNacCookies(newsUrl, webView, null);
            webView.loadUrl(newsUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
            if (getAccountInfo() == null || !readApp.isLogins) { // 如果没有登录的话更新html
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoginReturn = false;
                        String uid = mCache.getAsString("user_id");
                        webView.loadUrl("javascript: userLogout('" + escapeJsString(Account.userLogout(uid)) + "')",
                                WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                });
            }
        }

        /**
         * ****************************生命周期start***************************************
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Each new instance replaces the static reference, so finishLinkAdvActivity always
            // targets the latest screen.
            activityRef = new WeakReference<>(LinkNewsDetailActivity.this);

        }

        @Override
        protected void onResume() {
            super.onResume();

            // The flag is consumed once, so returning from login sends user info to the page a
            // single time.
            if (isLoginReturn) {
                postUserInfoToHtml();
                isLoginReturn = false;
            }

            webView.onResume();
            webView.resumeTimers();
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Reports the reading progress every time the screen leaves the foreground, not only
            // on exit.
            StatisticsManager.getInstance().reportReadProgress(columnId + "",
                    (columnBean != null ? columnBean.getColumnId()+"" :"")
                    ,(columnBean != null ? columnBean.getColumnName()+"" :"")
                    ,newsTitle,newsUrl,scrollProgress);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
        }

        @Override
        protected void onDestroy() {
            // The WebView is torn down before super.onDestroy. Analytics, the EventBus unregister
            // and the service stop follow.
            onDestroyWebViewX5(mLayoutNewDetal, webView);
            super.onDestroy();
            commitDataShowAnalysis(columnFullName, columnId + "", newsId + "", true, newsTitle, 12);
            // 全埋点
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (analyticsPresenter == null) {
                    analyticsPresenter = new ClientInfoUploader();
                }
                // Both timestamps are in seconds, so the duration is a whole number of seconds.
                // Example: start 1000 and end 1060 give "60". The JSON is built by string
                // concatenation with newsId inside quotes.
                long viewEndTime = System.currentTimeMillis() / 1000;
                analyticsPresenter.upload("news_page_view", "{\"news_id\":" + "\"" + newsId + "\"" + ",\"news_view_start\":" + "\"" + viewStartTime + "\"" + ",\"news_view_duration_end\":" + "\"" + viewEndTime + "\"" + ",\"news_view_duration\":" + "\"" + (viewEndTime - viewStartTime) + "\"" + "}");
            }
            commitDataBackAnalysis(columnFullName, newsId + "");
            // Pairs with the register call in initViews and the stopService call pairs with its
            // startService, so both are released here.
            EventBus.getDefault().unregister(this);
            stopService(new Intent(this, LinkAndAdvDetailService.class));
        }


        @OnClick({R.id.layout_error, R.id.img_btn_commont_viewer, R.id.img_btn_comment_publish, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_detail_share, R.id.iv_left, R.id.img_close, R.id.lldetail_back})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_btn_commont_viewer:
                    if (ClickGuard.isFastClick()) { // 防重复点击
                        return;
                    }
                    gotoCommentActivity(false);
                    break;

                case R.id.img_btn_comment_publish:
                    if (ClickGuard.isFastClick()) { // 防重复点击
                        return;
                    }
                    gotoCommentActivity(true);
                    break;
                case R.id.img_btn_detail_collect:
                    if (ClickGuard.isFastClick()) { // 防重复点击
                        return;
                    }
                    collectOperator(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (ClickGuard.isFastClick()) { // 防重复点击
                        return;
                    }
                    collectOperator(false);
                    break;
                case R.id.img_detail_praise:
                    if (ClickGuard.isFastClick()) { // 防重复点击
                        return;
                    }
                    if (!isPraised) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickGuard.isFastClick()) { // 防重复点击
                        return;
                    }
                    priseOperator(false);
                    break;
                case R.id.img_btn_detail_share:
                    if (ClickGuard.isFastClick()) { // 防重复点击
                        return;
                    }
                    shareShow();
                    break;

                case R.id.lldetail_back:
                    if (ClickGuard.isFastClick()) { /* 防重复点击 */
                        return;
                    }
                    if (fromGeTui) {
                        fromGetuiFinish();
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }

                    break;
                case R.id.iv_left:
                    if (fromGeTui) {
                        fromGetuiFinish();
                    } else {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }

                    break;
                case R.id.img_close:
                    finish();
                    break;

                case R.id.layout_error:// 错误处理界面
                    if (ClickGuard.isFastClick()) {// 防重复点击
                        return;
                    }
                    loadError = false;
                    pageLoaded = false;
                    setLoading(true);
                    errorShown = false;
                    layoutError.setVisibility(View.GONE);
                    loadData();
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back is handled in priority order. First it leaves fullscreen video and reloads the
            // page; then it applies fromGeTui; then it steps back through WebView history. Only
            // when none of these apply does the default handling run.
            if (keyCode == KeyEvent.KEYCODE_BACK && inFullScreen && customView != null) {
                webView.getWebChromeClient().onHideCustomView();
                webView.reload();
                return true;
            } else if (fromGeTui && keyCode == KeyEvent.KEYCODE_BACK) { // 是否是返回键
                fromGetuiFinish();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);

        }

        @Override
        public void onBackPressed() {
            // The default back handling runs first. Then finish, or fromGetuiFinish when fromGeTui
            // is set, is called explicitly.
            super.onBackPressed();
            if (fromGeTui) {
                fromGetuiFinish();
            } else {
                finish();
            }

        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        /*****************************生命周期end******************************************/

        public void setLoading(int loadPercent) {
            // Runs only when the top toolbar is off. At 10% progress or more the status bar turns
            // white; below that it is reset.
            if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                if (loadPercent >= 10) {
                    StatusBarUtils.setStatusBarColorRes(this, R.color.white);
                } else {
                    StatusBarUtils.resetStatusBar(this);
                }
            }

        }

        @Override
        public void setLoading(boolean isLoading) {
            // The indicator is recolored with dialogColor on every call, so it follows the current
            // theme color.
            nfProgressBar.setIndicatorColor(dialogColor);
            nfProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }

        @Override
        public void refreshView(Object object) {

        }

        @Override
        public void showContentLayout(boolean isShow) {
            mLayoutNewDetal.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        public void onItemClick(View view) {

        }

        /**
         * Hides both the WebView and its container. onPageFinished must show both again, which it
         * does when pageLoaded is true. In a gray theme, the error image is desaturated with a
         * zero-saturation color matrix.
         */
        public void showError() {
            errorShown = true;
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                errorIv.setColorFilter(filter);
            }
            webView.setVisibility(View.GONE);
            mLayoutNewDetal.setVisibility(View.GONE);
        }

        @Override
        public void showError(boolean isShow, Throwable e) {
            layoutError.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        /**
         * Same pattern as showPriseBtn: exactly one of the collect and cancel buttons is visible,
         * and the cancel background is re-tinted.
         */
        public void showCollectBtn(boolean isShow) {
            collectBtn.setVisibility(isShow ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);

            Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources()
                    .getDrawable(R.drawable.ic_img_detail_bottom_collect_press)), dialogColor);
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            collectCancleBtn.setBackgroundDrawable(bd);
        }


        @Override
        public void showToast(String info) {
            ToastUtils.show(info);
        }


        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (webView != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                firstLoadUrl = false;
                Logger.info("onTouch","isFirstLoadUrl: "+firstLoadUrl);
            }
            return false;
        }

        public void payCallback(boolean isSucc, String payResult) {
            Logger.info("newsdetail onWxPayResult:", payResult);
            // The pay result is escaped before going into the page's appreciateResult call, so
            // quotes or line breaks in it cannot end the JavaScript string early.
            if (webView != null) {
                webView.loadUrl("javascript: appreciateResult('" + escapeJsString(payResult) + "')",
                        WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        }

        private static String escapeJsString(String value) {
            String text = String.valueOf(value);
            StringBuilder sb = new StringBuilder(text.length() + 16);
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                switch (c) {
                    case '\\': sb.append("\\\\"); break;
                    case '\'': sb.append("\\'"); break;
                    case '"': sb.append("\\\""); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '<': sb.append("\\u003c"); break;
                    case '>': sb.append("\\u003e"); break;
                    case '\u2028': sb.append("\\u2028"); break;
                    case '\u2029': sb.append("\\u2029"); break;
                    default: sb.append(c); break;
                }
            }
            return sb.toString();
        }

        /**
         * Clears isLoginReturn first, so a pending resume does not repeat the call. Only a
         * logged-in user's info is passed to WxAuthHelper together with the WebView.
         */
        private void postUserInfoToHtml() {
            isLoginReturn = false;
            if (readApp.isLogins) {
                WxAuthHelper wxAuthHelper = WxAuthHelper.getInstance();
                wxAuthHelper.authorizeWechat(this, null, webView, null);
            }
        }

        /**
         * This is a sticky subscription on the main thread, so an event posted before registration
         * is still delivered. After reloading currentUrl, the sticky event is removed so it is not
         * delivered again.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void refreshLoginInfo(CommonParams.MallLoginEvent messageD) {
            Logger.d(activityName, activityName + "-refreshLoginInfo-0:" + messageD.text);
            if (webView != null) {
                webView.loadUrl(currentUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
                EventBus.getDefault().removeStickyEvent(messageD);
            }
        }

        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(NewsImageGroup newsImageGroup) {
            // A NewsImageGroup event only triggers the phone-binding flow, under the same
            // condition used by gotoCommentActivity.
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(this, context, bundle, true);
            }

        }


        @Override
        public void setContentView(int layoutResID) {
            // The theme is set before super.setContentView, so the layout is inflated with
            // EdgeEffectTheme.
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);


        }


    }


}
