package com.torberio.activity.newsdetail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.fragments.IntroductionFragment;
import com.torberio.activity.newsdetail.e.ArticleView;
import com.torberio.activity.pay.PayCommentBean;
import com.torberio.activity.pay.view.PayCallback;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播中 的详情页
 */
public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, PayCallback, ArticleView {

    @BindView(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    @BindView(R.id.zoom_context)
    TextView zoomContext;
    @BindView(R.id.see_list_item_detail_comment)
    TextView seeListItemDetailComment;
    @BindView(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    @BindView(R.id.see_list_item_detail_footer)
    LinearLayout seeListItemDetailFooter;
    @BindView(R.id.see_list_item_detail_header)
    RelativeLayout seeListItemDetailHeader;
    @BindView(R.id.see_list_item_detail_iv_user)
    ImageView seeListItemDetailIvUser;
    @BindView(R.id.see_list_item_detail_lay_user)
    LinearLayout seeListItemDetailLayUser;
    @BindView(R.id.see_list_item_Introduction_btn_living)
    TextView seeListItemIntroductionBtnLiving;//简介
    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;//讨论
    @BindView(R.id.live_state_text)
    TextView liveStateText;
    @BindView(R.id.btn_startAlert)
    TextView btn_startAlert;
    @BindView(R.id.ratio_framelayout)
    RatioFrameLayout ratio_framelayout;
    @BindView(R.id.img_refresh_bg)
    ImageView imgRefreshBg;
    @BindView(R.id.tv_live_top_app_name)
    TextView tvLiveTopAppName;
    @BindView(R.id.img_live_top_icon)
    ImageView ivLiveTopIcon;
    @BindView(R.id.tv_live_order)
    TextView tvLiveOrder;

    private ShareHelper payPresenter;

    private int closeTheStory;

    private int liveShowOrder;

    private GradientDrawable checkedDrawable, bottomGradientDrawable;
    public String columnFullName;
    private LivingPagerAdapter pagerAdapter;

    private boolean hasPlayedOnce = false;
    private int currentLineStatus;

    private String articleKey = "";
    private String sharePic;

    private String faceUrl = "";

    private int discussClosed;

    int pendingPlayPosition;

    private SeeLiving seeLiving;

    private View contentView;
    private Bitmap blurBitmap;

    IntroductionFragment introductionFragment;
    boolean firstLoad = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonParams.FlagTextPairD newsItemBean) {
        // The cleanup below runs only on API levels below Lollipop; on Lollipop and newer the
        // event is ignored and the drawing cache and blurred bitmap are left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        //此处清理缓存
        if (null != newsItemBean && null != contentView && null != blurBitmap) {
            contentView.destroyDrawingCache();
            contentView.setDrawingCacheEnabled(false);
            // blurBitmap is nulled only when it was not already recycled, so a bitmap recycled
            // elsewhere keeps its reference here.
            if (!blurBitmap.isRecycled()) {
                blurBitmap.recycle();
                blurBitmap = null;
            }
            // The toast shows only after the cache was cleared and only when the event carries
            // non-empty text.
            if (!StringUtils.isEmpty(newsItemBean.text)) {
                ToastUtils.show(newsItemBean.text);
            }
        }
    }


    private Drawable placeholderDrawable;//占位图片

    @Override
    protected void initViews() {
        setProgressVisible(View.VISIBLE);
        payPresenter = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        // seeLiving must be set before initViews runs, since linkID is read from it without a null
        // check.
        payPresenter.reportEvent(columnFullName, seeLiving.linkID + "", "0", "3");
        // Start time is kept in whole seconds, not milliseconds.
        startTime = System.currentTimeMillis() / 1000;

        /*
        *   根据屏幕宽度设置直播文字区域的宽度
        * */
        int width = DensityUtils.getScreenWidth(context);

        ViewGroup.LayoutParams layoutParams = zoomContext.getLayoutParams();
        // Example: on a 1080 px wide screen the zoom text gets 540 px.
        layoutParams.width = width / 2;
        zoomContext.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = liveStateText.getLayoutParams();
        // Screen width minus 200 dp; at density 3 on a 1080 px screen this leaves 1080 - 600 = 480
        // px.
        layoutParams1.width = width - DensityUtils.dip2px(context, 200);
        liveStateText.setLayoutParams(layoutParams1);

        /*  直播标题跟随皮肤色显示        **/

        /*  标题栏*/
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(ivLiveTopIcon);
        }
        tvLiveTopAppName.setTextColor(dialogColor);
        tvLiveTopAppName.setText("示例资讯");

        //顶部
        seeListItemIntroductionBtnLiving.setTextColor(dialogColor);
        seeListItemDetailBtnLiving.setTextColor(getResources().getColor(R.color.text_color_999));
        seeListItemDetailBtnDiscussing.setTextColor(getResources().getColor(R.color.text_color_999));
        tvLiveOrder.setTextColor(BitmapUtils.createColorStateList(getResources().getColor(R.color.text_color_999), dialogColor, dialogColor, dialogColor));
        // mutate() gives each drawable its own state, so setting a color here does not recolor
        // other users of the same resource.
        checkedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.line_solid_horizontal).mutate();
        bottomGradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.line_solid_horizontal).mutate();

        checkedDrawable.setColor(dialogColor);
        bottomGradientDrawable.setColor(readApp.isDarkMode ? getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        // Bounds are set explicitly so the drawables have a size when drawn outside a background
        // slot.
        checkedDrawable.setBounds(0, 0, checkedDrawable.getIntrinsicWidth(), checkedDrawable.getIntrinsicHeight());
        bottomGradientDrawable.setBounds(0, 0, bottomGradientDrawable.getIntrinsicWidth(), bottomGradientDrawable.getIntrinsicHeight());

        final GradientDrawable drawable_ripple_white = new GradientDrawable();
        drawable_ripple_white.setColor(dialogColor);
        drawable_ripple_white.setCornerRadius(36);
        btn_startAlert.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context, drawable_ripple_white, getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray), getResources().getDrawable(R.drawable.shape_live_alert_gray)));


        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
        seeListItemDetailHeader.setVisibility(View.GONE);
        // The listener flips hasPlayedOnce on each touch and returns false, so the touch still
        // reaches the child views.
        ratio_framelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 已标记时，仅在状态不是 0 或 1 时清除标记
                if (hasPlayedOnce) {

                    // While the line status is 0 or 1 the flag stays set; any other status clears
                    // it.
                    if (currentLineStatus == 0 || currentLineStatus == 1) {

                    } else {
                        hasPlayedOnce = false;
                    }

                } else {
                    hasPlayedOnce = true;
                }
                return false;
            }
        });


        // The cached placeholder file is used only when the theme names a placeholder image and
        // the file exists; otherwise holder_31 is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
            //展示背景占位图
            File file1 = new File(AppPaths.cachePath + "/bitmap_md31.png");
            if (file1.exists()) {
                placeholderDrawable = new BitmapDrawable(BitmapUtils.getBitmapFromFile(AppPaths.cachePath + "/bitmap_md31.png"));
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
            }

        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }
        loadLivingData();
    }


    @Override
    public void getArticalPayUserListView(PayCommentBean payCommentBean) {
        if (payCommentBean != null) {
            // The user strip is hidden for a null bean, an empty list or an unsuccessful result;
            // only the first entry's face is shown.
            if (payCommentBean.getList() == null || payCommentBean.getList().size() <= 0 || !payCommentBean.isSuccess()) {
                seeListItemDetailLayUser.setVisibility(View.GONE);
            } else {
                seeListItemDetailLayUser.setVisibility(View.VISIBLE);

                faceUrl = ((PayCommentBean.ListBean) payCommentBean.getList().get(0)).getFaceUrl();
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(faceUrl).centerCrop())
                        .placeholder(R.drawable.sub_normal_icon11)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(seeListItemDetailIvUser);
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(imgRefreshBg);
                }
            }
        } else {
            seeListItemDetailLayUser.setVisibility(View.GONE);
        }
    }


    @Override
    public void getArticle(HashMap articleByID) {
        if (articleByID.get("shareClosed") != null) {
            // Each field is overwritten only when its key is present, so missing keys keep the
            // previous value. Integer.valueOf throws on a non-numeric value.
            pendingPlayPosition = Integer.valueOf(articleByID.get("shareClosed").toString());
        }
        if (articleByID.get("liveShowOrder") != null) {
            liveShowOrder = Integer.valueOf(articleByID.get("liveShowOrder").toString());
        }
        if (articleByID.get("closeTheStory") != null) {
            closeTheStory = Integer.valueOf(articleByID.get("closeTheStory").toString());
        }
        if (articleByID.get("discussClosed") != null) {
            discussClosed = Integer.valueOf(articleByID.get("discussClosed").toString());
        }
        if (articleByID.get("sharePic") != null) {
            sharePic = articleByID.get("sharePic").toString();
        }
        // The "shareClosed" value is held in pendingPlayPosition; 1 hides the share button.
        if (pendingPlayPosition == 1) {
            seeListItemDetailShare.setVisibility(View.GONE);
        }

        // When all comments are closed, discussion is treated as closed regardless of the server
        // value.
        if (checkCloseAllComment()) {
            discussClosed = 1;//全关闭
        }
        seeListItemDetailComment.setVisibility(discussClosed == 1 ? View.INVISIBLE : View.VISIBLE);
        if (readApp.isDarkMode) {
            ((GradientDrawable) seeListItemDetailComment.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        // The whole footer goes only when both comment and share are closed.
        if (discussClosed == 1 && pendingPlayPosition == 1) {
            seeListItemDetailFooter.setVisibility(View.GONE);
        }
        // The adapter is built once; later calls only refresh the existing pages so fragments are
        // not recreated.
        if (pagerAdapter == null) {
            // Keeps up to two pages on each side of the current one alive instead of destroying
            // them.
            viewpagerDetailFragmentContent.setOffscreenPageLimit(2);
            viewpagerDetailFragmentContent.addOnPageChangeListener(this);
            pagerAdapter = new LivingPagerAdapter(getSupportFragmentManager());
            viewpagerDetailFragmentContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }

        /*简介*/
        if (introductionFragment != null) {
            // The introduction is refreshed only if its fragment already exists.
            introductionFragment.C0(articleKey);
        }
    }

    private class LivingPagerAdapter extends FragmentStatePagerAdapter {

        public LivingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page count and order come straight from the fragments list, so it must be filled
            // before the adapter is set.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
