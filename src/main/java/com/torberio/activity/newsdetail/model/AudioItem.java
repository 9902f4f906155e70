/*
 * Serializable audio entry with read-only getters; only the four-argument constructor fills it,
 * while the no-argument one leaves every field null.
 */
package com.torberio.activity.newsdetail.model;

import java.io.Serializable;

public class AudioItem implements Serializable {
    /**
     * Neither constructor sets fileId, so getFileId returns null for objects built through them.
     */
    private String fileId;
    private String id;
    private String imageUrl;
    private String newsId;
    private String title;
    private String url;

    public AudioItem() {
    }

    /**
     * An article's audio: id is the article id, so getId() and getNewsId() give the same value.
     */
    public AudioItem(String newsId, String title, String url, String imageUrl) {
        this.id = newsId;
        this.newsId = newsId;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
