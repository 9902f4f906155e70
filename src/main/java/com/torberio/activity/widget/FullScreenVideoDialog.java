package com.torberio.activity.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aliplayer.model.widget.AliyunVodPlayerView;

/**
 * Plays a list's video full screen: the player view is moved out of its list row into this
 * black, full-screen dialog, and handed back to the row through the listener when the dialog is
 * released.
 */
public class FullScreenVideoDialog extends Dialog {

    public interface FullScreenVideoListener {
        /** The player is free again, to be put back where it came from. */
        void onFinish(AliyunVodPlayerView finishedPlayerView);
    }

    private final Activity activity;
    private final FullScreenVideoListener listener;
    private final FrameLayout container;
    private AliyunVodPlayerView playerView;
    private boolean dismissing;

    public FullScreenVideoDialog(Context context, Activity activity, FullScreenVideoListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setCancelable(false);
    }

    /** Whether the screen is on its way back to the small player. */
    public void setDismissing(boolean dismissing) {
        this.dismissing = dismissing;
    }

    public void addPlayerView(AliyunVodPlayerView view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        playerView = view;
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes the player out of the dialog, closes it and returns the player to the listener.
     */
    public void release() {
        AliyunVodPlayerView view = playerView;
        playerView = null;
        if (view != null) {
            container.removeView(view);
        }
        if (isShowing() && activity != null && !activity.isFinishing()) {
            dismiss();
        }
        if (listener != null) {
            listener.onFinish(view);
        }
    }
}
