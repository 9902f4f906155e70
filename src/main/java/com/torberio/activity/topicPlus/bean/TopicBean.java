/*
 * Serializable holder for a discussion submission: content, publish status, topic id, user id, and
 * video and video-cover values each kept as one string. discussContent, publishstatus, topicID and
 * uid have setters only; videos and videoPics have both setters and getters; discussID is a public
 * field.
 */
package com.torberio.activity.topicPlus.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {
    private String discussContent;
    public String discussID;
    private String publishstatus;
    private String topicID;
    private String uid;
    private String videoPics;
    private String videos;

    public void setDiscussContent(String discussContent) {
        this.discussContent = discussContent;
    }

    public void setPublishstatus(String publishstatus) {
        this.publishstatus = publishstatus;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVideoPics() {
        return videoPics;
    }

    public void setVideoPics(String videoPics) {
        this.videoPics = videoPics;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }
}
