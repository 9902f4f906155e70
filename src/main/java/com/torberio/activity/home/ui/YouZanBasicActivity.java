/*
 * Hosts a Youzan storefront in a YouzanBrowser inside a pull-to-refresh layout. initViews picks
 * the theme colour and reads the mall URL from the cached config. initData loads that URL and then
 * registers auth, file-chooser, state and share handlers on the browser. The auth handler does one
 * of three things: exchanges the logged-in user's id for a Youzan token, fetches an anonymous init
 * token, or opens one-key login. onActivityResult returns chooser results to the browser, and
 * after login it registers a new auth handler and reloads. Back presses walk the browser history
 * first.
 */
package com.torberio.activity.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouzanBrowser;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.YouZanBean;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.column.presenter.YouzanAuthPresenter;
import com.torberio.activity.column.view.TokenResultView;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;

/**
 * Implements OnRefreshListener so that the swipe layout's pull gesture reloads the browser through
 * onRefresh.
 */
public class YouZanBasicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in initViews from the theme flag: the grey resource for 1, the stored colour string for
     * 0, and the config's theme_color otherwise.
     */
    private int themeColor;
    YouzanBrowser browser;
    SwipeRefreshLayout refreshLayout;
    RelativeLayout titleLayout;
    /**
     * initViews overwrites this only when a cached config exists. Otherwise it stays empty and
     * initData loads nothing.
     */
    public String url="";
    /**
     * -1 means no file chooser is pending. It is set when the browser asks to pick a file and
     * reset once that result arrives.
     */
    private int chooserRequestCode = -1;
    /**
     * The application context cast to ThemeData; this shared theme and config state is both read
     * and written here.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_youzan;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // The title comes from the user-centre left-menu setting in the application config.
        return ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName;
    }

    @Override
    protected void initViews() {
        // The window ends with the translucent flag cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // set, so it paints the status bar background itself.
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // With no gray flag and no custom colour, this forces mode 2 so that the config's theme
        // colour is used below. The change is written to the shared ThemeData and persists.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        setStatusBarColorDefault();
        browser = findViewById(R.id.view);
        refreshLayout = findViewById(R.id.swipe);
        titleLayout = findViewById(R.id.youzan_title_lay);
        titleLayout.setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.RED);
        // Pull-to-refresh stays off until the browser reports a state event.
        refreshLayout.setEnabled(false);
        String configInfo = mCache.getString("cache_config");
        // A cache holding the literal text "null", in any case, is treated like having no config.
        if(configInfo != null && !"null".equalsIgnoreCase(configInfo)&& configInfo.length()>0){
            // Prefers the config already parsed on ThemeData and parses the cached JSON only when
            // none is held.
            ConfigResponse mConfig = themeData.configResponse;
            if (mConfig == null) {
                mConfig = ConfigResponse.objectFromData(configInfo);
            }
            if(mConfig!=null){
                url = mConfig.youZanMallUrl;
            }
        }
    }

    @Override
    protected void initData() {
        // Without a mall URL, neither the page nor any event handler is set up.
        if(StringUtils.isEmpty(url)){
            return;
        }
        // The Referer header is built from whatever URL the browser currently shows.
        browser.loadUrl(url,WebViewUtils.buildRefererHeader(browser.getUrl()));
        subscribeYouzanEvents();
    }

    private void subscribeYouzanEvents() {
        // Debug mode is turned on only when privacy consent is given and the config enables the
        // Youzan SDK. The same pair of checks guards each YouzanSDK.sync call below.
        if(readApp.isAgreePrivacy&&readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch){
            YouzanSDK.isDebug(true);
        }
        // Auth event: a logged-in app user gets their uid exchanged for a Youzan token. Otherwise
        // the user is sent to login when the page needs it, or an anonymous init token is fetched.
        browser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(final Context context, boolean needLogin) {// 登录相关事件
                if(readApp.isLogins){
                    TokenResultView mTokenResultView=new TokenResultView() {
                        @Override
                        public void onInitTokenResult(String data){
                        }
                        @Override
                        public void onLoginResult(String data){
                            if(data!=null){
                                YouZanBean youZanBean=new YouZanBean();
                                youZanBean = YouZanBean.objectFromData(data);
                                if (youZanBean != null && youZanBean.isSuccess()) {
                                    // The access token and cookie key and value are pushed into
                                    // the browser, and into the SDK when allowed, so the page sees
                                    // the session.
                                    YouzanToken youzanToken = new YouzanToken();
                                    youzanToken.setAccessToken(youZanBean.getData().getAccess_token());
                                    youzanToken.setCookieValue(youZanBean.getData().getCookie_value());
                                    youzanToken.setCookieKey(youZanBean.getData().getCookie_key());
                                    if(readApp.isAgreePrivacy&&readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch){
                                        YouzanSDK.sync(context, youzanToken);
                                    }
                                    browser.sync(youzanToken);
                                }else{
                                    // A failed parse or an unsuccessful reply shows the server's
                                    // message, or empty text if there is none.
                                    ToastUtils.show((youZanBean!=null&&!StringUtils.isEmpty(youZanBean.getMsg()))?youZanBean.getMsg():"");
                                }
                            }
                        }
                    };
                    Account account = getAccountInfo();
                    YouzanAuthPresenter mYouzanAuthPresenter=new YouzanAuthPresenter(YouZanBasicActivity.this.mContext, this, mTokenResultView);
                    // With no stored account, no request is sent and the page stays signed out.
                    if (account != null) {
                        mYouzanAuthPresenter.requestLogin("zzqy",String.valueOf(account.getUid()),ApiUrls.getDeviceId());
                    }
                }else{
                    if(needLogin){
                        Bundle extras = new Bundle();
                        extras.putBoolean("isRedirectLogin",true);
                        extras.putBoolean("needForResult",true);
                        extras.putBoolean("isYouzanLogin",true);
                        extras.putBoolean("isYouzanFrom",true);
                        // onActivityResult sends requestCode 17 to its re-login branch whatever
                        // the result code is, so this value is tied to that check.
                        extras.putInt("needForResult_FLAG", 17);
                        new OneKeyLoginManager(YouZanBasicActivity.this,YouZanBasicActivity.this.mContext, extras);

                    }else{
                        TokenResultView mTokenResultView=new TokenResultView() {
                            @Override
                            public void onInitTokenResult(String data){
                                if(data!=null){
                                    YouZanBean youZanBean=new YouZanBean();
                                    youZanBean = YouZanBean.objectFromData(data);
                                    // Unlike the login path, success here is judged by the message
                                    // being exactly "success" rather than by isSuccess.
                                    if(youZanBean!=null&&youZanBean.getMsg().equals("success")){
                                        YouzanToken youzanToken = new YouzanToken();
                                        youzanToken.setAccessToken(youZanBean.getData().getAccess_token());
                                        youzanToken.setCookieValue(youZanBean.getData().getCookie_value());
                                        youzanToken.setCookieKey(youZanBean.getData().getCookie_key());
                                        if(readApp.isAgreePrivacy&&readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch){
                                            YouzanSDK.sync(context, youzanToken);
                                        }
                                        browser.sync(youzanToken);
                                    }
                                }
                            }
                            @Override
                            public void onLoginResult(String data){

                            }
                        };
                        new YouzanAuthPresenter(YouZanBasicActivity.this.mContext, this, mTokenResultView).requestInitToken("zzqy",ApiUrls.getDeviceId());
                    }

                }
            }
        });

        browser.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int requestCode) throws ActivityNotFoundException {
                // need start activityForResult
                chooserRequestCode = requestCode;
                startActivityForResult(intent, requestCode);
            }
        });
        // State event: stops the refresh spinner and enables pull-to-refresh from then on.
        browser.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                // state 事件
                ///隐藏刷新按钮
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
            }
        });
        browser.subscribe(new AbsShareEvent() {
            @Override
            public void call(Context context, GoodsShareModel goodModel) {
                // The share text is the description followed directly by the link with no
                // separator; the subject carries the title.
                String shareText =
                        goodModel.getDesc() + goodModel.getLink();
                Intent txtIntent = new Intent();
                txtIntent.setAction(Intent.ACTION_SEND);
                txtIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                txtIntent.putExtra(Intent.EXTRA_SUBJECT,
                        goodModel.getTitle());
                txtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                txtIntent.setType("text/plain");
                startActivity(txtIntent);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pending file-chooser result goes to the browser and ends here. The code is cleared
        // first so that a later result with the same code is not taken for a chooser result.
        if (chooserRequestCode != -1 && requestCode == chooserRequestCode) {
            chooserRequestCode = -1;
            browser.isReceiveFileForWebView(requestCode, data);
            return;
        }
        // Any non-OK result goes to syncNot, except requestCode 17, which always takes the
        // re-login path. For example, requestCode 17 with RESULT_CANCELED still registers the auth
        // handler and reloads.
        if(resultCode!=RESULT_OK&&requestCode!=17){
            Logger.log("=======onActivityResult=====","========requestCode====="+requestCode);
            browser.syncNot();
        }else{
            // Registers another auth handler that retries the token login with the stored account.
            browser.subscribe(new AbsAuthEvent() {
                @Override
                public void call(final Context context, boolean needLogin) {// 登录相关事件
                    TokenResultView mTokenResultView=new TokenResultView() {
                        @Override
                        public void onInitTokenResult(String data){
                        }
                        @Override
                        public void onLoginResult(String data){
                            if(data!=null){
                                YouZanBean youZanBean=new YouZanBean();
                                youZanBean = YouZanBean.objectFromData(data);
                                if (youZanBean != null && youZanBean.isSuccess()) {
                                    YouzanToken youzanToken = new YouzanToken();
                                    youzanToken.setAccessToken(youZanBean.getData().getAccess_token());
                                    youzanToken.setCookieValue(youZanBean.getData().getCookie_value());
                                    youzanToken.setCookieKey(youZanBean.getData().getCookie_key());
                                    if(readApp.isAgreePrivacy&&readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch){
                                        YouzanSDK.sync(context, youzanToken);
                                    }
                                    browser.sync(youzanToken);
                                }else{
                                    ToastUtils.show((youZanBean!=null&&!StringUtils.isEmpty(youZanBean.getMsg()))?youZanBean.getMsg():"");
                                }
                            }
                        }
                    };
                    Account account = getAccountInfo();
                    YouzanAuthPresenter mYouzanAuthPresenter=new YouzanAuthPresenter(YouZanBasicActivity.this, this, mTokenResultView);
                    if (account != null) {
                        mYouzanAuthPresenter.requestLogin("zzqy",String.valueOf(account.getUid()),ApiUrls.getDeviceId());
                    }else{
                        Logger.log("=======onActivityResult=====","========else====="+needLogin);
                        // With no account, the browser goes back a page if the page needed login,
                        // and then the full set of handlers is registered again.
                        if(needLogin){
                            browser.pageGoBack();
                        }
                        subscribeYouzanEvents();
                    }
                }
            });
            browser.reload();
        }
    }
    @Override
    public void onBackPressed() {
        // 判断是否可以继续回退
        if (!browser.pageGoBack()) {
            super.onBackPressed();
        }
    }


    @Override
    public void onRefresh() {
        // Reloads the current page, not the mall URL held in url.
        browser.reload();
    }

}
