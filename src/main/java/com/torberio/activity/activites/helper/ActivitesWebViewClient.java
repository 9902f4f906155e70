/*
 * Routes a WebView page's navigation for the activity detail and post detail screens to the app,
 * and reports reward payment results back to the page. The page's navigation URLs go through
 * shouldOverrideUrlLoading, which, by checking for keywords in the URL, opens login, reward,
 * image, video, download, comment or new-window screens. onReceivedError and onPageFinished share
 * the hosting activity's mInited and mNetworkError flags to decide whether its error view is
 * shown. Most other callbacks only log a message and defer to the base client.
 */
package com.torberio.activity.activites.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.bean.ActivitesDetailsBean;
import com.torberio.activity.activites.ui.ActivitesDetailsActivity;
import com.torberio.activity.activites.ui.ActivitesPostDetailsActivity;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.comment.ui.CommentHelper;
import com.zalratec.activity.common.WebViewCustomClient;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.pay.callback.PayCallback2;
import com.torberio.activity.political.model.PoliticalDetailsResponse;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.wxapi.AccountManager;

import java.util.ArrayList;

/**
 * Implements PayCallback2 so that AccountManager, created with this instance in the reward branch,
 * can hand the payment result back through payCallback.
 */
public class ActivitesWebViewClient extends WebViewCustomClient implements PayCallback2 {
    /**
     * The view that URLs and JavaScript are loaded into; shouldOverrideUrlLoading uses this field
     * rather than its own WebView parameter.
     */
    private WebView webView;
    private String TAG = ActivitesWebViewClient.class.getName();
    private Account account;
    private View contentView;
    /**
     * Context used to start every Intent this client launches.
     */
    private Context context2;
    /**
     * Hosting activity; the code checks its concrete class to reach the flags, error view and
     * detail data of each screen type.
     */
    private Activity activity4;
    /**
     * Column id handed to the comment page; the new-window branch declares a local of the same
     * name that hides this field.
     */
    private String columnId;


    /**
     * Keeps the activity, view, context, account and column id for the callbacks below, and also
     * passes the activity to the base class through both super and setActivity.
     */
    public ActivitesWebViewClient(Activity activity, WebView webView, Context mContext, Account account, String columnId) {
        super(mContext, activity);
        this.webView = webView;
        this.activity4 = activity;
        this.context2 = mContext;
        this.account = account;
        this.columnId = columnId;
        setActivity(activity);
    }

    /**
     * 打赏支付结果回传给网页
     */
    @Override
    public void payCallback(boolean payResult, String payType) {
        // payResult is not read; only payType reaches the page.
        Logger.debug(TAG, "onWxPayResult:" + payType);
        if (webView != null) {
            // Calls the page's appreciateResult function with payType as a quoted string, e.g.
            // payType X gives javascript: appreciateResult('X'), sent with a Referer header built
            // from the current URL.
            webView.loadUrl("javascript: appreciateResult('" + payType + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    /**
     * Like most callbacks below, this one only logs what the event means and then leaves the
     * handling to the base client.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webView, String url,
                                       boolean isReload) {
        Logger.info(TAG, "doUpdateVisitedHistory ... 通知主程序更新浏览记录到数据库 ");
        super.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend,
                                   Message resend) {
        Logger.info(TAG,
                "onFormResubmission ... 当浏览器重新提交表单调用，默认是不会重新发送的 ");
        super.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        Logger.info(TAG, "onLoadResource ... 通知主程序WebView将加载指定url的资源 ");
        super.onLoadResource(webView, url);
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        Logger.info(TAG,
                "onPageCommitVisible ... HTTP的body标签加载前调用，仅在主frame调用 ");
        super.onPageCommitVisible(webView, url);
    }

    /**
     * Decides on the error view from the activity's flags, e.g. a first load with no network error
     * sets mInited and hides the error view; if onReceivedError flagged a network error before any
     * successful load, mInited stays false and the error view stays visible.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity4 instanceof ActivitesDetailsActivity) {
            // mInited is set only once, so after one good load every later finish hides the error
            // view, even if a network error was flagged in between.
            if (!((ActivitesDetailsActivity) activity4).mInited && !((ActivitesDetailsActivity) activity4).mNetworkError){
                ((ActivitesDetailsActivity) activity4).mInited = true;
            }
            if(((ActivitesDetailsActivity) activity4).mInited){
                ((ActivitesDetailsActivity) activity4).showError(false);
            } else {
                ((ActivitesDetailsActivity) activity4).showError(true);
            }
            // The result of canGoBack is not used.
            webView.canGoBack();
        } else if (activity4 instanceof ActivitesPostDetailsActivity) {
            ((ActivitesPostDetailsActivity) activity4).showError(true);
            // showError(true) on the line before is always replaced by the call chosen here from
            // mInited.
            if (!((ActivitesPostDetailsActivity) activity4).mInited && !((ActivitesPostDetailsActivity) activity4).mNetworkError){
                ((ActivitesPostDetailsActivity) activity4).mInited = true;
            }
            if(((ActivitesPostDetailsActivity) activity4).mInited){
                ((ActivitesPostDetailsActivity) activity4).showError(false);
            } else {
                ((ActivitesPostDetailsActivity) activity4).showError(true);
            }
            webView.canGoBack();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Logger.info(TAG, "onPageStarted ... 通知主程序页面开始加载 ");
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view,
                                            ClientCertRequest request) {
        Logger.info(TAG,
                "onReceivedClientCertRequest ... 通知主机应用程序处理SSL客户端证书请求。如果需要，主机应用程序负责显示UI并提供密钥 ");
        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any error shows the error view right away, but onPageFinished may hide it again once the
        // page has loaded before.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (activity4 instanceof ActivitesDetailsActivity) {
            ((ActivitesDetailsActivity) activity4).showError(true);
            // Only these three error codes set mNetworkError, which stops mInited from being set
            // on the next finish; other codes leave the flag as it is.
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                ((ActivitesDetailsActivity) activity4).mNetworkError = true;
            }
        } else if (activity4 instanceof ActivitesPostDetailsActivity) {
            ((ActivitesPostDetailsActivity) activity4).showError(true);
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                ((ActivitesPostDetailsActivity) activity4).mNetworkError = true;
            }
        }
        Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);

    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler,
                                          String host, String realm) {
        Logger.info(TAG,
                "onReceivedHttpAuthRequest ... 通知主机应用程序WebView接收到HTTP身份验证请求 ");
        super.onReceivedHttpAuthRequest(webView, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        Logger.info(TAG,
                "onReceivedHttpError ... 通知主机应用程序在加载资源时从服务器接收到HTTP错误 ");
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String accountName,
                                       String args) {
        Logger.info(TAG,
                "onReceivedLoginRequest ... 通知主机应用程序请求自动登录用户已被处理 ");
        super.onReceivedLoginRequest(view, realm, accountName, args);
    }

    @Override
    public void onReceivedSslError(WebView webView,
                                   SslErrorHandler sslErrorHandler, SslError error) {
        Logger.info(TAG,
                "onReceivedSslError ... 通知主机应用程序在加载资源时发生SSL错误 ");
        super.onReceivedSslError(webView, sslErrorHandler, error);
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        Logger.info(TAG,
                "onScaleChanged ... 通知主机应用程序应用到WebVIEW的比例尺改变了 ");
        super.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        Logger.info(TAG, "shouldInterceptRequest ... 弃用 ");
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        Logger.info(TAG,
                "onUnhandledKeyEvent ... 提醒主机应用程序,除了系统按键外,WebView不处理其他按键操作 ");
        super.onUnhandledKeyEvent(view, event);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Logger.info(TAG, "shouldInterceptRequest ... 不推荐使用");
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent event) {
        Logger.info(TAG,
                "shouldOverrideKeyEvent ... 重写此方法才能够处理在浏览器中的按键事件 ");
        return super.shouldOverrideKeyEvent(webView, event);
    }

    /**
     * Returns true to say the app handled the URL, and false only in the plain http(s) case below,
     * which lets the WebView load it itself. Branches are tried in order, so a URL that matches
     * more than one keyword takes the first matching branch.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        super.shouldOverrideUrlLoading(webView, url);
        Logger.debug("=========shouldOverrideUrlLoading======", TAG + "-shouldOverrideUrlLoading-" + "url-" + url);
        // Links to file types that UrlUtils treats as external are handed to any app that can view
        // them, through ACTION_VIEW.
        if (!StringUtils.isEmpty(url) && UrlUtils.isExternalFileType(UrlUtils.getFileType(url))) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context2.startActivity(it);
            return true;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (DeviceUtils.shouldLoadInPlace()) {
                // Loads the URL into the stored view with a Referer header taken from the page
                // currently shown there.
                this.webView.loadUrl(url, WebViewUtils.buildRefererHeader(this.webView.getUrl()));
                return true;
            }
            return false;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
        }
        else if (url.toLowerCase().contains("checkuserlogin")) {
            Account account1 = null;
            // Only a BaseActivity can provide account info; any other activity is treated as
            // logged out.
            if (activity4 instanceof BaseActivity) {
                account1 = ((BaseActivity) activity4).getAccountInfo();
            }
            // Sets the screen's return flag before starting the login flow and returns without
            // posting user info.
            if (account1 == null) {
                if (activity4 instanceof ActivitesDetailsActivity) {
                    ((ActivitesDetailsActivity) activity4).isFromSignLoginReturn = true;
                } else if (activity4 instanceof ActivitesPostDetailsActivity) {
                    ((ActivitesPostDetailsActivity) activity4).isLoginReturn = true;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                new OneKeyLoginManager(activity4, context2, bundle);
                return true;
            } else if (account1.getuType() > 0 && StringUtils.isEmpty(account1.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(activity4, context2, bundle, true);
            }
            if (activity4 instanceof ActivitesDetailsActivity) {
                ((ActivitesDetailsActivity) activity4).isFromSignLoginReturn = true;
                ((ActivitesDetailsActivity) activity4).postUserInfoToHtml();
            } else if (activity4 instanceof ActivitesPostDetailsActivity) {
                ((ActivitesPostDetailsActivity) activity4).isLoginReturn = true;
                ((ActivitesPostDetailsActivity) activity4).postUserInfoToHtml();
            }
            return true;
        } else if (url.contains("goappreciate://")) {
            // Repeated taps within ClickGuard's window are consumed without acting.
            if (ClickGuard.isFastClick()) {
                return true;
            }
            new AccountManager(activity4, contentView, this).handleAppreciate(url);
        } else if (url.contains("image") && url.contains("index")) {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            // At least three pieces are needed; shorter URLs open nothing and are still consumed
            // by the final return.
            String[] imgs = url.split("=");
            if (imgs != null && imgs.length >= 3) {
                String index = imgs[1];
                // Keeps the text before the first '&', so 2&data becomes 2.
                String[] indexs = imgs[1].split("&");
                if (indexs.length > 0) {
                    index = indexs[0];
                } else {
                    index = imgs[1];
                }
                // Only the third piece is parsed as attachments, so any text after a further '='
                // is dropped.
                ArrayList<PoliticalDetailsResponse.AttachmentBean> vo = PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(imgs[2]);
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < vo.size(); i++) {
                    PoliticalDetailsResponse.AttachmentBean attachmentBean = vo.get(i);
                    // Each attachment URL is wrapped in an image bean with a 1-based position, but
                    // only its imageUrl is added to the list.
                    NewsDetailResponse.ImagesBean.ImagearrayBean bean = new NewsDetailResponse.ImagesBean.ImagearrayBean("", "", "", "", attachmentBean.getUrl(), i + 1);
                    images.add(bean.imageUrl);
                }
                Intent intent = new Intent(activity4, TopicDiscussImageShowActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putStringArrayList("topic_discuss_images_list", images);
                // The index must be a whole number, or Integer.valueOf throws
                // NumberFormatException; it is passed as the position the viewer starts at.
                bundle2.putInt("current_image_positon", Integer.valueOf(index));
                intent.putExtras(bundle2);
                context2.startActivity(intent);
            }
        } else if (url.contains("video") && url.contains("url=")) {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            String[] videos = url.split("=");
            if (videos != null && videos.length >= 2) {
                String videUrl = videos[1];
                Logger.info("video", videUrl);
                // Drops anything in front of the first "http"; text that contains no "http" is
                // passed on unchanged.
                String trueUrl = videUrl.indexOf("http") >= 0 ? videUrl.substring(videUrl.indexOf("http")) : videUrl;
                Logger.info("video", trueUrl);
                Intent intent1 = new Intent();
                intent1.setClass(activity4, VideoAliPlayerViewActivity.class);
                intent1.putExtra("url", trueUrl);
                context2.startActivity(intent1);
            }
        } else if (url.contains("downfile")) {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            String[] videos = url.split("http:");
            if (videos != null && videos.length >= 2) {
                String videUrl = videos[1];
                Logger.info("downfile", "downfile：" + videUrl);
                // Any exception from parsing or starting the viewer is swallowed, and the URL
                // still counts as handled.
                try {
                    Uri uri = Uri.parse("http:" + videUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    context2.startActivity(it);
                } catch (Exception e) {
                }
                return true;
            }
            // "https:" does not contain "http:", so HTTPS download links only match this second
            // split.
            videos = url.split("https:");
            if (videos != null && videos.length >= 2) {
                String videUrl = videos[1];
                Logger.info("downfile", "downfile：" + videUrl);
                try {
                    Uri uri = Uri.parse("https:" + videUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    context2.startActivity(it);
                } catch (Exception e) {
                }
                return true;
            }
        } else if (url.contains("showCommentPage")) {//跳到评论中心
            // The column name is filled in only on the activity detail screen, from the detail
            // title; elsewhere it stays empty.
            String columnName = "";
            if (activity4 instanceof ActivitesDetailsActivity) {
                ActivitesDetailsBean detailsBean = ((ActivitesDetailsActivity) activity4).getDetailsBean();
                if (detailsBean != null) {
                    columnName = detailsBean.getInfo().getTitle();
                }
            }
            // Uses the columnId field set in the constructor.
            CommentHelper.openCommentPage(activity4, false, ReaderApplication.getInstace(), context2, account, columnId,
                    columnName, "活动", 20, 10);
        }
        else {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            StringUtils.isBlank(url);
            Logger.debug(TAG,TAG+"-0000000-");
            // URLs containing the share prefix fall through to the final return and are consumed
            // without any action.
            if (!url.contains("xkyapp://appShare?")) {
                Logger.debug(TAG,TAG+"-2222222-");
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    // 加载在当前 webview
                    if (url.contains("xky_newpage=0")) {
                        this.webView.loadUrl(url, WebViewUtils.buildRefererHeader(this.webView.getUrl()));
                        return true;
                    }
                    Logger.debug(TAG,TAG+"-3333333-");
                    //加载在新的webview
                    String columnName = "";
                    // This local hides the columnId field and receives the detail's file id as
                    // text.
                    String columnId = "";
                    String imageUrl = "";
                    String newsAbstract = "";
                    if (activity4 instanceof ActivitesDetailsActivity) {
                        ActivitesDetailsBean detailsBean = ((ActivitesDetailsActivity) activity4).getDetailsBean();
                        if (detailsBean != null) {
                            columnName = detailsBean.getInfo().getTitle();
                            columnId = detailsBean.getInfo().getFileID() + "";
                            // The share image prefers the share picture and falls back to pic1
                            // when it is empty.
                            imageUrl = !StringUtils.isEmpty(detailsBean.getInfo().getSharePic()) ? detailsBean.getInfo().getSharePic() : detailsBean.getInfo().getPic1();
                            newsAbstract = detailsBean.getInfo().getActiveContent();
                        }
                    }
                    Intent intent = new Intent(context2, HomeServiceWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("columnName", columnName);
                    // The id is turned back from its text form into a number for the new screen.
                    bundle.putInt("fileId", Integer.valueOf(columnId));
                    bundle.putBoolean("isShowShare", true);
                    bundle.putString("imageUrl", imageUrl);
                    bundle.putString("newsAbstract", newsAbstract);
                    intent.putExtras(bundle);
                    context2.startActivity(intent);
                }
            }

        }

        // Every branch that does not return earlier consumes the URL, so the WebView never loads
        // it itself.
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        Logger.info(TAG, "shouldInterceptRequest ... 通知主程序资源请求并可以返回资源数据 ");
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        Logger.info(TAG, "onReceivedError ... 向主机应用程序报告Web资源加载错误 ");
        super.onReceivedError(webView, request, error);
    }

    /**
     * This request-based overload only logs and defers to the base client; it applies none of the
     * URL routing of the String overload itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest requestObject) {
        Logger.info(TAG, "shouldOverrideUrlLoading ... 拦截超链接 ");
        return super.shouldOverrideUrlLoading(webView, requestObject);
    }
}
