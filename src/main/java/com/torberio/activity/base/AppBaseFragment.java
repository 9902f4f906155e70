/*
 * Adds app-wide state and helpers on top of the lazy-loading fragment lifecycle. In onCreate it
 * takes the application's dialog and icon colors, switching the dialog color to a grey resource
 * when the theme's gray flag is 1. It also rebuilds the logged-in account from the "login" cache
 * entry. Subclasses call its helpers to decide whether they are the selected home tab or pager
 * page, to size and load OSS images, to pad list headers below the toolbar, to reject rapid repeat
 * taps and to tear down web views. Visibility callbacks stamp start and end times, and becoming
 * invisible logs the dwell time when statistics are enabled.
 */
package com.torberio.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.common.OssImageInfoCommon.OssImageInfoBean;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.base2.LoadView;
import com.torberio.activity.core.cache.CacheManager;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;

public abstract class AppBaseFragment extends BaseFragment implements LoadView {
    /**
     * Filled once in onCreate from the host activity's application, so onAttach must have set
     * activity first; the color, config and status-bar helpers below all read it.
     */
    public ReaderApplication app = null;
    /**
     * Holds the "login" JSON that saveLogin writes and that onCreate and loadAccount parse.
     */
    public CacheManager dataCache = CacheManager.getInstance(ReaderApplication.applicationContext); // 数据缓存
    public ColumnCache prefCache = ColumnCache.getInstance(ReaderApplication.applicationContext);
    /**
     * Copied from the application in onCreate, then replaced by the grey color resource when
     * themeGray is 1; list footers use it as their loading color.
     */
    public int dialogColor;
    public int iconColor;

    public Account account;
    /**
     * Cast from the application context when the field is initialized, so the application object
     * must implement ThemeData or construction fails.
     */
    public ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    //用户自定义数据统计
    public boolean firstVisible = true;
    /**
     * Millisecond timestamps; a start of 0 means the page was never shown and suppresses the
     * dwell-time log.
     */
    public long visibleStartTime = 0, visibleEndTime = 0;
    public String pageTag = "";
    public int pageIndex = 0;
    /**
     * Time of the last accepted tap; starting at 0 makes the first tap's gap large, so it is never
     * treated as a repeat.
     */
    public long lastClickTime;

    // 判断当前页是否为首页选中的页
    public boolean isCurrentPageSelected() {

        // Defaults to true with no host activity or a host that is not HomeActivity; it only turns
        // false when the tab current at attach time differs from the home screen's current tab,
        // e.g. tabIndex 2 while currentIndex is 0.
        boolean bIsSelected = true;
        if (activity != null ) {
            if (activity  instanceof HomeActivity) {
                if (tabIndex != ((HomeActivity) activity).currentIndex)
                    bIsSelected = false;
            } else if (activity instanceof HomeActivity) {
                if (tabIndex != ((HomeActivity) activity).currentIndex)
                    bIsSelected = false;
            }
        }
        return bIsSelected;
    }

    /**
     * 判断Fragment 是否被选中
     * 如果Fragment 是NewsViewPagerFragment 需要特殊处理
     */
    public boolean isFragmentSelected(Fragment fragment) {
        if (fragment!=null){
            // Inside a NewsViewPagerFragment the page must also be clean and sit at the pager's
            // current position, e.g. fragmentIndex 1 with position 1 goes on to the tab check,
            // while position 3 returns false.
            if (fragment instanceof NewsViewPagerFragment) {
                int currentPosition  =((NewsViewPagerFragment ) fragment).getCurrentPosition();
                if(!isDirty && fragmentIndex==currentPosition){
                    return isCurrentPageSelected();
                }
                return false;
            }
            return isCurrentPageSelected();
        }else{
            // With no parent fragment inside the service pager activity, the page index must match
            // that activity's current index; fragmentIndex -1, meaning no "fragmentIndex"
            // argument, always counts as selected.
            if(activity instanceof HomeServiceViewPagerNewsListActivity){
                int currentPositionService = ((HomeServiceViewPagerNewsListActivity) activity).currentIndex;
                if(currentPositionService==fragmentIndex || fragmentIndex==-1){
                    return true;
                }else{
                    return false;
                }
            }else{
                return isCurrentPageSelected();
            }
        }
    }

    /**
     * Delegates to the host BaseActivity's comment switch; any other host, or none, reads as
     * comments open.
     */
    public boolean isCommentClosed(){
        if(activity!=null && activity instanceof BaseActivity ){
            return ((BaseActivity)activity).checkCloseAllComment();
        }
        return false;
    }

    public boolean isFragmentAlive(){
        // context is set in onAttach, so this also rejects a fragment that has never been
        // attached.
        return isAdded()&&!isDetached()&&!isRemoving()&&context!=null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the dirty flag lets a recreated view pass the pager check in isFragmentSelected
        // again.
        isDirty = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Unlike setUserVisibleHint, hide and show only stamp times here and log no dwell time.
        if (!hidden) {
            visibleStartTime = System.currentTimeMillis();
        } else {
            visibleEndTime = System.currentTimeMillis();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The parent runs first, so lazyLoadData, onUserVisible or onUserInvisible fire before the
        // timestamps are updated.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (isVisibleToUser) {
                visibleStartTime = System.currentTimeMillis();
            } else {
                visibleEndTime = System.currentTimeMillis();
                // Logs only when statistics are on and a start time was recorded; the interval
                // runs from the last time the page became visible to now.
                if (StatisticsManager.getInstance().isEnabled() && visibleStartTime > 0) {
                    long pageSecond = DateUtils.getIntervalSeconds(visibleStartTime, visibleEndTime);
                    Logger.i(logTag, pageTag + "页面停留时间（秒）:" + pageSecond);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app == null) {
            app = (ReaderApplication) activity.getApplication();
        }
        // The colors are copied, so later changes on the application object are not seen by this
        // fragment.
        dialogColor = app.dialogColor;
        iconColor = app.iconColor;

        if (theme.themeGray == 1) {
            dialogColor = getResources().getColor(R.color.one_key_grey);
        }

        // A missing or blank entry leaves account null, which subclasses read as logged out.
        String jsonLeft = dataCache.getString("login");
        if (jsonLeft != null && !jsonLeft.trim().equals(""))
            account = Account.objectFromData(jsonLeft);
    }

    /**
     * Re-reads the cache on each call, and any stored JSON replaces the account field. A parsed
     * account without a sid makes the method return null and deletes the cache entry, yet the
     * field keeps that parsed account.
     */
    public Account loadAccount() {

        String jsonLeft = dataCache.getString("login");
        Account accountLogin = null;
        if (jsonLeft != null && !jsonLeft.trim().equals("")) {
            accountLogin = Account.objectFromData(jsonLeft);
            account = accountLogin;
        }
        if (accountLogin != null && accountLogin.getSid() == null) {
            accountLogin = null;
            dataCache.remove("login");
        }

        return accountLogin;
    }

    public int getStatusBarOffset() {
        // Measures the status bar only when the application has no stored height; otherwise it
        // returns 0.
        if (app.staBarHeight == 0) {
            return StatusBarUtils.getStatusBarHeight(context);
        } else {
            return 0;
        }
    }

    public Account getAccount() {
        return account;
    }


    /**
     * Requests OSS image metadata by appending the image-info query, then sizes the view before
     * loading the real image. For an 800x600 image on a 1080-wide screen, the width is capped to
     * 540, the ratio is 1.333 and the height becomes 405. The callback gets the final width before
     * layout is applied and is not called on error.
     */
    public void loadOssImage(String ossUrl, final ImageView imageView, final ResultCallback<Integer> callback) {
        String url = ossUrl + "?x-oss-process=image/info";
        RequestManager.getInstance().simpleGet(url, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // An empty body is sent through onError so the view is hidden.
                if (StringUtils.isEmpty(response)) {
                    onError("");
                    return;
                }
                OssImageInfoBean imageBean = OssImageInfoBean.objectFromData(response);

                // A response that does not parse leaves the view's visibility and size as they
                // were.
                if (imageBean != null) {
                    int width = Integer.parseInt(imageBean.getImageWidth().getValue());
                    int height = Integer.parseInt(imageBean.getImageHeight().getValue());
                    // The ratio is taken before the width is capped, so the new height keeps the
                    // original aspect.
                    float whRatio = (Float.valueOf(width + "")) / (Float.valueOf(height + ""));//获取宽高比例
                    //图片宽度最多为屏幕宽度的一半
                    int maxWidth = ReaderApplication.getInstace().screenWidth / 2;
                    if (width > maxWidth) {
                        width = maxWidth;
                    }
                    //保证图片的宽高比例不变，根据宽度重新设置高度
                    int newHeight = (int) (width / whRatio);
                    if (callback != null) callback.onSuccess(width);
                    ViewGroup.LayoutParams para = imageView.getLayoutParams();
                    para.width = width;
                    para.height = newHeight;
                    imageView.setLayoutParams(para);
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(context).load(ossUrl).centerCrop().into(imageView);
                    if (theme.themeGray == 1) {
                        //如果需要灰色模式，添加属性
                        GrayUtils.setGray(imageView);
                    }
                }

            }

            @Override
            public void onError(String error) {
                imageView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Acts only for news lists with fence scrolling on; the first page with the toolbar header
     * flag "1" gets 94dp of top padding, other pages 54dp, each plus the stored status-bar height
     * and 8dp at the bottom.
     */
    public void applyToolbarPadding(boolean isNews, Toolbar toolbar, int index, View view) {
        if (isNews && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && index == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                view.setPadding(0, DensityUtils.dp2px(context, 94.0f) + app.staBarHeight, 0, DensityUtils.dp2px(context, 8.0f));
            } else {
                view.setPadding(0, DensityUtils.dp2px(context, 54.0f) + app.staBarHeight, 0, DensityUtils.dp2px(context, 8.0f));
            }
        }
    }

    /**
     * Returns early on a null view or toolbar, and pads only the first page when the header flag
     * is "1"; any other page keeps its padding.
     */
    public void applyZoomToolbarPadding(boolean isNews, Toolbar toolbar, int index, View view) {
        if (isNews) {
            if (view == null || toolbar == null) {
                return;
            }
            if (index == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (ReaderApplication.getInstace().isZoom) {
                    view.setPadding(0, DensityUtils.dp2px(context, 94.0f) + app.staBarHeight, 0, DensityUtils.dp2px(context, 8.0f));
                } else {
                    view.setPadding(0, DensityUtils.dp2px(context, 94.0f) + app.staBarHeight, 0, DensityUtils.dp2px(context, 8.0f));
                }
            }
        }
    }


    /**
     * 判断快速点击（500毫秒内）
     */
    public boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // A rejected tap does not move lastClickTime, so a burst is timed from the first accepted
        // tap. Taps at 0, 300 and 600 ms give accept, reject, accept. A gap of zero or less also
        // counts as a new tap.
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }


    public void destroyWebView(FrameLayout mFrameLayout, WebView webView) {
        if (mFrameLayout != null) {
            // The view is taken out of its container before it is cleared, so nothing draws it
            // while it is torn down.
            mFrameLayout.removeView(webView);
        }
        if (webView != null) {
            // Loads a blank page with a referer built from the current URL before the caches and
            // history are wiped. The view must not be used after destroy.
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
            webView.destroy();//最后执行销毁动作
        }
    }

    public void saveLogin(String json) {
        // Writes the JSON that onCreate and loadAccount parse back under the same key.
        dataCache.putString("login", json);
    }
}
