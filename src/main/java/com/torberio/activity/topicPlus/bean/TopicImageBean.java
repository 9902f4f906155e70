package com.torberio.activity.topicPlus.bean;

import java.io.Serializable;

public class TopicImageBean implements Serializable {
    private int imageHeight;
    private int imageWidth;

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }
}
