/*
 * Screen that hosts a comment list fragment and a button which, after login checks, opens a
 * bottom-sheet comment input; it can also be shown as a window anchored to the bottom of the
 * screen. The extras Bundle is stored in initWithBundle and later read by setContentView,
 * initViews and initData, so it must be delivered before any of them runs. setContentView applies
 * status-bar and dark-mode styling and the optional dialog window; initViews attaches or reuses
 * the fragment and creates the comment presenter; initData can open the input straight away.
 */
package com.torberio.activity.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.util.LoginUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.DensityUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 评论页面，
 * isDialogStyle属性实现主题gravity=bottom
 */
public class CommentActivity extends CommentBaseActivity {

    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_btn_comment)
    TextView imgBtnComment;
    @BindView(R.id.v_comment_content)
    View vCommentContent;
    @BindView(R.id.top_close_img)
    ImageView top_close_img;
    @BindView(R.id.top_close_layout)
    RelativeLayout top_close_layout;

    private boolean isDialogStyle;
    /**
     * Both names point to the same Bundle, so the flag added in initViews is also visible through
     * bundleInput.
     */
    private Bundle bundleInput, bundleExtras;
    public CommentListFragment commentListFragment;

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.comment_activity;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
        bundleExtras = bundle;
        bundleInput = bundle;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected void initViews() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // created, given arguments and committed only when none is attached; this avoids stacking
        // duplicates.
        commentListFragment = (CommentListFragment) fm.findFragmentById(R.id.comment_fragment_container);
        if (commentListFragment == null) {
            commentListFragment = new CommentListFragment();
            // The activity's own extras become the fragment's arguments, with fromNormalPage set
            // to true.
            bundleExtras.putBoolean("fromNormalPage", true);
            commentListFragment.setArguments(bundleExtras);
            fm.beginTransaction()
                    .replace(R.id.comment_fragment_container, commentListFragment)
                    .commit();
        }
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
    }


    @Override
    public void showLoading() {
        // The spinner is tinted with dialogColor each time it is shown, so it follows the current
        // value of that field.
        contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String s) {
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String s) {

    }

    @Override
    protected void initData() {
        // When "isInput" is true the input opens at once, as if the button were pressed, but
        // without the click-throttle and login checks that onClick performs.
        boolean isClickCommentBtn = bundleInput.getBoolean("isInput", false);
        if (isClickCommentBtn) {
            showCommentComit(false);

            // The sheet is shown only if showCommentComit left a dialog instance; otherwise
            // nothing appears.
            if (mMyBottomSheetDialog != null)
                mMyBottomSheetDialog.show();
        }
    }

    @OnClick({R.id.img_btn_comment, R.id.img_back, R.id.top_close_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_comment://进入评论
                if (!LoginUtils.canHandleClick()) {
                    return;
                }
                // Users who are not logged in reach the input only when the config allows
                // anonymous comments; otherwise one-key login starts and the click ends.
                if (!readApp.isLogins && (!readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment)) {
                    new OneKeyLoginManager(this, context, null);
                    return;
                }
                // Accounts with uType above 0 that have no mobile number, while the config
                // requires phone binding, are sent to the phone-binding flow instead of the input.
                if(getAccountInfo()!=null && getAccountInfo().getuType()>0){
                    if (StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginManager(this, context, bundle, true);
                        return;
                    }
                }
                showCommentComit(false);

                if (mMyBottomSheetDialog != null)
                    mMyBottomSheetDialog.show();
                break;
            // Both the back arrow and the top close icon simply finish the activity.
            case R.id.img_back:
            case R.id.top_close_img:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The fragment reference is cleared, then the page exit is reported; the column ID and
        // name are sent as empty strings when parentColumn is null, and newsid is turned into a
        // string.
        commentListFragment = null;
        StatisticsManager.getInstance().reportPageExit("" + newsid, parentColumn != null ? "" + parentColumn.getColumnId() : "", parentColumn != null ? "" + parentColumn.getColumnName() : "", newsTitle, "", 1.0F);
    }

    @Override
    public void rightMoveEvent() {
        // A right swipe closes the screen; the left-swipe and network callbacks below do nothing.
        finish();
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }


    /**
     * The bound views are used right after super.setContentView, so they must already be bound
     * when it returns.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);
        if (this.readApp.isDarkMode) {
            if (DeviceUtils.canLayoutFullscreen())
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ((GradientDrawable) imgBtnComment.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        // The dialog style is opt-in: a missing "isDialogActivityStyle" extra leaves the
        // full-screen layout.
        isDialogStyle = bundleExtras.getBoolean("isDialogActivityStyle", false);
        if (isDialogStyle) {
            imgBack.setVisibility(View.GONE);
            vCommentContent.setVisibility(View.GONE);
            top_close_layout.setVisibility(View.VISIBLE);
            setTheme(R.style.dialogActivityStyle);

            // With this set, a touch outside the window finishes the activity.
            setFinishOnTouchOutside(true);
            //设置窗口属性
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = readApp.screenWidth;//屏幕尺寸

            // The window takes about 58% of the screen height, truncated to whole pixels: for
            // example 1920 / 1.72 = 1116.28, stored as 1116.
            params.height = (int) (readApp.screenHeight / 1.72);

            /**
             * 参数看Gravity.java
             */
            params.gravity = Gravity.BOTTOM;//设置dialog 在页面中不同位置展示
            Drawable drawable = context.getResources().getDrawable(R.drawable.round_black_bg);
            getWindow().setBackgroundDrawable(drawable);
            getWindow().setAttributes(params);

            // 设置带有图片的按钮
            Drawable editImg1 = getResources().getDrawable(R.drawable.edit_icon);
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            editImg1.setBounds(0, 0, editImg1.getIntrinsicWidth(), editImg1.getIntrinsicHeight());
            imgBtnComment.setCompoundDrawables(editImg1, null, null, null);
        }
        // Runs in both styles, so the spacer view always matches the status-bar height even when
        // it is hidden.
        DensityUtils.setViewHeight(vCommentContent, readApp.staBarHeight);
    }

}
