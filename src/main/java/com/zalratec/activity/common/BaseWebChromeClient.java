package com.zalratec.activity.common;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页里的文件选择（&lt;input type="file"&gt;）交给宿主页面处理。
 */
public class BaseWebChromeClient extends WebChromeClient {

    /**
     * 宿主页面：打开文件选择器，选好后把结果交回网页。
     */
    public interface WebViewCallback {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                WebChromeClient.FileChooserParams fileChooserParams);
    }

    private final WebViewCallback callback;

    public BaseWebChromeClient(WebViewCallback callback) {
        this.callback = callback;
    }

    /**
     * 旧版内核的文件选择回调（不带 capture 参数）。
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (callback != null) {
            callback.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (callback != null) {
            return callback.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
