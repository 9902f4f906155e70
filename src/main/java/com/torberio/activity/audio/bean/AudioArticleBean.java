/*
 * Holds one article record that Gson parses from JSON, matching JSON keys to field names by
 * reflection. Two static parsers are offered: the array parser never returns null, and the
 * single-object parser returns null on failure. Fields with setters can be overwritten after
 * parsing; the rest are set only by Gson. Java serialization of an instance also writes labels and
 * userInfo, so their element and field types must be serializable whenever they are non-null.
 */
package com.torberio.activity.audio.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * With no constructor declared, the implicit no-argument one is all Gson needs; JSON keys that are
 * absent leave int fields at 0 and object fields null.
 */
public class AudioArticleBean implements Serializable {
    /**
     * Filled only from the JSON key "abstractX" exactly, since the plain Gson instance declares no
     * name mapping; it has a getter and no setter.
     */
    private String abstractX;
    private int articleType;
    private String audioPoster;
    private String audioTime;
    private String audioUrl;
    private String auditResult;
    private String author;
    private int bigPic;
    private int columnID;
    private String columnName;
    private String content;
    private String contentUrl;
    /**
     * The count fields differ in type: countClick and countPraise are Strings while countDiscuss
     * is an int, so callers must parse the String ones themselves and handle null.
     */
    private String countClick;
    private int countDiscuss;
    private String countPraise;
    private int discussClosed;
    private String editor;
    private String endTime;
    private int fileID;
    private int isThreeArticleImg;
    private int isTripleGraph;
    /**
     * Null when the JSON has no labels key, so callers should check before iterating.
     */
    private List<AudioArticleBean.labelsBean> labels;
    private int linkID;
    private String liveSetDisplayOrder;
    private String pic1;
    private String pic2;
    private String pic3;
    private String praiseDescription;
    private String publishTime;
    private String reporter;
    private int shareClosed;
    private String sharePic;
    private String startTime;
    private int status;
    private int thumbsClosed;
    private String title;
    /**
     * Public and without accessors, unlike the other fields, so it is read and written directly;
     * Gson still fills it from the key "titleImageType".
     */
    public int titleImageType;
    private String topicName;
    private String total;
    /**
     * Serializing this bean with a non-null userInfo fails unless this nested type is itself
     * Serializable.
     */
    private DynamicSocialListBean.userInfoBean userInfo;
    private String version;
    private String videoImgUrl;
    /**
     * Each local-path field has its own setter beside the matching URL field, so a caller can
     * store a path without changing the URL value.
     */
    private String videoImgUrlLocalPath;
    private String videoUrl;
    private String videoUrlLocalPath;

    /**
     * Parses a JSON array into a list. Gson returns null for null or empty input and throws on
     * malformed JSON, and both cases end in a new empty list, so callers always get a non-null,
     * mutable list. For example, "[]" gives an empty list, and "{}" throws and also gives an empty
     * list.
     */
    public static ArrayList<AudioArticleBean> jsonDataArticleList(String str) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type at runtime; with a
            // plain ArrayList.class, Gson would build maps instead of AudioArticleBean objects.
            ArrayList<AudioArticleBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<AudioArticleBean>>() {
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
     * Parses a single object and returns null for malformed JSON and for null or empty input, so
     * callers must null-check. It catches every Exception, not only parse errors.
     */
    public static AudioArticleBean objectFromData2(String str) {
        try {
            return new Gson().fromJson(str, AudioArticleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getAudioPoster() {
        return audioPoster;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAuditResult() {
        return auditResult;
    }

    public String getAuthor() {
        return author;
    }

    public int getBigPic() {
        return bigPic;
    }

    public void setBigPic(int bigPic) {
        this.bigPic = bigPic;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getCountClick() {
        return countClick;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public String getCountPraise() {
        return countPraise;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public String getEditor() {
        return editor;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getFileID() {
        return fileID;
    }

    public int getIsThreeArticleImg() {
        return isThreeArticleImg;
    }

    public void setIsThreeArticleImg(int isThreeArticleImg) {
        this.isThreeArticleImg = isThreeArticleImg;
    }

    public int getIsTripleGraph() {
        return isTripleGraph;
    }

    public List<AudioArticleBean.labelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<AudioArticleBean.labelsBean> labels) {
        this.labels = labels;
    }

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public String getLiveSetDisplayOrder() {
        return liveSetDisplayOrder;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPraiseDescription() {
        return praiseDescription;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getReporter() {
        return reporter;
    }

    public int getShareClosed() {
        return shareClosed;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getThumbsClosed() {
        return thumbsClosed;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTotal() {
        return total;
    }

    public DynamicSocialListBean.userInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(DynamicSocialListBean.userInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getVersion() {
        return version;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public String getVideoImgUrlLocalPath() {
        return videoImgUrlLocalPath;
    }

    public void setVideoImgUrlLocalPath(String videoImgUrlLocalPath) {
        this.videoImgUrlLocalPath = videoImgUrlLocalPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrlLocalPath() {
        return videoUrlLocalPath;
    }

    public void setVideoUrlLocalPath(String videoUrlLocalPath) {
        this.videoUrlLocalPath = videoUrlLocalPath;
    }

    /**
     * A label entry whose public fields Gson fills from "labelID" and "labelName"; it is
     * Serializable so a labels list can be serialized along with its article.
     */
    public static class labelsBean implements Serializable {
        public int labelID;
        public String labelName;
    }
}
