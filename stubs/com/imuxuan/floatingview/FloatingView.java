// Stand-in for the refused com.imuxuan:floatingview library (the app's version of FloatingView):
// one floating view for the whole app, laid over the content of the activity it is attached to.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class FloatingView {

    private static volatile FloatingView instance;

    /** 音频悬浮窗在播放时由 app 置 1，关闭时置 0 */
    public int playingFlag;

    private FloatingMagnetView view;
    private WeakReference<FrameLayout> container;
    private int layoutId;
    private MagnetViewListener listener;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) instance = new FloatingView();
            }
        }
        return instance;
    }

    public FloatingView customView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (view != null) view.setMagnetViewListener(listener);
        return this;
    }

    /** 建出悬浮窗（还没有时）并放到当前容器里 */
    public FloatingView add() {
        if (view == null) {
            FrameLayout parent = getContainer();
            if (parent == null) return this;
            view = new FloatingMagnetView(parent.getContext());
            if (layoutId != 0) LayoutInflater.from(parent.getContext()).inflate(layoutId, view, true);
            view.setMagnetViewListener(listener);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            int margin = (int) (13 * parent.getResources().getDisplayMetrics().density);
            params.setMargins(margin, 0, margin, margin * 8);
            view.setLayoutParams(params);
        }
        attach(getContainer());
        return this;
    }

    public FloatingView remove() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view == null) return;
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                view = null;
            }
        });
        return this;
    }

    public FloatingView attach(Activity activity) {
        return attach((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public FloatingView attach(FrameLayout parent) {
        if (parent == null) return this;
        container = new WeakReference<>(parent);
        if (view != null && view.getParent() != parent) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            parent.addView(view);
        }
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (view != null && parent != null && view.getParent() == parent) parent.removeView(view);
        if (getContainer() == parent) container = null;
        return this;
    }

    public FloatingMagnetView getView() {
        return view;
    }

    public FrameLayout getContainer() {
        return container == null ? null : container.get();
    }

    /** 悬浮窗已建出 */
    public boolean hasView() {
        return view != null;
    }

    /** 悬浮窗正显示在某个界面上 */
    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }
}
