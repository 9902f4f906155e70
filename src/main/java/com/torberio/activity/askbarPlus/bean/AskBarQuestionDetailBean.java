/*
 * Parses the answer id, session id and image url of a question detail from JSON with Gson.
 * objectFromData returns null when parsing fails, and an absent answerID reads as 0.
 */
package com.torberio.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class AskBarQuestionDetailBean implements Serializable {
    private int answerID;
    private String askbarID;
    private String imgUrl;

    public static AskBarQuestionDetailBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AskBarQuestionDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getAnswerID() {
        return answerID;
    }

    public String getAskbarID() {
        return askbarID;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
