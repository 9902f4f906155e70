// Stand-in for the refused com.imuxuan:floatingview library: the floating view itself, a
// FrameLayout the user can drag; on release it snaps to the nearer side edge.
package com.imuxuan.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener listener;
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) remember(event);
        return event.getAction() == MotionEvent.ACTION_MOVE && moved(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                remember(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || moved(event)) {
                    dragging = true;
                    setX(downX + event.getRawX() - downRawX);
                    setY(downY + event.getRawY() - downRawY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else if (listener != null) {
                    listener.onClick(this);
                }
                dragging = false;
                break;
            default:
                dragging = false;
                break;
        }
        return true;
    }

    private void remember(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        downX = getX();
        downY = getY();
        dragging = false;
    }

    private boolean moved(MotionEvent event) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(event.getRawX() - downRawX) > slop || Math.abs(event.getRawY() - downRawY) > slop;
    }

    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) return;
        float left = 0f - getLeft();
        float right = parent.getWidth() - getWidth() - getLeft();
        float top = 0f - getTop();
        float bottom = parent.getHeight() - getHeight() - getTop();
        float y = Math.max(top, Math.min(bottom, getTranslationY()));
        float x = getX() + getWidth() / 2f < parent.getWidth() / 2f ? left : right;
        animate().translationX(x).translationY(y).setDuration(200).start();
    }
}
