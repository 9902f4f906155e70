/*
 * Shows a web page in a WebView: a default help page, a page passed in the extras, or the signed
 * account-cancellation page for a logged-in user opened with isAccountCancel. parseExtras picks
 * the title, URL and mode, and initViews attaches the WebView with its two clients. initData
 * chooses between a plain load and loadAccountCancel, which fetches the app token, appends signed
 * query parameters and loads the page with extra headers. CancelWebViewClient routes page
 * requests: http(s) links reload in place, a getaccounttokensign request is answered by calling
 * the page's JavaScript with a sign and token, and logoutaccount clears login data and leaves the
 * screen. ProgressChromeClient and onPageStarted drive the loading indicator.
 */
package com.torberio.activity.home.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.wang.avi.AVLoadingIndicatorView;
import com.youzan.androidsdk.YouzanSDK;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCancelActivity extends WebViewBaseActivity {

    @BindView(R.id.fl_account_cancel)
    FrameLayout flAccountCancel;

    @BindView(R.id.avLoadingIndicatorView)
    AVLoadingIndicatorView avLoadingIndicatorView;

    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;

    /**
     * The start page, and later both the base that loadAccountCancel appends to and the origin
     * isAccountCancelPage compares with. Its scheme, host and port stay the same after the query
     * is appended.
     */
    String url;
    String title;
    /**
     * Gates the signed cancellation load as well as the token-sign and logout page requests.
     * Defaults to false when the extra is absent.
     */
    private boolean isAccountCancel;

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Defaults are set first and replaced only by non-empty extras, so an empty web_title or
        // web_url keeps the default.
        title = getResources().getString(R.string.scan_help_title);
        String  web_title = extras.getString("web_title");
        if (!StringUtils.isEmpty(web_title)) {
            title = web_title;
        }
        url = "https://oss.newsapp.example/global/user/demo/mobile/config/ar_about.html";
        String web_url = extras.getString("web_url");
        if (!StringUtils.isEmpty(web_url)) {
            url = web_url;
        }
        isAccountCancel = extras.getBoolean("isAccountCancel", false);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Adding and then clearing FLAG_TRANSLUCENT_STATUS leaves it cleared.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is the flag the window needs before a status bar color
        // takes effect.
        if (DeviceUtils.needsStatusBarAdjust()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setStatusBarColorDefault();

        //initWebView
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        if (DeviceUtils.needsStatusBarAdjust()) {
            webView.getSettings().setMixedContentMode(0); // 允许混合内容
        }

        webView.setWebViewClient(new CancelWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // The base class provides the WebView, which is attached here; onDestroy passes the same
        // frame and view to onDestroyWebViewX5.
        flAccountCancel.addView(webView);


    }

    @Override
    protected void initData() {

        // The signed page needs all three: a logged-in user, a non-null url and isAccountCancel.
        // Any other case loads url as it is, with a referer header built from the view's current
        // URL.
        if (readApp.isLogins && url != null && isAccountCancel) {
            loadAccountCancel();
        } else {
            webView.loadUrl(url,WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    /**
     * The value from fetchAppToken arrives as baseUrl and serves both as the first argument to
     * SignUtils.sign and as the authtoken header. The sign string joins header values, the fixed
     * utype '0' and the account's mobile in a fixed order. The same sid, uid, utype, phone,
     * deviceID, resVersion and source then go into the query.
     */
    public void loadAccountCancel() {
        RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() { }

            @Override
            public void onSuccess(String  baseUrl) {
                HashMap<String, String> headers = ApiUrls.getCommonHeaders();
                try {
                    String sid = headers.get("sid");
                    String uid =  headers.get("uid");
                    String phoneNum = readApp.getAccountInfo().getMobile();
                    String utype = "0";
                    String deviceID =  headers.get("deviceID");
                    String source =  headers.get("source");
                    String tenant =  headers.get("tenant");
                    String version =  headers.get("version");
                    String appVersion =  headers.get("appVersion");
                    String resVersion =  headers.get("resVersion");
                    String nonceStr =  headers.get("nonce");
                    String timeStamp =  headers.get("timeStamp");
                    String signStr = tenant + nonceStr + timeStamp + version + appVersion + resVersion + uid + utype + phoneNum + deviceID + source;
                    String sign = SignUtils.sign(StringUtils.buildUrl(baseUrl, "/appAccountCancel"), signStr);

                    // url is extended in place, so it must already end where 'appAccountCancel'
                    // can follow; a base ending in '/' becomes
                    // base/appAccountCancel?themeColor=.... substring(1) drops the first character
                    // of the theme color, turning '#1A2B3C' into '1A2B3C'.
                    url = url + "appAccountCancel?themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) +
                            "&themeGray=" + themeData.themeGray +
                            "&sid=" + sid +
                            "&uid=" + uid +
                            "&utype=" + utype +
                            "&phone=" + phoneNum +
                            "&deviceID=" + deviceID +
                            "&resVersion=" + resVersion +
                            "&source=" + source + "&sign="+ sign;

                    // These headers travel with this one load. They include the same nonce and
                    // timeStamp used in the sign above, the token as authtoken, and the User-Agent
                    // taken from the common headers.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Content-Type", "application/x-www-form-urlencoded");
                    hashMap.put("tenant", headers.get("tenant"));
                    hashMap.put("nonce", nonceStr);
                    hashMap.put("timeStamp", timeStamp);
                    hashMap.put("version", headers.get("version"));
                    hashMap.put("appVersion", headers.get("appVersion"));
                    hashMap.put("resVersion", resVersion);
                    hashMap.put("authtoken", baseUrl);
                    hashMap.put("User-Agent", headers.get("UserAgent"));

                    webView.loadUrl(url, hashMap);

                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            // If the token fetch fails, nothing is loaded.
            @Override
            public void onError(String error) { }
        });
    }


    /**
     * Compares scheme and host (ignoring case) and port of the current page with url, ignoring
     * path and query. A null argument, a null url, or a url without host or scheme gives false.
     * Uri.getPort is -1 when no port is written, so a page with an explicit :443 does not match a
     * base that has no port.
     */
    private boolean isAccountCancelPage(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri base = Uri.parse(url);
        return base.getHost() != null && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getPort() == page.getPort();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy runs.
        onDestroyWebViewX5(flAccountCancel, webView);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the view and its JavaScript timers when the screen comes back.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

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
    protected boolean isExitAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_cancel;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    private class CancelWebViewClient extends WebViewCustomClient {

        private CancelWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), AccountCancelActivity.this);
        }

        /**
         * Shows the indicator in dialogColor at every page start; ProgressChromeClient later hides
         * it.
         */
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            avLoadingIndicatorView.setIndicatorColor(dialogColor);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        /**
         * Every branch returns true, so the WebView never handles a navigation on its own. http
         * and https links are checked first and reloaded with a referer from the current page. The
         * two command names are then matched anywhere in the lowercased URL, and any other scheme
         * is dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(activityName, activityName + "-shouldOverrideUrlLoading-url-" + url);
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url,WebViewUtils.buildRefererHeader(webView.getUrl()));
                return true;
            } else if (url.toLowerCase().contains("getaccounttokensign")) {      // 获取H5的参数
                // Token-sign requests are ignored unless three conditions hold: the user is logged
                // in, isAccountCancel is set, and the requesting page shares scheme, host and port
                // with url.
                if (!readApp.isLogins || !isAccountCancel || !isAccountCancelPage(view.getUrl())) {
                    return true;
                }
                try {
                    String decodeUrl = URLDecoder.decode(url,"UTF-8");
                    String[] partUrl = decodeUrl.split("//\\?");
                    String params = partUrl.length > 1 ? partUrl[1] : "";
                    final String signStr = StringUtils.extractParam(params,"str");

                    RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
                        @Override
                        public void onStart() { }

                        @Override
                        public void onSuccess(String baseUrl) {  // 传递到H5
                            try {
                                // The page's string is signed with the fetched token. Sign and
                                // token go back to the page's getAccountTokenSign function as JSON
                                // text inside single quotes in a javascript: URL.
                                String sign = SignUtils.sign(baseUrl, signStr);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("sign", sign);
                                jsonObject.put("token", baseUrl);
                                final String runJS = "javascript: getAccountTokenSign('" + jsonObject.toString() + "')";
                                Logger.d(activityName, activityName + ",getAccountTokenSign:" + runJS);
                                webView.loadUrl(runJS,WebViewUtils.buildRefererHeader(webView.getUrl()));
                            } catch (GeneralSecurityException  e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String error) { }
                    });
                    // The request is consumed as soon as the token fetch starts, and the
                    // JavaScript reply comes later from the callback. A decoding error falls
                    // through to the final return true.
                    return true;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (url.toLowerCase().contains("logoutaccount")) {
                // Logout requires a logged-in user and isAccountCancel.
                if (!readApp.isLogins || !isAccountCancel) {
                    return true;
                }
                // Local login data is cleared first. The events are posted sticky, so subscribers
                // that register later still receive them.
                ReaderApplication.getInstace().LoginOutClearCacheData(AccountCancelActivity.this);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CommonParams.LoginStateChangedEvent(true));
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CommonParams.LogoutEvent("LoginOut"));

                // The YouzanSDK session is closed only when privacy was agreed and its init switch
                // is on; a null OthersSDK skips this step. The screen is then left through
                // onBackPressed.
                if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK != null && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                    YouzanSDK.userLogout(context);
                }
                onBackPressed();
            }
            return true;
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100 the indicator is hidden 700 ms later, on a new Timer thread each time, hence
            // runOnUiThread for the view change. Any lower progress shows the indicator again in
            // dialogColor.
            if (newProgress == 100) {
                (new Timer()).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        AccountCancelActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 700L);
            } else {
                avLoadingIndicatorView.setIndicatorColor(dialogColor);
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
