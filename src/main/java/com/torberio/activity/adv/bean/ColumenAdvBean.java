/*
 * Parses advertisement JSON with Gson, either into a wrapper with a success flag and a list of ad
 * entries or straight into a bare list of entries. A failed parse is printed and becomes null or
 * an empty list instead of an exception.
 */
package com.torberio.activity.adv.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColumenAdvBean implements Serializable {
    private List<ColumenAdvBean.ListBean> list;
    private boolean success;

    /**
     * Any exception from Gson, such as malformed JSON, is printed and gives null, so callers must
     * null-check the result. A null or empty string also gives null from Gson itself.
     */
    public static ColumenAdvBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ColumenAdvBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses a JSON array of entries. The anonymous TypeToken subclass keeps the generic element
     * type, which ListBean.class alone would lose to erasure. Never returns null: a failed parse
     * or a null result both give a new empty ArrayList.
     */
    public static List<ColumenAdvBean.ListBean> jsonDataList(String str) {
        try {
            List<ColumenAdvBean.ListBean> list = new Gson().fromJson(str, new TypeToken<List<ColumenAdvBean.ListBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<ColumenAdvBean.ListBean> getList() {
        // Null when the parsed JSON had no list field.
        return list;
    }

    public boolean getSuccess() {
        return success;
    }

    /**
     * One ad entry that Gson fills by field name. Integer fields stay null when the JSON omits
     * them, while int fields fall back to 0, so a missing advID or type reads as 0.
     * displayLocation is public with no getter and is read directly. contentUrl is the only field
     * with a setter.
     */
    public static class ListBean implements Serializable {
        private Integer adArticleType;
        private Integer adLinkType;
        private String adSubscript;
        private String adTopicIDs;
        private Integer adTopicType;
        private int advID;
        private Integer articleID;
        private Integer articleLinkID;
        private String contentUrl;
        public int displayLocation;
        private String imgUrl;
        private int isShowTitle;
        private int pageTime;
        private Integer sizeScale;
        private String title;
        private int type;

        public Integer getAdArticleType() {
            return adArticleType;
        }

        public Integer getAdLinkType() {
            return adLinkType;
        }

        public String getAdSubscript() {
            return adSubscript;
        }

        public String getAdTopicIDs() {
            return adTopicIDs;
        }

        public Integer getAdTopicType() {
            return adTopicType;
        }

        public int getAdvID() {
            return advID;
        }

        public Integer getArticleID() {
            return articleID;
        }

        public Integer getArticleLinkID() {
            return articleLinkID;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsShowTitle() {
            return isShowTitle;
        }

        public int getPageTime() {
            return pageTime;
        }

        public Integer getSizeScale() {
            return sizeScale;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
