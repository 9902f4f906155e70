/*
 * Hosts a web view that loads a map page with JavaScript, DOM storage, database and file access
 * enabled, and answers the page's geolocation prompts. When verifyLocationPermissions passes, a
 * prompt is granted at once. Otherwise the origin and callback are parked in inherited fields
 * until onRequestPermissionsResult with request code 2 answers them. Request code 1 instead reruns
 * initData, which finds the view again, reapplies the settings and reloads the page.
 */
package com.torberio.activity.memberCenter.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.torberio.activity.R;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.util.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;

public class testWebViewLocationActivity  extends WebViewBaseActivity {
    /**
     * Set in initData; both setup methods call methods on it, so they must run after the
     * findViewById call.
     */
    private WebView webView;

    private void setupChromeClient(){
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback mGeolocationCallback) {
                if (verifyLocationPermissions(testWebViewLocationActivity.this)) {
                    // Grants the requesting origin; the final false asks the web view not to
                    // remember the decision.
                    mGeolocationCallback.invoke(s, true, false);
                } else {
                    // The qualified name is needed because the parameter shadows the inherited
                    // field of the same name; without it, the callback would be assigned to itself
                    // and never parked.
                    locationPermissionUrl = s;
                    testWebViewLocationActivity.this.mGeolocationCallback = mGeolocationCallback;
                }
            }
        });
    }


    private void setupWebViewClient(){
        webView.setWebViewClient(new WebViewClient(){
           @Override
           public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
               String url = webResourceRequest.getUrl().toString();
               if(url.contains("debugdebug")){
                   FileInputStream is = null;
                   try {
                       is = new FileInputStream(new File("/sdcard/1.png"));
                   } catch (Exception e) {}
                   return new WebResourceResponse("image/*", "utf-8", is);
               }
                return super.shouldInterceptRequest(webView,webResourceRequest);
           }
        });
    }


    @Override
    protected void initData() {
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置webView控件可以使用JavaScript脚本
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setSupportZoom(true);//设置可以支持缩放
        webSettings.setDatabaseEnabled(true);// 设置可以使用数据库
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setDomStorageEnabled(true);//允许使用dom目录

        // The clients are installed before loadUrl so the first load's prompts already reach them.
        setupWebViewClient();
        setupChromeClient();
        webView.loadUrl("https://map.example");
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 repeats the whole setup, including a fresh load of the page.
        if (requestCode == 1) {
            initData();
        }

        // A code 2 result with no parked callback does nothing.
        if (mGeolocationCallback != null) {
            if (requestCode == 2) {
                // Location is allowed only when the first result is PERMISSION_GRANTED, for
                // example grantResults {PERMISSION_GRANTED} gives true. An empty grantResults, as
                // from a cancelled request, counts as a denial. Clearing the callback afterwards
                // keeps a later result from answering the same prompt twice.
                mGeolocationCallback.invoke(locationPermissionUrl, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED, false);
                mGeolocationCallback = null;
                locationPermissionUrl = "";
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.testlayout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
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
