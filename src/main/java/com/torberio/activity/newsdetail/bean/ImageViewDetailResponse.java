package com.torberio.activity.newsdetail.bean;

import java.io.Serializable;

public class ImageViewDetailResponse implements Serializable {
    public static class ImagesEntity implements Serializable {
    }
}
