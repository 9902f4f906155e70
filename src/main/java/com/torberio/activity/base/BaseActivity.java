/*
 * Abstract base for the app's screens. It extends PermissionActivity and answers the web chrome
 * client's file-chooser callbacks. setContentView wires up the shared toolbar, resolves the theme
 * into dialogColor and iconColor, and fills the title, icon and back-button fields that later
 * helpers read; onCreate restores cached config and login state and registers a network listener
 * that onDestroy removes. Link bundles from splash screens, push and deep links pass through
 * initappLinkIntent and initLinkTyIntent into getActivityFromLinkType, which maps the numeric ty
 * value to a target screen and its extras. Other helpers show the privacy, update, permission,
 * close-app and QR dialogs, run debugger and root checks, detect swipes in dispatchTouchEvent, and
 * return camera or file-picker results to the WebView. State is shared through readApp, themeData
 * and the mCache store.
 */
package com.torberio.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.CurrentActivityHolder;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.getui.gs.sdk.GsManager;
import com.hjq.toast.ToastUtils;
import com.imuxuan.floatingview.FloatingView;
import com.mob.MobSDK;
import com.mob.moblink.Scene;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.zzhoujay.richtext.RichText;
import org.greenrobot.eventbus.EventBus;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.activites.bean.MsgListBean;
import com.torberio.activity.activites.callback.BackClickListener;
import com.torberio.activity.activites.ui.ActivitesDetailsActivity;
import com.torberio.activity.adv.bean.UpdateAdvBean;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.ui.AudioContentActivity;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.baoliao.ui.LinkBaoliaoDetailActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.QRCodeBean;
import com.torberio.activity.comment.ui.CommentActivity;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.AppLifecycleState;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.OssUploader;
import com.zalratec.activity.common.PermissionUtils;
import com.zalratec.activity.common.ReadStatusHelper;
import com.zalratec.activity.common.UserInfoManager;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.common.checkRoot.RootDetector;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.epaper.ui.EpaperNewsDetailService;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.download.core.DownloadManager;
import com.torberio.activity.home.adapter.QRCodeAdapter;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.home.model.SplashBean;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.HomeInviteCodeWebViewActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.memberCenter.ui.NewRegisterActivity2;
import com.torberio.activity.network.NetStateReceiver;
import com.torberio.activity.network.NetworkStateListener;
import com.torberio.activity.newsdetail.ImageViewActivity;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.newsdetail.LivingListItemDetailActivity;
import com.torberio.activity.newsdetail.LivingPortDetailActivity;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.newsdetail.NewsSpecialActivity;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.political.ui.LinkPoliticalDetailActivity;
import com.torberio.activity.smallVideo.SmallVideoListPlayerActivity;
import com.torberio.activity.socialHub.MoreSocialActivity;
import com.torberio.activity.socialHub.ReporterViewPagerDetailsActivity;
import com.torberio.activity.socialHub.SocialDetailsActivity;
import com.torberio.activity.socialHub.SocialDynamicActivity;
import com.torberio.activity.socialHub.SocialUserActivity;
import com.torberio.activity.subscribe.ui.NewSubDetailActivityK;
import com.torberio.activity.subscribe.ui.SubDetailActivityK;
import com.torberio.activity.systemMsg.SystemMsgDetailsActivity;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.tvcast.ui.CastDialogActivity;
import com.torberio.activity.tvcast.ui.TvCastDetailsActivity;
import com.torberio.activity.updateVersion.DownloadNewVersionReceiver;
import com.torberio.activity.updateVersion.DownloadNewVersionService;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DarkModeUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.SecurityCheckUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoDetailsActivity;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.widget.FullScreenVideoDialog;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.NoUnderlineSpan;
import com.torberio.activity.widget.PosterAlertDialog;
import com.torberio.activity.widget.PreferenceUtils;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.timer.MonitorTimer;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Subclasses must supply isToolbarEnabled and getTitleText, which setContentView reads while
 * wiring the toolbar. They must also supply the two network hooks, which the listener registered
 * in onCreate forwards to.
 */
public abstract class BaseActivity extends PermissionActivity implements BaseWebChromeClient.WebViewCallback {
    /**
     * Request code used by openChooserFile. onActivityResult matches it to send the picked or
     * captured file to whichever WebView callback is pending.
     */
    public static final int FILE_CHOOSER_RESULT_CODE=10000;
    /**
     * Static, so every activity shares it: a tap on one screen less than 500 ms after a tap on
     * another screen also counts as a double click in isDoubleClick.
     */
    public static long lastClickTime=0;
    public Toolbar mToolbar;
    public ImageView img_left_close;
    /**
     * Resolved in setContentView: the grey resource when themeGray is 1, the parsed
     * themeData.themeColor when it is 0, and the config theme colour otherwise. Dialog buttons,
     * title text, selectors and several status-bar paths read it.
     */
    public int dialogColor;
    public TextView tv_title;
    public TextView tv_title_right;
    public ImageView img_right_share,bt_search_searchbt;
    public TextView mRightTv;
    public LinearLayout left_title_layout,right_title_layout;
    public View left_title_line,right_title_line;
    public TypefaceEditText etSearchKeyword;
    public LinearLayout homeSearch;
    /**
     * Written only from initOSS's callbacks, so it stays false until the upload-parameter refresh
     * reports back.
     */
    public boolean initSuccessOss;
    /**
     * Copied from config by checkUpdate. When it is 1, every dismiss path of the update dialog
     * (close icon, cancel button, back key) ends the app instead of continuing to the phone-status
     * step.
     */
    public int forceUpdate = 0;
    /**
     * openChooserFile does nothing while this is 1.
     */
    public int openFileChooserType=0;
    public ColumnAdvLoader advPresenter;
    public ImageView tvHomeImg,mRightIv,mLeftIv;
    public WebView mWebView;
    public int iconColor;
    public PosterAlertDialog posterAlertDialog;
    public NewShareAlertDialogRecyclerview shareAlertDialog;
    /**
     * Cast of the application context, so the application object must implement ThemeData or
     * building the activity throws ClassCastException. onCreate and setContentView repeat the cast
     * if the field is ever null.
     */
    public ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Set once showPrivacyDialog has built the dialog. That method returns early while the field
     * is non-null, so at most one privacy dialog is built per activity.
     */
    public MaterialDialog materialPrivacyDialog;
    public boolean columnRestrict = true;
    /**
     * Set in onSaveInstanceState and never reset in this class.
     */
    public boolean isFromSaveInstance=false;
    /**
     * Set in onRestoreInstanceState and never reset in this class.
     */
    public boolean isFromonRestoreInstanceState=false;
    public View mLineV;
    public String acceptType;
    /**
     * Starts true so that the first onResume skips the overlay and hijack check; every later
     * resume runs it when the config switch is on.
     */
    private boolean skipNextResumeCheck = true;
    /**
     * Tracks window attachment, set in onAttachedToWindow and cleared in onDetachedFromWindow.
     */
    public boolean attachedToWindow=false;
    /**
     * Set through isCheckLeftCanGoBack and read by the back-button handler wired in
     * backFinishActivity.
     */
    private boolean leftBackEnabled=false;
    private OnTopBarClickListener topBarClickListener;
    /**
     * Remembers checkUpdate's activeCheck, so that the storage-permission result for request 125
     * can call startVersionDownload with the same value.
     */
    private boolean isManualCheck;
    /**
     * Horizontal offset in pixels from the ACTION_DOWN point, reset on each down and recomputed on
     * move and up.
     */
    int moveDistanceX = 0;
    /**
     * Vertical offset in pixels from the ACTION_DOWN point. On up it bounds the left-swipe test to
     * within 300 px either way.
     */
    int moveDistanceY = 0;
    /**
     * Absolute vertical speed in pixels per second from getVelocityY, refreshed on each
     * ACTION_MOVE.
     */
    int swipeVelocity = 0;
    private float touchDownX;
    private float touchDownY;
    private float touchUpX;
    private float touchUpY;
    private float moveX;
    private float moveY;
    private long downTime;
    private long upTime;
    /**
     * Told the outcome of the privacy dialog: false on refusal or when there is no text to show,
     * true on agreement.
     */
    private OnPrivacyResultListener privacyResultListener=null;//隐私弹窗按钮点击监听
    /**
     * Obtained on every dispatched event when the return-home monitor is enabled. It is stopped on
     * finger down and started on finger up.
     */
    private MonitorTimer monitorTimer;
    /**
     * Registered with NetStateReceiver in onCreate and removed in onDestroy. Keeping the reference
     * is what makes the removal possible.
     */
    protected NetworkStateListener netStateListener;
    private BackClickListener leftBackListener;
    /**
     * Set through setVideoListCollectParm. reportVideoCollect reads these four values after the
     * permission result for request 126.
     */
    private boolean isVideoCollect = false;
    private String collectColumnName = "";
    private String collectSource = "";
    private String collectExtra = "";

    /**
     * Config read by checkUpdate. startVersionDownload takes the version, download URL and
     * description from it, so a download must not start before checkUpdate has run.
     */
    private ConfigResponse configData;

    /**
     * Created on the first full-screen request and dropped after release, so the next call builds
     * a new dialog with the listener it is given.
     */
    FullScreenVideoDialog fullScreenVideoDialog;
    /**
     * Obtained lazily in addVelocityMovement and recycled after a finger-up. getVelocityY relies
     * on it being non-null.
     */
    private VelocityTracker velocityTracker;


    /**
     * Single-Uri callback from the older file-chooser entry point, answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> fileValueCallback;
    /**
     * Uri-array callback from openFileChooserCallBackAndroid5. onActivityResult prefers it over
     * the single-Uri callback and hands it to onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> fileValueCallbackAboveL;
    /**
     * Output Uri given to the camera by createImageCaptureIntent. It is used as the result when
     * the picker returns no data, and cleared after each answer.
     */
    private Uri cameraUri;

    /**
     * Set only before Android Q, when the photo goes to a file. onActivityResultAboveL checks that
     * the file has bytes before it reports cameraUri.
     */
    private String cameraFilePath;

    /**
     * When true, dispatchTouchEvent consumes every touch before gesture tracking or any child view
     * sees it.
     */
    public boolean ForbidScrollFlag = false;

    /**
     * Called from the network listener registered in onCreate when connectivity drops, before any
     * playing audio is paused.
     */
    public abstract void onNetDisConnect();

    /**
     * Called from the same listener with the new network type once connectivity returns.
     */
    public abstract void onNetConnected(NetworkUtils.NetType networkType);

    /**
     * Read by setContentView and backFinishActivity. Returning false skips all toolbar-view lookup
     * and styling.
     */
    protected abstract boolean isToolbarEnabled();

    /**
     * Shown as the toolbar title by setContentView, which ignores null or empty values.
     */
    protected abstract String getTitleText();

    /**
     * A single slot shared by the update, close-app and tenant-expire dialogs. The latter two, and
     * startVersionDownload, reuse whatever dialog is already held instead of building a new one.
     */
    private MaterialDialog updateDialog;

    /**
     * A gap of 1 to 499 ms since the last recorded click is a double click and leaves
     * lastClickTime unchanged. For example, with lastClickTime 1000 and now 1300 the gap is 300,
     * so the result is true; at now 1600 the gap is 600, so the result is false and lastClickTime
     * becomes 1600.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long distance = currentTime - lastClickTime;
        // A gap of zero or less, such as two calls in the same millisecond or a clock that moved
        // back, is not treated as a double click and resets the timestamp.
        if (0 < distance && distance < 500) { //2次点击时间间隔需要控制的值
            return true;
        }
        lastClickTime = currentTime;//记录点击时间值
        return false;
    }

    /**
     * accessType 0 always allows. Type 2 requires a login plus a shared user-group id with
     * allowUserGroupID. Any other type only requires a login. With type 2, a null readApp or a
     * blank allowUserGroupID leaves the result false.
     */
    public boolean checkColumnContainUserGroupID(int accessType, String allowUserGroupID) {
        boolean isAllow = false;
        if (accessType == 0) {
            isAllow = true;
        } else if (accessType == 2) {
            if (readApp != null) {
                if (!StringUtils.isBlank(allowUserGroupID)) {
                    if (!readApp.isLogins)//还未登录
                    {
                        isAllow = false;
                    } else { //已经登录
                        //会员等级判断
                        String usrStr = readApp.userGroupIDStr;
                        // The comma-separated group string is cached on readApp and rebuilt only
                        // when empty. For example, account groups with ids 3 and 7 produce "3,7".
                        if (StringUtils.isEmpty(usrStr)) {
                            if (getAccountInfo() != null) {
                                List<AccountBaseInfo.UserGroupInfoEntity> list = getAccountInfo().getUserGroupInfo();
                                if (list != null) {
                                    for (AccountBaseInfo.UserGroupInfoEntity userGroupInfoEntity : list) {
                                        readApp.userGroupIDStr =
                                                readApp.userGroupIDStr + (StringUtils.isEmpty(readApp.userGroupIDStr) ? "" : ",") + userGroupInfoEntity.getId();
                                    }
                                }
                            }

                            // A logged-in account with no groups cannot match any allowed group,
                            // so the method returns false at once.
                            if (StringUtils.isEmpty(readApp.userGroupIDStr)) {
                                return false;
                            }
                            usrStr = readApp.userGroupIDStr;
                        }
                        // Both lists are split on commas and compared as exact strings. For
                        // example, the user groups "3,7" and the allowed list "5,7" match on "7"
                        // and grant access. Spaces are not trimmed, so "7" and " 7" do not match.
                        String items[] = usrStr.split(",");
                        String plan[] = allowUserGroupID.split(",");
                        boolean isHave = false;
                        for (int i = 0; i < items.length; i++) {
                            if (!isHave) {
                                for (int j = 0; j < plan.length; j++) {
                                    if (items[i].equals(plan[j])) {
                                        isHave = true;
                                        break;
                                    }
                                }
                            } else {
                                break;
                            }
                        }

                        if (isHave)//有权限
                        {
                            isAllow = true;
                        } else {
                            isAllow = false;
                        }
                    }
                }
            }
        } else
        {
            if (readApp.isLogins)//已经登录
            {
                isAllow = true;
            } else {
                isAllow = false;
            }
        }
        return isAllow;
    }

    /*
    判断非会员用户 栏目支持的用户组 dialog广告位
    */
    public boolean checkAdvDialogHasPermission(NewColumn widgetColumn, NewColumn columnBean) {
        //判断组件栏目的权限
        boolean hasWidget = checkColumnContainUserGroupID(widgetColumn.accessType,
                widgetColumn.allowUserGroupID);
        //判断列表栏目的权限
        boolean hasColumn = columnBean != null ? checkColumnContainUserGroupID(columnBean.accessType,
                columnBean.allowUserGroupID) : true;

        // Both checks must pass. A null columnBean counts as allowed, so only the widget column's
        // rules apply then.
        return hasWidget && hasColumn;
    }
    /**
     * No output extra is set, so the camera app picks the location and the video Uri comes back in
     * the result data.
     */
    private Intent createVideoCaptureIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }
    /*
   是否禁止评论
  */
    public boolean checkCloseAllComment() {
         // Comments count as closed only when closeDiscuss is exactly "1"; any other value, or a
         // missing configResponse, leaves them open.
         if ( themeData.configResponse != null) {
            return "1".equals(themeData.closeDiscuss);
        } else
            return false;
    }

    /**
     * Only sent after privacy consent and SDK initialisation. The map holds a single entry: for
     * example, labelName "column" and clickNum "3" send {column=3} under eventID.
     */
    public void AnalysisColumnClickCount(String eventID, String labelName, String clickNum) {
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(labelName, clickNum);//labelName自定义属性名，clickNum属性值
            Logger.debug(activityName, activityName + ",eventID=" + eventID + ",hashMap=" + hashMap.toString());
            MobclickAgent.onEvent(mContext, eventID, hashMap);
        }

    }

    /**
     * Does nothing unless the toolbar is enabled and isfinish is true. It tints the back icon with
     * iconColor and decides what a tap does.
     */
    public void backFinishActivity(boolean isfinish) {
        if (isToolbarEnabled()) {
            if (isfinish) {
                // 左侧按钮
                ImageView leftView = (ImageView) findViewById(R.id.tv_back_img);
                if (leftView != null) {
                    leftView.setImageDrawable(BitmapUtils.tintDrawableWithStateList(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
                    leftView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A registered leftBackListener takes the tap whether or not
                            // leftBackEnabled is set; the activity finishes itself only when no
                            // listener is registered.
                            if (leftBackEnabled&&leftBackListener!=null){
                                leftBackListener.onBackClick();
                            }else if (leftBackListener!=null){
                                leftBackListener.onBackClick();
                            }else {
                                finish();
                            }

                        }
                    });
                }
            }

        }
    }

    /**
     * Confirmation dialog tinted with dialogColor. Only the positive button finishes the activity;
     * the negative button just closes the dialog.
     */
    public void cancelAction() {
        new MaterialDialog.Builder(this).title(getString(R.string.base_activity_dialog_title)).positiveText(getString(R.string.base_sure))
                .positiveColor(dialogColor).negativeText(getString(R.string.base_cancle)).negativeColor(dialogColor)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        finish();
                    }
                }).typeface(ReaderApplication.getInstace().getTypeface(),ReaderApplication.getInstace().getTypeface()).show();
    }

    /**
     * Runs only after privacy consent. It reads the adb_enabled secure setting, then
     * Debug.isDebuggerConnected, then the TracerPid probe. On the first hit it shows a
     * non-cancelable dialog whose only button finishes the activity and exits the process, and
     * returns true. Any exception returns false.
     */
    public boolean checkDebuggerConnected() {
        if(ReaderApplication.getInstace().isAgreePrivacy) {
            try {
                // The 0 default covers devices where the setting is absent; any positive value
                // counts as USB debugging being on.
                int isUsbAdbEnabled = Settings.Secure.getInt(getContentResolver(), "adb_enabled", 0);
                boolean isUsbAdbEnable = isUsbAdbEnabled > 0;
                if (Debug.isDebuggerConnected() || isUsbAdbEnable) {
                    AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setTitle("动态调试风险检测")
                            .setMessage("该手机可能已开启开发者模式，存在动态调试、动态注入风险，程序将退出。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                    System.exit(0);
                                }
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                    return true;
                } else if (isTracerPidDetected()) {
                    AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setTitle("动态调试风险检测")
                            .setMessage("该手机可能已开启开发者模式，存在动态调试、动态注入风险，程序将退出。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                    System.exit(0);
                                }

                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // 读取 /proc/<pid>/status 中的 TracerPid，非 0 表示进程正被调试器附加
    private boolean isTracerPidDetected() {
        // For example, a line "TracerPid:\t1234" splits on ':' into two tokens, trims to 1234 and
        // returns true, while "TracerPid:\t0" returns false. A missing line, an unreadable file or
        // a parse error returns false.
        try {
            String tracerPidFilePath = String.format(Locale.US, "/proc/%d/status", android.os.Process.myPid());
            File tracerPidFile = new File(tracerPidFilePath);
            BufferedReader reader = new BufferedReader(new FileReader(tracerPidFile));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] tokens = line.split(":");
                    // Only a line with exactly one colon is parsed; other shapes are skipped and
                    // the scan continues.
                    if (tokens.length == 2) {
                        int tracerPid = Integer.parseInt(tokens[1].trim());
                        if (tracerPid != 0) {
                            return true;
                        }
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Checks nothing unless the config switch is on and privacy has been agreed. A true result
     * from any of the three detector checks returns true. The method only logs; deciding what to
     * do is left to the caller.
     */
    protected boolean checkRootAccess() {
        if(readApp.configBean.LeakSetting.open_root_check) {
            if (ReaderApplication.getInstace().isAgreePrivacy) {
                RootDetector rootDetector = new RootDetector(mContext);
                boolean rooted = rootDetector.isRooted();
                boolean insecureSystem = rootDetector.isInsecureSystem();
                Boolean emulator = rootDetector.isEmulator(mContext);
                Logger.info("root", "root检测，r1:" + rooted + "  r2:" + insecureSystem + "  r3:" + emulator);
                if (rooted || insecureSystem || emulator)
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Shows the privacy dialog on the first launch, again while the user has never pressed either
     * button (cache_private_where_click is set by the dialog's buttons), and again when the stored
     * privacy version is lower than readApp's.
     */
    public void checkPrivacy() {
        String firstIn = mCache.getAsString("cache_private_first_in");
        String privacyVersion = PreferenceUtils.getString(mContext, "privacy_version_code");
        boolean isPrivacyUpdated = false;
        // The comparison runs before the current version overwrites the stored one. For example,
        // stored "3" and current "5" re-prompt now, and the next launch sees "5" against "5" and
        // does not. Both values must be numeric, or Integer.valueOf throws.
        if (!StringUtils.isEmpty(privacyVersion) && !StringUtils.isEmpty(readApp.privateUpdateVersion)
                && Integer.valueOf(readApp.privateUpdateVersion).intValue() > Integer.valueOf(privacyVersion).intValue()) {
            isPrivacyUpdated = true;
        }
        PreferenceUtils.putString(mContext, "privacy_version_code", readApp.privateUpdateVersion);
        // The first-launch marker is written before the dialog opens, so a second launch is
        // decided by the click marker instead.
        if (StringUtils.isEmpty(firstIn)) {
            Logger.info("privacy", "\u9996\u6b21\u5b89\u88c5\uff0c\u63d0\u793a\u9690\u79c1\u6761\u6b3e");
            mCache.put("cache_private_first_in", "true");
            showPrivacyDialog();
        } else if (StringUtils.isEmpty(mCache.getAsString("cache_private_where_click"))) {
            Logger.info("privacy", "\u9996\u6b21\u5f39\u6846\uff0c\u4ed6\u6ca1\u6709\u70b9\u51fb\uff0c\u7ee7\u7eed\u63d0\u793a");
            showPrivacyDialog();
        } else if (isPrivacyUpdated) {
            Logger.info("privacy", "\u9690\u79c1\u63d0\u793a \u7248\u672c\u6709\u66f4\u65b0\uff0c\u518d\u6b21\u63d0\u793a");
            showPrivacyDialog();
        }
    }

    /**
     * Builds the check URL from the scanned code, column name and site id, and sends a GET. The
     * callback receives the raw response, which getScanQrJson2Str can turn into the list shown by
     * showScanDialog.
     */
    public void ScanQrUrlData(String qRcodeUrl, String columnName, String siteid, ResultCallback callback) {
        String url = ApiUrls.checkQRCodeUrl(qRcodeUrl, columnName, siteid);
        RequestManager.getInstance().simpleGet(url, callback);
    }

    /**
     * 积分相关
     *
     * @param behaviorId
     */
    public void commitJifenUserBehavior(final int behaviorId) {
        // Submitted only for a logged-in user with a stored account and only when ReadStatusHelper
        // has not yet marked behaviorId as read.
        if (ReaderApplication.getInstace().isLogins && !ReadStatusHelper.isRead(mContext, behaviorId) && getAccountInfo() != null) {
            UserInfoManager.getInstance().commitBehavior("5", behaviorId + "");
        }
    }

    public Intent createDefaultOpenableIntentNoFileChoosr(){
        String type ="*/*";

        if (!StringUtils.isEmpty(acceptType))
            type = acceptType;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT, type.contains("video")?MediaStore.Video.Media.EXTERNAL_CONTENT_URI:MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
        i.setType(type);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        return i;
    }
    /**
     * Picks the camera's output location. On Android Q and above it inserts an empty MediaStore
     * image row. Below Q it uses a timestamped file in the app's pictures folder, exposed through
     * the FileProvider on Android N and above and as a plain file Uri before that.
     */
    private Intent createImageCaptureIntent() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //创建存储图片的文件
        File imageStorageDir = null;
        Uri imageUri = null;
        boolean isAboveQ= DeviceUtils.isAtLeastQ();
        if (isAboveQ) {

            imageUri=   createImageUri();
        }
        else
        {
            try {
                imageStorageDir = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imageStorageDir != null) {
                cameraFilePath = imageStorageDir.getAbsolutePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mContext,
                            mContext.getPackageName()
                                    + ".fileprovider", imageStorageDir);
                } else {
                    imageUri = Uri.fromFile(imageStorageDir);
                }
            }
        }
        // Assigned even when null, so a failed setup clears any earlier Uri and
        // onActivityResultAboveL will not report a stale one.
        cameraUri=imageUri;
        if (imageUri != null) {
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The camera app needs write access to the content Uri in order to store the photo
            // there.
            imageCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        return imageCaptureIntent;
    }

    /**
     * The capture intents become extra choices next to whatever handles the main intent, which the
     * caller adds afterwards under EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "文件选择");
        return chooser;
    }
    private Intent createFileChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        String type ="*/*";

        if (!StringUtils.isEmpty(acceptType))
           type = acceptType;

        i.setType(type);
        Intent chooser;
        if (type.contains("video"))
            chooser = createChooserIntent(createVideoCaptureIntent());
        else if (type.contains("image"))
            chooser = createChooserIntent(createImageCaptureIntent());
        else
            chooser = createChooserIntent(createAudioRecordIntent());

        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }
    /**
     * The name is the "yyyyMMdd_HHmmss" timestamp with no extension. Only the path is built here;
     * the camera writes the file. The method returns null when the storage state for that path is
     * not MEDIA_MOUNTED.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp;
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Creates only the last folder level, which is enough for the app-specific pictures
        // folder.
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File imageFile = new File(storageDir, imageFileName);
        String state = EnvironmentCompat.getStorageState(imageFile);
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return null;
        }
        return imageFile;
    }

    /**
     * Inserting an empty ContentValues row reserves an image entry whose Uri the camera writes
     * into. When external storage is not mounted, the row goes to the internal images collection
     * instead.
     */
    private Uri createImageUri(){
        String status= Environment.getExternalStorageState();
        if(status.equals(Environment.MEDIA_MOUNTED)){
            return mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new ContentValues() );
        }else{
            return mContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,new ContentValues() );
        }
    }

    private Intent createAudioRecordIntent(){
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Entry point for every touch on this activity. It drives the return-home timer, can swallow
     * all input, and detects a quick leftward swipe that calls leftMoveEvent. The event is always
     * passed on to the super implementation unless ForbidScrollFlag is set.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isOpeanMonitorReturnHome = readApp.configBean.FenceSetting.isOpeanMonitorReturnHome;
        if (isOpeanMonitorReturnHome) {
            monitorTimer = MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L);
        }
        // Returning true here reports the event as handled, so no view receives it and velocity
        // tracking is skipped too.
        if (ForbidScrollFlag) {
            return true;
        }
        // Every event is fed to the tracker before the switch, so getVelocityY always has a
        // tracker during ACTION_MOVE.
        addVelocityMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isOpeanMonitorReturnHome) {
                    monitorTimer.stop();
                }
                moveDistanceX = 0;
                moveDistanceY = 0;
                swipeVelocity = 0;
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                downTime = System.currentTimeMillis();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                moveX = ev.getRawX();
                moveY = ev.getRawY();
                // Raw screen coordinates are used so that the offsets stay correct even if the
                // touched view scrolls or moves.
                moveDistanceX = (int) (moveX - touchDownX);
                moveDistanceY = (int) (moveY - touchDownY);
                swipeVelocity = getVelocityY();
                if (moveDistanceX > 300) {
                }
                break;
            }

            // Restarts the idle timer once the finger lifts, so the timer counts only time without
            // touches.
            case MotionEvent.ACTION_UP: {
                if (isOpeanMonitorReturnHome) {
                    monitorTimer.start();
                }
                touchUpX = ev.getRawX();
                touchUpY = ev.getRawY();
                upTime = System.currentTimeMillis();
                moveDistanceX = (int) (touchUpX - touchDownX);
                moveDistanceY = (int) (touchUpY - touchDownY);

                // 快速向左滑动时触发 leftMoveEvent
                if ((moveDistanceX < -220) && (moveDistanceY < 300) && (moveDistanceY > -300)
                        && ((upTime - downTime) >= (200 / 2))
                        && ((upTime - downTime) <= (600 / 2))) {
                    // ClickGuard throttles repeats. When it reports a fast click, neither
                    // leftMoveEvent nor the tracker recycle runs.
                    if (!ClickGuard.isFastClick()) {
                        //右冲向左
                        leftMoveEvent();
                        recycleVelocityTracker();
                    }
                }
                else {
                    recycleVelocityTracker();
                }

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The transition is overridden after super.finish because the platform applies an override
     * only to the transition that has just been started. Only the two dialog-style activities get
     * the audio-dialog animations.
     */
    @Override
    public void finish() {
        super.finish();
        if (this instanceof AudioDialogActivity || this instanceof CastDialogActivity) {
            overridePendingTransition(R.anim.audio_dialog_enter2, R.anim.audio_dialog_exit2);
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void rightMoveEvent() {
    }

    /**
     * Empty hook called from dispatchTouchEvent when a quick left swipe is detected; subclasses
     * override it.
     */
    public void leftMoveEvent() {
    }


    /**
     * A non-null scene replaces the given map with its own params. String values are copied as
     * they are, Integer values as their decimal text, and any other type is dropped. For example,
     * {id=12, ti="News", flag=true} becomes id "12" and ti "News".
     */
    public void mobLinkJumpArticle(Scene scene, HashMap<String, Object> hashMap) {
        try {
            HashMap<String, Object> params = hashMap;
            if (scene != null) {
                params = scene.params;
            }
            if (params != null && params.size() > 0) {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, Object> en : params.entrySet()) {
                    String key = en.getKey();
                    Object value = en.getValue();
                    if (value instanceof String) {
                        bundle.putString(key, (String) value);
                    } else if (value instanceof Integer) {
                        bundle.putString(key, (Integer) value + "");
                    }
                }
                initLinkTyIntent(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared whether or not routing succeeded, so the same scene data is not handled twice.
        readApp.mobSceneData = null;
    }

    /**
     * Expects string extras. It rewrites id, ty and aid in place as ints under the same keys,
     * because getActivityFromLinkType reads them with getInt. For example, id "42" and ty "7"
     * become ints 42 and 7 and open the news detail screen. A non-numeric id, ty or aid throws and
     * falls back to HomeActivity.
     */
    public void initLinkTyIntent(Bundle extra) {
        try {
            String link = extra.getString("link");
            String id = extra.getString("id");
            String ti = extra.getString("ti");
            String ty = extra.getString("ty");
            String aid = extra.getString("aid");
            String json = extra.getString("json");
            String inviteCode = extra.getString("inviteCode");
            String topicDetailType = extra.getString("topicDetailType");
            // A non-empty link routes directly. Without a link, a non-empty id routes next, then a
            // non-empty inviteCode. An id of exactly "" opens HomeActivity, and a null id with no
            // link or invite code does nothing.
            if ((link != null && (!link.equals("")))) {
                if (id != null && (!id.equals(""))) {
                    extra.putInt("id", Integer.parseInt(id));
                }
                if (ti != null && (!ti.equals(""))) {
                    extra.putString("ti", ti);
                }
                if (ty != null && (!ty.equals(""))) {
                    extra.putInt("ty", Integer.parseInt(ty));
                }
                if (aid != null && (!aid.equals(""))) {
                    extra.putInt("aid", Integer.parseInt(aid));
                }
                extra.putString("link", link);
                if (json != null) {
                    extra.putString("json", json);
                }
                if (inviteCode != null) {
                    extra.putString("inviteCode", inviteCode);
                }
                if (topicDetailType != null) {
                    extra.putString("topicDetailType", topicDetailType);
                }
                // A null intent means the target screen was already started, for example the
                // comment screen, so nothing more is launched.
                Intent aIntent = getActivityFromLinkType(extra);
                if (aIntent != null)
                    startActivity(aIntent);
            } else {
                if (id != null && (!id.equals(""))) {
                    if (!id.equals("")) {
                        extra.putInt("id", Integer.parseInt(id));
                    }
                    if (ti != null && (!ti.equals(""))) {
                        extra.putString("ti", ti);
                    }
                    if (ty != null && (!ty.equals(""))) {
                        extra.putInt("ty", Integer.parseInt(ty));
                    }
                    if (aid != null && (!aid.equals(""))) {
                        extra.putInt("aid", Integer.parseInt(aid));
                    }
                    if (link != null) {
                        extra.putString("link", link);
                    }
                    if (json != null) {
                        extra.putString("json", json);
                    }
                    if (inviteCode != null) {
                        extra.putString("inviteCode", inviteCode);
                    }
                    if (topicDetailType != null) {
                        extra.putString("topicDetailType", topicDetailType);
                    }
                    Intent aIntent = getActivityFromLinkType(extra);
                    if (aIntent != null)
                        startActivity(aIntent);
                } else if ((inviteCode != null && (!inviteCode.equals("")))) {
                    if (id != null && (!id.equals(""))) {
                        extra.putInt("id", Integer.parseInt(id));
                    }
                    if (ti != null && (!ti.equals(""))) {
                        extra.putString("ti", ti);
                    }
                    if (ty != null && (!ty.equals(""))) {
                        extra.putInt("ty", Integer.parseInt(ty));
                    }
                    if (aid != null && (!aid.equals(""))) {
                        extra.putInt("aid", Integer.parseInt(aid));
                    }
                    if (link != null) {
                        extra.putString("link", link);
                    }
                    if (json != null) {
                        extra.putString("json", json);
                    }
                    extra.putString("inviteCode", inviteCode);
                    if (topicDetailType != null) {
                        extra.putString("topicDetailType", topicDetailType);
                    }
                    Intent aIntent = getActivityFromLinkType(extra);
                    if (aIntent != null)
                        startActivity(aIntent);
                } else {
                    // Reached only when id is an empty string, because every non-empty id was
                    // routed by an earlier branch.
                    if (id != null)
                        startActivity(new Intent(this, HomeActivity.class));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(this, HomeActivity.class));
        }

    }

    /**
     * Adds or removes the favourite with the values stored by setVideoListCollectParm. The fixed
     * type "6" is passed on the insert only.
     */
    private void reportVideoCollect() {
        if (isVideoCollect)
            NewsCollectManager.getInstance().insertCollect(mContext, collectExtra, collectColumnName, collectSource, "6", "");
        else
            NewsCollectManager.getInstance().cancelCollect(collectSource);
    }

    /**
     * Empty hook that subclasses may override to handle an incoming app-link Uri.
     */
    public void initappLink(Uri data, SplashBean splashBean) {
    }

    /**
     * Does nothing without a stored account or when the built URL is empty or not recognised as a
     * URL. The server reply is only logged, and errors are ignored.
     */
    public void clearNewData(String sig) {
        Account account = getAccountInfo();
        if (account == null) {
            return;
        }
        String url = ApiUrls.removeInteractionStatusUrl(sig, account.getUid() + "");
        if (StringUtils.isEmpty(url) || !StringUtils.isUrl(url))
            return;
        RequestManager.getInstance().simpleGet(url, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                Logger.debug(activityName, activityName + "-clearNewData-" + data);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Passes straight through to AnalyticsService.trackUnused.
     */
    public void commitDataBackAnalysis(String pageName, String pageValue) {
        AnalyticsService.getInstance().trackUnused(pageName, pageValue);
    }

    /**
     * Passes straight through to AnalyticsService.trackArticleView with the same arguments.
     */
    public void commitDataShowAnalysis(String newsID, String newsTitle, String columnName, boolean isLogin, String articleTypeInt, int position) {
        AnalyticsService.getInstance().trackArticleView(newsID, newsTitle, columnName, isLogin, articleTypeInt, position);
    }

    /**
     * A single-button dialog. The callback receives Boolean.TRUE only on the positive button. The
     * button colour is set in the show listener because the dialog creates its buttons only when
     * it is shown, and getButton returns null before that.
     */
    public void customEasyDalog(Activity activity, int color, String title, String message, final String okTitle, boolean isCanCancel, final ResultCallback callback, DialogInterface.OnDismissListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(
                message).setPositiveButton(
                okTitle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (callback != null)
                            callback.onSuccess(Boolean.TRUE);
                    }
                }).create();
        dialog.setCancelable(isCanCancel);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color);
            }
        });
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
        dialog.show();
    }

    /**
     * Used when leaving a screen opened from a push. It first starts HomeActivity unless readApp
     * reports that home already exists, so the user does not land outside the app.
     */
    public void fromGetuiFinish() {
        if (!readApp.isExistsHome) {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Maps the int value under "ty" to a target activity and builds a new extras bundle for it.
     * The input must hold ty, id and aid as ints, because getInt returns 0 for missing or
     * string-typed keys; a missing ty therefore reaches the default news-detail case. Every
     * returned intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    public Intent getActivityFromLinkType(Bundle bundle) {
        Bundle mBundle = new Bundle();
        Intent intent;
        try {
            int ty = bundle.getInt("ty");
            int isComment = bundle.getInt("isComment");

            if (ty == -1) //-1：首页
            {
                intent = new Intent(this, HomeActivity.class);
            } else if (ty == 2 && ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails)//视频原创详情页
            {
                intent = new Intent(this, VideoDetailsActivity.class);
                mBundle.putInt("countPraise", 0);
                mBundle.putInt("news_id", bundle.getInt("id"));
                mBundle.putInt("column_id", 0);
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putString("article_type", String.valueOf(2));
            } else if (ty == 1)//图片文章
            {
                // With isComment set to 1, the comment screen is started directly and null is
                // returned, so the caller launches nothing more. The same pattern repeats for ty
                // 4, ty 7 and the default case.
                if (isComment == 1) {
                    goToCommentActivity(bundle, 0);
                    intent = null;
                    return intent;
                } else {
                    intent = new Intent(this, ImageViewActivity.class);
                }
                mBundle.putInt("news_id", bundle.getInt("id"));
                mBundle.putInt("column_id", 0);
                mBundle.putInt("countPraise", 0);
                mBundle.putString("news_title", bundle.getString("ti"));
            } else if (ty == 3)//走专题页面
            {
                intent = new Intent(this, NewsSpecialActivity.class);
                mBundle.putString("specialTitle", bundle.getString("ti"));
                // The special-topic screen takes its ids as strings, so the ints are turned back
                // into text here.
                mBundle.putString("linkID", bundle.getInt("id") + "");
                mBundle.putString("fileID", bundle.getInt("aid") + "");
            } else if (ty == 4)//外链文章详情页面
            {
                if (isComment == 1) {
                    goToCommentActivity(bundle, 0);
                    return null;
                }
                boolean isVoteOption = false;
                String isVote = bundle.getString("isVoteOption");
                int tempVoteOption = bundle.getInt("isVoteOption");
                String newsLink = bundle.getString("link");

                Account account = ReaderApplication.getInstace().getAccountInfo();
                String isLoginsUid = "0";
                if (account != null) {
                    isLoginsUid = account.getUid() + "";
                }

                String extra_newsLink = "https://h5.portal.example/api/".replace("api/", "") + "columnLink_detail?newsid=" + bundle.getInt("id") + "_zzqy&xky_deviceid=" + ApiUrls.getCommonHeaders().get("deviceID")
                        + "&themeColor=" + themeData.themeColor.replace("#", "") + "&themeGray=" + themeData.themeGray + "&uid=" + isLoginsUid;

                intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                // A vote article is flagged by either the string "1" or the int 1 under
                // isVoteOption, which covers both kinds of caller. initappLinkIntent stores it as
                // an int.
                isVoteOption = "1".equals(isVote) || 1 == tempVoteOption;
                int newsid = bundle.getInt("id");
                if (isVoteOption && !StringUtils.isBlank(newsLink)) {
                    // The article id is taken from the text after the last "articleID=". For
                    // example, a link ending in "articleID=88" gives newsid 88. A tail such as
                    // "88&x=1" is not numeric, so the bundle's id is kept.
                    String[] values = newsLink.split("articleID=");

                    if (values != null && values.length >= 2) {
                        String articleID = values[values.length - 1];
                        if (StringUtils.isNumeric(articleID))
                            newsid = Integer.valueOf(articleID);
                    }
                }
                mBundle.putBoolean("isVote", isVoteOption);
                mBundle.putInt("news_id", newsid);
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putString("article_type", String.valueOf(4));
                // Vote links open as given; all other links open the H5 detail URL built above,
                // which carries the article id, the device id header, the theme colour without
                // '#', the grey flag and the uid ("0" when logged out).
                mBundle.putString("newsLink", isVoteOption ? newsLink : extra_newsLink);
            } else if (ty == 114)//爆料详情页面
            {
                intent = new Intent(this, LinkBaoliaoDetailActivity.class);
                mBundle.putString("title", bundle.getString("ti"));
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putString("news_abstract", bundle.getString("ti"));
                int aid = bundle.getInt("aid");
                int id = bundle.getInt("id");
                // The same key "aid" is written twice; a Bundle keeps one value per key, so the
                // receiver sees the int put next.
                mBundle.putString("aid", "" + aid);
                mBundle.putInt("aid", aid);
                // aid wins unless it is 0. For example, aid 0 and id 15 give news_id 15, while aid
                // 9 and id 15 give 9.
                mBundle.putInt("news_id", aid == 0 ? id : aid);
                mBundle.putInt("column_id", id);
            } else if (ty == 115 || ty == 116 || ty == 117)//系统消息详情
            {
                intent = new Intent(this, SystemMsgDetailsActivity.class);
                int aid = bundle.getInt("aid");
                MsgListBean msgListBean = new MsgListBean();
                msgListBean.setId("" + aid);
                if (ty == 115) {
                    msgListBean.setMsgType("7");
                    mBundle.putString("title", "\u7a3f\u916c\u901a\u77e5");
                } else if (ty == 116) {
                    msgListBean.setMsgType("8");
                    mBundle.putString("title", "\u7a3f\u916c\u901a\u77e5");
                } else if (ty == 117) {
                    msgListBean.setMsgType("10");
                    mBundle.putString("title", "\u4f1a\u5458\u6295\u7a3f\u5ba1\u6838\u901a\u77e5");
                }
                mBundle.putBoolean("clearItemUnRead", true);
                mBundle.putSerializable("bean", msgListBean);
            } else if (ty == 6)
            {
                int liveMode = bundle.getInt("liveMode");
                String liveMode0 = bundle.getString("liveMode", "0");
                // Accepts liveMode as the int 1 or the string "1", so bundles from either kind of
                // caller reach the portrait live screen.
                if (liveMode == 1 || "1".equals(liveMode0))
                    intent = new Intent(this, LivingPortDetailActivity.class);
                else
                    intent = new Intent(this, LivingListItemDetailActivity.class);
                SeeLiving seeLiving = new SeeLiving();
                int aid = bundle.getInt("aid");
                if (!StringUtils.isEmpty(aid + "")) {
                    seeLiving.fileId = aid + "";
                } else {
                    seeLiving.fileId = bundle.getInt("id") + "";
                }
                seeLiving.linkID = bundle.getInt("id") + "";
                seeLiving.title = bundle.getString("ti");
                mBundle.putSerializable("seeLiving", seeLiving);
                mBundle.putString("aid", aid + "");
            } else if (ty == 7)//文章详情页面
            {
                if (isComment == 1) {
                    goToCommentActivity(bundle, 0);
                    return null;
                } else {
                    intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                }
                mBundle.putInt("countPraise", 0);
                mBundle.putInt("news_id", bundle.getInt("id"));
                mBundle.putInt("column_id", 0);
                mBundle.putString("news_title", bundle.getString("ti"));
            } else if (ty == 8)
            {
                // Builds the same H5 detail URL as the non-vote case of ty 4.
                Account account = ReaderApplication.getInstace().getAccountInfo();
                String isLoginsUid = "0";
                if (account != null) {
                    isLoginsUid = account.getUid() + "";
                }
                String newsLink = "https://h5.portal.example/api/".replace("api/", "") + "columnLink_detail?newsid=" + bundle.getInt("id") + "_zzqy&xky_deviceid=" + ApiUrls.getCommonHeaders().get("deviceID")
                        + "&themeColor=" + themeData.themeColor.replace("#", "") + "&themeGray=" + themeData.themeGray + "&uid=" + isLoginsUid;
                intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                mBundle.putInt("news_id", bundle.getInt("id"));
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putString("newsLink", newsLink);
            } else if (ty == 9)
            {
                intent = new Intent(this, HomeActivity.class);
            } else if (ty == 10)
            {
                intent = new Intent(this, HomeActivity.class);
            } else if (ty == 16)
            {
                intent = new Intent(this, LinkPoliticalDetailActivity.class);
                mBundle.putInt("news_id", bundle.getInt("id"));
                mBundle.putInt("column_id", bundle.getInt("id"));
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putString("news_abstract", bundle.getString("ti"));
                mBundle.putBoolean("isMyPolitical", true);
            } else if (ty == 21) {
                // Opens the short-video player with an empty list at position 0. The link's id is
                // passed as aid for the player to load.
                intent = new Intent(this, SmallVideoListPlayerActivity.class);
                mBundle.putSerializable("dataMapList", new ArrayList<>());
                mBundle.putInt("currentPostion", 0);
                mBundle.putString("aid", bundle.getInt("id") + "");
                mBundle.putString("columnID", 0 + "");
                mBundle.putSerializable("currentColumn", null);
            } else if (ty == 23)//爆料详情页面
            {
                intent = new Intent(this, LinkBaoliaoDetailActivity.class);
                mBundle.putInt("news_id", bundle.getInt("id"));
                mBundle.putInt("column_id", bundle.getInt("id"));
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putString("news_abstract", bundle.getString("ti"));
            } else if (ty == 301)
            {
                intent = new Intent(this, SocialDetailsActivity.class);
                mBundle.putString("title", bundle.getString("ti"));
                mBundle.putString("aid", bundle.getInt("aid") + "");
            } else if (ty == 300)
            {
                intent = new Intent(this, MoreSocialActivity.class);
                mBundle.putString("listDataType", "socialNewPage");
                mBundle.putString("title", bundle.getString("ti"));
                mBundle.putString("aid", bundle.getInt("aid") + "");
            } else if (ty == 302)//动态
            {
                intent = new Intent(this, SocialDynamicActivity.class);
                mBundle.putString("title", bundle.getString("ti"));
                mBundle.putString("aid", bundle.getInt("id") + "");
                mBundle.putString("aid", bundle.getInt("aid") + "");
            } else if (ty == 666)
            {
                intent = new Intent(this, SocialUserActivity.class);
                mBundle.putString("originUid", bundle.getInt("aid") + "");
                mBundle.putInt("listType", 4);
            } else if (ty == 667)//记者
            {
                intent = new Intent(this, ReporterViewPagerDetailsActivity.class);
                BaoLiaoReporterBean reporterBean = new BaoLiaoReporterBean();
                reporterBean.setReportId(bundle.getInt("aid"));
                mBundle.putSerializable("currentReporterBean", reporterBean);
            } else if (ty == 40) {
                intent = new Intent(this, TvCastDetailsActivity.class);
                mBundle.putString("title", bundle.getString("ti"));
                mBundle.putInt("aid", bundle.getInt("aid"));
                mBundle.putInt("id", bundle.getInt("id"));
                mBundle.putBoolean("appArouse", true);
            } else if (ty == 50) {
                intent = new Intent(this, TvCastDetailsActivity.class);
                mBundle.putString("title", bundle.getString("ti"));
                mBundle.putInt("aid", bundle.getInt("aid"));
                mBundle.putInt("id", bundle.getInt("id"));
                mBundle.putBoolean("appArouse", true);
            } else if (ty == 1020) {
                // The same key is written as int and then as string for "cid" in this case, so the
                // receiver finds the string value.
                intent = new Intent(this, AskBarPlusColumnListActivity.class);
                int id = bundle.getInt("id");
                int aid = bundle.getInt("aid");
                int cid = bundle.getInt("cid");
                String cidStr = bundle.getString("cid");
                String title = bundle.getString("ti");
                mBundle.putBoolean("isAddTopImage", true);
                mBundle.putInt("aid", aid);
                mBundle.putInt("id", id);
                mBundle.putInt("cid", cid);
                mBundle.putString("cid", cidStr);
                mBundle.putString("titile", title);
                mBundle.putBoolean("isFromMyAskbar", true);
            } else if (ty == 102)
            {
                intent = new Intent(this, AskBarPlusDetailActivity.class);
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putInt("isAskPlus", 1);

                mBundle.putInt("news_id", bundle.getInt("aid"));
                mBundle.putString("article_type", String.valueOf(102));
            } else if (ty == 103)
            {
                intent = new Intent(this, TopicDetailActivity.class);

                try {
                    // The topic detail type defaults to "2". A non-numeric value only drops this
                    // extra, because the parse error is caught inside this case.
                    int topicDetailType = Integer.parseInt(bundle.getString("topicDetailType", "2"));
                    mBundle.putInt("topicDetailType", topicDetailType);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putInt("isAskPlus", 1);
                int cid = bundle.getInt("cid");
                String cidStr = bundle.getString("cid", "");
                // The int cid is sent only when non-zero and the string cid only when non-blank.
                // If both are present, the later string replaces the int under the same key.
                if (cid != 0) {
                    mBundle.putInt("cid", cid);
                }
                if (!StringUtils.isBlank(cidStr)) {
                    mBundle.putString("cid", cidStr);
                }
                mBundle.putInt("news_id", bundle.getInt("aid"));
                mBundle.putString("article_type", String.valueOf(103));
            } else if (ty == 104) {
                intent = new Intent(this, TopicDetailActivity.class);

                try {
                    // Same handling as ty 103, including article_type 103, so both values open
                    // TopicDetailActivity identically.
                    int topicDetailType = Integer.parseInt(bundle.getString("topicDetailType", "2"));
                    mBundle.putInt("topicDetailType", topicDetailType);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putInt("isAskPlus", 1);
                int cid = bundle.getInt("cid");
                String cidStr = bundle.getString("cid", "");
                if (cid != 0) {
                    mBundle.putInt("cid", cid);
                }
                if (!StringUtils.isBlank(cidStr)) {
                    mBundle.putString("cid", cidStr);
                }
                mBundle.putInt("news_id", bundle.getInt("aid"));
                mBundle.putString("article_type", String.valueOf(103));
            } else if (ty == 107)
            {
                intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                mBundle.putInt("news_id", bundle.getInt("id"));
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putString("article_type", String.valueOf(4));
                mBundle.putString("newsLink", bundle.getString("link"));
            } else if (ty == 108)
            {
                intent = new Intent(this, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                mBundle.putInt("news_id", bundle.getInt("id"));
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putString("article_type", String.valueOf(4));
                mBundle.putString("newsLink", bundle.getString("link"));
            } else if (ty == 105)//话题讨论
            {
                intent = new Intent(this, TopicDiscussDetailFragmentActivity.class);
                mBundle.putString("topicID", bundle.getInt("aid") + "");
                mBundle.putString("topicTitle", bundle.getString("ti"));
                mBundle.putInt("discussID", bundle.getInt("id"));
                mBundle.putString("newsTitle", bundle.getString("ti"));
                mBundle.putString("columnFullName", bundle.getString("ti"));
                mBundle.putBoolean("isFromTopicDetail", true);
            } else if (ty == 106)//订阅
            {
                // A config style of 0 picks the older subscription screen; any other value picks
                // the newer one.
                int Subscribe_style = ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style;
                if (Subscribe_style == 0) {
                    Logger.verbose("zzz","SubDetailActivityK得到订阅的样式值："+Subscribe_style);
                    intent = new Intent(this, SubDetailActivityK.class);
                } else {
                    Logger.verbose("zzz","NewSubDetailActivityK得到订阅的样式值："+Subscribe_style);
                    intent = new Intent(this, NewSubDetailActivityK.class);
                }
                mBundle.putString("cid", bundle.getInt("id") + "");
                String isUserSubscribe = bundle.getString("isUserSubscribe");
                // The user-subscription marker and the user id are passed only when the link
                // carries a non-blank marker.
                if (!StringUtils.isBlank(isUserSubscribe)) {
                    mBundle.putString("isUserSubscribe", isUserSubscribe);
                    mBundle.putString("userID", bundle.getInt("id") + "");
                }
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putString("columnFullName", bundle.getString("ti"));
                mBundle.putString("click_from", "service_h5");
            } else if (ty == 109) //邀请码
            {
                Account account = getAccountInfo();
                String inviteCode = "";
                int inviteNum = 0;
                if (account != null) {
                    account.getUid();
                    inviteNum = account.getInviteNum();
                    inviteCode = account.inviteCode;
                }
                // Built from the logged-in account's invite code and count; when logged out these
                // are "" and 0.
                String inviteCodeUrl = ApiUrls.getInviteCodeUrl(inviteCode, inviteNum);

                // An incoming invite code is appended to the URL and also kept on readApp for
                // later use.
                if (bundle.getString("inviteCode") != null && (!bundle.getString("inviteCode").equals(""))) {
                    inviteCodeUrl = inviteCodeUrl + "&inviteCode=" + bundle.getString("inviteCode");
                    readApp.inviteCode = bundle.getString("inviteCode");
                }
                intent = new Intent(this, HomeInviteCodeWebViewActivity.class);
                mBundle.putString("url", inviteCodeUrl);
                if (bundle.getString("inviteCode") != null && (!bundle.getString("inviteCode").equals(""))) {
                    mBundle.putString("inviteCode", bundle.getString("inviteCode"));
                }
                mBundle.putString("columnName", getResources().getString(R.string.share_invite_code));
                mBundle.putString("isInviteCode", "1");
            } else if (ty == 99) //电子报详情
            {
                intent = new Intent(this, EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                mBundle.putInt("news_id", bundle.getInt("id"));
                mBundle.putInt("column_id", 999999999);
                mBundle.putString("news_title", bundle.getString("ti"));
                if (bundle.getString("json") != null && (!bundle.getString("json").equals(""))) {
                    mBundle.putString("column_url", bundle.getString("json"));
                }
                mBundle.putString("news_abstract", "");
            } else if (ty == 20) //活动
            {
                intent = new Intent(this, ActivitesDetailsActivity.class);
                final int id = bundle.getInt("id", 0);
                final int aid = bundle.getInt("aid", 0);
                // aid is preferred over id. For example, aid 0 and id 31 give "31". The file id is
                // accepted as a non-zero int or else as a string.
                mBundle.putString("activites_fileid", (aid != 0 ? aid : id) + "");
                mBundle.putString("activites_ismine", "0");
                mBundle.putString("activites_sharePic", bundle.getString("img"));
                mBundle.putString("activites_columnName", bundle.getString("ti"));
                final int fileID = bundle.getInt("fileID", 0);
                final String fileIDStr = bundle.getString("fileID", "");
                mBundle.putString("article_fileid", fileID != 0 ? (fileID + "") : fileIDStr);
                mBundle.putInt("activites_activeListType", 0);
            } else if (ty == 22 || ty == 221) {
                intent = new Intent(this, AudioDialogActivity.class);
                mBundle.putBoolean("isLinkInto", true);
                mBundle.putString("columnID", bundle.getInt("id") + "");
                mBundle.putInt("playingID", bundle.getInt("aid"));
                mBundle.putString("activites_sharePic", bundle.getString("sharePic"));
            } else if (ty == 220) {
                intent = new Intent(this, AudioContentActivity.class);
                mBundle.putString("topTitle", bundle.getString("ti"));
                mBundle.putString("columnName", bundle.getString("ti"));
                mBundle.putString("columnID", bundle.getInt("aid") + "");
                mBundle.putString("parentColumnID", bundle.getInt("id") + "");
                mBundle.putInt("ratio", bundle.getInt("ratio"));
                mBundle.putString("colLifeBg", bundle.getString("colLifeBg"));
                // The click count defaults to "0" when the link does not carry one.
                if (!StringUtils.isEmpty(bundle.getString("countClick"))) {
                    mBundle.putString("clickCount", bundle.getString("countClick"));
                } else {
                    mBundle.putString("clickCount", "0");
                }
                mBundle.putString("total", bundle.getString("total"));
                mBundle.putString("description", bundle.getString("description"));
                mBundle.putInt("allowShare", bundle.getInt("allowShare"));
                mBundle.putString("activites_sharePic", bundle.getString("sharePic"));
            } else if (ty == 402)//栏目 外链栏目
            {
                String link = bundle.getString("link");
                // Opens the link in the service web view with a fixed column label.
                if (!StringUtils.isEmpty(link)) {
                    int columnID = bundle.getInt("id");
                    intent = new Intent(this, HomeServiceWebViewActivity.class);
                    mBundle.putString("url", link);
                    mBundle.putString("columnName", "外链");
                } else {
                    intent = null;
                }
            } else//默认走文章详情页面
            {
                // Default case for every other ty, including a missing one (read as 0): opens the
                // standard news detail screen, or the comment screen when isComment is 1.
                if (isComment == 1) {
                    goToCommentActivity(bundle, 0);
                    return null;
                } else {
                    intent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                }
                mBundle.putInt("countPraise", 0);
                mBundle.putInt("news_id", bundle.getInt("id"));
                mBundle.putInt("column_id", 0);
                mBundle.putString("news_title", bundle.getString("ti"));
                mBundle.putString("isUserSubscribe", bundle.getString("isUserSubscribe"));
            }

        } catch (Exception e) {
            // Any error while reading the bundle sends the user to HomeActivity with whatever
            // extras had been collected before the failure.
            e.printStackTrace();
            intent = new Intent(this, HomeActivity.class);
        }
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    /**
     * Adds its keys to the caller's bundle rather than to a copy. fixedHight is passed on as
     * sourceType, and the link's ty becomes articleType.
     */
    public void goToCommentActivity(Bundle bundle, int fixedHight) {
        Intent intent = new Intent();
        intent.setClass(mContext, CommentActivity.class);
        bundle.putBoolean("isInput", false);
        final int id = bundle.getInt("id", 0);
        final String ti = bundle.getString("ti", "");
        bundle.putInt("newsid", id);
        bundle.putString("topic", ti);
        bundle.putInt("sourceType", fixedHight);
        bundle.putInt("articleType", bundle.getInt("ty"));
        bundle.putBoolean("fromPush", true);
        bundle.putString("columnFullName", "");
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Both callbacks copy their Boolean into initSuccessOss, so a failure normally leaves it false
     * and a success sets whatever value the uploader reports.
     */
    public void initOSS() {
        OssUploader.getInstance().refreshUploadParams(new ResultCallback<Boolean>() {
            @Override
            public void onError(Boolean msg) {
                Logger.debug(activityName, activityName + "-UploadOSSService-initialized-onFail-" + msg);
                initSuccessOss = msg;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Boolean data) {
                Logger.debug(activityName, activityName + "-UploadOSSService-initialized-onSuccess-" + data);
                initSuccessOss = data;
            }
        });
    }

    /**
     * 第一次安装app进来
     */
    public void firstInitSDKMethod() {
        // The steps before the privacy check always run. The WeChat registration and the other SDK
        // set-up run only after privacy consent. NetStateReceiver is registered last, against the
        // application context.
        readApp.homeToolbarTopHeight = DensityUtils.dp2px(ReaderApplication.getInstace(), 46.0F);
        readApp.initUMengSDK();
        readApp.initXunfeiSDK();
        readApp.downloadManager = DownloadManager.getInstance();
        readApp.downloadManager.init(ReaderApplication.applicationContext, 1);
        RichText.initCacheDir(this);
        if (readApp.isAgreePrivacy) {
            if (!StringUtils.isBlank(readApp.configBean.thirdParam.wechat.appId)) {
                final IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, readApp.configBean.thirdParam.wechat.appId, true);
                wxApi.registerApp(readApp.configBean.thirdParam.wechat.appId);

                // Registers the app again with the IWXAPI created above whenever the refresh
                // broadcast arrives.
                BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent i) {
                        wxApi.registerApp(readApp.configBean.thirdParam.wechat.appId);
                    }
                };
                IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
                registerReceiver(receiver, filter);
            }


            readApp.initShuWenSDK();
            readApp.initTbsSdk();
            readApp.initXiaoETongSDK();
            readApp.initYouzanSDK();
            readApp.initWebViewDataDirectory(this);
        }
        NetStateReceiver.register(ReaderApplication.applicationContext);
    }

    public void initSDKMethod() {
        // Runs only after consent and only until readApp.isInitedSDK is set at the end. If any
        // step throws, the flag stays false and a later call runs every step again.
        if (readApp.isAgreePrivacy && !readApp.isInitedSDK) {
            readApp.initAliTigerTally();
            //通过PackageManager获取META_DATA中渠道信息
            if (StringUtils.isBlank(mCache.getAsString("cache_install_channel_flag"))) {
                try {
                    String channel = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL", "");
                    AnalyticsService.getInstance().trackAppInstall(channel);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            GsManager.getInstance().init(ReaderApplication.applicationContext);

            // The privacy grant is submitted to MobSDK before initMobSDK runs.
            MobSDK.submitPolicyGrantResult(readApp.isAgreePrivacy, null);
            readApp.initUMengSDK();
            readApp.initXunfeiSDK();
            readApp.initShuWenSDK();
            readApp.initXiaoETongSDK();
            readApp.initTbsSdk();
            readApp.initMobSDK();
            readApp.isInitSuccessMob=true;
            readApp.initYouzanSDK();
            readApp.initAdvSDK();
            readApp.isInitedSDK = true;
        }
    }

    /**
     * Below Android N it installs from a plain file Uri. From N onward it uses the FileProvider
     * Uri with read permission. From O onward, without permission to install unknown apps, it
     * opens the settings page instead; onActivityResult then retries with the path cached under
     * download_new_version_path.
     */
    public void installApk(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //Android 7.0以下
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        } else {
            // Android 7.0 及以上需通过 FileProvider 提供 Uri
            Uri apkUri = FileProvider.getUriForFile(mContext, "com.torberio.activity.fileprovider", new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O&&!getPackageManager().canRequestPackageInstalls()) {//先判断是否有安装未知来源应用的权限
                openUnknownSourcesSettings();
                return;
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getBaseContext().startActivity(intent);
    }

    /**
     * Stores the flag read by the back-button handler wired in backFinishActivity.
     */
    public void isCheckLeftCanGoBack(boolean can) {
        leftBackEnabled = can;
    }

    //检查更新
    public boolean checkUpdate(boolean activeCheck) throws Exception {
        // Compares the installed versionName with the config's Android version, decides whether to
        // show the update dialog, and wires its buttons. It returns true only when the dialog is
        // shown. Every path that ends without a dialog or with a non-forced dismissal continues to
        // checkReadPhoneStatusPermissions. Failing to read the package info throws to the caller.
        isManualCheck = activeCheck;
        String currentVersion = "";
        int versionCode = 0;
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
        versionCode = info.versionCode;
        currentVersion = info.versionName;
        String configStr = mCache.getAsString("cache_config");
        String ignoreVersion = mCache.getAsString("ignore_version");
        String updateDialogClicked = "";

        // The in-memory config is preferred; otherwise the JSON cached under cache_config is
        // parsed.
        if (themeData.configResponse != null) {
            configData = themeData.configResponse;
        } else

            configData = ConfigResponse.objectFromData(configStr);

        String newVersion = configData.getAndroidVer();
        forceUpdate = configData.getForceUpdate();

        if ((!activeCheck && !StringUtils.isEmpty(ignoreVersion) && newVersion.equals(ignoreVersion))
                && ignoreVersion.equals(newVersion)) {
            int ignoredForceUpdate = forceUpdate;
        }

        // Without both a version and a download URL there is nothing to offer, so the flow skips
        // straight to the phone-status step.
        if (StringUtils.isEmpty(newVersion) || StringUtils.isEmpty(configData.getAndroidUrl())) {
            checkReadPhoneStatusPermissions();
            return false;
        }

        // Once the installed version equals the offered one, the stored ignore marker is no longer
        // needed.
        if (newVersion.equals(currentVersion))
            mCache.remove("ignore_version");

        String[] curs = currentVersion.split("\\.");
        String[] news = newVersion.split("\\.");
        Logger.debug(activityName, activityName + ",currentVersion:" + String.valueOf(Arrays.asList(curs)) + ",size:" + curs.length + ",newVersion:" + String.valueOf(Arrays.asList(news)) + ",size:" + news.length);


        boolean isNew = false;
        // Compares parts pairwise up to the shorter length, stopping at the first difference. For
        // example, installed "2.3.1" against offered "2.4" stops at the second part, where 4 > 3,
        // and counts as new; "2.5" against "2.4" stops there as not new.
        int compareLen = curs.length >= news.length ? news.length : curs.length;
        for (int i = 0; i < compareLen; i++) {
            // An empty part, as in "2..1", counts as a new version at once.
            if (StringUtils.isEmpty(curs[i]) || StringUtils.isEmpty(news[i])) {
                isNew = true;
                break;
            }
            try {
                int currentVersionInt = Integer.valueOf(curs[i]);
                int newVersionInt = Integer.valueOf(news[i]);
                Logger.debug(activityName, activityName + ",currentVersionInt:" + currentVersionInt + ",newVersionInt:" + newVersionInt);
                if (newVersionInt < currentVersionInt)
                    break;
                else if (newVersionInt > currentVersionInt) {
                    isNew = true;
                    break;
                }
            } catch (Exception e) {
                Logger.debug(activityName, activityName + "-checkUpdate-Integer.valueOf:" + e.getMessage());
                break;
            }
        }
        // When all shared parts are equal, a longer offered version is new. For example, "2.3"
        // against "2.3.1" is new, while "2.3.1" against "2.3" is not.
        if (!isNew && curs.length != news.length && news.length > curs.length)
            isNew = true;

        updateDialogClicked = mCache.getAsString("update_dialog_clicked");
        boolean showDialogByClick = true;
        // On automatic checks, once the user has dismissed the dialog it stays hidden unless a
        // different newer version appears. For example, dismissed while update_local_version was
        // "2.4", the dialog shows again for "2.5" but not for "2.4".
        if (!activeCheck) {
            if (!StringUtils.isEmpty(updateDialogClicked) && "1".equalsIgnoreCase(updateDialogClicked)) {
                String updateLocalVersion = mCache.getAsString("update_local_version");
                if (!StringUtils.isEmpty(updateLocalVersion) && isNew && !newVersion.equalsIgnoreCase(updateLocalVersion)) {
                    showDialogByClick = true;
                } else
                    showDialogByClick = false;
            }
        }
        // A forced update always shows the dialog, whatever the earlier dismissals were.
        if (forceUpdate == 1) {
            showDialogByClick = true;
        }

        mCache.put("update_is_new_version", isNew + "");
        if (isNew && showDialogByClick) {
            // Records which version was offered, for the dismissal check above on later launches.
            mCache.put("update_local_version", newVersion);
            // Posted before the dialog opens; each dismiss button posts false.
            EventBus.getDefault().post(new UpdateAdvBean(true));
            updateDialog = new MaterialDialog.Builder(this).customView(R.layout.home_update_custom_view, false).cancelable(false).typeface(
                    ReaderApplication.getInstace().getTypeface(),ReaderApplication.getInstace().getTypeface()).show();
            if (updateDialog.getWindow() != null)
                updateDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            View view = updateDialog.getCustomView();
            if (view != null) {

                LinearLayout linLayout = (LinearLayout) view.findViewById(R.id.button_layout);
                ImageView img_update = (ImageView) view.findViewById(R.id.iv_update);
                final TextView tv_update_content = (TextView) view.findViewById(R.id.tv_update_content);
                tv_update_content.setMovementMethod(new ScrollingMovementMethod());
                if (!StringUtils.isEmpty(configData.getAndroidDes()))
                    tv_update_content.setText(configData.getAndroidDes());

                ImageView img_close = (ImageView) view.findViewById(R.id.img_update_close);
                // Close icon: records the dismissal on automatic checks, then either ends the app
                // for a forced update or continues to the phone-status step.
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new UpdateAdvBean(false));
                        if (!activeCheck)
                            mCache.put("update_dialog_clicked", "1");
                        updateDialog.dismiss();
                        if (forceUpdate == 1) {
                            AnalyticsService.getInstance().trackAppEnd();
                            finish();
                            getBaseApplication().exitApp();
                        } else {
                            checkReadPhoneStatusPermissions();
                        }
                    }
                });
                // 版本更新
                TextView tv_ok = (TextView) view.findViewById(R.id.tv_update_ok);
                // Starts the download when storage permission is already granted. Otherwise it
                // asks with request code 125, whose result onRequestPermissionsResult sends to
                // startVersionDownload using isManualCheck.
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //下载新版本安装包
                        if (PermissionUtils.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            startVersionDownload(activeCheck);
                        } else {
                            PermissionUtils.requestPermissions(BaseActivity.this, readApp.configBean.OverallSetting.isAuthorityDenied ? mContext.getResources().getString(R.string.storage) : String.format(mContext.getResources().getString(R.string.storage_denied),"云端资讯"), 125, "android.permission.WRITE_EXTERNAL_STORAGE");
                        }


                    }
                });
                TextView tv_cancel = (TextView) view.findViewById(R.id.tv_update_cancel);
                View splite_line = view.findViewById(R.id.splite_line);

                // Same outcome as the close icon: records the dismissal on automatic checks, then
                // exits for a forced update or continues otherwise.
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //下次再说,直接操作缓存
                        if (!activeCheck)
                            mCache.put("update_dialog_clicked", "1");
                        EventBus.getDefault().post(new UpdateAdvBean(false));
                        updateDialog.dismiss();
                        if (forceUpdate == 1) {
                            AnalyticsService.getInstance().trackAppEnd();
                            finish();
                            getBaseApplication().exitApp();
                        } else {
                            checkReadPhoneStatusPermissions();
                        }


                    }
                });

                // Style 1 hides the decline button and its divider, leaving only the close icon as
                // a way to dismiss.
                if (ReaderApplication.getInstace().configBean.DetailsSetting.update_decline_button_style == 1) {
                    tv_cancel.setVisibility(View.GONE);
                    splite_line.setVisibility(View.GONE);
                }
                GradientDrawable gradientDrawable1 = new GradientDrawable();//创建drawable
                // The eight radii are x/y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners. This one rounds only the bottom-left corner by 12 px, for
                // the left cancel button; the next rounds only the bottom-right corner, for the
                // right OK button.
                gradientDrawable1.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 12, 12});
                GradientDrawable gradientDrawable2 = new GradientDrawable();//创建drawable
                gradientDrawable2.setCornerRadii(new float[]{0, 0, 0, 0, 12, 12, 0, 0});
                if (themeData.themeGray == 1) {
                    ColorMatrix colorMatrix = new ColorMatrix();
                    // Saturation 0 removes all colour from the banner image, matching the app-wide
                    // grey mode when themeGray is 1.
                    colorMatrix.setSaturation(0);  //设置饱和度-0为灰白，
                    ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
                    img_update.setColorFilter(colorMatrixColorFilter);  //设置滤镜
                }


                tv_ok.setTextColor(BitmapUtils.createColorStateList(dialogColor, getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.white)));
                tv_cancel.setTextColor(BitmapUtils.createColorStateList(dialogColor, getResources().getColor(R.color.white), getResources().getColor(R.color.white), getResources().getColor(R.color.white)));

                gradientDrawable1.setColor(dialogColor);
                gradientDrawable2.setColor(dialogColor);

                tv_cancel.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, getResources().getDrawable(R.drawable.shape_left_bottom_nomal), gradientDrawable1, gradientDrawable1, gradientDrawable1));
                tv_ok.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, getResources().getDrawable(R.drawable.shape_right_bottom_nomal), gradientDrawable2, gradientDrawable2, gradientDrawable2));

                // Dark mode recolours the button row's background in place, so that background
                // must be a GradientDrawable or the cast throws.
                if (ReaderApplication.getInstace().isDarkMode) {
                    GradientDrawable drawColor1 = (GradientDrawable) linLayout.getBackground();
                    drawColor1.setColor(getResources().getColor(R.color.card_bg_color_dark));
                    tv_cancel.setBackground(getResources().getDrawable(R.drawable.selector_update_left_textview_dark));
                    tv_ok.setBackground(getResources().getDrawable(R.drawable.selector_update_right_textview_dark));
                }
            }
            // Back on a forced update ends the app; otherwise it continues to the phone-status
            // step. It returns false, leaving the key to the dialog's own handling.
            updateDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Logger.debug(activityName, activityName + "-onKeyDown-update-" + forceUpdate);
                        if (forceUpdate == 1) {
                            AnalyticsService.getInstance().trackAppEnd();
                            finish();
                            getBaseApplication().exitApp();
                        } else {
                            checkReadPhoneStatusPermissions();
                        }
                    }
                    return false;
                }
            });
            return true;
        } else {
            checkReadPhoneStatusPermissions();
            return false;
        }
    }

    /**
     * Requires configData from an earlier checkUpdate. The shared dialog is shown and dismissed at
     * once, which closes any update dialog still on screen. The service receives the version, the
     * URL and a receiver that carries the forced flag and the description.
     */
    private void startVersionDownload(boolean activeCheck) {

        if (!activeCheck)
            mCache.put("update_dialog_clicked", "1");

        if (updateDialog == null) {
            updateDialog = new MaterialDialog.Builder(this).customView(R.layout.close_app_custom_view, false).cancelable(false).typeface(
                    ReaderApplication.getInstace().getTypeface(),ReaderApplication.getInstace().getTypeface()).show();
        } else
            updateDialog.show();
        updateDialog.dismiss();

        // Clears the ignore and new-version markers so that they do not suppress or trigger
        // prompts after the upgrade.
        mCache.remove("ignore_version");
        mCache.remove("update_is_new_version");

        //下载新版本安装包
        Intent intent = new Intent(mContext, DownloadNewVersionService.class);
        intent.putExtra("new_version_code", configData.getAndroidVer());
        intent.putExtra("new_version_url", configData.getAndroidUrl());
        intent.putExtra("receiver", new DownloadNewVersionReceiver(this, new Handler(), forceUpdate == 1 ? true : false, configData.getAndroidDes()));
        mContext.startService(intent);
    }


    /**
     * Returns the tracker to the system pool and drops the reference, so the next event obtains a
     * fresh one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void addVelocityMovement(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Units of 1000 give pixels per second, and the sign is dropped. For example, 300 px of
     * vertical travel in half a second gives 600.
     */
    private int getVelocityY() {
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getYVelocity());
    }

    /**
     * Parses the JSON stored under "login" by updateAccountInfo. A blank entry returns null. An
     * account without a session id is treated as invalid: its entry is removed from the cache and
     * null is returned, so reading can change the stored state.
     */
    public Account getAccountInfo() {
        String info = mCache.getAsString("login");
        Logger.debug(activityName, activityName + "-baseActivity-get-");
        Account account=null;
        if (info != null && !info.trim().equals(""))
            account = Account.objectFromData(info);
        if (account!=null&&account.getSid()==null) {
            mCache.remove("login");
            account=null;
        }
        return account;
    }

    /**
     * Copies the HTML into a builder and hands each URLSpan to makeLinkClickable, which adds a
     * click handler and the theme colour over the same range.
     */
    public CharSequence getClickableHtml(Spanned html) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(html);
        URLSpan[] urls = spannableStringBuilder.getSpans(0, html.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(spannableStringBuilder, span);
        }
        return spannableStringBuilder;

    }

    /**
     * Returns the list straight from the parsed bean, which may be null when the reply has no
     * list.
     */
    public List<QRCodeBean.ListBean> getScanQrJson2Str(String data) {
        QRCodeBean bean = QRCodeBean.objectFromData(data);
        List<QRCodeBean.ListBean> codeBeans = bean.getList();

        return codeBeans;
    }

    public int getStatusBarHeight() {
        return readApp.staBarHeight == 0 ? StatusBarUtils.getStatusBarHeight(mContext) : 0;
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the configured theme colour is
     * malformed.
     */
    public int getThemeColor() {
        return Color.parseColor(readApp.configBean.OverallSetting.theme_color);
    }

    public String getThemeColorStr() {
        return readApp.configBean.OverallSetting.theme_color;
    }

    public TextView getToolbarTitle() {
        return this.tv_title;
    }

    /**
     * One WebView per activity, created lazily with the application context. The double null check
     * under a lock on WebView.class ensures that two threads cannot each create one.
     */
    public WebView getWebViewInstance() {
        if (mWebView == null) {
            synchronized (WebView.class) {
                if (mWebView == null) {
                    mWebView = new WebView(ReaderApplication.getInstace().getApplicationContext());
                }
            }
        }
        return mWebView;
    }

    //通用栏目切换属性下的背景色
    public void switchTopBarTwoColumnUnderLine(int clickValue) {
        // Does nothing unless both underline views exist, and it then also needs both title views.
        // When the toolbar background follows the theme colour, the selected and unselected
        // colours are both -1, which is opaque white as an ARGB int; otherwise both are
        // dialogColor. Only the underline visibility then tells the tabs apart.
        if (left_title_line != null && right_title_line != null) {
            int backColor = -1;
            int fontCurrent;
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                fontCurrent = -1;
            } else {
                backColor = dialogColor;
                fontCurrent = backColor;
            }
            left_title_line.setVisibility(View.VISIBLE);
            // clickValue 0 selects the left tab and any other value the right one, matching the 0
            // and 1 sent by openTopBarTwoColumnSwitch.
            if (clickValue == 0) {
                left_title_line.setVisibility(View.VISIBLE);
                right_title_line.setVisibility(View.INVISIBLE);

                left_title_line.setBackgroundColor(backColor);
                tv_title.setTextColor(backColor);

                right_title_line.setBackgroundColor(fontCurrent);
                tv_title_right.setTextColor(fontCurrent);
            } else {
                left_title_line.setVisibility(View.INVISIBLE);
                right_title_line.setVisibility(View.VISIBLE);

                right_title_line.setBackgroundColor(backColor);
                tv_title.setTextColor(fontCurrent);
                tv_title_right.setTextColor(backColor);

                left_title_line.setBackgroundColor(fontCurrent);

            }
        }
    }

    /**
     * Copies the splash bean's fields into the bundle as strings. cid, liveMode, isComment,
     * isVoteOption and fileID are stored as ints, but only when numeric, because
     * getActivityFromLinkType reads them with getInt. initLinkTyIntent then converts id, ty and
     * aid. Any failure, including a null bean, opens HomeActivity.
     */
    public void initappLinkIntent(Bundle extra, SplashBean splashBean) {
        try {
            String isComment = splashBean.getIsComment();
            String isVoteOption = splashBean.getIsVoteOption();
            String fileID = splashBean.getFileID();
            String liveMode = splashBean.getLiveMode();
            String cid = splashBean.getCid();

            extra.putString("isUserSubscribe", splashBean.getIsUserSubscribe());
            extra.putString("inviteCode", splashBean.getInviteCode());
            extra.putString("ti", splashBean.getTi());
            extra.putString("id", splashBean.getId());
            extra.putString("ty", splashBean.getTy());
            extra.putString("aid", splashBean.getAid());
            extra.putString("link", splashBean.getLink());
            extra.putString("key", splashBean.getKey());
            extra.putString("topicDetailType", splashBean.getTopicDetailType());
            extra.putString("json", splashBean.getJson());

            if (!StringUtils.isBlank(cid) && StringUtils.isNumeric(cid))
                extra.putInt("cid", Integer.valueOf(cid));
            if (!StringUtils.isBlank(liveMode) && StringUtils.isNumeric(liveMode))
                extra.putInt("liveMode", Integer.valueOf(liveMode));
            if (!StringUtils.isBlank(isComment) && StringUtils.isNumeric(isComment))
                extra.putInt("isComment", Integer.valueOf(isComment));
            if (!StringUtils.isBlank(isVoteOption) && StringUtils.isNumeric(isVoteOption))
                extra.putInt("isVoteOption", Integer.valueOf(isVoteOption));
            if (!StringUtils.isBlank(fileID) && StringUtils.isNumeric(fileID)) {
                extra.putInt("fileID", Integer.valueOf(fileID));
            }

            initLinkTyIntent(extra);

        } catch (Exception e) {
            e.printStackTrace();
            startActivity(new Intent(this, HomeActivity.class));

        }
    }

    /**
     * Checks platform support first, so isInPictureInPictureMode is called only where
     * picture-in-picture exists.
     */
    public boolean isPIP() {
        return DeviceUtils.supportsPictureInPicture() && isInPictureInPictureMode();
    }

    /**
     * 注入灰色的js代码
     *
     * @param webView
     */
    public void js2JavaDocumentOneKeyGray(android.webkit.WebView webView) {
        // Defines and runs a script that sets a full grayscale filter on the page's html element.
        // From KitKat onward it uses evaluateJavascript; on older versions it loads a javascript:
        // URL with a referer header built from this activity's mWebView, not from the parameter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("function oneKeyGray(){var curHtml = document.getElementsByTagName('html')[0];" +
                    "curHtml.style['-webkit-filter'] = 'grayscale(100%)';" +
                    "curHtml.style['-moz-filter'] = 'grayscale(100%)';" +
                    "curHtml.style['-ms-filter'] = 'grayscale(100%)';" +
                    "curHtml.style['-o-filter'] = 'grayscale(100%)';" +
                    "curHtml.style['filter'] = 'grayscale(100%)';" +
                    "curHtml.style['filter'] = 'progid:DXImageTransform.Microsoft.BasicImage(grayscale=1)';}\n" +
                    "oneKeyGray();", null);
        } else {
            webView.loadUrl("javascript:" + "function oneKeyGray(){var curHtml = document.getElementsByTagName('html')[0];" +
                            "curHtml.style['-webkit-filter'] = 'grayscale(100%)';" +
                            "curHtml.style['-moz-filter'] = 'grayscale(100%)';" +
                            "curHtml.style['-ms-filter'] = 'grayscale(100%)';" +
                            "curHtml.style['-o-filter'] = 'grayscale(100%)';" +
                            "curHtml.style['filter'] = 'grayscale(100%)';" +
                            "curHtml.style['filter'] = 'progid:DXImageTransform.Microsoft.BasicImage(grayscale=1)';}\n" +
                            "oneKeyGray();",
                    WebViewUtils.buildRefererHeader(mWebView.getUrl()));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Set after super so that the flag changes only once the platform has handled the attach.
        attachedToWindow=true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow=false;
    }

    /**
     * 标记已读状态
     */
    public void markReadStatus(int articleType) {
        // Saves the read mark only when ReadStatusHelper's check passes for this type; the
        // follow-up read-back is only logged.
        if (ReadStatusHelper.checkReadStatus(mContext, articleType+"")) {
            ReadStatusHelper.saveNewsRead(mContext, articleType);

            boolean isRead = ReadStatusHelper.isRead(mContext, articleType);
            Logger.debug(activityName, activityName + "--isRead--" + isRead);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no WebView callback is waiting, so stray results are ignored. The
        // older callback gets the single picked Uri, or null on cancel, and is then cleared with
        // the camera path so that the next request starts clean.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (fileValueCallback == null && fileValueCallbackAboveL == null) {
                return;
            }
            Uri result;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            } else {
                result = null;
            }
            if (fileValueCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (fileValueCallback != null) {
                Logger.debug(activityName, activityName + "-onActivityResult:" + result);
                fileValueCallback.onReceiveValue(result);
                fileValueCallback = null;
                cameraFilePath = null;
            }
        } else if (requestCode == 10001) {
            if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path"))) {
                installApk(mCache.getAsString("download_new_version_path"));
            }
        } else if (requestCode == 168) {
            // This code only continues to the phone-status step.
            Logger.debug(activityName, activityName + "-onActivityResult-1:");
            checkReadPhoneStatusPermissions();
        }
    }

    /**
     * Builds the Uri array for the newer callback. A single data string overrides any multi-select
     * ClipData, so when both are present only that one Uri is returned. With no data, the camera
     * Uri is used if the capture succeeded. The callback is always answered, with null on cancel,
     * and then cleared together with the camera fields.
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE && fileValueCallbackAboveL != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                try {
                    ClipData clipData;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        clipData = data.getClipData();
                    } else {
                        clipData = null;
                    }
                    // Multi-select pickers return their items as ClipData, one Uri per item.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            results[i] = clipData.getItemAt(i).getUri();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            if (results != null) {
                fileValueCallbackAboveL.onReceiveValue(results);
            } else if (cameraUri != null && resultCode == RESULT_OK
                    && (cameraFilePath == null || new File(cameraFilePath).length() > 0)) {
                // 未返回数据时使用拍照输出的 Uri（拍了照才有；取消时交回 null）
                fileValueCallbackAboveL.onReceiveValue(new Uri[]{cameraUri});
            } else {
                fileValueCallbackAboveL.onReceiveValue(null);
            }
            if (results != null) {
                Logger.debug(activityName, activityName + "-onActivityResultAboveL:" + Arrays.toString(results));
            }
            if (cameraFilePath != null) {
                Logger.debug(activityName, activityName + "-onActivityResultAboveL-mCameraFilePath:" + cameraFilePath + "," + cameraFilePath.isEmpty()
                        + "," + new File(cameraFilePath).exists());
            }
            fileValueCallbackAboveL = null;
            cameraUri = null;
            cameraFilePath = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (readApp == null) {
            readApp = ReaderApplication.getInstace();
        }
        if (mCache == null) {
            mCache = CacheManager.get(ReaderApplication.applicationContext);
        }
        if (themeData == null) {
            themeData = (ThemeData) ReaderApplication.applicationContext;
        }
        if (savedInstanceState != null || readApp.configresponse == null) {
            String config = mCache.getAsString("cache_config");
            if (config != null) {
                readApp.configresponse = ConfigResponse.objectFromData(config);
                String darkModeCustom = mCache.getAsString("dark_mode_cache_custom_");
                String cacheThemeColor = mCache.getAsString("cache_config_theme_color");
                // Applies the cached theme colour when the custom dark flag is "false", or when it
                // is "" and the system is in light mode. For example, "" with a dark system theme
                // keeps the current colour, and "true" also keeps it.
                if (!("".equals(darkModeCustom) && DarkModeUtils.isDarkMode(this))
                        && ("false".equals(darkModeCustom) || "".equals(darkModeCustom)) && !StringUtils.isBlank(cacheThemeColor)) {
                    themeData.themeColor = cacheThemeColor;
                }
            }
            if (savedInstanceState != null) {
                // A non-empty login string from the saved state is written back to the cache and
                // marks the user as logged in.
                String login = savedInstanceState.getString("login");
                if (!StringUtils.isEmpty(login)) {
                    updateAccountInfo(login);
                    readApp.isLogins = true;
                    readApp.isSavedInstanceStateData = true;
                }
            }
            if (themeData != null) {
                themeData.configresponse = readApp.configresponse;
            }
            // Flags both audio components to restore their playback state, since this path runs
            // after a process restore or with no config loaded.
            AudioPlayerManager.pendingRestore = true;
            AudioPlayerController.pendingRestore = true;
        }
        if (savedInstanceState != null) {
            // A theme saved by onSaveInstanceState replaces the reparsed config's theme, so the
            // restored screen keeps the colours it had.
            ConfigResponse.ThemeBean theme = (ConfigResponse.ThemeBean) savedInstanceState.getSerializable("theme_data");
            ConfigResponse configresponse = readApp.configresponse;
            if (configresponse != null && theme != null) {
                configresponse.theme = theme;
                if (themeData != null) {
                    themeData.configresponse = configresponse;
                }
                if (configData != null) {
                    configData = readApp.configresponse;
                }
            }
        }
        CurrentActivityHolder.getInstance().currentActivity = this;
        // Dialog-style audio and cast screens enter with their own animation pair; all other
        // screens fade.
        if (!(this instanceof AudioDialogActivity) && !(this instanceof CastDialogActivity)) {
            overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_out_b);
        } else {
            overridePendingTransition(R.anim.audio_dialog_enter1, R.anim.audio_dialog_exit1);
        }
        NetStateReceiver.addListener(netStateListener = new NetworkStateListener() {
            @Override
            public void onDisconnected() {
                Logger.info("network", "onNetDisConnect :");
                BaseActivity.this.onNetDisConnect();
                // Losing the network also pauses audio that is currently playing.
                if (AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing) {
                    AudioPlayerManager.getInstance().pausePlayback();
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetType type) {
                Logger.info("network", "onNetConnected :" + type);
                BaseActivity.this.onNetConnected(type);
            }
        });
        // Page tracking starts only after consent and SDK set-up, mirroring the onPageEnd guard in
        // onDestroy.
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onPageStart("pageBrowse");
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate so that network changes no longer call into this
        // destroyed activity.
        super.onDestroy();
        if (netStateListener != null) {
            NetStateReceiver.removeListener(netStateListener);
        }
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onPageEnd("pageBrowse");
        }
    }

    public void onDestroyWebView(FrameLayout layout, android.webkit.WebView webView) {
        // Detaches the platform WebView and clears its cache, form data, history and other state,
        // but does not destroy it, so the caller still owns it.
        if (layout != null) {
            layout.removeView(webView);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearHistory();
            webView.clearAnimation();
            webView.freeMemory();
            webView.clearMatches();
        }
    }

    public void onDestroyWebViewX5(FrameLayout layout, WebView webView) {
        // For the X5 WebView it also loads about:blank and then destroys it, so the instance must
        // not be used after this call.
        if (layout != null) {
            layout.removeView(webView);
        }
        if (webView != null) {
            webView.loadUrl("about:blank", WebViewUtils.buildRefererHeader(webView.getUrl()));
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearSslPreferences();
            webView.clearDisappearingChildren();
            webView.clearHistory();
            webView.clearAnimation();
            webView.freeMemory();
            webView.clearMatches();
            webView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen; the super implementation still runs
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean handled = false;
        if (requestCode == 124) {
            if (PermissionUtils.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (shareAlertDialog != null) {
                    PosterAlertDialog posterDialog = shareAlertDialog.getPosterAlertDialog();
                    if (posterDialog != null) {
                        int clickType = posterDialog.shareMode;
                        if (clickType == 0) {
                            posterDialog.saveToGallery();
                        } else if (clickType == 1) {
                            posterDialog.shareImage();
                        }
                        shareAlertDialog = null;
                        handled = true;
                    }
                }
                if (!handled) {
                    if (posterAlertDialog != null) {
                        posterAlertDialog.saveToGallery();
                        posterAlertDialog = null;
                    }
                }
            } else {
                onPermissionsGoSetting(getString(R.string.permission_download));
                if (shareAlertDialog != null) {
                    shareAlertDialog = null;
                }
                if (posterAlertDialog != null) {
                    posterAlertDialog = null;
                }
            }
        } else if (requestCode == 125) {
            if (PermissionUtils.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                startVersionDownload(isManualCheck);
            } else {
                onPermissionsGoSetting("\u62d2\u7edd\u5b58\u50a8\u6743\u9650\u4e4b\u540e\u65e0\u6cd5\u4f7f\u7528\u7248\u672c\u66f4\u65b0\u529f\u80fd");
            }
        } else if (requestCode == 126) {
            if (PermissionUtils.hasPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                reportVideoCollect();
            } else {
                reportVideoCollect();
                onPermissionsGoSetting(readApp.configBean.OverallSetting.isAuthorityDenied
                        ? mContext.getResources().getString(R.string.storage_1)
                        : String.format(mContext.getResources().getString(R.string.storage_denied), "云端资讯"));
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads back the login flag written by onSaveInstanceState and clears the inherited
        // listener, as onSaveInstanceState does.
        super.onRestoreInstanceState(savedInstanceState);
        isFromonRestoreInstanceState = true;
        boolean isLogins = savedInstanceState.getBoolean("isLogins");
        readApp.isLogins=isLogins;
        setmListener(null);
        Logger.info("onRestoreInstanceState", "onRestoreInstanceState:" + isLogins);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CurrentActivityHolder.getInstance().currentActivity = this;
        if (readApp.configBean.LeakSetting.openDebuggableDetector) {
            checkDebuggerConnected();
        }
        if (skipNextResumeCheck) {
            skipNextResumeCheck = false;
        } else if (readApp.configBean.LeakSetting.openPreventDetector) {
            try {
                // The checks run off the main thread. Looper.prepare gives the worker thread a
                // message queue, which the toast needs in order to be shown from it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isForeground = SecurityCheckUtils.isAppForeground(getApplicationContext());
                        boolean isHijacked = SecurityCheckUtils.isHijacked(getApplicationContext());
                        boolean isOverlayShowing = SecurityCheckUtils.isOverlayShowing(getApplicationContext());
                        if (!isForeground || isHijacked || isOverlayShowing) {
                            Looper.prepare();
                            ToastUtils.show("\u60a8\u7684\u754c\u9762\u53ef\u80fd\u5b58\u5728\u88ab\u52ab\u6301\u7684\u98ce\u9669\uff0c\u8bf7\u6ce8\u610f\u8fa8\u522b\uff01");
                            Looper.loop();
                        }
                    }
                }).start();
            } catch (Exception e) {
                ToastUtils.show("\u60a8\u7684\u754c\u9762\u53ef\u80fd\u5b58\u5728\u88ab\u52ab\u6301\u7684\u98ce\u9669\uff0c\u8bf7\u6ce8\u610f\u8fa8\u522b\uff01");
                e.printStackTrace();
            }
        }
        // The flag is one-shot: it is cleared before the stored points-mall URL is opened.
        if (readApp.isLogins && readApp.fromMaileJiFenLoginLoad) {
            readApp.fromMaileJiFenLoginLoad = false;
            if (!StringUtils.isBlank(readApp.preparLoadMaileJifenUrl) || readApp.preparLoadMaileJifenUrl.equals("home")) {
                StringUtils.openLinkUrl(readApp.preparLoadMaileJifenUrl, this, true, null);
            }
        }
        // The floating view is attached again after 500 ms if it is not showing. The activity type
        // and state are checked again at that point, since the screen may be finishing by then.
        if (FloatingView.get().hasView() && !(this instanceof AudioDialogActivity)
                && !(this instanceof CastDialogActivity) && !(this instanceof SmallVideoListPlayerActivity)) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!FloatingView.get().isShowing()) {
                        Activity activity = BaseActivity.this;
                        if (!(activity instanceof AudioDialogActivity) && !(activity instanceof CastDialogActivity)
                                && !(activity instanceof SmallVideoListPlayerActivity) && !activity.isDestroyed()
                                && !isFinishing()) {
                            FloatingView.get().attach(BaseActivity.this);
                        }
                    }
                }
            }, 500L);
        }
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobclickAgent.onResume(this);
            MobclickAgent.onEvent(this, "cololn");
        }
        // The sticky refresh event waits for a subscriber even if none is registered yet.
        if (readApp.isMonitorTimerFronmBackground && readApp.configBean.FenceSetting.isOpeanMonitorReturnHome) {
            EventBus.getDefault().postSticky(new CommonParams.NameCountPair("refresh", 0));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isFromSaveInstance = true;
        outState.putBoolean("isLogins", readApp.isLogins);
        setmListener(null);
        CacheManager cache = this.mCache;
        if (cache != null && readApp.isLogins) {
            cache.put("login", cache.getAsString("login"));
        }
        if (configData != null) {
            ConfigResponse.ThemeBean theme = configData.theme;
            if (theme != null) {
                outState.putSerializable("theme_data", theme);
            }
        }
        Logger.info("onSaveInstanceState", "base onSaveInstanceState");
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            if (!(this instanceof AudioDialogActivity) && !(this instanceof CastDialogActivity)
                    && !(this instanceof SmallVideoListPlayerActivity)) {
                FloatingView.get().attach(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!(this instanceof AudioDialogActivity) && !(this instanceof CastDialogActivity)
                && !(this instanceof SmallVideoListPlayerActivity)) {
            FloatingView.get().detach(this);
        }
        if (readApp.configBean.LeakSetting.openPreventDetector) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isForeground = SecurityCheckUtils.isAppForeground(getApplicationContext());
                    boolean suppressTip = AppLifecycleState.getInstance().suppressBackgroundTip;
                    boolean isOverlayShowing = SecurityCheckUtils.isOverlayShowing(getApplicationContext());
                    if (!isForeground && !suppressTip && !isOverlayShowing) {
                        Looper.prepare();
                        ToastUtils.show("云端资讯进入后台运行");
                        Looper.loop();
                    }
                }
            }).start();
        }
    }

    /**
     * Uses showPermissionDialog for storage and camera; its grant decision rests on the first
     * permission, storage. On success it builds the file chooser and wraps it in a system chooser
     * under FILE_CHOOSER_RESULT_CODE. On error nothing happens and the pending WebView callback
     * stays unanswered.
     */
    public void openChooserFile() {
        if(openFileChooserType!=1){
            showPermissionDialog(readApp.configBean.OverallSetting.isAuthorityDenied ? mContext.getResources().getString(R.string.storage) : String.format(mContext.getResources().getString(R.string.storage_denied),"云端资讯"), new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(Boolean data) {

                    Logger.debug(activityName, activityName + "-superPermission-");
                    Logger.debug(activityName, activityName + "-openChooserFile-acceptType:" + acceptType);
                    Intent intent = createFileChooserIntent();
                    startActivityForResult(Intent.createChooser(intent, "文件选择"), FILE_CHOOSER_RESULT_CODE);
                }

                @Override
                public void onError(Boolean msg) {

                }
            }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        }
    }

    //==============WebViewCallback相关回调==============
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The older entry point: keeps the single-Uri callback and the accept type, then opens the
        // chooser.
        fileValueCallback = uploadMsg;
        this.acceptType = acceptType;
        openChooserFile();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView,
                                                   ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Only the first accept type is used to choose the capture option. Returning true tells
        // the WebView that the app will answer filePathCallback itself.
        fileValueCallbackAboveL = filePathCallback;
        acceptType = fileChooserParams.getAcceptTypes()[0];
        openChooserFile();
        return true;
    }
    //==============WebViewCallback相关回调==============

    public void openTopBarTwoColumnSwitch() {
        // Shows both title columns and reports taps on the left title as 0 and on the right title
        // as 1 to the registered listener, which can pass the value to
        // switchTopBarTwoColumnUnderLine.
        if (left_title_layout != null && right_title_layout != null) {
            left_title_layout.setVisibility(View.VISIBLE);
            right_title_layout.setVisibility(View.VISIBLE);
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topBarClickListener != null) {
                        topBarClickListener.onTopBarClick(0);
                    }
                }
            });
            tv_title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topBarClickListener != null) {
                        topBarClickListener.onTopBarClick(1);
                    }
                }
            });
        }
    }

    /**
     * The listener set here takes every tap on the back button wired by backFinishActivity.
     */
    public void setLeftBackListener(BackClickListener listener) {
        leftBackListener = listener;
    }

    /**
     * Keeps the current title when the new one is empty or is something StringUtils.isUrl accepts,
     * so a page URL never replaces a real title.
     */
    public void setTitle(String title) {
        if (tv_title != null)
            if (!StringUtils.isEmpty(title) && !StringUtils.isUrl(title))
                tv_title.setText(title);
    }

    @Override
    public void setTitleColor(int color) {
        if (tv_title != null) {
            tv_title.setTextColor(color);
        }
    }

    public void setTitleParmLayout(RelativeLayout.LayoutParams relParams) {
        if (tv_title != null) {
            tv_title.setLayoutParams(relParams);
        }
    }

    /**
     * Paints the toolbar, the side icons and the bottom line in bgColor. The icons are tinted with
     * color only when hasIcon is true, and any view that is absent is skipped.
     */
    public void setToolbarBackgroundColor(int bgColor, boolean hasIcon, int color) {
        if (mToolbar != null)
            mToolbar.setBackgroundColor(bgColor);

        if (mLeftIv != null) {
            mLeftIv.setBackgroundColor(bgColor);
            if (hasIcon) {
                mLeftIv.setColorFilter(color);
            }
        }
        if (mRightIv != null) {
            mRightIv.setBackgroundColor(bgColor);
            if (hasIcon) {
                mRightIv.setColorFilter(color);
            }
        }
        if (img_right_share != null) {
            img_right_share.setBackgroundColor(bgColor);
            if (hasIcon) {
                img_right_share.setColorFilter(color);
            }
        }
        if (mLineV != null) {
            mLineV.setBackgroundColor(bgColor);
        }

    }

    /**
     * The listener registered here is told the outcome when a showPrivacyDialog call resolves.
     */
    public void setmOnPrivacyClickListener(OnPrivacyResultListener onPrivacyResultListener) {
        this.privacyResultListener = onPrivacyResultListener;
    }

    /**
     * The listener registered here receives the 0 or 1 sent by the title taps wired in
     * openTopBarTwoColumnSwitch.
     */
    public void setTopBarTwoColumnClickListener(OnTopBarClickListener listener) {
        topBarClickListener = listener;
    }

    /**
     * 是否显示透明状态栏数据
     *
     * @param b
     */
    public void setTranslucentStatus(boolean b) {
        // OR sets and AND-NOT clears only the translucent-status bit, leaving every other window
        // flag as it was.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (b) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Stores the values that reportVideoCollect uses once the permission result for request 126
     * arrives.
     */
    public void setVideoListCollectParm(boolean isVideoCollect, String collectColumnName, String collectSource, String collectExtra) {
        this.isVideoCollect = isVideoCollect;
        this.collectColumnName = collectColumnName;
        this.collectSource = collectSource;
        this.collectExtra = collectExtra;
    }

    /**
     * 设置窗口亮度
     */
    public void setWindowBrightness(int brightness) {
        // Maps 0 to 255 onto the window's 0.0 to 1.0 brightness. For example, 128 gives about 0.50
        // and 255 gives 1.0. No clamping is done, and a negative input gives a negative value,
        // which the platform treats as no override.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    public void showPrivacyDialog() {
        // With neither title nor text there is nothing to show, so refusal is reported to the
        // listener at once.
        if (StringUtils.isEmpty(readApp.privateText) && StringUtils.isEmpty(readApp.privateTitle)) {
            if (privacyResultListener != null) {
                privacyResultListener.onPrivacyResult(false);
            }
            return;
        }
        if (materialPrivacyDialog != null)
            return;
        materialPrivacyDialog = new MaterialDialog.Builder(this).customView(R.layout.check_privacy_custom_view, false).cancelable(false)
                .typeface(ReaderApplication.getInstace().getTypeface(),ReaderApplication.getInstace().getTypeface()).show();
        // Set again directly on the built dialog, so neither back nor an outside tap can dismiss
        // it without a button press.
        materialPrivacyDialog.setCancelable(false);
        if (materialPrivacyDialog.getWindow() != null)
            materialPrivacyDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        View view = materialPrivacyDialog.getCustomView();
        if (view != null) {
            LinearLayout linLayout = (LinearLayout) view.findViewById(R.id.button_layout);
            TextView privacy_title = (TypefaceTextView) view.findViewById(R.id.tv_privacy_title);
            final TextView privacy_content = (TypefaceTextView) view.findViewById(R.id.tv_privacy_content);
            TextView tv_privacy_cancel = (TypefaceTextView) view.findViewById(R.id.tv_privacy_cancel);
            TextView tv_privacy_ok = (TypefaceTextView) view.findViewById(R.id.tv_privacy_ok);
            tv_privacy_cancel.setTextColor(dialogColor);
            tv_privacy_ok.setTextColor(dialogColor);

            privacy_title.setText(!StringUtils.isEmpty(readApp.privateTitle) ? readApp.privateTitle : getResources().getString(R.string.privacy_title_nor));
            Spanned spanned;

            if (DeviceUtils.isAtLeastN()) {
                spanned = Html.fromHtml(readApp.privateText, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned = Html.fromHtml(readApp.privateText);
            }
            // Caps the policy text at a third of the screen height; longer text scrolls inside the
            // dialog.
            privacy_content.setMaxHeight(StatusBarUtils.getScreenHeight(mContext) / 3);
            privacy_content.setText(getClickableHtml(spanned));
            privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
            // Runs after setMovementMethod. A non-null movement method makes TextView keep its
            // text as a Spannable, which removeHyperLinkUnderline needs.
            removeHyperLinkUnderline(privacy_content);
            tv_privacy_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refusal stores "false" as the decision and sets the click marker, which
                    // stops checkPrivacy from re-prompting until the version changes.
                    mCache.put("cache_private_where_or_not_approve", "false");
                    mCache.put("cache_private_where_click", "true");
                    readApp.isAgreePrivacy = false;
                    if (materialPrivacyDialog != null)
                        materialPrivacyDialog.dismiss();
                    if (privacyResultListener != null) {
                        privacyResultListener.onPrivacyResult(false);
                    }
                }
            });
            tv_privacy_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreement stores the decision and the click marker, sets the global consent
                    // flag, and then calls parseManifests.
                    mCache.put("cache_private_where_or_not_approve", "true");
                    mCache.put("cache_private_where_click", "true");
                    readApp.isAgreePrivacy = true;
                    if (materialPrivacyDialog != null)
                        materialPrivacyDialog.dismiss();
                    readApp.parseManifests();
                    if (privacyResultListener != null) {
                        privacyResultListener.onPrivacyResult(true);
                    }
                }
            });
            if (readApp.isDarkMode) {
                privacy_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                privacy_title.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                privacy_content.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                privacy_content.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                linLayout.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                tv_privacy_cancel.setBackground(getResources().getDrawable(R.drawable.selector_news_bg_dark));
                tv_privacy_ok.setBackground(getResources().getDrawable(R.drawable.selector_news_bg_dark));
            }
        }

        // While the privacy dialog is up, the back key is swallowed on any update dialog already
        // held.
        if (updateDialog != null) {
            updateDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        Logger.debug(activityName, activityName + "-onKeyDown-update-" + forceUpdate);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void showCloseAppDialog() {
        // Reuses any dialog already held in updateDialog; the close-app layout is inflated only
        // when none exists yet. OK ends the app, and back is swallowed so this dialog cannot be
        // dismissed.
        if (updateDialog == null) {
            updateDialog = new MaterialDialog.Builder(this).customView(R.layout.close_app_custom_view, false).cancelable(false).typeface(
                    ReaderApplication.getInstace().getTypeface(),ReaderApplication.getInstace().getTypeface()).show();
        } else
            updateDialog.show();

        if (updateDialog.getWindow() != null)
            updateDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
        View view = updateDialog.getCustomView();
        if (view != null) {
            TextView mbTitle = (TypefaceTextView) view.findViewById(R.id.tv_title);
            TextView mbContent = (TypefaceTextView) view.findViewById(R.id.tv_content);
            TextView tv_ok = (TypefaceTextView) view.findViewById(R.id.tv_ok);

            mbTitle.setText(readApp.closeAppTitle);

            Spanned spanned;

            if (DeviceUtils.isAtLeastN()) {
                spanned = Html.fromHtml(readApp.closeAppContent, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned = Html.fromHtml(readApp.closeAppContent);
            }
            mbContent.setText(getClickableHtml(spanned));
            mbContent.setMovementMethod(LinkMovementMethod.getInstance());
            removeHyperLinkUnderline(mbContent);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsService.getInstance().trackAppEnd();
                    finish();
                    getBaseApplication().exitApp();
                }
            });
        }
        updateDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Sets one span over the whole text; text that is not Spannable, or that is empty, is left as
     * it is.
     */
    public void removeHyperLinkUnderline(TextView tv) {
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            Spannable buffer_content = (Spannable) tv.getText();
            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            if (text.length() > 0) {
                buffer_content.setSpan(noUnderlineSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Toggles the full-screen player. When isDismiss is false and the dialog is hidden, it shows
     * the dialog and moves the player in. Any other call releases and drops the dialog.
     * videoListener is used only when a new dialog is built.
     */
    public void showFullScreenVideo(boolean isDismiss, AliyunVodPlayerView videoPlayer, FullScreenVideoDialog.FullScreenVideoListener videoListener) {
        if (fullScreenVideoDialog == null) {
            fullScreenVideoDialog = new FullScreenVideoDialog(mContext, this, videoListener);
        }
        fullScreenVideoDialog.setDismissing(isDismiss);
        if (!isDismiss &&!fullScreenVideoDialog.isShowing()) {
            fullScreenVideoDialog.show();
            fullScreenVideoDialog.addPlayerView(videoPlayer);
        } else {
            fullScreenVideoDialog.release();
            fullScreenVideoDialog = null;
        }
    }

    public void showPermissionDialog(String content, ResultCallback<Boolean> callback, String... permission) {
        // The flag key comes from the first permission; for example, storage gives
        // "flag_android.permission.WRITE_EXTERNAL_STORAGE". The first permission alone decides the
        // outcome, and the varargs must not be empty.
        final String flagKey = "flag_" + permission[0];
        boolean hasRequested = mCache != null && !StringUtils.isBlank(mCache.getAsString(flagKey));
        // A granted permission succeeds at once. A denied one that was already requested fails at
        // once, so the explanation dialog shows only on the first request.
        if (ContextCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_DENIED) {
            if (hasRequested) {
                if (callback != null)
                    callback.onError(false);
                return;
            }
        } else {
            if (callback != null)
                callback.onSuccess(true);
            return;
        }
        final MaterialDialog permissionDialog = new MaterialDialog.Builder(this).customView(R.layout.request_permission_dialog_view, false).cancelable(false)
                .typeface(ReaderApplication.getInstace().getTypeface(),ReaderApplication.getInstace().getTypeface()).show();
        if (permissionDialog.getWindow() != null) {
            permissionDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(readApp.isDarkMode ? R.color.black:R.color.gray_999999));
            WindowManager.LayoutParams param = permissionDialog.getWindow().getAttributes();

            // The explanation dialog covers the full screen so that it sits behind the system
            // permission prompt.
            param.width = readApp.screenWidth * 1 ;//set size
            param.height = readApp.screenHeight;
            permissionDialog.getWindow().setAttributes(param);
        }
        View view = permissionDialog.getCustomView();
        if (view != null) {
            TypefaceTextView content_txt = (TypefaceTextView) view.findViewById(R.id.permission_content);
            content_txt.setText("" + content);
        }

        // Both outcomes dismiss the explanation and set the flag, so later calls never show the
        // explanation again for this permission.
        checkPermissions(new PermissionCallback() {
            @Override
            public void onDenied() {
                if (callback != null)
                    callback.onError(false);
                permissionDialog.dismiss();
                mCache.put(flagKey, "true");
            }

            @Override
            public void onGranted() {
                if (callback != null)
                    callback.onSuccess(true);
                permissionDialog.dismiss();
                mCache.put(flagKey, "true");
            }
        }, "", permission);
        permissionDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

    }

    //租户过期推出应用
    public void showTenantExpireDialog(String code) {
        // Reuses any dialog already held, otherwise inflates the expiry layout at 75% of the
        // screen width (for example, 1080 px gives 810). Code "404" shows one title and any other
        // code the other. OK ends the app, and back is swallowed.
        if (updateDialog == null) {
            updateDialog = new MaterialDialog.Builder(this).customView(R.layout.close_app_custom_view2, false).cancelable(false).typeface(
                    ReaderApplication.getInstace().getTypeface(),ReaderApplication.getInstace().getTypeface()).show();
        } else
            updateDialog.show();

        if (updateDialog.getWindow() != null){
            updateDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            WindowManager.LayoutParams param = updateDialog.getWindow().getAttributes();
            param.width = (int) (readApp.screenWidth * 0.75);
             updateDialog.getWindow().setAttributes(param);
        }
        View view = updateDialog.getCustomView();
        if (view != null) {
            TextView mbTitle = (TypefaceTextView) view.findViewById(R.id.tv_title);
            TextView mbContent = (TypefaceTextView) view.findViewById(R.id.tv_content);
            TextView tv_ok = (TypefaceTextView) view.findViewById(R.id.tv_ok);

            mbTitle.setText(("404".equals(code)) ? "系统更新维护中..." : "租户不存在");
            mbContent.setVisibility(View.GONE);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsService.getInstance().trackAppEnd();
                    finish();
                    getBaseApplication().exitApp();
                }
            });
        }
        updateDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    public void checkReadPhoneStatusPermissions() {
        // Continuation step after the update flow; it runs parseManifests only after privacy
        // consent.
        if (readApp.isAgreePrivacy)
            readApp.parseManifests();
    }

    public void updateAccountInfo(String accountInfo) {
        // Stores the raw account JSON that getAccountInfo parses later.
        Logger.debug(activityName, activityName + "-baseActivity-update-");
        mCache.put("login", accountInfo);
    }

    /**
     * Chooses the status-bar colour in this order: the config default, then the details colour
     * when set, then dialogColor when the choice equals the theme colour. White turns on light
     * status-bar icons. Grey mode then replaces all UI flags with LAYOUT_STABLE, dropping that
     * light flag, and uses dialogColor.
     */
    protected void setStatusBarColorDefault() {
        //读取后台的默认值
        int status_bar_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        //判断样式集合里的默认值是否存在
        if (!StringUtils.isBlank(readApp.configBean.TopNewSetting.toolbar_status_color_details))
            status_bar_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color_details);
        //如果与主题色同色时
        if(status_bar_color== Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
            status_bar_color=dialogColor;

        //颜色是白色时使用浅色状态栏
        if (status_bar_color == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
            // setSystemUiVisibility replaces the whole flag value, so this call also clears any
            // layout flags set earlier on the decor view.
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (themeData.themeGray == 1) {
            if (DeviceUtils.canSetSystemUiVisibility()) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            status_bar_color = dialogColor;
        }
        if (DeviceUtils.supportsStatusBarColor())
            getWindow().setStatusBarColor(status_bar_color);
    }

    protected void setStatusBarColorByType(int statusType) {
        // Type 1 uses the config status colour, swapped for dialogColor when it equals the theme
        // colour. Type 2 uses the theme colour and lays content under the bar. Type 3 uses white.
        // Type 4 uses black with content under the bar. Any other type leaves 0, a fully
        // transparent colour.
        int status_bar_color=0;
        if (statusType == 1) {
            status_bar_color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
            if(status_bar_color== Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
                status_bar_color=dialogColor;
        } else if (statusType == 2) {
            status_bar_color = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            if (DeviceUtils.supportsStatusBarColor()) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else if (statusType == 3) {
            status_bar_color = getResources().getColor(R.color.white);

        } else if (statusType == 4) {
            status_bar_color = getResources().getColor(R.color.black);
            if (DeviceUtils.supportsStatusBarColor()) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

        if (status_bar_color == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar()) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Grey mode replaces the colour with dialogColor for types 1 to 3.
        if (themeData.themeGray == 1) {
            if (DeviceUtils.canSetSystemUiVisibility()) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            status_bar_color = dialogColor;
        }
        // Type 4 is applied a second time after the grey block, so black and the full-screen flags
        // win even in grey mode.
        if (statusType == 4) {
            status_bar_color = getResources().getColor(R.color.black);
            if (DeviceUtils.supportsStatusBarColor()) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        if (DeviceUtils.supportsStatusBarColor())
            getWindow().setStatusBarColor(status_bar_color);
    }

    @Override
    public void setContentView(int layoutResID) {
        // After inflating the layout, it secures the login and register screens when configured
        // and recovers missing config. It then resolves dialogColor and iconColor, styles the
        // toolbar and, when enabled, looks up and styles every title-bar view. Subclasses that
        // read these fields must call this first.
        super.setContentView(layoutResID);
        // 登录和注册页禁止截屏和录屏
        if(ReaderApplication.getInstace().configBean.LeakSetting.forbidScreenShot){
            // FLAG_SECURE blocks screenshots and screen recording of these two screens while the
            // config switch is on.
            if ((this instanceof NewLoginActivity) ||
                    (this instanceof NewRegisterActivity2))
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
        }
        Logger.verbose("zzz","当前类的类名："+activityName);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mLineV = findViewById(R.id.view_toolbar_bottom_line);

        if (themeData == null)
            themeData = (ThemeData) ReaderApplication.applicationContext;
        if (ReaderApplication.getInstace().configBean == null)
            readApp.initConfigBean();
        // With no config loaded, it parses the cached JSON or falls back to an empty response, and
        // resets the theme colour from the config bean.
        if (readApp.configresponse == null) {
            String config = mCache.getAsString("cache_config");
            if (!StringUtils.isBlank(config))
                readApp.configresponse = ConfigResponse.objectFromData(config);
            else
                readApp.configresponse = new ConfigResponse();
            themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
        }
        if (readApp.configresponse == null)
            readApp.configresponse = new ConfigResponse();
        if (readApp.configresponse.theme == null) {
            readApp.configresponse.theme = new ConfigResponse.ThemeBean();
            readApp.configresponse.theme.themeColor = readApp.configBean.OverallSetting.theme_color;
        }

        // Copies the theme settings into themeData only while its colour is still unset, so values
        // already applied are not overwritten.
        if (themeData != null && themeData.themeColor == null) {
            ConfigResponse.ThemeBean theme = readApp.configresponse.theme;
            if (theme != null) {
                themeData.themeGray = theme.themeGray;
                readApp.isOneKeyGray = themeData.themeGray == 1 ? true : false;
                themeData.themeColor = theme.themeColor;
                themeData.themTopBg = theme.themTopBg;
                themeData.isHideAllReadCount = theme.isHideAllReadCount;
                themeData.isHideAllPublishDate = theme.isHideAllPublishDate;
                themeData.isHideContributeReadCount = theme.isHideContributeReadCount;
                themeData.isHideContributeDisucssCount = theme.isHideContributeDisucssCount;
                themeData.isHideContributePraiseCount = theme.isHideContributePraiseCount;
                themeData.placeVoice = theme.placeVoice;
                themeData.placeholderImg = theme.placeholderImg;
            }
        }
        if (StringUtils.isBlank(themeData.themeColor))
            themeData.themeColor = readApp.configBean.OverallSetting.theme_color;
        // Grey mode uses the fixed grey resource. Mode 0 uses themeData.themeColor, filling it
        // first from the response theme and then from the config bean when blank. Any other mode
        // uses the config theme colour.
        if (themeData.themeGray == 1)
            dialogColor = getResources().getColor(R.color.one_key_grey);
        else if (themeData.themeGray == 0) {
            if (StringUtils.isBlank(themeData.themeColor))
                if (!StringUtils.isBlank(readApp.configresponse.theme.themeColor))
                    themeData.themeColor = readApp.configresponse.theme.themeColor;
                else if (!StringUtils.isBlank(readApp.configBean.OverallSetting.theme_color)) {
                    themeData.themeColor = readApp.configBean.OverallSetting.theme_color;
                    if (readApp.configresponse.theme != null)
                        readApp.configresponse.theme.themeColor = themeData.themeColor;
                }
            dialogColor = Color.parseColor(themeData.themeColor);
        } else
            dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);

        // A mode-0 theme without a colour is moved to 2, so later themeGray == 0 checks skip it.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor))
            themeData.themeGray = 2;

        // The icon colour follows dialogColor when the config names the theme colour and is parsed
        // from config otherwise; grey mode forces white.
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_icon_bg))
            iconColor = dialogColor;
        else
            iconColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_icon_bg);
        if (themeData.themeGray == 1)
            iconColor = getResources().getColor(R.color.white);

        readApp.dialogColor = dialogColor;
        // The shared icon colour is written only while it is still 0, so the first value set in
        // this process is kept.
        if (readApp.iconColor == 0)
            readApp.iconColor = iconColor;

        if (mToolbar != null) {

            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The toolbar uses dialogColor when its configured background is the theme colour;
            // otherwise it uses the configured colour, with grey mode switching it back to
            // dialogColor.
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg))
                mToolbar.setBackgroundColor(dialogColor);
            else {
                mToolbar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                if (themeData.themeGray == 1) {
                    mToolbar.setBackgroundColor(dialogColor);
                }
            }
            if (mLineV != null) {
                if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color))
                    mLineV.setBackgroundColor(dialogColor);
                else {
                    mLineV.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.toolbar_bottom_line_color));
                    if (themeData.themeGray == 1) {
                        mLineV.setBackgroundColor(dialogColor);
                    }
                }
            }
        }
        if (isToolbarEnabled()) {
            // Wires the back button with the subclass's canBackFinish choice before the other
            // title views are looked up.
            backFinishActivity(canBackFinish());

            tvHomeImg = findViewById(R.id.tv_home_img);
            tv_title = (TextView) findViewById(R.id.tv_home_title);
            tv_title_right = (TextView) findViewById(R.id.tv_home_title_right);

            left_title_layout = findViewById(R.id.left_title_layout);
            right_title_layout = findViewById(R.id.right_title_layout);

            left_title_line = findViewById(R.id.left_title_line);
            right_title_line = findViewById(R.id.right_title_line);

            mRightTv = (TextView)findViewById(R.id.img_right_galley);
            etSearchKeyword = findViewById(R.id.et_search_keyword);
            homeSearch = findViewById(R.id.home_search);

            bt_search_searchbt = findViewById(R.id.bt_search_searchbt);
            RelativeLayout rl_title_bar = findViewById(R.id.rl_title_bar);
            mLeftIv = (ImageView) findViewById(R.id.tv_back_img);
            mRightIv = findViewById(R.id.img_right_submit);
            img_right_share = findViewById(R.id.img_right_share);
            img_left_close = findViewById(R.id.img_left_close);

            if (tv_title != null) {
                tv_title.setVisibility(View.VISIBLE);
                if (getTitleText() != null && (!getTitleText().equals("")))
                    tv_title.setText(getTitleText());

                if (readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_font_bg)) {
                    tv_title.setTextColor(dialogColor);
                    if(mRightTv!=null)
                        mRightTv.setTextColor(dialogColor);
                } else
                {
                    // Uses white when the configured font colour differs from the toolbar
                    // background and that background is not white; otherwise dialogColor. For
                    // example, a red background with black font gives white text, and a white
                    // background gives dialogColor.
                    tv_title.setTextColor(Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg) != Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) && Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) != getResources().getColor(R.color.white) ? getResources().getColor(R.color.white) : dialogColor);
                    if(mRightTv!=null)
                        mRightTv.setTextColor(Color.parseColor(readApp.configBean.TopOldSetting.toolbar_font_bg) != Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) && Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) != getResources().getColor(R.color.white) ? getResources().getColor(R.color.white) : dialogColor);
                }




                if (themeData.themeGray == 1) {
                    tv_title.setTextColor(getResources().getColor(R.color.white));
                    if(mRightTv!=null)
                        mRightTv.setTextColor(getResources().getColor(R.color.white));
                }
                // The older-version layout uses a 21 sp title instead of 18.
                tv_title.setTextSize(readApp.olderVersion ? 21 : 18);

            }
            GradientDrawable gradientDrawable1 = new GradientDrawable();//创建drawable
            GradientDrawable gradientDrawable2 = new GradientDrawable();//创建drawable
            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
                gradientDrawable1.setColor(dialogColor);
            } else {
                gradientDrawable1.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
                if (themeData.themeGray == 1) {
                    gradientDrawable1.setColor(dialogColor);
                }
            }
            // Each selector shows the toolbar colour at rest and the press colour in its other
            // states.
            gradientDrawable2.setColor(getResources().getColor(R.color.icon_selector_press));
            if (themeData.themeGray == 1) {
                if (mLeftIv != null) {
                    mLeftIv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawable1, gradientDrawable2, gradientDrawable2, gradientDrawable2));
                }
                if (mRightIv != null) {
                    mRightIv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawable1, gradientDrawable2, gradientDrawable2, gradientDrawable2));

                }
                if (img_right_share != null) {
                    img_right_share.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawable1, gradientDrawable2, gradientDrawable2, gradientDrawable2));
                }

                if (img_left_close != null) {
                    img_left_close.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawable1, gradientDrawable2, gradientDrawable2, gradientDrawable2));
                }

                if (mRightTv != null) {
                    mRightTv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawable1, gradientDrawable2, gradientDrawable2, gradientDrawable2));
                }
            } else {
                if (mLeftIv != null) {
                    mLeftIv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawable1, gradientDrawable2, gradientDrawable2, gradientDrawable2));
                    // On a white toolbar, the back icon is tinted with dialogColor so that it
                    // stays visible.
                    if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white))
                        mLeftIv.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), dialogColor));
                }
                if (mRightIv != null) {
                    mRightIv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawable1, gradientDrawable2, gradientDrawable2, gradientDrawable2));
                }
                if (img_right_share != null) {
                    img_right_share.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawable1, gradientDrawable2, gradientDrawable2, gradientDrawable2));
                }
                if (img_left_close != null) {
                    img_left_close.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawable1, gradientDrawable2, gradientDrawable2, gradientDrawable2));
                    if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white))
                        img_left_close.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_close), dialogColor));
                }

                if (mRightTv != null) {
                    mRightTv.setBackgroundDrawable(BitmapUtils.createSelector(BaseActivity.this, gradientDrawable1, gradientDrawable2, gradientDrawable2, gradientDrawable2));
                }
            }
            // The older-version layout uses taller title-bar and toolbar dimensions and a larger
            // right-hand text size.
            if (readApp.olderVersion) {
                if (rl_title_bar != null) {
                    ViewGroup.LayoutParams layoutParams = rl_title_bar.getLayoutParams();
                    layoutParams.height = (int) getResources().getDimension(R.dimen.toolbar_height_older);
                    rl_title_bar.setLayoutParams(layoutParams);
                }
                if (mToolbar != null) {
                    ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
                    layoutParams.height = (int) getResources().getDimension(R.dimen.toolbar_height_older);
                    mToolbar.setLayoutParams(layoutParams);
                }
                if (mRightTv != null)
                    mRightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.toolbar_tv_size_older));
            }
        }
        advPresenter = new ColumnAdvLoader();
        advPresenter.detach();

    }
    /**
     * Bottom sheet listing the scanned codes. The list is limited to 250 dp when it holds more
     * than five entries; this is done in post so that it runs after layout. Tapping an entry
     * closes the sheet and passes its URL to the listener.
     */
    public void showScanDialog(final Context context, final List<QRCodeBean.ListBean> codeList, final OnQrUrlSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.view_dialog_layout, null);
        dialog.setContentView(view);
        // Turning on outside-touch cancel also makes the dialog cancelable again, overriding the
        // setCancelable(false) above, so back and an outside tap both close it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //设置弹出的位置
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent); //设置dialog的背景
        dialog.show();
        final ListView listView = (ListView) view.findViewById(R.id.qrCode_list);
        TextView cancel = (TypefaceTextView) view.findViewById(R.id.dialog_cancel);
        QRCodeAdapter codeAdapter = new QRCodeAdapter(mContext, codeList);
        listView.setAdapter(codeAdapter);
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.getHeight();
                if (codeList.size() > 5) {
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(BaseActivity.this.mContext, 250.0F);
                    Logger.info("xuuuuuuuuxxxxxxx", "============>" + DensityUtils.dp2px(BaseActivity.this.mContext, 250.0F));
                    listView.setLayoutParams(layoutParams);
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                String url = codeList.get(position).getUrl();
                if (listener != null) {
                    listener.onQrUrlSelected(url);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Subclasses return false to stop setContentView from wiring the back button.
     */
    public boolean canBackFinish() {
        return true;
    }

    /**
     * Receives the URL of the code picked in showScanDialog.
     */
    public interface OnQrUrlSelectListener {
        void onQrUrlSelected(String qrUrl);
    }

    /**
     * Receives 0 for the left title and 1 for the right title.
     */
    public interface OnTopBarClickListener {
        void onTopBarClick(int clickValue);
    }

    /**
     * Start and end are captured when the span is built, so the click handler can use the link's
     * own text as the page title. For example, an anchor "User Agreement" opens the service web
     * view titled with that text; an empty anchor text falls back to the user-rule string. Sharing
     * is turned off for the opened page.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan urlSpan) {
        final int start = strBuilder.getSpanStart(urlSpan);
        final int end = strBuilder.getSpanEnd(urlSpan);
        int flags = strBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = urlSpan.getURL();
                Logger.info("privacy", "url ：" + url);
                String columnName = "";
                String columnNameArgue = strBuilder.toString();
                if (!StringUtils.isEmpty(columnNameArgue) && columnNameArgue.length() >= end) {
                    columnName = columnNameArgue.substring(start, end);
                }

                Intent intent = new Intent(BaseActivity.this, HomeServiceWebViewActivity.class);
                Bundle b = new Bundle();
                b.putString("url", url);
                b.putString("columnName",StringUtils.isEmpty(columnName) ? getResources().getString(R.string.user_rule) : columnName);
                b.putBoolean("isShowShare", false);
                intent.putExtras(b);
                startActivity(intent);
            }
        };
        // A URLSpan that is not attached reports -1, so the click and colour spans are added only
        // for a valid range.
        if (start >= 0 && end > 0) {
            strBuilder.setSpan(clickableSpan, start, end, flags);
            strBuilder.setSpan(new ForegroundColorSpan(dialogColor), start, end, flags);
        }
    }

    /**
     * Opens the unknown-sources settings page under request 10001, which onActivityResult answers
     * by retrying installApk.
     */
    private void openUnknownSourcesSettings() {
        final Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 10001);
    }

    /**
     * Told whether the user agreed (true) or refused or had nothing to review (false).
     */
    public interface OnPrivacyResultListener {
        /**
         * 隐私弹窗点击按钮回调
         *
         * @param isClick
         */
        void onPrivacyResult(boolean isClick);
    }
}
