/*
 * Gson model of a topic list response: a config of texts plus a list of topics, each with title,
 * image, counts, integer flags and id. objectFromData returns null when the JSON is malformed. No
 * field here has a setter, so nothing changes after parsing.
 */
package com.torberio.activity.topicPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class TopicListBean implements Serializable {
    private TopicListBean.ConfigBean config;
    private List<TopicListBean.ListBean> list;

    /**
     * Exceptions are printed, not thrown; a null result means parsing failed.
     */
    public static TopicListBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, TopicListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TopicListBean.ConfigBean getConfig() {
        return config;
    }

    public List<TopicListBean.ListBean> getList() {
        return list;
    }

    public static class ConfigBean implements Serializable {
        private String attention;
        private String hasAttention;
        private String participate;

        public String getAttention() {
            return attention;
        }

        public String getHasAttention() {
            return hasAttention;
        }

        public String getParticipate() {
            return participate;
        }
    }
    /**
     * One topic entry. topicID is an int here but a string in TopicDetailMainInfoResponse, so
     * passing it between them needs a conversion.
     */
    public static class ListBean implements Serializable {
        private String imgUrl;
        private int interestCount;
        /**
         * isBigPic, isFollow and isTop are integer flags exactly as sent in the JSON.
         */
        private int isBigPic;
        private int isFollow;
        private int isTop;
        private String title;
        private int topicCount;
        private int topicID;

        public String getImgUrl() {
            return imgUrl;
        }

        public int getInterestCount() {
            return interestCount;
        }

        public int getIsBigPic() {
            return isBigPic;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getTitle() {
            return title;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public int getTopicID() {
            return topicID;
        }
    }
}
