/*
 * Parses the user's own questions from JSON with Gson. Each item pairs the question with the
 * session it belongs to and with its answer fields.
 */
package com.torberio.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MyAskBarQuestionBean implements Serializable {
    private List<MyAskBarQuestionBean.ListEntity> list;

    /**
     * Any Gson failure is printed and yields null. A payload without list gives a non-null object
     * whose getList returns null.
     */
    public static MyAskBarQuestionBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MyAskBarQuestionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MyAskBarQuestionBean.ListEntity> getList() {
        return list;
    }

    /**
     * 我的提问：所在问答（aid、title）与提问、回答内容。
     */
    public static class ListEntity implements Serializable {
        /**
         * aid and qid default to 0 when missing, and answerContent and answerTime stay null when
         * the payload has no answer fields.
         */
        private int aid;
        private int qid;
        private String title;
        private String content;
        private String createTime;
        private String answerContent;
        private String answerTime;

        public int getAid() {
            return aid;
        }

        public int getQid() {
            return qid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public String getAnswerTime() {
            return answerTime;
        }
    }
}
