/*
 * Parses the list of Q&A sessions the user follows from JSON with Gson and exposes it through
 * getters only.
 */
package com.torberio.activity.askbarPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MyAskBarFollowsBean implements Serializable {
    private List<MyAskBarFollowsBean.ListEntity> list;

    /**
     * Prints and returns null on any parse failure. Otherwise Gson fills list with an ArrayList,
     * which keeps the object Serializable; a payload without list leaves it null.
     */
    public static MyAskBarFollowsBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MyAskBarFollowsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<MyAskBarFollowsBean.ListEntity> getList() {
        return list;
    }

    /**
     * 关注的问答：与问答栏目列表同样的字段。
     */
    public static class ListEntity implements Serializable {
        /**
         * Here aid and interestCount are ints, so a non-numeric value for either in the payload
         * makes the whole parse fail and objectFromData return null.
         */
        private int aid;
        private String title;
        private String imgUrl;
        private String beginTime;
        private String endTime;
        private int interestCount;

        public int getAid() {
            return aid;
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

        public int getInterestCount() {
            return interestCount;
        }
    }
}
