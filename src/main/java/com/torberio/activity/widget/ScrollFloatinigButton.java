package com.torberio.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Floating button (share, ad) that the user can drag around its parent. A tap still clicks it.
 * When it is let go it slides to the nearer side edge (unless adsorbing is switched off), and the
 * listener hears which side it sits on, so the screen can give it the matching half-round shape.
 */
public class ScrollFloatinigButton extends FrameLayout {

    public interface OnSideChangedListener {
        void onSideChanged(boolean isLeft);
    }

    /** Whether it starts at the top of its parent (else at the bottom). */
    public boolean displayTop;
    /** Whether it is shown now. */
    public boolean showing = true;

    private boolean adsorb = true;
    private Fragment parentFragment;
    private OnSideChangedListener listener;
    private Boolean onLeft;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;
    private boolean placed;
    private final int touchSlop;

    public ScrollFloatinigButton(Context context) {
        this(context, null);
    }

    public ScrollFloatinigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether a released button slides to the nearer side edge. */
    public void setAdsorb(boolean adsorb) {
        this.adsorb = adsorb;
    }

    /**
     * Ties the button to the page that holds it and to the listener told about side changes; the
     * listener hears the current side at once.
     */
    public void bindParentFragment(Fragment fragment, OnSideChangedListener listener) {
        this.parentFragment = fragment;
        this.listener = listener;
        onLeft = null;
        reportSide();
    }

    private void reportSide() {
        View parent = (View) getParent();
        if (parent == null || parent.getWidth() == 0) {
            return;
        }
        boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        if (onLeft == null || onLeft != left) {
            onLeft = left;
            if (listener != null) {
                listener.onSideChanged(left);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View parent = (View) getParent();
        if (!placed && parent != null && parent.getHeight() > 0) {
            placed = true;
            if (displayTop) {
                setY(0);
            }
            reportSide();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View parent = (View) getParent();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downRawX;
                float dy = ev.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging && parent != null) {
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), startX + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), startY + dy)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (adsorb && parent != null) {
                        boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                        animate().x(left ? 0 : parent.getWidth() - getWidth()).setDuration(200)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        reportSide();
                                    }
                                }).start();
                    } else {
                        reportSide();
                    }
                    return true;
                }
                break;
        }
        // The whole gesture comes here, even when no child takes the touch.
        super.dispatchTouchEvent(ev);
        return true;
    }
}
