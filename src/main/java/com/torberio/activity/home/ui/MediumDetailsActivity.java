/*
 * Hosts a detail page for a URL passed in the intent. initViews places a StreamFragment for
 * detailsUrl in the container when the config's SDK init flag is on and the user has agreed to the
 * privacy terms; otherwise it places a BlankFragment. The share button reads share data from the
 * StreamFragment at tap time and opens the share dialog.
 */
package com.torberio.activity.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dm.mdstream.bridge.model.ShareInfo;
import com.dm.mdstream.ui.StreamFragment;
import com.dm.mdstream.utils.StreamPageUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

public class MediumDetailsActivity extends BaseActivity {

    String detailsUrl;
    ShareInfo shareInfo;
    Fragment contentFragment;

    @Override
    protected void parseExtras(Bundle extras) {

        // extras is dereferenced here, so the activity expects a non-null extras bundle.
        extras.toString();
        // The URL is read from the activity's intent rather than from the extras bundle.
        Intent intent = getIntent();
        detailsUrl = intent.getStringExtra("detailsH5Url");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.medium_content;
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
        ImageView share = findViewById(R.id.dangmei_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a StreamFragment supplies share data, so with the blank fragment a tap does
                // nothing.
                if (contentFragment != null && contentFragment instanceof StreamFragment) {
                    shareInfo = ((StreamFragment) contentFragment).getShareInfo();

                    // The dialog takes the title, image URL and web URL from shareInfo; every
                    // other argument is fixed.
                    NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context, shareInfo.shareTitle, -1, "", "", "0", "-1",
                            shareInfo.shareImageUrl, shareInfo.shareWebUrl, "0", "0", null,null);
                    shareDialog.setupDialog(MediumDetailsActivity.this,false,4);
                    // The report target type is fixed to "0" and the poster route is removed
                    // before the dialog shows.
                    shareDialog.setReportTargetType("0");
                    shareDialog.removePosterRoute();
                    shareDialog.showShareDialog();

                }
            }
        });
        // Both conditions must hold for the stream fragment. The transaction is committed with
        // state loss allowed, so it does not throw if it runs after the activity's state was
        // saved.
        if (readApp.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && readApp.isAgreePrivacy) {
            contentFragment =  StreamPageUtils.createStreamDetailsFragment(detailsUrl);
        } else {
            contentFragment = new BlankFragment();
        }
        // add the fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.container,contentFragment).commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLightThemeRes() {
        return 0;
    }

    @Override
    protected int getDarkThemeRes() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
