package com.torberio.activity.newsdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.aliplayer.model.tipsview.TipsView;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.callback.PayCallback;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.share.ShareManager;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.widget.BrightnessUtils;
import java.util.ArrayList;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, ArticleView {

    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
     RecyclerView bottomChannelRecyclerView;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
     ImageView ivLiveHeader;
    @BindView(R.id.live_state_text)
     TextView liveStateText;
    private boolean isFromFragmentRefresh;
    private boolean hasIoError;
    @BindView(R.id.loading_bar)
    MaterialProgressBar loading_bar;
    @BindView(R.id.zoom_bg)
     View zoomBg;
    @BindView(R.id.player_layout)
     RelativeLayout player_layout;
    @BindView(R.id.video_line_bg)
     ImageView videoLineBg;
    com.torberio.activity.welcome.presenter.ClientInfoUploader presenter;
    /**
     * Starts as an empty list, so the channel count is 0 until streams are added.
     */
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<LivingResponse.MainEntity.liveStreamArray>() ;
    int playerMode = 0;
    AliyunVodPlayerView playerView;
    boolean isBottomChannel = true;
    boolean isLoadingMore = false;
    boolean hasBanner = false;
    boolean hasCover = false;
    /**
     * An empty value is what makes zoomBg visible after the first frame when there is a cover or
     * banner.
     */
    String currentPlayUrl = "";
    private boolean firstFrameRendered = false;
    public boolean mControlBarCanShow = false;
    private boolean hasPlayedOnce = false;
    private String articleKey = "";
    private boolean fromGetui = false;

    TimerTask timerTask;

    LivingResponseEvent livingEvent = null;

    Bitmap coverBitmap;
    private boolean isControlsVisible = false;
    boolean channelHidden = false;
    boolean firstLoad = true;
    /**
     * Kept apart from channelHidden. It is set true on a playback error and reset on the first
     * rendered frame, and while true it keeps the top list from being hidden.
     */
    boolean isChannelHidden = false;
    boolean isShareEnabled = false;
    private boolean isFullscreenRequested = false;
    private boolean isPlaybackLocked = false;
    private boolean isDisplayReady = false;

    private DetailLivingFragment livingFragment;
    private int selectedChannel;
    private String shareUrl;
    private String extraText;
    private String sharePic;
    private int currentPosition;
    private String clickCount;
    private ShareManager payPresenter;
    Column column;
    private SeeLiving seeLiving;

    /**
     * Rebuilds the player unless one is already playing and no fullscreen rebuild was asked for.
     * isFullscreen only sets the control view's screen state; it does not change the screen mode.
     */
    final void initPlayer(boolean isFullscreen) {
        // A running stream is left alone so that repeated calls do not restart it. Setting
        // isFullscreenRequested forces the teardown and rebuild anyway.
        if (!isFullscreenRequested && playerView != null && playerView.isPlaying()) {
            return;
        }
        Logger.debug("living", "===initAliPlayer==start");
        // The old player is released before the new view is created, so the layout and the
        // listeners never point at two players at once.
        releasePlayer();
        Logger.debug("living", "===initAliPlayer==end");
        loading_bar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        if (loading_bar.getVisibility() != View.VISIBLE) {
            loading_bar.setVisibility(View.VISIBLE);
        }

        mControlBarCanShow = false;
        // The channel count is 0 when liveStreamArray is null, otherwise its size, so three
        // streams give 3. The same count is passed again through setOnChannelCount below.
        playerView = new AliyunVodPlayerView(context, this, dialogColor,
                themeData.themeGray == 1, clickCount, null, liveStreamArray == null ? 0 : liveStreamArray.size());

        // Clearing the container first keeps exactly one player view inside player_layout across
        // rebuilds.
        player_layout.removeAllViews();
        player_layout.addView(playerView);

        if (playerView != null) {
            playerView.setOnChannelCount((liveStreamArray == null ? 0 : liveStreamArray.size()));
        }

        if (player_layout.getVisibility() != View.VISIBLE) {
            player_layout.setVisibility(View.VISIBLE);
        }

        playerView.getmControlView().updateScreenState(isFullscreen);
        playerView.setControlBarCanShow(false);
        playerView.initControlState();
        playerView.setShowRightMoreBtn(true);

        /**
         * 微信朋友圈、微信好友、QQ空间、微博、QQ好友、短信、邮箱
         */
        playerView.setOnShareClick((type) -> {
            // This flag is set for every share type, including "copy" and types that match no
            // branch.
            isDisplayReady = true;
            // The link ends in the file id plus a fixed suffix, so fileId 12 gives newsid=12_zzqy.
            // It is rebuilt on every click and also used by the copy branch.
            shareUrl = ShareHelper.getInstance().getHost() + "/live_detail?newsid=" + seeLiving.fileId + "_zzqy";
            if (livingFragment != null) {
                livingFragment.onShareClick();
            } else {
                String content = seeLiving.content;
            }

            //去掉标签
            String articleSliceContent = delHTMLTag(articleKey);

            // The image falls back from sharePic to the fragment's share image when sharePic is
            // blank.
            String liveShareSrc = sharePic;
            if (StringUtils.isBlank(liveShareSrc)) {
                if (livingFragment != null) {
                    liveShareSrc = livingFragment.getShareImage();
                } else {
                    liveShareSrc = seeLiving.content;
                }
            }


            // The branches differ only in the ShareSDK platform they pass. A non-blank sharePic is
            // already copied into liveShareSrc, so the ternary always ends up passing
            // liveShareSrc. A type that matches no branch shares nothing.
            if ("wechatMoments".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(WechatMoments.NAME), seeLiving.linkID, column);

            } else if ("wechat".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(Wechat.NAME), seeLiving.linkID, column);

            } else if ("qq".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(QQ.NAME), seeLiving.linkID, column);

            } else if ("sina".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(SinaWeibo.NAME), seeLiving.linkID, column);

            } else if ("qzone".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(QZone.NAME), seeLiving.linkID, column);

            } else if ("message".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(ShortMessage.NAME), seeLiving.linkID, column);

            } else if ("email".equals(type)) {
                payPresenter.share(articleSliceContent, seeLiving.title, "", !StringUtils.isBlank(sharePic) ? sharePic : liveShareSrc, shareUrl, ShareSDK.getPlatform(Email.NAME), seeLiving.linkID, column);

            } else if ("copy".equals(type)) {
                // Prefix and suffix are added only when appShareSwitch is exactly "1", and each is
                // skipped when empty. For example, prefix "[", title "T" and suffix "]" give
                // "[T]", and the clipboard then holds "[T]", a newline and the link.
                String copies = seeLiving.title;
                ConfigResponse.appShareBean appShare = themeData.configresponse.theme.appShare;

                if (appShare != null && "1".equals(appShare.appShareSwitch)) {
                    if (!StringUtils.isEmpty(appShare.titlePrefix)) {
                        copies = appShare.titlePrefix + copies;
                    }
                    if (!StringUtils.isEmpty(appShare.titleSuffix)) {
                        copies = copies + appShare.titleSuffix;
                    }
                }
                String clipText = copies + "\n" + shareUrl;
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("\u65b0\u95fb\u5206\u4eab", clipText));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                // When column is null, the event carries an empty column id and name instead of
                // failing.
                StatisticsManager.getInstance().uploadShareEvent(2, "\u590d\u5236\u94fe\u63a5", seeLiving.linkID + "", (column != null ? (column.getColumnId() + "") : ""), (column != null ? column.getColumnName() : ""), copies, shareUrl);
            }
        });

        // Only one channel list is used. With isBottomChannel the bottom list is shown unless
        // channelHidden is set; otherwise the top list starts hidden.
        if (isBottomChannel) {
            if (bottomChannelRecyclerView != null) {
                if (!channelHidden)
                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                bottomChannelRecyclerView.setOnClickListener(null);
            }
        } else {
            channelRecyclerView.setVisibility(View.GONE);
            channelRecyclerView.setOnClickListener(null);
        }

        // Listeners and the play source are attached only while the activity is alive, so a
        // rebuild that races with finishing does not start playback.
        if (playerView != null && !isFinishing() && !isDestroyed()) {

            playerView.setInitialState(false);
            playerView.setKeepScreenOn(true);

            String cacheDir = DeviceUtils.getStoragePath(ReaderApplication.getInstace().getApplicationContext())+"/video_save_cache";
            // 60 * 60 is 3600.
            playerView.setCacheConfig(true,cacheDir,60 * 60,300);
            playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            playerView.setAutoPlay(false);
            if (playerView.getmControlView() != null) {
                playerView.getmControlView().setLockEnabled(false);
            }
            playerView.controlView.liveMode = true;
            playerView.setOnPIPClickListener(new ControlView.OnPipClickListener() {
                @Override
                public void onPipClick() {
                    enterPipMode();
                }
            });
            playerView.getmControlView().setOnScreenLineClickListener(new ControlView.OnScreenLineClickListener() {
                @Override
                public void onScreenLineClick(boolean isScreenLine) {
                    // Showing the screen line reveals whichever list is in use. Hiding it leaves
                    // the top list visible while isChannelHidden is set after an error.
                    if (isScreenLine) {
                        if (isBottomChannel) {
                            if (bottomChannelRecyclerView != null) {
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (playerView != null) {
                                if (playerView.getmControlView() != null) {
                                    playerView.getmControlView().screenLineShown = true;
                                }
                            }
                        } else {
                            if (channelRecyclerView != null) {
                                channelRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (playerView != null) {
                                if (playerView.getmControlView() != null) {
                                    playerView.getmControlView().screenLineShown = true;
                                }
                            }
                        }

                    } else {
                        if (playerView != null) {
                            if (playerView.getmControlView() != null) {
                                playerView.getmControlView().screenLineShown = false;
                            }
                        }
                        if (isBottomChannel) {
                            if (bottomChannelRecyclerView != null) {
                                bottomChannelRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            if (!isChannelHidden) {
                                if (channelRecyclerView != null)
                                    channelRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });

            //准备监听
            playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.debug("living", "===onPrepared==");
                    // Clears the lock that onCompletion sets, so a newly prepared source is no
                    // longer treated as finished.
                    isPlaybackLocked = false;
                    if (playerView.getPlayerView() != null && playerView.getPlayerView().getVisibility() != View.VISIBLE) {
                        playerView.getPlayerView().setVisibility(View.VISIBLE);
                    }

                    if (isShareEnabled) {
                        playerView.showRewardView();
                    }

                    // In picture-in-picture the window is re-entered and the media receiver
                    // registered before the actions are updated to the pause icon.
                    if (isPIP()) {
                        enterPipMode();
                        registerMediaReceiver();
                        updatePipActions(R.drawable.pip_pause_icon, "pause", 2, 2);
                    }
                }
            });
            //开始加载监听
            playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {

                @Override
                public void onLoadingBegin() {

                }

                @Override
                public void onLoadingEnd() {
                    // The loading bar is hidden only on the first buffering end. Later rebuffers
                    // still report "MediaBuffered" but leave the bar as it is.
                    if (firstLoad) {
                        loading_bar.setVisibility(View.GONE);
                    }
                    firstLoad = false;
                    //加载完成（缓冲完成）
                    reportPlayEvent("MediaBuffered");

                }
            });

            playerView.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
                @Override
                public void onSnapShot(Bitmap bm, int with, int height) {
                    // The snapshot is kept in coverBitmap. videoLineBg receives it but stays GONE,
                    // while the header shows it.
                    coverBitmap = bm;
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bm);
                    videoLineBg.setImageDrawable(bitmapDrawable);
                    videoLineBg.setVisibility(View.GONE);
                    //详情背景
                    ivLiveHeader.setImageDrawable(bitmapDrawable);
                    ivLiveHeader.setVisibility(View.VISIBLE);
                    liveZoom();
                    if (loading_bar != null)
                        loading_bar.setVisibility(View.GONE);

                }
            });


            playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
                @Override
                public void start() {
                    reportPlayEvent("play");
                }

                @Override
                public void pause() {
                    // A pause is reported only while media info exists, so a pause before any
                    // media has loaded is not counted.
                    if (playerView != null && playerView.getCurrentMediaInfo() != null) {
                        reportPlayEvent("pause");
                    }
                }
            });
            //首帧显示监听
            playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    Logger.debug("living", "===onRenderingStart==");
                    // This callback can arrive after the activity has closed, so no views are
                    // touched then.
                    if (isDestroyed() || isFinishing() || LivingListItemDetailActivity.this.context == null) {
                        return;
                    }
                    firstFrameRendered = true;
                    mControlBarCanShow = true;
                    loading_bar.setVisibility(View.GONE);
                    playerView.setControlBarCanShow(true);
                    // A successful first frame undoes the error state, so the hide and show
                    // handlers may hide the top list again.
                    isChannelHidden = false;

                    liveStateText.setText("");
                    liveStateText.setVisibility(View.GONE);
                    liveStateText.setOnClickListener(null);

                    if(hasBanner) playerView.showRewardView();

                    // zoomBg is shown only when there is a cover or banner and currentPlayUrl is
                    // empty. In every other case it is hidden.
                    if (hasCover || hasBanner) {
                        if (currentPlayUrl.equals("")) {
                            zoomBg.setVisibility(View.VISIBLE);
                        } else {
                            zoomBg.setVisibility(View.GONE);
                        }
                    } else {
                        zoomBg.setVisibility(View.GONE);
                    }

                    // "play" is reported here and also from OnPlayListener.start(), so one start
                    // can produce two events.
                    reportPlayEvent("play");
                }
            });

            //内容播放完成监听
            playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // Stays true until the next onPrepared.
                    isPlaybackLocked = true; // 标记播放完成，锁定状态
                    playerView.onPlayCompleted();
                    reportPlayEvent("ended");
                }
            });

            //播放失败监听
            playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.debug("living", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                    playerView.setControlBarCanShow(true);
                    // Setting isChannelHidden after an error stops the control hide and show
                    // handlers from hiding the top list, so channels remain reachable.
                    isChannelHidden = true;
                    if (isBottomChannel) {
                        if (bottomChannelRecyclerView != null) {
                            bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // In playerMode 1 the top list stays hidden even after an error.
                        if (playerMode == 1) {
                            channelRecyclerView.setVisibility(View.GONE);
                        } else
                            channelRecyclerView.setVisibility(View.VISIBLE);
                    }

                    loading_bar.setVisibility(View.GONE);
                    zoomBg.setVisibility(View.GONE);

                    liveStateText.setText("");
                    liveStateText.setVisibility(View.GONE);
                    liveStateText.setOnClickListener(null);
                    //I/O错误，刷新重试
                    ErrorCode code = errorInfo.getCode();
                    String msg = errorInfo.getMsg();

                    // hasIoError is set either from the EIO code or from a message containing "I/O
                    // error". Nothing in this method clears it.
                    if (code == ErrorCode.ERROR_GENERAL_EIO) {
                        hasIoError = true;
                    } else if (!StringUtils.isEmpty(msg) && msg.contains("I/O error")) {
                        hasIoError = true;
                    }
                    reportPlayEvent("error");
                }
            });
            playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
                @Override
                public void onScreenBrightness(int brightness) {
                    BrightnessUtils.setBrightness(brightness, LivingListItemDetailActivity.this);
                    if (playerView != null)
                        playerView.setScreenBrightness(brightness);
                }
            });
            playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
                @Override
                public void onVolumeChanged(float percent) {
                    // The listener gives a percentage, so 50 becomes 0.5.
                    playerView.setCurrentVolume(percent / 100);
                }
            });
            playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
                @Override
                public void onShowOrHide() {

                }
            });
            playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                @Override
                public void onInfo(long infotype) {

                }
            });
            if (playerView != null && playerView.getmControlView() != null) {
                playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                    @Override
                    public void onControlHideShow(boolean isShown) {
                        boolean channelVisible = isShown;
                        Logger.info("living", "OnControlHideShowListener:" + channelVisible);
                        try {
                            // Before the first frame mControlBarCanShow is false, and the top list
                            // is hidden unless an error set isChannelHidden. The bottom list is
                            // shown either way unless channelHidden is set.
                            if (mControlBarCanShow) {
                                if(isBottomChannel){
                                    if (bottomChannelRecyclerView != null && !channelHidden)
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    // In playerMode 1 the top list never follows the controls. In
                                    // other modes it follows isShown unless channelHidden is set.
                                    if (playerMode == 1) {
                                        channelRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        if (!channelHidden)
                                            channelRecyclerView.setVisibility(channelVisible ? View.VISIBLE : View.GONE);
                                    }
                                }
                            } else {
                                if(isBottomChannel){
                                    if (bottomChannelRecyclerView != null && !channelHidden)
                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                }else {
                                    if (!isChannelHidden)
                                        channelRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure falls back to the same layout as the branch taken before
                            // the control bar can show.
                            e.printStackTrace();
                            if(isBottomChannel){
                                if (bottomChannelRecyclerView != null && !channelHidden)
                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }else {
                                if (!isChannelHidden)
                                    channelRecyclerView.setVisibility(View.GONE);
                            }
                        }

                    }
                });
            }
            playerView.getmControlView().setOnChannelClickListener(new ControlView.OnChannelClickListener() {
                @Override
                public void onChannelClick(boolean isChannel) {
                    Logger.info("living", "onChannelClick:" + isChannel);
                    // Acts only while the player's own channel view is visible, and touches only
                    // the top list.
                    if (playerView.getmControlView().channelView.getVisibility() == View.VISIBLE) {
                        if (!isBottomChannel) {
                            if (playerMode == 1) {
                                channelRecyclerView.setVisibility(View.GONE);
                            }
                            if (channelHidden) {
                                if (!isChannelHidden) {
                                    channelRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            });
            playerView.getmControlView().setMarquee(true);//是否开启跑马灯效果

            playerView.tipsView.setOnBackClickListener(new TipsView.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    // Back first leaves fullscreen. From small mode it closes the screen through
                    // fromGetuiFinish when fromGetui is set, otherwise through finish(). Any other
                    // mode does nothing.
                    if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                        playerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                        if (fromGetui) {
                            fromGetuiFinish();
                        } else {
                            finish();
                        }
                    }
                }
            });

            playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onBackClick() {
                    if (playerView.getScreenMode() == AliyunScreenMode.Full) {
                        playerView.changeScreenMode(AliyunScreenMode.Small, false);
                    } else if (playerView.getScreenMode() == AliyunScreenMode.Small) {
                        if (fromGetui) {
                            fromGetuiFinish();
                        } else {
                            finish();
                        }
                    }
                }

            });

            // Versions above N_MR1 (API 25), that is API 26 and up, use setPlaySource. Older
            // versions use setPlaySources.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                setPlaySource(currentPlayUrl, seeLiving.title);
            } else {
                setPlaySources(currentPlayUrl, seeLiving.title);
            }
        }
    }

    /**
     * The page count and each page both come from fragments, so position must lie between 0 and
     * size minus 1.
     */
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




}
