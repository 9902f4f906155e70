/*
 * Describes one column as parsed from server JSON by Gson, which binds each key to the field of
 * the same name, so renaming a field stops it being read. Most fields are public and set directly
 * by converters such as ExchangeColumnBean and RecSubsBean.recSubColumn2NewColumn; the private
 * flags have getters only and get their values from parsed data. objectFromData returns null on
 * bad input, whereas showPaperBean.arrayListFromData always returns a list.
 */
package com.torberio.activity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewColumn implements Serializable {
    public int accessType;
    public String allowUserGroupID;
    public String bulShowMore;
    public String channelType;
    public String colLifeBg;
    public String colNaviType;
    public String colSubRelID;
    public int colSubType;
    public int columnID;
    public String columnName;
    public int columnProperty;
    public int columnShowStyle;
    public String columnStyle;
    /**
     * No converter copies this, so columns built by ExchangeColumnBean or recSubColumn2NewColumn
     * report false.
     */
    private boolean columnUnfoldStyle;
    public String customColumnName;
    public int defaultShow;
    public int defaultSwitchPostion;
    public String description;
    public int fixedPosition;
    public String fullColumn;
    public int hasSubColumn;
    public String imgBigUrl;
    public String imgUrl;
    public String imgUrlUncheck;
    public int isHide;
    /**
     * Gson binds these three by exact field name, spelling included, so renaming one stops it
     * being filled from JSON.
     */
    private boolean isHideContributeDisucssCount;
    private boolean isHideContributePraiseCount;
    private boolean isHideContributeReadCount;
    public String keyLeader;
    public String keyword;
    public int labelID;
    public String leftSlideFixed;
    public int lifeColumnRowNum;
    public int linkAppType;
    public String linkUrl;
    public String linkappAndroidpkg;
    public String linkmpPath;
    public String linkmpUserName;
    public String liveAddress;
    // 服务器不给 myTags 时也是空列表：调用方都直接 getMyTags().size()
    private ArrayList<NewColumn.myTagsBean> myTags = new ArrayList<>();
    public int parentID;
    public int politicsType;
    public String recommendedPic;
    public String reporterID;
    public String showColRead;
    /**
     * No initializer, so this stays null when the JSON has no showPaper key.
     */
    public List<NewColumn.showPaperBean> showPaper;
    public String subColumnAlign;
    public String switchStyle;
    public int tipOffType;
    public int topCount;
    public int topicDetailType;
    public String version;
    public String videoType;

    /**
     * Builds a fresh Gson per call; returns null for null or empty input and, after printing the
     * stack trace, for malformed JSON.
     */
    public static NewColumn objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewColumn.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getColSubRelID() {
        return colSubRelID;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public boolean isColumnUnfoldStyle() {
        return columnUnfoldStyle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean getIsHideContributeDisucssCount() {
        return isHideContributeDisucssCount;
    }

    public boolean getIsHideContributePraiseCount() {
        return isHideContributePraiseCount;
    }

    public boolean getIsHideContributeReadCount() {
        return isHideContributeReadCount;
    }

    public String getLiveAddress() {
        return liveAddress;
    }

    public ArrayList<NewColumn.myTagsBean> getMyTags() {
        return myTags;
    }

    /**
     * Replaces the list reference, so later changes the caller makes to its list show through
     * getMyTags.
     */
    public void setMyTags(ArrayList<NewColumn.myTagsBean> myTags) {
        this.myTags = myTags;
    }

    public int getTipOffType() {
        return tipOffType;
    }

    public int getTopicDetailType() {
        return topicDetailType;
    }

    /**
     * Tag entries of a column, filled by Gson from the myTags array.
     */
    public static class myTagsBean implements Serializable {
        public int cid;
        public String createTime;
        public int labelID;
        public String tagName;
        public int tagParentID;
        public String tagPic;
    }
    public static class showPaperBean implements Serializable {
        public long id;

        /**
         * Never returns null: [{"id":5}] gives one entry with id 5, while an empty string (Gson
         * yields null), malformed text or a JSON object instead of an array all give a new empty
         * list.
         */
        public static ArrayList<NewColumn.showPaperBean> arrayListFromData(String str) {
            try {
                // The anonymous TypeToken subclass keeps the element type past erasure, so Gson
                // builds showPaperBean entries rather than maps.
                ArrayList<NewColumn.showPaperBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<NewColumn.showPaperBean>>() {
                }.getType());
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }
    }
}
