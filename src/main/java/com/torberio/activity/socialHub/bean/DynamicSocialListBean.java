/*
 * Holds one circle post as Gson maps it from JSON, with nested beans for the author, the circle
 * and the attached images or video. Each objectFromData returns null when parsing fails.
 * arrayListFromData returns an empty list instead, so single objects need a null check and lists
 * do not. Gson fills the private fields by reflection, and the setters can also set them. Of those
 * private fields only ip and ipAddress are read here, by getIpLocation. The two boolean flags stay
 * false unless the JSON or a caller sets them.
 */
package com.torberio.activity.socialHub.bean;

import com.google.gson.Gson;
import com.torberio.activity.ReaderApplication;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicSocialListBean implements Serializable {
    /**
     * areaID and categoryID are boxed Long, so a value missing from the JSON stays null rather
     * than 0.
     */
    private Long areaID;
    public String areaName;
    public DynamicSocialListBean.attachementsBean attachements;
    public String attachmentType;
    private Long categoryID;
    public String categoryName;
    public DynamicSocialListBean.circleInfoBean circleInfo;
    public String content;
    /**
     * All counters are kept as the strings received; nothing here parses them as numbers.
     */
    private String countClick;
    public String countDiscuss;
    public String countPraise;
    private String countShare;
    public String creatTime;
    public String gpsPosition;
    public String id;
    /**
     * ip and ipAddress have no getters; getIpLocation is the only code here that reads them, and
     * it reads them together.
     */
    private String ip;
    private String ipAddress;
    /**
     * This post-level isFollow is separate from userInfoBean.isFollow, and setIsFollow writes only
     * this one.
     */
    private String isFollow;
    /**
     * Neither flag has a setter; both stay false when the JSON lacks them.
     */
    public boolean isHeaderView;
    public String isPraise;
    private String modifyTime;
    public boolean nodataFlag;
    public String status;
    public String takePhotoPosition;
    public String takePhotoTime;
    public DynamicSocialListBean.userInfoBean userInfo;

    /**
     * Parses one post. Null or empty input gives null, and malformed JSON prints the exception and
     * also gives null, so callers must check.
     */
    public static DynamicSocialListBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, DynamicSocialListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Never returns null: a null parse result or any exception yields a new empty list.
     */
    public static ArrayList<DynamicSocialListBean> arrayListFromData(String str) {
        try {
            ArrayList<DynamicSocialListBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<DynamicSocialListBean>>() {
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
     * The setters only assign; they do no validation or conversion.
     */
    public void setAreaID(Long areaID) {
        this.areaID = areaID;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAttachements(DynamicSocialListBean.attachementsBean attachements) {
        this.attachements = attachements;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
    }

    public void setCircleInfo(DynamicSocialListBean.circleInfoBean circleInfo) {
        this.circleInfo = circleInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountClick(String countClick) {
        this.countClick = countClick;
    }

    public void setCountDiscuss(String countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public void setCountPraise(String countPraise) {
        this.countPraise = countPraise;
    }

    public void setCountShare(String countShare) {
        this.countShare = countShare;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setGpsPosition(String gpsPosition) {
        this.gpsPosition = gpsPosition;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Passes ipAddress first and ip second to the application's getIpLocationStr and returns the
     * string it builds; the ReaderApplication instance must already exist.
     */
    public String getIpLocation() {
        return ReaderApplication.getInstace().getIpLocationStr(ipAddress, ip);
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTakePhotoPosition(String takePhotoPosition) {
        this.takePhotoPosition = takePhotoPosition;
    }

    public void setTakePhotoTime(String takePhotoTime) {
        this.takePhotoTime = takePhotoTime;
    }

    public void setUserInfo(DynamicSocialListBean.userInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Media of a post: a list of images and/or a video with cover and URL; type is private and
     * read only through getType.
     */
    public static class attachementsBean implements Serializable {
        public ArrayList<DynamicSocialListBean.imagesBean> images;
        private String type;
        public DynamicSocialListBean.videoInfoBean videoInfo;

        /**
         * Same rule as the outer objectFromData: null on null input or on a parse failure.
         */
        public static DynamicSocialListBean.attachementsBean objectFromData(String str) {
            try {
                return new Gson().fromJson(str, DynamicSocialListBean.attachementsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public ArrayList<DynamicSocialListBean.imagesBean> getImages() {
            return images;
        }

        public String getType() {
            return type;
        }

        public DynamicSocialListBean.videoInfoBean getVideoInfo() {
            return videoInfo;
        }
    }
    /**
     * Circle a post belongs to, all fields kept as strings.
     */
    public static class circleInfoBean implements Serializable {
        public String fileID;
        public String title;
        public String type;
        public String uid;

        /**
         * Returns null when the input is null or cannot be parsed.
         */
        public static DynamicSocialListBean.circleInfoBean objectFromData(String str) {
            try {
                return new Gson().fromJson(str, DynamicSocialListBean.circleInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * One image of a post, holding only its URL.
     */
    public static class imagesBean implements Serializable {
        public String url;

        public String getUrl() {
            return url;
        }
    }
    /**
     * Author of a post; the getters cover only avatar, nickName and uid, the rest are read as
     * public fields.
     */
    public static class userInfoBean implements Serializable {
        public String avatar;
        public String isFollow;
        public String nickName;
        public String relateType;
        public String uid;

        /**
         * Returns null when the input is null or cannot be parsed.
         */
        public static DynamicSocialListBean.userInfoBean objectFromData(String str) {
            try {
                return new Gson().fromJson(str, DynamicSocialListBean.userInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUid() {
            return uid;
        }
    }
    /**
     * Only cover has a getter; url is read directly as a public field.
     */
    public static class videoInfoBean implements Serializable {
        public String cover;
        public String url;

        public String getCover() {
            return cover;
        }
    }
}
