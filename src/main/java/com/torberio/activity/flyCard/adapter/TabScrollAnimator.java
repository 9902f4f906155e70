/*
 * Scales and fades each gallery tab by its distance from the center, so nearer tabs stay larger
 * and more opaque.
 */
package com.torberio.activity.flyCard.adapter;

import android.view.View;

/**
 * 画廊 tab 栏的子项变换：居中的 tab 原大不透明，越往两边越小越淡。
 */
public class TabScrollAnimator implements GalleryLayoutManager2.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager2 layoutManager, View item, float fraction) {
        // Clamping stops the shrink and fade at one slot. For example, fraction -0.5 gives
        // distance 0.5, scale 0.9 and alpha 0.75, and any tab one slot or more away gets scale 0.8
        // and alpha 0.5.
        float distance = Math.min(Math.abs(fraction), 1f);
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float scale = 1f - 0.2f * distance;
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1f - 0.5f * distance);
    }
}
