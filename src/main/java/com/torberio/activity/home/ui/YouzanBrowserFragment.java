/*
 * Base fragment that inflates a layout chosen by the subclass and finds the YouzanBrowser in it by
 * a subclass-supplied id. The browser follows the fragment's lifecycle: it is paused and resumed
 * with the fragment, and destroyed in onDestroy or before a new view is inflated. getBrowser
 * returns null between onDestroyView and the next onCreateView, although the field still holds the
 * old browser.
 */
package com.torberio.activity.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youzan.androidsdkx5.YouzanBrowser;
import com.torberio.activity.base.AppBaseFragment;

public abstract class YouzanBrowserFragment extends AppBaseFragment {

    protected abstract int getLayoutId2();

    protected abstract int getBrowserViewId();

    private YouzanBrowser browser;
    private boolean viewCreated;

    public YouzanBrowser getBrowser() {
        return viewCreated ? browser : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A browser left over from an earlier view is destroyed before the newly inflated one
        // replaces it.
        if (browser != null) {
            browser.destroy();
        }
        View view = inflater.inflate(getLayoutId2(), container, false);
        browser = (YouzanBrowser) view.findViewById(getBrowserViewId());
        viewCreated = true;
        return view;
    }

    @Override
    public void onDestroy() {
        destroyWebView(null, browser);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Assumes onCreateView has run; browser is null before the first view is created.
        browser.onPause();
    }

    @Override
    public void onResume() {
        browser.onResume();
        // resumeTimers restarts WebView timers, which are global to the process rather than tied
        // to this browser.
        browser.resumeTimers();
        super.onResume();
    }
}
