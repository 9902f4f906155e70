/*
 * Shows one picture with a dimmed overlay marking a fixed, centered crop region, and on confirm
 * writes that region as a JPEG and returns it. onCreate loads the bitmap from a file-path extra or
 * else the intent's Uri, resolves the aspect ratio from the float extra or else the ratio string,
 * and computes cropRect once in source-pixel coordinates. FrameView maps cropRect onto the screen
 * with the same fit-center math the ImageView uses, and finishWithCrop cuts the same rectangle out
 * of the full source. The overlay has no touch handling, and cancel, an undecodable image or a
 * write failure each finish without RESULT_OK.
 */
package com.torberio.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.CustomIntentKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片裁剪页：显示图片和居中的裁剪框（按给定宽高比取最大的居中区域，比例为 0 时取整张图），
 * 点"确定"后裁出该区域保存为 JPEG 并返回。
 * <p>
 * 输入：extras "cropper_filePath"（本地路径）或 intent data（Uri）；"imgRatioFloat"（宽/高），为 0 时按
 * "imgRatio"（如 "169"、"43"、"11"）；可选 "output"（输出 Uri）。
 * 输出：extras "cropper_image"（输出文件路径）、"imgRatio"（原样返回），以及图片选择器读取的输出 Uri 与宽高。
 */
public class CropperActivity extends AppCompatActivity {

    /**
     * This key names the optional output Uri, both where cropIntent puts it and where
     * finishWithCrop reads it.
     */
    private static final String EXTRA_OUTPUT = "output";

    /**
     * Both fields are set in onCreate, which returns before building any view if source is null,
     * so FrameView and finishWithCrop use them without null checks.
     */
    private Bitmap source;
    private RectF cropRect;

    /**
     * 图片选择器的裁剪引擎用：裁剪 src，结果写到 dest。
     */
    public static Intent cropIntent(Context context, Uri src, Uri dest, float ratio) {
        // The source goes in as intent data rather than as a file-path extra, so loadSource opens
        // it through the ContentResolver.
        Intent intent = new Intent(context, CropperActivity.class);
        intent.setData(src);
        intent.putExtra(EXTRA_OUTPUT, dest);
        // Only the float ratio is set here, so "imgRatio" is absent and the result echoes it back
        // as null.
        intent.putExtra("imgRatioFloat", ratio);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = loadSource();
        if (source == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // The float extra is used when positive; otherwise the string extra is parsed, and 0 from
        // either source means the whole image.
        float ratio = getIntent().getFloatExtra("imgRatioFloat", 0f);
        if (ratio <= 0) {
            ratio = parseRatio(getIntent().getStringExtra("imgRatio"));
        }
        // cropRect is in source pixels, not screen pixels; FrameView scales it for display.
        cropRect = centeredRect(source.getWidth(), source.getHeight(), ratio);

        FrameLayout content = new FrameLayout(this);
        content.setBackgroundColor(Color.BLACK);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(source);
        content.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The overlay is added after the ImageView at the same size, so it draws on top and its
        // fit-center math matches where the image appears.
        content.addView(new FrameView(this), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCrop();
            }
        });
        // Width 0 with weight 1 on each button splits the bar into two equal halves.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(ok, new LinearLayout.LayoutParams(0, -2, 1f));
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        content.addView(bar, barParams);
        setContentView(content);
    }

    private Bitmap loadSource() {
        String path = getIntent().getStringExtra("cropper_filePath");
        // A file-path extra takes precedence, and the intent Uri is read only when that extra is
        // absent; an undecodable file gives null and the page cancels.
        if (path != null) {
            return BitmapFactory.decodeFile(path);
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return null;
        }
        // Any failure to open or decode the Uri becomes null, and the stream is closed either way.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** "169" 为 16:9，"43" 为 4:3，"11" 为 1:1；无法解析时返回 0（不限比例） */
    static float parseRatio(String text) {
        if (text == null || text.length() < 2) {
            return 0f;
        }
        try {
            // The last character is always the height and everything before it is the width, with
            // two characters splitting one and one; for example, "169" gives 16/9 ≈ 1.78, "43"
            // gives 1.33 and "11" gives 1.
            int split = text.length() == 2 ? 1 : text.length() - 1;
            float w = Float.parseFloat(text.substring(0, split));
            float h = Float.parseFloat(text.substring(split));
            // A zero height returns 0 instead of dividing by zero.
            return h == 0 ? 0f : w / h;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    static RectF centeredRect(int width, int height, float ratio) {
        if (ratio <= 0) {
            return new RectF(0, 0, width, height);
        }
        float w = width;
        // Starts with the full width and the height the ratio implies, and if that is too tall,
        // uses the full height and shrinks the width. Example: 1000x800 at 16/9 gives 1000x562.5
        // with top 118.75, and 1000x400 at ratio 1 gives 400x400 with left 300.
        float h = w / ratio;
        if (h > height) {
            h = height;
            w = h * ratio;
        }
        float left = (width - w) / 2f;
        float top = (height - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    private void finishWithCrop() {
        Rect r = new Rect();
        cropRect.round(r);
        // The rounded rectangle is cut from the full-size source rather than the displayed image,
        // with width and height kept at least 1 pixel.
        Bitmap cropped = Bitmap.createBitmap(source, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
        Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT);
        File file = null;
        try {
            OutputStream out;
            if (output != null) {
                out = getContentResolver().openOutputStream(output);
            } else {
                // Without an output Uri the crop goes to a "cropper" cache folder under a
                // millisecond-timestamp name, and output is set to that file's Uri, so the result
                // always carries a Uri.
                File dir = new File(getCacheDir(), "cropper");
                dir.mkdirs();
                file = new File(dir, System.currentTimeMillis() + ".jpg");
                out = new FileOutputStream(file);
                output = Uri.fromFile(file);
            }
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // The finally block closes the stream even when compress throws.
                out.close();
            }
        } catch (Exception e) {
            // Any exception while opening, writing or closing ends the page with the picker's
            // crop-error code and no data intent.
            setResult(Crop.RESULT_CROP_ERROR);
            finish();
            return;
        }
        Intent data = new Intent();
        // A file written here returns its absolute path, while a caller's Uri returns only its
        // path part, which for a content Uri need not be a readable file path.
        data.putExtra("cropper_image", file != null ? file.getAbsolutePath() : output.getPath());
        data.putExtra("imgRatio", getIntent().getStringExtra("imgRatio"));
        // The picker reads the output Uri and the pixel size of the cropped bitmap under these
        // keys.
        data.putExtra(CustomIntentKey.EXTRA_OUTPUT_URI, output);
        data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth());
        data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 在图片显示区域上画出裁剪框，框外变暗。
     */
    private class FrameView extends View {
        private final Paint dim = new Paint();
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameView(Context context) {
            super(context);
            dim.setColor(0x99000000);
            line.setColor(Color.WHITE);
            line.setStyle(Paint.Style.STROKE);
            line.setStrokeWidth(DensityUtils.dp2px(context, 1));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // This is the scale FIT_CENTER uses: the smaller of the two ratios, so the whole image
            // fits, then centered. Example: a 2000x1000 image in a 1000x1000 view gets scale 0.5
            // and offsetY 250.
            float scale = Math.min((float) getWidth() / source.getWidth(), (float) getHeight() / source.getHeight());
            float offsetX = (getWidth() - source.getWidth() * scale) / 2f;
            float offsetY = (getHeight() - source.getHeight() * scale) / 2f;
            // Source coordinates are multiplied by scale and shifted by the offsets so they land
            // on the drawn image.
            RectF frame = new RectF(offsetX + cropRect.left * scale, offsetY + cropRect.top * scale,
                    offsetX + cropRect.right * scale, offsetY + cropRect.bottom * scale);
            // Four non-overlapping bands above, below, left and right of the frame are dimmed, so
            // everything outside the frame gets the dim color exactly once.
            canvas.drawRect(0, 0, getWidth(), frame.top, dim);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dim);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, dim);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dim);
            // The white outline is drawn last so it sits over the dimmed edges.
            canvas.drawRect(frame, line);
        }
    }
}
