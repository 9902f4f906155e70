/*
 * Shows an H5 campaign page described by a HomeWxResponse.WxListEntity in an X5 WebView and links
 * it to login and WeChat subscribe messages. initData builds the page URL with uid, device and
 * theme parameters and loads it. PageWebViewClient treats non-http links as commands from the
 * page: it starts login, a subscribe-message request or an invite page, or closes the screen. A
 * subscribe result arrives as a sticky EventBus event and goes to the server through
 * WxSubMsgPresenter, and sendWxSubMsgResult reports a code back to the page through JavaScript.
 * pendingLoginRefresh and subscribePending carry state across the trip out to login or WeChat and
 * back into onResume.
 */
package com.torberio.activity.home.ui;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.WebViewBaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.home.model.HomeWxResponse;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.column.presenter.WxSubMsgPresenter;
import com.torberio.activity.column.view.WxSubMsgView;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.ShareUrlUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeWxHuodongActivity extends WebViewBaseActivity implements WxSubMsgView {
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    @BindView(R.id.fl_web_view)
    FrameLayout flWebView;
    private HomeWxResponse.WxListEntity wxListEntity;
    private String pageUrl;
    private Account account;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    /**
     * pageLoaded latches after the first clean page finish; loadFailed is set only by the three
     * error codes in onReceivedError. Together they decide what onPageFinished shows.
     */
    private boolean pageLoaded = false, loadFailed = false;
    private IWXAPI wxApi;
    /**
     * Filled from the sticky subscribe event in getWxSubmsg and read by submitSubscribeResult.
     */
    private String openId, templateId, reserved, scene;
    private WxSubMsgPresenter presenter;
    /**
     * Set when the page asks for login, so that onResume patches the uid and reloads once the user
     * comes back.
     */
    private boolean pendingLoginRefresh = false;
    /**
     * True from the subscribe request until a result event arrives or onResume reports code 2.
     */
    private boolean subscribePending = false;

    /**
     * Calls the page's notifyWXSubMsgSended with the code, and only when a user is logged in.
     * Codes sent are 1 on server success, 0 on any failure and 2 from onResume. The call is posted
     * to the UI thread because the WebView is driven from the main thread.
     */
    private void notifySubMsgSent(int code) {
        if (getAccountInfo() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pendingLoginRefresh = false;
                    String url = "javascript: notifyWXSubMsgSended('" + code + "')";
                    Logger.d(activityName, activityName + ",wxNotifyH5:" + url);
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            });
        }
    }

    /**
     * Marks a request as outstanding and asks WeChat for a subscribe message. scene is a random
     * int from 0 to 9999 and reserved is a URL-encoded random 5-character string. Any exception is
     * swallowed, which leaves subscribePending set so that onResume can report code 2.
     */
    private void requestSubscribeMessage() {
        subscribePending = true;
        try {
            SubscribeMessage.Req request = new SubscribeMessage.Req();
            request.scene = (int) (Math.random() * 10000);
            request.templateID = readApp.configBean.thirdParam.wechat.wxAppTemplateId;
            request.reserved = URLEncoder.encode(StringUtils.randomString(5), "UTF-8");
            boolean result = wxApi.sendReq(request);
            Logger.d(activityName, activityName + ",pullWXAuth-result:" + result);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the subscribe result to the server through the presenter. uid falls back to "0" when
     * no one is logged in. sign comes from the digest of sid + uid + wxMsgID, for example "zzqy" +
     * "0" + "12". If building the map throws, the error is logged and the partly filled map is
     * still sent.
     */
    private void submitSubscribeResult() {
        HashMap<String, String> map = new HashMap<>();
        String user_id = "0";
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            user_id = String.valueOf(accountInfo.getUid());
        }
        try {
            String sid = "zzqy";
            map.put("sid", sid);
            map.put("uid", user_id);
            map.put("wxMsgID", String.valueOf(wxListEntity.getWxMsgID()));
            map.put("openid", openId);
            map.put("template_id", templateId);
            map.put("scene", scene);
            map.put("wx_appid", readApp.configBean.thirdParam.wechat.appId);
            map.put("deviceid", ApiUrls.getDeviceId());
            map.put("sign", SignUtils.encrypt("YOUR_SIGN_KEY", StringUtils.digest(sid + user_id + wxListEntity.getWxMsgID())));
        } catch (Exception e) {
            Logger.d(activityName, activityName + e.getMessage());
        }
        presenter.sendWxSubMsg(map);
    }

    /**
     * Must run before requestSubscribeMessage uses wxApi, which is why initData calls it first.
     */
    private void registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, readApp.configBean.thirdParam.wechat.appId, true);
        wxApi.registerApp(readApp.configBean.thirdParam.wechat.appId);
    }

    /**
     * 向H5传递用户id信息
     */
    private void postUserInfoToHtml() {
        // Clearing the flag here means the logged-in branch of checkuserlogin, which sets it and
        // then calls this at once, leaves nothing for onResume to redo.
        pendingLoginRefresh = false;
        if (readApp.isLogins) {
            WxAuthHelper.getInstance().authorizeWechat(this, null, webView, null);
        }
    }

    @Override
    protected String getTitleText() {
        return wxListEntity != null && !StringUtils.isEmpty(wxListEntity.getWxMsgPageTitle())
                ? wxListEntity.getWxMsgPageTitle() : "";
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        try {
            // The entity comes from the launch extras under "wx_activity_key". If the cast fails
            // it stays null, and initData then loads nothing.
            wxListEntity = (HomeWxResponse.WxListEntity) bundle.getSerializable("wx_activity_key");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setSwipeBackEnable(false);
        // Adding and then clearing FLAG_TRANSLUCENT_STATUS leaves it off, while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar colour set below.
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        imgRightSubmit.setImageDrawable(getResources().getDrawable(R.drawable.icon_close));
        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setBackgroundColor(dialogColor);
        imgLeftNavagationBack.setBackgroundColor(dialogColor);
        mToolbar.setBackgroundColor(dialogColor);
        setStatusBarColorDefault();
        // The base class supplies the WebView, and it is attached to the container here; showError
        // toggles that container.
        flWebView.addView(webView);
        presenter = new WxSubMsgPresenter(this, this);
        // EventBus throws when the same subscriber registers twice, so this check guards against a
        // repeated register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_huodong;
    }

    @Override
    protected void initData() {
        registerWxApi();
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        // Without an entity URL nothing is loaded and pageUrl stays null.
        if (wxListEntity != null && !StringUtils.isEmpty(wxListEntity.getWxMsgUrl())) {
            pageUrl = wxListEntity.getWxMsgUrl();
            account = getAccountInfo();
            pageUrl += pageUrl.contains("?") ? "&" : "?";
            if (account != null) {
                pageUrl += "uid=" + account.getUid();
            } else {
                pageUrl += "uid=" + 0;
            }
            pageUrl += "&deviceid=" + ApiUrls.getDeviceId() + "&themeColor="
                    + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray;
            // App cache is turned off, and cookies are synced before loadUrl so that the first
            // request carries them.
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setUserAgentString(WebViewUtils.buildUserAgent());
            WebViewUtils.syncNacCookies(pageUrl, webView, null);
            webView.loadUrl(pageUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    @OnClick({R.id.img_left_navagation_back, R.id.img_right_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_navagation_back:
                // The previous history URL is read before goBack. If it contains pageUrl, the
                // landing page is reloaded after going back rather than shown from history.
                // Without history, the screen is left.
                if (webView != null && webView.canGoBack()) {
                    WebBackForwardList backList = webView.copyBackForwardList();
                    String backUrl = backList.getItemAtIndex(backList.getCurrentIndex() - 1).getUrl();
                    webView.goBack();
                    if (backUrl != null && backUrl.contains(pageUrl)) {
                        webView.reload();
                    }
                } else {
                    onBackPressed();
                }
                break;
            case R.id.img_right_submit:
                onBackPressed();
                break;
        }
    }

    /**
     * Receives openid, template id, reserved and scene as a sticky event, so a result posted
     * before this subscriber registered is still delivered. Removing the sticky event after
     * submitting keeps a later register from submitting it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getWxSubmsg(CommonParams.FourTextHolder fourTextHolder) {
        if (fourTextHolder != null) {
            subscribePending = false;
            openId = fourTextHolder.first;
            templateId = fourTextHolder.second;
            reserved = fourTextHolder.third;
            scene = fourTextHolder.fourth;
            submitSubscribeResult();
            EventBus.getDefault().removeStickyEvent(fourTextHolder);
        }
    }

    @Override
    protected void onDestroy() {
        onDestroyWebViewX5(flWebView, mWebView);
        super.onDestroy();
        // Unregistering stops further events reaching this destroyed instance.
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a login started by the page, the uid in pageUrl is added or swapped from 0, and
        // the page is reloaded. For example, "...?uid=0&deviceid=..." becomes
        // "...?uid=42&deviceid=..." for uid 42. A pageUrl that already has a non-zero uid is not
        // reloaded. This relies on getAccountInfo being non-null whenever isLogins is true.
        if (pendingLoginRefresh) {
            if (!StringUtils.isBlank(pageUrl) && readApp.isLogins) {
                int uid = getAccountInfo().getUid();
                if (!pageUrl.contains("uid=")) {
                    pageUrl += "&uid=" + uid;
                    webView.loadUrl(pageUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else if (pageUrl.contains("uid=0")) {
                    pageUrl = pageUrl.replace("uid=0", "uid=" + uid);
                    webView.loadUrl(pageUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            }
            postUserInfoToHtml();
            pendingLoginRefresh = false;
        }
        webView.onResume();
        webView.resumeTimers();
        // A request still pending on return while ColumnCache is not loaded is reported as code 2,
        // and the flag is cleared so the report goes out once.
        if (!ColumnCache.getInstance().loaded && subscribePending) {
            notifySubMsgSent(2);
            subscribePending = false;
        }
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    public void sendWxSubMsgResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            Logger.d(activityName, activityName + ",onSuccess-result:" + jsonObject.toString());
            if (jsonObject.optBoolean("success")) {
                ToastUtils.show("发送成功");
                notifySubMsgSent(1);
            } else {
                ToastUtils.show(jsonObject.optString("msg"));
                notifySubMsgSent(0);
            }
        } catch (Exception e) {
            Logger.d(activityName, activityName + e.getMessage());
            notifySubMsgSent(0);
        }
    }

    private class PageWebViewClient extends WebViewCustomClient {
        private PageWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), HomeWxHuodongActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Once pageLoaded is set, every later finish hides the error view. A fatal code before
            // the first finish keeps the error view shown on every finish.
            if (!pageLoaded && !loadFailed) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }
            if (webView.canGoBack()) {
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError(true);
            // Other codes show the error view only until the next onPageFinished, which may hide
            // it again.
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                loadFailed = true;
            }
            Logger.error("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.d(activityName, activityName + ",url:" + url);
            if (!StringUtils.isEmpty(url)) {
                if (UrlUtils.shouldOpenExternally(UrlUtils.getScheme(url))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (android.content.ActivityNotFoundException e) {
                        Logger.d(activityName, activityName + e.getMessage());
                    }
                }
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
            } else {
                // Other URLs are commands matched case-insensitively by substring. Without an
                // account, one-key login starts, and pendingLoginRefresh lets onResume patch the
                // uid afterwards. With an account, user info is posted at once.
                if (url.toLowerCase().contains("checkuserlogin")) {
                    if (getAccountInfo() == null) {
                        pendingLoginRefresh = true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginManager(HomeWxHuodongActivity.this, HomeWxHuodongActivity.this.context, bundle);
                    } else {
                        pendingLoginRefresh = true;
                        postUserInfoToHtml();
                    }
                    return true;
                } else if (url.toLowerCase().contains("sendwxsubmsg")) {
                    // The result returns later through getWxSubmsg.
                    requestSubscribeMessage();
                } else if (url.toLowerCase().contains("goshareinvitecode")) {
                    webView.loadUrl(ShareUrlUtils.getInviteCodeUrl(), WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else if (url.toLowerCase().contains("gohomenews")) {
                    finish();
                }
            }
            return true;
        }
    }

    /**
     * Swaps the error layout and the WebView container. With themeGray at 1, the error image is
     * desaturated through a ColorMatrix with saturation 0.
     */
    public void showError(boolean i) {
        if (i) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(filter);
            }
            flWebView.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flWebView.setVisibility(View.VISIBLE);
        }
    }

    private class ProgressWebChromeClient extends BaseWebChromeClient {
        private ProgressWebChromeClient() {
            super(HomeWxHuodongActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int i) {
            // The spinner is hidden at 100. Below that it is tinted with dialogColor and shown.
            if (i == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setIndicatorColor(dialogColor);
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Network changes need no reaction on this screen.
     */
    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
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
    protected int getLegacyLayoutId() {
        return 0;
    }
}
