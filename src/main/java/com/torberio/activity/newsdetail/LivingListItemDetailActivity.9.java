package com.torberio.activity.newsdetail;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.torberio.activity.R;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.comment.ui.CommentListFragment;
import com.torberio.activity.comment.ui.CommentListFragmentNew;
import com.torberio.activity.common.reminder.AlarmScheduler;
import com.torberio.activity.newsdetail.adapter.ChannelAdapter;
import com.torberio.activity.newsdetail.adapter.ChannelBottomAdapter;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.fragments.DetailLivingFragment;
import com.torberio.activity.newsdetail.fragments.IntroductionFragment;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.LivingResponseEvent;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.callback.PayCallback;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播详情
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener,
    ViewPager.OnPageChangeListener, PayCallback, ArticleView {
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_Introduction_btn_living)
    TextView seeListItemIntroductionBtnLiving;
    @BindView(R.id.blank_view1)
    View blank_view1;
    @BindView(R.id.blank_view)
    View blank_view;
    @BindView(R.id.btn_startAlert)
    TextView btn_startAlert;
    @BindView(R.id.see_list_item_detail__living_fragment__header_title)
    TextView tvLiveDescription;
    @BindView(R.id.img_live_desc_show)
    ImageView img_live_desc_show;
    @BindView(R.id.layout_living)
    public LinearLayout layoutLiving;
    //fragments
    private DetailLivingFragment livingFragment;
    private CommentListFragment commentFragment;
    private CommentListFragmentNew commentFragmentNew;
    private LivingResponse livingResponse;
    private Bundle arguments;
    private SeeLiving seeLiving;
    private int analysisPosition;
    public String columnFullName;
    private int closeTheStory;
    private int discussClosed;
    private String headerImgType;

    private String headerImageUrl;
    private String topImg169 = "";

    AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;

    @BindView(R.id.progress_bar)
    RelativeLayout progress_barLayout;
    @BindView(R.id.layout_living_content)
    public LinearLayout layoutLivingContent;
    @BindView(R.id.ll_live_order)
    LinearLayout llLiveOrder;
    /**
     * Same list instance is kept for the lifetime of the activity and refilled on each response.
     */
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray = new ArrayList<>();
    String channelName;
    String displayOrder;
    /**
     * true selects ChannelBottomAdapter and false selects ChannelAdapter. It only changes for line
     * styles "0" to "3".
     */
    boolean isBottomChannel = true;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    IntroductionFragment introductionFragment;
    //开播提醒按钮的点击回调
    private AlertClickListener clickHandler;
    private String alertTitle;

    public boolean realTimeRefresh = false;

    /* 直播界面在_小版ViewPager中的位置 */
    public int livingPageInPosition = -1;
    /* 评论界面在_小版ViewPager中的位置 */
    public int commentPageInPosition = -1;
    ChannelAdapter channelAdapter;
    ChannelBottomAdapter channelBottomAdapter;

    @Override
    public void getLivingData(LivingResponse detail, int position) {
        layoutLivingContent.setVisibility(View.VISIBLE);
        layoutLiving.setVisibility(View.VISIBLE);
        progress_barLayout.setVisibility(View.GONE);
        if (detail != null) {
            if (detail.getMain() != null && detail.getMain().articleInfo != null) {
                channelName = detail.getMain().articleInfo.liveLineStyle;
                // Only 1 turns on real-time refresh. It also picks CommentListFragmentNew over
                // CommentListFragment and reverses the live list below.
                realTimeRefresh = detail.getMain().articleInfo.realTimeRefresh == 1 ? true : false;
                // Styles "0" and "2" use the top channel list and "1" and "3" the bottom one. Any
                // other value keeps the previous isBottomChannel, which starts as true.
                if (channelName.equals("0")) {
                    isBottomChannel = false;
                } else if (channelName.equals("1")) {
                    isBottomChannel = true;
                } else if (channelName.equals("2")) {
                    isBottomChannel = false;
                } else if (channelName.equals("3")) {
                    isBottomChannel = true;
                }
                // Runs after isBottomChannel is set, so the list is built for the chosen style.
                setupChannelList();
                displayOrder = detail.getMain().articleInfo.liveSetDisplayOrder;
                // The order is a comma-separated list of page tokens: "1" introduction, "2" live,
                // "3" comment. If it is empty the old fragments list is kept, because clear() is
                // only reached here.
                if (!TextUtils.isEmpty(displayOrder)) {
                    String[] liveSetDisplayOrders = displayOrder.split("\\,");
                    fragments.clear();
                    // Example: "2,3,1" gives fragments [live, comment, intro] with
                    // livingPageInPosition 0 and commentPageInPosition 1. The first tab reads
                    // now_living and shows llLiveOrder.
                    for (int i = 0; i < liveSetDisplayOrders.length; i++) {
                        if (liveSetDisplayOrders[i].equals("1")) {
                            introductionFragment = new IntroductionFragment();
                            fragments.add(introductionFragment);
                        } else if (liveSetDisplayOrders[i].equals("2")) {
                            // Records the token index i, not the size of fragments.
                            livingPageInPosition = i;
                            livingFragment = new DetailLivingFragment(this);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("seeLiving", seeLiving);
                            if (realTimeRefresh) {
                                // Reverses the response's own list in place, so livingResponse,
                                // set below, also holds the reversed order. A second "2" token
                                // would reverse it back.
                                List<LivingResponse.MainEntity> mainEntityList = detail.getList();
                                Collections.reverse(mainEntityList);
                                detail.setList(mainEntityList);
                            }
                            bundle.putSerializable("livingResponse", detail);
                            bundle.putString("aid", seeLiving.fileId);
                            bundle.putBoolean("realTimeRefresh", realTimeRefresh);
                            // These keys go into the shared arguments bundle, not into the live
                            // page's bundle. The comment page receives that same bundle.
                            // Integer.valueOf throws NumberFormatException unless linkID is a
                            // decimal integer.
                            arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                            arguments.putInt("sourceType", 1);
                            arguments.putInt("articleType", 6);
                            arguments.putString("topic", seeLiving.title);
                            livingFragment.setArguments(bundle);
                            fragments.add(livingFragment);
                        } else if (liveSetDisplayOrders[i].equals("3")) {
                            //关闭评论不显示评论tab
                            if (discussClosed != 1) {

                                commentPageInPosition = i;

                                // Both branches fill the same keys, and only the fragment class
                                // differs.
                                if( realTimeRefresh ){
                                    commentFragmentNew = new CommentListFragmentNew(this);
                                    arguments.putBoolean("showSubmitFrame", true);
                                    arguments.putBoolean("isLivingPage", true);
                                    arguments.putBoolean("canReply", false);
                                    arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                                    arguments.putString("livingaid", seeLiving.fileId);
                                    arguments.putInt("sourceType", 1);
                                    arguments.putInt("articleType", 6);
                                    arguments.putString("topic", seeLiving.title);
                                    arguments.putString("columnFullName", columnFullName);
                                    arguments.putBoolean("isLive", true);
                                    arguments.putBoolean("realTimeRefresh", realTimeRefresh);
                                    commentFragmentNew.setArguments(arguments);
                                    fragments.add(commentFragmentNew);
                                }else {
                                    commentFragment = new CommentListFragment();
                                    arguments.putBoolean("showSubmitFrame", true);
                                    arguments.putBoolean("isLivingPage", true);
                                    arguments.putBoolean("canReply", false);
                                    arguments.putInt("newsid", Integer.valueOf(seeLiving.linkID));
                                    arguments.putString("livingaid", seeLiving.fileId);
                                    arguments.putInt("sourceType", 1);
                                    arguments.putInt("articleType", 6);
                                    arguments.putString("topic", seeLiving.title);
                                    arguments.putString("columnFullName", columnFullName);
                                    arguments.putBoolean("isLive", true);
                                    arguments.putBoolean("realTimeRefresh", realTimeRefresh);
                                    commentFragment.setArguments(arguments);
                                    fragments.add(commentFragment);
                                }
                            }
                        }
                        // Only the first three tokens get a tab label: index 0, 1 and 2 map to
                        // three fixed TextViews. Tokens past index 2 still add fragments.
                        if (i == 0) {
                            blank_view.setVisibility(View.VISIBLE);
                            seeListItemIntroductionBtnLiving.setVisibility(View.VISIBLE);
                            setTvLineStyle(true, seeListItemIntroductionBtnLiving);
                            setTvLineStyle(false, seeListItemDetailBtnDiscussing);
                            setTvLineStyle(false, seeListItemDetailBtnLiving);
                            // Order bar stays hidden unless the first tab is the live page.
                            llLiveOrder.setVisibility(View.GONE);
                            if (liveSetDisplayOrders[i].equals("1")) {
                                seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.now_introduction));
                            } else if (liveSetDisplayOrders[i].equals("2")) {
                                seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.now_living));
                                llLiveOrder.setVisibility(View.VISIBLE);
                            } else if (liveSetDisplayOrders[i].equals("3")) {
                                ViewGroup.LayoutParams layoutParams = seeListItemIntroductionBtnLiving.getLayoutParams();
                                // A comment tab in first place is given a fixed width of 70dp.
                                layoutParams.width = DensityUtils.dip2px(context, 70);
                                seeListItemIntroductionBtnLiving.setLayoutParams(layoutParams);
                                if (discussClosed != 1) {
                                    seeListItemIntroductionBtnLiving.setText(getResources().getString(R.string.discuss_str));
                                } else {
                                    blank_view.setVisibility(View.GONE);
                                    seeListItemIntroductionBtnLiving.setVisibility(View.GONE);
                                }
                            }
                        } else if (i == 1) {
                            // The separator after the second tab is shown only when a third tab
                            // follows.
                            if (liveSetDisplayOrders.length <= 2) {
                                blank_view1.setVisibility(View.GONE);
                            } else {
                                blank_view1.setVisibility(View.VISIBLE);
                            }
                            seeListItemDetailBtnLiving.setVisibility(View.VISIBLE);
                            if (liveSetDisplayOrders[i].equals("1")) {
                                seeListItemDetailBtnLiving.setText(getResources().getString(R.string.now_introduction));
                            } else if (liveSetDisplayOrders[i].equals("2")) {
                                seeListItemDetailBtnLiving.setText(getResources().getString(R.string.now_living));
                            } else if (liveSetDisplayOrders[i].equals("3")) {
                                if (discussClosed != 1) {
                                    seeListItemDetailBtnLiving.setText(getResources().getString(R.string.discuss_str));
                                } else {
                                    blank_view1.setVisibility(View.GONE);
                                    seeListItemDetailBtnLiving.setVisibility(View.GONE);
                                }
                            }
                        } else if (i == 2) {
                            seeListItemDetailBtnDiscussing.setVisibility(View.VISIBLE);
                            if (liveSetDisplayOrders[i].equals("1")) {
                                seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.now_introduction));
                            } else if (liveSetDisplayOrders[i].equals("2")) {
                                seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.now_living));
                            } else if (liveSetDisplayOrders[i].equals("3")) {
                                if (discussClosed != 1) {
                                    seeListItemDetailBtnDiscussing.setText(getResources().getString(R.string.discuss_str));
                                } else {
                                    seeListItemDetailBtnDiscussing.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
            this.livingResponse = detail;


            // flag 0 means the live has main data. flag -1 with the live_no_submit title means it
            // has none.
            LivingResponseEvent lre = new LivingResponseEvent();
            if (detail.getMain() != null) {
                lre.flag = 0;
                lre.liveStatus = detail.getMain().getLiveStatus();
                lre.isRefresh = false;
                if (detail.getMain() != null) {
                    lre.liveStream = detail.getMain().getLiveStream();
                    lre.liveJoinCountShow = detail.getMain().liveJoinCountShow;
                    lre.liveDateStyle = detail.getMain().liveDateStyle;
                    lre.articleInfo = detail.getMain().articleInfo;
                    lre.liveStreamArray = detail.getMain().liveStreamArray;
                    // Cleared and refilled rather than replaced, so the adapters keep the same
                    // list instance. A null array leaves the list empty.
                    liveStreamArray.clear();
                    if (detail.getMain().liveStreamArray != null) {
                        liveStreamArray.addAll(detail.getMain().liveStreamArray);
                    }
                    // Only the adapter matching the current channel style is notified.
                    if (!isBottomChannel) {
                        if (channelAdapter != null)
                            channelAdapter.notifyDataSetChanged();
                    } else {
                        if (channelBottomAdapter != null)
                            channelBottomAdapter.notifyDataSetChanged();
                    }
                }
                lre.liveTitle = detail.getMain().getContent();
                lre.abstractX = detail.getMain().articleInfo.abstractX;

                // Once headerImgType is "2" it stays "2" on later calls, since it is only
                // overwritten while not "2".
                if (!"2".equals(headerImgType))
                    headerImgType = detail.getMain().topImgType;
                topImg169 = detail.getMain().topImg169;
                // Type "2" uses the 16:9 top image as header. Any other type uses the first
                // attachment picture.
                if (!"2".equals(headerImgType)) {
                        /*获取头图*/
                    if (detail.getMain().getAttachments() != null &&
                        detail.getMain().getAttachments().getPics() != null &&
                        detail.getMain().getAttachments().getPics().size() >= 1) {
                        String headerImgUrl = detail.getMain().getAttachments().getPics().get(0);
                        // A null first picture becomes an empty string. With no pictures at all,
                        // headerImgUrl is not assigned here.
                        if (headerImgUrl == null || headerImgUrl.equals("")) {
                            lre.headerImgUrl = "";
                        } else {
                            lre.headerImgUrl = headerImgUrl;
                        }
                    }
                    headerImageUrl = lre.headerImgUrl;
                } else{
                    lre.headerImgUrl = detail.getMain().topImg169;
                    headerImageUrl = topImg169;
                }
            } else {
                lre.liveTitle = getResources().getString(R.string.live_no_submit);
                lre.publish = 0;
                lre.isRefresh = false;
                lre.flag = -1;
            }

            // Pay info is loaded before the header is filled from lre.
            loadPayInfo();
            setHeaderInfo(lre);
        }
    }

    /**
     * Pages come straight from the fragments list, so the count follows whatever getLivingData
     * last put there.
     */
    private class LivingPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void initData() {
        // Both fades run for 500 ms. Only the fade-out has a listener, because hiding must wait
        // until it ends.
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(500);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(500);
        //设置透明度渐变动画监听器
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Arrow is unselected and the text is removed from layout only after the fade-out
                // finishes, so the animation stays visible.
                img_live_desc_show.setSelected(false);
                tvLiveDescription.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // fileId must be a decimal integer string, or Integer.valueOf throws NumberFormatException
        // and stops initData.
        final int articleId = Integer.valueOf(seeLiving.fileId);
        commitJifenUserBehavior(articleId);
        markReadStatus(articleId);

        EventReporter.getInstance().reportEvent(seeLiving.fileId + "", "0", "0", "0", null);

        // 埋点
        commitDataShowAnalysis(columnFullName, analysisPosition + "", seeLiving.fileId, false, newsTitle, 2);

        // The listener keeps btn_startAlert and the ids, so it can update the button itself on
        // click.
        clickHandler = new AlertClickListener(btn_startAlert, alertTitle,
            seeLiving.fileId, seeLiving.linkID, seeLiving.title);
        btn_startAlert.setOnClickListener(clickHandler);

        // 在视图渲染完成后执行
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Both ids must parse as integers. The reminder lookup decides both label and
                // colour.
                if (AlarmScheduler.hasReminder(context, Integer.valueOf(seeLiving.fileId), Integer.valueOf(seeLiving.linkID))) {
                    //如果已经预约
                    btn_startAlert.setText(getResources().getString(R.string.live_started_alert));
                    GradientDrawable gd1 = new GradientDrawable();
                    gd1.setColor(context.getResources().getColor(R.color.text_color_999));
                    // setCornerRadius takes pixels, so 36 is not scaled by screen density.
                    gd1.setCornerRadius(36);
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.newSelector(context, gd1,
                        getResources().getDrawable(R.drawable.shape_live_alert_gray),
                        getResources().getDrawable(R.drawable.shape_live_alert_gray),
                        getResources().getDrawable(R.drawable.shape_live_alert_gray)));
                } else {
                    //如果未预约
                    btn_startAlert.setText(getResources().getString(R.string.live_start_alert));
                    GradientDrawable gd1 = new GradientDrawable();
                    // A booked reminder is shown in grey (text_color_999), and an open one in the
                    // theme's dialogColor.
                    gd1.setColor(dialogColor);
                    gd1.setCornerRadius(36);
                    btn_startAlert.setBackgroundDrawable(BitmapUtils.newSelector(context, gd1,
                        getResources().getDrawable(R.drawable.shape_live_alert_gray),
                        getResources().getDrawable(R.drawable.shape_live_alert_gray),
                        getResources().getDrawable(R.drawable.shape_live_alert_gray)));
                }
            }
        });
    }

}
