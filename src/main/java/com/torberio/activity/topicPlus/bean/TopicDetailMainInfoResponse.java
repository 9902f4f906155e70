package com.torberio.activity.topicPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class TopicDetailMainInfoResponse implements Serializable {
    private boolean config;
    private String description;
    private String endTime;
    private String imgUrl;
    private int interestCount;
    private int isFollow;
    private int isShowAllTopics;
    private String shareImg;
    private String title;
    private String topicID;

    public static TopicDetailMainInfoResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, TopicDetailMainInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean getConfig() {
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
}
