/*
 * Gson model for a response holding a success flag and a list of payment records. Each record has
 * a user id, face URL, nickname, amount, time, channel, article id and title, and a status. Static
 * factories parse JSON text straight into one object or a list. Other factories first read a named
 * key from a top-level JSON object and parse that value. The keyed variants catch JSON errors,
 * returning null for a single object or an empty list for an array, while the unkeyed ones let
 * Gson's exceptions pass to the caller.
 */
package com.torberio.activity.pay;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCommentBean implements Serializable {

    private boolean success;
    private ArrayList<ListBean> list;

    public static ArrayList<PayCommentBean> arrayPayCommentBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PayCommentBean items rather than raw maps.
        Type listType = new TypeToken<ArrayList<PayCommentBean>>(){}.getType();

        // Gson returns null for null or empty input and throws an unchecked exception for
        // malformed JSON.
        return new Gson().fromJson(str, listType);
    }

    public static PayCommentBean objectFromData(String str) {

        return new Gson().fromJson(str, PayCommentBean.class);
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static PayCommentBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // str must be a JSON object that contains key. A missing key or input that is not an
            // object lands in the catch and yields null.
            return new Gson().fromJson(jsonObject.getString(key), PayCommentBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static ArrayList<PayCommentBean> arrayPayCommentBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<PayCommentBean>>(){}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the single-object variant, failure here returns an empty list, so callers can
        // iterate without a null check.
        return new ArrayList();
    }

    /**
     * One payment record. Gson maps JSON keys onto these field names, so the fields, including
     * articalTitle as spelled, must match the keys the server sends.
     */
    public static class ListBean implements Serializable{

        private int uid;
        private String faceUrl;
        private String nickName;
        private int payAmount;
        private String payTime;
        private String payChannel;
        private int aid;
        private int payStatus;
        private String articalTitle;

        public static ArrayList<ListBean> arrayListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }

        public int getAid() {
            return aid;
        }

        public String getArticalTitle() {
            return articalTitle;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getUid() {
            return uid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public void setArticalTitle(String articalTitle) {
            this.articalTitle = articalTitle;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPayAmount(int payAmount) {
            this.payAmount = payAmount;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Same keyed parsing as the outer class: an absent key or invalid JSON gives null.
         */
        public static ListBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static ArrayList<ListBean> arrayListBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ListBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Failure gives an empty list, matching the outer array factory.
            return new ArrayList();
        }
    }
}
