package com.torberio.activity.util;

import android.widget.ImageView;

/**
 * 下拉箭头的旋转动画。
 */
public class ViewAnimUtils {

    /**
     * down 为 false 时箭头转向上（180 度），为 true 时转回向下。
     */
    public static void rotateArrow(ImageView arrow, boolean down, int durationMs) {
        if (arrow != null) {
            arrow.animate().rotation(down ? 0f : 180f).setDuration(durationMs).start();
        }
    }
}
