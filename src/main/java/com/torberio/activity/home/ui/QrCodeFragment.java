/*
 * Runs a camera QR scanner and routes each decoded result. Results arrive two ways: from the scan
 * view's delegate callback, or from a sticky EventBus event carrying a picked image path that is
 * decoded off the main thread. Both end in handleScanResult on the UI thread. That method
 * vibrates, then does one of three things: opens links in HomeServiceWebViewActivity, adding uid,
 * device id and sign for pressbase hosts; offers plain text for copying in a Snackbar; or shows a
 * toast and resumes scanning when nothing was found. Camera and subscription follow the lifecycle:
 * they start in onResume and stop in onPause and onStop.
 */
package com.torberio.activity.home.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.google.android.material.snackbar.Snackbar;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.AppBaseFragment;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

public class QrCodeFragment extends AppBaseFragment implements QRCodeView.Delegate {
    private int previewWidth = 1280;
    private int previewHeight = 720;
    @BindView(R.id.zxingview)
    QRCodeView mQRCodeView;
    private boolean flashEnabled = false;
    private int requestCode = 1001;

    @Override
    protected void handleArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qr_code;
    }

    @Override
    protected void initViews() {
        if (DeviceUtils.isTranslucentStatusSupported()) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // The scan line and the frame corners share the base fragment's dialogColor.
        mQRCodeView.getScanBoxView().setScanLineColor(dialogColor);//设置扫描线颜色
        mQRCodeView.getScanBoxView().setCornerColor(dialogColor);//设置扫描框颜色
        // Routes scan successes and camera-open errors to this fragment.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onDestroy() {
        if (mQRCodeView != null) {
            mQRCodeView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
        if (mQRCodeView != null) {
            mQRCodeView.stopSpot();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onResume();
        if (mQRCodeView != null) {
            // Each resume starts the camera, shows the frame and starts spotting, in that order.
            // onPause stops spotting and onStop releases the camera.
            mQRCodeView.startCamera();
            mQRCodeView.showScanRect();
            mQRCodeView.startSpot();
        }
    }

    @Override
    public void onStop() {
        if (mQRCodeView != null) {
            mQRCodeView.stopCamera();
        }
        super.onStop();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.error(logTag, logTag + "打开相机出错");

    }

    /**
     * 同步解析二维码
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void syncDecodeQRCode(final CommonParams.QrImagePickedEvent flagTextPair) {
        // Decoding happens only when the event's flag is true and its text, the image path handed
        // to the decoder, is non-empty.
        if (flagTextPair.flag && !StringUtils.isEmpty(flagTextPair.text)) {
            try {
                mQRCodeView.showScanRect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs on an EventBus background thread (ThreadMode.ASYNC), so the result is
            // posted to the UI thread for handling.
            final String decoded = QRCodeDecoder.syncDecodeQRCode(flagTextPair.text);
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    handleScanResult(decoded);
                }
            });
        }
        // The sticky event is removed whether or not it was decoded, so the next register in
        // onResume does not deliver it again.
        EventBus.getDefault().removeStickyEvent(flagTextPair);
    }

    /**
     * 扫描结果的后续处理
     */
    private void handleScanResult(String result) {
        vibrate2();

        // An empty result restarts spotting at once. The link branch leaves spotting stopped
        // because a new screen opens, and the text branch restarts it when the Snackbar is
        // dismissed.
        if (StringUtils.isEmpty(result)) {
            ToastUtils.show(getResources().getString(R.string.arcode_no_find));
            if (mQRCodeView != null) {
                mQRCodeView.startSpot();
            }
        } else if (!StringUtils.isEmpty(result) && (StringUtils.isUrl(result) || result.contains("https://"))) {
            Logger.debug(logTag, logTag + "-startRrcodeResult-");
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putString("columnName", getResources().getString(R.string.arcode_title));
            // The result is normalized once to test the host. The final URL, with parameters
            // appended only for pressbase hosts, is normalized again.
            extras.putString("url", StringUtils.normalizeUrl(isPressbaseHost(StringUtils.normalizeUrl(result)) ? appendUserParams(result) : result));
            intent.putExtras(extras);
            intent.setClass(context, HomeServiceWebViewActivity.class);
            startActivity(intent);
        } else {
            final String copyText = result;
            // A duration of 0 is Snackbar.LENGTH_LONG. The action copies the raw result text.
            Snackbar.make(mQRCodeView, result, 0).setAction(getResources().getString(R.string.arcode_copy), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            StringUtils.copyToClipboard(context.getApplicationContext(), copyText);
                        }
                    })
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            super.onDismissed(transientBottomBar, event);
                            Logger.debug(logTag, logTag + "-SnackBar-onDismissed");
                            // Scanning resumes only after the Snackbar goes away, whether by
                            // timeout, swipe or its action.
                            if (mQRCodeView != null) {
                                mQRCodeView.startSpot();
                            }
                        }

                        @Override
                        public void onShown(Snackbar transientBottomBar) {
                            super.onShown(transientBottomBar);
                            Logger.debug(logTag, logTag + "-SnackBar-onShown");
                        }
                    }).show();
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // This is the live-camera path; it shares handleScanResult with the picked-image path.
        Logger.debug(logTag, logTag + "result:" + result);
        handleScanResult(result);
    }

    /**
     * Returns false for a null URL, or one with no host.
     */
    private boolean isPressbaseHost(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        // Matches pressbase.<letters> and any subdomain of it, ignoring case, against the whole
        // host. For example, news.pressbase.com passes, while notpressbase.com and
        // pressbase.com.example.org fail.
        return host != null && host.toLowerCase(Locale.ROOT).matches("([a-z0-9-]+\\.)*pressbase\\.[a-z]+");
    }

    /**
     * 添加uid、sign、deviceid
     */
    private String appendUserParams(String url) {
        // uid stays 0 when no account is loaded.
        int uid = 0;
        if (loadAccount() != null) {
            uid = loadAccount().getUid();
        }
        String sign;
        String deviceId;
        try {
            deviceId = ApiUrls.getDeviceId();
            sign = SignUtils.sign("YOUR_SIGN_KEY", deviceId);
            Logger.debug(logTag, logTag + "-xky_deviceid-" + deviceId);

            if (!url.contains("xky_deviceid") && !url.contains("xky_sign")) {
                url = url + (url.contains("?") ? "&" : "?") + "uid=" + uid + "&xky_deviceid=" + deviceId + "&"
                        + "xky_sign=" + sign;
            }

        } catch (Exception e) {
            // On any failure the URL is returned unchanged, because the append is the last step.
            Logger.debug(logTag, logTag + "-verifyQRCodeResult-" + e.getMessage());
        }
        return url;
    }

    /**
     * 震动一下
     */
    private void vibrate2() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // vibrate(long) takes milliseconds, so this is a 200 ms pulse.
        vibrator.vibrate(200);
    }

}
