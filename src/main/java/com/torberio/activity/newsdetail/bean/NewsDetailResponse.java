/*
 * Gson model of an article's detail JSON, filled in one call by objectFromData, which returns null
 * instead of throwing when parsing fails. Most fields are public and read directly, while related
 * and widgets are private and reached only through getters. The nested classes describe the image
 * entries and the widget file list, each with the field names Gson maps from JSON keys.
 */
package com.torberio.activity.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsDetailResponse implements Serializable {
    public String attAbstract;
    public int columnID;
    public String content;
    public String countPraise;
    public int discussClosed;
    public String editorVersion;
    public String fileId;
    public List<NewsDetailResponse.ImagesBean.ImagearrayBean> images;
    public String praiseAmount;
    public String praiseDescription;
    private String related;
    public int shareClosed;
    public String title;
    public String version;
    private NewsDetailResponse.WidgetsBean widgets;
    /**
     * Gson takes JSON key names from field names as written, so these four fields match keys
     * spelled exactly like this.
     */
    public String 活动开始时间;
    public String 活动结束时间;
    public String 音频文件;
    public String 音频标题;

    /**
     * Builds a new Gson on each call; any parse exception is printed and swallowed, so callers
     * must check the result for null.
     */
    public static NewsDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewsDetailResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getRelated() {
        return related;
    }

    public NewsDetailResponse.WidgetsBean getWidgets() {
        return widgets;
    }

    /**
     * ImagesBean has no fields of its own; it only groups ImagearrayBean, the element type of
     * images.
     */
    public static class ImagesBean implements Serializable {
        public static class ImagearrayBean implements Serializable {
            private String imageName;
            public String imageUrl;
            private int index;
            public String ref;
            public String summary;
            private String title;

            public ImagearrayBean() {
            }

            public ImagearrayBean(String title, String summary, String ref, String imageName, String imageUrl, int index) {
                this.title = title;
                this.summary = summary;
                this.ref = ref;
                this.imageName = imageName;
                this.imageUrl = imageUrl;
                this.index = index;
            }
        }
    }
    public static class WidgetsBean implements Serializable {
        /**
         * Each entry carries a title and a url, both private and read through getters.
         */
        public ArrayList<NewsDetailResponse.WidgetsBean.ArrayBean> file;

        public static class ArrayBean implements Serializable {
            private String title;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
