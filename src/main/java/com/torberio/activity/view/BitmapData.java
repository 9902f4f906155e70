package com.torberio.activity.view;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

/**
 * A decoded picture and the view it is for, handed from {@link BitmapLoader}'s thread to the
 * screen's handler in the message's bundle. Only the picture crosses a parcel; the view stays
 * in this process's object.
 */
public class BitmapData implements Parcelable {

    public ImageView imageView;
    public Bitmap bitmap;

    public BitmapData(ImageView imageView, Bitmap bitmap) {
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bitmap, flags);
    }

    public static final Creator<BitmapData> CREATOR = new Creator<BitmapData>() {
        @Override
        public BitmapData createFromParcel(Parcel source) {
            return new BitmapData(null, (Bitmap) source.readParcelable(Bitmap.class.getClassLoader()));
        }

        @Override
        public BitmapData[] newArray(int size) {
            return new BitmapData[size];
        }
    };
}
