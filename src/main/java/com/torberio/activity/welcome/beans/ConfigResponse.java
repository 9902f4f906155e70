/*
 * Holds the parsed app configuration reply. objectFromData hands a JSON string to Gson, which
 * fills the fields by reflection, including private ones, by matching JSON keys to field names,
 * and builds the nested AdvEntity list, ThemeBean with its appShareBean, and XiaoeBean the same
 * way. Some fields are public and read directly; the private ones are reachable only through
 * getters, and the outer class has no setters. Keys missing from the JSON leave Java defaults:
 * null for strings, lists and nested objects, 0 for numbers and false for booleans. Every nested
 * type also implements Serializable, so a whole parsed object graph can go through Java
 * serialization.
 */
package com.torberio.activity.welcome.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigResponse implements Serializable {
    /**
     * Filled from a JSON array of AdvEntity objects; it is null, not an empty list, when the key
     * is absent.
     */
    private List<ConfigResponse.AdvEntity> adv;
    private String androidDes;
    private String androidUrl;
    private String androidVer;
    private String appName;
    /**
     * Left at 0 when the key is absent, since int fields take their default.
     */
    private int articleMaxWordLen;
    public String closeApp;
    public String closeAppContent;
    public String closeAppTitle;
    public String code;
    private String configUrl;
    public String duibaMallUrl;
    private int forceUpdate;
    private String founderBDAppID;
    private String founderBDUrl;
    public String founderNewBDStatus;
    public String founderNewBDUrl;
    /**
     * Gson builds this list from a JSON array of strings; it stays null when the key is absent, so
     * check it before iterating.
     */
    public ArrayList<String> fxElecBookHostMatch;
    public ArrayList<String> jifenMaileHostMatch;
    public String jifenMallType;
    private String mallUrl;
    public String msg;
    private String officialIcon;
    private String pnvsAndroidEncrypt;
    private String pnvsStatus;
    public String privateText;
    public String privateTitle;
    public String privateUpdateVersion;
    public String shequHomeUrl;
    /**
     * False both when the reply says false and when the key is missing, because a boolean field
     * defaults to false.
     */
    public boolean success;
    public String templateUrl;
    /**
     * Null when the key is absent, so reading for example theme.themeColor needs a null check
     * first.
     */
    public ConfigResponse.ThemeBean theme;
    private String ucTabIcon;
    public String ucTabOut;
    private String ucTabPosition;
    private String ucTabString;
    public String ucTabUncheckIcon;
    private String ucTabisShow;
    private String ucUrl;
    /**
     * A long, so values beyond int range still parse; a number with a fraction cannot be read as a
     * long, and the resulting exception makes objectFromData return null.
     */
    private long uploadImageMaxSize;
    private long uploadVideoMaxSize;
    public int userContribute;
    private String userSubscribeApplyUrl;
    private int userSubscribeEnable;
    public String webUrl;
    private ConfigResponse.XiaoeBean xiaoe;
    public String youZanMallUrl;

    /**
     * Returns the parsed object, or null when parsing fails; callers must null-check the result.
     */
    public static ConfigResponse objectFromData(String str) {
        try {
            // A new Gson is built on each call; malformed JSON or a value that cannot be converted
            // to a field's type makes fromJson throw.
            return new Gson().fromJson(str, ConfigResponse.class);
        } catch (Exception e) {
            // The broad catch turns every parse failure into a printed stack trace and a null
            // return, so no exception reaches the caller.
            e.printStackTrace();
        }
        return null;
    }

    public List<ConfigResponse.AdvEntity> getAdv() {
        return adv;
    }

    public String getAndroidDes() {
        return androidDes;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getAppName() {
        return appName;
    }

    public int getArticleMaxWordLen() {
        return articleMaxWordLen;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getFounderBDAppID() {
        return founderBDAppID;
    }

    public String getFounderBDUrl() {
        return founderBDUrl;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public String getOfficialIcon() {
        return officialIcon;
    }

    public String getPnvsAndroidEncrypt() {
        return pnvsAndroidEncrypt;
    }

    public String getPnvsStatus() {
        return pnvsStatus;
    }

    public String getUcTabIcon() {
        return ucTabIcon;
    }

    public String getUcTabPosition() {
        return ucTabPosition;
    }

    public String getUcTabString() {
        return ucTabString;
    }

    public String getUcTabisShow() {
        return ucTabisShow;
    }

    public String getUcUrl() {
        return ucUrl;
    }

    public long getUploadImageMaxSize() {
        return uploadImageMaxSize;
    }

    public long getUploadVideoMaxSize() {
        return uploadVideoMaxSize;
    }

    public String getUserSubscribeApplyUrl() {
        return userSubscribeApplyUrl;
    }

    public int getUserSubscribeEnable() {
        return userSubscribeEnable;
    }

    public ConfigResponse.XiaoeBean getXiaoe() {
        return xiaoe;
    }

    /**
     * Parsed read-only apart from contentUrl; the start and end times are kept as the strings
     * received, with no date parsing here.
     */
    public static class AdvEntity implements Serializable {
        private int adLinkType;
        private int advID;
        private int articleID;
        private int articleLinkID;
        private int articleType;
        private String contentUrl;
        private String endTime;
        private String imgUrl;
        private String imgUrl189;
        private String imgUrl199;
        private String imgUrl209;
        private int pageTime;
        private int replayVideoState;
        private String sharePic;
        private String startTime;
        private String title;
        private int type;
        private String videoUrl;

        public int getAdLinkType() {
            return adLinkType;
        }

        public int getAdvID() {
            return advID;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getArticleLinkID() {
            return articleLinkID;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        /**
         * The only setter in ConfigResponse and its nested types, so contentUrl is the one
         * AdvEntity value that can be replaced after parsing.
         */
        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgUrl189() {
            return imgUrl189;
        }

        public String getImgUrl199() {
            return imgUrl199;
        }

        public String getImgUrl209() {
            return imgUrl209;
        }

        public int getPageTime() {
            return pageTime;
        }

        /**
         * Returns the parsed int unchanged, 0 when the key is absent.
         */
        public int isReplayVideoState() {
            return replayVideoState;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
    /**
     * Public fields only, with no getters; missing keys leave null strings, 0 ints and false
     * booleans.
     */
    public static class ThemeBean implements Serializable {
        /**
         * Nested object, null when the key is absent.
         */
        public ConfigResponse.appShareBean appShare;
        public String closeDiscuss;
        public String darkSwitch;
        public String darkThemeColor;
        public String discussShowType;
        public String elderMode;
        public int interestLabelCheck;
        public String ipSwitch;
        public boolean isHideAllPublishDate;
        public boolean isHideAllReadCount;
        public String isHideContributeDisucssCount;
        public String isHideContributePraiseCount;
        public String isHideContributeReadCount;
        public String newHomeFlag;
        public String placeVideo;
        public String placeVoice;
        public String placeholderImg;
        public String rememberAppShareLocation;
        public String themTopBg;
        public String themeColor;
        public int themeGray;
        public String themeTopLogo;
    }
    /**
     * The snake_case field names map straight to JSON keys of the same spelling, since Gson uses
     * field names as keys here.
     */
    public static class XiaoeBean implements Serializable {
        private String app_id;
        private String sdk_app_id;
        public String app_home_url;

        public String getApp_id() {
            return app_id;
        }

        public String getSdk_app_id() {
            return sdk_app_id;
        }
    }
    /**
     * Three public strings, each null when its key is absent.
     */
    public static class appShareBean implements Serializable {
        public String appShareSwitch;
        public String titlePrefix;
        public String titleSuffix;
    }
}
