/*
 * Hosts the user-center screen: a themed toolbar above a container that holds one of two
 * user-center fragments. initViews colours the status bar and toolbar with dialogColor. It then
 * picks UserCenterFragment when the open_jrnsh_config switch in the application config is on, and
 * UserCenterFragment2 otherwise. Each fragment gets fromLeftInto set to true and its own
 * white-tinted back button. Both back buttons lead to onBackPressed. The bound view fields are
 * filled by UserCenterActivity_ViewBinding.
 */
package com.torberio.activity.userCenter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.home.ui.UserCenterFragment;
import com.torberio.activity.home.ui.UserCenterFragment2;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;

public class UserCenterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.img_left_navagation_back2)
    ImageView img_left_navagation_back2;
    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.view_toolbar_bottom_line)
    View view_toolbar_bottom_line;
    private boolean loaded = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.usercenter_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        // Swipe-to-go-back is turned off for this screen.
        setSwipeBackEnable(false);
        themeData = (ThemeData) getApplication();
        if (themeData.themeGray == 1) {
            // setSystemUiVisibility replaces every UI visibility flag with the one given, so in
            // gray mode any flags set earlier are dropped.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (DeviceUtils.canSetStatusBarColor()) {
            Window window = getWindow();
            // Adding and then clearing the translucent flag leaves it off, so only the
            // bar-background flag stays set.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 去掉半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(dialogColor);
        }

        // Outside gray mode, the back layout and its image lose their own backgrounds, so the
        // toolbar colour shows through.
        if (themeData.themeGray != 1) {
            toorbar_back_lay.setBackgroundColor(Color.TRANSPARENT);
            imgLeftNavagationBack.setBackgroundColor(Color.TRANSPARENT);
        }
        toolbar.setBackgroundColor(dialogColor);
        view_toolbar_bottom_line.setBackgroundColor(dialogColor);
        tv_home_title.setTextColor(Color.WHITE);
        tv_home_title.setText("");
        // The bottom line is coloured and then hidden, so it does not show while this code stays
        // as is.
        view_toolbar_bottom_line.setVisibility(View.GONE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the fragment manager already holds a fragment in the
        // container. Adding another would stack a second one, so a new fragment is built but only
        // added when nothing was restored.
        boolean restored = getSupportFragmentManager().findFragmentById(R.id.fl_baoliao_container) != null;
        Fragment fragment;
        // This config chain must be loaded before the screen opens. The switch decides both which
        // fragment is used and which back button shows.
        if (ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            fragment = new UserCenterFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromLeftInto", true);
            fragment.setArguments(bundle);
            if (!restored) transaction.add(R.id.fl_baoliao_container, fragment);
            Drawable d3 = BitmapUtils.tintDrawable(this.getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(Color.WHITE));
            imgLeftNavagationBack.setImageDrawable(d3);
        } else {
            fragment = new UserCenterFragment2();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromLeftInto", true);
            fragment.setArguments(bundle);
            if (!restored) transaction.add(R.id.fl_baoliao_container, fragment);
            // This branch hides the whole first back layout and shows the second back button in
            // its place.
            toorbar_back_lay.setVisibility(View.GONE);
            img_left_navagation_back2.setVisibility(View.VISIBLE);
            Drawable d3 = BitmapUtils.tintDrawable(this.getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(Color.WHITE));
            img_left_navagation_back2.setImageDrawable(d3);
        }
        // When the fragment was restored the transaction is empty, but committing it has no
        // effect.
        transaction.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    /**
     * Both back buttons do the same thing; the switch only routes the two bound IDs.
     */
    @OnClick({R.id.img_left_navagation_back, R.id.img_left_navagation_back2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
            case R.id.img_left_navagation_back2:
                onBackPressed();
                break;
        }
    }
    /**
     * Network changes are ignored on this screen, both on connect and on disconnect.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {
    }
}
