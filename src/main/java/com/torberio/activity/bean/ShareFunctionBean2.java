package com.torberio.activity.bean;

import java.io.Serializable;

/**
 * A simpler share menu entry holding an image resource id, its label and a separate title that can
 * only be read through getTitle.
 */
public class ShareFunctionBean2 implements Serializable {
    public int shareFunctioImg;
    public String shareFunctioTitle;
    private String title;

    public ShareFunctionBean2() {
    }

    public ShareFunctionBean2(int shareFunctioImg, String shareFunctioTitle, String title) {
        this.shareFunctioImg = shareFunctioImg;
        this.shareFunctioTitle = shareFunctioTitle;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
