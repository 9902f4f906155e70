/*
 * Helpers for bitmaps and drawables: state-dependent backgrounds and color lists, tinting,
 * grayscale, cropping, JPEG re-encoding, and saving into a thumbnail folder under the app cache.
 * Most public methods are aliases that forward unchanged to one core method, such as
 * createSelector, drawableToBitmap, tintDrawable, cropBitmap, encodeBitmap or decodeFile. The path
 * fields are computed from ReaderApplication.applicationContext when the class first loads, so
 * that context must be set before anything here is first used. The drawing, tinting, cropping,
 * encoding and grayscale methods return null for a null input.
 */
package com.torberio.activity.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.torberio.activity.ReaderApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图读写、着色、裁剪，以及按状态切换的背景。
 */
public class BitmapUtils {

    /** 临时缩略图目录（应用缓存目录下），saveBitmap 写到这里 */
    public static final String saveDir = new File(ReaderApplication.applicationContext.getCacheDir(), "thumbnail").getAbsolutePath();
    /**
     * cacheDir and savePath hold the same string as saveDir, so all three name one folder.
     */
    public static final String cacheDir = saveDir;
    public static final String savePath = saveDir;

    /**
     * Single-state specs shared by createSelector and createColorStateList; they are only read
     * here.
     */
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] FOCUSED = {android.R.attr.state_focused};
    private static final int[] SELECTED = {android.R.attr.state_selected};

    /**
     * 默认状态 normal，按下、获得焦点、选中三种状态分别用后三个。
     */
    public static StateListDrawable createSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
        // A StateListDrawable uses the first added state whose spec matches, so this order sets
        // priority: a view that is both pressed and focused shows pressed, and focused beats
        // selected.
        StateListDrawable sd = new StateListDrawable();
        sd.addState(PRESSED, pressed);
        sd.addState(FOCUSED, focused);
        sd.addState(SELECTED, selected);
        // The empty spec matches every state, so it must go last as the fallback; if it were added
        // first it would hide the other three.
        sd.addState(new int[]{}, normal);
        return sd;
    }

    public static StateListDrawable createStateListDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
        return createSelector(context, normal, pressed, focused, selected);
    }

    public static StateListDrawable createStateDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
        return createSelector(context, normal, pressed, focused, selected);
    }

    public static StateListDrawable createButtonBackground(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
        return createSelector(context, normal, pressed, focused, selected);
    }

    public static StateListDrawable buildStateDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
        return createSelector(context, normal, pressed, focused, selected);
    }

    public static StateListDrawable newSelector(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
        return createSelector(context, normal, pressed, focused, selected);
    }

    /**
     * 默认状态用 normal，其余三种状态用资源图片。
     */
    public static StateListDrawable createPressedBackground(Context context, Drawable normal, int pressedId, int focusedId, int selectedId) {
        // The three resource ids are resolved through the context's Resources before being handed
        // to createSelector.
        return createSelector(context, normal, context.getResources().getDrawable(pressedId),
                context.getResources().getDrawable(focusedId), context.getResources().getDrawable(selectedId));
    }

    /**
     * 默认状态与按下、获得焦点、选中三种状态的颜色（调用处都把默认颜色放在第一个）。
     */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int checked) {
        // ColorStateList also takes the first matching spec, so the default color, passed first as
        // normal, goes last in the array to act as the fallback; the third spec here is checked,
        // not selected.
        int[][] states = {PRESSED, FOCUSED, {android.R.attr.state_checked}, {}};
        return new ColorStateList(states, new int[]{pressed, focused, checked, normal});
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable that has a bitmap returns that held bitmap rather than a newly drawn
        // one, so changes to the result show up in the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a plain color, report -1; clamping to 1 keeps
        // createBitmap valid and yields a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap fromDrawable(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /**
     * 把不透明像素染成 color，返回新位图。
     */
    public static Bitmap tintBitmap(Bitmap source, int color) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps each source pixel's alpha and replaces its color with color, so transparent
        // pixels stay transparent and a half-transparent edge becomes half-transparent color.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        return out;
    }

    public static Bitmap tint(Bitmap source, int color) {
        return tintBitmap(source, color);
    }

    public static Drawable tint(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    public static Drawable tintDrawableWithColorList(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate gives the wrapper its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    public static Drawable tintDrawableList(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    /**
     * 裁成 height 高：keepBottom 为 true 时保留底部（去掉顶部状态栏部分），否则保留顶部。
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int height, boolean keepBottom) {
        // A null bitmap, a non-positive height, or a height not smaller than the bitmap's returns
        // the input itself, not a copy.
        if (bitmap == null || height <= 0 || height >= bitmap.getHeight()) {
            return bitmap;
        }
        // Example: a 1920-pixel-tall bitmap cut to 1800 with keepBottom starts at row 120,
        // dropping the top 120 rows; without keepBottom it keeps rows 0 to 1799.
        int top = keepBottom ? bitmap.getHeight() - height : 0;
        return Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), height);
    }

    /**
     * 按 JPEG（质量 80）重新编码，供分享使用。
     */
    public static Bitmap encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is lost in this round trip; 80 is the
        // quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] data = out.toByteArray();
        // The result is a new bitmap decoded from the JPEG bytes, and the input bitmap is left as
        // it was.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public static Bitmap compressBitmap(Bitmap bitmap) {
        return encodeBitmap(bitmap);
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return decodeFile(path);
    }

    /**
     * 以 JPEG 保存到 saveDir/fileName，返回文件路径，失败返回 null。
     */
    public static String saveBitmap(Bitmap bitmap, String fileName, int quality) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(saveDir);
        // The folder is created on the first save; an existing file with the same fileName is
        // overwritten.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // try-with-resources closes the stream on every path, and an IOException from opening,
        // writing or closing returns null.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    public static StateListDrawable createSelectorDrawable(Context context, Drawable normal, Drawable pressed, Drawable focused, Drawable selected) {
        return createSelector(context, normal, pressed, focused, selected);
    }

    public static StateListDrawable createSelectorDrawable(Context context, Drawable normal, int pressedId, int focusedId, int selectedId) {
        return createPressedBackground(context, normal, pressedId, focusedId, selectedId);
    }

    public static StateListDrawable createPressedDrawable(Context context, Drawable normal, int pressedId, int focusedId, int selectedId) {
        return createPressedBackground(context, normal, pressedId, focusedId, selectedId);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    public static Bitmap getBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap getBitmapFromFile(String path) {
        return decodeFile(path);
    }

    public static Drawable changeDrawableColor(Drawable drawable, int color) {
        return tintDrawable(drawable, color);
    }

    public static Drawable tintDrawableColor(Drawable drawable, int color) {
        return tintDrawable(drawable, color);
    }

    public static Drawable tintDrawableWithList(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    public static Drawable tintDrawableWithStateList(Drawable drawable, ColorStateList colors) {
        return tintDrawable(drawable, colors);
    }

    public static Drawable wrapDrawable(Drawable drawable) {
        // Does the same wrap and mutate as tintDrawable but sets no tint, leaving that to the
        // caller.
        return DrawableCompat.wrap(drawable).mutate();
    }

    public static Bitmap crop(Bitmap bitmap, int height, boolean keepBottom) {
        return cropBitmap(bitmap, height, keepBottom);
    }

    public static Bitmap compress(Bitmap bitmap) {
        return encodeBitmap(bitmap);
    }

    public static Bitmap prepareForShare(Bitmap bitmap) {
        return encodeBitmap(bitmap);
    }

    /**
     * 灰色主题下的图片：去色后叠上主题灰 grayColor（半透明），返回新位图。
     */
    public static Bitmap toGrayscale(Bitmap source, int grayColor) {
        if (source == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        android.graphics.ColorMatrix matrix = new android.graphics.ColorMatrix();
        // Saturation 0 turns every pixel gray by luminance while keeping its alpha.
        matrix.setSaturation(0f);
        paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(source, 0, 0, paint);
        // The overlay keeps grayColor's RGB and forces alpha to 0x33, about 20 percent, so
        // 0xFF888888 becomes 0x33888888; SRC_ATOP draws it only over non-transparent pixels of the
        // gray image.
        canvas.drawColor((grayColor & 0x00FFFFFF) | 0x33000000, PorterDuff.Mode.SRC_ATOP);
        return out;
    }
}
