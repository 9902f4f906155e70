/*
 * Lets the user move and zoom an image file under a fixed crop frame and returns the cropped
 * result. After the first layout, setupClipView decodes a downsampled bitmap from picturePath,
 * overlays a ClipView and fits the image to the frame through matrix; onTouch then edits that
 * matrix for one-finger drag and two-finger zoom. OK crops the window's drawing cache to the
 * frame, scales it, writes a JPEG and returns its path as "clip_img" with RESULT_OK; cancel, or a
 * failed write, just finishes.
 */
package com.torberio.activity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.youzan.spiderman.utils.FileUtil;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.multiplechoicealbun.bitmap.ImageCompressor;
import com.torberio.activity.view.ClipView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SelectPictureActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.img_selected_image)
    ImageView imgSelectedImage;
    @BindView(R.id.selected_img_cancel)
    TextView selectedImgCancel;
    @BindView(R.id.selected_img_ok)
    TextView selectedImgOk;
    private Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken at gesture start; every move is applied to it afresh.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Gesture state used by onTouch: 0 idle, 1 drag, 2 pinch zoom.
     */
    private int mode = 0;// 初始状态
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    private float oldDist = 1;
    private String picturePath;
    private ClipView clipView;
    private Bitmap sourceBitmap;

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.selected_picture_activity;
    }

    /**
     * 计算缩放比例
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // initialSize is the smallest factor that keeps width×height within maxNumOfPixels;
        // lowerBound is the largest factor that keeps both sides at least minSideLength, or 128
        // when that is -1. readBitMap passes (-1, 4194304): a 4000×3000 image gives
        // ceil(sqrt(12000000/4194304)) = ceil(1.69) = 2, lowerBound 128 is not below it, and
        // because minSideLength is -1, 2 is returned.
        int initialSize = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight / maxNumOfPixels));
        int lowerBound = minSideLength == -1 ? 128 : (int) Math.min(Math.floor(options.outWidth / (double) minSideLength), Math.floor(options.outHeight / (double) minSideLength));
        if (lowerBound < initialSize) {
            return initialSize;
        } else {
            if (maxNumOfPixels == -1 && minSideLength == -1) {
                return 1;
            } else return minSideLength == -1 ? initialSize : lowerBound;
        }
    }

    /**
     * Cuts the frame rectangle out of the decor view's drawing cache, which holds everything drawn
     * in the window. The clip margins are shifted down by the visible frame's top to match
     * decor-view coordinates. If that cut throws, for example when the rectangle runs past the
     * cache, a copy of the whole window is used instead. The cache is released after either copy,
     * before ImageCompressor.scaleBitmap is called with 500, 500.
     */
    private Bitmap getClipBitmap() {
        Bitmap c2_bit = null;
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        try {
            c2_bit = Bitmap.createBitmap(view.getDrawingCache(), clipView.getClipLeftMargin(), clipView.getClipTopMargin() + statusBarHeight, clipView.getClipWidth(), clipView.getClipHeight());
        } catch (Exception ignored) {
        }
        if (c2_bit == null) {
            try {
                c2_bit = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            } catch (Exception ignored) {
            }
        }
        view.destroyDrawingCache();
        c2_bit = ImageCompressor.scaleBitmap(c2_bit, 500, 500);
        return c2_bit;
    }

    /**
     * A missing file only shows a toast; decoding is still tried, and the overlay is added only if
     * a bitmap results. The fit waits for the ClipView's first draw, when its frame is known, and
     * runs once because the listener removes itself.
     */
    private void setupClipView(int selectedImageTop, String mCurrentPhotoPath) {
        if (!FileUtil.checkFileExists(mCurrentPhotoPath)) {
            ToastUtils.show("文件不存在");
        }
        sourceBitmap = readBitMap(this, mCurrentPhotoPath);
        if (sourceBitmap != null) {
            clipView = new ClipView(SelectPictureActivity.this);
            clipView.setCustomTopBarHeight(selectedImageTop);
            clipView.addOnDrawCompleteListener(new ClipView.OnDrawCompleteListener() {

                @Override
                public void onDrawComplete() {
                    clipView.removeOnDrawCompleteListener();
                    // Portrait or square images are scaled to the frame width and landscape ones
                    // to its height, then centred on the frame, less the custom top bar height
                    // (the image view's top). E.g. a 600×600 frame at left 60, top 300, a 1200×800
                    // image and a top of 100: zoom 0.75, drawn size 900×600, frame centre (360,
                    // 600), translation (360−450, 600−400) = (−90, 200).
                    int h = clipView.getClipHeight();
                    int w = clipView.getClipWidth();
                    int x = clipView.getClipLeftMargin() + w / 2;
                    int y = clipView.getClipTopMargin() + h / 2;
                    int imgW = sourceBitmap.getWidth();
                    int imgH = sourceBitmap.getHeight();
                    float zoomTime = (w * 1.0f) / imgW;
                    if (imgW > imgH) {
                        zoomTime = (h * 1.0f) / imgH;
                    }
                    float imgXDistance = ((imgW * zoomTime) / 2);
                    float imgYDistance = (clipView.getCustomTopBarHeight() + (imgH * zoomTime) / 2);
                    imgSelectedImage.setScaleType(ImageView.ScaleType.MATRIX);
                    // Scaling comes first, so the translation is in view pixels and is not itself
                    // scaled.
                    matrix.postScale(zoomTime, zoomTime);
                    matrix.postTranslate(x - imgXDistance, y - imgYDistance);
                    imgSelectedImage.setImageMatrix(matrix);
                    imgSelectedImage.setImageBitmap(sourceBitmap);
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            SelectPictureActivity.this.addContentView(clipView, params);
        }
    }

    private void calculateMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 触碰两点间距离
     */
    private float spacing(MotionEvent event) {
        // Distance between the first two pointers, e.g. 30 px across and 40 px down give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算缩放比例
     */
    public static int computeSampleSize(BitmapFactory.Options options, int target, int maxTargetPixels) {
        int powerOfTwo = calculateInSampleSize(options, target, maxTargetPixels);
        if (powerOfTwo <= 8) {
            int n = 1;
            while (n < powerOfTwo) {
                n = n << 1;
            }
            powerOfTwo = n;
        } else {
            powerOfTwo = (powerOfTwo + 7) / 8 * 8;
        }
        return powerOfTwo;
    }

    /**
     * 读取图片文件
     */
    public static Bitmap readBitMap(Context context, String picturePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, opts);
        opts.inSampleSize = computeSampleSize(opts, -1, 4194304);
        opts.inJustDecodeBounds = false;
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeFile(picturePath, opts);
        } catch (Exception ignored) {

        }
        return bmp;
    }

    @OnClick(value = {R.id.selected_img_cancel, R.id.selected_img_ok})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.selected_img_cancel:
                finish();
                break;
            case R.id.selected_img_ok:
                // When saving fails, finish runs without setResult, so the caller gets
                // RESULT_CANCELED.
                Bitmap bitmap = getClipBitmap();
                String clipImgPath = saveBitmapFile(bitmap);
                if (clipImgPath == null) {
                    finish();
                    break;
                }
                Intent result = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("clip_img", clipImgPath);
                result.putExtras(bundle);
                setResult(Activity.RESULT_OK, result);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            picturePath = extras.getString("picturePath");
        }
    }

    @Override
    protected void initViews() {
        imgSelectedImage.setOnTouchListener(this);
        // picturePath is read again from the launch extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            picturePath = extras.getString("picturePath");
        }
        imgSelectedImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once, after the first layout, when getTop() is valid; a null or blank path
                // leaves the screen without an image.
                imgSelectedImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //设置显示
                if (picturePath == null || picturePath.trim().equals("")) {
                } else {
                    setupClipView(imgSelectedImage.getTop(), picturePath);
                }
            }
        });
    }

    // 触碰事件处理
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // ACTION_MASK drops the pointer index, so second-finger events match the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = 1;// 拖拽
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Zoom starts only when the fingers are more than 10 px apart, which keeps
                // oldDist, the later divisor, away from zero.
                if (oldDist > 10) {
                    savedMatrix.set(matrix);
                    calculateMidPoint(midPoint, event);
                    mode = 2;// 放大缩小
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // The offset is the total travel since touch-down applied to the snapshot, not
                    // the step since the last event.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);// 拖动
                } else if (mode == 2) {
                    float newDist = spacing(event);
                    if (newDist > 10) {
                        matrix.set(savedMatrix);
                        // E.g. fingers moving from 100 px to 150 px apart give 1.5, scaled about
                        // the midpoint taken at the start.
                        float zoomTime = newDist / oldDist;
                        matrix.postScale(zoomTime, zoomTime, midPoint.x, midPoint.y);// 缩放
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the finger still down moves nothing until a
                // new ACTION_DOWN.
                mode = 0;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        view.setImageMatrix(matrix);
        return true;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    /**
     * 保存图片
     */
    public String saveBitmapFile(Bitmap bitmap) {
        // The file name is fixed, so each save overwrites the last one. Null is returned when
        // writing failed.
        String path = DeviceUtils.getStoragePath(readApp)+File.separator+"Lumen"+File.separator;
        // Files go into a Lumen folder under the device storage path; if mkdirs fails, opening the
        // stream throws FileNotFoundException, which is an IOException, so null is returned.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(path + "touxiang.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            //压缩类型，压缩率，写入流
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
