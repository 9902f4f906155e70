package com.torberio.activity.newsdetail;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.media.projection.MediaProjectionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.comment.ui.CommentListFragmentNew;
import com.torberio.activity.newsdetail.adapter.ChannelAdapter;
import com.torberio.activity.newsdetail.adapter.ChannelBottomAdapter;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.callback.PayCallback;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.RatioFrameLayout;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 直播 详情
 */
public class LivingListItemDetailActivity extends CommentBaseActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, ArticleView {

    @BindView(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;//直播内容
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();




    ChannelAdapter channelAdapter;

    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;

    /**
     * Set to the requested mode on each screen switch outside picture-in-picture.
     */
    boolean channelHidden;//是否全屏，全屏时列表隐藏
    boolean isChannelHidden = false;

    int currentChannelIndex = 0;//当前选中的是哪一个频道





    private int payType;//付费 0 1



    private BroadcastReceiver mediaControlReceiver;//接受播放控制的广播


    private String liveId;
    private String shareUrl;
    private String liveCover;
    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    @BindView(R.id.alivc_title_back_small)
    ImageView alivc_title_back_small;

    private int columnIndex;


    private int discussClosed;//讨论区0 1
    @BindView(R.id.see_list_item_detail_lay)
    LinearLayout see_list_item_detail_lay;
    @BindView(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;
    @BindView(R.id.see_list_item_detail_footer)
    LinearLayout seeListItemDetailFooter;



    @BindView(R.id.fl_viewpager_detail_fragment_content)
    FrameLayout flViewpagerDetailFragmentContent;

    @BindView(R.id.v_living_content)
    View vLivingContent;

    @BindView(R.id.pip_hint)
    TextView pip_hint;//画中画提示

    @BindView(R.id.rl_live_top_info)
    RelativeLayout rlLiveTopInfo;
    @BindView(R.id.layout_des)
    LinearLayout layout_des;
    @BindView(R.id.live_bottom_ll)
    LinearLayout liveBottomLL;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;//原有的播放器布局
    @BindView(R.id.player_parent_layout)
    RelativeLayout player_parent_layout;//原有的播放器布局
    @BindView(R.id.see_list_item_detail_tv_pay)
    TextView seeListItemDetailTvPay;//付款按钮
    RecyclerView bottomChannelRecyclerView;//底部频道

    ChannelBottomAdapter channelBottomAdapter;
    @BindView(R.id.bottom_img_layout)
    LinearLayout bottomImgLayout;//底部频道的父布局

    /**
     * Chooses the horizontal bottom channel list (true) or the vertical channelRecyclerView
     * (false) when switching screen mode.
     */
    boolean isBottomChannel = true;//默认true

    private MediaProjectionManager mediaProjectionManager;

    private int isPlayBack;
    private boolean isNetworkError = false;

    AliyunVodPlayerView playerView;

    private boolean hasPlayedOnce = false;//是否已经播放过了

    private boolean isLiveVisible = true;//直播当前的状态
    private SeeLiving seeLiving;
    private CommentListFragmentNew commentFragmentNew;

    private PictureInPictureParams.Builder pipParamsBuilder = null;//画中画参数
    private boolean isPlaybackLocked = false;

    private class LivingPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public LivingPagerAdapter(androidx.fragment.app.FragmentManager fm) {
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

    /**
     * 注销播放控制广播
     */
    private void unregisterMediaReceiver() {
        if (mediaControlReceiver != null) {
            unregisterReceiver(mediaControlReceiver);
            // Clearing the field makes a second call a no-op. Unregistering the same receiver
            // twice throws IllegalArgumentException.
            mediaControlReceiver = null;
        }
    }

    private void updatePipActions(int drawId, String title, int currentState, int delayTime) {
        if (DeviceUtils.isPipSupported() && playerView != null) {
            ArrayList<RemoteAction> actions = new ArrayList<>();
            // The seek buttons are added only when n0 is false or the duration is not positive.
            // Otherwise the picture-in-picture window shows play/pause alone.
            if (!playerView.liveMode || playerView.getDuration() <= 0) {
                Intent back = new Intent("media_control").putExtra("type", 11);
                // Back, play/pause and forward share the action "media_control", so they need
                // fixed, distinct request codes (111, 222 and delayTime). With flags 0 an existing
                // PendingIntent with the same code is reused with its old extras, so each code
                // must always carry the same "type" or "control_type" value.
                PendingIntent backIntent = PendingIntent.getBroadcast(this, 111, back, 0);
                Icon backIcon = Icon.createWithResource(this, R.drawable.pip_left_icon);
                RemoteAction aBack = new RemoteAction(backIcon, "retreat", "后退", backIntent);
                actions.add(aBack);
            }

            Intent intent = new Intent("media_control").putExtra("control_type", currentState);
            // delayTime is used as the request code, not as a delay. Every call in this class
            // passes 2, so the centre button always sends control_type 2.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, delayTime, intent, 0);
            Icon icon = Icon.createWithResource(this, drawId);
            RemoteAction action = new RemoteAction(icon, title, title, pendingIntent);
            actions.add(action);

            if (!playerView.liveMode || playerView.getDuration() <= 0) {
                Intent forward = new Intent("media_control").putExtra("type", 22);
                PendingIntent forwardIntent = PendingIntent.getBroadcast(LivingListItemDetailActivity.this, 222, forward, 0);
                Icon forwardIcon = Icon.createWithResource(this, R.drawable.pip_right_icon);
                RemoteAction aForward = new RemoteAction(forwardIcon, "forward", "前进", forwardIntent);
                actions.add(aForward);
            }

            // pipParamsBuilder starts as null and is never set in this method, so it must be built
            // before any call here. Actions are listed left to right as back, play/pause, forward.
            pipParamsBuilder.setActions(actions);
            // 3.更新设置
            setPictureInPictureParams(pipParamsBuilder.build());
        }
    }


    /**
     * 全屏与竖屏布局切换
     *
     * @param fullscreen
     */
    private void setFullscreenMode(boolean fullscreen) {
        //画中画模式
        if (isPIP()) {
            // In picture-in-picture the layout is left as it is, and channelHidden is not updated.
            return;
        }
        channelHidden = fullscreen;
        if (fullscreen) {
            alivc_title_back_small.setVisibility(View.VISIBLE);
            if (playerView != null) {
                playerView.tipsView.setIsFull(true);
            }
        } else {

            alivc_error_back_small.setVisibility(View.GONE);
            alivc_title_back_small.setVisibility(View.GONE);
            if (playerView != null && playerView.tipsView != null) {
                playerView.tipsView.setIsFull(false);
            }

        }
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int screenHeight = DensityUtils.getScreenHeight(mContext);
        if (fullscreen) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
            params.topMargin = DensityUtils.getScreenWidth(mContext) * (screenWidth / screenHeight);
            liveBottomLL.setLayoutParams(params);
            //全屏布局
            if (!readApp.isDarkMode) {
                liveBottomLL.setBackgroundColor(Color.BLACK);
            }
            //横屏
            if (isBottomChannel) {
                //底部的
                if (liveBottomLL != null) {
                    // A view can have only one parent, so the bottom channel list is detached from
                    // liveBottomLL before it is added to bottomImgLayout. Adding it first would
                    // throw IllegalStateException.
                    liveBottomLL.removeView(bottomChannelRecyclerView);
                }
                if (bottomImgLayout != null) {
                    bottomImgLayout.addView(bottomChannelRecyclerView);
                }
                bottomChannelRecyclerView.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) bottomChannelRecyclerView.getLayoutParams();
                params1.leftMargin = DensityUtils.dip2px(mContext, 60);
                channelBottomAdapter.setItemMargin(DensityUtils.dip2px(mContext, 40));
                bottomChannelRecyclerView.setLayoutParams(params1);
                if (channelBottomAdapter != null) {
                    channelBottomAdapter.setFullScreen(true);
                }
                channelBottomAdapter.notifyDataSetChanged();
                if (playerView != null) {
                    playerView.getmControlView().showChannelView(true);
                }
            } else {
                if (channelRecyclerView != null) {
                    ViewGroup.LayoutParams params1 = channelRecyclerView.getLayoutParams();
                    // In fullscreen the vertical list spans the screen height less 60dp.
                    params1.height = DensityUtils.getScreenHeight(mContext) - DensityUtils.dip2px(mContext, 60);
                    channelRecyclerView.setLayoutParams(params1);
                }
                if (!isChannelHidden) {
                    channelRecyclerView.setVisibility(View.GONE);
                }
                //纵向的
                if (channelAdapter != null) {
                    channelAdapter.setFullScreen(true);

                }
                if (playerView != null) {
                    playerView.getmControlView().showChannelView(true);
                }
            }
        } else {
            //竖屏
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
            // This keeps the content below a 16:9 player. The division truncates first: a width of
            // 1080 gives 67 * 9 = 603.
            params.topMargin = DensityUtils.getScreenWidth(mContext) / 16 * 9;
            liveBottomLL.setLayoutParams(params);
            if (!readApp.isDarkMode) {
                liveBottomLL.setBackgroundColor(Color.WHITE);
            }
            if (isBottomChannel) {
                if (bottomImgLayout != null) {
                    // Emptying bottomImgLayout detaches the bottom channel list so it can be put
                    // back at index 0 of liveBottomLL.
                    bottomImgLayout.removeAllViews();
                }
                if (liveBottomLL != null) {
                    View view = liveBottomLL.getChildAt(0);
                    if (view != null && view instanceof RecyclerView) {
                        // Index 0 is removed only when it holds a RecyclerView, so the other
                        // children keep their order.
                        liveBottomLL.removeViewAt(0);
                    }
                    liveBottomLL.addView(bottomChannelRecyclerView, 0);
                }
                ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) bottomChannelRecyclerView.getLayoutParams();
                params1.leftMargin = DensityUtils.dip2px(mContext, 10);
                bottomChannelRecyclerView.setLayoutParams(params1);
                channelBottomAdapter.setItemMargin(DensityUtils.dip2px(mContext, 10));
                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                channelBottomAdapter.notifyDataSetChanged();
                if (channelBottomAdapter != null) {
                    channelBottomAdapter.setFullScreen(false);
                }
                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().showChannelView(false);
                }
            } else {
                if (channelAdapter != null) {
                    channelAdapter.setFullScreen(false);
                }
                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().showChannelView(false);
                }
                channelRecyclerView.setVisibility(View.VISIBLE);

            }
            if (channelRecyclerView != null) {
                ViewGroup.LayoutParams params1 = channelRecyclerView.getLayoutParams();
                // Portrait list height is the 16:9 player height less 90dp. With a width of 1080
                // that is 603 px minus dip2px(90).
                params1.height = DensityUtils.getScreenWidth(mContext) / 16 * 9 - DensityUtils.dip2px(mContext, 90);
                channelRecyclerView.setLayoutParams(params1);
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) player_parent_layout.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        player_parent_layout.setLayoutParams(params);

        if (playerView != null) {
            //全屏 底部评论区隐藏
            seeListItemDetailFooter.setVisibility(fullscreen ? View.GONE : View.VISIBLE);

            //全屏隐藏header
            seeListItemDetailHeader.setVisibility(fullscreen ? View.GONE : View.VISIBLE);

            vLivingContent.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            //隐藏这三个布局
            rlLiveTopInfo.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            // The description block is hidden in both modes.
            layout_des.setVisibility(View.GONE);

            flViewpagerDetailFragmentContent.setVisibility(fullscreen ? View.GONE : View.VISIBLE);

            // In dark mode the backgrounds are left to the theme and only visibility changes.
            if (!readApp.isDarkMode) {
                layoutLivingContent.setBackgroundColor(fullscreen ? Color.BLACK : Color.WHITE);
                see_list_item_detail_lay.setBackgroundColor(fullscreen ? Color.BLACK : Color.WHITE);
                player_parent_layout.setBackgroundColor(Color.BLACK);
            }
            if (fullscreen) {
                //隐藏付费购按钮
                if (payType == 1 && seeListItemDetailTvPay.getVisibility() == View.VISIBLE) {
                    seeListItemDetailTvPay.setVisibility(View.GONE);
                }
                float screenRatio = (float) readApp.screenHeight / readApp.screenWidth;
                ratio_framelayout.setRatio(screenRatio, readApp.screenHeight);
                ViewGroup.LayoutParams es2 = ratio_framelayout.getLayoutParams();
                es2.height = readApp.screenWidth;
                es2.width = readApp.screenHeight;
                ratio_framelayout.setLayoutParams(es2);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtils.hideSystemUI(getWindow().getDecorView());
            } else {
                //显示付费购按钮
                if (payType == 1 && seeListItemDetailTvPay.getVisibility() == View.GONE) {
                    seeListItemDetailTvPay.setVisibility(View.VISIBLE);
                }
                // 1.778 is the 16:9 ratio used for the portrait player.
                ratio_framelayout.setRatio(1.778f, DensityUtils.px2dip(LivingListItemDetailActivity.this, readApp.screenWidth));
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                playerView.changeScreenMode(AliyunScreenMode.Small, false);
                UrlUtils.checkNavigationBar(this, true);
                StatusBarUtils.restoreSystemUI(LivingListItemDetailActivity.this);
            }
            playerView.updateScreenLayout();
        }

        // This runs after the footer visibility is set above, so a closed discussion keeps the
        // footer hidden. Moving it earlier would let the toggle show the footer again.
        if (discussClosed == 1) {
            if (pendingPlayPosition == 1) {
                //如果讨论区是关闭的
                seeListItemDetailFooter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the value 1 is checked, together with discussClosed, to keep the footer hidden.
     */
    int pendingPlayPosition;

    //去标签
    public static String delHTMLTag(String htmlStr) {
        String result = "";
        // Null or empty input returns "".
        if (!StringUtils.isEmpty(htmlStr)) {
            // Script and style blocks are removed with their contents before the generic tag
            // pattern runs. Otherwise their inner text would be left behind.
            String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式
            String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式
            String regEx_html = "<[^>]+>"; //定义HTML标签的正则表达式
            // This strips every whitespace run, including spaces between words. "<p>Hi
            // <b>there</b></p>&nbsp;" becomes "Hithere".
            String regEx_space = "\\s*|\t|\r|\n";//定义空格回车换行符
            String regEx_html1 = "&nbsp;";
            // All patterns match case-insensitively, so <SCRIPT> and <Style> are removed too.
            Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
            Matcher m_script = p_script.matcher(htmlStr);
            result = m_script.replaceAll(""); //过滤script标签

            Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
            Matcher m_style = p_style.matcher(result);
            result = m_style.replaceAll(""); //过滤style标签

            Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
            Matcher m_html = p_html.matcher(result);
            result = m_html.replaceAll(""); //过滤html标签

            Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
            Matcher m_space = p_space.matcher(result);
            result = m_space.replaceAll(""); //过滤空格回车标签
            result = result.replaceAll(regEx_html1, "");
            result = result.trim(); //返回文本字符串
        }


        return result;
    }

    /**
     * 先销毁播放器实例，接着清空播放控件中其他视图
     */
    final void releasePlayer() {
        if (playerView != null) {
            // The player is released before its views are cleared, as the method comment states.
            // removeAllViewsInLayout skips the layout request that removeAllViews would trigger.
            playerView.onDestroy();
            player_layout.removeAllViewsInLayout();
            // Nulling the field makes later calls no-ops. The receiver and layout code check for
            // null before using the player.
            playerView = null;
        }
    }

    /**
     * 注册画中画播放控制广播
     */
    private void registerMediaReceiver() {
        // This replaces any earlier receiver without unregistering it. Pair every call with
        // unregisterMediaReceiver.
        mediaControlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (playerView == null) return;
                if ("media_control".equals(action)) {
                    int action_type = intent.getIntExtra("control_type", 0);
                    int back_forward_type = intent.getIntExtra("type", -1);
                    int drawId = R.drawable.pip_pause_icon;

                    if (back_forward_type != -1) {
                        // Code 11 steps back 15000 and clamps at 0, so 9000 becomes 0. Code 22
                        // steps forward 15000 with no upper bound here. Both cast the result to
                        // int.
                        long currentTime = playerView.currentPosition;
                        switch (back_forward_type) {
                            case 11:
                                currentTime = currentTime - 15000;
                                if (currentTime < 0) currentTime = 0;
                                playerView.seekTo((int) currentTime);
                                break;
                            case 22:
                                currentTime = currentTime + 15000;
                                playerView.seekTo((int) currentTime);
                                break;
                        }
                        drawId = R.drawable.pip_pause_icon;
                        updatePipActions(drawId, "pause", 2, 2);

                    } else {
                        // A missing control_type reads as 0 and is ignored. Only 1 and 2 toggle
                        // playback.
                        if (action_type == 1 || action_type == 2) {
                            // The state is read before toggling, so the icon shows the next
                            // action. If playback was running it is now paused and the play icon
                            // is shown.
                            boolean isPlayingStatus = playerView.isPlaying();
                            if (isPlaybackLocked) {
                                playerView.rePlay();
                            } else {
                                if (isPlayingStatus) {
                                    playerView.pause();
                                    isNetworkError = true;
                                } else {
                                    playerView.start();
                                    isNetworkError = false;
                                }
                            }
                            drawId = isPlayingStatus ? R.drawable.pip_play_icon : R.drawable.pip_pause_icon;
                            updatePipActions(drawId, "pause", 2, 2);
                        }
                    }

                }
            }
        };

        //注册播放控制广播
        IntentFilter finishFilter = new IntentFilter("media_control");
        registerReceiver(mediaControlReceiver, finishFilter);
        //重置为不可见
        playerView.getmControlView().hide(ViewAction.HideType.Normal);
        hidePipHint();
        layoutLivingContent.setVisibility(View.VISIBLE);
    }

    /**
     * 获取播放的URL
     *
     * @param index
     * @return
     */
    private String getPlayUrl(int index) {
        // index must be a valid position in liveStreamArray, or get throws
        // IndexOutOfBoundsException.
        int liveLineStatus = liveStreamArray.get(index).liveLineStatus;
        String playUrl = "";
        // Status 2 uses the RTMP URL. Status 3 uses the playback URL only when isPlayBack is 1.
        // Every other case returns "".
        if (liveLineStatus == 2) {
            playUrl = liveStreamArray.get(index).getRtmpUrl();
        } else if (liveStreamArray.get(index).liveLineStatus == 3) {
            if (isPlayBack == 1) {
                if (liveStreamArray.get(index).getPlaybackUrl() != null) {
                    playUrl = liveStreamArray.get(currentChannelIndex).getPlaybackUrl();
                }
            }
        }

        return playUrl;
    }

    /**
     * 延迟隐藏画中画提示
     */
    private void hidePipHint() {
        if (pip_hint != null && pip_hint.getVisibility() == View.VISIBLE) {
            final View decorView = getWindow().peekDecorView();
            // The hint is hidden 200 ms later. The callback checks isDestroyed and isFinishing
            // because it can run after the activity ends.
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed() && !isFinishing()) {
                        if (pip_hint != null) pip_hint.setVisibility(View.GONE);
                    }
                }
            }, 200);
        }
    }
}
