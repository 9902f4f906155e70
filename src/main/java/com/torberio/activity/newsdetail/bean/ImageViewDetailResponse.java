/*
 * Gson model for an image detail response: a title, a column ID, integer flags for discussion,
 * sharing and thumbs, an image list and an adv list. objectFromData parses a JSON string; on
 * failure it prints the stack trace and returns null, so callers must check for null.
 */
package com.torberio.activity.newsdetail.bean;

import com.google.gson.Gson;
import com.torberio.activity.bean.AdvBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageViewDetailResponse implements Serializable {
    public List<AdvBean> adv;
    private int columnID;
    private int discussClosed;
    /**
     * Gson fills private fields by name through reflection, so renaming one breaks its JSON
     * mapping.
     */
    private ArrayList<ImageViewDetailResponse.ImagesEntity> images;
    private int shareClosed;
    private int thumbsClosed;
    private String title;

    /**
     * A new Gson instance is created on each call; exceptions thrown while parsing are caught here
     * and never reach the caller.
     */
    public static ImageViewDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ImageViewDetailResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getColumnID() {
        return columnID;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public ArrayList<ImageViewDetailResponse.ImagesEntity> getImages() {
        return images;
    }

    public int getShareClosed() {
        return shareClosed;
    }

    public int getThumbsClosed() {
        return thumbsClosed;
    }

    public String getTitle() {
        return title;
    }

    /**
     * One image entry. Only imageUrl and summary have setters, so they are the only private fields
     * that can change after parsing.
     */
    public static class ImagesEntity implements Serializable {
        public int adArticleType;
        public int adLinkType;
        public String adSubscript;
        public int advID;
        public String advTitle;
        public int articleID;
        public int articleLinkID;
        public String contentUrl;
        public int imageType;
        private String imageUrl;
        private String sharePic;
        private String summary;
        public String type;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
