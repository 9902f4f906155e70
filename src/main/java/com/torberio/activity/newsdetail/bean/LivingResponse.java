/*
 * Gson model for a live broadcast. main holds the broadcast itself, and list holds more entries of
 * the same MainEntity shape. objectFromData parses JSON into it and returns null after printing
 * the stack trace on failure. LiveStreamBean2LiveStream copies stream fields from a
 * LiveExtParamsBean.LiveStreamBean into the nested LiveStream type. liveStreamArray holds the
 * selectable lines that ChannelAdapter shows by liveLineName.
 */
package com.torberio.activity.newsdetail.bean;

import com.google.gson.Gson;
import com.torberio.activity.newsdetail.model.LiveExtParamsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivingResponse implements Serializable {
    /**
     * Same entity type as main. setList lets callers replace it after parsing.
     */
    private List<LivingResponse.MainEntity> list;
    private LivingResponse.MainEntity main;

    /**
     * Malformed JSON makes fromJson throw. The catch turns that into a null return, so callers
     * must check for null.
     */
    public static LivingResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, LivingResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null in, null out. Only disabled, liveLineStatus, playbackUrl and rtmpUrl are copied;
     * hlsUrl, pushUrl, streamID, title and liveLineImage stay null.
     */
    public static MainEntity.LiveStream LiveStreamBean2LiveStream(LiveExtParamsBean.LiveStreamBean bean) {
        if (bean == null) {
            return null;
        }
        MainEntity.LiveStream liveStream = new MainEntity.LiveStream();
        // disabled is read as a field, while the other three values come through getters.
        liveStream.disabled = bean.disabled;
        liveStream.liveLineStatus = bean.getLiveLineStatus();
        liveStream.playbackUrl = bean.getPlaybackUrl();
        liveStream.rtmpUrl = bean.getRtmpUrl();
        return liveStream;
    }

    public List<LivingResponse.MainEntity> getList() {
        return list;
    }

    public void setList(List<LivingResponse.MainEntity> list) {
        this.list = list;
    }

    public LivingResponse.MainEntity getMain() {
        return main;
    }

    /**
     * Gson maps JSON keys to these fields by name, whether they are public or private. Private
     * fields are reachable from outside only through the accessors below, and of those only
     * content, userName and userType can be changed after parsing.
     */
    public static class MainEntity implements Serializable {
        public LivingResponse.MainEntity.ArticleInfo articleInfo;
        private LivingResponse.MainEntity.AttachmentsEntity attachments;
        private String content;
        private String customizeLiveSource;
        public String faceUrl;
        private int fileID;
        public int liveDateStyle;
        public int liveJoinCountShow;
        public int liveOverReportType;
        private int liveStatus;
        /**
         * A single stream next to the list of selectable lines. Either one is null when its key is
         * missing from the JSON.
         */
        public LivingResponse.MainEntity.LiveStream liveStream;
        public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray;
        private String publishTime;
        public int reportType;
        public String topImg169;
        public String topImg916;
        public String topImgType;
        private String userName;
        private int userType;

        public LivingResponse.MainEntity.AttachmentsEntity getAttachments() {
            return attachments;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCustomizeLiveSource() {
            return customizeLiveSource;
        }

        public int getFileID() {
            return fileID;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public LivingResponse.MainEntity.LiveStream getLiveStream() {
            return liveStream;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Counts such as countClick and praiseAmount are typed as String, and Gson's String
         * adapter also accepts a JSON number for them.
         */
        public static class ArticleInfo implements Serializable {
            public String abstractX;
            public String countClick;
            public String liveLineStyle;
            public String liveSetDisplayOrder;
            public String praiseAmount;
            public int praiseStatus;
            public int realTimeRefresh;
            public String 直播开始时间;
            public String 直播结束时间;
        }
        /**
         * pic1height and pic1width are boxed Integer, so a missing key leaves null rather than 0.
         * Unboxing them without a check throws NullPointerException.
         */
        public static class AttachmentsEntity implements Serializable {
            private Integer pic1height;
            private Integer pic1width;
            private List<String> picLinks;
            private List<String> pics;
            private List<String> videoPics;
            private List<String> videos;

            public Integer getPic1height() {
                return pic1height;
            }

            public void setPic1height(Integer pic1height) {
                this.pic1height = pic1height;
            }

            public Integer getPic1width() {
                return pic1width;
            }

            public void setPic1width(Integer pic1width) {
                this.pic1width = pic1width;
            }

            public List<String> getPicLinks() {
                return picLinks;
            }

            public List<String> getPics() {
                return pics;
            }

            public List<String> getVideoPics() {
                return videoPics;
            }

            public List<String> getVideos() {
                return videos;
            }
        }
        /**
         * The type that LiveStreamBean2LiveStream fills. It also carries hlsUrl, pushUrl, streamID
         * and title, which that conversion does not set.
         */
        public static class LiveStream implements Serializable {
            public boolean disabled;
            public String hlsUrl;
            public String liveLineImage;
            public int liveLineStatus;
            public String playbackUrl;
            public String pushUrl;
            public String rtmpUrl;
            public String streamID;
            public String title;
        }
        /**
         * One selectable line. ChannelAdapter shows liveLineName and falls back to a numbered name
         * when it is empty. The setters let code build or change a line after parsing.
         */
        public static class liveStreamArray implements Serializable {
            public String converts;
            public String defaultConvert;
            public boolean disabled;
            public String hlsUrl;
            public String liveLineID;
            public String liveLineImage;
            public String liveLineName;
            public int liveLineSort;
            public int liveLineStatus;
            public int playStatus;
            public String playbackUrl;
            public String rtmpUrl;

            public String getLiveLineID() {
                return liveLineID;
            }

            public void setLiveLineID(String liveLineID) {
                this.liveLineID = liveLineID;
            }

            public void setLiveLineImage(String liveLineImage) {
                this.liveLineImage = liveLineImage;
            }

            public void setLiveLineName(String liveLineName) {
                this.liveLineName = liveLineName;
            }

            public int getLiveLineSort() {
                return liveLineSort;
            }

            public void setLiveLineSort(int liveLineSort) {
                this.liveLineSort = liveLineSort;
            }

            public int getLiveLineStatus() {
                return liveLineStatus;
            }

            public void setLiveLineStatus(int liveLineStatus) {
                this.liveLineStatus = liveLineStatus;
            }

            public void setPlayStatus(int playStatus) {
                this.playStatus = playStatus;
            }

            public String getPlaybackUrl() {
                return playbackUrl;
            }

            public void setPlaybackUrl(String playbackUrl) {
                this.playbackUrl = playbackUrl;
            }

            public String getRtmpUrl() {
                return rtmpUrl;
            }

            public void setRtmpUrl(String rtmpUrl) {
                this.rtmpUrl = rtmpUrl;
            }
        }
    }
}
