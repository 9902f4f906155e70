/*
 * Loads one page URL into the browser view supplied by the YouzanBrowserFragment base, at most
 * once per fragment instance. The URL comes from the arguments in handleArguments. initViews
 * fetches the browser and hides the title bar. lazyLoadData, which also runs whenever the page
 * becomes visible to the user, issues the single load.
 */
package com.torberio.activity.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.torberio.activity.R;
import com.torberio.activity.util.StringUtils;
import com.youzan.androidsdkx5.YouzanBrowser;
import com.zalratec.activity.common.WebViewUtils;

/**
 * 首页有赞商城栏目：在 YouzanBrowser 中打开栏目链接（url）。返回键先在 youzanBrowser 里后退。
 * 参数：url、thisAttID、theParentColumnName、isYouZan（栏目 keyword）、isHomeScroll。
 */
public class ColumnPagerFragment extends YouzanBrowserFragment {

    public YouzanBrowser youzanBrowser;
    private String url;
    /**
     * Set true on the first loadUrl call, so later visibility changes leave the page as the user
     * left it instead of reloading it.
     */
    private boolean loaded;

    public ColumnPagerFragment() {
    }

    public ColumnPagerFragment(Toolbar toolbar, LinearLayout bottomLayout, View headerShadowView, LinearLayout bottomContainer,
                               View headerDivider, int toolbarIndex, View toolbarTopView) {
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        url = arguments.getString("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youzan;
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_youzan;
    }

    @Override
    protected int getBrowserViewId() {
        return R.id.view;
    }

    @Override
    protected void initViews() {
        youzanBrowser = getBrowser();
        View title = getView() != null ? getView().findViewById(R.id.youzan_title_lay) : null;
        if (title != null) {
            title.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoadData() {
        // Skips the load while the browser is not yet fetched or the url argument was absent or
        // empty; the flag stays false, so the next visibility retries.
        if (!loaded && youzanBrowser != null && !StringUtils.isEmpty(url)) {
            loaded = true;
            youzanBrowser.loadUrl(url, WebViewUtils.buildRefererHeader(youzanBrowser.getUrl()));
        }
    }

    @Override
    protected void onUserVisible() {
        lazyLoadData();
    }

    @Override
    protected void onUserInvisible() {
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
}
