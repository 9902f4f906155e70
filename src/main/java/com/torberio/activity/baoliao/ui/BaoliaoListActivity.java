/*
 * Hosts a BaoliaoListFragment and gives it the "thisAttID" value from the launch extras as its
 * only argument. Back always finishes the activity. onDestroy can upload a page-view record that
 * uses that id and the start time taken in initViews. The private title is never assigned here, so
 * the toolbar title is always "".
 */
package com.torberio.activity.baoliao.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

public class BaoliaoListActivity extends BaseActivity {
    private boolean loaded = false;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;

    BaoliaoListFragment listFragment;
    ClientInfoUploader statsPresenter;
    int attachmentId;
    long  viewStartTime;

    private String title = "";

    @Override
    protected String getTitleText() {
        return this.title;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            // A missing key gives 0, and with null extras attachmentId keeps its default of 0.
            attachmentId = extras.getInt("thisAttID",0);
        }
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() { return R.style.MyAppThemeDark; }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.baoliao_activity;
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initViews() {
        // This is a start time in whole seconds, which onDestroy pairs with an end time.
        viewStartTime = System.currentTimeMillis()/1000;

        setSwipeBackEnable(false);

        if (DeviceUtils.isStatusBarColorSupported()){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setStatusBarColorDefault();

        imgLeftNavagationBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        listFragment = new BaoliaoListFragment();

        // A fresh bundle is built here, so only thisAttID reaches the fragment, not the rest of
        // the launch extras.
        Bundle extras = new Bundle();
        extras.putInt("thisAttID",attachmentId);

        listFragment.setArguments(extras);

        transaction.replace(R.id.fl_baoliao_container, listFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    /**
     * Finishes right away, with no check of the list's state and no dialog.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @OnClick({R.id.img_left_navagation_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only runs when the isOpenForce setting is on. For example, with attachmentId 42, a start
        // of 1000 and an end of 1060, the payload is
        // {"news_id":"42","news_view_start":"1000","news_view_duration_end":"1060"}.
        if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
            if(statsPresenter==null) statsPresenter=new ClientInfoUploader();
            long viewEndTime = System.currentTimeMillis()/1000;
            statsPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + attachmentId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\"}");
        }
    }
}
