/*
 * Moves a TextView in step with a Toolbar inside a CoordinatorLayout. The first call records the
 * Toolbar's position, and each later Toolbar change recomputes the text's Y from how far the
 * Toolbar has moved. The text then switches between one ellipsized line and up to three lines,
 * depending on where it ends up.
 */
package com.zalratec.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;

public class TitleBehavior extends CoordinatorLayout.Behavior<TextView> {

    private int startY;
    private int halfHeight;
    private float midY;
    private final Context context;


    public TitleBehavior(Context context, AttributeSet attrs) {
        super();
        this.context = context;
    }

    /**
     * 初始化参数
     */
    @SuppressLint("PrivateResource")
    private void initOffsets(TextView child, View dependency) {
        // Each value is captured once, while still 0; a real measurement of 0 is read again on the
        // next call.
        if (startY == 0) {
            startY = (int) dependency.getY();
        }
        if (halfHeight == 0) {
            halfHeight = dependency.getHeight() / 2;
        }
        if (midY == 0) {
            midY = dependency.getY() + dependency.getHeight() / 2;
        }
    }

    /**
     * 判断是否依赖依赖的变化(这里依赖Toolbar)
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, TextView child, View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, TextView child, View dependency) {

        initOffsets(child, dependency);

        // Example: a Toolbar at y 200 with height 112 gives startY 200, halfHeight 56 and midY
        // 256, and a status bar of 56 makes maxY 200. At y 0 the ratio is 0, so offsetY is 144
        // plus child height / 4 (80 gives 20). The text moves to 36, below midY / 2 = 128, so it
        // becomes a single line.
        int maxY = (int) (midY - ReaderApplication.getInstace().staBarHeight);
        float dependencyOffsetY = dependency.getY() / maxY;
        float offsetY = (startY - halfHeight) * (1 - dependencyOffsetY) + child.getHeight() / 4;

        child.setY(startY - offsetY);
        if (startY - offsetY < midY / 2f) {
            child.setSingleLine(true);
            child.setEllipsize(TextUtils.TruncateAt.END);
            child.invalidate();
            Logger.d("","onDependentViewChanged---Y---"+"0:");
        } else {
            child.setSingleLine(false);
            child.setMaxLines(3);
            child.setEllipsize(null);
            child.invalidate();
            Logger.d("","onDependentViewChanged---Y---"+"1:");
        }
        ViewGroup.LayoutParams params = child.getLayoutParams();
        params = (CoordinatorLayout.LayoutParams) params;
        child.setLayoutParams(params);
        return true;
    }


}
