/*
 * Shows the comment list for one article, video or live page, and for video pages also a header
 * with title, stats, share buttons, like state, attachments, related items and an ad carousel. Hot
 * and normal comments are requested separately through CommentListPresenter, and the view
 * callbacks collect them in mHotComms and mDispNorComms. The isGetTop and isGetNormal flags make
 * sure the lists are merged and rendered only after both halves of a load have arrived; load-more
 * pages are instead appended straight to the shown list. EventBus events drive refresh after
 * posting, local removal after deletion, video-detail updates and scrolling to the first comment.
 * parseArguments must run before initViews, and video details must be delivered before the first
 * non-empty render, because the header is built only once.
 */
package com.torberio.activity.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.CommentBaseFragment;
import com.torberio.activity.bean.AdvBean;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.comment.adapter.CommentAdapter;
import com.torberio.activity.comment.bean.CommentDeleteMsg;
import com.torberio.activity.comment.bean.CommentMsg;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.comment.presenter.CommentListPresenter;
import com.torberio.activity.comment.view.CommentListView;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.pay.PayCommentBean;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.HtmlUtil;
import com.torberio.activity.util.LoginUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.videoPlayer.adapter.RelatedAdapter;
import com.torberio.activity.videoPlayer.adapter.VideoAttachmentAdapter;
import com.torberio.activity.videoPlayer.bean.VideoDetailResponse;
import com.torberio.activity.videoPlayer.ui.VideoDetailsActivity;
import com.torberio.activity.view.NonScrollListView;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.zzhoujay.richtext.ImageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 原生评论列表页
 */
public class CommentListFragment extends CommentBaseFragment implements CommentListView, CommentAdapter.OnCommentItemListener, View.OnClickListener {
    /**
     * Bar above the list that the touch listener slides upward by at most its own height as the
     * finger moves.
     */
    @BindView(R.id.listview_top)
    TextView listview_top;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    @BindView(R.id.comment_list)
    ListView lvCommentList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Pull-to-refresh header, tinted with the theme colour in initViews.
     */
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    /**
     * Empty-state container that renderComments and the delete handler show when there are no
     * comments.
     */
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TypefaceTextView tvNoData;
    /**
     * Spinner shown during the first load and hidden by mergeComments once both comment halves
     * have arrived.
     */
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Account read once in initViews; only its uid is kept, in currentUid.
     */
    private Account account2;
    //记录用户首次点击屏幕的位置坐标
    private float touchDownY = 0.0F;

    //记录最近一次滑动事件中对应的Y坐标
    private float lastTouchY = 0.0F;

    //附带了手指滑动成分的距离，负值时表示向上方滑动，正值时表示向下滑动
    private float touchDeltaY;
    /**
     * Created in startAdCarousel on the calling thread's looper, so timer ticks from the
     * background Timer thread are turned into ad switches on that thread.
     */
    private Handler adHandler; //循环轮播的Handler
    /**
     * Message code the carousel handler matches before advancing the ad.
     */
    private int adSwitchWhat = 1; //消息ID
    /**
     * Starts at -1, meaning the carousel has not ticked yet; onAdClick treats -1 as the first ad.
     */
    private int adIndex = -1; //轮播广告索引
    private Timer adTimer = null; //轮播广告的定时器
    private Boolean isInput;

    /**
     * Filled by the video-detail event or updateVideoDetails, except editor and abstractText,
     * which start from the arguments.
     */
    private String columnId, shareUrl, editor, abstractText;
    Column column3;
    private String newsTitle,flagText;
    /**
     * Related items shown in the video header, taken from the video-detail holder.
     */
    private List<VideoDetailResponse.RelatedEntity> relatedList;
    /**
     * Ads for the header; one entry is shown as a static banner, more than one rotates.
     */
    private List<AdvBean> advList;
    private RelatedAdapter relatedAdapter;
    /**
     * Text values from the arguments in video mode; countClick must parse as an integer when the
     * header is built.
     */
    private String countClick, publishTime, countPraise;

    /**
     * Article id; sent as a decimal string to the presenters, the like store, share links and the
     * event reporter.
     */
    private int newsId3;
    private boolean canReply;
    /** 直播（isLive）与视频详情（isVideoDeatils）下的评论列表 */
    private boolean isAudioComment, isVideoComment;
    /**
     * Source type passed unchanged to both comment requests.
     */
    private int sourceType;
    private TypefaceTextView likeCountView;
    private ImageView likeImage, cancelLikeImage;

    private TextView seeProgressView;
    private TypefaceTextViewInCircle adTitleView;
    private TypefaceTextView adSubscriptView;
    private ImageView adImageView;

    // 当前用户的ID
    private String currentUid = "-1";

    // 分页信息
    private String nextPageId = "0";

    /**
     * Loads hot and normal comments and reports back through the CommentListView callbacks;
     * released in onDetach.
     */
    private CommentListPresenter commentPresenter2 = null;
    /**
     * The list given to the adapter on each render; load-more appends to it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<NewsComment.ListEntity> displayComments = new ArrayList<>();
    /**
     * Hot comments gathered for the next merge; cleared on refresh or first load before new data
     * is added.
     */
    private ArrayList<NewsComment.ListEntity> mHotComms = new ArrayList<NewsComment.ListEntity>();
    /**
     * Every normal comment loaded so far across pages; its size is the fallback paging offset.
     */
    private ArrayList<NewsComment.ListEntity> mDispNorComms = new ArrayList<NewsComment.ListEntity>();
    //是否获取了最热评论的数据
    private boolean isGetTop = false;
    //是否获取了普通评论的数据
    private boolean isGetNormal = false;
    /**
     * Whether the server reported another page; onLoadMore ends the spinner at once when this is
     * false.
     */
    private boolean hasMore = false;
    /**
     * Set by refreshComments so the next responses replace the lists rather than add to them.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore so the next normal page is appended directly instead of triggering a full
     * merge.
     */
    private boolean isLoadMore = false;
    /**
     * True until the first merge; while set, responses replace the lists and the spinner stays
     * visible.
     */
    private boolean isFirstLoad = false;

    /**
     * Read from the arguments in video mode; a value of 1 means discussion or sharing is closed.
     */
    private int discussClosed,shareClosed;

    /**
     * Footer view whose text and progress indicator showLoading updates.
     */
    private FooterView footerView = null;//加载更多的view
    private ShareHelper shareHelper;
    /**
     * Plain-text summary used as the share description; set only when the video header is built.
     */
    private String shareDigest;

    /**
     * Recomputed by mergeComments and passed to each new adapter together with the merged list.
     */
    private int pageSize = 5;//热评显示条数
    /**
     * Offset for the next normal-comment page; reset to 0 on refresh.
     */
    private int pageOffset = 0;

    private String noticeUrl = "";
    private int payIndex = 0;
    private ArrayList<PayCommentBean.ListBean> payComments = new ArrayList<>();
    private String livingAid = "";
    /**
     * Makes sure the video header is added to the list only once, on the first non-empty render.
     */
    private boolean headerAdded = false;
    private boolean isLivingPage;
    /**
     * Attachment list from the arguments in video mode; shown in the header only when non-empty.
     */
    ArrayList<NewsDetailResponse.WidgetsBean.ArrayBean> attachments;
    public boolean isReadyToShow = false;
    /**
     * Set after the first grayscale re-render of rich text so the done callback does not re-render
     * again.
     */
    private boolean grayApplied;


    /**
     * Reads launch arguments into fields; the video-only values are read only when isVideoDeatils
     * is true, so other pages keep defaults for them.
     */
    @Override
    protected void parseArguments(Bundle args) {
        if (args.containsKey("Column"))
            column3 = (Column) args.get("Column");
        // When true, every onResume after the first scrolls to the top and refreshes.
        fromPush = args.getBoolean("fromPush", false);//是否从推送模块过来
        newsId3 = args.getInt("newsid");
        newsTitle = args.getString("topic");
        editor = args.getString("editor");
        abstractText = args.getString("abstractX");
        // Defaults to true when the key is absent.
        canReply = args.getBoolean("canReply", true);
        sourceType = args.getInt("sourceType");
        isInput = args.getBoolean("isInput", false);
        // The key is checked first so livingAid keeps its empty-string default instead of becoming
        // null.
        if (args.containsKey("livingaid")) {
            livingAid = args.getString("livingaid");
        }
        if (args.containsKey("isLivingPage")) {
            isLivingPage = args.getBoolean("isLivingPage");
        }
        isAudioComment = args.getBoolean("isLive");
        isVideoComment = args.getBoolean("isVideoDeatils");

        // Counts, publish time and the closed flags are only used by the video header built in
        // createHeaderView.
        if (isVideoComment) {
            countClick = args.getString("countClick");
            publishTime = args.getString("publishTime");
            countPraise = args.getString("countPraise");
            discussClosed = args.getInt("discussClosed");
            shareClosed =  args.getInt("shareClosed");

            forbidDownload=args.getBoolean("forbidDownload",false);
            // The attachment cast is guarded so an extra of another type is logged and leaves
            // attachments null.
            try {
                attachments = (ArrayList<NewsDetailResponse.WidgetsBean.ArrayBean>) args.getSerializable("attachment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list;
    }

    /**
     * Sets up listeners and starts the first load; the order matters because the presenter must
     * exist before the two requests and the progress state must be set before any response can
     * arrive.
     */
    @Override
    protected void initViews() {
        // EventBus rejects registering the same subscriber twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Flags are set before requesting so getNomalCommentsData takes the append path;
                // without more pages the load-more spinner is closed straight away.
                isRefresh = false;
                isLoadMore = true;
                if (hasMore) {
                    requestComments();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Clearing the shared flag lets the next upward swipe post the live-open event
                // again; repeated quick taps do not start a refresh.
                DetailLivingFragment.isLiveOpened = false;
                if(!isDoubleClick()){
                    refreshComments();
                }
            }
        });
        // 分享
        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        shareHelper.setShareParams(columnId, newsId3 + "", "0", "3");

        // 加载数据
        commentPresenter2 = new CommentListPresenter(this);
        // Hot comments and the first normal page are requested together; rendering waits until
        // both callbacks have reported.
        commentPresenter2.detach();

        isFirstLoad = true;
        // The list stays hidden behind the spinner until mergeComments reveals it.
        lvCommentList.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);
        requestLocalComments();

        pageOffset = 0;
        requestComments();
        if (app.isDarkMode) {
            parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            noDataLayout.setBackgroundColor(getResources().getColor(R.color.no_data_bg_color_dark));
        }

        // currentUid stays "-1" when no account is signed in.
        account2 = getAccount();
        if (account2 != null) {
            currentUid = account2.getUid() + "";
        }

        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        footerView.setThemeColor(dialogColor, app.isDarkMode);
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        // Separate presenter used for deleting comments.
        commentPresenter = new CommentActionPresenter(getContext(), this);

        // When scrolling stops with row 0 at the top and scrollToTop is waiting, starts the
        // refresh; the value in headerViewsCount is the first visible position, which includes any
        // header row.
        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //停止滚动且回到顶部时刷新
                if (scrollState == SCROLL_STATE_IDLE) {
                    int headerViewsCount = lvCommentList.getFirstVisiblePosition();
                    if (headerViewsCount == 0) {
                        if (scrollToTopPending) {
                            refreshLayout.autoRefresh();
                            scrollToTopPending = false;
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Tracks vertical finger movement to slide the top bar and to detect an upward swipe; it
        // returns false so the list still scrolls normally.
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Once the fragment is not attached or the bar is gone, touches are consumed and
                // nothing else happens.
                if (isDetached() || !isAdded()||listview_top==null) {
                    return true;
                }

                float currentY = event.getY();
                float tY=listview_top.getTranslationY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = currentY;
                        lastTouchY = touchDownY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // deltaY is positive for downward movement; a new translation outside the
                        // range from minus the bar height to 0 is ignored rather than clamped,
                        // e.g. height 100, translation -90, a 20-pixel upward move gives -110, so
                        // the bar stays at -90.
                        float deltaY = currentY - lastTouchY;
                        float dy=tY+deltaY;
                        if (dy <= 0 && dy >= -listview_top.getHeight()) {
                            listview_top.setTranslationY(dy);

                        }
                        lastTouchY = currentY;
                        // Only the last move's delta is kept, so the direction at lift-off decides
                        // the live-open event.
                        touchDeltaY = deltaY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // An upward final move posts a sticky LivingResponseEvent with flag 1,
                        // once until the shared flag is cleared; sticky delivery also reaches
                        // subscribers registered later.
                        if (touchDeltaY < 0&&!DetailLivingFragment.isLiveOpened) {
                            DetailLivingFragment.isLiveOpened=true;
                            LivingResponseEvent event2 = new LivingResponseEvent();
                            event2.flag = 1;
                            EventBus.getDefault().postSticky(event2);
                        }
                        break;
                }
                return false;
            }
        });
    }


    //滑动到评论区域，列表定位到第一条评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ScrollListToLineY(CommonParams event) {
        if (event == null) {
            return;
        }
        if (event.text.equals("滑动")) {
            lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollState == 0) {//空闲
                        isScrollIdle = true;
                    } else {
                        isScrollIdle = false;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            // The idle check uses the value from before the new listener, which starts as true.
            if (isScrollIdle) {
                lvCommentList.post(new Runnable() {
                    @Override
                    public void run() {
                        // Selecting the header count lands on the first comment row, skipping the
                        // video header when one was added; posting defers this until after the
                        // current layout pass.
                        lvCommentList.setSelection(lvCommentList.getHeaderViewsCount());
                    }
                });
            }
        }

    }

    //评论列表刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg event) {
        DetailLivingFragment.isLiveOpened = false;
        refreshComments();
    }

    //评论删除结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg event) {
        if (event.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(event.msg);
            return;
        }
        // An iterator is used so entries can be removed during traversal without a
        // ConcurrentModificationException.
        Iterator<NewsComment.ListEntity> iterator = displayComments.iterator();
        while (iterator.hasNext()) {
            NewsComment.ListEntity entity = iterator.next();
            if (entity.getCommentID() == event.getCommentID()) {
                iterator.remove();
                commentAdapter2.notifyDataSetChanged();
            }
        }
        // Only audio pages switch to the empty state after the last comment is deleted.
        if (isAudioComment && displayComments.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.str_not_diss));
            ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
        }
    }

    private CommentAdapter commentAdapter2;

    /** 评论提交后的刷新由 CommentMsg 事件完成 */
    @Override
    protected void onCommentSubmitted(boolean success) {
    }

    @Override
    public void onCommentClick(Object item) {
        if (!LoginUtils.isClickAllowed()) {
            return;
        }
        if (app.isLogins) {
            // loadAccount is called again for each check; an account with a user type of 0 skips
            // the phone-binding check.
            if (loadAccount()!=null&&loadAccount().getuType()>0)if (StringUtils.isEmpty(loadAccount().getMobile())) {
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(activity, context, bundle, true);
                    return;
                }
            }

            if (isCommentClosed()){
                return ;
            }
            // The adapter item must be a NewsComment.ListEntity; its id becomes the parent id of
            // the reply.
            NewsComment.ListEntity entity = (NewsComment.ListEntity) item;
            // Dialog hint is the reply prefix followed by the URL-decoded user name of the comment
            // being answered.
            String str = getResources().getString(R.string.base_replay) + UrlUtils.decode(entity.getUserName());
            setCommentParams(entity.getCommentID(), newsId3, newsTitle, str, column3);
            showCommentDialog(true);
            if (commentDialog!=null)
                commentDialog.show();
        } else {
            new OneKeyLoginManager(activity, context, null);
        }

    }

    @Override
    public void onCommentItemDelete(HashMap map) {
        try {
            StatisticsManager.getInstance().recordCommentDelete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (app.isLogins) {
            commentPresenter.deleteComment(map);

        } else {
            new OneKeyLoginManager(activity, context, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_share_wechatmoments
                || v.getId() == R.id.btn_share_wechat
                || v.getId() == R.id.btn_share_qq
                || v.getId() == R.id.btn_share_sina) {
            if (activity != null && activity instanceof BaseActivity) {
                if (!app.isAgreePrivacy && !app.isInitedSDK) {
                    ((BaseActivity) activity).showPrivacyDialog();
                    return;
                }
            }
        }
        switch (v.getId()) {
            /** 分享微信朋友圈 */
            case R.id.btn_share_wechatmoments:
                shareHelper.share(shareDigest, newsTitle, "", shareUrl,
                        shareHelper.buildShareLink(newsId3, context), ShareSDK.getPlatform(WechatMoments.NAME), newsId3 + "", column3);
                break;
            /** 分享微信好友 */
            case R.id.btn_share_wechat:
                shareHelper.share(shareDigest, newsTitle, "", shareUrl,
                        shareHelper.buildShareLink(newsId3, context), ShareSDK.getPlatform(Wechat.NAME), newsId3 + "", column3);
                break;
            /** 分享QQ */
            case R.id.btn_share_qq:
                shareHelper.share(shareDigest, newsTitle, "", shareUrl,
                        shareHelper.buildShareLink(newsId3, context), ShareSDK.getPlatform(QQ.NAME), newsId3 + "", column3);
                break;
            /** 分享新浪微博 */
            case R.id.btn_share_sina:
                shareHelper.share(shareDigest, newsTitle, "", shareUrl,
                        shareHelper.buildShareLink(newsId3, context), ShareSDK.getPlatform(SinaWeibo.NAME), newsId3 + "", column3);
                break;

            // Tapping the already-liked image only shows the already-liked toast through
            // praise(false).
            case R.id.img_cancel_great:
                praise(false);
                break;
            case R.id.like_count:
                ToastUtils.show("like_count");
                break;
            // Tapping the unliked image reports a like only while liked is still false.
            case R.id.img_great_nor:
                if (!liked)
                    praise(true);
                break;
        }
    }

    /**
     * Current like state, loaded from PriseNewsRepository and updated after a like.
     */
    private boolean liked = false;

    protected void lazyLoadData() {
    }

    @Override
    protected void onUserVisible() {
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    public boolean fromPush = false;
    /**
     * Makes the first onResume a no-op so opening from a push does not instantly scroll and
     * refresh.
     */
    private boolean skipResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (fromPush && !skipResume) {//首次进入时不滚动刷新
            scrollToTop();
        }
        skipResume = false;
    }

    /**
     * Creates a new adapter on each call and shows either the list or an empty state; in video
     * mode the header is added on the first non-empty render only, so an empty first render shows
     * no header.
     */
    private void renderComments(ArrayList<NewsComment.ListEntity> list, String sortType) {//1显示最新评论 其他显示热门
        // Clearing both flags means the next render needs another pair of hot and normal
        // responses.
        isGetNormal = false;
        isGetTop = false;
        isRefresh = false;
        Logger.d(logTag, logTag + ":mCommentData:" + list.size());
        if (list.size() > 0) {
            if (!headerAdded && isVideoComment) {
                lvCommentList.addHeaderView(createHeaderView());
                headerAdded = true;
                // With discussion closed the adapter gets an empty list, so only the header shows,
                // on a white background.
                commentAdapter2 = new CommentAdapter(context, discussClosed==1?new ArrayList<>():list, pageSize, this, false);
                if (discussClosed==1)  lvCommentList.setBackgroundColor(Color.WHITE);
            } else if (isVideoComment) {
                commentAdapter2 = new CommentAdapter(context, list, pageSize, this, false);
            } else {
                commentAdapter2 = new CommentAdapter(context, list, pageSize, this, false);
            }
            commentAdapter2.discussType = sortType;
            lvCommentList.setAdapter(commentAdapter2);
            lvCommentList.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);


        } else {
            // Empty-state icon size: 80dp by default, 240dp for audio pages and 40dp for other
            // non-video pages.
            ViewGroup.LayoutParams layoutParams = ivNoData.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(context, 80);
            layoutParams.height = DensityUtils.dp2px(context, 80);
            ivNoData.setLayoutParams(layoutParams);
            if (isAudioComment) {
                ViewGroup.LayoutParams layoutParams2 = ivNoData.getLayoutParams();
                layoutParams2.width = DensityUtils.dp2px(context, 240);
                layoutParams2.height = DensityUtils.dp2px(context, 240);
                ivNoData.setLayoutParams(layoutParams2);
                tvNoData.setText(getResources().getString(R.string.str_not_diss));
                ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
            } else if (isVideoComment) {
                tvNoData.setText(getResources().getString(R.string.no_comment_data_video_list));
                ivNoData.setImageResource(R.drawable.no_data_img_video);
            } else {
                ivNoData.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams2 = ivNoData.getLayoutParams();
                layoutParams2.width = DensityUtils.dp2px(context, 40);
                layoutParams2.height = DensityUtils.dp2px(context, 40);
                ivNoData.setLayoutParams(layoutParams2);
                tvNoData.setText(getResources().getString(R.string.no_comment_data_video_list));
                ivNoData.setImageResource(R.drawable.no_data_img_video);
            }

            tvNoData.setVisibility(View.VISIBLE);
            // Saturation 0 turns the empty-state image grayscale when the gray theme is on.
            if (theme.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                ivNoData.setColorFilter(filter);
            }
        }
    }

    private boolean forbidDownload;//是否禁止下载

    /**
     * Binds related items; a tap opens the native video details screen for article type 2 when the
     * config enables it, otherwise the news detail screen.
     */
    private void setupRelatedList(NonScrollListView listView) {
        relatedAdapter = new RelatedAdapter(context, relatedList);
        listView.setAdapter(relatedAdapter);
        relatedAdapter.setOnRelatedClickListener(new RelatedAdapter.OnRelatedClickListener() {
            @Override
            public void onRelatedClick(int i, VideoDetailResponse.RelatedEntity relatedEntity) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", relatedEntity.getTitle());
                bundle.putInt("news_id", relatedEntity.getRelId());
                bundle.putInt("column_id", relatedEntity.getColumnID());
                if (relatedEntity.getArticleType() == 2 && app.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                    bundle.putString("article_type", String.valueOf(2));
                    intent.setClass(context, VideoDetailsActivity.class);
                } else {
                    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Inflates the video header and binds the fields other methods use later: progress text, like
     * images, like count and ad views.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.video_top_layout, null);
        TextView videoplayer_title = (TextView) headerView.findViewById(R.id.videoplayer_title);
        seeProgressView = (TextView) headerView.findViewById(R.id.see_progress);
        TextView videoplayer_editor = (TypefaceTextView) headerView.findViewById(R.id.videoplayer_editor);
        TextView videoItemFlag = (TypefaceTextView) headerView.findViewById(R.id.video_item_flag);
        TextView see_count = (TypefaceTextView) headerView.findViewById(R.id.see_count);
        ImageView videoplayer_eye = (ImageView) headerView.findViewById(R.id.videoplayer_eye);
        ImageView imgBj = (ImageView) headerView.findViewById(R.id.img_bj); //背景
        TextView video_create_time = (TypefaceTextView) headerView.findViewById(R.id.video_create_time);
        cancelLikeImage = (ImageView) headerView.findViewById(R.id.img_cancel_great);
        likeImage = (ImageView) headerView.findViewById(R.id.img_great_nor);

        likeCountView = (TypefaceTextView) headerView.findViewById(R.id.like_count);
        TextView details_content = (TextView) headerView.findViewById(R.id.details_content);
        LinearLayout btnShareWechartmoments = (LinearLayout) headerView.findViewById(R.id.btn_share_wechatmoments); //微信朋友圈
        ImageView wechatmomentsImg = (ImageView) headerView.findViewById(R.id.wechatmoments_img); //微信朋友圈
        LinearLayout btnShareWechart = (LinearLayout) headerView.findViewById(R.id.btn_share_wechat);  //微信
        ImageView wechatImg = (ImageView) headerView.findViewById(R.id.wechat_img); //微信
        LinearLayout btnShareQQ = (LinearLayout) headerView.findViewById(R.id.btn_share_qq);//qq
        ImageView qqImg = (ImageView) headerView.findViewById(R.id.qq_img); //qq
        LinearLayout btnShareTencent = (LinearLayout) headerView.findViewById(R.id.btn_share_sina);//微博
        ImageView sinaImg = (ImageView) headerView.findViewById(R.id.sina_img); //微博
        adTitleView = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_news_item_title);
        adSubscriptView = (TypefaceTextView) headerView.findViewById(R.id.tv_news_item_title_ad);
        adImageView = (ImageView) headerView.findViewById(R.id.img_news_item_image);
        LinearLayout ad_par_lay = (LinearLayout) headerView.findViewById(R.id.news_list_ad_par_lay); //广告
        FrameLayout related_framelayout = (FrameLayout) headerView.findViewById(R.id.related_framelayout); //相关新闻
        TypefaceTextView related_tv = (TypefaceTextView) headerView.findViewById(R.id.related_tv); //相关新闻
        LinearLayout related_parent_layout = (LinearLayout) headerView.findViewById(R.id.related_parent_layout); //相关新闻
        NonScrollListView listview_related = (NonScrollListView) headerView.findViewById(R.id.listview_related); //相关新闻list
        View splite_line_big = headerView.findViewById(R.id.splite_line_big); //中间的灰色

        LinearLayout line_lay = (LinearLayout) headerView.findViewById(R.id.share_line_layout);
        LinearLayout btn_lay = (LinearLayout) headerView.findViewById(R.id.share_btn_layout);
        NonScrollListView attchmentsList = (NonScrollListView) headerView.findViewById(R.id.attchments_list);
        LinearLayout attachmentParentLayout = (LinearLayout) headerView.findViewById(R.id.attachement_parent_layout);
        View attachmentSpliteView=headerView.findViewById(R.id.attachement_splite_view);
        // The attachment section stays hidden unless the list has entries.
        if (attachments!=null&&attachments.size()>0){
           attachmentParentLayout.setVisibility(View.VISIBLE);
           attachmentSpliteView.setBackgroundColor(dialogColor);
            attchmentsList.setAdapter(new VideoAttachmentAdapter(context,attachments,forbidDownload));
        }
        // Progress text may have been stored by setSeeProgress before the header existed; it is
        // applied here.
        if (!StringUtils.isBlank(seeProgressText)) {
            seeProgressView.setText(seeProgressText);
            seeProgressView.setVisibility(View.VISIBLE);
        } else {
            seeProgressView.setVisibility(View.GONE);
        }

        videoplayer_title.setText(newsTitle);
        if (shareClosed==1){
            line_lay.setVisibility(View.GONE);
            btn_lay.setVisibility(View.GONE);
        }
        imgBj.setBackgroundColor(dialogColor);
        if (theme.themeGray == 1) {
            GrayUtils.applyGray(wechatmomentsImg);
            GrayUtils.applyGray(wechatImg);
            GrayUtils.applyGray(qqImg);
            GrayUtils.applyGray(sinaImg);
        }

        if (!StringUtils.isEmpty(editor)) {
            videoplayer_editor.setText(editor);
            videoplayer_editor.setVisibility(View.VISIBLE);
        } else {
            videoplayer_editor.setVisibility(View.GONE);
        }


        if (!StringUtils.isEmpty(flagText)){
            videoItemFlag.setText(flagText);
            videoItemFlag.setVisibility(View.VISIBLE);
        }else {
            videoItemFlag.setVisibility(View.GONE);
        }
        // A count of 0 hides the count and eye icon; above 999 it is capped, e.g. "1500" shows
        // "999+" while "12" shows "12".
        if (Integer.valueOf(countClick) == 0) {
            see_count.setVisibility(View.GONE);
            videoplayer_eye.setVisibility(View.GONE);
        } else {
            see_count.setText(Integer.valueOf(countClick) > 999 ? "999+" : countClick);
            see_count.setVisibility(View.VISIBLE);
            videoplayer_eye.setVisibility(View.VISIBLE);
        }
        video_create_time.setText(publishTime);
        likeCountView.setText(countPraise);
        // Must follow the like-image lookups because updateLikeButtons sets their visibility.
        refreshLikeState();

        shareDigest = abstractText;
        shareDigest = HtmlUtil.stripHtml(shareDigest);

        if (StringUtils.isBlank(abstractText)) {
            details_content.setVisibility(View.GONE);
        } else {
            details_content.setVisibility(View.VISIBLE);
            // Escaped angle brackets are restored before rendering, e.g. "&lt;p&gt;" becomes
            // "<p>".
            renderRichText(abstractText.replaceAll("&lt;", "<").replaceAll("&gt;", ">"), details_content);
        }
        //相关新闻
        if (relatedList != null && relatedList.size() <= 0) {
            // The related section is hidden only when the list is non-null and empty; otherwise
            // the adapter is set up.
            related_framelayout.setVisibility(View.GONE);
            related_parent_layout.setVisibility(View.GONE);
            splite_line_big.setVisibility(View.GONE);
        } else {
            related_framelayout.setVisibility(View.VISIBLE);
            related_parent_layout.setVisibility(View.VISIBLE);
            splite_line_big.setVisibility(View.VISIBLE);
            setupRelatedList(listview_related);
        }

        // num counts share buttons hidden by config; when all four are hidden the divider row is
        // removed too.
        int num = 0;
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailWechatmoments) {
            btnShareWechartmoments.setVisibility(View.GONE);
            num++;
        }
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailWechat) {
            btnShareWechart.setVisibility(View.GONE);
            num++;
        }
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailQQ) {
            btnShareQQ.setVisibility(View.GONE);
            num++;
        }
        if (!ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoDetailSina) {
            btnShareTencent.setVisibility(View.GONE);
            num++;
        }

        if (num == 4) {
            line_lay.setVisibility(View.GONE);
        }


        //广告
        if (!"0".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowVideoAdv)) {
            // Ads show unless the config value is "0" and the list has entries; one ad is shown
            // statically, more start the 3-second carousel.
            if (advList != null && advList.size() != 0) {
                ad_par_lay.setVisibility(View.VISIBLE);

                if (advList.size() == 1) {
                    showAdBanner(0);
                    adSubscriptView.setTextColor(dialogColor);
                    ad_par_lay.setVisibility(View.VISIBLE);
                } else {
                    adSubscriptView.setTextColor(dialogColor);
                    startAdCarousel();
                    ad_par_lay.setVisibility(View.VISIBLE);
                }

            } else {
                ad_par_lay.setVisibility(View.GONE);
            }
        } else {
            ad_par_lay.setVisibility(View.GONE);
        }

        // The fast-click guard drops repeated taps before opening the current ad.
        ad_par_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                onAdClick();
            }
        });

        // Share and like taps are all handled by this fragment's onClick.
        btnShareWechartmoments.setOnClickListener(this);
        btnShareWechart.setOnClickListener(this);
        btnShareQQ.setOnClickListener(this);
        btnShareTencent.setOnClickListener(this);
        cancelLikeImage.setOnClickListener(this);
        likeImage.setOnClickListener(this);
        return headerView;
    }

    /**
     * Cleans the HTML and renders it with RichText: a fixed style block is removed and font and
     * span tags are renamed, e.g. "<span>a</span>" becomes "<myspan>a</myspan>".
     */
    private void renderRichText(String content, TextView textView) {
        String style = "<style>\n" + "    * {max-width:100%;}\n" + "</style>";
        if (content.contains(style)) {
            content = content.replace(style, "");
        }
        //自定义标签：<font -> <myfont，<span -> <myspan
        if (content.contains("<font")) {
            content = content.replaceAll("<font", "<myfont");
            content = content.replaceAll("/font>", "/myfont>");
        }
        if (content.contains("<span")) {
            content = content.replaceAll("<span", "<myspan");
            content = content.replaceAll("/span>", "/myspan>");
        }
        final String htmlText = content;

        // RichText's gray mode follows the one-key gray theme setting.
        boolean grayMode = theme.isOneKeyGray;
        com.zzhoujay.richtext.RichText.fromHtml(content).grayMode(grayMode).autoFix(true)
                .clickable(true).scaleType(ImageHolder.ScaleType.center_inside)
                .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                .urlClick(new com.zzhoujay.richtext.callback.OnUrlClickListener() {
                    @Override
                    public boolean urlClicked(String url) {
                        // With in-app routing enabled, question links and topic links open native
                        // screens; every other link, and any link that fails to parse, opens in
                        // the web view. Returning true marks the click handled.
                        String url2=url;
                        if (app.configBean.ListFunctionSetting.isOpenIntentActivity) {
                            if (url.contains("askPlusColumn")) {
                                try {
                                    // Text from "?version" onward is dropped, e.g.
                                    // "...askPlusColumn?newsid=123_4?version=2" becomes
                                    // "...newsid=123_4", then "123_4", and the id is 123.
                                    if (url.contains("?version")){
                                        String[] url0 = url.split("\\?version");
                                        url2 = url0[0];
                                    }
                                    String[] result = url2.split("askPlusColumn\\?");
                                    String[] idStr = result[1].replace("newsid=", "").split("_");
                                    String newId = idStr[0];
                                    Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
                                    Bundle bundleObject = new Bundle();
                                    bundleObject.putInt("news_id", Integer.parseInt(newId));
                                    bundleObject.putString("news_title", "问答");
                                    intent.putExtras(bundleObject);
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                                    Bundle data = new Bundle();
                                    data.putString("url", url);
                                    data.putString("columnName", "");
                                    data.putBoolean("isShowShare", false);
                                    intent.putExtras(data);
                                    context.startActivity(intent);
                                }
                            } else if (url.contains("topicColumn")) {
                                try {
                                    url2 = url;
                                    if (url.contains("?version")){
                                        String[] url0 = url.split("\\?version");
                                        url2 = url0[0];
                                    }

                                    // Detail type defaults to 1 and is read after
                                    // "?topicDetailType=", ignoring an "&version" tail, e.g.
                                    // "=2&version=3" gives 2.
                                    int topicDetailType = 1;
                                    if (url2.contains("?topicDetailType")) {
                                        String[] url0 = url2.split("\\?topicDetailType=");
                                        url2 = url0[0];
                                        String type = url0[1];
                                        if (type.contains("&version")) {
                                            String[] url1 = type.split("&version");
                                            topicDetailType = Integer.parseInt(url1[0]);
                                        } else if (StringUtils.isEmpty(type)) {
                                            topicDetailType = 1;
                                        } else {
                                            topicDetailType = Integer.parseInt(type);
                                        }
                                    }

                                    // Path segments after "topicColumn/" are split on "/": segment
                                    // 1 is the topic id and segment 2 the discussion id, e.g.
                                    // "x/15/7" gives topic 15, discussion 7 and keyword
                                    // "{topicDetailID:15,discussID:7}"; parseInt rejects
                                    // non-numbers into the fallback.
                                    String[] result2 = url2.split("topicColumn/");
                                    String[] idStr2 = result2[1].replace("topicColumn/", "").split("/");
                                    String keyWord = "{";
                                    String discussID = "", topicID = "";
                                    if (idStr2.length >= 3) {
                                        for (int i = 0; i < idStr2.length; i++) {
                                            String s_i = idStr2[i];
                                            if (i == 1) {
                                                int result3 = Integer.parseInt(idStr2[1]);
                                                topicID = idStr2[1];
                                                keyWord = keyWord + "topicDetailID:" + idStr2[1];
                                            } else if (i == 2) {
                                                int result4 = Integer.parseInt(idStr2[2]);
                                                discussID = idStr2[2];
                                                keyWord = keyWord + ",discussID:" + idStr2[2] + "}";
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i < idStr2.length; i++) {
                                            String s_i = idStr2[i];
                                            if (i == 1) {
                                                int result3 = Integer.parseInt(idStr2[1]);
                                                topicID = idStr2[1];
                                                keyWord = keyWord + "topicDetailID:" + idStr2[1] + "}";
                                            }
                                        }
                                    }
                                    NewColumn column1 = new NewColumn();
                                    column1.keyword = keyWord;

                                    // Three or more segments open the discussion screen; fewer
                                    // open the topic column with the original URL as its link.
                                    if (idStr2.length >= 3) {
                                        Intent intent = new Intent(context, TopicDiscussDetailFragmentActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("topicTitle", "话题");
                                        bundle.putString("topicID", topicID);
                                        bundle.putInt("discussID", Integer.parseInt(discussID));
                                        bundle.putString("newsTitle", "话题");
                                        bundle.putString("columnFullName", "话题");
                                        bundle.putBoolean("isFromTopicDetail", true);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else {
                                        //跳转到话题页面
                                        column1.linkUrl = url;
                                        column1.columnID = 0;
                                        Intent intent = new Intent(context, TopicPlusColumnDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("column", column1);
                                        bundle.putString("topicTitle", "话题");
                                        bundle.putInt("topicDetailType", topicDetailType);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                                    Bundle data = new Bundle();
                                    data.putString("url", url);
                                    data.putString("columnName", "");
                                    data.putBoolean("isShowShare", false);
                                    intent.putExtras(data);
                                    context.startActivity(intent);
                                }
                            } else {
                                Intent intent0 = new Intent(context, HomeServiceWebViewActivity.class);
                                Bundle data = new Bundle();
                                data.putString("url", url);
                                data.putString("columnName", "");
                                data.putBoolean("isShowShare", false);
                                intent0.putExtras(data);
                                context.startActivity(intent0);
                            }

                        } else {
                            Intent i = new Intent(context, HomeServiceWebViewActivity.class);
                            Bundle b = new Bundle();
                            b.putString("url", url);
                            b.putString("columnName", "");
                            b.putBoolean("isShowShare", false);
                            i.putExtras(b);
                            context.startActivity(i);
                        }

                        return true;
                    }
                }).done(new com.zzhoujay.richtext.callback.Callback() {
            // After the first successful render in gray theme the same HTML is rendered once more;
            // grayApplied stops the callback from repeating this.
            @Override
            public void done(boolean ret) {
                if (ret) {
                    if (theme.themeGray == 1) {
                        if (!grayApplied) {
                            grayApplied = true;
                            renderRichText(htmlText, textView);
                        }
                    }
                }
            }
        }).into(textView, context);
        // For HTML with paragraphs and no "rgb", the first pass with more than one line limits the
        // view to two fewer lines, e.g. 5 lines become 3, and removes the listener; otherwise it
        // stays attached and returns true so drawing continues.
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!htmlText.contains("rgb") && htmlText.contains("<p")) {
                    int lineCount = textView.getLineCount();
                    if (lineCount > 1) {
                        textView.setMaxLines(lineCount - 2);
                        textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Opens the ad currently shown; before the first carousel tick adIndex is -1 and the first ad
     * is used.
     */
    private void onAdClick() {
        int adIndex2;
        if (advList.size() == 0 || adIndex == -1) {
            adIndex2 = 0;

        } else {
            adIndex2 = adIndex;
        }

        // Link type 1 opens a URL, link type 2 opens an article through the host's link-type
        // mapping; other types do nothing.
        final int adLinkType = advList.get(adIndex2).adLinkType;

        if (adLinkType == 1) {
            // URLs containing this marker, case-insensitive, open CreditActivity with the uid
            // appended when signed in, e.g. "...?a=1" with uid 42 becomes "...?a=1&uid=42".
            if (advList.get(adIndex2).contentUrl.toLowerCase().contains("duiba")) {
                Account account = loadAccount();
                String url = advList.get(adIndex2).contentUrl;
                if (account != null)
                    url = url + "&" + "uid" + "=" + account.getUid();

                Intent intent = new Intent(context, CreditActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("news_title", newsTitle);
                bundle.putString("article_type", String.valueOf(8));
                bundle.putInt("news_id", newsId3);
                bundle.putString("leftImageUrl", advList.get(adIndex2).imgUrl);
                bundle.putString("share_pic", advList.get(adIndex2).sharePic);
                bundle.putInt("discussClosed", 0);
                intent.putExtras(bundle);
                intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                context.startActivity(intent);
            }

        } else if (adLinkType == 2) {
            int adArticleType = advList.get(adIndex2).adArticleType;
            int articleLinkID = advList.get(adIndex2).articleLinkID;
            int articleID = advList.get(adIndex2).articleID;
            String title = advList.get(adIndex2).title;
            String contentUrl = advList.get(adIndex2).contentUrl;

            Bundle params = new Bundle();
            // id uses the link id for article types 6 and 3, and aid uses it for type 20; the host
            // must be a BaseActivity, and a null intent means nothing opens.
            params.putInt("id", adArticleType == 6 || adArticleType == 3 ? articleLinkID : articleID);
            params.putInt("aid", adArticleType == 20 ? articleLinkID : articleID);
            params.putString("ti", title);
            params.putInt("ty", adArticleType);
            params.putString("link", contentUrl);
            Intent intentsp = ((BaseActivity) activity).getActivityFromLinkType(params);
            if (intentsp != null) {
                context.startActivity(intentsp);
            }
        }
    }



    /**
     * 展示广告数据
     *
     * @param position 广告索引
     */
    private void showAdBanner(final int position) {
        // Fills the banner; non-GIF images request a 720x240 fill with auto-orient and webp
        // format, while GIFs get the same resize without the format change.
        AdvBean adv = advList.get(position);
        adTitleView.setText(adv.title);
        adSubscriptView.setText(adv.adSubscript);
        String url;
        boolean isGif=adv.imgUrl==null?false: (adv.imgUrl.endsWith(".gif")||adv.imgUrl.endsWith(".GIF"));
        if (!isGif){
            url = adv.imgUrl + "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp";
        }else {
            url = adv.imgUrl + "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1";
        }
        // Glide needs a context, so the image is skipped once the fragment has lost it.
        if (context != null) {
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.holder_31).into(adImageView);
        }

        // Gray theme desaturates the ad image.
        if (theme.themeGray == 1) {
            GrayUtils.applyGray(adImageView);
        }

    }

    //每3秒轮播一次广告
    private void startAdCarousel() {
        // Each tick advances adIndex with wrap-around, e.g. three ads go -1, 0, 1, 2, 0; returning
        // false leaves the message to default handling.
        adHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == adSwitchWhat) {
                    adIndex += 1;
                    if (adIndex > advList.size() - 1) {
                        adIndex = 0;
                    }
                    showAdBanner(adIndex);
                }
                return false;
            }
        });
        adTimer = new Timer();
        TimerTask switchTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = adSwitchWhat;
                adHandler.sendMessage(message);
            }
        };
        // Starts with no delay, so the first ad appears at once, then switches every 3000 ms until
        // onDestroy cancels the timer.
        adTimer.schedule(switchTask, 0L, 3000L);
    }

    /**
     * Requests hot comments; with requestComments this forms the pair the merge waits for.
     */
    private void requestLocalComments() {
        commentPresenter2.loadHotComments(newsId3 + "", sourceType);
    }
    /**
     * During the first load keeps the spinner visible; the footer shows its loading text only
     * while more pages exist.
     */
    @Override
    public void showLoading() {
        if (isFirstLoad) {
            if (null != contentInitProgressbar) {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
        if (footerView != null) {
            if (hasMore) {
                footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            }
            footerView.setProgressVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String error) {
    }
    @Override
    public void showNetError() {
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> data) {
    }

    /**
     * Keeps the previous page id when the server sends "0" or blank, and falls back to the count
     * of loaded normal comments when offset is not positive, e.g. 20 loaded gives offset 20.
     */
    @Override
    public void setHasMoretData(boolean isMore, String nextPageId, int pageOffset) {
        this.hasMore = isMore;
        if (!"0".equals(nextPageId) && !StringUtils.isBlank(nextPageId)) {
            this.nextPageId = nextPageId;
        }
        if (pageOffset > 0) {
            this.pageOffset = pageOffset;
        } else {
            this.pageOffset = mDispNorComms.size();
        }
        refreshLayout.setEnableLoadMore(isMore);
    }

    /**
     * Replaces hot comments on refresh or first load, clearing them too when a refresh returns
     * none; the merge and render happen here only if normal comments already arrived.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> data) {
        if (data != null && data.size() > 0) {
            if (isRefresh || isFirstLoad) {
                mHotComms.clear();
                displayComments.clear();
            }
            mHotComms.addAll(data);
            isGetTop = true;
        } else {
            if (isRefresh) {
                mHotComms.clear();
                displayComments.clear();
            }
            isGetTop = true;
        }
        if (isGetNormal && isGetTop) {
            Logger.d(logTag, logTag + "AAA-getHotCommentsData-0-" + displayComments.size());
            displayComments = mergeComments(mHotComms, mDispNorComms);
            Logger.d(logTag, logTag + "AAA-getHotCommentsData-1-" + displayComments.size());
            renderComments(displayComments,"");
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * A load-more page is appended straight to the shown list and isGetNormal is reset so no merge
     * happens; on refresh or first load the merge waits for hot comments.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> data, String sortType) {
        this.isGetNormal = true;
        if (data != null && data.size() > 0) {
            if (isRefresh || isFirstLoad) {
                this.mDispNorComms.clear();
                this.displayComments.clear();
            }
            this.mDispNorComms.addAll(data);
            if (this.isLoadMore) {
                Logger.d(this.logTag, this.logTag + "AAA-getNomalCommentsData-isGetBottom-" + this.isLoadMore);
                this.isLoadMore = false;
                this.displayComments.addAll(data);
                this.isGetNormal = false;
                if (this.commentAdapter2 != null) {
                    this.commentAdapter2.notifyDataSetChanged();
                }
            }
        } else {
            if (this.isRefresh) {
                this.mDispNorComms.clear();
                this.displayComments.clear();
            }
            // An empty load-more page also resets the flag so the whole list is not rebuilt.
            if (this.isLoadMore) {
                this.isGetNormal = false;
            }
        }
        if (this.isGetNormal && this.isGetTop) {
            Logger.d(this.logTag, this.logTag + "AAA|-getNomalCommentsData-0-" + this.displayComments.size());
            // The app-wide discussShowType of "1" forces newest-only display.
            if ("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType)) {
                sortType = "1";
            }
            // Sort type "1" drops hot comments before merging, so only normal comments are shown.
            if ("1".equals(sortType)) {
                mHotComms.clear();
            }
            this.displayComments = mergeComments(this.mHotComms, this.mDispNorComms);//最热与最新混在一起
            Logger.d(this.logTag, this.logTag + "AAA-getNomalCommentsData-1-" + this.displayComments.size());
            this.renderComments(this.displayComments,sortType);
        }

        // Both spinners are ended after every normal response, whether or not a render happened.
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
            this.refreshLayout.finishLoadMore();
        }

    }

    //更新视频详情属性
    public void updateVideoDetails(CommonParams.VideoDetailHolder holder) {
        this.columnId = holder.videoId;
        this.flagText = holder.title;
        this.shareUrl = holder.cover;
        this.relatedList = holder.relatedVideos;
        this.advList = holder.ads;
        this.countClick = holder.description;
        this.abstractText =holder.url;
    }

    //接收视频详情属性
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVideoDetailsData(CommonParams.VideoDetailHolder holder) {
        if (holder == null) {
            return;
        }
        this.columnId = holder.videoId;
        this.flagText = holder.title;
        this.shareUrl = holder.cover;
        this.relatedList = holder.relatedVideos;
        this.advList = holder.ads;
        this.countClick = holder.description;
       this.abstractText =holder.url;
    }

    @Override
    protected void onUserInvisible() {
    }

    /**
     * Cancelling the timer stops further ad ticks, and unregistering stops event delivery to this
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this the comment presenter is null, so no comment request may be made.
        commentPresenter2.detachView();
        commentPresenter2 = null;
    }

    /**
     * Reads the stored like state for this news id and updates the two like images.
     */
    private void refreshLikeState() {
        liked = PriseNewsRepository.getInstance().isPrised(newsId3 + "");
        updateLikeButtons(liked);
    }

    /**
     * Updated only by the scroll listener installed by the scroll-to-comments event.
     */
    private boolean isScrollIdle=true;
    /**
     * Resets paging and reloads hot and normal comments; a video page with discussion closed only
     * ends the spinner, and other video pages also post CommonParams 2001 "刷新", which this
     * fragment's own CommonParams handler ignores.
     */
    public void refreshComments() {
        isRefresh = true;
        isLoadMore = false;
        nextPageId="0";
        pageOffset = 0;

        if (isVideoComment && discussClosed ==1){
            refreshLayout.finishRefresh();
        }else {
            requestLocalComments();
            requestComments();
            if (isVideoComment) {
                EventBus.getDefault().post(new CommonParams(2001, "刷新"));
            }
        }
    }

    /**
     * Set by scrollToTop while waiting for the list to stop at the top before refreshing.
     */
    private boolean scrollToTopPending = false;

    /**
     * If row 0 is already first, the refresh starts at once; otherwise the pending flag lets the
     * scroll listener start it when scrolling stops at the top. Exceptions are only logged.
     */
    public void scrollToTop() {
        try {
            lvCommentList.smoothScrollToPosition(0);//上移到头部位置
            //通知等待滚动结束后刷新
            scrollToTopPending = true;
            // 如果当前在顶部则直接刷新
             if(lvCommentList.getFirstVisiblePosition() == 0)
             {
                 scrollToTopPending = false;
                 refreshLayout.autoRefresh();
             }
             else
             {
                 lvCommentList.smoothScrollToPosition(0);
             }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reports a like with status "0"; praise(false) only shows the already-liked toast.
     */
    public void praise(boolean succeed) {
        int isSucceed = 0;
        if (succeed) {
            EventReporter.getInstance().reportEvent(newsId3 + "", "0", "2", isSucceed + "", new ResultCallback<EventResponse>() {
                @Override
                public void onError(EventResponse response) {
                    // On a failed report the like is still stored locally and the count shown is
                    // the argument count plus one, e.g. "9" shows "10".
                    liked = PriseNewsRepository.getInstance().savePrise(context, newsId3 + "");
                    updateLikeButtons(liked);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));

                    likeCountView.setText(StringUtils.toInt(countPraise) + 1 + "");
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(EventResponse response) {
                    // A successful response saves the like and shows the server count; a
                    // formatting or tracking error falls back to the error path.
                    if (response!=null&&response.isSuccess()){
                        liked = PriseNewsRepository.getInstance().savePrise(context, newsId3 + "");
                        updateLikeButtons(liked);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        try {
                            float countPraise = response.getCountPraise();
                            likeCountView.setText(StringUtils.formatCount(countPraise));
                            AnalyticsService.getInstance().trackArticleLike(columnId, newsId3 + "");
                        } catch (Exception e) {
                            onError(null);
                        }
                    }else {
                        onError(null);
                    }

                }
            });
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    /**
     * Keeps the latest progress text so a header built later can show it.
     */
    private String seeProgressText = "";

    /**
     * Stores the text and updates the header view when it already exists.
     */
    public void setSeeProgress(String progress) {
        seeProgressText=progress;
        if (seeProgressView != null) {
            seeProgressView.setText(progress);
        }
    }

    /**
     * Shows exactly one of the two like images; requires the video header to have been built.
     */
    public void updateLikeButtons(boolean likeButton) {
        likeImage.setVisibility(likeButton ? View.GONE : View.VISIBLE);
        cancelLikeImage.setVisibility(likeButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests the normal page at the current page id and offset; the remaining arguments are
     * fixed.
     */
    private void requestComments() {
        commentPresenter2.loadComments(newsId3 + "", sourceType, nextPageId, pageOffset,0,false,null);
    }

    /**
     * Builds the displayed list with hot comments first, each flagged as hot, followed by every
     * normal comment. At most 5 hot rows are used, and pageSize is set to the number actually
     * shown, or to 0 when there are none. Example: 3 hot comments show 3 and set pageSize to 3; a
     * later merge with 8 shows 5.
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotComms, ArrayList<NewsComment.ListEntity> mNormalComms) {
        Logger.d(logTag, logTag + "AAA-getCommentData-0-" + displayComments.size());
        // Clearing the flags means a later merge needs both halves again.
        isGetNormal = false;
        isGetTop = false;
        // The first merge reveals the list and hides the initial spinner.
        if (isFirstLoad) {
            isFirstLoad = false;
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
        }
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
        ArrayList<NewsComment.ListEntity> comments = new ArrayList<NewsComment.ListEntity>();

        if (hotComms != null && hotComms.size() > 0) {
            int top_num = 0;
            pageSize=5<=hotComms.size()?5:hotComms.size();
            top_num = pageSize;
            for (int i = 0; i < top_num; i++) {
                // The hot flag is set on the shared entity objects, so it stays on them in
                // mHotComms.
                hotComms.get(i).setIsHotComment(true);
                comments.add(hotComms.get(i));
            }
        } else {//暂时没热门评论
            pageSize=0;
        }
        if (mNormalComms != null && mNormalComms.size() > 0) {
            comments.addAll(mNormalComms);
        }
        return comments;
    }
}
