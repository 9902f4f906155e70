/*
 * Hosts a web page in the fragment through the XiaoEWeb SDK and keeps the page's login state in
 * step with the app's. handleArguments reads the column, url and share flag from the arguments.
 * initViews then registers with EventBus and builds the web instance inside webviewFrameLayout,
 * which also installs a JS bridge listener. That listener turns page requests into app actions:
 * code 2 asks for login, code 1 opens the share dialog and code 4 sets the host activity's title.
 * Lifecycle callbacks are forwarded to the web instance, and onDestroy unregisters from EventBus
 * and destroys the instance.
 */
package com.torberio.activity.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.xiaoe.shop.webcore.core.XEToken;
import com.xiaoe.shop.webcore.core.XiaoEWeb;
import com.xiaoe.shop.webcore.core.bridge.JsBridgeListener;
import com.xiaoe.shop.webcore.core.bridge.JsCallbackResponse;
import com.xiaoe.shop.webcore.core.webview.CustomAndroidWebView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.reporter.XiaoELoginManager;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaoETongWebViewFragment extends AppBaseFragment {

    /**
     * 加载的url
     */
    private String url;

    @BindView(R.id.fl_home_webview_fragment)
    FrameLayout webviewFrameLayout;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtn_webview_back;
    @BindView(R.id.img_close)
    ImageView img_close;

    @BindView(R.id.img_share)
    ImageView img_share;

    Column column;
    private String columnName;  //栏目名称
    private String columnID;

    private XiaoELoginManager loginPresenter;
    private XiaoEWeb webView;
    private boolean isShowShare = true;//是否显示分享 默认是显示的

    @Override
    protected int getLayoutId() {
        return R.layout.home_xiaoetong_webview_fragment;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {
        // Any exception while reading arguments, including the one a null Bundle causes at
        // containsKey, is caught and only printed, so fields keep their defaults.
        try {
            // Arguments may be wrapped in a nested Bundle under "bundle"; when present, only that
            // inner bundle is read from here on.
            if (arguments.containsKey("bundle")) {
                arguments = arguments.getBundle("bundle");
            }

            // Either key casing is accepted, and "Column" wins when both are present.
            if (arguments.containsKey("Column")) {
                column = (Column) arguments.getSerializable("Column");
            } else if (arguments.containsKey("column")) {
                column = (Column) arguments.getSerializable("column");
            }
            columnName = arguments.getString("columnName");
            // url defaults to an empty string rather than null, so the share check below sees ""
            // when no url is passed.
            url = arguments.getString("url", "");
            isShowShare = arguments.getBoolean("isShowShare", true);//是否显示分享 默认是显示的
            // columnID stays null when the key is absent.
            if (arguments.containsKey("columnID"))
                columnID = arguments.getString("columnID");
            Logger.d(logTag, logTag + "-m_url-" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onUserVisible() {
    }


    @Override
    protected void initViews() {
        // Guarded because initViews can run again when the view is rebuilt, and EventBus throws
        // when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When the view is rebuilt, the old web instance is destroyed and a new one is built in
        // the new layout.
        if (webView == null) {
            initWebView();
        } else {
            webView.onDestroy();
            initWebView();
        }


        // The fragment shows its own toolbar and wires back, close and share only when it is not
        // inside XiaoETongWebViewActivity; inside that activity these views are left untouched.
        if (activity instanceof XiaoETongWebViewActivity) {
        } else {
            layout_content.setVisibility(View.VISIBLE);
            //后退
            imgbtn_webview_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getWebHelper rebuilds the web instance if it is null while the fragment is
                    // attached, so the back handler works on a live instance.
                    if (getWebHelper() != null) {
                        handleBackPress();
                    }
                }
            });

            //关闭
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close does not leave the screen: it reloads the url the fragment was opened
                    // with, and only when the real view is a CustomAndroidWebView.
                    View view = webView.getRealWebView();
                    if (view instanceof CustomAndroidWebView) {
                        ((CustomAndroidWebView) view).loadUrl(url);
                    }
                }
            });

            //分享
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getWebHelper().share();
                }
            });
        }
    }

    private String defaultValue = "";

    @Override
    protected void onUserInvisible() {
    }

    private void initWebView() {

        if (webView != null) {
            webView = null;
        }
        // The web view fills webviewFrameLayout and starts loading url as soon as it is built;
        // dialogColor is not declared here, so it is inherited.
        webView = XiaoEWeb.with(activity)
                .setWebParent(webviewFrameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultUI()
                .useDefaultTopIndicator(dialogColor)
                .buildWeb()
                .loadUrl(url);
        // A new login manager is created for each web instance, and syncLogin uses it.
        loginPresenter = new XiaoELoginManager();
        webView.setJsBridgeListener(new JsBridgeListener() {
            @Override
            public void onJsInteract(int mCode, JsCallbackResponse callbackResponse) {
                // Only codes 1, 2 and 4 are acted on; every other code is ignored.
                switch (mCode) {
                    case 2:
                        //小鹅通页面要求登录，此时H5数据是未登录状态
                        if (app.isLogins)
                            syncLogin();
                        else {
                            Bundle b = new Bundle();
                            b.putBoolean("isdetail", true);//是否是详情
                            new OneKeyLoginManager(activity, context, b);
                        }
                        break;
                    case 1:
                        //分享
                        String data = callbackResponse.getResponseData();
                        try {
                            // Missing keys come back as empty strings through optString, while
                            // malformed JSON is caught below and no dialog appears.
                            JSONObject jsonObj = new JSONObject(data);
                            //分享链接
                            String shareLink = jsonObj.optString("share_link");
                            //分享标题
                            String shareTitle = jsonObj.optString("share_title");
                            //分享描述
                            String shareDesc = jsonObj.optString("share_content");
                            //分享封面
                            String shareCover = jsonObj.optString("share_image");
                            // The share title fills columnName only when it is blank, and that
                            // value is kept for later shares.
                            if (StringUtils.isBlank(columnName)) {
                                columnName = shareTitle;
                            }


                            // The dialog opens only when both columnName and the fragment's url
                            // are non-empty; for example, a fragment opened without "url" never
                            // shows it, whatever the page sends.
                            if (!StringUtils.isEmpty(columnName) && !StringUtils.isEmpty(url)) {
                                // When no Column was passed, -1 is sent as the column id.
                                NewShareAlertDialogRecyclerview mShareAlertDialog
                                        = new NewShareAlertDialogRecyclerview(context, shareTitle,
                                        (column != null ? column.columnId : -1),
                                        columnName, shareDesc, "0", "-1",
                                        shareCover, shareLink, "" + columnID, "" + columnID, null, null);

                                mShareAlertDialog.setupDialog(activity, false, 8);
                                mShareAlertDialog.setReportTargetType("4");
                                mShareAlertDialog.removePosterRoute();
                                mShareAlertDialog.removeReportFunction();
                                mShareAlertDialog.showShareDialog();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        // Title updates apply only inside XiaoETongWebViewActivity; in other hosts
                        // code 4 does nothing.
                        if (activity instanceof XiaoETongWebViewActivity) {
                            ViewGroup.LayoutParams layoutParams = ((XiaoETongWebViewActivity) activity).tv_title.getLayoutParams();
                            String tit = callbackResponse.getResponseData();
                            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                // Titles of 12 or more characters are anchored after
                                // img_left_close and shorter ones after layout_teacher_title; a
                                // 15-character title, for example, sits right of img_left_close.
                                // addRule replaces the earlier anchor for the same verb, so the
                                // latest call wins.
                                if (tit.length() >= 12) {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                                    params.addRule(RelativeLayout.RIGHT_OF, R.id.img_left_close);
                                    params.addRule(RelativeLayout.END_OF, R.id.img_left_close);
                                } else {
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                                    params.addRule(RelativeLayout.RIGHT_OF, R.id.layout_teacher_title);
                                    params.addRule(RelativeLayout.END_OF, R.id.layout_teacher_title);
                                }
                                ((XiaoETongWebViewActivity) activity).tv_title.setLayoutParams(layoutParams);
                            }
                            ((XiaoETongWebViewActivity) activity).tv_title.setText(tit);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        webView.getRealWebView();


        // When the app user is logged out, the SDK login is cleared; success and error end the
        // same way, with loginCancel and syncNot, so the page shows as logged out either way.
        if (!ReaderApplication.getInstace().isLogins) {//没有登录的状态，登出
            XiaoELoginManager.logout(defaultValue, new ResultCallback<XiaoELoginBean>() {
                @Override
                public void onSuccess(XiaoELoginBean bean) {
                    webView.loginCancel();
                    XiaoEWeb.syncNot();
                }

                @Override
                public void onError(XiaoELoginBean bean) {
                    webView.loginCancel();
                    XiaoEWeb.syncNot();
                }

                @Override
                public void onStart() {

                }
            });

        }
    }

    /**
     * 登录同步
     */
    private void syncLogin() {
        loginPresenter.login(new ResultCallback<XiaoELoginBean>() {
            @Override
            public void onSuccess(XiaoELoginBean bean) {
                // A token is built only when bean, loginInfo and data all exist; anything missing
                // counts as a failure, with syncNot and a toast.
                if (bean != null && bean.loginInfo != null && bean.loginInfo.data != null) {
                    XEToken xeToken = new XEToken(bean.loginInfo.data.token_key, bean.loginInfo.data.token_value);
                    webView.sync(xeToken);
                } else {
                    webView.syncNot();
                    ToastUtils.show("登录失败,请稍后重试!");
                }
            }

            @Override
            public void onError(XiaoELoginBean bean) {
                webView.syncNot();
                ToastUtils.show("登录失败,请稍后重试." + (bean != null ? bean.msg : ""));
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 绑定后重新登录
     **/
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void loginSubScribe(NewsImageGroup mNewsImageGroup) {
        // If the account has a positive uType and no mobile number and the config requires a bound
        // phone, the phone-binding flow opens instead of a sync; otherwise only a logged-in user
        // is synced into the page.
        if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().getMobile())
                && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
            Bundle b = new Bundle();
            b.putBoolean("isBingPhone", true);
            b.putBoolean("isChangePhone", false);
            new OneKeyLoginManager(activity, context, b, true);
        } else {
            if (app.isLogins) {
                syncLogin();
            }
        }
    }
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when a web instance exists.
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the guarded registration in initViews.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The web instance is destroyed with the fragment, matching the destroy that initViews
        // performs before building a new one.
        if (webView != null) {
            webView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }


    public XiaoEWeb getWebHelper() {
        // Builds the web instance lazily when it is null and the fragment is attached with a
        // context; it can still return null when the fragment is detached.
        if (null == webView && (!isDetached()) && (context != null)) {
            initWebView();
        }
        return webView;
    }

    /**
     * 让返回键优先处理网页的后退
     */
    public boolean handleBackPress() {
        // Returns true when the press was consumed here and false when the host should handle it.
        if (webView != null) {
            View view = webView.getRealWebView();
            if (view instanceof CustomAndroidWebView) {
                CustomAndroidWebView webView = ((CustomAndroidWebView) view);
                // Page history is popped first, and back leaves only from the first page:
                // HomeActivity gets a toast and false, and any other host is finished.
                if (webView.canGoBackPage()) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                    return true;
                } else {
                    if (activity instanceof HomeActivity) {
                        ToastUtils.show("已经是第一页了");
                        return false;
                    }
                    activity.finish();
                    return true;
                }
            } else {
                // A real web view of another type is left to the host.
                return false;
            }
        } else {
            // Without a web instance, HomeActivity keeps the press by returning false, and any
            // other host is finished.
            if (activity instanceof HomeActivity) {
                return false;
            }
            activity.finish();
            return true;
        }
    }
}
