/*
 * Shows a description passed in the fragment arguments as HTML inside a WebView built at runtime,
 * or a styled "no data" placeholder when the description is empty. handleArguments stores the
 * description and the column id, initViews calls showDescription, and onDestroy detaches and
 * destroys the WebView if one was made. The loading, visibility and error callbacks are left
 * empty, so all of the work happens when the views are first set up.
 */
package com.torberio.activity.audio.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

public class AudioIntroFragment extends AppBaseFragment {

    private String description;
    private String columnId;
    /**
     * Created only by the non-empty branch of showDescription. It stays null when the placeholder
     * is shown, which is why onDestroy checks it.
     */
    private WebView webView;

    @BindView(R.id.webviewFrameLayout)
    FrameLayout webviewFrameLayout;

    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.audio_intro_fragment_layout;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // bundle is used without a null check, so the fragment must be given arguments. A missing
        // key just leaves the field null.
        description = bundle.getString("description");
        columnId = bundle.getString("columnID");
    }

    @Override
    protected void initViews() {
        showDescription();
    }

    @Override
    public void onDestroy() {
        // The WebView is taken out of its parent first because the platform expects a WebView to
        // be detached from the view hierarchy before destroy is called.
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    private void showDescription() {
        // Empty branch: hides the web container and shows the error layout, restyled for this
        // screen. The image becomes 110 by 110 dp with a 60 dp top margin, and the hint text is 14
        // sp, placed 10 dp below the image.
        if (StringUtils.isEmpty(description)){
            layout_error.setVisibility(View.VISIBLE);
            webviewFrameLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view_error_iv.getLayoutParams();
            params.height = DensityUtils.dpToPx(context, 110.0f);
            params.width = DensityUtils.dpToPx(context, 110.0f);
            params.topMargin = DensityUtils.dpToPx(context, 60.0f);
            view_error_iv.setLayoutParams(params);
            view_error_iv.setImageDrawable(getResources().getDrawable(R.drawable.audio_iintro_nodata_icon));
            layout_error.setGravity(Gravity.CENTER_HORIZONTAL);
            view_error_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams paramsTV = (LinearLayout.LayoutParams) view_error_tv.getLayoutParams();
            paramsTV.topMargin = DensityUtils.dpToPx(context, 10.0f);
            view_error_tv.setLayoutParams(paramsTV);
            view_error_tv.setTextSize(14);
            view_error_tv.setText(getResources().getString(R.string.audio_intro_nodata_hint));
            return;
        }
        // 存在webView实例防止重复加载移除上一个webView
        webviewFrameLayout.removeAllViews();
        webView = new WebView(getContext());
        WebSettings webSettings = webView.getSettings();
        // Force dark is applied only when the app is in dark mode and the device reports support
        // for it; otherwise the page keeps its own colours.
        if (app.isDarkMode && DeviceUtils.isForceDarkSupported()) {
            webSettings.setForceDark(WebSettings.FORCE_DARK_ON);
        }

        // Plain-text line breaks and spaces are turned into HTML so they survive rendering; for
        // example "a b\nc" becomes "a&nbspb<br>c". Newlines are replaced first, and the inserted
        // <br> contains no space, so the later passes leave it intact. The result is written back
        // into description.
        description = description.replaceAll("\n", "<br>");
        description = description.replaceAll("\r", "&nbsp");
        description = description.replaceAll(" ", "&nbsp");
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An empty base URL and a null history URL are passed, so the string is rendered as UTF-8
        // HTML with no page address behind it.
        webView.loadDataWithBaseURL("", description, "text/html", "utf-8", null);
        webviewFrameLayout.setVisibility(View.VISIBLE);
        webviewFrameLayout.addView(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each finished load, a one-shot layout listener removes itself on its first
                // call. It then replaces the WebView's MATCH_PARENT height with the pixel height
                // the WebView was just laid out at; for example, 900 px becomes a fixed 900.
                webviewFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        webviewFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int parentHeight = webviewFrameLayout.getHeight();
                        int conHeight = webView.getHeight();
                        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                        layoutParams.height = conHeight;
                        webView.setLayoutParams(layoutParams);
                    }
                });
            }

            // Links inside the description are not followed
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        });
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }
}
