package com.torberio.activity.home.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.mob.moblink.SceneRestorable;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.LocationPresenter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.WxActivityView;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.LocationUtil;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home screen that hosts the bottom tabs, toolbar theming and the location column slot, and
 * receives drawer, drag, column-list and scene-restore callbacks.
 */
@Deprecated public class HomeActivity
    extends BaseActivity
    implements View.OnClickListener, NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragListener,
    WxActivityView, SunColumnsListView, SceneRestorable {

    FrameLayout frameContainer;
    LinearLayout bottomTabLayout;
    private LocationPresenter homePresenter;
    private ArrayList<ColumnClassifyResponse.ColumnsBean> homeLocationColumns;//首页定位的栏目数据
    ClientInfoUploader analyticsPresenter;
    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;
    ValueCallback<Uri[]> filePathCallback;
    private NewColumn currentColumn;
    private ConfigBean.TopOldSettingBean topOldSetting;
    ImageView headerImageView;
    ImageView secondHeaderImageView;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    String currentUrl;
    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;
    ImageView iconImageView;
    String currentTabName;
    public int currentIndex;
    private String lastSelectedTag;
    private String lastLocationKey;
    int statusBarHeight;
    boolean hasTopBgTheme;
    private boolean hasTopImage;
    private Drawable defaultBackground;
    private Bitmap cachedBitmap;
    private HashMap<String, HomeWebViewFragment> webViewFragmentMap; //H5栏目的fragment保存
    private HashMap<String, HomeBaoliaoFragment> baoliaoFragments; //报料界面的fragment保存
    private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap; //积分商城的fragment保存
    private HashMap<String, Fragment> extraFragments;
    private String currentColumnId;
    private int currentColumnIndex;
    private boolean isPageLoaded;
    private boolean isColumnsReady;
    public int LocationColumnPos;
    private boolean isLocationRequested;
    private boolean forceLocationColumn;
    private int defaultSwitchPosition;
    private boolean hasResumedOnce;
    private boolean hasLocationColumn;
    private boolean hasDefaultSwitchColumn;
    private int lastSelectedIndex;

    /**
     * The presenter is created lazily on first request and reused afterwards. The int is sent as
     * its decimal string.
     */
    private void loadColumnData(int param) {
        if (homePresenter == null) {
            homePresenter = new LocationPresenter(this);
        }

        homePresenter.requestSunColumns("" + param);
    }

    //根据定位到的城市和区匹配首页定位栏目
    private void matchLocationColumn() {
        String area = LocationUtil.getDistrict();
        String city = LocationUtil.getCity();
        Logger.log("homelocation", "获取定位后的城市：" + city);
        Logger.log("homelocation", "获取定位后的城市-区：" + area);

        // Matching runs only when the city is empty or there is no default location column.
        // District is tested before city, and the first list entry that matches wins.
        if (!StringUtils.isNotEmpty(city) || defaultLocationColumn == null) {
            for (int index = 0; index < getHomeLocationColumns().size(); index++) {
                ColumnClassifyResponse.ColumnsBean columnsBean = homeLocationColumns.get(index);
                String columnName;
                // For example, a three-character name like "南山区" is matched as "南山", while a
                // two-character name is matched whole.
                if (columnsBean.getColumnName().length() > 2) {
                    //栏目名称超过2个字时去掉最后一个字再匹配
                    columnName = columnsBean.getColumnName().substring(0, columnsBean.getColumnName().length() - 1);
                }
                else {
                    columnName = columnsBean.getColumnName();
                }

                if (area.contains(columnName)) {
                    // If the current column already matches, nothing is switched, so the shown
                    // column is not reloaded.
                    if (area.contains(currentColumn.columnName)) {
                        return;
                    }

                    updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean));
                    return;
                }
                else if (city.contains(columnName)) {
                    if (city.contains(currentColumn.columnName)) {
                        return;
                    }

                    updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean));
                    return;
                }
            }

            Logger.log("homelocation", "获取定位后的城市没有该栏目");
            // When nothing matches, the first location column is used as the fallback.
            if (homeLocationColumns != null && homeLocationColumns.size() > 0) {
                updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(homeLocationColumns.get(0)));
            }
        }
    }

    /**
     * Picks which column fills the location slot: a known district or the force flag goes through
     * applyLocationColumn, otherwise the server's default location column, else the first entry of
     * columnsBeans.
     */
    private void applyColumnList(ColumnClassifyResponse.ColumnBean bean, List<ColumnClassifyResponse.ColumnsBean> columnsBeans) {
        if (!StringUtils.isEmpty(LocationUtil.getDistrict())) {
            hasLocationColumn = true;
            applyLocationColumn(bean, columnsBeans, false);
        }
        else if (forceLocationColumn) {//如果需要把定位失败栏目数据强制显示在定位区域位置
            applyLocationColumn(bean, columnsBeans, false);

        }
        else {
            if (defaultLocationColumn != null) {
                Logger.log("location", "定位失败，取接口返回的默认定位区的栏目：" + defaultLocationColumn.toString());
                if (!forceLocationColumn) {  //非强制定位栏目时，才记录
                    ReaderApplication.homeCurrentLocationId = defaultLocationColumn.getColumnID();
                }

                //定位区域删除掉
                ColumnCache.getInstance().columns.remove(LocationColumnPos);
                NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(defaultLocationColumn);
                // Forced to "新闻" so the substituted location column is rendered as a news column.
                newColumn.columnStyle = "新闻";
                ColumnCache.getInstance().columns.add(LocationColumnPos, newColumn);

                // Content switches only when the location slot is the first tab or forced, and
                // either no default switch column exists or the user is already on this slot;
                // otherwise only the tab bar is rebuilt.
                if ((forceLocationColumn || LocationColumnPos == 0) && (!hasDefaultSwitchColumn || currentIndex == LocationColumnPos)) {
                    currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                    performClickForScrollModel(newColumn, currentIndex);
                }

                refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
            }
            else {
                // With no default column and an empty list, the cached columns and tab bar are
                // left unchanged.
                if (columnsBeans.size() > 0) {
                    ColumnClassifyResponse.ColumnsBean columnsBean = columnsBeans.get(0);
                    Logger.log("location", "定位失败，默认定位的栏目：" + columnsBean.toString());
                    if (!forceLocationColumn) {
                        ReaderApplication.homeCurrentLocationId = columnsBean.getColumnID();
                    }
                    //定位区域删除掉
                    ColumnCache.getInstance().columns.remove(LocationColumnPos);
                    NewColumn newColumn = ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean);
                    newColumn.columnStyle = "新闻";
                    ColumnCache.getInstance().columns.add(LocationColumnPos, newColumn);

                    if ((forceLocationColumn || LocationColumnPos == 0) && (!hasDefaultSwitchColumn || currentIndex == LocationColumnPos)) {
                        currentColumn = ColumnCache.getInstance().columns.get(LocationColumnPos);
                        performClickForScrollModel(newColumn, currentIndex);
                    }

                    refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
                }
            }
        }
    }

    private void resizeBottomIcon(final ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The icon is kept square. The older layout reads its size from bottom_icon_width_height2
        // in config.
        params.height = params.width = DensityUtils.dp(mContext, readApp.olderVersion ? readApp.configBean.TopNewSetting.bottom_icon_width_height2
            : readApp.configBean.TopNewSetting.bottom_icon_width_height);
        imageView.setLayoutParams(params);
    }

    private void bindTabClick(RelativeLayout l, final int index, final NewColumn column) {
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab state is set before tracking so the analytics payload and statistics use the
                // clicked column.
                currentIndex = index;
                currentColumn = column;
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (analyticsPresenter == null) {
                        analyticsPresenter = new ClientInfoUploader();
                    }
                    // The payload is built by string concatenation, so the column name is inserted
                    // into the JSON text as is.
                    analyticsPresenter.uploadIfAgreed("click_event", "{\"bottom_tab_name\":\"" + currentColumn.getColumnName() + "\",}");
                }
                if (readApp.configBean.FenceSetting.isScroll) {
                    animateToolbarIn();
                }
                // A fast repeat tap skips statistics and the tab-name update, but still reselects
                // the tab and reloads content.
                if (!BaseActivity.isDoubleClick()) {
                    //切换到另一个tab时记录栏目切换
                    if (!BaseActivity.isDoubleClick() && currentColumn != null && !currentColumn.columnName.equals(currentTabName)) {
                        StatisticsManager.getInstance().trackColumnChange(currentColumn != null ? currentColumn.columnName : "");
                    }

                    //首次进入
                    if (currentTabName.equals("")) {
                        StatisticsManager.getInstance().trackColumnClick(currentColumn.columnName, currentColumn.columnName, true);
                        StatisticsManager.getInstance().trackColumnClick(currentTabName, currentTabName, false);
                    }
                    else {
                        if (!currentTabName.equals(currentColumn.columnName)) {
                            // "我的" is left out of column click statistics on both the leaving and
                            // entering side.
                            if (!currentTabName.equals("我的")) {
                                StatisticsManager.getInstance().trackColumnClick(currentTabName, currentTabName, false);
                            }
                            if (!currentColumn.columnName.equals("我的")) {
                                StatisticsManager.getInstance().trackColumnClick(currentColumn.columnName, currentColumn.columnName, true);
                            }
                        }
                    }

                    // Updated only after tracking, so the next click compares against this tab.
                    currentTabName = currentColumn.columnName;
                    readApp.theParentColumnName = currentTabName;
                }

                // The bottom bar is highlighted before the content switches.
                setBottomSelected(currentIndex);

                performClickForScrollModel(column, currentIndex);
            }
        });
    }

    private void applyTopBackground() {
        // Nothing happens until defaultBackground is set. Without a target image view, the
        // drawable becomes the toolbar background instead.
        if (defaultBackground != null) {
            //bottomTabLayout不可见且frameContainer可见时改用secondHeaderImageView
            ImageView target = headerImageView;
            // The second header image is used when the bottom bar is missing or hidden and the
            // frame container is showing.
            if (bottomTabLayout == null || bottomTabLayout.getVisibility() != View.VISIBLE) {
                if (frameContainer != null && frameContainer.getVisibility() == View.VISIBLE) {
                    target = secondHeaderImageView;
                }
            }

            if (themeData.themeGray == 1) {
                GrayUtils.applyGrayFilter(target);
            }

            if (target != null) {
                // Sizing runs only when the target first becomes visible, so later calls just swap
                // the drawable without re-measuring.
                if (target.getVisibility() != View.VISIBLE) {
                    target.setVisibility(View.VISIBLE);
                    if (cachedBitmap != null) {
                        ViewGroup.LayoutParams params = target.getLayoutParams();
                        int screenWidth = readApp.screenWidth;
                        // Height keeps the bitmap's aspect ratio at full screen width, multiplying
                        // before dividing so integer math loses little: a 750x300 bitmap on a 1080
                        // px screen gives 1080*300/750 = 432.
                        int height = screenWidth * cachedBitmap.getHeight() / cachedBitmap.getWidth();
                        params.width = screenWidth;
                        params.height = height;
                        target.setLayoutParams(params);
                        // The toolbar's top height excludes the status bar, and the spacer view is
                        // the image height minus the 46dp toolbar, so content starts below the
                        // image.
                        readApp.homeToolbarTopHeight = height - readApp.staBarHeight;

                        ViewGroup.LayoutParams params2 = toolbar_top_v0.getLayoutParams();
                        params2.height = height - DensityUtils.dp(mContext, 46.0F);
                        toolbar_top_v0.setLayoutParams(params2);
                    }
                }
                target.setImageDrawable(defaultBackground);
                target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The toolbar is made transparent so the header image shows through it.
                mToolbar.setBackgroundColor(0);
            }
            else {
                mToolbar.setBackground(defaultBackground);
            }
        }
    }

    /**
     * Colour precedence follows call order, with later setColor calls overriding earlier ones. The
     * order is config or theme colour, then the first-tab header colour, then gray mode, then the
     * status bar colour when a top theme is set and currentUrl is "1".
     */
    private void updateToolbarBackground() {
        if (!hasTopImage) {
            ShapeDrawable drawable = new ShapeDrawable();
            Paint paint = drawable.getPaint();
            paint.setStyle(Paint.Style.FILL);

            if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg))
            {
                paint.setColor(dialogColor);
            }
            else {
                int color1 = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                paint.setColor(color1);

            }
            //第一个栏目且显示顶部头部时,修改顶部导航背景颜色
            if (currentIndex == 0 && topOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                //是否开启了主题颜色
                if (topOldSetting.isShowLogoThemeColor) {
                    paint.setColor(dialogColor);
                }
                else {
                    paint.setColor(Color.parseColor(readApp.configBean.TopOldSetting.toolsbar_header_theme_color));
                }
            }
            if (themeData.themeGray == 1) {
                paint.setColor(dialogColor);
            }

            //如果顶部有主题色，颜色改变
            if (((hasTopBgTheme || !StringUtils.isEmpty(themeData.themTopBg)) && currentIndex > 0) && "1".equalsIgnoreCase(currentUrl)) {
                if (DeviceUtils.supportsStatusBarColor()) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                    int color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);

                    // A status colour equal to the theme colour is replaced by dialogColor, so it
                    // follows the active theme.
                    if (color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
                        color = dialogColor;
                    }

                    //灰度模式下使用dialogColor
                    if (themeData.themeGray == 1) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        color = dialogColor;
                    }
                    // On a white status bar, light-status-bar mode switches to dark icons so they
                    // stay readable.
                    if (color == getResources().getColor(R.color.white)) {
                        if (DeviceUtils.supportsLightStatusBar()) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                    paint.setColor(color);

                }
            }
            Drawable[] drawables = new Drawable[]{drawable};
            LayerDrawable layerDrawable = new LayerDrawable(drawables);

            homeToolbar.setBackgroundDrawable(layerDrawable);
            // Top offset reserves the 46dp toolbar plus the status bar height.
            DensityUtils.setTopOffset(homeToolbar, DensityUtils.dp(this, 46.0F) + statusBarHeight);
        }
    }

    /**
     * A white fill sits under the bitmap so transparent areas show white. This is skipped when a
     * top image is present.
     */
    private void applyBitmapToolbarBackground(Bitmap bitmap) {
        if (!hasTopImage) {
            ShapeDrawable drawable = new ShapeDrawable();
            Paint paint = drawable.getPaint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            Drawable[] drawables = new Drawable[]{
                drawable,
                new BitmapDrawable(bitmap),
            };
            LayerDrawable layerDrawable = new LayerDrawable(drawables);

            homeToolbar.setBackgroundDrawable(layerDrawable);
            DensityUtils.setTopOffset(homeToolbar, DensityUtils.dp(this, 46.0F) + statusBarHeight);
        }
    }

    /**
     * When news_tab_style is 1, normal columns use separate checked and unchecked URLs. The
     * personal centre tab and other styles use the same URL for both states, with local drawables
     * when it is empty.
     */
    private void bindTabIcon(final NewColumn column, final ImageView img, final TextView tv, boolean selected) {
        int newsTabStyle = readApp.configBean.TopNewSetting.news_tab_style;
        int defaultIcon = R.drawable.bottom_new_normal;
        if (newsTabStyle == 1 && !"个人中心".equalsIgnoreCase(column.columnStyle)) {
            String uncheckedUrl = "";
            String checkedUrl;
            if (selected) {
                checkedUrl = column.imgUrl;
            }
            else {
                uncheckedUrl = readApp.configBean.TopNewSetting.news_tab_style == 1 ? column.imgUrlUncheck : column.imgUrl;
                checkedUrl = "";
            }

            if (selected) {
                // Loads are asynchronous, so the gray filter is applied in the callback after the
                // drawable is set.
                Glide.with(mContext).load(!StringUtils.isEmpty(checkedUrl) ? checkedUrl : defaultIcon)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            img.setImageDrawable(drawable);

                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGrayFilter(img);
                            }
                        }
                    });
            }
            else {
                Glide.with(mContext).load(!StringUtils.isEmpty(uncheckedUrl) ? uncheckedUrl : defaultIcon)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            img.setImageDrawable(drawable);

                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGrayFilter(img);
                            }
                        }
                    });
            }
        }
        else {
            String icon1;
            String icon2;
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                // The personal centre tab takes its icon URLs from lastSelectedTag and
                // lastLocationKey instead of the column.
                icon1 = lastSelectedTag;
                icon2 = lastLocationKey;
            }
            else {
                icon1 = column.imgUrl;
                icon2 = icon1;
            }
            if (selected) {
                Glide.with(mContext).load(StringUtils.isEmpty(icon1) ?
                    ("个人中心".equalsIgnoreCase(column.columnStyle) ?
                        (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_select_new :
                            R.drawable.icon_tab_user_selected) : defaultIcon) : icon1)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            img.setImageDrawable(drawable);

                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGrayFilter(img);
                            }
                        }
                    });
            }
            else {
                // When the URL is empty, only the personal centre tab with head icon style other
                // than 1 gets icon_tab_user_nomal; every other case gets icon_tab_user_nomal_new.
                Glide.with(mContext).load(StringUtils.isEmpty(icon2) ?
                    ("个人中心".equalsIgnoreCase(column.columnStyle)
                        && readApp.configBean.TopNewSetting.news_head_icon_style != 1 ? R.drawable.icon_tab_user_nomal :
                        R.drawable.icon_tab_user_nomal_new) : icon2)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            img.setImageDrawable(drawable);

                            if (themeData.themeGray == 1) {
                                GrayUtils.applyGrayFilter(img);
                            }
                        }
                    });
            }
        }
        tv.setText(column.columnName);
        // Selected text uses dialogColor and unselected text uses gray, whichever icon branch ran.
        tv.setTextColor(selected ? dialogColor : getResources().getColor(R.color.gray));
    }
}
