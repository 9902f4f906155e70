// Stand-in for the refused com.burning.foethedog library (Rota3DSwithView): a FrameLayout that
// turns over in 3D between its first child (front) and its second child (back).
package com.burning.foethedog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class Rota3DSwithView extends FrameLayout {

    private static final long HALF_TURN_MS = 300;

    private boolean stop;

    public Rota3DSwithView(Context context) {
        this(context, null);
    }

    public Rota3DSwithView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true: 不再转动，正在进行的翻转立刻停在终点 */
    public void setStop(boolean stop) {
        this.stop = stop;
        if (stop) animate().cancel();
    }

    /** 从正面翻到背面 */
    public void rotateOut() {
        turn(1);
    }

    /** 从背面翻回正面 */
    public void rotateIn() {
        turn(0);
    }

    private void turn(final int show) {
        if (getChildCount() < 2) return;
        animate().cancel();
        if (stop) {
            showChild(show);
            setRotationY(0f);
            return;
        }
        final float sign = show == 1 ? 1f : -1f;
        setCameraDistance(getResources().getDisplayMetrics().density * 8000);
        animate().rotationY(90f * sign).setDuration(HALF_TURN_MS).setListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showChild(show);
                if (canceled) {
                    setRotationY(0f);
                    return;
                }
                setRotationY(-90f * sign);
                animate().rotationY(0f).setDuration(HALF_TURN_MS).setListener(null);
            }
        });
    }

    private void showChild(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(i == index ? VISIBLE : GONE);
        }
    }
}
