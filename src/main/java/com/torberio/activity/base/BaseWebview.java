/*
 * Turns a long press on an image into a callback carrying the image's address. The callback fires
 * only when a listener is set, the press hit an image, and the config switch is on. Otherwise the
 * handler returns false and WebView's default long-press handling proceeds.
 */
package com.torberio.activity.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.torberio.activity.ReaderApplication;

/**
 * 详情页使用的系统 WebView。
 * 长按页面中的图片时（配置 DetailsSetting.isOpenPageScanQrCode 打开），把图片地址交给
 * QrCodeScanListener，由页面去服务端识别图中的二维码（checkQRCodeDy 的 image 与 image_type）。
 * 页面自己设置了 OnLongClickListener 时，以页面的为准。
 */
public class BaseWebview extends WebView {

    public interface QrCodeScanListener {
        /**
         * image 长按的图片地址，imageType 图片类型（"1" 为图片地址）
         */
        void onQrCodeScanned(String image, String imageType);
    }

    private QrCodeScanListener qrCodeScanListener;

    public BaseWebview(Context context) {
        this(context, null);
    }

    public BaseWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (result == null || qrCodeScanListener == null) {
                    return false;
                }
                int type = result.getType();
                // SRC_IMAGE_ANCHOR_TYPE covers an image inside a link. For both types, getExtra
                // holds the image URL.
                if (type != HitTestResult.IMAGE_TYPE && type != HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    return false;
                }
                if (!ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode) {
                    return false;
                }
                qrCodeScanListener.onQrCodeScanned(result.getExtra(), "1");
                return true;
            }
        });
    }

    public void setReturnScanQrCodeData(QrCodeScanListener listener) {
        this.qrCodeScanListener = listener;
    }

    /**
     * 页面销毁前调用：不再回调页面，停止加载。
     */
    public void release() {
        // Does not destroy the WebView. It only drops the callback, removes the long-press handler
        // and stops loading.
        qrCodeScanListener = null;
        setOnLongClickListener(null);
        stopLoading();
    }
}
