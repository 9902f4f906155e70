/*
 * Gson model of a topic's header info: title, description, images, end time, interest count,
 * follow and show-all flags, and a config of display texts. objectFromData parses it and returns
 * null if the JSON is malformed. interestCount is the only value with a setter, so it is the only
 * one that can change after parsing.
 */
package com.torberio.activity.topicPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class TopicDetailMainInfoResponse implements Serializable {
    private TopicDetailMainInfoResponse.ConfigBean config;
    private String description;
    private String endTime;
    private String imgUrl;
    private int interestCount;
    private int isFollow;
    private int isShowAllTopics;
    private String shareImg;
    private String title;
    private String topicID;

    /**
     * Exceptions are printed and null is returned, so callers must handle a missing result.
     */
    public static TopicDetailMainInfoResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, TopicDetailMainInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TopicDetailMainInfoResponse.ConfigBean getConfig() {
        return config;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsShowAllTopics() {
        return isShowAllTopics;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicID() {
        return topicID;
    }

    /**
     * Texts sent along with the topic; every value is a plain string read as is.
     */
    public static class ConfigBean implements Serializable {
        private String attention;
        private String description;
        private String hasAttention;
        private String hintWord;
        private String talkAbout;

        public String getAttention() {
            return attention;
        }

        public String getDescription() {
            return description;
        }

        public String getHasAttention() {
            return hasAttention;
        }

        public String getHintWord() {
            return hintWord;
        }

        public String getTalkAbout() {
            return talkAbout;
        }
    }
}
