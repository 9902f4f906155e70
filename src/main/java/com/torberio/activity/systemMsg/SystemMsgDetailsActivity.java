/*
 * Shows one system message: its title, time and HTML body in a WebView. parseExtras takes the list
 * bean, initViews builds the presenter, and initData asks it for the full message by id and type.
 * getMsgDetails then fills the screen and can also report the message read. Links inside the body
 * never load in place: external schemes go to another app, and everything else goes to
 * HomeServiceWebViewActivity.
 */
package com.torberio.activity.systemMsg;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.activites.bean.MsgListBean;
import com.torberio.activity.activites.callback.ActivityMvpView;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.systemMsg.loader.SystemMsgPresenter;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.widget.MyWebView2;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;

/**
 * 用户系统消息详情界面
 */
public class SystemMsgDetailsActivity extends BaseActivity implements  ActivityMvpView{
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.system_left_icon)
    ImageView system_left_icon;
    @BindView(R.id.time)
    TypefaceTextViewInCircle time;
    @BindView(R.id.title)
    TypefaceTextViewInCircle title;
    @BindView(R.id.webview)
    MyWebView2 webview;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;


    private MsgListBean msgBean;
    /**
     * Read from the "clearItemUnRead" extra and false when it is absent. SystemMsgActivity does
     * not put that key, so when opened from there the read call in getMsgDetails is skipped.
     */
    private boolean clearUnread;
    private SystemMsgPresenter presenter;

    private String userId;

    /**
     * Toolbar title; it stays null when no bean is passed.
     */
    private String pageTitle;


    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            msgBean=(MsgListBean) extras.getSerializable("bean");
            clearUnread=extras.getBoolean("clearItemUnRead",false);
            if(msgBean!=null){
                // Only titles containing 稿酬 or 投稿 become the page title. A title with 投稿 is shown;
                // any other title leaves the page title empty.
                if(!StringUtils.isBlank(msgBean.getTitle())&&(msgBean.getTitle().contains("稿酬")||msgBean.getTitle().contains("投稿"))){
                    pageTitle=msgBean.getTitle();
                }else{
                    pageTitle="";
                }
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_msg_list_item_details_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    private void loadContent(String content){
        // The default agent is read first so " xkyApp" is added to it rather than replacing it;
        // "Mozilla/5.0 …" becomes "Mozilla/5.0 … xkyApp".
        String u = webview.getSettings().getUserAgentString();

        // Dark rendering is forced only when the app is in dark mode and the device's WebView
        // supports it.
        if (readApp.isDarkMode && DeviceUtils.supportsWebForceDark()) {
            webview.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        }
        webview.getSettings().setUserAgentString(u + " " + "xkyApp");
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Cached copies are used when present; otherwise the network is used.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links with an external scheme go to other apps, the rest open in the in-app web page
                if (!StringUtils.isEmpty(url) && UrlUtils.isExternalScheme(UrlUtils.getScheme(url))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "");
                    bundle.putBoolean("isShowShare", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Returning true stops the WebView from loading the url itself, so the body page
                // never navigates away.
                return true;
            }

        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webview.getSettings().setJavaScriptEnabled(true);
        // The content is loaded from a string, not fetched. The settings and clients above are set
        // before this call so they apply to this load.
        webview.loadDataWithBaseURL("", content, "text/html", "utf-8", null);
    }

    @Override
    protected void initViews() {
        if (DeviceUtils.supportsStatusBarTint()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();

        // A themeGray value of 1 turns the error icon and the left icon grey.
        if (themeData.themeGray == 1) {
            GrayUtils.applyGray(viewErrorIv);
            GrayUtils.applyGray(system_left_icon);
        }
        // The toolbar title is hidden; the message title is shown in the screen's own title view
        // instead.
        getToolbarTitle().setVisibility(View.INVISIBLE);
        // Created here because initData uses it straight away, so initViews has to run first.
        presenter=new SystemMsgPresenter(context,this);
    }

    @Override
    public void getMsgDetails(MsgListBean bean){
        // A null bean is ignored and the screen keeps its current state.
        if(bean!=null){
            this.msgBean=bean;
            // The loaded bean replaces the one from the extras. Without an id, the error layout is
            // shown instead of content.
            if(!StringUtils.isEmpty(bean.getId())){
                // The read report is fire-and-forget: the reply is only logged, errors are
                // ignored, and rendering goes on at once.
                if(clearUnread)
                    presenter.readMessage(msgBean.getId(), msgBean.getMsgType(), new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Logger.info(activityName,"系统消息详情，清理当前这个未读消息："+s);
                        }

                        @Override
                        public void onError(String msg) {

                        }

                        @Override
                        public void onStart() {

                        }
                    });
                layoutError.setVisibility(View.GONE);
                title.setText(msgBean.getTitle());
                time.setText(msgBean.getTime());
                loadContent(msgBean.getContent());
            }else{
                layoutError.setVisibility(View.VISIBLE);
                // Error background is a fixed grey in dark mode and white in light mode.
                layoutError.setBackgroundColor(readApp.isDarkMode ? Color.parseColor("#e3e3e3") : Color.WHITE);
            }
        }
    }

    @Override
    protected void initData() {
        if (getAccountInfo() != null) {
            userId = getAccountInfo().getUid()+"";
        }

        // With no bean from the extras there is nothing to load, so the error layout shows
        // straight away.
        if(msgBean!=null){
            presenter.loadMessageDetail(msgBean.getId(),msgBean.getMsgType());
        }else{
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            // Pending detail and read requests are cancelled when the screen is destroyed.
            presenter.cancelRequests();
        }
    }


    @OnClick({ R.id.layout_error})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.layout_error:

                break;
        }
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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void getUnReadIdList(ArrayList<String> idList) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    public void showCloseApp() {

    }
}
