/*
 * Shows the comments for one article or live item in a RecyclerView with pull-to-refresh paging,
 * and on a live detail page it also polls for new comments on a timer. Paging requests go through
 * requestComments to CommentListPresenter, which answers through the CommentListView callbacks.
 * Before each request, loadLatestComments or loadOlderComments set the isFullReload and isLoadMore
 * flags, and getNomalCommentsData reads them to decide whether to replace, append or prepend the
 * results. Polled comments wait in pendingComments behind a "new messages" banner until it is
 * tapped. EventBus events handle deletions and reset the static DetailLivingFragment.isLiveOpened
 * flag. initViews must run before any callback because it creates the presenter and adapter, and
 * onDetach stops the timer.
 */
package com.torberio.activity.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.decoration.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.CommentBaseFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.comment.adapter.CommentAdapterNew;
import com.torberio.activity.comment.bean.CommentDeleteMsg;
import com.torberio.activity.comment.bean.CommentMsg;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.comment.presenter.CommentListPresenter;
import com.torberio.activity.comment.view.CommentListView;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.LivingListItemDetailActivity;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.LoginUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.widget.TypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, receiving the list data, and as the adapter's listener for reply
 * and delete taps on items.
 */
public class CommentListFragmentNew extends CommentBaseFragment implements CommentListView, CommentAdapterNew.CommentItemListener {
    @BindView(R.id.comment_list)
    RecyclerView comment_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TypefaceTextView tvNoData;
    @BindView(R.id.more_tv_view)
    RelativeLayout more_tv_view;
    @BindView(R.id.more_tv)
    TypefaceTextView more_tv;
    @BindView(R.id.listview_top)
    TextView listview_top;
    /**
     * cursorId and pageOffset together form the paging position sent with every non-polling
     * request. On normal pages setHasMoretData fills them in; on live pages loadOlderComments
     * derives them from the loaded list.
     */
    private String cursorId = "0";      //游标ID
    private CommentListPresenter presenter = null;
    private ArrayList<NewsComment.ListEntity> comments = new ArrayList<NewsComment.ListEntity>();
    private CommentAdapterNew commentAdapter;
    /**
     * isFullReload and isLoadMore are set as a pair before each request and read when the answer
     * arrives. Both are false for the first load from initViews, which makes that load append.
     * While isFullReload is true, polling results are ignored and the timer is not started.
     */
    private boolean isFullReload = false;//是否全量刷新
    private boolean isLoadMore =false; // 是否加载更多
    private boolean isInitialLoad = false; // 是否为初次加载
    private int pageOffset = 0;
    private int newsId4;
    private String topic2;
    private int sourceType;
    Column column4;
    private boolean isLive;
    private boolean fromNormalPage;
    /**
     * Finger positions used by the touch listener to slide listview_top; lastMoveDeltaY keeps the
     * direction of the most recent move for ACTION_UP.
     */
    private float touchDownY = 0, lastTouchY = 0, lastMoveDeltaY;
    public boolean realTimeRefresh = false;
    public int newMessageCount = 0;
    /**
     * Used both as the first delay and as the period of the polling timer, so a new value only
     * matters if set before the timer is created.
     */
    public int refreshIntervalMillis = 15000;
    /**
     * Cursor for polling requests; zero or less means the next tick takes it from the last loaded
     * comment.
     */
    public int realTimeLastCommentId = 0;
    public int realTimeOffset = 0;
    public Timer refreshTimer;
    public TimerTask refreshTimerTask;
    private boolean hasPendingFlag = false;
    /**
     * When true, the banner text gets a "+" after the count.
     */
    boolean isMoreThan999 = false;
    private boolean isListEmpty = false;
    private WeakReference<BaseActivity> activityRef;
    private NewMessageHandler messageHandler; // 消息处理handler
    /**
     * Polled comments kept out of the adapter until the banner is tapped, flushPendingAndStopTimer
     * runs, or a live latest-load clears them.
     */
    private ArrayList<NewsComment.ListEntity> pendingComments = new ArrayList<>();

    /**
     * The host activity is held only through a weak reference, and the timer code stops as soon as
     * that reference is cleared.
     */
    public CommentListFragmentNew(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private void requestComments()
    {
        // The expression 0 + newsId4 is integer addition done before the string concatenation, so
        // an id of 42 gives "42". The polling call passes true as the sixth argument where this
        // one passes false.
        presenter.loadComments(0 + newsId4 + "", sourceType, cursorId,
                pageOffset, realTimeRefresh ? 1 : 0,
                false, null);
    }


    private boolean hasNewCommentMsg = false; // 是否有新的评论信息

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentMsg msg) {
        // Resetting the static isLiveOpened flag lets the next upward swipe post the sticky
        // LivingResponseEvent again.
        hasNewCommentMsg = true;
        DetailLivingFragment.isLiveOpened = false;
    }

    /**
     * 加载最新的实时互动
     */
    public void loadLatestComments() {
        // A zero cursor and offset ask for the first page. The mode flags then make
        // getNomalCommentsData replace the list instead of merging into it.
        pageOffset = 0;
        cursorId = "0";
        if (fromNormalPage) {
            isFullReload = true;
            isLoadMore = false;
        } else {
            isFullReload = false;
            isLoadMore = true;
        }
        requestComments();
    }

    /**
     * 加载更多的实时互动
     */
    public void loadOlderComments() {
       // On normal pages older comments are appended through isLoadMore. On live pages they are
       // put above the loaded ones through the else branch in getNomalCommentsData. There
       // isFullReload stays true, which also stops polling from restarting and makes real-time
       // results be ignored.
       if (fromNormalPage) {
            isFullReload = false;
            isLoadMore = true;
        } else {
            isFullReload = true;
            isLoadMore = false;
        }

        // On a normal page with items, the cursor and offset stay as setHasMoretData last
        // delivered them. On a live page with 20 comments whose first ID is 1050, the request uses
        // offset 20 and cursor "1050".
        if (comments.size() > 0) {
            if (!fromNormalPage) {
                pageOffset = comments.size();    //设置开始的偏移量
                cursorId = comments.get(0).getCommentID() + "";
            }
        } else {
            // With an empty list there is nothing to page from, so the request starts from the
            // first page.
            pageOffset = 0;
            cursorId = "0";
        }
       requestComments();
    }

    /**
     * 开始实时刷新
     */
    public void startRealTimeRefresh() {
        // Only a LivingListItemDetailActivity whose current position is its comment page enables
        // this. Any other host never starts the timer or re-anchors the list.
        boolean doStartRefresh = false;
        if ((activity instanceof LivingListItemDetailActivity)) {
            if (((LivingListItemDetailActivity) activity).currentPosition == ((LivingListItemDetailActivity) activity).commentPageInPosition) {
                doStartRefresh = true;
            }
        } else {
            doStartRefresh = false;
        }
        // updateLayoutManager chooses the stacking from the visible range, so a list taller than
        // the screen ends up anchored at its newest, bottom rows.
        if (doStartRefresh && realTimeRefresh && !isListEmpty) {
            updateLayoutManager(true);//设置是否从底部展示
        }

        //15秒轮询一次刷新
        if (doStartRefresh && realTimeRefresh && refreshTimer == null) {
            // The refreshTimer null check stops repeated calls from getNomalCommentsData from
            // stacking timers. A new timer is created only after flushPendingAndStopTimer or
            // onDetach has nulled the old one.
            refreshTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer's background thread. It switches to the UI thread
                    // because it reads the list and talks to the presenter, and it returns quietly
                    // if the host is gone.
                    final BaseActivity hostActivity = activityRef.get();
                    if (hostActivity == null)
                        return;
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    //如果activity对象为空，则return  或者当前fragment被销毁
                    if (activityRef.get() != null && !isDetached() && isAdded()) {
                        // A fragment that is detached, or whose host is finishing, skips the tick
                        // but leaves the timer running.
                        if(activityRef.get().isFinishing())
                            return;
                        Logger.d("realTimeAutoRefreshTimer", "查询是否有新的评论列表消息");
                        // onDetach nulls the presenter, so a late tick rebuilds it the same way
                        // initViews does.
                        if (presenter == null) {
                            presenter = new CommentListPresenter(CommentListFragmentNew.this);
                            presenter.detach();
                        }
                        // Seeds the cursor from the newest loaded comment. If the list ends with
                        // ID 2088, the poll asks with cursor "2088".
                        if (realTimeLastCommentId <= 0) {
                            if (comments != null && comments.size() > 0) {
                                realTimeLastCommentId = comments.get(comments.size() - 1).getCommentID();
                            }
                        }

                        // An empty list resets the cursor so the poll asks from the start.
                        if (comments.size() == 0) {
                            realTimeLastCommentId = 0;
                        }

                        // The polling request uses its own cursor and realTimeOffset, not the
                        // paging cursorId and pageOffset.
                        presenter.loadComments("" + newsId4, sourceType, realTimeLastCommentId + "", realTimeOffset, realTimeRefresh ? 1 : 0, true, null);
                    }
                        }
                    });
                }
            };

            if (refreshTimer == null) {
                refreshTimer = new Timer();
                // Timer.schedule with a period runs with a fixed delay: the first tick comes one
                // interval after start, and each later tick one interval after the previous one.
                refreshTimer.schedule(refreshTimerTask, refreshIntervalMillis, refreshIntervalMillis); //15s后请求，以后每15s请求一次
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list_new;
    }

    @Override
    protected void initViews() {
        // Needed for both @Subscribe handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);//订阅EventBus
        presenter = new CommentListPresenter(this);
        presenter.detach();
        // isInitialLoad is what lets showLoading reveal the progress bar.
        isInitialLoad = true;
        contentInitProgressbar.setVisibility(View.VISIBLE);
        pageOffset = 0;
        // Forces the empty-state image to a 240 dp square whatever the layout gives it.
        ViewGroup.LayoutParams linearParams = ivNoData.getLayoutParams();
        linearParams.width = DensityUtils.dp2px(context, 240);
        linearParams.height = DensityUtils.dp2px(context, 240);
        ivNoData.setLayoutParams(linearParams);
        String diss = getResources().getString(R.string.str_not_diss);
        tvNoData.setText(diss);
        ivNoData.setImageResource(R.drawable.ic_no_data_top_img);
        tvNoData.setVisibility(View.VISIBLE);
        noDataLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        // Starts anchored at the top; updateLayoutManager later swaps in new managers with a
        // different anchoring.
        comment_list.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new CommentAdapterNew(context, comments, this);
        comment_list.setAdapter(commentAdapter);
        // First request, with both mode flags false, so the results are appended.
        requestComments();
        // dialogColor comes from the base class and tints both the progress bar and the refresh
        // header.
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        header_view.setAccentColor(dialogColor);
        // 刷新
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // On normal pages, pulling down loads the latest comments and pulling up loads older ones.
        // Live pages swap these because their newest comments sit at the bottom. Each older-load
        // resets isLiveOpened first.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (fromNormalPage) {
                    DetailLivingFragment.isLiveOpened=false;
                    loadOlderComments();
                } else {
                    loadLatestComments();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (fromNormalPage) {
                    loadLatestComments();
                } else {
                    DetailLivingFragment.isLiveOpened=false;
                    loadOlderComments();
                }
            }
        });

        // Used by onCommentItemDelete to send delete requests.
        commentPresenter = new CommentActionPresenter(getContext(), this);

        // 滑动事件
        comment_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while detached consumes the touch, so the list does not react.
                if(CommentListFragmentNew.this.isDetached() || !CommentListFragmentNew.this.isAdded()){
                    return true;
                }
                if (null == listview_top)
                    return true;

                float nowY = event.getY();
                float nowTranslationY = listview_top.getTranslationY();
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = nowY;
                        lastTouchY = touchDownY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // listview_top follows the finger within the range from minus its height
                        // up to 0. A move that would leave that range is skipped, not clamped:
                        // with a height of 120 and a translation of -100, an upward move of 30
                        // gives -130, which is skipped, so the view stays at -100.
                        float moveDeltaY = nowY - lastTouchY;
                        float translationY = nowTranslationY + moveDeltaY;
                        if (translationY <= 0 && translationY >= -listview_top.getHeight()) {
                            //限制位移在顶部视图高度范围内
                            listview_top.setTranslationY(translationY);
                        }
                        lastTouchY = nowY;
                        lastMoveDeltaY = moveDeltaY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release after an upward move posts the sticky event once. Further
                        // swipes do nothing until something resets isLiveOpened.
                        if (lastMoveDeltaY < 0) {//向上滑动
                            if (!DetailLivingFragment.isLiveOpened) {
                                DetailLivingFragment.isLiveOpened = true;
                                LivingResponseEvent cevent = new LivingResponseEvent();
                                cevent.flag=1;
                                // Posting it sticky means a subscriber that registers later still
                                // receives the last event.
                                EventBus.getDefault().postSticky(cevent);
                            }
                        }
                        break;
                }
                // Returning false lets the RecyclerView keep its normal scrolling.
                return false;
            }
        });
        // The banner and its handler exist only when real-time refresh is on. The handler is built
        // on the main thread, so its messages run there.
        if(realTimeRefresh) {
            if(messageHandler == null)
                messageHandler = new NewMessageHandler();
            more_tv_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    newMessageCount = 0;
                    more_tv_view.setVisibility(View.GONE);
                    // isListEmpty records whether the list was empty before the pending comments
                    // are merged in.
                    if (comments.size() == 0)
                        isListEmpty = true;
                    else
                        isListEmpty = false;
                    if (noDataLayout.getVisibility() != View.GONE) {
                        noDataLayout.setVisibility(View.GONE);
                    }

                    // 消息展示后，将缓存的消息添加into comments并刷新视图
                    comments.addAll(pendingComments);
                    pendingComments.clear();
                    commentAdapter.notifyDataSetChanged();
                    // updateLayoutManager decides from the current visible range rather than from
                    // its argument. The delayed second call repeats that check after the added
                    // rows have been laid out.
                    updateLayoutManager(false);
                    //滑倒真正的底部
                    if(activityRef.get() != null) {
                        activityRef.get().getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The 300 ms callback can run after the fragment has left, so it
                                // checks again before touching the list.
                                if(CommentListFragmentNew.this.isDetached() || !CommentListFragmentNew.this.isAdded()){
                                    return;
                                }
                                if(activityRef.get().isFinishing())
                                    return;
                                updateLayoutManager(true);
                            }
                        }, 300);
                    }
                }
            });
        }
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the application context, so it works without the host activity.
                if (!NetworkUtils.isNetworkAvailable(ReaderApplication.getInstace().getApplicationContext())) {
                    Toast.makeText(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.base_check_net_setting), Toast.LENGTH_SHORT).show();
                    return;
                }
                // If there are buffered comments, this reuses the banner tap to show them.
                // Otherwise autoRefresh fires the onRefresh listener above.
                if(realTimeRefresh && newMessageCount>0)
                    more_tv_view.performClick();
                else
                    refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 增加消息数
     *
     * @param num 新消息的增加数量
     */
    public void increaseNewMessageCount(int num) {
        // Once the count reaches 999, calls change nothing and send no message. A count of zero or
        // less restarts from num and clears the "+" flag. For example, 990 plus 20 gives 1010,
        // which is capped to 999 with the flag set.
        if (this.newMessageCount < 999) {
            if (this.newMessageCount <= 0) {
                this.isMoreThan999 = false;
                this.newMessageCount = num;
            } else {
                this.newMessageCount += num;
            }
            if (this.newMessageCount > 999) {
                this.newMessageCount = 999;
                this.isMoreThan999 = true;
            }
            // Without a handler (real-time refresh off), the count still changes but no banner
            // appears.
            if(messageHandler != null)
                messageHandler.sendMessage(messageHandler.obtainMessage(0));
        }
    }


    /**
     * 消息展示的Handler
     */
    private class NewMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one sent, by increaseNewMessageCount. It shows the banner with
            // the count, for example "12条新消息", or "999+条新消息" once capped.
            switch (msg.what) {
                case 0: {
                    if(CommentListFragmentNew.this.more_tv_view.getVisibility() != View.VISIBLE){
                        CommentListFragmentNew.this.more_tv_view.setVisibility(View.VISIBLE);
                    }
                    String isMoreThan999 = CommentListFragmentNew.this.isMoreThan999?"+":"";
                    CommentListFragmentNew.this.more_tv.setText(CommentListFragmentNew.this.newMessageCount + isMoreThan999+"条新消息");
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Builds a new manager on each call. If the list is empty or every item fits on screen, it
     * anchors at the top; otherwise it stacks from the end. The isBottom argument is not read.
     */
    public void updateLayoutManager(boolean isBottom) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) comment_list.getLayoutManager();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        if(comments.size() == 0){
            wrapContentLinearLayoutManager.setStackFromEnd(false);
        }else{
            // With 5 rows that all fit, the first visible row is 0 and the last visible and last
            // fully visible rows are both 4, so the list stays top-anchored. With 50 rows showing
            // rows 10 to 18, it stacks from the end.
            if(firstVisibleItemPosition <= 0 && lastVisibleItemPosition == lastCompletelyVisibleItemPosition){
                wrapContentLinearLayoutManager.setStackFromEnd(false);
            }else{
                wrapContentLinearLayoutManager.setStackFromEnd(true);
            }
        }
        comment_list.setLayoutManager(wrapContentLinearLayoutManager);
    }

    /**
     * Merges buffered comments only when the counter and the buffer are both non-zero. It always
     * hides the banner and stops polling.
     */
    public void flushPendingAndStopTimer() {
        if(newMessageCount > 0 && pendingComments.size()>0){
            comments.addAll(pendingComments);
            pendingComments.clear();
            if(commentAdapter != null)
                commentAdapter.notifyDataSetChanged();
        }
        newMessageCount = 0;
        more_tv_view.setVisibility(View.GONE);

        updateLayoutManager(false);
        // 停止实时刷新定时器
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Nulling both lets startRealTimeRefresh build a new timer later, since it only
            // creates one when refreshTimer is null.
            refreshTimer = null;
        }
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
    }

    @Override
    public void onItemClick(Object object) {
        //登录与绑定手机的逻辑
        if (LoginUtils.isLoginEnabled()) {
            // When login is disabled, tapping a comment does nothing.
            if (app.isLogins) {
                // A logged-in account with uType above 0, no mobile number, and a config that
                // requires phone binding is sent to the bind-phone flow instead of replying.
                if (loadAccount() != null && loadAccount().getuType() > 0 && (StringUtils.isEmpty(loadAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(activity, context, bundle, true);
                } else {

                    if (isCommentClosed()) {
                        return;
                    }
                    NewsComment.ListEntity bean = (NewsComment.ListEntity) object;
                    String mPlaceHolder;
                    // The input hint is the reply prefix followed by the URL-decoded name of the
                    // clicked comment's author.
                    mPlaceHolder = getResources().getString(R.string.base_replay) + UrlUtils.decode(bean.getUserName());
                    // The reply targets the clicked comment's ID inside this article's ID, topic
                    // and column.
                    setCommentParams(
                            bean.getCommentID(),
                            newsId4,
                            topic2,
                            mPlaceHolder,
                            column4
                    );
                    showCommentDialog(true);
                    if (commentDialog != null)
                        commentDialog.show();
                }
            } else {
                OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(activity, context, null);
            }
        }
    }

    /**
     * Merges a page answer into comments according to the mode flags, updates the empty-state and
     * progress views, stops the refresh indicators, and starts polling unless this was a full
     * reload.
     */
    @Override
    public void getNomalCommentsData(List<NewsComment.ListEntity> list, String key) {
        // isListEmpty reflects the list before this answer is merged.
        if (comments.size() == 0)
            isListEmpty = true;
        else
            isListEmpty = false;
        // A live latest-load refetches the newest comments, so the buffered ones and the banner
        // are dropped.
        if (isLoadMore && !fromNormalPage) {
            newMessageCount = 0;
            more_tv_view.setVisibility(View.GONE);
            pendingComments.clear();
        }
        if (list != null && list.size() > 0) {
            // Replace when loading latest in either mode. Add when loading older: below on normal
            // pages, above on live pages, whose list runs from oldest to newest.
            if (isLoadMore|| (fromNormalPage&&isFullReload)) {
                // Normal latest-load: clear and replace. Normal older-load: append. Live
                // latest-load: clear and replace.
                if (fromNormalPage) {
                    if (isFullReload) {
                        comments.clear();
                        commentAdapter.notifyDataSetChanged();
                    }
                } else {
                    comments.clear();
                    commentAdapter.notifyDataSetChanged();
                }
                comments.addAll(list);
                commentAdapter.setItems(comments);
            } else {
                    // Live older-load puts the older page in front of the loaded ones. The first
                    // load, with both flags false, appends.
                    if (!fromNormalPage && isFullReload) {
                        comments.addAll(0, list);
                    } else {
                        comments.addAll(list);
                    }
                    commentAdapter.notifyDataSetChanged();
            }
            if (noDataLayout != null && noDataLayout.getVisibility() != View.GONE) {
                noDataLayout.setVisibility(View.GONE);
            }
            if (contentInitProgressbar != null && contentInitProgressbar.getVisibility() != View.GONE) {
                contentInitProgressbar.setVisibility(View.GONE);
            }
        } else {
            // An empty answer clears the list only on a live latest-load; other empty answers keep
            // the current items.
            if (isLoadMore) {
                if (!fromNormalPage) {
                    comments.clear();
                    commentAdapter.notifyDataSetChanged();
                    //显示无数据提示
                    if (noDataLayout != null && noDataLayout.getVisibility() != View.VISIBLE) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Once the list ends up empty, the paging position returns to the start and the
        // empty-state view is shown.
        if (comments.size() == 0) {
            cursorId = "0";
            pageOffset = 0;
            //显示无数据提示
            if (noDataLayout != null && noDataLayout.getVisibility() != View.VISIBLE) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            hideLoading();
        }
        // Both indicators are finished because either pull direction could have started this
        // request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Runs after the first load, a normal older-load or a live latest-load;
        // startRealTimeRefresh itself decides whether a timer is created.
        if (!isFullReload) {
            isFullReload = false;
            startRealTimeRefresh();
        }
    }

    /**
     * Buffers a polling result only if none of its IDs match a loaded comment, and discards the
     * whole batch otherwise. With loaded IDs 101, 102 and 103, a batch of 103 and 104 is dropped
     * and the cursor becomes 103; a batch of 104 and 105 raises the count by 2 and moves the
     * cursor to 105.
     */
    @Override
    public void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> list) {
        if (list != null && list.size() > 0 && !isFullReload) {
            //检查新数据是否已在列表中
            boolean isExist = false;
            // Compares every received ID with every loaded one, newest first, and stops at the
            // first match.
            for (int index = comments.size() - 1; index >= 0; index--) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (comments.get(index).getCommentID() == list.get(i).getCommentID()) {
                        isExist = true;
                        break;
                    }
                }
                if (isExist) {
                    break;
                }
            }
            if (!isExist) {
                increaseNewMessageCount(list.size());
                pendingComments.addAll(list);
                // The next poll asks for comments after the newest buffered one.
                realTimeLastCommentId = pendingComments.get(pendingComments.size() - 1).getCommentID();
            } else {
                //刷新下次实时刷新的最后一条comment的ID
                if (comments.size() > 0) {
                    // Re-aligns the poll cursor to the newest loaded comment after an overlapping
                    // batch.
                    realTimeLastCommentId = comments.get(comments.size() - 1).getCommentID();
                }
            }
        }
    }

    @Override
    public void getHotCommentsData(List<NewsComment.ListEntity> list) {

    }

    @Override
    public void showLoading() {
        // After the first load, later requests do not bring the progress bar back.
        if (isInitialLoad) {
            if (contentInitProgressbar != null)
                contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String str) {

    }

    @Override
    public void hideLoading() {
        if (contentInitProgressbar != null && contentInitProgressbar.getVisibility() != View.GONE) {
            contentInitProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHasMoretData(boolean hasMore, String NextCursor, int nextOffset) {
        // Only normal pages take the server's cursor, offset and has-more flag; live pages derive
        // their position from the list.
        if(fromNormalPage){
            pageOffset = nextOffset;
            cursorId = NextCursor+"";
            refreshLayout.setEnableLoadMore(hasMore);
        }
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // Missing int keys read as 0 and missing boolean keys as false, so a bare bundle gives a
        // non-live, non-normal page with no polling.
        if (bundle.containsKey("Column")) {
            column4 = (Column) bundle.get("Column");
        }
        newsId4 = bundle.getInt("newsid");
        topic2 = bundle.getString("topic");
        sourceType = bundle.getInt("sourceType");
        isLive = bundle.getBoolean("isLive");
        fromNormalPage = bundle.getBoolean("fromNormalPage", false);
        realTimeRefresh = bundle.getBoolean("realTimeRefresh");
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onCommentSubmitted(boolean success) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CommentMsg(CommentDeleteMsg msg) {
        // The toast is shown even if the deleted comment is not in this list.
        if(msg.isSuccess()){
            ToastUtils.show("删除成功");
        }else{
            ToastUtils.show(msg.msg);
        }
        // Only the first matching comment is removed. The break is required because removing
        // inside a for-each loop would break the next iteration.
        for(NewsComment.ListEntity entity : comments){
            if(entity.getCommentID() == msg.getCommentID()){
                comments.remove(entity);
                commentAdapter.notifyDataSetChanged();
                if (comments.size() == 0)
                    isListEmpty = true;
                else
                    isListEmpty = false;
                //滑倒真正的底部
                updateLayoutManager(true);
                break;
            }
        }
        // Only live pages switch to the empty-state view after a deletion empties the list.
        if(isLive){
            if (comments.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCommentItemDelete(HashMap hashMap) {

        // Logged-out users are sent to login instead of deleting.
        if (app.isLogins) {
            commentPresenter.deleteComment(hashMap);
        } else {
            OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(activity, context, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initViews; without it, the events would still reach a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);//取消注册
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling the timer and task here stops any further ticks from recreating the presenter
        // or touching the views.
        presenter.detachView();
        presenter = null;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTimerTask != null) {
            refreshTimerTask.cancel();
            refreshTimerTask = null;
        }
    }
}
