/*
 * Gson model of an activity detail reply: a top-level object holding one info object, whose fields
 * are only read through getters. Both classes are Serializable, so the bean can travel in an
 * Intent or a Bundle.
 */
package com.torberio.activity.activites.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ActivitesDetailsBean implements Serializable {
    /**
     * Null when the JSON has no info member; the detail page checks for this before using it.
     */
    private ActivitesDetailsBean.InfoBean info;

    public static ActivitesDetailsBean objectFromData(String str) {
        try {
            // Any parse exception is printed and turned into a null return.
            return new Gson().fromJson(str, ActivitesDetailsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ActivitesDetailsBean.InfoBean getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        private String activeContent;
        private String activeEndTime;
        /**
         * The detail page shows its sign-up button only when this is 1.
         */
        private int activeIsEnter;
        private int activeOnlineNum;
        private int activeReservedNum;
        private String activeStartTime;
        private int countSign;
        private String enterEndTime;
        private String enterStartTime;
        private String fileID;
        private String pic1;
        /**
         * Preferred over pic1 as the icon when the activity is collected.
         */
        private String sharePic;
        /**
         * The detail page treats 1 as already signed up and disables the button.
         */
        private int takePartStatus;
        /**
         * Used as the page title when not empty.
         */
        private String title;

        public String getActiveContent() {
            return activeContent;
        }

        public String getActiveEndTime() {
            return activeEndTime;
        }

        public int getActiveIsEnter() {
            return activeIsEnter;
        }

        public int getActiveOnlineNum() {
            return activeOnlineNum;
        }

        public int getActiveReservedNum() {
            return activeReservedNum;
        }

        public String getActiveStartTime() {
            return activeStartTime;
        }

        public int getCountSign() {
            return countSign;
        }

        public String getEnterEndTime() {
            return enterEndTime;
        }

        public String getEnterStartTime() {
            return enterStartTime;
        }

        public String getFileID() {
            return fileID;
        }

        public String getPic1() {
            return pic1;
        }

        public String getSharePic() {
            return sharePic;
        }

        public int getTakePartStatus() {
            return takePartStatus;
        }

        public String getTitle() {
            return title;
        }
    }
}
