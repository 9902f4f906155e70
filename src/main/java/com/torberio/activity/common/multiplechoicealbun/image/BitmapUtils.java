/*
 * Helpers that shrink, decode and save images. decodeSampledUri chains three of them: a
 * bounds-only decodeUri fills the options, calculateInSampleSize turns those sizes into a factor,
 * and a second decodeUri decodes at that factor. File and stream errors are printed and swallowed,
 * so callers see only an empty path, a null bitmap or no effect.
 */
package com.torberio.activity.common.multiplechoicealbun.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * The whole bitmap is encoded at quality 100 in memory first and then written in one call; the
     * stream is closed in finally whether or not the write failed.
     */
    public static void writeJpeg(Bitmap bm, String pathName) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pathName);
            byte[] photoBytes = baos.toByteArray();
            fos.write(photoBytes);
            fos.flush();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计算inSampleSize，用于压缩图片
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的宽高
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // The factor stays 1 when the source fits both bounds. Otherwise it compares the shorter
        // source side with its matching target: a 4000x3000 source for 1000x1000 gives
        // round(3000/1000)=3, so the longer side can stay above its target after decoding.
        if (width > reqWidth || height > reqHeight) {
            // 按较短边计算实际尺寸和目标尺寸的比率
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    public static String compressImageFile(String imagePatch) {
        String imgPath = "";
        // The null test comes last but is still reached, because both equals calls return false
        // for a null argument.
        if ("".equals(imagePatch) || "null".equalsIgnoreCase(imagePatch) || imagePatch == null)
            return imgPath;// 文件路径为空
        Bitmap bm = BitmapFactory.decodeFile(imagePatch);
        if (bm == null)
            return imgPath;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 80;// 从80开始
        bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
        int length = 100;
        boolean fixOptionCount = false;
        // The size check uses whole KB, so anything up to 100 KB plus 1023 bytes passes. Quality
        // goes 80, 70, … 10; the next step would reach 0, so it is pinned at 10, encoded once
        // more, and the loop ends even if the result is still too big.
        while (baos.toByteArray().length / 1024 > length && !fixOptionCount) {
            baos.reset();// 重置baos即清空baos
            options -= 10;// 每次都减少10
            if (options <= 0) {
                options = 10;
                fixOptionCount = true;
            }
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
        }

        String imgName = System.currentTimeMillis() + ".jpg";
        String attachImgDir = DeviceUtils.getStoragePath(ReaderApplication.getInstace().getApplicationContext()) + File.separator +"FounderReader"+ File.separator+"localClientTemplate" + File.separator;
        if (!StringUtils.isNullOrEmpty(attachImgDir)) {
            File dir = new File(attachImgDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        File file = new File(attachImgDir, imgName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            // A file is deleted only if its stream had opened; the later exists check then yields
            // the empty path.
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                file.delete();
            }
        }
        if (file.exists()) {
            imgPath = file.getAbsolutePath();
        }
        return imgPath;
    }

    /**
     * Returns null when the Uri is null or when opening or decoding fails. With inJustDecodeBounds
     * set in opts, the result is also null and only the out fields of opts are filled, which
     * decodeSampledUri relies on.
     */
    public static Bitmap decodeUri(Context ctx, Uri atUri, BitmapFactory.Options opts) {
        Bitmap bit = null;
        if (atUri != null) {
            ContentResolver cr = ctx.getContentResolver();
            InputStream is = null;
            try {
                is = cr.openInputStream(atUri);
                bit = BitmapFactory.decodeStream(is, null, opts);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return bit;
    }

    /**
     * 格式化图片大小
     *
     * @param bitmap 源Bitmap
     * @param width  要格式化的宽
     * @param height 要格式化的高，为0时按比例计算
     * @param radio  宽高比，为0时使用源图片的宽高比
     * @return 格式化后的Bitmap
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, float radio) {
        int oriWidth = bitmap.getWidth();
        int oriHeight = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = 0;
        float scaleHeight = 0;
        // With radio 0, the passed height is ignored and derived from the source aspect: an
        // 800x600 source at width 400 gives radio 1.333 and height 300. With a nonzero radio and
        // height 0, height is width/radio; otherwise the given height is kept.
        if (radio == 0) {
            radio = ((float) oriWidth / (float) oriHeight);
            Logger.d("getResizedBitmap", "getResizedBitmap-radio:" + radio);
            height = (int) (width / radio);
        } else if(height==0) {
            height = (int) (width / radio);
        }
        // The two axes scale independently, so a radio that differs from the source aspect
        // stretches the image.
        scaleWidth = (float) width / oriWidth;
        scaleHeight = (float) height / oriHeight;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap resizeImg = Bitmap.createBitmap(bitmap, 0, 0, oriWidth, oriHeight, matrix, false);
        return resizeImg;
    }


    public static Bitmap decodeSampledUri(Context ctx, Uri atUri, int reqWidth, int reqHeight) {

        // 第一次读取图片的边界值
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 如果设置inJustDecodeBounds为true,decode方法就不会返回图片，而是把图片的宽高填充到options中
        options.inJustDecodeBounds = true;
        decodeUri(ctx, atUri, options);
        // 然后设置inJustDecodeBounds为false,这时候再调用decode方法才会生成bitmap对象
        options.inJustDecodeBounds = false;
        // This must follow the first pass, since only then do outWidth and outHeight hold the
        // source size; the Uri is then opened a second time for the real decode.
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        // 第二次根据计算的否好压缩的比例读取图片
        return decodeUri(ctx, atUri, options);

    }
}
