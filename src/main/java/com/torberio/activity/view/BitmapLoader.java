package com.torberio.activity.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes drawable pictures off the main thread. Each result goes to the given handler as a
 * message with what == 1 and a {@link BitmapData} under "bitmap"; the handler sets it on the view.
 */
public class BitmapLoader {

    private static final BitmapLoader INSTANCE = new BitmapLoader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static BitmapLoader getInstance() {
        return INSTANCE;
    }

    /**
     * @param sampleSize 1 decodes at full size, 2 at half the width and height, and so on
     */
    public void loadBitmap(Context context, final Handler handler, final int resId, final int sampleSize, final ImageView imageView) {
        final Resources resources = context.getApplicationContext().getResources();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = Math.max(1, sampleSize);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeResource(resources, resId, options);
                } catch (Resources.NotFoundException e) {
                    bitmap = null;
                }
                if (bitmap == null) {
                    return;
                }
                Bundle data = new Bundle();
                data.putParcelable("bitmap", new BitmapData(imageView, bitmap));
                Message msg = handler.obtainMessage(1);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
    }
}
