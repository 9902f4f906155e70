package com.torberio.activity.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;

/**
 * 网页页面：我的稿酬（个人中心）和订阅号入驻申请（CreationNavigator）。参数：web_url，title（可选）。
 * 左上返回先退网页历史，右上关闭直接结束页面。
 */
public class RemunerationActivity extends WebViewBaseActivity {

    FrameLayout flAccountCancel;
    AVLoadingIndicatorView avLoadingIndicatorView;
    ImageView imgLeftNavagationBack;
    ImageView img_right_finish;

    private String url;
    private String title = "我的稿酬";

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        url = extras.getString("web_url");
        if (!StringUtils.isEmpty(extras.getString("title"))) {
            title = extras.getString("title");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarColorDefault();
        webView.setWebViewClient(new WebViewCustomClient(ReaderApplication.getInstace().getApplicationContext(), this));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                avLoadingIndicatorView.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        flAccountCancel.addView(webView);
        avLoadingIndicatorView.setIndicatorColor(dialogColor);
        imgLeftNavagationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        img_right_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        onDestroyWebViewX5(flAccountCancel, webView);
        super.onDestroy();
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_remuneration;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }
}
