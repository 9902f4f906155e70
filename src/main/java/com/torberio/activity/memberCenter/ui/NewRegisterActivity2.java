/*
 * Runs one screen for four account flows, picked from the launch extras: register, reset or modify
 * a password, bind a phone to a third-party account, and change that phone. parseExtras reads the
 * mode flags, and initViews shows or hides fields to match them and creates the presenters.
 * Getting a code opens a dialog holding a slider-check WebView. Its JavaScript bridge hands back
 * tokens that sendPhoneCode or sendPhoneVoiceCode forward, and the result callbacks start a
 * one-second countdown on messageHandler. The submit button validates input, then submitForm sends
 * a register, reset or bind request. The answers come back through registComplete,
 * registInvitedCode, loginComplete, forgetPwd and modifyInfo, which share phoneNumber, PASSWORD,
 * countryCode and the code-sent flags.
 */
package com.torberio.activity.memberCenter.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.mob.moblink.Scene;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.UserInfoManager;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.account.presenter.LoginPresenter;
import com.torberio.activity.account.presenter.ModifyInfoPresenter;
import com.torberio.activity.account.presenter.RegistPresenter;
import com.torberio.activity.memberView.LoginView;
import com.torberio.activity.memberView.ModifyInfoView;
import com.torberio.activity.memberView.RegisterView;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.HomeInviteCodeWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.beans.SMSVerifyCodeBean;
import com.torberio.activity.memberCenter.beans.ValidateCodeResponse;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.LocationUtil;
import com.torberio.activity.util.Md5Util;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.PreferenceUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;

import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 注册、修改密码及绑定手机号页面
 */
public class NewRegisterActivity2 extends BaseActivity implements RegisterView, LoginView, ModifyInfoView {
	/**
	 * Copied from the first password box in submitForm; later encrypted into userInfoPrefs and
	 * used for the automatic login after registration.
	 */
	public String PASSWORD;
	public String PASSWORD_CONFIRM;
	/**
	 * Invite code read in submitForm; registComplete logs in at once when it is blank, and
	 * otherwise validates it first through requestInviteCode.
	 */
	public String shareToCode;

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.lay_regist_pwd_one)
	LinearLayout layRegistPwdOne;
	@BindView(R.id.lay_regist_pwd_two)
	LinearLayout layRegistPwdTwo;
	@BindView(R.id.lay_regist_shareto_code)
	LinearLayout layRegistSharetoCode;
	@BindView(R.id.btn_regist)
	Button btnRegist;
	@BindView(R.id.tv_voice_regist)
	TextView tvVoiceCode;

	/**
	 * Phone box; the request builders and checkPhoneNum read it fresh each time instead of caching
	 * its value.
	 */
	@BindView(R.id.edit_phone_num)
	TypefaceEditText editPhoneNum;
	//获取验证码
	@BindView(R.id.tv_get_code)
	TypefaceTextViewInCircle tvGetGode;
	//输入验证码
	@BindView(R.id.edt_regist_code)
	TypefaceEditText edtRegistCode;
	/**
	 * The only password box whose text is submitted, since initViews hides the second password
	 * layout in every mode.
	 */
	@BindView(R.id.edt_regist_pwd_one)
	TypefaceEditText edtRegistPwdOne;
	@BindView(R.id.edt_regist_pwd_two)
	TypefaceEditText edtRegistPwdTwo;
	@BindView(R.id.edt_regist_shareto_code)
	TypefaceEditText edtRegistShareTToCode;
	@BindView(R.id.iv_regist_shareto_code)
	ImageView ivRegistShareToCode;

	//未收到验证码提示
	@BindView(R.id.tv_vercode_get_null)
	TextView tvVercodeNull;
	//未收到验证码时显示的布局
	@BindView(R.id.vercode)
	LinearLayout Vercode;

	/**
	 * Made visible only by getTitleText, and only in binding mode.
	 */
	@BindView(R.id.tv_role_regist)
	TextView tvRole;
	//选择国家地区布局
	@BindView(R.id.ll_new_login_country_code)
	LinearLayout ll_new_login_country_code;
	//选择国家地区
	@BindView(R.id.tv_login_country_code)
	TextView tvLoginCountryCode;
	//手机号布局
	@BindView(R.id.phone_layout)
	LinearLayout phone_layout;

	/**
	 * Tap target for requesting an SMS code; both code callbacks make it clickable again whatever
	 * the outcome.
	 */
	@BindView(R.id.layout_get_code)
	LinearLayout layoutGetCode;

	@BindView(R.id.iv_regist_pwd_show)
	ImageView ivPwdShow;
	@BindView(R.id.lay_regist_pwd_show)
	LinearLayout layPwdShow;

	@BindView(R.id.pwd_hint_parent_layout)
	LinearLayout pwd_hint_parent_layout;
	@BindView(R.id.pwd_hint_1)
	TextView pwd_hint_1;
	@BindView(R.id.pwd_hint_2)
	TextView pwd_hint_2;

	@BindView(R.id.imgLeftNavagationBack)
	ImageView imgLeftNavagationBack;
	@BindView(R.id.country_right_back)
	ImageView country_right_back;
	/**
	 * Invite code from the launch extras; initViews pre-fills the invite box with it, and
	 * registInvitedCode appends it to the invite page URL.
	 */
	String inviteCode;
	/**
	 * WebView of the most recent slider dialog; every call to setupVerifyWebView replaces it, and
	 * onResume restarts it when the page comes back.
	 */
	WebView webView;
	ProgressBar progressBar;
	/**
	 * Dialog holding the slider WebView; it is closed from the JavaScript bridge, after a slider
	 * result, or when an SMS request fails.
	 */
	AlertDialog smsDialog;
	private Bundle arguments;
	/**
	 * Preferences file named "user_info", opened in initData; the reset, login, register and
	 * invite-code paths each write the encrypted password under the key "password".
	 */
	private SharedPreferences userInfoPrefs = null;// 用户信息偏好，保存加密后的密码

	private final String tag = "NewRegisterActivity2";

	/**
	 * Read from the "isForgetOrRegist" extra: 0 registers, 2 and 3 reset the password, and 3 also
	 * hides the phone and country rows.
	 */
	private int actionType = -1; //操作类型：0 注册，2、3 修改或重置密码
	private String forgetPhone; //忘记密码时传递的手机号码
	private boolean needLoginIntoApp; //登录成功后是否跳转首页
	private boolean isBindingPhone;//是否是绑定手机号
	private boolean isChangingPhone;//是否是换绑手机号
	/**
	 * Defaults to an empty string; buildRegisterParams adds it to the request only when it is
	 * non-empty.
	 */
	private String otherID; //第三方登录时的第三方ID
	/**
	 * Full phone sent when binding, built in buildBindPhoneParams; modifyInfo posts the new phone
	 * only when this has been set.
	 */
	private String otherPhone; //绑定时提交的手机号（含国家区号）

	private String countryCode;
	private String countryName;
	/**
	 * Country code without its first two characters, e.g. "0086" becomes "86".
	 */
	private String countryCodeForSms; // 去掉前两位的国家区号

	/**
	 * Last phone read from the box; after registration it is the login name, and after binding it
	 * is stored as the account's mobile.
	 */
	private String phoneNumber; //页面手机号码
	/**
	 * These message texts are loaded in initViews, and receivedRegistEvent shows the one that
	 * matches an event code.
	 */
	private String serverErrorInfo; //服务器异常提示
	private String netErrorInfo; //网络异常提示
	private String usernameEmptyInfo; //用户名或密码空提示
	private String emailFormatInfo; //邮件格式错误提示
	private String passwordErrorInfo; //密码错误提示
	private String passwordConfirmErrorInfo; //密码确认错误提示
	private String registerSuccessInfo; //注册成功提示
	private String registerFailInfo; //注册失败提示
	private String loginSuccessInfo; //登录成功提示
	private String loginFailInfo; //登录失败提示

	/**
	 * Set true once the server accepts an SMS request and cleared when either countdown ends or a
	 * send fails; while it or voiceCodeSent is true, randomCode is kept instead of regenerated.
	 */
	private boolean codeVerified; //短信验证码是否已发送成功
	private RegistPresenter registerPresenter;
	private LoginPresenter loginPresenter;
	private ModifyInfoPresenter modifyPresenter;

	public Account account = null;
	private MaterialDialog progressDialog;

	/**
	 * Event numbers wrapped in CommonParams, posted on EventBus and matched by the switch in
	 * receivedRegistEvent; they must stay distinct, because the switch is keyed only on the
	 * number.
	 */
	private final int codeServerError = 3; //服务器错误
	private final int codeNetError = 4; //网络错误
	private final int codeEmptyCredentials = 5; //用户名密码空
	private final int codeEmailFormat = 6; //邮件格式错误
	private final int codePasswordError = 7; //密码错误
	private final int codePasswordConfirmError = 8; //确认密码错误
	private final int codeRegisterSuccess = 9; //注册成功
	private final int codeRegisterFail = 10; //注册失败
	private final int codeLoginSuccess = 11; //登录成功
	private final int codeLoginFail = 12; //登录失败
	private final int codeLoginNotice = 13; //登录提示
	/**
	 * Key passed to SignUtils.encrypt for every password this screen sends or stores.
	 */
	private String encryptKey = "YOUR_ENCRYPTION_KEY"; //加密密钥
	/**
	 * Set to countdownSeconds just before the SMS request and lowered by one each tick of
	 * messageHandler; while it is above zero, taps on the get-code button are ignored.
	 */
	private int smsCountdown; //短信验证码倒计时剩余秒数
	private int voiceCountdown; //语音验证码倒计时剩余秒数
	/**
	 * Starting value for both countdowns; the first tick comes one second after the server
	 * accepts, so the button shows 59, then 58, and so on down to 0.
	 */
	private int countdownSeconds = 60; //倒计时总长
	private int maxWaitSeconds = 300;

	/**
	 * isSmsMode and isVoiceMode always hold opposite values: they start as true/false, and
	 * sendPhoneCode or sendPhoneVoiceCode set them as a pair. The submit click therefore calls
	 * submitForm at most once.
	 */
	private boolean isSmsMode = true; //当前为短信验证码方式
	private boolean isVoiceMode = false; //当前为语音验证码方式
	int pendingRequestId = -1;

	private boolean isFromVerify; //是否是认证页面跳转过来
	/**
	 * Four random digits from Md5Util.randomDigits, drawn in initData and drawn again before a
	 * slider check when no code is pending.
	 */
	String randomCode = ""; //随机四位数
	/**
	 * Toggled by the eye button; true shows the password as plain text.
	 */
	private boolean passwordVisible = false; //输入密码可见标识
	private boolean voiceCodeSent; //语音验证码是否已经发送
	/**
	 * Replaced in buildRegisterParams by the application's config, or by one parsed from the
	 * cache, and used to name new users.
	 */
	private ConfigResponse configResponse = new ConfigResponse(); //全局配置数据
	/**
	 * The application context cast to ThemeData; it supplies the shared configResponse and the
	 * themeGray flag.
	 */
	private ThemeData appInstance = (ThemeData) ReaderApplication.applicationContext; //全局APP对象

	/**
	 * 关闭进度加载对话框
	 */
	private void dismissProgressDialog() {
		// Checks both null and showing, so every callback can call it even when no progress dialog
		// was ever opened.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	//登录请求参数
	private HashMap<String, String> buildLoginParams(String mobile, String password) {
		// Builds the automatic-login request sent after registration. If encryption throws, the
		// password entry is sent as an empty string.
		HashMap<String, String> params = new HashMap<>();
		String encrypted = "";
		try {
			encrypted = SignUtils.encrypt(encryptKey, password);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		params.put("countryCode", countryCode);
		params.put("mobile", mobile);
		params.put("password", encrypted);
		params.put("sid", "YOUR_SITE_ID");
		return params;
	}

	//修改或重置密码请求参数
	private HashMap<String, String> buildModifyPasswordParams(){
		// A mobile number with no country code or with 0086 is sent as is; otherwise the code is
		// prefixed, e.g. 00852 with 91234567 gives "0085291234567". isForgetOrRegist carries
		// actionType as text, e.g. "3". Any exception, including an encryption failure, returns
		// null instead of a partial map.
		HashMap params = new HashMap();
		phoneNumber = editPhoneNum.getText().toString();
		try {
			if (StringUtils.isEmpty(countryCode) || countryCode.equals("0086")) {
				params.put("mobile", "" + phoneNumber);
			} else {
				params.put("mobile", "" + countryCode + phoneNumber);
			}
			params.put("password", SignUtils.encrypt(encryptKey, edtRegistPwdOne.getText().toString().trim()));
			params.put("sid", "YOUR_SITE_ID");
			params.put("encryptMode", "1");
			params.put("countryCode", countryCode);
			params.put("isForgetOrRegist",actionType+"");
			params.put("verifyCode",edtRegistCode.getText().toString().trim());
		} catch (Exception e) {
			return null;
		}
		return params;
	}

	//绑定手机号请求参数
	private HashMap buildBindPhoneParams(Account mAccount) {
		// The value cached under "thirdCode" is sent in the password slot. otherPhone follows the
		// same prefix rule as the reset request, and the log line uses a copy with the password
		// removed.
		String thirdCode = "";
		thirdCode = mCache.get("thirdCode");
		HashMap params = new HashMap();
		phoneNumber = editPhoneNum.getText().toString();
		if (StringUtils.isEmpty(countryCode) || countryCode.equals("0086")) {
			otherPhone = "" + phoneNumber;
		} else {
			otherPhone = "" + countryCode + phoneNumber;
		}
		params.put("sid", "YOUR_SITE_ID");
		params.put("uid", String.valueOf(mAccount.getUid()));
		params.put("password", thirdCode);
		params.put("encryptMode", "1");
		params.put("otherPhone", otherPhone);
		// 日志中不输出密码
		HashMap logParams = new HashMap(params);
		logParams.remove("password");
		Logger.info("getModifyInfo ", "modifyBingInfo : " + logParams);
		return params;
	}

	//注册请求参数
	private HashMap<String, String> buildRegisterParams() {
		// Spaces in the encrypted text are turned into '+'. If encryption throws, the trimmed
		// plain text stays in the variable and is sent.
		String encryptedPassword = edtRegistPwdOne.getText().toString().trim();
		try {
			encryptedPassword = SignUtils.encrypt(encryptKey, encryptedPassword);
			//空格替换为'+'
			encryptedPassword = encryptedPassword.replaceAll(" ", "+");
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		HashMap<String, String> params = new HashMap<>();
		String configJson = mCache.get("cache_config");
		// The config is refreshed only when the cache holds non-empty JSON other than "null"; the
		// in-memory application config is preferred over parsing the cached JSON.
		if (configJson != null && !"null".equalsIgnoreCase(configJson) && configJson.length() > 0) {
			if (appInstance.configResponse != null) {
				configResponse = appInstance.configResponse;
			} else {
				configResponse = ConfigResponse.objectFromData(configJson);
			}
		}
		String appName = "示例新闻";
		if (configResponse != null && !StringUtils.isEmpty(configResponse.getAppName())) {
			appName = configResponse.getAppName();
		}
		// The nickname is at most six characters of app name plus the phone's last six digits,
		// e.g. app name "ABCDEFGH" and phone "13800138000" give "ABCDEF138000". Math.max keeps a
		// phone shorter than six digits whole.
		if (appName.length() > 6) {
			appName = appName.substring(0, 6);
		}
		phoneNumber = editPhoneNum.getText().toString();
		String nickName = appName + phoneNumber.substring(Math.max(0, phoneNumber.length() - 6), phoneNumber.length());
		// When the regist_app_normal_name setting is on, the app name is dropped and only those
		// last six digits remain.
		if (readApp.configBean.UserCenterSetting.regist_app_normal_name){
			//按配置只用手机号后六位作为昵称
			nickName = phoneNumber.substring(Math.max(0, phoneNumber.length() - 6), phoneNumber.length());
		}
		params.put("nickName", nickName);
		params.put("countryCode", countryCode);
		if (phoneNumber == null) phoneNumber = mCache.get("voicephone");
		params.put("mobile", phoneNumber);
		params.put("password", encryptedPassword);
		params.put("verifyCode", edtRegistCode.getText().toString().trim());
		params.put("sid", "YOUR_SITE_ID");
		params.put("owncity", LocationUtil.getCity());
		params.put("encryptMode", "1");
		// otherID is sent only for third-party sign-ups, so a plain registration never includes an
		// empty otherID field.
		if (!StringUtils.isEmpty(otherID)) {
			params.put("otherID", otherID);
		}
		return params;
	}

	//发送短信或语音验证码的参数
	private HashMap<String, String> buildSmsParams(String countryCode, String phoneNumber, String isVoice, SMSVerifyCodeBean bean) {
		// Copies the slider-check tokens from bean into the request, so bean must be non-null;
		// getSlideData fills it before either send method runs. isVoice is "0" for SMS and "1" for
		// voice.
		String csessionid = bean.getCsessionid();
		String nc_token = bean.getNc_token();
		String scenenc = bean.getScenenc();
		String sig = bean.getSig();
		HashMap<String, String> signature = ApiUrls.getActiveParams("");
		HashMap<String, String> params = new HashMap<>();
		params.put("sid", "YOUR_SITE_ID");
		params.put("appName", "示例新闻");//项目名称
		params.put("countryCode", countryCode);
		params.put("mobile", phoneNumber);
		params.put("isVoice", isVoice);//是否语音验证
		params.put("Platform", "1");
		params.put("csessionid", csessionid);
		params.put("nc_token", nc_token);
		params.put("nc_scene", scenenc);
		params.put("sig", sig);
		return params;
	}

	//请求语音验证码
	private void requestVoiceCode() {
		// A blank phone shows a dialog, and a trimmed phone longer than 11 characters shows a
		// toast; both stop before any slider dialog opens.
		if (StringUtils.isEmpty(editPhoneNum.getText().toString().trim())) {
			new MaterialDialog.Builder(context).content(getResources().getString(R.string.login_input_mobile))
					.positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
					.onPositive(new MaterialDialog.ButtonClickCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {

						}
					}).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
					.show();
			return;
		} else if (!StringUtils.isEmpty(editPhoneNum.getText().toString().trim()) && editPhoneNum.getText().toString().trim().length() > 11) {
			ToastUtils.show(getResources().getString(R.string.login_phone_error));
			return;
		}else if (editPhoneNum.getText() == null || editPhoneNum.getText().toString() == null ||
				editPhoneNum.getText().toString().length() > 11) {
			return;
		}
		// A new random code is drawn only when neither an SMS nor a voice code is pending.
		if (!voiceCodeSent && !codeVerified)
			randomCode = Md5Util.randomDigits(4);
		//滑动验证弹窗
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View smsDialogView = LayoutInflater.from(this).inflate(R.layout.sms_dialog, null);
		// Mode 1 makes the slider result go to sendPhoneVoiceCode.
		setupVerifyWebView(smsDialogView, 1);
		builder.setView(smsDialogView);
		smsDialog = builder.create();
		smsDialog.show();
	}

	@SuppressLint("JavascriptInterface")
	private void setupVerifyWebView(View smsDialogView, int mode) {
		TextView message = (TextView) smsDialogView.findViewById(R.id.message);
		webView = (WebView) smsDialogView.findViewById(R.id.webview);
		progressBar = (ProgressBar) smsDialogView.findViewById(R.id.loading_pbar);
		ColorStateList csl = ColorStateList.valueOf(Color.BLACK);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			progressBar.setIndeterminateTintList(csl);
		}
		String ua = webView.getSettings().getUserAgentString();
		// Adds the app's marker to the user agent and turns off caching, so each dialog loads a
		// fresh slider.
		webView.getSettings().setUserAgentString(ua + " xkyApp");
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url); //跳转的链接在当前WebView中重新加载
				return true;
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposed to the page as "messageHandlers"; the page calls closeSlideAlert to cancel and
		// getSlideData with the slider result.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void closeSlideAlert() {
				smsDialog.dismiss();
			}

			@JavascriptInterface
			public void getSlideData(String data) {
				// Bridge calls do not arrive on the UI thread, so the send and the dismiss are
				// posted with runOnUiThread; verifyCodeBean is stored first because both send
				// paths read it.
				verifyCodeBean = SMSVerifyCodeBean.arraySMSVerifyCodeBean(data);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mode == 0) {
							// 发送短信验证码
							sendPhoneCode(verifyCodeBean);
						} else if (mode == 1) {
							// 发送语音验证码
							sendPhoneVoiceCode();
						}
						smsDialog.dismiss();
					}
				});
			}
		}, "messageHandlers");
		// Shows the progress bar when a page starts and hides it when the page finishes.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Hides the spinner once progress passes 80, before the page fully finishes.
				if (newProgress > 80) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		// Formatting and parsing back gives the current time in milliseconds, used as a time query
		// value so each load asks for a distinct URL.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
		String formatDate = sdf.format(new Date());
		Date date = null;
		try {
			date = sdf.parse(formatDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String timestamp = date.getTime() + "";
		// The slider page is the base host with its "api/" segment removed, followed by zmguid and
		// the time value.
		String url = "https://h5.app-service.example/api/".replace("api/", "");
		String loadUrl = url + "zmguid?time=" + timestamp;
		webView.loadUrl(loadUrl);
		// Restarts the view and its JavaScript timers so the slider runs even if they were paused
		// earlier.
		webView.onResume();
		webView.resumeTimers();
	}


	//提交绑定或换绑手机号
	private void submitBindPhone() {
		// Sends the bind or change request only when a logged-in account exists; modifyInfo
		// handles the reply.
		Account mAccount = getAccountInfo();
		if (mAccount != null) {
			HashMap params = buildBindPhoneParams(mAccount);
			modifyPresenter.submitModifyInfo(params);
		}
	}
	//校验密码后提交表单，提交期间按钮禁用
	private void submitForm() {
		// The button is disabled before validation. Each failed check re-enables it, while sent
		// requests rely on their callbacks to do so.
		btnRegist.setClickable(false);
		btnRegist.setFocusable(false);
		PASSWORD = edtRegistPwdOne.getText().toString();
		PASSWORD_CONFIRM = edtRegistPwdTwo.getText().toString();
		shareToCode = edtRegistShareTToCode.getText().toString();
		// 密码验证
		if (((!isBindingPhone && !isChangingPhone) && PASSWORD.equals(""))) {
			EventBus.getDefault().post(new CommonParams(codeEmptyCredentials, usernameEmptyInfo));
			btnRegist.setClickable(true);
			btnRegist.setFocusable(true);
		} else if (((!isBindingPhone && !isChangingPhone) && PASSWORD.length() < 6) || PASSWORD.length() > 18) {
			EventBus.getDefault().post(new CommonParams(codePasswordError, passwordErrorInfo));
			btnRegist.setClickable(true);
			btnRegist.setFocusable(true);
		} else if (isBindingPhone) {
			showMdDialog(getResources().getString(R.string.other_binging_phone));
			submitBindPhone();
		} else if (isChangingPhone) {
			showMdDialog(getResources().getString(R.string.other_changing_phone));
			submitBindPhone();
		} else {
			// Only actionType 0 registers, and 2 or 3 reset; the bind and change branches above
			// take priority over actionType.
			if (actionType == 0) {
				showMdDialog(getResources().getString(R.string.login_registering));
				registerPresenter.regist(buildRegisterParams());
			} else if (actionType == 2 || actionType == 3) {
				showMdDialog(getResources().getString(R.string.login_pwd_modifying));
				registerPresenter.forgetPwd(buildModifyPasswordParams());
			}
		}
	}
	//显示进度对话框
	private void showMdDialog(String title) {
		// Indeterminate progress that the user cannot cancel; the reference is kept so
		// dismissProgressDialog can close it, and a new call replaces the old reference.
		progressDialog = new MaterialDialog.Builder(this).content(title).cancelable(false).progressColor(dialogColor).progress(true, 0)
			.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
	}
	//设置Title文本
	@Override
	protected String getTitleText() {
		// Besides choosing the title, binding mode makes the role text visible as a side effect.
		if (isBindingPhone) {
			tvRole.setVisibility(View.VISIBLE);
			return getResources().getString(R.string.other_bing_phone_title);
		} else if (isChangingPhone) {
			return getResources().getString(R.string.other_bing_phone_again_text);
		} else {
			if (actionType == 0) {
				return getResources().getString(R.string.login_create_user);
			} else {
				return getString(R.string.modify_password);
			}
		}
	}

	//接收传递过来的值
	@Override
	protected void parseExtras(Bundle savedInstanceState) {
		// The Bundle given here holds the launch extras. getInt returns 0 when "isForgetOrRegist"
		// is missing, so an absent key means register mode.
		arguments = savedInstanceState;
		// 操作类型（注册或忘记密码）
		actionType = arguments.getInt("isForgetOrRegist");
		if (arguments.containsKey("forgetPhone")) {
			forgetPhone = arguments.getString("forgetPhone");
		}

		needLoginIntoApp = arguments.getBoolean("need_login_into_app", false);

		isBindingPhone = arguments.getBoolean("isBingPhone", false);
		isChangingPhone = arguments.getBoolean("isChangePhone", false);
		otherID = arguments.getString("otherID", "");
		isFromVerify = arguments.getBoolean("isFromVerify", false);
		inviteCode = arguments.getString("inviteCode");
	}

	//检查手机号码
	public void checkPhoneNum(SMSVerifyCodeBean code) {
		// Same checks as requestVoiceCode. A blank phone shows a dialog, and a phone over 11
		// characters shows a toast and then returns, so only valid numbers open the mode 0 slider.
		phoneNumber = editPhoneNum.getText().toString();
		if (editPhoneNum.getText() == null || phoneNumber == null || phoneNumber.length() <= 0) {
			new MaterialDialog.Builder(context)
					.content(phoneNumber == null || phoneNumber.length() <= 0 ? "" + getResources().getString(R.string.login_input_mobile) : phoneNumber + "\n")
					.positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
					.negativeText(getString(R.string.base_cancle)).negativeColor(dialogColor)
					.onPositive(new MaterialDialog.ButtonClickCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {

						}
					}).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
					.show();
			return;
		}

		if (editPhoneNum.getText() != null && phoneNumber != null && phoneNumber.length() > 11
			&& phoneNumber.length() > 0)
			ToastUtils.show(getResources().getString(R.string.login_phone_error));

		if (editPhoneNum.getText() == null || phoneNumber == null || phoneNumber.length() > 11) return;
		if (!codeVerified && !voiceCodeSent) randomCode = Md5Util.randomDigits(4);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View smsDialogView = LayoutInflater.from(this).inflate(R.layout.sms_dialog, null);
		setupVerifyWebView(smsDialogView, 0);
		builder.setView(smsDialogView);
		smsDialog = builder.create();
		smsDialog.show();
	}

	//忘记密码回调
	@Override
	public void forgetPwd(boolean isSuccess, String result) {
		// A non-empty result is parsed into an Account. Success means the parsed account succeeded
		// or the isSuccess flag is true; because && binds tighter than ||, either one alone is
		// enough.
		dismissProgressDialog();
		Account account = new Account();
		account = !StringUtils.isEmpty(result) ? Account.objectFromData(result) : account;
		if (account != null && account.isSuccess() || isSuccess) {
			if (actionType == 3) {
				String forget_pwd = "重置密码成功";
				ToastUtils.show(forget_pwd);
			} else {
				ToastUtils.show(getResources().getString(R.string.FORGETPW_SUCCESS_INFO));
			}
			String encryptedPassword = "";
			try {
				// The new password is encrypted into userInfoPrefs before finish, so later
				// sign-ins read the updated value.
				encryptedPassword = SignUtils.encrypt(encryptKey, edtRegistPwdOne.getText().toString().trim());
				userInfoPrefs.edit().putString("password", encryptedPassword).apply();
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
			}
			finish();
		} else if (account != null && !account.isSuccess() && result != null && result.length() > 0) {
			ValidateCodeResponse response = ValidateCodeResponse.objectFromData(result);
			ToastUtils.show("" + response.msg);
		} else {
			ToastUtils.show(getResources().getString(R.string.RORGETPW_FAIL_INFO));
		}
	}
	//初始化UI
	@Override
	protected void initViews() {
		//重置密码时隐藏国家区号、邀请码和手机号布局
		if (actionType == 3) {
			ll_new_login_country_code.setVisibility(View.GONE);
			layRegistSharetoCode.setVisibility(View.GONE);
			phone_layout.setVisibility(View.GONE);
			edtRegistPwdOne.setHint(getResources().getString(R.string.str_input_new_pwd));
		}
		// 禁用密码输入框的文字选择菜单
		edtRegistPwdOne.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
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
		//注册页面浏览打点
		if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce&&actionType == 0){
			ClientInfoUploader ciUploader = new ClientInfoUploader();
			ciUploader.uploadIfAgreed("regis_page_view","{\"page_title\":\""+getResources().getString(R.string.login_create_user)+"\",\"page_source\":\""+"登录"+"\"}");
		}
		serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
		netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
		usernameEmptyInfo = getResources().getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO);
		emailFormatInfo = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
		passwordErrorInfo = getResources().getString(R.string.login_pwd_error);
		passwordConfirmErrorInfo = getResources().getString(R.string.PASSWORD_CONFIRM_ERROR_INFO);
		registerSuccessInfo = getResources().getString(R.string.login_register_success);
		registerFailInfo = getResources().getString(R.string.login_register_fail);
		loginSuccessInfo = getResources().getString(R.string.login_success);
		loginFailInfo = getResources().getString(R.string.login_fail);
		// Adding and then clearing the translucent flag leaves the status bar opaque, with the
		// window drawing the bar background that setStatusBarColorDefault then colors.
		if (DeviceUtils.isAtLeastLollipop()) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		setStatusBarColorDefault();
		EditTextUtils.setCursorColor(edtRegistPwdOne, dialogColor);
		EditTextUtils.setCursorColor(edtRegistPwdTwo, dialogColor);
		EditTextUtils.setCursorColor(editPhoneNum, dialogColor);
		EditTextUtils.setCursorColor(edtRegistCode, dialogColor);
		EditTextUtils.setCursorColor(edtRegistShareTToCode, dialogColor);
		//跳转过来时若有邀请码则填充
		if (inviteCode != null && !inviteCode.equals("")) {
			edtRegistShareTToCode.setText(inviteCode);
		}
		pwd_hint_parent_layout.setVisibility(View.VISIBLE);
		pwd_hint_1.setTextColor(dialogColor);
		pwd_hint_2.setTextColor(dialogColor);
		// EventBus throws when the same subscriber registers twice, so registration is checked
		// first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		loginPresenter = new LoginPresenter(this, this);
		loginPresenter.start();
		registerPresenter = new RegistPresenter(this);
		modifyPresenter = new ModifyInfoPresenter(this);
		modifyPresenter.detach();
		// Bind and change modes hide every password and invite field and label the button
		// "finish"; register hides only the confirm box; reset fills in the forwarded phone.
		if (isBindingPhone || isChangingPhone) {
			if (isBindingPhone) {
				btnRegist.setText(getResources().getString(R.string.finish));
			}
			if (isChangingPhone) {
				btnRegist.setText(getResources().getString(R.string.finish));
			}
			layRegistPwdOne.setVisibility(View.GONE);
			layRegistPwdTwo.setVisibility(View.GONE);
			layRegistSharetoCode.setVisibility(View.GONE);
		} else {
			if (actionType == 0) {
				btnRegist.setText(getResources().getString(R.string.str_register));
				layRegistPwdTwo.setVisibility(View.GONE);
			} else {
				//忘记密码时填入传递过来的手机号
				editPhoneNum.setText(forgetPhone);
				edtRegistPwdOne.setHint(getResources().getString(R.string.str_input_new_pwd));
				layRegistPwdTwo.setVisibility(View.GONE);
				layRegistSharetoCode.setVisibility(View.GONE);
				btnRegist.setText(getResources().getString(R.string.base_sure1));
			}
		}
		// In gray theme mode the invite icon is reloaded and desaturated.
		if (appInstance.themeGray == 1) {
			Glide.with(this)
					.load(R.drawable.ic_login_share_to_people)
					.into(ivRegistShareToCode);
			GrayUtils.setGray(ivRegistShareToCode);
		}
		tvVoiceCode.setTextColor(dialogColor);
		//主题色变更背景
		GradientDrawable bgDrawable = new GradientDrawable();
		bgDrawable.setColor(dialogColor);
		bgDrawable.setCornerRadius(15);
		bgDrawable.setStroke(1, dialogColor);
		btnRegist.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(this, bgDrawable, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));
		//主题色变更边框
		((GradientDrawable) tvGetGode.getBackground()).setStroke(1, dialogColor);
		tvGetGode.setTextColor(dialogColor);

		EditTextUtils.setCursorColor(edtRegistPwdOne, dialogColor);
		EditTextUtils.setCursorColor(edtRegistPwdTwo, dialogColor);
		EditTextUtils.setCursorColor(edtRegistShareTToCode, dialogColor);
		EditTextUtils.setCursorColor(editPhoneNum, dialogColor);
		EditTextUtils.setCursorColor(edtRegistCode, dialogColor);
	}
	//接收选择的国家地区
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void getCountryCode(CommonParams.TextPair event) {
		countryName = event.first;
		countryCode = event.second;
		if (countryName.equals("中国大陆")) {
			countryName = "中国";
		}
		tvLoginCountryCode.setText(countryName);
		EventBus.getDefault().removeStickyEvent(event);
	}
	//读取默认国家区号，初始化用户信息偏好
	@Override
	protected void initData() {
		// The stored pref holds "name,code", e.g. "X,0044" gives name X and code 0044. Any value
		// that does not split into exactly two parts falls back to the 0086 default.
		String countryCodeStr = PreferenceUtils.getString(this, "country_code", "中国大陆"+","+"0086");
		if (!StringUtils.isEmpty(countryCodeStr)) {
			String[] countryCodeValue = countryCodeStr.split(",");
			if (countryCodeValue.length == 2) {
				countryName = countryCodeValue[0];
				countryCode = countryCodeValue[1];
			} else {
				countryName = "中国";
				countryCode = "0086";
			}
			tvLoginCountryCode.setText(countryName);
		}
		userInfoPrefs = getSharedPreferences("user_info", MODE_PRIVATE);
		randomCode = Md5Util.randomDigits(4);
	}
	//语音验证码接口返回
	@Override
	public void loadVoiceCode(boolean isSuccess, String content) {
		// Controls are made clickable and the progress dialog is closed first, so every outcome
		// leaves the form usable.
		layoutGetCode.setClickable(true);
		layoutGetCode.setFocusable(true);
		btnRegist.setClickable(true);
		btnRegist.setFocusable(true);
		dismissProgressDialog();
		if (isSuccess && !StringUtils.isEmpty(content)) {
			ValidateCodeResponse vcresponse = ValidateCodeResponse.objectFromData(content);
			if (vcresponse != null) {
				// Success starts the voice countdown, whose first tick comes one second later.
				if (vcresponse.success) {
					voiceCodeSent = true;
					tvVoiceCode.setClickable(true);
					Message message = messageHandler.obtainMessage(2);
					messageHandler.sendMessageDelayed(message, 1000L);
				} else {
					voiceCodeSent = false;
					tvVoiceCode.setClickable(true);
					voiceCountdown = 0;
					if (mCache == null)
						mCache = CacheManager.getInstance(this);
					try {
						// The server's msg may itself be a JSON string carrying an inner msg; if
						// it is not valid JSON, the raw text is shown instead.
						JSONObject jsObj = new JSONObject(vcresponse.msg);
						String  ms=  jsObj.optString("msg");
						Logger.debug(activityName, activityName + ",response.msg,+" + vcresponse.msg);
						ToastUtils.show( ms);
					} catch (Exception ex) {
						ToastUtils.show( vcresponse.msg);
					}
				}
			}
		} else {
			// Zeroing the counter after a failed request lets the user ask for a code again right
			// away.
			voiceCountdown = 0;
			if (StringUtils.isEmpty(content)) {
				ToastUtils.show(getResources().getString(R.string.base_check_net_error));
			} else {
				ToastUtils.show(content);
			}
		}
	}
	//短信验证码接口返回
	@Override
	public void loadvalidateCode(boolean isSuccess, String content) {
		layoutGetCode.setClickable(true);//允许点击
		layoutGetCode.setFocusable(true);//允许获取焦点
		btnRegist.setClickable(true);
		btnRegist.setFocusable(true);
		dismissProgressDialog();
		if (isSuccess && !StringUtils.isEmpty(content)) {
			ValidateCodeResponse vcresponse = ValidateCodeResponse.objectFromData(content);
			if (vcresponse != null) {
				// Success marks the SMS code as sent and starts the countdown; message 1 selects
				// the SMS branch of messageHandler.
				if (vcresponse.success) {
					codeVerified = true;
					ToastUtils.show(getResources().getString(R.string.register_vercode_success));
					if (mCache == null)
						mCache = CacheManager.getInstance(this);
					Message message = messageHandler.obtainMessage(1);
					messageHandler.sendMessageDelayed(message, 1000L);
				} else {
					codeVerified = false;
					smsCountdown = 0;
					if (mCache == null)
						mCache = CacheManager.getInstance(this);
					try {
						JSONObject jsObj = new JSONObject(vcresponse.msg);
						String  ms=  jsObj.optString("msg");
						Logger.debug(activityName, activityName + ",response.msg,+" + vcresponse.msg);
						ToastUtils.show( ms);
					} catch (Exception ex) {
						ToastUtils.show( vcresponse.msg);
					}

				}
			}
		} else {
			smsCountdown = 0;
			if (StringUtils.isEmpty(content)) {
				ToastUtils.show(getResources().getString(R.string.base_check_net_error));
			} else {
				ToastUtils.show(content);
			}
			// After a failed request the slider page is swapped for a blank page, sent with a
			// referer header taken from the current URL, and the dialog is closed.
			if (smsDialog != null && smsDialog.isShowing()) {
				if (webView != null) {
					String boot_url = "about:blank";
					String referer = webView.getUrl();
					Map<String, String> extraHeaders = WebViewUtils.buildRefererHeader(referer);
					webView.loadUrl(boot_url, extraHeaders);
				}
				smsDialog.dismiss();
			}
		}
	}
	//登录结果回调
	@Override
	public void loginComplete(Account account, boolean onlyLoginOtherAPI) {
		// A null account means registration worked but the automatic login did not, so the page
		// shows that and closes.
		if (account != null) {
			this.account = account;
			readApp.isLoginOthers = onlyLoginOtherAPI;
			// When onlyLoginOtherAPI is true, only the flag is recorded, and the success handling
			// below is skipped.
			if (!onlyLoginOtherAPI) {
				if (account.isSuccess()) {
					//登录成功文本
					EventBus.getDefault().post(new CommonParams(codeLoginSuccess, getResources().getString(R.string.login_success)));
					String encryptedPassword = "";
					try {
						encryptedPassword = SignUtils.encrypt(encryptKey, PASSWORD);
						userInfoPrefs.edit().putString("password", encryptedPassword).apply();
					} catch (GeneralSecurityException e) {
						e.printStackTrace();
					}
					UserInfoManager.getInstance().commitBehavior("1", "0");
					UserInfoManager.getInstance().commitBehavior("2", "0");
					EventBus.getDefault().postSticky(new CommonParams.RegisterSuccessEvent(true));
					// The home screen is opened only when the caller asked for it; finishing
					// without an animation makes the switch immediate.
					if (needLoginIntoApp) {
						Intent intent = new Intent();
						intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
						startActivity(intent);
						//登录成功文本
						ToastUtils.show(getResources().getString(R.string.login_success));
					}
					finish();
					overridePendingTransition(0, 0);// 页面切换无动画
				} else {
					EventBus.getDefault().post(new CommonParams(codeLoginNotice, account.getMsg()));
				}
			}
		} else {
			//注册成功未能登录文本
			ToastUtils.show(getResources().getString(R.string.login_register_success_notlogin));
			finish();
		}
	}

	//绑定或换绑手机号结果
	@Override
	public void modifyInfo(String result) {
		// Any reply that is not JSON falls to the catch, which shows the mode's failure text.
		String message="";
		if (!StringUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.optBoolean("success")) {
					if (isBindingPhone) {
						message = getResources().getString(R.string.other_binging_phone_succes);
					} else if (isChangingPhone) {
						message = getResources().getString(R.string.other_changing_phone_succes);
					}
					if (!StringUtils.isEmpty(message))
						ToastUtils.show(message);
					dismissProgressDialog();
					// The cached login JSON and user id are rewritten with the new country code
					// and mobile, so other screens see the bound phone.
					account = getAccountInfo();
					if (!StringUtils.isNullOrEmpty(countryCode)) {
						account.setCountryCode(countryCode);
					}
					account.setMobile(phoneNumber);
					mCache.remove("login");
					mCache.put("user_id", account.getUid() + "");
					mCache.put("login", new Gson().toJson(account));
					if (!StringUtils.isEmpty(otherPhone)) {
						EventBus.getDefault().postSticky(new CommonParams.OptionalTextHolder(countryCode, phoneNumber));
					}
					//必须绑定手机号时跳转到个人信息页面
					if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone &&
							!isChangingPhone) {
						Intent intent = new Intent();
						intent.setClass(context, PersonalInfoActivity.class);
						startActivity(intent);
					}
					finish();
				} else {
					// Rejections show the server message, and the progress dialog closes only when
					// that message is non-empty.
					message = jsonObject.optString("msg");
					if (!StringUtils.isEmpty(message)) {
						ToastUtils.show(message);
						dismissProgressDialog();
					}
				}
			} catch (Exception e) {
				if (isBindingPhone) {
					message = getResources().getString(R.string.other_binging_phone_fail);
				} else if (isChangingPhone) {
					message = getResources().getString(R.string.other_changing_phone_fail);
				}
				if (!StringUtils.isEmpty(message))
					ToastUtils.show(message);
				dismissProgressDialog();
				e.printStackTrace();
			}
		}
		Logger.debug(activityName, activityName + ",modifyInfo:" + result);
	}

	//返回
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//第三方登录未绑定手机号且必须绑定时，返回即退出登录
		if (getAccountInfo() != null && (getAccountInfo().getuType() > 0 && StringUtils.isNullOrEmpty(getAccountInfo().getMobile()))) {
			if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
				ReaderApplication.getInstace().LoginOutClearCacheData(this);
				EventBus.getDefault().postSticky(new CommonParams.LoginStateChangedEvent(true));
				EventBus.getDefault().postSticky(new CommonParams.LogoutEvent("LoginOut"));
				//退出有赞账号
				if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
					YouzanSDK.userLogout(context);
				}
				new OneKeyLoginManager(this, context, null);
			}
		}
		// When opened from the verify page, going back reopens that page in register mode,
		// carrying the needLoginIntoApp flag forward.
		if (isFromVerify) {
			Intent intent = new Intent(context, UserInfoVerifyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("isForgetOrRegist", 0);
			bundle.putBoolean("need_login_into_app", needLoginIntoApp);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		finish();
	}


	@OnClick({R.id.imgLeftNavagationBack, R.id.btn_regist, R.id.tv_voice_regist,
			R.id.tv_login_country_code, R.id.layout_get_code, R.id.lay_regist_pwd_show})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lay_regist_pwd_show:
				//防止多次点击
				if (ClickGuard.isFastClick()) {
					return;
				}
				passwordVisible = !passwordVisible;//取反
				if (passwordVisible) {
					//显示密码
					Glide.with(context)
							.load(R.drawable.icon_eye_open)
							.placeholder(R.drawable.icon_eye_close)
							.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
							.into(ivPwdShow);
					// Switching the input type between visible-password and password shows or
					// masks the text; the eye icon is reloaded to match.
					edtRegistPwdOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				} else {
					//隐藏密码
					Glide.with(context)
							.load(R.drawable.icon_eye_close)
							.placeholder(R.drawable.icon_eye_close)
							.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
							.into(ivPwdShow);
					edtRegistPwdOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				break;
			//发送验证码
			case R.id.layout_get_code:
				//防止多次点击
				if (ClickGuard.isFastClick()) {
					return;
				}
				// A running SMS countdown blocks a second request.
				if (smsCountdown > 0) return;
				// Code requests and submission wait until the privacy policy is accepted; the
				// dialog's listener is set in onCreate.
				if (!readApp.isAgreePrivacy) {
					showPrivacyDialog();
					return;
				}
				checkPhoneNum(verifyCodeBean);
				break;
			//选择国家地区
			case R.id.tv_login_country_code:
				if (ClickGuard.isFastClick()) {
					return;
				}
				// The chooser gets the current code, and its answer comes back through the sticky
				// event handled in getCountryCode.
				Intent intent = new Intent(context, CountryCodeChoiceActivity.class);
				Bundle extras = new Bundle();
				extras.putString("currentCode", countryCode);
				intent.putExtras(extras);
				startActivity(intent);
				break;
			case R.id.imgLeftNavagationBack:
				onBackPressed();
				break;
			//语音验证码
			case R.id.tv_voice_regist:
				//防止多次点击
				if (ClickGuard.isFastClick()) {
					return;
				}
				if (!readApp.isAgreePrivacy) {
					showPrivacyDialog();
					return;
				}
				requestVoiceCode();
				break;
			//点击注册按钮
			case R.id.btn_regist:
				//防止多次点击
				if (ClickGuard.isFastClick()) {
					return;
				}
				if (!readApp.isAgreePrivacy) {
					showPrivacyDialog();
					return;
				}
				if (StringUtils.isEmpty(editPhoneNum.getText().toString().trim())) {
					new MaterialDialog.Builder(context)
							.content(getResources().getString(R.string.login_input_mobile))
							.positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
							.onPositive(new MaterialDialog.ButtonClickCallback() {
								@Override
								public void onClick(MaterialDialog dialog, DialogAction which) {

								}
							}).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
					return;
				} else if (!StringUtils.isEmpty(editPhoneNum.getText().toString().trim()) && editPhoneNum.getText().toString().trim().length() > 11) {
					ToastUtils.show(getResources().getString(R.string.login_phone_error));
					return;
				}
				// Mode 2 needs a non-blank new password; register and reset must also pass
				// StringUtils.isValidPassword, which binding skips.
				if (actionType == 2 && StringUtils.isEmpty(edtRegistPwdOne.getText().toString().trim())) {
					ToastUtils.show(getResources().getString(R.string.str_input_new_pwd));
					return;
				}
				if (!isBindingPhone && !isChangingPhone && !StringUtils.isValidPassword(edtRegistPwdOne.getText().toString().trim())) {
					customEasyDalog(this, dialogColor, "", getResources().getString(R.string.login_pwd_error), "确定", true, null, null);
					return;
				}
				// A blank code shows a prompt. Otherwise exactly one of the two mode checks below
				// is true, so one tap submits once.
				if (!StringUtils.isEmpty(edtRegistCode.getText().toString())) {
					String code = edtRegistCode.getText().toString();
					if (code.length() <= 0) {
						new MaterialDialog.Builder(context)
								.content(getResources().getString(R.string.please_input_mm_code))
								.positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
								.onPositive(new MaterialDialog.ButtonClickCallback() {
									@Override
									public void onClick(MaterialDialog dialog, DialogAction which) {

									}
								}).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
						return;
					} else if (isVoiceMode) {
						submitForm();
					}
					if (isSmsMode) {
						if (code.length() > 0) submitForm();
					}
				} else {
					new MaterialDialog.Builder(context)
							.content(getResources().getString(R.string.please_input_mm_code))
							.positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
							.onPositive(new MaterialDialog.ButtonClickCallback() {
								@Override
								public void onClick(MaterialDialog dialog, DialogAction which) {

								}
							}).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the user accepts privacy, the SDKs are initialized and phone-state permission is
		// checked; the dialog reference is cleared either way.
		setmOnPrivacyClickListener(new OnPrivacyResultListener() {
			@Override
			public void onPrivacyResult(boolean result) {
				Logger.info("privacy", "listener :" + result);
				//同意了隐私政策
				if (result) {
					//初始化SDK
					initSDKMethod();
					//检查读取手机状态权限
					checkReadPhoneStatusPermissions();
				}
				materialPrivacyDialog = null;
			}
		});
	}

	//注销事件订阅，并处理MobLink落地页
	@Override
	protected void onDestroy() {
		// Pending countdown messages are removed so the handler does not touch views after the
		// page is gone. A stored MobLink scene is then opened if the app is logged in and expects
		// it.
		super.onDestroy();
		messageHandler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
		Scene mobSceneData = readApp.mobSceneData;
		//已登录时跳转MobLink场景对应页面
		if (mobSceneData != null && readApp.isNeedLoginIntoApp
			&& readApp.isLogins) {
			mobLinkJumpArticle(mobSceneData, null);
		}
	}

	/**
	 * Receives non-sticky register-success posts while this page is registered, and does nothing
	 * with them.
	 */
	@Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
	public void RegistToLogin(CommonParams.RegisterSuccessEvent event) {}

	//返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event goes through onBackPressed, so the logout and verify-page
		// steps run once; repeated events go to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	//恢复验证页面WebView
	@Override
	protected void onResume() {
		// Restarts the slider WebView, if one exists, when the page returns to the foreground.
		super.onResume();
		if (webView != null) {
			webView.onResume();
			webView.resumeTimers();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receivedRegistEvent(CommonParams event) {
		switch (event.number) {
			case codeServerError:
				ToastUtils.show(serverErrorInfo);
				break;
			case codeNetError:
				ToastUtils.show(netErrorInfo);
				break;
			case codeEmailFormat:
				ToastUtils.show(emailFormatInfo);
				break;
			case codeRegisterSuccess:
				ToastUtils.show(registerSuccessInfo);
				break;
			case codePasswordConfirmError:
				ToastUtils.show(passwordConfirmErrorInfo);
				break;
			case codeLoginSuccess:
			case codeLoginFail:
				readApp.isLogins = true; //设置登录状态为登录
				EventBus.getDefault().postSticky(new CommonParams.AccountHolder(account));
				ToastUtils.show(getResources().getString(R.string.login_success));
				finish();
				break;
			case codeEmptyCredentials:
				ToastUtils.show(usernameEmptyInfo);
				break;
			case codePasswordError:
				ToastUtils.show(passwordErrorInfo);
				break;
			default:
				break;
		}
	}
	//验证码倒计时
	final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				//短信验证码倒计时
				case 1:
					// From 60, successive ticks show 59 down to 0. At 0 both sent flags clear, the
					// retry text appears and the "code not received" row is shown.
					smsCountdown--;
					tvGetGode.setText(smsCountdown + "秒");
					if (smsCountdown > 0) {
						Message message = messageHandler.obtainMessage(1);
						messageHandler.sendMessageDelayed(message, 1000L);
						Vercode.setVisibility(View.GONE);
					} else {
						codeVerified = false;
						voiceCodeSent = false;
						smsCountdown = 0;
						tvGetGode.setText(getResources().getString(R.string.redister_vercode_again));
						//显示未收到验证码布局
						Vercode.setVisibility(View.VISIBLE);
					}
					break;
				//语音验证码倒计时
				case 2:
					// The voice countdown hides the voice and get-code buttons while running, and
					// shows them again with the default text at zero.
					voiceCountdown--;
					String timerText = String.format(ReaderApplication.getInstace().getResources()
							.getString(R.string.redister_voice_alert), voiceCountdown + "");
					tvVercodeNull.setText(timerText);
					tvVercodeNull.setTextColor(getResources().getColor(R.color.login_gray));
					tvVoiceCode.setVisibility(View.GONE);
					if (voiceCountdown > 0) {
						Message message = messageHandler.obtainMessage(2);
						messageHandler.sendMessageDelayed(message, 1000L);
						tvGetGode.setVisibility(View.INVISIBLE);
					} else {
						codeVerified = false;
						voiceCodeSent = false;
						voiceCountdown = 0;
						tvVercodeNull.setText(getResources().getString(R.string.register_vercode_get_null));
						tvVercodeNull.setTextColor(getResources().getColor(R.color.login_gray));
						tvVoiceCode.setVisibility(View.VISIBLE);
						tvGetGode.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	//滑动验证返回的数据
	SMSVerifyCodeBean verifyCodeBean;
	//短信验证码
	public void sendPhoneCode(SMSVerifyCodeBean code) {
		String message = ReaderApplication.getInstace().getResources()
				.getString(R.string.redister_dialog_alert);
		message = String.format(message, "" + editPhoneNum.getText().toString());
		// The mode flags are set before the request so that the submit tap later knows an SMS code
		// is expected.
		isVoiceMode = false;
		isSmsMode = true;
		showMdDialog("发送验证码中...");
		if (isSmsMode) {
			// The countdown value is set before sending; loadvalidateCode starts the ticks only on
			// success and zeroes it on failure.
			smsCountdown = countdownSeconds;
			Logger.info("======showTime======", "" + isSmsMode + smsCountdown);
			registerPresenter.sendValidateCode(buildSmsParams(countryCode, editPhoneNum.getText().toString(), "0",code));
		} else {
			smsCountdown = countdownSeconds;
			Logger.info("======showTime======", "" + isSmsMode + smsCountdown);
			isSmsMode = true;
			countryCodeForSms = countryCode.substring(2, countryCode.length());
			Logger.debug(activityName, activityName + ",countryCodeForSMSSDK:" + countryCodeForSms);

		}
	}
	//语音验证码
	public void sendPhoneVoiceCode() {
		// Reads the stored verifyCodeBean, not a parameter; loadVoiceCode starts the countdown.
		isVoiceMode = true;
		isSmsMode = false;
		voiceCountdown = countdownSeconds;
		registerPresenter.sendVoiceCode(buildSmsParams(countryCode, editPhoneNum.getText().toString(), "1",verifyCodeBean));
	}

	//注册结果回调
	@Override
	public void registComplete(boolean isSuccess, Account account, String content) {
		// On success the cached login and the encrypted password are saved before the follow-up
		// login.
		dismissProgressDialog();
		if (account != null) {
			if (account.isSuccess()) {
				try {
					mCache.remove("login");
					mCache.put("login", new Gson().toJson(account));
					String encryptedPassword = SignUtils.encrypt(encryptKey, PASSWORD);
					userInfoPrefs.edit().putString("password", encryptedPassword).apply();
				} catch (GeneralSecurityException e) {
					e.printStackTrace();
				}
				//没有填写邀请码时直接登录
				if (StringUtils.isEmpty(shareToCode.trim())) {
					//注册成功统计
					AnalyticsService.getInstance().trackUserRegister();
					if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce&&actionType == 0) {
						ClientInfoUploader ciUploader = new ClientInfoUploader();
						ciUploader.uploadIfAgreed("register_app", "{\"user_nickname\":\""+account.getNickName()+"\",\"phone_number\":\""+account.getMobile()+"\",\"is_success\":"+true+"}");
					}
					ToastUtils.show(getResources().getString(R.string.login_register_success_andlogin));
					loginPresenter.loginWithAccount(buildLoginParams(phoneNumber, PASSWORD));
				} else {
					registerPresenter.requestInviteCode(account.getUid() + "", shareToCode);
				}

				//初始化集成的SDK
				initSDKMethod();
				//检查读取手机状态权限
				checkReadPhoneStatusPermissions();
			} else {
				// Each failure re-enables the button that submitForm disabled and shows the server
				// message when there is one.
				btnRegist.setClickable(true);
				btnRegist.setFocusable(true);
				if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce&&actionType == 0) {
					ClientInfoUploader ciUploader = new ClientInfoUploader();
					ciUploader.uploadIfAgreed("register_app", "{\"user_nickname\":\""+(account!=null&&account.getNickName()!=null?account.getNickName():"")+"\",\"phone_number\":\""+(account!=null&&account.getMobile()!=null?account.getMobile():editPhoneNum.getText().toString().trim())+"\",\"is_success\":\""+false+"\",\"fail_reason\":\""+(!StringUtils.isEmpty(account.getMsg())?account.getMsg() :"") +"\"}");
				}
				ToastUtils.show(getResources().getString(R.string.login_register_fail_simple) +
						(!StringUtils.isEmpty(account.getMsg()) ? "," + account.getMsg() : ""));
			}
		} else {
			btnRegist.setClickable(true);
			btnRegist.setFocusable(true);
			ToastUtils.show((!StringUtils.isEmpty(content) ? content : registerFailInfo));
			if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce&&actionType == 0) {
				ClientInfoUploader ciUploader = new ClientInfoUploader();
				ciUploader.uploadIfAgreed("register_app", "{\"user_nickname\":\"\",\"phone_number\":\""+editPhoneNum.getText().toString().trim() +"\",\"is_success\":\""+false+"\",\"fail_reason\":\""+(!StringUtils.isEmpty(content)?content :"") +"\"}");
			}
		}
	}

	//验证邀请码
	@Override
	public void registInvitedCode(boolean isCodeValid, String content) {
		// Whatever the code check says, the login below runs two seconds later. An invalid code
		// posts a sticky failure event and, unless a web view is already open, opens the invite
		// page for this account.
		try {
			JSONObject codeObj = new JSONObject(content);
			if (!codeObj.optBoolean("success")) {//邀请码验证失败
				EventBus.getDefault().postSticky(new CommonParams.InviteCodeCheckedEvent(false, edtRegistShareTToCode.getText().toString()));
				//邀请码无效时，跳转到邀请码WebView
				Intent intent = new Intent();
				ToastUtils.show(codeObj.optString("msg"));
				if(!readApp.isOpenWebView){
					Bundle bundle = new Bundle();

					String inviteHttpUrl = "";
					if (getAccountInfo() != null) {
						getAccountInfo().getUid();
						String accountInviteCode = getAccountInfo().inviteCode;
						inviteHttpUrl = ApiUrls.getInviteCodeUrl(accountInviteCode,0);
					}else {
						inviteHttpUrl = ApiUrls.getInviteCodeUrl("",0);
					}
					// The launch invite code is appended as an extra query value, e.g. a URL plus
					// "&inviteCode=AB12".
					if(inviteCode!=null&&!inviteCode.equals("")){
						inviteHttpUrl=inviteHttpUrl+"&inviteCode="+inviteCode;
					}
					bundle.putString("url",  inviteHttpUrl);
					bundle.putString("columnName", getResources().getString(R.string.share_invite_code));
					bundle.putString("isInviteCode", "1");
					intent.putExtras(bundle);
					intent.setClass(context, HomeInviteCodeWebViewActivity.class);
					startActivity(intent);
				}
			} else {
				EventBus.getDefault().postSticky(new CommonParams.InviteCodeCheckedEvent(true, edtRegistShareTToCode.getText().toString()));
			}
			Logger.debug(activityName, activityName + "-registInvitedCode-0-");
		} catch (Exception e) {
			Logger.debug(activityName, activityName + "-registInvitedCode-1-");
			ToastUtils.show(getResources().getString(R.string.shareto_code_error));
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Logger.debug(activityName, activityName + "-registInvitedCode-2-");
						try {
							// The password is saved before logging in with the registered phone
							// and PASSWORD, and the progress dialog closes afterward.
							String encryptedPassword = SignUtils.encrypt(encryptKey, PASSWORD);
							userInfoPrefs.edit().putString("password", encryptedPassword).apply();
						} catch (GeneralSecurityException e) {
							e.printStackTrace();
						}
						ToastUtils.show(getResources().getString(R.string.login_register_success_andlogin));
						loginPresenter.loginWithAccount(buildLoginParams(phoneNumber, PASSWORD));
						dismissProgressDialog();
					}
				});
			}
		}, 2000);

	}

	@Override
	protected int getContentLayoutId() {
		// Layout for current devices; getLegacyLayoutId supplies the alternative.
		return R.layout.newregister2;
	}

	@Override
	public void leftMoveEvent() {
	}

	@Override
	public void rightMoveEvent() {
		// A right swipe closes the page directly, without the steps in onBackPressed.
		finish();
	}

	@Override
	public boolean canBackFinish() {
		// Returning false leaves closing to this page's own back handling.
		return false;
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
	public void showError(String msg) {

	}

	public void showException(String msg) {

	}

	@Override
	public void onNetDisConnect() {

	}

	@Override
	public void onNetConnected(NetworkUtils.NetType type) {

	}

	@Override
	protected boolean isToolbarEnabled() {
		// Keeps the toolbar that shows the mode title from getTitleText.
		return true;
	}

	@Override
	protected boolean isExitAnimationEnabled() {
		return false;
	}
	@Override
	protected int getDarkThemeRes() {
		return R.style.MyAppThemeDark;
	}
	@Override
	protected int getLightThemeRes() {
		return R.style.MyAppTheme;
	}

	@Override
	protected boolean shouldHideNavigationBar() {
		return false;
	}

	@Override
	protected int getLegacyLayoutId() {
		return R.layout.newregister2_older;
	}

	public void setLayoutErrorShow(boolean isShow) {
	}
}
