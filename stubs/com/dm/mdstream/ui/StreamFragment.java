// Stand-in for the refused com.dm.mdstream content-stream SDK: a stream page. A details page shows
// its H5 url in a WebView and shares it; the vendor's list feed is not available here, so a list
// page says so.
package com.dm.mdstream.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dm.mdstream.bridge.model.ShareInfo;

public class StreamFragment extends Fragment {

    public static final String ARG_KEY = "streamKey";
    public static final String ARG_DETAILS_URL = "detailsUrl";

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String url = getArguments() == null ? null : getArguments().getString(ARG_DETAILS_URL);
        if (url == null) {
            TextView empty = new TextView(inflater.getContext());
            empty.setGravity(Gravity.CENTER);
            empty.setText("推荐内容暂不可用");
            return empty;
        }
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) webView.destroy();
        webView = null;
    }

    /** 当前详情页的分享内容（sChannel 为 null：由用户选渠道） */
    public ShareInfo getShareInfo() {
        ShareInfo info = new ShareInfo();
        info.shareWebUrl = getArguments() == null ? null : getArguments().getString(ARG_DETAILS_URL);
        info.shareTitle = webView != null ? webView.getTitle() : null;
        return info;
    }
}
