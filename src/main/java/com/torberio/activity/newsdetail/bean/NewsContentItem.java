/*
 * Holds an index string and a content string, both set only through the two-argument constructor
 * and read through the getters; the no-argument constructor leaves both null.
 */
package com.torberio.activity.newsdetail.bean;

import java.io.Serializable;

public class NewsContentItem implements Serializable {
    private String content;
    private String index;

    public NewsContentItem() {
    }

    public NewsContentItem(String index, String content) {
        this.index = index;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getIndex() {
        return index;
    }
}
