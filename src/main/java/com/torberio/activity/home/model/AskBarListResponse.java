/*
 * Maps a JSON response holding a list of ask-bar entries into objects through Gson, which fills
 * the private fields by name. Parsing errors are printed and turned into a null result. Nested
 * entries keep ids and counts as ints, and times and URLs as raw strings.
 */
package com.torberio.activity.home.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class AskBarListResponse implements Serializable {
    private ArrayList<AskBarListResponse.ListEntity> list;

    /**
     * Returns null both when parsing throws and when str is null, so callers must null-check. A
     * response without a list key parses fine but leaves getList returning null.
     */
    public static AskBarListResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AskBarListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<AskBarListResponse.ListEntity> getList() {
        return list;
    }

    /**
     * Gson matches these field names to JSON keys. Numeric fields default to 0 when a key is
     * absent, and string fields to null.
     */
    public static class ListEntity implements Serializable {
        private int aid;
        private int askbarType;
        private String beginTime;
        private String endTime;
        private String imgUrl;
        private int interestCount;
        /**
         * An int here, while BaoLiaoReporterBean keeps its follow flag as a String, so the two
         * cannot be compared directly.
         */
        private int isFollow;
        private String tag;
        private String title;

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setAskbarType(int askbarType) {
            this.askbarType = askbarType;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getInterestCount() {
            return interestCount;
        }

        public void setInterestCount(int interestCount) {
            this.interestCount = interestCount;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
