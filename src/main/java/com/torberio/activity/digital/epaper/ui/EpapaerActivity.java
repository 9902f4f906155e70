/*
 * Hosts the e-paper screen, choosing between two fragment variants and two status-bar styles
 * according to the application's config value epaper_style. Both initViews and initData read that
 * same setting, so the window styling and the fragment placed in fl_epager_content always follow
 * the same branch, with style 1 taking the full-screen, light-status-bar route. The fragment gets
 * its arguments from the launching intent's extras. setStatusBarColorDefault resolves the bar
 * colour from the config bean and the theme's gray mode. onPause reports a page view each time the
 * screen is left.
 */
package com.torberio.activity.digital.epaper.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.BaseFragmentActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;

import java.io.Serializable;

/**
 * 报纸Activity
 *
 */

public class EpapaerActivity extends BaseFragmentActivity {

    @Override
    protected boolean isExitAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        // Style 1 draws content behind the status bar with dark status icons. Every other value
        // keeps a solid, coloured status bar set through setStatusBarColorDefault.
        if(ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style == 1){
        	getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }else{
        	if (DeviceUtils.supportsStatusBarColor()) {
                Window window = this.getWindow();
                // Adding and then clearing the translucent flag leaves it cleared. Only
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS stays set, which setStatusBarColor needs
                // before it takes effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            setStatusBarColorDefault();
        }
    }


    @Override
    protected void initData() {
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();

        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        if(ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style == 1){
        	Fragment fragment = new EpaperFragment2();
            // The same extras bundle is reused as the fragment's arguments. Missing string keys
            // get defaults, so leftOrTab becomes "0" and ColumnLvPosition becomes "3".
            Bundle bundle = getIntent().getExtras();
            bundle.putString("leftOrTab", bundle.getString("leftOrTab", "0"));
            bundle.putString("ColumnLvPosition", bundle.getString("ColumnLvPosition", "3"));
            // Both flags are unboxed from the extras, so the launching intent is expected to carry
            // isHomeLeft and isBackVisible as booleans.
            bundle.putBoolean("isHomeLeft", (Boolean) bundle.get("isHomeLeft"));
            bundle.putBoolean("isBackVisible", (Boolean) bundle.get("isBackVisible"));

            Serializable paper;
            paper = bundle.getSerializable("showPaper");
            if (paper != null) {
                bundle.putSerializable("showPaper", paper);
            }

            fragment.setArguments(bundle);
            beginTransaction.replace(R.id.fl_epager_content, fragment);
            // Unlike commit, this does not throw if the activity state has already been saved. The
            // transaction may then be lost on restore.
            beginTransaction.commitAllowingStateLoss();
        }else{
        	Fragment fragment = new EpaperFragment();
            Bundle bundle = getIntent().getExtras();
            bundle.putString("leftOrTab", bundle.getString("leftOrTab", "0"));
            bundle.putBoolean("isHomeLeft", (Boolean) bundle.get("isHomeLeft"));
            bundle.putBoolean("isBackVisible", (Boolean) bundle.get("isBackVisible"));

            fragment.setArguments(bundle);
            beginTransaction.replace(R.id.fl_epager_content, fragment);
            beginTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_epaper;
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
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

   

    @Override
    public void onDestroy() {
        super.onDestroy();
      
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开报纸页面时上报统计
        StatisticsManager.getInstance().reportPageView("0", "", "\u62a5\u7eb8", "\u62a5\u7eb8", "", 1.0F);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The theme must be applied before the layout is inflated, so it has to come ahead of
        // super.setContentView.
        setTheme(R.style.EdgeEffectTheme);
        super.setContentView(layoutResID);
    }

    @Override
    protected void setStatusBarColorDefault() {
        int statusColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_status_color);
        int themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        
        // A status bar in the theme colour is swapped for dialogColor. For example, if both the
        // toolbar status colour and the theme colour parse to the same red, the bar uses
        // dialogColor instead.
        if (statusColor==themeColor) {
			statusColor = dialogColor;
		}
        
        // A white bar switches to dark icons so they stay visible, but only where the device
        // supports light status bars.
        if (statusColor==getResources().getColor(R.color.white)&&DeviceUtils.supportsLightStatusBar()) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
        
        // Gray mode overrides the earlier choice. setSystemUiVisibility replaces all flags, so
        // LAYOUT_STABLE drops any LIGHT_STATUS_BAR set just above. The colour also becomes
        // dialogColor.
        if (themeData.themeGray==1) {
        	if (DeviceUtils.supportsLayoutStable()) {
        		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        	}
        	statusColor = dialogColor;
		}
        if (DeviceUtils.supportsStatusBarColor()) {
            getWindow().setStatusBarColor(statusColor);
        }
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

}
