package com.galvovex.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * 一键置灰：给图片叠一层饱和度为 0 的 ColorMatrix 滤镜。是否置灰（isOneKeyGray、themeGray）由调用方判断。
 * setGray 之外的几个方法名做的是同一件事。
 */
public class GrayUtils {

    private static ColorMatrixColorFilter grayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return new ColorMatrixColorFilter(matrix);
    }

    /**
     * The filter stays on the view, so images loaded into it later are gray too. A null view is
     * skipped.
     */
    public static void setGray(ImageView view) {
        if (view != null) {
            view.setColorFilter(grayFilter());
        }
    }

    public static void applyGray(ImageView view) { setGray(view); }

    public static void applyGrayFilter(ImageView view) { setGray(view); }

    public static void applyGrayscale(ImageView view) { setGray(view); }

    public static void grayImage(ImageView view) { setGray(view); }

    public static void makeGray(ImageView view) { setGray(view); }

    public static void toGray(ImageView view) { setGray(view); }

    public static void applyDarkMode(ImageView view) { setGray(view); }

    /**
     * Returns a gray copy of the bitmap, or null when there is no bitmap.
     */
    public static Bitmap toGrayBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(grayFilter());
        new Canvas(gray).drawBitmap(source, 0, 0, paint);
        return gray;
    }
}
