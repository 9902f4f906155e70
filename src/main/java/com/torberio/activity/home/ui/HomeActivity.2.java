package com.torberio.activity.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.galvovex.common.util.Logger;
import com.mob.moblink.SceneRestorable;
import com.torberio.activity.Local.LocalFragment;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.splashdialog.AdColumnDialog;
import com.torberio.activity.splashdialog.AdDialogProvider;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.audio.ui.AudioListFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.WxSubMsgPresenter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.WxActivityView;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.home.ui.newsFragments.NewsColumnRvListFragment;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.political.ui.AskPoliticalListFragment;
import com.torberio.activity.political.ui.AskPoliticalParentFragment;
import com.torberio.activity.smallVideo.fragment.SmallVideoFragment;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.LocationUtil;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 *
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragListener, WxActivityView, SunColumnsListView, SceneRestorable {

    private String currentColumnId;
    public int currentIndex;
    private String bottomTabStyle;
    private NewColumn currentColumn;
    public int LocationColumnPos;

    private String cachedTopBgUrl;
    private int currentColumnIndex;
    private boolean isNewsPageVisible;
    private int firstVisibleColumnIndex;
    private String currentProvince;

    private int defaultSwitchPosition;
    private int lastSelectedIndex;

    private boolean hasDefaultSwitchColumn;
    private boolean hasWxMsg;

    public ArrayList<RelativeLayout> bottomTabView;

    public ArrayList<Integer> bottomHumpIndexs;

    // 下载失败时只重试一次
    private boolean isDrawerOpen2;
    private LinearLayout bottomLinearLayoutT;
    boolean hasTopBgTheme;
    private boolean forceLocationColumn;
    private boolean hasTopImage;
    private boolean isColumnLoaded;

    ValueCallback<Uri[]> fileUploadCallback;
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> fileChooserCallback;
    private Uri cameraImageUri;

    private WxSubMsgPresenter homePresenter2;

    private HashMap<String, EpaperFragment> epaperFragments;
    private HashMap<String, LocalFragment> localFragments;
    private HashMap<String, HomeWebViewFragment> webViewFragments;
    private HashMap<String, HomeScoreMallFragment> scoreMallFragments;
    private HashMap<String, SubscribeFragment> subscribeFragments;
    private HashMap<String, Fragment> otherFragments;
    private HashMap<String, NewsColumnRvListFragment> newsListFragments;
    private HashMap<String, SmallVideoFragment> smallVideoFragments;
    private HashMap<String, TvCastParentFragment> tvCastFragments;
    private HashMap<String, AskPoliticalListFragment> askPoliticalListFragments;
    private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragments;
    private HashMap<String, AudioListFragment> audioListFragments;


    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    private ArrayList<ImageView> tabIcons;
    private ArrayList<TextView> bottomTabTitles;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;
    View headerDivider;

    ObjectAnimator columnAnimator;
    ObjectAnimator loadingAnimator;

    /**
     * 按定位结果替换定位栏目；useCity 为 false 时先按区匹配，匹配失败再按城市匹配
     */
    private void updateLocationColumn(ColumnClassifyResponse.ColumnBean bean, List<ColumnClassifyResponse.ColumnsBean> list, boolean useCity) {
        // An empty list falls through to the end, where the parent column bean itself becomes the
        // location column.
        if (list.size() > 0) {
            // firstVisibleColumnIndex is only refreshed when the location column is not forced, so
            // a forced pass leaves the value from an earlier call.
            if (!forceLocationColumn) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsHide() == 0) {
                        firstVisibleColumnIndex = i;
                        break;
                    }
                }
            }
            String locationName;
            if (useCity) {
                locationName = LocationUtil.getLocationCity();
            } else {
                locationName = LocationUtil.getLocationArea();
            }
            String keyword = bean.getKeyword();
            ArrayList<String> ignoreLocations = new ArrayList<>();
            // The keyword may be a JSON object whose "ignoreLocation" value is itself a JSON array
            // string, for example {"ignoreLocation":"[\"X区\"]"}. A parse error is only printed,
            // and nothing is then ignored.
            if (keyword.contains("ignoreLocation")) {
                try {
                    String ignoreLocation = new JSONObject(keyword).getString("ignoreLocation");
                    JSONArray array = new JSONArray(ignoreLocation);
                    for (int i = 0; i < array.length(); i++) {
                        ignoreLocations.add(array.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for (ColumnClassifyResponse.ColumnsBean columnsBean : list) {
                String shortName;
                // Names longer than two characters lose their last character, so "海淀区" is matched
                // as "海淀". Two-character names are kept whole.
                if (columnsBean.getColumnName().length() > 2) {
                    shortName = columnsBean.getColumnName().substring(0, columnsBean.getColumnName().length() - 1);
                } else {
                    shortName = columnsBean.getColumnName();
                }
                // && binds tighter than ||. When forceLocationColumn is set, the first column in
                // the list matches whatever the location is. The blank check comes first, so
                // substring never runs on an empty location. "北京市海淀区" becomes "北京市海淀", which
                // contains "海淀".
                if (!StringUtils.isBlank(locationName) && locationName.substring(0, locationName.length() - 1).contains(shortName) || forceLocationColumn) {
                    boolean ignored = false;
                    for (int i = 0; i < ignoreLocations.size(); i++) {
                        if (ignoreLocations.get(i).contains(shortName)) {
                            ignored = true;
                            break;
                        }
                    }
                    // Parsed as (!forceLocationColumn && hidden) || ignored. A hidden or ignored
                    // match is replaced by the first visible column. If firstVisibleColumnIndex is
                    // negative, nothing is replaced.
                    if (!forceLocationColumn && columnsBean.getIsHide() == 1 || ignored) {
                        if (firstVisibleColumnIndex < 0) {
                            return;
                        }
                        columnsBean = list.get(firstVisibleColumnIndex);
                    }
                    if (!forceLocationColumn) {
                        // A forced pass never records the location id, so the fallback checks
                        // below still see whatever id was stored before.
                        ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();
                    }
                    Logger.info("location", "定位到的栏目：" + columnsBean.getColumnName());
                    // Remove followed by add at the same index keeps the cached list's size and
                    // order, and only swaps the location slot.
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn column;
                    // In forced mode the parent bean, not the matched child, becomes the column.
                    if (forceLocationColumn) {
                        column = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(bean);
                    } else {
                        column = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                    }
                    column.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, column);
                    // The new column is opened only when it is the one on screen: forced, first
                    // tab, or the default switch tab.
                    if (forceLocationColumn || LocationColumnPos == 0 || hasDefaultSwitchColumn && defaultSwitchPosition == LocationColumnPos) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(column, currentIndex);
                    }
                    refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                    // Only the first matching column is used.
                    break;
                }
            }
            // The area pass found nothing, so it is retried once by city. The recursive call has
            // useCity true, so it cannot recurse again.
            if (!useCity && ReaderApplication.homeCurrentLocationId <= 0) {
                if (!StringUtils.isBlank(LocationUtil.getLocationCity())) {
                    updateLocationColumn(bean, list, true);
                    return;
                }
                // With no city either, the server-supplied default location column is used. If
                // that is null, the slot keeps its current column.
                if (defaultLocationColumn != null) {
                    Logger.info("location", "locCity为空，定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
                    if (!forceLocationColumn) {
                        ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                    }
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn column = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                    column.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, column);
                    if (forceLocationColumn || LocationColumnPos == 0 || hasDefaultSwitchColumn && defaultSwitchPosition == LocationColumnPos) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(column, currentIndex);
                    }
                    refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                }
                return;
            }
            // The city pass also found nothing, so the first column in the list is used, whether
            // hidden or not. Unlike the other branches, it is opened only when it is the default
            // switch tab.
            if (useCity && ReaderApplication.homeCurrentLocationId <= 0) {
                ColumnClassifyResponse.ColumnsBean firstColumn = list.get(0);
                ReaderApplication.homeCurrentLocationId = firstColumn.getColumnID();
                ColumnCache.getInstance().columns.remove(LocationColumnPos);
                NewColumn column = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(firstColumn);
                column.columnStyle = "新闻";
                ColumnCache.getInstance().columns.add(LocationColumnPos, column);
                if (hasDefaultSwitchColumn && defaultSwitchPosition == LocationColumnPos) {
                    currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                    performClickForScrollModel(column, currentIndex);
                }
                refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
            }
            return;
        }
        ColumnCache.getInstance().columns.remove(LocationColumnPos);
        NewColumn column = ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(bean);
        column.columnStyle = "新闻";
        ColumnCache.getInstance().columns.add(LocationColumnPos, column);
        if (forceLocationColumn || LocationColumnPos == 0 || hasDefaultSwitchColumn && defaultSwitchPosition == LocationColumnPos) {
            currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
            performClickForScrollModel(column, currentIndex);
        }
        refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
    }

    private boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    private void handleFileChooserResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // finishFileChooser runs only on success, before the result is handed back.
            finishFileChooser();
            // No Intent data means the picture came from the camera, so the URI prepared for the
            // capture is returned instead.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] uris = {uri};
                    for (Uri result : uris) {
                        String message = "系统返回URI：" + result.toString();
                    }
                    filePathCallback.onReceiveValue(uris);
                } else {
                    // Passing null tells the WebView the choice was cancelled or returned nothing.
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                String message = "自定义结果：" + cameraImageUri.toString();
                filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Cleared so a later activity result cannot deliver to a callback that has already been
        // answered.
        filePathCallback = null;
    }

    /**
     * Same flow as handleFileChooserResult, for the single-Uri callback type.
     */
    private void handleLegacyFileChooserResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            finishFileChooser();
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    String message = "系统返回URI：" + uri.toString();
                    fileChooserCallback.onReceiveValue(uri);
                } else {
                    fileChooserCallback.onReceiveValue(null);
                }
            } else {
                String message = "自定义结果：" + cameraImageUri.toString();
                fileChooserCallback.onReceiveValue(cameraImageUri);
            }
        } else {
            fileChooserCallback.onReceiveValue(null);
        }
        // Cleared so the callback is answered only once.
        fileChooserCallback = null;
    }

    /**
     * A blank url skips the download entirely.
     */
    private void downloadToolbarImage(String url, String fileName) {
        if (!StringUtils.isBlank(url)) {
            RequestManager.getInstance().downloadFile(url, fileName, new ResultCallback<Object>() {
                @Override
                public void onError(Object o) {
                    String onErrorLogMessage = activityName + "-downLoadBitmap-onFail:" + o;
                    Logger.debug(activityName, onErrorLogMessage);
                    // On failure the download is retried only while the flag is set. The flag is
                    // then cleared, so later failures do not retry again.
                    if (isDrawerOpen2) {
                        downloadToolbarImage(url, fileName);
                        isDrawerOpen2 = false;
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    String onSuccessLogMessage = activityName + "-downLoadBitmap-onSuccess:" + o;
                    Logger.debug(activityName, onSuccessLogMessage);
                    // The callback may arrive off the main thread. Views are touched only on the
                    // UI thread, and only while the activity is still alive.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing() && !isDestroyed()) {
                                // Only the toolbar image is decoded here. Other file names are
                                // just logged.
                                if (fileName.equals("toolbar_image.jpg") && o != null) {
                                    Logger.debug(activityName, activityName + "-downLoadBitmap-onSuccess-toolbar_img.png-:" + String.valueOf(o));
                                    Bitmap bmo = BitmapUtils.decodeFile(AppPaths.cacheDir + "/" + fileName);
                                    // The gray theme tints the bitmap before it is shown.
                                    if (themeData.themeGray == 1) bmo = BitmapUtils.tintBitmap(bmo, getResources().getColor(R.color.one_key_grey));
                                    // The toolbar background is replaced only while the first tab
                                    // is selected.
                                    if (currentIndex == 0) applyBitmapToolbarBackground(bmo);
                                    if (mCache != null && !StringUtils.isBlank(themeData.themTopBg)) {
                                        // hasTopBgTheme is true only when the cached top
                                        // background equals the current theme's. Otherwise the new
                                        // value is cached and the flag cleared.
                                        if (!StringUtils.isBlank(mCache.getAsString("theme_top_bg")) && mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) hasTopBgTheme = true;
                                        else { hasTopBgTheme = false; mCache.put("theme_top_bg", themeData.themTopBg); }
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onStart() {
                }
            });
        }
    }

    private void initHomePresenter() {
        homePresenter2 = new WxSubMsgPresenter(this, this);
        homePresenter2.loadWxActivity();
    }

    /**
     * The flag is one-shot: it is removed on every read, so only the first call after it is set to
     * "1" returns true.
     */
    private boolean shouldRefreshScoreMall() { //积分商城是否刷新
        String isRefresh = mCache.getAsString("score_mall_url_refresh");
        Logger.debug(activityName, activityName + "-ifRefreshWebView-isRefresh-" + isRefresh);
        mCache.remove("score_mall_url_refresh");
        return !StringUtils.isBlank(isRefresh) && isRefresh.equals("1");
    }

    /**
     * Slides the toolbar and its container back from their current offset to translationY 0 over
     * 100 ms.
     */
    private void animateToolbarIn() {
        if (homeToolbar == null) return;
        columnAnimator = ObjectAnimator.ofFloat(homeToolbar, "translationY", new float[]{homeToolbar.getTranslationY(), 0f});
        columnAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                {
                    if (bottomLinearLayoutT != null) {
                        // On the first tab with a top image the bar stays transparent. Otherwise a
                        // white configured toolbar gets white, and any other color gets
                        // dialogColor.
                        bottomLinearLayoutT.setBackgroundColor((hasTopImage && currentIndex == 0) ? Color.TRANSPARENT : (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) ? Color.WHITE : dialogColor);
                    }
                    if (headerDivider != null) {
                        headerDivider.setBackgroundColor((hasTopImage && currentIndex == 0) ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    }
                    if (toolbar_top_v0 != null) toolbar_top_v0.setVisibility(View.GONE);
                    // setSystemUiVisibility replaces all flags, so each branch sets exactly one.
                    if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
                        //白色工具栏下使用深色状态栏图标
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                }
            }
        });
        columnAnimator.setDuration(100);
        columnAnimator.start();
        columnAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));// 设置动画插值器。通过插值器产生当前view的状态(位置，伸缩等等)，比如使用LinearInterpolator,动画以均匀的速率改变，AccelerateDecelerateInterpolator先加速再减速。

        loadingAnimator = ObjectAnimator.ofFloat(layout_toolbar_container, "translationY", new float[]{layout_toolbar_container.getTranslationY(), 0f});
        loadingAnimator.setDuration(100);
        loadingAnimator.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.interpolator.linear));
        loadingAnimator.start();
    }

    /**
     * Rebuilds every bottom tab from scratch. naviclick is the index of the tab shown as selected.
     */
    private void refreshBottomNavigation(ArrayList<NewColumn> columnsAll, int naviclick) {
        // The bar height is the dimension resource minus bottom_scale_size in dp. For example,
        // 56dp with a scale size of 4 gives 52dp.
        int bottom_scale_size = readApp.configBean.TopNewSetting.bottom_scale_size;
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
        if (ReaderApplication.getInstace().olderVersion) {
            bottomLayoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_older) - DensityUtils.dp2px(context, bottom_scale_size);
        } else {
            bottomLayoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_normal) - DensityUtils.dp2px(context, bottom_scale_size);
        }
        llHomeBottomNavigationBottom.setLayoutParams(bottomLayoutParams);

        // initBottomUserTab filters the full column list down to the tabs for this style and
        // province.
        ArrayList<NewColumn> columns = initBottomUserTab(columnsAll, bottomTabStyle, currentProvince);

        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (tabIcons != null && tabIcons.size() > 0) {
            tabIcons.clear();
        }
        if (bottomTabTitles != null && bottomTabTitles.size() > 0) {
            bottomTabTitles.clear();
        }
        // 底部最多显示5个栏目
        int columnCount = (columns == null || columns.size() > 5) ? 5 : columns.size();
        // The hump index list is rebuilt alongside the views, so its indices always refer to the
        // current tabs.
        bottomTabView.clear();
        bottomHumpIndexs.clear();
        for (int i = 0; i < columnCount; i++) {
            RelativeLayout item_v = (RelativeLayout) LayoutInflater.from(context).inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item, llHomeBottomNavigationBottom, false);
            NewColumn column = columns.get(i);
            RelativeLayout ll_navigation_bottom_item_news = item_v.findViewById(R.id.ll_navigation_bottom_item_news);
            ImageView img_navigation_bottom_item_icon = (ImageView) item_v.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView tv_navigation_bottom_item_title = (TextView) item_v.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView upbg_v = item_v.findViewById(R.id.up_bg);
            resizeBottomIcon(img_navigation_bottom_item_icon);
            bindTabIcon(column, img_navigation_bottom_item_icon, tv_navigation_bottom_item_title, naviclick == i);
            bindTabClick(ll_navigation_bottom_item_news, i, column);

            bottomTabView.add(ll_navigation_bottom_item_news);
            tabIcons.add(img_navigation_bottom_item_icon);
            bottomTabTitles.add(tv_navigation_bottom_item_title);

            // The personal-center tab is raised only for bottom tab style "1" while the news page
            // is visible.
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                boolean needHump = "1".equals(bottomTabStyle) && isNewsPageVisible;
                layoutBottomTab(52, upbg_v, ll_navigation_bottom_item_news, img_navigation_bottom_item_icon, columnCount, needHump);
                if (needHump) {
                    bottomHumpIndexs.add(i);
                }
            } else {
                // Other tabs are raised when the column's navigation type is "2", or when it sits
                // at the location slot after columns have loaded.
                boolean needHump = (column.colNaviType != null && "2".equals(column.colNaviType)) || (i == LocationColumnPos && isColumnLoaded);
                if (needHump) {
                    bottomHumpIndexs.add(i);
                }
                layoutBottomTab(52, upbg_v, ll_navigation_bottom_item_news, img_navigation_bottom_item_icon, columnCount, needHump);
            }
            llHomeBottomNavigationBottom.addView(item_v);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(naviclick == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }

        // A single tab hides the whole bar.
        if (columns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }

        AdColumnDialog adColumnDialog = AdDialogProvider.getInstance(context, this);
        // An ad is requested only when no ad dialog is showing, there is no advMap entry for the
        // column yet, the column style takes ads, and the user's group is allowed.
        if (!adColumnDialog.isDialogShowing() && null != currentColumn) {
            Boolean hasAdv = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
            if (ColumnAdvLoader.isAdvColumn(currentColumn.columnStyle) && hasAdv == null && checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                adColumnDialog.loadAd(String.valueOf(currentColumn.getColumnID()));
            }
        }

    }

}
