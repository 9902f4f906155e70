/*
 * Groups nested beans parsed from server JSON: column entries (RecSubsBean), two article shapes
 * (RecArticlesBean, RecSubsArticlesBean), a phase record with a rankID (RecSubsPhaseInfoBean) and
 * video items. The outer class has no fields or methods of its own and serves only as a namespace.
 * Each list parser builds a new Gson with a TypeToken and returns an empty list instead of null,
 * while the single-object parser returns null on failure. RecSubsBean.recSubColumn2NewColumn turns
 * a column entry into a NewColumn, and ExchangeColumnBean calls it.
 */
package com.torberio.activity.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecSubColumn implements Serializable {
    /**
     * One article entry; the public fields are read and written directly, the private ones only
     * through getters.
     */
    public static class RecArticlesBean implements Serializable {
        private String abstractX;
        /**
         * The numeric ids here are ints, whereas RecSubsArticlesBean keeps its ids as strings; a
         * JSON value that is not a whole number, such as "1.5" or "abc", makes Gson throw.
         */
        public int articleType;
        private int bigPic;
        public int columnID;
        private String contentUrl;
        private int countClick;
        private int countDiscuss;
        private int countPraise;
        private String countRatio;
        private String countShare;
        private String countShareClick;
        private String countWxLiteClick;
        private int discussClosed;
        private String endTime;
        private String extGroupID;
        public int fileID;
        private String isTop;
        public int linkID;
        private String pic1;
        private String pic2;
        private String pic3;
        private String position;
        private String publishTime;
        private String realPublishTime;
        public String recommendedPic;
        public String sharePic;
        private String startTime;
        private String tag;
        public String title;
        private String version;
        public String videoUrl;
        /**
         * Stays null when an article has no videos key.
         */
        private List<RecSubColumn.VideoBean> videos;
        /**
         * Gson matches these Chinese-named fields to JSON keys spelled the same way, so they must
         * not be renamed; they are public and have no getters.
         */
        public String 投票开始时间;
        public String 投票结束时间;
        public String 提问开始时间;
        public String 提问结束时间;
        public String 活动开始时间;
        public String 活动结束时间;
        public String 直播开始时间;
        public String 直播结束时间;
        public String 音频文件;

        /**
         * Named like RecSubsBean's parser but returns articles. Any parse error, such as one
         * article whose columnID is not a number, drops the whole list and yields an empty one;
         * empty input does the same.
         */
        public static List<RecSubColumn.RecArticlesBean> arrayRecSubsBeanFromData(String str) {
            try {
                // The TypeToken subclass carries the element type past erasure so Gson creates
                // RecArticlesBean objects.
                List<RecSubColumn.RecArticlesBean> list = new Gson().fromJson(str, new TypeToken<List<RecSubColumn.RecArticlesBean>>() {
                }.getType());
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public String getAbstractX() {
            return abstractX;
        }

        public int getArticleType() {
            return articleType;
        }

        public int getBigPic() {
            return bigPic;
        }

        public int getColumnID() {
            return columnID;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public int getCountClick() {
            return countClick;
        }

        public int getCountDiscuss() {
            return countDiscuss;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public String getCountRatio() {
            return countRatio;
        }

        public String getCountShare() {
            return countShare;
        }

        public String getCountShareClick() {
            return countShareClick;
        }

        public String getCountWxLiteClick() {
            return countWxLiteClick;
        }

        public int getDiscussClosed() {
            return discussClosed;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExtGroupID() {
            return extGroupID;
        }

        public int getFileID() {
            return fileID;
        }

        public String getIsTop() {
            return isTop;
        }

        public int getLinkID() {
            return linkID;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public String getPosition() {
            return position;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getRealPublishTime() {
            return realPublishTime;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getVersion() {
            return version;
        }

        public List<RecSubColumn.VideoBean> getVideos() {
            return videos;
        }
    }
    /**
     * An article entry whose fields are all strings, ids included, so Gson keeps a numeric JSON id
     * as its text instead of failing.
     */
    public static class RecSubsArticlesBean implements Serializable {
        private String columnID;
        private String columnImgUrl;
        public String columnName;
        private String contentUrl;
        private String fileID;
        private String pic1;
        private String sharePic;
        private String subDegree;
        private String title;
        private String version;
        // SubNewsRankingListAdatper opens the article by these (through MapUtils.toMap).
        private String articleType;
        private String originColumnID;
        private String discussClosed;
        private String content;
        private String linkID;
        private String adLinkType;
        private String adArticleType;
        private String articleLinkID;
        private String articleID;
        private String activityFileID;
        private String activeDiscussClosed;
        private String activeTumbsClosed;
        private String activeShareClosed;
        private String activeIsEnter;
        private String activeListType;
        private String activeAdress;
        private String activeluckDraw;
        private String activeType;
        /**
         * Unlike RecArticlesBean, this bean carries just one of the Chinese-named keys, and keeps
         * it private without a getter.
         */
        private String 提问开始时间;

        /**
         * Returns an ArrayList, unlike the List-typed sibling parsers, and never null; malformed
         * or empty input gives a new empty list.
         */
        public static ArrayList<RecSubColumn.RecSubsArticlesBean> arrayBeanFromData(String str) {
            try {
                ArrayList<RecSubColumn.RecSubsArticlesBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<RecSubColumn.RecSubsArticlesBean>>() {
                }.getType());
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public String getColumnID() {
            return columnID;
        }

        public String getColumnImgUrl() {
            return columnImgUrl;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getContentUrl() {
            return contentUrl;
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

        public String getSubDegree() {
            return subDegree;
        }

        public String getTitle() {
            return title;
        }

        public String getVersion() {
            return version;
        }
    }
    /**
     * A column entry that converters turn into NewColumn or Column; those converters copy public
     * fields only, never the private ones.
     */
    public static class RecSubsBean implements Serializable {
        public String colLifeBg;
        public int columnID;
        public String columnName;
        public String columnStyle;
        public String description;
        /**
         * fileID is a string here while columnID is an int; ExchangeColumnBean copies fileID into
         * Column, but NewColumn has no such field.
         */
        public String fileID;
        public String fullColumn;
        public int hasSubColumn;
        public String imgBigUrl;
        public String imgUrl;
        public String imgUrlUncheck;
        public int isHide;
        /**
         * Three separate fields: isSubscribed is read by isIsSubscribed and set by
         * setIsSubscribed, subscribed is read by isSubscribed(), and isUserSubscribe is a public
         * string; Gson fills each from the key of its own name.
         */
        private boolean isSubscribed;
        public String isUserSubscribe;
        public String keyword;
        public int linkAppType;
        public String linkUrl;
        public String linkappAndroidpkg;
        public String linkmpPath;
        public String linkmpUserName;
        public int parentID;
        public String recommendedPic;
        private String sharePic;
        private String subDegree;
        private boolean subscribed;
        public int topCount;

        /**
         * Never returns null; an entry whose columnID, hasSubColumn, topCount, isHide, linkAppType
         * or parentID is not a whole number makes the whole parse fail and yields an empty list.
         */
        public static List<RecSubColumn.RecSubsBean> arrayRecSubsBeanFromData(String str) {
            try {
                List<RecSubColumn.RecSubsBean> list = new Gson().fromJson(str, new TypeToken<List<RecSubColumn.RecSubsBean>>() {
                }.getType());
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        /**
         * Copies twenty public fields one to one; fileID, sharePic, subDegree and the subscription
         * fields are not carried over. Null in gives null out, and myTags on the result is
         * NewColumn's empty default.
         */
        public static NewColumn recSubColumn2NewColumn(RecSubsBean bean) {
            if (bean == null) {
                return null;
            }
            NewColumn column = new NewColumn();
            column.colLifeBg = bean.colLifeBg;
            column.columnID = bean.columnID;
            column.columnName = bean.columnName;
            column.columnStyle = bean.columnStyle;
            column.description = bean.description;
            column.fullColumn = bean.fullColumn;
            column.hasSubColumn = bean.hasSubColumn;
            column.imgBigUrl = bean.imgBigUrl;
            column.imgUrl = bean.imgUrl;
            column.imgUrlUncheck = bean.imgUrlUncheck;
            column.isHide = bean.isHide;
            column.keyword = bean.keyword;
            column.linkAppType = bean.linkAppType;
            column.linkUrl = bean.linkUrl;
            column.linkappAndroidpkg = bean.linkappAndroidpkg;
            column.linkmpPath = bean.linkmpPath;
            column.linkmpUserName = bean.linkmpUserName;
            column.parentID = bean.parentID;
            column.recommendedPic = bean.recommendedPic;
            column.topCount = bean.topCount;
            return column;
        }

        /**
         * Trims then parses: " 9 " gives 9, while null, "" or "x" give 0 because every exception
         * is caught.
         */
        private static int toInt(String value) {
            try {
                return Integer.parseInt(value.trim());
            } catch (Exception e) {
                return 0;
            }
        }

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getDescription() {
            return description;
        }

        public String getFileID() {
            return fileID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsHide() {
            return isHide;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getSubDegree() {
            return subDegree;
        }

        public boolean isSubscribed() {
            return subscribed;
        }
    }
    /**
     * Wraps a rankID string; objectFromData returns null for null or empty strings and, after
     * printing the stack trace, for malformed input.
     */
    public static class RecSubsPhaseInfoBean implements Serializable {
        private String rankID;

        public static RecSubColumn.RecSubsPhaseInfoBean objectFromData(String str) {
            try {
                return new Gson().fromJson(str, RecSubColumn.RecSubsPhaseInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public String getRankID() {
            return rankID;
        }
    }
    /**
     * One entry of RecArticlesBean.videos, holding an image URL and a video URL that Gson fills.
     */
    public static class VideoBean implements Serializable {
        private String imageUrl;
        private String videoUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
