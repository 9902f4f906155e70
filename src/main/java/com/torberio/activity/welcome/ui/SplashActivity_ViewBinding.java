/*
 * Wires SplashActivity's views once its layout is inflated. The constructor looks up each required
 * view by id under the source view, casts it to its field type and stores it on the activity. For
 * four of them (error layout, skip button, GIF image and still image) it also installs a
 * debouncing click listener that forwards to the activity's onClick. unbind clears the activity's
 * fields and detaches those listeners, and may run only once.
 */
package com.torberio.activity.welcome.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; clearing it is what marks the binding as already released.
     */
    private SplashActivity target;

    /**
     * The four clickable views are kept so unbind can remove their listeners without looking them
     * up again.
     */
    private View layoutErrorView;
    private View btnSplashSkipView;
    private View ivSpashGifView;
    private View ivSpashView;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // Searches the whole window through its decor view; the content layout must already be
        // set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.errorIv, "field 'errorIv'", ImageView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
        // Looked up as a plain View first because the same object needs both the cast field and a
        // click listener; the description string names the field and method in any error message.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // The debouncing listener guards against rapid repeat taps before forwarding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four views forward to the same onClick, which receives the clicked view and
                // so can branch on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSplashSkip, "field 'btnSplashSkip' and method 'onClick'");
        target.btnSplashSkip = Utils.castView(view, R.id.btnSplashSkip, "field 'btnSplashSkip'", TextView.class);
        btnSplashSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSpashGif, "field 'ivSpashGif' and method 'onClick'");
        target.ivSpashGif = Utils.castView(view, R.id.ivSpashGif, "field 'ivSpashGif'", GifImageView.class);
        ivSpashGifView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Field and id names differ here; the lookup uses R.id.videoFrameLayout, so that id must
        // stay in the layout.
        target.player_layout = Utils.findRequiredViewAsType(source, R.id.videoFrameLayout, "field 'player_layout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivSpash, "field 'ivSpash' and method 'onClick'");
        target.ivSpash = Utils.castView(view, R.id.ivSpash, "field 'ivSpash'", ImageView.class);
        ivSpashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", FrameLayout.class);
        target.flSplashWebview = Utils.findRequiredViewAsType(source, R.id.flSplashWebview, "field 'flSplashWebview'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind call reaches this throw, because the first one nulled target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorIv = null;
        target.layoutContent = null;
        target.layoutError = null;
        target.btnSplashSkip = null;
        target.ivSpashGif = null;
        target.player_layout = null;
        target.ivSpash = null;
        target.parent_layout = null;
        target.flSplashWebview = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity,
        // so the views no longer hold it.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        btnSplashSkipView.setOnClickListener(null);
        btnSplashSkipView = null;
        ivSpashGifView.setOnClickListener(null);
        ivSpashGifView = null;
        ivSpashView.setOnClickListener(null);
        ivSpashView = null;
    }
}
