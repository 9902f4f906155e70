/*
 * Serializable holder for an image's height and width as floats; both are 0 until set.
 */
package com.torberio.activity.topicPlus.bean;

import java.io.Serializable;

public class TopicImageBean implements Serializable {
    private float imageHeight;
    private float imageWidth;

    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }
}
