package com.torberio.activity.home.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.mob.moblink.SceneRestorable;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.base.PermissionActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.WxActivityView;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.PermissionUtils;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment2;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.political.ui.AskPoliticalListFragment;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListFragment;
import com.torberio.activity.tvcast.ui.TvCastDetailsFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.LocationUtil;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.widget.ScrollWebViewX5;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen that hosts the column fragments, keyed by column id in one map per fragment type. It
 * also handles drawer, drag-grid, WeChat and scene-restore callbacks.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements
        View.OnClickListener,
        NavigationDrawerFragment.DrawerCallbacks,
        DragGridView.DragListener,
        WxActivityView, SunColumnsListView, SceneRestorable {

    private android.webkit.ValueCallback<Uri> fileChooserCallback;
    private android.webkit.ValueCallback<Uri[]> filePathCallback;
    private Uri cameraImageUri;
    ValueCallback<Uri[]> filePathCallbackArray;
    ImageView headerImageView;
    ImageView columnTopIcon;
    public int currentIndex;
    public int lastCurrIndex; // 上次选中的栏目索引
    public int LocationColumnPos;//定位栏目的位置
    public boolean isLoginReturn;
    private boolean isInitialized;
    public View includeHomeToorbarCustomizeHead;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;//微信图标
    private boolean hasWxMsg = false;//是否显示微信图标
    private ArrayList<TextView> tabTextViews;
    private String bottomTabStyle;
    private boolean isLoadingBlocked;
    boolean hasTopBgTheme;
    private boolean needRefreshColumns;
    private boolean hasLocationColumn;
    private boolean hasDefaultLocation;


    private boolean hasDefaultSwitchColumn;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;

    /**
     * Every fragment map is keyed by columnID turned into a string with + "". Lookups below build
     * the key the same way, so a key stored in another form would never match.
     */
    private HashMap<String, NewsViewPagerFragment> newsFragmentMap;  //数据缓存
    private HashMap<String, EpaperFragment> epaperFragmentMap;  //数据缓存
    private HashMap<String, NewsColumnListFragment> newsColumnListFragments;  //数据缓存
    private HashMap<String, AskBarPlusColumnListFragment> askBarColumnFragments;  //数据缓存
    private HashMap<String, TopicPlusColumnListFragment> topicColumnListFragments;  //数据缓存
    private HashMap<String, SubscribeFragment> subscribeFragmentMap;  //数据缓存
    private HashMap<String, NewsColumnListFragment> localNewsFragments;  //数据缓存

    private HashMap<String, TopicPlusColumnDetailRvFragment> topicDetailFragments;  //数据缓存
    private HashMap<String, AskPoliticalListFragment> askPoliticalListFragmentMap;  //数据缓存
    private ConfigBean.TopOldSettingBean topOldSetting;
    private boolean isRestoring = false;


    /**
     * 显示图片选择器
     */
    private void showImageChooser() {
        // Asks for CAMERA and WRITE_EXTERNAL_STORAGE before building the chooser. The same
        // rationale text is used for the request and for the settings prompt after denial.
        checkPermissions(new PermissionActivity.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        File f = AppPaths.createFile(DeviceUtils.getStoragePath(context), "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg");
                        Intent camearIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//针对7.0适配问题
                            camearIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            cameraImageUri = FileProvider.getUriForFile(HomeActivity.this, "com.torberio.activity.fileprovider", f);
                            camearIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        } else {
                            cameraImageUri = Uri.fromFile(f);
                            camearIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                        }
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // 合并Intent
                        Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
                        // EXTRA_INITIAL_INTENTS adds the camera as an extra choice next to the
                        // gallery pickers in one chooser.
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camearIntent});
                        // 启动选择器
                        startActivityForResult(chooserIntent, 1234);
                    }

                    @Override
                    public void onDenied() {
                        // Each pending WebView file callback must get a value, here null, and then
                        // be cleared. A WebView file chooser that is never answered does not open
                        // again.
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }
                        if (fileChooserCallback != null) {
                            fileChooserCallback.onReceiveValue(null);
                            fileChooserCallback = null;
                        }
                        onPermissionsGoSetting(readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.permission_camera_rationale) :
                                String.format(context.getResources().getString(R.string.permission_camera_rationale_denied), "示例新闻"));
                    }
                }, readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.permission_camera_rationale) :
                        String.format(context.getResources().getString(R.string.permission_camera_rationale_denied), "示例新闻"),
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    // 在 fragment 可见时调用刷新方法
    private void resumeVisibleFragments() {
        // Visits every cached column and refreshes whichever of its fragments is visible. It
        // checks the pager first, then the plain list, then the bottom epaper. Unlike
        // isBackEnabled, it does not stop at the first match.
        List<NewColumn> columns = ColumnCache.getInstance().columns;
        for (NewColumn column : columns) {
            String columnId = column.columnID + "";

            NewsViewPagerFragment fragment = newsFragmentMap.get(columnId);

            NewsColumnListFragment listFragment = newsColumnListFragments.get(columnId);
            EpaperFragment epaperFragment = epaperFragmentMap.get(columnId);
            if (fragment != null && fragment.isVisible()) {
                Fragment activeFragment = fragment.getCurrentFragment();
                if (activeFragment instanceof NewsColumnListFragment) {
                    if (activeFragment.isAdded() && activeFragment.isVisible()) {
                        NewsColumnListFragment currFragment = (NewsColumnListFragment) activeFragment;
                        Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                        currFragment.refreshOnResume();
                    }
                } else {
                    // With epaper_style 1 the child is expected to be EpaperFragment2, otherwise
                    // EpaperFragment. In both cases only the first page, index 0, is cleared or
                    // refreshed on resume.
                    if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                        if (activeFragment instanceof EpaperFragment2) {
                            if (activeFragment.isAdded() && activeFragment.isVisible()) {
                                EpaperFragment2 currFragment = (EpaperFragment2) activeFragment;
                                if (currFragment.getCurrentPageIndex() == 0) {
                                    currFragment.clearEditionDialog(true);
                                }
                            }
                        }
                    } else {
                        if (activeFragment instanceof EpaperFragment) {
                            if (activeFragment.isAdded() && activeFragment.isVisible()) {
                                EpaperFragment currFragment = (EpaperFragment) activeFragment;
                                if (currFragment.getPosition() == 0) {
                                    currFragment.refreshCurrentFragment(true);
                                }

                            }
                        }
                    }

                }
            } else if (listFragment != null && listFragment.isVisible()) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-1-" + column.columnName + ",isVisible:" + listFragment.isVisible());
                listFragment.refreshOnResume();
            } else {
                if (epaperFragment != null && epaperFragment.isAdded() && epaperFragment.isVisible()) {
                    // The bottom epaper refreshes only when isBottomEpaperVerticalLoad is "0" and
                    // it is on position 0.
                    if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad) && epaperFragment.getPosition() == 0) {
                        Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-1-" + column.columnName + ",isVisible:" + epaperFragment.isVisible());
                        epaperFragment.refreshCurrentFragment(true);
                    }
                }
            }
        }


    }

    /**
     * Broadcasts a media scan for cameraImageUri so a captured photo shows up in the gallery. It
     * depends on showImageChooser having set that URI first.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(cameraImageUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Reselecting the same index on a TV or radio column, or on a news column whose current child
     * is a TV cast fragment, only refreshes the toolbar content. Every other case shows the column
     * fragment. An empty or "null" columnStyle shows the loading-error toast instead, and the
     * toolbar steps below still run.
     */
    private void performClickForScrollModel(NewColumn newColumn, int currentIndex) {
        if (!"".equalsIgnoreCase(newColumn.columnStyle) && !"null".equalsIgnoreCase(newColumn.columnStyle)) {
            if (currentIndex == lastCurrIndex && (newColumn.columnStyle.equalsIgnoreCase("电视") || newColumn.columnStyle.equalsIgnoreCase("广播"))) {
                setToolBarShowContent(newColumn);
            } else if (currentIndex == lastCurrIndex && newColumn.columnStyle.equalsIgnoreCase("新闻")) {
                NewsViewPagerFragment newsViewPagerFragment = getCurrentNewsViewPagerFragment();
                if (newsViewPagerFragment != null) {
                    if (newsViewPagerFragment.getCurrentFragment() instanceof TvCastDetailsFragment || newsViewPagerFragment.getCurrentFragment() instanceof TvCastParentFragment) {
                        setToolBarShowContent(newColumn);
                    } else {
                        showColumnFragment(newColumn, currentIndex, lastCurrIndex);
                    }

                } else {
                    showColumnFragment(newColumn, currentIndex, lastCurrIndex);
                }
            } else {
                showColumnFragment(newColumn, currentIndex, lastCurrIndex);
            }

            // This must run after the branches above. They detect a reselect by comparing the new
            // index with the previous value still held in lastCurrIndex.
            lastCurrIndex = currentIndex; // 更新滑动位置
            if (readApp.isAgreePrivacy && readApp.permissionDetailsIsDestory && readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn && ReaderApplication.iplbsAddressBean == null && currentIndex == LocationColumnPos && hasLocationColumn && hasDefaultLocation) {
                // The flag is cleared before any prompt, so the automatic location check happens
                // at most once. Later visits to the location column do not ask again, whatever the
                // user answers.
                hasDefaultLocation = false;
                // The prompt appears only when both fine and coarse location are missing. If
                // either is already granted, the else branch runs, and it starts location only
                // when open_location_permission is set.
                if (getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED && getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    checkPermissions(new PermissionActivity.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // The user may have moved to another column while the dialog
                                    // was open. Location starts only if the location column is
                                    // still current and both permissions are now held.
                                    if (LocationColumnPos == HomeActivity.this.currentIndex) {
                                        if (PermissionUtils.hasPermission(HomeActivity.this.context, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.hasPermission(HomeActivity.this.context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                            LocationUtil locationUtil = new LocationUtil(readApp);
                                            // Location is started only if it isn't already
                                            // running. matchLocationColumn runs from onLocated,
                                            // not here.
                                            if (!locationUtil.refreshStarted()) {
                                                locationUtil.startLocation();
                                            }
                                            locationUtil.setCallback(new LocationUtil.LocationCallback() {
                                                @Override
                                                public void onLocated() {
                                                    matchLocationColumn();
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onDenied() {
                                }
                            }, getResources().getString(R.string.home_location),
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                } else {
                    if (readApp.configBean.OverallSetting.open_location_permission) {
                        LocationUtil locationUtil = new LocationUtil(readApp);
                        if (!locationUtil.refreshStarted()) {
                            locationUtil.startLocation();
                        }
                        locationUtil.setCallback(new LocationUtil.LocationCallback() {
                            @Override
                            public void onLocated() {
                                matchLocationColumn();

                            }
                        });
                    }
                }
            }
        } else {
            ToastUtils.show(context.getResources().getString(R.string.loading_error));
        }
        // topOldSetting and its isShowToolsBarHeader must be non-null before this method runs. The
        // header is set to 46dp only when the first column has the style "新闻icon".
        if (topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (currentIndex == 0 && "新闻icon".equalsIgnoreCase(ColumnCache.getInstance().columns.get(currentIndex).columnStyle)) {
                DensityUtils.setViewHeight(includeHomeToorbarCustomizeHead, DensityUtils.dp2px(HomeActivity.this, 46f));
            }
        }


        String isShowToolsBarHeader = topOldSetting.TopOldSettingList.isShowToolsBarHeader;
        // The top column icon is toggled only for bottom tab style "1" with isLoadingBlocked set.
        // In every other case it keeps its current visibility.
        if ("1".equals(bottomTabStyle) && isLoadingBlocked) {
            if (columnTopIcon != null) {
                columnTopIcon.setVisibility(currentIndex == 0 ? View.VISIBLE : View.GONE);
            }
        }

        // The WeChat message icon appears only on the first column, and only when hasWxMsg is set.
        imgWxHomeMsg.setVisibility(currentIndex == 0 && hasWxMsg ? View.VISIBLE : View.GONE);
        // The themed toolbar image is used only on the first column, when a theme top background
        // exists and the custom header is off. The cached toolbar_image.jpg is used if present,
        // converted to grayscale when themeGray is 1; otherwise the image is downloaded. All other
        // cases fall back to updateToolbarBackground.
        if (currentIndex == 0) {
            if (!StringUtils.isEmpty(themeData.themTopBg)) {
                if (!"1".equalsIgnoreCase(isShowToolsBarHeader)) {
                    if (hasTopBgTheme && new File(AppPaths.imageDir + "/toolbar_image.jpg").exists()) {
                        Bitmap bitmap = BitmapUtils.loadBitmap(AppPaths.imageDir + "/toolbar_image.jpg");
                        Bitmap delBitmap = bitmap;
                        if (themeData.themeGray == 1) {
                            delBitmap = BitmapUtils.toGrayscale(bitmap, getResources().getColor(com.torberio.activity.R.color.one_key_grey));
                        }
                        applyBitmapToolbarBackground(delBitmap);
                    } else {
                        downloadToolbarImage(themeData.themTopBg, "toolbar_image.jpg");
                    }
                } else {
                    updateToolbarBackground();
                }
            } else {
                updateToolbarBackground();
            }
        } else {
            updateToolbarBackground();
        }

    }

    /**
     * Does nothing without an account. When the account type is above 0, config requires a bound
     * phone and the mobile is empty, it opens the one-key login flow to bind a phone and sets
     * isLoginReturn. Otherwise it authorizes WeChat for home_webview. User info is then refreshed
     * by uid in either case.
     */
    private void postUserInfoToHtml() {
        Account account = getAccountInfo();
        if (account != null) {
            if (account.getuType() > 0) {
                new Intent();
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isEmpty(account.getMobile())) {
                    isLoginReturn = true;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginManager(this, HomeActivity.this.context, bundle, true);
                } else {
                    isLoginReturn = false;
                    WxAuthHelper.getInstance().authorizeWechat(this, null, home_webview, null);
                }
            } else {
                isLoginReturn = false;
                WxAuthHelper.getInstance().authorizeWechat(this, null, home_webview, null);
            }
            UserInfoManager.getInstance().refreshUserInfo(account.getUid() + "");
        }
    }

    /**
     * Finds the first column whose fragment is visible and posts a FlagTextPairI with that
     * column's id. The checks go in order: pager child, list, ask-bar, topic list, topic detail,
     * subscribe, local. Columns with nothing visible are skipped, and the loop stops after the
     * first post.
     */
    private void isBackEnabled() {
        List<NewColumn> columns = ColumnCache.getInstance().columns;
        for (NewColumn column : columns) {
            String columnId = column.columnID + "";

            NewsViewPagerFragment fragment = newsFragmentMap.get(columnId);

            NewsColumnListFragment listFragment = newsColumnListFragments.get(columnId);
            AskBarPlusColumnListFragment askBarPlusColumnListFragment = askBarColumnFragments.get(columnId);
            TopicPlusColumnListFragment topicPlusColumnListFragment = topicColumnListFragments.get(columnId);
            TopicPlusColumnDetailRvFragment topicPlusColumnDetailRvFragment = topicDetailFragments.get(columnId);
            SubscribeFragment subscribeFragment = subscribeFragmentMap.get(columnId);
            NewsColumnListFragment localFragment = localNewsFragments.get(columnId);

            if (fragment != null && fragment.isVisible()) {
                Fragment activeFragment = fragment.getCurrentFragment();
                if (activeFragment instanceof NewsColumnListFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    NewsColumnListFragment currFragment = (NewsColumnListFragment) activeFragment;
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    // Local-style columns also send the sub-column id, so the receiver can tell
                    // which local sub-column is showing.
                    if ("本地".equalsIgnoreCase(currFragment.column.columnStyle)) {
                        EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, currFragment.column.columnId + "", currFragment.subColumn.columnId + ""));
                    } else {
                        EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, currFragment.column.columnId + ""));
                    }
                } else if (activeFragment instanceof AskBarPlusColumnListFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-1-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    AskBarPlusColumnListFragment currFragment = (AskBarPlusColumnListFragment) activeFragment;
                    if (currFragment.column != null) {
                        EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, currFragment.column.columnId + ""));
                    }
                } else if (activeFragment instanceof TopicPlusColumnListFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-2-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    TopicPlusColumnListFragment currFragment = (TopicPlusColumnListFragment) activeFragment;
                    EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, currFragment.column.columnId + ""));
                } else if (activeFragment instanceof TopicPlusColumnDetailRvFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    TopicPlusColumnDetailRvFragment currFragment = (TopicPlusColumnDetailRvFragment) activeFragment;
                    EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, currFragment.column.columnId + ""));
                } else if (activeFragment instanceof TopicPlusColumnDetailRvFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    TopicPlusColumnDetailRvFragment currFragment = (TopicPlusColumnDetailRvFragment) activeFragment;
                    EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, currFragment.column.columnId + ""));
                } else if (activeFragment instanceof SubscribeFragment && activeFragment.isAdded() && activeFragment.isVisible()) {
                    SubscribeFragment currFragment = (SubscribeFragment) activeFragment;
                    EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, currFragment.getColumn().columnId + ""));
                } else {
                    // A pager that is visible but whose current child is none of the handled types
                    // counts as not visible. The search moves on to the next column.
                    continue;
                }
            } else if (listFragment != null && listFragment.isVisible()) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-1-" + column.columnName + ",isVisible:" + listFragment.isVisible());
                EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, listFragment.column.columnId + ""));

            } else if (askBarPlusColumnListFragment != null && askBarPlusColumnListFragment.isVisible()) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-2-" + column.columnName + ",isVisible:" + askBarPlusColumnListFragment.isVisible());
                if (askBarPlusColumnListFragment.column != null) {
                    EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, askBarPlusColumnListFragment.column.columnId + ""));
                }

            } else if (topicPlusColumnListFragment != null && topicPlusColumnListFragment.isVisible()) {
                Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onResume-3-" + column.columnName + ",isVisible:" + topicPlusColumnListFragment.isVisible());
                EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, topicPlusColumnListFragment.column.columnId + ""));

            } else if (topicPlusColumnDetailRvFragment != null && topicPlusColumnDetailRvFragment.isVisible()) {
                TopicPlusColumnDetailRvFragment currFragment = topicPlusColumnDetailRvFragment;
                EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, currFragment.column.columnId + ""));

            } else if (subscribeFragment != null && subscribeFragment.isVisible()) {
                SubscribeFragment currFragment = subscribeFragment;
                EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, currFragment.getColumn().columnId + ""));
            } else if (localFragment != null && localFragment.isVisible() && localFragment.subColumn != null) {
                NewsColumnListFragment currFragment = localFragment;
                EventBus.getDefault().post(new CommonParams.FlagTextPairI(true, currFragment.column.columnId + "", currFragment.subColumn.columnId + ""));
            } else {
                continue;
            }
            // 只处理第一个可见的栏目
            break;
        }
    }

    //账号失效
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(CommonParams.FlagTextPairC flagTextPairC) {
        // Local login data is cleared before the events go out. Texts containing "无效" show no
        // toast. Texts containing "未登录" also post a null account. Any other non-empty text is
        // shown and posts a null account.
        if (flagTextPairC != null) {
            Logger.info("accountfailed", flagTextPairC.text);
            ReaderApplication.getInstace().LoginOutClearCacheData(this);
            EventBus.getDefault().post(new CommonParams.StringHolderF(flagTextPairC.text));
            if (!StringUtils.isEmpty(flagTextPairC.text)) {
                if (flagTextPairC.text.contains("无效") || flagTextPairC.text.contains("未登录")) {
                    if (flagTextPairC.text.contains("未登录")) {
                        EventBus.getDefault().post(new CommonParams.AccountHolder(null));
                    }
                } else {
                    ToastUtils.show(flagTextPairC.text);
                    EventBus.getDefault().post(new CommonParams.AccountHolder(null));
                }
            }
        }
        // This is a sticky event, so it is removed here. Otherwise it would be delivered again on
        // the next register and log the user out a second time.
        EventBus.getDefault().removeStickyEvent(flagTextPairC);
    }


}
