package com.torberio.activity.home.ui;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.Local.LocalFragment;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.zalratec.activity.common.UserInfoManager;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.home.model.HomeWxResponse;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.service.HomeServiceFragment;
import com.torberio.activity.column.view.WxActivityView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragListener, WxActivityView, SunColumnsListView, SceneRestorable {
    LinearLayout bottomTabLayout;
    TextView titleView;
    ValueCallback<Uri[]> filePathCallback;
    private ConfigBean.TopOldSettingBean topOldSetting;
    //自定义
    public CustomAboveColumnAdapter aboveAdapter;
    private WebView webView;
    String currentUrl;
    /**
     * 微信活动入口
     */
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    public View includeHomeToorbarCustomizeHead;
    RelativeLayout bottomRelativeLayoutMTwo;
    /**
     * custom
     */
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;
    ImageView customColumnIcon;
    ImageView columnTopIcon;
    private HomeWxResponse.WxListEntity wxActivityEntity;
    ImageView headerImageView;
    //当前索引
    public int currentIndex;
    //bottom设置
    private ArrayList<ImageView> tabIcons;
    public Account account;
    private String bottomTabStyle;
    private String currentProvince;
    private boolean hasWxMsg;
    int statusBarHeight;
    boolean hasTopBgTheme;
    private boolean hasTopImage;
    private Drawable cachedLogoDrawable;
    /**
     * Height in px of the last sized top logo, written only by loadTopLogo; 0 means no logo has
     * been measured yet, so the cached fast path is skipped.
     */
    private int bottomHumpIndexA;
    /**
     * Width in px of the last sized top logo, paired with bottomHumpIndexA.
     */
    private int bottomHumpIndexB;
    private HashMap<String, LocalFragment> localFragmentMap;
    private HashMap<String, HomeServiceFragment> serviceFragments;
    private HashMap<String, HomeWebViewFragment> webViewFragments;
    private int pendingIndex;
    private boolean isFirstLoad;
    private String currentFragmentKey;
    private boolean isPageReady;
    private boolean isDrawerOpen;
    private boolean hasNewMessage;

    //添加底部tab
    private void layoutBottomTab(float f, ImageView image, RelativeLayout layout_bottom, ImageView viewMid, int bottomTabCountLimit, boolean islayout) {
        //底部底部tab 水平方向总大小
        int wX = this.getResources().getDisplayMetrics().widthPixels;  // 手机水平分辨率
        int width = 0;
        int imageMargin = 0;
        // A zero tab count leaves width and imageMargin at 0 instead of dividing by zero.
        if (bottomTabCountLimit != 0) {
            width = wX / bottomTabCountLimit;  // 根据tab的总量，平均底部tab的水平大小
            // The tab's share of the screen minus the icon width f, halved per side. For example,
            // 1080 px over 5 tabs gives 216; f = 30 dp at density 3 gives 90 px, so the margin is
            // (216 - 90) * 0.5 = 63 px.
            imageMargin = (int) ((width - DensityUtils.dip2px(this, f)) * 0.5);  // 一个最小tab 水平分辨率的一半
        }
        if (islayout) {
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
                // Older-version mode halves the side margins, e.g. 63 px becomes 31 px.
                if (readApp.olderVersion)imageMargin=imageMargin/2;
                RelativeLayout.LayoutParams homeBottomTabButtonLayoutParams = (RelativeLayout.LayoutParams)
                        image.getLayoutParams();
                int a=DensityUtils.dip2px(this, 0);
                homeBottomTabButtonLayoutParams.setMargins(imageMargin, 0, imageMargin, 0);
                image.setVisibility(View.VISIBLE);

                // Width 0 with weight 1 lets the parent LinearLayout split the bar evenly among
                // tabs; the height is fixed at 66 dp.
                LinearLayout.LayoutParams bottomTabLayoutParams = new LinearLayout.LayoutParams(a, DensityUtils.dip2px(this, (float) (66 )), 1.0f);
                // Lets the middle image draw outside the tab's own bounds.
                layout_bottom.setClipChildren(false);
                layout_bottom.setLayoutParams(bottomTabLayoutParams);
                layout_bottom.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout.LayoutParams headerMidImageParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, (float) 50), DensityUtils.dip2px(this, (float) (50)));
                headerMidImageParams.setMargins(0, 0, 0, 0);
                headerMidImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                viewMid.setLayoutParams(headerMidImageParams);
                if (readApp.isDarkMode){
                    image.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_jrnsh_dark));
                }
            }else {
                RelativeLayout.LayoutParams homeBottomTabButtonLayoutParams = (RelativeLayout.LayoutParams)
                        image.getLayoutParams();
                int a=DensityUtils.dip2px(this, 0);
                if (readApp.olderVersion)imageMargin=imageMargin/2;
                homeBottomTabButtonLayoutParams.setMargins(imageMargin, 0, imageMargin, 0);
                image.setVisibility(View.VISIBLE);

                // Width 0 with weight 1 again; the height is 80 dp in older-version mode and 59 dp
                // otherwise.
                LinearLayout.LayoutParams bottomTabLayoutParams = new LinearLayout.LayoutParams(a, DensityUtils.dip2px(this, (float) (readApp.olderVersion?80:59)), 1.0f);
                layout_bottom.setClipChildren(false);
                layout_bottom.setLayoutParams(bottomTabLayoutParams);
                if (readApp.isDarkMode){
                    image.setBackground(getResources().getDrawable(readApp.olderVersion?R.drawable.selector_home_bottom_up_bg_dark_older:R.drawable.selector_home_bottom_up_bg_dark));
                }
                layout_bottom.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams headerMidImageParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, (float) (readApp.olderVersion?38:30)), DensityUtils.dip2px(this, (float) (!readApp.olderVersion?30:38)));
                // In older-version mode the bottom margin is -2 dp, which pushes the middle image
                // slightly below its slot. Child clipping is off above, so the overflow still
                // draws.
                headerMidImageParams.setMargins(DensityUtils.dip2px(this, (float) (readApp.olderVersion? 11:6)), DensityUtils.dip2px(this, (float) (readApp.olderVersion? 15:8)), DensityUtils.dip2px(this, (float) (!readApp.olderVersion? 6:11)), DensityUtils.dip2px(this, (float) (readApp.olderVersion? - 2:2)));
                headerMidImageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                viewMid.setLayoutParams(headerMidImageParams);
            }
        } else {
            // A tab that is not laid out hides its image and takes a fixed width of screen width /
            // tab count instead of a weight.
            image.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layout_bottom.setLayoutParams(params);
        }

    }

    private void showWxMessage(HomeWxResponse.WxListEntity wxMsgEntity) {
        this.wxActivityEntity = wxMsgEntity;
        // The entrance icon is shown only while the first tab is current.
        if (wxMsgEntity.getWxMsgID() > 0) {
            if (currentIndex == 0) {
                imgWxHomeMsg.setVisibility(View.VISIBLE);
                /**微信活动入口icon 样式设置*/
                if (!StringUtils.isBlank(wxMsgEntity.getWxMsgImg())) {
                    Glide.with(context).load(wxMsgEntity.getWxMsgImg()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgWxHomeMsg);
                } else {
                    // This false is overwritten below, because any positive ID ends with hasWxMsg
                    // set to true.
                    hasWxMsg = false;
                }

            }
        }
        if (wxMsgEntity.getWxMsgID() > 0) {
            hasWxMsg = true;
            // The gray theme also grays the entrance icon, whether or not it was shown above.
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imgWxHomeMsg);
            }
        }
    }

    private void loadAccount() {
        account = getAccountInfo();
        // A missing or unsuccessful account clears the cached login data and returns before any
        // login flag is set or any event is posted.
        if (account == null || !account.isSuccess()) {
            ReaderApplication.getInstace().LoginOutClearCacheData(this);
            return;
        }
        if (StringUtils.isBlank(account.getNickName()) && !StringUtils.isBlank(account.getMobile())) {
            // The mobile number must have at least six characters, or substring throws. For
            // example, "12345678" yields the nickname suffix "345678".
            account.setNickName("新闻用户" + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length()));
        }
        readApp.isLogins = true;
        if (account.isIsThirdPartyLogin()) {
            readApp.isLoginOthers = true;
        }
        if (ReaderApplication.getInstace().isLogins && account != null) {
            Logger.d(activityName, activityName + "-JifenBehaviorService-login");
            UserInfoManager.getInstance().commitBehavior("2", "0");
            if (currentIndex == 0) {
                // The refresh runs only on the first tab, and it takes the uid from
                // readApp.getAccountInfo(), not from the local account.
                UserInfoManager.getInstance().refreshUserInfo(readApp.getAccountInfo().getUid() + "");
            }
        }
        // Posted last, so subscribers already see isLogins and isLoginOthers set.
        EventBus.getDefault().post(new CommonParams.AccountHolder(account));

    }

    /**
     * 更新状态栏
     */
    private void updateStatusBar() {
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // parseColor throws IllegalArgumentException if the configured colour string is
            // malformed.
            int statusColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
            if(readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
                // currentProvince is dereferenced only when bottomTabStyle is "1", because &&
                // short-circuits. In jrnsh mode the first tab always gets dialogColor.
                if (currentIndex == 0 || ("1".equals(bottomTabStyle) && currentProvince.equals(currentIndex+"")) || statusColor==Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)){
                    statusColor = dialogColor;
                }
            }else if ((("1".equals(bottomTabStyle) && currentProvince.equals(currentIndex+"")))||statusColor==Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color) ){
                statusColor = dialogColor;
            }
            // Later checks override earlier ones. Gray forces dialogColor, a top background then
            // forces transparent, and white alone turns on dark status-bar icons.
            if (themeData.themeGray == 1) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                statusColor=dialogColor;

            }
            if (hasTopBgTheme || !StringUtils.isBlank(themeData.themTopBg)) {
                statusColor = getResources().getColor(R.color.transparent);
            }
            if (statusColor==getResources().getColor(R.color.white)){
                if (DeviceUtils.supportsLightStatusBar()){
                    // This replaces the flags set above, so LAYOUT_STABLE is dropped while
                    // LAYOUT_FULLSCREEN is kept.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
            window.setStatusBarColor(statusColor);
        }
    }

    /*
     * 栏目自定义
     *  */
    private void columnCustom() {

        if (getCurrentNewsViewPagerFragment() != null) {
            final long timeDelay;
            // Waits 100 ms while the adapter does not exist yet; otherwise the fragment is
            // notified immediately.
            if (aboveAdapter == null) {
                timeDelay = 100;
            } else {
                timeDelay = 0;
            }

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCurrentNewsViewPagerFragment().onColumnCustomClick();
                    getCurrentNewsViewPagerFragment().updateColumnCustomState();
                }
            }, timeDelay);
            // Toggles on the panel's current visibility: if it is visible, the custom header is
            // shown and the column layout is told false; if not, the header is hidden and the
            // layout is told true.
            if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                if (includeHomeToorbarCustomizeHead != null) {
                    includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
                }
                setCustomColumnLayoutHideShow(false);
            } else {
                if (includeHomeToorbarCustomizeHead != null) {
                    includeHomeToorbarCustomizeHead.setVisibility(View.GONE);
                }
                setCustomColumnLayoutHideShow(true);
            }
        }
    }


    /**
     * 自定义栏目高清图标着色問題
     */
    private void updateToolbarColors() {
        // All icon tinting here applies only when currentUrl is "1"; for any other value the icons
        // are left untouched.
        if ("1".equalsIgnoreCase(currentUrl)) {
            if (readApp.isThemeColor(topOldSetting.toolbar_news_bg) && themeData.themeGray != 1) {
                customColumnIcon.setBackgroundColor(dialogColor);
                columnTopIcon.setBackgroundColor(dialogColor);
            } else {
                if (themeData.themeGray != 1) {
                    customColumnIcon.setBackgroundColor(readApp.isDarkMode?getResources().getColor(R.color.item_bg_color_dark):Color.parseColor(topOldSetting.toolbar_news_bg));
                    columnTopIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg));
                }
            }
            customColumnIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode?getResources().getColor(R.color.title_text_color_dark):iconColor)));
            columnTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(iconColor)));
            // When the toolbar header is shown on the first tab, the *_bg2 colours replace the
            // ones set just above.
            if ("1".equalsIgnoreCase(currentUrl) && "1".equals(topOldSetting.TopOldSettingList.isShowToolsBarHeader) && currentIndex == 0) {
                if (readApp.isThemeColor(topOldSetting.toolbar_news_bg2) && themeData.themeGray != 1) {
                    customColumnIcon.setBackgroundColor(dialogColor);
                    columnTopIcon.setBackgroundColor(dialogColor);
                } else {
                    if (themeData.themeGray != 1) {
                        customColumnIcon.setBackgroundColor(readApp.isDarkMode?getResources().getColor(R.color.item_bg_color_dark):Color.parseColor(topOldSetting.toolbar_news_bg2));
                        columnTopIcon.setBackgroundColor(Color.parseColor(topOldSetting.toolbar_news_bg2));
                    }
                }
                if (readApp.isThemeColor(topOldSetting.toolbar_news_nomal_font_bg2) && themeData.themeGray != 1) {
                    customColumnIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(dialogColor)));
                    columnTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                } else {
                    if (themeData.themeGray != 1) {
                        customColumnIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.custom_column), ColorStateList.valueOf(readApp.isDarkMode?getResources().getColor(R.color.title_text_color_dark):Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));
                        columnTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(Color.parseColor(topOldSetting.toolbar_news_nomal_font_bg2))));

                    }
                }
                // The gray theme comes last, so its white and dialogColor settings win over the
                // colours chosen above.
                if (themeData.themeGray == 1) {
                    columnTopIcon.setBackgroundColor(getResources().getColor(R.color.white));
                    customColumnIcon.setColorFilter(getResources().getColor(R.color.white));
                    columnTopIcon.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ic_news_home_search), ColorStateList.valueOf(dialogColor)));
                }
            } else {
                if (themeData.themeGray == 1) {
                    columnTopIcon.setBackgroundColor(dialogColor);
                }
            }
            if (themeData.themeGray == 1) {
                if ("1".equalsIgnoreCase(currentUrl)) {
                    customColumnIcon.setBackgroundColor(Color.WHITE);
                    customColumnIcon.setColorFilter(dialogColor);
                } else {
                    customColumnIcon.setBackgroundColor(dialogColor);
                }
            }
        }

    }

    /**
     * 更新Toolbar内边距
     */
    private void updateToolbarPadding() {
        // On the first tab with a top image or theme background, the toolbar gets no status-bar
        // padding and content draws under the status bar. The padding is not reset here, so any
        // padding set earlier stays.
        if ((hasTopImage || !StringUtils.isEmpty(themeData.themTopBg)) && currentIndex == 0) {
            return;
        } else {
            mToolbar.setPadding(0, this.statusBarHeight, 0, 0);
        }
    }


    private void loadTopLogo(final ImageView headMid) {
        // Stops before Glide is used on a destroyed activity or a missing view.
        if (headMid == null || isDestroyed() || context == null) return;
        if (themeData == null || StringUtils.isEmpty(themeData.themeTopLogo)) {
            headMid.setImageDrawable(getResources().getDrawable(readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_header_middle_new : R.drawable.icon_header_middle));
            return;
        }
        // 已加载过的顶部logo直接复用缓存的图片和尺寸
        if (cachedLogoDrawable != null && bottomHumpIndexA > 0) {
            ViewGroup.LayoutParams params = headMid.getLayoutParams();
            params.height = bottomHumpIndexA;
            params.width = bottomHumpIndexB;
            headMid.setLayoutParams(params);
            headMid.setImageDrawable(cachedLogoDrawable);
            return;
        }

        // FIT_XY stretches the logo to exactly the width and height computed below.
        headMid.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(context).load(themeData.themeTopLogo).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
            @Override
            public void e(Drawable errorDrawable) {
                // On a load failure the new-style icon is used, whatever news_head_icon_style
                // says.
                super.e(errorDrawable);
                headMid.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_middle_new));
            }

            @Override
            public void onResourceReady(final Drawable resource, Transition<? super Drawable> glideAnimation) {
                // Sizing is deferred to the view's next global layout pass.
                headMid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the sizing runs once per load, not on every later
                        // layout pass.
                        headMid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int rawW, rawH;

                        if (resource instanceof BitmapDrawable) {
                            Bitmap b = ((BitmapDrawable) resource).getBitmap();
                            // A missing or recycled bitmap leaves the view, its size and the cache
                            // unchanged.
                            if (b == null || b.isRecycled()) return;
                            rawW = b.getWidth();
                            rawH = b.getHeight();
                        } else if (resource instanceof GifDrawable) {
                            GifDrawable gd = (GifDrawable) resource;
                            rawW = gd.getIntrinsicWidth();
                            rawH = gd.getIntrinsicHeight();
                        } else {
                            // Other drawable types fall back to their bounds, not their intrinsic
                            // size.
                            Rect bounds = resource.getBounds();
                            rawW = bounds.width();
                            rawH = bounds.height();
                        }

                        if (rawH > 80) {
                            // 按比例缩放到高度80
                            float newWidth = (float) rawW / (rawH / 80f);
                            float maxVisibleWidth = readApp.screenWidth / 2;
                            if ("1".equals(currentUrl) && "2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                if ("0".equals(bottomTabStyle)) {
                                    // With search style "2" and bottom style "0", the allowed
                                    // width is reduced by 56 dp beyond half the screen.
                                    maxVisibleWidth = maxVisibleWidth - (DensityUtils.dip2px(context, 46) + DensityUtils.dip2px(context, 10));
                                }
                                if (newWidth > maxVisibleWidth) {

                                }
                            } else if ("1".equals(currentUrl)) {

                            }
                            ViewGroup.LayoutParams params = headMid.getLayoutParams();
                            params.width = (int) newWidth;
                            params.height = 80;
                            headMid.setLayoutParams(params);
                            // Records the height and width in px so the next call can reuse them
                            // without reloading.
                            bottomHumpIndexA = params.height;
                            bottomHumpIndexB = params.width;
                        } else {
                            boolean needLimit = false;
                            int maxVisibleWidth;
                            maxVisibleWidth = readApp.screenWidth / 2;
                            if ("1".equals(currentUrl) && "2".equals(topOldSetting.TopOldSettingList.home_nomal_toolbar_search)) {
                                if ("0".equals(bottomTabStyle)) {
                                    maxVisibleWidth = maxVisibleWidth - (DensityUtils.dip2px(context, (float) 46) + DensityUtils.dip2px(context, 10));
                                }
                                // Only when currentUrl is "1" can an image wider than the allowed
                                // width be limited.
                                if (rawW > maxVisibleWidth) {
                                    needLimit = true;
                                }
                            } else if ("1".equals(currentUrl)) {
                                if (rawW > maxVisibleWidth) {
                                    needLimit = true;
                                }
                            }

                            ViewGroup.LayoutParams params = headMid.getLayoutParams();
                            params.width = needLimit ? maxVisibleWidth : rawW;
                            params.height = needLimit ? maxVisibleWidth : rawH;

                            if (readApp.olderVersion ) {
                                // The ratio is truncated to an int. For example, 120 x 40 gives 3;
                                // the width grows by 12 dp and the height becomes the new width /
                                // 3.
                                int wc = params.width / (int) (params.height);
                                params.width = params.width + DensityUtils.dip2px(context, 12);
                                params.height = params.width / wc;
                            }
                            headMid.setLayoutParams(params);
                            bottomHumpIndexA = params.height;
                            bottomHumpIndexB = params.width;
                        }
                        // A GIF is loaded again into the view itself so it animates, and it is
                        // never stored in cachedLogoDrawable.
                        if (resource instanceof GifDrawable) {
                            Glide.with(context).asGif().load(themeData.themeTopLogo).into(headMid);
                        } else {
                            cachedLogoDrawable = resource;
                            headMid.setImageDrawable(resource);
                        }
                    }
                });
            }
        });
    }

    /*打开通知设置，失败时打开应用详情页*/
    private void openNotificationSettings() {
        try {
            Intent intent = new Intent();
            // The extras include both the newer system keys and the "app_package"/"app_uid" pair
            // for older settings screens.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }
}
