/*
 * Shows one live item as a two-page ViewPager, a live picture page and a comment list, with two
 * tab buttons kept in step with the page by both click handling and the page-change callback. The
 * base class drives setup: initWithBundle reads the launch bundle into fields, initViews paints
 * the header and tabs in the theme color or in grey, and initData builds both fragments, attaches
 * the adapter and reports the view. The comment icon goes through login and phone-binding checks
 * before opening the comment sheet. The share icon may capture the screen into shareBitmap, which
 * distroyWxBitmap later releases, either on an EventBus event or before the next capture. The back
 * key, the back icon and the right-move gesture all leave the same way, through fromGetuiFinish
 * when isFromGeTui is set.
 */
package com.torberio.activity.newsdetail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.comment.ui.CommentListFragment;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.fragments.DetailLivingPicFragment;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the click listener for the five bound header views and the page listener registered
 * in initData, so tab clicks and page changes both arrive here.
 */
public class LivingPicListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.living_list_item_detail_rl)
    RelativeLayout seeListItemRlay;
    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;
    @BindView(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    @BindView(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @BindView(R.id.see_list_item_detail_comment)
    ImageView seeListItemDetailComment;
    @BindView(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;

    /**
     * Same object as the launch bundle given to initWithBundle; initFragments adds news keys to it
     * and hands it to the comment fragment as its arguments.
     */
    private Bundle argumentsBundle;
    /**
     * Read from the launch bundle; initFragments, initData and shareShow all dereference it, so it
     * must be present.
     */
    private SeeLiving seeLiving;
    /**
     * Kept after creation because shareShow reads its content and top image URL for the share
     * dialog.
     */
    private DetailLivingPicFragment livingFragment;
    private CommentListFragment commentFragment;

    private FragmentAdapter pagerAdapter;
    private boolean isMyComment = false;
    /**
     * False unless the launch bundle sets it; when true, every exit path calls fromGetuiFinish
     * instead of finish.
     */
    private boolean isFromGeTui = false;
    /**
     * Read from the launch bundle and passed unchanged to the share dialog; it is null when the
     * key is absent.
     */
    public String columnFullName;
    /**
     * Pager pages in index order, live first and comments second; FragmentAdapter serves this list
     * directly, so it must be filled before the adapter is set.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private ThemeData theme;

    /**
     * Screen capture made by shareShow; distroyWxBitmap recycles it and sets it back to null.
     */
    private Bitmap shareBitmap;

    /**
     * Decor root whose drawing cache backs shareBitmap; distroyWxBitmap turns that cache off
     * again.
     */
    private View rootView;

    public LivingPicListItemDetailActivity() {
        // The cast requires the application context to be a ThemeData, or construction fails with
        // ClassCastException; themeGray and themeColor are read from it on every restyle.
        theme = (ThemeData) ReaderApplication.applicationContext;
    }


    /**
     * Restyles both tabs for page currtentIndex. The selected tab gets the half-pill selected
     * drawable with colored text; the other gets a filled drawable in the theme color, or
     * one_key_grey when themeGray is 1, with white text. Indices other than 0 and 1 change
     * nothing.
     */
    private void updateTabStyle(TextView liveTab, TextView discussionTab, int currtentIndex) {
        switch (currtentIndex) {
            case 0:
                liveTab.setSelected(true);
                discussionTab.setSelected(false);
                if (theme.themeGray == 1) {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(context.getResources().getColor(R.color.one_key_grey));
                    // Radii are (x, y) pairs for top-left, top-right, bottom-right and
                    // bottom-left, so 0,0,30,30,30,30,0,0 rounds only the right corners by 30 px,
                    // matching the discussion tab on the right.
                    float[] radius = new float[8];
                    radius[0] = 0;
                    radius[1] = 0;
                    radius[2] = 30;
                    radius[3] = 30;
                    radius[4] = 30;
                    radius[5] = 30;
                    radius[6] = 0;
                    radius[7] = 0;
                    gd.setCornerRadii(radius);
                    gd.setStroke(1, context.getResources().getColor(R.color.white)); // 边框宽度和颜色
                    liveTab.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_left_half_selected));
                    liveTab.setTextColor(context.getResources().getColor(R.color.one_key_grey));

                    discussionTab.setBackgroundDrawable(gd);
                    discussionTab.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    GradientDrawable gd = new GradientDrawable();
                    // Color.parseColor throws IllegalArgumentException if themeColor is not a
                    // valid color string.
                    gd.setColor(Color.parseColor(theme.themeColor));
                    float[] radius = new float[8];
                    radius[0] = 0;
                    radius[1] = 0;
                    radius[2] = 30;
                    radius[3] = 30;
                    radius[4] = 30;
                    radius[5] = 30;
                    radius[6] = 0;
                    radius[7] = 0;
                    gd.setCornerRadii(radius);
                    gd.setStroke(1, context.getResources().getColor(R.color.white)); // 边框宽度和颜色
                    liveTab.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_left_half_selected));
                    liveTab.setTextColor(Color.parseColor(theme.themeColor));

                    discussionTab.setBackgroundDrawable(gd);
                    discussionTab.setTextColor(context.getResources().getColor(R.color.white));
                }
                break;
            case 1:
                liveTab.setSelected(false);
                discussionTab.setSelected(true);
                if (theme.themeGray == 1) {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(context.getResources().getColor(R.color.one_key_grey));
                    // Here 60,60,0,0,0,0,60,60 rounds only the top-left and bottom-left corners,
                    // for the live tab on the left.
                    float[] radius = new float[8];
                    radius[0] = 60;
                    radius[1] = 60;
                    radius[2] = 0;
                    radius[3] = 0;
                    radius[4] = 0;
                    radius[5] = 0;
                    radius[6] = 60;
                    radius[7] = 60;
                    gd.setCornerRadii(radius);
                    gd.setStroke(1, context.getResources().getColor(R.color.white)); // 边框宽度和颜色
                    liveTab.setBackgroundDrawable(gd);
                    liveTab.setTextColor(context.getResources().getColor(R.color.white));

                    discussionTab.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_right_half_selected));
                    discussionTab.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                } else {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(Color.parseColor(theme.themeColor));
                    float[] radius = new float[8];
                    radius[0] = 60;
                    radius[1] = 60;
                    radius[2] = 0;
                    radius[3] = 0;
                    radius[4] = 0;
                    radius[5] = 0;
                    radius[6] = 60;
                    radius[7] = 60;
                    gd.setCornerRadii(radius);
                    gd.setStroke(1, Color.parseColor(theme.themeColor)); // 边框宽度和颜色
                    liveTab.setBackgroundDrawable(gd);
                    liveTab.setTextColor(context.getResources().getColor(R.color.white));

                    discussionTab.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_right_half_selected));
                    discussionTab.setTextColor(Color.parseColor(theme.themeColor));
                }
                break;
        }
    }

    /**
     * Requires seeLiving to be non-null (set in initWithBundle). The add order fixes the pager
     * index: live first, comments second.
     */
    private void initFragments() {
        // The live page gets its own fresh bundle carrying only seeLiving and aid.
        livingFragment = new DetailLivingPicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putString("aid", seeLiving.fileId);
        argumentsBundle.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        argumentsBundle.putInt("sourceType", 1);
        argumentsBundle.putInt("articleType", 6);
        argumentsBundle.putString("topic", seeLiving.title);

        livingFragment.setArguments(bundle);
        fragments.add(livingFragment);


        // The comment page reuses the launch bundle, with news id, sourceType 1, articleType 6,
        // topic, showSubmitFrame true and canReply false.
        commentFragment = new CommentListFragment();
        argumentsBundle.putBoolean("showSubmitFrame", true);
        argumentsBundle.putBoolean("canReply", false);
        argumentsBundle.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        argumentsBundle.putInt("sourceType", 1);
        argumentsBundle.putInt("articleType", 6);
        argumentsBundle.putString("topic", seeLiving.title);
        commentFragment.setArguments(argumentsBundle);
        fragments.add(commentFragment);
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        argumentsBundle = bundle;
        // getSerializable returns null when the key is absent, and initFragments and initData then
        // fail on seeLiving, so callers must supply it. Missing booleans read as false.
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        isMyComment = bundle.getBoolean("isMyComment");
        isFromGeTui = bundle.getBoolean("isFromGeTui");
        columnFullName = bundle.getString("columnFullName");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent flagTextPair) {
        if (flagTextPair != null) {
            if (rootView != null && shareBitmap != null) {
                // The view's drawing cache and the bitmap taken from it are both released here.
                rootView.destroyDrawingCache();
                rootView.setDrawingCacheEnabled(false);
                if (!shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isEmpty(flagTextPair.text)) {
                    ToastUtils.show(flagTextPair.text);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // The window flags change only on devices where DeviceUtils.supportsTranslucentStatus
        // returns true.
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // The base views (toolbar, title) are already bound by BaseActivity.setContentView.
        commitCommentPresenterIml = new CommentActionPresenter(this, this);

        // themeGray 1 switches every themed color on this screen to one_key_grey; otherwise
        // themeColor is parsed.
        if (theme.themeGray == 1) {
            seeListItemRlay.setBackgroundColor(context.getResources().getColor(R.color.one_key_grey));
            //失去焦点
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(context.getResources().getColor(R.color.one_key_grey));
            float[] radius = new float[8];
            radius[0] = 60;
            radius[1] = 60;
            radius[2] = 0;
            radius[3] = 0;
            radius[4] = 0;
            radius[5] = 0;
            radius[6] = 60;
            radius[7] = 60;
            gd.setCornerRadii(radius);
            gd.setStroke(1, context.getResources().getColor(R.color.white)); // 边框宽度和颜色
            //获取焦点
            seeListItemDetailBtnLiving.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(context, gd, R.drawable.shape_left_half_selected, R.drawable.shape_left_half_selected, R.drawable.shape_left_half_selected));
            seeListItemDetailBtnLiving.setTextColor(BitmapUtils.createColorStateList(context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.one_key_grey), context.getResources().getColor(R.color.one_key_grey), context.getResources().getColor(R.color.one_key_grey)));

            //失去焦点
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setColor(context.getResources().getColor(R.color.one_key_grey));
            float[] radius2 = new float[8];
            radius2[0] = 0;
            radius2[1] = 0;
            radius2[2] = 30;
            radius2[3] = 30;
            radius2[4] = 30;
            radius2[5] = 30;
            radius2[6] = 0;
            radius2[7] = 0;
            gd2.setCornerRadii(radius2);
            gd2.setStroke(1, context.getResources().getColor(R.color.white)); // 边框宽度和颜色
            //获取焦点
            seeListItemDetailBtnDiscussing.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(context, gd2, R.drawable.shape_right_half_selected, R.drawable.shape_right_half_selected, R.drawable.shape_right_half_selected));
            // updateTabStyle runs last and reassigns both tab backgrounds and text colors, so its
            // page 0 style is what shows at start.
            updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
        } else {
            seeListItemRlay.setBackgroundColor(Color.parseColor(theme.themeColor));
            //失去焦点
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(theme.themeColor));
            float[] radius = new float[8];
            radius[0] = 60;
            radius[1] = 60;
            radius[2] = 0;
            radius[3] = 0;
            radius[4] = 0;
            radius[5] = 0;
            radius[6] = 60;
            radius[7] = 60;
            gd.setCornerRadii(radius);
            gd.setStroke(1, context.getResources().getColor(R.color.white)); // 边框宽度和颜色
            //获取焦点
            seeListItemDetailBtnLiving.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(context, gd, R.drawable.shape_left_half_selected, R.drawable.shape_left_half_selected, R.drawable.shape_left_half_selected));
            seeListItemDetailBtnLiving.setTextColor(BitmapUtils.createColorStateList(context.getResources().getColor(R.color.white), Color.parseColor(theme.themeColor), Color.parseColor(theme.themeColor), Color.parseColor(theme.themeColor)));

            //失去焦点
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setColor(Color.parseColor(theme.themeColor));
            float[] radius2 = new float[8];
            radius2[0] = 0;
            radius2[1] = 0;
            radius2[2] = 30;
            radius2[3] = 30;
            radius2[4] = 30;
            radius2[5] = 30;
            radius2[6] = 0;
            radius2[7] = 0;
            gd2.setCornerRadii(radius2);
            gd2.setStroke(1, context.getResources().getColor(R.color.white)); // 边框宽度和颜色
            //获取焦点
            seeListItemDetailBtnDiscussing.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(context, gd2, R.drawable.shape_right_half_selected, R.drawable.shape_right_half_selected, R.drawable.shape_right_half_selected));
            // Same final step as the grey branch: page 0 styling decides the starting look.
            updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
        }
    }

    @Override
    protected void initData() {
        // Marks the live tab selected to match the pager's starting page 0.
        seeListItemDetailBtnLiving.setSelected(true);

        // 初始化fragments
        initFragments();

        // With only two pages, a limit of 1 keeps both fragments alive while switching.
        viewpagerDetailFragmentContent.setOffscreenPageLimit(1);
        viewpagerDetailFragmentContent.addOnPageChangeListener(this);
        pagerAdapter = new FragmentAdapter(getSupportFragmentManager());
        viewpagerDetailFragmentContent.setAdapter(pagerAdapter);

        // fileId is a String here; Integer.valueOf throws NumberFormatException unless it is a
        // plain integer, so "123" parses but "123a" stops initData.
        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));
        //标记已读状态
        markReadStatus(Integer.valueOf(seeLiving.fileId));

        // 事件采集
        EventReporter.getInstance().reportEvent(seeLiving.fileId + "", "0", "0", "0", null);
    }

    @Override
    protected boolean isToolbarEnabled() {
        // Returns false so the base toolbar stays off; this layout provides its own back, comment
        // and share icons.
        return false;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.living_list_item_detail_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;

    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.LivingThemeDark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.LivingTheme;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "直播";
    }

    @OnClick({R.id.see_list_item_detail_back, R.id.see_list_item_detail_comment,
            R.id.see_list_item_detail_share, R.id.see_list_item_detail_btn_living,
            R.id.see_list_item_detail_btn_discussing})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.see_list_item_detail_back:
                // Launches flagged with isFromGeTui leave through fromGetuiFinish; all others just
                // finish.
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else
                    finish();
                break;
            case R.id.see_list_item_detail_btn_living:
                // Tabs restyle here directly, and onPageSelected restyles them again when the
                // page changes.
                updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
                // setCurrentItem fires onPageSelected only when the page actually changes, so the
                // style call above also covers tapping the tab already shown.
                viewpagerDetailFragmentContent.setCurrentItem(0);
                break;
            case R.id.see_list_item_detail_btn_discussing:
                updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 1);
                viewpagerDetailFragmentContent.setCurrentItem(1);
                break;
            case R.id.see_list_item_detail_comment:
                //未登录不能评论
                if (!readApp.isLogins && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginManager(LivingPicListItemDetailActivity.this, context, bundle);
                } else {
                    //读个人信息，需要手机号才允许评论
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                            && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        // Reached when a logged-in account with uType above 0 has no mobile and
                        // the user center setting requires phone binding; the fourth argument true
                        // picks the OneKeyLoginManager overload used for binding.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginManager(LivingPicListItemDetailActivity.this, context, bundle, true);
                    } else {
                        // The bottom sheet is shown only if mMyBottomSheetDialog is non-null after
                        // showCommentComit.
                        showCommentComit(false);
                        if (mMyBottomSheetDialog != null) {
                            mMyBottomSheetDialog.show();
                        }
                    }
                }
                break;
            case R.id.see_list_item_detail_share:
                shareShow();
                break;
        }
    }

    public void shareShow() {
        // For example, fileId "123" gives the base URL followed by /live_detail?newsid=123_zzqy.
        String shareUrl = ApiUrlProvider.getInstance().getUrl() + "/live_detail?newsid=" + seeLiving.fileId + "_zzqy";
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            // Releases any earlier capture first; the empty text means no toast is shown.
            distroyWxBitmap(new CommonParams.ShareBitmapRecycleEvent(false, ""));
            //获取当前屏幕的大小
            int width = getWindow().getDecorView().getRootView().getWidth();
            // Uses the decor root's current size; Bitmap.createBitmap throws
            // IllegalArgumentException if either side is zero, as happens before layout.
            int height = getWindow().getDecorView().getRootView().getHeight();
            //生成相同大小的图片
            shareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //找到当前页面的根布局
            rootView = getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            // shareBitmap now refers to the view's drawing cache, which distroyWxBitmap frees
            // later.
            shareBitmap = rootView.getDrawingCache();
        }

        // The dialog is built once and reused, so its title, content, image and URL stay those of
        // the first share; later calls only show it again.
        if (shareAlertDialog == null) {
            // Uses -1 when parentColumn is null and empty strings for a missing fragment content
            // or top image; livingFragment must already exist, so initData has to have run.
            shareAlertDialog = new NewShareAlertDialogRecyclerview(context,
                    seeLiving.title, parentColumn != null ? parentColumn.columnId : -1, columnFullName,
                    StringUtils.isEmpty(livingFragment.getContent2()) ? "" : livingFragment.getContent2(), "0", "10", StringUtils.isEmpty(livingFragment.getTopImageUrl()) ? "" : livingFragment.getTopImageUrl(), shareUrl, seeLiving.fileId + "", seeLiving.linkID + "",
                    null, null
            );
            shareAlertDialog.setupDialog(this, false, 2);
            shareAlertDialog.setReportTargetType("6");
            shareAlertDialog.removePosterRoute();
            shareAlertDialog.showShareDialog();
        } else {
            shareAlertDialog.showShareDialog();
        }
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        // Same exit rule as the back icon.
        if (isFromGeTui) {
            fromGetuiFinish();
        } else
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and only for isFromGeTui launches; returning true
        // consumes it, so the default back handling does not also run.
        if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 are ignored. Both the selected flags and the tab
        // backgrounds change here.
        if (position == 0) {
            seeListItemDetailBtnLiving.setSelected(true);
            seeListItemDetailBtnDiscussing.setSelected(false);
        } else if (position == 1) {
            seeListItemDetailBtnLiving.setSelected(false);
            seeListItemDetailBtnDiscussing.setSelected(true);
        }
        updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the prebuilt fragments list by index.
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem returns the same instances each time rather than new ones; getCount keeps
            // positions inside the list.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
