/*
 * Shows the comment thread under one social post: an optional post card as a fixed list header, up
 * to five hot comments flagged at the top, then normal comments with pull-to-refresh and
 * load-more. initViews sends the hot and normal requests back to back, and the presenter answers
 * through getHotCommentsData and getNomalCommentsData. Each callback sets its own loaded flag, and
 * whichever arrives second merges both caches through mergeComments and rebuilds the adapter in
 * showCommentList. The shared flags isInitLoading, isRefreshing and isLoadingMore decide whether
 * incoming data replaces or extends the caches. EventBus messages trigger a full refresh after a
 * comment is posted and remove a row after a delete.
 */
package com.torberio.activity.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.CommentBaseFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.comment.adapter.SocialCommentAdapter;
import com.torberio.activity.comment.bean.CommentDeleteMsg;
import com.torberio.activity.comment.bean.CommentMsg;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.comment.presenter.CommentListPresenter;
import com.torberio.activity.comment.view.CommentListView;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.pay.PayCommentBean;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;
import com.torberio.activity.util.LoginUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.TypefaceTextView;

import com.galvovex.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's CommentListView, so list results, paging state and loading hints arrive
 * through the overridden callbacks below. It is also the adapter's action listener, which routes
 * reply taps and delete requests from the rows back here.
 */
public class SocialCommentListFragment extends CommentBaseFragment implements CommentListView, SocialCommentAdapter.OnCommentActionListener {
    /**
     * 回复指定Id的用户评论
     */
    private String replyFilterId = "-1";
    /**
     * Starts at "0", and refreshComments sets it back to "0"; setHasMoretData replaces it only
     * with a non-empty value other than "0" sent back by the server.
     */
    private String sortType = "0";
    /**
     * 位置
     */
    private int offset = 0;
    /**
     * 来源类型
     */
    private int sourceType;
    /**
     * 显示输入框
     */
    private Boolean showInput;

    /**
     * Created in initViews and released and nulled in onDetach.
     */
    private CommentListPresenter commentPresenter = null;
    private CommentActionPresenter commentActionPresenter;
    /**
     * Rows shown by the list; every full load replaces it with the fresh list from mergeComments,
     * while load-more appends to it in place before notifyDataSetChanged.
     */
    private ArrayList<NewsComment.ListEntity> commentList = new ArrayList<>();
    /**
     * Caches for each request kind; they keep growing across responses until an init or refresh
     * response clears them.
     */
    private ArrayList<NewsComment.ListEntity> hotComments = new ArrayList<>();
    private ArrayList<NewsComment.ListEntity> normalComments = new ArrayList<>();
    /**
     * Each flag is set when its own response arrives, and the merge runs only once both are true;
     * mergeComments and showCommentList reset both to false afterwards.
     */
    private boolean hotLoaded = false;
    private boolean normalLoaded = false;
    /**
     * Taken from setHasMoretData; onLoadMore only asks for the next page while this is true.
     */
    private boolean hasMore = false;
    /**
     * Set by refreshComments and cleared in showCommentList; while it is true, any response clears
     * the cached lists before filling them, even an empty one.
     */
    private boolean isRefreshing = false;
     //listview是否处于滚动底部状态
    private boolean isLoadingMore = false;
    //评论初始化
    private boolean isInitLoading = false;
    /**
     * Built and themed in initViews; showLoading switches its text and progress state.
     */
    private FooterView footerView = null;
    private SocialCommentAdapter commentAdapter;
    //热评最多显示条数
    private int pageSize = 5;
    /**
     * 新闻id或者动态id
     */
    private int newsId;
    /**
     * Optional, read from the arguments and passed to setCommentParams when replying.
     */
    Column column;
    /**
     * Read in initViews; its uid becomes replyFilterId.
     */
    private Account account;

    /**
     * Strip above the list that the touch listener slides up and down.
     */
    @BindView(R.id.listview_top)
    TextView listview_top;
    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;
    //记录最后一次滑动的距离
    private float lastScrollDelta;

    /**
     * 下拉刷新头部
     */
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.comment_list)
    ListView lvCommentList;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.tv_no_data)
    TypefaceTextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    /**
     * 新闻评论初始化 loading
     */
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    /**
     * Touch Y of the last ACTION_DOWN and of the last processed move, used to compute each move's
     * delta.
     */
    private float downY = 0;
    private float lastY = 0;

    private SocialHubHelper helper; // 通用动态帮助类
    private int headerMode; // 为1时只显示头部，不加载评论
    private DynamicSocialListBean headerBean; // 头部大卡片数据
    private boolean headerAdded = false; // 防止重复添加Header
    private SocialHubPresenter followApi; // 关注接口
    /**
     * Snapshot taken when the header is built (relateType "3"), later passed to
     * resolveFollowState.
     */
    private boolean isFollowing;

    private int replyCount = 0;
    private ArrayList<PayCommentBean.ListBean> payComments = new ArrayList<>();
    private String topic;
    private boolean canReply;

    /**
     *
     * 合并热点评论和普通评论
     *
     * @param hotData 热点评论
     * @param normalList 普通评论
     *
     * @return 合并后的ArrayList
     */
    private ArrayList<NewsComment.ListEntity> mergeComments(ArrayList<NewsComment.ListEntity> hotData, ArrayList<NewsComment.ListEntity> normalList) {
        // Clearing both flags first means the next merge waits for a new pair of responses; on the
        // first load it also swaps the progress bar for the list.
        Logger.d(logTag, logTag + "AAA-getCommentData-0-" + commentList.size());
        normalLoaded = false;
        hotLoaded = false;
        if (isInitLoading) {
            lvCommentList.setVisibility(View.VISIBLE);
            contentInitProgressbar.setVisibility(View.GONE);
            isInitLoading = false;
        }

        // A new list is built on every call, so the caller's commentList is replaced rather than
        // edited.
        ArrayList<NewsComment.ListEntity> data = new ArrayList<>();
        if (hotData != null && hotData.size() > 0) {
            // Caps hot comments at 5. With 8 hot, the first 5 are flagged hot; with 3 hot,
            // pageSize becomes 3. Each merge recomputes pageSize from the current hot list.
            if (5 <= hotData.size()) {
                pageSize = 5;
            } else {
                pageSize = hotData.size();
            }
            for (int i = 0; i < pageSize; i++) {
                hotData.get(i).setIsHotComment(true);
                data.add(hotData.get(i));
            }
        } else { // 如果第一步没有热评，就不按热评规则来显示了
            // With no hot comments, pageSize 0 is handed to the adapter in showCommentList.
            pageSize = 0;
        }
        // Normal comments follow the hot ones in server order, with nothing removed.
        if (normalList != null && normalList.size() > 0) {
            data.addAll(normalList);
        }
        return data;
    }

    /**
     * 请求热点评论列表
     */
    private void requestHotComments() {
        // newsId is sent as a string, and sourceType is passed through unchanged.
        commentPresenter.loadHotComments(newsId + "", sourceType);
    }

    /**
     * 请求评论列表
     */
    private void requestCommentList() {
        // Uses the current sortType and offset: offset 0 for the first page, then the value stored
        // by setHasMoretData.
        commentPresenter.loadComments(newsId + "", sourceType, sortType, offset, 0, false, null);
    }


    /**
     * 显示评论列表
     */
    private void showCommentList(ArrayList<NewsComment.ListEntity> mCommentData) {
        Logger.d(logTag, logTag + ":mCommentData:" + mCommentData.size());
        // addHeaderView runs only once, or the post card would be stacked again on every reload;
        // the first adapter gets an empty list when headerMode is 1, so only the card shows.
        if (!headerAdded) {
            lvCommentList.addHeaderView(createHeaderView());
            headerAdded = true;
            commentAdapter = new SocialCommentAdapter(context, headerMode == 1 ? new ArrayList<>() : mCommentData, pageSize, this, false);
        } else {
            commentAdapter = new SocialCommentAdapter(context, mCommentData, pageSize, this, false);
        }
        // The condition reduces to isRefreshing || !isLoadingMore, so it holds on the first load
        // and on refresh but not for a load-more page; an empty result then gets one entry marked
        // with setCustomFlag.
        if ((isRefreshing || (!isRefreshing && !isLoadingMore)) && mCommentData.size() <= 0) {
            //暂无评论
            NewsComment.ListEntity entity = new NewsComment.ListEntity();
            entity.setCustomFlag(true);
            mCommentData.add(entity);
        }
        // A new adapter is set on every full load, which also scrolls the list back to its start.
        lvCommentList.setAdapter(commentAdapter);
        lvCommentList.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        ivNoData.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        // Resetting the flags and ending both refresh animations here closes a refresh or first
        // load whatever the result.
        normalLoaded = false;
        hotLoaded = false;
        isRefreshing = false;
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 创建并返回社交动态Header View
     *
     * @return 创建好的Header View
     */
    private View createHeaderView() {
        // The helper is created on first use and kept for later header and follow calls.
        if (helper == null) helper = new SocialHubHelper();

        // The layout variant is picked by app.olderVersion, and the card comes back unbound when
        // headerBean is null.
        View headerView = LayoutInflater.from(context).inflate(
                app.olderVersion ? R.layout.social_list_item_layout_older : R.layout.social_list_item_layout, null);

        // 绑定控件
        ImageView header_img = headerView.findViewById(R.id.header_img);
        RelativeLayout layout = headerView.findViewById(R.id.layout);
        View bottom_line = headerView.findViewById(R.id.bottom_line);
        TextView author_tv = headerView.findViewById(R.id.author_tv);
        TextView title = headerView.findViewById(R.id.title);
        TextView content = headerView.findViewById(R.id.content);
        TextView time = headerView.findViewById(R.id.time);
        TextView dianzan_tv = headerView.findViewById(R.id.dianzan_tv);
        ImageView dianzan_iv = headerView.findViewById(R.id.dianzan_iv);
        TextView comment_tv = headerView.findViewById(R.id.comment_tv);
        TextView follow_tv = headerView.findViewById(R.id.follow_tv);
        LinearLayout comment_layout = headerView.findViewById(R.id.comment_layout);
        LinearLayout videoplayer = headerView.findViewById(R.id.ll_videoplayer);
        ImageView imageView = headerView.findViewById(R.id.image1);
        ImageView video_img = headerView.findViewById(R.id.video_img);
        ImageButton center_play_icon = headerView.findViewById(R.id.center_play_icon);
        RecyclerView rv_topic_discuss_image = headerView.findViewById(R.id.rv_topic_discuss_image);
        RelativeLayout bottom_layout = headerView.findViewById(R.id.bottom_layout);
        TextView tv_categoryName = headerView.findViewById(R.id.categoryName);
        TextView tv_takePhotoTime = headerView.findViewById(R.id.takePhotoTime);
        TextView tv_areaName = headerView.findViewById(R.id.areaName);
        TextView tv_takePhotoPosition = headerView.findViewById(R.id.takePhotoPosition);
        TextView tv_gpsPosition = headerView.findViewById(R.id.gpsPosition);

        if (headerBean != null) {
            // 填充数据
            bottom_line.setVisibility(View.VISIBLE);
            // The divider color follows the app's dark mode setting.
            if (app.isDarkMode) {
                bottom_line.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
            } else {
                bottom_line.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_light));
            }
            // Side margins are zeroed so the card spans the full width, and its bottom action row
            // is hidden.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            linearParams.rightMargin = 0;
            linearParams.leftMargin = 0;
            layout.setLayoutParams(linearParams);
            bottom_layout.setVisibility(View.GONE);
            // The bean is marked as a header before binding so the helper can tell it apart from a
            // list row.
            headerBean.isHeaderView = true;
            helper.bindDynamicItem(false, false, headerBean, context, header_img, author_tv, dialogColor,
                    content, title, false, time, dianzan_tv, dianzan_iv, false, comment_layout, comment_tv,
                    videoplayer, imageView, rv_topic_discuss_image, theme.themeGray == 1, video_img, center_play_icon,
                    tv_categoryName, tv_takePhotoTime, tv_areaName, tv_takePhotoPosition, tv_gpsPosition);
            // 关注逻辑
            if (!helper.isSelf(headerBean.userInfo.uid)) {
                // The follow button appears only when the post's author is not the current user.
                follow_tv.setVisibility(View.VISIBLE);
                isFollowing = "3".equals(headerBean.userInfo.relateType);
                helper.updateFollowButton(context, headerBean.userInfo.relateType, follow_tv);
            }
            follow_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickGuard throttles rapid taps, showing a toast instead of sending another
                    // follow request.
                    if (ClickGuard.isFastClick()) {
                        ToastUtils.show("请勿频繁点击");
                        return;
                    } else {
                        // Logged-out users are sent to the one-key login flow instead.
                        if (!app.isLogins) {
                            new OneKeyLoginManager(activity, context, null);
                        } else {
                            if (null == followApi) {
                                followApi = new SocialHubPresenter(context);
                            }
                            // The action depends on the current relation; on success the new
                            // relation is worked out from the old one, the isFollowing snapshot
                            // and the response, and then the button is redrawn.
                            final String actionType = helper.getFollowAction(headerBean.userInfo.relateType);
                            followApi.followUser(helper.getUid(), headerBean.userInfo.uid, actionType, new ResultCallback<String>() {
                                @Override public void onStart() {}
                                @Override public void onSuccess(String jsonBean) {
                                    headerBean.userInfo.relateType = helper.resolveFollowState(headerBean.userInfo.relateType, isFollowing, jsonBean);
                                    helper.updateFollowButton(context, headerBean.userInfo.relateType, follow_tv);
                                }
                                // On error the relation and the button stay as they were.
                                @Override public void onError(String error) {}
                            });
                        }
                    }
                }
            });
        }
        return headerView;
    }

    /**
     * Posted after a comment is submitted: it clears the live-open flag so the next upward swipe
     * can post again, then reloads everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        DetailLivingFragment.isLiveOpened = false;
        refreshComments();
    }


    @Override
    protected void parseArguments(Bundle bundle) {
        // Column is optional, while the other keys fall back to Bundle defaults: 0 for ints, null
        // for the header bean and topic, true for canReply and false for isInput.
        if (bundle.containsKey("Column")) {
            column = (Column) bundle.get("Column");
        }
        headerBean = (DynamicSocialListBean) bundle.getSerializable("header");
        newsId = bundle.getInt("newsid");
        topic = bundle.getString("topic");
        canReply = bundle.getBoolean("canReply", true);
        sourceType = bundle.getInt("sourceType");
        showInput = bundle.getBoolean("isInput", false);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initViews() {
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // repeat calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        commentPresenter = new CommentListPresenter(this);
        commentPresenter.detach();
        //显示loading
        isInitLoading = true;
        lvCommentList.setVisibility(View.GONE);
        contentInitProgressbar.setVisibility(View.VISIBLE);

        // 加载热点评论和普通评论
        requestHotComments();
        offset = 0;
        requestCommentList();

        // A logged-in account's uid becomes replyFilterId, and otherwise it stays "-1".
        if ((account = getAccount()) != null) {
            replyFilterId = account.getUid() + "";
        }

        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        footerView.setThemeColor(dialogColor, app.isDarkMode);
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));

        // Handles comment deletion; its result comes back as a CommentDeleteMsg event.
        commentActionPresenter = new CommentActionPresenter(getContext(), this);

        header_view.setAccentColor(dialogColor);
        // onLoadMore sets isLoadingMore so getNomalCommentsData appends rather than merges; with
        // no more pages it just closes the footer.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefreshing = false;
                isLoadingMore = true;
                if (hasMore) {
                    requestCommentList();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                DetailLivingFragment.isLiveOpened = false;
                // isDoubleClick drops a second pull that lands too soon after the first.
                if (!isDoubleClick()) refreshComments();
            }
        });

        // Drags listview_top with the finger within [-height, 0]. For example, with height 120 and
        // translation -100, a 30px upward move gives -130, which is out of range, so the strip
        // stays put. Returning false lets the list keep scrolling.
        lvCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Once the fragment is detached, the event is consumed so no view work runs.
                if (isDetached() || !isAdded() || listview_top == null) {
                    return true;
                }
                float currentY = event.getY(); // 获取当前点击列表的Y轴
                float newY = listview_top.getTranslationY();// 获取顶部视图的Y轴
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = currentY; // 点击 先记录下当前Y轴
                        lastY = downY; // 最后一次记录的Y轴也赋值成当前
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float distanceY = currentY - lastY; // 移动中的距离
                        newY = newY + distanceY; // 顶部视图移动后的Y轴

                        // 只在顶部视图高度范围内移动
                        if (newY <= 0 && newY >= -listview_top.getHeight()) {
                            listview_top.setTranslationY(newY); // 顶部视图移动
                        }

                        // 最后一次移动的Y轴，保存
                        lastY = currentY;

                        // 记录本次滑动距离
                        lastScrollDelta = distanceY;
                        break;

                    case MotionEvent.ACTION_UP:
                        // If the last move went upward, one LivingResponseEvent with flag 1 is
                        // posted; isLiveOpened blocks repeats until a refresh or new comment
                        // clears it.
                        if (lastScrollDelta < 0 && !DetailLivingFragment.isLiveOpened) {
                            DetailLivingFragment.isLiveOpened = true;
                            LivingResponseEvent responseEvent = new LivingResponseEvent();
                            responseEvent.flag = 1;
                            EventBus.getDefault().post(responseEvent);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reloads from the first page; the caches are cleared in the callbacks because isRefreshing is
     * set. In header-only mode no request is made and the spinner just stops.
     */
    public void refreshComments() {
        isRefreshing = true;
        isLoadingMore = false;
        sortType = "0";
        offset = 0;
        if (headerMode == 1) {
            refreshLayout.finishRefresh();
        } else {
            requestHotComments();
            requestCommentList();
        }
    }

    /**
     * Replying requires, in order: LoginUtils.isAllowed, login, a bound phone when the config
     * demands it, and an open comment section. The dialog is then set up with the tapped comment's
     * id and a hint made of the reply label plus the decoded user name.
     */
    @Override
    public void onCommentClick(Object bean) {
        if (LoginUtils.isAllowed()) {
            if (app.isLogins) {
                //提示绑定手机号
                if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().getMobile()) &&
                        ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(activity, context, bundle, true);
                } else {
                    if (isCommentClosed()) {
                        return;
                    }
                    NewsComment.ListEntity itemData = (NewsComment.ListEntity) bean;
                    String hintName = getResources().getString(R.string.base_replay) + UrlUtils.decode(itemData.getUserName());
                    setCommentParams(itemData.getCommentID(), newsId, topic, hintName, column);
                    showCommentDialog(true);
                    if (commentDialog != null) {
                        commentDialog.show();
                    }
                }
            } else {
                new OneKeyLoginManager(activity, context, null);
            }
        }
    }

    @Override
    protected void onCommentSubmitted(boolean isAddSuccess) {

    }

    /**
     * A non-empty result replaces the caches on init or refresh and otherwise appends to them; an
     * empty result clears them only on refresh.
     */
    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> listData) {
        if (listData != null && listData.size() > 0) {
            if (isRefreshing || isInitLoading) {
                hotComments.clear();
                commentList.clear();
            }
            hotComments.addAll(listData);
        } else {
            if (isRefreshing) {
                hotComments.clear();
                commentList.clear();
            }
        }
        hotLoaded = true;
        // The merge runs only if the normal response has already arrived.
        if (normalLoaded && hotLoaded) {
            Logger.d(logTag, logTag + "AAA-getHotCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotComments, normalComments);
            Logger.d(logTag, logTag + "AAA-getHotCommentsData-1-" + commentList.size());
            showCommentList(commentList);
        }
    }

    /**
     * normalLoaded is set first so the final check can merge once the hot response is in.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> listData, String order) {
        normalLoaded = true;
        if (listData != null && listData.size() > 0) {
            if (isRefreshing || isInitLoading) {
                normalComments.clear();
                commentList.clear();
            }
            normalComments.addAll(listData);
            // A load-more page is appended straight to the shown rows; clearing normalLoaded skips
            // the merge below, so hot rows are not rebuilt.
            if (isLoadingMore) {
                Logger.d(logTag, logTag + "AAA-getNomalCommentsData-isGetBottom-" + isLoadingMore);
                isLoadingMore = false;
                commentList.addAll(listData);
                normalLoaded = false;
                commentAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }
        } else {
            if (isRefreshing) {
                normalComments.clear();
                commentList.clear();
            }
            // An empty load-more page likewise skips the merge, leaving the list unchanged.
            if (isLoadingMore) normalLoaded = false;
        }
        if (normalLoaded && hotLoaded) {
            Logger.d(logTag, logTag + "AAA-getNomalCommentsData-0-" + commentList.size());
            commentList = mergeComments(hotComments, normalComments);
            Logger.d(logTag, logTag + "AAA-getNomalCommentsData-1-" + commentList.size());
            showCommentList(commentList);
        }
    }

    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> NomalCommentsBean) {

    }

    /**
     * The statistics call is wrapped so that an exception from it cannot block the delete;
     * logged-out users get the login flow instead.
     */
    @Override
    public void onCommentItemDelete(HashMap dataMap) {
        try {
            StatisticsManager.getInstance().recordEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (app.isLogins) {
            commentActionPresenter.deleteComment(dataMap);
        } else {
            new OneKeyLoginManager(activity, context, null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the view from the presenter, which is then dropped.
        commentPresenter.detachView();
        commentPresenter = null;
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Stores paging state after each normal request. A positive server offset is used as is;
     * otherwise the count of cached normal comments is used, so 40 cached rows give offset 40. The
     * load-more gesture is enabled only while more pages exist.
     */
    @Override
    public void setHasMoretData(boolean hasMoret, String sortType, int offset) {
        this.hasMore = hasMoret;
        if (!"0".equals(sortType) && !StringUtils.isNullOrEmpty(sortType)) {
            this.sortType = sortType;
        }
        if (offset > 0) {
            this.offset = offset;
        } else {
            this.offset = normalComments.size();
        }
        refreshLayout.setEnableLoadMore(hasMore);
    }

    @Override
    public void showLoading() {
        // The progress bar shows only during the first load, and the footer text changes only
        // while more pages exist.
        if (isInitLoading && contentInitProgressbar != null) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
        if (footerView != null) {
            if (hasMore) {
                footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            }
            footerView.setProgressVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * 删除"评论/回复"
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg event) {
        if (event.isSuccess()) {
            ToastUtils.show("删除成功");
        } else {
            ToastUtils.show(event.msg);
        }
        for (NewsComment.ListEntity datum : commentList) {
            if (datum.getCommentID() == event.getCommentID()) {
                commentList.remove(datum);
                commentAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Inflated by the base fragment and bound to the fields above.
     */
    @Override protected int getLayoutId() { return R.layout.social_comment_list; }
    @Override protected void onUserVisible() {}
    @Override protected void onUserInvisible() {}
}
