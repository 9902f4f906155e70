/*
 * Builds a slide-in animation: the view starts shifted down by its own full height and moves up to
 * its resting place over durationMs milliseconds.
 */
package com.torberio.activity.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 弹出面板的进入动画：从底部滑入。
 */
public class AnimationUtil {

    public static Animation enterAnimation(int durationMs) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(durationMs);
        return animation;
    }
}
