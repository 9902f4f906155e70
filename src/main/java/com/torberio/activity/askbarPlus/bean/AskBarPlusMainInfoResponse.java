/*
 * Holds the header data of one Q&A session, parsed from a JSON string with Gson: author, title,
 * image, time window, counts, and follow and publish flags. objectFromData builds the outer
 * object, Gson fills the nested model by field name, and callers read it only through getters.
 */
package com.torberio.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class AskBarPlusMainInfoResponse implements Serializable {
    private AskBarPlusMainInfoResponse.ModelBean model;

    /**
     * Parses str with a new Gson instance on each call. Any parse failure, such as malformed JSON
     * or a non-numeric value for an int field, is printed and returned as null, so callers must
     * null-check. A null str also yields null.
     */
    public static AskBarPlusMainInfoResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AskBarPlusMainInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public AskBarPlusMainInfoResponse.ModelBean getModel() {
        return model;
    }

    /**
     * Field names match the JSON keys. A key missing from the payload leaves a String field null
     * and an int field 0, so isFollow and publishStatus read 0 when absent.
     */
    public static class ModelBean implements Serializable {
        private String aid;
        private String askCount;
        private String authorDesc;
        private String authorFace;
        private int authorID;
        private String authorName;
        private String authorTitle;
        private String beginTime;
        private String endTime;
        private String imgUrl;
        private String interestCount;
        private int isFollow;
        private int publishStatus;
        private String title;

        public String getAid() {
            return aid;
        }

        public String getAskCount() {
            return askCount;
        }

        public String getAuthorDesc() {
            return authorDesc;
        }

        public String getAuthorFace() {
            return authorFace;
        }

        public int getAuthorID() {
            return authorID;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorTitle() {
            return authorTitle;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getInterestCount() {
            return interestCount;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getPublishStatus() {
            return publishStatus;
        }

        public String getTitle() {
            return title;
        }
    }
}
