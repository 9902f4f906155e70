/*
 * Runs the login screen: phone and password login with a chosen country code, third-party login
 * through the ShareSDK platforms (QQ zone, WeChat, Sina Weibo, Facebook), and links to register,
 * forget-password and the protocol and privacy pages. Each login or register tap first checks
 * privacyAgreed; while it is false the tap sets a pending flag and opens the privacy dialog, whose
 * listener replays that tap after the user agrees. Phone login runs attemptLogin, then
 * buildLoginParams, then LoginPresenter.loginWithAccount; third-party login runs
 * authorizePlatform, then the SDK's onComplete, then loginWithThirdParty. Both return through
 * loginComplete, which caches the account and picks where to go from the extras read in
 * parseExtras. Progress is reported as numbered CommonParams events handled in registLoginToast,
 * and initViews has to run before initData because initData reads the userPrefs that initViews
 * assigns.
 */
package com.torberio.activity.memberCenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.ActionMode;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.LoginPresenter;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.memberView.LoginView;
import com.torberio.activity.activites.callback.BackClickListener;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.column.presenter.SignUtils;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.jifenMall.JifenMallPresenter;
import com.torberio.activity.jifenMall.JifenMallView;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.newsdetail.model.NewsImageGroup;
import com.torberio.activity.safekeyboard.KeywordRandomTouchListener;
import com.torberio.activity.safekeyboard.OnKeyboardStateListener;
import com.torberio.activity.safekeyboard.SafeKeyboard;
import com.torberio.activity.util.AppInstallUtil;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.LocationUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.PreferenceUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页面
 */
public class NewLoginActivity extends BaseActivity implements LoginView, PlatformActionListener, TextView.OnEditorActionListener, JifenMallView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_regist)
    TextView btnRegist;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.newlogin_forget_password_tv)
    TextView newLoginForgetPasswordTv;
    @BindView(R.id.newlogin_forget_password)
    ImageView newloginForgetPassword;
    @BindView(R.id.iv_newlogin_qq)
    ImageView ivNewLoginQq;
    @BindView(R.id.iv_newlogin_wx)
    ImageView ivNewloginWx;
    @BindView(R.id.iv_newlogin_wb)
    ImageView ivNewloginWb;

    @BindView(R.id.tv_login_country_code)
    TextView tvLoginCountryCode;
    @BindView(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    @BindView(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;
    @BindView(R.id.tv_thrid_login_top_msg)
    TextView tvThridLoginTopMsg;
    @BindView(R.id.country_back_iv)
    ImageView country_back_iv;
    @BindView(R.id.tv_protocol_html)
    TypefaceTextView tvProtocolHtml;
    @BindView(R.id.tv_privcay_html)
    TypefaceTextView tv_privcay_html;
    @BindView(R.id.img_checkbox)
    AppCompatCheckBox imgCheckbox;
    @BindView(R.id.tv_login_userprotocol_text)
    TypefaceTextView tvLoginUserprotocolText;
    @BindView(R.id.iv_newlogin_facebook)
    ImageView ivNewloginFacebook;
    @BindView(R.id.keyboardview)
    KeyboardView keyboardview;

    public static String passWord;
    public static String userName;

    private final String TAG = "NewLoginActivity";

    /**
     * Progress dialog from the most recent showMdDialog call; each call replaces this reference,
     * and dismissLoadingDialog closes it only while no phone login is in progress.
     */
    private MaterialDialog loadingDialog;

    /**
     * Created lazily in loginComplete the first time an analytics event has to be uploaded, then
     * reused for later results.
     */
    ClientInfoUploader welcomePresenter;

    /**
     * Phone text exactly as typed (untrimmed) for the last phone login request; loginComplete
     * writes it to userPrefs under "mobile" on success, and initData later uses that value to
     * prefill the field.
     */
    private String lastPhone;
    /**
     * Comes from the "country_code" preference split in initViews or from the country picker event
     * in getCountryCode, and is sent as the "countryCode" login parameter.
     */
    private String countryCode;//国家编码
    private String countryName;//国家名称
    /**
     * Code of the last third-party login ("1" Weibo, "2" QQ, "3" WeChat, "4" Facebook, ""
     * otherwise), set in loginWithThirdParty so loginComplete can map it back to a label for
     * analytics.
     */
    String loginType = "";
    private String serverErrorInfo;
    private String netErrorInfo;
    private String inputMobileInfo;
    private String inputPasswordInfo;
    private String emailFormatErrorInfo;
    private String inputAgreeInfo;
    private String passwordMismatchInfo;

    /**
     * LOGIN_SUCCESS and LOGIN_FAIL are posted as CommonParams numbers and handled in
     * registLoginToast; REQUEST_CODE_LOGIN is the result code set for the isYouzanLogin and
     * isYouzanFrom flows.
     */
    public static final int LOGIN_SUCCESS = 12;
    public static final int LOGIN_FAIL = 13;
    public static final int REQUEST_CODE_LOGIN = 17;
    /**
     * Gate for every login and register action; only onClick on the checkbox and the privacy
     * dialog listener change it.
     */
    private boolean privacyAgreed = false;
    private boolean isFromDetail; //是否是从新闻内页跳转的登录
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;
    private final int typeSix = 6;
    private final int typeSeven = 7;
    private final int typeEight = 8;
    private final int typeNine = 9;
    private final int typeTen = 10;
    private final int typeEleven = 11;
    private final int typeFourteen = 14;
    private final int typeFifteen = 15;
    private final int typeSixteen = 16;
    private LoginPresenter loginPresenter;
    /**
     * Set in onComplete from the platform's toString, and kept from the previous callback when
     * none of the known names match.
     */
    private String thirdPartyName = "";
    private HashMap<String, String> loginParams = new HashMap<>();
    /**
     * True from the moment attemptLogin sends a phone login until loginComplete or an error
     * callback ends it; while true, dismissLoadingDialog does nothing and onKeyDown drops keys.
     */
    private boolean isLoginInProgress = false;
    /**
     * A per-platform flag makes a second tap on that platform show the waiting toast instead of
     * starting another authorization; isAuthorizing decides whether onComplete accepts a result.
     */
    private boolean isQqAuthorizing = false; // QQ授权进行中标志
    private boolean isSinaAuthorizing = false; // 新浪微博授权进行中标志
    private boolean isWechatAuthorizing = false; // 微信授权进行中标志
    private boolean isFacebookAuthorizing = false; // Facebook授权进行中标志
    private boolean isAuthorizing = false; // 第三方授权进行中标志

    private boolean showPasswordToggle = true;
    private boolean showPhoneToggle = true;
    private boolean showCheckboxToggle = true;

    private Account pendingAccount = null;
    private Account currentAccount = null;
    private boolean isRegisterFlow = false;
    private boolean isLoginFlow = false;
    /**
     * Opened in initViews as "user_info"; holds the mobile number and the encrypted password saved
     * after a successful phone login.
     */
    private SharedPreferences userPrefs; // 用户信息SharedPreferences
    /**
     * Encrypted form of the typed password from buildLoginParams; this value, not the plain text,
     * is what gets stored in userPrefs.
     */
    private String encryptedPassword; // 加密后的密码
    /**
     * Entry-point flags filled by parseExtras; loginComplete checks them in a fixed order to
     * decide where the user goes after logging in.
     */
    private Boolean isMallCredit = false;
    private Boolean isYouzanLogin = false;
    private Boolean isYouzanFrom = false;
    private Boolean isAskBarLogin = false;
    private Boolean isTopicLogin = false;
    private Boolean isRedirectLogin = false;
    private Boolean isNewLogin = false;
    private String redirectUrl;
    /**
     * Updated by the SafeKeyboard state listener; onKeyDown uses it to hide the keyboard before
     * any other handling of a key.
     */
    private boolean isKeyboardShown = false; // 键盘显示状态
    private SafeKeyboard safeKeyboard;
    /**
     * When true, a successful login goes through goHome instead of the caller-specific branches.
     */
    private boolean needLoginIntoApp = false;
    /**
     * Tells goHome to return result 1222 to the caller rather than start HomeActivity.
     */
    private boolean isSplashPage = false;
    /**
     * Pending taps saved while privacy was not yet agreed; the privacy listener replays at most
     * one of them and then clears them all.
     */
    private boolean loginPending = false;
    private boolean registerPending = false;
    private boolean qqPending = false;
    private boolean wechatPending = false;
    private boolean weiboPending = false;
    private boolean facebookPending = false;
    private JifenMallPresenter mallUrlPresenter;
    /**
     * Both URLs are built in initProtocolUrls and opened in HomeServiceWebViewActivity from
     * onClick.
     */
    private String protocolUrl = "";
    private String privacyUrl = "";

    /**
     * 设置授权状态并执行平台授权操作
     */
    private void authorizePlatform(Platform plat, String authorizeType) {
        // 设置授权进行中标志
        isAuthorizing = true;
        // isAuthorizing is set before anything else, because onComplete drops any result that
        // arrives while it is false. An authorizeType matching none of the four names sets only
        // this shared flag.
        Logger.debug(TAG, "authorize执行了");
        Logger.debug(TAG, "plat==" + plat.toString() + "-authorize-" + authorizeType);

        // 根据授权类型设置对应的标志
        if (authorizeType != null && (authorizeType.equals("isAuthorizeQQ"))) {
            isQqAuthorizing = true; // QQ授权进行中
        } else if (authorizeType != null && (authorizeType.equals("isAuthorizeSina"))) {
            isSinaAuthorizing = true; // 新浪微博授权进行中
        } else if (authorizeType != null && (authorizeType.equals("isAuthorizeWechat"))) {
            isWechatAuthorizing = true; // 微信授权进行中
        } else if (authorizeType != null && (authorizeType.equalsIgnoreCase("isAuthorizeFacebook"))) {
            // Facebook is matched ignoring case, while the other three names need an exact match.
            isFacebookAuthorizing = true; // Facebook授权进行中
        }

        // The listener is attached before showUser, which starts the request; the results come
        // back to onComplete, onCancel or onError.
        plat.removeAccount(true); // 清除之前的授权信息
        // 授权回调监听
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 执行授权
        plat.showUser(null);
    }

    /**
     * Turns the SDK user map into a login request. For example, "Wechat" gets uType "3", the
     * nickname from "nickname", the photo from "headimgurl" and the unionId from "unionid". An
     * unknown name gets uType "" and empty fields. A null or empty map sends nothing, although the
     * two readApp flags are still set.
     */
    private void loginWithThirdParty(String thirdPartyName, HashMap<String, Object> thirdPartyRes, String platformUserId) {
        String loginTypeValue;
        // These application-wide flags are cleared again by showError, showException and
        // showNetError, and loginComplete resets isLogins when a login fails.
        readApp.isLogins = true;//表示登录页面点击登陆
        readApp.isLoginOthers = true;//第三方登录
        if (thirdPartyRes != null && thirdPartyRes.size() > 0) {
            String nickName = "";
            String userPhoto = "";
            String unionId = "";
            if (thirdPartyName.equals("QZone")) {
                loginTypeValue = "2";
                nickName = MapUtils.getStringValue(thirdPartyRes, "nickname");
                userPhoto = MapUtils.getStringValue(thirdPartyRes, "figureurl_qq_2");
            } else if (thirdPartyName.equals("SinaWeibo")) {
                loginTypeValue = "1";
                nickName = MapUtils.getStringValue(thirdPartyRes, "name");
                userPhoto = MapUtils.getStringValue(thirdPartyRes, "avatar_large");
            } else if (thirdPartyName.equals("Wechat")) {
                loginTypeValue = "3";
                nickName = MapUtils.getStringValue(thirdPartyRes, "nickname");
                userPhoto = MapUtils.getStringValue(thirdPartyRes, "headimgurl");
                unionId = MapUtils.getStringValue(thirdPartyRes, "unionid");
            } else if (thirdPartyName.equals("facebook")) {
                loginTypeValue = "4";
                nickName = MapUtils.getStringValue(thirdPartyRes, "nickname");
                userPhoto = MapUtils.getStringValue(thirdPartyRes, "headimgurl");
            } else {
                loginTypeValue = "";
            }

            // Cuts the nickname to 12 characters; a 15-character name keeps its first 12.
            // buildThirdPartyParams applies the same limit, which then has no further effect.
            if (nickName != null && nickName.length() > 12) {
                nickName = nickName.substring(0, 12);
            }

            // Stored for loginComplete, which gets only the parsed account back and needs to know
            // which platform produced it.
            loginType = loginTypeValue;
            Logger.debug(TAG, "NICKNAME===" + nickName + ",userPhoto===" + userPhoto + ",userId===" + platformUserId);
            // 保存第三方平台用户id
            WxAuthHelper.getInstance().saveThirdPartyUserId(platformUserId);
            // 保存微信 unionid
            WxAuthHelper.getInstance().saveUnionId(this, unionId);
            // The avatar URL goes to the presenter as a separate argument, not as part of the
            // parameter map.
            loginPresenter.loginWithThirdParty(
                    buildThirdPartyParams(loginTypeValue, nickName, platformUserId, unionId),
                    userPhoto
            );
        }
    }

    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        // Because of the isLoginInProgress check, the dismiss calls inside loginComplete do not
        // close the dialog during a phone login; showError, showException and showNetError clear
        // the flag before they dismiss.
        if (loadingDialog != null && loadingDialog.isShowing() && !isLoginInProgress) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 跳转到忘记密码页面
     */
    private void gotoForgetPassword() {
        // A fast repeated tap is dropped before any flag or intent is touched.
        if (ClickGuard.isFastClick()) return;
        isLoginFlow = false;
        isRegisterFlow = false;
        Intent intent = new Intent(context, NewRegisterActivity2.class);
        Bundle b = new Bundle();
        b.putInt("isForgetOrRegist", 2);//0注册，2忘记密码
        // Prefills the forget-password page with the trimmed phone number the user already typed.
        b.putString("forgetPhone", edtLoginPhone.getText().toString().trim());
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Builds the phone login request from the current field text. The password is encrypted first;
     * if encryption throws, encryptedPassword keeps whatever value it held before, which is null
     * on the first attempt.
     */
    private HashMap<String, String> buildLoginParams() {
        String password = edtLoginPassword.getText().toString();
        try {
            //密码加密
            encryptedPassword = SignUtils.encrypt("YOUR_PASSWORD_ENCRYPTION_KEY", password);
            // Each space in the encrypted text becomes '+'; for example "ab c" turns into "ab+c".
            encryptedPassword = encryptedPassword.replaceAll(" ", "+");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        String mobile = edtLoginPhone.getText().toString();
        // Recorded here so that loginComplete can save the exact number that was submitted.
        lastPhone = mobile;
        params.put("countryCode", countryCode);
        params.put("mobile", mobile);
        params.put("password", encryptedPassword);
        params.put("sid", "zzqy");
        return params;
    }

    /**
     * 构建第三方登录参数
     */
    private HashMap buildThirdPartyParams(String loginTypeValue, String nickName, String platformUserId, String unionId) {
        // The raw HashMap holds only string values here. "code" carries the platform user id, and
        // the same id is cached as "thirdCode".
        HashMap params = new HashMap();
        params.put("sid", "zzqy");
        params.put("code", platformUserId); // 使用第三方平台返回的用户 id
        mCache.put("thirdCode", platformUserId); // 缓存第三方登录code
        params.put("uType", loginTypeValue);
        // 限制昵称长度为12个字符
        if (nickName != null && nickName.length() > 12) {
            nickName = nickName.substring(0, 12);
        }
        // 微信登录时添加 unionid 参数
        if (loginTypeValue.equals("3")) {
            // Only WeChat (uType "3") sends a "unionid" entry; other platforms leave the key out.
            params.put("unionid", unionId);
        }
        params.put("nickName", nickName);
        // Adds the city from LocationUtil as "owncity" to every third-party request.
        params.put("owncity", LocationUtil.getCity());
        return params;
    }

    /**
     * 初始化协议和隐私URL
     */
    private void initProtocolUrls() {

        // Both pages live under readApp.configUrl, so they follow whatever base URL the app
        // configuration supplies.
        protocolUrl = readApp.configUrl + "/protocol.html";
        privacyUrl = readApp.configUrl + "/privacy.html";

    }

    private void goHome() {
        // Either way the page finishes after the toast; from the splash page it returns result
        // 1222 to the caller instead of opening HomeActivity.
        if (isSplashPage) {
            setResult(1222);
        } else {
            Intent intent = new Intent();
            intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
            startActivity(intent);
        }

        ToastUtils.show(getResources().getString(R.string.login_success));


        finish();
    }

    private void attemptLogin() {
        // Checks run in order and the first failure stops the attempt: privacy, an empty phone
        // (confirmation dialog), a trimmed phone longer than 11 characters (toast), an empty
        // password (event 10). For example "+86 13800000000" trims to 15 characters and is
        // rejected. When reached from onEditorAction, the privacy branch sets no pending flag, so
        // nothing is replayed after the user agrees.
        if (!privacyAgreed) {
            if (!privacyAgreed) {
                materialPrivacyDialog = null;
                showPrivacyDialog();
            }
        } else if (edtLoginPhone.getText().toString().trim().equals("")) {
            new MaterialDialog.Builder(context)
                    .content(getResources().getString(R.string.login_input_mobile))
                    .positiveText(getString(R.string.base_sure))
                    .positiveColor(dialogColor)
                    .onPositive(new MaterialDialog.ButtonClickCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        } else if (edtLoginPhone.getText().toString().trim().length() > 11) {
            ToastUtils.show(getResources().getString(R.string.login_phone_error));
        } else if (edtLoginPassword.getText().toString().trim().equals("")) {
            // Posts event 10, which registLoginToast turns into the inputPasswordInfo toast.
            EventBus.getDefault().post(new CommonParams(10, ""));
        } else {
            // Set before the request goes out so the dialog stays up and keys are ignored until a
            // presenter callback clears it.
            isLoginInProgress = true;
            showMdDialog(getResources().getString(R.string.ssdk_instapaper_logining));
            loginPresenter.loginWithAccount(buildLoginParams());
        }
    }

    /**
     * 跳转到注册页面
     */
    private void gotoRegister() {
        // Sets isLoginFlow to true, while gotoForgetPassword sets it to false.
        if (ClickGuard.isFastClick()) return;
        isLoginFlow = true;
        isRegisterFlow = false;
        Bundle b;
        Intent intent;
        // When the configured verification sid equals "zzqy", registration opens
        // UserInfoVerifyActivity; otherwise it opens NewRegisterActivity2. Both receive mode 0 and
        // need_login_into_app.
        if ("zzqy".equals(readApp.configBean.FenceSetting.verify_base_user_sid)) {
            // 去实名认证
            intent = new Intent(context, UserInfoVerifyActivity.class);
            b = new Bundle();
            b.putInt("isForgetOrRegist", 0);
            b.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(b);
            startActivity(intent);
        } else {
            intent = new Intent(context, NewRegisterActivity2.class);
            b = new Bundle();
            b.putInt("isForgetOrRegist", 0);
            b.putString("otherID", "");
            b.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(b);
            startActivity(intent);
        }
    }

    private void showMdDialog(String title) {
        // Indeterminate and not cancelable, so it stays on screen until dismissLoadingDialog or
        // the page's own teardown closes it.
        loadingDialog = new MaterialDialog.Builder(this)
                .content(title)
                .cancelable(false)
                .progressColor(dialogColor)
                .progress(true, 0)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    private void showToast(String text) {

        ToastUtils.show(text);
    }

    /**
     * Sticky, so a success posted before this page registered is still delivered; removing it
     * stops it from being delivered again. Only a true flag closes the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void RegistToLogin(CommonParams.RegisterSuccessEvent registEvent) {
        EventBus.getDefault().removeStickyEvent(registEvent);
        if (registEvent.flag) {
            finish();
        }
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.login_left_login_name);
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Bundle.getBoolean returns false for a missing key, so an absent flag turns that entry
        // point off. isYouzanFrom and isNewLogin are overwritten only when their key is present.
        isMallCredit = extras.getBoolean("isMallCredit");
        isYouzanLogin = extras.getBoolean("isYouzanLogin");
        if (extras.containsKey("isYouzanFrom")) {
            isYouzanFrom = extras.getBoolean("isYouzanFrom");
        }
        isAskBarLogin = extras.getBoolean("isAskBarLogin");
        isTopicLogin = extras.getBoolean("isTopicLogin");
        isRedirectLogin = extras.getBoolean("isRedirectLogin");
        // May be null when the caller passes no redirect.
        redirectUrl = extras.getString("redirect");
        isFromDetail = extras.getBoolean("isdetail");
        needLoginIntoApp = extras.getBoolean("need_login_into_app", false);
        isSplashPage = extras.getBoolean("isSplashPage", false);
        if (extras.containsKey("isNewLogin")) {
            isNewLogin = extras.getBoolean("isNewLogin");
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {

        // Marks the login page as open app-wide; onDestroy resets it.
        readApp.currentIsLoginPage = true;
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            ClientInfoUploader clientInfoUploader = new ClientInfoUploader();

            // The page_view JSON is built by string concatenation, with the localized title
            // inserted as is.
            clientInfoUploader.uploadIfAgreed("login_page_view", "{\"page_title\":\"" + getResources().getString(R.string.login_left_login_name) + "\"," + "\"page_source\":\"个人中心" + "\"" + "}");
        }

        // Guarded because greenrobot EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (DeviceUtils.needsStatusBarWorkaround()) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setStatusBarColorDefault();
        // Returning false from onCreateActionMode stops the selection action mode, so the password
        // field offers no copy, cut or paste menu.
        edtLoginPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        EditTextUtils.setCursorColor(edtLoginPhone, dialogColor);
        EditTextUtils.setCursorColor(edtLoginPassword, dialogColor);
        //安全键盘
        safeKeyboard = SafeKeyboard.create(this).setShuffle(true)
                .setVibrate(false).bindInput(edtLoginPhone)
                .setKeyboardView(keyboardview).setKeyboardType(1).setKeyboardMode(2)
                .setOnStateListener(new OnKeyboardStateListener() {
                    @Override
                    public void onStateChanged(int state, EditText editText) {
                        isKeyboardShown = (state == 1); // 显示状态为1
                    }
                })
                .build();
        // Each touch listener is attached only when its LeakSetting flag is on; the arguments are
        // passed exactly as given.
        if (readApp.configBean.LeakSetting.openPhoneKeywordRandom) {
            edtLoginPhone.setOnTouchListener(new KeywordRandomTouchListener(safeKeyboard, 1));
        }
        if (readApp.configBean.LeakSetting.openPasswordKeywordRandom) {
            edtLoginPassword.setOnTouchListener(new KeywordRandomTouchListener(safeKeyboard, 5));
        }

        mCache.get("cache_private_where_or_not_approve");
        if (!StringUtils.isEmpty("")) {
            StringUtils.isEmpty("");
            if (!StringUtils.isEmpty("")) {
                StringUtils.isEmpty("");
            }
        } else {
            ///取消同意隐私条款
            Logger.info("privacy", "没有同意隐私条款，需要取消选择同意按钮");
            // The page starts with the agreement unchecked, so the first guarded tap goes through
            // the privacy dialog.
            privacyAgreed = false;
            imgCheckbox.setChecked(false);
        }

        initProtocolUrls();

        // On agreement, SDK setup and the permission check run, then the first pending tap is
        // replayed in this priority: QQ, WeChat, Weibo, Facebook, register, login. privacyAgreed
        // is set before performClick, so the replayed onClick passes the gate. All pending flags
        // are then cleared whether the user agreed or not, so a declined dialog discards the tap.
        setmOnPrivacyClickListener(new OnPrivacyResultListener() {
            @Override
            public void onPrivacyResult(boolean result) {
                Logger.info("privacy", "listener :" + result);
                privacyAgreed = result;
                imgCheckbox.setChecked(result);
                materialPrivacyDialog = null;
                if (result) {
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                    if (qqPending) {
                        ivNewLoginQq.performClick();
                    } else if (wechatPending) {
                        ivNewloginWx.performClick();
                    } else if (weiboPending) {
                        ivNewloginWb.performClick();
                    } else if (facebookPending) {
                        ivNewloginFacebook.performClick();
                    } else if (registerPending) {
                        btnRegist.performClick();
                    } else if (loginPending) {
                        btnLogin.performClick();
                    }
                }
                qqPending = false;
                wechatPending = false;
                weiboPending = false;
                facebookPending = false;
                registerPending = false;
                loginPending = false;
            }
        });
        // Must be assigned before initData, which reads the saved mobile number from it.
        userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        if (readApp.configBean.UserCenterSetting.isShowFacebook) {
            ivNewloginFacebook.setVisibility(View.VISIBLE);
        } else {
            ivNewloginFacebook.setVisibility(View.GONE);
        }
        if (readApp.configBean.UserCenterSetting.isShowQQLogin) {
            ivNewLoginQq.setVisibility(View.VISIBLE);
        } else {
            ivNewLoginQq.setVisibility(View.GONE);
        }
        if (readApp.configBean.UserCenterSetting.isShowWeiXinLogin) {
            ivNewloginWx.setVisibility(View.VISIBLE);
        } else {
            ivNewloginWx.setVisibility(View.GONE);
        }
        if (readApp.configBean.UserCenterSetting.isShowWeiBoLogin) {
            ivNewloginWb.setVisibility(View.VISIBLE);
        } else {
            ivNewloginWb.setVisibility(View.GONE);
        }
        // The third-party heading depends on QQ, WeChat or Weibo only; a Facebook button shown
        // alone does not bring it up.
        if (readApp.configBean.UserCenterSetting.isShowQQLogin || readApp.configBean.UserCenterSetting.isShowWeiXinLogin || readApp.configBean.UserCenterSetting.isShowWeiBoLogin) {
            tvThridLoginTopMsg.setVisibility(View.VISIBLE);
        } else {
            tvThridLoginTopMsg.setVisibility(View.GONE);
        }

        if (themeData.themeGray == 1) {
            GrayUtils.applyGrayFilter(ivNewloginFacebook);
            GrayUtils.applyGrayFilter(ivNewloginWb);
            GrayUtils.applyGrayFilter(ivNewloginWx);
            GrayUtils.applyGrayFilter(ivNewLoginQq);
        }
        tvThridLoginTopMsg.setTextColor(dialogColor);
        tvProtocolHtml.setTextColor(dialogColor);
        tv_privcay_html.setTextColor(dialogColor);

        if (readApp.isDarkMode) {
            country_back_iv.setColorFilter(getResources().getColor(R.color.gray));
        }
        // The register button gets an outlined shape with the theme color; the login button below
        // gets a filled one. Both use the same press drawable.
        GradientDrawable gdNormal = new GradientDrawable();
        gdNormal.setColor(getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white)); // 背景颜色
        gdNormal.setCornerRadius(15);
        gdNormal.setStroke(1, dialogColor);
        btnRegist.setTextColor(dialogColor);
        btnRegist.setBackgroundDrawable(BitmapUtils.createPressedDrawable(this, gdNormal, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));

        gdNormal = new GradientDrawable();
        gdNormal.setColor(dialogColor); // 背景颜色
        gdNormal.setCornerRadius(15);
        gdNormal.setStroke(1, dialogColor);
        btnLogin.setBackgroundDrawable(BitmapUtils.createPressedDrawable(this, gdNormal, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));

        // Rounded, filled shape used as the pressed state of the forget-password text's state
        // drawable.
        GradientDrawable gdPress = new GradientDrawable();
        gdPress.setColor(dialogColor);
        gdPress.setCornerRadius(32);
        gdPress.setStroke(1, dialogColor);

        Drawable defaultFrame = getResources().getDrawable(readApp.isDarkMode ? R.drawable.forgetpwd_nomal_dark : R.drawable.forgetpwd_nomal);
        newLoginForgetPasswordTv.setBackgroundDrawable(BitmapUtils.createStateDrawable(this, defaultFrame, gdPress, defaultFrame, defaultFrame));

        // Preference format is "name,code". With the default "中国大陆,0086", the name becomes "中国大陆"
        // and the code "0086". A value that splits into anything other than two parts falls back
        // to "中国" and "0086", and an empty value leaves both fields unset.
        String currentCountryInfo = PreferenceUtils.getString(this, "country_code", "中国大陆,0086");

        if (!StringUtils.isEmpty(currentCountryInfo)) {
            String[] current = currentCountryInfo.split(",");
            if (current.length == 2) {
                countryName = current[0]; //缓存的国家名
                countryCode = current[1];
            } else {
                countryName = "中国";
                countryCode = "0086";
            }
            tvLoginCountryCode.setText(countryName);
        }

        imgCheckbox.setSupportButtonTintList(BitmapUtils.createColorStateList(dialogColor, dialogColor, dialogColor, dialogColor));
        // Only handles tint, the two cache keys, readApp.isAgreePrivacy and SDK setup;
        // privacyAgreed itself is set by onClick for the same checkbox.
        imgCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                imgCheckbox.setSupportButtonTintList(BitmapUtils.createColorStateList(isChecked ? dialogColor : Color.GRAY, dialogColor, dialogColor, dialogColor));
                mCache.put("cache_private_where_or_not_approve", isChecked ? "true" : "false");
                mCache.put("cache_private_where_click", isChecked ? "true" : "false");
                if (isChecked) {
                    readApp.isAgreePrivacy = true;
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                } else {
                    readApp.isAgreePrivacy = false;
                }
            }
        });


        setLeftBackListener(new BackClickListener() {

            @Override
            public void onBackClick() {
                // When login is mandatory or the account still needs a phone bound, and no home
                // screen exists, leaving this page exits the app; onKeyDown applies the same rule
                // to the hardware back key.
                Account account = getAccountInfo();
                boolean isNeedBindPhone = account != null && account.isNeedBindPhone();
                if (readApp.configBean != null && (readApp.configBean.UserCenterSetting.is_need_login_into_app || isNeedBindPhone) && !readApp.isExistsHome) {
                    finish();
                    readApp.exitApp();
                } else {
                    finish();
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getCountryCode(CommonParams.TextPair textPair) {
        // Sticky event from the country picker. "中国大陆" is shown as "中国", the code is used as
        // received, and the event is removed so it is not delivered again.
        String country = textPair.first;
        String code = textPair.second;
        countryName = country;
        countryCode = code;
        if (countryName.equals("中国大陆")) {
            countryName = "中国";
        }
        tvLoginCountryCode.setText(countryName);
        EventBus.getDefault().removeStickyEvent(textPair);
    }

    public void getMalllUrlInfo() {
        currentAccount = getAccountInfo();
        mallUrlPresenter = new JifenMallPresenter(this);
        mallUrlPresenter.detach();
    }

    /**
     * JifenMallView callback; this page ignores the URL.
     */
    public void getHomeMallUrl(String url) {

    }

    @Override
    protected void initData() {
        // Strings are cached once so registLoginToast can show them without looking them up again.
        serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
        netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
        inputMobileInfo = getResources().getString(R.string.login_input_mobile);
        inputPasswordInfo = getResources().getString(R.string.login_input_pwd);
        emailFormatErrorInfo = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
        inputAgreeInfo = getResources().getString(R.string.login_input_agree);
        passwordMismatchInfo = getResources().getString(R.string.login_input_pwd_not);

        // Prefills the phone saved by the last successful phone login; an empty value leaves the
        // field alone.
        String phone = userPrefs.getString("mobile", "");
        if (!StringUtils.isEmpty(phone)) {
            edtLoginPhone.setText(phone);
        }

        // Created here, so onClick paths that use loginPresenter need initData to have run.
        loginPresenter = new LoginPresenter(NewLoginActivity.this, this);
        loginPresenter.start();
    }

    @Override
    public void loginComplete(Account parsedRes, boolean isLoginOthers) {
        // A null result skips every branch below and goes to the generic login_fail toast at the
        // end.
        if (null != parsedRes) {
            CacheManager mCache = CacheManager.getInstance(ReaderApplication.applicationContext);
            // Drops the cached "app_token" as soon as any parsed result arrives, whether it
            // reports success or not.
            mCache.remove("app_token");
            currentAccount = parsedRes;
            readApp.isLoginOthers = isLoginOthers;//用于在首页判断登陆成功后的跳转
            if (null != currentAccount) {
                if (null != currentAccount.getUserGroupInfo() && currentAccount.getUserGroupInfo().size() > 0) {
                    // Rebuilds the group ids as a comma list; groups with ids 3 and 7 give "3,7",
                    // and an account without groups gives "".
                    readApp.userGroupIDStr = "";
                    for (AccountBaseInfo.UserGroupInfoEntity userGroupInfoEntity : currentAccount.getUserGroupInfo()) {
                        readApp.userGroupIDStr += (StringUtils.isEmpty(readApp.userGroupIDStr) ? "" : ",") + userGroupInfoEntity.getId();
                    }
                } else {
                    readApp.userGroupIDStr = "";
                }
            }


            // isLoginOthers comes from the presenter and separates phone logins from third-party
            // logins.
            if (!isLoginOthers) {

                if (parsedRes.isSuccess()) {


                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {


                        if (welcomePresenter == null) {
                            welcomePresenter = new ClientInfoUploader();
                        }

                        welcomePresenter.uploadIfAgreed("login_app", "{\"bottom_tab_name\":\"" + "手机号密码登录" + "\",\"is_success\":true}");
                    }
                    // Replaces the cached "login" JSON and "user_id" with the new account; the
                    // read-back below only logs whether the entry exists.
                    mCache.remove("login");
                    mCache.put("user_id", "" + parsedRes.getUid());
                    mCache.put("login", new Gson().toJson(parsedRes));
                    String loginObject = mCache.get("login"); //返回json字符串
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-baseActivity-get-" + (loginObject != null ? "login cached" : "null"));
                    readApp.isLogins = true;
                    // registLoginToast handles this event: it posts an AccountHolder, shows a
                    // toast, dismisses the dialog and finishes unless isMallCredit is set.
                    EventBus.getDefault().post(new CommonParams(LOGIN_SUCCESS, parsedRes.getMsg()));
                    // A first-time account records behaviour "1" followed by "2"; a returning
                    // account records only "2".
                    if (parsedRes.isFirstRegister()) {
                        //注册
                        UserInfoManager.getInstance().commitBehavior("1", "0");
                        //登录
                        UserInfoManager.getInstance().commitBehavior("2", "0");
                    } else {
                        UserInfoManager.getInstance().commitBehavior("2", "0");
                    }
                    //保存返回的参数和账号密码
                    userPrefs.edit().putString("password", encryptedPassword).apply();
                    userPrefs.edit().putString("mobile", lastPhone).apply();
                    // Destinations are tried in order: forced entry to the app, the isYouzan flows
                    // (result set only), redirect-style flows (sticky LoginRedirectEvent and
                    // finish), news detail (sticky NewsImageGroup refresh and finish), mall credit
                    // (wake flag and sticky MallLoginEvent); otherwise only a log line.
                    if (needLoginIntoApp) {
                        goHome();
                    } else if (isYouzanLogin || isYouzanFrom) { // 有赞跳转过来的登录
                        ToastUtils.show(getResources().getString(R.string.login_success));
                        EventBus.getDefault().postSticky(new CommonParams.LoginRedirectEvent(true));

                        Intent intent1 = new Intent();
                        setResult(REQUEST_CODE_LOGIN, intent1);
                    } else if (isAskBarLogin || isTopicLogin || isRedirectLogin) { // 话题问吧跳转过来的登录
                        ToastUtils.show(getResources().getString(R.string.login_success));
                        EventBus.getDefault().postSticky(new CommonParams.LoginRedirectEvent(true));
                        finish();
                    } else if (isFromDetail) { //从新闻详情内页跳转，登录成功后跳回详情再次请求数据刷新状态
                        EventBus.getDefault().postSticky(new NewsImageGroup(0, 0, "from_event", "", 0, null));
                        finish();
                    } else if (isMallCredit) { // 积分商城跳转过来的登录
                        CreditActivity.IS_WAKEUP_LOGIN = true;
                        EventBus.getDefault().postSticky(new CommonParams.MallLoginEvent(""));
                        dismissLoadingDialog();
                        finish();
                    } else {
                        Logger.info("=====isMallCredit====" + isMallCredit, "=====isFromDetail====" + isFromDetail);
                    }

                    // Reads the account back through getAccountInfo and refreshes the user info
                    // for its uid.
                    Account account = getAccountInfo();
                    if (null != account) {
                        UserInfoManager.getInstance().refreshUserInfo("" + account.getUid());
                    }
                } else {
                    //详细错误码
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {

                        if (welcomePresenter == null) {
                            welcomePresenter = new ClientInfoUploader();
                        }

                        welcomePresenter.uploadIfAgreed("login_app", "{\"login_type\":\"" + "手机号密码登录" + "\",\"fail_reason\":\"" + parsedRes.getMsg() + "\"}");
                    }
                    // Clears the in-progress flag before posting LOGIN_FAIL, so the dismiss in
                    // registLoginToast is not blocked; registLoginToast reads the message from
                    // currentAccount, which holds this result.
                    isLoginInProgress = false;
                    readApp.isLogins = false;
                    EventBus.getDefault().post(new CommonParams(LOGIN_FAIL, parsedRes.getMsg()));
                }
            } else {
                //第三方登录
                String uType = "";
                // Maps loginType back to a label for analytics; for example "3" becomes "Wechat".
                // An unknown code gives "".
                if (loginType.equals("2")) {
                    uType = "QQ";
                } else if (loginType.equals("1")) {
                    uType = "SinaWeibo";
                } else if (loginType.equals("3")) {
                    uType = "Wechat";
                } else if (loginType.equals("4")) {
                    uType = "facebook";
                }
                if (parsedRes.isSuccess()) {


                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (welcomePresenter == null) {
                            welcomePresenter = new ClientInfoUploader();
                        }

                        welcomePresenter.uploadIfAgreed("login_app", "{\"login_type\":\"" + uType + "\",\"is_success\":true}");

                    }

                    mCache.remove("login");
                    mCache.put("user_id", "" + parsedRes.getUid());
                    mCache.put("login", new Gson().toJson(parsedRes));
                    readApp.isLogins = true;
                    // Unlike the phone path, this one posts the AccountHolder directly instead of
                    // going through LOGIN_SUCCESS.
                    EventBus.getDefault().postSticky(new CommonParams.AccountHolder(parsedRes));
                    ToastUtils.show(getResources().getString(R.string.login_success));
                    if (parsedRes.isFirstRegister()) {
                        //注册
                        UserInfoManager.getInstance().commitBehavior("1", "0");
                        //登录
                        UserInfoManager.getInstance().commitBehavior("2", "0");
                    } else {
                        //登录
                        UserInfoManager.getInstance().commitBehavior("2", "0");
                    }
                    // Destinations are tried in the same spirit as the phone path, but every
                    // successful third-party login reaches the finish below, whichever branch ran.
                    if (needLoginIntoApp) {
                        goHome();
                    } else if (isYouzanLogin || isAskBarLogin || isTopicLogin || isRedirectLogin) {
                        ToastUtils.show(getResources().getString(R.string.login_success));
                    } else if (isMallCredit) { // 积分商城
                        CreditActivity.IS_WAKEUP_LOGIN = true;
                        EventBus.getDefault().postSticky(new CommonParams.MallLoginEvent(""));
                        dismissLoadingDialog();
                        finish();
                    } else if (isFromDetail) {
                        EventBus.getDefault().postSticky(new NewsImageGroup(0, 0, "from_event", "", 0, null));
                    } else {
                        //是否需要绑定手机号
                        Account mAccount = getAccountInfo();
                        if (null != mAccount) {
                            // A third-party account (uType above 0) with no mobile number, under a
                            // config that requires a bound phone, gets a OneKeyLoginManager built
                            // with isBingPhone true and isChangePhone false.
                            if (mAccount.getuType() > 0) {

                                new Intent();
                                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                    boolean isNeedBinding = false;
                                    if (StringUtils.isEmpty(mAccount.getMobile())) {
                                        isNeedBinding = true;
                                    }
                                    if (isNeedBinding) {
                                        Bundle b = new Bundle();
                                        b.putBoolean("isBingPhone", true);
                                        b.putBoolean("isChangePhone", false);
                                        OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(this, context, b, true);
                                    }
                                }

                            }

                            UserInfoManager.getInstance().refreshUserInfo("" + mAccount.getUid());
                        }

                    }

                    // SDK setup and the phone-state permission check run again after a third-party
                    // success, just before the page closes.
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                    finish();
                } else {
                    // A failed third-party login resets every authorization flag, so the user can
                    // tap a platform again.
                    isAuthorizing = false;
                    isQqAuthorizing = false;
                    isSinaAuthorizing = false;
                    isWechatAuthorizing = false;
                    isFacebookAuthorizing = false;
                    readApp.isLogins = false;
                    dismissLoadingDialog();
                    ToastUtils.show(parsedRes.getMsg());
                }
            }

            // Posted for every non-null result, successful or not, and the UserLogin event is
            // tracked in the same way.
            EventBus.getDefault().postSticky(new CommonParams.LoginStateChangedEvent(true));
            //统计用户登录事件
            AnalyticsService.getInstance().trackEvent2("UserLogin", null);
        } else {
            // Null result: the per-platform flags are reset and the in-progress flag is cleared
            // below, so the user can retry.
            isQqAuthorizing = false;
            isSinaAuthorizing = false;
            isWechatAuthorizing = false;
            isFacebookAuthorizing = false;
            readApp.isLogins = false;
            dismissLoadingDialog();
            ToastUtils.show(getResources().getString(R.string.login_fail));
        }
        // Cleared last, so the dismissLoadingDialog calls above are still blocked for a phone
        // login that reaches this point.
        isLoginInProgress = false;
    }

    public void showException(String errorMsg) {
        // Resets every per-platform flag as well as the in-progress state, then shows the message.
        readApp.isLogins = false;
        readApp.isLoginOthers = false;
        isLoginInProgress = false;
        isQqAuthorizing = false;
        isSinaAuthorizing = false;
        isWechatAuthorizing = false;
        isFacebookAuthorizing = false;
        dismissLoadingDialog();
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showError(String errorMsg) {
        // Resets the login state and shows the message; the per-platform authorization flags keep
        // their values here.
        readApp.isLogins = false;
        isLoginInProgress = false;
        readApp.isLoginOthers = false;
        dismissLoadingDialog();
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showNetError() {
        // Shows the fixed login_neterror text instead of a message from the server.
        readApp.isLogins = false;
        readApp.isLoginOthers = false;
        isLoginInProgress = false;
        dismissLoadingDialog();
        ToastUtils.show(getResources().getString(R.string.login_neterror));
    }

    /**
     * Both loading hooks are empty; this page shows its own dialog through showMdDialog.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @OnClick({R.id.btn_regist, R.id.btn_login, R.id.img_checkbox, R.id.iv_newlogin_facebook, R.id.iv_newlogin_qq, R.id.iv_newlogin_wx, R.id.iv_newlogin_wb, R.id.newlogin_forget_password, R.id.newlogin_forget_password_tv, R.id.tv_protocol_html, R.id.tv_privcay_html, R.id.tv_login_country_code})
    public void onClick(View view) {
        // Each third-party case repeats one pattern: fast-tap guard, then the privacy gate with
        // its pending flag, then a package install check, the progress dialog, and either the
        // waiting toast or authorizePlatform. Facebook has no install check.
        switch (view.getId()) {

            case R.id.tv_login_country_code://选择国家码
                if (ClickGuard.isFastClick()) return;
                Intent intent22 = new Intent(context, CountryCodeChoiceActivity.class);
                Bundle b = new Bundle();
                b.putString("currentCode", countryCode);
                intent22.putExtras(b);
                startActivity(intent22);
                break;
            case R.id.iv_newlogin_qq://QQ登录
                if (ClickGuard.isFastClick()) return;
                if (!privacyAgreed) {
                    qqPending = true;
                    showPrivacyDialog();
                } else {
                    // The install check uses the QQ package name; when it is missing, only a toast
                    // is shown and no dialog opens.
                    if (!AppInstallUtil.isAppInstalled(context, "com.tencent.mobileqq")) {
                        ToastUtils.show(context.getString(R.string.open_error_not_install_qq));
                    } else {
                        showMdDialog(getResources().getString(R.string.login_shouquanzhong));
                        // The dialog is shown before this check, so a tap made during
                        // authorization also opens a new dialog next to the waiting toast.
                        if (isQqAuthorizing) {
                            ToastUtils.show(getResources().getString(R.string.login_waiting));
                        } else {
                            /**
                             * QQ空间
                             */
                            QZone qZone = new QZone();
                            authorizePlatform(qZone, "isAuthorizeQQ");
                        }
                    }
                }
                break;
            case R.id.iv_newlogin_wx://微信登录
                if (ClickGuard.isFastClick()) return;
                if (!privacyAgreed) {
                    wechatPending = true;
                    showPrivacyDialog();
                } else {
                    if (!AppInstallUtil.isAppInstalled(context, "com.tencent.mm")) {
                        ToastUtils.show(context.getString(R.string.open_error_not_install_wechat));
                    } else {
                        showMdDialog(getResources().getString(R.string.login_shouquanzhong));
                        if (isWechatAuthorizing) {
                            ToastUtils.show(getResources().getString(R.string.login_waiting));
                        } else {
                            /**
                             * 微信好友
                             */
                            Wechat wechat = new Wechat();
                            authorizePlatform(wechat, "isAuthorizeWechat");
                        }
                    }
                }
                break;
            case R.id.iv_newlogin_wb://微博登录
                if (ClickGuard.isFastClick()) return;
                if (!privacyAgreed) {
                    weiboPending = true;
                    showPrivacyDialog();
                } else {
                    if (!AppInstallUtil.isAppInstalled(context, "com.sina.weibo")) {
                        ToastUtils.show(context.getString(R.string.open_error_not_install_sina));
                    } else {
                        showMdDialog(getResources().getString(R.string.login_shouquanzhong));
                        if (isSinaAuthorizing) {
                            ToastUtils.show(getResources().getString(R.string.login_waiting));
                        } else {
                            /**
                             * 新浪微博
                             */
                            SinaWeibo sinaWeibo = new SinaWeibo();
                            authorizePlatform(sinaWeibo, "isAuthorizeSina");
                        }
                    }

                }
                break;

            case R.id.btn_login://登录
                if (ClickGuard.isFastClick()) return;
                if (!privacyAgreed) {
                    loginPending = true;
                    showPrivacyDialog();
                } else {
                    attemptLogin();
                }
                break;
            case R.id.btn_regist://注册
                if (ClickGuard.isFastClick()) return;
                if (!privacyAgreed) {
                    registerPending = true;
                    showPrivacyDialog();
                } else {
                    gotoRegister();
                }
                break;
            case R.id.iv_newlogin_facebook://Facebook登录
                if (ClickGuard.isFastClick()) return;
                if (!privacyAgreed) {
                    facebookPending = true;
                    showPrivacyDialog();
                } else {
                    showMdDialog(getResources().getString(R.string.login_shouquanzhong));
                    if (isFacebookAuthorizing) {
                        ToastUtils.show(getResources().getString(R.string.login_waiting));
                    } else {
                        Facebook facebook = new Facebook();
                        authorizePlatform(facebook, "isAuthorizeFacebook");
                    }
                }
                break;
            // Both the icon and the text open the same forget-password flow.
            case R.id.newlogin_forget_password:
                //忘记密码
                this.gotoForgetPassword();
                break;
            case R.id.newlogin_forget_password_tv:
                //忘记密码
                this.gotoForgetPassword();
                break;
            case R.id.img_checkbox://
                //是否同意用户协议
                if (!privacyAgreed) {//点击选择
                    privacyAgreed = true;
                    imgCheckbox.setChecked(true);
                    mCache.put("cache_private_where_or_not_approve", "true");
                    readApp.isAgreePrivacy = true;
                } else {//点击取消
                    privacyAgreed = false;
                    imgCheckbox.setChecked(false);
                    mCache.put("cache_private_where_or_not_approve", "false");
                    readApp.isAgreePrivacy = false;

                }
                break;

            case R.id.tv_protocol_html:
                if (ClickGuard.isFastClick()) return;
                // Both protocol links open HomeServiceWebViewActivity with a URL, a title and
                // sharing turned off.
                Intent intent = new Intent(this, HomeServiceWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", protocolUrl);
                bundle.putString("columnName", getResources().getString(R.string.user_rule));
                bundle.putBoolean("isShowShare", false);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_privcay_html:
                //跳转隐私权限页
                if (ClickGuard.isFastClick()) return;
                Intent intent33 = new Intent(this, HomeServiceWebViewActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", privacyUrl);
                bundle1.putString("columnName", getResources().getString(R.string.privacy_title_nor));
                bundle1.putBoolean("isShowShare", false);
                intent33.putExtras(bundle1);
                startActivity(intent33);
                break;

            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

        // 检查标志，确保只处理应用发起的授权
        if (!isAuthorizing) {
            return;
        }
        if (action == Platform.ACTION_USER_INFOR) {
            // Event 5 has no case in registLoginToast; event 2 shows a "logging in" toast with the
            // platform's display name.
            EventBus.getDefault().post(new CommonParams(5, getResources().getString(R.string.auth_complete)));

            String platformName = "";
            if (QZone.NAME.equals(platform.getName())) {
                platformName = "QQ";
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                platformName = getResources().getString(R.string.ssdk_sinaweibo);
            } else if (Wechat.NAME.equals(platform.getName())) {
                platformName = getResources().getString(R.string.weixin);
            } else
                platformName = platform.getName();

            EventBus.getDefault().post(new CommonParams(2, getResources().getString(R.string.logining, platformName)));
        }

        Logger.debug(TAG, "res===" + hashMap);
        Logger.debug(TAG, "User Name===" + platform.getDb().getUserName());
        Logger.debug(TAG, "User ID===" + platform.getDb().getUserId());

        // The platform is recognised by a substring of toString(); the facebook check is
        // lowercase. When nothing matches, the name from the previous callback is used again.
        if (platform.toString().contains("SinaWeibo")) {
            thirdPartyName = "SinaWeibo";
        } else if (platform.toString().contains("QZone")) {
            thirdPartyName = "QZone";
        } else if (platform.toString().contains("Wechat")) {
            thirdPartyName = "Wechat";
        } else if (platform.toString().contains("facebook")) {
            thirdPartyName = "facebook";
        }
        // The platform user id from the SDK database becomes the "code" request parameter.
        loginWithThirdParty(thirdPartyName, hashMap, platform.getDb().getUserId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Clearing isAuthorizing here means SDK callbacks that arrive after the page is destroyed
        // are ignored by onComplete.
        dismissLoadingDialog();
        isAuthorizing = false;
        if (null != mallUrlPresenter) {
            mallUrlPresenter.cancelRequest();
        }
        readApp.currentIsLoginPage = false;
        // 取消注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME Go action or an Enter key runs the same validation as the login button, but
        // without the fast-tap guard.
        if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            attemptLogin();
            return true;
        }
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only a cancelled user-info request resets the flags; event 3 then shows the toast and
        // closes the dialog.
        if (action == Platform.ACTION_USER_INFOR) {
            isAuthorizing = false;
            isQqAuthorizing = false;
            isSinaAuthorizing = false;
            isWechatAuthorizing = false;
            isFacebookAuthorizing = false;
            EventBus.getDefault().post(new CommonParams(3, getResources().getString(R.string.auth_cancel)));
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Handled like a cancel but posts event 4; the stack trace is printed for any action.
        if (action == Platform.ACTION_USER_INFOR) {
            isAuthorizing = false;
            isQqAuthorizing = false;
            isSinaAuthorizing = false;
            isWechatAuthorizing = false;
            isFacebookAuthorizing = false;
            EventBus.getDefault().post(new CommonParams(4, getResources().getString(R.string.auth_error)));
        }
        throwable.printStackTrace();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(CommonParams commonParams) {
        // Receives every CommonParams posted on the bus while the page is registered, not only
        // those from this class; numbers without a case are ignored.
        switch (commonParams.number) {
            case 2://登陆中
                showToast(commonParams.text);
                break;
            case 3://授权取消
                showToast(getResources().getString(R.string.auth_cancel));
                dismissLoadingDialog();
                break;
            case 4://授权错误
                showToast(getResources().getString(R.string.auth_error));
                dismissLoadingDialog();
                break;
            case 6://服务器异常
                showToast(serverErrorInfo);
                break;
            case 7://网络异常
                showToast(netErrorInfo);
                break;
            case 8://未填手机号
                showToast(inputMobileInfo);
                break;
            case 9://邮箱错误
                showToast(emailFormatErrorInfo);
                break;
            case 10://未填密码
                showToast(inputPasswordInfo);
                break;
            case 11://未同意服务条款
                showToast(inputAgreeInfo);
                break;
            case LOGIN_SUCCESS://登陆成功
                // currentAccount is the result stored by loginComplete before LOGIN_SUCCESS was
                // posted.
                EventBus.getDefault().postSticky(new CommonParams.AccountHolder(currentAccount));
                ToastUtils.show(getResources().getString(R.string.login_success));
                dismissLoadingDialog();
                // Mall-credit logins already finish inside loginComplete, so this block closes the
                // page only for the other flows.
                if (!isMallCredit) {
                    finish();
                }

                if (isFromDetail) {
                    finish();
                }


                break;
            case LOGIN_FAIL://登陆失败
                ToastUtils.show(currentAccount.getMsg());
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }


    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        // rightMoveEvent closes the page, while leftMoveEvent does nothing.
        finish();
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void onStop() {
        super.onStop();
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
        return R.layout.new_login_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.new_login_activity_older;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false; // 登陆页不隐藏底部虚拟导航
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole app under the same forced-login rule as the toolbar back listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Account account = getAccountInfo();
            boolean isNeedBindPhone = account != null && account.isNeedBindPhone();
            if (readApp.configBean != null && (readApp.configBean.UserCenterSetting.is_need_login_into_app || isNeedBindPhone) && !readApp.isExistsHome) {
                finish();
                readApp.exitApp();
                return true;
            }
        }
        // While a phone login is in progress, every key returns false without reaching
        // super.onKeyDown, so the base handling of the key is skipped.
        if (isLoginInProgress) {
            return false;
        }
        // An open SafeKeyboard takes the first key press and hides itself, so the page stays open.
        if (isKeyboardShown && null != safeKeyboard) {
            safeKeyboard.hide();

            return true;
        }

        // Leaving during authorization clears isAuthorizing, so onComplete ignores a result that
        // arrives later.
        if (isAuthorizing) {
            isAuthorizing = false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
