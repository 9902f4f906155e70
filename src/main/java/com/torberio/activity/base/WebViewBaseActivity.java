/*
 * Base activity for pages that show web content in a Tencent X5 WebView. initViews creates the
 * view and then configures it: settings, cache paths, a page-facing "myScoreTask" bridge whose
 * openPage routes to native screens, and the back key walking web history before finishing. A long
 * press on an image runs a chain of small static classes, each holding the one before it so that
 * it can reach the activity. The chain goes dialog, then QR recognition or a permission request,
 * then saving a base64 data URL directly or downloading an address, then a toast on the main
 * thread. Subclasses can also inject page scripts for grayscale and dark mode.
 */
package com.torberio.activity.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.bean.QRCodeBean;
import com.torberio.activity.core.network.download.ImageDownloadManager;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.HomeInviteCodeWebViewActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.util.MediaScanUtil;
import com.torberio.activity.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

public abstract class WebViewBaseActivity extends BaseActivity {

    /**
     * Created lazily by createWebview, so a subclass that assigns its own view before initViews
     * keeps that view.
     */
    public WebView webView;
    public String locationPermissionUrl;

    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    public static final int REQUEST_GEOLOCATION = 2;
    public static final String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 定位权限回调
     */
    public GeolocationPermissionsCallback mGeolocationCallback;

    public boolean isOpenCache() {
        return true;
    }

    /**
     * Builds an ImageLongPressWebView only when none exists yet, which is what gives every default
     * page the image long-press dialog.
     */
    public void createWebview() {
        if (null == webView) {
            webView = new ImageLongPressWebView(this, this);
        }
    }



    /**
     * Working copy of the image being saved, written by ImageSaver on each save; for a data URL
     * the prefix is stripped in place before decoding.
     */
    String imageData = "";

    /**
     * Needs webView to be non-null, which is why initViews calls createWebview first.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void setupWebView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Sets mixed-content mode 2 here for LOLLIPOP and above, and sets it again below when
            // DeviceUtils.supportsMixedContentMode holds.
            webView.getSettings().setMixedContentMode(2);
        }

        // In dark mode only the background colour is set; the light theme instead turns off the
        // horizontal scrollbar and keeps scrollbars from fading, on the X5 extension when it
        // exists and on the view itself.
        if (ReaderApplication.getInstace().isDarkMode) {
            webView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        } else {
            webView.setHorizontalScrollBarEnabled(false);
            if (webView.getX5WebViewExtension() != null) {
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
            webView.setScrollbarFadingEnabled(false);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);


        //为debug包时关闭可视化调试
        if (DeviceUtils.supportsWebDebugging()) {
            ApplicationInfo appInfo = getApplicationInfo();
            int DEBUGGABLE = ApplicationInfo.FLAG_DEBUGGABLE;
            if (0 != (DEBUGGABLE & appInfo.flags))
                WebView.setWebContentsDebuggingEnabled(false);
        }

        if (DeviceUtils.supportsAutoplayWithoutGesture()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if (DeviceUtils.supportsMixedContentMode()) {
            webView.getSettings().setMixedContentMode(2);
        }

        webView.getSettings().setSavePassword(false);
        // Removes these three interface names so page scripts cannot reach objects registered
        // under them before the app's own bridge is added.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        // Exposed to page JavaScript as myScoreTask.openPage(navId): 60, 70 and 80 open the
        // invite-code page, 90 the Duiba mall, 120 the BaoLiao screen, and any other number the
        // home screen.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void openPage(int navId) {
                if (navId == 60 || navId == 70 || navId == 80) {
                    IntentActivity();
                } else if (navId == 90) {
                    openDuibaMall();
                } else if (navId == 120) {
                    openBaoLiaoActivity();
                } else {
                    Intent intent = new Intent(WebViewBaseActivity.this, HomeActivity.class);
                    startActivity(intent);
                }
            }

        }, "myScoreTask");


        // Pinch zoom stays on through the built-in controls while their on-screen buttons are
        // hidden.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        WebSettings webViewSetting = webView.getSettings();
        webViewSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSetting.setAllowFileAccess(true); // 允许访问文件
        webViewSetting.setAllowContentAccess(true); // 允许访问contents
        // File access itself is allowed, but script loaded from a file URL may not read other file
        // URLs or cross-origin content.
        webViewSetting.setAllowFileAccessFromFileURLs(false); // 不允许从一个 URL 的上下文中加载其他 URL 的本地资源
        webViewSetting.setAllowUniversalAccessFromFileURLs(false); // 不允许通过任意非安全的 URL 访问跨域中的内容

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setDatabaseEnabled(true);
        // cache path
        String cachePath = getFilesDir().getAbsolutePath() + "/webcache";
        Logger.d("cachePath", cachePath);
        webView.getSettings().setDatabasePath(cachePath);
        webView.getSettings().setAppCachePath(cachePath);
        webView.getSettings().setAppCacheEnabled(true);
        webViewSetting.setDomStorageEnabled(true);

        webViewSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webViewSetting.setUseWideViewPort(true);
        webViewSetting.setSaveFormData(true);

        webViewSetting.setUserAgentString(webViewSetting.getUserAgentString() + " xkyApp");
        // Replaces the agent set on the line above; the dark-mode script returns early for values
        // of n other than 0 or 1 if the agent lacks "xkyApp".
        webViewSetting.setUserAgentString(WebViewUtils.buildUserAgent());
    }

    /**
     * Ignored on fast repeat taps; otherwise the screen opens only when ShutUpManager reports true
     * to the callback.
     */
    private void openBaoLiaoActivity() {
        if (ClickGuard.isFastClick()) {
            return; // 快速点击，直接忽略
        }
        ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
            @Override
            public void onResult(boolean shutup) {
                if (shutup) {
                    Bundle bundle = new Bundle();
                    // 投稿
                    Intent intent = new Intent();
                    intent.setClass(context, BaoLiaoActivity.class);
                    intent.putExtra("isHomeLeft", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The analytics count is recorded only after the activity has started, using
                    // the left-navigation BaoLiao entry from the config.
                    AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);
                }
            }
        });

    }

    /**
     * Opens CreditActivity with the Duiba mall URL from the app's config response as its "url"
     * extra.
     */
    private void openDuibaMall() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(context, CreditActivity.class);
        intent.putExtra("url", readApp.configresponse.duibaMallUrl);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /*
     * 调用js 页面一键置灰
     * */
    public void js2JavaDocumentOneKeyGray(WebView webView) {
        // KITKAT and above run the script through evaluateJavascript with no result callback;
        // older versions fall back to a javascript: URL loaded with a Referer header built from
        // mWebView's current URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("function oneKeyGray(){var curHtml = document.getElementsByTagName('html')[0];curHtml.style['-webkit-filter'] = 'grayscale(100%)';curHtml.style['-moz-filter'] = 'grayscale(100%)';curHtml.style['-ms-filter'] = 'grayscale(100%)';curHtml.style['-o-filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'progid:DXImageTransform.Microsoft.BasicImage(grayscale=1)';}\n" +
                    "oneKeyGray();", null);
            return;
        }
        //增加老版本兼容
        webView.loadUrl(new StringBuilder()
                .append("javascript:")
                .append("function oneKeyGray(){var curHtml = document.getElementsByTagName('html')[0];curHtml.style['-webkit-filter'] = 'grayscale(100%)';curHtml.style['-moz-filter'] = 'grayscale(100%)';curHtml.style['-ms-filter'] = 'grayscale(100%)';curHtml.style['-o-filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'grayscale(100%)';curHtml.style['filter'] = 'progid:DXImageTransform.Microsoft.BasicImage(grayscale=1)';}\n" +
                        "oneKeyGray();")
                .toString(), WebViewUtils.buildRefererHeader(mWebView.getUrl()));
    }

    /*
     * 调用js 开启webview暗黑模式 引用外部js
     * */
    public void js2JavaDocumentDarkMode(WebView webView) {
        // The script defines darkModel(n) and calls it with n = 1. With n = 1 the first guard is
        // false, so it returns only when the page URL has themeGray=1. Otherwise it appends a
        // script tag for DarkReader if that global is undefined and enables DarkReader once the
        // script has loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("try{function darkModel(n){var _getUrlParam=function(param){var sValue=window.location.href.match(new RegExp(\"[?&]\"+param+\"=([^&]*)(&?)\",\"i\"));return sValue?sValue[1]:sValue};if(n!==1&&n!==0&&(window.navigator.userAgent.indexOf(\"xkyApp\")===-1||!_getUrlParam(\"xkyApp\"))||_getUrlParam(\"themeGray\")==1)return;var _darkUrl=\"https://static.example/global/app/v1/common/js/darkreader.min.js\";function loadScript(url,callback){var script=document.createElement(\"script\");script.type=\"text/javaScript\";try{if(script.readyState){script.onreadystatechange=function(){if(script.readyState==\"loaded\"||script.readyState==\"complete\"){script.onreadystatechange=null;typeof callback==\"function\"&&callback()}}}else{script.onload=function(){typeof callback==\"function\"&&callback()}}script.src=url;document.getElementsByTagName(\"head\")[0].appendChild(script)}catch(e){console.log(e)}}function darkModelToggle(){try{if(n===1){if(!DarkReader.isEnabled()){try{DarkReader.setFetchMethod(window.fetch)}catch(e){console.log(e)}DarkReader.enable()}}else if(n===0){DarkReader.isEnabled()&&DarkReader.disable()}}catch(e){console.log(e)}}if(typeof DarkReader===\"undefined\"){loadScript(_darkUrl,darkModelToggle)}else{darkModelToggle()}}darkModel(1)}catch(e){console.log(e)}", null);
            return;
        }
        //增加老版本兼容

        webView.loadUrl(new StringBuilder()
                .append("javascript:")
                .append("try{function darkModel(n){var _getUrlParam=function(param){var sValue=window.location.href.match(new RegExp(\"[?&]\"+param+\"=([^&]*)(&?)\",\"i\"));return sValue?sValue[1]:sValue};if(n!==1&&n!==0&&(window.navigator.userAgent.indexOf(\"xkyApp\")===-1||!_getUrlParam(\"xkyApp\"))||_getUrlParam(\"themeGray\")==1)return;var _darkUrl=\"https://static.example/global/app/v1/common/js/darkreader.min.js\";function loadScript(url,callback){var script=document.createElement(\"script\");script.type=\"text/javaScript\";try{if(script.readyState){script.onreadystatechange=function(){if(script.readyState==\"loaded\"||script.readyState==\"complete\"){script.onreadystatechange=null;typeof callback==\"function\"&&callback()}}}else{script.onload=function(){typeof callback==\"function\"&&callback()}}script.src=url;document.getElementsByTagName(\"head\")[0].appendChild(script)}catch(e){console.log(e)}}function darkModelToggle(){try{if(n===1){if(!DarkReader.isEnabled()){try{DarkReader.setFetchMethod(window.fetch)}catch(e){console.log(e)}DarkReader.enable()}}else if(n===0){DarkReader.isEnabled()&&DarkReader.disable()}}catch(e){console.log(e)}}if(typeof DarkReader===\"undefined\"){loadScript(_darkUrl,darkModelToggle)}else{darkModelToggle()}}darkModel(1)}catch(e){console.log(e)}")
                .toString(), WebViewUtils.buildRefererHeader(mWebView.getUrl()));


    }


    /**
     * 跳转到邀请码页面
     */
    public void IntentActivity() {
        // A repeat tap caught by ClickGuard is dropped before any intent is built.
        if (ClickGuard.isFastClick()) {
            return; // 快速点击，直接忽略
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Without account info the invite URL is built from an empty code and a count of zero.
        String inviteCode = "";
        int inviteNum =0;
        if (getAccountInfo() != null) {
            getAccountInfo().getUid();
            inviteCode = getAccountInfo().inviteCode;
            inviteNum = getAccountInfo().getInviteNum();

        }
        // HomeInviteCodeWebViewActivity receives the URL, a localized title, isInviteCode "1" and
        // isMall true in one bundle.
        bundle.putString("url", ApiUrls.getInviteCodeUrl(inviteCode,inviteNum));
        bundle.putString("columnName", getResources().getString(R.string.share_invite_code));
        bundle.putString("isInviteCode", "1");
        bundle.putBoolean("isMall", true);
        intent.putExtras(bundle);
        intent.setClass(context, HomeInviteCodeWebViewActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and handled by checkWebviewBack; every other key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkWebviewBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back one page in web history while there is one; with no history, or no view at all,
     * the activity finishes.
     */
    public void checkWebviewBack() {
        if (null != webView) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }

    };

    /**
     * title carries the row that was tapped: 1 for QR recognition, 2 for download.
     */
    public interface ImageDialogListener {
        void onItemClick(int title);
    }

    /**
     * Shows a bottom sheet with QR and download rows; when showQrCode is false, the QR row and its
     * divider are hidden, so only the download row remains.
     */
    public void showWebViewImageDialog(boolean showQrCode, ImageDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.webview_image_dialog_custom_view, null);
        builder.setView(v);

        AlertDialog dialog = builder.create();

        TextView qrCode = v.findViewById(R.id.qrcode);
        View line = v.findViewById(R.id.qrcode_line);
        TextView download = v.findViewById(R.id.download);
        if (!showQrCode) {
            qrCode.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row closes the dialog before calling the listener, and a null listener just
                // closes it.
                if (dialog.isShowing()) dialog.dismiss();
                if (listener != null) listener.onItemClick(1);
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) dialog.dismiss();
                if (listener != null) listener.onItemClick(2);
            }
        });

        dialog.show();

        // The window attributes are changed after show(), placing the dialog at the bottom and
        // making it as wide as the screen width recorded by ReaderApplication.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = 1 * ReaderApplication.getInstace().screenWidth;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Decodes the whole string in memory with Base64.DEFAULT and writes it to savePath,
     * overwriting any existing file; the stream is closed by try-with-resources even when the
     * write throws.
     */
    public static void decoderBase64File(String base64Code, String savePath) throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        try (FileOutputStream out = new FileOutputStream(savePath)) {
            out.write(buffer);
        }
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked, yet both location permissions are requested under
     * REQUEST_GEOLOCATION. A false result means a request dialog was started and the caller must
     * wait for the permission result.
     */
    public static boolean verifyLocationPermissions(Activity activity) { // 检测是否有定位权限
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);


        if (permission != PackageManager.PERMISSION_GRANTED) { // 没有定位权限，去申请定位权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_LOCATION,REQUEST_GEOLOCATION);
            return false;
        }
        return true;
    }

    @Override
    protected void initViews() {
        // Order matters: setupWebView dereferences webView, which createWebview guarantees.
        createWebview();
        setupWebView();
    }

    /**
     * The page's X5 WebView. A long press on an image opens the image dialog: recognise the QR code in
     * it (offered when DetailsSetting.isOpenPageScanQrCode is on) or save it. Any other long press is
     * left to the WebView.
     */
    static class ImageLongPressWebView extends WebView {
        /**
         * Back-reference used by the whole long-press chain to reach dialogs, permission helpers
         * and startActivity.
         */
        final WebViewBaseActivity activity;

        ImageLongPressWebView(WebViewBaseActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public boolean onLongClick(View v) {
            HitTestResult result = getHitTestResult();
            // Only plain images and images inside links qualify; getExtra then supplies the image
            // source, which becomes the action's image.
            if (result != null && (result.getType() == HitTestResult.IMAGE_TYPE
                    || result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                this.activity.showWebViewImageDialog(ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode,
                        new ImageDialogAction(this, result.getExtra()));
                // Returning true consumes the long press, so the WebView's default handling does
                // not run for images.
                return true;
            }
            return super.onLongClick(v);
        }
    }

    /**
     * Acts on the row picked in the image dialog. image is the long-pressed image: an address or a PNG
     * data URL. Row 1 sends it to the server's QR recognition (image_type "1"); row 2 asks for the
     * storage permission and then saves it.
     */
    static class ImageDialogAction implements WebViewBaseActivity.ImageDialogListener {
        final ImageLongPressWebView webView;
        final String image;

        ImageDialogAction(ImageLongPressWebView webView, String image) {
            this.webView = webView;
            this.image = image;
        }

        @Override
        public void onItemClick(int title) {
            // Any title other than 1 or 2 does nothing.
            WebViewBaseActivity activity = this.webView.activity;
            if (title == 1) {
                // "zzqy" and image type "1" are passed unchanged to ScanQrUrlData together with
                // the image source.
                activity.ScanQrUrlData("zzqy", this.image, "1", new QrScanCallback(this));
            } else if (title == 2) {
                // The prompt text depends on OverallSetting.isAuthorityDenied: the plain storage
                // text when it is true, otherwise storage_denied formatted with the app name
                // string.
                String content = ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied
                        ? activity.getString(R.string.storage)
                        : String.format(activity.getString(R.string.storage_denied), "云端资讯");
                // ImageSaver runs once the WRITE_EXTERNAL_STORAGE request resolves, with the
                // permission_download text kept for the settings prompt.
                activity.showPermissionDialog(content, new ImageSaver(this, activity.getString(R.string.permission_download)),
                        "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }

    /**
     * Receives the server's QR recognition reply for one long-pressed image.
     */
    static class QrScanCallback implements ResultCallback<String> {
        final ImageDialogAction action;

        QrScanCallback(ImageDialogAction action) {
            this.action = action;
        }

        @Override
        public void onError(String message) {
            // Failures are logged, and a fixed message is passed to ToastUtils.show.
            Logger.info("qrcode", "onFail：" + message);
            ToastUtils.show("二维码识别识别,请稍后重试.");
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            // The reply is parsed into a list of QR entries; a null or empty list shows nothing,
            // so the user gets no feedback in that case.
            List<QRCodeBean.ListBean> scanQrList = this.action.webView.activity.getScanQrJson2Str(result);
            if ((scanQrList != null) && (scanQrList.size() > 0)) {
                this.action.webView.activity.showScanDialog(this.action.webView.activity.context, scanQrList, new QrUrlOpener(this));
            }
        }
    }

    /**
     * Called with the address the user picks from the scan dialog.
     */
    static class QrUrlOpener implements BaseActivity.OnQrUrlSelectListener {
        final QrScanCallback scanCallback;

        QrUrlOpener(QrScanCallback scanCallback) {
            this.scanCallback = scanCallback;
        }

        @Override
        public void onQrUrlSelected(String url) {
            Logger.info("qrcode", "ScanQrResult data:" + url);
            // An address that StringUtils.isNull rejects is logged and then dropped.
            if (!StringUtils.isNull(url)) {
                // The address opens in HomeServiceWebViewActivity with an empty title and sharing
                // turned off.
                Intent intent = new Intent(this.scanCallback.action.webView.activity, HomeServiceWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "");
                bundle.putBoolean("isShowShare", false);
                intent.putExtras(bundle);
                this.scanCallback.action.webView.activity.startActivity(intent);
            }
        }
    }

    /**
     * Runs once the storage permission request resolves; permission holds the permission name passed to
     * onPermissionsGoSetting.
     */
    static class ImageSaver implements ResultCallback<Boolean> {
        final ImageDialogAction action;
        final String permission;

        ImageSaver(ImageDialogAction action, String permission) {
            this.action = action;
            this.permission = permission;
        }

        @Override
        public void onError(Boolean granted) {
            // A denied permission leads to onPermissionsGoSetting with the stored text.
            this.action.webView.activity.onPermissionsGoSetting(this.permission);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(Boolean granted) {
            // The action's image is the image source: either a PNG data URL, decoded here, or an address
            // passed to ImageDownloadManager. Empty input does nothing.
            if ((this.action.image != null) && (!this.action.image.equals(""))) {
                ToastUtils.show(this.action.webView.getResources().getString(R.string.setting_down));
                // Name passed only to ImageDownloadManager; data URLs are instead written under a
                // separate millisecond timestamp with a .jpg suffix.
                String fileName = "download_image_" + Math.abs(System.currentTimeMillis());
                this.action.webView.activity.imageData = this.action.image;
                if (!StringUtils.isEmpty(this.action.webView.activity.imageData)) {
                    // Starts from AppPaths.storagePath and switches to the external storage root
                    // only when its state is "mounted"; otherwise a toast is shown and the default
                    // root is kept.
                    String rootPath = AppPaths.storagePath;
                    String downloadDir;
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    } else {
                        ToastUtils.show("SD卡不可用");
                    }
                    // For example, with a mounted root of /storage/emulated/0 the file goes into
                    // /storage/emulated/0/Download, which mkdirs creates when it is absent.
                    downloadDir = rootPath + "/Download";
                    File dir = new File(downloadDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File imageFile = new File(downloadDir + "/" + new Date().getTime() + ".jpg");
                    // Only data URLs containing the PNG base64 marker are decoded locally;
                    // anything else falls through to the download below.
                    if (this.action.webView.activity.imageData.contains("data:image/png;base64")) {
                        try {
                            this.action.webView.activity.imageData = this.action.webView.activity.imageData.replace("data:image/png;base64", "");
                            WebViewBaseActivity.decoderBase64File(this.action.webView.activity.imageData, imageFile.getPath());
                            // The written file is announced to the media index through the scoped
                            // or the legacy scan helper, matching DeviceUtils.useScopedStorage.
                            if (DeviceUtils.useScopedStorage()) {
                                MediaScanUtil.scanFileScoped(this.action.webView.activity.context, imageFile.getAbsolutePath());
                            } else {
                                MediaScanUtil.scanFile(this.action.webView.activity.context, imageFile.getAbsolutePath());
                            }
                            this.action.webView.activity.runOnUiThread(new DataUrlSavedToast(this));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show("保存失败");
                            return;
                        }
                    }
                    // Uses the unmodified action image as the address, so the download does not
                    // depend on the shared imageData field.
                    ImageDownloadManager.getInstance().downloadImage(this.action.image, fileName, new ImageDownloadCallback(this));
                }
            }
        }
    }

    /**
     * Posted via runOnUiThread after a data-URL image is written. It passes setting_down_success to
     * ToastUtils.show on the main thread.
     */
    static class DataUrlSavedToast implements Runnable {
        /**
         * Reached only to get the WebView's resources for the toast text.
         */
        final ImageSaver saver;

        DataUrlSavedToast(ImageSaver saver) {
            this.saver = saver;
        }

        @Override
        public void run() {
            ToastUtils.show(this.saver.action.webView.getResources().getString(R.string.setting_down_success));
        }
    }

    /**
     * Finishes a download started by ImageSaver; both of its outcomes end in a toast posted to the
     * main thread.
     */
    static class ImageDownloadCallback implements ResultCallback<String> {
        final ImageSaver saver;

        ImageDownloadCallback(ImageSaver saver) {
            this.saver = saver;
        }

        @Override
        public void onError(String message) {
            // Any download error shows the down_fail_2 toast.
            this.saver.action.webView.activity.runOnUiThread(new DownloadFailedToast(this));
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String path) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-downloadImage-result:" + path);
            // A null or empty path ends the callback silently, with no toast at all.
            if ((path != null) && (!path.equals("")))
                try {
                    File file = new File(path);
                    // Under scoped storage the file is copied to the gallery through AppPaths and
                    // scanned; otherwise MediaStore.Images.Media.insertImage adds it and the
                    // legacy scan runs.
                    if (DeviceUtils.useScopedStorage()) {
                        AppPaths.saveImageToGallery(file.getName(), file.getAbsolutePath(), this.saver.action.webView.activity.context);
                        MediaScanUtil.scanFileScoped(this.saver.action.webView.activity.context, file.getAbsolutePath());
                    } else {
                        MediaStore.Images.Media.insertImage(this.saver.action.webView.activity.context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
                        MediaScanUtil.scanFile(this.saver.action.webView.activity.context, file.getAbsolutePath());
                    }
                    // Toasts are posted through runOnUiThread so they appear from the main thread
                    // whichever thread delivers this callback.
                    this.saver.action.webView.activity.runOnUiThread(new DownloadSavedToast(this));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    this.saver.action.webView.activity.runOnUiThread(new DownloadFailedToast(this));
                }
        }
    }

    /**
     * Posted via runOnUiThread once a downloaded image reaches the gallery. It passes
     * setting_down_success to ToastUtils.show on the main thread.
     */
    static class DownloadSavedToast implements Runnable {
        /**
         * Held only to reach the WebView's resources through the saver and the action.
         */
        final ImageDownloadCallback downloadCallback;

        DownloadSavedToast(ImageDownloadCallback downloadCallback) {
            this.downloadCallback = downloadCallback;
        }

        @Override
        public void run() {
            ToastUtils.show(this.downloadCallback.saver.action.webView.getResources().getString(R.string.setting_down_success));
        }
    }

    /**
     * Posted via runOnUiThread when the image download fails. It passes down_fail_2 to ToastUtils.show on
     * the main thread.
     */
    static class DownloadFailedToast implements Runnable {
        /**
         * Held only to reach the WebView's resources through the saver and the action.
         */
        final ImageDownloadCallback downloadCallback;

        DownloadFailedToast(ImageDownloadCallback downloadCallback) {
            this.downloadCallback = downloadCallback;
        }

        @Override
        public void run() {
            ToastUtils.show(this.downloadCallback.saver.action.webView.getResources().getString(R.string.down_fail_2));
        }
    }
}
