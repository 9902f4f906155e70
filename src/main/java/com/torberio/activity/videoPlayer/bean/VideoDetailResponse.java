/*
 * Holds a video article's detail as parsed by objectFromData. A default Gson fills each field from
 * the JSON key with exactly its own name, so renaming a field stops that key being read. Keys
 * missing from the JSON leave strings and lists null and ints 0. Apart from setWidgets and the
 * public adv and customizeFields lists, callers read it through getters, which return the stored
 * lists themselves.
 */
package com.torberio.activity.videoPlayer.bean;

import com.google.gson.Gson;
import com.torberio.activity.bean.AdvBean;
import com.torberio.activity.bean.CustomizeFieldsBean;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;

import java.io.Serializable;
import java.util.List;

public class VideoDetailResponse implements Serializable {
    /**
     * Filled from the JSON key "abstractX", because Gson uses the field name as it stands.
     */
    private String abstractX;
    /**
     * Public, so callers may read or replace this list and customizeFields directly, without a
     * getter.
     */
    public List<AdvBean> adv;
    private String author;
    private String columnName;
    private String content;
    private String contentUrl;
    private String countClick;
    private String countDiscuss;
    private String countPraise;
    public List<CustomizeFieldsBean> customizeFields;
    /**
     * Raw int flags, unlike forbidDownload, which has a boolean view; callers compare these values
     * themselves.
     */
    private int discussClosed;
    private String editor;
    private int fileID;
    private int forbidDownload;
    private String keywords;
    private String liability;
    private String pic1;
    private String publishtime;
    private List<VideoDetailResponse.RelatedEntity> related;
    private String reporter;
    private int shareClosed;
    private String sharePic;
    private String source;
    private String tag;
    private int thumbsClosed;
    private String title;
    private String version;
    private List<VideoDetailResponse.VideosEntity> videos;
    private NewsDetailResponse.WidgetsBean widgets;

    /**
     * Returns null after printing the stack trace when Gson throws on malformed JSON or a type
     * mismatch. A null str also yields null, so callers must check the result.
     */
    public static VideoDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, VideoDetailResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The "forbidDownload" key: 1 forbids downloading the attachments.
     */
    public boolean forbidDownload() {
        // Any other value, including 0 when the key is missing, allows downloading.
        return forbidDownload == 1;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public String getAuthor() {
        return author;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getCountClick() {
        return countClick;
    }

    public String getCountDiscuss() {
        return countDiscuss;
    }

    public String getCountPraise() {
        return countPraise;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public String getEditor() {
        return editor;
    }

    public int getFileID() {
        return fileID;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getLiability() {
        return liability;
    }

    public String getPic1() {
        return pic1;
    }

    public String getpublishtime() {
        return publishtime;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this object.
     */
    public List<VideoDetailResponse.RelatedEntity> getRelated() {
        return related;
    }

    public String getReporter() {
        return reporter;
    }

    public int getShareClosed() {
        return shareClosed;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public int getThumbsClosed() {
        return thumbsClosed;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public List<VideoDetailResponse.VideosEntity> getVideos() {
        return videos;
    }

    public NewsDetailResponse.WidgetsBean getWidgets() {
        return widgets;
    }

    /**
     * The only setter, so besides the two public lists, widgets is the one field that can change
     * after parsing.
     */
    public void setWidgets(NewsDetailResponse.WidgetsBean widgets) {
        this.widgets = widgets;
    }

    /**
     * The nested entities implement Serializable because Java serialization of this object needs
     * every object it reaches to be serializable.
     */
    public static class VideosEntity implements Serializable {
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public static class RelatedEntity implements Serializable {
        private int articleType;
        private int columnID;
        private int relId;
        private String title;

        public int getArticleType() {
            return articleType;
        }

        public int getColumnID() {
            return columnID;
        }

        public int getRelId() {
            return relId;
        }

        public String getTitle() {
            return title;
        }
    }
}
