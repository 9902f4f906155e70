/*
 * ViewPager transformer that shrinks pages as they move away from the centre and shifts side pages
 * slightly toward it.
 */
package com.torberio.activity.tvcast.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Within position ±1, scale is 0.90 + 0.10 × (1 − |position|): 1.0 when centred and 0.95 at ±0.5.
 * Pages beyond ±1 stay at 0.90.
 */
public class CastPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        float scale ;
        if(position >= -1 && position <= 1){
            scale = 0.90f + (1.0f - 0.90f) * (1.0f-Math.abs(position));
            page.setScaleX(scale);
            if (position > 0) {//左滑
                // A page to the right moves left by twice its scale in pixels; for example,
                // position 0.5 gives scale 0.95 and translationX −1.9. A page exactly at 0 keeps
                // its earlier translation.
                page.setTranslationX(-2 * scale);

            } else if (position < 0) {//右滑
                page.setTranslationX(2 * scale);
            }
            page.setScaleY(scale);
        }else{
            // Far pages get a fixed scale, and their translation is left at whatever it was last
            // set to.
            scale = 0.90f;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }

    }
}
