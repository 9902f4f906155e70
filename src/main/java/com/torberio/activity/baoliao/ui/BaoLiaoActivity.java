/*
 * Hosts a HomeBaoliaoFragment and passes it the launch extras plus an "isActivity" flag. It asks
 * about the fragment's draft when the user leaves. parseExtras stores replyData, the title and the
 * bundle, and initViews then reuses that bundle as the fragment's arguments. Back goes through
 * onBackPressed. It finishes at once when the fragment's content is empty, shows a toast while a
 * submit is in progress, and otherwise calls cancelAction. onDestroy can upload a page-view record
 * built from the start time taken in initViews.
 */
package com.torberio.activity.baoliao.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.baoliao.bean.MySourceReplyListResponse;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.home.ui.HomeBaoliaoFragment;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

public class BaoLiaoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;

    private String title = "";

    HomeBaoliaoFragment homeFragment;
    ClientInfoUploader statsPresenter;
    long viewStartTime;

    /**
     * When this is non-null, cancelAction finishes without offering to save a draft.
     */
    private MySourceReplyListResponse replyData; // 透传对象

    @Override
    protected String getTitleText() {
        return this.title;
    }
    
    private Bundle extras;

    @Override
    protected void parseExtras(Bundle extras) {
        // The title starts from the configured default and is replaced by the "title" extra when
        // one is present. With no extras the title stays "".
        if (extras != null) {
            this.replyData = (MySourceReplyListResponse) extras.getSerializable("data");
            title = ReaderApplication.getInstace().configBean.DetailsSetting.baoliao_activity_title;
            if (extras.containsKey("title")) title = extras.getString("title");
            this.extras = extras;
        }
    }

    AlertDialog alertDialog;

    @Override
    protected int getLightThemeRes() { return R.style.MyAppTheme; }

    @Override
    protected int getDarkThemeRes() { return R.style.MyAppThemeDark; }

    @Override
    protected boolean isToolbarEnabled() { return true; }

    @Override
    protected int getContentLayoutId() { return R.layout.baoliao_activity; }

    @Override
    protected int getLegacyLayoutId() { return 0; }

    @Override
    public boolean canBackFinish() { return false; }

    /**
     * Finishes directly when replyData was passed in. Otherwise it shows a dialog whose save
     * button calls saveDraft and whose cancel button calls clearDraft, and both then close the
     * dialog and finish. homeFragment must already be set by initViews.
     */
    @Override
    public void cancelAction() {
        if (this.replyData != null) {
            finish();
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.video_edit_dialog, null);
            TextView content = view.findViewById(R.id.edit_content);
            content.setTextColor(dialogColor);
            TextView save = view.findViewById(R.id.edit_save);
            save.setTextColor(dialogColor);
            TextView cancle = view.findViewById(R.id.edit_cancle);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    homeFragment.saveDraft();
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    finish();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    homeFragment.clearDraft();
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    finish();
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(view);
            alertDialog = builder.create();
            alertDialog.show();
            // The 300dp width is applied after show(), so it goes to the window the dialog has
            // already created.
            alertDialog.getWindow().setLayout(DensityUtils.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected boolean shouldHideNavigationBar() { return false; }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) { return super.dispatchTouchEvent(ev); }

    @Override
    protected void initViews() {
        // This is a start time in whole seconds, which onDestroy pairs with an end time in the
        // same unit.
        viewStartTime = System.currentTimeMillis() / 1000;
        setSwipeBackEnable(false);

        if (DeviceUtils.isStatusBarColorSupported()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setStatusBarColorDefault();

        // The back arrow is tinted with iconColor so it matches the current theme.
        imgLeftNavagationBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        homeFragment = new HomeBaoliaoFragment();

        // extras is the bundle kept by parseExtras, or an empty one when the activity has no extras.
        // The "isActivity" flag goes into the same bundle that becomes the fragment's arguments.
        if (extras == null) extras = new Bundle();
        extras.putBoolean("isActivity", true);

        // The fragment receives the same bundle object that parseExtras stored, including "data"
        // and "title" when they were passed.
        homeFragment.setArguments(extras);

        transaction.replace(R.id.fl_baoliao_container, homeFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {}

    @Override
    public void leftMoveEvent() {}

    @Override
    public void rightMoveEvent() {}

    /**
     * There are three outcomes. If the fragment is missing or empty, the activity finishes. If a
     * submit is in progress, a toast is shown and the activity stays open. Otherwise cancelAction
     * decides between finishing and showing the draft dialog.
     */
    @Override
    public void onBackPressed() {
        if (this.homeFragment == null || this.homeFragment.isContentEmpty()) {
            finish();
        } else {
            // 判读提交状态，提交中，则显示提交中的提示语，并不保存；不是提交中，马上弹框
            if (this.homeFragment.isSubmitting()) {
                ToastUtils.show(getResources().getString(R.string.baoliao_upload_alert));
            } else {
                cancelAction();
            }
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {}

    @Override
    public void onNetDisConnect() {}

    @OnClick({R.id.img_left_navagation_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                // The toolbar back image follows the same rules as the system back key.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only runs when the isOpenForce setting is on. The statsPresenter is created on first
        // use. With a start of 1000 and an end of 1060, for example, the payload is
        // {"news_id":"0","news_view_start":"1000","news_view_duration_end":"1060"}.
        if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
            if(statsPresenter==null) statsPresenter=new ClientInfoUploader();
            long viewEndTime = System.currentTimeMillis()/1000;
            statsPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + 0 + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\"}");
        }
    }
}
