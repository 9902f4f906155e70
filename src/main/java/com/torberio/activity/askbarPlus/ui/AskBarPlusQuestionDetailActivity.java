/*
 * Shows one Ask Bar Plus question, its answer and a praise button in a list header, with a comment
 * list below that is built from hot comments and normal comments. The two kinds are fetched by
 * separate requests and merged once both have answered. parseExtras reads the question id and
 * title first. initViews then inflates the header, and initData starts the detail request and the
 * first comment load. The detail callback creates the adapter, fills the header, loads the top
 * image and binds the praise state. Shared flags (isRefreshing, isLoadingMore, isFirstLoad and the
 * two loaded flags) decide whether each comment callback clears, appends or merges.
 * Pull-to-refresh, load-more and comment events all set these flags again before reloading.
 */
package com.torberio.activity.askbarPlus.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.askbar.presenter.AskBarQuestionDetailPresenter;
import com.torberio.activity.askbar.view.AskBarQuestionDetailView;
import com.torberio.activity.askbarPlus.adapter.DetailAskBarPlusQuestionCommentListAdapter;
import com.torberio.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.torberio.activity.askbarPlus.bean.AskBarQuestionDetailBean;
import com.torberio.activity.base.AskBarBaseActivity;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.comment.bean.CommentDeleteMsg;
import com.torberio.activity.comment.bean.CommentMsg;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.comment.presenter.CommentListPresenter;
import com.torberio.activity.comment.ui.CommentInputDialog;
import com.torberio.activity.comment.view.CommentListView;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.provider.NewsCommentDao;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for both the question detail presenter and the comment list presenter, and as
 * the adapter's click and delete listener, so every data callback below lands in this one
 * activity.
 */
public class AskBarPlusQuestionDetailActivity extends AskBarBaseActivity
        implements DetailAskBarPlusQuestionCommentListAdapter.ItemClickListener,  CommentListView, AskBarQuestionDetailView, DetailAskBarPlusQuestionCommentListAdapter.CommentDeleteListener{

    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_btn_detail_share)
    LinearLayout llBtnDetailShare;

    @BindView(R.id.avi)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.content_botom)
    LinearLayout contentBotom;

    @BindView(R.id.comment_list)
    ListView lvAskbarQuestionComment;
    /**
     * Inflated in initViews and added to the ListView as a header, so the question and answer
     * scroll together with the comments.
     */
    private View questionHeaderView;



    @BindView(R.id.ll_askbar_plus_detail_bottom)
    LinearLayout llAskbarPlusDetailBottom;

    @BindView(R.id.lldetail_back)
    LinearLayout lldetailBack;

    /**
     * These header widgets are looked up from questionHeaderView in initViews rather than bound,
     * because they belong to the inflated header layout and not to the content view.
     */
    TextView noDataText;
    View dividerLineView;

    @BindView(R.id.img_askbar_plus_detail_top_img)
    ImageView imgAskbarPlusDetailTopImg;

    TypefaceTextViewInCircle praiseCountText;
    TypefaceTextViewInCircle praiseAddText;
    ImageView greatImg;
    ImageView cancelGreatImg;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_btn_detail_share)
    ImageButton imgBtnDetailShare;
    @BindView(R.id.edt_askbar_plus_input_ask)
    TypefaceTextViewInCircle edtAskbarPlusInputAsk;
    @BindView(R.id.edt_askbar_plus_input_comment)
    TextView edtAskbarPlusInputComment;
    @BindView(R.id.tv_askbar_plus_title)
    TextView tvAskbarPlusTitle;

    CircleImageView askFaceImg;
    TextView askNameText;
    TextView askDateText;
    TypefaceTextViewInCircle askContentText;

    CircleImageView answerFaceImg;
    TextView answerNameText;
    TextView answerDateText;
    TypefaceTextViewInCircle answerContentText;
    LinearLayout greatLayout;
    LinearLayout answerLayout;

    private AskBarQuestionDetailPresenter questionPresenter;
    /**
     * Set only by getAskBarPlusQuestionDetail; the praise handlers read it, and they are installed
     * from that same callback, so it is non-null whenever they run.
     */
    private AskBarPlusQuestListResponse.ListEntity question;
    private String questionId;
    private String questionTitle;
    private String topImgUrl;
    private int answerId;
    private DetailAskBarPlusQuestionCommentListAdapter commentAdapter;
    /**
     * Read from the extras only when the caller passed a serialized question; when present, its
     * praise count is shown first in bindPraiseState instead of the cached or fetched one.
     */
    private AskBarPlusQuestListResponse.ListEntity bundleQuestion = null;
    private NewsCommentDao questionCache;

    private CommentListPresenter commentPresenter = null;

    // ====== 评论加载状态管理 ======
    private ArrayList<NewsComment.ListEntity> commentList = new ArrayList<>();
    /**
     * Hot and normal comments gather in their own lists; commentList is swapped for the merged
     * result each time both requests have returned.
     */
    private ArrayList<NewsComment.ListEntity> hotCommentList = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalCommentList = new ArrayList<>();

    /**
     * Each flag is set true by its own callback and reset to false by mergeComments, by
     * refreshCommentList and before every refresh or load-more, so each pair of responses is
     * merged once.
     */
    private boolean hotCommentsLoaded = false;
    private boolean normalCommentsLoaded = false;
    /**
     * Comes from setHasMoretData and decides whether onLoadMore sends a request or only stops the
     * footer spinner.
     */
    private boolean hasMoreComments = false;
    /**
     * "0" requests the first page; setHasMoretData only overwrites it with a non-"0", non-blank
     * cursor, so a blank cursor in a response keeps the previous one.
     */
    private String lastFileId = "0";
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Stays true until the first merge; while true, a callback with data clears the old lists just
     * as a refresh does.
     */
    private boolean isFirstLoad = true;

    /**
     * Upper bound on how many hot comments go at the top of the merged list.
     */
    private static final int HOT_COMMENT_LIMIT = 3;
    /**
     * Set in mergeComments to the number of hot comments actually returned (0 when none), never
     * more than HOT_COMMENT_LIMIT.
     */
    private int hotCommentCount = HOT_COMMENT_LIMIT;  // 热评条数，默认3条
    /**
     * Paging offset sent with each normal-comment request, updated by setHasMoretData.
     */
    private int commentOffset = 0;
    /**
     * Page size sent to both the hot and the normal comment requests.
     */
    private int pageSize = 4;

    /**
     * Created and labelled in initFooterView; none of the code below adds it to the list.
     */
    private FooterView footerView;
    /**
     * Both heights stay 0 and are only written to the log in the detail callback.
     */
    private int topImageHeight = 0;
    private int topImageHeightPx = 0;
    @Override
    protected void parseExtras(Bundle commitBundle) {
        // The title and id are read before the Integer.valueOf call, so they are set even when
        // that call throws. An exception there is caught and printed, and the topic put and the
        // serialized question read are then skipped.
        try {
            initWithBundle(commitBundle);
            this.commitBundle = commitBundle;
            //传入topic和对应qid
            questionTitle = commitBundle.getString("askbar_title");
            questionId = commitBundle.getString("askbar_question_qid");
            // commitBundle is the bundle passed in, so these puts change the caller's bundle in
            // place.
            this.commitBundle.putInt("sourceType", 4);
            this.commitBundle.putInt("articleType", 102);
            // Integer.valueOf throws NumberFormatException on a null or non-numeric qid, which
            // sends control straight to the catch below.
            this.commitBundle.putInt("newsid",Integer.valueOf(questionId));
            this.commitBundle.putString("topic",questionTitle);
            if (commitBundle.containsKey("askbar_question")) {
                bundleQuestion = (AskBarPlusQuestListResponse.ListEntity) commitBundle.getSerializable("askbar_question");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void initViews() {
        // The guard avoids registering a second time, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(AskBarPlusQuestionDetailActivity.this)) {
            EventBus.getDefault().register(AskBarPlusQuestionDetailActivity.this);
        }
        // Inflated with no parent because the ListView takes ownership of the header when it is
        // added below.
        questionHeaderView = LayoutInflater.from(context).inflate(R.layout.activity_askbar_plus_detail_question_top, null);

        initFooterView();

        askFaceImg = questionHeaderView.findViewById(R.id.img_askbar_plus_ask_face);
        askNameText = questionHeaderView.findViewById(R.id.tv_askbar_plus_ask_name);
        askDateText = questionHeaderView.findViewById(R.id.tv_askbar_plus_ask_date);
        askContentText = questionHeaderView.findViewById(R.id.tv_askbar_plus_ask_content);
        answerFaceImg = questionHeaderView.findViewById(R.id.img_askbar_plus_answer_face);
        answerNameText = questionHeaderView.findViewById(R.id.tv_askbar_plus_answer_name);
        answerDateText = questionHeaderView.findViewById(R.id.tv_askbar_plus_answer_date);
        greatLayout = questionHeaderView.findViewById(R.id.ll_askbar_plus_answer_great);
        praiseCountText = questionHeaderView.findViewById(R.id.tv_askbar_plus_answer_great_count);
        praiseAddText = (TypefaceTextViewInCircle) questionHeaderView.findViewById(R.id.tv_askbar_anwser_dianzan_1);
        greatImg = (ImageView) questionHeaderView.findViewById(R.id.img_askbar_anwser_great_image);
        cancelGreatImg = (ImageView) questionHeaderView.findViewById(R.id.img_askbar_anwser_cancel_image);
        answerContentText = questionHeaderView.findViewById(R.id.tv_askbar_plus_answer_content);
        dividerLineView = questionHeaderView.findViewById(R.id.view_askbar_plus_line);
        answerLayout = questionHeaderView.findViewById(R.id.ll_askbar_plus_answer);
        noDataText = questionHeaderView.findViewById(R.id.tv_no_data);

        //是否显示顶部工具栏
        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping){
            // When the config puts the toolbar on top, the left navigation arrow is shown and
            // wired to back; otherwise the arrow is hidden and the lldetailBack container, wired
            // in initData, is shown instead.
            img_left_navagation_back.setVisibility(View.VISIBLE);
            lldetailBack.setVisibility(View.GONE);
            img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }else{
            img_left_navagation_back.setVisibility(View.GONE);
            lldetailBack.setVisibility(View.VISIBLE);
        }
        // The header is added here, before the adapter is set in the detail callback, which keeps
        // to the ListView rule that headers come before setAdapter on older Android versions.
        lvAskbarQuestionComment.addHeaderView(questionHeaderView);



        edtAskbarPlusInputAsk.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the input's space in the bottom bar when all comments
        // are closed.
        edtAskbarPlusInputComment.setVisibility(checkCloseAllComment() ? View.INVISIBLE : View.VISIBLE);
        imgBtnDetailShare.setVisibility(View.GONE);
        llBtnDetailShare.setVisibility(View.GONE);

        askNameText.setTextColor(dialogColor);
        answerNameText.setTextColor(dialogColor);
        praiseAddText.setTextColor(dialogColor);

        // The gray-theme variant of the cancel icon is chosen when themeGray is 1, and the result
        // is then tinted with dialogColor so it matches the name colours set above.
        Bitmap cancel_bitmao = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(themeData.themeGray==1?R.drawable.great_image_cancle_gray:R.drawable.great_cancel_button_new));
        cancel_bitmao = BitmapUtils.tint(cancel_bitmao, dialogColor);
        BitmapDrawable cancel_bitmapDrawable = new BitmapDrawable(cancel_bitmao);
        cancelGreatImg.setImageDrawable(cancel_bitmapDrawable);

    }

    /**
     * Left empty: parseExtras reads the bundle itself right after calling this.
     */
    @Override
    protected void initWithBundle(Bundle bundle) {

    }



    @Override
    protected void initData() {
        questionPresenter = new AskBarQuestionDetailPresenter(this);
        // The answer arrives asynchronously in getAskBarPlusQuestionDetail.
        questionPresenter.loadDetail(questionId);

        // Used by onCommentItemDelete; its delete result comes back as a CommentDeleteMsg event.
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
        this.commentPresenter = new CommentListPresenter(this);

        lldetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskBarPlusQuestionDetailActivity.this.onBackPressed();
            }
        });

        edtAskbarPlusInputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A guest is sent to login when guest comments are off. A logged-in account with
                // uType above 0, no mobile and a config that requires phone binding is sent to the
                // binding flow. Only everyone else gets the input dialog.
                if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    new OneKeyLoginManager(AskBarPlusQuestionDetailActivity.this, context, null);
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(AskBarPlusQuestionDetailActivity.this, context, bundle, true);
                } else {
                    // Ids 0 and 0 with an empty title mark a top-level comment; onItemClick passes
                    // a comment id to make a reply instead.
                    setCommitData(0, 0, "", context.getResources().getString(R.string.speak_more));
                    showCommentComit(false);
                    CommentInputDialog.DialogController dialog = mMyBottomSheetDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        });

        // Tapping the top image scrolls the list back to its first row, the question header.
        imgAskbarPlusDetailTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lvAskbarQuestionComment != null) {
                    lvAskbarQuestionComment.smoothScrollToPosition(0);
                }
            }
        });

        // 下拉刷新样式
        header_view.setAccentColor(dialogColor);
        // Both callbacks set the mode flags before requesting, because the data callbacks read
        // those flags to decide whether to clear or append.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // 上拉加载更多 - 加载更多普通评论
                isRefreshing = false;
                isLoadingMore = true;
                // Load-more clears both loaded flags but asks only for normal comments.
                // hotCommentsLoaded therefore stays false, no merge follows, and the new page is
                // appended directly in getNomalCommentsData.
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;

                if (hasMoreComments) {
                    requestNormalComments();
                } else {
                    // No more pages: the footer spinner is stopped with no request.
                    refreshlayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 下拉刷新
                isRefreshing = true;
                isLoadingMore = false;
                normalCommentsLoaded = false;
                hotCommentsLoaded = false;
                // loadData sets isRefreshing again and rewinds the cursor, so a pull always
                // restarts from the first page.
                loadData();
            }
        });

        // 首次加载
        loadData();


    }
    public void initFooterView(){
        // Only builds the footer view and sets its loading text and centred gravity.
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }
    /**
     * 加载数据
     */
    public void loadData() {
        // 重置状态
        isRefreshing = true;
        // The cursor and offset go back to the start, and both requests are sent together; either
        // may answer first, and the second one to arrive triggers the merge.
        isLoadingMore = false;
        lastFileId = "0";
        commentOffset = 0;



        // 请求热评
        requestHotComments();
        // 请求普通评论
        requestNormalComments();
    }

    /**
     * 请求热门评论
     */
    private void requestHotComments() {

        // Four hot comments are requested, but mergeComments keeps at most HOT_COMMENT_LIMIT of
        // them.
        commentPresenter.loadHotComments(questionId, pageSize);

    }

    /**
     * 请求普通评论
     */
    private void requestNormalComments() {
        // The normal page is located by lastFileId and commentOffset, both kept up to date by
        // setHasMoretData.
        commentPresenter.loadComments(questionId, pageSize, lastFileId, commentOffset, 0, false, null);
    }

    @Override
    protected boolean isToolbarEnabled() {
        // The base toolbar is off; this layout provides its own back controls.
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
    /**
     * Builds the praise form: sid, qid and a sign computed by SignUtils.sign over the key and the
     * site name joined with the qid. If signing throws, the exception is swallowed and the map is
     * returned empty.
     */
    private HashMap buildPraiseParams(String questionId ) {
        HashMap<String,Object>  priseMap = new HashMap<>();
        try {
            String sign = SignUtils.sign("YOUR_SIGN_KEY", "demo_site" + questionId);
            priseMap.put("sid", "demo_site");
            priseMap.put("qid", "" + questionId);
            priseMap.put("sign", sign);
        } catch (Exception e) {
        }
        Logger.log("========getPriseMap===" + questionId, priseMap.toString());
        return priseMap;
    }

    /**
     * 获取点赞链接
     */
    private String getPraiseUrl() {
        // Returns a fixed endpoint and logs it.
        Logger.log("========getPriseUrl==", "https://h5.newscloud.example/api/submitAskPlusQuestionEvent");
        return "https://h5.newscloud.example/api/submitAskPlusQuestionEvent";
    }
    /**
     * 点赞
     */
    private void bindPraiseState() {

        // A DAO entry for this qid means a praise was already saved on this device. The cancel
        // icon is then shown, and its visibility also serves as the praised flag in the click
        // handler.
        questionCache = new NewsCommentDao(context);
        AskBarPlusQuestListResponse.ListEntity cache = questionCache.getComment(question.getQid());
        //如果cache为空，说明用户没有点赞
        if (cache != null) {
            greatImg.setVisibility(View.GONE);
            cancelGreatImg.setVisibility(View.VISIBLE);
            int count = bundleQuestion != null ? bundleQuestion.getPraiseCount() : cache.getPraiseCount();
            praiseCountText.setText(String.valueOf(count));
        } else {
            greatImg.setVisibility(View.VISIBLE);
            cancelGreatImg.setVisibility(View.GONE);
            int count = bundleQuestion != null ? bundleQuestion.getPraiseCount() : question.getPraiseCount();
            praiseCountText.setText(String.valueOf(count));
        }

        // The increment label stays hidden until the praise animation starts.
        praiseAddText.setVisibility(View.GONE);
        //点赞
        greatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //如果已经点赞过了，就返回
                if (cancelGreatImg.getVisibility() == View.VISIBLE) {
                    // A visible cancel icon means this question was already praised, so the tap
                    // only shows a toast and sends nothing.
                    ToastUtils.show(context.getString(R.string.comment_dianzan_des));

                    return;
                }
                if (praiseCountText != null) {
                    // The icons are swapped before the request so that a second tap hits the
                    // already-praised branch at once.
                    greatImg.setVisibility(View.GONE);
                    cancelGreatImg.setVisibility(View.VISIBLE);
                    final Animation dianzan_animation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                    dianzan_animation.setAnimationListener(new Animation.AnimationListener() {
                        // onAnimationStart runs on a later frame, after the increment below has
                        // run, so the text shows the new count.
                        @Override
                        public void onAnimationStart(Animation animation) {
                            //点赞数+1
                            praiseCountText.setText(String.valueOf(question.getPraiseCount()));
                            praiseAddText.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            praiseAddText.setVisibility(View.GONE);
                            praiseAddText.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // The local count is raised right after the animation is scheduled, and the
                    // form post then carries the sid, qid and sign built above.
                    praiseAddText.startAnimation(dianzan_animation);
                }
                //点赞+1
                question.setPraiseCount(question.getPraiseCount() + 1);
                //点赞提交服务器
                RequestManager.getInstance().postForm(getPraiseUrl(), buildPraiseParams("" + questionId), new ResultCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        // The +1 and the praised state are undone so the user can try again.
                        question.setPraiseCount(question.getPraiseCount() - 1);
                        praiseCountText.setText(String.valueOf(question.getPraiseCount()));
                        greatImg.setVisibility(View.VISIBLE);
                        cancelGreatImg.setVisibility(View.GONE);
                        ToastUtils.show(context.getString(R.string.base_operator_fail));
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        //保存点赞缓存
                        questionCache.saveComment(question);
                        // The praise is saved to the DAO above before the body is checked, so
                        // bindPraiseState shows it as praised next time even when the body is
                        // empty.
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A JSONException here is ignored, which leaves the optimistic local
                            // count on screen.
                            int praiseCount = jsonObject.getInt("praiseCount");
                            String qid = jsonObject.getString("qid");
                            // Only a positive server count replaces the text and the cached count.
                            // It is also posted as a sticky event so that subscribers registering
                            // later still receive it.
                            if (praiseCount > 0) {
                                //更新点赞数
                                praiseCountText.setText(String.valueOf(praiseCount));
                                //更新点赞数缓存
                                questionCache.updatePraiseCount(Integer.parseInt(qid), praiseCount);
                                CommonParams.PraiseCountChangedEvent pair = new CommonParams.PraiseCountChangedEvent(praiseCount, qid);
                                EventBus.getDefault().postSticky(pair);
                                Logger.d("prise-onSuccess", "prise-onSuccess:" + praiseCount);
                            }

                        } catch (JSONException e) {

                        }

                    }
                });
            }
        });
    }

    /**
     * 刷新评论列表显示
     */
    private void refreshCommentList() {

        // Clears both loaded flags and ends refresh mode, whether or not any items arrived.
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        isRefreshing = false;
        if (commentList.size() > 0) {
            Logger.d(activityName,activityName+":mCommentData:"+commentList.size());
            noDataText.setVisibility(View.GONE);

            if (commentAdapter != null) {
                // When the detail has not arrived yet the adapter is null; the merged items stay
                // in commentList, and the adapter created later starts from that list.
                commentAdapter.replaceItems(commentList, hotCommentCount);
            }
        } else {

            if (commentAdapter != null) {
                commentAdapter.clearItems();
            }
            // The empty-state text lives in the header, so it still shows below the question when
            // there are no comments.
            noDataText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Eventbus 收到评论消息后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg evt) {
        // Clears the static live-opened flag and reloads both comment streams so a newly posted
        // comment appears.
        DetailLivingFragment.isLiveOpened = false;
        loadData();
    }
    /**
     * Eventbus 评论删除后提示并刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg evt) {
        // Shows a fixed success text on success, or the server message otherwise, then reloads
        // just as after posting.
        if (evt.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(evt.msg);
        }
        DetailLivingFragment.isLiveOpened = false;
        loadData();
    }
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(CommonParams.TextFlagBitmapHolder holder) {
        // ASYNC delivery runs this on a background thread, so every view update is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (themeData.themeGray==1) {
                    ColorMatrix grayMatrix = new ColorMatrix();
                    // Saturation 0 turns the top image grayscale when the gray theme is on.
                    grayMatrix.setSaturation(0);
                    ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(grayMatrix);
                    imgAskbarPlusDetailTopImg.setColorFilter(colorMatrixFilter);
                }
                imgAskbarPlusDetailTopImg.setImageBitmap(holder.bitmap);
            }
        });
        final Bitmap bitmap = holder.bitmap;
        // The bitmap is cached with the aid set in the detail callback, so the top image can be
        // reused from the cache.
        mCache.putBitmap("askbar_top_img_bitmap" + aid, bitmap);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (themeData.themeGray==1) {
                    ColorMatrix grayMatrix = new ColorMatrix();
                    grayMatrix.setSaturation(0);
                    ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(grayMatrix);
                    imgAskbarPlusDetailTopImg.setColorFilter(colorMatrixFilter);
                }
                imgAskbarPlusDetailTopImg.setImageBitmap(bitmap);
            }
        });
    }




    @Override
    public void getAskBarPlusQuestionDetail(final AskBarPlusQuestListResponse.ListEntity question, AskBarQuestionDetailBean detail) {
        // With either argument null nothing is shown: no adapter is set and the praise state is
        // never bound.
        if (detail == null || question == null) {
            return;
        }

        this.question = question;
        this.topImgUrl = detail.getImgUrl();
        // aid is kept as a string because it forms the suffix of the top-image cache key.
        this.aid = "" + detail.getAskbarID();
        this.answerId = detail.getAnswerID();

        // 创建适配器
        commentAdapter = new DetailAskBarPlusQuestionCommentListAdapter(context, commentList, hotCommentCount,
                question.getQid(),answerId,
                this, this);
        lvAskbarQuestionComment.setAdapter(commentAdapter);

        //头部显示问题
        if (!StringUtils.isEmpty(questionTitle)) {
            tvAskbarPlusTitle.setText(questionTitle);
        }
        askNameText.setText(question.getAskUserName());
        String askCreateTime = question.getCreateTime();
        String answerTime = question.getAnswerTime();

        if (!StringUtils.isEmpty(askCreateTime)) {
            String ipLocation = question.getIpLocation();
            // The formatted time and the IP location are joined with no separator.
            askDateText.setText(DateUtils.formatTime(askCreateTime) + ipLocation);
        }
        if (!StringUtils.isEmpty(answerTime)) {
            String answerIpLocation = question.getAnswerIpLocation();

            answerDateText.setText(DateUtils.formatTime(answerTime) + answerIpLocation);
        }


        if (!StringUtils.isEmpty(question.getContent())) {
            StringUtils.setContent(context, askContentText, question.getContent());
        }
        if (!StringUtils.isEmpty(question.getAnswerName())) {
            answerNameText.setText(question.getAnswerName());
        }
        if (!StringUtils.isEmpty(question.getAnswerContent())) {
            answerLayout.setVisibility(View.VISIBLE);
            answerContentText.setVisibility(View.VISIBLE);
            StringUtils.setContent(context, answerContentText, question.getAnswerContent());
        } else {
            answerLayout.setVisibility(View.GONE);
            answerContentText.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(question.getAskFaceUrl()) && StringUtils.isValidUrl(question.getAskFaceUrl())) {
            Glide.with(context).load(question.getAskFaceUrl()).into(askFaceImg);
        }
        askFaceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a positive uid opens the asker's profile; taps on other askers do nothing.
                if (question.getUid() > 0) {
                    SocialHubHelper.openSocialUser(context, "" + question.getUid(), 4, 0);
                }
            }
        });

        if (!StringUtils.isEmpty(question.getAnswerFaceUrl())  && StringUtils.isValidUrl(question.getAnswerFaceUrl())) {
            Glide.with(context).load(question.getAnswerFaceUrl()).into(answerFaceImg);
        }
        // GrayUtils is applied to both avatars under the gray theme, as the colour filter is
        // applied to the top image.
        if (themeData.themeGray == 1) {
            GrayUtils.applyGray(askFaceImg);
            GrayUtils.applyGray(answerFaceImg);
        }

        praiseCountText.setText(String.valueOf(question.getPraiseCount()));

        // A cached bitmap is used first. Otherwise a valid URL is loaded with a resize query
        // asking for width 480.
        Bitmap bitma = mCache.getBitmap("askbar_top_img_bitmap_" + aid);
        if (bitma != null) {
            if (themeData.themeGray == 1) {
                ColorMatrix grayMatrix = new ColorMatrix();
                grayMatrix.setSaturation(0);
                ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(grayMatrix);
                imgAskbarPlusDetailTopImg.setColorFilter(colorMatrixFilter);
            }
            imgAskbarPlusDetailTopImg.setImageDrawable(new BitmapDrawable(getResources(), bitma));
        } else if(!StringUtils.isEmpty(topImgUrl)&&StringUtils.isValidUrl(topImgUrl)) {

            String  imgUrl =  topImgUrl;
            imgUrl = imgUrl + "?x-oss-process=image/resize,m_lfit,w_" + 480 + ",limit_0/auto-orient,1";
            Logger.d(activityName,activityName +","+"topImageHeight:"+topImageHeight);
            Logger.d(activityName,activityName +","+"topImageHeightPx:"+topImageHeightPx);
            Logger.d(activityName,activityName +","+"TAG_LOG:"+imgUrl);

            if (themeData.themeGray == 1) {
                ColorMatrix grayMatrix = new ColorMatrix();
                grayMatrix.setSaturation(0);
                ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(grayMatrix);
                imgAskbarPlusDetailTopImg.setColorFilter(colorMatrixFilter);
            }

            // The extension is the last dot-separated part of topImgUrl, before the query is
            // added. For example, ".../top.GIF" becomes "gif" and loads straight into the view so
            // the animation plays; ".../top.jpg" is turned into a bitmap and posted to FastBlur,
            // which shows and caches it.
            String[] str = topImgUrl.split("\\.");
            if (str[str.length - 1].toString().toLowerCase().equals("gif")) {
                RequestBuilder<Drawable> request = Glide.with(context).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                request.into(imgAskbarPlusDetailTopImg);
            } else {
                RequestBuilder<Drawable> request = Glide.with(context)
                        .load(imgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                request.into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        Bitmap bitmap = BitmapUtils.fromDrawable(resource);
                        EventBus.getDefault().post(new CommonParams.TextFlagBitmapHolder(null, true, bitmap));
                    }
                });
            }
        }
        // Runs last because it reads the question field set at the top of this method.
        bindPraiseState();
    }



    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> hotCommentsData) {
        // Each callback clears the old data only in refresh or first-load mode, so an empty
        // response during load-more leaves the list as it is.
        hotCommentsLoaded = true;
        if (hotCommentsData != null && hotCommentsData.size() > 0) {
            // 清空旧数据，避免重复
            if (isRefreshing || isFirstLoad) {
                hotCommentList.clear();
                commentList.clear();
            }
            hotCommentList.addAll(hotCommentsData);
        } else {
            if (isRefreshing) {
                hotCommentList.clear();
                commentList.clear();
            }
        }

        // 两路都返回后合并
        if (normalCommentsLoaded) {
            Logger.d(activityName,activityName+"AAA-getHotCommentsData-0-"+commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            Logger.d(activityName,activityName+"AAA-getHotCommentsData-1-"+commentList.size());
            refreshCommentList();
        }

    }

    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> commentData, String fileId) {
        // On load-more the page is appended both to commentList and to the adapter; no merge
        // follows, because hotCommentsLoaded stays false.
        normalCommentsLoaded = true;
        if (commentData != null && commentData.size() > 0) {
            // 清空旧数据，避免重复
            if (isRefreshing || isFirstLoad) {
                normalCommentList.clear();
                commentList.clear();
            }
            normalCommentList.addAll(commentData);

            if (isLoadingMore) {
                Logger.d(activityName,activityName+"AAA-getNomalCommentsData-isGetBottom-"+isLoadingMore);
                // 加载更多时，直接追加到列表
                isLoadingMore = false;

                commentList.addAll(commentData);
                commentAdapter.appendItems(commentData);

            }
        } else {
            if (isRefreshing) {
                normalCommentList.clear();
                commentList.clear();
            }
        }

        // Both spinners are stopped on every normal response, because either a refresh or a
        // load-more may have started it.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // 两路都返回后合并
        if (hotCommentsLoaded) {
            Logger.d(activityName,activityName+"AAA-getNomalCommentsData-0-"+commentList.size());
            commentList = mergeComments(hotCommentList, normalCommentList);
            Logger.d(activityName,activityName+"AAA-getNomalCommentsData-1-"+commentList.size());
            refreshCommentList();
        }
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> commentData) {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * 合并热评和普通评论
     * 规则：热评在前（最多hotCommentCount条），后面跟普通评论
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotComments, ArrayList<NewsComment.ListEntity> normalComments) {
        // Resets both loaded flags, hides the loading indicator, and on the first merge makes the
        // list visible.
        Logger.d(activityName,activityName+"AAA-getCommentData-0-"+commentList.size());
        // 重置加载状态并停止刷新
        normalCommentsLoaded = false;
        hotCommentsLoaded = false;
        avLoadingIndicatorView.setVisibility(View.GONE);
        if(isFirstLoad){
            lvAskbarQuestionComment.setVisibility(View.VISIBLE);
            isFirstLoad = false;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        ArrayList<NewsComment.ListEntity> mergedList = new ArrayList<>();

        // 添加热评
        if (hotComments != null && hotComments.size() > 0) {
            // hotCommentCount is the smaller of the limit and the size: 5 hot comments keep 3 and
            // drop the other 2; 2 keep both. Taken items are marked as hot.
            hotCommentCount = HOT_COMMENT_LIMIT<=hotComments.size()?HOT_COMMENT_LIMIT:hotComments.size();
            for (int i = 0; i < hotCommentCount &&  i < hotComments.size(); i++) {
                hotComments.get(i).setIsHotComment(true);
                mergedList.add(hotComments.get(i));
            }
        }else{
            hotCommentCount = 0;
        }

        // 添加普通评论
        if (normalComments != null && normalComments.size() > 0) {
            // Every normal comment follows the hot ones in response order.
            mergedList.addAll(normalComments);
        }

        return mergedList;
    }

    @Override
    public void setHasMoretData(boolean hasMore, String lastFileId, int offset) {
        // The log line prints the cursor from before this update.
        Logger.d(activityName,activityName+"AAA-setHasMoretData-hasMore-"+hasMore+"，"+"lastFileId："+this.lastFileId);
        this.hasMoreComments = hasMore;
        if (!"0".equals(lastFileId) && !StringUtils.isBlank(lastFileId)) {
            this.lastFileId = lastFileId;
        }
        // A positive server offset is used as given; otherwise the count of accumulated normal
        // comments is used, so after two pages of 4 with offset 0 the next offset is 8.
        if(offset>0){
            this.commentOffset = offset;
        }else{
            this.commentOffset = normalCommentList.size();
        }
        // 设置是否还有更多数据
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void showLoading() {
        // The centre indicator is skipped during a pull-to-refresh, which already shows the header
        // spinner; mergeComments hides it.
        if(!isRefreshing){
            avLoadingIndicatorView.setIndicatorColor(dialogColor);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected boolean shouldHideNavigationBar() {
        // The navigation bar stays visible on this screen.
        return false;
    }

    @Override
    protected int getLightThemeRes() {
        // Light and dark themes come from the Ask Bar style pair.
        return R.style.MyAppThemeAskBar;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeAskBarDark;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_askbar_plus_question_detail;
    }

    @Override
    protected int getLegacyLayoutId() {
        // 0 means there is no legacy layout; the content layout above is used.
        return 0;
    }

    @Override
    public void onItemClick(Object obj) {
        // When all comments are closed, tapping a comment opens no reply box.
        if (checkCloseAllComment()) {
            return;
        }
        NewsComment.ListEntity comment = (NewsComment.ListEntity) obj;
        String growTopic = getResources().getString(R.string.base_replay);

        // The reply hint is the reply label followed by the URL-decoded user name of the tapped
        // comment.
        String replyHint = growTopic + UrlUtils.decode(comment.getUserName());
        // Uses the tapped comment's id and the question id; Integer.valueOf throws if questionId
        // is not numeric.
        setCommitData(comment.getCommentID(), Integer.valueOf(questionId), askbarTitle, replyHint);
        showCommentComit(true);
        CommentInputDialog.DialogController dialog = mMyBottomSheetDialog;
        if (dialog != null)
            dialog.show();

    }

    @Override
    protected void onPause() {
        // onPause and onResume only call the base class.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setContentView(int layoutResID) {
        // On devices that allow it, the status bar is made transparent and the layout extends
        // under it; the flags are set before the base inflates the layout.
        if (DeviceUtils.canSetStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        super.setContentView(layoutResID);
    }

    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden after the base back handling, if the base manager exists.
        super.onBackPressed();
        if (softInputManagerAskBar != null)
            softInputManagerAskBar.hideSoftInput();
    }

    @Override
    protected void onDestroy() {
        // The comment state is reset and the detail presenter released. EventBus is unregistered
        // so no events reach this destroyed screen, and a sticky FlagCountHolder is posted for
        // whoever reads it later.
        super.onDestroy();

        hotCommentsLoaded = false;
        normalCommentsLoaded = false;
        hasMoreComments = false;
        lastFileId = "0";
        isRefreshing = false;
        isLoadingMore = false;
        isFirstLoad = true;
        if (questionPresenter != null) {
            questionPresenter.release();
            questionPresenter = null;
        }
        EventBus.getDefault().unregister(AskBarPlusQuestionDetailActivity.this);
        EventBus.getDefault().postSticky(new CommonParams.FlagCountHolder(true, false, 0));
    }

    @Override
    public void onCommentItemDelete(HashMap param) {
        // Delete is forwarded to the action presenter; the outcome returns as a CommentDeleteMsg
        // event, which shows a toast and reloads the list.
        this.commitCommentPresenterIml.deleteComment(param);
    }
}
