/*
 * Turns a JSON reply holding a list of entries into read-only objects through Gson. objectFromData
 * is the only way in: Gson fills the private fields by name, so each JSON key must match a field
 * name. Keys the reply leaves out stay null for strings and 0 for ints. The nested entry class
 * builds its IP location text on demand from the application singleton instead of storing it.
 */
package com.torberio.activity.political.model;

import com.google.gson.Gson;
import com.torberio.activity.ReaderApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class PoliticalBean implements Serializable {
    /**
     * Stays null when the reply has no list key, so callers must check it as well as the parse
     * result.
     */
    private ArrayList<PoliticalBean.PoliticalListchildBean> list;

    /**
     * Prints the stack trace and returns null instead of throwing when the text can't be parsed,
     * so callers must check for null before calling getList.
     */
    public static PoliticalBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, PoliticalBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<PoliticalBean.PoliticalListchildBean> getList() {
        return list;
    }

    public static class PoliticalListchildBean implements Serializable {
        private String acceptTime;
        private String answerTime;
        private String askTo;
        private String content;
        private String createTime;
        private int currentStatus;
        private String evaluateTime;
        private int evaluation;
        private int fileID;
        private String ip;
        private String ipAddress;
        private String region;
        private String title;

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getAskTo() {
            return askTo;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCurrentStatus() {
            return currentStatus;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public int getEvaluation() {
            return evaluation;
        }

        public int getFileID() {
            return fileID;
        }

        /**
         * Worked out on each call from ipAddress and ip through the application instance; the two
         * raw IP fields have no getters of their own.
         */
        public String getIpLocation() {
            return ReaderApplication.getInstace().getIpLocationStr(ipAddress, ip);
        }

        public String getRegion() {
            return region;
        }

        public String getTitle() {
            return title;
        }
    }
}
