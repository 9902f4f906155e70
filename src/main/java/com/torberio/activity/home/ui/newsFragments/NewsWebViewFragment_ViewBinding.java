/*
 * Binds the news web view fragment's layout to its fields with ButterKnife. The container,
 * progress bar and restriction-error views are only looked up. The back, share and close images
 * also get a debounced listener that forwards to target.onClick. References to those three images
 * stay here so unbind can detach their listeners after clearing the fragment's fields; unbind
 * works once and throws on a second call.
 */
package com.torberio.activity.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment_ViewBinding implements Unbinder {
    private NewsWebViewFragment target;

    /**
     * Kept only for unbind, because the fragment's own fields for these images are nulled before
     * the listeners are removed.
     */
    private View imgbtnWebviewBackView;
    private View img_shareView;
    private View img_closeView;

    public NewsWebViewFragment_ViewBinding(final NewsWebViewFragment target, View source) {
        this.target = target;

        View view;
        target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
        target.imgbtnWebviewBack = Utils.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'", ImageView.class);
        imgbtnWebviewBackView = view;
        // Debounced: a click that arrives before the listener re-enables itself on the main thread
        // is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three images share one handler, which receives the clicked view to tell them
                // apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "field 'img_share' and method 'onClick'");
        target.img_share = Utils.castView(view, R.id.img_share, "field 'img_share'", ImageView.class);
        img_shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onClick'");
        target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
        img_closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flNewsWebview = Utils.findRequiredViewAsType(source, R.id.fl_news_webview, "field 'flNewsWebview'", FrameLayout.class);
        // Field names and ids differ here: layout_column_restrict_error comes from
        // column_restrict_layout and restrict_error_tv from column_restrict_details, so renaming
        // either id in the layout must be matched in these lookups.
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.column_restrict_layout, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.column_restrict_details, "field 'restrict_error_tv'", TextView.class);
        // Throws IllegalStateException if pro_newslist is absent or is not a MaterialProgressBar.
        target.proNewslist = Utils.findRequiredViewAsType(source, R.id.pro_newslist, "field 'proNewslist'", MaterialProgressBar.class);
    }

    @Override
    public void unbind() {
        NewsWebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call fail the check above.
        this.target = null;

        target.layout_content = null;
        target.imgbtnWebviewBack = null;
        target.img_share = null;
        target.img_close = null;
        target.flNewsWebview = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;
        target.proNewslist = null;

        // Detaching the listeners frees the anonymous classes that capture the fragment.
        imgbtnWebviewBackView.setOnClickListener(null);
        imgbtnWebviewBackView = null;
        img_shareView.setOnClickListener(null);
        img_shareView = null;
        img_closeView.setOnClickListener(null);
        img_closeView = null;
    }
}
