/*
 * Parses four integer counters and flags from a JSON reply with Gson. PoliticalStatFromData prints
 * the stack trace and returns null when parsing fails. Keys the reply omits stay 0, so a missing
 * count reads as zero.
 */
package com.torberio.activity.political.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class PoliticalStatResponse implements Serializable {
    private int countDiscuss;
    private int countPraise;
    private int isCollect;
    private int isPraise;

    public static PoliticalStatResponse PoliticalStatFromData(String str) {
        try {
            return new Gson().fromJson(str, PoliticalStatResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsPraise() {
        return isPraise;
    }
}
