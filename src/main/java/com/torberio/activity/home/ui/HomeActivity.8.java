package com.torberio.activity.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import com.burning.foethedog.Rota3DSwithView;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.torberio.activity.Local.LocalFragment;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.adv.bean.FloatingAdvBean;
import com.torberio.activity.adv.bean.UpdateAdvBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.WxActivityView;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.SplashBean;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.beans.ConfigResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.ScrollWebViewX5;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.OnDragListener, WxActivityView, SunColumnsListView, SceneRestorable {
    @BindView(com.torberio.activity.R.id.baoliao_notification)
    LinearLayout baoliaoNotification;
    @BindView(com.torberio.activity.R.id.roat_main)
    Rota3DSwithView rota3DSwithView;
    private ActionBar actionBar;
    @BindView(com.torberio.activity.R.id.text_title)
    TextView textTitle;
    @BindView(com.torberio.activity.R.id.textView)
    TextView textView;
    @BindView(com.torberio.activity.R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(com.torberio.activity.R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    public View includeHomeToorbarCustomizeHead;
    TextView homeTitleText;
    ValueCallback<Uri[]> fileChooserCallback;


    /**
     * This is static, so it is shared by all instances and outlives recreation of this activity
     * within the process.
     */
    public static boolean isMagicWindowCome;// 是否为魔窗传进来的

    ImageView imgHomeIcon;
    Scene magicScene;
    SplashBean splashBean;
    private int currentPageType = 0;
    private Bundle arguments;
    boolean hasSplashData;
    private boolean hasInit;
    private boolean isExitPending;// 重复返回，退出程序
    public int currentIndex;
    private boolean isFromGeTui;
    private String getuiData;
    private NewColumn currentColumn;
    private int currentColumnPos;
    private boolean hasAdArticalContent;// 有文章详情广告
    private ConfigResponse.AdvEntity advEntity;// 文章详情广告
    private String cachedColumnId;
    private String magicWindowId;// 魔窗跳转的栏目id
    private String bottomTabStyle; // 底部tab 样式
    private String cachedTopBgUrl;
    private ConfigResponse configResponse;
    private HashMap<String, NewsViewPagerFragment> newsFragmentMap;
    private HashMap<String, LocalFragment> localFragmentMap;
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
    public int LocationColumnPos;// 本地栏目 position
    private boolean hasLocationColumn;

    /**
     * Start slides the icon right by 36 dp over 500 ms, and the other case slides it back to 0.
     * The work is posted to the view so it runs on the UI queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean floatingAdvBean) {
        if(floatingAdvBean.isStart()){
            if(imgWxHomeMsg == null ){
                return;
            }
            String logText = "==============yyyyyyyyyyy====>"+floatingAdvBean.isStart();
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() { ObjectAnimator animator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", 0, DensityUtils.dp2px(HomeActivity.this, 36f));
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                    animator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });
        }else {
            String logText = "==============yyyyyyyyyyy====>"+floatingAdvBean.isStart();
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", DensityUtils.dp2px(HomeActivity.this, 36f), 0);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                    animator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });


        }

    }


    /**
     * The customization layout is hidden first. The header is shown only when a news pager
     * fragment exists.
     */
    @Override
    public void OnDragGridViewItemClick(int currentPosition) {
        setCustomColumnLayoutHideShow(false);
        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().selectColumn(currentPosition);
            getCurrentNewsViewPagerFragment().applyMyColumnsChange();
            getCurrentNewsViewPagerFragment().setCurrentPosition(currentPosition);
            if (includeHomeToorbarCustomizeHead != null) {
                setTopHomeToorbarCustomizeHeadHideShow(true);
            }
        }
    }

    /**
     * Any non-null splash message sets the flag; nothing here clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SplashBean(SplashBean msg) {
        if (msg != null) {
            hasSplashData = true;
        }
    }

    @Override
    protected String getTitleText() {
        return getString(com.torberio.activity.R.string.home_activity_title);
    }

    @Override
    protected void parseExtras(Bundle extras) {
        try {
            arguments = extras;

            isFromGeTui = arguments.getBoolean("isFromGeTui");

            if (isFromGeTui) {
                getuiData = arguments.getString("getuiData");
            }
            magicScene = (Scene) arguments.getSerializable("scene");
            splashBean = (SplashBean) arguments.getSerializable("splashBean");

            hasAdArticalContent = arguments.getBoolean("isHasAdArticalContent");
            if (hasAdArticalContent) {
                advEntity = (ConfigResponse.AdvEntity) arguments.getSerializable("AdArticalContent");
            }

            String mConfig = mCache.getAsString("cache_config");

            // The literal string "null" counts as no cached config, the same as null or empty.
            if (mConfig != null && !"null".equalsIgnoreCase(mConfig) && mConfig.length() > 0) {
                // A config already held in themeData wins over parsing the cached string again.
                ConfigResponse configResp = themeData.configResponse;
                if (configResp != null) {
                    configResponse = configResp;
                } else {
                    configResponse = ConfigResponse.objectFromData(mConfig);
                }

                boolean isLocalUseDark = false;

                String customUseDarkObj = mCache.getAsString("dark_mode_cache_custom_");
                String cacheThemColor = mCache.getAsString("cache_config_theme_color");
                isLocalUseDark = UrlUtils.isDarkMode(this);

                // The cached theme color is applied unless the user has made no dark-mode choice
                // (empty flag) while the system is in dark mode; in that one case the
                // system-following branch below decides the color.
                if (("".equals(customUseDarkObj) && isLocalUseDark ? 0 : 1) != 0) {

                    // Only a cached color with the user's choice set to "false" or left empty
                    // overrides the theme color, and the shared application config is updated too
                    // so both stay the same.
                    if (("false".equals(customUseDarkObj) || "".equals(customUseDarkObj)) && !StringUtils.isEmpty(cacheThemColor)) {
                        themeData.themeColor = cacheThemColor;

                        ConfigResponse resp = readApp.configresponse;
                        if (resp != null && resp.theme != null) {
                            resp.theme.themeColor = cacheThemColor;
                        }
                    }
                }

                // With no user choice, the color follows the system setting. Dark mode takes the
                // config's dark color, or the overall dark color when that is empty. Light mode
                // takes the cached color when there is one. The result is then copied into
                // themeData.
                if (StringUtils.isEmpty(customUseDarkObj)) {
                    ConfigResponse resp = readApp.configresponse;
                    if (resp != null && resp.theme != null) {
                        if (isLocalUseDark) {
                            if (!StringUtils.isEmpty(resp.theme.darkThemeColor)) {
                                readApp.configresponse.theme.themeColor = readApp.configresponse.theme.darkThemeColor;
                            } else {
                                readApp.configresponse.theme.themeColor = readApp.configBean.OverallSetting.theme_color_dark;
                            }
                        } else if (!isLocalUseDark && resp.theme.themeColor != null) {
                            if (!StringUtils.isEmpty(cacheThemColor)) {
                                readApp.configresponse.theme.themeColor = cacheThemColor;
                            }
                        }

                        themeData.themeColor = readApp.configresponse.theme.themeColor;
                    }
                }

                if (configResponse != null && configResponse.theme != null) {
                    // 是否有自定义顶部背景
                    if (!StringUtils.isNullOrEmpty(configResponse.theme.themTopBg)) {
                        themeData.themTopBg = configResponse.theme.themTopBg;
                    }

                    themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                    themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
                    themeData.placeholderImg = configResponse.theme.placeholderImg;
                    themeData.placeVoice = configResponse.theme.placeVoice;
                    themeData.placeVideo = configResponse.theme.placeVideo;
                    themeData.elderMode = configResponse.theme.elderMode;
                    themeData.interestLabelCheck = configResponse.theme.interestLabelCheck;
                    themeData.darkSwitch = configResponse.theme.darkSwitch;
                    themeData.closeDiscuss = configResponse.theme.closeDiscuss;
                    themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;
                    // Elder mode "0" turns the older version off both in the cache and in the
                    // running application.
                    if ("0".equals(themeData.elderMode)) {
                        mCache.put("olderVersion", "false");
                        ReaderApplication.getInstace().olderVersion = false;
                    }

                    // hasTopBgTheme is true only when the stored top background equals the current
                    // one. A new or changed value is stored and reported as false, so the next
                    // start with the same value reports true.
                    if (mCache != null && !StringUtils.isNullOrEmpty(themeData.themTopBg)) {
                        if (StringUtils.isNullOrEmpty(mCache.getAsString("theme_top_bg")) || !mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {
                            hasTopBgTheme = false;
                            mCache.put("theme_top_bg", themeData.themTopBg);
                        } else {
                            hasTopBgTheme = true;
                        }

                    }
                } else {
                    // With no theme in the config, the overall setting color is used and themeGray
                    // is set to 2.
                    dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                    themeData.themeGray = 2;
                }

            } else {
                dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
            }

            isMagicWindowCome = arguments.getBoolean("magic_window_flag");// 魔窗是否传到当前页面
            if (isMagicWindowCome) {
                cachedColumnId = arguments.getString("magic_window_type");
                magicWindowId = arguments.getString("magic_window_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    boolean hasTopBgTheme;

    @Override
    protected int getContentLayoutId() {
        int lay = 0;
        // The scrolling layout is used only when the fence setting asks for scrolling.
        if (readApp.configBean.FenceSetting.isScroll) {
            lay = com.torberio.activity.R.layout.activity_home;
        } else {
            lay = com.torberio.activity.R.layout.activity_nor_home;
        }
        return lay;
    }

    /**
     * 返回键回调
     */
    public void callBackOnKeyDown() {
        // For a 外链 column, back first walks the web view history. With no history left it returns
        // to the first tab and shows the bottom bar instead of exiting.
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            if (currentColumn != null && "外链".equals(currentColumn.columnStyle)) {
                if (readApp.linkColumnFragment != null && readApp.linkColumnFragment instanceof HomeWebViewFragment) {
                    if (((HomeWebViewFragment) readApp.linkColumnFragment).webView != null) {
                        if (((HomeWebViewFragment) readApp.linkColumnFragment).webView.canGoBack()) {
                            ((HomeWebViewFragment) readApp.linkColumnFragment).webView.goBack();// 执行后退操作
                        } else {
                            goToHome(0);
                            setBottomColumnShowOrHide(true);
                        }
                        // Returning here keeps the exit logic below from also running.
                        return;
                    }
                }
            }
        }
        if (currentPageType == 0) {
            // A second back press within 2000 ms exits. The Timer clears the flag on a background
            // thread.
            if (!isExitPending) {
                isExitPending = true;
                com.hjq.toast.ToastUtils.show(getString(com.torberio.activity.R.string.home_exit_app));

                new java.util.Timer().schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        isExitPending = false;
                    }
                }, 2000);

            } else {
                //离开首页时调用
                AnalyticsService.getInstance().onAppExit();
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    new ClientInfoUploader().uploadEvent("app_terminate", "");
                }
                AudioPlayerManager.stopAll(true);
                AudioPlayerController.stopAll(true);
                finish();
                getBaseApplication().exitApp();
            }
        } else {
            if (home_webview != null) {
                if (home_webview.canGoBack()) {
                    home_webview.goBack();// 执行后退操作
                } else {

                    // Without history, the home web view is closed unless this press counts as a
                    // double click.
                    if (!isDoubleClick()) {
                        closeHomeWebView();
                    }

                }
            }
        }
    }


    /**
     * This event is sticky and is still delivered if it was posted before this activity
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void TuiSongMessageEvent(final CommonParams.StringHolderA holder) {
        final Bundle extras = new Bundle();
        try {
            JSONObject jsonObject = new JSONObject(holder.text);


            Iterator<String> keys = jsonObject.keys();
            // Only Integer and String values are copied into the extras; booleans, nested objects,
            // arrays and other numeric types are dropped. Malformed JSON is logged and nothing is
            // opened.
            while (keys.hasNext()) {
                String key = keys.next(); Object obj = jsonObject.opt(key);
                if (obj instanceof Integer) {
                    int value = jsonObject.optInt(key, 0);
                    extras.putInt(key, value);
                } else if (obj instanceof String) {
                    String value = jsonObject.optString(key, "");
                    extras.putString(key, value);
                }
            }

            Intent intent = getActivityFromLinkType(extras);

            // No activity is started when the link type maps to no intent.
            if (intent != null) {
                this.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isVs true marks an update as in progress. False shows only the first queued dialog, records
     * its column id as shown, and empties both queues.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void UpdateAdvBean(UpdateAdvBean msg) {
        String logText = ReaderApplication.getInstace().AdvalertDialog.size() + "==========>" + msg.isVs();
        if (msg.isVs()) {
            ReaderApplication.getInstace().isUpdate = true;
        } else {
            if (ReaderApplication.getInstace().AdvalertDialog != null
                    && ReaderApplication.getInstace().AdvalertDialog.size() > 0) {
                // This relies on AdvalertDialogCid being filled in step with AdvalertDialog, so
                // index 0 of each belongs to the same dialog.
                ReaderApplication.getInstace().advMap.put("" + ReaderApplication.getInstace().AdvalertDialogCid.get(0), true);
                ReaderApplication.getInstace().AdvalertDialog.get(0).show();
                ReaderApplication.getInstace().AdvalertDialog.clear();
                ReaderApplication.getInstace().AdvalertDialogCid.clear();
            }
            ReaderApplication.getInstace().isUpdate = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(CommonParams.VideoNotificationEvent event) {
        baoliaoNotification.setVisibility(View.VISIBLE);
        textView.setText(event.message);
        textView.setBackgroundColor(dialogColor);
        baoliaoNotification.setBackgroundColor(dialogColor);
        textTitle.setText(getResources().getText(com.torberio.activity.R.string.baoliao_fail));
        if (event.hideTitle) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setVisibility(View.VISIBLE);
        }
        // Stored baoliao data is cleared as soon as the notification is shown.
        clearData();
        // 3 秒后隐藏通知条
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                LinearLayout notificationLayout = baoliaoNotification;
                if (notificationLayout != null) {
                    notificationLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            baoliaoNotification.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 3000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoPlayMessageEvent(CommonParams.VideoPlayEvent event) {
        rota3DSwithView.setStop(event.stop);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchDarkModeMessageEvent(CommonParams.EmptyHolderA holder) {

        // Recreating the activity runs parseExtras again and so reapplies the theme colors.
        this.recreate();
    }


    /**
     * This has no threadMode, so EventBus delivers it on the posting thread.
     */
    @Subscribe
    public void checkLevelOneColumn(CommonParams.IntStringPair event) {
        if (event != null) {
            int columnId = event.number;
            boolean isLocatecolumn = false;
            // Only the first 5 columns are scanned when there are more than 5, or the first 4 with
            // bottom tab style "1". For example, 8 columns with style "1" scan indices 0 to 3.
            int columnsCount = ColumnCache.getInstance().columns.size();// 栏目数量
            if (columnsCount > 5) {
                columnsCount = "1".equals(bottomTabStyle) ? 4 : 5;
            }
            for (int i = 0; i < columnsCount; i++) {
                NewColumn column = ColumnCache.getInstance().columns.get(i);
                boolean flag = true;
                if ("1".equalsIgnoreCase(bottomTabStyle)) {
                    // With tab style "1", a location column at position 5 is never matched here.
                    if (LocationColumnPos == 5) {
                        flag = false;
                    }
                }
                if (hasLocationColumn && columnId == currentColumnPos && flag) {
                    isLocatecolumn = true;
                    currentIndex = LocationColumnPos;
                    setBottomSelected(currentIndex);
                    currentColumn = ColumnCache.getInstance().columns.get(currentIndex);
                    performClickForScrollModel(currentColumn, currentIndex);
                    break;
                } else if (columnId == column.columnID) {
                    isLocatecolumn = true;
                    currentIndex = i;
                    setBottomSelected(currentIndex);
                    currentColumn = column;
                    performClickForScrollModel(currentColumn, currentIndex);
                    break;
                }
            }
            // 底部栏目中没有找到时，请求栏目详情后跳转
            if (!isLocatecolumn) {
                HashMap<String, String> commonParams = ApiUrls.getCommonHeaders();
                String sId = commonParams.get("sid");
                String uId = commonParams.get("uid");
                String url = ApiUrls.getColumnDyUrl(sId, columnId, uId);
                // The retry counter is reset so this request starts with a full set of retries.
                RequestManager.getInstance().retryCount = 0;
                RequestManager.getInstance().requestData("/api/getColumnDy", url, "" + columnId, new ResultCallback<String>() {
                    @Override
                    public void onError(String error) {
                        com.hjq.toast.ToastUtils.show("跳转失败，请稍后重试");
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            NewColumn column = NewColumn.objectFromData(response);
                            if (column != null) {
                                ArticleNavigator.openNewColumn(HomeActivity.this, mContext, column);
                            } else {
                                onError("");
                            }
                        } catch (Exception e) {
                            onError("");
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    }

    /**
     * This event is sticky and removed straight away, so a recreated or re-registered activity
     * does not jump to home again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void checkOneColumn(CommonParams.BooleanHolder event1) {
        //消费事件
        EventBus.getDefault().removeStickyEvent(event1);
        if (event1 != null) {
            boolean has_baoliao = event1.flag;

            if (has_baoliao) {
                // Already on the first tab, so there is nothing to switch.
                if (currentIndex == 0) {
                    return;
                }
                goToHome(0);
            }
        }
    }

    public void clearData() {
        // Saving null under this key removes the stored baoliao data.
        ColumnRepository.getInstance().appCache.saveValue("baoliao_data", null);
    }
}
