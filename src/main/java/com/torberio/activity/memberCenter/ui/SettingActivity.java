/*
 * Builds and drives the settings screen: push and quiet-push switches, network and autoplay
 * switches, font size, dark mode, elder mode, cache clearing, update checks, logout and links to
 * related pages. initViews fills in theme colours and row visibility, and initData loads each
 * stored value, sets the switches from it and attaches listeners that write changes back to
 * SharedPreferences, the activity's mCache or PreferenceUtils. Cache clearing goes through
 * EventBus: the confirm dialog posts a CodeMessage, a background subscriber deletes the files, and
 * the result returns to the UI thread. Turning elder mode on or off swaps the content layout and
 * runs initViews and initData again. A dark-mode change that alters the current look stores the
 * choice and restarts the app process.
 */
package com.torberio.activity.memberCenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.igexin.sdk.PushManager;
import com.youzan.androidsdk.YouzanSDK;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigCallBackBean;
import com.torberio.activity.columntag.ColumnTagManager;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.account.api.CodeMessage;
import com.torberio.activity.home.ui.AccountCancelActivity;
import com.torberio.activity.home.ui.ScanActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.home.ui.reporter.XiaoELoginManager;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import com.torberio.activity.widget.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the label and the list position of the current font choice. showFontSizeDialog sets
     * both from the tapped row; fontSizeIndex preselects the dialog row and is the value persisted
     * by saveFontSize.
     */
    String fontSizeName = "中";
    int fontSizeIndex = 0;

    /**
     * Formatted size of Glide's photo cache folder, refreshed by updateCacheSize and shown in the
     * clear-cache row.
     */
    private String cacheSizeText;

    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_back)
    ImageView left_back;

    @BindView(R.id.fonstsize)
    TypefaceTextView fonstsize;
    private String tag = "SettingActivity";
    // 字体大小选项
    private ArrayList<String> fontSizeOptions = new ArrayList<>();
    /**
     * Set by loadPreferences and then replaced in initData by the stored detailFontSize or the
     * config default. applyFontSize later overwrites it with the zoom offset of the chosen size.
     */
    private int fontSizeLevel = 0;

    /**
     * Both preference handles are assigned in initData and are null before it runs.
     * loadPreferences and savePushState read through them.
     */
    protected SharedPreferences readerPrefs;
    /**
     * Working copies of switch states. Each is filled in initData from its store before the
     * matching switch is set.
     */
    private boolean pushEnabled;
    private boolean wifiOnlyNet;
    private boolean autoPlayEnabled;
    private SharedPreferences checkStatePrefs;
    private boolean quietPushEnabled;

    @BindView(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @BindView(R.id.btn_setting_update)
    RelativeLayout btnSettingUpdate;
    @BindView(R.id.btn_setting_feedback)
    RelativeLayout btnSettingFeedback;
    @BindView(R.id.btn_setting_mine)
    RelativeLayout btnSettingMine;
    @BindView(R.id.btn_setting_privacy)
    RelativeLayout btn_setting_privacy;
    @BindView(R.id.btn_setting_protocol)
    RelativeLayout btn_setting_protocol;
    @BindView(R.id.btn_setting_scan)
    RelativeLayout rlScan;
    @BindView(R.id.btn_setting_permission)
    RelativeLayout btn_setting_permission;
    @BindView(R.id.setting_net_ray)
    RelativeLayout rlSettingNet;
    @BindView(R.id.setting_isautoplay_ray)
    RelativeLayout setting_isautoplay_ray;

    @BindView(R.id.btn_setting_fontsize)
    RelativeLayout btnSettingFontsize;

    @BindView(R.id.btn_setting_push)
    RelativeLayout btnSettingPush;


    @BindView(R.id.clientid)
    TextView clientid;

    @BindView(R.id.btn_setting_quiet_push)
    RelativeLayout btn_setting_quiet_push;

    @BindView(R.id.push_wiperswitch)
    SwitchCompat pushWiperswitch;

    @BindView(R.id.quiet_push_wiperswitch)
    SwitchCompat quiet_push_wiperswitch;
    @BindView(R.id.setting_net_sc)
    SwitchCompat scSettingNet;
    @BindView(R.id.setting_isautoplay_sc)
    SwitchCompat setting_isautoplay_sc;

    @BindView(R.id.older_wiperswitch)
    SwitchCompat older_wiperswitch;

    @BindView(R.id.mysetting_clear_tv)
    TypefaceTextView mysettingClearTv;

    @BindView(R.id.fontsizeset)
    TypefaceTextView fontsizeset;

    @BindView(R.id.setting_download_ray)
    RelativeLayout setting_download_ray;
    @BindView(R.id.setting_download_sc)
    SwitchCompat setting_download_sc;

    @BindView(R.id.setting_version)
    TextView settingVersion;
    @BindView(R.id.setting_version_update)
    TextView settingVersionUpdate;
    @BindView(R.id.view_is_new_version)
    View viewIsNewVersion;

    @BindView(R.id.setting_isautoplay_smallvideo_sc)
    SwitchCompat setting_isautoplay_smallvideo_sc;

    @BindView(R.id.setting_logout_cancellation)
    TypefaceTextViewInCircle setting_logout_cancellation;
    @BindView(R.id.setting_logout_tv)
    TextView tvLogout;

    @BindView(R.id.rl_setting_dark)
    RelativeLayout rl_setting_dark;
    @BindView(R.id.dark_tv)
    TextView dark_tv;

    //语音合成
    @BindView(R.id.rl_setting_tts)
    RelativeLayout rlSettingTTS;

    @BindView(R.id.btn_older_layout)
    RelativeLayout btn_older_layout;
    @BindView(R.id.btn_user_layout)
    RelativeLayout btn_user_layout;


    /**
     * 口述语言设置
     */
    @BindView(R.id.rl_setting_speech)
    RelativeLayout rl_setting_speech;
    @BindView(R.id.speech_language)
    TypefaceTextView speech_language;

    //协议的url
    private String protocolUrl = "";
    //隐私政策的url
    private String privacyUrl = "";

    /**
     * 0 until initViews reads the dark-mode cache entry. After that it is the row preselected in
     * the dark-mode dialog, and onSelection compares against it to skip a repeat choice.
     */
    private int darkModeIndex;

    /**
     * Tracks the last elder-mode dialog shown, so a new touch can dismiss it before showing
     * another.
     */
    private AlertDialog olderVersionDialog = null;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    @Override
    protected void parseExtras(Bundle extras) {

    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Returned by switchOlderVersion when elder mode is turned on. getContentLayoutId is used when
     * it is turned off.
     */
    @Override
    protected int getLegacyLayoutId() {
        return R.layout.activity_setting_older;
    }
    @Override
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isExitAnimationEnabled() {
        return true;
    }
    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }
    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.setting_title);
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    /**
     * Sticky subscriber, so the latest LogoutEvent is delivered as soon as initViews registers the
     * activity. Either way the visibility follows the current login flag, not the event content.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonParams.LogoutEvent LoginOut) {
        if (readApp.isLogins) {
            tvLogout.setVisibility(View.VISIBLE);
            setting_logout_cancellation.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
            setting_logout_cancellation.setVisibility(View.GONE);
        }

    }
    /**
     * Maps the posted language code, ignoring case: zh_cn gives the Chinese label, en_us gives the
     * English label, and an empty or any other code falls back to Chinese. initViews applies the
     * same mapping to the cached value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeSpeechLanguage(CommonParams.SpeechLanguageChangedEvent speechLanguageChangedEvent) {
        if(!StringUtils.isEmpty(speechLanguageChangedEvent.text) && speechLanguageChangedEvent.text.equalsIgnoreCase("zh_cn")){
            speech_language.setText(getResources().getString(R.string.speech_setting_ch));
        }else if (!StringUtils.isEmpty(speechLanguageChangedEvent.text) && speechLanguageChangedEvent.text.equalsIgnoreCase("en_us")){
            speech_language.setText(getResources().getString(R.string.speech_setting_en));
        }else{
            speech_language.setText(getResources().getString(R.string.speech_setting_ch));
        }

    }

    /**
     * Runs on an EventBus background thread because showClearCacheDialog posts from the main
     * thread, and Glide's clearDiskCache must not run on the main thread. Only code 1 deletes
     * anything, but the toast and size refresh run for any CodeMessage.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(CodeMessage codeMessage) {
        if (codeMessage.code == 1) {
            // 图片缓存（缓存大小一项量的就是它）
            Glide.get(getApplicationContext()).clearDiskCache();
            // The shared-image folder is removed only if it exists, so a second clear does nothing
            // here.
            File dir = new File(AppPaths.appDirPath
                    + "/share_image/");
            if (dir.exists()) {
                AppPaths.deleteDir(dir);
            }
            // Both keys are read before mCache.clear() so they survive it. Without this, clearing
            // the cache would also drop the stored login.
            String login = mCache.getAsString("login");
            String user_id = mCache.getAsString("user_id");
            // Checked before the clear, so the result reflects the tag cache as it was before
            // wiping.
            boolean isHavaCache = ColumnTagManager.getInstance().hasCachedTags(readApp.isLogins);
            mCache.clear();

            // login is put back only while the user is logged in and the saved value is non-empty.
            // user_id is written back whatever value it had.
            if (readApp.isLogins && !StringUtils.isEmpty(login)) {
                mCache.put("login", login);
            }
            mCache.put("user_id", user_id);
            // Puts the column tag cache back only when it existed before the clear.
            if (isHavaCache) {
                ColumnTagManager.getInstance().restoreCache(readApp.isLogins);
            }
        }
        // The size recompute and TextView update must run on the UI thread because this subscriber
        // runs on a background thread. The null check covers a view that is gone by the time the
        // runnable runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getResources().getString(R.string.setting_clear_cache_success));
                updateCacheSize();
                if (mysettingClearTv != null) {
                    mysettingClearTv.setText(cacheSizeText);
                }
            }
        });
    }
    /**
     * Measures only Glide's photo cache directory and formats it for display. Other folders
     * removed by clearCacheEvent are not counted.
     */
    private void updateCacheSize() {
        cacheSizeText = AppPaths.formatSize(AppPaths.getFolderSize(Glide.getPhotoCacheDir(mContext)));
    }
    /**
     * Both URLs are built by appending a fixed page name to readApp.configUrl. They stay empty
     * until initData calls this, and the privacy and protocol rows open them.
     */
    private void initAgreementUrls() {
        protocolUrl = readApp.configUrl + "/protocol.html";
        privacyUrl = readApp.configUrl + "/privacy.html";
    }
    //加载设置的参数值：字号大小，是否开启接收推送
    private void loadPreferences() {
        // contentViewFontSize defaults to 0 and pushState defaults to true when nothing has been
        // stored.
        fontSizeLevel = readerPrefs.getInt("contentViewFontSize", 0);
        pushEnabled = checkStatePrefs.getBoolean("pushState", true);
    }

    /**
     * Stored as the strings "true" or "false". initData reads them back and treats a missing value
     * as true.
     */
    protected void saveQuietPush(boolean isChecked) {
        if (isChecked) {
            mCache.put("quitepush_cache_", "true");
        }else {
            mCache.put("quitepush_cache_", "false");
        }
    }
    /**
     * Stored as a string, and Boolean.valueOf in initData reads it back. The sticky CommonParams
     * event with code 630 reaches subscribers that register later.
     */
    protected void saveAutoPlay(boolean isChecked) {
        PreferenceUtils.putString(mContext, "isautoplay_cache_", isChecked + "");
        EventBus.getDefault().postSticky(new CommonParams(630, isChecked ? "开启自动播放" : "关闭自动播放"));
    }

    protected void savePushState(boolean isChecked) {

        // The choice is saved first, even when the push SDK cannot be called yet. That way the
        // switch shows the right state next time.
        SharedPreferences.Editor checkStatePrefsEditor = checkStatePrefs.edit();
        checkStatePrefsEditor.putBoolean("pushState", isChecked);
        checkStatePrefsEditor.apply();

        //是否初始化了个推
        if (readApp.isAgreePrivacy && readApp.isInitedSDK_GeTui) {
            // The SDK is touched only after privacy consent and SDK init. Enabling calls
            // initialize before turnOnPush.
            if (isChecked) {
                PushManager.getInstance().initialize(getApplicationContext());
                PushManager.getInstance().turnOnPush(getApplicationContext());
            } else {
                PushManager.getInstance().turnOffPush(getApplicationContext());
            }
        }

    }
    /**
     * Unchecked means images load on any network, so isWiFi becomes true. When checked, the flag
     * follows whether the current connection is Wi-Fi.
     */
    protected void updateWifiLoadPic(boolean isChecked) {

        if (!isChecked) {
            themeData.isWiFi = true;
            readApp.isAgreeWifiLoadPic = themeData.isWiFi;
        } else {
            NetworkUtils.NetType netType = NetworkUtils.getNetType(mContext);
            // A null network type counts as not Wi-Fi. This branch sets isWiFi from the current
            // connection, and isAgreeWifiLoadPic mirrors it.
            themeData.isWiFi = netType == null || NetworkUtils.NetType.WIFI != netType ? false : true;
            readApp.isAgreeWifiLoadPic = themeData.isWiFi;
        }

    }

    /**
     * Triggered by the switch's check listener after the user confirms in the elder-mode dialog.
     */
    protected void switchOlderVersion(boolean isChecked) {
        if (isChecked) {
            ToastUtils.setView(R.layout.older_toast_layout);
        }else {
            ToastUtils.setView(R.layout.normal_toast_layout);
        }
        // The toast layout is switched first, then the toast is placed at the bottom, 100 dp up,
        // converted to pixels.
        ToastUtils.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(this, 100f));
        // The flag is saved as "true" or "false", mirrored on readApp and posted as a sticky event
        // so other screens pick up the mode.
        mCache.put("olderVersion", isChecked + "");
        readApp.olderVersion = isChecked;

        EventBus.getDefault().postSticky(new CommonParams.OlderVersionSwitchEvent(isChecked));
        // Checked selects the legacy (elder) layout and unchecked selects the normal one. The new
        // view tree needs initViews and initData run again to style it and reattach listeners.
        int layoutId = isChecked ? getLegacyLayoutId() : getContentLayoutId();
        setContentView(layoutId);
        initViews();
        initData();
    }
    /**
     * Visual setup that depends on config and login state. It is also called again by
     * switchOlderVersion, so every step here must tolerate repeat runs.
     */
    @Override
    protected void initViews() {
        //set theme color
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            // With a theme-coloured toolbar the status bar is made translucent. view1 is then
            // sized to the status bar height so the header colour runs under it.
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
            //设置状态栏的背景
            StatusBarUtils.setTranslucent(this);
            int statusBarHeight2 = StatusBarUtils.getStatusBarHeight(mContext);
            ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
            layoutParams.height = statusBarHeight2;
            view1.setLayoutParams(layoutParams);
        }else {
            // Otherwise the toolbar takes the configured colour, and the title and back icon take
            // the theme colour. Color.parseColor throws on a malformed colour string.
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }
        // A white toolbar falls back to the default status bar colour.
        if (Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg) == Color.WHITE){
            setStatusBarColorDefault();
        }

        // Shows the push client id only when the config flag is set. A blank id is shown as
        // "clientid:null".
        if (readApp.configBean.FenceSetting.showGeTuiClientID){
            String cid = PushManager.getInstance().getClientid(mContext);
            clientid.setText(StringUtils.isBlank(cid) ? "clientid:null" : cid);
            clientid.setVisibility(View.VISIBLE);
        }

        // The cast needs the new-version dot's background to be a GradientDrawable, or this throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) viewIsNewVersion.getBackground();
        drawable.setColor(dialogColor); //覆盖原来的颜色

        // The guard prevents double registration, since initViews can run more than once in this
        // activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A cached "true" selects index 1, any other non-blank value selects 2, and a blank value
        // keeps the current index (0 at first). The follow-system choice stores an empty string,
        // so it maps back to the kept index.
        String record = mCache.getAsString("dark_mode_cache_custom_");
        if (!StringUtils.isBlank(record)) {
            darkModeIndex = "true".equals(record) ? 1 : 2;
        }
        String content = getResources().getStringArray(R.array.dark_mode_values)[darkModeIndex];
        dark_tv.setText(content);

        // The dark-mode row is shown only when the theme flag is "1", the config switch is on and
        // the device supports dark mode. It is never hidden here.
        if ("1".equals(themeData.darkSwitch) && readApp.configBean.OverallSetting.openDarkModeSwitch && DeviceUtils.supportsDarkMode()) {
            rl_setting_dark.setVisibility(View.VISIBLE);
        }

        //语音合成
        if ("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) ||
                "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS)){
            // The TTS row shows if either config flag is "1", compared ignoring case.
            rlSettingTTS.setVisibility(View.VISIBLE);
        }else {
            rlSettingTTS.setVisibility(View.GONE);
        }

        btnSettingMine.setVisibility(View.VISIBLE);

        // The scan row is hidden, so its click case is reached only if the row becomes visible
        // elsewhere.
        rlScan.setVisibility(View.GONE);
        // Mirrors the loginout subscriber so the logout controls are right even if no sticky event
        // has been posted yet.
        if (readApp.isLogins) {
            tvLogout.setVisibility(View.VISIBLE);
            setting_logout_cancellation.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
            setting_logout_cancellation.setVisibility(View.GONE);
        }

        // elderMode "0" hides the elder-mode row. onResume repeats this check.
        btn_older_layout.setVisibility("0".equals(themeData.elderMode) ? View.GONE : View.VISIBLE);
        if(btn_older_layout.getVisibility() == View.VISIBLE){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_user_layout.getLayoutParams();
            // Inside this branch the elder row is visible, so the ternary yields 0 and the user
            // row gets a top margin of 0.
            int margin = btn_older_layout.getVisibility() == View.VISIBLE ? 0 : readApp.olderVersion ? 16 : 5;
            layoutParams.topMargin = (DensityUtils.dp2px(mContext,margin));
            btn_user_layout.setLayoutParams(layoutParams);
        }

        // The account row is hidden for guests and when isLoginOthers is set.
        if (!readApp.isLogins || readApp.isLoginOthers){
            btn_user_layout.setVisibility(View.GONE);
        }

        // The logout button gets a rounded rectangle filled and outlined in the theme colour:
        // radius 15 px, 1 px stroke.
        GradientDrawable logoutDrawable = new GradientDrawable();
        logoutDrawable.setCornerRadius(15);
        logoutDrawable.setColor(dialogColor);
        logoutDrawable.setStroke(1,dialogColor);
        tvLogout.setBackgroundDrawable(logoutDrawable);

        if (readApp.configBean.DetailsSetting.isOpenCommitDictation){
            rl_setting_speech.setVisibility(View.VISIBLE);
            // Shows the cached dictation language with the same mapping as changeSpeechLanguage,
            // defaulting to Chinese.
            String cache_speech_lanauage = mCache.getAsString("cache_speech_lanauage");
            if(!StringUtils.isEmpty(cache_speech_lanauage) && cache_speech_lanauage.equalsIgnoreCase("zh_cn")){
                speech_language.setText(getResources().getString(R.string.speech_setting_ch));
            }else if (!StringUtils.isEmpty(cache_speech_lanauage) && cache_speech_lanauage.equalsIgnoreCase("en_us")){
                speech_language.setText(getResources().getString(R.string.speech_setting_en));
            }else{
                speech_language.setText(getResources().getString(R.string.speech_setting_ch));
            }
        }else {
            rl_setting_speech.setVisibility(View.GONE);
        }
    }
    /**
     * Loads every stored setting into its control and attaches the change listeners. Each listener
     * is attached after setChecked, so setting the initial state does not trigger a save.
     */
    @Override
    protected void initData() {
        // Both SharedPreferences files are private to the app and must exist before
        // loadPreferences and savePushState run.
        readerPrefs = getSharedPreferences("readerMsg", Activity.MODE_PRIVATE);//主要作用是加载设置的参数值
        checkStatePrefs = getSharedPreferences("checkStateMsg", Activity.MODE_PRIVATE);

        loadPreferences();
        // The cache size is computed synchronously on the main thread by walking the folder.
        updateCacheSize();
        initAgreementUrls();
        mysettingClearTv.setText(cacheSizeText);
        // A stored detailFontSize wins over the value from loadPreferences. Integer.parseInt
        // throws if the stored text is non-numeric. An absent, empty or "null" value falls back to
        // the config's normal font size.
        String fontSize = CacheManager.get(this).getAsString("detailFontSize");
        if (fontSize != null && !"".equalsIgnoreCase(fontSize) && !"null".equalsIgnoreCase(fontSize)) {
            this.fontSizeLevel = Integer.parseInt(fontSize);
        } else {
            //若无本地数据则使用配置数据
            fontSizeLevel = readApp.configBean.FenceSetting.font_size_normal_size;
        }
        //设置选中状态
        if (1 == fontSizeLevel) {
            // Levels 1, 0, 2 and 3 map to the labels 中, 小, 大 and 超大, with the matching dialog
            // index. Any other level leaves both the label and fontSizeIndex unchanged.
            fonstsize.setText("中");
            fontSizeIndex = 1;
        } else if (0 == fontSizeLevel) {
            fonstsize.setText("小");
            fontSizeIndex = 0;
        } else if (2 == fontSizeLevel) {
            fonstsize.setText("大");
            fontSizeIndex = 2;
        } else if (3 == fontSizeLevel) {
            fonstsize.setText("超大");
            fontSizeIndex = 3;
        }
        //开启推送设置
        //switch控例颜色设置
        setSwitchColor(pushWiperswitch, dialogColor);//设置推送开关的颜色
        // Tints each switch with the theme colour when checked. See setSwitchColor for the
        // unchecked colours.
        setSwitchColor(quiet_push_wiperswitch,dialogColor);//设置静音推送开关的颜色
        setSwitchColor(scSettingNet,dialogColor);
        setSwitchColor(setting_isautoplay_sc,dialogColor);
        setSwitchColor(older_wiperswitch,dialogColor);
        setSwitchColor(setting_isautoplay_smallvideo_sc,dialogColor);
        setSwitchColor(setting_download_sc,dialogColor);

        // Push defaults to on when pushState was never saved.
        pushWiperswitch.setChecked(pushEnabled);//设置推送是否是打开状态
        pushWiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                savePushState(isChecked);//保存推送的状态
                AnalysisColumnClickCount("setting_use", "setting_use_click",getString(R.string.push_setting));
            }
        });

        // A missing quiet-push value counts as on, and "true" is written back so later reads find
        // an explicit value.
        String quietPush = mCache.getAsString("quitepush_cache_");
        if ("true".equals(quietPush)) {
            quietPushEnabled = true;
        }else if ("false".equals(quietPush)) {
            quietPushEnabled = false;
        }else {
            quietPushEnabled = true;
            mCache.put("quitepush_cache_", "true");
        }
        quiet_push_wiperswitch.setChecked(quietPushEnabled);//设置静音推送是否是打开状态
        quiet_push_wiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveQuietPush(isChecked);//保存静音的状态
                AnalysisColumnClickCount("setting_use", "setting_use_click",getString(R.string.setting_no_voice));
            }
        });
        // A missing net setting leaves the switch off and lets images load on any network, but
        // nothing is written to the cache until the user toggles.
        String cache_net = mCache.getAsString("net_cache_");
        if ("true".equals(cache_net)) {
            wifiOnlyNet = true;
        } else if ("false".equals(cache_net)) {
            wifiOnlyNet = false;
        } else {
            wifiOnlyNet = false;
            themeData.isWiFi = true;
            readApp.isAgreeWifiLoadPic = true;
        }
        scSettingNet.setChecked(wifiOnlyNet);
        scSettingNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The toggle is saved before updateWifiLoadPic recomputes the runtime flags.
                mCache.put("net_cache_", isChecked + "");
                updateWifiLoadPic(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click",getString(R.string.setting_net));
            }
        });

        // A missing autoplay value defaults to "true". Any stored text other than "true" (ignoring
        // case) reads as off.
        Boolean open = Boolean.valueOf(PreferenceUtils.getString(mContext, "isautoplay_cache_", "true"));
        autoPlayEnabled = open;
        setting_isautoplay_sc.setChecked(open);
        setting_isautoplay_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveAutoPlay(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click",getString(R.string.setting_isautoplay));
            }
        });
        // The download switch is on only when the stored text is "true" ignoring case. A missing
        // or other value leaves it off.
        Boolean openDownload = Boolean.valueOf(PreferenceUtils.getString(mContext, "not_wifi_status_download_cache_"));
        setting_download_sc.setChecked(openDownload);
        setting_download_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putString(mContext, "not_wifi_status_download_cache_", isChecked + "");
            }
        });

        // With no user choice stored, the switch shows the inverse of the config's smallVideoAuto
        // flag. Once the user toggles, the stored "true" or "false" wins.
        boolean smallVideoAuto = ReaderApplication.getInstace().configBean.DetailsSetting.smallVideoAuto;
        String isCustomSmallVideoAuto = mCache.getAsString("isCustomSmallVideoAuto");
        if (StringUtils.isBlank(isCustomSmallVideoAuto)) {
            setting_isautoplay_smallvideo_sc.setChecked(!smallVideoAuto);
        }else {
            if ("true".equals(isCustomSmallVideoAuto)) {
                setting_isautoplay_smallvideo_sc.setChecked(true);
            }else {
                setting_isautoplay_smallvideo_sc.setChecked(false);
            }
        }
        setting_isautoplay_smallvideo_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCache.put("isCustomSmallVideoAuto", isChecked + "");
            }
        });

        // Elder mode can be changed only through the dialog below. The touch listener consumes the
        // tap so the switch never toggles directly.
        older_wiperswitch.setChecked(readApp.olderVersion);
        older_wiperswitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //手指抬起时弹出确认框，由确认框决定是否切换开关
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Any earlier dialog still showing is dismissed, so at most one elder-mode
                    // dialog is on screen.
                    if (olderVersionDialog != null && olderVersionDialog.isShowing()) {
                        olderVersionDialog.dismiss();
                    }
                    // The title and button text depend on the current mode. For example, when
                    // olderVersion is false the button reads 开启长辈模式.
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.setting_older_custom_view, null);
                    ImageView close_btn = dialogView.findViewById(R.id.close_btn);
                    ImageView top_img = dialogView.findViewById(R.id.top_img);
                    Button start_older_btn = dialogView.findViewById(R.id.start_older_btn);
                    TextView title = dialogView.findViewById(R.id.title);
                    title.setText(readApp.olderVersion ? "关闭长辈模式后，将切回常规模式" : "大号字，大图标，操作简单，长辈的专属版本");
                    start_older_btn.setText((readApp.olderVersion ? "关闭" : "开启") + "长辈模式");
                    // The header image is greyed when the app's one-key gray mode is on.
                    if (readApp.isOneKeyGray) {
                        GrayUtils.setGray(top_img);
                    }
                    start_older_btn.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(mContext, 4f), dialogColor, true, 0));
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setView(dialogView);
                    // Not cancelable, so the dialog closes only through the close button or the
                    // action button.
                    builder.setCancelable(false);

                    olderVersionDialog = builder.create();
                    olderVersionDialog.show();
                    close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (olderVersionDialog.isShowing()) {
                                olderVersionDialog.dismiss();
                            }
                        }
                    });
                    start_older_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (olderVersionDialog.isShowing()) {
                                olderVersionDialog.dismiss();
                            }
                            // Flipping the switch here fires its check listener, which calls
                            // switchOlderVersion with the new value.
                            older_wiperswitch.setChecked(!readApp.olderVersion);
                        }
                    });
                    // Returning true on ACTION_UP keeps the up event from reaching the switch, so
                    // the tap does not toggle it.
                    return true;
                } else {
                    // Other touch actions pass through to the switch unchanged.
                    return false;
                }
            }
        });

        // Every programmatic setChecked on this switch runs switchOlderVersion, which rebuilds the
        // layout.
        older_wiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchOlderVersion(isChecked);
            }
        });


        //设置字号设置
        fontSizeOptions.add("小");//0
        // Order must match R.array.preference_values, because the dialog's row index picks the
        // label from this list. Each run of initData appends four more entries, and only indices
        // 0–3 are read.
        fontSizeOptions.add("中");//1
        fontSizeOptions.add("大");//2
        fontSizeOptions.add("超大");//3
        //版本信息
        settingVersionUpdate.setText("V" + readApp.appVersionName);
        // The red dot shows only when the cached flag is "true", ignoring case. An empty or other
        // value hides it.
        String isNewVersion = mCache.getAsString("update_is_new_version");
        viewIsNewVersion.setVisibility(StringUtils.isEmpty(isNewVersion) ? View.GONE : ("true".equalsIgnoreCase(isNewVersion) ? View.VISIBLE : View.GONE));
    }

    /**
     * Handles all bound rows through one switch on the view id. ClickGuard drops rapid repeat taps
     * before any action runs.
     */
    @Override
    @OnClick({R.id.btn_setting_scan, R.id.btn_setting_clean, R.id.btn_setting_update, R.id.btn_setting_feedback, R.id.btn_setting_mine, R.id.btn_setting_protocol, R.id.btn_setting_privacy, R.id.btn_setting_permission, R.id.setting_logout_cancellation,R.id.setting_logout_tv, R.id.rl_setting_dark, R.id.left_back, R.id.btn_setting_fontsize, R.id.rl_setting_speech,R.id.rl_setting_tts,R.id.btn_user_layout, R.id.btn_older_layout})
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {//防止快速点击
            return;
        }
        switch (v.getId()){
            case R.id.left_back:
                finish();
                break;
            case R.id.btn_user_layout:
                // Logged-in users with account info open the account safety page. Anyone else
                // starts the one-key login flow.
                if (readApp.isLogins && getAccountInfo()!=null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserSafetyActivity.class);
                    startActivity(intent);
                } else {
                    //跳转到登录界面
                    new OneKeyLoginManager(this, mContext, null);
                }
                break;
            case R.id.btn_setting_scan:
                // The scanner opens only after the CAMERA permission is granted. A refusal leads
                // to the prompt that sends the user to system settings.
                String msg = mContext.getResources().getString(R.string.camera_can);
                showPermissionDialog(msg, new ResultCallback<Boolean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Boolean aBoolean) {
                        onPermissionsGoSetting(msg);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Intent intent = new Intent(SettingActivity.this, ScanActivity.class);
                        startActivity(intent);
                        AnalysisColumnClickCount("left_function", "home_left_select_click",
                                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan);
                    }
                }, "android.permission.CAMERA");
                break;

            case R.id.btn_setting_clean:
                // Only opens the confirm dialog. The actual clearing happens in clearCacheEvent
                // after the user confirms.
                showClearCacheDialog();
                AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.setting_clear_cache1));
                break;
            case R.id.btn_setting_update:
                checkForUpdate();
                AnalysisColumnClickCount("setting_use", "setting_use_click",getString(R.string.check_update));
                break;
            case R.id.btn_setting_feedback:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                // bundle is declared here in the switch scope and reused by the privacy, protocol
                // and cancellation cases.
                Bundle bundle = new Bundle();
                feedbackIntent.putExtras(bundle);
                startActivity(feedbackIntent);
                AnalysisColumnClickCount("setting_use", "setting_use_click",getString(R.string.voice_replay));
                break;
            case R.id.btn_setting_mine:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                AnalysisColumnClickCount("setting_use", "setting_use_click",getString(R.string.member_about_us));
                break;
            // The braces give title and intent their own scope in this case and the next, separate
            // from the intent declared in the permission case.
            case R.id.btn_setting_privacy: {
                //隐私政策
                String title = getResources().getString(R.string.privacy_title_nor);
                Intent intent = new Intent(this, HomeServiceWebViewActivity.class);
                bundle = new Bundle();
                // privacyUrl and protocolUrl are empty until initData has run initAgreementUrls.
                bundle.putString("url", privacyUrl);
                bundle.putString("columnName", title);
                bundle.putBoolean("isShowShare", false);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.btn_setting_protocol: {
                //用户协议
                String title = getResources().getString(R.string.user_rule);
                Intent intent = new Intent(this, HomeServiceWebViewActivity.class);
                bundle = new Bundle();
                bundle.putString("url", protocolUrl);
                bundle.putString("columnName", title);
                bundle.putBoolean("isShowShare", false);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.btn_setting_permission:
                Intent intent = new Intent();
                intent.setClass(mContext, PermissionDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_setting_fontsize:
                showFontSizeDialog();
                AnalysisColumnClickCount("setting_use", "setting_use_click",getString(R.string.setting_font_size));
                break;
            case R.id.rl_setting_dark:
                showDarkModeDialog();
                break;
            case R.id.setting_logout_tv://退出当前账号
                // Logout needs a confirmation. The branch inside depends on
                // is_need_login_into_app.
                new MaterialDialog.Builder(mContext)
                        .content(getResources().getString(R.string.login_exit))
                        .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                        .negativeText(getString(R.string.base_cancle)).negativeColor(dialogColor)
                        .onPositive(new MaterialDialog.ButtonClickCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                XiaoELoginManager.logout("", null);
                                // The login state is recorded as 2 in statistics before any local
                                // data is cleared.
                                StatisticsManager.getInstance().setLoginState(2);
                                // When login is not required, local login data is cleared, sticky
                                // login-change and logout events are posted, and the screen
                                // closes.
                                if (!readApp.configBean.UserCenterSetting.is_need_login_into_app) {
                                    ReaderApplication.getInstace().LoginOutClearCacheData(SettingActivity.this);
                                    EventBus.getDefault().postSticky(new CommonParams.LoginStateChangedEvent(true));
                                    EventBus.getDefault().postSticky(new CommonParams.LogoutEvent("LoginOut"));
                                    // The store SDK logout runs only with privacy consent and the
                                    // SDK init switch on.
                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                        YouzanSDK.userLogout(mContext);
                                    }
                                    tvLogout.setVisibility(View.GONE);
                                    finish();
                                } else {
                                    // When login is required, a second confirmation is shown.
                                    // Confirming clears the same data and then exits the whole app
                                    // instead of just closing this screen.
                                    new MaterialDialog.Builder(mContext)
                                            .content(getResources().getString(R.string.logout_tips))
                                            .positiveText(getString(R.string.base_sure))
                                            .positiveColor(dialogColor)
                                            .negativeText(getString(R.string.base_cancle))
                                            .negativeColor(dialogColor)
                                            .onPositive(new MaterialDialog.ButtonClickCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    AnalyticsService.getInstance().trackAppEnd();
                                                    ReaderApplication.getInstace().LoginOutClearCacheData(SettingActivity.this);
                                                    EventBus.getDefault().postSticky(new CommonParams.LoginStateChangedEvent(true));
                                                    EventBus.getDefault().postSticky(new CommonParams.LogoutEvent("LoginOut"));
                                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                                        YouzanSDK.userLogout(mContext);
                                                    }
                                                    tvLogout.setVisibility(View.GONE);
                                                    // Runs after the sticky events are posted, so the
                                                    // app exits with logged-out state recorded.
                                                    getBaseApplication().exitApp();
                                                }
                                            })
                                            .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                            .show();
                                }
                            }
                        })
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
                break;
            case R.id.setting_logout_cancellation:
                // Opens the account cancellation page with the isAccountCancel flag and a fixed
                // page title.
                Intent cancellationIntent = new Intent(this, AccountCancelActivity.class);
                bundle = new Bundle();
                bundle.putString("web_url", "https://h5.portals.example/api/".substring(0, 27));
                bundle.putString("web_title","注销账号");
                bundle.putBoolean("isAccountCancel", true);
                cancellationIntent.putExtras(bundle);
                startActivity(cancellationIntent);
                break;
            case R.id.rl_setting_tts:
                Intent speech = new Intent(SettingActivity.this,TtsSettingActivity.class);
                startActivity(speech);
                AnalysisColumnClickCount("setting_use", "setting_use_click",getString(R.string.tts_text_setting_title));
                break;
            case R.id.rl_setting_speech:
                Intent intentSpeech = new Intent(SettingActivity.this,SpeechSettingsActivity.class);
                startActivity(intentSpeech);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews. Stops EventBus from delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void leftMoveEvent() {
    }
    /**
     * rightMoveEvent closes the page the same way left_back does. leftMoveEvent does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads elderMode on each resume, since it may change while another screen is open. The
        // null checks cover a resume before the views are bound.
        if (themeData != null && btn_older_layout != null) {
            btn_older_layout.setVisibility("0".equals(themeData.elderMode) ? View.GONE : View.VISIBLE);
        }
    }
    /**
     * Builds two-state colour lists: the checked state gets the given colour, and the empty state
     * set matches everything else. The thumb's unchecked colour is fixed, and the track's
     * unchecked colour depends on readApp.isDarkMode.
     */
    public void setSwitchColor(SwitchCompat switchCompat, int color) {
        DrawableCompat.setTintList(switchCompat.getThumbDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{color, Color.parseColor("#ffF1F1F1")}));
        DrawableCompat.setTintList(switchCompat.getTrackDrawable(), new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{color, readApp.isDarkMode?getResources().getColor(R.color.gray_999999):Color.parseColor("#4d2f2f2f")}));
    }

    /**
     * Network change callbacks do nothing on this screen.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    private void checkForUpdate() {
        // No check starts while a new version is already downloading.
        if (readApp.is_downloading_newversion) {
            return;
        }
        // The config call counter is reset before a fresh fetch.
        ColumnRepository.getInstance().callCountConfig = 0;
        ColumnRepository.getInstance().fetchConfig(new ResultCallback<ConfigCallBackBean>() {
            @Override
            public void onError(ConfigCallBackBean bean) {
                ToastUtils.show(getResources().getString(R.string.setting_update_error));
            }

            @Override
            public void onSuccess(ConfigCallBackBean bean) {
                try {
                    // checkUpdate(true) handles the found-update case. Only a false result shows
                    // the no-new-version toast.
                    if (!checkUpdate(true)) {
                        ToastUtils.show("没有新版本");
                    }
                    // The new-version dot is hidden after any successful check.
                    viewIsNewVersion.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while handling the result is reported through the same error
                    // toast as a failed fetch.
                    onError(null);
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Confirming posts CodeMessage code 1, which clearCacheEvent picks up on a background thread.
     */
    private void showClearCacheDialog() {
        new MaterialDialog.Builder(this)
                .content(getResources().getString(R.string.setting_clear_cache))
                .negativeText(getResources().getString(R.string.cancel)).negativeColor(dialogColor)
                .positiveText(getResources().getString(R.string.base_sure)).positiveColor(dialogColor)
                .onPositive(new MaterialDialog.ButtonClickCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EventBus.getDefault().post(new CodeMessage(1, getResources().getString(R.string.setting_clear_cache1)));
                    }
                })
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    /**
     * Lets the user pick dark, light or follow-system. A pick that changes the current look stores
     * the choice and restarts the app so every screen uses the new theme.
     */
    private void showDarkModeDialog() {
        new MaterialDialog.Builder(this)
                .title("模式选择")
                .items(R.array.dark_mode_values)
                .itemsColor(dialogColor)
                .itemsCallbackSingleChoice(darkModeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int i, CharSequence text) {
                        // Picking the already selected row does nothing.
                        if (i != darkModeIndex) {
                            dark_tv.setText(text);
                            darkModeIndex = i;
                            boolean need2Update = false;
                            ReaderApplication readerApplication = readApp;
                            // When onKeyDown is set, isDarkMode is forced false first, which
                            // changes the need2Update checks below.
                            if (readerApplication.onKeyDown) {
                                readerApplication.isDarkMode = false;
                            }
                            // The cached config theme colour is read once and used by the
                            // follow-system and light branches.
                            final String detailNightNormalThemeColor = mCache.getAsString("cache_config_theme_color");
                            // Matching is by row text against string resources, not by index.
                            // Example: currently light (isDarkMode false) and dark is picked, so
                            // need2Update becomes true and the app restarts.
                            if (text.toString().equals(getResources().getString(R.string.dark_mode_tv))) {
                                need2Update = !readApp.isDarkMode;//记录修改前的状态
                                mCache.put("dark_mode_cache_custom_", "true");
                                if (readApp.configresponse != null && readApp.configresponse.theme != null) {
                                    if (!StringUtils.isBlank(readApp.configresponse.theme.darkThemeColor)) {
                                        themeData.themeColor = readApp.configresponse.theme.darkThemeColor;
                                    } else {
                                        themeData.themeColor = readApp.configBean.OverallSetting.theme_color_dark;
                                    }
                                }
                            } else if (text.toString().equals(getResources().getString(R.string.follow_system_mode_tv))) {
                                //切换系统的模式
                                final boolean systemDarkMode = UrlUtils.isSystemDarkMode(mContext);
                                // A restart is needed only when the system's mode differs from the
                                // app's current one.
                                need2Update = (systemDarkMode != readApp.isDarkMode);//记录修改前的状态
                                // An empty value marks follow-system, which initViews treats as
                                // blank and leaves the index unchanged.
                                mCache.put("dark_mode_cache_custom_", "");
                                //根据系统的模式变化，调整当前的模式
                                if (systemDarkMode) {
                                    if (readApp.configresponse != null && readApp.configresponse.theme != null) {
                                        themeData.themeColor = readApp.configresponse.theme.darkThemeColor;
                                    }
                                } else {
                                    if (detailNightNormalThemeColor != null) {
                                        themeData.themeColor = detailNightNormalThemeColor;
                                    }
                                }
                            } else {
                                //记录修改前的状态
                                need2Update = readApp.isDarkMode;
                                // In the light branch, the normal theme colour is applied only
                                // when a cached config colour exists.
                                mCache.put("dark_mode_cache_custom_", "false");
                                if (detailNightNormalThemeColor != null) {
                                    themeData.themeColor = readApp.normalThemeColor;
                                }
                            }
                            //判断是否需要立即更新UI
                            if (need2Update){
                                // The stored choice is already written by this point, so the
                                // relaunched process starts in the selected mode.
                                mCache.put("dark_mode_cache_custom_update_flag","true");
                                mCache.getAsString("dark_mode_cache_custom_update_flag");
                                // A non-cancelable loading dialog, with its background removed and
                                // its bar and text tinted, covers the 1000 ms before the restart.
                                MaterialDialog progress = new MaterialDialog.Builder(mContext)
                                        .customView(R.layout.loading_dialog_layout, false).show();
                                progress.getWindow().getDecorView().setBackground(null);
                                progress.setCanceledOnTouchOutside(false);
                                progress.setCancelable(false);
                                ProgressBar pb = progress.findViewById(R.id.progress);
                                TextView tv = progress.findViewById(R.id.tv);
                                tv.setTextColor(dialogColor);
                                ColorStateList csl = ColorStateList.valueOf(dialogColor);
                                // Tint is applied to the progress bar only when
                                // DeviceUtils.supportsTint returns true.
                                if (DeviceUtils.supportsTint()) {
                                    pb.setIndeterminateTintList(csl);
                                    pb.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                                }
                                mCache.put("dark_mode_cache_custom_update_flag","");
                                //延迟重启应用，使新的模式生效
                                getWindow().peekDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If the activity is finishing or destroyed when the delay
                                        // ends, nothing restarts. The stored mode then takes
                                        // effect on the next launch.
                                        if (mContext==null || progress == null ||  isFinishing() || isDestroyed()) {
                                            return;
                                        }
                                        progress.dismiss();
                                        // Relaunches the app's launcher activity in a fresh task
                                        // and then kills this process, so nothing of the old theme
                                        // stays in memory.
                                        final Intent mStartActivity = mContext.getPackageManager().
                                                getLaunchIntentForPackage(mContext.getPackageName());
                                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        mContext.startActivity(mStartActivity);
                                        Process.killProcess(Process.myPid());
                                        System.exit(0);
                                    }
                                }, 1000);
                            }
                        }
                        // Returning true tells the dialog to accept the selection.
                        return true;
                    }
                })
                .positiveText(getResources().getString(R.string.base_sure))
                .positiveColor(dialogColor)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    /**
     * Preselects fontSizeIndex. Each tap saves right away, without waiting for the positive
     * button.
     */
    private void showFontSizeDialog() {
        Logger.info("setFontSize : ", fontSizeOptions.toString() + ":" + fontSizeIndex + fontSizeName);
        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.setting_font_size))
                .items(R.array.preference_values)
                .itemsColor(dialogColor)
                .itemsCallbackSingleChoice(fontSizeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        fontSizeIndex = which;
                        // The tapped index selects the label from fontSizeOptions, so both lists
                        // must stay in the same order.
                        fontSizeName = fontSizeOptions.get(which);
                        Logger.debug(activityName, activityName + "-fontsize-" + fontSizeName);
                        applyFontSize();
                        return true;
                    }
                })
                .positiveText(getResources().getString(R.string.base_sure))
                .positiveColor(dialogColor)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    private void applyFontSize() {
        int fontSize = 0;
        // The label is looked up again by id, so the view from the current content layout is
        // updated.
        TextView fonstsize = findViewById(R.id.fonstsize);
        if ("小".equals(fontSizeName)) {
            // Offsets are multiples of fontSizeZoomRange r: 小 gives -2r, 中 gives 0, 大 gives 2r and
            // 超大 gives 3r. They are kept in fontSizeLevel only.
            fontSize = -NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 2;
            fontSizeLevel = fontSize;
            fonstsize.setText("小");
        } else if ("中".equals(fontSizeName)) {
            fontSize = 0;
            fontSizeLevel = fontSize;
            fonstsize.setText("中");
        } else if ("大".equals(fontSizeName)) {
            fontSize = NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 2;
            fontSizeLevel = fontSize;
            fonstsize.setText("大");
        } else if ("超大".equals(fontSizeName)) {
            fontSize = NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 3;
            fontSizeLevel = fontSize;
            fonstsize.setText("超大");
        } else {
            // An unknown label falls back to 中 with offset 0.
            fontSize = 0;
            fontSizeLevel = fontSize;
            fonstsize.setText("中");
        }
        // Persists the list index (0–3), not the offset. initData reads it back as a level and
        // maps it to a label.
        saveFontSize(fontSizeIndex);
    }

    /**
     * Written under detailFontSize in CacheManager, the same key initData reads.
     */
    private void saveFontSize(int fontSizeLevel) {
        CacheManager.get(this).put("detailFontSize", fontSizeLevel + "");
    }

}
