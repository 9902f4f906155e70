// Stand-in for the refused com.zzhoujay:richtext library: the image scale types the app names.
package com.zzhoujay.richtext;

public class ImageHolder {

    public enum ScaleType {
        center_inside
    }
}
