/*
 * Shows the account and security screen. initViews turns a spacer view into a header strip as tall
 * as the status bar, colours the header from configuration or the theme, and hides the
 * change-password row when the login is third-party or no mobile number is known. Tapping the back
 * arrow finishes the screen. Tapping the password row opens NewRegisterActivity2 with mode 3 and
 * the account's mobile number.
 */
package com.torberio.activity.memberCenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;

//账号安全
public class UserSafetyActivity extends BaseActivity {
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.btn_password_layout)
    RelativeLayout btn_password_layout;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_user_safety_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.activity_user_safety_older_layout;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "账号与安全";
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarTransparent(this);
        // The status bar is made transparent just above, so view1 is sized to the status bar
        // height to fill the space behind it.
        ViewGroup.LayoutParams lp = view1.getLayoutParams();
        lp.height = readApp.staBarHeight;
        view1.setLayoutParams(lp);
        // When the configured toolbar colour counts as the theme colour, both strips use
        // dialogColor. Otherwise the configured string is parsed with Color.parseColor, which
        // throws IllegalArgumentException for text it cannot read.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
        }else{
            view1.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));

            // With themeGray 1, only the spacer is switched back to dialogColor; the header layout
            // keeps the configured colour.
            if (themeData.themeGray == 1) {
                view1.setBackgroundColor(dialogColor);
            }
        }
        // Missing account info is treated like a missing number, which also hides the row.
        String initialMobile = getAccountInfo() != null ? getAccountInfo().getMobile() : null;
        if(readApp.isLoginOthers||StringUtils.isEmpty(initialMobile)){//第三方登陆、本机号不存在
            btn_password_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @OnClick({R.id.left_back,R.id.btn_password_layout})
    public void onClick(View view) {
        // Taps that ClickGuard reports as too fast are ignored for both buttons.
        if (ClickGuard.isFastClick()) return;
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.btn_password_layout:
                //更改密码
                Intent intentLogin = new Intent();
                Bundle bundle = new Bundle();
                // The phone is added only when account info exists, so the target screen may
                // receive mode 3 without forgetPhone.
                bundle.putInt("isForgetOrRegist", 3);
                if (getAccountInfo() != null) {
                    bundle.putString("forgetPhone", getAccountInfo().getMobile());
                }
                intentLogin.putExtras(bundle);
                intentLogin.setClass(context, NewRegisterActivity2.class);
                startActivity(intentLogin);
                break;
        }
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
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
