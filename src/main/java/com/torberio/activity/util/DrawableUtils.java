/*
 * Builds rounded-rectangle GradientDrawables in two forms: one takes a single color with a
 * fill-or-outline switch, the other takes separate fill and stroke colors. A checked/selected
 * StateListDrawable is built from them, and a helper sizes a single image for a list. The many
 * alias methods forward unchanged to one of the two createRoundDrawable overloads or to
 * createBackground. Every call returns new drawable objects, so callers can change one without
 * affecting another.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.topicPlus.bean.TopicImageBean;

/**
 * 圆角形状与选中态背景。半径、描边宽度的单位是 px。
 */
public class DrawableUtils {

    /**
     * fill 为 true 时用 color 填充，否则只画宽 strokeWidth 的 color 描边。
     */
    public static GradientDrawable createRoundDrawable(int radius, int color, boolean fill, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(radius);
        // With fill false and strokeWidth 0 the result is fully transparent. In both overloads, a
        // strokeWidth of 0 or less draws no border.
        if (fill) {
            gd.setColor(color);
        } else {
            gd.setColor(Color.TRANSPARENT);
        }
        if (strokeWidth > 0) {
            gd.setStroke(strokeWidth, color);
        }
        return gd;
    }

    public static GradientDrawable createRoundedDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createShapeDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createBorderDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createGradientDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createRoundShape(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createRoundRectDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createTagBackground(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createBackground(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable createShape(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    public static GradientDrawable getRoundDrawable(int radius, int color, boolean fill, int strokeWidth) {
        return createRoundDrawable(radius, color, fill, strokeWidth);
    }

    /**
     * 填充色 fillColor，描边色 strokeColor、宽 strokeWidth。
     */
    public static GradientDrawable createRoundDrawable(int radius, int fillColor, int strokeColor, int strokeWidth) {
        // This overload is chosen over the boolean one when the third argument is an int color.
        // The fill is always set, so a caller wanting no fill must pass Color.TRANSPARENT.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(radius);
        gd.setColor(fillColor);
        if (strokeWidth > 0) {
            gd.setStroke(strokeWidth, strokeColor);
        }
        return gd;
    }

    public static GradientDrawable createRoundedBackground(int radius, int fillColor, int strokeColor, int strokeWidth) {
        return createRoundDrawable(radius, fillColor, strokeColor, strokeWidth);
    }

    public static GradientDrawable createStrokeDrawable(int radius, int fillColor, int strokeColor, int strokeWidth) {
        return createRoundDrawable(radius, fillColor, strokeColor, strokeWidth);
    }

    public static GradientDrawable createRoundRect(int radius, int fillColor, int strokeColor, int strokeWidth) {
        return createRoundDrawable(radius, fillColor, strokeColor, strokeWidth);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        return BitmapUtils.tintDrawable(drawable, color);
    }

    /**
     * 单选按钮背景：选中时白底、1dp 的主题色（灰色主题 themeGray == 1 时用灰色）描边，选中的字用主题色也看得清；
     * 未选中时 fillColor 填充、1dp 的 strokeColor 描边；圆角 radiusDp。
     */
    public static StateListDrawable createBackground(int themeGray, int strokeColor, int fillColor, Context context, int radiusDp) {
        // The radius is given in dp here, unlike the px radius of the other builders, and is
        // converted once up front.
        int radius = DensityUtils.dp2px(context, radiusDp);
        // themeGray 1 picks a fixed gray, and any other value uses the application's dialogColor.
        int checkedColor = themeGray == 1 ? Color.parseColor("#FF999999") : ReaderApplication.getInstace().dialogColor;
        StateListDrawable sd = new StateListDrawable();
        // StateListDrawable uses the first state set that matches. The empty set on the last entry
        // matches every state, so it must stay last or it would hide the checked and selected
        // looks. Checked and selected get separate but identical drawables.
        sd.addState(new int[]{android.R.attr.state_checked}, createRoundDrawable(radius, Color.WHITE, checkedColor, DensityUtils.dp2px(context, 1)));
        sd.addState(new int[]{android.R.attr.state_selected}, createRoundDrawable(radius, Color.WHITE, checkedColor, DensityUtils.dp2px(context, 1)));
        sd.addState(new int[]{}, createRoundDrawable(radius, fillColor, strokeColor, DensityUtils.dp2px(context, 1)));
        return sd;
    }

    public static StateListDrawable createButtonBackground(int themeGray, int strokeColor, int fillColor, Context context, int radiusDp) {
        return createBackground(themeGray, strokeColor, fillColor, context, radiusDp);
    }

    public static StateListDrawable createShape(int themeGray, int strokeColor, int fillColor, Context context, int radiusDp) {
        return createBackground(themeGray, strokeColor, fillColor, context, radiusDp);
    }

    /**
     * 单张图片在列表里的显示尺寸：框宽为屏宽减 154dp 再减 12px 后的 72%；竖图与方图定高，
     * 1 到 3 倍的横图定宽，更宽的图按整行宽、三分之一高显示。
     */
    public static TopicImageBean getImageSize(Context context, int height, int width) {
        // Worked case at 1080px screen width and density 3: 154dp is 462px, so boxWidth is 618,
        // total is 606 and maxSize is 436.32.
        int boxWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 154);
        int total = boxWidth - 12;
        float maxSize = total * 0.72f;
        TopicImageBean bean = new TopicImageBean();
        // The arguments arrive as height then width. The ratio is negative only when exactly one
        // dimension is negative. Height 0 with a positive width gives Infinity and takes the last
        // branch. Both 0 give NaN, which matches no branch and leaves the bean's size unset.
        float ratio = (float) width / height;
        if (ratio < 0) {
            bean.setImageWidth((int) (maxSize / 3));
            bean.setImageHeight((int) maxSize);
        } else if (ratio <= 1) {
            // Portrait case, 600 wide by 800 high: ratio 0.75, so width 327 and height 436.
            bean.setImageWidth((int) (maxSize * ratio));
            bean.setImageHeight((int) maxSize);
        } else if (ratio <= 3) {
            // Landscape case, 800 wide by 400 high: ratio 2, so width 436 and height 218.
            bean.setImageWidth((int) maxSize);
            bean.setImageHeight((int) (maxSize / ratio));
        } else if (ratio > 3) {
            // Any ratio above 3 gets the full box width of 618 and height 606 / 3 = 202, whatever
            // the image's own proportions.
            bean.setImageWidth(boxWidth);
            bean.setImageHeight(total / 3);
        }
        return bean;
    }
}
