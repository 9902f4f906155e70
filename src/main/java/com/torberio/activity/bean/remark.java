/*
 * Plain holder for a comment string and a news_id string, which can be read and written through
 * the public fields or through the getters and setters.
 */
package com.torberio.activity.bean;

public class remark {
    public String comment;
    public String news_id;

    public String getComment() {
        return comment;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
}
