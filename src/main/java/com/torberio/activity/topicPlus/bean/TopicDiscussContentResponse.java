/*
 * Gson model of one discussion's content: author, text, time, counters, attached media, and a
 * config with an image and a name. objectFromData parses it and returns null on malformed JSON.
 * discussID and praiseCount have setters, so they can change after parsing. The location text is
 * built on request from the raw ip fields by the application object. Its shape is close to
 * TopicDetailDiscussListResponse.ListEntity, but its nested types are separate, so values of one
 * cannot be used as the other.
 */
package com.torberio.activity.topicPlus.bean;

import com.google.gson.Gson;
import com.torberio.activity.ReaderApplication;

import java.io.Serializable;
import java.util.List;

public class TopicDiscussContentResponse implements Serializable {
    private TopicDiscussContentResponse.AttUrlsEntity attUrls;
    private int commentCount;
    private TopicDiscussContentResponse.ConfigEntity config;
    private String content;
    private String createTime;
    private int discussID;
    private String faceUrl;
    private String imgUrl;
    private String ip;
    private String ipAddress;
    private String nickName;
    private int praiseCount;
    private String title;
    private int uid;

    /**
     * Exceptions are printed and null is returned, so callers must check the result.
     */
    public static TopicDiscussContentResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, TopicDiscussContentResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TopicDiscussContentResponse.AttUrlsEntity getAttUrls() {
        return attUrls;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public TopicDiscussContentResponse.ConfigEntity getConfig() {
        return config;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDiscussID() {
        return discussID;
    }

    public void setDiscussID(int discussID) {
        this.discussID = discussID;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Not stored: built on each call from ipAddress and ip by the application object.
     */
    public String getIpLocation() {
        return ReaderApplication.getInstace().getIpLocationStr(ipAddress, ip);
    }

    public String getNickName() {
        return nickName;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Picture, video-cover and video lists, each made of PicsEntity, which holds one URL.
     */
    public static class AttUrlsEntity implements Serializable {
        private List<TopicDiscussContentResponse.AttUrlsEntity.PicsEntity> pics;
        private List<TopicDiscussContentResponse.AttUrlsEntity.PicsEntity> videoPics;
        private List<TopicDiscussContentResponse.AttUrlsEntity.PicsEntity> videos;

        public List<TopicDiscussContentResponse.AttUrlsEntity.PicsEntity> getPics() {
            return pics;
        }

        public List<TopicDiscussContentResponse.AttUrlsEntity.PicsEntity> getVideoPics() {
            return videoPics;
        }

        public List<TopicDiscussContentResponse.AttUrlsEntity.PicsEntity> getVideos() {
            return videos;
        }

        public static class PicsEntity implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
    /**
     * Extra config sent with the discussion; both values are plain strings.
     */
    public static class ConfigEntity implements Serializable {
        private String govImage;
        private String govName;

        public String getGovImage() {
            return govImage;
        }

        public String getGovName() {
            return govName;
        }
    }
}
