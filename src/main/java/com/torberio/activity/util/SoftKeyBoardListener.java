/*
 * Reports the keyboard showing and hiding by comparing the window's visible height on each global
 * layout of the activity's decor view.
 */
package com.torberio.activity.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出与收起：比较窗口可见区域高度的变化。
 */
public class SoftKeyBoardListener {

    public interface OnKeyboardVisibilityListener {
        void keyBoardShow(int height);

        void keyBoardHide();
    }

    public static void setListener(Activity activity, final OnKeyboardVisibilityListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The baseline height, one per registered listener; 0 means it has not been measured
            // yet.
            int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout only records the baseline, so nothing is reported for it.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // A change of 200 pixels or less neither reports anything nor moves the baseline.
                if (visibleHeight == height) {
                    return;
                }
                // 可见区域变化超过 200px 视为键盘状态改变
                if (visibleHeight - height > 200) {
                    // Example: with a baseline of 2200 and a new height of 1400, this calls
                    // keyBoardShow(800) and makes 1400 the baseline; a later height of 2200 then
                    // calls keyBoardHide.
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > 200) {
                    listener.keyBoardHide();
                    visibleHeight = height;
                }
            }
        });
    }
}
