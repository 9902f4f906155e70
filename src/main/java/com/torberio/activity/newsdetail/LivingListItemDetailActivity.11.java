package com.torberio.activity.newsdetail;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.NetworkMonitor;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.comment.ui.CommentListFragment;
import com.torberio.activity.comment.ui.CommentListFragmentNew;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.newsdetail.fragments.IntroductionFragment;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.callback.PayCallback;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import java.util.ArrayList;

/**
 * Live detail screen: a player above three tabs (introduction, live list, discussion) ordered by
 * displayOrder, plus a zoom mode that shrinks the player to half size.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, ArticleView {

    AliyunVodPlayerView playerView;//视频播放控件(当前播放直播流)
    private DetailLivingFragment livingFragment;
    private CommentListFragment commentFragment;
    private CommentListFragmentNew commentFragmentNew;
    private LivingPagerAdapter pagerAdapter;
    IntroductionFragment introductionFragment;
    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;//当前选中的直播流

    @BindView(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    @BindView(R.id.alivc_error_back_small)
    ImageView alivc_error_back_small;
    @BindView(R.id.alivc_title_back_small)
    ImageView alivc_title_back_small;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_Introduction_btn_living)
    TextView seeListItemIntroductionBtnLiving;

    public static boolean isClickShowLiveDes = true;
    @BindView(R.id.img_live_desc_show)
    ImageView img_live_desc_show;
    @BindView(R.id.video_line_bg)
    ImageView videoLineBg;//直播线路背景
    @BindView(R.id.video_play_full_bg)
    ImageView videoPlayFullBg;
    @BindView(R.id.tran_img)
    ImageView tranImg;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;//直播头图
    @BindView(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;
    @BindView(R.id.live_bottom_ll)
    LinearLayout liveBottomLL;
    @BindView(R.id.ll_live_zoom)
    LinearLayout llLiveZoom;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.player_parent_video_layout)
    RelativeLayout player_parent_video_layout;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(R.id.video_play_bg)
    ImageView videoPlayBg;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    @BindView(R.id.layout_error)
    public LinearLayout layoutError;
    @BindView(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    private String headerImageUrl;
    private int discussClosed;
    RecyclerView bottomChannelRecyclerView;
    @BindView(R.id.ll_live_order)
    LinearLayout llLiveOrder;
    View pauseOverlay;

    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<LivingResponse.MainEntity.liveStreamArray>();
    private int currentLineStatus;
    private int currentLineIndex;
    /**
     * Zoom state read by the ll_live_zoom click. It starts at 0, so the first click shrinks the
     * player.
     */
    int playerMode = 0;// 0：标准 1：缩放
    private int closeTheStory;
    boolean isBottomChannel = true;//true底部，false左侧
    String displayOrder;
    boolean hasBanner = false;//有无头图
    boolean hasCover = false;//有无封面
    private boolean isNetworkError = false;
    private boolean hasPlayedOnce = false;
    private boolean isPlayerReady = false;
    Bitmap coverBitmap;
    private boolean isBound = false;
    private String liveDescription = "";
    private boolean isLivePaused = false;
    private boolean fromGetui = false;
    LivingResponseEvent livingEvent = null;
    private String videoRatio = "0.66";
    public int isDesc = 0;
    boolean channelHidden = false;
    boolean isChannelHidden = false;
    public boolean currentPlayState;
    public boolean realTimeRefresh = false;

    /**
     * ButterKnife routes clicks on these ids to onClick. An id listed here without a matching case
     * below is ignored.
     */
    @OnClick({
            R.id.see_list_item_detail_back,
            R.id.alivc_error_back_small,
            R.id.see_list_item_detail_share,
            R.id.see_list_item_detail_btn_living,
            R.id.see_list_item_detail_btn_discussing,
            R.id.see_list_item_Introduction_btn_living,
            R.id.btn_refresh_start,
            R.id.layout_error,
            2131297800,
            R.id.alivc_title_back_small,
            R.id.see_list_item_detail_lay_user,
            R.id.see_list_item_detail_comment,
            R.id.see_list_item_detail_tv_pay,
            R.id.ll_live_order,
            R.id.ll_live_zoom,
            R.id.img_live_desc_show
    })

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.see_list_item_detail_back:
                // An activity opened with fromGetui leaves through fromGetuiFinish instead of a
                // plain finish.
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            // There is no break here: after clearing the error flag, execution continues into the
            // title-back handling below.
            case R.id.alivc_error_back_small:
                if (playerView != null && playerView.getmControlView() != null) {
                    playerView.getmControlView().errorShown = false;
                }
            case R.id.alivc_title_back_small:
                // A full-screen player is first returned to small mode. Only a click in small mode
                // leaves the screen.
                if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                    playerView.changeScreenMode(AliyunScreenMode.Small, false);
                } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                    if (fromGetui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.see_list_item_Introduction_btn_living:
                viewpagerDetailFragmentContent.setCurrentItem(0);
                if (!TextUtils.isEmpty(displayOrder)) {
                    // displayOrder is a comma-separated list with one entry per tab position:
                    // index 0 is introduction, 1 is live and 2 is discussion. The entry's value
                    // picks the content type: "2" is the live list and "3" is comments. "1"
                    // triggers no refresh. The discussing tab reads index 2, so the string must
                    // hold at least three entries.
                    String[] orderArray = displayOrder.split("\\,");
                    String orderStr = orderArray[0];
                    seeListItemIntroductionBtnLiving.setSelected(true);
                    seeListItemDetailBtnLiving.setSelected(false);
                    seeListItemDetailBtnDiscussing.setSelected(false);
                    setTvLineStyle(true, seeListItemIntroductionBtnLiving);
                    setTvLineStyle(false, seeListItemDetailBtnLiving);
                    setTvLineStyle(false, seeListItemDetailBtnDiscussing);
                    seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemIntroductionBtnLiving.setTextColor(dialogColor);
                    if (orderStr.equals("2")) {
                        if (livingFragment != null && !realTimeRefresh) {
                            livingFragment.refreshData();
                        }
                    } else if (orderStr.equals("1")) {

                    } else if (orderStr.equals("3")) {
                        if (discussClosed != 1) {
                            if (!realTimeRefresh) {
                                if (commentFragmentNew == null) {
                                    // commentFragment is refreshed only when commentFragmentNew is
                                    // null, so one of the two must always be set while discussion
                                    // is open.
                                    commentFragment.refreshComments();
                                }
                            }
                        }
                    }
                    // The order toggle is shown only when the selected tab holds the live list and
                    // realTimeRefresh is off.
                    if (!realTimeRefresh && orderStr.equals("2")) {
                        llLiveOrder.setVisibility(View.VISIBLE);
                    } else {
                        llLiveOrder.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.see_list_item_detail_btn_discussing:
                viewpagerDetailFragmentContent.setCurrentItem(2);
                if (!TextUtils.isEmpty(displayOrder)) {
                    String[] orderArray = displayOrder.split("\\,");
                    String orderStr = orderArray[2];
                    seeListItemDetailBtnLiving.setSelected(false);
                    seeListItemDetailBtnDiscussing.setSelected(true);
                    seeListItemIntroductionBtnLiving.setSelected(false);
                    setTvLineStyle(true, seeListItemDetailBtnDiscussing);
                    setTvLineStyle(false, seeListItemDetailBtnLiving);
                    setTvLineStyle(false, seeListItemIntroductionBtnLiving);
                    seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemDetailBtnDiscussing.setTextColor(dialogColor);
                    seeListItemIntroductionBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    if (orderStr.equals("2")) {
                        if (livingFragment != null && !realTimeRefresh) {
                            livingFragment.refreshData();
                        }
                    } else if (orderStr.equals("1")) {

                    } else if (orderStr.equals("3")) {
                        if (discussClosed != 1) {
                            if (!realTimeRefresh) {
                                if (commentFragmentNew == null) {
                                    commentFragment.refreshComments();
                                }
                            }
                        }
                    }
                    if (!realTimeRefresh && orderStr.equals("2")) {
                        llLiveOrder.setVisibility(View.VISIBLE);
                    } else {
                        llLiveOrder.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.see_list_item_detail_btn_living:
                viewpagerDetailFragmentContent.setCurrentItem(1);
                if (!TextUtils.isEmpty(displayOrder)) {
                    String[] orderArray = displayOrder.split("\\,");
                    String orderStr = orderArray[1];
                    seeListItemIntroductionBtnLiving.setSelected(false);
                    seeListItemDetailBtnLiving.setSelected(true);
                    seeListItemDetailBtnDiscussing.setSelected(false);
                    setTvLineStyle(true, seeListItemDetailBtnLiving);
                    setTvLineStyle(false, seeListItemIntroductionBtnLiving);
                    setTvLineStyle(false, seeListItemDetailBtnDiscussing);
                    seeListItemDetailBtnLiving.setTextColor(dialogColor);
                    seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
                    seeListItemIntroductionBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
                    if (orderStr.equals("2")) {
                        if (livingFragment != null && !realTimeRefresh) {
                            livingFragment.refreshData();
                        }
                    } else if (orderStr.equals("1")) {

                    } else if (orderStr.equals("3")) {
                        if (discussClosed != 1) {
                            if (!realTimeRefresh) {
                                if (commentFragmentNew == null) {
                                    commentFragment.refreshComments();
                                }
                            }
                        }
                    }
                    if (!realTimeRefresh && orderStr.equals("2")) {
                        llLiveOrder.setVisibility(View.VISIBLE);
                    } else {
                        llLiveOrder.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.see_list_item_detail_share:
                shareShow();
                break;
            case R.id.btn_refresh_start:
                Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + ",live_refresh:111111");
                try {
                    if (!NetworkUtils.isWifiConnected(this)) {
                        isNetworkError = true;
                        NetworkMonitor.getInstance().refreshStarted = true;
                        layoutLiveRefresh.setVisibility(View.GONE);
                        setHeaderInfo(livingEvent);
                        if (!hasCover && !hasBanner) {
                            initPlayer(false);
                        }
                    }
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_error:
                Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + ",live_refresh:000000");
                layoutError.setVisibility(View.GONE);
                layoutLiveRefresh.setVisibility(View.GONE);
                isBound = false;
                loadLivingData();
                break;
            case R.id.see_list_item_detail_lay_user:
                showCommentDialog();
                break;
            case R.id.see_list_item_detail_comment:
                Intent intent = new Intent();
                // A user who is not logged in, where the config does not allow comments without
                // login, only gets a OneKeyLoginManager here. The comment input is not opened.
                if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager((this), context, null);
                } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager((this), context, bundle, true);
                } else {
                    showCommentComit(false);
                    if (mMyBottomSheetDialog != null) {
                        mMyBottomSheetDialog.show();
                    }
                }

                break;
            case R.id.see_list_item_detail_tv_pay:
                if (!readApp.isLogins) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager((this), context, bundle);
                } else {
                    // showPayDialog still runs for every logged-in user, including right after the
                    // bind-phone manager is created.
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager((this), context, bundle, true);
                    }
                    showPayDialog();
                }
                break;
            case R.id.ll_live_order:
                if (livingFragment != null) {
                    // isDesc toggles between 0 and 1 and is passed to the live list as its sort
                    // order.
                    isDesc = isDesc == 0 ? 1 : 0;
                    livingFragment.setOrder(isDesc);
                }
                break;
            case R.id.ll_live_zoom:
                // The pause overlay is inflated once and reused across zoom toggles. Its click
                // listener is set again on every zoom click.
                if (pauseOverlay == null) {
                    pauseOverlay = LayoutInflater.from(context).inflate(R.layout.aliplay_pause, null);
                }
                ImageView playVideoView = (ImageView) pauseOverlay.findViewById(R.id.play_video);
                pauseOverlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick (View v){
                            if (playerView.isPlaying()) {
                                playerView.pauseWithIcon(R.drawable.alivc_playstate_play);
                                currentPlayState = false;
                                playVideoView.setVisibility(View.VISIBLE);
                            } else {
                                playerView.start();
                                currentPlayState = true;
                                playVideoView.setVisibility(View.GONE);
                            }
                        }
                    }

        );
                // The player layout is made visible unless the selected stream's liveLineStatus is
                // 3. With no stream selected, it is always made visible.
                if (currentLiveStream == null ||
                        currentLiveStream != null && currentLiveStream.liveLineStatus != 3) {
                    player_layout.setVisibility(View.VISIBLE);
                }

                // This records whether the player was loading, prepared or playing before the
                // resize. The end of either animation restarts playback only when this is true. It
                // stays unchanged when playerView is null.
                if (playerView != null) {
                    if (playerView.isLoading()) {
                        currentPlayState = true;
                    } else if (playerView.isPrepared()) {
                        currentPlayState = true;
                    } else if (playerView.isPlaying()) {
                        currentPlayState = true;
                    } else {
                        currentPlayState = false;
                    }
                }

                int w = DensityUtils.getScreenWidth(context);
                // Integer division happens before the multiply, so the height is truncated to a
                // multiple of 9: a 1080 px wide screen gives 1080 / 16 = 67, then 67 * 9 = 603,
                // not 607. The half height used below is then (int) (603 * 0.5) = 301.
                int h = w / 16 * 9;
                // playerMode 0 shrinks the player to half size (zoom mode). Any other value
                // restores full size, and each click flips the mode.
                if (playerMode == 0) {
                    playerMode = 1;
                    AnimatorSet set = new AnimatorSet();
                    // This animates the top margin of the bottom area from h down to h / 2, so the
                    // content below moves up while the player scales to half size. Both run over
                    // the same 300 ms.
                    ValueAnimator animator = ValueAnimator.ofInt(h, (int) (h * 0.5));
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator arg0) {
                            try {
                                // getAnimatedValue of an int animator is an Integer, so the string
                                // round trip yields the same whole number.
                                int currentValue = Integer.parseInt(arg0.getAnimatedValue() + "");

                                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                                margin.topMargin = currentValue;
                                liveBottomLL.setLayoutParams(margin);
                                if (isBottomChannel) {
                                    if (bottomChannelRecyclerView != null && !channelHidden) {
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (!isChannelHidden) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                    }
                                }

                                int currentHeight = Integer.valueOf(arg0.getAnimatedValue() + "");
                                // This fires on the frames within 5 px of the half height, e.g. at
                                // 305 px or below for h = 603 (target 301). It swaps the cover
                                // bitmap into the backgrounds and hides them before the final
                                // frame.
                                if (currentHeight - (int) (h * 0.5) < 5) {
                                    videoPlayBg.setImageBitmap(coverBitmap);
                                    videoPlayBg.setVisibility(View.GONE);
                                    videoPlayFullBg.setVisibility(View.GONE);
                                    videoLineBg.setVisibility(View.GONE);
                                    videoLineBg.setImageBitmap(null);
                                    videoLineBg.setImageBitmap(coverBitmap);
                                }
                                // With an int animator the last frame lands exactly on the end
                                // value, so this block runs at least once when the shrink
                                // finishes.
                                if (currentHeight <= (int) (h * 0.5)) {
                                    videoLineBg.setImageDrawable(context.getResources().getDrawable(
                                            R.drawable.livebg));
                                    ivLiveHeader.setVisibility(View.GONE);
                                    if (playerView != null) {
                                        playerView.removeOverlay(playerView.overlayView);
                                        // The pause overlay is removed before it is added, so
                                        // repeated final frames or repeated zooms never attach it
                                        // twice. The player's own overlay is taken off while
                                        // zoomed.
                                        playerView.removeOverlay(pauseOverlay);
                                        playerView.addOverlay(pauseOverlay);
                                        if (!currentPlayState) {
                                            playVideoView.setVisibility(View.VISIBLE);
                                        } else {
                                            playVideoView.setVisibility(View.GONE);
                                        }
                                    }
                                    llLiveZoom.setEnabled(false);
                                    player_layout.setVisibility(View.VISIBLE);
                                    videoPlayBg.setVisibility(View.GONE);
                                    if (currentPlayState) {
                                        playerView.start();
                                    }
                                    int wl = DensityUtils.getScreenWidth(context);
                                    ViewGroup.LayoutParams p = liveStateText.getLayoutParams();
                                    // The status text width scales with the player height. At the
                                    // end of the shrink, 301 / 603 * 1080 gives about 539 px on a
                                    // 1080 px screen.
                                    p.width = (int) (currentHeight / (float) h * wl);
                                    liveStateText.setLayoutParams(p);
                                }
                                llLiveZoom.setEnabled(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The pivot is at the top-right corner, so the 0.5 scale shrinks the player
                    // toward that corner while the top edge stays in place.
                    player_parent_video_layout.setPivotX(w);
                    player_parent_video_layout.setPivotY(0);
                    ObjectAnimator ObjectAnimatorscaleX = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleX", 1f, 0.5f);
                    ObjectAnimatorscaleX.setDuration(300);
                    ObjectAnimatorscaleX.start();

                    ObjectAnimator ObjectAnimatorscaleY = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleY", 1f, 0.5f);
                    ObjectAnimatorscaleY.setDuration(300);
                    ObjectAnimatorscaleY.start();

                    // The set's duration overrides the durations of all three child animators. The
                    // decelerate interpolator applies to all of them.
                    set.setDuration(300);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.play(animator).with(ObjectAnimatorscaleX).with(ObjectAnimatorscaleY);
                    set.start();

                    tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_bottom));
                } else {
                    playerMode = 0;

                    AnimatorSet set = new AnimatorSet();
                    ValueAnimator animator = ValueAnimator.ofInt((int) (h * 0.5), h);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator arg0) {
                            int currentValue = Integer.parseInt(arg0.getAnimatedValue() + "");
                            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                            margin.topMargin = currentValue;
                            liveBottomLL.setLayoutParams(margin);
                            int currentHeight = Integer.valueOf(arg0.getAnimatedValue() + "");
                            if (currentHeight >= h) {
                                ivLiveHeader.setVisibility(View.GONE);
                                if (playerView != null) {
                                    // When restoring, the player's overlay is removed and then
                                    // re-added so it sits once on top, and the pause overlay and
                                    // its click listener are dropped.
                                    playerView.removeOverlay(playerView.overlayView);
                                    playerView.addOverlay(playerView.overlayView);
                                    playerView.removeOverlay(pauseOverlay);
                                    pauseOverlay.setOnClickListener(null);
                                }
                                player_layout.setVisibility(View.VISIBLE);
                                llLiveZoom.setEnabled(false);
                                if (currentPlayState) {
                                    playerView.start();
                                }
                                int wl = DensityUtils.getScreenWidth(context);
                                ViewGroup.LayoutParams p = liveStateText.getLayoutParams();
                                p.width = wl - DensityUtils.dip2px(context, 200f);
                                liveStateText.setLayoutParams(p);
                            }
                            llLiveZoom.setEnabled(true);
                            // After restoring, a non-empty stream list always shows the channel
                            // list. An empty list falls back to the hidden flags, and in the side
                            // layout it hides that list.
                            if (liveStreamArray.size() > 0) {
                                if (isBottomChannel) {
                                    if (bottomChannelRecyclerView != null) {
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    channelRecyclerView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (isBottomChannel) {
                                    if (bottomChannelRecyclerView != null && !channelHidden) {
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (!isChannelHidden) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });

                    player_parent_video_layout.setPivotX(w);
                    player_parent_video_layout.setPivotY(0);
                    ObjectAnimator ObjectAnimatorscaleX = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleX", 0.5f, 1f);
                    ObjectAnimatorscaleX.setDuration(300);
                    ObjectAnimatorscaleX.start();

                    ObjectAnimator ObjectAnimatorscaleY = ObjectAnimator.ofFloat(player_parent_video_layout, "scaleY", 0.5f, 1f);
                    ObjectAnimatorscaleY.setDuration(300);
                    ObjectAnimatorscaleY.start();

                    set.setDuration(300);
                    set.setInterpolator(new DecelerateInterpolator());
                    set.play(animator).with(ObjectAnimatorscaleX).with(ObjectAnimatorscaleY);
                    set.start();

                    tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_top));
                }
                break;
            case R.id.img_live_desc_show:
                if (tvLiveDescription.getVisibility() == View.VISIBLE) {
                    isClickShowLiveDes = false;

                    // isDestroyed exists only from API 17, hence the version check. The handler
                    // stops if the activity is gone or the fade-out animation has not been created
                    // yet.
                    if (DeviceUtils.isJellyBeanMr1OrLater() && LivingListItemDetailActivity.this.isDestroyed()) {
                        return;
                    } else {
                        if (fadeOutAnimation == null) {
                            return;
                        }
                    }

                    tvLiveDescription.clearAnimation();
                    // Unlike the fade-in branch, this branch does not set the view to GONE. The
                    // text is set after the fade starts, and the same description goes to the
                    // introduction tab.
                    tvLiveDescription.startAnimation(fadeOutAnimation);
                    tvLiveDescription.setText(liveDescription);
                    if (introductionFragment != null) {
                        introductionFragment.setDescription(liveDescription);
                    }
                    img_live_desc_show.setSelected(false);
                    // isDescHidden and isClickShowLiveDes are static, so their values are shared
                    // by every instance and outlive this activity.
                    DetailLivingFragment.isDescHidden = true;

                } else if (tvLiveDescription.getVisibility() == View.GONE) {
                    DetailLivingFragment.isDescHidden = false;
                    isClickShowLiveDes = true;
                    // The fade-in and text update are posted to the UI thread. The selected state
                    // of the toggle icon is set right away.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (introductionFragment != null) {
                                introductionFragment.setDescription(liveDescription);
                            }
                            tvLiveDescription.setText(liveDescription);
                            tvLiveDescription.clearAnimation();
                            tvLiveDescription.startAnimation(fadeInAnimation);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                        }
                    });

                    img_live_desc_show.setSelected(true);
                }

                break;
        }
    }

}
