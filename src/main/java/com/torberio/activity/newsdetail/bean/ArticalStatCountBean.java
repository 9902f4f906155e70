/*
 * Holds per-article statistics (counters, a ratio, a progress value and int flags) parsed from
 * JSON with Gson. Four static factories build it. Two parse the whole string as one object or as
 * an array. The other two first parse the string with org.json, take the text stored under a key,
 * and hand that text to Gson. The getters and setters are plain; Gson fills the private fields
 * directly by name, so JSON keys must match the field names exactly.
 */
package com.torberio.activity.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticalStatCountBean implements Serializable {

    private int closeShare;
    private int countClick;
    private int countClickInit;
    private int countDiscuss;
    private int countPraise;
    private double countRatio;
    private int countShare;
    private int countShareClick;
    private int countSumClick;
    private int countWxLiteClick;
    private int isCollect;
    private int isPraise;
    private int isRead;
    private String sid;
    private double statProgress;

    /**
     * Parses a JSON array of stat objects. Gson returns null for null or empty input, and
     * malformed JSON throws JsonSyntaxException, which is not caught here.
     */
    public static List<ArticalStatCountBean> arrayArticalStatCountBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<ArticalStatCountBean> type argument
        // at runtime, which a plain class literal would lose to erasure, so elements come back as
        // beans rather than maps.
        Type listType = new TypeToken<ArrayList<ArticalStatCountBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Has no exception handling, so malformed JSON propagates to the caller, unlike the keyed
     * variant below.
     */
    public static ArticalStatCountBean objectFromData(String str) {
        return new Gson().fromJson(str, ArticalStatCountBean.class);
    }

    /**
     * Parses the outer object, reads the value under key as a string and parses that string as a
     * bean. A missing key or bad outer JSON raises JSONException, which is printed and yields
     * null; Gson errors on the inner text still propagate.
     */
    public static ArticalStatCountBean objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), ArticalStatCountBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does the same two-step lookup for an array under key. Only JSONException is handled, and it
     * yields an empty mutable list instead of null, so callers can iterate without a null check in
     * that case.
     */
    public static List<ArticalStatCountBean> arrayArticalStatCountBeanFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<ArticalStatCountBean>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public int getCloseShare() {
        return closeShare;
    }

    public void setCloseShare(int closeShare) {
        this.closeShare = closeShare;
    }

    public int getCountClick() {
        return countClick;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public int getCountClickInit() {
        return countClickInit;
    }

    public void setCountClickInit(int countClickInit) {
        this.countClickInit = countClickInit;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public double getCountRatio() {
        return countRatio;
    }

    public void setCountRatio(double countRatio) {
        this.countRatio = countRatio;
    }

    public int getCountShare() {
        return countShare;
    }

    public void setCountShare(int countShare) {
        this.countShare = countShare;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public double getStatProgress() {
        return statProgress;
    }

    public void setStatProgress(double statProgress) {
        this.statProgress = statProgress;
    }

    public int getCountShareClick() {
        return countShareClick;
    }

    public void setCountShareClick(int countShareClick) {
        this.countShareClick = countShareClick;
    }

    public int getCountSumClick() {
        return countSumClick;
    }

    public void setCountSumClick(int countSumClick) {
        this.countSumClick = countSumClick;
    }

    public int getCountWxLiteClick() {
        return countWxLiteClick;
    }

    public void setCountWxLiteClick(int countWxLiteClick) {
        this.countWxLiteClick = countWxLiteClick;
    }
}
