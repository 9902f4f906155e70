package com.torberio.activity.newsdetail.bean;

import java.io.Serializable;

public class NewsDetailResponse implements Serializable {
    public static class ImagesBean implements Serializable {
        public static class ImagearrayBean implements Serializable {
        }
    }
    public static class WidgetsBean implements Serializable {
        public static class ArrayBean implements Serializable {
        }
    }
}
