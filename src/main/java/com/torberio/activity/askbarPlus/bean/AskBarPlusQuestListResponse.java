/*
 * Carries a page of questions for a Q&A session, each with its asker, content, answer and praise
 * count, parsed from JSON with Gson. The outer objectFromData parses a whole page and the nested
 * one parses a single item. getIpLocation hands the raw ip fields to the application object to
 * build display text, and two setters let callers change an item in place.
 */
package com.torberio.activity.askbarPlus.bean;

import com.google.gson.Gson;
import com.torberio.activity.ReaderApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class AskBarPlusQuestListResponse implements Serializable {
    private ArrayList<AskBarPlusQuestListResponse.ListEntity> list;

    /**
     * Returns null when Gson throws. A payload without a list key gives an object whose getList
     * returns null.
     */
    public static AskBarPlusQuestListResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AskBarPlusQuestListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<AskBarPlusQuestListResponse.ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable {
        private String answerContent;
        private String answerFaceUrl;
        private String answerIpLocation;
        private String answerName;
        private String answerTime;
        private String askFaceUrl;
        private String askUserName;
        private String content;
        private String createTime;
        private String ip;
        private String ipAddress;
        private int praiseCount;
        private int qid;
        private int uid;

        /**
         * Uses the same rule for a single item: a failure is printed and yields null.
         */
        public static AskBarPlusQuestListResponse.ListEntity objectFromData(String str) {
            try {
                return new Gson().fromJson(str, AskBarPlusQuestListResponse.ListEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public String getAnswerFaceUrl() {
            return answerFaceUrl;
        }

        public String getAnswerIpLocation() {
            return answerIpLocation;
        }

        public String getAnswerName() {
            return answerName;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getAskFaceUrl() {
            return askFaceUrl;
        }

        public String getAskUserName() {
            return askUserName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Computed on each call rather than read from JSON: ipAddress and ip are passed, in that
         * order, to the object returned by ReaderApplication.getInstace(). answerIpLocation, by
         * contrast, is returned as parsed.
         */
        public String getIpLocation() {
            return ReaderApplication.getInstace().getIpLocationStr(ipAddress, ip);
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        /**
         * Changes only this in-memory item; nothing here sends the new count anywhere.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getQid() {
            return qid;
        }

        public void setQid(int qid) {
            this.qid = qid;
        }

        public int getUid() {
            return uid;
        }
    }
}
