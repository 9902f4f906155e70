/*
 * Deserializes a lighter set of article counters from JSON with Gson. The fields are public and
 * also wrapped by getters and setters, and Gson maps JSON keys to them by field name. The one
 * factory logs its input and turns any parse failure into null.
 */
package com.torberio.activity.newsdetail.bean;

import com.galvovex.common.util.Logger;
import com.google.gson.Gson;

import java.io.Serializable;

public class ArticleStatDyBean implements Serializable {

    public int countClickInit;
    public int countClick;
    public String sid;
    public int countPraise;
    public int countShare;
    public int countShareClick;
    public int countWxLiteClick;
    public int countSumClick;
    /**
     * Holds a float, so a JSON number more precise than float is narrowed when Gson assigns it.
     */
    public float countRatio;
    public int countDiscuss;

    /**
     * Logs the raw input under the NewsSimpleDetail tag before parsing, so even unparsable
     * payloads reach the log. Any exception from Gson is swallowed and the method returns null.
     * Gson also returns null for null or empty input, so callers must null-check the result.
     */
    public static ArticleStatDyBean objectFromData(String str) {
        Logger.info("NewsSimpleDetail", str);
        try {
            return new Gson().fromJson(str, ArticleStatDyBean.class);
        } catch (Exception e) {

        }
        return null;
    }


    public int getCountClickInit() {
        return countClickInit;
    }

    public void setCountClickInit(int countClickInit) {
        this.countClickInit = countClickInit;
    }

    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getCountShare() {
        return countShare;
    }

    public void setCountShare(int countShare) {
        this.countShare = countShare;
    }

    public int getCountShareClick() {
        return countShareClick;
    }

    public void setCountShareClick(int countShareClick) {
        this.countShareClick = countShareClick;
    }

    public int getCountWxLiteClick() {
        return countWxLiteClick;
    }

    public void setCountWxLiteClick(int countWxLiteClick) {
        this.countWxLiteClick = countWxLiteClick;
    }

    public int getCountSumClick() {
        return countSumClick;
    }

    public void setCountSumClick(int countSumClick) {
        this.countSumClick = countSumClick;
    }

    public float getCountRatio() {
        return countRatio;
    }

    public void setCountRatio(float countRatio) {
        this.countRatio = countRatio;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }
}
