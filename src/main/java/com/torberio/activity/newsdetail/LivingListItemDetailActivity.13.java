package com.torberio.activity.newsdetail;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.NetworkMonitor;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.comment.ui.CommentListFragment;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.newsdetail.fragments.IntroductionFragment;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.newsdetail.living.LivingPresenter;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.callback.PayCallback;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.TypefaceTextView;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This is the detail screen of a living item. It shows the header image or the player, the live
 * status badge and times, and the channel lists, all driven by LivingResponseEvent.
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, ArticleView {

    /**
     * This flag is static, so every instance of this screen shares it. When it is true, flag 1
     * events fade the description out.
     */
    public static boolean isClickShowLiveDes = true;
    AliyunVodPlayerView playerView;
    private DetailLivingFragment livingFragment;
    private CommentListFragment commentListFragment;
    private int payType;
    private String headerImgType;
    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;
    private LivingResponse livingResponse;
    private boolean isLiveLoaded;
    private boolean isFromFragmentRefresh;
    private boolean allowPlayback;
    LivingResponse.MainEntity.liveStreamArray currentLiveStream;
    private int isPlayBack;
    private String headerImageUrl;
    Timer timer;
    TimerTask timerTask;
    private Drawable placeholderDrawable;
    private int headerOffset;
    @BindView(R.id.btn_refresh_start)
    TextView btnRefreshStart;
    @BindView(R.id.btn_startAlert)
    TextView btn_startAlert;
    @BindView(R.id.channel_recyclerView)
    RecyclerView channelRecyclerView;
    private MediaProjectionManager mediaProjectionManager;
    private int screenDensity;
    @BindView(2131300017)
    ImageView errorIv;
    private String recordFilePath;
    @BindView(R.id.fl_viewpager_detail_fragment_content)
    FrameLayout flViewpagerDetailFragmentContent;
    RecyclerView bottomChannelRecyclerView;
    @BindView(R.id.img_refresh_bg)
    ImageView imgRefreshBg;
    @BindView(R.id.img_live_desc_show)
    ImageView img_live_desc_show;
    @BindView(R.id.iv_header_top)
    View ivHeaderTop;
    @BindView(R.id.iv_header_top0)
    ImageView ivHeaderTop0;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg)
    ImageView ivLiveHeader;
    @BindView(R.id.see_list_item_detail__living_fragment__header_bg0)
    ImageView ivLiveHeader0;
    @BindView(R.id.join_count)
    TextView join_count;
    @BindView(2131297792)
    public LinearLayout layoutError;
    @BindView(R.id.layout_live_refresh)
    RelativeLayout layoutLiveRefresh;
    @BindView(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;
    @BindView(R.id.layout_des)
    LinearLayout layout_des;
    @BindView(R.id.layout_live_notstart)
    RelativeLayout layout_live_notstart;
    @BindView(R.id.live_bottom_ll)
    LinearLayout liveBottomLL;
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.ll_live_zoom)
    LinearLayout llLiveZoom;
    @BindView(R.id.player_layout)
    RelativeLayout player_layout;
    @BindView(R.id.player_parent_layout)
    RelativeLayout player_parent_layout;
    private int currentLineStatus;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @BindView(R.id.rl_live_top_info)
    RelativeLayout rlLiveTopInfo;
    private AlarmClickListener clickHandler;
    @BindView(R.id.see_list_item_detail_footer)
    LinearLayout seeListItemDetailFooter;
    @BindView(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;
    @BindView(R.id.see_list_item_detail_lay_user)
    LinearLayout seeListItemDetailLayUser;
    @BindView(R.id.see_list_item_detail_tv_pay)
    TextView seeListItemDetailTvPay;
    private String alertTitle;
    IntroductionFragment introductionFragment;
    @BindView(R.id.tran_img)
    ImageView tranImg;
    @BindView(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;
    @BindView(R.id.tv_live_top_info_status)
    TypefaceTextView tvLiveTopInfoStatus;
    @BindView(R.id.tv_refresh_alert)
    TextView tvRefreshAlert;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    private String liveEndTime;
    private LivingPresenter livingPresenter;
    private String clickCount;
    @BindView(2131300018)
    TypefaceTextView view_error_tv;
    private SeeLiving seeLiving;
    @BindView(R.id.zoom_bg)
    View zoomBg;
    @BindView(R.id.zoom_context)
    TextView zoomContext;
    /**
     * 0 is the normal layout. Mode 1 is reset to 0, together with the zoom icon, when the stream
     * disappears.
     */
    int playerMode = 0;
    /**
     * When true, channel-list handling uses bottomChannelRecyclerView instead of
     * channelRecyclerView.
     */
    boolean isBottomChannel = true;

    /**
     * The sticky event is removed as soon as it arrives, so a later registration does not get the
     * same header state again. The instance is kept in livingEvent.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setHeaderInfo(LivingResponseEvent livingEvent) {
        EventBus.getDefault().removeStickyEvent(livingEvent);
        this.livingEvent = livingEvent;
        this.isFromFragmentRefresh = livingEvent.isFromFragmentRefresh;

        seeListItemDetailHeader.setVisibility(View.VISIBLE);
        // seeLiving must already be set when the event arrives, because its title is read before
        // any flag check.
        zoomContext.setText(seeLiving.title);
        Logger.d("setHeaderInfo", isClickShowLiveDes + " : " + livingEvent.toString());
        int flag = livingEvent.flag;
        // flag selects the mode. -1 shows the no-data error and hides the content. 1 only fades
        // the description out. Any other value updates the header, and publish == 0 then shows the
        // not-submitted text and stops.
        if (flag == -1) {
            layoutError.setVisibility(View.VISIBLE);
            view_error_tv.setText(getResources().getString(R.string.str_not_data));
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(errorIv);
            }
            layoutLivingContent.setVisibility(View.GONE);

        } else {
            layoutError.setVisibility(View.GONE);

            layoutLivingContent.setVisibility(View.VISIBLE);

            if (flag == 1) {
                if (isClickShowLiveDes) {
                    // The subscriber already runs on the main thread, so the block runs at once.
                    // The destroyed/finishing check keeps the animation off the views of an
                    // activity that is going away.
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed() && !isFinishing()) {
                                if (fadeOutAnimation != null) {
                                    tvLiveDescription.clearAnimation();
                                    tvLiveDescription.startAnimation(fadeOutAnimation);
                                    img_live_desc_show.setSelected(false);
                                }
                            }
                        }
                    });
                }
                // With flag 1 nothing below runs: times, status, header image and player all keep
                // their previous state.
                return;
            } else if (livingEvent.publish == 0) {
                //未提交
                ivLiveHeader.setVisibility(View.VISIBLE);
                ivLiveHeader0.setVisibility(View.VISIBLE);

                ivHeaderTop.setVisibility(View.GONE);
                ivHeaderTop0.setVisibility(View.GONE);
                tvLiveDescription.setVisibility(View.VISIBLE);
                layout_des.setVisibility(View.GONE);
                if (introductionFragment != null)
                    introductionFragment.setDescription(getResources().getString(R.string.live_no_submit));
                tvLiveDescription.setText(getResources().getString(R.string.live_no_submit));
                return;
            } else {
                // currentChannelIndex can point past the end of a shorter new list. The resulting
                // exception is swallowed and treated like having no stream.
                try {
                    if (livingEvent.liveStreamArray != null && livingEvent.liveStreamArray.size() > 0) {
                        currentLiveStream = livingEvent.liveStreamArray.get(currentChannelIndex);
                    } else {
                        currentLiveStream = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    currentLiveStream = null;
                }

                headerImageUrl = livingEvent.headerImgUrl;
                // Header type "2" takes its image URL from pendingDesc instead of from the event.
                if ("2".equals(headerImgType)) {
                    headerImageUrl = pendingDesc;
                }

                LivingResponse.MainEntity.ArticleInfo articleInfo = livingEvent.articleInfo;
                String df = "yyyy-MM-dd HH:mm";
                if (articleInfo != null) {
                    payType = articleInfo.praiseStatus;
                    if (payType == 1) {
                        seeListItemDetailTvPay.setVisibility(View.VISIBLE);
                        seeListItemDetailLayUser.setVisibility(View.VISIBLE);
                        payAmount = articleInfo.praiseAmount + "";
                    } else {
                        seeListItemDetailTvPay.setVisibility(View.GONE);
                        seeListItemDetailLayUser.setVisibility(View.GONE);
                    }
                    clickCount = articleInfo.countClick + "";

                    // alertTitle holds the start time. The presenter and the alarm listener
                    // receive it in its incoming format, before the optional conversion below. The
                    // alarm time is set only the first time, while it is still null.
                    alertTitle = articleInfo.直播开始时间;
                    if (livingPresenter != null) {
                        livingPresenter.liveStartTime = alertTitle;
                    }
                    if (clickHandler != null && clickHandler.alarmTime == null) {
                        clickHandler.setAlarmTime(alertTitle);
                    }

                    liveEndTime = articleInfo.直播结束时间;
                    // 观看人数
                    if (readApp.configBean.DetailsSetting.LivingDetailShowJoinCount && join_count != null
                            && clickCount != null && clickCount.length() > 0 && !clickCount.equalsIgnoreCase("null")) {
                        join_count.setVisibility(View.VISIBLE);
                        join_count.setText("参与人数：" + clickCount + "人");
                    } else {
                        join_count.setVisibility(View.GONE);
                    }


                    // Style 1 rewrites both times into the year-month-day pattern with Chinese
                    // separators and switches df to match. Every later parse of alertTitle and
                    // liveEndTime therefore uses the new pattern.
                    if (1 == livingEvent.liveDateStyle) {
                        try {
                            alertTitle = DateUtils.convertFormat(alertTitle, "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
                            liveEndTime = DateUtils.convertFormat(liveEndTime, "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        df = "yyyy年MM月dd日 HH:mm";
                    }

                    Date timeStartTime = null;
                    String startTime = null;
                    if (alertTitle != null && !alertTitle.equalsIgnoreCase("null")) {
                        timeStartTime = DateUtils.parseDate(alertTitle, df);
                        if (timeStartTime != null) {
                            startTime = DateUtils.formatDate(timeStartTime, df, false, livingEvent.liveDateStyle);
                        }
                    }
                    // Now is formatted and parsed back with the same pattern, so it has minute
                    // precision like the start and end times. Because of that, before() and
                    // after() are both false when now falls in the start minute, which is why the
                    // explicit millisecond equality test is needed below.
                    Date currentTime = DateUtils.parseDate(DateUtils.formatNow(df), df);
                    Date timeEndTime = null;
                    String endTime = null;
                    if (liveEndTime != null && !liveEndTime.equalsIgnoreCase("null")) {
                        timeEndTime = DateUtils.parseDate(liveEndTime, df);
                        if (timeEndTime != null) {
                            endTime = DateUtils.formatShortDate(timeEndTime);
                        }
                    }

                    // channelHidden hides the top info bar and the channel lists, and with no
                    // stream it also hides the bottom bar and the footer.
                    if (!channelHidden) {
                        rlLiveTopInfo.setVisibility(View.VISIBLE);
                    } else {
                        rlLiveTopInfo.setVisibility(View.GONE);
                    }
                    seeListItemDetailHeader.setVisibility(View.VISIBLE);
                    // With real-time refresh, the footer shows only while the comment page is
                    // selected.
                    if (realTimeRefresh) {
                        seeListItemDetailFooter.setVisibility(currentPosition == commentPageInPosition ? View.VISIBLE : View.GONE);
                    } else {
                        seeListItemDetailFooter.setVisibility(View.VISIBLE);
                    }
                    if (realTimeRefresh) {
                        if (currentPosition == commentPageInPosition) {
                            seeListItemDetailFooter.setVisibility(currentPosition == commentPageInPosition ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        seeListItemDetailFooter.setVisibility(View.VISIBLE);
                    }
                    flViewpagerDetailFragmentContent.setVisibility(View.VISIBLE);

                    // The status badge changes only when both times parse and the end is strictly
                    // after the start. Otherwise text, color and background keep their last
                    // values.
                    if (timeStartTime != null && timeEndTime != null) {
                        String color = themeData.themeColor;
                        long startMis = timeStartTime.getTime();
                        long currentMis = currentTime.getTime();
                        if (timeEndTime.after(timeStartTime)) {
                            if (currentTime.before(timeStartTime)) {
                                tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                                if (livingResponse != null && livingResponse.getMain() != null) {
                                    // isDesc, the order passed to the living fragment, comes from
                                    // reportType before and during the live, and from
                                    // liveOverReportType after it.
                                    isDesc = livingResponse.getMain().reportType;
                                }
                                color = "#00D0D2";
                            } else if ((currentTime.after(timeStartTime) && currentTime.before(timeEndTime)) || startMis == currentMis) {
                                tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                                if (livingResponse != null && livingResponse.getMain() != null) {
                                    isDesc = livingResponse.getMain().reportType;
                                }
                                color = "#0098FF";
                            } else if (currentTime.after(timeEndTime)) {
                                if (currentLiveStream != null) {
                                    if (!TextUtils.isEmpty(currentLiveStream.playbackUrl)) {
                                        tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                                    } else {
                                        tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                                    }
                                } else {
                                    tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_end));
                                }
                                if (livingResponse != null && livingResponse.getMain() != null) {
                                    isDesc = livingResponse.getMain().liveOverReportType;
                                }
                                color = "#FF9962";
                            } else {
                                tvLiveTopInfoStatus.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                            }
                            // The gray theme overrides the color after it is chosen, so both the
                            // badge text and its tinted background turn gray.
                            if (themeData.themeGray == 1) {
                                color = "#999999";
                            }
                            tvLiveTopInfoStatus.setTextColor(Color.parseColor(color));

                            // This inserts an alpha byte after '#', so "#0098FF" becomes
                            // "#300098FF": the same hue at 0x30/0xFF, about 19% opacity. It needs
                            // color in six-digit "#RRGGBB" form. An eight-digit theme color would
                            // give ten digits, and Color.parseColor would throw
                            // IllegalArgumentException.
                            String alpha = color.replace("#", "#30");
                            GradientDrawable gd = DrawableUtils.createShapeDrawable(DensityUtils.dpToPx(context, 4.0f), Color.parseColor(alpha), 0, 0);
                            tvLiveTopInfoStatus.setBackground(gd);
                            if (livingFragment != null) {
                                if (realTimeRefresh) {
                                    // isPlayingAfterResume is one-shot: it is cleared before
                                    // posting, and the order update waits 450 ms on the decor
                                    // view's queue.
                                    if (isPlayingAfterResume) {
                                        isPlayingAfterResume = false;
                                        getWindow().getDecorView().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateLiveOrderInfo(isDesc);
                                                livingFragment.setOrder(isDesc);
                                            }
                                        }, 450);
                                    }
                                }
                            }

                        }
                    }
                    // Refresh events query the pay status again for this file and the current
                    // refresh index.
                    if (livingEvent.isRefresh) {
                        payHelper.queryPayStatus(seeLiving.fileId, currentRefreshIndex + "");
                    }

                    if (tv_start_time != null && startTime != null && startTime.length() > 0 && !startTime.equalsIgnoreCase("null")) {
                        // The deprecated Date getters compare calendar days. The -1 values stand
                        // for no end time but are never compared, because endTime is non-null only
                        // when timeEndTime parsed.
                        int timeStartTimeYear = timeStartTime.getYear();
                        int timeStartTimeMonth = timeStartTime.getMonth();
                        int timeStartTimeDate = timeStartTime.getDate();

                        // the end time is optional
                        int timeEndTimeYear = timeEndTime != null ? timeEndTime.getYear() : -1;
                        int timeEndTimeMonth = timeEndTime != null ? timeEndTime.getMonth() : -1;
                        int timeEndTimeDate = timeEndTime != null ? timeEndTime.getDate() : -1;
                        startTime = String.format(getResources().getString(R.string.live_alert_time), startTime);
                        if (endTime != null && !endTime.equalsIgnoreCase("null")) {
                            // On the same day only the short end time is appended. On different
                            // days the end is formatted in full with the active pattern.
                            if (timeStartTimeYear == timeEndTimeYear && timeStartTimeMonth == timeEndTimeMonth && timeStartTimeDate == timeEndTimeDate) {
                                startTime += " - " + endTime;
                            } else {
                                startTime += " - " + DateUtils.formatDate(timeEndTime, df, true, livingEvent.liveDateStyle);
                            }
                        }
                        try {
                            // The start line is written only while the start is still in the
                            // future. Once it has passed, tv_start_time keeps whatever text it
                            // already had.
                            if (Long.valueOf(DateUtils.toTimestamp(alertTitle, df)) > System.currentTimeMillis()) {
                                tv_start_time.setText(startTime);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                // On the first event only, liveJoinCountShow overrides the visibility chosen from
                // the config switch above; 0 hides the count.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    join_count.setVisibility(livingEvent.liveJoinCountShow == 0 ? View.GONE : View.VISIBLE);
                }


                // No current stream means header-image mode. hasLiveStream is set true here, so
                // the first later event with a live line (status 2) hides the header images and
                // starts the player once.
                if (currentLiveStream == null) {
                    llLiveZoom.setVisibility(View.GONE);
                    isBound = false;
                    hasLiveStream = true;
                    layoutLiveRefresh.setVisibility(View.GONE);
                    if (channelRecyclerView != null) {
                        channelRecyclerView.setVisibility(View.GONE);
                    }
                    if (bottomChannelRecyclerView != null) {
                        bottomChannelRecyclerView.setVisibility(View.GONE);
                    }
                    if (playerView != null) {
                        playerView.pause();
                    }
                    if (channelHidden) {
                        int screenWidth = DensityUtils.getScreenWidth(context);
                        int screenHeight = DensityUtils.getScreenHeight(context);

                        if (ratio_framelayout != null) {
                            ratio_framelayout.setRatioCusCode(screenWidth / screenHeight);
                            liveBottomLL.setVisibility(View.GONE);
                        }
                        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                        layoutParams1.topMargin = DensityUtils.getScreenWidth(context) * (screenWidth / screenHeight);
                        liveBottomLL.setLayoutParams(layoutParams1);
                        seeListItemDetailFooter.setVisibility(View.GONE);
                    } else {
                        float ratio;
                        // Header type "1" is 3:1 and all others are 16:9. The bottom bar sits 1 dp
                        // above the header's lower edge. At a 1080 px width and 3x density, 1080 /
                        // 1.7778 - 3 = 604.5, which truncates to 604.
                        if ("1".equals(headerImgType)) {
                            ratio = 3.0f;
                        } else {
                            ratio = 1.7778f;
                        }
                        if (ratio_framelayout != null) {
                            ratio_framelayout.setRatioCusCode(ratio);
                        }
                        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                        layoutParams1.topMargin = (int) (DensityUtils.getScreenWidth(context) / ratio - DensityUtils.dpToPx(context, 1.0f));
                        liveBottomLL.setLayoutParams(layoutParams1);
                    }
                    int screenWidth = DensityUtils.getScreenWidth(context);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player_parent_layout.getLayoutParams();
                    // Type "2" gives a 16:9 player area and every other type a third of the width.
                    // At 1080 px that is 607 px or 359 px (1080 * 0.333 = 359.64).
                    layoutParams.height = (int) ("2".equals(headerImgType) ? screenWidth / 1.7778f : screenWidth * 0.333);
                    layoutParams.width = screenWidth;
                    player_parent_layout.setLayoutParams(layoutParams);
                    // Zoom mode 1 is left here: the zoom icon is restored and playerMode returns
                    // to 0.
                    if (playerMode == 1) {
                        tranImg.setImageDrawable(getResources().getDrawable(R.drawable.live_zoom_top));
                        playerMode = 0;
                    }

                    // This snapshot of the shown description is taken before any new text is set.
                    // It is used below to decide whether the player area is hidden and whether the
                    // abstract replaces the text.
                    String descText = "";
                    if (tvLiveDescription != null && tvLiveDescription.getText() != null) {
                        descText = tvLiveDescription.getText().toString();
                    }

                    if (headerImageUrl != null && !headerImageUrl.equalsIgnoreCase("null")) {
                        // context may not be set yet; Glide is then bound to the activity itself.
                        if (context == null) {
                            context = this;
                        }
                        // RESOURCE caches the decoded image rather than the source data. Type "1"
                        // uses the prepared placeholderDrawable, and the others use the 16:9
                        // holder.
                        Glide.with(context)
                                .load(headerImageUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder("1".equals(headerImgType) ? placeholderDrawable : getResources().getDrawable(R.drawable.holder_big_169))
                                .into(ivLiveHeader);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(ivLiveHeader);
                            GrayUtils.applyGray(ivLiveHeader0);
                        }
                    }


                    // This is recomputed with the same minute precision. startTime0 is parsed from
                    // alertTitle even when the block above was skipped because articleInfo was
                    // null.
                    Date currentTime = DateUtils.parseDate(DateUtils.formatNow(df), df);
                    Date startTime0 = null;
                    if (alertTitle != null && alertTitle.length() > 0) {
                        startTime0 = DateUtils.parseDate(alertTitle, df);
                    }

                    // If the start is in the future, the not-started layout and the reminder
                    // button show, and the event abstract, when present, fades in as the
                    // description.
                    if (startTime0 != null && currentTime.before(startTime0)) {
                        layout_live_notstart.setVisibility(View.VISIBLE);
                        btn_startAlert.setVisibility(View.VISIBLE);
                        if (livingEvent.abstractX != null) {
                            articleKey = livingEvent.abstractX;
                        }
                        if (articleKey != null && !articleKey.equalsIgnoreCase("null") && tvLiveDescription != null && articleKey.length() > 0) {
                            tvLiveDescription.startAnimation(fadeInAnimation);
                            tvLiveDescription.setVisibility(View.VISIBLE);
                            layout_des.setVisibility(View.GONE);
                            img_live_desc_show.setSelected(true);
                            tvLiveDescription.setText(articleKey);
                            if (introductionFragment != null)
                                introductionFragment.setDescription(articleKey);
                        }

                        player_layout.setVisibility(View.VISIBLE);
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        ivLiveHeader0.setVisibility(View.VISIBLE);

                        ivHeaderTop.setVisibility(View.VISIBLE);
                        ivHeaderTop0.setVisibility(View.GONE);
                    } else {
                        ivLiveHeader.setVisibility(View.VISIBLE);
                        ivLiveHeader0.setVisibility(View.VISIBLE);
                        layout_live_notstart.setVisibility(View.GONE);
                        if (livingEvent.abstractX != null) {
                            articleKey = livingEvent.abstractX;
                        }
                        // With an unknown start time, the player area is hidden only when the
                        // description panel is not open and no description text is showing.
                        if (startTime0 == null) {
                            if (!DetailLivingFragment.isDescriptionVisible && (descText == null || descText.length() <= 0)) {
                                player_layout.setVisibility(View.GONE);
                                if (articleKey != null && !articleKey.equalsIgnoreCase("null") && tvLiveDescription != null && articleKey.length() > 0) {
                                    tvLiveDescription.startAnimation(fadeInAnimation);
                                    tvLiveDescription.setVisibility(View.VISIBLE);
                                    layout_des.setVisibility(View.GONE);
                                    img_live_desc_show.setSelected(true);
                                    tvLiveDescription.setText(articleKey);
                                    if (introductionFragment != null)
                                        introductionFragment.setDescription(articleKey);
                                }
                                ivLiveHeader.setVisibility(View.VISIBLE);
                                ivLiveHeader.setVisibility(View.VISIBLE);
                                ivLiveHeader0.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivLiveHeader.setVisibility(View.VISIBLE);
                            ivLiveHeader0.setVisibility(View.VISIBLE);
                            layout_live_notstart.setVisibility(View.GONE);
                            // With flag 0 and a started live, the player area is hidden, and the
                            // abstract fades in only if it differs from the text already shown.
                            if (livingEvent.flag == 0) {
                                player_layout.setVisibility(View.GONE);
                                if (articleKey != null && !descText.equals(articleKey) && !articleKey.equalsIgnoreCase("null")) {
                                    tvLiveDescription.startAnimation(fadeInAnimation);
                                    tvLiveDescription.setVisibility(View.VISIBLE);
                                    layout_des.setVisibility(View.GONE);
                                    img_live_desc_show.setSelected(true);
                                    tvLiveDescription.setText(articleKey);
                                    if (introductionFragment != null)
                                        introductionFragment.setDescription(articleKey);
                                }
                                // With no abstract, the description fades out. The return leaves
                                // the whole handler when no fade animation exists or, on tablets,
                                // when the activity is destroyed.
                                if ((articleKey == null || articleKey.length() <= 0) && isClickShowLiveDes) {
                                    if (DeviceUtils.isTablet()) {
                                        if (isDestroyed() || fadeOutAnimation == null) {
                                            return;
                                        }
                                    } else if (fadeOutAnimation == null) {
                                        return;
                                    }
                                    tvLiveDescription.clearAnimation();
                                    tvLiveDescription.startAnimation(fadeOutAnimation);
                                    img_live_desc_show.setSelected(false);
                                }
                                ivLiveHeader.setVisibility(View.VISIBLE);
                                ivLiveHeader0.setVisibility(View.VISIBLE);
                            } else if (livingEvent.flag == 1) {
                                if (isClickShowLiveDes) {
                                    if (DeviceUtils.isTablet()) {
                                        if (!isDestroyed()) {
                                            if (fadeOutAnimation != null) {
                                                tvLiveDescription.clearAnimation();
                                                tvLiveDescription.startAnimation(fadeOutAnimation);
                                                img_live_desc_show.setSelected(false);
                                            }
                                        }
                                    } else {
                                        if (fadeOutAnimation != null) {
                                            tvLiveDescription.clearAnimation();
                                            tvLiveDescription.startAnimation(fadeOutAnimation);
                                            img_live_desc_show.setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    llLiveZoom.setVisibility(View.VISIBLE);
                    if (!channelHidden) {
                        ratio_framelayout.setRatioCusCode(1.778f);
                    }

                    if (isBottomChannel) {
                        if (bottomChannelRecyclerView != null) {
                            if (!channelHidden) {
                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                            }
                            bottomChannelRecyclerView.setOnClickListener(null);
                        }
                    }
                    if (playerMode == 0) {
                        int screenWidth = DensityUtils.getScreenWidth(context);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) player_parent_layout.getLayoutParams();
                        // This divides before multiplying, so the height is a multiple of 9,
                        // slightly under 16:9. A 1080 px width gives 67 * 9 = 603 px rather than
                        // 607. The top margin below uses the same expression, so the bottom bar
                        // starts exactly at the player's lower edge.
                        layoutParams.height = screenWidth / 16 * 9;
                        layoutParams.width = screenWidth;
                        player_parent_layout.setLayoutParams(layoutParams);
                        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) liveBottomLL.getLayoutParams();
                        layoutParams1.topMargin = DensityUtils.getScreenWidth(context) / 16 * 9;
                        liveBottomLL.setLayoutParams(layoutParams1);
                    }
                    // With a stream, the abstract replaces the shown text only when it differs,
                    // ignoring case, so repeated events do not restart the fade-in.
                    articleKey = livingEvent.abstractX;
                    if (articleKey != null && !articleKey.equalsIgnoreCase("null") && tvLiveDescription != null && articleKey.length() > 0 && tvLiveDescription.getText() != null && !articleKey.equalsIgnoreCase(tvLiveDescription.getText().toString())) {
                        tvLiveDescription.startAnimation(fadeInAnimation);
                        tvLiveDescription.setVisibility(View.VISIBLE);
                        layout_des.setVisibility(View.GONE);
                        tvLiveDescription.setText(articleKey);
                        if (introductionFragment != null)
                            introductionFragment.setDescription(articleKey);
                    }

                    if (currentLiveStream != null) {
                        // When the whole live is disabled, playback stops and the pause message
                        // shows with the refresh button hidden. INVISIBLE keeps the player's space
                        // in the layout. Nothing after this runs for the event.
                        if (livingEvent.liveStream.disabled) {
                            isDetailLoaded = true;
                            if (playerView != null) {
                                playerView.pause();
                            }
                            releasePlayer();

                            btnRefreshStart.setVisibility(View.GONE);
                            tvRefreshAlert.setText(getResources().getString(R.string.special_alert_pause));
                            btnRefreshStart.setText(getResources().getString(R.string.live_click_refresh));
                            layoutLiveRefresh.setVisibility(View.VISIBLE);
                            if (player_layout.getVisibility() != View.INVISIBLE) {
                                player_layout.setVisibility(View.INVISIBLE);
                            }
                            isLiveLoaded = true;
                            return;
                        }

                        // For a disabled line or status 4, playback stops and the pause overlay
                        // shows. The event still goes on to the network check below.
                        if (currentLiveStream.disabled || currentLiveStream.liveLineStatus == 4) {
                            if (playerView != null) {
                                playerView.pause();
                            }
                            zoomBg.setVisibility(View.VISIBLE);

                            // after 5 seconds, restore the channel list once and stop the timer
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    LivingListItemDetailActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isBottomChannel) {
                                                if (bottomChannelRecyclerView != null) {
                                                    if (!channelHidden) {
                                                        bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                    }
                                                    bottomChannelRecyclerView.setOnClickListener(null);
                                                }
                                            } else {
                                                if (!channelHidden && !isChannelHidden) {
                                                    channelRecyclerView.setVisibility(View.GONE);
                                                    channelRecyclerView.setOnClickListener(null);
                                                }
                                            }
                                        }
                                    });
                                    // The task cancels its own Timer and clears both fields from
                                    // the timer thread. So the 5000 ms period never fires a second
                                    // time, and the next null check creates a fresh Timer.
                                    timer.cancel();
                                    timer = null;
                                    timerTask.cancel();
                                    timerTask = null;
                                }
                            };
                            // The task is scheduled only when no timer exists. While one is
                            // pending, the new task is stored in timerTask but not scheduled.
                            if (timer == null) {
                                timer = new Timer();
                                timer.schedule(timerTask, 5000, 5000);
                            }

                            liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
                            startAutoHideTimer();
                        }
                        // On a connection other than Wi-Fi, while the controls are hidden,
                        // playback is not started. Instead the prompt shows over the header image
                        // at half opacity, and NetworkMonitor is marked as not connected.
                        if (!NetworkUtils.isWifiConnected(this) && !isControlsVisible) {
                            btnRefreshStart.setVisibility(View.VISIBLE);
                            tvRefreshAlert.setText(getResources().getString(R.string.special_not_wifi));
                            layoutLiveRefresh.setVisibility(View.VISIBLE);
                            NetworkMonitor.getInstance().isConnected = false;
                            Glide.with(context).load(headerImageUrl).centerCrop().into(imgRefreshBg);
                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGray(imgRefreshBg);
                            }
                            imgRefreshBg.setAlpha(0.5f);
                        } else {

                            player_layout.setVisibility(View.VISIBLE);
                            int liveLineStatus = currentLiveStream.liveLineStatus;
                            currentLineStatus = liveLineStatus;
                            // Line statuses handled below: 0 and 1 show the not-started layout and
                            // stop here, 2 plays the live URL, 3 plays the playback URL, and 4
                            // only arms the overlay tap.
                            if (liveLineStatus == 0 || liveLineStatus == 1) {
                                layout_live_notstart.setVisibility(View.VISIBLE);
                                return;
                            }
                            if (liveLineStatus == 2) {
                                // This records that a live line was seen. A later status 3 is then
                                // ignored unless allowPlayback is set.
                                firstIsLivingLine = true;
                                int i = layoutLiveRefresh.getVisibility();
                                if (isDetailLoaded && i == View.VISIBLE) {
                                    layoutLiveRefresh.setVisibility(View.GONE);
                                }
                                img_live_desc_show.setSelected(false);
                                tvLiveDescription.setVisibility(View.GONE);
                                // The URL comes from the liveStreamArray field, not from the
                                // event's list, at the same currentChannelIndex. That index must
                                // be valid for this list.
                                if (liveStreamArray != null && liveStreamArray.size() > 0) {
                                    currentPlayUrl = liveStreamArray.get(currentChannelIndex).rtmpUrl;
                                }
                                layout_live_notstart.setVisibility(View.GONE);
                                if (currentPlayUrl != null && currentPlayUrl.length() > 0) {
                                    if (hasLiveStream) {
                                        if (ivLiveHeader.getVisibility() == View.VISIBLE) {
                                            ivLiveHeader.setVisibility(View.GONE);
                                        }
                                        if (ivLiveHeader0.getVisibility() == View.VISIBLE) {
                                            ivLiveHeader0.setVisibility(View.GONE);
                                        }
                                        hasLiveStream = false;
                                        initPlayer(false);
                                    }
                                    // Events raised by a fragment refresh leave the player and
                                    // isBound as they are.
                                    if (!isFromFragmentRefresh) {
                                        if (playerView == null) {
                                            initPlayer(false);
                                        }
                                        isBound = true;
                                    }
                                } else {
                                    // For an empty live URL, the current player is released, and a
                                    // player is created again only if playerView is null
                                    // afterwards.
                                    releasePlayer();
                                    if (playerView == null) {
                                        initPlayer(false);
                                    }
                                }
                            } else if (liveLineStatus == 4) {
                                // tapping the paused overlay shows the channel list again
                                zoomBg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isBottomChannel) {
                                            if (bottomChannelRecyclerView != null) {
                                                bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                            }
                                        } else if (playerMode == 1) {
                                            channelRecyclerView.setVisibility(View.GONE);
                                        } else {
                                            channelRecyclerView.setVisibility(View.VISIBLE);
                                        }
                                        // Each tap builds a new task, but it is scheduled only
                                        // when no timer is pending.
                                        timerTask = new TimerTask() {
                                            @Override
                                            public void run() {
                                                LivingListItemDetailActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isBottomChannel) {
                                                            if (bottomChannelRecyclerView != null) {
                                                                if (!channelHidden) {
                                                                    bottomChannelRecyclerView.setVisibility(View.VISIBLE);
                                                                }
                                                                bottomChannelRecyclerView.setOnClickListener(null);
                                                            }
                                                        } else {
                                                            if (!channelHidden && !isChannelHidden) {
                                                                channelRecyclerView.setVisibility(View.GONE);
                                                                channelRecyclerView.setOnClickListener(null);
                                                            }
                                                        }
                                                    }
                                                });
                                                timer.cancel();
                                                timer = null;
                                                timerTask.cancel();
                                                timerTask = null;
                                            }
                                        };
                                        if (timer == null) {
                                            timer = new Timer();
                                            timer.schedule(timerTask, 5000, 5000);
                                        }
                                    }
                                });
                            } else if (liveLineStatus == 3) {
                                if (!allowPlayback && firstIsLivingLine) {
                                    return;
                                }

                                // Playback needs isPlayBack == 1. Otherwise the URL is cleared and
                                // the play error overlay shows.
                                if (isPlayBack == 1) {
                                    // currentChannelIndex must be valid for liveStreamArray here,
                                    // because this access has no range check.
                                    if (StringUtils.isEmpty(liveStreamArray.get(currentChannelIndex).playbackUrl)) {
                                        ivLiveHeader.setVisibility(View.VISIBLE);
                                    } else {
                                        currentPlayUrl = liveStreamArray.get(currentChannelIndex).playbackUrl == null ? "" : liveStreamArray.get(currentChannelIndex).playbackUrl;

                                        int i = layoutLiveRefresh.getVisibility();
                                        if (isDetailLoaded && i == View.VISIBLE) {
                                            layoutLiveRefresh.setVisibility(View.GONE);
                                        }
                                        img_live_desc_show.setSelected(false);
                                        tvLiveDescription.setVisibility(View.GONE);
                                        layout_live_notstart.setVisibility(View.GONE);
                                        if (!StringUtils.isEmpty(currentPlayUrl)) {
                                            isBound = true;
                                            try {
                                                if (ivLiveHeader.getVisibility() == View.VISIBLE) {
                                                    ivLiveHeader.setVisibility(View.GONE);
                                                }
                                                if (ivLiveHeader0.getVisibility() == View.VISIBLE) {
                                                    ivLiveHeader0.setVisibility(View.GONE);
                                                }
                                                hasLiveStream = false;
                                                // Any URL containing ".mp4" anywhere calls
                                                // initPlayer(true); all others call
                                                // initPlayer(false).
                                                if (currentPlayUrl.contains(".mp4")) {
                                                    initPlayer(true);
                                                } else {
                                                    initPlayer(false);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else if (liveStreamArray != null && liveStreamArray.size() == 1) {
                                            zoomBg.setVisibility(View.VISIBLE);
                                            liveStateText.setText("播放错误");
                                            startAutoHideTimer();
                                            releasePlayer();
                                            zoomBg.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    channelRecyclerView.setVisibility(View.VISIBLE);

                                                    timerTask = new TimerTask() {
                                                        @Override
                                                        public void run() {
                                                            LivingListItemDetailActivity.this.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (!isChannelHidden) {
                                                                        channelRecyclerView.setVisibility(View.GONE);
                                                                        channelRecyclerView.setOnClickListener(null);
                                                                    }
                                                                }
                                                            });
                                                            timer.cancel();
                                                            timer = null;
                                                            timerTask.cancel();
                                                            timerTask = null;
                                                        }
                                                    };
                                                    if (timer == null) {
                                                        timer = new Timer();
                                                        timer.schedule(timerTask, 5000, 5000);
                                                    }
                                                }
                                            });
                                        } else if (liveStreamArray != null && liveStreamArray.size() > 1) {
                                            zoomBg.setVisibility(View.VISIBLE);
                                            liveStateText.setText("播放错误");
                                            startAutoHideTimer();
                                            releasePlayer();
                                        }

                                    }
                                } else {
                                    currentPlayUrl = "";

                                    zoomBg.setVisibility(View.VISIBLE);
                                    liveStateText.setText("播放错误");
                                    startAutoHideTimer();
                                    releasePlayer();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
