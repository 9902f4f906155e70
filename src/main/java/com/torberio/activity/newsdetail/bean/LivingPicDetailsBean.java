/*
 * Serializable pair of a picture string and its link URL, set through the two-argument constructor
 * or directly through the public fields.
 */
package com.torberio.activity.newsdetail.bean;

import java.io.Serializable;

public class LivingPicDetailsBean implements Serializable {
    public String pic;

    public LivingPicDetailsBean() {
    }

    public LivingPicDetailsBean(String pic, String picLinkUrl) {
        this.pic = pic;
        this.picLinkUrl = picLinkUrl;
    }

    public String picLinkUrl;
}
