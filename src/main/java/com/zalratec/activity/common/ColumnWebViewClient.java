package com.zalratec.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.AppInstallUtil;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Returning true from shouldOverrideUrlLoading keeps the WebView from loading the URL itself, so
 * every natively handled branch ends with true.
 */
public class ColumnWebViewClient extends WebViewClient {

    /**
     * Used to start intents, read resources and the package name; openMapApp, the dialer and the
     * payment branches launch through it rather than through the activity.
     */
    private Context context;

    /**
     * Held for privacy-dialog, account and page-launch calls; the sendCode branch casts it to
     * BaseActivity unconditionally.
     */
    private Activity activity;

    /**
     * These share values and the column are passed unchanged to StringUtils.share together with
     * the triggering URL.
     */
    String shareUrl;
    String shareImageUrl;
    String shareTitle;
    String shareContent;
    String columnId;
    Column column;

    /**
     * The activity goes through setActivity so that the assignment matches later replacements of
     * the same field.
     */
    public ColumnWebViewClient(String columnId, Column column, String shareUrl, String shareImageUrl, String shareTitle, String shareContent, Context context, Activity activity) {
        this.context = context;
        this.column=column;
        this.shareTitle=shareTitle;
        this.shareContent=shareContent;
        this.shareImageUrl=shareImageUrl;
        this.shareUrl=shareUrl;
        this.columnId=columnId;
        setActivity(activity);
    }

    /**
     * Chooses the map package from type: the androidamap package by default, the baidumap package
     * when type contains "baidu". It returns true only when that package is installed and
     * startActivity does not throw. If urls is empty, it builds a fallback URL from keywords, and
     * only the non-baidu fallback also sets an explicit action, category and package. The caller
     * always passes a non-empty rewritten URL, so the fallbacks are not reached from
     * shouldOverrideUrlLoading.
     */
    private boolean openMapApp(String urls, String keywords, String type, double lat, double lon, String startName, String endName) {
        String pkgName = "com.autonavi.minimap";
        if (type.contains("baidu")) {
            pkgName = "com.baidu.BaiduMap";
        }
        if (AppInstallUtil.isAppInstalled(context, pkgName)) {
            try {
                Intent intent = new Intent();
                String nativeUrl = urls;
                if (StringUtils.isEmpty(nativeUrl)) {
                    if (type.contains("baidu")) {
                        nativeUrl = "baidumap://map/place/nearby?" + keywords + "&src=" + context.getPackageName();
                    } else {
                        nativeUrl = "androidamap://poi?sourceApplication=softname" + keywords + "&dev=0";
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setPackage("com.autonavi.minimap");
                    }
                }
                intent.setData(Uri.parse(nativeUrl));
                // From API 28, starting an activity from a non-Activity context without
                // FLAG_ACTIVITY_NEW_TASK throws, and context may be such a context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;

            } catch (Exception ex) {
                // A failed launch reports false so the caller falls back to the page's own
                // location feature.
                ex.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Replaces the activity used by all later callbacks, including a privacy listener that was
     * already registered, because that listener reads the field when it fires.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Branch order matters: the share scheme is checked first, then token signing (only while
     * logged in), then every non-map URL, and map schemes last.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView
                                                    webView, String url) {

        if (!StringUtils.isEmpty(url) && url.contains("xkyapp://appShare?")) {
            // Before privacy consent, a BaseActivity shows the consent dialog instead of sharing.
            // If the activity is not a BaseActivity, the share goes ahead even without consent.
            if (!ReaderApplication.getInstace().isAgreePrivacy && activity instanceof BaseActivity) {
                ((BaseActivity) activity).showPrivacyDialog();
                ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                    @Override
                    public void onPrivacyResult(boolean isBtnAgree) {
                        ((BaseActivity) activity).materialPrivacyDialog = null;
                        if (isBtnAgree) {
                            ((BaseActivity) activity).initSDKMethod();
                            ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                        }
                    }
                });
            } else {
                StringUtils.share(context, shareUrl, shareImageUrl, url, webView,column,shareTitle,shareContent,columnId);
            }
            // The share URL is consumed in every case so the WebView never tries to load the
            // custom scheme.
            return true;
        } else if (url.toLowerCase().contains("getaccounttokensign") && ReaderApplication.getInstace().isLogins) {
            String _path = url;
            try {
                // escape stray '%' so that URLDecoder does not fail
                _path = _path.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                String[] pars = URLDecoder.decode(_path, "UTF-8").split("//\\?");
                String shareUrl = "";
                // Without a "//?" separator, an empty string is searched for the key.
                if (pars.length > 1) shareUrl = pars[1];
                String key = StringUtils.extractValue(shareUrl, "str");
                // The token request is asynchronous: this method returns true at once, and the
                // page receives its answer later through onSuccess.
                RequestManager.getInstance().fetchAppToken(new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            // The token is signed with the key from the URL, and
                            // {"sign":…,"token":…} is passed to the page's getAccountTokenSign
                            // function as a single-quoted string argument. The Referer header is
                            // built from the page's current URL.
                            String sign = SignUtils.sign(data, key);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("sign", sign);
                            jsonObject.put("token", data);
                            String finalUrl = "" + "javascript: getAccountTokenSign('" +
                                    jsonObject.toString() + "')";
                            Logger.debug("WebViewCustomClient", "getAccountTokenSign");
                            webView.loadUrl(finalUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // On a failed token fetch, the page is not called back.
                    @Override
                    public void onError(String errorMsg) {
                    }
                });
                return true;
            } catch (Exception ex) {
                // A decoding or request-setup failure falls back to default handling of the
                // escaped path.
                ex.printStackTrace();
                return super.shouldOverrideUrlLoading(webView, _path);
            }
        } else if (StringUtils.isEmpty(url) || (!url.contains("baidumap://") && !url.contains("androidamap://"))) {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call.
            if (!StringUtils.isEmpty(url) && url.startsWith("tel:")) {
                Intent myIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(myIntent);
                return true;
            } else if (!url.startsWith("weixin://wap/pay?") && !url.startsWith("weixin") && !url.startsWith("wechat")) {
                if (!url.startsWith("alipays:") && !url.startsWith("alipay")) {

                    if (url.startsWith("upwrp://")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                            if (DeviceUtils.needsNewTaskFlag()) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return super.shouldOverrideUrlLoading(webView, url);
                        }
                        return true;
                    } else if (url.contains("webjifen")) {
                        Intent intent = new Intent();
                        intent.setClass(activity, CreditActivity.class);
                        activity.startActivity(intent);
                        return true;
                    } else if (url.contains("jifenrule")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", ApiUrlProvider.getInstance().getUrl() + "/uc/ruleDefine?sc=zzqy");
                        bundle.putString("columnName", context.getString(R.string.home_jifen_rule_tips));
                        intent.putExtras(bundle);
                        intent.setClass(activity, HomeServiceWebViewActivity.class);
                        activity.startActivity(intent);
                        return true;
                    } else if (url.contains("sendCode")) {
                        HashMap<String, String> map = StringUtils.parseParams(url);
                        String code = MapUtils.getValue(map, "code");
                        if (code != null && code.length() > 0) {
                            Account account = ((BaseActivity) activity).getAccountInfo();
                            if (account != null) {
                                account.inviteCode = code;
                                ((BaseActivity) activity).updateAccountInfo(new com.google.gson.Gson().toJson(account));
                            }
                        }
                        return true;
                    } else if (StringUtils.isAppScheme(url)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                            if (DeviceUtils.needsNewTaskFlag()) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return super.shouldOverrideUrlLoading(webView, url);
                        }
                        return true;

                    } else {
                        // Ordinary web URLs reach here and get the superclass result.
                        return super.shouldOverrideUrlLoading(webView, url);
                    }

                    //打开支付宝
                } else {
                    // Launches the payment URL only when the client is installed; a missing client
                    // or a failed launch shows the same install toast. Both outcomes return true.
                    try {
                        if (AppInstallUtil.isAlipayInstalled(context)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            if (DeviceUtils.needsNewTaskFlag()) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        } else {
                            ToastUtils.show("未检测到支付宝客户端，请安装后重试。");
                        }
                    } catch (Exception ex) {
                        ToastUtils.show("未检测到支付宝客户端，请安装后重试。");
                    }
                    return true;
                }
            } else {
                // The install check reports through a callback, so true is returned before the
                // client is launched or the toast appears.
                try {
                    AppInstallUtil.checkClientValid(context, "com.tencent.mm", new ResultCallback<Boolean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Boolean data) {
                            // true launches the URL; false and onError both show the install
                            // toast.
                            if (data) {//打开微信
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                if (DeviceUtils.needsNewTaskFlag()) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                            } else {
                                ToastUtils.show("未检测到微信客户端，请安装后重试。");
                            }
                        }

                        @Override
                        public void onError(Boolean errorCode) {
                            ToastUtils.show("未检测到微信客户端，请安装后重试。");
                        }
                    });
                } catch (Exception ex) {
                    ToastUtils.show("未检测到微信客户端，请安装后重试。");
                }
                return true;
            }
        } else {

            // Only map-scheme URLs arrive here. "androidamap" is tested first, so a URL containing
            // both names is treated as gaode.
            String curType = "";
            if (url.contains("androidamap")) {
                curType = "gaode";
            } else if (url.contains("baidumap")) {
                curType = "baidu";
            }

            try {
                String keyWords = "";
                String realUrl = url;

                if (curType.equalsIgnoreCase("baidu")) {
                    String rawKeyWords = url.substring(url.indexOf("query="), url.indexOf("&"));

                    String temp = rawKeyWords.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    keyWords = URLDecoder.decode(temp, "UTF-8");
                    // The decoded span replaces the encoded one in place, and the app package name
                    // is appended to the very end of the URL.
                    realUrl = url.replace(rawKeyWords, keyWords) + this.context.getPackageName();
                }
                //高德地图
                else {
                    String rawKeyWords = url.substring(url.indexOf("&keywords="), url.indexOf("&dev"));
                    url.indexOf("amap&keywords=");
                    url.indexOf("keywords=");
                    // A '%' not followed by two hex digits becomes "%25", so URLDecoder keeps it
                    // as a literal '%' instead of throwing. For example, "50%off" decodes back to
                    // "50%off".
                    String tem = rawKeyWords.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                    keyWords = URLDecoder.decode(tem, "UTF-8");
                    realUrl = url.replace(rawKeyWords, keyWords);
                }

                // realUrl is never empty here, so openMapApp launches it directly; the zero
                // coordinates and the two place names do not change that launch.
                boolean isOpened = false;

                //要调用app的调用开启功能
                isOpened = openMapApp(realUrl, keyWords, curType, 0, 0, "我的位置", "目的地");

                // When no map app opened, the page's startH5Location function is asked to locate
                // in the browser instead. Without a WebView, the default handling is returned.
                if (!isOpened) {
                    if (webView != null) {
                        webView.loadUrl("javascript: startH5Location()", WebViewUtils.buildRefererHeader(webView.getUrl()));
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                } else {
                    return true;
                }
            } catch (Exception ex) {
                // Malformed map URLs, where keyword markers are missing or decoding fails, get the
                // superclass result.
                ex.printStackTrace();
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }
    }

    /**
     * Both onReceivedError overloads only defer to WebViewClient; the request-based overload is
     * the one newer platform versions call.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
