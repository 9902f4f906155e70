package com.torberio.activity.newsdetail;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.torberio.activity.R;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.living.LivingPresenter;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.presenter.ArticlePayUserListPresenter;
import com.torberio.activity.pay.view.PayCallback;
import com.torberio.activity.util.DensityUtils;
import java.util.Timer;
import java.util.TimerTask;

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, ArticleView {

    private Bundle arguments;

    //直播相关
    Column column;
    private SeeLiving seeLiving;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    //底部直播RecyclerView
    RecyclerView bottomChannelRecyclerView;

    @BindView(R.id.live_bottom_ll)
    LinearLayout liveBottomLL;

    @BindView(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;

    private LivingPresenter livingPresenter;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    boolean isBottomChannel = true;
    private int analysisPosition;

    private int columnIndex;

    String currentPlayUrl = "";

    AlphaAnimation alphaAnimation;

    private boolean isLoading = false;
    private boolean fromGetui = false;
    private int currentRefreshIndex = 0;
    private ArticlePayUserListPresenter payHelper = null;

    public int isDesc = 0;//0.升序 1.降序
    private String sharePic;
    private int discussClosed;//0 打开用户评论 1关闭用户评论

    boolean channelHidden = false;
    public String columnFullName;

    boolean isChannelHidden = false;
    //实时刷新
    public boolean realTimeRefresh = false;


    @Override
    protected void initWithBundle(Bundle bundle) {
        arguments = bundle;
        column = (Column) bundle.getSerializable("Column");
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        // A default SeeLiving lets the extras below write linkID and fileId without a null check.
        if(seeLiving == null){
            seeLiving = new SeeLiving();
        }
        Intent intent = getIntent();
        // A failure while reading column_id or the intent extra is only printed. The remaining
        // bundle values after the try are still read.
        try {
            if (bundle.containsKey("column_id")) {
                analysisPosition = bundle.getInt("column_id");
            }

            String magicWindowId = intent.getStringExtra("magic_window_id");
            // A magic window id is skipped when it is null, empty or the text "null" in any case.
            // Otherwise it replaces both linkID and fileId, so every later load uses it.
            if (magicWindowId != null && !magicWindowId.equalsIgnoreCase("null") && magicWindowId.length() > 0) {
                //获取到了魔窗的articleId
                seeLiving.linkID = magicWindowId;
                seeLiving.fileId = magicWindowId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isLoading = bundle.getBoolean("isMyComment");
        fromGetui = bundle.getBoolean("isFromGeTui");
        columnFullName = bundle.getString("columnFullName");
        currentPlayUrl = bundle.getString("liveVidoUrl");
        discussClosed = bundle.getInt("discussClosed", 0);
        sharePic = bundle.getString("share_pic", "");
    }


    @Override
    protected String getTitleText() {
        return this.getResources().getString(R.string.special_living);
    }

    private void loadPayInfo() {
        // The pay presenter is built once, and both loads run only on that first call. Later calls
        // do nothing.
        if (payHelper == null) {
            payHelper = new ArticlePayUserListPresenter(this);
            payHelper.loadPayUserList(seeLiving.fileId, "" + currentRefreshIndex);
            // fileId must be a decimal integer string here. Integer.valueOf throws
            // NumberFormatException for null or non-numeric text.
            payHelper.loadArticle(Integer.valueOf(seeLiving.fileId), analysisPosition);
        }
    }

    //创建 LivingPresenter 并加载数据
    private void loadLivingData() {
        // The presenter and screen size are set up only once. The three loads below run on every
        // call.
        if (livingPresenter == null) {
            livingPresenter = new LivingPresenter(this);
            livingPresenter.detach();
            Display display = getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            livingPresenter.setScreenSize(outSize);
        }
        // Reset on every call so each reload starts with a fresh retry budget.
        livingPresenter.retryCount = 0;
        livingPresenter.loadLivingDetail(false, seeLiving.linkID, seeLiving.fileId, null);
        // isDesc is 0 for ascending and 1 for descending. realTimeRefresh is sent as 1 or 0.
        livingPresenter.loadLivingList(seeLiving.linkID, 0, 0, seeLiving.fileId, isDesc, realTimeRefresh ? 1 : 0, false);
        livingPresenter.loadLivingSummary(seeLiving.linkID, seeLiving.fileId, null);
    }

    private void setupChannelList(){
        if (isBottomChannel) {
            View bottomView = LayoutInflater.from(context).inflate(R.layout.live_bottom_recyclerview, null);
            // Only a RecyclerView at index 0 is removed. Any other first child stays, and the new
            // view is added in front of it.
            View viewById = liveBottomLL.getChildAt(0);
            if (viewById != null && viewById instanceof RecyclerView) {
                liveBottomLL.removeViewAt(0);
            }
            liveBottomLL.addView(bottomView, 0);
            bottomChannelRecyclerView = (RecyclerView) bottomView.findViewById(R.id.channel_bottom_recyclerView);
            ViewGroup.MarginLayoutParams seeListItemDetailHeaderlayoutParams = (ViewGroup.MarginLayoutParams) seeListItemDetailHeader.getLayoutParams();
            // The header sits 5 dp from the top in bottom-channel mode and 10 dp in the other
            // mode.
            seeListItemDetailHeaderlayoutParams.topMargin = DensityUtils.dip2px(context, 5.0F);
            seeListItemDetailHeader.setLayoutParams(seeListItemDetailHeaderlayoutParams);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            //布局为水平模式
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            bottomChannelRecyclerView.setLayoutManager(layoutManager);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottomChannelRecyclerView.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dip2px(context, 10.0F);
            bottomChannelRecyclerView.setLayoutParams(layoutParams);
            createBottomChannelAdapter();
        } else {
            ViewGroup.MarginLayoutParams seeListItemDetailHeaderlayoutParams = (ViewGroup.MarginLayoutParams) seeListItemDetailHeader.getLayoutParams();
            seeListItemDetailHeaderlayoutParams.topMargin = DensityUtils.dip2px(context, 10.0F);
            seeListItemDetailHeader.setLayoutParams(seeListItemDetailHeaderlayoutParams);
            if (bottomChannelRecyclerView != null) {
                // channelHidden keeps the bottom list hidden even when this layout is rebuilt.
                if (!channelHidden) {
                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            //布局为垂直模式
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            channelRecyclerView.setLayoutManager(layoutManager);
            ViewGroup.LayoutParams layoutParams = channelRecyclerView.getLayoutParams();
            // Integer division runs before the multiply, so the 16:9 height is truncated. For a
            // 1080 px wide screen at density 3 this gives 1080 / 16 = 67, times 9 = 603, minus 90
            // dp (270 px) = 333 px.
            layoutParams.height = (DensityUtils.getScreenWidth(context) / 16 * 9) - DensityUtils.dip2px(context, 90.0F);
            channelRecyclerView.setLayoutParams(layoutParams);
            createChannelAdapter();
        }
    }


    TimerTask timerTask;
    Timer timer;

    /**
     * Tapping the state text shows both channel lists. About 5 s later they are hidden again
     * unless isChannelHidden is set.
     */
    final void startAutoHideTimer() {
        liveStateText.setVisibility(View.VISIBLE);
        liveStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channelRecyclerView != null) {
                    channelRecyclerView.setVisibility(View.VISIBLE);
                }
                if (bottomChannelRecyclerView != null) {
                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                }

                // hide the channel lists again after 5 seconds
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Timer runs its tasks on its own background thread, so view changes are
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isChannelHidden) {
                                    if (channelRecyclerView != null) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                    }
                                    String logMessage = "============>" + isChannelHidden;
                                    if (bottomChannelRecyclerView != null) {
                                        bottomChannelRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                        // Cancelling after the first run means the 5000 ms period never fires a
                        // second time.
                        timer.cancel();
                        timer = null;
                        timerTask.cancel();
                        timerTask = null;
                    }
                };
                // A new Timer is started only when none is pending.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(timerTask, 5000L, 5000L);
                }
            }
        });
    }


    /**
     * Pages are served straight from fragments by position, so page count and order follow that
     * list.
     */
    private class LivingPagerAdapter extends FragmentStatePagerAdapter {

        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int h() {
            return fragments.size();
        }

        @Override
        public Fragment y(int position) {
            return fragments.get(position);
        }
    }

}
