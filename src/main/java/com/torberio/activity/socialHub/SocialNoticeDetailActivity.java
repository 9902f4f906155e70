/*
 * Shows the body of one notice. parseExtras reads the title and notice id from the launch extras,
 * and initData asks SocialHubPresenter for that notice by id. On success the callback fills the
 * title and time views, then passes the HTML body to loadContent. loadContent normalizes the
 * markup, configures the WebView and loads it; link taps inside the page open new activities
 * instead of navigating in place. The presenter's error callback and both network callbacks do
 * nothing.
 */
package com.torberio.activity.socialHub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.SocialDetailBean;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.widget.MyWebView2;

/**
 * 公告正文
 */
public class SocialNoticeDetailActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.time_tv)
    TextView time_tv;

    @BindView(R.id.webview)
    MyWebView2 webview;

    /**
     * Goes to the presenter unchanged, even when the extras had no "noticeID" and it is null.
     */
    private String noticeId;
    private String title;


    /**
     * Requires non-null content, because replaceAll is called on it straight away. Example:
     * "hello" becomes "<p>hello</p>", and webViewBreak then turns it into "<p
     * style=\"word-break:break-all\">hello</p>".
     */
    private void loadContent(String content) {
        // Curly quotes become straight quotes; replaceAll takes a regex, but these characters have
        // no special meaning in one.
        content = content.replaceAll("“", "\"").replaceAll("”", "\"");
        // Each end is checked on its own, so "<h1>x</h1>" becomes "<p><h1>x</h1></p>".
        if (!content.startsWith("<p>")) {
            content = "<p>" + content;
        }
        if (!content.endsWith("</p>")) {
            content = content + "</p>";
        }
        // Runs after the wrapping so that an added <p> also gets the word-break style.
        content = webViewBreak(content);

        // The user agent is read back and extended, so every call adds " xkyApp" to whatever
        // string is already set.
        String userAgentString = webview.getSettings().getUserAgentString();
        String newUserAgent = userAgentString + " xkyApp";
        webview.getSettings().setUserAgentString(newUserAgent);

        // Forced dark rendering is applied only when both the app flag and the device check agree;
        // otherwise the WebView default stays.
        if (readApp.isDarkMode && DeviceUtils.getDarkThemeStyle()) {
            //深色模式
            int forceDark = WebSettings.FORCE_DARK_ON;
            webview.getSettings().setForceDark(forceDark);
        }

        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // 。缓存模式如下：LOAD_CACHE_ONLY:不使用网络，只读取本地缓存数据,LOAD_DEFAULT:根据cache-control决定是否从网络上取数据。LOAD_NO_CACHE:不使用缓存，只从网络获取数据.LOAD_CACHE_ELSE_NETWORK:只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webview.getSettings().setJavaScriptEnabled(true);
        // The client sends links out of this page instead of loading them inside it.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // External URLs go to the system ACTION_VIEW handler. Every other URL, including a
                // blank one, opens HomeServiceWebViewActivity with an empty title and sharing
                // turned off.
                if (!StringUtils.isBlank(s) && UrlUtils.isExternalUrl(UrlUtils.normalizeUrl(s))) {
                    Uri data = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, data);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", s);
                    bundle.putString("title", "");
                    bundle.putBoolean("isShowShare", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Returning true stops the WebView from navigating, so the notice stays on screen
                // behind the new activity.
                return true;
            }

        });

        // The markup is loaded as UTF-8 HTML with an empty base URL and no history URL.
        webview.loadDataWithBaseURL("",
                content, "text/html", "utf-8", null);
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
    protected String getTitleText() {
        // A null or empty title from the extras falls back to the fixed label "公告".
        if (!StringUtils.isEmpty(title)) {
            return title;
        } else {
            return "公告";
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.social_notice_detail_activity_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // The keys must match the sender exactly, including the capital "ID" in "noticeID".
        if (extras != null) {
            title = extras.getString("title");
            noticeId = extras.getString("noticeID");
        }
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
        // For the older-reader mode, setTextSize(float) sets these sizes in sp: 22 for the title
        // and 18 for the time.
        if (ReaderApplication.getInstace().olderVersion) {//老年版
            title_tv.setTextSize(22);
            time_tv.setTextSize(18);
        }
    }

    @Override
    protected void initData() {
        SocialHubPresenter presenter = new SocialHubPresenter(context);
        presenter.loadNoticeInfo(noticeId, new ResultCallback<SocialDetailBean.infoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SocialDetailBean.infoBean infoBean) {
                title_tv.setText(infoBean.title);
                // With the unified format turned on, a time that contains "T" and ends with "Z"
                // goes through formatIsoTime, and any other time through formatTime with the
                // configured pattern. With it off, formatDefaultTime is used. A null or empty time
                // skips formatting.
                boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
                String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
                String publishTime = infoBean.creatTime;
                if (publishTime != null && !publishTime.equals("")) {
                    if (isUnifyPublishTimeFormat) {
                        if (publishTime.contains("T") && publishTime.endsWith("Z")) {
                            publishTime = DateUtils.formatIsoTime(publishTime, unifyPatternFormat);
                        } else {

                            publishTime = DateUtils.formatTime(publishTime, unifyPatternFormat);
                        }
                    } else {
                        publishTime = DateUtils.formatDefaultTime(publishTime);
                    }
                }
                String ipLocation = infoBean.getIpLocation();
                // The location is appended directly after the time, with no separator added here.
                time_tv.setText(publishTime + ipLocation);

                // The body is loaded after the text views are set, and only on success.
                loadContent(infoBean.content);
            }

            @Override
            public void onError(SocialDetailBean.infoBean infoBean) {

            }
        });

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }


    /**
     * Adds an inline word-break style to bare opening <p> and <h1> to <h5> tags. A tag is styled
     * only when its matching closing tag also appears. Opening tags that already carry attributes
     * do not match and stay as they are. The length test skips strings of 7 characters or fewer:
     * "<p></p>" is exactly 7, while "<p>a</p>" (8) passes. Each check reads the string as changed
     * by the checks before it.
     */
    public String webViewBreak(String str) {

        if (str.length() > 7) {
            if (str.contains("<p>") && str.contains("</p>")) {
                str = str.replaceAll("<p>", "<p style=\"word-break:break-all\">");
            }
        }
        if (str.length() > 7) {
            if (str.contains("<h1>") && str.contains("</h1>")) {
                str = str.replaceAll("<h1>", "<h1 style=\"word-break:break-all\">");
            }
        }
        if (str.length() > 7) {
            if (str.contains("<h2>") && str.contains("</h2>")) {
                str = str.replaceAll("<h2>", "<h2 style=\"word-break:break-all\">");
            }
        }
        if (str.length() > 7) {
            if (str.contains("<h3>") && str.contains("</h3>")) {
                str = str.replaceAll("<h3>", "<h3 style=\"word-break:break-all\">");
            }
        }
        if (str.length() > 7) {
            if (str.contains("<h4>") && str.contains("</h4>")) {
                str = str.replaceAll("<h4>", "<h4 style=\"word-break:break-all\">");
            }
        }
        if (str.length() > 7) {
            if (str.contains("<h5>") && str.contains("</h5>")) {
                str = str.replaceAll("<h5>", "<h5 style=\"word-break:break-all\">");
            }
        }
        return str;
    }

}
