/*
 * Models a live broadcast response: a success flag, a message, one main stream and a list of
 * further streams, each a Serializable bean filled by Gson through field reflection. Gson matches
 * JSON keys to field names, so renaming a field changes which key it reads, whatever its getter is
 * called. The two stream classes hold the same set of keys but differ in which fields are public
 * and in the defaults of the URL fields. objectFromData is the entry point; callers then read the
 * nested beans through either the getters or the public fields.
 */
package com.torberio.activity.newsdetail.model;

import java.io.Serializable;
import java.util.List;

public class LiveExtParamsBean implements Serializable {

    /**
     * Private, but Gson's reflection still fills it; it reads false when the key is absent.
     */
    private boolean success;
    /**
     * Public and without accessors, so callers read it directly; null when the key is absent.
     */
    public String msg;
    public LiveStreamBean liveStream;
    /**
     * Null, not empty, when the key is absent, so iterate only after a null check.
     */
    public List<LiveStreamArrayBean> liveStreamArray;

    /**
     * Every exception, malformed JSON included, is printed and turned into null, so callers must
     * check the result before reading any field.
     */
    public static LiveExtParamsBean objectFromData(String str) {

        try {
            return new com.google.gson.Gson().fromJson(str, LiveExtParamsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Backed by the private field; this is the only way to read success from outside the class.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the same object held in the public field, so changes made through either path are
     * shared.
     */
    public LiveStreamBean getLiveStream() {
        return liveStream;
    }

    public void setLiveStream(LiveStreamBean liveStream) {
        this.liveStream = liveStream;
    }

    /**
     * Returns the stored list itself, so mutating it changes this bean.
     */
    public List<LiveStreamArrayBean> getLiveStreamArray() {
        return liveStreamArray;
    }


    /**
     * Replaces the list reference; the previous list is neither copied nor cleared.
     */
    public void setLiveStreamArray(List<LiveStreamArrayBean> liveStreamArray) {
        this.liveStreamArray = liveStreamArray;
    }



    /**
     * Main stream of the response. It mixes public fields (disabled, isStartLive, isPhotoLive,
     * liveLineImage, isPlayBack) with private ones; every field also has a getter and setter, and
     * both paths touch the same storage.
     */
    public static class LiveStreamBean implements Serializable {
        private String pushUrl;
        public boolean disabled;
        private String hlsUrl;
        private int liveLineSort;
        /**
         * Kept as an int flag rather than a boolean, so a JSON true or false here would make Gson
         * throw and objectFromData return null; its accessors are getIsStartLive and
         * setIsStartLive.
         */
        public int isStartLive;
        public int isPhotoLive;
        private int liveLineStatus;
        private String converts;
        private int applyUid;
        private int playStatus;
        private String defaultConvert;
        private String applyUser;
        private String liveLineID;
        private String streamID;
        private String title;
        /**
         * A long, so numeric values beyond the int range still parse; an int field would make Gson
         * throw and objectFromData return null.
         */
        private long startTime;
        private int playUid;
        private String liveLineName;
        public String liveLineImage;
        private int applyAudit;
        private String playUser;
        public int isPlayBack;

        /**
         * These three have no initializer here, so an absent key leaves the URLs null and
         * showPbUrl false; the array bean defaults its URLs to empty strings instead.
         */
        private String rtmpUrl;
        private String playbackUrl;
        private boolean showPbUrl;

        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        /**
         * Zero when the key is absent, as with every int field here, since none has an
         * initializer.
         */
        public int getLiveLineSort() {
            return liveLineSort;
        }

        public void setLiveLineSort(int liveLineSort) {
            this.liveLineSort = liveLineSort;
        }

        public int getIsStartLive() {
            return isStartLive;
        }

        public void setIsStartLive(int isStartLive) {
            this.isStartLive = isStartLive;
        }

        public int getIsPhotoLive() {
            return isPhotoLive;
        }

        public void setIsPhotoLive(int isPhotoLive) {
            this.isPhotoLive = isPhotoLive;
        }

        public int getLiveLineStatus() {
            return liveLineStatus;
        }

        public void setLiveLineStatus(int liveLineStatus) {
            this.liveLineStatus = liveLineStatus;
        }

        public String getConverts() {
            return converts;
        }

        public void setConverts(String converts) {
            this.converts = converts;
        }

        public int getApplyUid() {
            return applyUid;
        }

        public void setApplyUid(int applyUid) {
            this.applyUid = applyUid;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public String getDefaultConvert() {
            return defaultConvert;
        }

        public void setDefaultConvert(String defaultConvert) {
            this.defaultConvert = defaultConvert;
        }

        public String getApplyUser() {
            return applyUser;
        }

        public void setApplyUser(String applyUser) {
            this.applyUser = applyUser;
        }


        public String getStreamID() {
            return streamID;
        }

        public void setStreamID(String streamID) {
            this.streamID = streamID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the parsed number as received, with no unit conversion.
         */
        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getPlayUid() {
            return playUid;
        }

        public void setPlayUid(int playUid) {
            this.playUid = playUid;
        }

        public String getLiveLineName() {
            return liveLineName;
        }

        public void setLiveLineName(String liveLineName) {
            this.liveLineName = liveLineName;
        }

        public String getLiveLineImage() {
            return liveLineImage;
        }

        public void setLiveLineImage(String liveLineImage) {
            this.liveLineImage = liveLineImage;
        }

        public int getApplyAudit() {
            return applyAudit;
        }

        public void setApplyAudit(int applyAudit) {
            this.applyAudit = applyAudit;
        }

        public String getPlayUser() {
            return playUser;
        }

        public void setPlayUser(String playUser) {
            this.playUser = playUser;
        }


        /**
         * Same int flag pattern as isStartLive; zero when the key is absent.
         */
        public int getIsPlayBack() {
            return isPlayBack;
        }

        public void setIsPlayBack(int isPlayBack) {
            this.isPlayBack = isPlayBack;
        }


        public String getLiveLineID() {
            return liveLineID;
        }

        public void setLiveLineID(String liveLineID) {
            this.liveLineID = liveLineID;
        }

        public boolean isShowPbUrl() {
            return showPbUrl;
        }

        public void setShowPbUrl(boolean showPbUrl) {
            this.showPbUrl = showPbUrl;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        /**
         * May return null for the main stream, whereas LiveStreamArrayBean.getPlaybackUrl defaults
         * to an empty string, so check for null before use.
         */
        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public void setPlaybackUrl(String playbackUrl) {
            this.playbackUrl = playbackUrl;
        }
    }

    /**
     * One entry of the stream list, holding the same keys as LiveStreamBean. Here only playStatus
     * and liveLineImage are public; disabled, isStartLive, isPhotoLive and isPlayBack are private,
     * so code that reads those as fields on the main bean must switch to getters for list entries.
     */
    public static class LiveStreamArrayBean implements Serializable {
        private String pushUrl;
        private boolean disabled;
        public int playStatus;
        private int applyAudit;
        private String applyUser;
        private int liveLineSort;
        private int isStartLive;
        private int isPhotoLive;
        private int liveLineStatus;
        private String converts;
        private int applyUid;
        private String defaultConvert;
        private String streamID;
        private String title;
        private long startTime;
        private String liveLineName;
        private int isPlayBack;

        /**
         * Gson builds this class through its implicit no-arg constructor, so these initializers
         * run first and an absent key leaves an empty string rather than null; an explicit JSON
         * null still overwrites it.
         */
        private String rtmpUrl = "";
        private String playbackUrl = "";
        public String liveLineImage;
        private int playUid;
        private String playUser;
        private String liveLineID;
        private String hlsUrl;
        /**
         * No initializer, so an absent key reads false, matching the main bean.
         */
        private boolean showPbUrl;

        public int getApplyAudit() {
            return applyAudit;
        }

        public void setApplyAudit(int applyAudit) {
            this.applyAudit = applyAudit;
        }

        public String getApplyUser() {
            return applyUser;
        }

        public void setApplyUser(String applyUser) {
            this.applyUser = applyUser;
        }

        public int getLiveLineSort() {
            return liveLineSort;
        }

        public void setLiveLineSort(int liveLineSort) {
            this.liveLineSort = liveLineSort;
        }

        public int getIsStartLive() {
            return isStartLive;
        }

        public void setIsStartLive(int isStartLive) {
            this.isStartLive = isStartLive;
        }

        public int getIsPhotoLive() {
            return isPhotoLive;
        }

        public void setIsPhotoLive(int isPhotoLive) {
            this.isPhotoLive = isPhotoLive;
        }

        public int getLiveLineStatus() {
            return liveLineStatus;
        }

        public void setLiveLineStatus(int liveLineStatus) {
            this.liveLineStatus = liveLineStatus;
        }

        public String getConverts() {
            return converts;
        }

        public void setConverts(String converts) {
            this.converts = converts;
        }

        public int getApplyUid() {
            return applyUid;
        }

        public void setApplyUid(int applyUid) {
            this.applyUid = applyUid;
        }

        /**
         * Reads one of the two public fields of this class; direct field access and this getter
         * are interchangeable.
         */
        public int getPlayStatus() {
            return playStatus;
        }

        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        public String getDefaultConvert() {
            return defaultConvert;
        }

        public void setDefaultConvert(String defaultConvert) {
            this.defaultConvert = defaultConvert;
        }

        /**
         * Private here but public on LiveStreamBean, so from outside only this accessor reaches
         * it.
         */
        public boolean isDisabled() {
            return disabled;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getStreamID() {
            return streamID;
        }

        public void setStreamID(String streamID) {
            this.streamID = streamID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getPlayUid() {
            return playUid;
        }

        public void setPlayUid(int playUid) {
            this.playUid = playUid;
        }

        public String getLiveLineName() {
            return liveLineName;
        }

        public void setLiveLineName(String liveLineName) {
            this.liveLineName = liveLineName;
        }

        public String getLiveLineImage() {
            return liveLineImage;
        }

        public void setLiveLineImage(String liveLineImage) {
            this.liveLineImage = liveLineImage;
        }

        public String getPlayUser() {
            return playUser;
        }

        public void setPlayUser(String playUser) {
            this.playUser = playUser;
        }

        public String getLiveLineID() {
            return liveLineID;
        }

        public void setLiveLineID(String liveLineID) {
            this.liveLineID = liveLineID;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public boolean isShowPbUrl() {
            return showPbUrl;
        }

        public void setShowPbUrl(boolean showPbUrl) {
            this.showPbUrl = showPbUrl;
        }

        /**
         * Returns an empty string, not null, when the key was absent from the JSON.
         */
        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }

        /**
         * Same empty-string default as getRtmpUrl.
         */
        public String getPlaybackUrl() {
            return playbackUrl;
        }

        public void setPlaybackUrl(String playbackUrl) {
            this.playbackUrl = playbackUrl;
        }

        /**
         * Zero when the key is absent; compare it as an int flag, not as a boolean.
         */
        public int getIsPlayBack() {
            return isPlayBack;
        }

        public void setIsPlayBack(int isPlayBack) {
            this.isPlayBack = isPlayBack;
        }
    }
}
