// Stand-in for the refused com.lengyue524:taishan image compressor (Luban-style API on RxJava 1):
// scales a bitmap down to at most 1280 px on its longer side and encodes it as JPEG.
package com.lengyue524.taishan;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

public class Taishan {

    public static final int THIRD_GEAR = 3;

    private static final int MAX_SIDE = 1280;

    private BitmapSource source;
    private int gear = THIRD_GEAR;

    private Taishan() {
    }

    public static Taishan get() {
        return new Taishan();
    }

    public Taishan load(BitmapSource source) {
        this.source = source;
        return this;
    }

    /** 压缩档位：THIRD_GEAR 压得更小 */
    public Taishan putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** 在订阅时压缩，发出 JPEG 字节 */
    public Observable<byte[]> asObservable() {
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() {
                return compress();
            }
        });
    }

    private byte[] compress() {
        Bitmap bitmap = source.getBitmap();
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, gear >= THIRD_GEAR ? 60 : 80, out);
        return out.toByteArray();
    }
}
