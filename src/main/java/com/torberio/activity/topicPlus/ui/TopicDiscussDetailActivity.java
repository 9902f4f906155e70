/*
 * Shows one topic discussion post, with its author, text, pictures or video cover and a praise
 * button, above a paged comment list, and handles refresh, load-more, replies and sharing.
 * initData builds the presenters and calls loadData, which requests the post body, the recommended
 * comments and the latest comments as three separate calls. setTopicDiscussContent fills the list
 * header when the post arrives. getHotCommentsData and getNomalCommentsData each set their own
 * loaded flag, and whichever of the two answers second merges both lists through mergeComments and
 * hands the result to the adapter. The flags isRefresh, isFirstLoad and isLoadingMore are set
 * before each request and decide whether arriving pages replace or extend hotComments,
 * normalComments and allComments. EventBus comment and delete messages restart the comment
 * requests, and onDestroy detaches the presenter, may upload view-time stats and posts the praise
 * and comment counts when a praise succeeded.
 */
package com.torberio.activity.topicPlus.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.comment.bean.CommentDeleteMsg;
import com.torberio.activity.comment.bean.CommentMsg;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.comment.presenter.CommentListPresenter;
import com.torberio.activity.comment.view.CommentListView;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.ImageResizer;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoBean;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoListener;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoLoader;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.provider.NewsCommentPraiseDao;
import com.torberio.activity.topic.callback.TopicDiscussContentView;
import com.torberio.activity.upload.TopicDetailPresenter;
import com.torberio.activity.upload.TopicFollowPresenter;
import com.torberio.activity.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;
import com.torberio.activity.topicPlus.adapter.TopicDetailDiscussAdapter;
import com.torberio.activity.topicPlus.bean.TopicDiscussContentResponse;
import com.torberio.activity.topicPlus.bean.TopicImageBean;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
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
 * Serves as the view for the post and comment-list presenters and as the click and delete listener
 * of its own comment adapter, so presenter callbacks and adapter events all work on the same
 * fields of this one instance.
 */
public class TopicDiscussDetailActivity extends CommentBaseActivity implements TopicDiscussContentView, DetailTopicDiscussCommentListAdapter.OnItemClickListener,CommentListView,OssImageInfoListener, DetailTopicDiscussCommentListAdapter.OnCommentDeleteListener {
    @BindView(R.id.appbar_layout_topic)
    AppBarLayout appbarLayoutTopic;
    @BindView(R.id.comment_list)
    ListView lvTopicDiscussContent;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.ll_topic_detail_back)
    LinearLayout llTopicDetailBack;
    @BindView(R.id.tv_topic_dicuss_detail_title)
    TextView tvTopicDicussDetailTitle;
    @BindView(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;
    @BindView(R.id.edt_topic_input_topic)
    TextView edtTopicInputTopic;
    @BindView(R.id.img_topic_discuss_detail_top_img)
    ImageView imgTopicDiscussDetailTopImg;
    @BindView(R.id.img_topic_discuss_detail_top_img_bg)
    ImageView imgTopicDiscussDetailTopImgBg;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.edt_topic_discuss_input_comment)
    TextView edtTopicDiscussInputComment;
    @BindView(R.id.topic_toolbar)
    Toolbar topicToolbar;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;

    /**
     * Both come from parseExtras. topicTitle is later replaced by the server title in
     * setTopicDiscussContent, and topicId is used only in the share URL and the view-time stats.
     */
    private String topicTitle,topicId;
    /**
     * Read from the "discussID" extra; every post and comment request sends it as a string, and it
     * is also the reply target and the share report id.
     */
    private int discussId;
    private String topicImageUrl;

    /**
     * Stays null until setTopicDiscussContent receives a non-null response; sharing and onDestroy
     * check for null, while the praise code assumes it is set.
     */
    private TopicDiscussContentResponse discussContent;
    private TopicDetailDiscussAdapter imageAdapter;
    private DetailTopicDiscussCommentListAdapter commentAdapter;
    /**
     * Both start from the server post; praiseCount is overwritten by the count the praise call
     * returns, and onDestroy posts both values out.
     */
    private int praiseCount;
    private int commentCount;
    private NewsCommentPraiseDao praiseDao;
    /**
     * allComments is the list the adapter shows. mergeComments returns a new list, so after a
     * merge this field points to a fresh object that refreshCommentList passes to the adapter,
     * while load-more appends to the current object in place.
     */
    private ArrayList<NewsComment.ListEntity> allComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();

    /**
     * 是否已经获取到了推荐评论的返回结果
     */
    private boolean hotLoaded = false;

    /**
     * 是否已经获取到了最新评论的返回结果
     */
    private boolean normalLoaded = false;

    /**
     * Set by setHasMoretData; onLoadMore requests another page only while this is true.
     */
    private boolean hasMore = false;

    /**
     * Paging cursor for the latest comments; "0" makes the next request start from the first page,
     * and loadData and the EventBus handlers reset it to that value.
     */
    private String lastFileId = "0";

    /**
     * loadData and both EventBus handlers also set this, so any full reload makes the result
     * handlers clear the old lists instead of appending.
     */
    private boolean isRefresh = false;// SmartRefreshLayout触发的刷新
    private boolean isLoadingMore = false;// 是否是加载更多评论
    private boolean isFirstLoad = true;// 是否是第一次加载评论数据
    // 热门评论条数
    private int hotCount = 3;
    // 最新评论的偏移量
    private int normalOffset = 0;
    // 加载评论的分页大小
    private int pageSize = 5;

    /**
     * Read from extras; setTopicDiscussContent uses it to choose between a solid theme-coloured
     * toolbar with a fixed title and a transparent status bar showing the topic title.
     */
    private boolean isFromTopicDetail = false;

    private CommentListPresenter commentPresenter = null;
    private int pendingIndex = 0;

    private int lastIndex = 0;

    /**
     * Copied in setContentView and added to the 32dp toolbar height when the page is opened from
     * the topic detail.
     */
    private int statusBarHeight;

    private Drawable placeholderDrawable;
    private String newsTitle,columnFullName;
    ClientInfoUploader statPresenter;
    private TopicDetailPresenter topicPresenter;

    /**
     * Becomes true only when the praise call returns a positive praiseCount, and that decides
     * whether onDestroy broadcasts the updated counts.
     */
    private boolean hasPraised = false;

    /**
     * The player view sits in playerLayout in portrait and in video_layout in landscape;
     * lastPlayerView remembers the landscape instance so it can be put back when the screen
     * returns to portrait.
     */
    private AliyunVodPlayerView playerView;
    private AliyunVodPlayerView lastPlayerView;

    /**
     * 合并推荐评论和最新评论数据
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(
            ArrayList<NewsComment.ListEntity> hotComments,
            ArrayList<NewsComment.ListEntity> normalComments) {
        // Runs only once both comment results are in. It clears both loaded flags first, so the
        // next pair of requests must both answer again before another merge happens.
        Logger.debug(activityName,activityName+"AAA-getCommentData-0-"+allComments.size());
        hotLoaded = false;
        normalLoaded = false;
        // After the first merge, pages that arrive without isRefresh are appended to the stored
        // lists instead of replacing them.
        if (isFirstLoad){
            isFirstLoad = false;
        }
        ArrayList<NewsComment.ListEntity> comments = new ArrayList<NewsComment.ListEntity>();
        // Keeps at most three recommended comments and marks them as hot. With five hot results,
        // hotCount becomes 3 and the last two are dropped; with two results, hotCount becomes 2.
        // The adapter receives hotCount so it knows how many leading rows are hot.
        if (hotComments != null && hotComments.size() > 0) {
            // 设置推荐评论条数
            hotCount = 3 > hotComments.size() ? hotComments.size() : 3;
            for (int i = 0; i < hotCount; i++) {
                hotComments.get(i).setIsHotComment(true);
                comments.add(hotComments.get(i));
            }
        } else {
            // With no recommended comments, hotCount 0 makes the adapter treat every row as a
            // latest comment.
            hotCount = 0;
        }
        if (normalComments != null && normalComments.size() > 0) {
            // Latest comments follow the hot ones, so with 3 hot and 5 normal comments the merged
            // list has 8 rows and the first 3 are flagged hot.
            comments.addAll(normalComments);
        }
        return comments;
    }

    /**
     * 加载推荐评论
     */
    private void loadHotComments() {
        // Asks for one page of pageSize recommended comments for this discussion; the result
        // arrives in getHotCommentsData.
        commentPresenter.loadHotComments(String.valueOf(discussId), pageSize);
    }

    /**
     * 加载最新评论
     */
    private void loadNormalComments() {
        // Sends the current cursor and offset so that repeated calls walk through the latest
        // comments page by page; results arrive in getNomalCommentsData and the paging state in
        // setHasMoretData.
        commentPresenter.loadComments(String.valueOf(discussId), pageSize, lastFileId, normalOffset,0,false, null);
    }

    /**
     * The loading, exception and network callbacks below do nothing here; the progress indicator
     * is hidden only when setTopicDiscussContent finishes.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Computes the display box for a single picture from its real size. imageSize is the screen
     * width minus 154dp, total is 12px less, and oneSize is 72% of total. The width-to-height
     * ratio picks the case. At 1080px wide and density 3, imageSize is 618, total 606 and oneSize
     * 436.32; a 600x800 picture (ratio 0.75) gets 327.24x436.32, and a 1600x800 picture (ratio 2)
     * gets 436.32x218.16.
     */
    private TopicImageBean calculateImageSize(Context context, float infoHeight, float infoWidth) {
        int imageSize = readApp.screenWidth - (DensityUtils.dpToPx(context,154));
        int total = imageSize - 12;
        float oneSize = (float) (total * 0.72);
        TopicImageBean beam = new TopicImageBean();
        float whscal;
        whscal = infoWidth/infoHeight;

        // A negative ratio only arises from a negative dimension; it gets a narrow box a third of
        // oneSize wide. A ratio of exactly 1 falls into the next branch first.
        if(whscal<0){
            beam.setImageWidth(oneSize/3);
            beam.setImageHeight(oneSize);
        }else if(0<=whscal && whscal <= 1){
            beam.setImageWidth(oneSize*whscal);
            beam.setImageHeight(oneSize);
        }else if(1<=whscal && whscal <= 3){
            beam.setImageWidth(oneSize);
            beam.setImageHeight(oneSize/whscal);
        }else if(whscal > 3){
            beam.setImageWidth(imageSize);
            beam.setImageHeight(total/3);
        }
        return beam;
    }

    private void requestSinglePicInfo() {
        // Only a post with exactly one picture and a non-empty first URL starts the metadata
        // loader, which is given this activity as its OssImageInfoListener; the emptiness check
        // runs before get(0).
        if (discussContent.getAttUrls() != null
                && discussContent.getAttUrls().getPics() != null && !discussContent.getAttUrls().getPics().isEmpty()) {
            String newsAttachmentUrl = discussContent.getAttUrls().getPics().get(0).getUrl();
            if (discussContent.getAttUrls().getPics().size() == 1
                    && !StringUtils.isEmpty(newsAttachmentUrl)) {
                new OssImageInfoLoader(this).load(newsAttachmentUrl);
            }
        }
    }



    /**
     * Appends the OSS image-info parameter so the request returns the picture's metadata, whose
     * height and width setTopicDiscussContent parses instead of the image itself. A leading "?" is
     * used, so the URL is expected to have no query string of its own.
     */
    private String appendOssInfoSuffix(String imgUrl) {
        return imgUrl + "?x-oss-process=image/info";
    }

    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfoBean, int num) {

    }

    /**
     * 加载话题讨论详情内容
     */
    private void loadTopicDetail() {
        // Asks the presenter for the post body; the response reaches setTopicDiscussContent.
        topicPresenter.loadDiscussContent(String.valueOf(discussId));
    }

    /**
     * The header view and the widgets below are looked up once in initHeaderView and filled by
     * setTopicDiscussContent; they stay null until initViews has run.
     */
    private View headerView;
    LinearLayout emptyLayout, itemLayout, praiseLayout;
    SeekBar bottomProgressBar;
    ImageView videoCover, praiseImage, praisedImage;
    ImageButton ivArticleDetailStopPlayer;
    TypefaceTextViewInCircle contentText, praiseCountText, praiseAnimText;
    MyRecycelView imageRecycler;
    TextView nameText, dateText, videoTitleText;
    RatioFrameLayout imageFrame;
    RelativeLayout smallPlayerLayout, playerLayout, videoTopLayout;
    CircleImageView faceImage;
    ImageView oneImage;
    LinearLayout videoContainer;

    /**
     * 初始化控件
     */
    private void initHeaderView() {
        // Inflating against the list without attaching gives the header list-compatible layout
        // params. addHeaderView then makes the post the first list row, so it scrolls with the
        // comments and shifts every comment's ListView position by one.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_topic_discuss_detail_top, lvTopicDiscussContent, false);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.empty_layout);
        faceImage = (CircleImageView) headerView.findViewById(R.id.img_topic_discuss_face);
        nameText = (TextView) headerView.findViewById(R.id.tv_topic_discuss_name);
        dateText = (TextView) headerView.findViewById(R.id.tv_topic_discuss_date);
        itemLayout = (LinearLayout) headerView.findViewById(R.id.ll_topic_discuss_item);
        contentText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_topic_discuss_content);//内容
        oneImage = (ImageView) headerView.findViewById(R.id.img_topic_discuss_one_pic);//单图
        imageRecycler = (MyRecycelView) headerView.findViewById(R.id.rv_topic_discuss_image);//宫格
        praiseCountText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_topic_discuss_great_count);
        praiseAnimText = (TypefaceTextViewInCircle) headerView.findViewById(R.id.tv_topic_discuss_dianzan_1);
        praiseImage = (ImageView) headerView.findViewById(R.id.img_topic_discuss_great_image);
        praisedImage = (ImageView) headerView.findViewById(R.id.img_topic_discuss_cancel_image);
        praiseLayout = (LinearLayout) headerView.findViewById(R.id.ll_topic_discuss_great);
        videoCover = (ImageView) headerView.findViewById(R.id.img_news_item_big_riv_image);
        imageFrame = (RatioFrameLayout) headerView.findViewById(R.id.rfl_news_item_big_image);
        videoContainer = (LinearLayout) headerView.findViewById(R.id.ll_videoplayer);
        smallPlayerLayout = (RelativeLayout) headerView.findViewById(R.id.small_player_layout);
        playerLayout = (RelativeLayout) headerView.findViewById(R.id.player_layout);
        videoTopLayout = (RelativeLayout)headerView. findViewById(R.id.video_top_layout);

        ivArticleDetailStopPlayer = (ImageButton) headerView.findViewById(R.id.controller_stop_play2);
        videoTitleText = (TextView)headerView.findViewById(R.id.videoplayer_title);
        bottomProgressBar = (SeekBar)headerView.findViewById(R.id.bottom_progress_bar2);
        lvTopicDiscussContent.addHeaderView(headerView);
    }

    /**
     * Builds a new DAO and click listener on each call, and needs discussContent, so it runs only
     * from setTopicDiscussContent after the response is stored. praiseImage is the unpraised icon
     * and praisedImage the praised one, and exactly one of them is visible.
     */
    private void initPraiseButtons() {
        praiseDao = new NewsCommentPraiseDao(context);
        int praise = praiseDao.getPraiseCount(discussContent.getDiscussID());
        // In gray mode both icons are tinted grey; otherwise the theme colour is used, falling
        // back to the configured theme_color when it is empty.
        if (themeData.themeGray == 1) {
            Bitmap headPriasUnSelecot = BitmapUtils.toBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_nomal));
            headPriasUnSelecot = BitmapUtils.tint(headPriasUnSelecot,context.getResources().getColor(R.color.one_key_grey));
            BitmapDrawable headPriasUnSelecotDrawble = new BitmapDrawable(headPriasUnSelecot);

            praiseImage.setImageDrawable(headPriasUnSelecotDrawble);

            Bitmap headPriasSelecot = BitmapUtils.toBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_press));
            headPriasSelecot = BitmapUtils.tint(headPriasSelecot, context.getResources().getColor(R.color.one_key_grey));
            BitmapDrawable headPriasSelecotDrawble = new BitmapDrawable(headPriasSelecot);
            praisedImage.setImageDrawable(headPriasSelecotDrawble);
        } else {
            Bitmap headPriasUnSelecot = BitmapUtils.toBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_nomal));
            headPriasUnSelecot = BitmapUtils.tint(headPriasUnSelecot, StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
            BitmapDrawable headPriasUnSelecotDrawble = new BitmapDrawable(headPriasUnSelecot);

            praiseImage.setImageDrawable(headPriasUnSelecotDrawble);

            Bitmap headPriasSelecot = BitmapUtils.toBitmap(context.getResources().getDrawable(R.drawable.ic_topic_discuss_content_great_press));
            headPriasSelecot = BitmapUtils.tint(headPriasSelecot, StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
            BitmapDrawable headPriasSelecotDrawble = new BitmapDrawable(headPriasSelecot);
            praisedImage.setImageDrawable(headPriasSelecotDrawble);

        }

        // A positive locally stored count means this device has already praised the discussion, so
        // the praised icon is shown.
        if (praise > 0) {
            praiseImage.setVisibility(View.GONE);
            praisedImage.setVisibility(View.VISIBLE);
        } else {
            praiseImage.setVisibility(View.VISIBLE);
            praisedImage.setVisibility(View.GONE);
        }
        praiseCountText.setText(discussContent.getPraiseCount() + "");
        praiseAnimText.setVisibility(View.GONE);

        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows one praise per device: once the praised icon is visible, a tap only shows
                // a toast.
                if (praisedImage.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                    return;

                }
                if (praiseCountText != null) {
                    praiseImage.setVisibility(View.GONE);
                    praisedImage.setVisibility(View.VISIBLE);
                    Animation dianzanAnim = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                    dianzanAnim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The animation normally starts on a later frame, after the increment
                            // below has run, so the count shown here already includes this praise.
                            praiseCountText.setText(discussContent.getPraiseCount() + "");
                            praiseAnimText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            praiseAnimText.setVisibility(View.GONE);
                            praiseAnimText.clearAnimation();
                        }
                    });
                    praiseAnimText.startAnimation(dianzanAnim);
                }
                // Updates the count and stores it locally before the server answers, so the UI
                // reflects the praise at once; the callbacks below confirm or undo this.
                discussContent.setPraiseCount(discussContent.getPraiseCount() + 1);
                praiseDao.updatePraise(discussContent.getDiscussID(), discussContent.getPraiseCount());

                // 话题点赞
                TopicFollowPresenter presenter = new TopicFollowPresenter(null);
                // Sends the praise for this discussion. A presenter with a null view is created
                // for each tap, so all results come only through the callback passed here.
                presenter.requestFollowInfo(discussContent.getDiscussID(), new ResultCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        // Rolls back the optimistic update: it removes the added praise, stores 0
                        // so the next visit shows the button as not praised, restores the icons
                        // and count, and shows a failure toast.
                        discussContent.setPraiseCount(discussContent.getPraiseCount() - 1);
                        praiseDao.updatePraise(discussContent.getDiscussID(), 0);
                        praiseImage.setVisibility(View.VISIBLE);
                        praisedImage.setVisibility(View.GONE);
                        praiseCountText.setText(discussContent.getPraiseCount() + "");
                        ToastUtils.show(context.getString(R.string.base_operator_fail));
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Reads praiseCount from the JSON reply. For {"praiseCount":12},
                        // praiseCount becomes 12 and hasPraised true, but the number on screen
                        // keeps the local value. A zero, a missing key or malformed JSON leaves
                        // the optimistic state unchanged; a JSON error is only logged.
                        if (!StringUtils.isEmpty(result)) {
                            try {
                                int praiseCountTemp;
                                JSONObject jsonObject = new JSONObject(result);
                                praiseCountTemp = jsonObject.getInt("praiseCount");
                                if (praiseCountTemp > 0) {
                                    praiseCount = praiseCountTemp;
                                    hasPraised = true;
                                    Logger.debug("prise-onSuccess","prise-onSuccess:"+praiseCountTemp);
                                }
                            } catch (JSONException e) {
                                Logger.debug("prise-onFail","prise-onFail:"+e.toString());
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }
        });

    }

    private FooterView footerView;
    /**
     * Builds a centred "loading more" footer with its text from resources.
     */
    public void initFooterView() {
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    /**
     * Pushes the merged comments to the adapter and resets the loaded and refresh flags. An empty
     * list clears the adapter and shows the empty-state layout inside the header. Both the refresh
     * and load-more spinners are stopped either way, so this call also ends a pull-to-refresh.
     */
    private void refreshCommentList(){
        normalLoaded = false;
        hotLoaded = false;
        isRefresh = false;

        if (allComments.size() > 0) {
            Logger.debug(activityName,activityName+":mCommentData:"+allComments.size());
            emptyLayout.setVisibility(View.GONE);
            commentAdapter.setComments(allComments, hotCount);
        } else {
            commentAdapter.clearComments();
            emptyLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> listEntities) {

    }

    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId, int normalOffset) {
        Logger.debug(activityName,activityName+"AAA-setHasMoretData-hasMore-"+hasMore+"，lastFileId："+this.lastFileId);
        this.hasMore = hasMore;
        // A reply of "0" or a blank cursor keeps the previous cursor, so only a real value moves
        // paging forward.
        if (!"0".equals(lastFileId) && !StringUtils.isBlank(lastFileId)){
            this.lastFileId = lastFileId;
        }
        // When the server sends no positive offset, the number of latest comments already held is
        // used instead; for example, 10 stored comments give an offset of 10.
        if (normalOffset > 0) {
            this.normalOffset = normalOffset;
        } else {
            this.normalOffset = normalComments.size();
        }
        // Pull-up loading is available only while the server says more pages exist.
        refreshLayout.setEnableLoadMore(hasMore);//是否启用上拉加载功能
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> listEntities) {
        hotLoaded = true;
        if (listEntities != null && listEntities.size() > 0) {
            if (isRefresh || isFirstLoad) {
                hotComments.clear();
                allComments.clear();
            }
            hotComments.addAll(listEntities);
        } else {
            if (isRefresh){
                hotComments.clear();
                allComments.clear();
            }
        }

        // Merges only if the latest comments have already arrived; otherwise getNomalCommentsData
        // does the merge when they come.
        if (normalLoaded){
            Logger.debug(activityName,activityName+"AAA-getHotCommentsData-0-"+allComments.size());
            allComments = mergeComments(hotComments,normalComments);
            Logger.debug(activityName,activityName+"AAA-getHotCommentsData-1-"+allComments.size());
            refreshCommentList();
        }
    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> listEntities, String mLastFileId) {
        normalLoaded = true;
        if (listEntities != null && listEntities.size() > 0) {
            if (isRefresh || isFirstLoad) {
                normalComments.clear();
                allComments.clear();
            }
            normalComments.addAll(listEntities);

            // A load-more page bypasses the merge, because onLoadMore cleared hotLoaded. It is
            // appended to allComments and the adapter directly, so with 8 rows shown and a page of
            // 5 the list grows to 13 without rebuilding.
            if (isLoadingMore){
                Logger.debug(activityName,activityName+"AAA-getNomalCommentsData-isGetBottom-"+isLoadingMore);
                isLoadingMore = false;
                allComments.addAll(listEntities);
                commentAdapter.addComments(listEntities);
                refreshLayout.finishLoadMore();
            }
        } else {
            if (isRefresh){
                normalComments.clear();
                allComments.clear();
            }
            // An empty load-more page only stops the spinner and leaves the list as it is.
            if (isLoadingMore) {
                isLoadingMore = false;
                refreshLayout.finishLoadMore();
            }
        }

        // Merges only after the recommended comments are in, which is the case after a refresh or
        // the first load, when both requests were sent together.
        if (hotLoaded){
            Logger.debug(activityName,activityName+"AAA-getNomalCommentsData-0-"+allComments.size());
            allComments = mergeComments(hotComments,normalComments);
            Logger.debug(activityName,activityName+"AAA-getNomalCommentsData-1-"+allComments.size());
            refreshCommentList();
        }

    }

    /**
     * Restarts paging from the first page and marks the load as a refresh, so both result handlers
     * clear their old lists. The post, hot and latest requests are independent, and the comment
     * merge waits only for the two comment requests.
     */
    public void loadData() {
        isRefresh = true;
        isLoadingMore = false;
        lastFileId = "0";
        normalOffset = 0;
        loadTopicDetail();
        loadHotComments();
        loadNormalComments();
    }


    /**
     * Theme, toolbar and layout hooks that CommentBaseActivity reads to set up this screen.
     */
    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppThemeAskBar;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeAskBarDark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_discuss_detail;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void initWithBundle(Bundle extras) {

    }

    @Override
    protected void initViews() {
        // Start time in seconds for the view-duration stats uploaded in onDestroy.
        startTime = System.currentTimeMillis()/1000;

        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The theme colour from the server config takes precedence over the one already in
        // themeData.
        if (null != ReaderApplication.getInstace().configresponse.theme.themeColor) {
            themeData.themeColor = readApp.configresponse.theme.themeColor;
        }

        String bitmapPath = AppPaths.bitmapDir;
        // The cached placeholder file is used only when the theme defines a placeholder image and
        // the file exists on disk; otherwise the bundled holder_21 drawable is used.
        if (null != themeData && !StringUtils.isEmpty(themeData.placeholderImg)) {

            bitmapPath += "/bitmap_md21.png";
            File f = new File(bitmapPath);
            if (f.exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(bitmapPath));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_21);
            }
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_21);
        }

        // Hides the toolbar and the list and shows the spinner until the post arrives;
        // setTopicDiscussContent reverses all three.
        appbarLayoutTopic.setVisibility(View.GONE);
        avloadingprogressbar.setIndicatorColor(this.dialogColor);
        avloadingprogressbar.setVisibility(View.VISIBLE);

        lvTopicDiscussContent.setVisibility(View.GONE);
        initHeaderView();
        // This screen uses the comment input and hides the topic input.
        edtTopicDiscussInputComment.setVisibility(View.VISIBLE);
        edtTopicInputTopic.setVisibility(View.GONE);
        initFooterView();
    }

    @Override
    protected void initData() {
        // The presenters must exist before loadData, which calls all three of them.
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
		
        commentPresenter = new CommentListPresenter(this);

        topicPresenter = new TopicDetailPresenter(this);

        loadData();

        llTopicDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edtTopicDiscussInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                // Guests who may not comment are sent to one-key login. A third-party account
                // without a phone number is sent to phone binding when the config requires it.
                // Anyone else gets the comment sheet with 0 as the parent comment, whereas
                // onItemClick passes the tapped comment's ID to reply to it.
                if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment){
                    new OneKeyLoginManager(TopicDiscussDetailActivity.this, TopicDiscussDetailActivity.this.context, null);
                }else {
                    if ((getAccountInfo() != null) && (getAccountInfo().getuType() > 0) && (StringUtils.isEmpty(getAccountInfo().getMobile())) && (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)) { //账户绑定了第三方账号
                        Bundle b = new Bundle();
                        b.putBoolean("isBingPhone", true);
                        b.putBoolean("isChangePhone", false);
                        new OneKeyLoginManager(TopicDiscussDetailActivity.this, TopicDiscussDetailActivity.this.context, b, true);
                    } else {
                        setCommitData(0, discussId, topicTitle, getResources().getString(R.string.askbar_question_comment_hint_bottom));
                        showCommentComit(false);
                        if (mMyBottomSheetDialog != null) {
                            mMyBottomSheetDialog.show();
                        }
                    }
                }
            }
        });

        // Tapping the toolbar or the top image scrolls the list back to the post header.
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
        // Load-more clears both loaded flags so the next latest page is appended rather than
        // merged; when no more pages exist it only stops the spinner. Refresh reloads the post and
        // both comment lists through loadData.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                isRefresh = false;
                isLoadingMore = true;
                normalLoaded = false;//用于加载更多(下一页)
                hotLoaded = false;
                if (hasMore) {
                    loadNormalComments();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                isRefresh = true;
                isLoadingMore = false;
                normalLoaded = false;
                hotLoaded = false;
                loadData();
            }
        });

        // The adapter starts with the initial allComments object and hotCount; later updates
        // arrive through setComments, addComments and clearComments.
        commentAdapter = new DetailTopicDiscussCommentListAdapter(context, allComments, hotCount, this, this);
        lvTopicDiscussContent.setAdapter(commentAdapter);

        // Builds the share button's state drawable from the plain icon plus a tinted copy, grey in
        // gray mode and otherwise the theme colour.
        if (themeData.themeGray == 1) {
            Bitmap shareBitmap = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            shareBitmap = BitmapUtils.tint(shareBitmap,getResources().getColor(R.color.one_key_grey));
            BitmapDrawable sharePressDraw =new BitmapDrawable(shareBitmap);
            imgBtnDetailShare.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), sharePressDraw, sharePressDraw, sharePressDraw));
        } else {
            Bitmap shareBitmap = BitmapUtils.toBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            shareBitmap = BitmapUtils.tint(shareBitmap, StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
            BitmapDrawable sharePressDraw =new BitmapDrawable(shareBitmap);
            imgBtnDetailShare.setBackgroundDrawable(BitmapUtils.createStateDrawable(context, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), sharePressDraw, sharePressDraw, sharePressDraw));
        }

        imgBtnDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShowTopicPlus();
            }
        });
    }

    @Override
    public void setTopicDiscussContent(final TopicDiscussContentResponse response) {
        if (response == null) {
            return;
        }
        discussContent = response;
        praiseCount = response.getPraiseCount();
        commentCount = response.getCommentCount();
        // Both calls read discussContent, so the response must be stored first.
        requestSinglePicInfo();
        initPraiseButtons();
        // From here on, the server title replaces the one passed in extras, both for comment
        // targets and for the toolbar.
        topicTitle = response.getTitle();
        topicImageUrl = response.getImgUrl();
        commentAdapter.setConfig(response.getConfig());

        // Opened from the topic detail page, the toolbar gets a solid gray or theme colour, a
        // fixed title and extra height for the status bar; otherwise it shows the topic title over
        // a transparent status bar.
        if (isFromTopicDetail) {
            topicToolbar.setBackgroundColor(dialogColor);
            if (themeData.themeGray == 1) {
                topicToolbar.setBackgroundColor(getResources().getColor(R.color.one_key_grey));
            } else {
                topicToolbar.setBackgroundColor(StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
            }
            tvTopicDicussDetailTitle.setText("详情");
            if (DeviceUtils.isTranslucentStatusBarSupported()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
            imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);
            // The default status bar colour is applied only when the configured toolbar status
            // colour is not white and gray mode is off.
            if (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) != getResources().getColor(R.color.white) && themeData.themeGray != 1) {
                setStatusBarColorDefault();
            }
            // 沉浸式状态栏下，工具栏高度加上状态栏高度
            DensityUtils.setLayoutHeight(topicToolbar, DensityUtils.dpToPx(this, 32) + statusBarHeight);
        } else {
            tvTopicDicussDetailTitle.setText(topicTitle);
            if (DeviceUtils.isTranslucentStatusBarSupported()) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            if (DeviceUtils.isTranslucentStatusBarSupported()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            imgTopicDiscussDetailTopImg.setBackgroundColor(dialogColor);
            imgTopicDiscussDetailTopImgBg.setBackgroundColor(dialogColor);
            if (Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color) != getResources().getColor(R.color.white) && themeData.themeGray != 1) {
                setStatusBarColorDefault();
            }
        }

        // 头像
        if (!StringUtils.isEmpty(response.getFaceUrl())) {
            // Glide refuses loads for a destroyed activity. This early return also skips all
            // remaining header filling, so the spinner stays visible.
            if (DeviceUtils.isDestroyedSupported()) {
                if (isDestroyed() || context == null) {
                    return;
                }
            } else if (context == null) {
                return;
            }
            String faceUrl = response.getFaceUrl();
            // Loads a 160x160 fill crop of the avatar; GIFs keep their format, and other images
            // are also converted to WebP.
            Glide.with(context)
                    .load(faceUrl + (faceUrl != null && (faceUrl.endsWith(".gif") || faceUrl.endsWith(".GIF"))
                            ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1"
                            : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp"))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(faceImage);
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(faceImage);
            }
        } else {
            faceImage.setImageResource(R.drawable.sub_normal_icon11);
        }

        nameText.setText(response.getNickName());
        if (themeData.themeGray == 1) {
            nameText.setTextColor(getResources().getColor(R.color.one_key_grey));
            praiseAnimText.setTextColor(getResources().getColor(R.color.one_key_grey));
        } else {
            nameText.setTextColor(StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
            praiseAnimText.setTextColor(StringUtils.isEmpty(themeData.themeColor) ? Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) : Color.parseColor(themeData.themeColor));
        }
        if (!StringUtils.isEmpty(response.getCreateTime())) {
            String ipLocation = response.getIpLocation();
            dateText.setText(DateUtils.formatDisplayTime(response.getCreateTime()) + ipLocation);
        }
        contentText.setText(response.getContent());

        // A non-null picture list takes precedence, so the video branch is used only when there is
        // no picture list. Zero pictures hide both image views, one picture uses the single view,
        // and more pictures use the grid.
        if (response.getAttUrls() != null && response.getAttUrls().getPics() != null) {
            if (response.getAttUrls().getPics().size() == 0) {
                oneImage.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.GONE);
            } else if (response.getAttUrls().getPics().size() == 1) {
                // 单图：先取图片尺寸再按比例显示
                RequestManager.getInstance().simpleGetRaw(appendOssInfoSuffix(response.getAttUrls().getPics().get(0).getUrl()), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String imgInfoData) {
                        // Parses the picture's pixel height and width from the metadata, sizes the
                        // single image view with calculateImageSize, and then loads a version
                        // limited to 720px wide, again keeping GIFs in their own format.
                        if (!StringUtils.isEmpty(imgInfoData)) {
                            OssImageInfoBean ossImageInfoBean = OssImageInfoBean.objectFromData(imgInfoData);
                            if (ossImageInfoBean != null) {
                                float infoHeight = Float.parseFloat(ossImageInfoBean.getImageHeight().getValue());
                                float infoWidth = Float.parseFloat(ossImageInfoBean.getImageWidth().getValue());
                                TopicImageBean imageBean = calculateImageSize(context, infoHeight, infoWidth);
                                ViewGroup.LayoutParams params = oneImage.getLayoutParams();
                                params.width = (int) imageBean.getImageWidth();
                                params.height = (int) imageBean.getImageHeight();
                                oneImage.setLayoutParams(params);
                                String picUrl = response.getAttUrls().getPics().get(0).getUrl();
                                Glide.with(ReaderApplication.getInstace())
                                        .load(picUrl + (picUrl != null && (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF"))
                                                ? "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1"
                                                : "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp"))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(oneImage);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // When the metadata request fails, the original URL is loaded into the
                        // view at its existing layout size.
                        Glide.with(ReaderApplication.getInstace())
                                .load(response.getAttUrls().getPics().get(0).getUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(oneImage);
                    }

                    @Override
                    public void onStart() {
                    }
                });
                // The gray filter is applied to the view at once, before either callback has
                // loaded the picture.
                if (themeData.themeGray == 1) {
                    GrayUtils.applyGray(oneImage);
                }
                oneImage.setVisibility(View.VISIBLE);
                imageRecycler.setVisibility(View.GONE);
                // Opens the picture viewer with a one-item list at position 0.
                oneImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> imageList = new ArrayList<>();
                        imageList.add(response.getAttUrls().getPics().get(0).getUrl());
                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", imageList);
                        bundle.putInt("current_image_positon", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                // Shows the pictures in a three-column grid; the divider is added only if none
                // exists, so repeated calls do not stack dividers.
                oneImage.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.VISIBLE);
                ArrayList<String> imageList = new ArrayList<>();
                for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity pic : response.getAttUrls().getPics()) {
                    imageList.add(pic.getUrl());
                }
                imageAdapter = new TopicDetailDiscussAdapter(context, imageList);
                imageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                if (imageRecycler.getItemDecorationCount() <= 0) {
                    imageRecycler.addItemDecoration(new DividerItemDecoration(context, getResources().getDrawable(R.drawable.topic_discuss_image_show_divider)));
                }
                imageRecycler.setAdapter(imageAdapter);
                Logger.debug(activityName, activityName + "-rvTopicDiscussImage.getWidth():" + imageRecycler.getWidth());
                imageAdapter.setOnItemClickListener(new TopicDetailDiscussAdapter.OnDiscussItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Rebuilds the URL list from the response on each tap and opens the viewer
                        // at the tapped index.
                        ArrayList<String> urls = new ArrayList<>();
                        for (TopicDiscussContentResponse.AttUrlsEntity.PicsEntity pic : response.getAttUrls().getPics()) {
                            urls.add(pic.getUrl());
                        }
                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", urls);
                        bundle.putInt("current_image_positon", position);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        } else if (response.getAttUrls() != null && response.getAttUrls().getVideos() != null) {
            // For a video post, the cover frame is shown with the aspect ratio for code 5, and the
            // cover picture's metadata decides its layout.
            videoContainer.setVisibility(View.VISIBLE);
            imageFrame.setRatioCusCode(ImageResizer.getInstance().getAspectRatio(5));
            smallPlayerLayout.setVisibility(View.VISIBLE);
            if (response.getAttUrls().getVideoPics() != null && response.getAttUrls().getVideoPics().size() > 0
                    && response.getAttUrls().getVideoPics() != null && response.getAttUrls().getVideoPics().size() > 0) {
                RequestManager.getInstance().simpleGetRaw(appendOssInfoSuffix(response.getAttUrls().getVideoPics().get(0).getUrl()), new ResultCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        Glide.with(ReaderApplication.getInstace())
                                .load(response.getAttUrls().getVideoPics().get(0).getUrl())
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(videoCover);
                    }

                    @Override
                    public void onSuccess(String imgInfoData) {
                        if (!StringUtils.isEmpty(imgInfoData)) {
                            OssImageInfoBean ossImageInfoBean = OssImageInfoBean.objectFromData(imgInfoData);
                            if (ossImageInfoBean != null) {
                                float infoHeight = Float.parseFloat(ossImageInfoBean.getImageHeight().getValue());
                                float infoWidth = Float.parseFloat(ossImageInfoBean.getImageWidth().getValue());
                                // A landscape or square cover is as wide as the screen minus 54dp
                                // and half the screen tall; at 1080px and density 3 that is
                                // 918x540. It loads a 720x405 fill crop.
                                int margin = DensityUtils.dpToPx(context, 54);
                                int screenWidth = readApp.screenWidth;
                                int halfWidth = screenWidth / 2;
                                ViewGroup.LayoutParams params = videoCover.getLayoutParams();
                                params.width = screenWidth - margin;
                                params.height = halfWidth;
                                videoCover.setLayoutParams(params);
                                if (infoWidth >= infoHeight) {
                                    String coverUrl = response.getAttUrls().getVideoPics().get(0).getUrl();
                                    Glide.with(ReaderApplication.getInstace())
                                            .load(coverUrl + (coverUrl != null && (coverUrl.endsWith(".gif") || coverUrl.endsWith(".GIF"))
                                                    ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1"
                                                    : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp"))
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(videoCover);
                                } else {
                                    // 竖版封面
                                    calculateImageSize(context, infoHeight, infoWidth);
                                    // A portrait cover is half of (screen width minus 10dp) tall,
                                    // with a 9:16 width computed in integer steps: at 1080px and
                                    // density 3 the height is 525, and 525/16*9 gives a width of
                                    // 288.
                                    int smallMargin = DensityUtils.dpToPx(context, 10);
                                    int coverHeight = (readApp.screenWidth - smallMargin) / 2;
                                    ViewGroup.LayoutParams verticalParams = videoCover.getLayoutParams();
                                    verticalParams.width = coverHeight / 16 * 9;
                                    verticalParams.height = coverHeight;
                                    videoCover.setLayoutParams(verticalParams);
                                    Glide.with(ReaderApplication.getInstace())
                                            .load(response.getAttUrls().getVideoPics().get(0).getUrl())
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(videoCover);
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(videoCover);
            }
            // The play button may restart the monitor timer when the fence setting asks for it,
            // and then opens the full-screen player activity with the first video URL.
            ivArticleDetailStopPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                        MonitorTimer.isMonitoring = false;
                        MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                    }
                    String url = response.getAttUrls().getVideos().get(0).getUrl();
                    Intent intent = new Intent();
                    intent.setClass(context, VideoAliPlayerViewActivity.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
            });
        } else {
            oneImage.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
        }
        // Reveals the toolbar and the list and hides the spinner that initViews showed.
        appbarLayoutTopic.setVisibility(View.VISIBLE);
        avloadingprogressbar.setVisibility(View.GONE);
        lvTopicDiscussContent.setVisibility(View.VISIBLE);
    }

    public void shareShowTopicPlus() {
        // The share link is the API base plus a fixed path, the topic ID and the discussion ID.
        // Nothing is shown when newsTitle is empty; newsTitle falls back to the topic title from
        // extras in parseExtras.
        String shareURL = ApiUrlProvider.getInstance().getUrl() + "/topicColumn/zzqy/"
                + topicId + "/" + discussId;
        String content = "";

        if (StringUtils.isEmpty(newsTitle) || StringUtils.isEmpty(shareURL)) {
            return;
        }

        if(discussContent != null && discussContent.getContent() != null){
            content = discussContent.getContent();
        }
        // The share text is the post content cut to its first 50 characters, so 120 characters
        // become 50, and a missing post gives an empty text.
        if (content.length() > 50) {
            content = content.substring(0, 50);
        }
        // The column ID is -1 when there is no parent column. The report is typed 105 with the
        // discussion ID as its column, and the poster option is removed.
        NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context, newsTitle, (parentColumn != null) ? parentColumn.columnId : -1,
                columnFullName, content, "0", "-1", "", shareURL,topicId+"",topicId+"",null, null);
        shareDialog.setupDialog(this, false,10);
        shareDialog.setReportTargetType(""+105);
        shareDialog.removePosterRoute();
        shareDialog.setReportColumnId(""+discussId);
        shareDialog.showShareDialog();
    }

    @Override
    public void onItemClick(Object o) {
        if (checkCloseAllComment()) {
            return;
        }
        NewsComment.ListEntity searchList = ((NewsComment.ListEntity) o);
        String userName = UrlUtils.formatUserName(searchList.getUserName());
        String title = getResources().getString(R.string.base_replay) + userName;
        setCommitData(searchList.getCommentID(), discussId, topicTitle, title);
        showCommentComit(true);
        if (mMyBottomSheetDialog != null) {
            mMyBottomSheetDialog.show();
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        if (DeviceUtils.isTranslucentStatusBarSupported()) {
            Window window = getWindow();
            // 内容延伸到状态栏下，状态栏透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        super.setContentView(layoutResID);
        statusBarHeight = readApp.staBarHeight;

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void parseExtras(Bundle extras)
    {
        this.commitBundle = extras;

        topicTitle = extras.getString("topicTitle");
        discussId = extras.getInt("discussID");

        this.commitBundle.putInt("sourceType",pageSize);
        this.commitBundle.putInt("articleType", 103);
        this.commitBundle.putInt("newsid", discussId);
        this.commitBundle.putString("topic", topicTitle);
        topicId = extras.getString("topicID");
        // Without a "newsTitle" extra, the topic title is used, which keeps sharing possible.
        newsTitle = (extras.getString("newsTitle") == null) ? topicTitle : extras.getString("newsTitle");

        columnFullName = extras.getString("columnFullName");
        isFromTopicDetail = extras.getBoolean("isFromTopicDetail");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg CommentMsg) {
        isRefresh = true;
        isLoadingMore = false;
        lastFileId = "0";
        normalOffset = 0;
        loadHotComments();
        loadNormalComments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg CommentMsg) {
        if (CommentMsg.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(CommentMsg.msg);
        }


        isRefresh = true;
        isLoadingMore = false;
        lastFileId = "0";
        normalOffset = 0;
        loadHotComments();
        loadNormalComments();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (playerView != null) {
            if (isPortrait) {
                if (video_layout.getChildCount() > 0) {
                    video_layout.removeAllViews();
                    check2PortaitWindow(lastPlayerView);
                }
            } else {
                ((ViewGroup) playerView.getParent()).removeAllViews();

                // The player is remembered before the move so that check2PortaitWindow can restore
                // this same instance when the screen turns back to portrait.
                lastPlayerView = playerView;
                video_layout.removeAllViews();
                video_layout.addView(playerView);
            }

            video_layout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
            playerView.setScreenMode(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);
            playerView.getmControlView().setScreenModeStatus(isPortrait ? AliyunScreenMode.Small : AliyunScreenMode.Full);

            playerView.updateScreenLayout();
            playerView.setOpenGesture(!isPortrait);

            video_layout.bringToFront();
        }

    }

    @Override
    public void onCommentItemDelete(HashMap item) {
        // The delete is handled by the comment action presenter built in initData.
        commitCommentPresenterIml.deleteComment(item);
    }

    public void check2PortaitWindow(AliyunVodPlayerView mPlayerView) {
        // Also makes the restored view the current playerView, so later orientation changes and
        // stopLastPlayer act on it.
        if (mPlayerView != null) {
            playerView = mPlayerView;
            playerLayout.removeAllViews();
            playerLayout.addView(playerView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (topicPresenter != null) {
            topicPresenter.detachView();
            topicPresenter = null;
        }
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null) {
                statPresenter = new ClientInfoUploader();
            }
            long endTime = System.currentTimeMillis()/1000;
            String paramString = "{\"news_id\":\"" + topicId + "\"," +
                    "\"news_view_start\":\"" + startTime + "\"," +
                    "\"news_view_duration_end\":\"" + endTime + "\"," +
                    "\"news_view_duration\":\"" + (endTime - startTime)
                    + "\"}";
            statPresenter.uploadIfAgreed("news_page_view", paramString);
        }

        // Unregisters from EventBus and stops the player before the counts are broadcast; the
        // broadcast happens only after a praise the server confirmed, and its praise count is the
        // one the server returned.
        EventBus.getDefault().unregister(this);

        stopLastPlayer();
        if (hasPraised && discussContent != null) {
            EventBus.getDefault().post(new CommonParams.IntTripleHolder(discussId, praiseCount, commentCount));
        }
    }

    public void stopLastPlayer() {
        // Returns the header video area to its cover state and destroys any player, so a later
        // play starts from a new player view.
        smallPlayerLayout.setVisibility(View.VISIBLE);
        playerLayout.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
        videoTopLayout.setVisibility(View.VISIBLE);
        if (playerView != null) {
            playerView.onDestroy();
            playerView = null;
        }

    }

    public void setPlaySource(AliyunVodPlayerView playerViews, String SourceURL, String title) {
        // A null player is ignored. The surface and controls are hidden before the new source is
        // set. The config, when present, gets a network timeout of 30000, five retries and the
        // app's web-view user agent before the URL source is applied.
        if (playerViews == null) {
            return;
        }

        if (playerViews.getPlayerView() != null && playerViews.getmControlView() != null) {
            playerViews.getPlayerView().setVisibility(View.GONE);
            playerViews.getmControlView().hide(ViewAction.HideType.Normal);
        }

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(SourceURL);

        PlayerConfig config = playerViews.getPlayerConfig();
        if (config != null) {
            config.mNetworkTimeout = 30000;
            config.mNetworkRetryCount = 5;
            config.mUserAgent = WebViewUtils.getUserAgent();
            playerViews.setPlayerConfig(config);
        }
        urlSource.setTitle(title);
        playerViews.setLocalSource(urlSource, false);
    }

}
