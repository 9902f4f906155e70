/*
 * Hands file-chooser requests from a web page to a host that implements WebViewCallback. The host
 * is looked up at each request: first the callback given to the constructor, then the fragment
 * itself, then the fragment's activity. Both legacy openFileChooser forms end in
 * openFileChooserCallBack. onShowFileChooser goes to openFileChooserCallBackAndroid5 and returns
 * its answer. It falls back to the superclass when no host is found.
 */
package com.zalratec.activity.common;

import android.net.Uri;

import androidx.fragment.app.Fragment;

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

    /**
     * Each constructor sets one of these two fields and leaves the other null.
     */
    private final WebViewCallback callback;
    private final Fragment fragment;

    public BaseWebChromeClient(WebViewCallback callback) {
        this.callback = callback;
        this.fragment = null;
    }

    /**
     * 网页在 Fragment 里时，文件选择交给它所在的页面（BaseActivity 实现了 WebViewCallback，
     * 选择结果也回到那个页面的 onActivityResult）。
     */
    public BaseWebChromeClient(Fragment fragment) {
        this.callback = null;
        this.fragment = fragment;
    }

    /**
     * The host is resolved on every call rather than at construction, so a fragment's activity is
     * found once the fragment is attached. A detached fragment that does not implement
     * WebViewCallback itself gives null.
     */
    private WebViewCallback getCallback() {
        if (callback != null) {
            return callback;
        }
        if (fragment instanceof WebViewCallback) {
            return (WebViewCallback) fragment;
        }
        if (fragment != null && fragment.getActivity() instanceof WebViewCallback) {
            return (WebViewCallback) fragment.getActivity();
        }
        return null;
    }

    /**
     * 旧版内核的文件选择回调（不带 capture 参数）。
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        WebViewCallback target = getCallback();
        // With no host, nothing is called on uploadMsg.
        if (target != null) {
            target.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The capture hint is dropped; only the accept type is passed on.
        openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        WebViewCallback target = getCallback();
        if (target != null) {
            // Returning true tells the WebView that the host now owns filePathCallback and will
            // answer it.
            return target.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
