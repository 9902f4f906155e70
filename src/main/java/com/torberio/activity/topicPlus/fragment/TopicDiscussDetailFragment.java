/*
 * Shows one topic discussion post and its comments. A list header holds the author, the text, the
 * pictures or video cover and a praise button, and the list rows are hot and normal comments.
 * handleArguments works out which discussion to show, initViews builds the header and the list,
 * and initPresenters wires the listeners and, when the parent fragment counts this one as
 * selected, calls refreshData. refreshData requests the post detail, the hot comments and the
 * first page of normal comments all at once. The detail arrives in setTopicDiscussContent, which
 * fills the header and reveals the list, while the hotLoaded and normalLoaded flags make whichever
 * comment response arrives second merge both lists into the shown list. EventBus comment events
 * reload the comments, and inside a scrolling home screen a touch listener slides the outer bars
 * through animateToolbarOffset.
 */
package com.torberio.activity.topicPlus.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.base.CommentBaseFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.comment.bean.CommentDeleteMsg;
import com.torberio.activity.comment.bean.CommentMsg;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.comment.view.CommentListView;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.ImageResizer;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoBean;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoListener;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoLoader;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.ReportActivity;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.comment.presenter.CommentListPresenter;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.provider.NewsCommentPraiseDao;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.upload.TopicDetailPresenter;
import com.torberio.activity.upload.TopicFollowPresenter;
import com.torberio.activity.topic.callback.TopicDiscussContentView;
import com.torberio.activity.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.torberio.activity.topicPlus.adapter.TopicDetailDiscussAdapter;
import com.torberio.activity.topicPlus.bean.TopicDiscussContentResponse;
import com.torberio.activity.topicPlus.bean.TopicDiscussContentResponse.AttUrlsEntity.PicsEntity;
import com.torberio.activity.topicPlus.bean.TopicImageBean;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.DividerItemDecoration;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.MyRecycelView;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.timer.MonitorTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All presenter results and adapter clicks come back to this one object through the implemented
 * interfaces: detail content, hot and normal comment pages, paging state, image info, row taps and
 * row deletes.
 */
public class TopicDiscussDetailFragment extends CommentBaseFragment implements TopicDiscussContentView, DetailTopicDiscussCommentListAdapter.OnItemClickListener,
        CommentListView, OssImageInfoListener, DetailTopicDiscussCommentListAdapter.OnCommentDeleteListener {
    /**
     * Created in initPresenters, together with the other presenters, and null before that.
     * requestHotComments and requestNormalComments therefore only work once initViews has run.
     */
    private CommentListPresenter commentListPresenter = null;
    private TopicDetailPresenter discussPresenter;
    private NewsCommentPraiseDao praiseProvider;

    /**
     * The application context cast to ThemeData. initViews copies the configured theme color into
     * it, and later code reads placeholderImg and themeGray (gray mode when 1) from it.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * The player currently attached to playerLayout, or null. releasePlayer destroys it and clears
     * this field.
     */
    private AliyunVodPlayerView playerView;
    /**
     * Holds the player while it sits in the full-screen video_layout, so that a return to portrait
     * in onConfigurationChanged can put it back into playerLayout.
     */
    private AliyunVodPlayerView savedPlayerView;
    ImageView greatImageView, cancelImageView;
    /**
     * When true, handleArguments takes the ids from the column keyword, and both the back bar and
     * the app bar stay hidden.
     */
    boolean isFromHome;
    private boolean isCreationArticle;
    /**
     * Only read from the arguments when isFromHome is true. It is passed to the comment dialog and
     * to the report screen, and null there becomes column id "0" for reports.
     */
    Column discussColumn;

    /**
     * Inflated once by initHeaderViews and added as the list's only header. All the post views
     * below are looked up inside it.
     */
    private View headerView;

    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @BindView(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;
    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_list)
    ListView lvTopicDiscussContent;
    @BindView(R.id.ll_topic_detail_bottom)
    LinearLayout ll_topic_detail_bottom;
    private FooterView footerView;

    @BindView(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;
    @BindView(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;
    @BindView(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;
    @BindView(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @BindView(R.id.img_topic_discuss_detail_top_img_bg)
    ImageView imgTopicDiscussDetailTopImgBg;
    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;

    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    /**
     * Null until setTopicDiscussContent runs. shareDiscuss and onDestroy check for null, while the
     * praise and picture click handlers are only installed after it has been set.
     */
    private TopicDiscussContentResponse discussContent;
    private TopicDetailDiscussAdapter imageAdapter;
    private DetailTopicDiscussCommentListAdapter commentAdapter;

    private Drawable placeholderDrawable;

    /**
     * Used only to build the share URL. When a home column has no usable keyword it is set to
     * null, and the URL then contains the text "null".
     */
    private String topicId;
    /**
     * The id sent to every detail and comment request. It is also the praise target and the id
     * posted in onDestroy.
     */
    private int discussId;
    /** 进入页面的时间（秒），用于统计停留时长 */
    private long articleId;
    /**
     * Filled from the detail response, and praiseCount is also taken from a successful praise
     * reply. Both are posted with discussId in onDestroy when isPraised is set.
     */
    private int praiseCount, commentCount;

    /**
     * The list the adapter shows. mergeComments replaces it with a new list on every merge, while
     * a load-more page is appended to it in place.
     */
    private ArrayList<NewsComment.ListEntity> commentData = new ArrayList<NewsComment.ListEntity>();
    /**
     * The hot and normal pages received since the last reset. Normal pages accumulate across
     * load-more calls, so a later merge still contains every page loaded so far.
     */
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<NewsComment.ListEntity>();
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<NewsComment.ListEntity>();
    /**
     * Set by the hot and normal result callbacks and cleared by mergeComments, refreshCommentList
     * and the refresh listener. Whichever response finds the other flag already set performs the
     * merge.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;
    /**
     * Set from setHasMoretData. When false, onLoadMore only finishes the load-more spinner and
     * sends no request.
     */
    private boolean hasMore = false;
    /**
     * Paging cursor for normal comments. "0" means start from the first page, and setHasMoretData
     * replaces it only with a non-blank id other than "0".
     */
    private String lastFileId = "0";
    /**
     * isRefresh makes the next results clear the old lists first. isLoadMore makes a normal page
     * be appended straight to the adapter instead of waiting for a merge.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Makes the first results clear the lists just as a refresh does. mergeComments turns it off.
     */
    private boolean isFirstLoad = true;
    /**
     * The number of leading rows flagged as hot. It starts at 3 for the adapter's constructor and
     * is reset on every merge.
     */
    private int hotCount = 3;
    /**
     * Offset sent with the cursor. setHasMoretData sets it to the server count, or to the number
     * of normal comments held when the count is 0 or less.
     */
    private int offset = 0;
    /**
     * Source type for all comment requests. handleArguments also writes it into the arguments,
     * except on the user-article path, which writes 13 instead.
     */
    private int sourceType = 5;

    private int tempPageIndex = 0;
    private int tempCount = 0;
    private String topicTitle;
    private String topicImgUrl;
    private String newsTitle,columnFullName;

    /**
     * When true, onDestroy posts the id and the praise and comment counts on EventBus. A praise
     * reply with a positive count sets it, and so does a successful comment submission.
     */
    private boolean isPraised = false;
    /**
     * Defaults to true when the argument is absent. It picks the toolbar styling in
     * setTopicDiscussContent.
     */
    private boolean isFromTopicDetail = false;

    @BindView(R.id.left_layout)
    RelativeLayout left_layout;
    @BindView(R.id.left_back)
    ImageView left_back;

    /**
     * Written by the list's scroll listener. onUserVisible reads it to decide whether to shift the
     * list by the toolbar height.
     */
    boolean isAtTop = true;
    /**
     * Taken from the "isHomeScroll" argument. Only then do initViews and onUserVisible apply the
     * padding, the touch handling and the scroll adjustment for the outer bars.
     */
    boolean isHomeScroll;

    /**
     * animateToolbarOffset cancels any of these animators that are still running before it starts
     * new ones, so each new slide begins from the current translation.
     */
    ValueAnimator scrollAnimator;
    LinearLayout topBarLayout;
    LinearLayout bottomLayout;
    View appBarView;
    int scrollPosition = 0;
    Toolbar toolbar;
    ObjectAnimator toolbarAnimator = null;
    View statusBarMask;
    View bottomBarView;
    ObjectAnimator bottomAnimator = null;
    /**
     * lastTouchY and touchOffsetY are written or declared, but the threshold check in the touch
     * listener uses only touchMoveY and lastScrollY.
     */
    private float touchOffsetY = 0.0f;
    private float lastTouchY = 0.0f;
    /**
     * Pixel positions from MotionEvent.getY. lastScrollY holds the previous sample, so the
     * 20-pixel threshold compares neighbouring events, not the distance from the first touch.
     */
    int touchDownY;
    int touchMoveY;
    int lastScrollY = 0;
    int pendingScrollY = 0;

    /**
     * Copied from app.staBarHeight in initViews. setTopicDiscussContent uses it as the toolbar's
     * top padding and as part of its top margin.
     */
    private int statusBarHeight;

    TextView nameView, dateView;
    ImageView videoCoverView;
    ImageView onePicView;
    MyRecycelView imageRecyclerView;
    RatioFrameLayout bigImageLayout;
    LinearLayout videoPlayerLayout;
    RelativeLayout smallPlayerLayout, playerLayout, videoTopLayout;
    ImageButton stopPlayButton;
    LinearLayout itemLayout;
    TypefaceTextViewInCircle contentView;
    WebView contentWebView;
    CircleImageView avatarView;
    LinearLayout greatLayout, noCommentLayout;
    TextView reportView, videoTitleView;
    TypefaceTextViewInCircle greatCountView, dianzanView;
    SeekBar progressBar;

    @BindView(R.id.video_layout)
    RelativeLayout video_layout;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    /**
     * The image handed to the share dialog. It stays empty until a detail response sets it.
     */
    String imgUrl = "";


    @Override
    protected int getLayoutId() { return R.layout.activity_topic_discuss_detail; }

    /**
     * A public no-argument constructor lets the framework recreate the fragment. A fragment built
     * this way has no outer toolbar or bars, so animateToolbarOffset returns at once.
     */
    public TopicDiscussDetailFragment() {
    }

    /**
     * Stores the host screen's bars only when toolbar is non-null; otherwise every bar field stays
     * null. position is kept as scrollPosition, and the toolbar-header behaviour needs it to be 0.
     */
    public TopicDiscussDetailFragment(Toolbar toolbar, LinearLayout bottomLayout, View appbar, LinearLayout topBarLayout, View bottom, int position, View statusBarMask) {
        if (toolbar != null) {
            this.topBarLayout = topBarLayout;
            this.bottomLayout = bottomLayout;
            this.appBarView = appbar;
            this.toolbar = toolbar;
            this.bottomBarView = bottom;
            this.scrollPosition = position;
            this.statusBarMask = statusBarMask;
        }
    }

    @Override
    protected void parseArguments(Bundle arguments) {

    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // The bundle is kept and then modified below, so the extra keys written here are visible
        // to anything that later reads this.arguments.
        this.arguments = arguments;
        isHomeScroll = arguments.getBoolean("isHomeScroll", false);
        isCreationArticle = arguments.getBoolean("isCreationArticle", false);
        // Missing "isHome" reads as false.
        if (arguments.getBoolean("isHome")) {
            isFromHome = true;
        } else {
            isFromHome = false;
        }
        // A missing "topicTitle" falls back to a fixed default title, which is also used as the
        // dialog title and the share title fallback.
        this.topicTitle = arguments.getString("topicTitle", "话题");
        this.topicId = arguments.getString("topicID");
        this.discussId = arguments.getInt("discussID");

        // For home columns the ids come from the column keyword as JSON. For example,
        // {"discussID":"42","topicDetailID":"7"} gives discussId 42 and topicId "7". A null column
        // or an empty keyword gives discussId 0 and a null topicId.
        if (isFromHome) {
            discussColumn = (Column) arguments.getSerializable("column");
            if (discussColumn == null) {
                discussId = 0;
                topicId = null;
            } else {
                String keyword = discussColumn.keyword;

                if (!StringUtils.isEmpty(keyword)) {
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(keyword);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    discussId = Integer.parseInt(jsonObj.optString("discussID"));
                    topicId = jsonObj.optString("topicDetailID");
                } else {
                    discussId = 0;
                    topicId = null;
                }
            }
        }
        // A user article is tagged with source type 13 and article type 25, and its newsid comes
        // from "articleID" (default 0). Otherwise the tags are sourceType (5) and 103, and the
        // newsid is discussId.
        if (arguments.getBoolean("fromUserArticle")) {
            arguments.putInt("sourceType", 13);
            arguments.putInt("articleType", 25);
            int userArticleId = arguments.getInt("articleID", 0);
            arguments.putInt("newsid", userArticleId);
        } else {
            arguments.putInt("sourceType", sourceType);
            arguments.putInt("articleType", 103);
            arguments.putInt("newsid", discussId);
        }
        // The topic title is always written back under "topic", whichever path ran above.
        arguments.putString("topic", topicTitle);
        // A missing "newsTitle" falls back to the topic title. setTopicDiscussContent later
        // overwrites it with the post title.
        this.newsTitle = arguments.getString("newsTitle") == null ? this.topicTitle : arguments.getString("newsTitle");
        this.columnFullName = arguments.getString("columnFullName", "");
        isFromTopicDetail = arguments.getBoolean("isFromTopicDetail", true);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initViews() {
        articleId = System.currentTimeMillis()/1000;
        // Makes the status bar transparent and lays the content out behind it. statusBarHeight is
        // then used as padding, so nothing is drawn under the bar.
        if (DeviceUtils.canSetStatusBarColor()) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        statusBarHeight = app.staBarHeight;

        // EventBus throws if the same subscriber registers twice, so the check lets initViews run
        // again without failing. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Copies the configured theme color into themeData only when the config has one, so a
        // missing color keeps the old value.
        if (ReaderApplication.getInstace().configresponse.theme.themeColor != null) {
            this.themeData.themeColor = app.configresponse.theme.themeColor;
        }
        // A cached placeholder bitmap is used only when themeData names a placeholder image and
        // the cached file exists. Otherwise the bundled holder_21 drawable is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)
                && new File(AppPaths.imageCacheDir + "/" + "bitmap_md21.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageCacheDir + "/" + "bitmap_md21.png"));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_21);
        }

        // From home no back bar is shown. Otherwise the configuration picks either the left_layout
        // back button, which calls onBackPressed, or the ll_topic_detail_back bar, which finishes
        // the activity.
        if (isFromHome) {
            llTopicDetailBack.setVisibility(View.GONE);
        } else {
            if (app.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                llTopicDetailBack.setVisibility(View.GONE);
                left_layout.setVisibility(View.VISIBLE);
                left_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = TopicDiscussDetailFragment.this.activity;
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                });
            } else {
                llTopicDetailBack.setVisibility(View.VISIBLE);
                left_layout.setVisibility(View.GONE);
            }
        }
        // The app bar and the list stay hidden and the loading indicator shows until
        // setTopicDiscussContent reveals them.
        appbarLayoutTopic.setVisibility(View.GONE);
        avloadingprogressbar.setIndicatorColor(this.dialogColor);
        avloadingprogressbar.setVisibility(View.VISIBLE);
        lvTopicDiscussContent.setVisibility(View.GONE);
        // The header has to exist before initPresenters sets the adapter, because the header is
        // added to the list before the adapter.
        initHeaderViews();

        // INVISIBLE rather than GONE keeps the input's space in the bottom bar when comments are
        // closed.
        if (!isCommentClosed()) {
            edtTopicDiscussInputComment.setVisibility(View.VISIBLE);
        } else {
            edtTopicDiscussInputComment.setVisibility(View.INVISIBLE);
        }
        // Dark mode recolors the input's background in place, which needs that background to be a
        // GradientDrawable.
        if (app.isDarkMode) {
            GradientDrawable gradientDrawable = (GradientDrawable) edtTopicDiscussInputComment.getBackground();
            gradientDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        edtTopicInputTopic.setVisibility(View.GONE);
        initFooter();
        initPresenters();
        // The top padding leaves room for the outer toolbar: 86dp plus the status bar when the
        // toolbar header is shown on the first position, and 46dp plus the status bar otherwise.
        if (isHomeScroll) {
            ConfigBean configBean = app.configBean;
            if (configBean.FenceSetting.isScroll) {
                if (toolbar != null
                        && scrollPosition == 0
                        && configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    lvTopicDiscussContent.setPadding(0, DensityUtils.dpToPx(context, 86) + app.staBarHeight, 0, 0);

                    // Follows vertical finger movement so the outer bars hide when the finger
                    // moves up and come back when it moves down.
                    lvTopicDiscussContent.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            float touchY = event.getY();
                            float toolbarOffsetY = toolbar.getTranslationY();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    touchDownY = (int) event.getY();
                                    lastTouchY = touchDownY;
                                    lastScrollY = touchDownY;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    touchMoveY = (int) event.getY();
                                    // Only steps of more than 20 pixels between samples count. For
                                    // example, a move from 500 to 470 calls
                                    // animateToolbarOffset(0, 470, 500), whose offset of -30 hides
                                    // the bars; a move from 500 to 490 does nothing.
                                    if (Math.abs(touchMoveY - lastScrollY) > 20) {
                                        animateToolbarOffset(0,touchMoveY,lastScrollY);
                                    }
                                    lastTouchY = touchY;
                                    lastScrollY = touchMoveY;
                                    break;
                                default:
                                    break;
                            }
                            // Returning false leaves the event to the ListView, so scrolling
                            // carries on normally.
                            return false;
                        }
                    });
                } else {
                    lvTopicDiscussContent.setPadding(0, DensityUtils.dpToPx(context, 46) + app.staBarHeight, 0, 0);
                }
            }
        }
        // Both callbacks write isAtTop, and the last one to run decides its value for
        // onUserVisible.
        lvTopicDiscussContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops on the first row, the list counts as at the top only if
                // that row's top edge is exactly at 0.
                if (scrollState==SCROLL_STATE_IDLE && lvTopicDiscussContent.getFirstVisiblePosition()==0) {
                    View view1 = lvTopicDiscussContent.getChildAt(0);
                    if (view1 != null && view1.getTop() == 0) {
                        isAtTop = true;
                    } else {
                        isAtTop = false;
                        String info = (view1.getTop()) + "===============>" + isAtTop;
                    }
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The top counts as reached only when the estimated offset equals 40dp plus the
                // home toolbar height plus the status bar, with both taken as absolute values.
                int currentScrollY = getListScrollOffset();
                int topContentH = DensityUtils.dpToPx(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight;

                if (firstVisibleItem == 0 && Math.abs(topContentH) == Math.abs(currentScrollY)) {
                    isAtTop = true;
                } else {
                    isAtTop = false;
                }
            }
        });

    }

    /**
     * Builds the shown list: the first hotCount hot comments, each flagged as hot, followed by
     * every normal comment held. For example 5 hot and 20 normal with hotCount 3 give 23 rows, the
     * first 3 flagged. hotCount becomes the smaller of 3 and the hot list size, and 0 when none
     * arrive. Both flags are cleared, so the next merge waits for a
     * new pair of responses.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> listEntity,
                                                            ArrayList<NewsComment.ListEntity> listEntity2) {
        Logger.d(logTag, logTag + "AAA" + "-getCommentData-" + 0 + "-" + commentData.size());
        normalLoaded = false;
        hotLoaded = false;
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        ArrayList<NewsComment.ListEntity> el = new ArrayList<NewsComment.ListEntity>();
        if (listEntity != null && listEntity.size() > 0) {
            hotCount = Math.min(3, listEntity.size());
            for (int i = 0; i < hotCount; i++) {
                listEntity.get(i).setIsHotComment(true);
                el.add(listEntity.get(i));
            }
        } else {
            hotCount = 0;
        }
        if (listEntity2 != null && listEntity2.size() > 0) {
            el.addAll(listEntity2);
        }
        return el;
    }

    /**
     * Hot comments have no paging: each call asks for the whole hot list of this discussion.
     */
    private void requestHotComments() {
        commentListPresenter.loadHotComments(String.valueOf(discussId), sourceType);
    }

    /**
     * Sends the cursor and offset that setHasMoretData stored. refreshData and the comment events
     * reset them to "0" and 0 first, so a reload starts at the first page.
     */
    private void requestNormalComments() {
        commentListPresenter.loadComments(String.valueOf(discussId), sourceType, lastFileId, offset, 0, false, null);
    }

    /**
     * Does nothing unless the post has exactly one picture with a non-empty URL. The loader's
     * result comes back through getOssImageInfo.
     */
    private void loadSinglePicInfo() {
        if (discussContent.getAttUrls() == null || discussContent.getAttUrls().getPics() == null) {
            return;
        }

        List<PicsEntity> list = discussContent.getAttUrls().getPics();
        if (list != null && list.size() > 0) {
            String url = list.get(0).getUrl();
            if (discussContent.getAttUrls().getPics().size() == 1 && !StringUtils.isEmpty(url))
                new OssImageInfoLoader(this).load(url);
        }
    }

    // Fits a single picture's display size to its height/width ratio
    private TopicImageBean calcTopicImageSize(Context context, float maxWidth1, float maxWidth2) {
        // The display width is the screen width minus 154dp, and the base size is 72% of that
        // width minus 12. At 1080 pixels and 3 pixels per dp that gives 618, then 606, then
        // 436.32.
        int queryLayoutW = DensityUtils.dpToPx(context, 154);
        int queryLayoutWidth = app.screenWidth - queryLayoutW;
        int queryLayoutWMax = queryLayoutWidth - 12;

        float ciclePicWidth = (float) (queryLayoutWMax * 0.72);
        float imageHeight;
        TopicImageBean topicImageSize = new TopicImageBean();
        // At the call sites the first argument is the image height and the second is the width, so
        // temp is width over height.
        float temp = maxWidth2 / maxWidth1;

        // A negative ratio gets a third of the base size as width and the full base size as
        // height.
        if (temp < 0) {
            topicImageSize.setImageWidth(ciclePicWidth / 3);
            topicImageSize.setImageHeight(ciclePicWidth);
            return topicImageSize;
        } else if (0 <= temp && temp <= 1) {
            topicImageSize.setImageWidth(ciclePicWidth * temp);
            topicImageSize.setImageHeight(ciclePicWidth);
            return topicImageSize;
        } else if (1 <= temp && temp <= 3) {
            topicImageSize.setImageWidth(ciclePicWidth);
            topicImageSize.setImageHeight(ciclePicWidth / temp);
            return topicImageSize;
        } else if (3 < temp) {
            topicImageSize.setImageWidth(queryLayoutWidth);
            imageHeight = queryLayoutWMax / 3;
            topicImageSize.setImageHeight(imageHeight);
            return topicImageSize;
        }
        // A NaN ratio, from a 0 by 0 image, matches no branch, so the bean comes back with
        // whatever values TopicImageBean starts with.
        return topicImageSize;
    }


    /**
     * Adds the image-info query to an image URL. The response is JSON with the image's width and
     * height.
     */
    private String buildOssInfoUrl(String url) {
        return url + "?x-oss-process=image/info";
    }


    /**
     * The answer arrives in setTopicDiscussContent.
     */
    private void requestDiscussDetail() {
        discussPresenter.loadDiscussContent(String.valueOf(discussId));
    }

    /**
     * Builds the post header once per view creation and keeps references to its views for
     * setTopicDiscussContent, initPraiseView and the player methods.
     */
    private void initHeaderViews() {
        // Inflating with the list as parent but without attaching gives the header list layout
        // params. addHeaderView then adds it, before the adapter is set in initPresenters.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_topic_discuss_detail_top, lvTopicDiscussContent, false);
        noCommentLayout = (LinearLayout) headerView.findViewById(R.id.ll_not_comment);
        reportView = (TextView) headerView.findViewById(R.id.text_newcomment_report);
        avatarView = (CircleImageView) headerView.findViewById(R.id.img_topic_discuss_face);
        nameView = (TextView) headerView.findViewById(R.id.tv_topic_discuss_name);
        dateView = (TextView) headerView.findViewById(R.id.tv_topic_discuss_date);
        itemLayout = (LinearLayout) headerView.findViewById(R.id.ll_topic_discuss_item);
        contentView = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_topic_discuss_content);
        contentWebView = (WebView) headerView.findViewById(R.id.ttopic_discuss_content_webview);
        onePicView = (ImageView) headerView.findViewById(R.id.img_topic_discuss_one_pic);
        imageRecyclerView = (MyRecycelView) headerView.findViewById(R.id.rv_topic_discuss_image);
        greatCountView = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_topic_discuss_great_count);
        dianzanView = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_topic_discuss_dianzan_1);
        greatImageView = (ImageView) headerView.findViewById(R.id.img_topic_discuss_great_image);
        cancelImageView = (ImageView) headerView.findViewById(R.id.img_topic_discuss_cancel_image);
        greatLayout = (LinearLayout) headerView.findViewById(R.id.ll_topic_discuss_great);
        videoCoverView = (ImageView) headerView.findViewById(R.id.img_news_item_big_riv_image);
        bigImageLayout = (RatioFrameLayout) headerView.findViewById(R.id.rfl_news_item_big_image);
        videoPlayerLayout = (LinearLayout) headerView.findViewById(R.id.ll_videoplayer);
        smallPlayerLayout = (RelativeLayout) headerView.findViewById(R.id.small_player_layout);
        playerLayout = (RelativeLayout) headerView.findViewById(R.id.player_layout);
        videoTopLayout = (RelativeLayout) headerView.findViewById(R.id.video_top_layout);
        stopPlayButton = (ImageButton) headerView.findViewById(R.id.controller_stop_play2);
        videoTitleView = (TextView) headerView.findViewById(R.id.videoplayer_title);
        progressBar = (SeekBar) headerView.findViewById(R.id.bottom_progress_bar2);

        lvTopicDiscussContent.addHeaderView(headerView);

        // A rounded praise pill with a 20dp radius and a 1dp stroke. Its fill color follows dark
        // mode.
        greatLayout.setBackground(DrawableUtils.createRoundRectDrawable(DensityUtils.dpToPx(context, 20), app.isDarkMode ? getResources().getColor(R.color.gray_f6f6f6_dark) : Color.parseColor("#F6F6F6"), false, (DensityUtils.dpToPx(context, 1))));
    }

    /**
     * Called from setTopicDiscussContent after discussContent has been set, because every step
     * here reads it.
     */
    private void initPraiseView() {
        int praiseCount = 0;
        praiseProvider = new NewsCommentPraiseDao(context);
        // The locally stored praise count for this discussion decides the icon. A value above 0
        // shows the filled icon, which also blocks further praise.
        praiseCount = praiseProvider.getPraiseCount(discussContent.getDiscussID());

        cancelImageView.setColorFilter(dialogColor);

        if (praiseCount > 0) {
            greatImageView.setVisibility(View.GONE);
            cancelImageView.setVisibility(View.VISIBLE);
        } else {
            greatImageView.setVisibility(View.VISIBLE);
            cancelImageView.setVisibility(View.GONE);
        }

        // The shown number comes from the server response, not from the local store.
        greatCountView.setText(String.valueOf(discussContent.getPraiseCount()));
        dianzanView.setVisibility(View.GONE);

        greatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap only shows a toast, so one device can add at most one praise per
                // discussion unless onError resets the store.
                if (cancelImageView.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                    return;
                }

                if (greatCountView != null) {
                    greatImageView.setVisibility(View.GONE);
                    cancelImageView.setVisibility(View.VISIBLE);

                    Animation dianzanAnim = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                    dianzanAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                            greatCountView.setText(String.valueOf(discussContent.getPraiseCount()));
                            dianzanView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            dianzanView.setVisibility(View.GONE);
                            dianzanView.clearAnimation();
                        }
                    });
                    dianzanView.startAnimation(dianzanAnim);
                }

                // The count is raised and stored locally before the server answers; a failed
                // request puts both back.
                discussContent.setPraiseCount(discussContent.getPraiseCount() + 1);
                praiseProvider.updatePraise(discussContent.getDiscussID(), discussContent.getPraiseCount());

                // A new follow presenter is made on every accepted tap. Its callback reads the
                // server's praise count from the "praiseCount" key of the JSON reply.
                TopicFollowPresenter followPresenter = new TopicFollowPresenter(null);
                followPresenter.requestFollowInfo(discussContent.getDiscussID(), new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String discussDetailInfo) {
                        if (!StringUtils.isEmpty(discussDetailInfo)) {
                            try {
                                int praiseCount = new JSONObject(discussDetailInfo).getInt("praiseCount");

                                // Only a positive count is kept. It also sets isPraised, so
                                // onDestroy reports the new number.
                                if (praiseCount > 0) {
                                    TopicDiscussDetailFragment.this.praiseCount = praiseCount;
                                    isPraised = true;
                                    Logger.d("prise-onSuccess", "prise-onSuccess:" + praiseCount);
                                }

                            } catch (JSONException e) {
                                Logger.d("prise-onFail", "prise-onFail:" + e.toString());
                            }
                        }
                    }

                    // Undoes the early increment. The stored count becomes 0, so the plain icon
                    // returns and the post can be praised again.
                    @Override
                    public void onError(String msg) {
                        discussContent.setPraiseCount(discussContent.getPraiseCount() - 1);
                        praiseProvider.updatePraise(discussContent.getDiscussID(), 0);
                        greatImageView.setVisibility(View.VISIBLE);
                        cancelImageView.setVisibility(View.GONE);
                        greatCountView.setText(String.valueOf(discussContent.getPraiseCount()));
                        ToastUtils.show(context.getString(R.string.base_operator_fail));
                    }
                });
            }
        });
    }

    /**
     * Estimates the scroll offset as if every row above had the top child's height. For example,
     * first visible position 2, height 300 and top -120 give 120 + 600 = 720. An empty list gives
     * 0.
     */
    public int getListScrollOffset() {
        View topChild = lvTopicDiscussContent.getChildAt(0);
        if (topChild == null) {
            return 0;
        } else {
            int firstVisiblePosition = lvTopicDiscussContent.getFirstVisiblePosition();
            int top = topChild.getTop();
            int offset = -top + firstVisiblePosition * topChild.getHeight();
            return offset;
        }
    }

    // Slides the toolbar and bottom bar away when the finger moves up, and back when it moves down
    private void animateToolbarOffset(int type, int offsetY, int lastY) {
        // Without the outer toolbar, which only the bar constructor supplies, nothing is animated.
        if (toolbar == null) return;
        if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
            toolbarAnimator.cancel();
        }

        if (bottomAnimator != null && bottomAnimator.isRunning()) {
            bottomAnimator.cancel();
        }

        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }

        // A negative value means the finger moved up.
        int totalOffset = offsetY - lastY;
        if (totalOffset < 0) {
            // The toolbar only moves up 46dp when the bars are not already hidden. When it ends,
            // the status bar mask is shown and dark status-bar icons are requested.
            if (!ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dpToPx(this.context, 46));
                ViewGroup.LayoutParams layoutParams = appBarView.getLayoutParams();
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        statusBarMask.setVisibility(View.VISIBLE);
                        if (DeviceUtils.canUseLightStatusBar()) {
                            getActivity().getWindow().getDecorView()
                                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
            }
        } else {
            ViewGroup.LayoutParams layoutParams = appBarView.getLayoutParams();

            // The toolbar only slides back to 0 when the bars are currently hidden. When it ends,
            // the mask is hidden and the system UI flags go back to LAYOUT_STABLE.
            if (ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        statusBarMask.setVisibility(View.GONE);
                        if (DeviceUtils.canResetSystemUiFlags()) {
                            getActivity().getWindow().getDecorView()
                                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });
            }
        }

        // If neither branch made a new toolbar animator, the field still holds the previous one,
        // which is then restarted here.
        if (toolbarAnimator != null) {
            toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                    android.R.interpolator.linear));
        }

        // The application-wide isZoom flag records the state for later calls and for
        // onUserVisible: true after hiding, false after showing. The bottom layout always
        // animates, to -46dp or back to 0.
        if (totalOffset < 0) {

            ReaderApplication.getInstace().isZoom = true;

            bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(),
                    -DensityUtils.dpToPx(this.context, 46));

        } else {
            bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", bottomLayout.getTranslationY(),
                    0);
            ReaderApplication.getInstace().isZoom = false;
        }

        if (bottomAnimator != null) {
            bottomAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            bottomAnimator.start();
        }
    }

    /**
     * Needs initHeaderViews to have run, because the adapter it creates is set on the list that
     * already has the header.
     */
    protected void initPresenters() {
        commentPresenter = new CommentActionPresenter(context, this);
        commentListPresenter = new CommentListPresenter(this);
        discussPresenter = new TopicDetailPresenter(this);
        // Data only loads now if the parent fragment reports this page as selected. Otherwise
        // onUserVisible loads it later.
        if (isFragmentSelected(getParentFragment())) {
            refreshData();
        }
        llTopicDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Not logged in, with guest comments disabled, opens the login flow. A logged-in
                // account with uType above 0 and no phone, when phone binding is required, opens
                // the phone-binding flow. Everyone else gets the comment dialog.
                if (!app.isLogins && !app.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    new OneKeyLoginManager(activity, context, null);
                } else if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(activity, context, bundle, true);
                } else {
                    // Reply id 0 makes this a top-level comment on the discussion, with the
                    // bottom-bar hint text.
                    setCommentParams(0, discussId, topicTitle, getResources().getString(R.string.askbar_question_comment_hint_bottom), discussColumn);
                    showCommentDialog(false);
                    if (commentDialog != null) {
                        commentDialog.show();
                    }
                }
            }
        });

        // Tapping the app bar or its top image scrolls the list back to the first row.
        appbarLayoutTopic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lvTopicDiscussContent.smoothScrollToPosition(0);
            }
        });

        imgTopicDiscussDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lvTopicDiscussContent.smoothScrollToPosition(0);
            }
        });

        header_view.setAccentColor(dialogColor);
        // Both actions reset the pair flags so stale flags from an unfinished pair cannot trigger
        // an early merge.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                isLoadMore = true;
                normalLoaded = false;
                hotLoaded = false;
                // Load-more asks only for normal comments. With hotLoaded false,
                // getNomalCommentsData appends the page directly and merges nothing.
                if (hasMore) {
                    requestNormalComments();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                isLoadMore = false;
                normalLoaded = false;
                hotLoaded = false;
                refreshData();
            }
        });
        // The adapter starts with the empty commentData list and the default hotCount of 3.
        // refreshCommentList later gives it the merged list and the real count.
        commentAdapter = new DetailTopicDiscussCommentListAdapter(context, commentData, hotCount, this, this);

        lvTopicDiscussContent.setAdapter(commentAdapter);

        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDiscuss();
            }
        });
    }

    /**
     * A posted comment reloads both comment lists from the first page but does not request the
     * post detail again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg result) {
        isRefresh = true;
        isLoadMore = false;
        lastFileId = "0";
        offset = 0;
        requestHotComments();
        requestNormalComments();
    }

    /**
     * A delete result shows either a fixed success toast or the server message, and then reloads
     * the comments just like a new comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg result) {
        if (result.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(result.msg);
        }

        isRefresh = true;
        isLoadMore = false;
        lastFileId = "0";
        offset = 0;
        requestHotComments();
        requestNormalComments();
    }

    /**
     * Runs each time the page becomes visible and refreshes all data if it is selected. Before
     * that, in home-scroll mode with the header shown, it may first shift the list.
     */
    @Override
    protected void onUserVisible() {
        if (isHomeScroll) {
            ConfigBean configBean = app.configBean;
            if (configBean.FenceSetting.isScroll) {
                if (toolbar != null
                        && scrollPosition == 0
                        && configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")
                        && isAtTop
                        && ReaderApplication.getInstace().isZoom) {
                    // When the bars are hidden and the list is at the top, the list scrolls 46dp
                    // so its content lines up with the hidden toolbar. isAtTop is then cleared so
                    // the shift happens only once.
                    lvTopicDiscussContent.scrollBy(0, DensityUtils.dpToPx(context, 46));
                    isAtTop = false;
                }
            }
        }

        if (isFragmentSelected(getParentFragment())) {
            refreshData();
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Receives the whole hot list. It merges at once only if the normal page has already arrived;
     * otherwise getNomalCommentsData merges when it comes.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity > commentbean) {
        hotLoaded = true;

        if (commentbean != null && commentbean.size() > 0) {
            // Non-empty hot results replace the old ones on a refresh or the first load. An empty
            // result clears the lists only on a refresh.
            if (isRefresh || isFirstLoad) {
                hotComments.clear();
                commentData.clear();
            }
            hotComments.addAll(commentbean);
        } else if (isRefresh) {
            hotComments.clear();
            commentData.clear();
        }

        if (normalLoaded) {
            Logger.d(logTag, logTag + "AAA" + "-getHotCommentsData-" + 0 + "-" + commentData.size());
            commentData = mergeComments(hotComments, normalComments);
            Logger.d(logTag, logTag + "AAA" + "-getHotCommentsData-" + 1 + "-" + commentData.size());
            // An empty show type here means the hot comments are kept, unlike the normal callback,
            // which can drop them.
            refreshCommentList("");
        }
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> listEntity) {

    }

    /**
     * The parameter hides the commentData field, so this.commentData is the shown list and
     * commentData is the incoming page.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> commentData, String showType) {
        normalLoaded = true;

        if (commentData != null && commentData.size() > 0) {
            if (isRefresh || isFirstLoad) {
                normalComments.clear();
                this.commentData.clear();
            }
            normalComments.addAll(commentData);
            // On load-more the page goes straight onto the shown list and into the adapter. The
            // page is also kept in normalComments, so the next merge includes it.
            if (isLoadMore) {
                Logger.d(logTag, logTag + "AAA" + "-getNomalCommentsData-" + "isGetBottom-" + isLoadMore);
                isLoadMore = false;
                this.commentData.addAll(commentData);
                commentAdapter.addComments(commentData);
            }
        } else if (isRefresh) {
            normalComments.clear();
            this.commentData.clear();
        }

        // When hot comments were not requested, as on load-more, this is the only place that stops
        // the load-more spinner.
        if (!hotLoaded) {
            refreshLayout.finishLoadMore();
        }

        if (hotLoaded) {
            Logger.d(logTag, logTag + "AAA" + "-getNomalCommentsData-" + 0 + "-" + this.commentData.size());

            // A show type of "1", whether from the server or forced by the theme config, drops the
            // hot comments. The merge then yields only normal rows, with hotCount 0.
            if ("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType)) {
                showType = "1";
            }

            if ("1".equals(showType)) {
                hotComments.clear();
            }

            this.commentData = mergeComments(hotComments, normalComments);
            Logger.d(logTag, logTag + "AAA" + "-getNomalCommentsData-" + 1 + "-" + this.commentData.size());
            refreshCommentList(showType);
        }
    }

    /**
     * Clearing both flags and isRefresh ends the current request pair, so later pages append
     * instead of replacing.
     */
    private void refreshCommentList(String showType) {

        normalLoaded = false;
        hotLoaded = false;


        isRefresh = false;
        commentAdapter.showType = showType;
        // An empty result clears the adapter and shows the no-comment hint inside the header.
        if (commentData.size() > 0) {
            Logger.d(logTag, logTag + ":mCommentData:" + commentData.size());
            noCommentLayout.setVisibility(View.GONE);
            commentAdapter.setComments(commentData, hotCount);
        } else {
            commentAdapter.clearComments();
            noCommentLayout.setVisibility(View.VISIBLE);
        }

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Called with the paging state of the latest normal page. For example, fileId "0" keeps the
     * previous cursor, and count 0 with 20 normal comments held sets offset to 20.
     */
    @Override
    public void setHasMoretData(boolean moreData, String fileId, int count) {
        Logger.d(logTag, logTag + "AAA-setHasMoretData-hasMore-" + moreData + "\uff0clastFileId\uff1a" + lastFileId);
        hasMore = moreData;
        if (!"0".equals(fileId) && !StringUtils.isBlank(fileId)) {
            lastFileId = fileId;
        }
        if (count > 0) {
            offset = count;
        } else {
            offset = normalComments.size();
        }
        // Load-more in the refresh layout is switched on only while the server says more pages
        // exist.
        refreshLayout.setEnableLoadMore(moreData);
    }

    /**
     * The share URL joins the API base, a fixed path, topicId and discussId. The dialog is given
     * report target type "105" and the discussion id as its column id.
     */
    public void shareDiscuss() {
        String mUrl = ApiUrlProvider.getInstance().getUrl() +
                "/topicColumn/zzqy/" +
                topicId + "/" + discussId;

        if (StringUtils.isEmpty(newsTitle) || StringUtils.isEmpty(mUrl)) {
            return;
        }
        String discussContentStr;
        if (discussContent != null && discussContent.getContent() != null) {
            discussContentStr = discussContent.getContent();
        } else {
            discussContentStr = "";
        }
        // The share text is the first 50 characters of the post, or the empty string before the
        // detail has loaded.
        String shareContent = discussContentStr.length() > 50 ? discussContentStr.substring(0, 50) : discussContentStr;
        // With this config switch on, the share title becomes the text excerpt and also overwrites
        // newsTitle for later shares.
        if (app.configBean.DetailsSetting.topic_discuss_details_title_share_custom) {
            newsTitle = shareContent;
        }
        // column is not declared in this class, so it comes from CommentBaseFragment. A null
        // column sends -1 as the column id.
        NewShareAlertDialogRecyclerview mShare = new NewShareAlertDialogRecyclerview(context, newsTitle,
                column != null ? column.columnId : -1, columnFullName, shareContent, "0", "-1",
                imgUrl, mUrl, "" + topicId, "" + topicId, null, null);
        mShare.setupDialog(activity, false, 10);
        mShare.setReportTargetType("105");
        mShare.removePosterRoute();
        mShare.setReportColumnId("" + discussId);

        mShare.showShareDialog();
    }

    /**
     * Called for every detail response, on each refresh. It rebuilds the whole header, so
     * listeners and layout sizes are set again each time.
     */
    @Override
    public void setTopicDiscussContent(final TopicDiscussContentResponse discussContent) {
        if (discussContent == null) {
            return;
        }
        isDirty = true;
        this.discussContent = discussContent;
        this.imgUrl = discussContent.getImgUrl();
        this.newsTitle = discussContent.getTitle();
        this.praiseCount = discussContent.getPraiseCount();
        this.commentCount = discussContent.getCommentCount();
        // discussContent must be set before initPraiseView, which reads the discussion id and the
        // praise count from it.
        loadSinglePicInfo();
        initPraiseView();
        this.topicTitle = discussContent.getTitle();
        this.topicImgUrl = discussContent.getImgUrl();
        commentAdapter.setConfig(discussContent.getConfig());

        left_back.setColorFilter(Color.parseColor(app.configBean.TopNewSetting.toolbar_icon_bg));
        // Opened from a topic detail, the toolbar takes the dialog color and a fixed title.
        // Padding and margin then leave room for the status bar plus the 46dp toolbar.
        if (isFromTopicDetail) {
            topicToolbar.setBackgroundColor(dialogColor);
            tvTopicDicussDetailTitle.setText("详情");
            imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
            imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);
            topicToolbar.setPadding(0, statusBarHeight, 0, 0);
            DensityUtils.setTopMargin(topicToolbar, DensityUtils.dpToPx(context, 46) + statusBarHeight);

        } else {
            tvTopicDicussDetailTitle.setText(topicTitle);
            if (DeviceUtils.canSetStatusBarColor()) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
            imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);

            // The new home screen, a white status color or gray mode get the same padding. Any
            // other case colors the status bar itself through applyStatusBarColor.
            if (app.userNewHome || Color.parseColor(app.configBean.TopNewSetting.toolbar_status_color) == getResources().getColor(R.color.white) || themeData.themeGray == 1) {
                topicToolbar.setPadding(0, statusBarHeight, 0, 0);
                DensityUtils.setTopMargin(topicToolbar, DensityUtils.dpToPx(context, 46) + statusBarHeight);
            } else {
                applyStatusBarColor();
            }
        }

        if (!StringUtils.isEmpty(discussContent.getFaceUrl())) {
            // Either way, a null context ends the method here, before the list is revealed.
            if (DeviceUtils.isLegacyVersion()) {
                if (context == null) return;
            } else if (context == null) {
                return;
            }
            // The avatar is requested as a 160 by 160 fill crop. The webp conversion is only added
            // for URLs that do not end in .gif or .GIF.
            Glide.with(this.context).load(discussContent.getFaceUrl() + ((discussContent.getFaceUrl() != null && (discussContent.getFaceUrl().endsWith(".gif") || discussContent.getFaceUrl().endsWith(".GIF")))?"?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1":"?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp"))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.sub_normal_icon11).into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.sub_normal_icon11);
        }
        if(themeData.themeGray == 1){
            GrayUtils.applyGray(avatarView);
        }

        // The avatar opens the author's profile only for a positive user id.
        if (discussContent.getUid() > 0) {
            avatarView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SocialHubHelper.openSocialUser(context, "" + discussContent.getUid(), 4, 0);
                }
            });
        }

        nameView.setText(discussContent.getNickName());
        if(themeData.themeGray == 1){
            nameView.setTextColor(getResources().getColor(R.color.one_key_grey));
            dianzanView.setTextColor(getResources().getColor(R.color.one_key_grey));
        }else {
            nameView.setTextColor(app.dialogColor);
            dianzanView.setTextColor(app.dialogColor);
        }
        // The formatted date and the IP location are joined with no separator.
        if (!StringUtils.isEmpty(discussContent.getCreateTime())) {
            String ipLocation = discussContent.getIpLocation();
            dateView.setText(DateUtils.formatDate(discussContent.getCreateTime()) + ipLocation);
        }

        Account account = loadAccount();

        // The report link is hidden on the viewer's own post. For other posts it opens
        // ReportActivity with target "3", the discussion id, target type "0" and a column id.
        if (reportView != null) {
            if (account != null && discussContent.getUid() == account.getUid()) {
                reportView.setVisibility(View.GONE);
            } else {
                reportView.setVisibility(View.VISIBLE);
                reportView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("target", 3 + "");
                        bundle.putString("targetID", discussContent.getDiscussID() + "");
                        bundle.putString("targetType", 0 + "");
                        bundle.putString("columnID", discussColumn != null ? discussColumn.columnId + "" : "0");
                        bundle.putString("reportTitle", "");
                        intent.putExtras(bundle);
                        intent.setClass(context, ReportActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        }

        // Text without "<p>" or "<font" (blank text counts as plain) goes to the rich text view,
        // unless this is a creation article. Everything else is rendered as HTML in the WebView,
        // which replaces the text view.
        if (!isCreationArticle
                && (StringUtils.isBlank(discussContent.getContent()) || !discussContent.getContent().contains("<p>"))
                && (StringUtils.isBlank(discussContent.getContent()) || !discussContent.getContent().contains("<font"))) {
            StringUtils.setRichText(context, contentView, discussContent.getContent());
        } else {
            contentWebView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            String content = discussContent.getContent();
            contentWebView.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
        }

        // Text with both "<p>" and "</p>" is also parsed into the text view: with compact mode on
        // Android N and later, and with the one-argument form below that.
        if (!StringUtils.isBlank(discussContent.getContent())) {
            if (discussContent.getContent().contains("<p>") && discussContent.getContent().contains("</p>")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentView.setText(Html.fromHtml(discussContent.getContent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    contentView.setText(Html.fromHtml(discussContent.getContent()));
                }
            }
        }

        // The picture branch wins whenever a pics list exists, even an empty one, so videos only
        // show when pics is null.
        if (discussContent.getAttUrls() != null && discussContent.getAttUrls().getPics() != null) {

            if (discussContent.getAttUrls().getPics().size() == 0) {
                onePicView.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.GONE);
            } else if (discussContent.getAttUrls().getPics().size() == 1) {

                // For a single picture, its width and height are fetched first so the view can be
                // sized before the image loads.
                RequestManager.getInstance().simpleGetRaw(buildOssInfoUrl(discussContent.getAttUrls().getPics().get(0).getUrl()), new ResultCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            OssImageInfoBean oss_img_info_bean = OssImageInfoBean.objectFromData(response);

                            if (oss_img_info_bean != null) {
                                // Both values arrive as strings. calcTopicImageSize gets the
                                // height first, so its ratio is width over height.
                                float ossImageHeight = Float.parseFloat(oss_img_info_bean.getImageHeight().getValue());
                                float ossImageWidth = Float.parseFloat(oss_img_info_bean.getImageWidth().getValue());
                                TopicImageBean topicImageBean;
                                ViewGroup.LayoutParams layoutParams;

                                topicImageBean = calcTopicImageSize(context, ossImageHeight, ossImageWidth);
                                layoutParams = onePicView.getLayoutParams();
                                layoutParams.width = (int) topicImageBean.getImageWidth();
                                layoutParams.height = (int) topicImageBean.getImageHeight();


                                onePicView.setLayoutParams(layoutParams);

                                // The picture loads fitted within 720 pixels wide, with the webp
                                // conversion only for non-GIF URLs.
                                Glide.with(ReaderApplication.getInstace())
                                        .load(discussContent.getAttUrls().getPics().get(0).getUrl() + ((discussContent.getAttUrls().getPics().get(0).getUrl() != null && (discussContent.getAttUrls().getPics().get(0).getUrl().endsWith(".gif") || discussContent.getAttUrls().getPics().get(0).getUrl().endsWith(".GIF")))?"?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1":"?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp"))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(onePicView);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // If the info request fails, the original URL loads into the view at its
                        // current size.
                        Glide.with(ReaderApplication.getInstace())
                                .load(discussContent.getAttUrls().getPics().get(0).getUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(onePicView);
                    }

                    @Override
                    public void onStart() {

                    }
                });

                if(themeData.themeGray == 1){
                    GrayUtils.applyGray(onePicView);
                }

                onePicView.setVisibility(View.VISIBLE);
                imageRecyclerView.setVisibility(View.GONE);
                // A tap opens the image viewer with this one URL at position 0.
                onePicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imageUrls = new ArrayList<>();
                        imageUrls.add(discussContent.getAttUrls().getPics().get(0).getUrl());
                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", imageUrls);
                        bundle.putInt("current_image_positon", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {

                onePicView.setVisibility(View.GONE);
                imageRecyclerView.setVisibility(View.VISIBLE);


                // Two or more pictures go into a three-column grid, and a tap opens the viewer
                // with every URL at the tapped position.
                final ArrayList<String> imageDatas = new ArrayList<>();
                for (PicsEntity urlInfo : discussContent.getAttUrls().getPics()) {
                    imageDatas.add(urlInfo.getUrl());
                }
                imageAdapter = new TopicDetailDiscussAdapter(context, imageDatas);
                imageRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                // This method runs again on each refresh, so the divider is only added when the
                // grid has no decoration yet, which stops dividers from stacking.
                if (imageRecyclerView.getItemDecorationCount() <= 0) {
                    imageRecyclerView.addItemDecoration(new DividerItemDecoration(context, getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                }

                imageRecyclerView.setAdapter(imageAdapter);
                Logger.d(logTag, logTag + "-rvTopicDiscussImage.getWidth():" + imageRecyclerView.getWidth());
                imageAdapter.setOnItemClickListener(new TopicDetailDiscussAdapter.OnDiscussItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ArrayList<String> imageUrls = new ArrayList<>();
                        for (PicsEntity urlInfo : discussContent.getAttUrls().getPics()) {
                            imageUrls.add(urlInfo.getUrl());
                        }
                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", imageUrls);
                        bundle.putInt("current_image_positon", position);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        } else if (discussContent.getAttUrls() != null && discussContent.getAttUrls().getVideos() != null) {
            videoPlayerLayout.setVisibility(View.VISIBLE);
            // The cover frame takes the aspect ratio that ImageResizer gives for code 5.
            bigImageLayout.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(5));

            smallPlayerLayout.setVisibility(View.VISIBLE);

            if (discussContent.getAttUrls().getVideoPics() != null && discussContent.getAttUrls().getVideoPics().size() > 0) {

                String info_url = buildOssInfoUrl(discussContent.getAttUrls().getVideoPics().get(0).getUrl());
                // The video cover is sized only after its width and height arrive from the info
                // request.
                RequestManager.getInstance().simpleGetRaw(info_url, new ResultCallback<String>() {

                    @Override
                    public void onSuccess(String oss_img_info_json) {

                        if (!StringUtils.isEmpty(oss_img_info_json)) {

                            OssImageInfoBean oss_img_info_bean = OssImageInfoBean.objectFromData(oss_img_info_json);

                            if (oss_img_info_bean != null) {
                                float ossImageHeight = Float.parseFloat(oss_img_info_bean.getImageHeight().getValue());
                                float ossImageWidth = Float.parseFloat(oss_img_info_bean.getImageWidth().getValue());

                                // The landscape frame is the screen width minus 54dp by half the
                                // screen width. For example, at 1080 pixels and 3 pixels per dp
                                // that is 918 by 540.
                                int topicImageWidth3Horizontal = DensityUtils.dpToPx(context, 54);
                                int topicImageHorizontalWidth = app.screenWidth;
                                int topicImageHorizontalHeight = topicImageHorizontalWidth / 2;
                                ViewGroup.LayoutParams layoutParams = videoCoverView.getLayoutParams();
                                layoutParams.width = topicImageHorizontalWidth - topicImageWidth3Horizontal;
                                layoutParams.height = topicImageHorizontalHeight;
                                videoCoverView.setLayoutParams(layoutParams);

                                // Landscape or square covers are fetched as a 720 by 405 fill crop
                                // and center-cropped into the frame.
                                if (ossImageWidth >= ossImageHeight) {
                                    Glide.with(ReaderApplication.getInstace())
                                            .load(discussContent.getAttUrls().getVideoPics().get(0).getUrl() + ((discussContent.getAttUrls().getVideoPics().get(0).getUrl() != null && (discussContent.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".gif") || discussContent.getAttUrls().getVideoPics().get(0).getUrl().endsWith(".GIF")))? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1":"?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"))
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(videoCoverView);
                                } else {
                                    calcTopicImageSize(context, ossImageHeight, ossImageWidth);

                                    int topicImageVerticalMargin = DensityUtils.dpToPx(context, 10);
                                    // Portrait covers use a frame whose height is half the screen
                                    // minus 10dp and whose width is nine sixteenths of that, in
                                    // int. For example, (1080 - 30) / 2 = 525 high and 525 / 16 *
                                    // 9 = 288 wide.
                                    int topicImageVerticalWidth = (app.screenWidth - topicImageVerticalMargin) / 2;
                                    ViewGroup.LayoutParams verticalLayoutParams = videoCoverView.getLayoutParams();
                                    verticalLayoutParams.width = topicImageVerticalWidth / 16 * 9;
                                    verticalLayoutParams.height = topicImageVerticalWidth;
                                    videoCoverView.setLayoutParams(verticalLayoutParams);
                                    Glide.with(ReaderApplication.getInstace())
                                            .load(discussContent.getAttUrls().getVideoPics().get(0).getUrl())
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(videoCoverView);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // If the info request fails, the original cover URL loads center-cropped
                        // into the view at its current size.
                        Glide.with(ReaderApplication.getInstace())
                                .load(discussContent.getAttUrls().getVideoPics().get(0).getUrl())
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(videoCoverView);
                    }

                    @Override
                    public void onStart() {

                    }
                });

            }

            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(videoCoverView);
            }

            // Tapping play opens a separate player activity with the first video's URL instead of
            // playing inside the header.
            stopPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the return-to-home monitor is enabled, a new timer is created and
                    // started, set by the configured page time with a 1000 ms step.
                    if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                        MonitorTimer.isMonitoring = false;
                        MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                    }
                    String playUrl = discussContent.getAttUrls().getVideos().get(0).getUrl();
                    Intent intent = new Intent();
                    intent.setClass(context, VideoAliPlayerViewActivity.class);
                    intent.putExtra("url", playUrl);
                    context.startActivity(intent);
                }
            });
        } else {
            onePicView.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.GONE);
        }

        // Only now do the app bar (except from home) and the list replace the loading indicator.
        if (isFromHome) {
            appbarLayoutTopic.setVisibility(View.GONE);
        } else {
            appbarLayoutTopic.setVisibility(View.VISIBLE);
        }
        avloadingprogressbar.setVisibility(View.GONE);
        lvTopicDiscussContent.setVisibility(View.VISIBLE);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Colors the status bar from the configured toolbar status color. The theme color is replaced
     * by the dialog color, and gray mode always uses the dialog color.
     */
    protected void applyStatusBarColor() {
        int colorValue = Color.parseColor(app.configBean.TopNewSetting.toolbar_status_color);
        if (colorValue == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
            colorValue = this.dialogColor;
        // setSystemUiVisibility replaces the whole flag set, so asking for dark icons here also
        // drops the layout flags set in initViews.
        if (colorValue == getResources().getColor(R.color.white)) {
            if (DeviceUtils.canUseLightStatusBar()) {
                getActivity().getWindow().getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Gray mode resets the flags to LAYOUT_STABLE, which removes any dark-icon request made
        // just above.
        if (themeData.themeGray == 1) {
            if (DeviceUtils.canResetSystemUiFlags()) {
                getActivity().getWindow().getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            colorValue = dialogColor;
        }
        if (DeviceUtils.canSetStatusBarColor()) {
            getActivity().getWindow().setStatusBarColor(colorValue);
        }
    }

    @Override
    public void showError(String error) {

    }

    /**
     * Builds a footer view with the loading text, centered.
     */
    public void initFooter() {
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    @Override
    public void showNetError() {


    }

    /**
     * Resets paging and the refresh mode, then sends all three requests at once. Their answers can
     * arrive in any order, and the pair flags handle the two comment responses.
     */
    public void refreshData() {
        isRefresh = true;
        isLoadMore = false;
        lastFileId = "0";
        offset = 0;
        requestDiscussDetail();
        requestHotComments();
        requestNormalComments();
    }

    @Override
    public void getOssImageInfo(OssImageInfoBean oss_img, int index) {
    }

    /**
     * Tapping a comment opens the reply dialog with that comment as parent, unless comments are
     * closed. The hint is the reply prefix plus the user name passed through UrlUtils.encode.
     */
    @Override
    public void onItemClick(Object obj) {
        if (isCommentClosed()) {
            return;
        }
        NewsComment.ListEntity commentBean = (NewsComment.ListEntity) obj;
        String commentMin = getResources().getString(R.string.base_replay) + UrlUtils.encode(commentBean.getUserName());
        setCommentParams(commentBean.getCommentID(), discussId, topicTitle, commentMin, discussColumn);
        showCommentDialog(true);
        if (commentDialog != null) {
            commentDialog.show();
        }
    }

    /**
     * A successful comment sets isPraised as well, so onDestroy also reports the counts in that
     * case.
     */
    @Override
    protected void onCommentSubmitted(boolean success) {
        if(success){
            isPraised = true;
        }
    }

    /**
     * Passes the adapter's delete parameters to the comment action presenter unchanged.
     */
    @Override
    public void onCommentItemDelete(HashMap peramas) {
        commentPresenter.deleteComment(peramas);
    }


    /**
     * Puts the header back to its small-player state and destroys the player, if one is attached.
     */
    public void releasePlayer() {
        smallPlayerLayout.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        videoTopLayout.setVisibility(View.VISIBLE);

        if (playerView != null) {
            playerView.onDestroy();
            playerView = null;
        }
    }


    /**
     * Only acts while a player is attached. Landscape moves it into the full-screen video_layout,
     * and portrait moves it back into the header.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (playerView != null) {
            // Portrait moves the saved player back only if video_layout still holds a view, so a
            // second portrait change does nothing.
            if (isPortrait) {
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    attachPlayerView(savedPlayerView);
                }
            } else {
                ((ViewGroup) playerView.getParent()).removeAllViews();

                // Kept so the portrait branch can put back the same instance.
                this.savedPlayerView = playerView;

                video_layout.removeAllViews();
                video_layout.addView(playerView);

            }
            // Screen mode, control state and layout follow the orientation. Gestures are only on
            // in full screen, and bringing video_layout to the front keeps it above the list.
            video_layout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            playerView.setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            playerView.getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            playerView.updateScreenLayout();
            playerView.setOpenGesture(!isPortrait);
            video_layout.bringToFront();
        }
    }

    /**
     * A null view is ignored and leaves the current player in place. Otherwise the view replaces
     * everything in playerLayout and becomes playerView.
     */
    public void attachPlayerView(AliyunVodPlayerView view) {
        if (view != null) {
            this.playerView = view;

            playerLayout.removeAllViews();
            playerLayout.addView(playerView);

        }
    }

    /**
     * Unregisters from EventBus, which pairs with the registration in initViews, and destroys any
     * player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (discussPresenter != null) {
            discussPresenter.detachView();
            discussPresenter = null;
        }
        EventBus.getDefault().unregister(this);

        releasePlayer();

        // The id and counts are posted only when this page changed them, by a praise or a
        // successful comment, and the detail had loaded.
        if (isPraised && discussContent != null) {
            EventBus.getDefault().post(new CommonParams.IntTripleHolder(discussId, praiseCount, commentCount));
        }
    }


}
