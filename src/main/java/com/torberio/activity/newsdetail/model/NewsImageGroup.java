/*
 * Holds one image group of a news article: its type, position, title, image count and image list,
 * plus a checked flag for selection.
 */
package com.torberio.activity.newsdetail.model;

import com.torberio.activity.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

public class NewsImageGroup {
    public boolean checked;
    public int type;
    public String newsId;
    public String title;

    public NewsImageGroup(int type, int index, String columnName, String title, int imageCount, ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images) {
        this.type = type;
        // The columnName argument is stored as newsId and is what getNewsId returns.
        this.newsId = columnName;
        this.title = title;
        // imageCount is passed in separately and is not derived from images, so the two can
        // differ.
        this.imageCount = imageCount;
        this.images = images;
        this.index = index;
    }



    /** 图集张数 */
    public int imageCount;

    /** 图集图片列表 */
    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> images;

    public int index;

    public int getImageCount() {
        return imageCount;
    }

    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getNewsId() {
        return newsId;
    }
}
