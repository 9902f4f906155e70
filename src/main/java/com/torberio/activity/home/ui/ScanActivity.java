/*
 * Runs a scan screen that switches between a QR-code fragment in the scan_qrcode container and an
 * AR fragment in the scan_ar container. The scanMode field holds which one is active. onClick
 * changes it, swaps the fragments and recolors the tabs, and onBackPressed reads it to decide who
 * handles Back. Switching to AR needs privacy consent first; the consent listener is registered in
 * initViews. The gallery button asks for storage permission and opens a single-image picker.
 * onActivityResult then posts the chosen path as a sticky EventBus event. initViews must run
 * before any tab click, since the AR switch removes the qrCodeFragment it creates.
 */
package com.torberio.activity.home.ui;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ar.bean.DuMixARConfig;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.torberio.activity.R;
import com.torberio.activity.ar.ArScanFragment;
import com.torberio.activity.ar.ScanHelpActivity;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.ActivityHolder;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.PictureEngineUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ScanActivity extends BaseActivity {

    private int scanRequestCode = 9973;
    private ActivityHolder scanHelper;
    private QrCodeFragment qrCodeFragment;
    private ArScanFragment arFragment;
    // 1: QR code scanning, 2: AR scanning
    private int scanMode = 1;
    @BindView(R.id.view_toolbar_bottom_line)
    View viewToolbarBottomLine;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.scan_qrcode)
    FrameLayout scanQrCode;
    @BindView(R.id.scan_ar)
    FrameLayout scanAr;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.img_right_galley)
    TextView imgRightGalley;
    @BindView(R.id.ar_button)
    RelativeLayout arButton;
    @BindView(R.id.qrcode_button)
    RelativeLayout qrCodeButton;
    @BindView(R.id.ar_icon)
    ImageView arIcon;
    @BindView(R.id.ar_txt)
    TextView arTxt;
    @BindView(R.id.qrcode_icon)
    ImageView qrCodeIcon;
    @BindView(R.id.qrcode_txt)
    TextView qrCodeTxt;
    @BindView(R.id.scan_bottom)
    LinearLayout scanBottom;

    /**
     * Rebuilt from scratch on each picker result; only its first entry is forwarded in the event.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * The list last returned by the picker for request code 188, kept after onActivityResult
     * returns.
     */
    private ArrayList<LocalMedia> selectedMedia;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.arcode_title);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    /**
     * Recreates the AR fragment: it removes the current arFragment and puts a fresh
     * ArScanFragment, carrying this intent's extras, into scan_ar. commitAllowingStateLoss lets
     * this run even after the activity state was saved, but the change may then be lost if the
     * activity is restored.
     */
    public void ar() {
        if (scanAr != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(arFragment);
            arFragment = new ArScanFragment();
            arFragment.setArguments(getIntent().getExtras());
            fragmentTransaction.replace(R.id.scan_ar, arFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Full screen hides both the toolbar and the bottom bar so only the scan containers remain;
     * false shows both again.
     */
    public void arFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            mToolbar.setVisibility(View.GONE);
            scanBottom.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            scanBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts in QR mode: the chrome is painted with scan_color, the QR tab is highlighted with
     * dialogColor, the AR tab is white, the help icon is hidden and the gallery button is shown.
     * This is the same styling the qrcode_button branch of onClick applies.
     */
    @Override
    protected void initViews() {
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
        mToolbar.setBackgroundColor(getResources().getColor(R.color.scan_color));
        viewToolbarBottomLine.setBackgroundColor(getResources().getColor(R.color.scan_color));
        imgRightSubmit.setBackgroundColor(getResources().getColor(R.color.scan_color));
        imgRightGalley.setBackgroundColor(getResources().getColor(R.color.scan_color));
        imgLeftNavagationBack.setBackgroundColor(getResources().getColor(R.color.scan_color));
        scanQrCode.setVisibility(View.VISIBLE);
        scanAr.setVisibility(View.GONE);
        // Controlled by the remote config flag use_ar; when it is false, the bottom bar is hidden.
        if (readApp.configBean.OverallSetting.ArSDK.use_ar) {
            scanBottom.setVisibility(View.VISIBLE);
        } else {
            scanBottom.setVisibility(View.GONE);
        }
        scanHelper = new ActivityHolder(this);
        arIcon.setImageDrawable(
                BitmapUtils.tintDrawable(getResources()
                                .getDrawable(R.drawable.ar_icon_normal),
                        ColorStateList.valueOf(getResources().getColor(R.color.white))));
        qrCodeIcon.setImageDrawable(
                BitmapUtils.tintDrawable(getResources()
                                .getDrawable(R.drawable.qrcode_icon_normal),
                        ColorStateList.valueOf(dialogColor)));
        arTxt.setTextColor(getResources().getColor(R.color.white));
        qrCodeTxt.setTextColor(dialogColor);
        // INVISIBLE rather than GONE keeps the help icon's slot in the layout, so the toolbar does
        // not shift when AR mode shows it.
        imgRightSubmit.setVisibility(View.INVISIBLE);
        imgRightSubmit.setImageDrawable(
                BitmapUtils.tintDrawable(getResources()
                                .getDrawable(R.drawable.scan_help_icon),
                        ColorStateList.valueOf(iconColor)));
        imgRightGalley.setVisibility(View.VISIBLE);
        imgRightGalley.setTextColor(iconColor);

        // Runs after the privacy dialog is answered. Agreeing initialises the SDK and checks
        // phone-state permission, but it neither changes scanMode nor swaps fragments. The dialog
        // reference is cleared in both cases so a later AR tap can build a new one.
        setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
            @Override
            public void onPrivacyResult(boolean isAgree) {
                Logger.log("privacy", "listener :" + isAgree);
                if (isAgree) {
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                }
                materialPrivacyDialog=null;
            }
        });

        // The initial QR fragment must exist here because the AR switch in onClick removes
        // qrCodeFragment. A plain commit is used since this runs during view setup.
        if (scanQrCode != null) {
            scanMode = 1;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            qrCodeFragment = new QrCodeFragment();
            qrCodeFragment.setArguments(getIntent().getExtras());
            fragmentTransaction.replace(R.id.scan_qrcode, qrCodeFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Opens a gallery for exactly one image (min and max are both 1), with no camera entry and no
     * GIFs. The result arrives in onActivityResult under request code 188, and the two constants
     * must stay equal.
     */
    private void openImagePicker() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureEngineUtil.getImageEngine())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(1)
                .isPreviewImage(true)
                .isDisplayCamera(false)
                .isSelectZoomAnim(true)
                .setOutputCameraDir(DeviceUtils.getPickerOption(mContext))
                .setCompressEngine(new FileTypeUtil.FileNameFilter())
                .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                .isGif(false)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null Intent are checked. Any exception while reading the
        // selection is caught and printed, so a bad result leaves the screen running.
        if (requestCode == 188 && data != null) {
            try {
                selectedMedia = PictureSelector.obtainSelectorList(data);
                selectedPaths.clear();
                for (LocalMedia media : selectedMedia) {
                    String post;
                    // On scoped-storage devices the sandbox copy's path is used, otherwise the
                    // original path. For example, one picked image gives selectedPaths of size 1,
                    // and the event carries true plus that path.
                    if (DeviceUtils.usesScopedStorage()) {
                        post = media.getSandboxPath();
                    } else {
                        post = media.getPath();
                    }
                    selectedPaths.add(post);
                }

                if (selectedPaths.size() > 0) {
                    // Posted sticky so a subscriber that registers after this call still receives
                    // the last picked image.
                    EventBus.getDefault().postSticky(new CommonParams.QrImagePickedEvent(true, selectedPaths.get(0)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Always called, including for code 188, so the base class and fragments also see every
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // In AR mode the fragment decides: if it is intercepting Back it handles the press itself,
        // otherwise the activity closes normally. In QR mode, or when no AR fragment exists yet,
        // Back always behaves normally.
        if (arFragment != null && scanMode == 2) {
            if (!arFragment.isBackIntercepted) {
                super.onBackPressed();
            } else {
                arFragment.handleBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }


    /**
     * One handler for the four buttons; the listeners are attached by ScanActivity_ViewBinding,
     * which forwards each click here.
     */
    @OnClick({R.id.img_right_submit, R.id.img_right_galley, R.id.ar_button, R.id.qrcode_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_submit:
                startActivity(new Intent(this, ScanHelpActivity.class));
                break;
            case R.id.ar_button:
                // Tapping the AR tab while already in AR does nothing. Without recorded consent it
                // only shows the privacy dialog and leaves the mode unchanged.
                if (scanMode != 2) {
                    if (!readApp.isAgreePrivacy) {
                        showPrivacyDialog();
                    } else {
                        scanMode = 2;
                        // The DuMixARConfig credentials come from the remote config and are set
                        // before the AR fragment is created and added.
                        DuMixARConfig.setAppId(readApp.configBean.OverallSetting.ArSDK.dumixar_app_id);
                        DuMixARConfig.setAPIKey(readApp.configBean.OverallSetting.ArSDK.dumixar_api_key);
                        DuMixARConfig.setSecretKey(readApp.configBean.OverallSetting.ArSDK.dumixar_secret_key);

                        scanAr.setVisibility(View.VISIBLE);
                        scanQrCode.setVisibility(View.GONE);
                        // Mirrors the QR styling: the AR tab takes dialogColor, the QR tab turns
                        // white, the help icon appears and the gallery button is removed.
                        arIcon.setImageDrawable(
                                BitmapUtils.tintDrawable(getResources()
                                                .getDrawable(R.drawable.ar_icon_normal),
                                        ColorStateList.valueOf(dialogColor)));
                        qrCodeIcon.setImageDrawable(
                                BitmapUtils.tintDrawable(getResources()
                                                .getDrawable(R.drawable.qrcode_icon_normal),
                                        ColorStateList.valueOf(getResources().getColor(R.color.white))));

                        arTxt.setTextColor(dialogColor);
                        qrCodeTxt.setTextColor(getResources().getColor(R.color.white));

                        imgRightSubmit.setVisibility(View.VISIBLE);
                        imgRightGalley.setVisibility(View.GONE);

                        if (scanAr != null) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            // The QR fragment is removed and the new AR fragment fills scan_ar;
                            // both containers stay in the layout and only their visibility
                            // changes.
                            fragmentTransaction.remove(qrCodeFragment);
                            arFragment = new ArScanFragment();
                            arFragment.setArguments(getIntent().getExtras());
                            fragmentTransaction.replace(R.id.scan_ar, arFragment);
                            fragmentTransaction.commit();
                        }
                    }
                }
                break;
            case R.id.qrcode_button:
                // Returning to QR needs no privacy check. It restores the initViews styling,
                // removes arFragment and installs a fresh QrCodeFragment, so QR state is not kept
                // across switches.
                if (scanMode != 1) {
                    scanMode = 1;
                    scanAr.setVisibility(View.GONE);
                    scanQrCode.setVisibility(View.VISIBLE);
                    arIcon.setImageDrawable(
                            BitmapUtils.tintDrawable(getResources()
                                            .getDrawable(R.drawable.ar_icon_normal),
                                    ColorStateList.valueOf(getResources().getColor(R.color.white))));

                    qrCodeIcon.setImageDrawable(
                            BitmapUtils.tintDrawable(getResources()
                                            .getDrawable(R.drawable.qrcode_icon_normal),
                                    ColorStateList.valueOf(dialogColor)));
                    arTxt.setTextColor(getResources().getColor(R.color.white));
                    qrCodeTxt.setTextColor(dialogColor);
                    imgRightSubmit.setVisibility(View.INVISIBLE);
                    imgRightSubmit.setImageDrawable(
                            BitmapUtils.tintDrawable(getResources()
                                            .getDrawable(R.drawable.scan_help_icon),
                                    ColorStateList.valueOf(iconColor)));
                    imgRightGalley.setVisibility(View.VISIBLE);
                    if (scanQrCode != null) {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(arFragment);
                        qrCodeFragment = new QrCodeFragment();
                        qrCodeFragment.setArguments(getIntent().getExtras());
                        fragmentTransaction.replace(R.id.scan_qrcode, qrCodeFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
                break;

            case R.id.img_right_galley:
                // The picker opens only from onSuccess, after WRITE_EXTERNAL_STORAGE is granted
                // through the base class's dialog labelled with the storage string. The error and
                // start callbacks do nothing.
                String[] permon = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                String permmisionName = mContext.getResources().getString(R.string.storage);
                showPermissionDialog(permmisionName, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean granted) {
                        openImagePicker();
                    }

                    @Override
                    public void onError(Boolean granted) {

                    }

                    @Override
                    public void onStart() {

                    }
                }, permon);

                break;
        }
    }

    @Override
    protected void setStatusBarColorDefault() {
        if (DeviceUtils.supportsSystemUiFlags()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
        if (DeviceUtils.supportsStatusBarColor()) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.scan_color));
        }
    }

    /**
     * Network changes and the left/right move events below get no reaction on this screen.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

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
