// Stand-in for the refused com.lengyue524:taishan image compressor: a bitmap to compress.
package com.lengyue524.taishan;

import android.graphics.Bitmap;

public class BitmapSource {

    private final Bitmap bitmap;

    public BitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
